/*
 * Holds one subrogation record as plain fields: a document number, a contact name, an int
 * serialNo, vehicle identifiers, two insurer code and area pairs prefixed Ca and Ia, plus flag and
 * berecoveryReportNo. Each string starts empty and serialNo starts at 0. The setters store their
 * arguments unchanged, with no trimming, null check or format check, so whatever text a caller
 * supplies for plate, VIN or insurer codes is returned as is.
 */
package com.sylarix.common_claim.dto.domain;

public class CIPrpLsubrogationDto {
	
	private String businessNo = "";//单证号码
	/**
	 * Several fields use capitalized names, among them LinkerName, LicensePlateNo, VIN and the
	 * insurer fields; their setters assign without this because the lowercase parameters do not
	 * shadow them.
	 */
	private String LinkerName = "";//联系人名称
	private int  serialNo =0;//序号
	private String LicensePlateNo="";//车牌照号码
	private String LicensePlateType="";//号牌种类
	/**
	 * Reached through getVIN and setVIN, whose parameter is named vin.
	 */
	private String VIN="";//车辆识别码
	private String EngineNo="";//发动机号
	private String CaInsurerCode="";//垫付方保险公司代码
	private String CaInsurerArea="";//垫付区域机构代码
	private String IaInsurerCode="";//追偿方保险公司代码
	private String IaInsurerArea="";//追偿区域机构代码
	private String flag="";//扣赔
	/**
	 * Has no inline description; it is empty until setBerecoveryReportNo stores a value.
	 */
	private String berecoveryReportNo ="";
	
	public String getBusinessNo() {
		return businessNo;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}

	public String getLinkerName() {
		return LinkerName;
	}

	public void setLinkerName(String linkerName) {
		LinkerName = linkerName;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}
	public String getLicensePlateNo() {
		return LicensePlateNo;
	}

	public void setLicensePlateNo(String licensePlateNo) {
		LicensePlateNo = licensePlateNo;
	}

	public String getLicensePlateType() {
		return LicensePlateType;
	}

	public void setLicensePlateType(String licensePlateType) {
		LicensePlateType = licensePlateType;
	}

	public String getVIN() {
		return VIN;
	}

	public void setVIN(String vin) {
		VIN = vin;
	}

	public String getEngineNo() {
		return EngineNo;
	}

	public void setEngineNo(String engineNo) {
		EngineNo = engineNo;
	}

	public String getCaInsurerCode() {
		return CaInsurerCode;
	}

	public void setCaInsurerCode(String caInsurerCode) {
		CaInsurerCode = caInsurerCode;
	}

	public String getCaInsurerArea() {
		return CaInsurerArea;
	}

	public void setCaInsurerArea(String caInsurerArea) {
		CaInsurerArea = caInsurerArea;
	}

	public String getIaInsurerCode() {
		return IaInsurerCode;
	}

	public void setIaInsurerCode(String iaInsurerCode) {
		IaInsurerCode = iaInsurerCode;
	}

	public String getIaInsurerArea() {
		return IaInsurerArea;
	}

	public void setIaInsurerArea(String iaInsurerArea) {
		IaInsurerArea = iaInsurerArea;
	}
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
	/**
	 * @return the berecoveryReportNo
	 */
	public String getBerecoveryReportNo() {
		return berecoveryReportNo;
	}

	/**
	 * @param berecoveryReportNo the berecoveryReportNo to set
	 */
	public void setBerecoveryReportNo(String berecoveryReportNo) {
		this.berecoveryReportNo = berecoveryReportNo;
	}
}
