/*
 * Service contract the locator fulfils: the endpoint address, plus a proxy lookup from the
 * configured address or from a given URL.
 */
package com.sylarix.sales.interf;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface XGWebService extends Service{
	
	public String getBasicHttpBinding_IXGWebServiceAddress();

	public IXGWebService getBasicHttpBinding_IXGWebService() throws ServiceException;

	public IXGWebService getBasicHttpBinding_IXGWebService(URL portAddress)
			throws ServiceException;
}
