/*
 * Loads claim-payment figures for one business number from the database when the object is built,
 * and exposes them through getters, most of them converted by a looked-up exchange rate. The
 * constructor escapes the number and then runs either the estimate load or the actual-payment
 * load. Each load reads its main record first, because the risk, policy, currency and claim number
 * found there key the later queries. The getters only read fields and run no queries, so the
 * object is a one-time snapshot. After an estimate load, the paid, loss, fee, renewal and
 * payment-status fields keep their defaults.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.claim.dto.custom.ClaimDto;
import com.sylarix.claim.ui.control.action.UIClaimAction;
import com.sylarix.claim.ui.control.action.UIPolicyAction;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.Date;
import java.sql.ResultSet;

public class BLBusinessHepeiData {
	private String iBusinessNo = "";
	private DBManager dbManager = null;
	private double sumPrepaid = 0.0;
	private double sumPaid = 0.0;
	private double personLossSumRealpay = 0.0;
	private double prepayProportion = 0.0;
	private double sumRealPay = 0.0;
	private double specialClaim = 0.0;
	private double carDamageAmount = 0.0;
	private double carStealAmount = 0.0;
	private double carSelf_ignite = 0.0;
	private String classCode = "";
	private String riskCode = "";
	private String policyNo = "";
	private String currency = "";
	private double exchRate = 0.0;
	private String claimNo = "";
	
	private String backOperation = "N"; //是否为续保后操作
	private int realPayFlag = 0; //是否已缴费
	private double checkFee = 0.0;      //查勘费
	private double unPayClaim = 0.0;    //已还没缴费赔款
	
	/**
	 * 初始化各项业务信息
	 * @param iBusinessNo
	 * @param dbManager
	 * @param BusinessType
	 * @throws Exception
	 */
	public BLBusinessHepeiData(String iBusinessNo, DBManager dbManager,
			String BusinessType) throws Exception {
		// Doubles each single quote so the number can sit inside the quoted literals of the
		// concatenated SQL below. A null number throws here.
		this.iBusinessNo = iBusinessNo.replace("'", "''");
		this.dbManager = dbManager;
		// Only the exact value "precompensate" picks the estimate load; any other value picks the
		// actual-payment load, and a null type throws.
		if(BusinessType.equals("precompensate")){
			this.precompensateInit();
		}else{
			this.compensateInit();
		}
		
	}
	/**
	 * 预估初始化
	 * @throws Exception
	 */
	public void precompensateInit() throws Exception{
		
		ResultSet rsPrePay = null;
		//预估赔款
		String strPrePay = "select * from PrpLprepay where precompensateno = '" +
	   	this.iBusinessNo + "'";
		rsPrePay = this.dbManager.executeQuery(strPrePay);
		// Only the first matching row is read. If there is none, currency, policy and claim number
		// stay empty, so the later lookups use empty strings.
		if(rsPrePay.next()){
			sumPrepaid = rsPrePay.getDouble("sumPrepaid");
			riskCode = rsPrePay.getString("riskCode");
			policyNo = rsPrePay.getString("policyno");
			currency = rsPrePay.getString("currency");
			claimNo = rsPrePay.getString("claimNo");
		}
		rsPrePay.close();

		//汇率
		ResultSet rsExchRate;
		this.dbManager.prepareStatement("SELECT ExchRate FROM PrpDexch WHERE exchcurrency='CNY' AND ValidStatus='1' AND BaseCurrency=?");
		this.dbManager.setString(1, currency);
		rsExchRate = this.dbManager.executePreparedQuery();
		if(rsExchRate.next()){
			exchRate = rsExchRate.getDouble("ExchRate");
		}else{
			// With no valid rate row for the currency, a rate of 1 leaves amounts unchanged.
			exchRate = 1;
		}
		rsExchRate.close();
		this.dbManager.closePreparedStatement();
		
		//获取险类
		ResultSet rsClass = null;
		String strClass = "select classcode from prpCmain where policyno = '" + 
			policyNo + "'";
		rsClass = this.dbManager.executeQuery(strClass);
		if(rsClass.next()){
			classCode = rsClass.getString("classcode");
		}
		rsClass.close();
	}
	/**
	 * 实赔初始化
	 * 
	 * @throws Exception
	 */
	public void compensateInit() throws Exception {
		ResultSet rsPay;
		String strSumPaid = "select * from PrpLcompensate where compensateno = '"
				+ this.iBusinessNo + "'";
		rsPay = this.dbManager.executeQuery(strSumPaid);
		// Every later query here needs claimNo, policyNo or currency from this row, so this read
		// must come first.
		if (rsPay.next()) {
			sumPaid = rsPay.getDouble("sumThisPaid");  			//实赔
			sumPrepaid = rsPay.getDouble("sumPrepaid"); 		//预估赔款
			riskCode = rsPay.getString("riskCode"); 
			classCode = rsPay.getString("classcode");
			policyNo = rsPay.getString("policyno");
			currency = rsPay.getString("currency");
			// This reads the same column as sumPaid, but its getter returns it without exchange
			// conversion.
			specialClaim = rsPay.getDouble("sumthispaid");
			claimNo = rsPay.getString("claimNo");
		}
		rsPay.close();

		/**
		 * 取人伤费用总和
		 */
		ResultSet rsSumRealpay;
		String strSumRealpay = "select sum(SumRealpay) as SumRealpay from PrpLpersonLoss where compensateno =  '"
				+ this.iBusinessNo + "'";
		rsSumRealpay = this.dbManager.executeQuery(strSumRealpay);
		// A SUM query returns a single row; a SQL NULL sum, when no rows match, reads as 0.0
		// through getDouble.
		while (rsSumRealpay.next()) {
			personLossSumRealpay = rsSumRealpay.getDouble("SumRealpay");
		}
		rsSumRealpay.close();
		ResultSet rs;
		String str = "select sum(SumRealPay) as SumRealPay from PrpLcharge where compensateno = '"
				+ this.iBusinessNo + "'";
		rs = this.dbManager.executeQuery(str);
		if (rs.next()) {
			sumRealPay = rs.getDouble("SumRealPay");
		}
		rs.close();	
		

		//车辆损失
		ResultSet rsCarDamage;
		// Rows with kind codes A, G and Z are summed separately into the three car amounts.
		String strCarDamage = "select sum(SumLoss) AS SumLoss" +
				" from PrpLloss where riskcode = '0501' and kindcode = 'A' and compensateno = '" +
				this.iBusinessNo +
			"'";
		rsCarDamage = this.dbManager.executeQuery(strCarDamage);
		if(rsCarDamage.next()){
			carDamageAmount = rsCarDamage.getDouble("SumLoss");
		}
		rsCarDamage.close();
		
		//车辆盗抢
		ResultSet rsCarSteal;
		String strCarSteal = "select sum(SumLoss) AS SumLoss" +
				" from PrpLloss where riskcode = '0501' and kindcode = 'G' and compensateno = '" +
				this.iBusinessNo +
			"'";
		rsCarSteal = this.dbManager.executeQuery(strCarSteal);
		if(rsCarSteal.next()){
			carStealAmount = rsCarSteal.getDouble("SumLoss");
		}
		rsCarSteal.close();
		
		//自燃
		ResultSet rsSelf_ignite;
		String strcarSelf_ignite = "select sum(SumLoss) AS SumLoss from PrpLloss where riskcode = '0501' and kindcode = 'Z' and compensateno = '" + 
			this.iBusinessNo + 
		"'";
		rsSelf_ignite = this.dbManager.executeQuery(strcarSelf_ignite);
		if(rsSelf_ignite.next()){
			carSelf_ignite = rsSelf_ignite.getDouble("SumLoss");
		}
		rsSelf_ignite.close();

		//汇率
		ResultSet rsExchRate;
		String strExchRate = "SELECT ExchRate FROM PrpDexch WHERE exchcurrency='CNY' AND ValidStatus='1' AND BaseCurrency='"
			+ currency + "'";
		rsExchRate = this.dbManager.executeQuery(strExchRate);
		if(rsExchRate.next()){
			exchRate = rsExchRate.getDouble("ExchRate");
		}else{
			exchRate = 1;
		}
		rsExchRate.close();
		
		Date damageDate = null;
		Date underWriteDate = null;
		ResultSet rsBackOperation;
		String strBackOperation = "SELECT * FROM PrpLclaim WHERE ClaimNo='" 
			+ claimNo + "'";
		rsBackOperation = this.dbManager.executeQuery(strBackOperation);
		if(rsBackOperation.next()){
			damageDate = rsBackOperation.getDate("DamageStartDate");
		}
		rsBackOperation.close();
		
		ResultSet rsPolicy;
		String strPolicy = "SELECT * FROM PrpCmain WHERE PolicyNo='"
			+ policyNo + "'";
		rsPolicy = this.dbManager.executeQuery(strPolicy);
		if(rsPolicy.next()){
			underWriteDate = rsPolicy.getDate("UnderWriteEndDate");
		}
		rsPolicy.close();

		//判断是否为续保后操作（若出险时间早于保单核保完成时间，则为续保后操作）
		if((damageDate != null) && (underWriteDate != null)){
			// For example, a damage start on the 1st and an underwriting end on the 5th give "Y".
			// Equal dates, or either date missing, leave "N".
			if(damageDate.before(underWriteDate)){
				backOperation = "Y";
			}
		}
		
		//判断是否已缴费
		UIPolicyAction uiPolicyAction = new UIPolicyAction();
		UIClaimAction uiClaimAction = new UIClaimAction();
		ClaimDto claimDto = uiClaimAction.findByPrimaryKey(claimNo);	
		// The policy number here comes from the claim record found by claimNo, not from the
		// payment row.
		String conditions1 = " policyno = '" + claimDto.getPrpLclaimDto().getPolicyNo() + "'";
		realPayFlag = uiPolicyAction.checkPay(conditions1);
		
		//若缴费标志为-1，则表示还没缴费
		if(realPayFlag== -1){
			// The owed amount is the unconverted paid sum; getUnPayClaim applies no exchange rate.
			unPayClaim = sumPaid;
		}

		//查勘费用
		ResultSet rsCheckFee;
		// This runs the same sum as the earlier PrpLcharge query, so checkFee and sumRealPay hold
		// the same raw value.
		String strSQL = "SELECT SUM(SumRealPay) AS SumRealPay FROM PrpLcharge WHERE CompensateNo='" 
			+ iBusinessNo + "'";
		rsCheckFee = this.dbManager.executeQuery(strSQL);
		if(rsCheckFee.next()){
			checkFee = rsCheckFee.getDouble("SumRealPay");
		}
		rsCheckFee.close();
	}

	/**
	 * 预估实赔汇率转化后
	 * 
	 * @return
	 */
	public double getSumPrepaid() {
		// For example, a prepaid sum of 100 at a rate of 6.5 returns 650.
		return this.sumPrepaid*this.exchRate;
	}

	/**
	 * 实赔汇率转化后
	 * 
	 * @return
	 */
	public double getSumpaid() {
		return this.sumPaid*this.exchRate;
	}

	/**
	 * 人伤汇率转化后
	 * 
	 * @return
	 */
	public double getPersonLossSumRealpay() {
		return this.personLossSumRealpay*this.exchRate;
	}

	/**
	 * 预支付赔付比例
	 * 
	 * @return the prepayProportion
	 */
	public double getPrepayProportion() {
		// Both amounts are unconverted, so the rate would cancel anyway. For example, 300 prepaid
		// against 1200 paid gives 0.25. With zero paid, the last stored ratio is returned, which
		// starts at 0.
		if(this.sumPaid != 0){
			this.prepayProportion = this.sumPrepaid/this.sumPaid;
		}

		return prepayProportion;
	}

	public double getSumRealPay() {
		return this.sumRealPay*this.exchRate;
	}

	/**
	 * 赔款总金额
	 * 
	 * @return the specialClaim
	 */
	public double getSpecialClaim() {

		// Unlike the other amount getters, this one is not multiplied by exchRate.
		return specialClaim;
	}
	
	/**
	 * 车辆损失
	 * @return
	 */
	public double getCarDamageAmount(){
		return this.carDamageAmount*this.exchRate;
	}

	/**
	 * 车辆盗抢
	 * @return
	 */
	public double getCarStealAmount(){
		return this.carStealAmount*this.exchRate;
	}
	
	/**
	 * 自燃
	 * @return
	 */
	public double getCarSelf_ignite(){
		return this.carSelf_ignite*this.exchRate;
	}
	
	/**
	 * 获取险类
	 * @return
	 */
	public String getClassCode(){
		return classCode;
	}
	
	/**
	 * 获取险种
	 * @return
	 */
	public String getRiskCode(){
		return this.riskCode;
	}
	
	/**
	 * 是否为续保后操作
	 * 
	 * @return
	 */
	public String getBackOperation() {
		// "Y" or "N"; an estimate load always leaves "N".
		return backOperation;
	}

	/**
	 * 是否已缴费，-1表示未缴费
	 * 
	 * @return
	 */
	public int getRealPayFlag() {
		// The value comes from checkPay after an actual-payment load; an estimate load leaves 0.
		return realPayFlag;
	}
	
	/**
	 * 获取查勘费用
	 * @return
	 */
	public double getCheckFee(){
		// The figure is in the policy currency; no exchange rate is applied.
		return checkFee;
	}
	
	/**
	 * 未缴费的赔款
	 * 
	 * @return
	 */
	public double getUnPayClaim() {
		return unPayClaim;
	}
	
}
