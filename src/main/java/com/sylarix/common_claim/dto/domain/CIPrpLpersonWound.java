/*
 * Serializable holder for one injury entry that pairs an injury part text and an injury level code
 * with the int numbers serialNo and praentSerialNo, which default to 0. Both strings default to
 * empty.
 */
package com.sylarix.common_claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class CIPrpLpersonWound implements Serializable {
	  private static final long serialVersionUID = 1L;
	  private String  injuryPart       ="";           //受伤部位的中文描述,
	  private String  injuryLevelCode  ="";          //伤残等级
	  private int serialNo = 0;
	  private int praentSerialNo = 0;
	  
	  public int getSerialNo(){
		    return serialNo;
	  }

	  public void setSerialNo(int serialNo) {
		    this.serialNo = serialNo;
	  }

	  public int getPraentSerialNo() {
		    return praentSerialNo;
	  }

	  public void setPraentSerialNo(int praentSerialNo) {
		    this.praentSerialNo = praentSerialNo;
	  }
	  
	  /**
	   * Unlike setInjuryLevelCode, stores the argument after passing it through
	   * StringUtils.rightTrim, not the argument itself.
	   */
	  public void setInjuryPart(String injuryPart){
	    this.injuryPart = StringUtils.rightTrim(injuryPart);
	  }

	  public String getInjuryPart(){
	    return injuryPart;
	  }

	  public String getInjuryLevelCode() {
		return injuryLevelCode;
	  }

	  public void setInjuryLevelCode(String injuryLevelCode) {
		this.injuryLevelCode = injuryLevelCode;
	  }
}
