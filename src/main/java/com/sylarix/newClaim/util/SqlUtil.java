/*
 * Counts the rows any SELECT would return by wrapping it in a count(*) subquery and running it
 * through the DBManager given at construction.
 */
package com.sylarix.newClaim.util;

import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.sql.SQLException;

public class SqlUtil {
    private DBManager dbManager = null;

    public SqlUtil(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    public int getCount(String sql) {
        int i = -1;
        ResultSet resultSet = null;
        // For example, select id from t becomes select  count(*) from( select id from t ), so sql
        // must be a complete query on its own.
        sql = "select  count(*) from( " + sql + " ) ";
        // Any failure is printed and swallowed, so the caller gets -1 instead of an exception. The
        // finally block closes the result set whether or not the query succeeded.
        try {
            resultSet = dbManager.executeQuery(sql);
            resultSet.next();
            i = dbManager.getInt(resultSet, 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (resultSet != null) {
                    resultSet.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return i;
    }
}
