/*
 * Reads and writes rows of the UwGrade table, whose four columns UserCode, ModelNo, NodeNo and
 * GroupNo map one-to-one onto UwGradeDto fields. Every method runs its SQL through the DBManager
 * given to the constructor, preparing a new statement on that shared manager and binding
 * parameters in column order. Key-based methods bind all four columns as placeholders, while the
 * conditions-based methods append a caller-written predicate after Where.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwGradeDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBUwGradeBase {
	/**
	 * Shared by every method and by subclasses; no method checks it for null, so it must be set
	 * before any call.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBUwGradeBase.class);

	public DBUwGradeBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(UwGradeDto uwGradeDto) throws Exception {
		String mainStatement = " Insert Into UwGrade ( "
				+ "UserCode, ModelNo, NodeNo, GroupNo)";
		String statement = mainStatement + " values(?,?,?,?)";

		// The literal-SQL copy is built only for the debug log; the statement actually run keeps
		// its placeholders.
		if (logger.isDebugEnabled()) {
			String debugStatement = mainStatement + " values("
					+ "'" + uwGradeDto.getUserCode() + "',"
					+ uwGradeDto.getModelNo() + "," + uwGradeDto.getNodeNo()
					+ "," + uwGradeDto.getGroupNo() + ")";
			logger.debug(debugStatement);
		}

		dbManager.prepareStatement(statement);

		// Indexes 1 to 4 follow the column list order UserCode, ModelNo, NodeNo, GroupNo.
		dbManager.setString(1, uwGradeDto.getUserCode());
		dbManager.setInt(2, uwGradeDto.getModelNo());
		dbManager.setInt(3, uwGradeDto.getNodeNo());
		dbManager.setInt(4, uwGradeDto.getGroupNo());
		dbManager.executePreparedUpdate();
		logger.info("DBUwGradeBase.insert() success!");
	}

	/**
	 * Prepares the insert once, adds one batch entry per element, then sends the whole batch in a
	 * single execute; any element that is not a UwGradeDto throws ClassCastException partway
	 * through, before the batch runs.
	 */
	public void insertAll(Collection collection) throws Exception {
		String mainStatement = " Insert Into UwGrade ( "
				+ "UserCode, ModelNo, NodeNo, GroupNo)";
		String statement = mainStatement + " values(?,?,?,?)";

		logger.debug(statement);
		dbManager.prepareStatement(statement);

		UwGradeDto uwGradeDto;
		for (Iterator i = collection.iterator(); i.hasNext();) {
			uwGradeDto = (UwGradeDto) i.next();

			dbManager.setString(1, uwGradeDto.getUserCode());
			dbManager.setInt(2, uwGradeDto.getModelNo());
			dbManager.setInt(3, uwGradeDto.getNodeNo());
			dbManager.setInt(4, uwGradeDto.getGroupNo());
			dbManager.addBatch();
		}
		dbManager.executePreparedUpdateBatch();
		logger.info("DBUwGradeBase.insertAll() success!");
	}

	public void delete(String userCode, int modelNo, int nodeNo, int groupNo)
			throws Exception {
		String statement = " Delete From UwGrade Where "
				+ " UserCode = ? And " + " ModelNo = ? And "
				+ " NodeNo = ? And " + " GroupNo = ?";

		if (logger.isDebugEnabled()) {
			String debugStatement = "Delete From UwGrade Where "
					+ " UserCode = "
					+ "'" + userCode + "'" + " And "
					+ " ModelNo = " + modelNo + " And " + " NodeNo = "
					+ nodeNo + " And " + " GroupNo = " + groupNo + "";
			logger.debug(debugStatement);
		}

		dbManager.prepareStatement(statement);
		dbManager.setString(1, userCode);
		dbManager.setInt(2, modelNo);
		dbManager.setInt(3, nodeNo);
		dbManager.setInt(4, groupNo);
		dbManager.executePreparedUpdate();
		logger.info("DBUwGradeBase.delete() success!");
	}

	/**
	 * Matches the row by all four columns and writes the same four values back: placeholders 1 to
	 * 4 feed the Set list and 5 to 8 the Where clause, each pair taken from the same getter.
	 */
	public void update(UwGradeDto uwGradeDto) throws Exception {
		String statement = " Update UwGrade Set "
				+ " UserCode = ?, ModelNo = ?, NodeNo = ?, GroupNo = ?" + " Where "
				+ " UserCode = ? And " + " ModelNo = ? And "
				+ " NodeNo = ? And " + " GroupNo = ?";

		if (logger.isDebugEnabled()) {
			String debugStatement = "Update UwGrade Set " + " UserCode = "
					+ "'" + uwGradeDto.getUserCode() + "'"
					+ ","
					+ " ModelNo = "
					+ uwGradeDto.getModelNo()
					+ ","
					+ " NodeNo = "
					+ uwGradeDto.getNodeNo()
					+ ","
					+ " GroupNo = "
					+ uwGradeDto.getGroupNo()
					+ ""
					+ " Where "
					+ " UserCode = "
					+ "'" + uwGradeDto.getUserCode() + "'" + " And "
					+ " ModelNo = " + uwGradeDto.getModelNo() + " And "
					+ " NodeNo = " + uwGradeDto.getNodeNo() + " And "
					+ " GroupNo = " + uwGradeDto.getGroupNo() + "";
			logger.debug(debugStatement);
		}

		dbManager.prepareStatement(statement);
		dbManager.setString(1, uwGradeDto.getUserCode());
		dbManager.setInt(2, uwGradeDto.getModelNo());
		dbManager.setInt(3, uwGradeDto.getNodeNo());
		dbManager.setInt(4, uwGradeDto.getGroupNo());
		dbManager.setString(5, uwGradeDto.getUserCode());
		dbManager.setInt(6, uwGradeDto.getModelNo());
		dbManager.setInt(7, uwGradeDto.getNodeNo());
		dbManager.setInt(8, uwGradeDto.getGroupNo());

		dbManager.executePreparedUpdate();
		logger.info("DBUwGradeBase.update() success!");
	}

	public UwGradeDto findByPrimaryKey(String userCode, int modelNo,
			int nodeNo, int groupNo) throws Exception {
		String mainStatement = " Select UserCode, ModelNo, NodeNo, GroupNo From UwGrade";

		String statement = mainStatement + " Where " + " UserCode = ? And "
				+ " ModelNo = ? And " + " NodeNo = ? And " + " GroupNo = ?";

		UwGradeDto uwGradeDto = null;

		if (logger.isDebugEnabled()) {
			String debugStatement = mainStatement + " Where "
					+ " UserCode = "
					+ "'" + userCode + "'" + " And "
					+ " ModelNo = " + modelNo + " And " + " NodeNo = " + nodeNo
					+ " And " + " GroupNo = " + groupNo + "";
			logger.debug(debugStatement);
		}

		dbManager.prepareStatement(statement);
		dbManager.setString(1, userCode);
		dbManager.setInt(2, modelNo);
		dbManager.setInt(3, nodeNo);
		dbManager.setInt(4, groupNo);

		ResultSet resultSet = dbManager.executePreparedQuery();
		// Reads at most one row; if none matches, the method returns null rather than an empty
		// DTO.
		if (resultSet.next()) {
			uwGradeDto = new UwGradeDto();
			uwGradeDto.setUserCode(dbManager.getString(resultSet, 1));
			uwGradeDto.setModelNo(dbManager.getInt(resultSet, 2));
			uwGradeDto.setNodeNo(dbManager.getInt(resultSet, 3));
			uwGradeDto.setGroupNo(dbManager.getInt(resultSet, 4));

			logger.info("DBUwGradeBase.findByPrimaryKey() success!");
		} else {
			logger.info("DBUwGradeBase.findByPrimaryKey() failure!");
		}
		// Reached on both the found and not-found paths, so the result set is closed either way
		// before returning.
		resultSet.close();
		return uwGradeDto;
	}

	/**
	 * conditions is appended verbatim after Where, so it must be a complete predicate, for example
	 * "UserCode = 'A'", or "1=1" to match all rows; pageNo 0 turns paging off and returns every
	 * row.
	 */
	public Collection findByConditions(String conditions, int pageNo,
			int rowsPerPage) throws Exception {
		String statement = "Select UserCode, ModelNo, NodeNo, GroupNo From UwGrade Where "
				+ conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		UwGradeDto uwGradeDto = null;

		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// For page 3 with 10 rows per page, locate is passed 10 * (3 - 1) = 20, the row count of
		// the two earlier pages; page 1 needs no offset.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count numbers the rows read after the offset, so the loop stops on row rowsPerPage +
			// 1 without adding it; with pageNo 0 this test never fires.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			uwGradeDto = new UwGradeDto();
			uwGradeDto.setUserCode(dbManager.getString(resultSet, 1));
			uwGradeDto.setModelNo(dbManager.getInt(resultSet, 2));
			uwGradeDto.setNodeNo(dbManager.getInt(resultSet, 3));
			uwGradeDto.setGroupNo(dbManager.getInt(resultSet, 4));
			collection.add(uwGradeDto);
		}
		resultSet.close();
		logger.info("DBUwGradeBase.findByConditions() success!");
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		// Passing pageNo 0 disables both the offset and the row limit, so the rowsPerPage value of
		// 0 is never used.
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From UwGrade Where " + conditions;
		logger.debug(statement);
		// Returns the row count the manager reports for the delete.
		int count = dbManager.executeUpdate(statement);
		logger.info("DBUwGradeBase.deleteByConditions() success!");
		return count;
	}

	public int getCount(String conditions) throws Exception {
		int count = -1;
		String statement = "Select count(*) from UwGrade Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		// count(*) without grouping yields exactly one row, so the single next() lands on it and
		// the -1 start value is overwritten.
		resultSet.next();
		count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		logger.info("DBUwGradeBase.getCount() success!");
		return count;
	}
}
