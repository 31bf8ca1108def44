/*
 * Creates the XFire proxy for this service lazily and keeps it in one static field. init derives a
 * service model from the interface, then binds it to a URL built from config. getInstance calls
 * init whenever the field is still null.
 */
package com.sylarix.ws.client;

import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.ws.ciclaimjqservice.CIClaimSHJQService;

import java.net.MalformedURLException;

import org.apache.log4j.Logger;
import org.codehaus.xfire.XFireFactory;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;

public class CIClaimSHJQClient {
    
    private static Logger logger = Logger.getLogger(CIClaimSHJQClient.class);
    
    private static CIClaimSHJQService service;
    
    public static void init() {
        
        Service srvcModel = (new ObjectServiceFactory()).create(CIClaimSHJQService.class);
        XFireProxyFactory factory = new XFireProxyFactory(XFireFactory.newInstance().getXFire());
        try {
            // The URL is the "sysconst.ServiceClient" value followed immediately by
            // "CIClaimSHJQService", so the base needs its own trailing separator.
            service = (CIClaimSHJQService) factory.create(srvcModel,
                    AppConfig.get("sysconst.ServiceClient") + "CIClaimSHJQService");
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
            logger.error(e);
        }
    }
    
    /**
     * <p/>
     * Title: 用于返回当前服务类实例
     * </p>
     */
    public static CIClaimSHJQService getInstance() {
        // If init failed, the field is still null, so null is returned here and the next call
        // repeats init.
        if (service == null) init();
        return service;
    }
    
}
