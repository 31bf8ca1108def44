package com.sylarix.daaplatform.client;

import com.sylarix.prpalljqservice.CIJQInsureService;
import com.sylarix.sysframework.reference.AppConfig;

import java.net.MalformedURLException;

import org.apache.log4j.Logger;
import org.codehaus.xfire.XFireFactory;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;

/**
 * Client of the industry platform's confirmation service of the compulsory car insurance: a proxy
 * of
 * CIJQInsureService at the address sysconst.ServiceClient followed by "CIJQInsureService", built
 * on first use and shared by all callers.
 */
public class CIJQInsureClient {

	private static Logger logger = Logger.getLogger(CIJQInsureClient.class);

	private static CIJQInsureService service;

	/**
	 * This is public, so calling it again replaces the proxy that every caller shares.
	 */
	public static void init() {
		Service srvcModel = (new ObjectServiceFactory()).create(CIJQInsureService.class);
		XFireProxyFactory factory = new XFireProxyFactory(XFireFactory.newInstance().getXFire());
		try {
			// The service name is appended with no separator, so sysconst.ServiceClient must end
			// with its own slash.
			service = (CIJQInsureService) factory.create(srvcModel,
					AppConfig.get("sysconst.ServiceClient") + "CIJQInsureService");
		} catch (MalformedURLException e) {
			// The failure is only logged; service stays null and the next getInstance runs init
			// again.
			logger.error(e);
		}
	}

	/**
	 * The shared proxy; null when the address in the setting is malformed.
	 */
	public static CIJQInsureService getInstance() {
		if (service == null)
			init();
		return service;
	}
}
