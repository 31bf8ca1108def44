package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwRedListDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBUwRedList;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Business-layer wrapper over DBUwRedList. The caller owns the DBManager and its transaction, and
 * a new DBUwRedList is built per call.
 */
public class BLUwRedListActionBase {
	private static Log logger = LogFactory.getLog(BLUwRedListActionBase.class);

	/**
	 * To insert UwRedList, this will invoke the method(insert) of the
	 * class(DBUwRedList)
	 * 
	 * @param dbManager
	 *            database manager, not null
	 * @param uwRedListDto
	 *            A DTO of UwRedList, not null
	 * 
	 * @throws Exception
	 *             if database operation exception occurs
	 */
	public void insert(DBManager dbManager, UwRedListDto uwRedListDto)
			throws Exception {
		DBUwRedList dbUwRedList = new DBUwRedList(dbManager);
		dbUwRedList.insert(uwRedListDto);
	}

	/**
	 * To delete UwRedList , this will invoke the method(delete) of the
	 * class(DBUwRedList)
	 * 
	 * @param dbManager
	 *            database manager, not null
	 * @param redlistNo
	 *            Primary Key
	 * @throws Exception
	 *             if database operation exception occurs
	 */
	public void delete(DBManager dbManager, int redlistNo) throws Exception {
		DBUwRedList dbUwRedList = new DBUwRedList(dbManager);
		dbUwRedList.delete(redlistNo);
	}

	/**
	 * To delete UwRedList by conditions, this will invoke the
	 * method(deleteByConditions) of the class(DBUwRedList)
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
		DBUwRedList dbUwRedList = new DBUwRedList(dbManager);
		dbUwRedList.deleteByConditions(conditions);
	}

	/**
	 * To update UwRedList this will invoke the method(update) of the
	 * class(DBUwRedList)
	 * 
	 * @param dbManager
	 *            database manager, not null
	 * @param uwRedListDto
	 *            A DTO of UwRedList, not null
	 * @throws Exception
	 *             if database operation exception occurs
	 */
	public void update(DBManager dbManager, UwRedListDto uwRedListDto)
			throws Exception {
		DBUwRedList dbUwRedList = new DBUwRedList(dbManager);
		dbUwRedList.update(uwRedListDto);
	}

	/**
	 * To find a specified UwRedList with primary key, this will invoke the
	 * method(findByPrimaryKey) of the class(DBUwRedList)
	 * 
	 * @param dbManager
	 *            database manager, not null
	 * @param redlistNo
	 *            Primary Key
	 * @return Return a DTO of UwRedList
	 * @throws Exception
	 *             if database operation exception occurs
	 */
	public UwRedListDto findByPrimaryKey(DBManager dbManager, int redlistNo)
			throws Exception {
		DBUwRedList dbUwRedList = new DBUwRedList(dbManager);
		UwRedListDto uwRedListDto = null;
		// The redlistNo is passed straight through with no range check.
		uwRedListDto = dbUwRedList.findByPrimaryKey(redlistNo);
		return uwRedListDto;
	}

	/**
	 * Find all UwRedList by conditions , this will invoke the method(findByConditions) of the
	 * class(DBUwRedList)
	 * 
	 * @param dbManager
	 *            Database manager, not null.
	 * @param conditions
	 *            A kind of condition to find UwRedList, not null; empty means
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
		DBUwRedList dbUwRedList = new DBUwRedList(dbManager);
		Collection collection = new ArrayList();
		PageRecord pageRecord;
		// Empty or blank conditions are replaced by "1=1" so that all rows match. Null conditions
		// throw NullPointerException on trim.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// Only the where part of the conditions is used for the total, so ordering clauses are
		// dropped from the count query.
		int count = dbUwRedList.getCount(SqlUtils
				.getWherePartForGetCount(conditions));
		collection = dbUwRedList.findByConditions(conditions, pageNo,
				rowsPerPage);
		// The first argument is the full match count, not the size of this page. The third
		// argument is always 1.
		pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, collection);
		return pageRecord;
	}

	/**
	 * Find all UwRedList by conditions , this will invoke the method(findByConditions) of the
	 * class(DBUwRedList)
	 * 
	 * 
	 * @param dbManager
	 *            Database manager, not null.
	 * @param conditions
	 *            A kind of condition to find UwRedList, not null; empty means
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
		DBUwRedList dbUwRedList = new DBUwRedList(dbManager);
		// This placeholder list is discarded when the query result is assigned.
		Collection collection = new ArrayList();
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		collection = dbUwRedList.findByConditions(conditions);
		return collection;
	}

	/**
	 * 
	 * To get the count of the class(UwRedList), this will invoke the
	 * method(getCount) of the class(DBUwRedList)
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
		DBUwRedList dbUwRedList = new DBUwRedList(dbManager);
		// Blank conditions become "1=1". The string then goes to getCount as is, unlike the paged
		// path.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		int count = dbUwRedList.getCount(conditions);
		return count;
	}

}
