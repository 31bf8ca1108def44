/*
 * Command that runs the wound-upload query through BLPrpLcarLossAction.findByWoundConditions. It
 * uses the connection, conditions, table name and risk flag given to the constructor.
 */
package com.sylarix.function.insutil.ui.control.model;

import com.sylarix.common_claim.bl.action.domain.BLPrpLcarLossAction;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.sysframework.web.model.BaseCommand;

public class WoundUploadQueryCommand  extends BaseCommand {
	/**
	 * Replaced by the constructor's dbManager argument, so the query runs on whatever manager the
	 * caller supplied.
	 */
	DBManager dbManager = new DBManager();
    private String conditions;
    private boolean riskFlag;
    private int pageNo;
    private String tableName;
    private int recordPerPage;
	public WoundUploadQueryCommand(DBManager dbManager,String conditions,String tableName,boolean riskFlag)
	throws Exception {
		this.conditions=conditions;
		this.dbManager=dbManager;
		this.tableName=tableName;
		this.riskFlag=riskFlag;
	}
	/**
	 * Builds a new BLPrpLcarLossAction each call and returns its result as it comes back.
	 */
	public Object executeCommand() throws Exception {
		BLPrpLcarLossAction blPrpLcarLossAction = new BLPrpLcarLossAction();
		return blPrpLcarLossAction.findByWoundConditions(dbManager,conditions,tableName,riskFlag);
	}
}
