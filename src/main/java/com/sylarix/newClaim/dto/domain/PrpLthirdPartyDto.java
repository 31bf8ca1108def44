/*
 * Holds a mutable set of amounts, workflow and handler fields, review conclusions and a list of
 * related records on top of the fields inherited from PrpLthirdPartyDtoBase. The only logic is in
 * four setters (scheduleType, selectSend, nodeType, prpLthirdPartyKindCode), which pass the value
 * through StringUtils.rightTrim; every other setter stores its argument as given. Every String
 * field starts as "", every double as 0 and thirdPartyList as null, so a fresh instance returns ""
 * from getKilometer but null from getThirdPartyList. No setter checks ranges or ties one field to
 * another, so callers must keep related totals consistent themselves.
 */
package com.sylarix.newClaim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;
import java.util.Collection;

/**
 * Java serialization writes every non-transient field, so when an instance is serialized, each
 * field declared below must hold a serializable value, including thirdPartyList and every element
 * in it.
 */
public class PrpLthirdPartyDto extends PrpLthirdPartyDtoBase implements Serializable {

	/**
	 * sumCertaLoss and sumCertaRescue have no initializer and start at 0.0 like the other doubles;
	 * nothing here computes them from sumLoss or sumRescue, so callers must set each one
	 * separately.
	 */
	private double sumCertaLoss;
	private double sumCertaRescue;
	public double getSumCertaLoss() {
		return sumCertaLoss;
	}

	public void setSumCertaLoss(double sumCertaLoss) {
		this.sumCertaLoss = sumCertaLoss;
	}

	public double getSumCertaRescue() {
		return sumCertaRescue;
	}

	public void setSumCertaRescue(double sumCertaRescue) {
		this.sumCertaRescue = sumCertaRescue;
	}

	/**
	 * kilometer is kept as a String rather than a number, so no parsing or unit check happens
	 * here; because it starts as "", an empty value looks the same as one that was never set.
	 */
	private String kilometer = "";
	
	

	public String getKilometer() {
		return kilometer;
	}

	public void setKilometer(String kilometer) {
		this.kilometer = kilometer;
	}

	/*
	 *现场勘查费
	 */
	/**
	 * @return the curveyFee
	 */
	public double getCurveyFee() {
		return curveyFee;
	}

	/**
	 * @return the curveyType
	 */
	public String getCurveyType() {
		return curveyType;
	}

	/**
	 * @return the curveyFeeType
	 */
	public String getCurveyFeeType() {
		return curveyFeeType;
	}

	/**
	 * @param curveyFee the curveyFee to set
	 */
	public void setCurveyFee(double curveyFee) {
		this.curveyFee = curveyFee;
	}

	/**
	 * @param curveyType the curveyType to set
	 */
	public void setCurveyType(String curveyType) {
		this.curveyType = curveyType;
	}

	/**
	 * @param curveyFeeType the curveyFeeType to set
	 */
	public void setCurveyFeeType(String curveyFeeType) {
		this.curveyFeeType = curveyFeeType;
	}

	/**
	 * The explicit 0 gives the same value a double field gets by default; declaring it after its
	 * accessors makes no difference, because fields belong to the whole class.
	 */
	private double curveyFee = 0;
	
	private String curveyType = "";
	
	private String curveyFeeType = "";
	
	private String nodeStatus = "";
	
	public String getNodeStatus() {
		return nodeStatus;
	}

	public void setNodeStatus(String nodeStatus) {
		this.nodeStatus = nodeStatus;
	}

	private String nodeName = "";
	
	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getFlowid() {
		return flowid;
	}

	public void setFlowid(String flowid) {
		this.flowid = flowid;
	}

	public String getLogNo() {
		return logNo;
	}

	public void setLogNo(String logNo) {
		this.logNo = logNo;
	}

	public String getEditType() {
		return editType;
	}

	public void setEditType(String editType) {
		this.editType = editType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * flowid, logNo, editType and status are plain strings, and no setter restricts them to a set
	 * of allowed values.
	 */
	private String flowid = "";
	
	private String logNo = "";
	
	private String editType = "";
	
	private String status = "";
	
	
	/**（定调损）调度部门处理员**/
	private String scheduleDeptCode = "";
	
	/**（定调损）调度部门**/
	private String scheduleDeptName = "";
	
	/**任务下一环节处理人**/
	private String nextHandlerCode = "";
	
	public String getScheduleDeptCode() {
		return scheduleDeptCode;
	}

	public void setScheduleDeptCode(String scheduleDeptCode) {
		this.scheduleDeptCode = scheduleDeptCode;
	}

	public String getScheduleDeptName() {
		return scheduleDeptName;
	}

	public void setScheduleDeptName(String scheduleDeptName) {
		this.scheduleDeptName = scheduleDeptName;
	}

	public String getNextHandlerCode() {
		return nextHandlerCode;
	}

	public void setNextHandlerCode(String nextHandlerCode) {
		this.nextHandlerCode = nextHandlerCode;
	}

	/**任务下一环节处理人名称**/
	private String nextHandlerName = "";
	
	public String getNextHandlerName() {
		return nextHandlerName;
	}

	public void setNextHandlerName(String nextHandlerName) {
		this.nextHandlerName = nextHandlerName;
	}

	/**车辆险种**/
	private String kindCode = "";
	
	public String getKindCode() {
		return kindCode;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}

	/**
	 * getSumLoss returns whatever was last stored; the loss is never recomputed from sumLastValue,
	 * sumRescue or the deductible fields.
	 */
	public double getSumLoss() {
		return sumLoss;
	}

	public void setSumLoss(double sumLoss) {
		this.sumLoss = sumLoss;
	}

	public double getSumLastValue() {
		return sumLastValue;
	}

	public void setSumLastValue(double sumLastValue) {
		this.sumLastValue = sumLastValue;
	}

	public double getSumRescue() {
		return sumRescue;
	}

	public void setSumRescue(double sumRescue) {
		this.sumRescue = sumRescue;
	}

	public double getOtherComplePay() {
		return otherComplePay;
	}

	public void setOtherComplePay(double otherComplePay) {
		this.otherComplePay = otherComplePay;
	}

	public double getLocalComplePay() {
		return localComplePay;
	}

	public void setLocalComplePay(double localComplePay) {
		this.localComplePay = localComplePay;
	}

	/**
	 * 车辆损失金额
	 * **/
	private double sumLoss;
	
	/**
	 * payCommerceTotal and the other amounts are binary doubles, so callers that need exact cents
	 * must round; for example, storing 0.1 + 0.2 reads back as 0.30000000000000004.
	 */
	private double payCommerceTotal;
	
	public double getPayCommerceTotal() {
		return payCommerceTotal;
	}

	public void setPayCommerceTotal(double payCommerceTotal) {
		this.payCommerceTotal = payCommerceTotal;
	}

	/**
	 * 车辆残值金额
	 * **/
	private double sumLastValue;
	
	/**
	 * 施救金额
	 * **/
	private double sumRescue;
	
	/**
	 * 外拖车辆施救
	 * **/
	private double otherComplePay;
	
	/**
	 * 当地车辆施救
	 * **/
	private double localComplePay;
	
	public double getAbsoluteDeductibleTotal() {
		return absoluteDeductibleTotal;
	}

	public void setAbsoluteDeductibleTotal(double absoluteDeductibleTotal) {
		this.absoluteDeductibleTotal = absoluteDeductibleTotal;
	}

	/**
	 * 绝对免赔金额
	 * **/
	private double absoluteDeductibleTotal;
	
	public String getPrpLthirdPartyDriveName() {
		return prpLthirdPartyDriveName;
	}

	public void setPrpLthirdPartyDriveName(String prpLthirdPartyDriveName) {
		this.prpLthirdPartyDriveName = prpLthirdPartyDriveName;
	}

	public String getPrpLthirdPartyDriveLicensNo() {
		return prpLthirdPartyDriveLicensNo;
	}

	public void setPrpLthirdPartyDriveLicensNo(String prpLthirdPartyDriveLicensNo) {
		this.prpLthirdPartyDriveLicensNo = prpLthirdPartyDriveLicensNo;
	}

	/**驾驶人**/
	private String prpLthirdPartyDriveName = "";//被保险人也叫主车驾驶人
	
	/**驾驶证号**/
	private String prpLthirdPartyDriveLicensNo = "";//被保险人也叫主车驾驶人
	
	/**
	 * Returns the stored reference itself with no copy, so changes a caller makes to the returned
	 * collection are seen through this object; the result is null until setThirdPartyList is
	 * called.
	 */
	public Collection getThirdPartyList() {
		return thirdPartyList;
	}

	/**
	 * Stores the caller's collection as it is, with no copy and no null check, so the caller and
	 * this object share the same instance from then on.
	 */
	public void setThirdPartyList(Collection thirdPartyList) {
		this.thirdPartyList = thirdPartyList;
	}

	/**
	 * Because this is a raw Collection, the compiler checks no element type: any object can be
	 * added, and each reader must cast the elements it takes out.
	 */
	private Collection thirdPartyList;
	/**
	 * 定损方式
	 * **/
	private String scheduleType = "";
	
	/**
	 * 定损-提交
	 * **/
	private String selectSend = "";
	
	/**
	 * 节点
	 * **/
	private String nodeType = "";
	
	/**提交给赔中的案件标记分公司，提交给赔款的标记第三者险*/
	private String prpLthirdPartyKindCode = "";
	
	/**定损确认结论*/
	private String conTextCheck = "";

	/**内勤核价结论*/
	private String conTextVerip = "";
	
	/**内勤出单结论*/
	private String conTextVerpo = "";
	
	/**内勤核稿结论*/
	private String conTextVerif = "";

	/**外勤核稿结论*/
	private String conTextRCheck = "";
	
	private String fieldType = "";
	
	private String taskId = "";
	
	//预留字段（是否有责 0无责 1有责）
	private String isHaveResponsibility = "";
	//预留字段（车辆损失、车辆施救除免赔后的企财险理赔金额）
	private double replaceDutyPayFee;
	//预留字段
	private double indemnityLimit;
	//预留字段（商业险物损免赔后赔付金额）
	private double commerceIndemnityLimit;
	//预留字段（机动车损失保险折旧后金额）
	private double carSumDefPayAfterDAZ;
	
	//预留字段（本车车损免赔前定赔总金额）
	private double claimRateTotal;
	//预留字段（本车车损免赔后定赔总金额）
	private double indemnityDutyRateTotal;
	//预留字段（免赔率类别）
	private double deductibleRateTotal;
	//预留字段（免赔金额）
	private double absoluteDeductibleRateTotal;
	//预留字段（无责核减金额）
	private double noDutyDeductAmountTotal;
	
	/**新上车损金额*/
	private String newIncreateTime = "";
	
	/**施救新增金额*/
	private String newAddTime = "";
	
	/**核减车损*/
	private double sumVerifyLoss;
	
	/**提交金额*/
	private String submitTime = "";
	
	/**核减金额*/
	private double reviewLoss;
	
	/**核增金额*/
	private double reviewComponentLoss;
	
	
	
	/**
	 * reviewLoss, reviewComponentLoss and sumVerifyLoss are each set and read on their own; no
	 * combined or net figure is kept or computed from them here.
	 */
	public double getReviewLoss() {
		return reviewLoss;
	}

	public void setReviewLoss(double reviewLoss) {
		this.reviewLoss = reviewLoss;
	}

	public double getReviewComponentLoss() {
		return reviewComponentLoss;
	}

	public void setReviewComponentLoss(double reviewComponentLoss) {
		this.reviewComponentLoss = reviewComponentLoss;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	public double getSumVerifyLoss() {
		return sumVerifyLoss;
	}

	public void setSumVerifyLoss(double sumVerifyLoss) {
		this.sumVerifyLoss = sumVerifyLoss;
	}

	public String getNewAddTime() {
		return newAddTime;
	}

	public void setNewAddTime(String newAddTime) {
		this.newAddTime = newAddTime;
	}

	/**
	 * The constructor only calls the base constructor; the field initializers above run after
	 * super() returns, so they set the defaults on every new instance.
	 */
	public PrpLthirdPartyDto(){
		super();
	}
	/**
	 * 定损方式
	 * @param scheduleType
	 */
	public void setScheduleType(String scheduleType) {
		
			// Unlike most setters here, the value goes through StringUtils.rightTrim before it is
			// stored, so getScheduleType returns the trimmed form rather than the exact argument.
			this.scheduleType = StringUtils.rightTrim(scheduleType) ;
		
	}
	/**
	 * 定损方式
	 * @return
	 */
	public String getScheduleType() {
		return scheduleType;
	}
	/**
	 * 定损-提交
	 * @param selectSend
	 */
	public void setSelectSend(String selectSend) {
		
			// selectSend is trimmed the same way as scheduleType, so any value compared with
			// getSelectSend should also be in trimmed form.
			this.selectSend = StringUtils.rightTrim(selectSend) ;
		
	}
	/**
	 * 定损-提交
	 * @return
	 */
	public String getSelectSend() {
		return selectSend;
	}
	/**
	 * 节点
	 * @param nodeType
	 */
	public void setNodeType(String nodeType) {
		
			// nodeType is also trimmed on the way in, so getNodeType can differ from what the
			// caller passed.
			this.nodeType = StringUtils.rightTrim(nodeType) ;
		
	}
	/**
	 * 节点
	 * @return
	 */
	public String getNodeType() {
		return nodeType;
	}
	/**
	 * 提交给赔中的案件标记分公司，提交给赔款的标记第三者险
	 * @param prpLthirdPartyKindCode
	 */
	public void setPrpLthirdPartyKindCode(String prpLthirdPartyKindCode) {
		
			// prpLthirdPartyKindCode is trimmed, while kindCode, set through setKindCode, is
			// stored untrimmed; the two fields are independent and nothing here keeps them in
			// step.
			this.prpLthirdPartyKindCode = StringUtils.rightTrim(prpLthirdPartyKindCode) ;
		
	}
	/**
	 * 提交给赔中的案件标记分公司，提交给赔款的标记第三者险
	 * @return
	 */
	public String getPrpLthirdPartyKindCode() {
		return prpLthirdPartyKindCode;
	}
	/**
	 * 定损确认结论
	 * @return
	 */
	public String getConTextCheck() {
		return conTextCheck;
	}
	/**
	 * 内勤核价结论
	 * @return
	 */
	public String getConTextVerip() {
		return conTextVerip;
	}
	/**
	 * 內勤出单结论
	 * @return
	 */
	public String getConTextVerpo() {
		return conTextVerpo;
	}
	/**
	 * 内勤核稿结论
	 * @return
	 */
	public String getConTextVerif() {
		return conTextVerif;
	}
	/**
	 * 定损确认结论
	 * @param conTextCheck
	 */
	public void setConTextCheck(String conTextCheck) {
		// The conclusion setters, from this one to setConTextRCheck, store the argument untrimmed,
		// unlike the four setters above that call rightTrim.
		this.conTextCheck = conTextCheck;
	}
	/**
	 * 内勤核价结论
	 * @param conTextVerip
	 */
	public void setConTextVerip(String conTextVerip) {
		this.conTextVerip = conTextVerip;
	}
	/**
	 * 內勤出单结论
	 * @param conTextVerpo
	 */
	public void setConTextVerpo(String conTextVerpo) {
		this.conTextVerpo = conTextVerpo;
	}
	/**
	 * 内勤核稿结论
	 * @param conTextVerif
	 */
	public void setConTextVerif(String conTextVerif) {
		this.conTextVerif = conTextVerif;
	}
	/**
	 * 外勤核稿结论
	 * @return
	 */
	public String getConTextRCheck() {
		return conTextRCheck;
	}
	/**
	 * 外勤核稿结论
	 * @param conTextRCheck
	 */
	public void setConTextRCheck(String conTextRCheck) {
		this.conTextRCheck = conTextRCheck;
	}
	public String getFieldType() {
		return fieldType;
	}
	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}
	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	/**
	 * isHaveResponsibility is a String, and no code here limits it to the codes named in its field
	 * comment.
	 */
	public String getIsHaveResponsibility() {
		return isHaveResponsibility;
	}
	public void setIsHaveResponsibility(String isHaveResponsibility) {
		this.isHaveResponsibility = isHaveResponsibility;
	}
	/**
	 * replaceDutyPayFee and the amounts that follow are independent doubles; for example, setting
	 * claimRateTotal leaves indemnityDutyRateTotal and deductibleRateTotal unchanged.
	 */
	public double getReplaceDutyPayFee() {
		return replaceDutyPayFee;
	}
	public void setReplaceDutyPayFee(double replaceDutyPayFee) {
		this.replaceDutyPayFee = replaceDutyPayFee;
	}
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
	

	/**
	 * newIncreateTime, newAddTime and submitTime are held as Strings, so whatever format the
	 * caller supplies is kept without any parsing or validation.
	 */
	public String getNewIncreateTime() {
		return newIncreateTime;
	}
	public void setNewIncreateTime(String newIncreateTime) {
		this.newIncreateTime = newIncreateTime;
	}

}
