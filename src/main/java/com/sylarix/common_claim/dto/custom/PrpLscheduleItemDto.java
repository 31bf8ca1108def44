/*
 * Extends the schedule item base with a policy number, an insured name, an underwriting company
 * name, a damage area code, an operator name, a registration extension record, paging data and a
 * collection of schedule items. String fields start as empty strings and object fields as null, so
 * an unset string reads back as "" rather than null. The operator name is the only value changed
 * before it is stored; every other setter keeps its argument as given.
 */
package com.sylarix.common_claim.dto.custom;

import com.sylarix.claim.dto.custom.TurnPageDto;
import com.sylarix.claim.dto.domain.PrpLregistExtDto;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;
import java.util.Collection;

public class PrpLscheduleItemDto extends PrpLscheduleItemDtoBase implements Serializable {
    private String operatorName = "";
    /**
     * Raw collection with no element type and no default, so it stays null until
     * setScheduleItemList is called.
     */
    private Collection scheduleItemList;
    /**
     * Package-private, unlike the other fields, so classes in this package can read or replace it
     * without going through the accessors.
     */
    TurnPageDto turnPageDto = null;
    private PrpLregistExtDto prpLregistExtDto = null;
    private String damageAreaCode = "";
    private String policyNo = "";
    private String insuredName = "";
    private String comCName = "";

    public PrpLscheduleItemDto() {
    }

    public TurnPageDto getTurnPageDto() {
        return turnPageDto;
    }

    public void setTurnPageDto(TurnPageDto turnPageDto) {
        this.turnPageDto = turnPageDto;
    }

    public void setScheduleItemList(Collection scheduleItemList) {
        this.scheduleItemList = scheduleItemList;
    }


    public Collection getScheduleItemList() {
        return scheduleItemList;
    }

    /**
     * 对操作人员姓名进行无尾空格处理
     * @param operatorName 操作人员姓名
     */
    public void setOperatorName(String operatorName) {
        this.operatorName = StringUtils.rightTrim(operatorName);
    }

    public String getOperatorName() {
        return operatorName;
    }

    public PrpLregistExtDto getPrpLregistExtDto() {
        return prpLregistExtDto;
    }

    public void setPrpLregistExtDto(PrpLregistExtDto prpLregistExtDto) {
        this.prpLregistExtDto = prpLregistExtDto;
    }

    public String getDamageAreaCode() {
        return damageAreaCode;
    }

    public void setDamageAreaCode(String damageAreaCode) {
        this.damageAreaCode = damageAreaCode;
    }
    //保单号
    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }
    //被保险人
    public String getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }
    //承保公司
    public String getComCName() {
        return comCName;
    }

    public void setComCName(String comCName) {
        this.comCName = comCName;
    }
}
