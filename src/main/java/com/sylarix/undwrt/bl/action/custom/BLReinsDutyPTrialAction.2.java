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

/**
 * Holds running retention totals and serial counters for one trial. Nothing here resets them, so
 * one instance accumulates across every call made on it.
 */
public class BLReinsDutyPTrialAction {
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
	double m_dblRetenAmount = 0.0;
	double m_dblRetenPremium = 0.0;
	/**
	 * The retention share starts at 100 percent, and each copied treaty's share rates are
	 * subtracted from it at the end of the copy.
	 */
	double m_dblRetenShare = 100.0;
	/**
	 * Serial numbers keep increasing across calls, so several treaties copied on one instance get
	 * distinct SerialNo values instead of restarting at 0.
	 */
	int serialNoShare = 0;
	int serialNotrial = 0;

	/**
	 * 复制原保单（首次批改）或上一批单的分保份额和试算结果到本批单，金额，保费，保额，比例，并扣减自留部分
	 */
	private void copyTrialResultForCleanTreaty(String treatyNo, PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager) throws Exception {
		int dangerNo = 0;
		String strCondition2 = "";
		boolean isFirstEndor = false;

		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);

		ArrayList originTrialList = null;
		ArrayList originShareList = null;

		double dblReAmount = 0.0;
		double dblRePremium = 0.0;
		double dblShareRate = 0.0;

		//分保比例按危险单位限额总额（含变化量）计算
		double totalAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount();

		String endorseNo = prpPmainDto.getEndorseNo();
		// The source of the copy depends on this check. A first endorsement copies from the
		// policy-level C tables, while later ones copy from the previous endorsement's P tables.
		isFirstEndor = isFirstEndor(endorseNo, prpPmainDto.getPolicyNo(), dbManager);

		if (isFirstEndor) {
			dangerNo = prpPdangerUnitDto.getDangerNo();

			// The values are escaped before they are concatenated into the condition. The order by
			// SerialNo keeps the new serial numbers in the same order as the source rows.
			strCondition2 = " policyNo ='" + escapeLiteral(prpPdangerUnitDto.getPolicyNo())
					+ "' and dangerNo =" + dangerNo
					+ " and treatyno = '" + escapeLiteral(treatyNo)
					+ "' order by SerialNo";
			DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
			originTrialList = (ArrayList) dbPrpCreinsTrial.findByConditions(strCondition2);
			DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
			originShareList = (ArrayList) dbPrpCreinsShare.findByConditions(strCondition2);
			Collection shareList = new ArrayList();
			Collection trialList = new ArrayList();
			PrpPreinsShareDto newPrpPreinsShareDto = null;
			PrpCreinsShareDto originPrpCreinsShareDto = null;
			PrpPreinsTrialDto newPrpPreinsTrialDto = new PrpPreinsTrialDto();
			PrpCreinsTrialDto originPrpCreinsTrialDto = new PrpCreinsTrialDto();

			// Each copied row gets a new DTO keyed by the current endorsement. Change fields start
			// at zero, so this endorsement's own changes are applied later.
			for (int i = 0; i < originShareList.size(); i++) {
				originPrpCreinsShareDto = (PrpCreinsShareDto) originShareList.get(i);
				newPrpPreinsShareDto = new PrpPreinsShareDto();
				newPrpPreinsShareDto.setEndorseNo(endorseNo);  //反初始化预记录编号---加批编号
				newPrpPreinsShareDto.setPolicyNo(originPrpCreinsShareDto.getPolicyNo()); //保单号
				newPrpPreinsShareDto.setDangerNo(originPrpCreinsShareDto.getDangerNo()); //风险号
				// The post-increment hands out the current counter value and then advances it, so
				// the first row gets 0 on a fresh instance.
				newPrpPreinsShareDto.setSerialNo(serialNoShare++); //serialNo
				newPrpPreinsShareDto.setReinsMode(originPrpCreinsShareDto.getReinsMode()); //分保方式
				newPrpPreinsShareDto.setTreatyNo(originPrpCreinsShareDto.getTreatyNo()); //合同号
				newPrpPreinsShareDto.setRefNo(originPrpCreinsShareDto.getRefNo()); // 临分编号
				newPrpPreinsShareDto.setSectionNo(originPrpCreinsShareDto.getSectionNo());//层
				newPrpPreinsShareDto.setReinsType(originPrpCreinsShareDto.getReinsType());//公司类型
				newPrpPreinsShareDto.setReinsNo(originPrpCreinsShareDto.getReinsNo());//再保人序号
				newPrpPreinsShareDto.setReinsCode(originPrpCreinsShareDto.getReinsCode());//转报人代码
				newPrpPreinsShareDto.setReinsName(originPrpCreinsShareDto.getReinsName());//转报人名称
				newPrpPreinsShareDto.setFReinsCode(originPrpCreinsShareDto.getFReinsCode());//分保公司代码
				newPrpPreinsShareDto.setFReinsName(originPrpCreinsShareDto.getFReinsName());//再保险人名称
				newPrpPreinsShareDto.setPayCode(originPrpCreinsShareDto.getPayCode());//结算公司代码
				newPrpPreinsShareDto.setPayName(originPrpCreinsShareDto.getPayName());//结算公司名称
				newPrpPreinsShareDto.setChgAmount(0.0d);//变化前保险金额（改批时）
				newPrpPreinsShareDto.setChgPremium(0.0d);//变化前保费
				newPrpPreinsShareDto.setAcceptanceChgAmount(0.0d);//统保变化量
				newPrpPreinsShareDto.setChgLimitAmount(0.0d);//保额变化量（改批时）
				// When the total limit is zero, as with a document entered with zero sum insured,
				// the rate is 0 instead of a division by zero.
				if(totalAmount==0){//除数不能为0 考虑单证录入情况下 保额为0的情况
					newPrpPreinsShareDto.setShareRate(0.0d);//分保比例// 份数
				}else{
					// The rate is formatted to six decimals and parsed back, so the stored rate is
					// rounded. For example, 1/3 of the limit gives 33.333333.
					newPrpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(originPrpCreinsShareDto.getLimitAmount()/totalAmount*100.0)));//分保比例// 份数
				}
			newPrpPreinsShareDto.setLimitAmount(originPrpCreinsShareDto.getLimitAmount());
				newPrpPreinsShareDto.setCurrency(originPrpCreinsShareDto.getCurrency());//币种
				newPrpPreinsShareDto.setAmount(originPrpCreinsShareDto.getAmount());//保险金额
				newPrpPreinsShareDto.setPremium(originPrpCreinsShareDto.getPremium());//保费
				newPrpPreinsShareDto.setAcceptanceAmount(originPrpCreinsShareDto.getAcceptanceAmount());//统保金额
				newPrpPreinsShareDto.setCommRate(originPrpCreinsShareDto.getCommRate()); // 手续费率
				newPrpPreinsShareDto.setCommission(0.0d);//佣金
				newPrpPreinsShareDto.setTaxRate(originPrpCreinsShareDto.getTaxRate());//税率
				newPrpPreinsShareDto.setOthRate(originPrpCreinsShareDto.getOthRate());//其他费率
				newPrpPreinsShareDto.setCurrencyFlag(originPrpCreinsShareDto.getCurrencyFlag());//币值标志
				newPrpPreinsShareDto.setFacFlag(originPrpCreinsShareDto.getFacFlag());//临分标志
				newPrpPreinsShareDto.setRemarks(originPrpCreinsShareDto.getRemarks());//备注
				newPrpPreinsShareDto.setFlag(originPrpCreinsShareDto.getFlag());//数据状态
				// In this branch the retention deduction is summed over share rows. The
				// later-endorsement branch sums over trial rows instead.
				dblReAmount += newPrpPreinsShareDto.getAmount();
				dblRePremium += newPrpPreinsShareDto.getPremium();
				dblShareRate += newPrpPreinsShareDto.getShareRate();
				shareList.add(newPrpPreinsShareDto);
			}

			for (int i = 0; i < originTrialList.size(); i++) {
				originPrpCreinsTrialDto = (PrpCreinsTrialDto) originTrialList.get(i);
				newPrpPreinsTrialDto = new PrpPreinsTrialDto();

				newPrpPreinsTrialDto.setEndorseNo(endorseNo);  //反初始化预记录编号---加批编号
				newPrpPreinsTrialDto.setPolicyNo(originPrpCreinsTrialDto.getPolicyNo()); //保单号
				newPrpPreinsTrialDto.setDangerNo(originPrpCreinsTrialDto.getDangerNo()); //风险号
				newPrpPreinsTrialDto.setSerialNo(serialNotrial++); //serialNo
				newPrpPreinsTrialDto.setDangerDesc(originPrpCreinsTrialDto.getDangerDesc());//风险描述
				newPrpPreinsTrialDto.setReinsMode(originPrpCreinsTrialDto.getReinsMode()); //分保方式
				newPrpPreinsTrialDto.setTreatyNo(originPrpCreinsTrialDto.getTreatyNo()); //合同号
				newPrpPreinsTrialDto.setSectionNo(originPrpCreinsTrialDto.getSectionNo());//层
				newPrpPreinsTrialDto.setCurrency(originPrpCreinsTrialDto.getCurrency());//币种
				newPrpPreinsTrialDto.setChgAmount(0.0d);//变化前保险金额（改批时）
				newPrpPreinsTrialDto.setChgPremium(0.0d);//变化前保费（改批时）
				newPrpPreinsTrialDto.setChgCommission(0.0d);//变化前佣金（改批时）
				newPrpPreinsTrialDto.setChgLimitAmount(0.0d);//保额变化量（改批时）
				newPrpPreinsTrialDto.setAcceptanceChgAmount(0.0d);  //统保变化量
				newPrpPreinsTrialDto.setAcceptanceAmount(originPrpCreinsTrialDto.getAcceptanceAmount());//统保份额
				newPrpPreinsTrialDto.setAmount(originPrpCreinsTrialDto.getAmount());//保险金额
				newPrpPreinsTrialDto.setPremium(originPrpCreinsTrialDto.getPremium());//保费
				newPrpPreinsTrialDto.setCommission(originPrpCreinsTrialDto.getCommission()); //佣金
				if (totalAmount == 0) {//除数不能为0 考虑单证录入情况下 保额为0的情况
					newPrpPreinsTrialDto.setShareRate(0.0d);//分保比例（专项临分时）
				} else {
					newPrpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(originPrpCreinsTrialDto.getLimitAmount() / totalAmount * 100.0)));//分保比例（专项临分时）
				}
			newPrpPreinsTrialDto.setLimitamount(originPrpCreinsTrialDto.getLimitAmount());//限额
				newPrpPreinsTrialDto.setFlag(originPrpCreinsTrialDto.getFlag()); //数据状态
				trialList.add(newPrpPreinsTrialDto);
			}
			// Trial rows are inserted before share rows in both branches, and both use the
			// caller's dbManager.
			dbPrpPreinsTrial.insertAll(trialList);
			dbPrpPreinsShare.insertAll(shareList);
		} else {
			PrpPmainDto previousPmainDto = new PrpPmainDto();
			Collection previousEndorseNoList = new ArrayList();//之前的批单
			Collection shareList = new ArrayList();
			Collection trialList = new ArrayList();
			DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
			previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, prpPmainDto.getPolicyNo(), dbManager);
			Iterator endorseNoIter = previousEndorseNoList.iterator();
			// Only the first endorsement returned is used as the source. If the list is empty, the
			// condition uses the endorse number of a freshly constructed PrpPmainDto.
			if (endorseNoIter.hasNext()) {
				previousPmainDto = (PrpPmainDto) endorseNoIter.next();
			}
			dangerNo = prpPdangerUnitDto.getDangerNo();

			strCondition2 = " endorseNo ='" + escapeLiteral(previousPmainDto.getEndorseNo())
					+ "' and dangerNo =" + dangerNo
					+ " and treatyno = '" + escapeLiteral(treatyNo)
					+ "' order by SerialNo";
			originTrialList = (ArrayList) dbPrpPreinsTrial.findByConditions(strCondition2);
			originShareList = (ArrayList) dbPrpPreinsShare.findByConditions(strCondition2);
			shareList = new ArrayList();
			trialList = new ArrayList();
			// Here the loaded DTOs are modified in place and inserted again under the new
			// endorsement number, rather than copied into new objects.
			PrpPreinsShareDto originPrpPreinsShareDto = new PrpPreinsShareDto();
			PrpPreinsTrialDto originPrpPreinsTrialDto = new PrpPreinsTrialDto();
			for (int i = 0; i < originShareList.size(); i++) {
				originPrpPreinsShareDto = (PrpPreinsShareDto) originShareList.get(i);
				originPrpPreinsShareDto.setEndorseNo(endorseNo);  //反初始化预记录编号---加批编号
				originPrpPreinsShareDto.setSerialNo(serialNoShare++); //serialNo
				originPrpPreinsShareDto.setChgAmount(0.0d);//变化前保险金额（改批时）
				originPrpPreinsShareDto.setChgPremium(0.0d);//变化前保费
				originPrpPreinsShareDto.setAcceptanceChgAmount(0.0d);//统保变化量
            	originPrpPreinsShareDto.setChgLimitAmount(0.0d);//保额变化量（改批时）
            if(totalAmount==0){//除数不能为0 考虑单证录入情况下 保额为0的情况
                originPrpPreinsShareDto.setShareRate(0.0d);//分保比例// 份数
        }else{
                // The rate is based on the previous limit plus its change, divided by the current
                // total limit, and rounded to six decimals like the first-endorsement branch.
                originPrpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format((originPrpPreinsShareDto.getLimitAmount()+originPrpPreinsShareDto.getChgLimitAmount())/totalAmount*100.0)));//分保比例// 份数
        }
            // The new limit, amount, premium and acceptance amount each add their change field,
            // carrying the previous endorsement's state forward.
            originPrpPreinsShareDto.setLimitAmount(originPrpPreinsShareDto.getLimitAmount()+originPrpPreinsShareDto.getChgLimitAmount());//限额加保额变化量
				originPrpPreinsShareDto.setAmount(originPrpPreinsShareDto.getAmount() + originPrpPreinsShareDto.getChgAmount());
				originPrpPreinsShareDto.setPremium(originPrpPreinsShareDto.getPremium() + originPrpPreinsShareDto.getChgPremium());
				originPrpPreinsShareDto.setAcceptanceAmount(originPrpPreinsShareDto.getAcceptanceAmount() + originPrpPreinsShareDto.getAcceptanceChgAmount());
				originPrpPreinsShareDto.setCommission(originPrpPreinsShareDto.getCommission());
				shareList.add(originPrpPreinsShareDto);
			}
			for (int i = 0; i < originTrialList.size(); i++) {
				originPrpPreinsTrialDto = (PrpPreinsTrialDto) originTrialList.get(i);
				originPrpPreinsTrialDto.setEndorseNo(endorseNo);  //反初始化预记录编号---加批编号
				originPrpPreinsTrialDto.setSerialNo(serialNotrial++); //serialNo
				originPrpPreinsTrialDto.setChgAmount(0.0d);//变化前保险金额（改批时）
				originPrpPreinsTrialDto.setChgPremium(0.0d);//变化前保费（改批时）
				originPrpPreinsTrialDto.setChgCommission(0.0d);//变化前佣金（改批时）
				originPrpPreinsTrialDto.setAcceptanceChgAmount(0.0d);//统保变化量
            	originPrpPreinsTrialDto.setChgLimitAmount(0.0d);//保额变化量（改批时）
            if(totalAmount==0){//除数不能为0 考虑单证录入情况下 保额为0的情况
                originPrpPreinsTrialDto.setShareRate(0.0d);//分保比例// 份数
        }else{
                originPrpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format((originPrpPreinsTrialDto.getLimitamount()+originPrpPreinsTrialDto.getChgLimitAmount())/totalAmount*100.0)));//分保比例// 份数
        }
            originPrpPreinsTrialDto.setLimitamount(originPrpPreinsTrialDto.getLimitamount()+originPrpPreinsTrialDto.getChgLimitAmount());//限额加保额变化量
				originPrpPreinsTrialDto.setAmount(originPrpPreinsTrialDto.getAmount() + originPrpPreinsTrialDto.getChgAmount());
				originPrpPreinsTrialDto.setPremium(originPrpPreinsTrialDto.getPremium() + originPrpPreinsTrialDto.getChgPremium());
				originPrpPreinsTrialDto.setAcceptanceAmount(originPrpPreinsTrialDto.getAcceptanceAmount() + originPrpPreinsTrialDto.getAcceptanceChgAmount());
				originPrpPreinsTrialDto.setCommission(originPrpPreinsTrialDto.getCommission());
				trialList.add(originPrpPreinsTrialDto);
				// Amounts, premiums and rates for the retention deduction come from trial rows in
				// this branch.
				dblReAmount = dblReAmount + originPrpPreinsTrialDto.getAmount();
				dblRePremium += originPrpPreinsTrialDto.getPremium();
				dblShareRate += originPrpPreinsTrialDto.getShareRate();
			}
			dbPrpPreinsTrial.insertAll(trialList);
			dbPrpPreinsShare.insertAll(shareList);
		}
			// The retention is reduced by everything copied for this treaty. For example, a
			// retention share of 100 with copied rates of 30 and 20 leaves 50.
			m_dblRetenAmount -= dblReAmount;
			m_dblRetenPremium -= dblRePremium;
			m_dblRetenShare -= dblShareRate;
	}

	/**
	 * 将字符串值转义为SQL字符串字面量内容（单引号加倍）
	 */
	private static String escapeLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}
}
