/*
 * Holds two table-and-column name pairs, tableName/columnName and tableName1/columnName1, plus a
 * flag, as a serializable bean. All five fields default to empty strings. Every setter stores the
 * result of StringUtils.rightTrim on its argument, so a value read back may differ from the one
 * passed in.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class WfForeignKeyDtoBase implements Serializable {
    public WfForeignKeyDtoBase() {
    }
    private String tableName = "";
    private String columnName = "";
    /**
     * The suffixed pair is set and read independently of the first, and nothing here keeps the two
     * pairs consistent.
     */
    private String tableName1 = "";
    private String columnName1 = "";
    private String flag = "";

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

    public void setTableName1(String tableName1) {
        this.tableName1 = StringUtils.rightTrim(tableName1);
    }

    public String getTableName1() {
        return this.tableName1;
    }

    public void setColumnName1(String columnName1) {
        this.columnName1 = StringUtils.rightTrim(columnName1);
    }

    public String getColumnName1() {
        return this.columnName1;
    }

    public void setFlag(String flag) {
        this.flag = StringUtils.rightTrim(flag);
    }

    public String getFlag() {
        return this.flag;
    }
}
