/*
 * Adds batch insert and delete of SWfModelUse records to the single-record operations; both hand
 * the whole collection to one DBSWfModelUse call over the caller's DBManager.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.SWfModelUseDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBSWfModelUse;

import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLSWfModelUseAction extends BLSWfModelUseActionBase {

  private static Log logger = LogFactory.getLog(BLSWfModelUseAction.class);

  public void convertDto(DBManager dbManager,SWfModelUseDto sWfModelUseDto,String mode) throws Exception{
  }
  
  /**
   * 批量删除,参数为SWfModelUseDto的集合
   */
  public void deleteAll(DBManager dbManager,Collection serialNoAndResultNo) throws Exception{
		 DBSWfModelUse dbWfModeluse = new DBSWfModelUse(dbManager);
		 dbWfModeluse.deleteAll(serialNoAndResultNo);
  }

  /**
   * 批量增加,参数为SWfModelUseDto的集合
   */  
  public void insertAll(DBManager dbManager,Collection serialNoAndResultNo) throws Exception{
		 DBSWfModelUse dbWfModeluse = new DBSWfModelUse(dbManager);
		 // Like deleteAll, the whole collection goes to the data layer in one call with no
		 // filtering or checks here, so its contents alone decide what is written.
		 dbWfModeluse.insertAll(serialNoAndResultNo);
  }
}
