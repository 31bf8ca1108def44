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
 * Accumulates facultative trial results across calls. The serial counters and the retention totals
 * are instance state, so one instance should serve a single endorsement run; a new instance
 * restarts serial numbers at 0.
 */
public class BLReinsPTrialMuchAction {
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
    int serialNoShare=0;
    int serialNotrial=0;
    double m_dblMuchRetenAmount = 0;
    double m_dblMuchRetenPremium = 0;
    /**
     * Retention starts at 100 percent and each facultative share is subtracted from it. The amount
     * and premium totals start at 0 and go negative by the ceded figures.
     */
    double m_dblMuchRetenShare = 100;
    double m_dblAppendRetentionAmount = 0;
    double m_dblAppendRetentionPremium = 0;
    double m_dblAppendRetentionShare = 0;

    /**
     * Doubles single quotes so the value can sit inside a quoted SQL literal in the condition
     * strings below; null passes through as null.
     */
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
    
	/**
	 * 临分试算：按询价单的临分比例拆分危险单位的保额和保费，并写入试算及分保记录
	 * @param treatyNo 合约号
	 * @param treatyType 合约类型
	 */
	public void Facultative(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto,String treatyNo,String treatyType,DBManager dbManager) throws Exception {
		String fhReinsCode = "";//合约编码
	    String fhReinsName = "";//合约名称
	    double dblFacReAmount = 0;//临分保额
	    double dblFacRePremium = 0;//临分保费
	    double dblFacShareRate = 0;//临分比例
	    double dblFacCommission = 0;//临分佣金
    
	    String endorseNo = "";//批改批单号
	    String policyNo = "";//保单号码
	    
	    String facFlag="";
	    double facShare=0;
	    long reinsNo=0;
	    
	    String currency = "";   //币种
	    double dblBaseAmount = 0;   //保额
	    double dblBasePremium = 0;  //保费
	    double dblCommissionReceiver = 0;   //佣金
	    double dblReAmountReceiver = 0;     //保额
	    double dblRePremiumReceiver = 0;    //保费
	    
	    double reinsShareRate = 0;  //分保比例
	    double reinsCommRate = 0;   //分保佣金比例
	    double taxRate = 0;     //税率
	    double othRate = 0;     //其他费率
	    double disFeeRate = 0;  //保单费用比例
	    
	    String sCurrency="";
	    double sAmount=0;
	    double sPremium=0;
	    
	    int dangerNo=0;
	    ArrayList result = new ArrayList();
	    String enquiryNo="";
	    
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
	    DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
	    DBPrpPdangerTot dbPrpPdangerTot = new DBPrpPdangerTot(dbManager);
	    
	    PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
	    PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
	    
	    DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
	    
	    double exchRate = 0;
	    String strCondition ="";
	    endorseNo = prpPmainDto.getEndorseNo();
	    policyNo = prpPmainDto.getPolicyNo();
	    
	    currency = prpPdangerUnitDto.getCurrency();
	    // The effective amount is the original plus the endorsement change. The premium also nets
	    // off the original and changed discount fees, e.g. 1000 + 200 - 50 - 10 = 1140.
	    dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
	    dblBasePremium = (prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium())
	        - prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
	    dangerNo=prpPdangerUnitDto.getDangerNo();
	    disFeeRate=prpPmainDto.getDisRate1();
		
	    DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
	    FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
	    // Only the first type 'E' enquiry for this endorsement and danger unit is used. With no
	    // match, nothing is written and no counters or totals change.
	    strCondition=" endorseNo = '"+escapeSqlLiteral(endorseNo)+"' and enquirytype in('E')  and dangerNo='"+dangerNo+"'";
	    result = (ArrayList)dbFeoEnquiry.findByConditions(strCondition);
		if(result.size()>0){
			feoEnquiryDto = (FeoEnquiryDto)result.get(0);
			enquiryNo=feoEnquiryDto.getEnquiryNo();
			
			facFlag=feoEnquiryDto.getFacFlag();
			// Only facFlag "1" triggers the split. A null facFlag from the enquiry would throw
			// here.
			if(facFlag.equals("1")){
				facShare=feoEnquiryDto.getFacShare();
				
				dblFacShareRate=facShare;
				
				// Rounded to two decimals through format and parse, e.g. 1140 * 30 / 100 = 342.00.
				dblFacReAmount = Double.parseDouble(idecimalFormat.format((dblBaseAmount * facShare / 100)));
				dblFacRePremium = Double.parseDouble(idecimalFormat.format((dblBasePremium * facShare / 100)));
				
				prpPreinsTrialDto.setEndorseNo(endorseNo);
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				// Post-increment, so the first trial row gets serial 0. The counter persists
				// across calls on this instance.
				prpPreinsTrialDto.setSerialNo(serialNotrial++);
				prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
				// Reins mode is "3" prefixed to the given treaty type, and it is the same on the
				// trial row and every share row.
				prpPreinsTrialDto.setReinsMode("3"+treatyType);
				prpPreinsTrialDto.setTreatyNo(treatyNo); 
				prpPreinsTrialDto.setShareRate(dblFacShareRate);
				prpPreinsTrialDto.setCurrency(currency);
				prpPreinsTrialDto.setAmount(dblFacReAmount);
				prpPreinsTrialDto.setPremium(dblFacRePremium);
				prpPreinsTrialDto.setFlag("00");   
				
				// The full-precision totals and the rounded "append" totals are both reduced. The
				// append share uses 6 decimals, while amount and premium use 2.
				m_dblMuchRetenShare -= dblFacShareRate;
				m_dblMuchRetenAmount -= dblFacReAmount;
				m_dblMuchRetenPremium -= dblFacRePremium;		            

				m_dblAppendRetentionAmount -= Str.round(dblFacReAmount,2);
				m_dblAppendRetentionPremium -= Str.round(dblFacRePremium,2);
				m_dblAppendRetentionShare -= Str.round(dblFacShareRate,6);
				
				//---------------------------------------本币处理---------------------------------------//
				strCondition=" EnquiryNo = '"+escapeSqlLiteral(enquiryNo)+"' And FacFlag = '0' And CurrencyFlag ='0' ";
				
				ArrayList reinsReceiverList = new ArrayList();
				ArrayList SpecialShareList = new ArrayList();
				
				reinsReceiverList = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);
				FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto(); 
				
				dblCommissionReceiver = 0;
				dblReAmountReceiver = 0;
				dblRePremiumReceiver = 0;
				
				reinsShareRate = 0;
				reinsCommRate = 0;
				taxRate = 0;
				othRate = 0;
				
				for(int i=0;i<reinsReceiverList.size();i++){
					feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
					
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();
					
					
					dblReAmountReceiver =  Double.parseDouble(idecimalFormat.format((dblBaseAmount * reinsShareRate / 100)));
					dblRePremiumReceiver =  Double.parseDouble(idecimalFormat.format((dblBasePremium * reinsShareRate / 100)));
					// Commission is computed on the already-rounded receiver premium, e.g. 342.00
					// * 20 / 100 = 68.40.
					dblCommissionReceiver = Double.parseDouble(idecimalFormat.format((dblRePremiumReceiver * reinsCommRate / 100)));
					
					prpPreinsShareDto = new PrpPreinsShareDto();
					prpPreinsShareDto.setEndorseNo(endorseNo);
					prpPreinsShareDto.setPolicyNo(policyNo);
		            prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		            // Share serials continue across the local and foreign loops and across calls,
		            // so every share row from this instance gets a distinct number.
		            prpPreinsShareDto.setSerialNo(serialNoShare++);
		            prpPreinsShareDto.setReinsMode("3"+treatyType);
		            prpPreinsShareDto.setTreatyNo(treatyNo); 
		            prpPreinsShareDto.setRefNo("");	//分出保单号码
		            prpPreinsShareDto.setSectionNo("");	//分层号码
		            prpPreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
		            prpPreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());	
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
		            
		            // The total facultative commission sums the rounded commission of every
		            // receiver row. It is written only on the trial row.
		            dblFacCommission+=dblCommissionReceiver;
		            SpecialShareList.add(prpPreinsShareDto);
				}
				
				//--------------------------------------外币处理--------------------------------------//
				strCondition=" EnquiryNo = '"+escapeSqlLiteral(enquiryNo)+"' And FacFlag = '0' And CurrencyFlag ='1' ";
				
				ArrayList dangerTotList = new ArrayList();
				reinsReceiverList = new ArrayList();
				reinsReceiverList = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);
				
				dblCommissionReceiver = 0;
				dblReAmountReceiver = 0;
				dblRePremiumReceiver = 0;
				
				reinsShareRate = 0;
				reinsCommRate = 0;
				taxRate = 0;
				othRate = 0;
				
				// Danger totals are only queried when foreign receivers exist; otherwise the inner
				// loop has nothing to iterate.
				if(reinsReceiverList.size()>0){
					strCondition = " endorseNo = '" + escapeSqlLiteral(endorseNo) +  "' AND dangerNo = "+dangerNo;
					dangerTotList = (ArrayList)dbPrpPdangerTot.findByConditions(strCondition);
				}
				
				PrpPdangerTotDto prpPdangerTotDto = new PrpPdangerTotDto();
				
				for(int i=0;i<reinsReceiverList.size();i++){
					feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
					
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();
					
					for(int j=0;j<dangerTotList.size();j++){
						prpPdangerTotDto = (PrpPdangerTotDto)dangerTotList.get(j);
						sCurrency = prpPdangerTotDto.getSCurrency();
						sAmount = prpPdangerTotDto.getAmount() + prpPdangerTotDto.getChgAmount();
						// Unlike the local branch, this premium is net of the policy-level
						// discount rate disFeeRate rather than per-unit fees, e.g. 500 * (100 -
						// 10) / 100 = 450.00.
						sPremium = Double.parseDouble(idecimalFormat.format(((prpPdangerTotDto.getPremium() + prpPdangerTotDto.getChgPremium())
								* (100-disFeeRate)/100)));				
						dblReAmountReceiver =  Double.parseDouble(idecimalFormat.format((sAmount * reinsShareRate / 100)));
						dblRePremiumReceiver =  Double.parseDouble(idecimalFormat.format((sPremium * reinsShareRate / 100)));
						dblCommissionReceiver = Double.parseDouble(idecimalFormat.format((dblRePremiumReceiver * reinsCommRate / 100)));
						
						prpPreinsShareDto = new PrpPreinsShareDto();
						prpPreinsShareDto.setEndorseNo(endorseNo);
						prpPreinsShareDto.setPolicyNo(policyNo);
			            prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			            prpPreinsShareDto.setSerialNo(serialNoShare++);
			            prpPreinsShareDto.setReinsMode("3"+treatyType);
			            prpPreinsShareDto.setTreatyNo(treatyNo);  
						
			            prpPreinsShareDto.setRefNo(""); //分出保单号码
			            prpPreinsShareDto.setSectionNo(""); //分层号码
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
			            // Foreign share rows store zero commission. The computed commission only
			            // feeds the trial total after conversion to the unit currency.
			            prpPreinsShareDto.setCommission(0);
			            prpPreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
			            prpPreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
			            prpPreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
			            prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
			            prpPreinsShareDto.setRemarks("");
			            prpPreinsShareDto.setFlag("00");
			            
			            // A commission already in the unit currency is added as is. Otherwise it
			            // is converted at the rate for the policy start date and rounded again,
			            // e.g. 40.00 * 7.1 = 284.00.
			            if(sCurrency.equals(currency)) {
			               dblFacCommission+=dblCommissionReceiver;
			            }else {
			               exchRate = BLPubRateAction.getExchangeRate(dbManager, sCurrency, currency, 
			            		   prpPmainDto.getStartDate());   
			               // This overwrites the receiver commission after the share row was
			               // built, so only the total sees the converted value.
			               dblCommissionReceiver = Double.parseDouble(idecimalFormat.format((dblCommissionReceiver * exchRate)));
			               dblFacCommission+=dblCommissionReceiver;
			            }
			            SpecialShareList.add(prpPreinsShareDto);
					}
		            
				}
				
	            //------------------------------------佣金处理-----------------------------------//
	            /**
	             * 成功后进行对数据库Insert
	             */
	            prpPreinsTrialDto.setCommission(dblFacCommission);
				// The trial row goes in before the shares. Both use the caller's DBManager, so
				// commit or rollback is left to the caller. An empty share list still inserts the
				// trial row.
				dbPrpPreinsTrial.insert(prpPreinsTrialDto);
	            dbPrpPreinsShare.insertAll(SpecialShareList);
			}
		}
        

	}

}
