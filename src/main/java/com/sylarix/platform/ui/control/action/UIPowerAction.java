package com.sylarix.platform.ui.control.action;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.undwrt.ui.model.LogonCheckUserCommand;
import com.sylarix.utility.error.UserException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The logon of a user into a system of the platform.
 */
public class UIPowerAction {
	private static Log logger = LogFactory.getLog(UIPowerAction.class);

	/**
	 * Logs the user on: the user code and password of the DTO must match a user (the password is
	 * checked by its MD5 digest); then the logon (system, company, session and time) is recorded.
	 *
	 * @param prpDuserDto the user code and password given, and the logon's system, company,
	 *            session and time
	 * @throws UserException when no user has that code and password
	 */
	public static void login(PrpDuserDto prpDuserDto) throws UserException, Exception {
		PrpDuserDto checkedUser = (PrpDuserDto) new LogonCheckUserCommand(prpDuserDto.getUserCode(),
				prpDuserDto.getPassword()).execute();
		// Only a null result fails the logon. The checked user is not used further, so the log
		// below shows the values the caller put in the DTO. The password is never logged.
		if (checkedUser == null) {
			throw new UserException(-98, -1001, "UIPowerAction.login", "用户代码或密码错误");
		}
		logger.info("logon: user=" + prpDuserDto.getUserCode() + " system=" + prpDuserDto.getLoginSystemCode()
				+ " com=" + prpDuserDto.getLoginComCode() + " sid=" + prpDuserDto.getSid() + " time="
				+ prpDuserDto.getLoginTime());
	}
}
