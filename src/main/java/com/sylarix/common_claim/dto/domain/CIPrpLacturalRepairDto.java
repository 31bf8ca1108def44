/*
 * Holds a repair organisation name with two int numbers, serialNo and praentSerialNo; the
 * constructor sets the name to "" and both numbers to 0. It is Serializable with a fixed version
 * id.
 */
package com.sylarix.common_claim.dto.domain;

import java.io.Serializable;

/**
 * 目前用到的定损修理厂
 *
 *
 */

public class CIPrpLacturalRepairDto implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 字段 修理厂名称
     */
    private String acturalRepairOrg;// String

    /**
     * 字段 序列号
     */
    private int serialNo;

    /**
     * 字段 父序列号
     */
    private int praentSerialNo;

    /**
     * 构造函数，将交换类的属性初始化
     */
    public CIPrpLacturalRepairDto() {
        acturalRepairOrg = "";// String
        // 0 is also the initial value, so an unset number cannot be told apart from a real 0.
        serialNo = 0;
        praentSerialNo = 0;
    }

    public String getActuralRepairOrg() {
        return acturalRepairOrg;
    }

    public void setActuralRepairOrg(String acturalRepairOrg) {
        this.acturalRepairOrg = acturalRepairOrg;
    }

    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public int getPraentSerialNo() {
        return praentSerialNo;
    }

    public void setPraentSerialNo(int praentSerialNo) {
        this.praentSerialNo = praentSerialNo;
    }
}
