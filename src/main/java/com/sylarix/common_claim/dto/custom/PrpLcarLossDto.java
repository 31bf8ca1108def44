/*
 * A serializable record for one vehicle loss in a claim, extending PrpLcarLossDtoBase with fields
 * for vehicle identity, insurer, survey fee, repair shop, cooperation and flood level. Most
 * members are plain accessors, but several setters for codes and identity numbers store their
 * input through StringUtils.rightTrim. The getters getCanZhi, getXiuli, getCaiLiao and getShiJiu
 * each combine inherited amounts (getSumverirest, getSumverirepairfee, getVerirescue) with local
 * fields. getLossMoney adds these together and rounds the total through DataUtils.round to two
 * places. The local doubles it reads default to 0.0 until set, so leaving them unset leaves
 * nothing subtracted.
 */
package com.sylarix.common_claim.dto.custom;

import com.sylarix.sysframework.common.util.DataUtils;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class PrpLcarLossDto extends PrpLcarLossDtoBase implements Serializable {
	/**
	 * String fields with an initializer start as "", so their getters return an empty string until
	 * set; fields declared without one, such as isFrameNoSame through repaircode, return null
	 * until set.
	 */
	private String licenseColorCode = "";// 车牌颜色编码
	private String carKindCode = "";// 车种编码
	private String carKindName = "";// 车种名称
	private String modelCode = "";// 统一车型编码
	private String brandName = "";
	private String engineNo = "";
	private String frameNo = "";
	private String insureCarFlag = "";
	private String insureCarFlagName = "";
	private String insureComCode = "";
	private String insureComName = "";
	private String paySelfFlag = "";// 自付比例
	private String kindCode = "";
	private String kindName = "";
	/**
	 * trueComponentFee is not read by any derived getter here; getCaiLiao uses
	 * trueVeriComponentFee instead.
	 */
	private double trueComponentFee;// 核定配件费用（人民币）
	private double trueVeriComponentFee;// 人工修改核定配件费用（人民币）
	private double curveyFee = 0.0;// 手动录入的查勘费
	private String curveyType = "";// 查勘费类型
	private String kilometer = "";// 行驶公里数
	private String curveyFeeType = "";// 查勘费类型编码
	/**
	 * Subtracted from the inherited repair fee in getXiuli, so it lowers getLossMoney one for one.
	 */
	private double reviewloss;
	/**
	 * Subtracted from trueVeriComponentFee in getCaiLiao, so it lowers getLossMoney one for one.
	 */
	private double reviewcomponentloss;
	private String listInformation = "";	// 报价表信息
	private String priceProgram = "";	// 定价程序
	private String modelCorrectFlag = "";//统一车型是否修改的标志
	private String undwrtModelName = "";
	private String isHaveResponsibility = "";
	private String vehicleKindCode="";
	/**
	 * Holds the codes "1" for same and "0" for different; nothing in this class checks or converts
	 * them.
	 */
	private String isFrameNoSame;//车架是否相同1：相同0：不同
	private String isEngineNoSame;//发动机号是否相同1：相同0：不同
	private String repairFactoryAddress;//维修厂地址
	private String repairFactoryPersonName;//维修厂联系人
	private String isCustomCarModel;//是否定制车型
	private String isAllLoss;//是否全损1:全损0:非全损
	/**
	 * Neither accessory total is added into getLossMoney.
	 */
	private double sumAccessoriesFee;//合计附加配件费用
	private double sumVeriAccessoriesFee;//核定合计附加配件费用
	private String licenseKindName;//车辆种类
	private String repairfactorycode;//维修厂编码
	private String carBrandCode;//车辆品牌编码
	private double discountRate;//优惠率
	private String isConfigRepairCom;
	/**
	 * Kept only as a stored value; getLossMoney does not read it.
	 */
	private double lastSumcertainloss;	// 上次待定损金额
	private String deleteTime;
	private String cooperationtype;//合作类型
    private String cooperationunits;//合作单位
	private String repairfail ;// 维修失败
	private String repaircode;// 维修编码
	private String waterFloodedLevel = "";// 被水淹车辆等级（浸没高度）
	
	public String getRepaircode() {
		return repaircode;
	}

	public void setRepaircode(String repaircode) {
		this.repaircode = repaircode;
	}

	public String getCooperationtype() {
		return cooperationtype;
	}



	public void setCooperationtype(String cooperationtype) {
		this.cooperationtype = cooperationtype;
	}



	public String getCooperationunits() {
		return cooperationunits;
	}



	public void setCooperationunits(String cooperationunits) {
		this.cooperationunits = cooperationunits;
	}



	public String getRepairfail() {
		return repairfail;
	}



	public void setRepairfail(String repairfail) {
		this.repairfail = repairfail;
	}



	/**
	 * Held as a String, with no parsing or format check at this level.
	 */
	public String getDeleteTime() {
		return deleteTime;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	public String getKilometer() {
		return kilometer;
	}

	public void setKilometer(String kilometer) {
		this.kilometer = kilometer;
	}

	/**
	 * This manually entered survey fee is not part of the getLossMoney total.
	 */
	public double getCurveyFee() {
		return curveyFee;
	}

	public String getCurveyType() {
		return curveyType;
	}

	public String getCurveyFeeType() {
		return curveyFeeType;
	}

	public void setCurveyFee(double curveyFee) {
		this.curveyFee = curveyFee;
	}

	public void setCurveyType(String curveyType) {
		this.curveyType = curveyType;
	}

	public void setCurveyFeeType(String curveyFeeType) {
		this.curveyFeeType = curveyFeeType;
	}

	public double getTrueComponentFee() {
		return trueComponentFee;
	}

	public void setTrueComponentFee(double trueComponentFee) {
		this.trueComponentFee = trueComponentFee;
	}

	public double getTrueVeriComponentFee() {
		return trueVeriComponentFee;
	}

	public void setTrueVeriComponentFee(double trueVeriComponentFee) {
		this.trueVeriComponentFee = trueVeriComponentFee;
	}

	public void setInsureComCode(String insureComCode) {
		// Setters for insureComCode, insureComName, insureCarFlag, engineNo, frameNo, modelCode,
		// brandName, carKindCode and licenseColorCode store the result of StringUtils.rightTrim,
		// so the getter returns that form rather than the raw input.
		this.insureComCode = StringUtils.rightTrim(insureComCode);
	}

	public String getInsureComCode() {
		return insureComCode;
	}

	public void setInsureComName(String insureComName) {
		this.insureComName = StringUtils.rightTrim(insureComName);
	}

	public String getInsureComName() {
		return insureComName;
	}

	public void setInsureCarFlag(String insureCarFlag) {
		this.insureCarFlag = StringUtils.rightTrim(insureCarFlag);
	}

	public String getInsureCarFlag() {
		return insureCarFlag;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = StringUtils.rightTrim(engineNo);
	}

	public String getEngineNo() {
		return engineNo;
	}

	public void setFrameNo(String frameNo) {
		this.frameNo = StringUtils.rightTrim(frameNo);
	}

	public String getFrameNo() {
		return frameNo;
	}

	public void setModelCode(String modelCode) {
		this.modelCode = StringUtils.rightTrim(modelCode);
	}

	public String getModelCode() {
		return modelCode;
	}

	public void setBrandName(String brandName) {
		this.brandName = StringUtils.rightTrim(brandName);
	}

	public String getBrandName() {
		return brandName;
	}

	public void setCarKindCode(String carKindCode) {
		this.carKindCode = StringUtils.rightTrim(carKindCode);
	}

	public String getCarKindCode() {
		return carKindCode;
	}

	public void setLicenseColorCode(String licenseColorCode) {
		this.licenseColorCode = StringUtils.rightTrim(licenseColorCode);
	}

	public void setInsureCarFlagName(String insureCarFlagName) {
		// Unlike insureCarFlag, the name fields insureCarFlagName and carKindName are stored
		// exactly as given.
		this.insureCarFlagName = insureCarFlagName;
	}

	public void setCarKindName(String carKindName) {
		this.carKindName = carKindName;
	}

	public String getLicenseColorCode() {
		return licenseColorCode;
	}

	public String getInsureCarFlagName() {
		return insureCarFlagName;
	}

	public String getCarKindName() {
		return carKindName;
	}

	public String getPaySelfFlag() {
		return paySelfFlag;
	}

	public void setPaySelfFlag(String paySelfFlag) {
		this.paySelfFlag = paySelfFlag;
	}

	public String getKindCode() {
		return kindCode;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}

	public String getKindName() {
		return kindName;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	/**
	 * 残值=核定残值
	 * 
	 * @return
	 */
	public double getCanZhi() {
		// Returns the inherited getSumverirest value unchanged; the 0.0 initializer is always
		// overwritten.
		double canzhi = 0.0;
		canzhi = this.getSumverirest();
		return canzhi;
	}

	/**
	 * 修理=送修工时费+更换配件费-残值包含税
	 * 
	 * @return
	 */
	public double getXiuli() {
		// Result is getSumverirepairfee minus reviewloss; for example, a repair fee of 1200 and a
		// reviewloss of 150 give 1050.
		double xiuli = 0.0;
		xiuli = this.getSumverirepairfee();
		xiuli -= this.getReviewloss();

		return xiuli;
	}

	/**
	 * 修复材料损失费用=新配件费用（包含税）-残值包含税
	 * 
	 * @return
	 */
	public Double getCaiLiao() {
		double caiLiao = 0.0;
		// Result is trueVeriComponentFee minus reviewcomponentloss, boxed as Double; for example,
		// 800 minus 100 gives 700.
		caiLiao = this.getTrueVeriComponentFee();
		caiLiao -= this.getReviewcomponentloss();

		return caiLiao;
	}

	/**
	 * 施救费
	 * 
	 * @return
	 */
	public Double getShiJiu() {
		// Passes the inherited getVerirescue value through as the rescue fee used by getLossMoney.
		return getVerirescue();
	}

	/**
	 * 核定定损金额
	 * 
	 * @return
	 */
	public Double getLossMoney() {
		// Total is getXiuli + getShiJiu + getCaiLiao - getCanZhi, rounded by DataUtils.round to
		// two decimals; for example, 1050 + 200 + 700 - 50 gives 1900.00. Residual value is
		// subtracted here, on top of reviewloss already subtracted inside getXiuli.
		Double lossMoney = 0D;
		double xlFee = this.getXiuli();
		double sjFee = this.getShiJiu();
		double czFee = this.getCanZhi();
		// The Double from getCaiLiao is unboxed here, so the sum is computed in primitive doubles
		// before rounding.
		double clFee = this.getCaiLiao();
		lossMoney = xlFee + sjFee + clFee - czFee;
		lossMoney = DataUtils.round(lossMoney, 2);

		return lossMoney;
	}

	/**
	 * 预估残值
	 * 
	 * @return
	 */
	public double getReviewloss() {
		return reviewloss;
	}

	/**
	 * 预估残值
	 * 
	 * @param reviewloss
	 */
	public void setReviewloss(double reviewloss) {
		this.reviewloss = reviewloss;
	}

	/**
	 * 预估换件
	 * 
	 * @return
	 */
	public double getReviewcomponentloss() {
		return reviewcomponentloss;
	}

	/**
	 * 预估换件
	 * 
	 * @param reviewcomponentloss
	 */
	public void setReviewcomponentloss(double reviewcomponentloss) {
		this.reviewcomponentloss = reviewcomponentloss;
	}

	/**
	 * 责任判定
	 * 
	 * @return
	 */
	@Override
	public String getIsHaveResponsibility() {
		return isHaveResponsibility;
	}

	/**
	 * 责任判定
	 * 
	 * @param isHaveResponsibility
	 */
	@Override
	public void setIsHaveResponsibility(String isHaveResponsibility) {
		this.isHaveResponsibility = isHaveResponsibility;
	}

	public String getListInformation() {
		return listInformation;
	}

	public void setListInformation(String listInformation) {
		this.listInformation = listInformation;
	}

	public String getPriceProgram() {
		return priceProgram;
	}

	public void setPriceProgram(String priceProgram) {
		this.priceProgram = priceProgram;
	}

	public String getModelCorrectFlag() {
		return modelCorrectFlag;
	}

	public void setModelCorrectFlag(String modelCorrectFlag) {
		this.modelCorrectFlag = modelCorrectFlag;
	}

	public String getUndwrtModelName() {
		return undwrtModelName;
	}
	
	public void setUndwrtModelName(String undwrtModelName) {
		this.undwrtModelName = undwrtModelName;
	}

	public String getVehicleKindCode() {
		return vehicleKindCode;
	}

	public void setVehicleKindCode(String vehicleKindCode) {
		this.vehicleKindCode = vehicleKindCode;
	}

	public String getIsFrameNoSame() {
		return isFrameNoSame;
	}

	public void setIsFrameNoSame(String isFrameNoSame) {
		this.isFrameNoSame = isFrameNoSame;
	}

	public String getIsEngineNoSame() {
		return isEngineNoSame;
	}

	public void setIsEngineNoSame(String isEngineNoSame) {
		this.isEngineNoSame = isEngineNoSame;
	}

	public String getRepairFactoryAddress() {
		return repairFactoryAddress;
	}

	public void setRepairFactoryAddress(String repairFactoryAddress) {
		this.repairFactoryAddress = repairFactoryAddress;
	}

	public String getRepairFactoryPersonName() {
		return repairFactoryPersonName;
	}

	public void setRepairFactoryPersonName(String repairFactoryPersonName) {
		this.repairFactoryPersonName = repairFactoryPersonName;
	}

	public String getIsCustomCarModel() {
		return isCustomCarModel;
	}

	public void setIsCustomCarModel(String isCustomCarModel) {
		this.isCustomCarModel = isCustomCarModel;
	}

	public String getIsAllLoss() {
		return isAllLoss;
	}

	public void setIsAllLoss(String isAllLoss) {
		this.isAllLoss = isAllLoss;
	}

	public String getLicenseKindName() {
		return licenseKindName;
	}

	public void setLicenseKindName(String licenseKindName) {
		this.licenseKindName = licenseKindName;
	}

	public double getSumAccessoriesFee() {
		return sumAccessoriesFee;
	}

	public void setSumAccessoriesFee(double sumAccessoriesFee) {
		this.sumAccessoriesFee = sumAccessoriesFee;
	}

	public double getSumVeriAccessoriesFee() {
		return sumVeriAccessoriesFee;
	}

	public void setSumVeriAccessoriesFee(double sumVeriAccessoriesFee) {
		this.sumVeriAccessoriesFee = sumVeriAccessoriesFee;
	}

	public String getRepairfactorycode() {
		return repairfactorycode;
	}

	public void setRepairfactorycode(String repairfactorycode) {
		this.repairfactorycode = repairfactorycode;
	}

	public String getCarBrandCode() {
		return carBrandCode;
	}

	public void setCarBrandCode(String carBrandCode) {
		this.carBrandCode = carBrandCode;
	}

	/**
	 * discountRate is stored only; getLossMoney does not apply it.
	 */
	public double getDiscountRate() {
		return discountRate;
	}

	public void setDiscountRate(double discountRate) {
		this.discountRate = discountRate;
	}

	public String getIsConfigRepairCom() {
		return isConfigRepairCom;
	}

	public void setIsConfigRepairCom(String isConfigRepairCom) {
		this.isConfigRepairCom = isConfigRepairCom;
	}

	public double getLastSumcertainloss() {
		return lastSumcertainloss;
	}

	public void setLastSumcertainloss(double lastSumcertainloss) {
		this.lastSumcertainloss = lastSumcertainloss;
	}

	/**
	 * Starts as "" rather than null and has no range check here.
	 */
	public String getWaterFloodedLevel() {
		return waterFloodedLevel;
	}

	public void setWaterFloodedLevel(String waterFloodedLevel) {
		this.waterFloodedLevel = waterFloodedLevel;
	}
}
