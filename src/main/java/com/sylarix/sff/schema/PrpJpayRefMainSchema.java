/*
 * Carries one payment application between the caller and BLPrpJpayRefRec.commissionAndUp, which
 * writes each field into the column of the same name in PrpJpayRefMain.
 */
package com.sylarix.sff.schema;

import java.io.Serializable;

/**
 * A payment application (PrpJpayRefMain): who receives or pays (payRefName and the kind of
 * their document, payRefNoType), in which currency, the total fee and when it was printed.
 */
public class PrpJpayRefMainSchema implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Keeps the value the caller set until commissionAndUp overwrites it with the new number: the
	 * node type followed by seventeen digits of the time, to the millisecond.
	 */
	private String payRefNo = "";
	private String serialNo = "";
	private String payRefNoType = "";
	private String payRefName = "";
	private String packageCode = "";
	private String packageUnit = "";
	/**
	 * packageDate and printDate are passed as text to DbPool.setDateTime when the application is
	 * written.
	 */
	private String packageDate = "";
	private String currency2 = "";
	/**
	 * commissionAndUp parses this with Double.parseDouble, so the empty default or any non-numeric
	 * text makes it throw NumberFormatException and roll back the whole application.
	 */
	private String payRefFee = "";
	private String printDate = "";
	private String printerCode = "";

	public void setPayRefNo(String payRefNo) {
		this.payRefNo = payRefNo;
	}

	public String getPayRefNo() {
		return payRefNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setPayRefNoType(String payRefNoType) {
		this.payRefNoType = payRefNoType;
	}

	public String getPayRefNoType() {
		return payRefNoType;
	}

	public void setPayRefName(String payRefName) {
		this.payRefName = payRefName;
	}

	public String getPayRefName() {
		return payRefName;
	}

	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}

	public String getPackageCode() {
		return packageCode;
	}

	public void setPackageUnit(String packageUnit) {
		this.packageUnit = packageUnit;
	}

	public String getPackageUnit() {
		return packageUnit;
	}

	public void setPackageDate(String packageDate) {
		this.packageDate = packageDate;
	}

	public String getPackageDate() {
		return packageDate;
	}

	public void setCurrency2(String currency2) {
		this.currency2 = currency2;
	}

	public String getCurrency2() {
		return currency2;
	}

	public void setPayRefFee(String payRefFee) {
		this.payRefFee = payRefFee;
	}

	public String getPayRefFee() {
		return payRefFee;
	}

	public void setPrintDate(String printDate) {
		this.printDate = printDate;
	}

	public String getPrintDate() {
		return printDate;
	}

	public void setPrinterCode(String printerCode) {
		this.printerCode = printerCode;
	}

	public String getPrinterCode() {
		return printerCode;
	}
}
