/*
 * Carries the four PrpLctext values between tiers as a Serializable bean. Each String setter
 * stores whatever StringUtils.rightTrim returns for its argument. lineNo is stored as given. Until
 * a setter runs, strings read "" and lineNo reads 0.
 */
package com.sylarix.claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLctext data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpLctextDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String compensateNo = "";
	private String textType = "";
	/**
	 * There is no range check, so zero, negative and duplicate line numbers are all kept as
	 * passed.
	 */
	private int lineNo = 0;
	private String context = "";

	public void setCompensateNo(String compensateNo) {
		this.compensateNo = StringUtils.rightTrim(compensateNo);
	}

	public String getCompensateNo() {
		return compensateNo;
	}

	public void setTextType(String textType) {
		this.textType = StringUtils.rightTrim(textType);
	}

	public String getTextType() {
		return textType;
	}

	public void setLineNo(int lineNo) {
		this.lineNo = lineNo;
	}

	public int getLineNo() {
		return lineNo;
	}

	public void setContext(String context) {
		this.context = StringUtils.rightTrim(context);
	}

	public String getContext() {
		return context;
	}
}
