/*
 * Manages SWfModelUse records, each identified by a model number together with risk and company
 * code strings, through single-row insert, update and delete, key lookup, condition-string search
 * with or without paging, counting and condition-string delete. A new DBSWfModelUse is made inside
 * every method from the DBManager argument and does the actual work, so this class adds only
 * argument passing and the blank-condition default. The paged search makes two data-layer calls, a
 * count and then a page fetch.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.SWfModelUseDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBSWfModelUse;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLSWfModelUseActionBase {

  private static Log logger = LogFactory.getLog(BLSWfModelUseActionBase.class);

  /**
   * insert SWfModelUse
   */
  public void insert(DBManager dbManager,SWfModelUseDto sWfModelUseDto)throws Exception{
    DBSWfModelUse dbSWfModelUse = new DBSWfModelUse(dbManager);
    dbSWfModelUse.insert(sWfModelUseDto);
  }
  
  /**
   * delete SWfModelUse
   */
  public void delete(DBManager dbManager,int modelNo,String riskCode,String comCode)throws Exception{
    DBSWfModelUse dbSWfModelUse = new DBSWfModelUse(dbManager);
    // The key mixes one integer and two strings; the strings are passed on without trimming or
    // null checks.
    dbSWfModelUse.delete(modelNo,riskCode,comCode);
  }
  
  /**
   * Delete by Conditions a collection of SWfModelUse DTO.
   */
  public void deleteByConditions(DBManager dbManager,String conditions)throws Exception{
    DBSWfModelUse dbSWfModelUse = new DBSWfModelUse(dbManager);
    dbSWfModelUse.deleteByConditions(conditions);
  }
  
  /**
   * update SWfModelUse
   */
  public void update(DBManager dbManager,SWfModelUseDto sWfModelUseDto)throws Exception{
    DBSWfModelUse dbSWfModelUse = new DBSWfModelUse(dbManager);
    dbSWfModelUse.update(sWfModelUseDto);
  }
  
  /**
   * Find SWfModelUse by its primary key.
   */
  public SWfModelUseDto findByPrimaryKey(DBManager dbManager,int modelNo,String riskCode,String comCode)throws Exception{
    DBSWfModelUse dbSWfModelUse = new DBSWfModelUse(dbManager);
    SWfModelUseDto sWfModelUseDto = null;
    sWfModelUseDto = dbSWfModelUse.findByPrimaryKey(modelNo,riskCode,comCode);
    return sWfModelUseDto;
  }
  
  /**
   * Find a collection of SWfModelUse by conditions and pagination.
   */
  public PageRecord findByConditions(DBManager dbManager,String conditions,int pageNo,int rowsPerPage)throws Exception{
    DBSWfModelUse dbSWfModelUse = new DBSWfModelUse(dbManager);
    Collection collection = new ArrayList();
     // Blank input is replaced by the always-true "1=1" before both the count and the fetch, so
     // neither data-layer call gets an empty where part.
     if(conditions.trim().length() == 0   ){
      conditions = "1=1" ;
    }
    int recordCount = dbSWfModelUse.getCount(
    SqlUtils.getWherePartForGetCount(conditions)
    );
    
   
    collection = dbSWfModelUse.findByConditions(conditions,pageNo,rowsPerPage);
    // The third argument is the fixed value 1; recordCount comes from the count, pageNo from the
    // caller, and collection from the fetch just above.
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
   * Find a collection of SWfModelUse by conditions.
   */
  public Collection findByConditions(DBManager dbManager,String conditions)throws Exception{
    DBSWfModelUse dbSWfModelUse = new DBSWfModelUse(dbManager);
    Collection collection = new ArrayList();
     if(conditions.trim().length() == 0   ){
		conditions = "1=1" ;
    }
    collection = dbSWfModelUse.findByConditions(conditions);
    return collection;
  }
  
  /**
   * Get Count by conditions.
   */
  public int getCount(DBManager dbManager,String conditions)throws Exception{
    DBSWfModelUse dbSWfModelUse = new DBSWfModelUse(dbManager);
    // An empty condition string yields the total row count through "1=1"; a null one throws
    // NullPointerException from trim().
    if(conditions.trim().length() == 0   ){
      conditions = "1=1" ;
    }
   
    int n = 0;
    n = dbSWfModelUse.getCount(conditions);
    return n;
  }
  
}
