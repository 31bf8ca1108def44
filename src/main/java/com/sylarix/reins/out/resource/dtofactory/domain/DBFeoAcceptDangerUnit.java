package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FeoAcceptDangerUnit.
 */
public class DBFeoAcceptDangerUnit {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFeoAcceptDangerUnit.class);

	public DBFeoAcceptDangerUnit(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public FeoAcceptDangerUnitDto findByPrimaryKey(String enquiryType, String certiNo, int dangerNo, String treatyNo) throws Exception {
		String statement = "Select enquiryType, certiNo, dangerNo, treatyNo, acceptanceAmount, rationType From FeoAcceptDangerUnit Where enquiryType = ? And certiNo = ? And dangerNo = ? And treatyNo = ?";
		logger.debug(statement);
		FeoAcceptDangerUnitDto feoAcceptDangerUnitDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, enquiryType);
		dbManager.setString(2, certiNo);
		dbManager.setInt(3, dangerNo);
		dbManager.setString(4, treatyNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			feoAcceptDangerUnitDto = new FeoAcceptDangerUnitDto();
			feoAcceptDangerUnitDto.setEnquiryType(dbManager.getString(resultSet, 1));
			feoAcceptDangerUnitDto.setCertiNo(dbManager.getString(resultSet, 2));
			feoAcceptDangerUnitDto.setDangerNo(dbManager.getInt(resultSet, 3));
			feoAcceptDangerUnitDto.setTreatyNo(dbManager.getString(resultSet, 4));
			feoAcceptDangerUnitDto.setAcceptanceAmount(dbManager.getDouble(resultSet, 5));
			feoAcceptDangerUnitDto.setRationType(dbManager.getString(resultSet, 6));
		}
		resultSet.close();
		return feoAcceptDangerUnitDto;
	}

	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From FeoAcceptDangerUnit Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

