/*
 * Pairs a business number with a risk or liability serial number as a serializable value; both
 * start as the empty string and the setters store their input unchanged.
 */
package com.sylarix.undwrt.dto.custom;

import java.io.Serializable;

/**
 * 业务号码与险种或责任序号
 */
public class CommonDangerUnitSerialNoDto implements Serializable {

    /**
     * Tied to the class name hash, so a package move or rename breaks reading previously
     * serialized copies.
     */
    private static final long serialVersionUID = CommonDangerUnitSerialNoDto.class.getName().hashCode();

    /**
     * 业务操作号码
     */
    private String businessNo = "";

    /**
     * 险种或责任序号
     */
    private String dangerNo = "";

    public CommonDangerUnitSerialNoDto() {
    }

    /**
     * 业务操作号码BusinessNo
     */
    public String getBusinessNo() {
        return this.businessNo;
    }

    /**
     * 业务操作号码BusinessNo
     */
    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    /**
     * 险种或责任序号
     */
    public String getDangerNo() {
        return this.dangerNo;
    }

    /**
     * 险种或责任序号
     */
    public void setDangerNo(String dangerNo) {
        this.dangerNo = dangerNo;
    }

}
