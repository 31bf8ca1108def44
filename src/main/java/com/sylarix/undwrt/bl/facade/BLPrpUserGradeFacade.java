/*
 * Serves an underwriting screen: it queries user grade rows through caller-built condition text,
 * saves batches of black, red, grey or stolen-car list entries, and looks up code records. Each
 * method opens its own DBManager on the datasource named by the sysconst.UNDWRTDATASOURCE setting
 * and closes it in a finally block, so no connection outlives a call. Only save runs inside a
 * transaction, committing every row of a batch together or rolling all of them back on the first
 * failure. The domain action classes run the SQL and receive the open DBManager as a parameter.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.function.insutil.bl.action.domain.BLPrpDcodeAction;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLPrpUserGradeAction;
import com.sylarix.undwrt.bl.action.domain.BLUwBlackListAction;
import com.sylarix.undwrt.bl.action.domain.BLUwGreyListAction;
import com.sylarix.undwrt.bl.action.domain.BLUwRedListAction;
import com.sylarix.undwrt.bl.action.domain.BLUwStolenCarAction;
import com.sylarix.undwrt.dto.domain.UwBlackListDto;
import com.sylarix.undwrt.dto.domain.UwGreyListDto;
import com.sylarix.undwrt.dto.domain.UwRedListDto;
import com.sylarix.undwrt.dto.domain.UwStolenCarDto;
import com.sylarix.utility.error.UserException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLPrpUserGradeFacade {
	private static final Log logger = LogFactory.getLog(BLPrpUserGradeFacade.class); 

	
	/**
	 * Returns matching user grade rows only when option is "M"; any other option skips the query
	 * and returns an empty list after the connection is opened and closed. A null option throws
	 * NullPointerException inside the try, which is rethrown after the finally block closes the
	 * connection.
	 */
	public Collection findByConditions(String conditions,String option)throws UserException,SQLException,Exception {
		DBManager dbManager = new DBManager();
		BLPrpUserGradeAction blPrpUserGradeAction = new BLPrpUserGradeAction();
		Collection resultDtoList = new ArrayList();
		String strsql=null;
 		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			if(option.equals("M")){
				// The FROM clause names both tables with no join, so conditions must carry the
				// whole WHERE text, including how prpusergrade relates to prpduser; it is appended
				// unchanged.
				strsql=" select prpusergrade.* from prpusergrade,prpduser where "+conditions;
				if(logger.isDebugEnabled()){
					logger.debug("findByConditions(String, String) - ssssssssssssssssssssssssss"+strsql);
				}
				resultDtoList = blPrpUserGradeAction.excuteSql(dbManager,strsql);
				if(logger.isDebugEnabled()){
					logger.debug("findByConditions(String, String) - cccccccccccccccccccccccc"+resultDtoList.size());
				}

			}
		}catch (UserException ue) {
			throw ue;
		} catch (SQLException e) { 
			throw e;
		} catch (Exception e) { 
			throw e;
		} finally {
			dbManager.close(); 
		}
		if(logger.isDebugEnabled()){
			logger.debug("findByConditions(String, String) - -------------"+resultDtoList.size());
		}			
		return resultDtoList;
	}
	
	
	
	/**
	 * Applies one batch of edits to the list chosen by riskInfoSel ("black", "red", "grey" or
	 * "stolen"); every element of saveDtoList must be that list's DTO type or the cast fails and
	 * the whole batch rolls back. Each element's operate flag picks the action: "I" inserts, "U"
	 * updates, "D" deletes by the element's number, and any other flag is skipped. An unrecognised
	 * riskInfoSel commits a transaction that changed nothing.
	 */
	public void save(
			Collection saveDtoList,String riskInfoSel)
			throws UserException, SQLException,Exception {
		DBManager dbManager = new DBManager();
		BLUwBlackListAction  blUwBlackListAction = new BLUwBlackListAction ();
		BLUwRedListAction  blUwRedListAction = new BLUwRedListAction ();
		BLUwGreyListAction  blUwGreyListAction = new BLUwGreyListAction ();		
		BLUwStolenCarAction  blUwStolenCarAction = new BLUwStolenCarAction ();
		
		UwBlackListDto  uwBlackListDto = new UwBlackListDto();
		UwStolenCarDto  uwStolenCarDto = new UwStolenCarDto();
		UwRedListDto  uwRedListDto = new UwRedListDto();
		UwGreyListDto  uwGreyListDto = new UwGreyListDto();
		
		Collection insertDtooList=new ArrayList();
		
		// Hold the number given to the latest inserted row of each list; a call uses only the one
		// matching riskInfoSel.
		int blackListNo=0;
		int redListNo=0;
		int greyListNo=0;
		int stolenCarNo=0;
		
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			// All inserts, updates and deletes of the batch share this transaction, so a failure
			// on any element undoes the earlier ones.
			dbManager.beginTransaction();
			if(riskInfoSel.equals("black")){
				Iterator itblack = saveDtoList.iterator();
				while (itblack.hasNext()) {
					uwBlackListDto = (UwBlackListDto) itblack.next();	
					if (uwBlackListDto.getOperateFlag().equals("I")){
						// A new number is the current maximum plus one, read through the same
						// transaction before every insert; for example a maximum of 41 gives the
						// new entry 42. The number is set on the DTO before the insert, so the
						// caller's object carries it afterwards.
						blackListNo = blUwBlackListAction.getMaxBlackListNo(dbManager);
						blackListNo++;
						uwBlackListDto.setBlacklistNo(blackListNo);
						blUwBlackListAction.insert(dbManager, uwBlackListDto);
					}
					// A flag has one value, so only one of these checks matches; a null flag
					// throws NullPointerException and rolls back the batch.
					if (uwBlackListDto.getOperateFlag().equals("U")) {
						blUwBlackListAction.update(dbManager, uwBlackListDto);
					}
					if (uwBlackListDto.getOperateFlag().equals("D")) {
						// Deletes go by the number already on the DTO, so the caller must supply
						// the existing entry's number; the same holds for the red, grey and
						// stolen-car lists.
						blUwBlackListAction.delete(dbManager, uwBlackListDto.getBlacklistNo());
					}									
				}				
			}else if(riskInfoSel.equals("red")){
				Iterator itred = saveDtoList.iterator();
				while (itred.hasNext()) {
					uwRedListDto = (UwRedListDto) itred.next();	
					if (uwRedListDto.getOperateFlag().equals("I")){
						redListNo = blUwRedListAction.getMaxRedListNo(dbManager);
						redListNo++;
						uwRedListDto.setRedlistNo(redListNo);
						blUwRedListAction.insert(dbManager, uwRedListDto);
					}
					if (uwRedListDto.getOperateFlag().equals("U")) {
						blUwRedListAction.update(dbManager, uwRedListDto);
					}
					if (uwRedListDto.getOperateFlag().equals("D")) {
						blUwRedListAction.delete(dbManager, uwRedListDto.getRedlistNo());
					}					
				}				
			}else if(riskInfoSel.equals("grey")){
				Iterator itgrey = saveDtoList.iterator();
				
				while (itgrey.hasNext()) {
					uwGreyListDto = (UwGreyListDto) itgrey.next();
					
					if (uwGreyListDto.getOperateFlag().equals("I")){
						greyListNo = blUwGreyListAction.getMaxGreyListNo(dbManager);
						greyListNo++;
						uwGreyListDto.setGreyListNo(greyListNo);
						blUwGreyListAction.insert(dbManager, uwGreyListDto);
					}
					if (uwGreyListDto.getOperateFlag().equals("U")) {
						blUwGreyListAction.update(dbManager, uwGreyListDto);
					}
					if (uwGreyListDto.getOperateFlag().equals("D")) {
						blUwGreyListAction.delete(dbManager, uwGreyListDto.getGreyListNo());
					}					
				}				
			}else if(riskInfoSel.equals("stolen")){
				Iterator itstolen = saveDtoList.iterator();
				while (itstolen.hasNext()) {
					uwStolenCarDto = (UwStolenCarDto) itstolen.next();	
					if (uwStolenCarDto.getOperateFlag().equals("I")){
						stolenCarNo = blUwStolenCarAction.getMaxStolenCarNo(dbManager);
						stolenCarNo++;
						uwStolenCarDto.setStolenCarNo(stolenCarNo);
						blUwStolenCarAction.insert(dbManager, uwStolenCarDto);
					}
					if (uwStolenCarDto.getOperateFlag().equals("U")) {
						blUwStolenCarAction.update(dbManager, uwStolenCarDto);
					}
					if (uwStolenCarDto.getOperateFlag().equals("D")) {
						blUwStolenCarAction.delete(dbManager, uwStolenCarDto.getStolenCarNo());
					}										
				}				
			}			
			dbManager.commitTransaction();
		} catch (Exception e) {
			// Any failure, including a ClassCastException or NullPointerException from one
			// element, rolls back the whole batch before the exception is rethrown.
			dbManager.rollbackTransaction();
			throw e; 
		} finally {
			dbManager.close(); 
		}
	}


	/**
	 * Reads code records matching the caller's condition text through BLPrpDcodeAction on the
	 * underwriting datasource, with no transaction because nothing is written.
	 */
	public Collection codeFindByConditions(String conditions)
	throws UserException, SQLException, Exception {
		DBManager dbManager = new DBManager();
		BLPrpDcodeAction blPrpDcodeAction = new BLPrpDcodeAction();
		Collection resultDtoList = new ArrayList();
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			resultDtoList = blPrpDcodeAction.findByConditions(dbManager, conditions);	
		} catch (UserException ue) {
			throw ue;
		} catch (SQLException e) { 
			throw e;
		} catch (Exception e) { 
			throw e;
		} finally {
			dbManager.close(); 
		}
		return resultDtoList;
	}
}
