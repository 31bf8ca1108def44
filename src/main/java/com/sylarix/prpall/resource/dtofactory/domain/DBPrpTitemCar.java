/*
 * Fetches one PrpTitemCar row, identified by proposalNo together with itemNo, into a
 * PrpTitemCarDto. The query is prepared on the DBManager and both key parts are bound. If a row
 * exists, its twenty-six selected columns are copied by position into a new DTO, with typed
 * getters matching each column: string, long, int, double or DateTime. The result set is closed
 * before the DTO, or null, is returned.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpTitemCarDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpTitemCar.
 */
public class DBPrpTitemCar {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpTitemCar.class);

	public DBPrpTitemCar(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Returns null unless a row has both key values. itemNo is bound with setLong and read back
	 * with getLong.
	 */
	public PrpTitemCarDto findByPrimaryKey(String proposalNo, long itemNo) throws Exception {
		String statement = " Select proposalNo, itemNo, licenseNo, brandName, carInsuredRelation, carKindCode, chgOwnerFlag, engineNo, enrollDate, exhaustScale, frameNo, licenseKindCode, modelCode, otherNature, purchasePrice, runAreaCode, seatCount, specialCarFlag, tonCount, useNatureCode, useYears, riskCode, vehicleStyle, fuelType, carDealerCode, insuranceSigntype From PrpTitemCar Where proposalNo = ? And itemNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, proposalNo);
		// itemNo fills the second placeholder, after proposalNo, following their order in the
		// WHERE clause.
		dbManager.setLong(2, itemNo);
		PrpTitemCarDto prpTitemCarDto = null;
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first matching row is copied, even if more exist.
		if (resultSet.next()) {
			prpTitemCarDto = new PrpTitemCarDto();
			prpTitemCarDto.setProposalNo(dbManager.getString(resultSet, 1));
			prpTitemCarDto.setItemNo(dbManager.getLong(resultSet, 2));
			prpTitemCarDto.setLicenseNo(dbManager.getString(resultSet, 3));
			prpTitemCarDto.setBrandName(dbManager.getString(resultSet, 4));
			prpTitemCarDto.setCarInsuredRelation(dbManager.getString(resultSet, 5));
			prpTitemCarDto.setCarKindCode(dbManager.getString(resultSet, 6));
			prpTitemCarDto.setChgOwnerFlag(dbManager.getString(resultSet, 7));
			prpTitemCarDto.setEngineNo(dbManager.getString(resultSet, 8));
			// enrollDate is the only date column here and is read with YEAR_TO_SECOND precision
			// into a DateTime.
			prpTitemCarDto.setEnrollDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 9));
			// exhaustScale, purchasePrice and tonCount are read as double, while seatCount and
			// useYears are read as int.
			prpTitemCarDto.setExhaustScale(dbManager.getDouble(resultSet, 10));
			prpTitemCarDto.setFrameNo(dbManager.getString(resultSet, 11));
			prpTitemCarDto.setLicenseKindCode(dbManager.getString(resultSet, 12));
			prpTitemCarDto.setModelCode(dbManager.getString(resultSet, 13));
			prpTitemCarDto.setOtherNature(dbManager.getString(resultSet, 14));
			prpTitemCarDto.setPurchasePrice(dbManager.getDouble(resultSet, 15));
			prpTitemCarDto.setRunAreaCode(dbManager.getString(resultSet, 16));
			prpTitemCarDto.setSeatCount(dbManager.getInt(resultSet, 17));
			prpTitemCarDto.setSpecialCarFlag(dbManager.getString(resultSet, 18));
			prpTitemCarDto.setTonCount(dbManager.getDouble(resultSet, 19));
			prpTitemCarDto.setUseNatureCode(dbManager.getString(resultSet, 20));
			prpTitemCarDto.setUseYears(dbManager.getInt(resultSet, 21));
			prpTitemCarDto.setRiskCode(dbManager.getString(resultSet, 22));
			prpTitemCarDto.setVehicleStyle(dbManager.getString(resultSet, 23));
			prpTitemCarDto.setFuelType(dbManager.getString(resultSet, 24));
			prpTitemCarDto.setCarDealerCode(dbManager.getString(resultSet, 25));
			prpTitemCarDto.setInsuranceSigntype(dbManager.getString(resultSet, 26));
		}
		// Closing the result set here does not affect the DTO, because every value was already
		// copied into it.
		resultSet.close();
		return prpTitemCarDto;
	}
}
