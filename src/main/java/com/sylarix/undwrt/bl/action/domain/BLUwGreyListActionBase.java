/*
 * Forwards each UW_GREY_LIST operation to a fresh DBUwGreyList on the supplied DBManager. No
 * instance state is kept, and the caller controls the connection and any transaction. Rows are
 * keyed by grey-list number alone. The search and count methods turn a blank condition into "1=1".
 * The paged search gets a row total and the page in two queries and returns them together in a
 * PageRecord.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwGreyListDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBUwGreyList;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLUwGreyListActionBase {
	private static Log logger = LogFactory.getLog(BLUwGreyListActionBase.class);

	public BLUwGreyListActionBase() {
	}

	/**
	 * 插入UW_GREY_LIST表的数据
	 */
	public void insert(DBManager dbManager, UwGreyListDto pUwGreyListDto) throws Exception {
		DBUwGreyList dBUwGreyList = new DBUwGreyList(dbManager);
		dBUwGreyList.insert(pUwGreyListDto);
	}

	/**
	 * 删除UW_GREY_LIST表的某个主键的数据
	 */
	public void delete(DBManager dbManager, int iGreyListNo) throws Exception {
		DBUwGreyList dBUwGreyList = new DBUwGreyList(dbManager);
		// The grey-list number is the whole key, so exactly that key is addressed.
		dBUwGreyList.delete(iGreyListNo);
	}

	/**
	 * 根据条件删除UW_GREY_LIST表数据
	 */
	public void deleteByConditions(DBManager dbManager, String sConditions) throws Exception {
		DBUwGreyList dBUwGreyList = new DBUwGreyList(dbManager);
		// Unlike the search methods, this one applies no "1=1" fallback: the condition string
		// reaches deleteByConditions as given.
		dBUwGreyList.deleteByConditions(sConditions);
	}

	/**
	 * 修改UW_GREY_LIST表数据
	 */
	public void update(DBManager dbManager, UwGreyListDto pUwGreyListDto) throws Exception {
		DBUwGreyList dBUwGreyList = new DBUwGreyList(dbManager);
		dBUwGreyList.update(pUwGreyListDto);
	}

	/**
	 * 根据UW_GREY_LIST表主键查找数据DTO
	 */
	public UwGreyListDto findByPrimaryKey(DBManager dbManager, int iGreyListNo) throws Exception {
		DBUwGreyList dBUwGreyList = new DBUwGreyList(dbManager);
		UwGreyListDto oUwGreyListDto = null;
		// The DTO from DBUwGreyList, or whatever it returns for an absent key, is handed back
		// without checks.
		oUwGreyListDto = dBUwGreyList.findByPrimaryKey(iGreyListNo);
		return oUwGreyListDto;
	}

	/**
	 * 根据指定条件、当前页号、显示行数查找UW_GREY_LIST表数据分页显示
	 */
	public PageRecord findByConditions(DBManager dbManager, String sConditions, int iPageNo, int iShowNum) throws Exception {
		DBUwGreyList dBUwGreyList = new DBUwGreyList(dbManager);
		Collection colUwGreyListDto = new ArrayList();

		// A null condition throws NullPointerException from trim(). Input such as "\t " has length
		// 0 after trimming and is replaced by "1=1", matching all rows.
		if (sConditions.trim().length() == 0) {
			sConditions = "1=1";
		}
		// The row total is a count of its own over the where part SqlUtils extracts from the
		// conditions, separate from the page query that follows.
		int iRowCount = dBUwGreyList.getCount(SqlUtils.getWherePartForGetCount(sConditions));
		colUwGreyListDto = dBUwGreyList.findByConditions(sConditions, iPageNo, iShowNum);
		PageRecord oPageRecord = new PageRecord(iRowCount, iPageNo, 1, iShowNum, colUwGreyListDto);
		return oPageRecord;
	}

	/**
	 * 根据指定条件查找UW_GREY_LIST表数据
	 */
	public Collection findByConditions(DBManager dbManager, String sConditions) throws Exception {
		DBUwGreyList dBUwGreyList = new DBUwGreyList(dbManager);
		Collection colUwGreyListDto = new ArrayList();

		if (sConditions.trim().length() == 0) {
			sConditions = "1=1";
		}
		colUwGreyListDto = dBUwGreyList.findByConditions(sConditions);
		return colUwGreyListDto;
	}

	/**
	 * 根据指定条件获取UW_GREY_LIST表的数据条数
	 */
	public int getCount(DBManager dbManager, String sConditions) throws Exception {
		DBUwGreyList dBUwGreyList = new DBUwGreyList(dbManager);

		if (sConditions.trim().length() == 0) {
			sConditions = "1=1";
		}
		// The conditions reach getCount unchanged, skipping the SqlUtils extraction the paged
		// search applies.
		int iRowCount = dBUwGreyList.getCount(sConditions);
		return iRowCount;
	}
}
