/*
 * Sends a group's number and serial number to a remote web service and returns the flag from its
 * reply. The encoder builds the request XML, the locator supplies the service proxy, and the
 * decoder reads the response.
 */
package com.sylarix.sales.interf;

import com.sylarix.utiall.schema.PrpDgroupInfoSchema;
import com.sylarix.utility.error.UserException;

/**
 * 大项目同步接口
 */
public class BroadHeadingPort {
	
	public String dataEntry(PrpDgroupInfoSchema prpDgroupInfoSchema) throws Exception, UserException {
		DataBroadHeadingEncode iEncoder = new DataBroadHeadingEncode();
		DateBroadHeadingDecode iDecoder = new DateBroadHeadingDecode();
		// A new locator is built on each call, so the endpoint address is read from configuration
		// every time.
		XGWebServiceLocator iService = new XGWebServiceLocator();
		String tRequestXML = "";
		String strResponse = "";
		System.err.println("大项目绩效接口调用开始！");
		try {
			IXGWebService itIxgWebService = iService.getBasicHttpBinding_IXGWebService();
			System.err.println("大项目绩效交互开始生成报文！");
			tRequestXML = iEncoder.encode(prpDgroupInfoSchema);
			System.err.println("大项目绩效交互开始生成报文结束，开始接口交互！");
			strResponse = itIxgWebService.updateGroupNoStatus(tRequestXML);
			System.err.println("大项目绩效交互交互结束，开始解析返回报文！");
			// The returned string is the reply's flag text, passed through unchanged.
			return iDecoder.decode(strResponse);
		} catch (UserException ue) {
			ue.printStackTrace();
			throw ue;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} catch (Throwable e) {
			throw e;
		}
	}
}
