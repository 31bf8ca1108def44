/*
 * Stores and reads deduction-condition franchise records keyed by registno plus deductcondcode,
 * both strings. Each data method creates a new DBPrpldeductcondfranchise on the caller's DBManager
 * and forwards the call to it, so this class holds no shared state beyond its logger. Finders and
 * the counter normalise an empty filter to "1=1". The paged finder combines a count query and a
 * page query into one PageRecord.
 */
package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.common_claim.bl.action.resource.dtofactory.domain.DBPrpldeductcondfranchise;
import com.sylarix.common_claim.dto.custom.PrpldeductcondfranchiseDto;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;
import java.util.Collection;

public class BLPrpldeductcondfranchiseActionBase {
	
	private static Logger logger = Logger.getLogger(BLPrpldeductcondfranchiseActionBase.class);
	
	public BLPrpldeductcondfranchiseActionBase() {
		
	}
	
	/**
	 * The DTO is inserted as passed, and no field is checked or filled in at this layer.
	 */
	public void insert(DBManager dbManager, PrpldeductcondfranchiseDto prpldeductcondfranchiseDto) throws Exception {
		DBPrpldeductcondfranchise dbPrpldeductcondfranchise = new DBPrpldeductcondfranchise(dbManager);
		dbPrpldeductcondfranchise.insert(prpldeductcondfranchiseDto);
	}

	/**
	 * Deletes one row by the two-part string key, registno then deductcondcode, which must be
	 * given in that order.
	 */
	public void delete(DBManager dbManager,String registno,String deductcondcode) throws Exception {
		DBPrpldeductcondfranchise dbPrpldeductcondfranchise = new DBPrpldeductcondfranchise(dbManager);
		dbPrpldeductcondfranchise.delete(registno,deductcondcode);
	}

	/**
	 * The conditions string is forwarded untouched. A blank string is not turned into "1=1" here
	 * as it is in the finders.
	 */
	public void deleteByConditions(DBManager dbManager, String conditions) throws Exception {
		DBPrpldeductcondfranchise dbPrpldeductcondfranchise=new DBPrpldeductcondfranchise(dbManager);
		dbPrpldeductcondfranchise.deleteByConditions(conditions);
	}

	/**
	 * Update goes through the DBPrpldeductcondfranchise helper, which uses the key fields carried
	 * inside the DTO.
	 */
	public void update(DBManager dbManager, PrpldeductcondfranchiseDto prpldeductcondfranchiseDto) throws Exception {
		DBPrpldeductcondfranchise dbPrpldeductcondfranchise = new DBPrpldeductcondfranchise(dbManager);
		dbPrpldeductcondfranchise.update(prpldeductcondfranchiseDto);
		
	}

	/**
	 * Returns whatever the helper returns for the key pair, and this layer does not wrap it in any
	 * further check.
	 */
	public PrpldeductcondfranchiseDto findByPrimaryKey(DBManager dbManager,String registno,String deductcondcode) throws Exception {
		DBPrpldeductcondfranchise dbPrpldeductcondfranchise = new DBPrpldeductcondfranchise(dbManager);
		PrpldeductcondfranchiseDto prpldeductcondfranchiseDto = null;
		prpldeductcondfranchiseDto = dbPrpldeductcondfranchise.findByPrimaryKey(registno,deductcondcode);
		return prpldeductcondfranchiseDto;
	}

	/**
	 * The count runs before the page fetch, and both use the same normalised filter. For example,
	 * an empty conditions becomes "1=1" for both queries.
	 */
	public PageRecord findByConditions(DBManager dbManager,String conditions,int pageNo, int rowsPerPage) throws Exception {
		DBPrpldeductcondfranchise dbPrpldeductcondfranchise=new DBPrpldeductcondfranchise(dbManager);
		Collection rptCol=new ArrayList();
		if(conditions.trim().length()==0){
			conditions="1=1";
		}
		// SqlUtils turns the full conditions into the where part used for counting, and that
		// derived string is what getCount receives.
		int count=dbPrpldeductcondfranchise.getCount(SqlUtils.getWherePartForGetCount(conditions));
		rptCol=dbPrpldeductcondfranchise.findByConditions(conditions,pageNo, rowsPerPage);
		// The PageRecord is built from the total count, the requested page number and size, and
		// the fetched rows.
		PageRecord pageRecord=new PageRecord(count,pageNo,1,rowsPerPage,rptCol);
		return pageRecord;
	}

	/**
	 * 返回没有cache的实现
	 */
	public Collection findByConditions(DBManager dbManager, String conditions)throws Exception {
		DBPrpldeductcondfranchise dbPrpldeductcondfranchise=new DBPrpldeductcondfranchise(dbManager);
		Collection rptCol=new ArrayList();
		// Whitespace-only input such as " \t " trims to empty and becomes "1=1". A null filter
		// throws NullPointerException.
		if(conditions.trim().length()==0){
			conditions="1=1";
		}
		rptCol=dbPrpldeductcondfranchise.findByConditions(conditions);
		return rptCol;
	}

   public int getCount(DBManager dbManager, String wherePart) throws Exception {
  	  DBPrpldeductcondfranchise dbPrpldeductcondfranchise=new DBPrpldeductcondfranchise(dbManager);
  	  // An empty wherePart becomes "1=1" before counting, and a null wherePart throws
  	  // NullPointerException.
  	  if (wherePart.trim().length()==0){
  		  wherePart="1=1";
  	  }
  	  int totalCount=dbPrpldeductcondfranchise.getCount(wherePart);
      return totalCount;
	}	
}
