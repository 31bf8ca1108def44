/*
 * Each method creates a fresh DBPrpCengage on the caller's DBManager and hands it one insert,
 * delete, update, key lookup, query or count, so the connection belongs to the caller and nothing
 * is kept between calls. The query and count methods replace a blank condition with "1=1" before
 * delegating. The paged query counts matching rows first, then fetches the requested page.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.PrpCengageDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBPrpCengage;

import java.util.ArrayList;
import java.util.Collection;

public class BLPrpCengageActionBase {
	//Logger类的对象，用于记录程序运行的日志。
	private static Logger logger = Logger.getLogger(BLPrpCengageActionBase.class);
	
	/**
	 * 
	 * @param dbManager
	 * @param prpCengageDto
	 *            插入单行记录
	 */
	public void insert(DBManager dbManager, PrpCengageDto prpCengageDto)
			throws Exception {
		// A new accessor is built on every call, so it sees whatever connection state the given
		// DBManager currently holds.
		DBPrpCengage dbPrpCengage = new DBPrpCengage(dbManager);
		dbPrpCengage.insert(prpCengageDto);
	}

	/**
	 * 
	 * @param dbManager
	 * @param policyNo
	 * @param serialNo
	 * @param lineNo
	 *            删除单行记录
	 */
	public void delete(DBManager dbManager, String policyNo, long serialNo,
			long lineNo) throws Exception {
		DBPrpCengage dbPrpCengage = new DBPrpCengage(dbManager);
		dbPrpCengage.delete(policyNo, serialNo, lineNo);
	}

	/**
	 * 
	 * @param dbManager
	 * @param conditions
	 *            批量删除，在where条件部分，where关键字由方法传入
	 * @throws Exception
	 */
	public void deleteByConditions(DBManager dbManager, String conditions)
			throws Exception {
		DBPrpCengage dbPrpCengage = new DBPrpCengage(dbManager);
		// The conditions string is passed through unchanged; unlike the query methods, a blank
		// value is not replaced here.
		dbPrpCengage.deleteByConditions(conditions);
	}

	/**
	 * 
	 * @param dbManager
	 * @param prpCengageDto
	 *            更新单行记录
	 */
	public void update(DBManager dbManager, PrpCengageDto prpCengageDto)
			throws Exception {
		DBPrpCengage dbPrpCengage = new DBPrpCengage(dbManager);
		dbPrpCengage.update(prpCengageDto);
	}

	/**
	 * 
	 * @param dbManager
	 * @param policyNo
	 * @param serialNo
	 * @param lineNo
	 *            根据主键查询单行记录
	 * @return
	 */
	public PrpCengageDto findByPrimaryKey(DBManager dbManager, String policyNo,
			long serialNo, long lineNo) throws Exception {
		DBPrpCengage dbPrpCengage = new DBPrpCengage(dbManager);
		PrpCengageDto prpCengageDto = null;
		// The result is whatever the accessor returns for the three key parts.
		prpCengageDto = dbPrpCengage.findByPrimaryKey(policyNo, serialNo,
				lineNo);
		return prpCengageDto;
	}

	/**
	 * 
	 * @param dbManager
	 * @param conditions
	 * @param pageNo
	 * @param rowsPerPage
	 *            根据Where条件分页查询
	 * @return PageRecord
	 */
	public PageRecord findByConditions(DBManager dbManager, String conditions,
			int pageNo, int rowsPerPage) throws Exception {
		DBPrpCengage dbPrpCengage = new DBPrpCengage(dbManager);
		Collection resultAarry = new ArrayList();
		PageRecord pageRecord = null;

		// A blank or whitespace-only condition such as "  " becomes "1=1", which matches every
		// row; a null condition throws NullPointerException at trim().
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// The count is taken from the where part produced by SqlUtils, while the page fetch below
		// uses the conditions directly.
		int count = dbPrpCengage.getCount(SqlUtils.getWherePartForGetCount(conditions));
		resultAarry = dbPrpCengage.findByConditions(conditions, pageNo,
				rowsPerPage);
		// The total count and the rows of the one requested page are combined here.
		pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage,
				resultAarry);
		return pageRecord;
	}

	/**
	 * 
	 * @param dbManager
	 * @param conditions
	 * @return
	 */
	public Collection findByConditions(DBManager dbManager, String conditions)
			throws Exception {
		DBPrpCengage dbPrpCengage = new DBPrpCengage(dbManager);
		Collection resultAarry = new ArrayList();
		// Same blank-to-"1=1" rule as the paged query, but all matching rows are returned at once.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		resultAarry = dbPrpCengage.findByConditions(conditions);
		return resultAarry;
	}

	/**
	 * 
	 * @param dbManager
	 * @param conditions
	 *            根据查询条件，求出记录个数
	 * @return
	 */
	public int getCount(DBManager dbManager, String conditions) throws Exception {
		DBPrpCengage dbPrpCengage = new DBPrpCengage(dbManager);
		int count = 0;
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// Unlike the paged query, the conditions go to getCount without passing through SqlUtils
		// first.
		count = dbPrpCengage.getCount(conditions);
		return count;
	}
}
