/*
 * Extends the grey-list table access in DBUwGreyListBase with a lookup of the largest greyListNo,
 * using the base class's dbManager.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBUwGreyList extends DBUwGreyListBase {

	private static Log logger = LogFactory.getLog(DBUwGreyList.class);

	public DBUwGreyList(DBManager dbManager) {
		super(dbManager);
		
	}

	
	public int getMaxGreyListNo() throws SQLException, Exception{
		
		int greyListNo = 0;
		String statementStr = " SELECT max(greyListNo) from UwGreyList ";
		ResultSet result = dbManager.executeQuery(statementStr);
		// max() returns a single row; if reading it throws, the error is logged and greyListNo
		// stays 0.
		while (result.next()) {
			try {
				greyListNo = dbManager.getInt(result, 1);
			} catch (Exception e) {
				logger.error("getMaxGreyListNo()",e);
			}
		}

		return greyListNo;
		
	}

}
