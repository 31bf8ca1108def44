/*
 * Carries one Prpdcustomerrisklevelsub row between tiers. Its accessors use all-lower-case names
 * such as getCertino and getSerialno, so bean-based tools see the properties under exactly those
 * spellings. String setters store StringUtils.rightTrim of the argument, while the two ints, the
 * double and the DateTime are stored unchanged.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * Prpdcustomerrisklevelsub data transfer object: one row of the table Prpdcustomerrisklevelsub. This class is used to transfer data between tiers.
 */
public class PrpdcustomerrisklevelsubDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String certino = "";
	/**
	 * serialno and nodeno are primitive ints defaulting to 0, so an unset value reads the same as
	 * a real zero.
	 */
	private int serialno = 0;
	private String certitype = "";
	private String comcode = "";
	private String customercode = "";
	/**
	 * moneyinvolved takes any double, with no sign or range check.
	 */
	private double moneyinvolved = 0d;
	private int nodeno = 0;
	/**
	 * Each object gets its own new DateTime here; setOperatedate stores the given reference,
	 * including null, without copying.
	 */
	private DateTime operatedate = new DateTime();
	private String operatercode = "";
	private String riskcode = "";
	private String risklevel = "";
	private String operatername = "";

	public void setCertino(String certino) {
		this.certino = StringUtils.rightTrim(certino);
	}

	public String getCertino() {
		return certino;
	}

	public void setSerialno(int serialno) {
		this.serialno = serialno;
	}

	public int getSerialno() {
		return serialno;
	}

	public void setCertitype(String certitype) {
		this.certitype = StringUtils.rightTrim(certitype);
	}

	public String getCertitype() {
		return certitype;
	}

	public void setComcode(String comcode) {
		this.comcode = StringUtils.rightTrim(comcode);
	}

	public String getComcode() {
		return comcode;
	}

	public void setCustomercode(String customercode) {
		this.customercode = StringUtils.rightTrim(customercode);
	}

	public String getCustomercode() {
		return customercode;
	}

	public void setMoneyinvolved(double moneyinvolved) {
		this.moneyinvolved = moneyinvolved;
	}

	public double getMoneyinvolved() {
		return moneyinvolved;
	}

	public void setNodeno(int nodeno) {
		this.nodeno = nodeno;
	}

	public int getNodeno() {
		return nodeno;
	}

	public void setOperatedate(DateTime operatedate) {
		this.operatedate = operatedate;
	}

	public DateTime getOperatedate() {
		return operatedate;
	}

	public void setOperatercode(String operatercode) {
		this.operatercode = StringUtils.rightTrim(operatercode);
	}

	public String getOperatercode() {
		return operatercode;
	}

	public void setRiskcode(String riskcode) {
		this.riskcode = StringUtils.rightTrim(riskcode);
	}

	public String getRiskcode() {
		return riskcode;
	}

	public void setRisklevel(String risklevel) {
		// risklevel is kept as trimmed free text; no set of allowed levels is checked.
		this.risklevel = StringUtils.rightTrim(risklevel);
	}

	public String getRisklevel() {
		return risklevel;
	}

	public void setOperatername(String operatername) {
		this.operatername = StringUtils.rightTrim(operatername);
	}

	public String getOperatername() {
		return operatername;
	}
}
