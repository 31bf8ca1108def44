/*
 * Extends the UW_GRADE base actions with two extra searches that call
 * DBUwGrade.findByConditionsOfName and findByConditionsOfNode. Each search turns a blank condition
 * into "1=1", then makes the data-layer call with a debug log before and after.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwGradeDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBUwGrade;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * UwGrade的Action类
 */
public class BLUwGradeAction extends BLUwGradeActionBase {
	/**
	 * Used only by the debug calls in the two searches below.
	 */
	private static Log logger = LogFactory.getLog(BLUwGradeAction.class);

	public BLUwGradeAction() {
	}

	public void convertDto(DBManager dbManager, UwGradeDto vo, String type) throws Exception {
	}

	/**
	 * A null condition throws NullPointerException at trim(). Whitespace-only conditions become
	 * "1=1" before DBUwGrade.findByConditionsOfName runs.
	 */
	public Collection findByConditionsOfName(DBManager dbManager, String sConditions) throws Exception {
		DBUwGrade dBUwGrade = new DBUwGrade(dbManager);
		Collection colUwGradeDto = new ArrayList();

		if (sConditions.trim().length() == 0) {
			sConditions = "1=1";
		}
		// The isDebugEnabled guards skip building the message strings when debug logging is off.
		// The two fixed messages bracket the data-layer call in the log.
		if (logger.isDebugEnabled()) {
			logger.debug("findByConditionsOfName(DBManager, String)"+" - " + "tttttttttttttttttttttt");

		}
		colUwGradeDto = dBUwGrade.findByConditionsOfName(sConditions);
		if (logger.isDebugEnabled()) {
			logger.debug("findByConditionsOfName(DBManager, String)"+" - " + "sssssssssssssssssssssssss");
		}
		return colUwGradeDto;
	}

	/**
	 * Behaves like findByConditionsOfName but calls DBUwGrade.findByConditionsOfNode.
	 */
	public Collection findByConditionsOfNode(DBManager dbManager, String sConditions) throws Exception {
		DBUwGrade dBUwGrade = new DBUwGrade(dbManager);
		Collection colUwGradeDto = new ArrayList();

		if (sConditions.trim().length() == 0) {
			sConditions = "1=1";
		}
		if (logger.isDebugEnabled()) {
			logger.debug("findByConditionsOfNode(DBManager, String)"+" - " + "tttttttttttttttttttttt");

		}
		colUwGradeDto = dBUwGrade.findByConditionsOfNode(sConditions);
		if (logger.isDebugEnabled()) {
			logger.debug("findByConditionsOfNode(DBManager, String)"+" - " + "sssssssssssssssssssssssss");
		}
		return colUwGradeDto;
	}

}
