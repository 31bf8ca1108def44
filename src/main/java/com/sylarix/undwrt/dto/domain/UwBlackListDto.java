package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * UwBlackList data transfer object. This class is used to transfer data
 * between tiers.
 */
public class UwBlackListDto extends com.sylarix.undwrt.dto.domain.UwBlackListDtoBase
	implements Serializable {
	
	/**
	 * Starts as the empty string, so a DTO that never had the flag set still returns a non-null
	 * value to its caller.
	 */
	private  String operateFlag = "";

	/**
	 * Trailing blanks are stripped on the way in, so a flag read from a fixed-width column
	 * compares equal to its trimmed literal.
	 */
	public void setOperateFlag(String operateFlag) {
		this.operateFlag =StringUtils.rightTrim(operateFlag);
	}
	public String getOperateFlag() {
		return operateFlag;
	}

}
