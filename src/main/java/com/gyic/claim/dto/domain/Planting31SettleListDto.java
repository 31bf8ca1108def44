/*
 * Carries one Planting31SettleList row between tiers. DBPlanting31SettleList.findByConditions
 * creates one per row and sets its eight fields from the columns settleListCode through lossRate,
 * in that order. Its shape matches PlantingsettlelistDto except that it keeps fidCard where that
 * class has fcode, and its accessors are camel-cased.
 */
package com.gyic.claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * Planting31SettleList data transfer object: a farmer's line of a settlement list of the planting
 * risks of 2031 terms. This class is used to transfer data between tiers.
 */
public class Planting31SettleListDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Each String field defaults to "" so an unset value never reads as null, and each text setter
	 * stores the rightTrim result of its argument.
	 */
	private String settleListCode = "";
	private String nodeType = "";
	private String fidCard = "";
	private String kindCode = "";
	private String itemCode = "";
	private double settleSum = 0d;
	private double settleArea = 0d;
	private double lossRate = 0d;

	public void setSettleListCode(String settleListCode) {
		this.settleListCode = StringUtils.rightTrim(settleListCode);
	}

	public String getSettleListCode() {
		return settleListCode;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = StringUtils.rightTrim(nodeType);
	}

	public String getNodeType() {
		return nodeType;
	}

	public void setFidCard(String fidCard) {
		this.fidCard = StringUtils.rightTrim(fidCard);
	}

	public String getFidCard() {
		return fidCard;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = StringUtils.rightTrim(kindCode);
	}

	public String getKindCode() {
		return kindCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = StringUtils.rightTrim(itemCode);
	}

	public String getItemCode() {
		return itemCode;
	}

	/**
	 * The three amounts settleSum, settleArea and lossRate default to 0d and are stored exactly as
	 * passed, with no rounding or sign check.
	 */
	public void setSettleSum(double settleSum) {
		this.settleSum = settleSum;
	}

	public double getSettleSum() {
		return settleSum;
	}

	public void setSettleArea(double settleArea) {
		this.settleArea = settleArea;
	}

	public double getSettleArea() {
		return settleArea;
	}

	public void setLossRate(double lossRate) {
		this.lossRate = lossRate;
	}

	public double getLossRate() {
		return lossRate;
	}
}
