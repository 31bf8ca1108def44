/*
 * Reads a single UtiUwFactor row keyed by uwType, class code and factor code and returns its name,
 * attribute and multi-select flag in a UtiUwFactorDto, or null when no row matches.
 */
package com.sylarix.platform.resource.dtofactory.domain;

import com.sylarix.platform.dto.domain.UtiUwFactorDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the table UtiUwFactor.
 */
public class DBUtiUwFactor {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBUtiUwFactor.class);

	public DBUtiUwFactor(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public UtiUwFactorDto findByPrimaryKey(String uwType, String classCode, String factorCode) throws Exception {
		String statement = "Select uwType, classCode, factorCode, factorName, factorAttr, multiSelectFlag From UtiUwFactor Where uwType = ? And classCode = ? And factorCode = ?";
		logger.debug(statement);
		UtiUwFactorDto utiUwFactorDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, uwType);
		dbManager.setString(2, classCode);
		// The binds follow placeholder order: uwType, classCode, factorCode.
		dbManager.setString(3, factorCode);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first row is used; columns 1 to 6 are read by position in Select-list order.
		if (resultSet.next()) {
			utiUwFactorDto = new UtiUwFactorDto();
			utiUwFactorDto.setUwType(dbManager.getString(resultSet, 1));
			utiUwFactorDto.setClassCode(dbManager.getString(resultSet, 2));
			utiUwFactorDto.setFactorCode(dbManager.getString(resultSet, 3));
			utiUwFactorDto.setFactorName(dbManager.getString(resultSet, 4));
			utiUwFactorDto.setFactorAttr(dbManager.getString(resultSet, 5));
			utiUwFactorDto.setMultiSelectFlag(dbManager.getString(resultSet, 6));
		}
		resultSet.close();
		return utiUwFactorDto;
	}
}
