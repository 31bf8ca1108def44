package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Instance fields carry state between calls: the serial counters keep rising and the retention
 * totals keep shrinking, so one instance numbers every trial and share row it writes in a single
 * sequence.
 */
public class BLReinsPTrialMuchAction {
	// 金额保留两位小数
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	// 保单分出序号
	int serialNoShare  = 0;
	int serialNotrial  = 0;
	double m_dblMuchRetenAmount = 0; // 保额
	double m_dblMuchRetenPremium = 0; // 保费
	double m_dblMuchRetenShare = 100; // 比例
	double m_dblAppendRetentionAmount = 0;   //追加比例自保额
	double m_dblAppendRetentionPremium = 0;  //追加前实际自保费
	double m_dblAppendRetentionShare = 0;	 //追加前实际比例
	/**
	 * 计算特殊比例分出
	 * 
	 * @param prpPmainDto
	 *            主险信息
	 */
	public void SpecialShare(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto,
			String treatyNo, String treatyType,DBManager dbManager)
			throws Exception {


		String fhReinsCode = "";
		String fhReinsName = "";
		
		double dblSpecialReAmount = 0;
		double dblSpecialRePremium = 0;
		double dblSpecialShareRate = 0;
		double dblSpecialCommission = 0;
		String endorseNo = "";//批单号码
		String policyNo = "";//保单号
		
		String specialFlag = "";//特殊分出标志
		double specialShare = 0;//特殊分出比例
		String currency = "";//币种
		double dblBaseAmount = 0;//基础保额
		double dblBasePremium = 0;//基础保费
		
		double dblCommissionReceiver = 0;//分入佣金
		double dblReAmountReceiver = 0;//临分分入保额
		double dblRePremiumReceiver = 0;//临分分入保费
		double reinsShareRate = 0;//分入比例
		double reinsCommRate = 0;//分入佣金率
		double taxRate = 0;//分入税率

		double othRate = 0;//分入其它费率
		double disFeeRate = 0;//手续费比例
		String sCurrency = "";//存账户的币种
		double sAmount    = 0;//存账户的保额
		double sPremium   = 0;//存账户的保费
		int dangerNo = 0;//危险单位
		double exchRate = 0;//汇率

		
		ArrayList  result = new ArrayList(); 
		
		String enquiryNo = "";//询价单号
		String strCondition = "";//数据库条件
		
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		DBPrpPdangerTot dbPrpPdangerTot = new DBPrpPdangerTot(dbManager);
		PrpPdangerTotDto prpPdangerTotDto = new PrpPdangerTotDto();
		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
		
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		currency =  prpPdangerUnitDto.getCurrency();
		// The base amount includes the endorsement change. The base premium is also net of both
		// discount fee fields.
		dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
		dangerNo = prpPdangerUnitDto.getDangerNo();
		disFeeRate = prpPmainDto.getDisRate1();
		
		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);	
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
		//个单
		strCondition = " endorseNo = '" + quoteLiteral(endorseNo) +"' and enquirytype in('E') " 
				+ " and dangerNo='" + dangerNo + "'";
		
		//查询询价表
		result = (ArrayList)dbFeoEnquiry.findByConditions(strCondition);
		//结果集大于0
		if(result.size() > 0)
		{
			// Only the first enquiry row is used, even when several match.
			feoEnquiryDto = (FeoEnquiryDto)result.get(0);
			enquiryNo = feoEnquiryDto.getEnquiryNo();
			specialFlag = feoEnquiryDto.getSpecialFacFlag();
			//按特单比例分出
			if(specialFlag.equals("1"))
			{
				specialShare = feoEnquiryDto.getSpecialFacShare();
				dblSpecialShareRate = specialShare;
				//计算特分保额=基础保额*特殊分出比例
				dblSpecialReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * specialShare / 100));
				//计算特分保费=基础保费*特殊分出比例
				dblSpecialRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * specialShare / 100));
				prpPreinsTrialDto.setEndorseNo(endorseNo);
				prpPreinsTrialDto.setPolicyNo(policyNo);
				prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				// Post-increment means the first trial row of an instance gets serial 0.
				prpPreinsTrialDto.setSerialNo(serialNotrial++);
				prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc()); 
				// The reinsurance mode is "3" followed by the treaty type, and it matches the mode
				// used on the share rows.
				prpPreinsTrialDto.setReinsMode(new StringBuilder().
						append("3").append(treatyType).toString());
				prpPreinsTrialDto.setTreatyNo(treatyNo);
				prpPreinsTrialDto.setShareRate(dblSpecialShareRate);
				prpPreinsTrialDto.setCurrency(currency);
				prpPreinsTrialDto.setAmount(dblSpecialReAmount);
				prpPreinsTrialDto.setPremium(dblSpecialRePremium);
				prpPreinsTrialDto.setFlag("00");
				// The special share is taken off the retained amounts. m_dblMuchRetenShare starts
				// at 100, so a 30 percent special share leaves 70.
				m_dblMuchRetenShare -= dblSpecialShareRate;
				m_dblMuchRetenAmount -= dblSpecialReAmount;
				m_dblMuchRetenPremium -= dblSpecialRePremium;
				
				// The append totals are rounded separately: amounts and premiums to 2 places, the
				// share to 6 places.
				m_dblAppendRetentionAmount -= Str.round(dblSpecialReAmount,2);
				m_dblAppendRetentionPremium -= Str.round(dblSpecialRePremium,2);
				m_dblAppendRetentionShare -= Str.round(dblSpecialShareRate,6);
				
				//原币为主币时
				strCondition =  " EnquiryNo = '" + quoteLiteral(enquiryNo) 
				  		+ "' And FacFlag = '1' And CurrencyFlag ='0' ";
				ArrayList reinsReceiverList = new ArrayList();
				ArrayList SpecialShareList = new ArrayList();
				reinsReceiverList = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);
				FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
				//赋初始值
				dblCommissionReceiver = 0; //分入佣金
				dblReAmountReceiver = 0; //临分分入保额
				dblRePremiumReceiver = 0; //临分分入保费
				reinsShareRate = 0;//分入比例
				reinsCommRate = 0;//分入佣金率
				taxRate = 0;
				othRate = 0; 
				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);
					//比例分出比例
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();
					//计算临分保额
					dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseAmount * reinsShareRate / 100));
					//计算临分保费
					dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(dblBasePremium * reinsShareRate / 100));
					//计算临分佣金
					dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver * reinsCommRate / 100));
					prpPreinsShareDto = new PrpPreinsShareDto();
					prpPreinsShareDto.setEndorseNo(endorseNo);
					prpPreinsShareDto.setPolicyNo(policyNo);
					prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
					prpPreinsShareDto.setSerialNo(serialNoShare++);
					prpPreinsShareDto.setReinsMode(new StringBuilder().
							append("3").append(treatyType).toString());
					prpPreinsShareDto.setTreatyNo(treatyNo);
					prpPreinsShareDto.setRefNo(""); // 比例合同没有此项
					prpPreinsShareDto.setSectionNo(""); // 比例合同不填
					prpPreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
					prpPreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
					prpPreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
					prpPreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
					prpPreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
					prpPreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
					prpPreinsShareDto.setShareRate(reinsShareRate);
					prpPreinsShareDto.setCurrency(currency);
					prpPreinsShareDto.setAmount(dblReAmountReceiver);
					prpPreinsShareDto.setPremium(dblRePremiumReceiver);
					prpPreinsShareDto.setCommRate(reinsCommRate);
					prpPreinsShareDto.setCommission(dblCommissionReceiver);
					prpPreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
					prpPreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
					prpPreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
					prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
					prpPreinsShareDto.setRemarks("");
					prpPreinsShareDto.setFlag("00");
					dblSpecialCommission += dblCommissionReceiver; 
					SpecialShareList.add(prpPreinsShareDto);		
				}
				
				
				//原币为临分币时
				strCondition =  " EnquiryNo = '" + quoteLiteral(enquiryNo) 
		        		+ "' And FacFlag = '1' And CurrencyFlag ='1' ";
				ArrayList dangerTotList = new ArrayList();
				reinsReceiverList = new ArrayList();
				reinsReceiverList = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);
				
				//赋初始值
				dblCommissionReceiver = 0; //分入佣金
				dblReAmountReceiver = 0; //临分分入保额
				dblRePremiumReceiver = 0; //临分分入保费
				reinsShareRate = 0;//分入比例
				reinsCommRate = 0;//分入佣金率
				taxRate = 0;
				othRate = 0; 
				// Danger totals are only queried when at least one foreign currency receiver
				// exists. Without one, dangerTotList stays empty and the loop below writes
				// nothing.
				if(reinsReceiverList.size() > 0)
				{
					strCondition = " endorseNo = '" + quoteLiteral(endorseNo) +"' AND dangerNo = " + dangerNo;
					dangerTotList = (ArrayList)dbPrpPdangerTot.findByConditions(strCondition);
				}
				for(int i = 0;i < reinsReceiverList.size();i++)
				{
					feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
					//比例分出比例
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();
					// One share row is written for each pair of a receiver and a danger total row,
					// so share rows multiply across currency accounts.
					for(int j = 0;j < dangerTotList.size();j++)
					{
						prpPdangerTotDto = (PrpPdangerTotDto)dangerTotList.get(j);
						//存账户的币种
						sCurrency = prpPdangerTotDto.getSCurrency();
						//存账户的保额
						sAmount = prpPdangerTotDto.getAmount() + prpPdangerTotDto.getChgAmount();
						//存账户的保费
						sPremium = Double.parseDouble(idecimalFormat.format((prpPdangerTotDto.getPremium()
								+ prpPdangerTotDto.getChgPremium()) * (100-disFeeRate)/100));
						//计算临分分入保额
						dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(sAmount * reinsShareRate / 100));
						//计算临分分入保费
						dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(sPremium * reinsShareRate / 100));
						//计算临分佣金
						dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver * reinsCommRate / 100));
						prpPreinsShareDto = new PrpPreinsShareDto();
						prpPreinsShareDto.setEndorseNo(endorseNo);
						prpPreinsShareDto.setPolicyNo(policyNo);
						prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
						prpPreinsShareDto.setSerialNo(serialNoShare++);

						prpPreinsShareDto.setReinsMode(new StringBuilder().
								append("3").append(treatyType).toString());
						prpPreinsShareDto.setTreatyNo(treatyNo);
						prpPreinsShareDto.setRefNo(""); // 比例合同没有此项
						prpPreinsShareDto.setSectionNo(""); // 比例合同不填
						prpPreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
						prpPreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
						prpPreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
						prpPreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
						prpPreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
						prpPreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
						prpPreinsShareDto.setShareRate(reinsShareRate);
						prpPreinsShareDto.setCurrency(sCurrency);
						prpPreinsShareDto.setAmount(dblReAmountReceiver);
						prpPreinsShareDto.setPremium(dblRePremiumReceiver);
						prpPreinsShareDto.setCommRate(reinsCommRate);
						prpPreinsShareDto.setCommission(dblCommissionReceiver);
						prpPreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
						prpPreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
						prpPreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
						prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
						prpPreinsShareDto.setRemarks("");
						prpPreinsShareDto.setFlag("00");
						
						// When the account currency already matches the danger unit currency, no
						// exchange rate is looked up, and the commission is added as it is.
						if(sCurrency.equals(currency))
						{
							dblSpecialCommission  += dblCommissionReceiver ; 
						}else{
							//佣金折算成主币币种
							exchRate = BLPubRateAction.getExchangeRate(dbManager,sCurrency, currency, prpPmainDto.getStartDate());
							// Only the running total is converted into the main currency. The
							// share row built above keeps its commission in the account currency
							// sCurrency, so the trial commission and the individual share
							// commissions can be in different currencies.
							dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblCommissionReceiver * exchRate));
							dblSpecialCommission += dblCommissionReceiver; 
						}						
						SpecialShareList.add(prpPreinsShareDto);		
					}
				}
				// The trial row is inserted once, after both passes, so its commission holds the
				// sum over all receivers in the main currency.
				prpPreinsTrialDto.setCommission(dblSpecialCommission);			
				dbPrpPreinsTrial.insert(prpPreinsTrialDto);
				dbPrpPreinsShare.insertAll(SpecialShareList);
			}
			else
			{
				return;
			}
		}
		else
		{
			return;
		}

	}

	/**
	 * Doubles single quotes so the value can sit inside a quoted SQL literal. A null value is
	 * returned as null.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
}
