package com.sylarix.prpall.dbsvr.misc;

import com.sylarix.prpall.schema.PrpCommissionDetailSchema;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

/**
 * Reads and writes the table PrpCommissionDetail in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCommissionDetail extends PrpCommissionDetailSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCommissionDetail() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpCommissionDetailSchema schema) {
		// Nine columns are copied. This class only writes: it has no findByConditions, update or
		// delete.
		setCertiNo(schema.getCertiNo());
		setSerialno(schema.getSerialno());
		setEndorseNo(schema.getEndorseNo());
		setPolicyNo(schema.getPolicyNo());
		setRiskCode(schema.getRiskCode());
		setCurrency(schema.getCurrency());
		setDisRate(schema.getDisRate());
		setDisFee(schema.getDisFee());
		setChgPremium(schema.getChgPremium());
	}

	public void insert(DbPool dbpool) throws Exception {
		// Binding follows this column list by position.
		dbpool.prepareStatement("Insert Into PrpCommissionDetail (certiNo, serialno, endorseNo, policyNo, riskCode, currency, disRate, disFee, chgPremium) Values (?, ?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getCertiNo());
		// serialno is an int in this schema and is bound without parsing.
		dbpool.setInt(2, getSerialno());
		dbpool.setString(3, getEndorseNo());
		dbpool.setString(4, getPolicyNo());
		dbpool.setString(5, getRiskCode());
		dbpool.setString(6, getCurrency());
		// Rate, fee and chgPremium are text parsed with Double.parseDouble, and the insert throws
		// NumberFormatException on text that is not a plain number.
		dbpool.setDouble(7, Double.parseDouble(ChgData.chgStrZero(getDisRate())));
		dbpool.setDouble(8, Double.parseDouble(ChgData.chgStrZero(getDisFee())));
		dbpool.setDouble(9, Double.parseDouble(ChgData.chgStrZero(getChgPremium())));
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
