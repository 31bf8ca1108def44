package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCmainGJBH;
import com.sylarix.prpall.schema.PrpCmainGJBHSchema;
import com.sylarix.prpall.schema.PrpCmainSchema;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;
import com.sylarix.utility.string.Str;

/**
 * The trace of the changes (轨迹变化) that each endorsement makes to a policy: its sums after the
 * endorsement and how much they changed (table PrpCmainGJBH).
 */
public class BLGJBHPolicy {
	private PrpCmainGJBHSchema prpCmainGJBHSchema = null;

	public BLGJBHPolicy() {
	}

	/** Makes the change row between the policy before and after the given endorsement. */
	public void generateGJBHByCCP(BLPolicy blPolicyOld, BLPolicy blPolicy, String endorseNo) throws Exception {
		// Only the first main row of each policy is used, so both policies must already have been
		// read.
		PrpCmainSchema old = blPolicyOld.getBLPrpCmain().getArr(0);
		PrpCmainSchema main = blPolicy.getBLPrpCmain().getArr(0);
		prpCmainGJBHSchema = new PrpCmainGJBHSchema();
		prpCmainGJBHSchema.setPolicyNo(main.getPolicyNo());
		prpCmainGJBHSchema.setEndorseNo(endorseNo);
		prpCmainGJBHSchema.setRiskCode(main.getRiskCode());
		prpCmainGJBHSchema.setCurrency(main.getCurrency());
		prpCmainGJBHSchema.setSumAmount(main.getSumAmount());
		prpCmainGJBHSchema.setSumPremium(main.getSumPremium());
		// The sums are parsed as doubles, subtracted and rounded to 2 places. A sum that fell
		// gives a negative change: premium 1500 before and 1200 after gives a change of -300.
		prpCmainGJBHSchema.setChgAmount(String.valueOf(Str.round(Double.parseDouble(ChgData.chgStrZero(main.getSumAmount()))
				- Double.parseDouble(ChgData.chgStrZero(old.getSumAmount())), 2)));
		prpCmainGJBHSchema.setChgPremium(String.valueOf(Str.round(Double.parseDouble(ChgData.chgStrZero(main.getSumPremium()))
				- Double.parseDouble(ChgData.chgStrZero(old.getSumPremium())), 2)));
	}

	/** Saves the change row, in place of any kept before for the same policy and endorsement. */
	public void saveForEndor(DbPool dbpool) throws Exception {
		// generateGJBHByCCP must run first, or the schema field is null and this throws. Deleting
		// first lets a rerun for the same endorsement replace the row.
		DBPrpCmainGJBH db = new DBPrpCmainGJBH();
		db.delete(dbpool, "policyNo = ? And endorseNo = ?", new String[] { prpCmainGJBHSchema.getPolicyNo(), prpCmainGJBHSchema.getEndorseNo() });
		db.setSchema(prpCmainGJBHSchema);
		db.insert(dbpool);
	}
}
