package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwServerCodeDto;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Server-code action. It only adds an empty convertDto hook to the base class.
 */
public class BLUwServerCodeAction extends BLUwServerCodeActionBase {
	private static Log logger = LogFactory.getLog(BLUwServerCodeAction.class);

	/**
	 * Hook for converting the data in the DTO; does nothing here.
	 * 
	 * @param dbManager
	 *            Database manager.
	 * @param uwServerCodeDto
	 *            the DTO to convert.
	 * @param mode
	 *            Bussiness mode.
	 * @throws Exception
	 *             never thrown here.
	 */
	public void convertDto(DBManager dbManager, UwServerCodeDto uwServerCodeDto,
			String mode) throws Exception {
	}
}
