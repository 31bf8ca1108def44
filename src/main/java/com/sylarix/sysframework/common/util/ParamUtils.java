package com.sylarix.sysframework.common.util;

import javax.servlet.http.HttpServletRequest;

/**
 * Reads a request's parameters with defaults.
 */
public class ParamUtils {
	private HttpServletRequest request;

	public ParamUtils(HttpServletRequest request) {
		this.request = request;
	}

	public String getParameter(String name) {
		return request.getParameter(name);
	}

	public String[] getParameterValues(String name) {
		return request.getParameterValues(name);
	}

	/** The parameter as a number, or the default when it is missing or not a number. */
	public int getIntParameter(String name, int defaultValue) {
		try {
			// A missing parameter throws NullPointerException and bad text throws
			// NumberFormatException; both give the default. "  7 " reads as 7.
			return Integer.parseInt(request.getParameter(name).trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}
}
