package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.reins.out.dto.domain.FhReinsDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhReins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 计算业务风险的分保额、分保金额及分保净自留金额，并写入业务分保记录与再保试算记录的类。
 */
public class BLReinsDutyPTrialMuchAction {
    /**
     * Every derived amount is formatted to two decimals and parsed back, so stored figures are
     * rounded to cents. For example, 1234.567 * 30 / 100 = 370.3701 becomes 370.37. DecimalFormat
     * rounds half-even by default.
     */
    private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
    // 自留额保额
    double m_dblRetenLimitAmount = 0.0;
    // 自留额保险金额
    double m_dblRetenAmount = 0.0;
    // 自留额保险费
    double m_dblRetenPremium = 0.0;
    // 自留合同分出比例
    double m_dblRetenShare = 100;
    // 合同自留额
    double m_dblTreatyRetenAmount = 0;
    double m_dblTreatyRetenPremium = 0;
    double m_dblTreatyRetenShare = 0;
    // 再保分保序号
    int serialNoShare = 0;
    // 再保试算序号
    int serialNotrial = 0;
    double m_dblMuchRetenLimitAmount = 0.0;// 多合同自留额保额
    double m_dblMuchRetenAmount = 0.0;// 多合同自留额保险金额
    double m_dblMuchRetenPremium = 0.0;// 多合同自留额保险费
    double m_dblMuchRetenShare = 100;// 多合同自留额分出比例

    // 附加自留额,追加各类合同后的自留部分
    double m_dblAppendRetentionLimitAmount =0.0; //附加自留额保额
    double m_dblAppendRetentionAmount = 0.0;  //附加自留额保险金额
    double m_dblAppendRetentionPremium = 0.0; //附加自留额保费
    double m_dblAppendRetentionShare = 0.0;  //附加自留额分出比例

    /**
     * 法定分出处理算法
     *
     * @param prpPdangerUnitDto 风险信息
     * @param treatyNo          合同编号
     * @param treatyType        合同类型
     * @param dbManager         数据库管理对象
     * @throws Exception
     */
    public void legalShare(PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo, String treatyType, DBManager dbManager)
            throws Exception {
        String fhReinsCode = "";// 再保险公司代码
        String fhReinsName = "";// 再保险公司名称
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);// 合同表
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);// 合同险种表
        DBFhSection dbFhSection = new DBFhSection(dbManager);// 合同层次表
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);// 再保分保表
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);// 再保试算表

        FhRiskDto fhRiskDto = null;// 合同险种表DTO
        FhSectionDto fhSectionDto = null;// 合同层次表DTO
        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();// 再保试算表dto
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();// 再保分保表dto
        FhTreatyDto fhTreatyDto = null;// 合同表DTO
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

        String strCondition = "";
        String riskCode = "";
        double dblLegReAmount = 0.0; // 法定再保分保金额
        double dblLegRePremium = 0.0; // 法定再保分保保费
        double dblLegShareRate = 0.0; // 法定再保分保比例
        double dblLegCommRate = 0.0; // 法定再保分保佣金比例
        double dblLegCommission = 0.0; // 法定再保分保佣金
        double dblBaseAmount = 0.0; // 保额
        double dblBasePremium = 0.0; // 保费
        int itemCount = 0;
        String exItemFlag = "";// 免赔标志
        String itemKind = ""; // 分项险，主险代码
        String currency = "";// 币种
        String sectionNo = "";

        ArrayList fhReinsList = new ArrayList();
        DBFhReins dbFhReins = new DBFhReins(dbManager);// 合同再保险公司表

        // 币种
        currency = prpPdangerUnitDto.getCurrency();
        // 保额
        dblBaseAmount = prpPdangerUnitDto.getAmount()+ prpPdangerUnitDto.getChgAmount();
        // 保费
        dblBasePremium = prpPdangerUnitDto.getPremium()+ prpPdangerUnitDto.getChgPremium()- prpPdangerUnitDto.getDisFee()- prpPdangerUnitDto.getChgDisFee();
        // 险种、主险编码
        riskCode = prpPdangerUnitDto.getRiskCode();// 险代码
        itemKind = prpPdangerUnitDto.getItemKind(); // 分项险、主险代码
        // 合同信息
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

        // 再保公司信息
        strCondition = "treatyNo = " + toSqlLiteral(treatyNo);
        fhReinsList = (ArrayList) dbFhReins.findByConditions(strCondition);
        FhReinsDto fhReinsDto = null;
        for (int i = 0; i < fhReinsList.size(); i++) {
            // 只取第一家再保公司
            fhReinsDto = (FhReinsDto) fhReinsList.get(0);
            fhReinsCode = fhReinsDto.getReinsCode();
            fhReinsName = fhReinsDto.getReinsName();
            break;
        }

        // -----------------------合同险种信息------------------------------------//
        ArrayList sectionList = new ArrayList();
        strCondition = "treatyNo =" + toSqlLiteral(treatyNo) + " and RiskCode = "
                + toSqlLiteral(riskCode);
        // Only the first risk row matching both treaty and risk code is used to pick the section.
        // If no row matches, nothing is written and the retention totals are unchanged.
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

        if (sectionList.size() > 0) {
            // 多个险种合同险种信息
            fhRiskDto = (FhRiskDto) sectionList.get(0);

            // 合同险种层次
            sectionNo = fhRiskDto.getSectionNo();

            // The first character of the danger unit flag decides whether this treaty applies. "0"
            // returns before anything is written or any retention field changes. An empty flag is
            // left as is and is processed normally.
            exItemFlag = prpPdangerUnitDto.getFlag();
            // 免赔率
            if (exItemFlag.length() > 0) {
                exItemFlag = exItemFlag.substring(0, 1);
            }

            if (exItemFlag.equals("0")) {
                return;
            } else {
                // ---------------------合同层次表---------------------//
                fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
                // 法定再保分保比例
                dblLegShareRate = fhSectionDto.getReinsureRate();
                // 法定再保分保保额
                dblLegReAmount = Double.parseDouble(idecimalFormat
                        .format(dblBaseAmount * dblLegShareRate / 100));
                // 法定再保分保保费
                dblLegRePremium = Double.parseDouble(idecimalFormat
                        .format(dblBasePremium * dblLegShareRate / 100));
                // 法定再保分保佣金比例
                dblLegCommRate = fhTreatyDto.getCommRate();
                // 法定再保分保佣金
                dblLegCommission = Double.parseDouble(idecimalFormat
                        .format(dblLegRePremium * dblLegCommRate / 100));

                // region 置业务再保分保表内容
                prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                // Post-increment, so the first share record of this instance gets serial 0. Share
                // and trial records keep separate counters, and these only stay in step if every
                // insert of a pair succeeds.
                prpPreinsShareDto.setSerialNo((serialNoShare++));
                // The reinsurance mode is the prefix "0" for legal shares followed by the caller's
                // treaty type. For example, treaty type "1" gives "01".
                prpPreinsShareDto.setReinsMode("0" + treatyType);// 法定
                prpPreinsShareDto.setTreatyNo(treatyNo);
                prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());// 合同序号
                prpPreinsShareDto.setSectionNo(sectionNo);
                prpPreinsShareDto.setReinsType(fhReinsDto.getBrokerFlag());
                prpPreinsShareDto.setReinsCode(fhReinsCode);// 再保险公司
                prpPreinsShareDto.setReinsName(fhReinsName);
                prpPreinsShareDto.setFReinsCode(fhReinsCode);
                prpPreinsShareDto.setFReinsName(fhReinsName);
                prpPreinsShareDto.setShareRate(dblLegShareRate);
                prpPreinsShareDto.setCurrency(currency);
                prpPreinsShareDto.setAmount(dblLegReAmount);// 法定再保分保金额
                prpPreinsShareDto.setPremium(dblLegRePremium);// 法定再保分保保费
                prpPreinsShareDto.setCommRate(dblLegCommRate);
                // The share record stores zero commission here, while the trial record below
                // carries the computed dblLegCommission.
                prpPreinsShareDto.setCommission(0);
                prpPreinsShareDto.setCurrencyFlag("0");
                prpPreinsShareDto.setRemarks("");
                prpPreinsShareDto.setFacFlag("0");
                prpPreinsShareDto.setFlag("00");
                // endregion

                // region 置再保试算表内容
                prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                // Uses the trial counter, which advances independently of serialNoShare.
                prpPreinsTrialDto.setSerialNo(serialNotrial++);
                prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
                prpPreinsTrialDto.setReinsMode("0" + treatyType);
                prpPreinsTrialDto.setTreatyNo(treatyNo);
                prpPreinsTrialDto.setSectionNo(sectionNo);
                prpPreinsTrialDto.setShareRate(dblLegShareRate);
                prpPreinsTrialDto.setCurrency(currency);
                prpPreinsTrialDto.setAmount(dblLegReAmount);// 法定再保分保金额
                prpPreinsTrialDto.setPremium(dblLegRePremium);// 法定再保分保费
                prpPreinsTrialDto.setCommission(dblLegCommission);
                prpPreinsTrialDto.setFlag("00");

                // endregion

                // 法定再保分保金额与保费入库
                dbPrpPreinsShare.insert(prpPreinsShareDto);
                dbPrpPreinsTrial.insert(prpPreinsTrialDto);

                // 扣除法定再保后的自留额与自留比例
                m_dblRetenAmount -= dblLegReAmount;
                m_dblRetenPremium -= dblLegRePremium;
                // Share values are percentage points and start from 100. For example, a legal rate
                // of 20 leaves 80 for later treaties.
                m_dblRetenShare -= dblLegShareRate;

                // Snapshot of retention left after the legal share, taken before any agreement
                // share reduces it further.
                m_dblTreatyRetenAmount = m_dblRetenAmount;
                m_dblTreatyRetenPremium = m_dblRetenPremium;
                m_dblTreatyRetenShare = m_dblRetenShare;
            }
        }
    }

    /**
     * 协议分保算法
     *
     * @param prpPdangerUnitDto 风险信息
     * @param treatyNo          合同编号
     * @param treatyType        合同类型
     * @param dbManager         数据库管理对象
     * @throws Exception
     */
    public void AgreementShare(PrpPdangerUnitDto prpPdangerUnitDto,
                               String treatyNo, String treatyType, DBManager dbManager) throws Exception {
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);// 合同表
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);// 合同险种表
        DBFhSection dbFhSection = new DBFhSection(dbManager); // 合同层次表
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);// 再保分保表
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);// 再保试算表

        FhRiskDto fhRiskDto = null;// 合同险种表DTO
        FhSectionDto fhSectionDto = null; // 合同层次表DTO
        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto(); // 再保试算表dto
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto(); // 再保分保表dto
        FhTreatyDto fhTreatyDto = null; // 合同表DTO

        String strCondition = "";
        String riskCode = "";
        double dblAgreeReLimitAmount = 0.0;// 协议再保分保限额
        double dblAgreeReAmount = 0.0;// 协议再保分保金额
        double dblAgreeRePremium = 0.0; // 协议再保分保保费
        double dblAgreeShareRate = 0.0;// 协议再保分保比例
        double dblAgreeCommRate = 0.0;// 协议再保分保佣金比例
        double dblAgreeCommission = 0.0;// 协议再保分保佣金

        String currency = ""; // 币种
        double dblBaseLimitAmount = 0.0; // 限额
        double dblBaseAmount = 0.0; // 保额
        double dblBasePremium = 0.0; // 保费
        int itemCount = 0;
        String itemKind = ""; // 分项险、主险代码
        String exItemFlag = ""; // 免赔标志
        String sectionNo = "";

        // 币种
        currency = prpPdangerUnitDto.getCurrency();
        // 限额、保额
        dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount();
        dblBaseAmount = prpPdangerUnitDto.getAmount()+ prpPdangerUnitDto.getChgAmount();
        // 保费
        dblBasePremium = prpPdangerUnitDto.getPremium()
                +prpPdangerUnitDto.getChgPremium() - prpPdangerUnitDto.getDisFee()
                - prpPdangerUnitDto.getChgDisFee();
        // 合同信息
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        riskCode = prpPdangerUnitDto.getRiskCode();// 险种代码
        itemKind = prpPdangerUnitDto.getItemKind();// 分项险/主险代码

        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

        // -----------------------合同险种信息------------------------------------//
        ArrayList sectionList = new ArrayList();
        strCondition = "treatyNo =" + toSqlLiteral(treatyNo) + " and RiskCode = " + toSqlLiteral(riskCode);
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        // With no risk row for this treaty and risk code, the method writes nothing and leaves all
        // totals unchanged.
        if (sectionList.size() > 0) {
            // 多个险种合同险种信息
            fhRiskDto = (FhRiskDto) sectionList.get(0);

            sectionNo = fhRiskDto.getSectionNo();
            exItemFlag = prpPdangerUnitDto.getFlag();

            // 免赔率
            if (exItemFlag.length() > 0) {
                exItemFlag = exItemFlag.substring(0, 1);
            }
            if (exItemFlag.equals("0")) {
                return;
            } else {
                // ---------------------合同层次表---------------------//
                fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
                // 协议再保分保比例
                dblAgreeShareRate = fhSectionDto.getReinsureRate();
                // 分保比例超过剩余自留比例时不分保
                if (dblAgreeShareRate > m_dblRetenShare) {
                    return;
                }
                // 协议再保佣金比例
                dblAgreeCommRate = fhTreatyDto.getCommRate();
                // 协议再保分保限额，保额，保费
                dblAgreeReLimitAmount = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount * dblAgreeShareRate / 100));
                dblAgreeReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * dblAgreeShareRate / 100));
                dblAgreeRePremium = Double.parseDouble(idecimalFormat.format((dblBasePremium * dblAgreeShareRate / 100)));
                // 协议再保佣金
                dblAgreeCommission = Double.parseDouble(idecimalFormat.format(dblAgreeRePremium * dblAgreeCommRate / 100));

                // region 置业务再保分保表内容
                prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                prpPreinsShareDto.setSerialNo((serialNoShare++));
                // The prefix "2" marks agreement shares. The rest of the mode is the caller's
                // treaty type, as in legalShare.
                prpPreinsShareDto.setReinsMode("2" + treatyType); // 协议再保
                prpPreinsShareDto.setTreatyNo(treatyNo);
                prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());// 合同序号
                prpPreinsShareDto.setSectionNo(sectionNo);
                prpPreinsShareDto.setShareRate(dblAgreeShareRate);
                prpPreinsShareDto.setCurrency(currency);
                prpPreinsShareDto.setAmount(dblAgreeReAmount);// 设置再保分保金额
                prpPreinsShareDto.setLimitAmount(dblAgreeReLimitAmount);// 再保分保限额
                prpPreinsShareDto.setPremium(dblAgreeRePremium);// 设置再保分保保费
                prpPreinsShareDto.setCommRate(dblAgreeCommRate);
                prpPreinsShareDto.setCommission(dblAgreeCommission);
                prpPreinsShareDto.setCurrencyFlag("0");
                prpPreinsShareDto.setRemarks("");
                prpPreinsShareDto.setFlag("00");
                // endregion

                // region 置再保试算表内容
                prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                prpPreinsTrialDto.setSerialNo(serialNotrial++);
                prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
                prpPreinsTrialDto.setReinsMode("2" + treatyType);// 协议再保代码
                prpPreinsTrialDto.setTreatyNo(treatyNo);
                prpPreinsTrialDto.setSectionNo(sectionNo);
                prpPreinsTrialDto.setShareRate(dblAgreeShareRate);
                prpPreinsTrialDto.setCurrency(currency);
                prpPreinsTrialDto.setAmount(dblAgreeReAmount);// 设置再保分保金额
                prpPreinsTrialDto.setLimitamount(dblAgreeReLimitAmount);// 设置再保分保限额
                prpPreinsTrialDto.setPremium(dblAgreeRePremium);// 设置再保分保保费
                prpPreinsTrialDto.setCommission(dblAgreeCommission);
                prpPreinsTrialDto.setFlag("00");
                // endregion

                // 协议再保保存
                dbPrpPreinsShare.insert(prpPreinsShareDto);
                dbPrpPreinsTrial.insert(prpPreinsTrialDto);

                // 扣除协议再保后的自留额与自留比例
                m_dblRetenLimitAmount -= dblAgreeReLimitAmount; // 计算自留限额
                m_dblRetenAmount -= dblAgreeReAmount;
                m_dblRetenPremium -= dblAgreeRePremium;
                m_dblRetenShare -= dblAgreeShareRate;

                // 记录扣除协议再保后的多合同自留额
                m_dblMuchRetenLimitAmount = m_dblRetenLimitAmount; // 多合同赔偿限额
                m_dblMuchRetenAmount = m_dblRetenAmount;
                m_dblMuchRetenPremium = m_dblRetenPremium;
                m_dblMuchRetenShare = m_dblRetenShare;


                //附加自留额部分

                m_dblAppendRetentionLimitAmount -= Str.round(dblAgreeReLimitAmount,2);
                m_dblAppendRetentionAmount -= Str.round(dblAgreeReAmount,2);
                m_dblAppendRetentionPremium -= Str.round(dblAgreeRePremium,2);
                m_dblAppendRetentionShare -= Str.round(dblAgreeShareRate,6);

            }
        }
    }

    /**
     * 将字符串值转为SQL字符串常量（单引号转义）
     *
     * @param value 字符串值
     * @return SQL字符串常量
     */
    private static String toSqlLiteral(String value) {
        // Single quotes are doubled for SQL. For example, O'Neil becomes 'O''Neil'. A null value
        // becomes the literal text 'null' through String.valueOf.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

}
