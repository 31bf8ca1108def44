/*
 * Service layer for recovery adjustment rows, keyed by the single field recoveryno. Each method
 * creates a DBPrplrecoveryadjustment on the caller's DBManager and delegates to it, so every call
 * shares that manager's connection. Finders and getCount turn a blank condition into 1=1 so that
 * it matches every row. The paged variant returns a PageRecord built from a total count and one
 * page.
 */
package com.sylarix.newClaim.bl.action.domain;

import com.sylarix.newClaim.dto.domain.PrplrecoveryadjustmentDto;
import com.sylarix.newClaim.resource.dtofactory.domain.DBPrplrecoveryadjustment;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;
import java.util.Collection;

public class BLPrplrecoveryadjustmentActionBase {
	
	private static Logger logger = Logger.getLogger(BLPrplrecoveryadjustmentActionBase.class);
	
	public void insert(DBManager dbManager, PrplrecoveryadjustmentDto prplrecoveryadjustmentDto) throws Exception {
		DBPrplrecoveryadjustment dbPrplrecoveryadjustment = new DBPrplrecoveryadjustment(dbManager);
		dbPrplrecoveryadjustment.insert(prplrecoveryadjustmentDto);
	}
	
	/**
	 * Deletes by recoveryno alone, the same key findByPrimaryKey uses.
	 */
	public void delete(DBManager dbManager, String recoveryno) throws Exception {
		DBPrplrecoveryadjustment dbPrplrecoveryadjustment = new DBPrplrecoveryadjustment(dbManager);
		dbPrplrecoveryadjustment.delete(recoveryno);
	}
	
	/**
	 * The condition reaches the DAO unchanged; a blank string is not replaced with 1=1 here.
	 */
	public void deleteByConditions(DBManager dbManager, String conditions) throws Exception {
        DBPrplrecoveryadjustment dbPrplrecoveryadjustment = new DBPrplrecoveryadjustment(dbManager);
        dbPrplrecoveryadjustment.deleteByConditions(conditions);
    }
	
	public void update(DBManager dbManager, PrplrecoveryadjustmentDto prplrecoveryadjustmentDto) throws Exception {
		DBPrplrecoveryadjustment dbPrplrecoveryadjustment = new DBPrplrecoveryadjustment(dbManager);
		dbPrplrecoveryadjustment.update(prplrecoveryadjustmentDto);
	}
	
	/**
	 * The null initial value is always overwritten by the DAO's result.
	 */
	public PrplrecoveryadjustmentDto findByPrimaryKey(DBManager dbManager, String recoveryno) throws Exception {
		DBPrplrecoveryadjustment dbPrplrecoveryadjustment = new DBPrplrecoveryadjustment(dbManager);
		PrplrecoveryadjustmentDto prplrecoveryadjustmentDto = null;
		prplrecoveryadjustmentDto = dbPrplrecoveryadjustment.findByPrimaryKey(recoveryno);
		return prplrecoveryadjustmentDto;
	}
	
	/**
	 * Runs two queries: a count over the WHERE part from SqlUtils.getWherePartForGetCount, then
	 * the page itself with the full conditions. For example, blank conditions with pageNo 2 and
	 * rowsPerPage 10 become 1=1, counting all rows and fetching the second page of ten.
	 */
	public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBPrplrecoveryadjustment dbPrplrecoveryadjustment = new DBPrplrecoveryadjustment(dbManager);
        Collection collection = new ArrayList();
        // A null condition throws NullPointerException at trim, as in the other finders.
        if (conditions.trim().length() == 0)
			conditions = "1=1";
        int count = dbPrplrecoveryadjustment.getCount(SqlUtils.getWherePartForGetCount(conditions));
        collection = dbPrplrecoveryadjustment.findByConditions(conditions, pageNo, rowsPerPage);
        // Arguments are count, pageNo, the literal 1, rowsPerPage and the fetched rows.
        PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, collection);
		return pageRecord;
	}
	
	public Collection findByConditions(DBManager dbManager, String conditions) throws
			Exception {
		DBPrplrecoveryadjustment dbPrplrecoveryadjustment = new DBPrplrecoveryadjustment(dbManager);
		Collection collection = new ArrayList();
		// A blank condition becomes 1=1, so blank input returns every row instead of none.
		if (conditions.trim().length() == 0)
			conditions = "1=1";
		collection = dbPrplrecoveryadjustment.findByConditions(conditions);
		return collection;
	}
	
	/**
	 * The count uses the conditions directly, without the getWherePartForGetCount step of the
	 * paged finder.
	 */
	public int getCount(DBManager dbManager, String conditions) throws Exception {
		DBPrplrecoveryadjustment dbPrplrecoveryadjustment = new DBPrplrecoveryadjustment(dbManager);
		if (conditions.trim().length() == 0)
			conditions = "1=1";
		int count = dbPrplrecoveryadjustment.getCount(conditions);
		return count;
	}

}
