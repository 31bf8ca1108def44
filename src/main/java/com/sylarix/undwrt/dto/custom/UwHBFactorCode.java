/*
 * Names underwriting factor keys as public static strings grouped by line of business in Car,
 * NotCar, Acci and Agri. Keys shared by all four are declared once in the private Common class
 * they each extend. Strings such as BettwenDays and SumAmount recur in several groups, so a key
 * string alone does not show its group. No field is final, so an assignment anywhere changes what
 * every later reader of that field sees.
 */
package com.sylarix.undwrt.dto.custom;

/**
 * 核保因子动态
 */
public class UwHBFactorCode {
	/**
	 * 共有的
	 */
	private static class Common{
		/**
		 * Car.PolicyType, NotCar.PolicyType, Acci.PolicyType and Agri.PolicyType all name this one
		 * field, because static fields are inherited, not copied. Assigning through any subclass
		 * changes it for the others, and the same holds for every key in Common.
		 */
		public static String PolicyType       = "PolicyType";		//是否单证保单

		public static String DirectDay        = "DirectDay";		//出单至交费间隔天数
		public static String AgentDay         = "AgentDay";			//承保至录入间隔天数
		public static String EndorseBackFeeMoreMonth = "EndorseBackFeeMoreMonth";	//批改退费超过一个月
		public static String WithDrawWholePolicy = "WithDrawWholePolicy";	//退保全部保单
		public static String CodeTypeValue    = "CodeTypeValue";	//险种类型
	}

	/**
	 * 车险的
	 */
	public static class Car extends Common{
		/**
		 * Car redeclares none of Common's names, but several of its keys are also declared in
		 * NotCar and Agri, each as a separate field holding the same string.
		 */
		public static String PremiumChg       = "PremiumChg";		//保费变动
		public static String BettwenDays      = "BettwenDays";  	//入单到录入间隔天数
		public static String WriteOffDays     = "WriteOffDays";
		public static String CarYears         = "CarYears";			//车龄
		public static String CarKindDirectDay = "CarKindDirectDay";	//出单至交费间隔天数（车险险别）
		/**
		 * The value is spelled PgBettwenDays, unlike the field name, so matching code must use the
		 * value and not the field name.
		 */
		public static String PgBetwenDays     = "PgBettwenDays";	//出单到录入间隔天数(批改)
		public static String MoreEndorTimes   = "MoreEndorTimes";	//保单一年内多次批改保费增加
		public static String EndorEngage      = "EndorEngage";		//批改的主约涉及到车类型
		public static String HighRiskCarModel = "HighRiskCarModel";	//高危车型
		public static String CheckDayAndStartDay   ="CheckDayAndStartDay";//录入日期>保险起期 
		public static String CheckDayAndEndorseDay   ="CheckDayAndEndorseDay";//保单批改完成时 录入日期与批改的生效日期对比
		public static String CheckCommissionType   ="CheckCommissionType";    //校验车险类型手续费
		
		public static String CarUseNatureFactorB     = "CarUseNatureFactorB";    //车辆使用性质校验
		public static String CarUseNatureFactorR     = "CarUseNatureFactorR";    //车辆使用性质校验
		public static String CarUseNatureFactorB0506     = "CarUseNatureFactorB0506";    //车辆使用性质校验
		/**
		 * The value ends in a lowercase r that the field name lacks. The Z, T and Pg variants
		 * below likewise end in lowercase z, r or t, so each key string must be used exactly as
		 * stored.
		 */
		public static String CarUseNatureFactorR0506     = "CarUseNatureFactorR0506r";    //车辆使用性质校验,限制团队新车的出单
		public static String CarUseNatureFactorR0506Z     = "CarUseNatureFactorR0506z";    //车辆使用性质校验,限制团队新车的出单(地方)
		public static String CarUseNatureFactorR0506T     = "CarUseNatureFactorR0506t";    //车辆使用性质校验,限制团队新车的出单(铜陵)
		public static String PgCarUseNatureFactorR0506     = "PgCarUseNatureFactorR0506r";    //批改车辆使用性质校验,限制团队新车的出单
		public static String PgCarYears         = "PgCarYears";			//车龄
		public static String PgCarUseNatureFactorR0506Z     = "PgCarUseNatureFactorR0506z";    //批改车辆使用性质校验,限制团队新车的出单(地方)
		public static String PgCarUseNatureFactorR0506T     = "PgCarUseNatureFactorR0506t";    //批改车辆使用性质校验,限制团队新车的出单(铜陵)
		
		
		//以下为单证因子
		public static String CarUseNatureFactorRCI     = "CarUseNatureFactorRCI";    //车辆使用性质校验
		/**
		 * The value drops the Car prefix and lowercases nature, so it does not match the field
		 * name. The next key's value also differs from its field name and must be used exactly as
		 * written.
		 */
		public static String CarUseNatureAndAmountB = "UsenatureAndAmountB";    //车辆使用性质(包非营)商车险和车损保额同起提示因子
		public static String CarUseNatureAndPurchasePrice = "UsenatureAndPuechaseprice";    //车辆使用性质(营包非营)和新车购置价相同时提示因子
		
	}
	/**
	 * 非车险的
	 */
	public static class NotCar extends Common{
		
		/**
		 * NotCar and Agri share MidCost, CoinsPolicy, AllowPolicyBackDays and the fee-proportion,
		 * add-self and sum-amount keys by value. Each class holds its own field, so changing one
		 * leaves the other as it was.
		 */
		public static String MidCost          = "MidCost";			//危险程度

		public static String CoinsPolicy      = "CoinsPolicy";		//混合保单未选择主共保人
		public static String AllowPolicyBackDays = "AllowPolicyBackDays";	//允许退保天数
		
		public static String WorkFeeProportion = "WorkFeeProportion";   //工作人员保费占比
		public static String ManageFeeProportion = "ManageFeeProportion";   //管理人员保费占比
		
		public static String AddSelfAmount    = "AddSelfAmount";	//加扣费保额
		public static String AddSelfPrimium   = "AddSelfPrimium";	//加扣费保费
		public static String AmountPlusRate   = "AmountPlusRate";	//保额涨幅
		
		public static String YPolicyCancleEndorse = "YPolicyCancleEndorse";//单证注销保单批改因子
		
		public static String PerAccLimitAmount = "PerAccLimitAmount";	//每次事故限额
		public static String PerManLimitAmount = "PerManLimitAmount";	//每人事故限额
		public static String SumLimitAmount    = "SumLimitAmount";	//总累计限额
		public static String GoodsSumLimitAmount = "GoodsSumLimitAmount";     //货物总累计限额
		public static String GoodsPerAccLimitAmount = "GoodsPerAccLimitAmount";   //货物每次事故限额
		public static String ThirdSumLimitAmount   ="ThirdSumLimitAmount" ;//第三方财产总累计
		public static String ThirdPerAccLimitAmount ="ThirdPerAccLimitAmount";  //第三方每次事故限额
		
		public static String SubStealCardAmount ="SubStealCardAmount";	//抽屉失窃赔偿限额						
		public static String ConduitCrackUnexpectLossAmount ="ConduitCrackUnexpectLossAmount"; //地面水管爆裂
		public static String ThirdDutyAmount   ="ThirdDutyAmount"; //第三责任限额
		
		public static String StealAmount = "StealAmount";		//每次财产损失赔偿限额
		public static String LoanYear = "LoanYear";			//保险期间较贷款期间少X年
		public static String SumAmount= "SumAmount";		//保额总数
		public static String ChgSumAmount = "ChgSumAmount";		//保额总数增加
		public static String PgSumAmount = "PgSumAmount";		//保额总数增加的批改次数
		public static String UnitAmount = "UnitAmount";		//保单单个险种保额累计
		public static String PgUnitAmount = "PgUnitAmount";		//批单单个险种保额累计
		/**
		 * The constant name and its value differ, so code matching this key must use the value
		 * string.
		 */
		public static String Feng_days = "fengtest";  //静态因子测试
		public static String BPR         = "BPR";      //是否可以批改核保因子
		public static String TransAuthority         = "TransAuthority";  //批量签单-核保人员权限
		public static String ConstructComBo         = "ConstructComBo";  //工程险备用因子
		
		/**
		 * This key and the next three repeat Car's declarations with identical strings, so a
		 * factor stored under one of them cannot be traced to Car, NotCar or Agri from the key
		 * alone.
		 */
		public static String CheckDayAndStartDay   ="CheckDayAndStartDay";//录入日期>保险起期 
		public static String BettwenDays      = "BettwenDays";  //入单到录入间隔天数
		public static String CheckDayAndEndorseDay   ="CheckDayAndEndorseDay";//保单批改完成时 录入日期与批改的生效日期对比
		public static String CheckCommissionType   ="CheckCommissionType";    //校验车险类型手续费
	}
	
	/**
	 * 意健险
	 */
	public static class Acci extends Common{
		public static String DisCount = "DisCount";						//折扣
		/**
		 * Same string as NotCar.SumAmount and Agri.SumAmount, but a separate field, so assigning
		 * one leaves the others unchanged.
		 */
		public static String SumAmount = "SumAmount";  					//保额
		public static String EPerPersonAccidentMaxAmount = "EPerPersonAccidentMaxAmount"; //个人员工意外最大保额
		public static String EPerPersonSickMaxAmount = "EPerPersonSickMaxAmount";  //个人员工疾病最大保额
		public static String EPerPersonExceptSickMaxAmount = "EPerPersonExceptSickMaxAmount"; //个人除了疾病意外之外最大保额
		public static String EAccidentRate = "EAccidentRate";				//意外保额标准费率
		public static String EGeneralHealthRate = "EGeneralHealthRate";		//普通疾病标准费率
		public static String EOthHealthRate = "EOthHealthRate";				//其他保险保额标准费率
		public static String InsuredSupply = "InsuredSupply";				//投保补充附加条款
		public static String EUnderWritePrivilege = "EUnderWritePrivilege"; //员工核保权限	
		//以上为档次校验因子
		public static String SubGroupUnexpectMedicalAmount="SubGroupUnexpectMedicalAmount";//团体意外医疗累计限额 
		public static String SubStudentUnexpectMedicalAmount="SubStudentUnexpectMedicalAmount";//学生意外医疗累计限额
		public static String PerPersonSubGroupUnexpectMedicalAmount="PerPersonSubGroupUnexpectMedicalAmount";//每次事故每人团体意外医疗赔偿限额
		public static String PerPersonSubUnexpectMedicalAmount="PerPersonSubUnexpectMedicalAmount";//每次事故每人个人意外医疗赔偿限额
		public static String PerPersonSubStudentUnexpectMedicalAmount="PerPersonSubStudentUnexpectMedicalAmount";//每次事故每人学生意外医疗赔偿限额
		public static String StudentChildHospitalMedical="StudentChildHospitalMedical";//每次事故每人学生儿童住院费用补偿保险医疗

		//以上为累计金额校验因子
	}

	/**
	 * Agri declares every key it shares with NotCar as its own field. It adds the two
	 * BusinessType1 keys and PolicyTypeStatQuantity, which no other group here declares.
	 */
	public static class Agri extends Common{
		public static String MidCost          = "MidCost";			//危险程度

		public static String CoinsPolicy      = "CoinsPolicy";		//混合保单未选择主共保人
		public static String AllowPolicyBackDays = "AllowPolicyBackDays";	//允许退保天数
		
		public static String WorkFeeProportion = "WorkFeeProportion";   //工作人员保费占比
		public static String ManageFeeProportion = "ManageFeeProportion";   //管理人员保费占比
		
		public static String AddSelfAmount    = "AddSelfAmount";	//加扣费保额
		public static String AddSelfPrimium   = "AddSelfPrimium";	//加扣费保费
		public static String SumAmount= "SumAmount";		//保额总数
		public static String ChgSumAmount = "ChgSumAmount";		//保额总数增加
		public static String PgSumAmount = "PgSumAmount";		//保额总数增加的批改次数
		
		public static String BusinessType1PgSumAmount = "BusinessType1PgSumAmount";//大牯牛保额总和批改投保
		public static String BusinessType1SumAmount = "BusinessType1SumAmount";//大牯牛保额总和团单投保
		public static String CheckDayAndStartDay   ="CheckDayAndStartDay";     //录入日期>保险起期 
		public static String BettwenDays      = "BettwenDays";                  //入单到录入间隔天数
		public static String CheckDayAndEndorseDay   ="CheckDayAndEndorseDay";//保单批改完成时 录入日期与批改的生效日期对比
		public static String CheckCommissionType   ="CheckCommissionType";    //校验车险类型手续费
		public static String PolicyTypeStatQuantity = "PolicyTypeStatQuantity";//统计复选框(业务种类)中含有总头数因子
	}
	
}
