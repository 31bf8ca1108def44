/*
 * Turns an assembled request object into XML by passing it to a new XStream conversion helper and
 * returning that helper's string as is.
 */
package com.sylarix.undwrt.webservicecli.webservice;

import com.sylarix.undwrt.webservicecli.client.XStreamDto2XmlUtil;
import com.sylarix.undwrt.webservicecli.request.PrpqBaseDto;

/**
 * 描述：保存银行代缴信息服务接口
 */
public class SavePayMainInfo {
	
	/**
	 *  接口功能：将银行代缴信息对象转换为xml
	 * @param prpqBaseDto 组装好的对象
	 * @return 返回xml数据
	 */
	public String savePayMainInfo(PrpqBaseDto prpqBaseDto) {
		String strResponse = "";
		XStreamDto2XmlUtil xStreamDto2XmlUtil= new XStreamDto2XmlUtil();
		strResponse= xStreamDto2XmlUtil.Dto2Xml(prpqBaseDto);
		return strResponse;
	}
}
