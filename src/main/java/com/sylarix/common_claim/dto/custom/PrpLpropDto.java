/*
 * Extends PrpLpropDtoBase with extra text and amount fields and a raw collection, again as a
 * serializable bean of getters and setters with no logic beyond storing values. Only setKindName
 * normalizes its input, through StringUtils.rightTrim; every other setter here stores its argument
 * unchanged. The Str-suffixed string fields are stored separately from any numeric value, and
 * nothing here parses or formats between them.
 */
package com.sylarix.common_claim.dto.custom;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;
import java.util.Collection;

/**
 * Adds fields on top of PrpLpropDtoBase; every accessor defined here reads or writes only a field
 * declared in this class.
 */
public class PrpLpropDto extends PrpLpropDtoBase implements Serializable{
    /**
     * Raw, package-private collection that is null until setPropList is called. When the object is
     * serialized, every element it holds must be serializable or writing fails with
     * NotSerializableException.
     */
    Collection propList;
    public String getProblemsType(){
        return problemsType;
    }
    public double getDeviationmoney(){
        return deviationmoney;
    }
    public void setProblemsType(String problemsType) {
        this.problemsType = problemsType;
    }
    public void setDeviationmoney(double deviationmoney){
        this.deviationmoney = deviationmoney;
    }
    
    /**
     * Defaults to "", so getKindName returns "" rather than null before it is set.
     */
    private String kindName = "";
    private String currencyName = "";
    
    /**
     * Each of this pair has a verif-prefixed counterpart below, stored separately; setting one
     * never changes the other.
     */
    private String problemsType = "";
    private double deviationmoney = 0.0D;
    
    private String verifproblemsType = "";
    private double verifdeviationmoney = 0.0D;
    
    /**
     * Text-form values held as strings; no setter parses them, so any text, including "" or
     * non-numeric input, is accepted.
     */
    private String localPriceStr = "";
    private String unitPriceStr = "";
    private String lossQuantityStr = "";
    private String depreRateStr = "";
    private String veriLossQuantityStr = "";
    private String veriDepreRateStr = "";
    
    private String firstPriceStr = "";
    private String firstQuantityStr = "";
    private String firstDepreRateStr = "";
    private String veriUnitPriceStr = "";
    private String veriSumLossStr = "";
    private String reviewFlag = "";
    /**
     * Separate from veriSumLossStr; updating one leaves the other unchanged.
     */
    private double veriLoss = 0.0D;
    
    public String getReviewFlag() {
		return reviewFlag;
	}
	public void setReviewFlag(String reviewFlag) {
		this.reviewFlag = reviewFlag;
	}
	public double getVeriLoss() {
		return veriLoss;
	}
	public void setVeriLoss(double veriLoss) {
		this.veriLoss = veriLoss;
	}

	/**
	 * No-argument constructor so a framework can create the object and fill it through setters.
	 */
	public PrpLpropDto() {
    }
    /**
     * The only setter in this class that trims; passing "abc  " stores whatever
     * StringUtils.rightTrim returns for it.
     */
    public void setKindName(String kindName) {
        this.kindName=StringUtils.rightTrim(kindName);
    }
    public String getKindName(){
        return this.kindName;
    }
	/**
	 * Returns the stored reference itself, null if setPropList was never called, so changes made
	 * through it affect this object.
	 */
	public Collection getPropList() {
		return propList;
	}
	public String getCurrencyName() {
		return currencyName;
	}
	/**
	 * Keeps the caller's collection reference; later changes the caller makes to it show through
	 * getPropList.
	 */
	public void setPropList(Collection propList) {
		this.propList = propList;
	}
	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}
	public String getVerifproblemsType() {
		return verifproblemsType;
	}
	public void setVerifproblemsType(String verifproblemsType) {
		this.verifproblemsType = verifproblemsType;
	}
	public double getVerifdeviationmoney() {
		return verifdeviationmoney;
	}
	public void setVerifdeviationmoney(double verifdeviationmoney) {
		this.verifdeviationmoney = verifdeviationmoney;
	}
	public String getLocalPriceStr() {
		return localPriceStr;
	}
	public void setLocalPriceStr(String localPriceStr) {
		this.localPriceStr = localPriceStr;
	}
	public String getUnitPriceStr() {
		return unitPriceStr;
	}
	public void setUnitPriceStr(String unitPriceStr) {
		this.unitPriceStr = unitPriceStr;
	}
	public String getLossQuantityStr() {
		return lossQuantityStr;
	}
	public void setLossQuantityStr(String lossQuantityStr) {
		this.lossQuantityStr = lossQuantityStr;
	}
	public String getDepreRateStr() {
		return depreRateStr;
	}
	public void setDepreRateStr(String depreRateStr) {
		this.depreRateStr = depreRateStr;
	}
	public String getVeriLossQuantityStr() {
		return veriLossQuantityStr;
	}
	public void setVeriLossQuantityStr(String veriLossQuantityStr) {
		this.veriLossQuantityStr = veriLossQuantityStr;
	}
	public String getVeriDepreRateStr() {
		return veriDepreRateStr;
	}
	public void setVeriDepreRateStr(String veriDepreRateStr) {
		this.veriDepreRateStr = veriDepreRateStr;
	}
	public String getFirstPriceStr() {
		return firstPriceStr;
	}
	public void setFirstPriceStr(String firstPriceStr) {
		this.firstPriceStr = firstPriceStr;
	}
	public String getFirstQuantityStr() {
		return firstQuantityStr;
	}
	public void setFirstQuantityStr(String firstQuantityStr) {
		this.firstQuantityStr = firstQuantityStr;
	}
	public String getFirstDepreRateStr() {
		return firstDepreRateStr;
	}
	public void setFirstDepreRateStr(String firstDepreRateStr) {
		this.firstDepreRateStr = firstDepreRateStr;
	}
	public String getVeriUnitPriceStr() {
		return veriUnitPriceStr;
	}
	public void setVeriUnitPriceStr(String veriUnitPriceStr) {
		this.veriUnitPriceStr = veriUnitPriceStr;
	}
	public String getVeriSumLossStr() {
		return veriSumLossStr;
	}
	/**
	 * Stores the text unchanged and does not update veriLoss.
	 */
	public void setVeriSumLossStr(String veriSumLossStr) {
		this.veriSumLossStr = veriSumLossStr;
	}
}
