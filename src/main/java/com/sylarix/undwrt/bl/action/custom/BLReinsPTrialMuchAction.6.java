package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLFhLimitAction;
import com.sylarix.reins.out.dto.domain.FhLimitDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;
import com.sylarix.utility.string.Str;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds running retention, excess and serial state in instance fields that every QuotaShare call
 * reads and changes, so results depend on the order of calls on one instance. Nothing here is
 * synchronized.
 */
public class BLReinsPTrialMuchAction  {

    private static final Log   logger = LogFactory.getLog(BLReinsPTrialAction.class);
    private DecimalFormat      idecimalFormat     = new DecimalFormat("0.00");//保留小数点后2位
    private DecimalFormat      idecimalFormatSix  = new DecimalFormat("0.000000");//保留小数点后6位
    
    //自留额纯费
    double m_dblRetenAmount = 0.0;
    double m_dblRetenPremium = 0.0;
    /**
     * Share values are percentages, so 100.0 means the whole risk is still retained.
     */
    double m_dblRetenShare = 100.0;

    /**
     * Used below as the danger unit's earlier premium when splitting an endorsement premium by
     * days.
     */
    double dangerUnitPrePremium = 0.0;
    
    //超赔额纯费
    double m_dblOverRetenAmount= 0.0;//超赔再保层自留金额
    double m_dblOverRetenPremium= 0.0;
    double m_dblOverRetenShare= 0.0;

    /**
     * Serial numbers start at 0 and rise by one for each inserted share or trial row on this
     * instance.
     */
    int  serialNoShare = 0;
    int  serialNotrial = 0;

    /**
     * One flag is shared by both allocation branches, so whichever branch runs first takes the
     * snapshot of the running totals.
     */
    boolean firstEnterQuotaShare = true;

  //超赔额纯费
    double m_dblMuchOverRetenAmount= 0.0;//超赔再保层自留金额
    double m_dblMuchOverRetenPremium= 0.0;
    double m_dblMuchOverRetenShare= 100.0;

    //自留额纯费
    double m_dblMuchRetenAmount = 0.0;
    double m_dblMuchRetenPremium = 0.0;
    double m_dblMuchRetenShare = 100.0;
    
    /**
     * Reduced by each ceded amount, premium and share after rounding to 2, 2 and 6 decimals.
     */
    double m_dblAppendRetentionAmount = 0.0;
    double m_dblAppendRetentionPremium = 0.0;
    double m_dblAppendRetentionShare = 0.0;
    
    /**
     * 功能：对指定的分保处理进行单个分保责任的分保计算
     * @param prpPmainDto 批单信息
     * @param prpPdangerUnitDto 应该计算的分保责任
     * @param treatyNo 分保计算构造分保责任的分保协议号
     * @param treatyType 样本方案种类，分保计算的结果写入分保表中的再保方式中
     * @param dbManager 数据库管理器
     * @throws Exception
     */
    public void QuotaShare(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto,
            String treatyNo,String treatyType, DBManager dbManager) throws Exception {
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
        
        DBFhSection dbFhSection = new DBFhSection(dbManager);
        DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
        
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);

        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
        FhTreatyDto fhTreatyDto = null;
        PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
        
        Collection prpCreinsTrialList = null;
        Collection prpPreinsTrialList = null;
        
        String strCondition = "";

        double dblQuotaReAmount = 0.0;
        double dblQuotaRePremium = 0.0;
        double dblQuotaShareRate = 0.0;
        double dblQuotaCommRate = 0.0;
        double dblQuotaCommission = 0.0;
        
        double oneQuotaSharePremium = 0.0;
        double secondQuotaSharePremium = 0.0;
        
        double dblOriginQuotaSharePremium = 0.0;
        
        double dblBaseAmount = 0.0;
        double dblBasePremium = 0.0;
        double lowerLimitValue = 0.0;
        double limitValue = 0.0;
        double exchRate = 0.0;

        int itemCount = 0;

        String itemKind = "";
        String exItemFlag = "";
        String sectionNo ="";
        String treatyCurrency = "";
        String calculateBase = "";
        String riskCode = "";
        String currency = "";
        String endorseNo = "";//批单号
        String policyNo = "";//保单号
        
        boolean isFirstEndor = false;
        currency = prpPdangerUnitDto.getCurrency();
        endorseNo = prpPdangerUnitDto.getEndorseNo();
        policyNo = prpPmainDto.getPolicyNo();
        //保额加减批改金额
        dblBaseAmount = prpPdangerUnitDto.getAmount()+prpPdangerUnitDto.getChgAmount();
        //保费加减批改金额
        dblBasePremium = prpPdangerUnitDto.getPremium()+prpPdangerUnitDto.getChgPremium()-
                             prpPdangerUnitDto.getDisFee()-prpPdangerUnitDto.getChgDisFee();
        //提取分保协议
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        //提取费率主表中的信息
        riskCode = prpPdangerUnitDto.getRiskCode();
        itemKind = prpPdangerUnitDto.getItemKind();
        // For flag "1" the treaty risk lookup uses the dummy risk code instead of the unit's own
        // risk code.
        if (prpPdangerUnitDto.getZHflag().equals("1")) {
            riskCode = prpPdangerUnitDto.getDumriskcode();
        }
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
// 	进行险别分保计算处理
        String businessType = prpPdangerUnitDto.getBusinessType();
        ArrayList sectionList = new ArrayList();
        // Values are quoted with quoteLiteral before going into the SQL text. Business type '99'
        // also matches, so a treaty risk row defined for any business type applies.
        strCondition = "treatyNo ='" + quoteLiteral(treatyNo)
                + "' and RiskCode = '" + quoteLiteral(riskCode)
                + "' and (businesstype = '" + quoteLiteral(businessType)
                + "' or businesstype = '99' )";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        // Only the first matching risk row is used. With no match the method returns without
        // writing any rows.
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();

            exItemFlag = prpPdangerUnitDto.getFlag();
            // Only the first character of the unit flag counts. "0" means this unit is not ceded
            // under this treaty.
            if (exItemFlag.length() > 0)//只取标志的第一位
                exItemFlag = exItemFlag.substring(0, 1);
            if (exItemFlag.equals("0")) {
                return;
            }
        } else {
            return;
        }
        fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo,
                sectionNo);
        //分保比例
        dblQuotaShareRate = fhSectionDto.getReinsureRate();
        //分保佣金率
        dblQuotaCommRate = fhTreatyDto.getCommRate();
        
        PrpPheadDto prpPheadDto = new PrpPheadDto();
        
        DateTime startDate = new DateTime();
        DateTime validDate = new DateTime();
        DateTime endDate = new DateTime();

        // The endorsement header supplies the validity date and the endorsement type used below.
        prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
        startDate = prpPmainDto.getStartDate();
        endDate = prpPmainDto.getEndDate();
        validDate = prpPheadDto.getValidDate();
        //批改生效日
        int interDay = DateTime.intervalDay(startDate,0, validDate,0);
        // Remaining days including the end day. Example: interDay 100 and insureDay 266 give a
        // 100/366 split of the year.
        int insureDay = DateTime.intervalDay(validDate,0, endDate,0)+1;
        
        isFirstEndor = isFirstEndor(endorseNo,policyNo,dbManager);
        calculateBase = fhTreatyDto.getCalculateBase();
        //共保
        double coinsRate = 1.0;
        String coinsflag = prpPmainDto.getCoinsFlag();
        // The coinsurance factor applies only when the policy is coinsured and the risk flag is
        // "1". Example: CoinsLimitRate 60 gives 0.6.
        if (!"0".equals(coinsflag)){
         //共保且分保险种标志为1时，按共保限额比例调整
         if(fhRiskDto.getFlag().equals("1")){
             coinsRate = fhTreatyDto.getCoinsLimitRate()/100;
         }
        }
        
        // Base "0" allocates from the retention. Any other base allocates from the accumulated
        // excess-of-loss amount.
        if (calculateBase.equals("0")){ // 按自留额分摊
            
            // A quota rate larger than the share still retained ends the call without writing
            // anything.
            if (dblQuotaShareRate > m_dblRetenShare) {
                return;
            }
            
            //分保最低限额

            treatyCurrency = fhSectionDto.getCurrency();
            lowerLimitValue = fhSectionDto.getLowerLimitValue();
            limitValue = fhSectionDto.getLimitValue();
            
            String overRetenFlag=fhSectionDto.getOverRetenFlag();       //是否进行超再赔款的控制标志
            FhLimitDto fhLimitDto = null;
            
            BLFhLimitAction blFhLimitAction = new BLFhLimitAction();
            if("1".equals(overRetenFlag)){
              // In over-retention mode, a unit whose amount is above its retention value is not
              // ceded.
              if(dblBaseAmount>prpPdangerUnitDto.getRetentionValue()) return;   //如果当前风险责任保额超过自留额，则不分出
              limitValue=prpPdangerUnitDto.getRetentionValue();             //取自留额作为判断条件
              fhLimitDto = blFhLimitAction.getFhLimitDto(dbManager,treatyNo,policyNo);
            }
            if (!treatyCurrency.equals(currency)) {
                exchRate = BLPubRateAction.getExchangeRate(dbManager,
                        treatyCurrency,
                        currency,
                        prpPmainDto.getStartDate());
                // Limits are converted into the policy currency at the policy start date and
                // rounded to 2 decimals.
                lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue * exchRate));
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
            }
            if (lowerLimitValue > 0) {//标准保额必须不小于最低限额
                if (dblBaseAmount < lowerLimitValue) {
                    return;
                }
            }
            // This limitValue overwrites the one set above. Retention divided by the retained
            // fraction, e.g. 400000 / (1 - 20/100) = 500000.
            double retenRate = 1.0 - fhSectionDto.getReinsureRate() / 100;
            double dangerLimitValue = prpPdangerUnitDto.getRetentionValue() / retenRate;
            limitValue = dangerLimitValue;
            double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
            String coinsFlag = prpPmainDto.getCoinsFlag();
            if (!"0".equals(coinsFlag)) {
                // Example: a coinsured limit of 500000 at a CoinsLimitRate of 60 becomes 300000.
                limitValue = limitValue * coinsLimitRate / 100;
            }
            
            // The ceded amount is capped by the limit. Example: limit 500000 at a 20 percent rate
            // cedes 100000, even when the retention is larger.
            if (m_dblRetenAmount > limitValue) {
                dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(
                        limitValue * dblQuotaShareRate / 100));
                if (Str.round(dblBaseAmount, 2) == 0.0) {
                    dblQuotaShareRate = 0.0;
                } else {
                    dblQuotaShareRate = Double.parseDouble(
                            idecimalFormatSix.format(dblQuotaReAmount /
                                                     dblBaseAmount * 100));
                }
            } else {
                dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(
                        m_dblRetenAmount * dblQuotaShareRate /
                        100));
            }
            // The accumulated treaty limit is checked and updated before any row is inserted. If
            // the new total would pass the upper limit, nothing is written.
            if(fhLimitDto!= null && !"".equals(fhLimitDto.getTreatyNo())){
                if("1".equals(fhLimitDto.getLimitControlFlag()) && (fhLimitDto.getLimitValue()+dblQuotaReAmount>fhLimitDto.getUpperLimitValue())) return;            //进行上限控制，累计分保额大于上限值则不进行分保处理
                //更新分保限制参数
                fhLimitDto.setLimitValue(fhLimitDto.getLimitValue()+dblQuotaReAmount);
                blFhLimitAction.update(dbManager,fhLimitDto);
            }
            //重新计算分保比例    
            if (Str.round(dblBaseAmount, 2) == 0.0) {
                dblQuotaShareRate = 0.0;
            } else {
                dblQuotaShareRate = Double.parseDouble(
                        idecimalFormatSix.format(dblQuotaReAmount /
                                                 dblBaseAmount * 100));
            }
            
            //加批保费
            if (isFirstEndor){
                // The lookup uses the fixed ReinsMode '231', whatever treatyType is passed in.
                strCondition = " policyNo ='" + quoteLiteral(prpPmainDto.getPolicyNo())
                + "' and dangerNo = " + prpPdangerUnitDto.getDangerNo()
                + " and ReinsMode ='231'"
                + " and treatyno='" + quoteLiteral(treatyNo) +"'"
                ;
                prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
                Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
                // With no row found, prpCreinsTrialDto stays the newly created object and its
                // premium is used as it is.
                if (prpCreinsTrialIter.hasNext()){
                    prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialIter.next();
                }
                dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();
                //加保费中的原保费保单中生效日到批改生效日这部分保费的比例分出来
                oneQuotaSharePremium = dblOriginQuotaSharePremium*interDay/(insureDay+interDay);
                //加保费中的由批改增加的保费中，按成数分保比例要乘以分保比例分出去
                secondQuotaSharePremium = (dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblQuotaShareRate/100;
             
                // Endorsement type "14" reuses the earlier ceded premium unchanged and skips the
                // day split.
                if ("14".equals(prpPheadDto.getEndorType())){
                    dblQuotaRePremium = dblOriginQuotaSharePremium;
                }else{
                    dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium + 
                        secondQuotaSharePremium));
                }
            }else{
                if (!isFirstEndor) {
                    PrpPmainDto previousPmainDto = new PrpPmainDto();
                    Collection previousEndorseNoList = new ArrayList();
                    DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
                    previousEndorseNoList = dbGetPreviousEndorseNo.
                                            getPreviousEndorseNo(endorseNo,
                            policyNo, dbManager);
                    Iterator endorseNoIter = previousEndorseNoList.
                                             iterator();
                    // Only the first previous endorsement returned is used. Without one, the query
                    // runs with an empty PrpPmainDto.
                    if (endorseNoIter.hasNext()) {
                        previousPmainDto = (PrpPmainDto) endorseNoIter.next();
                    }
                    strCondition = " endorseNo='" + quoteLiteral(previousPmainDto.getEndorseNo())
                    + "' and dangerNo =" + prpPdangerUnitDto.getDangerNo()
                    + " and ReinsMode ='231'"
                    + " and treatyno='" + quoteLiteral(treatyNo) +"'"
                    ;
                    prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
                    Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
                    if (prpPreinsTrialIter.hasNext()) {
                        prpPreinsTrialDto = (PrpPreinsTrialDto)prpPreinsTrialIter.next();
                    }
                    dblOriginQuotaSharePremium = prpPreinsTrialDto.getPremium();
                    //加保费中的原保费保单中生效日到批改生效日这部分保费的比例分出来
                    oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay /
                                           (insureDay + interDay);
                    //加保费中的由批改增加的保费中，按成数分保比例要乘以分保比例分出去    
                    secondQuotaSharePremium = (dblBasePremium -
                                               dangerUnitPrePremium * interDay /
                                                    (insureDay +
                            interDay)) * dblQuotaShareRate / 100;
                       
                    if ("14".equals(prpPheadDto.getEndorType())) {
                        dblQuotaRePremium = dblOriginQuotaSharePremium;
                    } else {
                        dblQuotaRePremium = Double.parseDouble(idecimalFormat.
                                format(oneQuotaSharePremium +
                                       secondQuotaSharePremium));
                    }
                }
            }
            // On the first call on this instance, the running retention totals are copied into the
            // Much fields and then reduced by each cession.
            if (firstEnterQuotaShare){
                m_dblMuchRetenAmount = m_dblRetenAmount;
                m_dblMuchRetenPremium = m_dblRetenPremium;
                m_dblMuchRetenShare = m_dblRetenShare;
                
                firstEnterQuotaShare = false;
            }
            m_dblMuchRetenAmount -= dblQuotaReAmount;
            m_dblMuchRetenPremium -= dblQuotaRePremium;
            m_dblMuchRetenShare -= dblQuotaShareRate;
        }else{
            if(logger.isDebugEnabled()) logger.debug("QuotaShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager)"
                    + " - " + validDate + " " + startDate + " " +endDate);
                                                                                                                                    
                                                                                                                                    if (logger.isDebugEnabled()) logger.debug(
                    "QuotaShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager)"
                    + " - step1"
                    + "============================================" +
                    interDay);
                                                                                                                                    
                                                                                                                                    if (logger.isDebugEnabled()) logger.debug(
                    "QuotaShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager)"
                    + " - step2"
                    + "============================================" +
                    insureDay);
                                                                                                                                    
             // 按超赔分摊
            if(m_dblOverRetenAmount==0.00) return;                      //超赔有积累过程
            dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(m_dblOverRetenAmount * dblQuotaShareRate / 100));
            if(Str.round(dblBaseAmount,2)==0.00){
              dblQuotaShareRate = 0.00;
            }else{
              // This rate is not rounded here. It is rounded to 6 decimals only when stored.
              dblQuotaShareRate = dblQuotaReAmount/dblBaseAmount*100;
            }
            //加批保费
            if (isFirstEndor){
                strCondition = " policyNo ='" + quoteLiteral(prpPmainDto.getPolicyNo())
                + "' and dangerNo = " + prpPdangerUnitDto.getDangerNo()
                + " and ReinsMode ='231'"
                + " and treatyno='" + quoteLiteral(treatyNo) +"'"
                ;
                prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
                Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
                if (prpCreinsTrialIter.hasNext()){
                    prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialIter.next();
                }
                dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();
                //加保费中的原保费保单中生效日到批改生效日这部分保费的比例分出来
                oneQuotaSharePremium = dblOriginQuotaSharePremium*interDay/(insureDay+interDay) / coinsRate;
                //加保费中的由批改增加的保费中，按成数分保比例要乘以分保比例分出去
                secondQuotaSharePremium = (dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblQuotaShareRate/100;
             
                if ("14".equals(prpPheadDto.getEndorType())){
                    dblQuotaRePremium = dblOriginQuotaSharePremium;
                }else{
                    dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium + 
                        secondQuotaSharePremium));
                }
            }else{
                if (!isFirstEndor) {
                    PrpPmainDto previousPmainDto = new PrpPmainDto();
                    Collection previousEndorseNoList = new ArrayList();
                    DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
                    previousEndorseNoList = dbGetPreviousEndorseNo.
                                            getPreviousEndorseNo(endorseNo,
                            policyNo, dbManager);
                    Iterator endorseNoIter = previousEndorseNoList.
                                             iterator();
                    if (endorseNoIter.hasNext()) {
                        previousPmainDto = (PrpPmainDto) endorseNoIter.next();
                    }
                    strCondition = " endorseNo='" + quoteLiteral(previousPmainDto.getEndorseNo())
                    + "' and dangerNo =" + prpPdangerUnitDto.getDangerNo()
                    + " and ReinsMode ='231'"
                    + " and treatyno='" + quoteLiteral(treatyNo) +"'"
                    ;
                    prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
                    Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
                    if (prpPreinsTrialIter.hasNext()) {
                        prpPreinsTrialDto = (PrpPreinsTrialDto)prpPreinsTrialIter.next();
                    }
                    dblOriginQuotaSharePremium = prpPreinsTrialDto.getPremium();
                    //加保费中的原保费保单中生效日到批改生效日这部分保费的比例分出来
                    oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay /
                                           (insureDay + interDay) / coinsRate;
                    //加保费中的由批改增加的保费中，按成数分保比例要乘以分保比例分出去    
                    secondQuotaSharePremium = (dblBasePremium -
                                               dangerUnitPrePremium * interDay /
                                                    (insureDay +
                            interDay)) * dblQuotaShareRate / 100;
                       
                    if ("14".equals(prpPheadDto.getEndorType())) {
                        dblQuotaRePremium = dblOriginQuotaSharePremium;
                    } else {
                        dblQuotaRePremium = Double.parseDouble(idecimalFormat.
                                format(oneQuotaSharePremium +
                                       secondQuotaSharePremium));
                    }
                }
            } 
            // The over-retention snapshot uses the same flag as the retention branch.
            if (firstEnterQuotaShare){
                m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
                m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
                m_dblMuchOverRetenShare = m_dblOverRetenShare;
                
                firstEnterQuotaShare = false;
            }
            m_dblMuchOverRetenAmount -= dblQuotaReAmount;
            m_dblMuchOverRetenPremium -= dblQuotaRePremium;
            m_dblMuchOverRetenShare -= dblQuotaShareRate;
            
            //减去自留额部分的数据
            m_dblMuchRetenAmount -= 0.0;
            // The retained premium and share are reduced only while they are non-zero, so zero
            // values stay zero.
            if (m_dblMuchRetenPremium != 0)
            m_dblMuchRetenPremium = Double.parseDouble(idecimalFormat.format(m_dblMuchRetenPremium  - dblQuotaRePremium));
            if (m_dblMuchRetenShare != 0)
                m_dblMuchRetenShare = Double.parseDouble(idecimalFormatSix.format(m_dblMuchRetenShare - dblQuotaShareRate));
            
        }
        
        //计算分保佣金
        dblQuotaCommission = Double.parseDouble(idecimalFormat.format(
                dblQuotaRePremium *
                dblQuotaCommRate / 100));
        
        // 进行小数点处理
        m_dblAppendRetentionAmount -= Str.round(dblQuotaReAmount, 2);
        m_dblAppendRetentionPremium -= Str.round(dblQuotaRePremium, 2);
        m_dblAppendRetentionShare -= Str.round(dblQuotaShareRate, 6);
        //建立再保分保的责任计算
        prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
        prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
        prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());

        prpPreinsShareDto.setSerialNo(serialNoShare++);
        // The stored reinsurance mode is "2" followed by treatyType.
        prpPreinsShareDto.setReinsMode("2" + treatyType);
        prpPreinsShareDto.setTreatyNo(treatyNo);
        prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
        prpPreinsShareDto.setSectionNo(sectionNo);

        // The share rate is stored with 6 decimals and amounts with 2.
        prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.
                 format(dblQuotaShareRate)));
        prpPreinsShareDto.setCurrency(currency);
        prpPreinsShareDto.setAmount(dblQuotaReAmount);

        prpPreinsShareDto.setPremium(dblQuotaRePremium);

        prpPreinsShareDto.setCommRate(dblQuotaCommRate);
        prpPreinsShareDto.setCommission(dblQuotaCommission);

        prpPreinsShareDto.setCurrencyFlag("0");
        prpPreinsShareDto.setRemarks("");
        prpPreinsShareDto.setFlag("00");
        // 设置分保计算的承保表信息
        prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
        prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
        prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());

        prpPreinsTrialDto.setSerialNo(serialNotrial++);
        prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
        prpPreinsTrialDto.setReinsMode("2" + treatyType);
        prpPreinsTrialDto.setTreatyNo(treatyNo);
        prpPreinsTrialDto.setSectionNo(sectionNo);

        prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.
                 format(dblQuotaShareRate)));
        prpPreinsTrialDto.setCurrency(currency);
        prpPreinsTrialDto.setAmount(dblQuotaReAmount);

        prpPreinsTrialDto.setPremium(dblQuotaRePremium);
        prpPreinsTrialDto.setCommission(dblQuotaCommission);

        prpPreinsTrialDto.setFlag("00");

        // The trial row is inserted before the share row. Both use the same danger unit keys and
        // separate serial counters.
        dbPrpPreinsTrial.insert(prpPreinsTrialDto);
        dbPrpPreinsShare.insert(prpPreinsShareDto);
    }

    /**
     * Doubles single quotes so a value can sit inside a quoted SQL literal. Null is returned as
     * null.
     */
    private static String quoteLiteral(String value) {
        if (value == null) {
            return null;
        }
        return value.replaceAll("'", "''");
    }


}
