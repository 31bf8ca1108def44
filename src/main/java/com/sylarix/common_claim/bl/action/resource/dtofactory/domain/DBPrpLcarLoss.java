package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * <p>ClassName: DBPrpLcarLoss </p>
 * <p>Description: 车辆损失明细表 ->车俩标的损失明细 </p>
 */
public class DBPrpLcarLoss extends DBPrpLcarLossBase {
    /**
     * The base class does all data access for this loss-detail table; this class only passes the
     * connection through.
     */
    private static Log logger = LogFactory.getLog(DBPrpLcarLoss.class);

    /**
     * 构造方法
     * @param dbManager DBManager
     */
    public DBPrpLcarLoss(DBManager dbManager) {
        // The DBManager is handed to the base class, which runs every query on that caller-owned
        // connection.
        super(dbManager);
    }

}
