/*
 * Wraps DBPrplitemkindBase around a caller-supplied DBManager; everything beyond the static logger
 * and the constructor, which hands the manager to the superclass, comes from the base class.
 */
package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

/*
 * <p>ClassName: DBPrplitemkind </p>
 * <p>Description: 标的损失险别分摊表 </p>
 */
public class DBPrplitemkind extends DBPrplitemkindBase {
    private static Logger logger = Logger.getLogger(DBPrplitemkind.class);
        
    
    public DBPrplitemkind(DBManager dbManager) {
        super(dbManager);
    }

}
