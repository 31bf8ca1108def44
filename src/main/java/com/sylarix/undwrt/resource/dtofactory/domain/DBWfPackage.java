/*
 * Concrete WfPackage accessor that inherits all its database operations from DBWfPackageBase and
 * hands its DBManager to the parent.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBWfPackage extends DBWfPackageBase
{
	private static Log logger = LogFactory.getLog ( DBWfPackage.class ) ;

	public DBWfPackage ( DBManager _dbManager )
	{
		super ( _dbManager ) ;
	}
}
