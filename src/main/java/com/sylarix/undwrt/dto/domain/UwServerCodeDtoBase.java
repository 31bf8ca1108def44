/*
 * Holds five String fields in a serializable bean. Each setter stores StringUtils.rightTrim of its
 * argument, and each getter returns the stored value, which is "" until that field's setter runs.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class UwServerCodeDtoBase implements Serializable {
    //@Constructor
    public UwServerCodeDtoBase() {
    }

    //@Field
    private String comCode = "";

    /**
     * JavaBeans introspection derives the property names DBType and DBName from these accessors,
     * not dBType and dBName, because the first two letters after get and set are both upper case.
     */
    private String dBType = "";

    private String serverName = "";

    private String dBName = "";

    private String flag = "";

    //@Method
    public void setComCode(String comCode) {
        this.comCode = StringUtils.rightTrim(comCode);
    }

    public String getComCode() {
        return this.comCode;
    }

    public void setDBType(String dBType) {
        this.dBType = StringUtils.rightTrim(dBType);
    }

    public String getDBType() {
        return this.dBType;
    }

    public void setServerName(String serverName) {
        this.serverName = StringUtils.rightTrim(serverName);
    }

    public String getServerName() {
        return this.serverName;
    }

    public void setDBName(String dBName) {
        this.dBName = StringUtils.rightTrim(dBName);
    }

    public String getDBName() {
        return this.dBName;
    }

    public void setFlag(String flag) {
        this.flag = StringUtils.rightTrim(flag);
    }

    public String getFlag() {
        return this.flag;
    }

}
