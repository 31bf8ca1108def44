package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLFhLimitAction;
import com.sylarix.reins.out.dto.domain.FhLimitDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;
import com.sylarix.utility.string.Str;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds retention and over-retention running totals and serial counters in instance fields, so one
 * instance should serve one danger unit's sequence of treaty calls. Each QuotaShare call reads
 * what earlier calls left and reduces it, which makes the call order part of the result.
 */
public class BLReinsPTrialAction {
	private static final Log logger = LogFactory.getLog(BLReinsPTrialAction.class);
	
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	double m_dblRetenAmount = 0.00;
	double m_dblRetenPremium = 0.00;
	double m_dblRetenShare = 100.00;
	double dangerUnitPrePremium = 0.00;
	
	
	double m_dblOverRetenAmount = 0.00;
	double m_dblOverRetenPremium = 0.00;
	
	int serialNoShare = 0 ;
	int serialNotrial = 0;

	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal in the condition
	 * strings below. A null input returns null.
	 */
	private static String quoteValue(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}
	/**
	 * 成数再保险计算
	 * @param prpPmainDto 保单主表
	 * @param prpPdangerUnitDto 危险单位表
	 * @param treatyNo 合同号
	 * @param treatyType 合同类型
	 * @param dbManager
	 */
	public void QuotaShare(PrpPmainDto prpPmainDto,PrpPdangerUnitDto  prpPdangerUnitDto
						,String treatyNo,String treatyType,DBManager dbManager) throws Exception {
		DBFhTreaty  dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk  dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection  dbFhSection = new DBFhSection(dbManager);
		DBPrpPhead  dbPrpPhead  = new DBPrpPhead(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
		
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		FhTreatyDto fhTreatyDto =null;
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
		Collection prpCreinsTrialList = null;
		Collection prpPreinsTrialList = null;
		
		String strCondition = "";
		double dblQuotaReAmount = 0.00;
		double dblQuotaRePremium = 0.00;
		double dblQuotaShareRate = 0.00;
		double dblQuotaCommRate = 0.00;
		double dblQuotaCommission = 0.00;
		double oneQuotaSharePremium = 0.00;
		double secondQuotaSharePremium = 0.00;
		double dblOriginQuotaSharePremium = 0.00;
		double dblBaseAmount = 0.00;
		double dblBasePremium = 0.00;
		double lowerLimitValue = 0.00;
		double limitValue = 0.00;
		double exchRate = 0.00;
	
		int itemCount = 0;
	
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String treatyCurrency = "";
		String calculateBase = "";
		String riskCode = "";
		String currency = "";
		String endorseNo = "";
		String policyNo = "";
		
		boolean isFirstEndor = false;
		
		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPdangerUnitDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		
		// Base figures are the original value plus the endorsement change, and premium is net of
		// the discount fee. For example, amount 800000 and chgAmount -300000 give 500000.
		dblBaseAmount = prpPdangerUnitDto.getAmount()+prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium()
							-prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();

				
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);	
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		//如果是组合险需要取于联的险种
		if (prpPdangerUnitDto.getZHflag().equals("1")) {
			riskCode = prpPdangerUnitDto.getDumriskcode();
		}
		DBFhExItemKind  dbFhExItemKind = new DBFhExItemKind(dbManager);
		
		String businessType = prpPdangerUnitDto.getBusinessType();//险种业务类型
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + quoteValue(treatyNo) + "' and RiskCode = '" + quoteValue(riskCode)+"' and (businesstype = '"+ quoteValue(businessType)+"' or businesstype = '99' )";
		sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
		// When the treaty has no risk row for this risk code and business type (or '99'), nothing
		// is written and no running total changes.
		if(sectionList.size() <= 0) return;
		fhRiskDto = (FhRiskDto)sectionList.get(0);
		sectionNo = fhRiskDto.getSectionNo();
	
 		exItemFlag = prpPdangerUnitDto.getFlag();
		// Only the first character of the danger unit flag counts. A "0" there excludes the unit
		// from this treaty, and an empty flag does not.
		if(exItemFlag.length()>0) exItemFlag = exItemFlag.substring(0,1);
		
	
		if(exItemFlag.equals("0")) return;
		
		fhSectionDto = (FhSectionDto)dbFhSection.findByPrimaryKey(treatyNo,sectionNo);	
	
        dblQuotaShareRate = fhSectionDto.getReinsureRate();
        dblQuotaCommRate = fhTreatyDto.getCommRate();
        
        //扎账处理
        PrpPheadDto prpPheadDto = new PrpPheadDto();
        DateTime startDate = new DateTime();
        DateTime validDate = new DateTime();
        DateTime endDate = new DateTime();
        prpPheadDto = (PrpPheadDto) dbPrpPhead.findByPrimaryKey(endorseNo);
        startDate = prpPmainDto.getStartDate();
        endDate = prpPmainDto.getEndDate();
        validDate = prpPheadDto.getValidDate();
        
        // Days from policy start to the endorsement's valid date, and from the valid date to the
        // end date inclusive. For example, interDay 100 and insureDay 265 give a factor of 100/365
        // for the part already earned before the endorsement.
        int interDay = DateTime.intervalDay(startDate,0,validDate,0);
        int insureDay = DateTime.intervalDay(validDate,0,endDate,0)+1;
        isFirstEndor = isFirstEndor(endorseNo,policyNo,dbManager);
        
        calculateBase = fhTreatyDto.getCalculateBase();
    	//共保业务且风险标志为1时，按共保限额比例计算
        double coinsRate = 1.00;
        String coinsflag = prpPmainDto.getCoinsFlag();
    	// For coinsurance policies whose risk row has flag "1", coinsRate is the treaty's
    	// coinsurance limit percentage as a fraction, so 40 becomes 0.40. Otherwise it stays 1.
    	if(!"0".equals(coinsflag)&&fhRiskDto.getFlag().equals("1")){
    		coinsRate = (fhTreatyDto.getCoinsLimitRate())/100.0;
    	}
        
        if(calculateBase.equals("0")){ //保险金额成数
	    	// A section rate above the share still retained cannot be ceded, so the method stops
	    	// without writing.
	    	if(dblQuotaShareRate > m_dblRetenShare) return;
	
	        //判断起赔额
	        treatyCurrency = fhSectionDto.getCurrency();
	        
	        lowerLimitValue = fhSectionDto.getLowerLimitValue();
	        limitValue = fhSectionDto.getLimitValue();
			//取超自留标志
	        String overRetenFlag = fhSectionDto.getOverRetenFlag();
	        
	        //取限额信息
	        FhLimitDto fhLimitDto = null;
	        BLFhLimitAction blFhLimitAction = new BLFhLimitAction();
	        // When the section is flagged for over-retention, a unit above its own retention value
	        // is skipped. Otherwise the danger unit's retention replaces the section limit and the
	        // limit record is loaded for the update further down.
	        if("1".equals(overRetenFlag)) {
	        	if(dblBaseAmount > prpPdangerUnitDto.getRetentionValue()) return ;
	        	limitValue = prpPdangerUnitDto.getRetentionValue();     
	            fhLimitDto = blFhLimitAction.getFhLimitDto(dbManager,treatyNo,policyNo);
	        }
	        
	        // Section limits are held in treaty currency. They are converted to the policy
	        // currency and rounded to 2 decimals before they are compared with the base amount.
	        if(!treatyCurrency.equals(currency)){
	        exchRate = BLPubRateAction.getExchangeRate(dbManager,treatyCurrency,currency,prpPmainDto.getStartDate());
	            lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue*exchRate));
	            limitValue = Double.parseDouble(idecimalFormat.format(limitValue*exchRate));
	        }
	        // A zero lower limit means no threshold applies. Otherwise a smaller unit is not
	        // ceded.
	        if(lowerLimitValue>0){
	            if (dblBaseAmount < lowerLimitValue) return;
	        }
	        //判断限额
	        double retenRate = 1-fhSectionDto.getReinsureRate()/100.0;
	        // The limit is the gross amount whose retained part equals the unit's retention. For
	        // example, retention 300000 at a 40% reinsure rate gives 300000/0.6 = 500000. This
	        // overwrites the limitValue set above.
	        double dangerLimitValue = prpPdangerUnitDto.getRetentionValue()/retenRate;//危险单位自留额/自留比例(1-再保比例)
	        limitValue = dangerLimitValue;
	        double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
	        //共保险种，限额按共保比例挂联
	    	String coinsFlag = prpPmainDto.getCoinsFlag();
	    	// For any coinsurance flag other than "0", the limit is scaled by the treaty's
	    	// coinsurance limit percentage, for example 500000*40/100 = 200000.
	    	if(!"0".equals(coinsFlag)){
	    		limitValue = limitValue*coinsLimitRate/100;
	    	}
	
	        // The ceded amount is the share rate applied to the smaller of the remaining retention
	        // and the limit, rounded to 2 decimals.
	        if (m_dblRetenAmount > limitValue){
	            dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(limitValue * dblQuotaShareRate/100));
	            if(Str.round(dblBaseAmount,2) == 0.00){
	              dblQuotaShareRate = 0.00;
	            }else{
	             dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format((dblQuotaReAmount/dblBaseAmount)*100));
	            }
	        }else{
	            dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount * dblQuotaShareRate/100));
	        }
	
	        // The stored rate is the effective share of the base amount, to 6 decimals. For
	        // example, 200000 of 500000 gives 40.000000. A base amount that rounds to zero gives
	        // rate 0 and avoids dividing by zero.
	        if(Str.round(dblBaseAmount,2) == 0.00){
	            dblQuotaShareRate = 0.00;
	        }else{
	             dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format((dblQuotaReAmount/dblBaseAmount)*100));
	        }
	
	        //更新买取限额信息
	        if(fhLimitDto != null && !"".equals(fhLimitDto.getTreatyNo())){
	            // With limit control on, a cession that would exceed the upper limit ends the call
	            // before the running totals change or any row is inserted.
	            if("1".equals(fhLimitDto.getLimitControlFlag())&&(fhLimitDto.getLimitValue()+dblQuotaReAmount) > fhLimitDto.getUpperLimitValue()) return;
	
	            fhLimitDto.setLimitValue(fhLimitDto.getLimitValue()+dblQuotaReAmount);
	            blFhLimitAction.update(dbManager,fhLimitDto);
	        }
	
	        // The first endorsement takes the earlier quota premium from the policy-level trial
	        // table. Later endorsements read it from the previous endorsement's trial row. If no
	        // row is found, the freshly constructed DTO's premium is used.
	        if (isFirstEndor) {
	        	//首次批改：取保单再保试算的成数分保费
	        	strCondition = " policyNo ='" + quoteValue(prpPmainDto.getPolicyNo()) + "' and dangerNo = " + prpPdangerUnitDto.getDangerNo() + " and ReinsMode ='231' and treatyno='"+quoteValue(treatyNo)+"'"; 
	            prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
	        	Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
	        	if (prpCreinsTrialIter.hasNext()) {
	        		prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialIter.next();
	        	}
	        	dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();
	        	// The earlier premium is kept for the days already elapsed. The remaining net
	        	// premium, minus the unit's prior premium for those days, is ceded at the
	        	// effective rate.
	        	oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay/(insureDay + interDay);
	        	secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium * interDay/(insureDay + interDay))*dblQuotaShareRate/100;
	        	// Endorsement type "14" keeps the earlier ceded premium unchanged instead of the
	        	// time split.
	        	if("14".equals(prpPheadDto.getEndorType())){
	        		dblQuotaRePremium = dblOriginQuotaSharePremium;
	        	}else{
		        	dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium + secondQuotaSharePremium));
	        	}
	        } else if (!isFirstEndor) {
	        	PrpPmainDto previousPmainDto = new PrpPmainDto();
	        	Collection previousEndorseNoList = new ArrayList();
	         	DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
	        	previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
	        	
	        	Iterator endorseNoIter = previousEndorseNoList.iterator();
	        	if(endorseNoIter.hasNext()) {
	        		previousPmainDto = (PrpPmainDto)endorseNoIter.next();
	        	}
	        	
	        	strCondition = " endorseNo='" + quoteValue(previousPmainDto.getEndorseNo()) + "' and dangerNo =" + prpPdangerUnitDto.getDangerNo() + " and ReinsMode ='231' and treatyno='"+quoteValue(treatyNo)+"'"; 
	        	
	            prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
	
	            Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
	        	if(prpPreinsTrialIter.hasNext()) {
	        		prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter.next();
	        	}
	        	
	        	dblOriginQuotaSharePremium = prpPreinsTrialDto.getPremium();
	        	oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay/(insureDay + interDay);
	        	secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium * interDay/(insureDay + interDay))*dblQuotaShareRate/100;

	        	if("14".equals(prpPheadDto.getEndorType())){
	        		dblQuotaRePremium = dblOriginQuotaSharePremium;
	        	}else{
		        	dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium + secondQuotaSharePremium));
	        	}
            }
	        
	        //更新自留额
	        m_dblRetenAmount = m_dblRetenAmount - dblQuotaReAmount;
	        m_dblRetenPremium = m_dblRetenPremium - dblQuotaRePremium;
	        m_dblRetenShare = m_dblRetenShare - dblQuotaShareRate;
	
	        //计算手续费
	        dblQuotaCommission = Double.parseDouble(idecimalFormat.format(dblQuotaRePremium*dblQuotaCommRate/100));
	
	        //向PrpPreinsShare插入记录
	        prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
	        prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
	        prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
	        // Serial numbers start at 0 and increase per inserted row across all calls on this
	        // instance. Share and trial rows are numbered separately.
	        prpPreinsShareDto.setSerialNo(serialNoShare++);
	        prpPreinsShareDto.setReinsMode("2"+treatyType);
	        prpPreinsShareDto.setTreatyNo(treatyNo);
	        prpPreinsShareDto.setRefNo( fhTreatyDto.getRefNo());
	        prpPreinsShareDto.setSectionNo(sectionNo);
	
	        prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblQuotaShareRate)));
	        
	        prpPreinsShareDto.setCurrency(currency);
	        prpPreinsShareDto.setAmount(dblQuotaReAmount);
	        prpPreinsShareDto.setPremium(dblQuotaRePremium);
	        prpPreinsShareDto.setCommRate(dblQuotaCommRate);
	        prpPreinsShareDto.setCommission(dblQuotaCommission);
	        prpPreinsShareDto.setCurrencyFlag("0");
	        prpPreinsShareDto.setRemarks("");
	        prpPreinsShareDto.setFlag("00");        //00代表成数的险种
	
	        //向PrpPreinstrial插入记录
	        prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
	        prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
	        prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
	        prpPreinsTrialDto.setSerialNo(serialNotrial++);
	        prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
	        prpPreinsTrialDto.setReinsMode("2"+treatyType);
	        prpPreinsTrialDto.setTreatyNo(treatyNo);
	        prpPreinsTrialDto.setSectionNo(sectionNo);
	        prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblQuotaShareRate)));
	        prpPreinsTrialDto.setCurrency(currency);
	        prpPreinsTrialDto.setAmount(dblQuotaReAmount);
	        prpPreinsTrialDto.setPremium(dblQuotaRePremium);
	        prpPreinsTrialDto.setCommission(dblQuotaCommission);
	        prpPreinsTrialDto.setFlag("00");

	        // Both rows carry the same endorsement, danger unit, mode "2"+treatyType and amounts.
	        // The trial row is inserted before the share row.
	        dbPrpPreinsTrial.insert(prpPreinsTrialDto);
	        dbPrpPreinsShare.insert(prpPreinsShareDto);
        }else{      //保费收入成数
        	
            //总保费成数计算扎帐
            
            if(logger.isDebugEnabled()){
            	logger.debug("QuotaShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - "+validDate+" "+startDate+" "+endDate);
            }

            if(logger.isDebugEnabled()){
            	logger.debug("QuotaShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - step1============================================"+interDay);
            }
            
            if(logger.isDebugEnabled()){
            	logger.debug("QuotaShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - step2============================================"+insureDay);
            }
            
 

            // This branch cedes out of the over-retention amount left by earlier calls. When none
            // remains, nothing is written.
            if(m_dblOverRetenAmount == 0.00) return;         //如果保险金额超赔合约已没有再保责任，不需要在下面继续分保
	
	        // The section rate applies to the remaining over-retention amount. The resulting rate
	        // is then re-expressed against the base amount and rounded only when stored.
	        dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(m_dblOverRetenAmount * dblQuotaShareRate/100));
	        if(Str.round(dblBaseAmount,2) == 0.00){
	            dblQuotaShareRate = 0.00;
	        }else{
	            dblQuotaShareRate = dblQuotaReAmount/dblBaseAmount*100;
	        }
	
	        if (isFirstEndor) {
	        	strCondition = " policyNo ='" + quoteValue(prpPmainDto.getPolicyNo()) + "' and dangerNo = " + prpPdangerUnitDto.getDangerNo() + " and ReinsMode ='231' and treatyno='"+quoteValue(treatyNo)+"'"; 
	            prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
	        	Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
	        	if (prpCreinsTrialIter.hasNext()) {
	        		prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialIter.next();
	        	}
	        	dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();
	        	//原分保费按共保比例还原
	        	oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay/(insureDay + interDay)/coinsRate;
	        	secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium * interDay/(insureDay + interDay))*dblQuotaShareRate/100;
	        	if("14".equals(prpPheadDto.getEndorType())){
	        		dblQuotaRePremium = dblOriginQuotaSharePremium;
	        	}else{
		        	dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium + secondQuotaSharePremium));	
	        	}
	        } else if (!isFirstEndor) {
	        	PrpPmainDto previousPmainDto = new PrpPmainDto();
	        	Collection previousEndorseNoList = new ArrayList();
	         	DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
	        	previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
	        	
	        	Iterator endorseNoIter = previousEndorseNoList.iterator();
	        	if(endorseNoIter.hasNext()) {
	        		previousPmainDto = (PrpPmainDto)endorseNoIter.next();
	        	}
	        	
	        	strCondition = " endorseNo='" + quoteValue(previousPmainDto.getEndorseNo()) + "' and dangerNo =" + prpPdangerUnitDto.getDangerNo() + " and ReinsMode ='231' and treatyno='"+quoteValue(treatyNo)+"'"; 
	        	
	            prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
	
	            Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
	        	if(prpPreinsTrialIter.hasNext()) {
	        		prpPreinsTrialDto = (PrpPreinsTrialDto)prpPreinsTrialIter.next();
	        	}
	        	dblOriginQuotaSharePremium = prpPreinsTrialDto.getPremium();
	        	//原分保费按共保比例还原
	        	oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay/(insureDay + interDay)/coinsRate;
	        	secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium * interDay/(insureDay + interDay))*dblQuotaShareRate/100;

	        	if("14".equals(prpPheadDto.getEndorType())){
	        		dblQuotaRePremium = dblOriginQuotaSharePremium;
	        	}else{
		        	dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium + secondQuotaSharePremium));
	        	}
            }
            
	        // Over-retention totals fall by what this call ceded, rounded to 2 decimals.
	        m_dblOverRetenAmount = Double.parseDouble(idecimalFormat.format(m_dblOverRetenAmount - dblQuotaReAmount));
	        m_dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(m_dblOverRetenPremium - dblQuotaRePremium));
	        
	        //更新自留额
	        m_dblRetenAmount = m_dblRetenAmount - 0;
	        // A retained premium or share that is already zero is left at zero rather than driven
	        // negative.
	        if (m_dblRetenPremium != 0) {
	        	m_dblRetenPremium = Double.parseDouble(idecimalFormat.format(m_dblRetenPremium - dblQuotaRePremium));
	        }
	        if (m_dblRetenShare != 0) {
	        	m_dblRetenShare = Double.parseDouble(idecimalFormatSix.format(m_dblRetenShare - dblQuotaShareRate));
	        }
	        
	
	        //计算手续费
	        dblQuotaCommission = Double.parseDouble(idecimalFormat.format(dblQuotaRePremium*dblQuotaCommRate/100));
	
	        //向PrpPreinsShare插入记录
	        prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
	        prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
	        prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
	        prpPreinsShareDto.setSerialNo(serialNoShare++);
	        prpPreinsShareDto.setReinsMode("2"+treatyType);
	        prpPreinsShareDto.setTreatyNo(treatyNo);
	        prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
	        prpPreinsShareDto.setSectionNo(sectionNo);
	        prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblQuotaShareRate)));
	        prpPreinsShareDto.setCurrency(currency);
	        prpPreinsShareDto.setAmount(dblQuotaReAmount);
	        prpPreinsShareDto.setPremium(dblQuotaRePremium);
	        prpPreinsShareDto.setCommRate(dblQuotaCommRate);
	        prpPreinsShareDto.setCommission(dblQuotaCommission);
	        prpPreinsShareDto.setCurrencyFlag("0");
	        prpPreinsShareDto.setRemarks("");
	        prpPreinsShareDto.setFlag("00");        //00代表成数的险种
	
	        //向prpPreinsTrial插入记录
	        prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
	        prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
	        prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
	        prpPreinsTrialDto.setSerialNo(serialNotrial++);
	        prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
	        prpPreinsTrialDto.setReinsMode("2"+treatyType);
	        prpPreinsTrialDto.setTreatyNo(treatyNo);
	        prpPreinsTrialDto.setSectionNo(sectionNo);
	        prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblQuotaShareRate)));
	        prpPreinsTrialDto.setCurrency(currency);
	        prpPreinsTrialDto.setAmount(dblQuotaReAmount);
	        prpPreinsTrialDto.setPremium(dblQuotaRePremium);
	        prpPreinsTrialDto.setCommission(dblQuotaCommission);
	        prpPreinsTrialDto.setFlag("00");
	
	        dbPrpPreinsTrial.insert(prpPreinsTrialDto);
	        dbPrpPreinsShare.insert(prpPreinsShareDto);
        }
	}
	
}
