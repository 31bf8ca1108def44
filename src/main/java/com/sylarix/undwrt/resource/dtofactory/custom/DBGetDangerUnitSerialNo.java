/*
 * Looks up the danger-unit serial numbers stored for one business number, picking the table and
 * key column from a one-letter business type: proposal, policy, endorsement or unit certificate.
 * The SQL is built with the number escaped as a string literal and run through the caller's
 * DBManager. Every row becomes a DTO carrying the business number and the danger number. A number
 * with no rows yields an empty list.
 */
package com.sylarix.undwrt.resource.dtofactory.custom;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.custom.CommonDangerUnitSerialNoDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title: DB组件类</p>
 * <p>Description:获取明细序号信息 </p>
 */

 public class DBGetDangerUnitSerialNo{
  
    private static final Log logger = LogFactory.getLog(DBGetDangerUnitSerialNo.class);
  
  
  /**
   * 获取业务号码和明细的序号  
   * @param BusinessNo：业务号码
   * @param BusinessType：业务类型(T、P、E、U)
   * @param dbManager：数据库管理对象
   * @throws Exception：查询异常
   * @return 业务号码和明细的序号返回对象集合(业务号码、明细号)
   */
  public Collection getDangerUnitNowSerialNo(String BusinessNo,String BusinessType,DBManager dbManager) throws Exception{
    String strQuery = null;    
    CommonDangerUnitSerialNoDto   CommonDto = null;
    //按业务类型获取危险单位数据。   
    if(BusinessType.equals("T")){  
     strQuery = "select proposalno, dangerno from prptdangerunit where proposalno='"+escapeSql(BusinessNo)+"'";
    }
    else if(BusinessType.equals("P")){
     strQuery = "select policyno, dangerno from prpcdangerunit where policyno='"+escapeSql(BusinessNo)+"'";  
    }
    else if(BusinessType.equals("E")){
     strQuery = "select endorseNo, dangerNo from prppdangerUnit where endorseNo ='"+escapeSql(BusinessNo)+"'";  
    }
    else if(BusinessType.equals("U")){
     strQuery = "select unitcertino, dangerNo from prpcdangermain where unitcertino ='"+escapeSql(BusinessNo)+"'";  
    } 
	
    // The guard skips building the log text when debug output is off.
    if (logger.isDebugEnabled()) {
      logger.debug("getDangerUnitNowSerialNo(String, String, DBManager) - " + strQuery);
    }

    ResultSet rs = dbManager.executeQuery(strQuery);
    Collection collection = new ArrayList();   
    while (rs.next()) {
      try {
          CommonDto = new CommonDangerUnitSerialNoDto();
          CommonDto.setBusinessNo(dbManager.getString(rs,1));
          CommonDto.setDangerNo(dbManager.getString(rs,2));          
          collection.add(CommonDto);
     }catch (Exception exception) {
        logger.error("getDangerUnitNowSerialNo(String, String, DBManager)", exception);
        throw new Exception("查询数据产生了错误");
     }

    }
    rs.close();
    if (logger.isDebugEnabled()) {
      logger.debug("getDangerUnitNowSerialNo(String, String, DBManager) - collection.size()= " + collection.size());
    }

    return collection;
  } 

  //转义SQL字符串常量中的单引号
  private static String escapeSql(String value){
    // Doubling each quote keeps it inside the literal, so A'B becomes A''B, and null passes
    // through unchanged.
    return value == null ? null : value.replace("'", "''");
  }
 
 }
