/*
 * Looks up one FhModulus row by its six-part key through the DBManager given to the constructor
 * and copies its nine columns into an FhModulusDto.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.FhModulusDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FhModulus.
 */
public class DBFhModulus {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFhModulus.class);

	public DBFhModulus(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Key parts bind as parameters 1 to 6 in the order of the Where clause, which is also the
	 * order of the method arguments. The method returns null when no row matches all six parts.
	 */
	public FhModulusDto findByPrimaryKey(String uwYear, String classCode, String riskCode, String riskClass, String itemCode, String modulusFlag) throws Exception {
		String statement = "Select uwYear, classCode, riskCode, riskClass, itemCode, modulusFlag, itemName, modulus, riskClassDesc From FhModulus Where uwYear = ? And classCode = ? And riskCode = ? And riskClass = ? And itemCode = ? And modulusFlag = ?";
		logger.debug(statement);
		FhModulusDto fhModulusDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, uwYear);
		dbManager.setString(2, classCode);
		dbManager.setString(3, riskCode);
		dbManager.setString(4, riskClass);
		dbManager.setString(5, itemCode);
		dbManager.setString(6, modulusFlag);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			fhModulusDto = new FhModulusDto();
			fhModulusDto.setUwYear(dbManager.getString(resultSet, 1));
			fhModulusDto.setClassCode(dbManager.getString(resultSet, 2));
			fhModulusDto.setRiskCode(dbManager.getString(resultSet, 3));
			fhModulusDto.setRiskClass(dbManager.getString(resultSet, 4));
			fhModulusDto.setItemCode(dbManager.getString(resultSet, 5));
			fhModulusDto.setModulusFlag(dbManager.getString(resultSet, 6));
			fhModulusDto.setItemName(dbManager.getString(resultSet, 7));
			// modulus is the one numeric column; the other eight come back as strings.
			fhModulusDto.setModulus(dbManager.getDouble(resultSet, 8));
			fhModulusDto.setRiskClassDesc(dbManager.getString(resultSet, 9));
		}
		resultSet.close();
		return fhModulusDto;
	}
}

