package com.sylarix.sysframework.exceptionlog;

/**
 * The framework's name for the error that the user is shown; it carries the same level,
 * number, module and message as the utility one.
 */
public class UserException extends com.sylarix.utility.error.UserException {
	/**
	 * Both constructors only hand their arguments to the parent class.
	 */
	public UserException(int errorLevel, int errorNo, String errorModule) {
		super(errorLevel, errorNo, errorModule);
	}

	public UserException(int errorLevel, int errorNo, String errorModule, String errorMessage) {
		super(errorLevel, errorNo, errorModule, errorMessage);
	}
}
