/*
 * Looks up rows of PrpCPitemCar and deletes them, in both cases by a WHERE fragment that the
 * caller writes, with each ? in it bound in turn to a string from the given array. The two
 * findByConditions methods only build the SELECT text and hand it to findBySql. findBySql binds
 * the values, runs the query and turns every row into a fresh PrpCPitemCarSchema. No method here
 * reads or writes the fields this object inherits, so one instance can serve any number of calls.
 */
package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCPitemCarSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCPitemCar in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCPitemCar extends PrpCPitemCarSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCPitemCar() {
	}

	/** The rows that the WHERE part selects, each as a new PrpCPitemCarSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// The empty array binds nothing, so these conditions must hold their values inline, for
		// example policyNo = 'P1', and contain no ?.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// conditions is appended after Where as raw SQL, so it must be a complete condition; to
		// select every row a caller passes one that always holds, such as 1=1.
		return findBySql(dbpool, "Select policyNo, itemNo, brandName, carInsuredRelation, carKindCode, chgOwnerFlag, engineNo, enrollDate, exhaustScale, frameNo, fuelType, licenseKindCode, licenseNo, modelCode, otherNature, purchasePrice, runAreaCode, seatCount, specialCarFlag, tonCount, useNatureCode, useYears, vehicleStyle, riskCode, carDealerCode, insuranceSigntype From PrpCPitemCar Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// JDBC parameters count from 1, so values[i] fills the (i+1)th ?. With policyNo = ?
			// and itemNo = ? and the values {"P1", "2"}, index 1 gets "P1" and index 2 gets "2",
			// both bound as strings.
			dbpool.setString(i + 1, values[i]);
		}
		// When no row matches, this Vector is returned empty, never null; its elements are
		// PrpCPitemCarSchema and callers cast them.
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpCPitemCarSchema schema = new PrpCPitemCarSchema();
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setItemNo(StringUtils.trimToEmpty(resultSet.getString("itemNo")));
			schema.setBrandName(StringUtils.trimToEmpty(resultSet.getString("brandName")));
			schema.setCarInsuredRelation(StringUtils.trimToEmpty(resultSet.getString("carInsuredRelation")));
			schema.setCarKindCode(StringUtils.trimToEmpty(resultSet.getString("carKindCode")));
			schema.setChgOwnerFlag(StringUtils.trimToEmpty(resultSet.getString("chgOwnerFlag")));
			schema.setEngineNo(StringUtils.trimToEmpty(resultSet.getString("engineNo")));
			// enrollDate is the only column here read with getTimestamp; it is formatted through
			// DateTime at YEAR_TO_DAY instead of being trimmed like the others.
			schema.setEnrollDate(new DateTime(resultSet.getTimestamp("enrollDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setExhaustScale(StringUtils.trimToEmpty(resultSet.getString("exhaustScale")));
			schema.setFrameNo(StringUtils.trimToEmpty(resultSet.getString("frameNo")));
			schema.setFuelType(StringUtils.trimToEmpty(resultSet.getString("fuelType")));
			schema.setLicenseKindCode(StringUtils.trimToEmpty(resultSet.getString("licenseKindCode")));
			schema.setLicenseNo(StringUtils.trimToEmpty(resultSet.getString("licenseNo")));
			schema.setModelCode(StringUtils.trimToEmpty(resultSet.getString("modelCode")));
			schema.setOtherNature(StringUtils.trimToEmpty(resultSet.getString("otherNature")));
			schema.setPurchasePrice(StringUtils.trimToEmpty(resultSet.getString("purchasePrice")));
			schema.setRunAreaCode(StringUtils.trimToEmpty(resultSet.getString("runAreaCode")));
			schema.setSeatCount(StringUtils.trimToEmpty(resultSet.getString("seatCount")));
			schema.setSpecialCarFlag(StringUtils.trimToEmpty(resultSet.getString("specialCarFlag")));
			schema.setTonCount(StringUtils.trimToEmpty(resultSet.getString("tonCount")));
			schema.setUseNatureCode(StringUtils.trimToEmpty(resultSet.getString("useNatureCode")));
			schema.setUseYears(StringUtils.trimToEmpty(resultSet.getString("useYears")));
			schema.setVehicleStyle(StringUtils.trimToEmpty(resultSet.getString("vehicleStyle")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setCarDealerCode(StringUtils.trimToEmpty(resultSet.getString("carDealerCode")));
			schema.setInsuranceSigntype(StringUtils.trimToEmpty(resultSet.getString("insuranceSigntype")));
			rows.add(schema);
		}
		// The result set is closed only after every row is copied out, and before the statement
		// that produced it.
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		dbpool.prepareStatement("Delete From PrpCPitemCar Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			// Values bind exactly as in findBySql, from index 1 and as strings.
			dbpool.setString(i + 1, values[i]);
		}
		// The number of rows removed is not passed back, so a caller cannot tell no match from
		// many.
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
