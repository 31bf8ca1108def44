/*
 * Collects the figures an approval step needs from a claim-side record and returns them as a map
 * keyed by factor names. The registration, claim and compensation overloads turn the record's risk
 * code into a risk category through UICodeAction. They then dispatch to a private builder for that
 * category, or return null when no builder applies. The compensation and prepayment builders also
 * call checkPay. checkPay reads the claim and its report, then asks the policy action about policy
 * rows planned before the damage start date. No instance state is kept, and every call builds a
 * fresh map.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.claim.bl.action.domain.BLPrpCitemCarAction;
import com.sylarix.claim.bl.action.domain.BLPrpLclaimAction;
import com.sylarix.claim.bl.action.domain.BLPrpLregistAction;
import com.sylarix.claim.bl.facade.BLPrpLclaimLossFacade;
import com.sylarix.claim.dto.domain.PrpCitemCarDto;
import com.sylarix.claim.dto.domain.PrpLclaimDto;
import com.sylarix.claim.dto.domain.PrpLclaimLossDto;
import com.sylarix.claim.dto.domain.PrpLcompensateDto;
import com.sylarix.claim.dto.domain.PrpLprepayDto;
import com.sylarix.claim.dto.domain.PrpLregistDto;
import com.sylarix.claim.resource.dtofactory.custom.DBCompensate;
import com.sylarix.claim.ui.control.action.UICodeAction;
import com.sylarix.claim.ui.control.action.UIPolicyAction;
import com.sylarix.newClaim.dto.domain.PrplrecoveryadjustmentDto;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.custom.UwHPFactorCode;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BLApprovalBusinessDataServiceImpl implements
		BLApprovalBusinessDataService {
	/**
	 * These type values are compared by the claim overload with case-sensitive equals, so
	 * ClaimRecase does not match claimrecase.
	 */
	public static String RegistCance = "RegistCance";
	public static String ClaimCance = "ClaimCance";
	public static String ClaimJust = "ClaimJust";
	public static String ClaimRecase="ClaimRecase";

	public BLApprovalBusinessDataServiceImpl() {
		super();
	}

	/**
	 * 报案注销的数据提取
	 * 
	 * @param dbManager
	 * @param prpLregistDto
	 * @return
	 * @throws Exception
	 */
	public Map getBusinessDataMap(DBManager dbManager,
			PrpLregistDto prpLregistDto) throws Exception {
		String riskCode = prpLregistDto.getRiskCode();
		UICodeAction uiCodeAction = new UICodeAction();
		String riskCateGory = uiCodeAction.translateRiskCodetoRiskType(riskCode);
		// Only category D has a builder, and that builder returns null, so this overload returns
		// null for every registration record.
		if ("D".equalsIgnoreCase(riskCateGory)) {
			return getBusinessRegistCance_RiskType_D(dbManager, prpLregistDto);
		}
		return null;
	}

	/**
	 * 按类型（ClaimJust、ClaimCance、ClaimRecase）提取立案数据
	 * 
	 * @param dbManager
	 * @param prpLclaimDto
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public Map getBusinessDataMap(DBManager dbManager,
			PrpLclaimDto prpLclaimDto, String type) throws Exception {
		String riskCode = prpLclaimDto.getRiskCode();
		UICodeAction uiCodeAction = new UICodeAction();
		String riskCateGory = uiCodeAction.translateRiskCodetoRiskType(riskCode);
		// The type is checked first and the category second, and only category D yields a map. For
		// example, ClaimJust with category d gives the summed claim amount. ClaimJust with
		// category E, or an unknown type, falls through to null. ClaimRecase returns null even for
		// D, because its builder does.
		if (ClaimJust.equals(type)) {
			if ("D".equalsIgnoreCase(riskCateGory)) {
				return getBusinessClaimJust_RiskType_D(dbManager, prpLclaimDto);
			}
		} else if (ClaimCance.equals(type)) {
			if ("D".equalsIgnoreCase(riskCateGory)) {
				return getBusinessClaimCance_RiskType_D(dbManager, prpLclaimDto);
			}
		} else if (ClaimRecase.equals(type) && "D".equalsIgnoreCase(riskCateGory)) {
			return getBusinessClaimRecase_RiskType_D(dbManager, prpLclaimDto);
		}
		return null;
	}

	/**
	 * 代位追偿款数据提取
	 * 
	 * @param dbManager
	 * @param prplrecoveryadjustmentDto
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public Map getBusinessDataMap(DBManager dbManager,
			PrplrecoveryadjustmentDto prplrecoveryadjustmentDto, String type) throws Exception {
		// Neither the type nor the risk category is consulted, so every recovery record gets the
		// amount sum.
		return getBusinessRecovery_RiskType_D(dbManager, prplrecoveryadjustmentDto);
	}

	/**
	 * ShiPei_Kinds
	 * 
	 * @param dbManager
	 *            DBManager
	 * @param prpLcompensateDto
	 *            PrpLcompensateDto
	 * @return Map
	 * @throws Exception
	 */
	public Map getBusinessDataMap(DBManager dbManager,
			PrpLcompensateDto prpLcompensateDto) throws Exception {
		String riskCode = prpLcompensateDto.getRiskCode();
		UICodeAction uiCodeAction = new UICodeAction();
		String riskCateGory = uiCodeAction.translateRiskCodetoRiskType(riskCode);
		// Categories are compared ignoring case. Category h goes to the H/I builder, while a null
		// or unlisted category such as X returns null.
		if ("D".equalsIgnoreCase(riskCateGory)) {
			return getBusinessShiPei_RiskType_D(dbManager, prpLcompensateDto);

		} else if ("E".equalsIgnoreCase(riskCateGory) 
				|| "Y".equalsIgnoreCase(riskCateGory)
				|| "Q".equalsIgnoreCase(riskCateGory)
				|| "Z".equalsIgnoreCase(riskCateGory)) {
			return getBusinessShiPei_RiskType_Common(dbManager, prpLcompensateDto);
		}else if("H".equalsIgnoreCase(riskCateGory)||"I".equalsIgnoreCase(riskCateGory)){
			return getBusinessShiPei_RiskType_HI(dbManager, prpLcompensateDto);
		}

		return null;
	}

	public Map getBusinessDataMap(DBManager dbManager,
			PrpLprepayDto prpLprepayDto) throws Exception {
		// Prepayments are not split by risk category; every record goes to the one builder.
		return getBusinessYuPei_RiskType(dbManager, prpLprepayDto);
	}

	/**
	 * D类险种实赔数据
	 * 
	 * @param dbManager
	 * @param prpLcompensateDto
	 * @return
	 * @throws Exception
	 */
	private Map getBusinessShiPei_RiskType_D(DBManager dbManager,
			PrpLcompensateDto prpLcompensateDto) throws Exception {
		Map businessDataMap = new HashMap();

		Map comboDataValueMap = new HashMap();
		Double sumPaid = null;
		sumPaid = new Double(prpLcompensateDto.getSumPaid());
		PrpCitemCarDto prpCitemCar = new BLPrpCitemCarAction().findByPrimaryKey(dbManager, prpLcompensateDto.getPolicyNo(), 1);
		prpCitemCar.getCarKindCode();
		businessDataMap.put("SumPaid", sumPaid);
		
		businessDataMap.put(UwHPFactorCode.Car.KindCarSumpaid, comboDataValueMap);
		// MinusSumPaid is N when the paid sum is negative and Y otherwise: -50.0 gives N, while
		// 0.0 and 120.0 give Y.
		businessDataMap.put("MinusSumPaid",
				sumPaid.doubleValue() < 0 ? "N" : "Y");
		// The D builder stores the policy-effect flag under the car factor key; the common and H/I
		// builders use the non-car key instead.
		businessDataMap.put(UwHPFactorCode.Car.RealPayFlag, checkPay(dbManager, prpLcompensateDto));
		return businessDataMap;

	}

	/**
	 * E类险种实赔数据
	 * 
	 * @param dbManager
	 * @param prpLcompensateDto
	 * @return
	 * @throws Exception
	 */
	private Map getBusinessShiPei_RiskType_E(DBManager dbManager,
			PrpLcompensateDto prpLcompensateDto) throws Exception {
		Map businessDataMap = new HashMap();

		Map comboDataValueMap = new HashMap();
		Map kindLossMap = new DBCompensate().getKindSumRealPayMap(dbManager,
				prpLcompensateDto.getCompensateNo());

		Double sumPaid = null;
		// Here the sign test uses the amount paid this time, not the cumulative paid sum.
		sumPaid = new Double(prpLcompensateDto.getSumThisPaid());
		// Copies each kind code and its real-pay total into the combo map, so the factor holds one
		// entry per kind.
		Iterator iter = kindLossMap.keySet().iterator();
		while (iter.hasNext()) {
			String kindCode = (String) iter.next();
			comboDataValueMap.put(kindCode, kindLossMap.get(kindCode));
		}
		businessDataMap.put(UwHPFactorCode.Acci.KindSumRealPay, comboDataValueMap);
		businessDataMap.put("MinusSumPaid",
				sumPaid.doubleValue() < 0 ? "N" : "Y");
		businessDataMap.put(UwHPFactorCode.Acci.RealPayFlag,
				 checkPay(dbManager, prpLcompensateDto));//有效保单标识

		return businessDataMap;

	}
	
	/**
	 * 注:此方法目前没用，直接进Common方法即可
	 * 质押保证金、货币抵押、损失补偿
	 * 
	 * @param dbManager
	 * @param prpLcompensateDto
	 * @return
	 * @throws Exception
	 */
	private Map getBusinessShiPei_RiskType_ZYQC(DBManager dbManager,
			PrpLcompensateDto prpLcompensateDto) throws Exception {
		Map businessDataMap = new HashMap();

		Double sumPaid = new Double(prpLcompensateDto.getSumPaid());
		businessDataMap.put("SumPaid", sumPaid);
		businessDataMap.put("MinusSumPaid",
				sumPaid.doubleValue() < 0 ? "N" : "Y");
		businessDataMap.put(UwHPFactorCode.NonCar.RealPayFlag,
				checkPay(dbManager, prpLcompensateDto));
		return businessDataMap;

	}

	/**
	 * E、Y、Q、Z类险种的实赔数据
	 */
	private Map getBusinessShiPei_RiskType_Common(DBManager dbManager,
			PrpLcompensateDto prpLcompensateDto) throws Exception {
		Map businessDataMap = new HashMap();

		// Both the cumulative and the this-time amounts are stored, but only the cumulative
		// SumPaid drives MinusSumPaid. For example, SumPaid 200.0 with SumThisPaid -30.0 still
		// gives Y.
		Double sumPaid = new Double(prpLcompensateDto.getSumPaid());
		Double sumThisPaid = new Double(prpLcompensateDto.getSumThisPaid());

		businessDataMap.put("SumThisPaid", sumThisPaid);
		
		businessDataMap.put("SumPaid", sumPaid);
		businessDataMap.put("MinusSumPaid",
				sumPaid.doubleValue() < 0 ? "N" : "Y");
		
		businessDataMap.put(UwHPFactorCode.NonCar.RealPayFlag, checkPay(dbManager, prpLcompensateDto));
		return businessDataMap;
	}
	/**
	 * H、I类险种的实赔数据
	 */
	private Map getBusinessShiPei_RiskType_HI(DBManager dbManager,
			PrpLcompensateDto prpLcompensateDto) throws Exception {
		Map businessDataMap = new HashMap();

		// Builds the same keys and values as the common builder; only the categories that route
		// here differ.
		Double sumPaid = new Double(prpLcompensateDto.getSumPaid());
		Double sumThisPaid = new Double(prpLcompensateDto.getSumThisPaid());

		businessDataMap.put("SumThisPaid", sumThisPaid);
		businessDataMap.put("SumPaid", sumPaid);
		businessDataMap.put("MinusSumPaid",
				sumPaid.doubleValue() < 0 ? "N" : "Y");
		businessDataMap.put(UwHPFactorCode.NonCar.RealPayFlag, checkPay(dbManager, prpLcompensateDto));
		return businessDataMap;
	}
	
	
	/**
	 * 报案注销，D类险种
	 * 
	 * @param dbManager
	 * @param prpLregistDto
	 * @return
	 * @throws Exception
	 */
	private Map getBusinessRegistCance_RiskType_D(DBManager dbManager,
			PrpLregistDto prpLregistDto) throws Exception {
		Map businessDataMap = new HashMap();

		// The new map is replaced by null, so callers receive null rather than an empty map.
		businessDataMap = null;
		return businessDataMap;
	}

	/**
	 * 理算注销
	 * @param dbManager
	 * @param prpLclaimDto
	 * @return
	 * @throws Exception
	 */
	private Map getBusinessClaimCance_RiskType_D(DBManager dbManager,
			PrpLclaimDto prpLclaimDto) throws Exception {
		Map businessDataMap = new HashMap();

		BLPrpLclaimLossFacade blPrpLclaimLossFacade = new BLPrpLclaimLossFacade();

		// Loads every claim loss row for the claim number through the facade, with any quotes in
		// the number doubled by escapeSql.
		ArrayList<PrpLclaimLossDto> prplclaimlossList = (ArrayList) blPrpLclaimLossFacade
				.findByConditions("claimNo='" + escapeSql(prpLclaimDto.getClaimNo())
						+ "'");
		// Totals SumClaim over the rows: no rows gives 0.0, and rows of 100.0 and 250.5 give
		// 350.5.
		Double iDouble = 0.0;
		for (PrpLclaimLossDto prpLclaimLossDto : prplclaimlossList) {
			iDouble += prpLclaimLossDto.getSumClaim();
		}
		businessDataMap.put("SumClaim", iDouble);
		return businessDataMap;
	}

	/**
	 * 理算之制
	 * @param dbManager
	 * @param prpLclaimDto
	 * @return
	 * @throws Exception
	 */
	private Map getBusinessClaimJust_RiskType_D(DBManager dbManager,
			PrpLclaimDto prpLclaimDto) throws Exception {
		Map businessDataMap = new HashMap();

		BLPrpLclaimLossFacade blPrpLclaimLossFacade = new BLPrpLclaimLossFacade();

		// Uses the same query and total as the cancellation builder; both report the sum under
		// SumClaim.
		ArrayList<PrpLclaimLossDto> prplclaimlossList = (ArrayList) blPrpLclaimLossFacade
				.findByConditions("claimNo='" + escapeSql(prpLclaimDto.getClaimNo())
						+ "'");
		Double iDouble = 0.0;
		for (PrpLclaimLossDto prpLclaimLossDto : prplclaimlossList) {
			iDouble += prpLclaimLossDto.getSumClaim();
		}
		businessDataMap.put("SumClaim", iDouble);
		return businessDataMap;
	}
	
	/**
	 * 代位追偿转入款数据
	 * @param dbManager
	 * @param prplrecoveryadjustmentDto
	 * @return
	 * @throws Exception
	 */
	private Map getBusinessRecovery_RiskType_D(DBManager dbManager,
			PrplrecoveryadjustmentDto prplrecoveryadjustmentDto) throws Exception {
		Map businessDataMap = new HashMap();
		
		Double iDouble = 0.0;
		// Recovered amount plus charge amount, so 1000.0 and 50.0 give 1050.0.
		iDouble = prplrecoveryadjustmentDto.getRecoveryamount() + prplrecoveryadjustmentDto.getChargeamount();
		businessDataMap.put("RECOVERYAMOUNT", iDouble);
		return businessDataMap;
	}
	
	
	/**
	 * 重开赔案
	 * 
	 * @param dbManager
	 * @param prpLclaimDto
	 * @return
	 * @throws Exception
	 */
	private Map getBusinessClaimRecase_RiskType_D(DBManager dbManager,
			PrpLclaimDto prpLclaimDto) throws Exception {
		Map businessDataMap = new HashMap();

		// As with the registration builder, the result is null.
		businessDataMap = null;
		return businessDataMap;
	}


	/**
	 * 判断险别是否生效，直接调用现有的验单接口
	 * 
	 * @param dbManager
	 * @param prpLcompensateDto
	 * @return String realPayFlag 'Y'表示已生效；'N'表示未生效
	 */
	private String checkPay(DBManager dbManager, PrpLcompensateDto prpLcompensateDto)
			throws SQLException, Exception {
		UIPolicyAction uiPolicyAction = new UIPolicyAction();
		// Follows the compensation's claim number to the claim, then the claim's report number to
		// the report, to get the damage start date used as the cut-off.
		PrpLclaimDto prpLclaimDto = new BLPrpLclaimAction().findByPrimaryKey(
				dbManager, prpLcompensateDto.getClaimNo());
		PrpLregistDto prpLregistDto=new BLPrpLregistAction().findByPrimaryKey(
				dbManager, prpLclaimDto.getRegistNo());
		// The condition matches the policy's rows whose plan date is earlier than the damage
		// start. That date is read with the YYYY-MM-DD mask, so its text must be in that form.
		String conditions = " policyno = '" + escapeSql(prpLcompensateDto.getPolicyNo())
				+ "' and " + " plandate < to_date('"
				+ escapeSql(prpLregistDto.getDamageStartDate())
				+ "','YYYY-MM-DD')";

		// 调用查询方法
		int realPayFlag = uiPolicyAction.checkPay(conditions);
		
		String strrealPayFlag = "Y";
		// Only a result of -1 gives N; any other value, including 0, gives Y.
		if(realPayFlag!=-1){
			strrealPayFlag = "Y";
		}else{
			strrealPayFlag = "N";
		}
		
		return strrealPayFlag;

	}

	/**
	 * 生成预赔业务自有数据
	 * @param dbManager
	 * @param prpLprepayDto
	 * @return
	 */
	private Map getBusinessYuPei_RiskType(DBManager dbManager,
			PrpLprepayDto prpLprepayDto) throws Exception {
		Map businessDataMap = new HashMap();

		Double sumPrepaid = null;
		sumPrepaid = new Double(prpLprepayDto.getSumPrePaid());
		businessDataMap.put("SumPrepaid", sumPrepaid);
		// The flag is stored under the literal key RealPayFlag, not a factor-code constant.
		businessDataMap.put("RealPayFlag", checkPay(dbManager, prpLprepayDto));
		return businessDataMap;
	}

	/**
	 * 生成预赔业务自有数据 判断险别是否生效，直接调用现有的验单接口
	 * 
	 * @param dbManager
	 * @param prpLprepayDto
	 * @return String realPayFlag 'Y'表示已生效；'N'表示未生效
	 */
	private String checkPay(DBManager dbManager, PrpLprepayDto prpLprepayDto)
			throws SQLException, Exception {
		UIPolicyAction uiPolicyAction = new UIPolicyAction();
		// Uses the same lookup chain and condition as the compensation checkPay, keyed by the
		// prepayment's claim and policy numbers.
		PrpLclaimDto prpLclaimDto = new BLPrpLclaimAction().findByPrimaryKey(
				dbManager, prpLprepayDto.getClaimNo());
		PrpLregistDto prpLregistDto=new BLPrpLregistAction().findByPrimaryKey(
				dbManager, prpLclaimDto.getRegistNo());
		String conditions = " policyno = '" + escapeSql(prpLprepayDto.getPolicyNo())
				+ "' and " + " plandate < to_date('"
				+ escapeSql(prpLregistDto.getDamageStartDate())
				+ "','YYYY-MM-DD')";

		// 调用查询方法
		int realPayFlag = uiPolicyAction.checkPay(conditions);
		String strrealPayFlag = "Y";
		if(realPayFlag!=-1){
			strrealPayFlag = "Y";
		}else{
			strrealPayFlag = "N";
		}
		
		return strrealPayFlag;

	}

	/**
	 * 拼接SQL条件时转义单引号，null按"null"拼接
	 */
	private static String escapeSql(Object value) {
		// For example, A'B becomes A''B, so the value stays inside one SQL string literal.
		return String.valueOf(value).replace("'", "''");
	}

}
