/*
 * Holds one record of claim id, serial number, report number, insurer code and receipt status,
 * each reached through a getter and setter pair. Fields start as empty strings and zero, so a new
 * object returns no null until a setter stores one. Setters copy their arguments as given, with no
 * trimming or checking.
 */
package com.sylarix.claimsy.certaverif.dto.domain;

import java.io.Serializable;

/**
 * 被追偿辅助核实对象
 */
public class CISYCertaVerifRes_BercoveryDataDtoBase extends java.lang.Object implements Serializable {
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
     * 被追偿方的报案号
     */
    private String berecoveryReportNo = "";
    /**
     * 被追偿方保险公司条形码
     */
    private String caInsurerCode = "";
    /**
     * 回执记录入库状态：0代表没有结果，1代表有结果，2代表接口出错 
     */
    private String status = "";


    public String getBerecoveryReportNo() {
        return berecoveryReportNo;
    }


    public void setBerecoveryReportNo(String berecoveryReportNo) {
        this.berecoveryReportNo = berecoveryReportNo;
    }


    public String getCaInsurerCode() {
        return caInsurerCode;
    }


    public void setCaInsurerCode(String caInsurerCode) {
        this.caInsurerCode = caInsurerCode;
    }


    public String getStatus() {
        return status;
    }


    /**
     * Nothing checks the value against the documented codes 0, 1 and 2, so "3" or null is stored
     * as is.
     */
    public void setStatus(String status) {
        this.status = status;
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
}
