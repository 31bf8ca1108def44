/*
 * Axis client service that builds IXGWebService proxies. Each instance reads its endpoint address
 * from the sysconst.URL_JXBL configuration entry when it is constructed. The no-argument getter
 * turns that address into a URL and passes it to the URL overload, which creates the stub and
 * names its port from the WSDD service name. The getPort overloads let a generic JAX-RPC lookup
 * reach the same stub. getServiceName and getPorts describe the one port.
 */
package com.sylarix.sales.interf;

import com.sylarix.sysframework.reference.AppConfig;

import java.net.MalformedURLException;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;

public class XGWebServiceLocator extends Service implements XGWebService {

	// Use to get a proxy class for BasicHttpBinding_IXGWebService
	/**
	 * XG提供后台webservice远程接口地址
	 */
	private final String BasicHttpBinding_IXGWebService_address =
	AppConfig.get("sysconst.URL_JXBL");
	public String getBasicHttpBinding_IXGWebServiceAddress() {
		return BasicHttpBinding_IXGWebService_address;
	}

	// The WSDD service name defaults to the port name.
	private String BasicHttpBinding_IXGWebServiceWSDDServiceName = "BasicHttpBinding_IXGWebService";

	public String getBasicHttpBinding_IXGWebServiceWSDDServiceName() {
		return BasicHttpBinding_IXGWebServiceWSDDServiceName;
	}

	/**
	 * Only stubs created after this call are affected, because the name is applied as each stub is
	 * built.
	 */
	public void setBasicHttpBinding_IXGWebServiceWSDDServiceName(String name) {
		BasicHttpBinding_IXGWebServiceWSDDServiceName = name;
	}

	public IXGWebService getBasicHttpBinding_IXGWebService()
			throws ServiceException {
		java.net.URL endpoint;
		try {
			// A malformed configured address is reported as a ServiceException, not as a
			// MalformedURLException.
			endpoint = new java.net.URL(BasicHttpBinding_IXGWebService_address);
		} catch (MalformedURLException e) {
			throw new ServiceException(e);
		}
		return getBasicHttpBinding_IXGWebService(endpoint);
	}

	public IXGWebService getBasicHttpBinding_IXGWebService(
			java.net.URL portAddress) throws ServiceException {
		try {
			BasicHttpBinding_IXGWebServiceStub _stub = new BasicHttpBinding_IXGWebServiceStub(
					portAddress, this);
			_stub
					.setPortName(getBasicHttpBinding_IXGWebServiceWSDDServiceName());
			return _stub;
		} catch (AxisFault e) {
			// On AxisFault the stack trace is printed and null is returned instead of an
			// exception, so callers receive null.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * For the given interface, get the stub implementation. If this service has
	 * no port for the given interface, then ServiceException is thrown.
	 */
	public java.rmi.Remote getPort(Class serviceEndpointInterface)
			throws ServiceException {
		try {
			// Matches IXGWebService itself or any subinterface of it; any other interface falls
			// through to the final exception.
			if (IXGWebService.class.isAssignableFrom(serviceEndpointInterface)) {
				BasicHttpBinding_IXGWebServiceStub _stub = new BasicHttpBinding_IXGWebServiceStub(
						new java.net.URL(BasicHttpBinding_IXGWebService_address),
						this);
				_stub
						.setPortName(getBasicHttpBinding_IXGWebServiceWSDDServiceName());
				return _stub;
			}
		} catch (Throwable t) {
			// Any failure while building the stub, including a bad address, is wrapped in a
			// ServiceException.
			throw new ServiceException(t);
		}
		throw new ServiceException(
				"There is no stub implementation for the interface:  "
						+ (serviceEndpointInterface == null ? "null"
								: serviceEndpointInterface.getName()));
	}

	/**
	 * For the given interface, get the stub implementation. If this service has
	 * no port for the given interface, then ServiceException is thrown.
	 */
	public java.rmi.Remote getPort(QName portName, Class serviceEndpointInterface)
			throws ServiceException {
		if (portName == null) {
			return getPort(serviceEndpointInterface);
		}
		String inputPortName = portName.getLocalPart();
		// The known port name resolves through the configured address. Any other name is resolved
		// by interface, and the stub's port name is then set to the given QName.
		if ("BasicHttpBinding_IXGWebService".equals(inputPortName)) {
			return getBasicHttpBinding_IXGWebService();
		} else {
			java.rmi.Remote _stub = getPort(serviceEndpointInterface);
			((org.apache.axis.client.Stub) _stub).setPortName(portName);
			return _stub;
		}
	}

	public QName getServiceName() {
		return new QName("http://tempuri.org/", "XGWebService");
	}

	private HashSet ports = null;

	public Iterator getPorts() {
		// The port set is built on the first call and reused afterwards; it holds a single
		// unqualified QName.
		if (ports == null) {
			ports = new HashSet();
			ports.add(new QName("BasicHttpBinding_IXGWebService"));
		}
		return ports.iterator();
	}

}
