/*
 * Extends the item DTO base with a certificate description and two result collections,
 * reinsSimulateResult and reinsSimulateResultPre. certiDesc starts as an empty string, while both
 * collections start null, so code reading a collection before its setter runs must handle null.
 */
package com.sylarix.mergeDanger.dto.custom;

import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainItemDtoBase;

import java.util.Collection;

public class ReinsSimulateResultDto extends PrpCdangerMainItemDtoBase {

	private String certiDesc = "";
	
	private Collection reinsSimulateResult = null;
	
	private Collection reinsSimulateResultPre = null;

	public Collection getReinsSimulateResult() {
		return reinsSimulateResult;
	}

	public void setReinsSimulateResult(Collection reinsSimulateResult) {
		this.reinsSimulateResult = reinsSimulateResult;
	}

	public Collection getReinsSimulateResultPre() {
		return reinsSimulateResultPre;
	}

	public void setReinsSimulateResultPre(Collection reinsSimulateResultPre) {
		this.reinsSimulateResultPre = reinsSimulateResultPre;
	}

	public String getCertiDesc() {
		return certiDesc;
	}

	public void setCertiDesc(String certiDesc) {
		this.certiDesc = certiDesc;
	}
	
}
