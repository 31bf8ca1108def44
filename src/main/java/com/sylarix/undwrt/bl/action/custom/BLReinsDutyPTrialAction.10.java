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

import java.text.DecimalFormat;
import java.util.ArrayList;

// Reinsurance duty trial calculation.
public class BLReinsDutyPTrialAction {

    
    /**
     * Every split amount is formatted to two decimals and parsed back, so each stored figure is
     * rounded half-even to cents, e.g. 1234.565 becomes 1234.56 rather than 1234.57.
     */
    private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
    /** 累计保留限额 */
    double	m_dblRetenLimitAmount	= 0;

    /** 累计保留保额 */
    double	m_dblRetenAmount		= 0;

    /** 累计保留保费 */
    double	m_dblRetenPremium		= 0;
    
    /** 累计保留比例 */
    double	m_dblRetenShare		= 100;
    //份数
    int serialNoShare = 0;
    //份数
    int serialNotrial = 0;

    /**
     * Doubles single quotes so the value can sit inside a quoted SQL literal; null becomes an
     * empty string, which matches only rows whose column is empty.
     */
    private static String quoteLiteral(String value) {
        return value == null ? "" : value.replace("'", "''");
    }
    
	//险类分入 PRPPDANGERTOT
	// Facultative calculation: reads the enquiry and receiver records for a danger unit,
	// splits limit, amount, premium and commission among the reinsurers, and saves the
	// resulting trial and share records.
	public void Facultative(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto,String treatyNo,String treatyType,DBManager dbManager)throws Exception{

		
		String fhReinsCode = "";
		String fhReinsName = "";
		double dblFacReLimitAmount = 0;	//摊保代理向分出公司分出约定限额
		double dblFacReAmount = 0;		//摊保代理向分出公司分出约定保额
		double dblFacRePremium = 0;		//摊保代理向分出公司分出约定保费
		double dblFacShareRate = 0;		//摊保代理向分出公司分出约定比例		
		double dblFacCommission = 0;	//摊保代理向分出公司分出佣金合计
		String endorseNo="";
		String policyNo="";
		String facFlag="";
		double	facShare		= 0.00;	//摊保代理向分出公司分出约定比例
		long reinsNo = 0;				//受让人序号
		String currency= "";				//货币
		double	dblBaseLimitAmount	= 0.00;
		double	dblBaseAmount	= 0.00;//累计分出保额
		double	dblBasePremium	= 0.00;//累计分出保费		
		double dblCommissionReceiver = 0.000000;//受让人佣金
		double dblReLimitAmountReceiver = 0.00;//受让人限额
		double dblReAmountReceiver = 0.00;//受让人保额
		double dblRePremiumReceiver = 0.00;//受让人保费
		double reinsShareRate		= 0.00;//受让人比例
		double reinsCommRate		= 0.00;//受让人扣佣
		double taxRate				= 0.00;//受公司扣税
		double othRate				= 0.00;//其他扣费
		double disFeeRate			= 0.00;
		String	sCurrency			= "";//分保险类币种
		double	sAmount				= 0.00;//分保险类保额
		double	sPremium			= 0.00;//分保险类保费
		int dangerNo				= 0;
		ArrayList result = new ArrayList();
		String enquiryNo = "";
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPdangerTot dbPrpPdangerTot = new DBPrpPdangerTot(dbManager);
	    PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
	    DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
		double exchRate = 0;
		String strCondition = "";
		endorseNo=prpPmainDto.getEndorseNo();
		policyNo=prpPmainDto.getPolicyNo();
	    currency= prpPdangerUnitDto.getCurrency();;
		dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount()+prpPdangerUnitDto.getChgLimitAmount();
		dblBaseAmount = prpPdangerUnitDto.getAmount()+prpPdangerUnitDto.getChgAmount();
		// Base premium is net of discount fees: premium plus change minus both fee fields, e.g.
		// 1000 + 200 - 50 - 10 = 1140.
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium() - prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
		dangerNo = prpPdangerUnitDto.getDangerNo();			
		disFeeRate = prpPmainDto.getDisRate1();
				
	DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
	FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();	
	// Only the first enquiry row of type E for this endorsement and danger unit is used; with no
	// row the method returns without writing anything.
	strCondition  = " endorseNo = '"+quoteLiteral(endorseNo)+"' and enquirytype in('E')  and dangerNo='"+dangerNo+"'";
	result = (ArrayList)dbFeoEnquiry.findByConditions(strCondition);
	if(result.size() > 0){
		feoEnquiryDto = (FeoEnquiryDto)result.get(0);
		
		enquiryNo = feoEnquiryDto.getEnquiryNo();
		facFlag  = feoEnquiryDto.getFacFlag();
		// A null facFlag throws here; any value other than "1" skips all calculation and saving.
		if(facFlag.equals("1")){
		//1.计算当前险类分入公司的情况								
		//未分保比例
		facShare = feoEnquiryDto.getFacShare();
		
		//分给分入公司的比例
		dblFacShareRate = facShare;

		//分给分入公司的限额
		dblFacReLimitAmount = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount*facShare/100));
		//分给分入公司的保额
		dblFacReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount*facShare/100));
		//分给分入公司的保费
		dblFacRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium*facShare/100));
		
		//保存摊保代理向摊保公司分出记录		
			prpPreinsTrialDto.setEndorseNo(endorseNo);
			prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			// The trial row takes the current counter value, then the counter moves up by one.
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			prpPreinsTrialDto.setReinsMode("3"+treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setShareRate(dblFacShareRate);
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblFacReAmount);
			prpPreinsTrialDto.setLimitamount(dblFacReLimitAmount);
			prpPreinsTrialDto.setPremium(dblFacRePremium);
			prpPreinsTrialDto.setFlag("00");			

		// Retention fields start at 0 amount and 100 share and are only decreased here, so after a
		// call they hold the negative of the ceded figures unless a caller sets them first;
		// repeated calls on one instance keep subtracting.
		m_dblRetenShare	   -= dblFacShareRate;
		m_dblRetenLimitAmount -= dblFacReLimitAmount;
		m_dblRetenAmount   -= dblFacReAmount;
		m_dblRetenPremium  -= dblFacRePremium;				
			
		//计算分保摊保代理分给各个受让人的数据
		//不考虑不同币种
		strCondition  = " EnquiryNo = '"+quoteLiteral(enquiryNo)+"' And FacFlag = '0' And CurrencyFlag ='0' ";
		ArrayList reinsReceiverList = new ArrayList();
		ArrayList SpecialShareList = new ArrayList();
		reinsReceiverList  = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);
        FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
		dblCommissionReceiver = 0;//受让人佣金
		dblReLimitAmountReceiver = 0;//受让人限额
		dblReAmountReceiver = 0;//受让人保额
		dblRePremiumReceiver = 0;//受让人保费
		reinsShareRate =  0;//受让人比例
		reinsCommRate = 0;//受让人扣佣
		taxRate = 0;//受公司扣税
		othRate = 0;//其他扣费
		for (int i = 0; i < reinsReceiverList.size(); i++) {
			feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
			reinsShareRate = feoReinsReceiveDto.getShareRate();
			reinsCommRate = feoReinsReceiveDto.getCommRate();
			taxRate = feoReinsReceiveDto.getTaxRate();
			othRate = feoReinsReceiveDto.getOthRate();
			// Each receiver's share is taken from the whole base, not from the facShare portion,
			// e.g. limit 1,000,000 at 20 gives 200,000.00.
			dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount*reinsShareRate/100));
			dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseAmount*reinsShareRate/100));
			dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(dblBasePremium*reinsShareRate/100));
			// Commission is taken from the already rounded premium, e.g. 2280.00 at 12.5 gives
			// 285.00.
			dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver*reinsCommRate/100));
			//保存每个受让人的分出份数
			prpPreinsShareDto = new PrpPreinsShareDto();			
			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setPolicyNo(policyNo);
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			prpPreinsShareDto.setReinsMode("3"+treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);								
			prpPreinsShareDto.setRefNo("");	
			prpPreinsShareDto.setSectionNo("");
			prpPreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
			prpPreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());										
			prpPreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());										
			prpPreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());			
			prpPreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
			prpPreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());							    
			prpPreinsShareDto.setShareRate(reinsShareRate);
			prpPreinsShareDto.setCurrency(currency);				
			prpPreinsShareDto.setAmount(dblReAmountReceiver);				
			prpPreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
			prpPreinsShareDto.setPremium(dblRePremiumReceiver);
			prpPreinsShareDto.setCommRate(reinsCommRate);
			prpPreinsShareDto.setCommission(dblCommissionReceiver);				
			prpPreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());				
			prpPreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
			prpPreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
			prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
			prpPreinsShareDto.setRemarks("");	
			prpPreinsShareDto.setFlag("00");
			dblFacCommission += dblCommissionReceiver;
			SpecialShareList.add(prpPreinsShareDto);
		}
		
	//计算分保摊保代理分给各个受让人的数据
    //包含各币种的险类分入情况
	strCondition  = " EnquiryNo = '"+quoteLiteral(enquiryNo)+"' And FacFlag = '0' And CurrencyFlag ='1' ";
	ArrayList dangerTotList = new ArrayList();
	 reinsReceiverList = new ArrayList() ;
	reinsReceiverList  = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);
	dblCommissionReceiver = 0;//受让人佣金
	dblReLimitAmountReceiver = 0;//受让人限额
	dblReAmountReceiver = 0;//受让人保额
	dblRePremiumReceiver = 0;//受让人保费
	reinsShareRate =  0;//受让人比例
	reinsCommRate = 0;//受让人扣佣
	taxRate = 0;//受公司扣税
	othRate = 0;//其他扣费
	// The danger total rows are loaded only when such receivers exist; with none, the loop below
	// adds nothing.
	if(reinsReceiverList.size()>0){
		strCondition = " endorseNo = '"+ quoteLiteral(endorseNo) + "' AND dangerNo = "+dangerNo;
		dangerTotList = (ArrayList)dbPrpPdangerTot.findByConditions( strCondition );
	}
	PrpPdangerTotDto prpPdangerTotDto = new PrpPdangerTotDto();
	for (int i = 0; i < reinsReceiverList.size(); i++) {
		feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
		reinsShareRate = feoReinsReceiveDto.getShareRate();
		reinsCommRate = feoReinsReceiveDto.getCommRate();
		taxRate = feoReinsReceiveDto.getTaxRate();
		othRate = feoReinsReceiveDto.getOthRate();
		for(int j = 0;j<dangerTotList.size();j++){
			prpPdangerTotDto =(PrpPdangerTotDto)dangerTotList.get(j);
			
			sCurrency = prpPdangerTotDto.getSCurrency();
			sAmount = prpPdangerTotDto.getAmount()+prpPdangerTotDto.getChgAmount();
			// Class premium is reduced by the main record's disRate1 rather than by the unit's fee
			// fields, e.g. 1000 at rate 5 gives 950.00.
			sPremium = Double.parseDouble(idecimalFormat.format((prpPdangerTotDto.getPremium()+prpPdangerTotDto.getChgPremium())*(100-disFeeRate)/100));
            						
			// Limit still comes from the unit base, while amount and premium come from the danger
			// total row in its own currency.
			dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount*reinsShareRate/100));
			dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(sAmount*reinsShareRate/100));
			dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(sPremium*reinsShareRate/100));
			dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver*reinsCommRate/100));
							
			//保存每个受让人的分出份数
			prpPreinsShareDto = new PrpPreinsShareDto();			
			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setPolicyNo(policyNo);
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			prpPreinsShareDto.setReinsMode("3"+treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);								
			prpPreinsShareDto.setRefNo("");	
			prpPreinsShareDto.setSectionNo("");
			prpPreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
			prpPreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());										
			prpPreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());										
			prpPreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());			
			prpPreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
			prpPreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());							    
			prpPreinsShareDto.setShareRate(reinsShareRate);
			prpPreinsShareDto.setCurrency(sCurrency);				
			prpPreinsShareDto.setAmount(dblReAmountReceiver);				
			prpPreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
			prpPreinsShareDto.setPremium(dblRePremiumReceiver);
			prpPreinsShareDto.setCommRate(reinsCommRate);
			// These rows store commission as zero; their commission counts only in the trial row
			// total.
			prpPreinsShareDto.setCommission(0.00);
			prpPreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());				
			prpPreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
			prpPreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
			prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
			prpPreinsShareDto.setRemarks("");	
			prpPreinsShareDto.setFlag("00");

			// Commission already in the unit currency adds directly; otherwise it is converted
			// with the rate at the policy start date and rounded again to two decimals before
			// adding.
			if(sCurrency.equals(currency)){

				dblFacCommission += dblCommissionReceiver;	
			}else{
	   		exchRate = BLPubRateAction.getExchangeRate(dbManager,sCurrency,currency,prpPmainDto.getStartDate());
			// 折算后的佣金四舍五入到两位小数
			dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblCommissionReceiver*exchRate));
			
			dblFacCommission += dblCommissionReceiver;		
			
			}	
			
			SpecialShareList.add(prpPreinsShareDto);				 		
		}
	}		
		
	    //保存摊保代理向摊保公司分出记录		
			prpPreinsTrialDto.setCommission(dblFacCommission);
			
		// The trial row is written before the share rows; both use the caller's DBManager, so
		// commit or rollback stay with the caller.
		dbPrpPreinsTrial.insert(prpPreinsTrialDto);
		
		dbPrpPreinsShare.insertAll(SpecialShareList);
			
		}
	
	}

}
}
