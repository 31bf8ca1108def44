/*
 * Carries a business number, a business type, a sum insured and a premium as one serializable
 * value. Each getter returns exactly what the matching setter last stored, with no validation or
 * conversion.
 */
package com.sylarix.undwrt.dto.custom;

import java.io.Serializable;

/**
 * 保额与保费
 */
public class CommonAmountAndPremiumDto implements Serializable {

    /**
     * Derived from the hash of the fully qualified class name, so moving or renaming the class
     * changes the ID and previously serialized instances no longer deserialize.
     */
    private static final long serialVersionUID = CommonAmountAndPremiumDto.class.getName().hashCode();

    /**
     * 作业号
     */
    private String bussinessNo = "";

    /**
     * 作业类型
     */
    private String bussinessType = "";

    /**
     * 保额
     */
    private double Amount = 0.0D;
    /**
     * 保费
     */
    private double Premium = 0.0D;

    public CommonAmountAndPremiumDto() {
    }

    /**
     * 保额
     */
    public double getAmount() {
        return Amount;
    }

    /**
     * 保额
     */
    public void setAmount(double amount) {
        // Assigns the capitalized field without this because the lowercase parameter does not
        // shadow it.
        Amount = amount;
    }

    /**
     * 作业号BussinessNo
     */
    public String getBussinessNo() {
        return this.bussinessNo;
    }

    /**
     * 作业号BussinessNo
     */
    public void setBussinessNo(String bussinessNo) {
        this.bussinessNo = bussinessNo;
    }

    /**
     * 作业类型BussinessType
     */
    public String getBussinessType() {
        return this.bussinessType;
    }

    /**
     * 作业类型BussinessType
     */
    public void setBussinessType(String bussinessType) {
        this.bussinessType = bussinessType;
    }

    public double getPremium() {
        return Premium;
    }

    public void setPremium(double premium) {
        this.Premium = premium;
    }
}
