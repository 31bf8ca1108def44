/*
 * Holds an older-generation policy in memory and carries an endorsement over to it. Rows enter
 * either through getData, which loads the main, coverage, fee, casualty and agricultural coverage
 * rows on one pool, or through the evaluate...FromCPToC methods, which copy rows from a BLCPolicy
 * holding the endorsed copy into the held tables. The matching saveFor... methods then write the
 * held rows on the caller's pool: saveForEndor replaces the policy tables, and each insured-list
 * save updates the list rows carrying the given code and then writes the list's main rows. An
 * evaluate call must therefore run before its save on the same instance.
 */
package com.sylarix.prpall.blsvr.cb;

import com.sylarix.nyx.blsvr.BLInsureMainList;
import com.sylarix.nyx.blsvr.BLNyxPolicyList;
import com.sylarix.nyx.blsvr.BLPlanting31PolicyList;
import com.sylarix.nyx.blsvr.BLPlantingPolicyList;
import com.sylarix.nyx.blsvr.BLZH03PolicyList;
import com.sylarix.nyx.dbsvr.DBNyxPolicyList;
import com.sylarix.nyx.dbsvr.DBPlanting31PolicyList;
import com.sylarix.nyx.dbsvr.DBPlantingPolicyList;
import com.sylarix.nyx.dbsvr.DBZH03PolicyList;
import com.sylarix.nyx.schema.NyxEndorChgDetailSchema;
import com.sylarix.nyx.schema.NyxPolicyListSchema;
import com.sylarix.nyx.schema.Planting31EndorChgDetailSchema;
import com.sylarix.nyx.schema.Planting31PolicyListSchema;
import com.sylarix.nyx.schema.PlantingEndorChgDetailSchema;
import com.sylarix.nyx.schema.PlantingPolicyListSchema;
import com.sylarix.nyx.schema.ZH03PPolicyListSchema;
import com.sylarix.nyx.schema.ZH03PolicyListSchema;
import com.sylarix.prpall.blsvr.pg.BLEndorse;
import com.sylarix.prpall.schema.PrpCPitemKindSchema;
import com.sylarix.prpall.schema.PrpCPmainCasualtySchema;
import com.sylarix.prpall.schema.PrpCPmainSchema;
import com.sylarix.prpall.schema.PrpCitemKindSchema;
import com.sylarix.prpall.schema.PrpCmainCasualtySchema;
import com.sylarix.prpall.schema.PrpCmainSchema;
import com.sylarix.temblor.blsvr.misc.BLTemblorPolicylist;
import com.sylarix.temblor.dbsvr.misc.DBTemblorPolicylist;
import com.sylarix.temblor.schema.TemblorEndorChgDetailSchema;
import com.sylarix.temblor.schema.TemblorPolicylistSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

/**
 * A policy in the older generation: its main row, coverages, fees and agricultural rows, the
 * insured lists of its agricultural and earthquake business, and the endorsement it is being
 * changed by, if any.
 */
public class BLPolicy {
	/**
	 * Main row holder. saveForEndor takes the policy number from its first row, so it must hold
	 * one before a save.
	 */
	private BLPrpCmain blPrpCmain = new BLPrpCmain();
	private BLPrpCitemKind blPrpCitemKind = new BLPrpCitemKind();
	private BLPrpCfee blPrpCfee = new BLPrpCfee();
	private BLPrpCmainCasualty blPrpCmainCasualty = new BLPrpCmainCasualty();
	private BLPrpCitemKindAgri blPrpCitemKindAgri = new BLPrpCitemKindAgri();
	/**
	 * The insured-list holders are filled by the get...PolicyData queries or rebuilt by the
	 * matching evaluate methods. Their saves write only the rows whose list code equals the code
	 * passed in.
	 */
	private BLPlantingPolicyList blPlantingPolicyList = new BLPlantingPolicyList();
	private BLPlanting31PolicyList blPlanting31PolicyList = new BLPlanting31PolicyList();
	private BLNyxPolicyList blNyxPolicyList = new BLNyxPolicyList();
	private BLZH03PolicyList blZH03PolicyList = new BLZH03PolicyList();
	private BLTemblorPolicylist blTemblorPolicylist = new BLTemblorPolicylist();
	/**
	 * Every evaluate...FromCPToC rebuilds this holder from the endorsed copy's main rows, and
	 * every insured-list save writes it.
	 */
	private BLInsureMainList blInsureMainList = new BLInsureMainList();
	/**
	 * Starts null and is set only through setBLEndorse.
	 */
	private BLEndorse blEndorse = null;

	public BLPolicy() {
	}

	/** Reads the policy through a connection of its own. */
	public void getData(String policyNo) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			// The pool is opened from the DDCCDATASOURCE property, and the finally block closes it
			// even when one of the reads throws.
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			// Delegates so that both forms of getData read the same tables in the same order.
			getData(dbpool, policyNo);
		} finally {
			dbpool.close();
		}
	}

	/** Reads the main row, coverages, fees and agricultural rows of the policy. */
	public void getData(DbPool dbpool, String policyNo) throws Exception {
		// All five holders read on the one pool. The insured lists and the endorsement are not
		// loaded here; they have their own methods.
		blPrpCmain.getData(dbpool, policyNo);
		blPrpCitemKind.getData(dbpool, policyNo);
		blPrpCfee.getData(dbpool, policyNo);
		blPrpCmainCasualty.getData(dbpool, policyNo);
		blPrpCitemKindAgri.getData(dbpool, policyNo);
	}

	/**
	 * The insured list of the policy: the list whose code the policy's agricultural row names
	 * (PrpCmainAgri.RelationListNo); "" when the policy has none.
	 */
	private String getRelationListNo(String policyNo) throws Exception {
		// A holder of its own, so this lookup leaves the held policy tables unchanged.
		BLPrpCmainAgri blPrpCmainAgri = new BLPrpCmainAgri();
		blPrpCmainAgri.getData(policyNo);
		// With no agricultural row the code is "", and the callers then query the list whose code
		// equals "". With several rows, only the first row's code is used.
		return blPrpCmainAgri.getSize() == 0 ? "" : blPrpCmainAgri.getArr(0).getRelationListNo();
	}

	/** Reads the planting insured list of the policy. */
	public void getPlantingPolicyData(String policyNo) throws Exception {
		// The list code is bound as a parameter, not spliced into the condition text.
		blPlantingPolicyList.query("inusreListCode = ?", new String[] { getRelationListNo(policyNo) });
	}

	/** Reads the local planting insured list of the policy. */
	public void getPlanting31PolicyData(String policyNo) throws Exception {
		blPlanting31PolicyList.query("inusreListCode = ?", new String[] { getRelationListNo(policyNo) });
	}

	/** Reads the agricultural insured list of the policy. */
	public void getNyxPolicyData(String policyNo) throws Exception {
		blNyxPolicyList.query("inusreListCode = ?", new String[] { getRelationListNo(policyNo) });
	}

	/** Reads the earthquake insured list of the policy. */
	public void getTemblorPolicyData(String policyNo) throws Exception {
		// The same lookup as the other list readers, here against the earthquake list holder.
		blTemblorPolicylist.query("inusreListCode = ?", new String[] { getRelationListNo(policyNo) });
	}

	/**
	 * Takes the main row, coverages and casualty rows of the endorsed copy of the policy as its
	 * own; a table of which the copy holds no rows stays as it was.
	 */
	public void evaluateFromCPToC(BLCPolicy blCPolicy) throws Exception {
		// A copy with no main rows keeps the current holder. Otherwise a fresh holder is built, so
		// no row read by getData stays beside the copied ones.
		if (blCPolicy.getBLPrpCPmain().getSize() > 0) {
			blPrpCmain = new BLPrpCmain();
			// Each endorsed main row becomes one PrpCmain row in the same order; two rows in the
			// copy give two rows here.
			for (int i = 0; i < blCPolicy.getBLPrpCPmain().getSize(); i++) {
				PrpCPmainSchema from = blCPolicy.getBLPrpCPmain().getArr(i);
				// Only the fields set below carry over; any other field of the new schema keeps
				// its default value.
				PrpCmainSchema to = new PrpCmainSchema();
				to.setPolicyNo(from.getPolicyNo());
				to.setValidCountDate(from.getValidCountDate());
				to.setAppliName(from.getAppliName());
				to.setApproverCode(from.getApproverCode());
				to.setBusinessFlag(from.getBusinessFlag());
				to.setClassCode(from.getClassCode());
				to.setCoinsFlag(from.getCoinsFlag());
				to.setComCode(from.getComCode());
				to.setCurrency(from.getCurrency());
				to.setDisRate(from.getDisRate());
				to.setDisRate1(from.getDisRate1());
				to.setEndDate(from.getEndDate());
				to.setInputDate(from.getInputDate());
				to.setInsuredAddress(from.getInsuredAddress());
				to.setInsuredCode(from.getInsuredCode());
				to.setInsuredName(from.getInsuredName());
				to.setOperatorCode(from.getOperatorCode());
				to.setOthFlag(from.getOthFlag());
				to.setPolicyType(from.getPolicyType());
				to.setPrintNo(from.getPrintNo());
				to.setProposalNo(from.getProposalNo());
				to.setRichFlyCode(from.getRichFlyCode());
				to.setRiskCode(from.getRiskCode());
				to.setShareHolderFlag(from.getShareHolderFlag());
				to.setStartDate(from.getStartDate());
				to.setSumAmount(from.getSumAmount());
				to.setSumPremium(from.getSumPremium());
				to.setUnderWriteCode(from.getUnderWriteCode());
				to.setUnderWriteEndDate(from.getUnderWriteEndDate());
				to.setUnderWriteFlag(from.getUnderWriteFlag());
				to.setUnderWriteName(from.getUnderWriteName());
				to.setVisaCode(from.getVisaCode());
				to.setBusinessType1(from.getBusinessType1());
				// EndorType and EndorseTimes are copied too, so the written main row carries the
				// endorsement's type and count.
				to.setEndorType(from.getEndorType());
				to.setEndorseTimes(from.getEndorseTimes());
				to.setIsSeeFeeFlag(from.getIsSeeFeeFlag());
				to.setStatQuantity(from.getStatQuantity());
				to.setAgentCode(from.getAgentCode());
				to.setArticleType(from.getArticleType());
				to.setAutonomyAdjustValue(from.getAutonomyAdjustValue());
				to.setBasePerformanceRate(from.getBasePerformanceRate());
				to.setBusinessNature(from.getBusinessNature());
				to.setBusinessType(from.getBusinessType());
				to.setChannelAdjustValue(from.getChannelAdjustValue());
				to.setContractNo(from.getContractNo());
				to.setEndHour(from.getEndHour());
				to.setHandler1Code(from.getHandler1Code());
				to.setHandlerCode(from.getHandlerCode());
				to.setHopeDiscount(from.getHopeDiscount());
				to.setAppliCode(from.getAppliCode());
				to.setMakeCom(from.getMakeCom());
				to.setRemark(from.getRemark());
				to.setStartHour(from.getStartHour());
				to.setSumNoTaxPremium(from.getSumNoTaxPremium());
				to.setSumQuantity(from.getSumQuantity());
				to.setSumTaxFee(from.getSumTaxFee());
				to.setLimitAmount(from.getLimitAmount());
				to.setGroupNo(from.getGroupNo());
				blPrpCmain.setArr(to);
			}
		}
		// Coverages follow the same rule: the holder is replaced only when the copy holds at least
		// one coverage row.
		if (blCPolicy.getBLPrpCPitemKind().getSize() > 0) {
			blPrpCitemKind = new BLPrpCitemKind();
			for (int i = 0; i < blCPolicy.getBLPrpCPitemKind().getSize(); i++) {
				PrpCPitemKindSchema from = blCPolicy.getBLPrpCPitemKind().getArr(i);
				PrpCitemKindSchema to = new PrpCitemKindSchema();
				to.setPolicyNo(from.getPolicyNo());
				// ItemKindNo is copied unchanged, so each coverage keeps the numbering it has in
				// the copy.
				to.setItemKindNo(from.getItemKindNo());
				to.setKindCode(from.getKindCode());
				to.setKindFlag(from.getKindFlag());
				to.setQuantity(from.getQuantity());
				to.setRiskCode(from.getRiskCode());
				to.setAmount(from.getAmount());
				to.setCalculateFlag(from.getCalculateFlag());
				to.setCurrency(from.getCurrency());
				to.setFlag(from.getFlag());
				to.setItemCode(from.getItemCode());
				to.setTotalLossRatio(from.getTotalLossRatio());
				to.setKindName(from.getKindName());
				to.setItemDetailName(from.getItemDetailName());
				to.setAddressNo(from.getAddressNo());
				to.setStartDate(from.getStartDate());
				to.setStartHour(from.getStartHour());
				to.setEndDate(from.getEndDate());
				to.setEndHour(from.getEndHour());
				to.setUnitAmount(from.getUnitAmount());
				to.setRate(from.getRate());
				to.setShortRate(from.getShortRate());
				to.setAdjustRate(from.getAdjustRate());
				to.setDiscount(from.getDiscount());
				to.setPremium(from.getPremium());
				to.setBasePremium(from.getBasePremium());
				to.setBenchMarkPremium(from.getBenchMarkPremium());
				to.setNoTaxPremium(from.getNoTaxPremium());
				to.setTaxFee(from.getTaxFee());
				to.setTaxRate(from.getTaxRate());
				to.setTaxFlag(from.getTaxFlag());
				to.setDeductible(from.getDeductible());
				blPrpCitemKind.setArr(to);
			}
		}
		// Casualty rows follow the same rule. Fees and agricultural coverage rows have no copy
		// step here, so saveForEndor writes whatever getData loaded for them.
		if (blCPolicy.getBLPrpCPmainCasualty().getSize() > 0) {
			blPrpCmainCasualty = new BLPrpCmainCasualty();
			for (int i = 0; i < blCPolicy.getBLPrpCPmainCasualty().getSize(); i++) {
				PrpCPmainCasualtySchema from = blCPolicy.getBLPrpCPmainCasualty().getArr(i);
				PrpCmainCasualtySchema to = new PrpCmainCasualtySchema();
				to.setPolicyNo(from.getPolicyNo());
				to.setAirLine(from.getAirLine());
				to.setBusinessGrade(from.getBusinessGrade());
				to.setBusinessGradeDesc(from.getBusinessGradeDesc());
				to.setDestination(from.getDestination());
				to.setFlight(from.getFlight());
				to.setMainInsuredCount(from.getMainInsuredCount());
				to.setOfficeType(from.getOfficeType());
				to.setOutSet(from.getOutSet());
				to.setPolicyMode(from.getPolicyMode());
				to.setRemark(from.getRemark());
				to.setSubInsuredCount(from.getSubInsuredCount());
				to.setTravelEnd(from.getTravelEnd());
				to.setTravelGroupNo(from.getTravelGroupNo());
				to.setUnitCount(from.getUnitCount());
				to.setRiskCode(from.getRiskCode());
				blPrpCmainCasualty.setArr(to);
			}
		}
	}

	/**
	 * Writes the policy as an endorsement leaves it: the main row, and each other table of which
	 * rows are held, replace the stored rows of the policy; the others are left as they are.
	 */
	public void saveForEndor(DbPool dbpool) throws Exception {
		// The policy number of the first main row keys every delete below, so an empty main holder
		// cannot be saved.
		String policyNo = blPrpCmain.getArr(0).getPolicyNo();
		// Deleting before saving makes the held rows replace the stored ones. The main table is
		// always rewritten, unlike the tables below.
		blPrpCmain.cancel(dbpool, policyNo);
		blPrpCmain.save(dbpool);
		// An empty holder skips both the delete and the save, so that table's stored rows stay.
		// For example, with 0 coverage rows held, the stored coverages are kept.
		if (blPrpCitemKind.getSize() > 0) {
			blPrpCitemKind.cancel(dbpool, policyNo);
			blPrpCitemKind.save(dbpool);
		}
		// Fees are written back only when getData loaded some, since no evaluate step fills this
		// holder.
		if (blPrpCfee.getSize() > 0) {
			blPrpCfee.cancel(dbpool, policyNo);
			blPrpCfee.save(dbpool);
		}
		if (blPrpCmainCasualty.getSize() > 0) {
			blPrpCmainCasualty.cancel(dbpool, policyNo);
			blPrpCmainCasualty.save(dbpool);
		}
		// Agricultural coverage rows follow the same rule as the fees.
		if (blPrpCitemKindAgri.getSize() > 0) {
			blPrpCitemKindAgri.cancel(dbpool, policyNo);
			blPrpCitemKindAgri.save(dbpool);
		}
	}

	/** Takes the main rows of the endorsed insured list as its own. */
	private void evaluateInsureMainListFromCPToC(BLCPolicy blCPolicy) {
		// A fresh holder on each call, so main rows from an earlier evaluate or query do not mix
		// in.
		blInsureMainList = new BLInsureMainList();
		for (int i = 0; i < blCPolicy.getBLInsureMainList().getSize(); i++) {
			blInsureMainList.setArr(blCPolicy.getBLInsureMainList().getArr(i));
		}
	}

	/** Writes the main rows of the insured list that are held. */
	private void saveInsureMainList(DbPool dbpool) throws Exception {
		// Runs on the caller's pool and writes whatever the last evaluate left in the holder.
		blInsureMainList.update(dbpool);
	}

	/** Takes the household rows that the endorsement of a herd list changed. */
	public void evaluateInsureListFromCPToC(BLCPolicy blCPolicy) throws Exception {
		// For herd lists only the main rows carry over; no household table is filled here.
		evaluateInsureMainListFromCPToC(blCPolicy);
	}

	/**
	 * Writes only the held main rows; no household table is written for herd lists.
	 */
	public void saveForInsureListEndor(DbPool dbpool, String inusreListCode) throws Exception {
		saveInsureMainList(dbpool);
	}

	/** Takes the rows that the endorsement of a house list changed. */
	public void evaluateHouseInsureListFromCPToC(BLCPolicy blCPolicy) throws Exception {
		// House lists, like herd lists, carry over only their main rows.
		evaluateInsureMainListFromCPToC(blCPolicy);
	}

	public void saveForHouseInsureListEndor(DbPool dbpool, String inusreListCode) throws Exception {
		saveInsureMainList(dbpool);
	}

	/** Takes the rows that the endorsement of a medical list changed. */
	public void evaluateMedicalInsureListFromCPToC(BLCPolicy blCPolicy) throws Exception {
		// Medical lists also carry over only their main rows.
		evaluateInsureMainListFromCPToC(blCPolicy);
	}

	public void saveForMedicalInsureListEndor(DbPool dbpool, String inusreListCode) throws Exception {
		saveInsureMainList(dbpool);
	}

	/** Takes the planting household rows, as the endorsement changed them, as its own. */
	public void evaluatePlantInsureListFromCPToC(BLCPolicy blCPolicy) throws Exception {
		// The main rows are copied first. The planting holder is then rebuilt from the change
		// rows, so if the copy has none the holder ends up empty.
		evaluateInsureMainListFromCPToC(blCPolicy);
		blPlantingPolicyList = new BLPlantingPolicyList();
		for (int i = 0; i < blCPolicy.getBLPlantingEndorChgDetail().getSize(); i++) {
			PlantingEndorChgDetailSchema from = blCPolicy.getBLPlantingEndorChgDetail().getArr(i);
			// Each change row becomes one planting list row with the same fields, including the
			// Flag and Validity set by the endorsement.
			PlantingPolicyListSchema to = new PlantingPolicyListSchema();
			to.setInusreListCode(from.getInusreListCode());
			to.setFCode(from.getFCode());
			to.setKindCode(from.getKindCode());
			to.setItemCode(from.getItemCode());
			to.setFieldSource(from.getFieldSource());
			to.setFlag(from.getFlag());
			to.setInsureArea(from.getInsureArea());
			to.setSumAmount(from.getSumAmount());
			to.setPolicyNo(from.getPolicyNo());
			to.setRiskCode(from.getRiskCode());
			to.setIndexCode(from.getIndexCode());
			to.setFName(from.getFName());
			to.setFidCard(from.getFidCard());
			to.setFAreaCode(from.getFAreaCode());
			to.setPhone(from.getPhone());
			to.setBank(from.getBank());
			to.setZhiBuKa(from.getZhiBuKa());
			to.setTeamName(from.getTeamName());
			to.setClassCode(from.getClassCode());
			to.setTaxArea(from.getTaxArea());
			to.setAmount(from.getAmount());
			to.setRate(from.getRate());
			to.setShortRateFlag(from.getShortRateFlag());
			to.setShortRate(from.getShortRate());
			to.setSumPremium(from.getSumPremium());
			to.setFPremium(from.getFPremium());
			to.setCentralPremium(from.getCentralPremium());
			to.setProvincePremium(from.getProvincePremium());
			to.setCityPremium(from.getCityPremium());
			to.setTownPremium(from.getTownPremium());
			to.setOtherPremium(from.getOtherPremium());
			to.setStartDate(from.getStartDate());
			to.setEndDate(from.getEndDate());
			to.setCalculateFlag(from.getCalculateFlag());
			to.setOpCode(from.getOpCode());
			to.setOpTime(from.getOpTime());
			to.setRemark(from.getRemark());
			to.setValidity(from.getValidity());
			blPlantingPolicyList.setArr(to);
		}
	}

	/** Writes the planting household rows held over the stored rows of the list. */
	public void saveForPlantInsureListEndor(DbPool dbpool, String inusreListCode) throws Exception {
		// One DB object is reused; its schema is reset to each matching row before the update.
		DBPlantingPolicyList db = new DBPlantingPolicyList();
		for (int i = 0; i < blPlantingPolicyList.getSize(); i++) {
			// Only rows of the given list are written. For example, with 3 held rows of which 2
			// carry the code, 2 updates run.
			if (blPlantingPolicyList.getArr(i).getInusreListCode().equals(inusreListCode)) {
				db.setSchema(blPlantingPolicyList.getArr(i));
				// Rows are updated only; this method neither deletes nor inserts household rows.
				db.update(dbpool);
			}
		}
		// The list's main rows are written after its household rows, on the same pool.
		saveInsureMainList(dbpool);
	}

	/** Takes the local planting household rows, as the endorsement changed them, as its own. */
	public void evaluatePlant3141InsureListFromCPToC(BLCPolicy blCPolicy) throws Exception {
		evaluateInsureMainListFromCPToC(blCPolicy);
		// Rebuilt even when the copy holds no change rows, which leaves it empty.
		blPlanting31PolicyList = new BLPlanting31PolicyList();
		for (int i = 0; i < blCPolicy.getBLPlanting31EndorChgDetail().getSize(); i++) {
			Planting31EndorChgDetailSchema from = blCPolicy.getBLPlanting31EndorChgDetail().getArr(i);
			// The local planting rows carry the same fields as the planting rows, set here in a
			// different order.
			Planting31PolicyListSchema to = new Planting31PolicyListSchema();
			to.setInusreListCode(from.getInusreListCode());
			to.setFCode(from.getFCode());
			to.setKindCode(from.getKindCode());
			to.setItemCode(from.getItemCode());
			to.setAmount(from.getAmount());
			to.setBank(from.getBank());
			to.setCalculateFlag(from.getCalculateFlag());
			to.setCentralPremium(from.getCentralPremium());
			to.setCityPremium(from.getCityPremium());
			to.setClassCode(from.getClassCode());
			to.setEndDate(from.getEndDate());
			to.setFAreaCode(from.getFAreaCode());
			to.setFName(from.getFName());
			to.setFPremium(from.getFPremium());
			to.setFidCard(from.getFidCard());
			to.setFieldSource(from.getFieldSource());
			to.setFlag(from.getFlag());
			to.setIndexCode(from.getIndexCode());
			to.setInsureArea(from.getInsureArea());
			to.setOpCode(from.getOpCode());
			to.setOpTime(from.getOpTime());
			to.setOtherPremium(from.getOtherPremium());
			to.setPhone(from.getPhone());
			to.setProvincePremium(from.getProvincePremium());
			to.setRate(from.getRate());
			to.setRemark(from.getRemark());
			to.setRiskCode(from.getRiskCode());
			to.setShortRate(from.getShortRate());
			to.setShortRateFlag(from.getShortRateFlag());
			to.setStartDate(from.getStartDate());
			to.setSumAmount(from.getSumAmount());
			to.setSumPremium(from.getSumPremium());
			to.setTaxArea(from.getTaxArea());
			to.setTeamName(from.getTeamName());
			to.setTownPremium(from.getTownPremium());
			to.setValidity(from.getValidity());
			to.setZhiBuKa(from.getZhiBuKa());
			to.setPolicyNo(from.getPolicyNo());
			blPlanting31PolicyList.setArr(to);
		}
	}

	/**
	 * The same update loop as the planting save, over the local planting list table.
	 */
	public void saveForPlant31InsureListEndor(DbPool dbpool, String inusreListCode) throws Exception {
		DBPlanting31PolicyList db = new DBPlanting31PolicyList();
		for (int i = 0; i < blPlanting31PolicyList.getSize(); i++) {
			if (blPlanting31PolicyList.getArr(i).getInusreListCode().equals(inusreListCode)) {
				db.setSchema(blPlanting31PolicyList.getArr(i));
				db.update(dbpool);
			}
		}
		saveInsureMainList(dbpool);
	}

	/** Takes the agricultural household rows, as the endorsement changed them, as its own. */
	public void evaluateNyxInsureListFromCPToC(BLCPolicy blCPolicy) throws Exception {
		evaluateInsureMainListFromCPToC(blCPolicy);
		// Rebuilt from the agricultural change rows; with none it stays empty.
		blNyxPolicyList = new BLNyxPolicyList();
		for (int i = 0; i < blCPolicy.getBLNyxEndorChgDetail().getSize(); i++) {
			NyxEndorChgDetailSchema from = blCPolicy.getBLNyxEndorChgDetail().getArr(i);
			NyxPolicyListSchema to = new NyxPolicyListSchema();
			to.setInusreListCode(from.getInusreListCode());
			to.setFIdCard(from.getFIdCard());
			to.setKindCode(from.getKindCode());
			to.setItemCode(from.getItemCode());
			to.setFieldSource(from.getFieldSource());
			to.setFlag(from.getFlag());
			to.setInsureArea(from.getInsureArea());
			to.setSumAmount(from.getSumAmount());
			to.setPolicyNo(from.getPolicyNo());
			to.setRiskCode(from.getRiskCode());
			to.setIndexCode(from.getIndexCode());
			to.setFCode(from.getFCode());
			to.setFName(from.getFName());
			to.setFAreaCode(from.getFAreaCode());
			to.setPhone(from.getPhone());
			to.setBank(from.getBank());
			to.setZhiBuKa(from.getZhiBuKa());
			to.setTeamName(from.getTeamName());
			to.setClassCode(from.getClassCode());
			to.setTaxArea(from.getTaxArea());
			to.setAmount(from.getAmount());
			to.setRate(from.getRate());
			to.setShortRateFlag(from.getShortRateFlag());
			to.setShortRate(from.getShortRate());
			to.setSumPremium(from.getSumPremium());
			to.setFPremium(from.getFPremium());
			to.setCentralPremium(from.getCentralPremium());
			to.setProvincePremium(from.getProvincePremium());
			to.setCityPremium(from.getCityPremium());
			to.setTownPremium(from.getTownPremium());
			to.setOtherPremium(from.getOtherPremium());
			to.setStartDate(from.getStartDate());
			to.setEndDate(from.getEndDate());
			to.setCalculateFlag(from.getCalculateFlag());
			to.setOpCode(from.getOpCode());
			to.setOpTime(from.getOpTime());
			to.setRemark(from.getRemark());
			to.setValidity(from.getValidity());
			blNyxPolicyList.setArr(to);
		}
	}

	/**
	 * The same update loop as the planting save, over the agricultural list table.
	 */
	public void saveForNyxInsureListEndor(DbPool dbpool, String inusreListCode) throws Exception {
		DBNyxPolicyList db = new DBNyxPolicyList();
		for (int i = 0; i < blNyxPolicyList.getSize(); i++) {
			if (blNyxPolicyList.getArr(i).getInusreListCode().equals(inusreListCode)) {
				db.setSchema(blNyxPolicyList.getArr(i));
				db.update(dbpool);
			}
		}
		saveInsureMainList(dbpool);
	}

	/** Takes the insured persons, as the endorsement changed them, as its own. */
	public void evaluateZH03InsureListFromCPToC(BLCPolicy blCPolicy) throws Exception {
		evaluateInsureMainListFromCPToC(blCPolicy);
		// Filled from the ZH03P rows that BLCPolicy read for the latest endorsement of the list.
		blZH03PolicyList = new BLZH03PolicyList();
		for (int i = 0; i < blCPolicy.getBLZH03PPolicyList().getSize(); i++) {
			ZH03PPolicyListSchema from = blCPolicy.getBLZH03PPolicyList().getArr(i);
			// This list copies person and family fields such as IndexNo, PersonNo and FamilyNo, in
			// place of the household fields the planting lists use.
			ZH03PolicyListSchema to = new ZH03PolicyListSchema();
			to.setInusreListCode(from.getInusreListCode());
			to.setIndexNo(from.getIndexNo());
			to.setAddress(from.getAddress());
			to.setCount(from.getCount());
			to.setEndDate(from.getEndDate());
			to.setExportIndex(from.getExportIndex());
			to.setFamilyFIdCard(from.getFamilyFIdCard());
			to.setFamilyFlag(from.getFamilyFlag());
			to.setFamilyName(from.getFamilyName());
			to.setFamilyNo(from.getFamilyNo());
			to.setFamilySex(from.getFamilySex());
			to.setFlag(from.getFlag());
			to.setHandlerCode(from.getHandlerCode());
			to.setInputDate(from.getInputDate());
			to.setItemCode(from.getItemCode());
			to.setKindCode(from.getKindCode());
			to.setName(from.getName());
			to.setPersonNo(from.getPersonNo());
			to.setRate(from.getRate());
			to.setRemark(from.getRemark());
			to.setRiskCode(from.getRiskCode());
			to.setStartDate(from.getStartDate());
			to.setSumAmount(from.getSumAmount());
			to.setSumPremium(from.getSumPremium());
			to.setUnitAmount(from.getUnitAmount());
			to.setValidity(from.getValidity());
			blZH03PolicyList.setArr(to);
		}
	}

	/**
	 * The same update loop as the other list saves, over the ZH03 list table.
	 */
	public void saveForZH03InsureListEndor(DbPool dbpool, String inusreListCode) throws Exception {
		DBZH03PolicyList db = new DBZH03PolicyList();
		for (int i = 0; i < blZH03PolicyList.getSize(); i++) {
			if (blZH03PolicyList.getArr(i).getInusreListCode().equals(inusreListCode)) {
				db.setSchema(blZH03PolicyList.getArr(i));
				db.update(dbpool);
			}
		}
		saveInsureMainList(dbpool);
	}

	/** Takes the earthquake insured rows, as the endorsement changed them, as its own. */
	public void evaluateTemblorInsureListFromCPToC(BLCPolicy blCPolicy) throws Exception {
		evaluateInsureMainListFromCPToC(blCPolicy);
		// Rebuilt from the earthquake change rows; only twelve fields carry over.
		blTemblorPolicylist = new BLTemblorPolicylist();
		for (int i = 0; i < blCPolicy.getBLTemblorEndorChgDetail().getSize(); i++) {
			TemblorEndorChgDetailSchema from = blCPolicy.getBLTemblorEndorChgDetail().getArr(i);
			TemblorPolicylistSchema to = new TemblorPolicylistSchema();
			to.setInusreListCode(from.getInusreListCode());
			to.setIdcard(from.getIdcard());
			to.setKindCode(from.getKindCode());
			to.setItemCode(from.getItemCode());
			to.setAddress(from.getAddress());
			to.setFlag(from.getFlag());
			to.setSumAmount(from.getSumAmount());
			to.setPolicyNo(from.getPolicyNo());
			to.setRiskCode(from.getRiskCode());
			to.setName(from.getName());
			to.setSumPremium(from.getSumPremium());
			to.setValidity(from.getValidity());
			blTemblorPolicylist.setArr(to);
		}
	}

	/**
	 * The same update loop as the other list saves, over the earthquake list table.
	 */
	public void saveForTemblorInsureListEndor(DbPool dbpool, String inusreListCode) throws Exception {
		DBTemblorPolicylist db = new DBTemblorPolicylist();
		for (int i = 0; i < blTemblorPolicylist.getSize(); i++) {
			if (blTemblorPolicylist.getArr(i).getInusreListCode().equals(inusreListCode)) {
				db.setSchema(blTemblorPolicylist.getArr(i));
				db.update(dbpool);
			}
		}
		saveInsureMainList(dbpool);
	}

	/**
	 * Returns the live holder, which BLGJPolicy and BLGJBHPolicy read at index 0 for the trace
	 * rows.
	 */
	public BLPrpCmain getBLPrpCmain() {
		return blPrpCmain;
	}

	public BLPrpCitemKind getBLPrpCitemKind() {
		return blPrpCitemKind;
	}

	public BLPrpCfee getBLPrpCfee() {
		return blPrpCfee;
	}

	public BLPrpCmainCasualty getBLPrpCmainCasualty() {
		return blPrpCmainCasualty;
	}

	public BLPrpCitemKindAgri getBlPrpCitemKindAgri() {
		return blPrpCitemKindAgri;
	}

	public BLPlantingPolicyList getBLPlantingPolicyList() {
		return blPlantingPolicyList;
	}

	/**
	 * These getters return the live holders, so a caller's change to them is seen by the next
	 * save.
	 */
	public BLPlanting31PolicyList getbLPlanting31PolicyList() {
		return blPlanting31PolicyList;
	}

	public BLNyxPolicyList getbLNyxPolicyList() {
		return blNyxPolicyList;
	}

	public BLZH03PolicyList getbLZH03PolicyList() {
		return blZH03PolicyList;
	}

	public BLTemblorPolicylist getbLTemblorPolicylist() {
		return blTemblorPolicylist;
	}

	public BLInsureMainList getBLInsureMainList() {
		return blInsureMainList;
	}

	public BLEndorse getBLEndorse() {
		return blEndorse;
	}

	/**
	 * Stores the reference that getBLEndorse returns; the field starts null.
	 */
	public void setBLEndorse(BLEndorse blEndorse) {
		this.blEndorse = blEndorse;
	}
}
