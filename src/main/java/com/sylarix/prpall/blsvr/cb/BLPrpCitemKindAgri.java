package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCitemKindAgri;
import com.sylarix.prpall.schema.PrpCitemKindAgriSchema;
import com.sylarix.prpall.schema.PrpCitemKindSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCitemKindAgri that one piece of business holds, in the older generation.
 */
public class BLPrpCitemKindAgri {
	private Vector schemas = new Vector();

	public BLPrpCitemKindAgri() {
	}

	public void setArr(PrpCitemKindAgriSchema schema) {
		schemas.add(schema);
	}

	/**
	 * index must be an existing place, 0 to getSize()-1.
	 */
	public void setArr(int index, PrpCitemKindAgriSchema schema) {
		schemas.set(index, schema);
	}

	public PrpCitemKindAgriSchema getArr(int index) {
		return (PrpCitemKindAgriSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given policyNo. */
	public void getData(DbPool dbpool, String policyNo) throws Exception {
		// Replaces the held rows.
		schemas = new DBPrpCitemKindAgri().findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
	}

	/** Inserts every row held. */
	public void save(DbPool dbpool) throws Exception {
		DBPrpCitemKindAgri db = new DBPrpCitemKindAgri();
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}

	/** Deletes the stored rows of the given policyNo. */
	public void cancel(DbPool dbpool, String policyNo) throws Exception {
		new DBPrpCitemKindAgri().delete(dbpool, "policyNo = ?", new String[] { policyNo });
	}

	/** The place of the row of the given item kind number, kind and times, or -1 when none is held. */
	public int search(String itemKindNo, String kindCode, String times) {
		for (int i = 0; i < schemas.size(); i++) {
			PrpCitemKindAgriSchema schema = getArr(i);
			if (schema.getItemKindNo().equals(itemKindNo) && schema.getKindCode().equals(kindCode)
					&& schema.getTimes().equals(times)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Reads the agricultural row of the policy's item kind (its first one when there are several);
	 * when the item kind has none, a new row with the item kind's key is returned.
	 */
	public PrpCitemKindAgriSchema getKindAgri(PrpCitemKindSchema prpCitemKindSchema) throws Exception {
		Vector rows;
		// Reads on a connection of its own, which is closed before the rows are looked at; nothing
		// held by this object changes.
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			// Order By times makes rows.get(0) the first row in times order.
			rows = new DBPrpCitemKindAgri().findByConditions(dbpool, "policyNo = ? And itemKindNo = ? And kindCode = ? Order By times",
					new String[] { prpCitemKindSchema.getPolicyNo(), prpCitemKindSchema.getItemKindNo(), prpCitemKindSchema.getKindCode() });
		} finally {
			dbpool.close();
		}
		if (rows.size() > 0) {
			return (PrpCitemKindAgriSchema) rows.get(0);
		}
		// The new row is not stored, and times and every field but these four stay as a fresh
		// schema has them.
		PrpCitemKindAgriSchema schema = new PrpCitemKindAgriSchema();
		schema.setPolicyNo(prpCitemKindSchema.getPolicyNo());
		schema.setRiskCode(prpCitemKindSchema.getRiskCode());
		schema.setItemKindNo(prpCitemKindSchema.getItemKindNo());
		schema.setKindCode(prpCitemKindSchema.getKindCode());
		return schema;
	}
}
