package com.sylarix.platform.ui.control.action;

import com.sylarix.platform.dto.domain.PrpDuserDto;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The action log: what a logged-on user did, in which module, written through commons-logging
 * under this class's name with the user, the company of the logon and the address it came from.
 */
public class LogUtils {
	private static Log logger = LogFactory.getLog(LogUtils.class);

	/**
	 * Logs a finished action of the user.
	 *
	 * @param prpDuserDto the user as the logon left it in the session
	 * @param module the module or screen the action belongs to
	 * @param message what was done
	 */
	public static void info(PrpDuserDto prpDuserDto, String module, String message) {
		// A null prpDuserDto throws NullPointerException; a null field prints as "null". The line
		// is written at info level, so it shows only where that level is on for this class.
		logger.info("[" + module + "] user=" + prpDuserDto.getUserCode() + " com="
				+ prpDuserDto.getLoginComCode() + " sid=" + prpDuserDto.getSid() + " addr="
				+ prpDuserDto.getRemoteAddr() + " : " + message);
	}
}
