/*
 * Extends the generated black-list base class with a query for the highest black list number
 * currently stored.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * <p>Description: DB数据库类文件 </p>
 */
public class DBUwBlackList extends DBUwBlackListBase {
	private static Log logger = LogFactory.getLog(DBUwBlackList.class);

    public DBUwBlackList(DBManager aDBOper) {
        super(aDBOper);
    }
    
    /**
     * 获取黑名单号的MAX值
     * @throws Exception
     */
    public int getMaxBlackListNo() throws SQLException, Exception {
    	// Stays 0 unless a value is read. The loop keeps the last row's value, and a read error is
    	// logged while the earlier value is kept.
    	int blackListNo = 0;
    	String statementStr = " SELECT max(blackListNo) from UwBlackList " ;
    	ResultSet result = dbManager.executeQuery(statementStr);
    	while (result.next()) {
    		try {
    			blackListNo = dbManager.getInt(result, 1);
    		} catch (Exception e) {
    			logger.error("getMaxBlackListNo()", e);
    		}
    	}
    	return blackListNo;
    }
}
