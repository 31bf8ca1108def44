/*
 * Handles UW_GRADE rows through a DBUwGrade created inside each method on the caller's DBManager,
 * so the instance stores no state. Rows are keyed by user code, model number, node number and
 * group number, and both delete and findByPrimaryKey need all four. The search and count methods
 * replace a blank condition with "1=1". The paged search joins a separate row count and the
 * fetched page into a PageRecord.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwGradeDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBUwGrade;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLUwGradeActionBase {
	private static Log logger = LogFactory.getLog(BLUwGradeActionBase.class);

	public BLUwGradeActionBase() {
	}

	/**
	 * 插入UW_GRADE表的数据
	 */
	public void insert(DBManager dbManager, UwGradeDto pUwGradeDto) throws Exception {
		DBUwGrade dBUwGrade = new DBUwGrade(dbManager);
		dBUwGrade.insert(pUwGradeDto);
	}

	/**
	 * 删除UW_GRADE表的某个主键的数据
	 */
	public void delete(DBManager dbManager, String sUserCode, int iModelNo, int iNodeNo, int iGroupNo) throws Exception {
		DBUwGrade dBUwGrade = new DBUwGrade(dbManager);
		// All four key values go to the data layer in the order user code, model, node, group.
		dBUwGrade.delete(sUserCode, iModelNo, iNodeNo, iGroupNo);
	}

	/**
	 * 根据条件删除UW_GRADE表数据
	 */
	public void deleteByConditions(DBManager dbManager, String sConditions) throws Exception {
		DBUwGrade dBUwGrade = new DBUwGrade(dbManager);
		// The conditions pass straight through with no "1=1" fallback for a blank string.
		dBUwGrade.deleteByConditions(sConditions);
	}

	/**
	 * 修改UW_GRADE表数据
	 */
	public void update(DBManager dbManager, UwGradeDto pUwGradeDto) throws Exception {
		DBUwGrade dBUwGrade = new DBUwGrade(dbManager);
		dBUwGrade.update(pUwGradeDto);
	}

	/**
	 * 根据UW_GRADE表主键查找数据DTO
	 */
	public UwGradeDto findByPrimaryKey(DBManager dbManager, String sUserCode, int iModelNo, int iNodeNo, int iGroupNo)
			throws Exception {
		DBUwGrade dBUwGrade = new DBUwGrade(dbManager);
		UwGradeDto oUwGradeDto = null;
		// The same four-part key as delete selects the row; the result from DBUwGrade is returned
		// unchanged.
		oUwGradeDto = dBUwGrade.findByPrimaryKey(sUserCode, iModelNo, iNodeNo, iGroupNo);
		return oUwGradeDto;
	}

	/**
	 * 根据指定条件、当前页号、显示行数查找UW_GRADE表数据分页显示
	 */
	public PageRecord findByConditions(DBManager dbManager, String sConditions, int iPageNo, int iShowNum) throws Exception {
		DBUwGrade dBUwGrade = new DBUwGrade(dbManager);
		Collection colUwGradeDto = new ArrayList();

		// trim() fails with NullPointerException when sConditions is null. An all-space value
		// trims to length 0 and becomes "1=1", so all grade rows match.
		if (sConditions.trim().length() == 0) {
			sConditions = "1=1";
		}
		// The total comes from a count on the where part SqlUtils takes from the conditions,
		// queried separately from the page fetch.
		int iRowCount = dBUwGrade.getCount(SqlUtils.getWherePartForGetCount(sConditions));
		colUwGradeDto = dBUwGrade.findByConditions(sConditions, iPageNo, iShowNum);
		PageRecord oPageRecord = new PageRecord(iRowCount, iPageNo, 1, iShowNum, colUwGradeDto);
		return oPageRecord;
	}

	/**
	 * 根据指定条件查找UW_GRADE表数据
	 */
	public Collection findByConditions(DBManager dbManager, String sConditions) throws Exception {
		DBUwGrade dBUwGrade = new DBUwGrade(dbManager);
		Collection colUwGradeDto = new ArrayList();

		if (sConditions.trim().length() == 0) {
			sConditions = "1=1";
		}
		colUwGradeDto = dBUwGrade.findByConditions(sConditions);
		return colUwGradeDto;
	}

	/**
	 * 根据指定条件获取UW_GRADE表的数据条数
	 */
	public int getCount(DBManager dbManager, String sConditions) throws Exception {
		DBUwGrade dBUwGrade = new DBUwGrade(dbManager);

		if (sConditions.trim().length() == 0) {
			sConditions = "1=1";
		}
		// Counting uses the conditions as passed, not the SqlUtils-extracted where part the paged
		// search uses.
		int iRowCount = dBUwGrade.getCount(sConditions);
		return iRowCount;
	}
}
