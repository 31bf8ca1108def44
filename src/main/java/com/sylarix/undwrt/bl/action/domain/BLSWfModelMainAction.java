/*
 * Extends the SWfModelMain operations with getNewModelNo, which asks DBSWfModelMain for a new
 * model number.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.SWfModelMainDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBSWfModelMain;

import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLSWfModelMainAction extends BLSWfModelMainActionBase {

  private static Log logger = LogFactory.getLog(BLSWfModelMainAction.class);

  public void convertDto(DBManager dbManager,SWfModelMainDto sWfModelMainDto,String mode) throws Exception{
  }

  /*
   *取得一个新的模型编号-流水号
   */
  public int getNewModelNo(DBManager dbManager) throws SQLException, Exception {

    DBSWfModelMain dbWfMode = new DBSWfModelMain(dbManager);
    // The -1 starting value is never returned: the result comes straight from getNewModelNo, and
    // both catch blocks rethrow the caught exception unchanged.
    int newModelNo = -1;
     
    try {
      newModelNo = dbWfMode.getNewModelNo();      
      return newModelNo;
    } 
    catch (SQLException se) {
      throw se;
    } 
    catch (Exception e) {
      throw e;
    }
  }  
}
