/*
 * Maps rows of the UwReDupPolicy table to and from UwReDupPolicyDto objects through a shared
 * DBManager. Single-row insert, update, delete and key lookup each prepare a statement, bind
 * values by position in the order of the listed columns, and then execute it. Key operations match
 * on ReDupID and PolicyNo together. The condition-based query, delete and count methods append the
 * caller's text after Where and run it as a plain statement. When debug logging is on, a copy of
 * each keyed statement with the values written inline goes to the log before the statement runs.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwReDupPolicyDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * ClassName: DBUwReDupPolicyBase
 * </p>
 * <p>
 * Description: DB层类(underwrite)
 * </p>
 */
public class DBUwReDupPolicyBase {
	/**
	 * Set once by the constructor and used by every method for all database work, so it must be
	 * non-null before any method runs. It is protected so that subclasses can issue their own
	 * queries through it.
	 */
	protected DBManager dbManager = null;
	private static Log logger = LogFactory.getLog(DBUwReDupPolicyBase.class);

	public DBUwReDupPolicyBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * insert a row
	 *
	 * @throws Exception
	 */
	public void insert(UwReDupPolicyDto uwReDupPolicyDto) throws Exception {
		// using PreparedStatement to execute SQL
		String mainStatement = " Insert Into " + "UwReDupPolicy ( ReDupID, PolicyNo, InsurerCode, InsurerName, SelfInsurerFlag, InsuredCode, InsuredName, " +
				"IdentifyNumber, OperateDate, StartDate, EndDate, Remark, Flag" + ")";
		// Thirteen placeholders, one per listed column in the same order. The setX indexes 1 to 13
		// below depend on this order, so a new column needs a new placeholder and a shifted bind
		// index.
		String statement = mainStatement + " values(?,?,?,?,?,?,?,?,?,?,?,?,?)";

		// The inline copy is built only when debug is enabled. It is used for logging alone and is
		// never executed.
		if (logger.isDebugEnabled() == true) {
			String debugStatement = mainStatement + " values(" + "" + uwReDupPolicyDto.getReDupID() + ","
				    + "'" + uwReDupPolicyDto.getPolicyNo() + "',"
				    + "'" + uwReDupPolicyDto.getInsurerCode() + "',"
				    + "'" + uwReDupPolicyDto.getInsurerName() + "',"
				    + "'" + uwReDupPolicyDto.getSelfInsurerFlag() + "',"
				    + "'" + uwReDupPolicyDto.getInsuredCode() + "',"
				    + "'" + uwReDupPolicyDto.getInsuredName() + "',"
				    + "'" + uwReDupPolicyDto.getIdentifyNumber() + "',"
				    + "'" + uwReDupPolicyDto.getOperateDate() + "',"
				    + "'" + uwReDupPolicyDto.getStartDate() + "',"
				    + "'" + uwReDupPolicyDto.getEndDate() + "',"
				    + "'" + uwReDupPolicyDto.getRemark() + "',"
				    + "'" + uwReDupPolicyDto.getFlag() + "'" + ")";

			logger.debug(debugStatement);
		}

		// The statement must be prepared on the dbManager before any setX call, because the binds
		// and the execute all act on the prepared statement.
		dbManager.prepareStatement(statement);
		dbManager.setInt(1, uwReDupPolicyDto.getReDupID());
		dbManager.setString(2, uwReDupPolicyDto.getPolicyNo());
		dbManager.setString(3, uwReDupPolicyDto.getInsurerCode());
		dbManager.setString(4, uwReDupPolicyDto.getInsurerName());
		dbManager.setString(5, uwReDupPolicyDto.getSelfInsurerFlag());
		dbManager.setString(6, uwReDupPolicyDto.getInsuredCode());
		dbManager.setString(7, uwReDupPolicyDto.getInsuredName());
		dbManager.setString(8, uwReDupPolicyDto.getIdentifyNumber());
		// Positions 9 to 11 hold the three DateTime columns, so they are bound with setDateTime
		// rather than setString.
		dbManager.setDateTime(9, uwReDupPolicyDto.getOperateDate());
		dbManager.setDateTime(10, uwReDupPolicyDto.getStartDate());
		dbManager.setDateTime(11, uwReDupPolicyDto.getEndDate());
		dbManager.setString(12, uwReDupPolicyDto.getRemark());
		dbManager.setString(13, uwReDupPolicyDto.getFlag());

		dbManager.executePreparedUpdate();
		logger.info("DBUwReDupPolicyBase.insert() success!");
	}

	/**
	 * insert a lot of UwReDupPolicy records into the database
	 *
	 * @param uwReDupPolicyCollection
	 */
	public void insertAll(Collection uwReDupPolicyCollection) throws Exception {
		// using PreparedStatement batch to execute the action
		String mainStatement = " Insert Into " + "UwReDupPolicy ( ReDupID, PolicyNo, InsurerCode, InsurerName, SelfInsurerFlag, InsuredCode, InsuredName, " +
				"IdentifyNumber, OperateDate, StartDate, EndDate, Remark, Flag" + ")";
		String statement = mainStatement + " values(?,?,?,?,?,?,?,?,?,?,?,?,?)";

		// The statement is prepared once, before the loop, and then reused for every row of the
		// batch.
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		Iterator iterator = uwReDupPolicyCollection.iterator();
		// Each element must be a UwReDupPolicyDto, or the cast throws ClassCastException. Each one
		// binds all thirteen values and is queued with addBatch. An empty collection queues
		// nothing, but the batch is still executed.
		while (iterator.hasNext()) {
			UwReDupPolicyDto uwReDupPolicyDto = (UwReDupPolicyDto) iterator.next();
			dbManager.setInt(1, uwReDupPolicyDto.getReDupID());
			dbManager.setString(2, uwReDupPolicyDto.getPolicyNo());
			dbManager.setString(3, uwReDupPolicyDto.getInsurerCode());
			dbManager.setString(4, uwReDupPolicyDto.getInsurerName());
			dbManager.setString(5, uwReDupPolicyDto.getSelfInsurerFlag());
			dbManager.setString(6, uwReDupPolicyDto.getInsuredCode());
			dbManager.setString(7, uwReDupPolicyDto.getInsuredName());
			dbManager.setString(8, uwReDupPolicyDto.getIdentifyNumber());
			dbManager.setDateTime(9, uwReDupPolicyDto.getOperateDate());
			dbManager.setDateTime(10, uwReDupPolicyDto.getStartDate());
			dbManager.setDateTime(11, uwReDupPolicyDto.getEndDate());
			dbManager.setString(12, uwReDupPolicyDto.getRemark());
			dbManager.setString(13, uwReDupPolicyDto.getFlag());

			dbManager.addBatch();
		}
		// One execution sends every queued row.
		dbManager.executePreparedUpdateBatch();
		logger.info("DBUwReDupPolicyBase.insertAll() success!");
	}

	/**
	 * delete the row of table by the primary keys
	 *
	 * @param reDupID
	 * @param policyNo
	 * @throws Exception
	 */
	public void delete(int reDupID, String policyNo)
			throws Exception {
		// Both key columns are matched, so at most the row with this ReDupID and PolicyNo pair is
		// removed.
		String statement = " Delete From " + "UwReDupPolicy" + " Where " + " ReDupID = ?" + " And "
				+ " PolicyNo = ?";

		if (logger.isDebugEnabled() == true) {
			// use simple statement to execute in debug model
			String debugStatement = "Delete From " + "UwReDupPolicy" + " Where " + " ReDupID = " + reDupID
					+ " And " + " PolicyNo = " + "'" + policyNo + "'";

			logger.debug(debugStatement);
		}

		dbManager.prepareStatement(statement);
		dbManager.setInt(1, reDupID);
		dbManager.setString(2, policyNo);

		dbManager.executePreparedUpdate();
		logger.info("DBUwReDupPolicyBase.delete() success!");
	}

	/**
	 * update the record of the uwReDupPolicy table
	 *
	 * @param uwReDupPolicyDto
	 */
	public void update(UwReDupPolicyDto uwReDupPolicyDto)
			throws Exception {
		// Only the eleven non-key columns are set. The two key columns come last in the Where
		// clause, so they take bind positions 12 and 13 and are used to find the row but are never
		// changed by it.
		String statement = " Update " + "UwReDupPolicy" + " Set" + " InsurerCode = ?" + "," + " InsurerName = ?" + ","
				+ " SelfInsurerFlag = ?" + "," + " InsuredCode = ?" + "," + " InsuredName = ?" + ","
				+ " IdentifyNumber = ?" + "," + " OperateDate = ?" + "," + " StartDate = ?" + "," + " EndDate = ?" + ","
				+ " Remark = ?" + "," + " Flag = ?" + " Where " + " ReDupID = ?" + " And "
				+ " PolicyNo = ?";

		if (logger.isDebugEnabled() == true) {
			// use simple statement to execute in debug model
			String debugStatement = "Update " + "UwReDupPolicy" + " Set " + " ReDupID = "
					+ uwReDupPolicyDto.getReDupID() + "," + " PolicyNo = " + "'" + uwReDupPolicyDto.getPolicyNo()
					+ "'" + "," + " InsurerCode = " + "'" + uwReDupPolicyDto.getInsurerCode() + "'"
					+ "," + " InsurerName = " + "'" + uwReDupPolicyDto.getInsurerName() + "'" + ","
					+ " SelfInsurerFlag = " + "'" + uwReDupPolicyDto.getSelfInsurerFlag() + "'"
					+ "," + " InsuredCode = " + "'" + uwReDupPolicyDto.getInsuredCode() + "'" + ","
					+ " InsuredName = " + "'" + uwReDupPolicyDto.getInsuredName() + "'" + "," + " IdentifyNumber = "
					+ "'" + uwReDupPolicyDto.getIdentifyNumber() + "'" + "," + " OperateDate = " + "'"
					+ uwReDupPolicyDto.getOperateDate() + "'" + "," + " StartDate = " + "'"
					+ uwReDupPolicyDto.getStartDate() + "'" + "," + " EndDate = " + "'"
					+ uwReDupPolicyDto.getEndDate() + "'" + "," + " Remark = " + "'"
					+ uwReDupPolicyDto.getRemark() + "'" + "," + " Flag = " + "'" + uwReDupPolicyDto.getFlag()
					+ "'" + " Where " + " ReDupID = " + uwReDupPolicyDto.getReDupID() + " And " + " PolicyNo = "
					+ "'" + uwReDupPolicyDto.getPolicyNo() + "'";

			logger.debug(debugStatement);
		}

		// Bind indexes 1 to 11 follow the Set list. Indexes 12 and 13 fill the Where clause.
		dbManager.prepareStatement(statement);
		dbManager.setString(1, uwReDupPolicyDto.getInsurerCode());
		dbManager.setString(2, uwReDupPolicyDto.getInsurerName());
		dbManager.setString(3, uwReDupPolicyDto.getSelfInsurerFlag());
		dbManager.setString(4, uwReDupPolicyDto.getInsuredCode());
		dbManager.setString(5, uwReDupPolicyDto.getInsuredName());
		dbManager.setString(6, uwReDupPolicyDto.getIdentifyNumber());
		dbManager.setDateTime(7, uwReDupPolicyDto.getOperateDate());
		dbManager.setDateTime(8, uwReDupPolicyDto.getStartDate());
		dbManager.setDateTime(9, uwReDupPolicyDto.getEndDate());
		dbManager.setString(10, uwReDupPolicyDto.getRemark());
		dbManager.setString(11, uwReDupPolicyDto.getFlag());
		dbManager.setInt(12, uwReDupPolicyDto.getReDupID());
		dbManager.setString(13, uwReDupPolicyDto.getPolicyNo());

		dbManager.executePreparedUpdate();
		logger.info("DBUwReDupPolicyBase.update() success!");
	}

	/**
	 * find the row of uwReDupPolicy by primary key
	 *
	 * @param reDupID
	 * @param policyNo
	 * @throws Exception
	 */
	public UwReDupPolicyDto findByPrimaryKey(int reDupID, String policyNo)
			throws Exception {
		// The select list fixes result column positions 1 to 13, which the getX calls below read
		// by index.
		String mainStatement = " Select" + " ReDupID, PolicyNo, InsurerCode, InsurerName, SelfInsurerFlag, InsuredCode, " +
				"InsuredName, IdentifyNumber, OperateDate, StartDate, EndDate, Remark, Flag" + " From " + "UwReDupPolicy";

		String statement = mainStatement + " Where " + " ReDupID = ?" + " And " + " PolicyNo = ?";

		// Stays null when no row matches, so callers get null rather than an exception for a
		// missing key.
		UwReDupPolicyDto uwReDupPolicyDto = null;
		if (logger.isDebugEnabled() == true) {
			String debugStatement = mainStatement + " Where " + " ReDupID = " + reDupID + " And "
					+ " PolicyNo = " + "'" + policyNo + "'";

			logger.debug(debugStatement);
		}

		dbManager.prepareStatement(statement);
		dbManager.setInt(1, reDupID);
		dbManager.setString(2, policyNo);

		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first row is read. The key pair identifies a row, so at most one is expected.
		if (resultSet.next() == true) {
			uwReDupPolicyDto = new UwReDupPolicyDto();
			uwReDupPolicyDto.setReDupID(dbManager.getInt(resultSet, 1));
			uwReDupPolicyDto.setPolicyNo(dbManager.getString(resultSet, 2));
			uwReDupPolicyDto.setInsurerCode(dbManager.getString(resultSet, 3));
			uwReDupPolicyDto.setInsurerName(dbManager.getString(resultSet, 4));
			uwReDupPolicyDto.setSelfInsurerFlag(dbManager.getString(resultSet, 5));
			uwReDupPolicyDto.setInsuredCode(dbManager.getString(resultSet, 6));
			uwReDupPolicyDto.setInsuredName(dbManager.getString(resultSet, 7));
			uwReDupPolicyDto.setIdentifyNumber(dbManager.getString(resultSet, 8));
			// Date columns are read at YEAR_TO_SECOND precision.
			uwReDupPolicyDto.setOperateDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 9));
			uwReDupPolicyDto.setStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 10));
			uwReDupPolicyDto.setEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 11));
			uwReDupPolicyDto.setRemark(dbManager.getString(resultSet, 12));
			uwReDupPolicyDto.setFlag(dbManager.getString(resultSet, 13));
			logger.info("DBUwReDupPolicyBase.findByPrimaryKey() success!");
		} else {
			logger.info("DBUwReDupPolicyBase.findByPrimaryKey() failure!");
		}
		// The result set is closed on both the found and not-found paths before returning.
		resultSet.close();
		return uwReDupPolicyDto;
	}

	/**
	 * find the records of uwReDupPolicy by the conditions
	 *
	 * @param conditions
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsOfPage)
			throws Exception {
		// The conditions text is placed verbatim after Where, so the caller must pass a complete
		// SQL boolean expression.
		String statement = "Select "
				+ "ReDupID, PolicyNo, InsurerCode, InsurerName, SelfInsurerFlag, InsuredCode, InsuredName, IdentifyNumber, " +
				"OperateDate, StartDate, EndDate, Remark, Flag" + " From " + "UwReDupPolicy" + " Where "
				+ conditions;

		logger.debug(statement);
		Collection uwReDupPolicyCollection = new ArrayList();
		UwReDupPolicyDto uwReDupPolicyDto = null;

		// Run as a plain query, not a prepared one, because the condition text is already part of
		// the statement.
		ResultSet resultSet = dbManager.executeQuery(statement);
		int index = 0;
		// locate the ResultSet
		if (pageNo > 1) {
			dbManager.locate(resultSet, rowsOfPage * (pageNo - 1));
		}
		while (resultSet.next() == true) {
			index++;
			// index counts rows read after locating. With rowsOfPage 10, the 11th read makes index
			// 11 and stops the loop. When pageNo is 0 or less, no limit applies. When pageNo is
			// positive and rowsOfPage is 0, the first read stops the loop, so the result is empty.
			if (pageNo > 0 && index > rowsOfPage) {
				break;
			}
			uwReDupPolicyDto = new UwReDupPolicyDto();
			uwReDupPolicyDto.setReDupID(dbManager.getInt(resultSet, 1));
			uwReDupPolicyDto.setPolicyNo(dbManager.getString(resultSet, 2));
			uwReDupPolicyDto.setInsurerCode(dbManager.getString(resultSet, 3));
			uwReDupPolicyDto.setInsurerName(dbManager.getString(resultSet, 4));
			uwReDupPolicyDto.setSelfInsurerFlag(dbManager.getString(resultSet, 5));
			uwReDupPolicyDto.setInsuredCode(dbManager.getString(resultSet, 6));
			uwReDupPolicyDto.setInsuredName(dbManager.getString(resultSet, 7));
			uwReDupPolicyDto.setIdentifyNumber(dbManager.getString(resultSet, 8));
			uwReDupPolicyDto.setOperateDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 9));
			uwReDupPolicyDto.setStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 10));
			uwReDupPolicyDto.setEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 11));
			uwReDupPolicyDto.setRemark(dbManager.getString(resultSet, 12));
			uwReDupPolicyDto.setFlag(dbManager.getString(resultSet, 13));
			uwReDupPolicyCollection.add(uwReDupPolicyDto);
		}
		resultSet.close();
		logger.info("DBUwReDupPolicyBase.findByConditions() success!");
		return uwReDupPolicyCollection;
	}

	/**
	 * Passing pageNo 0 turns off both locating and the row limit, so every matching row is
	 * returned.
	 */
	public Collection findByConditions(String conditions)
			throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * delete all records of uwReDupPolicy by the conditions
	 *
	 * @param conditions
	 * @throws Exception
	 */
	public int deleteByConditions(String conditions)
			throws Exception {
		String statement = "Delete From " + "UwReDupPolicy" + " Where " + conditions;
		logger.debug(statement);
		// Returns the number of rows that executeUpdate reports as deleted.
		int i = dbManager.executeUpdate(statement);
		logger.info("DBUwReDupPolicyBase.deleteByConditions() success!");
		return i;
	}

	/**
	 * get the rows count of uwReDupPolicy
	 *
	 * @param conditions
	 */
	public int getCount(String conditions)
			throws Exception {
		// Starts at -1 but is always overwritten by the value read from the count row.
		int count = -1;
		String statement = "Select count(*) from " + "UwReDupPolicy" + " Where " + conditions;
		logger.debug(statement);
		ResultSet rs = dbManager.executeQuery(statement);
		// count(*) without grouping yields a single row, so one call to next positions the cursor
		// on it.
		rs.next();
		count = dbManager.getInt(rs, 1);

		rs.close();

		logger.info("DBUwReDupPolicyBase.getCount() success!");
		return count;
	}
}
