/*
 * Holds a hospital's name and certificate code as strings, both set to "" by the constructor so
 * the getters return non-null until a setter is passed null.
 */
package com.sylarix.common_claim.dto.domain;

/**
 * 医院信息参数
 * 
 */
public class CIHospitalInfoDataInDto {
	private String HospitalName;
	private String HospitalFactoryCertiCode;

	public CIHospitalInfoDataInDto() {
		HospitalName = "";
		HospitalFactoryCertiCode = "";
	}

	public String getHospitalName() {
		return HospitalName;
	}

	public void setHospitalName(String hospitalName) {
		HospitalName = hospitalName;
	}

	public String getHospitalFactoryCertiCode() {
		return HospitalFactoryCertiCode;
	}

	public void setHospitalFactoryCertiCode(String hospitalFactoryCertiCode) {
		HospitalFactoryCertiCode = hospitalFactoryCertiCode;
	}

}
