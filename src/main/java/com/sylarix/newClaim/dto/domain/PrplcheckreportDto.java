/*
 * Adds a reportValueName field, which starts as "" and is stored untrimmed, to the check-report
 * fields inherited from PrplcheckreportDtoBase.
 */
package com.sylarix.newClaim.dto.domain;

import java.io.Serializable;

public class PrplcheckreportDto extends PrplcheckreportDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;

	private String reportValueName = "";

	public PrplcheckreportDto(){
		super();
	}

	public String getReportValueName() {
		return reportValueName;
	}

	public void setReportValueName(String reportValueName) {
		this.reportValueName = reportValueName;
	}
}
