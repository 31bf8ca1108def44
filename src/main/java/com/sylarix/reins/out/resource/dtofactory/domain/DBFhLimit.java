/*
 * Reads and updates the limit settings of a treaty in FhLimit, keyed by treatyNo, through the
 * DBManager given to the constructor. Both methods use prepared statements, so treatyNo and the
 * limit values go in as parameters rather than as SQL text.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.FhLimitDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FhLimit.
 */
public class DBFhLimit {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFhLimit.class);

	public DBFhLimit(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Overwrites the three limit values and two flags of every row that has the DTO's treatyNo.
	 * The row count from executePreparedUpdate is not read, so an unknown treatyNo changes nothing
	 * and raises no error here.
	 */
	public void update(FhLimitDto fhLimitDto) throws Exception {
		String statement = "Update FhLimit Set limitConfigFlag = ?, limitControlFlag = ?, limitValue = ?, lowLimitValue = ?, upperLimitValue = ? Where treatyNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, fhLimitDto.getLimitConfigFlag());
		dbManager.setString(2, fhLimitDto.getLimitControlFlag());
		dbManager.setDouble(3, fhLimitDto.getLimitValue());
		dbManager.setDouble(4, fhLimitDto.getLowLimitValue());
		dbManager.setDouble(5, fhLimitDto.getUpperLimitValue());
		dbManager.setString(6, fhLimitDto.getTreatyNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns null when no row has this treatyNo; if several rows did, only the first one fetched
	 * is used.
	 */
	public FhLimitDto findByPrimaryKey(String treatyNo) throws Exception {
		String statement = "Select treatyNo, limitConfigFlag, limitControlFlag, limitValue, lowLimitValue, upperLimitValue From FhLimit Where treatyNo = ?";
		logger.debug(statement);
		FhLimitDto fhLimitDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, treatyNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			fhLimitDto = new FhLimitDto();
			fhLimitDto.setTreatyNo(dbManager.getString(resultSet, 1));
			fhLimitDto.setLimitConfigFlag(dbManager.getString(resultSet, 2));
			fhLimitDto.setLimitControlFlag(dbManager.getString(resultSet, 3));
			fhLimitDto.setLimitValue(dbManager.getDouble(resultSet, 4));
			fhLimitDto.setLowLimitValue(dbManager.getDouble(resultSet, 5));
			fhLimitDto.setUpperLimitValue(dbManager.getDouble(resultSet, 6));
		}
		resultSet.close();
		return fhLimitDto;
	}
}

