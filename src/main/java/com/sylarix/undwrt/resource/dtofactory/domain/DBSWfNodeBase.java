/*
 * Maps rows of SWfNode, keyed by modelNo and nodeNo, to and from SWfNodeDto through the DBManager
 * given at construction. Every method works on that one DBManager: it prepares its SQL, binds
 * parameters by position, then executes, so calls on one instance must not interleave. Key methods
 * bind values, while the condition methods append caller SQL after "Where".
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.SWfNodeDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table SWfNode.
 */
public class DBSWfNodeBase {
	/**
	 * No method here opens, commits or closes it, so the connection and its transaction stay with
	 * whoever passed it in.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBSWfNodeBase.class);

	public DBSWfNodeBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Parameter positions 1 to 12 follow the column list of the statement, so a new column must go
	 * into both at the same place.
	 */
	public void insert(SWfNodeDto sWfNodeDto) throws Exception {
		String statement = "Insert Into SWfNode ( modelNo, modelName, nodeNo, nodeName, timeLimit, endFlag, criterion, nodeType, posX, posY, taskNo, taskType) values(?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setInt(1, sWfNodeDto.getModelNo());
		dbManager.setString(2, sWfNodeDto.getModelName());
		dbManager.setInt(3, sWfNodeDto.getNodeNo());
		dbManager.setString(4, sWfNodeDto.getNodeName());
		dbManager.setInt(5, sWfNodeDto.getTimeLimit());
		dbManager.setString(6, sWfNodeDto.getEndFlag());
		dbManager.setString(7, sWfNodeDto.getCriterion());
		dbManager.setString(8, sWfNodeDto.getNodeType());
		dbManager.setInt(9, sWfNodeDto.getPosX());
		dbManager.setInt(10, sWfNodeDto.getPosY());
		dbManager.setInt(11, sWfNodeDto.getTaskNo());
		dbManager.setString(12, sWfNodeDto.getTaskType());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Prepares once and adds one batch entry per DTO, all sent together by
	 * executePreparedUpdateBatch; an element that is not an SWfNodeDto throws ClassCastException
	 * before anything is sent.
	 */
	public void insertAll(Collection collection) throws Exception {
		String statement = "Insert Into SWfNode ( modelNo, modelName, nodeNo, nodeName, timeLimit, endFlag, criterion, nodeType, posX, posY, taskNo, taskType) values(?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		for (Iterator i = collection.iterator(); i.hasNext();) {
			SWfNodeDto sWfNodeDto = (SWfNodeDto) i.next();
			dbManager.setInt(1, sWfNodeDto.getModelNo());
			dbManager.setString(2, sWfNodeDto.getModelName());
			dbManager.setInt(3, sWfNodeDto.getNodeNo());
			dbManager.setString(4, sWfNodeDto.getNodeName());
			dbManager.setInt(5, sWfNodeDto.getTimeLimit());
			dbManager.setString(6, sWfNodeDto.getEndFlag());
			dbManager.setString(7, sWfNodeDto.getCriterion());
			dbManager.setString(8, sWfNodeDto.getNodeType());
			dbManager.setInt(9, sWfNodeDto.getPosX());
			dbManager.setInt(10, sWfNodeDto.getPosY());
			dbManager.setInt(11, sWfNodeDto.getTaskNo());
			dbManager.setString(12, sWfNodeDto.getTaskType());
			dbManager.addBatch();
		}
		dbManager.executePreparedUpdateBatch();
	}

	/**
	 * Deletes the rows matching both modelNo and nodeNo; no row count comes back to the caller.
	 */
	public void delete(int modelNo, int nodeNo) throws Exception {
		String statement = "Delete From SWfNode Where modelNo = ? And nodeNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setInt(1, modelNo);
		dbManager.setInt(2, nodeNo);
		dbManager.executePreparedUpdate();
	}

	/**
	 * The key comes last, as parameters 11 and 12, so only the ten other columns change; a DTO
	 * whose key matches no row changes nothing, with no sign of it.
	 */
	public void update(SWfNodeDto sWfNodeDto) throws Exception {
		String statement = "Update SWfNode Set modelName = ?, nodeName = ?, timeLimit = ?, endFlag = ?, criterion = ?, nodeType = ?, posX = ?, posY = ?, taskNo = ?, taskType = ? Where modelNo = ? And nodeNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, sWfNodeDto.getModelName());
		dbManager.setString(2, sWfNodeDto.getNodeName());
		dbManager.setInt(3, sWfNodeDto.getTimeLimit());
		dbManager.setString(4, sWfNodeDto.getEndFlag());
		dbManager.setString(5, sWfNodeDto.getCriterion());
		dbManager.setString(6, sWfNodeDto.getNodeType());
		dbManager.setInt(7, sWfNodeDto.getPosX());
		dbManager.setInt(8, sWfNodeDto.getPosY());
		dbManager.setInt(9, sWfNodeDto.getTaskNo());
		dbManager.setString(10, sWfNodeDto.getTaskType());
		dbManager.setInt(11, sWfNodeDto.getModelNo());
		dbManager.setInt(12, sWfNodeDto.getNodeNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns null when no row has the key; otherwise the first row fills a new DTO, columns read
	 * by position in select-list order.
	 */
	public SWfNodeDto findByPrimaryKey(int modelNo, int nodeNo) throws Exception {
		String statement = "Select modelNo, modelName, nodeNo, nodeName, timeLimit, endFlag, criterion, nodeType, posX, posY, taskNo, taskType From SWfNode Where modelNo = ? And nodeNo = ?";
		logger.debug(statement);
		SWfNodeDto sWfNodeDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setInt(1, modelNo);
		dbManager.setInt(2, nodeNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			sWfNodeDto = new SWfNodeDto();
			sWfNodeDto.setModelNo(dbManager.getInt(resultSet, 1));
			sWfNodeDto.setModelName(dbManager.getString(resultSet, 2));
			sWfNodeDto.setNodeNo(dbManager.getInt(resultSet, 3));
			sWfNodeDto.setNodeName(dbManager.getString(resultSet, 4));
			sWfNodeDto.setTimeLimit(dbManager.getInt(resultSet, 5));
			sWfNodeDto.setEndFlag(dbManager.getString(resultSet, 6));
			sWfNodeDto.setCriterion(dbManager.getString(resultSet, 7));
			sWfNodeDto.setNodeType(dbManager.getString(resultSet, 8));
			sWfNodeDto.setPosX(dbManager.getInt(resultSet, 9));
			sWfNodeDto.setPosY(dbManager.getInt(resultSet, 10));
			sWfNodeDto.setTaskNo(dbManager.getInt(resultSet, 11));
			sWfNodeDto.setTaskType(dbManager.getString(resultSet, 12));
		}
		resultSet.close();
		return sWfNodeDto;
	}

	/**
	 * conditions must be a complete predicate such as "modelNo = 1"; pageNo 0 returns every row,
	 * pageNo above 0 at most rowsPerPage rows of that page.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select modelNo, modelName, nodeNo, nodeName, timeLimit, endFlag, criterion, nodeType, posX, posY, taskNo, taskType From SWfNode Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		SWfNodeDto sWfNodeDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// locate gets the number of rows on earlier pages: pageNo 3 with rowsPerPage 10 gives 20,
		// so the loop reads rows 21 to 30.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count reaches rowsPerPage + 1 on the first row past the page; with rowsPerPage 0 the
			// first row already breaks, giving an empty collection.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			sWfNodeDto = new SWfNodeDto();
			sWfNodeDto.setModelNo(dbManager.getInt(resultSet, 1));
			sWfNodeDto.setModelName(dbManager.getString(resultSet, 2));
			sWfNodeDto.setNodeNo(dbManager.getInt(resultSet, 3));
			sWfNodeDto.setNodeName(dbManager.getString(resultSet, 4));
			sWfNodeDto.setTimeLimit(dbManager.getInt(resultSet, 5));
			sWfNodeDto.setEndFlag(dbManager.getString(resultSet, 6));
			sWfNodeDto.setCriterion(dbManager.getString(resultSet, 7));
			sWfNodeDto.setNodeType(dbManager.getString(resultSet, 8));
			sWfNodeDto.setPosX(dbManager.getInt(resultSet, 9));
			sWfNodeDto.setPosY(dbManager.getInt(resultSet, 10));
			sWfNodeDto.setTaskNo(dbManager.getInt(resultSet, 11));
			sWfNodeDto.setTaskType(dbManager.getString(resultSet, 12));
			collection.add(sWfNodeDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		// Page 0 switches paging off, so every matching row is returned.
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From SWfNode Where " + conditions;
		logger.debug(statement);
		// Returns the number of rows deleted; a condition such as "1=1" empties the table.
		return dbManager.executeUpdate(statement);
	}

	public int getCount(String conditions) throws Exception {
		String statement = "Select count(*) from SWfNode Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		// A count(*) query always yields exactly one row, so the result of next() need not be
		// checked.
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}
