/*
 * Sums SumRealPay over the PrpLcharge rows picked by a caller-written condition and returns the
 * total as text.
 */
package com.sylarix.undwrt.resource.dtofactory.custom;

import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

/**
 * 
 * 系统名称 : UNDERWRT
 * 文 件 名 : DBPrpLcharge.java
 */
public class DBPrpLcharge {
    private DBManager dbManager = null;

    public DBPrpLcharge(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    public String selectSumSumRealPayByConditions(String strCondition)
            throws java.lang.Exception {
        ResultSet result = null;
        String sumSumRealPay = null;
        StringBuffer sqlStr = new StringBuffer(100);
        sqlStr.append("Select Sum(SumRealPay) From PrpLcharge ");
        // strCondition is appended verbatim after Where, so it must be a complete predicate with
        // its own quoting.
        sqlStr.append("Where ").append(strCondition);
        result = dbManager.executeQuery(sqlStr.toString());
        if (result.next()) {
            // An aggregate without GROUP BY yields one row. When no rows match, SUM is NULL and
            // null is returned.
            sumSumRealPay = result.getString(1);
        }
        result.close();
        return sumSumRealPay;
    }
}
