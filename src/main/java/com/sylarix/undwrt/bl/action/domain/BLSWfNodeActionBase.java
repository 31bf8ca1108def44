/*
 * Passes insert, update, delete, primary-key lookup, condition search and row counts for S_WF_NODE
 * through to a DBSWfNode built on the caller's DBManager. Each method makes its own DBSWfNode, so
 * the class holds no state between calls, and the connection and any transaction belong to the
 * caller. The search and count methods first turn a blank condition string into "1=1". The paged
 * search also takes a row count and wraps it with the page in a PageRecord.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.SWfNodeDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBSWfNode;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLSWfNodeActionBase {
	private static Log logger = LogFactory.getLog(BLSWfNodeActionBase.class);

	public BLSWfNodeActionBase() {
	}

	/**
	 * 插入S_WF_NODE表的数据
	 */
	public void insert(DBManager dbManager, SWfNodeDto pSWfNodeDto) throws Exception {
		DBSWfNode dBSWfNode = new DBSWfNode(dbManager);
		dBSWfNode.insert(pSWfNodeDto);
	}

	/**
	 * 删除S_WF_NODE表的某个主键的数据
	 */
	public void delete(DBManager dbManager, int iModelNo, int iNodeNo) throws Exception {
		DBSWfNode dBSWfNode = new DBSWfNode(dbManager);
		// A row is picked by model number and node number together, so both must match.
		dBSWfNode.delete(iModelNo, iNodeNo);
	}

	/**
	 * 根据条件删除S_WF_NODE表数据
	 */
	public void deleteByConditions(DBManager dbManager, String sConditions) throws Exception {
		DBSWfNode dBSWfNode = new DBSWfNode(dbManager);
		// The conditions go through unchanged: unlike the search methods, a blank string is not
		// turned into "1=1" here.
		dBSWfNode.deleteByConditions(sConditions);
	}

	/**
	 * 修改S_WF_NODE表数据
	 */
	public void update(DBManager dbManager, SWfNodeDto pSWfNodeDto) throws Exception {
		DBSWfNode dBSWfNode = new DBSWfNode(dbManager);
		dBSWfNode.update(pSWfNodeDto);
	}

	/**
	 * 根据S_WF_NODE表主键查找数据DTO
	 */
	public SWfNodeDto findByPrimaryKey(DBManager dbManager, int iModelNo, int iNodeNo) throws Exception {
		DBSWfNode dBSWfNode = new DBSWfNode(dbManager);
		SWfNodeDto oSWfNodeDto = null;
		oSWfNodeDto = dBSWfNode.findByPrimaryKey(iModelNo, iNodeNo);
		return oSWfNodeDto;
	}

	/**
	 * 根据指定条件、当前页号、显示行数查找S_WF_NODE表数据分页显示
	 */
	public PageRecord findByConditions(DBManager dbManager, String sConditions, int iPageNo, int iShowNum) throws Exception {
		DBSWfNode dBSWfNode = new DBSWfNode(dbManager);
		Collection colSWfNodeDto = new ArrayList();

		// A null condition fails on trim() with a NullPointerException. A blank one such as "   "
		// trims to length 0 and becomes "1=1", which matches every row.
		if (sConditions.trim().length() == 0) {
			sConditions = "1=1";
		}
		// The total comes from its own count query over the where part that SqlUtils takes from
		// the conditions, separate from the page query below.
		int iRowCount = dBSWfNode.getCount(SqlUtils.getWherePartForGetCount(sConditions));
		colSWfNodeDto = dBSWfNode.findByConditions(sConditions, iPageNo, iShowNum);
		PageRecord oPageRecord = new PageRecord(iRowCount, iPageNo, 1, iShowNum, colSWfNodeDto);
		return oPageRecord;
	}

	/**
	 * 根据指定条件查找S_WF_NODE表数据
	 */
	public Collection findByConditions(DBManager dbManager, String sConditions) throws Exception {
		DBSWfNode dBSWfNode = new DBSWfNode(dbManager);
		Collection colSWfNodeDto = new ArrayList();

		if (sConditions.trim().length() == 0) {
			sConditions = "1=1";
		}
		colSWfNodeDto = dBSWfNode.findByConditions(sConditions);
		return colSWfNodeDto;
	}

	/**
	 * 根据指定条件获取S_WF_NODE表的数据条数
	 */
	public int getCount(DBManager dbManager, String sConditions) throws Exception {
		DBSWfNode dBSWfNode = new DBSWfNode(dbManager);

		if (sConditions.trim().length() == 0) {
			sConditions = "1=1";
		}
		// Unlike the paged search, the conditions reach getCount as given, without
		// SqlUtils.getWherePartForGetCount.
		int iRowCount = dBSWfNode.getCount(sConditions);
		return iRowCount;
	}
}
