/*
 * At servlet startup, builds paths to two XML configuration files in a config directory under the
 * home directory given by a system property, and initializes SysConst and then UserException from
 * them. GET and POST requests produce no output.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.utility.SysConst;
import com.sylarix.utility.error.UserException;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Loads the SysConst and UserException configuration files
 * when the servlet is initialized.
 *
 */
public class UWInit extends HttpServlet {

	public void init() throws ServletException {
		String separator = File.separator;
		String prpallwebHome = System.getProperty("ddccallwebHome");
		// String.valueOf turns a missing property into the text "null", so the path would then
		// start with "null" rather than causing an exception.
		String configPath = new StringBuffer(String.valueOf(prpallwebHome)).append(separator).append("config").toString();
		String sysConstConfig = new StringBuffer(configPath).append(separator).append("SysConstConfig.xml").toString();

		String userExceptionConfig = new StringBuffer(configPath).append(separator).append("UserExceptionConfig.xml").toString();

		try {
			// Each isInited check skips loading when another component has already initialized
			// that class.
			if (!SysConst.isInited()) {
				SysConst.init(sysConstConfig, false);
			}
			if (!UserException.isInited()) {
				UserException.init(userExceptionConfig, false);
			}
		} catch (Exception e) {
			// The failure is only printed to standard output and not rethrown, so the servlet
			// still finishes init.
			System.out.println("初始化配置出错,请与系统管理员联系.  The data returned with the error is " + e.getMessage());
		}
	}

	/**
	 * Empty method
	 * @param request
	 * @param response
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException
			{
	}

	/**
	 * Delegates to doGet
	 * @param request
	 * @param response
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doGet(request, response);
	}

	/**
	 * Empty method
	 */
	public void destroy() {
	}
}
