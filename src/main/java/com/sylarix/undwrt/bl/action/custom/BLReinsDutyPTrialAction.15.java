package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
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

public class BLReinsDutyPTrialAction {
	/**
	 * The formatted text goes back through Double.parseDouble, so the default locale must use '.'
	 * as its decimal separator.
	 */
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
	int serialNoShare = 0;
	int serialNotrial = 0;
	boolean isOverShareFlag = true;
	
    /**
     * 超赔险种保单变更的处理
     */
	public void generateOverShareChg(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager)
			throws Exception {
		//临分责任Trial数据
		ArrayList newTrialList = null;
		ArrayList originTrialList = null;
		PrpPreinsTrialDto originPrpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpCreinsTrialDto originPrpCreinsTrialDto = new PrpCreinsTrialDto();
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		//临分分保比例Share数据
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		PrpPreinsShareDto originPrpPreinsShareDto = new PrpPreinsShareDto();
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();
		
		PrpPheadDto prpPheadDto = new PrpPheadDto();
		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
		DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);

		Collection prpCreinsShareList = null;
		Collection prpCreinsTrialList = null;
		Collection prpPreinsTrialList = null;
		Collection prpPreinsShareList = null;

		String strCondition = "";

		String policyNo = "";
		String endorseNo = "";
		int dangerNo = 0;
		//Over-Share
		double dblOriginOverReAcceptAmount = 0.00;
		double dblOriginOverReLimitAmount = 0.00;
		double dblOriginOverReAmount = 0.00;
		double dblOriginOverRePremium = 0.00;
		double dblChgOverRePremium = 0.00;
		double oneOverRePremium = 0.00;

		//是否为保单的第一次批改
		boolean isFirstEndor = false;

		DateTime startDate = new DateTime();
		DateTime validDate = new DateTime();
		DateTime endDate = new DateTime();

		policyNo = prpPmainDto.getPolicyNo();
		endorseNo = prpPmainDto.getEndorseNo();
		dangerNo = prpPdangerUnitDto.getDangerNo();

		prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);

		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();
		validDate = prpPheadDto.getValidDate();
		// Picks the data source. A first endorsement reads the policy's reinsurance rows (PrpC*),
		// and later ones read the previous endorsement's rows (PrpP*).
		isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);
		/*
		 * interDay	起保日到批改起期的天数	interDay/（insureDay+interDay）
		 * insureDay	批改起期到保单止期的天数	
		 */
		int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
		// The +1 counts the end date itself, and it keeps the denominator above zero when both
		// intervals are zero.
		int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1;

		// The dates above come from the DTO passed in. From this line on, the variable holds the
		// endorsement's own main row instead.
		prpPmainDto = dbPrpPmain.findByPrimaryKey(endorseNo);

		if (isFirstEndor) {//第一次批改时取保单的再保数据
			// The value is escaped because it is concatenated into the SQL condition text.
			strCondition = " policyNo ='" + quoteLiteral(policyNo) + "' and dangerNo ="
					+ dangerNo + " and ReinsMode = '221'";//超额分保
			prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);

			// With no excess-share (221) trial rows there is nothing to reverse, so both inserts
			// at the end are skipped.
			if (prpCreinsTrialList.size() == 0) {//没有超额分保数据时直接返回
				return;
			}
			// This is an instance field and is only ever cleared, so once any call finds 221 data
			// it stays false for this object.
			isOverShareFlag = false;
			originTrialList = new ArrayList(prpCreinsTrialList);

			for (int i = 0; i < originTrialList.size(); i++) {//原始责任表的数据
				originPrpCreinsTrialDto = (PrpCreinsTrialDto) originTrialList
						.get(0);

				dblOriginOverReLimitAmount = originPrpCreinsTrialDto
						.getLimitAmount();
				dblOriginOverReAmount = originPrpCreinsTrialDto.getAmount();
				dblOriginOverReAcceptAmount = originPrpCreinsTrialDto
						.getAcceptanceAmount();
				dblOriginOverRePremium = originPrpCreinsTrialDto.getPremium();
				/*
				 * 批改后的保费 = 原保费 × interDay/（insureDay+interDay）
				 */
				oneOverRePremium = Double.parseDouble(idecimalFormat.format(
						(dblOriginOverRePremium * interDay)
								/ (insureDay + interDay)));
				/*
				 * 变更的保费 = 批改后的保费 - 原始的保费
				 */
				if ("14".equals(prpPheadDto.getEndorType())) {//批改类型为14时变更保费为0
					dblChgOverRePremium = 0.00;
				} else {
					// Six decimals are kept here, while the prorated premium itself is rounded to
					// two.
					dblChgOverRePremium = Double.parseDouble(idecimalFormatSix
							.format(oneOverRePremium
									- dblOriginOverRePremium));
				}
			}

			strCondition = " policyNo ='" + quoteLiteral(policyNo) + "' and dangerNo = "
					+ dangerNo + " and ReinsMode ='221'";
			prpCreinsShareList = dbPrpCreinsShare.findByConditions(strCondition);
			Iterator prpCreinsShareIter = prpCreinsShareList.iterator();

			// Only the first share row is used. If none exists, the DTO keeps the values of a
			// freshly constructed object.
			if (prpCreinsShareIter.hasNext()) {
				prpCreinsShareDto = (PrpCreinsShareDto) prpCreinsShareIter
						.next();
			}

			prpPreinsShareDto = new PrpPreinsShareDto();
			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setPolicyNo(prpCreinsShareDto.getPolicyNo());
			prpPreinsShareDto.setDangerNo(prpCreinsShareDto.getDangerNo());
			prpPreinsShareDto.setPolicyNo(prpCreinsShareDto.getPolicyNo());
			// Serial numbers come from instance counters, so successive calls on one object
			// continue the numbering instead of restarting at zero.
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			prpPreinsShareDto.setReinsMode(prpCreinsShareDto.getReinsMode());
			prpPreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
			prpPreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
			prpPreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
			// The new share row zeroes rate, amount and limit. The negated original values in the
			// Chg fields below reverse the original cover entirely.
			prpPreinsShareDto.setShareRate(0);
			prpPreinsShareDto.setCurrency(prpCreinsShareDto.getCurrency());
			prpPreinsShareDto.setAmount(0);
			prpPreinsShareDto.setLimitAmount(0);
			prpPreinsShareDto.setPremium(oneOverRePremium);
			prpPreinsShareDto.setCommRate(0);
			prpPreinsShareDto.setCommission(0);
			// Change fields are the negated original totals, so adding them to the original row
			// yields the zeros set on this row.
			prpPreinsShareDto.setChgAmount(-dblOriginOverReAmount);
			prpPreinsShareDto.setChgLimitAmount(-dblOriginOverReLimitAmount);
			prpPreinsShareDto.setChgPremium(dblChgOverRePremium);
			prpPreinsShareDto
					.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
			prpPreinsShareDto.setAcceptanceAmount(0);
			prpPreinsShareDto.setCurrencyFlag("0");
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");

			// The trial row mirrors the share row: same zeroed amounts, same prorated premium and
			// the same change values.
			prpPreinsTrialDto = new PrpPreinsTrialDto();
			prpPreinsTrialDto.setEndorseNo(endorseNo);
			prpPreinsTrialDto.setPolicyNo(originPrpCreinsTrialDto.getPolicyNo());
			prpPreinsTrialDto.setDangerNo(originPrpCreinsTrialDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto
					.setDangerDesc(originPrpCreinsTrialDto.getDangerDesc());
			prpPreinsTrialDto
					.setReinsMode(originPrpCreinsTrialDto.getReinsMode());
			prpPreinsTrialDto.setTreatyNo(originPrpCreinsTrialDto.getTreatyNo());
			prpPreinsTrialDto
					.setSectionNo(originPrpCreinsTrialDto.getSectionNo());
			prpPreinsTrialDto.setShareRate(0);
			prpPreinsTrialDto.setCurrency(originPrpCreinsTrialDto.getCurrency());
			prpPreinsTrialDto.setAmount(0);
			prpPreinsTrialDto.setLimitamount(0);
			prpPreinsTrialDto.setPremium(oneOverRePremium);
			prpPreinsTrialDto.setCommission(0);
			prpPreinsTrialDto.setChgAmount(-dblOriginOverReAmount);
			prpPreinsTrialDto.setChgLimitAmount(-dblOriginOverReLimitAmount);
			prpPreinsTrialDto.setChgPremium(dblChgOverRePremium);
			prpPreinsTrialDto
					.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
			prpPreinsTrialDto.setAcceptanceAmount(0);
			prpPreinsTrialDto.setChgCommission(0);
			prpPreinsTrialDto.setFlag("00");

		} else if (!isFirstEndor) {//非第一次批改时取上一次批改的再保数据
			PrpPmainDto previousPmainDto = new PrpPmainDto();
			ArrayList endorseNoList = new ArrayList();
			Collection previousEndorseNoList = new ArrayList();
			
			DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
			// Only the first returned previous endorsement is used as the source of the trial and
			// share rows.
			previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(
					endorseNo, policyNo, dbManager);

			Iterator endorseNoIter = previousEndorseNoList.iterator();
			if (endorseNoIter.hasNext()) {
				previousPmainDto = (PrpPmainDto) endorseNoIter.next();
			}

			// The condition uses the previous endorsement number rather than the policy number,
			// because PrpP tables are keyed per endorsement.
			strCondition = " endorseNo ='" + quoteLiteral(previousPmainDto.getEndorseNo())
					+ "' and dangerNo =" + dangerNo + " and ReinsMode = '221'";//超额分保
			prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);//临分责任表

			if (prpPreinsTrialList.size() == 0) {
				return;
			}
			isOverShareFlag = false;
			originTrialList = new ArrayList(prpPreinsTrialList);

			for (int i = 0; i < originTrialList.size(); i++) {
				originPrpPreinsTrialDto = (PrpPreinsTrialDto) originTrialList
						.get(0);

				dblOriginOverReAmount = originPrpPreinsTrialDto.getAmount();
				dblOriginOverReLimitAmount = originPrpPreinsTrialDto
						.getLimitamount();
				dblOriginOverReAcceptAmount = originPrpPreinsTrialDto
						.getAcceptanceAmount();
				dblOriginOverRePremium = originPrpPreinsTrialDto.getPremium();

				oneOverRePremium = Double.parseDouble(idecimalFormat.format(
						(dblOriginOverRePremium * interDay)
								/ (insureDay + interDay)));
				if ("14".equals(prpPheadDto.getEndorType())) {//批改类型为14时变更保费为0
					dblChgOverRePremium = 0.00;
				} else {
					dblChgOverRePremium = Double.parseDouble(idecimalFormatSix
							.format(oneOverRePremium
									- dblOriginOverRePremium));
				}
			}

			// Same filter as the trial query above, so the share and trial rows both come from the
			// same previous endorsement.
			strCondition = " endorseNo ='" + quoteLiteral(previousPmainDto.getEndorseNo())
					+ "' and dangerNo = " + dangerNo
					+ " and ReinsMode ='221'";
			prpPreinsShareList = dbPrpPreinsShare.findByConditions(strCondition);
			Iterator prpPreinsShareIter = prpPreinsShareList.iterator();

			if (prpPreinsShareIter.hasNext()) {
				originPrpPreinsShareDto = (PrpPreinsShareDto) prpPreinsShareIter
						.next();
			}

			// This is built the same way as in the first-endorsement branch, except that every
			// field is copied from the previous endorsement's share row.
			prpPreinsShareDto = new PrpPreinsShareDto();
			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setDangerNo(originPrpPreinsShareDto.getDangerNo());
			prpPreinsShareDto.setPolicyNo(originPrpPreinsShareDto.getPolicyNo());
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			prpPreinsShareDto
					.setReinsMode(originPrpPreinsShareDto.getReinsMode());
			prpPreinsShareDto
					.setTreatyNo(originPrpPreinsShareDto.getTreatyNo());
			prpPreinsShareDto.setRefNo(originPrpPreinsShareDto.getRefNo());
			prpPreinsShareDto.setSectionNo(originPrpPreinsShareDto.getSectionNo());
			prpPreinsShareDto.setShareRate(0);
			prpPreinsShareDto.setCurrency(originPrpPreinsShareDto.getCurrency());
			prpPreinsShareDto.setAmount(0);
			prpPreinsShareDto.setLimitAmount(0);
			prpPreinsShareDto.setPremium(oneOverRePremium);
			prpPreinsShareDto.setCommRate(0);
			prpPreinsShareDto.setCommission(0);
			prpPreinsShareDto.setChgAmount(-dblOriginOverReAmount);
			prpPreinsShareDto.setChgLimitAmount(-dblOriginOverReLimitAmount);
			prpPreinsShareDto.setChgPremium(dblChgOverRePremium);
			prpPreinsShareDto.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
			prpPreinsShareDto.setAcceptanceAmount(0);
			prpPreinsShareDto.setCurrencyFlag("0");
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");

			prpPreinsTrialDto = new PrpPreinsTrialDto();
			prpPreinsTrialDto.setEndorseNo(endorseNo);
			prpPreinsTrialDto.setPolicyNo(originPrpPreinsTrialDto.getPolicyNo());
			prpPreinsTrialDto.setDangerNo(originPrpPreinsTrialDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto
					.setDangerDesc(originPrpPreinsTrialDto.getDangerDesc());
			prpPreinsTrialDto
					.setReinsMode(originPrpPreinsTrialDto.getReinsMode());
			prpPreinsTrialDto.setTreatyNo(originPrpPreinsTrialDto.getTreatyNo());
			prpPreinsTrialDto
					.setSectionNo(originPrpPreinsTrialDto.getSectionNo());
			prpPreinsTrialDto.setShareRate(0);
			prpPreinsTrialDto
					.setCurrency(originPrpPreinsTrialDto.getCurrency());
			prpPreinsTrialDto.setAmount(0);
			prpPreinsTrialDto.setLimitamount(0);
			prpPreinsTrialDto.setPremium(oneOverRePremium);
			prpPreinsTrialDto.setCommission(0);
			prpPreinsTrialDto.setChgAmount(-dblOriginOverReAmount);
			prpPreinsTrialDto
					.setChgLimitAmount(-dblOriginOverReLimitAmount);
			prpPreinsTrialDto.setChgPremium(dblChgOverRePremium);
			prpPreinsTrialDto
					.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
			prpPreinsTrialDto.setAcceptanceAmount(0);
			prpPreinsTrialDto.setChgCommission(0);
			prpPreinsTrialDto.setFlag("00");
		}
		// Both rows are written only when one of the branches found 221 data; each early return
		// leaves the tables untouched.
		dbPrpPreinsTrial.insert(prpPreinsTrialDto);
		dbPrpPreinsShare.insert(prpPreinsShareDto);
	}

	/**
	 * 将字符串值转为SQL字符串常量内容（单引号加倍）
	 */
	private static String quoteLiteral(String value) {
		if (value == null) {
			return value;
		}
		return value.replaceAll("'", "''");
	}
}
