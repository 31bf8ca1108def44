/*
 * Maps rows of Prplpersonmain to and from PrplpersonmainDto through the DBManager given to the
 * constructor. A row is keyed by registno and familyno. Single insert, batch insert, update,
 * delete and findByPrimaryKey work on that key and bind values by position, 88 of them for a full
 * row. Condition reads and reads of a named table filtered on RiskCode both build a Select with
 * the same 88-column list and hand it to the private find method, which pages and maps. Deletes
 * and counts by condition run the caller's Where text directly.
 */
package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.common_claim.dto.custom.PrplpersonmainDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table Prplpersonmain.
 */
public class DBPrplpersonmainBase {
	/**
	 * Set by the constructor and shared by every method. Within each method, prepareStatement, the
	 * setters and the execute call are issued on it in that order.
	 */
	protected DBManager dbManager = null;

	/**
	 * The risk codes of the compulsory car insurance.
	 */
	private static final String COMPULSORY_RISKS = "('0507', '0577', '0587', '0597')";

	/**
	 * Each method logs its SQL text at debug level before running it. For prepared statements that
	 * is the text with its ? marks, not the bound values.
	 */
	private static Log logger = LogFactory.getLog(DBPrplpersonmainBase.class);

	/**
	 * Stores the manager without checking it, so a null here first fails with NullPointerException
	 * on the first method call that uses it.
	 */
	public DBPrplpersonmainBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(PrplpersonmainDto prplpersonmainDto) throws Exception {
		// Values are bound by position in the order of this column list: registno is 1, familyno 5
		// and injuryIdentifyCertiCode 88. The select lists in findByPrimaryKey, findByConditions
		// and findBySurveConditions use the same order, so a value written at position n is read
		// back from result column n. A column change must be made here, in insertAll, in update
		// and in all three select lists.
		String statement = "Insert Into Prplpersonmain ( registno, claimno, riskcode, policyno, familyno, familyname, kindcode, areacode, personsex, personage, identifynumber, jobunit, provice, city, town, familystatus, address, inhospitalbed, treatmentdepartment, departmentphone, attendingdoctor, trafficstate, admissiondate, dischargedate, monthwage, checktype, claimtype, admissionremark, treatmentrescueremark, treatmentfollowremark, nursedelayraisingremark, doubttype, doubtremark, investigateprocess, investigateconclusion, othercompelmedical, othercompelwound, businessmedical, businesswound, compelmedical, compelwound, medicallossfee, woundlossfee, hospitalname, principaldiagnosis, persontype, reothercompelmedical, reothercompelwound, rebusinessmedical, rebusinesswound, recompelmedical, recompelwound, remedicallossfee, rewoundlossfee, agreementPayFlag, birthday, residenceSide, residenceSideName, occupancyDate, registeredAddress, registeredAddressName, registeredSide, linkPhone, carLisinceNo, industryCategory, incomeType, unitAddress, unitPhone, injuryType, doctorPhone, deathDisabledDate, sickRestDay, trackingFlag, trackingPeriod, trackingMaxPeriod, hospitalCode, totalAmountSelf, yearConsumptionSelf, recheckTotalAmountSelf, recheckYearConsumptionSelf, lossTotalAmountSelf, lossYearConsumptionSelf, verifTotalAmountSelf, verifYearConsumptionSelf, checkInjuryType, injuryLevelCode, injuryIdentifyName, injuryIdentifyCertiCode) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		// prepareStatement comes before the setters because they bind to the statement it sets up
		// on dbManager.
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prplpersonmainDto.getRegistno());
		dbManager.setString(2, prplpersonmainDto.getClaimno());
		dbManager.setString(3, prplpersonmainDto.getRiskcode());
		dbManager.setString(4, prplpersonmainDto.getPolicyno());
		// familyno and personage are bound with setLong, as are sickRestDay, trackingPeriod and
		// trackingMaxPeriod further on. Those five are the only long columns.
		dbManager.setLong(5, prplpersonmainDto.getFamilyno());
		dbManager.setString(6, prplpersonmainDto.getFamilyname());
		dbManager.setString(7, prplpersonmainDto.getKindcode());
		dbManager.setString(8, prplpersonmainDto.getAreacode());
		dbManager.setString(9, prplpersonmainDto.getPersonsex());
		dbManager.setLong(10, prplpersonmainDto.getPersonage());
		dbManager.setString(11, prplpersonmainDto.getIdentifynumber());
		dbManager.setString(12, prplpersonmainDto.getJobunit());
		dbManager.setString(13, prplpersonmainDto.getProvice());
		dbManager.setString(14, prplpersonmainDto.getCity());
		dbManager.setString(15, prplpersonmainDto.getTown());
		dbManager.setString(16, prplpersonmainDto.getFamilystatus());
		dbManager.setString(17, prplpersonmainDto.getAddress());
		dbManager.setString(18, prplpersonmainDto.getInhospitalbed());
		dbManager.setString(19, prplpersonmainDto.getTreatmentdepartment());
		dbManager.setString(20, prplpersonmainDto.getDepartmentphone());
		dbManager.setString(21, prplpersonmainDto.getAttendingdoctor());
		dbManager.setString(22, prplpersonmainDto.getTrafficstate());
		// Dates are bound with setDateTime at 23, 24, 56, 59 and 71. The readers take the same
		// five positions back with getDateTime.
		dbManager.setDateTime(23, prplpersonmainDto.getAdmissiondate());
		dbManager.setDateTime(24, prplpersonmainDto.getDischargedate());
		dbManager.setDouble(25, prplpersonmainDto.getMonthwage());
		dbManager.setString(26, prplpersonmainDto.getChecktype());
		dbManager.setString(27, prplpersonmainDto.getClaimtype());
		dbManager.setString(28, prplpersonmainDto.getAdmissionremark());
		dbManager.setString(29, prplpersonmainDto.getTreatmentrescueremark());
		dbManager.setString(30, prplpersonmainDto.getTreatmentfollowremark());
		dbManager.setString(31, prplpersonmainDto.getNursedelayraisingremark());
		dbManager.setString(32, prplpersonmainDto.getDoubttype());
		dbManager.setString(33, prplpersonmainDto.getDoubtremark());
		dbManager.setString(34, prplpersonmainDto.getInvestigateprocess());
		dbManager.setString(35, prplpersonmainDto.getInvestigateconclusion());
		// Positions 36 to 43 and 47 to 54 form two runs of eight amounts bound with setDouble.
		// Position 25 and 77 to 84 are the remaining doubles, 25 in all.
		dbManager.setDouble(36, prplpersonmainDto.getOthercompelmedical());
		dbManager.setDouble(37, prplpersonmainDto.getOthercompelwound());
		dbManager.setDouble(38, prplpersonmainDto.getBusinessmedical());
		dbManager.setDouble(39, prplpersonmainDto.getBusinesswound());
		dbManager.setDouble(40, prplpersonmainDto.getCompelmedical());
		dbManager.setDouble(41, prplpersonmainDto.getCompelwound());
		dbManager.setDouble(42, prplpersonmainDto.getMedicallossfee());
		dbManager.setDouble(43, prplpersonmainDto.getWoundlossfee());
		dbManager.setString(44, prplpersonmainDto.getHospitalname());
		dbManager.setString(45, prplpersonmainDto.getPrincipaldiagnosis());
		// Positions 44 to 46 are strings between the two amount runs, which is why the second run
		// starts at 47.
		dbManager.setString(46, prplpersonmainDto.getPersontype());
		dbManager.setDouble(47, prplpersonmainDto.getReothercompelmedical());
		dbManager.setDouble(48, prplpersonmainDto.getReothercompelwound());
		dbManager.setDouble(49, prplpersonmainDto.getRebusinessmedical());
		dbManager.setDouble(50, prplpersonmainDto.getRebusinesswound());
		dbManager.setDouble(51, prplpersonmainDto.getRecompelmedical());
		dbManager.setDouble(52, prplpersonmainDto.getRecompelwound());
		dbManager.setDouble(53, prplpersonmainDto.getRemedicallossfee());
		dbManager.setDouble(54, prplpersonmainDto.getRewoundlossfee());
		dbManager.setString(55, prplpersonmainDto.getAgreementPayFlag());
		dbManager.setDateTime(56, prplpersonmainDto.getBirthday());
		dbManager.setString(57, prplpersonmainDto.getResidenceSide());
		dbManager.setString(58, prplpersonmainDto.getResidenceSideName());
		dbManager.setDateTime(59, prplpersonmainDto.getOccupancyDate());
		dbManager.setString(60, prplpersonmainDto.getRegisteredAddress());
		dbManager.setString(61, prplpersonmainDto.getRegisteredAddressName());
		dbManager.setString(62, prplpersonmainDto.getRegisteredSide());
		dbManager.setString(63, prplpersonmainDto.getLinkPhone());
		dbManager.setString(64, prplpersonmainDto.getCarLisinceNo());
		dbManager.setString(65, prplpersonmainDto.getIndustryCategory());
		dbManager.setString(66, prplpersonmainDto.getIncomeType());
		dbManager.setString(67, prplpersonmainDto.getUnitAddress());
		dbManager.setString(68, prplpersonmainDto.getUnitPhone());
		dbManager.setString(69, prplpersonmainDto.getInjuryType());
		dbManager.setString(70, prplpersonmainDto.getDoctorPhone());
		dbManager.setDateTime(71, prplpersonmainDto.getDeathDisabledDate());
		// Positions 72, 74 and 75 are longs, with trackingFlag as a string between them at 73.
		dbManager.setLong(72, prplpersonmainDto.getSickRestDay());
		dbManager.setString(73, prplpersonmainDto.getTrackingFlag());
		dbManager.setLong(74, prplpersonmainDto.getTrackingPeriod());
		dbManager.setLong(75, prplpersonmainDto.getTrackingMaxPeriod());
		dbManager.setString(76, prplpersonmainDto.getHospitalCode());
		// Positions 77 to 84 are the last run of eight doubles, followed by four strings that end
		// the list at 88.
		dbManager.setDouble(77, prplpersonmainDto.getTotalAmountSelf());
		dbManager.setDouble(78, prplpersonmainDto.getYearConsumptionSelf());
		dbManager.setDouble(79, prplpersonmainDto.getRecheckTotalAmountSelf());
		dbManager.setDouble(80, prplpersonmainDto.getRecheckYearConsumptionSelf());
		dbManager.setDouble(81, prplpersonmainDto.getLossTotalAmountSelf());
		dbManager.setDouble(82, prplpersonmainDto.getLossYearConsumptionSelf());
		dbManager.setDouble(83, prplpersonmainDto.getVerifTotalAmountSelf());
		dbManager.setDouble(84, prplpersonmainDto.getVerifYearConsumptionSelf());
		dbManager.setString(85, prplpersonmainDto.getCheckInjuryType());
		dbManager.setString(86, prplpersonmainDto.getInjuryLevelCode());
		dbManager.setString(87, prplpersonmainDto.getInjuryIdentifyName());
		dbManager.setString(88, prplpersonmainDto.getInjuryIdentifyCertiCode());
		// The count from executePreparedUpdate is discarded, so the caller gets nothing back about
		// rows written.
		dbManager.executePreparedUpdate();
	}

	/**
	 * Prepares the same 88-value insert once and reuses it for every element, adding one batch
	 * entry per DTO. All entries are sent with one executePreparedUpdateBatch call after the loop.
	 * The collection must hold only PrplpersonmainDto objects, because each element is cast.
	 * Anything else raises ClassCastException partway through, after earlier entries were already
	 * added to the batch and before the batch is sent.
	 */
	public void insertAll(Collection collection) throws Exception {
		String statement = "Insert Into Prplpersonmain ( registno, claimno, riskcode, policyno, familyno, familyname, kindcode, areacode, personsex, personage, identifynumber, jobunit, provice, city, town, familystatus, address, inhospitalbed, treatmentdepartment, departmentphone, attendingdoctor, trafficstate, admissiondate, dischargedate, monthwage, checktype, claimtype, admissionremark, treatmentrescueremark, treatmentfollowremark, nursedelayraisingremark, doubttype, doubtremark, investigateprocess, investigateconclusion, othercompelmedical, othercompelwound, businessmedical, businesswound, compelmedical, compelwound, medicallossfee, woundlossfee, hospitalname, principaldiagnosis, persontype, reothercompelmedical, reothercompelwound, rebusinessmedical, rebusinesswound, recompelmedical, recompelwound, remedicallossfee, rewoundlossfee, agreementPayFlag, birthday, residenceSide, residenceSideName, occupancyDate, registeredAddress, registeredAddressName, registeredSide, linkPhone, carLisinceNo, industryCategory, incomeType, unitAddress, unitPhone, injuryType, doctorPhone, deathDisabledDate, sickRestDay, trackingFlag, trackingPeriod, trackingMaxPeriod, hospitalCode, totalAmountSelf, yearConsumptionSelf, recheckTotalAmountSelf, recheckYearConsumptionSelf, lossTotalAmountSelf, lossYearConsumptionSelf, verifTotalAmountSelf, verifYearConsumptionSelf, checkInjuryType, injuryLevelCode, injuryIdentifyName, injuryIdentifyCertiCode) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		// Prepared once outside the loop, so every DTO is bound into this one statement.
		dbManager.prepareStatement(statement);
		for (Iterator i = collection.iterator(); i.hasNext();) {
			PrplpersonmainDto prplpersonmainDto = (PrplpersonmainDto) i.next();
			// The setter indices match insert exactly, position for position.
			dbManager.setString(1, prplpersonmainDto.getRegistno());
			dbManager.setString(2, prplpersonmainDto.getClaimno());
			dbManager.setString(3, prplpersonmainDto.getRiskcode());
			dbManager.setString(4, prplpersonmainDto.getPolicyno());
			dbManager.setLong(5, prplpersonmainDto.getFamilyno());
			dbManager.setString(6, prplpersonmainDto.getFamilyname());
			dbManager.setString(7, prplpersonmainDto.getKindcode());
			dbManager.setString(8, prplpersonmainDto.getAreacode());
			dbManager.setString(9, prplpersonmainDto.getPersonsex());
			dbManager.setLong(10, prplpersonmainDto.getPersonage());
			dbManager.setString(11, prplpersonmainDto.getIdentifynumber());
			dbManager.setString(12, prplpersonmainDto.getJobunit());
			dbManager.setString(13, prplpersonmainDto.getProvice());
			dbManager.setString(14, prplpersonmainDto.getCity());
			dbManager.setString(15, prplpersonmainDto.getTown());
			dbManager.setString(16, prplpersonmainDto.getFamilystatus());
			dbManager.setString(17, prplpersonmainDto.getAddress());
			dbManager.setString(18, prplpersonmainDto.getInhospitalbed());
			dbManager.setString(19, prplpersonmainDto.getTreatmentdepartment());
			dbManager.setString(20, prplpersonmainDto.getDepartmentphone());
			dbManager.setString(21, prplpersonmainDto.getAttendingdoctor());
			dbManager.setString(22, prplpersonmainDto.getTrafficstate());
			dbManager.setDateTime(23, prplpersonmainDto.getAdmissiondate());
			dbManager.setDateTime(24, prplpersonmainDto.getDischargedate());
			dbManager.setDouble(25, prplpersonmainDto.getMonthwage());
			dbManager.setString(26, prplpersonmainDto.getChecktype());
			dbManager.setString(27, prplpersonmainDto.getClaimtype());
			dbManager.setString(28, prplpersonmainDto.getAdmissionremark());
			dbManager.setString(29, prplpersonmainDto.getTreatmentrescueremark());
			dbManager.setString(30, prplpersonmainDto.getTreatmentfollowremark());
			dbManager.setString(31, prplpersonmainDto.getNursedelayraisingremark());
			dbManager.setString(32, prplpersonmainDto.getDoubttype());
			dbManager.setString(33, prplpersonmainDto.getDoubtremark());
			dbManager.setString(34, prplpersonmainDto.getInvestigateprocess());
			dbManager.setString(35, prplpersonmainDto.getInvestigateconclusion());
			dbManager.setDouble(36, prplpersonmainDto.getOthercompelmedical());
			dbManager.setDouble(37, prplpersonmainDto.getOthercompelwound());
			dbManager.setDouble(38, prplpersonmainDto.getBusinessmedical());
			dbManager.setDouble(39, prplpersonmainDto.getBusinesswound());
			dbManager.setDouble(40, prplpersonmainDto.getCompelmedical());
			dbManager.setDouble(41, prplpersonmainDto.getCompelwound());
			dbManager.setDouble(42, prplpersonmainDto.getMedicallossfee());
			dbManager.setDouble(43, prplpersonmainDto.getWoundlossfee());
			dbManager.setString(44, prplpersonmainDto.getHospitalname());
			dbManager.setString(45, prplpersonmainDto.getPrincipaldiagnosis());
			dbManager.setString(46, prplpersonmainDto.getPersontype());
			dbManager.setDouble(47, prplpersonmainDto.getReothercompelmedical());
			dbManager.setDouble(48, prplpersonmainDto.getReothercompelwound());
			dbManager.setDouble(49, prplpersonmainDto.getRebusinessmedical());
			dbManager.setDouble(50, prplpersonmainDto.getRebusinesswound());
			dbManager.setDouble(51, prplpersonmainDto.getRecompelmedical());
			dbManager.setDouble(52, prplpersonmainDto.getRecompelwound());
			dbManager.setDouble(53, prplpersonmainDto.getRemedicallossfee());
			dbManager.setDouble(54, prplpersonmainDto.getRewoundlossfee());
			dbManager.setString(55, prplpersonmainDto.getAgreementPayFlag());
			dbManager.setDateTime(56, prplpersonmainDto.getBirthday());
			dbManager.setString(57, prplpersonmainDto.getResidenceSide());
			dbManager.setString(58, prplpersonmainDto.getResidenceSideName());
			dbManager.setDateTime(59, prplpersonmainDto.getOccupancyDate());
			dbManager.setString(60, prplpersonmainDto.getRegisteredAddress());
			dbManager.setString(61, prplpersonmainDto.getRegisteredAddressName());
			dbManager.setString(62, prplpersonmainDto.getRegisteredSide());
			dbManager.setString(63, prplpersonmainDto.getLinkPhone());
			dbManager.setString(64, prplpersonmainDto.getCarLisinceNo());
			dbManager.setString(65, prplpersonmainDto.getIndustryCategory());
			dbManager.setString(66, prplpersonmainDto.getIncomeType());
			dbManager.setString(67, prplpersonmainDto.getUnitAddress());
			dbManager.setString(68, prplpersonmainDto.getUnitPhone());
			dbManager.setString(69, prplpersonmainDto.getInjuryType());
			dbManager.setString(70, prplpersonmainDto.getDoctorPhone());
			dbManager.setDateTime(71, prplpersonmainDto.getDeathDisabledDate());
			dbManager.setLong(72, prplpersonmainDto.getSickRestDay());
			dbManager.setString(73, prplpersonmainDto.getTrackingFlag());
			dbManager.setLong(74, prplpersonmainDto.getTrackingPeriod());
			dbManager.setLong(75, prplpersonmainDto.getTrackingMaxPeriod());
			dbManager.setString(76, prplpersonmainDto.getHospitalCode());
			dbManager.setDouble(77, prplpersonmainDto.getTotalAmountSelf());
			dbManager.setDouble(78, prplpersonmainDto.getYearConsumptionSelf());
			dbManager.setDouble(79, prplpersonmainDto.getRecheckTotalAmountSelf());
			dbManager.setDouble(80, prplpersonmainDto.getRecheckYearConsumptionSelf());
			dbManager.setDouble(81, prplpersonmainDto.getLossTotalAmountSelf());
			dbManager.setDouble(82, prplpersonmainDto.getLossYearConsumptionSelf());
			dbManager.setDouble(83, prplpersonmainDto.getVerifTotalAmountSelf());
			dbManager.setDouble(84, prplpersonmainDto.getVerifYearConsumptionSelf());
			dbManager.setString(85, prplpersonmainDto.getCheckInjuryType());
			dbManager.setString(86, prplpersonmainDto.getInjuryLevelCode());
			dbManager.setString(87, prplpersonmainDto.getInjuryIdentifyName());
			dbManager.setString(88, prplpersonmainDto.getInjuryIdentifyCertiCode());
			// addBatch records the current bindings as one entry. The next iteration overwrites
			// every position from 1 to 88, so no value carries over from one DTO to the next.
			dbManager.addBatch();
		}
		// Runs only after the loop, so nothing is sent until the whole collection has been bound.
		// An exception inside the loop leaves this call unreached.
		dbManager.executePreparedUpdateBatch();
	}

	public void delete(String registno, long familyno) throws Exception {
		// Matches on both key parts, so rows with the same registno but a different familyno stay.
		String statement = "Delete From Prplpersonmain Where registno = ? And familyno = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, registno);
		dbManager.setLong(2, familyno);
		dbManager.executePreparedUpdate();
	}

	public void update(PrplpersonmainDto prplpersonmainDto) throws Exception {
		// registno and familyno appear only in the Where clause, bound last at 87 and 88, so this
		// method cannot move a row to a new key. Non-key positions shift from insert because
		// familyno sat at 5. claimno to policyno are one lower (2 becomes 1). From familyname on
		// they are two lower: familyname goes from 6 to 4, and injuryIdentifyCertiCode from 88 to
		// 86.
		String statement = "Update Prplpersonmain Set claimno = ?, riskcode = ?, policyno = ?, familyname = ?, kindcode = ?, areacode = ?, personsex = ?, personage = ?, identifynumber = ?, jobunit = ?, provice = ?, city = ?, town = ?, familystatus = ?, address = ?, inhospitalbed = ?, treatmentdepartment = ?, departmentphone = ?, attendingdoctor = ?, trafficstate = ?, admissiondate = ?, dischargedate = ?, monthwage = ?, checktype = ?, claimtype = ?, admissionremark = ?, treatmentrescueremark = ?, treatmentfollowremark = ?, nursedelayraisingremark = ?, doubttype = ?, doubtremark = ?, investigateprocess = ?, investigateconclusion = ?, othercompelmedical = ?, othercompelwound = ?, businessmedical = ?, businesswound = ?, compelmedical = ?, compelwound = ?, medicallossfee = ?, woundlossfee = ?, hospitalname = ?, principaldiagnosis = ?, persontype = ?, reothercompelmedical = ?, reothercompelwound = ?, rebusinessmedical = ?, rebusinesswound = ?, recompelmedical = ?, recompelwound = ?, remedicallossfee = ?, rewoundlossfee = ?, agreementPayFlag = ?, birthday = ?, residenceSide = ?, residenceSideName = ?, occupancyDate = ?, registeredAddress = ?, registeredAddressName = ?, registeredSide = ?, linkPhone = ?, carLisinceNo = ?, industryCategory = ?, incomeType = ?, unitAddress = ?, unitPhone = ?, injuryType = ?, doctorPhone = ?, deathDisabledDate = ?, sickRestDay = ?, trackingFlag = ?, trackingPeriod = ?, trackingMaxPeriod = ?, hospitalCode = ?, totalAmountSelf = ?, yearConsumptionSelf = ?, recheckTotalAmountSelf = ?, recheckYearConsumptionSelf = ?, lossTotalAmountSelf = ?, lossYearConsumptionSelf = ?, verifTotalAmountSelf = ?, verifYearConsumptionSelf = ?, checkInjuryType = ?, injuryLevelCode = ?, injuryIdentifyName = ?, injuryIdentifyCertiCode = ? Where registno = ? And familyno = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		// Parameter 1 here is insert's position 2.
		dbManager.setString(1, prplpersonmainDto.getClaimno());
		dbManager.setString(2, prplpersonmainDto.getRiskcode());
		dbManager.setString(3, prplpersonmainDto.getPolicyno());
		dbManager.setString(4, prplpersonmainDto.getFamilyname());
		dbManager.setString(5, prplpersonmainDto.getKindcode());
		dbManager.setString(6, prplpersonmainDto.getAreacode());
		dbManager.setString(7, prplpersonmainDto.getPersonsex());
		dbManager.setLong(8, prplpersonmainDto.getPersonage());
		dbManager.setString(9, prplpersonmainDto.getIdentifynumber());
		dbManager.setString(10, prplpersonmainDto.getJobunit());
		dbManager.setString(11, prplpersonmainDto.getProvice());
		dbManager.setString(12, prplpersonmainDto.getCity());
		dbManager.setString(13, prplpersonmainDto.getTown());
		dbManager.setString(14, prplpersonmainDto.getFamilystatus());
		dbManager.setString(15, prplpersonmainDto.getAddress());
		dbManager.setString(16, prplpersonmainDto.getInhospitalbed());
		dbManager.setString(17, prplpersonmainDto.getTreatmentdepartment());
		dbManager.setString(18, prplpersonmainDto.getDepartmentphone());
		dbManager.setString(19, prplpersonmainDto.getAttendingdoctor());
		dbManager.setString(20, prplpersonmainDto.getTrafficstate());
		// The five dates sit at 21, 22, 54, 57 and 69 in this statement.
		dbManager.setDateTime(21, prplpersonmainDto.getAdmissiondate());
		dbManager.setDateTime(22, prplpersonmainDto.getDischargedate());
		dbManager.setDouble(23, prplpersonmainDto.getMonthwage());
		dbManager.setString(24, prplpersonmainDto.getChecktype());
		dbManager.setString(25, prplpersonmainDto.getClaimtype());
		dbManager.setString(26, prplpersonmainDto.getAdmissionremark());
		dbManager.setString(27, prplpersonmainDto.getTreatmentrescueremark());
		dbManager.setString(28, prplpersonmainDto.getTreatmentfollowremark());
		dbManager.setString(29, prplpersonmainDto.getNursedelayraisingremark());
		dbManager.setString(30, prplpersonmainDto.getDoubttype());
		dbManager.setString(31, prplpersonmainDto.getDoubtremark());
		dbManager.setString(32, prplpersonmainDto.getInvestigateprocess());
		dbManager.setString(33, prplpersonmainDto.getInvestigateconclusion());
		// The two amount runs sit at 34 to 41 and 45 to 52 here, two below their insert positions.
		dbManager.setDouble(34, prplpersonmainDto.getOthercompelmedical());
		dbManager.setDouble(35, prplpersonmainDto.getOthercompelwound());
		dbManager.setDouble(36, prplpersonmainDto.getBusinessmedical());
		dbManager.setDouble(37, prplpersonmainDto.getBusinesswound());
		dbManager.setDouble(38, prplpersonmainDto.getCompelmedical());
		dbManager.setDouble(39, prplpersonmainDto.getCompelwound());
		dbManager.setDouble(40, prplpersonmainDto.getMedicallossfee());
		dbManager.setDouble(41, prplpersonmainDto.getWoundlossfee());
		dbManager.setString(42, prplpersonmainDto.getHospitalname());
		dbManager.setString(43, prplpersonmainDto.getPrincipaldiagnosis());
		dbManager.setString(44, prplpersonmainDto.getPersontype());
		dbManager.setDouble(45, prplpersonmainDto.getReothercompelmedical());
		dbManager.setDouble(46, prplpersonmainDto.getReothercompelwound());
		dbManager.setDouble(47, prplpersonmainDto.getRebusinessmedical());
		dbManager.setDouble(48, prplpersonmainDto.getRebusinesswound());
		dbManager.setDouble(49, prplpersonmainDto.getRecompelmedical());
		dbManager.setDouble(50, prplpersonmainDto.getRecompelwound());
		dbManager.setDouble(51, prplpersonmainDto.getRemedicallossfee());
		dbManager.setDouble(52, prplpersonmainDto.getRewoundlossfee());
		dbManager.setString(53, prplpersonmainDto.getAgreementPayFlag());
		dbManager.setDateTime(54, prplpersonmainDto.getBirthday());
		dbManager.setString(55, prplpersonmainDto.getResidenceSide());
		dbManager.setString(56, prplpersonmainDto.getResidenceSideName());
		dbManager.setDateTime(57, prplpersonmainDto.getOccupancyDate());
		dbManager.setString(58, prplpersonmainDto.getRegisteredAddress());
		dbManager.setString(59, prplpersonmainDto.getRegisteredAddressName());
		dbManager.setString(60, prplpersonmainDto.getRegisteredSide());
		dbManager.setString(61, prplpersonmainDto.getLinkPhone());
		dbManager.setString(62, prplpersonmainDto.getCarLisinceNo());
		dbManager.setString(63, prplpersonmainDto.getIndustryCategory());
		dbManager.setString(64, prplpersonmainDto.getIncomeType());
		dbManager.setString(65, prplpersonmainDto.getUnitAddress());
		dbManager.setString(66, prplpersonmainDto.getUnitPhone());
		dbManager.setString(67, prplpersonmainDto.getInjuryType());
		dbManager.setString(68, prplpersonmainDto.getDoctorPhone());
		dbManager.setDateTime(69, prplpersonmainDto.getDeathDisabledDate());
		// sickRestDay, trackingPeriod and trackingMaxPeriod are bound as longs at 70, 72 and 73.
		dbManager.setLong(70, prplpersonmainDto.getSickRestDay());
		dbManager.setString(71, prplpersonmainDto.getTrackingFlag());
		dbManager.setLong(72, prplpersonmainDto.getTrackingPeriod());
		dbManager.setLong(73, prplpersonmainDto.getTrackingMaxPeriod());
		dbManager.setString(74, prplpersonmainDto.getHospitalCode());
		// Positions 75 to 82 hold the last amount run here, where insert uses 77 to 84.
		dbManager.setDouble(75, prplpersonmainDto.getTotalAmountSelf());
		dbManager.setDouble(76, prplpersonmainDto.getYearConsumptionSelf());
		dbManager.setDouble(77, prplpersonmainDto.getRecheckTotalAmountSelf());
		dbManager.setDouble(78, prplpersonmainDto.getRecheckYearConsumptionSelf());
		dbManager.setDouble(79, prplpersonmainDto.getLossTotalAmountSelf());
		dbManager.setDouble(80, prplpersonmainDto.getLossYearConsumptionSelf());
		dbManager.setDouble(81, prplpersonmainDto.getVerifTotalAmountSelf());
		dbManager.setDouble(82, prplpersonmainDto.getVerifYearConsumptionSelf());
		dbManager.setString(83, prplpersonmainDto.getCheckInjuryType());
		dbManager.setString(84, prplpersonmainDto.getInjuryLevelCode());
		dbManager.setString(85, prplpersonmainDto.getInjuryIdentifyName());
		dbManager.setString(86, prplpersonmainDto.getInjuryIdentifyCertiCode());
		// The key values come from the same DTO, so the row changed is the one whose registno and
		// familyno the DTO already carries.
		dbManager.setString(87, prplpersonmainDto.getRegistno());
		dbManager.setLong(88, prplpersonmainDto.getFamilyno());
		// The result of executePreparedUpdate is discarded, so the caller learns nothing here
		// about how many rows changed.
		dbManager.executePreparedUpdate();
	}

	public PrplpersonmainDto findByPrimaryKey(String registno, long familyno) throws Exception {
		// Uses the same column order as insert, so result index n is insert parameter n.
		String statement = "Select registno, claimno, riskcode, policyno, familyno, familyname, kindcode, areacode, personsex, personage, identifynumber, jobunit, provice, city, town, familystatus, address, inhospitalbed, treatmentdepartment, departmentphone, attendingdoctor, trafficstate, admissiondate, dischargedate, monthwage, checktype, claimtype, admissionremark, treatmentrescueremark, treatmentfollowremark, nursedelayraisingremark, doubttype, doubtremark, investigateprocess, investigateconclusion, othercompelmedical, othercompelwound, businessmedical, businesswound, compelmedical, compelwound, medicallossfee, woundlossfee, hospitalname, principaldiagnosis, persontype, reothercompelmedical, reothercompelwound, rebusinessmedical, rebusinesswound, recompelmedical, recompelwound, remedicallossfee, rewoundlossfee, agreementPayFlag, birthday, residenceSide, residenceSideName, occupancyDate, registeredAddress, registeredAddressName, registeredSide, linkPhone, carLisinceNo, industryCategory, incomeType, unitAddress, unitPhone, injuryType, doctorPhone, deathDisabledDate, sickRestDay, trackingFlag, trackingPeriod, trackingMaxPeriod, hospitalCode, totalAmountSelf, yearConsumptionSelf, recheckTotalAmountSelf, recheckYearConsumptionSelf, lossTotalAmountSelf, lossYearConsumptionSelf, verifTotalAmountSelf, verifYearConsumptionSelf, checkInjuryType, injuryLevelCode, injuryIdentifyName, injuryIdentifyCertiCode From Prplpersonmain Where registno = ? And familyno = ?";
		logger.debug(statement);
		PrplpersonmainDto prplpersonmainDto = null;
		dbManager.prepareStatement(statement);
		// registno is bound as a string and familyno as a long, matching how insert wrote them at
		// positions 1 and 5.
		dbManager.setString(1, registno);
		dbManager.setLong(2, familyno);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Using if instead of while means only the first row for the key is mapped. null comes
		// back when there is none.
		if (resultSet.next()) {
			prplpersonmainDto = new PrplpersonmainDto();
			prplpersonmainDto.setRegistno(dbManager.getString(resultSet, 1));
			prplpersonmainDto.setClaimno(dbManager.getString(resultSet, 2));
			prplpersonmainDto.setRiskcode(dbManager.getString(resultSet, 3));
			prplpersonmainDto.setPolicyno(dbManager.getString(resultSet, 4));
			// familyno, personage, sickRestDay, trackingPeriod and trackingMaxPeriod come back
			// through getLong at 5, 10, 72, 74 and 75, the positions insert wrote with setLong.
			prplpersonmainDto.setFamilyno(dbManager.getLong(resultSet, 5));
			prplpersonmainDto.setFamilyname(dbManager.getString(resultSet, 6));
			prplpersonmainDto.setKindcode(dbManager.getString(resultSet, 7));
			prplpersonmainDto.setAreacode(dbManager.getString(resultSet, 8));
			prplpersonmainDto.setPersonsex(dbManager.getString(resultSet, 9));
			prplpersonmainDto.setPersonage(dbManager.getLong(resultSet, 10));
			prplpersonmainDto.setIdentifynumber(dbManager.getString(resultSet, 11));
			prplpersonmainDto.setJobunit(dbManager.getString(resultSet, 12));
			prplpersonmainDto.setProvice(dbManager.getString(resultSet, 13));
			prplpersonmainDto.setCity(dbManager.getString(resultSet, 14));
			prplpersonmainDto.setTown(dbManager.getString(resultSet, 15));
			prplpersonmainDto.setFamilystatus(dbManager.getString(resultSet, 16));
			prplpersonmainDto.setAddress(dbManager.getString(resultSet, 17));
			prplpersonmainDto.setInhospitalbed(dbManager.getString(resultSet, 18));
			prplpersonmainDto.setTreatmentdepartment(dbManager.getString(resultSet, 19));
			prplpersonmainDto.setDepartmentphone(dbManager.getString(resultSet, 20));
			prplpersonmainDto.setAttendingdoctor(dbManager.getString(resultSet, 21));
			prplpersonmainDto.setTrafficstate(dbManager.getString(resultSet, 22));
			// Dates are read with DateTime.YEAR_TO_SECOND, the same constant used at all five date
			// positions here and in find.
			prplpersonmainDto.setAdmissiondate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 23));
			prplpersonmainDto.setDischargedate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 24));
			prplpersonmainDto.setMonthwage(dbManager.getDouble(resultSet, 25));
			prplpersonmainDto.setChecktype(dbManager.getString(resultSet, 26));
			prplpersonmainDto.setClaimtype(dbManager.getString(resultSet, 27));
			prplpersonmainDto.setAdmissionremark(dbManager.getString(resultSet, 28));
			prplpersonmainDto.setTreatmentrescueremark(dbManager.getString(resultSet, 29));
			prplpersonmainDto.setTreatmentfollowremark(dbManager.getString(resultSet, 30));
			prplpersonmainDto.setNursedelayraisingremark(dbManager.getString(resultSet, 31));
			prplpersonmainDto.setDoubttype(dbManager.getString(resultSet, 32));
			prplpersonmainDto.setDoubtremark(dbManager.getString(resultSet, 33));
			prplpersonmainDto.setInvestigateprocess(dbManager.getString(resultSet, 34));
			prplpersonmainDto.setInvestigateconclusion(dbManager.getString(resultSet, 35));
			// The amounts at 25, 36 to 43, 47 to 54 and 77 to 84 come back through getDouble.
			prplpersonmainDto.setOthercompelmedical(dbManager.getDouble(resultSet, 36));
			prplpersonmainDto.setOthercompelwound(dbManager.getDouble(resultSet, 37));
			prplpersonmainDto.setBusinessmedical(dbManager.getDouble(resultSet, 38));
			prplpersonmainDto.setBusinesswound(dbManager.getDouble(resultSet, 39));
			prplpersonmainDto.setCompelmedical(dbManager.getDouble(resultSet, 40));
			prplpersonmainDto.setCompelwound(dbManager.getDouble(resultSet, 41));
			prplpersonmainDto.setMedicallossfee(dbManager.getDouble(resultSet, 42));
			prplpersonmainDto.setWoundlossfee(dbManager.getDouble(resultSet, 43));
			prplpersonmainDto.setHospitalname(dbManager.getString(resultSet, 44));
			prplpersonmainDto.setPrincipaldiagnosis(dbManager.getString(resultSet, 45));
			prplpersonmainDto.setPersontype(dbManager.getString(resultSet, 46));
			prplpersonmainDto.setReothercompelmedical(dbManager.getDouble(resultSet, 47));
			prplpersonmainDto.setReothercompelwound(dbManager.getDouble(resultSet, 48));
			prplpersonmainDto.setRebusinessmedical(dbManager.getDouble(resultSet, 49));
			prplpersonmainDto.setRebusinesswound(dbManager.getDouble(resultSet, 50));
			prplpersonmainDto.setRecompelmedical(dbManager.getDouble(resultSet, 51));
			prplpersonmainDto.setRecompelwound(dbManager.getDouble(resultSet, 52));
			prplpersonmainDto.setRemedicallossfee(dbManager.getDouble(resultSet, 53));
			prplpersonmainDto.setRewoundlossfee(dbManager.getDouble(resultSet, 54));
			prplpersonmainDto.setAgreementPayFlag(dbManager.getString(resultSet, 55));
			prplpersonmainDto.setBirthday(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 56));
			prplpersonmainDto.setResidenceSide(dbManager.getString(resultSet, 57));
			prplpersonmainDto.setResidenceSideName(dbManager.getString(resultSet, 58));
			prplpersonmainDto.setOccupancyDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 59));
			prplpersonmainDto.setRegisteredAddress(dbManager.getString(resultSet, 60));
			prplpersonmainDto.setRegisteredAddressName(dbManager.getString(resultSet, 61));
			prplpersonmainDto.setRegisteredSide(dbManager.getString(resultSet, 62));
			prplpersonmainDto.setLinkPhone(dbManager.getString(resultSet, 63));
			prplpersonmainDto.setCarLisinceNo(dbManager.getString(resultSet, 64));
			prplpersonmainDto.setIndustryCategory(dbManager.getString(resultSet, 65));
			prplpersonmainDto.setIncomeType(dbManager.getString(resultSet, 66));
			prplpersonmainDto.setUnitAddress(dbManager.getString(resultSet, 67));
			prplpersonmainDto.setUnitPhone(dbManager.getString(resultSet, 68));
			prplpersonmainDto.setInjuryType(dbManager.getString(resultSet, 69));
			prplpersonmainDto.setDoctorPhone(dbManager.getString(resultSet, 70));
			prplpersonmainDto.setDeathDisabledDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 71));
			prplpersonmainDto.setSickRestDay(dbManager.getLong(resultSet, 72));
			prplpersonmainDto.setTrackingFlag(dbManager.getString(resultSet, 73));
			prplpersonmainDto.setTrackingPeriod(dbManager.getLong(resultSet, 74));
			prplpersonmainDto.setTrackingMaxPeriod(dbManager.getLong(resultSet, 75));
			prplpersonmainDto.setHospitalCode(dbManager.getString(resultSet, 76));
			prplpersonmainDto.setTotalAmountSelf(dbManager.getDouble(resultSet, 77));
			prplpersonmainDto.setYearConsumptionSelf(dbManager.getDouble(resultSet, 78));
			prplpersonmainDto.setRecheckTotalAmountSelf(dbManager.getDouble(resultSet, 79));
			prplpersonmainDto.setRecheckYearConsumptionSelf(dbManager.getDouble(resultSet, 80));
			prplpersonmainDto.setLossTotalAmountSelf(dbManager.getDouble(resultSet, 81));
			prplpersonmainDto.setLossYearConsumptionSelf(dbManager.getDouble(resultSet, 82));
			prplpersonmainDto.setVerifTotalAmountSelf(dbManager.getDouble(resultSet, 83));
			prplpersonmainDto.setVerifYearConsumptionSelf(dbManager.getDouble(resultSet, 84));
			prplpersonmainDto.setCheckInjuryType(dbManager.getString(resultSet, 85));
			prplpersonmainDto.setInjuryLevelCode(dbManager.getString(resultSet, 86));
			prplpersonmainDto.setInjuryIdentifyName(dbManager.getString(resultSet, 87));
			prplpersonmainDto.setInjuryIdentifyCertiCode(dbManager.getString(resultSet, 88));
		}
		// Closed on both paths: after mapping, or when no row matched.
		resultSet.close();
		return prplpersonmainDto;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// Appends the caller's text after Where and passes the page settings straight to find. The
		// text must be a full boolean expression over Prplpersonmain columns. The one-argument
		// form reaches find through here with page 0.
		return find("Select registno, claimno, riskcode, policyno, familyno, familyname, kindcode, areacode, personsex, personage, identifynumber, jobunit, provice, city, town, familystatus, address, inhospitalbed, treatmentdepartment, departmentphone, attendingdoctor, trafficstate, admissiondate, dischargedate, monthwage, checktype, claimtype, admissionremark, treatmentrescueremark, treatmentfollowremark, nursedelayraisingremark, doubttype, doubtremark, investigateprocess, investigateconclusion, othercompelmedical, othercompelwound, businessmedical, businesswound, compelmedical, compelwound, medicallossfee, woundlossfee, hospitalname, principaldiagnosis, persontype, reothercompelmedical, reothercompelwound, rebusinessmedical, rebusinesswound, recompelmedical, recompelwound, remedicallossfee, rewoundlossfee, agreementPayFlag, birthday, residenceSide, residenceSideName, occupancyDate, registeredAddress, registeredAddressName, registeredSide, linkPhone, carLisinceNo, industryCategory, incomeType, unitAddress, unitPhone, injuryType, doctorPhone, deathDisabledDate, sickRestDay, trackingFlag, trackingPeriod, trackingMaxPeriod, hospitalCode, totalAmountSelf, yearConsumptionSelf, recheckTotalAmountSelf, recheckYearConsumptionSelf, lossTotalAmountSelf, lossYearConsumptionSelf, verifTotalAmountSelf, verifYearConsumptionSelf, checkInjuryType, injuryLevelCode, injuryIdentifyName, injuryIdentifyCertiCode From Prplpersonmain Where " + conditions, pageNo, rowsPerPage);
	}

	/**
	 * The rows of the given survey table (this one or its upload copy) that match the conditions,
	 * of the compulsory car risks when riskFlag is true and of the other risks when it is false.
	 */
	public Collection findBySurveConditions(String conditions, String tableName, boolean riskFlag, int pageNo, int rowsPerPage) throws Exception {
		// riskFlag picks In or Not In over the COMPULSORY_RISKS list, and the result is appended
		// after the caller's conditions with And. And binds tighter than Or, so a condition with a
		// top-level Or needs its own parentheses, or the risk filter covers only its last term.
		// The conditions cannot end with Order By, because the risk clause would land after it.
		// Under SQL three-valued logic, rows whose RiskCode is null match neither In nor Not In.
		String riskPart = (riskFlag ? " And RiskCode In " : " And RiskCode Not In ") + COMPULSORY_RISKS;
		// tableName is spliced in as given and must have every column of this select list,
		// readable at the same positions find uses. With riskFlag false, the statement ends with
		// Where, then the conditions, then " And RiskCode Not In " and the list.
		return find("Select registno, claimno, riskcode, policyno, familyno, familyname, kindcode, areacode, personsex, personage, identifynumber, jobunit, provice, city, town, familystatus, address, inhospitalbed, treatmentdepartment, departmentphone, attendingdoctor, trafficstate, admissiondate, dischargedate, monthwage, checktype, claimtype, admissionremark, treatmentrescueremark, treatmentfollowremark, nursedelayraisingremark, doubttype, doubtremark, investigateprocess, investigateconclusion, othercompelmedical, othercompelwound, businessmedical, businesswound, compelmedical, compelwound, medicallossfee, woundlossfee, hospitalname, principaldiagnosis, persontype, reothercompelmedical, reothercompelwound, rebusinessmedical, rebusinesswound, recompelmedical, recompelwound, remedicallossfee, rewoundlossfee, agreementPayFlag, birthday, residenceSide, residenceSideName, occupancyDate, registeredAddress, registeredAddressName, registeredSide, linkPhone, carLisinceNo, industryCategory, incomeType, unitAddress, unitPhone, injuryType, doctorPhone, deathDisabledDate, sickRestDay, trackingFlag, trackingPeriod, trackingMaxPeriod, hospitalCode, totalAmountSelf, yearConsumptionSelf, recheckTotalAmountSelf, recheckYearConsumptionSelf, lossTotalAmountSelf, lossYearConsumptionSelf, verifTotalAmountSelf, verifYearConsumptionSelf, checkInjuryType, injuryLevelCode, injuryIdentifyName, injuryIdentifyCertiCode From " + tableName + " Where " + conditions + riskPart, pageNo, rowsPerPage);
	}

	/**
	 * Runs one finished Select string and maps each row into a PrplpersonmainDto, using the same
	 * 88 positions as findByPrimaryKey. pageNo 0 or below returns every row, and pageNo 1 returns
	 * the first rowsPerPage. Larger pages first pass rowsPerPage*(pageNo-1) to dbManager.locate:
	 * pageNo 5 with 20 per page passes 80, then maps up to 20 more rows.
	 */
	private Collection find(String statement, int pageNo, int rowsPerPage) throws Exception {
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrplpersonmainDto prplpersonmainDto = null;
		// Uses executeQuery rather than a prepared statement, since both callers build the SQL as
		// one whole string.
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// The offset is an int product, so for a pageNo and rowsPerPage whose product passes
		// Integer.MAX_VALUE it wraps around.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count is relative to the located position. The fetch that raises it to rowsPerPage+1
			// ends the loop before that row is mapped, so pageNo 1 with rowsPerPage 0 returns an
			// empty collection.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			// Creates a new DTO for each row, so the collection holds separate objects in result
			// order.
			prplpersonmainDto = new PrplpersonmainDto();
			// Each index relies on the select list built by the caller, so findByConditions and
			// findBySurveConditions must keep the same column order.
			prplpersonmainDto.setRegistno(dbManager.getString(resultSet, 1));
			prplpersonmainDto.setClaimno(dbManager.getString(resultSet, 2));
			prplpersonmainDto.setRiskcode(dbManager.getString(resultSet, 3));
			prplpersonmainDto.setPolicyno(dbManager.getString(resultSet, 4));
			prplpersonmainDto.setFamilyno(dbManager.getLong(resultSet, 5));
			prplpersonmainDto.setFamilyname(dbManager.getString(resultSet, 6));
			prplpersonmainDto.setKindcode(dbManager.getString(resultSet, 7));
			prplpersonmainDto.setAreacode(dbManager.getString(resultSet, 8));
			prplpersonmainDto.setPersonsex(dbManager.getString(resultSet, 9));
			prplpersonmainDto.setPersonage(dbManager.getLong(resultSet, 10));
			prplpersonmainDto.setIdentifynumber(dbManager.getString(resultSet, 11));
			prplpersonmainDto.setJobunit(dbManager.getString(resultSet, 12));
			prplpersonmainDto.setProvice(dbManager.getString(resultSet, 13));
			prplpersonmainDto.setCity(dbManager.getString(resultSet, 14));
			prplpersonmainDto.setTown(dbManager.getString(resultSet, 15));
			prplpersonmainDto.setFamilystatus(dbManager.getString(resultSet, 16));
			prplpersonmainDto.setAddress(dbManager.getString(resultSet, 17));
			prplpersonmainDto.setInhospitalbed(dbManager.getString(resultSet, 18));
			prplpersonmainDto.setTreatmentdepartment(dbManager.getString(resultSet, 19));
			prplpersonmainDto.setDepartmentphone(dbManager.getString(resultSet, 20));
			prplpersonmainDto.setAttendingdoctor(dbManager.getString(resultSet, 21));
			prplpersonmainDto.setTrafficstate(dbManager.getString(resultSet, 22));
			// getDateTime is used at 23, 24, 56, 59 and 71 and getLong at 5, 10, 72, 74 and 75.
			// These must match the setter types in insert.
			prplpersonmainDto.setAdmissiondate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 23));
			prplpersonmainDto.setDischargedate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 24));
			prplpersonmainDto.setMonthwage(dbManager.getDouble(resultSet, 25));
			prplpersonmainDto.setChecktype(dbManager.getString(resultSet, 26));
			prplpersonmainDto.setClaimtype(dbManager.getString(resultSet, 27));
			prplpersonmainDto.setAdmissionremark(dbManager.getString(resultSet, 28));
			prplpersonmainDto.setTreatmentrescueremark(dbManager.getString(resultSet, 29));
			prplpersonmainDto.setTreatmentfollowremark(dbManager.getString(resultSet, 30));
			prplpersonmainDto.setNursedelayraisingremark(dbManager.getString(resultSet, 31));
			prplpersonmainDto.setDoubttype(dbManager.getString(resultSet, 32));
			prplpersonmainDto.setDoubtremark(dbManager.getString(resultSet, 33));
			prplpersonmainDto.setInvestigateprocess(dbManager.getString(resultSet, 34));
			prplpersonmainDto.setInvestigateconclusion(dbManager.getString(resultSet, 35));
			// The doubles at 36 to 43 and 47 to 54 here mirror the setDouble positions in insert.
			prplpersonmainDto.setOthercompelmedical(dbManager.getDouble(resultSet, 36));
			prplpersonmainDto.setOthercompelwound(dbManager.getDouble(resultSet, 37));
			prplpersonmainDto.setBusinessmedical(dbManager.getDouble(resultSet, 38));
			prplpersonmainDto.setBusinesswound(dbManager.getDouble(resultSet, 39));
			prplpersonmainDto.setCompelmedical(dbManager.getDouble(resultSet, 40));
			prplpersonmainDto.setCompelwound(dbManager.getDouble(resultSet, 41));
			prplpersonmainDto.setMedicallossfee(dbManager.getDouble(resultSet, 42));
			prplpersonmainDto.setWoundlossfee(dbManager.getDouble(resultSet, 43));
			prplpersonmainDto.setHospitalname(dbManager.getString(resultSet, 44));
			prplpersonmainDto.setPrincipaldiagnosis(dbManager.getString(resultSet, 45));
			prplpersonmainDto.setPersontype(dbManager.getString(resultSet, 46));
			prplpersonmainDto.setReothercompelmedical(dbManager.getDouble(resultSet, 47));
			prplpersonmainDto.setReothercompelwound(dbManager.getDouble(resultSet, 48));
			prplpersonmainDto.setRebusinessmedical(dbManager.getDouble(resultSet, 49));
			prplpersonmainDto.setRebusinesswound(dbManager.getDouble(resultSet, 50));
			prplpersonmainDto.setRecompelmedical(dbManager.getDouble(resultSet, 51));
			prplpersonmainDto.setRecompelwound(dbManager.getDouble(resultSet, 52));
			prplpersonmainDto.setRemedicallossfee(dbManager.getDouble(resultSet, 53));
			prplpersonmainDto.setRewoundlossfee(dbManager.getDouble(resultSet, 54));
			prplpersonmainDto.setAgreementPayFlag(dbManager.getString(resultSet, 55));
			prplpersonmainDto.setBirthday(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 56));
			prplpersonmainDto.setResidenceSide(dbManager.getString(resultSet, 57));
			prplpersonmainDto.setResidenceSideName(dbManager.getString(resultSet, 58));
			prplpersonmainDto.setOccupancyDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 59));
			prplpersonmainDto.setRegisteredAddress(dbManager.getString(resultSet, 60));
			prplpersonmainDto.setRegisteredAddressName(dbManager.getString(resultSet, 61));
			prplpersonmainDto.setRegisteredSide(dbManager.getString(resultSet, 62));
			prplpersonmainDto.setLinkPhone(dbManager.getString(resultSet, 63));
			prplpersonmainDto.setCarLisinceNo(dbManager.getString(resultSet, 64));
			prplpersonmainDto.setIndustryCategory(dbManager.getString(resultSet, 65));
			prplpersonmainDto.setIncomeType(dbManager.getString(resultSet, 66));
			prplpersonmainDto.setUnitAddress(dbManager.getString(resultSet, 67));
			prplpersonmainDto.setUnitPhone(dbManager.getString(resultSet, 68));
			prplpersonmainDto.setInjuryType(dbManager.getString(resultSet, 69));
			prplpersonmainDto.setDoctorPhone(dbManager.getString(resultSet, 70));
			prplpersonmainDto.setDeathDisabledDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 71));
			prplpersonmainDto.setSickRestDay(dbManager.getLong(resultSet, 72));
			prplpersonmainDto.setTrackingFlag(dbManager.getString(resultSet, 73));
			prplpersonmainDto.setTrackingPeriod(dbManager.getLong(resultSet, 74));
			prplpersonmainDto.setTrackingMaxPeriod(dbManager.getLong(resultSet, 75));
			prplpersonmainDto.setHospitalCode(dbManager.getString(resultSet, 76));
			prplpersonmainDto.setTotalAmountSelf(dbManager.getDouble(resultSet, 77));
			prplpersonmainDto.setYearConsumptionSelf(dbManager.getDouble(resultSet, 78));
			prplpersonmainDto.setRecheckTotalAmountSelf(dbManager.getDouble(resultSet, 79));
			prplpersonmainDto.setRecheckYearConsumptionSelf(dbManager.getDouble(resultSet, 80));
			prplpersonmainDto.setLossTotalAmountSelf(dbManager.getDouble(resultSet, 81));
			prplpersonmainDto.setLossYearConsumptionSelf(dbManager.getDouble(resultSet, 82));
			prplpersonmainDto.setVerifTotalAmountSelf(dbManager.getDouble(resultSet, 83));
			prplpersonmainDto.setVerifYearConsumptionSelf(dbManager.getDouble(resultSet, 84));
			prplpersonmainDto.setCheckInjuryType(dbManager.getString(resultSet, 85));
			prplpersonmainDto.setInjuryLevelCode(dbManager.getString(resultSet, 86));
			prplpersonmainDto.setInjuryIdentifyName(dbManager.getString(resultSet, 87));
			prplpersonmainDto.setInjuryIdentifyCertiCode(dbManager.getString(resultSet, 88));
			// Added only after all 88 fields are set.
			collection.add(prplpersonmainDto);
		}
		// Closed after the loop, whether it ended by running out of rows or by the page limit.
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		// Page 0 turns off both the locate step and the limit, so every matching row is returned.
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From Prplpersonmain Where " + conditions;
		logger.debug(statement);
		// Unlike delete, this can remove many rows in one statement. The value of
		// dbManager.executeUpdate is returned unchanged.
		return dbManager.executeUpdate(statement);
	}

	public int getCount(String conditions) throws Exception {
		// The caller's expression follows Where with nothing added, so this counts the same rows
		// findByConditions with page 0 would return.
		String statement = "Select count(*) from Prplpersonmain Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		// count(*) without Group By gives one row, so a single next() reaches it before column 1
		// is read as an int.
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}
