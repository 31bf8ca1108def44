/*
 * Looks up one insured vehicle in PrpCitemCar by policy number and item number and returns it as a
 * PrpCitemCarDto, or null when no row matches.
 */
package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.claim.dto.domain.PrpCitemCarDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCitemCar.
 */
public class DBPrpCitemCarBase {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCitemCarBase.class);

	public DBPrpCitemCarBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public PrpCitemCarDto findByPrimaryKey(String policyNo, int itemNo) throws Exception {
		String statement = "Select policyNo, itemNo, riskCode, licenseNo, carKindCode From PrpCitemCar Where policyNo = ? And itemNo = ?";
		logger.debug(statement);
		PrpCitemCarDto prpCitemCarDto = null;
		// The statement is prepared on dbManager and its two placeholders are bound before
		// executePreparedQuery, so these calls must keep this order; the values are bound, not
		// spliced into the text.
		dbManager.prepareStatement(statement);
		dbManager.setString(1, policyNo);
		dbManager.setInt(2, itemNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first row is read, so (policyNo, itemNo) is treated as the key.
		if (resultSet.next()) {
			prpCitemCarDto = new PrpCitemCarDto();
			prpCitemCarDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCitemCarDto.setItemNo(dbManager.getInt(resultSet, 2));
			prpCitemCarDto.setRiskCode(dbManager.getString(resultSet, 3));
			prpCitemCarDto.setLicenseNo(dbManager.getString(resultSet, 4));
			prpCitemCarDto.setCarKindCode(dbManager.getString(resultSet, 5));
		}
		resultSet.close();
		return prpCitemCarDto;
	}
}
