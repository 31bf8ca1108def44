package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpCPitemKindDto;
import com.sylarix.prpall.dto.domain.PrpCPlimitDto;
import com.sylarix.prpall.dto.domain.PrpPitemKindDto;
import com.sylarix.prpall.dto.domain.PrpPlimitDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPlimit;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPlimit;
import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerUnitAction;
import com.sylarix.reins.out.dto.domain.FhPriorityDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhPriority;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class    BLReinsDutyPTrialAction {
    private static final Log logger = LogFactory.getLog(BLReinsDutyPTrialAction.class);
    private DecimalFormat idecimalFormat   = new DecimalFormat("0.00");
    private DecimalFormat idecimalFormatSix   = new DecimalFormat("0.000000");
    // 分保试算结果存放

    double m_dblRetenLimitAmount = 0.00;         // 自留赔偿限额
    double m_dblRetenAmount = 0.00;              // 自留保额
    double m_dblRetenPremium = 0.00;             // 自留保费
    double m_dblRetenShare = 100.00;             // 自留比例
    double m_dblChgRetenLimitAmount = 0.00;
    double m_dblChgRetenAmount = 0.00;
    double m_dblChgRetenPremium = 0.00;
    double dangerUnitPrePremium = 0.00;//单位保费
    double m_dblTreatyRetenLimitAmount = 0.00; //合约分出赔偿限额
    double m_dblTreatyRetenAmount = 0.00;       // 合约分出保额
    double m_dblTreatyRetenPremium = 0.00;      // 合约分出保费
    double m_dblTreatyRetenShare = 0.00;        // 分保分出比例
    double m_dblOverRetenLimitAmount = 0.00;
    double m_dblOverRetenAmount = 0.00;
    double m_dblOverRetenPremium = 0.00;
    double m_dblOverRetenShare = 0.00;
    double m_dblAppendLimitAmount = 0.00;
    double m_dblAppendAmount = 0.00;
    double m_dblAppendPremium = 0.00;
    double m_dblAppendShare = 0.00;

    int serialNoShare =0;
    int serialNotrial =0;

    boolean isOverShareFlag = true;

    double m_dblRetenValue = 0.00;	// 保监会规定留存额度
    // 批单号以-01结尾时视为首次批改
    public boolean isFirstEndor(String certiNo, String policyNo, DBManager dbManager)throws Exception{
        boolean flag = false;
        // Only the suffix of certiNo is checked; policyNo and dbManager are ignored. A null
        // certiNo throws NullPointerException.
        if (certiNo.endsWith("-01")) {
            flag = true;
        } 
        return flag;
    }

    // 重新试算分保金额、保费，存入保单风险单位表(按风险单位)
    public  void simulateRepolicyByDangerNo (String certiNo,
                                               String certiType,
                                               DBManager dbManager)
            throws Exception {

        int count = 0;  // ArrayList的笔数

        double disFee              = 0d;               // 折扣费
        double dblBaseAmount       = 0.00;             // 基础分保保额
        double dblBaseLimitAmount  = 0.00;             // 基础分保赔偿限额
        double dblBasePremium      = 0.00;             // 基础分保保费
        double dblBaseShare        = 100;              // 基础分保比例

        double dblChgBaseAmount        = 0.00;          // 保改增加保额
        double dblChgBasePremium       = 0.00;          // 保改增加保费
        double dblChgBaseLimitAmount   = 0.00;          // 保改增加赔偿限额

        double chgDisFee= 0.00;  // 折扣费即保改产生的折扣费

        double acceptanceAmount = 0.00;
        int dangerNo = 0;

        PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();	//风险标的信息表记录
        PrpPmainDto prpPmainDto = new PrpPmainDto();

        BLPrpallAction blPrpallAction = new BLPrpallAction();
        ArrayList dangerArrayList = new ArrayList();                    //风险标的信息数组
        Collection dangerList = null;                                   //风险标的结果集对象

        double dblRetValue = 0d;


        //----PrpPdangerUnit数组->ArrayList---
        dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType, dbManager);

        // 取保单主表信息
        prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);

        dangerArrayList = new ArrayList(dangerList);
        count = dangerArrayList.size();

        // 基础分保和保改后分保均按风险单位进行
        for (int index = 0; index < count; index++)	{
            // The serial counters and retention fields are instance state. They must be reset for
            // every danger unit, or one unit's amounts would carry into the next.
            serialNoShare = 0;
            serialNotrial = 0;
            prpPdangerUnitDto = (PrpPdangerUnitDto)dangerArrayList.get(index);
            m_dblRetenValue = prpPdangerUnitDto.getRetentionValue();
            dangerNo = prpPdangerUnitDto.getDangerNo();

            dblBaseShare = 100;
            // The base figures are the original value plus the endorsement change. For example, an
            // amount of 100000 with a change of 20000 gives a base of 120000.
            dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount();
            dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
            dblBasePremium = prpPdangerUnitDto.getPremium()	+ prpPdangerUnitDto.getChgPremium();
            disFee = prpPdangerUnitDto.getDisFee() + prpPdangerUnitDto.getChgDisFee();  // 折扣费

            dblChgBaseLimitAmount = prpPdangerUnitDto.getChgLimitAmount();
            dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
            dblChgBasePremium = prpPdangerUnitDto.getChgPremium();	// 保改增加保费
            chgDisFee = prpPdangerUnitDto.getChgDisFee();  // 折扣费即保改产生的折扣费
            // 单位保费
            dangerUnitPrePremium = prpPdangerUnitDto.getPremium() - prpPdangerUnitDto.getDisFee();

            // The base premium is net of both discount fees. For example, (1000 + 200) - (50 + 10)
            // = 1140.
            dblBasePremium = dblBasePremium - disFee;

            // Every trial starts with the whole base kept as retention at a 100% share. The treaty
            // handlers then move parts out of these fields.
            m_dblRetenLimitAmount = dblBaseLimitAmount;         // 自留赔偿限额
            m_dblRetenAmount = dblBaseAmount;                   // 自留保额
            m_dblRetenPremium = dblBasePremium;                 // 自留保费
            m_dblRetenShare = 100.00;
            m_dblTreatyRetenLimitAmount = 0;//清空临分分出赔偿限额
            m_dblTreatyRetenShare = 0.00;
            m_dblTreatyRetenAmount = 0.00;
            m_dblTreatyRetenPremium = 0.00;
            serialNoShare = 1;   // 基础分保
            serialNotrial = 1;   // 基础分保

            // 删除该风险单位原有的分保试算信息
            deleteReinsPrialInfo(certiNo, dangerNo, dbManager);

            double preRetentionValue = 0;
            double chgRetentionValue =0;
            // preRetentionValue is always 0, so this result is simply the negated retention value.
            chgRetentionValue = preRetentionValue - prpPdangerUnitDto.getRetentionValue(); //根据新旧保单的自留额，比较是否修改自留额

            double chgLimitFee = 0;
            double chgQuantity = 0;
            // 雇主责任险的保单，计算限额和人数的变化
            if (prpPmainDto.getRiskCode().equals("1903")) {
                // 查询限额的变化

                Collection prpCPlimitDtoList = null;
                Collection prpPlimitDtoList = null;
                DBPrpCPlimit dbPrpCPlimit = new DBPrpCPlimit(dbManager);
                DBPrpPlimit dbPrpPlimit = new DBPrpPlimit(dbManager);
                // Single quotes are doubled before the value is placed inside the quoted SQL
                // literal. String.valueOf turns a null number into the text "null".
                prpCPlimitDtoList = dbPrpCPlimit.findByConditions("PolicyNo = '" + String.valueOf(prpPmainDto.getPolicyNo()).replace("'", "''") + "' And LimitType='04'");
                prpPlimitDtoList = dbPrpPlimit.findByConditions("EndorseNo = '" + String.valueOf(prpPmainDto.getEndorseNo()).replace("'", "''") + "' And LimitType='04'");
                // Only the first row of each result is compared. When either side is missing, the
                // change stays 0.
                if (prpCPlimitDtoList != null && prpPlimitDtoList != null && prpCPlimitDtoList.size() > 0 && prpPlimitDtoList.size() > 0) {
                    PrpCPlimitDto prpCPlimitDto = (PrpCPlimitDto) prpCPlimitDtoList.iterator().next();
                    PrpPlimitDto prpPlimitDto = (PrpPlimitDto) prpPlimitDtoList.iterator().next();
                    chgLimitFee = prpCPlimitDto.getLimitFee() - prpPlimitDto.getLimitFee();
                }

                // 查询人数的变化情况
                Collection prpCPitemKindDtoList = null;
                Collection prpPitemKindDtoList = null;
                DBPrpCPitemKind dbPrpCPitemKind = new DBPrpCPitemKind(dbManager);
                DBPrpPitemKind dbPrpPitemKind = new DBPrpPitemKind(dbManager);
                prpCPitemKindDtoList = dbPrpCPitemKind.findByConditions("PolicyNo = '" + String.valueOf(prpPmainDto.getPolicyNo()).replace("'", "''") + "'");
                prpPitemKindDtoList = dbPrpPitemKind.findByConditions("EndorseNo = '" + String.valueOf(prpPmainDto.getEndorseNo()).replace("'", "''") + "'");
                if (prpCPitemKindDtoList != null && prpPitemKindDtoList != null && prpCPitemKindDtoList.size() > 0 && prpPitemKindDtoList.size() > 0) {
                    PrpCPitemKindDto prpCPitemKindDto = (PrpCPitemKindDto) prpCPitemKindDtoList.iterator().next();
                    PrpPitemKindDto prpPitemKindDto = (PrpPitemKindDto) prpPitemKindDtoList.iterator().next();
                    chgQuantity = prpCPitemKindDto.getQuantity() - prpPitemKindDto.getQuantity();
                }
            }

            getPriority(prpPmainDto, prpPdangerUnitDto, dbManager);

            appendRetention(prpPmainDto, prpPdangerUnitDto, dbManager);
        } // 风险单位 for
    }

    // 按指定风险单位重新试算分保金额、保费
    public  void simulateRepolicyByDangerNo (String certiNo,
                                               String certiType,
                                               int dangerNo,
                                               DBManager dbManager)
            throws Exception {

        double disFee              = 0d;               // 折扣费
        double dblBaseLimitAmount  = 0.00;             // 基础分保赔偿限额
        double dblBaseAmount       = 0.00;             // 基础分保保额
        double dblBasePremium      = 0.00;             // 基础分保保费
        double dblBaseShare        = 100;              // 基础分保比例

        double dblChgBaseAmount        = 0.00;          // 保改增加保额
        double dblChgBasePremium       = 0.00;          // 保改增加保费

        double chgDisFee= 0.00;  // 折扣费即保改产生的折扣费

        PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();	//风险标的信息表记录
        PrpPmainDto prpPmainDto = new PrpPmainDto();

        BLPrpallAction blPrpallAction = new BLPrpallAction();
        ArrayList dangerArrayList = new ArrayList();                    //风险标的信息数组
        Collection dangerList = null;                                   //风险标的结果集对象

        double dblRetValue = 0d;

        dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType, dbManager);

        // 取保单主表信息
        prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);

        serialNoShare = 0;
        serialNotrial = 0;
        // This looks up a single unit by primary key. The list fetched above is not used in this
        // overload. A missing unit will fail at the first getter call.
        prpPdangerUnitDto = new BLPrpPdangerUnitAction().findByPrimaryKey(dbManager, certiNo, dangerNo);
        m_dblRetenValue = prpPdangerUnitDto.getRetentionValue();

        dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount();
        dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
        dblBasePremium = prpPdangerUnitDto.getPremium()	+ prpPdangerUnitDto.getChgPremium();
        disFee = prpPdangerUnitDto.getDisFee() + prpPdangerUnitDto.getChgDisFee();  // 折扣费

        dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
        dblChgBasePremium = prpPdangerUnitDto.getChgPremium();	// 保改增加保费
        chgDisFee = prpPdangerUnitDto.getChgDisFee();  // 折扣费即保改产生的折扣费
        // 单位保费
        dangerUnitPrePremium = prpPdangerUnitDto.getPremium() - prpPdangerUnitDto.getDisFee();

        dblBasePremium = dblBasePremium - disFee;

        m_dblRetenLimitAmount = dblBaseLimitAmount;         // 自留赔偿限额
        m_dblRetenAmount = dblBaseAmount;                   // 自留保额
        m_dblRetenPremium = dblBasePremium;                 // 自留保费
        m_dblRetenShare = 100.00;
        m_dblTreatyRetenShare = 0.00;
        m_dblTreatyRetenAmount = 0.00;
        m_dblTreatyRetenLimitAmount = 0;
        m_dblTreatyRetenPremium = 0.00;
        serialNoShare = 1;   // 基础分保
        serialNotrial = 1;   // 基础分保

        // 删除该风险单位原有的分保试算信息
        deleteReinsPrialInfo(certiNo, dangerNo, dbManager);

        // The treaty handlers must run after the fields are reset and the old rows are deleted.
        // appendRetention runs last, on what remains.
        getPriority(prpPmainDto, prpPdangerUnitDto, dbManager);

        appendRetention(prpPmainDto, prpPdangerUnitDto, dbManager);
    }

    /**  获取分保优先级顺序并循环执行
     * @param prpPmainDto
     * @throws Exception
     */
    public void getPriority(PrpPmainDto prpPmainDto,
                            PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager) throws Exception{
        ArrayList result = new ArrayList();
        DBFhPriority dbFhPriority = new DBFhPriority(dbManager);
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        // The underwriting year is the first four characters of the start date's string form. For
        // example, a value rendering as "2015-03-01" gives "2015".
        String strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);

        // When no treaty is valid for the policy's start year, the current calendar year is used
        // instead, both for the lookup and in the error message.
        if(!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)){
            strUwYear = String.valueOf(DateTime.current().getYear());
        }
        String treatyNo = "";
        String treatyType = "";
        FhPriorityDto fhPriorityDto = null;
        FhTreatyDto fhTreatyDto = null;

        String riskCode = prpPdangerUnitDto.getRiskCode();
        // When ZHflag is "1", treaties are looked up under Dumriskcode instead of the unit's own
        // risk code. getZHflag() must not be null here.
        if(prpPdangerUnitDto.getZHflag().equals("1")){     //主险（去附加险合约）
            riskCode = prpPdangerUnitDto.getDumriskcode();
        }
        // 取有效合约
        result = (ArrayList)new BLReinsAction().getValidTreatyAll(prpPmainDto
                .getStartDate().toString(),strUwYear,prpPmainDto.getComCode(),riskCode,"",dbManager);
        // An empty treaty list aborts the whole trial with an exception, so getPriority must never
        // run on a unit that has no priority setup.
        if (result.size()<1){
            throw new Exception("请设置"+strUwYear+"年度的分保合约优先级顺序信息");
        }
        // 计算最大生效日期，用于判断清零合约的生效时间是否需要重新计算
        String maxDate = new BLReinsAction().getMaxValidDate(prpPmainDto.getEndorseNo(), dbManager);
        // Treaties are applied in the order getValidTreatyAll returns them. Each handler works on
        // the shared m_dbl* retention fields, so changing this order changes how the amounts are
        // split.
        for (int i = 0; i < result.size(); i++){
            fhPriorityDto = (FhPriorityDto)result.get(i);
            fhTreatyDto = dbFhTreaty.findByPrimaryKey(fhPriorityDto.getTreatyNo());
            if(fhTreatyDto == null ){
                throw new Exception("没有相应的合约信息，请先设置"+fhPriorityDto.getTreatyNo()+"相应的合约信息");
            }
            // 清零合约的判断条件：非置无合约，且清零起期早于最大生效日期
            String cleanDate;
            // A configured treaty that is not in state "4", has a non-empty clean start date, and
            // whose clean start date is numerically earlier than maxDate takes the clean-treaty
            // branch; every other treaty is dispatched by its type. Both dates are compared as
            // integers, so each must be a plain digit string or parseInt throws
            // NumberFormatException.
            if (!"4".equals(fhTreatyDto.getStateFlag())
                    && (cleanDate = fhTreatyDto.getCleanStartDate()) != null && !"".equals(cleanDate)
                    && Integer.parseInt(cleanDate) - Integer.parseInt(maxDate) < 0) {
                // treatyNo still holds the number from the previous loop pass, not this treaty's
                // number, because it is only assigned in the else branch. On the first pass it is
                // the empty string.
                copyTrialResultForCleanTreaty(
                        treatyNo, prpPmainDto, prpPdangerUnitDto, dbManager);
            } else {
                treatyNo = fhTreatyDto.getTreatyNo();
                treatyType = fhTreatyDto.getTreatyType();
                // treatyType is parsed as an integer, so a non-numeric value throws
                // NumberFormatException. Unlisted codes fall to default and are skipped with no
                // error.
                switch(Integer.parseInt(treatyType)){
                    case 21: //超赔
                        OverShare(prpPmainDto, prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                        break;
                    case 31: //成数
                        // isOverShareFlag is an instance field that this method never sets. It
                        // starts true, so the quota-share and surplus choice depends on whatever
                        // state the instance carries from earlier work.
                        if(!isOverShareFlag){
                            QuotaShareNotOverShare(prpPmainDto, prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                        }else if (isOverShareFlag){
                            QuotaShare(prpPmainDto, prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                        }
                        break;
                    case 61: //协议分保
                        AgreementShare(prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                        break;
                    case 81:  //溢额
                        if(!isOverShareFlag){
                            treatyRetentionNotOverShare(prpPmainDto, prpPdangerUnitDto, dbManager);
                        }else if(isOverShareFlag){
                            treatyRetention(prpPmainDto, prpPdangerUnitDto, dbManager);
                        }
                        break;
                    case 91: //临分
                        Facultative(prpPmainDto, prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                        break;
                    case 92: //特殊溢额
                        SpecialShare(prpPmainDto, prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                        break;
                    default:
                        break;
                }
            }
        }

    }

}
