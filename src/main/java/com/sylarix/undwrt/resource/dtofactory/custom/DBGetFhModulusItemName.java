/*
 * Reads the distinct item code and item name pairs from the fhmodulus weight table that satisfy a
 * caller-supplied filter, and returns them as FhModulusDto objects. An empty result is treated as
 * an error rather than returned as an empty list.
 */
package com.sylarix.undwrt.resource.dtofactory.custom;

import com.sylarix.reins.out.dto.domain.FhModulusDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBGetFhModulusItemName{

  private static final Log logger = LogFactory.getLog(DBGetFhModulusItemName.class);

  public DBGetFhModulusItemName(){
  }

  public Collection getFhModulusItemName(String strCondition,String databaseName,DBManager dbManager) throws Exception{
    String strQuery = null;   
    FhModulusDto fhModulusDto = null;
    
    
    // strCondition is appended verbatim, so it must be a complete predicate without the WHERE
    // keyword, such as itemcode like 'A%'. Distinct collapses repeated pairs into one row.
    strQuery = "select distinct itemcode,itemname from fhmodulus where "+strCondition;
                    
    if (logger.isDebugEnabled()) {
      logger.debug("getFhModulusItemName(String, String, DBManager) - " + strQuery);
    }

    ResultSet rs = dbManager.executeQuery(strQuery);
    Collection collection = new ArrayList();   
    while (rs.next()) {
      try {
        fhModulusDto = new FhModulusDto();
        fhModulusDto.setItemCode(dbManager.getString(rs,1));
        fhModulusDto.setItemName(dbManager.getString(rs,2));
        collection.add(fhModulusDto);
     }catch (Exception exception) {
        logger.error("getFhModulusItemName(String, String, DBManager)", exception);
        throw new Exception("查询数据产生了错误");
     }

    }
    rs.close();
    
    // Because no rows raises an exception here, callers never receive an empty collection.
    if(collection.size()==0)        
        throw new Exception("权重系数表中没有相关的项目代码和项目名称信息");

    return collection;
  }
 
 
}
