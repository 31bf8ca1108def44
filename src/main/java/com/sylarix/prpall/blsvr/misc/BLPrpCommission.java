package com.sylarix.prpall.blsvr.misc;

import com.sylarix.prpall.dbsvr.cb.DBPrpCmain;
import com.sylarix.prpall.dbsvr.misc.DBPrpCommission;
import com.sylarix.prpall.dbsvr.pg.DBPrpPmain;
import com.sylarix.prpall.schema.PrpCommissionSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgDate;
import com.sylarix.utility.string.ChgData;
import com.sylarix.utility.string.Str;

import java.util.Vector;

/**
 * The commission (手续费) of a policy or an endorsement (table PrpCommission): its rate, the
 * premium it is worked out from, and the fee; numbered 1, 2, ... for each certificate.
 */
public class BLPrpCommission {
	private Vector schemas = new Vector();

	public BLPrpCommission() {
	}

	public void setArr(PrpCommissionSchema schema) {
		schemas.add(schema);
	}

	public PrpCommissionSchema getArr(int index) {
		return (PrpCommissionSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/**
	 * Later rows move down one place, so an index taken before the call points one row further on
	 * after it.
	 */
	public void remove(int index) {
		schemas.remove(index);
	}

	/** Holds the commission rows that the WHERE part selects, read through a connection of its own. */
	public void query(String conditions) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			schemas = new DBPrpCommission().findByConditions(dbpool, conditions);
		} finally {
			dbpool.close();
		}
	}

	/** Inserts every commission row held. */
	public void save(DbPool dbpool) throws Exception {
		DBPrpCommission db = new DBPrpCommission();
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}

	/**
	 * Works out and saves the commission of a policy ("P": its premium) or of an endorsement
	 * ("E": the change of premium it makes) at the commission rate (DisRate) of its main row, as
	 * the next row of the certificate. A certificate without a main row gets none.
	 */
	public void createCommission(DbPool dbpool, String certiType, String certiNo) throws Exception {
		PrpCommissionSchema schema = new PrpCommissionSchema();
		double premium;
		// Any certiType other than "E" is read as a policy from PrpCmain.
		if ("E".equals(certiType)) {
			DBPrpPmain dbPrpPmain = new DBPrpPmain();
			// getInfo must return 0 for the row to be read; any other result ends the call with
			// nothing saved.
			if (dbPrpPmain.getInfo(dbpool, certiNo) != 0) {
				return;
			}
			schema.setPolicyNo(dbPrpPmain.getPolicyNo());
			schema.setClassCode(dbPrpPmain.getClassCode());
			schema.setRiskCode(dbPrpPmain.getRiskCode());
			schema.setCurrency(dbPrpPmain.getCurrency());
			schema.setDisRate(dbPrpPmain.getDisRate());
			premium = Double.parseDouble(ChgData.chgStrZero(dbPrpPmain.getChgPremium()));
		} else {
			DBPrpCmain dbPrpCmain = new DBPrpCmain();
			if (dbPrpCmain.getInfo(dbpool, certiNo) != 0) {
				return;
			}
			schema.setPolicyNo(dbPrpCmain.getPolicyNo());
			schema.setClassCode(dbPrpCmain.getClassCode());
			schema.setRiskCode(dbPrpCmain.getRiskCode());
			schema.setCurrency(dbPrpCmain.getCurrency());
			schema.setDisRate(dbPrpCmain.getDisRate());
			premium = Double.parseDouble(ChgData.chgStrZero(dbPrpCmain.getSumPremium()));
		}
		DBPrpCommission db = new DBPrpCommission();
		Vector rows = db.findByConditions(dbpool, "certiNo = ?", new String[] { certiNo });
		// The next serial number is the highest stored plus one, not the row count: stored 1 and 3
		// give 4; none gives 1.
		int serialno = 0;
		for (int i = 0; i < rows.size(); i++) {
			serialno = Math.max(serialno, ((PrpCommissionSchema) rows.get(i)).getSerialno());
		}
		ChgDate chgDate = new ChgDate();
		schema.setCertiNo(certiNo);
		schema.setCertiType(certiType);
		schema.setSerialno(serialno + 1);
		// DisRate is a percentage: premium 1234.56 at rate 10 gives 123.456, rounded to 123.46.
		// String.valueOf stores 300 as "300.0".
		schema.setDisFee(String.valueOf(Str.round(premium * Double.parseDouble(ChgData.chgStrZero(schema.getDisRate())) / 100, 2)));
		schema.setGenerateDate(chgDate.getCurrentTime("yyyy-MM-dd"));
		schema.setGenerateTime(chgDate.getCurrentTime("HH:mm"));
		db.setSchema(schema);
		db.insert(dbpool);
	}
}
