package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwStolenCarDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBUwStolenCar;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Business-layer wrapper over DBUwStolenCar. Each call creates a DBUwStolenCar bound to the
 * caller's DBManager and transaction.
 */
public class BLUwStolenCarActionBase {
	private static Log logger = LogFactory
			.getLog(BLUwStolenCarActionBase.class);

	/**
	 * To insert UwStolenCar, this will invoke the method(insert) of the
	 * class(DBUwStolenCar)
	 * 
	 * @param dbManager
	 *            database manager, not null
	 * @param uwStolenCarDto
	 *            A DTO of UwStolenCar, not null
	 * 
	 * @throws Exception
	 *             if database operation exception occurs
	 */
	public void insert(DBManager dbManager, UwStolenCarDto uwStolenCarDto)
			throws Exception {
		DBUwStolenCar dbUwStolenCar = new DBUwStolenCar(dbManager);
		dbUwStolenCar.insert(uwStolenCarDto);
	}

	/**
	 * To delete UwStolenCar , this will invoke the method(delete) of the
	 * class(DBUwStolenCar)
	 * 
	 * @param dbManager
	 *            database manager, not null
	 * @param stolenCarNo
	 *            Primary Key
	 * @throws Exception
	 *             if database operation exception occurs
	 */
	public void delete(DBManager dbManager, int stolenCarNo) throws Exception {
		DBUwStolenCar dbUwStolenCar = new DBUwStolenCar(dbManager);
		dbUwStolenCar.delete(stolenCarNo);
	}

	/**
	 * To delete UwStolenCar by conditions, this will invoke the
	 * method(deleteByConditions) of the class(DBUwStolenCar)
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
		DBUwStolenCar dbUwStolenCar = new DBUwStolenCar(dbManager);
		dbUwStolenCar.deleteByConditions(conditions);
	}

	/**
	 * To update UwStolenCar this will invoke the method(update) of the
	 * class(DBUwStolenCar)
	 * 
	 * @param dbManager
	 *            database manager, not null
	 * @param uwStolenCarDto
	 *            A DTO of UwStolenCar, not null
	 * @throws Exception
	 *             if database operation exception occurs
	 */
	public void update(DBManager dbManager, UwStolenCarDto uwStolenCarDto)
			throws Exception {
		DBUwStolenCar dbUwStolenCar = new DBUwStolenCar(dbManager);
		dbUwStolenCar.update(uwStolenCarDto);
	}

	/**
	 * To find a specified UwStolenCar with primary key, this will invoke the
	 * method(findByPrimaryKey) of the class(DBUwStolenCar)
	 * 
	 * @param dbManager
	 *            database manager, not null
	 * @param stolenCarNo
	 *            Primary Key
	 * @return Return a DTO of UwStolenCar
	 * @throws Exception
	 *             if database operation exception occurs
	 */
	public UwStolenCarDto findByPrimaryKey(DBManager dbManager, int stolenCarNo)
			throws Exception {
		DBUwStolenCar dbUwStolenCar = new DBUwStolenCar(dbManager);
		UwStolenCarDto uwStolenCarDto = null;
		// The stolenCarNo is forwarded without validation.
		uwStolenCarDto = dbUwStolenCar.findByPrimaryKey(stolenCarNo);
		return uwStolenCarDto;
	}

	/**
	 * Find all UwStolenCar by conditions , this will invoke the method(findByConditions) of the
	 * class(DBUwStolenCar)
	 * 
	 * @param dbManager
	 *            Database manager, not null.
	 * @param conditions
	 *            A kind of condition to find UwStolenCar, not null; empty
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
		DBUwStolenCar dbUwStolenCar = new DBUwStolenCar(dbManager);
		Collection collection = new ArrayList();
		PageRecord pageRecord;
		// An empty or blank filter becomes "1=1", so every row matches. A null filter throws
		// NullPointerException before the database is reached.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// The count query receives only the where part of the conditions, which keeps trailing
		// clauses out of the count.
		int count = dbUwStolenCar.getCount(SqlUtils
				.getWherePartForGetCount(conditions));
		collection = dbUwStolenCar.findByConditions(conditions, pageNo,
				rowsPerPage);
		// The page is built from a count and a fetch taken in two separate queries, with the third
		// argument fixed at 1.
		pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, collection);
		return pageRecord;
	}

	/**
	 * Find all UwStolenCar by conditions , this will invoke the method(findByConditions) of the
	 * class(DBUwStolenCar)
	 * 
	 * 
	 * @param dbManager
	 *            Database manager, not null.
	 * @param conditions
	 *            A kind of condition to find UwStolenCar, not null; empty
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
		DBUwStolenCar dbUwStolenCar = new DBUwStolenCar(dbManager);
		// This initial list is overwritten by the query result.
		Collection collection = new ArrayList();
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		collection = dbUwStolenCar.findByConditions(conditions);
		return collection;
	}

	/**
	 * 
	 * To get the count of the class(UwStolenCar), this will invoke the
	 * method(getCount) of the class(DBUwStolenCar)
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
		DBUwStolenCar dbUwStolenCar = new DBUwStolenCar(dbManager);
		// Blank input is widened to "1=1". The raw string then goes to getCount, without the
		// where-part extraction used on the paged path.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		int count = dbUwStolenCar.getCount(conditions);
		return count;
	}

}
