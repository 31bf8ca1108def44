/*
 * Builds the request XML for the group-number status call: a Root element holding a groupNo node
 * and then a serialNo node.
 */
package com.sylarix.sales.interf;

import com.sylarix.ciplatform.indiv.ci.interf.PubTools;
import com.sylarix.utiall.schema.PrpDgroupInfoSchema;

/**
 * 大项目领投编码
 */
public class DataBroadHeadingEncode{
	/**
	 * 报文纺织
	 * @param prpDgroupInfoSchema
	 * @throws Exception
	 */
	protected String encode(PrpDgroupInfoSchema prpDgroupInfoSchema)throws Exception {
		StringBuffer buf = new StringBuffer(4000);
		addRoot(buf,prpDgroupInfoSchema);
		return buf.toString();
	}
	/**
	 * 报文纺织
	 */
	protected void addRoot(StringBuffer buf,PrpDgroupInfoSchema prpDgroupInfoSchema)throws Exception {
		buf.append("<Root>");
		PubTools.addNode(buf,"groupNo", prpDgroupInfoSchema.getGroupNo());
		// The serial number is turned into text by string concatenation before it is added.
		PubTools.addNode(buf,"serialNo", prpDgroupInfoSchema.getSerialNo()+"");
		buf.append("</Root>");
	}
}
