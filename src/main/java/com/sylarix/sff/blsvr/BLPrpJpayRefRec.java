package com.sylarix.sff.blsvr;

import com.sylarix.sff.schema.PrpJpayRefMainSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The payment applications of the business documents: the application (PrpJpayRefMain) and one
 * record (PrpJpayRefRec) for each fee of a document that it applies for.
 */
public class BLPrpJpayRefRec {
	/** The state of a plan fee once it is applied for (00 and 01 are not yet). */
	public static final String PAYREF_STATE_APPLIED = "02";

	/** The table of the records of this kind of application. */
	protected String getRecTable() {
		return "PrpJpayRefRec";
	}

	/** The table of the plan fees that this kind of application pays. */
	protected String getPlanFeeTable() {
		return "PrpJplanFee";
	}

	/**
	 * Submits an application for the fees of the documents (the arrays are parallel, one entry a
	 * fee): writes the application under a new number, a record for each fee with its amounts and
	 * agent, and marks each plan fee as applied; all in one transaction on the payment data
	 * source.
	 *
	 * @param nodeType the node that submits the application, such as PkAuto for the automatic one
	 * @return the number of the application
	 */
	public String commissionAndUp(String nodeType, String[] arrCertiType, String[] arrCertiNo, String[] arrSerialNo,
			String[] arrPayRefReason, String[] arrPlanFee, String[] arrPayRefFee, String[] arrTaxFee,
			String[] arrBusinessFee, String[] arrPersonalFee, String[] arrConstructionFee, String[] arrEducationFee,
			String[] arrAgentCode, PrpJpayRefMainSchema prpJpayRefMainSchema) throws Exception {
		// The number is the node type followed by the 17 digits of the current time down to the
		// millisecond.
		String payRefNo = nodeType + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("PAYMENTDATASOURCE"));
			// From here to the commit is one unit. Any exception, including a fee that does not
			// parse, undoes the application, its records and the plan-fee states together.
			dbpool.beginTransaction();
			// This is set before the insert, so the caller's schema carries the number even when
			// the transaction is rolled back.
			prpJpayRefMainSchema.setPayRefNo(payRefNo);
			dbpool.prepareStatement("Insert Into PrpJpayRefMain (payRefNo, serialNo, payRefNoType, payRefName, packageCode,"
					+ " packageUnit, packageDate, currency2, payRefFee, printDate, printerCode) Values (?,?,?,?,?,?,?,?,?,?,?)");
			dbpool.setString(1, payRefNo);
			dbpool.setString(2, prpJpayRefMainSchema.getSerialNo());
			dbpool.setString(3, prpJpayRefMainSchema.getPayRefNoType());
			dbpool.setString(4, prpJpayRefMainSchema.getPayRefName());
			dbpool.setString(5, prpJpayRefMainSchema.getPackageCode());
			dbpool.setString(6, prpJpayRefMainSchema.getPackageUnit());
			dbpool.setDateTime(7, prpJpayRefMainSchema.getPackageDate());
			dbpool.setString(8, prpJpayRefMainSchema.getCurrency2());
			// Double.parseDouble throws on "" or null, so every fee must hold a number; the throw
			// rolls back the whole application.
			dbpool.setDouble(9, Double.parseDouble(prpJpayRefMainSchema.getPayRefFee()));
			dbpool.setDateTime(10, prpJpayRefMainSchema.getPrintDate());
			dbpool.setString(11, prpJpayRefMainSchema.getPrinterCode());
			dbpool.executePreparedUpdate();
			dbpool.closePreparedStatement();
			// The arrays are parallel and indexed by arrCertiNo. Every other array must be at
			// least as long, or the index error rolls everything back. Empty arrays write only the
			// main application.
			for (int i = 0; i < arrCertiNo.length; i++) {
				// The table names come from overridable methods, so the coinsurer subclass reuses
				// this whole flow.
				dbpool.prepareStatement("Insert Into " + getRecTable() + " (payRefNo, nodeType, certiType, certiNo, serialNo,"
						+ " payRefReason, planFee, payRefFee, taxFee, businessFee, personalFee, constructionFee, educationFee,"
						+ " agentCode, applyFlag) Values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,'0')");
				dbpool.setString(1, payRefNo);
				dbpool.setString(2, nodeType);
				dbpool.setString(3, arrCertiType[i]);
				dbpool.setString(4, arrCertiNo[i]);
				dbpool.setString(5, arrSerialNo[i]);
				dbpool.setString(6, arrPayRefReason[i]);
				dbpool.setDouble(7, Double.parseDouble(arrPlanFee[i]));
				dbpool.setDouble(8, Double.parseDouble(arrPayRefFee[i]));
				dbpool.setDouble(9, Double.parseDouble(arrTaxFee[i]));
				dbpool.setDouble(10, Double.parseDouble(arrBusinessFee[i]));
				dbpool.setDouble(11, Double.parseDouble(arrPersonalFee[i]));
				dbpool.setDouble(12, Double.parseDouble(arrConstructionFee[i]));
				dbpool.setDouble(13, Double.parseDouble(arrEducationFee[i]));
				dbpool.setString(14, arrAgentCode[i]);
				dbpool.executePreparedUpdate();
				dbpool.closePreparedStatement();
				// A plan fee is matched on its four key columns. If no row matches, nothing
				// changes, and the count is not checked.
				dbpool.prepareStatement("Update " + getPlanFeeTable() + " Set payRefState = ? Where certiType = ?"
						+ " And certiNo = ? And serialNo = ? And payRefReason = ?");
				dbpool.setString(1, PAYREF_STATE_APPLIED);
				dbpool.setString(2, arrCertiType[i]);
				dbpool.setString(3, arrCertiNo[i]);
				dbpool.setString(4, arrSerialNo[i]);
				dbpool.setString(5, arrPayRefReason[i]);
				dbpool.executePreparedUpdate();
				dbpool.closePreparedStatement();
			}
			dbpool.commitTransaction();
		} catch (Exception e) {
			// Roll back before rethrowing so that no partial application stays. The finally block
			// still closes the connection.
			dbpool.rollbackTransaction();
			throw e;
		} finally {
			dbpool.close();
		}
		return payRefNo;
	}

	/**
	 * Marks the records of the document (its number, certiNo) and kind as applied for (applyFlag)
	 * or not, on the caller's connection.
	 */
	public void updateFlagForApply(DbPool dbpool, String certiNo, String applyFlag, String certiType) throws Exception {
		// Every record of the document and kind is marked, whatever application (payRefNo) it
		// belongs to.
		dbpool.prepareStatement("Update " + getRecTable() + " Set applyFlag = ? Where certiNo = ? And certiType = ?");
		dbpool.setString(1, applyFlag);
		dbpool.setString(2, certiNo);
		dbpool.setString(3, certiType);
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
