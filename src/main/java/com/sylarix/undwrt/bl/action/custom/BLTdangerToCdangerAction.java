/*
 * Carries a proposal's danger-unit and reinsurance data over to the policy side when the proposal
 * becomes a policy, copying each proposal-side (T) row into the matching policy-side (C) table
 * under the new policy number. The method first runs VAT handling on the proposal's danger data,
 * then reads the proposal main record to decide two things once: whether the risk is calculated
 * offline, and whether a treaty for the start year is valid. It then copies six danger tables, may
 * run a simulated reinsurance, copies the trial and share rows, and copies enquiry data. Last, it
 * generates repolicy records per danger unit. Every step uses the caller's DBManager, and
 * exceptions are passed up without any rollback here.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.reins.out.bl.action.custom.BLEnquiryAction;
import com.sylarix.reins.out.bl.action.custom.BLRepolicyAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerCoinsAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerItemAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerPlanAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerRiskAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerTotAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerUnitAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCreinsShareAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCreinsTrialAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerCoinsAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerItemAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerPlanAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerRiskAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerTotAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerUnitAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTreinsShareAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTreinstrialAction;
import com.sylarix.reins.out.dto.domain.PrpCdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerItemDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerPlanDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerRiskDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerItemDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerPlanDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerRiskDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds no instance state besides the shared logger; every helper action the method needs is
 * created inside the method itself.
 */
public class BLTdangerToCdangerAction {
    /**
     * Used only for the debug trace of the reinsure flag chosen for each copied danger unit.
     */
    private static final Log logger = LogFactory.getLog(BLTdangerToCdangerAction.class);

    /**
     * 承保时，从dangerTable到dangerCtabl
     * @param proposalNo String
     * @param policyNo String
     * @param dbManager DBManager
     * @throws Exception
     */
    public void getPrpTdangerUnitToPrpC(String proposalNo, String policyNo, DBManager dbManager) throws Exception {

        // 按增值税处理投保单的危险单位信息
        new BLReinsVatAction().dealDangerForVat("T", proposalNo, dbManager);

        // 查询条件中转义单引号
        String safeProposalNo = proposalNo == null ? null : proposalNo.replace("'", "''");

        // Reused for each query below; every query is rebuilt with the same ProposalNo condition
        // before use.
        String strCondition = "";
        BLPrpTdangerUnitAction blPrpdangerUnitAction = new BLPrpTdangerUnitAction();

        BLReinsTrialAction blReinsTrialAction = new BLReinsTrialAction();

        // 取投保单主信息
        PrpTmainDto prpTmainDto = new BLPrpallAction().getPrpTmain(proposalNo, "T", dbManager);

        // Shared by the offline-calculation check and the treaty-validity check, which are each
        // evaluated once, before any row is copied.
        BLReinsAction blReinsAction = new BLReinsAction();
        //是否离线分保
        boolean ifOffLineCal = false;
        //险种离线计算分保费用
        ifOffLineCal = blReinsAction.ifOfflineCalRisk(prpTmainDto.getRiskCode(), prpTmainDto.getComCode(), dbManager);

        //是否生效合约存在并有效
        boolean ifEffectiveTreaty = false;
        // The year of the proposal's start date, turned into a string, selects which treaty year
        // is checked; a null start date would throw before anything is copied.
        ifEffectiveTreaty = blReinsAction.ifTreatyValid(prpTmainDto.getStartDate().getYear() + "", dbManager);

        // The T and C holders are declared once and reassigned on each loop pass; each pass
        // creates a fresh C DTO, so no field value carries over from one row to the next.
        PrpTdangerUnitDto prpTdangerUnitDto = null;
        PrpTdangerPlanDto prpTdangerPlanDto = null;
        PrpTdangerItemDto prpTdangerItemDto = null;
        PrpTdangerTotDto prpTdangerTotDto = null;
        PrpTdangerRiskDto prpTdangerRiskDto = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null;
        PrpCdangerUnitDto prpCdangerUnitDto = null;
        PrpCdangerPlanDto prpCdangerPlanDto = null;
        PrpCdangerItemDto prpCdangerItemDto = null;
        PrpCdangerTotDto prpCdangerTotDto = null;
        PrpCdangerRiskDto prpCdangerRiskDto = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;
        PrpTreinstrialDto tPrpTreinstrialDto = null;
        PrpTreinsShareDto tPrpTreinsShareDto = null;
        PrpCreinsShareDto cPrpCreinsShareDto = null;
        PrpCreinsTrialDto cPrpCreinsTrialDto = null;

        // Built from the escaped number so an embedded quote stays inside the SQL literal, e.g.
        // A'1 becomes ProposalNo ='A''1'; a null proposal number puts the text null inside the
        // quotes.
        strCondition = "ProposalNo ='" + safeProposalNo + "'";
        // The danger-unit list is kept in its own list because the repolicy loop at the end walks
        // it again, once per danger unit; an empty result means no units are copied and no
        // repolicy is generated.
        ArrayList list = new ArrayList(blPrpdangerUnitAction.findByConditions(dbManager, strCondition));
        // One C danger unit is inserted per T danger unit, in query order.
        for (int indexT = 0; indexT < list.size(); indexT++) {
            prpTdangerUnitDto = (PrpTdangerUnitDto) list.get(indexT);
            prpCdangerUnitDto = new PrpCdangerUnitDto();

            // The policy number replaces the proposal as the owning key; the remaining fields are
            // copied unchanged from the proposal row.
            prpCdangerUnitDto.setPolicyNo(policyNo);
            prpCdangerUnitDto.setRiskCode(prpTdangerUnitDto.getRiskCode());
            prpCdangerUnitDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpCdangerUnitDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
            prpCdangerUnitDto.setAddressName(prpTdangerUnitDto.getAddressName());
            prpCdangerUnitDto.setRiskLevel(prpTdangerUnitDto.getRiskLevel());
            prpCdangerUnitDto.setRiskLevelDesc(prpTdangerUnitDto.getRiskLevelDesc());
            prpCdangerUnitDto.setItemKind(prpTdangerUnitDto.getItemKind());
            prpCdangerUnitDto.setItemKindDesc(prpTdangerUnitDto.getItemKindDesc());
            prpCdangerUnitDto.setCurrency(prpTdangerUnitDto.getCurrency());
            prpCdangerUnitDto.setAmount(prpTdangerUnitDto.getAmount());
            prpCdangerUnitDto.setLimitAmount(prpTdangerUnitDto.getLimitAmount());
            prpCdangerUnitDto.setUnitAmount(prpTdangerUnitDto.getUnitAmount());
            prpCdangerUnitDto.setQuanTity(prpTdangerUnitDto.getQuanTity());
            prpCdangerUnitDto.setPremium(prpTdangerUnitDto.getPremium());
            prpCdangerUnitDto.setSumNoTaxPremium(prpTdangerUnitDto.getSumNoTaxPremium());
            prpCdangerUnitDto.setSumTaxFee(prpTdangerUnitDto.getSumTaxFee());
            prpCdangerUnitDto.setDisFee(prpTdangerUnitDto.getDisFee());
            prpCdangerUnitDto.setDangerShare(prpTdangerUnitDto.getDangerShare());
            prpCdangerUnitDto.setRetCurrency(prpTdangerUnitDto.getRetCurrency());
            prpCdangerUnitDto.setRetentionValue(prpTdangerUnitDto.getRetentionValue());
            prpCdangerUnitDto.setSpeCurrency(prpTdangerUnitDto.getSpeCurrency());
            prpCdangerUnitDto.setSpeRate(prpTdangerUnitDto.getSpeRate());
            prpCdangerUnitDto.setSpeValue(prpTdangerUnitDto.getSpeValue());
            prpCdangerUnitDto.setReMarks(prpTdangerUnitDto.getReMarks());
            prpCdangerUnitDto.setFlag(prpTdangerUnitDto.getFlag());
            prpCdangerUnitDto.setRationtype(prpTdangerUnitDto.getRationtype());
            prpCdangerUnitDto.setAcceptanceFlag(prpTdangerUnitDto.getAcceptanceFlag());
            // Both inputs are fixed before the loop, so every unit in one call gets the same flag.
            // For example, online calculation with a valid treaty gives "0", while offline
            // calculation gives "2" even when the treaty is valid. The same condition later
            // decides whether repolicy records are generated and approved.
            if ((!ifOffLineCal) && ifEffectiveTreaty) {
                prpCdangerUnitDto.setReinsureFlag("0"); // 尚未计算分保费用
            } else {
                prpCdangerUnitDto.setReinsureFlag("2"); // 离线计算分保或无有效合约
            }
            // The guard skips building the message string when debug logging is off.
            if (logger.isDebugEnabled()) {
                logger.debug("getPrpTdangerUnitToPrpC(String, String, DBManager) - ReinsureFlag：" + prpCdangerUnitDto.getReinsureFlag());
            }

            // Business classification and area fields are copied as they stand; none of them is
            // checked or derived here.
            prpCdangerUnitDto.setGroupFlag(prpTdangerUnitDto.getGroupFlag());
            prpCdangerUnitDto.setCoinsFlag(prpTdangerUnitDto.getCoinsFlag());
            prpCdangerUnitDto.setShareHolderFlag(prpTdangerUnitDto.getShareHolderFlag());
            prpCdangerUnitDto.setBusinessFlag(prpTdangerUnitDto.getBusinessFlag());
            prpCdangerUnitDto.setZHflag(prpTdangerUnitDto.getZHflag());
            prpCdangerUnitDto.setBusinessNature(prpTdangerUnitDto.getBusinessNature());
            prpCdangerUnitDto.setBusinessType(prpTdangerUnitDto.getBusinessType());
            prpCdangerUnitDto.setBusinessType1(prpTdangerUnitDto.getBusinessType1());
            prpCdangerUnitDto.setPolicyBizType(prpTdangerUnitDto.getPolicyBizType());
            prpCdangerUnitDto.setPolicyType(prpTdangerUnitDto.getPolicyType());
            prpCdangerUnitDto.setOthFlag(prpTdangerUnitDto.getOthFlag());
            prpCdangerUnitDto.setBusinessProvince(prpTdangerUnitDto.getBusinessProvince());
            prpCdangerUnitDto.setBusinessTown(prpTdangerUnitDto.getBusinessTown());
            prpCdangerUnitDto.setBusinessCounty(prpTdangerUnitDto.getBusinessCounty());
            prpCdangerUnitDto.setBusinessAreaName(prpTdangerUnitDto.getBusinessAreaName());
            prpCdangerUnitDto.setDumriskcode(prpTdangerUnitDto.getDumriskcode());

            // Retention rate and its flag are copied from the proposal row, not recalculated.
            prpCdangerUnitDto.setRetentionRate(prpTdangerUnitDto.getRetentionRate());
            prpCdangerUnitDto.setRetentionRateFlag(prpTdangerUnitDto.getRetentionRateFlag());

            // A failed insert throws out of the method. Rows already inserted stay subject to
            // whatever the caller does with the shared dbManager.
            new BLPrpCdangerUnitAction().insert(dbManager, prpCdangerUnitDto);
        }
        // Danger items are read with the same proposal condition and copied one for one.
        strCondition = "ProposalNo ='" + safeProposalNo + "'";
        BLPrpTdangerItemAction blPrpTdangerItemAction = new BLPrpTdangerItemAction();
        // This list is walked only once, so it is used as returned.
        ArrayList list2 = blPrpTdangerItemAction.findByConditions(dbManager, strCondition);
        for (int indexTI = 0; indexTI < list2.size(); indexTI++) {
            prpTdangerItemDto = (PrpTdangerItemDto) list2.get(indexTI);
            prpCdangerItemDto = new PrpCdangerItemDto();

            // Each item keeps its danger number and serial number, so it still lines up with the
            // unit copied above. The tax fields (no-tax premium, tax fee, tax flag, VAT rate) are
            // carried over exactly as the VAT step at the start left them on the proposal row.
            prpCdangerItemDto.setPolicyNo(policyNo);
            prpCdangerItemDto.setRiskCode(prpTdangerItemDto.getRiskCode());
            prpCdangerItemDto.setDangerNo(prpTdangerItemDto.getDangerNo());
            prpCdangerItemDto.setSerialNo(prpTdangerItemDto.getSerialNo());
            prpCdangerItemDto.setKindFlag(prpTdangerItemDto.getKindFlag());
            prpCdangerItemDto.setKindName(prpTdangerItemDto.getKindName());
            prpCdangerItemDto.setKindCode(prpTdangerItemDto.getKindCode());
            prpCdangerItemDto.setItemCode(prpTdangerItemDto.getItemCode());
            prpCdangerItemDto.setItemDetailName(prpTdangerItemDto.getItemDetailName());
            prpCdangerItemDto.setPostCode(prpTdangerItemDto.getPostCode());
            prpCdangerItemDto.setAddressName(prpTdangerItemDto.getAddressName());
            prpCdangerItemDto.setCurrency(prpTdangerItemDto.getCurrency());
            prpCdangerItemDto.setAmount(prpTdangerItemDto.getAmount());
            prpCdangerItemDto.setPremium(prpTdangerItemDto.getPremium());
            prpCdangerItemDto.setNoTaxPremium(prpTdangerItemDto.getNoTaxPremium());
            prpCdangerItemDto.setTaxFee(prpTdangerItemDto.getTaxFee());
            prpCdangerItemDto.setTaxFlag(prpTdangerItemDto.getTaxFlag());
            prpCdangerItemDto.setVatTaxRate(prpTdangerItemDto.getVatTaxRate());
            prpCdangerItemDto.setCalculateFlag(prpTdangerItemDto.getCalculateFlag());
            prpCdangerItemDto.setFlag(prpTdangerItemDto.getFlag());
            prpCdangerItemDto.setDangerKindShare(prpTdangerItemDto.getDangerKindShare());
            // One insert per item row; an empty item list inserts nothing.
            new BLPrpCdangerItemAction().insert(dbManager, prpCdangerItemDto);

        }

        // Danger totals hold source and target currency amounts together with the exchange rate.
        // All of them are copied as stored; no conversion is redone here.
        strCondition = "ProposalNo ='" + safeProposalNo + "'";
        BLPrpTdangerTotAction blPrpTdangerTotAction = new BLPrpTdangerTotAction();
        ArrayList list3 = blPrpTdangerTotAction.findByConditions(dbManager, strCondition);
        for (int indexTT = 0; indexTT < list3.size(); indexTT++) {
            prpTdangerTotDto = (PrpTdangerTotDto) list3.get(indexTT);
            prpCdangerTotDto = new PrpCdangerTotDto();

            prpCdangerTotDto.setPolicyNo(policyNo);
            prpCdangerTotDto.setDangerNo(prpTdangerTotDto.getDangerNo());
            prpCdangerTotDto.setSCurrency(prpTdangerTotDto.getSCurrency());
            prpCdangerTotDto.setAmount(prpTdangerTotDto.getAmount());
            prpCdangerTotDto.setPremium(prpTdangerTotDto.getPremium());
            prpCdangerTotDto.setTCurrency(prpTdangerTotDto.getTCurrency());
            prpCdangerTotDto.setExchRate(prpTdangerTotDto.getExchRate());
            prpCdangerTotDto.setAmountEx(prpTdangerTotDto.getAmountEx());
            prpCdangerTotDto.setPremiumEx(prpTdangerTotDto.getPremiumEx());
            prpCdangerTotDto.setFlag(prpTdangerTotDto.getFlag());
            new BLPrpCdangerTotAction().insert(dbManager, prpCdangerTotDto);
        }

        // A separate variable holding the same condition text is used for the risk-class query.
        String strCondition3 = "ProposalNo ='" + safeProposalNo + "'";
        BLPrpTdangerRiskAction blPrpTdangerRiskAction = new BLPrpTdangerRiskAction();
        ArrayList list4 = blPrpTdangerRiskAction.findByConditions(dbManager, strCondition3);
        for (int indexTR = 0; indexTR < list4.size(); indexTR++) {
            prpTdangerRiskDto = (PrpTdangerRiskDto) list4.get(indexTR);
            prpCdangerRiskDto = new PrpCdangerRiskDto();

            // Risk-class rows are copied per danger number and serial number, with no filtering.
            prpCdangerRiskDto.setPolicyNo(policyNo);
            prpCdangerRiskDto.setDangerNo(prpTdangerRiskDto.getDangerNo());
            prpCdangerRiskDto.setSerialNo(prpTdangerRiskDto.getSerialNo());
            prpCdangerRiskDto.setRiskClass(prpTdangerRiskDto.getRiskClass());
            prpCdangerRiskDto.setRiskClassDesc(prpTdangerRiskDto.getRiskClassDesc());
            prpCdangerRiskDto.setItemCode(prpTdangerRiskDto.getItemCode());
            prpCdangerRiskDto.setItemName(prpTdangerRiskDto.getItemName());
            prpCdangerRiskDto.setItemValue(prpTdangerRiskDto.getItemValue());
            prpCdangerRiskDto.setBusiness(prpTdangerRiskDto.getBusiness());
            prpCdangerRiskDto.setBusinessDesc(prpTdangerRiskDto.getBusinessDesc());
            prpCdangerRiskDto.setFlag(prpTdangerRiskDto.getFlag());
            new BLPrpCdangerRiskAction().insert(dbManager, prpCdangerRiskDto);
        }

        // Payment plan rows carry the pay number, plan date and planned fee per danger unit.
        strCondition = "ProposalNo ='" + safeProposalNo + "'";
        BLPrpTdangerPlanAction blPrpTdangerPlanAction = new BLPrpTdangerPlanAction();
        ArrayList list5 = blPrpTdangerPlanAction.findByConditions(dbManager, strCondition);
        for (int indexTP = 0; indexTP < list5.size(); indexTP++) {
            prpTdangerPlanDto = (PrpTdangerPlanDto) list5.get(indexTP);
            prpCdangerPlanDto = new PrpCdangerPlanDto();

            prpCdangerPlanDto.setPolicyNo(policyNo);
            prpCdangerPlanDto.setDangerNo(prpTdangerPlanDto.getDangerNo());
            prpCdangerPlanDto.setSerialNo(prpTdangerPlanDto.getSerialNo());
            prpCdangerPlanDto.setPayNo(prpTdangerPlanDto.getPayNo());
            prpCdangerPlanDto.setPlanDate(prpTdangerPlanDto.getPlanDate());
            prpCdangerPlanDto.setCurrency(prpTdangerPlanDto.getCurrency());
            prpCdangerPlanDto.setPlanFee(prpTdangerPlanDto.getPlanFee());
            prpCdangerPlanDto.setFlag(prpTdangerPlanDto.getFlag());
            new BLPrpCdangerPlanAction().insert(dbManager, prpCdangerPlanDto);
        }

        // Coinsurance rows per danger unit are copied next.
        strCondition = "ProposalNo ='" + safeProposalNo + "'";
        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
        ArrayList list6 = blPrpTdangerCoinsAction.findByConditions(dbManager, strCondition);
        for (int indexTC = 0; indexTC < list6.size(); indexTC++) {
            prpTdangerCoinsDto = (PrpTdangerCoinsDto) list6.get(indexTC);
            prpCdangerCoinsDto = new PrpCdangerCoinsDto();

            prpCdangerCoinsDto.setPolicyNo(policyNo);
            prpCdangerCoinsDto.setDangerNo(prpTdangerCoinsDto.getDangerNo());
            // The main policy number is set to the new policy's own number rather than taken from
            // the proposal row.
            prpCdangerCoinsDto.setMainPolicyNo(policyNo);
            prpCdangerCoinsDto.setSerialNo(prpTdangerCoinsDto.getSerialNo());
            prpCdangerCoinsDto.setCoinsCode(prpTdangerCoinsDto.getCoinsCode());
            prpCdangerCoinsDto.setCoinsName(prpTdangerCoinsDto.getCoinsName());
            prpCdangerCoinsDto.setCoinsType(prpTdangerCoinsDto.getCoinsType());
            prpCdangerCoinsDto.setCoinsRate(prpTdangerCoinsDto.getCoinsRate());
            prpCdangerCoinsDto.setChiefFlag(prpTdangerCoinsDto.getChiefFlag());
            prpCdangerCoinsDto.setProportionFlag(prpTdangerCoinsDto.getProportionFlag());
            prpCdangerCoinsDto.setCurrency(prpTdangerCoinsDto.getCurrency());
            prpCdangerCoinsDto.setCoinsAmount(prpTdangerCoinsDto.getCoinsAmount());
            prpCdangerCoinsDto.setCoinsPremium(prpTdangerCoinsDto.getCoinsPremium());
            prpCdangerCoinsDto.setMiddleCostFee(prpTdangerCoinsDto.getMiddleCostFee());
            // Flag is set to an empty string instead of being copied from the proposal row.
            prpCdangerCoinsDto.setFlag("");
            new BLPrpCdangerCoinsAction().insert(dbManager, prpCdangerCoinsDto);
        }


        // 不含健康险险别且非离线计算时，进行模拟分保
        if (!new BLReinsAction().includeHealthKindCode(proposalNo, "T", dbManager) && !ifOffLineCal) {
            BLReinsAction blReinsAction1 = new BLReinsAction();
            // 模拟分保
            blReinsAction1.simulateRepolicyByDangerNo(proposalNo, prpTmainDto.getClassCode(), "T", dbManager);
        }

        // 保存临时分保信息到正式表
        // 临分
        strCondition = "ProposalNo ='" + safeProposalNo + "'";
        // Reinsurance trial rows are read only after the optional simulation has run.
        BLPrpTreinstrialAction blPrpTreinstrialAction = new BLPrpTreinstrialAction();
        ArrayList listReinstryal = blPrpTreinstrialAction.findByConditions(dbManager, strCondition);
        for (int iReinstryal = 0; iReinstryal < listReinstryal.size(); iReinstryal++) {
            tPrpTreinstrialDto = (PrpTreinstrialDto) listReinstryal.get(iReinstryal);
            cPrpCreinsTrialDto = new PrpCreinsTrialDto();

            // The proposal number stored here is the unescaped value passed in, not the escaped
            // one used in the queries.
            cPrpCreinsTrialDto.setPolicyNo(policyNo);
            cPrpCreinsTrialDto.setProposalNo(proposalNo);
            cPrpCreinsTrialDto.setDangerNo(tPrpTreinstrialDto.getDangerNo());
            cPrpCreinsTrialDto.setSerialNo(tPrpTreinstrialDto.getSerialNo());
            cPrpCreinsTrialDto.setDangerDesc(tPrpTreinstrialDto.getDangerDesc());
            cPrpCreinsTrialDto.setReinsMode(tPrpTreinstrialDto.getReinsMode());
            cPrpCreinsTrialDto.setTreatyNo(tPrpTreinstrialDto.getTreatyNo());
            cPrpCreinsTrialDto.setSectionNo(tPrpTreinstrialDto.getSectionNo());
            cPrpCreinsTrialDto.setShareRate(tPrpTreinstrialDto.getShareRate());
            cPrpCreinsTrialDto.setCurrency(tPrpTreinstrialDto.getCurrency());
            cPrpCreinsTrialDto.setAmount(tPrpTreinstrialDto.getAmount());
            cPrpCreinsTrialDto.setPremium(tPrpTreinstrialDto.getPremium());
            cPrpCreinsTrialDto.setNoTaxPremium(tPrpTreinstrialDto.getNoTaxPremium());
            cPrpCreinsTrialDto.setTaxFee(tPrpTreinstrialDto.getTaxFee());
            cPrpCreinsTrialDto.setVatTaxRate(tPrpTreinstrialDto.getVatTaxRate());
            cPrpCreinsTrialDto.setCommission(tPrpTreinstrialDto.getCommission());
            cPrpCreinsTrialDto.setFlag(tPrpTreinstrialDto.getFlag());
            cPrpCreinsTrialDto.setLimitAmount(tPrpTreinstrialDto.getLimitAmount());
            // Limit and acceptance amounts are copied unchanged along with the share, premium and
            // tax figures.
            cPrpCreinsTrialDto.setAcceptanceAmount(tPrpTreinstrialDto.getAcceptanceAmount());

            // One trial row is inserted per proposal trial row; an empty list inserts nothing.
            new BLPrpCreinsTrialAction().insert(dbManager, cPrpCreinsTrialDto);
        }

        // Reinsurance share rows are copied the same way, keyed by danger number and serial
        // number.
        strCondition = "ProposalNo ='" + safeProposalNo + "'";
        BLPrpTreinsShareAction blPrpTreinsShareAction = new BLPrpTreinsShareAction();
        ArrayList listReinsShare = blPrpTreinsShareAction.findByConditions(dbManager, strCondition);
        for (int iReinsShare = 0; iReinsShare < listReinsShare.size(); iReinsShare++) {
            tPrpTreinsShareDto = (PrpTreinsShareDto) listReinsShare.get(iReinsShare);
            cPrpCreinsShareDto = new PrpCreinsShareDto();

            // Both the policy number and the original proposal number are stored on each share
            // row.
            cPrpCreinsShareDto.setPolicyNo(policyNo);
            cPrpCreinsShareDto.setProposalNo(proposalNo);
            cPrpCreinsShareDto.setDangerNo(tPrpTreinsShareDto.getDangerNo());
            cPrpCreinsShareDto.setSerialNo(tPrpTreinsShareDto.getSerialNo());
            cPrpCreinsShareDto.setReinsMode(tPrpTreinsShareDto.getReinsMode());
            cPrpCreinsShareDto.setTreatyNo(tPrpTreinsShareDto.getTreatyNo());
            cPrpCreinsShareDto.setRefNo(tPrpTreinsShareDto.getRefNo());
            cPrpCreinsShareDto.setSectionNo(tPrpTreinsShareDto.getSectionNo());
            cPrpCreinsShareDto.setReinsType(tPrpTreinsShareDto.getReinsType());
            cPrpCreinsShareDto.setReinsNo(tPrpTreinsShareDto.getReinsNo());
            cPrpCreinsShareDto.setReinsCode(tPrpTreinsShareDto.getReinsCode());
            cPrpCreinsShareDto.setReinsName(tPrpTreinsShareDto.getReinsName());
            cPrpCreinsShareDto.setFReinsCode(tPrpTreinsShareDto.getFReinsCode());
            cPrpCreinsShareDto.setFReinsName(tPrpTreinsShareDto.getFReinsName());
            cPrpCreinsShareDto.setPayCode(tPrpTreinsShareDto.getPayCode());
            cPrpCreinsShareDto.setPayName(tPrpTreinsShareDto.getPayName());
            cPrpCreinsShareDto.setShareRate(tPrpTreinsShareDto.getShareRate());
            cPrpCreinsShareDto.setCurrency(tPrpTreinsShareDto.getCurrency());
            cPrpCreinsShareDto.setAmount(tPrpTreinsShareDto.getAmount());
            cPrpCreinsShareDto.setPremium(tPrpTreinsShareDto.getPremium());
            cPrpCreinsShareDto.setNoTaxPremium(tPrpTreinsShareDto.getNoTaxPremium());
            cPrpCreinsShareDto.setTaxFee(tPrpTreinsShareDto.getTaxFee());
            cPrpCreinsShareDto.setVatTaxRate(tPrpTreinsShareDto.getVatTaxRate());
            cPrpCreinsShareDto.setCommRate(tPrpTreinsShareDto.getCommRate());
            cPrpCreinsShareDto.setCommission(tPrpTreinsShareDto.getCommission());
            cPrpCreinsShareDto.setTaxRate(tPrpTreinsShareDto.getTaxRate());
            cPrpCreinsShareDto.setOthRate(tPrpTreinsShareDto.getOthRate());
            cPrpCreinsShareDto.setCurrencyFlag(tPrpTreinsShareDto.getCurrencyFlag());
            // The currency and facultative flags are carried over as is; nothing in this method
            // reads them.
            cPrpCreinsShareDto.setFacFlag(tPrpTreinsShareDto.getFacFlag());
            cPrpCreinsShareDto.setRemarks(tPrpTreinsShareDto.getRemarks());
            cPrpCreinsShareDto.setFlag(tPrpTreinsShareDto.getFlag());
            cPrpCreinsShareDto.setLimitAmount(tPrpTreinsShareDto.getLimitAmount());
            cPrpCreinsShareDto.setAcceptanceAmount(tPrpTreinsShareDto.getAcceptanceAmount());


            // One share row is inserted per proposal share row.
            new BLPrpCreinsShareAction().insert(dbManager, cPrpCreinsShareDto);
        }


        // 询价从T端复制到C端
        BLEnquiryAction blEnquiryAction = new BLEnquiryAction();
        // Only used further down to load the policy main record.
        BLPrpallAction blPrpallAction = new BLPrpallAction();
        // The two enquiry copies get the proposal main DTO read at the start together with the new
        // policy number.
        blEnquiryAction.CopyFeoEnquiryToPolicy(prpTmainDto, policyNo, dbManager);
        blEnquiryAction.CopyFeoAcceptEnquiryToPolicy(prpTmainDto, policyNo, dbManager);


        // Generates the repolicy records for each danger unit further down.
        BLRepolicyAction blRepLicyAction = new BLRepolicyAction();
        String repolicyNo = "";
        // The policy main record must already exist for this policy number, because its company
        // code and operator code feed every repolicy call below.
        PrpCmainDto prpCmainDto = blPrpallAction.getPrpCmain(policyNo, dbManager);

        // Walks the proposal-side unit list saved at the start rather than querying the C table,
        // so the danger numbers used are the ones just copied.
        for (int i = 0; i < list.size(); i++) {
            prpTdangerUnitDto = (PrpTdangerUnitDto) list.get(i);
            // Reset on each pass so a number from the previous unit is never reused.
            repolicyNo = "";

            // The proposal main record is read again by primary key on each pass, and its business
            // flag decides the inbound repolicy step; a null business flag would throw on the
            // comparison below.
            DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
            prpTmainDto = dbPrpTmain.findByPrimaryKey(proposalNo);
            // 业务标志为1时生成RepolicyMain_In等信息
            String businessFlag = prpTmainDto.getBusinessFlag();
            // A business flag of "1" generates the inbound repolicy records for this danger unit.
            if (businessFlag.equals("1")) {
                repolicyNo = blRepLicyAction.genRepolicyIn(policyNo, prpTdangerUnitDto.getDangerNo(),
                        prpCmainDto.getComCode(), prpCmainDto.getOperatorCode(), dbManager);
            }
            // This can run after the inbound step for the same unit and overwrites repolicyNo. For
            // example, with flag "1", online calculation and a valid treaty, both records are
            // generated, but only the number from genRepolicy is passed to approve.
            if (!ifOffLineCal && ifEffectiveTreaty) {
                repolicyNo = blRepLicyAction.genRepolicy(policyNo, prpTdangerUnitDto.getDangerNo(),
                        prpCmainDto.getComCode(), prpCmainDto.getOperatorCode(), dbManager);
                //生成repolicy信息的同时进行审核
                blRepLicyAction.approve(repolicyNo, prpCmainDto.getOperatorCode(), dbManager);
            }
        }
    }


}
