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

public class BLReinsDutyPTrialMuchAction {
	
	// 金额按两位小数、比例按六位小数格式化
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
	double dangerUnitPrePremium = 0.00;
	int serialNoShare = 0;
	int serialNotrial = 0;
	double m_dblMuchOverRetenLimitAmount = 0.00;
	double m_dblMuchOverRetenAmount = 0.00;
	double m_dblMuchOverRetenPremium = 0.00;
	double m_dblMuchRetenAmount = 0.00;
	double m_dblMuchRetenPremium = 0.00;
	double m_dblMuchRetenShare = 100.00;
	double m_dblAppendRetentionLimitAmount = 0.00;
	double m_dblAppendRetentionAmount = 0.00;
	double m_dblAppendRetentionPremium = 0.00;
	double m_dblAppendRetentionShare = 0.00;
	
	/**
	 * 按81类合同计算批单危险单位的分保额、分保费，并保存分保测算及分出信息
	 * @param prpPmainDto     保单主信息
	 * @param prpPdangerUnitDto      危险单位
	 * @param dbManager
	 * @throws Exception
	 */
	public void treatyRetention(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager) throws Exception {
		
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager); // 再保合同主表
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager); // 再保合同测算
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager); // 再保合同分保分出表
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
		
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
		PrpPheadDto prpPheadDto= new PrpPheadDto();
		FhTreatyDto fhTreatyDto = null;
		Collection prpCreinsTrialList = new ArrayList();
		Collection prpPreinsTrialList = new ArrayList();
		
		String strCondition = "";
		String strUwYear = "";
		String treatyNo = "";
		String treatyType = "";
		String currency = "";
		String endorseNo = "";
		String policyNo = "";
		ArrayList result = new ArrayList();
		
		    
		double dblOriginRetenPremium = 0.00;
		double dblTreatyRetenLimitAmount = 0.00;//本次分保限额
		double dblTreatyRetenAmount = 0.00;//本次分保额
		double dblTreatyRetenPremium = 0.00;//本次分保费
		double dblTreatyRetenShare = 0.00;
		
		double oneRetenPremium = 0.00;
		double secondRetenPremium = 0.00;
		
		double dblBaseLimitAmount = 0.00;
		double dblBaseAmount = 0.00;
		double dblBasePremium = 0.00;
		boolean isFirstEndorse=false;
		
		int interDay=0;	
		int insureDay=0;	
		
		DateTime startDate = new DateTime();// 保险起始时间
		DateTime validDate = new DateTime();// 批改生效日
		DateTime endDate = new DateTime();// 保险终止时间
		
		endorseNo = prpPmainDto.getEndorseNo();
		prpPheadDto=dbPrpPhead.findByPrimaryKey(endorseNo);
		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();
		validDate =prpPheadDto.getValidDate();
		
		// interDay counts the days from policy start to the endorsement effective date, and
		// insureDay counts from the effective date to the end date inclusive. Their sum is the
		// divisor in both premium splits below, so if the sum is 0 the division gives NaN or
		// Infinity.
		interDay =DateTime.intervalDay(startDate,0,validDate,0);
		insureDay=DateTime.intervalDay(validDate,0,endDate,0)+1;		
		
		// 初始化数据
		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		currency = prpPdangerUnitDto.getCurrency();// 币种
		dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount()
				+ prpPdangerUnitDto.getChgLimitAmount();// 限额
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();// 保额
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();// 净保费 = 保费 - 折扣
		
		dblTreatyRetenLimitAmount=m_dblMuchOverRetenLimitAmount;
		dblTreatyRetenAmount=m_dblMuchOverRetenAmount;
		dblTreatyRetenPremium=m_dblMuchOverRetenPremium;
		
			// A rounded base limit of 0 forces the share to 0 and avoids dividing by zero. For
			// example, an over-retention limit of 300000 against a base limit of 1000000 gives a
			// share of 30.
			if(Str.round(dblBaseLimitAmount,2) == 0) {
				dblTreatyRetenShare = 0;
			}
			else {
				dblTreatyRetenShare = (dblTreatyRetenLimitAmount/ dblBaseLimitAmount) * 100;
			}
		 // With no over-retention limit, nothing is ceded under this treaty, so no trial or share
		 // row is written and the running totals stay unchanged.
		 if(dblTreatyRetenLimitAmount==0){
			 return;
		 }

		 
		prpPreinsTrialDto = new PrpPreinsTrialDto();
		prpPreinsShareDto = new PrpPreinsShareDto();
		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();

		// If no treaty is valid for the underwriting year taken from the start date, the current
		// year is used instead. strUwYear is not used by the treaty query that follows, which
		// filters on the start date.
		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			strUwYear = String.valueOf(DateTime.current().getYear());
		}

		// 查询起保日期有效的81类合同
		strCondition = " TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('"
				+ startDate
				+ "','yyyy-mm-dd') >=startdate "
				+ "and SYLARIX_to_date('"
				+ startDate
				+ "','yyyy-mm-dd')<= enddate ";

		result =  (ArrayList) dbFhTreaty.findByConditions(strCondition);
		// 合同存在就处理，不存在就跳过
		if (result.size() > 0) {
			// Only the first matching treaty of type 81 is used, even when more than one covers
			// the start date.
			fhTreatyDto = (FhTreatyDto) result.get(0);// 合同主表
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();

			isFirstEndorse  = isFirstEndor(endorseNo,policyNo,dbManager);
			
			if(isFirstEndorse){//首次批单
				strCondition = " policyNo ='" + escapeSql(prpPmainDto.getPolicyNo())+ "' and dangerNo = "
							+ prpPdangerUnitDto.getDangerNo() +" and ReinsMode ='181'";
				prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
				Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
					
				// If no policy-level trial row exists, prpCreinsTrialDto keeps its default, and
				// its premium is used as the original ceded premium.
				if (prpCreinsTrialIter.hasNext()) {
					prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter.next(); 
				}
				
				// The ceded amount applies the limit-based share to the sum insured. For example,
				// an amount of 2000000 at a share of 30 gives 600000.
				dblTreatyRetenAmount = dblBaseAmount * dblTreatyRetenShare / 100;

				//原分保费：保单层分保测算的保费
				dblOriginRetenPremium = prpCreinsTrialDto.getPremium();

				//原分保费按已过天数比例计算
				oneRetenPremium = dblOriginRetenPremium * interDay / (insureDay+interDay);
				//本次净保费扣除已过期部分后按分保比例计算
				secondRetenPremium = (dblBasePremium - dangerUnitPrePremium * interDay/(insureDay+interDay))
									* dblTreatyRetenShare / 100;
				//批改类型为14时沿用原分保费
				if ("14".equals(prpPheadDto.getEndorType())) {
							dblTreatyRetenPremium = dblOriginRetenPremium;
				} else {
							dblTreatyRetenPremium = 
									Double.parseDouble(idecimalFormat.format(oneRetenPremium + secondRetenPremium));
				}
			}else if(!isFirstEndorse){
				PrpPmainDto previousPmainDto  = new PrpPmainDto();
				Collection previousEndorseNoList = new ArrayList();
				DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
				previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
				Iterator endorseNoIter = previousEndorseNoList.iterator();
				// Only the first entry returned for the previous endorsement is used. If there is
				// none, previousPmainDto keeps its defaults and is still used to build the query.
				if(endorseNoIter.hasNext())	{
						previousPmainDto =(PrpPmainDto) endorseNoIter.next();
				}
				
				//取上一张批单的分保测算
				strCondition = " endorseNo='" +escapeSql(previousPmainDto.getEndorseNo())+ "' and dangerNo ="
										+ prpPdangerUnitDto.getDangerNo()+" and ReinsMode ='181'";
				prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
				Iterator prpPreinsTrialIter=  prpPreinsTrialList.iterator();
				// If the previous endorsement has no 181 trial row, prpPreinsTrialDto keeps its
				// default premium as the original, and this same object is then filled and
				// inserted as the new row.
				if(prpPreinsTrialIter.hasNext()){
					prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter.next(); 
				}
				
				dblTreatyRetenAmount = dblBaseAmount * dblTreatyRetenShare / 100;

				//原分保费：上一张批单分保测算的保费
				dblOriginRetenPremium = prpPreinsTrialDto.getPremium();
					
				//原分保费按已过天数比例计算
				oneRetenPremium = dblOriginRetenPremium * interDay / (insureDay+interDay);
				//本次净保费扣除已过期部分后按分保比例计算
				secondRetenPremium = (dblBasePremium - dangerUnitPrePremium * interDay/(insureDay+interDay))
									* dblTreatyRetenShare / 100;
				//批改类型为14时沿用原分保费
				if ("14".equals(prpPheadDto.getEndorType())) {
						dblTreatyRetenPremium = dblOriginRetenPremium;
				} else {
						dblTreatyRetenPremium = 
									Double.parseDouble(idecimalFormat.format(oneRetenPremium + secondRetenPremium));
				}
			}
			
			// The running retained totals are reduced only while they are nonzero. A total that
			// has already reached 0 stays at 0 instead of going negative, and each result is
			// rounded to two decimals through the formatter.
			if (m_dblMuchRetenAmount != 0) {
				m_dblMuchRetenAmount = Double.parseDouble(idecimalFormat
						.format(m_dblMuchRetenAmount - dblTreatyRetenAmount));
			}
			if (m_dblMuchRetenPremium != 0) {
				m_dblMuchRetenPremium = Double.parseDouble(idecimalFormat
						.format(m_dblMuchRetenPremium - dblTreatyRetenPremium));
			}
			if (m_dblMuchRetenShare != 0) {
				m_dblMuchRetenShare =Double.parseDouble(idecimalFormat
						.format(m_dblMuchRetenShare - dblTreatyRetenShare));				
			}
			
			// The appended-retention figures are reduced without any zero check, so they can go
			// negative. The share is rounded to six decimals to match the rate precision.
			m_dblAppendRetentionLimitAmount =(m_dblAppendRetentionLimitAmount
					- Str.round(dblTreatyRetenLimitAmount, 2)); // 追加自留额的责任限额;
			m_dblAppendRetentionAmount = (m_dblAppendRetentionAmount
					- Str.round(dblTreatyRetenAmount,2)); // 追加自留额的保额;
			m_dblAppendRetentionPremium = (m_dblAppendRetentionPremium
					- Str.round(dblTreatyRetenPremium,2)); // 追加自留额的保费
			m_dblAppendRetentionShare = (m_dblAppendRetentionShare - Str.round(dblTreatyRetenShare,6)); // 追加自留额的分出比例;

			//设置分保测算信息
			prpPreinsTrialDto.setEndorseNo(endorseNo);
			prpPreinsTrialDto.setPolicyNo(policyNo);
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			// The serial numbers are instance counters that increase across calls. Reusing one
			// instance for several danger units keeps the rows distinct, while a new instance
			// starts again from 0.
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			// The reinsurance mode is "1" followed by the treaty type, giving "181" for a type 81
			// treaty. This is the mode the lookups above search for.
			prpPreinsTrialDto.setReinsMode("1" + treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo("");
			prpPreinsTrialDto.setShareRate(Double
				.parseDouble(idecimalFormatSix.format(dblTreatyRetenShare))); // 分保比例
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblTreatyRetenAmount);
			prpPreinsTrialDto.setLimitamount(dblTreatyRetenLimitAmount);
			prpPreinsTrialDto.setPremium(dblTreatyRetenPremium);
			prpPreinsTrialDto.setCommission(0.0);
			prpPreinsTrialDto.setFlag("00");

			// 设置分保分出信息
			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setPolicyNo(policyNo);
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			prpPreinsShareDto.setReinsMode("1" + treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo("");
			prpPreinsShareDto.setReinsType("");
			prpPreinsShareDto.setReinsCode("");
			prpPreinsShareDto.setReinsName("");
			prpPreinsShareDto.setFReinsCode("");
			prpPreinsShareDto.setFReinsName("");
			prpPreinsShareDto.setShareRate(Double
					.parseDouble(idecimalFormatSix.format(dblTreatyRetenShare))); // 分保比例
			prpPreinsShareDto.setCurrency(currency);
			prpPreinsShareDto.setAmount(dblTreatyRetenAmount);
			prpPreinsShareDto.setLimitAmount(dblTreatyRetenLimitAmount);
			prpPreinsShareDto.setPremium(dblTreatyRetenPremium);
			prpPreinsShareDto.setCommRate(0.0);
			prpPreinsShareDto.setCommission(0.0);
			prpPreinsShareDto.setCurrencyFlag("0");
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");
			
			// The trial row and the share row are written through the same DBManager, so they
			// share whatever transaction the caller has opened.
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			dbPrpPreinsShare.insert(prpPreinsShareDto);
		}

	}

	/**
	 * 将字符串中的单引号转义，用于拼入SQL字符串常量
	 */
	private static String escapeSql(String value) {
		// A null value is returned as null, so concatenating it into the condition puts the text
		// null between the quotes.
		if (value == null) {
			return value;
		}
		return value.replaceAll("'", "''");
	}

}
