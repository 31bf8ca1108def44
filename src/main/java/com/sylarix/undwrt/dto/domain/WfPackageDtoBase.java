/*
 * Holds one detail entry as a serializable bean of four fields: packageID, detailNo, detailContent
 * and flag. The three String fields start empty and go through StringUtils.rightTrim when set.
 * detailNo starts at zero and is stored as given. It has the same fields and accessors as
 * WfPackageHisDtoBase, so a value can be copied between the two one getter and setter pair at a
 * time.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class WfPackageDtoBase
        implements Serializable {
    private String packageID = "";
    /**
     * No range check, so zero, negative and repeated numbers are all stored as given.
     */
    private int detailNo = 0;
    private String detailContent = "";
    private String flag = "";

    public WfPackageDtoBase() {}

    public void setPackageID(String packageID) {
        this.packageID = StringUtils.rightTrim(packageID);
    }

    public String getPackageID() {
        return packageID;
    }

    public void setDetailNo(int detailNo) {
        this.detailNo = detailNo;
    }

    public int getDetailNo() {
        return detailNo;
    }

    public void setDetailContent(String detailContent) {
        this.detailContent = StringUtils.rightTrim(detailContent);
    }

    public String getDetailContent() {
        return detailContent;
    }

    public void setFlag(String flag) {
        this.flag = StringUtils.rightTrim(flag);
    }

    public String getFlag() {
        return flag;
    }
}
