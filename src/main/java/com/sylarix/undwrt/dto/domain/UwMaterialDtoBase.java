/*
 * Describes one stored material item as a serializable bean: business and flow references, file
 * names, path and type, a description, and who handled it and when. All twelve fields are Strings
 * that start as "", and every setter stores what StringUtils.rightTrim returns for its argument.
 * There is no behaviour beyond storage, so setters may be called in any order.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * UwMaterial data transfer object. This class is used to transfer data
 * between tiers.
 */
public class UwMaterialDtoBase
	implements Serializable {

	private String businessNo = "";
	private String flowID = "";
	private String packageID = "";
	/**
	 * sysFileName and fileName are separate fields with no link enforced between them, and
	 * filePath is stored as given without any joining or normalising.
	 */
	private String sysFileName = "";
	private String fileName = "";
	private String filePath = "";
	private String fileType = "";
	private String description = "";
	private String operatorCode = "";
	private String operatorName = "";
	/**
	 * The operation time is held as text rather than as a DateTime, so no parsing or format check
	 * happens here and it goes through StringUtils.rightTrim like any other String.
	 */
	private String operateTime = "";
	private String flag = "";

	public void setBusinessNo(String businessNo) {
		this.businessNo =StringUtils.rightTrim(businessNo);
	}
	public String getBusinessNo() {
		return businessNo;
	}
	public void setFlowID(String flowID) {
		this.flowID =StringUtils.rightTrim(flowID);
	}
	public String getFlowID() {
		return flowID;
	}
	public void setPackageID(String packageID) {
		this.packageID =StringUtils.rightTrim(packageID);
	}
	public String getPackageID() {
		return packageID;
	}
	public void setSysFileName(String sysFileName) {
		this.sysFileName =StringUtils.rightTrim(sysFileName);
	}
	public String getSysFileName() {
		return sysFileName;
	}
	public void setFileName(String fileName) {
		this.fileName =StringUtils.rightTrim(fileName);
	}
	public String getFileName() {
		return fileName;
	}
	public void setFilePath(String filePath) {
		this.filePath =StringUtils.rightTrim(filePath);
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFileType(String fileType) {
		this.fileType =StringUtils.rightTrim(fileType);
	}
	public String getFileType() {
		return fileType;
	}
	public void setDescription(String description) {
		this.description =StringUtils.rightTrim(description);
	}
	public String getDescription() {
		return description;
	}
	public void setOperatorCode(String operatorCode) {
		this.operatorCode =StringUtils.rightTrim(operatorCode);
	}
	public String getOperatorCode() {
		return operatorCode;
	}
	public void setOperatorName(String operatorName) {
		this.operatorName =StringUtils.rightTrim(operatorName);
	}
	public String getOperatorName() {
		return operatorName;
	}
	public void setOperateTime(String operateTime) {
		this.operateTime =StringUtils.rightTrim(operateTime);
	}
	public String getOperateTime() {
		return operateTime;
	}
	public void setFlag(String flag) {
		this.flag =StringUtils.rightTrim(flag);
	}
	public String getFlag() {
		return flag;
	}
 
}
