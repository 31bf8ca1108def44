package com.sylarix.nyx.dbsvr;

import com.sylarix.nyx.schema.HouseendorheadSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table Houseendorhead in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBHouseendorhead extends HouseendorheadSchema {
	private static final long serialVersionUID = 1L;

	public DBHouseendorhead() {
	}

	/** The rows that the WHERE part selects, each as a new HouseendorheadSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// With no values the WHERE part must hold no ? marks. It must not be empty either, because
		// a statement ending at Where is rejected by the database.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		return findBySql(dbpool, "Select endorseNo, inusrelistcode, policyNo, riskCode, endorFlag From Houseendorhead Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		// Values bind to placeholders 1 to n in the order given, always as strings, whatever the
		// column type.
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		// Columns are read by name, so every name read below must appear in the select list, or
		// the read throws.
		while (resultSet.next()) {
			HouseendorheadSchema schema = new HouseendorheadSchema();
			schema.setEndorseNo(StringUtils.trimToEmpty(resultSet.getString("endorseNo")));
			schema.setInusrelistcode(StringUtils.trimToEmpty(resultSet.getString("inusrelistcode")));
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setEndorFlag(StringUtils.trimToEmpty(resultSet.getString("endorFlag")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}
}
