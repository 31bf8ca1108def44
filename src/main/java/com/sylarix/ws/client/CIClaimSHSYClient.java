/*
 * Supplies a shared XFire proxy for the remote service. getInstance triggers init on first use.
 * init builds the binding model from the interface and points the proxy at the configured base
 * address plus the service name, storing the result in the static field.
 */
package com.sylarix.ws.client;

import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.ws.ciclaimsyservice.CIClaimSHSYService;

import java.net.MalformedURLException;

import org.apache.log4j.Logger;
import org.codehaus.xfire.XFireFactory;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;

public class CIClaimSHSYClient {
    
    private static Logger logger = Logger.getLogger(CIClaimSHSYClient.class);
    
    private static CIClaimSHSYService service;
    
    //初始化
    public static void init() {
        
        Service srvcModel = (new ObjectServiceFactory()).create(CIClaimSHSYService.class);
        XFireProxyFactory factory = new XFireProxyFactory(XFireFactory.newInstance().getXFire());
        try {
            // Plain concatenation: a base ending in a slash yields base/CIClaimSHSYService, and a
            // base without one yields baseCIClaimSHSYService.
            service = (CIClaimSHSYService) factory.create(srvcModel,
                    AppConfig.get("sysconst.ServiceClient")+"CIClaimSHSYService");
        }
        catch (MalformedURLException e) {
            // The error is printed and logged but not rethrown, so the field stays unset and the
            // caller receives null from getInstance.
            e.printStackTrace();
            logger.error(e);
        }
    }
    
    /**
     * <p/>
     * Title: 用于返回当前服务类实例
     * </p>
     */
    public static CIClaimSHSYService getInstance() {
        if (service == null)
            init();
        return service;
    }
    
}
