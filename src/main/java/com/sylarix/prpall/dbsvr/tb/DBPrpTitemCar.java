/*
 * Reads PrpTitemCar rows for a WHERE clause the caller writes and returns each one as a separate
 * PrpTitemCarSchema, so this object's own columns are left untouched. Both findByConditions
 * overloads end in the private findBySql. findBySql prepares the statement on the caller's DbPool
 * and binds every value as a string, in order. It then walks the result set, copying each selected
 * column into a fresh schema, and closes the result set and then the prepared statement.
 */
package com.sylarix.prpall.dbsvr.tb;

import com.sylarix.prpall.schema.PrpTitemCarSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpTitemCar in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpTitemCar extends PrpTitemCarSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpTitemCar() {
	}

	/** The rows that the WHERE part selects, each as a new PrpTitemCarSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// Passes an empty values array, so the WHERE part must hold no ? marker; any marker left
		// in it would have nothing bound to it.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The WHERE part is appended as written after the fixed column list, and the length of
		// values must equal its count of ? markers. For example, conditions "proposalNo = ? and
		// itemNo = ?" with values {"P1", "1"} gives "... From PrpTitemCar Where proposalNo = ? and
		// itemNo = ?", binding "P1" at 1 and "1" at 2.
		return findBySql(dbpool, "Select proposalNo, itemNo, licenseNo, brandName, carInsuredRelation, carKindCode, chgOwnerFlag, engineNo, enrollDate, exhaustScale, frameNo, licenseKindCode, modelCode, otherNature, purchasePrice, runAreaCode, seatCount, specialCarFlag, tonCount, useNatureCode, useYears, riskCode, vehicleStyle, fuelType, carDealerCode, insuranceSigntype From PrpTitemCar Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// JDBC numbers parameters from 1, hence i + 1: values[0] fills the first ?, and every
			// value binds as a string whatever the column type.
			dbpool.setString(i + 1, values[i]);
		}
		// When no row matches, this Vector is returned empty rather than null.
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpTitemCarSchema schema = new PrpTitemCarSchema();
			schema.setProposalNo(StringUtils.trimToEmpty(resultSet.getString("proposalNo")));
			schema.setItemNo(StringUtils.trimToEmpty(resultSet.getString("itemNo")));
			schema.setLicenseNo(StringUtils.trimToEmpty(resultSet.getString("licenseNo")));
			schema.setBrandName(StringUtils.trimToEmpty(resultSet.getString("brandName")));
			schema.setCarInsuredRelation(StringUtils.trimToEmpty(resultSet.getString("carInsuredRelation")));
			schema.setCarKindCode(StringUtils.trimToEmpty(resultSet.getString("carKindCode")));
			schema.setChgOwnerFlag(StringUtils.trimToEmpty(resultSet.getString("chgOwnerFlag")));
			schema.setEngineNo(StringUtils.trimToEmpty(resultSet.getString("engineNo")));
			// enrollDate is read with getTimestamp, not getString, and turned into text by
			// DateTime at YEAR_TO_DAY. Its format therefore follows DateTime rather than the
			// database's string form, and it does not pass through trimToEmpty like the other
			// columns.
			schema.setEnrollDate(new DateTime(resultSet.getTimestamp("enrollDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setExhaustScale(StringUtils.trimToEmpty(resultSet.getString("exhaustScale")));
			schema.setFrameNo(StringUtils.trimToEmpty(resultSet.getString("frameNo")));
			schema.setLicenseKindCode(StringUtils.trimToEmpty(resultSet.getString("licenseKindCode")));
			schema.setModelCode(StringUtils.trimToEmpty(resultSet.getString("modelCode")));
			schema.setOtherNature(StringUtils.trimToEmpty(resultSet.getString("otherNature")));
			schema.setPurchasePrice(StringUtils.trimToEmpty(resultSet.getString("purchasePrice")));
			schema.setRunAreaCode(StringUtils.trimToEmpty(resultSet.getString("runAreaCode")));
			schema.setSeatCount(StringUtils.trimToEmpty(resultSet.getString("seatCount")));
			schema.setSpecialCarFlag(StringUtils.trimToEmpty(resultSet.getString("specialCarFlag")));
			schema.setTonCount(StringUtils.trimToEmpty(resultSet.getString("tonCount")));
			schema.setUseNatureCode(StringUtils.trimToEmpty(resultSet.getString("useNatureCode")));
			schema.setUseYears(StringUtils.trimToEmpty(resultSet.getString("useYears")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setVehicleStyle(StringUtils.trimToEmpty(resultSet.getString("vehicleStyle")));
			schema.setFuelType(StringUtils.trimToEmpty(resultSet.getString("fuelType")));
			schema.setCarDealerCode(StringUtils.trimToEmpty(resultSet.getString("carDealerCode")));
			schema.setInsuranceSigntype(StringUtils.trimToEmpty(resultSet.getString("insuranceSigntype")));
			rows.add(schema);
		}
		// The result set is closed before the prepared statement it came from is released.
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}
}
