package com.sylarix.prpall.pubfun;

import com.sylarix.prpall.blsvr.cb.BLCPolicy;
import com.sylarix.prpall.blsvr.cb.BLPrpCinsured;
import com.sylarix.prpall.schema.PrpCPinsuredSchema;
import com.sylarix.prpall.schema.PrpCinsuredSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

/**
 * Group business: a policy whose insured households (虚拟分户) are kept as its insured rows. The
 * risks written this way are those that the setting GROUP_PROPOSAL_RISKCODE lists.
 */
public class GroupProposalService {
	public GroupProposalService() {
	}

	/** Whether the risk is written as group business. */
	public static boolean isGroupProposal(String riskCode) {
		// The setting is read on each call and holds a comma-separated list of risk codes.
		String riskCodes = SysConfig.getProperty("GROUP_PROPOSAL_RISKCODE");
		// No setting, or a null or blank risk code, means the risk is not written as group
		// business.
		if (riskCodes == null || riskCode == null || riskCode.trim().length() == 0) {
			return false;
		}
		String[] codes = riskCodes.split(",");
		for (int i = 0; i < codes.length; i++) {
			// Blanks around each listed code and around the risk code are ignored, so "A, B"
			// matches " B"; the match is case-sensitive.
			if (codes[i].trim().equals(riskCode.trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds and removes the households of the policy as the approved endorsement leaves them: the
	 * insured rows of the endorsed copy of the policy replace those of the policy. A copy without
	 * insured rows changes nothing.
	 */
	public void endorVirtualItem(DbPool dbpool, BLCPolicy blCPolicy, String endorseNo) throws Exception {
		// An endorsed copy with no insured rows returns here, before any cancel, so the policy
		// keeps the households it has.
		if (blCPolicy.getBLPrpCPinsured().getSize() == 0) {
			return;
		}
		// The first main row gives the policy number that every rebuilt row is filed under.
		String policyNo = blCPolicy.getBLPrpCPmain().getArr(0).getPolicyNo();
		BLPrpCinsured blPrpCinsured = new BLPrpCinsured();
		for (int i = 0; i < blCPolicy.getBLPrpCPinsured().getSize(); i++) {
			PrpCPinsuredSchema from = blCPolicy.getBLPrpCPinsured().getArr(i);
			PrpCinsuredSchema to = new PrpCinsuredSchema();
			to.setPolicyNo(from.getPolicyNo());
			to.setSerialNo(from.getSerialNo());
			to.setAccount(from.getAccount());
			to.setAccountName(from.getAccountName());
			to.setBank(from.getBank());
			to.setBenefitFlag(from.getBenefitFlag());
			to.setBenefitRate(from.getBenefitRate());
			to.setBusinessSort(from.getBusinessSort());
			to.setBusinessSource(from.getBusinessSource());
			to.setCreditLevel(from.getCreditLevel());
			to.setEducationCode(from.getEducationCode());
			to.setEmail(from.getEmail());
			to.setFlag(from.getFlag());
			to.setIdentifyNumber(from.getIdentifyNumber());
			to.setIdentifyType(from.getIdentifyType());
			to.setInsuredAddress(from.getInsuredAddress());
			to.setInsuredCode(from.getInsuredCode());
			to.setInsuredFlag(from.getInsuredFlag());
			to.setInsuredIdentity(from.getInsuredIdentity());
			to.setInsuredName(from.getInsuredName());
			to.setInsuredNature(from.getInsuredNature());
			to.setInsuredType(from.getInsuredType());
			to.setLanguage(from.getLanguage());
			to.setLinkerName(from.getLinkerName());
			to.setMobile(from.getMobile());
			to.setOccupationCode(from.getOccupationCode());
			to.setOccupationGrade(from.getOccupationGrade());
			to.setPhoneNumber(from.getPhoneNumber());
			to.setPossessNature(from.getPossessNature());
			to.setPostAddress(from.getPostAddress());
			to.setPostCode(from.getPostCode());
			to.setRelateSerialNo(from.getRelateSerialNo());
			to.setRiskCode(from.getRiskCode());
			to.setRiskLevel(from.getRiskLevel());
			// This is set after the other fields, so each row carries the policy's own number
			// whatever the copy held.
			to.setPolicyNo(policyNo);
			blPrpCinsured.setArr(to);
		}
		// Cancel comes before save so that the rows left for the policy are the ones built above.
		blPrpCinsured.cancel(dbpool, policyNo);
		blPrpCinsured.save(dbpool);
	}
}
