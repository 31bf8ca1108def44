package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptDangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Works out the surplus-treaty (reinsurance mode "2" + treaty type) share of one danger unit for
 * an endorsement, and writes one PrpPreinsTrial row and one PrpPreinsShare row. The m_ fields
 * carry the still-unplaced amount, premium and share between calls, so one instance must be used
 * for a single danger unit, in placement order.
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
	double m_dblOverRetenShare = 0.00;
	int serialNoShare = 0;
	int serialNotrial = 0;
	boolean isOverShareFlag = true;

	/**
	 * Doubles single quotes so that values can be pasted into the hand-built SQL conditions below.
	 * A null argument stays null, which then shows up in the SQL text as the word null.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Returns without writing anything when the retention is not positive, when the risk has no
	 * section for this treaty, or when the first character of the danger unit flag is "0". When
	 * the remaining amount already fits within the retention, it hands off to generateOverShareChg
	 * and returns.
	 */
	public void OverShare(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto,String treatyNo,String treatyType,DBManager dbManager)throws Exception
	{
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBFhExItemKind dbFhExItemKind = null;
		DBPrpPhead dbPrPhead = new DBPrpPhead(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
		
		   
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPheadDto prpPheadDto=new PrpPheadDto();
		PrpPreinsTrialDto prpPreinsTrialDto= new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();


		Collection prpCreinsTrialList = null;		
		Collection prpPreinsTrialList = null;
		FhTreatyDto fhTreatyDto = null;

		
		String strCondition = "";

	
		double lines = 0;
		int itemCount = 0;
		double dblOverReAmount = 0.00;
		double dblOverRePremium = 0.00;
		double dblOverShareRate = 0.00;
		double dblOverCommRate = 0.00;
		double dblOriginOverReAmount = 0.00;
		double dblOriginOverRePremium = 0.00;
		double dblOriginOverShareRate = 0.00;
		double dblOverCommission = 0.00;
		double retentionValue = 0.00;

		double dblBaseAmount = 0.00;
		double dblBasePremium = 0.00;
		double dblOverEndureValue = 0.00;
		double coinsLimitRate = 0.00;
		double partLimitRate = 0.00;
		double inLimitRate = 0.00;
		double limitValue = 0.00;
		
		double dblOverRetenAmount = 0.00;
		double dblOverRetenPremium = 0.00;
		double dblOverRetenShareRate = 0.00;
		double dblOriginOverRetenAmount = 0.00;
		double dblOriginOverRetenPremium = 0.00;
		double treatyRetentionValue = 0.00;

		double oneOverRetenPremium = 0.00;
		double secondOverRetenPremium = 0.00;
		
		double oneOverRePremium = 0.00;
		double secondOverRePremium = 0.00;
		
		double exchRate = 0.00;
		
		boolean isFirstEndor = false;
		
		String retCurrency = "";				
		String riskCode = "";
		String currency = "";
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String strUwYear = "";
		
		String treatyCurrency = "";
		
		DateTime startDate = new DateTime();
		DateTime validDate = new DateTime();
		DateTime endDate = new DateTime();
		ArrayList sectionList = new ArrayList();

		
		String endorseNo = prpPmainDto.getEndorseNo();
		String policyNo = prpPmainDto.getPolicyNo();
		prpPdangerUnitDto.getDangerNo();
		
		prpPheadDto = (PrpPheadDto)dbPrPhead.findByPrimaryKey(endorseNo);
		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();
		validDate = prpPheadDto.getValidDate();
		if (logger.isDebugEnabled()) {
			logger.debug("OverShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - " + (endDate+ "enddate========="));
		}
		if (logger.isDebugEnabled()) {
			logger.debug("OverShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - " + (validDate+ "enddate========="));
		}
		isFirstEndor = isFirstEndor(endorseNo,policyNo,dbManager);
		// interDay counts the days already run before the endorsement takes effect, and insureDay
		// counts the days left, both ends included. Their sum is the divisor in the time split
		// used below, so a zero sum divides by zero.
		int interDay = DateTime.intervalDay(startDate,0,validDate,0);
		int insureDay = DateTime.intervalDay(validDate,0,endDate,0)+1;
		
		// strUwYear is always empty at this point, so the underwriting year is always the first
		// four characters of the start date.
		if((strUwYear == null) || (strUwYear.equals(""))){
			strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);
		}
		
			currency = prpPdangerUnitDto.getCurrency();
			// The base figures are the endorsed totals, original plus change. The base premium is
			// net of both the original and the changed discount fee.
			dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
			dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium()- prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
			retCurrency = prpPdangerUnitDto.getRetCurrency();
			retentionValue = prpPdangerUnitDto.getRetentionValue();
			
			// The retention is stated in retCurrency. It is converted to the unit's currency and
			// rounded to two decimals, so that every comparison below uses one currency.
			if(!retCurrency.equals(currency)){
				exchRate = BLPubRateAction.getExchangeRate(dbManager,retCurrency,currency,prpPmainDto.getStartDate());
				retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue*exchRate));
			}
			
			dblOverRetenAmount = retentionValue;
			if(retentionValue <= 0){
				return;
			}
			
			fhTreatyDto = (FhTreatyDto)dbFhTreaty.findByPrimaryKey(treatyNo);			
			riskCode = prpPdangerUnitDto.getRiskCode();
			itemKind = (String)prpPdangerUnitDto.getItemKind();
			// For a ZHflag of "1", the treaty risk lookup uses the dummy risk code in place of the
			// real one.
			if(prpPdangerUnitDto.getZHflag().equals("1")){
				riskCode = (String)prpPdangerUnitDto.getDumriskcode();
			}
			
			dblOverCommRate = fhTreatyDto.getCommRate();			
			dbFhExItemKind = new DBFhExItemKind(dbManager);
				 
			String businessType = prpPdangerUnitDto.getBusinessType();
			sectionNo = "";
			sectionList = new ArrayList();
			// Business type "99" acts as a wildcard row. When several rows match, only the first
			// one returned is used.
			strCondition = "treatyNo ='"+escapeSql(treatyNo)+"' and RiskCode = '"+escapeSql(riskCode)+"' and (businesstype = '"+escapeSql(businessType)+"' or businesstype = '99' )";
			sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);

			if(sectionList.size()>0){
				fhRiskDto = (FhRiskDto)sectionList.get(0);
				sectionNo = fhRiskDto.getSectionNo();
				
				exItemFlag = prpPdangerUnitDto.getFlag();
				if(exItemFlag.length()>0){
					exItemFlag = exItemFlag.substring(0,1);
				}
				
				if(exItemFlag.equals("0")){
					return;
				}
				
				fhSectionDto = (FhSectionDto)dbFhSection.findByPrimaryKey(treatyNo,sectionNo);
				// treatyCurrency starts empty, so it is always taken from the section.
				if((treatyCurrency == null) || (treatyCurrency.equals(""))){
					treatyCurrency = fhSectionDto.getCurrency();
				}
				limitValue = fhSectionDto.getLimitValue();
				lines = fhSectionDto.getLines();
				
				if(!treatyCurrency.equals(currency)){
					exchRate = BLPubRateAction.getExchangeRate(dbManager,treatyCurrency,currency,prpPmainDto.getStartDate());
					limitValue = Double.parseDouble(idecimalFormat.format(limitValue*exchRate));
					treatyRetentionValue = Double.parseDouble(idecimalFormat.format(treatyRetentionValue*exchRate));
				}
						


				// Nothing is ceded to surplus when the remaining amount fits within the retention.
				// All that is left becomes over-retention, and the running balances are cleared.
				if(m_dblRetenAmount <= retentionValue){	
					m_dblOverRetenAmount = m_dblRetenAmount;
					m_dblOverRetenPremium = m_dblRetenPremium;
					m_dblOverRetenShare = m_dblRetenShare;	
					m_dblRetenAmount = 0;
					m_dblRetenPremium = 0;
					m_dblRetenShare = 0;

					generateOverShareChg(prpPmainDto, prpPdangerUnitDto,dbManager);
					return;
				}					

				isOverShareFlag = true;

				String coinsFlag = "";
				String shareHolderFlag = "";
				String businessFlag = "";
				coinsFlag = prpPmainDto.getCoinsFlag();
				shareHolderFlag = prpPmainDto.getShareHolderFlag();	
				businessFlag = prpPmainDto.getBusinessFlag();
				partLimitRate = fhTreatyDto.getPartLimitRate();
				coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
				inLimitRate = fhTreatyDto.getInLimitRate();
				
				
				
				// The surplus capacity is the retention times the number of lines. For example, a
				// retention of 1,000,000.00 at 4 lines gives 4,000,000.00.
				dblOverReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * lines));
				
				

					// Shareholder business is cut back to the treaty's partLimitRate percent.
					// Inward business (businessFlag "1") is then cut back again by inLimitRate
					// percent, so both cuts can apply.
					if(shareHolderFlag.equals("1")){
						dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount*partLimitRate/100));
						limitValue = Double.parseDouble(idecimalFormat.format(limitValue*partLimitRate/100));
						if(coinsFlag.equals("2")){
							
						}					
					}
					else if(!coinsFlag.equals("2")){
						
						
					}
		


					if(prpPmainDto.getBusinessFlag().equals("1")){
						
						dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount*inLimitRate/100));
						limitValue = Double.parseDouble(idecimalFormat.format(limitValue*inLimitRate/100));
					}
					
					
				
				// The cession is capped at whatever remains above the retention. For example, a
				// remaining amount of 3,000,000 with a retention of 1,000,000 caps the cession at
				// 2,000,000.
				if (dblOverReAmount > (m_dblRetenAmount - retentionValue)) {
					dblOverReAmount = m_dblRetenAmount - retentionValue;					
				}
				
				double acceptanceAmount = 0.00;
				String rationType = "";
				FeoAcceptDangerUnitDto feoAcceptDangerUnitDto = null;
				boolean acceptFlag = false;
				// For acceptance flags "11" and "10", an extra accepted amount from
				// FeoAcceptDangerUnit is added on top of the cap. The added amount can therefore
				// take the cession beyond the remaining amount.
				if("11".equals(prpPdangerUnitDto.getAcceptanceFlag()) || "10".equals(prpPdangerUnitDto.getAcceptanceFlag())){
					DBFeoAcceptDangerUnit dbFeoAcceptDangerUnit = new DBFeoAcceptDangerUnit(dbManager);
					feoAcceptDangerUnitDto = (FeoAcceptDangerUnitDto)dbFeoAcceptDangerUnit.findByPrimaryKey("E",prpPdangerUnitDto.getEndorseNo(),prpPdangerUnitDto.getDangerNo(),treatyNo);
					if(feoAcceptDangerUnitDto!=null){
						acceptFlag = true;
						acceptanceAmount = feoAcceptDangerUnitDto.getAcceptanceAmount();
						dblOverReAmount = dblOverReAmount + acceptanceAmount;
						rationType = feoAcceptDangerUnitDto.getRationType();
					}
				}				
				 
				
				// The share is a percentage of the base amount, so a zero base amount gives an
				// infinite or NaN share. For example, 2,000,000 ceded out of 5,000,000 gives 40.
				dblOverShareRate = dblOverReAmount / dblBaseAmount * 100.00;
				
				// A co-insured policy whose treaty risk flag is "1" divides the earned part of the
				// previous premium by coinsLimitRate/100.
				double coinsRate = 1.00;
				String coinsflag = prpPmainDto.getCoinsFlag();
				if(!"0".equals(coinsflag)){
					if(fhRiskDto.getFlag().equals("1")){
						coinsRate = fhTreatyDto.getCoinsLimitRate()/100.00;
					}
				}
				// The previous cession comes from the policy-level 221 trial on the first
				// endorsement, and from the trial of the previous endorsement otherwise. If no row
				// is found, the empty DTO created above supplies the original figures.
				if(isFirstEndor)
				{
					strCondition = " policyNo ='"+escapeSql(prpPmainDto.getPolicyNo())
					    +"' and dangerNo = " + prpPdangerUnitDto.getDangerNo()+" and ReinsMode ='221'";
					prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
					Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
					if(prpCreinsTrialIter.hasNext())
					{
						prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialIter.next();
					}
					dblOriginOverReAmount = prpCreinsTrialDto.getAmount();
					dblOriginOverRePremium = prpCreinsTrialDto.getPremium();
					// The premium is the earned part of the previous cession plus the new share of
					// the premium not yet earned. For example, with interDay 100 and insureDay
					// 265, 100/365 of the old premium is kept. dangerUnitPrePremium is only ever 0
					// in this class.
					oneOverRePremium = dblOriginOverRePremium*interDay/(insureDay+interDay)/coinsRate;
					secondOverRePremium = (dblBasePremium - dangerUnitPrePremium*interDay/(insureDay+interDay))*dblOverShareRate/100;
					
					// Endorsement type "14" keeps the previous ceded premium unchanged.
					if("14".equals(prpPheadDto.getEndorType())){
						dblOverRePremium = dblOriginOverRePremium;
					}else{
						dblOverRePremium = Double.parseDouble(idecimalFormat.format(oneOverRePremium+ secondOverRePremium));
					}
				}
				else if(!isFirstEndor)
				{
					PrpPmainDto previousPmainDto = new PrpPmainDto();
					Collection previousEndorseNoList = new ArrayList();
					DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
					previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
					Iterator endorseNoIter =previousEndorseNoList.iterator();
					if(endorseNoIter.hasNext())
					{
						previousPmainDto = (PrpPmainDto)endorseNoIter.next();
					}
					
					strCondition = " endorseNo ='"+escapeSql(previousPmainDto.getEndorseNo())
					    +"' and dangerNo = " + prpPdangerUnitDto.getDangerNo()+" and ReinsMode ='221'";
					prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
					Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
					if(prpPreinsTrialIter.hasNext())
					{
						prpPreinsTrialDto = (PrpPreinsTrialDto)prpPreinsTrialIter.next();
					}
					dblOriginOverReAmount = prpPreinsTrialDto.getAmount();
					dblOriginOverRePremium = prpPreinsTrialDto.getPremium();
					oneOverRePremium = dblOriginOverRePremium*interDay/(insureDay+interDay)/coinsRate;
					secondOverRePremium = (dblBasePremium - dangerUnitPrePremium*interDay/(insureDay+interDay))*dblOverShareRate/100;
					
					
					if("14".equals(prpPheadDto.getEndorType())){
						dblOverRePremium = dblOriginOverRePremium;
					}else{
						dblOverRePremium = Double.parseDouble(idecimalFormat.format(oneOverRePremium+ secondOverRePremium));
					}
				}
				dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium* dblOverCommRate / 100.00));
				// The local over-retention values are never changed from 0 in this method, so
				// these fields are reset to 0.
				m_dblOverRetenAmount = dblOverRetenAmount;
				m_dblOverRetenPremium = dblOverRetenPremium;
				m_dblOverRetenShare = dblOverRetenShareRate;								
				
				
							prpPreinsShareDto = new PrpPreinsShareDto();
							prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
							prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
							prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
							// The serial numbers are per-instance counters. The share and trial
							// counters advance together, one for each row written.
							prpPreinsShareDto.setSerialNo(serialNoShare++);
							prpPreinsShareDto.setReinsMode("2"+treatyType);
							prpPreinsShareDto.setTreatyNo(treatyNo);
							prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
							prpPreinsShareDto.setSectionNo(sectionNo);
							prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblOverShareRate)));
							prpPreinsShareDto.setCurrency(currency);
							prpPreinsShareDto.setAmount(dblOverReAmount);
							prpPreinsShareDto.setPremium(dblOverRePremium);
							prpPreinsShareDto.setCommRate(dblOverCommRate);
							prpPreinsShareDto.setCommission(dblOverCommission);
							prpPreinsShareDto.setCurrencyFlag("0");
							prpPreinsShareDto.setRemarks("");	
							prpPreinsShareDto.setAcceptanceAmount(acceptanceAmount);
							// Row flag values: "00" means no acceptance record, "11" means the
							// ration type is "L", and "10" means any other ration type.
							if(!acceptFlag)
							{
								prpPreinsShareDto.setFlag("00");
							}
							else if(rationType.equals("L"))
							{
								prpPreinsShareDto.setFlag("11");
							}
							else
							{
								prpPreinsShareDto.setFlag("10");
							}
		
							prpPreinsTrialDto = new PrpPreinsTrialDto();
							prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
							prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
							prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
							prpPreinsTrialDto.setSerialNo(serialNotrial++);
							prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
							prpPreinsTrialDto.setReinsMode("2"+treatyType);	
							prpPreinsTrialDto.setTreatyNo(treatyNo);					
							prpPreinsTrialDto.setSectionNo(sectionNo);
							prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblOverShareRate)));					
							prpPreinsTrialDto.setCurrency(currency);
							prpPreinsTrialDto.setAmount(dblOverReAmount);
							prpPreinsTrialDto.setPremium(dblOverRePremium);
							prpPreinsTrialDto.setCommission(dblOverCommission);
							prpPreinsTrialDto.setAcceptanceAmount(acceptanceAmount);
							if(!acceptFlag)
							{
								prpPreinsTrialDto.setFlag("00");
							}
							else if(rationType.equals("L"))
							{
								prpPreinsTrialDto.setFlag("11");
							}
							else
							{
								prpPreinsTrialDto.setFlag("10");
							}						
							
												
							dbPrpPreinsTrial.insert(prpPreinsTrialDto);
							dbPrpPreinsShare.insert(prpPreinsShareDto);
							
							// Takes this cession off the running balances, rounded to six
							// decimals, so that the next treaty layer works on what is left.
							m_dblRetenAmount = Double.parseDouble(idecimalFormatSix.format(m_dblRetenAmount - dblOverReAmount - dblOverRetenAmount));
							m_dblRetenPremium = Double.parseDouble(idecimalFormatSix.format(m_dblRetenPremium - dblOverRePremium -dblOverRetenPremium));
							m_dblRetenShare = Double.parseDouble(idecimalFormatSix.format(m_dblRetenShare - dblOverShareRate - dblOverRetenShareRate));
		
					}				
			return;
		}
	}
