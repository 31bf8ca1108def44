/*
 * Carries one Temblorsettlelist row between tiers. DBTemblorsettlelist.findByConditions creates
 * one per result row and sets its eight fields in select-list order, and BLTemblorsettlelistFacade
 * returns them. It has six text fields, including idcard and address, and two doubles; unlike the
 * planting and Nyxsettlelist DTOs it holds no settlearea.
 */
package com.gyic.claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * Temblorsettlelist data transfer object: a household's line of a settlement list of the
 * earthquake risks. This class is used to transfer data between tiers.
 */
public class TemblorsettlelistDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Text fields start as "" and pass through StringUtils.rightTrim whenever they are set.
	 */
	private String settlelistcode = "";
	private String nodetype = "";
	private String idcard = "";
	private String address = "";
	private String kindcode = "";
	private String itemcode = "";
	/**
	 * settlesum and lossrate start at 0d and are filled from columns 7 and 8 through
	 * dbManager.getDouble, stored without rounding.
	 */
	private double settlesum = 0d;
	private double lossrate = 0d;

	public void setSettlelistcode(String settlelistcode) {
		this.settlelistcode = StringUtils.rightTrim(settlelistcode);
	}

	public String getSettlelistcode() {
		return settlelistcode;
	}

	public void setNodetype(String nodetype) {
		this.nodetype = StringUtils.rightTrim(nodetype);
	}

	public String getNodetype() {
		return nodetype;
	}

	public void setIdcard(String idcard) {
		this.idcard = StringUtils.rightTrim(idcard);
	}

	public String getIdcard() {
		return idcard;
	}

	public void setAddress(String address) {
		this.address = StringUtils.rightTrim(address);
	}

	public String getAddress() {
		return address;
	}

	public void setKindcode(String kindcode) {
		this.kindcode = StringUtils.rightTrim(kindcode);
	}

	public String getKindcode() {
		return kindcode;
	}

	public void setItemcode(String itemcode) {
		this.itemcode = StringUtils.rightTrim(itemcode);
	}

	public String getItemcode() {
		return itemcode;
	}

	public void setSettlesum(double settlesum) {
		this.settlesum = settlesum;
	}

	public double getSettlesum() {
		return settlesum;
	}

	public void setLossrate(double lossrate) {
		this.lossrate = lossrate;
	}

	public double getLossrate() {
		return lossrate;
	}
}
