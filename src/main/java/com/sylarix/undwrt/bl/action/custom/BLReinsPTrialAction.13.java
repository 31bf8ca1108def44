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

public class BLReinsPTrialAction {

	/**
	 * This field is used for every rounding in this class, so all stored change amounts carry two
	 * decimals.
	 */
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");

	// Calculates reinsurance trial and share records for a danger unit during an
	// endorsement, either from the policy's creins records (first endorsement) or
	// from the previous endorsement's preins records, and inserts them.
	public void calReendor(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager)
			throws Exception {
		String policyNo = "";
		String endorseNo = "";
		int dangerNo = 0;
		String conditions = "";
		boolean isFirstEndor = false;
		PrpPreinsTrialDto prpPreinsTrialDto = null;
		PrpPreinsShareDto prpPreinsShareDto = null;
		ArrayList prpPreinsTrialList = new ArrayList();
		ArrayList prpPreinsShareList = new ArrayList();
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

		endorseNo = prpPmainDto.getEndorseNo();

		double dblChgAmount = 0.00;
		double dblChgPremium = 0.00;
		double dblChgBaseAmount = 0.00; // 变化的保额基数；
		double dblChgBasePremium = 0.00; // 变化的保费基数；
		double shareRate = 0.00;
		dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
		// The premium base is net of the change in discount fee. For example, a change in premium
		// of 500 with a change in discount fee of 50 spreads 450 across the shares.
		dblChgBasePremium = prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getChgDisFee();
		policyNo = prpPdangerUnitDto.getPolicyNo();
		dangerNo = prpPdangerUnitDto.getDangerNo();
		// The outcome picks the source rows. A first endorsement starts from the policy's creins
		// rows. Any later endorsement starts from the preins rows of the endorsement before it.
		// Either way, the new rows carry the old totals plus this endorsement's change.
		isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);
		if (isFirstEndor) {
			PrpCreinsTrialDto prpCreinsTrialDto = null;
			PrpCreinsShareDto prpCreinsShareDto = null;
			ArrayList prpCreinsTrialList = new ArrayList();
			ArrayList prpCreinsShareList = new ArrayList();
			BLPrpCreinsTrialAction blPrpCreinsTrialAction = new BLPrpCreinsTrialAction();
			BLPrpCreinsShareAction blPrpCreinsShareAction = new BLPrpCreinsShareAction();
			// The policy number is passed through quoteLiteral so a quote inside it cannot end the
			// SQL string. dangerNo is an int, so it is appended without quotes.
			conditions = " PolicyNo = '" + quoteLiteral(policyNo)
					+ "' AND DangerNo = " + dangerNo;
			prpCreinsTrialList = (ArrayList) blPrpCreinsTrialAction.findByConditions(
					dbManager, conditions);
			prpCreinsShareList = (ArrayList) blPrpCreinsShareAction.findByConditions(
					dbManager, conditions);
			for (int i = 0; i < prpCreinsTrialList.size(); i++) {
				prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialList
						.get(i);
				shareRate = prpCreinsTrialDto.getShareRate();
				// Each share row gets its slice of the unit's change, rounded to two decimals
				// before it is added to the row's totals. For example, a change base of 10000 at
				// shareRate 35 gives 3500.00, and a premium base of 123.45 at 35 gives 43.2075,
				// which is stored as 43.21. Format and parse go through the same DecimalFormat,
				// which rounds half-even by default, so 0.125 becomes 0.12.
				dblChgAmount = Double.parseDouble(idecimalFormat
						.format(dblChgBaseAmount * shareRate / 100)); // 变化的保额
				dblChgPremium = Double.parseDouble(idecimalFormat
						.format(dblChgBasePremium * shareRate / 100)); // 变化的保费
				prpPreinsTrialDto = new PrpPreinsTrialDto();
				// EndorseNo and PolicyNo come from the danger unit, not from the source row, so
				// the new rows belong to the current endorsement.
				prpPreinsTrialDto
						.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				// In the trial rows, DangerNo is copied from the source row. In the share rows
				// below, it is taken from prpPdangerUnitDto. Both came from a query filtered on
				// the same dangerNo.
				prpPreinsTrialDto.setDangerNo(prpCreinsTrialDto.getDangerNo());
				prpPreinsTrialDto.setSerialNo(prpCreinsTrialDto.getSerialNo());
				prpPreinsTrialDto.setDangerDesc(prpCreinsTrialDto
						.getDangerDesc());
				prpPreinsTrialDto
						.setReinsMode(prpCreinsTrialDto.getReinsMode());
				prpPreinsTrialDto.setTreatyNo(prpCreinsTrialDto.getTreatyNo());
				prpPreinsTrialDto
						.setSectionNo(prpCreinsTrialDto.getSectionNo());
				prpPreinsTrialDto.setShareRate(prpCreinsTrialDto.getShareRate());
				prpPreinsTrialDto.setCurrency(prpCreinsTrialDto.getCurrency());
				// Amount and premium become the source total plus this share's change. The change
				// is also kept on its own in ChgAmount and ChgPremium.
				prpPreinsTrialDto.setAmount(prpCreinsTrialDto.getAmount()
						+ dblChgAmount);
				prpPreinsTrialDto.setPremium(prpCreinsTrialDto.getPremium()
						+ dblChgPremium);
				prpPreinsTrialDto
						.setCommission(prpCreinsTrialDto.getCommission());
				prpPreinsTrialDto.setChgAmount(dblChgAmount);
				prpPreinsTrialDto.setChgPremium(dblChgPremium);
				prpPreinsTrialDto.setFlag(prpCreinsTrialDto.getFlag());

				prpPreinsTrialList.add(prpPreinsTrialDto);
			}
			// Share rows are built the same way as the trial rows, but from their own list. The
			// two loops do not depend on each other's counts.
			for (int i = 0; i < prpCreinsShareList.size(); i++) {
				prpCreinsShareDto = (PrpCreinsShareDto) prpCreinsShareList
						.get(i);
				shareRate = prpCreinsShareDto.getShareRate();
				dblChgAmount = Double.parseDouble(idecimalFormat
						.format(dblChgBaseAmount * shareRate / 100)); // 变化的保额
				dblChgPremium = Double.parseDouble(idecimalFormat
						.format(dblChgBasePremium * shareRate / 100)); // 变化的保费

				prpPreinsShareDto = new PrpPreinsShareDto();
				prpPreinsShareDto
						.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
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
				prpPreinsShareDto.setFReinsCode(prpCreinsShareDto
						.getFReinsCode());
				prpPreinsShareDto.setFReinsName(prpCreinsShareDto
						.getFReinsName());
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
				prpPreinsShareDto.setCurrencyFlag(prpCreinsShareDto
						.getCurrencyFlag());
				prpPreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
				prpPreinsShareDto.setRemarks(prpCreinsShareDto.getRemarks());
				prpPreinsShareDto.setFlag(prpCreinsShareDto.getFlag());

				prpPreinsShareList.add(prpPreinsShareDto);
			}
		}

		else if (!isFirstEndor) {
			PrpPreinsTrialDto tempPrpPreinsTrialDto = null;
			PrpPreinsShareDto tempPrpPreinsShareDto = null;
			PrpPmainDto previousPmainDto = new PrpPmainDto();
			Collection previousEndorseNoList = new ArrayList();
			DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
			previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(
					endorseNo, policyNo, dbManager);
			Iterator endorseNoIter = previousEndorseNoList.iterator();
			// Only the first entry returned is used. If none is returned, previousPmainDto stays a
			// fresh, empty PrpPmainDto, and the query below runs with its endorse number.
			if (endorseNoIter.hasNext()) {
				previousPmainDto = (PrpPmainDto) endorseNoIter.next();
			}

			ArrayList tempPrpPreinsTrialList = new ArrayList();
			ArrayList tempPrpPreinsShareList = new ArrayList();
			BLPrpPreinsTrialAction blPrpPreinsTrialAction = new BLPrpPreinsTrialAction();
			BLPrpPreinsShareAction blPrpPreinsShareAction = new BLPrpPreinsShareAction();
			// These rows are matched by endorse number and danger number only, not by policy
			// number.
			conditions = " endorseNo = '"
					+ quoteLiteral(previousPmainDto.getEndorseNo())
					+ "' AND DangerNo = " + dangerNo;
			tempPrpPreinsTrialList = (ArrayList) blPrpPreinsTrialAction.findByConditions(
					dbManager, conditions);
			tempPrpPreinsShareList = (ArrayList) blPrpPreinsShareAction.findByConditions(
					dbManager, conditions);
			for (int i = 0; i < tempPrpPreinsTrialList.size(); i++) {
				tempPrpPreinsTrialDto = (PrpPreinsTrialDto) tempPrpPreinsTrialList
						.get(i);
				shareRate = tempPrpPreinsTrialDto.getShareRate();
				dblChgAmount = Double.parseDouble(idecimalFormat
						.format(dblChgBaseAmount * shareRate / 100)); // 变化的保额
				dblChgPremium = Double.parseDouble(idecimalFormat
						.format(dblChgBasePremium * shareRate / 100)); // 变化的保费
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

				prpPreinsTrialDto.setAmount(tempPrpPreinsTrialDto.getAmount()
						+ dblChgAmount);
				prpPreinsTrialDto.setPremium(tempPrpPreinsTrialDto.getPremium()
						+ dblChgPremium);
				prpPreinsTrialDto
						.setCommission(tempPrpPreinsTrialDto.getCommission());
				prpPreinsTrialDto.setChgAmount(dblChgAmount);
				prpPreinsTrialDto.setChgPremium(dblChgPremium);
				prpPreinsTrialDto.setFlag(tempPrpPreinsTrialDto.getFlag());
				prpPreinsTrialList.add(prpPreinsTrialDto);
			}
			for (int i = 0; i < tempPrpPreinsShareList.size(); i++) {
				tempPrpPreinsShareDto = (PrpPreinsShareDto) tempPrpPreinsShareList
						.get(i);
				shareRate = tempPrpPreinsShareDto.getShareRate();
				dblChgAmount = Double.parseDouble(idecimalFormat
						.format(dblChgBaseAmount * shareRate / 100)); // 变化的保额
				dblChgPremium = Double.parseDouble(idecimalFormat
						.format(dblChgBasePremium * shareRate / 100)); // 变化的保费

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
				prpPreinsShareDto
						.setShareRate(tempPrpPreinsShareDto.getShareRate());
				prpPreinsShareDto.setCurrency(tempPrpPreinsShareDto
						.getCurrency());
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
		// Nothing is written until both lists are fully built. If a lookup or a parse throws
		// first, no rows are inserted. Empty source lists lead to empty inserts.
		dbPrpPreinsTrial.insertAll(prpPreinsTrialList);
		dbPrpPreinsShare.insertAll(prpPreinsShareList);
	}

	// Doubles single quotes so the value stays inside its SQL string literal.
	private static String quoteLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}
}
