/*
 * Fetches one FhSection row by treatyNo and sectionNo through the DBManager given to the
 * constructor and copies its ten columns into an FhSectionDto, or returns null when no row
 * matches.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FhSection.
 */
public class DBFhSection {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFhSection.class);

	public DBFhSection(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public FhSectionDto findByPrimaryKey(String treatyNo, String sectionNo) throws Exception {
		// The lines column is written as a double-quoted identifier, which standard SQL matches
		// exactly as written, case included; its value goes to setLines at index 6.
		String statement = "Select treatyNo, sectionNo, acceptanceLines, currency, limitValue, \"lines\", lowerLimitValue, overRetenFlag, reinsureRate, retentionValue From FhSection Where treatyNo = ? And sectionNo = ?";
		logger.debug(statement);
		FhSectionDto fhSectionDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, treatyNo);
		dbManager.setString(2, sectionNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			fhSectionDto = new FhSectionDto();
			fhSectionDto.setTreatyNo(dbManager.getString(resultSet, 1));
			fhSectionDto.setSectionNo(dbManager.getString(resultSet, 2));
			// acceptanceLines, limitValue, lines, lowerLimitValue, reinsureRate and retentionValue
			// are read as doubles; treatyNo, sectionNo, currency and overRetenFlag are read as
			// strings.
			fhSectionDto.setAcceptanceLines(dbManager.getDouble(resultSet, 3));
			fhSectionDto.setCurrency(dbManager.getString(resultSet, 4));
			fhSectionDto.setLimitValue(dbManager.getDouble(resultSet, 5));
			fhSectionDto.setLines(dbManager.getDouble(resultSet, 6));
			fhSectionDto.setLowerLimitValue(dbManager.getDouble(resultSet, 7));
			fhSectionDto.setOverRetenFlag(dbManager.getString(resultSet, 8));
			fhSectionDto.setReinsureRate(dbManager.getDouble(resultSet, 9));
			fhSectionDto.setRetentionValue(dbManager.getDouble(resultSet, 10));
		}
		resultSet.close();
		return fhSectionDto;
	}
}

