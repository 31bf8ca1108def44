/*
 * Moves workflow records into history tables within one transaction. For each history DTO it
 * deletes the matching live row through the plain action and inserts the DTO through the matching
 * history action. Four kinds are handled in fixed order: flow main (keyed by flow ID), log (flow
 * ID plus log number), package (package ID plus detail number) and underwriting notion (flow ID,
 * log number and line number). One DBManager carries the connection and transaction through all
 * eight actions, so a failure anywhere rolls back every delete and insert already made.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLUwNotionAction;
import com.sylarix.undwrt.bl.action.domain.BLUwNotionHisAction;
import com.sylarix.undwrt.bl.action.domain.BLWfFlowMainAction;
import com.sylarix.undwrt.bl.action.domain.BLWfFlowMainHisAction;
import com.sylarix.undwrt.bl.action.domain.BLWfLogAction;
import com.sylarix.undwrt.bl.action.domain.BLWfLogHisAction;
import com.sylarix.undwrt.bl.action.domain.BLWfPackageAction;
import com.sylarix.undwrt.bl.action.domain.BLWfPackageHisAction;
import com.sylarix.undwrt.dto.domain.UwNotionHisDto;
import com.sylarix.undwrt.dto.domain.WfFlowMainHisDto;
import com.sylarix.undwrt.dto.domain.WfLogHisDto;
import com.sylarix.undwrt.dto.domain.WfPackageHisDto;

import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLTransferFacade
{
	private static Log logger = LogFactory.getLog(BLTransferFacade.class);

	/**
	 * Each collection must be non-null, because iterator() is called on it directly. An empty
	 * collection just skips its loop, so four empty lists commit an empty transaction. An element
	 * of the wrong DTO type fails the cast with ClassCastException, which rolls back the whole
	 * batch.
	 */
	public void save(Collection wfFlowMainHisDtoList,
			Collection wfLogHisDtoList, Collection wfPackageHisDtoList,
			Collection uwNotionHisDtoList) throws Exception
	{
		DBManager dbManager = new DBManager();
		BLWfFlowMainAction blWfFlowMainAction = new BLWfFlowMainAction();
		BLWfFlowMainHisAction blWfFlowMainHisAction = new BLWfFlowMainHisAction();
		BLWfLogAction blWfLogAction = new BLWfLogAction();
		BLWfLogHisAction blWfLogHisAction = new BLWfLogHisAction();
		BLWfPackageAction blWfPackageAction = new BLWfPackageAction();
		BLWfPackageHisAction blWfPackageHisAction = new BLWfPackageHisAction();
		BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
		BLUwNotionHisAction blUwNotionHisAction = new BLUwNotionHisAction();
		try
		{
			// The connection opens and the transaction begins before any loop, so every
			// delete/insert pair in all four loops belongs to one unit of work.
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();

			if (logger.isDebugEnabled())
			{
				logger
						.debug("save(Collection, Collection, Collection, Collection) - ---------开始保存-------------");
			}
			for (Iterator itwfflowmainhis = wfFlowMainHisDtoList.iterator(); itwfflowmainhis
					.hasNext();)
			{
				WfFlowMainHisDto wfFlowMainHisDto = (WfFlowMainHisDto) itwfflowmainhis
						.next();
				// The delete comes before the insert, so the record leaves the live table as it
				// enters history. If the insert then fails, the rollback below restores the
				// deleted row.
				blWfFlowMainAction.delete(dbManager, wfFlowMainHisDto
						.getFlowID());
				blWfFlowMainHisAction.insert(dbManager, wfFlowMainHisDto);
			}
			for (Iterator itwfloghis = wfLogHisDtoList.iterator(); itwfloghis
					.hasNext();)
			{
				WfLogHisDto wfLogHisDto = (WfLogHisDto) itwfloghis.next();
				blWfLogAction.delete(dbManager, wfLogHisDto.getFlowID(),
						wfLogHisDto.getLogNo());
				blWfLogHisAction.insert(dbManager, wfLogHisDto);
			}
			for (Iterator itwfpackagehis = wfPackageHisDtoList.iterator(); itwfpackagehis
					.hasNext();)
			{
				WfPackageHisDto wfPackageHisDto = (WfPackageHisDto) itwfpackagehis
						.next();
				blWfPackageAction.delete(dbManager, wfPackageHisDto
						.getPackageID(), wfPackageHisDto.getDetailNo());
				blWfPackageHisAction.insert(dbManager, wfPackageHisDto);
			}
			for (Iterator ituwnotionhis = uwNotionHisDtoList.iterator(); ituwnotionhis
					.hasNext();)
			{
				UwNotionHisDto uwNotionHisDto = (UwNotionHisDto) ituwnotionhis
						.next();
				blUwNotionAction.delete(dbManager, uwNotionHisDto.getFlowID(),
						uwNotionHisDto.getLogNo(), uwNotionHisDto.getLineNo());
				blUwNotionHisAction.insert(dbManager, uwNotionHisDto);
			}
			if (logger.isDebugEnabled())
			{
				logger
						.debug("save(Collection, Collection, Collection, Collection) - ---------结束保存-------------");
			}
			dbManager.commitTransaction();
		} catch (Exception exception)
		{
			// Rolls back and rethrows the original exception unchanged; the finally block still
			// closes the connection.
			dbManager.rollbackTransaction();
			throw exception;
		} finally
		{
			dbManager.close();
		}
	}

}
