package com.sylarix.prpall.blsvr.misc;

import com.sylarix.prpall.dbsvr.misc.DBPrpCommissionDetail;
import com.sylarix.prpall.dbsvr.pg.DBPrpPmain;
import com.sylarix.prpall.schema.PrpCommissionDetailSchema;
import com.sylarix.prpall.schema.PrpCommissionSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The commission rows of an endorsement broken down per commission of its policy (table
 * PrpCommissionDetail), each with the change of premium of the endorsement.
 */
public class BLPrpCommissionDetail {
	private Vector schemas = new Vector();

	public BLPrpCommissionDetail() {
	}

	/** Makes one detail row of the endorsement for each commission row held by the given commission. */
	public void createCommissionPDetail(DbPool dbpool, BLPrpCommission blPrpCommission, DBPrpPmain dbPrpPmain) throws Exception {
		for (int i = 0; i < blPrpCommission.getSize(); i++) {
			PrpCommissionSchema commission = blPrpCommission.getArr(i);
			PrpCommissionDetailSchema schema = new PrpCommissionDetailSchema();
			schema.setCertiNo(commission.getCertiNo());
			schema.setSerialno(commission.getSerialno());
			schema.setEndorseNo(dbPrpPmain.getEndorseNo());
			schema.setPolicyNo(commission.getPolicyNo());
			schema.setRiskCode(commission.getRiskCode());
			schema.setCurrency(commission.getCurrency());
			schema.setDisRate(commission.getDisRate());
			schema.setDisFee(commission.getDisFee());
			schema.setChgPremium(dbPrpPmain.getChgPremium());
			schemas.add(schema);
		}
	}

	/** Inserts every detail row held. */
	public void save(DbPool dbpool) throws Exception {
		// Inserts every held row, those of every earlier createCommissionPDetail call included.
		DBPrpCommissionDetail db = new DBPrpCommissionDetail();
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema((PrpCommissionDetailSchema) schemas.get(i));
			db.insert(dbpool);
		}
	}
}
