/*
 * Serves task lookups, paged statement queries and batch task operations. Each method opens its
 * own DBManager, creates a new BLTaskDealAction, hands it the open manager together with the
 * caller's arguments, and closes the manager in a finally block. The two paged statement queries
 * open Constant.QUERY_DATA_SOURCE, while every other method opens undwrtDataSource. The three
 * batch writes wrap their action call in begin and commit, and on any Exception they roll back and
 * rethrow. No field other than the logger is shared, so each call runs on a separate connection
 * from any earlier call.
 */
package com.sylarix.undwrt.query.bl.facade;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLTaskDealAction;
import com.sylarix.undwrt.query.util.Constant;

import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @desc 该类处理任务的提交和查询。
 */
public class BLTaskDealFacade {
	/**
	 * Used only for the debug output in the three statement query methods.
	 */
	private static final Log logger = LogFactory
			.getLog(BLTaskDealFacade.class);

	/**
	 * 
	 * 查询证件类型下拉框
	 */
	public List findIdentifyTypeList() throws Exception {
		// A fresh manager per call means no connection outlives the method.
		DBManager dbManager = new DBManager();
		List identifyTypeList = null;
		try {
			dbManager.open("undwrtDataSource");
			BLTaskDealAction blDealAction = new BLTaskDealAction();
			identifyTypeList = blDealAction.findIdentifyTypeList(dbManager);
		} finally {
			// Runs whether the action returns or throws; if it throws, the exception propagates
			// and no list is returned.
			dbManager.close();
		}
		// May still be null if the action itself returned null.
		return identifyTypeList;
	}

	/**
	 * 查出险种名称下拉框
	 */
	public List findRiskCodeByRiskCategory() throws Exception {
		DBManager dbManager = new DBManager();
		List riskCategoryList = null;
		try {
			dbManager.open("undwrtDataSource");
			BLTaskDealAction blDealAction = new BLTaskDealAction();
			riskCategoryList = blDealAction.findRiskCodeByRiskCategory(dbManager);
		} finally {
			dbManager.close();
		}
		return riskCategoryList;
	}
	
	/**
	 * 根据statement查询得到符合条件的记录。
	 * 
	 * @param statement
	 * @param pageNo
	 * @param rowsPerPage
	 * @return: 返回PageRecord类型
	 */
	public PageRecord findByStatement(String statement, int pageNo,
			int rowsPerPage) throws Exception {
		// The guard skips building the concatenated message when debug logging is off.
		if (logger.isDebugEnabled()) {
			logger.debug("findByStatement(String, int, int) - -----statement-----:n"
							+ statement + "n----------");
		}

		PageRecord pageRecord = null;
		DBManager dbManager = new DBManager();
		try {
			// Paged queries use the query data source constant rather than the literal name used
			// elsewhere in this class.
			dbManager.open(Constant.QUERY_DATA_SOURCE);
			BLTaskDealAction blTaskDealAction = new BLTaskDealAction();
			// The fixed true is passed on every call, so callers of this facade cannot change that
			// argument.
			pageRecord = blTaskDealAction.findByStatement(dbManager, statement, pageNo, rowsPerPage,true);
		} finally {
			dbManager.close();
		}
		return pageRecord;
	}
	
	
	public PageRecord findByStatementDistinct(String statement, int pageNo,
			int rowsPerPage) throws Exception {
		if (logger.isDebugEnabled()) {
			logger.debug("findByStatement(String, int, int) - -----statement-----:n"
							+ statement + "n----------");
		}

		PageRecord pageRecord = null;
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(Constant.QUERY_DATA_SOURCE);
			BLTaskDealAction blTaskDealAction = new BLTaskDealAction();
			// Same flow as findByStatement but routed to the action's distinct variant.
			pageRecord = blTaskDealAction.findByStatementDistinct(dbManager, statement, pageNo, rowsPerPage,true);
		} finally {
			dbManager.close();
		}
		return pageRecord;
	}
	/**
	 * 根据statement查询得到符合条件的记录。
	 * 
	 * @param statement
	 * @return: 返回Collection类型
	 */
	public Collection findByStatementDistinctCollection(String statement)
			throws Exception {
		if (logger.isDebugEnabled()) {
			logger.debug("findByStatement(String, int, int) - -----statement-----:n"
							+ statement + "n----------");
		}

		Collection collection = null;
		DBManager dbManager = new DBManager();
		try {
			// Unlike the two paged methods, this unpaged variant opens undwrtDataSource.
			dbManager.open("undwrtDataSource");
			BLTaskDealAction blTaskDealAction = new BLTaskDealAction();
			collection = blTaskDealAction.findByStatementDistinctCollection(dbManager, statement,true);
		} finally {
			dbManager.close();
		}
		return collection;
	}

	/**
	 * 准备提交上级的各个任务数据。
	 * 
	 * @param checkboxSelectCollection
	 */
	public List[] prepareBatchSubmitSuperior(List checkboxSelectCollection)
			throws Exception {
		DBManager dbManager = new DBManager();
		List[] submitList = null;
		try {
			dbManager.open("undwrtDataSource");
			BLTaskDealAction blTaskDealAction = new BLTaskDealAction();
			// Preparation runs without a transaction, so it only reads what the later batch call
			// will write.
			submitList = blTaskDealAction.prepareBatchSubmitSuperior(dbManager,
					checkboxSelectCollection);
		} finally {
			dbManager.close();
		}
		return submitList;
	}

	/**
	 * 提交上级
	 * 
	 * @param taskCollection
	 *            要提交的各个任务的信息
	 * @param notionCollection
	 *            属于意见类的原因代码对应信息
	 * @param prpDuserDto
	 *            用户信息
	 * @throws Exception
	 */
	public void batchSubmitSuperior(List taskCollection,
			List notionCollection, PrpDuserDto prpDuserDto) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			// The transaction begins after open so that commit covers every write the action makes
			// through this manager.
			dbManager.beginTransaction();
			BLTaskDealAction blTaskDealAction = new BLTaskDealAction();
			blTaskDealAction.batchSubmitSuperior(dbManager, taskCollection,
					notionCollection, prpDuserDto);
			dbManager.commitTransaction();
		} catch (Exception e) {
			// Rollback happens before the finally close, and the original exception is rethrown
			// unchanged; an Error is not caught here, so it skips rollback but still reaches
			// close.
			dbManager.rollbackTransaction();
			throw e;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * 准备提交下级的各个任务数据。
	 * 
	 * @param checkboxSelectCollection
	 */
	public List prepareBatchSubmitJunior(List checkboxSelectCollection)
			throws Exception {
		DBManager dbManager = new DBManager();
		List submitList = null;
		try {
			dbManager.open("undwrtDataSource");
			BLTaskDealAction blTaskDealAction = new BLTaskDealAction();
			submitList = blTaskDealAction.prepareBatchSubmitJunior(dbManager,
					checkboxSelectCollection);
		} finally {
			dbManager.close();
		}
		return submitList;
	}

	/**
	 * 提交下级
	 * 
	 * @param taskCollection
	 *            要提交的各个任务的信息
	 * @param notionCollection
	 *            属于意见类的原因代码对应信息
	 * @param prpDuserDto
	 *            用户信息
	 * @throws Exception
	 */
	public void batchSubmitJunior(List taskCollection,
			List notionCollection, PrpDuserDto prpDuserDto) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			// Same begin, commit and rollback order as batchSubmitSuperior; only the action method
			// differs.
			dbManager.beginTransaction();
			BLTaskDealAction blTaskDealAction = new BLTaskDealAction();
			blTaskDealAction.batchSubmitJunior(dbManager, taskCollection,
					notionCollection, prpDuserDto);
			dbManager.commitTransaction();
		} catch (Exception e) {
			dbManager.rollbackTransaction();
			throw e;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * 准备批量撤销数据
	 * 
	 * @param checkboxSelectCollection
	 */
	public List[] prepareBatchUndo(List checkboxSelectCollection)
			throws Exception {
		DBManager dbManager = new DBManager();
		List[] submitList = null;
		try {
			dbManager.open("undwrtDataSource");
			BLTaskDealAction blTaskDealAction = new BLTaskDealAction();
			// Returns an array of lists, as prepareBatchSubmitSuperior does, while
			// prepareBatchSubmitJunior returns a single list.
			submitList = blTaskDealAction.prepareBatchUndo(dbManager,
					checkboxSelectCollection);
		} finally {
			dbManager.close();
		}
		return submitList;
	}

	/**
	 * 执行批量撤销任务处理。
	 * 
	 * @param taskCollection
	 *            要撤销任务信息
	 */
	public void batchUndo(List taskCollection) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			// The whole batch is one transaction, so a failure on any task rolls back the undo for
			// every task in the list.
			dbManager.beginTransaction();
			BLTaskDealAction blTaskDealAction = new BLTaskDealAction();
			blTaskDealAction.batchUndo(dbManager, taskCollection);
			dbManager.commitTransaction();
		} catch (Exception e) {
			dbManager.rollbackTransaction();
			throw e;
		} finally {
			dbManager.close();
		}
	}
}
