/*
 * Reads and writes WfPackage rows, identified by PackageID and DetailNo together, converting them
 * to and from WfPackageDto through the DBManager given at construction. Each key-based method
 * prepares a statement on that DBManager, binds values by 1-based position, then executes, so
 * these steps must run in that order on one DBManager. The conditions-based methods instead run
 * SQL built from a WHERE fragment supplied by the caller. findByConditions can also page through
 * its result set.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfPackageDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBWfPackageBase
{
	/**
	 * Every method drives this one DBManager. Its prepared statement and bindings carry over
	 * between the calls inside a method.
	 */
	protected DBManager dbManager = null ;

	private static Log logger = LogFactory.getLog ( DBWfPackageBase.class ) ;

	public DBWfPackageBase ( DBManager _dbManager )
	{
		this.dbManager = _dbManager ;
	}

	public void insert ( WfPackageDto wfPackageDto )
		throws Exception {
		// The columns fix the parameter positions: PackageID is 1, DetailNo 2, DetailContent 3 and
		// Flag 4.
		String mainStatement = " Insert Into WfPackage (" + " PackageID" + ", DetailNo" + ", DetailContent" + ", Flag" + ")" ;
		String statement = mainStatement + " values(" + "?" + "," + "?" + "," + "?" + "," + "?" + ")" ;

		if ( logger.isDebugEnabled () )
		{
			String debugStatement = mainStatement + " values(" + "'" + wfPackageDto.getPackageID () + "'" + "," + "" + wfPackageDto.getDetailNo () + "" + "," + "'" + wfPackageDto.getDetailContent () + "'" + "," + "'" + wfPackageDto.getFlag () + "'" + ")" ;

			logger.debug ( debugStatement ) ;
		}

		dbManager.prepareStatement ( statement ) ;
		dbManager.setString ( 1 , wfPackageDto.getPackageID () ) ;
		dbManager.setInt ( 2 , wfPackageDto.getDetailNo () ) ;
		dbManager.setString ( 3 , wfPackageDto.getDetailContent () ) ;
		dbManager.setString ( 4 , wfPackageDto.getFlag () ) ;
		dbManager.executePreparedUpdate () ;

		logger.info ( "DBWfPackageBase.insert() success!" ) ;
	}

	/**
	 * One prepared insert serves every element. Each element is bound and added as a batch entry,
	 * and the batch runs once after the loop. A bad element, such as a null or a non-WfPackageDto,
	 * throws before the batch runs.
	 */
	public void insertAll ( Collection wfPackageDtoSet )
		throws Exception {
		String mainStatement = " Insert Into WfPackage (" + " PackageID" + ", DetailNo" + ", DetailContent" + ", Flag" + ")" ;
		String statement = mainStatement + " values(" + "?" + "," + "?" + "," + "?" + "," + "?" + ")" ;
		logger.debug ( statement ) ;
		dbManager.prepareStatement ( statement ) ;

		WfPackageDto wfPackageDto = null ;
		Iterator i = wfPackageDtoSet.iterator () ;
		while ( i.hasNext () )
		{
			wfPackageDto = ( WfPackageDto ) i.next () ;
			dbManager.setString ( 1 , wfPackageDto.getPackageID () ) ;
			dbManager.setInt ( 2 , wfPackageDto.getDetailNo () ) ;
			dbManager.setString ( 3 , wfPackageDto.getDetailContent () ) ;
			dbManager.setString ( 4 , wfPackageDto.getFlag () ) ;
			dbManager.addBatch () ;
		}

		dbManager.executePreparedUpdateBatch () ;

		logger.info ( "DBWfPackageBase.insertAll() success!" ) ;
	}

	/**
	 * Targets the single row whose PackageID and DetailNo both match.
	 */
	public void delete ( String packageID
		, int detailNo )
		throws Exception {
		String statement = " Delete From WfPackage Where " + " PackageID" + " = ?" + " And " + " DetailNo" + " = ?" ;

		if ( logger.isDebugEnabled () )
		{
			String debugStatement = "Delete From WfPackage Where " + " PackageID" + " = " + "'" + packageID + "'"
					+ " And " + " DetailNo" + " = " + "" + detailNo + "" ;

			logger.debug ( debugStatement ) ;
		}

		dbManager.prepareStatement ( statement ) ;
		dbManager.setString ( 1 , packageID ) ;
		dbManager.setInt ( 2 , detailNo ) ;
		dbManager.executePreparedUpdate () ;

		logger.info ( "DBWfPackageBase.delete() success!" ) ;
	}

	public void update ( WfPackageDto wfPackageDto )
		throws Exception {
		// Only DetailContent and Flag are set. The key columns come from the DTO and only select
		// the row, so this method cannot change them.
		String statement = " Update WfPackage Set" + " DetailContent" + " = ?" + ", Flag" + " = ?" + " Where " + " PackageID" + " = ?" + " And " + " DetailNo" + " = ?" ;

		if ( logger.isDebugEnabled () )
		{
			String debugStatement = "Update WfPackage Set " + " PackageID" + " = " + "'" + wfPackageDto.getPackageID () + "'" + "," + " DetailNo" + " = " + "" + wfPackageDto.getDetailNo () + "" + "," + " DetailContent" + " = " + "'" + wfPackageDto.getDetailContent () + "'" + "," + " Flag" + " = " + "'" + wfPackageDto.getFlag () + "'" + " Where " + " PackageID" + " = " + "'" + wfPackageDto.getPackageID () + "'" + " And " + " DetailNo" + " = " + "" + wfPackageDto.getDetailNo () + "" ;

			logger.debug ( debugStatement ) ;
		}

		// The positions follow the statement: the two Set columns take 1 and 2, and the key
		// columns take 3 and 4.
		dbManager.prepareStatement ( statement ) ;
		dbManager.setString ( 1 , wfPackageDto.getDetailContent () ) ;
		dbManager.setString ( 2 , wfPackageDto.getFlag () ) ;
		dbManager.setString ( 3 , wfPackageDto.getPackageID () ) ;
		dbManager.setInt ( 4 , wfPackageDto.getDetailNo () ) ;
		dbManager.executePreparedUpdate () ;

		logger.info ( "DBWfPackageBase.update() success!" ) ;
	}

	/**
	 * Returns the first matching row as a WfPackageDto, or null when no row has this key.
	 */
	public WfPackageDto findByPrimaryKey ( String packageID
		, int detailNo )
		throws Exception {
		String mainStatement = " Select" + " PackageID" + ", DetailNo" + ", DetailContent" + ", Flag From WfPackage" ;
		String statement = mainStatement + " Where " + " PackageID" + " = ?" + " And " + " DetailNo" + " = ?" ;
		WfPackageDto wfPackageDto = null ;

		if ( logger.isDebugEnabled () )
		{
			String debugStatement = mainStatement + " Where " + " PackageID" + " = " + "'" + packageID + "'" + " And " + " DetailNo" + " = " + "" + detailNo + "" ;

			logger.debug ( debugStatement ) ;
		}

		dbManager.prepareStatement ( statement ) ;
		dbManager.setString ( 1 , packageID ) ;
		dbManager.setInt ( 2 , detailNo ) ;

		ResultSet resultSet = dbManager.executePreparedQuery () ;

		if ( resultSet.next () )
		{
			wfPackageDto = new WfPackageDto () ;
			wfPackageDto.setPackageID ( dbManager.getString ( resultSet , 1 ) ) ;
			wfPackageDto.setDetailNo ( dbManager.getInt ( resultSet , 2 ) ) ;
			wfPackageDto.setDetailContent ( dbManager.getString ( resultSet , 3 ) ) ;
			wfPackageDto.setFlag ( dbManager.getString ( resultSet , 4 ) ) ;

			logger.info ( "DBWfPackageBase.findByPrimaryKey() success!" ) ;
		}

		else
		{
			logger.info ( "DBWfPackageBase.findByPrimaryKey() failure!" ) ;
		}

		resultSet.close () ;

		return wfPackageDto ;
	}

	// pageNo starts at 1; a pageNo of 0 or less returns all matching rows
	public Collection findByConditions ( String conditions , int pageNo , int rowsPerPage )
		throws Exception {
		// conditions is placed after Where exactly as given and must be a complete SQL condition.
		String statement = "Select PackageID, DetailNo, DetailContent, Flag From WfPackage Where " + conditions ;
		logger.debug ( statement ) ;

		Collection wfPackageDtoSet = new ArrayList () ;
		WfPackageDto wfPackageDto = null ;

		ResultSet resultSet = dbManager.executeQuery ( statement ) ;
		int count = 0 ;

		// Skips earlier pages by passing locate the number of rows to step over. For example,
		// pageNo 2 with rowsPerPage 25 passes 25. pageNo 1 or below skips nothing.
		if ( pageNo > 1 )
		{
			dbManager.locate ( resultSet , rowsPerPage * ( pageNo - 1 ) ) ;
		}

		while ( resultSet.next () )
		{
			count++ ;

			// The loop stops on the first row past a full page, such as the 26th row read when
			// rowsPerPage is 25. When pageNo is 0 or less, the loop never stops early.
			if ( pageNo > 0 && count > rowsPerPage )
			{
				break ;
			}

			wfPackageDto = new WfPackageDto () ;
			wfPackageDto.setPackageID ( dbManager.getString ( resultSet , 1 ) ) ;
			wfPackageDto.setDetailNo ( dbManager.getInt ( resultSet , 2 ) ) ;
			wfPackageDto.setDetailContent ( dbManager.getString ( resultSet , 3 ) ) ;
			wfPackageDto.setFlag ( dbManager.getString ( resultSet , 4 ) ) ;
			wfPackageDtoSet.add ( wfPackageDto ) ;
		}

		resultSet.close () ;

		logger.info ( "DBWfPackageBase.findByConditions() success!" ) ;

		return wfPackageDtoSet ;
	}

	// returns all matching rows without paging
	public Collection findByConditions ( String conditions )
		throws Exception {
		// pageNo 0 turns off both locate and the row limit, so the rowsPerPage value is ignored.
		return findByConditions ( conditions , 0 , 0 ) ;
	}

	public int deleteByConditions ( String conditions )
		throws Exception {
		String statement = "Delete From WfPackage Where " + conditions ;
		logger.debug ( statement ) ;

		// Returns the number of rows that executeUpdate reports for the delete.
		int count = dbManager.executeUpdate ( statement ) ;

		logger.info ( "DBWfPackageBase.deleteByConditions() success!" ) ;

		return count ;
	}

	public int getCount ( String conditions )
		throws Exception {
		int count = -1 ;
		String statement = "Select count(*) from WfPackage Where " + conditions ;
		logger.debug ( statement ) ;
		ResultSet resultSet = dbManager.executeQuery ( statement ) ;
		// count(*) returns one row even when nothing matches, so next() lands on it and no match
		// gives 0.
		resultSet.next () ;
		count = dbManager.getInt ( resultSet , 1 ) ;
		resultSet.close () ;

		logger.info ( "DBWfPackageBase.getCount() success!" ) ;

		return count ;
	}
}
