// Stands in for the industry platform's claim and confirmation services (an outside server that can't be had).
package com.sylarix.stubs.ciclaim;

import com.sylarix.prpalljqservice.CIJQInsureService;
import com.sylarix.prpallsyservice.CISYInsureService;
import com.sylarix.ws.ciclaimjqservice.CIClaimJQService;
import com.sylarix.ws.ciclaimjqservice.CIClaimSHJQService;
import com.sylarix.ws.ciclaimsyservice.CIClaimSHSYService;
import com.sylarix.ws.ciclaimsyservice.CIClaimSYService;

import javax.servlet.ServletException;

import org.codehaus.xfire.XFire;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;
import org.codehaus.xfire.service.invoker.BeanInvoker;
import org.codehaus.xfire.transport.http.XFireServlet;

/**
 * Stand-in for the claim and confirmation services of the industry platform: publishes
 * CIClaimJQService, CIClaimSHJQService, CIClaimSYService and CIClaimSHSYService, and
 * CIJQInsureService and CISYInsureService, as SOAP services at <mapping>/&lt;service name&gt;, the
 * address that ws.client and daaplatform.client build from the setting sysconst.ServiceClient.
 * Map it to /services/* and point ServiceClient at http://host:port/context/services/.
 */
public class ClaimPlatformServlet extends XFireServlet {
	private static final long serialVersionUID = 1L;

	public void init() throws ServletException {
		super.init();
		ClaimPlatform platform = new ClaimPlatform();
		publish(CIClaimJQService.class, new CompulsoryService(platform));
		publish(CIClaimSHJQService.class, new CompulsoryService(platform));
		publish(CIClaimSYService.class, new CommercialService(platform));
		publish(CIClaimSHSYService.class, new CommercialService(platform));
		InsurePlatform insurePlatform = new InsurePlatform();
		publish(CIJQInsureService.class, new CompulsoryInsureService(insurePlatform));
		publish(CISYInsureService.class, new CommercialInsureService(insurePlatform));
	}

	private void publish(Class serviceInterface, Object implementation) throws ServletException {
		XFire xfire = getXFire();
		Service service = new ObjectServiceFactory(xfire.getTransportManager()).create(serviceInterface);
		service.setInvoker(new BeanInvoker(implementation));
		xfire.getServiceRegistry().register(service);
	}
}
