/*
 * Writes PrpCmainTractorSub rows. insert adds one row from a PrpCmainTractorSubDto, and updateDate
 * rewrites the start and end dates of every row tied to a main policy and type. Both prepare a
 * statement on the shared DBManager, bind the DTO's values by position, then run it.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpCmainTractorSubDto;
import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCmainTractorSub.
 */
public class DBPrpCmainTractorSub {
	/**
	 * Holds the current prepared statement from prepareStatement until executePreparedUpdate,
	 * since the set calls name no statement. The three steps in each method must keep that order.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCmainTractorSub.class);

	public DBPrpCmainTractorSub(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(PrpCmainTractorSubDto prpCmainTractorSubDto) throws Exception {
		// Each ? is bound by its place in this column list, from 1 for policyNo to 8 for type.
		String statement = " Insert Into PrpCmainTractorSub ( policyNo, endDate, flowId, mainPolicyNo, realtionEndDate, realtionStartDate, startDate, type) values(?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpCmainTractorSubDto.getPolicyNo());
		dbManager.setDateTime(2, prpCmainTractorSubDto.getEndDate());
		dbManager.setString(3, prpCmainTractorSubDto.getFlowId());
		dbManager.setString(4, prpCmainTractorSubDto.getMainPolicyNo());
		dbManager.setDateTime(5, prpCmainTractorSubDto.getRealtionEndDate());
		dbManager.setDateTime(6, prpCmainTractorSubDto.getRealtionStartDate());
		dbManager.setDateTime(7, prpCmainTractorSubDto.getStartDate());
		dbManager.setString(8, prpCmainTractorSubDto.getType());
		dbManager.executePreparedUpdate();
	}

	/** Moves the start and end dates of the rows of the given main policy and relation type. */
	public void updateDate(PrpCmainTractorSubDto prpCmainTractorSubDto) throws Exception {
		// Matches on MainPolicyNo and Type only, so it can change several rows or none. policyNo,
		// flowId and the relation dates stay as stored.
		String statement = " Update PrpCmainTractorSub Set StartDate = ?, EndDate = ? Where MainPolicyNo = ? And Type = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setDateTime(1, prpCmainTractorSubDto.getStartDate());
		dbManager.setDateTime(2, prpCmainTractorSubDto.getEndDate());
		dbManager.setString(3, prpCmainTractorSubDto.getMainPolicyNo());
		dbManager.setString(4, prpCmainTractorSubDto.getType());
		dbManager.executePreparedUpdate();
	}
}
