package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfDataDictDto;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data-dictionary action. It only supplies an empty convertDto hook on top of the base class.
 */
public class BLWfDataDictAction extends BLWfDataDictActionBase {
	private static Log logger = LogFactory.getLog(BLWfDataDictAction.class);

	/**
	 * Hook for converting the data in the DTO; does nothing here.
	 * 
	 * @param dbManager
	 *            Database manager.
	 * @param wfDataDictDto
	 *            the DTO to convert.
	 * @param mode
	 *            Bussiness mode.
	 * @throws Exception
	 *             never thrown here.
	 */
	public void convertDto(DBManager dbManager, WfDataDictDto wfDataDictDto,
			String mode) throws Exception {
	}
}
