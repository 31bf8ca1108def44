/*
 * Extends the person-fee DTO with four problem-type and deviation-amount pairs, two data-source
 * flags, and a static table that rewrites the inherited fee type code. The table is filled once in
 * the static initializer and only read afterwards, so every instance shares it. A caller sets the
 * inherited feetypecode to a source code, then calls tranCode, which replaces that code in place
 * through the inherited setter.
 */
package com.sylarix.common_claim.dto.custom;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PrplpersonfeeDto extends PrplpersonfeeDtoBase implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Keys are source fee type codes and values are the codes tranCode stores. Any key not listed
	 * here, for example "006" or "020", makes tranCode pass null to setFeetypecode.
	 */
	private static final Map<String,String> transMap=new HashMap<String,String>();
	
	/**
	 * Each of these four pairs starts as an empty string and zero, and this class only stores and
	 * returns them. Nothing here derives one value of a pair from the other.
	 */
	private String surveProblemsType="";//查勘赔付问题类型
	private double surveDeviationmoney=0;//查勘赔付偏差金额
	private String rviewProblemsType="";//复勘赔付问题类型
	private double rviewDeviationmoney=0;//复勘赔付偏差金额
	private String woundProblemsType="";//追伤赔付问题类型
	private double woundDeviationmoney=0;//追伤赔付偏差金额
	private String veriwProblemsType="";//核价赔付问题类型
	private double veriwDeviationmoney=0;//核价赔付2偏差金额
	
	static{
		transMap.put("001", "101");
		transMap.put("002", "107");
		transMap.put("003", "104");
		transMap.put("004", "105");
		transMap.put("005", "106");
		transMap.put("007", "202");
		transMap.put("008", "201");
		transMap.put("009", "203");
		transMap.put("010", "204");
		transMap.put("011", "211");
		transMap.put("012", "206");
		transMap.put("013", "210");
		transMap.put("014", "205");
		transMap.put("015", "209");
		transMap.put("016", "207");
		transMap.put("017", "214");
		transMap.put("018", "213");
		transMap.put("019", "215");
	}
	public String getWoundProblemsType() {
		return woundProblemsType;
	}
	public double getWoundDeviationmoney() {
		return woundDeviationmoney;
	}
	public void setWoundProblemsType(String woundProblemsType) {
		this.woundProblemsType = woundProblemsType;
	}
	public void setWoundDeviationmoney(double woundDeviationmoney) {
		this.woundDeviationmoney = woundDeviationmoney;
	}
	public String getRviewProblemsType() {
		return rviewProblemsType;
	}
	public double getRviewDeviationmoney() {
		return rviewDeviationmoney;
	}
	public void setRviewProblemsType(String rviewProblemsType) {
		this.rviewProblemsType = rviewProblemsType;
	}
	public void setRviewDeviationmoney(double rviewDeviationmoney) {
		this.rviewDeviationmoney = rviewDeviationmoney;
	}
	public String getSurveProblemsType() {
		return surveProblemsType;
	}
	public double getSurveDeviationmoney() {
		return surveDeviationmoney;
	}
	public void setSurveProblemsType(String surveProblemsType) {
		this.surveProblemsType = surveProblemsType;
	}
	public void setSurveDeviationmoney(double surveDeviationmoney) {
		this.surveDeviationmoney = surveDeviationmoney;
	}

	/**
	 * This field has an is prefix but is written through setSw, so bean tools see the property as
	 * sw. The same holds for isYl and setYl.
	 */
	private boolean isSw=false;//数据来源标志，为真时罚款信息取消息带过来的罚款信息
	private boolean isYl=false;//数据来源标志，为真时罚款信息取损失费的罚款信息
	
	public boolean isSw() {
		return isSw;
	}
	public void setSw(boolean isSw) {
		this.isSw = isSw;
	}
	public boolean isYl() {
		return isYl;
	}
	public void setYl(boolean isYl) {
		this.isYl = isYl;
	}
	/**
	 * Calling this twice does not work: after "001" becomes "101", a second call looks up "101",
	 * which is not a key, and passes null to setFeetypecode. Call it once for each loaded code.
	 */
	public void tranCode(){
		this.setFeetypecode(transMap.get(this.getFeetypecode()));
	}
	
	public String getVeriwProblemsType() {
		return veriwProblemsType;
	}
	public double getVeriwDeviationmoney() {
		return veriwDeviationmoney;
	}
	public void setVeriwProblemsType(String veriwProblemsType) {
		this.veriwProblemsType = veriwProblemsType;
	}
	public void setVeriwDeviationmoney(double veriwDeviationmoney) {
		this.veriwDeviationmoney = veriwDeviationmoney;
	}
}
