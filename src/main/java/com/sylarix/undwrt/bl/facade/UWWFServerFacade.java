/*
 * Handles an HTTP request whose body is XML. It starts one task flow per listed item through
 * BLTaskFacade and writes back a plain-text answer. POST is passed to doGet, which reads the whole
 * body, gives the text to doTransData, and writes either the returned flow ID or the word false.
 * doTransData checks that the Interface element says start, then calls BLTaskFacade.start for each
 * child item. Every failure ends as the body false rather than as an HTTP error.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.utility.OperXML;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.SQLException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Element;

/**
 * 
 * <p>
 * ClassName: UWWFServerFacade
 * </p>
 * <p>
 * Description: 接收理赔提交核赔请求，解析XML数据并启动核赔流程，返回流程号
 * </p>
 */

public class UWWFServerFacade extends HttpServlet {
	// 日志初始化
	private static final Log logger = LogFactory
			.getLog(UWWFServerFacade.class);

	public UWWFServerFacade() {
		super();
	}

	/**
	 * Set by doTransData from the Interface element and compared with start right after.
	 */
	String iBody = "";

	public void init() throws ServletException {
	}

	/**
	 * doGet
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @throws ServletException
	 * @throws java.io.IOException
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, java.io.IOException {
		String strReturn = "";
		DataInputStream input = null;
		BufferedOutputStream output = null;
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("doGet(HttpServletRequest, HttpServletResponse) - 接收理赔提交核赔请求!");
			}
			input = new DataInputStream(request.getInputStream());
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			byte[] data = null;
			byte[] b = new byte[1024];
			int read = 0;
			// The body is read in 1024-byte chunks until read returns -1 at end of stream. For
			// example, a 2500-byte body arrives as 1024, 1024 and 452 bytes.
			while ((read = input.read(b)) > 0) {
				byteOut.write(b, 0, read);
			}
			data = byteOut.toByteArray();
			input.close();
			String strData = new String(data);
			if (logger.isDebugEnabled()) {
				logger
						.debug("doGet(HttpServletRequest, HttpServletResponse) - n----------接收数据完毕！！！-------------n ");
			}
			String flowID = doTransData(strData);
			output = new BufferedOutputStream(response.getOutputStream());
			strReturn = flowID;
			// The body is only the flow ID text, or false when doTransData failed; no status or
			// content type is set here.
			output.write(strReturn.getBytes());
			output.close();
			if (!flowID.equals("false")) {
				if (logger.isDebugEnabled()) {
					logger.debug("doGet(HttpServletRequest, HttpServletResponse) - 理赔提交核赔成功！："
							+ flowID);
				}
			} else {
				if (logger.isDebugEnabled()) {
					logger
							.debug("doGet(HttpServletRequest, HttpServletResponse) - 理赔提交核赔失败！");
				}
			}
		} catch (MalformedURLException me) {
			if (logger.isDebugEnabled()) {
				logger.debug("doGet(HttpServletRequest, HttpServletResponse) - 创建非法URL！清与系统管理员联系！");
			}
			output = new BufferedOutputStream(response.getOutputStream());
			strReturn = "false";
			output.write(strReturn.getBytes());
			output.close();
		} catch (Exception e) {
			// Any other failure, including one while reading the request, also answers false.
			output = new BufferedOutputStream(response.getOutputStream());
			strReturn = "false";
			output.write(strReturn.getBytes());
			output.close();
		}

	}

	/**
	 * doPost
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @throws ServletException
	 * @throws java.io.IOException
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, java.io.IOException {
		doGet(request, response);
	}

	public void destroy() {
	}

	public String doTransData(String iData) throws SQLException, Exception {
		OperXML operXML = new OperXML();
		String flowID = "";
		try {

			if (logger.isDebugEnabled()) {
				logger.debug("doTransData(String) - 开始解析数据类型！");
			}
			operXML.parserFromXMLString(iData);
			Element eType = operXML.getElement("Interface");
			iBody = eType.getValue();
			// Only the value start is accepted; anything else throws, and the caller receives
			// false.
			if (iBody.equals("start")) {
			} else {
				throw new Exception("不明确的业务类型数据！请与系统管理员联系！");
			}
			// The children of the element named by the Interface value are the items to start, and
			// an empty list is rejected.
			List KeyList = operXML.getChildrenElement(iData, iBody);
			Element item = null;
			if (KeyList.size() < 1) {
				throw new Exception("数据类型不匹配！");
			}
			for (int i = 0; i < KeyList.size(); i++) {
				item = (Element) KeyList.get(i);
				// LlogNo is parsed as an int, so a non-numeric value throws NumberFormatException
				// and the result becomes false. flowID is overwritten on each pass: with three
				// items, only the third flow ID is returned. If a later item fails, flows already
				// started are not undone here.
				flowID = (new BLTaskFacade()).start(operXML.getKeyValue(item,
						"LflowID"), Integer.parseInt(operXML.getKeyValue(
						item, "LlogNo")), operXML.getKeyValue(item, "modelType"),
						operXML.getKeyValue(item, "certiType"),operXML.getKeyValue(item,
						"businessNo"), operXML.getKeyValue(item,
						"riskCode"), operXML.getKeyValue(item,
						"classCode"),operXML.getKeyValue(item,
						"comCode"), operXML.getKeyValue(item,
						"makecom"), operXML.getKeyValue(item,
						"userCode"),operXML.getKeyValue(item,
						"handlerCode"), operXML.getKeyValue(item,"handler1Code"),"",operXML.getKeyValue(item,"flag"));
			}
			return flowID;
		} catch (SQLException se) {
			return "false";
		} catch (Exception e) {
			return "false";
		}
	}

}
