/*
 * Lists the item kinds configured for a risk code as code and name pairs, ordered by code
 * descending. A subquery collects the ItemKind codes that prpdcoderisk links either to the given
 * risk or to the shared code '0000'. The outer query then reads the names of those codes from
 * prpdcode. Each row is copied into its own DTO, and a risk with no configured kinds gives an
 * empty list.
 */
package com.sylarix.undwrt.resource.dtofactory.custom;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.custom.DangerExItemKindDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBGetExItemKind{

  private static final Log logger = LogFactory.getLog(DBGetExItemKind.class);

  public DBGetExItemKind(){
  }

  public Collection getDangerExItemKind(String riskCode,DBManager dbManager) throws Exception{
  
    String strQuery = null;   
    DangerExItemKindDto dangerExItemKindDto = null;
    
    
    // The subquery is used with IN, so a code linked to both the risk and '0000' still matches its
    // prpdcode rows only once. The outer codetype test keeps out rows of other code types that
    // share the same code.
    strQuery = "select codecode, codecname from prpdcode where "
              +" codecode in (select codecode from prpdcoderisk where codetype='ItemKind' and (riskcode='"+escapeSql(riskCode)+"' or riskcode = '0000')) "//查询某个险种配置的明细险类型
              +"and codetype='ItemKind'"
              +" Order by codecode desc";    
                    
    if (logger.isDebugEnabled()) {
      logger.debug("getDangerExItemKind(String, DBManager) - " + strQuery);
    }

    ResultSet rs = dbManager.executeQuery(strQuery);
    Collection collection = new ArrayList();   
    while (rs.next()) {
      try {
        dangerExItemKindDto = new DangerExItemKindDto();
        dangerExItemKindDto.setItemCode(dbManager.getString(rs,1));
        dangerExItemKindDto.setItemName(dbManager.getString(rs,2));
		// allItemKind receives the same name column as itemName.
		dangerExItemKindDto.setAllItemKind(dbManager.getString(rs,2));
        collection.add(dangerExItemKindDto);
     }catch (Exception exception) {
        logger.error("getDangerExItemKind(String, DBManager)", exception);
        throw new Exception("查询数据产生了错误");
     }

    }
    rs.close();
    

    return collection;
  }

  //转义SQL字符串常量中的单引号
  private static String escapeSql(String value){
    return value == null ? null : value.replace("'", "''");
  }
 
 
}
