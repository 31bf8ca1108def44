/*
 * Holds one recovery-adjustment record on a claim as a serializable bean of string codes, times
 * and two double amounts. Each string setter passes its argument through StringUtils.rightTrim
 * before storing it, while the two amount setters store the value unchanged. Getters return the
 * stored fields directly with no conversion. Fields start as empty strings and zero, so a getter
 * on a field that was never set yields "" or 0. Nothing here checks format or range, and dates and
 * times are kept as plain strings in whatever form the caller supplies.
 */
package com.sylarix.newClaim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * Implements Serializable so instances can be written out and read back; all state sits in the
 * private string and double fields below.
 */
public class PrplrecoveryadjustmentDtoBase implements Serializable{
/**
 * Fixed at 1, so older serialized streams stay readable only while field changes remain
 * compatible; changing this value stops older streams from being read.
 */
private static final long serialVersionUID = 1L;
    /*
     * 追偿补录号
     * */
    private String recoveryno = "";

    /*
     * 理赔号
     * */
    private String claimno = "";

    /*
     * 追偿金额
     * */
    private double recoveryamount = 0;

    /*
     * 工本费
     * */
    private double chargeamount = 0;

    /*
     * 理算人代码
     * */
    private String handlercode = "";

    /*
     * 理算人名称
     * */
    private String handlername = "";

    /*
     * 险种编码
     * */
    private String riskcode = "";

    /*
     * 立案日期
     * */
    private String inputdate = "";

    /*
     * 提交时间
     * */
    private String submittime = "";

    /*
     * 核赔标志
     * */
    private String underwriteflag = "";

    /*
     * 追偿时间
     * */
    private String recoverytime = "";

    /*
     * 机构代码
     * */
    private String comcode = "";

    /*
     * 理赔部门代码
     * */
    private String handledept = "";

    /*
     * 核赔人
     * */
    private String underwritecode = "";

    /*
     * 核赔人名称
     * */
    private String underwritename = "";

    /*
     * 核赔日期
     * */
    private String underwritetime = "";

    /*
     * 币种
     * */
    private String currency = "";


    public void setRecoveryno(String recoveryno){
        // What a getter returns depends on StringUtils.rightTrim, so it may differ from the
        // setter's argument; compare stored values against the trimmed form of the input, not the
        // raw one.
        this.recoveryno = StringUtils.rightTrim(recoveryno);
    }

    public String getRecoveryno(){
        return recoveryno;
    }

    public void setClaimno(String claimno){
        this.claimno = StringUtils.rightTrim(claimno);
    }

    public String getClaimno(){
        return claimno;
    }

    /**
     * Stored as given with no rounding or sign check, so a negative or fractional amount passes
     * through unchanged.
     */
    public void setRecoveryamount(double recoveryamount){
        this.recoveryamount = recoveryamount;
    }

    public double getRecoveryamount(){
        return recoveryamount;
    }

    /**
     * Because the default is zero, an unset fee reads back as 0, the same as an explicit zero.
     */
    public void setChargeamount(double chargeamount){
        this.chargeamount = chargeamount;
    }

    public double getChargeamount(){
        return chargeamount;
    }

    public void setHandlercode(String handlercode){
        this.handlercode = StringUtils.rightTrim(handlercode);
    }

    public String getHandlercode(){
        return handlercode;
    }

    public void setHandlername(String handlername){
        this.handlername = StringUtils.rightTrim(handlername);
    }

    public String getHandlername(){
        return handlername;
    }

    public void setRiskcode(String riskcode){
        this.riskcode = StringUtils.rightTrim(riskcode);
    }

    public String getRiskcode(){
        return riskcode;
    }

    /**
     * The date is kept as text with no parsing here, so callers must order or compare dates
     * themselves.
     */
    public void setInputdate(String inputdate){
        this.inputdate = StringUtils.rightTrim(inputdate);
    }

    public String getInputdate(){
        return inputdate;
    }

    public void setSubmittime(String submittime){
        this.submittime = StringUtils.rightTrim(submittime);
    }

    public String getSubmittime(){
        return submittime;
    }

    public void setUnderwriteflag(String underwriteflag){
        this.underwriteflag = StringUtils.rightTrim(underwriteflag);
    }

    public String getUnderwriteflag(){
        return underwriteflag;
    }

    public void setRecoverytime(String recoverytime){
        this.recoverytime = StringUtils.rightTrim(recoverytime);
    }

    public String getRecoverytime(){
        return recoverytime;
    }

    public void setComcode(String comcode){
        this.comcode = StringUtils.rightTrim(comcode);
    }

    public String getComcode(){
        return comcode;
    }

    public void setHandledept(String handledept){
        this.handledept = StringUtils.rightTrim(handledept);
    }

    public String getHandledept(){
        return handledept;
    }

    public void setUnderwritecode(String underwritecode){
        this.underwritecode = StringUtils.rightTrim(underwritecode);
    }

    public String getUnderwritecode(){
        return underwritecode;
    }

    public void setUnderwritename(String underwritename){
        this.underwritename = StringUtils.rightTrim(underwritename);
    }

    public String getUnderwritename(){
        return underwritename;
    }

    public void setUnderwritetime(String underwritetime){
        this.underwritetime = StringUtils.rightTrim(underwritetime);
    }

    public String getUnderwritetime(){
        return underwritetime;
    }

    /**
     * The currency code sits apart from the amounts, which themselves carry no unit.
     */
    public void setCurrency(String currency){
        this.currency = StringUtils.rightTrim(currency);
    }

    public String getCurrency(){
        return currency;
    }


}
