package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfDataDictDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfDataDict;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Business-layer wrapper over DBWfDataDict, keyed by dictCode. The caller's DBManager scopes every
 * call.
 */
public class BLWfDataDictActionBase {
	private static Log logger = LogFactory.getLog(BLWfDataDictActionBase.class);

	/**
	 * To insert WfDataDict, this will invoke the method(insert) of the
	 * class(DBWfDataDict)
	 * 
	 * @param dbManager
	 *            database manager, not null
	 * @param wfDataDictDto
	 *            A DTO of WfDataDict, not null
	 * 
	 * @throws Exception
	 *             if database operation exception occurs
	 */
	public void insert(DBManager dbManager, WfDataDictDto wfDataDictDto)
			throws Exception {
		DBWfDataDict dbWfDataDict = new DBWfDataDict(dbManager);
		dbWfDataDict.insert(wfDataDictDto);
	}

	/**
	 * To delete WfDataDict , this will invoke the method(delete) of the
	 * class(DBWfDataDict)
	 * 
	 * @param dbManager
	 *            database manager, not null
	 * @param dictCode
	 *            Primary Key, not null
	 * @throws Exception
	 *             if database operation exception occurs
	 */
	public void delete(DBManager dbManager, String dictCode) throws Exception {
		DBWfDataDict dbWfDataDict = new DBWfDataDict(dbManager);
		dbWfDataDict.delete(dictCode);
	}

	/**
	 * To delete WfDataDict by conditions, this will invoke the
	 * method(deleteByConditions) of the class(DBWfDataDict)
	 * 
	 * @param dbManager
	 *            database manager, not null
	 * @param conditions
	 *            Condition , not null
	 * @throws Exception
	 *             if database operation exception occurs
	 */
	public void deleteByConditions(DBManager dbManager, String conditions)
			throws Exception {
		DBWfDataDict dbWfDataDict = new DBWfDataDict(dbManager);
		dbWfDataDict.deleteByConditions(conditions);
	}

	/**
	 * To update WfDataDict this will invoke the method(update) of the
	 * class(DBWfDataDict)
	 * 
	 * @param dbManager
	 *            database manager, not null
	 * @param wfDataDictDto
	 *            A DTO of WfDataDict, not null
	 * @throws Exception
	 *             if database operation exception occurs
	 */
	public void update(DBManager dbManager, WfDataDictDto wfDataDictDto)
			throws Exception {
		DBWfDataDict dbWfDataDict = new DBWfDataDict(dbManager);
		dbWfDataDict.update(wfDataDictDto);
	}

	/**
	 * To find a specified WfDataDict with primary key, this will invoke the
	 * method(findByPrimaryKey) of the class(DBWfDataDict)
	 * 
	 * @param dbManager
	 *            database manager, not null
	 * @param dictCode
	 *            Primary Key, not null
	 * @return Return a DTO of WfDataDict
	 * @throws Exception
	 *             if database operation exception occurs
	 */
	public WfDataDictDto findByPrimaryKey(DBManager dbManager, String dictCode)
			throws Exception {
		DBWfDataDict dbWfDataDict = new DBWfDataDict(dbManager);
		WfDataDictDto wfDataDictDto = null;
		// The dictCode is forwarded unchanged.
		wfDataDictDto = dbWfDataDict.findByPrimaryKey(dictCode);
		return wfDataDictDto;
	}

	/**
	 * Find all WfDataDict by conditions , this will invoke the method(findByConditions) of the
	 * class(DBWfDataDict)
	 * 
	 * @param dbManager
	 *            Database manager, not null.
	 * @param conditions
	 *            A kind of condition to find WfDataDict, not null; empty means
	 *            all rows.
	 * @param pageNo
	 *            The number of the page.
	 * @param rowsPerPage
	 *            The number of the rows per page.
	 * @return RETURN A PageRecord, never null
	 * 
	 * @throws Exception
	 *             if conditions is null or database operation exception
	 *             occurs
	 */
	public PageRecord findByConditions(DBManager dbManager, String conditions,
			int pageNo, int rowsPerPage) throws Exception {
		DBWfDataDict dbWfDataDict = new DBWfDataDict(dbManager);
		Collection collection = new ArrayList();
		PageRecord pageRecord;
		// Blank conditions are replaced by "1=1" so that all rows are returned. Null conditions
		// throw NullPointerException on trim.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// The total is taken from the where part extracted by SqlUtils, while the page fetch below
		// uses the full conditions string.
		int count = dbWfDataDict.getCount(SqlUtils
				.getWherePartForGetCount(conditions));
		collection = dbWfDataDict.findByConditions(conditions, pageNo,
				rowsPerPage);
		// The count and the rows are read in separate queries and can diverge if the table changes
		// in between. The third argument is always 1.
		pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, collection);
		return pageRecord;
	}

	/**
	 * Find all WfDataDict by conditions , this will invoke the method(findByConditions) of the
	 * class(DBWfDataDict)
	 * 
	 * 
	 * @param dbManager
	 *            Database manager, not null.
	 * @param conditions
	 *            A kind of condition to find WfDataDict, not null; empty means
	 *            all rows.
	 * 
	 * @return RETURN A Collection of DTO
	 * 
	 * @throws Exception
	 *             if conditions is null or database operation exception
	 *             occurs
	 */
	public Collection findByConditions(DBManager dbManager, String conditions)
			throws Exception {
		DBWfDataDict dbWfDataDict = new DBWfDataDict(dbManager);
		// Replaced unconditionally by the query result.
		Collection collection = new ArrayList();
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		collection = dbWfDataDict.findByConditions(conditions);
		return collection;
	}

	/**
	 * 
	 * To get the count of the class(WfDataDict), this will invoke the
	 * method(getCount) of the class(DBWfDataDict)
	 * 
	 * @param dbManager
	 *            Database manager, not null
	 * @param conditions
	 *            condition of query , not null; empty means all rows
	 * @return return count of the rows in the database that the conditions
	 *         limited
	 * @throws Exception
	 *             if conditions is null or database operation exception
	 *             occurs
	 */
	public int getCount(DBManager dbManager, String conditions) throws Exception {
		DBWfDataDict dbWfDataDict = new DBWfDataDict(dbManager);
		// Blank input means all rows through "1=1". The string is not reduced to its where part
		// before counting.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		int count = dbWfDataDict.getCount(conditions);
		return count;
	}

}
