/*
 * Adds only a constructor that hands the DBManager to DBUwServerCodeBase, so all UwServerCode
 * access comes from the base class.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * DB Class For Entity
 */
public class DBUwServerCode extends DBUwServerCodeBase{
    private static Log logger = LogFactory.getLog(DBUwServerCode.class);
    public DBUwServerCode(DBManager dbManager){
    super(dbManager);
    }

   }
