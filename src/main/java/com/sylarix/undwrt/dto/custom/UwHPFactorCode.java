package com.sylarix.undwrt.dto.custom;

/**
 * 核赔因子动态: the keys under which the claim-approval business data map holds its factors;
 * each key's text is its field name.
 */
public class UwHPFactorCode {
	/**
	 * 共有的
	 */
	private static class Common{
		/**
		 * Common is private, so this key is reached as Car.RealPayFlag, NonCar.RealPayFlag or
		 * Acci.RealPayFlag. UnitAmount does not inherit it.
		 */
		public static String RealPayFlag      = "RealPayFlag";		//是否已实际支付
	}

	/**
	 * 车险的
	 */
	public static class Car extends Common{
		public static String KindCarSumpaid   = "KindCarSumpaid";	//车辆各险别赔款汇总
	}

	/**
	 * 非车险的
	 */
	public static class NonCar extends Common{
	}

	/**
	 * 意外险的
	 */
	public static class Acci extends Common{
		public static String KindSumRealPay   = "KindSumRealPay";	//各险别实赔汇总
	}

	/**
	 * 单位保额的
	 */
	public static class UnitAmount{
		public static String CheckUnitAmount  = "CheckUnitAmount";	//单位保额校验
	}
}
