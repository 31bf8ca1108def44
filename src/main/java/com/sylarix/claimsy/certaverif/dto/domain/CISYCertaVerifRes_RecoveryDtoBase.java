/*
 * Holds one recovery record: claim id, serial number, report number, insurer code and receipt
 * status. It has the same fields and accessors as CISYCertaVerifRes_BercoveryDataDtoBase but is a
 * separate type. Fields start as empty strings and zero, and setters store their arguments as
 * given, so null or untrimmed values pass straight through.
 */
package com.sylarix.claimsy.certaverif.dto.domain;

import java.io.Serializable;

/**
 * 追偿辅助核实对象
 */
public class CISYCertaVerifRes_RecoveryDtoBase extends java.lang.Object implements Serializable {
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
     * 报案号
     */
    private String berecoveryReportNo = "";
    /**
     * 保险公司代码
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
     * Accepts any string, so a receipt status outside 0, 1 and 2 is stored without complaint.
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
