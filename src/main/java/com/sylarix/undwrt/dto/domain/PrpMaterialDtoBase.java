/*
 * Carries fourteen fields as one mutable serializable bean: an int serialNO and thirteen strings,
 * among them businessNo, policyNo, the picture and file names, filePath, fileType and operateTime.
 * Every String setter stores StringUtils.rightTrim of its argument, and every getter returns its
 * field unchanged. All strings start empty and serialNO starts at zero, so an unfilled instance
 * returns no null.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class PrpMaterialDtoBase implements Serializable {
	/**
	 * Taken from the class name's hashCode, so the id changes if the class is renamed or moved to
	 * another package.
	 */
	private static final long serialVersionUID = PrpMaterialDtoBase.class.getName()
			.hashCode();
	
	/**
	 * 业务号
	 */
	private String businessNo = "";

	/**
	 * 序号
	 */
	private int serialNO = 0;

	/**
	 * 保单号
	 */
	private String policyNo = "";

	/**
	 * 照片种类
	 */
	private String typeCode = "";

	/**
	 * 图片名
	 */
	private String picName = "";

	/**
	 * 扫描件文件名
	 */
	private String sysFileName = "";

	/**
	 * 文件报文中文件名
	 */
	private String fileName = "";

	/**
	 * 扫描件路径
	 */
	private String filePath = "";

	/**
	 * 文件类型
	 */
	private String fileType = "";

	/**
	 * 描述
	 */
	private String description = "";

	/**
	 * 操作代码
	 */
	private String operatorCode = "";

	/**
	 * 操作名称
	 */
	private String operatorName = "";

	/**
	 * 操作时间
	 */
	private String operateTime = "";

	/**
	 * 标志位
	 */
	private String flag = "";
	
    public PrpMaterialDtoBase(){
    }
	
	public void setBusinessNo(String tmpBusinessNo){
		this.businessNo = StringUtils.rightTrim(tmpBusinessNo);
	}
	
	public String getBusinessNo(){
		return this.businessNo;	
	}
	
	public void setSerialNO(int tmpSerialNO){
		// Stored without checks; as an int it tops out at Integer.MAX_VALUE, unlike the long
		// serialNo in PrpCengageDtoBase.
		this.serialNO = tmpSerialNO;
	}
	
	public int getSerialNO(){
		return this.serialNO;	
	}
	
	public void setPolicyNo(String tmpPolicyNo){
		this.policyNo = StringUtils.rightTrim(tmpPolicyNo);
	}
	
	public String getPolicyNo(){
		return this.policyNo;	
	}
	
	public void setTypeCode(String tmpTypeCode){
		this.typeCode = StringUtils.rightTrim(tmpTypeCode);
	}
	
	public String getTypeCode(){
		return this.typeCode;	
	}
	
	public void setPicName(String tmpPicName){
		this.picName = StringUtils.rightTrim(tmpPicName);
	}
	
	public String getPicName(){
		return this.picName;	
	}
	
	public void setSysFileName(String tmpSysFileName){
		// sysFileName and fileName are separate fields; setting one never changes the other, so
		// callers must fill both when both are needed.
		this.sysFileName = StringUtils.rightTrim(tmpSysFileName);
	}
	
	public String getSysFileName(){
		return this.sysFileName;	
	}
	
	public void setFileName(String tmpFileName){
		this.fileName = StringUtils.rightTrim(tmpFileName);
	}
	
	public String getFileName(){
		return this.fileName;	
	}
	
	public void setFilePath(String tmpFilePath){
		// The path is kept apart from the file names, and nothing here joins path and name, so
		// callers build the full location themselves.
		this.filePath = StringUtils.rightTrim(tmpFilePath);
	}
	
	public String getFilePath(){
		return this.filePath;	
	}
	
	public void setFileType(String tmpFileType){
		this.fileType = StringUtils.rightTrim(tmpFileType);
	}
	
	public String getFileType(){
		return this.fileType;	
	}
	
	public void setDescription(String tmpDescription){
		this.description = StringUtils.rightTrim(tmpDescription);
	}
	
	public String getDescription(){
		return this.description;	
	}
	
	public void setOperatorCode(String tmpOperatorCode){
		this.operatorCode = StringUtils.rightTrim(tmpOperatorCode);
	}
	
	public String getOperatorCode(){
		return this.operatorCode;	
	}
	
	public void setOperatorName(String tmpOperatorName){
		this.operatorName = StringUtils.rightTrim(tmpOperatorName);
	}
	
	public String getOperatorName(){
		return this.operatorName;	
	}
	
	public void setOperateTime(String tmpOperateTime){
		// operateTime is plain text, not a DateTime, so no format is checked or parsed; whatever
		// rightTrim returns is kept as is.
		this.operateTime = StringUtils.rightTrim(tmpOperateTime);
	}
	
	public String getOperateTime(){
		return this.operateTime;	
	}
	
	public void setFlag(String tmpFlag){
		this.flag = StringUtils.rightTrim(tmpFlag);
	}
	
	public String getFlag(){
		return this.flag;	
	}	
}
