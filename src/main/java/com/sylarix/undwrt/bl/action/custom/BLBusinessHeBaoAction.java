package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.claim.ui.control.action.UICodeAction;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.custom.UwHBFactorCode;

import java.util.HashMap;
import java.util.Map;

/**
 * Its only field is the shared instance below; each builder reads nothing but its arguments and
 * returns new maps.
 */
public class BLBusinessHeBaoAction {

	/**
	 * Created eagerly when the class is initialised, so getInstance needs no null check or
	 * locking.
	 */
	private static BLBusinessHeBaoAction blBusinessHeBaoAction = new BLBusinessHeBaoAction();

	/**
	 * Returns the eagerly created instance; repeated calls give the same object.
	 */
	public static BLBusinessHeBaoAction getInstance() {
		return BLBusinessHeBaoAction.blBusinessHeBaoAction;
	}

	/**
	 * 获取业务数据Map，险种类型不支持时返回null
	 */
	public Map getBusinessDataMap(DBManager iDBManager, BLBusinessDataNew bl) throws Exception {
		// The risk code is read from bl, and UICodeAction turns it into a one-letter category that
		// selects the builder.
		String riskCode = bl.getRiskCode();
		UICodeAction uiCodeAction = new UICodeAction();
		String riskCateGory = uiCodeAction.translateRiskCodetoRiskType(riskCode);
		// Comparisons use equalsIgnoreCase, so a category of "d" is routed the same way as "D".
		if ("D".equalsIgnoreCase(riskCateGory)) {
			return getBusinessData_RiskType_D(iDBManager, bl);

		} else if ("H".equalsIgnoreCase(riskCateGory) || "I".equalsIgnoreCase(riskCateGory)) {
			return getBusinessData_RiskType_HI(iDBManager, bl);

		} else if ("E".equalsIgnoreCase(riskCateGory) || "Q".equalsIgnoreCase(riskCateGory)
				|| "Y".equalsIgnoreCase(riskCateGory) || "Z".equalsIgnoreCase(riskCateGory)) {
			// E, Q, Y and Z all go to the common builder, which fills UwHBFactorCode.NotCar keys.
			return getBusinessData_RiskType_Common(iDBManager, bl);
		} else {
			// An unknown category, or a null one (equalsIgnoreCase returns false for a null
			// argument), gives null, so callers must check the result before reading keys from it.
			return null;
		}
	}

	/**
	 * 获取车险业务参数
	 */
	private Map getBusinessData_RiskType_D(DBManager iDBManager, BLBusinessDataNew bl) throws Exception {
		// Builds the vehicle factor map. Scalar values such as day counts and flags sit directly
		// under UwHBFactorCode.Car keys. Three nested maps group values by short code strings: an
		// R map of numeric amounts, a B map of string flags, and a CI map holding only the direct
		// and agent day counts. A fourth map carries the Pg values.
		Map businessDataMap = new HashMap();
		Map codeTypeUwFactorRComboDataMap = new HashMap();
		Map codeTypeUwFactorBComboDataMap = new HashMap();
		Map codeTypeUwFactorCIComboDataMap = new HashMap();
		Map codeTypeUwFactorRComboDataMapCoinsLead = new HashMap();
		Map codeTypeUwFactorRComboDataMapCoinsPart = new HashMap();
		Map codeTypeUwFactorBComboDataMapCoinsLead = new HashMap();
		Map codeTypeUwFactorBComboDataMapCoinsPart = new HashMap();
		Map useNatureAndAmountBMap = new HashMap();
		Map useNatureAndPurchasePrice = new HashMap();
		String factorKind = "";
		String CarKindCodeType = "";
		String CarKindFactorA = "";
		String CarKindFactorB = "";
		String PgCarKindFactorA = "";
		String PgCarKindFactorB = "";
		String BusinessType = "";
		String PgBusinessType = "";
		// Starts as "N" but is always replaced from bl before the cancellation check reads it.
		String CarYPolicyCancleEndorse = "N";
		String CarKindCode = "";
		Double CarAllowPolicyBackDays = null;
		double PurchasePrice = 0.00;
		Double DirectDay = null;
		Double AgentDay = null;
		Double CarAmountA = null;
		Double CarAmountB = null;
		Double PgCarAmountA = null;
		Double PgCarAmountB = null;
		Double BetwenDays = null;
		Double PgBetwenDays = null;
		Double WriteOffDays = null;
		Double CarAmountG = null;
		Double CarAmountZ = null;
		Double CarAmountG0 = null;
		Double CarAmountX = null;
		Double CarAmountC = null;
		Double CarAmountT = null;
		Double CarTDays = null;
		Double CarUnitAmountD5D6 = null;
		Double CarAmountD5D6 = null;
		Double CarAmountD2 = null;
		Double CarAmountH = null;
		Double CarAmountR = null;
		Double CarAKindOnly = null;
		Double CarUseYears = null;
		Double PgCarUseYears = null;
		Double CarTon = null;
		Double CarAmountX1 = null;
		Double CarAmountK6 = null;
		Double CarAmountK17 = null;
		Double CarRateFactor = null;
		String CarShortStage = "";
		String NoDeductibleRate = "";
		String HighRiskCarModel = "";
		String K16 = "";
		String K12 = "";
		String C6 = "";
		String SubNoDeductibleRate = "";
		String N = "";
		String K8 = "";
		String C7 = "";
		String K1 = "";
		String K2 = "";
		String WithDrawWholePolicy = "";
		String PremiumChg = "";
		String MoreEndorTimes = "";
		String EndorEngage = "";
		String CheckDayAndStartDay = "";
		String CheckDayAndEndorseDay = "";
		String CheckCommissionType = "";

		// Each numeric value from bl is wrapped in a Double object so it can be stored in the raw
		// Map. From here to the classification below, the locals only mirror bl, with no
		// arithmetic on them.
		BetwenDays = new Double(bl.getBettwenDays());
		PgBetwenDays = new Double(bl.getPgBettwenDays());
		DirectDay = new Double(bl.getDirectDay());
		AgentDay = new Double(bl.getAgentDay());
		CarAmountA = new Double(bl.getCarAmountA());
		CarAmountB = new Double(bl.getCarAmountB());
		PgCarAmountA = new Double(bl.getPgCarAmountA());
		PgCarAmountB = new Double(bl.getPgCarAmountB());
		CarAmountG = new Double(bl.getCarAmountG());
		CarAmountZ = new Double(bl.getCarAmountZ());
		CarAmountG0 = new Double(bl.getCarAmountG0());
		CarAmountX = new Double(bl.getCarAmountX());
		CarAmountC = new Double(bl.getCarAmountC());
		CarAmountT = new Double(bl.getCarAmountT());
		CarTDays = new Double(bl.getCarTDays());
		CarUnitAmountD5D6 = new Double(bl.getCarUnitAmountD5D6());
		CarAmountD5D6 = new Double(bl.getCarAmountD5D6());
		CarAmountD2 = new Double(bl.getCarAmountD2());
		CarAmountH = new Double(bl.getCarAmountH());
		CarAmountR = new Double(bl.getCarAmountR());
		CarAKindOnly = new Double(bl.getCarAKindOnly());
		CarUseYears = new Double(bl.getCarUseYears());
		PgCarUseYears = new Double(bl.getPgCarUseYears());
		CarTon = new Double(bl.getCarTon());
		CarAllowPolicyBackDays = new Double(bl.getCarAllowPolicyBackDays());
		// new String dereferences the flag, so a null cancellation flag from bl throws
		// NullPointerException here. The equals("Y") check further down relies on this value being
		// non-null.
		CarYPolicyCancleEndorse = new String(bl.getCarYPolicyCancleEndorse());
		CarAmountX1 = new Double(bl.getCarAmountX1());
		CarAmountK6 = new Double(bl.getCarAmountK6());
		CarAmountK17 = new Double(bl.getCarAmountK17());
		CarRateFactor = new Double(bl.getCarRateFactor());
		// String flags are copied as they are, with no null or trim handling, and reach the B map
		// unchanged.
		CarShortStage = bl.getCarShortStage();
		NoDeductibleRate = bl.getNoDeductibleRate();
		HighRiskCarModel = bl.getHighRiskCarModel();
		K16 = bl.getK16();
		K12 = bl.getK12();
		C6 = bl.getC6();
		SubNoDeductibleRate = bl.getSubNoDeductibleRate();
		N = bl.getN();
		K8 = bl.getK8();
		C7 = bl.getC7();
		K1 = bl.getK1();
		K2 = bl.getK2();
		// CarKindCodeType keeps the raw kind code; the shortened code used as a map key is worked
		// out separately further down.
		CarKindCodeType = bl.getCarKindCode();
		CarKindFactorA = bl.getCarKindA();
		CarKindFactorB = bl.getCarKindB();
		PgCarKindFactorA = bl.getPgCarKindA();
		PgCarKindFactorB = bl.getPgCarKindB();

		// PurchasePrice is a primitive double, so it is autoboxed when it is stored under
		// BusinessType.
		PurchasePrice = bl.getPurchasePrice();
		PremiumChg = bl.getPremiumChg();
		MoreEndorTimes = bl.getMoreEndorTimes();
		EndorEngage = bl.getEndorEngage();
		CheckDayAndStartDay = bl.getCheckDayAndStartDay();
		CheckDayAndEndorseDay = bl.getCheckDayAndEndorseDay();
		CheckCommissionType = bl.getCheckCommissionType();
		WithDrawWholePolicy = bl.getWithDrawWholePolicy();

		// 取得业务使用性质
		if (bl.getCarUseNature().equals("8B") || bl.getCarUseNature().equals("8C")
				|| bl.getCarUseNature().equals("8D") || bl.getCarUseNature().equals("98")) {
			// 非营运
			BusinessType = "BisN";
		} else {
			// Reached only when the first set (8B, 8C, 8D, 98, which give BisN) did not match. The
			// codes 97, 9A, 9B and 9C give BisY, and any other code leaves BusinessType at its
			// initial value. Example: "8C" gives BisN, "9A" gives BisY, and "99" gives neither.
			// equals is called on getCarUseNature(), so a null use nature throws
			// NullPointerException.
			if (bl.getCarUseNature().equals("97") || bl.getCarUseNature().equals("9A")
					|| bl.getCarUseNature().equals("9B") || bl.getCarUseNature().equals("9C")) {
				// 营运
				BusinessType = "BisY";
			}
		}

		// Applies the same two code sets to the Pg use nature. PgBusinessType feeds only the
		// coins-lead map, and a null Pg use nature also throws NullPointerException.
		if (bl.getPgCarUseNature().equals("8B") || bl.getPgCarUseNature().equals("8C")
				|| bl.getPgCarUseNature().equals("8D") || bl.getPgCarUseNature().equals("98")) {
			// 非营运
			PgBusinessType = "BisN";
		} else {
			// Second set for the Pg side: 97, 9A, 9B or 9C give BisY, and anything else keeps
			// PgBusinessType at its initial value.
			if (bl.getPgCarUseNature().equals("97") || bl.getPgCarUseNature().equals("9A")
					|| bl.getPgCarUseNature().equals("9B") || bl.getPgCarUseNature().equals("9C")) {
				// 营运
				PgBusinessType = "BisY";
			}
		}
		// 退保批单时取得退保天数，否则为0
		if (CarYPolicyCancleEndorse.equals("Y")) {
			// The check is case-sensitive, so only "Y" stores the allowed back days; "y" or any
			// other value stores 0.0. Either way the WriteOffDays key is always present in the
			// result.
			businessDataMap.put(UwHBFactorCode.Car.WriteOffDays, CarAllowPolicyBackDays);
		} else {
			businessDataMap.put(UwHBFactorCode.Car.WriteOffDays, new Double(0D));
		}

		// 车辆种类代码以M或J开头时只取首字母
		if (bl.getCarKindCode() != null && bl.getCarKindCode().length() > 0 && bl.getCarKindCode().substring(0, 1).equals("M")) {
			// A kind code starting with M or J is shortened to that letter, for example "M12" to
			// "M" and "J03" to "J". The length check keeps substring from failing on an empty
			// code.
			CarKindCode = "M";
		} else if (bl.getCarKindCode() != null && bl.getCarKindCode().length() > 0 && bl.getCarKindCode().substring(0, 1).equals("J")) {
			CarKindCode = "J";
		} else {
			// Other codes, including null and empty ones, pass through unchanged. A null code then
			// becomes a null key in the R map, which HashMap accepts.
			CarKindCode = bl.getCarKindCode();
		}

		// These literals are the keys inside the nested maps. They are plain strings rather than
		// UwHBFactorCode constants, so whatever reads the maps must use these exact spellings.
		String codeTypeDirectDay = "DirectDay";
		String codeTypeAgentDay = "AgentDay";
		String codeTypeA = "A";
		String codeTypeB = "B";
		String codeTypeG = "G";
		String codeTypeZ = "Z";
		String codeTypeG0 = "G0";
		String codeTypeX = "X";
		String codeTypeC = "C";
		String codeTypeT = "T";
		String codeTypeTDays = "TDays";
		String codeTypeUnitAmountD5D6 = "UnitAmountD5D6";
		String codeTypeAmountD5D6 = "AmountD5D6";
		String codeTypeD2 = "D2";
		String codeTypeH = "H";
		String codeTypeR = "R";
		String codeTypeCarAKindOnly = "CarAKindOnly";
		String codeTypeCarUseYears = "CarUseYears";
		String codeTypeCarShortStage = "CarShortStage";
		String codeTypeNoDeductibleRate = "NoDeductibleRate";
		String codeTypeHighRiskCarModel = "HighRiskCarModel";
		String codeTypeX1 = "X1";
		String codeTypeK6 = "K6";
		String codeTypeK17 = "K17";
		String codeTypeK16 = "K16";
		String codeTypeK12 = "K12";
		String codeTypeC6 = "C6";
		String codeTypeSubNoDeductibleRate = "SubNoDeductibleRate";
		String codeTypeN = "N";
		String codeTypeK8 = "K8";
		String codeTypeC7 = "C7";
		String codeTypeK1 = "K1";
		String codeTypeK2 = "K2";
		String codeTypeCarRateFactor = "CarRateFactor";

		// The R map gathers the numeric amounts, day counts and the rate factor. AgentDay is put
		// here and again in the CI map.
		codeTypeUwFactorRComboDataMap.put(codeTypeAgentDay, AgentDay);
		codeTypeUwFactorRComboDataMap.put(codeTypeA, CarAmountA);
		codeTypeUwFactorRComboDataMap.put(codeTypeB, CarAmountB);
		codeTypeUwFactorRComboDataMap.put(codeTypeG, CarAmountG);
		codeTypeUwFactorRComboDataMap.put(codeTypeZ, CarAmountZ);
		codeTypeUwFactorRComboDataMap.put(codeTypeG0, CarAmountG0);
		codeTypeUwFactorRComboDataMap.put(codeTypeX, CarAmountX);
		codeTypeUwFactorRComboDataMap.put(codeTypeC, CarAmountC);
		codeTypeUwFactorRComboDataMap.put(codeTypeT, CarAmountT);
		codeTypeUwFactorRComboDataMap.put(codeTypeTDays, CarTDays);
		codeTypeUwFactorRComboDataMap.put(codeTypeUnitAmountD5D6, CarUnitAmountD5D6);
		codeTypeUwFactorRComboDataMap.put(codeTypeAmountD5D6, CarAmountD5D6);
		codeTypeUwFactorRComboDataMap.put(codeTypeD2, CarAmountD2);
		codeTypeUwFactorRComboDataMap.put(codeTypeH, CarAmountH);
		codeTypeUwFactorRComboDataMap.put(codeTypeR, CarAmountR);
		codeTypeUwFactorRComboDataMap.put(codeTypeCarAKindOnly, CarAKindOnly);
		codeTypeUwFactorRComboDataMap.put(codeTypeCarUseYears, CarUseYears);
		codeTypeUwFactorRComboDataMap.put(codeTypeX1, CarAmountX1);
		codeTypeUwFactorRComboDataMap.put(codeTypeK6, CarAmountK6);
		codeTypeUwFactorRComboDataMap.put(codeTypeK17, CarAmountK17);
		codeTypeUwFactorRComboDataMap.put(codeTypeCarRateFactor, CarRateFactor);

		// The B map gathers the string flags under their code names.
		codeTypeUwFactorBComboDataMap.put(codeTypeCarShortStage, CarShortStage);
		codeTypeUwFactorBComboDataMap.put(codeTypeNoDeductibleRate, NoDeductibleRate);
		codeTypeUwFactorBComboDataMap.put(codeTypeHighRiskCarModel, HighRiskCarModel);
		codeTypeUwFactorBComboDataMap.put(codeTypeK16, K16);
		codeTypeUwFactorBComboDataMap.put(codeTypeK12, K12);
		codeTypeUwFactorBComboDataMap.put(codeTypeC6, C6);
		codeTypeUwFactorBComboDataMap.put(codeTypeSubNoDeductibleRate, SubNoDeductibleRate);
		codeTypeUwFactorBComboDataMap.put(codeTypeN, N);
		codeTypeUwFactorBComboDataMap.put(codeTypeK8, K8);
		codeTypeUwFactorBComboDataMap.put(codeTypeC7, C7);
		codeTypeUwFactorBComboDataMap.put(codeTypeK1, K1);
		codeTypeUwFactorBComboDataMap.put(codeTypeK2, K2);

		// The CI map holds only the direct and agent day counts.
		codeTypeUwFactorCIComboDataMap.put(codeTypeDirectDay, DirectDay);
		codeTypeUwFactorCIComboDataMap.put(codeTypeAgentDay, AgentDay);

		// These two keys come from the data: the use-nature class maps to the vehicle use years,
		// and the shortened kind code maps to the direct-day count. They are written after the
		// fixed keys, so a data key equal to a fixed one, such as a kind code of "A", replaces
		// that entry. Example: use nature "9B" with kind "M12" adds "BisY" for CarUseYears and "M"
		// for DirectDay.
		codeTypeUwFactorRComboDataMap.put(BusinessType, CarUseYears);
		codeTypeUwFactorRComboDataMap.put(CarKindCode, DirectDay);
		// The coins-lead map mirrors this with Pg values: the Pg use-nature class maps to
		// PgCarUseYears, and "A" and "B" map to the Pg amounts.
		codeTypeUwFactorRComboDataMapCoinsLead.put(PgBusinessType, PgCarUseYears);
		codeTypeUwFactorRComboDataMapCoinsLead.put(codeTypeA, PgCarAmountA);
		codeTypeUwFactorRComboDataMapCoinsLead.put(codeTypeB, PgCarAmountB);

		// DirectDay is stored under the literal "DirectDay" rather than under a UwHBFactorCode.Car
		// constant.
		businessDataMap.put(codeTypeDirectDay, DirectDay);
		// This one R map object is registered under several factor codes (CarYears,
		// CarUseNatureFactorR, the R0506 variants and CarKindDirectDay). All of them see identical
		// contents, and a change made through one key shows through every other key.
		businessDataMap.put(UwHBFactorCode.Car.CarYears, codeTypeUwFactorRComboDataMap);
		businessDataMap.put(UwHBFactorCode.Car.BettwenDays, BetwenDays);
		businessDataMap.put(UwHBFactorCode.Car.PremiumChg, PremiumChg);
		businessDataMap.put(UwHBFactorCode.Car.MoreEndorTimes, MoreEndorTimes);
		businessDataMap.put(UwHBFactorCode.Car.EndorEngage, EndorEngage);
		businessDataMap.put(UwHBFactorCode.Car.CarUseNatureFactorR, codeTypeUwFactorRComboDataMap);
		// The B map is likewise shared, stored here and again under CarUseNatureFactorB0506.
		businessDataMap.put(UwHBFactorCode.Car.CarUseNatureFactorB, codeTypeUwFactorBComboDataMap);
		// 取得险种使用性质系数值
		businessDataMap.put(UwHBFactorCode.Car.CarUseNatureFactorR0506, codeTypeUwFactorRComboDataMap);
		// 取得险种使用性质系数值
		businessDataMap.put(UwHBFactorCode.Car.CarUseNatureFactorB0506, codeTypeUwFactorBComboDataMap);
		// The CI map is registered only under CarUseNatureFactorRCI.
		businessDataMap.put(UwHBFactorCode.Car.CarUseNatureFactorRCI, codeTypeUwFactorCIComboDataMap);
		businessDataMap.put(UwHBFactorCode.Car.CheckDayAndStartDay, CheckDayAndStartDay);
		businessDataMap.put(UwHBFactorCode.Car.CheckDayAndEndorseDay, CheckDayAndEndorseDay);
		businessDataMap.put(UwHBFactorCode.Car.CheckCommissionType, CheckCommissionType);
		businessDataMap.put(UwHBFactorCode.Car.CarUseNatureFactorR0506Z, codeTypeUwFactorRComboDataMap);
		businessDataMap.put(UwHBFactorCode.Car.CarUseNatureFactorR0506T, codeTypeUwFactorRComboDataMap);

		// A lookup through CarKindDirectDay finds DirectDay under the shortened kind code that was
		// put into the R map earlier.
		businessDataMap.put(UwHBFactorCode.Car.CarKindDirectDay, codeTypeUwFactorRComboDataMap);

		// These are single-entry maps keyed by the use-nature class. A lookup by "BisN" or "BisY"
		// finds a value only for the class this vehicle fell into.
		useNatureAndAmountBMap.put(BusinessType, CarAmountB);
		useNatureAndPurchasePrice.put(BusinessType, PurchasePrice);

		businessDataMap.put(UwHBFactorCode.Car.CarUseNatureAndAmountB, useNatureAndAmountBMap);
		businessDataMap.put(UwHBFactorCode.Car.CarUseNatureAndPurchasePrice, useNatureAndPurchasePrice);
		// The coins-lead map is shared under two factor codes, in the same way as the R map.
		businessDataMap.put(UwHBFactorCode.Car.PgCarUseNatureFactorR0506, codeTypeUwFactorRComboDataMapCoinsLead);
		businessDataMap.put(UwHBFactorCode.Car.PgCarYears, codeTypeUwFactorRComboDataMapCoinsLead);

		businessDataMap.put(UwHBFactorCode.Car.WithDrawWholePolicy, WithDrawWholePolicy);

		// The returned map holds references to the nested maps, not copies of them.
		return businessDataMap;
	}

	/**
	 * 获取意健险业务参数
	 */
	private Map getBusinessData_RiskType_E(DBManager iDBManager, BLBusinessDataNew bl) throws Exception {
		// Builds a flat map keyed by UwHBFactorCode.Acci: day counts, discount, sum amount,
		// per-person maxima, the three rates and two string flags. Only the values put below reach
		// the result, and no nested map is built.
		Map businessDataMap = new HashMap();
		Double DirectDay = null;
		Double AgentDay = null;
		Double DisCount = null;
		Double SumAmount = null;
		Double EPerPersonAccidentMaxAmount = null;
		Double EPerPersonSickMaxAmount = null;
		Double EPerPersonExceptSickMaxAmount = null;
		Double EAccidentRate = null;
		Double EGeneralHealthRate = null;
		Double EOthHealthRate = null;
		Double SubGroupUnexpectMedicalAmount = null;
		Double SubStudentUnexpectMedicalAmount = null;
		Double PerPersonSubGroupUnexpectMedicalAmount = null;
		Double PerPersonSubUnexpectMedicalAmount = null;
		Double PerPersonSubStudentUnexpectMedicalAmount = null;
		String StudentChildHospitalMedical = "";
		String EndorseBackFeeMoreMonth = "";
		String InsuredSupply = "";
		String EUnderWritePrivilege = "";

		DirectDay = new Double(bl.getDirectDay());
		AgentDay = new Double(bl.getAgentDay());
		DisCount = new Double(bl.getDiscount());
		SumAmount = new Double(bl.getSumAmount());
		EPerPersonAccidentMaxAmount = new Double(bl.getEPerPersonAccidentMaxAmount());
		EPerPersonSickMaxAmount = new Double(bl.getEPerPersonSickMaxAmount());
		EPerPersonExceptSickMaxAmount = new Double(bl.getEPerPersonExceptSickMaxAmount());
		EAccidentRate = new Double(bl.getEAccidentRate());
		EGeneralHealthRate = new Double(bl.getEGeneralHealthRate());
		EOthHealthRate = new Double(bl.getEOthHealthRate());
		InsuredSupply = bl.getInsuredSupply();
		EUnderWritePrivilege = bl.getEUnderWritePrivilege();
		SubGroupUnexpectMedicalAmount = new Double(bl.getSubGroupUnexpectMedicalAmount());
		SubStudentUnexpectMedicalAmount = new Double(bl.getSubStudentUnexpectMedicalAmount());
		PerPersonSubGroupUnexpectMedicalAmount = new Double(bl.getPerPersonSubGroupUnexpectMedicalAmount());
		PerPersonSubUnexpectMedicalAmount = new Double(bl.getPerPersonSubUnexpectMedicalAmount());
		PerPersonSubStudentUnexpectMedicalAmount = new Double(bl.getPerPersonSubStudentUnexpectMedicalAmount());
		StudentChildHospitalMedical = bl.getStudentChildHospitalMedical();
		EndorseBackFeeMoreMonth = bl.getEndorseBackFeeMoreMonth();
		
		businessDataMap.put(UwHBFactorCode.Acci.DirectDay, DirectDay);
		businessDataMap.put(UwHBFactorCode.Acci.AgentDay, AgentDay);
		businessDataMap.put(UwHBFactorCode.Acci.DisCount, DisCount);
		businessDataMap.put(UwHBFactorCode.Acci.SumAmount, SumAmount);
		businessDataMap.put(UwHBFactorCode.Acci.EPerPersonAccidentMaxAmount, EPerPersonAccidentMaxAmount);
		businessDataMap.put(UwHBFactorCode.Acci.EPerPersonSickMaxAmount, EPerPersonSickMaxAmount);
		businessDataMap.put(UwHBFactorCode.Acci.EPerPersonExceptSickMaxAmount, EPerPersonExceptSickMaxAmount);
		businessDataMap.put(UwHBFactorCode.Acci.EAccidentRate, EAccidentRate);
		businessDataMap.put(UwHBFactorCode.Acci.EGeneralHealthRate, EGeneralHealthRate);
		businessDataMap.put(UwHBFactorCode.Acci.EOthHealthRate, EOthHealthRate);
		businessDataMap.put(UwHBFactorCode.Acci.InsuredSupply, InsuredSupply);
		businessDataMap.put(UwHBFactorCode.Acci.EUnderWritePrivilege, EUnderWritePrivilege);

		return businessDataMap;
	}
	
	// 返回其他业务参数map
	private Map getBusinessData_RiskType_Q(DBManager iDBManager, BLBusinessDataNew bl) throws Exception {
		// Builds NotCar scalar values plus two nested maps, BPR and ConstructComBo, between which
		// SumLimitAmount is split according to the construction flag.
		Map businessDataMap = new HashMap();
		Map comboDataValueMap = new HashMap();
		Map ConstructComBoDataValueMap = new HashMap();
		Double DirectDay = null;
		Double AgentDay = null;
		Double MidCost = null;
		Double AllowPolicyBackDays = null;
		Double WorkFeeProportion = null;
		Double ManageFeeProportion = null;
		Double AddSelfAmount = null;
		Double AddSelfPrimium = null;
		Double SubStealCardAmount = null;
		Double ConduitCrackUnexpectLossAmount = null;
		Double ThirdDutyAmount = null;
		Double StealAmount = null;
		Double AmountPlusRate = null;
		String YPolicyCancleEndorse = "";
		Double PerAccLimitAmount = null;
		Double PerManLimitAmount = null;
		Double SumLimitAmount = null;
		Double GoodsSumLimitAmount = null;
		Double GoodsPerAccLimitAmount = null;
		Double ThirdSumLimitAmount = null;
		Double ThirdPerAccLimitAmount = null;
		Double LoanYear = null;
		String EndorseBackFeeMoreMonth = "";
		String CodeTypeValue = "";
		String ConstructComBo = "";
		String PolicyType = "";
		String CoinsPolicy = "";

		DirectDay = new Double(bl.getDirectDay());
		AgentDay = new Double(bl.getAgentDay());
		MidCost = new Double(bl.getMidCost());
		AllowPolicyBackDays = new Double(bl.getAllowPolicyBackDays());
		WorkFeeProportion = new Double(bl.getWorkFeeProportion());
		ManageFeeProportion = new Double(bl.getManageFeeProportion());
		AddSelfAmount = new Double(bl.getAddSelfAmount());
		AddSelfPrimium = new Double(bl.getAddSelfPrimium());

		AmountPlusRate = new Double(bl.getAmountPlusRate());
		YPolicyCancleEndorse = bl.getYPolicyCancleEndorse();
		PerAccLimitAmount = new Double(bl.getPerAccLimitAmount());
		PerManLimitAmount = new Double(bl.getPerManLimitAmount());
		SumLimitAmount = new Double(bl.getSumLimitAmount());
		GoodsSumLimitAmount = new Double(bl.getGoodsSumLimitAmount());
		GoodsPerAccLimitAmount = new Double(bl.getGoodsPerAccLimitAmount());
		ThirdSumLimitAmount = new Double(bl.getThirdSumLimitAmount());
		ThirdPerAccLimitAmount = new Double(bl.getThirdPerAccLimitAmount());
		LoanYear = new Double(bl.getLoanYear());
		EndorseBackFeeMoreMonth = bl.getEndorseBackFeeMoreMonth();

		CodeTypeValue = bl.getCodeTypeValue();

		ConstructComBo = bl.getConstructComBo();
		PolicyType = bl.getPolicyType();
		CoinsPolicy = bl.getCoinsPolicy();

		// 建筑标志以07开头时，权限值置0，限额记入建筑标志Map；否则建筑标志Map置0
		if (ConstructComBo.length() > 2 && ConstructComBo.substring(0, 2).equals("07")) {
			// ConstructComBo must be non-null, because length() is called on it. A code of at
			// least three characters starting with 07, such as "0701", puts SumLimitAmount into
			// the construction map under "0701" and 0.0 into the BPR map under CodeTypeValue. "07"
			// alone or "0801" takes the other branch, which reverses the two, so the limit always
			// lands in exactly one of the maps.
			comboDataValueMap.put(CodeTypeValue, new Double(0.00));
			ConstructComBoDataValueMap.put(ConstructComBo, SumLimitAmount);
		} else {
			comboDataValueMap.put(CodeTypeValue, SumLimitAmount);
			ConstructComBoDataValueMap.put(ConstructComBo, new Double(0.00));
		}

		businessDataMap.put(UwHBFactorCode.NotCar.DirectDay, DirectDay);
		businessDataMap.put(UwHBFactorCode.NotCar.AgentDay, AgentDay);
		businessDataMap.put(UwHBFactorCode.NotCar.MidCost, MidCost);
		businessDataMap.put(UwHBFactorCode.NotCar.AllowPolicyBackDays, AllowPolicyBackDays);
		businessDataMap.put(UwHBFactorCode.NotCar.WorkFeeProportion, WorkFeeProportion);
		businessDataMap.put(UwHBFactorCode.NotCar.ManageFeeProportion, ManageFeeProportion);
		businessDataMap.put(UwHBFactorCode.NotCar.AddSelfAmount, AddSelfAmount);
		businessDataMap.put(UwHBFactorCode.NotCar.AddSelfPrimium, AddSelfPrimium);
		businessDataMap.put(UwHBFactorCode.NotCar.SubStealCardAmount, SubStealCardAmount);
		businessDataMap.put(UwHBFactorCode.NotCar.ConduitCrackUnexpectLossAmount, ConduitCrackUnexpectLossAmount);
		businessDataMap.put(UwHBFactorCode.NotCar.ThirdDutyAmount, ThirdDutyAmount);
		businessDataMap.put(UwHBFactorCode.NotCar.StealAmount, StealAmount);
		businessDataMap.put(UwHBFactorCode.NotCar.StealAmount, StealAmount);
		businessDataMap.put(UwHBFactorCode.NotCar.AmountPlusRate, AmountPlusRate);
		businessDataMap.put(UwHBFactorCode.NotCar.YPolicyCancleEndorse, YPolicyCancleEndorse);
		businessDataMap.put(UwHBFactorCode.NotCar.PerAccLimitAmount, PerAccLimitAmount);
		businessDataMap.put(UwHBFactorCode.NotCar.PerManLimitAmount, PerManLimitAmount);
		businessDataMap.put(UwHBFactorCode.NotCar.SumLimitAmount, SumLimitAmount);
		businessDataMap.put(UwHBFactorCode.NotCar.GoodsSumLimitAmount, GoodsSumLimitAmount);
		businessDataMap.put(UwHBFactorCode.NotCar.GoodsPerAccLimitAmount, GoodsPerAccLimitAmount);
		businessDataMap.put(UwHBFactorCode.NotCar.ThirdSumLimitAmount, ThirdSumLimitAmount);
		businessDataMap.put(UwHBFactorCode.NotCar.ThirdPerAccLimitAmount, ThirdPerAccLimitAmount);
		businessDataMap.put(UwHBFactorCode.NotCar.EndorseBackFeeMoreMonth, EndorseBackFeeMoreMonth);
		businessDataMap.put(UwHBFactorCode.NotCar.PolicyType, PolicyType);
		businessDataMap.put(UwHBFactorCode.NotCar.CoinsPolicy, CoinsPolicy);

		businessDataMap.put(UwHBFactorCode.NotCar.LoanYear, LoanYear);
		// BPR holds a single entry keyed by CodeTypeValue, which is either the limit or 0.0 as
		// decided above.
		businessDataMap.put(UwHBFactorCode.NotCar.BPR, comboDataValueMap);

		businessDataMap.put(UwHBFactorCode.NotCar.ConstructComBo, ConstructComBoDataValueMap);

		return businessDataMap;
	}

	// 返回其他业务参数map
	private Map getBusinessData_RiskType_Y(DBManager iDBManager, BLBusinessDataNew bl) throws Exception {
		// Builds NotCar scalar values plus a TransAuthority map from CodeTypeValue to
		// SumLimitAmount, with no construction split.
		Map businessDataMap = new HashMap();
		Map comboDataValueMap = new HashMap();
		Double DirectDay = null;
		Double AgentDay = null;
		Double MidCost = null;
		Double AllowPolicyBackDays = null;
		Double WorkFeeProportion = null;
		Double ManageFeeProportion = null;
		Double AddSelfAmount = null;
		Double AddSelfPrimium = null;
		Double AmountPlusRate = null;
		String YPolicyCancleEndorse = "";
		String EndorseBackFeeMoreMonth = "";
		Double SumLimitAmount = null;
		String CodeTypeValue = "";
		String CoinsPolicy = "";

		DirectDay = new Double(bl.getDirectDay());
		AgentDay = new Double(bl.getAgentDay());
		MidCost = new Double(bl.getMidCost());
		AllowPolicyBackDays = new Double(bl.getAllowPolicyBackDays());
		WorkFeeProportion = new Double(bl.getWorkFeeProportion());
		ManageFeeProportion = new Double(bl.getManageFeeProportion());
		AddSelfAmount = new Double(bl.getAddSelfAmount());
		AddSelfPrimium = new Double(bl.getAddSelfPrimium());
		AmountPlusRate = new Double(bl.getAmountPlusRate());
		SumLimitAmount = new Double(bl.getSumLimitAmount());
		YPolicyCancleEndorse = bl.getYPolicyCancleEndorse();
		EndorseBackFeeMoreMonth = bl.getEndorseBackFeeMoreMonth();

		CodeTypeValue = bl.getCodeTypeValue();
		// 共保标志
		CoinsPolicy = bl.getCoinsPolicy();

		// This single-entry map holds the limit only under CodeTypeValue; a lookup by any other
		// code finds nothing.
		comboDataValueMap.put(CodeTypeValue, SumLimitAmount);

		businessDataMap.put(UwHBFactorCode.NotCar.DirectDay, DirectDay);
		businessDataMap.put(UwHBFactorCode.NotCar.AgentDay, AgentDay);
		businessDataMap.put(UwHBFactorCode.NotCar.MidCost, MidCost);
		businessDataMap.put(UwHBFactorCode.NotCar.AllowPolicyBackDays, AllowPolicyBackDays);
		businessDataMap.put(UwHBFactorCode.NotCar.WorkFeeProportion, WorkFeeProportion);
		businessDataMap.put(UwHBFactorCode.NotCar.ManageFeeProportion, ManageFeeProportion);
		businessDataMap.put(UwHBFactorCode.NotCar.AddSelfAmount, AddSelfAmount);
		businessDataMap.put(UwHBFactorCode.NotCar.AddSelfPrimium, AddSelfPrimium);
		businessDataMap.put(UwHBFactorCode.NotCar.AmountPlusRate, AmountPlusRate);
		businessDataMap.put(UwHBFactorCode.NotCar.YPolicyCancleEndorse, YPolicyCancleEndorse);
		businessDataMap.put(UwHBFactorCode.NotCar.EndorseBackFeeMoreMonth, EndorseBackFeeMoreMonth);

		businessDataMap.put(UwHBFactorCode.NotCar.TransAuthority, comboDataValueMap);
		businessDataMap.put(UwHBFactorCode.NotCar.CoinsPolicy, CoinsPolicy);

		return businessDataMap;
	}

	// RiskType==H,I 返回其他业务参数map
	private Map getBusinessData_RiskType_HI(DBManager iDBManager, BLBusinessDataNew bl) throws Exception {
		// Builds UwHBFactorCode.Agri values. Three single-entry maps key the sums by the record's
		// own business type and the statistical quantity by its policy type.
		Map businessDataMap = new HashMap();
		Map BusinessType1SumAmountMap = new HashMap();
		Map BusinessType1PgSumAmountMap = new HashMap();
		Map PolicyTypeStatQuantity = new HashMap();
		Double DirectDay = null;
		Double AgentDay = null;
		Double MidCost = null;
		Double AllowPolicyBackDays = null;
		Double WorkFeeProportion = null;
		Double ManageFeeProportion = null;
		Double AddSelfAmount = null;
		Double AddSelfPrimium = null;
		Double SumAmount = null;
		Double ChgSumAmount = null;
		Double PgSumAmount = null;
		Double BettwenDays = null;
		Double StatQuantity = null;
		String PolicyType = "";
		String CoinsPolicy = "";
		String withDrawWholePolicy = "";
		String strBusinessType1 = "";
		String CheckDayAndStartDay = "";
		String CheckDayAndEndorseDay = "";
		String CheckCommissionType = "";

		DirectDay = new Double(bl.getDirectDay());
		AgentDay = new Double(bl.getAgentDay());
		MidCost = new Double(bl.getMidCost());
		AllowPolicyBackDays = new Double(bl.getAllowPolicyBackDays());
		WorkFeeProportion = new Double(bl.getWorkFeeProportion());
		ManageFeeProportion = new Double(bl.getManageFeeProportion());
		AddSelfAmount = new Double(bl.getAddSelfAmount());
		AddSelfPrimium = new Double(bl.getAddSelfPrimium());
		SumAmount = new Double(bl.getSumAmount());
		PgSumAmount = new Double(bl.getPgSumAmount());
		ChgSumAmount = new Double(bl.getChgSumAmount());
		PolicyType = bl.getPolicyType();
		CoinsPolicy = bl.getCoinsPolicy();
		withDrawWholePolicy = bl.getWithDrawWholePolicy();

		StatQuantity = new Double(bl.getStatQuantity());
		strBusinessType1 = bl.getBusinessType1();
		BettwenDays = new Double(bl.getBettwenDays());
		CheckDayAndStartDay = bl.getCheckDayAndStartDay();
		CheckDayAndEndorseDay = bl.getCheckDayAndEndorseDay();
		CheckCommissionType = bl.getCheckCommissionType();

		// Both sum maps share the business-type key, so the current and Pg sums line up. Example:
		// business type "01" with a sum of 500000 gives a BusinessType1SumAmount of {"01":
		// 500000.0}.
		BusinessType1SumAmountMap.put(strBusinessType1, SumAmount);
		BusinessType1PgSumAmountMap.put(strBusinessType1, PgSumAmount);

		// PolicyTypeStatQuantity maps the record's policy type to its statistical quantity, so a
		// lookup under any other policy type finds nothing.
		PolicyTypeStatQuantity.put(PolicyType, StatQuantity);
		businessDataMap.put(UwHBFactorCode.Agri.DirectDay, DirectDay);
		businessDataMap.put(UwHBFactorCode.Agri.AgentDay, AgentDay);
		businessDataMap.put(UwHBFactorCode.Agri.MidCost, MidCost);
		businessDataMap.put(UwHBFactorCode.Agri.AllowPolicyBackDays, AllowPolicyBackDays);
		businessDataMap.put(UwHBFactorCode.Agri.WorkFeeProportion, WorkFeeProportion);
		businessDataMap.put(UwHBFactorCode.Agri.ManageFeeProportion, ManageFeeProportion);
		businessDataMap.put(UwHBFactorCode.Agri.AddSelfAmount, AddSelfAmount);
		businessDataMap.put(UwHBFactorCode.Agri.AddSelfPrimium, AddSelfPrimium);
		businessDataMap.put(UwHBFactorCode.Agri.WithDrawWholePolicy, withDrawWholePolicy);
		businessDataMap.put(UwHBFactorCode.Agri.PolicyType, PolicyType);
		businessDataMap.put(UwHBFactorCode.Agri.CoinsPolicy, CoinsPolicy);
		businessDataMap.put(UwHBFactorCode.Agri.BusinessType1SumAmount, BusinessType1SumAmountMap);
		businessDataMap.put(UwHBFactorCode.Agri.BusinessType1PgSumAmount, BusinessType1PgSumAmountMap);

		// The days-between count and the date and commission check flags pass through unchanged
		// for rule comparison.
		businessDataMap.put(UwHBFactorCode.Agri.BettwenDays, BettwenDays);
		businessDataMap.put(UwHBFactorCode.Agri.CheckDayAndStartDay, CheckDayAndStartDay);
		businessDataMap.put(UwHBFactorCode.Agri.CheckDayAndEndorseDay, CheckDayAndEndorseDay);
		businessDataMap.put(UwHBFactorCode.Agri.CheckCommissionType, CheckCommissionType);
		businessDataMap.put(UwHBFactorCode.Agri.PolicyTypeStatQuantity, PolicyTypeStatQuantity);

		return businessDataMap;
	}

	// RiskType=E,Q,Y,Z 返回其他业务参数map

	private Map getBusinessData_RiskType_Common(DBManager iDBManager, BLBusinessDataNew bl) throws Exception {
		// Shared builder for E, Q, Y and Z. It returns a flat NotCar map with no nested maps,
		// putting the sum, change sum, Pg sum and unit amounts alongside the day, cost and fee
		// values.
		Map businessDataMap = new HashMap();
		Double DirectDay = null;
		Double AgentDay = null;
		Double MidCost = null;
		Double AllowPolicyBackDays = null;
		Double WorkFeeProportion = null;
		Double ManageFeeProportion = null;
		Double AddSelfAmount = null;
		Double AddSelfPrimium = null;
		Double SumAmount = null;
		Double ChgSumAmount = null;
		Double PgSumAmount = null;
		Double UnitAmount = null;
		Double PgUnitAmount = null;
		Double BettwenDays = null;
		String PolicyType = "";
		String CoinsPolicy = "";
		String CheckDayAndStartDay = "";
		String CheckDayAndEndorseDay = "";
		String WithDrawWholePolicy = "";
		String CheckCommissionType = "";

		DirectDay = new Double(bl.getDirectDay());
		AgentDay = new Double(bl.getAgentDay());
		MidCost = new Double(bl.getMidCost());
		AllowPolicyBackDays = new Double(bl.getAllowPolicyBackDays());
		WorkFeeProportion = new Double(bl.getWorkFeeProportion());
		ManageFeeProportion = new Double(bl.getManageFeeProportion());
		AddSelfAmount = new Double(bl.getAddSelfAmount());
		AddSelfPrimium = new Double(bl.getAddSelfPrimium());
		SumAmount = new Double(bl.getSumAmount());
		ChgSumAmount = new Double(bl.getChgSumAmount());
		PgSumAmount = new Double(bl.getPgSumAmount());
		UnitAmount = new Double(bl.getUnitAmount());
		PgUnitAmount = new Double(bl.getPgUnitAmount());
		BettwenDays = new Double(bl.getBettwenDays());
		PolicyType = bl.getPolicyType();
		CoinsPolicy = bl.getCoinsPolicy();
		CheckDayAndStartDay = bl.getCheckDayAndStartDay();
		CheckDayAndEndorseDay = bl.getCheckDayAndEndorseDay();
		WithDrawWholePolicy = bl.getWithDrawWholePolicy();
		CheckCommissionType = bl.getCheckCommissionType();
		// Every value goes into the map exactly as read. Both sum amounts and both unit amounts
		// are included, so rules can compare the current values with the Pg ones.
		businessDataMap.put(UwHBFactorCode.NotCar.DirectDay, DirectDay);
		businessDataMap.put(UwHBFactorCode.NotCar.AgentDay, AgentDay);
		businessDataMap.put(UwHBFactorCode.NotCar.MidCost, MidCost);
		businessDataMap.put(UwHBFactorCode.NotCar.AllowPolicyBackDays, AllowPolicyBackDays);
		businessDataMap.put(UwHBFactorCode.NotCar.WorkFeeProportion, WorkFeeProportion);
		businessDataMap.put(UwHBFactorCode.NotCar.ManageFeeProportion, ManageFeeProportion);
		businessDataMap.put(UwHBFactorCode.NotCar.SumAmount, SumAmount);
		businessDataMap.put(UwHBFactorCode.NotCar.ChgSumAmount, ChgSumAmount);
		businessDataMap.put(UwHBFactorCode.NotCar.PgSumAmount, PgSumAmount);
		businessDataMap.put(UwHBFactorCode.NotCar.UnitAmount, UnitAmount);
		businessDataMap.put(UwHBFactorCode.NotCar.PgUnitAmount, PgUnitAmount);
		businessDataMap.put(UwHBFactorCode.NotCar.PolicyType, PolicyType);
		businessDataMap.put(UwHBFactorCode.NotCar.CoinsPolicy, CoinsPolicy);
		businessDataMap.put(UwHBFactorCode.NotCar.BettwenDays, BettwenDays);
		businessDataMap.put(UwHBFactorCode.NotCar.CheckDayAndStartDay, CheckDayAndStartDay);
		businessDataMap.put(UwHBFactorCode.NotCar.CheckDayAndEndorseDay, CheckDayAndEndorseDay);
		businessDataMap.put(UwHBFactorCode.NotCar.WithDrawWholePolicy, WithDrawWholePolicy);
		businessDataMap.put(UwHBFactorCode.NotCar.CheckCommissionType, CheckCommissionType);

		// The map is new on every call, so callers may change it without affecting later results.
		return businessDataMap;
	}

}
