package com.sylarix.undwrt.ui.control.action;

import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.ui.model.WfLogUpdateCommand;
import com.sylarix.undwrt.ui.model.WfLogUpdateReinsStatusCommand;

/**
 * <p>Title: UIWfLogAction</p>
 * <p>Description: web control UIWfLog</p>
 */

public class UIWfLogAction {
	/**
	 * 修改工作流日志dto
	 * 
	 * @param wfLogDto
	 *            WfLogDto
	 * @throws Exception
	 */
	public void update(WfLogDto wfLogDto) throws Exception {
		// Any exception from the command reaches the caller unchanged.
		WfLogUpdateCommand WfLogUpdateCommand = new WfLogUpdateCommand(
				wfLogDto);
		WfLogUpdateCommand.execute();
	}

	/**
	 * 根据主键修改工作流日志Dto
	 * 
	 * @param flowID
	 *            String
	 * @param logNo
	 *            int
	 * @param reinsStatus
	 *            String
	 * @throws Exception
	 */
	public void updateReinsStatusByPrimaryKey(String flowID, int logNo,
			String reinsStatus) throws Exception {
		// Only reinsStatus is passed, for the log entry keyed by flowID and logNo.
		WfLogUpdateReinsStatusCommand wfLogUpdateReinsStatusCommand = new WfLogUpdateReinsStatusCommand(
				flowID, logNo, reinsStatus);
		wfLogUpdateReinsStatusCommand.execute();

	}

}
