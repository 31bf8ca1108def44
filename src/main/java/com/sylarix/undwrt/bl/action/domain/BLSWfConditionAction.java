package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLConfigAction;
import com.sylarix.undwrt.dto.domain.SWfConditionDto;

import java.sql.ResultSet;
import java.util.Collection;
import java.util.Iterator;

/**
 * SWfCondition的Action类: saves the conditions of a flow path and tells whether a business
 * meets one of them.
 */
public class BLSWfConditionAction extends BLSWfConditionActionBase {

	/** The text of a condition that names a check of BLConfigAction, e.g. "HePei(compensate)". */
	private static final String FUNCTION_FORM = "\\w+\\(\\w+\\)";

	/**
	 * Deletes every condition of the path (ModelNo, PathNo).
	 */
	public void deleteAllCondition(DBManager dbManager, int modelNo, int pathNo) throws Exception {
		// The statement is closed in finally, so a failed delete does not leave it open on the
		// shared DBManager.
		dbManager.prepareStatement("DELETE FROM SWfCondition WHERE ModelNo = ? AND PathNo = ?");
		try {
			dbManager.setInt(1, modelNo);
			dbManager.setInt(2, pathNo);
			dbManager.executePreparedUpdate();
		} finally {
			dbManager.closePreparedStatement();
		}
	}

	/**
	 * Replaces the conditions of the DTO's path by those of its conditionList; a DTO with an
	 * empty or no list leaves the path without conditions.
	 */
	public void saveWfCondition(DBManager dbManager, SWfConditionDto wfConditionDto) throws Exception {
		deleteAllCondition(dbManager, wfConditionDto.getModelNo(), wfConditionDto.getPathNo());
		Collection conditionList = wfConditionDto.getConditionList();
		// The delete has already run, so a null list leaves the path without conditions; every
		// element must be an SWfConditionDto or the cast fails.
		if (conditionList == null) {
			return;
		}
		for (Iterator iterator = conditionList.iterator(); iterator.hasNext();) {
			insert(dbManager, (SWfConditionDto) iterator.next());
		}
	}

	/**
	 * Tells whether the business meets the condition. A condition whose text has the form
	 * "Func(businessType)" (e.g. "HeBao(proposal)") runs that check of BLConfigAction; any other
	 * text is a where part on the condition's table, met when a row of that table whose
	 * BusinessKey column holds the business number also meets the text. Simple conditions
	 * (ConfigType "0") come here with their text already built from column, operator and value.
	 */
	public boolean execute(String businessNo, int modelNo, int nodeNo, SWfConditionDto wfConditionDto,
			DBManager dbManager, PrpDuserDto prpDuserDto) throws Exception {
		// The text is trimmed first, so spaces around "Func(type)" still match. matches() tests
		// the whole text, so "HeBao(proposal) AND x" counts as a where part; a null text throws
		// NullPointerException.
		String configText = wfConditionDto.getConfigText().trim();
		if (configText.matches(FUNCTION_FORM)) {
			return new BLConfigAction().executeFunc(businessNo, modelNo, nodeNo, configText, dbManager,
					prpDuserDto, true);
		}
		return meetsWherePart(businessNo, wfConditionDto, configText, dbManager);
	}

	/**
	 * As execute, for a check that spans several business numbers: a "Func(businessType)" text
	 * gets them all (BLConfigAction.executeFuncs), a where part is tested on the first.
	 */
	public boolean executes(String[] businessNos, int modelNo, int nodeNo, SWfConditionDto wfConditionDto,
			DBManager dbManager, PrpDuserDto prpDuserDto) throws Exception {
		String configText = wfConditionDto.getConfigText().trim();
		if (configText.matches(FUNCTION_FORM)) {
			return new BLConfigAction().executeFuncs(businessNos, modelNo, nodeNo, configText, dbManager,
					prpDuserDto, true);
		}
		// businessNos needs at least one element when the text is a where part.
		return meetsWherePart(businessNos[0], wfConditionDto, configText, dbManager);
	}

	private boolean meetsWherePart(String businessNo, SWfConditionDto wfConditionDto, String wherePart,
			DBManager dbManager) throws Exception {
		// The where part goes inside parentheses so that an OR within it stays tied to this
		// business number; only the business number is bound as a parameter.
		String sql = "SELECT COUNT(*) FROM " + wfConditionDto.getTableName() + " WHERE "
				+ wfConditionDto.getBusinessKey() + " = ? AND (" + wherePart + ")";
		dbManager.prepareStatement(sql);
		try {
			dbManager.setString(1, businessNo);
			ResultSet resultSet = dbManager.executePreparedQuery();
			// COUNT(*) always yields one row, so next() needs no check.
			resultSet.next();
			return resultSet.getInt(1) > 0;
		} finally {
			dbManager.closePreparedStatement();
		}
	}
}
