package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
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

// Computes treaty retention trials for endorsements and writes the resulting trial and share records.
public class BLReinsPTrialAction {
	
	
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
	
	 
	double m_dblRetenPremium = 0; //自留保费
	double m_dblRetenShare = 100; //自留比例
	
	double dangerUnitPrePremium = 0;
	double m_dblOverRetenAmount = 0;
	double m_dblOverRetenPremium = 0;
	
	int serialNoShare = 0;
	int serialNotrial = 0; 
	public void treatyRetention(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager) throws Exception{
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
		
		//实例化DTO
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
		PrpPheadDto prpPheadDto = new PrpPheadDto();
		FhTreatyDto fhTreatyDto = null;
		
		//实例化list
		Collection prpCreinsTrialList = new ArrayList();
		Collection prpPreinsTrialList = new ArrayList();
		String strCondition = "";
		String strUwYear = "";
		
		String treatyNo="";
		String treatyType ="";
		String currency = "";
		String endorseNo ="";
		String policyNo ="";
		ArrayList result = new ArrayList();
		double dblOriginRetenPremium = 0;	//原保单自留保费
		
		double dblTreatyRetenAmount = 0;
		double dblTreatyRetenPremium = 0;
		double dblTreatyRetenShare = 0;
		
		double oneRetenPremium = 0;
		double secondRetenPremium = 0;
		double dblBaseAmount = 0;	//剩余风险保额
		double dblBasePremium =0;	//剩余风险保费
		
		boolean isFirstEndorse = false;//判断该保单是否为保单批单层面首次做的批单
		
		DateTime startDate = new DateTime();
		DateTime validDate = new DateTime();
		DateTime endDate = new DateTime();
		
		endorseNo = prpPmainDto.getEndorseNo();		
		prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
		

		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();			
		validDate = prpPheadDto.getValidDate();

		int interDay = 0;
		int insureDay = 0;
		// interDay counts the days from policy start to the endorsement's valid date. insureDay
		// counts from the valid date to the end, both ends included, so the two together span the
		// whole term and serve as the proration denominator.
		interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
		insureDay = DateTime.intervalDay(validDate, 0, endDate, 0)+1;
		
		// The underwriting year is the first four characters of the start date's string form.
		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		currency = prpPdangerUnitDto.getCurrency();
		
		dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();	
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium() - prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
		
		// Amount and premium start from instance fields that are set outside this method before it
		// is called.
		dblTreatyRetenAmount = m_dblOverRetenAmount;
		dblTreatyRetenPremium = m_dblOverRetenPremium;
		
		// Rounding to cents treats a near-zero base amount as zero, so the share is 0 instead of a
		// division by an almost-empty amount.
		if(Str.round(dblBaseAmount,2) == 0){
			dblTreatyRetenShare = 0;  
		}else{
			dblTreatyRetenShare = dblTreatyRetenAmount / dblBaseAmount * 100;
		}
		
		//按dangerUnitCode来存分出数据,如果分出保险额=0则不生成申请记录   	
		if(dblTreatyRetenAmount==0){
			return;
		}
		

		prpPreinsTrialDto=new PrpPreinsTrialDto();
		prpPreinsShareDto=new PrpPreinsShareDto();
		
		
		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		//查询变更时间所在的临分合约
		if (!new BLReinsAction().ifTreatyValid(strUwYear,dbManager)){
			strUwYear=String.valueOf(DateTime.current().getYear());
		}
		strCondition = " TreatyType = '" + "81"	+ "' AND stateFlag = '4' "	+" and  SYLARIX_to_date('"+startDate+"'"+",'yyyy-mm-dd') >=startdate "
						+ "and SYLARIX_to_date('"+startDate+"'"+",'yyyy-mm-dd')"+"<= enddate ";
						
		result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
		// If no active treaty of type 81 covers the start date, nothing is written. Only the first
		// match is used.
		if(result.size()>0){
			fhTreatyDto = (FhTreatyDto) result.get(0);
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();
			
			// The previous figure comes from the policy-level trial on a first endorsement, and
			// from the trial of the preceding endorsement otherwise.
			isFirstEndorse=isFirstEndor(endorseNo, policyNo,dbManager);
			if(isFirstEndorse){
				strCondition = " policyNo ='" + quoteLiteral(prpPmainDto.getPolicyNo()) + "' and dangerNo = "+ prpPdangerUnitDto.getDangerNo() + " and ReinsMode ='181'" ;
				prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
				Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
				// Only the first matching row is used. If none matches, the empty DTO created
				// above is read instead.
				if(prpCreinsTrialIter.hasNext()){
					prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialIter.next();
				}
				
				dblOriginRetenPremium = prpCreinsTrialDto.getPremium();	//获取原共保自留保费
				// The earlier retained premium is prorated by elapsed days. With 300 retained,
				// interDay 10 and insureDay 20, the elapsed share is 300 * 10 / 30 = 100.
				oneRetenPremium = dblOriginRetenPremium * interDay /(insureDay+interDay);//原保险期间对应的原自留保费
				// Only the premium not yet earned is ceded at the treaty share. With base 600,
				// prior premium 300, 10 of 30 days elapsed and a 20% share, this gives (600 - 100)
				// * 0.20 = 100.
				secondRetenPremium = (dblBasePremium - dangerUnitPrePremium * interDay /(insureDay+interDay)) * dblTreatyRetenShare /100; //第2次分保分出的保费
				//批改为14项目退保时取初始保单的值，即fac自留保费一致；除退保以外的其他批改为剩余保费。
				if("14".equals(prpPheadDto.getEndorType())){
					dblTreatyRetenPremium = dblOriginRetenPremium;
				}else{
					dblTreatyRetenPremium =Double.parseDouble(idecimalFormat.format(oneRetenPremium+secondRetenPremium));
				}
			}else if(!isFirstEndorse){
				PrpPmainDto previousPmainDto = new PrpPmainDto();
				Collection previousEndorseNoList = new ArrayList();
				DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();					
				previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager); //返回endorseNo当前批改
																												//运算后的上一次批改
				Iterator endorseNoIter = previousEndorseNoList.iterator();				
				// Only the first previous endorsement returned is used. With none,
				// previousPmainDto stays newly constructed.
				if(endorseNoIter.hasNext()){
					previousPmainDto = (PrpPmainDto) endorseNoIter.next();
				}

				strCondition = " endorseNo='"+quoteLiteral(previousPmainDto.getEndorseNo())+"' and dangerNo =" + prpPdangerUnitDto.getDangerNo() +" and ReinsMode ='181'" ;
				prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
				Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
				if(prpPreinsTrialIter.hasNext()){
					prpPreinsTrialDto = (PrpPreinsTrialDto)prpPreinsTrialIter.next();
				}
				
				dblOriginRetenPremium = prpPreinsTrialDto.getPremium();	//获取上一次批改自留保费 
				oneRetenPremium = dblOriginRetenPremium * interDay /(insureDay+interDay);//剩余自留保费=上一次批改自留保费*日分摊率
				secondRetenPremium = (dblBasePremium - dangerUnitPrePremium * interDay /(insureDay+interDay)) * dblTreatyRetenShare /100; //计算本次批单的分保保费
				//批改为14项目退保时取初始保单的值，即fac自留保费一致；除退保以外的其他批改为剩余保费。
				if("14".equals(prpPheadDto.getEndorType())){
					dblTreatyRetenPremium = dblOriginRetenPremium;
				}else{
					dblTreatyRetenPremium =Double.parseDouble(idecimalFormat.format(oneRetenPremium + secondRetenPremium)); //本次批改总分出保费
				}
			}
			// These running totals shrink by each treaty portion over repeated calls on the same
			// instance. A value already at zero is left unchanged.
			if(m_dblRetenPremium!=0){
				m_dblRetenPremium = Double.parseDouble(idecimalFormat.format(m_dblRetenPremium-dblTreatyRetenPremium));
			}
			if(m_dblRetenShare!=0){
				m_dblRetenShare = Double.parseDouble(idecimalFormat.format(m_dblRetenShare-dblTreatyRetenShare));
			}

			prpPreinsTrialDto.setEndorseNo(endorseNo);
			prpPreinsTrialDto.setPolicyNo(policyNo);
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			// The serial counters are instance fields. They keep counting across calls, so one
			// instance numbers all records of a run in sequence.
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			// The mode is built by string concatenation: "1" plus type "81" gives "181", the value
			// the lookups above filter on.
			prpPreinsTrialDto.setReinsMode(1+treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo("");
			// The share is stored with six decimals, while the premium was rounded to two.
			prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblTreatyRetenShare)));
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblTreatyRetenAmount);
			prpPreinsTrialDto.setPremium(dblTreatyRetenPremium);
			prpPreinsTrialDto.setCommission(0);
			prpPreinsTrialDto.setFlag("00");
			
			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setPolicyNo(policyNo);
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			prpPreinsShareDto.setReinsMode(1+treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo("");
			prpPreinsShareDto.setReinsType("");
			prpPreinsShareDto.setReinsCode("");
			prpPreinsShareDto.setReinsName("");
			prpPreinsShareDto.setFReinsCode("");
			prpPreinsShareDto.setFReinsName("");
			
			prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblTreatyRetenShare)));
			prpPreinsShareDto.setCurrency(currency);
			prpPreinsShareDto.setAmount(dblTreatyRetenAmount);
			prpPreinsShareDto.setPremium(dblTreatyRetenPremium);
			prpPreinsShareDto.setCommRate(0);
			prpPreinsShareDto.setCommission(0);
			prpPreinsShareDto.setCurrencyFlag("0");
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");

			// The trial is inserted before the share. Both go through the same dbManager, so they
			// share its transaction.
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			dbPrpPreinsShare.insert(prpPreinsShareDto);
		}		
	}

	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal. Null is returned
	 * as null.
	 */
	private static String quoteLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

}
