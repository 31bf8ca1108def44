/*
 * Carries one Prplpay record between tiers as a Serializable bean: eight strings and one double.
 * The String setters store StringUtils.rightTrim of their argument, and setPayamount stores its
 * value unchanged. Strings default to "" and payamount to 0.0, so an unset field never reads as
 * null.
 */
package com.sylarix.claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * Prplpay data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrplpayDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * serialno and serialno2 are separate fields. Setting one never touches the other, and no rule
	 * here relates them.
	 */
	private String serialno = "";
	private String serialno2 = "";
	private String compensateno = "";
	private String registno = "";
	private String riskcode = "";
	/**
	 * Unlike the all-lower-case names around it, this property is spelled comCode, with accessors
	 * getComCode and setComCode. Code that matches bean properties by name must use this exact
	 * spelling.
	 */
	private String comCode = "";
	private String paymenttype = "";
	private String coinscode = "";
	/**
	 * Raw double with no sign or rounding check. An unset amount reads 0.0, the same as a real
	 * zero payment.
	 */
	private double payamount = 0d;

	public void setSerialno(String serialno) {
		this.serialno = StringUtils.rightTrim(serialno);
	}

	public String getSerialno() {
		return serialno;
	}

	public void setSerialno2(String serialno2) {
		this.serialno2 = StringUtils.rightTrim(serialno2);
	}

	public String getSerialno2() {
		return serialno2;
	}

	public void setCompensateno(String compensateno) {
		this.compensateno = StringUtils.rightTrim(compensateno);
	}

	public String getCompensateno() {
		return compensateno;
	}

	public void setRegistno(String registno) {
		this.registno = StringUtils.rightTrim(registno);
	}

	public String getRegistno() {
		return registno;
	}

	public void setRiskcode(String riskcode) {
		this.riskcode = StringUtils.rightTrim(riskcode);
	}

	public String getRiskcode() {
		return riskcode;
	}

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setPaymenttype(String paymenttype) {
		this.paymenttype = StringUtils.rightTrim(paymenttype);
	}

	public String getPaymenttype() {
		return paymenttype;
	}

	public void setCoinscode(String coinscode) {
		this.coinscode = StringUtils.rightTrim(coinscode);
	}

	public String getCoinscode() {
		return coinscode;
	}

	public void setPayamount(double payamount) {
		this.payamount = payamount;
	}

	public double getPayamount() {
		return payamount;
	}
}
