/*
 * Extends WfLogDtoBase with fields carried alongside a flow log row: identify type and number,
 * reins status, policy, claim and regist numbers, related business, risk, claim and policy
 * numbers, an amend link, drawing coordinates, title, handling text, over and cost times, user,
 * next node, company and acci names, and a paid sum. String setters store through
 * StringUtils.rightTrim and numeric setters store as given. No method here reads or changes a
 * field inherited from WfLogDtoBase.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * WfLog data transfer object. This class is used to transfer data
 * between tiers.
 */
public class WfLogDto extends WfLogDtoBase implements Serializable {
	/**
	 * This constant covers only the fields declared here; the fields inherited from WfLogDtoBase
	 * follow that class's own serialization rules.
	 */
	private static final long serialVersionUID = 1L;

	private String identifyType = "";
	private String identifyNumber = "";
	private String reinsStatus = "";
	private String policyNo = "";
	private String claimNo = "";
	private String medicalTransitFlag = "";
	/**
	 * posY1, posY2 and the start and end coordinates are ints with no checks; each defaults to 0,
	 * so a point never set reads as (0, 0).
	 */
	private int posY1 = 0;
	private int posY2 = 0;
	private String title = "";
	/**
	 * overTime and costTime are Strings, not numbers or dates; nothing parses them, so any text is
	 * accepted and comparing them as times needs a parse first.
	 */
	private String overTime = "";
	private int startPosX = 0;
	private int startPosY = 0;
	private int endPosX = 0;
	private int endPosY = 0;
	private String handleText = "";
	private String costTime = "";
	private String userCode = "";
	/**
	 * amendRelateFlowID with amendRelateLogNo names another log by flow ID and log number; nothing
	 * checks that such a log exists, and "" with 0 is what an unset link reads as.
	 */
	private String amendRelateFlowID = "";
	private int amendRelateLogNo = 0;
	private String registNo = "";
	private String relatedBusinessno = "";
	private String relatedRiskCode = "";
	/**
	 * sumpaid is a double stored without rounding, so a caller-side sum such as 0.1 + 0.2 is kept
	 * as 0.30000000000000004.
	 */
	private double sumpaid = 0d;
	/**
	 * countRecoder is a String, so a count placed here stays text and must be parsed before any
	 * arithmetic.
	 */
	private String countRecoder = "";
	/**
	 * nextNodeNo and nextNodeName are separate fields; nothing keeps the name matching the number,
	 * so the caller sets both.
	 */
	private int nextNodeNo = 0;
	private String nextNodeName = "";
	private String comName = "";
	private String acciName = "";
	private String relatedClaimNo = "";
	private String relatedPolicyNo = "";

	public void setIdentifyType(String identifyType) {
		// As in every String setter here, the stored value is the result of StringUtils.rightTrim,
		// and the getter returns that result rather than the raw argument.
		this.identifyType = StringUtils.rightTrim(identifyType);
	}

	public String getIdentifyType() {
		return identifyType;
	}

	public void setIdentifyNumber(String identifyNumber) {
		this.identifyNumber = StringUtils.rightTrim(identifyNumber);
	}

	public String getIdentifyNumber() {
		return identifyNumber;
	}

	public void setReinsStatus(String reinsStatus) {
		this.reinsStatus = StringUtils.rightTrim(reinsStatus);
	}

	public String getReinsStatus() {
		return reinsStatus;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setClaimNo(String claimNo) {
		this.claimNo = StringUtils.rightTrim(claimNo);
	}

	public String getClaimNo() {
		return claimNo;
	}

	public void setMedicalTransitFlag(String medicalTransitFlag) {
		this.medicalTransitFlag = StringUtils.rightTrim(medicalTransitFlag);
	}

	public String getMedicalTransitFlag() {
		return medicalTransitFlag;
	}

	public void setPosY1(int posY1) {
		this.posY1 = posY1;
	}

	public int getPosY1() {
		return posY1;
	}

	public void setPosY2(int posY2) {
		this.posY2 = posY2;
	}

	public int getPosY2() {
		return posY2;
	}

	public void setTitle(String title) {
		this.title = StringUtils.rightTrim(title);
	}

	public String getTitle() {
		return title;
	}

	public void setOverTime(String overTime) {
		this.overTime = StringUtils.rightTrim(overTime);
	}

	public String getOverTime() {
		return overTime;
	}

	public void setStartPosX(int startPosX) {
		this.startPosX = startPosX;
	}

	public int getStartPosX() {
		return startPosX;
	}

	public void setStartPosY(int startPosY) {
		this.startPosY = startPosY;
	}

	public int getStartPosY() {
		return startPosY;
	}

	public void setEndPosX(int endPosX) {
		this.endPosX = endPosX;
	}

	public int getEndPosX() {
		return endPosX;
	}

	public void setEndPosY(int endPosY) {
		this.endPosY = endPosY;
	}

	public int getEndPosY() {
		return endPosY;
	}

	public void setHandleText(String handleText) {
		this.handleText = StringUtils.rightTrim(handleText);
	}

	public String getHandleText() {
		return handleText;
	}

	public void setCostTime(String costTime) {
		this.costTime = StringUtils.rightTrim(costTime);
	}

	public String getCostTime() {
		return costTime;
	}

	public void setUserCode(String userCode) {
		this.userCode = StringUtils.rightTrim(userCode);
	}

	public String getUserCode() {
		return userCode;
	}

	public void setAmendRelateFlowID(String amendRelateFlowID) {
		this.amendRelateFlowID = StringUtils.rightTrim(amendRelateFlowID);
	}

	public String getAmendRelateFlowID() {
		return amendRelateFlowID;
	}

	public void setAmendRelateLogNo(int amendRelateLogNo) {
		this.amendRelateLogNo = amendRelateLogNo;
	}

	public int getAmendRelateLogNo() {
		return amendRelateLogNo;
	}

	public void setRegistNo(String registNo) {
		this.registNo = StringUtils.rightTrim(registNo);
	}

	public String getRegistNo() {
		return registNo;
	}

	public void setRelatedBusinessno(String relatedBusinessno) {
		this.relatedBusinessno = StringUtils.rightTrim(relatedBusinessno);
	}

	public String getRelatedBusinessno() {
		return relatedBusinessno;
	}

	public void setRelatedRiskCode(String relatedRiskCode) {
		this.relatedRiskCode = StringUtils.rightTrim(relatedRiskCode);
	}

	public String getRelatedRiskCode() {
		return relatedRiskCode;
	}

	public void setSumpaid(double sumpaid) {
		this.sumpaid = sumpaid;
	}

	public double getSumpaid() {
		return sumpaid;
	}

	public void setCountRecoder(String countRecoder) {
		this.countRecoder = StringUtils.rightTrim(countRecoder);
	}

	public String getCountRecoder() {
		return countRecoder;
	}

	public void setNextNodeNo(int nextNodeNo) {
		this.nextNodeNo = nextNodeNo;
	}

	public int getNextNodeNo() {
		return nextNodeNo;
	}

	public void setNextNodeName(String nextNodeName) {
		this.nextNodeName = StringUtils.rightTrim(nextNodeName);
	}

	public String getNextNodeName() {
		return nextNodeName;
	}

	public void setComName(String comName) {
		this.comName = StringUtils.rightTrim(comName);
	}

	public String getComName() {
		return comName;
	}

	public void setAcciName(String acciName) {
		this.acciName = StringUtils.rightTrim(acciName);
	}

	public String getAcciName() {
		return acciName;
	}

	public void setRelatedClaimNo(String relatedClaimNo) {
		this.relatedClaimNo = StringUtils.rightTrim(relatedClaimNo);
	}

	public String getRelatedClaimNo() {
		return relatedClaimNo;
	}

	public void setRelatedPolicyNo(String relatedPolicyNo) {
		this.relatedPolicyNo = StringUtils.rightTrim(relatedPolicyNo);
	}

	public String getRelatedPolicyNo() {
		return relatedPolicyNo;
	}
}
