/*
 * Moves PrpCitemCar rows between the database and schema objects through a DbPool the caller
 * passes in. setSchema loads this object from another schema, and insert writes its fields as one
 * new row. findByConditions builds a SELECT over the same twenty-six columns, and findBySql runs
 * it and turns each result row into a new PrpCitemCarSchema. Each statement method prepares, binds
 * by 1-based index, executes and then closes the prepared statement on that pool, in that order.
 */
package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCitemCarSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCitemCar in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCitemCar extends PrpCitemCarSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCitemCar() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpCitemCarSchema schema) {
		// A null schema throws NullPointerException on this first getter, before any field of this
		// object has changed.
		setPolicyNo(schema.getPolicyNo());
		setItemNo(schema.getItemNo());
		setCarDealerCode(schema.getCarDealerCode());
		setCarKindCode(schema.getCarKindCode());
		setInsuranceSigntype(schema.getInsuranceSigntype());
		setLicenseNo(schema.getLicenseNo());
		setRiskCode(schema.getRiskCode());
		setLicenseKindCode(schema.getLicenseKindCode());
		setBrandName(schema.getBrandName());
		setModelCode(schema.getModelCode());
		setEngineNo(schema.getEngineNo());
		setFrameNo(schema.getFrameNo());
		setVehicleStyle(schema.getVehicleStyle());
		setEnrollDate(schema.getEnrollDate());
		setUseYears(schema.getUseYears());
		setUseNatureCode(schema.getUseNatureCode());
		setRunAreaCode(schema.getRunAreaCode());
		setSeatCount(schema.getSeatCount());
		setTonCount(schema.getTonCount());
		setExhaustScale(schema.getExhaustScale());
		setPurchasePrice(schema.getPurchasePrice());
		setFuelType(schema.getFuelType());
		setCarInsuredRelation(schema.getCarInsuredRelation());
		setChgOwnerFlag(schema.getChgOwnerFlag());
		setSpecialCarFlag(schema.getSpecialCarFlag());
		setOtherNature(schema.getOtherNature());
	}

	public void insert(DbPool dbpool) throws Exception {
		// The n-th column name pairs with placeholder n, and the set calls below use the same
		// numbering: policyNo is 1 and otherNature is 26. A column added to the list needs its own
		// ? and a binding at its position.
		dbpool.prepareStatement("Insert Into PrpCitemCar (policyNo, itemNo, carDealerCode, carKindCode, insuranceSigntype, licenseNo, riskCode, licenseKindCode, brandName, modelCode, engineNo, frameNo, vehicleStyle, enrollDate, useYears, useNatureCode, runAreaCode, seatCount, tonCount, exhaustScale, purchasePrice, fuelType, carInsuredRelation, chgOwnerFlag, specialCarFlag, otherNature) Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getPolicyNo());
		// itemNo, useYears and seatCount are bound as int, and tonCount, exhaustScale and
		// purchasePrice as double, each after ChgData.chgStrZero. Text that still does not parse,
		// such as "3.5" for seatCount, throws NumberFormatException before executePreparedUpdate,
		// so no row is written.
		dbpool.setInt(2, Integer.parseInt(ChgData.chgStrZero(getItemNo())));
		dbpool.setString(3, getCarDealerCode());
		dbpool.setString(4, getCarKindCode());
		dbpool.setString(5, getInsuranceSigntype());
		dbpool.setString(6, getLicenseNo());
		dbpool.setString(7, getRiskCode());
		dbpool.setString(8, getLicenseKindCode());
		dbpool.setString(9, getBrandName());
		dbpool.setString(10, getModelCode());
		dbpool.setString(11, getEngineNo());
		dbpool.setString(12, getFrameNo());
		dbpool.setString(13, getVehicleStyle());
		// enrollDate goes to the pool as the schema's string, and DbPool.setDateTime is left to
		// convert it.
		dbpool.setDateTime(14, getEnrollDate());
		dbpool.setInt(15, Integer.parseInt(ChgData.chgStrZero(getUseYears())));
		dbpool.setString(16, getUseNatureCode());
		dbpool.setString(17, getRunAreaCode());
		dbpool.setInt(18, Integer.parseInt(ChgData.chgStrZero(getSeatCount())));
		dbpool.setDouble(19, Double.parseDouble(ChgData.chgStrZero(getTonCount())));
		dbpool.setDouble(20, Double.parseDouble(ChgData.chgStrZero(getExhaustScale())));
		dbpool.setDouble(21, Double.parseDouble(ChgData.chgStrZero(getPurchasePrice())));
		dbpool.setString(22, getFuelType());
		dbpool.setString(23, getCarInsuredRelation());
		dbpool.setString(24, getChgOwnerFlag());
		dbpool.setString(25, getSpecialCarFlag());
		dbpool.setString(26, getOtherNature());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new PrpCitemCarSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// Passes an empty value array, so findBySql binds nothing and the conditions must hold no
		// ? placeholders.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The conditions are appended verbatim after "Where ", so they must form a complete
		// predicate. An empty string leaves the statement ending in Where, which the database
		// rejects. Values are bound only as strings, even for numeric columns such as itemNo.
		return findBySql(dbpool, "Select policyNo, itemNo, carDealerCode, carKindCode, insuranceSigntype, licenseNo, riskCode, licenseKindCode, brandName, modelCode, engineNo, frameNo, vehicleStyle, enrollDate, useYears, useNatureCode, runAreaCode, seatCount, tonCount, exhaustScale, purchasePrice, fuelType, carInsuredRelation, chgOwnerFlag, specialCarFlag, otherNature From PrpCitemCar Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		// values[i] binds to placeholder i + 1 because JDBC indexes start at 1. For "policyNo = ?
		// and itemNo = ?" with {"P1", "2"}, "P1" goes to 1 and "2" goes to 2.
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		// Stays empty when nothing matches. Rows are added in the order the result set returns
		// them, which is fixed only if the conditions end with an ORDER BY.
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpCitemCarSchema schema = new PrpCitemCarSchema();
			// Each result row gets its own new schema object. Columns are read by name with
			// getString and passed through StringUtils.trimToEmpty, so numeric columns such as
			// purchasePrice come back as strings.
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setItemNo(StringUtils.trimToEmpty(resultSet.getString("itemNo")));
			schema.setCarDealerCode(StringUtils.trimToEmpty(resultSet.getString("carDealerCode")));
			schema.setCarKindCode(StringUtils.trimToEmpty(resultSet.getString("carKindCode")));
			schema.setInsuranceSigntype(StringUtils.trimToEmpty(resultSet.getString("insuranceSigntype")));
			schema.setLicenseNo(StringUtils.trimToEmpty(resultSet.getString("licenseNo")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setLicenseKindCode(StringUtils.trimToEmpty(resultSet.getString("licenseKindCode")));
			schema.setBrandName(StringUtils.trimToEmpty(resultSet.getString("brandName")));
			schema.setModelCode(StringUtils.trimToEmpty(resultSet.getString("modelCode")));
			schema.setEngineNo(StringUtils.trimToEmpty(resultSet.getString("engineNo")));
			schema.setFrameNo(StringUtils.trimToEmpty(resultSet.getString("frameNo")));
			schema.setVehicleStyle(StringUtils.trimToEmpty(resultSet.getString("vehicleStyle")));
			// enrollDate is the only column read with getTimestamp. It is wrapped in a DateTime
			// built with DateTime.YEAR_TO_DAY, and that object's string form is stored.
			schema.setEnrollDate(new DateTime(resultSet.getTimestamp("enrollDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setUseYears(StringUtils.trimToEmpty(resultSet.getString("useYears")));
			schema.setUseNatureCode(StringUtils.trimToEmpty(resultSet.getString("useNatureCode")));
			schema.setRunAreaCode(StringUtils.trimToEmpty(resultSet.getString("runAreaCode")));
			schema.setSeatCount(StringUtils.trimToEmpty(resultSet.getString("seatCount")));
			schema.setTonCount(StringUtils.trimToEmpty(resultSet.getString("tonCount")));
			schema.setExhaustScale(StringUtils.trimToEmpty(resultSet.getString("exhaustScale")));
			schema.setPurchasePrice(StringUtils.trimToEmpty(resultSet.getString("purchasePrice")));
			schema.setFuelType(StringUtils.trimToEmpty(resultSet.getString("fuelType")));
			schema.setCarInsuredRelation(StringUtils.trimToEmpty(resultSet.getString("carInsuredRelation")));
			schema.setChgOwnerFlag(StringUtils.trimToEmpty(resultSet.getString("chgOwnerFlag")));
			schema.setSpecialCarFlag(StringUtils.trimToEmpty(resultSet.getString("specialCarFlag")));
			schema.setOtherNature(StringUtils.trimToEmpty(resultSet.getString("otherNature")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}
}
