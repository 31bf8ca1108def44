package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.reference.DBManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * @描述： 分入合约分保明细(试算表)的自动生成
 */
public class BLReinsDutyPTrialAction
{
    private DecimalFormat    idecimalFormat      = new DecimalFormat("0.00");// 保留两位小数的方法
    private DecimalFormat    idecimalFormatSix   = new DecimalFormat("0.000000");// 保留6位小数的方法
    /**
     * Running retention state for this instance, updated after each layer is ceded. The share
     * starts at 100 percent.
     */
    double                   m_dblRetenAmount    = 0;
    double                   m_dblRetenPremium   = 0;
    double                   m_dblRetenShare     = 100;
    int                      serialNoShare       = 0;
    int                      serialNotrial       = 0;

    /**
     * Cedes the part of one danger unit that falls within a treaty section layer. The method
     * writes one share row and one trial row, then lowers the instance's running retention.
     */
    public void openCover( PrpPmainDto pPrpPmainDto, PrpPdangerUnitDto pPrpPdangerUnitDto,
        String vTreatyNo, String vReinsCateGory, DBManager vDbManager )throws Exception{
        String vRiskCode = "";// 险种代码
        DBFhTreaty vDBFhTreaty = new DBFhTreaty( vDbManager );// --协议合约信息---类
        DBFhRisk vDBFhRisk = new DBFhRisk( vDbManager );// --险别信息注册表-类
        new DBFhSection( vDbManager );// --分保层级信息注册---类
        // 投保明细数据库操作类
        DBPrpPreinsShare vDBPrpPreinsShare = new DBPrpPreinsShare( vDbManager );
        // 分保明细(试算表)数据库操作类
        DBPrpPreinsTrial vDBPrpPreinsTrial = new DBPrpPreinsTrial( vDbManager );

        FhRiskDto vFhRiskDto = null;// 险别信息注册表
        FhSectionDto vFhSectionDto = null;// 分保层级信息注册
        // 分保明细(试算表)表
        PrpPreinsTrialDto vPrpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto vPrpPreinsShareDto = new PrpPreinsShareDto();
        FhTreatyDto vFhTreatyDto = null;// 协议合约信息
        String vConditions = "";// 查询条件
        // 分保保额
        double vOperCoverReAmount = 0;
        // 再保保费：保费*分保比例
        double vOperCoverRePremium = 0;
        // 分保比例
        double vOperCoverShareRate = 0;
        // 手续费比率取自协议合约
        // 分保手续费=再保保费*手续费比率
        double vOperCoverCommRate = 0;
        double vOperCoverCommission = 0;
        String String_Currency = "";
        double vBaseAmount = 0;// 责任明细表保额
        double vBasePremium = 0;// 责任明细表保费
        double vLowerLimitValue = 0;// 摄入限额
        double vLimitValue = 0;// 接受限额
        double vExchRate = 0;// excha_rate汇率
        String vTreatyCurrency = "";// 协议币种
        int vItemCount = 0;
        String itemKind = "";
        String exItemFlag = "";// 是否对该险别进行分保
        String sectionNo = "";
        // 币种
        String_Currency = pPrpPdangerUnitDto.getCurrency();
        // 保额
        vBaseAmount = pPrpPdangerUnitDto.getAmount() + pPrpPdangerUnitDto.getChgAmount();
        // 保费=保费+保费变动额-disFee-chgDisFee
        vBasePremium = pPrpPdangerUnitDto.getPremium() + pPrpPdangerUnitDto.getChgPremium()
            - pPrpPdangerUnitDto.getDisFee() - pPrpPdangerUnitDto.getChgDisFee();
        // 协议合约信息
        vFhTreatyDto = vDBFhTreaty.findByPrimaryKey( vTreatyNo );
        // 险种代码
        vRiskCode = pPrpPdangerUnitDto.getRiskCode();
        itemKind = pPrpPdangerUnitDto.getItemKind();
        new DBFhExItemKind(vDbManager);
        // 按合约号和险种查询险别信息
        ArrayList list = new ArrayList();
        // 条件中的单引号转义，防止拼接SQL被篡改
        String vSafeTreatyNo = vTreatyNo == null ? null : vTreatyNo.replace( "'", "''" );
        String vSafeRiskCode = vRiskCode == null ? null : vRiskCode.replace( "'", "''" );
        // Single quotes are doubled in both values before they are put into the condition string.
        // A null value is written as the text null.
        vConditions = "treatyNo ='" + vSafeTreatyNo + "' and " + "RiskCode = '" + vSafeRiskCode + "'";
        list = (ArrayList) vDBFhRisk.findByConditions( vConditions );
        // Only the first registered risk row for the treaty and risk code is used. With no row,
        // the method writes nothing.
        if (list.size() > 0) {
            vFhRiskDto = (FhRiskDto) list.get( 0 );
            // 取层级号
            sectionNo=vFhRiskDto.getSectionNo();
            // Only the first character of the unit flag is checked. A value of "0" means this item
            // kind is not reinsured, and nothing is written.
            exItemFlag = pPrpPdangerUnitDto.getFlag();
            // 标志只取第一位
            if(exItemFlag.length()>0)
            	exItemFlag=exItemFlag.substring(0, 1);
            // 去除险别为不分保的情况
            if (exItemFlag.equals( "0" ))
                return;
            // 取自协议合约的手续费比例
            vOperCoverCommRate = vFhTreatyDto.getCommRate();
            // 取自分保层级注册
            vTreatyCurrency = vFhSectionDto.getCurrency();
            vLowerLimitValue = vFhSectionDto.getLowerLimitValue();
            vLimitValue = vFhSectionDto.getLimitValue();
            // 如果在分保层级注册取到的币种不等于风险单位币种,取的摄入限额和接受限额要乘以汇率转换金额
            if (!vTreatyCurrency.equals( String_Currency )) {
                // The section limits are in the treaty currency. They are converted to the unit
                // currency at the policy start date, so they can be compared with the unit amount.
                vExchRate = BLPubRateAction.getExchangeRate( vDbManager, vTreatyCurrency,
                    String_Currency, pPrpPmainDto.getStartDate() );
                // 按汇率换算限额
                vLimitValue = Double.parseDouble( idecimalFormat.format( vLimitValue * vExchRate ) );
                vLowerLimitValue = Double.parseDouble( idecimalFormat.format( vLowerLimitValue
                    * vExchRate ) );
            }
            // 如果有摄入限额,如果当前保额小于摄入限额的话,则退出,否则继续执行
            if (!(vLowerLimitValue > 0 && vBaseAmount < vLowerLimitValue)) {
                // 风险单位自留额/（1-层级分保比例）得出风险单位的限额
                double vRetenRate = (1 - (vFhSectionDto.getReinsureRate() / 100));
                // Dividing the unit's retention by the retained fraction gives the unit's ceiling;
                // e.g. retention 300000 with a section reinsure rate of 40 gives 300000 / 0.6 =
                // 500000. A reinsure rate of 100 makes the divisor zero, which yields Infinity in
                // double arithmetic and leaves the section limit in force.
                double vDangerLimitValue = pPrpPdangerUnitDto.getRetentionValue() / vRetenRate ;
                // 算出的限额小于层级封顶值时,以它为封顶值
                if (vDangerLimitValue < vLimitValue) {
                    vLimitValue = vDangerLimitValue;
                }
                // 自留额超过摄入限额时才分保
                if (!(m_dblRetenAmount <= vLowerLimitValue)) {
                    // The ceded amount is the part of the running retention above the lower limit,
                    // capped at the layer width; e.g. retention 800000, lower 200000, limit 500000
                    // gives 600000, capped to 300000.
                    vOperCoverReAmount = this.m_dblRetenAmount - vLowerLimitValue;
                    if (vOperCoverReAmount > vLimitValue - vLowerLimitValue) {
                        vOperCoverReAmount = vLimitValue - vLowerLimitValue;
                    }
                    // Share is a percentage of the full unit amount, kept to six decimals; 300000
                    // of 1000000 gives 30.000000. A zero unit amount gives Infinity or NaN here.
                    vOperCoverShareRate = Double.parseDouble( idecimalFormatSix.format( vOperCoverReAmount
                        / vBaseAmount * 100 ) );
                    // Premium follows the share, rounded to cents; premium 12000 at share 30 gives
                    // 3600.00, and commission at 15 percent of that gives 540.00.
                    vOperCoverRePremium = Double.parseDouble( idecimalFormat
                        .format( vBasePremium * vOperCoverShareRate / 100 ) );
                    vOperCoverCommission = Double.parseDouble( idecimalFormat
                        .format( vOperCoverRePremium * vOperCoverCommRate / 100 ) );
                    // 分保明细（投保明细）表
                    vPrpPreinsShareDto.setEndorseNo( pPrpPdangerUnitDto.getEndorseNo() );
                    vPrpPreinsShareDto.setPolicyNo( pPrpPdangerUnitDto.getPolicyNo() );
                    vPrpPreinsShareDto.setDangerNo( pPrpPdangerUnitDto.getDangerNo() );
                    // Serial numbers come from instance counters, so they keep counting across
                    // calls on the same instance. The share and trial tables each keep their own
                    // sequence.
                    vPrpPreinsShareDto.setSerialNo( serialNoShare++ );// 序号
                    // The reins mode is "2" followed by the category passed in.
                    vPrpPreinsShareDto.setReinsMode( "2" + vReinsCateGory );
                    vPrpPreinsShareDto.setTreatyNo( vTreatyNo );
                    vPrpPreinsShareDto.setRefNo( vFhTreatyDto.getRefNo() );
                    vPrpPreinsShareDto.setSectionNo( sectionNo );
                    vPrpPreinsShareDto.setShareRate( vOperCoverShareRate );
                    vPrpPreinsShareDto.setCurrency( String_Currency );
                    vPrpPreinsShareDto.setAmount( vOperCoverReAmount );
                    vPrpPreinsShareDto.setPremium( vOperCoverRePremium );
                    vPrpPreinsShareDto.setCommRate( vOperCoverCommRate );
                    vPrpPreinsShareDto.setCommission( vOperCoverCommission );
                    vPrpPreinsShareDto.setCurrencyFlag( "0" );
                    vPrpPreinsShareDto.setRemarks( "" );
                    vPrpPreinsShareDto.setFlag( "00" );
                    // 分保明细（试算表）表----------------------------------------
                    vPrpPreinsTrialDto.setEndorseNo( pPrpPdangerUnitDto.getEndorseNo() );
                    vPrpPreinsTrialDto.setPolicyNo( pPrpPdangerUnitDto.getPolicyNo() );
                    vPrpPreinsTrialDto.setDangerNo( pPrpPdangerUnitDto.getDangerNo() );
                    vPrpPreinsTrialDto.setSerialNo( serialNotrial++ );// 序号
                    vPrpPreinsTrialDto.setDangerDesc( pPrpPdangerUnitDto.getDangerDesc() );
                    vPrpPreinsTrialDto.setReinsMode( "2" + vReinsCateGory );
                    vPrpPreinsTrialDto.setTreatyNo( vTreatyNo );
                    vPrpPreinsTrialDto.setSectionNo( sectionNo );
                    vPrpPreinsTrialDto.setShareRate( vOperCoverShareRate );
                    vPrpPreinsTrialDto.setCurrency( String_Currency );
                    vPrpPreinsTrialDto.setAmount( vOperCoverReAmount );
                    vPrpPreinsTrialDto.setPremium( vOperCoverRePremium );
                    vPrpPreinsTrialDto.setCommission( vOperCoverCommission );
                    vPrpPreinsTrialDto.setFlag( "00" );
                    vDBPrpPreinsShare.insert( vPrpPreinsShareDto );
                    vDBPrpPreinsTrial.insert( vPrpPreinsTrialDto );
                    // 更新分保后的自留额、自留保费和自留比例
                    this.m_dblRetenAmount = Double
                        .parseDouble( idecimalFormatSix.format( this.m_dblRetenAmount
                            - vOperCoverReAmount ) );
                    this.m_dblRetenPremium = Double
                        .parseDouble( idecimalFormatSix.format( this.m_dblRetenPremium
                            - vOperCoverRePremium ) );
                    this.m_dblRetenShare = Double.parseDouble( idecimalFormatSix
                        .format( this.m_dblRetenShare - vOperCoverShareRate ) );
                }
            }
        }
    }
}
