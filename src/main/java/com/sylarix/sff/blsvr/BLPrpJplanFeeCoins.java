/*
 * Loads the rows of PrpJplanFeeCoins that match the caller's condition text, placed after Where as
 * it stands, into a list that getSize and getArr read. The public query opens its own connection
 * on the payment data source and closes it in finally, even when the read fails. It passes pageNo
 * 0, so the private query reads every row.
 */
package com.sylarix.sff.blsvr;

import com.sylarix.sff.schema.PrpJplanFeeCoinsSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * The rows of PrpJplanFeeCoins that a query found, as PrpJplanFeeCoinsSchema.
 */
public class BLPrpJplanFeeCoins {
	private Vector schemas = new Vector();

	/** Finds the rows that meet the conditions. */
	public void query(String conditions) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("PAYMENTDATASOURCE"));
			query(dbpool, conditions, 0, 0);
		} finally {
			dbpool.close();
		}
	}

	/**
	 * Each call starts a new list, so results never pile up across queries. A page number above 1
	 * first skips rowsPerPage times (pageNo - 1) rows, so page 2 with 20 rows a page skips 20.
	 */
	private void query(DbPool dbpool, String conditions, int pageNo, int rowsPerPage) throws Exception {
		schemas = new Vector();
		ResultSet resultSet = dbpool.query("Select certiType, certiNo, serialNo, coinsCode, policyNo, riskCode, classCode, comCode, insuredName, payRefReason, planFee, payRefFee, payRefState From PrpJplanFeeCoins Where " + conditions);
		if (pageNo > 1) {
			dbpool.locate(resultSet, rowsPerPage * (pageNo - 1));
		}
		int count = 0;
		while (resultSet.next() && (pageNo == 0 || count++ < rowsPerPage)) {
			PrpJplanFeeCoinsSchema schema = new PrpJplanFeeCoinsSchema();
			schema.setCertiType(resultSet.getString("certiType"));
			schema.setCertiNo(resultSet.getString("certiNo"));
			schema.setSerialNo(resultSet.getString("serialNo"));
			schema.setCoinsCode(resultSet.getString("coinsCode"));
			schema.setPolicyNo(resultSet.getString("policyNo"));
			schema.setRiskCode(resultSet.getString("riskCode"));
			schema.setClassCode(resultSet.getString("classCode"));
			schema.setComCode(resultSet.getString("comCode"));
			schema.setInsuredName(resultSet.getString("insuredName"));
			schema.setPayRefReason(resultSet.getString("payRefReason"));
			// The fees are read as strings with getString, so any number formatting is the
			// driver's.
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

	public PrpJplanFeeCoinsSchema getArr(int index) {
		return (PrpJplanFeeCoinsSchema) schemas.get(index);
	}
}
