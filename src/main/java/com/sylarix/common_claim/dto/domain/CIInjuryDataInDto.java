/*
 * Holds one injury's body part and level code as strings; the constructor sets both to "", and the
 * setters store any value unchecked.
 */
package com.sylarix.common_claim.dto.domain;

/**
 * 人伤
 * 
 */
public class CIInjuryDataInDto {
	private String InjuryPart;
	private String InjuryLevelCode;

	public CIInjuryDataInDto() {
		InjuryPart = "";
		InjuryLevelCode = "";
	}

	public String getInjuryPart() {
		return InjuryPart;
	}

	public void setInjuryPart(String injuryPart) {
		InjuryPart = injuryPart;
	}

	public String getInjuryLevelCode() {
		return InjuryLevelCode;
	}

	public void setInjuryLevelCode(String injuryLevelCode) {
		InjuryLevelCode = injuryLevelCode;
	}

}
