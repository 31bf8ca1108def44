/*
 * Stores and reads rows of the PrpCmainCasualty table, with this object's own inherited fields
 * serving as the row that insert writes. A caller fills those fields through setSchema or the
 * inherited setters and then calls insert with a DbPool. findByConditions and delete take a
 * caller-written WHERE clause whose ? marks are bound, in order, from a string array. Each method
 * prepares, binds, executes and closes its statement on the pool passed in. Reads build fresh
 * PrpCmainCasualtySchema objects and leave this object's fields untouched.
 */
package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCmainCasualtySchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCmainCasualty in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCmainCasualty extends PrpCmainCasualtySchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCmainCasualty() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpCmainCasualtySchema schema) {
		// The counts are copied in the string form the schema keeps them in; they are converted to
		// int only inside insert.
		setPolicyNo(schema.getPolicyNo());
		setAirLine(schema.getAirLine());
		setBusinessGrade(schema.getBusinessGrade());
		setBusinessGradeDesc(schema.getBusinessGradeDesc());
		setDestination(schema.getDestination());
		setFlight(schema.getFlight());
		setMainInsuredCount(schema.getMainInsuredCount());
		setOfficeType(schema.getOfficeType());
		setOutSet(schema.getOutSet());
		setPolicyMode(schema.getPolicyMode());
		setRemark(schema.getRemark());
		setSubInsuredCount(schema.getSubInsuredCount());
		setTravelEnd(schema.getTravelEnd());
		setTravelGroupNo(schema.getTravelGroupNo());
		setUnitCount(schema.getUnitCount());
		setRiskCode(schema.getRiskCode());
	}

	public void insert(DbPool dbpool) throws Exception {
		// The sixteen ? marks are filled by position from the calls below, so adding a column here
		// needs a setter call at the matching index and shifts every later index by one.
		dbpool.prepareStatement("Insert Into PrpCmainCasualty (policyNo, airLine, businessGrade, businessGradeDesc, destination, flight, mainInsuredCount, officeType, outSet, policyMode, remark, subInsuredCount, travelEnd, travelGroupNo, unitCount, riskCode) Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getPolicyNo());
		dbpool.setString(2, getAirLine());
		dbpool.setString(3, getBusinessGrade());
		dbpool.setString(4, getBusinessGradeDesc());
		dbpool.setString(5, getDestination());
		dbpool.setString(6, getFlight());
		// The three count columns (7, 12 and 15) are bound as ints: the stored string goes through
		// ChgData.chgStrZero and then Integer.parseInt, so text that is still not a whole number,
		// such as "2.5", throws NumberFormatException before the update runs and no row is
		// inserted.
		dbpool.setInt(7, Integer.parseInt(ChgData.chgStrZero(getMainInsuredCount())));
		dbpool.setString(8, getOfficeType());
		dbpool.setString(9, getOutSet());
		dbpool.setString(10, getPolicyMode());
		dbpool.setString(11, getRemark());
		dbpool.setInt(12, Integer.parseInt(ChgData.chgStrZero(getSubInsuredCount())));
		dbpool.setString(13, getTravelEnd());
		dbpool.setString(14, getTravelGroupNo());
		dbpool.setInt(15, Integer.parseInt(ChgData.chgStrZero(getUnitCount())));
		dbpool.setString(16, getRiskCode());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new PrpCmainCasualtySchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// An empty array makes the binding loop in findBySql run zero times, so the conditions
		// must then contain no ? marks.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The conditions text is appended after Where unchanged; for example "policyNo = ?" with
		// values {"P1"} reads the rows of policy P1, with "P1" bound to index 1.
		return findBySql(dbpool, "Select policyNo, airLine, businessGrade, businessGradeDesc, destination, flight, mainInsuredCount, officeType, outSet, policyMode, remark, subInsuredCount, travelEnd, travelGroupNo, unitCount, riskCode From PrpCmainCasualty Where " + conditions, values);
	}

	/**
	 * Returns one new schema object per result row, in result order; an empty result gives an
	 * empty Vector rather than null.
	 */
	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// Parameter indexes start at 1, hence i + 1; the array length has to match the number
			// of ? marks.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpCmainCasualtySchema schema = new PrpCmainCasualtySchema();
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setAirLine(StringUtils.trimToEmpty(resultSet.getString("airLine")));
			schema.setBusinessGrade(StringUtils.trimToEmpty(resultSet.getString("businessGrade")));
			schema.setBusinessGradeDesc(StringUtils.trimToEmpty(resultSet.getString("businessGradeDesc")));
			schema.setDestination(StringUtils.trimToEmpty(resultSet.getString("destination")));
			schema.setFlight(StringUtils.trimToEmpty(resultSet.getString("flight")));
			// Counts are read back with getString, so the schema holds them as text again, the
			// form insert expects to convert.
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
		// Builds and binds exactly as the query path does, so "policyNo = ?" with {"P1"} removes
		// every row of policy P1.
		dbpool.prepareStatement("Delete From PrpCmainCasualty Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
