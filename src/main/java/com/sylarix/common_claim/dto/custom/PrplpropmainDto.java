/*
 * Extends the inherited base DTO with a task id, an organization code, two fee amounts kept as
 * strings and one as a double, and getCanZhi, which just returns the inherited getRivewlossrest
 * value.
 */
package com.sylarix.common_claim.dto.custom;

import java.io.Serializable;

public class PrplpropmainDto extends PrplpropmainDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;

	private String taskId = "";
	/**机构**/
	private String comCode = "";
	/**
	 * The Str fields hold amounts as text beside numeric fields; nothing here parses them or keeps
	 * them in step with a double, and both start as "".
	 */
	private String rivewlossallfeeStr = "";
	
    /**定损总金额**/
    private String lossallfeeStr = "";
	/**定损核定金额**/
	 private double rivewverilossfee = 0;
	
	/**标的车预计残值(置换对应车上的剩余残值)**/
	public double getCanZhi(){
		/**标的剩余残值**/
		return  getRivewlossrest();
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	
	public String getComCode() {
		return comCode;
	}

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getRivewlossallfeeStr() {
		return rivewlossallfeeStr;
	}
	
	public void setRivewlossallfeeStr(String rivewlossallfeeStr) {
		this.rivewlossallfeeStr = rivewlossallfeeStr;
	}
	public String getLossallfeeStr() {
		return lossallfeeStr;
	}

	public void setLossallfeeStr(String lossallfeeStr) {
		this.lossallfeeStr = lossallfeeStr;
	}
	public double getRivewverilossfee() {
		return rivewverilossfee;
	}

	public void setRivewverilossfee(double rivewverilossfee) {
		this.rivewverilossfee = rivewverilossfee;
	}
}
