/*
 * Adds a lookup of the highest redListNo in UwRedList to the inherited accessor, using the
 * dbManager held by the base class.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * ClassName: DBUwRedList
 * </p>
 * <p>
 * Description: DB层类(underwrite)
 * </p>
 */
public class DBUwRedList extends DBUwRedListBase {
	private static Log logger = LogFactory.getLog(DBUwRedList.class);

	public DBUwRedList(DBManager dbManager) {
		super(dbManager);
	}

	/**
	 * <p>Title: getMaxRedListNo</p>
	 * <p>Description: 获取数据库中的最大的红名单编码</p>
	 */
	public int getMaxRedListNo() throws SQLException, Exception {
		// Stays 0 unless a value is read successfully.
		int redListNo = 0;
		String statementStr = " SELECT max(redListNo) from UwRedList ";
		ResultSet result = this.dbManager.executeQuery(statementStr);
		// An aggregate without grouping returns one row. If reading it throws, the error is logged
		// and swallowed, and the value keeps its previous setting.
		while (result.next()) {
			try {
				redListNo = dbManager.getInt(result, 1);
			} catch (Exception ex) {
				logger.error("getMaxRedListNo()", ex);
			}
		}
		return redListNo;
	}
}
