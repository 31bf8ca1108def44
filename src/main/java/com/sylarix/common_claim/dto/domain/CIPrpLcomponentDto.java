/*
 * Holds one assessed part for serialization: serialNo and praentSerialNo, a summary set of fields
 * (change-or-repair, name, count, material fee, hours, labour fee, add-on flag), and a detailed
 * replace and repair set much like CIFittingInDto's fields. Apart from the two ints, every value
 * is a String. The constructor sets every String field to "" and both ints to 0, so getters return
 * non-null until a setter is given null. Nothing links the summary set to the detailed set; each
 * field is read and written on its own.
 */
package com.sylarix.common_claim.dto.domain;

import java.io.Serializable;

/**
 * 定损配件信息
 * 
 * 
 */

public class CIPrpLcomponentDto implements Serializable {

	/**
	 * Fixed version id; changing it makes instances serialized earlier fail to deserialize into
	 * this class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Both start at 0 and accept any int, including negatives.
	 */
	private int serialNo;
	private int praentSerialNo;
	
	// 更换或修理
	private String changeOrRepair;// String

	// 配件名称
	private String fittingName;// String

	// 制件数量
	private String fittingNum;// String

	// 材料费
	private String materialFee;// String

	// 总工时
	private String manHour;// String

	// 总工时费
	private String manPowerFee;// String

	// 是否附加项
	private String isSubJoin;// String
	
	//配件名称
	private String changePartName;

	
	//数量
	private String changePartNum;

	
	//换件费用
	private String changePartFee;

	
	//换件工时
	private String changePartTime;

	
	//换件工时费
	private String changePartManpowerFee;

	
	//配件名称
	private String repairPartName;

	
	//数量
	private String repairPartNum;

	
	//修件费用
	private String repairPartFee;

	
	//修件工时
	private String repairPartTime;
	
	
	//修件工时费
	private String repairPartManpowerFee;

	
	//修理方法
	private String repairMethord;
	
	/**
	 * 定损时参照或塞入的京颖配件编码
	 */
	private String jyPartCode;
	
	/**
	 * The accessors for jyPartCode and oemPartCode sit between field declarations; Java allows
	 * members in any order, so this placement does not change behaviour.
	 */
	public String getJyPartCode() {
		return jyPartCode;
	}

	public void setJyPartCode(String jyPartCode) {
		this.jyPartCode = jyPartCode;
	}


	/**
	 * 定损时参照或塞入的OEM配件编码
	 */
	private String oemPartCode;
	//新增自定义配件
	private String defineFlag;

	
	public String getOemPartCode() {
		return oemPartCode;
	}

	public void setOemPartCode(String oemPartCode) {
		this.oemPartCode = oemPartCode;
	}

	/**
	 * 构造函数，将交换类的属性初始化
	 */
	public CIPrpLcomponentDto() {
		// Sets every String field, including priceType and qualityType declared further down, to
		// "" and both ints to 0.
		changeOrRepair = "";// String
		fittingName = "";// String
		fittingNum = "";// String
		materialFee = "";// String
		manHour = "";// String
		manPowerFee = "";// String
		isSubJoin = "";// String
		serialNo = 0;
		praentSerialNo = 0;

		changePartName = "";
		changePartNum = "";
		changePartFee = "";
		changePartTime = "";
		changePartManpowerFee = "";
		repairPartName = "";
		repairPartNum = "";
		repairPartFee = "";
		repairPartTime = "";
		repairPartManpowerFee = "";
		repairMethord = "";
		jyPartCode = "";
		oemPartCode = "";
		defineFlag = "";
		priceType = "";
		qualityType = "";
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getPraentSerialNo() {
		return praentSerialNo;
	}

	public void setPraentSerialNo(int praentSerialNo) {
		this.praentSerialNo = praentSerialNo;
	}

	public String getChangeOrRepair() {
		return changeOrRepair;
	}

	/**
	 * changeOrRepair and the change* and repair* fields are independent; setting one does not
	 * clear or fill the others.
	 */
	public void setChangeOrRepair(String changeOrRepair) {
		this.changeOrRepair = changeOrRepair;
	}

	public String getFittingName() {
		return fittingName;
	}

	public void setFittingName(String fittingName) {
		this.fittingName = fittingName;
	}

	public String getFittingNum() {
		return fittingNum;
	}

	public void setFittingNum(String fittingNum) {
		this.fittingNum = fittingNum;
	}

	public String getMaterialFee() {
		return materialFee;
	}

	public void setMaterialFee(String materialFee) {
		this.materialFee = materialFee;
	}

	public String getManHour() {
		return manHour;
	}

	public void setManHour(String manHour) {
		this.manHour = manHour;
	}

	public String getManPowerFee() {
		return manPowerFee;
	}

	public void setManPowerFee(String manPowerFee) {
		this.manPowerFee = manPowerFee;
	}

	public String getIsSubJoin() {
		return isSubJoin;
	}

	/**
	 * isSubJoin is a String flag, not a boolean, so callers compare text values.
	 */
	public void setIsSubJoin(String isSubJoin) {
		this.isSubJoin = isSubJoin;
	}

	public String getChangePartName() {
		return changePartName;
	}

	public void setChangePartName(String changePartName) {
		this.changePartName = changePartName;
	}

	public String getChangePartNum() {
		return changePartNum;
	}

	public void setChangePartNum(String changePartNum) {
		this.changePartNum = changePartNum;
	}

	public String getChangePartFee() {
		return changePartFee;
	}

	public void setChangePartFee(String changePartFee) {
		this.changePartFee = changePartFee;
	}

	/**
	 * The property is changePartTime here but changPartTime in CIFittingInDto, so matching the two
	 * classes by property name pairs nothing for this field.
	 */
	public String getChangePartTime() {
		return changePartTime;
	}

	public void setChangePartTime(String changePartTime) {
		this.changePartTime = changePartTime;
	}

	public String getChangePartManpowerFee() {
		return changePartManpowerFee;
	}

	public void setChangePartManpowerFee(String changePartManpowerFee) {
		this.changePartManpowerFee = changePartManpowerFee;
	}

	public String getRepairPartName() {
		return repairPartName;
	}

	public void setRepairPartName(String repairPartName) {
		this.repairPartName = repairPartName;
	}

	public String getRepairPartNum() {
		return repairPartNum;
	}

	public void setRepairPartNum(String repairPartNum) {
		this.repairPartNum = repairPartNum;
	}

	public String getRepairPartFee() {
		return repairPartFee;
	}

	public void setRepairPartFee(String repairPartFee) {
		this.repairPartFee = repairPartFee;
	}

	public String getRepairPartTime() {
		return repairPartTime;
	}

	public void setRepairPartTime(String repairPartTime) {
		this.repairPartTime = repairPartTime;
	}

	public String getRepairPartManpowerFee() {
		return repairPartManpowerFee;
	}

	public void setRepairPartManpowerFee(String repairPartManpowerFee) {
		this.repairPartManpowerFee = repairPartManpowerFee;
	}

	public String getRepairMethord() {
		return repairMethord;
	}

	public void setRepairMethord(String repairMethord) {
		this.repairMethord = repairMethord;
	}

	public String getDefineFlag() {
		return defineFlag;
	}

	public void setDefineFlag(String defineFlag) {
		this.defineFlag = defineFlag;
	}

	/**
	 * Declared after the methods that use them; field position does not matter in Java, and the
	 * constructor still sets both to "".
	 */
	private String priceType;//02 典修1.0价格 03典修2.0价格
	private String qualityType;//00原厂 10 OE 20 AM
	public String getPriceType() {
		return priceType;
	}

	/**
	 * Any string is stored; the codes in the field comments are not enforced.
	 */
	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public String getQualityType() {
		return qualityType;
	}

	public void setQualityType(String qualityType) {
		this.qualityType = qualityType;
	}
	
}
