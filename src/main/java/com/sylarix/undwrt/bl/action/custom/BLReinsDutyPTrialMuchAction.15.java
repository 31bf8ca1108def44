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

/**
 * Builds the change records for excess-of-loss reinsurance (ReinsMode 221) when an endorsement
 * cancels the remaining cover. The serial counters are instance fields, so serial numbers keep
 * counting up across calls on the same instance.
 */
public class BLReinsDutyPTrialMuchAction {

	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");

	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	int serialNoShare = 0;

	int serialNotrial = 0;

	/**
	 * Starts true and is set to false only once an earlier 221 trial record is found for the
	 * danger unit and treaty.
	 */
	boolean isOverShareFlag = true;

	/**
	 * 批改时生成超赔(ReinsMode 221)分保试算表和摊分表的变化记录
	 * 
	 * @param prpPmainDto
	 *            批单主信息
	 * @param prpPdangerUnitDto
	 *            危险单位
	 * @param treatyNo
	 *            合约号
	 * @param dbManager
	 *            数据库连接对象
	 * @throws Exception
	 */
	public void generateOverShareChg(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			DBManager dbManager) throws Exception {

		ArrayList originTrialList = null;
		ArrayList newTrialList = null;
		PrpPreinsTrialDto originPrpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpCreinsTrialDto originPrpCreinsTrialDto = new PrpCreinsTrialDto();
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();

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
		double dblOriginOverReAcceptAmount = 0.0;
		double dblOriginOverReLimitAmount = 0.0;
		double dblOriginOverReAmount = 0.0;
		double dblOriginOverRePremium = 0.0;

		double dblChgOverRePremium = 0.0;

		double oneOverRePremium = 0.0;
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

		isFirstEndor = this.isFirstEndor(endorseNo, policyNo, dbManager);
		// Days from the policy start date to the endorsement's effective date. The date is not
		// counted, so the effective day itself belongs to the remaining period.
		int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
		// Days from the effective date to the policy end date. The +1 makes the end date count, so
		// interDay + insureDay covers the whole policy term.
		int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1;
		// Reloads the main record for the endorsement. The dates above were already taken from the
		// caller's dto, so this reload does not change interDay or insureDay.
		prpPmainDto = dbPrpPmain.findByPrimaryKey(endorseNo);

		
			// On the first endorsement, the baseline is the policy-level reinsurance tables
			// (PrpCreins*). Later endorsements use the previous endorsement's PrpPreins* rows
			// instead.
			if (isFirstEndor) {// 首次批改
				// Single quotes are doubled so that a quote inside policyNo or treatyNo stays
				// inside the SQL literal.
				strCondition = " policyNo ='" + String.valueOf(policyNo).replace("'", "''") + "' and dangerNo ="
						+ dangerNo + " and treatyno='" + String.valueOf(treatyNo).replace("'", "''")
						+ "' and ReinsMode = '221'";
				prpCreinsTrialList = dbPrpCreinsTrial
						.findByConditions(strCondition);
				// With no 221 trial record there is nothing to reverse. The method returns without
				// inserting anything, and isOverShareFlag stays unchanged.
				if (prpCreinsTrialList.size() == 0) {
					return;
				} else {
					isOverShareFlag = false;
					originTrialList = new ArrayList(prpCreinsTrialList);
					for (int i = 0; i < originTrialList.size(); i++) {
						originPrpCreinsTrialDto = (PrpCreinsTrialDto) originTrialList
								.get(0);
						dblOriginOverReLimitAmount = originPrpCreinsTrialDto
								.getLimitAmount();
						dblOriginOverReAcceptAmount = originPrpCreinsTrialDto
								.getAcceptanceAmount();
						dblOriginOverReAmount = originPrpCreinsTrialDto
								.getAmount();
						dblOriginOverRePremium = originPrpCreinsTrialDto
								.getPremium();
						// 算出批改之前摊分表超赔保费
						oneOverRePremium = Double
								.parseDouble(idecimalFormat.format(dblOriginOverRePremium
										* interDay / (insureDay + interDay)));

						// Endorsement type 14 records no premium change. Every other type records
						// the earned premium minus the original one, for example 246.58 - 1000 =
						// -753.42.
						if ("14".equals(prpPheadDto.getEndorType())) {
							dblChgOverRePremium = 0;
						} else {
							dblChgOverRePremium = Double
									.parseDouble(idecimalFormatSix
											.format(oneOverRePremium
													- dblOriginOverRePremium));
						}
					}
					// 获取当前的分保摊分表超赔摊分保费对象
					strCondition = " policyNo ='" + String.valueOf(policyNo).replace("'", "''") + "' and dangerNo ="
							+ dangerNo + " and treatyno='" + String.valueOf(treatyNo).replace("'", "''")
							+ "' and ReinsMode = '221'";
					prpCreinsShareList = dbPrpCreinsShare
							.findByConditions(strCondition);

					// Only the first matching share row is used. If none matches, the fields are
					// copied from a freshly built dto.
					Iterator prpCreinsShareIter = prpCreinsShareList.iterator();
					if (prpCreinsShareIter.hasNext()) {
						prpCreinsShareDto = (PrpCreinsShareDto) prpCreinsShareIter
								.next();
					}
					prpPreinsShareDto = new PrpPreinsShareDto();
					prpPreinsShareDto.setEndorseNo(endorseNo);
					prpPreinsShareDto.setPolicyNo(prpCreinsShareDto.getPolicyNo());
					prpPreinsShareDto.setDangerNo(prpCreinsShareDto
							.getDangerNo());
					prpPreinsShareDto
							.setPolicyNo(prpCreinsShareDto.getPolicyNo());
					prpPreinsShareDto.setSerialNo(serialNoShare++);
					prpPreinsShareDto.setReinsMode(prpCreinsShareDto
							.getReinsMode());
					prpPreinsShareDto.setTreatyNo(prpCreinsShareDto
							.getTreatyNo());
					prpPreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
					prpPreinsShareDto.setSectionNo(prpCreinsShareDto
							.getSectionNo());
					// Amounts, limits and rates go to zero after the endorsement. Premium keeps
					// only the earned part.
					prpPreinsShareDto.setShareRate(0.00);
					prpPreinsShareDto.setCurrency(prpCreinsShareDto
							.getCurrency());
					prpPreinsShareDto.setAmount(0.00);
					prpPreinsShareDto.setLimitAmount(0.00);
					prpPreinsShareDto.setPremium(oneOverRePremium);
					prpPreinsShareDto.setCommRate(0.00);
					prpPreinsShareDto.setCommission(0.00);
					// Each change field is the negative of the prior value, so prior value plus
					// change equals the new value of zero.
					prpPreinsShareDto.setChgAmount(-dblOriginOverReAmount);
					prpPreinsShareDto
							.setChgLimitAmount(-dblOriginOverReLimitAmount);
					prpPreinsShareDto.setChgPremium(dblChgOverRePremium);
					prpPreinsShareDto
							.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
					prpPreinsShareDto.setAcceptanceAmount(0.00);
					prpPreinsShareDto.setCurrencyFlag("0");
					prpPreinsShareDto.setRemarks("");
					// New share and trial rows carry flag "00".
					prpPreinsShareDto.setFlag("00");

					// The trial row mirrors the share row, but its source is the baseline trial
					// record, not the share record.
					prpPreinsTrialDto = new PrpPreinsTrialDto();
					prpPreinsTrialDto.setEndorseNo(endorseNo);
					prpPreinsTrialDto.setPolicyNo(originPrpCreinsTrialDto
							.getPolicyNo());
					prpPreinsTrialDto.setDangerNo(originPrpCreinsTrialDto
							.getDangerNo());
					prpPreinsTrialDto.setSerialNo(serialNotrial++);
					prpPreinsTrialDto
							.setDangerDesc(originPrpCreinsTrialDto
									.getDangerDesc());
					prpPreinsTrialDto
							.setReinsMode(originPrpCreinsTrialDto.getReinsMode());
					prpPreinsTrialDto
							.setTreatyNo(originPrpCreinsTrialDto.getTreatyNo());
					prpPreinsTrialDto
							.setSectionNo(originPrpCreinsTrialDto.getSectionNo());
					prpPreinsTrialDto.setShareRate(0.00);
					prpPreinsTrialDto.setCurrency(originPrpCreinsTrialDto
							.getCurrency());
					prpPreinsTrialDto.setAmount(0.00);
					prpPreinsTrialDto.setLimitamount(0.00);
					prpPreinsTrialDto.setPremium(oneOverRePremium);
					prpPreinsTrialDto.setCommission(0.00);
					prpPreinsTrialDto.setChgAmount(-dblOriginOverReAmount);
					prpPreinsTrialDto
							.setChgLimitAmount(-dblOriginOverReLimitAmount);
					prpPreinsTrialDto.setChgPremium(dblChgOverRePremium);
					prpPreinsTrialDto.setChgCommission(0.00);
					prpPreinsTrialDto
							.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
					prpPreinsTrialDto.setAcceptanceAmount(0.00);
					prpPreinsTrialDto.setFlag("00");

				}

			} else if (!isFirstEndor) {// 批改
				// For a later endorsement, the baseline comes from the most recent earlier
				// endorsement returned by DBGetPreviousEndorseNo. The query is keyed by that
				// endorsement number, not by the policy number.
				PrpPmainDto previousPmainDto = new PrpPmainDto();
				ArrayList oentorseNoList = new ArrayList();
				Collection previousEndorseNoList = new ArrayList();
				DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
				previousEndorseNoList = dbGetPreviousEndorseNo
						.getPreviousEndorseNo(endorseNo, policyNo, dbManager);
				Iterator endorseNoIter = previousEndorseNoList.iterator();
				if (endorseNoIter.hasNext()) {
					previousPmainDto = (PrpPmainDto) endorseNoIter.next();
				}

				strCondition = " endorseNo ='" + String.valueOf(previousPmainDto.getEndorseNo()).replace("'", "''")
						+ "' and dangerNo =" + dangerNo + " and treatyno='"
						+ String.valueOf(treatyNo).replace("'", "''") + "' and ReinsMode = '221'";
				prpPreinsTrialList = dbPrpPreinsTrial
						.findByConditions(strCondition);
				// With no 221 trial record on the previous endorsement, the method returns without
				// inserting anything.
				if (prpPreinsTrialList.size() == 0) {
					return;
				}  else {
					isOverShareFlag = false;
					originTrialList = new ArrayList(prpPreinsTrialList);
					for (int i = 0; i < originTrialList.size(); i++) {
						originPrpPreinsTrialDto = (PrpPreinsTrialDto) originTrialList
								.get(0);
						dblOriginOverReAmount = originPrpPreinsTrialDto
								.getAmount();
						dblOriginOverReAcceptAmount = originPrpPreinsTrialDto
								.getAcceptanceAmount();
						dblOriginOverReLimitAmount = originPrpPreinsTrialDto
								.getLimitamount();
						dblOriginOverRePremium = originPrpPreinsTrialDto
								.getPremium();

						// 算出批改之前摊分表的超赔保费
						oneOverRePremium = Double
								.parseDouble(idecimalFormat.format(dblOriginOverRePremium
										* interDay / (insureDay + interDay)));

						// Endorsement type 14 again records a zero premium change. Otherwise the
						// change is earned minus prior, rounded to 6 decimals, while the earned
						// premium itself is rounded to 2.
						if ("14".equals(prpPheadDto.getEndorType())) {
							dblChgOverRePremium = 0;
						} else {
							dblChgOverRePremium = Double
									.parseDouble(idecimalFormatSix
											.format(oneOverRePremium
													- dblOriginOverRePremium));
						}
					}
					

					// 获取上次的分保摊分表超赔摊分保费对象
					strCondition = " endorseNo ='"
							+ String.valueOf(previousPmainDto.getEndorseNo()).replace("'", "''")
							+ "' and dangerNo = " + dangerNo
							+ " and treatyno='" + String.valueOf(treatyNo).replace("'", "''")
							+ "' and ReinsMode ='221'";
					prpPreinsShareList = dbPrpPreinsShare
							.findByConditions(strCondition);
					// Only the first share row from the previous endorsement is used as the
					// template.
					Iterator prpPreinsShareIter = prpPreinsShareList.iterator();
					if (prpPreinsShareIter.hasNext()) {
						originPrpPreinsShareDto = (PrpPreinsShareDto) prpPreinsShareIter
								.next();
					}
					prpPreinsShareDto = new PrpPreinsShareDto();
					prpPreinsShareDto.setEndorseNo(endorseNo);
					prpPreinsShareDto.setDangerNo(originPrpPreinsShareDto
							.getDangerNo());
					prpPreinsShareDto.setPolicyNo(originPrpPreinsShareDto
							.getPolicyNo());
					prpPreinsShareDto.setSerialNo(serialNoShare++);
					prpPreinsShareDto
							.setReinsMode(originPrpPreinsShareDto.getReinsMode());
					prpPreinsShareDto.setTreatyNo(originPrpPreinsShareDto
							.getTreatyNo());
					prpPreinsShareDto.setRefNo(originPrpPreinsShareDto.getRefNo());
					prpPreinsShareDto.setSectionNo(originPrpPreinsShareDto
							.getSectionNo());
					prpPreinsShareDto.setShareRate(0.00);
					prpPreinsShareDto.setCurrency(originPrpPreinsShareDto
							.getCurrency());
					prpPreinsShareDto.setAmount(0.00);
					prpPreinsShareDto.setLimitAmount(0.00);
					prpPreinsShareDto.setPremium(oneOverRePremium);
					prpPreinsShareDto.setCommRate(0.00);
					prpPreinsShareDto.setCommission(0.00);
					prpPreinsShareDto.setChgAmount(-dblOriginOverReAmount);
					prpPreinsShareDto
							.setChgLimitAmount(-dblOriginOverReLimitAmount);
					prpPreinsShareDto.setChgPremium(dblChgOverRePremium);
					prpPreinsShareDto
							.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
					prpPreinsShareDto.setAcceptanceAmount(0.00);
					prpPreinsShareDto.setCurrencyFlag("0");
					prpPreinsShareDto.setRemarks("");
					prpPreinsShareDto.setFlag("00");

					prpPreinsTrialDto = new PrpPreinsTrialDto();
					prpPreinsTrialDto.setEndorseNo(endorseNo);
					prpPreinsTrialDto.setPolicyNo(originPrpPreinsTrialDto
							.getPolicyNo());
					prpPreinsTrialDto.setDangerNo(originPrpPreinsTrialDto
							.getDangerNo());
					prpPreinsTrialDto.setSerialNo(serialNotrial++);
					prpPreinsTrialDto
							.setDangerDesc(originPrpPreinsTrialDto.getDangerDesc());
					prpPreinsTrialDto
							.setReinsMode(originPrpPreinsTrialDto.getReinsMode());
					prpPreinsTrialDto.setTreatyNo(originPrpPreinsTrialDto
							.getTreatyNo());
					prpPreinsTrialDto.setSectionNo(originPrpPreinsTrialDto
							.getSectionNo());
					prpPreinsTrialDto.setShareRate(0.00);
					prpPreinsTrialDto.setCurrency(originPrpPreinsTrialDto
							.getCurrency());
					prpPreinsTrialDto.setAmount(0.00);
					prpPreinsTrialDto.setLimitamount(0.00);
					prpPreinsTrialDto.setPremium(oneOverRePremium);
					prpPreinsTrialDto.setCommission(0.00);
					prpPreinsTrialDto.setChgAmount(-dblOriginOverReAmount);
					prpPreinsTrialDto
							.setChgLimitAmount(-dblOriginOverReLimitAmount);
					prpPreinsTrialDto.setChgPremium(dblChgOverRePremium);
					prpPreinsTrialDto.setChgCommission(0.00);
					prpPreinsTrialDto
							.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
					prpPreinsTrialDto.setAcceptanceAmount(0.00);
					prpPreinsTrialDto.setFlag("00");
				}

			}

			// Both rows are written through the same DBManager. The trial row goes in before the
			// share row.
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			dbPrpPreinsShare.insert(prpPreinsShareDto);
	}

}
