/*
 * Loads the underwriting figures for one endorsement into fields inherited from BLBusinessData,
 * all within the constructor. It reads the endorsement's main row and header row first and returns
 * early if either is missing. It then reads the underlying policy, any main policy it belongs to,
 * exchange rates, item kinds, limits, expenses and reinsurance trial rows, each through
 * DBManager.executeQuery with the key spliced into the SQL text. Later steps depend on fields set
 * earlier: riskCode and classCode choose branches, tempPolicyNo keys the policy-level queries, and
 * exchRate scales sumAmount and several limit fees. Each result set is closed before its variable
 * is reused, and any exception goes back to the caller.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLBusinessEndorseData extends BLBusinessData{
	private static final Log logger = LogFactory.getLog(BLBusinessEndorseData.class);	
	/**
	 * Taken once during construction; both day counts below are measured from this instant.
	 */
	private DateTime dateNow;
    /**
     * The caller supplies an open DBManager, and the constructor never closes it. If prpPmain or
     * prpphead has no row for the number, the object keeps only what super() and the earliest
     * assignments left in place.
     */
    public BLBusinessEndorseData(String iBusinessNo, DBManager dbManager) throws Exception {
		super();
		// Doubling single quotes keeps the number inside the quoted literals it is pasted into. A
		// null number stays null, and concatenation then turns it into the text null in every
		// query.
		iBusinessNo = sqlLiteral(iBusinessNo);
		new DateTime();
		dateNow = DateTime.current();
		// amountTemp holds one kind's endorsed amount at a time and is reset to 0 after each
		// comparison, so a kind without a row cannot inherit the previous kind's value.
		// sumquantity starts at 1, so the later divisions change nothing unless class 03 reads
		// another value.
		double amountTemp = 0;
		double dblChgPremium = 0;
		double sumquantity = 1;
		ResultSet rs1, rsCmainSub, rsCmainMainCargo, rsCmainMain, rsDate,
				rsDisprptmaincargo, rsDisCount, rsAmount, rsItem, rsPrimum, rsLogOut,
				rsminus, rsExchRate, rsKindcode, rsProfitRate,
				rsAmountAC, rsAmountGC, rsAmountZC, rsAmountB1C, rsAmountBC,
				rsChgAmountA, rsChgAmountG, rsChgAmountZ, rsChgAmountB1,
				rsChgAmountB, rsLimit01, rsLimit12,
				rsDisprptmain, rsAge, rsCoinsFlag, rsSort,
				rsAmountGP, rsAmountZP, rsAmountB1P, rsAmountBP,
				rsUnit, rsPML,rs1506LimitThirdAmount,rs1506LimitThirdAcc,rs1506LimitThirdMain,rs1506LimitThirdAccB,
				rs1506LimitThirdAmountB,rs1506LimitThirdMainB,rs1506LimitManAcc;
		ResultSet rsReinsUnit = null,
				rsTrialPremium = null, rsReinsMode = null, rsExpense = null,
				rsUnitAmount = null, rsLimitMan=null;
		String strUnitAmount = null;
		try {
			String strSQL = "select * from prpPmain where endorseno = '" + iBusinessNo + "'";
				rs1 = dbManager.executeQuery(strSQL);
				// No endorsement main row means there is nothing to load, so construction ends
				// with defaults.
				if (rs1.next() == false) {
					return;
				} else {
					this.riskCode = rs1.getString("riskcode");
					this.classCode = rs1.getString("classCode");
					this.currency = rs1.getString("currency");
					this.sumAmount = rs1.getDouble("sumAmount");
					this.discount = rs1.getInt("discount");
					this.disRate1 = rs1.getDouble("disrate1");
					this.disRate = rs1.getInt("disrate");
					this.contractno = rs1.getString("contractno");
					this.SumPremium = rs1.getString("SumPremium");
					// Kept local because it is only needed to adjust SumPremium in the
					// premium-ratio step below.
					dblChgPremium = rs1.getDouble("ChgPremium");
					this.businessNature = rs1.getDouble("BusinessNature");
					this.tempPolicyNo = rs1.getString("policyno");
					this.policySort = rs1.getString("policySort");
					rs1.getDate("operateDate");
					rs1.getDate("StartDate");
					if (this.riskCode.equals("YAB0")) {
						prepayProtocol = "Y";
					}
					// The insured sum after the endorsement is the policy sum plus the change,
					// e.g. 100000 + (-20000) = 80000.
					amountTemp = this.sumAmount + rs1.getDouble("chgamount");
					this.sumAmount = amountTemp;
				}
				rs1.close();
				strSQL = "select * from prpphead where endorseno = '" + iBusinessNo + "'";
				rsDate = dbManager.executeQuery(strSQL);
				if (rsDate.next() == false) {
					return;
				} else {
					Date validDate = rsDate.getDate("ValidDate");
					// Whole days from ValidDate to now, truncated toward zero, with 86400000 ms
					// per day: 36 hours gives 1, and a future ValidDate gives a negative count. A
					// null ValidDate makes getTime throw, and the catch rethrows that exception.
					this.directandAgentDay = (dateNow.getTime() - validDate.getTime()) / 86400000L;
					if(this.riskCode.equals("0520")){
						this.directandAgentDay0520 = (dateNow.getTime() - validDate.getTime()) / 86400000L;
					}
				}
				rsDate.close();
				amountTemp = 0;
				// When the policy is a sub-policy, its main policy's values act as thresholds: any
				// value not above the main policy's is zeroed. For example, disRate1 5 against a
				// main disRate1 of 8 becomes 0.
				strSQL = "select * from prpCmainSub where policyno = '" + this.tempPolicyNo + "'";
				rsCmainSub = dbManager.executeQuery(strSQL);
				if (rsCmainSub.next()) {
					String strPolicyNoMain = rsCmainSub.getString("MainPolicyNo");
					strSQL = "select * from prpCmain where policyno = '"+ strPolicyNoMain + "'";
					rsCmainMain = dbManager.executeQuery(strSQL);
					if (rsCmainMain.next()) {
						if (this.disRate1 <= rsCmainMain.getDouble("disRate1")) {
							this.disRate1 = 0;
						}
						if (this.disRate <= rsCmainMain.getDouble("disRate")) {
							this.disRate = 0;
						}
					}
					rsCmainMain.close();
					strSQL = "select * from prpCmainCargo where policyno = '" + strPolicyNoMain + "'";
					rsCmainMainCargo = dbManager.executeQuery(strSQL);
					if (rsCmainMainCargo.next()) {
						// The day count is compared with the main cargo row's OriginalCount, and
						// the sum with its InvoiceAmount, using the same zero-if-not-greater rule.
						if (this.directandAgentDay <= rsCmainMainCargo.getInt("OriginalCount")) {
							this.directandAgentDay = 0;
						}
						if (this.sumAmount <= rsCmainMainCargo.getDouble("InvoiceAmount")) {
							this.sumAmount = 0;
						}
					}
					rsCmainMainCargo.close();
				}
				rsCmainSub.close();
				// For YAB0 the invoice amount replaces sumAmount outright, including any zeroing
				// above. The policy cargo row is tried first, then the endorsement cargo row; with
				// neither, sumAmount is left unchanged.
				if (this.riskCode.equals("YAB0")) {
					strSQL = "select invoiceamount from prpcpmaincargo where policyno='" + this.tempPolicyNo + "'";
					rsDisprptmaincargo = dbManager.executeQuery(strSQL);
					if (rsDisprptmaincargo.next()) {
						this.sumAmount = rsDisprptmaincargo.getDouble("InvoiceAmount");
					} else {
						strSQL = "select invoiceamount from prppmaincargo where endorseno='"+ iBusinessNo + "'";
						rsDisprptmaincargo = dbManager.executeQuery(strSQL);
						if (rsDisprptmaincargo.next()) {
							this.sumAmount = rsDisprptmaincargo.getDouble("invoiceamount");
						}
					}
					rsDisprptmaincargo.close();
				}
				// Class 03 works per unit, so sumAmount becomes the amount per quantity, e.g.
				// 90000 / 3 = 30000. Without a row in either table the divisor stays 1, and a
				// quantity of 0 skips the division.
				if (this.classCode.equals("03")) {
					strSQL = "select sumquantity from prpcpmain where policyno='" + this.tempPolicyNo + "'";
					if (logger.isDebugEnabled()) {
						logger.debug("BLBusinessEndorseData(String, DBManager) - ++++++strWhereDisCount==="+strSQL);
					}
					rsDisprptmain = dbManager.executeQuery(strSQL);
					if (rsDisprptmain.next()) {
						sumquantity = rsDisprptmain.getDouble("sumquantity");
					} else {
						strSQL = "select sumquantity from prppmain where endorseno='" + iBusinessNo + "'";
						if (logger.isDebugEnabled()) {
							logger.debug("BLBusinessEndorseData(String, DBManager) - ++++++strWhereDisCount==="+strSQL);
						}
						rsDisprptmain = dbManager.executeQuery(strSQL);
						if (rsDisprptmain.next()) {
							sumquantity = rsDisprptmain.getDouble("sumquantity");
						}
					}
					rsDisprptmain.close();
					if (sumquantity != 0) {
						this.sumAmount = this.sumAmount / sumquantity;
					}
				}
				// Rate from the policy currency to CNY, read from a valid row. It falls back to 1
				// when none exists, so CNY business without a row is unscaled.
				String strExchRate = "SELECT ExchRate FROM PrpDexch WHERE exchcurrency='CNY' AND ValidStatus='1' AND BaseCurrency='"+ this.currency + "'";
				rsExchRate = dbManager.executeQuery(strExchRate);
				if (rsExchRate.next()) {
					this.exchRate = rsExchRate.getDouble("ExchRate");
				} else {
					this.exchRate = 1;
				}
				rsExchRate.close();
				// The conversion runs after the per-unit division, so 30000 at a rate of 6.5
				// becomes 195000.
				this.sumAmount = this.sumAmount * this.exchRate;
				String strWhereDisCount = "SELECT * FROM PrpPitemkind WHERE EndorseNo ='" + iBusinessNo + "'";
				rsDisCount = dbManager.executeQuery(strWhereDisCount);
				// Only the first item-kind row's discount and short rate are read. With no rows,
				// both become 100 except for risks 0501, 0520 and 0530, which keep the earlier
				// discount and the inherited shortRate.
				if (rsDisCount.next()) {
					this.discount = rsDisCount.getInt("DisCount");
					this.shortRate = rsDisCount.getDouble("ShortRate");
				} else {
					if (!this.riskCode.equals("0501")&&!this.riskCode.equals("0520")&&!this.riskCode.equals("0530")) {
						this.discount = 100;
						this.shortRate = 100;
					}
				}
				rsDisCount.close();
				String strItem = "select * from prpCPitemCar where policyno ='" + this.tempPolicyNo + "'";
				rsItem = dbManager.executeQuery(strItem);
				// Vehicle attributes come from the policy-level car item; with no row, the fields
				// keep their defaults.
				if (rsItem.next()) {
					this.insuredTypeCode = rsItem.getString("InsuredTypeCode");
					this.useNatureCode = rsItem.getString("UseNatureCode");
					this.modelCode = rsItem.getString("ModelCode");
					this.useYears = rsItem.getInt("UseYears");
				}
				rsItem.close();
				String strPriminum = "select Sum(BenchMarkPremium) as trueSumPremium 　from prpCPitemkind where policyno ='" + this.tempPolicyNo + "'";
				rsPrimum = dbManager.executeQuery(strPriminum);
				if (rsPrimum.next()) {
					this.trueSumPremium = rsPrimum.getString("trueSumPremium");
					// The ratio is computed only when both premiums are present and the benchmark
					// total is non-zero, because Double.parseDouble of an empty string would
					// throw.
					if (!this.SumPremium.equals("") && this.trueSumPremium != null && !this.trueSumPremium.equals("0")) {
						// Ratio of actual to benchmark premium, scaled by the short rate: (800 +
						// 200) / 1250 = 0.8, then / 100 * 100 = 0.8.
						this.outLayRate = ((Double.parseDouble(this.SumPremium) + dblChgPremium) / Double.parseDouble(this.trueSumPremium)) / this.shortRate * 100;
					}
					if (this.outLayRate <= 0) {
						this.outLayRate = 100;
					}
					if (this.trueSumPremium != null && Double.parseDouble(this.trueSumPremium) == 0) {
						this.outLayRate = 100;
					}
				}
				this.outLayRate = 100;
				rsPrimum.close();
				// The motorcade row is keyed by the contract number read from prpPmain. minusflag
				// 3 maps to Y and any other value or null to N; with no row the flag is 000, a
				// third state distinct from both.
				String strminus = "select * from PrpMotorcade where contractno =  '" + contractno + "'";
				rsminus = dbManager.executeQuery(strminus);
				if (rsminus.next()) {
					this.minusFlag = rsminus.getString("minusflag");
					this.groupCarSum = rsminus.getInt("carcount");
					if (this.minusFlag != null && this.minusFlag.equals("3")) {
						this.minusFlag = "Y";
					} else {
						this.minusFlag = "N";
					}
				} else {
					this.minusFlag = "000";
				}
				rsminus.close();
				String strKindcode = "select * from prpPitemkind where endorseno = '" + iBusinessNo + "'";
				rsKindcode = dbManager.executeQuery(strKindcode);
				// Keeps the kindcode of whichever row the database returns first, since the query
				// has no ORDER BY.
				if (rsKindcode.next()) {
					this.riskKind = rsKindcode.getString("kindcode");
				}
				rsKindcode.close();	
				String strProfitRate = "select ProfitRate  from prpPprofitdetail where  profitcode='C14'  and endorseno = '"+ iBusinessNo + "'";
				rsProfitRate = dbManager.executeQuery(strProfitRate);
				if (rsProfitRate.next()) {
					rsProfitRate.getDouble("ProfitRate");
				}
				rsProfitRate.close();
				String strLogOut = "select * from prpPplan  where  endorseno = '" + iBusinessNo + "'";
				rsLogOut = dbManager.executeQuery(strLogOut);
				// Plan days are the whole days from planstartdate to plandate; if either date is
				// null, writeOffDays keeps its previous value.
				if (rsLogOut.next()) {
					Date plandate = rsLogOut.getDate("plandate");
					Date planstartdate = rsLogOut.getDate("planstartdate");
					if (plandate == null || planstartdate == null) {
					} else {
						this.writeOffDays = (plandate.getTime() - planstartdate.getTime()) / 86400000L;
					}
				}
				rsLogOut.close();
				// Kinds A, G, Z, B1 and B follow the same three steps: start from the policy's
				// item-kind amount, replace it with the endorsement's MAX(Amount) when that is
				// non-zero, then raise it to the endorsement row's Amount + ChgAmount if that is
				// larger. For example, policy 50000, endorsement max 60000, row 60000 + (-10000) =
				// 50000 leaves 60000.
				String strAmountA = "SELECT * FROM PrpCitemkind WHERE KindCode = 'A' AND PolicyNo = '"+ this.tempPolicyNo + "'";
				rsAmountAC = dbManager.executeQuery(strAmountA);
				if (rsAmountAC.next()) {
					this.amount = rsAmountAC.getDouble("amount");
				}
				rsAmountAC.close();
				strAmountA = "Select MAX(Amount) AS Amount,MAX(UnitAmount) AS UnitAmount from prpPitemkind where kindcode = 'A' and endorseno = '"+ iBusinessNo + "'";
				rsAmount = dbManager.executeQuery(strAmountA);
				if (rsAmount.next()) {
					if (rsAmount.getDouble("Amount") != 0) {
						this.amount = rsAmount.getDouble("Amount");
					}
					// Only kind A supplies unitAmount here; class 27 recomputes it near the end.
					if (rsAmount.getDouble("unitAmount") != 0) {
						this.unitAmount = rsAmount.getDouble("unitAmount");
					}
				}
				rsAmount.close();
				String strChgAmountA = "SELECT * FROM PrpPitemkind WHERE KindCode = 'A' AND EndorseNo='"+ iBusinessNo + "'";
				rsChgAmountA = dbManager.executeQuery(strChgAmountA);
				if (rsChgAmountA.next()) {
					amountTemp = rsChgAmountA.getDouble("Amount") + rsChgAmountA.getDouble("ChgAmount");
				}
				rsChgAmountA.close();
				if (amountTemp > amount) {
					amount = amountTemp;
				}
				amountTemp = 0;
				// Kind G, using the same three-step rule as kind A.
				String strAmountG = "SELECT * FROM PrpCitemkind WHERE KindCode = 'G' AND PolicyNo = '"+ this.tempPolicyNo + "'";
				rsAmountGC = dbManager.executeQuery(strAmountG);
				if (rsAmountGC.next()) {
					this.allCarSteal = rsAmountGC.getDouble("amount");
				}
				rsAmountGC.close();
				strAmountG = "Select MAX(Amount) AS Amount from prpPitemkind where kindcode = 'G' and endorseno = '"+ iBusinessNo + "'";
				rsAmountGP = dbManager.executeQuery(strAmountG);
				if (rsAmountGP.next()) {
					if (rsAmountGP.getDouble("Amount") != 0) {
						this.allCarSteal = rsAmountGP.getDouble("Amount");
					}
				}
				rsAmountGP.close();
				String strChgAmountG = "SELECT * FROM PrpPitemkind WHERE KindCode = 'G' AND EndorseNo='"+ iBusinessNo + "'";
				rsChgAmountG = dbManager.executeQuery(strChgAmountG);
				if (rsChgAmountG.next()) {
					amountTemp = rsChgAmountG.getDouble("Amount") + rsChgAmountG.getDouble("ChgAmount");
				}
				rsChgAmountG.close();
				if (amountTemp > allCarSteal) {
					allCarSteal = amountTemp;
				}
				amountTemp = 0;
				// Kind Z, using the same three-step rule as kind A.
				String strAmountZ = "SELECT * FROM PrpCitemkind WHERE KindCode = 'Z' AND PolicyNo = '"+ this.tempPolicyNo + "'";
				rsAmountZC = dbManager.executeQuery(strAmountZ);
				if (rsAmountZC.next()) {
					this.selfignite = rsAmountZC.getDouble("amount");
				}
				rsAmountZC.close();
				strAmountZ = "Select MAX(Amount) AS Amount from prpPitemkind where kindcode = 'Z' and endorseno = '"+ iBusinessNo + "'";
				rsAmountZP = dbManager.executeQuery(strAmountZ);
				if (rsAmountZP.next()) {
					if (rsAmountZP.getDouble("Amount") != 0) {
						this.selfignite = rsAmountZP.getDouble("Amount");
					}
				}
				rsAmountZP.close();
				String strChgAmountZ = "SELECT * FROM PrpPitemkind WHERE KindCode = 'Z' AND EndorseNo='"+ iBusinessNo + "'";
				rsChgAmountZ = dbManager.executeQuery(strChgAmountZ);
				if (rsChgAmountZ.next()) {
					amountTemp = rsChgAmountZ.getDouble("Amount") + rsChgAmountZ.getDouble("ChgAmount");
				}
				rsChgAmountZ.close();
				if (amountTemp > selfignite) {
					selfignite = amountTemp;
				}
				amountTemp = 0;
				// Kind B1, compared and raised in the same way as the other kinds.
				String strAmountB1 = "SELECT * FROM PrpCitemkind WHERE KindCode = 'B1' AND PolicyNo = '"+ this.tempPolicyNo + "'";
				rsAmountB1C = dbManager.executeQuery(strAmountB1);
				if (rsAmountB1C.next()) {
					this.thirdDutyMan = rsAmountB1C.getDouble("amount");
				}
				rsAmountB1C.close();
				strAmountB1 = "SELECT MAX(Amount) AS Amount FROM PrpPitemkind WHERE KindCode = 'B1' AND PolicyNo = '"+ this.tempPolicyNo + "'";
				rsAmountB1P = dbManager.executeQuery(strAmountB1);
				if (rsAmountB1P.next()) {
					if (rsAmountB1P.getDouble("Amount") != 0) {
						this.thirdDutyMan = rsAmountB1P.getDouble("Amount");
					}
				}
				rsAmountB1P.close();
				String strChgAmountB1 = "SELECT * FROM PrpPitemkind WHERE KindCode = 'B1' AND EndorseNo='"+ iBusinessNo + "'";
				rsChgAmountB1 = dbManager.executeQuery(strChgAmountB1);
				if (rsChgAmountB1.next()) {
					amountTemp = rsChgAmountB1.getDouble("Amount") + rsChgAmountB1.getDouble("ChgAmount");
				}
				rsChgAmountB1.close();
				if (amountTemp > thirdDutyMan) {
					thirdDutyMan = amountTemp;
				}
				amountTemp = 0;
				// Kind B, using the same three-step rule as kind A.
				String strAmountB = "SELECT * FROM PrpCitemkind WHERE KindCode = 'B' AND PolicyNo = '" + this.tempPolicyNo + "'";
				rsAmountBC = dbManager.executeQuery(strAmountB);
				if (rsAmountBC.next()) {
					this.thirdDutyAll = rsAmountBC.getDouble("amount");
				}
				rsAmountBC.close();
				strAmountB = "Select MAX(Amount) AS Amount from prpPitemkind where kindcode = 'B' and endorseno = '"+ iBusinessNo + "'";
				rsAmountBP = dbManager.executeQuery(strAmountB);
				if (rsAmountBP.next()) {
					if (rsAmountBP.getDouble("Amount") != 0) {
						this.thirdDutyAll = rsAmountBP.getDouble("Amount");
					}
				}
				rsAmountBP.close();
				String strChgAmountB = "SELECT * FROM PrpPitemkind WHERE KindCode = 'B' AND EndorseNo='"+ iBusinessNo + "'";
				rsChgAmountB = dbManager.executeQuery(strChgAmountB);
				if (rsChgAmountB.next()) {
					amountTemp = rsChgAmountB.getDouble("Amount") + rsChgAmountB.getDouble("ChgAmount");
				}
				rsChgAmountB.close();
				if (amountTemp > thirdDutyAll) {
					thirdDutyAll = amountTemp;
				}
				amountTemp = 0;
				// The flag becomes Y only when the endorsement's CoinsFlag is 1 or 2; otherwise
				// the inherited value stays.
				String strCoinsFlag = "select * from prpPmain where CoinsFlag in ('1','2')  and  endorseno = '"+ iBusinessNo + "'";
				rsCoinsFlag = dbManager.executeQuery(strCoinsFlag);
				if (rsCoinsFlag.next()) {
					this.unitPolicy = "Y";
				}
				rsCoinsFlag.close();
				// The flag becomes Y only when PolicySort is 3; otherwise the inherited value
				// stays.
				String strSort = "select * from prpPmain where PolicySort = '3'  and  endorseno = '"+ iBusinessNo + "'";
				rsSort = dbManager.executeQuery(strSort);
				if (rsSort.next()) {
					this.tempPolicy = "Y";
				}
				rsSort.close();
				// Limit fees of types 04 and 12 are converted with the same exchange rate as
				// sumAmount.
				String strLimit01 = "select * from prpPLimit where limittype = '04' and  endorseno = '"+ iBusinessNo + "'";
				rsLimit01 = dbManager.executeQuery(strLimit01);
				if (rsLimit01.next()) {
					this.limitManAcc01 = rsLimit01.getDouble("limitfee") * this.exchRate;
				}
				rsLimit01.close();
				String strLimit12 = "select * from prpPLimit where limittype = '12' and endorseno = '"+ iBusinessNo + "'";
				rsLimit12 = dbManager.executeQuery(strLimit12);
				if (rsLimit12.next()) {
					this.limitAcc12 = rsLimit12.getDouble("limitfee") * this.exchRate;
				}
				rsLimit12.close();
				// Risk 1506 replaces both limits with sums over limit rows whose limitno matches
				// an item-kind number of kind 001, 002 or 003. These sums are not multiplied by
				// exchRate. A sum over no rows is SQL NULL, which getDouble reads as 0.
				if(this.riskCode.equals("1506")){
					strSQL="select sum(limitfee) as limitFee from prpplimit where endorseNo='"+iBusinessNo+"' and limittype='01' and limitno in (select itemkindno from prppitemkind where endorseNo='"+iBusinessNo+"' and kindcode='001')";
					ResultSet rs1506LimitAcc=dbManager.executeQuery(strSQL);
					if(rs1506LimitAcc.next()){
						this.limitAcc12 =rs1506LimitAcc.getDouble("limitFee");
					}
					rs1506LimitAcc.close();
					strSQL="select sum(limitfee) as limitFee from prpplimit where endorseNo='"+iBusinessNo+"' and limittype='02' and limitno in (select itemkindno from prppitemkind where endorseNo='"+iBusinessNo+"' and kindcode='001')";
					rs1506LimitManAcc=dbManager.executeQuery(strSQL);
					if(rs1506LimitManAcc.next()){
						this.limitManAcc01 =rs1506LimitManAcc.getDouble("limitFee");
					}
					rs1506LimitManAcc.close();
					
					strSQL="select sum(limitfee) as limitFee from prpplimit where endorseNo='"+iBusinessNo+"' and limittype='01' and limitno in (select itemkindno from prppitemkind where endorseNo='"+iBusinessNo+"' and kindcode='002')";
					rs1506LimitThirdAmount=dbManager.executeQuery(strSQL);
					if(rs1506LimitThirdAmount.next()){
						this.limit1506SumA =rs1506LimitThirdAmount.getDouble("limitFee");
					}
					rs1506LimitThirdAmount.close();
					strSQL="select sum(limitfee) as limitFee from prpplimit where endorseNo='"+iBusinessNo+"' and limittype='02' and limitno in (select itemkindno from prppitemkind where endorseNo='"+iBusinessNo+"' and kindcode='002')";
					rs1506LimitThirdAcc=dbManager.executeQuery(strSQL);
					if(rs1506LimitThirdAcc.next()){
						this.limit1506ManA =rs1506LimitThirdAcc.getDouble("limitFee");
					}
					rs1506LimitThirdAcc.close();
					strSQL="select sum(limitfee) as limitFee from prpplimit where endorseNo='"+iBusinessNo+"' and limittype='05' and limitno in (select itemkindno from prppitemkind where endorseNo='"+iBusinessNo+"' and kindcode='002')";
					rs1506LimitThirdMain=dbManager.executeQuery(strSQL);
					if(rs1506LimitThirdMain.next()){
						this.limit1506AccA =rs1506LimitThirdMain.getDouble("limitFee");
					}
					rs1506LimitThirdMain.close();
					strSQL="select sum(limitfee) as limitFee from prpplimit where endorseNo='"+iBusinessNo+"' and limittype='01' and limitno in (select itemkindno from prppitemkind where endorseNo='"+iBusinessNo+"' and kindcode='003')";
					rs1506LimitThirdAmountB=dbManager.executeQuery(strSQL);
					if(rs1506LimitThirdAmountB.next()){
						this.limit1506SumB =rs1506LimitThirdAmountB.getDouble("limitFee");
					}
					rs1506LimitThirdAmountB.close();
					strSQL="select sum(limitfee) as limitFee from prpplimit where endorseNo='"+iBusinessNo+"' and limittype='02' and limitno in (select itemkindno from prppitemkind where endorseNo='"+iBusinessNo+"' and kindcode='003')";
					rs1506LimitThirdAccB=dbManager.executeQuery(strSQL);
					if(rs1506LimitThirdAccB.next()){
						this.limit1506ManB =rs1506LimitThirdAccB.getDouble("limitFee");
					}
					rs1506LimitThirdAccB.close();
					strSQL="select sum(limitfee) as limitFee from prpplimit where endorseNo='"+iBusinessNo+"' and limittype='05' and limitno in (select itemkindno from prppitemkind where endorseNo='"+iBusinessNo+"' and kindcode='003')";
					rs1506LimitThirdMainB=dbManager.executeQuery(strSQL);
					if(rs1506LimitThirdMainB.next()){
						this.limit1506AccB =rs1506LimitThirdMainB.getDouble("limitFee");
					}
					rs1506LimitThirdMainB.close();
				}
				// For 1516 the manual accident limit includes its change: 10000 * 1 + 2000 * 1 =
				// 12000 at a rate of 1.
				if(this.riskCode.equals("1516")){
					String strLimitMan = "select * from prpPLimit where limittype = '04' and endorseno = '"+ iBusinessNo + "'";
					rsLimitMan = dbManager.executeQuery(strLimitMan);
					if (rsLimitMan.next()) {
						this.limitManAcc01 = rsLimitMan.getDouble("limitfee") * this.exchRate;
						this.chgLimitFee=rsLimitMan.getDouble("chgLimitFee") * this.exchRate;
						this.limitManAcc01=this.limitManAcc01+this.chgLimitFee;
					}
					rsLimitMan.close();
			   }
				// Class 32 replaces limitAcc12 with the average gross quantity of the policy's
				// agricultural items; an average over no rows reads as 0.
				if (this.classCode.equals("32")) {					
				     String strLimitAcc = "Select AVG(grossquantity) As grossquantity From prpcpitemkindagri Where policyno = '"+ this.tempPolicyNo+"'";
				     ResultSet rsLimitAcc = dbManager.executeQuery(strLimitAcc);
				    if (rsLimitAcc.next()) {
					    this.limitAcc12 = rsLimitAcc.getDouble("grossquantity");
				    }
				    rsLimitAcc.close();
				}
				// Every matching age is appended to ageScope, so the list grows with each row
				// returned and may hold duplicates.
				String strAge = "select age from prpPinsurednature where endorseno in (select endorseno from prpPinsured where insuredtype in ('1','2')) and endorseno = '"+ iBusinessNo + "'";
				rsAge = dbManager.executeQuery(strAge);
				while (rsAge != null && rsAge.next()) {
					this.ageScope.add(rsAge.getString("age"));
				}
				rsAge.close();
				// Y when the risk code is configured for risk units; otherwise the inherited value
				// stays.
				String strReinsUnit = "SELECT * FROM PrpdRiskConfig WHERE ConfigCode='RISK_UNIT_FLAG' AND ConfigValue='1' AND RiskCode='"+ this.riskCode + "'";
				rsReinsUnit = dbManager.executeQuery(strReinsUnit);
				if(rsReinsUnit.next()){
					this.reinsUnit = "Y";
				}
				rsReinsUnit.close();
				// Only trial rows with reinsurance mode 182 are used. Class 03 divides amount and
				// premium by the same quantity as sumAmount so all three stay per unit.
				String strTrialPremium = "SELECT * FROM PrpPReinsTrial WHERE ReinsMode='182' AND EndorseNo='"+ iBusinessNo + "'";
				rsTrialPremium = dbManager.executeQuery(strTrialPremium);
				if(rsTrialPremium.next()){
					if (this.classCode.equals("03")&&sumquantity>0) {
						this.trialAmount = rsTrialPremium.getDouble("Amount")/ sumquantity;  
						this.trialPremium = rsTrialPremium.getDouble("Premium")/ sumquantity; 
				    }else{
				    	this.trialAmount = rsTrialPremium.getDouble("Amount");
						this.trialPremium = rsTrialPremium.getDouble("Premium");
				    }
				}
				rsTrialPremium.close();
				// Any trial row whose mode starts with 3 allows splitting.
				String strReinsMode = "SELECT * FROM PrpPReinsTrial WHERE EndorseNo='"+ iBusinessNo + "' AND ReinsMode like '3%'";
				rsReinsMode = dbManager.executeQuery(strReinsMode);
				if(rsReinsMode.next()){
					this.allowSplit = "Y";
				}
				rsReinsMode.close();
				
				strSQL="SELECT * FROM PrpCPexpense WHERE PolicyNo='"+this.tempPolicyNo+"'";
				rsExpense = dbManager.executeQuery(strSQL);
				if(rsExpense.next()){
					// disRate here may already be 0 from the main-policy comparison, so the fee
					// rate is then the management fee rate alone.
					this.expenseFeeRate = rsExpense.getDouble("ManageFeeRate") + this.disRate;
				}
				rsExpense.close();
				
				// Class 27 recomputes unitAmount as the policy's largest unit amount, raised to
				// the first endorsement item row's Amount + ChgAmount when that is larger,
				// whatever that row's kind.
				if(this.classCode.equals("27")){
					strUnitAmount = "SELECT MAX(UnitAmount) AS UnitAmount FROM PrpCpitemkind WHERE PolicyNo = '"+ this.tempPolicyNo + "'";
					rsUnitAmount = dbManager.executeQuery(strUnitAmount);
					if (rsUnitAmount.next()) {
						this.unitAmount = rsUnitAmount.getDouble("UnitAmount");
					}
					rsUnitAmount.close();
					strUnitAmount = "SELECT * FROM PrpPitemkind WHERE EndorseNo='"+ iBusinessNo + "'";
					rsUnitAmount = dbManager.executeQuery(strUnitAmount);
					if (rsUnitAmount.next()) {
						amountTemp =rsUnitAmount.getDouble("Amount") + rsUnitAmount.getDouble("ChgAmount");
					}
					rsUnitAmount.close();
					if (amountTemp > unitAmount) {
						unitAmount = amountTemp;
					}
					amountTemp = 0;
					String strUnit = "SELECT * FROM PrpCmain WHERE PolicyNo='"+this.tempPolicyNo+"'";
					rsUnit=dbManager.executeQuery(strUnit);
					String strPolicyType="";
					if(rsUnit.next()){
						strPolicyType=rsUnit.getString("PolicyType");
					}
					rsUnit.close();
					// Policy type 02 derives the share of main insureds among units, e.g. 20 / 50
					// = 0.4; a unit count of 0 leaves unitProportion unchanged, and every other
					// type uses 1.
					if(strPolicyType!=null&&strPolicyType.equals("02")){
						strUnit ="select * from prpcmaincasualty where"+
						"  PolicyNo = '"+ this.tempPolicyNo + "'";
						rsUnit = dbManager.executeQuery(strUnit);
						if (rsUnit.next()) {
							double unitCount = rsUnit.getDouble("unitcount");
							double mainUnitCount = rsUnit.getDouble("MAININSUREDCOUNT");
							if (unitCount != 0) {
								this.unitProportion = mainUnitCount / unitCount;
						   }
					}
					rsUnit.close();
					}else{
						this.unitProportion=1;
					}
					// Takes Spevalue from the first danger-unit row; with none, dbPML keeps its
					// previous value.
					String strPML = "SELECT * FROM PrpPdangerUnit WHERE EndorseNo='"+iBusinessNo+"'";
					rsPML = dbManager.executeQuery(strPML);
						if(rsPML.next()){
							this.dbPML = rsPML.getDouble("Spevalue");
					}
						rsPML.close();
				}
			}catch(Exception e){
				// The exception reaches the caller unchanged, and fields set before the failure
				// stay set.
				throw e;
			}
	}

	/**
	 * Escapes quotes by doubling them, so O'Brien becomes O''Brien; null passes through as null.
	 */
	private static String sqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
		
}
