package com.sylarix.undwrt.webservicecli.request;

import java.io.Serializable;

/**
 * Base of the request objects of the pay-information service, turned into XML whole by
 * XStreamDto2XmlUtil.
 */
public class PrpqBaseDto implements Serializable {

	/**
	 * Fixed so the serialized form of this class does not change when it is recompiled.
	 */
	private static final long serialVersionUID = 1L;

}
