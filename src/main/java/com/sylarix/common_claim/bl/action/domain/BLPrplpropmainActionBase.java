/*
 * Reads and writes PrplpropmainDto records through DBPrplpropmain, building a new DAO on the given
 * DBManager for every call and returning its results unchanged. A record is addressed by registno
 * plus an int serialno, or by an SQL condition string. For reads and counts a blank string is
 * swapped for 1=1 so all rows match; deleteByConditions gets no such substitution and passes its
 * string straight through.
 */
package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.common_claim.bl.action.resource.dtofactory.domain.DBPrplpropmain;
import com.sylarix.common_claim.dto.custom.PrplpropmainDto;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;
import java.util.Collection;

public class BLPrplpropmainActionBase {
	private static Logger logger = Logger.getLogger(BLPrplpropmainActionBase.class);

	public void insert(DBManager dbManager, PrplpropmainDto prplpropmainDto) throws Exception {
		DBPrplpropmain dbPrplpropmain = new DBPrplpropmain(dbManager);
		dbPrplpropmain.insert(prplpropmainDto);
	}

	public void delete(DBManager dbManager, String registno, int serialno) throws Exception {
		DBPrplpropmain dbPrplpropmain = new DBPrplpropmain(dbManager);
		dbPrplpropmain.delete(registno,serialno);
	}

	public void deleteByConditions(DBManager dbManager, String conditions) throws Exception {
		DBPrplpropmain dbPrplpropmain = new DBPrplpropmain(dbManager);
		dbPrplpropmain.deleteByConditions(conditions);
	}

	public void update(DBManager dbManager, PrplpropmainDto prplpropmainDto) throws Exception {
		DBPrplpropmain dbPrplpropmain = new DBPrplpropmain(dbManager);
		dbPrplpropmain.update(prplpropmainDto);
	}

	/**
	 * Returns the DAO's lookup for registno and serialno as is.
	 */
	public PrplpropmainDto findByPrimaryKey(DBManager dbManager, String registno, int serialno) throws Exception {
		DBPrplpropmain dbPrplpropmain = new DBPrplpropmain(dbManager);
		PrplpropmainDto prplpropmainDto = null;
		prplpropmainDto = dbPrplpropmain.findByPrimaryKey(registno,serialno);
		return prplpropmainDto;
	}

	/**
	 * Runs two queries, a count over the where part SqlUtils derives from conditions and a fetch
	 * of page pageNo of rowsPerPage rows, then wraps both in a PageRecord.
	 */
	public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBPrplpropmain dbPrplpropmain = new DBPrplpropmain(dbManager);
		Collection<PrplpropmainDto> prplpropmains = new ArrayList<PrplpropmainDto>();
		// For example, "" or "  " becomes 1=1, while " registno='R1' " is used unchanged,
		// surrounding spaces included.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		int count = dbPrplpropmain.getCount(SqlUtils.getWherePartForGetCount(conditions));
		prplpropmains = dbPrplpropmain.findByConditions(conditions, pageNo, rowsPerPage);
		PageRecord pageRecord = new PageRecord(count,pageNo,1,rowsPerPage,prplpropmains);
		return pageRecord;
	}

	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		DBPrplpropmain dbPrplpropmain = new DBPrplpropmain(dbManager);
		Collection<PrplpropmainDto> prplpropmains = new ArrayList<PrplpropmainDto>();
		if (conditions.trim().length() == 0) {
			conditions= "1=1";
		}
		prplpropmains = dbPrplpropmain.findByConditions(conditions);
		return prplpropmains;
	}

	/**
	 * Passes the raw condition to getCount, unlike the paged query, which first runs it through
	 * SqlUtils.
	 */
	public int getCount(DBManager dbManager, String conditions) throws Exception {
		DBPrplpropmain dbPrplpropmain = new DBPrplpropmain(dbManager);
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		int count = dbPrplpropmain.getCount(conditions);
		return count;
	}

}
