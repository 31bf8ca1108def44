package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WflogStoreDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWflogStore;

import java.util.Collection;

/**
 * Facade of WflogStore, the copy of the flow log: each method opens a connection on
 * undwrtDataSource, reads through DBWflogStore and closes the connection.
 */
public class BLWflogStoreFacadeBase {

	/**
	 * Finds the row of the given key; null when there is none.
	 */
	public WflogStoreDto findByPrimaryKey(String flowID, int logNo) throws Exception {
		// This facade only reads, so no transaction is begun.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			return new DBWflogStore(dbManager).findByPrimaryKey(flowID, logNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// conditions must not be null, since trim would throw. A blank or all-space string such as
		// "  " becomes "1=1", which matches every row.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			DBWflogStore dbWflogStore = new DBWflogStore(dbManager);
			// The count and the page are two queries on one connection without a transaction, so
			// rows written in between can make them disagree.
			int count = dbWflogStore.getCount(conditions);
			Collection collection = dbWflogStore.findByConditions(conditions, pageNo, rowsPerPage);
			// count is the total over all pages. pageNo and rowsPerPage are passed on as given.
			return new PageRecord(count, pageNo, 1, rowsPerPage, collection);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			return new DBWflogStore(dbManager).findByConditions(conditions);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Counts the rows that meet the conditions.
	 */
	public int getCount(String conditions) throws Exception {
		// Same blank rule as the finds, so getCount("") counts every row.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			return new DBWflogStore(dbManager).getCount(conditions);
		} finally {
			dbManager.close();
		}
	}
}
