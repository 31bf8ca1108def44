/*
 * Carries out UW_BLACK_LIST operations (insert, update, delete by key or by condition, key lookup,
 * search and count) by creating a DBUwBlackList on the supplied DBManager inside each method.
 * Nothing is cached between calls, and exceptions from the data layer propagate to the caller
 * unchanged. The search and count paths normalise a blank condition to "1=1" first. The paged
 * search pairs a total-row count with the requested page in a PageRecord.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwBlackListDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBUwBlackList;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLUwBlackListActionBase {
	private static Log logger = LogFactory.getLog(BLUwBlackListActionBase.class);

	public BLUwBlackListActionBase() {
	}

	/**
	 * 插入UW_BLACK_LIST表的数据
	 */
	public void insert(DBManager dbManager, UwBlackListDto pUwBlackListDto) throws Exception {
		DBUwBlackList dBUwBlackList = new DBUwBlackList(dbManager);
		dBUwBlackList.insert(pUwBlackListDto);
	}

	/**
	 * 删除UW_BLACK_LIST表的某个主键的数据
	 */
	public void delete(DBManager dbManager, int iBlacklistNo) throws Exception {
		DBUwBlackList dBUwBlackList = new DBUwBlackList(dbManager);
		// The blacklist number is the single-column key, so at most that one row is addressed.
		dBUwBlackList.delete(iBlacklistNo);
	}

	/**
	 * 根据条件删除UW_BLACK_LIST表数据
	 */
	public void deleteByConditions(DBManager dbManager, String sConditions) throws Exception {
		DBUwBlackList dBUwBlackList = new DBUwBlackList(dbManager);
		// The caller's condition string is used unchanged; an empty one is not converted to "1=1"
		// as in the search methods.
		dBUwBlackList.deleteByConditions(sConditions);
	}

	/**
	 * 修改UW_BLACK_LIST表数据
	 */
	public void update(DBManager dbManager, UwBlackListDto pUwBlackListDto) throws Exception {
		DBUwBlackList dBUwBlackList = new DBUwBlackList(dbManager);
		dBUwBlackList.update(pUwBlackListDto);
	}

	/**
	 * 根据UW_BLACK_LIST表主键查找数据DTO
	 */
	public UwBlackListDto findByPrimaryKey(DBManager dbManager, int iBlacklistNo) throws Exception {
		DBUwBlackList dBUwBlackList = new DBUwBlackList(dbManager);
		UwBlackListDto oUwBlackListDto = null;
		// Whatever DBUwBlackList returns for the key, including any null for a missing row, is
		// passed back as is.
		oUwBlackListDto = dBUwBlackList.findByPrimaryKey(iBlacklistNo);
		return oUwBlackListDto;
	}

	/**
	 * 根据指定条件、当前页号、显示行数查找UW_BLACK_LIST表数据分页显示
	 */
	public PageRecord findByConditions(DBManager dbManager, String sConditions, int iPageNo, int iShowNum) throws Exception {
		DBUwBlackList dBUwBlackList = new DBUwBlackList(dbManager);
		Collection colUwBlackListDto = new ArrayList();

		// Calling with null throws a NullPointerException at trim(). A string like " " becomes
		// "1=1" so the search covers the whole table.
		if (sConditions.trim().length() == 0) {
			sConditions = "1=1";
		}
		// The row total is counted over the where part SqlUtils derives from the conditions. This
		// is a query of its own, run before and apart from the page fetch.
		int iRowCount = dBUwBlackList.getCount(SqlUtils.getWherePartForGetCount(sConditions));
		colUwBlackListDto = dBUwBlackList.findByConditions(sConditions, iPageNo, iShowNum);
		PageRecord oPageRecord = new PageRecord(iRowCount, iPageNo, 1, iShowNum, colUwBlackListDto);
		return oPageRecord;
	}

	/**
	 * 根据指定条件查找UW_BLACK_LIST表数据
	 */
	public Collection findByConditions(DBManager dbManager, String sConditions) throws Exception {
		DBUwBlackList dBUwBlackList = new DBUwBlackList(dbManager);
		Collection colUwBlackListDto = new ArrayList();

		if (sConditions.trim().length() == 0) {
			sConditions = "1=1";
		}
		colUwBlackListDto = dBUwBlackList.findByConditions(sConditions);
		return colUwBlackListDto;
	}

	/**
	 * 根据指定条件获取UW_BLACK_LIST表的数据条数
	 */
	public int getCount(DBManager dbManager, String sConditions) throws Exception {
		DBUwBlackList dBUwBlackList = new DBUwBlackList(dbManager);

		if (sConditions.trim().length() == 0) {
			sConditions = "1=1";
		}
		// The conditions go to getCount directly here, not through
		// SqlUtils.getWherePartForGetCount.
		int iRowCount = dBUwBlackList.getCount(sConditions);
		return iRowCount;
	}
}
