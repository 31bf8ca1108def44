/*
 * Stores and reads item-kind records keyed by policyno, itemkindno (an int) and registno. Each
 * data method builds a new DBPrplitemkind over the caller's DBManager and delegates to it, so this
 * class keeps no state beyond a logger. Finders and the counter normalise a blank filter to "1=1".
 * The paged finder combines a count and one page of rows into a PageRecord.
 */
package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.common_claim.bl.action.resource.dtofactory.domain.DBPrplitemkind;
import com.sylarix.common_claim.dto.custom.PrplitemkindDto;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;
import java.util.Collection;

public class BLPrplitemkindActionBase {
	
	private static Logger logger = Logger.getLogger(BLPrplitemkindActionBase.class);
	
	public BLPrplitemkindActionBase() {
		
	}
	
	/**
	 * The DTO is written as given, so its key fields must already be set.
	 */
	public void insert(DBManager dbManager, PrplitemkindDto prplitemkindDto)
			throws Exception {
		DBPrplitemkind dbPrplitemkind = new DBPrplitemkind(dbManager);
		dbPrplitemkind.insert(prplitemkindDto);
	}

	/**
	 * The key order is policyno, itemkindno, registno, with itemkindno as an int rather than a
	 * string.
	 */
	public void delete(DBManager dbManager, String policyno, int itemkindno,
			String registno) throws Exception {
		DBPrplitemkind dbPrplitemkind = new DBPrplitemkind(dbManager);
		dbPrplitemkind.delete(policyno, itemkindno, registno);
	}

	/**
	 * Conditions are passed through unchanged, and an empty string is not rewritten to "1=1".
	 */
	public void deleteByConditions(DBManager dbManager, String conditions)
			throws Exception {
		DBPrplitemkind dbPrplitemkind = new DBPrplitemkind(dbManager);
		dbPrplitemkind.deleteByConditions(conditions);
	}

	public void update(DBManager dbManager, PrplitemkindDto prplitemkindDto)
			throws Exception {
		DBPrplitemkind dbPrplitemkind = new DBPrplitemkind(dbManager);
		dbPrplitemkind.update(prplitemkindDto);
	}

	/**
	 * Looks up by the same three-part key and returns whatever the helper yields.
	 */
	public PrplitemkindDto findByPrimaryKey(DBManager dbManager,
			String policyno, int itemkindno, String registno) throws Exception {
		DBPrplitemkind dbPrplitemkind = new DBPrplitemkind(dbManager);
		PrplitemkindDto prplitemkindDto = null;
		prplitemkindDto = dbPrplitemkind.findByPrimaryKey(policyno, itemkindno,
				registno);
		return prplitemkindDto;
	}

	/**
	 * The total count is queried first, then page pageNo of rowsPerPage rows, and both go into the
	 * PageRecord.
	 */
	public PageRecord findByConditions(DBManager dbManager, String conditions,
			int pageNo, int rowsPerPage) throws Exception {
		DBPrplitemkind dbPrplitemkind = new DBPrplitemkind(dbManager);
		Collection rptCol = new ArrayList();
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// SqlUtils derives the where part for counting from the full conditions, and that derived
		// string is what gets counted.
		int count = dbPrplitemkind.getCount(SqlUtils
				.getWherePartForGetCount(conditions));
		rptCol = dbPrplitemkind.findByConditions(conditions, pageNo,
				rowsPerPage);
		PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage,
				rptCol);
		return pageRecord;
	}

	/**
	 * 返回没有cache的实现
	 */
	public Collection findByConditions(DBManager dbManager, String conditions)
			throws Exception {
		DBPrplitemkind dbPrplitemkind = new DBPrplitemkind(dbManager);
		Collection rptCol = new ArrayList();
		// A filter of only spaces becomes "1=1". A null filter throws NullPointerException.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		rptCol = dbPrplitemkind.findByConditions(conditions);
		return rptCol;
	}

	/**
	 * 返回没有cache的实现
	 */
	public int getCount(DBManager dbManager, String conditions) throws Exception {
		DBPrplitemkind dbPrplitemkind = new DBPrplitemkind(dbManager);
		// Blank input becomes "1=1" before the count, and null input throws NullPointerException.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		int rtnCount = dbPrplitemkind.getCount(conditions);
		return rtnCount;
	}
}
