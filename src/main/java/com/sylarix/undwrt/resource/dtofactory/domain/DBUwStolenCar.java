/*
 * Adds to DBUwStolenCarBase a query that returns the largest stolenCarNo in UwStolenCar as an int.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * DB Class For Entity
 * Changed by Tables:UwStolenCar
 */
public class DBUwStolenCar extends DBUwStolenCarBase{
    private static Log logger = LogFactory.getLog(DBUwStolenCar.class);
    /**
     * constructor
     */
    public DBUwStolenCar(DBManager dbManager){
        super(dbManager);
    }

    /**
     * 查找被盗车牌表中stolenCarNo的最大值
     *
     * @throws Exception
     * @throws SQLException
     */
    public int getMaxStolenCarNo() throws SQLException, Exception {
        // Returned as 0 if the query yields no row.
        int stolenCarNo = 0;
        String statementStr = " SELECT max(stolenCarNo) from UwStolenCar ";
        ResultSet result = dbManager.executeQuery(statementStr);
        try {
        while (result.next()) {
            try {
                // A failure reading the value is logged and swallowed, leaving the earlier value
                // in place; errors from next() itself still propagate after the finally block.
                stolenCarNo = dbManager.getInt(result, 1);
            } catch (Exception e) {
                logger.error("getMaxStolenCarNo()", e);
            }
        }
        } finally {
            // Closes the result even when next() throws.
            result.close();
        }
        return stolenCarNo;
    }
}
