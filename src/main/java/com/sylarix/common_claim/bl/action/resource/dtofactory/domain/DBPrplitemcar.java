package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

/*
 * <p>ClassName: DBPrplitemcar </p>
 * <p>Description: 车辆其他标的损失明细表 </p>
 */
public class DBPrplitemcar extends DBPrplitemcarBase {
    private static Logger logger = Logger.getLogger(DBPrplitemcar.class);
    /**
     * 构造方法
     * @param dbManager DBManager
     */
    public DBPrplitemcar(DBManager dbManager) {
        // The base class keeps this DBManager and runs all statements for this table through it.
        super(dbManager);
    }

}
