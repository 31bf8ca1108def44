/*
 * Copies a policy's first main row and all of its coverage rows into the origin tables, so the
 * values at the time of the call stay stored apart from the live policy. The main row goes first.
 * Any origin main row with that policyNo is deleted, a new one is filled field by field from the
 * main schema, and it is inserted. The coverages follow the same pattern: the origin coverage rows
 * for the policyNo are deleted, then one row is inserted per coverage held. Every statement runs
 * on the DbPool the caller passes in.
 */
package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCitemKindOrigin;
import com.sylarix.prpall.dbsvr.cb.DBPrpCmainOrigin;
import com.sylarix.prpall.schema.PrpCitemKindSchema;
import com.sylarix.prpall.schema.PrpCmainSchema;
import com.sylarix.utility.database.DbPool;

/**
 * The policy as it was first issued (PrpCmainOrigin, PrpCitemKindOrigin), kept beside the policy
 * that endorsements go on to change.
 */
public class BLPolicyOrigin {
	/**
	 * Holds no state, so one instance can serve any number of policies.
	 */
	public BLPolicyOrigin() {
	}

	/** Keeps the main row and coverages of the given policy as its original, in place of any kept before. */
	public void policyToOriginPolicy(DbPool dbpool, BLPolicy blPolicy) throws Exception {
		// Only the first main row is read, so the policy must already hold its main row before
		// this call. Its policyNo keys both deletes below.
		PrpCmainSchema main = blPolicy.getBLPrpCmain().getArr(0);
		String policyNo = main.getPolicyNo();
		DBPrpCmainOrigin dbPrpCmainOrigin = new DBPrpCmainOrigin();
		// Deleting before inserting makes a repeat call for the same policy replace the kept
		// original. Without it, a second set of origin rows would be added.
		dbPrpCmainOrigin.delete(dbpool, "policyNo = ?", new String[] { policyNo });
		// Each field is copied one by one from the live main schema. A field not set here is
		// stored with whatever default a fresh DBPrpCmainOrigin holds.
		dbPrpCmainOrigin.setPolicyNo(main.getPolicyNo());
		dbPrpCmainOrigin.setValidCountDate(main.getValidCountDate());
		dbPrpCmainOrigin.setClassCode(main.getClassCode());
		dbPrpCmainOrigin.setRiskCode(main.getRiskCode());
		dbPrpCmainOrigin.setStartDate(main.getStartDate());
		dbPrpCmainOrigin.setSumAmount(main.getSumAmount());
		dbPrpCmainOrigin.setSumPremium(main.getSumPremium());
		dbPrpCmainOrigin.setUnderWriteEndDate(main.getUnderWriteEndDate());
		dbPrpCmainOrigin.setAgentCode(main.getAgentCode());
		dbPrpCmainOrigin.setArticleType(main.getArticleType());
		dbPrpCmainOrigin.setAutonomyAdjustValue(main.getAutonomyAdjustValue());
		dbPrpCmainOrigin.setBasePerformanceRate(main.getBasePerformanceRate());
		dbPrpCmainOrigin.setBusinessNature(main.getBusinessNature());
		dbPrpCmainOrigin.setBusinessType(main.getBusinessType());
		dbPrpCmainOrigin.setBusinessType1(main.getBusinessType1());
		dbPrpCmainOrigin.setChannelAdjustValue(main.getChannelAdjustValue());
		dbPrpCmainOrigin.setComCode(main.getComCode());
		dbPrpCmainOrigin.setContractNo(main.getContractNo());
		dbPrpCmainOrigin.setCurrency(main.getCurrency());
		dbPrpCmainOrigin.setDisRate(main.getDisRate());
		dbPrpCmainOrigin.setDisRate1(main.getDisRate1());
		dbPrpCmainOrigin.setEndDate(main.getEndDate());
		dbPrpCmainOrigin.setEndHour(main.getEndHour());
		dbPrpCmainOrigin.setHandler1Code(main.getHandler1Code());
		dbPrpCmainOrigin.setHandlerCode(main.getHandlerCode());
		dbPrpCmainOrigin.setHopeDiscount(main.getHopeDiscount());
		dbPrpCmainOrigin.setInputDate(main.getInputDate());
		dbPrpCmainOrigin.setInsuredCode(main.getInsuredCode());
		dbPrpCmainOrigin.setInsuredName(main.getInsuredName());
		dbPrpCmainOrigin.setInsuredAddress(main.getInsuredAddress());
		dbPrpCmainOrigin.setAppliCode(main.getAppliCode());
		dbPrpCmainOrigin.setAppliName(main.getAppliName());
		dbPrpCmainOrigin.setIsSeeFeeFlag(main.getIsSeeFeeFlag());
		dbPrpCmainOrigin.setMakeCom(main.getMakeCom());
		dbPrpCmainOrigin.setOperatorCode(main.getOperatorCode());
		dbPrpCmainOrigin.setPolicyType(main.getPolicyType());
		dbPrpCmainOrigin.setRemark(main.getRemark());
		dbPrpCmainOrigin.setStartHour(main.getStartHour());
		dbPrpCmainOrigin.setSumNoTaxPremium(main.getSumNoTaxPremium());
		dbPrpCmainOrigin.setSumQuantity(main.getSumQuantity());
		dbPrpCmainOrigin.setSumTaxFee(main.getSumTaxFee());
		dbPrpCmainOrigin.setStatQuantity(main.getStatQuantity());
		dbPrpCmainOrigin.setCoinsFlag(main.getCoinsFlag());
		dbPrpCmainOrigin.setShareHolderFlag(main.getShareHolderFlag());
		dbPrpCmainOrigin.setBusinessFlag(main.getBusinessFlag());
		dbPrpCmainOrigin.setOthFlag(main.getOthFlag());
		dbPrpCmainOrigin.setUnderWriteFlag(main.getUnderWriteFlag());
		dbPrpCmainOrigin.setUnderWriteCode(main.getUnderWriteCode());
		dbPrpCmainOrigin.setUnderWriteName(main.getUnderWriteName());
		dbPrpCmainOrigin.setApproverCode(main.getApproverCode());
		dbPrpCmainOrigin.setPrintNo(main.getPrintNo());
		dbPrpCmainOrigin.setVisaCode(main.getVisaCode());
		dbPrpCmainOrigin.setGroupNo(main.getGroupNo());
		dbPrpCmainOrigin.setProposalNo(main.getProposalNo());
		dbPrpCmainOrigin.setEndorseTimes(main.getEndorseTimes());
		// The insert runs only after every setter above, so the stored row carries all the copied
		// values at once.
		dbPrpCmainOrigin.insert(dbpool);
		DBPrpCitemKindOrigin dbPrpCitemKindOrigin = new DBPrpCitemKindOrigin();
		// All coverage originals for the policy are cleared before the loop. If the policy now
		// holds two coverages where it earlier held five, none of the old five remain.
		dbPrpCitemKindOrigin.delete(dbpool, "policyNo = ?", new String[] { policyNo });
		// The size is read from the live coverage holder on each pass. With no coverages, the loop
		// does nothing, and the policy is left with no origin coverage rows at all.
		for (int i = 0; i < blPolicy.getBLPrpCitemKind().getSize(); i++) {
			PrpCitemKindSchema kind = blPolicy.getBLPrpCitemKind().getArr(i);
			// One DBPrpCitemKindOrigin object is reused for every row. Each pass sets this same
			// list of fields before inserting, so no value from the previous coverage is carried
			// into the next.
			dbPrpCitemKindOrigin.setPolicyNo(kind.getPolicyNo());
			dbPrpCitemKindOrigin.setItemKindNo(kind.getItemKindNo());
			dbPrpCitemKindOrigin.setRiskCode(kind.getRiskCode());
			dbPrpCitemKindOrigin.setKindCode(kind.getKindCode());
			dbPrpCitemKindOrigin.setKindName(kind.getKindName());
			dbPrpCitemKindOrigin.setItemCode(kind.getItemCode());
			dbPrpCitemKindOrigin.setItemDetailName(kind.getItemDetailName());
			dbPrpCitemKindOrigin.setAddressNo(kind.getAddressNo());
			dbPrpCitemKindOrigin.setCalculateFlag(kind.getCalculateFlag());
			dbPrpCitemKindOrigin.setCurrency(kind.getCurrency());
			dbPrpCitemKindOrigin.setStartDate(kind.getStartDate());
			dbPrpCitemKindOrigin.setStartHour(kind.getStartHour());
			dbPrpCitemKindOrigin.setEndDate(kind.getEndDate());
			dbPrpCitemKindOrigin.setEndHour(kind.getEndHour());
			dbPrpCitemKindOrigin.setQuantity(kind.getQuantity());
			dbPrpCitemKindOrigin.setUnitAmount(kind.getUnitAmount());
			dbPrpCitemKindOrigin.setAmount(kind.getAmount());
			dbPrpCitemKindOrigin.setRate(kind.getRate());
			dbPrpCitemKindOrigin.setShortRate(kind.getShortRate());
			dbPrpCitemKindOrigin.setAdjustRate(kind.getAdjustRate());
			dbPrpCitemKindOrigin.setDiscount(kind.getDiscount());
			dbPrpCitemKindOrigin.setPremium(kind.getPremium());
			dbPrpCitemKindOrigin.setBasePremium(kind.getBasePremium());
			dbPrpCitemKindOrigin.setBenchMarkPremium(kind.getBenchMarkPremium());
			dbPrpCitemKindOrigin.setNoTaxPremium(kind.getNoTaxPremium());
			dbPrpCitemKindOrigin.setTaxFee(kind.getTaxFee());
			dbPrpCitemKindOrigin.setTaxRate(kind.getTaxRate());
			dbPrpCitemKindOrigin.setTaxFlag(kind.getTaxFlag());
			dbPrpCitemKindOrigin.setDeductible(kind.getDeductible());
			dbPrpCitemKindOrigin.setTotalLossRatio(kind.getTotalLossRatio());
			dbPrpCitemKindOrigin.setKindFlag(kind.getKindFlag());
			dbPrpCitemKindOrigin.setFlag(kind.getFlag());
			// Each coverage produces exactly one insert. For example, three coverages held give
			// three origin coverage rows.
			dbPrpCitemKindOrigin.insert(dbpool);
		}
	}
}
