/*
 * Loads the MedicalEndorHead rows of one endorsement number into a list that getSize and getArr
 * read. The number is bound as a prepared-statement parameter, and each call replaces the previous
 * result.
 */
package com.sylarix.jkx.blsvr;

import com.sylarix.jkx.schema.MedicalEndorHeadSchema;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * The endorsements of the medical policies (MedicalEndorHead) that a query found.
 */
public class BLMedicalEndorHead {
	private Vector schemas = new Vector();

	/**
	 * Finds the rows of the endorsement, on the health line's data source (JKXDataSource).
	 */
	public void getDataByEndorseNo(String endorseNo) throws Exception {
		// The list is reset before the connection opens, so a failed lookup leaves an empty list
		// rather than the last call's rows.
		schemas = new Vector();
		DbPool dbpool = new DbPool();
		try {
			dbpool.open("JKXDataSource");
			dbpool.prepareStatement("Select endorseNo, policyNo, inusreListCode From MedicalEndorHead Where endorseNo = ?");
			dbpool.setString(1, endorseNo);
			ResultSet resultSet = dbpool.executePreparedQuery();
			while (resultSet.next()) {
				MedicalEndorHeadSchema schema = new MedicalEndorHeadSchema();
				schema.setEndorseNo(resultSet.getString("endorseNo"));
				schema.setPolicyNo(resultSet.getString("policyNo"));
				// inusreListCode is spelled exactly as the column is named.
				schema.setInusreListCode(resultSet.getString("inusreListCode"));
				schemas.add(schema);
			}
			resultSet.close();
			dbpool.closePreparedStatement();
		} finally {
			dbpool.close();
		}
	}

	public int getSize() {
		return schemas.size();
	}

	public MedicalEndorHeadSchema getArr(int index) {
		return (MedicalEndorHeadSchema) schemas.get(index);
	}
}
