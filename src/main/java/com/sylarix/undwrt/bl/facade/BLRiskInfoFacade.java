/*
 * Dispatches risk-list lookups and edits to one of four list actions (black, red, grey, stolen
 * car) chosen by a selector string, plus a code-table lookup through BLPrpDcodeAction. Every
 * method opens its own DBManager on the data source named by the sysconst.UNDWRTDATASOURCE setting
 * and closes it in finally, so no connection outlives a call. The query methods expect the
 * selectors "Blacklist", "Redlist", "Greylist" and "StolenCar", while save expects "black", "red",
 * "grey" and "stolen". save applies a whole collection of rows inside one transaction, choosing
 * insert, update or delete for each row from its operate flag.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.function.insutil.bl.action.domain.BLPrpDcodeAction;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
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

public class BLRiskInfoFacade {
	private static final Log logger = LogFactory.getLog(BLRiskInfoFacade.class);

	/**
	 * Returns the unpaged rows of the list named by riskInfoSel, filtered by the conditions string
	 * handed straight to the action. An unknown selector returns the empty list created below. A
	 * null selector throws NullPointerException from equals, which is rethrown after the manager
	 * is closed.
	 */
	public Collection findByConditions(String conditions,String riskInfoSel) throws UserException, SQLException, Exception {
		DBManager dbManager = new DBManager();
		//基础Action
		BLUwBlackListAction blUwBlackListAction= new BLUwBlackListAction();
		BLUwRedListAction blUwRedListAction= new BLUwRedListAction();
		BLUwGreyListAction blUwGreyListAction= new BLUwGreyListAction();
		BLUwStolenCarAction blUwStolenCarAction= new BLUwStolenCarAction();

		Collection resultDtoList = new ArrayList();
		try{
			// The data source name comes from configuration, whereas the workflow facades pass the
			// literal name "undwrtDataSource".
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			// The four checks are not chained with else, but the selector strings are distinct, so
			// at most one action runs.
			if (riskInfoSel.equals("Blacklist")){
			resultDtoList = blUwBlackListAction.findByConditions(dbManager,conditions);
			}
			if (riskInfoSel.equals("Redlist")){
			resultDtoList = blUwRedListAction.findByConditions(dbManager,conditions);
			}
			if (riskInfoSel.equals("Greylist")){
			resultDtoList = blUwGreyListAction.findByConditions(dbManager,conditions);
			}
			if (riskInfoSel.equals("StolenCar")){
			resultDtoList = blUwStolenCarAction.findByConditions(dbManager,conditions);
			}
		}catch(UserException ue){
			throw ue;
		}catch(SQLException e){
			throw e;
		}catch(Exception e){
			throw e;
		}finally {
			dbManager.close();
		}
		// Runs after close, on the returned collection; the size shows how many rows the chosen
		// list matched.
		if (logger.isDebugEnabled()){
		logger.debug("findByConditions(String, String) -"+"-------------"+resultDtoList.size());
		};
		return resultDtoList;

	}
	/**
	 * Paged form of the lookup above; pageNo and pageSize go unchanged to the chosen action. An
	 * unknown selector leaves pageRecord null, so callers get null rather than an empty page.
	 */
	public PageRecord findByConditions(String conditions, String riskInfoSel,
			int pageNo, int pageSize) throws UserException, SQLException, Exception {
		DBManager dbManager = new DBManager();
	  	//基础Action
		BLUwBlackListAction blUwBlackListAction= new BLUwBlackListAction();
		BLUwRedListAction blUwRedListAction= new BLUwRedListAction();
		BLUwGreyListAction blUwGreyListAction= new BLUwGreyListAction();
		BLUwStolenCarAction blUwStolenCarAction= new BLUwStolenCarAction();
		PageRecord pageRecord = null;
		try{
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			if (riskInfoSel.equals("Blacklist")){
			 pageRecord = blUwBlackListAction.findByConditions(dbManager,conditions,pageNo,pageSize);
			}
			if (riskInfoSel.equals("Redlist")){
			 pageRecord = blUwRedListAction.findByConditions(dbManager,conditions,pageNo,pageSize);
			}
			if (riskInfoSel.equals("Greylist")){
			 pageRecord = blUwGreyListAction.findByConditions(dbManager,conditions,pageNo,pageSize);
			}
			if (riskInfoSel.equals("StolenCar")){
			 pageRecord = blUwStolenCarAction.findByConditions(dbManager,conditions,pageNo,pageSize);
			}
		}catch(UserException ue){
			throw ue;
		}catch(SQLException e){
			throw e;
		}catch(Exception e){
			throw e;
		}finally {
			dbManager.close();
		}
		if (logger.isDebugEnabled()){
		logger.debug("findByConditions(String, String, int, int) -"+"-------------pageRecord successd!!!!");
		};
		return pageRecord;

	}
	/**
	 * Each element of saveDtoList must be the DTO class that matches the selector, or the cast
	 * throws ClassCastException and everything is rolled back. Flag "I" inserts, "U" updates and
	 * "D" deletes by the row's own number; any other flag is skipped, and a null flag throws. An
	 * unknown selector still begins and commits an empty transaction.
	 */
	public void save(Collection saveDtoList,String riskInfoSel) throws UserException, SQLException, Exception {
		DBManager dbManager = new DBManager();
		//基础Action
		BLUwBlackListAction blUwBlackListAction= new BLUwBlackListAction();
		BLUwRedListAction blUwRedListAction= new BLUwRedListAction();
		BLUwGreyListAction blUwGreyListAction= new BLUwGreyListAction();
		BLUwStolenCarAction blUwStolenCarAction= new BLUwStolenCarAction();
		// These placeholder instances are overwritten by each element of the collection before any
		// of them reaches an action.
		UwBlackListDto uwBlackListDto = new UwBlackListDto();
		UwStolenCarDto uwStolenCarDto = new UwStolenCarDto();
		UwRedListDto uwRedListDto = new UwRedListDto();
		UwGreyListDto uwGreyListDto = new UwGreyListDto();
		 ArrayList resultDtoList = new ArrayList();
		int blackListNo = 0;
		int redListNo =0;
		int greyListNo=0;
		int stolenCarNo =0;
		Iterator it;
		try{
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			// One transaction covers every row, so a failure on row five also undoes the inserts,
			// updates and deletes of rows one to four.
			dbManager.beginTransaction();
			if (riskInfoSel.equals("black")){
				it = saveDtoList.iterator();
				while (it.hasNext()) {
				 uwBlackListDto = (UwBlackListDto) it.next();
				 if (uwBlackListDto.getOperateFlag().equals("I")){
					// The new number is the current maximum plus one, e.g. a maximum of 41 gives
					// 42. The maximum is read again for every inserted row rather than once for
					// the batch, through the same manager and transaction.
					blackListNo = blUwBlackListAction.getMaxBlackListNo(dbManager);
					blackListNo=blackListNo+1;
				 	uwBlackListDto.setBlacklistNo(blackListNo);
					blUwBlackListAction.insert(dbManager, uwBlackListDto);
				 }
				 // The flag checks are separate ifs, but one string can equal only one of "I", "U"
				 // and "D", so each row gets at most one operation.
				 if (uwBlackListDto.getOperateFlag().equals("U")){
					blUwBlackListAction.update(dbManager, uwBlackListDto);
				 }
				 if (uwBlackListDto.getOperateFlag().equals("D")){
					blUwBlackListAction.delete(dbManager, uwBlackListDto.getBlacklistNo());
				 }
				}
			}else if (riskInfoSel.equals("red")){
				it = saveDtoList.iterator();
				while (it.hasNext()) {
				 uwRedListDto = (UwRedListDto) it.next();
				 if (uwRedListDto.getOperateFlag().equals("I")){
					redListNo = blUwRedListAction.getMaxRedListNo(dbManager);
					redListNo=redListNo+1;
				 	uwRedListDto.setRedlistNo(redListNo);
					blUwRedListAction.insert(dbManager, uwRedListDto);
				 }
				 if (uwRedListDto.getOperateFlag().equals("U")){
					blUwRedListAction.update(dbManager, uwRedListDto);
				 }
				 if (uwRedListDto.getOperateFlag().equals("D")){
					blUwRedListAction.delete(dbManager, uwRedListDto.getRedlistNo());
				 }
				}
			}else if (riskInfoSel.equals("grey")){
				it = saveDtoList.iterator();
				while (it.hasNext()) {
				 uwGreyListDto = (UwGreyListDto) it.next();
				 if (uwGreyListDto.getOperateFlag().equals("I")){
					greyListNo = blUwGreyListAction.getMaxGreyListNo(dbManager);
					greyListNo=greyListNo+1;
				 	uwGreyListDto.setGreyListNo(greyListNo);
					blUwGreyListAction.insert(dbManager, uwGreyListDto);
				 }
				 if (uwGreyListDto.getOperateFlag().equals("U")){
					blUwGreyListAction.update(dbManager, uwGreyListDto);
				 }
				 if (uwGreyListDto.getOperateFlag().equals("D")){
					blUwGreyListAction.delete(dbManager, uwGreyListDto.getGreyListNo());
				 }
				}
			}else if (riskInfoSel.equals("stolen")){
				it = saveDtoList.iterator();
				while (it.hasNext()) {
				 uwStolenCarDto = (UwStolenCarDto) it.next();
				 if (uwStolenCarDto.getOperateFlag().equals("I")){
					stolenCarNo = blUwStolenCarAction.getMaxStolenCarNo(dbManager);
					stolenCarNo=stolenCarNo+1;
				 	uwStolenCarDto.setStolenCarNo(stolenCarNo);
					blUwStolenCarAction.insert(dbManager, uwStolenCarDto);
				 }
				 if (uwStolenCarDto.getOperateFlag().equals("U")){
					blUwStolenCarAction.update(dbManager, uwStolenCarDto);
				 }
				 if (uwStolenCarDto.getOperateFlag().equals("D")){
					blUwStolenCarAction.delete(dbManager, uwStolenCarDto.getStolenCarNo());
				 }
				}
			}
			dbManager.commitTransaction();
		}catch(Exception e){
			// Any exception, including the declared checked ones, rolls back the whole batch
			// before being rethrown.
			dbManager.rollbackTransaction();
			throw e;
		}finally {
			dbManager.close();
		}
	}

	/**
	 * Looks up code-table rows through BLPrpDcodeAction with the given conditions on the same
	 * configured data source, returning whatever the action returns.
	 */
	public Collection codeFindByConditions(String conditions) throws UserException, SQLException, Exception {
		DBManager dbManager = new DBManager();
		//基础Action
		BLPrpDcodeAction blPrpDcodeAction= new BLPrpDcodeAction();
		Collection resultDtoList = new ArrayList();
		try{
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			resultDtoList = blPrpDcodeAction.findByConditions(dbManager,conditions);
		}catch(UserException ue){
			throw ue;
		}catch(SQLException e){
			throw e;
		}catch(Exception e){
			throw e;
		}finally {
			dbManager.close();
		}
		return resultDtoList;
	}

}
