/*
 * Holds one public, static and non-final string that names a query data source.
 */
package com.sylarix.undwrt.query.util;

public class Constant {
	
	public static String QUERY_DATA_SOURCE = "ZaiBeiGyicDataSource";  //核心案件查询数据源  

}
