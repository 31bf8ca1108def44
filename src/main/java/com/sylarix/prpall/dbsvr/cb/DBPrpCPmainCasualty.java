package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCPmainCasualtySchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCPmainCasualty in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCPmainCasualty extends PrpCPmainCasualtySchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCPmainCasualty() {
	}

	/** The rows that the WHERE part selects, each as a new PrpCPmainCasualtySchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// An empty array binds nothing, so these conditions must contain no ?.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The conditions text follows "Where " directly, so it must be a complete WHERE
		// expression. Rows come back in the database's order unless it ends with an Order By.
		return findBySql(dbpool, "Select policyNo, airLine, businessGrade, businessGradeDesc, destination, flight, mainInsuredCount, officeType, outSet, policyMode, remark, subInsuredCount, travelEnd, travelGroupNo, unitCount, riskCode From PrpCPmainCasualty Where " + conditions, values);
	}

	/**
	 * Values are bound from index 1 in array order, one value for each ?. No matching row gives an
	 * empty Vector, never null.
	 */
	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			// Each row becomes a plain PrpCPmainCasualtySchema, not a DBPrpCPmainCasualty.
			PrpCPmainCasualtySchema schema = new PrpCPmainCasualtySchema();
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setAirLine(StringUtils.trimToEmpty(resultSet.getString("airLine")));
			schema.setBusinessGrade(StringUtils.trimToEmpty(resultSet.getString("businessGrade")));
			schema.setBusinessGradeDesc(StringUtils.trimToEmpty(resultSet.getString("businessGradeDesc")));
			schema.setDestination(StringUtils.trimToEmpty(resultSet.getString("destination")));
			schema.setFlight(StringUtils.trimToEmpty(resultSet.getString("flight")));
			// Counts such as mainInsuredCount and unitCount are kept as the text the driver
			// returns, with no numeric parsing.
			schema.setMainInsuredCount(StringUtils.trimToEmpty(resultSet.getString("mainInsuredCount")));
			schema.setOfficeType(StringUtils.trimToEmpty(resultSet.getString("officeType")));
			schema.setOutSet(StringUtils.trimToEmpty(resultSet.getString("outSet")));
			schema.setPolicyMode(StringUtils.trimToEmpty(resultSet.getString("policyMode")));
			schema.setRemark(StringUtils.trimToEmpty(resultSet.getString("remark")));
			schema.setSubInsuredCount(StringUtils.trimToEmpty(resultSet.getString("subInsuredCount")));
			schema.setTravelEnd(StringUtils.trimToEmpty(resultSet.getString("travelEnd")));
			schema.setTravelGroupNo(StringUtils.trimToEmpty(resultSet.getString("travelGroupNo")));
			schema.setUnitCount(StringUtils.trimToEmpty(resultSet.getString("unitCount")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// Every row the conditions match is removed. The affected count is discarded, so matching
		// nothing passes silently.
		dbpool.prepareStatement("Delete From PrpCPmainCasualty Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
