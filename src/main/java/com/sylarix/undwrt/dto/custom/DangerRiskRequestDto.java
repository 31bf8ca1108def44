package com.sylarix.undwrt.dto.custom;

import com.sylarix.reins.out.dto.domain.FhModulusDto;

/**
 * String fields start as empty strings and numbers start at zero.
 */
public class DangerRiskRequestDto extends FhModulusDto {

    /**
     * getter and setter methods for fielditemValue
     */
    public int getItemValue() {
        return itemValue;
    }

    public void setItemValue(int aValue) {
        itemValue = aValue;
    }

    //业务流水号
    private String businessNo = "";
    //业务类型
    private String businessType = "";
    //危险单元原因编号
    private String dangerNo = "";
    //给分
    private double score = 0;
    //新 风险评估专项加入一个页面录入的分值
    private int inputScore = 0;
    //风险评估专项项目录入值
    private int itemValue = 0;

    /**
     * getter and setter methods for fieldbusinessNo
     */
    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String aValue) {
        businessNo = aValue;
    }

    /**
     * getter and setter methods for fieldbusinessType
     */
    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String aValue) {
        businessType = aValue;
    }

    /**
     * getter and setter methods for fielddangerNo
     */
    public String getDangerNo() {
        return dangerNo;
    }

    public void setDangerNo(String aValue) {
        dangerNo = aValue;
    }

    /**
     * getter and setter methods for fieldinputScore
     */

    public int getInputScore() {
        return inputScore;
    }

    public void setInputScore(int aValue) {
        inputScore = aValue;
    }

    /**
     * getter and setter methods for fieldscore
     */
    public double getScore() {
        // Worked out on every call from inputScore and the inherited modulus, so a value given to
        // setScore is not what this returns. For example, inputScore 85 and modulus 30 give 25.5,
        // and dividing by 100.0 keeps the fraction.
        return (this.inputScore * this.getModulus()) / 100.0;
    }

    public void setScore(double aValue) {
        score = aValue;
    }

}
