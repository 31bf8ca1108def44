/*
 * JAX-RPC Service that reports an address string and hands out the remote save interface, either
 * directly or bound to a caller-given port URL.
 */
package com.sylarix.undwrt.webservicecli.webservice;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface SavePayInforServiceImplService extends Service {
		public String getSavePaymentInfoAddress();
		public SavePayInforServiceImpl getSavePaymentInfo() throws ServiceException;
		public SavePayInforServiceImpl getSavePaymentInfo(URL portAddress) throws ServiceException;
	}
