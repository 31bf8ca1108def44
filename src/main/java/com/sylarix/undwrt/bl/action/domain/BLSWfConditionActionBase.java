/*
 * Wraps the SWfCondition table behind a uniform set of insert, read, update, delete and count
 * operations, each addressed either by a four-part numeric key of model, path, condition and
 * serial number or by a free-form condition string. Each call creates its own DBSWfCondition on
 * the DBManager passed in and forwards to it, so nothing is carried between calls. Before any
 * query or count, an empty condition is widened to "1=1" so the data layer always receives a
 * predicate.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.SWfConditionDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBSWfCondition;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLSWfConditionActionBase {

  private static Log logger = LogFactory.getLog(BLSWfConditionActionBase.class);

  /**
   * insert SWfCondition
   */
  public void insert(DBManager dbManager,SWfConditionDto sWfConditionDto)throws Exception{
    DBSWfCondition dbSWfCondition = new DBSWfCondition(dbManager);
    dbSWfCondition.insert(sWfConditionDto);
  }
  
  /**
   * delete SWfCondition
   */
  public void delete(DBManager dbManager,int modelNo,int pathNo,int conditionNo,int serialNo)throws Exception{
    DBSWfCondition dbSWfCondition = new DBSWfCondition(dbManager);
    // All four numbers together identify one row, passed to the data layer in the order model,
    // path, condition, serial.
    dbSWfCondition.delete(modelNo,pathNo,conditionNo,serialNo);
  }
  
  /**
   * Delete by Conditions a collection of SWfCondition DTO.
   */
  public void deleteByConditions(DBManager dbManager,String conditions)throws Exception{
    DBSWfCondition dbSWfCondition = new DBSWfCondition(dbManager);
    dbSWfCondition.deleteByConditions(conditions);
  }
  
  /**
   * update SWfCondition
   */
  public void update(DBManager dbManager,SWfConditionDto sWfConditionDto)throws Exception{
    DBSWfCondition dbSWfCondition = new DBSWfCondition(dbManager);
    dbSWfCondition.update(sWfConditionDto);
  }
  
  /**
   * Find SWfCondition by its primary key.
   */
  public SWfConditionDto findByPrimaryKey(DBManager dbManager,int modelNo,int pathNo,int conditionNo,int serialNo)throws Exception{
    DBSWfCondition dbSWfCondition = new DBSWfCondition(dbManager);
    SWfConditionDto sWfConditionDto = null;
    // The data layer's result is returned directly, with no checks added here.
    sWfConditionDto = dbSWfCondition.findByPrimaryKey(modelNo,pathNo,conditionNo,serialNo);
    return sWfConditionDto;
  }
  
  /**
   * Find a collection of SWfCondition by conditions and pagination.
   */
  public PageRecord findByConditions(DBManager dbManager,String conditions,int pageNo,int rowsPerPage)throws Exception{
    DBSWfCondition dbSWfCondition = new DBSWfCondition(dbManager);
    Collection collection = new ArrayList();
     if(conditions.trim().length() == 0   ){
      conditions = "1=1" ;
    }
    // The count is taken first and does not depend on pageNo or rowsPerPage: with conditions
    // "ModelNo=2", pageNo 3 and rowsPerPage 10, every matching row is counted while only page 3 is
    // fetched below.
    int recordCount = dbSWfCondition.getCount(
    SqlUtils.getWherePartForGetCount(conditions)
    );
    
   
    collection = dbSWfCondition.findByConditions(conditions,pageNo,rowsPerPage);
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
   * Find a collection of SWfCondition by conditions.
   */
  public Collection findByConditions(DBManager dbManager,String conditions)throws Exception{
    DBSWfCondition dbSWfCondition = new DBSWfCondition(dbManager);
    Collection collection = new ArrayList();
     if(conditions.trim().length() == 0   ){
		// Same blank handling as the paged search; a null here fails on trim() before any database
		// call.
		conditions = "1=1" ;
    }
    collection = dbSWfCondition.findByConditions(conditions);
    return collection;
  }
  
  /**
   * Get Count by conditions.
   */
  public int getCount(DBManager dbManager,String conditions)throws Exception{
    DBSWfCondition dbSWfCondition = new DBSWfCondition(dbManager);
    // getCount also substitutes "1=1", so a blank condition counts every row in the table.
    if(conditions.trim().length() == 0   ){
      conditions = "1=1" ;
    }
   
    int n = 0;
    n = dbSWfCondition.getCount(conditions);
    return n;
  }
  
}
