/*
 * Holds one condition row of a flow model: the model, path, condition and serial numbers that
 * place it, the database, table, column and operator it names, the value it compares, and its
 * config, status, company, key, description, flag and data type codes. String fields start as ""
 * and are stored through StringUtils.rightTrim; int fields start at 0 and are stored as given.
 * Nothing here evaluates the condition or checks that the operator or data type is known; the
 * values are only carried.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * SWfCondition data transfer object. This class is used to transfer data
 * between tiers.
 */
public class SWfConditionDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;

	private String configText = "";
	/**
	 * The value is always kept as a String whatever dataType says; no parsing happens here, so a
	 * numeric or date comparison must convert it first.
	 */
	private String value = "";
	private String configType = "";
	private String columnName = "";
	private String operator = "";
	private String tableName = "";
	private String dBName = "";
	/**
	 * No number is checked for range or uniqueness, and the class does not override equals or
	 * hashCode, so two instances with the same modelNo, pathNo and conditionNo are unequal and
	 * both stay in a HashSet.
	 */
	private int modelNo = 0;
	private int pathNo = 0;
	private int conditionNo = 0;
	private int serialNo = 0;
	private String validStatus = "";
	private String comCode = "";
	private String businessKey = "";
	private String columnDesc = "";
	private String flag = "";
	private String dataType = "";

	public void setConfigText(String configText) {
		this.configText = StringUtils.rightTrim(configText);
	}

	public String getConfigText() {
		return configText;
	}

	public void setValue(String value) {
		this.value = StringUtils.rightTrim(value);
	}

	public String getValue() {
		return value;
	}

	public void setConfigType(String configType) {
		this.configType = StringUtils.rightTrim(configType);
	}

	public String getConfigType() {
		return configType;
	}

	public void setColumnName(String columnName) {
		this.columnName = StringUtils.rightTrim(columnName);
	}

	public String getColumnName() {
		return columnName;
	}

	public void setOperator(String operator) {
		this.operator = StringUtils.rightTrim(operator);
	}

	public String getOperator() {
		return operator;
	}

	public void setTableName(String tableName) {
		this.tableName = StringUtils.rightTrim(tableName);
	}

	public String getTableName() {
		return tableName;
	}

	/**
	 * Under JavaBeans naming, getDBName and setDBName form the property "DBName", not "dBName",
	 * because Introspector leaves a name whose first two letters are capitals unchanged; binding
	 * by property name must use that form.
	 */
	public void setDBName(String dBName) {
		this.dBName = StringUtils.rightTrim(dBName);
	}

	public String getDBName() {
		return dBName;
	}

	public void setModelNo(int modelNo) {
		this.modelNo = modelNo;
	}

	public int getModelNo() {
		return modelNo;
	}

	public void setPathNo(int pathNo) {
		this.pathNo = pathNo;
	}

	public int getPathNo() {
		return pathNo;
	}

	public void setConditionNo(int conditionNo) {
		this.conditionNo = conditionNo;
	}

	public int getConditionNo() {
		return conditionNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setValidStatus(String validStatus) {
		this.validStatus = StringUtils.rightTrim(validStatus);
	}

	public String getValidStatus() {
		return validStatus;
	}

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = StringUtils.rightTrim(businessKey);
	}

	public String getBusinessKey() {
		return businessKey;
	}

	public void setColumnDesc(String columnDesc) {
		this.columnDesc = StringUtils.rightTrim(columnDesc);
	}

	public String getColumnDesc() {
		return columnDesc;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	public void setDataType(String dataType) {
		this.dataType = StringUtils.rightTrim(dataType);
	}

	public String getDataType() {
		return dataType;
	}
}
