package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpPtext in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpPtextSchema implements Serializable {
	/**
	 * The fixed value keeps older serialized rows readable. Fields missing from an old stream come
	 * back null rather than "".
	 */
	private static final long serialVersionUID = 1L;

	private String endorseNo = "";
	/**
	 * lineNo is text, so sorting rows by it as strings puts "10" before "2". Convert it to a
	 * number before ordering lines.
	 */
	private String lineNo = "";
	/**
	 * endorseText is held whole as given. Nothing here splits it or limits its length.
	 */
	private String endorseText = "";
	private String flag = "";
	private String policyNo = "";

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = endorseNo;
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setLineNo(String lineNo) {
		this.lineNo = lineNo;
	}

	public String getLineNo() {
		return lineNo;
	}

	public void setEndorseText(String endorseText) {
		this.endorseText = endorseText;
	}

	public String getEndorseText() {
		return endorseText;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}
}
