/*
 * Recovery adjustment data access class that only passes the DBManager to its base class and
 * declares a logger field.
 */
package com.sylarix.newClaim.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class DBPrplrecoveryadjustment extends DBPrplrecoveryadjustmentBase{
	
    private static Logger logger = Logger.getLogger(DBPrplrecoveryadjustment.class);
    
    public DBPrplrecoveryadjustment(DBManager dBManager){
      super(dBManager);
    }
}
