/*
 * Returns a flag telling whether any valid configuration row matches six criteria. getFacFlag
 * builds a condition from its inputs, quoting text values through escapeSql and writing modelNo
 * and nodeNo as bare numbers through numericSql. It then returns 1 if the lookup finds a row and 0
 * otherwise.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLPrpDFacConfigAction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Implementation of DTO domain facade class.
 */
public class BLPrpDFacConfigFacade extends BLPrpDFacConfigFacadeBase {
    private static Logger logger = Logger.getLogger(BLPrpDFacConfigFacade.class);

    /**
     * 功能 :分保标记
     * 
     * @return String
     * 
     * @throws Exception
     */
    public String getFacFlag(String comCode,String modelNo,String nodeNo,String riskCode,String uwType,String facType) throws Exception {
    	// Stays 0 when the lookup returns null or an empty collection.
    	String flag = "0";
    	String conditions = "";
    	
    	Collection collection = new ArrayList();
    	DBManager dbManager = new DBManager();
    	BLPrpDFacConfigAction blPrpDFacConfigAction = new BLPrpDFacConfigAction();
    
    	try {
    		dbManager.open("undwrtDataSource");
      	
    		conditions = " comCode = '"
						+ escapeSql(comCode) + "' and modelNo = "
						+ numericSql(modelNo) + "  and nodeNo = " + numericSql(nodeNo)
						+ "  " + " and riskCode = '" + escapeSql(riskCode) +"' "
						+" and uwType = '"+ escapeSql(uwType) + "' and facType = '"+ escapeSql(facType) +"'" 
						+" and validstatus = '1' ";
    		
    		collection = blPrpDFacConfigAction.findByConditions(dbManager,conditions);
    		
    		if(collection != null && collection.size()>0){
    			flag = "1";
    		}
    		
    	} catch (Exception exception) {
    		throw exception;
    	} finally {
    	  dbManager.close();
    	}

    	return flag;
    }

    /**
     * 转义SQL字符串常量中的单引号
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 将数值型参数规范为SQL数值常量
     */
    private static String numericSql(String value) {
        // Trims and parses through BigDecimal, so ' 5 ' becomes 5 and 1E+2 becomes 100; text that
        // is not a number throws NumberFormatException before the query runs, and the finally
        // block still closes the connection.
        return value == null ? null : new BigDecimal(value.trim()).toPlainString();
    }


}
