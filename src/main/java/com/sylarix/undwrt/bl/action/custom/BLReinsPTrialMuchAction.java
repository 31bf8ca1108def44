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
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;
import java.util.Iterator;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.utility.string.Str;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.PrpPdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.FhReinsDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhReins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.bl.action.domain.BLFhLimitAction;
import com.sylarix.reins.out.dto.domain.FhLimitDto;
import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptDangerUnit;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerTotDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerTot;
import com.sylarix.reins.out.bl.action.domain.BLPrpCreinsShareAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCreinsTrialAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPreinsShareAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPreinsTrialAction;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;

/**
 * 本类实现：分保测算
 */
public class BLReinsPTrialMuchAction {

    /**
     * Commons Logging logger registered under the BLReinsPTrialAction category, because that is
     * the class handed to getLog. Only QuotaShare and OverShare write to it, always at debug
     * level, and every call is wrapped in isDebugEnabled so the concatenated message text is built
     * only when debug output is switched on.
     */
    private static final Log logger = LogFactory.getLog(BLReinsPTrialAction.class);

    /**
     * Two-decimal pattern shared by all methods; the code formats a double with it and parses the
     * text back to round amounts, premiums and commissions to cents, so 1234.5678 becomes 1234.57.
     * DecimalFormat rounds half-even by default and is not synchronized, and together with the
     * many running fields this ties one instance to one calculation at a time.
     */
    private DecimalFormat idecimalFormat = new DecimalFormat("0.00");

    /**
     * Six-decimal counterpart used the same format-and-parse way for share rates, which are
     * percentages of the unit: 300000 over 2000000 times 100 is kept as 15.000000, and a third of
     * a percent as 0.333333.
     */
    private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

    /**
     * 本单据的原自留额(报案)和此次保单保额的较小者
     */
    double m_dblRetenAmount = 0;

    /**
     * 本单据的原自留费(报案)和此次保单保费的较小者
     */
    double m_dblRetenPremium = 0;

    /**
     * 本单据的原自留费比例
     */
    double m_dblRetenShare = 100;

    /**
     * 本次变化量中的自留保额部分
     */
    double m_dblChgRetenAmount = 0;

    /**
     * 本次变化量中的自留保费
     */
    double m_dblChgRetenPremium = 0;

    /**
     * Unit premium before this endorsement's change, net of the discount fee, so premium 10000
     * with disFee 500 gives 9500. Both simulateRepolicyByDangerNo overloads set it for each unit
     * before getPriority runs, and the quota, surplus and treaty-retention methods subtract its
     * earned part from the new base premium; calling those methods directly without setting it
     * leaves the previous unit's value in the field.
     */
    double dangerUnitPrePremium = 0;

    /**
     * 成数当中，自留部分责任额
     */
    double m_dblTreatyRetenAmount = 0;

    /**
     * 成数当中，自留部分保费
     */
    double m_dblTreatyRetenPremium = 0;

    /**
     * 成数当中，自留部分自留额比例
     */
    double m_dblTreatyRetenShare = 0;

    /**
     * 溢额当中，自留部分责任额
     */
    double m_dblOverRetenAmount = 0;

    /**
     * 溢额当中，自留部分保费
     */
    double m_dblOverRetenPremium = 0;

    /**
     * 溢额当中，自留部分自留额比例
     */
    double m_dblOverRetenShare = 0;

    /**
     * 追加的自留额
     */
    double m_dblAppendAmount = 0;

    /**
     * 追加的自留费
     */
    double m_dblAppendPremium = 0;

    /**
     * 追加的自留额比例
     */
    double m_dblAppendShare = 0;

    /**
     * 序号计数器
     */
    int serialNoShare = 0;

    /**
     * Serial counter for trial rows, paired with serialNoShare for share rows. Both are set to 0
     * and then raised to 1 for each unit before any treaty runs, and every insert takes the
     * current value with a post-increment, so the first trial row of a unit gets serial 1 and
     * numbering runs on across every treaty of that unit.
     */
    int serialNotrial = 0;

    /**
     * Tells later treaties whether the surplus step ceded. initDangerReInfo sets it to true per
     * unit; OverShare sets it false when the remaining retention does not exceed the unit's
     * retention value and true otherwise, and generateOverShareChg sets it false when it finds an
     * earlier surplus row. getPriority reads it for treaty types 31 and 81 and appendRetention
     * reads it to choose how it measures the remainder, so its effect depends on a type 21 treaty
     * coming earlier in the priority order.
     */
    boolean isOverShareFlag = true;

    /**
     * Copy of the current danger unit's retention value, refreshed at the start of each unit's
     * calculation by both simulateRepolicyByDangerNo overloads.
     */
    double m_dblRetenValue = 0.0;

    /**
     * Guards the one-time snapshot in OverShare's no-surplus branch: on its first pass for a unit
     * the running retention is copied into the m_dblOverReten* figures, and later passes for other
     * surplus treaties of the same unit keep that first snapshot. initDangerReInfo re-arms it to
     * true for every unit.
     */
    boolean firstEnterOverShare = true;
    /**
     * Guards the one-time snapshot in QuotaShare and QuotaShareNotOverShare: the first quota
     * treaty of a unit copies the running balances into the Much (or MuchOver) balances before
     * subtracting its cession, and later quota treaties subtract from the already reduced values,
     * so two quota treaties reduce the same balance one after the other. initDangerReInfo re-arms
     * it per unit.
     */
    boolean firstEnterQuotaShare = true;

    /**
     * 超额余额的责任额
     */
    double m_dblMuchOverRetenAmount = 0;

    /**
     * 超额余额的保费
     */
    double m_dblMuchOverRetenPremium = 0;

    /**
     * 超额余额的超额比例
     */
    double m_dblMuchOverRetenShare = 100;

    /**
     * 实际自留和自留额的差额
     */
    double m_dblMuchRetenAmount = 0;

    /**
     * 实际自留和自留额的差额保费
     */
    double m_dblMuchRetenPremium = 0;

    /**
     * 实际自留比例和自留额的差额比例
     */
    double m_dblMuchRetenShare = 100;

    /**
     * 余额当中，自留部分责任额
     */
    double m_dblAddOverReAmount = 0;

    /**
     * 余额当中，自留部分保费
     */
    double m_dblAddOverRePremium = 0;

    /**
     * 余额当中，自留部分自留额比例
     */
    double m_dblAddOverShareRate = 0;


    /**
     * 超额余额的责任额
     */
    double m_dblMuchAllOverReAmount = 0;

    /**
     * 超额余额的保费
     */
    double m_dblMuchAllOverRePremium = 0;

    /**
     * 超额余额的超额比例
     */
    double m_dblMuchAllOverShareRate = 0;

    /**
     * 追加的自留额
     */
    double m_dblAppendRetentionAmount = 0;

    /**
     * 追加的自留费
     */
    double m_dblAppendRetentionPremium = 0;

    /**
     * 追加的自留额比例
     */
    double m_dblAppendRetentionShare = 0;

    /**
     * Returns true only when certiNo ends with "-01"; a number ending in "-01" gives true and one
     * ending in "-02" gives false. The answer depends on certiNo alone, no database read is made,
     * and a null certiNo throws NullPointerException. Callers use it to decide whether the prior
     * cession is read from the policy tables (PrpCreins*) or from the previous endorsement's rows
     * (PrpPreins*).
     */
    public boolean isFirstEndor(String certiNo, String policyNo,
			DBManager dbManager) throws Exception {
		// 是否是保单第一次批改，首次批改返回true
		boolean flag = false;
		if (certiNo.endsWith("-01")) {
			flag = true;
		}
		return flag;
	}

    /**
     * Runs the trial for every danger unit that getDangerDetailList returns for certiNo and
     * certiType. certiNo serves as the endorsement number both for loading the main record and for
     * deleting earlier rows. Units are processed one after another on the shared instance fields,
     * and an exception from any treaty stops the loop, leaving units already processed with their
     * new rows and the failing unit with its earlier rows deleted.
     */
    public void simulateRepolicyByDangerNo(String certiNo, String certiType,
            DBManager dbManager) throws Exception {

    	int count = 0;// 循环计数器
        double disFee = 0; // 保单部分人身保险保费
        double dblBaseAmount = 0;// 单位层面的责任额
        double dblBasePremium = 0; // 单位层面的保费
        double dblBaseShare = 100; // 比例
        double dblChgBaseAmount = 0;// 单位层面的批改金额
        double dblChgBasePremium = 0; // 单位层面的批改保费
        double chgDisFee=0;//改后人身险保费
        int dangerNo=0;
        PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();
        PrpPmainDto prpPmainDto = new PrpPmainDto();
        BLPrpallAction blPrpallAction = new BLPrpallAction();
        ArrayList dangerArrayList = new ArrayList();
        Collection dangerList = null;
        double dblRetValue = 0;

        // 得到一组危险单位集合
        dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType,
                dbManager);
        // Endorsement main record, loaded once for all units; every ceding method reads its start
        // and end dates, its policy and endorsement numbers, its risk code and its coinsurance,
        // shareholder and business flags.
        prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);

        // Copied into an ArrayList for index access; the ArrayList constructor throws
        // NullPointerException if the unit collection is null, and an empty collection means
        // nothing is deleted or written at all.
        dangerArrayList = new ArrayList(dangerList);
        count = dangerArrayList.size();

        // Per unit the order is fixed: reset the state, seed the balances, delete the unit's
        // earlier trial and share rows, let getPriority cede treaty by treaty, then book the
        // remainder with appendRetention. Deleting first makes a rerun replace rows instead of
        // adding to them, and appendRetention has to come last because it measures what the
        // treaties left behind.
        for (int index = 0; index < count; index++) {
            // 简单的初始化
            this.serialNoShare = 0;
            // Both serial counters restart with every unit, so serial numbers are unique only
            // within one endorsement and danger unit, which matches the scope of the delete below.
            this.serialNotrial = 0;

            // Clears the flags and the Much, over-share and append balances for the new unit. It
            // has to run before the seeding lines below, because it zeroes m_dblMuchReten* and
            // m_dblAppendRetention* and the seeding then fills them with the whole unit; in the
            // other order the balances the treaties consume would start at zero.
            this.initDangerReInfo();

            // Each element of the unit list is cast to PrpPdangerUnitDto; an element of any other
            // type throws ClassCastException here.
            prpPdangerUnitDto = (PrpPdangerUnitDto) dangerArrayList.get(index);
			// 把自留额带出到测算计算中
			this.m_dblRetenValue = prpPdangerUnitDto.getRetentionValue();

            // Danger unit number that scopes the delete of earlier rows, so other units of the
            // same endorsement keep theirs until their own turn in the loop.
            dangerNo = prpPdangerUnitDto.getDangerNo();
            // 提取本单位的保费保额
            dblBaseShare = 100;
            // 提取本单据的责任额
            dblBaseAmount = prpPdangerUnitDto.getAmount()
                    + prpPdangerUnitDto.getChgAmount();

            // Base premium is premium plus change premium, made net of the discount fee a few
            // lines below: premium 10000, change 2000, disFee 500 and change disFee 100 give 12000
            // - 600 = 11400.
            dblBasePremium = prpPdangerUnitDto.getPremium()
                    + prpPdangerUnitDto.getChgPremium();
            // Total discount fee after the change; it is taken out of the base premium so every
            // cession is computed on net premium.
            disFee = prpPdangerUnitDto.getDisFee()
            		+ prpPdangerUnitDto.getChgDisFee();

            dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
            dblChgBasePremium = prpPdangerUnitDto.getChgPremium();
            chgDisFee=prpPdangerUnitDto.getChgDisFee();
            // Must be set before getPriority, because the proration in the quota, surplus and
            // treaty-retention methods reads it; premium 10000 with disFee 500 gives 9500.
            dangerUnitPrePremium=prpPdangerUnitDto.getPremium()-prpPdangerUnitDto.getDisFee();
            // Net premium that seeds the premium balances, 11400 in the example above.
            dblBasePremium = dblBasePremium - disFee;
            // 未批改的部分视为100%的比例
            this.m_dblRetenAmount = dblBaseAmount;
            // Three running balances start at the whole unit. m_dblReten* is reduced by the legal,
            // agreement, open-cover, 1903 quota, mixed and clean-treaty steps and read by the
            // quota and surplus steps; m_dblMuchReten* is worked by the quota, surplus,
            // facultative, special and treaty-retention steps; m_dblAppendRetention* is reduced by
            // most ceding methods and read by appendRetention when surplus layers took part of the
            // unit.
            this.m_dblRetenPremium = dblBasePremium;
            // Shares are percentages of the unit, so the retained share starts at 100 and each
            // cession subtracts its own rate from it.
            this.m_dblRetenShare = 100;
            this.m_dblMuchRetenAmount = dblBaseAmount;
            this.m_dblMuchRetenPremium = dblBasePremium;
            this.m_dblMuchRetenShare = 100;
            this.m_dblAppendRetentionAmount = dblBaseAmount;
            this.m_dblAppendRetentionPremium = dblBasePremium;
            this.m_dblAppendRetentionShare = 100;
            // Treaty retention figures restart at zero for the unit; legalShare and CommixShare
            // are the steps that fill them in.
            this.m_dblTreatyRetenShare = 0;
            this.m_dblTreatyRetenAmount = 0;
            this.m_dblTreatyRetenPremium = 0;

            // 插入第一条
            this.serialNoShare = this.serialNoShare + 1;
            // 测算
            this.serialNotrial = this.serialNotrial + 1;

            // 删除该单位已有的分保测算信息
            this.deleteReinsPrialInfo(certiNo,dangerNo,dbManager);

            //算自留额上升/下降 以前的自留额
            double preRetentionValue = 0.0;
            double chgRetentionValue = 0.0;
			chgRetentionValue = preRetentionValue-prpPdangerUnitDto.getRetentionValue();

            //计算批改险别金额

            double chgLimitFee=0.0;
            double chgQuantity=0.0;
            if(prpPmainDto.getRiskCode().equals("1903"))
            {
            	Collection prpCPlimitDtoList = new DBPrpCPlimit(dbManager).findByConditions("PolicyNo = '"+prpPmainDto.getPolicyNo()
            																+"' And LimitType='04'");
            	Collection prpPlimitDtoList = new DBPrpPlimit(dbManager).findByConditions("EndorseNo = '"+prpPmainDto.getEndorseNo()
																					+"' And LimitType='04'");
            	if(prpCPlimitDtoList!=null&&prpPlimitDtoList!=null&&prpCPlimitDtoList.size()>0&&prpPlimitDtoList.size()>0){
            		PrpCPlimitDto prpCPlimitDto = (PrpCPlimitDto)prpCPlimitDtoList.iterator().next();
            		PrpPlimitDto prpPlimitDto = (PrpPlimitDto)prpPlimitDtoList.iterator().next();
            		chgLimitFee = prpCPlimitDto.getLimitFee()-prpPlimitDto.getLimitFee();
            	}
            	Collection prpCPitemKindDtoList = new DBPrpCPitemKind(dbManager).findByConditions("PolicyNo = '"+prpPmainDto.getPolicyNo()+"'");
            	Collection prpPitemKindDtoList = new DBPrpPitemKind(dbManager).findByConditions("EndorseNo = '"+prpPmainDto.getEndorseNo()+"'");
            	if(prpCPitemKindDtoList!=null && prpPitemKindDtoList!=null&&prpCPitemKindDtoList.size()>0&&prpPitemKindDtoList.size()>0){
            		PrpCPitemKindDto prpCPitemKindDto =  (PrpCPitemKindDto)prpCPitemKindDtoList.iterator().next();
            		PrpPitemKindDto prpPitemKindDto =(PrpPitemKindDto)prpPitemKindDtoList.iterator().next();
            		chgQuantity = prpCPitemKindDto.getQuantity()-prpPitemKindDto.getQuantity();
            	}
            }

            // 取出批单对应的分保条款
            // 按优先级循环进行测试
            this.getPriority(prpPmainDto, prpPdangerUnitDto, dbManager);

                // 把剩余的原保单自留额加到相应的比例合约里面
            this.appendRetention(prpPmainDto, prpPdangerUnitDto, dbManager);
        }

    }

    /**
     * Same per-unit calculation as the all-units overload, for the single unit identified by
     * certiNo and dangerNo. The unit is read by primary key instead of being taken from a list,
     * and the counters and balances are reset and seeded the same way before that unit's earlier
     * rows are deleted and getPriority and appendRetention run.
     */
    public void simulateRepolicyByDangerNo(String certiNo, String certiType,
    		int dangerNo, DBManager dbManager) throws Exception {

      double disFee = 0; // 保单部分人身保险保费
      double dblBaseAmount = 0;// 单位层面的责任额
      double dblBasePremium = 0; // 单位层面的保费
      double dblBaseShare = 100; // 比例
      double dblChgBaseAmount = 0;// 单位层面的批改金额
      double dblChgBasePremium = 0; // 单位层面的批改保费
      double chgDisFee=0;//改后人身险保费
      PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();
      PrpPmainDto prpPmainDto = new PrpPmainDto();
      BLPrpallAction blPrpallAction = new BLPrpallAction();
      BLPrpPdangerUnitAction blPrpPdangerUnitAction= new BLPrpPdangerUnitAction();
      ArrayList dangerArrayList = new ArrayList();
      Collection dangerList = null;
      double dblRetValue = 0;

      // 得到一组危险单位集合
      dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType,
              dbManager);
      // Endorsement main record; its dates, numbers and flags are read by every ceding method.
      prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);

	  // 简单的初始化
	  this.serialNoShare = 0;
	  // Counters restart for this unit, so its rows are numbered from 1.
	  this.serialNotrial = 0;

	  // Must run before the seeding lines below, which overwrite the Much and append balances it
	  // zeroes.
	  this.initDangerReInfo();

      // Unit looked up by endorsement number and danger number; its amount, premium, discount fee
      // and retention value feed the seeding below.
      prpPdangerUnitDto = blPrpPdangerUnitAction.findByPrimaryKey(dbManager, certiNo, dangerNo);
		// 把自留额带出到测算计算中
		this.m_dblRetenValue = prpPdangerUnitDto.getRetentionValue();

      // 提取本单位的保费保额
      dblBaseShare = 100;
      // 提取本单据的责任额
      dblBaseAmount = prpPdangerUnitDto.getAmount()
              + prpPdangerUnitDto.getChgAmount();

      // Base premium after the change, made net of the discount fee a few lines on, so 10000 +
      // 2000 - (500 + 100) gives 11400.
      dblBasePremium = prpPdangerUnitDto.getPremium()
              + prpPdangerUnitDto.getChgPremium();
      disFee = prpPdangerUnitDto.getDisFee()
      		+ prpPdangerUnitDto.getChgDisFee();

      dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
      dblChgBasePremium = prpPdangerUnitDto.getChgPremium();
      chgDisFee=prpPdangerUnitDto.getChgDisFee();
      // Pre-change net premium read by the proration in the quota, surplus and treaty-retention
      // methods; it must be in place before getPriority.
      dangerUnitPrePremium=prpPdangerUnitDto.getPremium()-prpPdangerUnitDto.getDisFee();
      dblBasePremium = dblBasePremium - disFee;
      // 未批改的部分视为100%的比例
      this.m_dblRetenAmount = dblBaseAmount;
      // Seeds all three balance groups with the whole unit, so each ceding method starts from 100%
      // of amount, premium and share.
      this.m_dblRetenPremium = dblBasePremium;
      this.m_dblRetenShare = 100;
      this.m_dblMuchRetenAmount = dblBaseAmount;
      this.m_dblMuchRetenPremium = dblBasePremium;
      this.m_dblMuchRetenShare = 100;
      this.m_dblAppendRetentionAmount = dblBaseAmount;
      this.m_dblAppendRetentionPremium = dblBasePremium;
      this.m_dblAppendRetentionShare = 100;
      // Treaty retention figures start at zero for the unit.
      this.m_dblTreatyRetenShare = 0;
      this.m_dblTreatyRetenAmount = 0;
      this.m_dblTreatyRetenPremium = 0;

      // 插入第一条
      this.serialNoShare = this.serialNoShare + 1;
      // 测算
      this.serialNotrial = this.serialNotrial + 1;

      // 删除该单位已有的分保测算信息
      this.deleteReinsPrialInfo(certiNo,dangerNo,dbManager);

      // 取出批单对应的分保条款
      // 按优先级循环进行测试
      this.getPriority(prpPmainDto, prpPdangerUnitDto, dbManager);

          // 把剩余的原保单自留额加到相应的比例合约里面
      this.appendRetention(prpPmainDto, prpPdangerUnitDto, dbManager);
    }

    /**
     * @param prpPdangerUnitDto
     * @throws Exception
     *             失败时抛出异常
     */

    public void getPriority(PrpPmainDto prpPmainDto,
                            PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager)
            throws Exception {
        // Walks every treaty valid for the endorsement and runs one ceding method per treaty, or
        // copies earlier rows for a treaty being cleaned up. The list is filled with FhPriorityDto
        // rows in the order getValidTreatyAll returns them, and the loop processes treaties in
        // exactly that order, which decides which ceding method sees the balances first.
        ArrayList result = new ArrayList();

        DBFhPriority dbFhPriority = new DBFhPriority(dbManager);

        // Used to load the full treaty record behind each priority row.
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);

        // 根据起保日期取出相对应的分保合约信息

        String strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);
		// The underwriting year is the first four characters of the start date's text, e.g. "2015"
		// for a date printed as 2015-03-01; when ifTreatyValid reports no valid treaty for that
		// year, the current calendar year is used instead.
		if (!new BLReinsAction().ifTreatyValid(strUwYear,dbManager)){
			strUwYear = String.valueOf(DateTime.current().getYear());
		}

        String treatyNo = "";

        String treatyType = "";

        FhPriorityDto fhPriorityDto = null;

        FhTreatyDto fhTreatyDto = null;
        // Risk code used to match treaties; for a combined policy (ZHflag "1") the inner risk code
        // from getDumriskcode replaces it.
        String riskCode = prpPdangerUnitDto.getRiskCode();
        if(prpPdangerUnitDto.getZHflag().equals("1")){
        	riskCode = prpPdangerUnitDto.getDumriskcode();
        }

        // All treaties valid for the start date, year, company, risk code and business type, as
        // priority rows.
        result = (ArrayList) new BLReinsAction().getValidTreatyAll(
				prpPmainDto.getStartDate().toString(), strUwYear,
				prpPmainDto.getComCode(), riskCode,prpPdangerUnitDto.getBusinessType(),
				dbManager);
		// Having no treaty at all is an error: the exception stops this unit and, since it
		// propagates out of simulateRepolicyByDangerNo, any units after it, after this unit's
		// earlier rows were already deleted.
		if (result.size() < 1) {
			throw new Exception("请设置" + strUwYear + "年度的分保合约优先级顺序信息");
		}

        // Latest valid date for the endorsement, compared as an integer with each treaty's clean
        // start date in the loop.
        String maxDate = new BLReinsAction().getMaxValidDate(prpPmainDto.getEndorseNo(),dbManager);
		// One pass per priority row; each pass may change the shared balances and flags that later
		// passes read.
		for (int i = 0; i < result.size(); i++) {
			fhPriorityDto = (FhPriorityDto) result.get(i);
			// Loads the treaty record named by the priority row.
			fhTreatyDto = dbFhTreaty.findByPrimaryKey(fhPriorityDto
					.getTreatyNo());
			// A priority row whose treaty record cannot be found aborts the calculation with an
			// exception naming the treaty number.
			if (fhTreatyDto == null) {
				throw new Exception("没有相应的合约信息，请先设置"
						+ fhPriorityDto.getTreatyNo() + "相应的合约信息");
			}
			// Treaty number and type come from the treaty record; the type string is parsed as an
			// integer by the switch below.
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();
			//清场时使用
			String cleanDate;
			// Clean-up test: the treaty's StateFlag is not "4", it has a non-empty clean start
			// date, and that date is earlier than maxDate when both are read as integers, e.g.
			// "20150701" against "20151231". In that case the earlier cession for this treaty is
			// copied instead of recomputed. Both strings must be plain digits or Integer.parseInt
			// throws NumberFormatException; thanks to the && order maxDate is only parsed when a
			// clean date is present.
			if( !"4".equals(fhTreatyDto.getStateFlag())&&(cleanDate=fhTreatyDto.getCleanStartDate())!=null &&!"".equals(cleanDate) && Integer.parseInt(cleanDate)-Integer.parseInt(maxDate)<0){
				// Copies this treaty's earlier rows under the current endorsement and takes their
				// totals out of m_dblReten*.
				this.copyTrialResultForCleanTreaty(treatyNo, prpPmainDto, prpPdangerUnitDto, dbManager);
			}else{
                // Dispatch on the numeric treaty type; a non-numeric type throws
                // NumberFormatException, and a type without a case here is passed over with no
                // rows written.
                switch (Integer.parseInt(treatyType)) {
                    case 11:
                    // Type 11 goes to legalShare, which writes rows with ReinsMode "0" followed by
                    // the type.
                    this.legalShare(prpPdangerUnitDto,treatyNo, treatyType, dbManager);
                    break;
                    case 21:// 溢额
                    // Type 21 sets isOverShareFlag, and that value reaches type 31 and 81 treaties
                    // only if they come later in the priority order.
                    this.OverShare(prpPmainDto,prpPdangerUnitDto, treatyNo,
                            treatyType, dbManager);
                    break;
                    case 31:// 成数
                    	// Risk code "1903" on the endorsement main record sends every quota treaty
                    	// to QuotaShareFor1903, whatever isOverShareFlag holds.
                    	if(prpPmainDto.getRiskCode().equals("1903")){
                    		 this.QuotaShareFor1903(prpPmainDto,prpPdangerUnitDto, treatyNo,
                                     treatyType, dbManager);
                    	}else{
                        	// When OverShare found no surplus (flag false) the quota treaty goes
                        	// to QuotaShareNotOverShare, otherwise to QuotaShare; as the flag is a
                        	// boolean, one of the two always runs.
                        	if(this.isOverShareFlag==false){
                        		this.QuotaShareNotOverShare(prpPmainDto,prpPdangerUnitDto, treatyNo,
                                        treatyType, dbManager);
                        	}else if(this.isOverShareFlag == true){
                        		this.QuotaShare(prpPmainDto,prpPdangerUnitDto, treatyNo,
                                        treatyType, dbManager);
                        	}
                    	}
                    break;
                    case 41:
                    // Type 41 goes to openCover.
                    this.openCover(prpPmainDto,prpPdangerUnitDto, treatyNo, treatyType,
                            dbManager);
                    break;
                    case 51:// 合成混合
                    // Type 51 goes to CommixShare, which cedes a surplus layer and a quota part of
                    // the retention in a single row.
                    this.CommixShare(prpPmainDto,prpPdangerUnitDto, treatyNo,
                            treatyType, dbManager);
                    break;
                    case 61:// 协定
                    // Type 61 goes to AgreementShare.
                    this.AgreementShare(prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                    break;
                    case 81:// 自留成数合约
                    	if(this.isOverShareFlag==false){
                    		// Type 81 picks its variant by the same flag as the quota case:
                    		// treatyRetentionNotOverShare after a no-surplus OverShare,
                    		// treatyRetention otherwise.
                    		this.treatyRetentionNotOverShare(prpPmainDto,prpPdangerUnitDto,dbManager);
                    	}else if(this.isOverShareFlag == true){
    						this.treatyRetention(prpPmainDto,prpPdangerUnitDto,dbManager);
                    	}
                    break;
                    case 91:// 临时分保
                    // Type 91 goes to Facultative, which writes only when the unit's enquiry
                    // carries FacFlag "1".
                    this.Facultative(prpPmainDto,prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                    break;
                    case 92:
                	// Type 92 goes to SpecialShare, which writes only when the unit's enquiry
                	// carries SpecialFacFlag "1".
                	this.SpecialShare(prpPmainDto,prpPdangerUnitDto,treatyNo,treatyType,dbManager);
                    break;
                } // end switch (Integer.parseInt(treatyType)) {
			}

            }
    }

  /**
   * 把已有资料结果复制到传入的相对应的格式中
   * 第一次批改时从保单的分保试算/份额表复制，否则从上一次批单复制
   */
  private void copyTrialResultForCleanTreaty(String treatyNo, PrpPmainDto prpPmainDto,
                                               PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager) throws Exception {
    // Used by getPriority for a treaty under clean-up: rather than computing a new cession, it
    // copies this unit's existing rows for the treaty under the current endorsement, with fresh
    // serial numbers, zero change fields and share rates recomputed against the unit's new amount,
    // and then takes the copied totals out of m_dblReten*.
    int dangerNo = 0;
    // 处理条件
    String strCondition2 = "";
    // 是否第一次批改
    boolean isFirstEndor = false;
    // Target tables; every copied row is inserted here under the current endorsement number.
    DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
    DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
    ArrayList originTrialList = null;
    ArrayList originShareList = null;
    // 原来即临分分保合同的保额之和（所有的险别）
    double dblReAmount = 0;
    // 原来即临分分保合同的保费之和（所有的险别）
    double dblRePremium = 0;
    // 原来即临分分保合同的保账份额（所有的险别）
    double dblShareRate = 0;
    // Denominator of the recomputed share rates: the unit's amount after the change. When it is 0
    // each copied rate is set to 0 instead of dividing.
    double totalAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
    // Current endorsement number, which every copied row is re-keyed to.
    String endorseNo = prpPmainDto.getEndorseNo();
    // 查询该保单号，是不是第一次批单
    isFirstEndor = isFirstEndor(endorseNo, prpPmainDto.getPolicyNo(), dbManager);
    // 是第一次批单
    if (isFirstEndor) {
      // First endorsement: the earlier cession lives in the policy tables, found by policy number,
      // danger number and treaty and ordered by SerialNo, so the copies keep their relative order.
      dangerNo = prpPdangerUnitDto.getDangerNo();
      strCondition2 =
          " policyNo ='" + quoteLiteral(prpPdangerUnitDto.getPolicyNo()) + "' and dangerNo ="
              + dangerNo + " and treatyno = '" + quoteLiteral(treatyNo) + "' order by SerialNo";
      // 根据条件，从PrpCreinsTrial取得数据
      DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
      // Policy trial rows of this unit and treaty; the cast relies on findByConditions returning
      // an ArrayList.
      originTrialList = (ArrayList) dbPrpCreinsTrial.findByConditions(strCondition2);
      // 根据条件，从PrpCreinsShare取得数据
      DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
      // Policy share rows, read with the same condition.
      originShareList = (ArrayList) dbPrpCreinsShare.findByConditions(strCondition2);
      Collection shareList = new ArrayList();
      Collection trialList = new ArrayList();
      PrpPreinsShareDto newPrpPreinsShareDto = null;
      PrpCreinsShareDto originPrpCreinsShareDto = null;
      PrpPreinsTrialDto newPrpPreinsTrialDto = new PrpPreinsTrialDto();
      PrpCreinsTrialDto originPrpCreinsTrialDto = new PrpCreinsTrialDto();
      // 分保份额表
      for (int i = 0; i < originShareList.size(); i++) {
        originPrpCreinsShareDto = (PrpCreinsShareDto) originShareList.get(i);
        // A new endorsement DTO is built for each policy row, field by field, so the policy rows
        // themselves are only read.
        newPrpPreinsShareDto = new PrpPreinsShareDto();
        newPrpPreinsShareDto.setEndorseNo(endorseNo);
        newPrpPreinsShareDto.setPolicyNo(originPrpCreinsShareDto.getPolicyNo());
        newPrpPreinsShareDto.setDangerNo(originPrpCreinsShareDto.getDangerNo());
        // Copies take fresh serials from this unit's share counter, continuing after rows already
        // written, instead of the policy row's serial.
        newPrpPreinsShareDto.setSerialNo(serialNoShare++);
        newPrpPreinsShareDto.setReinsMode(originPrpCreinsShareDto.getReinsMode());
        newPrpPreinsShareDto.setTreatyNo(originPrpCreinsShareDto.getTreatyNo());
        newPrpPreinsShareDto.setRefNo(originPrpCreinsShareDto.getRefNo());
        newPrpPreinsShareDto.setSectionNo(originPrpCreinsShareDto.getSectionNo());
        newPrpPreinsShareDto.setReinsType(originPrpCreinsShareDto.getReinsType());
        newPrpPreinsShareDto.setReinsNo(originPrpCreinsShareDto.getReinsNo());
        newPrpPreinsShareDto.setReinsCode(originPrpCreinsShareDto.getReinsCode());
        newPrpPreinsShareDto.setReinsName(originPrpCreinsShareDto.getReinsName());
        newPrpPreinsShareDto.setFReinsCode(originPrpCreinsShareDto.getFReinsCode());
        newPrpPreinsShareDto.setFReinsName(originPrpCreinsShareDto.getFReinsName());
        newPrpPreinsShareDto.setPayCode(originPrpCreinsShareDto.getPayCode());
        newPrpPreinsShareDto.setPayName(originPrpCreinsShareDto.getPayName());
        // Change figures are zero because the copy restates the earlier position without any
        // change for this endorsement.
        newPrpPreinsShareDto.setChgAmount(0);
        newPrpPreinsShareDto.setChgPremium(0);
        newPrpPreinsShareDto.setAcceptanceChgAmount(0);
        if (totalAmount==0){
          newPrpPreinsShareDto.setShareRate(0);
        }else{
          // Rate is the copied amount over the new total, so 300000 over 2000000 gives 15.000000.
          newPrpPreinsShareDto.setShareRate(
              Double.parseDouble(idecimalFormatSix.format(originPrpCreinsShareDto.getAmount() /
              totalAmount*100)));
        }
        newPrpPreinsShareDto.setCurrency(originPrpCreinsShareDto.getCurrency());
        // 保额为分保份额表原保项下的数据
        newPrpPreinsShareDto.setAmount(originPrpCreinsShareDto.getAmount());
        newPrpPreinsShareDto.setPremium(originPrpCreinsShareDto.getPremium());
        //承保保额
        newPrpPreinsShareDto.setAcceptanceAmount(originPrpCreinsShareDto.getAcceptanceAmount());
        newPrpPreinsShareDto.setCommRate(originPrpCreinsShareDto.getCommRate());
        // Commission on the share copy is set to 0, while the trial copy below keeps the policy
        // row's commission.
        newPrpPreinsShareDto.setCommission(0);//手续费
        newPrpPreinsShareDto.setTaxRate(originPrpCreinsShareDto.getTaxRate());
        newPrpPreinsShareDto.setOthRate(originPrpCreinsShareDto.getOthRate());
        newPrpPreinsShareDto.setCurrencyFlag(originPrpCreinsShareDto.getCurrencyFlag());
        newPrpPreinsShareDto.setFacFlag(originPrpCreinsShareDto.getFacFlag());
        newPrpPreinsShareDto.setRemarks(originPrpCreinsShareDto.getRemarks());
        newPrpPreinsShareDto.setFlag(originPrpCreinsShareDto.getFlag());

        // In this branch the totals that later reduce the running retention are summed from the
        // share rows.
        dblReAmount += newPrpPreinsShareDto.getAmount();
        dblRePremium += newPrpPreinsShareDto.getPremium();
        dblShareRate += newPrpPreinsShareDto.getShareRate();

        shareList.add(newPrpPreinsShareDto);
      }

      // 分保分入试算表
      for (int i = 0; i < originTrialList.size(); i++) {
        originPrpCreinsTrialDto = (PrpCreinsTrialDto) originTrialList.get(i);
        newPrpPreinsTrialDto = new PrpPreinsTrialDto();
        newPrpPreinsTrialDto.setEndorseNo(endorseNo);
        newPrpPreinsTrialDto.setPolicyNo(originPrpCreinsTrialDto.getPolicyNo());
        newPrpPreinsTrialDto.setDangerNo(originPrpCreinsTrialDto.getDangerNo());
        // Trial copies take fresh serials from the trial counter.
        newPrpPreinsTrialDto.setSerialNo(serialNotrial++);
        newPrpPreinsTrialDto.setDangerDesc(originPrpCreinsTrialDto.getDangerDesc());
        newPrpPreinsTrialDto.setReinsMode(originPrpCreinsTrialDto.getReinsMode());
        newPrpPreinsTrialDto.setTreatyNo(originPrpCreinsTrialDto.getTreatyNo());
        newPrpPreinsTrialDto.setSectionNo(originPrpCreinsTrialDto.getSectionNo());
        newPrpPreinsTrialDto.setCurrency(originPrpCreinsTrialDto.getCurrency());
        newPrpPreinsTrialDto.setChgAmount(0);
        newPrpPreinsTrialDto.setChgPremium(0);
        newPrpPreinsTrialDto.setChgCommission(0);
        newPrpPreinsTrialDto.setAcceptanceChgAmount(0);
        newPrpPreinsTrialDto.setAcceptanceAmount(originPrpCreinsTrialDto.getAcceptanceAmount());
        newPrpPreinsTrialDto.setAmount(originPrpCreinsTrialDto.getAmount());
        newPrpPreinsTrialDto.setPremium(originPrpCreinsTrialDto.getPremium());
        // 手续费
        newPrpPreinsTrialDto.setCommission(originPrpCreinsTrialDto.getCommission());
        if (totalAmount==0){
          newPrpPreinsTrialDto.setShareRate(0);
        }else{
          // Same rate rule as for the share rows, applied to the trial amount.
          newPrpPreinsTrialDto.setShareRate(
              Double.parseDouble(idecimalFormatSix.format(originPrpCreinsTrialDto.getAmount() /
              totalAmount*100)));
        }
        newPrpPreinsTrialDto.setFlag(originPrpCreinsTrialDto.getFlag());

        trialList.add(newPrpPreinsTrialDto);
      }
      // Trial rows go in before share rows, one batch each.
      dbPrpPreinsTrial.insertAll(trialList);
      dbPrpPreinsShare.insertAll(shareList);
    }
    // 非第一次批改
    else {
      PrpPmainDto previousPmainDto = new PrpPmainDto();
      Collection previousEndorseNoList = new ArrayList();
      Collection shareList = new ArrayList();
      Collection trialList = new ArrayList();
      DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
      // Later endorsement: the first element returned is taken as the previous endorsement; with
      // an empty list previousPmainDto stays the freshly built DTO.
      previousEndorseNoList = dbGetPreviousEndorseNo
          .getPreviousEndorseNo(endorseNo, prpPmainDto.getPolicyNo(), dbManager);
      Iterator endorseNoIter = previousEndorseNoList.iterator();
      if (endorseNoIter.hasNext()) {
        previousPmainDto = (PrpPmainDto) endorseNoIter.next();
      }
      dangerNo = prpPdangerUnitDto.getDangerNo();
      // Condition for the previous endorsement's rows of this unit and treaty, ordered by
      // SerialNo.
      strCondition2 =
          " endorseNo ='" + quoteLiteral(previousPmainDto.getEndorseNo()) + "' and dangerNo ="
              + dangerNo + " and treatyno = '" + quoteLiteral(treatyNo) + "' order by SerialNo";
      // In this branch the fetched DTOs themselves are changed and reinserted under the current
      // endorsement number.
      originTrialList = (ArrayList) dbPrpPreinsTrial.findByConditions(strCondition2);
      originShareList = (ArrayList) dbPrpPreinsShare.findByConditions(strCondition2);
      shareList = new ArrayList();
      trialList = new ArrayList();
      PrpPreinsShareDto originPrpPreinsShareDto = new PrpPreinsShareDto();
      PrpPreinsTrialDto originPrpPreinsTrialDto = new PrpPreinsTrialDto();
      // 分保份额表
      for (int i = 0; i < originShareList.size(); i++) {
        originPrpPreinsShareDto = (PrpPreinsShareDto) originShareList.get(i);
        // Re-keyed in place: the endorsement number and serial are replaced, so the previous
        // endorsement's DTO objects become the new rows.
        originPrpPreinsShareDto.setEndorseNo(endorseNo);
        // Fresh serial from this unit's share counter.
        originPrpPreinsShareDto.setSerialNo(serialNoShare++);
        originPrpPreinsShareDto.setChgAmount(0);
        originPrpPreinsShareDto.setChgPremium(0);
        //承保保额批改加减保额
        originPrpPreinsShareDto.setAcceptanceChgAmount(0);
        if (totalAmount==0){
          originPrpPreinsShareDto.setShareRate(0);
        }else{
          originPrpPreinsShareDto.setShareRate(
              Double.parseDouble
              (idecimalFormatSix.format(
              (originPrpPreinsShareDto.getAmount() + originPrpPreinsShareDto.getChgAmount())
              / totalAmount*100)));
        }
        originPrpPreinsShareDto.setAmount(originPrpPreinsShareDto.getAmount() +
                                          originPrpPreinsShareDto.getChgAmount());
        originPrpPreinsShareDto.setPremium(originPrpPreinsShareDto.getPremium() +
                                           originPrpPreinsShareDto.getChgPremium());
        //承保保额
        originPrpPreinsShareDto.setAcceptanceAmount(originPrpPreinsShareDto.
            getAcceptanceAmount() +
            originPrpPreinsShareDto.getAcceptanceChgAmount());
        originPrpPreinsShareDto.setCommission(originPrpPreinsShareDto.
                                              getCommission()

            );
        shareList.add(originPrpPreinsShareDto);
      }

      // 分保分入试算表
      for (int i = 0; i < originTrialList.size(); i++) {
        originPrpPreinsTrialDto = (PrpPreinsTrialDto) originTrialList.get(i);
        originPrpPreinsTrialDto.setEndorseNo(endorseNo);
        // Fresh serial from this unit's trial counter.
        originPrpPreinsTrialDto.setSerialNo(serialNotrial++);
        originPrpPreinsTrialDto.setChgAmount(0);
        originPrpPreinsTrialDto.setChgPremium(0);
        originPrpPreinsTrialDto.setChgCommission(0);
        originPrpPreinsTrialDto.setAcceptanceChgAmount(0);

        if (totalAmount==0){
          originPrpPreinsTrialDto.setShareRate(0);
        }else{
          originPrpPreinsTrialDto.setShareRate(
              Double.parseDouble(idecimalFormatSix.format(
              (originPrpPreinsTrialDto.getAmount() + originPrpPreinsTrialDto.getChgAmount())
              / totalAmount*100)));
        }
        originPrpPreinsTrialDto.setAmount(originPrpPreinsTrialDto.getAmount() +
                                          originPrpPreinsTrialDto.getChgAmount());
        originPrpPreinsTrialDto.setPremium(originPrpPreinsTrialDto.getPremium() +
                                           originPrpPreinsTrialDto.getChgPremium());
        //承保保额
        originPrpPreinsTrialDto.setAcceptanceAmount(originPrpPreinsTrialDto.
            getAcceptanceAmount() +
            originPrpPreinsTrialDto.getAcceptanceChgAmount());
        originPrpPreinsTrialDto.setCommission(originPrpPreinsTrialDto.
                                              getCommission()
                                             );

        trialList.add(originPrpPreinsTrialDto);

        // In this branch the totals come from the trial rows, summed after their amount and
        // premium are set.
        dblReAmount += originPrpPreinsTrialDto.getAmount();
        dblRePremium += originPrpPreinsTrialDto.getPremium();
        dblShareRate += originPrpPreinsTrialDto.getShareRate();
      }
      // Trial batch inserted before the share batch, as in the first-endorsement branch.
      dbPrpPreinsTrial.insertAll(trialList);
      dbPrpPreinsShare.insertAll(shareList);
    }

    // Whatever the copied rows hold is taken out of the running retention, so treaties later in
    // the priority order see only the rest: a balance of 1000000 less 300000 copied leaves 700000,
    // and a share of 100 less 30 leaves 70.
    m_dblRetenAmount -= dblReAmount;
    m_dblRetenPremium -= dblRePremium;
    m_dblRetenShare -= dblShareRate;
  }

  /**
   * Doubles each single quote so a value can sit inside a quoted SQL literal, so a'b becomes a''b;
   * a null value is returned as null, and concatenating it into a condition yields the text null.
   */
  private static String quoteLiteral(String value) {
    if (value == null) {
      return null;
    }
    return value.replace("'", "''");
  }
    
 
    
	/**
	 * Books what is left in the MuchOver balances to the first active type 81 treaty whose period
	 * covers the start date; getPriority calls it for type 81 while isOverShareFlag is true. The
	 * treaty is chosen by its own query rather than taken from getPriority's row. The premium is
	 * prorated from the prior type 81 cession, the Much and append balances are reduced, and one
	 * trial and one share row are written with ReinsMode "1" plus the treaty type.
	 */
	public void treatyRetention(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager) throws Exception {
        
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();       
        PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
        PrpPheadDto prpPheadDto = new PrpPheadDto();
        FhTreatyDto fhTreatyDto = null;
        Collection prpCreinsTrialList = new ArrayList();
        Collection prpPreinsTrialList = new ArrayList();
        String strCondition = "";  
        String strUwYear     = ""; 
        String treatyNo      = "";
        String treatyType    = "";
        String currency      = ""; 
        String endorseNo     = "";
        String policyNo      = "";
        ArrayList result     = new ArrayList();    
        double dblOriginRetenPremium = 0.00D;
        double dblTreatyRetenAmount  = 0.00D;
        double dblTreatyRetenPremium = 0.00D;
        double dblTreatyRetenShare   = 0.00D;
        double oneRetenPremium   = 0.00D;   
        double secondRetenPremium   = 0.00D;   
        double dblBaseAmount = 0.00D;
        double dblBasePremium = 0.00D;
        boolean isFirstEndorse =false;
        DateTime startDate = new DateTime();
        DateTime  validDate = new  DateTime();
        DateTime endDate = new DateTime();
        endorseNo = prpPmainDto.getEndorseNo(); 
        // Endorsement header, read for its valid date and endorsement type.
        prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
        startDate = prpPmainDto.getStartDate();
        endDate = prpPmainDto.getEndDate();
        validDate = prpPheadDto.getValidDate();
        // Days from the start date to the valid date as DateTime.intervalDay counts them; together
        // with insureDay it splits premium into the earned fraction interDay / (interDay +
        // insureDay) and the rest.
        int interDay = DateTime.intervalDay(startDate, 0, validDate,  0);
        // Days from the valid date to the end date, plus one so the end day itself counts.
        int insureDay = DateTime.intervalDay(validDate, 0, endDate,  0) + 1;
        strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);
        currency = prpPdangerUnitDto.getCurrency();
        // Amount after the change, the denominator of the treaty share.
        dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();              
        // Net premium after the change: premium plus change premium less both discount fees.
        dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium() -prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
        // The amount to book is whatever OverShare and the quota steps left in the MuchOver
        // balance for this unit.
        dblTreatyRetenAmount =  m_dblMuchOverRetenAmount;
        dblTreatyRetenPremium = m_dblMuchOverRetenPremium;
        
       // Share is amount over base times 100, so 200000 over 2000000 gives 10; a base that rounds
       // to 0 gives share 0 instead of a division.
       if(Str.round(dblBaseAmount, 2)==0) dblTreatyRetenShare = 0;
       else dblTreatyRetenShare = dblTreatyRetenAmount / dblBaseAmount * 100;
        // Nothing is left in the layer, so no row is written and no balance changes.
        if( dblTreatyRetenAmount == 0.00 ) return; 
        prpPreinsTrialDto = new PrpPreinsTrialDto();
        prpPreinsShareDto = new PrpPreinsShareDto();  
        strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);        
        currency = prpPdangerUnitDto.getCurrency();
        endorseNo = prpPmainDto.getEndorseNo();
        policyNo = prpPmainDto.getPolicyNo();
        if (!new BLReinsAction().ifTreatyValid(strUwYear,dbManager))
        	strUwYear = String.valueOf(DateTime.current().getYear());
        // First type 81 treaty with StateFlag "4" whose start and end dates enclose the policy
        // start date; the condition converts the start date text with a database date function in
        // yyyy-mm-dd form.
        strCondition = " TreatyType = '81' AND stateFlag = '4'  and "
			+ " SYLARIX_to_date('"+startDate+"','yyyy-mm-dd') >=startdate "
			+ "and SYLARIX_to_date('"+startDate+"','yyyy-mm-dd')<= enddate ";
        // Only the first returned treaty is used; with none the method ends without rows.
        result = (ArrayList)dbFhTreaty.findByConditions(strCondition);
        if ( result.size() > 0 ) {
            fhTreatyDto = (FhTreatyDto)result.get(0);
            treatyNo = fhTreatyDto.getTreatyNo();
            treatyType = fhTreatyDto.getTreatyType();
            // Chooses where the prior type 81 cession is read from.
            isFirstEndorse = isFirstEndor(endorseNo,policyNo,dbManager);
            if(isFirstEndorse){
            	// Policy trial row of this unit with ReinsMode "181", which is what this method
            	// writes for a type "81" treaty ("1" + "81").
            	strCondition = " policyNo ='"+quoteLiteral(prpPmainDto.getPolicyNo())+"' and dangerNo = "+prpPdangerUnitDto.getDangerNo()+ " and ReinsMode ='181'"; 
        		prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
        		Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
        		if(prpCreinsTrialIter.hasNext()){
        			prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialIter.next();
        		}
            	 // Prior premium of the type 81 cession, from the first matching row.
            	 dblOriginRetenPremium = prpCreinsTrialDto.getPremium(); 
            	 // Earned part of the prior premium: with interDay 100 and insureDay 265, 3650 *
            	 // 100 / 365 = 1000.
            	 oneRetenPremium = dblOriginRetenPremium * interDay / (insureDay + interDay);
            	 // Unearned part: the new net premium less the earned share of the pre-change
            	 // premium, at the treaty share. Base 20000 and pre-change 18250 give 20000 - 5000
            	 // = 15000, which at share 10 is 1500, so the booked premium is 2500.
            	 secondRetenPremium =(dblBasePremium -  dangerUnitPrePremium * interDay / (insureDay + interDay)) * dblTreatyRetenShare/100;
                 // Endorsement type "14" keeps the prior premium as it stands instead of the
                 // prorated sum.
                 if  ("14".equals(prpPheadDto.getEndorType())){
                    dblTreatyRetenPremium =dblOriginRetenPremium;  

                 }else{
                    // Sum of both parts rounded to cents.
                    dblTreatyRetenPremium = Double.parseDouble(idecimalFormat.format(oneRetenPremium + secondRetenPremium));
                 }
            }
            else if (!isFirstEndorse){
                PrpPmainDto previousPmainDto = new PrpPmainDto();
                Collection previousEndorseNoList = new ArrayList();
                DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
                // Later endorsement: the prior premium comes from the previous endorsement's "181"
                // trial row, taking the first element of the previous-endorsement list.
                previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
                Iterator endorseNoIter = previousEndorseNoList.iterator();
                if(endorseNoIter.hasNext()){
                	previousPmainDto =  (PrpPmainDto)endorseNoIter.next();
                }
                strCondition = " endorseNo='"+quoteLiteral(previousPmainDto.getEndorseNo())+"' and dangerNo ="+prpPdangerUnitDto.getDangerNo()+" and ReinsMode ='181'" ; 
                
                prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
                Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
                if(prpPreinsTrialIter.hasNext()){
                	prpPreinsTrialDto = (PrpPreinsTrialDto)prpPreinsTrialIter.next();
                }
            	 // Same proration as in the first-endorsement branch, on the previous
            	 // endorsement's premium.
            	 dblOriginRetenPremium = prpPreinsTrialDto.getPremium(); 
            	 oneRetenPremium = dblOriginRetenPremium * interDay / (insureDay + interDay);
            	 secondRetenPremium =(dblBasePremium -  dangerUnitPrePremium * interDay / (insureDay + interDay)) * dblTreatyRetenShare/100;
                 if  ("14".equals(prpPheadDto.getEndorType())){
                    dblTreatyRetenPremium =dblOriginRetenPremium;  
                 }else{
                    // Rounded sum of the earned and unearned parts.
                    dblTreatyRetenPremium = Double.parseDouble(idecimalFormat.format(oneRetenPremium + secondRetenPremium));
                 }
            }   
            // The Much premium and share drop by the booking only while non-zero, so after
            // OverShare's no-surplus branch zeroed them they stay at zero.
            if (m_dblMuchRetenPremium != 0)
                m_dblMuchRetenPremium  =Double.parseDouble(idecimalFormat.format(m_dblMuchRetenPremium - dblTreatyRetenPremium ));           
            if (m_dblMuchRetenShare != 0)
            	m_dblMuchRetenShare  =Double.parseDouble(idecimalFormat.format(m_dblMuchRetenShare - dblTreatyRetenShare ));
            
            // Append balances drop by the booked amount, premium and share, rounded by Str.round
            // to 2, 2 and 6 places.
            m_dblAppendRetentionAmount -= Str.round(dblTreatyRetenAmount, 2);
            m_dblAppendRetentionPremium -= Str.round(dblTreatyRetenPremium, 2);
            m_dblAppendRetentionShare -= Str.round(dblTreatyRetenShare, 6);
            prpPreinsTrialDto.setEndorseNo(endorseNo);
            prpPreinsTrialDto.setPolicyNo(policyNo);
            prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());          
            // Post-increment: the row takes the current serial and the counter moves on for the
            // next row.
            prpPreinsTrialDto.setSerialNo(serialNotrial ++);
            prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
            // ReinsMode is "1" followed by the treaty type, e.g. "181".
            prpPreinsTrialDto.setReinsMode("1"+treatyType);
            prpPreinsTrialDto.setTreatyNo(treatyNo);
            prpPreinsTrialDto.setSectionNo("");
            // Share stored rounded to six decimals; amount and premium go in as computed above.
            prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblTreatyRetenShare)));
            prpPreinsTrialDto.setCurrency(currency);
            prpPreinsTrialDto.setAmount(dblTreatyRetenAmount);
            prpPreinsTrialDto.setPremium(dblTreatyRetenPremium);
            prpPreinsTrialDto.setCommission(0);
            prpPreinsTrialDto.setFlag("00");
        
            prpPreinsShareDto.setEndorseNo(endorseNo);
            prpPreinsShareDto.setPolicyNo(policyNo);
            prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());          
            prpPreinsShareDto.setSerialNo(serialNoShare ++);
            prpPreinsShareDto.setReinsMode("1"+treatyType);
            prpPreinsShareDto.setTreatyNo(treatyNo);
            prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpPreinsShareDto.setSectionNo("");
            prpPreinsShareDto.setReinsType("");
            prpPreinsShareDto.setReinsCode("");
            prpPreinsShareDto.setReinsName("");
            prpPreinsShareDto.setFReinsCode("");
            prpPreinsShareDto.setFReinsName("");
            prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblTreatyRetenShare)));
            prpPreinsShareDto.setCurrency(currency);
            prpPreinsShareDto.setAmount(dblTreatyRetenAmount);
            prpPreinsShareDto.setPremium(dblTreatyRetenPremium);
            prpPreinsShareDto.setCommRate(0);
            prpPreinsShareDto.setCommission(0);
            prpPreinsShareDto.setCurrencyFlag("0");
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFlag("00");
            // Trial row inserted before the share row.
            dbPrpPreinsTrial.insert(prpPreinsTrialDto);
            dbPrpPreinsShare.insert(prpPreinsShareDto);      
           
        }
    }

    /**
     * 根据危险对象对自负额进行再保操作
     */
    public void appendRetention(PrpPmainDto prpPmain,
            PrpPdangerUnitDto prpPdangerUnit, DBManager dbManager)
            throws Exception {
        // Runs last for each unit. It measures what the treaties left, converts the unit's
        // retention into the unit currency, and books the remainder to the first active type 81
        // treaty covering the start date, or to type 82 while MuchOver still holds an amount. When
        // the remainder exceeds the retention and a type 82 treaty exists, the excess is split off
        // to it. A remainder of zero amount, premium and share writes nothing.
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
        FhTreatyDto fhTreatyDto = null;

        String strCondition = "";
        String strUwYear = "";
        String treatyNo = "";
        String treatyType = "";
        String currency = "";
        String endorseNo = "";
        String policyNo = "";

        ArrayList result = new ArrayList();
        double dblAppendAmount = 0;
        double dblAppendPremium = 0;
        double dblAppendShare = 0;

        Collection prpPdangerCoinsCollection = null;
        Iterator prpPdangerCoinsIt = null;
        PrpPdangerCoinsDto prpPdangerCoins = null;
        BLPrpPdangerCoinsAction blPrpPdangerCoinsAction = new BLPrpPdangerCoinsAction();

        double dblRetentionValue = 0;
        String retCurrency = "";
        double exchRate = 0;

        double dblAppendAmount2 = 0;
        double dblAppendPremium2 = 0;
        double dblAppendShare2 = 0;

        double dblBaseAmount = 0;
        double dblBasePremium = 0;

        // Unit retention value and its currency; converted into the unit currency further down
        // before it is compared with the remainder.
        dblRetentionValue = prpPdangerUnit.getRetentionValue();
        retCurrency = prpPdangerUnit.getRetCurrency();

        // Without a surplus cession the remainder is measured from the database: the unit's
        // amount, premium and share less the sums of every trial row already written for this
        // endorsement and unit, so it reflects all treaties run so far.
        if (!isOverShareFlag) {
            String unitEndorseNo = prpPdangerUnit.getEndorseNo();
            // Trial rows of this endorsement and unit, with single quotes in the endorsement
            // number doubled.
            String strCondition1 = " endorseNo = '"
                    + (unitEndorseNo == null ? null : unitEndorseNo.replace("'", "''"))
                    + "' and dangerNo =" + prpPdangerUnit.getDangerNo();
            Collection dangerReinsTrialInfo = dbPrpPreinsTrial
                    .findByConditions(strCondition1);

            ArrayList dangerReinsInfoList = new ArrayList(dangerReinsTrialInfo);

            double m_dblRetenAmountTemp = 0;
            double m_dblRetenPremiumTemp = 0;
            double m_dblRetenShareTemp = 0;
            // Sums amount, premium and share over those rows.
            for (int j = 0; j < dangerReinsTrialInfo.size(); j++) {
                prpPreinsTrialDto = (PrpPreinsTrialDto) dangerReinsInfoList
                        .get(j);
                m_dblRetenAmountTemp += prpPreinsTrialDto.getAmount();
                m_dblRetenPremiumTemp += prpPreinsTrialDto.getPremium();
                m_dblRetenShareTemp += prpPreinsTrialDto.getShareRate();
            }
            // Amount remainder is the unit amount after change less the summed trial amounts:
            // 1000000 less 800000 ceded leaves 200000.
            dblAppendAmount = Double.parseDouble(idecimalFormat
                    .format((prpPdangerUnit.getAmount()
                            + prpPdangerUnit.getChgAmount() - m_dblRetenAmountTemp)));
            // Premium remainder is premium plus change premium less the summed trial premiums,
            // rounded to cents.
            dblAppendPremium = Double.parseDouble(idecimalFormat
                    .format((prpPdangerUnit.getPremium()
                            + prpPdangerUnit.getChgPremium() - m_dblRetenPremiumTemp)));
            // Share remainder is 100 less the summed rates, e.g. 100 - 80 = 20.
            dblAppendShare = Double.parseDouble(idecimalFormatSix
                    .format((100 - m_dblRetenShareTemp)));

        } else {
            // 对于累计超赔（根据危险单位的限额来进行处理）
            if (m_dblAddOverShareRate != 0 && m_dblAddOverShareRate < 100) {
                // When surplus layers took part of the unit but not all of it (accumulated rate
                // strictly between 0 and 100), the remainder comes from the append balances, which
                // every ceding step reduced; otherwise the Much balances are used as they stand.
                m_dblMuchRetenAmount = m_dblAppendRetentionAmount;
                m_dblMuchRetenPremium = m_dblAppendRetentionPremium;
                m_dblMuchRetenShare = m_dblAppendRetentionShare;
            }

            // The remainder becomes the running retention and is rounded: two decimals for amount
            // and premium, six for the share.
            m_dblRetenAmount = m_dblMuchRetenAmount;
            m_dblRetenPremium = m_dblMuchRetenPremium;
            m_dblRetenShare = m_dblMuchRetenShare;

            dblAppendAmount = Double.parseDouble(idecimalFormat
                    .format(m_dblRetenAmount));
            dblAppendPremium = Double.parseDouble(idecimalFormat
                    .format(m_dblRetenPremium));
            dblAppendShare = Double.parseDouble(idecimalFormatSix
                    .format(m_dblRetenShare));
        }

        // Base amount and net premium, used only to rate the part split off to a type 82 treaty.
        dblBaseAmount = prpPdangerUnit.getAmount()
                + prpPdangerUnit.getChgAmount();
        dblBasePremium = prpPdangerUnit.getPremium()
                + prpPdangerUnit.getChgPremium() - prpPdangerUnit.getDisFee()
                - prpPdangerUnit.getChgDisFee();

        // 如果比例/保额/保费都为0　直接退出
        if (dblAppendAmount == 0 && dblAppendPremium == 0 && dblAppendShare == 0) {
            return;
        }
        prpPreinsTrialDto = new PrpPreinsTrialDto();
        prpPreinsShareDto = new PrpPreinsShareDto();
        strUwYear = prpPmain.getStartDate().toString().substring(0, 4);
        // Start date text placed in the treaty date conditions.
        String startDate = prpPmain.getStartDate().toString();
        currency = prpPdangerUnit.getCurrency();
        endorseNo = prpPmain.getEndorseNo();
        policyNo = prpPmain.getPolicyNo();

        // 这里需要调用返回值的折算率
        if (!retCurrency.equals(currency)) {
            // Retention is converted into the unit currency at the rate for the start date, so
            // 100000 at a rate of 7.0 becomes 700000.
            exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency,
                    currency, prpPmain.getStartDate());
            dblRetentionValue = Double.parseDouble(idecimalFormat
                    .format(dblRetentionValue * exchRate));
        }
        BLReinsAction blReinsAction = new BLReinsAction();
        boolean isValid = blReinsAction.ifTreatyValid(strUwYear, dbManager);
        if (!isValid) {
            strUwYear = String.valueOf(DateTime.current().getYear());
        }
        // A non-zero MuchOver balance sends the whole remainder to the type 82 treaty; otherwise
        // the type 81 treaty takes it, possibly with a split below.
        if (m_dblMuchOverRetenAmount>0){
            strCondition = " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('"+startDate+"','yyyy-mm-dd') >=startdate "
            + "and SYLARIX_to_date('"+startDate+"','yyyy-mm-dd')<= enddate ";
        }else{
            strCondition = " TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('"+startDate+"','yyyy-mm-dd') >=startdate "
            + "and SYLARIX_to_date('"+startDate+"','yyyy-mm-dd')<= enddate ";
            
              // Split: when the remainder exceeds the converted retention and a type 82 treaty
              // covers the start date, the excess goes to type 82. With remainder 1500000,
              // retention 1000000, base 5000000 and net premium 50000, the excess is 500000 at
              // share 10 and premium 5000, leaving 1000000, share less 10 and premium less 5000
              // for type 81.
              if (dblAppendAmount > dblRetentionValue && dbFhTreaty.findByConditions(
                      " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('"+startDate+"','yyyy-mm-dd') >=startdate "
                      + "and SYLARIX_to_date('"+startDate+"','yyyy-mm-dd')<= enddate ").size() > 0) {
                // Excess over the retention, rounded to cents.
                dblAppendAmount2 = Double.parseDouble(idecimalFormat
                        .format(dblAppendAmount - dblRetentionValue));
                // Excess share is the excess over the base amount, six decimals.
                dblAppendShare2 = Double.parseDouble(idecimalFormatSix
                        .format(dblAppendAmount2 / dblBaseAmount * 100));
                // Excess premium is the net premium at that share.
                dblAppendPremium2 = Double.parseDouble(idecimalFormat
                        .format(dblBasePremium * dblAppendShare2 / 100));
                // The type 81 part keeps the retention itself: remainder minus excess.
                dblAppendAmount = Double.parseDouble(idecimalFormat
                        .format(dblAppendAmount - dblAppendAmount2));
                dblAppendShare = Double.parseDouble(idecimalFormatSix
                        .format(dblAppendShare - dblAppendShare2));
                dblAppendPremium = Double.parseDouble(idecimalFormat
                        .format(dblAppendPremium - dblAppendPremium2));
            }
        }
      
        // First active treaty of the chosen type covering the start date; with none the method
        // returns and nothing is booked.
        result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
        if (result.size() > 0) {
            fhTreatyDto = (FhTreatyDto) result.get(0);
            treatyNo = fhTreatyDto.getTreatyNo();
            treatyType = fhTreatyDto.getTreatyType();
            prpPreinsShareDto.setEndorseNo(endorseNo);
            prpPreinsShareDto.setPolicyNo(policyNo);
            prpPreinsShareDto.setDangerNo(prpPdangerUnit.getDangerNo());
            // Post-increment keeps this unit's share serials consecutive.
            prpPreinsShareDto.setSerialNo(serialNoShare++);
            // ReinsMode "1" plus the treaty type, e.g. "181" or "182".
            prpPreinsShareDto.setReinsMode("1" + treatyType);
            prpPreinsShareDto.setTreatyNo(treatyNo);
            prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpPreinsShareDto.setSectionNo("");
            prpPreinsShareDto.setReinsType("");
            prpPreinsShareDto.setReinsCode("");
            prpPreinsShareDto.setReinsName("");
            prpPreinsShareDto.setFReinsCode("");
            prpPreinsShareDto.setFReinsName("");
            // Share, amount and premium of the remainder as worked out above; commission is zero
            // on retention rows.
            prpPreinsShareDto.setShareRate(dblAppendShare);
            prpPreinsShareDto.setCurrency(currency);
            prpPreinsShareDto.setAmount(dblAppendAmount);
            prpPreinsShareDto.setPremium(dblAppendPremium);
            prpPreinsShareDto.setCommRate(0.0);
            prpPreinsShareDto.setCommission(0.0);
            prpPreinsShareDto.setCurrencyFlag("0");
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFlag("00");

            prpPreinsTrialDto.setEndorseNo(endorseNo);
            prpPreinsTrialDto.setPolicyNo(policyNo);
            prpPreinsTrialDto.setDangerNo(prpPdangerUnit.getDangerNo());
            prpPreinsTrialDto.setSerialNo(serialNotrial++);
            prpPreinsTrialDto.setDangerDesc(prpPdangerUnit.getDangerDesc());
            prpPreinsTrialDto.setReinsMode("1" + treatyType);
            prpPreinsTrialDto.setTreatyNo(treatyNo);
            prpPreinsTrialDto.setSectionNo("");
            prpPreinsTrialDto.setShareRate(dblAppendShare);
            prpPreinsTrialDto.setCurrency(currency);
            prpPreinsTrialDto.setAmount(dblAppendAmount);
            prpPreinsTrialDto.setPremium(dblAppendPremium);
            prpPreinsTrialDto.setCommission(0.0);
            prpPreinsTrialDto.setFlag("00");


            // Share row is inserted before the trial row here.
            dbPrpPreinsShare.insert(prpPreinsShareDto);
            dbPrpPreinsTrial.insert(prpPreinsTrialDto);

            // Second pair only after a split; the same DTO objects are refilled with the same set
            // of fields after the first pair has been inserted.
            if (dblAppendAmount2 > 0) {
                 strCondition = " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('"+startDate+"','yyyy-mm-dd') >=startdate "
                + "and SYLARIX_to_date('"+startDate+"','yyyy-mm-dd')<= enddate ";

                // Looks up the type 82 treaty again for the second pair.
                result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
                if (result.size() > 0) {
                    fhTreatyDto = (FhTreatyDto) result.get(0);
                    treatyNo = fhTreatyDto.getTreatyNo();
                    treatyType = fhTreatyDto.getTreatyType();
                    prpPreinsShareDto.setEndorseNo(endorseNo);
                    prpPreinsShareDto.setPolicyNo(policyNo);
                    prpPreinsShareDto.setDangerNo(prpPdangerUnit.getDangerNo());
                    prpPreinsShareDto.setSerialNo(serialNoShare++);
                    prpPreinsShareDto.setReinsMode("1" + treatyType);
                    prpPreinsShareDto.setTreatyNo(treatyNo);
                    prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
                    prpPreinsShareDto.setSectionNo("");
                    prpPreinsShareDto.setReinsType("");
                    prpPreinsShareDto.setReinsCode("");
                    prpPreinsShareDto.setReinsName("");
                    prpPreinsShareDto.setFReinsCode("");
                    prpPreinsShareDto.setFReinsName("");
                    // Excess share, amount and premium go to the type 82 row.
                    prpPreinsShareDto.setShareRate(dblAppendShare2);
                    prpPreinsShareDto.setCurrency(currency);
                    prpPreinsShareDto.setAmount(dblAppendAmount2);
                    prpPreinsShareDto.setPremium(dblAppendPremium2);
                    prpPreinsShareDto.setCommRate(0.0);
                    prpPreinsShareDto.setCommission(0.0);
                    prpPreinsShareDto.setCurrencyFlag("0");
                    prpPreinsShareDto.setRemarks("");
                    prpPreinsShareDto.setFlag("00");

                    prpPreinsTrialDto.setEndorseNo(endorseNo);
                    prpPreinsTrialDto.setPolicyNo(policyNo);
                    prpPreinsTrialDto.setDangerNo(prpPdangerUnit.getDangerNo());
                    prpPreinsTrialDto.setSerialNo(serialNotrial++);
                    prpPreinsTrialDto.setDangerDesc(prpPdangerUnit
                            .getDangerDesc());
                    prpPreinsTrialDto.setReinsMode("1" + treatyType);
                    prpPreinsTrialDto.setTreatyNo(treatyNo);
                    prpPreinsTrialDto.setSectionNo("");
                    prpPreinsTrialDto.setShareRate(dblAppendShare2);
                    prpPreinsTrialDto.setCurrency(currency);
                    prpPreinsTrialDto.setAmount(dblAppendAmount2);
                    prpPreinsTrialDto.setPremium(dblAppendPremium2);
                    prpPreinsTrialDto.setCommission(0.0);
                    prpPreinsTrialDto.setFlag("00");


                    // Share row, then trial row, as for the first pair.
                    dbPrpPreinsShare.insert(prpPreinsShareDto);
                    dbPrpPreinsTrial.insert(prpPreinsTrialDto);
                } else {
                    // A split happens only when a type 82 treaty covers the start date, so one is
                    // found here.
                    return;
                }

            }

        } else {
            return;
        }

    }

    /**
     * 删除以前生成的再保试算信息
     */
    public void deleteReinsPrialInfo(String endorseNo, int dangerNo,
            DBManager dbManager) throws Exception {
        // Rows are matched by endorsement number and danger number, with single quotes doubled; a
        // null endorsement number becomes the text null in the condition.
        String conditions = " endorseNo ='"
                + (endorseNo == null ? null : endorseNo.replace("'", "''"))
                + "' and dangerNo =" + dangerNo;
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        // Share rows are deleted before trial rows, both on the caller's DBManager; if the second
        // delete throws, the first has already been issued.
        try {
            dbPrpPreinsShare.deleteByConditions(conditions);
            dbPrpPreinsTrial.deleteByConditions(conditions);
        } catch (Exception e) {
            // Rethrown unchanged, so the caller's handling of the failure decides what becomes of
            // the first delete.
            throw e;
        }
    }

	/**
	 * 法定分保
	 * 
	 * @param prpPdangerUnitDto
	 * @param treatyNo
	 * @param treatyType
	 * @param dbM
	 * @throws Exception
	 */
	public void legalShare(PrpPdangerUnitDto prpPdangerUnitDto,
			String treatyNo, String treatyType, DBManager dbM) throws Exception {

		// Cedes the section's reinsure rate of the whole unit to the legal treaty, writes one
		// share and one trial row with ReinsMode "0" plus the type, and reduces m_dblReten*,
		// copying the result into m_dblTreatyReten*.
		String iReinsCode = ""; // 保险公司标识
		String iReinsName = "";
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbM);
		DBFhRisk dbFhRisk = new DBFhRisk(dbM);
		DBFhSection dbFhSection = new DBFhSection(dbM);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbM);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbM);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbM);

		String strCondition = "";
		String iRiskCode = "";
		double dblLegReAmount = 0;
		double dblLegRePremium = 0;
		double dblLegShareRate = 0;
		double dblLegCommRate = 0;
		double dblLegCommission = 0;
		double dblBaseAmount = 0;
		double dblBasePremium = 0;
		int iItemCount = 0;
		String flag = "";
		String iItemKind = "";
		String Currency = "";
		String sectionNo = "";
		ArrayList fhReinsList = new ArrayList();
		DBFhReins dbFhReins = new DBFhReins(dbM);

		// Unit currency, written on both rows.
		Currency = prpPdangerUnitDto.getCurrency();
		// Amount after the change, the base for the legal cession.
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();
		// Net premium after the change.
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();
		iRiskCode = prpPdangerUnitDto.getRiskCode();
		iItemKind = prpPdangerUnitDto.getItemKind();

		if (prpPdangerUnitDto.getZHflag().equals("1"))// 判断是综合险首年生效保单
		{
			iRiskCode = prpPdangerUnitDto.getDumriskcode();// 如果是综合险首年生效保单，获得其内部子险种的险种代码
		}
		// Treaty record, read for its commission rate and reference number.
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

		// 取合约的第一个分入人
		strCondition = "treatyNo = '" + String.valueOf(treatyNo).replace("'", "''") + "'";

		// Reinsurers of the treaty; the loop reads element 0 on every pass, so the code and name
		// are those of the first row, and they stay empty when the treaty has none.
		fhReinsList = (ArrayList) dbFhReins.findByConditions(strCondition);
		FhReinsDto fhReinsDto = null;
		for (int i = 0; i < fhReinsList.size(); i++) {
			fhReinsDto = (FhReinsDto) fhReinsList.get(0);
			iReinsCode = fhReinsDto.getReinsCode();
			iReinsName = fhReinsDto.getReinsName();
		}

		String businessType = prpPdangerUnitDto.getBusinessType();
		ArrayList sectionList = new ArrayList();
		// Risk rows of this treaty for the risk code whose business type matches the unit's or is
		// "99"; String.valueOf turns a null into the text null before quotes are doubled.
		strCondition = "treatyNo ='" + String.valueOf(treatyNo).replace("'", "''") + "' and RiskCode = '"
				+ String.valueOf(iRiskCode).replace("'", "''") + "' and (businesstype = '"
				+ String.valueOf(businessType).replace("'", "''")
				+ "' or businesstype = '99' )";

		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

		// Without a matching risk row the treaty does not apply: no rows and no balance change.
		if (sectionList.size() > 0) {

			// Only the first risk row is used; its section number picks the section terms.
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();

			// Only the first character of the unit flag counts; "0" means the unit takes no part,
			// while an empty flag stays empty and goes on.
			flag = prpPdangerUnitDto.getFlag();
			if (flag.length() > 0)
				flag = flag.substring(0, 1);
			if (flag.equals("0")) {
				return;
			} else {
				fhSectionDto = dbFhSection
						.findByPrimaryKey(treatyNo, sectionNo);
			}

			// The legal rate comes from the section and applies to the whole base, not to what is
			// left: base 2000000 and premium 20000 at rate 5 give 100000 and 1000.
			dblLegShareRate = fhSectionDto.getReinsureRate();
			dblLegReAmount = Double.parseDouble(idecimalFormat
					.format(dblBaseAmount * dblLegShareRate / 100));
			dblLegRePremium = Double.parseDouble(idecimalFormat
					.format(dblBasePremium * dblLegShareRate / 100));
			// Commission at the treaty rate on the ceded premium, so 1000 at 20 gives 200; it is
			// stored on the trial row while the share row carries 0.
			dblLegCommRate = fhTreatyDto.getCommRate();
			dblLegCommission = Double.parseDouble(idecimalFormat
					.format(dblLegRePremium * dblLegCommRate / 100));

			prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());// 标的号

			// Share row takes the next share serial.
			prpPreinsShareDto.setSerialNo(serialNoShare++);

			// ReinsMode "0" followed by the treaty type, e.g. "011".
			prpPreinsShareDto.setReinsMode("0" + treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);// 合约号
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo(sectionNo);
			// Reinsurer type is the broker flag of the first reinsurer, or empty when the treaty
			// has none.
			prpPreinsShareDto.setReinsType(fhReinsDto == null ? "" : fhReinsDto.getBrokerFlag()); // 分入人类型
			prpPreinsShareDto.setReinsCode(iReinsCode);
			prpPreinsShareDto.setReinsName(iReinsName);
			prpPreinsShareDto.setFReinsCode(iReinsCode);
			prpPreinsShareDto.setFReinsName(iReinsName);

			prpPreinsShareDto.setShareRate(dblLegShareRate);// 分出比例

			prpPreinsShareDto.setCurrency(Currency);// 币别
			prpPreinsShareDto.setAmount(dblLegReAmount);// 分出额
			prpPreinsShareDto.setPremium(dblLegRePremium);// 分出费
			prpPreinsShareDto.setCommRate(dblLegCommRate);// 手续费率
			prpPreinsShareDto.setCommission(0);// 分摊手续费

			prpPreinsShareDto.setCurrencyFlag("0");
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFacFlag("0");
			prpPreinsShareDto.setFlag("00");
			prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			prpPreinsTrialDto.setReinsMode("0" + treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo(sectionNo);
			prpPreinsTrialDto.setShareRate(dblLegShareRate);
			prpPreinsTrialDto.setCurrency(Currency);
			prpPreinsTrialDto.setAmount(dblLegReAmount);
			prpPreinsTrialDto.setPremium(dblLegRePremium);
			prpPreinsTrialDto.setCommission(dblLegCommission);
			prpPreinsTrialDto.setFlag("00");

			// Share row first, then trial row.
			dbPrpPreinsShare.insert(prpPreinsShareDto);// 分出明细表的登记
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);// 保费试算结果登记

			// Running retention drops by the legal cession: 2000000 less 100000 leaves 1900000,
			// and share 100 less 5 leaves 95.
			m_dblRetenAmount -= dblLegReAmount;
			m_dblRetenPremium -= dblLegRePremium;
			m_dblRetenShare -= dblLegShareRate;

			// Treaty retention figures mirror the running retention after the legal cession.
			m_dblTreatyRetenAmount = m_dblRetenAmount;
			m_dblTreatyRetenPremium = m_dblRetenPremium;
			m_dblTreatyRetenShare = m_dblRetenShare;

		}
	}

	/**
	 * 合约分保
	 * 
	 * @param prpPdangerUnitDto
	 * @param treatyNo
	 * @param treatyType
	 * @param dbM
	 * @throws Exception
	 */
	public void AgreementShare(PrpPdangerUnitDto prpPdangerUnitDto,
			String treatyNo, String treatyType, DBManager dbM) throws Exception {
		// Cedes the section rate of the whole unit when that rate still fits in the retained
		// share, writes one share and one trial row, and reduces m_dblReten*, the Much balances
		// and the append balances.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbM);
		DBFhRisk dbFhRisk = new DBFhRisk(dbM);
		DBFhSection dbFhSection = new DBFhSection(dbM);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbM);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbM);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";
		String iRiskCode = "";
		double dblAgreeReAmount = 0;
		double dblAgreeRePremium = 0;
		double dblAgreeShareRate = 0;
		double dblAgreeCommRate = 0;
		double dblAgreeCommission = 0;
		String Currency = "";
		double dblBaseAmount = 0;
		double dblBasePremium = 0;
		int iItemCount = 0;
		String iItemKind = "";
		String flag = "";
		String sectionNo = "";

		// Unit currency for both rows.
		Currency = prpPdangerUnitDto.getCurrency();
		// Amount after change is the base of the cession.
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();
		// Treaty record for commission rate and reference number.
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

		// Risk code, replaced by the inner code for a combined policy.
		iRiskCode = prpPdangerUnitDto.getRiskCode();
		iItemKind = prpPdangerUnitDto.getItemKind();

		if (prpPdangerUnitDto.getZHflag().equals("1"))// 判断是综合险首年生效保单
		{
			iRiskCode = prpPdangerUnitDto.getDumriskcode();// 如果是综合险首年生效保单，获得其内部子险种的险种代码
		}
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbM);

		String businessType = prpPdangerUnitDto.getBusinessType();
		ArrayList sectionList = new ArrayList();
		// Same risk-row lookup as legalShare: treaty, risk code, and a business type that matches
		// the unit's or is "99".
		strCondition = "treatyNo ='" + String.valueOf(treatyNo).replace("'", "''") + "' and RiskCode = '"
				+ String.valueOf(iRiskCode).replace("'", "''") + "' and (businesstype = '"
				+ String.valueOf(businessType).replace("'", "''")
				+ "' or businesstype = '99' )";

		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

		// No matching risk row leaves the balances untouched and writes nothing.
		if (sectionList.size() > 0) {

			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();

			// First character "0" of the unit flag excludes the unit.
			flag = prpPdangerUnitDto.getFlag();
			if (flag.length() > 0)
				flag = flag.substring(0, 1);
			if (flag.equals("0")) {
				return;
			} else {
				fhSectionDto = dbFhSection
						.findByPrimaryKey(treatyNo, sectionNo);
			}

			// Agreement rate from the section.
			dblAgreeShareRate = fhSectionDto.getReinsureRate();
			// Skips the treaty when its rate exceeds the share still retained: with 25 left, a
			// rate of 30 writes nothing.
			if (dblAgreeShareRate > m_dblRetenShare) {
				return;
			}
			dblAgreeCommRate = fhTreatyDto.getCommRate();

			// Amount and premium at the rate on the full base, so 2000000 and 20000 at 10 give
			// 200000 and 2000.
			dblAgreeReAmount = Double.parseDouble(idecimalFormat
					.format(dblBaseAmount * dblAgreeShareRate / 100));
			dblAgreeRePremium = Double.parseDouble(idecimalFormat
					.format(dblBasePremium * dblAgreeShareRate / 100));
			// Commission at the treaty rate, stored on both rows: 2000 at 15 gives 300.
			dblAgreeCommission = Double.parseDouble(idecimalFormat
					.format(dblAgreeRePremium * dblAgreeCommRate / 100));

			prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());// 标的号
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			// ReinsMode "2" plus the treaty type, e.g. "261".
			prpPreinsShareDto.setReinsMode("2" + treatyType);

			prpPreinsShareDto.setTreatyNo(treatyNo);
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo(sectionNo);

			prpPreinsShareDto.setShareRate(dblAgreeShareRate);
			prpPreinsShareDto.setCurrency(Currency);// 币别
			prpPreinsShareDto.setAmount(dblAgreeReAmount);// 分出额
			prpPreinsShareDto.setPremium(dblAgreeRePremium);// 分出费
			prpPreinsShareDto.setCommRate(dblAgreeCommRate);// 手续费率
			prpPreinsShareDto.setCommission(dblAgreeCommission);// 分摊手续费
			prpPreinsShareDto.setCurrencyFlag("0");
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");
			prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			prpPreinsTrialDto.setReinsMode("2" + treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo(sectionNo);
			prpPreinsTrialDto.setShareRate(dblAgreeShareRate);
			prpPreinsTrialDto.setCurrency(Currency);
			prpPreinsTrialDto.setAmount(dblAgreeReAmount);
			prpPreinsTrialDto.setPremium(dblAgreeRePremium);
			prpPreinsTrialDto.setCommission(dblAgreeCommission);// 分摊手续费
			prpPreinsTrialDto.setFlag("00");

			// Share row first, then trial row.
			dbPrpPreinsShare.insert(prpPreinsShareDto);// 分出明细表的登记
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);// 保费试算结果登记

			// Running retention drops by the cession and the Much balances are reset to the
			// result, so quota, facultative and special steps that follow start from it.
			m_dblRetenAmount -= dblAgreeReAmount;
			m_dblRetenPremium -= dblAgreeRePremium;
			m_dblRetenShare -= dblAgreeShareRate;

			m_dblMuchRetenAmount = m_dblRetenAmount;
			m_dblMuchRetenPremium = m_dblRetenPremium;
			m_dblMuchRetenShare = m_dblRetenShare;

			// 汇总合约分保后剩余留存
			m_dblAppendRetentionAmount -= Str
					.round(dblAgreeReAmount, 2);
			// Append balances drop by the rounded cession.
			m_dblAppendRetentionPremium -= Str.round(
					dblAgreeRePremium, 2);
			m_dblAppendRetentionShare -= Str.round(
					dblAgreeShareRate, 6);
		}
	}
    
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
        // Used for type 31 treaties while isOverShareFlag is true. With calculate base "0" it
        // cedes the rate of the remaining retention, capped through a limit derived from the
        // retention; with any other base it cedes the rate of the retention kept by the surplus
        // step. The premium is prorated from the prior "231" cession, the Much or MuchOver and the
        // append balances are reduced, and one share and one trial row are written.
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
        // Currency and endorsement number are taken from the unit, the policy number from the main
        // record.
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
        // Risk code, with the inner code for a combined policy.
        itemKind = prpPdangerUnitDto.getItemKind();
        if (prpPdangerUnitDto.getZHflag().equals("1")) {
            riskCode = prpPdangerUnitDto.getDumriskcode();
        }
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
// 	进行险别分保计算处理
        String businessType = prpPdangerUnitDto.getBusinessType();
        ArrayList sectionList = new ArrayList();
        // Risk rows of this treaty for the risk code and for the unit's business type or "99",
        // quotes escaped.
        strCondition = "treatyNo ='" + quoteLiteral(treatyNo)
                + "' and RiskCode = '" + quoteLiteral(riskCode)
                + "' and (businesstype = '" + quoteLiteral(businessType)
                + "' or businesstype = '99' )";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        // The first risk row decides the section; no row, or a unit flag starting with "0", ends
        // the method without rows or balance changes.
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();

            exItemFlag = prpPdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0)//只取标志的第一位
                exItemFlag = exItemFlag.substring(0, 1);
            if (exItemFlag.equals("0")) {
                return;
            }
        } else {
            return;
        }
        // Section terms: reinsure rate, currency, lower limit, limit and retention-control flag.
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

        // Endorsement header for the valid date and the endorsement type.
        prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
        startDate = prpPmainDto.getStartDate();
        endDate = prpPmainDto.getEndDate();
        validDate = prpPheadDto.getValidDate();
        //批改生效日
        int interDay = DateTime.intervalDay(startDate,0, validDate,0);
        // Days after the valid date, plus one so the end day counts; interDay / (interDay +
        // insureDay) is the earned fraction.
        int insureDay = DateTime.intervalDay(validDate,0, endDate,0)+1;
        
        // Decides whether the prior quota premium comes from the policy or from the previous
        // endorsement.
        isFirstEndor = isFirstEndor(endorseNo,policyNo,dbManager);
        // Calculate base "0" cedes from the running retention; any other value cedes from the
        // retention kept by the surplus step.
        calculateBase = fhTreatyDto.getCalculateBase();
        //共保
        double coinsRate = 1.0;
        // coinsRate stays 1 unless the policy is coinsured (flag not "0") and the risk row flag is
        // "1"; then it is the treaty's coinsurance limit rate as a fraction, so 40 gives 0.4. Only
        // the surplus-based branch divides by it.
        String coinsflag = prpPmainDto.getCoinsFlag();
        if (!"0".equals(coinsflag)){
         //共保且分保险种标志为1时，按共保限额比例调整
         if(fhRiskDto.getFlag().equals("1")){
             coinsRate = fhTreatyDto.getCoinsLimitRate()/100;
         }
        }
        
        if (calculateBase.equals("0")){ // 按自留额分摊
            
            // A rate above the share still retained skips the treaty.
            if (dblQuotaShareRate > m_dblRetenShare) {
                return;
            }
            
            //分保最低限额

            treatyCurrency = fhSectionDto.getCurrency();
            // Lower limit and limit from the section, converted below when the treaty currency
            // differs.
            lowerLimitValue = fhSectionDto.getLowerLimitValue();
            limitValue = fhSectionDto.getLimitValue();
            
            String overRetenFlag=fhSectionDto.getOverRetenFlag();       //是否进行超再赔款的控制标志
            FhLimitDto fhLimitDto = null;
            
            BLFhLimitAction blFhLimitAction = new BLFhLimitAction();
            // The retention value is converted from its own currency into the unit currency.
            double dblRetentionValue = prpPdangerUnitDto.getRetentionValue();
            // Retention is converted into the unit currency at the start-date rate when the two
            // currencies differ.
            if(!prpPdangerUnitDto.getRetCurrency().equals(currency)){
              dblRetentionValue = Double.parseDouble(idecimalFormat.format(dblRetentionValue *
                      BLPubRateAction.getExchangeRate(dbManager, prpPdangerUnitDto.getRetCurrency(), currency, prpPmainDto.getStartDate())));
            }
            // With the control flag "1" the treaty only takes units whose amount is within the
            // retention, and the cumulative limit record of this treaty and policy is loaded for
            // the upper-limit check below.
            if("1".equals(overRetenFlag)){
              if(dblBaseAmount>dblRetentionValue) return;   //如果当前风险责任保额超过自留额，则不分出
              limitValue=prpPdangerUnitDto.getRetentionValue();             //取自留额作为判断条件
              fhLimitDto = blFhLimitAction.getFhLimitDto(dbManager,treatyNo,policyNo);
            }
            // Treaty amounts in another currency are converted at the start-date rate.
            if (!treatyCurrency.equals(currency)) {
                exchRate = BLPubRateAction.getExchangeRate(dbManager,
                        treatyCurrency,
                        currency,
                        prpPmainDto.getStartDate());
                lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue * exchRate));
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
            }
            // A positive lower limit excludes units whose amount is below it.
            if (lowerLimitValue > 0) {//标准保额必须不小于最低限额
                if (dblBaseAmount < lowerLimitValue) {
                    return;
                }
            }
            // Limit derived from the retention: retention over the retained fraction, so 700000 at
            // rate 30 gives 700000 / 0.7 = 1000000.
            double retenRate = 1.0 - fhSectionDto.getReinsureRate() / 100;
            double dangerLimitValue = dblRetentionValue / retenRate;
            limitValue = dangerLimitValue;
            // For a coinsured policy the limit is scaled by the treaty's coinsurance limit rate,
            // so 60 turns 1000000 into 600000.
            double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
            String coinsFlag = prpPmainDto.getCoinsFlag();
            if (!"0".equals(coinsFlag)) {
                limitValue = limitValue * coinsLimitRate / 100;
            }
            
            // Above the limit the cession is limit times rate (1000000 at 30 gives 300000) and the
            // share is re-rated on the base; otherwise it is rate times the remaining retention,
            // so 800000 at 30 gives 240000.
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
            // Cumulative control: with LimitControlFlag "1", a cession that would lift the
            // accumulated value above the upper limit is dropped before any row is written;
            // otherwise the accumulated value grows by the cession and is saved at once, before
            // the rows below are inserted.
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
                // Final share is ceded amount over base: 300000 over 2000000 gives 15.000000; a
                // base rounding to 0 gives 0.
                dblQuotaShareRate = Double.parseDouble(
                        idecimalFormatSix.format(dblQuotaReAmount /
                                                 dblBaseAmount * 100));
            }
            
            //加批保费
            if (isFirstEndor){
                // Prior cession on the policy: the trial row of this unit and treaty with
                // ReinsMode "231", which this method writes for a type "31" treaty ("2" + "31").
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
                // Prior ceded premium from the first matching row. Worked example for the formulas
                // below: prior 3650 with interDay 100 and insureDay 265 gives an earned part of
                // 1000; base 20000 and pre-change premium 18250 give 20000 - 5000 = 15000, which
                // at share 15 is 2250, for a total of 3250.
                dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();
                //加保费中的原保费保单中生效日到批改生效日这部分保费的比例分出来
                oneQuotaSharePremium = dblOriginQuotaSharePremium*interDay/(insureDay+interDay);
                //加保费中的由批改增加的保费中，按成数分保比例要乘以分保比例分出去
                secondQuotaSharePremium = (dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblQuotaShareRate/100;
             
                // Endorsement type "14" keeps the prior premium unchanged.
                if ("14".equals(prpPheadDto.getEndorType())){
                    dblQuotaRePremium = dblOriginQuotaSharePremium;
                }else{
                    dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium + 
                        secondQuotaSharePremium));
                }
            }else{
                // Reached only for later endorsements; the prior premium comes from the previous
                // endorsement's "231" row of this treaty.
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
                    // Same proration on the previous endorsement's premium.
                    dblOriginQuotaSharePremium = prpPreinsTrialDto.getPremium();
                    //加保费中的原保费保单中生效日到批改生效日这部分保费的比例分出来
                    oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay /
                                           (insureDay + interDay);
                    //加保费中的由批改增加的保费中，按成数分保比例要乘以分保比例分出去    
                    secondQuotaSharePremium = (dblBasePremium -
                                               dangerUnitPrePremium * interDay /
                                                    (insureDay +
                            interDay)) * dblQuotaShareRate / 100;
                       
                    // Type "14" again keeps the prior premium.
                    if ("14".equals(prpPheadDto.getEndorType())) {
                        dblQuotaRePremium = dblOriginQuotaSharePremium;
                    } else {
                        dblQuotaRePremium = Double.parseDouble(idecimalFormat.
                                format(oneQuotaSharePremium +
                                       secondQuotaSharePremium));
                    }
                }
            }
            // First quota treaty of the unit: the Much balances take the running retention before
            // subtracting; later quota treaties subtract from what is left.
            if (firstEnterQuotaShare){
                m_dblMuchRetenAmount = m_dblRetenAmount;
                m_dblMuchRetenPremium = m_dblRetenPremium;
                m_dblMuchRetenShare = m_dblRetenShare;
                
                firstEnterQuotaShare = false;
            }
            // Much balances drop by this cession's amount, premium and share, while m_dblReten*
            // keeps its value.
            m_dblMuchRetenAmount -= dblQuotaReAmount;
            m_dblMuchRetenPremium -= dblQuotaRePremium;
            m_dblMuchRetenShare -= dblQuotaShareRate;
        }else{
            // Debug output of the dates and day counts used for the proration.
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
            // Surplus base: the rate applies to the retention kept by the surplus step, so 1000000
            // at 30 gives 300000, and the share is then re-rated on the unit base.
            dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(m_dblOverRetenAmount * dblQuotaShareRate / 100));
            if(Str.round(dblBaseAmount,2)==0.00){
              dblQuotaShareRate = 0.00;
            }else{
              // Share left unrounded here; it is rounded when written to the rows.
              dblQuotaShareRate = dblQuotaReAmount/dblBaseAmount*100;
            }
            //加批保费
            if (isFirstEndor){
                // Prior "231" row on the policy for this unit and treaty.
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
                // Prior premium; in this branch its earned part is divided by coinsRate, so with
                // coinsRate 0.4 an earned 1000 becomes 2500.
                dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();
                //加保费中的原保费保单中生效日到批改生效日这部分保费的比例分出来
                oneQuotaSharePremium = dblOriginQuotaSharePremium*interDay/(insureDay+interDay) / coinsRate;
                //加保费中的由批改增加的保费中，按成数分保比例要乘以分保比例分出去
                secondQuotaSharePremium = (dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblQuotaShareRate/100;
             
                // Endorsement type "14" keeps the prior premium.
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
                    // Previous endorsement's "231" row; its premium is prorated and divided by
                    // coinsRate the same way.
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
            // First quota treaty of the unit on this path copies the over-share retention into the
            // MuchOver balances; every quota treaty then subtracts its cession, leaving in
            // MuchOver what treatyRetention later books.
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
            // The Much premium and share fall only while non-zero, the same guard treatyRetention
            // uses.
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
        // Append balances fall by the rounded cession on both branches.
        m_dblAppendRetentionPremium -= Str.round(dblQuotaRePremium, 2);
        m_dblAppendRetentionShare -= Str.round(dblQuotaShareRate, 6);
        //建立再保分保的责任计算
        prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
        prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
        prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());

        prpPreinsShareDto.setSerialNo(serialNoShare++);
        // ReinsMode "2" plus the treaty type, i.e. "231" for type 31, the value the prior-premium
        // lookups search for.
        prpPreinsShareDto.setReinsMode("2" + treatyType);
        prpPreinsShareDto.setTreatyNo(treatyNo);
        prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
        prpPreinsShareDto.setSectionNo(sectionNo);

        // Share stored with six decimals.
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

        // Trial row first, then share row.
        dbPrpPreinsTrial.insert(prpPreinsTrialDto);
        dbPrpPreinsShare.insert(prpPreinsShareDto);
    }

	/**
	 * Quota cession for the risk code "1903" path chosen by getPriority. It reads the same treaty,
	 * risk and section terms as QuotaShare, but caps the cession with a quantity-based amount from
	 * the policy's limit type "04" row and first item-kind row, and takes the premium at the share
	 * on the current net premium without proration. It reduces m_dblReten* and writes one share
	 * and one trial row; with a calculate base other than "0" no amount is computed and the rows
	 * carry the section rate with zero amount, premium and commission.
	 */
	public void QuotaShareFor1903(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {

		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBFhExItemKind dbFhExItemKind = null;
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

		// 定义变量
		String strCondition = ""; // 查询条件
		double dblQuotaReAmount = 0; // 保额分保额
		double dblQuotaRePremium = 0; // 保费分保费

		double dblQuotaShareRate = 0; // 共保分出比例
		double dblQuotaCommRate = 0; // 共保分出分佣比例
		double dblQuotaCommission = 0; // 共保分出佣金
		double oneQuotaSharePremium = 0;
		double secondQuotaSharePremium = 0;
		double dblOriginQuotaSharePremium = 0;
		double dblBaseRate = 0; // 基准率
		double dblBaseAmount = 0; // 基准保额
		double dblBasePremium = 0; // 基准保费
		double lowerLimitValue = 0; // 临起保额
		double limitValue = 0; // 临最高限额
		double exchRate = 0; // 汇率

		int itemCount = 0;

		String itemKind = ""; // 附加险
		String exItemFlag = ""; // 是否参与附加险
		String sectionNo = ""; // 分保序号
		String treatyCurrency = ""; // 共保协议币种
		String calculateBase = ""; // 计算基础
		String riskCode = ""; // 险别代码
		String currency = ""; // 共保信息表的保单币种
		String endorseNo = ""; // 批单号
		String policyNo = ""; // 保单号
		boolean isFirstEndor = false;

		// Currency and endorsement number from the unit; policy number from the main record.
		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPdangerUnitDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		// Base rate 100 makes the limit fee below the fee times 100 / 100, i.e. the fee itself
		// rounded to cents.
		dblBaseRate = 100;
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount(); // 取批改以后变更的金额
		// 基准保费=保费+保费变化量-折扣-折扣变化量
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();

		/**
		 * 根据共保协议号获取共保协议信息
		 */

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		// Risk code of the unit as it stands; this path does not switch to an inner risk code.
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		dbFhExItemKind = new DBFhExItemKind(dbManager);

		// 获取业务类型
		String businessType = prpPdangerUnitDto.getBusinessType();

		ArrayList alRisk = new ArrayList();
		// Risk rows of this treaty for the risk code and a matching or "99" business type, quotes
		// escaped.
		strCondition = "treatyNo ='" + escapeSqlLiteral(treatyNo) + "' and RiskCode = '"
				+ escapeSqlLiteral(riskCode) + "' and (businesstype = '" + escapeSqlLiteral(businessType)
				+ "' or businesstype = '99' )";
		// 根据险类获取分保信息
		alRisk = (ArrayList) dbFhRisk.findByConditions(strCondition);
		// No risk row ends the method without rows.
		if (alRisk.size() > 0) {
			fhRiskDto = (FhRiskDto) alRisk.get(0);
			sectionNo = fhRiskDto.getSectionNo();

			// 获取是否参与附加险
			exItemFlag = prpPdangerUnitDto.getFlag();
			// First character "0" of the unit flag excludes the unit.
			if (exItemFlag.length() > 0)
				exItemFlag = exItemFlag.substring(0, 1);
			if (exItemFlag.equals("0"))
				return;

			// Section terms for the first risk row's section.
			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
			dblQuotaShareRate = fhSectionDto.getReinsureRate();
			dblQuotaCommRate = fhTreatyDto.getCommRate();

			// 计算方式
			calculateBase = fhTreatyDto.getCalculateBase();
			// 以保额为基础进行计算
			if (calculateBase.equals("0")) {
				// Rate above the share still retained skips the treaty.
				if (dblQuotaShareRate > m_dblRetenShare) {
					return;
				}

				treatyCurrency = fhSectionDto.getCurrency();
				lowerLimitValue = fhSectionDto.getLowerLimitValue();
				limitValue = fhSectionDto.getLimitValue();
				// 临起保额和临最高限额都应该按照保单币种进行换算
				if (!treatyCurrency.equals(currency)) {
					// 共保协议币种与保单币种转换的汇率
					exchRate = BLPubRateAction.getExchangeRate(dbManager,
							treatyCurrency, currency, prpPmainDto.getStartDate());

					// Lower limit and limit converted into the unit currency at the start-date
					// rate.
					lowerLimitValue = Double.parseDouble(String
							.valueOf((idecimalFormat
									.format(lowerLimitValue * exchRate))));
					limitValue = Double.parseDouble(String
							.valueOf((idecimalFormat
									.format(limitValue * exchRate))));
				}

				// 临起保额大于0并且基准保额小于临起保额时不分出
				if (lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue) {
					// Below a positive lower limit there is no cession.
					return;
				}
				// Limit from the retention: retention over the retained fraction, so 700000 at
				// rate 30 gives 1000000, used only when smaller than the section limit.
				double summ =  fhSectionDto.getReinsureRate()/100;

				double temp = 1.0;
				temp = temp - summ;
				double limitTemp = 1.0;
				limitTemp = prpPdangerUnitDto.getRetentionValue()/temp;
	
				// 危险单位保留限额折算值小于最高限额时以其为限额
				if ( limitTemp < limitValue) {
					limitValue = limitTemp;
				}

				// Policy limit rows of type "04" and item-kind rows; if either is empty the method
				// returns without rows.
				Collection prpCPlimitDtoList = new DBPrpCPlimit(dbManager).findByConditions("PolicyNo = '"+escapeSqlLiteral(prpPmainDto.getPolicyNo())+"' And LimitType='04'");
				Collection prpCPitemKindDtoList = new DBPrpCPitemKind(dbManager).findByConditions("PolicyNo = '"+escapeSqlLiteral(prpPmainDto.getPolicyNo())+"'");
				double limitFee = 0 ;
				double quantity = 0 ;
				if(prpCPlimitDtoList == null || prpCPitemKindDtoList == null || prpCPlimitDtoList.size() <= 0 || prpCPitemKindDtoList.size() <= 0){
					return;
				}
				PrpCPlimitDto prpCPlimitDto = (PrpCPlimitDto)prpCPlimitDtoList.iterator().next();
				PrpCPitemKindDto prpCPitemKindDto = (PrpCPitemKindDto)prpCPitemKindDtoList.iterator().next();
				// 按基准率计算的限额
				limitFee = Double.parseDouble(String.valueOf(idecimalFormat.format((prpCPlimitDto.getLimitFee() * dblBaseRate)/100)));
				// Quantity from the first item-kind row; together with the limit fee from the
				// first type "04" limit row it decides the cap below.
				quantity = prpCPitemKindDto.getQuantity();

				// 超赔逻辑
				if(limitFee > limitValue){
					// When the limit fee exceeds the limit, the cession is limit times rate times
					// quantity, so 1000000 at 30 with quantity 3 gives 900000; otherwise it is
					// rate times the remaining retention.
					dblQuotaReAmount = Double.parseDouble(BLReinsPTrialMuchAction.this.idecimalFormat.format(limitValue * dblQuotaShareRate* quantity / 100));
					dblQuotaShareRate = Double.parseDouble(String
							.valueOf((idecimalFormatSix
									.format(dblQuotaReAmount / dblBaseAmount * 100))));
				}
				// 溢额分出逻辑
				else {
					dblQuotaReAmount = Double.parseDouble(idecimalFormat
							.format(m_dblRetenAmount * dblQuotaShareRate / 100));
				}

				// 获取比例
				dblQuotaShareRate = Double.parseDouble(String
						.valueOf((idecimalFormatSix
								.format(dblQuotaReAmount / dblBaseAmount * 100))));

				// Premium is the current net premium at the share, not prorated: 50000 at 18 gives
				// 9000.
				dblQuotaRePremium = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * dblQuotaShareRate / 100));

				// 扣减剩余保额、保费和比例
				m_dblRetenAmount -= dblQuotaReAmount;
				// Running retention falls by the cession's amount, premium and share.
				m_dblRetenPremium -= dblQuotaRePremium;
				m_dblRetenShare -= dblQuotaShareRate;
			}
			// Commission at the treaty rate on the ceded premium.
			dblQuotaCommission = Double.parseDouble(idecimalFormat
					.format(dblQuotaRePremium * dblQuotaCommRate / 100));

			prpPreinsShareDto
					.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			// ReinsMode "2" plus the treaty type, "231" for type 31.
			prpPreinsShareDto.setReinsMode("2" + treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo(sectionNo);
			prpPreinsShareDto.setShareRate(Double
					.parseDouble(String.valueOf((idecimalFormatSix
							.format(dblQuotaShareRate)))));
			prpPreinsShareDto.setCurrency(currency);
			prpPreinsShareDto.setAmount(dblQuotaReAmount);
			prpPreinsShareDto.setPremium(dblQuotaRePremium);
			prpPreinsShareDto.setCommRate(dblQuotaCommRate);
			prpPreinsShareDto.setCommission(dblQuotaCommission);
			prpPreinsShareDto.setCurrencyFlag("0");
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");

			/*---------------------------------------------------------------*/
			/*----------------记录共保试算内容---------------------*/
			/*---------------------------------------------------------------*/

			/**
			 * 记录共保试算
			 */
			prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			prpPreinsTrialDto.setReinsMode("2" + treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo(sectionNo);
			prpPreinsTrialDto.setShareRate(Double
					.parseDouble(String.valueOf((idecimalFormatSix
							.format(dblQuotaShareRate)))));
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblQuotaReAmount);
			prpPreinsTrialDto.setPremium(dblQuotaRePremium);
			prpPreinsTrialDto.setCommission(dblQuotaCommission);
			prpPreinsTrialDto.setFlag("00");

			// Trial row, then share row.
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			dbPrpPreinsShare.insert(prpPreinsShareDto);
		}
	}

	// 将字符串值中的单引号转义，用于拼接到查询条件的字符串常量中
	private static String escapeSqlLiteral(String value) {
		// replaceAll takes a regular expression, but a single quote and "''" carry no special
		// meaning there, so this doubles quotes exactly as String.replace would; null passes
		// through as null.
		if (value == null) {
			return null;
		}
		return value.replaceAll("'", "''");
	}

	/**
	 * Surplus cession. When the remaining retention exceeds the unit's retention value, it cedes
	 * the layer above retention (retention times lines, capped by the limit and by the excess,
	 * scaled by shareholder and domestic rates) at the treaty's over-share rate, prorates the
	 * premium from the prior "221" cession, records the layer in the over-share fields and writes
	 * one share and one trial row. Otherwise it keeps the retention, zeroes the running and Much
	 * balances, writes reversal rows through generateOverShareChg and sets isOverShareFlag to
	 * false.
	 */
	public void OverShare(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {

		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpPhead dbPrPhead = new DBPrpPhead(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);

		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPheadDto prpPheadDto = new PrpPheadDto();
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
		Collection prpCreinsTrialList = null;
		Collection prpPreinsTrialList = null;

		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";

		// 分保金额(累计分保)
		double dblAllOverReAmount = 0;
		// 分保保费(累计分保)
		double dblAllOverRePremium = 0;
		// 分保百分比(累计分保)
		double dblAllOverShareRate = 0;
		// 分保佣金(累计分保)
		double dblAllOverCommission = 0;

		// 分保比例（线数）
		double lines = 0;
		// 分保份数（份数）
		int itemCount = 0;

		// 分保金额(超赔分保)
		double dblOverReAmount = 0;
		// 分保保费(超赔分保)
		double dblOverRePremium = 0;
		// 分保百分比(超赔分保)
		double dblOverShareRate = 0;
		// 分保佣金比例(超赔分保)
		double dblOverCommRate = 0;
		// 原始分保金额(超赔分保)
		double dblOriginOverReAmount = 0;
		// 原始分保保费(超赔分保)
		double dblOriginOverRePremium = 0;
		// 原始分保百分比(超赔分保)
		double dblOriginOverShareRate = 0;
		// 分保佣金(超赔分保)
		double dblOverCommission = 0;

		// 自留额
		double retentionValue = 0;
		// 保额
		double dblBaseAmount = 0;
		// 保费
		double dblBasePremium = 0;
		// 绝对免赔值
		double dblOverEndureValue = 0;
		// 共保保额份额比例
		double coinsLimitRate = 0;
		// 共保保额份额比例
		double partLimitRate = 0;
		// 境内保额份额比例
		double inLimitRate = 0;

		// 限制金额
		double limitValue = 0;

		// 超赔自留额
		double dblOverRetenAmount = 0;
		double dblOverRetenPremium = 0;
		double dblOverRetenShareRate = 0;

		double overShareRate = 0;

		double dblOriginOverRetenAmount = 0;
		double dblOriginOverRetenPremium = 0;
		double treatyRetentionValue = 0;
		double oneOverRetenPremium = 0;
		double secondOverRetenPremium = 0;

		double oneOverRePremium = 0;
		double secondOverRePremium = 0;

		// 币别转换金额和汇率
		double exchRate = 0;

		boolean isFirstEndor = false;

		String retCurrency = "";
		String riskCode = "";
		String currency = "";
		String itemKind = "";

		String exItemFlag = "";
		String sectionNo = "";
		String strUwYear = "";

		String treatyCurrency = "";

		DateTime startDate = new DateTime();
		DateTime validDate = new DateTime();
		DateTime endDate = new DateTime();
		Collection unitList = new ArrayList();

		// 批单号
		String endorseNo = prpPmainDto.getEndorseNo();

		// 保单号
		String policyNo = prpPmainDto.getPolicyNo();

		int dangerNo = prpPdangerUnitDto.getDangerNo();

		// Endorsement header for the valid date and endorsement type.
		prpPheadDto = dbPrPhead.findByPrimaryKey(endorseNo);
		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();
		// 生效日
		validDate = prpPheadDto.getValidDate();
		// Debug output of the end and valid dates.
		if (logger.isDebugEnabled()) {
			logger.debug("OverShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - " + endDate
					+ "enddate=========");
		}
		if (logger.isDebugEnabled()) {
			logger.debug("OverShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - " + validDate
					+ "enddate=========");
		}

		// 判断是否首次批单
		isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);

		// 天数差，计算转保费用
		int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
		// Days after the valid date plus one; with interDay it gives the earned fraction interDay
		// / (interDay + insureDay).
		int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1;

		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		currency = prpPdangerUnitDto.getCurrency();
		// Amount after change, the denominator of the surplus share.
		dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
		// Net premium after change.
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();

		// 取自留额及其币别
		retCurrency = prpPdangerUnitDto.getRetCurrency();
		// Retention value of the unit, converted into the unit currency when its currency differs.
		retentionValue = prpPdangerUnitDto.getRetentionValue();
		// 币别不同，做相应转换
		if (!retCurrency.equals(currency)) {
			exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpPmainDto.getStartDate());
			// For example 100000 at a rate of 7.0 becomes 700000, rounded to cents.
			retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue * exchRate));
		}
		// The converted retention is what the surplus step keeps; it is stored in
		// m_dblOverRetenAmount after the cession.
		dblOverRetenAmount = retentionValue;// 超赔自留额

		// 若没有自留额，超赔分保不参与
		if (retentionValue <= 0) {
			// No positive retention: the surplus treaty does not apply and isOverShareFlag keeps
			// its value.
			return;
		}

		// 取出合同的分保详细信息
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

		// Risk code, replaced by the inner one for a combined policy.
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();

		if (prpPdangerUnitDto.getZHflag().equals("1")) {
			riskCode = prpPdangerUnitDto.getDumriskcode();
		}

		// Commission rate and over-share rate of the treaty; the over-share rate is the percentage
		// of the surplus layer this treaty takes.
		dblOverCommRate = fhTreatyDto.getCommRate();
		overShareRate = fhTreatyDto.getOverShareRate();

		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

		String businessType = prpPdangerUnitDto.getBusinessType();

		// 判断是否存在该合同下面的该险别的分保信息
		ArrayList sectionList = new ArrayList();
		// Risk rows of the treaty for the risk code and a business type equal to the unit's or
		// "99", quotes escaped.
		strCondition = "treatyNo ='" + escapeLiteral(treatyNo) + "' and RiskCode = '" + escapeLiteral(riskCode) + "'"
				+ " and (businesstype = '" + escapeLiteral(businessType) + "' or businesstype = '99' )";

		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

		// 存在再级续做，不存在直接返回
		if (sectionList.size() > 0) {
			// First risk row decides the section.
			fhRiskDto = (FhRiskDto) sectionList.get(0);
		} else {
			return;
		}
		// 获取险别所属的分保节
		sectionNo = fhRiskDto.getSectionNo();

		// 该险别不参与分保
		exItemFlag = prpPdangerUnitDto.getFlag();
		// Only the first flag character counts; "0" excludes the unit.
		if (exItemFlag.length() > 0) {
			exItemFlag = exItemFlag.substring(0, 1);
		}
		if (exItemFlag.equals("0")) {
			return;
		}

		// 取出险别的分保条件信息
		fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

		// 取出合同的货币code
		treatyCurrency = fhSectionDto.getCurrency();

		// 取得合同的限额,限份数
		limitValue = fhSectionDto.getLimitValue();
		// Lines are the multiple of the retention that the surplus layer may reach.
		lines = fhSectionDto.getLines();

		// 币别不同，做相应转换
		if (!treatyCurrency.equals(currency)) {
			// Limit converted at the start-date rate when the treaty currency differs from the
			// unit currency.
			exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpPmainDto.getStartDate());
			limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
			treatyRetentionValue = Double.parseDouble(idecimalFormat.format(treatyRetentionValue * exchRate));
		}

		// 1K码自留额未超过自留额时不进入超额分保
		if (m_dblRetenAmount <= retentionValue) {
			// No surplus, e.g. 800000 left against a retention of 1000000. On the unit's first
			// pass the running retention is kept as the over-share retention, which
			// QuotaShareNotOverShare later cedes from; the MuchOver balances copy it for
			// treatyRetentionNotOverShare.
			if (firstEnterOverShare) {
				m_dblOverRetenAmount = m_dblRetenAmount;
				m_dblOverRetenPremium = m_dblRetenPremium;
				m_dblOverRetenShare = m_dblRetenShare;
				firstEnterOverShare = false;
			}

			m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
			m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
			m_dblMuchOverRetenShare = m_dblOverRetenShare;

			// Running and Much balances are zeroed, so later steps that cede from them find
			// nothing left.
			m_dblRetenAmount = 0;
			m_dblRetenPremium = 0;
			m_dblRetenShare = 0;
			
			m_dblMuchRetenAmount = 0;
			m_dblMuchRetenPremium = 0;
			m_dblMuchRetenShare = 0;
			
			// Writes rows that reverse this treaty's earlier surplus cession when one exists.
			generateOverShareChg(prpPmainDto, prpPdangerUnitDto,
					treatyNo, dbManager);
			// Flag false routes later quota and type 81 treaties to their NotOverShare variants
			// and makes appendRetention measure the remainder from the written rows.
			isOverShareFlag = false;
			return;
		} else {
			// 未经超赔分保进入超赔
			isOverShareFlag = true;
		}

		String coinsFlag = "";
		String shareHolderFlag = "";
		String businessFlag = "";
		// Policy flags that scale the surplus layer.
		coinsFlag = prpPmainDto.getCoinsFlag();
		shareHolderFlag = prpPmainDto.getShareHolderFlag();
		businessFlag = prpPmainDto.getBusinessFlag();
		// Treaty rates used for shareholder, coinsurance and domestic scaling.
		partLimitRate = fhTreatyDto.getPartLimitRate();
		coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
		inLimitRate = fhTreatyDto.getInLimitRate();

		// Surplus before caps is retention times lines: 1000000 times 4 gives 4000000.
		dblOverReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * lines));

		// 保额份额比例
		if (shareHolderFlag.equals("1")) {
			// Shareholder policy: layer and limit are scaled by the part limit rate, so 50 halves
			// 4000000 to 2000000.
			dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * partLimitRate / 100));
			limitValue = Double.parseDouble(idecimalFormat.format(limitValue * partLimitRate / 100));
			if (coinsFlag.equals("2")) {
			}
		} else {
			if (!coinsFlag.equals("2")) {
				if (coinsFlag.equals("1")) {
				}
			}
		}

		// 境内外保额份额比例
		if (prpPmainDto.getBusinessFlag().equals("1")) {
			// Domestic business flag "1": layer and limit scaled by the domestic limit rate.
			dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * inLimitRate / 100));
			limitValue = Double.parseDouble(idecimalFormat.format(limitValue * inLimitRate / 100));
		}
		// The layer never exceeds the treaty limit.
		if (dblOverReAmount > limitValue) {
			dblOverReAmount = limitValue;
		}
		if (dblOverReAmount > (m_dblRetenAmount - retentionValue)) {
			// Nor the excess of the remaining retention over the retention: 3000000 left with
			// retention 1000000 caps it at 2000000.
			dblOverReAmount = m_dblRetenAmount - retentionValue;
		}

		double acceptanceAmount = 0;
		String rationType = "";
		boolean acceptFlag = false;
		// Acceptance flags "11" and "10" add the amount accepted for this endorsement, unit and
		// treaty, looked up in FeoAcceptDangerUnit with key "E", and remember its ration type for
		// the row flag.
		if ("11".equals(prpPdangerUnitDto.getAcceptanceFlag()) || "10".equals(prpPdangerUnitDto.getAcceptanceFlag())) {
			FeoAcceptDangerUnitDto feoAcceptDangerUnitDto = new DBFeoAcceptDangerUnit(dbManager).findByPrimaryKey("E",
					prpPdangerUnitDto.getEndorseNo(), prpPdangerUnitDto.getDangerNo(), treatyNo);
			if (feoAcceptDangerUnitDto != null) {
				acceptFlag = true;
				// 接受金额
				acceptanceAmount = feoAcceptDangerUnitDto.getAcceptanceAmount();
				dblOverReAmount += acceptanceAmount;
				rationType = feoAcceptDangerUnitDto.getRationType();
			}
		}

		// 更新累计保留额
		m_dblMuchRetenAmount = m_dblRetenAmount;
		// Much balances take the running retention before this cession.
		m_dblMuchRetenPremium = m_dblRetenPremium;
		m_dblMuchRetenShare = m_dblRetenShare;

		// 计算分保份额
		dblOverShareRate = (dblOverReAmount / dblBaseAmount) * 100.00;
		// 共保业务按共保份额折算原分保保费
		double coinsRate = 1;
		// coinsRate stays 1 unless the policy is coinsured and the risk row flag is "1"; then the
		// earned prior premium is divided by the coinsurance limit rate as a fraction.
		String coinsflag=prpPmainDto.getCoinsFlag();
		if("0".equals(coinsflag)){
			
		}else{
			if(fhRiskDto.getFlag().equals("1")){//fhRiskDto.getFlag()---------- 0/1 ----------0为主共保 1为由我公司分出的共保业务
				coinsRate = fhTreatyDto.getCoinsLimitRate() / 100;
			}
		}

		// 首次批单取原保单的超赔分保信息，否则取上一次批单的
		if (isFirstEndor) {
			// First endorsement: prior surplus row on the policy with ReinsMode "221", which this
			// method writes for a type "21" treaty.
			strCondition = " policyNo ='" + escapeLiteral(prpPmainDto.getPolicyNo())
					+ "' and dangerNo = " + prpPdangerUnitDto.getDangerNo()
					+ " and ReinsMode ='221' and treatyno='" + escapeLiteral(treatyNo) + "'";
			prpCreinsTrialList = dbPrpCreinsTrial
					.findByConditions(strCondition);
			// 如果是首次批单取原保的保费、保额

			Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
			// First matching row supplies the prior amount and premium.
			if (prpCreinsTrialIter.hasNext()) {
				prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter
						.next();
			}
			// 分保金额
			dblOriginOverReAmount = prpCreinsTrialDto.getAmount();
			// 分保保费
			dblOriginOverRePremium = prpCreinsTrialDto.getPremium();

			// Earned part of the prior premium divided by coinsRate: 7300 * 100 / 365 = 2000 with
			// coinsRate 1.
			oneOverRePremium = dblOriginOverRePremium * interDay
					/ (insureDay + interDay)/coinsRate;
			// Unearned part: new net premium less the earned share of the pre-change premium, at
			// the layer share and the over-share rate. A layer of 2000000 on a base of 5000000 is
			// share 40; base premium 50000 and pre-change 36500 give 50000 - 10000 = 40000, which
			// at 40 and 50 is 8000, so the premium is 10000.
			secondOverRePremium = (dblBasePremium - dangerUnitPrePremium * interDay / (insureDay + interDay))
					* dblOverShareRate / 100 * overShareRate / 100;

			// 批改类型为14时直接取原分保保费
			if ("14".equals(prpPheadDto.getEndorType())) {
				// Endorsement type "14" keeps the prior premium.
				dblOverRePremium = dblOriginOverRePremium;
			} else {
				dblOverRePremium = Double
						.parseDouble(idecimalFormat.format(oneOverRePremium + secondOverRePremium));
			}

		} else {
			if (!isFirstEndor) {
				// 取最近的上一次批单
				PrpPmainDto previousPmainDto = new PrpPmainDto();
				Collection previousEndorseNoList = new ArrayList();
				DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
				// Later endorsement: prior "221" row of the previous endorsement, the first
				// element of the list.
				previousEndorseNoList = dbGetPreviousEndorseNo
						.getPreviousEndorseNo(endorseNo, policyNo, dbManager);

				Iterator endorseNoIter = previousEndorseNoList.iterator();
				if (endorseNoIter.hasNext()) {
					previousPmainDto = (PrpPmainDto) endorseNoIter.next();
				}

				strCondition = " endorseNo ='"
						+ escapeLiteral(previousPmainDto.getEndorseNo()) + "' and dangerNo = "
						+ prpPdangerUnitDto.getDangerNo()
						+ " and ReinsMode ='221' and treatyno='" + escapeLiteral(treatyNo)
						+ "'";
				prpPreinsTrialList = dbPrpPreinsTrial
						.findByConditions(strCondition);

				Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
				if (prpPreinsTrialIter.hasNext()) {
					prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter
							.next();
				}
				// 分保金额
				dblOriginOverReAmount = prpPreinsTrialDto.getAmount();
				// 分保保费
				dblOriginOverRePremium = prpPreinsTrialDto.getPremium();

				// Same proration on the previous endorsement's premium.
				oneOverRePremium = dblOriginOverRePremium * interDay
						/ (insureDay + interDay)/coinsRate;
				secondOverRePremium = (dblBasePremium - dangerUnitPrePremium * interDay
						/ (insureDay + interDay))
						* dblOverShareRate / 100 * overShareRate / 100;
				// 批改类型为14时直接取原分保保费
				if ("14".equals(prpPheadDto.getEndorType())) {
					dblOverRePremium = dblOriginOverRePremium;
				} else {
					dblOverRePremium = Double.parseDouble(idecimalFormat
							.format(oneOverRePremium + secondOverRePremium));
				}
			}
		}

		// 计算佣金=分保费*佣金比例/100.0
		dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium * dblOverCommRate / 100.00));

		// 保单累计
		dblAllOverReAmount = dblOverReAmount;
		// Whole-layer figures, before the over-share rate is applied to amount and share.
		dblAllOverShareRate = dblOverShareRate;
		dblAllOverRePremium = dblOverRePremium;
		dblAllOverCommission = dblOverCommission;

		// 更新累计第一和第二超赔保单总的分保金额
		m_dblMuchAllOverReAmount = dblAllOverReAmount;
		// m_dblMuchAll* keep the whole layer for the unit.
		m_dblMuchAllOverRePremium = dblAllOverRePremium;
		m_dblMuchAllOverShareRate = dblAllOverShareRate;
		// 按超赔分保比例折算
		dblOverReAmount = dblOverReAmount * overShareRate / 100;
		// Amount and share are scaled by the over-share rate: 2000000 at 50 gives 1000000 and
		// share 40 gives 20; the premium already includes that rate through the unearned part.
		dblOverShareRate = dblAllOverShareRate * overShareRate / 100;
		dblOverRePremium = dblAllOverRePremium;
		// Commission recomputed on the premium at the treaty commission rate.
		dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium * dblOverCommRate / 100.00));
		// 更新累计
		m_dblAddOverReAmount += Str.round(dblOverReAmount, 6);
		// Running totals of the unit's surplus layers; appendRetention reads the accumulated rate.
		m_dblAddOverRePremium += Str.round(dblOverRePremium, 6);
		m_dblAddOverShareRate += Str.round(dblOverShareRate, 6);

		// 超赔自留额、自留费用、自留百分比
		m_dblOverRetenAmount = dblOverRetenAmount;
		// Over-share figures take the retention kept by this step; QuotaShare's surplus branch
		// cedes from m_dblOverRetenAmount.
		m_dblOverRetenPremium = dblOverRetenPremium;
		m_dblOverRetenShare = dblOverRetenShareRate;

		/*
		 * 第一、第二保底线处理 自留额、自留费用、自留百分比
		 */
		m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
		// MuchOver starts from the over-share retention; quota steps subtract from it and
		// treatyRetention books what is left.
		m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
		m_dblMuchOverRetenShare = m_dblOverRetenShare;
		// 超赔再分更新自留保费
		m_dblAppendRetentionAmount -= Str.round(dblOverReAmount, 2);
		// Append balances fall by the rounded cession.
		m_dblAppendRetentionPremium -= Str.round(dblOverRePremium, 2);
		m_dblAppendRetentionShare -= Str.round(dblOverShareRate, 6);

		// 保存再保分保信息
		prpPreinsShareDto = new PrpPreinsShareDto();
		prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
		prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
		// 计算serialNo
		prpPreinsShareDto.setSerialNo(serialNoShare++);
		// 此处应根据合同类型的不同而进行区分
		prpPreinsShareDto.setReinsMode("2" + treatyType);
		// ReinsMode set just above is "2" plus the type, "221" for type 21.
		prpPreinsShareDto.setTreatyNo(treatyNo);
		prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
		prpPreinsShareDto.setSectionNo(sectionNo);
		prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblOverShareRate)));
		prpPreinsShareDto.setCurrency(currency);
		prpPreinsShareDto.setAmount(dblOverReAmount);
		prpPreinsShareDto.setPremium(dblOverRePremium);
		// 佣金比例
		prpPreinsShareDto.setCommRate(dblOverCommRate);
		prpPreinsShareDto.setCommission(dblOverCommission);
		prpPreinsShareDto.setCurrencyFlag("0");
		prpPreinsShareDto.setRemarks("");
		// Accepted amount at the over-share rate.
		prpPreinsShareDto.setAcceptanceAmount(acceptanceAmount * overShareRate / 100.0);
		// Row flag: "00" without acceptance, "11" for ration type "L", "10" for any other ration
		// type.
		if (!acceptFlag) {
			prpPreinsShareDto.setFlag("00");
		} else if (rationType.equals("L")) {
			prpPreinsShareDto.setFlag("11");
		} else {
			prpPreinsShareDto.setFlag("10");
		}

		prpPreinsTrialDto = new PrpPreinsTrialDto();
		prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
		prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
		prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		prpPreinsTrialDto.setSerialNo((serialNotrial++));
		prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
		prpPreinsTrialDto.setReinsMode("2" + treatyType);
		prpPreinsTrialDto.setTreatyNo(treatyNo);
		prpPreinsTrialDto.setSectionNo(sectionNo);
		prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblOverShareRate)));
		prpPreinsTrialDto.setCurrency(currency);
		prpPreinsTrialDto.setAmount(dblOverReAmount);
		prpPreinsTrialDto.setPremium(dblOverRePremium);
		prpPreinsTrialDto.setCommission(dblOverCommission);
		prpPreinsTrialDto.setAcceptanceAmount(acceptanceAmount * overShareRate / 100.0);
		if (!acceptFlag) {
			prpPreinsTrialDto.setFlag("00");
		} else if (rationType.equals("L")) {
			prpPreinsTrialDto.setFlag("11");
		} else {
			prpPreinsTrialDto.setFlag("10");
		}

		// Trial row, then share row.
		dbPrpPreinsTrial.insert(prpPreinsTrialDto);
		dbPrpPreinsShare.insert(prpPreinsShareDto);

		// 计算1K码自留额,自留费,自留百分比
		m_dblMuchRetenAmount = m_dblMuchRetenAmount - dblAllOverReAmount
				- m_dblOverRetenAmount;
		// Much balances lose the whole layer and the kept retention: 3000000 less 2000000 less
		// 1000000 leaves 0.
		m_dblMuchRetenPremium = m_dblMuchRetenPremium - dblAllOverRePremium
				- m_dblOverRetenPremium;
		m_dblMuchRetenShare = m_dblMuchRetenShare - dblAllOverShareRate
				- m_dblOverRetenShare;
		return;
	}

	/**
	 * 将字符串值转为SQL字符串常量内容（单引号加倍）
	 */
	private static String escapeLiteral(String value) {
		// Doubles single quotes for a quoted SQL literal; null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	// 开分保单：计算危险单位在合约下的分出份额，写入分保和试算记录，并扣减自留
	public void openCover(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		// Cedes the band of the remaining retention between the section's lower limit and its
		// limit, the limit itself capped by one derived from the retention, writes one share and
		// one trial row, and reduces m_dblReten*.
		String riskCode = "";

		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;

		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";

		double dblOperCoverReAmount = 0.0;
		double dblOperCoverRePremium = 0.0;
		double dblOperCoverShareRate = 0.0;
		double dblOperCoverCommRate = 0.0;
		double dblOperCoverCommission = 0.0;

		String currency = "";
		double dblBaseAmount = 0.0;
		double dblBasePremium = 0.0;
		double lowerLimitValue = 0.0;
		double limitValue = 0.0;
		double exchRate = 0.0;

		String treatyCurrency = "";
		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		// Unit currency for both rows and the target of the conversions.
		currency = prpPdangerUnitDto.getCurrency();
		// Amount after change.
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();
		// Net premium after change.
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();

		// Treaty record for commission rate and reference number.
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

		// 险类代码
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		// Combined policy uses the inner risk code.
		if (prpPdangerUnitDto.getZHflag().equals("1"))
			riskCode = prpPdangerUnitDto.getDumriskcode();

		// 扩展条款
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
		String businessType = prpPdangerUnitDto.getBusinessType();
		ArrayList sectionList = new ArrayList();

		// 单引号转义，防止拼接条件被篡改
		strCondition = "treatyNo ='" + String.valueOf(treatyNo).replace("'", "''")
				+ "' and RiskCode = '" + String.valueOf(riskCode).replace("'", "''")
				+ "'" + " and (businesstype = '"
				+ String.valueOf(businessType).replace("'", "''")
				+ "' or businesstype = '99' )";

		// Risk rows of this treaty for the risk code and a business type equal to the unit's or
		// "99"; no row ends the method without rows.
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);

			sectionNo = fhRiskDto.getSectionNo();
		} else
			return;
		// First flag character "0" excludes the unit.
		exItemFlag = prpPdangerUnitDto.getFlag();
		if (exItemFlag.length() > 0)
			exItemFlag = exItemFlag.substring(0, 1);
		if (exItemFlag.equals("0"))
			return;

		// Section terms: currency, lower limit, limit and reinsure rate.
		fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
		dblOperCoverCommRate = fhTreatyDto.getCommRate();
		treatyCurrency = fhSectionDto.getCurrency();
		lowerLimitValue = fhSectionDto.getLowerLimitValue();
		limitValue = fhSectionDto.getLimitValue();

		// 统一币别处理
		if (!treatyCurrency.equals(currency)) {
			// Limit and lower limit converted into the unit currency at the start-date rate.
			exchRate = BLPubRateAction.getExchangeRate(dbManager,
					treatyCurrency, currency, prpPmainDto.getStartDate());
			limitValue = Double.parseDouble(idecimalFormat.format(limitValue
					* exchRate));
			lowerLimitValue = Double.parseDouble(idecimalFormat
					.format(lowerLimitValue * exchRate));
		}
		// 判断是否起赔
		if (lowerLimitValue > 0) {
			// Units below a positive lower limit are not ceded.
			if (dblBaseAmount < lowerLimitValue)
				return;
		}
		// 按危险单位自留额折算限额
		double retenRate = 1 - fhSectionDto.getReinsureRate() / 100;
		double dangerLimitValue = prpPdangerUnitDto.getRetentionValue()
				/ retenRate;

		if (dangerLimitValue < limitValue)
			limitValue = dangerLimitValue;

		// Nothing above the lower limit is left to cede.
		if (m_dblRetenAmount <= lowerLimitValue)
			return;
		// Cession is the remaining retention above the lower limit, capped at the band between
		// lower limit and limit: with lower 500000, limit 3000000 and 4000000 left, 3500000 is
		// capped to 2500000.
		dblOperCoverReAmount = m_dblRetenAmount - lowerLimitValue;
		if (dblOperCoverReAmount > (limitValue - lowerLimitValue))
			dblOperCoverReAmount = limitValue - lowerLimitValue;

		// Share of the band in the unit, 2500000 over 5000000 gives 50.000000; the premium at that
		// share turns 50000 into 25000.
		dblOperCoverShareRate = Double.parseDouble(idecimalFormatSix
				.format((dblOperCoverReAmount / dblBaseAmount) * 100));
		dblOperCoverRePremium = Double.parseDouble(idecimalFormat
				.format(dblBasePremium * dblOperCoverShareRate / 100));
		// Commission at the treaty rate on the ceded premium.
		dblOperCoverCommission = Double.parseDouble(idecimalFormat
				.format(dblOperCoverRePremium * dblOperCoverCommRate / 100));

		prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
		prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
		prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		prpPreinsShareDto.setSerialNo(serialNoShare++);
		// 分保方式
		prpPreinsShareDto.setReinsMode("2" + treatyType);
		prpPreinsShareDto.setTreatyNo(treatyNo);
		prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
		prpPreinsShareDto.setSectionNo(sectionNo);
		prpPreinsShareDto.setShareRate(dblOperCoverShareRate);
		prpPreinsShareDto.setCurrency(currency);
		prpPreinsShareDto.setAmount(dblOperCoverReAmount);
		prpPreinsShareDto.setPremium(dblOperCoverRePremium);
		prpPreinsShareDto.setCommRate(dblOperCoverCommRate);
		prpPreinsShareDto.setCommission(dblOperCoverCommission);
		prpPreinsShareDto.setCurrencyFlag("0");
		prpPreinsShareDto.setRemarks("");

		prpPreinsShareDto.setFlag("00");

		// 填充分保试算表
		prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
		prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
		prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		prpPreinsTrialDto.setSerialNo(serialNotrial++);
		prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
		// 分保方式
		prpPreinsTrialDto.setReinsMode("2" + treatyType);
		prpPreinsTrialDto.setTreatyNo(treatyNo);
		prpPreinsTrialDto.setSectionNo(sectionNo);
		prpPreinsTrialDto.setShareRate(dblOperCoverShareRate);
		prpPreinsTrialDto.setCurrency(currency);
		prpPreinsTrialDto.setAmount(dblOperCoverReAmount);
		prpPreinsTrialDto.setPremium(dblOperCoverRePremium);
		prpPreinsTrialDto.setCommission(dblOperCoverCommission);

		prpPreinsTrialDto.setFlag("00");

		// 保存
		dbPrpPreinsShare.insert(prpPreinsShareDto);
		// Share row, then trial row.
		dbPrpPreinsTrial.insert(prpPreinsTrialDto);

		// Running retention falls by the cession, each figure rounded to six decimals.
		m_dblRetenAmount = Double.parseDouble(idecimalFormatSix
				.format((m_dblRetenAmount - dblOperCoverReAmount)));
		m_dblRetenPremium = Double.parseDouble(idecimalFormatSix
				.format((m_dblRetenPremium - dblOperCoverRePremium)));
		m_dblRetenShare = Double.parseDouble(idecimalFormatSix
				.format((m_dblRetenShare - dblOperCoverShareRate)));
	}
    
	/**
	 * 临分试算：按询价单的临分比例拆分危险单位的保额和保费，并写入试算及分保记录
	 * @param treatyNo 合约号
	 * @param treatyType 合约类型
	 */
	public void Facultative(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto,String treatyNo,String treatyType,DBManager dbManager) throws Exception {
		// Reads the unit's enquiry; with FacFlag "1" it cedes the enquiry share of the unit,
		// writes one trial row for the whole share and one share row per receiver (unit-currency
		// receivers on the unit base, foreign ones per currency total), and sums the receivers'
		// commissions, converted into the unit currency, onto the trial row.
		String fhReinsCode = "";//合约编码
	    String fhReinsName = "";//合约名称
	    double dblFacReAmount = 0;//临分保额
	    double dblFacRePremium = 0;//临分保费
	    double dblFacShareRate = 0;//临分比例
	    double dblFacCommission = 0;//临分佣金
    
	    String endorseNo = "";//批改批单号
	    String policyNo = "";//保单号码
	    
	    String facFlag="";
	    double facShare=0;
	    long reinsNo=0;
	    
	    String currency = "";   //币种
	    double dblBaseAmount = 0;   //保额
	    double dblBasePremium = 0;  //保费
	    double dblCommissionReceiver = 0;   //佣金
	    double dblReAmountReceiver = 0;     //保额
	    double dblRePremiumReceiver = 0;    //保费
	    
	    double reinsShareRate = 0;  //分保比例
	    double reinsCommRate = 0;   //分保佣金比例
	    double taxRate = 0;     //税率
	    double othRate = 0;     //其他费率
	    double disFeeRate = 0;  //保单费用比例
	    
	    String sCurrency="";
	    double sAmount=0;
	    double sPremium=0;
	    
	    int dangerNo=0;
	    ArrayList result = new ArrayList();
	    String enquiryNo="";
	    
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
	    DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
	    DBPrpPdangerTot dbPrpPdangerTot = new DBPrpPdangerTot(dbManager);
	    
	    PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
	    PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
	    
	    DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
	    
	    double exchRate = 0;
	    String strCondition ="";
	    // Endorsement and policy number from the main record.
	    endorseNo = prpPmainDto.getEndorseNo();
	    policyNo = prpPmainDto.getPolicyNo();
	    
	    currency = prpPdangerUnitDto.getCurrency();
	    // Amount after change and net premium after change are the bases for the facultative share
	    // and for the unit-currency receivers.
	    dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
	    dblBasePremium = (prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium())
	        - prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
	    dangerNo=prpPdangerUnitDto.getDangerNo();
	    // Discount rate of the policy, used to net the premium of each currency total.
	    disFeeRate=prpPmainDto.getDisRate1();
		
	    DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
	    FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
	    // Enquiry of type "E" for this endorsement and unit; only the first one is used, and
	    // without one nothing is written.
	    strCondition=" endorseNo = '"+escapeSqlLiteral(endorseNo)+"' and enquirytype in('E')  and dangerNo='"+dangerNo+"'";
	    result = (ArrayList)dbFeoEnquiry.findByConditions(strCondition);
		if(result.size()>0){
			feoEnquiryDto = (FeoEnquiryDto)result.get(0);
			enquiryNo=feoEnquiryDto.getEnquiryNo();
			
			facFlag=feoEnquiryDto.getFacFlag();
			// Only FacFlag "1" means a facultative share; any other value writes nothing.
			if(facFlag.equals("1")){
				facShare=feoEnquiryDto.getFacShare();
				
				dblFacShareRate=facShare;
				
				// Facultative amount and premium at the enquiry share: 2000000 and 20000 at 25
				// give 500000 and 5000.
				dblFacReAmount = Double.parseDouble(idecimalFormat.format((dblBaseAmount * facShare / 100)));
				dblFacRePremium = Double.parseDouble(idecimalFormat.format((dblBasePremium * facShare / 100)));
				
				// Trial row is filled now and inserted at the end, once the commission total is
				// known.
				prpPreinsTrialDto.setEndorseNo(endorseNo);
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsTrialDto.setSerialNo(serialNotrial++);
				prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
				// ReinsMode "3" plus the treaty type, "391" for type 91.
				prpPreinsTrialDto.setReinsMode("3"+treatyType);
				prpPreinsTrialDto.setTreatyNo(treatyNo); 
				prpPreinsTrialDto.setShareRate(dblFacShareRate);
				prpPreinsTrialDto.setCurrency(currency);
				prpPreinsTrialDto.setAmount(dblFacReAmount);
				prpPreinsTrialDto.setPremium(dblFacRePremium);
				prpPreinsTrialDto.setFlag("00");   
				
				// Much balances fall by the facultative part, while the running retention
				// m_dblReten* keeps its value.
				m_dblMuchRetenShare -= dblFacShareRate;
				m_dblMuchRetenAmount -= dblFacReAmount;
				m_dblMuchRetenPremium -= dblFacRePremium;		            

				// Append balances fall by the rounded facultative part.
				m_dblAppendRetentionAmount -= Str.round(dblFacReAmount,2);
				m_dblAppendRetentionPremium -= Str.round(dblFacRePremium,2);
				m_dblAppendRetentionShare -= Str.round(dblFacShareRate,6);
				
				//---------------------------------------本币处理---------------------------------------//
				strCondition=" EnquiryNo = '"+escapeSqlLiteral(enquiryNo)+"' And FacFlag = '0' And CurrencyFlag ='0' ";
				
				// Receivers of this enquiry with FacFlag "0" and CurrencyFlag "0", ceded in the
				// unit currency.
				ArrayList reinsReceiverList = new ArrayList();
				ArrayList SpecialShareList = new ArrayList();
				
				reinsReceiverList = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);
				FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto(); 
				
				dblCommissionReceiver = 0;
				dblReAmountReceiver = 0;
				dblRePremiumReceiver = 0;
				
				reinsShareRate = 0;
				reinsCommRate = 0;
				taxRate = 0;
				othRate = 0;
				
				// One share row per receiver, on the unit base at the receiver's share.
				for(int i=0;i<reinsReceiverList.size();i++){
					feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
					
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();
					
					
					// For example share 10 on 2000000 and 20000 gives 200000 and 2000, and
					// commission rate 20 on 2000 gives 400.
					dblReAmountReceiver =  Double.parseDouble(idecimalFormat.format((dblBaseAmount * reinsShareRate / 100)));
					dblRePremiumReceiver =  Double.parseDouble(idecimalFormat.format((dblBasePremium * reinsShareRate / 100)));
					dblCommissionReceiver = Double.parseDouble(idecimalFormat.format((dblRePremiumReceiver * reinsCommRate / 100)));
					
					prpPreinsShareDto = new PrpPreinsShareDto();
					prpPreinsShareDto.setEndorseNo(endorseNo);
					prpPreinsShareDto.setPolicyNo(policyNo);
		            prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		            prpPreinsShareDto.setSerialNo(serialNoShare++);
		            prpPreinsShareDto.setReinsMode("3"+treatyType);
		            prpPreinsShareDto.setTreatyNo(treatyNo); 
		            prpPreinsShareDto.setRefNo("");	//分出保单号码
		            prpPreinsShareDto.setSectionNo("");	//分层号码
		            // The receiver's serial number becomes the reins number.
		            prpPreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
		            prpPreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());	
		            prpPreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
		            prpPreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
		            prpPreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
		            prpPreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
		            prpPreinsShareDto.setShareRate(reinsShareRate);
		            prpPreinsShareDto.setCurrency(currency);
		            prpPreinsShareDto.setAmount(dblReAmountReceiver);
		            prpPreinsShareDto.setPremium(dblRePremiumReceiver);
		            prpPreinsShareDto.setCommRate(reinsCommRate);
		            prpPreinsShareDto.setCommission(dblCommissionReceiver);
		            prpPreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
		            prpPreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
		            prpPreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
		            prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
		            prpPreinsShareDto.setRemarks("");
		            prpPreinsShareDto.setFlag("00");
		            
		            // Each receiver's commission adds to the trial row's commission.
		            dblFacCommission+=dblCommissionReceiver;
		            SpecialShareList.add(prpPreinsShareDto);
				}
				
				//--------------------------------------外币处理--------------------------------------//
				strCondition=" EnquiryNo = '"+escapeSqlLiteral(enquiryNo)+"' And FacFlag = '0' And CurrencyFlag ='1' ";
				
				// Receivers with CurrencyFlag "1" are ceded per currency from the unit's totals.
				ArrayList dangerTotList = new ArrayList();
				reinsReceiverList = new ArrayList();
				reinsReceiverList = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);
				
				dblCommissionReceiver = 0;
				dblReAmountReceiver = 0;
				dblRePremiumReceiver = 0;
				
				reinsShareRate = 0;
				reinsCommRate = 0;
				taxRate = 0;
				othRate = 0;
				
				// Unit totals per currency are only read when such receivers exist.
				if(reinsReceiverList.size()>0){
					strCondition = " endorseNo = '" + escapeSqlLiteral(endorseNo) +  "' AND dangerNo = "+dangerNo;
					dangerTotList = (ArrayList)dbPrpPdangerTot.findByConditions(strCondition);
				}
				
				PrpPdangerTotDto prpPdangerTotDto = new PrpPdangerTotDto();
				
				// One share row per receiver and per currency total.
				for(int i=0;i<reinsReceiverList.size();i++){
					feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
					
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();
					
					for(int j=0;j<dangerTotList.size();j++){
						prpPdangerTotDto = (PrpPdangerTotDto)dangerTotList.get(j);
						sCurrency = prpPdangerTotDto.getSCurrency();
						// Amount of the currency total after change.
						sAmount = prpPdangerTotDto.getAmount() + prpPdangerTotDto.getChgAmount();
						// Premium after change, net of the discount rate: 10000 at rate 15 gives
						// 8500.
						sPremium = Double.parseDouble(idecimalFormat.format(((prpPdangerTotDto.getPremium() + prpPdangerTotDto.getChgPremium())
								* (100-disFeeRate)/100)));				
						dblReAmountReceiver =  Double.parseDouble(idecimalFormat.format((sAmount * reinsShareRate / 100)));
						dblRePremiumReceiver =  Double.parseDouble(idecimalFormat.format((sPremium * reinsShareRate / 100)));
						dblCommissionReceiver = Double.parseDouble(idecimalFormat.format((dblRePremiumReceiver * reinsCommRate / 100)));
						
						prpPreinsShareDto = new PrpPreinsShareDto();
						prpPreinsShareDto.setEndorseNo(endorseNo);
						prpPreinsShareDto.setPolicyNo(policyNo);
			            prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			            prpPreinsShareDto.setSerialNo(serialNoShare++);
			            prpPreinsShareDto.setReinsMode("3"+treatyType);
			            prpPreinsShareDto.setTreatyNo(treatyNo);  
						
			            prpPreinsShareDto.setRefNo(""); //分出保单号码
			            prpPreinsShareDto.setSectionNo(""); //分层号码
			            prpPreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
			            prpPreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());	
			            prpPreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
			            prpPreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
			            prpPreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
			            prpPreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
			            prpPreinsShareDto.setShareRate(reinsShareRate);
			            // Row kept in the total's own currency.
			            prpPreinsShareDto.setCurrency(sCurrency);
			            prpPreinsShareDto.setAmount(dblReAmountReceiver);
			            prpPreinsShareDto.setPremium(dblRePremiumReceiver);
			            prpPreinsShareDto.setCommRate(reinsCommRate);
			            // Commission on these rows is stored as 0, while the commission converted
			            // into the unit currency still adds to the trial total.
			            prpPreinsShareDto.setCommission(0);
			            prpPreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
			            prpPreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
			            prpPreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
			            prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
			            prpPreinsShareDto.setRemarks("");
			            prpPreinsShareDto.setFlag("00");
			            
			            // Same currency adds directly; otherwise the commission is converted at
			            // the start-date rate first, so 400 at 7.0 adds 2800.
			            if(sCurrency.equals(currency)) {
			               dblFacCommission+=dblCommissionReceiver;
			            }else {
			               exchRate = BLPubRateAction.getExchangeRate(dbManager, sCurrency, currency, 
			            		   prpPmainDto.getStartDate());   
			               dblCommissionReceiver = Double.parseDouble(idecimalFormat.format((dblCommissionReceiver * exchRate)));
			               dblFacCommission+=dblCommissionReceiver;
			            }
			            SpecialShareList.add(prpPreinsShareDto);
					}
		            
				}
				
	            //------------------------------------佣金处理-----------------------------------//
	            /**
	             * 成功后进行对数据库Insert
	             */
	            prpPreinsTrialDto.setCommission(dblFacCommission);
				// Trial row goes in with the summed commission, followed by all share rows in one
				// batch.
				dbPrpPreinsTrial.insert(prpPreinsTrialDto);
	            dbPrpPreinsShare.insertAll(SpecialShareList);
			}
		}
        

	}

	/**
	 * 计算特殊比例分出
	 * 
	 * @param prpPmainDto
	 *            主险信息
	 */
	public void SpecialShare(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto,
			String treatyNo, String treatyType,DBManager dbManager)
			throws Exception {


		// Same shape as Facultative, driven by SpecialFacFlag and SpecialFacShare of the enquiry
		// and by receivers with FacFlag "1"; here the foreign-currency share rows keep their own
		// commission.
		String fhReinsCode = "";
		String fhReinsName = "";
		
		double dblSpecialReAmount = 0;
		double dblSpecialRePremium = 0;
		double dblSpecialShareRate = 0;
		double dblSpecialCommission = 0;
		String endorseNo = "";//批单号码
		String policyNo = "";//保单号
		
		String specialFlag = "";//特殊分出标志
		double specialShare = 0;//特殊分出比例
		String currency = "";//币种
		double dblBaseAmount = 0;//基础保额
		double dblBasePremium = 0;//基础保费
		
		double dblCommissionReceiver = 0;//分入佣金
		double dblReAmountReceiver = 0;//临分分入保额
		double dblRePremiumReceiver = 0;//临分分入保费
		double reinsShareRate = 0;//分入比例
		double reinsCommRate = 0;//分入佣金率
		double taxRate = 0;//分入税率

		double othRate = 0;//分入其它费率
		double disFeeRate = 0;//手续费比例
		String sCurrency = "";//存账户的币种
		double sAmount    = 0;//存账户的保额
		double sPremium   = 0;//存账户的保费
		int dangerNo = 0;//危险单位
		double exchRate = 0;//汇率

		
		ArrayList  result = new ArrayList(); 
		
		String enquiryNo = "";//询价单号
		String strCondition = "";//数据库条件
		
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		DBPrpPdangerTot dbPrpPdangerTot = new DBPrpPdangerTot(dbManager);
		PrpPdangerTotDto prpPdangerTotDto = new PrpPdangerTotDto();
		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
		
		// Endorsement and policy numbers from the main record.
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		currency =  prpPdangerUnitDto.getCurrency();
		// Amount after change and net premium after change are the bases for the special share.
		dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
		dangerNo = prpPdangerUnitDto.getDangerNo();
		// Policy discount rate, used to net the premium of each currency total.
		disFeeRate = prpPmainDto.getDisRate1();
		
		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);	
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
		//个单
		strCondition = " endorseNo = '" + quoteLiteral(endorseNo) +"' and enquirytype in('E') " 
				+ " and dangerNo='" + dangerNo + "'";
		
		//查询询价表
		result = (ArrayList)dbFeoEnquiry.findByConditions(strCondition);
		//结果集大于0
		if(result.size() > 0)
		{
			// First matching enquiry decides; without one the method returns.
			feoEnquiryDto = (FeoEnquiryDto)result.get(0);
			enquiryNo = feoEnquiryDto.getEnquiryNo();
			// Only SpecialFacFlag "1" writes rows.
			specialFlag = feoEnquiryDto.getSpecialFacFlag();
			//按特单比例分出
			if(specialFlag.equals("1"))
			{
				// Special share from the enquiry; 25 on 2000000 and 20000 gives 500000 and 5000.
				specialShare = feoEnquiryDto.getSpecialFacShare();
				dblSpecialShareRate = specialShare;
				//计算特分保额=基础保额*特殊分出比例
				dblSpecialReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * specialShare / 100));
				//计算特分保费=基础保费*特殊分出比例
				dblSpecialRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * specialShare / 100));
				// Trial row filled now and inserted last with the summed commission.
				prpPreinsTrialDto.setEndorseNo(endorseNo);
				prpPreinsTrialDto.setPolicyNo(policyNo);
				prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsTrialDto.setSerialNo(serialNotrial++);
				prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc()); 
				// ReinsMode "3" plus the treaty type, "392" for type 92.
				prpPreinsTrialDto.setReinsMode(new StringBuilder().
						append("3").append(treatyType).toString());
				prpPreinsTrialDto.setTreatyNo(treatyNo);
				prpPreinsTrialDto.setShareRate(dblSpecialShareRate);
				prpPreinsTrialDto.setCurrency(currency);
				prpPreinsTrialDto.setAmount(dblSpecialReAmount);
				prpPreinsTrialDto.setPremium(dblSpecialRePremium);
				prpPreinsTrialDto.setFlag("00");
				// Much balances fall by the special part; m_dblReten* keeps its value.
				m_dblMuchRetenShare -= dblSpecialShareRate;
				m_dblMuchRetenAmount -= dblSpecialReAmount;
				m_dblMuchRetenPremium -= dblSpecialRePremium;
				
				// Append balances fall by the rounded special part.
				m_dblAppendRetentionAmount -= Str.round(dblSpecialReAmount,2);
				m_dblAppendRetentionPremium -= Str.round(dblSpecialRePremium,2);
				m_dblAppendRetentionShare -= Str.round(dblSpecialShareRate,6);
				
				//原币为主币时
				strCondition =  " EnquiryNo = '" + quoteLiteral(enquiryNo) 
				  		+ "' And FacFlag = '1' And CurrencyFlag ='0' ";
				// Receivers with FacFlag "1" and CurrencyFlag "0", ceded in the unit currency.
				ArrayList reinsReceiverList = new ArrayList();
				ArrayList SpecialShareList = new ArrayList();
				reinsReceiverList = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);
				FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
				//赋初始值
				dblCommissionReceiver = 0; //分入佣金
				dblReAmountReceiver = 0; //临分分入保额
				dblRePremiumReceiver = 0; //临分分入保费
				reinsShareRate = 0;//分入比例
				reinsCommRate = 0;//分入佣金率
				taxRate = 0;
				othRate = 0; 
				// One share row per receiver on the unit base at its share.
				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);
					//比例分出比例
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();
					//计算临分保额
					dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseAmount * reinsShareRate / 100));
					//计算临分保费
					dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(dblBasePremium * reinsShareRate / 100));
					//计算临分佣金
					dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver * reinsCommRate / 100));
					prpPreinsShareDto = new PrpPreinsShareDto();
					prpPreinsShareDto.setEndorseNo(endorseNo);
					prpPreinsShareDto.setPolicyNo(policyNo);
					prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
					prpPreinsShareDto.setSerialNo(serialNoShare++);
					prpPreinsShareDto.setReinsMode(new StringBuilder().
							append("3").append(treatyType).toString());
					prpPreinsShareDto.setTreatyNo(treatyNo);
					prpPreinsShareDto.setRefNo(""); // 比例合同没有此项
					prpPreinsShareDto.setSectionNo(""); // 比例合同不填
					prpPreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
					prpPreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
					prpPreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
					prpPreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
					prpPreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
					prpPreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
					prpPreinsShareDto.setShareRate(reinsShareRate);
					prpPreinsShareDto.setCurrency(currency);
					prpPreinsShareDto.setAmount(dblReAmountReceiver);
					prpPreinsShareDto.setPremium(dblRePremiumReceiver);
					prpPreinsShareDto.setCommRate(reinsCommRate);
					prpPreinsShareDto.setCommission(dblCommissionReceiver);
					prpPreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
					prpPreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
					prpPreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
					prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
					prpPreinsShareDto.setRemarks("");
					prpPreinsShareDto.setFlag("00");
					// Each receiver's commission adds to the trial total.
					dblSpecialCommission += dblCommissionReceiver; 
					SpecialShareList.add(prpPreinsShareDto);		
				}
				
				
				//原币为临分币时
				strCondition =  " EnquiryNo = '" + quoteLiteral(enquiryNo) 
		        		+ "' And FacFlag = '1' And CurrencyFlag ='1' ";
				// Receivers with CurrencyFlag "1" are ceded per currency total.
				ArrayList dangerTotList = new ArrayList();
				reinsReceiverList = new ArrayList();
				reinsReceiverList = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);
				
				//赋初始值
				dblCommissionReceiver = 0; //分入佣金
				dblReAmountReceiver = 0; //临分分入保额
				dblRePremiumReceiver = 0; //临分分入保费
				reinsShareRate = 0;//分入比例
				reinsCommRate = 0;//分入佣金率
				taxRate = 0;
				othRate = 0; 
				// Currency totals are read only when such receivers exist.
				if(reinsReceiverList.size() > 0)
				{
					strCondition = " endorseNo = '" + quoteLiteral(endorseNo) +"' AND dangerNo = " + dangerNo;
					dangerTotList = (ArrayList)dbPrpPdangerTot.findByConditions(strCondition);
				}
				// One row per receiver and currency total.
				for(int i = 0;i < reinsReceiverList.size();i++)
				{
					feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
					//比例分出比例
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();
					for(int j = 0;j < dangerTotList.size();j++)
					{
						prpPdangerTotDto = (PrpPdangerTotDto)dangerTotList.get(j);
						//存账户的币种
						sCurrency = prpPdangerTotDto.getSCurrency();
						//存账户的保额
						sAmount = prpPdangerTotDto.getAmount() + prpPdangerTotDto.getChgAmount();
						//存账户的保费
						sPremium = Double.parseDouble(idecimalFormat.format((prpPdangerTotDto.getPremium()
								+ prpPdangerTotDto.getChgPremium()) * (100-disFeeRate)/100));
						//计算临分分入保额
						dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(sAmount * reinsShareRate / 100));
						//计算临分分入保费
						dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(sPremium * reinsShareRate / 100));
						//计算临分佣金
						dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver * reinsCommRate / 100));
						prpPreinsShareDto = new PrpPreinsShareDto();
						prpPreinsShareDto.setEndorseNo(endorseNo);
						prpPreinsShareDto.setPolicyNo(policyNo);
						prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
						prpPreinsShareDto.setSerialNo(serialNoShare++);

						prpPreinsShareDto.setReinsMode(new StringBuilder().
								append("3").append(treatyType).toString());
						prpPreinsShareDto.setTreatyNo(treatyNo);
						prpPreinsShareDto.setRefNo(""); // 比例合同没有此项
						prpPreinsShareDto.setSectionNo(""); // 比例合同不填
						prpPreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
						prpPreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
						prpPreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
						prpPreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
						prpPreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
						prpPreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
						prpPreinsShareDto.setShareRate(reinsShareRate);
						prpPreinsShareDto.setCurrency(sCurrency);
						prpPreinsShareDto.setAmount(dblReAmountReceiver);
						prpPreinsShareDto.setPremium(dblRePremiumReceiver);
						prpPreinsShareDto.setCommRate(reinsCommRate);
						// These rows keep their commission in the total's currency.
						prpPreinsShareDto.setCommission(dblCommissionReceiver);
						prpPreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
						prpPreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
						prpPreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
						prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
						prpPreinsShareDto.setRemarks("");
						prpPreinsShareDto.setFlag("00");
						
						// Commission in another currency is converted at the start-date rate
						// before it is added to the trial total.
						if(sCurrency.equals(currency))
						{
							dblSpecialCommission  += dblCommissionReceiver ; 
						}else{
							//佣金折算成主币币种
							exchRate = BLPubRateAction.getExchangeRate(dbManager,sCurrency, currency, prpPmainDto.getStartDate());
							dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblCommissionReceiver * exchRate));
							dblSpecialCommission += dblCommissionReceiver; 
						}						
						SpecialShareList.add(prpPreinsShareDto);		
					}
				}
				// Trial row with the summed commission, then all share rows.
				prpPreinsTrialDto.setCommission(dblSpecialCommission);			
				dbPrpPreinsTrial.insert(prpPreinsTrialDto);
				dbPrpPreinsShare.insertAll(SpecialShareList);
			}
			else
			{
				return;
			}
		}
		else
		{
			return;
		}

	}



    /**
   * CommixShare
   * 溢额分保、商业险、标准险保单溢额分保时保费准备金计算
   */
    public void CommixShare(PrpPmainDto prpPmainDto,
                            PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo, String treatyType,
                            DBManager dbManager) throws Exception {

      // Type 51 cession in one row: a surplus layer above the retention plus a quota part of the
      // retention itself, with the rest of the retention kept and recorded as treaty retention;
      // m_dblReten* loses both the ceded and the kept part.
      DBFhTreaty    dbFhTreaty = new DBFhTreaty(dbManager);
      DBFhRisk      dbFhRisk = new DBFhRisk(dbManager);
      DBFhSection   dbFhSection = new DBFhSection(dbManager);
      DBPrpPhead    dbPrpPhead = new DBPrpPhead(dbManager);
      DBPrpPreinsShare    dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
      DBPrpPreinsTrial    dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

      FhRiskDto fhRiskDto =null;
      FhSectionDto fhSectionDto =null;
      PrpPreinsTrialDto prpPreinsTrialDto= new PrpPreinsTrialDto();
      PrpPreinsShareDto prpPreinsShareDto= new PrpPreinsShareDto();
      PrpPheadDto prpPheadDto= new PrpPheadDto();



      FhTreatyDto fhTreatyDto=null;



      String strCondition ="";

      double dblOverReAmount =0.00;
      double dblOverRePremium =0.00;
      double dblOverShareRate =0.00;
      double dblOverCommRate=0.00;
      double dblOverCommission =0.00;

      double retentionValue =0.00;
      String retCurrency="";


    String   riskCode ="";
    String    currency ="";

    	  double	dblBaseAmount =0.00;
    	  double	dblBasePremium =0.00;

    double  limitValue=0.00;
    double	lines =0.00;
    double   treatyRetentionValue=0.00;
  double	coinsLimitRate =0.00;
    double	partLimitRate =0.00;
    double	inLimitRate =0.00;
    int	i =0;
    String	itemKind ="";
    String	exItemFlag = "";
    String	sectionNo = "";
    String 	endorseNo= "";
    String	policyNo = "";

    double dblOverRetenAmount =0.00;
    double dblOverRetenPremium =0.00;
    double dblOverRetenShareRate =0.00;

      java.util.ArrayList sectionList=new java.util.ArrayList();
      String strUwYear="";




      String 	treatyCurrency ="";

      double		exchRate ;

    DateTime startDate = new DateTime();		//保险起期
    DateTime validDate = new DateTime();
    DateTime	endDate = new DateTime();		//保险止期




	//保单号

    endorseNo =prpPmainDto.getEndorseNo();
    policyNo =prpPmainDto.getPolicyNo();


	// Endorsement header for the valid date.
	prpPheadDto =dbPrpPhead.findByPrimaryKey(endorseNo);

	startDate = prpPmainDto.getStartDate();
    endDate = prpPmainDto.getEndDate();
    validDate =prpPheadDto.getValidDate();

    int ipriod =DateTime.intervalDay(validDate,0,startDate,0);
    int	residue=	DateTime.intervalDay(endDate,0,validDate,0);





    double dblQuotaReAmount=0.00;
    double dblQuotaRePremium=0.00;
    double dblQuotaShareRate=0.00;


//--------------------------溢额分保---------------------------------------------
    strUwYear =prpPmainDto.getStartDate().toString().substring(0,4);



		  currency =prpPdangerUnitDto.getCurrency();
		  // Amount after change.
		  dblBaseAmount  =prpPdangerUnitDto.getAmount()
		                  +prpPdangerUnitDto.getChgAmount();
		  // Net premium after change.
		  dblBasePremium =prpPdangerUnitDto.getPremium()
		                  +prpPdangerUnitDto.getChgPremium()
		                  -prpPdangerUnitDto.getDisFee()-prpPdangerUnitDto.getChgDisFee();

		  retCurrency=prpPdangerUnitDto.getRetCurrency();
		  // Unit retention value, converted below when its currency differs from the unit's.
		  retentionValue =prpPdangerUnitDto.getRetentionValue();

          	endorseNo =prpPmainDto.getEndorseNo();



		if(!retCurrency.equals(currency) ){    	 //保单、主分保公式、公共自留额三种情况
			exchRate = BLPubRateAction.getExchangeRate(dbManager,retCurrency,
                                             currency,prpPmainDto.getStartDate());
			// Converted at the start-date rate and rounded to cents.
			retentionValue=  Double.parseDouble(idecimalFormat.format(retentionValue*exchRate));
		}

            // No positive retention means no cession.
            if(retentionValue <= 0.00) {
				return;
			}


			if(m_dblRetenAmount <=retentionValue) {
				// Remaining retention within the retention: all of it becomes over-share
				// retention, the running retention is zeroed and no row is written;
				// isOverShareFlag keeps its value.
				m_dblOverRetenAmount=m_dblRetenAmount;
	            m_dblOverRetenPremium=m_dblRetenPremium ;
	            m_dblOverRetenShare=m_dblRetenShare ;

				m_dblRetenAmount=0;
				m_dblRetenPremium=0;
				m_dblRetenShare=0;

				return;
			}

		  //--------------商业险---------------------------------------------------

		 fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
	 	 // Risk code, the inner code for a combined policy.
	 	 riskCode = prpPdangerUnitDto.getRiskCode();
	 	 itemKind = prpPdangerUnitDto.getItemKind();

	 	if(prpPdangerUnitDto.getZHflag().equals("1")){
	 	    riskCode =prpPdangerUnitDto.getDumriskcode()  ;
	 	}

				// Treaty commission rate applies to the combined cession.
				dblOverCommRate =fhTreatyDto.getCommRate();

	 			new DBFhExItemKind(dbManager);

		 		String businessType = prpPdangerUnitDto.getBusinessType();

            //主险
		 	sectionList = new java.util.ArrayList();
            strCondition="treatyNo ='"+quoteLiteral(treatyNo)+
                        "' and RiskCode = '"+quoteLiteral(riskCode)+
                        "' and (businesstype = '"+quoteLiteral(businessType)+"' or businesstype = '99' )";

	    // Risk rows of the treaty for the risk code and a business type equal to the unit's or
	    // "99".
	    sectionList = (java.util.ArrayList) dbFhRisk.findByConditions(strCondition);

            // First risk row gives the section; with none there is no cession.
            if(sectionList.size()>0) {
     	fhRiskDto=(FhRiskDto) sectionList.get(0);
	    sectionNo = fhRiskDto.getSectionNo();

		}else {
       	//不分保
         return;
	}

            	//判断是否有特约

            	exItemFlag =prpPdangerUnitDto.getFlag();
            	// First flag character "0" excludes the unit.
            	if(exItemFlag.length()>0) exItemFlag = exItemFlag.substring(0, 1);
            	if(exItemFlag.equals("0")){ //没有特约
         	   return;
          	}

            //获得主险数据
        fhSectionDto =dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

        // Section terms: currency, limit, lines, section retention and quota rate.
        treatyCurrency = fhSectionDto.getCurrency();
        limitValue = fhSectionDto.getLimitValue();
        lines = fhSectionDto.getLines();
        treatyRetentionValue= fhSectionDto.getRetentionValue() ;
        dblQuotaShareRate = fhSectionDto.getReinsureRate() ;

        if(!treatyCurrency.equals(currency) ){    	 //保单、主分保公式、公共自留额三种情况
        	 exchRate = BLPubRateAction.getExchangeRate(dbManager,treatyCurrency,
                                                            currency,prpPmainDto.getStartDate());
			// Limit and section retention converted at the start-date rate.
			limitValue= Double.parseDouble(idecimalFormat.format(limitValue*exchRate));
			treatyRetentionValue=  Double.parseDouble(idecimalFormat.format(treatyRetentionValue*exchRate));

		}
        	//----------溢额分保--------------

            if(treatyRetentionValue >0.00 && retentionValue> treatyRetentionValue) {
				retentionValue=treatyRetentionValue;
			}

			// Checked again, since the retention may have dropped: nothing above it means no
			// cession.
			if(m_dblRetenAmount <=retentionValue) {
				return;
			}

            String coinsFlag="";
            String shareHolderFlag="";
            String businessFlag="";



//--------------------保险人为保单,处理单接口存入的市场类型---------------------------------------------------

   		coinsFlag =prpPmainDto.getCoinsFlag();
   		// Policy flags that choose the scaling below.
   		shareHolderFlag =prpPmainDto.getShareHolderFlag();
   		businessFlag =prpPmainDto.getBusinessFlag();



		 // Treaty rates for shareholder, coinsurance and domestic scaling.
		 partLimitRate = fhTreatyDto.getPartLimitRate();		//股比限制
     	 coinsLimitRate=fhTreatyDto.getCoinsLimitRate();		//共保限制
		 inLimitRate=fhTreatyDto.getInLimitRate();		    	//母子限制

		// Surplus is retention times lines, so 800000 times 3 gives 2400000.
		dblOverReAmount=Double.parseDouble(idecimalFormat.format(retentionValue*lines));
						//共保

	    if(shareHolderFlag.equals("1")) {

			// Shareholder policy: scaled by the part limit rate, and with coinsurance flag "2"
			// further by the coinsurance rate; a policy without the shareholder flag but with
			// coinsurance flag "1" or "2" is scaled by the coinsurance rate alone.
			dblOverReAmount=Double.parseDouble(idecimalFormat.format(dblOverReAmount*partLimitRate/100));
			limitValue=Double.parseDouble(idecimalFormat.format(limitValue*partLimitRate/100));

			if(coinsFlag.equals("2")) {
				dblOverReAmount=Double.parseDouble(idecimalFormat.format(dblOverReAmount*coinsLimitRate/100));
				limitValue=Double.parseDouble(idecimalFormat.format(limitValue*coinsLimitRate/100));
			}

		}else if((coinsFlag.equals("2") ) || (coinsFlag.equals("1") )) {
			dblOverReAmount=Double.parseDouble(idecimalFormat.format(dblOverReAmount*coinsLimitRate/100));
			limitValue=Double.parseDouble(idecimalFormat.format(limitValue*coinsLimitRate/100));

		}

		if(prpPmainDto.getBusinessFlag().equals("1")) {
                    // Domestic business flag "1" scales layer and limit by the domestic rate.
                    dblOverReAmount=Double.parseDouble(idecimalFormat.format(dblOverReAmount*inLimitRate/100));
                    limitValue=Double.parseDouble(idecimalFormat.format(limitValue*inLimitRate/100));
		}


		if(dblOverReAmount > limitValue) {
			// Capped at the treaty limit.
			dblOverReAmount= limitValue;
		}

//---------溢额分保防止溢额分保比率超过购买限额------------
                if(dblOverReAmount >(m_dblRetenAmount-retentionValue)  ) {
			// Capped at the excess over the retention: 3000000 left with retention 800000 gives
			// 2200000.
			dblOverReAmount= m_dblRetenAmount-retentionValue ;
		}


		// The quota part of the retention itself is added: 800000 at 20 gives 160000, so the row
		// cedes 2360000.
		dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(retentionValue*dblQuotaShareRate/100));
        dblOverReAmount = dblOverReAmount + dblQuotaReAmount;


		// Share and premium of the combined cession: 2360000 over 5000000 gives 47.2, and premium
		// 50000 gives 23600.
		dblOverShareRate = Double.parseDouble(idecimalFormatSix.format(dblOverReAmount/dblBaseAmount*100));
		dblOverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium*dblOverShareRate/100));
		dblOverCommission =Double.parseDouble(idecimalFormat.format(dblOverRePremium*dblOverCommRate/100));

           //----------存入保费准备金临时数据库--------------
		retentionValue=retentionValue-dblQuotaReAmount;
		// Kept retention is the retention less the quota part, 640000, at share 12.8 and premium
		// 6400.
		dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix.format(retentionValue/dblBaseAmount*100));

           dblOverRetenAmount =retentionValue;
		dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium*dblOverRetenShareRate/100));

//---------重分保自留额---------------------

        m_dblTreatyRetenAmount =retentionValue;
    	// Treaty retention figures take the kept retention.
    	m_dblTreatyRetenPremium =dblOverRetenPremium ;
    	m_dblTreatyRetenShare = dblOverRetenShareRate;


                    prpPreinsShareDto =new PrpPreinsShareDto();
                   	prpPreinsShareDto.setEndorseNo(endorseNo);
                    prpPreinsShareDto.setPolicyNo(policyNo);
                    prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                    prpPreinsShareDto.setSerialNo(serialNoShare++);
                    // ReinsMode "2" plus the type, "251" for type 51.
                    prpPreinsShareDto.setReinsMode("2" + treatyType);

                    prpPreinsShareDto.setTreatyNo(treatyNo);
                    prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
                    prpPreinsShareDto.setSectionNo(sectionNo);
                    prpPreinsShareDto.setShareRate(dblOverShareRate);
                    prpPreinsShareDto.setCurrency(currency);
                    prpPreinsShareDto.setAmount(dblOverReAmount);
                    prpPreinsShareDto.setPremium(dblOverRePremium);
                    prpPreinsShareDto.setCommRate(dblOverCommRate);
                   prpPreinsShareDto.setCommission(dblOverCommission);
                    prpPreinsShareDto.setCurrencyFlag("0");
                    prpPreinsShareDto.setRemarks("");
                    prpPreinsShareDto.setFlag("00");

                 prpPreinsTrialDto =new PrpPreinsTrialDto();
                 prpPreinsTrialDto.setEndorseNo(endorseNo);
                 prpPreinsTrialDto.setPolicyNo(policyNo);
                 prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                 prpPreinsTrialDto.setSerialNo(serialNotrial++);
                 prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());

                 prpPreinsTrialDto.setReinsMode("2" + treatyType);
                 prpPreinsTrialDto.setTreatyNo(treatyNo);

                 prpPreinsTrialDto.setSectionNo(sectionNo);
                 prpPreinsTrialDto.setShareRate(dblOverShareRate);
                 prpPreinsTrialDto.setCurrency(currency);
                 prpPreinsTrialDto.setAmount(dblOverReAmount);
                 prpPreinsTrialDto.setPremium(dblOverRePremium);
                 prpPreinsTrialDto.setCommission(dblOverCommission);
                 prpPreinsTrialDto.setFlag("00");

                 //---------存临时保存表数据-----------


                dbPrpPreinsTrial.insert(prpPreinsTrialDto);
                // Trial row, then share row.
                dbPrpPreinsShare.insert(prpPreinsShareDto);



//---------下一循环自留额-----------------
                 m_dblRetenAmount=m_dblRetenAmount-dblOverReAmount-dblOverRetenAmount;
                 // Running retention loses both the cession and the kept part, so 3000000 -
                 // 2360000 - 640000 leaves 0 for later treaties.
                 m_dblRetenPremium=m_dblRetenPremium-dblOverRePremium-dblOverRetenPremium;
                 m_dblRetenShare =m_dblRetenShare-dblOverShareRate-dblOverRetenShareRate ;

    }

/**
* 理算 calReendor
* @param prpPmainDto PrpPmainDto 主信息
* @param prpPdangerUnitDto PrpPdangerUnitDto 单个危险单位 
* @param dbManager DBManager 连接
* @exception Exception
* @return void
*/
	public void calReendor(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto,DBManager dbManager)   
		throws Exception
	{   
		//定义变量
		String policyNo="";
		// Builds the endorsement's rows from the earlier cession by spreading the unit's amount
		// and premium change over every earlier row at that row's share, keeping treaty, serial
		// and commission; the source rows come from the policy on the first endorsement and from
		// the previous endorsement otherwise.
		String endorseNo="";
		int    dangerNo=0;
		String conditions="";
		boolean isFirstEndor=false;//是否第一次批单
		//本代码功能：理算
		PrpPreinsTrialDto prpPreinsTrialDto=null;
		PrpPreinsShareDto prpPreinsShareDto=null;		
		ArrayList prpPreinsTrialList=new ArrayList();
		ArrayList prpPreinsShareList=new ArrayList();
		DBPrpPreinsShare dbPrpPreinsShare=new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		
		endorseNo=prpPmainDto.getEndorseNo();
		double dblChgAmount=0;
		double dblChgPremium=0;
		double dblChgBaseAmount=0;
		double dblChgBasePremium=0;
		double shareRate=0;
		dblChgBaseAmount=prpPdangerUnitDto.getChgAmount();
		// Premium change net of the change in discount fee.
		dblChgBasePremium=prpPdangerUnitDto.getChgPremium()-prpPdangerUnitDto.getChgDisFee();	
		policyNo=prpPdangerUnitDto.getPolicyNo();
		dangerNo=prpPdangerUnitDto.getDangerNo();
		//取风险单位是否第一次批单
		isFirstEndor=isFirstEndor(endorseNo,policyNo,dbManager);
		// First endorsement: every policy row of this unit is carried over with the change added
		// at that row's share.
		if(isFirstEndor){//首次批单的话，按签单时应分分保费占危单分保费的比例分摊一次保费。
			//从prpCreinsTrial创建到prpPreinsTrial
			PrpCreinsTrialDto prpCreinsTrialDto=null;
			PrpCreinsShareDto prpCreinsShareDto=null;
			ArrayList prpCreinsTrialList=new ArrayList();	
			ArrayList prpCreinsShareList=new ArrayList();	
			BLPrpCreinsTrialAction blPrpCreinsTrialAction=new BLPrpCreinsTrialAction();
			BLPrpCreinsShareAction  blPrpCreinsShareAction=new BLPrpCreinsShareAction();
			// Policy rows of this unit across all treaties; quotes in the policy number doubled.
			conditions=" PolicyNo = '"+(policyNo==null?null:policyNo.replace("'","''"))+"' AND DangerNo = "+dangerNo;
			prpCreinsTrialList=blPrpCreinsTrialAction.findByConditions(dbManager,conditions);
			prpCreinsShareList=blPrpCreinsShareAction.findByConditions(dbManager,conditions);
			for(int i=0;i<prpCreinsTrialList.size();i++){
				prpCreinsTrialDto=(PrpCreinsTrialDto)prpCreinsTrialList.get(i);
				shareRate=prpCreinsTrialDto.getShareRate();//第一次批单，shareRate按成分比例拆出。
				// For example a change of 100000 and 1000 at share 30 gives 30000 and 300, rounded
				// to cents.
				dblChgAmount=Double.parseDouble(idecimalFormat.format(dblChgBaseAmount*shareRate/100));
				dblChgPremium=Double.parseDouble(idecimalFormat.format(dblChgBasePremium*shareRate/100));
				prpPreinsTrialDto=new PrpPreinsTrialDto();
				prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());  
				prpPreinsTrialDto.setDangerNo(prpCreinsTrialDto.getDangerNo());                  
				// Serial numbers are copied from the source rows rather than taken from the
				// counters, and no earlier rows are deleted by this method.
				prpPreinsTrialDto.setSerialNo(prpCreinsTrialDto.getSerialNo());
				prpPreinsTrialDto.setDangerDesc(prpCreinsTrialDto.getDangerDesc());
				prpPreinsTrialDto.setReinsMode(prpCreinsTrialDto.getReinsMode());
				prpPreinsTrialDto.setTreatyNo(prpCreinsTrialDto.getTreatyNo());
				prpPreinsTrialDto.setSectionNo(prpCreinsTrialDto.getSectionNo());
				prpPreinsTrialDto.setShareRate(prpCreinsTrialDto.getShareRate());
				prpPreinsTrialDto.setCurrency(prpCreinsTrialDto.getCurrency());
				// New amount and premium are the source values plus the change; commission is
				// carried as it is.
				prpPreinsTrialDto.setAmount(prpCreinsTrialDto.getAmount()+dblChgAmount);
				prpPreinsTrialDto.setPremium(prpCreinsTrialDto.getPremium()+dblChgPremium);	
				prpPreinsTrialDto.setCommission(prpCreinsTrialDto.getCommission());
				prpPreinsTrialDto.setChgAmount(dblChgAmount);     
				prpPreinsTrialDto.setChgPremium(dblChgPremium);   
				prpPreinsTrialDto.setFlag(prpCreinsTrialDto.getFlag());                       
				prpPreinsTrialList.add(prpPreinsTrialDto);
			}               	
			for(int i=0;i<prpCreinsShareList.size();i++){
				prpCreinsShareDto=(PrpCreinsShareDto)prpCreinsShareList.get(i);
				shareRate=prpCreinsShareDto.getShareRate();//第一次批单，shareRate按成分比例拆出。	
				dblChgAmount=Double.parseDouble(idecimalFormat.format(dblChgBaseAmount*shareRate/100));
				dblChgPremium=Double.parseDouble(idecimalFormat.format(dblChgBasePremium*shareRate/100));
				prpPreinsShareDto=new PrpPreinsShareDto();                    
				prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsShareDto.setSerialNo(prpCreinsShareDto.getSerialNo());
				prpPreinsShareDto.setReinsMode(prpCreinsShareDto.getReinsMode());
				prpPreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
				prpPreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
				prpPreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
				prpPreinsShareDto.setReinsType(prpCreinsShareDto.getReinsType());
				prpPreinsShareDto.setReinsNo(prpCreinsShareDto.getReinsNo());
				prpPreinsShareDto.setReinsCode(prpCreinsShareDto.getReinsCode());
				prpPreinsShareDto.setReinsName(prpCreinsShareDto.getReinsName());
				prpPreinsShareDto.setFReinsCode(prpCreinsShareDto.getFReinsCode());
				prpPreinsShareDto.setFReinsName(prpCreinsShareDto.getFReinsName());
				prpPreinsShareDto.setPayCode(prpCreinsShareDto.getPayCode());
				prpPreinsShareDto.setPayName(prpCreinsShareDto.getPayName());
				prpPreinsShareDto.setShareRate(prpCreinsShareDto.getShareRate());
				prpPreinsShareDto.setCurrency(prpCreinsShareDto.getCurrency());
				prpPreinsShareDto.setAmount(prpCreinsShareDto.getAmount()+dblChgAmount);
				prpPreinsShareDto.setPremium(prpCreinsShareDto.getPremium()+dblChgPremium);
				prpPreinsShareDto.setCommRate(prpCreinsShareDto.getCommRate());
				prpPreinsShareDto.setCommission(prpCreinsShareDto.getCommission());
				prpPreinsShareDto.setTaxRate(prpCreinsShareDto.getTaxRate());
				prpPreinsShareDto.setOthRate(prpCreinsShareDto.getOthRate());
				prpPreinsShareDto.setChgAmount(dblChgAmount);
				prpPreinsShareDto.setChgPremium(dblChgPremium);
				prpPreinsShareDto.setCurrencyFlag(prpCreinsShareDto.getCurrencyFlag());
				prpPreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
				prpPreinsShareDto.setRemarks(prpCreinsShareDto.getRemarks());
				prpPreinsShareDto.setFlag(prpCreinsShareDto.getFlag());                      
				prpPreinsShareList.add(prpPreinsShareDto);
			}
		}else if(!isFirstEndor){ //非首次批单
			//从创建前一批单号的分保单生成
			PrpPreinsTrialDto tempPrpPreinsTrialDto=null;
			PrpPreinsShareDto tempPrpPreinsShareDto=null;
			PrpPmainDto previousPmainDto = new PrpPmainDto();
			Collection previousEndorseNoList = new ArrayList();
			DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
			// First element of the previous-endorsement list.
			previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
			Iterator endorseNoIter = previousEndorseNoList.iterator();
			if( endorseNoIter.hasNext() ) {
				previousPmainDto = (PrpPmainDto)endorseNoIter.next();
			}
			ArrayList tempPrpPreinsTrialList=new ArrayList();	
			ArrayList tempPrpPreinsShareList=new ArrayList();	
			BLPrpPreinsTrialAction blPrpPreinsTrialAction=new BLPrpPreinsTrialAction();
			BLPrpPreinsShareAction  blPrpPreinsShareAction=new BLPrpPreinsShareAction();
			String previousEndorseNo=previousPmainDto.getEndorseNo();
			// Previous endorsement's rows of this unit, all treaties.
			conditions=" endorseNo = '"+(previousEndorseNo==null?null:previousEndorseNo.replace("'","''"))+"' AND DangerNo = "+dangerNo;
			tempPrpPreinsTrialList=blPrpPreinsTrialAction.findByConditions(dbManager,conditions);
			tempPrpPreinsShareList=blPrpPreinsShareAction.findByConditions(dbManager,conditions);		
			for(int i=0;i<tempPrpPreinsTrialList.size();i++){
				tempPrpPreinsTrialDto=(PrpPreinsTrialDto)tempPrpPreinsTrialList.get(i);
				shareRate=tempPrpPreinsTrialDto.getShareRate();//非第一次批单，shareRate按前一批单的成分比例拆出。
				// Change split at the previous row's share.
				dblChgAmount=Double.parseDouble(idecimalFormat.format(dblChgBaseAmount*shareRate/100));
				dblChgPremium=Double.parseDouble(idecimalFormat.format(dblChgBasePremium*shareRate/100));
				prpPreinsTrialDto=new PrpPreinsTrialDto();
				prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());  
				prpPreinsTrialDto.setDangerNo(tempPrpPreinsTrialDto.getDangerNo());                  
				prpPreinsTrialDto.setSerialNo(tempPrpPreinsTrialDto.getSerialNo());
				prpPreinsTrialDto.setDangerDesc(tempPrpPreinsTrialDto.getDangerDesc());
				prpPreinsTrialDto.setReinsMode(tempPrpPreinsTrialDto.getReinsMode());
				prpPreinsTrialDto.setTreatyNo(tempPrpPreinsTrialDto.getTreatyNo());
				prpPreinsTrialDto.setSectionNo(tempPrpPreinsTrialDto.getSectionNo());
				prpPreinsTrialDto.setShareRate(tempPrpPreinsTrialDto.getShareRate());
				prpPreinsTrialDto.setCurrency(tempPrpPreinsTrialDto.getCurrency());
				prpPreinsTrialDto.setAmount(tempPrpPreinsTrialDto.getAmount()+dblChgAmount);
				prpPreinsTrialDto.setPremium(tempPrpPreinsTrialDto.getPremium()+dblChgPremium);	
				prpPreinsTrialDto.setCommission(tempPrpPreinsTrialDto.getCommission());
				prpPreinsTrialDto.setChgAmount(dblChgAmount);     
				prpPreinsTrialDto.setChgPremium(dblChgPremium);   
				prpPreinsTrialDto.setFlag(tempPrpPreinsTrialDto.getFlag());                       
				prpPreinsTrialList.add(prpPreinsTrialDto);
			}               	
			for(int i=0;i<tempPrpPreinsShareList.size();i++){
				tempPrpPreinsShareDto=(PrpPreinsShareDto)tempPrpPreinsShareList.get(i);	
				shareRate=tempPrpPreinsShareDto.getShareRate();//非第一次批单，shareRate按前一批单的成分比例拆出。	
				dblChgAmount=Double.parseDouble(idecimalFormat.format(dblChgBaseAmount*shareRate/100));
				dblChgPremium=Double.parseDouble(idecimalFormat.format(dblChgBasePremium*shareRate/100));
				prpPreinsShareDto=new PrpPreinsShareDto();                    
				prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsShareDto.setSerialNo(tempPrpPreinsShareDto.getSerialNo());
				prpPreinsShareDto.setReinsMode(tempPrpPreinsShareDto.getReinsMode());
				prpPreinsShareDto.setTreatyNo(tempPrpPreinsShareDto.getTreatyNo());
				prpPreinsShareDto.setRefNo(tempPrpPreinsShareDto.getRefNo());
				prpPreinsShareDto.setSectionNo(tempPrpPreinsShareDto.getSectionNo());
				prpPreinsShareDto.setReinsType(tempPrpPreinsShareDto.getReinsType());
				prpPreinsShareDto.setReinsNo(tempPrpPreinsShareDto.getReinsNo());
				prpPreinsShareDto.setReinsCode(tempPrpPreinsShareDto.getReinsCode());
				prpPreinsShareDto.setReinsName(tempPrpPreinsShareDto.getReinsName());
				prpPreinsShareDto.setFReinsCode(tempPrpPreinsShareDto.getFReinsCode());
				prpPreinsShareDto.setFReinsName(tempPrpPreinsShareDto.getFReinsName());
				prpPreinsShareDto.setPayCode(tempPrpPreinsShareDto.getPayCode());
				prpPreinsShareDto.setPayName(tempPrpPreinsShareDto.getPayName());
				prpPreinsShareDto.setShareRate(tempPrpPreinsShareDto.getShareRate());
				prpPreinsShareDto.setCurrency(tempPrpPreinsShareDto.getCurrency());
				prpPreinsShareDto.setAmount(tempPrpPreinsShareDto.getAmount()+dblChgAmount);
				prpPreinsShareDto.setPremium(tempPrpPreinsShareDto.getPremium()+dblChgPremium);
				prpPreinsShareDto.setCommRate(tempPrpPreinsShareDto.getCommRate());
				prpPreinsShareDto.setCommission(tempPrpPreinsShareDto.getCommission());
				prpPreinsShareDto.setTaxRate(tempPrpPreinsShareDto.getTaxRate());
				prpPreinsShareDto.setOthRate(tempPrpPreinsShareDto.getOthRate());
				prpPreinsShareDto.setChgAmount(dblChgAmount);
				prpPreinsShareDto.setChgPremium(dblChgPremium);
				prpPreinsShareDto.setCurrencyFlag(tempPrpPreinsShareDto.getCurrencyFlag());
				prpPreinsShareDto.setFacFlag(tempPrpPreinsShareDto.getFacFlag());
				prpPreinsShareDto.setRemarks(tempPrpPreinsShareDto.getRemarks());
				prpPreinsShareDto.setFlag(tempPrpPreinsShareDto.getFlag());                      
				prpPreinsShareList.add(prpPreinsShareDto);
			}
		}   //END OF unfirstEndor
		//插入数据库                	
    dbPrpPreinsTrial.insertAll(prpPreinsTrialList);       
    // Share rows inserted after the trial rows.
    dbPrpPreinsShare.insertAll(prpPreinsShareList);	
	}


    /**
     * Copies the unit's earlier cession unchanged under the current endorsement: from the policy
     * tables on the first endorsement, otherwise from the previous endorsement. Serials, amounts,
     * premiums and commissions are carried over, every change field is 0, and trial rows are
     * inserted before share rows.
     */
    public void copyTrialInfo(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager)
            throws Exception {
        int dangerNo = 0;
        boolean isFirstEndor = false;
        String policyNo = "";
        String endorseNo = "";
        String conditions = "";

        PrpPreinsTrialDto prpPreinsTrialDto = null; //初步分保详细清单表
        PrpPreinsShareDto prpPreinsShareDto = null; //初步分保分出共保表

        ArrayList<PrpPreinsTrialDto> prpPreinsTrialList = new ArrayList<PrpPreinsTrialDto>(); //初步分保详细清单表
        ArrayList<PrpPreinsShareDto> prpPreinsShareList = new ArrayList<PrpPreinsShareDto>(); //初步分保分出共保表

        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager); //初步分保分出共保表
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager); //初步分保详细清单表

        endorseNo = prpPmainDto.getEndorseNo();
        policyNo = prpPdangerUnitDto.getPolicyNo();
        dangerNo = prpPdangerUnitDto.getDangerNo();
        // Picks the source of the copied rows.
        isFirstEndor = (isFirstEndor(endorseNo, policyNo, dbManager));
        if (isFirstEndor) {
            PrpCreinsTrialDto prpCreinsTrialDto = null;
            PrpCreinsShareDto prpCreinsShareDto = null;

            ArrayList<PrpCreinsTrialDto> prpCreinsTrialList = new ArrayList<PrpCreinsTrialDto>();
            ArrayList<PrpCreinsShareDto> prpCreinsShareList = new ArrayList<PrpCreinsShareDto>();

            BLPrpCreinsTrialAction blPrpCreinsTrialAction = new BLPrpCreinsTrialAction();
            BLPrpCreinsShareAction blPrpCreinsShareAction = new BLPrpCreinsShareAction();

            // Policy rows of this unit across all treaties.
            conditions = " PolicyNo = '" + quoteLiteral(policyNo)
                    + "' AND DangerNo = " + dangerNo;
            // Unchecked cast: the result is taken as an ArrayList of the given DTO type.
            prpCreinsTrialList = (ArrayList<PrpCreinsTrialDto>) blPrpCreinsTrialAction
                    .findByConditions(dbManager, conditions);
            prpCreinsShareList = (ArrayList<PrpCreinsShareDto>) blPrpCreinsShareAction
                    .findByConditions(dbManager, conditions);
            for (int i = 0; i < prpCreinsTrialList.size(); i++) {
                prpCreinsTrialDto = prpCreinsTrialList
                        .get(i);
                prpPreinsTrialDto = new PrpPreinsTrialDto();
                prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                prpPreinsTrialDto.setDangerNo(prpCreinsTrialDto.getDangerNo());
                prpPreinsTrialDto.setSerialNo(prpCreinsTrialDto.getSerialNo());
                prpPreinsTrialDto
                        .setDangerDesc(prpCreinsTrialDto.getDangerDesc());
                prpPreinsTrialDto.setReinsMode(prpCreinsTrialDto.getReinsMode());
                prpPreinsTrialDto.setTreatyNo(prpCreinsTrialDto.getTreatyNo());
                prpPreinsTrialDto
                        .setSectionNo(prpCreinsTrialDto.getSectionNo());
                prpPreinsTrialDto.setShareRate(prpCreinsTrialDto.getShareRate());
                prpPreinsTrialDto.setCurrency(prpCreinsTrialDto.getCurrency());
                prpPreinsTrialDto.setAmount(prpCreinsTrialDto.getAmount());
                prpPreinsTrialDto.setPremium(prpCreinsTrialDto.getPremium());
                prpPreinsTrialDto.setCommission(prpCreinsTrialDto.getCommission());
                // Change fields are 0, since the copy restates the earlier position.
                prpPreinsTrialDto.setChgAmount(0);
                prpPreinsTrialDto.setChgPremium(0);
                prpPreinsTrialDto.setChgCommission(0);
                prpPreinsTrialDto.setFlag(prpCreinsTrialDto.getFlag());

                prpPreinsTrialList.add(prpPreinsTrialDto);
            }
            for (int i = 0; i < prpCreinsShareList.size(); i++) {
                prpCreinsShareDto = prpCreinsShareList
                        .get(i);

                prpPreinsShareDto = new PrpPreinsShareDto();
                prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                prpPreinsShareDto.setSerialNo(prpCreinsShareDto.getSerialNo());
                prpPreinsShareDto.setReinsMode(prpCreinsShareDto.getReinsMode());
                prpPreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
                prpPreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
                prpPreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
                prpPreinsShareDto.setReinsType(prpCreinsShareDto.getReinsType());
                prpPreinsShareDto.setReinsNo(prpCreinsShareDto.getReinsNo());
                prpPreinsShareDto.setReinsCode(prpCreinsShareDto.getReinsCode());
                prpPreinsShareDto.setReinsName(prpCreinsShareDto.getReinsName());
                prpPreinsShareDto
                        .setFReinsCode(prpCreinsShareDto.getFReinsCode());
                prpPreinsShareDto
                        .setFReinsName(prpCreinsShareDto.getFReinsName());
                prpPreinsShareDto.setPayCode(prpCreinsShareDto.getPayCode());
                prpPreinsShareDto.setPayName(prpCreinsShareDto.getPayName());
                prpPreinsShareDto.setShareRate(prpCreinsShareDto.getShareRate());
                prpPreinsShareDto.setCurrency(prpCreinsShareDto.getCurrency());
                prpPreinsShareDto.setAmount(prpCreinsShareDto.getAmount());
                prpPreinsShareDto.setPremium(prpCreinsShareDto.getPremium());
                prpPreinsShareDto.setCommRate(prpCreinsShareDto.getCommRate());
                prpPreinsShareDto
                        .setCommission(prpCreinsShareDto.getCommission());
                prpPreinsShareDto.setTaxRate(prpCreinsShareDto.getTaxRate());
                prpPreinsShareDto.setOthRate(prpCreinsShareDto.getOthRate());
                prpPreinsShareDto.setChgAmount(0);
                prpPreinsShareDto.setChgPremium(0);
                prpPreinsShareDto.setCurrencyFlag(prpCreinsShareDto
                        .getCurrencyFlag());
                prpPreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
                prpPreinsShareDto.setRemarks(prpCreinsShareDto.getRemarks());
                prpPreinsShareDto.setFlag(prpCreinsShareDto.getFlag());

                prpPreinsShareList.add(prpPreinsShareDto);
            }
        } else if (!isFirstEndor) {
            PrpPreinsTrialDto tempPrpPreinsTrialDto = null;
            PrpPreinsShareDto tempPrpPreinsShareDto = null;
            PrpPmainDto previousPmainDto = new PrpPmainDto();
            Collection previousEndorseNoList = new ArrayList();
            DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
            previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);
            // The loop with break takes only the first previous endorsement.
            for (Iterator endorseNoIter = previousEndorseNoList.iterator(); endorseNoIter
                    .hasNext(); ) {
                previousPmainDto = (PrpPmainDto) endorseNoIter.next();
                break;
            }
            ArrayList<PrpPreinsTrialDto> tempPrpPreinsTrialList = new ArrayList<PrpPreinsTrialDto>();
            ArrayList<PrpPreinsShareDto> tempPrpPreinsShareList = new ArrayList<PrpPreinsShareDto>();

            BLPrpPreinsTrialAction blPrpPreinsTrialAction = new BLPrpPreinsTrialAction();
            BLPrpPreinsShareAction blPrpPreinsShareAction = new BLPrpPreinsShareAction();
            // Previous endorsement's rows of this unit.
            conditions = " endorseNo = '" + quoteLiteral(previousPmainDto.getEndorseNo())
                    + "' AND DangerNo = " + dangerNo;
            tempPrpPreinsTrialList = (ArrayList<PrpPreinsTrialDto>) blPrpPreinsTrialAction
                    .findByConditions(dbManager, conditions);
            tempPrpPreinsShareList = (ArrayList<PrpPreinsShareDto>) blPrpPreinsShareAction
                    .findByConditions(dbManager, conditions);
            for (int i = 0; i < tempPrpPreinsTrialList.size(); i++) {
                tempPrpPreinsTrialDto = tempPrpPreinsTrialList
                        .get(i);

                prpPreinsTrialDto = new PrpPreinsTrialDto();
                prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                prpPreinsTrialDto.setDangerNo(tempPrpPreinsTrialDto.getDangerNo());
                prpPreinsTrialDto.setSerialNo(tempPrpPreinsTrialDto.getSerialNo());
                prpPreinsTrialDto.setDangerDesc(tempPrpPreinsTrialDto
                        .getDangerDesc());
                prpPreinsTrialDto.setReinsMode(tempPrpPreinsTrialDto
                        .getReinsMode());
                prpPreinsTrialDto.setTreatyNo(tempPrpPreinsTrialDto.getTreatyNo());
                prpPreinsTrialDto.setSectionNo(tempPrpPreinsTrialDto
                        .getSectionNo());
                prpPreinsTrialDto.setShareRate(tempPrpPreinsTrialDto
                        .getShareRate());
                prpPreinsTrialDto.setCurrency(tempPrpPreinsTrialDto.getCurrency());
                prpPreinsTrialDto.setAmount(tempPrpPreinsTrialDto.getAmount());
                prpPreinsTrialDto.setPremium(tempPrpPreinsTrialDto.getPremium());
                prpPreinsTrialDto
                        .setCommission(tempPrpPreinsTrialDto.getCommission());
                prpPreinsTrialDto.setChgAmount(0);
                prpPreinsTrialDto.setChgPremium(0);
                prpPreinsTrialDto.setChgCommission(0);
                prpPreinsTrialDto.setFlag(tempPrpPreinsTrialDto.getFlag());

                prpPreinsTrialList.add(prpPreinsTrialDto);
            }
            for (int i = 0; i < tempPrpPreinsShareList.size(); i++) {
                tempPrpPreinsShareDto = tempPrpPreinsShareList
                        .get(i);

                prpPreinsShareDto = new PrpPreinsShareDto();
                prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                prpPreinsShareDto.setSerialNo(tempPrpPreinsShareDto.getSerialNo());
                prpPreinsShareDto.setReinsMode(tempPrpPreinsShareDto
                        .getReinsMode());
                prpPreinsShareDto.setTreatyNo(tempPrpPreinsShareDto.getTreatyNo());
                prpPreinsShareDto.setRefNo(tempPrpPreinsShareDto.getRefNo());
                prpPreinsShareDto
                        .setSectionNo(tempPrpPreinsShareDto.getSectionNo());
                prpPreinsShareDto
                        .setReinsType(tempPrpPreinsShareDto.getReinsType());
                prpPreinsShareDto.setReinsNo(tempPrpPreinsShareDto.getReinsNo());
                prpPreinsShareDto
                        .setReinsCode(tempPrpPreinsShareDto.getReinsCode());
                prpPreinsShareDto
                        .setReinsName(tempPrpPreinsShareDto.getReinsName());
                prpPreinsShareDto.setFReinsCode(tempPrpPreinsShareDto
                        .getFReinsCode());
                prpPreinsShareDto.setFReinsName(tempPrpPreinsShareDto
                        .getFReinsName());
                prpPreinsShareDto.setPayCode(tempPrpPreinsShareDto.getPayCode());
                prpPreinsShareDto.setPayName(tempPrpPreinsShareDto.getPayName());
                prpPreinsShareDto
                        .setShareRate(tempPrpPreinsShareDto.getShareRate());
                prpPreinsShareDto.setCurrency(tempPrpPreinsShareDto.getCurrency());
                prpPreinsShareDto.setAmount(tempPrpPreinsShareDto.getAmount());
                prpPreinsShareDto.setPremium(tempPrpPreinsShareDto.getPremium());
                prpPreinsShareDto
                        .setCommRate(tempPrpPreinsShareDto.getCommRate());
                prpPreinsShareDto.setCommission(tempPrpPreinsShareDto
                        .getCommission());
                prpPreinsShareDto.setTaxRate(tempPrpPreinsShareDto.getTaxRate());
                prpPreinsShareDto.setOthRate(tempPrpPreinsShareDto.getOthRate());
                prpPreinsShareDto.setChgAmount(0);
                prpPreinsShareDto.setChgPremium(0);
                prpPreinsShareDto.setCurrencyFlag(tempPrpPreinsShareDto
                        .getCurrencyFlag());
                prpPreinsShareDto.setFacFlag(tempPrpPreinsShareDto.getFacFlag());
                prpPreinsShareDto.setRemarks(tempPrpPreinsShareDto.getRemarks());
                prpPreinsShareDto.setFlag(tempPrpPreinsShareDto.getFlag());

                prpPreinsShareList.add(prpPreinsShareDto);
            }

        }
        // Trial rows, then share rows.
        dbPrpPreinsTrial.insertAll(prpPreinsTrialList);
        dbPrpPreinsShare.insertAll(prpPreinsShareList);
    }

    /**
     * Writes one trial and one share row that reverse this treaty's earlier surplus cession for
     * the unit when OverShare finds no surplus. The prior "221" row comes from the policy on the
     * first endorsement and from the previous endorsement otherwise; the new rows have amount and
     * share 0, a change amount of minus the prior amount, a premium equal to the earned part of
     * the prior premium and a change premium of earned minus prior, or 0 for endorsement type
     * "14". Without a prior row nothing is written.
     */
    public void generateOverShareChg(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo, DBManager dbManager) throws Exception {
        ArrayList originTrialList = null;
        PrpPreinsTrialDto originPrpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpCreinsTrialDto originPrpCreinsTrialDto = new PrpCreinsTrialDto();
        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
        PrpPreinsShareDto originPrpPreinsShareDto = new PrpPreinsShareDto();
        PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();
        PrpPheadDto prpPheadDto = new PrpPheadDto();
        DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
        DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
        DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);

        Collection prpCreinsShareList = null;    //投保整单分保表
        Collection prpCreinsTrialList = null;  //投保整单分保试算表
        Collection prpPreinsTrialList = null; //批单整单分保试算表
        Collection prpPreinsShareList = null;    //批单整单分保表

        String strCondition = "";
        String policyNo = "";
        String endorseNo = "";
        int dangerNo = 0;

        double dblOriginOverReAcceptAmount = 0;  //原超赔责任限额
        double dblOriginOverReAmount = 0;  //原超赔保额
        double dblOriginOverRePremium = 0;    //原超赔保费
        double dblChgOverRePremium = 0;  //超赔保费变化量
        double oneOverRePremium = 0;

        boolean isFirstEndor = false;
        DateTime startDate = new DateTime();
        DateTime validDate = new DateTime();
        DateTime endDate = new DateTime();

        policyNo = prpPmainDto.getPolicyNo();
        endorseNo = prpPmainDto.getEndorseNo();
        dangerNo = prpPdangerUnitDto.getDangerNo();


        //读取批单头信息
        prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);

        startDate = prpPmainDto.getStartDate();
        endDate = prpPmainDto.getEndDate();
        // Valid date from the endorsement header; with the start and end dates it gives the earned
        // fraction.
        validDate = prpPheadDto.getValidDate();

        // Picks where the prior surplus row is read from.
        isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager); //是否第一次批改
        int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
        // Days after the valid date, plus one so the end day counts.
        int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1;
        prpPmainDto = dbPrpPmain.findByPrimaryKey(endorseNo);

        //第一次批改，从CREINSTRIAL取承保数据
        if (isFirstEndor) {
            //读取整单分保试算表
            strCondition = " policyNo ='" + quoteLiteral(policyNo) + "' and dangerNo =" + dangerNo + " and treatyno='" + quoteLiteral(treatyNo) + "' and ReinsMode = '221'";
            // Prior "221" trial rows of this unit and treaty on the policy.
            prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
            if (prpCreinsTrialList.size() == 0) { //未查到数据，直接返回
                return;
            } else {
                isOverShareFlag = false;
            }
            originTrialList = new ArrayList(prpCreinsTrialList); // 原分保表转换为ArrayList
            for (int i = 0; i < originTrialList.size(); i++) {
                originPrpCreinsTrialDto = (PrpCreinsTrialDto) originTrialList.get(0);

                dblOriginOverReAmount = originPrpCreinsTrialDto.getAmount();
                dblOriginOverReAcceptAmount = originPrpCreinsTrialDto.getAcceptanceAmount();
                dblOriginOverRePremium = originPrpCreinsTrialDto.getPremium();
                oneOverRePremium = Double.parseDouble(idecimalFormat.format(dblOriginOverRePremium * interDay / (insureDay + interDay)));

                //批改类型为14时保费变化量为0
                if("14".equals(prpPheadDto.getEndorType())){
                    dblChgOverRePremium = 0;
                }else{
                    dblChgOverRePremium = Double.parseDouble(idecimalFormatSix.format(oneOverRePremium - dblOriginOverRePremium));
                }
            }

            //处理分保表
            strCondition = " policyNo ='" + quoteLiteral(policyNo) + "' and dangerNo =" + dangerNo + " and treatyno='" + quoteLiteral(treatyNo) + "' and ReinsMode = '221'";
            prpCreinsShareList = dbPrpCreinsShare.findByConditions(strCondition);
            Iterator prpCreinsShareIter = prpCreinsShareList.iterator();
            if (prpCreinsShareIter.hasNext()) {
                prpCreinsShareDto = (PrpCreinsShareDto) prpCreinsShareIter.next();
            }

            prpPreinsShareDto = new PrpPreinsShareDto();

            // 批单分保数据
            prpPreinsShareDto.setEndorseNo(endorseNo);
            prpPreinsShareDto.setPolicyNo(prpCreinsShareDto.getPolicyNo());
            prpPreinsShareDto.setDangerNo(prpCreinsShareDto.getDangerNo());
            prpPreinsShareDto.setPolicyNo(prpCreinsShareDto.getPolicyNo());
            prpPreinsShareDto.setSerialNo(serialNoShare++);
            prpPreinsShareDto.setReinsMode(prpCreinsShareDto.getReinsMode());
            prpPreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
            prpPreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
            prpPreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
            prpPreinsShareDto.setShareRate(0);
            prpPreinsShareDto.setCurrency(prpCreinsShareDto.getCurrency());//原分保币种
            prpPreinsShareDto.setAmount(0);
            prpPreinsShareDto.setPremium(oneOverRePremium);
            prpPreinsShareDto.setCommRate(0);
            prpPreinsShareDto.setCommission(0);
            prpPreinsShareDto.setChgAmount(-dblOriginOverReAmount); //保额改变量
            prpPreinsShareDto.setChgPremium(dblChgOverRePremium);
            prpPreinsShareDto.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);//责任限额改变量
            prpPreinsShareDto.setAcceptanceAmount(0);
            prpPreinsShareDto.setCurrencyFlag("0");
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFlag("00");

            // 批单试算数据
            prpPreinsTrialDto = new PrpPreinsTrialDto();

            prpPreinsTrialDto.setEndorseNo(endorseNo);
            prpPreinsTrialDto.setPolicyNo(originPrpCreinsTrialDto.getPolicyNo());
            prpPreinsTrialDto.setDangerNo(originPrpCreinsTrialDto.getDangerNo());
            prpPreinsTrialDto.setSerialNo(serialNotrial++);
            prpPreinsTrialDto.setDangerDesc(originPrpCreinsTrialDto.getDangerDesc());
            prpPreinsTrialDto.setReinsMode(originPrpCreinsTrialDto.getReinsMode());
            prpPreinsTrialDto.setTreatyNo(originPrpCreinsTrialDto.getTreatyNo());
            prpPreinsTrialDto.setSectionNo(originPrpCreinsTrialDto.getSectionNo());
            prpPreinsTrialDto.setShareRate(0);
            prpPreinsTrialDto.setCurrency(originPrpCreinsTrialDto.getCurrency());
            prpPreinsTrialDto.setAmount(0);
            prpPreinsTrialDto.setPremium(oneOverRePremium);
            prpPreinsTrialDto.setCommission(0);
            prpPreinsTrialDto.setChgAmount(-dblOriginOverReAmount); //保额改变量
            prpPreinsTrialDto.setChgPremium(dblChgOverRePremium);
            prpPreinsTrialDto.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
            prpPreinsTrialDto.setAcceptanceAmount(0);
            prpPreinsTrialDto.setChgCommission(0);
            prpPreinsTrialDto.setFlag("00");


        } else if (!isFirstEndor) {
            PrpPmainDto previousPmainDto = new PrpPmainDto();
            Collection previousEndorseNoList = new ArrayList();
            DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
            previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);

            Iterator endorseNoIter = previousEndorseNoList.iterator();
            if (endorseNoIter.hasNext()) {
                previousPmainDto = (PrpPmainDto) endorseNoIter.next();
            }

            //非首次批改，取上次批改的分保试算数据
            strCondition = " endorseNo ='" + quoteLiteral(previousPmainDto.getEndorseNo()) + "' and dangerNo =" + dangerNo + " and treatyno='" + quoteLiteral(treatyNo) + "' and ReinsMode = '221'";
            prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
            if (prpPreinsTrialList.size() == 0) { //未查到数据，直接返回
                return;
            } else {
                isOverShareFlag = false;
            }
            originTrialList = new ArrayList(prpPreinsTrialList); // 原分保表转换为ArrayList
            for (int i = 0; i < originTrialList.size(); i++) {
                originPrpPreinsTrialDto = (PrpPreinsTrialDto) originTrialList.get(0);

                dblOriginOverReAmount = originPrpPreinsTrialDto.getAmount();
                dblOriginOverReAcceptAmount = originPrpPreinsTrialDto.getAcceptanceAmount();
                dblOriginOverRePremium = originPrpPreinsTrialDto.getPremium();
                oneOverRePremium = Double.parseDouble(idecimalFormat.format(dblOriginOverRePremium * interDay / (insureDay + interDay)));

                //批改类型为14时保费变化量为0
                if("14".equals(prpPheadDto.getEndorType())){
                    dblChgOverRePremium = 0;
                }else{
                    dblChgOverRePremium = Double.parseDouble(idecimalFormatSix.format(oneOverRePremium - dblOriginOverRePremium));
                }
            }

            //处理分保表
            strCondition = " endorseNo ='" + quoteLiteral(previousPmainDto.getEndorseNo()) + "' and dangerNo =" + dangerNo + " and treatyno='" + quoteLiteral(treatyNo) + "' and ReinsMode = '221'";
            prpPreinsShareList = dbPrpPreinsShare.findByConditions(strCondition);

            Iterator prpPreinsShareIter = prpPreinsShareList.iterator();
            if (prpPreinsShareIter.hasNext()) {
                originPrpPreinsShareDto = (PrpPreinsShareDto) prpPreinsShareIter.next();
            }

            prpPreinsShareDto = new PrpPreinsShareDto();

            // 批单分保数据
            prpPreinsShareDto.setEndorseNo(endorseNo);
            prpPreinsShareDto.setDangerNo(originPrpPreinsShareDto.getDangerNo());
            prpPreinsShareDto.setPolicyNo(originPrpPreinsShareDto.getPolicyNo());
            prpPreinsShareDto.setSerialNo(serialNoShare++);
            prpPreinsShareDto.setReinsMode(originPrpPreinsShareDto.getReinsMode());
            prpPreinsShareDto.setTreatyNo(originPrpPreinsShareDto.getTreatyNo());
            prpPreinsShareDto.setRefNo(originPrpPreinsShareDto.getRefNo());
            prpPreinsShareDto.setSectionNo(originPrpPreinsShareDto.getSectionNo());
            prpPreinsShareDto.setShareRate(0);
            prpPreinsShareDto.setCurrency(originPrpPreinsShareDto.getCurrency());
            prpPreinsShareDto.setAmount(0);
            prpPreinsShareDto.setPremium(oneOverRePremium);
            prpPreinsShareDto.setCommRate(0);
            prpPreinsShareDto.setCommission(0);
            prpPreinsShareDto.setChgAmount(-dblOriginOverReAmount); //保额改变量
            prpPreinsShareDto.setChgPremium(dblChgOverRePremium);
            prpPreinsShareDto.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);//责任限额改变量
            prpPreinsShareDto.setAcceptanceAmount(0);
            prpPreinsShareDto.setCurrencyFlag("0");
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFlag("00");

            // 批单试算数据
            prpPreinsTrialDto = new PrpPreinsTrialDto();

            prpPreinsTrialDto.setEndorseNo(endorseNo);
            prpPreinsTrialDto.setPolicyNo(originPrpPreinsTrialDto.getPolicyNo());
            prpPreinsTrialDto.setDangerNo(originPrpPreinsTrialDto.getDangerNo());
            prpPreinsTrialDto.setSerialNo(serialNotrial++);
            prpPreinsTrialDto.setDangerDesc(originPrpPreinsTrialDto.getDangerDesc());
            prpPreinsTrialDto.setReinsMode(originPrpPreinsTrialDto.getReinsMode());
            prpPreinsTrialDto.setTreatyNo(originPrpPreinsTrialDto.getTreatyNo());
            prpPreinsTrialDto.setSectionNo(originPrpPreinsTrialDto.getSectionNo());
            prpPreinsTrialDto.setShareRate(0);
            prpPreinsTrialDto.setCurrency(originPrpPreinsTrialDto.getCurrency());
            prpPreinsTrialDto.setAmount(0);
            prpPreinsTrialDto.setPremium(oneOverRePremium);
            prpPreinsTrialDto.setCommission(0);
            prpPreinsTrialDto.setChgAmount(-dblOriginOverReAmount); //保额改变量
            prpPreinsTrialDto.setChgPremium(dblChgOverRePremium);
            prpPreinsTrialDto.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
            prpPreinsTrialDto.setAcceptanceAmount(0);
            prpPreinsTrialDto.setChgCommission(0);
            prpPreinsTrialDto.setFlag("00");
        }
        dbPrpPreinsTrial.insert(prpPreinsTrialDto);
        dbPrpPreinsShare.insert(prpPreinsShareDto);
    }

	/**
	 * Quota-share reinsurance trial calculation for a danger unit: works out the ceded amount,
	 * premium and commission and records them in the trial and share tables.
	 */
	public void QuotaShareNotOverShare(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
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
		double dblQuotaReAmount = 0;
		double dblQuotaRePremium = 0;
		double dblQuotaShareRate = 0;
		double dblQuotaCommRate = 0;
		double dblQuotaCommission = 0;
		double oneQuotaSharePremium = 0;
		double secondQuotaSharePremium = 0;
		double dblOriginQuotaSharePremium = 0;
		double dblBaseAmount = 0;
		double dblBasePremium = 0;
		double lowerLimitValue = 0;// 起赔限
		double limitValue = 0;// 分保限额
		double exchRate = 0;
		int itemCount = 0;
		boolean isFirstEndorse = false;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String treatyCurrency = "";
		String calculateBase = "";
		String riskCode = "";
		String currency = "";

		String endorseNo = "";
		String policyNo = "";

		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPdangerUnitDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		isFirstEndorse = isFirstEndor(endorseNo, policyNo, dbManager);

		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();// 保险金额作为计算基础
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();// 保费作为计算基础

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();

		if (prpPdangerUnitDto.getZHflag().equals("1")) {
			riskCode = prpPdangerUnitDto.getDumriskcode();
		}
		new DBFhExItemKind(dbManager);

		// 分保配置支持业务类型
		String businessType = prpPdangerUnitDto.getBusinessType();

		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + escapeSql(treatyNo) + "' and RiskCode = '"
				+ escapeSql(riskCode) + "' and (businesstype = '" + escapeSql(businessType)
				+ "' or businesstype = '99' )";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			exItemFlag = prpPdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0)
				exItemFlag = exItemFlag.substring(0, 1);
			if (exItemFlag.equals("0")) {
				return;
			}
		} else {
			return;
		}
		fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

		dblQuotaShareRate = fhSectionDto.getReinsureRate();
		dblQuotaCommRate = fhTreatyDto.getCommRate();
		PrpPheadDto prpPheadDto = new PrpPheadDto();

		DateTime startDate = new DateTime();
		DateTime validDate = new DateTime();
		DateTime endDate = new DateTime();
		prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();
		validDate = prpPheadDto.getValidDate();
		int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
		int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1;
		boolean isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);
		calculateBase = fhTreatyDto.getCalculateBase();
		double coinsRate = 1;
		String coinsflag = prpPmainDto.getCoinsFlag();
		if (!"0".equals(coinsflag)) {
			if (fhRiskDto.getFlag().equals("1")) {
				coinsRate = fhTreatyDto.getCoinsLimitRate() / 100.0;
			}
		}
		if (calculateBase.equals("0")) {// 按保额计算，OV和普通共享
			if (dblQuotaShareRate > m_dblRetenShare) {
				return;
			} else {
				treatyCurrency = fhSectionDto.getCurrency();
				lowerLimitValue = fhSectionDto.getLowerLimitValue();
				limitValue = fhSectionDto.getLimitValue();
				String overRetenFlag = fhSectionDto.getOverRetenFlag();
				FhLimitDto fhLimitDto = null;
				BLFhLimitAction blFhLimitAction = new BLFhLimitAction();
				// The retention value is converted from its own currency into the unit currency.
				double dblRetentionValue = prpPdangerUnitDto.getRetentionValue();
				if (!prpPdangerUnitDto.getRetCurrency().equals(currency)) {
					dblRetentionValue = Double.parseDouble(idecimalFormat
							.format(dblRetentionValue * BLPubRateAction.getExchangeRate(dbManager,
									prpPdangerUnitDto.getRetCurrency(), currency, prpPmainDto.getStartDate())));
				}
				if ("1".equals(overRetenFlag)) {
					if (dblBaseAmount > dblRetentionValue) {// 判断保额是否在自赔额内
						return;
					} else {
						limitValue = prpPdangerUnitDto.getRetentionValue();
						fhLimitDto = blFhLimitAction.getFhLimitDto(dbManager,
								treatyNo, policyNo);
					}
				}

				if (!treatyCurrency.equals(currency)) {
					exchRate = BLPubRateAction.getExchangeRate(dbManager,
							treatyCurrency, currency, prpPmainDto
									.getStartDate());
					lowerLimitValue = Double.parseDouble(idecimalFormat
							.format(lowerLimitValue * exchRate));
					limitValue = Double.parseDouble(idecimalFormat
							.format(limitValue * exchRate));
				}
				if (lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue) {// 保额小于起赔限
					return;
				}

				double retenRate = 1 - fhSectionDto.getReinsureRate() / 100.0;
				double dangerLimitValue = dblRetentionValue
						/ retenRate;
				// 保额限额
				limitValue = dangerLimitValue;
				double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
				String coinsFlag = prpPmainDto.getCoinsFlag();
				if (!"0".equals(coinsFlag)) {
					limitValue = (limitValue * coinsLimitRate / 100);
				}

				if (m_dblRetenAmount > limitValue) {
					dblQuotaReAmount = Double
							.parseDouble(idecimalFormat
									.format(limitValue * dblQuotaShareRate
											/ 100.0));
					dblQuotaShareRate = Double
							.parseDouble(idecimalFormatSix
									.format(dblQuotaReAmount / dblBaseAmount
											* 100.0));
				} else {
					dblQuotaReAmount = Double
							.parseDouble(idecimalFormat
									.format(m_dblRetenAmount
											* dblQuotaShareRate / 100.0));// 自留保额作基数
				}
				if (fhLimitDto != null && !"".equals(fhLimitDto.getTreatyNo())) {
					if ("1".equals(fhLimitDto.getLimitControlFlag())
							&& (fhLimitDto.getLimitValue() + dblQuotaReAmount > fhLimitDto
									.getUpperLimitValue())) {// 控制限额且分保后超出最大累计限额
						return;
					} else {
						fhLimitDto.setLimitValue(fhLimitDto.getLimitValue()
								+ dblQuotaReAmount);
						blFhLimitAction.update(dbManager, fhLimitDto);
					}
				}
				dblQuotaShareRate = Double
						.parseDouble(idecimalFormatSix
								.format(dblQuotaReAmount / dblBaseAmount
										* 100.0));// 重新计算一下份数
				if (isFirstEndor) {
					strCondition = " policyNo ='" + escapeSql(prpPmainDto.getPolicyNo())
							+ "' and dangerNo = " + prpPdangerUnitDto.getDangerNo()
							+ " and ReinsMode ='231' and treatyno='" + escapeSql(treatyNo)+"'";
					prpCreinsTrialList = dbPrpCreinsTrial
							.findByConditions(strCondition);
					Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
					if (prpCreinsTrialIter.hasNext()) {
						prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter
								.next();
					}
					dblOriginQuotaSharePremium = prpCreinsTrialDto
							.getPremium();
					oneQuotaSharePremium = dblOriginQuotaSharePremium
							* (interDay) / (insureDay + interDay);
					secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium
							* (interDay) / (insureDay + interDay))
							* dblQuotaShareRate / 100;
					if ("14".equals(prpPheadDto.getEndorType())) {
						dblQuotaRePremium = dblOriginQuotaSharePremium;
					} else {
						dblQuotaRePremium = Double.parseDouble(idecimalFormat
										.format(oneQuotaSharePremium
												+ secondQuotaSharePremium));
					}
				} else if (!isFirstEndor) {
					PrpPmainDto previousPmainDto = new PrpPmainDto();
					Collection previousEndorseNoList = new ArrayList();
					DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
					previousEndorseNoList = dbGetPreviousEndorseNo
							.getPreviousEndorseNo(endorseNo, policyNo, dbManager);

					Iterator endorseNoIter = previousEndorseNoList.iterator();
					if (endorseNoIter.hasNext()) {
						previousPmainDto = (PrpPmainDto) endorseNoIter.next();
					}
					strCondition = " endorseNo='"
							+ escapeSql(previousPmainDto.getEndorseNo())
							+ "' and dangerNo =" + prpPdangerUnitDto.getDangerNo()
							+ " and ReinsMode ='231' and treatyno='" + escapeSql(treatyNo) +"'";
					prpPreinsTrialList = dbPrpPreinsTrial
							.findByConditions(strCondition);
					Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
					if (prpPreinsTrialIter.hasNext()) {
						prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter
								.next();
					}
					dblOriginQuotaSharePremium = prpPreinsTrialDto
							.getPremium();
					oneQuotaSharePremium = dblOriginQuotaSharePremium
							* (interDay) / (insureDay + interDay);
					secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium
							* (interDay) / (insureDay + interDay))
							* dblQuotaShareRate / 100;
					if ("14".equals(prpPheadDto.getEndorType())) {
						dblQuotaRePremium = dblOriginQuotaSharePremium;
					} else {
						dblQuotaRePremium = Double.parseDouble(idecimalFormat
										.format(oneQuotaSharePremium
												+ secondQuotaSharePremium));
					}
				}
				if(firstEnterQuotaShare){
				    m_dblMuchRetenAmount = m_dblRetenAmount;
					m_dblMuchRetenPremium = m_dblRetenPremium;
					m_dblMuchRetenShare = m_dblRetenShare;
					firstEnterQuotaShare = false;
				}
				m_dblMuchRetenAmount -= dblQuotaReAmount;
				m_dblMuchRetenPremium -= dblQuotaRePremium;
				m_dblMuchRetenShare -= dblQuotaShareRate;

			}
		} else {
			if(m_dblOverRetenAmount == 0) { //没有溢额部分的保额，不再分保
				return;
			}
			dblQuotaReAmount = Double.parseDouble(idecimalFormat
					.format(m_dblOverRetenAmount
							* dblQuotaShareRate / 100.0));// 溢额部分作基数
			dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
					.format(dblQuotaReAmount
							/ dblBaseAmount * 100.0));// 重新计算一下份数

			if (isFirstEndorse) {
				strCondition = " policyNo ='" + escapeSql(prpPmainDto.getPolicyNo())
						+ "' and dangerNo = " + prpPdangerUnitDto.getDangerNo() + " and ReinsMode ='231' and treatyno='"+escapeSql(treatyNo)+"'";
				prpCreinsTrialList = dbPrpCreinsTrial
						.findByConditions(strCondition);
				Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
				if (prpCreinsTrialIter.hasNext()) {
					prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter
							.next();
				}
				dblOriginQuotaSharePremium = prpCreinsTrialDto
						.getPremium();
				
				oneQuotaSharePremium = Double.parseDouble(idecimalFormat
						.format(dblOriginQuotaSharePremium
								* (interDay)
								/ (insureDay + interDay)/coinsRate));
				secondQuotaSharePremium = Double
						.parseDouble(idecimalFormat
								.format(((dblBasePremium - dangerUnitPrePremium
										* (interDay) / (insureDay + interDay))
										* dblQuotaShareRate / 100)));

				if ("14".equals(prpPheadDto.getEndorType())) {
					dblQuotaRePremium = dblOriginQuotaSharePremium;
				} else {
					dblQuotaRePremium = oneQuotaSharePremium
							+ secondQuotaSharePremium;
				}
			} else if (!isFirstEndorse) { // 非首次批改，取上一批单的试算数据
				PrpPmainDto previousPmainDto = new PrpPmainDto();
				Collection previousEndorseNoList = new ArrayList();
				DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
				previousEndorseNoList = dbGetPreviousEndorseNo
						.getPreviousEndorseNo(endorseNo, policyNo, dbManager);

				Iterator endorseNoIter = previousEndorseNoList.iterator();
				if (endorseNoIter.hasNext()) {
					previousPmainDto = (PrpPmainDto) endorseNoIter.next();
				}

				strCondition = " endorseNo='"
						+ escapeSql(previousPmainDto.getEndorseNo()) + "' and dangerNo ="
						+ prpPdangerUnitDto.getDangerNo() + " and ReinsMode ='231' and treatyno='"+escapeSql(treatyNo)+"'";
				prpPreinsTrialList = dbPrpPreinsTrial
						.findByConditions(strCondition);
				Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
				if (prpPreinsTrialIter.hasNext()) {
					prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter
							.next();
				}
				dblOriginQuotaSharePremium = prpPreinsTrialDto
						.getPremium();
				oneQuotaSharePremium = Double.parseDouble(idecimalFormat
						.format(dblOriginQuotaSharePremium
								* (interDay)
								/ (insureDay + interDay)/coinsRate));

				secondQuotaSharePremium = Double
						.parseDouble(idecimalFormat
								.format(((dblBasePremium - dangerUnitPrePremium
										* (interDay) / (insureDay + interDay))
										* dblQuotaShareRate / 100)));

				if ("14".equals(prpPheadDto.getEndorType())) {
					dblQuotaRePremium = dblOriginQuotaSharePremium;
				} else {
					dblQuotaRePremium = oneQuotaSharePremium
							+ secondQuotaSharePremium;
				}
			}
			if(firstEnterQuotaShare){
				m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
				m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
				m_dblMuchOverRetenShare = m_dblOverRetenShare;
				firstEnterQuotaShare = false;
			}
			m_dblMuchOverRetenAmount -= dblQuotaReAmount;
			m_dblMuchOverRetenPremium -= dblQuotaRePremium;
			m_dblMuchOverRetenShare -= dblQuotaShareRate;
		}
		dblQuotaCommission = Double.parseDouble(idecimalFormat
				.format(dblQuotaRePremium
						* dblQuotaCommRate / 100));
		m_dblAppendRetentionAmount -= Str.round(dblQuotaReAmount, 2);
		m_dblAppendRetentionPremium -= Str.round(dblQuotaRePremium, 2);
		m_dblAppendRetentionShare -= Str.round(dblQuotaShareRate, 6);

		prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
		prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
		prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		prpPreinsShareDto.setSerialNo(serialNoShare++);
		prpPreinsShareDto.setReinsMode("2" + treatyType); // 合同分保合约
		prpPreinsShareDto.setTreatyNo(treatyNo);
		prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
		prpPreinsShareDto.setSectionNo(sectionNo);
		prpPreinsShareDto.setShareRate(dblQuotaShareRate);
		prpPreinsShareDto.setCurrency(currency);
		prpPreinsShareDto.setAmount(dblQuotaReAmount);
		prpPreinsShareDto.setPremium(dblQuotaRePremium);
		prpPreinsShareDto.setCommRate(dblQuotaCommRate);
		prpPreinsShareDto.setCommission(dblQuotaCommission);
		prpPreinsShareDto.setCurrencyFlag("0");
		prpPreinsShareDto.setRemarks("");
		prpPreinsShareDto.setFlag("00"); // 标志禁入提单

		prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
		prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
		prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		prpPreinsTrialDto.setSerialNo(serialNotrial++);
		prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
		prpPreinsTrialDto.setReinsMode("2" + treatyType); // 合约分保
		prpPreinsTrialDto.setTreatyNo(treatyNo);
		prpPreinsTrialDto.setSectionNo(sectionNo);
		prpPreinsTrialDto.setShareRate(dblQuotaShareRate);
		prpPreinsTrialDto.setCurrency(currency);
		prpPreinsTrialDto.setAmount(dblQuotaReAmount);
		prpPreinsTrialDto.setPremium(dblQuotaRePremium);
		prpPreinsTrialDto.setCommission(dblQuotaCommission);
		prpPreinsTrialDto.setFlag("00");
		
		dbPrpPreinsTrial.insert(prpPreinsTrialDto);
		dbPrpPreinsShare.insert(prpPreinsShareDto);

	}

	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 团险超赔再保
	 * @param prpPmainDto
	 * @param prpPdangerUnitDto
	 * @param dbManager
	 * @throws Exception
	 */
      public void treatyRetentionNotOverShare(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto,DBManager dbManager) throws Exception{
		DBFhTreaty            dbFhTreaty         = new DBFhTreaty(dbManager);
		DBPrpCreinsTrial      dbPrpCreinsTrial   = new DBPrpCreinsTrial(dbManager);
		DBPrpPreinsShare      dbPrpPreinsShare   = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial      dbPrpPreinsTrial   = new DBPrpPreinsTrial(dbManager);
		DBPrpPhead            dbPrpPhead         = new DBPrpPhead(dbManager);
		PrpPreinsTrialDto     prpPreinsTrialDto  = new PrpPreinsTrialDto();//溢额保留明细数据集
		PrpPreinsShareDto     prpPreinsShareDto  = new PrpPreinsShareDto();//溢额共保明细数据集
		PrpCreinsTrialDto     prpCreinsTrialDto  = new PrpCreinsTrialDto();
		PrpPheadDto           prpPheadDto        = new PrpPheadDto();
		FhTreatyDto           fhTreatyDto        = null;
		
		Collection prpCreinsTrialList          = new ArrayList();
		Collection prpPreinsTrialList          = new ArrayList();
		String strCondition = "" , strUwYear = "" , treatyNo = "" , treatyType = "" ,
		       currency = "", endorseNo = "",policyNo = "";
		ArrayList           result              = new ArrayList();
		double dblOriginRetenPremium = 0.0,
		       dblTreatyRetenAmount   = 0.0,	
		       dblTreatyRetenPremium  = 0.0,		
		       dblTreatyRetenShare    = 0.0,
		       oneRetenPremium        = 0.0,
		       secondRetenPremium     = 0.0,
		       dblBaseAmount          = 0.0,
		       dblBasePremium         = 0.0;
		boolean                isFirstEndor        = false;
		DateTime dStartDate = new DateTime();
		DateTime dValidDate = new DateTime();
		DateTime dEndDate = new DateTime();	

		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		/************************************
		 * 以下代码为了确定保单是否为第一次批改
		 *************************************/
		prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
		dStartDate  = prpPmainDto.getStartDate();
		dEndDate    = prpPmainDto.getEndDate();
		dValidDate  = prpPheadDto.getValidDate();
		isFirstEndor = isFirstEndor(endorseNo,policyNo,dbManager);
		int interDay = DateTime.intervalDay(dStartDate,0,dValidDate,0);
		int insureDay = DateTime.intervalDay(dValidDate,0,dEndDate,0) + 1;
		strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);
		currency =prpPdangerUnitDto.getCurrency();		
		dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium() - prpPdangerUnitDto.getDisFee()-  prpPdangerUnitDto.getChgDisFee();
	    /************************************
		 * 取巨灾超赔部分的保额和保费
		 *************************************/                      
    	dblTreatyRetenAmount  = m_dblMuchOverRetenAmount;
    	dblTreatyRetenPremium = m_dblMuchOverRetenPremium;

        if(Str.round(dblBaseAmount,2) == 0.0)
           dblTreatyRetenShare = 0.0 ;
        else
	       dblTreatyRetenShare   = Double.parseDouble(idecimalFormatSix.format(dblTreatyRetenAmount/dblBaseAmount * 100));	       	
    	/************************************
		 * 班组巨灾超赔再保没有记录则不被拆分,不需要记录到数据库中
		 *************************************/                      		       
		if(dblTreatyRetenAmount != 0.0){
			prpPreinsTrialDto = new PrpPreinsTrialDto() ;		
			prpPreinsShareDto = new PrpPreinsShareDto() ;	
			/****** 去合约数据表中查询分单起保日期落在合约期间内的超赔合约，只取第一条
			 *******/			
			 /****************************
			 * 得到该分单年单登陆的年份
			 */
			strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);
			currency =prpPdangerUnitDto.getCurrency();
			endorseNo = prpPmainDto.getEndorseNo();
			policyNo = prpPmainDto.getPolicyNo();
			/****************************
			 * 判断合约是否有效
			 */
			if(!new BLReinsAction().ifTreatyValid(strUwYear,dbManager))
			    strUwYear = String.valueOf(DateTime.current().getYear());
			strCondition = " TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('"+dStartDate + "','yyyy-mm-dd') >=startdate "
			               +"and SYLARIX_to_date('"+dStartDate + "','yyyy-mm-dd')<= enddate ";
			result = (ArrayList)dbFhTreaty.findByConditions(strCondition);
			if(result.size() > 0){
				fhTreatyDto = (FhTreatyDto)result.get(0);
				treatyNo = fhTreatyDto.getTreatyNo();
				treatyType = fhTreatyDto.getTreatyType();
				if(isFirstEndor){	
					strCondition = " policyNo ='" + prpPmainDto.getPolicyNo() + "' and dangerNo = " + prpPdangerUnitDto.getDangerNo()+" and ReinsMode ='181'";
					prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
					Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
					if(prpCreinsTrialIter.hasNext()){
						prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialIter.next();
					}	
					dblOriginRetenPremium = prpCreinsTrialDto.getPremium();
					/*************
					 * 得到原始保费中按已过天数比例计算的部分
					 */
					oneRetenPremium = Double.parseDouble(idecimalFormat.format(dblOriginRetenPremium * interDay/(insureDay + interDay)));
					/*************
					 * 得到（保费 - 危险单位原保费按已过天数比例的部分）* 分出比例
					 */ 
					secondRetenPremium = Double.parseDouble(idecimalFormat.format((dblBasePremium - dangerUnitPrePremium * interDay/(insureDay + interDay))* dblTreatyRetenShare/100));
					if("14".equals(prpPheadDto.getEndorType())){
						dblTreatyRetenPremium = dblOriginRetenPremium;
					}else{
						dblTreatyRetenPremium = Double.parseDouble(idecimalFormat.format(oneRetenPremium + secondRetenPremium));
					}
				}else if(!isFirstEndor){
					PrpPmainDto previousPmainDto = new PrpPmainDto();
					Collection previousEndorseNoList = new ArrayList();
					DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
					previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);	
					Iterator endorseNoIter = previousEndorseNoList.iterator();
					if(endorseNoIter.hasNext()){
						previousPmainDto = (PrpPmainDto)endorseNoIter.next();
					}
					strCondition = " endorseNo='" + previousPmainDto.getEndorseNo() + "' and dangerNo =" + prpPdangerUnitDto.getDangerNo()+" and ReinsMode ='181'";
					prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
					Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
					if(prpPreinsTrialIter.hasNext()){
						prpPreinsTrialDto = (PrpPreinsTrialDto)prpPreinsTrialIter.next();
					}
					dblOriginRetenPremium = prpPreinsTrialDto.getPremium();
					/*************
					 * 得到原始保费中按已过天数比例计算的部分
					 */
					oneRetenPremium = Double.parseDouble(idecimalFormat.format(dblOriginRetenPremium * interDay/(insureDay + interDay)));
					/*************
					 * 得到（保费 - 危险单位原保费按已过天数比例的部分）* 分出比例
					 */ 
					secondRetenPremium = Double.parseDouble(idecimalFormat.format((dblBasePremium - dangerUnitPrePremium * interDay/(insureDay + interDay))* dblTreatyRetenShare/100));
					if("14".equals(prpPheadDto.getEndorType())){
						dblTreatyRetenPremium = dblOriginRetenPremium;
					}else{
						dblTreatyRetenPremium = Double.parseDouble(idecimalFormat.format(oneRetenPremium + secondRetenPremium));
					}
				}
				m_dblRetenPremium = 0.00;
				m_dblRetenAmount = 0.00;
				m_dblRetenShare = 0.00;		
				/******************以下为计算超过团队险临分累计保额*****************************/
				m_dblAppendRetentionAmount  -= Str.round(dblTreatyRetenAmount,2);
				m_dblAppendRetentionPremium -= Str.round(dblTreatyRetenPremium,2);
				m_dblAppendRetentionShare   -= Str.round(dblTreatyRetenShare,6);
				
				//写入PrpPreinsTrial
				prpPreinsTrialDto.setEndorseNo(endorseNo);
				prpPreinsTrialDto.setPolicyNo(policyNo);
				prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsTrialDto.setSerialNo(serialNotrial ++);
				prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
				prpPreinsTrialDto.setReinsMode("1"+treatyType);
				prpPreinsTrialDto.setTreatyNo(treatyNo);
				prpPreinsTrialDto.setSectionNo("");
				prpPreinsTrialDto.setShareRate(dblTreatyRetenShare);
				prpPreinsTrialDto.setCurrency(currency);
				prpPreinsTrialDto.setAmount(dblTreatyRetenAmount);
				prpPreinsTrialDto.setPremium(dblTreatyRetenPremium);
				prpPreinsTrialDto.setCommission(0.0);
				prpPreinsTrialDto.setFlag("00");
				//写入PrpPreinsShare
				prpPreinsShareDto.setEndorseNo(endorseNo);
				prpPreinsShareDto.setPolicyNo(policyNo);
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsShareDto.setSerialNo(serialNoShare ++);
				prpPreinsShareDto.setReinsMode("1"+treatyType);
				prpPreinsShareDto.setTreatyNo(treatyNo);
				prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
				prpPreinsShareDto.setSectionNo("");
				prpPreinsShareDto.setReinsType("");
				prpPreinsShareDto.setReinsCode("");
				prpPreinsShareDto.setReinsName("");
				prpPreinsShareDto.setFReinsCode("");
				prpPreinsShareDto.setFReinsName("");
				prpPreinsShareDto.setShareRate(dblTreatyRetenShare);
				prpPreinsShareDto.setCurrency(currency);
				prpPreinsShareDto.setAmount(dblTreatyRetenAmount);
				prpPreinsShareDto.setPremium(dblTreatyRetenPremium);
				prpPreinsShareDto.setCommRate(0.0);
				prpPreinsShareDto.setCommission(0.0);
				prpPreinsShareDto.setCurrencyFlag("0");
				prpPreinsShareDto.setRemarks("");
				prpPreinsShareDto.setFlag("00");				
				//插入PrpPreinsTrial和PrpPreinsShare
				dbPrpPreinsTrial.insert(prpPreinsTrialDto);
				dbPrpPreinsShare.insert(prpPreinsShareDto);				
			}	
		}
	} 

	/**
	 * 1.初始化每个危险单位类别的再保明细数据集
	 * 2.初始化巨灾超赔各个合约之间的临分部分的初始值
	 */
	public void initDangerReInfo(){
		/***********初始化每个危险单位类别的再保明细数据集***********************/
		m_dblOverRetenAmount = 0.0;
		isOverShareFlag = true;
		firstEnterOverShare = true;
		firstEnterQuotaShare = true;
		/***********初始化巨灾超赔各个合约之间的临分部分的初始值***********************/
		m_dblMuchOverRetenAmount = 0.0;
		m_dblMuchOverRetenPremium = 0.0;
		m_dblMuchOverRetenShare = 100;
		m_dblMuchRetenAmount = 0.0;
		m_dblMuchRetenPremium = 0.0;
		m_dblMuchRetenShare = 100;
		m_dblAddOverReAmount = 0.0;
		m_dblAddOverRePremium = 0.0;
		m_dblAddOverShareRate = 0.0;
		m_dblMuchAllOverReAmount = 0.0;
		m_dblMuchAllOverRePremium = 0.0;
		m_dblMuchAllOverShareRate = 0.0;
		m_dblAppendRetentionAmount = 0.0;
		m_dblAppendRetentionPremium = 0.0;
		m_dblAppendRetentionShare = 0.0;
	}

}
