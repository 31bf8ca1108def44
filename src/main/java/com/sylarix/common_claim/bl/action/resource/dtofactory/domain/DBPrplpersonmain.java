/*
 * Wraps DBPrplpersonmainBase around a caller-supplied DBManager; apart from the static logger and
 * the pass-through constructor, all behaviour is inherited from the base class.
 */
package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

/*
 * <p>ClassName: DBPrplpersonmain </p>
 * <p>Description: 人身险标的主表 </p>
 */
public class DBPrplpersonmain extends DBPrplpersonmainBase {
    private static Logger logger = Logger.getLogger(DBPrplpersonmain.class);
    
    public DBPrplpersonmain(DBManager dbManager) {
        super(dbManager);
    }

}
