/*
 * Finds the model number of an active workflow model for a model type, risk code and company code.
 * It joins SwfModelUse to SwfModelMain on ModelNo and keeps only rows whose ModelStatus is '1'.
 * The three text values are escaped by quote before they go into the SQL. The query clauses are
 * separated by tab characters, which act as whitespace.
 */
package com.sylarix.undwrt.resource.dtofactory.custom;

import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 系统名称 : UNDERWRT
 * 文 件 名 : DBWfModelAndUse.java
 */
public class DBWfModelAndUse {
	
	    private static final Log logger = LogFactory.getLog(DBWfModelAndUse.class);

	    /**
	     * 根据 模型类型、险种代码、机构编码 获得模型号
	     * @param modelType 模型类型
	     * @param riskCode 险种代码
	     * @param comCode 机构代码
	     * @param dbManager
	     * @return int 模型号
	     */
	    public int getModelNo(String modelType,String riskCode,
	    		                        String comCode,DBManager dbManager) throws SQLException,Exception {
	    	    // 声明一个结果集
	    		ResultSet result;	    
	    	    // 模型号
	            int modelNo = 0;
	            // 查询的SQL
	            String statementStr = " SELECT a.ModelNo FROM SwfModelUse a,SwfModelMain b "
	            	                            + " WHERE b.ModelType = '"+ quote(modelType) +"'"
	            	                            + "\tAND b.ModelNo = a.ModelNo"
	            	                            + "\tAND a.riskcode ='"+ quote(riskCode) +"'"
	            	                            + "\tAND a.comcode='"+ quote(comCode) +"'"
	            	                            + "\tAND a.ModelStatus = '1'";
	            // 查询数据
	            result = dbManager.executeQuery(statementStr);
	            // 遍历结果集
	            while (result.next()) {
	                // Each row overwrites modelNo, so with several matches the result is the last
	                // row returned; the query has no ORDER BY. No match returns 0.
	                try {
	                    modelNo = dbManager.getInt(result, 1);
	                } catch (Exception e) {
	                    // A failed read is logged and the loop goes on, leaving modelNo at its
	                    // previous value.
	                    logger.error("getModelNo(String, String, String, DBManager)", e); 
	                }
	            }
	            result.close();
	            return modelNo;
	    }

	    /**
	     * Doubles each single quote, so a'b becomes a''b; null stays null.
	     */
	    private static String quote(String value) {
	            return value == null ? null : value.replace("'", "''");
	    }
}
