/*
 * Bundles seven int fields and twenty-nine String fields into one mutable serializable bean, with
 * a getter and setter per field and no other logic. String setters store StringUtils.rightTrim of
 * their argument, int setters store values unchanged, and getters return fields as stored. The
 * pairs flowID with logNo and relateFlowID with relateLogNo are filled independently by callers,
 * and nothing here links one entry to another. Times such as flowInTime, handleTime and submitTime
 * are plain strings, so neither their format nor their order is checked.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class WfLogDtoBase implements Serializable {
	/**
	 * Taken from the class name's hashCode, so renaming or moving the class changes it and makes
	 * earlier serialized entries unreadable.
	 */
	private static final long serialVersionUID = WfLogDtoBase.class.getName()
			.hashCode();
	/**
	 * 流程编号
	 */
	private String flowID = "";

	/**
	 * 日志编号
	 */
	private int logNo = 0;

	/**
	 * 模板编号
	 */
	private int modelNo = 0;

	/**
	 * 节点代码
	 */
	private int nodeNo = 0;

	/**
	 * 节点名称
	 */
	private String nodeName = "";

	/**
	 * 部门代码
	 */
	private String deptCode = "";

	/**
	 * 部门名称
	 */
	private String deptName = "";

	/**
	 * 操作员代码
	 */
	private String operatorCode = "";

	/**
	 * 操作员名称
	 */
	private String operatorName = "";

	/**
	 * 流入时间
	 */
	private String flowInTime = "";

	/**
	 * 超时时间
	 */
	private int timeLimit = 0;

	/**
	 * 处理时间
	 */
	private String handleTime = "";

	/**
	 * 提交时间
	 */
	private String submitTime = "";

	/**
	 * 节点状态
	 */
	private String nodeStatus = "";

	/**
	 * 流程状态
	 */
	private String flowStatus = "";

	/**
	 * 打包编号
	 */
	private String packageID = "";

	/**
	 * 业务类型
	 */
	private String businessType = "";

	/**
	 * 业务号码
	 */
	private String businessNo = "";

	/**
	 * 保险单号
	 */
	private String contractNo = "";

	/**
	 * 险类代码
	 */
	private String classCode = "";

	/**
	 * 险种代码
	 */
	private String riskCode = "";

	/**
	 * 制单机构
	 */
	private String makeCom = "";

	/**
	 * 管理机构
	 */
	private String comCode = "";

	/**
	 * 处理人代码
	 */
	private String handlerCode = "";

	/**
	 * 最初操作员
	 */
	private String handler1Code = "";

	/**
	 * 来源流程编号
	 */
	private String relateFlowID = "";

	/**
	 * 来源日志编号
	 */
	private int relateLogNo = 0;

	/**
	 * 图形控件位置X
	 */
	private int posX = 0;

	/**
	 * 图形控件位置Y
	 */
	private int posY = 0;

	/**
	 * 标示
	 */
	private String flag = "";

	/**
	 * 节点详细状态
	 */
	private String nodeDetailStatus = "";

	/**
	 * 车牌号码
	 */
	private String licenseNo = "";

	/**
	 * 关联保单号
	 */
	private String relateContractNo = "";

	/**
	 * 投保险种种类
	 */
	private String riskCategory = "";

	/**
	 * 关联客户代码
	 */
	private String insuredCode = "";

	/**
	 * 关联客户名称
	 */
	private String insuredName = "";

	/**
	 * Leaves strings empty and ints zero, so an unfilled entry reads logNo 0 and relateLogNo 0
	 * rather than null.
	 */
	public WfLogDtoBase() {
	}

	public void setFlowID(String tmpFlowID) {
		// Like every String setter here, this stores the rightTrim result, and getFlowID returns
		// it without trimming again.
		this.flowID = StringUtils.rightTrim(tmpFlowID);
	}

	public String getFlowID() {
		return this.flowID;
	}

	public void setLogNo(int tmpLogNo) {
		// No uniqueness or range check, so two entries may share the same flowID and logNo unless
		// callers prevent it.
		this.logNo = tmpLogNo;
	}

	public int getLogNo() {
		return this.logNo;
	}

	public void setModelNo(int tmpModelNo) {
		this.modelNo = tmpModelNo;
	}

	public int getModelNo() {
		return this.modelNo;
	}

	public void setNodeNo(int tmpNodeNo) {
		this.nodeNo = tmpNodeNo;
	}

	public int getNodeNo() {
		return this.nodeNo;
	}

	public void setNodeName(String tmpNodeName) {
		this.nodeName = StringUtils.rightTrim(tmpNodeName);
	}

	public String getNodeName() {
		return this.nodeName;
	}

	public void setDeptCode(String tmpDeptCode) {
		this.deptCode = StringUtils.rightTrim(tmpDeptCode);
	}

	public String getDeptCode() {
		return this.deptCode;
	}

	public void setDeptName(String tmpDeptName) {
		this.deptName = StringUtils.rightTrim(tmpDeptName);
	}

	public String getDeptName() {
		return this.deptName;
	}

	public void setOperatorCode(String tmpOperatorCode) {
		this.operatorCode = StringUtils.rightTrim(tmpOperatorCode);
	}

	public String getOperatorCode() {
		return this.operatorCode;
	}

	public void setOperatorName(String tmpOperatorName) {
		this.operatorName = StringUtils.rightTrim(tmpOperatorName);
	}

	public String getOperatorName() {
		return this.operatorName;
	}

	public void setFlowInTime(String tmpFlowInTime) {
		// Stored as text only; a later call simply overwrites the earlier value, and nothing
		// compares it with handleTime or submitTime.
		this.flowInTime = StringUtils.rightTrim(tmpFlowInTime);
	}

	public String getFlowInTime() {
		return this.flowInTime;
	}

	public void setTimeLimit(int tmpTimeLimit) {
		// Taken as given, so zero, the default, and negative values are accepted; no unit is fixed
		// by this code.
		this.timeLimit = tmpTimeLimit;
	}

	public int getTimeLimit() {
		return this.timeLimit;
	}

	public void setHandleTime(String tmpHandleTime) {
		this.handleTime = StringUtils.rightTrim(tmpHandleTime);
	}

	public String getHandleTime() {
		return this.handleTime;
	}

	public void setSubmitTime(String tmpSubmitTime) {
		this.submitTime = StringUtils.rightTrim(tmpSubmitTime);
	}

	public String getSubmitTime() {
		return this.submitTime;
	}

	public void setNodeStatus(String tmpNodeStatus) {
		// nodeStatus, flowStatus and nodeDetailStatus are kept separately; setting one never
		// updates the others.
		this.nodeStatus = StringUtils.rightTrim(tmpNodeStatus);
	}

	public String getNodeStatus() {
		return this.nodeStatus;
	}

	public void setFlowStatus(String tmpFlowStatus) {
		this.flowStatus = StringUtils.rightTrim(tmpFlowStatus);
	}

	public String getFlowStatus() {
		return this.flowStatus;
	}

	public void setPackageID(String tmpPackageID) {
		this.packageID = StringUtils.rightTrim(tmpPackageID);
	}

	public String getPackageID() {
		return this.packageID;
	}

	public void setBusinessType(String tmpBusinessType) {
		this.businessType = StringUtils.rightTrim(tmpBusinessType);
	}

	public String getBusinessType() {
		return this.businessType;
	}

	public void setBusinessNo(String tmpBusinessNo) {
		this.businessNo = StringUtils.rightTrim(tmpBusinessNo);
	}

	public String getBusinessNo() {
		return this.businessNo;
	}

	public void setContractNo(String tmpContractNo) {
		// contractNo and relateContractNo are distinct fields, and this setter touches only
		// contractNo.
		this.contractNo = StringUtils.rightTrim(tmpContractNo);
	}

	public String getContractNo() {
		return this.contractNo;
	}

	public void setClassCode(String tmpClassCode) {
		this.classCode = StringUtils.rightTrim(tmpClassCode);
	}

	public String getClassCode() {
		return this.classCode;
	}

	public void setRiskCode(String tmpRiskCode) {
		this.riskCode = StringUtils.rightTrim(tmpRiskCode);
	}

	public String getRiskCode() {
		return this.riskCode;
	}

	public void setMakeCom(String tmpMakeCom) {
		this.makeCom = StringUtils.rightTrim(tmpMakeCom);
	}

	public String getMakeCom() {
		return this.makeCom;
	}

	public void setComCode(String tmpComCode) {
		this.comCode = StringUtils.rightTrim(tmpComCode);
	}

	public String getComCode() {
		return this.comCode;
	}

	public void setHandlerCode(String tmpHandlerCode) {
		// handlerCode and handler1Code are set independently, so one may be filled while the other
		// stays empty.
		this.handlerCode = StringUtils.rightTrim(tmpHandlerCode);
	}

	public String getHandlerCode() {
		return this.handlerCode;
	}

	public void setHandler1Code(String tmpHandler1Code) {
		this.handler1Code = StringUtils.rightTrim(tmpHandler1Code);
	}

	public String getHandler1Code() {
		return this.handler1Code;
	}

	public void setRelateFlowID(String tmpRelateFlowID) {
		this.relateFlowID = StringUtils.rightTrim(tmpRelateFlowID);
	}

	public String getRelateFlowID() {
		return this.relateFlowID;
	}

	public void setRelateLogNo(int tmpRelateLogNo) {
		// Stored without checking that relateFlowID is set too, so a nonzero relateLogNo with an
		// empty relateFlowID is possible.
		this.relateLogNo = tmpRelateLogNo;
	}

	public int getRelateLogNo() {
		return this.relateLogNo;
	}

	public void setPosX(int tmpPosX) {
		// posX and posY are plain ints with zero defaults and no bounds, so negative coordinates
		// pass through unchanged.
		this.posX = tmpPosX;
	}

	public int getPosX() {
		return this.posX;
	}

	public void setPosY(int tmpPosY) {
		this.posY = tmpPosY;
	}

	public int getPosY() {
		return this.posY;
	}

	public void setFlag(String tmpFlag) {
		this.flag = StringUtils.rightTrim(tmpFlag);
	}

	public String getFlag() {
		return this.flag;
	}

	public void setNodeDetailStatus(String tmpNodeDetailStatus) {
		this.nodeDetailStatus = StringUtils.rightTrim(tmpNodeDetailStatus);
	}

	public String getNodeDetailStatus() {
		return this.nodeDetailStatus;
	}

	public void setLicenseNo(String tmpLicenseNo) {
		this.licenseNo = StringUtils.rightTrim(tmpLicenseNo);
	}

	public String getLicenseNo() {
		return this.licenseNo;
	}

	public void setRelateContractNo(String tmpRelateContractNo) {
		this.relateContractNo = StringUtils.rightTrim(tmpRelateContractNo);
	}

	public String getRelateContractNo() {
		return this.relateContractNo;
	}

	public void setRiskCategory(String tmpRiskCategory) {
		this.riskCategory = StringUtils.rightTrim(tmpRiskCategory);
	}

	public String getRiskCategory() {
		return this.riskCategory;
	}

	public void setInsuredCode(String tmpInsuredCode) {
		// insuredCode and insuredName are stored apart, and nothing keeps the name matching the
		// code.
		this.insuredCode = StringUtils.rightTrim(tmpInsuredCode);
	}

	public String getInsuredCode() {
		return this.insuredCode;
	}

	public void setInsuredName(String tmpInsuredName) {
		this.insuredName = StringUtils.rightTrim(tmpInsuredName);
	}

	public String getInsuredName() {
		return this.insuredName;
	}
}
