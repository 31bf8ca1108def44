/*
 * Holds one person's record within a claim as a serializable bean: report, claim and policy
 * numbers, personal and household details, hospital treatment data, and many money amounts that
 * come in parallel sets, such as the plain fee fields and the ones prefixed "re". Every field
 * starts with a non-null default and is reached only through its getter and setter pair. No method
 * reads one field to compute another, so keeping amounts, dates and codes consistent is left to
 * the caller. Setters up to setRewoundlossfee pass string input through StringUtils.rightTrim,
 * while setters from setAgreementPayFlag onward store the argument unchanged.
 */
package com.sylarix.common_claim.dto.custom;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * Declares no constructor, equals or hashCode, so instances come from the implicit no-argument
 * constructor and are compared by identity: two objects carrying the same values are not equal to
 * each other.
 */
public class PrplpersonmainDtoBase implements Serializable{
	/**
	 * Fixed at 1, so adding or removing fields does not change the stream version. Data written
	 * from an instance with another field layout is still read, and fields missing from the stream
	 * get Java defaults (null, 0) rather than the initializers below.
	 */
	private static final long serialVersionUID = 1L;
	
	/**报案号**/
	private String registno = "";
	/**赔案号**/
	private String claimno = "";
	/**险别代码:取代码对照表PrplRiskCode**/
	private String riskcode = "";
	/**保单号**/
	private String policyno = "";
	/**家庭编号**/
	private long familyno = 0;
	/**家庭名称**/
	private String familyname = "";
	/**人员类别:0-驾乘人员，1-第三者，2-本车车主**/
	private String kindcode = "";
	/**责任归属:取代码对照表PrplAreaCode**/
	private String areacode = "";
	/**人员性别**/
	private String personsex = "";
	/**人员年龄**/
	private long personage = 0;
	/**证件号码**/
	private String identifynumber = "";
	/**工作单位**/
	private String jobunit = "";
	/**省份编码:取代码对照表PrplProvinceCode**/
	private String provice = "";
	/**城市编码:取代码对照表PrplCityCode**/
	private String city = "";
	/**农村编码**/
	private String town = "";
	/**户籍属性:取代码对照表CodeType=familystatus**/
	private String familystatus = "";
	/**家庭地址**/
	private String address = "";
	/**病床号**/
	private String inhospitalbed = "";
	/**就诊科室:取代码对照表DepartmentCode**/
	private String treatmentdepartment = "";
	/**科室电话**/
	private String departmentphone = "";
	/**主治医生**/
	private String attendingdoctor = "";
	/**交通工具:取代码对照表CodeType=Traffic**/
	private String trafficstate = "";
	/**入院日期:yyyyMMdd**/
	private DateTime admissiondate = new DateTime();
	/**出院日期:yyyyMMdd**/
	private DateTime dischargedate = new DateTime();
	/**月工资**/
	private double monthwage = -1;
	/**核损内容:取代码对照表CodeType=checktype**/
	private String checktype = "";
	/**理算内容:取代码对照表CodeType=claimtype**/
	private String claimtype = "";
	/**入院标记**/
	private String admissionremark = "";
	/**抢救标记**/
	private String treatmentrescueremark = "";
	/**后续抢救标记**/
	private String treatmentfollowremark = "";
	/**护工标记**/
	private String nursedelayraisingremark = "";
	/**可疑类型:取代码对照表PrpcMainNolist/NoType**/
	private String doubttype = "";
	/**可疑备注**/
	private String doubtremark = "";
	/**调查过程**/
	private String investigateprocess = "";
	/**调查结论**/
	private String investigateconclusion = "";
	/**其他强制险医疗费用**/
	private double othercompelmedical = 0;
	/**其他强制险伤残费用**/
	private double othercompelwound = 0;
	/**商业险医疗费用**/
	private double businessmedical = 0;
	/**商业险伤残费用**/
	private double businesswound = 0;
	/**交强险医疗费用**/
	private double compelmedical = 0;
	/**交强险伤残费用**/
	private double compelwound = 0;
	/**医疗理算金额**/
	private double medicallossfee = 0;
	/**伤残理算金额**/
	private double woundlossfee = 0;
	/**医院名称:取代码对照表HospitalCode**/
	private String hospitalname = "";
	/**主诊断**/
	private String principaldiagnosis = "";
	/**人员类型:取代码对照表PersonTypeCode**/
	private String persontype = "";
	/**核定其他强制险医疗费用**/
	private double reothercompelmedical = 0;
	/**核定其他强制险伤残费用**/
	private double reothercompelwound = 0;
	/**核定商业医疗费用**/
	private double rebusinessmedical = 0;
	/**核定商业伤残费用**/
	private double rebusinesswound = 0;
	/**核定交强险医疗费用**/
	private double recompelmedical = 0;
	/**核定交强险伤残费用**/
	private double recompelwound = 0;
	/**核损医疗费用**/
	private double remedicallossfee = 0;
	/**核损伤残费用**/
	private double rewoundlossfee = 0;
	
	/**人员协议支付标记**/
	private String agreementPayFlag = "";
	/**人员出生日期**/
	private DateTime birthday = new DateTime();
	/**户籍属性:取代码对照表CodeType=ResidenceSide**/
	private String residenceSide = "";
	/**户籍属性名称**/
	private String residenceSideName = "";
	/**合同签订入住日期:yyyyMMdd**/
	private DateTime occupancyDate = new DateTime();
	/**户籍地址**/
	private String registeredAddress = "";
	/**户籍地址名称**/
	private String registeredAddressName = "";
	/**户籍属性:取代码对照表CodeType=RegisteredSide**/
	private String registeredSide = "";
	/**人员电话**/
	private String linkPhone = "";
	/**车牌照**/
	private String carLisinceNo = "";
	/**行业类别:取代码InduCategoryCode**/
	private String industryCategory = "";
	/**收入类型:取代码对照表CodeType=IncomeType**/
	private String incomeType = "";
	/**单位地址**/
	private String unitAddress = "";
	/**单位电话**/
	private String unitPhone = "";

	/**伤残等级**/
	private String injuryType = "";
	/**医生电话**/
	private String doctorPhone = "";
	/**死亡或残疾日**/
	private DateTime deathDisabledDate = new DateTime();
	/**休息天数**/
	private long sickRestDay = -1;
	/**是否有追踪赔偿记录**/
	private String trackingFlag = "";
	/**已追踪赔偿期数**/
	private long trackingPeriod = 0;
	/**最终期数**/
	private long trackingMaxPeriod = 0;
	/**医院代码:取代码对照表HospitalCode**/
	private String hospitalCode = "";
	
	/**
	 * Eight amounts with no description, in four pairs ending in TotalAmountSelf and
	 * YearConsumptionSelf under the prefixes none, recheck, loss and verif. Each starts at 0 and,
	 * like the other money fields, is only stored and returned, never summed or compared within
	 * the class.
	 */
	private double totalAmountSelf = 0;
	private double yearConsumptionSelf = 0;
	private double recheckTotalAmountSelf = 0;
	private double recheckYearConsumptionSelf = 0;
	private double lossTotalAmountSelf = 0;
	private double lossYearConsumptionSelf = 0;
	private double verifTotalAmountSelf = 0;
	private double verifYearConsumptionSelf = 0;
	/**鉴定伤残类型**/
	private String checkInjuryType = "";
	/**伤残等级代码：见等级与赔偿（CompensateCode）*/
	private String injuryLevelCode = ""; 
	/**伤残鉴定报告医院信息名称:取代码对照表HospitalCode**/
	private String injuryIdentifyName = "";
	/**伤残鉴定报告证书编号**/
	private String injuryIdentifyCertiCode = "";
	
	/**
	 * What a null or blank argument becomes is decided by StringUtils.rightTrim, since its result,
	 * not the argument itself, is what gets stored.
	 */
	public void setRegistno(String registno) {
		this.registno = StringUtils.rightTrim(registno);
	}

	/**
	 * Returns "" on a fresh instance, because the field initializer runs before any setter can.
	 */
	public String getRegistno() {
		return this.registno;
	}

	public void setClaimno(String claimno) {
		this.claimno = StringUtils.rightTrim(claimno);
	}

	public String getClaimno() {
		return this.claimno;
	}

	public void setRiskcode(String riskcode) {
		this.riskcode = StringUtils.rightTrim(riskcode);
	}

	public String getRiskcode() {
		return this.riskcode;
	}

	/**
	 * Policy, claim and report numbers are stored without any check that they belong together.
	 */
	public void setPolicyno(String policyno) {
		this.policyno = StringUtils.rightTrim(policyno);
	}

	public String getPolicyno() {
		return this.policyno;
	}

	/**
	 * Takes any long, zero or negative included, and nothing checks that the family number matches
	 * familyname.
	 */
	public void setFamilyno(long familyno) {
		this.familyno = familyno;
	}

	public long getFamilyno() {
		return this.familyno;
	}

	public void setFamilyname(String familyname) {
		this.familyname = StringUtils.rightTrim(familyname);
	}

	public String getFamilyname() {
		return this.familyname;
	}

	/**
	 * Accepts any text: the codes listed on the field are not enforced, so an unknown value is
	 * stored as is after the rightTrim call.
	 */
	public void setKindcode(String kindcode) {
		this.kindcode = StringUtils.rightTrim(kindcode);
	}

	public String getKindcode() {
		return this.kindcode;
	}

	public void setAreacode(String areacode) {
		this.areacode = StringUtils.rightTrim(areacode);
	}

	public String getAreacode() {
		return this.areacode;
	}

	public void setPersonsex(String personsex) {
		this.personsex = StringUtils.rightTrim(personsex);
	}

	public String getPersonsex() {
		return this.personsex;
	}

	/**
	 * Stored independently of birthday: setting one never updates the other, so an age of 30 and a
	 * birthday giving a different age can sit in the same instance.
	 */
	public void setPersonage(long personage) {
		this.personage = personage;
	}

	public long getPersonage() {
		return this.personage;
	}

	/**
	 * Takes any identification number text; no length, digit or checksum rule is applied here.
	 */
	public void setIdentifynumber(String identifynumber) {
		this.identifynumber = StringUtils.rightTrim(identifynumber);
	}

	public String getIdentifynumber() {
		return this.identifynumber;
	}

	public void setJobunit(String jobunit) {
		this.jobunit = StringUtils.rightTrim(jobunit);
	}

	public String getJobunit() {
		return this.jobunit;
	}

	/**
	 * Province, city and town codes are kept in separate fields with no lookup between them, so a
	 * city code from another province is stored without complaint.
	 */
	public void setProvice(String provice) {
		this.provice = StringUtils.rightTrim(provice);
	}

	public String getProvice() {
		return this.provice;
	}

	public void setCity(String city) {
		this.city = StringUtils.rightTrim(city);
	}

	public String getCity() {
		return this.city;
	}

	public void setTown(String town) {
		this.town = StringUtils.rightTrim(town);
	}

	public String getTown() {
		return this.town;
	}

	public void setFamilystatus(String familystatus) {
		this.familystatus = StringUtils.rightTrim(familystatus);
	}

	public String getFamilystatus() {
		return this.familystatus;
	}

	public void setAddress(String address) {
		this.address = StringUtils.rightTrim(address);
	}

	public String getAddress() {
		return this.address;
	}

	public void setInhospitalbed(String inhospitalbed) {
		this.inhospitalbed = StringUtils.rightTrim(inhospitalbed);
	}

	public String getInhospitalbed() {
		return this.inhospitalbed;
	}

	public void setTreatmentdepartment(String treatmentdepartment) {
		this.treatmentdepartment = StringUtils.rightTrim(treatmentdepartment);
	}

	public String getTreatmentdepartment() {
		return this.treatmentdepartment;
	}

	public void setDepartmentphone(String departmentphone) {
		this.departmentphone = StringUtils.rightTrim(departmentphone);
	}

	public String getDepartmentphone() {
		return this.departmentphone;
	}

	public void setAttendingdoctor(String attendingdoctor) {
		this.attendingdoctor = StringUtils.rightTrim(attendingdoctor);
	}

	public String getAttendingdoctor() {
		return this.attendingdoctor;
	}

	public void setTrafficstate(String trafficstate) {
		this.trafficstate = StringUtils.rightTrim(trafficstate);
	}

	public String getTrafficstate() {
		return this.trafficstate;
	}

	/**
	 * Keeps the caller's DateTime object itself rather than a copy, so later changes the caller
	 * makes through that reference show up here. A null argument replaces the default instance and
	 * makes getAdmissiondate return null.
	 */
	public void setAdmissiondate(DateTime admissiondate) {
		this.admissiondate = admissiondate;
	}

	public DateTime getAdmissiondate() {
		return this.admissiondate;
	}

	/**
	 * Nothing compares this date with admissiondate, so a discharge before admission is accepted;
	 * the same reference and null rules as setAdmissiondate apply.
	 */
	public void setDischargedate(DateTime dischargedate) {
		this.dischargedate = dischargedate;
	}

	public DateTime getDischargedate() {
		return this.dischargedate;
	}

	/**
	 * The field starts at -1 rather than 0, so getMonthwage returns -1 until this setter runs, and
	 * a fresh instance can be told apart from one whose wage was set to 0. Any negative value is
	 * accepted here.
	 */
	public void setMonthwage(double monthwage) {
		this.monthwage = monthwage;
	}

	public double getMonthwage() {
		return this.monthwage;
	}

	public void setChecktype(String checktype) {
		this.checktype = StringUtils.rightTrim(checktype);
	}

	public String getChecktype() {
		return this.checktype;
	}

	public void setClaimtype(String claimtype) {
		this.claimtype = StringUtils.rightTrim(claimtype);
	}

	public String getClaimtype() {
		return this.claimtype;
	}

	/**
	 * The four remark flags that follow are free strings: no setter limits them to a yes/no pair,
	 * so any text, including "", is a valid stored state.
	 */
	public void setAdmissionremark(String admissionremark) {
		this.admissionremark = StringUtils.rightTrim(admissionremark);
	}

	public String getAdmissionremark() {
		return this.admissionremark;
	}

	public void setTreatmentrescueremark(String treatmentrescueremark) {
		this.treatmentrescueremark = StringUtils.rightTrim(treatmentrescueremark);
	}

	public String getTreatmentrescueremark() {
		return this.treatmentrescueremark;
	}

	public void setTreatmentfollowremark(String treatmentfollowremark) {
		this.treatmentfollowremark = StringUtils.rightTrim(treatmentfollowremark);
	}

	public String getTreatmentfollowremark() {
		return this.treatmentfollowremark;
	}

	public void setNursedelayraisingremark(String nursedelayraisingremark) {
		this.nursedelayraisingremark = StringUtils.rightTrim(nursedelayraisingremark);
	}

	public String getNursedelayraisingremark() {
		return this.nursedelayraisingremark;
	}

	/**
	 * doubttype and doubtremark are set independently, so a remark can exist without a type and
	 * the reverse; investigateprocess and investigateconclusion below follow the same rule.
	 */
	public void setDoubttype(String doubttype) {
		this.doubttype = StringUtils.rightTrim(doubttype);
	}

	public String getDoubttype() {
		return this.doubttype;
	}

	public void setDoubtremark(String doubtremark) {
		this.doubtremark = StringUtils.rightTrim(doubtremark);
	}

	public String getDoubtremark() {
		return this.doubtremark;
	}

	public void setInvestigateprocess(String investigateprocess) {
		this.investigateprocess = StringUtils.rightTrim(investigateprocess);
	}

	public String getInvestigateprocess() {
		return this.investigateprocess;
	}

	public void setInvestigateconclusion(String investigateconclusion) {
		this.investigateconclusion = StringUtils.rightTrim(investigateconclusion);
	}

	public String getInvestigateconclusion() {
		return this.investigateconclusion;
	}

	/**
	 * Money fields are plain doubles with no rounding or scale, so sums a caller builds from them
	 * can drift: adding 0.1 and 0.2 as doubles gives 0.30000000000000004, not 0.3.
	 */
	public void setOthercompelmedical(double othercompelmedical) {
		this.othercompelmedical = othercompelmedical;
	}

	public double getOthercompelmedical() {
		return this.othercompelmedical;
	}

	public void setOthercompelwound(double othercompelwound) {
		this.othercompelwound = othercompelwound;
	}

	public double getOthercompelwound() {
		return this.othercompelwound;
	}

	public void setBusinessmedical(double businessmedical) {
		this.businessmedical = businessmedical;
	}

	public double getBusinessmedical() {
		return this.businessmedical;
	}

	public void setBusinesswound(double businesswound) {
		this.businesswound = businesswound;
	}

	public double getBusinesswound() {
		return this.businesswound;
	}

	public void setCompelmedical(double compelmedical) {
		this.compelmedical = compelmedical;
	}

	public double getCompelmedical() {
		return this.compelmedical;
	}

	public void setCompelwound(double compelwound) {
		this.compelwound = compelwound;
	}

	public double getCompelwound() {
		return this.compelwound;
	}

	/**
	 * This total is not derived from the compulsory, other compulsory or commercial medical
	 * fields. Setting compelmedical to 1000 and businessmedical to 500 leaves medicallossfee at 0
	 * until this setter is called.
	 */
	public void setMedicallossfee(double medicallossfee) {
		this.medicallossfee = medicallossfee;
	}

	public double getMedicallossfee() {
		return this.medicallossfee;
	}

	public void setWoundlossfee(double woundlossfee) {
		this.woundlossfee = woundlossfee;
	}

	public double getWoundlossfee() {
		return this.woundlossfee;
	}

	public void setHospitalname(String hospitalname) {
		this.hospitalname = StringUtils.rightTrim(hospitalname);
	}

	public String getHospitalname() {
		return this.hospitalname;
	}

	public void setPrincipaldiagnosis(String principaldiagnosis) {
		this.principaldiagnosis = StringUtils.rightTrim(principaldiagnosis);
	}

	public String getPrincipaldiagnosis() {
		return this.principaldiagnosis;
	}

	/**
	 * persontype is separate from kindcode; neither setter reads the other, so the two
	 * classifications may disagree.
	 */
	public void setPersontype(String persontype) {
		this.persontype = StringUtils.rightTrim(persontype);
	}

	public String getPersontype() {
		return this.persontype;
	}

	/**
	 * The eight re-prefixed fields mirror the eight unprefixed amount fields one for one, yet each
	 * is stored separately. Setting reothercompelmedical leaves othercompelmedical unchanged, and
	 * no check keeps either below the other.
	 */
	public void setReothercompelmedical(double reothercompelmedical) {
		this.reothercompelmedical = reothercompelmedical;
	}

	public double getReothercompelmedical() {
		return this.reothercompelmedical;
	}

	public void setReothercompelwound(double reothercompelwound) {
		this.reothercompelwound = reothercompelwound;
	}

	public double getReothercompelwound() {
		return this.reothercompelwound;
	}

	public void setRebusinessmedical(double rebusinessmedical) {
		this.rebusinessmedical = rebusinessmedical;
	}

	public double getRebusinessmedical() {
		return this.rebusinessmedical;
	}

	public void setRebusinesswound(double rebusinesswound) {
		this.rebusinesswound = rebusinesswound;
	}

	public double getRebusinesswound() {
		return this.rebusinesswound;
	}

	public void setRecompelmedical(double recompelmedical) {
		this.recompelmedical = recompelmedical;
	}

	public double getRecompelmedical() {
		return this.recompelmedical;
	}

	public void setRecompelwound(double recompelwound) {
		this.recompelwound = recompelwound;
	}

	public double getRecompelwound() {
		return this.recompelwound;
	}

	public void setRemedicallossfee(double remedicallossfee) {
		this.remedicallossfee = remedicallossfee;
	}

	public double getRemedicallossfee() {
		return this.remedicallossfee;
	}

	public void setRewoundlossfee(double rewoundlossfee) {
		this.rewoundlossfee = rewoundlossfee;
	}

	public double getRewoundlossfee() {
		return this.rewoundlossfee;
	}
	
	public String getAgreementPayFlag() {
		return agreementPayFlag;
	}

	/**
	 * A null argument replaces the "" default with null, so getters in this group can return null,
	 * and callers comparing with "" should allow for that.
	 */
	public void setAgreementPayFlag(String agreementPayFlag) {
		this.agreementPayFlag = agreementPayFlag;
	}

	public DateTime getBirthday() {
		return birthday;
	}

	/**
	 * Same reference rules as setAdmissiondate: the given DateTime is kept, not copied, and null
	 * is accepted.
	 */
	public void setBirthday(DateTime birthday) {
		this.birthday = birthday;
	}

	public String getResidenceSide() {
		return residenceSide;
	}

	/**
	 * Code and display name are separate fields: setting residenceSide does not refresh
	 * residenceSideName, so keeping the two in step falls to the caller.
	 */
	public void setResidenceSide(String residenceSide) {
		this.residenceSide = residenceSide;
	}

	public DateTime getOccupancyDate() {
		return occupancyDate;
	}

	public void setOccupancyDate(DateTime occupancyDate) {
		this.occupancyDate = occupancyDate;
	}

	public String getRegisteredAddress() {
		return registeredAddress;
	}

	/**
	 * Like residenceSide, registeredAddress and registeredAddressName are set independently, and
	 * no lookup fills the name.
	 */
	public void setRegisteredAddress(String registeredAddress) {
		this.registeredAddress = registeredAddress;
	}

	public String getRegisteredSide() {
		return registeredSide;
	}

	public void setRegisteredSide(String registeredSide) {
		this.registeredSide = registeredSide;
	}

	public String getLinkPhone() {
		return linkPhone;
	}

	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}

	public String getCarLisinceNo() {
		return carLisinceNo;
	}

	public void setCarLisinceNo(String carLisinceNo) {
		this.carLisinceNo = carLisinceNo;
	}

	public String getIndustryCategory() {
		return industryCategory;
	}

	public void setIndustryCategory(String industryCategory) {
		this.industryCategory = industryCategory;
	}

	public String getIncomeType() {
		return incomeType;
	}

	public void setIncomeType(String incomeType) {
		this.incomeType = incomeType;
	}

	public String getUnitAddress() {
		return unitAddress;
	}

	public void setUnitAddress(String unitAddress) {
		this.unitAddress = unitAddress;
	}

	public String getUnitPhone() {
		return unitPhone;
	}

	public void setUnitPhone(String unitPhone) {
		this.unitPhone = unitPhone;
	}
	


	public String getInjuryType() {
		return injuryType;
	}

	public void setInjuryType(String injuryType) {
		this.injuryType = injuryType;
	}

	public String getDoctorPhone() {
		return doctorPhone;
	}

	public void setDoctorPhone(String doctorPhone) {
		this.doctorPhone = doctorPhone;
	}

	public DateTime getDeathDisabledDate() {
		return deathDisabledDate;
	}

	public void setDeathDisabledDate(DateTime deathDisabledDate) {
		this.deathDisabledDate = deathDisabledDate;
	}

	/**
	 * Returns -1 until setSickRestDay is called, the same starting value as monthwage, so a real
	 * count of 0 rest days differs from a fresh instance.
	 */
	public long getSickRestDay() {
		return sickRestDay;
	}

	public void setSickRestDay(long sickRestDay) {
		this.sickRestDay = sickRestDay;
	}

	public String getTrackingFlag() {
		return trackingFlag;
	}

	public void setTrackingFlag(String trackingFlag) {
		this.trackingFlag = trackingFlag;
	}

	public long getTrackingPeriod() {
		return trackingPeriod;
	}

	/**
	 * No check ties trackingPeriod to trackingMaxPeriod, so a period of 5 with a maximum of 3 is
	 * stored as given; both start at 0.
	 */
	public void setTrackingPeriod(long trackingPeriod) {
		this.trackingPeriod = trackingPeriod;
	}

	public long getTrackingMaxPeriod() {
		return trackingMaxPeriod;
	}

	public void setTrackingMaxPeriod(long trackingMaxPeriod) {
		this.trackingMaxPeriod = trackingMaxPeriod;
	}

	/**
	 * hospitalCode and hospitalname are independent fields. setHospitalname passes its input
	 * through rightTrim while setHospitalCode stores it unchanged, so the same input can be stored
	 * differently in the two.
	 */
	public String getHospitalCode() {
		return hospitalCode;
	}

	public void setHospitalCode(String hospitalCode) {
		this.hospitalCode = hospitalCode;
	}

	public String getResidenceSideName() {
		return residenceSideName;
	}

	public void setResidenceSideName(String residenceSideName) {
		this.residenceSideName = residenceSideName;
	}

	public String getRegisteredAddressName() {
		return registeredAddressName;
	}

	public void setRegisteredAddressName(String registeredAddressName) {
		this.registeredAddressName = registeredAddressName;
	}

	public double getTotalAmountSelf() {
		return totalAmountSelf;
	}

	/**
	 * Overwrites the value outright and repeated calls do not accumulate, so a caller adding
	 * amounts must read, add and set.
	 */
	public void setTotalAmountSelf(double totalAmountSelf) {
		this.totalAmountSelf = totalAmountSelf;
	}

	public double getYearConsumptionSelf() {
		return yearConsumptionSelf;
	}

	public void setYearConsumptionSelf(double yearConsumptionSelf) {
		this.yearConsumptionSelf = yearConsumptionSelf;
	}

	public double getRecheckTotalAmountSelf() {
		return recheckTotalAmountSelf;
	}

	public void setRecheckTotalAmountSelf(double recheckTotalAmountSelf) {
		this.recheckTotalAmountSelf = recheckTotalAmountSelf;
	}

	public double getRecheckYearConsumptionSelf() {
		return recheckYearConsumptionSelf;
	}

	public void setRecheckYearConsumptionSelf(double recheckYearConsumptionSelf) {
		this.recheckYearConsumptionSelf = recheckYearConsumptionSelf;
	}

	public double getLossTotalAmountSelf() {
		return lossTotalAmountSelf;
	}

	public void setLossTotalAmountSelf(double lossTotalAmountSelf) {
		this.lossTotalAmountSelf = lossTotalAmountSelf;
	}

	public double getLossYearConsumptionSelf() {
		return lossYearConsumptionSelf;
	}

	public void setLossYearConsumptionSelf(double lossYearConsumptionSelf) {
		this.lossYearConsumptionSelf = lossYearConsumptionSelf;
	}

	public double getVerifTotalAmountSelf() {
		return verifTotalAmountSelf;
	}

	/**
	 * The verif pair is the last of the four undescribed pairs; like the others it holds whatever
	 * double is passed, including NaN or a negative amount.
	 */
	public void setVerifTotalAmountSelf(double verifTotalAmountSelf) {
		this.verifTotalAmountSelf = verifTotalAmountSelf;
	}

	public double getVerifYearConsumptionSelf() {
		return verifYearConsumptionSelf;
	}

	public void setVerifYearConsumptionSelf(double verifYearConsumptionSelf) {
		this.verifYearConsumptionSelf = verifYearConsumptionSelf;
	}

	public String getCheckInjuryType() {
		return checkInjuryType;
	}

	public void setCheckInjuryType(String checkInjuryType) {
		this.checkInjuryType = checkInjuryType;
	}

	public String getInjuryLevelCode() {
		return injuryLevelCode;
	}

	/**
	 * injuryLevelCode, injuryType and checkInjuryType are three separate strings; setting one
	 * neither clears nor derives the others.
	 */
	public void setInjuryLevelCode(String injuryLevelCode) {
		this.injuryLevelCode = injuryLevelCode;
	}

	public String getInjuryIdentifyName() {
		return injuryIdentifyName;
	}

	public void setInjuryIdentifyName(String injuryIdentifyName) {
		this.injuryIdentifyName = injuryIdentifyName;
	}

	public String getInjuryIdentifyCertiCode() {
		return injuryIdentifyCertiCode;
	}

	/**
	 * Like the rest of this group, it keeps whatever string it receives, null included.
	 */
	public void setInjuryIdentifyCertiCode(String injuryIdentifyCertiCode) {
		this.injuryIdentifyCertiCode = injuryIdentifyCertiCode;
	}

}
