/*
 * Gives callers insert, delete, update and lookup operations on prplitemkind rows as
 * PrplitemkindDto objects by building a fresh DAO on the caller's DBManager in each method and
 * delegating to it. No state is kept between calls, so the connection and any transaction belong
 * to whoever supplies the DBManager. The query methods share one rule: a blank condition string
 * becomes 1=1, so the DAO receives a where clause that matches every row.
 */
package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.common_claim.bl.action.resource.dtofactory.domain.DBPrplitemkind;
import com.sylarix.common_claim.bl.action.resource.dtofactory.domain.DBPrplitemkindFG;
import com.sylarix.common_claim.dto.custom.PrplitemkindDto;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;
import java.util.Collection;

public class BLPrplitemkindActionBaseFG {
	private static Logger logger = Logger.getLogger(BLPrplitemkindActionBaseFG.class);

	public void insert(DBManager dbManager, PrplitemkindDto prplitemkindDto) throws Exception {
		DBPrplitemkind dbPrplitemkind = new DBPrplitemkind(dbManager);
		dbPrplitemkind.insert(prplitemkindDto);
	}

	public void delete(DBManager dbManager, String policyno, int itemkindno, String registno) throws Exception {
		DBPrplitemkind dbPrplitemkind = new DBPrplitemkind(dbManager);
		dbPrplitemkind.delete(policyno,itemkindno,registno);
	}

	public void deleteByConditions(DBManager dbManager, String conditions) throws Exception {
		DBPrplitemkind dbPrplitemkind = new DBPrplitemkind(dbManager);
		dbPrplitemkind.deleteByConditions(conditions);
	}

	public void update(DBManager dbManager, PrplitemkindDto prplitemkindDto) throws Exception {
		DBPrplitemkind dbPrplitemkind = new DBPrplitemkind(dbManager);
		dbPrplitemkind.update(prplitemkindDto);
	}

	/**
	 * Returns whatever the DAO finds for the three-part key policyno, itemkindno, registno,
	 * unchanged.
	 */
	public PrplitemkindDto findByPrimaryKey(DBManager dbManager, String policyno, int itemkindno,
			String registno) throws Exception {
		DBPrplitemkind dbPrplitemkind = new DBPrplitemkind(dbManager);
		PrplitemkindDto prplitemkindDto = null;
		prplitemkindDto = dbPrplitemkind.findByPrimaryKey(policyno,itemkindno,registno);
		return prplitemkindDto;
	}

	public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage)
			throws Exception {
		DBPrplitemkind dbPrplitemkind = new DBPrplitemkind(dbManager);
		Collection<PrplitemkindDto> prplitemkinds = new ArrayList<PrplitemkindDto>();
		// Only this emptiness test trims. A non-blank string such as " policyno='A' " reaches the
		// DAO with its spaces, while "   " becomes 1=1.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// The total comes from the where part SqlUtils derives from conditions, while the page
		// query below gets the full string, so both must describe the same rows for the count to
		// match the page.
		int count = dbPrplitemkind.getCount(SqlUtils.getWherePartForGetCount(conditions));
		prplitemkinds = dbPrplitemkind.findByConditions(conditions, pageNo, rowsPerPage);
		PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, prplitemkinds);
		return pageRecord;
	}

	/**
	 * Unlike the other methods, this one queries through DBPrplitemkindFG rather than
	 * DBPrplitemkind, and it returns every match without paging.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		DBPrplitemkindFG dbPrplitemkind = new DBPrplitemkindFG(dbManager);
		Collection<PrplitemkindDto> prplitemkinds = new ArrayList<PrplitemkindDto>();
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		prplitemkinds = dbPrplitemkind.findByConditions(conditions);

		return prplitemkinds;
	}

	public int getCount(DBManager dbManager, String conditions) throws Exception {
		DBPrplitemkind dbPrplitemkind = new DBPrplitemkind(dbManager);
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		int count = dbPrplitemkind.getCount(conditions);
		return count;
	}

}
