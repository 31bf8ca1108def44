package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpTitemKindDto;
import com.sylarix.prpall.dto.domain.PrpTlimitDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTlimit;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.sysframework.reference.DBManager;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Holds the running retention left for one risk across successive treaty calls, so one instance
 * should serve one danger unit's treaty sequence in order.
 */
public class BLReinsDutyTrialMuchAction {

    // ★為了顯示精確的位數,使用DecimalFormat
    DecimalFormat idecimalFormat = new DecimalFormat("0.00");

    /**
     * Six decimals are kept for share rates recomputed from amounts, where two decimals would lose
     * too much.
     */
    DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

    // ★ 私有變量
    /**
     * 险种缺省累计自留额
     */
    double m_dblRetenAmount = 0;

    /**
     * 险种缺省累计自留费
     */
    double m_dblRetenPremium = 0;

    /**
     * 险种缺省累计自留比例
     */
    double m_dblRetenShare = 100;

    /**
     * Serial numbers count from 0 per instance and are never reset, so a reused instance continues
     * numbering.
     */
    int serialNoShare=0;
    int serialNotrial=0;

    /**
     * 成数分保试算：计算危险单位在该合同下的分保保额、保费、手续费及比例，
     * 扣减自留并写入分保责任与试算记录
     * @param prpTmainDto PrpTmainDto
     * @param prpTdangerUnitDto PrpTdangerUnitDto
     * @param treatyNo String
     * @param treatyType String
     * @param dbManager DBManager
     * @throws Exception
     */
    public void QuotaShareFor1903(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
            String treatyType, DBManager dbManager) throws Exception {

        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
        DBFhSection dbFhSection = new DBFhSection(dbManager);
        DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
        DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;

        PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
        PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();

        FhTreatyDto fhTreatyDto = null;

        BLPubRateAction blPubRateAction = new BLPubRateAction();

        String strCondition = "";
        double dblQuotaReAmount = 0; // ★ 分保保额
        double dblQuotaRePremium = 0; // ★ 分保保费
        double dblQuotaShareRate = 0; // ★ 分保比例
        double dblQuotaCommRate = 0; // ★ 分保手续费比例
        double dblQuotaCommission = 0; // ★ 分保手续费

        String riskCode = ""; // ★ 险种代码
        String currency = ""; // ★ 保单币种
        double dblBaseRate = 0; // ★ 险种共保/危险单位比例
        double dblBaseAmount = 0; // ★ 险种共保/危险单位保额
        double dblBasePremium = 0; // ★ 险种共保/危险单位保费
        double lowerLimitValue = 0; // ★ 合同层级最低限额
        double limitValue = 0; // ★ 合同层级最高限额

        int itemCount = 0;

        double exchRate = 0; // 缓存结算汇率
        String itemKind = ""; // ★ 项目名称
        String exItemFlag = "";
        String sectionNo = "";
        String treatyCurrency = ""; // ★ 分合同币种
        String calculateBase = "";

        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
        Collection prpTdangerCoinsDtoList = null; // 危险单位共保清单
        Iterator iterator = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null; // 危险单位共保信息

        currency = prpTdangerUnitDto.getCurrency();

        // 同一个危险单位如果有共保的情况下，则需要将所有共保单位的保费，保额，比例全部累加作为该次分保
        // 计算基数求出来！
        // ====================================================================
        if (prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0) {
            iterator = prpTdangerCoinsDtoList.iterator();
            while (iterator.hasNext()) {
                prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
                if (prpTdangerCoinsDto.getCoinsType().equals("1") || prpTdangerCoinsDto.getCoinsType().equals("2")) {
                    dblBaseRate = dblBaseRate + prpTdangerCoinsDto.getCoinsRate();
                    dblBaseAmount = dblBaseAmount + prpTdangerCoinsDto.getCoinsAmount();
                    // 扣除中介费再进行分保
                    dblBasePremium = dblBasePremium + prpTdangerCoinsDto.getCoinsPremium()
                            - prpTdangerCoinsDto.getMiddleCostFee();
                } else {
                    // 其他类型的共保不参与计算
                    // 為了避免多次計算自留部分的情況出現,則將分入的共保率過濾出來不參與分出分保的計算
                    continue;
                }
            }
        } else {
            // 如果危险单位根本没有共保，则直接按照100%进行计算！
            dblBaseRate = 100;
            dblBaseAmount = prpTdangerUnitDto.getAmount();
            // 扣除中介费再进行分保
            dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
        }

        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        // 风险单位该险种
        riskCode = prpTdangerUnitDto.getRiskCode();
        // 捆绑流水号
        itemKind = prpTdangerUnitDto.getItemKind();

        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

        ArrayList collFhRiskDto = new ArrayList();
        // Single quotes are doubled so the values stay inside the SQL string literals.
        strCondition = "treatyNo ='" + String.valueOf(treatyNo).replace("'", "''") + "' and RiskCode = '"
                + String.valueOf(riskCode).replace("'", "''") + "'";
        collFhRiskDto = (ArrayList) dbFhRisk.findByConditions(strCondition);
        // 确定分合同序号，取不到则不进行分保
        if (collFhRiskDto.size() > 0) {
            // Only the first matching risk row is used, and its section decides the treaty terms.
            fhRiskDto = (FhRiskDto) collFhRiskDto.get(0);
            sectionNo = fhRiskDto.getSectionNo();

            exItemFlag = prpTdangerUnitDto.getFlag();
            // Only the first character of the flag is tested; an empty flag is kept as is and does
            // not count as "0".
            if (exItemFlag.length() > 0) {
                exItemFlag = exItemFlag.substring(0, 1);
            }

            if (exItemFlag.equals("0")) {
                return;// 无捆绑不是分保险种
            }

            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
            dblQuotaShareRate = fhSectionDto.getReinsureRate();
            dblQuotaCommRate = fhTreatyDto.getCommRate();

            // 计算基数为 0 时才在此按限额计算并扣除自留
            calculateBase = fhTreatyDto.getCalculateBase();
            // For any other calculation base, amount and premium stay 0 and retention is not
            // reduced, but records are still written with the section's rate.
            if (calculateBase.equals("0")) {
                // 如果当前比例已经大于自留比例，则不需要考虑!!!
                if (dblQuotaShareRate > m_dblRetenShare) {
                    return;
                }

                treatyCurrency = fhSectionDto.getCurrency(); // 分合同币种
                lowerLimitValue = fhSectionDto.getLowerLimitValue();
                limitValue = fhSectionDto.getLimitValue();
                // Section limits are in the treaty currency and are converted at the policy start
                // date's rate, rounded to two decimals.
                if (!treatyCurrency.equals(currency)) {
                    // 折算本位币
                    exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpTmainDto
                            .getStartDate());
                    // 最低限额按照币种转化为本位币
                    lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue * exchRate));
                    // 最高限额按照币种转化为本位币
                    limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
                }

                // 如果危险单位保额小于最小限额，则不进行分保判断
                // 如果最低限额为 0 的时候，出单的时候根本不需要考虑！
                if ((lowerLimitValue > 0) && (dblBaseAmount < lowerLimitValue)) {
                    return;
                }
                String proposalNo = String.valueOf(prpTmainDto.getProposalNo()).replace("'", "''");
                Collection prpTlimitDtoList = new DBPrpTlimit(dbManager).findByConditions("ProposalNo = '"
                        + proposalNo + "' And LimitType='04'");
                Collection prpTitemKindDtoList = new DBPrpTitemKind(dbManager).findByConditions("ProposalNo = '"
                        + proposalNo + "'");

                PrpTlimitDto prpTlimitDto;
                PrpTitemKindDto prpTitemKindDto;
                double limitFee = 0;
                double quantity = 0;

                // Without a limit row of type '04' or any item kind, the method stops here and
                // writes nothing.
                if (prpTlimitDtoList == null || prpTitemKindDtoList == null || prpTlimitDtoList.size() <= 0
                        || prpTitemKindDtoList.size() <= 0) {
                    return;
                } else {
                    // Only the first limit row and first item kind are used.
                    prpTlimitDto = (PrpTlimitDto) prpTlimitDtoList.iterator().next();
                    prpTitemKindDto = (PrpTitemKindDto) prpTitemKindDtoList.iterator().next();
                    // The limit is scaled by the base share, for example 500000 * 100 / 100 =
                    // 500000.00.
                    limitFee = Double.parseDouble(idecimalFormat.format((prpTlimitDto.getLimitFee() * dblBaseRate) / 100));
                    quantity = prpTitemKindDto.getQuantity();
                    // 如果限额大于最高限额，则按最高限额计算并转换比例！
                    if (limitFee > limitValue) {
                        // A limit above the section cap is cut to the cap, for example 1000000 *
                        // 40 * 1 / 100 = 400000.00.
                        dblQuotaReAmount = Double.parseDouble(idecimalFormat.format((limitValue * dblQuotaShareRate
                                * quantity / 100)));

                        // The rate is then recomputed from the capped amount, for example 400000 /
                        // 2000000 * 100 = 20.000000. The premium below uses this new rate.
                        dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format((double) ((dblQuotaReAmount / dblBaseAmount) * 100)));

                    } else {

                        dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(((limitFee * dblQuotaShareRate * quantity) / 100)));
                    }

                }

                // 分保保费
                dblQuotaRePremium = Double.parseDouble(idecimalFormat.format((dblBasePremium * dblQuotaShareRate) / 100));

                // 每一次自留后都要进行相应的自留缺省值的扣除
                m_dblRetenAmount = m_dblRetenAmount - dblQuotaReAmount;
                m_dblRetenPremium = m_dblRetenPremium - dblQuotaRePremium;
                m_dblRetenShare = m_dblRetenShare - dblQuotaShareRate;
            }

            // 4、【本次分保手续费】= 计算基数(本次分保保费)*分保手续费比例/100
            dblQuotaCommission = Double.parseDouble(idecimalFormat.format((dblQuotaRePremium * dblQuotaCommRate) / 100));

            // 5、将分保算法生成的各组数据生成分保分出责任表和分出损益表
            // 生成分保分出责任
            prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
            prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinsShareDto.setSerialNo(serialNoShare++);
            // The mode code is "2" followed by the treaty type passed in.
            prpTreinsShareDto.setReinsMode("2" + treatyType);
            prpTreinsShareDto.setTreatyNo(treatyNo);
            prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpTreinsShareDto.setSectionNo(sectionNo);
            prpTreinsShareDto.setShareRate(dblQuotaShareRate);
            prpTreinsShareDto.setCurrency(currency);
            prpTreinsShareDto.setAmount(dblQuotaReAmount);
            prpTreinsShareDto.setPremium(dblQuotaRePremium);
            prpTreinsShareDto.setCommRate(dblQuotaCommRate);
            prpTreinsShareDto.setCommission(dblQuotaCommission);
            prpTreinsShareDto.setCurrencyFlag("0");
            prpTreinsShareDto.setRemarks("");
            prpTreinsShareDto.setFlag("00");

            // 生成分保分出损益
            prpTreinstrialDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
            prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinstrialDto.setSerialNo(serialNotrial++);
            prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
            prpTreinstrialDto.setReinsMode("2" + treatyType);
            prpTreinstrialDto.setTreatyNo(treatyNo);
            prpTreinstrialDto.setSectionNo(sectionNo);
            prpTreinstrialDto.setShareRate(dblQuotaShareRate);
            prpTreinstrialDto.setCurrency(currency);
            prpTreinstrialDto.setAmount(dblQuotaReAmount);
            prpTreinstrialDto.setPremium(dblQuotaRePremium);
            prpTreinstrialDto.setCommission(dblQuotaCommission);
            prpTreinstrialDto.setFlag("00");

            // The trial row is inserted before the share row. Both use serials taken in this call.
            dbPrpTreinstrial.insert(prpTreinstrialDto);
            dbPrpTreinsShare.insert(prpTreinsShareDto);
        }
    }
}
