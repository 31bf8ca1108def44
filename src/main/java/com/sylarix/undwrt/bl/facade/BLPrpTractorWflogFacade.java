package com.sylarix.undwrt.bl.facade;

import com.sylarix.prpall.dto.domain.PrpCmainTractorSubDto;
import com.sylarix.prpall.dto.domain.PrpTractorWflogDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmainTractorSub;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLPrpTractorWflogAction;

/**
 * 特种车核保(解除意外险关联)流程日志 PrpTractorWflog 的外观类
 */
public class BLPrpTractorWflogFacade {

	/**
	 * Finds the log rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			// Each read opens its own connection and runs without a transaction.
			return new BLPrpTractorWflogAction().findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Counts the log rows that meet the conditions.
	 */
	public int getCount(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			return new BLPrpTractorWflogAction().getCount(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the log row of the batch (flowId) and number; null when there is none.
	 */
	public PrpTractorWflogDto findByPrimaryKey(String flowId, int logNo) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			return new BLPrpTractorWflogAction().findByPrimaryKey(dbManager, flowId, logNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * 退回: saves the handling (status, handler, time, remark) into the batch's log row.
	 */
	public void handleBack(PrpTractorWflogDto prpTractorWflogDto) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// Only the log row changes here; nothing is written to PrpCmainTractorSub.
			new BLPrpTractorWflogAction().update(dbManager, prpTractorWflogDto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * 通过: saves the handling into the batch's log row and, in the same transaction, writes the
	 * relation row (PrpCmainTractorSub) between the policy and the accident policy of the batch.
	 */
	public void handlePass(PrpTractorWflogDto prpTractorWflogDto, PrpCmainTractorSubDto prpCmainTractorSubDto)
			throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			new BLPrpTractorWflogAction().update(dbManager, prpTractorWflogDto);
			// flowId and mainPolicyNo come from the log row and replace whatever the caller set,
			// so the relation row always names the batch being passed.
			prpCmainTractorSubDto.setFlowId(prpTractorWflogDto.getFlowId());
			prpCmainTractorSubDto.setMainPolicyNo(prpTractorWflogDto.getMainPolicyNo());
			// The log update and the relation insert commit together; if the insert fails, the
			// update is rolled back too.
			new DBPrpCmainTractorSub(dbManager).insert(prpCmainTractorSubDto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}
}
