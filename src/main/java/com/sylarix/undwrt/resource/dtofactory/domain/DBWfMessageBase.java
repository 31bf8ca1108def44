/*
 * Maps rows of the WfMessage table to and from WfMessageDto objects through the DBManager given at
 * construction. Every method drives that DBManager in the same order: prepare or run a SQL
 * statement, bind parameters by position, then execute. A row is identified by MessageID, SerialNo
 * and LineNo together. insert, delete, update and findByPrimaryKey use that key, while
 * findByConditions, deleteByConditions and getCount take a WHERE fragment written by the caller.
 * Statements with values written inline are built and logged only when debug logging is enabled.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfMessageDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBWfMessageBase
{
	/**
	 * Every method uses this one DBManager. The prepared statement and its bindings live inside
	 * it, since setString and setInt take no statement argument, so calls that interleave on one
	 * DBManager would overwrite each other's bindings.
	 */
	protected DBManager dbManager = null ;

	private static Log logger = LogFactory.getLog ( DBWfMessageBase.class ) ;

	public DBWfMessageBase ( DBManager _dbManager )
	{
		this.dbManager = _dbManager ;
	}

	public void insert ( WfMessageDto wfMessageDto )
		throws Exception {
		// The column order here fixes the parameter positions bound below: MessageID is 1,
		// BusinessNo 2, SerialNo 3, LineNo 4 and so on up to Flag at 9.
		String mainStatement = " Insert Into WfMessage (" + " MessageID" + ", BusinessNo" + ", SerialNo" + ", LineNo" + ", Context" + ", OperateTime" + ", OperatorCode" + ", OperatorName" + ", Flag" + ")" ;
		String statement = mainStatement + " values(" + "?" + "," + "?" + "," + "?" + "," + "?" + "," + "?" + "," + "?" + "," + "?" + "," + "?" + "," + "?" + ")" ;

		// The debug text is for reading in logs and is never executed; the guard skips building it
		// when debug is off. Numbers appear unquoted and strings in single quotes.
		if ( logger.isDebugEnabled () )
		{
			String debugStatement = mainStatement + " values(" + "'" + wfMessageDto.getMessageID () + "'" + "," + "'" + wfMessageDto.getBusinessNo () + "'" + "," + "" + wfMessageDto.getSerialNo () + "" + "," + "" + wfMessageDto.getLineNo () + "" + "," + "'" + wfMessageDto.getContext () + "'" + "," + "'" + wfMessageDto.getOperateTime () + "'" + "," + "'" + wfMessageDto.getOperatorCode () + "'" + "," + "'" + wfMessageDto.getOperatorName () + "'" + "," + "'" + wfMessageDto.getFlag () + "'" + ")" ;

			logger.debug ( debugStatement ) ;
		}

		// The statement must be prepared first, because each setString or setInt that follows
		// binds to it by 1-based position.
		dbManager.prepareStatement ( statement ) ;
		dbManager.setString ( 1 , wfMessageDto.getMessageID () ) ;
		dbManager.setString ( 2 , wfMessageDto.getBusinessNo () ) ;
		dbManager.setInt ( 3 , wfMessageDto.getSerialNo () ) ;
		dbManager.setInt ( 4 , wfMessageDto.getLineNo () ) ;
		dbManager.setString ( 5 , wfMessageDto.getContext () ) ;
		dbManager.setString ( 6 , wfMessageDto.getOperateTime () ) ;
		dbManager.setString ( 7 , wfMessageDto.getOperatorCode () ) ;
		dbManager.setString ( 8 , wfMessageDto.getOperatorName () ) ;
		dbManager.setString ( 9 , wfMessageDto.getFlag () ) ;
		dbManager.executePreparedUpdate () ;

		logger.info ( "DBWfMessageBase.insert() success!" ) ;
	}

	/**
	 * Prepares the insert once, binds each element and adds it as a batch entry, then runs the
	 * whole batch in one call after the loop. An element that is not a WfMessageDto throws
	 * ClassCastException and a null element throws NullPointerException; either exception stops
	 * the loop before executePreparedUpdateBatch is reached.
	 */
	public void insertAll ( Collection wfMessageDtoSet )
		throws Exception {
		String mainStatement = " Insert Into WfMessage (" + " MessageID" + ", BusinessNo" + ", SerialNo" + ", LineNo" + ", Context" + ", OperateTime" + ", OperatorCode" + ", OperatorName" + ", Flag" + ")" ;
		String statement = mainStatement + " values(" + "?" + "," + "?" + "," + "?" + "," + "?" + "," + "?" + "," + "?" + "," + "?" + "," + "?" + "," + "?" + ")" ;
		// Only the placeholder form is logged here, because the bound values change for each
		// element.
		logger.debug ( statement ) ;
		dbManager.prepareStatement ( statement ) ;

		WfMessageDto wfMessageDto = null ;
		Iterator i = wfMessageDtoSet.iterator () ;
		while ( i.hasNext () )
		{
			wfMessageDto = ( WfMessageDto ) i.next () ;
			dbManager.setString ( 1 , wfMessageDto.getMessageID () ) ;
			dbManager.setString ( 2 , wfMessageDto.getBusinessNo () ) ;
			dbManager.setInt ( 3 , wfMessageDto.getSerialNo () ) ;
			dbManager.setInt ( 4 , wfMessageDto.getLineNo () ) ;
			dbManager.setString ( 5 , wfMessageDto.getContext () ) ;
			dbManager.setString ( 6 , wfMessageDto.getOperateTime () ) ;
			dbManager.setString ( 7 , wfMessageDto.getOperatorCode () ) ;
			dbManager.setString ( 8 , wfMessageDto.getOperatorName () ) ;
			dbManager.setString ( 9 , wfMessageDto.getFlag () ) ;
			dbManager.addBatch () ;
		}

		dbManager.executePreparedUpdateBatch () ;

		logger.info ( "DBWfMessageBase.insertAll() success!" ) ;
	}

	/**
	 * Targets the single row whose MessageID, SerialNo and LineNo all match. The result of
	 * executePreparedUpdate is not read, so the success log does not show whether a row existed.
	 */
	public void delete ( String messageID
		, int serialNo
		, int lineNo )
		throws Exception {
		String statement = " Delete From WfMessage Where " + " MessageID" + " = ?" + " And " + " SerialNo" + " = ?" + " And " + " LineNo" + " = ?" ;

		if ( logger.isDebugEnabled () )
		{
			String debugStatement = "Delete From WfMessage Where " + " MessageID" + " = " + "'" + messageID + "'"
					+ " And " + " SerialNo" + " = " + "" + serialNo + ""
					+ " And " + " LineNo" + " = " + "" + lineNo + "" ;

			logger.debug ( debugStatement ) ;
		}

		dbManager.prepareStatement ( statement ) ;
		dbManager.setString ( 1 , messageID ) ;
		dbManager.setInt ( 2 , serialNo ) ;
		dbManager.setInt ( 3 , lineNo ) ;
		dbManager.executePreparedUpdate () ;

		logger.info ( "DBWfMessageBase.delete() success!" ) ;
	}

	/**
	 * Rewrites every non-key column of the row picked by the key fields taken from the DTO itself,
	 * so this method cannot change MessageID, SerialNo or LineNo.
	 */
	public void update ( WfMessageDto wfMessageDto )
		throws Exception {
		String statement = " Update WfMessage Set" + " BusinessNo" + " = ?" + ", Context" + " = ?" + ", OperateTime" + " = ?" + ", OperatorCode" + " = ?" + ", OperatorName" + " = ?" + ", Flag" + " = ?" + " Where " + " MessageID" + " = ?" + " And " + " SerialNo" + " = ?" + " And " + " LineNo" + " = ?" ;

		if ( logger.isDebugEnabled () )
		{
			String debugStatement = "Update WfMessage Set " + " MessageID" + " = " + "'" + wfMessageDto.getMessageID () + "'" + "," + " BusinessNo" + " = " + "'" + wfMessageDto.getBusinessNo () + "'" + "," + " SerialNo" + " = " + "" + wfMessageDto.getSerialNo () + "" + "," + " LineNo" + " = " + "" + wfMessageDto.getLineNo () + "" + "," + " Context" + " = " + "'" + wfMessageDto.getContext () + "'" + "," + " OperateTime" + " = " + "'" + wfMessageDto.getOperateTime () + "'" + "," + " OperatorCode" + " = " + "'" + wfMessageDto.getOperatorCode () + "'" + "," + " OperatorName" + " = " + "'" + wfMessageDto.getOperatorName () + "'" + "," + " Flag" + " = " + "'" + wfMessageDto.getFlag () + "'" + " Where " + " MessageID" + " = " + "'" + wfMessageDto.getMessageID () + "'" + " And " + " SerialNo" + " = " + "" + wfMessageDto.getSerialNo () + "" + " And " + " LineNo" + " = " + "" + wfMessageDto.getLineNo () + "" ;

			logger.debug ( debugStatement ) ;
		}

		// The bind order differs from insert. The six Set columns take positions 1 to 6 and the
		// key columns take 7 to 9, matching the placeholders in the statement above.
		dbManager.prepareStatement ( statement ) ;
		dbManager.setString ( 1 , wfMessageDto.getBusinessNo () ) ;
		dbManager.setString ( 2 , wfMessageDto.getContext () ) ;
		dbManager.setString ( 3 , wfMessageDto.getOperateTime () ) ;
		dbManager.setString ( 4 , wfMessageDto.getOperatorCode () ) ;
		dbManager.setString ( 5 , wfMessageDto.getOperatorName () ) ;
		dbManager.setString ( 6 , wfMessageDto.getFlag () ) ;
		dbManager.setString ( 7 , wfMessageDto.getMessageID () ) ;
		dbManager.setInt ( 8 , wfMessageDto.getSerialNo () ) ;
		dbManager.setInt ( 9 , wfMessageDto.getLineNo () ) ;
		dbManager.executePreparedUpdate () ;

		logger.info ( "DBWfMessageBase.update() success!" ) ;
	}

	/**
	 * Returns a filled WfMessageDto for the first row matching the key, or null when no row
	 * matches, so callers must check for null.
	 */
	public WfMessageDto findByPrimaryKey ( String messageID
		, int serialNo
		, int lineNo )
		throws Exception {
		String mainStatement = " Select" + " MessageID" + ", BusinessNo" + ", SerialNo" + ", LineNo" + ", Context" + ", OperateTime" + ", OperatorCode" + ", OperatorName" + ", Flag From WfMessage" ;
		String statement = mainStatement + " Where " + " MessageID" + " = ?" + " And " + " SerialNo" + " = ?" + " And " + " LineNo" + " = ?" ;
		WfMessageDto wfMessageDto = null ;

		if ( logger.isDebugEnabled () )
		{
			String debugStatement = mainStatement + " Where " + " MessageID" + " = " + "'" + messageID + "'" + " And " + " SerialNo" + " = " + "" + serialNo + "" + " And " + " LineNo" + " = " + "" + lineNo + "" ;

			logger.debug ( debugStatement ) ;
		}

		dbManager.prepareStatement ( statement ) ;
		dbManager.setString ( 1 , messageID ) ;
		dbManager.setInt ( 2 , serialNo ) ;
		dbManager.setInt ( 3 , lineNo ) ;

		ResultSet resultSet = dbManager.executePreparedQuery () ;

		if ( resultSet.next () )
		{
			wfMessageDto = new WfMessageDto () ;
			wfMessageDto.setMessageID ( dbManager.getString ( resultSet , 1 ) ) ;
			wfMessageDto.setBusinessNo ( dbManager.getString ( resultSet , 2 ) ) ;
			wfMessageDto.setSerialNo ( dbManager.getInt ( resultSet , 3 ) ) ;
			wfMessageDto.setLineNo ( dbManager.getInt ( resultSet , 4 ) ) ;
			wfMessageDto.setContext ( dbManager.getString ( resultSet , 5 ) ) ;
			wfMessageDto.setOperateTime ( dbManager.getString ( resultSet , 6 ) ) ;
			wfMessageDto.setOperatorCode ( dbManager.getString ( resultSet , 7 ) ) ;
			wfMessageDto.setOperatorName ( dbManager.getString ( resultSet , 8 ) ) ;
			wfMessageDto.setFlag ( dbManager.getString ( resultSet , 9 ) ) ;

			logger.info ( "DBWfMessageBase.findByPrimaryKey() success!" ) ;
		}

		else
		{
			logger.info ( "DBWfMessageBase.findByPrimaryKey() failure!" ) ;
		}

		// The result set is closed on both the found and the not-found paths before returning.
		resultSet.close () ;

		return wfMessageDto ;
	}

	// pageNo starts at 1; a pageNo of 0 or less returns all matching rows
	public Collection findByConditions ( String conditions , int pageNo , int rowsPerPage )
		throws Exception {
		// The caller's conditions text is appended after Where exactly as given, so it must be a
		// complete SQL condition; to select every row, pass something always true such as 1=1.
		String statement = "Select MessageID, BusinessNo, SerialNo, LineNo, Context, OperateTime, OperatorCode, OperatorName, Flag From WfMessage Where " + conditions ;
		logger.debug ( statement ) ;

		Collection wfMessageDtoSet = new ArrayList () ;
		WfMessageDto wfMessageDto = null ;

		ResultSet resultSet = dbManager.executeQuery ( statement ) ;
		int count = 0 ;

		// Earlier pages are skipped by passing locate the number of rows to step over. For
		// example, pageNo 3 with rowsPerPage 10 gives 10 * (3 - 1) = 20. pageNo 1 or below makes
		// no locate call and reading starts at the first row.
		if ( pageNo > 1 )
		{
			dbManager.locate ( resultSet , rowsPerPage * ( pageNo - 1 ) ) ;
		}

		while ( resultSet.next () )
		{
			count++ ;

			// count starts at 0 for the page, so with rowsPerPage 10 the eleventh row read sets
			// count to 11 and ends the loop without being kept. When pageNo is 0 or less, the
			// first test fails and every remaining row is collected. A positive pageNo with
			// rowsPerPage 0 returns an empty collection.
			if ( pageNo > 0 && count > rowsPerPage )
			{
				break ;
			}

			wfMessageDto = new WfMessageDto () ;
			wfMessageDto.setMessageID ( dbManager.getString ( resultSet , 1 ) ) ;
			wfMessageDto.setBusinessNo ( dbManager.getString ( resultSet , 2 ) ) ;
			wfMessageDto.setSerialNo ( dbManager.getInt ( resultSet , 3 ) ) ;
			wfMessageDto.setLineNo ( dbManager.getInt ( resultSet , 4 ) ) ;
			wfMessageDto.setContext ( dbManager.getString ( resultSet , 5 ) ) ;
			wfMessageDto.setOperateTime ( dbManager.getString ( resultSet , 6 ) ) ;
			wfMessageDto.setOperatorCode ( dbManager.getString ( resultSet , 7 ) ) ;
			wfMessageDto.setOperatorName ( dbManager.getString ( resultSet , 8 ) ) ;
			wfMessageDto.setFlag ( dbManager.getString ( resultSet , 9 ) ) ;
			wfMessageDtoSet.add ( wfMessageDto ) ;
		}

		resultSet.close () ;

		logger.info ( "DBWfMessageBase.findByConditions() success!" ) ;

		return wfMessageDtoSet ;
	}

	// returns all matching rows without paging
	public Collection findByConditions ( String conditions )
		throws Exception {
		// pageNo 0 turns off both the locate step and the row limit, so the rowsPerPage value of 0
		// is never used.
		return findByConditions ( conditions , 0 , 0 ) ;
	}

	public int deleteByConditions ( String conditions )
		throws Exception {
		String statement = "Delete From WfMessage Where " + conditions ;
		logger.debug ( statement ) ;

		// Returns the number of rows that executeUpdate reports for the delete.
		int count = dbManager.executeUpdate ( statement ) ;

		logger.info ( "DBWfMessageBase.deleteByConditions() success!" ) ;

		return count ;
	}

	public int getCount ( String conditions )
		throws Exception {
		// The starting value of -1 is always replaced. count(*) yields one row even when nothing
		// matches, so next() lands on it and no match gives 0.
		int count = -1 ;
		String statement = "Select count(*) from WfMessage Where " + conditions ;
		logger.debug ( statement ) ;
		ResultSet resultSet = dbManager.executeQuery ( statement ) ;
		resultSet.next () ;
		count = dbManager.getInt ( resultSet , 1 ) ;
		resultSet.close () ;

		logger.info ( "DBWfMessageBase.getCount() success!" ) ;

		return count ;
	}
}
