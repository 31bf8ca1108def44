/*
 * Loads the underwriting figures for one proposal from many tables, keyed by the proposal number,
 * into fields the rules engine reads. All the work happens in the constructor, which runs one
 * query after another and often reads only the first row of each result. Later steps depend on
 * earlier ones: sumAmount, disRate and directandAgentDay are first read from prpTmain, then
 * lowered or replaced by main-policy, cargo, quantity and exchange-rate steps, in that order. Each
 * value interpolated into SQL passes through escapeSql first.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.facade.BLPrpallFacade;

import java.sql.ResultSet;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Each instance describes one proposal and is filled once, at construction, from the database
 * connection passed in.
 */
public class BLBusinessProposalData extends BLBusinessData {

	private static final Log logger = LogFactory.getLog(BLBusinessProposalData.class);
	
	private DateTime dateNow = new DateTime();

	/**
	 * Throws whatever a query or column read throws. When no prpTmain row matches iBusinessNo, the
	 * constructor returns at once and every field keeps its default.
	 */
	public BLBusinessProposalData(String iBusinessNo, DBManager dbManager)
			throws Exception {
		
		// Replaces the instance made by the field initializer with DateTime.current(), so day
		// counts for risks 0501 and 0520 are measured from the moment of construction.
		dateNow = DateTime.current();
		String strSQL;
		
		try {
			double pureRate = 0;
			// Starts at 1 so that the later trial-amount division is a no-op unless class 03 loads
			// a real quantity.
			double sumquantity = 1;
			// 险种的一些基本信息
			strSQL = "select * from prpTmain where proposalno = '"
					+ escapeSql(iBusinessNo) + "'";
			ResultSet rs1 = dbManager.executeQuery(strSQL);
			if (!rs1.next()) {
				return;
			}
			riskCode = rs1.getString("riskcode");
			classCode = rs1.getString("classCode");
			currency = rs1.getString("currency");
			sumAmount = rs1.getDouble("sumAmount");
			discount = rs1.getInt("discount");
			disRate1 = rs1.getDouble("disrate1");
			disRate = rs1.getInt("disrate");
			contractno = rs1.getString("contractno");
			SumPremium = rs1.getString("SumPremium");
			businessNature = rs1.getDouble("BusinessNature");
			pureRate = rs1.getDouble("PureRate");
			policySort = rs1.getString("policySort");
			Date operateDate = rs1.getDate("operateDate");
			Date signDate = rs1.getDate("SignDate");
			Date StartDate = rs1.getDate("StartDate");
			// Day counts use integer division by the milliseconds in a day, so fractions are cut
			// off. A start 36 hours before the end gives 1, and a start after the end gives a
			// negative count. Risks 0501 and 0520 measure up to now, and any other risk measures
			// up to the sign date.
			if (riskCode.equals("0501")) {
				if (dateNow != null && StartDate != null) {
					directandAgentDay = (dateNow.getTime() - StartDate.getTime())
							/ (24 * 60 * 60 * 1000);
				}				
			} else if (riskCode.equals("0520")){
				// For 0520, only policySort "0" writes directandAgentDay0520; other sorts share
				// directandAgentDay with the other risks.
				if (policySort.equals("0")) {
					if (dateNow != null && StartDate != null) {
						directandAgentDay0520 = (dateNow.getTime() - StartDate.getTime())
								/ (24 * 60 * 60 * 1000);
					}				
				} else {
					if (dateNow != null && StartDate != null) {
						directandAgentDay = (dateNow.getTime() - StartDate.getTime())
								/ (24 * 60 * 60 * 1000);
					}
				}								
			} else {
				if (signDate != null && StartDate != null) {
					directandAgentDay = (signDate.getTime() - StartDate.getTime())
							/ (24 * 60 * 60 * 1000);
				}
			}			
			if (riskCode.equals("YAB0")) {
				prepayProtocol = "Y";
			}
			rs1.close();

			// 如果有当前保单的主保单，则对限量和免赔（率）进行小值承保取值

			strSQL = "select * from prpTmainSub where proposalno = '"
					+ escapeSql(iBusinessNo) + "'";
			ResultSet rsTmainSub = dbManager.executeQuery(strSQL);
			// With a main policy, each value below is kept only if it exceeds the main policy's
			// value and is set to 0 otherwise. For example, a disRate1 of 5 against a main value
			// of 10 becomes 0, while 12 against 10 stays 12.
			if (rsTmainSub.next()) {
				String strPolicyNoMain = rsTmainSub.getString("MainPolicyNo");
				// 如果有当前保单的主保单，则对免赔（率）进行小值承保取值
				strSQL = "select * from prpCmain where policyno = '"
						+ escapeSql(strPolicyNoMain) + "'";
				ResultSet rsCmainMain = dbManager.executeQuery(strSQL);
				if (rsCmainMain.next()) {
					if (disRate1 <= rsCmainMain.getDouble("disRate1")) {
						disRate1 = 0;
					}
					if (disRate <= rsCmainMain.getDouble("disRate")) {
						disRate = 0;
					}
				}
				rsCmainMain.close();

				// 如果有当前保单的主保单，则对限量进行小值承保取值
				strSQL = "select * from prpCmainCargo where policyno = '"
						+ escapeSql(strPolicyNoMain) + "'";
				ResultSet rsCmainMainCargo = dbManager
						.executeQuery(strSQL);
				if (rsCmainMainCargo.next()) {
					if (directandAgentDay <= rsCmainMainCargo
							.getInt("OriginalCount")) {
						directandAgentDay = 0;
					}
					// The premium string from prpTmain is parsed here and compared with the main
					// policy's invoice amount, but the field zeroed is sumAmount.
					if (Double.parseDouble(SumPremium) <= rsCmainMainCargo
							.getDouble("InvoiceAmount")) {
						sumAmount = 0;
					}
				}
				rsCmainMainCargo.close();
			}
			rsTmainSub.close();
			
			// Runs after the main-policy step, so for YAB0 the cargo invoice amount replaces any
			// zeroing done there. The day count becomes the larger of itself and OriginalCount: 3
			// days against a count of 5 gives 5.
			if (riskCode.equals("YAB0")) {
				strSQL = "select * from prpTmainCargo where proposalno = '"
					+ escapeSql(iBusinessNo) + "'";
				ResultSet rsTmainMainCargo = dbManager
					.executeQuery(strSQL);
				if (rsTmainMainCargo.next()) {
					sumAmount = rsTmainMainCargo.getDouble("InvoiceAmount");					
					if (directandAgentDay < rsTmainMainCargo.getInt("OriginalCount")) {
						directandAgentDay = rsTmainMainCargo.getInt("OriginalCount");
					}
				} else {
					// A YAB0 proposal with no cargo row gets a sum amount of 0.
					sumAmount = 0;
				}
				rsTmainMainCargo.close();
				
			}
			
			//兼容非车险险别分摊计算出正常的保费
			if(classCode.equals("03")) {
				strSQL = "select sumquantity from prptmain where proposalno='" + escapeSql(iBusinessNo) + "'" ;
				ResultSet rsDisprptmain = dbManager.executeQuery(strSQL);
				if (rsDisprptmain.next()) {
					sumquantity=rsDisprptmain.getDouble("sumquantity");
				}
				rsDisprptmain.close();
				
				// Splits the amount per unit of quantity, so 1000 over a quantity of 4 gives 250.
				// A quantity read as 0, which getDouble also returns for SQL NULL, leaves the
				// amount undivided.
				if (sumquantity != 0) {
					sumAmount /= sumquantity;
				}					
			}
			// 对保额进行换算
			String strExchRate = "SELECT ExchRate FROM PrpDexch WHERE exchcurrency='CNY' "
					+ "AND ValidStatus='1' " + "AND BaseCurrency='" + escapeSql(currency)
					+ "'";

			ResultSet rsExchRate = dbManager.executeQuery(strExchRate);

			// Without an active CNY rate for the currency, the rate falls back to 1 and amounts
			// stay in their own currency. Otherwise, an amount of 250 with a rate of 2 becomes
			// 500.
			if (rsExchRate.next()) {
				exchRate = rsExchRate.getDouble("ExchRate");
			} else {
				exchRate = 1;
			}
			rsExchRate.close();
			sumAmount = sumAmount * exchRate;
			
			
			// Only the first item-kind row is read, so its discount replaces the value taken from
			// prpTmain.
			String strWhereDisCount = "SELECT * FROM PrpTitemkind WHERE ProposalNo ='"
				+ escapeSql(iBusinessNo) + "'";
			if (logger.isDebugEnabled()) {
				logger.debug("BLBusinessProposalData(String, DBManager) - ++++++strWhereDisCount===" + strWhereDisCount); //$NON-NLS-1$
			}
			ResultSet rsDisCount = dbManager.executeQuery(strWhereDisCount);
			
			if (rsDisCount.next()) {
				discount = rsDisCount.getInt("DisCount");
				shortRate = rsDisCount.getDouble("ShortRate");
			} else {
				// With no item-kind rows, both discount and shortRate default to 100.
				discount = 100;
				shortRate = 100;
			}
			rsDisCount.close();
			
			
			
			// 获取prptitemcar表单的数据
			String strItem = "select * from prpTitemCar where proposalno ='"
					+ escapeSql(iBusinessNo) + "'";
			ResultSet rsItem = dbManager.executeQuery(strItem);

			if (rsItem.next()) {
				insuredTypeCode = rsItem.getString("InsuredTypeCode");
				useNatureCode = rsItem.getString("UseNatureCode");
				modelCode = rsItem.getString("ModelCode");
				useYears = rsItem.getInt("UseYears");
			}
			rsItem.close();
			// 获取清分数据
			BLPrpallFacade blPrpallFacade = new BLPrpallFacade();
			outLayRate = blPrpallFacade.getOutLayRate(iBusinessNo, "T");
			
			// 获取车队业务缩减条款
			String strMinus = "select * from PrpMotorcade where contractno =  '"
					+ escapeSql(contractno) + "'";
			ResultSet rsMinus = dbManager.executeQuery(strMinus);
			
			// Normalises the flag: only "3" maps to "Y", and any other value, null included, maps
			// to "N". Both minusFlag and groupCarSum keep their earlier values when the contract
			// has no fleet row.
			if (rsMinus.next()) {
				minusFlag = rsMinus.getString("minusflag");
				if (minusFlag == null || !minusFlag.equals("3")) {
					minusFlag = "N";
				} else {
					minusFlag = "Y";
				}
				
				groupCarSum = rsMinus.getInt("carcount");
			}
			rsMinus.close();
			
			// 获取险别代码
			String strKindcode = "select * from prpTitemkind where proposalno = '"
					+ escapeSql(iBusinessNo) + "'";
			ResultSet rsKindcode = dbManager.executeQuery(strKindcode);
			if (rsKindcode.next()) {
				riskKind = rsKindcode.getString("kindcode");
			}
			rsKindcode.close();
			
			// 读取C14的ProfitRate
			String strProfitRate = "select ProfitRate  from prpTprofitdetail where  profitcode='C14'  and proposalno = '"
					+ escapeSql(iBusinessNo) + "'";
			ResultSet rsProfitRate = dbManager.executeQuery(strProfitRate);
			if (rsProfitRate.next()) {
				double profitRate = rsProfitRate.getDouble("ProfitRate");
			}
			rsProfitRate.close();

			// 计算缴费计划日期与计划起始日期之间的天数
			String strLogOut = "select * from prpTplan  where  proposalno ='"
					+ escapeSql(iBusinessNo) + "'";
			ResultSet rsLogOut = dbManager.executeQuery(strLogOut);
			if (rsLogOut.next()) {
				Date plandate = rsLogOut.getDate("plandate");
				Date planstartdate = rsLogOut.getDate("planstartdate");
				// Gives the whole-day gap between the first plan row's two dates, truncated in the
				// same way as the earlier day counts.
				if (plandate != null && planstartdate != null) {
					writeOffDays = (plandate.getTime() - planstartdate.getTime())
							/ (24 * 60 * 60 * 1000);
				}
			}
			rsLogOut.close();

			// This query and the four after it read the amount of the first 0501 item of kind A,
			// G, Z, B1 and B. A kind with no row leaves its field unchanged.
			String strAmountA = "Select * from prpTitemkind where riskcode='0501' and kindcode = 'A' and  proposalno = '"
					+ escapeSql(iBusinessNo) + "'";
			ResultSet rsAmount = dbManager.executeQuery(strAmountA);
			if (rsAmount.next()) {
				amount = rsAmount.getDouble("amount");
			}
			rsAmount.close();
			
			String strAmountG = "Select * from prpTitemkind where riskcode='0501' and kindcode = 'G' and proposalno = '"
					+ escapeSql(iBusinessNo) + "'";
			ResultSet rsAmountG = dbManager.executeQuery(strAmountG);
			if (rsAmountG.next()) {
				allCarSteal = rsAmountG.getDouble("amount");
			}
			rsAmountG.close();
			
			String strAmountZ = "Select * from prpTitemkind where riskcode='0501' and kindcode = 'Z' and proposalno = '"
					+ escapeSql(iBusinessNo) + "'";
			ResultSet rsAmountZ = dbManager.executeQuery(strAmountZ);
			if (rsAmountZ.next()) {
				selfignite = rsAmountZ.getDouble("amount");
			}
			rsAmountZ.close();

			String strAmountB1 = "Select * from prpTitemkind where riskcode='0501' and kindcode = 'B1' and proposalno = '"
					+ escapeSql(iBusinessNo) + "'";
			ResultSet rsAmountB1 = dbManager.executeQuery(strAmountB1);
			if (rsAmountB1.next()) {
				thirdDutyMan = rsAmountB1.getDouble("amount");
			}
			rsAmountB1.close();

			String strAmountB = "Select * from prpTitemkind where riskcode='0501' and kindcode = 'B' and proposalno = '"
					+ escapeSql(iBusinessNo) + "'";
			ResultSet rsAmountB = dbManager.executeQuery(strAmountB);
			if (rsAmountB.next()) {
				thirdDutyAll = rsAmountB.getDouble("amount");
			}
			rsAmountB.close();

			// 共保标志为1或2时，标记为联共保单
			String strCoinsFlag = "select * from prpTmain where CoinsFlag in ('1','2')  and  proposalno = '"
					+ escapeSql(iBusinessNo) + "'";
			ResultSet rsCoinsFlag = dbManager.executeQuery(strCoinsFlag);
			// Only ever sets "Y". Any other outcome leaves unitPolicy as it was, and the same
			// holds for tempPolicy below.
			if (rsCoinsFlag.next()) {
				unitPolicy = "Y";
			}
			rsCoinsFlag.close();

			// 共保临时标志,共保临分单
			String strSort = "select * from prpTmain where PolicySort = '3'  and  proposalno = '"
					+ escapeSql(iBusinessNo) + "'";
			ResultSet rsSort = dbManager.executeQuery(strSort);
			if (rsSort.next()) {
				tempPolicy = "Y";
			}
			rsSort.close();
			
			// The single-row limits are converted with the exchange rate found above. Risk 1509
			// takes limit type 08 for limitManAcc01, and every other risk takes type 04.
			if (riskCode.equals("1509")){
				String strLimitMan = "select * from prpTLimit where limittype = '08' and  proposalno = '"+ escapeSql(iBusinessNo) +"'";
				ResultSet rsLimitMan = dbManager.executeQuery(strLimitMan);
				if (rsLimitMan.next()) {
					limitManAcc01 = rsLimitMan.getDouble("limitfee") * exchRate;
				}
				rsLimitMan.close();
			}else {
				String strLimitMan = "select * from prpTLimit where limittype = '04' and  proposalno = '"+ escapeSql(iBusinessNo) +"'";
				ResultSet rsLimitMan = dbManager.executeQuery(strLimitMan);
				if (rsLimitMan.next()) {
					limitManAcc01 = rsLimitMan.getDouble("limitfee") * exchRate;
				}
				rsLimitMan.close();
			}			
			
			if (riskCode.equals("1509")){
				String strLimitAcc = "select * from prpTLimit where limittype = '01' and proposalno = '"+ escapeSql(iBusinessNo) +"'";
				ResultSet rsLimitAcc = dbManager.executeQuery(strLimitAcc);
				if (rsLimitAcc.next()) {
					limitAcc12 = rsLimitAcc.getDouble("limitfee") * exchRate;
				}
				rsLimitAcc.close();
			}
			// This block runs after the 1509 block. For 1509 it still takes the else branch, so a
			// type 12 row overwrites the type 01 value read just before. For 1516 it re-reads type
			// 04 into limitManAcc01.
			if (riskCode.equals("1516")){
				String strLimitMan = "select * from prpTLimit where limittype = '04' and proposalno = '"+ escapeSql(iBusinessNo) +"'";
				ResultSet rsLimitMan = dbManager.executeQuery(strLimitMan);
				if (rsLimitMan.next()) {
					limitManAcc01 = rsLimitMan.getDouble("limitfee") * exchRate;
				}
				rsLimitMan.close();
			}else {
				String strLimitAcc = "select * from prpTLimit where limittype = '12' and proposalno = '"+ escapeSql(iBusinessNo) +"'";
				ResultSet rsLimitAcc = dbManager.executeQuery(strLimitAcc);
				if (rsLimitAcc.next()) {
					limitAcc12 = rsLimitAcc.getDouble("limitfee") * exchRate;
				}
				rsLimitAcc.close();
			}
			//农险标准亩数特殊处理(取平均值)
			if (classCode.equals("32")){
				String strLimitAcc = "Select AVG(grossquantity) As grossquantity From prptitemkindagri Where proposalno = '"+ escapeSql(iBusinessNo) +"'";
				ResultSet rsLimitAcc = dbManager.executeQuery(strLimitAcc);
				if (rsLimitAcc.next()) {
					limitAcc12 = rsLimitAcc.getDouble("grossquantity");
				}
				rsLimitAcc.close();
			}
			
			//1506数据特殊处理
			if (riskCode.equals("1506")){
				strSQL="select sum(limitfee) as limitFee from prptlimit where proposalno='"+escapeSql(iBusinessNo)+"' " 
				+"and limittype='01' and limitno in (select itemkindno from prptitemkind where proposalno='"+escapeSql(iBusinessNo)+"' and kindcode='001')";
				ResultSet rs1506LimitAcc = dbManager.executeQuery(strSQL);
				if (rs1506LimitAcc.next()) {
					limitAcc12 = rs1506LimitAcc.getDouble("limitFee");
				}
				rs1506LimitAcc.close();
				
				strSQL="select sum(limitfee) as limitFee from prptlimit where proposalno='"+escapeSql(iBusinessNo)+"' " 
				+"and limittype='02' and limitno in (select itemkindno from prptitemkind where proposalno='"+escapeSql(iBusinessNo)+"' and kindcode='001')";
				ResultSet rs1506LimitManAcc = dbManager.executeQuery(strSQL);
				if (rs1506LimitManAcc.next()) {
					limitManAcc01 = rs1506LimitManAcc.getDouble("limitFee");
				}
				rs1506LimitManAcc.close();
				
				strSQL="select sum(limitfee) as limitFee from prptlimit where proposalno='"+escapeSql(iBusinessNo)+"' " 
				+"and limittype='01' and limitno in (select itemkindno from prptitemkind where proposalno='"+escapeSql(iBusinessNo)+"' and kindcode='002')";
				ResultSet rs1506LimitThirdAmount = dbManager.executeQuery(strSQL);
				if (rs1506LimitThirdAmount.next()) {
					limit1506SumA = rs1506LimitThirdAmount.getDouble("limitFee");
				}
				rs1506LimitThirdAmount.close();
				
				strSQL="select sum(limitfee) as limitFee from prptlimit where proposalno='"+escapeSql(iBusinessNo)+"' " 
				+"and limittype='05' and limitno in (select itemkindno from prptitemkind where proposalno='"+escapeSql(iBusinessNo)+"' and kindcode='002')";
				ResultSet rs1506LimitThirdAcc = dbManager.executeQuery(strSQL);
				if (rs1506LimitThirdAcc.next()) {
					limit1506ManA = rs1506LimitThirdAcc.getDouble("limitFee");
				}
				rs1506LimitThirdAcc.close();
				
				strSQL="select sum(limitfee) as limitFee from prptlimit where proposalno='"+escapeSql(iBusinessNo)+"' " 
				+"and limittype='02' and limitno in (select itemkindno from prptitemkind where proposalno='"+escapeSql(iBusinessNo)+"' and kindcode='002')";
				ResultSet rs1506LimitThirdMain = dbManager.executeQuery(strSQL);
				if (rs1506LimitThirdMain.next()) {
					limit1506AccA = rs1506LimitThirdMain.getDouble("limitFee");
				}
				rs1506LimitThirdMain.close();
				
				strSQL="select sum(limitfee) as limitFee from prptlimit where proposalno='"+escapeSql(iBusinessNo)+"' " 
				+"and limittype='01' and limitno in (select itemkindno from prptitemkind where proposalno='"+escapeSql(iBusinessNo)+"' and kindcode='003')";
				ResultSet rs1506LimitThirdAmountB = dbManager.executeQuery(strSQL);
				if (rs1506LimitThirdAmountB.next()) {
					limit1506SumB = rs1506LimitThirdAmountB.getDouble("limitFee");
				}
				rs1506LimitThirdAmountB.close();
				
				strSQL="select sum(limitfee) as limitFee from prptlimit where proposalno='"+escapeSql(iBusinessNo)+"' " 
				+"and limittype='05' and limitno in (select itemkindno from prptitemkind where proposalno='"+escapeSql(iBusinessNo)+"' and kindcode='003')";
				ResultSet rs1506LimitThirdAccB = dbManager.executeQuery(strSQL);
				if (rs1506LimitThirdAccB.next()) {
					limit1506ManB = rs1506LimitThirdAccB.getDouble("limitFee");
				}
				rs1506LimitThirdAccB.close();
				
				strSQL="select sum(limitfee) as limitFee from prptlimit where proposalno='"+escapeSql(iBusinessNo)+"' " 
				+"and limittype='02' and limitno in (select itemkindno from prptitemkind where proposalno='"+escapeSql(iBusinessNo)+"' and kindcode='003')";
				ResultSet rs1506LimitThirdMainB = dbManager.executeQuery(strSQL);
				if (rs1506LimitThirdMainB.next()) {
					limit1506AccB = rs1506LimitThirdMainB.getDouble("limitFee");
				}
				rs1506LimitThirdMainB.close();
				
			}
			
			//数据处理将年龄放到集合里
			String strAge = "select age from prptinsurednature where proposalno " 
				+"in (select proposalno from prptinsured where insuredtype in ('1','2')) and proposalno = '" + escapeSql(iBusinessNo) + "'";
			ResultSet rsAge = dbManager.executeQuery(strAge);
			while (rsAge!=null&&rsAge.next()) {
				String age = rsAge.getString("age");				
				ageScope.add(age);
			}
			rsAge.close();
			
			// Marks reinsUnit "Y" when the risk's configuration enables RISK_UNIT_FLAG with value
			// 1.
			String strReinsUnit = "SELECT * FROM PrpdRiskConfig WHERE ConfigCode='RISK_UNIT_FLAG' "
				+"AND ConfigValue='1' AND RiskCode='" + escapeSql(riskCode) + "'";
			ResultSet rsReinsUnit = dbManager.executeQuery(strReinsUnit);
			if(rsReinsUnit.next()) {
				reinsUnit = "Y";
			}
			rsReinsUnit.close();
			
			String strTrialPremium = "SELECT * FROM PrpTReinsTrial WHERE ReinsMode='182' AND ProposalNo='" + escapeSql(iBusinessNo) +"'";
			ResultSet rsTrialPremium = dbManager.executeQuery(strTrialPremium);
			if (rsTrialPremium.next()) {
				// Class 03 shares the quantity loaded earlier, so an amount of 900 and a premium
				// of 90 over a quantity of 3 become 300 and 30. The sumquantity > 0 check skips
				// the division when the quantity is zero or negative.
				if(classCode.equals("03") && sumquantity>0){
					//非车险险别分摊
					trialAmount = rsTrialPremium.getDouble("Amount") / sumquantity;
					trialPremium = rsTrialPremium.getDouble("Premium") / sumquantity;
				}else {
					trialAmount = rsTrialPremium.getDouble("Amount");
					trialPremium = rsTrialPremium.getDouble("Premium");
				}
				
			}
			rsTrialPremium.close();
			// Any trial row whose mode starts with 3 permits a split.
			String strReinsMode = "SELECT * FROM PrpTReinsTrial WHERE ProposalNo='" + escapeSql(iBusinessNo) + "' AND ReinsMode like '3%'";
			ResultSet rsReinsMode = dbManager.executeQuery(strReinsMode);
			if(rsReinsMode.next()){
				allowSplit = "Y";
			}
			rsReinsMode.close();
			strSQL="SELECT * FROM PrpTexpense WHERE ProposalNo='" + escapeSql(iBusinessNo) + "'";
			ResultSet rsExpense=dbManager.executeQuery(strSQL);
			// Uses disRate after the main-policy step, so a disRate zeroed there adds nothing. For
			// example, a fee rate of 15 plus a disRate of 5 gives 20.
			if (rsExpense.next()) {
				//将保单的管理费率和折扣率相加
				expenseFeeRate =rsExpense.getDouble("ManageFeeRate") + disRate;
			}
			rsExpense.close();
			// Class 27 only: the largest unit amount of any item kind, the insured-count
			// proportion and the danger-unit value.
			if(classCode.equals("27")) {
				String strUnitAmount = "SELECT MAX(UnitAmount) AS UnitAmount FROM PrpTitemKind WHERE ProposalNo='" + escapeSql(iBusinessNo) + "'";
				ResultSet rsUnitAmount = dbManager.executeQuery(strUnitAmount);
				if(rsUnitAmount.next()) {
					unitAmount = rsUnitAmount.getDouble("UnitAmount");
				}
				rsUnitAmount.close();
				
				String strUnit = "SELECT * FROM PrpTmain WHERE ProposalNo='" + escapeSql(iBusinessNo) + "'";
				ResultSet rsUnit = dbManager.executeQuery(strUnit);
				String strPolicyType = "";
				
				if(rsUnit.next()) {
					strPolicyType = rsUnit.getString("PolicyType");
				}
				
				rsUnit.close();
				
				// For policy type 02 the proportion is main insured count over unit count, so 30
				// over 120 gives 0.25. A unit count of 0 or no casualty row leaves unitProportion
				// unchanged, and every other type uses 1.
				if(strPolicyType.equals("02")) {
					strUnit = "select * from prptmaincasualty where  proposalno = '" + escapeSql(iBusinessNo) + "'";
					rsUnit = dbManager.executeQuery(strUnit);
					if(rsUnit.next()) {
						double unitCount = rsUnit.getDouble("unitcount");
						double mainUnitCount = rsUnit.getDouble("MAININSUREDCOUNT");
						if(unitCount != 0) {
							unitProportion = mainUnitCount / unitCount;
						}
						
					}
					rsUnit.close();
				} else {
					unitProportion = 1;
				}
				
				String strPML = "SELECT * FROM PrpTdangerUnit WHERE ProposalNo='" + escapeSql(iBusinessNo)+ "'";
				ResultSet rsPML = dbManager.executeQuery(strPML);
				// Takes the special value from the first danger-unit row only, and leaves dbPML
				// unchanged when there are none.
				if(rsPML.next()) {
					dbPML = rsPML.getDouble("SpeValue");
				}
				rsPML.close();
				
			}
		} catch (Exception e) {
			// Rethrows unchanged, so callers see the original exception.
			throw e;
		}
	}

	/**
	 * Doubles every single quote so the value can sit inside a quoted SQL literal; for example,
	 * ab'c becomes ab''c. A null input returns null, which string concatenation then writes into
	 * the query as the text null.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}
}
