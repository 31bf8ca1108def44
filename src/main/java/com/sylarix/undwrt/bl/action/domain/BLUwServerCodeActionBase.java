package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwServerCodeDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBUwServerCode;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Business-layer wrapper over DBUwServerCode, keyed by the comCode and dBType pair. Each call
 * creates its own DBUwServerCode on the caller's DBManager.
 */
public class BLUwServerCodeActionBase {
	private static Log logger = LogFactory
			.getLog(BLUwServerCodeActionBase.class);

	/**
	 * To insert UwServerCode, this will invoke the method(insert) of the
	 * class(DBUwServerCode)
	 * 
	 * @param dbManager
	 *            database manager, not null
	 * @param uwServerCodeDto
	 *            A DTO of UwServerCode, not null
	 * 
	 * @throws Exception
	 *             if database operation exception occurs
	 */
	public void insert(DBManager dbManager, UwServerCodeDto uwServerCodeDto)
			throws Exception {
		DBUwServerCode dbUwServerCode = new DBUwServerCode(dbManager);
		dbUwServerCode.insert(uwServerCodeDto);
	}

	/**
	 * To delete UwServerCode , this will invoke the method(delete) of the
	 * class(DBUwServerCode)
	 * 
	 * @param dbManager
	 *            database manager, not null
	 * @param comCode
	 *            Primary Key, not null
	 * @param dBType
	 *            Primary Key, not null
	 * @throws Exception
	 *             if database operation exception occurs
	 */
	public void delete(DBManager dbManager, String comCode, String dBType)
			throws Exception {
		DBUwServerCode dbUwServerCode = new DBUwServerCode(dbManager);
		dbUwServerCode.delete(comCode, dBType);
	}

	/**
	 * To delete UwServerCode by conditions, this will invoke the
	 * method(deleteByConditions) of the class(DBUwServerCode)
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
		DBUwServerCode dbUwServerCode = new DBUwServerCode(dbManager);
		dbUwServerCode.deleteByConditions(conditions);
	}

	/**
	 * To update UwServerCode this will invoke the method(update) of the
	 * class(DBUwServerCode)
	 * 
	 * @param dbManager
	 *            database manager, not null
	 * @param uwServerCodeDto
	 *            A DTO of UwServerCode, not null
	 * @throws Exception
	 *             if database operation exception occurs
	 */
	public void update(DBManager dbManager, UwServerCodeDto uwServerCodeDto)
			throws Exception {
		DBUwServerCode dbUwServerCode = new DBUwServerCode(dbManager);
		dbUwServerCode.update(uwServerCodeDto);
	}

	/**
	 * To find a specified UwServerCode with primary key, this will invoke the
	 * method(findByPrimaryKey) of the class(DBUwServerCode)
	 * 
	 * @param dbManager
	 *            database manager, not null
	 * @param comCode
	 *            Primary Key, not null
	 * @param dBType
	 *            Primary Key, not null
	 * @return Return a DTO of UwServerCode
	 * @throws Exception
	 *             if database operation exception occurs
	 */
	public UwServerCodeDto findByPrimaryKey(DBManager dbManager,
			String comCode, String dBType) throws Exception {
		DBUwServerCode dbUwServerCode = new DBUwServerCode(dbManager);
		UwServerCodeDto uwServerCodeDto = null;
		// Both key parts are forwarded unchanged. Neither is checked for null here.
		uwServerCodeDto = dbUwServerCode.findByPrimaryKey(comCode, dBType);
		return uwServerCodeDto;
	}

	/**
	 * Find all UwServerCode by conditions , this will invoke the method(findByConditions) of the
	 * class(DBUwServerCode)
	 * 
	 * @param dbManager
	 *            Database manager, not null.
	 * @param conditions
	 *            A kind of condition to find UwServerCode, not null; empty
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
		DBUwServerCode dbUwServerCode = new DBUwServerCode(dbManager);
		Collection collection = new ArrayList();
		PageRecord pageRecord;
		// Whitespace-only conditions count as empty and become "1=1", which matches all rows. Null
		// input fails with NullPointerException here.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// The total is computed from the where part alone, as extracted by SqlUtils. The page
		// itself uses the full conditions.
		int count = dbUwServerCode.getCount(SqlUtils
				.getWherePartForGetCount(conditions));
		collection = dbUwServerCode.findByConditions(conditions, pageNo,
				rowsPerPage);
		// The count and the page come from two separate queries, so they can differ under
		// concurrent changes. The third argument is fixed at 1.
		pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, collection);
		return pageRecord;
	}

	/**
	 * Find all UwServerCode by conditions , this will invoke the method(findByConditions) of the
	 * class(DBUwServerCode)
	 * 
	 * 
	 * @param dbManager
	 *            Database manager, not null.
	 * @param conditions
	 *            A kind of condition to find UwServerCode, not null; empty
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
		DBUwServerCode dbUwServerCode = new DBUwServerCode(dbManager);
		// Always replaced by the returned collection.
		Collection collection = new ArrayList();
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		collection = dbUwServerCode.findByConditions(conditions);
		return collection;
	}

	/**
	 * 
	 * To get the count of the class(UwServerCode), this will invoke the
	 * method(getCount) of the class(DBUwServerCode)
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
		DBUwServerCode dbUwServerCode = new DBUwServerCode(dbManager);
		// Blank input selects every row through "1=1". The string is not passed through
		// getWherePartForGetCount here.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		int count = dbUwServerCode.getCount(conditions);
		return count;
	}

}
