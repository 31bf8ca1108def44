/*
 * Loads, through queryByComCode, the department rows of one issuing centre from
 * PrpJcommissionComdCode on the payment data source into a list that getSize and getArr then read.
 * Each query opens and closes its own connection and replaces the earlier results.
 */
package com.sylarix.sff.blsvr;

import com.sylarix.sff.schema.PrpJcommissionComdCodeSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * The rows of PrpJcommissionComdCode that a query found, as PrpJcommissionComdCodeSchema.
 */
public class BLPrpJcommissionComdCode {
	/**
	 * Holds the rows of the last queryByComCode in deptCode order, and is empty until the first
	 * query.
	 */
	private Vector schemas = new Vector();

	/** Finds the departments of the issuing centre. */
	public void queryByComCode(String comCode) throws Exception {
		schemas = new Vector();
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("PAYMENTDATASOURCE"));
			dbpool.prepareStatement("Select comCode, deptCode From PrpJcommissionComdCode Where comCode = ? Order By deptCode");
			dbpool.setString(1, comCode);
			ResultSet resultSet = dbpool.executePreparedQuery();
			while (resultSet.next()) {
				PrpJcommissionComdCodeSchema schema = new PrpJcommissionComdCodeSchema();
				schema.setComCode(resultSet.getString("comCode"));
				schema.setDeptCode(resultSet.getString("deptCode"));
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

	/**
	 * An index outside 0 to getSize() - 1 makes Vector.get throw ArrayIndexOutOfBoundsException.
	 */
	public PrpJcommissionComdCodeSchema getArr(int index) {
		return (PrpJcommissionComdCodeSchema) schemas.get(index);
	}
}
