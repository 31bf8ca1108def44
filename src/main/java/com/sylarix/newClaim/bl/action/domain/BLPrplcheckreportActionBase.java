/*
 * Service layer for check report rows, keyed by registno and serialno. Each method creates a
 * DBPrplcheckreport on the caller's DBManager and delegates to it, so all calls share that
 * manager's connection. The finders and getCount replace a blank condition with 1=1, so blank
 * means every row. The paged finder combines a row count and one page of rows into a PageRecord.
 */
package com.sylarix.newClaim.bl.action.domain;

import com.sylarix.newClaim.dto.domain.PrplcheckreportDto;
import com.sylarix.newClaim.resource.dtofactory.domain.DBPrplcheckreport;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;
import java.util.Collection;

public class BLPrplcheckreportActionBase {
	
	private static Logger logger = Logger.getLogger(BLPrplcheckreportActionBase.class);
	
	public void insert(DBManager dbManager, PrplcheckreportDto prplcheckreportDto) throws Exception {
		DBPrplcheckreport dbPrplcheckreport = new DBPrplcheckreport(dbManager);
		dbPrplcheckreport.insert(prplcheckreportDto);
	}
	
	/**
	 * The whole collection goes to the DAO in a single call.
	 */
	public void insertAll(DBManager dbManager, Collection collection) throws Exception {
		DBPrplcheckreport dbPrplcheckreport = new DBPrplcheckreport(dbManager);
		dbPrplcheckreport.insertAll(collection);
	}
	
	public void delete(DBManager dbManager, String registno, String serialno) throws Exception {
		DBPrplcheckreport dbPrplcheckreport = new DBPrplcheckreport(dbManager);
		dbPrplcheckreport.delete(registno, serialno);
	}
	
	/**
	 * Unlike the finders, the condition is passed through unchanged, with no blank-condition
	 * substitution.
	 */
	public void deleteByConditions(DBManager dbManager, String conditions) throws Exception {
        DBPrplcheckreport dbPrplcheckreport = new DBPrplcheckreport(dbManager);
        dbPrplcheckreport.deleteByConditions(conditions);
    }
	
	public void update(DBManager dbManager, PrplcheckreportDto prplcheckreportDto) throws Exception {
		DBPrplcheckreport dbPrplcheckreport = new DBPrplcheckreport(dbManager);
		dbPrplcheckreport.update(prplcheckreportDto);
	}
	
	/**
	 * Returns whatever the DAO returns; the null it starts with is always overwritten.
	 */
	public PrplcheckreportDto findByPrimaryKey(DBManager dbManager, String registno, String serialno) throws Exception {
		DBPrplcheckreport dbPrplcheckreport = new DBPrplcheckreport(dbManager);
		PrplcheckreportDto prplcheckreportDto = null;
		prplcheckreportDto = dbPrplcheckreport.findByPrimaryKey(registno, serialno);
		return prplcheckreportDto;
	}
	
	/**
	 * The count and the page are two separate queries. The count uses the WHERE part that
	 * SqlUtils.getWherePartForGetCount derives from the conditions, while the page query gets the
	 * full conditions. With blank input, conditions becomes 1=1, the count covers all rows, and
	 * the collection holds page pageNo of rowsPerPage rows.
	 */
	public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBPrplcheckreport dbPrplcheckreport = new DBPrplcheckreport(dbManager);
        Collection collection = new ArrayList();
        // A null condition throws NullPointerException at trim, here and in the other finders.
        if (conditions.trim().length() == 0)
			conditions = "1=1";
        int count = dbPrplcheckreport.getCount(SqlUtils.getWherePartForGetCount(conditions));
        collection = dbPrplcheckreport.findByConditions(conditions, pageNo, rowsPerPage);
        // Arguments are count, pageNo, the literal 1, rowsPerPage and the page's rows.
        PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, collection);
		return pageRecord;
	}
	
	public Collection findByConditions(DBManager dbManager, String conditions) throws
			Exception {
		DBPrplcheckreport dbPrplcheckreport = new DBPrplcheckreport(dbManager);
		Collection collection = new ArrayList();
		if (conditions.trim().length() == 0)
			conditions = "1=1";
		collection = dbPrplcheckreport.findByConditions(conditions);
		return collection;
	}
	
	/**
	 * The conditions go to the DAO unchanged, without the getWherePartForGetCount step the paged
	 * finder uses.
	 */
	public int getCount(DBManager dbManager, String conditions) throws Exception {
		DBPrplcheckreport dbPrplcheckreport = new DBPrplcheckreport(dbManager);
		if (conditions.trim().length() == 0)
			conditions = "1=1";
		int count = dbPrplcheckreport.getCount(conditions);
		return count;
	}

}
