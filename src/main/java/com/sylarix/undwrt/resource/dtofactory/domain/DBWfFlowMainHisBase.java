/*
 * Converts rows of the WfFlowMainHis table to WfFlowMainHisDto objects and back. It supports
 * insert, update, delete and lookup keyed on FlowID, a batch insert, and queries, deletes and
 * counts that take a free-form WHERE clause. Every method works through the one DBManager given at
 * construction. The keyed calls prepare a statement on it, bind parameters by position and execute
 * it, while the condition calls append caller text after "Where" and run it directly. The seven
 * columns are always bound and read in one order, FlowID first and ModelNo sixth as an int, so a
 * column change must touch every method alike.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfFlowMainHisDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBWfFlowMainHisBase {
	/**
	 * All methods share this manager, which holds the statement from prepareStatement through the
	 * set calls to the execute call, so two of these sequences must not run on it at once.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBWfFlowMainBase.class);

	public DBWfFlowMainHisBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(WfFlowMainHisDto wfFlowMainHisDto) throws Exception {
		String mainStatement = " Insert Into WfFlowMainHis ( FlowID, FlowName, FlowStatus, CreatDate, CloseDate, ModelNo, Flag)";
		String statement = mainStatement + " values(?,?,?,?,?,?,?)";
		// The SQL text with the values written in is built only when debug logging is on; the
		// statement that runs uses the placeholders bound below.
		if (logger.isDebugEnabled()) {
			String debugStatement = mainStatement + " values('"
					+ wfFlowMainHisDto.getFlowID() + "'," + "'"
					+ wfFlowMainHisDto.getFlowName() + "'," + "'"
					+ wfFlowMainHisDto.getFlowStatus() + "'," + "'"
					+ wfFlowMainHisDto.getCreatDate() + "'," + "'"
					+ wfFlowMainHisDto.getCloseDate() + "'," + ""
					+ wfFlowMainHisDto.getModelNo() + "," + "'"
					+ wfFlowMainHisDto.getFlag() + "')";
			logger.debug(debugStatement);
		}
		// Parameter indexes follow the column list in mainStatement: FlowID is 1, ModelNo is 6 and
		// bound as an int, and Flag is 7.
		dbManager.prepareStatement(statement);
		dbManager.setString( 1, wfFlowMainHisDto.getFlowID() );
		dbManager.setString( 2, wfFlowMainHisDto.getFlowName() );
		dbManager.setString( 3, wfFlowMainHisDto.getFlowStatus() );
		dbManager.setString( 4, wfFlowMainHisDto.getCreatDate() );
		dbManager.setString( 5, wfFlowMainHisDto.getCloseDate() );
		dbManager.setInt( 6, wfFlowMainHisDto.getModelNo() );
		dbManager.setString( 7, wfFlowMainHisDto.getFlag() );
		dbManager.executePreparedUpdate();
		logger.info("DBWfFlowMainBase.insert() success!");
	}

	/**
	 * Each DTO is bound into the one prepared statement and queued with addBatch, and the whole
	 * batch then runs in a single call. An element that is not a WfFlowMainHisDto throws
	 * ClassCastException before anything is executed.
	 */
	public void insertAll(Collection collection) throws Exception {
		String mainStatement = " Insert Into WfFlowMainHis ( FlowID, FlowName, FlowStatus, CreatDate, CloseDate, ModelNo, Flag)";
		String statement = mainStatement + " values(?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		Iterator i = collection.iterator();
		while (i.hasNext()) {
			WfFlowMainHisDto wfFlowMainHisDto = (WfFlowMainHisDto) i.next();
			dbManager.setString( 1, wfFlowMainHisDto.getFlowID() );
			dbManager.setString( 2, wfFlowMainHisDto.getFlowName() );
			dbManager.setString( 3, wfFlowMainHisDto.getFlowStatus() );
			dbManager.setString( 4, wfFlowMainHisDto.getCreatDate() );
			dbManager.setString( 5, wfFlowMainHisDto.getCloseDate() );
			dbManager.setInt( 6, wfFlowMainHisDto.getModelNo() );
			dbManager.setString( 7, wfFlowMainHisDto.getFlag() );
			dbManager.addBatch();
		}
		dbManager.executePreparedUpdateBatch();
		logger.info("DBWfFlowMainBase.insertAll() success!");
	}
	
	public void delete(String flowID) throws Exception {
		String statement = " Delete From WfFlowMainHis Where " + " FlowID = ?";
		if (logger.isDebugEnabled()) {
			String debugStatement = "Delete From WfFlowMainHis Where " + " FlowID = " + "'"
				+ flowID + "'";
			logger.debug(debugStatement);
      	}

		dbManager.prepareStatement(statement);
		dbManager.setString( 1, flowID );
		dbManager.executePreparedUpdate();
		logger.info("DBWfFlowMainBase.delete() success!");
	}

	/**
	 * All non-key columns of the row matching the DTO's FlowID are rewritten; FlowID itself never
	 * changes.
	 */
	public void update(WfFlowMainHisDto wfFlowMainHisDto) throws Exception {
		String statement = " Update WfFlowMainHis Set" + " FlowName = ?,"
				+ " FlowStatus = ?," 
				+ " CreatDate = ?,"
				+ " CloseDate = ?,"
				+ " ModelNo = ?," 
				+ " Flag = ?" 
				+ " Where " 
				+ " FlowID = ?";
		if (logger.isDebugEnabled()) {
			String debugStatement = "Update WfFlowMainHis Set " + " FlowID = " + "'"
					+ wfFlowMainHisDto.getFlowID() + "'," + " FlowName = " + "'"
					+ wfFlowMainHisDto.getFlowName() + "'," + " FlowStatus = " + "'"
					+ wfFlowMainHisDto.getFlowStatus() + "'," + " CreatDate = " + "'"
					+ wfFlowMainHisDto.getCreatDate() + "'," + " CloseDate = " + "'"
					+ wfFlowMainHisDto.getCloseDate() + "'," + " ModelNo = " + ""
					+ wfFlowMainHisDto.getModelNo() + "," + " Flag = " + "'"
					+ wfFlowMainHisDto.getFlag() + "'" + " Where " + " FlowID = "
					+ "'" + wfFlowMainHisDto.getFlowID() + "'";
			logger.debug(debugStatement);
   		}
		// The binding order differs from insert: the six Set columns take indexes 1 to 6, and
		// FlowID moves to 7 for the Where clause.
		dbManager.prepareStatement(statement);
		dbManager.setString( 1, wfFlowMainHisDto.getFlowName() );
		dbManager.setString( 2, wfFlowMainHisDto.getFlowStatus() );
		dbManager.setString( 3, wfFlowMainHisDto.getCreatDate() );
		dbManager.setString( 4, wfFlowMainHisDto.getCloseDate() );
		dbManager.setInt( 5, wfFlowMainHisDto.getModelNo() );
		dbManager.setString( 6, wfFlowMainHisDto.getFlag() );
		dbManager.setString( 7, wfFlowMainHisDto.getFlowID() );
		dbManager.executePreparedUpdate();
		logger.info("DBWfFlowMainBase.update() success!");
	}
    
	/**
	 * Returns a DTO filled from the first matching row, or null when no row matches.
	 */
	public WfFlowMainHisDto findByPrimaryKey(String flowID) throws Exception {
		String mainStatement = " Select FlowID, FlowName, FlowStatus, CreatDate, CloseDate, ModelNo, Flag From WfFlowMainHis";
		String statement = mainStatement + " Where "
				+ " FlowID = ?";
		WfFlowMainHisDto wfFlowMainHisDto = null;
		if (logger.isDebugEnabled()) {
			String debugStatement = mainStatement + " Where "
				+ " FlowID = " + "'" + flowID
				+ "'";
			logger.debug(debugStatement);
        }
		
		dbManager.prepareStatement(statement);
		dbManager.setString( 1, flowID );
		ResultSet resultSet = dbManager.executePreparedQuery();

		if (resultSet.next()) {
			wfFlowMainHisDto = new WfFlowMainHisDto();
			wfFlowMainHisDto.setFlowID( dbManager.getString(resultSet, 1) );
			wfFlowMainHisDto.setFlowName( dbManager.getString(resultSet, 2)  );
			wfFlowMainHisDto.setFlowStatus( dbManager.getString(resultSet, 3)  );
			wfFlowMainHisDto.setCreatDate( dbManager.getString(resultSet, 4)  );
			wfFlowMainHisDto.setCloseDate( dbManager.getString(resultSet, 5)  );
			wfFlowMainHisDto.setModelNo( dbManager.getInt(resultSet, 6)  );
			wfFlowMainHisDto.setFlag( dbManager.getString(resultSet, 7)  );
			logger.info("DBWfFlowMainBase.findByPrimaryKey() success!");
		} else {
			logger.info("DBWfFlowMainBase.findByPrimaryKey() failure!");
		}
		resultSet.close();
		return wfFlowMainHisDto;
	}

	/**
	 * conditions is appended as-is after "Where", so it must be a complete predicate, and an empty
	 * string leaves an invalid statement. When pageNo is 0 or less, every row is returned; when
	 * pageNo is 1 or more, at most rowsPerPage rows are returned, starting after the earlier
	 * pages.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage)
			throws Exception {
		String statement = "Select"
				+ " FlowID, FlowName, FlowStatus, CreatDate, CloseDate, ModelNo, Flag"
				+ " From WfFlowMainHis Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		WfFlowMainHisDto wfFlowMainHisDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		
		int count = 0;
        // For pages after the first, the cursor is first moved by rowsPerPage * (pageNo-1) rows;
        // for example, pageNo 3 with rowsPerPage 10 asks locate for offset 20.
        if (pageNo > 1)
           dbManager.locate(resultSet, rowsPerPage * (pageNo-1));
		// count numbers the rows read on this page. With pageNo above 0 and a ten-row page, the
		// eleventh row makes count 11 and ends the loop without being added.
		while (resultSet.next()) {
           ++count;
           if (pageNo > 0 && count > rowsPerPage)
              break;
           wfFlowMainHisDto = new WfFlowMainHisDto();
   			wfFlowMainHisDto.setFlowID( dbManager.getString(resultSet, 1) );
			wfFlowMainHisDto.setFlowName( dbManager.getString(resultSet, 2)  );
			wfFlowMainHisDto.setFlowStatus( dbManager.getString(resultSet, 3)  );
			wfFlowMainHisDto.setCreatDate( dbManager.getString(resultSet, 4)  );
			wfFlowMainHisDto.setCloseDate( dbManager.getString(resultSet, 5)  );
			wfFlowMainHisDto.setModelNo( dbManager.getInt(resultSet, 6)  );
			wfFlowMainHisDto.setFlag( dbManager.getString(resultSet, 7)  );
			collection.add(wfFlowMainHisDto);
		}
		resultSet.close();
		logger.info("DBWfFlowMainBase.findByConditions() success!");
		return collection;
	}

	/**
	 * A pageNo of 0 turns off both the skip and the row limit.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * The condition text runs unbound, as in findByConditions, and the method returns the row
	 * count reported by executeUpdate.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From WfFlowMainHis Where " + conditions;
		logger.debug(statement);
		int count = dbManager.executeUpdate(statement);
		logger.info("DBWfFlowMainBase.deleteByConditions() success!");
		return count;
	}
	
	/**
	 * A count(*) query without grouping gives exactly one row, so next() is called without
	 * checking its result, and that row's first column replaces the starting -1.
	 */
	public int getCount(String conditions) throws Exception {
	    int count = -1;
		String statement = "Select count(*) from WfFlowMainHis Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		resultSet.next();
		count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		logger.info("DBWfFlowMainBase.getCount() success!");
		return count;
	}

}
