package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * <p>ClassName: DBPrpLcarLossFG </p>
 * <p>Description: 车辆损失明细表 ->车俩标的损失明细 财务定制</p>
 */
public class DBPrpLcarLossFG extends DBPrpLcarLossBaseFG {
    /**
     * Finance-specific variant: it extends DBPrpLcarLossBaseFG rather than DBPrpLcarLossBase, so
     * its queries follow that base.
     */
    private static Log logger = LogFactory.getLog(DBPrpLcarLossFG.class);

    /**
     *构造方法
     * @param dbManager DBManager
     */
    public DBPrpLcarLossFG(DBManager dbManager) {
        // Connection and transaction stay with the caller's DBManager, which the base class uses
        // for all statements.
        super(dbManager);
    }
}
