/*
 * Works out an endorsement from a policy before and after a change and saves it, together with an
 * endorsed copy of the policy's main row and coverages. The caller fills the head through
 * getBLPrpPhead or getData, and fills list heads or change lists where the business has them. An
 * evaluate method then builds the main row and coverages, listing the marked insured rows first so
 * the main row can fall back on their totals. webAfterCal, generatePtext and settleBeforeSave
 * complete the head, the text and the agricultural row. saveReduceAmount and a save...InsureList
 * method then write everything through the caller's DbPool. The holders are shared state, and
 * several methods replace them with new objects instead of adding to them.
 */
package com.sylarix.prpall.blsvr.pg;

import com.sylarix.nyx.blsvr.BLInsuremainEndorHead;
import com.sylarix.nyx.blsvr.BLNyxEndorChgDetail;
import com.sylarix.nyx.blsvr.BLNyxEndorHead;
import com.sylarix.nyx.blsvr.BLPlanting31EndorChgDetail;
import com.sylarix.nyx.blsvr.BLPlantingEndorChgDetail;
import com.sylarix.nyx.blsvr.BLPlantingEndorHead;
import com.sylarix.nyx.blsvr.BLZH03PPolicyList;
import com.sylarix.nyx.schema.NyxEndorChgDetailSchema;
import com.sylarix.nyx.schema.NyxPolicyListSchema;
import com.sylarix.nyx.schema.PlantingEndorChgDetailSchema;
import com.sylarix.nyx.schema.PlantingPolicyListSchema;
import com.sylarix.prpall.blsvr.cb.BLPolicy;
import com.sylarix.prpall.blsvr.cb.BLPrpCPitemKind;
import com.sylarix.prpall.blsvr.cb.BLPrpCPmain;
import com.sylarix.prpall.blsvr.cb.BLPrpCitemKind;
import com.sylarix.prpall.schema.PrpCPitemKindSchema;
import com.sylarix.prpall.schema.PrpCPmainSchema;
import com.sylarix.prpall.schema.PrpCitemKindSchema;
import com.sylarix.prpall.schema.PrpCmainSchema;
import com.sylarix.prpall.schema.PrpPheadSchema;
import com.sylarix.prpall.schema.PrpPitemKindSchema;
import com.sylarix.prpall.schema.PrpPmainAgriSchema;
import com.sylarix.prpall.schema.PrpPmainSchema;
import com.sylarix.prpall.schema.PrpPtextSchema;
import com.sylarix.temblor.blsvr.misc.BLTemblorEndorChgDetail;
import com.sylarix.temblor.blsvr.misc.BLTemblorEndorHead;
import com.sylarix.temblor.schema.TemblorEndorChgDetailSchema;
import com.sylarix.temblor.schema.TemblorPolicylistSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;
import com.sylarix.utility.string.Str;

import java.math.BigDecimal;

/**
 * An endorsement in the older generation: its head, main row (with the changes it makes), text
 * and coverages, and for agricultural and earthquake business the list heads and the insured-list
 * rows it changes. It is worked out from the policy before and after the change, and saved
 * together with the endorsed copy of the policy (the PrpCP tables) that approval takes over.
 */
public class BLEndorse {
	/**
	 * getData reads these five endorsement parts, cancel deletes them and saveReduceAmount writes
	 * them. evaluateMain, generatePtext and settleBeforeSave replace the main row, coverage, text
	 * and agricultural holders with new objects, so a reference taken from a getter before that
	 * call no longer points at the holder in use.
	 */
	private BLPrpPhead blPrpPhead = new BLPrpPhead();
	private BLPrpPmain blPrpPmain = new BLPrpPmain();
	private BLPrpPtext blPrpPtext = new BLPrpPtext();
	private BLPrpPitemKind blPrpPitemKind = new BLPrpPitemKind();
	private BLPrpPmainAgri blPrpPmainAgri = new BLPrpPmainAgri();
	/**
	 * There is one list head per kind of insured list. settleBeforeSave takes the list code from
	 * the first head that holds a row, checking planting, then Nyx, then Temblor, then Insuremain.
	 */
	private BLPlantingEndorHead blPlantingEndorHead = new BLPlantingEndorHead();
	private BLNyxEndorHead blNyxEndorHead = new BLNyxEndorHead();
	private BLTemblorEndorHead blTemblorEndorHead = new BLTemblorEndorHead();
	private BLInsuremainEndorHead blInsuremainEndorHead = new BLInsuremainEndorHead();
	/**
	 * evaluatePlant, evaluateNyx and evaluateTemblor rebuild the planting, Nyx and Temblor change
	 * lists. The Planting31 and ZH03 lists are only read and saved here, so callers fill them
	 * through their getters.
	 */
	private BLPlantingEndorChgDetail blPlantingEndorChgDetail = new BLPlantingEndorChgDetail();
	private BLPlanting31EndorChgDetail blPlanting31EndorChgDetail = new BLPlanting31EndorChgDetail();
	private BLNyxEndorChgDetail blNyxEndorChgDetail = new BLNyxEndorChgDetail();
	private BLTemblorEndorChgDetail blTemblorEndorChgDetail = new BLTemblorEndorChgDetail();
	/**
	 * All five change lists feed sumListChanges. saveInsureLists cancels and re-saves each of
	 * them, whether it holds rows or not.
	 */
	private BLZH03PPolicyList blZH03PPolicyList = new BLZH03PPolicyList();

	public BLEndorse() {
	}

	/** Reads the endorsement through a connection of its own. */
	public void getData(String endorseNo) throws Exception {
		// The connection is opened on the data source named by the DDCCDATASOURCE setting read
		// through SysConfig.
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			getData(dbpool, endorseNo);
		} finally {
			// Closing in finally releases the connection even when one of the reads throws.
			dbpool.close();
		}
	}

	/** Reads the head, main row, text, coverages and agricultural row of the endorsement. */
	public void getData(DbPool dbpool, String endorseNo) throws Exception {
		// Each part reads by endorsement number on the same connection. The list heads and change
		// lists are not read, so after this call they still hold whatever they held before.
		blPrpPhead.getData(dbpool, endorseNo);
		blPrpPmain.getData(dbpool, endorseNo);
		blPrpPtext.getData(dbpool, endorseNo);
		blPrpPitemKind.getData(dbpool, endorseNo);
		blPrpPmainAgri.getData(dbpool, endorseNo);
	}

	/** Deletes the stored endorsement: its head, main row, text, coverages and agricultural row. */
	public void cancel(DbPool dbpool, String endorseNo) throws Exception {
		// Only these five parts are deleted. List heads and change rows of the endorsement are
		// removed through cancelPlantInsureList or saveInsureLists.
		blPrpPhead.cancel(dbpool, endorseNo);
		blPrpPmain.cancel(dbpool, endorseNo);
		blPrpPtext.cancel(dbpool, endorseNo);
		blPrpPitemKind.cancel(dbpool, endorseNo);
		blPrpPmainAgri.cancel(dbpool, endorseNo);
	}

	/** Deletes the planting list head of the endorsement and the household changes it made. */
	public void cancelPlantInsureList(DbPool dbpool, String endorseNo) throws Exception {
		// Only the planting head and planting change rows go. Nyx, Temblor, Planting31 and ZH03
		// rows of the same endorsement stay stored.
		blPlantingEndorHead.cancel(dbpool, endorseNo);
		blPlantingEndorChgDetail.cancelInsureList(dbpool, endorseNo);
	}

	private static double number(String value) {
		// The text is passed through ChgData.chgStrZero and then Double.parseDouble. Text that is
		// still not a number after that throws NumberFormatException, which reaches the caller of
		// any evaluate or total method.
		return Double.parseDouble(ChgData.chgStrZero(value));
	}

	private static double number(BigDecimal value) {
		// Null counts as zero. A missing value therefore adds nothing to a sum, and a missing old
		// value makes the change equal to the new value.
		return value == null ? 0 : value.doubleValue();
	}

	/**
	 * Makes the totals of the policy agree with its coverages: the sum insured is that of the
	 * coverages counted into it (CalculateFlag "Y"), the premium that of all of them. A policy
	 * without coverages is returned as it is.
	 */
	public BLPolicy generateSpecial(BLPolicy blPolicy) throws Exception {
		// The main row of the policy must exist, because getArr(0) further down is reached
		// whenever there is at least one coverage.
		BLPrpCitemKind kinds = blPolicy.getBLPrpCitemKind();
		if (kinds.getSize() == 0) {
			return blPolicy;
		}
		// Example: coverages of amount 1000 with flag "Y" and 500 with flag "N", and premiums 10
		// and 5, give SumAmount 1000.0 and SumPremium 15.0.
		double amount = 0;
		double premium = 0;
		// counted keeps SumAmount as it stands when no coverage has flag "Y", instead of
		// overwriting it with 0. The premium is rewritten whenever there is a coverage.
		boolean counted = false;
		for (int i = 0; i < kinds.getSize(); i++) {
			if ("Y".equals(kinds.getArr(i).getCalculateFlag())) {
				amount += number(kinds.getArr(i).getAmount());
				counted = true;
			}
			premium += number(kinds.getArr(i).getPremium());
		}
		// The totals go into the policy's own main row, so the object passed in is changed and
		// that same object is returned.
		PrpCmainSchema main = blPolicy.getBLPrpCmain().getArr(0);
		if (counted) {
			main.setSumAmount(String.valueOf(Str.round(amount, 2)));
		}
		main.setSumPremium(String.valueOf(Str.round(premium, 2)));
		return blPolicy;
	}

	/** The sum of the changes in sum insured (or, with premium true, in premium) of the list rows held. */
	private double sumListChanges(boolean premium) {
		// All five lists are summed together, so every row held in any of them counts. This
		// includes Planting31 and ZH03 rows the caller added and rows left from an earlier
		// evaluation of a list not rebuilt since.
		double total = 0;
		for (int i = 0; i < blPlantingEndorChgDetail.getSize(); i++) {
			total += number(premium ? blPlantingEndorChgDetail.getArr(i).getChgSumPremium() : blPlantingEndorChgDetail.getArr(i).getChgSumAmount());
		}
		for (int i = 0; i < blPlanting31EndorChgDetail.getSize(); i++) {
			total += number(premium ? blPlanting31EndorChgDetail.getArr(i).getChgSumPremium() : blPlanting31EndorChgDetail.getArr(i).getChgSumAmount());
		}
		for (int i = 0; i < blNyxEndorChgDetail.getSize(); i++) {
			total += number(premium ? blNyxEndorChgDetail.getArr(i).getChgSumPremium() : blNyxEndorChgDetail.getArr(i).getChgSumAmount());
		}
		for (int i = 0; i < blTemblorEndorChgDetail.getSize(); i++) {
			total += number(premium ? blTemblorEndorChgDetail.getArr(i).getChgSumPremium() : blTemblorEndorChgDetail.getArr(i).getChgSumAmount());
		}
		for (int i = 0; i < blZH03PPolicyList.getSize(); i++) {
			total += number(premium ? blZH03PPolicyList.getArr(i).getChgSumPremium() : blZH03PPolicyList.getArr(i).getChgSumAmount());
		}
		return total;
	}

	/**
	 * Works out the main row and coverages of the endorsement from the policy after the change:
	 * each change is the new value less the old one. Without the old main row (old null, or only
	 * its insured list read) the changes of the main row are those of the insured-list rows held,
	 * and a coverage without an old counterpart changes by nothing.
	 */
	private void evaluateMain(BLPolicy blPolicyOld, BLPolicy blPolicy) throws Exception {
		// This needs a head row carrying the endorsement number. With an empty head, getArr(0)
		// fails before anything is built.
		String endorseNo = blPrpPhead.getArr(0).getEndorseNo();
		PrpCmainSchema now = blPolicy.getBLPrpCmain().getArr(0);
		// The main row is copied field by field from the policy after the change. Fields not named
		// below stay unset on the new schema.
		PrpPmainSchema prpPmainSchema = new PrpPmainSchema();
		prpPmainSchema.setClassCode(now.getClassCode());
		prpPmainSchema.setComCode(now.getComCode());
		prpPmainSchema.setHandler1Code(now.getHandler1Code());
		prpPmainSchema.setHandlerCode(now.getHandlerCode());
		prpPmainSchema.setMakeCom(now.getMakeCom());
		prpPmainSchema.setOperatorCode(now.getOperatorCode());
		prpPmainSchema.setRiskCode(now.getRiskCode());
		prpPmainSchema.setBusinessFlag(now.getBusinessFlag());
		prpPmainSchema.setCoinsFlag(now.getCoinsFlag());
		prpPmainSchema.setCurrency(now.getCurrency());
		prpPmainSchema.setDisRate1(now.getDisRate1());
		prpPmainSchema.setEndDate(now.getEndDate());
		prpPmainSchema.setInputDate(now.getInputDate());
		prpPmainSchema.setInsuredAddress(now.getInsuredAddress());
		prpPmainSchema.setInsuredName(now.getInsuredName());
		prpPmainSchema.setLimitAmount(now.getLimitAmount());
		prpPmainSchema.setOthFlag(now.getOthFlag());
		prpPmainSchema.setPolicyNo(now.getPolicyNo());
		prpPmainSchema.setPolicyType(now.getPolicyType());
		prpPmainSchema.setProposalNo(now.getProposalNo());
		prpPmainSchema.setShareHolderFlag(now.getShareHolderFlag());
		prpPmainSchema.setStartDate(now.getStartDate());
		// SumAmount and SumPremium hold the totals after the change. The changes themselves go
		// into ChgAmount and ChgPremium further down.
		prpPmainSchema.setSumAmount(now.getSumAmount());
		prpPmainSchema.setSumPremium(now.getSumPremium());
		prpPmainSchema.setUnderWriteEndDate(now.getUnderWriteEndDate());
		prpPmainSchema.setUnderWriteFlag(now.getUnderWriteFlag());
		prpPmainSchema.setAgentCode(now.getAgentCode());
		prpPmainSchema.setArticleType(now.getArticleType());
		prpPmainSchema.setAutonomyAdjustValue(now.getAutonomyAdjustValue());
		prpPmainSchema.setBasePerformanceRate(now.getBasePerformanceRate());
		prpPmainSchema.setBusinessNature(now.getBusinessNature());
		prpPmainSchema.setBusinessType(now.getBusinessType());
		prpPmainSchema.setBusinessType1(now.getBusinessType1());
		prpPmainSchema.setChannelAdjustValue(now.getChannelAdjustValue());
		prpPmainSchema.setContractNo(now.getContractNo());
		prpPmainSchema.setDisRate(now.getDisRate());
		prpPmainSchema.setEndHour(now.getEndHour());
		prpPmainSchema.setHopeDiscount(now.getHopeDiscount());
		prpPmainSchema.setInsuredCode(now.getInsuredCode());
		prpPmainSchema.setAppliCode(now.getAppliCode());
		prpPmainSchema.setAppliName(now.getAppliName());
		prpPmainSchema.setIsSeeFeeFlag(now.getIsSeeFeeFlag());
		prpPmainSchema.setRemark(now.getRemark());
		prpPmainSchema.setStartHour(now.getStartHour());
		prpPmainSchema.setSumNoTaxPremium(now.getSumNoTaxPremium());
		prpPmainSchema.setSumQuantity(now.getSumQuantity());
		prpPmainSchema.setSumTaxFee(now.getSumTaxFee());
		prpPmainSchema.setStatQuantity(now.getStatQuantity());
		prpPmainSchema.setUnderWriteCode(now.getUnderWriteCode());
		prpPmainSchema.setUnderWriteName(now.getUnderWriteName());
		prpPmainSchema.setApproverCode(now.getApproverCode());
		prpPmainSchema.setValidCountDate(now.getValidCountDate());
		prpPmainSchema.setPrintNo(now.getPrintNo());
		prpPmainSchema.setVisaCode(now.getVisaCode());
		prpPmainSchema.setGroupNo(now.getGroupNo());
		// The endorsement number comes from the head, not from the policy.
		prpPmainSchema.setEndorseNo(endorseNo);
		double chgAmount;
		double chgPremium;
		// Example: an old SumAmount of 1000 and a new one of 700 give ChgAmount -300.0. When the
		// old main row is missing, the list totals are used instead. That is why the list-based
		// evaluate methods build their lists before calling this.
		if (blPolicyOld != null && blPolicyOld.getBLPrpCmain().getSize() > 0) {
			PrpCmainSchema old = blPolicyOld.getBLPrpCmain().getArr(0);
			chgAmount = number(now.getSumAmount()) - number(old.getSumAmount());
			chgPremium = number(now.getSumPremium()) - number(old.getSumPremium());
		} else {
			chgAmount = sumListChanges(false);
			chgPremium = sumListChanges(true);
		}
		// Both changes pass through Str.round with 2, like every amount this class writes.
		prpPmainSchema.setChgAmount(String.valueOf(Str.round(chgAmount, 2)));
		prpPmainSchema.setChgPremium(String.valueOf(Str.round(chgPremium, 2)));
		// The holder is replaced, not added to, so evaluating twice still leaves one main row.
		blPrpPmain = new BLPrpPmain();
		blPrpPmain.setArr(prpPmainSchema);

		// The coverage holder is replaced the same way, dropping coverages read by getData or
		// built by an earlier evaluation.
		blPrpPitemKind = new BLPrpPitemKind();
		BLPrpCitemKind kinds = blPolicy.getBLPrpCitemKind();
		// Only coverages of the new policy are listed. A coverage found only in the old policy
		// gets no row.
		for (int i = 0; i < kinds.getSize(); i++) {
			PrpCitemKindSchema kind = kinds.getArr(i);
			PrpPitemKindSchema prpPitemKindSchema = new PrpPitemKindSchema();
			prpPitemKindSchema.setItemKindNo(kind.getItemKindNo());
			prpPitemKindSchema.setQuantity(kind.getQuantity());
			prpPitemKindSchema.setRiskCode(kind.getRiskCode());
			prpPitemKindSchema.setKindCode(kind.getKindCode());
			prpPitemKindSchema.setKindName(kind.getKindName());
			prpPitemKindSchema.setItemCode(kind.getItemCode());
			prpPitemKindSchema.setItemDetailName(kind.getItemDetailName());
			prpPitemKindSchema.setAddressNo(kind.getAddressNo());
			prpPitemKindSchema.setCalculateFlag(kind.getCalculateFlag());
			prpPitemKindSchema.setCurrency(kind.getCurrency());
			prpPitemKindSchema.setStartDate(kind.getStartDate());
			prpPitemKindSchema.setStartHour(kind.getStartHour());
			prpPitemKindSchema.setEndDate(kind.getEndDate());
			prpPitemKindSchema.setEndHour(kind.getEndHour());
			prpPitemKindSchema.setUnitAmount(kind.getUnitAmount());
			prpPitemKindSchema.setAmount(kind.getAmount());
			prpPitemKindSchema.setRate(kind.getRate());
			prpPitemKindSchema.setShortRate(kind.getShortRate());
			prpPitemKindSchema.setAdjustRate(kind.getAdjustRate());
			prpPitemKindSchema.setDiscount(kind.getDiscount());
			prpPitemKindSchema.setPremium(kind.getPremium());
			prpPitemKindSchema.setBasePremium(kind.getBasePremium());
			prpPitemKindSchema.setBenchMarkPremium(kind.getBenchMarkPremium());
			prpPitemKindSchema.setNoTaxPremium(kind.getNoTaxPremium());
			prpPitemKindSchema.setTaxFee(kind.getTaxFee());
			prpPitemKindSchema.setTaxRate(kind.getTaxRate());
			prpPitemKindSchema.setTaxFlag(kind.getTaxFlag());
			prpPitemKindSchema.setDeductible(kind.getDeductible());
			prpPitemKindSchema.setTotalLossRatio(kind.getTotalLossRatio());
			prpPitemKindSchema.setKindFlag(kind.getKindFlag());
			prpPitemKindSchema.setFlag(kind.getFlag());
			prpPitemKindSchema.setPolicyNo(kind.getPolicyNo());
			prpPitemKindSchema.setEndorseNo(endorseNo);
			// The old values start at the new ones, so a coverage with no old match by ItemKindNo
			// changes by 0. For example, a newly added coverage of 200 shows ChgAmount 0.0, not
			// 200.0.
			double oldAmount = number(kind.getAmount());
			double oldPremium = number(kind.getPremium());
			// search looks the coverage up by ItemKindNo, and -1 means no match. -1 is also used
			// when there is no old policy, so that case never touches a null.
			int found = blPolicyOld == null ? -1 : blPolicyOld.getBLPrpCitemKind().search(kind.getItemKindNo());
			if (found > -1) {
				oldAmount = number(blPolicyOld.getBLPrpCitemKind().getArr(found).getAmount());
				oldPremium = number(blPolicyOld.getBLPrpCitemKind().getArr(found).getPremium());
			}
			prpPitemKindSchema.setChgAmount(String.valueOf(Str.round(number(kind.getAmount()) - oldAmount, 2)));
			prpPitemKindSchema.setChgPremium(String.valueOf(Str.round(number(kind.getPremium()) - oldPremium, 2)));
			blPrpPitemKind.setArr(prpPitemKindSchema);
		}
	}

	/** The endorsement of a policy whose insured persons the caller has already put in the ZH03 change list. */
	public void evaluateFromPolicyToEndor(BLPolicy blPolicyOld, BLPolicy blPolicy) throws Exception {
		// Only the main row and coverages are derived. The ZH03 change list is used as the caller
		// left it, and its rows enter the totals only when the old main row is missing.
		evaluateMain(blPolicyOld, blPolicy);
	}

	/** The endorsement of a local planting policy, whose household changes the caller has already listed. */
	public void evaluatePlant31FromPolicyToEndor(BLPolicy blPolicyOld, BLPolicy blPolicy) throws Exception {
		// The Planting31 rows are taken as the caller listed them. They affect ChgAmount and
		// ChgPremium only when the old policy has no main row.
		evaluateMain(blPolicyOld, blPolicy);
	}

	/**
	 * The endorsement of a planting policy: each household row that the change marked ("U") is
	 * listed with its new values and its change against the old row of the same household, kind
	 * and item.
	 */
	public void evaluatePlantFromPolicyToEndor(BLPolicy blPolicyOld, BLPolicy blPolicy) throws Exception {
		// The planting change list is replaced, so rows from an earlier call are dropped before
		// the marked rows are listed.
		String endorseNo = blPrpPhead.getArr(0).getEndorseNo();
		blPlantingEndorChgDetail = new BLPlantingEndorChgDetail();
		for (int i = 0; i < blPolicy.getBLPlantingPolicyList().getSize(); i++) {
			PlantingPolicyListSchema now = blPolicy.getBLPlantingPolicyList().getArr(i);
			// Rows with any other flag, including null, are skipped. Calling "U".equals keeps a
			// null flag from throwing.
			if (!"U".equals(now.getFlag())) {
				continue;
			}
			// Starting from the row itself makes a row with no old counterpart change by zero in
			// amount, area and premium.
			PlantingPolicyListSchema old = now;
			// Old rows match on list code, FCode, kind and item. The loop does not stop at a
			// match, so if several old rows match, the last one wins. equals is called on the old
			// row's values, so these four keys must not be null there. A null key on the new row
			// just fails to match.
			for (int j = 0; blPolicyOld != null && j < blPolicyOld.getBLPlantingPolicyList().getSize(); j++) {
				PlantingPolicyListSchema row = blPolicyOld.getBLPlantingPolicyList().getArr(j);
				if (row.getInusreListCode().equals(now.getInusreListCode()) && row.getFCode().equals(now.getFCode())
						&& row.getKindCode().equals(now.getKindCode()) && row.getItemCode().equals(now.getItemCode())) {
					old = row;
				}
			}
			PlantingEndorChgDetailSchema chg = new PlantingEndorChgDetailSchema();
			chg.setFCode(now.getFCode());
			chg.setKindCode(now.getKindCode());
			chg.setItemCode(now.getItemCode());
			chg.setInusreListCode(now.getInusreListCode());
			chg.setPolicyNo(now.getPolicyNo());
			chg.setRiskCode(now.getRiskCode());
			chg.setIndexCode(now.getIndexCode());
			chg.setFName(now.getFName());
			chg.setFidCard(now.getFidCard());
			chg.setFAreaCode(now.getFAreaCode());
			chg.setPhone(now.getPhone());
			chg.setBank(now.getBank());
			chg.setZhiBuKa(now.getZhiBuKa());
			chg.setTeamName(now.getTeamName());
			chg.setClassCode(now.getClassCode());
			chg.setFieldSource(now.getFieldSource());
			chg.setTaxArea(now.getTaxArea());
			chg.setInsureArea(now.getInsureArea());
			chg.setAmount(now.getAmount());
			chg.setRate(now.getRate());
			chg.setShortRateFlag(now.getShortRateFlag());
			chg.setShortRate(now.getShortRate());
			chg.setSumAmount(now.getSumAmount());
			chg.setSumPremium(now.getSumPremium());
			chg.setFPremium(now.getFPremium());
			chg.setCentralPremium(now.getCentralPremium());
			chg.setProvincePremium(now.getProvincePremium());
			chg.setCityPremium(now.getCityPremium());
			chg.setTownPremium(now.getTownPremium());
			chg.setOtherPremium(now.getOtherPremium());
			chg.setStartDate(now.getStartDate());
			chg.setEndDate(now.getEndDate());
			chg.setCalculateFlag(now.getCalculateFlag());
			chg.setOpCode(now.getOpCode());
			chg.setOpTime(now.getOpTime());
			chg.setRemark(now.getRemark());
			chg.setValidity(now.getValidity());
			chg.setFlag(now.getFlag());
			chg.setEndorseNo(endorseNo);
			// Amount and area are subtracted as BigDecimal, so SumAmount and InsureArea must be
			// non-null in both rows. The premium goes through number in double before being
			// wrapped by new BigDecimal(double). Example: SumAmount 5000 against 4000 gives
			// ChgSumAmount 1000.
			chg.setChgSumAmount(now.getSumAmount().subtract(old.getSumAmount()));
			chg.setChgInsureArea(now.getInsureArea().subtract(old.getInsureArea()));
			chg.setChgSumPremium(new BigDecimal(number(now.getSumPremium()) - number(old.getSumPremium())));
			blPlantingEndorChgDetail.setArr(chg);
		}
		// The list is built before evaluateMain runs, so when the old main row is missing the main
		// row's changes are this list's totals.
		evaluateMain(blPolicyOld, blPolicy);
	}

	/** The endorsement of an agricultural policy: each household row marked "U" with its change. */
	public void evaluateNyxFromPolicyToEndor(BLPolicy blPolicyOld, BLPolicy blPolicy) throws Exception {
		String endorseNo = blPrpPhead.getArr(0).getEndorseNo();
		// The Nyx change list is replaced, just as the planting list is in
		// evaluatePlantFromPolicyToEndor.
		blNyxEndorChgDetail = new BLNyxEndorChgDetail();
		for (int i = 0; i < blPolicy.getbLNyxPolicyList().getSize(); i++) {
			NyxPolicyListSchema now = blPolicy.getbLNyxPolicyList().getArr(i);
			if (!"U".equals(now.getFlag())) {
				continue;
			}
			NyxPolicyListSchema old = now;
			for (int j = 0; blPolicyOld != null && j < blPolicyOld.getbLNyxPolicyList().getSize(); j++) {
				NyxPolicyListSchema row = blPolicyOld.getbLNyxPolicyList().getArr(j);
				// Nyx rows match on FIdCard where planting rows use FCode. List code, kind and
				// item are the same, and the last matching old row wins.
				if (row.getInusreListCode().equals(now.getInusreListCode()) && row.getFIdCard().equals(now.getFIdCard())
						&& row.getKindCode().equals(now.getKindCode()) && row.getItemCode().equals(now.getItemCode())) {
					old = row;
				}
			}
			NyxEndorChgDetailSchema chg = new NyxEndorChgDetailSchema();
			chg.setFIdCard(now.getFIdCard());
			chg.setKindCode(now.getKindCode());
			chg.setItemCode(now.getItemCode());
			chg.setInusreListCode(now.getInusreListCode());
			chg.setPolicyNo(now.getPolicyNo());
			chg.setRiskCode(now.getRiskCode());
			chg.setIndexCode(now.getIndexCode());
			chg.setFCode(now.getFCode());
			chg.setFName(now.getFName());
			chg.setFAreaCode(now.getFAreaCode());
			chg.setPhone(now.getPhone());
			chg.setBank(now.getBank());
			chg.setZhiBuKa(now.getZhiBuKa());
			chg.setTeamName(now.getTeamName());
			chg.setClassCode(now.getClassCode());
			chg.setFieldSource(now.getFieldSource());
			chg.setTaxArea(now.getTaxArea());
			chg.setInsureArea(now.getInsureArea());
			chg.setAmount(now.getAmount());
			chg.setRate(now.getRate());
			chg.setShortRateFlag(now.getShortRateFlag());
			chg.setShortRate(now.getShortRate());
			chg.setSumAmount(now.getSumAmount());
			chg.setSumPremium(now.getSumPremium());
			chg.setFPremium(now.getFPremium());
			chg.setCentralPremium(now.getCentralPremium());
			chg.setProvincePremium(now.getProvincePremium());
			chg.setCityPremium(now.getCityPremium());
			chg.setTownPremium(now.getTownPremium());
			chg.setOtherPremium(now.getOtherPremium());
			chg.setStartDate(now.getStartDate());
			chg.setEndDate(now.getEndDate());
			chg.setCalculateFlag(now.getCalculateFlag());
			chg.setOpCode(now.getOpCode());
			chg.setOpTime(now.getOpTime());
			chg.setRemark(now.getRemark());
			chg.setValidity(now.getValidity());
			chg.setFlag(now.getFlag());
			chg.setEndorseNo(endorseNo);
			// As for planting rows, sum insured and area change as BigDecimal differences and the
			// premium change is worked out in double.
			chg.setChgSumAmount(now.getSumAmount().subtract(old.getSumAmount()));
			chg.setChgInsureArea(now.getInsureArea().subtract(old.getInsureArea()));
			chg.setChgSumPremium(new BigDecimal(number(now.getSumPremium()) - number(old.getSumPremium())));
			blNyxEndorChgDetail.setArr(chg);
		}
		// evaluateMain comes last so the Nyx totals can stand in for a missing old main row.
		evaluateMain(blPolicyOld, blPolicy);
	}

	/** The endorsement of an earthquake policy: each insured row marked "U" with its change. */
	public void evaluateTemblorFromPolicyToEndor(BLPolicy blPolicyOld, BLPolicy blPolicy) throws Exception {
		String endorseNo = blPrpPhead.getArr(0).getEndorseNo();
		// The Temblor change list is replaced before the marked insured rows are added.
		blTemblorEndorChgDetail = new BLTemblorEndorChgDetail();
		for (int i = 0; i < blPolicy.getbLTemblorPolicylist().getSize(); i++) {
			TemblorPolicylistSchema now = blPolicy.getbLTemblorPolicylist().getArr(i);
			if (!"U".equals(now.getFlag())) {
				continue;
			}
			TemblorPolicylistSchema old = now;
			for (int j = 0; blPolicyOld != null && j < blPolicyOld.getbLTemblorPolicylist().getSize(); j++) {
				TemblorPolicylistSchema row = blPolicyOld.getbLTemblorPolicylist().getArr(j);
				// Temblor rows match on Idcard together with list code, kind and item, and the
				// last match wins.
				if (row.getInusreListCode().equals(now.getInusreListCode()) && row.getIdcard().equals(now.getIdcard())
						&& row.getKindCode().equals(now.getKindCode()) && row.getItemCode().equals(now.getItemCode())) {
					old = row;
				}
			}
			TemblorEndorChgDetailSchema chg = new TemblorEndorChgDetailSchema();
			chg.setIdcard(now.getIdcard());
			chg.setKindCode(now.getKindCode());
			chg.setItemCode(now.getItemCode());
			chg.setInusreListCode(now.getInusreListCode());
			chg.setPolicyNo(now.getPolicyNo());
			chg.setRiskCode(now.getRiskCode());
			chg.setName(now.getName());
			chg.setAddress(now.getAddress());
			chg.setSumAmount(now.getSumAmount());
			chg.setSumPremium(now.getSumPremium());
			chg.setFlag(now.getFlag());
			chg.setValidity(now.getValidity());
			chg.setEndorseNo(endorseNo);
			// Only the sum insured and premium change for Temblor rows. These rows carry no area.
			chg.setChgSumAmount(now.getSumAmount().subtract(old.getSumAmount()));
			chg.setChgSumPremium(new BigDecimal(number(now.getSumPremium()) - number(old.getSumPremium())));
			blTemblorEndorChgDetail.setArr(chg);
		}
		// evaluateMain runs after the list is built, for the same fallback to list totals.
		evaluateMain(blPolicyOld, blPolicy);
	}

	/** Fills the head with what it takes from the policy: its proposal, class, risk, company and handlers. */
	public void webAfterCal(BLPolicy blPolicy) throws Exception {
		// Both the policy main row and the head row must exist. Each call overwrites these six
		// head fields.
		PrpCmainSchema main = blPolicy.getBLPrpCmain().getArr(0);
		PrpPheadSchema head = blPrpPhead.getArr(0);
		head.setProposalNo(main.getProposalNo());
		head.setClassCode(main.getClassCode());
		head.setRiskCode(main.getRiskCode());
		head.setComCode(main.getComCode());
		head.setHandlerCode(main.getHandlerCode());
		head.setHandler1Code(main.getHandler1Code());
	}

	/**
	 * Writes the text of the endorsement from the change of its main row, for example
	 * "保险金额由1000.0元变更为700.0元，保险金额变化-300.0元，保费变化0.0元。"
	 */
	public void generatePtext(BLPolicy blPolicy) throws Exception {
		// evaluateMain must have built the main row first. Its ChgAmount and ChgPremium and the
		// policy's current SumAmount are what this method reads.
		PrpPmainSchema prpPmainSchema = blPrpPmain.getArr(0);
		// The old sum is not read from the old policy but derived as the new sum less the change.
		// A new 700 with a change of -300 gives an old 1000.
		double sumAmount = number(blPolicy.getBLPrpCmain().getArr(0).getSumAmount());
		double chgAmount = number(prpPmainSchema.getChgAmount());
		PrpPtextSchema prpPtextSchema = new PrpPtextSchema();
		prpPtextSchema.setEndorseNo(prpPmainSchema.getEndorseNo());
		prpPtextSchema.setPolicyNo(prpPmainSchema.getPolicyNo());
		// The whole text is one row with line number "1".
		prpPtextSchema.setLineNo("1");
		// The sentence states the sum insured before and after, then the change in sum insured and
		// the change in premium, each in yuan and each passed through Str.round with 2.
		prpPtextSchema.setEndorseText("保险金额由" + Str.round(sumAmount - chgAmount, 2) + "元变更为" + Str.round(sumAmount, 2)
				+ "元，保险金额变化" + Str.round(chgAmount, 2) + "元，保费变化" + Str.round(number(prpPmainSchema.getChgPremium()), 2) + "元。");
		// The text holder is replaced, so any text set or read earlier is dropped.
		blPrpPtext = new BLPrpPtext();
		blPrpPtext.setArr(prpPtextSchema);
	}

	/**
	 * Ties every row of the endorsement to its head before saving: the endorsement and policy
	 * numbers of the head, a new endorsement not yet underwritten ("0"), and an agricultural row
	 * naming the insured list when the endorsement changes one.
	 */
	public void settleBeforeSave(BLPolicy blPolicy) throws Exception {
		// The head must hold EndorseNo and PolicyNo. They overwrite the numbers that the evaluate
		// methods and generatePtext put into the rows.
		PrpPheadSchema head = blPrpPhead.getArr(0);
		String endorseNo = head.getEndorseNo();
		String policyNo = head.getPolicyNo();
		// The underwriting flag "0" is set on the head and the main rows only. Text and coverage
		// rows get just the two numbers.
		head.setUnderWriteFlag("0");
		for (int i = 0; i < blPrpPmain.getSize(); i++) {
			blPrpPmain.getArr(i).setEndorseNo(endorseNo);
			blPrpPmain.getArr(i).setPolicyNo(policyNo);
			blPrpPmain.getArr(i).setUnderWriteFlag("0");
		}
		for (int i = 0; i < blPrpPtext.getSize(); i++) {
			blPrpPtext.getArr(i).setEndorseNo(endorseNo);
			blPrpPtext.getArr(i).setPolicyNo(policyNo);
		}
		for (int i = 0; i < blPrpPitemKind.getSize(); i++) {
			blPrpPitemKind.getArr(i).setEndorseNo(endorseNo);
			blPrpPitemKind.getArr(i).setPolicyNo(policyNo);
		}
		// The first head holding a row decides the list code, so if several hold rows the later
		// ones are ignored. The Temblor head's getter is spelled getInusrelistCode.
		String inusreListCode = null;
		if (blPlantingEndorHead.getSize() > 0) {
			inusreListCode = blPlantingEndorHead.getArr(0).getInusreListCode();
		} else if (blNyxEndorHead.getSize() > 0) {
			inusreListCode = blNyxEndorHead.getArr(0).getInusreListCode();
		} else if (blTemblorEndorHead.getSize() > 0) {
			inusreListCode = blTemblorEndorHead.getArr(0).getInusrelistCode();
		} else if (blInsuremainEndorHead.getSize() > 0) {
			inusreListCode = blInsuremainEndorHead.getArr(0).getInusreListCode();
		}
		// The agricultural holder is rebuilt on each call. With no list head it stays empty, and
		// saveReduceAmount then stores no agricultural row after cancel has deleted the stored
		// one.
		blPrpPmainAgri = new BLPrpPmainAgri();
		if (inusreListCode != null) {
			PrpPmainAgriSchema prpPmainAgriSchema = new PrpPmainAgriSchema();
			prpPmainAgriSchema.setEndorseNo(endorseNo);
			prpPmainAgriSchema.setPolicyNo(policyNo);
			// The risk code comes from the policy's main row, not from the head.
			prpPmainAgriSchema.setRiskCode(blPolicy.getBLPrpCmain().getArr(0).getRiskCode());
			prpPmainAgriSchema.setRelationListNo(inusreListCode);
			blPrpPmainAgri.setArr(prpPmainAgriSchema);
		}
	}

	/**
	 * Saves the endorsement (in place of any stored one of the same number) and, as the endorsed
	 * copy of the policy, the main row and coverages of the policy after the change.
	 */
	public void saveReduceAmount(DbPool dbpool, BLPolicy blPolicy) throws Exception {
		// cancel runs first, so saving the same endorsement again replaces its stored parts.
		// Nothing here begins or ends a transaction on dbpool.
		String endorseNo = blPrpPhead.getArr(0).getEndorseNo();
		cancel(dbpool, endorseNo);
		blPrpPhead.save(dbpool);
		blPrpPmain.save(dbpool);
		blPrpPtext.save(dbpool);
		blPrpPitemKind.save(dbpool);
		blPrpPmainAgri.save(dbpool);

		// The endorsed copy takes the policy's main row after the change as it stands, with no
		// change amounts.
		PrpCmainSchema main = blPolicy.getBLPrpCmain().getArr(0);
		BLPrpCPmain blPrpCPmain = new BLPrpCPmain();
		PrpCPmainSchema prpCPmainSchema = new PrpCPmainSchema();
		prpCPmainSchema.setPolicyNo(main.getPolicyNo());
		prpCPmainSchema.setEndDate(main.getEndDate());
		prpCPmainSchema.setStartDate(main.getStartDate());
		prpCPmainSchema.setAgentCode(main.getAgentCode());
		prpCPmainSchema.setArticleType(main.getArticleType());
		prpCPmainSchema.setAutonomyAdjustValue(main.getAutonomyAdjustValue());
		prpCPmainSchema.setBasePerformanceRate(main.getBasePerformanceRate());
		prpCPmainSchema.setBusinessNature(main.getBusinessNature());
		prpCPmainSchema.setBusinessType(main.getBusinessType());
		prpCPmainSchema.setBusinessType1(main.getBusinessType1());
		prpCPmainSchema.setChannelAdjustValue(main.getChannelAdjustValue());
		prpCPmainSchema.setClassCode(main.getClassCode());
		prpCPmainSchema.setComCode(main.getComCode());
		prpCPmainSchema.setDisRate(main.getDisRate());
		prpCPmainSchema.setEndHour(main.getEndHour());
		prpCPmainSchema.setHandler1Code(main.getHandler1Code());
		prpCPmainSchema.setHandlerCode(main.getHandlerCode());
		prpCPmainSchema.setHopeDiscount(main.getHopeDiscount());
		prpCPmainSchema.setInputDate(main.getInputDate());
		prpCPmainSchema.setIsSeeFeeFlag(main.getIsSeeFeeFlag());
		prpCPmainSchema.setPolicyType(main.getPolicyType());
		prpCPmainSchema.setPrintNo(main.getPrintNo());
		prpCPmainSchema.setProposalNo(main.getProposalNo());
		prpCPmainSchema.setRemark(main.getRemark());
		prpCPmainSchema.setRiskCode(main.getRiskCode());
		prpCPmainSchema.setStartHour(main.getStartHour());
		prpCPmainSchema.setSumAmount(main.getSumAmount());
		prpCPmainSchema.setSumNoTaxPremium(main.getSumNoTaxPremium());
		prpCPmainSchema.setSumPremium(main.getSumPremium());
		prpCPmainSchema.setSumQuantity(main.getSumQuantity());
		prpCPmainSchema.setSumTaxFee(main.getSumTaxFee());
		prpCPmainSchema.setValidCountDate(main.getValidCountDate());
		prpCPmainSchema.setVisaCode(main.getVisaCode());
		prpCPmainSchema.setContractNo(main.getContractNo());
		prpCPmainSchema.setCurrency(main.getCurrency());
		prpCPmainSchema.setDisRate1(main.getDisRate1());
		prpCPmainSchema.setInsuredCode(main.getInsuredCode());
		prpCPmainSchema.setInsuredName(main.getInsuredName());
		prpCPmainSchema.setInsuredAddress(main.getInsuredAddress());
		prpCPmainSchema.setAppliCode(main.getAppliCode());
		prpCPmainSchema.setAppliName(main.getAppliName());
		prpCPmainSchema.setMakeCom(main.getMakeCom());
		prpCPmainSchema.setOperatorCode(main.getOperatorCode());
		prpCPmainSchema.setStatQuantity(main.getStatQuantity());
		prpCPmainSchema.setLimitAmount(main.getLimitAmount());
		prpCPmainSchema.setCoinsFlag(main.getCoinsFlag());
		prpCPmainSchema.setShareHolderFlag(main.getShareHolderFlag());
		prpCPmainSchema.setBusinessFlag(main.getBusinessFlag());
		prpCPmainSchema.setOthFlag(main.getOthFlag());
		prpCPmainSchema.setUnderWriteFlag(main.getUnderWriteFlag());
		prpCPmainSchema.setUnderWriteCode(main.getUnderWriteCode());
		prpCPmainSchema.setUnderWriteName(main.getUnderWriteName());
		prpCPmainSchema.setUnderWriteEndDate(main.getUnderWriteEndDate());
		prpCPmainSchema.setApproverCode(main.getApproverCode());
		prpCPmainSchema.setGroupNo(main.getGroupNo());
		// Unlike the endorsement main row built by evaluateMain, this copy carries EndorseTimes,
		// EndorType and RichFlyCode.
		prpCPmainSchema.setEndorseTimes(main.getEndorseTimes());
		prpCPmainSchema.setEndorType(main.getEndorType());
		prpCPmainSchema.setRichFlyCode(main.getRichFlyCode());
		blPrpCPmain.setArr(prpCPmainSchema);
		// The copy is cancelled by policy number, not by endorsement number, before being saved.
		blPrpCPmain.cancel(dbpool, main.getPolicyNo());
		blPrpCPmain.save(dbpool);
		BLPrpCPitemKind blPrpCPitemKind = new BLPrpCPitemKind();
		// Every coverage of the policy after the change is copied, with no change amounts.
		for (int i = 0; i < blPolicy.getBLPrpCitemKind().getSize(); i++) {
			PrpCitemKindSchema kind = blPolicy.getBLPrpCitemKind().getArr(i);
			PrpCPitemKindSchema prpCPitemKindSchema = new PrpCPitemKindSchema();
			prpCPitemKindSchema.setPolicyNo(kind.getPolicyNo());
			prpCPitemKindSchema.setItemKindNo(kind.getItemKindNo());
			prpCPitemKindSchema.setQuantity(kind.getQuantity());
			prpCPitemKindSchema.setAddressNo(kind.getAddressNo());
			prpCPitemKindSchema.setAdjustRate(kind.getAdjustRate());
			prpCPitemKindSchema.setAmount(kind.getAmount());
			prpCPitemKindSchema.setBenchMarkPremium(kind.getBenchMarkPremium());
			prpCPitemKindSchema.setCalculateFlag(kind.getCalculateFlag());
			prpCPitemKindSchema.setDeductible(kind.getDeductible());
			prpCPitemKindSchema.setDiscount(kind.getDiscount());
			prpCPitemKindSchema.setEndDate(kind.getEndDate());
			prpCPitemKindSchema.setEndHour(kind.getEndHour());
			prpCPitemKindSchema.setFlag(kind.getFlag());
			prpCPitemKindSchema.setKindName(kind.getKindName());
			prpCPitemKindSchema.setNoTaxPremium(kind.getNoTaxPremium());
			prpCPitemKindSchema.setPremium(kind.getPremium());
			prpCPitemKindSchema.setRate(kind.getRate());
			prpCPitemKindSchema.setShortRate(kind.getShortRate());
			prpCPitemKindSchema.setStartDate(kind.getStartDate());
			prpCPitemKindSchema.setStartHour(kind.getStartHour());
			prpCPitemKindSchema.setTaxFee(kind.getTaxFee());
			prpCPitemKindSchema.setTaxFlag(kind.getTaxFlag());
			prpCPitemKindSchema.setTaxRate(kind.getTaxRate());
			prpCPitemKindSchema.setUnitAmount(kind.getUnitAmount());
			prpCPitemKindSchema.setRiskCode(kind.getRiskCode());
			prpCPitemKindSchema.setKindCode(kind.getKindCode());
			prpCPitemKindSchema.setItemCode(kind.getItemCode());
			prpCPitemKindSchema.setItemDetailName(kind.getItemDetailName());
			prpCPitemKindSchema.setCurrency(kind.getCurrency());
			prpCPitemKindSchema.setBasePremium(kind.getBasePremium());
			prpCPitemKindSchema.setTotalLossRatio(kind.getTotalLossRatio());
			prpCPitemKindSchema.setKindFlag(kind.getKindFlag());
			blPrpCPitemKind.setArr(prpCPitemKindSchema);
		}
		// As with the main row copy, stored coverages are cancelled by policy number before the
		// new ones are saved.
		blPrpCPitemKind.cancel(dbpool, main.getPolicyNo());
		blPrpCPitemKind.save(dbpool);
	}

	/**
	 * Saves the list heads and insured-list changes that the endorsement holds, in place of any
	 * stored ones of the same endorsement.
	 */
	private void saveInsureLists(DbPool dbpool) throws Exception {
		// Each holder is cancelled and saved whether it holds rows or not, so an empty holder
		// clears the stored rows of this endorsement. Heads are written before change rows.
		String endorseNo = blPrpPhead.getArr(0).getEndorseNo();
		blPlantingEndorHead.cancel(dbpool, endorseNo);
		blPlantingEndorHead.save(dbpool);
		blNyxEndorHead.cancel(dbpool, endorseNo);
		blNyxEndorHead.save(dbpool);
		blTemblorEndorHead.cancel(dbpool, endorseNo);
		blTemblorEndorHead.save(dbpool);
		blInsuremainEndorHead.cancel(dbpool, endorseNo);
		blInsuremainEndorHead.save(dbpool);
		blPlantingEndorChgDetail.cancelInsureList(dbpool, endorseNo);
		blPlantingEndorChgDetail.save(dbpool);
		blPlanting31EndorChgDetail.cancelInsureList(dbpool, endorseNo);
		blPlanting31EndorChgDetail.save(dbpool);
		blNyxEndorChgDetail.cancelInsureList(dbpool, endorseNo);
		blNyxEndorChgDetail.save(dbpool);
		blTemblorEndorChgDetail.cancelInsureList(dbpool, endorseNo);
		blTemblorEndorChgDetail.save(dbpool);
		blZH03PPolicyList.cancelInsureList(dbpool, endorseNo);
		blZH03PPolicyList.save(dbpool);
	}

	/** Saves the planting list head and household changes of the endorsement. */
	public void savePlantInsureList(DbPool dbpool, BLPolicy blPolicy) throws Exception {
		// This goes through saveInsureLists, so every list head and change list the object holds
		// is written, not only the planting ones.
		saveInsureLists(dbpool);
	}

	/** Saves the list head and household changes of a local planting endorsement. */
	public void savePlant31InsureList(DbPool dbpool, BLPolicy blPolicy) throws Exception {
		// Like the other save...InsureList methods, this writes all lists through saveInsureLists.
		saveInsureLists(dbpool);
	}

	/** Saves the list head and household changes of an agricultural endorsement. */
	public void saveNyxInsureList(DbPool dbpool, BLPolicy blPolicy) throws Exception {
		// The Nyx head and change rows are written together with every other list this object
		// holds.
		saveInsureLists(dbpool);
	}

	/** Saves the list head and insured-person changes of a ZH03 endorsement. */
	public void saveZH03InsureList(DbPool dbpool, BLPolicy blPolicy) throws Exception {
		// The ZH03 rows are saved as the caller filled them, together with every other list held.
		saveInsureLists(dbpool);
	}

	/**
	 * The head is filled through this reference. blPrpPhead is never replaced in this class, so
	 * the evaluate, settle and save methods all see what the caller set.
	 */
	public BLPrpPhead getBLPrpPhead() {
		return blPrpPhead;
	}

	/**
	 * After an evaluate method this returns a new holder, so callers should fetch it again rather
	 * than keep an earlier reference.
	 */
	public BLPrpPmain getBLPrpPmain() {
		return blPrpPmain;
	}

	public BLPrpPtext getBLPrpPtext() {
		return blPrpPtext;
	}

	/**
	 * A text set here is replaced by the next generatePtext call.
	 */
	public void setBLPrpPtext(BLPrpPtext blPrpPtext) {
		this.blPrpPtext = blPrpPtext;
	}

	public BLPlantingEndorHead getBLPlantingEndorHead() {
		return blPlantingEndorHead;
	}

	/**
	 * settleBeforeSave takes the list code from this head first, ahead of the Nyx, Temblor and
	 * Insuremain heads.
	 */
	public void setBLPlantingEndorHead(BLPlantingEndorHead blPlantingEndorHead) {
		this.blPlantingEndorHead = blPlantingEndorHead;
	}

	public BLNyxEndorHead getBLNyxEndorHead() {
		return blNyxEndorHead;
	}

	public void setBLNyxEndorHead(BLNyxEndorHead blNyxEndorHead) {
		this.blNyxEndorHead = blNyxEndorHead;
	}

	public BLTemblorEndorHead getBLTemblorEndorHead() {
		return blTemblorEndorHead;
	}

	public void setBLTemblorEndorHead(BLTemblorEndorHead blTemblorEndorHead) {
		this.blTemblorEndorHead = blTemblorEndorHead;
	}

	/**
	 * The Insuremain head is checked last by settleBeforeSave, so its list code is used only when
	 * no other head holds a row.
	 */
	public void setBlInsuremainEndorHead(BLInsuremainEndorHead blInsuremainEndorHead) {
		this.blInsuremainEndorHead = blInsuremainEndorHead;
	}

	public BLPlantingEndorChgDetail getBLPlantingEndorChgDetail() {
		return blPlantingEndorChgDetail;
	}

	/**
	 * Planting31 rows are not built here. Callers add them through this reference before
	 * evaluating and saving.
	 */
	public BLPlanting31EndorChgDetail getbLPlanting31EndorChgDetail() {
		return blPlanting31EndorChgDetail;
	}

	public BLNyxEndorChgDetail getbLNyxEndorChgDetail() {
		return blNyxEndorChgDetail;
	}

	public BLTemblorEndorChgDetail getbLTemblorEndorChgDetail() {
		return blTemblorEndorChgDetail;
	}

	/**
	 * ZH03 change rows are added by the caller through this reference. sumListChanges counts them,
	 * and saveInsureLists writes them.
	 */
	public BLZH03PPolicyList getBlZH03PPolicyList() {
		return blZH03PPolicyList;
	}
}
