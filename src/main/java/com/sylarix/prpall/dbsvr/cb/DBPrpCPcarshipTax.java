package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCPcarshipTaxSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCPcarshipTax in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCPcarshipTax extends PrpCPcarshipTaxSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCPcarshipTax() {
	}

	/** The rows that the WHERE part selects, each as a new PrpCPcarshipTaxSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// With no values given, the WHERE part must hold no ?.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The conditions follow WHERE verbatim, and every ? needs a value, with values[0] going to
		// the first. The caller opens and closes the pool.
		return findBySql(dbpool, "Select policyNo, itemNo, completeKerbMass, fuelType, payLastYear, sumPayTax, taxComName, taxRelifFlag, taxpayerName, riskCode From PrpCPcarshipTax Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			// Each row becomes a fresh schema object, so this object's own fields are left as they
			// were.
			PrpCPcarshipTaxSchema schema = new PrpCPcarshipTaxSchema();
			// Columns are read by name, so each name read here must stay in the Select list. All
			// of them, itemNo included, are read as text.
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setItemNo(StringUtils.trimToEmpty(resultSet.getString("itemNo")));
			schema.setCompleteKerbMass(StringUtils.trimToEmpty(resultSet.getString("completeKerbMass")));
			schema.setFuelType(StringUtils.trimToEmpty(resultSet.getString("fuelType")));
			schema.setPayLastYear(StringUtils.trimToEmpty(resultSet.getString("payLastYear")));
			schema.setSumPayTax(StringUtils.trimToEmpty(resultSet.getString("sumPayTax")));
			schema.setTaxComName(StringUtils.trimToEmpty(resultSet.getString("taxComName")));
			schema.setTaxRelifFlag(StringUtils.trimToEmpty(resultSet.getString("taxRelifFlag")));
			schema.setTaxpayerName(StringUtils.trimToEmpty(resultSet.getString("taxpayerName")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}
}
