package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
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

public class BLReinsDutyPTrialAction {
  
    private static final Log logger = LogFactory.getLog(BLReinsDutyPTrialAction.class);
  
  	/**
  	 * These formatters and the retention fields are per-instance state. An instance must not be
  	 * shared across concurrent calls.
  	 */
  	private DecimalFormat    idecimalFormat=new DecimalFormat("0.00");
  	private DecimalFormat    idecimalFormatSix=new DecimalFormat("0.000000");
  	double m_dblRetenLimitAmount = 0;
  	double m_dblRetenAmount = 0;
  	double m_dblRetenPremium = 0;
  	/**
  	 * The retention share is a percentage and starts at the full 100.
  	 */
  	double m_dblRetenShare = 100;
  	/**
  	 * This value is subtracted pro rata from the base premium before the quota share is applied.
  	 */
  	double dangerUnitPrePremium = 0;
  	
  	double m_dblOverRetenLimitAmount = 0;
  	double m_dblOverRetenAmount = 0;
  	double m_dblOverRetenPremium = 0;
  	
  	int serialNoShare = 0;
  	int serialNotrial = 0;

  	/**
  	 * Doubles single quotes so the values can sit inside quoted SQL literals in the condition
  	 * strings. A null value stays null.
  	 */
  	private static String escapeQuotes(String value) {
  	    return value == null ? null : value.replaceAll("'", "''");
  	}
  	

  	/**
    *按成数分保合同计算危险单位的分出限额、保额、保费和手续费，并写入试算记录
    */
  	public void QuotaShare(PrpPmainDto  prpPmainDto,PrpPdangerUnitDto  prpPdangerUnitDto,String treatyNo,
  	              String treatyType,DBManager dbManager) throws Exception {   
  	 	
  	    DBFhTreaty              dbFhTreaty              =new DBFhTreaty(dbManager);
  	    DBFhRisk                dbFhRisk                =new DBFhRisk(dbManager);
  	    DBFhSection             dbFhSection             =new DBFhSection(dbManager);
  	    DBPrpPhead              dbPrpPhead              =new DBPrpPhead(dbManager);
        DBPrpPreinsShare        dbPrpPreinsShare        =new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial        dbPrpPreinsTrial        =new DBPrpPreinsTrial(dbManager);

        DBPrpCreinsTrial        dbPrpCreinsTrial        =new DBPrpCreinsTrial(dbManager);

  	 	FhRiskDto               fhRiskDto               =null;
  	 	FhSectionDto            fhSectionDto            =null;
        PrpPreinsTrialDto       prpPreinsTrialDto       = new PrpPreinsTrialDto();
        PrpPreinsShareDto       prpPreinsShareDto       = new PrpPreinsShareDto();
  	 	FhTreatyDto             fhTreatyDto             =null;
  	 	PrpCreinsTrialDto       prpCreinsTrialDto       =new PrpCreinsTrialDto();
  	 	Collection              prpCreinsTrialList      =null;

        Collection              prpPreinsTrialList      =null;
  	 	
        String           strCondition="";
        double           dblQuotaReLimitAmount=0;    //临分责任赔款限额
        double           dblQuotaReAmount=0;         //临分保额
        double           dblQuotaRePremium=0;        //临分责任保费
        double           dblQuotaShareRate=0;        //临分责任分担比例
        double           dblQuotaCommRate=0;         //临分责任分保手续费比例
        double           dblQuotaCommission=0;       //临分责任分保手续费

        double           oneQuotaSharePremium=0;     //原临分责任保费月份占比0。
        double           secondQuotaSharePremium=0;  //第二临分责任保费月份占比0。
        
        double           dblOriginQuotaSharePremium=0;
        
        double           dblBaseLimitAmount=0;
        double           dblBaseAmount=0;
        double           dblBasePremium=0;

        double           lowerLimitValue=0;
        double           limitValue=0;
        double           exchRate=0;

        int              itemCount=0;
        
  	 	String           itemKind="";
  	 	String           exItemFlag="";
  	 	String           sectionNo="";
        String           treatyCurrency="";
        String           calculateBase="";
  	 	String           riskCode="";
  	 	String           currency="";
        
	 	String           endorseNo="";
        String           policyNo="";
	 	boolean isFirstEndor=false;
	 	
  	 	currency=prpPdangerUnitDto.getCurrency();
	 	endorseNo=prpPdangerUnitDto.getEndorseNo();
        policyNo=prpPmainDto.getPolicyNo();
  
        // The bases are the original figures plus their endorsement changes. The premium base also
        // has both discount fees subtracted.
        dblBaseLimitAmount=(prpPdangerUnitDto.getLimitAmount()+prpPdangerUnitDto.getChgLimitAmount());
        dblBaseAmount=(prpPdangerUnitDto.getAmount()+prpPdangerUnitDto.getChgAmount());
        dblBasePremium=(prpPdangerUnitDto.getPremium()+prpPdangerUnitDto.getChgPremium()-prpPdangerUnitDto.getDisFee()-prpPdangerUnitDto.getChgDisFee());
  	
        fhTreatyDto=(FhTreatyDto)dbFhTreaty.findByPrimaryKey(treatyNo);

        //獲取險種
  	 	riskCode=prpPdangerUnitDto.getRiskCode();
        //獲取具體明細險
  	 	itemKind=prpPdangerUnitDto.getItemKind();

  	   	DBFhExItemKind dbFhExItemKind=new DBFhExItemKind(dbManager);
  	   	ArrayList sectionList=new ArrayList();
        
        strCondition="treatyNo ='"+escapeQuotes(treatyNo)+"' and RiskCode = '"+escapeQuotes(riskCode)+"'";
  	   	//根據合同號和險種獲取FHRISK的記錄
  	 	sectionList=(ArrayList)dbFhRisk.findByConditions(strCondition);
        // With no FhRisk row for this treaty and risk code, the method writes nothing.
        if(sectionList.size()>0){
            fhRiskDto=(FhRiskDto)sectionList.get(0);
            sectionNo=fhRiskDto.getSectionNo();
    
            exItemFlag=prpPdangerUnitDto.getFlag();
            // Only the first character of the unit flag is used. A unit whose flag starts with "0"
            // is skipped and nothing is written for it.
            if(exItemFlag.length()>0)
            exItemFlag=exItemFlag.substring(0,1);
            if (exItemFlag.equals("0"))
            return;
            fhSectionDto=(FhSectionDto)dbFhSection.findByPrimaryKey(treatyNo,sectionNo);
            dblQuotaShareRate=fhSectionDto.getReinsureRate();
            
            dblQuotaCommRate=fhTreatyDto.getCommRate();

            PrpPheadDto         prpPheadDto =new PrpPheadDto();
            DateTime            startDate   =new DateTime();
            DateTime            validDate   =new DateTime();
            DateTime            endDate     =new DateTime();
         
            prpPheadDto=(PrpPheadDto)dbPrpPhead.findByPrimaryKey(endorseNo);
            startDate=prpPmainDto.getStartDate();
            endDate=prpPmainDto.getEndDate();

		    validDate=prpPheadDto.getValidDate();
            // interDay is the span from policy start to the endorsement's valid date. insureDay
            // runs from the valid date to the policy end, plus one day. Their sum is the
            // denominator of the pro-rata split.
            int interDay=DateTime.intervalDay(startDate,0,validDate,0);
		    int insureDay=DateTime.intervalDay(validDate,0,endDate,0)+1;

            isFirstEndor = isFirstEndor(endorseNo,policyNo,dbManager);

            calculateBase=fhTreatyDto.getCalculateBase();
            //共保业务按合同的共保比例折算
            double coinsRate=1.0;
        	String coinsflag=prpPmainDto.getCoinsFlag();
			// A coinsurance flag of "0" means the full amount is used. A nonzero flag only scales
			// when the FhRisk flag is "1". In every other case coinsRate stays 1.0.
			if("0".equals(coinsflag))
				coinsRate=1.0;
			else if(fhRiskDto.getFlag().equals("1"))
				coinsRate=fhTreatyDto.getCoinsLimitRate()/100.0;

            //非比例计算基础时按超自留额分
            if(!calculateBase.equals("0")){
                if (logger.isDebugEnabled()) {
                    logger.debug("QuotaShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - " + validDate + " " + startDate + " " + endDate);
                }
                if (logger.isDebugEnabled()) {
                    logger.debug("QuotaShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - step1============================================" + interDay);
                }
                if (logger.isDebugEnabled()) {
                    logger.debug("QuotaShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - step2============================================" + insureDay);
                }
                // Nothing is left above retention, so the method returns before any row is
                // written.
                if (m_dblOverRetenLimitAmount==0)
                return;
                // The ceded limit is the treaty rate of what is left above retention, rounded to 2
                // decimals by formatting and then parsing. For example, 500000 over retention at
                // 40 gives 200000.
                dblQuotaReLimitAmount=Double.parseDouble(idecimalFormat.format((m_dblOverRetenLimitAmount*dblQuotaShareRate/100)));
                if (Str.round(dblBaseLimitAmount,2)==0)
                    dblQuotaShareRate=0;
                else
                    dblQuotaShareRate=dblQuotaReLimitAmount/dblBaseLimitAmount*100;

                if(isFirstEndor){   //如果是首次批单

                    // Only the first matching earlier trial row is used. If there are none, the
                    // empty DTO created above supplies its default premium.
                    strCondition=" policyNo ='"+escapeQuotes(prpPmainDto.getPolicyNo())+"' and dangerNo = "+prpPdangerUnitDto.getDangerNo() +" and ReinsMode ='231' and treatyno='"+escapeQuotes(treatyNo)+"'";
                    prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
                    Iterator prpCreinsTrialIter=prpCreinsTrialList.iterator();
                    if(prpCreinsTrialIter.hasNext())
                    {
                        prpCreinsTrialDto=(PrpCreinsTrialDto) prpCreinsTrialIter.next();
                    }

                    dblQuotaReAmount=dblBaseAmount*dblQuotaShareRate/100;              

                    dblOriginQuotaSharePremium=prpCreinsTrialDto.getPremium();
                    // Premium already ceded for the elapsed days, divided by the coinsurance rate.
                    // With an original premium of 1000, interDay 73 and insureDay 292, this gives
                    // 1000*73/365 = 200 when coinsRate is 1.0.
                    oneQuotaSharePremium=(dblOriginQuotaSharePremium*interDay/(insureDay+interDay))/coinsRate;
                    // Adds the ceded share of the new base premium, after removing the elapsed
                    // part of dangerUnitPrePremium. It uses the recomputed dblQuotaShareRate, so
                    // that rate must be settled before this line.
                    secondQuotaSharePremium=((dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblQuotaShareRate/100);
                
                    // For endorsement type "14", the premium already ceded is kept as it is and
                    // the pro-rata split above is not used.
                    if ("14".equals(prpPheadDto.getEndorType())){
                    dblQuotaRePremium = dblOriginQuotaSharePremium;               	          
                    }else{
                    dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium+secondQuotaSharePremium));
                    }

                }

                else if(!isFirstEndor){   //如果是第2，3。。。次批单


                    PrpPmainDto previousPmainDto =new PrpPmainDto();
                    Collection  previousEndorseNoList =new ArrayList();
                    DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
                    // Only the first entry returned is taken as the previous endorsement.
                    previousEndorseNoList= dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
                    Iterator endorseNoIter=previousEndorseNoList.iterator();
                    if(endorseNoIter.hasNext())
                    {
                        previousPmainDto=(PrpPmainDto) endorseNoIter.next();
                    }
                    strCondition=" endorseNo='"+ escapeQuotes(previousPmainDto.getEndorseNo()) +"' and dangerNo ="+prpPdangerUnitDto.getDangerNo() +" and ReinsMode ='231' and treatyno='"+escapeQuotes(treatyNo)+"'";
                    prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
                    Iterator prpPreinsTrialIter=prpPreinsTrialList.iterator();
                    if(prpPreinsTrialIter.hasNext())
                    {
                        prpPreinsTrialDto=(PrpPreinsTrialDto) prpPreinsTrialIter.next();
                    }

                    dblQuotaReAmount=dblBaseAmount*dblQuotaShareRate/100;              

                    dblOriginQuotaSharePremium=prpPreinsTrialDto.getPremium();
                    oneQuotaSharePremium=(dblOriginQuotaSharePremium*interDay/(insureDay+interDay))/coinsRate;
                    secondQuotaSharePremium=((dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblQuotaShareRate/100);
                
                    if ("14".equals(prpPheadDto.getEndorType())){
                    dblQuotaRePremium = dblOriginQuotaSharePremium;               	          
                    }else{
                    dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium+secondQuotaSharePremium));
                    }
                }
                // Later calls on this same instance see the reduced over-retention. This makes the
                // order in which treaties are processed affect the result.
                m_dblOverRetenLimitAmount=Double.parseDouble(idecimalFormat.format(m_dblOverRetenLimitAmount-dblQuotaReLimitAmount));
                m_dblOverRetenAmount=Double.parseDouble(idecimalFormat.format(m_dblOverRetenAmount-dblQuotaReAmount));
                m_dblOverRetenPremium=Double.parseDouble(idecimalFormat.format(m_dblOverRetenPremium-dblQuotaRePremium));   

                //如果自留额为0，自留比例为0则不再进行计算,分出分保标的责任范围内的全部保额
                m_dblRetenLimitAmount = m_dblRetenLimitAmount - 0;
                // Retention figures that are already zero stay at zero and never go negative from
                // this cession.
                if(m_dblRetenAmount != 0)
                m_dblRetenAmount=Double.parseDouble(idecimalFormat.format(m_dblRetenAmount-dblQuotaReAmount));
                if(m_dblRetenPremium != 0)
                m_dblRetenPremium = Double.parseDouble(idecimalFormat.format(m_dblRetenPremium-dblQuotaRePremium));
                if(m_dblRetenShare != 0)
                m_dblRetenShare=Double.parseDouble(idecimalFormatSix.format((m_dblRetenShare-dblQuotaShareRate)));
            }

            //先比例分
            else{
                // The treaty share cannot be larger than the retention share still left, which
                // starts at 100. In that case the method returns and writes nothing.
                if (dblQuotaShareRate>m_dblRetenShare)
                return;

                treatyCurrency=fhSectionDto.getCurrency();
                lowerLimitValue=fhSectionDto.getLowerLimitValue();
                limitValue=fhSectionDto.getLimitValue();

                if(!treatyCurrency.equals(currency))
                {
                    // The treaty limits are converted into the unit's currency at the rate for the
                    // policy start date, then rounded to 2 decimals.
                    exchRate=BLPubRateAction.getExchangeRate(dbManager,treatyCurrency,currency,prpPmainDto.getStartDate());
                    lowerLimitValue=Double.parseDouble(idecimalFormat.format((lowerLimitValue*exchRate)));
                    limitValue=Double.parseDouble(idecimalFormat.format((limitValue*exchRate)));
                }

                //判断保额是是否小于分入限额，-1为不限额
                if(lowerLimitValue>0.0)
                {
                    // A limit below the treaty's lower limit is not ceded. The lower limit is only
                    // checked when it is positive.
                    if(dblBaseLimitAmount<lowerLimitValue)
                    return;
                }
                double coinsLimitRate=fhTreatyDto.getCoinsLimitRate();
                String coinsFlag=prpPmainDto.getCoinsFlag();
                
                if (!"0".equals(coinsFlag))
				{
					// Coinsured policies scale the treaty limit by the coinsurance percentage. For
					// example, 1000000 at 60 gives 600000.
					limitValue=limitValue*coinsLimitRate/100;	
				}

                // When retention is larger than the treaty limit, the cession is capped at the
                // limit times the rate. Otherwise the rate is applied to the retention itself.
                if (m_dblRetenLimitAmount>limitValue)
                {	                
                    dblQuotaReLimitAmount=Double.parseDouble(idecimalFormat.format(limitValue*dblQuotaShareRate/100));
                    if (Str.round(dblBaseLimitAmount,2)==0)
                    dblQuotaShareRate=0;
                    else
                    dblQuotaShareRate=Double.parseDouble(idecimalFormatSix.format((dblQuotaReLimitAmount/dblBaseLimitAmount*100)));  

                }
                else
                {
                    dblQuotaReLimitAmount=Double.parseDouble(idecimalFormat.format(m_dblRetenLimitAmount*dblQuotaShareRate/100));
                }

                // The share is recomputed after either case, so the line just above it in the
                // capped case has no effect on the result.
                if (Str.round(dblBaseLimitAmount,2)==0)
                dblQuotaShareRate=0;
                else
                dblQuotaShareRate=Double.parseDouble(idecimalFormatSix.format((dblQuotaReLimitAmount/dblBaseLimitAmount*100)));           
        
                if(isFirstEndor){   //如果是首次批单

                    strCondition=" policyNo ='"+escapeQuotes(prpPmainDto.getPolicyNo())+"' and dangerNo = "+prpPdangerUnitDto.getDangerNo() +" and ReinsMode ='231' and treatyno='"+escapeQuotes(treatyNo)+"'";
                    prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
                    Iterator prpCreinsTrialIter=prpCreinsTrialList.iterator();
                    if(prpCreinsTrialIter.hasNext())
                    {
                        prpCreinsTrialDto=(PrpCreinsTrialDto) prpCreinsTrialIter.next();
                    }

                    dblQuotaReAmount=dblBaseAmount*dblQuotaShareRate/100;              

                    dblOriginQuotaSharePremium=prpCreinsTrialDto.getPremium();
                    // Same pro-rata split as in the surplus branch, but the coinsurance rate is
                    // not applied here.
                    oneQuotaSharePremium=(dblOriginQuotaSharePremium*interDay/(insureDay+interDay));
                    secondQuotaSharePremium=((dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblQuotaShareRate/100);
                
                    if ("14".equals(prpPheadDto.getEndorType())){
                    dblQuotaRePremium = dblOriginQuotaSharePremium;               	          
                    }else{
                    dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium+secondQuotaSharePremium));
                    }

                }

                else if(!isFirstEndor){   //如果是第2，3。。。次批单


                    PrpPmainDto previousPmainDto =new PrpPmainDto();
                    Collection  previousEndorseNoList =new ArrayList();
                    DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
                    previousEndorseNoList= dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
                    Iterator endorseNoIter=previousEndorseNoList.iterator();
                    if(endorseNoIter.hasNext())
                    {
                        previousPmainDto=(PrpPmainDto) endorseNoIter.next();
                    }
                    strCondition=" endorseNo='"+ escapeQuotes(previousPmainDto.getEndorseNo()) +"' and dangerNo ="+prpPdangerUnitDto.getDangerNo() +" and ReinsMode ='231' and treatyno='"+escapeQuotes(treatyNo)+"'";
                    prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
                    Iterator prpPreinsTrialIter=prpPreinsTrialList.iterator();
                    if(prpPreinsTrialIter.hasNext())
                    {
                        prpPreinsTrialDto=(PrpPreinsTrialDto) prpPreinsTrialIter.next();
                    }

                    dblQuotaReAmount=dblBaseAmount*dblQuotaShareRate/100;              

                    dblOriginQuotaSharePremium=prpPreinsTrialDto.getPremium();
                    oneQuotaSharePremium=(dblOriginQuotaSharePremium*interDay/(insureDay+interDay));
                    secondQuotaSharePremium=((dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblQuotaShareRate/100);
                
                    if ("14".equals(prpPheadDto.getEndorType())){
                    dblQuotaRePremium = dblOriginQuotaSharePremium;               	          
                    }else{
                    dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium+secondQuotaSharePremium));
                    }
                }
                     
                // The proportional branch takes the ceded amounts straight out of retention with
                // no rounding and no zero guard. Later treaties handled by this instance then
                // split what remains.
                m_dblRetenLimitAmount = m_dblRetenLimitAmount - dblQuotaReLimitAmount;
                m_dblRetenAmount = m_dblRetenAmount - dblQuotaReAmount;
                m_dblRetenPremium = m_dblRetenPremium - dblQuotaRePremium;
                m_dblRetenShare = m_dblRetenShare - dblQuotaShareRate;
            }        


  	 	
            // Commission is the ceded premium times the treaty rate, rounded to 2 decimals. For
            // example, 2000 at 25 gives 500.00.
            dblQuotaCommission = Double.parseDouble(idecimalFormat.format(dblQuotaRePremium*dblQuotaCommRate/100));
            prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
            prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
            prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
            // The serial numbers are post-incremented instance counters, so the first row gets 0
            // and each call on the same instance continues the sequence.
            prpPreinsShareDto.setSerialNo(serialNoShare++);
            // The reinsurance mode is "2" followed by the treaty type. The earlier lookups match
            // the literal mode '231'.
            prpPreinsShareDto.setReinsMode("2"+treatyType);
            prpPreinsShareDto.setTreatyNo(treatyNo);
            prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpPreinsShareDto.setSectionNo(sectionNo);
            prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblQuotaShareRate)));
            prpPreinsShareDto.setCurrency(currency);   
            prpPreinsShareDto.setAmount(dblQuotaReAmount);
            prpPreinsShareDto.setLimitAmount(dblQuotaReLimitAmount);
            prpPreinsShareDto.setPremium(dblQuotaRePremium);
            prpPreinsShareDto.setCommRate(dblQuotaCommRate);
            prpPreinsShareDto.setCommission(dblQuotaCommission);
            

            prpPreinsShareDto.setCurrencyFlag("0");
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFlag("00");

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
            prpPreinsTrialDto.setLimitamount(dblQuotaReLimitAmount);
            prpPreinsTrialDto.setPremium(dblQuotaRePremium);
            prpPreinsTrialDto.setCommission(dblQuotaCommission);
            
            prpPreinsTrialDto.setFlag("00");

            // The trial row is inserted before the share row, and both go through the same
            // dbManager.
            dbPrpPreinsTrial.insert(prpPreinsTrialDto);
            dbPrpPreinsShare.insert(prpPreinsShareDto);


            }
        }
    
}
