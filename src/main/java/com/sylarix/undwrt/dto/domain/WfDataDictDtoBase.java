/*
 * Holds one data-dictionary entry as eight String fields: a dictionary code, name and type,
 * together with a table name, column name, column description, data type and flag. Each setter
 * stores StringUtils.rightTrim of its argument. Each getter returns the stored value, which is ""
 * until a setter runs.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class WfDataDictDtoBase implements Serializable {
    //@Constructor
    public WfDataDictDtoBase() {
    }

    //@Field
    private String dictCode = "";

    /**
     * dictName and dictType are independent of dictCode; setting the code never fills them in.
     */
    private String dictName = "";

    private String dictType = "";

    /**
     * tableName and columnName are plain strings, and nothing here checks that they name an
     * existing table or column.
     */
    private String tableName = "";

    private String columnName = "";

    private String columnDesc = "";

    /**
     * dataType is free text; this class enforces no set of allowed type names.
     */
    private String dataType = "";

    private String flag = "";

    //@Method
    public void setDictCode(String dictCode) {
        this.dictCode = StringUtils.rightTrim(dictCode);
    }

    public String getDictCode() {
        return this.dictCode;
    }

    public void setDictName(String dictName) {
        this.dictName = StringUtils.rightTrim(dictName);
    }

    public String getDictName() {
        return this.dictName;
    }

    public void setDictType(String dictType) {
        this.dictType = StringUtils.rightTrim(dictType);
    }

    public String getDictType() {
        return this.dictType;
    }

    public void setTableName(String tableName) {
        this.tableName = StringUtils.rightTrim(tableName);
    }

    public String getTableName() {
        return this.tableName;
    }

    public void setColumnName(String columnName) {
        this.columnName = StringUtils.rightTrim(columnName);
    }

    public String getColumnName() {
        return this.columnName;
    }

    public void setColumnDesc(String columnDesc) {
        this.columnDesc = StringUtils.rightTrim(columnDesc);
    }

    public String getColumnDesc() {
        return this.columnDesc;
    }

    public void setDataType(String dataType) {
        this.dataType = StringUtils.rightTrim(dataType);
    }

    public String getDataType() {
        return this.dataType;
    }

    public void setFlag(String flag) {
        this.flag = StringUtils.rightTrim(flag);
    }

    public String getFlag() {
        return this.flag;
    }

}
