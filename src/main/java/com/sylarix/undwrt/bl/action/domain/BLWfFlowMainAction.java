package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfFlowMainDto;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Flow-main action. It adds only an empty convertDto hook to the base class.
 */
public class BLWfFlowMainAction extends BLWfFlowMainActionBase {
	private static Log logger = LogFactory.getLog(BLWfFlowMainAction.class);

	/**
	 * Hook for converting the data in the DTO; does nothing here.
	 * 
	 * @param dbManager
	 *            Database manager.
	 * @param wfFlowMainDto
	 *            the DTO to convert.
	 * @param mode
	 *            Bussiness mode.
	 * @throws Exception
	 *             never thrown here.
	 */
	public void convertDto(DBManager dbManager, WfFlowMainDto wfFlowMainDto,
			String mode) throws Exception {
	}
}
