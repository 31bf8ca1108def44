package com.sylarix.sff.blsvr;

import com.sylarix.sff.schema.PrpJplanFeeSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * The rows of PrpJplanFee that a query found, as PrpJplanFeeSchema, and the transfer of the
 * payment plans of the policies and endorsements into it.
 */
public class BLPrpJplanFee {
	private Vector schemas = new Vector();

	/** Finds the rows that meet the conditions. */
	public void query(String conditions) throws Exception {
		// This opens its own connection on the payment data source and closes it even when the
		// query throws.
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("PAYMENTDATASOURCE"));
			query(dbpool, conditions, 0, 0);
		} finally {
			dbpool.close();
		}
	}

	private void query(DbPool dbpool, String conditions, int pageNo, int rowsPerPage) throws Exception {
		schemas = new Vector();
		// conditions must be a non-empty where clause, since "Where" is always appended.
		ResultSet resultSet = dbpool.query("Select certiType, certiNo, serialNo, policyNo, riskCode, classCode, comCode, insuredName, payRefReason, planFee, payRefFee, payRefState From PrpJplanFee Where " + conditions);
		if (pageNo > 1) {
			dbpool.locate(resultSet, rowsPerPage * (pageNo - 1));
		}
		int count = 0;
		// Paging is as in BLPrpJinvoiceLoan: pageNo 0 reads all rows, otherwise rowsPerPage rows
		// after skipping rowsPerPage * (pageNo - 1).
		while (resultSet.next() && (pageNo == 0 || count++ < rowsPerPage)) {
			PrpJplanFeeSchema schema = new PrpJplanFeeSchema();
			schema.setCertiType(resultSet.getString("certiType"));
			schema.setCertiNo(resultSet.getString("certiNo"));
			schema.setSerialNo(resultSet.getString("serialNo"));
			schema.setPolicyNo(resultSet.getString("policyNo"));
			schema.setRiskCode(resultSet.getString("riskCode"));
			schema.setClassCode(resultSet.getString("classCode"));
			schema.setComCode(resultSet.getString("comCode"));
			schema.setInsuredName(resultSet.getString("insuredName"));
			schema.setPayRefReason(resultSet.getString("payRefReason"));
			schema.setPlanFee(resultSet.getString("planFee"));
			schema.setPayRefFee(resultSet.getString("payRefFee"));
			schema.setPayRefState(resultSet.getString("payRefState"));
			schemas.add(schema);
		}
		resultSet.close();
	}

	public int getSize() {
		return schemas.size();
	}

	public PrpJplanFeeSchema getArr(int index) {
		return (PrpJplanFeeSchema) schemas.get(index);
	}

	/**
	 * Transfers the payment plan of a policy (certiType P, certiNo the policy number, plan in
	 * PrpCplan) or of an endorsement (E, the endorsement number, plan in PrpPplan), or the payment
	 * of a compensation (C, its sum paid this time, reason P60) or a prepayment (Y, its sum
	 * prepaid, reason P50) into the payment system: one plan fee a plan row, not yet applied
	 * (payRefState 00), on the caller's connection. The document's plan fees not yet applied are replaced.
	 */
	public void transData(DbPool dbpool, String certiType, String certiNo) throws Exception {
		String select;
		// Each select yields the twelve columns in the order of the insert below and takes certiNo
		// as its only parameter.
		if ("P".equals(certiType)) {
			select = "Select 'P', m.policyNo, p.serialNo, m.policyNo, m.riskCode, m.classCode, m.comCode, m.insuredName,"
					+ " p.payReason, p.planFee, 0, '00' From PrpCmain m, PrpCplan p Where p.policyNo = m.policyNo And m.policyNo = ?"
					+ " And Not Exists (Select 1 From PrpJplanFee f Where f.certiType = 'P' And f.certiNo = m.policyNo And f.serialNo = p.serialNo)";
		} else if ("E".equals(certiType)) {
			select = "Select 'E', h.endorseNo, p.serialNo, h.policyNo, h.riskCode, h.classCode, h.comCode, h.insuredName,"
					+ " p.payReason, p.planFee, 0, '00' From PrpPhead h, PrpPplan p Where p.endorseNo = h.endorseNo And h.endorseNo = ?"
					+ " And Not Exists (Select 1 From PrpJplanFee f Where f.certiType = 'E' And f.certiNo = h.endorseNo And f.serialNo = p.serialNo)";
		} else if ("C".equals(certiType)) {
			// A compensation or a prepayment has a single fee, always with serialNo '1'. Its
			// insured name comes from the policy in PrpCmain.
			select = "Select 'C', c.compensateNo, '1', c.policyNo, c.riskCode, c.classCode, c.comCode, m.insuredName,"
					+ " 'P60', c.sumThisPaid, 0, '00' From PrpLcompensate c, PrpCmain m Where m.policyNo = c.policyNo And c.compensateNo = ?"
					+ " And Not Exists (Select 1 From PrpJplanFee f Where f.certiType = 'C' And f.certiNo = c.compensateNo And f.serialNo = '1')";
		} else if ("Y".equals(certiType)) {
			select = "Select 'Y', p.preCompensateNo, '1', p.policyNo, p.riskCode, m.classCode, p.comCode, m.insuredName,"
					+ " 'P50', p.sumPrePaid, 0, '00' From PrpLprepay p, PrpCmain m Where m.policyNo = p.policyNo And p.preCompensateNo = ?"
					+ " And Not Exists (Select 1 From PrpJplanFee f Where f.certiType = 'Y' And f.certiNo = p.preCompensateNo And f.serialNo = '1')";
		} else {
			// An unknown type throws before anything is deleted, so the table is left untouched.
			throw new UserException(-98, -1167, "BLPrpJplanFee.transData", certiType);
		}
		// The document's unapplied fees (state 00) are removed first. Rows in any other state
		// stay, and the Not Exists in each select keeps their serial numbers from being inserted
		// again, so rerunning this never duplicates them. The delete and insert succeed or fail
		// together only inside the caller's transaction.
		dbpool.prepareStatement("Delete From PrpJplanFee Where certiType = ? And certiNo = ? And payRefState = '00'");
		dbpool.setString(1, certiType);
		dbpool.setString(2, certiNo);
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
		dbpool.prepareStatement("Insert Into PrpJplanFee (certiType, certiNo, serialNo, policyNo, riskCode, classCode, comCode,"
				+ " insuredName, payRefReason, planFee, payRefFee, payRefState) " + select);
		// New fees start with payRefFee 0 and state 00.
		dbpool.setString(1, certiNo);
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
