/*
 * Holds one detail entry as a serializable bean with the same four fields as WfPackageDtoBase:
 * packageID, detailNo, detailContent and flag. The three String fields start empty and go through
 * StringUtils.rightTrim when set. detailNo starts at zero and is stored unchanged. Because the
 * field names and types match, one bean can be copied into the other by pairing their getters and
 * setters.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class WfPackageHisDtoBase
        implements Serializable {
    private String packageID = "";
    /**
     * Stored with no range check, so zero or a negative number is kept as given.
     */
    private int detailNo = 0;
    private String detailContent = "";
    private String flag = "";

    public WfPackageHisDtoBase() {}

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
