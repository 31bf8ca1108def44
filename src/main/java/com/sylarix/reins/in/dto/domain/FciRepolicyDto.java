/*
 * Holds an FciRepolicy row of an accepted policy: DBFciRepolicy.insert writes every field, but
 * findByPrimaryKeyByPolicyNo fills only comCode and outShareRate, so on a record read back the
 * other fields keep their initial values (empty text, 0, or a new DateTime).
 */
package com.sylarix.reins.in.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FciRepolicy data transfer object: the record of an accepted (inward) policy's danger unit, with
 * outShareRate the part of it that is ceded on (retroceded).
 */
public class FciRepolicyDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String repolicyNo = "";
	private String policyNo = "";
	/**
	 * Bound with setInt on insert; the read by policy number does not fill it, so a record found
	 * that way reports dangerNo 0.
	 */
	private int dangerNo = 0;
	private String comCode = "";
	private String currency = "";
	private double amount = 0d;
	private double premium = 0d;
	/**
	 * A percentage, not a fraction: BLAccAction and BLFliRepayFacade divide it by 100, and
	 * BLAccAction writes no R entry when it is exactly 0; e.g. 25 cedes a quarter of every amount.
	 */
	private double outShareRate = 0d;
	private String createrCode = "";
	private DateTime createDate = new DateTime();

	public void setRepolicyNo(String repolicyNo) {
		this.repolicyNo = StringUtils.rightTrim(repolicyNo);
	}

	public String getRepolicyNo() {
		return repolicyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setDangerNo(int dangerNo) {
		this.dangerNo = dangerNo;
	}

	public int getDangerNo() {
		return dangerNo;
	}

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAmount() {
		return amount;
	}

	public void setPremium(double premium) {
		this.premium = premium;
	}

	public double getPremium() {
		return premium;
	}

	public void setOutShareRate(double outShareRate) {
		this.outShareRate = outShareRate;
	}

	public double getOutShareRate() {
		return outShareRate;
	}

	public void setCreaterCode(String createrCode) {
		this.createrCode = StringUtils.rightTrim(createrCode);
	}

	public String getCreaterCode() {
		return createrCode;
	}

	public void setCreateDate(DateTime createDate) {
		this.createDate = createDate;
	}

	public DateTime getCreateDate() {
		return createDate;
	}
}
