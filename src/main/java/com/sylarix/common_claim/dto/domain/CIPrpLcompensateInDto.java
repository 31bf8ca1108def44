/*
 * Carries one compensation of a request: its number, amounts, approval result and end date as
 * strings, plus two lists of loss lines and recovery or payment lines. String setters go through
 * StringUtils.rightTrim, while the list setters store the reference they are given.
 */
package com.sylarix.common_claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A compensation of a platform compensation request: its amounts, the approval notions and
 * date, the loss lines and the recoveries.
 */
public class CIPrpLcompensateInDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String compensateNo = "";
	/**
	 * Amounts are text, not numbers, so summing them is up to the caller; an unset amount is an
	 * empty string, which Double.parseDouble rejects with a NumberFormatException.
	 */
	private String sumNoDutyFee = "";
	private String sumThisPaid = "";
	private String result = "";
	/**
	 * The date is kept as text in whatever form the sender supplies; nothing here parses or checks
	 * it.
	 */
	private String underWriteEndDate = "";
	/**
	 * Both lists start empty rather than null, so a compensation without loss or recovery lines
	 * iterates cleanly, and the getters return the live lists for adding lines.
	 */
	private ArrayList<CIPrpLlossDto> ciPrpLlossDtoList = new ArrayList<CIPrpLlossDto>();
	private ArrayList<CIPrpLrecoveryOrPayDto> ciPrpLrecoveryOrPayDtoList = new ArrayList<CIPrpLrecoveryOrPayDto>();

	public void setCompensateNo(String compensateNo) {
		this.compensateNo = StringUtils.rightTrim(compensateNo);
	}

	public String getCompensateNo() {
		return compensateNo;
	}

	public void setSumNoDutyFee(String sumNoDutyFee) {
		this.sumNoDutyFee = StringUtils.rightTrim(sumNoDutyFee);
	}

	public String getSumNoDutyFee() {
		return sumNoDutyFee;
	}

	public void setSumThisPaid(String sumThisPaid) {
		this.sumThisPaid = StringUtils.rightTrim(sumThisPaid);
	}

	public String getSumThisPaid() {
		return sumThisPaid;
	}

	public void setResult(String result) {
		this.result = StringUtils.rightTrim(result);
	}

	public String getResult() {
		return result;
	}

	public void setUnderWriteEndDate(String underWriteEndDate) {
		this.underWriteEndDate = StringUtils.rightTrim(underWriteEndDate);
	}

	public String getUnderWriteEndDate() {
		return underWriteEndDate;
	}

	public void setCiPrpLlossDtoList(ArrayList<CIPrpLlossDto> ciPrpLlossDtoList) {
		this.ciPrpLlossDtoList = ciPrpLlossDtoList;
	}

	public ArrayList<CIPrpLlossDto> getCiPrpLlossDtoList() {
		return ciPrpLlossDtoList;
	}

	public void setCiPrpLrecoveryOrPayDtoList(ArrayList<CIPrpLrecoveryOrPayDto> ciPrpLrecoveryOrPayDtoList) {
		this.ciPrpLrecoveryOrPayDtoList = ciPrpLrecoveryOrPayDtoList;
	}

	public ArrayList<CIPrpLrecoveryOrPayDto> getCiPrpLrecoveryOrPayDtoList() {
		return ciPrpLrecoveryOrPayDtoList;
	}
}
