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

/**
 * Works out the share ceded under one quota-share treaty for one danger unit and writes it out.
 * State lives in instance fields, so one instance must be reused across the treaties of a danger
 * unit, in order. The retention and over-retention fields have to be filled in before the first
 * call.
 */
public class BLReinsDutyPTrialMuchAction{
	private static final Log logger = LogFactory.getLog(BLReinsDutyPTrialAction.class);

	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	/**
	 * Retention figures come from earlier processing. The quota-share step reads them and takes
	 * away what each treaty cedes.
	 */
	double m_dblRetenLimitAmount=0;  		// 自留限额保额	
	double m_dblRetenAmount=0;				// 自留额保额	
	double m_dblRetenPremium=0;				// 自留额保费
	double m_dblRetenShare=100;				// 自留额比例 
	double dangerUnitPrePremium =0; 		//保单险别话费	

	double m_dblOverRetenLimitAmount=0;		// 溢额1保额	
	double m_dblOverRetenAmount=0;			// 溢额1保额
	double m_dblOverRetenPremium=0;			// 溢额1保费	
	double m_dblOverRetenShare=0;			// 溢额1比例

	int serialNoShare=0;					// 险别临分份数序号  暂时放到这里的类级变量   应该移到初始化
	int serialNotrial=0;					// 险别临分表序号	
											// 以下为多少准合同变量
	boolean firstEnterQuotaShare=true;  	// 是否第多少准合同
	double m_dblMuchOverRetenLimitAmount=0;	// 第多少准合同保额	
	double m_dblMuchOverRetenAmount=0;		// 第多少准合同保额	
	double m_dblMuchOverRetenPremium=0;		// 第多少准合同保费	
	double m_dblMuchOverRetenShare=100;		// 第多少准合同比例	
	double m_dblMuchRetenLimitAmount=0;		// 被第多少准合同处理完后的自留额保额	
	double m_dblMuchRetenAmount=0;			// 被第多少准合同处理完后的自留额保额	
	double m_dblMuchRetenPremium=0;			// 被第多少准合同处理完后的自留额保费	
	double m_dblMuchRetenShare=100;			// 被第多少准合同处理完后的自留额比例	
	
	//总摊回保险分出参数
    double m_dblAppendRetentionLimitAmount = 0;//自留额
    double m_dblAppendRetentionAmount = 0;
    double m_dblAppendRetentionPremium = 0;
    double m_dblAppendRetentionShare = 0;
	
	/**
	 * 第多少准合同摊回分出计算
	 * @param prpPmainDto
	 * @param prpPdangerUnitDto
	 * @param treatyNo
	 * @param treatyType
	 * @param dbManager
	 */
	public void QuotaShare(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager); 
		DBFhRisk dbFhRisk= new DBFhRisk(dbManager);	 
		DBFhSection dbFhSection = new DBFhSection(dbManager);   
		DBPrpPhead dbPrpPhead=new DBPrpPhead(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);	
		FhRiskDto fhRiskDto=null;//险别条款信息Dto
		FhSectionDto fhSectionDto=null;//合同分章信息Dto
		PrpPreinsTrialDto prpPreinsTrialDto= new PrpPreinsTrialDto();//临时合同分入(险别)Dto
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();//临时合同分入(分摊)Dto
		FhTreatyDto fhTreatyDto = null;//合同条款信息Dto
		PrpCreinsTrialDto prpCreinsTrialDto=new PrpCreinsTrialDto();//共保结构Dto
		Collection prpCreinsTrialList=null;//共保结构List
		Collection prpPreinsTrialList=null;//临时合同分入(险别)List		

		String strCondition = "";
		double dblQuotaReLimitAmount = 0;//第多少准合同摊回分出保额
		double dblQuotaReAmount = 0;//第多少准合同摊回分出保额
		double dblQuotaRePremium = 0;//第多少准合同摊回分出保费	
		double dblQuotaShareRate = 0;//第多少准合同比例		
		double dblQuotaCommRate = 0;//第多少准合同手续费比例	
		double dblQuotaCommission = 0;//第多少准合同佣金

		double oneQuotaSharePremium = 0;	//第一部分保费
		double secondQuotaSharePremium = 0;	//第二部分保费
		double dblOriginQuotaSharePremium = 0;
		double dblBaseLimitAmount = 0;//分出保额基数
		double dblBaseAmount = 0;//分出保额基数
		double dblBasePremium = 0;//分出保费基数
		double lowerLimitValue = 0;//第多少准合同分出下限值
		double limitValue = 0;//第多少准合同分出上限值
		double exchRate = 0;//第多少准合同币种与险别币种应用汇率
		int itemCount = 0;//第多少准合同条件数目	
		String itemKind = "";// 险别种类		
		String exItemFlag="";		
		String sectionNo = "";//第多少准合同合同分章号	
		String treatyCurrency = "";//第多少准合同合同币种
		String calculateBase = "";//合同计算基础	
		String riskCode = "";	
		String currency = "";
		String endorseNo="";
		String policyNo = "";
		boolean isFirstEndor=false;
		
		currency = prpPdangerUnitDto.getCurrency();//币种	
		endorseNo = prpPdangerUnitDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		
		// The bases are the original values plus the endorsement changes. Premium is also net of
		// both discount fees. For example, premium 1000 + change 200 - disFee 50 - chgDisFee 10
		// gives 1140.
		dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount();
		dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium()-prpPdangerUnitDto.getDisFee()-prpPdangerUnitDto.getChgDisFee();

		fhTreatyDto =dbFhTreaty.findByPrimaryKey(treatyNo);
		
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		new DBFhExItemKind(dbManager); // 附加险信息
		
		
		
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + quote(treatyNo)
					+ "' and RiskCode = '" + quote(riskCode)
					+ "'";
			// With no FhRisk row for this treaty and risk code, the method does nothing and writes
			// no rows.
			sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);  
			if (sectionList.size() > 0) {
				fhRiskDto = (FhRiskDto)sectionList.get(0);
				sectionNo=fhRiskDto.getSectionNo();  
				exItemFlag=prpPdangerUnitDto.getFlag();
				// Only the first character of the danger unit flag counts. A leading "0" means the
				// unit is skipped before anything is read or written.
				if (exItemFlag.length() > 0) {
					exItemFlag = exItemFlag.substring(0, 1);
				}
				if (exItemFlag.equals("0")) return;
				fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo,sectionNo);		
				dblQuotaShareRate = fhSectionDto.getReinsureRate();//第多少准合同比例
				dblQuotaCommRate = fhTreatyDto.getCommRate();//第多少准合同比例分出手续费
				//保费分摊计算，险别的保费减去degreecoif*prempre
				PrpPheadDto prpPheadDto =new PrpPheadDto();
				DateTime startDate = new DateTime();
				DateTime validDate = new DateTime();
				DateTime endDate = new DateTime();
				prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
				startDate = prpPmainDto.getStartDate();
				endDate = prpPmainDto.getEndDate();			
				validDate = prpPheadDto.getValidDate();
				// interDay is the number of days from policy start to the endorsement's valid
				// date. insureDay counts the remaining days from the valid date to the end,
				// inclusive. interDay/(insureDay+interDay) is the fraction already passed. For
				// example, 90 and 276 give 90/366.
				int interDay = DateTime.intervalDay(startDate, 0, validDate,0);//批单生效日期和保单起保日期的间隔天数
				int insureDay = DateTime.intervalDay(validDate, 0, endDate,0)+1;//批单到止日期和保单生效日期的间隔天数	
				//判断是否为批改首次输入
				isFirstEndor=isFirstEndor(endorseNo,policyNo,dbManager);
				
				calculateBase = fhTreatyDto.getCalculateBase();
				// 合同的备注中写临分按比例的备注
				double coinsRate =1;    //共保比例
				String coinsflag = prpPmainDto.getCoinsFlag();
				if(!"0".equals(coinsflag))
				{
					if(fhRiskDto.getFlag().equals("1")){
						coinsRate =fhTreatyDto.getCoinsLimitRate()/100; 
					}else{
					    coinsRate =1;
					}
			}
			// "0" means the treaty works on the base amounts. Any other value means it works on
			// the amount already ceded as over-retention.
			if (calculateBase.equals("0")) {
				//第多少准合同的计算基础是“基数”
				if (dblQuotaShareRate > m_dblRetenShare) return;
				treatyCurrency = fhSectionDto.getCurrency();
				lowerLimitValue = fhSectionDto.getLowerLimitValue();
				limitValue = fhSectionDto.getLimitValue();			
				// 按合同分章币种计算下限值和上限值
				if (!treatyCurrency.equals(currency)) {
					exchRate = BLPubRateAction.getExchangeRate(dbManager,	treatyCurrency, currency, prpPmainDto.getStartDate());
					lowerLimitValue = Double.parseDouble(
										idecimalFormat.format(lowerLimitValue * exchRate));
					limitValue = Double.parseDouble(
										idecimalFormat.format(limitValue * exchRate));
				}
						// 如果存在本条件下限限值，且分出保额基数小于下限值，直接返回
				if (lowerLimitValue > 0) {
					if (dblBaseLimitAmount < lowerLimitValue) return;
				}
				// 考虑共保比例
				// 按分入比例将上限保额调整
				double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
				String coinsFlag = prpPmainDto.getCoinsFlag();
				// On coinsured policies only the company's part of the upper limit applies. For
				// example, a limit of 1,000,000 at 60 gives 600,000.
				if(!"0".equals(coinsFlag)){
					limitValue = limitValue * coinsLimitRate / 100;
				}
				
				// The ceded limit amount is capped by the treaty limit. For example, a limit of
				// 1,000,000 at rate 40 cedes 400,000. On a base of 2,000,000 that gives a share of
				// 20.000000.
				if (m_dblRetenLimitAmount > limitValue) {
					dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat.format(limitValue*dblQuotaShareRate/100));
					if (Str.round(dblBaseLimitAmount, 2) == 0) {
						dblQuotaShareRate = 0;
					} else {
						dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format(
								dblQuotaReLimitAmount / dblBaseLimitAmount * 100));
					}
				} else {
					dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat.format(
														m_dblRetenLimitAmount * dblQuotaShareRate / 100));
				}
				
				// The share is always restated as ceded limit over base limit, to 6 decimals. A
				// base that rounds to 0 gives a share of 0 so there is no division by zero.
				if (Str.round(dblBaseLimitAmount, 2) == 0) {
					dblQuotaShareRate = 0;
				} else {
					dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format(
														dblQuotaReLimitAmount / dblBaseLimitAmount * 100));
				}

				// On the first endorsement, the earlier ceded premium comes from the policy-level
				// trial row for this treaty (ReinsMode '231'). Otherwise it comes from the same
				// row of the previous endorsement. If no row is found, the newly created DTO is
				// used as is.
				if(isFirstEndor){
					strCondition = " policyNo ='"
		                  + quote(prpPmainDto.getPolicyNo())
		                  + "' and dangerNo = "
		                  + prpPdangerUnitDto.getDangerNo()
		                  + " and ReinsMode ='231' and treatyno='" + quote(treatyNo) + "'";
					prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
					Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
		            if (prpCreinsTrialIter.hasNext()) {
		                prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialIter.next();
		            }
		                
		            dblQuotaReAmount = dblBaseAmount * dblQuotaShareRate / 100;
		            dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();   //起保时的临分保费  
		            // The earlier premium is kept only for the days already passed. For example,
		            // 1000 * 90/366 = 245.90. The second part cedes the current base premium, less
		            // the pre-premium portion for those days, at the restated share.
		            oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay/(insureDay+interDay);//表示第多少准合同的基础保费应该补缴的的临分保费。 
		            //dblQuotaRePremium为此险别应得临分保费  		  
		            secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium * interDay/(insureDay+interDay))*dblQuotaShareRate/100;
		            //批改生效的临分保费
		            if("14".equals(prpPheadDto.getEndorType())){
		            	
		            	dblQuotaRePremium = dblOriginQuotaSharePremium;//停保保费为保单原保费(包括正常退保和非正常退保)
				    }else{
				    	dblQuotaRePremium = Double.parseDouble(
				    			idecimalFormat.format(oneQuotaSharePremium + secondQuotaSharePremium));
				    }
				}else if(!isFirstEndor){
					PrpPmainDto previousPmainDto=new PrpPmainDto();
					Collection previousEndorseNoList=new ArrayList();
					DBGetPreviousEndorseNo dbGetPreviousEndorseNo=new DBGetPreviousEndorseNo();
					previousEndorseNoList=dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);
					Iterator endorseNoIter = previousEndorseNoList.iterator();
	            	if (endorseNoIter.hasNext()) {
	            	    previousPmainDto = (PrpPmainDto)endorseNoIter.next();
	            	}
	
					strCondition = " endorseNo='"
			                  + quote(previousPmainDto.getEndorseNo())
			                  + "' and dangerNo ="
			                  + prpPdangerUnitDto.getDangerNo()
			                  + " and ReinsMode ='231' and treatyno='" + quote(treatyNo) + "'";
					prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
					Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
		            if (prpPreinsTrialIter.hasNext()) {
		            	prpPreinsTrialDto = (PrpPreinsTrialDto)prpPreinsTrialIter.next();
		            }
		                
		            dblQuotaReAmount = dblBaseAmount * dblQuotaShareRate / 100;
		            dblOriginQuotaSharePremium = prpPreinsTrialDto.getPremium();   //起保时的临分保费  
		            oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay/(insureDay+interDay);//表示第多少准合同的基础保费应该补缴的的临分保费。 
		            //dblQuotaRePremium为此险别应得临分保费  		  
		            secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium * interDay/(insureDay+interDay))*dblQuotaShareRate/100;
		            //批改生效的临分保费
		            if("14".equals(prpPheadDto.getEndorType())){
		            	
		            	dblQuotaRePremium = dblOriginQuotaSharePremium;//停保保费为保单原保费(包括正常退保和非正常退保)
				    }else{
				    	dblQuotaRePremium = Double.parseDouble(
				    			idecimalFormat.format(oneQuotaSharePremium + secondQuotaSharePremium));
				    }				
				}
				
				// The retention snapshot is taken only once. Later treaties keep reducing the same
				// m_dblMuch* figures.
				if (firstEnterQuotaShare) {
					m_dblMuchRetenLimitAmount = m_dblRetenLimitAmount;
					m_dblMuchRetenAmount = m_dblRetenAmount;
					m_dblMuchRetenPremium = m_dblRetenPremium;
					m_dblMuchRetenShare = m_dblRetenShare;
					firstEnterQuotaShare=false;
				}
				m_dblMuchRetenLimitAmount -= dblQuotaReLimitAmount;		
				//保额
				m_dblMuchRetenAmount -= dblQuotaReAmount;
				// 保费  
				m_dblMuchRetenPremium -= dblQuotaRePremium;
				// 比例
				m_dblMuchRetenShare -= dblQuotaShareRate;
			} else {
				// 第多少准合同的计算基础是“险别分出保费”
				if (logger.isDebugEnabled()) {
					logger.debug("QuotaShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - "+validDate+" "+startDate+" "+endDate);
				}	
				if (logger.isDebugEnabled()) {
					logger.debug("QuotaShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - step1============================================"+interDay);
				}	
				if (logger.isDebugEnabled()) {
					logger.debug("QuotaShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - step2============================================"+insureDay);
				}
				// With no over-retention amount there is nothing to cede, so no rows are written.
				if (m_dblOverRetenLimitAmount == 0) return;
				//第多少准合同保额
				dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat.format(
										m_dblOverRetenLimitAmount * dblQuotaShareRate / 100));
				// 重新计算第多少准合同比例（保额比例） 
				if (Str.round(dblBaseLimitAmount, 2) == 0) {
					dblQuotaShareRate = 0;
				} else {
					// Unlike the base branch, this share is not rounded here. It is rounded to 6
					// decimals only when stored.
					dblQuotaShareRate = dblQuotaReLimitAmount / dblBaseLimitAmount * 100;
				}
			  if(isFirstEndor){
				  strCondition = " policyNo ='"
	                 + quote(prpPmainDto.getPolicyNo())
	                 + "' and dangerNo = "
	                 + prpPdangerUnitDto.getDangerNo()
	                 + " and ReinsMode ='231' and treatyno='"+quote(treatyNo)+"'";
				  prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
				  Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
	              if (prpCreinsTrialIter.hasNext()) {
	              	prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialIter.next();
	              }
	            
	        	  dblQuotaReAmount = dblBaseAmount * dblQuotaShareRate / 100;
	        	  dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();//起保的分出保费
	        	  // The first part is also divided by coinsRate. With coinsRate 0.6, 245.90
	        	  // becomes 409.83.
	        	  oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay/(insureDay+interDay)/coinsRate;//表示第多少准合同的基础保费应该补缴的的临分保费   				
	        	  secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium * interDay/(insureDay+interDay))*dblQuotaShareRate/100;
	        	  //批改生效的临分保费
	        	  if("14".equals(prpPheadDto.getEndorType())){
	        		  dblQuotaRePremium = dblOriginQuotaSharePremium;//停保保费为保单原保费(包括正常退保和非正常退保)
	        	  }else{
	        		  dblQuotaRePremium = Double.parseDouble(
	        				  idecimalFormat.format(oneQuotaSharePremium + secondQuotaSharePremium));								
	        	  }
			 }else if(!isFirstEndor){
				 PrpPmainDto previousPmainDto=new PrpPmainDto();
				 Collection previousEndorseNoList=new ArrayList();
				 DBGetPreviousEndorseNo dbGetPreviousEndorseNo=new DBGetPreviousEndorseNo();
				 previousEndorseNoList=dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);
				 Iterator endorseNoIter = previousEndorseNoList.iterator();
	             if (endorseNoIter.hasNext()) {
	            	 previousPmainDto = (PrpPmainDto)endorseNoIter.next();
	             }
	             
				 strCondition = " endorseNo='"
			                  + quote(previousPmainDto.getEndorseNo())
			                  + "' and dangerNo ="
			                  + prpPdangerUnitDto.getDangerNo()
			                  + " and ReinsMode ='231' and treatyno='" + quote(treatyNo) + "'";
				 prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
				 Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
		         if (prpPreinsTrialIter.hasNext()) {
		           prpPreinsTrialDto = (PrpPreinsTrialDto)prpPreinsTrialIter.next();
		         }
		                  
		         dblQuotaReAmount = dblBaseAmount * dblQuotaShareRate / 100;
		         dblOriginQuotaSharePremium = prpPreinsTrialDto.getPremium();//上一批次时对应险别的临分保费
		         oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay/(insureDay+interDay)/coinsRate;//表示第多少准合同的基础保费应该补缴的的临分保费   				
		         secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium * interDay/(insureDay+interDay))*dblQuotaShareRate/100;
		         //批改生效的临分保费
		         if("14".equals(prpPheadDto.getEndorType())){	        		 
		        	 dblQuotaRePremium = dblOriginQuotaSharePremium;//停保保费为上一批次对应险别的临分保费
		         }else{
		        	dblQuotaRePremium = Double.parseDouble(
		        			idecimalFormat.format(oneQuotaSharePremium + secondQuotaSharePremium));								
		         }
			 }//isFirstEndor

				// This uses the same flag as the base branch. Whichever branch runs first takes
				// the snapshot.
				if (firstEnterQuotaShare) {
					m_dblMuchOverRetenLimitAmount = m_dblOverRetenLimitAmount;
					m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
					m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
					m_dblMuchOverRetenShare = m_dblOverRetenShare;
					firstEnterQuotaShare=false;
				}
				
				// 将第多少准合同中处理剩下的额度转到第多少准合同中处理			
					m_dblMuchOverRetenLimitAmount -= dblQuotaReLimitAmount;		
				//保额
					m_dblMuchOverRetenAmount -= dblQuotaReAmount;
				// 保费  
					m_dblMuchOverRetenPremium -= dblQuotaRePremium;
				// 比例
					m_dblMuchOverRetenShare -= dblQuotaShareRate;
				// 自留额还是为处理前的溢额
					m_dblMuchRetenLimitAmount -= 0;
					// Retention figures that are already 0 are left alone. Otherwise the ceded
					// amounts are taken away and rounded, to 2 decimals for amounts and 6 for the
					// share.
					if (m_dblMuchRetenAmount != 0) {
						m_dblMuchRetenAmount = Double.parseDouble(idecimalFormat.format(
														m_dblMuchRetenAmount - dblQuotaReAmount));
					}
					if (m_dblMuchRetenPremium != 0) {
						m_dblMuchRetenPremium = Double.parseDouble(idecimalFormat.format(
														m_dblMuchRetenPremium - dblQuotaRePremium));
					}
					if (m_dblMuchRetenShare != 0) {
						m_dblMuchRetenShare = Double.parseDouble(idecimalFormatSix.format(
														m_dblMuchRetenShare - dblQuotaShareRate));
					}
			}//CalculateBase
			// 毛保费总额处理应该计算手续费 
			dblQuotaCommission = Double.parseDouble(idecimalFormat.format(
									dblQuotaRePremium * dblQuotaCommRate / 100));
			
	        // The totals are reduced by the same rounded values that are stored in the rows.
	        m_dblAppendRetentionLimitAmount  -= Str.round(dblQuotaReLimitAmount,2);
	        m_dblAppendRetentionAmount -= Str.round(dblQuotaReAmount,2);
	        m_dblAppendRetentionPremium -= Str.round(dblQuotaRePremium,2);
	        m_dblAppendRetentionShare -= Str.round(dblQuotaShareRate,6);
				
			// 插入险别临分份数表
			prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			// Serial numbers start at 0 and go up by one with each call on this instance. They are
			// not reset per danger unit.
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			// The reinsurance mode is "2" followed by the treaty type passed in.
			prpPreinsShareDto.setReinsMode("2" + treatyType);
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
			
			// 插入险别临分表
			prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			prpPreinsTrialDto.setReinsMode("2" + treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo(sectionNo);
			prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblQuotaShareRate)));
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblQuotaReAmount);
			prpPreinsTrialDto.setLimitamount(dblQuotaReLimitAmount);
			prpPreinsTrialDto.setPremium(dblQuotaRePremium);
			prpPreinsTrialDto.setCommission(dblQuotaCommission);
			prpPreinsTrialDto.setFlag("00");
			// Both rows are inserted through the caller's dbManager, the trial row first.
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			dbPrpPreinsShare.insert(prpPreinsShareDto);
		}//if riskItem
	}

	/**
	 * 将字符串值中的单引号转义后用于SQL条件
	 */
	private static String quote(String value) {
		if (value == null) {
			return null;
		}
		StringBuffer buffer = new StringBuffer(value.length() + 8);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\'') {
				buffer.append('\'');
			}
			buffer.append(c);
		}
		return buffer.toString();
	}

}
