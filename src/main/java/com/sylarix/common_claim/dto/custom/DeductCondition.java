/*
 * Collects the deductible conditions and rates for one risk code, then fills value lists for one
 * registration number. The constructor creates empty collections and calls init, which builds the
 * selectable item list and loads per-kind rates from two facades into lookup maps. Callers then
 * set accidentRisk before asking getAccidentRiskNoRateByKindCode for a rate. They call
 * setNonDeductCondition, or one of the two ForEdit methods, to fill the value lists. Those methods
 * append and never clear, so calling one twice adds every entry again. Each query is a SQL
 * condition string, with values escaped by doubling single quotes.
 */
package com.sylarix.common_claim.dto.custom;

import com.sylarix.claim.bl.facade.BLPrpDaccidentDeductFacade;
import com.sylarix.claim.bl.facade.BLPrpDdeductCondFacade;
import com.sylarix.claim.bl.facade.BLPrpLRegistRPolicyFacade;
import com.sylarix.claim.dto.domain.PrpDaccidentDeductDto;
import com.sylarix.claim.dto.domain.PrpDcodeDto;
import com.sylarix.claim.dto.domain.PrpDdeductCondDto;
import com.sylarix.claim.dto.domain.PrpLRegistRPolicyDto;
import com.sylarix.claim.ui.control.action.UICodeAction;
import com.sylarix.common_claim.bl.facade.BLPrplclaimfranchiseFacade;
import com.sylarix.common_claim.bl.facade.BLPrpldeductcondfranchiseFacade;
import com.sylarix.common_claim.bl.facade.BLPrplitemkindFacade;
import com.sylarix.common_claim.bl.facade.BLPrplitemkindFacadeFG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeductCondition {

	/**
	 * First half of the "duty,kind" key read by getAccidentRiskNoRateByKindCode; while it is null
	 * the key starts with "null,".
	 */
	private String accidentRisk;// 事故责任
	private String accidentRiskRate;// 事故责任在险别上的免赔率
	private String dirverFlag = "false";// 车损险是否勾选司机单方事故免赔率
	private String carFlag = "false";// 车损险是否勾选投保车辆责任免赔
	/**
	 * Filled by init: three fixed input items first, then one checkbox item per code row for the
	 * risk code.
	 */
	private List<DeductConditionItem> deductConditionItemList;
	/**
	 * Six fixed items whose value is "false" or "true", the latter when the registration has a
	 * matching kind.
	 */
	private List<DeductConditionItem> nonDeductConditionItemValueList;
	private List<DeductConditionItem> deductConditionItemValueList;
	/**
	 * Condition code to (kind code to rate); a later row for the same pair overwrites the earlier
	 * rate.
	 */
	private Map<String,Map<String,Double>> conditionRiskNoRateMap;
	/**
	 * Kind code to the sum of every rate listed under condition "000" for that kind.
	 */
	private Map<String,Double> conditionRiskNoSumRateMap;
	private Map<String,Double> accidentRiskNoRateMap;

	/**
	 * Parallel arrays: entry i of COMM_CODE, COMM_TYPE, COMM_CHECK_VALUE and COMM_PAGE_CODE all
	 * describe the same condition.
	 */
	private static String[] COMM_CODE = { "CRY052", "CRY054", "CRY031", "CRY045", "CRY033", "CRY055","CRY053", "YIBC1031" };
	private static String[] COMM_TYPE = { "select", "select", "checkbox","checkbox", "checkbox","input", "input", "checkbox" };
	private static String[] COMM_CHECK_VALUE = { "", "", "1", "1", "1", "","", "1" };
	private static String[] COMM_PAGE_CODE = { "CRY052", "CRY054", "180","170", "150", "CRY055", "CRY053", "120" };

	/**
	 * Parallel arrays in the same way as the COMM_ arrays, all of type checkbox with check value
	 * "1".
	 */
	private static String[] ROB_CODE = { "CRD023", "CRD033", "CRD057","CRD035", "CRD038", "CRD037", "CRD058" };
	private static String[] ROB_TYPE = { "checkbox", "checkbox", "checkbox","checkbox", "checkbox", "checkbox", "checkbox" };
	private static String[] ROB_CHECK_VALUE = { "1", "1", "1", "1", "1", "1","1" };
	private static String[] ROB_PAGE_CODE = { "180", "170", "130", "291","140", "292", "293" };

	/**
	 * Only the keys are tested in the ForEdit methods; a saved code found here becomes an input
	 * item.
	 */
	private static Map<String, String[]> INPUT_TYPE_MAP = new HashMap<String, String[]>();
	/**
	 * Values are empty strings; only containsKey is used, to turn a saved code into a select item.
	 */
	private static Map<String, String> SELECT_TYPE_MAP = new HashMap<String, String>();

	static {
		String[] A999KindCodes = { "A" };
		String[] CRY053KindCodes = { "A" };
		String[] CRY055KindCodes = { "B" };

		INPUT_TYPE_MAP.put("A999", A999KindCodes);
		INPUT_TYPE_MAP.put("CRY053", CRY053KindCodes);
		INPUT_TYPE_MAP.put("CRY055", CRY055KindCodes);

		SELECT_TYPE_MAP.put("CRY052", "");
		SELECT_TYPE_MAP.put("CRY054", "");
	}

	public DeductCondition(String riskCode)
			throws Exception {
		// The collections must exist before init runs, because init writes into them; any
		// exception from the lookups ends construction.
		deductConditionItemList = new ArrayList();
		deductConditionItemValueList = new ArrayList();
		nonDeductConditionItemValueList = new ArrayList();
		accidentRiskNoRateMap = new HashMap();
		conditionRiskNoRateMap = new HashMap();
		conditionRiskNoSumRateMap = new HashMap();		
		init(riskCode);
	}

	/**
	 * 转义查询条件中的单引号
	 */
	private static String escapeSqlValue(String value) {
		// Doubling each quote keeps the value inside its SQL literal, e.g. O'K becomes O''K; null
		// stays null and then concatenates as the text "null".
		return value == null ? null : value.replace("'", "''");
	}

	public Map<String, Map<String, Double>> getConditionRiskNoRateMap() {
		return conditionRiskNoRateMap;
	}

	public void setConditionRiskNoRateMap(
			Map<String, Map<String, Double>> conditionRiskNoRateMap) {
		this.conditionRiskNoRateMap = conditionRiskNoRateMap;
	}

	public Map<String, Double> getConditionRiskNoSumRateMap() {
		return conditionRiskNoSumRateMap;
	}

	public void setConditionRiskNoSumRateMap(
			Map<String, Double> conditionRiskNoSumRateMap) {
		this.conditionRiskNoSumRateMap = conditionRiskNoSumRateMap;
	}

	private void init(String riskCode) throws Exception {
		UICodeAction uiCodeAction = new UICodeAction();
		List<PrpDcodeDto> list =(ArrayList<PrpDcodeDto>) uiCodeAction.getDeductCondition(riskCode);

		// These three input items always come before the code rows and start with a null value.
		deductConditionItemList.add(DeductConditionItem.getInputType("A999","车损险多次事故绝对免赔率", null));
		deductConditionItemList.add(DeductConditionItem.getInputType("CRY055","三者险协商加扣免赔率", null));
		deductConditionItemList.add(DeductConditionItem.getInputType("CRY053","车损险协商加扣免赔率", null));
		for (PrpDcodeDto prpDcode : list) {
			DeductConditionItem deductConditionItem = DeductConditionItem
					.getCheckBoxType(prpDcode.getCodeCode(), prpDcode
							.getCodeCName());
			deductConditionItemList.add(deductConditionItem);
		}
			// The same condition string serves both the rate query below and the accident query
			// further down.
			String conditions = " 1=1 and riskcode='"+escapeSqlValue(riskCode)+"'";
			List<PrpDdeductCondDto> prpDdeductCondDtoList = (List<PrpDdeductCondDto>) new BLPrpDdeductCondFacade().findByConditions(conditions);
			for (PrpDdeductCondDto prpDdeductCondDto : prpDdeductCondDtoList) {
				String conditionCode = prpDdeductCondDto.getDeductCondCode();
				String kindCode = prpDdeductCondDto.getKindCode();
				double deductRate = prpDdeductCondDto.getDeductRate();
				// Rows with condition "000" are summed per kind, e.g. rates 5 and 10 for kind A
				// store 15; the row is still recorded in the nested map below as well.
				if("000".equals(conditionCode)){
					double tempRate = deductRate;
					if (conditionRiskNoSumRateMap.containsKey(kindCode)) {
						tempRate += conditionRiskNoSumRateMap.get(kindCode);
					}
					conditionRiskNoSumRateMap.put(kindCode, tempRate);
				}
				Map<String,Double> tempCoditionMap;
				// One inner map per condition code is created on first sight and reused, e.g. rows
				// (X, A, 5) and (X, B, 10) give X to {A=5, B=10}.
				if(conditionRiskNoRateMap.containsKey(conditionCode)){
					tempCoditionMap = conditionRiskNoRateMap.get(conditionCode);
				}else{
					tempCoditionMap = new HashMap<String,Double>();
					conditionRiskNoRateMap.put(conditionCode, tempCoditionMap);
				}
				tempCoditionMap.put(kindCode, deductRate);
			}
		
			List<PrpDaccidentDeductDto>  prpdaccidentDeductDtoList = (List<PrpDaccidentDeductDto>) new BLPrpDaccidentDeductFacade().findByConditions(conditions);			
			for (PrpDaccidentDeductDto prpDaccidentDeductDto : prpdaccidentDeductDtoList) {
				// The key is duty and kind joined by a comma, which is the same form the lookup in
				// getAccidentRiskNoRateByKindCode builds.
				accidentRiskNoRateMap.put(prpDaccidentDeductDto.getIndemnityDuty()+","+prpDaccidentDeductDto.getKindCode(), prpDaccidentDeductDto.getDeductibleRate());
			}
	}
	
	/**
	 * 根据事故责任取得该险别的免赔率
	 * @param kindCode
	 * @return
	 */
	public double getAccidentRiskNoRateByKindCode(String kindCode){
		// Returns 0 when no row matched, e.g. accidentRisk "2" and kind "A" look up key "2,A".
		double result = 0;
		String key = accidentRisk +"," +kindCode;
		if(accidentRiskNoRateMap.containsKey(key)){
			result = accidentRiskNoRateMap.get(key);
		}
		return result;
	}
	
	public Map<String,Double> getAccidentRiskNoRateMap() {
		return accidentRiskNoRateMap;
	}

	public void setAccidentRiskNoRateMap(
			Map<String,Double> accidentRiskNoRateMap) {
		this.accidentRiskNoRateMap = accidentRiskNoRateMap;
	}

	public List<DeductConditionItem> getDeductConditionItemList() {
		return deductConditionItemList;
	}

	public void setDeductConditionItemList(
			List<DeductConditionItem> deductConditionItemList) {
		this.deductConditionItemList = deductConditionItemList;
	}

	public List<DeductConditionItem> getDeductConditionItemValueList() {
		return deductConditionItemValueList;
	}

	/**
	 * 设置不计免赔条件
	 * 险种为0526、0546、0556、0566、0596时从FG表查询险别
	 * 
	 * @param registNO
	 * @throws Exception
	 */
	public void setNonDeductCondition(String registNO) throws Exception {
		// Six fixed kinds, each starting at "false"; the loop below switches matches to "true".
		nonDeductConditionItemValueList.add(new DeductConditionItem("A","投保车损险不计免赔特约条款", "false", "checkbox"));
		nonDeductConditionItemValueList.add(new DeductConditionItem("B","投保三者险不计免赔特约条款", "false", "checkbox"));
		nonDeductConditionItemValueList.add(new DeductConditionItem("D3","投保车上人员责任险司机不计免赔特约条款", "false", "checkbox"));
		nonDeductConditionItemValueList.add(new DeductConditionItem("D4","投保车上人员责任险乘客不计免赔特约条款", "false", "checkbox"));
		nonDeductConditionItemValueList.add(new DeductConditionItem("G","投保全车盗抢险不计免赔特约条款", "false", "checkbox"));
		nonDeductConditionItemValueList.add(new DeductConditionItem("O","投保其他附加险不计免赔特约条款", "false", "checkbox"));
		// The pattern matches rows whose flag has '1' as its fifth character.
		String conditions = " registNo='" + escapeSqlValue(registNO)+"' and flag like '____1%'";
		String Rconditions = "registNo='" + escapeSqlValue(registNO)+"'" ;
		// Kept when no policy row is of type 1 and valid; if several match, the last one wins.
		String syxRiskCode = "0506" ;	//默认险种代码
		//取保单类型为1且有效的险种代码
		ArrayList<PrpLRegistRPolicyDto> prpLRegistRPolicyList = (ArrayList<PrpLRegistRPolicyDto>)new BLPrpLRegistRPolicyFacade().findByConditions(Rconditions);
		for(PrpLRegistRPolicyDto prpLRegistRPolicyDto:prpLRegistRPolicyList){
			if("1".equals(prpLRegistRPolicyDto.getPolicyType()) && "1".equals(prpLRegistRPolicyDto.getValidStatus())){
				syxRiskCode = prpLRegistRPolicyDto.getRiskCode();
			}
		}
		List<PrplitemkindDto> prplitemkindList = null;
		// A substring test on the joined list, e.g. "0556" is found at index 10, so those codes
		// read the FG table.
		if("0526,0546,0556,0566,0596".indexOf(syxRiskCode) > -1)
			prplitemkindList =(ArrayList<PrplitemkindDto>)new BLPrplitemkindFacadeFG().findByConditions(conditions);
		else
			prplitemkindList =(ArrayList<PrplitemkindDto>)new BLPrplitemkindFacade().findByConditions(conditions);
		// Marks each of the six items whose code equals a found kind code; kind codes outside the
		// six leave the list unchanged.
		for(PrplitemkindDto prplitemkindDto:prplitemkindList){
			for(DeductConditionItem deductConditionItem:nonDeductConditionItemValueList){
				if(prplitemkindDto.getKindCode().equals(deductConditionItem.getDeductConditionCode())){
					deductConditionItem.setDeductConditionValue("true");
				}
			}
		}
	}

	/**
	 * 为编辑方案初始化勾选赔付条件列表
	 * @param registno
	 * @throws Exception
	 */
	public void setDeductConditionItemValueListForEdit(String registno)
	throws Exception {

		// Fills the non-deduct list first, so both lists reflect the same registration.
		setNonDeductCondition(registno);

		List<PrpldeductcondfranchiseDto> lists = (List) new BLPrpldeductcondfranchiseFacade().findByConditions("registno='"+ escapeSqlValue(registno) + "'");

		for (PrpldeductcondfranchiseDto prpldeductcondfranchiseDto : lists) {
			String code =prpldeductcondfranchiseDto.getDeductcondcode();
			String value = prpldeductcondfranchiseDto.getDeductcondvalue();
			String name = prpldeductcondfranchiseDto.getDeductcondname();
			DeductConditionItem deductConditionItem = null;

			// The type is chosen by code, e.g. "CRY053" gives an input and "CRY052" a select, both
			// with the saved value and an empty name; any other code gives a checkbox with the
			// saved name and a null value.
			if (INPUT_TYPE_MAP.containsKey(code)) {
				deductConditionItem = DeductConditionItem.getInputType(code,
						"", value);
			} else if (SELECT_TYPE_MAP.containsKey(code)) {
				deductConditionItem = DeductConditionItem.getSelectType(code,
						"", value);
			} else {
				deductConditionItem = DeductConditionItem.getCheckBoxType(code,
						name);
			}

			deductConditionItemValueList.add(deductConditionItem);
		}
	}
	/***
	 * 按理算表（prplclaimfranchise）中的数据初始化勾选赔付条件列表
	 * @param registno
	 * @throws Exception
	 */
	public void setClaimDeductConditionItemValueListForEdit(String registno)
	throws Exception {
		// Same steps as setDeductConditionItemValueListForEdit, but the saved conditions come from
		// the claim franchise table.
		setNonDeductCondition(registno);
		List<PrplclaimfranchiseDto> lists = (List) new BLPrplclaimfranchiseFacade().findByConditions("registno='"+ escapeSqlValue(registno) + "'");
		for (PrplclaimfranchiseDto prplclaimfranchiseDto : lists) {
			String code =  prplclaimfranchiseDto.getDeductcondcode();
			String value =  prplclaimfranchiseDto.getDeductcondvalue();
			String name = prplclaimfranchiseDto.getDeductcondname();
			DeductConditionItem deductConditionItem = null;
			if (INPUT_TYPE_MAP.containsKey(code)) {
				deductConditionItem = DeductConditionItem.getInputType(code,
						"", value);
			} else if (SELECT_TYPE_MAP.containsKey(code)) {
				deductConditionItem = DeductConditionItem.getSelectType(code,
						"", value);
			} else {
				deductConditionItem = DeductConditionItem.getCheckBoxType(code,name);
			}
			deductConditionItemValueList.add(deductConditionItem);
		}
	}
	public String getAccidentRisk() {
		return accidentRisk;
	}

	public void setAccidentRisk(String accidentRisk) {
		this.accidentRisk = accidentRisk;
	}

	public String getAccidentRiskRate() {
		return accidentRiskRate;
	}

	public void setAccidentRiskRate(String accidentRiskRate) {
		this.accidentRiskRate = accidentRiskRate;
	}

	public List<DeductConditionItem> getNonDeductConditionItemValueList() {
		return nonDeductConditionItemValueList;
	}

	public void setNonDeductConditionItemValueList(
			List<DeductConditionItem> nonDeductConditionItemValueList) {
		this.nonDeductConditionItemValueList = nonDeductConditionItemValueList;
	}

	public String getDirverFlag() {
		return dirverFlag;
	}

	public void setDirverFlag(String dirverFlag) {
		this.dirverFlag = dirverFlag;
	}

	public String getCarFlag() {
		return carFlag;
	}

	public void setCarFlag(String carFlag) {
		this.carFlag = carFlag;
	}

}
