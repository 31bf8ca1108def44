/*
 * Shared string constants for claim handling: payment type codes, cost type codes with their
 * Chinese display names, insurance kind codes, forward names, request keys and claim type labels.
 * Being interface fields, all are implicitly public, static and final, so callers read them
 * directly or by implementing the interface.
 */
package com.sylarix.common_claim.constant;

public interface Compenstate {
	/**
	 * 预付：5
	 */
	public static final String PRE_PAID_TYPE = "5";
	/**
	 * 赔款：7
	 */
	public static final String PAID_TYPE = "7";
	/**
	 * 预估赔款：8
	 */
	public static final String BEFORE_PAID_TYPE = "8";

	/**
	 * The cost type codes below pair in order with the display names that follow them.
	 */
	public static final String COST_TYPE_PROPERTY = "CC";//物损CC
	/**
	 * Paired by position: CC goes with TYPE_PROPERTY, YL with TYPE_MEDICAL and SW with TYPE_DEDA.
	 */
	public static final String COST_TYPE_MEDICAL = "YL";//医疗YL
	public static final String COST_TYPE_DEDA = "SW";//死伤SW

	public static final String TYPE_PROPERTY = "财产损失";
	public static final String TYPE_MEDICAL = "医疗费用";
	public static final String TYPE_DEDA = "死亡伤残";

	//对方车辆
	public static final String TARGET_CAR = "1";
	//交强险
	public static final String INSURANCE_TRAFFIC ="BZ";
	//商业险
	public static final String INSURANCE_BUSINESS ="BI";
	
	public static final String FORWARD_COMPTRACE = "compTrace";
    public static final String FORWARD_AWARDNOTICE = "awardNotice";
    public static final String FORWARD_AWARDCOMPENSATE = "awardCompensatePrint";
    public static final String FORWARD_ERROR = "error";

    /**
     * The value "registNo" is the same column name that the query strings in DeductCondition
     * filter on.
     */
    public static final String REGIST_NO = "registNo";
    public static final String BZ_COMPENSATE_NO = "bzCompensateNo";
    public static final String BS_COMPENSATE_NO = "bsCompensateNo";

    /**
     * These labels are Chinese text values, so any match against them depends on the exact
     * characters.
     */
    public static final String CLAIM_TYPE_RESTART = "重开赔案";
	public static final String CLAIM_TYPE_PREPARED = "预赔理算";
	public static final String CLAIM_TYPE_CASE = "结案理算";        
	

	
}
