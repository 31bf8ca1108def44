package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * UwGreyList data transfer object. This class is used to transfer data
 * between tiers.
 */
public class UwGreyListDto extends com.sylarix.undwrt.dto.domain.UwGreyListDtoBase
	implements Serializable {
	
	/**
	 * Empty by default, so callers get "" and not null when no operation flag was ever set.
	 */
	private  String operateFlag = "";

	/**
	 * Trailing blanks are removed before storing, which keeps flag comparisons from failing on
	 * padding.
	 */
	public void setOperateFlag(String operateFlag) {
		this.operateFlag =StringUtils.rightTrim(operateFlag);
	}
	public String getOperateFlag() {
		return operateFlag;
	}

}
