/*
 * Builds the change rows that an endorsement adds to the reinsurance trial and share tables, and
 * corrects their share rates. For each danger unit, generate picks a baseline. For the policy's
 * first endorsement it is the policy-level PrpCreins rows; otherwise it is the previous
 * endorsement's PrpPreins rows. generate reads the current endorsement's trial and share rows and
 * passes each current/baseline pair to one of four generate*Chg* methods. Each method sets chg*
 * fields as current minus baseline, appends negated offset rows for baseline entries that no
 * longer appear, then deletes and reinserts that endorsement's rows for the danger unit.
 * adjustTrialResult later reads those rows and moves the rounding error of their summed share
 * rates onto one row. All reads and writes go through the DBManager passed in, and nothing here
 * commits or closes it.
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

/**
 * Instances keep no state between calls apart from the logger and two formatters, so each public
 * method works only from its arguments and the database.
 */
public class BLReinsDutyPTrialChgAction {

	/**
	 * Only written to behind isDebugEnabled checks, so message strings are not built when debug is
	 * off.
	 */
	private static final Log logger = LogFactory.getLog(BLReinsDutyPTrialChgAction.class);

	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");

	/**
	 * Rounds the share-rate error in adjustTrialResult to six decimals before parseDouble reads it
	 * back. For example, an error of -0.0000012 becomes -0.000001 and one of 0.0000004 becomes
	 * 0.0.
	 */
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	/**
	 * 将字符串值中的单引号转义，以便放入SQL字符串常量中
	 * 
	 * @param value
	 * @return 转义后的字符串
	 */
	private static String escapeSqlLiteral(String value) {
		// Doubles every single quote, so a'b becomes a''b and the value cannot end the quoted
		// literal it is concatenated into. A null input returns null, and string concatenation
		// then writes the letters null between the quotes.
		return value == null ? null : value.replaceAll("'", "''");
	}

	/**
	 * 生成批改的分保结果方法
	 * 
	 * @param certiNo
	 * @param certiType
	 * @param dbManager
	 */
	public void generate(String certiNo, String certiType, DBManager dbManager) throws Exception {
		// Works only when certiType is "E"; any other type returns without reading or writing
		// anything. For each danger unit of the endorsement it rebuilds the trial rows first and
		// then the share rows, and adjustTrialResult reads the rows written here.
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
		
		// equals is called on certiType, so a null certiType throws NullPointerException before
		// anything is read.
		if (certiType.equals("E")) {
			dangerList = blPrpallAction.getDangerDetailList(
					certiNo, certiType, dbManager);
			// The policy number from the endorsement's main record drives both the
			// first-endorsement test and the lookup of the previous endorsement.
			prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);
			policyNo = prpPmainDto.getPolicyNo();
			// Copied into an ArrayList so each danger unit can be fetched by index; count fixes
			// how many units the loops below visit.
			dangerArrayList = new ArrayList(dangerList);
			count = dangerArrayList.size();
			// Decides the baseline for every danger unit. When true, baseline rows come from the
			// policy-level PrpCreins tables; when false, from the previous endorsement's PrpPreins
			// rows.
			isFirstEndor = blReinsPTrialAction.isFirstEndor(certiNo, policyNo, dbManager);
			if (isFirstEndor) { // 首次批改
				for (int index = 0; index < count; index++) {
					prpPdangerUnitDto = (PrpPdangerUnitDto) dangerArrayList
							.get(index);
					dangerNo = prpPdangerUnitDto.getDangerNo();
					// Current rows are this endorsement's rows for one danger unit, ordered by
					// SerialNo so the matching loops visit them in record order.
					strCondition1 = " endorseNo ='" + escapeSqlLiteral(certiNo)
							+ "' and dangerNo =" + dangerNo
							+ " order by SerialNo";
					// For a first endorsement the baseline is the policy-level result, found by
					// the danger unit's policy number and the same dangerNo, not by any
					// endorsement number.
					strCondition2 = " policyNo ='"
							+ escapeSqlLiteral(prpPdangerUnitDto.getPolicyNo())
							+ "' and dangerNo =" + dangerNo
							+ " order by SerialNo";

					// Each trial and share call deletes and reinserts rows only in its own table,
					// so the trial step finishes its writes before the share rows are read.
					dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
					prpPreinsTrialList = dbPrpPreinsTrial
							.findByConditions(strCondition1);
					DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
					prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition2);
					this.generateChgTrial(prpPreinsTrialList,prpCreinsTrialList, dbManager);

					dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
					prpPreinsShareList = dbPrpPreinsShare
							.findByConditions(strCondition1);
					DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(
							dbManager);
					prpCreinsShareList = dbPrpCreinsShare
							.findByConditions(strCondition2);
					this.generateChgShare(prpPreinsShareList,prpCreinsShareList, dbManager);
				}
			} else {
				PrpPmainDto previousPmainDto = new PrpPmainDto();// 上次批改的保单信息
				Collection previousReinsTrialList = new ArrayList();// 上次批改起保单层的分保结果
				Collection previousReinsShareList = new ArrayList();// 上次批改起保单层的分保结果
				Collection previousEndorseNoList = new ArrayList();// 上次批改起保单号
				DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
				// Only the first entry returned is used as the previous endorsement. Any further
				// entries are ignored, so the order in which getPreviousEndorseNo returns them
				// decides the baseline.
				previousEndorseNoList = dbGetPreviousEndorseNo
						.getPreviousEndorseNo(certiNo, policyNo, dbManager);
				Iterator endorseNoIter = previousEndorseNoList.iterator();
				if (endorseNoIter.hasNext()) {
					previousPmainDto = (PrpPmainDto) endorseNoIter.next();
				}
				for (int index = 0; index < count; index++) {
					prpPdangerUnitDto = (PrpPdangerUnitDto) dangerArrayList
							.get(index);
					dangerNo = prpPdangerUnitDto.getDangerNo();
					strCondition1 = " endorseNo ='" + escapeSqlLiteral(certiNo)
							+ "' and dangerNo =" + dangerNo
							+ " order by SerialNo";
					// The baseline comes from the same PrpPreins tables as the current rows, keyed
					// by the previous endorsement number. Each change is therefore measured
					// against the last endorsement, not against the policy.
					strCondition2 = " endorseNo ='"
							+ escapeSqlLiteral(previousPmainDto.getEndorseNo())
							+ "' and dangerNo =" + dangerNo
							+ " order by SerialNo";

					// The DBPrpPreinsTrial and DBPrpPreinsShare objects created at the top serve
					// both queries and every danger unit in this branch.
					prpPreinsTrialList = dbPrpPreinsTrial
							.findByConditions(strCondition1);
					previousReinsTrialList = dbPrpPreinsTrial
							.findByConditions(strCondition2);
					this.generatePreviousChgTrial(prpPreinsTrialList,
							previousReinsTrialList, dbManager);

					prpPreinsShareList = dbPrpPreinsShare
							.findByConditions(strCondition1);
					previousReinsShareList = dbPrpPreinsShare
							.findByConditions(strCondition2);
					this.generatePreviousChgShare(prpPreinsShareList,
							previousReinsShareList, dbManager);
				}
			}

		} 
	}

	
	
	/**
	 * 生成批改的分保结果方法
	 * 
	 * @param certiNo
	 * @param certiType
	 * @param dangerNo
	 * @param dbManager
	 */
	public void generate(String certiNo, String certiType, int dangerNo, DBManager dbManager) throws Exception {
		// Follows the same flow as the endorsement-wide generate, but covers only the one danger
		// unit named by dangerNo, and again acts only when certiType is "E".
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
				isFirstEndor = blReinsPTrialAction.isFirstEndor(certiNo, policyNo, dbManager);
				// The debug line records which baseline branch was chosen for this danger unit.
				if(logger.isDebugEnabled()) logger.debug("generate(String, String, int, DBManager) - chg 中"+isFirstEndor);
				if (isFirstEndor) { // 首次批改
					// The danger unit is looked up by endorsement number and dangerNo. Its policy
					// number keys the policy-level baseline query below.
					prpPdangerUnitDto = new BLPrpPdangerUnitAction().findByPrimaryKey(dbManager, certiNo, dangerNo);
					strCondition1 = " endorseNo ='" + escapeSqlLiteral(certiNo)
							+ "' and dangerNo =" + dangerNo
							+ " order by SerialNo";
					strCondition2 = " policyNo ='"
							+ escapeSqlLiteral(prpPdangerUnitDto.getPolicyNo())
							+ "' and dangerNo =" + dangerNo
							+ " order by SerialNo";
					dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
					prpPreinsTrialList = dbPrpPreinsTrial
							.findByConditions(strCondition1);
					DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
					prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition2);
					this.generateChgTrial(prpPreinsTrialList,prpCreinsTrialList, dbManager);

					dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
					prpPreinsShareList = dbPrpPreinsShare
							.findByConditions(strCondition1);
					DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(
							dbManager);
					prpCreinsShareList = dbPrpCreinsShare
							.findByConditions(strCondition2);
					this.generateChgShare(prpPreinsShareList,prpCreinsShareList, dbManager);
				} else {
					// Previous-endorsement branch: the baseline is the same danger unit's
					// PrpPreins rows under the prior endorsement number.
					PrpPmainDto previousPmainDto = new PrpPmainDto();// 上次批改的保单信息
					Collection previousReinsTrialList = new ArrayList();// 上次批改起保单层的分保结果
					Collection previousReinsShareList = new ArrayList();// 上次批改起保单层的分保结果
					Collection previousEndorseNoList = new ArrayList();// 上次批改起保单号
					DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
					previousEndorseNoList = dbGetPreviousEndorseNo
							.getPreviousEndorseNo(certiNo, policyNo, dbManager);
					// As in the other overload, only the first returned previous endorsement is
					// used.
					Iterator endorseNoIter = previousEndorseNoList.iterator();
					if (endorseNoIter.hasNext()) {
						previousPmainDto = (PrpPmainDto) endorseNoIter.next();
					}
					if(logger.isDebugEnabled()) logger.debug("generate(String, String, int, DBManager) - 上次批改的批单号为"+previousPmainDto.getEndorseNo());
					
						prpPdangerUnitDto = new BLPrpPdangerUnitAction().findByPrimaryKey(dbManager, certiNo, dangerNo);
						strCondition1 = " endorseNo ='" + escapeSqlLiteral(certiNo)
								+ "' and dangerNo =" + dangerNo
								+ " order by SerialNo";
						// Both conditions share dangerNo, so the rows compared always belong to
						// the same danger unit under two endorsement numbers.
						strCondition2 = " endorseNo ='"
								+ escapeSqlLiteral(previousPmainDto.getEndorseNo())
								+ "' and dangerNo =" + dangerNo
								+ " order by SerialNo";

						prpPreinsTrialList = dbPrpPreinsTrial
								.findByConditions(strCondition1);
						previousReinsTrialList = dbPrpPreinsTrial
								.findByConditions(strCondition2);
						this.generatePreviousChgTrial(prpPreinsTrialList,
								previousReinsTrialList, dbManager);

						prpPreinsShareList = dbPrpPreinsShare
								.findByConditions(strCondition1);
						previousReinsShareList = dbPrpPreinsShare
								.findByConditions(strCondition2);
						this.generatePreviousChgShare(prpPreinsShareList,
								previousReinsShareList, dbManager);
					
				}
		}
		
		
	}

	/**
	 * 险别存在时生成分保方案的批改数据
	 * 
	 * @param newPrpPreinsTrialList
	 *            集合（新的责任层的分保方案数据）
	 * @param originPrpCreinsTrialList
	 *            集合（原保单的分保方案数据）
	 * @param dbManager
	 */
	public void generateChgTrial(Collection newPrpPreinsTrialList,
			Collection originPrpCreinsTrialList, DBManager dbManager) throws Exception {
			// Both inputs are copied into ArrayLists for indexed access. The DTOs themselves are
			// not copied, so the chg* values set below also land on the objects the caller passed
			// in.
			ArrayList newTrialList = new ArrayList(newPrpPreinsTrialList);
			ArrayList originTrialList = new ArrayList(originPrpCreinsTrialList);
			Collection trialList = new ArrayList();
			PrpPreinsTrialDto newPrpPreinsTrialDto = new PrpPreinsTrialDto();
			PrpCreinsTrialDto originPrpCreinsTrialDto = new PrpCreinsTrialDto();
			String newReinsMode = "";
			String originReinsMode = "";
			String strCondition = "";
			String endorseNo = "";
			double chgAmount = 0;
			double chgLimitAmount = 0;
			double chgPremium = 0;
			double chgCommission = 0;
			double acceptanceChgAmount = 0;
			boolean flag = false;
			// endorseNo and dangerno are overwritten by each current row. The final delete and
			// every offset row use the values from the last current row.
			int dangerno = 0;

			for (int i = 0; i < newTrialList.size(); i++) {
				newPrpPreinsTrialDto = (PrpPreinsTrialDto) newTrialList.get(i);
				flag = false;
				endorseNo = newPrpPreinsTrialDto.getEndorseNo();
				dangerno = newPrpPreinsTrialDto.getDangerNo();
				newReinsMode = newPrpPreinsTrialDto.getReinsMode();
				// A row in mode 221 whose chgPremium is already non-zero is kept unchanged, with
				// no matching or recomputation. A 221 row with zero chgPremium goes through normal
				// matching. A null reinsMode throws NullPointerException here.
				if (newReinsMode.equals("221")&& newPrpPreinsTrialDto.getChgPremium() != 0.0) {
					trialList.add(newPrpPreinsTrialDto);
				} else {
					for (int j = 0; j < originTrialList.size(); j++) {
						originPrpCreinsTrialDto = (PrpCreinsTrialDto) originTrialList.get(j);
						// A match needs equal treatyNo and sectionNo. The first baseline row that
						// satisfies both is used and the search stops, so later baseline rows with
						// the same key are never compared.
						if (!originPrpCreinsTrialDto.getTreatyNo().equals( newPrpPreinsTrialDto.getTreatyNo())) continue;
						if (!originPrpCreinsTrialDto.getSectionNo().equals( newPrpPreinsTrialDto.getSectionNo())) continue;

						// 存在合同
						flag = true;
						// Each change is current minus baseline. For example, a premium of 1200
						// against a baseline of 1000 gives chgPremium 200, and a drop to 800 gives
						// -200.
						chgLimitAmount = newPrpPreinsTrialDto.getLimitamount()- originPrpCreinsTrialDto.getLimitAmount();
						chgAmount = newPrpPreinsTrialDto.getAmount()	- originPrpCreinsTrialDto.getAmount();
						chgPremium = newPrpPreinsTrialDto.getPremium()	- originPrpCreinsTrialDto.getPremium();
						chgCommission = newPrpPreinsTrialDto.getCommission() - originPrpCreinsTrialDto.getCommission();
						acceptanceChgAmount = newPrpPreinsTrialDto.getAcceptanceAmount() - originPrpCreinsTrialDto.getAcceptanceAmount();

						newPrpPreinsTrialDto.setChgLimitAmount(chgLimitAmount);
						newPrpPreinsTrialDto.setChgAmount(chgAmount);
						newPrpPreinsTrialDto.setChgPremium(chgPremium);
						newPrpPreinsTrialDto.setChgCommission(chgCommission);
						newPrpPreinsTrialDto
								.setAcceptanceChgAmount(acceptanceChgAmount);
						trialList.add(newPrpPreinsTrialDto);
						break;
					}
					// 不存在
					if (!flag) {
						// With no baseline row for the treaty and section, the whole current value
						// counts as the change. A newly added treaty with premium 500 gets
						// chgPremium 500.
						chgLimitAmount = newPrpPreinsTrialDto.getLimitamount();
						chgAmount = newPrpPreinsTrialDto.getAmount();
						chgPremium = newPrpPreinsTrialDto.getPremium();
						acceptanceChgAmount = newPrpPreinsTrialDto
								.getAcceptanceAmount();
						newPrpPreinsTrialDto.setChgLimitAmount(chgLimitAmount);
						newPrpPreinsTrialDto.setChgAmount(chgAmount);
						newPrpPreinsTrialDto.setChgPremium(chgPremium);
						newPrpPreinsTrialDto
								.setAcceptanceChgAmount(acceptanceChgAmount);
						trialList.add(newPrpPreinsTrialDto);
					}
				}
			}

			// The second pass looks for baseline rows that have no current row with the same
			// treaty and section. Each one produces a row that reverses it, so a removed treaty
			// still shows up as a change.
			for (int i = 0; i < originTrialList.size(); i++) {
				flag = false;
				originPrpCreinsTrialDto = (PrpCreinsTrialDto) originTrialList
						.get(i);
				for (int j = 0; j < newTrialList.size(); j++) {
					newPrpPreinsTrialDto = (PrpPreinsTrialDto) newTrialList
							.get(j);
					if (!originPrpCreinsTrialDto.getTreatyNo().equals(
							newPrpPreinsTrialDto.getTreatyNo()))
						continue;
					if (!originPrpCreinsTrialDto.getSectionNo().equals(
							newPrpPreinsTrialDto.getSectionNo()))
						continue;
					flag = true;
					break;
				}
				if (!flag) {
					// 原保单存在而新的批单不存在情况对责任层分保方案数据的处理
					newPrpPreinsTrialDto = new PrpPreinsTrialDto();
					// The offset row takes the endorsement number of the last current row
					// processed in the first pass.
					newPrpPreinsTrialDto.setEndorseNo(endorseNo); // 设置批单号
					newPrpPreinsTrialDto.setPolicyNo(originPrpCreinsTrialDto
							.getPolicyNo());
					newPrpPreinsTrialDto.setDangerNo(originPrpCreinsTrialDto
							.getDangerNo());
					// The serial number is one past the rows already collected. With three rows in
					// trialList, the offset row gets serial 4.
					newPrpPreinsTrialDto.setSerialNo(trialList.size() + 1); // 设置记录顺序号
					newPrpPreinsTrialDto
							.setDangerDesc(originPrpCreinsTrialDto
									.getDangerDesc());
					newPrpPreinsTrialDto
							.setReinsMode(originPrpCreinsTrialDto.getReinsMode());
					newPrpPreinsTrialDto.setTreatyNo(originPrpCreinsTrialDto
							.getTreatyNo());
					newPrpPreinsTrialDto.setSectionNo(originPrpCreinsTrialDto
							.getSectionNo());
					newPrpPreinsTrialDto.setShareRate(0);
					newPrpPreinsTrialDto.setCurrency(originPrpCreinsTrialDto
							.getCurrency());
					// Changes are the negated baseline values and all absolute amounts are zero. A
					// baseline premium of 1000 yields premium 0 and chgPremium -1000.
					newPrpPreinsTrialDto
							.setChgLimitAmount(-(originPrpCreinsTrialDto
									.getLimitAmount()));
					newPrpPreinsTrialDto
							.setChgAmount(-(originPrpCreinsTrialDto.getAmount()));
					newPrpPreinsTrialDto.setChgPremium(-(originPrpCreinsTrialDto
							.getPremium()));
					newPrpPreinsTrialDto
							.setChgCommission(-(originPrpCreinsTrialDto
									.getCommission()));
					newPrpPreinsTrialDto
							.setAcceptanceChgAmount(-(originPrpCreinsTrialDto
									.getAcceptanceAmount()));
					newPrpPreinsTrialDto.setAcceptanceAmount(0);
					newPrpPreinsTrialDto.setLimitamount(0);
					newPrpPreinsTrialDto.setAmount(0);
					newPrpPreinsTrialDto.setPremium(0);
					newPrpPreinsTrialDto.setCommission(0);
					// 设置执行标志
					newPrpPreinsTrialDto.setFlag(originPrpCreinsTrialDto
							.getFlag());
					trialList.add(newPrpPreinsTrialDto);
				}
			}
			// Existing rows for this endorsement and danger unit are deleted before insertAll. The
			// rebuilt list, which includes the current rows read earlier, then replaces them
			// instead of sitting beside them.
			DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
			dbPrpPreinsTrial.deleteByConditions("endorseNo ='" + escapeSqlLiteral(endorseNo)
					+ "' and dangerno =" + dangerno);
			dbPrpPreinsTrial.insertAll(trialList);

	}

	/**
	 * 险别存在时生成临分结果的批改数据
	 * 
	 * @param newPrpPreinsShareList
	 *            集合（新的责任层的临分结果数据）
	 * @param originPrpCreinsShareList
	 *            集合（原保单的临分结果数据）
	 * @param dbManager
	 */
	public void generateChgShare(Collection newPrpPreinsShareList,
			Collection originPrpCreinsShareList, DBManager dbManager) throws Exception {

			// Uses the same two-pass scheme as generateChgTrial, applied to share rows. Matching
			// also requires equal FReinsCode, so each reinsurer on a treaty section is compared on
			// its own.
			ArrayList newShareList = new ArrayList(newPrpPreinsShareList);
			ArrayList originShareList = new ArrayList(originPrpCreinsShareList);
			Collection shareList = new ArrayList();
			PrpPreinsShareDto newPrpPreinsShareDto = null;
			PrpCreinsShareDto originPrpCreinsShareDto = null;
			String strCondition = "";
			double chgLimitAmount = 0;
			double chgAmount = 0;
			double chgPremium = 0;
			double acceptanceChgAmount = 0;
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
			boolean flag = false;

			for (int i = 0; i < newShareList.size(); i++) {
				newPrpPreinsShareDto = (PrpPreinsShareDto) newShareList.get(i);
				endorseNo = newPrpPreinsShareDto.getEndorseNo();
				dangerno = newPrpPreinsShareDto.getDangerNo();
				newReinsMode = newPrpPreinsShareDto.getReinsMode();
				flag = false;
				// Mode-221 rows with a non-zero chgPremium pass through untouched, as in the trial
				// methods.
				if (newReinsMode.equals("221")&& newPrpPreinsShareDto.getChgPremium() != 0.0) {
					shareList.add(newPrpPreinsShareDto);
				} else {
					for (int j = 0; j < originShareList.size(); j++) {
						originPrpCreinsShareDto = (PrpCreinsShareDto) originShareList.get(j);
						newReinsMode = newPrpPreinsShareDto.getReinsMode();
						originReinsMode = originPrpCreinsShareDto.getReinsMode();
						newTreatyNo = newPrpPreinsShareDto.getTreatyNo();
						originTreatyNo = originPrpCreinsShareDto.getTreatyNo();
						newSectionNo = newPrpPreinsShareDto.getSectionNo();
						originSectionNo = originPrpCreinsShareDto.getSectionNo();
						if (!newTreatyNo.equals(originTreatyNo)) continue;
						if (!newSectionNo.equals(originSectionNo)) continue;
						// A row for a different reinsurer on the same treaty and section does not
						// match. If one section is placed with two reinsurers, each gets its own
						// delta against its own baseline row.
						if (!originPrpCreinsShareDto.getFReinsCode().equals(newPrpPreinsShareDto.getFReinsCode())) continue;

						// 存在合同
						flag = true;
						// Deltas cover limit, amount, premium and acceptance amount; no commission
						// change is computed for share rows.
						chgLimitAmount = newPrpPreinsShareDto.getLimitAmount()	- originPrpCreinsShareDto.getLimitAmount();
						chgAmount = newPrpPreinsShareDto.getAmount()	- originPrpCreinsShareDto.getAmount();
						chgPremium = newPrpPreinsShareDto.getPremium()	- originPrpCreinsShareDto.getPremium();
						acceptanceChgAmount = newPrpPreinsShareDto.getAcceptanceAmount()- originPrpCreinsShareDto.getAcceptanceAmount();

						newPrpPreinsShareDto.setChgLimitAmount(chgLimitAmount);
						newPrpPreinsShareDto.setChgAmount(chgAmount);
						newPrpPreinsShareDto.setChgPremium(chgPremium);
						newPrpPreinsShareDto
								.setAcceptanceChgAmount(acceptanceChgAmount);
						shareList.add(newPrpPreinsShareDto);
						break;
					}
					// 不存在
					if (!flag) {
						// An unmatched current share counts in full as the change. A new reinsurer
						// line with amount 200000 gets chgAmount 200000.
						chgLimitAmount = newPrpPreinsShareDto.getLimitAmount();
						chgAmount = newPrpPreinsShareDto.getAmount();
						chgPremium = newPrpPreinsShareDto.getPremium();
						acceptanceChgAmount = newPrpPreinsShareDto	.getAcceptanceAmount();

						newPrpPreinsShareDto.setChgLimitAmount(chgLimitAmount);
						newPrpPreinsShareDto.setChgAmount(chgAmount);
						newPrpPreinsShareDto.setChgPremium(chgPremium);
						newPrpPreinsShareDto
								.setAcceptanceChgAmount(acceptanceChgAmount);
						shareList.add(newPrpPreinsShareDto);
					}
				}
			}

			// The reverse pass matches on treatyNo, sectionNo and FReinsCode. A baseline share row
			// is offset when no new row shares its treaty, section and reinsurer.
			for (int i = 0; i < originShareList.size(); i++) {
				flag = false;
				originPrpCreinsShareDto = (PrpCreinsShareDto) originShareList.get(i);
				for (int j = 0; j < newShareList.size(); j++) {
					newPrpPreinsShareDto = (PrpPreinsShareDto) newShareList.get(j);
					if (!originPrpCreinsShareDto.getTreatyNo().equals(
							newPrpPreinsShareDto.getTreatyNo()))
						continue;
					if (!originPrpCreinsShareDto.getSectionNo().equals(
							newPrpPreinsShareDto.getSectionNo()))
						continue;
					if (!originPrpCreinsShareDto.getFReinsCode().equals(
							newPrpPreinsShareDto.getFReinsCode()))
						continue;
					flag = true;
					break;
				}
				if (!flag) {
					// 原保单存在而新的批单不存在情况对责任层分保方案数据的处理
					newPrpPreinsShareDto = new PrpPreinsShareDto();
					// The offset row copies the baseline's identifying, reinsurer, payer, rate and
					// flag fields, so it describes the same placement it reverses.
					newPrpPreinsShareDto.setEndorseNo(endorseNo);// 设置批单号
					newPrpPreinsShareDto
							.setPolicyNo(originPrpCreinsShareDto.getPolicyNo());
					newPrpPreinsShareDto
							.setDangerNo(originPrpCreinsShareDto.getDangerNo());
					newPrpPreinsShareDto.setSerialNo(shareList.size() + 1);// 设置记录顺序号
					newPrpPreinsShareDto
							.setReinsMode(originPrpCreinsShareDto.getReinsMode());
					newPrpPreinsShareDto
							.setTreatyNo(originPrpCreinsShareDto.getTreatyNo());
					newPrpPreinsShareDto
							.setRefNo(originPrpCreinsShareDto.getRefNo());
					newPrpPreinsShareDto
							.setSectionNo(originPrpCreinsShareDto.getSectionNo());
					newPrpPreinsShareDto
							.setReinsType(originPrpCreinsShareDto.getReinsType());
					newPrpPreinsShareDto
							.setReinsNo(originPrpCreinsShareDto.getReinsNo());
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
					// Limit, amount, premium and acceptance changes are the negated baseline
					// values. Baseline premium 300 gives chgPremium -300 with premium 0.
					newPrpPreinsShareDto
							.setChgLimitAmount(-(originPrpCreinsShareDto
									.getLimitAmount()));
					newPrpPreinsShareDto
							.setChgAmount(-(originPrpCreinsShareDto.getAmount()));
					newPrpPreinsShareDto
							.setChgPremium(-(originPrpCreinsShareDto.getPremium()));
					newPrpPreinsShareDto.setShareRate(0);// 设置分出比例
					newPrpPreinsShareDto
							.setCurrency(originPrpCreinsShareDto.getCurrency());
					newPrpPreinsShareDto.setLimitAmount(0);
					newPrpPreinsShareDto.setAmount(0);
					newPrpPreinsShareDto.setPremium(0);
					// Commission, tax and other rates are carried over while the amounts and
					// commission are zeroed, so only the chg* fields carry value.
					newPrpPreinsShareDto.setCommRate(originPrpCreinsShareDto
							.getCommRate());
					newPrpPreinsShareDto.setCommission(0);
					newPrpPreinsShareDto
							.setAcceptanceChgAmount(-(originPrpCreinsShareDto
									.getAcceptanceAmount()));
					newPrpPreinsShareDto.setAcceptanceAmount(0);
					newPrpPreinsShareDto.setTaxRate(originPrpCreinsShareDto
							.getTaxRate());
					newPrpPreinsShareDto.setOthRate(originPrpCreinsShareDto
							.getOthRate());
					newPrpPreinsShareDto
							.setCurrencyFlag(originPrpCreinsShareDto
									.getCurrencyFlag());
					newPrpPreinsShareDto.setFacFlag(originPrpCreinsShareDto
							.getFacFlag());
					newPrpPreinsShareDto.setRemarks(originPrpCreinsShareDto
							.getRemarks());
					newPrpPreinsShareDto.setFlag(originPrpCreinsShareDto
							.getFlag());
					shareList.add(newPrpPreinsShareDto);
				}
			}

			// Delete then insert, scoped to the last current row's endorsement and danger unit, as
			// in the trial method.
			DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
			dbPrpPreinsShare.deleteByConditions("endorseNo = '" + escapeSqlLiteral(endorseNo)
					+ "' and dangerno=" + dangerno);
			dbPrpPreinsShare.insertAll(shareList);

	}

	/**
	 * 险别不存在时生成分保方案的批改数据
	 * 
	 * @param newPrpPreinsTrialList
	 *            集合（新的责任层的分保方案数据）
	 * @param originPrpPreinsTrialList
	 *            集合（上次批改的责任层的分保方案数据）
	 * @param dbManager
	 */
	public void generatePreviousChgTrial(Collection newPrpPreinsTrialList,
			Collection originPrpPreinsTrialList, DBManager dbManager) throws Exception {

			// Works like generateChgTrial, but the baseline is the previous endorsement's
			// PrpPreins trial rows instead of policy-level rows. Only limit, amount, premium and
			// commission changes are computed.
			ArrayList newTrialList = new ArrayList(newPrpPreinsTrialList);
			ArrayList originTrialList = new ArrayList(originPrpPreinsTrialList);
			Collection trialList = new ArrayList();
			PrpPreinsTrialDto newPrpPreinsTrialDto = new PrpPreinsTrialDto();
			PrpPreinsTrialDto originPrpPreinsTrialDto = new PrpPreinsTrialDto();
			String strCondition = "";
			String endorseNo = "";
			int dangerno = 0;
			String newReinsMode = "";
			double chgLimitAmount = 0;
			double chgAmount = 0;
			double chgPremium = 0;
			double chgCommission = 0;
			boolean flag = false;

			for (int i = 0; i < newTrialList.size(); i++) {
				newPrpPreinsTrialDto = (PrpPreinsTrialDto) newTrialList.get(i);
				flag = false;
				endorseNo = newPrpPreinsTrialDto.getEndorseNo();
				dangerno = newPrpPreinsTrialDto.getDangerNo();
				newReinsMode = newPrpPreinsTrialDto.getReinsMode();
				// Mode-221 rows with a non-zero chgPremium are kept as they are, as in the other
				// methods.
				if (newReinsMode.equals("221")&& newPrpPreinsTrialDto.getChgPremium() != 0.0) {
					trialList.add(newPrpPreinsTrialDto);
				} else {
					for (int j = 0; j < originTrialList.size(); j++) {
						originPrpPreinsTrialDto = (PrpPreinsTrialDto) originTrialList.get(j);
						if (!originPrpPreinsTrialDto.getTreatyNo().equals(newPrpPreinsTrialDto.getTreatyNo())) continue;
						if (!originPrpPreinsTrialDto.getSectionNo().equals(newPrpPreinsTrialDto.getSectionNo())) continue;
						// A match is the first previous row with equal treatyNo and sectionNo.
						flag = true;
						chgLimitAmount = newPrpPreinsTrialDto.getLimitamount()- originPrpPreinsTrialDto.getLimitamount(); //限额变化量
						chgAmount = newPrpPreinsTrialDto.getAmount()- originPrpPreinsTrialDto.getAmount();                //保额变化量
						chgPremium = newPrpPreinsTrialDto.getPremium()- originPrpPreinsTrialDto.getPremium();             //保费变化量
						chgCommission = newPrpPreinsTrialDto.getCommission() - originPrpPreinsTrialDto .getCommission();  //分出佣金变化量

						newPrpPreinsTrialDto.setChgLimitAmount(chgLimitAmount);  
						newPrpPreinsTrialDto.setChgAmount(chgAmount);
						newPrpPreinsTrialDto.setChgPremium(chgPremium);
						newPrpPreinsTrialDto.setChgCommission(chgCommission);
						trialList.add(newPrpPreinsTrialDto);
						break;
					}
					// 不存在
					if (!flag) {
						// An unmatched current row records its full limit, amount and premium as
						// the change.
						chgLimitAmount = newPrpPreinsTrialDto
								.getLimitamount();
						chgAmount = newPrpPreinsTrialDto.getAmount();
						chgPremium = newPrpPreinsTrialDto.getPremium();

						newPrpPreinsTrialDto.setChgLimitAmount(chgLimitAmount);
						newPrpPreinsTrialDto.setChgAmount(chgAmount);
						newPrpPreinsTrialDto.setChgPremium(chgPremium);
						trialList.add(newPrpPreinsTrialDto);
					}
				}
			}

			// Previous-endorsement rows with no current counterpart are reversed by the loop
			// below.
			for (int i = 0; i < originTrialList.size(); i++) {
				flag = false;
				originPrpPreinsTrialDto = (PrpPreinsTrialDto) originTrialList.get(i);
				for (int j = 0; j < newTrialList.size(); j++) {
					newPrpPreinsTrialDto = (PrpPreinsTrialDto) newTrialList.get(j);
					if (!originPrpPreinsTrialDto.getTreatyNo().equals(newPrpPreinsTrialDto.getTreatyNo())) continue;
					if (!originPrpPreinsTrialDto.getSectionNo().equals(newPrpPreinsTrialDto.getSectionNo())) continue;
					flag = true;
					break;
				}
				if (!flag) {
					// 原保存在而新的批单不存在情况对责任层分保方案数据的处理
					originPrpPreinsTrialDto.setEndorseNo(endorseNo);
					// Instead of building a new DTO, the previous endorsement's own row is
					// relabelled with the current endorsement number and reused. Its other fields,
					// such as reinsMode, currency and flag, carry over unchanged.
					originPrpPreinsTrialDto.setSerialNo(trialList.size() + 1);// 设置记录顺序号
					// A previous limit of 50000 becomes chgLimitAmount -50000 while limitamount is
					// zeroed a few lines below. The same holds for amount, premium and commission.
					originPrpPreinsTrialDto
							.setChgLimitAmount(-(originPrpPreinsTrialDto
									.getLimitamount()));
					originPrpPreinsTrialDto
							.setChgAmount(-(originPrpPreinsTrialDto.getAmount()));
					originPrpPreinsTrialDto
							.setChgPremium(-(originPrpPreinsTrialDto
									.getPremium()));
					originPrpPreinsTrialDto
							.setChgCommission(-(originPrpPreinsTrialDto
									.getCommission()));
					originPrpPreinsTrialDto.setShareRate(0);
					originPrpPreinsTrialDto.setLimitamount(0);
					originPrpPreinsTrialDto.setAmount(0);
					originPrpPreinsTrialDto.setPremium(0);
					originPrpPreinsTrialDto.setCommission(0);
					trialList.add(originPrpPreinsTrialDto);
				}
			}

			// Replaces this endorsement's trial rows for the last seen danger unit with the
			// rebuilt list.
			DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
			dbPrpPreinsTrial.deleteByConditions("endorseNo ='" + escapeSqlLiteral(endorseNo)
					+ "' and dangerno=" + dangerno);
			dbPrpPreinsTrial.insertAll(trialList);

	}

	/**
	 * 险别不存在时生成临分结果的批改数据
	 * 
	 * @param newPrpPreinsShareList
	 *            集合（新的责任层的临分结果数据）
	 * @param originPrpPreinsShareList
	 *            集合（上次批改的责任层的临分结果数据）
	 * @param dbManager
	 */
	public void generatePreviousChgShare(Collection newPrpPreinsShareList,
			Collection originPrpPreinsShareList, DBManager dbManager) throws Exception {
			// Works like generateChgShare, with the previous endorsement's PrpPreins share rows as
			// the baseline. A match needs equal treatyNo, sectionNo and FReinsCode.
			ArrayList newShareList = new ArrayList(newPrpPreinsShareList);
			ArrayList originShareList = new ArrayList(originPrpPreinsShareList);
			Collection shareList = new ArrayList();
			PrpPreinsShareDto newPrpPreinsShareDto = new PrpPreinsShareDto();
			PrpPreinsShareDto originPrpPreinsShareDto = new PrpPreinsShareDto();
			String strCondition = "";
			double chgLimitAmount = 0;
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
			boolean flag = false;

			for (int i = 0; i < newShareList.size(); i++) {
				newPrpPreinsShareDto = (PrpPreinsShareDto) newShareList.get(i);
				endorseNo = newPrpPreinsShareDto.getEndorseNo();
				dangerno = newPrpPreinsShareDto.getDangerNo();
				flag = false;
				newReinsMode = newPrpPreinsShareDto.getReinsMode();
				// Mode-221 rows with a non-zero chgPremium are kept unchanged.
				if (newReinsMode.equals("221")&& newPrpPreinsShareDto.getChgPremium() != 0.0) {
					shareList.add(newPrpPreinsShareDto);
				} else {
					for (int j = 0; j < originShareList.size(); j++) {
						originPrpPreinsShareDto = (PrpPreinsShareDto) originShareList.get(j);
						newReinsMode = newPrpPreinsShareDto.getReinsMode();
						originReinsMode = originPrpPreinsShareDto.getReinsMode();
						newTreatyNo = newPrpPreinsShareDto.getTreatyNo();
						originTreatyNo = originPrpPreinsShareDto.getTreatyNo();
						newSectionNo = newPrpPreinsShareDto.getSectionNo();
						originSectionNo = originPrpPreinsShareDto.getSectionNo();
						if (!newTreatyNo.equals(originTreatyNo)) continue;
						if (!newSectionNo.equals(originSectionNo)) continue;
						// The reinsurer code must match too, so a reinsurer replaced on the same
						// section produces one new-line delta and one reversal.
						if (!originPrpPreinsShareDto.getFReinsCode().equals(newPrpPreinsShareDto.getFReinsCode())) continue;
						// 存在合同
						flag = true;
						// Changes are current minus previous, for example an amount of 400000
						// against 300000 gives chgAmount 100000.
						chgLimitAmount = newPrpPreinsShareDto.getLimitAmount()	- originPrpPreinsShareDto.getLimitAmount(); // 限额变化量
						chgAmount = newPrpPreinsShareDto.getAmount()  - originPrpPreinsShareDto.getAmount();              // 保额
						chgPremium = newPrpPreinsShareDto.getPremium()  - originPrpPreinsShareDto.getPremium();            // 保费

						newPrpPreinsShareDto.setChgLimitAmount(chgLimitAmount);
						newPrpPreinsShareDto.setChgAmount(chgAmount);
						newPrpPreinsShareDto.setChgPremium(chgPremium);
						shareList.add(newPrpPreinsShareDto);
						break;
					}
					// 不存在
					if (!flag) {
						// A share with no previous counterpart records its full values as the
						// change.
						chgLimitAmount = newPrpPreinsShareDto.getLimitAmount();
						chgAmount = newPrpPreinsShareDto.getAmount();
						chgPremium = newPrpPreinsShareDto.getPremium();

						newPrpPreinsShareDto.setChgLimitAmount(chgLimitAmount);
						newPrpPreinsShareDto.setChgAmount(chgAmount);
						newPrpPreinsShareDto.setChgPremium(chgPremium);
						shareList.add(newPrpPreinsShareDto);
					}
				}
			}

			// The second pass reverses previous shares that have no current row for the same
			// treaty, section and reinsurer.
			for (int i = 0; i < originShareList.size(); i++) {
				flag = false;
				originPrpPreinsShareDto = (PrpPreinsShareDto) originShareList.get(i);
				for (int j = 0; j < newShareList.size(); j++) {
					newPrpPreinsShareDto = (PrpPreinsShareDto) newShareList.get(j);
					if (!originPrpPreinsShareDto.getTreatyNo().equals(newPrpPreinsShareDto.getTreatyNo())) continue;
					if (!originPrpPreinsShareDto.getSectionNo().equals(newPrpPreinsShareDto.getSectionNo())) continue;
					if (!originPrpPreinsShareDto.getFReinsCode().equals(newPrpPreinsShareDto.getFReinsCode())) continue;
					flag = true;
					break;
				}
				if (!flag) {
					// 原保单存在而新的批单不存在情况对责任层分保方案数据的处理
					originPrpPreinsShareDto.setEndorseNo(endorseNo);
					originPrpPreinsShareDto.setSerialNo(shareList.size() + 1);// 设置记录顺序号
					// The previous endorsement's row object is reused with negated changes and
					// zeroed amounts. An amount of 300000 becomes chgAmount -300000 with amount 0.
					originPrpPreinsShareDto
							.setChgLimitAmount(-(originPrpPreinsShareDto
									.getLimitAmount()));
					originPrpPreinsShareDto
							.setChgAmount(-(originPrpPreinsShareDto.getAmount()));
					originPrpPreinsShareDto
							.setChgPremium(-(originPrpPreinsShareDto.getPremium()));
					originPrpPreinsShareDto.setShareRate(0);
					originPrpPreinsShareDto.setLimitAmount(0);
					originPrpPreinsShareDto.setAmount(0);
					originPrpPreinsShareDto.setPremium(0);
					originPrpPreinsShareDto.setCommission(0);
					shareList.add(originPrpPreinsShareDto);
				}
			}
			// Delete then insert, scoped to the last current row's endorsement number and danger
			// unit.
			DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
			dbPrpPreinsShare.deleteByConditions("endorseNo = '" + escapeSqlLiteral(endorseNo)
					+ "' and dangerno=" + dangerno);
			dbPrpPreinsShare.insertAll(shareList);

	}

	/**
	 * 整理分保比例数据 在批改时由于进位的原因，使得分保比例未达到100% 所以在此将进行整理
	 * 将比例误差调整到分保方式为181、182的记录中按分保方式排序的最后一笔上
	 * 
	 * @param certiNo
	 * @param certiType
	 * @param dbManager
	 */
	public void adjustTrialResult(String certiNo, String certiType, DBManager dbManager) throws Exception {
		// For each danger unit of certiNo, sums shareRate over all trial rows. It then subtracts
		// the rounded excess over 100 from the last 181/182 row in both the trial and the share
		// table. certiType is used only to fetch the danger units.
		int j = 0;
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
		dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType, dbManager);
		prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);
		policyNo = prpPmainDto.getPolicyNo();
		dangerArrayList = new ArrayList(dangerList);
		count = dangerArrayList.size();
		for (int index = 0; index < count; index++) {
			// The sum restarts for each danger unit, so errors never spill from one unit into
			// another.
			shareRate = 0;
			prpPdangerUnitDto = (PrpPdangerUnitDto) dangerArrayList.get(index);
			dangerNo = prpPdangerUnitDto.getDangerNo();
			//整理分保比例不为100%的情况
			strCondition1 = " endorseNo = '" + escapeSqlLiteral(certiNo)	+ "' and dangerNo =" + dangerNo;
			// 取出当前险别的总的比例
			dangerReinsTrialInfo = dbPrpPreinsTrial
					.findByConditions(strCondition1);
			dangerReinsInfoList = new ArrayList(dangerReinsTrialInfo);
			// The sum covers every trial row of the unit, whatever its mode.
			for (j = 0; j < dangerReinsTrialInfo.size(); j++) {
				prpPreinsTrialDto = (PrpPreinsTrialDto) dangerReinsInfoList
						.get(j);
				shareRate = shareRate + prpPreinsTrialDto.getShareRate();
			}
			// Three rows of 33.33 sum to 99.99, so adjustRate is -0.01 and the last 181/182 row
			// grows by 0.01. An error smaller than half a millionth rounds to 0 and leaves the
			// rate unchanged.
			adjustRate = Double.parseDouble(idecimalFormatSix
					.format(shareRate - 100.00)); // 调整比例
			if(logger.isDebugEnabled()) logger.debug("adjustTrialResult(String, String, DBManager) - 比例误差为" + adjustRate + "   " + shareRate);
			// The narrowed query keeps only modes 181 and 182, ordered by reinsmode, so the row
			// adjusted is the last in that order. Rows of other modes never absorb the error.
			strCondition1 = " endorseNo = '"
					+ escapeSqlLiteral(certiNo)
					+ "' and dangerNo ="
					+ dangerNo
					+ " and reinsmode in('181','182') order by reinsmode";
			dangerReinsTrialInfo = dbPrpPreinsTrial
					.findByConditions(strCondition1);
			dangerReinsInfoList = new ArrayList(dangerReinsTrialInfo);
			// At least one 181 or 182 trial row must exist; an empty result makes get(-1) throw
			// IndexOutOfBoundsException.
			prpPreinsTrialDto = (PrpPreinsTrialDto) dangerReinsInfoList
					.get(dangerReinsTrialInfo.size() - 1);
			prpPreinsTrialDto.setShareRate(prpPreinsTrialDto.getShareRate()
					- adjustRate);
			dbPrpPreinsTrial.update(prpPreinsTrialDto);
			// The share table is queried with the same condition and receives the adjustRate
			// computed from the trial rows, not one derived from its own share rates. It too needs
			// at least one matching row.
			dangerReinsShareInfo = dbPrpPreinsShare
					.findByConditions(strCondition1);
			dangerReinsShareList = new ArrayList(dangerReinsShareInfo);
			prpPreinsShareDto = (PrpPreinsShareDto) dangerReinsShareList
					.get(dangerReinsShareInfo.size() - 1);
			prpPreinsShareDto.setShareRate(prpPreinsShareDto.getShareRate()
					- adjustRate);
			dbPrpPreinsShare.update(prpPreinsShareDto);
		}

	}

	/**
	 * 分险别考虑整理分保比例数据 在批改时由于进位的原因，使得分保比例未达到100% 所以在此将进行整理
	 * 将比例误差调整到分保方式为181、182的记录中按分保方式排序的最后一笔上
	 * 
	 * @param certiNo
	 * @param certiType
	 * @param dangerNo
	 * @param dbManager
	 * @throws Exception
	 */
	public void adjustTrialResult(String certiNo, String certiType, int dangerNo, DBManager dbManager) throws Exception {
		// Makes the same correction as the endorsement-wide version, but only for the danger unit
		// named by dangerNo.
		int j = 0;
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
			// The danger unit is looked up by endorsement number and dangerNo before the
			// share-rate correction.
			prpPdangerUnitDto = new BLPrpPdangerUnitAction().findByPrimaryKey(dbManager, certiNo, dangerNo);
			//整理分保比例不为100%的情况
			strCondition1 = " endorseNo = '" + escapeSqlLiteral(certiNo)+ "' and dangerNo =" + dangerNo;
			// 取出当前险别的总的比例
			dangerReinsTrialInfo = dbPrpPreinsTrial
					.findByConditions(strCondition1);
			dangerReinsInfoList = new ArrayList(dangerReinsTrialInfo);
			// Sums every trial row's shareRate for this danger unit, across all modes.
			for (j = 0; j < dangerReinsTrialInfo.size(); j++) {
				prpPreinsTrialDto = (PrpPreinsTrialDto) dangerReinsInfoList.get(j);
				shareRate = shareRate + prpPreinsTrialDto.getShareRate();
			}
			// Rounded to six decimals as in the other overload. A sum of 100.000002 gives
			// adjustRate 0.000002, which is taken off the last 181/182 row.
			adjustRate = Double.parseDouble(idecimalFormatSix.format(shareRate - 100)); // 调整比例
			if(logger.isDebugEnabled()) logger.debug("adjustTrialResult(String, String, int, DBManager) - 比例误差为" + adjustRate + "   " + shareRate);
			// Only modes 181 and 182, ordered by reinsmode, can absorb the error, and the last row
			// in that order is the one changed.
			strCondition1 = " endorseNo = '"+ escapeSqlLiteral(certiNo)+ "' and dangerNo ="+ dangerNo+ " and reinsmode in('181','182') order by reinsmode";
			dangerReinsTrialInfo = dbPrpPreinsTrial.findByConditions(strCondition1);
			dangerReinsInfoList = new ArrayList(dangerReinsTrialInfo);
			// An empty 181/182 result makes get(-1) throw IndexOutOfBoundsException, so at least
			// one such trial row is required.
			prpPreinsTrialDto = (PrpPreinsTrialDto) dangerReinsInfoList.get(dangerReinsTrialInfo.size() - 1);
			prpPreinsTrialDto.setShareRate(prpPreinsTrialDto.getShareRate()	- adjustRate);
			dbPrpPreinsTrial.update(prpPreinsTrialDto);
			if(logger.isDebugEnabled()) logger.debug("adjustTrialResult(String, String, int, DBManager) - --------strCondition1-------"+strCondition1);
			// The share rows are read with the same narrowed condition and shifted by the
			// trial-derived adjustRate. This keeps the last share row's rate aligned with the last
			// trial row's rate.
			dangerReinsShareInfo = dbPrpPreinsShare.findByConditions(strCondition1);
			dangerReinsShareList = new ArrayList(dangerReinsShareInfo);
			prpPreinsShareDto = (PrpPreinsShareDto) dangerReinsShareList.get(dangerReinsShareInfo.size() - 1);
			prpPreinsShareDto.setShareRate(prpPreinsShareDto.getShareRate()	- adjustRate);
			dbPrpPreinsShare.update(prpPreinsShareDto);
	}
}
