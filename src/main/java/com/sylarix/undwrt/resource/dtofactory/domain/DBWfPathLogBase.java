/*
 * Reads and writes the WfPathLog table through a shared DBManager, carrying each row in a
 * ten-field WfPathLogDto. The keyed methods match on FlowID alone, while the condition-based
 * methods append a Where predicate from the caller for paged selects, bulk deletes and counts.
 * Each prepared call runs in a fixed order: build the SQL, optionally log a literal rendering,
 * call prepareStatement, bind every ? by position, then execute. Because the binding calls name no
 * statement, they act on the one dbManager last prepared. Reads copy the ten selected columns by
 * position into new DTOs.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfPathLogDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBWfPathLogBase {

	/**
	 * Set once by the constructor; protected so subclasses such as DBWfPathLog can reach it.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBWfPathLogBase.class);

	public DBWfPathLogBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(WfPathLogDto wfPathLogDto) throws Exception {
		String mainStatement = " Insert Into WfPathLog" +
			" ( FlowID," +
			" PathNo," +
			" ModelNo," +
			" PathName," +
			" StartNodeNo," +
			" StartNodeName," +
			" EndNodeNo," +
			" EndNodeName," +
			" FlowInTime," +
			" Flag)";
		String statement =
			mainStatement + " values(?,?,?,?,?,?,?,?,?,?)";
		// The literal rendering is built only when debug logging is on. Number columns appear
		// unquoted and text columns quoted; the result is logged and never executed.
		if (logger.isDebugEnabled()) {
			String debugStatement = mainStatement +
				" values(" +
				"'" + wfPathLogDto.getFlowID() + "'," +
				"" + wfPathLogDto.getPathNo() + "," +
				"" + wfPathLogDto.getModelNo() + "," +
				"'" + wfPathLogDto.getPathName() + "'," +
				"" + wfPathLogDto.getStartNodeNo() + "," +
				"'" + wfPathLogDto.getStartNodeName() + "'," +
				"" + wfPathLogDto.getEndNodeNo() + "," +
				"'" + wfPathLogDto.getEndNodeName() + "'," +
				"'" + wfPathLogDto.getFlowInTime() + "'," +
				"'" + wfPathLogDto.getFlag() + "')";
			logger.debug(debugStatement);
		}

		// PathNo, ModelNo, StartNodeNo and EndNodeNo, at indexes 2, 3, 5 and 7, use setInt.
		// FlowInTime at index 9 is bound as a string, like the other text columns.
		dbManager.prepareStatement(statement);
		// 设置参数
		dbManager.setString(1, wfPathLogDto.getFlowID());
		dbManager.setInt(2, wfPathLogDto.getPathNo());
		dbManager.setInt(3, wfPathLogDto.getModelNo());
		dbManager.setString(4, wfPathLogDto.getPathName());
		dbManager.setInt(5, wfPathLogDto.getStartNodeNo());
		dbManager.setString(6, wfPathLogDto.getStartNodeName());
		dbManager.setInt(7, wfPathLogDto.getEndNodeNo());
		dbManager.setString(8, wfPathLogDto.getEndNodeName());
		dbManager.setString(9, wfPathLogDto.getFlowInTime());
		dbManager.setString(10, wfPathLogDto.getFlag());

		dbManager.executePreparedUpdate();
		logger.info("DBWfPathLogBase.insert() success!");
	}

	/**
	 * One prepared insert is reused for the whole collection: each element's ten values overwrite
	 * the previous ones before addBatch, and a single executePreparedUpdateBatch sends them all.
	 * Any element that is not a WfPathLogDto throws ClassCastException partway through.
	 */
	public void insertAll(Collection collection) throws Exception {
		String mainStatement = " Insert Into WfPathLog" +
			" ( FlowID," +
			" PathNo," +
			" ModelNo," +
			" PathName," +
			" StartNodeNo," +
			" StartNodeName," +
			" EndNodeNo," +
			" EndNodeName," +
			" FlowInTime," +
			" Flag)";
		String statement =
			mainStatement + " values(?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);

		dbManager.prepareStatement(statement);

		for (Iterator i = collection.iterator(); i.hasNext(); ) {
			WfPathLogDto wfPathLogDto = (WfPathLogDto) i.next();
			// 设置参数
			dbManager.setString(1, wfPathLogDto.getFlowID());
			dbManager.setInt(2, wfPathLogDto.getPathNo());
			dbManager.setInt(3, wfPathLogDto.getModelNo());
			dbManager.setString(4, wfPathLogDto.getPathName());
			dbManager.setInt(5, wfPathLogDto.getStartNodeNo());
			dbManager.setString(6, wfPathLogDto.getStartNodeName());
			dbManager.setInt(7, wfPathLogDto.getEndNodeNo());
			dbManager.setString(8, wfPathLogDto.getEndNodeName());
			dbManager.setString(9, wfPathLogDto.getFlowInTime());
			dbManager.setString(10, wfPathLogDto.getFlag());
			dbManager.addBatch();
		}
		dbManager.executePreparedUpdateBatch();
		logger.info("DBWfPathLogBase.insertAll() success!");
	}

	/**
	 * FlowID is the only Where column, so every row carrying this FlowID is removed.
	 */
	public void delete(String flowID) throws Exception {
		String statement =
			" Delete From WfPathLog Where " +
			" FlowID = ?";
		if (logger.isDebugEnabled()) {
			String debugStatement = "Delete From WfPathLog Where " +
				" FlowID = '" + flowID + "'";
			logger.debug(debugStatement);
		}

		dbManager.prepareStatement(statement);
		// 设置参数
		dbManager.setString(1, flowID);

		dbManager.executePreparedUpdate();
		logger.info("DBWfPathLogBase.delete() success!");
	}

	/**
	 * Rewrites the nine non-key columns from the DTO in every row with the DTO's FlowID; FlowID
	 * itself stays unchanged.
	 */
	public void update(WfPathLogDto wfPathLogDto) throws Exception {
		String statement =
			" Update WfPathLog Set" +
			" PathNo = ?," +
			" ModelNo = ?," +
			" PathName = ?," +
			" StartNodeNo = ?," +
			" StartNodeName = ?," +
			" EndNodeNo = ?," +
			" EndNodeName = ?," +
			" FlowInTime = ?," +
			" Flag = ? Where " +
			" FlowID = ?";
		if (logger.isDebugEnabled()) {
			String debugStatement = "Update WfPathLog Set " +
				" FlowID = '" + wfPathLogDto.getFlowID() + "'," +
				" PathNo = " + wfPathLogDto.getPathNo() + "," +
				" ModelNo = " + wfPathLogDto.getModelNo() + "," +
				" PathName = '" + wfPathLogDto.getPathName() + "'," +
				" StartNodeNo = " + wfPathLogDto.getStartNodeNo() + "," +
				" StartNodeName = '" + wfPathLogDto.getStartNodeName() + "'," +
				" EndNodeNo = " + wfPathLogDto.getEndNodeNo() + "," +
				" EndNodeName = '" + wfPathLogDto.getEndNodeName() + "'," +
				" FlowInTime = '" + wfPathLogDto.getFlowInTime() + "'," +
				" Flag = '" + wfPathLogDto.getFlag() + "'" +
				" Where " +
				" FlowID = '" + wfPathLogDto.getFlowID() + "'";
			logger.debug(debugStatement);
		}

		// Indexes 1 to 9 follow the Set list, and FlowID is bound last at 10 because it is the
		// Where parameter.
		dbManager.prepareStatement(statement);
		// 设置参数
		dbManager.setInt(1, wfPathLogDto.getPathNo());
		dbManager.setInt(2, wfPathLogDto.getModelNo());
		dbManager.setString(3, wfPathLogDto.getPathName());
		dbManager.setInt(4, wfPathLogDto.getStartNodeNo());
		dbManager.setString(5, wfPathLogDto.getStartNodeName());
		dbManager.setInt(6, wfPathLogDto.getEndNodeNo());
		dbManager.setString(7, wfPathLogDto.getEndNodeName());
		dbManager.setString(8, wfPathLogDto.getFlowInTime());
		dbManager.setString(9, wfPathLogDto.getFlag());
		dbManager.setString(10, wfPathLogDto.getFlowID());

		dbManager.executePreparedUpdate();
		logger.info("DBWfPathLogBase.update() success!");
	}

	/**
	 * Returns a DTO for the first row with this FlowID, or null when there is none; any further
	 * rows with the same FlowID are not read.
	 */
	public WfPathLogDto findByPrimaryKey(String flowID) throws Exception {
		String mainStatement = " Select FlowID, PathNo, ModelNo, PathName, StartNodeNo, StartNodeName, EndNodeNo, EndNodeName, FlowInTime, Flag From WfPathLog";
		String statement = mainStatement + " Where " +
			" FlowID = ?";
		WfPathLogDto wfPathLogDto = null;
		if (logger.isDebugEnabled()) {
			String debugStatement = mainStatement + " Where " +
				" FlowID = '" + flowID + "'";
			logger.debug(debugStatement);
		}
		dbManager.prepareStatement(statement);
		// 设置参数
		dbManager.setString(1, flowID);

		ResultSet resultSet = dbManager.executePreparedQuery();

		if (resultSet.next()) {
			wfPathLogDto = new WfPathLogDto();
			// Indexes refer to positions in the Select list, so editing that list means shifting
			// these indexes too.
			wfPathLogDto.setFlowID(dbManager.getString(resultSet, 1));
			wfPathLogDto.setPathNo(dbManager.getInt(resultSet, 2));
			wfPathLogDto.setModelNo(dbManager.getInt(resultSet, 3));
			wfPathLogDto.setPathName(dbManager.getString(resultSet, 4));
			wfPathLogDto.setStartNodeNo(dbManager.getInt(resultSet, 5));
			wfPathLogDto.setStartNodeName(dbManager.getString(resultSet, 6));
			wfPathLogDto.setEndNodeNo(dbManager.getInt(resultSet, 7));
			wfPathLogDto.setEndNodeName(dbManager.getString(resultSet, 8));
			wfPathLogDto.setFlowInTime(dbManager.getString(resultSet, 9));
			wfPathLogDto.setFlag(dbManager.getString(resultSet, 10));
			logger.info("DBWfPathLogBase.findByPrimaryKey() success!");
		} else {
			logger.info("DBWfPathLogBase.findByPrimaryKey() failure!");
		}
		resultSet.close();
		return wfPathLogDto;
	}

	/**
	 * The conditions string goes after Where as is and must be a full predicate without the
	 * keyword. A pageNo of 0 or less returns all rows; otherwise at most rowsPerPage rows are
	 * returned.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select FlowID, PathNo, ModelNo, PathName, StartNodeNo, StartNodeName, EndNodeNo, EndNodeName, FlowInTime, Flag From WfPathLog Where " + conditions;
		logger.debug(statement);

		Collection wfPathLogDtoCollection = new ArrayList(); // 声明存放返回的结果集的变量
		WfPathLogDto wfPathLogDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int readNumber = 0;
		// Only pages after the first call locate, passing the number of rows on earlier pages:
		// pageNo 2 with rowsPerPage 15 passes 15.
		if (pageNo > 1) {
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		}
		while (resultSet.next()) {
			readNumber += 1;
			// readNumber counts rows read here; reading row rowsPerPage + 1 stops the loop, so a
			// rowsPerPage of 0 with a positive pageNo yields an empty list.
			if (pageNo > 0 && (readNumber > rowsPerPage))
				break;

			wfPathLogDto = new WfPathLogDto();
			wfPathLogDto.setFlowID(dbManager.getString(resultSet, 1));
			wfPathLogDto.setPathNo(dbManager.getInt(resultSet, 2));
			wfPathLogDto.setModelNo(dbManager.getInt(resultSet, 3));
			wfPathLogDto.setPathName(dbManager.getString(resultSet, 4));
			wfPathLogDto.setStartNodeNo(dbManager.getInt(resultSet, 5));
			wfPathLogDto.setStartNodeName(dbManager.getString(resultSet, 6));
			wfPathLogDto.setEndNodeNo(dbManager.getInt(resultSet, 7));
			wfPathLogDto.setEndNodeName(dbManager.getString(resultSet, 8));
			wfPathLogDto.setFlowInTime(dbManager.getString(resultSet, 9));
			wfPathLogDto.setFlag(dbManager.getString(resultSet, 10));
			wfPathLogDtoCollection.add(wfPathLogDto);
		}
		resultSet.close();
		logger.info("DBWfPathLogBase.findByConditions() success!");
		return wfPathLogDtoCollection;
	}

	/**
	 * A pageNo of 0 turns off both locate and the row limit, returning every match.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Returns the affected row count reported by executeUpdate.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From WfPathLog Where " + conditions;
		logger.debug(statement);
		int deleteCount = dbManager.executeUpdate(statement);
		logger.info("DBWfPathLogBase.deleteByConditions() success!");
		return deleteCount;
	}

	/**
	 * Without Group By, count(*) yields one row, so the value read from its first column is the
	 * number of matching rows.
	 */
	public int getCount(String conditions) throws Exception {
		int resultCount = -1;
		String statement = "Select count(*) from WfPathLog Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		resultSet.next();
		resultCount = dbManager.getInt(resultSet, 1);
		resultSet.close();
		logger.info("DBWfPathLogBase.getCount() success!");
		return resultCount;
	}
}
