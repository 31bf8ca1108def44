/*
 * Thin subclass of DBWfPackageHisBase that adds only a constructor passing the given DBManager up
 * to the parent, plus its own logger.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBWfPackageHis extends DBWfPackageHisBase
{
	private static Log logger = LogFactory.getLog ( DBWfPackageHis.class ) ;

	public DBWfPackageHis ( DBManager _dbManager )
	{
		super ( _dbManager ) ;
	}
}
