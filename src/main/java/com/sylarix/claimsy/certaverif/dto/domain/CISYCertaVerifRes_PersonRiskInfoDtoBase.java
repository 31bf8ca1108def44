/*
 * Stores one personal risk entry: claim id, serial number, risk type and risk description. Fields
 * start as empty strings and zero, and setters store their arguments untrimmed.
 */
package com.sylarix.claimsy.certaverif.dto.domain;

import java.io.Serializable;

/**
 * 个人风险信息
 */
public class CISYCertaVerifRes_PersonRiskInfoDtoBase  implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 赔案号
     */
    private String claimId = "";
    /**
     * 序号
     */
    private int serialNo = 0;
    /**
     * 风险类型
     */
    private String PersonRiskType = "";
    /**
     * 风险描述
     */
    private String PersonRiskContext = "";

    public String getPersonRiskType() {
        return PersonRiskType;
    }

    public void setPersonRiskType(String personRiskType) {
        // Java's case sensitivity keeps the parameter personRiskType from shadowing the field
        // PersonRiskType, so this unqualified assignment updates the object. Matching the case
        // would turn it into a self-assignment.
        PersonRiskType = personRiskType;
    }

    public String getClaimId() {
        return claimId;
    }

    public void setClaimId(String claimId) {
        this.claimId = claimId;
    }

    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public String getPersonRiskContext() {
        return PersonRiskContext;
    }

    public void setPersonRiskContext(String personRiskContext) {
        PersonRiskContext = personRiskContext;
    }
}
