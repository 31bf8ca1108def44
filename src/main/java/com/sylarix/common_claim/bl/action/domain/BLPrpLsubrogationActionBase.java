/*
 * Stores and reads subrogation records (PrpLsubrogationDto). Each data method builds a fresh
 * DBPrpLsubrogation around the caller's DBManager and delegates to it. This class keeps no state
 * apart from a logger, so connection and transaction handling stay with the DBManager passed in.
 * The finders and the counter replace a blank filter with "1=1" before delegating.
 */
package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.common_claim.bl.action.resource.dtofactory.domain.DBPrpLsubrogation;
import com.sylarix.newClaim.dto.domain.PrpLsubrogationDto;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;
import java.util.Collection;

public class BLPrpLsubrogationActionBase {
	private static Logger logger = Logger
			.getLogger(BLPrpLsubrogationActionBase.class);

	public BLPrpLsubrogationActionBase() {

	}

	/**
	 * The DTO is written as given, so its key fields, registno and serialno, must already be set.
	 */
	public void insert(DBManager dbManager,
			PrpLsubrogationDto prpLsubrogationDto) throws Exception {
		DBPrpLsubrogation dbPrplsubrogation = new DBPrpLsubrogation(dbManager);
		dbPrplsubrogation.insert(prpLsubrogationDto);
	}

	/**
	 * Removes the single row named by the composite key registno plus serialno.
	 */
	public void delete(DBManager dbManager, String registno, int serialno)
			throws Exception {
		DBPrpLsubrogation dbPrplsubrogation = new DBPrpLsubrogation(dbManager);
		dbPrplsubrogation.delete(registno, serialno);
	}

	/**
	 * The conditions string is passed on unchanged. Unlike the finders, a blank string is not
	 * replaced with "1=1".
	 */
	public void deleteByConditions(DBManager dbManager, String conditions)
			throws Exception {
		DBPrpLsubrogation dbPrplsubrogation = new DBPrpLsubrogation(dbManager);
		dbPrplsubrogation.deleteByConditions(conditions);
	}

	public void update(DBManager dbManager,
			PrpLsubrogationDto prplsubrogationDto) throws Exception {
		DBPrpLsubrogation dbPrplsubrogation = new DBPrpLsubrogation(dbManager);
		dbPrplsubrogation.update(prplsubrogationDto);
	}

	public PrpLsubrogationDto findByPrimaryKey(DBManager dbManager,
			String registno, int serialno) throws Exception {
		DBPrpLsubrogation dbPrpLsubrogation = new DBPrpLsubrogation(dbManager);
		PrpLsubrogationDto prpLsubrogationDto = null;
		prpLsubrogationDto = dbPrpLsubrogation.findByPrimaryKey(registno,
				serialno);
		return prpLsubrogationDto;
	}

	/**
	 * Runs two queries in order, first the total count for the filter and then the rows of page
	 * pageNo with rowsPerPage rows. Both results go into the returned PageRecord.
	 */
	public PageRecord findByConditions(DBManager dbManager, String conditions,
			int pageNo, int rowsPerPage) throws Exception {
		DBPrpLsubrogation dbPrplsubrogation = new DBPrpLsubrogation(dbManager);
		Collection rptCol = new ArrayList();
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// The count query is given the where part that SqlUtils derives from conditions, not the
		// conditions string itself.
		int count = dbPrplsubrogation.getCount(SqlUtils
				.getWherePartForGetCount(conditions));
		rptCol = dbPrplsubrogation.findByConditions(conditions, pageNo,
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
		DBPrpLsubrogation dbPrplsubrogation = new DBPrpLsubrogation(dbManager);
		Collection rptCol = new ArrayList();
		// A whitespace-only filter such as "  " becomes "1=1". A null filter throws
		// NullPointerException at trim().
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		rptCol = dbPrplsubrogation.findByConditions(conditions);
		return rptCol;
	}

	public int getCount(DBManager dbManager, String wherePart) throws Exception {
		DBPrpLsubrogation dbPrplsubrogation = new DBPrpLsubrogation(dbManager);
		// The same blank-to-"1=1" rule as the finders applies, and a null wherePart throws
		// NullPointerException.
		if (wherePart.trim().length() == 0) {
			wherePart = "1=1";
		}
		int totalCount = dbPrplsubrogation.getCount(wherePart);
		return totalCount;
	}
}
