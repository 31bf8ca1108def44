package com.sylarix.common_claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;
import java.util.Collection;

/*
 * <p>File：PrpLthirdPartyDto.java</p>
 * <p>Description:第三方受理domain:PrpLthirdPartyDto</p>
 */
public class PrpLthirdPartyDto extends PrpLthirdPartyDtoBase
		implements
			Serializable {

	/**
	 * A raw Collection that starts as null, unlike the String fields, which start as "". Callers
	 * must check it for null. Because the class is Serializable, its elements must be serializable
	 * too.
	 */
	private Collection thirdPartyList;

	// 调度类型；00无调度、01调度、02单次
	private String scheduleType = "";
	// 是否非本次（1，本次；2，非本次）
	private String selectSend = "";
	// 工作流节点类型（01，报案；02，调度；03，任务；04，被调度）
	private String nodeType = "";
	// 报案编码
	private String prpLthirdPartyKindCode = "";
	// 司机姓名
	private String prpLthirdPartyDriveName = "";
	// 驾驶证号
	private String prpLthirdPartyDriveLicensNo = "";
	// 小计-估计金额
	private double sumLoss = 0d;
	// 小计-取值金额
	private double sumLastValue = 0d;
	// 小计-施救费
	private double sumRescue = 0d;
	// 小计-其它补偿费
	private double otherComplePay = 0d;
	// 小计-本地补偿费
	private double localComplePay = 0d;
	// 险种代码
	private String kindCode = "";
	// 调度部门
	private String scheduleDeptCode = "";
	// 调度部门
	private String scheduleDeptName = "";
	// 下一节点操作人员
	private String nextHandlerCode = "";
	// 下一工作流节点
	private String nextHandlerName = "";
	// 导入案件时用于存放流程id
	private String flowid = "";
	// 导入案件时用于存放报案号
	private String logNo = "";
	// 导入案件时用于存放编辑属性
	private String editType = "";
	// 导入案件时用于存放案件状态
	private String status = "";

	// 理赔报案打印申请单的补充条件标志位
	private String conTextCheck = "";
	/**
	 * These three flags and conTextRCheck belong to the print-condition group described just
	 * above. They are stored without trimming.
	 */
	private String conTextVerip = "";
	private String conTextVerpo = "";
	private String conTextVerif = "";
	private String conTextRCheck = "";
	// 通话记录单中提示点(点名称)
	private String nodeName = "";
	// 通话记录单中提示点(点状态)
	private String nodeStatus = "";
	/**
	 * @roseuid 45597A1F01BB
	 */
	public PrpLthirdPartyDto() {

	}

	// 定损金额
	private String fieldType = "";
	// 查勘费类型：0||直接计入赔款||1||直接计入费用
	private String curveyType = "";
	// 查勘费发生类型：0||1||2||3||4
	private String curveyFeeType = "";
	// 查勘费用
	private double curveyFee = 0d;
	// 公里数
	private String kilometer = "";

	/**
	 * Plain accessors, with no trimming or checks.
	 */
	private String taskId = "";
	
	//第三方车辆是否有责
	private String isHaveResponsibility ="";
	
	//代位赔付金额
	private double replaceDutyPayFee =0;
	
	//主要用于理算校验
	//机动车第三者责任保险
	//1）交强责任限额
	private double indemnityLimit =0;
	//2）商业责任限额
	private double commerceIndemnityLimit =0;
	//3）应赔偿金额(取值)
	private double carSumDefPayAfterDAZ =0;

	//4）交强机动车第三方责任赔付比例合计值
	private double claimRateTotal =0;
	//5）交强机动车第三方责任赔付限额合计值
	private double indemnityDutyRateTotal =0;
	//6）交强机动车第三方责任赔付免赔额合计值
	private double deductibleRateTotal =0;
	//7）交强责任赔付绝对值免赔率合计值 
	private double absoluteDeductibleRateTotal =0;
	//8）交强责任无责赔款免赔额合计
	private double noDutyDeductAmountTotal =0;
	//9）交强责任赔款绝对免赔(比例免赔)额合计值
	private double absoluteDeductibleTotal =0;
	//10）交强超出部分order by 自负比例|自负金额
	private double payCommerceTotal =0;
	//新增加时间,格式：2012-03-14
	private String newIncreateTime ="";
	/**
	 * Kept apart from newIncreateTime. Both are free text in a format the class does not enforce.
	 */
	private String newAddTime ="";
	
	//首次定损金额：取值+手工补偿
	private double sumVerifyLoss = 0;
	
	//待审核日期
	private String submitTime="";
	
	//复勘定损金额：历史复勘定损金额/当次复勘定损金额
	private double reviewLoss = 0;
	
	//二次定损金额：第三方受理节点需要显示复勘定损金额和复勘定损金额小计的列表值，但是实际上复勘表中并没有该数据结构
	private double reviewComponentLoss = 0;

	//核赔节点确定金额
	private double sumCertaLoss=0d;
	//核赔节点施救费
	private double sumCertaRescue=0d;

	/**
	 * @return
	 * @roseuid 456D161E0205
	 */
	public double getSumCertaLoss() {
		// The sums and limits in this class are doubles that default to 0. Zero cannot be told
		// apart from "never set".
		return sumCertaLoss;
	}

	/**
	 * @param sumCertaLoss
	 *            double
	 * @roseuid 456D164E027B
	 */
	public void setSumCertaLoss(double sumCertaLoss) {
		this.sumCertaLoss = sumCertaLoss;
	}

	/**
	 * @return
	 * @roseuid 456D16220290
	 */
	public double getSumCertaRescue() {
		return sumCertaRescue;
	}

	/**
	 * @param sumCertaRescue
	 *            double
	 * @roseuid 456D16590251
	 */
	public void setSumCertaRescue(double sumCertaRescue) {
		this.sumCertaRescue = sumCertaRescue;
	}

	/**
	 * 获取 公里数
	 * 
	 * @return 公里数
	 */
	public String getKilometer() {
		return kilometer;
	}

	/**
	 * 设置 公里数
	 * 
	 * @param kilometer
	 *            公里数
	 */
	public void setKilometer(String kilometer) {
		this.kilometer = kilometer;
	}

	/**
	 * 获取 查勘费用
	 * 
	 * @return
	 * @roseuid 456D13F501B5
	 */
	public double getCurveyFee() {
		// Stored as a double while kilometer is a String. Only this one stays numeric.
		return curveyFee;
	}

	/**
	 * 获取 查勘费类型：0||直接计入赔款||1||直接计入费用
	 * 
	 * @return
	 * @roseuid 456D140003B6
	 */
	public String getCurveyType() {
		// The allowed codes come from the field comment. This getter returns whatever was stored,
		// without checking.
		return curveyType;
	}

	/**
	 * 获取 查勘费发生类型：0||1||2||3||4
	 * 
	 * @return
	 * @roseuid 456D142E00B7
	 */
	public String getCurveyFeeType() {
		return curveyFeeType;
	}

	/**
	 * 设置 查勘费用
	 * 
	 * @param curveyFee
	 *            查勘费
	 * @roseuid 456D145C0286
	 */
	public void setCurveyFee(double curveyFee) {
		this.curveyFee = curveyFee;
	}

	/**
	 * 设置 查勘费类型
	 * 
	 * @param curveyType
	 * @roseuid 456D199403D0
	 */
	public void setCurveyType(String curveyType) {
		// No check against the documented codes. Any string is accepted.
		this.curveyType = curveyType;
	}

	/**
	 * 设置 查勘费发生类型
	 * 
	 * @param curveyFeeType
	 * @roseuid 456D19A90337
	 */
	public void setCurveyFeeType(String curveyFeeType) {
		// Any string is accepted. The documented codes are not enforced here.
		this.curveyFeeType = curveyFeeType;
	}

	/**
	 * 获取 通话记录单中提示点(点状态)
	 * 
	 * @return nodeStatus
	 */
	public String getNodeStatus() {
		return nodeStatus;
	}

	/**
	 * 设置 通话记录单中提示点(点状态)
	 * 
	 * @param nodeStatus
	 *            通话记录单中提示点(点状态)
	 */
	public void setNodeStatus(String nodeStatus) {
		this.nodeStatus = nodeStatus;
	}

	/**
	 * 获取 通话记录单中提示点(点名称)
	 * 
	 * @return nodeName
	 */
	public String getNodeName() {
		return nodeName;
	}

	/**
	 * 设置 通话记录单中提示点(点名称)
	 * 
	 * @param nodeName
	 *            通话记录单中提示点(点名称)
	 */
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	/**
	 * 获取 流程id
	 * 
	 * @return flowid
	 */
	public String getFlowid() {
		return flowid;
	}

	/**
	 * 设置 流程id
	 * 
	 * @param flowid
	 *            流程id
	 */
	public void setFlowid(String flowid) {
		this.flowid = flowid;
	}

	/**
	 * 获取 报案号
	 * 
	 * @return logNo
	 */
	public String getLogNo() {
		return logNo;
	}

	/**
	 * 设置 报案号
	 * 
	 * @param logNo
	 *            报案号
	 */
	public void setLogNo(String logNo) {
		this.logNo = logNo;
	}

	/**
	 * 获取 编辑属性
	 * 
	 * @return editType
	 */
	public String getEditType() {
		return editType;
	}

	/**
	 * 设置 编辑属性
	 * 
	 * @param editType
	 *            编辑属性
	 */
	public void setEditType(String editType) {
		this.editType = editType;
	}

	/**
	 * 获取 案件状态
	 * 
	 * @return status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * 设置 案件状态
	 * 
	 * @param status
	 *            案件状态
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * 设置 调度部门
	 */
	public void setScheduleDeptCode(String scheduleDeptCode) {
		this.scheduleDeptCode = scheduleDeptCode;
	}

	/**
	 * 获取 调度部门
	 */
	public String getScheduleDeptCode() {

		return scheduleDeptCode;
	}

	/**
	 * 设置 调度部门
	 */
	public void setScheduleDeptName(String scheduleDeptName) {
		this.scheduleDeptName = scheduleDeptName;
	}

	/**
	 * 获取 调度部门
	 */
	public String getScheduleDeptName() {

		return scheduleDeptName;
	}

	/**
	 * 设置 下一节点操作人员
	 */
	public void setNextHandlerCode(String nextHandlerCode) {
		this.nextHandlerCode = nextHandlerCode;
	}

	/**
	 * 获取 下一节点操作人员
	 */
	public String getNextHandlerCode() {

		return nextHandlerCode;
	}

	/**
	 * 设置 下一工作流节点
	 */
	public void setNextHandlerName(String nextHandlerName) {
		this.nextHandlerName = nextHandlerName;
	}

	/**
	 * 获取 下一工作流节点
	 */
	public String getNextHandlerName() {

		return nextHandlerName;
	}

	/**
	 * 设置 险种代码
	 * 
	 * @param kindCode
	 */
	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}

	/**
	 * 获取 险种代码
	 * 
	 * @return kindCode
	 */
	public String getKindCode() {
		// Unlike the four setters that call rightTrim, the value is stored untrimmed.
		return this.kindCode;
	}

	/**
	 * 设置 小计-估计金额
	 */
	public void setSumLoss(double sumLoss) {
		this.sumLoss = sumLoss;
	}

	/**
	 * 获取 小计-估计金额
	 */
	public double getSumLoss() {

		return sumLoss;
	}

	/**
	 * 设置 小计-取值金额
	 */
	public void setSumLastValue(double sumLastValue) {
		this.sumLastValue = sumLastValue;
	}

	/**
	 * 获取 小计-取值金额
	 */
	public double getSumLastValue() {

		return sumLastValue;
	}

	/**
	 * 设置 小计-施救费
	 */
	public void setSumRescue(double sumRescue) {
		this.sumRescue = sumRescue;
	}

	/**
	 * 获取 小计-施救费
	 */
	public double getSumRescue() {

		return sumRescue;
	}

	/**
	 * 设置 小计-其它补偿费
	 */
	public void setOtherComplePay(double otherComplePay) {
		this.otherComplePay = otherComplePay;
	}

	/**
	 * 获取 小计-其它补偿费
	 */
	public double getOtherComplePay() {

		return otherComplePay;
	}

	/**
	 * 设置 小计-本地补偿费
	 */
	public void setLocalComplePay(double localComplePay) {
		this.localComplePay = localComplePay;
	}

	/**
	 * 获取 小计-本地补偿费
	 */
	public double getLocalComplePay() {

		return localComplePay;
	}

	/**
	 * 设置 司机姓名
	 * 
	 * @param prpLthirdPartyDriveName
	 */
	public void setPrpLthirdPartyDriveName(String prpLthirdPartyDriveName) {
		// Stored untrimmed, as the caller gave it.
		this.prpLthirdPartyDriveName = prpLthirdPartyDriveName;
	}

	/**
	 * 获取 司机姓名
	 * 
	 * @return prpLthirdPartyDriveName
	 */
	public String getPrpLthirdPartyDriveName() {
		return this.prpLthirdPartyDriveName;
	}

	/**
	 * 设置 驾驶证号
	 * 
	 * @param prpLthirdPartyDriveLicensNo
	 */
	public void setPrpLthirdPartyDriveLicensNo(
			String prpLthirdPartyDriveLicensNo) {
		this.prpLthirdPartyDriveLicensNo = prpLthirdPartyDriveLicensNo;
	}

	/**
	 * 获取 驾驶证号
	 * 
	 * @return prpLthirdPartyDriveLicensNo
	 */
	public String getPrpLthirdPartyDriveLicensNo() {
		return this.prpLthirdPartyDriveLicensNo;
	}

	/**
	 * @return
	 * @roseuid 45AE5B8C01F9
	 */
	public Collection getThirdPartyList() {
		// May return null, because the field has no initial value.
		return thirdPartyList;
	}

	/**
	 * @param thirdPartyList
	 * @roseuid 45AE5B9401F9
	 */
	public void setThirdPartyList(Collection thirdPartyList) {
		// Keeps the caller's collection reference rather than a copy.
		this.thirdPartyList = thirdPartyList;
	}

	/**
	 * Only this setter and the next three remove trailing whitespace before storing. Padded code
	 * values such as "01  " then compare equal to "01". Leading spaces stay.
	 */
	public void setScheduleType(String scheduleType) {
		this.scheduleType = StringUtils.rightTrim(scheduleType);
	}

	public String getScheduleType() {
		return this.scheduleType;
	}

	/**
	 * Trailing whitespace is removed so comparisons against "1" or "2" are not thrown off by
	 * padding.
	 */
	public void setSelectSend(String selectSend) {
		this.selectSend = StringUtils.rightTrim(selectSend);
	}

	public String getSelectSend() {
		return this.selectSend;
	}

	/**
	 * Trailing whitespace is removed so the two-digit node codes in the field comment compare
	 * exactly.
	 */
	public void setNodeType(String nodeType) {
		this.nodeType = StringUtils.rightTrim(nodeType);
	}

	public String getNodeType() {
		return this.nodeType;
	}

	/**
	 * Trimmed in the same way as the schedule and node fields, unlike the plain kindCode setter.
	 */
	public void setPrpLthirdPartyKindCode(String prpLthirdPartyKindCode) {
		this.prpLthirdPartyKindCode = StringUtils.rightTrim(prpLthirdPartyKindCode);
	}

	public String getPrpLthirdPartyKindCode() {
		return this.prpLthirdPartyKindCode;
	}

	/**
	 * @return
	 * @roseuid 45C3DD7A035C
	 */
	public String getConTextCheck() {
		return conTextCheck;
	}

	/**
	 * @return
	 * @roseuid 45C3DD9602CF
	 */
	public String getConTextVerip() {
		return conTextVerip;
	}

	/**
	 * @return
	 * @roseuid 45C3DD9B0272
	 */
	public String getConTextVerpo() {
		return conTextVerpo;
	}

	/**
	 * @return
	 * @roseuid 45C3DD9E0165
	 */
	public String getConTextVerif() {
		return conTextVerif;
	}

	/**
	 * @param conTextCheck
	 *            String
	 * @roseuid 45C3DDA40370
	 */
	public void setConTextCheck(String conTextCheck) {
		this.conTextCheck = conTextCheck;
	}

	/**
	 * @param conTextVerip
	 *            String
	 * @roseuid 45C3DDA60300
	 */
	public void setConTextVerip(String conTextVerip) {
		this.conTextVerip = conTextVerip;
	}

	/**
	 * @param conTextVerpo
	 *            String
	 * @roseuid 45C3DDAA0193
	 */
	public void setConTextVerpo(String conTextVerpo) {
		this.conTextVerpo = conTextVerpo;
	}

	/**
	 * @param conTextVerif
	 *            String
	 * @roseuid 45C3DDAD02DC
	 */
	public void setConTextVerif(String conTextVerif) {
		this.conTextVerif = conTextVerif;
	}

	/**
	 * @return
	 * @roseuid 45C3EBE7024E
	 */
	public String getConTextRCheck() {
		return conTextRCheck;
	}

	/**
	 * @param conTextRCheck
	 *            String
	 * @roseuid 45C3EBEA005B
	 */
	public void setConTextRCheck(String conTextRCheck) {
		this.conTextRCheck = conTextRCheck;
	}

	/**
	 * @return
	 * @roseuid 45D9696F0315
	 */
	public String getFieldType() {
		return fieldType;
	}

	/**
	 * @param fieldType
	 *            String
	 * @roseuid 45D969350070
	 */
	public void setFieldType(String fieldType) {
		// fieldType is a String even though its comment describes an amount. Parse it before using
		// it in arithmetic.
		this.fieldType = fieldType;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	/**
	 * @return
	 */
	public String getIsHaveResponsibility() {
		return isHaveResponsibility;
	}

	/**
	 * @param isHaveResponsibility
	 */
	public void setIsHaveResponsibility(String isHaveResponsibility) {
		// Free text, with no yes/no check.
		this.isHaveResponsibility = isHaveResponsibility;
	}

	/**
	 * @return
	 */
	public double getReplaceDutyPayFee() {
		return replaceDutyPayFee;
	}

	/**
	 * @param replaceDutyPayFee
	 */
	public void setReplaceDutyPayFee(double replaceDutyPayFee) {
		// Stored as given. Negative values are not rejected.
		this.replaceDutyPayFee = replaceDutyPayFee;
	}

	/**
	 * The ten fields from indemnityLimit to payCommerceTotal feed claim-calculation checks. They
	 * are plain holders, and no total here is computed from the others.
	 */
	public double getIndemnityLimit() {
		return indemnityLimit;
	}

	public void setIndemnityLimit(double indemnityLimit) {
		this.indemnityLimit = indemnityLimit;
	}

	public double getCommerceIndemnityLimit() {
		return commerceIndemnityLimit;
	}

	public void setCommerceIndemnityLimit(double commerceIndemnityLimit) {
		this.commerceIndemnityLimit = commerceIndemnityLimit;
	}

	public double getCarSumDefPayAfterDAZ() {
		return carSumDefPayAfterDAZ;
	}

	public void setCarSumDefPayAfterDAZ(double carSumDefPayAfterDAZ) {
		this.carSumDefPayAfterDAZ = carSumDefPayAfterDAZ;
	}

	/**
	 * A total of rates, held as a double. The scale used (fraction or percent) is not fixed here.
	 */
	public double getClaimRateTotal() {
		return claimRateTotal;
	}

	public void setClaimRateTotal(double claimRateTotal) {
		this.claimRateTotal = claimRateTotal;
	}

	public double getIndemnityDutyRateTotal() {
		return indemnityDutyRateTotal;
	}

	public void setIndemnityDutyRateTotal(double indemnityDutyRateTotal) {
		this.indemnityDutyRateTotal = indemnityDutyRateTotal;
	}

	public double getDeductibleRateTotal() {
		return deductibleRateTotal;
	}

	public void setDeductibleRateTotal(double deductibleRateTotal) {
		this.deductibleRateTotal = deductibleRateTotal;
	}

	public double getAbsoluteDeductibleRateTotal() {
		return absoluteDeductibleRateTotal;
	}

	public void setAbsoluteDeductibleRateTotal(double absoluteDeductibleRateTotal) {
		this.absoluteDeductibleRateTotal = absoluteDeductibleRateTotal;
	}

	public double getNoDutyDeductAmountTotal() {
		return noDutyDeductAmountTotal;
	}

	public void setNoDutyDeductAmountTotal(double noDutyDeductAmountTotal) {
		this.noDutyDeductAmountTotal = noDutyDeductAmountTotal;
	}

	public double getAbsoluteDeductibleTotal() {
		return absoluteDeductibleTotal;
	}

	public void setAbsoluteDeductibleTotal(double absoluteDeductibleTotal) {
		this.absoluteDeductibleTotal = absoluteDeductibleTotal;
	}

	/**
	 * Plain holder for the total of the excess part. Nothing here computes it.
	 */
	public double getPayCommerceTotal() {
		return payCommerceTotal;
	}

	public void setPayCommerceTotal(double payCommerceTotal) {
		this.payCommerceTotal = payCommerceTotal;
	}
	
	public String getNewIncreateTime() {
		return newIncreateTime;
	}

	/**
	 * Stored as free text. The format in the field comment is not checked.
	 */
	public void setNewIncreateTime(String newIncreateTime) {
		this.newIncreateTime = newIncreateTime;
	}
	
	public String getNewAddTime() {
		return newAddTime;
	}

	public void setNewAddTime(String newAddTime) {
		this.newAddTime = newAddTime;
	}

	public double getSumVerifyLoss() {
		return sumVerifyLoss;
	}

	/**
	 * The field comment defines this value as accepted value plus manual compensation. The caller
	 * must add them up before calling, because this setter stores the sum as given.
	 */
	public void setSumVerifyLoss(double sumVerifyLoss) {
		this.sumVerifyLoss = sumVerifyLoss;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}
	
	public double getReviewLoss() {
		return reviewLoss;
	}

	/**
	 * Holds either the historical or the current re-survey amount, as its comment says. Which one
	 * depends on the caller.
	 */
	public void setReviewLoss(double reviewLoss) {
		this.reviewLoss = reviewLoss;
	}

	public double getReviewComponentLoss() {
		return reviewComponentLoss;
	}

	/**
	 * Per the field comment, no re-survey table column backs this value, so it exists only for
	 * display and must be filled in by the caller.
	 */
	public void setReviewComponentLoss(double reviewComponentLoss) {
		this.reviewComponentLoss = reviewComponentLoss;
	}

}
