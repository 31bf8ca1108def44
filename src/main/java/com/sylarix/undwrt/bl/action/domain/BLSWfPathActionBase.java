/*
 * Sends all reads and writes on S_WF_PATH to a DBSWfPath created per call over the caller's
 * DBManager, so no connection or row state is kept on the instance. Paths are keyed by model
 * number plus path number. The search and count methods swap an empty or whitespace-only condition
 * for "1=1". The paged search runs a count query and a page query and combines them into a
 * PageRecord.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.SWfPathDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBSWfPath;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLSWfPathActionBase {
	private static Log logger = LogFactory.getLog(BLSWfPathActionBase.class);

	public BLSWfPathActionBase() {
	}

	/**
	 * 插入S_WF_PATH表的数据
	 */
	public void insert(DBManager dbManager, SWfPathDto pSWfPathDto) throws Exception {
		DBSWfPath dBSWfPath = new DBSWfPath(dbManager);
		dBSWfPath.insert(pSWfPathDto);
	}

	/**
	 * 删除S_WF_PATH表的某个主键的数据
	 */
	public void delete(DBManager dbManager, int iModelNo, int iPathNo) throws Exception {
		DBSWfPath dBSWfPath = new DBSWfPath(dbManager);
		// Both key parts are required; a path number alone does not identify a row.
		dBSWfPath.delete(iModelNo, iPathNo);
	}

	/**
	 * 根据条件删除S_WF_PATH表数据
	 */
	public void deleteByConditions(DBManager dbManager, String sConditions) throws Exception {
		DBSWfPath dBSWfPath = new DBSWfPath(dbManager);
		// No "1=1" substitution happens here, so a blank condition string reaches
		// deleteByConditions as it came in.
		dBSWfPath.deleteByConditions(sConditions);
	}

	/**
	 * 修改S_WF_PATH表数据
	 */
	public void update(DBManager dbManager, SWfPathDto pSWfPathDto) throws Exception {
		DBSWfPath dBSWfPath = new DBSWfPath(dbManager);
		dBSWfPath.update(pSWfPathDto);
	}

	/**
	 * 根据S_WF_PATH表主键查找数据DTO
	 */
	public SWfPathDto findByPrimaryKey(DBManager dbManager, int iModelNo, int iPathNo) throws Exception {
		DBSWfPath dBSWfPath = new DBSWfPath(dbManager);
		SWfPathDto oSWfPathDto = null;
		oSWfPathDto = dBSWfPath.findByPrimaryKey(iModelNo, iPathNo);
		return oSWfPathDto;
	}

	/**
	 * 根据指定条件、当前页号、显示行数查找S_WF_PATH表数据分页显示
	 */
	public PageRecord findByConditions(DBManager dbManager, String sConditions, int iPageNo, int iShowNum) throws Exception {
		DBSWfPath dBSWfPath = new DBSWfPath(dbManager);
		Collection colSWfPathDto = new ArrayList();

		// trim() throws NullPointerException on a null condition. Whitespace only, for example "
		// ", gives length 0 and is replaced by "1=1" so every path row qualifies.
		if (sConditions.trim().length() == 0) {
			sConditions = "1=1";
		}
		// The count runs first on the where part taken from the conditions by SqlUtils, then the
		// page is fetched in a second query with the full conditions.
		int iRowCount = dBSWfPath.getCount(SqlUtils.getWherePartForGetCount(sConditions));
		colSWfPathDto = dBSWfPath.findByConditions(sConditions, iPageNo, iShowNum);
		PageRecord oPageRecord = new PageRecord(iRowCount, iPageNo, 1, iShowNum, colSWfPathDto);
		return oPageRecord;
	}

	/**
	 * 根据指定条件查找S_WF_PATH表数据
	 */
	public Collection findByConditions(DBManager dbManager, String sConditions) throws Exception {
		DBSWfPath dBSWfPath = new DBSWfPath(dbManager);
		Collection colSWfPathDto = new ArrayList();

		if (sConditions.trim().length() == 0) {
			sConditions = "1=1";
		}
		colSWfPathDto = dBSWfPath.findByConditions(sConditions);
		return colSWfPathDto;
	}

	/**
	 * 根据指定条件获取S_WF_PATH表的数据条数
	 */
	public int getCount(DBManager dbManager, String sConditions) throws Exception {
		DBSWfPath dBSWfPath = new DBSWfPath(dbManager);

		if (sConditions.trim().length() == 0) {
			sConditions = "1=1";
		}
		// Counts with the conditions exactly as given, not with the extracted where part the paged
		// search uses.
		int iRowCount = dBSWfPath.getCount(sConditions);
		return iRowCount;
	}
}
