/*
 * Runs a caller-supplied query and reduces its result to one int.
 */
package com.sylarix.undwrt.resource.dtofactory.custom;

import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * 系统名称 : UNDERWRT
 * 文 件 名 : DBSqlExc.java
 */
public class DBSqlExc {
	    
	    /**
	     * 执行查询SQL语句，返回最后一行第一列的整数值
	     * @param strSQL 查询语句
	     * @param dbManager
	     * @return int,无记录时为0
	     */
	    public int checkSql(String strSQL,DBManager dbManager) throws SQLException,Exception{
	    	int intReturn=0;	    	
	    	try{
	    		ResultSet rs= dbManager.executeQuery(strSQL);
	    		while(rs.next()){
	    			// Each row overwrites the previous value, so rows 3, 5 and 9 give 9. No rows
	    			// leave 0, and SQL NULL also reads as 0.
	    			intReturn=rs.getInt(1);
	    		}
	    		rs.close();
	    		return intReturn;
	    	}
	    	catch(SQLException se){
	    		// Both catch blocks rethrow the same exception unchanged.
	    		throw se;
	    	}
	    	catch(Exception e){
	    		throw e;
	    	}
	    }
	
}
