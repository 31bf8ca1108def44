package com.sylarix.utiall.schema;

import java.io.Serializable;

/**
 * A row of PrpDgroupInfoSub: a vehicle (by its frame number, rackNo) of a group business, under
 * the serial number of the group row (mainSerialNo).
 */
public class PrpDgroupInfoSubSchema implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Every field starts as "" or 0, so a column that is never set reads as empty or zero rather
	 * than null.
	 */
	private String groupNo = "";
	/**
	 * The serial number of the group row this vehicle belongs to, not this row's own number, which
	 * is serialNo.
	 */
	private int mainSerialNo = 0;
	private int serialNo = 0;
	private String rackNo = "";
	private String validStatus = "";

	public void setGroupNo(String groupNo) {
		this.groupNo = groupNo;
	}

	public String getGroupNo() {
		return groupNo;
	}

	public void setMainSerialNo(int mainSerialNo) {
		this.mainSerialNo = mainSerialNo;
	}

	public int getMainSerialNo() {
		return mainSerialNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setRackNo(String rackNo) {
		this.rackNo = rackNo;
	}

	public String getRackNo() {
		return rackNo;
	}

	public void setValidStatus(String validStatus) {
		this.validStatus = validStatus;
	}

	public String getValidStatus() {
		return validStatus;
	}
}
