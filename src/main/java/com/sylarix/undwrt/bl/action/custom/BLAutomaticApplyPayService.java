/*
 * Declares four operations, with no implementation given here, each taking a policy number or
 * certificate number and each able to throw a checked Exception; two return a result, two return
 * nothing.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.sff.schema.PrpJplanFeeSchema;

/**
 * <p>Title: 自动生成垫背单service</p>

 */

public interface BLAutomaticApplyPayService {

    /**
     * Returns nothing, so a caller learns of failure only through the thrown Exception.
     */
    void aotumaticApplyPay(String policyNo, PrpJplanFeeSchema prpjplanFeeSchema) throws Exception;

    void isAutomatic(String certificateNo, String policyNo) throws Exception;
    /**
     * <p>Description:判断凭证对应险类是否自动/临分生成垫背单 </p>
     * flag 如果自动生成则为true，不能自动生成则为false
     */
    public boolean findByJclassCodeIfAuto(String policyNo,String certificateNo) throws Exception;
    /**
     * <p>Description:根据jclasscode查找对应险类 </p>
     */
    public String findByJclassCodeToClassCode(String jclassCode,String certificateNo) throws Exception;
}
