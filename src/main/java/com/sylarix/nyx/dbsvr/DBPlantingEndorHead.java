package com.sylarix.nyx.dbsvr;

import com.sylarix.nyx.schema.PlantingEndorHeadSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PlantingEndorHead in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPlantingEndorHead extends PlantingEndorHeadSchema {
	/**
	 * Kept fixed so serialized copies still read back while the fields keep their names and types.
	 */
	private static final long serialVersionUID = 1L;

	public DBPlantingEndorHead() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PlantingEndorHeadSchema schema) {
		setEndorseNo(schema.getEndorseNo());
		setEndorFlag(schema.getEndorFlag());
		setInusreListCode(schema.getInusreListCode());
		setPolicyNo(schema.getPolicyNo());
		setRiskCode(schema.getRiskCode());
	}

	/**
	 * Adds this object as a new row. The five values are bound in the order of the column list, so
	 * a column added to the list needs its setString at the matching index. The count of rows
	 * written is not looked at.
	 */
	public void insert(DbPool dbpool) throws Exception {
		dbpool.prepareStatement("Insert Into PlantingEndorHead (endorseNo, endorFlag, inusreListCode, policyNo, riskCode) Values (?, ?, ?, ?, ?)");
		dbpool.setString(1, getEndorseNo());
		dbpool.setString(2, getEndorFlag());
		dbpool.setString(3, getInusreListCode());
		dbpool.setString(4, getPolicyNo());
		dbpool.setString(5, getRiskCode());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new PlantingEndorHeadSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// With no values, the WHERE part must hold no ?. It must also be non-empty, since it
		// follows "Where " directly, so a caller wanting every row passes a condition that is
		// always true.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		return findBySql(dbpool, "Select endorseNo, endorFlag, inusreListCode, policyNo, riskCode From PlantingEndorHead Where " + conditions, values);
	}

	/**
	 * Each row becomes a new PlantingEndorHeadSchema in the returned Vector, and this object is
	 * left as it was. Columns are read by name, so they must match the Select list.
	 */
	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PlantingEndorHeadSchema schema = new PlantingEndorHeadSchema();
			schema.setEndorseNo(StringUtils.trimToEmpty(resultSet.getString("endorseNo")));
			schema.setEndorFlag(StringUtils.trimToEmpty(resultSet.getString("endorFlag")));
			schema.setInusreListCode(StringUtils.trimToEmpty(resultSet.getString("inusreListCode")));
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		dbpool.prepareStatement("Delete From PlantingEndorHead Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
