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

public class BLReinsDutyPTrialMuchAction {

	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");//保留小数点后六位小数

	double m_dblRetenAmount = 0;
	double m_dblRetenPremium = 0;
	/**
	 * Retention share is held as a percentage, so 100 means nothing has been ceded yet.
	 */
	double m_dblRetenShare = 100;
	int serialNoShare = 0;
	int serialNotrial = 0;

	/**
	 * Copies the reinsurance trial and share results for a clean treaty, either from the
	 * original creins records on the first endorsement or from the previous endorsement's
	 * preins records, and reduces the retention by the copied amounts.
	 */
	private void copyTrialResultForCleanTreaty(String treatyNo,
			PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto,
			DBManager dbManager) throws Exception {
		int dangerNo = 0;
		String strCondition2 = "";
		boolean isFirstEndor = false;
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		ArrayList originTrialList = null;
		ArrayList originShareList = null;
		double dblReAmount = 0;
		double dblRePremium = 0;
		double dblShareRate = 0;
		// The denominator for every share rate below is the unit's base limit plus its change
		// limit. Both branches use this same total.
		double totalAmount = prpPdangerUnitDto.getLimitAmount()
				+ prpPdangerUnitDto.getChgLimitAmount();
		String endorseNo = prpPmainDto.getEndorseNo();
		//判断是否首批单
		isFirstEndor = this.isFirstEndor(endorseNo,prpPmainDto.getPolicyNo(),dbManager);
		// For the first endorsement, rows are read from the creins tables by policy number. For
		// later endorsements, they are read from the preins tables by the previous endorsement
		// number.
		if (isFirstEndor) {//首次承办业务
			dangerNo = prpPdangerUnitDto.getDangerNo();
			// Both string values are quote-escaped before being concatenated into the condition.
			// dangerNo is an int, so it is inserted without quotes.
			strCondition2 = " policyNo ='" + escapeSqlLiteral(prpPdangerUnitDto.getPolicyNo())
					+ "' and dangerNo =" + dangerNo + " and treatyno = '"
					+ escapeSqlLiteral(treatyNo) + "' order by SerialNo";
			DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
			originTrialList = (ArrayList) dbPrpCreinsTrial
					.findByConditions(strCondition2);
			DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
			originShareList = (ArrayList) dbPrpCreinsShare
					.findByConditions(strCondition2);
			Collection shareList = new ArrayList();
			Collection trialList = new ArrayList();
			PrpPreinsShareDto newPrpPreinsShareDto = null;
			PrpCreinsShareDto originPrpCreinsShareDto = null;
			PrpPreinsTrialDto newPrpPreinsTrialDto = new PrpPreinsTrialDto();
			PrpCreinsTrialDto originPrpCreinsTrialDto = new PrpCreinsTrialDto();
			for (int i = 0; i < originShareList.size(); i++) {
				originPrpCreinsShareDto = (PrpCreinsShareDto) originShareList
						.get(i);
				newPrpPreinsShareDto = new PrpPreinsShareDto();
				newPrpPreinsShareDto.setEndorseNo(endorseNo);//批单号
				newPrpPreinsShareDto.setPolicyNo(originPrpCreinsShareDto.getPolicyNo());//保单号
				newPrpPreinsShareDto.setDangerNo(originPrpCreinsShareDto.getDangerNo());//风险单位号
				// serialNoShare is an instance field that is never reset here, so serial numbers
				// keep rising across calls on the same object. Every treaty copied through one
				// instance gets distinct share serials rather than restarting at 0.
				newPrpPreinsShareDto.setSerialNo(serialNoShare++);//序号
				newPrpPreinsShareDto.setReinsMode(originPrpCreinsShareDto.getReinsMode());//再保分出方式
				newPrpPreinsShareDto.setTreatyNo(originPrpCreinsShareDto.getTreatyNo());//合同号
				newPrpPreinsShareDto.setRefNo(originPrpCreinsShareDto.getRefNo());//临分号
				newPrpPreinsShareDto.setSectionNo(originPrpCreinsShareDto.getSectionNo());//层次号
				newPrpPreinsShareDto.setReinsType(originPrpCreinsShareDto.getReinsType());//再保分类
				newPrpPreinsShareDto.setReinsNo(originPrpCreinsShareDto.getReinsNo());
				newPrpPreinsShareDto.setReinsCode(originPrpCreinsShareDto.getReinsCode());//再保险公司代码
				newPrpPreinsShareDto.setReinsName(originPrpCreinsShareDto.getReinsName());//再保险公司名称
				newPrpPreinsShareDto.setFReinsCode(originPrpCreinsShareDto.getFReinsCode());//原再保险公司代码
				newPrpPreinsShareDto.setFReinsName(originPrpCreinsShareDto.getFReinsName());//原再保险公司名称
				newPrpPreinsShareDto.setPayCode(originPrpCreinsShareDto.getPayCode());//收付代码 
				newPrpPreinsShareDto.setPayName(originPrpCreinsShareDto.getPayName());//收付名称
				// A copied row starts this endorsement with no change amounts. Only the base
				// amounts are carried over.
				newPrpPreinsShareDto.setChgAmount(0);
				newPrpPreinsShareDto.setChgPremium(0);
				newPrpPreinsShareDto.setAcceptanceChgAmount(0);
				newPrpPreinsShareDto.setChgLimitAmount(0);
				// A zero total limit would divide by zero and give NaN or Infinity, so the rate is
				// forced to 0 instead.
				if (totalAmount == 0) {
					newPrpPreinsShareDto.setShareRate(0);//分保比例 
				} else {
					// The rate is a percentage of the unit's total limit, rounded to six decimals
					// by formatting and reparsing. For example, a limit of 300 against a total of
					// 1200 gives 25.000000.
					newPrpPreinsShareDto.setShareRate(Double
							.parseDouble(idecimalFormatSix
									.format(originPrpCreinsShareDto
											.getLimitAmount()
											/ totalAmount * 100)));//分保比例
				}
				newPrpPreinsShareDto.setLimitAmount(originPrpCreinsShareDto
						.getLimitAmount());
				newPrpPreinsShareDto
						.setCurrency(originPrpCreinsShareDto.getCurrency());//币别
				newPrpPreinsShareDto.setAmount(originPrpCreinsShareDto
						.getAmount());//保额
				newPrpPreinsShareDto.setPremium(originPrpCreinsShareDto
						.getPremium());//保费
				newPrpPreinsShareDto
						.setAcceptanceAmount(originPrpCreinsShareDto
								.getAcceptanceAmount());//分入责任
				newPrpPreinsShareDto.setCommRate(originPrpCreinsShareDto
						.getCommRate());//佣金比例
				// Commission on the copied share row is reset to 0, while the rate fields are
				// carried over.
				newPrpPreinsShareDto.setCommission(0);
				newPrpPreinsShareDto
						.setTaxRate(originPrpCreinsShareDto.getTaxRate());//税金比例
				newPrpPreinsShareDto.setOthRate(originPrpCreinsShareDto
						.getOthRate());//其他分保费用比例
				newPrpPreinsShareDto
						.setCurrencyFlag(originPrpCreinsShareDto
								.getCurrencyFlag());//是否变更币别标志
				newPrpPreinsShareDto.setFacFlag(originPrpCreinsShareDto
						.getFacFlag());//是否为临分的标志
				newPrpPreinsShareDto.setRemarks(originPrpCreinsShareDto
						.getRemarks());//备注
				newPrpPreinsShareDto.setFlag(originPrpCreinsShareDto.getFlag());//赔付标志
				//累计分出量
				dblReAmount += newPrpPreinsShareDto.getAmount();
				dblRePremium += newPrpPreinsShareDto.getPremium();
				dblShareRate += newPrpPreinsShareDto.getShareRate();
				shareList.add(newPrpPreinsShareDto);
			}
			for (int i = 0; i < originTrialList.size(); i++) {
				originPrpCreinsTrialDto = (PrpCreinsTrialDto) originTrialList
						.get(i);
				newPrpPreinsTrialDto = new PrpPreinsTrialDto();
				newPrpPreinsTrialDto.setEndorseNo(endorseNo);
				newPrpPreinsTrialDto.setPolicyNo(originPrpCreinsTrialDto
						.getPolicyNo());
				newPrpPreinsTrialDto.setDangerNo(originPrpCreinsTrialDto
						.getDangerNo());
				// serialNotrial is likewise shared across calls on this object, independent of the
				// share counter. Trial and share rows for the same source can therefore get
				// different serial numbers.
				newPrpPreinsTrialDto.setSerialNo(serialNotrial++);
				newPrpPreinsTrialDto.setDangerDesc(originPrpCreinsTrialDto
						.getDangerDesc());
				newPrpPreinsTrialDto.setReinsMode(originPrpCreinsTrialDto
						.getReinsMode());
				newPrpPreinsTrialDto.setTreatyNo(originPrpCreinsTrialDto
						.getTreatyNo());
				newPrpPreinsTrialDto.setSectionNo(originPrpCreinsTrialDto
						.getSectionNo());
				newPrpPreinsTrialDto.setCurrency(originPrpCreinsTrialDto
						.getCurrency());
				newPrpPreinsTrialDto.setChgAmount(0);
				newPrpPreinsTrialDto.setChgPremium(0);
				newPrpPreinsTrialDto.setChgCommission(0);
				newPrpPreinsTrialDto.setChgLimitAmount(0);
				newPrpPreinsTrialDto.setAcceptanceChgAmount(0);
				newPrpPreinsTrialDto
						.setAcceptanceAmount(originPrpCreinsTrialDto
								.getAcceptanceAmount());
				newPrpPreinsTrialDto.setAmount(originPrpCreinsTrialDto.getAmount());
				newPrpPreinsTrialDto.setPremium(originPrpCreinsTrialDto.getPremium());
				newPrpPreinsTrialDto.setCommission(originPrpCreinsTrialDto
						.getCommission());
				if (totalAmount == 0) {
					newPrpPreinsTrialDto.setShareRate(0);
				} else {
					newPrpPreinsTrialDto.setShareRate(Double
							.parseDouble(idecimalFormatSix
									.format(originPrpCreinsTrialDto.getLimitAmount()
											/ totalAmount * 100)));
				}

				newPrpPreinsTrialDto.setLimitamount(originPrpCreinsTrialDto
						.getLimitAmount());
				newPrpPreinsTrialDto.setFlag(originPrpCreinsTrialDto.getFlag());//赔付标志
				trialList.add(newPrpPreinsTrialDto);

			}
			// Trial rows are inserted before share rows, in both branches.
			dbPrpPreinsTrial.insertAll(trialList);
			dbPrpPreinsShare.insertAll(shareList);
		}else{//批单承办业务业务		
			
			PrpPmainDto previousPmainDto = new PrpPmainDto();
			Collection previousEndorseNoList = new ArrayList();
			Collection shareList = new ArrayList();
			Collection trialList = new ArrayList();
			
			//获取当前批单对应的上次的批单号
			DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
			previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,prpPmainDto.getPolicyNo(),dbManager);
			//取上次批单
			Iterator endorseNoIter = previousEndorseNoList.iterator();
			
			// Only the first record returned is used as the previous endorsement. If the list is
			// empty, the default, freshly constructed PrpPmainDto is queried with instead.
			if (endorseNoIter.hasNext()) {
				previousPmainDto = (PrpPmainDto) endorseNoIter.next();
			}		
			
			dangerNo = prpPdangerUnitDto.getDangerNo();
			strCondition2 = " endorseNo ='" + escapeSqlLiteral(previousPmainDto.getEndorseNo())
					+ "' and dangerNo =" + dangerNo + " and treatyno = '"
					+ escapeSqlLiteral(treatyNo) + "' order by SerialNo";
			originTrialList = (ArrayList) dbPrpPreinsTrial
					.findByConditions(strCondition2);
			originShareList = (ArrayList) dbPrpPreinsShare
					.findByConditions(strCondition2);
			
			// These reassign the lists created above. The earlier instances are discarded unused.
			shareList = new ArrayList();
			trialList = new ArrayList();			
			PrpPreinsShareDto originPrpPreinsShareDto = new PrpPreinsShareDto();	
			PrpPreinsTrialDto originPrpPreinsTrialDto = new PrpPreinsTrialDto();

			for (int i = 0; i < originShareList.size(); i++) {
				
				originPrpPreinsShareDto = (PrpPreinsShareDto) originShareList
				.get(i);
				// The fetched preins records are modified in place and reinserted under the
				// current endorsement number with new serials. Policy, danger and treaty fields
				// keep their previous values.
				originPrpPreinsShareDto.setEndorseNo(endorseNo);//批单号
				originPrpPreinsShareDto.setSerialNo(serialNoShare++);//序号
				// The change fields are zeroed before the sums below read them, so those sums add
				// the values as they stand at that point.
				originPrpPreinsShareDto.setChgAmount(0);
				originPrpPreinsShareDto.setChgPremium(0);
				originPrpPreinsShareDto.setAcceptanceChgAmount(0);
				originPrpPreinsShareDto.setChgLimitAmount(0);
				if (totalAmount == 0) {
					originPrpPreinsShareDto.setShareRate(0);//分保比例 
				} else {
					originPrpPreinsShareDto.setShareRate(Double
							.parseDouble(idecimalFormatSix
									.format((originPrpPreinsShareDto
											.getLimitAmount()+originPrpPreinsShareDto
											.getChgLimitAmount())
											/totalAmount * 100)));//分保比例
				}
				originPrpPreinsShareDto.setLimitAmount(originPrpPreinsShareDto
						.getLimitAmount()+originPrpPreinsShareDto
						.getChgLimitAmount());
				originPrpPreinsShareDto.setAmount(originPrpPreinsShareDto
						.getAmount()+originPrpPreinsShareDto
						.getChgAmount());//保额
				originPrpPreinsShareDto.setPremium(originPrpPreinsShareDto
						.getPremium()+originPrpPreinsShareDto
						.getChgPremium());//保费
				originPrpPreinsShareDto
						.setAcceptanceAmount(originPrpPreinsShareDto
								.getAcceptanceAmount()+originPrpPreinsShareDto
								.getAcceptanceChgAmount());//分入责任				
				// This sets commission to its own current value.
				originPrpPreinsShareDto.setCommission(originPrpPreinsShareDto
						.getCommission());//佣金
				
				shareList.add(originPrpPreinsShareDto);
			
			}
			for (int i = 0; i < originTrialList.size(); i++) {
				
				originPrpPreinsTrialDto = (PrpPreinsTrialDto) originTrialList
				.get(i);
				
				originPrpPreinsTrialDto.setEndorseNo(endorseNo);
				
				originPrpPreinsTrialDto.setSerialNo(serialNotrial++);
				
				originPrpPreinsTrialDto.setChgAmount(0);
				originPrpPreinsTrialDto.setChgPremium(0);
				originPrpPreinsTrialDto.setChgCommission(0);
				
				originPrpPreinsTrialDto.setAcceptanceChgAmount(0);
						
				originPrpPreinsTrialDto.setChgLimitAmount(0);
				
				if (totalAmount == 0) {
					originPrpPreinsTrialDto.setShareRate(0);
				} else {
					originPrpPreinsTrialDto.setShareRate(Double
							.parseDouble(idecimalFormatSix
									.format((originPrpPreinsTrialDto.getLimitamount()
											+originPrpPreinsTrialDto.getChgLimitAmount())
											/ totalAmount * 100)));
				}
	
				originPrpPreinsTrialDto.setLimitamount(originPrpPreinsTrialDto
						.getLimitamount()+originPrpPreinsTrialDto
						.getChgLimitAmount());
				
				originPrpPreinsTrialDto.setAmount(originPrpPreinsTrialDto.getAmount()
						+originPrpPreinsTrialDto.getChgAmount()
						);
				
				originPrpPreinsTrialDto.setPremium(originPrpPreinsTrialDto.getPremium()
						+originPrpPreinsTrialDto.getChgPremium());
				
				originPrpPreinsTrialDto
						.setAcceptanceAmount(originPrpPreinsTrialDto
								.getAcceptanceAmount()+originPrpPreinsTrialDto
								.getAcceptanceChgAmount());
				
				originPrpPreinsTrialDto.setCommission(originPrpPreinsTrialDto
						.getCommission());
				
				trialList.add(originPrpPreinsTrialDto);
				
				//累计分出量
				dblReAmount += originPrpPreinsTrialDto.getAmount();
				dblRePremium += originPrpPreinsTrialDto.getPremium();
				dblShareRate += originPrpPreinsTrialDto.getShareRate();
			}
			
			// Rows are written through the caller's DBManager, so committing or rolling back is
			// left to the caller.
			dbPrpPreinsTrial.insertAll(trialList);
			dbPrpPreinsShare.insertAll(shareList);		
		}
		//保留自留量
		m_dblRetenAmount -= dblReAmount;
		m_dblRetenPremium -= dblRePremium;
		// m_dblRetenShare starts at 100, a full percentage. Each copied treaty removes the sum of
		// its rounded share rates from it.
		m_dblRetenShare -= dblShareRate;
	}

	/**
	 * Doubles single quotes so the value can be placed inside a quoted SQL string literal.
	 */
	private static String escapeSqlLiteral(String value) {
		// The method returns null for null input. Every single quote becomes two quotes, so
		// "O'Neil" becomes "O''Neil".
		return value == null ? null : value.replaceAll("'", "''");
	}

}
