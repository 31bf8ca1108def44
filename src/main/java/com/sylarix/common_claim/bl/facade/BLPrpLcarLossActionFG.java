package com.sylarix.common_claim.bl.facade;

import com.sylarix.claim.dto.domain.PrpLcarLossDto;
import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Subclass hook point for the car loss action; every persistence method is inherited from the base
 * class, so only convertDto is meant to be overridden here.
 */
public class BLPrpLcarLossActionFG extends BLPrpLcarLossActionBaseFG {

    private static Log logger = LogFactory.getLog(BLPrpLcarLossActionFG.class);
    public BLPrpLcarLossActionFG() {
    }

    /**
     * 在入库之前转换Dto。
     * 前端业务在对该对象进行保存之前要根据需要重载本方法以执行相应的操作，包括改变入库内容和其它非入库操作。
     * @param dbManager com.sylarix.sysframework.reference.DBManager
     * @param prpLcarLossDto com.sylarix.claim.dto.domain.PrpLcarLossDto
     * @param mode java.lang.String
     * @throws Exception if error
     */
    public void convertDto(DBManager dbManager, PrpLcarLossDto prpLcarLossDto, String mode) throws Exception {
        //TODO 此方法是转换DTO对象的，如果需要执行其他操作，请放在Facade层里

    }

}
