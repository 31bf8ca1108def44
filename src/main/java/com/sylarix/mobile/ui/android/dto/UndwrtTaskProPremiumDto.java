/*
 * Groups claim-rate and discount figures as public strings. There are three claim rates with the
 * suffixes BI, CI and ALL. There are also three discounts, each paired with a matching field
 * ending in Prum. Accessors store and return values unchanged.
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

//核保单个险种投保单按再保合同计算[ProPremium]

public class UndwrtTaskProPremiumDto implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * These fields have no initializer, so they start as null, unlike the empty-string defaults of
	 * the sibling DTOs. Calling a string method on an unset value throws a NullPointerException.
	 */
	public String claimRateBI;
	public String claimRateCI;
	public String claimRateALL;
	public String entireCostDiscount;
	public String entireCostDiscountPrum;
	public String entireRecommenDiscount;
	public String entireRecommenDiscountPrum;
	/**
	 * discount and discountPrum form the third pair and lack the entire prefix used by the two
	 * pairs above.
	 */
	public String discount;
	public String discountPrum;
	public String getClaimRateBI() {
		return claimRateBI;
	}
	public void setClaimRateBI(String claimRateBI) {
		this.claimRateBI = claimRateBI;
	}
	public String getClaimRateCI() {
		return claimRateCI;
	}
	public void setClaimRateCI(String claimRateCI) {
		this.claimRateCI = claimRateCI;
	}
	public String getClaimRateALL() {
		return claimRateALL;
	}
	public void setClaimRateALL(String claimRateALL) {
		this.claimRateALL = claimRateALL;
	}
	public String getEntireCostDiscount() {
		return entireCostDiscount;
	}
	public void setEntireCostDiscount(String entireCostDiscount) {
		this.entireCostDiscount = entireCostDiscount;
	}
	public String getEntireCostDiscountPrum() {
		return entireCostDiscountPrum;
	}
	public void setEntireCostDiscountPrum(String entireCostDiscountPrum) {
		this.entireCostDiscountPrum = entireCostDiscountPrum;
	}
	public String getEntireRecommenDiscount() {
		return entireRecommenDiscount;
	}
	public void setEntireRecommenDiscount(String entireRecommenDiscount) {
		this.entireRecommenDiscount = entireRecommenDiscount;
	}
	public String getEntireRecommenDiscountPrum() {
		return entireRecommenDiscountPrum;
	}
	public void setEntireRecommenDiscountPrum(String entireRecommenDiscountPrum) {
		this.entireRecommenDiscountPrum = entireRecommenDiscountPrum;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getDiscountPrum() {
		return discountPrum;
	}
	public void setDiscountPrum(String discountPrum) {
		this.discountPrum = discountPrum;
	}
	
}
