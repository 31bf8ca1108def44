/*
 * Maps rows of the UwStolenCar table to and from UwStolenCarDto objects through the shared
 * DBManager. Keyed operations follow one sequence: build SQL with ? placeholders, call
 * prepareStatement, bind each placeholder by its 1-based position, then execute. The binding order
 * must match the column order written in the SQL text. Condition-based methods instead append the
 * caller's text after Where and run it directly. Both finders copy the 17 columns into a new DTO
 * by the same positions and close the result set before returning. Debug logging rebuilds
 * statements with values inlined, only for the log.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwStolenCarDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBUwStolenCarBase {
	/**
	 * Shared by every method. The set, execute and get calls here pass no statement, so each acts
	 * on whatever this manager last prepared. Calls must therefore run in order, with no other
	 * prepareStatement between a method's prepare and its execute.
	 */
	protected DBManager dbManager=null;
	private static Log logger=LogFactory.getLog(DBUwStolenCarBase.class);
	/**
	 * Stores the caller's manager without a check, so a null argument only shows up as a
	 * NullPointerException on the first database call.
	 */
	public DBUwStolenCarBase(DBManager pDBManager){
		dbManager=pDBManager;
	}
	/**
	 * Insert a row
	 * @throws Exception
	 */
	 public void insert(UwStolenCarDto pUwStolenCarDto) throws Exception{
		 	// The column list is kept apart from the values clause so the debug branch can reuse
		 	// it with literal values appended.
		 	String strSqlMain = " Insert Into UwStolenCar ( StolenCarNo, LicenseNo, HKLicenseNo, LicenseColorCode, CarKindCode, EngineNo, FrameNo, StealDate, FindDate, PolicyNo, LossAmount, MakeCom, OperatorCode, InputDate, PhoneNumber, Remark, Flag)";
			String strSql = strSqlMain + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	    // Guarded so the long concatenation is only built when debug output is enabled; the logged
	    // text is never executed.
	    if(logger.isDebugEnabled()){
	    	String stringLogSQL="";
			// StolenCarNo is logged unquoted as a number and every other value inside quotes; a
			// null field appears as the word null.
			stringLogSQL=strSqlMain+" values("
							+""+pUwStolenCarDto.getStolenCarNo()+","
							+"'"+pUwStolenCarDto.getLicenseNo()+"',"
							+"'"+pUwStolenCarDto.getHKLicenseNo()+"',"
							+"'"+pUwStolenCarDto.getLicenseColorCode()+"',"
							+"'"+pUwStolenCarDto.getCarKindCode()+"',"
							+"'"+pUwStolenCarDto.getEngineNo()+"',"
							+"'"+pUwStolenCarDto.getFrameNo()+"',"
							+"'"+pUwStolenCarDto.getStealDate()+"',"
							+"'"+pUwStolenCarDto.getFindDate()+"',"
							+"'"+pUwStolenCarDto.getPolicyNo()+"',"
							+"'"+pUwStolenCarDto.getLossAmount()+"',"
							+"'"+pUwStolenCarDto.getMakeCom()+"',"
							+"'"+pUwStolenCarDto.getOperatorCode()+"',"
							+"'"+pUwStolenCarDto.getInputDate()+"',"
							+"'"+pUwStolenCarDto.getPhoneNumber()+"',"
							+"'"+pUwStolenCarDto.getRemark()+"',"
							+"'"+pUwStolenCarDto.getFlag()+"')";
			logger.debug(stringLogSQL);                            
	    	}
	    // Prepare must come before the setters, which bind to the statement just prepared.
	    dbManager.prepareStatement(strSql);
			// Positions 1 to 17 follow the column list in strSqlMain, so moving a column in the
			// SQL requires renumbering every setter after it.
			dbManager.setInt(1,pUwStolenCarDto.getStolenCarNo());
			dbManager.setString(2,pUwStolenCarDto.getLicenseNo());
			dbManager.setString(3,pUwStolenCarDto.getHKLicenseNo());
			dbManager.setString(4,pUwStolenCarDto.getLicenseColorCode());
			dbManager.setString(5,pUwStolenCarDto.getCarKindCode());
			dbManager.setString(6,pUwStolenCarDto.getEngineNo());
			dbManager.setString(7,pUwStolenCarDto.getFrameNo());
			dbManager.setDateTime(8,pUwStolenCarDto.getStealDate());
			dbManager.setDateTime(9,pUwStolenCarDto.getFindDate());
			dbManager.setString(10,pUwStolenCarDto.getPolicyNo());
			dbManager.setDouble(11,pUwStolenCarDto.getLossAmount());
			dbManager.setString(12,pUwStolenCarDto.getMakeCom());
			dbManager.setString(13,pUwStolenCarDto.getOperatorCode());
			dbManager.setDateTime(14,pUwStolenCarDto.getInputDate());
			dbManager.setString(15,pUwStolenCarDto.getPhoneNumber());
			dbManager.setString(16,pUwStolenCarDto.getRemark());
			dbManager.setString(17,pUwStolenCarDto.getFlag());
				
	    // Runs the single insert. A failure propagates as an exception before the success line is
	    // logged.
	    dbManager.executePreparedUpdate();
	    logger.info("DBUwStolenCarBase.insert() success!");
	 }
	/**
	 * Insert multiple rows
	 * @throws Exception
	 */
	 public void insertAll(Collection pUwStolenCarDtos) throws Exception{
		 // Same statement text as insert, prepared once and reused for every element.
		 String strSql = " Insert Into UwStolenCar ( StolenCarNo, LicenseNo, HKLicenseNo, LicenseColorCode, CarKindCode, EngineNo, FrameNo, StealDate, FindDate, PolicyNo, LossAmount, MakeCom, OperatorCode, InputDate, PhoneNumber, Remark, Flag)";
			strSql = strSql + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	    logger.debug(strSql);
	    dbManager.prepareStatement(strSql);
			Iterator ite=pUwStolenCarDtos.iterator();
			UwStolenCarDto tUwStolenCarDto=null;
			// Each DTO is bound and then queued with addBatch; the batch is executed once, after
			// the loop.
			while(ite.hasNext()){
				// Elements are cast without a check, so an element of any other type throws
				// ClassCastException after earlier elements were already queued.
				tUwStolenCarDto=(UwStolenCarDto)ite.next();
				dbManager.setInt(1,tUwStolenCarDto.getStolenCarNo());
				dbManager.setString(2,tUwStolenCarDto.getLicenseNo());
				dbManager.setString(3,tUwStolenCarDto.getHKLicenseNo());
				dbManager.setString(4,tUwStolenCarDto.getLicenseColorCode());
				dbManager.setString(5,tUwStolenCarDto.getCarKindCode());
				dbManager.setString(6,tUwStolenCarDto.getEngineNo());
				dbManager.setString(7,tUwStolenCarDto.getFrameNo());
				dbManager.setDateTime(8,tUwStolenCarDto.getStealDate());
				dbManager.setDateTime(9,tUwStolenCarDto.getFindDate());
				dbManager.setString(10,tUwStolenCarDto.getPolicyNo());
				dbManager.setDouble(11,tUwStolenCarDto.getLossAmount());
				dbManager.setString(12,tUwStolenCarDto.getMakeCom());
				dbManager.setString(13,tUwStolenCarDto.getOperatorCode());
				dbManager.setDateTime(14,tUwStolenCarDto.getInputDate());
				dbManager.setString(15,tUwStolenCarDto.getPhoneNumber());
				dbManager.setString(16,tUwStolenCarDto.getRemark());
				dbManager.setString(17,tUwStolenCarDto.getFlag());
				
	      dbManager.addBatch();	    
			}
	    dbManager.executePreparedUpdateBatch();
	    logger.info("DBUwStolenCarBase.insertAll() success!");
	 
	 }
	/**
	 * Delete a row according to the primary key
	 * @throws Exception
	 */
	 public void delete(int pStolenCarNo) throws Exception{
			String strSql = " Delete From UwStolenCar Where  StolenCarNo = ?";
			String stringLogSQL="";
			if(logger.isDebugEnabled()){
				stringLogSQL = "Delete From UwStolenCar Where  StolenCarNo = "+pStolenCarNo+"";
				logger.debug(stringLogSQL);
				}
	    dbManager.prepareStatement(strSql);
			// The key is the only parameter. The affected count is not read, so deleting a missing
			// key completes without an error.
			dbManager.setInt(1,pStolenCarNo);
	    dbManager.executePreparedUpdate();
	    logger.info("DBUwStolenCarBase.delete() success!");
	 }
	/**
	 * Update a row (condition is: according to primary key)
	 * @throws Exception
	 */
	 public void update(UwStolenCarDto pUwStolenCarDto) throws Exception{
			String strSql1 = " Update UwStolenCar Set ";
			// The key column is left out of Set, so this method cannot change it; it only selects
			// the row.
			String strSql2 = "LicenseNo = ?, HKLicenseNo = ?, LicenseColorCode = ?, CarKindCode = ?, EngineNo = ?, FrameNo = ?, StealDate = ?, FindDate = ?, PolicyNo = ?, LossAmount = ?, MakeCom = ?, OperatorCode = ?, InputDate = ?, PhoneNumber = ?, Remark = ?, Flag = ?";
			String strSql3 = " Where  StolenCarNo = ?";
			String strSql = strSql1 +strSql2+ strSql3;
			String stringLogSQL="";
			if(logger.isDebugEnabled()){
				stringLogSQL="Update UwStolenCar Set "+" StolenCarNo = "+pUwStolenCarDto.getStolenCarNo()+",";
				stringLogSQL = stringLogSQL+
			 	  " LicenseNo = '"+pUwStolenCarDto.getLicenseNo()+"',"
					+" HKLicenseNo = '"+pUwStolenCarDto.getHKLicenseNo()+"',"
					+" LicenseColorCode = '"+pUwStolenCarDto.getLicenseColorCode()+"',"
					+" CarKindCode = '"+pUwStolenCarDto.getCarKindCode()+"',"
					+" EngineNo = '"+pUwStolenCarDto.getEngineNo()+"',"
					+" FrameNo = '"+pUwStolenCarDto.getFrameNo()+"',"
					+" StealDate = '"+pUwStolenCarDto.getStealDate()+"',"
					+" FindDate = '"+pUwStolenCarDto.getFindDate()+"',"
					+" PolicyNo = '"+pUwStolenCarDto.getPolicyNo()+"',"
					+" LossAmount = '"+pUwStolenCarDto.getLossAmount()+"',"
					+" MakeCom = '"+pUwStolenCarDto.getMakeCom()+"',"
					+" OperatorCode = '"+pUwStolenCarDto.getOperatorCode()+"',"
					+" InputDate = '"+pUwStolenCarDto.getInputDate()+"',"
					+" PhoneNumber = '"+pUwStolenCarDto.getPhoneNumber()+"',"
					+" Remark = '"+pUwStolenCarDto.getRemark()+"',"
					+" Flag = '"+pUwStolenCarDto.getFlag()+"'"
				  +" Where "+ " StolenCarNo = "+pUwStolenCarDto.getStolenCarNo()+"";
				logger.debug(stringLogSQL);
				}
	    dbManager.prepareStatement(strSql);
			// Set values take positions 1 to 16 in Set-clause order. The key moves to 17 because
			// the Where placeholder comes last, unlike insert where it is 1.
			dbManager.setString(1,pUwStolenCarDto.getLicenseNo());
			dbManager.setString(2,pUwStolenCarDto.getHKLicenseNo());
			dbManager.setString(3,pUwStolenCarDto.getLicenseColorCode());
			dbManager.setString(4,pUwStolenCarDto.getCarKindCode());
			dbManager.setString(5,pUwStolenCarDto.getEngineNo());
			dbManager.setString(6,pUwStolenCarDto.getFrameNo());
			dbManager.setDateTime(7,pUwStolenCarDto.getStealDate());
			dbManager.setDateTime(8,pUwStolenCarDto.getFindDate());
			dbManager.setString(9,pUwStolenCarDto.getPolicyNo());
			dbManager.setDouble(10,pUwStolenCarDto.getLossAmount());
			dbManager.setString(11,pUwStolenCarDto.getMakeCom());
			dbManager.setString(12,pUwStolenCarDto.getOperatorCode());
			dbManager.setDateTime(13,pUwStolenCarDto.getInputDate());
			dbManager.setString(14,pUwStolenCarDto.getPhoneNumber());
			dbManager.setString(15,pUwStolenCarDto.getRemark());
			dbManager.setString(16,pUwStolenCarDto.getFlag());
			dbManager.setInt(17,pUwStolenCarDto.getStolenCarNo());
			
	    // The update count is discarded, so a key that matches no row leaves the table unchanged
	    // without any error.
	    dbManager.executePreparedUpdate();
	    logger.info("DBUwStolenCarBase.update() success!");
	 }
	/**
	 * Retrieve a row according to the primary key
	 * @throws Exception
	 */
	 public UwStolenCarDto findByPrimaryKey(int pStolenCarNo) throws Exception{
		 	String strSql1 = " Select StolenCarNo, LicenseNo, HKLicenseNo, LicenseColorCode, CarKindCode, EngineNo, FrameNo, StealDate, FindDate, PolicyNo, LossAmount, MakeCom, OperatorCode, InputDate, PhoneNumber, Remark, Flag From UwStolenCar";
			String strSql2 = " Where ";
			String strSql3 = " StolenCarNo = ?";
			String strSql = strSql1 + strSql2 + strSql3;
			// Stays null unless a row is found, so callers receive null for a missing key.
			UwStolenCarDto tUwStolenCarDto = null;
        String stringLogSQL="";
	    if(logger.isDebugEnabled())
			{
				stringLogSQL = strSql1 + strSql2 + " StolenCarNo = "+pStolenCarNo+"";
			  logger.debug(stringLogSQL);
			}
			dbManager.prepareStatement(strSql);
			dbManager.setInt(1,pStolenCarNo);
	    ResultSet tResultSet=dbManager.executePreparedQuery();
			// Only the first row is read, since the key is expected to match at most one.
			if(tResultSet.next()){		 
				tUwStolenCarDto = new UwStolenCarDto();
				tUwStolenCarDto.setStolenCarNo(dbManager.getInt(tResultSet,1));
				tUwStolenCarDto.setLicenseNo(dbManager.getString(tResultSet,2));
				tUwStolenCarDto.setHKLicenseNo(dbManager.getString(tResultSet,3));
				tUwStolenCarDto.setLicenseColorCode(dbManager.getString(tResultSet,4));
				tUwStolenCarDto.setCarKindCode(dbManager.getString(tResultSet,5));
				tUwStolenCarDto.setEngineNo(dbManager.getString(tResultSet,6));
				tUwStolenCarDto.setFrameNo(dbManager.getString(tResultSet,7));
				// The three date columns (8, 9 and 14) are read by passing DateTime.YEAR_TO_SECOND
				// to getDateTime.
				tUwStolenCarDto.setStealDate(dbManager.getDateTime(tResultSet,DateTime.YEAR_TO_SECOND,8));
				tUwStolenCarDto.setFindDate(dbManager.getDateTime(tResultSet,DateTime.YEAR_TO_SECOND,9));
				tUwStolenCarDto.setPolicyNo(dbManager.getString(tResultSet,10));
				tUwStolenCarDto.setLossAmount(dbManager.getDouble(tResultSet,11));
				tUwStolenCarDto.setMakeCom(dbManager.getString(tResultSet,12));
				tUwStolenCarDto.setOperatorCode(dbManager.getString(tResultSet,13));
				tUwStolenCarDto.setInputDate(dbManager.getDateTime(tResultSet,DateTime.YEAR_TO_SECOND,14));
				tUwStolenCarDto.setPhoneNumber(dbManager.getString(tResultSet,15));
				tUwStolenCarDto.setRemark(dbManager.getString(tResultSet,16));
				tUwStolenCarDto.setFlag(dbManager.getString(tResultSet,17));
		    logger.info("DBUwStolenCarBase.findByPrimaryKey() success!");
			}
			else{
				logger.info("DBUwStolenCarBase.findByPrimaryKey() failure!");	  
			}	     
			// Closed on both branches before returning. An exception thrown while reading skips
			// this close.
			tResultSet.close();
			return tUwStolenCarDto;
	 }
	/**
	 * Retrieve rows according to the condition, one page at a time
	 * @throws Exception
	 */
	 public Collection findByConditions(String conditions,int pageNo,int rowsPerPage) throws Exception{
			// conditions is inserted verbatim after Where, so it must be a complete SQL condition,
			// for example "1=1" to select all rows.
			String strSql = "Select StolenCarNo, LicenseNo, HKLicenseNo, LicenseColorCode, CarKindCode, EngineNo, FrameNo, StealDate, FindDate, PolicyNo, LossAmount, MakeCom, OperatorCode, InputDate, PhoneNumber, Remark, Flag From UwStolenCar Where "+conditions;
	    logger.debug(strSql);
			Collection rsColl = new ArrayList();
			UwStolenCarDto tUwStolenCarDto = null;
			ResultSet tResultSet= dbManager.executeQuery(strSql);
			// Counts rows read after the starting position, not rows in the table.
			int iCount=0;
			// For pageNo 3 and rowsPerPage 10, locate is passed 20 so reading starts after the
			// first two pages. Page 1 needs no skip.
			if(pageNo>1){
				dbManager.locate(tResultSet,rowsPerPage*(pageNo-1));
			}
			while(tResultSet.next()){
				iCount++;
				// The row that pushes iCount past rowsPerPage is read but discarded, so a page
				// holds at most rowsPerPage rows. A pageNo of 0 or below disables the limit. With
				// pageNo 1 and rowsPerPage 0, the first row already breaks, giving an empty
				// collection.
				if(pageNo>0 && iCount>rowsPerPage){
					break;
				}
				tUwStolenCarDto = new UwStolenCarDto();
				tUwStolenCarDto.setStolenCarNo(dbManager.getInt(tResultSet,1));
				tUwStolenCarDto.setLicenseNo(dbManager.getString(tResultSet,2));
				tUwStolenCarDto.setHKLicenseNo(dbManager.getString(tResultSet,3));
				tUwStolenCarDto.setLicenseColorCode(dbManager.getString(tResultSet,4));
				tUwStolenCarDto.setCarKindCode(dbManager.getString(tResultSet,5));
				tUwStolenCarDto.setEngineNo(dbManager.getString(tResultSet,6));
				tUwStolenCarDto.setFrameNo(dbManager.getString(tResultSet,7));
				tUwStolenCarDto.setStealDate(dbManager.getDateTime(tResultSet,DateTime.YEAR_TO_SECOND,8));
				tUwStolenCarDto.setFindDate(dbManager.getDateTime(tResultSet,DateTime.YEAR_TO_SECOND,9));
				tUwStolenCarDto.setPolicyNo(dbManager.getString(tResultSet,10));
				tUwStolenCarDto.setLossAmount(dbManager.getDouble(tResultSet,11));
				tUwStolenCarDto.setMakeCom(dbManager.getString(tResultSet,12));
				tUwStolenCarDto.setOperatorCode(dbManager.getString(tResultSet,13));
				tUwStolenCarDto.setInputDate(dbManager.getDateTime(tResultSet,DateTime.YEAR_TO_SECOND,14));
				tUwStolenCarDto.setPhoneNumber(dbManager.getString(tResultSet,15));
				tUwStolenCarDto.setRemark(dbManager.getString(tResultSet,16));
				tUwStolenCarDto.setFlag(dbManager.getString(tResultSet,17));
				rsColl.add(tUwStolenCarDto);	    
			}
			tResultSet.close();
			logger.info("DBUwStolenCarBase.findByConditions() success!");
		 
			return rsColl;
	 }
	/**
	 * Retrieve all rows according to the condition
	 * @throws Exception
	 */
	 public Collection findByConditions(String conditions) throws Exception{
		 // Passing 0 for pageNo skips both the locate call and the row limit, so every matching
		 // row is returned.
		 return findByConditions(conditions,0,0);
	 }
	/**
	 * delete rows according to the condition
	 * @throws Exception
	 */
	 public int deleteByConditions(String conditions) throws Exception{
			String strSql = "Delete From UwStolenCar Where "+conditions;
	    logger.debug(strSql);
			// Returns the affected-row count from executeUpdate, so callers can detect when
			// nothing was deleted.
			int iCount= dbManager.executeUpdate(strSql);
	    logger.info("DBUwStolenCarBase.deleteByConditions() success!");	 
			return iCount;
	 }
		 
	/**
	 * get the count of Table
	 * @throws Exception
	 */
	 public int getCount(String conditions) throws Exception{
	    // -1 is only an initial value; it is replaced by the count read from the first column.
	    int cont=-1;
			String strSql = "Select count(*) from UwStolenCar Where "+conditions;
	    logger.debug(strSql);
		  ResultSet rs= dbManager.executeQuery(strSql);
		  // count(*) yields exactly one row, so the result of next() is not checked.
		  rs.next();
      cont=dbManager.getInt(rs,1);
			rs.close();
	    logger.info("DBUwStolenCarBase.getCount() success!");
	    return cont;
	 }

}
