package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwReDupPolicyDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBUwReDupPolicy;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Business-layer wrapper over DBUwReDupPolicy. Every method builds a fresh DBUwReDupPolicy on the
 * caller's DBManager, so connection and transaction scope belong to the caller.
 */
public class BLUwReDupPolicyActionBase {
	private static Log logger = LogFactory
			.getLog(BLUwReDupPolicyActionBase.class);

	/**
	 * To insert UwReDupPolicy, this will invoke the method(insert) of the
	 * class(DBUwReDupPolicy)
	 * 
	 * @param dbManager
	 *            database manager, not null
	 * @param uwReDupPolicyDto
	 *            A DTO of UwReDupPolicy, not null
	 * 
	 * @throws Exception
	 *             if database operation exception occurs
	 */
	public void insert(DBManager dbManager, UwReDupPolicyDto uwReDupPolicyDto)
			throws Exception {
		DBUwReDupPolicy dbUwReDupPolicy = new DBUwReDupPolicy(dbManager);
		dbUwReDupPolicy.insert(uwReDupPolicyDto);
	}

	/**
	 * To delete UwReDupPolicy , this will invoke the method(delete) of the
	 * class(DBUwReDupPolicy)
	 * 
	 * @param dbManager
	 *            database manager, not null
	 * @param reDupID
	 *            Primary Key
	 * @param policyNo
	 *            Primary Key, not null
	 * @throws Exception
	 *             if database operation exception occurs
	 */
	public void delete(DBManager dbManager, int reDupID, String policyNo)
			throws Exception {
		DBUwReDupPolicy dbUwReDupPolicy = new DBUwReDupPolicy(dbManager);
		dbUwReDupPolicy.delete(reDupID, policyNo);
	}

	/**
	 * To delete UwReDupPolicy by conditions, this will invoke the
	 * method(deleteByConditions) of the class(DBUwReDupPolicy)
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
		DBUwReDupPolicy dbUwReDupPolicy = new DBUwReDupPolicy(dbManager);
		dbUwReDupPolicy.deleteByConditions(conditions);
	}

	/**
	 * To update UwReDupPolicy this will invoke the method(update) of the
	 * class(DBUwReDupPolicy)
	 * 
	 * @param dbManager
	 *            database manager, not null
	 * @param uwReDupPolicyDto
	 *            A DTO of UwReDupPolicy, not null
	 * @throws Exception
	 *             if database operation exception occurs
	 */
	public void update(DBManager dbManager, UwReDupPolicyDto uwReDupPolicyDto)
			throws Exception {
		DBUwReDupPolicy dbUwReDupPolicy = new DBUwReDupPolicy(dbManager);
		dbUwReDupPolicy.update(uwReDupPolicyDto);
	}

	/**
	 * To find a specified UwReDupPolicy with primary key, this will invoke the
	 * method(findByPrimaryKey) of the class(DBUwReDupPolicy)
	 * 
	 * @param dbManager
	 *            database manager, not null
	 * @param reDupID
	 *            Primary Key
	 * @param policyNo
	 *            Primary Key, not null
	 * @return Return a DTO of UwReDupPolicy
	 * @throws Exception
	 *             if database operation exception occurs
	 */
	public UwReDupPolicyDto findByPrimaryKey(DBManager dbManager, int reDupID,
			String policyNo) throws Exception {
		// The result is whatever DBUwReDupPolicy.findByPrimaryKey returns for the reDupID and
		// policyNo pair. Nothing is checked here.
		DBUwReDupPolicy dbUwReDupPolicy = new DBUwReDupPolicy(dbManager);
		UwReDupPolicyDto uwReDupPolicyDto = null;
		uwReDupPolicyDto = dbUwReDupPolicy.findByPrimaryKey(reDupID, policyNo);
		return uwReDupPolicyDto;
	}

	/**
	 * Find all UwReDupPolicy by conditions , this will invoke the method(findByConditions) of the
	 * class(DBUwReDupPolicy)
	 * 
	 * @param dbManager
	 *            Database manager, not null.
	 * @param conditions
	 *            A kind of condition to find UwReDupPolicy, not null; empty
	 *            means all rows.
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
		DBUwReDupPolicy dbUwReDupPolicy = new DBUwReDupPolicy(dbManager);
		Collection collection = new ArrayList();
		PageRecord pageRecord;
		// A blank condition string is replaced by the always-true "1=1", so an empty filter still
		// yields a valid where clause and selects all rows. A null conditions throws
		// NullPointerException here, before any database call.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// The count is taken on the where part that SqlUtils extracts from the conditions, not on
		// the raw string. Any trailing clause such as an order by therefore does not reach the
		// count query.
		int count = dbUwReDupPolicy.getCount(SqlUtils
				.getWherePartForGetCount(conditions));
		// The count and the page fetch are separate queries, so the total can disagree with the
		// page contents if rows change in between.
		collection = dbUwReDupPolicy.findByConditions(conditions, pageNo,
				rowsPerPage);
		// The third constructor argument is fixed at 1. The given pageNo and rowsPerPage are
		// passed through unchecked.
		pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, collection);
		return pageRecord;
	}

	/**
	 * Find all UwReDupPolicy by conditions , this will invoke the method(findByConditions) of the
	 * class(DBUwReDupPolicy)
	 * 
	 * 
	 * @param dbManager
	 *            Database manager, not null.
	 * @param conditions
	 *            A kind of condition to find UwReDupPolicy, not null; empty
	 *            means all rows.
	 * 
	 * @return RETURN A Collection of DTO
	 * 
	 * @throws Exception
	 *             if conditions is null or database operation exception
	 *             occurs
	 */
	public Collection findByConditions(DBManager dbManager, String conditions)
			throws Exception {
		DBUwReDupPolicy dbUwReDupPolicy = new DBUwReDupPolicy(dbManager);
		// This empty list is always replaced by the result of the data-layer call below.
		Collection collection = new ArrayList();
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		collection = dbUwReDupPolicy.findByConditions(conditions);
		return collection;
	}

	/**
	 * 
	 * To get the count of the class(UwReDupPolicy), this will invoke the
	 * method(getCount) of the class(DBUwReDupPolicy)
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
		DBUwReDupPolicy dbUwReDupPolicy = new DBUwReDupPolicy(dbManager);
		// Empty conditions become "1=1", so the count covers every row. Unlike the paged query,
		// the string is passed to getCount unchanged, without SqlUtils.getWherePartForGetCount.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		int count = dbUwReDupPolicy.getCount(conditions);
		return count;
	}

}
