package com.sylarix.undwrt.webservicecli.client;

import com.sylarix.undwrt.webservicecli.request.PrpqBaseDto;

import com.thoughtworks.xstream.XStream;

/**
 * Turns a request object into the XML that the pay-information service takes, through XStream.
 */
public class XStreamDto2XmlUtil {

	public String Dto2Xml(PrpqBaseDto prpqBaseDto) {
		// A new XStream is made per call. With no aliases set, element names follow the object's
		// runtime class.
		return new XStream().toXML(prpqBaseDto);
	}
}
