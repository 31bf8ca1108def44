/*
 * Wraps DBPrplpersonfeeBase around a caller-supplied DBManager; apart from the static logger and
 * the pass-through constructor, all behaviour is inherited from the base class.
 */
package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

/*
 * <p>ClassName: DBPrplpersonfee </p>
 * <p>Description: 人伤费用明细 </p>
 */
public class DBPrplpersonfee extends DBPrplpersonfeeBase {
    private static Logger logger = Logger.getLogger(DBPrplpersonfee.class);
    
    public DBPrplpersonfee(DBManager dbManager) {
        super(dbManager);
    }

}
