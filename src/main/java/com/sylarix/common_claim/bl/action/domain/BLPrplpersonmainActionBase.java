/*
 * Forwards each request for prplpersonmain data to a new DBPrplpersonmain built on the caller's
 * DBManager, so every method runs on that manager's connection and holds nothing afterwards. Rows
 * are keyed by registno with a long familyno. They can be inserted one at a time or as a
 * collection, and read by key, by condition string with or without paging, or through
 * findBySurveConditions, which also takes a table name and a flag. Every read turns a blank
 * condition into 1=1 so it matches all rows.
 */
package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.common_claim.bl.action.resource.dtofactory.domain.DBPrplpersonmain;
import com.sylarix.common_claim.dto.custom.PrplpersonmainDto;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;
import java.util.Collection;

public class BLPrplpersonmainActionBase {
	private static Logger logger = Logger.getLogger(BLPrplpersonmainActionBase.class);

	/**
	 * Hands the whole collection to the DAO in one call; how the rows are written, and what
	 * happens on an empty collection, is left to DBPrplpersonmain.insertAll.
	 */
	public void insertAll(DBManager dbManager, Collection<PrplpersonmainDto> prplpersonmainDtoList) throws Exception {
		DBPrplpersonmain dbPrplpersonmain = new DBPrplpersonmain(dbManager);
		dbPrplpersonmain.insertAll(prplpersonmainDtoList);
	}

	public void insert(DBManager dbManager, PrplpersonmainDto prplpersonmainDto) throws Exception {
		DBPrplpersonmain dbPrplpersonmain = new DBPrplpersonmain(dbManager);
		dbPrplpersonmain.insert(prplpersonmainDto);
	}

	public void delete(DBManager dbManager, String registno, long familyno) throws Exception {
		DBPrplpersonmain dbPrplpersonmain = new DBPrplpersonmain(dbManager);
		dbPrplpersonmain.delete(registno,familyno);
	}

	public void deleteByConditions(DBManager dbManager, String conditions) throws Exception {
		DBPrplpersonmain dbPrplpersonmain = new DBPrplpersonmain(dbManager);
		dbPrplpersonmain.deleteByConditions(conditions);
	}

	public void update(DBManager dbManager, PrplpersonmainDto prplpersonmainDto) throws Exception {
		DBPrplpersonmain dbPrplpersonmain = new DBPrplpersonmain(dbManager);
		dbPrplpersonmain.update(prplpersonmainDto);
	}

	public PrplpersonmainDto findByPrimaryKey(DBManager dbManager, String registno, long familyno) throws Exception {
		DBPrplpersonmain dbPrplpersonmain = new DBPrplpersonmain(dbManager);
		PrplpersonmainDto prplpersonmainDto = null;
		prplpersonmainDto = dbPrplpersonmain.findByPrimaryKey(registno,familyno);
		return prplpersonmainDto;
	}

	public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBPrplpersonmain dbPrplpersonmain = new DBPrplpersonmain(dbManager);
		Collection<PrplpersonmainDto> prplpersonmains = new ArrayList<PrplpersonmainDto>();
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// The count is taken on the where part SqlUtils extracts from conditions and the page on
		// the full string, then both go into the PageRecord.
		int count = dbPrplpersonmain.getCount(SqlUtils.getWherePartForGetCount(conditions));
		prplpersonmains = dbPrplpersonmain.findByConditions(conditions, pageNo, rowsPerPage);
		PageRecord pageRecord = new PageRecord(count,pageNo,1,rowsPerPage,prplpersonmains);
		return pageRecord;
	}

	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		DBPrplpersonmain dbPrplpersonmain = new DBPrplpersonmain(dbManager);
		Collection<PrplpersonmainDto> prplpersonmains = new ArrayList<PrplpersonmainDto>();
		if (conditions.trim().length() == 0) {
			conditions= "1=1";
		}
		prplpersonmains = dbPrplpersonmain.findByConditions(conditions);

		return prplpersonmains;
	}

	/**
	 * Passes tableName and riskFlag through untouched and fixes the last two DAO arguments at 0,
	 * so callers cannot set them; the result is the DAO's collection, not the empty list created
	 * first.
	 */
	public Collection findBySurveConditions(DBManager dbManager, String conditions, String tableName, boolean riskFlag)
			throws Exception {
		DBPrplpersonmain dbPrplpersonmain = new DBPrplpersonmain(dbManager);
		Collection<PrplpersonmainDto> prplpersonmains = new ArrayList<PrplpersonmainDto>();
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		prplpersonmains = dbPrplpersonmain.findBySurveConditions(conditions, tableName, riskFlag, 0, 0);
		return prplpersonmains;
	}

	/**
	 * Counts with the condition string as given, not through SqlUtils.getWherePartForGetCount as
	 * the paged query does.
	 */
	public int getCount(DBManager dbManager, String conditions) throws Exception {
		DBPrplpersonmain dbPrplpersonmain = new DBPrplpersonmain(dbManager);
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		int count = dbPrplpersonmain.getCount(conditions);
		return count;
	}

}
