/*
 * Looks up one PrpCitemCar row by policyNo and itemNo and copies its twenty-six columns into a
 * PrpCitemCarDto, or returns null when no row matches. The query is prepared on the shared
 * DBManager, and both key values are bound before it executes. The single result set is read by
 * column position and closed before returning.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpCitemCarDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCitemCar.
 */
public class DBPrpCitemCar {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCitemCar.class);

	public DBPrpCitemCar(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public PrpCitemCarDto findByPrimaryKey(String policyNo, long itemNo) throws Exception {
		// The 26 columns listed here map one-to-one, by position, onto the setters below, so
		// inserting a column shifts every later index.
		String statement = " Select policyNo, itemNo, carDealerCode, carKindCode, insuranceSigntype, licenseNo, riskCode, licenseKindCode, brandName, modelCode, engineNo, frameNo, vehicleStyle, enrollDate, useYears, useNatureCode, runAreaCode, seatCount, tonCount, exhaustScale, purchasePrice, fuelType, carInsuredRelation, chgOwnerFlag, specialCarFlag, otherNature From PrpCitemCar Where policyNo = ? And itemNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, policyNo);
		// itemNo is bound as a long into the second placeholder, after policyNo.
		dbManager.setLong(2, itemNo);
		PrpCitemCarDto prpCitemCarDto = null;
		ResultSet resultSet = dbManager.executePreparedQuery();
		// If more than one row matched, only the first would be used.
		if (resultSet.next()) {
			prpCitemCarDto = new PrpCitemCarDto();
			prpCitemCarDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCitemCarDto.setItemNo(dbManager.getInt(resultSet, 2));
			prpCitemCarDto.setCarDealerCode(dbManager.getString(resultSet, 3));
			prpCitemCarDto.setCarKindCode(dbManager.getString(resultSet, 4));
			prpCitemCarDto.setInsuranceSigntype(dbManager.getString(resultSet, 5));
			prpCitemCarDto.setLicenseNo(dbManager.getString(resultSet, 6));
			prpCitemCarDto.setRiskCode(dbManager.getString(resultSet, 7));
			prpCitemCarDto.setLicenseKindCode(dbManager.getString(resultSet, 8));
			prpCitemCarDto.setBrandName(dbManager.getString(resultSet, 9));
			prpCitemCarDto.setModelCode(dbManager.getString(resultSet, 10));
			prpCitemCarDto.setEngineNo(dbManager.getString(resultSet, 11));
			prpCitemCarDto.setFrameNo(dbManager.getString(resultSet, 12));
			prpCitemCarDto.setVehicleStyle(dbManager.getString(resultSet, 13));
			// enrollDate, at position 14, is the only date column and is read with YEAR_TO_SECOND
			// precision.
			prpCitemCarDto.setEnrollDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 14));
			// useYears and seatCount, positions 15 and 18, are ints. tonCount, exhaustScale and
			// purchasePrice, positions 19 to 21, are doubles.
			prpCitemCarDto.setUseYears(dbManager.getInt(resultSet, 15));
			prpCitemCarDto.setUseNatureCode(dbManager.getString(resultSet, 16));
			prpCitemCarDto.setRunAreaCode(dbManager.getString(resultSet, 17));
			prpCitemCarDto.setSeatCount(dbManager.getInt(resultSet, 18));
			prpCitemCarDto.setTonCount(dbManager.getDouble(resultSet, 19));
			prpCitemCarDto.setExhaustScale(dbManager.getDouble(resultSet, 20));
			prpCitemCarDto.setPurchasePrice(dbManager.getDouble(resultSet, 21));
			// Positions 22 to 26 are all strings, ending with otherNature as the last column of
			// the select list.
			prpCitemCarDto.setFuelType(dbManager.getString(resultSet, 22));
			prpCitemCarDto.setCarInsuredRelation(dbManager.getString(resultSet, 23));
			prpCitemCarDto.setChgOwnerFlag(dbManager.getString(resultSet, 24));
			prpCitemCarDto.setSpecialCarFlag(dbManager.getString(resultSet, 25));
			prpCitemCarDto.setOtherNature(dbManager.getString(resultSet, 26));
		}
		// Closed whether or not a row was found, before the DTO or null is returned.
		resultSet.close();
		return prpCitemCarDto;
	}
}
