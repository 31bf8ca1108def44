/*
 * Closes a workflow: it first updates node status in the flow's log, then stamps a submit time on
 * one log row, then sets the flow's main record to status "0" with a close date. Both DAOs share
 * the caller's DBManager, and every exception is rethrown unchanged.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfFlowMainDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfFlowMain;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfLog;
import com.sylarix.utility.error.UserException;

import java.sql.SQLException;

public class BLWorkFlowAction {
	
	public void close(DBManager dbManager, String flowID)
			throws SQLException, Exception {
		int intCount = 0;
		String strWherePart = "";

		DBWfLog dbWfLog = new DBWfLog(dbManager);
		DBWfFlowMain dbWfFlowMain = new DBWfFlowMain(dbManager); 
		WfLogDto wfLogDto = new WfLogDto();
		WfFlowMainDto wfFlowMainDto = new WfFlowMainDto();
		
		DateTime dateTime =  new DateTime();
		// Keeps only the first 19 characters of the current time's string form; the close date
		// below is cut the same way.
		String strSubmitTime = DateTime.current().toString().substring(0,19);
		
		try {
			
			// Single quotes in flowID are doubled, e.g. O'B becomes O''B.
			strWherePart = "FlowID='" + toSqlLiteral(flowID) + "'";
			dbWfLog.updateNodeStatusByFlowID(dbManager,flowID);
			// The row count taken after the status update becomes the second key part that picks
			// the log row to stamp.
			intCount = dbWfLog.getCount(strWherePart);

			wfLogDto = dbWfLog.findByPrimaryKey(flowID, intCount);
			wfLogDto.setSubmitTime(strSubmitTime);
			dbWfLog.update(wfLogDto); 
			
			wfFlowMainDto = dbWfFlowMain.findByPrimaryKey(flowID);
			// A flow with no main record keeps only the log changes.
			if (wfFlowMainDto != null) {
				wfFlowMainDto.setFlowStatus("0");
				dateTime = new DateTime() ;
				wfFlowMainDto.setCloseDate(DateTime.current().toString().substring(0,19));
				dbWfFlowMain.update(wfFlowMainDto);
			}

		} catch (SQLException se) {
			throw se;
		} catch (UserException ue) {
			throw ue;
		} catch (Exception e) {
			throw e;
		}
	}

	private static String toSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
