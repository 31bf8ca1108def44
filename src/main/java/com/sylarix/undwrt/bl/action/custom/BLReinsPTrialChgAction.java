/*
 * Turns the stored reinsurance results of an endorsement into change amounts and corrects its
 * share rates. For each danger unit, generate reads the endorsement's own temporary trial and
 * share rows and a baseline: the policy's committed rows when isFirstEndor is true, otherwise the
 * temporary rows of the previous endorsement. The four generate*Chg* methods match rows, write
 * chgAmount, chgPremium, chgCommission and acceptanceChgAmount as new minus baseline, add
 * zero-amount reversal rows for baseline rows with no counterpart, and replace the endorsement's
 * rows for that danger unit. adjustTrialResult separately moves the gap between the summed share
 * rate and 100 onto one 181/182 row in both tables. Every query condition is a hand-built string
 * whose quoted values pass through escapeQuotes.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerUnitAction;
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * 批改险种分保的暂存业务类
 */
public class BLReinsPTrialChgAction {
	/**
	 * Debug output in generate and adjustTrialResult is guarded by isDebugEnabled, so the message
	 * strings are only built when debug logging is on.
	 */
	private static final Log logger = LogFactory
			.getLog(BLReinsPTrialChgAction.class);

	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");

	/**
	 * Rounds the share-rate error to six decimals in adjustTrialResult before it is applied, so
	 * floating-point noise below that precision becomes zero; e.g. a rate sum of 100.0000003
	 * formats to 0.000000 and leaves the chosen row unchanged.
	 */
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	/***************************************************************************
	 * 根据批单号，险别查询险种再保方案所需信息
	 * 
	 * @param certiNo
	 * @param certiType
	 * @param dbManager
	 * @throws Exception
	 */
	public void generate(String certiNo, String certiType, DBManager dbManager)
			throws Exception {
		// Processes every danger unit of the endorsement; for each unit the trial table is rebuilt
		// first and then the share table, both with the same pair of query conditions.
		int count = 0;
		int dangerNo = 0;

		String strCondition1 = "";
		String strCondition2 = "";
		String policyNo = "";
		boolean isFirstEndor = false;

		Collection dangerList = null;
		PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();
		PrpPmainDto prpPmainDto = new PrpPmainDto();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		BLReinsPTrialAction blReinsPTrialAction = new BLReinsPTrialAction();
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);

		Collection prpPreinsTrialList = null;
		Collection prpCreinsTrialList = null;

		Collection prpPreinsShareList = null;
		Collection prpCreinsShareList = null;

		ArrayList dangerArrayList = new ArrayList();
		// Only endorsements are handled; any other certiType returns without reading or writing
		// anything.
		if (certiType.equals("E")) {
			// getDangerDetailList supplies the units to loop over, and the main row supplies
			// policyNo, which both isFirstEndor and getPreviousEndorseNo need.
			dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType,
					dbManager);
			prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);

			policyNo = prpPmainDto.getPolicyNo();

			// Copied into an ArrayList so units can be read by index; count fixes the loop bound
			// before any writes happen.
			dangerArrayList = new ArrayList(dangerList);
			count = dangerArrayList.size();

			// Chooses the baseline for all units: true compares with the policy's committed
			// PrpCreins results, false with the previous endorsement's temporary PrpPreins
			// results.
			isFirstEndor = blReinsPTrialAction.isFirstEndor(certiNo, policyNo,
					dbManager);

			if (isFirstEndor) { // 判断批单是否批改完成后的第一条批单
				for (int index = 0; index < count; index++) {
					prpPdangerUnitDto = (PrpPdangerUnitDto) dangerArrayList
							.get(index);
					dangerNo = prpPdangerUnitDto.getDangerNo();

					// strCondition1 selects this endorsement's rows for the unit; strCondition2
					// selects the policy's rows for the same danger number via the policyNo held
					// on the danger unit; both sort by SerialNo so rows arrive in their stored
					// order.
					strCondition1 = " endorseNo ='" + escapeQuotes(certiNo) + "' and dangerNo ="
							+ dangerNo + " order by SerialNo";
					strCondition2 = " policyNo ='"
							+ escapeQuotes(prpPdangerUnitDto.getPolicyNo())
							+ "' and dangerNo =" + dangerNo + " order by SerialNo";

					// The trial step only writes the trial table and the share step below only
					// reads the share tables, so neither step depends on the other's writes.
					dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
					prpPreinsTrialList = dbPrpPreinsTrial
							.findByConditions(strCondition1); // 批单中当前结果
					DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(
							dbManager);
					prpCreinsTrialList = dbPrpCreinsTrial
							.findByConditions(strCondition2); // 保单中当前结果

					// Replaces this endorsement's trial rows for the unit with rows whose change
					// fields are measured against the policy's rows.
					generateChgTrial(prpPreinsTrialList, prpCreinsTrialList,
							dbManager); // 批单保存批改变化量结果

					dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
					prpPreinsShareList = dbPrpPreinsShare
							.findByConditions(strCondition1); // 批单中当前结果
					DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(
							dbManager);
					prpCreinsShareList = dbPrpCreinsShare
							.findByConditions(strCondition2); // 保单中当前结果

					// Same replacement for the per-reinsurer share rows, matched against the
					// policy's share rows.
					generateChgShare(prpPreinsShareList, prpCreinsShareList,
							dbManager); // 批单保存批改变化量结果
				}
			} else { // 批单为批改完成至当前所保存的批单
				// The baseline here is the previous endorsement's own temporary results, stored in
				// the same PrpPreins tables as the current rows.
				PrpPmainDto previousPmainDto = new PrpPmainDto();
				Collection previousReinsTrialList = new ArrayList();
				Collection previousReinsShareList = new ArrayList();
				Collection previousEndorseNoList = new ArrayList();

				DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
				// Only the first entry of the returned list is used as the previous endorsement;
				// later entries are ignored.
				previousEndorseNoList = dbGetPreviousEndorseNo
						.getPreviousEndorseNo(certiNo, policyNo, dbManager); // 获取上次批改的批单号

				Iterator endorseNoIter = previousEndorseNoList.iterator();
				if (endorseNoIter.hasNext()) {
					previousPmainDto = (PrpPmainDto) endorseNoIter.next();
				}
				for (int index = 0; index < count; index++) {
					prpPdangerUnitDto = (PrpPdangerUnitDto) dangerArrayList
							.get(index);
					dangerNo = prpPdangerUnitDto.getDangerNo();

					strCondition1 = " endorseNo ='" + escapeQuotes(certiNo) + "' and dangerNo ="
							+ dangerNo + " order by SerialNo";
					// Same danger number as strCondition1, but keyed on the previous endorsement
					// number instead of the policy number.
					strCondition2 = " endorseNo ='"
							+ escapeQuotes(previousPmainDto.getEndorseNo())
							+ "' and dangerNo =" + dangerNo + " order by SerialNo";

					// Current and previous rows both come from one DBPrpPreinsTrial instance
					// because they live in the same table and differ only in endorseNo.
					prpPreinsTrialList = dbPrpPreinsTrial
							.findByConditions(strCondition1); // 批单中当前结果
					previousReinsTrialList = dbPrpPreinsTrial
							.findByConditions(strCondition2); // 上次批单中当前结果

					// The previous rows are PrpPreinsTrialDto rather than PrpCreinsTrialDto, so
					// the generatePrevious* variants are used instead of generateChgTrial.
					generatePreviousChgTrial(prpPreinsTrialList,
							previousReinsTrialList, dbManager); // 批单保存批改变化量结果

					prpPreinsShareList = dbPrpPreinsShare
							.findByConditions(strCondition1); // 批单中当前结果
					previousReinsShareList = dbPrpPreinsShare
							.findByConditions(strCondition2); // 上次批单中当前结果

					generatePreviousChgShare(prpPreinsShareList,
							previousReinsShareList, dbManager); // 批单保存批改变化量结果
				}
			}
		}
	}

	/*******************************************************************************************************************
	 * 根据批单号，险种，险别查询险种再保方案所需信息
	 * 
	 * @param certiNo
	 * @param certiType
	 * @param dangerNo
	 * @param dbManager
	 * @throws Exception
	 */
	public void generate(String certiNo, String certiType, int dangerNo,
			DBManager dbManager) throws Exception {
		// Same flow as the all-units overload, limited to the single danger unit dangerNo, so no
		// danger list is read.
		int count = 0;

		String strCondition1 = "";
		String strCondition2 = "";
		String policyNo = "";
		boolean isFirstEndor = false;

		Collection dangerList = null;
		PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();
		PrpPmainDto prpPmainDto = new PrpPmainDto();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		BLReinsPTrialAction blReinsPTrialAction = new BLReinsPTrialAction();
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);

		Collection prpPreinsTrialList = null;
		Collection prpCreinsTrialList = null;

		Collection prpPreinsShareList = null;
		Collection prpCreinsShareList = null;

		ArrayList dangerArrayList = new ArrayList();
		if (certiType.equals("E")) {
			prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);

			policyNo = prpPmainDto.getPolicyNo();

			// The same first-endorsement test decides the baseline for this one unit.
			isFirstEndor = blReinsPTrialAction.isFirstEndor(certiNo, policyNo,
					dbManager);

			if (logger.isDebugEnabled())
				logger.debug("generate(String, String, int, DBManager) - " + "chg 中"
						+ isFirstEndor);

			if (isFirstEndor) { // 判断批单是否批改完成后的第一条批单
				// The danger unit is looked up by endorsement number and dangerNo to get the
				// policyNo for the policy-side condition.
				prpPdangerUnitDto = new BLPrpPdangerUnitAction().findByPrimaryKey(dbManager, certiNo, dangerNo);
				strCondition1 = " endorseNo ='" + escapeQuotes(certiNo) + "' and dangerNo ="
						+ dangerNo + " order by SerialNo";
				strCondition2 = " policyNo ='" + escapeQuotes(prpPdangerUnitDto.getPolicyNo())
						+ "' and dangerNo =" + dangerNo + " order by SerialNo";

				dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
				prpPreinsTrialList = dbPrpPreinsTrial
						.findByConditions(strCondition1); // 批单中当前结果
				DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(
						dbManager);
				prpCreinsTrialList = dbPrpCreinsTrial
						.findByConditions(strCondition2); // 保单中当前结果

				// Trial rows are rebuilt before share rows, mirroring the all-units overload.
				generateChgTrial(prpPreinsTrialList, prpCreinsTrialList,
						dbManager); // 批单保存批改变化量结果

				dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
				prpPreinsShareList = dbPrpPreinsShare
						.findByConditions(strCondition1); // 批单中当前结果
				DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(
						dbManager);
				prpCreinsShareList = dbPrpCreinsShare
						.findByConditions(strCondition2); // 保单中当前结果

				generateChgShare(prpPreinsShareList, prpCreinsShareList,
						dbManager); // 批单保存批改变化量结果

			} else { // 批单为批改完成至当前所保存的批单
				// Baseline is the previous endorsement's temporary rows for this dangerNo.
				PrpPmainDto previousPmainDto = new PrpPmainDto();
				Collection previousReinsTrialList = new ArrayList();
				Collection previousReinsShareList = new ArrayList();
				Collection previousEndorseNoList = new ArrayList();

				DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
				previousEndorseNoList = dbGetPreviousEndorseNo
						.getPreviousEndorseNo(certiNo, policyNo, dbManager); // 获取上次批改的批单号

				// As in the other overload, only the first previous endorsement returned is used.
				Iterator endorseNoIter = previousEndorseNoList.iterator();
				if (endorseNoIter.hasNext()) {
					previousPmainDto = (PrpPmainDto) endorseNoIter.next();
				}

				if (logger.isDebugEnabled())
					logger.debug("generate(String, String, int, DBManager) - "
							+ "上次批改的批单号为" + previousPmainDto.getEndorseNo());
				prpPdangerUnitDto = new BLPrpPdangerUnitAction().findByPrimaryKey(dbManager, certiNo, dangerNo);

				strCondition1 = " endorseNo ='" + escapeQuotes(certiNo) + "' and dangerNo ="
						+ dangerNo + " order by SerialNo";
				// Keyed on the previous endorsement number with the same danger number, read from
				// the same temporary tables as strCondition1.
				strCondition2 = " endorseNo ='"
						+ escapeQuotes(previousPmainDto.getEndorseNo()) + "' and dangerNo ="
						+ dangerNo + " order by SerialNo";

				prpPreinsTrialList = dbPrpPreinsTrial
						.findByConditions(strCondition1); // 批单中当前结果
				previousReinsTrialList = dbPrpPreinsTrial
						.findByConditions(strCondition2); // 上次批单中当前结果

				// Rebuilds the trial rows against the previous endorsement, then the share rows
				// below.
				generatePreviousChgTrial(prpPreinsTrialList,
						previousReinsTrialList, dbManager); // 批单保存批改变化量结果

				prpPreinsShareList = dbPrpPreinsShare
						.findByConditions(strCondition1); // 批单中当前结果
				previousReinsShareList = dbPrpPreinsShare
						.findByConditions(strCondition2); // 上次批单中当前结果

				generatePreviousChgShare(prpPreinsShareList,
						previousReinsShareList, dbManager); // 批单保存批改变化量结果

			}
		}
	}

	/***************************************************************************
	 * 生成分保结果的变化量(通过暂存批单分保表与保单分保表)
	 * 
	 * @param Collection
	 *            newPrpPreinsTrialList 批单中计算的结果
	 * @param Collection
	 *            originPrpCreinsTrialList 保单中计算的结果
	 * @param DBManager
	 *            dbManager DBManager
	 * @throws Exception
	 */
	public void generateChgTrial(Collection newPrpPreinsTrialList,
			Collection originPrpCreinsTrialList, DBManager dbManager)
			throws Exception {
		// Both inputs are copied into ArrayLists for index access; the DTOs inside are shared, and
		// the new ones are updated in place with their change fields.
		ArrayList newTrialList = new ArrayList(newPrpPreinsTrialList);
		ArrayList originTrialList = new ArrayList(originPrpCreinsTrialList);
		Collection trialList = new ArrayList();

		PrpPreinsTrialDto newPrpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpCreinsTrialDto originPrpCreinsTrialDto = new PrpCreinsTrialDto();

		String newReinsMode = "";
		String originReinsMode = "";
		String strCondition = "";

		// endorseNo and dangerno are overwritten by each new row, so after the first loop they
		// hold the last new row's values and are used for the reversal rows and the delete.
		String endorseNo = ""; // 批单号
		double chgAmount = 0;
		double chgPremium = 0;
		double chgCommission = 0;
		double acceptanceChgAmount = 0;
		boolean flag = false;
		int dangerno = 0;

		// First pass: exactly one output row per new row, kept in input order.
		for (int i = 0; i < newTrialList.size(); i++) {
			newPrpPreinsTrialDto = (PrpPreinsTrialDto) newTrialList.get(i);
			flag = false;

			endorseNo = newPrpPreinsTrialDto.getEndorseNo();
			dangerno = newPrpPreinsTrialDto.getDangerNo();
			newReinsMode = newPrpPreinsTrialDto.getReinsMode();

			// A row with reinsMode 221 whose chgPremium is already non-zero is passed through
			// unchanged; every other row gets its change amounts recomputed.
			if (!newReinsMode.equals("221") || newPrpPreinsTrialDto.getChgPremium() == 0) {
				// The match key is treatyNo plus sectionNo; the first policy row with both equal
				// wins, and the break leaves it in originPrpCreinsTrialDto for the subtraction.
				for (int j = 0; j < originTrialList.size(); j++) {
					originPrpCreinsTrialDto = (PrpCreinsTrialDto) originTrialList
							.get(j);
					if (originPrpCreinsTrialDto.getTreatyNo().equals(
							newPrpPreinsTrialDto.getTreatyNo())
							&& originPrpCreinsTrialDto.getSectionNo().equals(
									newPrpPreinsTrialDto.getSectionNo())) {
						flag = true;
						break;
					}
				}
				if (flag) {
					// Change is new minus policy value; e.g. amount 800 now against 1000 on the
					// policy gives chgAmount -200, and premium 12 against 10 gives chgPremium 2.
					chgAmount = newPrpPreinsTrialDto.getAmount()
							- originPrpCreinsTrialDto.getAmount();
					chgPremium = newPrpPreinsTrialDto.getPremium()
							- originPrpCreinsTrialDto.getPremium();
					chgCommission = newPrpPreinsTrialDto.getCommission()
							- originPrpCreinsTrialDto.getCommission();
					acceptanceChgAmount = newPrpPreinsTrialDto
							.getAcceptanceAmount()
							- originPrpCreinsTrialDto.getAcceptanceAmount();
					newPrpPreinsTrialDto.setChgAmount(chgAmount);
					newPrpPreinsTrialDto.setChgPremium(chgPremium);
					newPrpPreinsTrialDto.setChgCommission(chgCommission);
					newPrpPreinsTrialDto
							.setAcceptanceChgAmount(acceptanceChgAmount);
					trialList.add(newPrpPreinsTrialDto);
				} else {
					// With no policy counterpart the whole current value counts as the change;
					// e.g. a new treaty section with amount 500 gets chgAmount 500.
					chgAmount = newPrpPreinsTrialDto.getAmount();
					chgPremium = newPrpPreinsTrialDto.getPremium();
					acceptanceChgAmount = newPrpPreinsTrialDto
							.getAcceptanceAmount();
					newPrpPreinsTrialDto.setChgAmount(chgAmount);
					newPrpPreinsTrialDto.setChgPremium(chgPremium);
					newPrpPreinsTrialDto
							.setAcceptanceChgAmount(acceptanceChgAmount);
					trialList.add(newPrpPreinsTrialDto);
				}
			} else {
				// 比例调整需要特殊处理
				trialList.add(newPrpPreinsTrialDto);
			}
		}

		// Second pass: a policy row with no new row of the same treatyNo and sectionNo has been
		// dropped by the endorsement, so a reversal row is built for it.
		for (int i = 0; i < originTrialList.size(); i++) {
			flag = false;
			originPrpCreinsTrialDto = (PrpCreinsTrialDto) originTrialList
					.get(i);
			for (int j = 0; j < newTrialList.size(); j++) {
				newPrpPreinsTrialDto = (PrpPreinsTrialDto) newTrialList.get(j);
				if (originPrpCreinsTrialDto.getTreatyNo().equals(
						newPrpPreinsTrialDto.getTreatyNo())
						&& originPrpCreinsTrialDto.getSectionNo().equals(
								newPrpPreinsTrialDto.getSectionNo())) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				// The reversal takes the policy row's identifying fields, zeroes amount, premium,
				// commission, acceptance amount and shareRate, and sets each change to minus the
				// policy value; e.g. a dropped row with premium 120 gets premium 0 and chgPremium
				// -120.
				newPrpPreinsTrialDto = new PrpPreinsTrialDto();
				newPrpPreinsTrialDto.setEndorseNo(endorseNo);
				newPrpPreinsTrialDto.setPolicyNo(originPrpCreinsTrialDto
						.getPolicyNo());
				newPrpPreinsTrialDto.setDangerNo(originPrpCreinsTrialDto
						.getDangerNo());
				// SerialNo continues after the rows already collected: with three rows in
				// trialList the first reversal gets 4 and the next gets 5.
				newPrpPreinsTrialDto.setSerialNo(trialList.size() + 1);
				newPrpPreinsTrialDto.setDangerDesc(originPrpCreinsTrialDto
						.getDangerDesc());
				newPrpPreinsTrialDto.setReinsMode(originPrpCreinsTrialDto
						.getReinsMode());
				newPrpPreinsTrialDto.setTreatyNo(originPrpCreinsTrialDto
						.getTreatyNo());
				newPrpPreinsTrialDto.setSectionNo(originPrpCreinsTrialDto
						.getSectionNo());
				newPrpPreinsTrialDto.setShareRate(0);
				newPrpPreinsTrialDto.setCurrency(originPrpCreinsTrialDto
						.getCurrency());
				newPrpPreinsTrialDto
						.setChgAmount(-originPrpCreinsTrialDto.getAmount());
				newPrpPreinsTrialDto
						.setChgPremium(-originPrpCreinsTrialDto.getPremium());
				newPrpPreinsTrialDto
						.setChgCommission(-originPrpCreinsTrialDto
								.getCommission());
				newPrpPreinsTrialDto
						.setAcceptanceChgAmount(-originPrpCreinsTrialDto
								.getAcceptanceAmount());

				newPrpPreinsTrialDto.setAmount(0);
				newPrpPreinsTrialDto.setPremium(0);
				newPrpPreinsTrialDto.setCommission(0);
				newPrpPreinsTrialDto.setAcceptanceAmount(0);
				newPrpPreinsTrialDto.setFlag(originPrpCreinsTrialDto.getFlag());
				trialList.add(newPrpPreinsTrialDto);
			}
		}

		// Deleting this endorsement's rows for the unit before inserting leaves the table holding
		// exactly trialList, which includes the original new rows now carrying change amounts.
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		dbPrpPreinsTrial.deleteByConditions("endorseNo ='" + escapeQuotes(endorseNo)
				+ "' and dangerno =" + dangerno);
		dbPrpPreinsTrial.insertAll(trialList);
	}

	/***************************************************************************
	 * 生成暂存分保明细的变化量(通过暂存批单分保表与保单分保表)
	 * 
	 * @param Collection
	 *            newPrpPreinsShareList
	 * @param Collection
	 *            originPrpCreinsShareList
	 * @param DBManager
	 *            dbManager
	 * @throws Exception
	 */
	public void generateChgShare(Collection newPrpPreinsShareList,
			Collection originPrpCreinsShareList, DBManager dbManager)
			throws Exception {
		// Share rows follow the same two passes as trial rows, but the match key adds FReinsCode,
		// so each reinsurer line within a treaty section is compared on its own.
		ArrayList newShareList = new ArrayList(newPrpPreinsShareList);
		ArrayList originShareList = new ArrayList(originPrpCreinsShareList);
		Collection shareList = new ArrayList();

		PrpPreinsShareDto newPrpPreinsShareDto = null;

		PrpCreinsShareDto originPrpCreinsShareDto = null;
		String strCondition = "";

		double chgAmount = 0;

		double chgPremium = 0;

		String endorseNo = "";
		int dangerno = 0;

		String newTreatyNo = "";
		String originTreatyNo = "";
		String newSectionNo = "";
		String originSectionNo = "";
		String newReinsMode = "";
		String originReinsMode = "";
		String newReinsCode = "";
		String originReinsCode = "";
		String newFacFlag = "";
		String originFacFlag = "";
		double acceptanceChgAmount = 0;
		boolean flag = false;

		// First pass: one output row per new share row, in input order.
		for (int i = 0; i < newShareList.size(); i++) {
			newPrpPreinsShareDto = (PrpPreinsShareDto) newShareList.get(i);
			endorseNo = newPrpPreinsShareDto.getEndorseNo();
			dangerno = newPrpPreinsShareDto.getDangerNo();
			newReinsMode = newPrpPreinsShareDto.getReinsMode();
			flag = false;
			// Same 221 rule as for trial rows: a 221 row with a non-zero chgPremium is kept as it
			// is.
			if (!newReinsMode.equals("221") || newPrpPreinsShareDto.getChgPremium() == 0) {
				for (int j = 0; j < originShareList.size(); j++) {
					originPrpCreinsShareDto = (PrpCreinsShareDto) originShareList
							.get(j);
					newReinsMode = newPrpPreinsShareDto.getReinsMode();
					originReinsMode = originPrpCreinsShareDto.getReinsMode();
					newTreatyNo = newPrpPreinsShareDto.getTreatyNo();
					originTreatyNo = originPrpCreinsShareDto.getTreatyNo();
					newSectionNo = newPrpPreinsShareDto.getSectionNo();

					originSectionNo = originPrpCreinsShareDto.getSectionNo();

					// A new share row matches only when treatyNo, sectionNo and FReinsCode are all
					// equal; the first such policy row is kept for the subtraction.
					if (newTreatyNo.equals(originTreatyNo)
							&& newSectionNo.equals(originSectionNo)
							&& originPrpCreinsShareDto.getFReinsCode().equals(
									newPrpPreinsShareDto.getFReinsCode())) {
						flag = true;
						break;
					}
				}
				if (flag) {
					// e.g. a reinsurer's premium of 30 now against 45 on the policy gives
					// chgPremium -15.
					chgAmount = newPrpPreinsShareDto.getAmount()
							- originPrpCreinsShareDto.getAmount();
					chgPremium = newPrpPreinsShareDto.getPremium()
							- originPrpCreinsShareDto.getPremium();
					acceptanceChgAmount = newPrpPreinsShareDto
							.getAcceptanceAmount()
							- originPrpCreinsShareDto.getAcceptanceAmount();

					newPrpPreinsShareDto.setChgAmount(chgAmount);
					newPrpPreinsShareDto.setChgPremium(chgPremium);

					newPrpPreinsShareDto
							.setAcceptanceChgAmount(acceptanceChgAmount);

					shareList.add(newPrpPreinsShareDto);
				} else {
					// A new share line with no policy counterpart records its full amount, premium
					// and acceptance amount as the change.
					chgAmount = newPrpPreinsShareDto.getAmount();
					chgPremium = newPrpPreinsShareDto.getPremium();
					acceptanceChgAmount = newPrpPreinsShareDto
							.getAcceptanceAmount();

					newPrpPreinsShareDto.setChgAmount(chgAmount);
					newPrpPreinsShareDto.setChgPremium(chgPremium);
					newPrpPreinsShareDto
							.setAcceptanceChgAmount(acceptanceChgAmount);
					shareList.add(newPrpPreinsShareDto);
				}
			} else {
				// 比例调整需要特殊处理
				shareList.add(newPrpPreinsShareDto);
			}
		}

		// The reverse pass matches on treatyNo, sectionNo and FReinsCode. A policy share row is
		// reversed only when no new row has the same treaty, section and reinsurer.
		for (int i = 0; i < originShareList.size(); i++) {
			flag = false;
			originPrpCreinsShareDto = (PrpCreinsShareDto) originShareList
					.get(i);
			for (int j = 0; j < newShareList.size(); j++) {
				newPrpPreinsShareDto = (PrpPreinsShareDto) newShareList.get(j);
				if (originPrpCreinsShareDto.getTreatyNo().equals(
						newPrpPreinsShareDto.getTreatyNo())
						&& originPrpCreinsShareDto.getSectionNo().equals(
								newPrpPreinsShareDto.getSectionNo())
						&& originPrpCreinsShareDto.getFReinsCode().equals(
								newPrpPreinsShareDto.getFReinsCode())) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				// The reversal copies the policy line's reinsurer, payer, reference and flag
				// fields so it stays identifiable, while amount, premium, acceptance amount and
				// shareRate are zeroed and the changes are negated.
				newPrpPreinsShareDto = new PrpPreinsShareDto();
				newPrpPreinsShareDto.setEndorseNo(endorseNo);
				newPrpPreinsShareDto.setPolicyNo(originPrpCreinsShareDto
						.getPolicyNo());
				newPrpPreinsShareDto.setDangerNo(originPrpCreinsShareDto
						.getDangerNo());
				// Numbering continues after the rows already in shareList, as in the trial
				// version.
				newPrpPreinsShareDto.setSerialNo(shareList.size() + 1);

				newPrpPreinsShareDto.setReinsMode(originPrpCreinsShareDto
						.getReinsMode());
				newPrpPreinsShareDto.setTreatyNo(originPrpCreinsShareDto
						.getTreatyNo());
				newPrpPreinsShareDto.setRefNo(originPrpCreinsShareDto
						.getRefNo());
				newPrpPreinsShareDto.setSectionNo(originPrpCreinsShareDto
						.getSectionNo());
				newPrpPreinsShareDto.setReinsType(originPrpCreinsShareDto
						.getReinsType());
				newPrpPreinsShareDto.setReinsNo(originPrpCreinsShareDto
						.getReinsNo());
				newPrpPreinsShareDto.setReinsCode(originPrpCreinsShareDto
						.getReinsCode());
				newPrpPreinsShareDto.setReinsName(originPrpCreinsShareDto
						.getReinsName());
				newPrpPreinsShareDto.setFReinsCode(originPrpCreinsShareDto
						.getFReinsCode());
				newPrpPreinsShareDto.setFReinsName(originPrpCreinsShareDto
						.getFReinsName());
				newPrpPreinsShareDto.setPayCode(originPrpCreinsShareDto
						.getPayCode());
				newPrpPreinsShareDto.setPayName(originPrpCreinsShareDto
						.getPayName());

				newPrpPreinsShareDto
						.setChgAmount(-originPrpCreinsShareDto.getAmount());
				newPrpPreinsShareDto
						.setChgPremium(-originPrpCreinsShareDto.getPremium());
				newPrpPreinsShareDto
						.setAcceptanceChgAmount(-originPrpCreinsShareDto
								.getAcceptanceAmount());
				newPrpPreinsShareDto.setShareRate(0);
				newPrpPreinsShareDto.setCurrency(originPrpCreinsShareDto
						.getCurrency());
				newPrpPreinsShareDto.setAmount(0);
				newPrpPreinsShareDto.setPremium(0);
				newPrpPreinsShareDto.setAcceptanceAmount(0);

				// commRate, taxRate and othRate are kept from the policy line while commission
				// itself is zeroed.
				newPrpPreinsShareDto.setCommRate(originPrpCreinsShareDto
						.getCommRate());
				newPrpPreinsShareDto.setCommission(0);
				newPrpPreinsShareDto.setTaxRate(originPrpCreinsShareDto
						.getTaxRate());
				newPrpPreinsShareDto.setOthRate(originPrpCreinsShareDto
						.getOthRate());

				newPrpPreinsShareDto.setCurrencyFlag(originPrpCreinsShareDto
						.getCurrencyFlag());

				newPrpPreinsShareDto.setFacFlag(originPrpCreinsShareDto
						.getFacFlag());
				newPrpPreinsShareDto.setRemarks(originPrpCreinsShareDto
						.getRemarks());
				newPrpPreinsShareDto.setFlag(originPrpCreinsShareDto.getFlag());

				shareList.add(newPrpPreinsShareDto);
			}
		}

		// Delete-then-insert makes the rebuilt shareList the complete set of this endorsement's
		// share rows for the unit.
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		dbPrpPreinsShare.deleteByConditions("endorseNo = '" + escapeQuotes(endorseNo)
				+ "' and dangerno=" + dangerno);
		dbPrpPreinsShare.insertAll(shareList);
	}

	/***************************************************************************
	 * 生成上次批改批单分保结果的变化量(通过批单暂存分保结果表与上次批改批单暂存分保结果结果表)
	 * 
	 * @param Collection
	 *            newPrpPreinsTrialList 暂存批单分保结果表中的结果
	 * @param Collection
	 *            originPrpPreinsTrialList 上次批单分保结果表中的结果
	 * @param DBManager
	 *            dbManager DBManager
	 * @throws Exception
	 */
	public void generatePreviousChgTrial(Collection newPrpPreinsTrialList,
			Collection originPrpPreinsTrialList, DBManager dbManager)
			throws Exception {
		// Same two-pass rebuild as generateChgTrial, but the baseline rows are the previous
		// endorsement's PrpPreinsTrialDto rows from the same temporary table.
		ArrayList newTrialList = new ArrayList(newPrpPreinsTrialList);
		ArrayList originTrialList = new ArrayList(originPrpPreinsTrialList);
		Collection trialList = new ArrayList();

		PrpPreinsTrialDto newPrpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsTrialDto originPrpPreinsTrialDto = new PrpPreinsTrialDto();

		String strCondition = "";
		String endorseNo = ""; // 批单号
		int dangerno = 0;
		String newReinsMode = "";

		double chgAmount = 0;
		double chgPremium = 0;
		double chgCommission = 0;
		double acceptanceChgAmount = 0;
		boolean flag = false;

		for (int i = 0; i < newTrialList.size(); i++) {
			newPrpPreinsTrialDto = (PrpPreinsTrialDto) newTrialList.get(i);
			flag = false;

			endorseNo = newPrpPreinsTrialDto.getEndorseNo();
			dangerno = newPrpPreinsTrialDto.getDangerNo();
			newReinsMode = newPrpPreinsTrialDto.getReinsMode();

			// Rows with reinsMode 221 and a non-zero chgPremium pass through unchanged, as in the
			// policy-based version.
			if (!newReinsMode.equals("221") || newPrpPreinsTrialDto.getChgPremium() == 0) {
				for (int j = 0; j < originTrialList.size(); j++) {
					originPrpPreinsTrialDto = (PrpPreinsTrialDto) originTrialList
							.get(j);

					// Matching uses treatyNo and sectionNo; the first previous row found is kept
					// for the subtraction.
					if (originPrpPreinsTrialDto.getTreatyNo().equals(
							newPrpPreinsTrialDto.getTreatyNo())
							&& originPrpPreinsTrialDto.getSectionNo().equals(
									newPrpPreinsTrialDto.getSectionNo())) {
						flag = true;
						break;
					}
				}

				if (flag) {
					// The change is measured since the last endorsement, not since the policy;
					// e.g. previous amount 1000 and current 1200 gives chgAmount 200.
					chgAmount = newPrpPreinsTrialDto.getAmount()
							- originPrpPreinsTrialDto.getAmount();
					chgPremium = newPrpPreinsTrialDto.getPremium()
							- originPrpPreinsTrialDto.getPremium();
					chgCommission = newPrpPreinsTrialDto.getCommission()
							- originPrpPreinsTrialDto.getCommission();
					acceptanceChgAmount = newPrpPreinsTrialDto
							.getAcceptanceAmount()
							- originPrpPreinsTrialDto.getAcceptanceAmount();
					newPrpPreinsTrialDto.setChgAmount(chgAmount);
					newPrpPreinsTrialDto.setChgPremium(chgPremium);
					newPrpPreinsTrialDto.setChgCommission(chgCommission);
					newPrpPreinsTrialDto
							.setAcceptanceChgAmount(acceptanceChgAmount);

					trialList.add(newPrpPreinsTrialDto);
				} else {
					// A row that is new since the previous endorsement records its full value as
					// the change.
					chgAmount = newPrpPreinsTrialDto.getAmount();
					chgPremium = newPrpPreinsTrialDto.getPremium();
					acceptanceChgAmount = newPrpPreinsTrialDto
							.getAcceptanceAmount();
					newPrpPreinsTrialDto.setChgAmount(chgAmount);
					newPrpPreinsTrialDto.setChgPremium(chgPremium);
					newPrpPreinsTrialDto
							.setAcceptanceChgAmount(acceptanceChgAmount);

					trialList.add(newPrpPreinsTrialDto);
				}
			} else {
				// 比例调整需要特殊处理
				trialList.add(newPrpPreinsTrialDto);

			}
		}

		// Second pass: every previous row with no current counterpart becomes a reversal row.
		for (int i = 0; i < originTrialList.size(); i++) {
			flag = false;
			originPrpPreinsTrialDto = (PrpPreinsTrialDto) originTrialList
					.get(i);
			for (int j = 0; j < newTrialList.size(); j++) {
				newPrpPreinsTrialDto = (PrpPreinsTrialDto) newTrialList.get(j);
				if (originPrpPreinsTrialDto.getTreatyNo().equals(
						newPrpPreinsTrialDto.getTreatyNo())
						&& originPrpPreinsTrialDto.getSectionNo().equals(
								newPrpPreinsTrialDto.getSectionNo())) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				// Here the previous endorsement's DTO itself is re-keyed to the current endorseNo
				// and reused as the reversal, so all other fields carry over; the object in the
				// caller's collection is changed as well.
				originPrpPreinsTrialDto.setEndorseNo(endorseNo);
				// SerialNo continues after the rows already collected, e.g. 5 when four rows are
				// in trialList.
				originPrpPreinsTrialDto.setSerialNo(trialList.size() + 1);
				originPrpPreinsTrialDto
						.setChgAmount(-originPrpPreinsTrialDto.getAmount());
				originPrpPreinsTrialDto
						.setChgPremium(-originPrpPreinsTrialDto.getPremium());
				originPrpPreinsTrialDto
						.setChgCommission(-originPrpPreinsTrialDto
								.getCommission());
				originPrpPreinsTrialDto
						.setAcceptanceChgAmount(-originPrpPreinsTrialDto
								.getAcceptanceAmount());
				// shareRate and the four amounts are zeroed while each change field holds minus
				// the previous value, e.g. previous premium 80 gives chgPremium -80.
				originPrpPreinsTrialDto.setShareRate(0);

				originPrpPreinsTrialDto.setAmount(0);
				originPrpPreinsTrialDto.setPremium(0);
				originPrpPreinsTrialDto.setAcceptanceAmount(0);
				originPrpPreinsTrialDto.setCommission(0);

				trialList.add(originPrpPreinsTrialDto);
			}
		}

		// Only rows of the current endorseNo are deleted; the previous endorsement's stored rows
		// are not touched, because the re-keyed DTOs are inserted under the current number.
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		dbPrpPreinsTrial.deleteByConditions("endorseNo ='" + escapeQuotes(endorseNo)
				+ "' and dangerno=" + dangerno);
		dbPrpPreinsTrial.insertAll(trialList);

	}

	/***************************************************************************
	 * 生成上次批改批单分保明细的变化量(通过批单分保结果表与上次批改批单保存明细表)
	 * 
	 * @param Collection
	 *            newPrpPreinsShareList
	 * @param Collection
	 *            originPrpPreinsShareList
	 * @param DBManager
	 *            dbManager
	 * @throws Exception
	 */
	public void generatePreviousChgShare(Collection newPrpPreinsShareList,
			Collection originPrpPreinsShareList, DBManager dbManager)
			throws Exception {
		// Same rebuild as generateChgShare, with the previous endorsement's temporary share rows
		// as the baseline and treatyNo, sectionNo and FReinsCode as the key.
		ArrayList newShareList = new ArrayList(newPrpPreinsShareList);
		ArrayList originShareList = new ArrayList(originPrpPreinsShareList);
		Collection shareList = new ArrayList();

		PrpPreinsShareDto newPrpPreinsShareDto = new PrpPreinsShareDto();
		PrpPreinsShareDto originPrpPreinsShareDto = new PrpPreinsShareDto();
		String strCondition = "";

		double chgAmount = 0;
		double chgPremium = 0;
		String endorseNo = "";
		int dangerno = 0;

		String newTreatyNo = "";
		String originTreatyNo = "";
		String newSectionNo = "";
		String originSectionNo = "";
		String newReinsMode = "";
		String originReinsMode = "";
		String newReinsCode = "";
		String originReinsCode = "";
		String newFacFlag = "";
		String originFacFlag = "";
		double acceptanceChgAmount = 0;

		boolean flag = false;

		for (int i = 0; i < newShareList.size(); i++) {
			newPrpPreinsShareDto = (PrpPreinsShareDto) newShareList.get(i);
			endorseNo = newPrpPreinsShareDto.getEndorseNo();
			dangerno = newPrpPreinsShareDto.getDangerNo();
			flag = false;

			newReinsMode = newPrpPreinsShareDto.getReinsMode();
			// The 221 pass-through rule applies here too.
			if (!newReinsMode.equals("221") || newPrpPreinsShareDto.getChgPremium() == 0) {
				for (int j = 0; j < originShareList.size(); j++) {
					originPrpPreinsShareDto = (PrpPreinsShareDto) originShareList
							.get(j);
					newReinsMode = newPrpPreinsShareDto.getReinsMode();
					originReinsMode = originPrpPreinsShareDto.getReinsMode();
					newTreatyNo = newPrpPreinsShareDto.getTreatyNo();
					originTreatyNo = originPrpPreinsShareDto.getTreatyNo();
					newSectionNo = newPrpPreinsShareDto.getSectionNo();
					originSectionNo = originPrpPreinsShareDto.getSectionNo();

					// All three of treatyNo, sectionNo and FReinsCode must match; the first match
					// is used.
					if (newTreatyNo.equals(originTreatyNo)
							&& newSectionNo.equals(originSectionNo)
							&& originPrpPreinsShareDto.getFReinsCode().equals(
									newPrpPreinsShareDto.getFReinsCode())) {
						flag = true;
						break;
					}
				}
				if (flag) {
					// e.g. a reinsurer's acceptance amount of 600 now against 400 on the previous
					// endorsement gives acceptanceChgAmount 200.
					chgAmount = newPrpPreinsShareDto.getAmount()
							- originPrpPreinsShareDto.getAmount();
					chgPremium = newPrpPreinsShareDto.getPremium()
							- originPrpPreinsShareDto.getPremium();
					acceptanceChgAmount = newPrpPreinsShareDto
							.getAcceptanceAmount()
							- originPrpPreinsShareDto.getAcceptanceAmount();
					newPrpPreinsShareDto.setChgAmount(chgAmount);
					newPrpPreinsShareDto.setChgPremium(chgPremium);
					newPrpPreinsShareDto
							.setAcceptanceChgAmount(acceptanceChgAmount);

					shareList.add(newPrpPreinsShareDto);
				} else {
					// Unmatched current share lines carry their full values as the change.
					chgAmount = newPrpPreinsShareDto.getAmount();
					chgPremium = newPrpPreinsShareDto.getPremium();
					acceptanceChgAmount = newPrpPreinsShareDto
							.getAcceptanceAmount();
					newPrpPreinsShareDto.setChgAmount(chgAmount);
					newPrpPreinsShareDto.setChgPremium(chgPremium);
					newPrpPreinsShareDto
							.setAcceptanceChgAmount(acceptanceChgAmount);
					shareList.add(newPrpPreinsShareDto);
				}
			} else {
				// 比例调整需要特殊处理
				shareList.add(newPrpPreinsShareDto);
			}
		}

		// Previous share lines with no current line of the same treaty, section and reinsurer are
		// reversed.
		for (int i = 0; i < originShareList.size(); i++) {
			flag = false;
			originPrpPreinsShareDto = (PrpPreinsShareDto) originShareList
					.get(i);
			for (int j = 0; j < newShareList.size(); j++) {
				newPrpPreinsShareDto = (PrpPreinsShareDto) newShareList.get(j);
				if (originPrpPreinsShareDto.getTreatyNo().equals(
						newPrpPreinsShareDto.getTreatyNo())
						&& originPrpPreinsShareDto.getSectionNo().equals(
								newPrpPreinsShareDto.getSectionNo())
						&& originPrpPreinsShareDto.getFReinsCode().equals(
								newPrpPreinsShareDto.getFReinsCode())) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				// The previous endorsement's DTO is reused and re-keyed rather than copied, so
				// every field not set here keeps its previous value.
				originPrpPreinsShareDto.setEndorseNo(endorseNo);
				originPrpPreinsShareDto.setSerialNo(shareList.size() + 1);
				originPrpPreinsShareDto
						.setChgAmount(-originPrpPreinsShareDto.getAmount());
				originPrpPreinsShareDto
						.setChgPremium(-originPrpPreinsShareDto.getPremium());
				originPrpPreinsShareDto
						.setAcceptanceChgAmount(-originPrpPreinsShareDto
								.getAcceptanceAmount());
				// Commission is zeroed while commRate, taxRate and the other rates stay as in the
				// previous endorsement.
				originPrpPreinsShareDto.setShareRate(0);
				originPrpPreinsShareDto.setAmount(0);
				originPrpPreinsShareDto.setPremium(0);
				originPrpPreinsShareDto.setAcceptanceAmount(0);
				originPrpPreinsShareDto.setCommission(0);

				shareList.add(originPrpPreinsShareDto);
			}
		}

		// The delete is limited to the current endorsement and unit, so the previous endorsement's
		// rows stay as stored.
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		dbPrpPreinsShare.deleteByConditions("endorseNo = '" + escapeQuotes(endorseNo)
				+ "' and dangerno=" + dangerno);
		dbPrpPreinsShare.insertAll(shareList);
	}

	/*******************************************************************************************************************
	 * 再保结果调整比例
	 * 
	 * @param certiNo
	 * @param certiType
	 * @param dbManager
	 *            DBManager
	 */
	public void adjustTrialResult(String certiNo, String certiType,
			DBManager dbManager) throws Exception {
		// For each danger unit, forces the trial rows' share rates to total 100 by moving the gap
		// onto one row, and applies the same correction to one row in the share table.
		int count = 0;
		int dangerNo = 0;
		double shareRate = 0;
		double adjustRate = 0;

		String strCondition1 = "";
		String strCondition2 = "";
		String policyNo = "";

		Collection dangerList = null;
		Collection dangerReinsTrialInfo = null;
		Collection dangerReinsShareInfo = null;

		PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();
		PrpPmainDto prpPmainDto = new PrpPmainDto();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();

		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);

		ArrayList dangerArrayList = new ArrayList();
		ArrayList dangerReinsInfoList = null;
		ArrayList dangerReinsShareList = null;

		// certiType is only forwarded to getDangerDetailList; unlike generate, there is no check
		// for "E" here.
		dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType,
				dbManager);
		prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);

		policyNo = prpPmainDto.getPolicyNo();
		dangerArrayList = new ArrayList(dangerList);
		count = dangerArrayList.size();

		for (int index = 0; index < count; index++) {
			// Reset per unit so each danger unit's rates are summed separately.
			shareRate = 0;
			prpPdangerUnitDto = (PrpPdangerUnitDto) dangerArrayList.get(index);
			dangerNo = prpPdangerUnitDto.getDangerNo();
			// Sums shareRate over every trial row of the endorsement and unit, whatever its
			// reinsMode.
			strCondition1 = " endorseNo = '" + escapeQuotes(certiNo) + "' and dangerNo ="
					+ dangerNo;
			dangerReinsTrialInfo = dbPrpPreinsTrial
					.findByConditions(strCondition1);

			dangerReinsInfoList = new ArrayList(dangerReinsTrialInfo);
			for (int j = 0; j < dangerReinsTrialInfo.size(); j++) {
				prpPreinsTrialDto = (PrpPreinsTrialDto) dangerReinsInfoList
						.get(j);
				shareRate += prpPreinsTrialDto.getShareRate();
			}

			// 比例合计与100的误差，调整到最后一条181/182记录上
			adjustRate = Double.parseDouble(idecimalFormatSix
					.format(shareRate - 100));
			if (logger.isDebugEnabled())
				logger.debug("adjustTrialResult(String, String, DBManager) - "
						+ "比例误差为" + adjustRate + "   " + shareRate);

			// e.g. rates summing to 99.999 give adjustRate -0.001, and subtracting it raises the
			// chosen row's rate by 0.001 so the total becomes 100; a sum of 101 lowers it by 1.
			strCondition1 = " endorseNo = '" + escapeQuotes(certiNo) + "' and dangerNo ="
					+ dangerNo
					+ " and reinsmode in('181','182') order by reinsmode";
			dangerReinsTrialInfo = dbPrpPreinsTrial
					.findByConditions(strCondition1);
			dangerReinsInfoList = new ArrayList(dangerReinsTrialInfo);
			// The last row in reinsmode order is adjusted, so a 182 row is chosen over any 181
			// row; get(size - 1) requires at least one 181/182 row.
			prpPreinsTrialDto = (PrpPreinsTrialDto) dangerReinsInfoList
					.get(dangerReinsTrialInfo.size() - 1);
			prpPreinsTrialDto.setShareRate(prpPreinsTrialDto.getShareRate()
					- adjustRate);
			dbPrpPreinsTrial.update(prpPreinsTrialDto);

			// The share table is queried with the same 181/182 condition and corrected by the
			// trial-derived adjustRate; its own rates are not summed.
			dangerReinsShareInfo = dbPrpPreinsShare
					.findByConditions(strCondition1);
			dangerReinsShareList = new ArrayList(dangerReinsShareInfo);
			prpPreinsShareDto = (PrpPreinsShareDto) dangerReinsShareList
					.get(dangerReinsShareInfo.size() - 1);
			prpPreinsShareDto.setShareRate(prpPreinsShareDto.getShareRate()
					- adjustRate);
			// Only the single chosen share row is updated; other share rows keep their rates.
			dbPrpPreinsShare.update(prpPreinsShareDto);
		}
	}

	/*******************************************************************************************************************
	 * 再保结果调整比例
	 * 
	 * @param certiNo
	 * @param certiType
	 * @param dangerNo
	 * @param dbManager
	 *            DBManager
	 */
	public void adjustTrialResult(String certiNo, String certiType,
			int dangerNo, DBManager dbManager) throws Exception {
		// Single-unit version of the correction, for dangerNo only.
		int count = 0;
		double shareRate = 0;
		double adjustRate = 0;

		String strCondition1 = "";
		String strCondition2 = "";
		String policyNo = "";

		Collection dangerList = null;
		Collection dangerReinsTrialInfo = null;
		Collection dangerReinsShareInfo = null;

		PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();
		PrpPmainDto prpPmainDto = new PrpPmainDto();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();

		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);

		ArrayList dangerArrayList = new ArrayList();
		ArrayList dangerReinsInfoList = null;
		ArrayList dangerReinsShareList = null;

		prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);

		policyNo = prpPmainDto.getPolicyNo();

		prpPdangerUnitDto = new BLPrpPdangerUnitAction().findByPrimaryKey(dbManager, certiNo, dangerNo);

		strCondition1 = " endorseNo = '" + escapeQuotes(certiNo) + "' and dangerNo ="
				+ dangerNo;
		// Sums shareRate over all of this unit's trial rows for the endorsement, of any reinsMode.
		dangerReinsTrialInfo = dbPrpPreinsTrial.findByConditions(strCondition1);

		dangerReinsInfoList = new ArrayList(dangerReinsTrialInfo);
		for (int j = 0; j < dangerReinsTrialInfo.size(); j++) {
			prpPreinsTrialDto = (PrpPreinsTrialDto) dangerReinsInfoList.get(j);
			shareRate += prpPreinsTrialDto.getShareRate();
		}

		// 比例合计与100的误差，调整到最后一条181/182记录上
		adjustRate = Double.parseDouble(idecimalFormatSix.format(shareRate
				- 100));
		if (logger.isDebugEnabled())
			logger.debug("adjustTrialResult(String, String, int, DBManager) - "
					+ "比例误差为" + adjustRate + "   " + shareRate);

		// Restricts to 181/182 rows sorted by reinsmode so the last one is the row that absorbs
		// the gap.
		strCondition1 = " endorseNo = '" + escapeQuotes(certiNo) + "' and dangerNo ="
				+ dangerNo + " and reinsmode in('181','182') order by reinsmode";
		dangerReinsTrialInfo = dbPrpPreinsTrial.findByConditions(strCondition1);
		dangerReinsInfoList = new ArrayList(dangerReinsTrialInfo);
		// As in the all-units version, the list must be non-empty, and a 182 row is preferred over
		// a 181 row.
		prpPreinsTrialDto = (PrpPreinsTrialDto) dangerReinsInfoList
				.get(dangerReinsTrialInfo.size() - 1);
		prpPreinsTrialDto.setShareRate(prpPreinsTrialDto.getShareRate()
				- adjustRate);
		dbPrpPreinsTrial.update(prpPreinsTrialDto);
		if (logger.isDebugEnabled())
			logger.debug("adjustTrialResult(String, String, int, DBManager) - "
					+ "--------strCondition1-------" + strCondition1);

		// The share row is picked with the same condition and shifted by the same adjustRate taken
		// from the trial table.
		dangerReinsShareInfo = dbPrpPreinsShare.findByConditions(strCondition1);
		dangerReinsShareList = new ArrayList(dangerReinsShareInfo);
		prpPreinsShareDto = (PrpPreinsShareDto) dangerReinsShareList
				.get(dangerReinsShareInfo.size() - 1);
		prpPreinsShareDto.setShareRate(prpPreinsShareDto.getShareRate()
				- adjustRate);
		dbPrpPreinsShare.update(prpPreinsShareDto);

	}

	/**
	 * 将字符串中的单引号转义后用于拼接条件语句中的字符串常量
	 * 
	 * @param value
	 * @return 转义后的字符串
	 */
	private static String escapeQuotes(String value) {
		// Doubles every single quote so the value can sit inside a '...' literal in the hand-built
		// conditions; e.g. A'B becomes A''B, and null is returned as null.
		return value == null ? null : value.replaceAll("'", "''");
	}
}
