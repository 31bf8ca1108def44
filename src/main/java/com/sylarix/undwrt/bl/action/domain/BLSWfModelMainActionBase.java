/*
 * Gives SWfModelMain records, keyed by a single integer modelNo, the standard set of insert,
 * update, delete, keyed lookup, conditional search, paged search and count. Each method makes a
 * DBSWfModelMain on the supplied DBManager, forwards the call, and drops that object afterwards,
 * so the caller's DBManager is the only thing shared across calls. Searches and counts turn an
 * empty condition into "1=1", while deleteByConditions forwards its condition untouched.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.SWfModelMainDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBSWfModelMain;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLSWfModelMainActionBase {

  private static Log logger = LogFactory.getLog(BLSWfModelMainActionBase.class);

  /**
   * insert SWfModelMain
   */
  public void insert(DBManager dbManager,SWfModelMainDto sWfModelMainDto)throws Exception{
    DBSWfModelMain dbSWfModelMain = new DBSWfModelMain(dbManager);
    dbSWfModelMain.insert(sWfModelMainDto);
  }
  
  /**
   * delete SWfModelMain
   */
  public void delete(DBManager dbManager,int modelNo)throws Exception{
    DBSWfModelMain dbSWfModelMain = new DBSWfModelMain(dbManager);
    // Only modelNo identifies the row here, unlike the multi-column keys used for conditions and
    // model use.
    dbSWfModelMain.delete(modelNo);
  }
  
  /**
   * Delete by Conditions a collection of SWfModelMain DTO.
   */
  public void deleteByConditions(DBManager dbManager,String conditions)throws Exception{
    DBSWfModelMain dbSWfModelMain = new DBSWfModelMain(dbManager);
    dbSWfModelMain.deleteByConditions(conditions);
  }
  
  /**
   * update SWfModelMain
   */
  public void update(DBManager dbManager,SWfModelMainDto sWfModelMainDto)throws Exception{
    DBSWfModelMain dbSWfModelMain = new DBSWfModelMain(dbManager);
    dbSWfModelMain.update(sWfModelMainDto);
  }
  
  /**
   * Find SWfModelMain by its primary key.
   */
  public SWfModelMainDto findByPrimaryKey(DBManager dbManager,int modelNo)throws Exception{
    DBSWfModelMain dbSWfModelMain = new DBSWfModelMain(dbManager);
    SWfModelMainDto sWfModelMainDto = null;
    sWfModelMainDto = dbSWfModelMain.findByPrimaryKey(modelNo);
    return sWfModelMainDto;
  }
  
  /**
   * Find a collection of SWfModelMain by conditions and pagination.
   */
  public PageRecord findByConditions(DBManager dbManager,String conditions,int pageNo,int rowsPerPage)throws Exception{
    DBSWfModelMain dbSWfModelMain = new DBSWfModelMain(dbManager);
    Collection collection = new ArrayList();
     // A condition of "" or "  " becomes "1=1", so the page is drawn from every row; null
     // conditions throw NullPointerException on trim().
     if(conditions.trim().length() == 0   ){
      conditions = "1=1" ;
    }
    int recordCount = dbSWfModelMain.getCount(
    SqlUtils.getWherePartForGetCount(conditions)
    );
    
   
    // pageNo and rowsPerPage go only to this fetch; the count above ignores them, so for 45
    // matches and 10 rows per page, recordCount stays 45 on every page.
    collection = dbSWfModelMain.findByConditions(conditions,pageNo,rowsPerPage);
    PageRecord pageRecord = new PageRecord(
      recordCount,
      pageNo,
      1,
      rowsPerPage,
      collection
    );
    return pageRecord;
  }
  
  /**
   * Find a collection of SWfModelMain by conditions.
   */
  public Collection findByConditions(DBManager dbManager,String conditions)throws Exception{
    DBSWfModelMain dbSWfModelMain = new DBSWfModelMain(dbManager);
    Collection collection = new ArrayList();
     if(conditions.trim().length() == 0   ){
		conditions = "1=1" ;
    }
    collection = dbSWfModelMain.findByConditions(conditions);
    return collection;
  }
  
  /**
   * Get Count by conditions.
   */
  public int getCount(DBManager dbManager,String conditions)throws Exception{
    DBSWfModelMain dbSWfModelMain = new DBSWfModelMain(dbManager);
    // Here the given or substituted conditions go straight to getCount, without the SqlUtils step
    // that the paged search applies.
    if(conditions.trim().length() == 0   ){
      conditions = "1=1" ;
    }
   
    int n = 0;
    n = dbSWfModelMain.getCount(conditions);
    return n;
  }
  
}
