/*
 * Extends PrpCdangerMainItemDtoBase with className and riskName, which sit alongside the base's
 * classCode and riskCode. All other item columns and their accessors live in the base class. This
 * is the type that BLPrpCdangerMainItemAction.update takes. Both new setters trim with
 * StringUtils.rightTrim, as the base's setters do.
 */
package com.sylarix.reins.out.mergeDanger.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpCdangerMainItem data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpCdangerMainItemDto extends PrpCdangerMainItemDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;

	private String className = "";
	private String riskName = "";

	public void setClassName(String className) {
		this.className = StringUtils.rightTrim(className);
	}

	public String getClassName() {
		return className;
	}

	public void setRiskName(String riskName) {
		this.riskName = StringUtils.rightTrim(riskName);
	}

	public String getRiskName() {
		return riskName;
	}
}
