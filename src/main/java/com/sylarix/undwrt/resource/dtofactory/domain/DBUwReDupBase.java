/*
 * Maps rows of table UwReDup to and from UwReDupDto objects through one DBManager passed in by the
 * caller. Each single-row write method builds SQL with placeholders, prepares it on the manager,
 * binds values by index in column order, then executes it. The finders copy the thirteen columns
 * of each row into a new dto by position. The condition-based methods do not bind anything: they
 * append the caller's text directly after "Where" and run it as is.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwReDupDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base data access for table UwReDup.
 */
public class DBUwReDupBase {

	/**
	 * Every method runs on this manager, and relies on it keeping the statement from
	 * prepareStatement for the set, addBatch and execute calls that follow.
	 */
	protected DBManager dbManager = null;
	/**
	 * The literal SQL text below is built only when debug is enabled, so normal runs skip the
	 * string work.
	 */
	private static Log logger = LogFactory.getLog(DBUwReDupBase.class);

	public DBUwReDupBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Insert a UwReDup instance into database.
	 * @param uwReDupDto
	 */
	public void insert(UwReDupDto uwReDupDto) throws Exception {
		// The order of this column list fixes the placeholder indices 1 to 13 that are bound
		// below.
		String mainStatement = " Insert Into" + " UwReDup ( ReDupID,"
				+ " LicenseNo, HKLicenseNo, LicenseColorCode, CarKindCode,"
				+ " EngineNo, FrameNo, MakeCom, OperatorCode,"
				+ " InputDate, PhoneNumber, Remark, Flag)";
		String statement = mainStatement + " values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// The logged text puts values in place of the placeholders, for reading only. For example,
		// ReDupID 7 and LicenseNo A1 give "values(7,'A1',...". Java string concatenation turns
		// null fields into the text 'null'.
		if (logger.isDebugEnabled()) {
			// Complete the SQL statement for debug
			mainStatement += " values("
					+ "" + uwReDupDto.getReDupID()

					+ "," + "'" + uwReDupDto.getLicenseNo() + "',"

					+ "'" + uwReDupDto.getHKLicenseNo() + "'," + "'"

					+ uwReDupDto.getLicenseColorCode() + "'," + "'"

					+ uwReDupDto.getCarKindCode() + "'," + "'"

					+ uwReDupDto.getEngineNo() + "'," + "'"

					+ uwReDupDto.getFrameNo() + "'," + "'"

					+ uwReDupDto.getMakeCom() + "'," + "'"

					+ uwReDupDto.getOperatorCode() + "'," + "'"

					+ uwReDupDto.getInputDate() + "'," + "'"

					+ uwReDupDto.getPhoneNumber() + "'," + "'"

					+ uwReDupDto.getRemark() + "'," + "'"

					+ uwReDupDto.getFlag() + "')";
			logger.debug(mainStatement);
		}
		// The statement must be prepared before any set call, because the indices refer to its
		// placeholders.
		dbManager.prepareStatement(statement);

		dbManager.setInt(1, uwReDupDto.getReDupID());

		dbManager.setString(2, uwReDupDto.getLicenseNo());

		dbManager.setString(3, uwReDupDto.getHKLicenseNo());

		dbManager.setString(4, uwReDupDto.getLicenseColorCode());

		dbManager.setString(5, uwReDupDto.getCarKindCode());

		dbManager.setString(6, uwReDupDto.getEngineNo());

		dbManager.setString(7, uwReDupDto.getFrameNo());

		dbManager.setString(8, uwReDupDto.getMakeCom());

		dbManager.setString(9, uwReDupDto.getOperatorCode());

		// InputDate is bound as a DateTime rather than a string, at index 10 to match its place in
		// the column list.
		dbManager.setDateTime(10, uwReDupDto.getInputDate());

		dbManager.setString(11, uwReDupDto.getPhoneNumber());

		dbManager.setString(12, uwReDupDto.getRemark());

		dbManager.setString(13, uwReDupDto.getFlag());

		dbManager.executePreparedUpdate();
		logger.info("DBUwReDupBase.insert() success!");
	}

	/**
	 * Insert all UwReDup instance into database.
	 * @param collection
	 */
	public void insertAll(Collection collection) throws Exception {
		// Uses the same column order as insert, so each row binds indices 1 to 13 the same way.
		String mainStatement = " Insert Into" + " UwReDup ( ReDupID,"
				+ " LicenseNo, HKLicenseNo, LicenseColorCode, CarKindCode,"
				+ " EngineNo, FrameNo, MakeCom, OperatorCode,"
				+ " InputDate, PhoneNumber, Remark, Flag)";
		String statement = mainStatement + " values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// Unlike insert, only the placeholder form is logged, since the values change for each
		// row.
		logger.debug(statement);
		// The statement is prepared once and reused for every element of the collection.
		dbManager.prepareStatement(statement);

		Iterator iterator = collection.iterator();
		while (iterator.hasNext()) {
			// Each element is cast, so it must be a UwReDupDto; any other type throws
			// ClassCastException before the batch runs.
			UwReDupDto uwReDupDto = (UwReDupDto) iterator.next();

			dbManager.setInt(1, uwReDupDto.getReDupID());

			dbManager.setString(2, uwReDupDto.getLicenseNo());

			dbManager.setString(3, uwReDupDto.getHKLicenseNo());

			dbManager.setString(4, uwReDupDto.getLicenseColorCode());

			dbManager.setString(5, uwReDupDto.getCarKindCode());

			dbManager.setString(6, uwReDupDto.getEngineNo());

			dbManager.setString(7, uwReDupDto.getFrameNo());

			dbManager.setString(8, uwReDupDto.getMakeCom());

			dbManager.setString(9, uwReDupDto.getOperatorCode());

			dbManager.setDateTime(10, uwReDupDto.getInputDate());

			dbManager.setString(11, uwReDupDto.getPhoneNumber());

			dbManager.setString(12, uwReDupDto.getRemark());

			dbManager.setString(13, uwReDupDto.getFlag());

			// Queues the current bindings; the next pass overwrites them for the next row.
			dbManager.addBatch();
		}
		// All queued rows are sent in one execution. An empty collection still reaches this call,
		// with no rows added.
		dbManager.executePreparedUpdateBatch();
		logger.info("DBUwReDupBase.insertAll() success!");
	}

	/**
	 * delete a UwReDup instance from database.
	 * @param reDupID
	 */
	public void delete(int reDupID) throws Exception {
		String statement = " Delete From UwReDup Where " + " ReDupID = ?";
		if (logger.isDebugEnabled()) {
			// Complete the SQL statement for debug
			String mainStatement = "Delete From UwReDup Where " + " ReDupID = "
					+ reDupID + "";
			logger.debug(mainStatement);
		}
		dbManager.prepareStatement(statement);
		// ReDupID is the key, so this call affects at most the rows with that id.
		dbManager.setInt(1, reDupID);

		dbManager.executePreparedUpdate();
		logger.info("DBUwReDupBase.delete() success!");
	}

	/**
	 * Update UwReDup instance in database.
	 * @param uwReDupDto
	 */
	public void update(UwReDupDto uwReDupDto) throws Exception {
		// The twelve SET columns take indices 1 to 12 and ReDupID comes last at 13. Each column
		// therefore sits one index lower than in insert: LicenseNo is 2 there and 1 here.
		String statement = " Update UwReDup Set"
				+ " LicenseNo = ?, HKLicenseNo = ?, LicenseColorCode = ?, CarKindCode = ?,"
				+ " EngineNo = ?, FrameNo = ?, MakeCom = ?, OperatorCode = ?,"
				+ " InputDate = ?, PhoneNumber = ?, Remark = ?, Flag = ? Where "
				+ " ReDupID = ?";
		if (logger.isDebugEnabled()) {
			// Complete the SQL statement for debug
			String mainStatement = "Update UwReDup Set " + " ReDupID = "
					+ uwReDupDto.getReDupID()

					+ "," + " LicenseNo = " + "'" + uwReDupDto.getLicenseNo()
					+ "'," + " HKLicenseNo = " + "'"

					+ uwReDupDto.getHKLicenseNo() + "'," + " LicenseColorCode = " + "'"

					+ uwReDupDto.getLicenseColorCode() + "'," + " CarKindCode = " + "'"

					+ uwReDupDto.getCarKindCode() + "'," + " EngineNo = " + "'"

					+ uwReDupDto.getEngineNo() + "'," + " FrameNo = " + "'"

					+ uwReDupDto.getFrameNo() + "'," + " MakeCom = " + "'"

					+ uwReDupDto.getMakeCom() + "'," + " OperatorCode = " + "'"

					+ uwReDupDto.getOperatorCode() + "'," + " InputDate = " + "'"

					+ uwReDupDto.getInputDate() + "'," + " PhoneNumber = " + "'"

					+ uwReDupDto.getPhoneNumber() + "'," + " Remark = " + "'"

					+ uwReDupDto.getRemark() + "'," + " Flag = " + "'"

					+ uwReDupDto.getFlag() + "'" + " Where " + " ReDupID = "
					+ uwReDupDto.getReDupID() + "";
			logger.debug(mainStatement);
		}
		dbManager.prepareStatement(statement);

		dbManager.setString(1, uwReDupDto.getLicenseNo());

		dbManager.setString(2, uwReDupDto.getHKLicenseNo());

		dbManager.setString(3, uwReDupDto.getLicenseColorCode());

		dbManager.setString(4, uwReDupDto.getCarKindCode());

		dbManager.setString(5, uwReDupDto.getEngineNo());

		dbManager.setString(6, uwReDupDto.getFrameNo());

		dbManager.setString(7, uwReDupDto.getMakeCom());

		dbManager.setString(8, uwReDupDto.getOperatorCode());

		dbManager.setDateTime(9, uwReDupDto.getInputDate());

		dbManager.setString(10, uwReDupDto.getPhoneNumber());

		dbManager.setString(11, uwReDupDto.getRemark());

		dbManager.setString(12, uwReDupDto.getFlag());

		// The key is bound last to match the final placeholder in the Where clause.
		dbManager.setInt(13, uwReDupDto.getReDupID());

		dbManager.executePreparedUpdate();
		logger.info("DBUwReDupBase.update() success!");
	}

	/**
	 * Find a UwReDup instance from database.
	 * @param reDupID
	 */
	public UwReDupDto findByPrimaryKey(int reDupID) throws Exception {
		String mainStatement = " Select"
				+ " ReDupID, LicenseNo, HKLicenseNo, LicenseColorCode, CarKindCode,"
				+ " EngineNo, FrameNo, MakeCom, OperatorCode,"
				+ " InputDate, PhoneNumber, Remark, Flag" + " From UwReDup";
		String statement = mainStatement + " Where " + " ReDupID = ?";
		// Stays null when no row matches, and that null is what the caller gets back.
		UwReDupDto uwReDupDto = null;
		if (logger.isDebugEnabled()) {
			// Complete the SQL statement for debug
			mainStatement += " Where " + " ReDupID = "
					+ reDupID + "";
			logger.debug(mainStatement);
		}
		dbManager.prepareStatement(statement);
		dbManager.setInt(1, reDupID);

		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first row is read, so the method gives back a single dto at most.
		if (resultSet.next()) {
			uwReDupDto = new UwReDupDto();

			uwReDupDto.setReDupID(dbManager.getInt(resultSet, 1));

			uwReDupDto.setLicenseNo(dbManager.getString(resultSet, 2));

			uwReDupDto.setHKLicenseNo(dbManager.getString(resultSet, 3));

			uwReDupDto
					.setLicenseColorCode(dbManager.getString(resultSet, 4));

			uwReDupDto.setCarKindCode(dbManager.getString(resultSet, 5));

			uwReDupDto.setEngineNo(dbManager.getString(resultSet, 6));

			uwReDupDto.setFrameNo(dbManager.getString(resultSet, 7));

			uwReDupDto.setMakeCom(dbManager.getString(resultSet, 8));

			uwReDupDto.setOperatorCode(dbManager.getString(resultSet, 9));

			// The column is read at YEAR_TO_SECOND precision.
			uwReDupDto.setInputDate(dbManager
					.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 10));

			uwReDupDto.setPhoneNumber(dbManager.getString(resultSet, 11));

			uwReDupDto.setRemark(dbManager.getString(resultSet, 12));

			uwReDupDto.setFlag(dbManager.getString(resultSet, 13));

			logger.info("DBUwReDupBase.findByPrimaryKey() success!");
		} else {

			logger.info("DBUwReDupBase.findByPrimaryKey() failure!");
		}
		resultSet.close();
		return uwReDupDto;
	}

	/**
	 * Find UwReDup instances fulfilled the given conditions from database.
	 * @param conditions the specified conditions
	 */
	public Collection findByConditions(String conditions, int pageNo,
			int rowsPerPage) throws Exception {
		// The conditions text follows "Where" unchanged, so it must be a complete boolean SQL
		// expression.
		String statement = "Select"
				+ " ReDupID, LicenseNo, HKLicenseNo, LicenseColorCode, CarKindCode,"
				+ " EngineNo, FrameNo, MakeCom, OperatorCode,"
				+ " InputDate, PhoneNumber, Remark, Flag" + " From UwReDup" + " Where "
				+ conditions;

		logger.debug(statement);
		Collection collection = new ArrayList();
		UwReDupDto uwReDupDto = null;

		ResultSet resultSet = dbManager.executeQuery(statement);
		int i = 0;
		// Pages are 1-based. For page 3 with 10 rows per page, locate skips 10 * (3 - 1) = 20
		// rows, and the loop then reads rows 21 to 30.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			i++;
			// A pageNo of 0 or less turns the limit off and reads every remaining row. Otherwise
			// the loop stops when i reaches rowsPerPage + 1, which is 11 in the example above.
			if (pageNo > 0)
				if (i > rowsPerPage)
					break;
			uwReDupDto = new UwReDupDto();

			uwReDupDto.setReDupID(dbManager.getInt(resultSet, 1));

			uwReDupDto.setLicenseNo(dbManager.getString(resultSet, 2));

			uwReDupDto.setHKLicenseNo(dbManager.getString(resultSet, 3));

			uwReDupDto
					.setLicenseColorCode(dbManager.getString(resultSet, 4));

			uwReDupDto.setCarKindCode(dbManager.getString(resultSet, 5));

			uwReDupDto.setEngineNo(dbManager.getString(resultSet, 6));

			uwReDupDto.setFrameNo(dbManager.getString(resultSet, 7));

			uwReDupDto.setMakeCom(dbManager.getString(resultSet, 8));

			uwReDupDto.setOperatorCode(dbManager.getString(resultSet, 9));

			uwReDupDto.setInputDate(dbManager
					.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 10));

			uwReDupDto.setPhoneNumber(dbManager.getString(resultSet, 11));

			uwReDupDto.setRemark(dbManager.getString(resultSet, 12));

			uwReDupDto.setFlag(dbManager.getString(resultSet, 13));

			collection.add(uwReDupDto);
		}
		resultSet.close();

		logger.info("DBUwReDupBase.findByConditions() success!");
		return collection;
	}

	/**
	 * Passing 0 for both values turns paging off, so every matching row is returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Delete UwReDup instances fulfilled the given conditions from database.
	 * @param conditions the specified conditions
	 */
	public int deleteByConditions(String conditions) throws Exception {
		// As with findByConditions, the conditions are added to the SQL text without binding.
		String statement = "Delete From UwReDup Where " + conditions;

		logger.debug(statement);
		// The returned count is the number of rows the driver reports as deleted.
		int count = dbManager.executeUpdate(statement);

		logger.info("DBUwReDupBase.deleteByConditions() success!");
		return count;
	}

	/**
	 * get total count.
	 * 
	 * @return int
	 */
	public int getCount(String conditions) throws Exception {
		// The -1 is always replaced when the query succeeds.
		int count = -1;

		String statement = "Select count(*) from UwReDup Where "
				+ conditions;

		logger.debug(statement);

		ResultSet resultSet = dbManager.executeQuery(statement);
		// A count(*) query always gives one row, so next() is called without checking the result.
		resultSet.next();
		count = dbManager.getInt(resultSet, 1);
		resultSet.close();

		logger.info("DBUwReDupBase.getCount() success!");
		return count;
	}

}
