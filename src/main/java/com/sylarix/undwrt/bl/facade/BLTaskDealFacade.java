/*
 * Passes task-handling requests to BLTaskDealAction, creating a fresh action and a DBManager on
 * "undwrtDataSource" for every call and closing the manager in finally. The lookup, history query
 * and prepare methods only read and use no transaction. The three batch methods, for submitting to
 * a superior, submitting to a junior and undoing, each run the whole list inside one transaction.
 * Each commits on success and rolls back and rethrows on any exception. The prepare methods take
 * the checked selections and return lists built by the action, while the batch methods take task
 * lists and, for submits, notion lists together with the acting user.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLTaskDealAction;

import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLTaskDealFacade {
	
	private static final Log logger = LogFactory.getLog(BLTaskDealFacade.class);

	/**
	 * Returns the identify-type list read by the action; exceptions pass through after the manager
	 * is closed.
	 */
	public List findIdentifyTypeList() throws Exception{
		DBManager dbManager = new DBManager();
		List identifyTypeList = null;

		try{
			dbManager.open("undwrtDataSource");

			BLTaskDealAction blDealAction = new BLTaskDealAction();

			identifyTypeList = blDealAction.findIdentifyTypeList(dbManager);
		}finally{
			dbManager.close();
		}

		return identifyTypeList;
	}
	
	/**
	 * Returns the action's list unchanged, closing the manager even on failure.
	 */
	public List findRiskCodeByRiskCategory() throws Exception{
		DBManager dbManager = new DBManager();
		List riskCategoryList = null;

		try{
			dbManager.open("undwrtDataSource");

			BLTaskDealAction blDealAction = new BLTaskDealAction();

			riskCategoryList = blDealAction.findRiskCodeByRiskCategory(dbManager);
		}finally{
			dbManager.close();
		}

		return riskCategoryList;
	}	
	
	//查询履历信息
	public PageRecord findByStatement(String statement,int pageNo,int rowsPerPage) throws Exception{
		if (logger.isDebugEnabled()){
			logger.debug("findByStatement(String, int, int) - -----statement-----:n"+statement+"n----------");
		};
		PageRecord pageRecord = null;
		DBManager dbManager = new DBManager();

		try{
			dbManager.open("undwrtDataSource");

			BLTaskDealAction blTaskDealAction = new BLTaskDealAction();
			
			pageRecord = blTaskDealAction.findByStatement(dbManager,statement,pageNo,rowsPerPage,true);
		}finally {
			dbManager.close();
		}
		return pageRecord;
	}
	
	//查询履历信息  (去除相同的信息)
		public PageRecord findByStatementDistinct(String statement,int pageNo,int rowsPerPage) throws Exception{
			if (logger.isDebugEnabled()){
				logger.debug("findByStatement(String, int, int) - -----statement-----:n"+statement+"n----------");
			};
			PageRecord pageRecord = null;
			DBManager dbManager = new DBManager();

			try{
				dbManager.open("undwrtDataSource");

				BLTaskDealAction blTaskDealAction = new BLTaskDealAction();
				
				pageRecord = blTaskDealAction.findByStatementDistinct(dbManager,statement,pageNo,rowsPerPage,true);
			}finally {
				dbManager.close();
			}
			return pageRecord;
		}
		
		//查询履历信息  (去除相同的信息)
		public Collection findByStatementDistinctCollection(String statement) throws Exception{
			if (logger.isDebugEnabled()){
				logger.debug("findByStatement(String, int, int) - -----statement-----:n"+statement+"n----------");
			};
			Collection collection = null;
			DBManager dbManager = new DBManager();

			try{
				dbManager.open("undwrtDataSource");

				BLTaskDealAction blTaskDealAction = new BLTaskDealAction();
				
				collection = blTaskDealAction.findByStatementDistinctCollection(dbManager,statement,true);
			}finally {
				dbManager.close();
			}
			return collection;
		}
	
	/**
	 * Returns the array of lists the action prepares from the checked selections; it only reads
	 * and uses no transaction.
	 */
	public List[] prepareBatchSubmitSuperior(List checkboxSelectCollection) throws Exception{
		DBManager dbManager = new DBManager();
		List[] submitList = null;

		try{
			dbManager.open("undwrtDataSource");

			BLTaskDealAction blTaskDealAction = new BLTaskDealAction();

			submitList = blTaskDealAction.prepareBatchSubmitSuperior(dbManager,checkboxSelectCollection);
		}finally{
			dbManager.close();
		}

		return submitList;
	}
	
	/**
	 * All tasks and notions go through one transaction, so if any task fails the whole batch is
	 * rolled back and none is submitted.
	 */
	public void batchSubmitSuperior(List taskCollection,List notionCollection, PrpDuserDto prpDuserDto) throws Exception{
		DBManager dbManager = new DBManager();

		try{
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			BLTaskDealAction blTaskDealAction = new BLTaskDealAction();
			blTaskDealAction.batchSubmitSuperior(dbManager,taskCollection,notionCollection,prpDuserDto);

			dbManager.commitTransaction();
		}catch(Exception e){
			dbManager.rollbackTransaction();

			throw e;
		}finally{
			dbManager.close();
		}
	}
	
	/**
	 * Junior counterpart of the prepare step; it returns a single List instead of an array.
	 */
	public List prepareBatchSubmitJunior(List checkboxSelectCollection) throws Exception{
		DBManager dbManager = new DBManager();
		List submitList = null;

		try{
			dbManager.open("undwrtDataSource");

			BLTaskDealAction blTaskDealAction = new BLTaskDealAction();

			submitList = blTaskDealAction.prepareBatchSubmitJunior(dbManager,checkboxSelectCollection);
		}finally{
			dbManager.close();
		}

		return submitList;
	}
	
	/**
	 * Submits the task and notion lists for the junior path under one transaction that is rolled
	 * back as a whole on any exception.
	 */
	public void batchSubmitJunior(List taskCollection,List notionCollection, PrpDuserDto prpDuserDto) throws Exception{
		DBManager dbManager = new DBManager();

		try{
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			BLTaskDealAction blTaskDealAction = new BLTaskDealAction();
			blTaskDealAction.batchSubmitJunior(dbManager,taskCollection,notionCollection,prpDuserDto);

			dbManager.commitTransaction();
		}catch(Exception e){
			dbManager.rollbackTransaction();

			throw e;
		}finally{
			dbManager.close();
		}
	}
	
	/**
	 * Reads the checked selections and returns the action's array of lists for undoing, with no
	 * transaction.
	 */
	public List[] prepareBatchUndo(List checkboxSelectCollection) throws Exception{
		DBManager dbManager = new DBManager();
		List[] submitList = null;

		try{
			dbManager.open("undwrtDataSource");

			BLTaskDealAction blTaskDealAction = new BLTaskDealAction();

			submitList = blTaskDealAction.prepareBatchUndo(dbManager,checkboxSelectCollection);
		}finally{
			dbManager.close();
		}

		return submitList;
	}

	/**
	 * Undoes every task in the list in one transaction; an exception in any task rolls back all of
	 * them before being rethrown.
	 */
	public void batchUndo(List taskCollection) throws Exception{
		DBManager dbManager = new DBManager();

		try{
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			BLTaskDealAction blTaskDealAction = new BLTaskDealAction();
			blTaskDealAction.batchUndo(dbManager,taskCollection);

			dbManager.commitTransaction();
		}catch(Exception e){
			dbManager.rollbackTransaction();

			throw e;
		}finally{
			dbManager.close();
		}
	}
}
