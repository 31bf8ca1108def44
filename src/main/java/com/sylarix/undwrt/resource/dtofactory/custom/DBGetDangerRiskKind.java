/*
 * Lists the RiskClass codes tied to a risk code, pairing each code with its name from prpdcode.
 * getDangerRiskKind selects the codes listed in prpdcoderisk for the riskCode and maps each row to
 * a DangerRiskKindDto. It throws when nothing matches, so callers get either a non-empty
 * collection or an exception.
 */
package com.sylarix.undwrt.resource.dtofactory.custom;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.custom.DangerRiskKindDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 通过险种代码查询所有差险种相关的风险类别代码信息
 */
public class DBGetDangerRiskKind {
  private static final Log  logger = LogFactory.getLog(DBGetDangerRiskKind.class);

    public DBGetDangerRiskKind() {
    }
    /**
     * 通过险种代码查询所有差险种相关的风险类别代码信息
     * @param riskCode  险种代码信息
     * @param dbManager
     * @return
     * @throws Exception SQL异常
     */
    public Collection getDangerRiskKind(String riskCode, DBManager dbManager) throws Exception {
      String statementStr = null;
      Collection collection = null;
      DangerRiskKindDto dangerRiskKindDto = null;

    // Both the outer query and the subquery filter on codetype RiskClass, so a code value that is
    // shared with another code type is not picked up.
    statementStr = "select codecode, codecname from prpdcode where "+
                   " codecode in (select codecode from prpdcoderisk where "+
                   "codetype='RiskClass' and riskcode='"+escapeSql(riskCode)+"') and "+
                   "codetype='RiskClass'";
      if(logger.isDebugEnabled())
      {
    	  logger.debug("getDangerRiskKind(String, DBManager) - " + statementStr);
      }
      ResultSet resultSet = dbManager.executeQuery(statementStr);
      collection = (Collection)new ArrayList();
      while (resultSet.next()) {
          try {
              dangerRiskKindDto = new DangerRiskKindDto();
              dangerRiskKindDto.setRiskKindCode(dbManager.getString(resultSet, 1));
              dangerRiskKindDto.setRiskKindName(dbManager.getString(resultSet, 2));
              collection.add(dangerRiskKindDto);
          } catch (Exception e) {
            logger.error("getDangerRiskKind(String, DBManager)", e);
              throw new Exception("查询数据产生了错误");
          }
      }
      resultSet.close();

      // An empty result is treated as an error rather than returned as an empty collection.
      if(collection.size()==0){
    	  throw new Exception("代码表中没有该险种相关的风险类别代码信息");
      }
      return collection;
  }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
