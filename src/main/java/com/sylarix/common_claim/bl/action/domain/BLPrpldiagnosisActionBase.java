/*
 * Stores and reads diagnosis records keyed by registno, personno and serialno, all strings. Each
 * data method creates a DBPrpldiagnosis on the caller's DBManager and delegates to it, so
 * connection and transaction scope belong to that DBManager. Finders and the counter map a blank
 * filter to "1=1". The paged finder returns a count and one page of rows together in a PageRecord.
 */
package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.common_claim.bl.action.resource.dtofactory.domain.DBPrpldiagnosis;
import com.sylarix.common_claim.dto.custom.PrpldiagnosisDto;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;
import java.util.Collection;

public class BLPrpldiagnosisActionBase {
	
	private static Logger logger = Logger.getLogger(BLPrpldiagnosisActionBase.class);
	
	public BLPrpldiagnosisActionBase() {
		
	}
	
	/**
	 * The DTO is inserted as given, so all three key fields must be filled beforehand.
	 */
	public void insert(DBManager dbManager, PrpldiagnosisDto prpldiagnosisDto)
			throws Exception {
		DBPrpldiagnosis dbPrpldiagnosis = new DBPrpldiagnosis(dbManager);
		dbPrpldiagnosis.insert(prpldiagnosisDto);
	}

	/**
	 * Deletes one row by the three-part key, which must be given in the order registno, personno,
	 * serialno.
	 */
	public void delete(DBManager dbManager, String registno, String personno,
			String serialno) throws Exception {
		DBPrpldiagnosis dbPrpldiagnosis = new DBPrpldiagnosis(dbManager);
		dbPrpldiagnosis.delete(registno, personno, serialno);
	}

	/**
	 * Conditions are forwarded as is, without the blank-to-"1=1" step the finders apply.
	 */
	public void deleteByConditions(DBManager dbManager, String conditions)
			throws Exception {
		DBPrpldiagnosis dbPrpldiagnosis = new DBPrpldiagnosis(dbManager);
		dbPrpldiagnosis.deleteByConditions(conditions);
	}

	public void update(DBManager dbManager, PrpldiagnosisDto prpldiagnosisDto)
			throws Exception {
		DBPrpldiagnosis dbPrpldiagnosis = new DBPrpldiagnosis(dbManager);
		dbPrpldiagnosis.update(prpldiagnosisDto);
	}

	/**
	 * Looks up by the same three-part key and returns the helper's result directly.
	 */
	public PrpldiagnosisDto findByPrimaryKey(DBManager dbManager,
			String registno, String personno, String serialno) throws Exception {
		DBPrpldiagnosis dbPrpldiagnosis = new DBPrpldiagnosis(dbManager);
		PrpldiagnosisDto prpldiagnosisDto = null;
		prpldiagnosisDto = dbPrpldiagnosis.findByPrimaryKey(registno, personno,
				serialno);
		return prpldiagnosisDto;
	}

	/**
	 * Makes two database calls, a count over the whole filter and then the rows of page pageNo
	 * sized rowsPerPage.
	 */
	public PageRecord findByConditions(DBManager dbManager, String conditions,
			int pageNo, int rowsPerPage) throws Exception {
		DBPrpldiagnosis dbPrpldiagnosis = new DBPrpldiagnosis(dbManager);
		Collection rptCol = new ArrayList();
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// The count query receives the where part that SqlUtils derives from conditions, not the
		// raw conditions string.
		int count = dbPrpldiagnosis.getCount(SqlUtils
				.getWherePartForGetCount(conditions));
		rptCol = dbPrpldiagnosis.findByConditions(conditions, pageNo,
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
		DBPrpldiagnosis dbPrpldiagnosis = new DBPrpldiagnosis(dbManager);
		Collection rptCol = new ArrayList();
		// For example, "" or "   " becomes "1=1", while a null conditions throws
		// NullPointerException at trim().
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		rptCol = dbPrpldiagnosis.findByConditions(conditions);
		return rptCol;
	}

	/**
	 * 返回没有cache的实现
	 */
	public int getCount(DBManager dbManager, String conditions) throws Exception {
		DBPrpldiagnosis dbPrpldiagnosis = new DBPrpldiagnosis(dbManager);
		// Blank input is counted as "1=1". A null input throws NullPointerException.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		int rtnCount = dbPrpldiagnosis.getCount(conditions);
		return rtnCount;
	}
}
