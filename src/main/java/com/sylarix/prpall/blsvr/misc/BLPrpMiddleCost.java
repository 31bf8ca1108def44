package com.sylarix.prpall.blsvr.misc;

import com.sylarix.prpall.dbsvr.cb.DBPrpCmain;
import com.sylarix.prpall.dbsvr.misc.DBPrpMiddleCost;
import com.sylarix.prpall.dbsvr.pg.DBPrpPmain;
import com.sylarix.prpall.dbsvr.tb.DBPrpTmain;
import com.sylarix.prpall.schema.PrpMiddleCostSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;
import com.sylarix.utility.string.Str;

import java.util.Vector;

/**
 * The middle cost (中间成本) of a business: its premium at the middle-cost rate (DisRate1) of its
 * main row (table PrpMiddleCost for policies and endorsements).
 */
public class BLPrpMiddleCost {
	public BLPrpMiddleCost() {
	}

	private static double number(String value) {
		return Double.parseDouble(ChgData.chgStrZero(value));
	}

	/**
	 * Works out and keeps the middle cost of a policy ("P": its premium) or of an endorsement
	 * ("E": its change of premium), in place of any kept before. A certificate without a main row
	 * gets none.
	 */
	public void createDisPremium(DbPool dbpool, String certiType, String certiNo) throws Exception {
		DBPrpMiddleCost db = new DBPrpMiddleCost();
		if ("E".equals(certiType)) {
			DBPrpPmain dbPrpPmain = new DBPrpPmain();
			// With no endorsement main row the method returns before the delete, so a middle cost
			// kept earlier under this number stays as it was.
			if (dbPrpPmain.getInfo(dbpool, certiNo) != 0) {
				return;
			}
			db.setPolicyNo(dbPrpPmain.getPolicyNo());
			db.setRiskCode(dbPrpPmain.getRiskCode());
			db.setCurrency(dbPrpPmain.getCurrency());
			// An endorsement keeps the middle cost of its change of premium, which can be
			// negative; getDisPremiumC adds these to the policy's own.
			db.setSumPremium(dbPrpPmain.getChgPremium());
			db.setDisRate(dbPrpPmain.getDisRate1());
		} else {
			DBPrpCmain dbPrpCmain = new DBPrpCmain();
			if (dbPrpCmain.getInfo(dbpool, certiNo) != 0) {
				return;
			}
			db.setPolicyNo(dbPrpCmain.getPolicyNo());
			db.setRiskCode(dbPrpCmain.getRiskCode());
			db.setCurrency(dbPrpCmain.getCurrency());
			db.setSumPremium(dbPrpCmain.getSumPremium());
			db.setDisRate(dbPrpCmain.getDisRate1());
		}
		db.setCertiNo(certiNo);
		db.setCertiType(certiType);
		// DisRate is a percentage: a premium of 1200 at a rate of 15 gives 1200 × 15 / 100 =
		// 180.00, rounded to two places.
		db.setDisPremium(String.valueOf(Str.round(number(db.getSumPremium()) * number(db.getDisRate()) / 100, 2)));
		// Deleting first keeps one row per certificate number; the delete matches certiNo alone,
		// whatever the type.
		db.delete(dbpool, "certiNo = ?", new String[] { certiNo });
		db.insert(dbpool);
	}

	/** The middle cost of a proposal: its premium at the middle-cost rate of its main row; 0 without one. */
	public double getDisPremiumT(String proposalNo) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			DBPrpTmain dbPrpTmain = new DBPrpTmain();
			if (dbPrpTmain.getInfo(dbpool, proposalNo) != 0) {
				return 0;
			}
			return Str.round(number(dbPrpTmain.getSumPremium()) * number(dbPrpTmain.getDisRate1()) / 100, 2);
		} finally {
			dbpool.close();
		}
	}

	/** The middle cost of a policy: that of the policy and of each of its endorsements, added up. */
	public double getDisPremiumC(String policyNo) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			Vector rows = new DBPrpMiddleCost().findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
			double total = 0;
			for (int i = 0; i < rows.size(); i++) {
				total += number(((PrpMiddleCostSchema) rows.get(i)).getDisPremium());
			}
			return Str.round(total, 2);
		} finally {
			dbpool.close();
		}
	}
}
