/*
 * Keeps one trace row of a policy's main data for each endorsement. generateGJByCCP fills the held
 * schema from the first main row of a BLPolicy and saveForEndor writes that schema, so generate
 * must run before save on the same instance. The row is keyed by policy number and the endorsement
 * number passed in. Saving removes any earlier row under that pair first, so repeating an
 * endorsement leaves one row, not two.
 */
package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCmainGJ;
import com.sylarix.prpall.schema.PrpCmainGJSchema;
import com.sylarix.prpall.schema.PrpCmainSchema;
import com.sylarix.utility.database.DbPool;

/**
 * The trace (轨迹) of a policy: the main row of the policy as each endorsement leaves it, kept
 * under the number of that endorsement (table PrpCmainGJ).
 */
public class BLGJPolicy {
	/**
	 * Null until generateGJByCCP sets it; each generate call replaces it, and saveForEndor reads
	 * it.
	 */
	private PrpCmainGJSchema prpCmainGJSchema = null;

	public BLGJPolicy() {
	}

	/** Makes the trace row of the policy, as the endorsement leaves it, for the given endorsement. */
	public void generateGJByCCP(BLPolicy blPolicy, String endorseNo) throws Exception {
		// Only index 0 is read, so the policy's main holder must already hold at least one row;
		// any further main rows are ignored.
		PrpCmainSchema main = blPolicy.getBLPrpCmain().getArr(0);
		// A fresh schema on each call, so a field not copied below keeps the schema's default
		// rather than a value left from an earlier trace.
		prpCmainGJSchema = new PrpCmainGJSchema();
		prpCmainGJSchema.setPolicyNo(main.getPolicyNo());
		prpCmainGJSchema.setAgentCode(main.getAgentCode());
		prpCmainGJSchema.setArticleType(main.getArticleType());
		prpCmainGJSchema.setAutonomyAdjustValue(main.getAutonomyAdjustValue());
		prpCmainGJSchema.setBasePerformanceRate(main.getBasePerformanceRate());
		prpCmainGJSchema.setBusinessNature(main.getBusinessNature());
		prpCmainGJSchema.setBusinessType(main.getBusinessType());
		prpCmainGJSchema.setBusinessType1(main.getBusinessType1());
		prpCmainGJSchema.setChannelAdjustValue(main.getChannelAdjustValue());
		prpCmainGJSchema.setClassCode(main.getClassCode());
		prpCmainGJSchema.setComCode(main.getComCode());
		prpCmainGJSchema.setContractNo(main.getContractNo());
		prpCmainGJSchema.setCurrency(main.getCurrency());
		prpCmainGJSchema.setDisRate(main.getDisRate());
		prpCmainGJSchema.setDisRate1(main.getDisRate1());
		prpCmainGJSchema.setEndDate(main.getEndDate());
		prpCmainGJSchema.setEndHour(main.getEndHour());
		prpCmainGJSchema.setHandler1Code(main.getHandler1Code());
		prpCmainGJSchema.setHandlerCode(main.getHandlerCode());
		prpCmainGJSchema.setHopeDiscount(main.getHopeDiscount());
		prpCmainGJSchema.setInputDate(main.getInputDate());
		prpCmainGJSchema.setInsuredCode(main.getInsuredCode());
		prpCmainGJSchema.setInsuredName(main.getInsuredName());
		prpCmainGJSchema.setInsuredAddress(main.getInsuredAddress());
		prpCmainGJSchema.setAppliCode(main.getAppliCode());
		prpCmainGJSchema.setAppliName(main.getAppliName());
		prpCmainGJSchema.setIsSeeFeeFlag(main.getIsSeeFeeFlag());
		prpCmainGJSchema.setMakeCom(main.getMakeCom());
		prpCmainGJSchema.setOperatorCode(main.getOperatorCode());
		prpCmainGJSchema.setPolicyType(main.getPolicyType());
		prpCmainGJSchema.setRemark(main.getRemark());
		prpCmainGJSchema.setRiskCode(main.getRiskCode());
		prpCmainGJSchema.setStartDate(main.getStartDate());
		prpCmainGJSchema.setStartHour(main.getStartHour());
		prpCmainGJSchema.setSumAmount(main.getSumAmount());
		prpCmainGJSchema.setSumNoTaxPremium(main.getSumNoTaxPremium());
		prpCmainGJSchema.setSumPremium(main.getSumPremium());
		prpCmainGJSchema.setSumQuantity(main.getSumQuantity());
		prpCmainGJSchema.setSumTaxFee(main.getSumTaxFee());
		prpCmainGJSchema.setStatQuantity(main.getStatQuantity());
		prpCmainGJSchema.setLimitAmount(main.getLimitAmount());
		prpCmainGJSchema.setCoinsFlag(main.getCoinsFlag());
		prpCmainGJSchema.setShareHolderFlag(main.getShareHolderFlag());
		prpCmainGJSchema.setBusinessFlag(main.getBusinessFlag());
		prpCmainGJSchema.setOthFlag(main.getOthFlag());
		prpCmainGJSchema.setUnderWriteFlag(main.getUnderWriteFlag());
		prpCmainGJSchema.setUnderWriteCode(main.getUnderWriteCode());
		prpCmainGJSchema.setUnderWriteName(main.getUnderWriteName());
		prpCmainGJSchema.setUnderWriteEndDate(main.getUnderWriteEndDate());
		prpCmainGJSchema.setApproverCode(main.getApproverCode());
		prpCmainGJSchema.setValidCountDate(main.getValidCountDate());
		prpCmainGJSchema.setPrintNo(main.getPrintNo());
		prpCmainGJSchema.setVisaCode(main.getVisaCode());
		prpCmainGJSchema.setGroupNo(main.getGroupNo());
		prpCmainGJSchema.setProposalNo(main.getProposalNo());
		// EndorseTimes is taken from the policy, while the endorsement number below is the
		// argument, so the caller chooses which endorsement the row is filed under.
		prpCmainGJSchema.setEndorseTimes(main.getEndorseTimes());
		prpCmainGJSchema.setEndorseNo(endorseNo);
	}

	/** Saves the trace row, in place of any kept before for the same policy and endorsement. */
	public void saveForEndor(DbPool dbpool) throws Exception {
		// The delete and the insert both run on the caller's pool; this method begins and commits
		// no transaction itself.
		DBPrpCmainGJ db = new DBPrpCmainGJ();
		// Deleting by policy and endorsement number before inserting makes a repeated save replace
		// the stored row; for example, two saves for the same endorsement leave one row.
		db.delete(dbpool, "policyNo = ? And endorseNo = ?", new String[] { prpCmainGJSchema.getPolicyNo(), prpCmainGJSchema.getEndorseNo() });
		db.setSchema(prpCmainGJSchema);
		db.insert(dbpool);
	}
}
