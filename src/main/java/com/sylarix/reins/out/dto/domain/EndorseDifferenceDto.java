package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * The difference that an endorsement leaves on one item of a danger unit (amount, premium and
 * share), read by a query rather than from a table of its own.
 */
public class EndorseDifferenceDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The differences default to 0, so a row the query leaves unset reads as no change rather than
	 * failing.
	 */
	private double difamount = 0d;
	private double difdangerkindshare = 0d;
	private double difpremium = 0d;
	private String itemdetailname = "";
	private int serialno = 0;

	public void setDifamount(double difamount) {
		this.difamount = difamount;
	}

	public double getDifamount() {
		return difamount;
	}

	public void setDifdangerkindshare(double difdangerkindshare) {
		this.difdangerkindshare = difdangerkindshare;
	}

	public double getDifdangerkindshare() {
		return difdangerkindshare;
	}

	public void setDifpremium(double difpremium) {
		this.difpremium = difpremium;
	}

	public double getDifpremium() {
		return difpremium;
	}

	public void setItemdetailname(String itemdetailname) {
		// Only the name passes through StringUtils.rightTrim. The numbers and serialno are stored
		// exactly as given, with no range check.
		this.itemdetailname = StringUtils.rightTrim(itemdetailname);
	}

	public String getItemdetailname() {
		return itemdetailname;
	}

	public void setSerialno(int serialno) {
		this.serialno = serialno;
	}

	public int getSerialno() {
		return serialno;
	}
}
