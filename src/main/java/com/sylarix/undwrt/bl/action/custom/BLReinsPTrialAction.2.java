package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class BLReinsPTrialAction {
	
	/**
	 * Six decimal places bound the precision of every share rate written by this class.
	 */
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
	
	double m_dblRetenAmount = 0;
	double m_dblRetenPremium = 0;
	/**
	 * The retention share starts at 100 percent, and each copied treaty share is taken off it.
	 */
	double m_dblRetenShare = 100;
	
	int serialNoShare = 0;
	int serialNotrial = 0;

	/**
	 * 复制清单式危险单位
	 * @param treatyNo
	 */
	private void copyTrialResultForCleanTreaty(String treatyNo, PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto,
			DBManager dbManager) throws Exception {

		int iDangerNo = 0;
		String strCondition="";
	

		boolean isFirstEndor = false;
		// 实例化批单分出试算数据集
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		// 实例化批单分出份额数据集
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		
		ArrayList trialList = null;
		ArrayList shareList = null;
	
		double dblReAmount = 0;
		double dblRePremium = 0;
		double dblShareRate = 0;
		// This is the unit amount after the endorsement change, and it is the denominator for
		// every share rate computed below.
		double totalAmount = prpPdangerUnitDto.getAmount()+prpPdangerUnitDto.getChgAmount();
		
		String endorseNo = prpPmainDto.getEndorseNo();
		// The first endorsement of a policy copies from the policy-level reinsurance tables. Later
		// endorsements copy from the endorsement-level rows of the previous endorsement.
		isFirstEndor = isFirstEndor(endorseNo,prpPmainDto.getPolicyNo(),dbManager);

		
		if(isFirstEndor){
			// 危险单位号码
			iDangerNo = prpPdangerUnitDto.getDangerNo();	
			
			// 单引号转义，防止拼接条件被注入
			strCondition = " policyNo ='"+String.valueOf(prpPdangerUnitDto.getPolicyNo()).replace("'", "''")+"' and dangerNo ="+iDangerNo+
								  " and treatyno = '" + String.valueOf(treatyNo).replace("'", "''") + "' order by SerialNo";
			
			DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
			trialList = (ArrayList) dbPrpCreinsTrial.findByConditions(strCondition);
	
			DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
			shareList = (ArrayList) dbPrpCreinsShare.findByConditions(strCondition);
			
			Collection colPrpPreinsShareDto = new ArrayList();
			Collection colPrpPreinsTrialDto = new ArrayList();
			
			PrpPreinsShareDto newPrpPreinsShareDto = null;
			PrpCreinsShareDto originPrpCreinsShareDto = null;
			
			PrpPreinsTrialDto newPrpPreinsTrialDto = new PrpPreinsTrialDto();
			PrpCreinsTrialDto originPrpCreinsTrialDto = new PrpCreinsTrialDto();
	
			for(int i = 0;i<shareList.size();i++){
				originPrpCreinsShareDto = (PrpCreinsShareDto)shareList.get(i);
				newPrpPreinsShareDto = new PrpPreinsShareDto();
				
				newPrpPreinsShareDto.setEndorseNo(endorseNo);
				newPrpPreinsShareDto.setPolicyNo(originPrpCreinsShareDto.getPolicyNo());
				newPrpPreinsShareDto.setDangerNo(originPrpCreinsShareDto.getDangerNo());
				// The serial counters are instance fields, not reset here, so numbering continues
				// across calls on the same object instead of restarting at 0 for each treaty.
				newPrpPreinsShareDto.setSerialNo(serialNoShare++);	
				newPrpPreinsShareDto.setReinsMode(originPrpCreinsShareDto.getReinsMode());
				newPrpPreinsShareDto.setTreatyNo(originPrpCreinsShareDto.getTreatyNo());	
				newPrpPreinsShareDto.setRefNo(originPrpCreinsShareDto.getRefNo());				
				newPrpPreinsShareDto.setSectionNo(originPrpCreinsShareDto.getSectionNo());
				newPrpPreinsShareDto.setReinsType(originPrpCreinsShareDto.getReinsType());
				newPrpPreinsShareDto.setReinsNo(originPrpCreinsShareDto.getReinsNo());
				newPrpPreinsShareDto.setReinsCode(originPrpCreinsShareDto.getReinsCode());
				newPrpPreinsShareDto.setReinsName(originPrpCreinsShareDto.getReinsName());
				newPrpPreinsShareDto.setFReinsCode(originPrpCreinsShareDto.getFReinsCode());
				newPrpPreinsShareDto.setFReinsName(originPrpCreinsShareDto.getFReinsName());
				newPrpPreinsShareDto.setPayCode(originPrpCreinsShareDto.getPayCode());
				newPrpPreinsShareDto.setPayName(originPrpCreinsShareDto.getPayName());	
				
				//写死
				newPrpPreinsShareDto.setChgAmount(0);
				newPrpPreinsShareDto.setChgPremium(0);
				newPrpPreinsShareDto.setAcceptanceChgAmount(0);	
				
				// A total of zero would make the division yield NaN or Infinity, which the rate
				// parse cannot take, so the rate is forced to 0.
				if(totalAmount == 0){
					newPrpPreinsShareDto.setShareRate(0);
				}else{
					// The rate is the row amount as a percentage of the unit's amount plus its
					// change, rounded to six decimals through the formatter and parsed back.
					// Example: 300 / 1200 * 100 gives 25.000000.
					newPrpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format((originPrpCreinsShareDto.getAmount()/totalAmount)*100)));				
				}
				newPrpPreinsShareDto.setCurrency(originPrpCreinsShareDto.getCurrency());
				newPrpPreinsShareDto.setAmount(originPrpCreinsShareDto.getAmount());						
				newPrpPreinsShareDto.setPremium(originPrpCreinsShareDto.getPremium());			
				newPrpPreinsShareDto.setAcceptanceAmount(originPrpCreinsShareDto.getAcceptanceAmount());
				newPrpPreinsShareDto.setCommRate(originPrpCreinsShareDto.getCommRate());
				// Share commission is reset to 0 here, while trial rows keep the source
				// commission.
				newPrpPreinsShareDto.setCommission(0);
				newPrpPreinsShareDto.setTaxRate(originPrpCreinsShareDto.getTaxRate());	
				newPrpPreinsShareDto.setOthRate(originPrpCreinsShareDto.getOthRate());
				newPrpPreinsShareDto.setCurrencyFlag(originPrpCreinsShareDto.getCurrencyFlag());						
				newPrpPreinsShareDto.setFacFlag(originPrpCreinsShareDto.getFacFlag());	
				newPrpPreinsShareDto.setRemarks(originPrpCreinsShareDto.getRemarks());						
				newPrpPreinsShareDto.setFlag(originPrpCreinsShareDto.getFlag());							
					
				dblReAmount += newPrpPreinsShareDto.getAmount();dblRePremium += newPrpPreinsShareDto.getPremium();
				dblShareRate += newPrpPreinsShareDto.getShareRate();
				
				colPrpPreinsShareDto.add(newPrpPreinsShareDto);
			}
	
			for(int i = 0;i<trialList.size();i++){
				originPrpCreinsTrialDto = (PrpCreinsTrialDto)trialList.get(i);
				
				newPrpPreinsTrialDto = new PrpPreinsTrialDto();
				
				newPrpPreinsTrialDto.setEndorseNo(endorseNo);
				newPrpPreinsTrialDto.setPolicyNo(originPrpCreinsTrialDto.getPolicyNo());
				newPrpPreinsTrialDto.setDangerNo(originPrpCreinsTrialDto.getDangerNo());
				newPrpPreinsTrialDto.setSerialNo(serialNotrial++);
				newPrpPreinsTrialDto.setDangerDesc(originPrpCreinsTrialDto.getDangerDesc());
				newPrpPreinsTrialDto.setReinsMode(originPrpCreinsTrialDto.getReinsMode());
				newPrpPreinsTrialDto.setTreatyNo(originPrpCreinsTrialDto.getTreatyNo());
				newPrpPreinsTrialDto.setSectionNo(originPrpCreinsTrialDto.getSectionNo());
				newPrpPreinsTrialDto.setCurrency(originPrpCreinsTrialDto.getCurrency());
				newPrpPreinsTrialDto.setChgAmount(0);
				newPrpPreinsTrialDto.setChgPremium(0);
				newPrpPreinsTrialDto.setChgCommission(0);
				newPrpPreinsTrialDto.setAcceptanceChgAmount(0);
				newPrpPreinsTrialDto.setAcceptanceAmount(originPrpCreinsTrialDto.getAcceptanceAmount());
				newPrpPreinsTrialDto.setAmount(originPrpCreinsTrialDto.getAmount());
				newPrpPreinsTrialDto.setPremium(originPrpCreinsTrialDto.getPremium());
				newPrpPreinsTrialDto.setCommission(originPrpCreinsTrialDto.getCommission());
				if(totalAmount == 0){
					newPrpPreinsTrialDto.setShareRate(0);
				}else{
					newPrpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format((originPrpCreinsTrialDto.getAmount()/totalAmount)*100)));
				}
				newPrpPreinsTrialDto.setFlag(originPrpCreinsTrialDto.getFlag());
				
				colPrpPreinsTrialDto.add(newPrpPreinsTrialDto);
			}
			
			// Trial rows are inserted before share rows. Both collections go through the same
			// DBManager passed in by the caller.
			dbPrpPreinsTrial.insertAll(colPrpPreinsTrialDto);
			dbPrpPreinsShare.insertAll(colPrpPreinsShareDto);
		}
		else{
			PrpPmainDto previousPmainDto = new PrpPmainDto();

			Collection colPrpPreinsShareDto;
			Collection colPrpPreinsTrialDto;
			Collection previousEndorseNo = new ArrayList();
			DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
			previousEndorseNo = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,prpPmainDto.getPolicyNo(),dbManager);
			
			colPrpPreinsShareDto = new ArrayList();
			colPrpPreinsTrialDto = new ArrayList();
			// 取上一批单
			Iterator endorseNoIter = previousEndorseNo.iterator();
			// Only the first returned endorsement is used. If none is returned, previousPmainDto
			// stays a fresh instance, and its endorse number goes into the condition through
			// String.valueOf.
			if(endorseNoIter.hasNext()){
				previousPmainDto = (PrpPmainDto)endorseNoIter.next();
			}
			
			// 危险单位号码
			iDangerNo = prpPdangerUnitDto.getDangerNo();	
			
			// 单引号转义，防止拼接条件被注入
			strCondition = " endorseNo ='"+String.valueOf(previousPmainDto.getEndorseNo()).replace("'", "''")+"' and dangerNo ="+iDangerNo+
			  " and treatyno = '" + String.valueOf(treatyNo).replace("'", "''") + "' order by SerialNo";
			
			// Both queries use the same condition, so share and trial rows come from the same
			// endorsement, danger unit and treaty, ordered by SerialNo.
			trialList = (ArrayList) dbPrpPreinsTrial.findByConditions(strCondition);
			shareList = (ArrayList) dbPrpPreinsShare.findByConditions(strCondition);
			
			colPrpPreinsShareDto = new ArrayList();
			colPrpPreinsTrialDto = new ArrayList();
			
			PrpPreinsShareDto originPrpPreinsShareDto = new PrpPreinsShareDto();
			PrpPreinsTrialDto originPrpPreinsTrialDto = new PrpPreinsTrialDto();
			
			for(int i = 0;i<shareList.size();i++){
				// The loaded rows are changed in place and then inserted again under the current
				// endorsement number with new serial numbers.
				originPrpPreinsShareDto = (PrpPreinsShareDto)shareList.get(i);
				originPrpPreinsShareDto.setEndorseNo(endorseNo);
				originPrpPreinsShareDto.setSerialNo(serialNoShare++);
				originPrpPreinsShareDto.setChgAmount(0);
				originPrpPreinsShareDto.setChgPremium(0);
				originPrpPreinsShareDto.setAcceptanceChgAmount(0);
				if(totalAmount == 0){
					originPrpPreinsShareDto.setShareRate(0);
				}else{
					// The chgAmount and chgPremium of this row are set to 0 just above, so the
					// rate, amount, premium and acceptance amount below use the stored values with
					// nothing added.
					originPrpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(((originPrpPreinsShareDto.getAmount()+originPrpPreinsShareDto.getChgAmount())/totalAmount)*100)));
				}
				originPrpPreinsShareDto.setAmount(originPrpPreinsShareDto.getAmount()+originPrpPreinsShareDto.getChgAmount());
				originPrpPreinsShareDto.setPremium(originPrpPreinsShareDto.getPremium()+originPrpPreinsShareDto.getChgPremium());
				originPrpPreinsShareDto.setAcceptanceAmount(originPrpPreinsShareDto.getAcceptanceAmount()+originPrpPreinsShareDto.getAcceptanceChgAmount());
				originPrpPreinsShareDto.setCommission(originPrpPreinsShareDto.getCommission());
				colPrpPreinsShareDto.add(originPrpPreinsShareDto);
			}
			
			for(int i = 0;i<trialList.size();i++){
				originPrpPreinsTrialDto = (PrpPreinsTrialDto)trialList.get(i);
				originPrpPreinsTrialDto.setEndorseNo(endorseNo);
				originPrpPreinsTrialDto.setSerialNo(serialNotrial++);
				originPrpPreinsTrialDto.setChgAmount(0);
				originPrpPreinsTrialDto.setChgPremium(0);
				originPrpPreinsTrialDto.setChgCommission(0);
				originPrpPreinsTrialDto.setAcceptanceChgAmount(0);
				if(totalAmount == 0){
					originPrpPreinsTrialDto.setShareRate(0);
				}else{
					originPrpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(((originPrpPreinsTrialDto.getAmount()+originPrpPreinsTrialDto.getChgAmount())/totalAmount)*100)));
				}
				originPrpPreinsTrialDto.setAmount(originPrpPreinsTrialDto.getAmount()+originPrpPreinsTrialDto.getChgAmount());
				originPrpPreinsTrialDto.setPremium(originPrpPreinsTrialDto.getPremium()+originPrpPreinsTrialDto.getChgPremium());
				originPrpPreinsTrialDto.setAcceptanceAmount(originPrpPreinsTrialDto.getAcceptanceAmount()+originPrpPreinsTrialDto.getAcceptanceChgAmount());
				originPrpPreinsTrialDto.setCommission(originPrpPreinsTrialDto.getCommission());
				colPrpPreinsTrialDto.add(originPrpPreinsTrialDto);
				
				// On this path the retained totals are summed from the trial rows; on the
				// first-endorsement path they are summed from the share rows.
				dblReAmount += originPrpPreinsTrialDto.getAmount();
				dblRePremium += originPrpPreinsTrialDto.getPremium();
				dblShareRate += originPrpPreinsTrialDto.getShareRate();
			}
			
			dbPrpPreinsTrial.insertAll(colPrpPreinsTrialDto);
			dbPrpPreinsShare.insertAll(colPrpPreinsShareDto);
		}
		
		// These fields accumulate across calls on the same instance, so retention is reduced by
		// every treaty and danger unit processed. Example: a retention share of 100 minus copied
		// rates of 25 and 15 leaves 60.
		m_dblRetenAmount -= dblReAmount;
		m_dblRetenPremium -= dblRePremium;
		m_dblRetenShare -= dblShareRate;			
	}
	
}
