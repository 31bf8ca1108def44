/*
 * Lazily creates and caches a single XFire proxy for the remote service interface. The endpoint is
 * read from application config on each init run. getInstance is the entry point and re-runs init
 * for as long as no proxy has been stored.
 */
package com.sylarix.ws.client;

import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.ws.ciclaimsyservice.CIClaimSYService;

import java.net.MalformedURLException;

import org.apache.log4j.Logger;
import org.codehaus.xfire.XFireFactory;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;

public class CIClaimSYClient {
    
    private static Logger logger = Logger.getLogger(CIClaimSYClient.class);
    
    private static CIClaimSYService service;
    
    public static void init() {
        
        Service srvcModel = (new ObjectServiceFactory()).create(CIClaimSYService.class);
        XFireProxyFactory factory = new XFireProxyFactory(XFireFactory.newInstance().getXFire());
        try {
            // The service name is appended straight onto the configured base string, with nothing
            // inserted between them.
            service = (CIClaimSYService) factory.create(srvcModel,
                    AppConfig.get("sysconst.ServiceClient") + "CIClaimSYService");
        }
        catch (MalformedURLException e) {
            // A malformed URL leaves the proxy unset, so getInstance returns null and retries on
            // its next call.
            e.printStackTrace();
            logger.error(e);
        }
    }
    
    /**
     * <p/>
     * Title: 用于返回当前服务类实例
     * </p>
     */
    public static CIClaimSYService getInstance() {
        if (service == null) init();
        return service;
    }
}
