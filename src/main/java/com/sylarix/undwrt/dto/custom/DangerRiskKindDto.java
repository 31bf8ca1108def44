package com.sylarix.undwrt.dto.custom;

import java.io.Serializable;

/**
 * Code and name pair for one risk kind. Both fields start as empty strings, so getters return ""
 * rather than null until a setter stores another value.
 */
public class DangerRiskKindDto   implements Serializable {


    /**
     * MethodName: getRiskKindCode 风险名称编码
	 * @return String
     */
    public String getRiskKindCode() {
        return RiskKindCode;
    }

    /**
     * MethodName: setRiskKindCode 风险名称编码
	 * @param String
     */
    public void setRiskKindCode(String riskKindCode) {
        RiskKindCode = riskKindCode;
    }

    /**
     * MethodName: getRiskKindName 风险名称
	 * @return String
     */
    public String getRiskKindName() {
        return RiskKindName;
    }

    /**
     * MethodName: setRiskKindName 风险名称
	 * @param String
     */
    public void setRiskKindName(String riskKindName) {
        RiskKindName = riskKindName;
    }

    //风险名称编码
   private String RiskKindCode = "";
   private String RiskKindName = "";
}
