package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.reins.out.bl.action.domain.BLPrpCreinsShareAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCreinsTrialAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPreinsShareAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPreinsTrialAction;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class BLReinsDutyPTrialAction {
	/**
	 * Rounds the change amounts and premiums to two decimals before they are parsed back into
	 * doubles.
	 */
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");

	/**
	 * 批单再保分摊重算
	 */
	public void calReendor(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto,
			DBManager dbManager) throws Exception {
		String policyNo = "";
		String endorseNo = "";
		int dangerNo = 0;
		String conditions = "";
		boolean isFirstEndor = false;

		PrpPreinsTrialDto prpPreinsTrialDto = null;
		PrpPreinsShareDto prpPreinsShareDto = null;

		ArrayList prpPreinsTrialList = new ArrayList();
		ArrayList prpPreinsShareList = new ArrayList();

		// Both writers share the caller's DBManager, so the inserts run on the caller's
		// connection.
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

		// The endorsement number comes from the main DTO. The rows written below take theirs from
		// the danger unit DTO.
		endorseNo = prpPmainDto.getEndorseNo();

		double dblChgAmount = 0.0;
		double dblChgPremium = 0.0;
		double dblChgBaseAmount = 0.0;
		double dblChgBasePremium = 0.0;
		double shareRate = 0.0;
		dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
		// The premium base is net of the changed discount fee. The amount base has no such
		// deduction.
		dblChgBasePremium = prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getChgDisFee();
		policyNo = prpPdangerUnitDto.getPolicyNo();
		dangerNo = prpPdangerUnitDto.getDangerNo();
		// Picks the source of the shares. The first endorsement builds on the policy's own
		// reinsurance rows (PrpCreins*). Later endorsements build on the rows stored for the
		// previous endorsement (PrpPreins*), so each endorsement adds its change to the last
		// cumulative totals.
		isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);
		if (isFirstEndor == true) {
			// 判断是不是首个批单
			PrpCreinsTrialDto prpCreinsTrialDto = null;
			PrpCreinsShareDto prpCreinsShareDto = null;
			ArrayList prpCreinsTrialList = new ArrayList();
			ArrayList prpCreinsShareList = new ArrayList();
			// 得到当前签单的再保分摊明细与责任明细，按当前批单的保额，保费重算分摊
			BLPrpCreinsTrialAction blPrpCreinsTrialAction = new BLPrpCreinsTrialAction();
			BLPrpCreinsShareAction blPrpCreinsShareAction = new BLPrpCreinsShareAction();
			// Single quotes in the policy number are doubled before it goes into the SQL text. The
			// danger number is an int and is appended as is.
			conditions = " PolicyNo = '"
					+ (policyNo == null ? null : policyNo.replace("'", "''"))
					+ "' AND DangerNo = " + dangerNo;
			prpCreinsTrialList = (ArrayList) blPrpCreinsTrialAction
					.findByConditions(dbManager, conditions);
			prpCreinsShareList = (ArrayList) blPrpCreinsShareAction
					.findByConditions(dbManager, conditions);
			// One trial row is written per source trial row. If the policy has no rows for this
			// danger unit, nothing is inserted here.
			for (int i = 0; i < prpCreinsTrialList.size(); i++) {
				prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialList
						.get(i);
				shareRate = prpCreinsTrialDto.getShareRate();
				// Each change is the danger unit's change amount times this row's share rate, a
				// percentage, rounded to two decimals through the "0.00" format. For example,
				// 10000 at a rate of 35 gives 3500.00, and 1000 at 33.333 gives 333.33.
				dblChgAmount = Double
						.parseDouble(idecimalFormat
								.format((dblChgBaseAmount * shareRate / 100)));
				dblChgPremium = Double
						.parseDouble(idecimalFormat
								.format((dblChgBasePremium * shareRate / 100)));
				prpPreinsTrialDto = new PrpPreinsTrialDto();
				prpPreinsTrialDto
						.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsTrialDto.setDangerNo(prpCreinsTrialDto.getDangerNo());
				prpPreinsTrialDto.setSerialNo(prpCreinsTrialDto.getSerialNo());
				prpPreinsTrialDto
						.setDangerDesc(prpCreinsTrialDto.getDangerDesc());
				prpPreinsTrialDto.setReinsMode(prpCreinsTrialDto.getReinsMode());
				prpPreinsTrialDto.setTreatyNo(prpCreinsTrialDto.getTreatyNo());
				prpPreinsTrialDto.setSectionNo(prpCreinsTrialDto.getSectionNo());
				prpPreinsTrialDto.setShareRate(prpCreinsTrialDto.getShareRate());
				prpPreinsTrialDto.setCurrency(prpCreinsTrialDto.getCurrency());
				// The new amount and premium are cumulative: the source total plus this
				// endorsement's rounded change. Commission is copied over and is not recalculated.
				prpPreinsTrialDto.setAmount(prpCreinsTrialDto.getAmount()
						+ dblChgAmount);
				prpPreinsTrialDto.setPremium(prpCreinsTrialDto.getPremium()
						+ dblChgPremium);
				prpPreinsTrialDto.setCommission(prpCreinsTrialDto
						.getCommission());
				prpPreinsTrialDto.setChgAmount(dblChgAmount);
				prpPreinsTrialDto.setChgPremium(dblChgPremium);
				prpPreinsTrialDto.setFlag(prpCreinsTrialDto.getFlag());
				prpPreinsTrialList.add(prpPreinsTrialDto);
			}

			// Share rows are built the same way as the trial rows, but from the share table, each
			// with its own share rate.
			for (int i = 0; i < prpCreinsShareList.size(); i++) {
				prpCreinsShareDto = (PrpCreinsShareDto) prpCreinsShareList
						.get(i);
				shareRate = prpCreinsShareDto.getShareRate();
				dblChgAmount = Double
						.parseDouble(idecimalFormat
								.format((dblChgBaseAmount * shareRate / 100)));
				dblChgPremium = Double
						.parseDouble(idecimalFormat
								.format((dblChgBasePremium * shareRate / 100)));
				prpPreinsShareDto = new PrpPreinsShareDto();
				prpPreinsShareDto
						.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				// The danger number comes from the danger unit, where the trial loop uses the
				// source row's. They agree because both queries filter on this danger number.
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsShareDto.setSerialNo(prpCreinsShareDto.getSerialNo());
				prpPreinsShareDto.setReinsMode(prpCreinsShareDto.getReinsMode());
				prpPreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
				prpPreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
				prpPreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
				prpPreinsShareDto.setReinsType(prpCreinsShareDto.getReinsType());
				prpPreinsShareDto.setReinsNo(prpCreinsShareDto.getReinsNo());
				prpPreinsShareDto.setReinsCode(prpCreinsShareDto.getReinsCode());
				prpPreinsShareDto.setReinsName(prpCreinsShareDto.getReinsName());
				prpPreinsShareDto
						.setFReinsCode(prpCreinsShareDto.getFReinsCode());
				prpPreinsShareDto
						.setFReinsName(prpCreinsShareDto.getFReinsName());
				prpPreinsShareDto.setPayCode(prpCreinsShareDto.getPayCode());
				prpPreinsShareDto.setPayName(prpCreinsShareDto.getPayName());
				prpPreinsShareDto.setShareRate(prpCreinsShareDto.getShareRate());
				prpPreinsShareDto.setCurrency(prpCreinsShareDto.getCurrency());
				prpPreinsShareDto.setAmount(prpCreinsShareDto.getAmount()
						+ dblChgAmount);
				prpPreinsShareDto.setPremium(prpCreinsShareDto.getPremium()
						+ dblChgPremium);
				prpPreinsShareDto.setCommRate(prpCreinsShareDto.getCommRate());
				prpPreinsShareDto
						.setCommission(prpCreinsShareDto.getCommission());
				prpPreinsShareDto.setTaxRate(prpCreinsShareDto.getTaxRate());
				prpPreinsShareDto.setOthRate(prpCreinsShareDto.getOthRate());
				prpPreinsShareDto.setChgAmount(dblChgAmount);
				prpPreinsShareDto.setChgPremium(dblChgPremium);
				prpPreinsShareDto
						.setCurrencyFlag(prpCreinsShareDto.getCurrencyFlag());
				prpPreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
				prpPreinsShareDto.setRemarks(prpCreinsShareDto.getRemarks());
				prpPreinsShareDto.setFlag(prpCreinsShareDto.getFlag());
				prpPreinsShareList.add(prpPreinsShareDto);
			}
		} else if (isFirstEndor != true) {
			PrpPreinsTrialDto tempPrpPreinsTrialDto = null;
			PrpPreinsShareDto tempPrpPreinsShareDto = null;
			PrpPmainDto previousPmainDto = new PrpPmainDto();
			Collection previousEndorseNoList = new ArrayList();
			DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
			previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(
					endorseNo, policyNo, dbManager);
			// Only the first element returned is used. If the list is empty, previousPmainDto
			// stays the freshly constructed DTO.
			for (Iterator endorseNoIter = previousEndorseNoList.iterator(); endorseNoIter
					.hasNext();) {
				previousPmainDto = (PrpPmainDto) endorseNoIter.next();
				break;
			}

			ArrayList tempPrpPreinsTrialList = new ArrayList();
			ArrayList tempPrpPreinsShareList = new ArrayList();
			// 找到上批单的分保分摊和分保责任，按保额，保费比例产生分保分摊
			BLPrpPreinsTrialAction blPrpPreinsTrialAction = new BLPrpPreinsTrialAction();
			BLPrpPreinsShareAction blPrpPreinsShareAction = new BLPrpPreinsShareAction();
			String previousEndorseNo = previousPmainDto.getEndorseNo();
			// This query filters on the previous endorsement number and the danger number only,
			// without the policy number.
			conditions = " endorseNo = '"
					+ (previousEndorseNo == null ? null : previousEndorseNo.replace("'", "''"))
					+ "' AND DangerNo = " + dangerNo;
			tempPrpPreinsTrialList = (ArrayList) blPrpPreinsTrialAction
					.findByConditions(dbManager, conditions);
			tempPrpPreinsShareList = (ArrayList) blPrpPreinsShareAction
					.findByConditions(dbManager, conditions);

			for (int i = 0; i < tempPrpPreinsTrialList.size(); i++) {
				tempPrpPreinsTrialDto = (PrpPreinsTrialDto) tempPrpPreinsTrialList
						.get(i);
				shareRate = tempPrpPreinsTrialDto.getShareRate();
				dblChgAmount = Double
						.parseDouble(idecimalFormat
								.format((dblChgBaseAmount * shareRate / 100)));
				dblChgPremium = Double
						.parseDouble(idecimalFormat
								.format((dblChgBasePremium * shareRate / 100)));
				prpPreinsTrialDto = new PrpPreinsTrialDto();
				prpPreinsTrialDto
						.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsTrialDto.setDangerNo(tempPrpPreinsTrialDto
						.getDangerNo());
				prpPreinsTrialDto.setSerialNo(tempPrpPreinsTrialDto
						.getSerialNo());
				prpPreinsTrialDto.setDangerDesc(tempPrpPreinsTrialDto
						.getDangerDesc());
				prpPreinsTrialDto.setReinsMode(tempPrpPreinsTrialDto
						.getReinsMode());
				prpPreinsTrialDto.setTreatyNo(tempPrpPreinsTrialDto
						.getTreatyNo());
				prpPreinsTrialDto.setSectionNo(tempPrpPreinsTrialDto
						.getSectionNo());
				prpPreinsTrialDto.setShareRate(tempPrpPreinsTrialDto
						.getShareRate());
				prpPreinsTrialDto.setCurrency(tempPrpPreinsTrialDto
						.getCurrency());
				// The same cumulative rule applies as in the first-endorsement branch: the
				// previous endorsement's total plus the rounded change for this endorsement.
				prpPreinsTrialDto.setAmount(tempPrpPreinsTrialDto.getAmount()
						+ dblChgAmount);
				prpPreinsTrialDto.setPremium(tempPrpPreinsTrialDto.getPremium()
						+ dblChgPremium);
				prpPreinsTrialDto.setCommission(tempPrpPreinsTrialDto
						.getCommission());
				prpPreinsTrialDto.setChgAmount(dblChgAmount);
				prpPreinsTrialDto.setChgPremium(dblChgPremium);
				prpPreinsTrialDto.setFlag(tempPrpPreinsTrialDto.getFlag());
				prpPreinsTrialList.add(prpPreinsTrialDto);
			}

			for (int i = 0; i < tempPrpPreinsShareList.size(); i++) {
				tempPrpPreinsShareDto = (PrpPreinsShareDto) tempPrpPreinsShareList
						.get(i);
				shareRate = tempPrpPreinsShareDto.getShareRate();
				dblChgAmount = Double
						.parseDouble(idecimalFormat
								.format((dblChgBaseAmount * shareRate / 100)));
				dblChgPremium = Double
						.parseDouble(idecimalFormat
								.format((dblChgBasePremium * shareRate / 100)));
				prpPreinsShareDto = new PrpPreinsShareDto();
				prpPreinsShareDto
						.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsShareDto.setSerialNo(tempPrpPreinsShareDto
						.getSerialNo());
				prpPreinsShareDto.setReinsMode(tempPrpPreinsShareDto
						.getReinsMode());
				prpPreinsShareDto.setTreatyNo(tempPrpPreinsShareDto
						.getTreatyNo());
				prpPreinsShareDto.setRefNo(tempPrpPreinsShareDto.getRefNo());
				prpPreinsShareDto.setSectionNo(tempPrpPreinsShareDto
						.getSectionNo());
				prpPreinsShareDto.setReinsType(tempPrpPreinsShareDto
						.getReinsType());
				prpPreinsShareDto.setReinsNo(tempPrpPreinsShareDto.getReinsNo());
				prpPreinsShareDto.setReinsCode(tempPrpPreinsShareDto
						.getReinsCode());
				prpPreinsShareDto.setReinsName(tempPrpPreinsShareDto
						.getReinsName());
				prpPreinsShareDto.setFReinsCode(tempPrpPreinsShareDto
						.getFReinsCode());
				prpPreinsShareDto.setFReinsName(tempPrpPreinsShareDto
						.getFReinsName());
				prpPreinsShareDto.setPayCode(tempPrpPreinsShareDto.getPayCode());
				prpPreinsShareDto.setPayName(tempPrpPreinsShareDto.getPayName());
				prpPreinsShareDto.setShareRate(tempPrpPreinsShareDto
						.getShareRate());
				prpPreinsShareDto
						.setCurrency(tempPrpPreinsShareDto.getCurrency());
				prpPreinsShareDto.setAmount(tempPrpPreinsShareDto.getAmount()
						+ dblChgAmount);
				prpPreinsShareDto.setPremium(tempPrpPreinsShareDto.getPremium()
						+ dblChgPremium);
				prpPreinsShareDto.setCommRate(tempPrpPreinsShareDto
						.getCommRate());
				prpPreinsShareDto.setCommission(tempPrpPreinsShareDto
						.getCommission());
				prpPreinsShareDto.setTaxRate(tempPrpPreinsShareDto.getTaxRate());
				prpPreinsShareDto.setOthRate(tempPrpPreinsShareDto.getOthRate());
				prpPreinsShareDto.setChgAmount(dblChgAmount);
				prpPreinsShareDto.setChgPremium(dblChgPremium);
				prpPreinsShareDto.setCurrencyFlag(tempPrpPreinsShareDto
						.getCurrencyFlag());
				prpPreinsShareDto.setFacFlag(tempPrpPreinsShareDto.getFacFlag());
				prpPreinsShareDto
						.setRemarks(tempPrpPreinsShareDto.getRemarks());
				prpPreinsShareDto.setFlag(tempPrpPreinsShareDto.getFlag());
				prpPreinsShareList.add(prpPreinsShareDto);
			}
		}
		// Both lists are inserted only after both branches finish, so trial rows always go in
		// before share rows. An exception while building either list leaves nothing inserted by
		// this method.
		dbPrpPreinsTrial.insertAll(prpPreinsTrialList);
		dbPrpPreinsShare.insertAll(prpPreinsShareList);
	}

}
