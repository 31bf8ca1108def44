package com.sylarix.undwrt.resource.dtofactory.custom;

import com.sylarix.function.insutil.dto.domain.PrpUserGradeDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 用户权限: reads the grades (PrpUserGrade rows) that a query of the caller selects.
 */
public class DBPrivilege {
	private static final Log logger = LogFactory.getLog(DBPrivilege.class);

	private DBManager dbManager = null;

	public DBPrivilege(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Runs the given select, whose rows hold the PrpUserGrade columns UserCode, GroupCode,
	 * CheckCode and Value, and returns them as PrpUserGradeDto: page pageNo of rowsPerPage rows,
	 * or every row when pageNo is 0.
	 */
	public Collection excuteSql(String statement, int pageNo, int rowsPerPage) throws Exception {
		if (logger.isDebugEnabled()) {
			logger.debug("excuteSql(String, int, int) - " + statement);
		}
		Collection collection = new ArrayList();
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Later pages start past rowsPerPage*(pageNo-1) rows: page 3 of 10 rows passes 20. Page 1
		// and page 0 start at the first row.
		if (pageNo > 1) {
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		}
		while (resultSet.next()) {
			count++;
			// A positive pageNo keeps at most rowsPerPage rows; pageNo 0 or below keeps every row.
			// rowsPerPage 0 with a positive pageNo returns nothing.
			if ((pageNo > 0) && (count > rowsPerPage)) {
				break;
			}
			PrpUserGradeDto prpUserGradeDto = new PrpUserGradeDto();
			prpUserGradeDto.setUserCode(dbManager.getString(resultSet, "UserCode"));
			prpUserGradeDto.setGroupCode(dbManager.getString(resultSet, "GroupCode"));
			prpUserGradeDto.setCheckCode(dbManager.getString(resultSet, "CheckCode"));
			prpUserGradeDto.setValue(dbManager.getString(resultSet, "Value"));
			collection.add(prpUserGradeDto);
		}
		resultSet.close();
		return collection;
	}
}
