/*
 * Reads claim and underwriting details for a business number: a policy summary, the claim number,
 * the report number and the fee type. Each method creates its own DBManager, opens the
 * undwrtDataSource connection inside a try block, hands it to a new BLCommonCheckTaskAction and
 * closes it in finally, so the connection is released whether the lookup succeeds or throws. No
 * transaction is started, and exceptions reach the caller unchanged.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLCommonCheckTaskAction;
import com.sylarix.undwrt.dto.custom.PolicyAbstractInfoDto;

/**
 * @Description: 人核信息查询
 */
public class BLCommonCheckTaskFacade {

    public BLCommonCheckTaskFacade() {
    }

    /**
     * 基于一个保单号码或者印刷号码，把人核所需要的信息拼装成字符串对象返回
     *
     * @param businessNo : 保单号码或者印刷号码
     * @return PolicyAbstractInfoDto : 风险单位承保摘要信息
     * @throws Exception
     */
    public PolicyAbstractInfoDto getPolicyAbstractInfo(String businessNo) throws Exception {
        PolicyAbstractInfoDto policyAbstractInfoDto = null;
        DBManager dbManager = new DBManager();
        try {
            // Opening inside the try means the close in finally still runs if opening itself
            // fails.
            dbManager.open("undwrtDataSource");
            BLCommonCheckTaskAction blAction = new BLCommonCheckTaskAction();
            policyAbstractInfoDto = blAction.getPolicyAbstractInfo(dbManager,businessNo);
        } finally {
            dbManager.close();
        }
        return policyAbstractInfoDto;
    }

    /**
     * 获取赔案号
     * @param busiNo
     * @param busiType
     * @return
     * @throws Exception
     */
    public String getClaimNo(String busiNo,String busiType) throws Exception{
        String claimNo=null;
        DBManager dbManager = new DBManager();
        try {
            dbManager.open("undwrtDataSource");
            BLCommonCheckTaskAction blAction = new BLCommonCheckTaskAction();
            // busiType is forwarded as given; the facade adds no check, so the action alone
            // decides how busiNo and busiType are matched.
            claimNo = blAction.getClaimNo(dbManager,busiNo,busiType);
        } finally {
            dbManager.close();
        }
        return claimNo;
    }

    /**
     * 获取报案号
     * @param claimNo
     * @return
     * @throws Exception
     */
    public String getRegistNo(String claimNo) throws Exception{
        String registNo=null;
        DBManager dbManager = new DBManager();
        try {
            dbManager.open("undwrtDataSource");
            BLCommonCheckTaskAction blAction = new BLCommonCheckTaskAction();
            registNo = blAction.getRegistNo(dbManager,claimNo);
        } finally {
            dbManager.close();
        }
        return registNo;
    }

    /**
     * 获取费用类型
     * @param businessNo
     * @return
     * @throws Exception
     */
    public String getFeeType(String businessNo) throws Exception{
        String feeType=null;
        DBManager dbManager = new DBManager();
        try {
            dbManager.open("undwrtDataSource");
            BLCommonCheckTaskAction blAction = new BLCommonCheckTaskAction();
            // The null set above is only the starting value; the method returns whatever the
            // action yields.
            feeType = blAction.getFeeType(dbManager,businessNo);
        } finally {
            dbManager.close();
        }
        return feeType;
    }


}
