/*
 * Copies a proposal into a new policy. proposalToPolicy reads the proposal through BLProposal and
 * takes a new policy number. It then writes one policy main row and the rows of eight child
 * tables, each under that number, and last writes the number back onto the proposal's main row.
 * Every read and write goes through the pool the caller passes; the method never opens, closes or
 * commits it, so whether the steps stand or fall together is up to the caller. The policy main row
 * is saved before any child row, and the proposal is marked only after all policy rows are
 * written.
 */
package com.sylarix.prpall.blsvr.tb;

import com.sylarix.prpall.blsvr.cb.BLPrpCfee;
import com.sylarix.prpall.blsvr.cb.BLPrpCinsured;
import com.sylarix.prpall.blsvr.cb.BLPrpCitemCar;
import com.sylarix.prpall.blsvr.cb.BLPrpCitemKind;
import com.sylarix.prpall.blsvr.cb.BLPrpCitemKindAgri;
import com.sylarix.prpall.blsvr.cb.BLPrpCmain;
import com.sylarix.prpall.blsvr.cb.BLPrpCmainAgri;
import com.sylarix.prpall.blsvr.cb.BLPrpCmainCasualty;
import com.sylarix.prpall.blsvr.cb.BLPrpCplan;
import com.sylarix.prpall.dbsvr.tb.DBPrpTmain;
import com.sylarix.prpall.pubfun.Bill;
import com.sylarix.prpall.schema.PrpCfeeSchema;
import com.sylarix.prpall.schema.PrpCinsuredSchema;
import com.sylarix.prpall.schema.PrpCitemCarSchema;
import com.sylarix.prpall.schema.PrpCitemKindAgriSchema;
import com.sylarix.prpall.schema.PrpCitemKindSchema;
import com.sylarix.prpall.schema.PrpCmainAgriSchema;
import com.sylarix.prpall.schema.PrpCmainCasualtySchema;
import com.sylarix.prpall.schema.PrpCmainSchema;
import com.sylarix.prpall.schema.PrpCplanSchema;
import com.sylarix.prpall.schema.PrpTfeeSchema;
import com.sylarix.prpall.schema.PrpTinsuredSchema;
import com.sylarix.prpall.schema.PrpTitemCarSchema;
import com.sylarix.prpall.schema.PrpTitemKindAgriSchema;
import com.sylarix.prpall.schema.PrpTitemKindSchema;
import com.sylarix.prpall.schema.PrpTmainAgriSchema;
import com.sylarix.prpall.schema.PrpTmainCasualtySchema;
import com.sylarix.prpall.schema.PrpTmainSchema;
import com.sylarix.prpall.schema.PrpTplanSchema;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;

/**
 * Turns an underwritten proposal into a policy: the policy takes a number of its own and a copy
 * of the proposal's rows, and the proposal keeps the number of the policy it became.
 */
public class BLProposalPolicy {
	public BLProposalPolicy() {
	}

	/**
	 * Writes the policy of the proposal through the given pool and returns its number. The number
	 * is "2", the risk code and the given flag, then a serial of its own (see Bill).
	 */
	public String proposalToPolicy(DbPool dbpool, String proposalNo, String flag) throws Exception {
		// The whole proposal is read before anything is written, so the copy works from the rows
		// as they were read here.
		BLProposal blProposal = new BLProposal();
		blProposal.getData(dbpool, proposalNo);
		// Only a missing main row stops the copy. A proposal whose child tables are empty still
		// becomes a policy, with just its main row.
		if (blProposal.getBLPrpTmain().getSize() == 0) {
			throw new UserException(-98, -1001, "BLProposalPolicy.proposalToPolicy", "投保单" + proposalNo + "不存在");
		}
		// Only the first main row is used. With a risk code of, say, R1 and a flag of F, the
		// prefix passed for the new number is "2R1F".
		PrpTmainSchema prpTmainSchema = blProposal.getBLPrpTmain().getArr(0);
		String policyNo = new Bill().getNo("prpcmain", "2" + prpTmainSchema.getRiskCode() + flag);

		// The policy main row is built field by field from the proposal's main row; any field not
		// set here stays as a new PrpCmainSchema leaves it.
		BLPrpCmain blPrpCmain = new BLPrpCmain();
		PrpCmainSchema prpCmainSchema = new PrpCmainSchema();
		// The policy and proposal numbers copied here are set again below, to the new number and
		// to the given proposalNo, and those later values are the ones saved.
		prpCmainSchema.setPolicyNo(prpTmainSchema.getPolicyNo());
		prpCmainSchema.setValidCountDate(prpTmainSchema.getValidCountDate());
		prpCmainSchema.setAppliName(prpTmainSchema.getAppliName());
		prpCmainSchema.setApproverCode(prpTmainSchema.getApproverCode());
		prpCmainSchema.setBusinessFlag(prpTmainSchema.getBusinessFlag());
		prpCmainSchema.setClassCode(prpTmainSchema.getClassCode());
		prpCmainSchema.setCoinsFlag(prpTmainSchema.getCoinsFlag());
		prpCmainSchema.setComCode(prpTmainSchema.getComCode());
		prpCmainSchema.setCurrency(prpTmainSchema.getCurrency());
		prpCmainSchema.setDisRate(prpTmainSchema.getDisRate());
		prpCmainSchema.setDisRate1(prpTmainSchema.getDisRate1());
		prpCmainSchema.setEndDate(prpTmainSchema.getEndDate());
		prpCmainSchema.setInputDate(prpTmainSchema.getInputDate());
		prpCmainSchema.setInsuredAddress(prpTmainSchema.getInsuredAddress());
		prpCmainSchema.setInsuredCode(prpTmainSchema.getInsuredCode());
		prpCmainSchema.setInsuredName(prpTmainSchema.getInsuredName());
		prpCmainSchema.setOperatorCode(prpTmainSchema.getOperatorCode());
		prpCmainSchema.setOthFlag(prpTmainSchema.getOthFlag());
		prpCmainSchema.setPolicyType(prpTmainSchema.getPolicyType());
		prpCmainSchema.setPrintNo(prpTmainSchema.getPrintNo());
		prpCmainSchema.setProposalNo(prpTmainSchema.getProposalNo());
		prpCmainSchema.setRiskCode(prpTmainSchema.getRiskCode());
		prpCmainSchema.setShareHolderFlag(prpTmainSchema.getShareHolderFlag());
		prpCmainSchema.setStartDate(prpTmainSchema.getStartDate());
		// The amount, premium, tax and quantity totals are carried over from the proposal's main
		// row, not summed from the coverage rows copied below.
		prpCmainSchema.setSumAmount(prpTmainSchema.getSumAmount());
		prpCmainSchema.setSumPremium(prpTmainSchema.getSumPremium());
		prpCmainSchema.setUnderWriteCode(prpTmainSchema.getUnderWriteCode());
		prpCmainSchema.setUnderWriteEndDate(prpTmainSchema.getUnderWriteEndDate());
		// UnderWriteFlag and the underwriter fields come from the proposal, so the policy starts
		// with the proposal's underwriting state.
		prpCmainSchema.setUnderWriteFlag(prpTmainSchema.getUnderWriteFlag());
		prpCmainSchema.setUnderWriteName(prpTmainSchema.getUnderWriteName());
		prpCmainSchema.setVisaCode(prpTmainSchema.getVisaCode());
		prpCmainSchema.setBusinessType1(prpTmainSchema.getBusinessType1());
		prpCmainSchema.setIsSeeFeeFlag(prpTmainSchema.getIsSeeFeeFlag());
		prpCmainSchema.setStatQuantity(prpTmainSchema.getStatQuantity());
		prpCmainSchema.setAgentCode(prpTmainSchema.getAgentCode());
		prpCmainSchema.setArticleType(prpTmainSchema.getArticleType());
		prpCmainSchema.setAutonomyAdjustValue(prpTmainSchema.getAutonomyAdjustValue());
		prpCmainSchema.setBasePerformanceRate(prpTmainSchema.getBasePerformanceRate());
		prpCmainSchema.setBusinessNature(prpTmainSchema.getBusinessNature());
		prpCmainSchema.setBusinessType(prpTmainSchema.getBusinessType());
		prpCmainSchema.setChannelAdjustValue(prpTmainSchema.getChannelAdjustValue());
		prpCmainSchema.setContractNo(prpTmainSchema.getContractNo());
		prpCmainSchema.setEndHour(prpTmainSchema.getEndHour());
		prpCmainSchema.setHandler1Code(prpTmainSchema.getHandler1Code());
		prpCmainSchema.setHandlerCode(prpTmainSchema.getHandlerCode());
		prpCmainSchema.setHopeDiscount(prpTmainSchema.getHopeDiscount());
		prpCmainSchema.setAppliCode(prpTmainSchema.getAppliCode());
		prpCmainSchema.setMakeCom(prpTmainSchema.getMakeCom());
		prpCmainSchema.setRemark(prpTmainSchema.getRemark());
		prpCmainSchema.setStartHour(prpTmainSchema.getStartHour());
		prpCmainSchema.setSumNoTaxPremium(prpTmainSchema.getSumNoTaxPremium());
		prpCmainSchema.setSumQuantity(prpTmainSchema.getSumQuantity());
		prpCmainSchema.setSumTaxFee(prpTmainSchema.getSumTaxFee());
		prpCmainSchema.setLimitAmount(prpTmainSchema.getLimitAmount());
		prpCmainSchema.setGroupNo(prpTmainSchema.getGroupNo());
		// These are set after the field copy, so the new policy number and the given proposalNo
		// win over the values copied from the proposal row. EndorseTimes starts at "0", since the
		// new policy has no endorsements yet.
		prpCmainSchema.setPolicyNo(policyNo);
		prpCmainSchema.setProposalNo(proposalNo);
		prpCmainSchema.setEndorseTimes("0");
		blPrpCmain.setArr(prpCmainSchema);
		// The main row is written first, before any child row that carries its number.
		blPrpCmain.save(dbpool);

		// Each child table from here on follows one pattern: every proposal row becomes a new
		// policy row, with the listed fields copied and PolicyNo set to the new number. A proposal
		// table with no rows adds nothing in its loop.
		BLPrpCinsured blPrpCinsured = new BLPrpCinsured();
		for (int i = 0; i < blProposal.getBLPrpTinsured().getSize(); i++) {
			PrpTinsuredSchema from = blProposal.getBLPrpTinsured().getArr(i);
			PrpCinsuredSchema to = new PrpCinsuredSchema();
			// SerialNo and RelateSerialNo are copied as they are, so insured rows keep the
			// numbering they had on the proposal.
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
			to.setPolicyNo(policyNo);
			blPrpCinsured.setArr(to);
		}
		// Each table is saved as soon as its rows are built, so a failure in a later table leaves
		// the earlier ones already written through the pool.
		blPrpCinsured.save(dbpool);

		// Coverage rows keep their ItemKindNo, rates, premiums and tax figures as on the proposal;
		// nothing is recalculated here.
		BLPrpCitemKind blPrpCitemKind = new BLPrpCitemKind();
		for (int i = 0; i < blProposal.getBLPrpTitemKind().getSize(); i++) {
			PrpTitemKindSchema from = blProposal.getBLPrpTitemKind().getArr(i);
			PrpCitemKindSchema to = new PrpCitemKindSchema();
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
			to.setPolicyNo(policyNo);
			blPrpCitemKind.setArr(to);
		}
		blPrpCitemKind.save(dbpool);

		BLPrpCitemCar blPrpCitemCar = new BLPrpCitemCar();
		for (int i = 0; i < blProposal.getBLPrpTitemCar().getSize(); i++) {
			PrpTitemCarSchema from = blProposal.getBLPrpTitemCar().getArr(i);
			PrpCitemCarSchema to = new PrpCitemCarSchema();
			// ItemNo is copied unchanged, so each vehicle row keeps the item number it had on the
			// proposal.
			to.setItemNo(from.getItemNo());
			to.setCarDealerCode(from.getCarDealerCode());
			to.setCarKindCode(from.getCarKindCode());
			to.setInsuranceSigntype(from.getInsuranceSigntype());
			to.setLicenseNo(from.getLicenseNo());
			to.setRiskCode(from.getRiskCode());
			to.setLicenseKindCode(from.getLicenseKindCode());
			to.setBrandName(from.getBrandName());
			to.setModelCode(from.getModelCode());
			to.setEngineNo(from.getEngineNo());
			to.setFrameNo(from.getFrameNo());
			to.setVehicleStyle(from.getVehicleStyle());
			to.setEnrollDate(from.getEnrollDate());
			to.setUseYears(from.getUseYears());
			to.setUseNatureCode(from.getUseNatureCode());
			to.setRunAreaCode(from.getRunAreaCode());
			to.setSeatCount(from.getSeatCount());
			to.setTonCount(from.getTonCount());
			to.setExhaustScale(from.getExhaustScale());
			to.setPurchasePrice(from.getPurchasePrice());
			to.setFuelType(from.getFuelType());
			to.setCarInsuredRelation(from.getCarInsuredRelation());
			to.setChgOwnerFlag(from.getChgOwnerFlag());
			to.setSpecialCarFlag(from.getSpecialCarFlag());
			to.setOtherNature(from.getOtherNature());
			to.setPolicyNo(policyNo);
			blPrpCitemCar.setArr(to);
		}
		blPrpCitemCar.save(dbpool);

		// Each proposal fee row becomes one policy fee row, with its amounts, premiums, currencies
		// and exchange rates copied as they are.
		BLPrpCfee blPrpCfee = new BLPrpCfee();
		for (int i = 0; i < blProposal.getBLPrpTfee().getSize(); i++) {
			PrpTfeeSchema from = blProposal.getBLPrpTfee().getArr(i);
			PrpCfeeSchema to = new PrpCfeeSchema();
			to.setCurrency(from.getCurrency());
			to.setCurrency1(from.getCurrency1());
			to.setExchangeRate1(from.getExchangeRate1());
			to.setAmount(from.getAmount());
			to.setAmount1(from.getAmount1());
			to.setAmount2(from.getAmount2());
			to.setFlag(from.getFlag());
			to.setRiskCode(from.getRiskCode());
			to.setPremium(from.getPremium());
			to.setPremium1(from.getPremium1());
			to.setCurrency2(from.getCurrency2());
			to.setExchangeRate2(from.getExchangeRate2());
			to.setPremium2(from.getPremium2());
			to.setPolicyNo(policyNo);
			blPrpCfee.setArr(to);
		}
		blPrpCfee.save(dbpool);

		// Payment plan rows keep SerialNo and PayNo from the proposal, so the instalments stay
		// numbered as planned.
		BLPrpCplan blPrpCplan = new BLPrpCplan();
		for (int i = 0; i < blProposal.getBLPrpTplan().getSize(); i++) {
			PrpTplanSchema from = blProposal.getBLPrpTplan().getArr(i);
			PrpCplanSchema to = new PrpCplanSchema();
			to.setSerialNo(from.getSerialNo());
			to.setCurrency(from.getCurrency());
			to.setPayNo(from.getPayNo());
			to.setPlanFee(from.getPlanFee());
			to.setPlanStartDate(from.getPlanStartDate());
			to.setDelinquentFee(from.getDelinquentFee());
			to.setFlag(from.getFlag());
			to.setNoTaxPremium(from.getNoTaxPremium());
			to.setPayReason(from.getPayReason());
			to.setPlanDate(from.getPlanDate());
			to.setPlanRate(from.getPlanRate());
			to.setTaxFee(from.getTaxFee());
			to.setPolicyNo(policyNo);
			blPrpCplan.setArr(to);
		}
		blPrpCplan.save(dbpool);

		// Apart from the new policy number, only RelationListNo and RiskCode are taken from each
		// agricultural main row.
		BLPrpCmainAgri blPrpCmainAgri = new BLPrpCmainAgri();
		for (int i = 0; i < blProposal.getBLPrpTmainAgri().getSize(); i++) {
			PrpTmainAgriSchema from = blProposal.getBLPrpTmainAgri().getArr(i);
			PrpCmainAgriSchema to = new PrpCmainAgriSchema();
			to.setRelationListNo(from.getRelationListNo());
			to.setRiskCode(from.getRiskCode());
			to.setPolicyNo(policyNo);
			blPrpCmainAgri.setArr(to);
		}
		blPrpCmainAgri.save(dbpool);

		// Agricultural coverage rows keep the ItemKindNo and KindCode they had on the proposal.
		BLPrpCitemKindAgri blPrpCitemKindAgri = new BLPrpCitemKindAgri();
		for (int i = 0; i < blProposal.getBLPrpTitemKindAgri().getSize(); i++) {
			PrpTitemKindAgriSchema from = blProposal.getBLPrpTitemKindAgri().getArr(i);
			PrpCitemKindAgriSchema to = new PrpCitemKindAgriSchema();
			to.setItemKindNo(from.getItemKindNo());
			to.setKindCode(from.getKindCode());
			to.setTimes(from.getTimes());
			to.setFlag(from.getFlag());
			to.setGrossQuantity(from.getGrossQuantity());
			to.setRiskCode(from.getRiskCode());
			to.setPolicyNo(policyNo);
			blPrpCitemKindAgri.setArr(to);
		}
		blPrpCitemKindAgri.save(dbpool);

		// Casualty rows are the last table copied. The house, engage, car-ship tax, cargo,
		// construct, loan and property tables that BLProposal also reads are not copied by this
		// method.
		BLPrpCmainCasualty blPrpCmainCasualty = new BLPrpCmainCasualty();
		for (int i = 0; i < blProposal.getBLPrpTmainCasualty().getSize(); i++) {
			PrpTmainCasualtySchema from = blProposal.getBLPrpTmainCasualty().getArr(i);
			PrpCmainCasualtySchema to = new PrpCmainCasualtySchema();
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
			to.setPolicyNo(policyNo);
			blPrpCmainCasualty.setArr(to);
		}
		blPrpCmainCasualty.save(dbpool);

		// The proposal's main row is read again through the same pool, not taken from blProposal.
		// Only its PolicyNo is changed before the update, which links the proposal to its policy.
		DBPrpTmain dbPrpTmain = new DBPrpTmain();
		dbPrpTmain.getInfo(dbpool, proposalNo);
		dbPrpTmain.setPolicyNo(policyNo);
		dbPrpTmain.update(dbpool);
		// The returned number is the one stored on the policy main row, on its child rows and on
		// the proposal.
		return policyNo;
	}
}
