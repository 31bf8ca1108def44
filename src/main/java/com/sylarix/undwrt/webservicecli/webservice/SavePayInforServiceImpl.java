/*
 * Remote interface with one call that sends an XML string, returns a string and may throw
 * RemoteException.
 */
package com.sylarix.undwrt.webservicecli.webservice;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SavePayInforServiceImpl extends Remote {//接口要继承Remote   

	public String savePayInfor(String xmlData) throws RemoteException;
}
