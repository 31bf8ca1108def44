/*
 * Holds one red-list record as a serializable bean made of an int key, nine String fields and one
 * DateTime. Every String setter stores the result of StringUtils.rightTrim on its argument. The
 * int and DateTime setters store their argument unchanged. Fields start as "", 0 or a freshly
 * built DateTime, so a getter called before any setter returns that default rather than null.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class UwRedListDtoBase implements Serializable {
    //@Constructor
    public UwRedListDtoBase() {
    }

    //@Field
    private int redlistNo = 0;

    /**
     * The String fields below are private and written only through setters that apply
     * StringUtils.rightTrim, so their "" defaults remain until a setter runs.
     */
    private String insuredCode = "";

    private String insuredName = "";

    private String identifyNumber = "";

    private String redlistlevel = "";

    private String makeCom = "";

    private String operatorCode = "";

    /**
     * Unlike the strings, the DateTime is kept by reference: setInputDate stores the caller's own
     * object, so if that object is mutable, later changes to it show through getInputDate.
     */
    private DateTime inputDate = new DateTime();

    private String phoneNumber = "";

    private String remark = "";

    private String flag = "";

    //@Method
    public void setRedlistNo(int redlistNo) {
        // There is no range check, so any int is accepted, including 0 or a negative number.
        this.redlistNo = redlistNo;
    }

    public int getRedlistNo() {
        return this.redlistNo;
    }

    public void setInsuredCode(String insuredCode) {
        this.insuredCode = StringUtils.rightTrim(insuredCode);
    }

    public String getInsuredCode() {
        return this.insuredCode;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = StringUtils.rightTrim(insuredName);
    }

    public String getInsuredName() {
        return this.insuredName;
    }

    public void setIdentifyNumber(String identifyNumber) {
        this.identifyNumber = StringUtils.rightTrim(identifyNumber);
    }

    public String getIdentifyNumber() {
        return this.identifyNumber;
    }

    public void setRedlistlevel(String redlistlevel) {
        this.redlistlevel = StringUtils.rightTrim(redlistlevel);
    }

    public String getRedlistlevel() {
        return this.redlistlevel;
    }

    public void setMakeCom(String makeCom) {
        this.makeCom = StringUtils.rightTrim(makeCom);
    }

    public String getMakeCom() {
        return this.makeCom;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = StringUtils.rightTrim(operatorCode);
    }

    public String getOperatorCode() {
        return this.operatorCode;
    }

    public void setInputDate(DateTime inputDate) {
        this.inputDate = inputDate;
    }

    public DateTime getInputDate() {
        return this.inputDate;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = StringUtils.rightTrim(phoneNumber);
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setRemark(String remark) {
        this.remark = StringUtils.rightTrim(remark);
    }

    public String getRemark() {
        return this.remark;
    }

    public void setFlag(String flag) {
        this.flag = StringUtils.rightTrim(flag);
    }

    public String getFlag() {
        return this.flag;
    }

}
