/*
 * Holds an injury identification name and certificate code as two strings, both starting as "" so
 * the getters return non-null until a setter is passed null.
 */
package com.sylarix.common_claim.dto.domain;

public class CIInjuryIdentifyInfoDataInDto {
	private String InjuryIdentifyName;
	private String InjuryIdentifyCertiCode;

	public CIInjuryIdentifyInfoDataInDto() {
		InjuryIdentifyName = "";
		InjuryIdentifyCertiCode = "";
	}

	public String getInjuryIdentifyName() {
		return InjuryIdentifyName;
	}

	public void setInjuryIdentifyName(String injuryIdentifyName) {
		InjuryIdentifyName = injuryIdentifyName;
	}

	public String getInjuryIdentifyCertiCode() {
		return InjuryIdentifyCertiCode;
	}

	public void setInjuryIdentifyCertiCode(String injuryIdentifyCertiCode) {
		InjuryIdentifyCertiCode = injuryIdentifyCertiCode;
	}

}
