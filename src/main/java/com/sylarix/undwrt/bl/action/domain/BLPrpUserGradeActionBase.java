/*
 * Provides table-level operations on UwGrade records keyed by user code plus model, node and group
 * numbers: insert, update, delete by key or by a condition string, lookup by key, search with or
 * without paging, and row counting. Every method builds a fresh DBUwGrade over the caller's
 * DBManager and delegates to it, so the class keeps no per-call state and the caller decides which
 * connection the work runs on. The query and count methods replace a blank condition with "1=1"
 * before delegating.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwGradeDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBUwGrade;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Has no instance fields; the only field is a static logger.
 */
public class BLPrpUserGradeActionBase {

  private static Log logger = LogFactory.getLog(BLUwGradeActionBase.class);

  /**
   * insert UwGrade
   */
  public void insert(DBManager dbManager,UwGradeDto uwGradeDto)throws Exception{
		DBUwGrade dbUwGrade = new DBUwGrade(dbManager);
    dbUwGrade.insert(uwGradeDto);
  }
  
  /**
   * delete UwGrade
   */
  public void delete(DBManager dbManager,String userCode,int modelNo,int nodeNo,int groupNo)throws Exception{
		DBUwGrade dbUwGrade = new DBUwGrade(dbManager);
    dbUwGrade.delete(userCode,modelNo,nodeNo,groupNo);
  }
  
  /**
   * Delete by Conditions a collection of UwGrade DTO.
   */
  public void deleteByConditions(DBManager dbManager,String conditions)throws Exception{
		DBUwGrade dbUwGrade = new DBUwGrade(dbManager);
    // The condition string is handed on unchanged; unlike the query methods, a blank string is not
    // turned into "1=1" here.
    dbUwGrade.deleteByConditions(conditions);
  }
  
  /**
   * update UwGrade
   */
  public void update(DBManager dbManager,UwGradeDto uwGradeDto)throws Exception{
		DBUwGrade dbUwGrade = new DBUwGrade(dbManager);
    dbUwGrade.update(uwGradeDto);
  }
  
  /**
   * Find UwGrade by its primary key.
   */
  public UwGradeDto findByPrimaryKey(DBManager dbManager,String userCode,int modelNo,int nodeNo,int groupNo)throws Exception{
		DBUwGrade dbUwGrade = new DBUwGrade(dbManager);
    UwGradeDto uwGradeDto = null;
    uwGradeDto = dbUwGrade.findByPrimaryKey(userCode,modelNo,nodeNo,groupNo);
    return uwGradeDto;
  }
  
  /**
   * Find a collection of UwGrade by conditions and pagination.
   */
  public PageRecord findByConditions(DBManager dbManager,String conditions,int pageNo,int rowsPerPage)throws Exception{
    DBUwGrade dbUwGrade = new DBUwGrade(dbManager);
    Collection collection = new ArrayList();
     // conditions must not be null, since trim() would throw NullPointerException; a blank or
     // whitespace-only string becomes "1=1", a predicate true for every row, so "   " matches all
     // records.
     if(conditions.trim().length() == 0   ){
      conditions = "1=1" ;
    }
    // The total is counted over a where part that SqlUtils derives from the same conditions, while
    // the page itself is read with the conditions as given.
    int recordCount = dbUwGrade.getCount(
    SqlUtils.getWherePartForGetCount(conditions)
    );
    
   
    collection = dbUwGrade.findByConditions(conditions,pageNo,rowsPerPage);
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
   * Find a collection of UwGrade by conditions.
   */
  public Collection findByConditions(DBManager dbManager,String conditions)throws Exception{
    DBUwGrade dbUwGrade = new DBUwGrade(dbManager);
    Collection collection = new ArrayList();
     if(conditions.trim().length() == 0   ){
		conditions = "1=1" ;
    }
    collection = dbUwGrade.findByConditions(conditions);
    return collection;
  }
  
  /**
   * Get Count by conditions.
   */
  public int getCount(DBManager dbManager,String conditions)throws Exception{
    DBUwGrade dbUwGrade = new DBUwGrade(dbManager);
    if(conditions.trim().length() == 0   ){
      conditions = "1=1" ;
    }
   
    int n = 0;
    n = dbUwGrade.getCount(conditions);
    return n;
  }
  
}
