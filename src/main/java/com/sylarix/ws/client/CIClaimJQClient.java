/*
 * Builds one XFire client proxy for the remote service from its Java interface and caches it in a
 * static field. The endpoint comes from application config. Callers go through getInstance, which
 * runs init only while the field is null.
 */
package com.sylarix.ws.client;

import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.ws.ciclaimjqservice.CIClaimJQService;

import java.net.MalformedURLException;

import org.apache.log4j.Logger;
import org.codehaus.xfire.XFireFactory;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;

public class CIClaimJQClient {
    
    private static Logger logger = Logger.getLogger(CIClaimJQClient.class);
    
    private static CIClaimJQService service;
    
    public static void init() {
        
        Service srvcModel = (new ObjectServiceFactory()).create(CIClaimJQService.class);
        XFireProxyFactory factory = new XFireProxyFactory(XFireFactory.newInstance().getXFire());
        try {
            // The endpoint is the configured base value with the service name appended directly,
            // and no separator is inserted.
            service = (CIClaimJQService) factory.create(srvcModel,
                    AppConfig.get("sysconst.ServiceClient") + "CIClaimJQService");
        }
        catch (MalformedURLException e) {
            // On a malformed URL the field keeps its earlier value, so a first call returns null
            // and the next call tries again.
            e.printStackTrace();
            logger.error(e);
        }
    }
    
    /**
     * <p/>
     * Title: 用于返回当前服务类实例
     * </p>
     */
    public static CIClaimJQService getInstance() {
        if (service == null)
            init();
        return service;
    }
    
}
