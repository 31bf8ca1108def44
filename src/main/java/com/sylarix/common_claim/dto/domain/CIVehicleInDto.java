package com.sylarix.common_claim.dto.domain;

import java.util.ArrayList;

/**
 * Carries one vehicle's report, survey, loss-assessment and repair data. Every String field starts
 * as "" and every list starts empty, so a new instance needs no null checks. A setter called with
 * null replaces that default, and the getter then returns null.
 */
public class CIVehicleInDto {
	/**
	 * Amounts, times, hours and flags below are all kept as plain Strings. Nothing here parses,
	 * validates or formats them, so callers must agree on the text format themselves.
	 */
	private String carMark = "";// 号牌号
	private String vehicleType = "";// 车辆种类
	
	/*调查单位信息start*/
	private String lossAmount = "";// 估损金额
	/**
	 * Flag values are whatever the caller supplies. This class neither checks nor normalises them.
	 */
	private String mainThird = "";// 机三者标识
	private String robber = "";// 抢中标识
	/*调查单位信息end*/
	
	/*调查、查勘信息start*/
	private String surveyType = "";// 代查勘类型
	private String surveyName = "";// 代查勘员
	private String surveyStartTime = "";// 代查勘开始时间
	private String surveyEndTime = "";// 代查勘结束时间
	/**
	 * The field names spell "surver" while their neighbours spell "survey". The accessors keep
	 * this spelling, so renaming a field means renaming its accessor pair too.
	 */
	private String surverPlace = "";// 代查勘地点
	private String surverDes = "";// 代查勘描述
	private String estimateName = "";// 查勘员
	private String estimateStartTime = "";// 查勘开始时间
	private String estimateEndTime = "";// 查勘结束时间
	private String assesorName = "";// 定损员
	private String assesorStartTime = "";// 定损开始时间
	private String assesorEndTime = "";// 定损结束时间
	/**
	 * Residual value and the charge below are Strings like every other amount here. Any arithmetic
	 * on them has to parse them first.
	 */
	private String remnant = "";// 残值
	private String chargeFee = "";// 收费金额
	private String totalWorkingHour = "";// 总工时
	private String changeOrRepairPart = "";// 更换修理配件
	private String jyVehicleCode = "";// 检验车辆型号
	private String madeFactory = "";// 生产厂家
	/**
	 * The three codes mirror the three brand levels in their comments (series, group, model). Each
	 * is stored on its own, and nothing keeps them consistent with one another.
	 */
	private String vehicleBrandCode = "";// 品牌车系代码
	private String vehicleCatenaCode = "";// 品牌车组代码
	private String vehicleGroupCode = "";// 品牌车型代码
	private String priceSltCode = "";// 询价系统代码
	private String defineFlag = "";// 品牌车型维护标记
	private String vin = "";// 车架号/VIN码
	private String engineNo = "";// 发动机号
	private String model = "";// 车型
	/**
	 * Begins with a capital letter, unlike the other fields. The accessors are
	 * getDriverName/setDriverName, so bean-property tools see "driverName", not the field name.
	 */
	private String DriverName = "";// 司机姓名
	private String certiType = "";// 证件类型
	private String certiCode = "";// 证件号
	private String driverLicenseNo = "";// 驾驶证号
	private String temporaryFlag = "";// 是否临时车辆
	/*调查、查勘信息end*/

	/*定核损信息start*/
	private String claimVehicleCode = "";// 索赔车辆正式号
	private String claimVehicleName = "";// 索赔车辆名称
	private String CheckerCode = "";// 核损人员
	private String CheckerCertiCode = "";// 核损人员证件号码
	private String UnderWriteCode = "";// 核保人员
	private String UnderWriteCertiCode = "";// 核保人员证件号码
	private String UnderDefLoss = "";// 定核损意见
	/**
	 * Yes/no answers are stored as Strings. The value set is not fixed by this class.
	 */
	private String IsTotalLoss = "";// 是否实际全损
	private String IsHotSinceDetonation = "";// 是否受爆震影响
	private String IsWaterFlooded = "";// 是否涉及水损
	/**
	 * Kept on its own, with no link to IsWaterFlooded. A level can be set while the flag says no
	 * water damage.
	 */
	private String WaterFloodedLevel = "";// 水损等级
	/*定核损信息end*/

	/*损失部位信息start*/
	private ArrayList<CILossPartInDto> ciLossPartInDtoList = new ArrayList<CILossPartInDto>();// 报案立案信息车辆信息损失部位信息list
	/*损失部位信息end*/

	/*损失配件信息start*/
	private ArrayList<CIFittingInDto> ciFittingInDtoList = new ArrayList<CIFittingInDto>();// 报案立案信息车辆信息损失配件信息list
	/*损失配件信息end*/

	/*损失维修信息start*/
	private ArrayList<CIRepairInDto> ciRepairInDtoList = new ArrayList<CIRepairInDto>();// 报案立案信息车辆信息损失维修信息list
	/*损失维修信息end*/
	
	/*实际维修信息start*/
	private ArrayList<CIActuralRepairInDto> ciActuralRepairInDtoList = new ArrayList<CIActuralRepairInDto>();// 报案立案信息车辆信息实际维修信息list
	/*实际维修信息end*/
	
	/**
	 * @return carMark
	 */
	public String getCarMark() {
		// Returns "" unless a setter stored something else, null included.
		return carMark;
	}

	/**
	 * @param carMark
	 *            要设置的 carMark
	 */
	public void setCarMark(String carMark) {
		this.carMark = carMark;
	}

	/**
	 * @return vehicleType
	 */
	public String getVehicleType() {
		return vehicleType;
	}

	/**
	 * @param vehicleType
	 *            要设置的 vehicleType
	 */
	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}

	/**
	 * @return lossAmount
	 */
	public String getLossAmount() {
		return lossAmount;
	}

	/**
	 * @param lossAmount
	 *            要设置的 lossAmount
	 */
	public void setLossAmount(String lossAmount) {
		this.lossAmount = lossAmount;
	}

	/**
	 * @return mainThird
	 */
	public String getMainThird() {
		return mainThird;
	}

	/**
	 * @param mainThird
	 *            要设置的 mainThird
	 */
	public void setMainThird(String mainThird) {
		this.mainThird = mainThird;
	}

	/**
	 * @return robber
	 */
	public String getRobber() {
		return robber;
	}

	/**
	 * @param robber
	 *            要设置的 robber
	 */
	public void setRobber(String robber) {
		this.robber = robber;
	}

	/**
	 * @return surveyType
	 */
	public String getSurveyType() {
		return surveyType;
	}

	/**
	 * @param surveyType
	 *            要设置的 surveyType
	 */
	public void setSurveyType(String surveyType) {
		this.surveyType = surveyType;
	}

	/**
	 * @return surveyName
	 */
	public String getSurveyName() {
		return surveyName;
	}

	/**
	 * @param surveyName
	 *            要设置的 surveyName
	 */
	public void setSurveyName(String surveyName) {
		this.surveyName = surveyName;
	}

	/**
	 * @return surveyStartTime
	 */
	public String getSurveyStartTime() {
		return surveyStartTime;
	}

	/**
	 * @param surveyStartTime
	 *            要设置的 surveyStartTime
	 */
	public void setSurveyStartTime(String surveyStartTime) {
		this.surveyStartTime = surveyStartTime;
	}

	/**
	 * @return surveyEndTime
	 */
	public String getSurveyEndTime() {
		return surveyEndTime;
	}

	/**
	 * @param surveyEndTime
	 *            要设置的 surveyEndTime
	 */
	public void setSurveyEndTime(String surveyEndTime) {
		this.surveyEndTime = surveyEndTime;
	}

	/**
	 * @return surverPlace
	 */
	public String getSurverPlace() {
		return surverPlace;
	}

	/**
	 * @param surverPlace
	 *            要设置的 surverPlace
	 */
	public void setSurverPlace(String surverPlace) {
		this.surverPlace = surverPlace;
	}

	/**
	 * @return surverDes
	 */
	public String getSurverDes() {
		return surverDes;
	}

	/**
	 * @param surverDes
	 *            要设置的 surverDes
	 */
	public void setSurverDes(String surverDes) {
		this.surverDes = surverDes;
	}

	/**
	 * @return estimateName
	 */
	public String getEstimateName() {
		return estimateName;
	}

	/**
	 * @param estimateName
	 *            要设置的 estimateName
	 */
	public void setEstimateName(String estimateName) {
		this.estimateName = estimateName;
	}

	/**
	 * @return estimateStartTime
	 */
	public String getEstimateStartTime() {
		return estimateStartTime;
	}

	/**
	 * @param estimateStartTime
	 *            要设置的 estimateStartTime
	 */
	public void setEstimateStartTime(String estimateStartTime) {
		this.estimateStartTime = estimateStartTime;
	}

	/**
	 * @return estimateEndTime
	 */
	public String getEstimateEndTime() {
		return estimateEndTime;
	}

	/**
	 * @param estimateEndTime
	 *            要设置的 estimateEndTime
	 */
	public void setEstimateEndTime(String estimateEndTime) {
		this.estimateEndTime = estimateEndTime;
	}

	/**
	 * @return assesorName
	 */
	public String getAssesorName() {
		return assesorName;
	}

	/**
	 * @param assesorName
	 *            要设置的 assesorName
	 */
	public void setAssesorName(String assesorName) {
		this.assesorName = assesorName;
	}

	/**
	 * @return assesorStartTime
	 */
	public String getAssesorStartTime() {
		return assesorStartTime;
	}

	/**
	 * @param assesorStartTime
	 *            要设置的 assesorStartTime
	 */
	public void setAssesorStartTime(String assesorStartTime) {
		this.assesorStartTime = assesorStartTime;
	}

	/**
	 * @return assesorEndTime
	 */
	public String getAssesorEndTime() {
		return assesorEndTime;
	}

	/**
	 * @param assesorEndTime
	 *            要设置的 assesorEndTime
	 */
	public void setAssesorEndTime(String assesorEndTime) {
		this.assesorEndTime = assesorEndTime;
	}

	/**
	 * @return remnant
	 */
	public String getRemnant() {
		return remnant;
	}

	/**
	 * @param remnant
	 *            要设置的 remnant
	 */
	public void setRemnant(String remnant) {
		this.remnant = remnant;
	}

	/**
	 * @return chargeFee
	 */
	public String getChargeFee() {
		return chargeFee;
	}

	/**
	 * @param chargeFee
	 *            要设置的 chargeFee
	 */
	public void setChargeFee(String chargeFee) {
		this.chargeFee = chargeFee;
	}

	/**
	 * @return totalWorkingHour
	 */
	public String getTotalWorkingHour() {
		return totalWorkingHour;
	}

	/**
	 * @param totalWorkingHour
	 *            要设置的 totalWorkingHour
	 */
	public void setTotalWorkingHour(String totalWorkingHour) {
		this.totalWorkingHour = totalWorkingHour;
	}

	/**
	 * @return changeOrRepairPart
	 */
	public String getChangeOrRepairPart() {
		return changeOrRepairPart;
	}

	/**
	 * @param changeOrRepairPart
	 *            要设置的 changeOrRepairPart
	 */
	public void setChangeOrRepairPart(String changeOrRepairPart) {
		this.changeOrRepairPart = changeOrRepairPart;
	}

	/**
	 * @return jyVehicleCode
	 */
	public String getJyVehicleCode() {
		return jyVehicleCode;
	}

	/**
	 * @param jyVehicleCode
	 *            要设置的 jyVehicleCode
	 */
	public void setJyVehicleCode(String jyVehicleCode) {
		this.jyVehicleCode = jyVehicleCode;
	}

	/**
	 * @return madeFactory
	 */
	public String getMadeFactory() {
		return madeFactory;
	}

	/**
	 * @param madeFactory
	 *            要设置的 madeFactory
	 */
	public void setMadeFactory(String madeFactory) {
		this.madeFactory = madeFactory;
	}

	/**
	 * @return vehicleBrandCode
	 */
	public String getVehicleBrandCode() {
		return vehicleBrandCode;
	}

	/**
	 * @param vehicleBrandCode
	 *            要设置的 vehicleBrandCode
	 */
	public void setVehicleBrandCode(String vehicleBrandCode) {
		this.vehicleBrandCode = vehicleBrandCode;
	}

	/**
	 * @return vehicleCatenaCode
	 */
	public String getVehicleCatenaCode() {
		return vehicleCatenaCode;
	}

	/**
	 * @param vehicleCatenaCode
	 *            要设置的 vehicleCatenaCode
	 */
	public void setVehicleCatenaCode(String vehicleCatenaCode) {
		this.vehicleCatenaCode = vehicleCatenaCode;
	}

	/**
	 * @return vehicleGroupCode
	 */
	public String getVehicleGroupCode() {
		return vehicleGroupCode;
	}

	/**
	 * @param vehicleGroupCode
	 *            要设置的 vehicleGroupCode
	 */
	public void setVehicleGroupCode(String vehicleGroupCode) {
		this.vehicleGroupCode = vehicleGroupCode;
	}

	/**
	 * @return priceSltCode
	 */
	public String getPriceSltCode() {
		return priceSltCode;
	}

	/**
	 * @param priceSltCode
	 *            要设置的 priceSltCode
	 */
	public void setPriceSltCode(String priceSltCode) {
		this.priceSltCode = priceSltCode;
	}

	/**
	 * @return defineFlag
	 */
	public String getDefineFlag() {
		return defineFlag;
	}

	/**
	 * @param defineFlag
	 *            要设置的 defineFlag
	 */
	public void setDefineFlag(String defineFlag) {
		this.defineFlag = defineFlag;
	}

	/**
	 * @return vin
	 */
	public String getVin() {
		return vin;
	}

	/**
	 * @param vin
	 *            要设置的 vin
	 */
	public void setVin(String vin) {
		this.vin = vin;
	}

	/**
	 * @return engineNo
	 */
	public String getEngineNo() {
		return engineNo;
	}

	/**
	 * @param engineNo
	 *            要设置的 engineNo
	 */
	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}

	/**
	 * @return model
	 */
	public String getModel() {
		return model;
	}

	/**
	 * @param model
	 *            要设置的 model
	 */
	public void setModel(String model) {
		this.model = model;
	}

	/**
	 * @return certiType
	 */
	public String getCertiType() {
		return certiType;
	}

	/**
	 * @param certiType
	 *            要设置的 certiType
	 */
	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}

	/**
	 * @return certiCode
	 */
	public String getCertiCode() {
		return certiCode;
	}

	/**
	 * @param certiCode
	 *            要设置的 certiCode
	 */
	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	/**
	 * @return driverLicenseNo
	 */
	public String getDriverLicenseNo() {
		return driverLicenseNo;
	}

	/**
	 * @param driverLicenseNo
	 *            要设置的 driverLicenseNo
	 */
	public void setDriverLicenseNo(String driverLicenseNo) {
		this.driverLicenseNo = driverLicenseNo;
	}

	/**
	 * @return temporaryFlag
	 */
	public String getTemporaryFlag() {
		return temporaryFlag;
	}

	/**
	 * @param temporaryFlag
	 *            要设置的 temporaryFlag
	 */
	public void setTemporaryFlag(String temporaryFlag) {
		this.temporaryFlag = temporaryFlag;
	}

	/**
	 * @return ciLossPartInDtoList
	 */
	public ArrayList<CILossPartInDto> getCiLossPartInDtoList() {
		// Returns the live list. Adding or removing through the returned reference changes this
		// DTO's contents.
		return ciLossPartInDtoList;
	}

	/**
	 * @param ciLossPartInDtoList
	 *            要设置的 ciLossPartInDtoList
	 */
	public void setCiLossPartInDtoList(
			ArrayList<CILossPartInDto> ciLossPartInDtoList) {
		// Stores the caller's list itself, so later changes by the caller show up here. Passing
		// null removes the empty default, and later getter calls return null.
		this.ciLossPartInDtoList = ciLossPartInDtoList;
	}

	/**
	 * @return ciFittingInDtoList
	 */
	public ArrayList<CIFittingInDto> getCiFittingInDtoList() {
		return ciFittingInDtoList;
	}

	/**
	 * @param ciFittingInDtoList
	 *            要设置的 ciFittingInDtoList
	 */
	public void setCiFittingInDtoList(
			ArrayList<CIFittingInDto> ciFittingInDtoList) {
		// Stores the caller's list by reference, the same as the other list setters. Null is
		// accepted as is.
		this.ciFittingInDtoList = ciFittingInDtoList;
	}

	/**
	 * @return ciRepairInDtoList
	 */
	public ArrayList<CIRepairInDto> getCiRepairInDtoList() {
		return ciRepairInDtoList;
	}

	/**
	 * @param ciRepairInDtoList
	 *            要设置的 ciRepairInDtoList
	 */
	public void setCiRepairInDtoList(ArrayList<CIRepairInDto> ciRepairInDtoList) {
		// Stores the caller's list by reference. A null argument is kept as null.
		this.ciRepairInDtoList = ciRepairInDtoList;
	}

	/**
	 * @return ciActuralRepairInDtoList
	 */
	public ArrayList<CIActuralRepairInDto> getCiActuralRepairInDtoList() {
		return ciActuralRepairInDtoList;
	}

	/**
	 * @param ciActuralRepairInDtoList
	 *            要设置的 ciActuralRepairInDtoList
	 */
	public void setCiActuralRepairInDtoList(
			ArrayList<CIActuralRepairInDto> ciActuralRepairInDtoList) {
		// Stores the caller's list by reference. A null argument is kept as null.
		this.ciActuralRepairInDtoList = ciActuralRepairInDtoList;
	}

	/**
	 * @return driverName
	 */
	public String getDriverName() {
		// Reads the capitalised field DriverName. The property seen through the accessors is
		// driverName.
		return DriverName;
	}

	/**
	 * @param driverName 要设置的 driverName
	 */
	public void setDriverName(String driverName) {
		// Writes the capitalised field without "this." because the parameter name differs in case.
		// If the parameter were renamed to match the field, the assignment would assign the
		// parameter to itself.
		DriverName = driverName;
	}

	/**
	 * @return claimVehicleCode
	 */
	public String getClaimVehicleCode() {
		return claimVehicleCode;
	}

	/**
	 * @param claimVehicleCode 要设置的 claimVehicleCode
	 */
	public void setClaimVehicleCode(String claimVehicleCode) {
		this.claimVehicleCode = claimVehicleCode;
	}

	/**
	 * @return claimVehicleName
	 */
	public String getClaimVehicleName() {
		return claimVehicleName;
	}

	/**
	 * @param claimVehicleName 要设置的 claimVehicleName
	 */
	public void setClaimVehicleName(String claimVehicleName) {
		this.claimVehicleName = claimVehicleName;
	}

	/**
	 * @return checkerCode
	 */
	public String getCheckerCode() {
		return CheckerCode;
	}

	/**
	 * @param checkerCode 要设置的 checkerCode
	 */
	public void setCheckerCode(String checkerCode) {
		// Same pattern as setDriverName: assignment works only because the parameter name differs
		// from the field in case.
		CheckerCode = checkerCode;
	}

	/**
	 * @return checkerCertiCode
	 */
	public String getCheckerCertiCode() {
		return CheckerCertiCode;
	}

	/**
	 * @param checkerCertiCode 要设置的 checkerCertiCode
	 */
	public void setCheckerCertiCode(String checkerCertiCode) {
		CheckerCertiCode = checkerCertiCode;
	}

	/**
	 * @return underWriteCode
	 */
	public String getUnderWriteCode() {
		return UnderWriteCode;
	}

	/**
	 * @param underWriteCode 要设置的 underWriteCode
	 */
	public void setUnderWriteCode(String underWriteCode) {
		UnderWriteCode = underWriteCode;
	}

	/**
	 * @return underWriteCertiCode
	 */
	public String getUnderWriteCertiCode() {
		return UnderWriteCertiCode;
	}

	/**
	 * @param underWriteCertiCode 要设置的 underWriteCertiCode
	 */
	public void setUnderWriteCertiCode(String underWriteCertiCode) {
		UnderWriteCertiCode = underWriteCertiCode;
	}

	/**
	 * @return underDefLoss
	 */
	public String getUnderDefLoss() {
		return UnderDefLoss;
	}

	/**
	 * @param underDefLoss 要设置的 underDefLoss
	 */
	public void setUnderDefLoss(String underDefLoss) {
		UnderDefLoss = underDefLoss;
	}

	/**
	 * @return isTotalLoss
	 */
	public String getIsTotalLoss() {
		return IsTotalLoss;
	}

	/**
	 * @param isTotalLoss 要设置的 isTotalLoss
	 */
	public void setIsTotalLoss(String isTotalLoss) {
		// Stores the text unchanged. No yes/no check is made.
		IsTotalLoss = isTotalLoss;
	}

	/**
	 * @return isHotSinceDetonation
	 */
	public String getIsHotSinceDetonation() {
		return IsHotSinceDetonation;
	}

	/**
	 * @param isHotSinceDetonation 要设置的 isHotSinceDetonation
	 */
	public void setIsHotSinceDetonation(String isHotSinceDetonation) {
		IsHotSinceDetonation = isHotSinceDetonation;
	}

	/**
	 * @return isWaterFlooded
	 */
	public String getIsWaterFlooded() {
		return IsWaterFlooded;
	}

	/**
	 * @param isWaterFlooded 要设置的 isWaterFlooded
	 */
	public void setIsWaterFlooded(String isWaterFlooded) {
		IsWaterFlooded = isWaterFlooded;
	}

	/**
	 * @return waterFloodedLevel
	 */
	public String getWaterFloodedLevel() {
		return WaterFloodedLevel;
	}

	/**
	 * @param waterFloodedLevel 要设置的 waterFloodedLevel
	 */
	public void setWaterFloodedLevel(String waterFloodedLevel) {
		// Stores the level as given, whatever the water-damage flag says.
		WaterFloodedLevel = waterFloodedLevel;
	}
	
}
