/*
 * Gives the claim side the reinsurance trial and share rows of one danger unit as they stood on a
 * damage date. getCTrialInfo first asks getEndorseNoInForce for the greatest endorsement number of
 * the policy whose PrpPhead validDate is on or before that day and which has a PrpPreinsTrial row
 * for the unit. With none, it returns the policy's own PrpCreinsTrial and PrpCreinsShare rows.
 * With one, it reads that endorsement's PrpPreinsTrial and PrpPreinsShare rows and rebuilds them
 * as policy rows whose amounts already include the endorsement's changes. Every read goes through
 * the caller's DBManager.
 */
package com.sylarix.reins.out.bl.action.custom;

import com.sylarix.reins.out.dto.custom.CReinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;

import java.sql.ResultSet;
import java.util.Iterator;

/**
 * The reinsurance of a policy's danger unit as it stood on a given day, which the claim trial
 * shares a loss of that day out by.
 */
public class BLCTrialAction {

	/**
	 * The trial and share rows of the danger unit in force on the damage date (yyyy-mm-dd first):
	 * those of the latest endorsement in force by then that has a trial for the unit, as rows of the
	 * policy with the amounts after the endorsement; else those of the policy.
	 */
	public CReinsTrialDto getCTrialInfo(String policyNo, int dangerNo, String damageDate, DBManager dbManager)
			throws Exception {
		CReinsTrialDto cReinsTrialDto = new CReinsTrialDto();
		// A blank number means no endorsement in force on that day has a trial for the unit, so
		// the policy rows stand as issued.
		String endorseNo = getEndorseNoInForce(policyNo, dangerNo, damageDate, dbManager);
		if (endorseNo.length() == 0) {
			// One condition serves both tables, so trial and share rows come back in the same
			// serialNo order.
			String condition = " policyNo = '" + BLRepolicyAction.quote(policyNo) + "' and dangerNo = " + dangerNo
					+ " order by serialNo";
			cReinsTrialDto.setPrpCreinsTrialDtoList(new DBPrpCreinsTrial(dbManager).findByConditions(condition));
			cReinsTrialDto.setPrpCreinsShareDtoList(new DBPrpCreinsShare(dbManager).findByConditions(condition));
			return cReinsTrialDto;
		}
		// These rows are keyed by endorsement, not policy. The policy number and unit are put back
		// on each copy from the arguments.
		String condition = " endorseNo = '" + BLRepolicyAction.quote(endorseNo) + "' and dangerNo = " + dangerNo
				+ " order by serialNo";
		for (Iterator iterator = new DBPrpPreinsTrial(dbManager).findByConditions(condition).iterator(); iterator.hasNext();) {
			PrpPreinsTrialDto trial = (PrpPreinsTrialDto) iterator.next();
			PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
			// The endorsement row's own keys are not carried over, so the result looks like a row
			// of the asked policy and unit.
			prpCreinsTrialDto.setPolicyNo(policyNo);
			prpCreinsTrialDto.setDangerNo(dangerNo);
			prpCreinsTrialDto.setSerialNo(trial.getSerialNo());
			prpCreinsTrialDto.setReinsMode(trial.getReinsMode());
			prpCreinsTrialDto.setTreatyNo(trial.getTreatyNo());
			prpCreinsTrialDto.setSectionNo(trial.getSectionNo());
			prpCreinsTrialDto.setShareRate(trial.getShareRate());
			prpCreinsTrialDto.setCurrency(trial.getCurrency());
			prpCreinsTrialDto.setDangerDesc(trial.getDangerDesc());
			prpCreinsTrialDto.setFlag(trial.getFlag());
			prpCreinsTrialDto.setVatTaxRate(trial.getVatTaxRate());
			// Each figure is the value before the endorsement plus its change, rounded to two
			// places. For example, amount 1000000 and chgAmount -250000.5 give 749999.5.
			prpCreinsTrialDto.setAmount(Str.round(trial.getAmount() + trial.getChgAmount(), 2));
			prpCreinsTrialDto.setPremium(Str.round(trial.getPremium() + trial.getChgPremium(), 2));
			prpCreinsTrialDto.setCommission(Str.round(trial.getCommission() + trial.getChgCommission(), 2));
			prpCreinsTrialDto.setLimitAmount(Str.round(trial.getLimitamount() + trial.getChgLimitAmount(), 2));
			prpCreinsTrialDto.setAcceptanceAmount(Str.round(trial.getAcceptanceAmount() + trial.getAcceptanceChgAmount(), 2));
			cReinsTrialDto.getPrpCreinsTrialDtoList().add(prpCreinsTrialDto);
		}
		for (Iterator iterator = new DBPrpPreinsShare(dbManager).findByConditions(condition).iterator(); iterator.hasNext();) {
			PrpPreinsShareDto share = (PrpPreinsShareDto) iterator.next();
			PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();
			prpCreinsShareDto.setPolicyNo(policyNo);
			prpCreinsShareDto.setDangerNo(dangerNo);
			prpCreinsShareDto.setSerialNo(share.getSerialNo());
			prpCreinsShareDto.setReinsMode(share.getReinsMode());
			prpCreinsShareDto.setTreatyNo(share.getTreatyNo());
			prpCreinsShareDto.setSectionNo(share.getSectionNo());
			prpCreinsShareDto.setRefNo(share.getRefNo());
			prpCreinsShareDto.setReinsNo(share.getReinsNo());
			prpCreinsShareDto.setReinsCode(share.getReinsCode());
			prpCreinsShareDto.setReinsName(share.getReinsName());
			prpCreinsShareDto.setReinsType(share.getReinsType());
			prpCreinsShareDto.setFReinsCode(share.getFReinsCode());
			prpCreinsShareDto.setFReinsName(share.getFReinsName());
			prpCreinsShareDto.setPayCode(share.getPayCode());
			prpCreinsShareDto.setPayName(share.getPayName());
			prpCreinsShareDto.setShareRate(share.getShareRate());
			prpCreinsShareDto.setCommRate(share.getCommRate());
			prpCreinsShareDto.setTaxRate(share.getTaxRate());
			prpCreinsShareDto.setOthRate(share.getOthRate());
			prpCreinsShareDto.setCurrency(share.getCurrency());
			prpCreinsShareDto.setCurrencyFlag(share.getCurrencyFlag());
			prpCreinsShareDto.setFacFlag(share.getFacFlag());
			prpCreinsShareDto.setFlag(share.getFlag());
			prpCreinsShareDto.setRemarks(share.getRemarks());
			prpCreinsShareDto.setVatTaxRate(share.getVatTaxRate());
			// The share rows use the same sum and rounding as the trial rows for amount, premium,
			// limit and acceptance amount.
			prpCreinsShareDto.setAmount(Str.round(share.getAmount() + share.getChgAmount(), 2));
			prpCreinsShareDto.setPremium(Str.round(share.getPremium() + share.getChgPremium(), 2));
			prpCreinsShareDto.setCommission(share.getCommission());
			prpCreinsShareDto.setLimitAmount(Str.round(share.getLimitAmount() + share.getChgLimitAmount(), 2));
			prpCreinsShareDto.setAcceptanceAmount(Str.round(share.getAcceptanceAmount() + share.getAcceptanceChgAmount(), 2));
			cReinsTrialDto.getPrpCreinsShareDtoList().add(prpCreinsShareDto);
		}
		return cReinsTrialDto;
	}

	/**
	 * The latest endorsement of the policy in force (validDate) on the damage date that has a trial
	 * for the danger unit; blank when none has.
	 */
	private String getEndorseNoInForce(String policyNo, int dangerNo, String damageDate, DBManager dbManager)
			throws Exception {
		// Joins each trial's endorsement to its header to test validDate. Max keeps the greatest
		// endorseNo among those in force, which the caller takes as the latest.
		dbManager.prepareStatement("Select Max(t.endorseNo) From PrpPreinsTrial t, PrpPhead h Where t.endorseNo = h.endorseNo"
				+ " And t.policyNo = ? And t.dangerNo = ? And h.validDate <= ?");
		dbManager.setString(1, policyNo);
		dbManager.setInt(2, dangerNo);
		// Only the first ten characters (yyyy-mm-dd) are used, so any time part is ignored. A
		// damageDate shorter than ten characters throws from substring.
		dbManager.setDateTime(3, new DateTime(damageDate.substring(0, 10), DateTime.YEAR_TO_DAY));
		ResultSet resultSet = dbManager.executePreparedQuery();
		// When no row comes back, the result falls back to blank, which tells the caller to use
		// the policy rows.
		String endorseNo = resultSet.next() ? dbManager.getString(resultSet, 1) : "";
		resultSet.close();
		// The statement is closed before returning, ahead of the finds that getCTrialInfo runs
		// next on the same dbManager.
		dbManager.closePreparedStatement();
		return endorseNo;
	}
}
