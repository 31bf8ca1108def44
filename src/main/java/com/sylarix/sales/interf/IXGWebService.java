/*
 * Remote contract: request XML goes in and a response XML string comes back.
 */
package com.sylarix.sales.interf;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IXGWebService extends Remote {

	public String updateGroupNoStatus(String requestXML) throws RemoteException;
}
