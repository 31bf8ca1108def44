/*
 * Calls the remote updateGroupNoStatus operation over SOAP with Axis 1, sending one XML string and
 * returning the string reply.
 */
package com.sylarix.sales.interf;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.encoding.XMLType;

/**
 * Axis client of the XG web service's BasicHttpBinding port: the operation updateGroupNoStatus
 * (namespace http://tempuri.org/, document/literal wrapped) takes the request XML and answers
 * with the reply XML.
 */
public class BasicHttpBinding_IXGWebServiceStub extends org.apache.axis.client.Stub implements IXGWebService {

	private static final String NAMESPACE = "http://tempuri.org/";

	public BasicHttpBinding_IXGWebServiceStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		// Without a given service, a new default Axis Service is used; the endpoint is stored for
		// use by every call.
		super.service = service == null ? new org.apache.axis.client.Service() : service;
		super.cachedEndpoint = endpointURL;
	}

	public String updateGroupNoStatus(String requestXML) throws RemoteException {
		try {
			// A new Call is built on each invocation, so calls share only the service and the
			// endpoint.
			Call call = (Call) super.service.createCall();
			call.setTargetEndpointAddress(super.cachedEndpoint);
			call.setUseSOAPAction(true);
			call.setSOAPActionURI(NAMESPACE + "IXGWebService/updateGroupNoStatus");
			call.setOperationStyle(Style.WRAPPED);
			call.setOperationUse(Use.LITERAL);
			// The encoding style is left unset, since literal use sends plain XML without SOAP
			// encoding.
			call.setEncodingStyle(null);
			call.setOperationName(new QName(NAMESPACE, "updateGroupNoStatus"));
			call.addParameter(new QName(NAMESPACE, "requestXML"), XMLType.XSD_STRING, String.class, ParameterMode.IN);
			call.setReturnType(XMLType.XSD_STRING, String.class);
			return (String) call.invoke(new Object[] { requestXML });
		} catch (javax.xml.rpc.ServiceException e) {
			throw new AxisFault("updateGroupNoStatus", e);
		}
	}
}
