/*
 * Carries one PrpLendor record between tiers as a Serializable bean: ten string codes and numbers,
 * an int, two doubles and a DateTime. String setters store the StringUtils.rightTrim result of
 * their argument. Numeric and DateTime setters store the argument unchanged. Every field starts
 * non-null, so a bean filled only in part still reads "", 0 or a default DateTime for the rest.
 */
package com.sylarix.claim.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLendor data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpLendorDto implements Serializable {
	/**
	 * The fixed serialVersionUID lets Java serialization accept streams written by a build with
	 * compatible fields instead of deriving an ID from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String compensateNo = "";
	private String claimNo = "";
	private String policyNo = "";
	private String endorseNo = "";
	private String endorType = "";
	/**
	 * Accepts any int with no check; 0 is also the unset default, so an unset value cannot be told
	 * apart from a real 0.
	 */
	private int itemKindNo = 0;
	private String itemCode = "";
	private String itemName = "";
	private String kindCode = "";
	private String kindName = "";
	private String currency = "";
	/**
	 * Both amounts are kept as raw doubles, with no rounding and no sign check. An amount never
	 * set reads 0.0.
	 */
	private double endorAmount = 0d;
	private double endorGrossQuantity = 0d;
	/**
	 * A fresh DateTime is built for each bean at construction, so beans never share this default
	 * instance. Its value is whatever the DateTime constructor gives.
	 */
	private DateTime inputDate = new DateTime();
	private String flag = "";

	public void setCompensateNo(String compensateNo) {
		this.compensateNo = StringUtils.rightTrim(compensateNo);
	}

	public String getCompensateNo() {
		return compensateNo;
	}

	public void setClaimNo(String claimNo) {
		this.claimNo = StringUtils.rightTrim(claimNo);
	}

	public String getClaimNo() {
		return claimNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = StringUtils.rightTrim(endorseNo);
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setEndorType(String endorType) {
		this.endorType = StringUtils.rightTrim(endorType);
	}

	public String getEndorType() {
		return endorType;
	}

	public void setItemKindNo(int itemKindNo) {
		this.itemKindNo = itemKindNo;
	}

	public int getItemKindNo() {
		return itemKindNo;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = StringUtils.rightTrim(itemCode);
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemName(String itemName) {
		this.itemName = StringUtils.rightTrim(itemName);
	}

	public String getItemName() {
		return itemName;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = StringUtils.rightTrim(kindCode);
	}

	public String getKindCode() {
		return kindCode;
	}

	public void setKindName(String kindName) {
		this.kindName = StringUtils.rightTrim(kindName);
	}

	public String getKindName() {
		return kindName;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setEndorAmount(double endorAmount) {
		this.endorAmount = endorAmount;
	}

	public double getEndorAmount() {
		return endorAmount;
	}

	public void setEndorGrossQuantity(double endorGrossQuantity) {
		this.endorGrossQuantity = endorGrossQuantity;
	}

	public double getEndorGrossQuantity() {
		return endorGrossQuantity;
	}

	public void setInputDate(DateTime inputDate) {
		// Stores the reference itself, null included. Later changes to the passed object show
		// through getInputDate, and passing null replaces the constructed default.
		this.inputDate = inputDate;
	}

	public DateTime getInputDate() {
		return inputDate;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}
}
