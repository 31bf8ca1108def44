package com.sylarix.common_claim.bl.facade;

import com.sylarix.common_claim.dto.custom.PrplitemcarDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Customisation layer for item car records; convertDto is the pre-save hook and currently does
 * nothing.
 */
public class BLPrplitemcarAction extends BLPrplitemcarActionBase {

    private static Logger logger = Logger.getLogger(BLPrplitemcarAction.class);
    public BLPrplitemcarAction() {
    }
        /**
     * 在入库之前转换Dto。
     * 前端业务在对该对象进行保存之前要根据需要重载本方法以执行相应的操作，包括改变入库内容和其它非入库操作。
     *
     * @param dbManager     com.sylarix.sysframework.reference.DBManager
     * @param prplitemcarDto com.sylarix.common_claim.dto.custom.PrplitemcarDto
     * @param mode          java.lang.String
     *
     * @throws Exception if error
     */
    public void convertDto(DBManager dbManager, PrplitemcarDto prplitemcarDto, String mode) throws Exception {
        //TODO 此方法是转换DTO对象的，如果需要执行其他操作，请放在Facade层里
    }
}
