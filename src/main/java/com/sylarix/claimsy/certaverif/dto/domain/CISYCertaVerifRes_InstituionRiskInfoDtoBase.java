/*
 * Stores one institution risk entry: claim id, serial number, risk type and risk description.
 * Fields start as empty strings and zero, and setters store their arguments as given, with no
 * trimming.
 */
package com.sylarix.claimsy.certaverif.dto.domain;

import java.io.Serializable;

/**
 * 机构风险信息
 */
public class CISYCertaVerifRes_InstituionRiskInfoDtoBase  implements Serializable {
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
    private String InstituionRiskType = "";
    /**
     * 风险描述
     */
    private String InstituionRiskContext = "";

    public String getInstituionRiskType() {
        return InstituionRiskType;
    }

    public void setInstituionRiskType(String instituionRiskType) {
        // The unqualified assignment reaches the capitalised field only because Java names are
        // case-sensitive. Renaming the parameter to InstituionRiskType would make it shadow the
        // field, so this line would assign the parameter to itself.
        InstituionRiskType = instituionRiskType;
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

    public String getInstituionRiskContext() {
        return InstituionRiskContext;
    }

    public void setInstituionRiskContext(String instituionRiskContext) {
        InstituionRiskContext = instituionRiskContext;
    }
}
