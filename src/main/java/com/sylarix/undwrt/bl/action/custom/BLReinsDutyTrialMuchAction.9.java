package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Writes the special facultative share of one danger unit on top of a treaty, keeping instance
 * totals of retained limit amount, amount, premium and share that later steps read. Serial
 * counters live on the instance, so one instance should serve one proposal run.
 */
public class BLReinsDutyTrialMuchAction {
  /**
   * The logger is created for BLReinsDutyTrialAction, so output from this class appears under that
   * category.
   */
  private static final Log logger                     = LogFactory
                                                          .getLog(BLReinsDutyTrialAction.class);
  /**
   * Rounds every derived figure to two decimals. Each result goes through format and then
   * parseDouble, so the stored value is the rounded one.
   */
  DecimalFormat            idecimalFormat             = new DecimalFormat("0.00");
  double                   m_dblRetenAmount           = 0; // 自留额\
  double                   m_dblRetenPremium          = 0; // 自留保费\
  double                   m_dblRetenShare            = 100; // 自留比例\
  int                      serialNoShare              = 0; // 用于临分流水号+1\
  int                      serialNotrial              = 0; // 用于分保流水号+1\
  /**
   * Running retained figures for the multi-step split. Each special share found is subtracted from
   * them, so they hold whatever remains after the special part.
   */
  double                   m_dblMuchRetenLimitAmount   = 0;
  double                   m_dblMuchRetenAmount       = 0;      // 自留额\
  double                   m_dblMuchRetenPremium      = 0;      // 自留保费\
  double                   m_dblMuchRetenShare        = 100;      // 自留比例\
  /**
   * A second set of remaining-retention totals that is reduced in step with the m_dblMuch fields,
   * with amounts rounded to 2 places and the share rounded to 6.
   */
  double                   m_dblAppendRetentionLimitAmount = 0.00; //" 其它自留保障额度
  double                   m_dblAppendRetentionAmount = 0.00; //" 其它自留保额
  double                   m_dblAppendRetentionPremium = 0.00; //" 其它自留保费
  double                   m_dblAppendRetentionShare  = 0.00; //" 其它自留比例

  /**
   * Does nothing unless an enquiry row with SpecialFacFlag "1" exists for this proposal and danger
   * unit. Otherwise it writes one trial row plus one share row per local-currency receiver and per
   * original-currency receiver and danger total.
   */
  public void SpecialShare(PrpTmainDto prpTmainDto,
      PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
      String treatyType, DBManager dbManager) throws Exception {
    String fhReinsCode = "";// 分码\
    String fhReinsName = "";// 分码名称\
    // 特约临分相关变量定义
    double dblSpecialReLimitAmount = 0; // 本次特约临分责任保障额度\
    double dblSpecialReAmount = 0; // 本次特约临分责任保额\
    double dblSpecialRePremium = 0; // 本次特约临分责任保费\
    double dblSpecialShareRate = 0;// 特约临分比例\
    double dblSpecialCommission = 0; // 特约临分为保险公司带来的佣金收入\
    String proposalNo = ""; // 投保单号\
    String specialFlag = ""; // 特约临分标志\
    double specialShare = 0; // 特约临分比例\
    String currency = ""; // 特约临分险种币别\
    double dblBaseLimitAmount = 0; // 特约临分基数保障额度\
    double dblBaseAmount = 0; // 特约临分基数保范围\
    double dblBasePremium = 0; // 特约临分基数保费\
    double dblCommissionReceiver = 0; // 特约临分分入人的佣金收入\
    double dblReLimitAmountReceiver = 0; // 分入人保障额度\
    double dblReAmountReceiver = 0; // 分入人保额\
    double dblRePremiumReceiver = 0; // 分入人保费\
    double reinsShareRate = 0; // 分入人分入比例\
    double reinsCommRate = 0; // 分入人分入佣金率\
    double taxRate = 0; // 分入人税率\
    double othRate = 0; // 分入人其他费用率\
    double disFeeRate = 0;// 折扣率\
    // 存放特约临分原币细节\
    String sCurrency = "";
    double sLimitAmount = 0;
    double sAmount = 0;
    double sPremium = 0;
    int dangerNo = 0;
    double exchRate = 0; // 汇率\
    ArrayList result = new ArrayList();
    String enquiryNo = "";
    String strCondition = "";
    DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
    DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
    PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
    PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
    DBPrpTdangerTot dbPrpTdangerTot = new DBPrpTdangerTot(dbManager);
    PrpTdangerTotDto prpTdangerTotDto = new PrpTdangerTotDto();
    DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
    BLPubRateAction blPubRateAction = new BLPubRateAction();
    BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
    Collection prpTdangerCoinsDtoList = null;
    Iterator iterator = null;
    PrpTdangerCoinsDto prpTdangerCoinsDto = null;
    proposalNo = prpTmainDto.getProposalNo();
    currency = prpTdangerUnitDto.getCurrency();
    dblBaseLimitAmount = prpTdangerUnitDto.getLimitAmount();
    dblBaseAmount = prpTdangerUnitDto.getAmount();
    // The base premium is net of the discount fee. For example, a premium of 1000 with a DisFee of
    // 50 gives 950, and every premium below is a share of that.
    dblBasePremium = prpTdangerUnitDto.getPremium()
        - prpTdangerUnitDto.getDisFee();
    dangerNo = prpTdangerUnitDto.getDangerNo();
    disFeeRate = prpTmainDto.getDisRate1();
    DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
    FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
    // 根据投保单号取得核保请示表中的临分任务信息\
    strCondition = " ProposalNo = '" + String.valueOf(proposalNo).replace("'", "''")
        + "' And VerifyFlag<>'5' and enquirytype in('T','P') and dangerNo='"
        + dangerNo + "'";
    if (logger.isDebugEnabled()) {
     logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
            + " - 特约临分 Step0 ");
    }
    result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
    // If several enquiries match, only the first one returned is used.
    if (result.size() > 0) {
      // 取得核保请示信息\
      feoEnquiryDto = (FeoEnquiryDto) result.get(0);
      enquiryNo = feoEnquiryDto.getEnquiryNo();
      specialFlag = feoEnquiryDto.getSpecialFacFlag();
      // Throws NullPointerException when the special flag is null.
      if (specialFlag.equals("1")) {
        // 存在有特约\
        specialShare = feoEnquiryDto.getSpecialFacShare(); // 联动特约分保比例\
        if (logger.isDebugEnabled()) {
          logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
              + " - 特约临分 Step1 ");
        }
        dblSpecialShareRate = specialShare;
        if (logger.isDebugEnabled()) {
          logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
              + " - 特约临分 Step2 dblSpecialShareRate=" + dblSpecialShareRate
              + "m_dblRetenShare=" + m_dblRetenShare);
        }
        /**
                 * 根据特约基数、特约险种分保酬金获得 1、本次特约临分责任保障额度 2、本次特约临分责任保额 3、本次特约临分责任保费 4、自留保障额度
                 * 5、自留保额 6、自留保费 7、本次特约临分为保险公司带来的佣金收入
                 */
        dblSpecialReLimitAmount = Double.parseDouble(idecimalFormat
            .format(dblBaseLimitAmount * specialShare / 100)); // 本次特约临分责任保障额度\
        dblSpecialReAmount = Double.parseDouble(idecimalFormat
            .format(dblBaseAmount * specialShare / 100)); // 本次特约临分责任保额\
        dblSpecialRePremium = Double.parseDouble(idecimalFormat
            .format(dblBasePremium * specialShare / 100)); // 本次特约临分责任保费\
        // 设定特约分保细节\
        prpTreinstrialDto.setProposalNo(proposalNo);
        prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
        // The post-increment means the first trial row gets the counter's current value, starting
        // at 0 on a new instance.
        prpTreinstrialDto.setSerialNo(serialNotrial++);
        prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
        // The mode code is "3" followed by treatyType, so a treaty type of "1" gives "31". The
        // share rows use the same code.
        prpTreinstrialDto.setReinsMode("3" + treatyType); // 分保类型：合同+特约\
        prpTreinstrialDto.setTreatyNo(treatyNo);
        prpTreinstrialDto.setShareRate(dblSpecialShareRate);
        prpTreinstrialDto.setCurrency(currency);
        prpTreinstrialDto.setAmount(dblSpecialReAmount);
        prpTreinstrialDto.setLimitAmount(dblSpecialReLimitAmount);
        prpTreinstrialDto.setPremium(dblSpecialRePremium);
        prpTreinstrialDto.setFlag("00");
        // 计算剩余责任分保信息，为分范畴处理收取待使用\
        m_dblMuchRetenLimitAmount = m_dblMuchRetenLimitAmount
            - dblSpecialReLimitAmount;
        m_dblMuchRetenAmount = m_dblMuchRetenAmount - dblSpecialReAmount;
        m_dblMuchRetenPremium = m_dblMuchRetenPremium - dblSpecialRePremium;
        m_dblMuchRetenShare = m_dblMuchRetenShare - dblSpecialShareRate;
        
        
        m_dblAppendRetentionLimitAmount =
        	m_dblAppendRetentionLimitAmount-
        	Str.round(dblSpecialReLimitAmount,2);
        m_dblAppendRetentionAmount =
        	m_dblAppendRetentionAmount - Str.round(dblSpecialReAmount,2);
        m_dblAppendRetentionPremium =
        	m_dblAppendRetentionPremium - Str.round(dblSpecialRePremium,2);
        m_dblAppendRetentionShare =
 	   	 //" 其它自留比例 = 其它自留比例-本次扣减总比例
          m_dblAppendRetentionShare - Str.round(dblSpecialShareRate,6);        
        // 汇总数据并保存特约分保的分入信息\
        // 取FeoRenisReceive中特约的本币分保清单\
        strCondition = " EnquiryNo = '" + String.valueOf(enquiryNo).replace("'", "''")
            + "' And FacFlag = '1' And CurrencyFlag ='0' ";
        ArrayList reinsReceiverList = new ArrayList();
        ArrayList SpecialShareList = new ArrayList();
        reinsReceiverList = (ArrayList) dbFeoReinsReceive
            .findByConditions(strCondition);
        FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
        // 初始化数据\
        dblCommissionReceiver = 0;
        dblReLimitAmountReceiver = 0;
        dblReAmountReceiver = 0; // 分入险别责任保关注\
        dblRePremiumReceiver = 0;
        reinsShareRate = 0;
        reinsCommRate = 0;
        taxRate = 0;
        othRate = 0;
        // An empty list adds no share rows, and the commission stays 0.
        for (int i = 0; i < reinsReceiverList.size(); i++) {
          feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
          reinsShareRate = feoReinsReceiveDto.getShareRate();
          reinsCommRate = feoReinsReceiveDto.getCommRate();
          taxRate = feoReinsReceiveDto.getTaxRate();
          othRate = feoReinsReceiveDto.getOthRate();
          dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat
              .format(dblBaseLimitAmount * reinsShareRate / 100)); // 分入险别分保保障额关注\
          dblReAmountReceiver = Double.parseDouble(idecimalFormat
              .format(dblBaseAmount * reinsShareRate / 100)); // 分入险别分保保额\
          dblRePremiumReceiver = Double.parseDouble(idecimalFormat
              .format(dblBasePremium * reinsShareRate / 100)); // 分入险别分保保费\
          // Commission is the receiver's premium times its commission rate. For example, 285.00 at
          // 20 gives 57.00.
          dblCommissionReceiver = Double.parseDouble(idecimalFormat
              .format(dblRePremiumReceiver * reinsCommRate / 100)); // 分入险别佣金\
          // 保存分入细节\
          prpTreinsShareDto = new PrpTreinsShareDto();
          prpTreinsShareDto.setProposalNo(proposalNo);
          prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
          prpTreinsShareDto.setSerialNo(serialNoShare++);
          prpTreinsShareDto.setReinsMode("3" + treatyType); // 分保类型特约\
          prpTreinsShareDto.setTreatyNo(treatyNo);
          prpTreinsShareDto.setRefNo("");
          prpTreinsShareDto.setSectionNo("");
          prpTreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
          prpTreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo()); // 序号\
          prpTreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
          prpTreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
          prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto
              .getFinalReinsCode());
          prpTreinsShareDto.setFReinsName(feoReinsReceiveDto
              .getFinalReinsName());
          prpTreinsShareDto.setShareRate(reinsShareRate);
          prpTreinsShareDto.setCurrency(currency);
          prpTreinsShareDto.setAmount(dblReAmountReceiver);
          prpTreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
          prpTreinsShareDto.setPremium(dblRePremiumReceiver);
          prpTreinsShareDto.setCommRate(reinsCommRate);
          prpTreinsShareDto.setCommission(dblCommissionReceiver);
          prpTreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
          prpTreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
          prpTreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
          prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
              .getCurrencyFlag());
          prpTreinsShareDto.setRemarks("");
          prpTreinsShareDto.setFlag("00");
          // Local-currency commissions are already in the unit currency, so they are added without
          // conversion.
          dblSpecialCommission = dblSpecialCommission + dblCommissionReceiver;
          if (logger.isDebugEnabled()) {
           logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
                + " - 折币 dblSpecialCommission = " + dblSpecialCommission);
          }
          SpecialShareList.add(prpTreinsShareDto);
        }
        // 取FeoRenisReceive中特约的原币分保清单\
        strCondition = " EnquiryNo = '" + String.valueOf(enquiryNo).replace("'", "''")
            + "' And FacFlag = '1' And CurrencyFlag ='1' ";
        ArrayList dangerTotList = new ArrayList();
        reinsReceiverList = new ArrayList();
        // 获取分入人清单\
        reinsReceiverList = (ArrayList) dbFeoReinsReceive
            .findByConditions(strCondition);
        // 计算原币分保的分入信息\
        // 初始化数据\
        dblCommissionReceiver = 0;
        dblReAmountReceiver = 0; // 分入险别责任保关注\
        dblRePremiumReceiver = 0; // 分入险别责任保保费\
        reinsShareRate = 0;
        reinsCommRate = 0; // 佣金率\
        taxRate = 0; // 税率\
        othRate = 0; // 其他费用率\
        // The danger totals are queried only when original-currency receivers exist. With none,
        // the nested loop below does not run.
        if (reinsReceiverList.size() > 0) {
          strCondition = " ProposalNo = '" + String.valueOf(proposalNo).replace("'", "''")
              + "' AND dangerNo = " + dangerNo;
          dangerTotList = (ArrayList) dbPrpTdangerTot
              .findByConditions(strCondition);
        }
        for (int i = 0; i < reinsReceiverList.size(); i++) {
          feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
          // 设定分入人、分入比例、佣金率、税率等数据\
          reinsShareRate = feoReinsReceiveDto.getShareRate();
          reinsCommRate = feoReinsReceiveDto.getCommRate();
          if (logger.isDebugEnabled()) {
           logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
                + " - 特约原币 reinsCommRate = " + reinsCommRate);
          }
          taxRate = feoReinsReceiveDto.getTaxRate();
          othRate = feoReinsReceiveDto.getOthRate();
          for (int j = 0; j < dangerTotList.size(); j++) {
            prpTdangerTotDto = (PrpTdangerTotDto) dangerTotList.get(j);
            // 计算特约险种单分保原币分保额、保费\
            sCurrency = prpTdangerTotDto.getSCurrency();
            sAmount = prpTdangerTotDto.getAmount();
            // The limit amount comes from the danger unit, not the total row, so every currency
            // row carries the unit's limit amount.
            sLimitAmount = prpTdangerUnitDto.getLimitAmount();
            // The original premium is reduced by the main discount rate. For example, 1000 at a
            // rate of 5 gives 950.00.
            sPremium = Double.parseDouble(idecimalFormat
                .format(prpTdangerTotDto.getPremium()
                    * (100 - disFeeRate) / 100));
            // 计算原币分保的保障额度、保额、保费\
            dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat
                .format(sLimitAmount * reinsShareRate / 100));
            dblReAmountReceiver = Double.parseDouble(idecimalFormat
                .format(sAmount * reinsShareRate / 100)); // 分入险别责任保关注\
            dblRePremiumReceiver = Double.parseDouble(idecimalFormat
                .format(sPremium * reinsShareRate / 100));
            // The commission stays in sCurrency on the share row. Only the copy added to the total
            // is converted.
            dblCommissionReceiver = Double.parseDouble(idecimalFormat
                .format(dblRePremiumReceiver * reinsCommRate / 100));
            if (logger.isDebugEnabled()) {
             logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
                  + " - 特约原币 reinsShareRate = " + reinsShareRate);
            }
            if (logger.isDebugEnabled()) {
             logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
                  + " - 特约原币 sPremium = " + sPremium);
            }
            // 保存分入细节\
            prpTreinsShareDto = new PrpTreinsShareDto();
            prpTreinsShareDto.setProposalNo(proposalNo);
            prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinsShareDto.setSerialNo(serialNoShare++);
            prpTreinsShareDto.setReinsMode("3" + treatyType); // 分保类型特约\
            prpTreinsShareDto.setTreatyNo(treatyNo);
            prpTreinsShareDto.setRefNo("");
            prpTreinsShareDto.setSectionNo("");
            prpTreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo()); // 序号\
            prpTreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
            prpTreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
            prpTreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
            prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto
                .getFinalReinsCode());
            prpTreinsShareDto.setFReinsName(feoReinsReceiveDto
                .getFinalReinsName());
            prpTreinsShareDto.setShareRate(reinsShareRate);
            prpTreinsShareDto.setCurrency(sCurrency);
            prpTreinsShareDto.setAmount(dblReAmountReceiver);
            prpTreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
            prpTreinsShareDto.setPremium(dblRePremiumReceiver);
            prpTreinsShareDto.setCommRate(reinsCommRate);
            prpTreinsShareDto.setCommission(dblCommissionReceiver);
            prpTreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
            prpTreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
            prpTreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
            prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
                .getCurrencyFlag());
            prpTreinsShareDto.setRemarks("");
            prpTreinsShareDto.setFlag("00");
            // Throws NullPointerException when the danger total currency is null.
            if (sCurrency.equals(currency)) {
              dblSpecialCommission = dblSpecialCommission
                  + dblCommissionReceiver;
              if (logger.isDebugEnabled()) {
               logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
                    + " - 特约原币1 dblSpecialCommission = "
                    + dblSpecialCommission);
              }
            }
            else {
              // The rate converts from sCurrency to the unit currency as of the policy start date.
              // The converted commission is rounded again to 2 places.
              exchRate = BLPubRateAction.getExchangeRate(dbManager,
                  sCurrency, currency, prpTmainDto.getStartDate());
              dblCommissionReceiver = Double.parseDouble(idecimalFormat
                  .format(dblCommissionReceiver * exchRate));
              dblSpecialCommission = dblSpecialCommission
                  + dblCommissionReceiver;
              if (logger.isDebugEnabled()) {
               logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
                    + " - 特约原币2 dblSpecialCommission = "
                    + dblSpecialCommission);
              }
            }
            SpecialShareList.add(prpTreinsShareDto);
          }
        }
        if (logger.isDebugEnabled()) {
         logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
              + " - 特约 dblSpecialCommission = " + dblSpecialCommission);
        }
        // The trial row's commission is the sum over both receiver lists, all in the unit
        // currency.
        prpTreinstrialDto.setCommission(dblSpecialCommission);
        // 保存特约分保数据\
        dbPrpTreinstrial.insert(prpTreinstrialDto);
        // 保存特约分保分入人细节\
        dbPrpTreinsShare.insertAll(SpecialShareList);
        if (logger.isDebugEnabled()) {
         logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
              + " - 特约 dblSpecialShareRate = " + dblSpecialShareRate);
        }
        if (logger.isDebugEnabled()) {
         logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
              + " - 特约 dblSpecialReAmount = " + dblSpecialReAmount);
        }
        if (logger.isDebugEnabled()) {
         logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
              + " - 特约 dblSpecialRePremium = " + dblSpecialRePremium);
        }
        if (logger.isDebugEnabled()) {
         logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
              + " - 特约 m_dblRetenShare = " + m_dblRetenShare);
        }
        if (logger.isDebugEnabled()) {
         logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
              + " - 特约 m_dblRetenAmount = " + m_dblRetenAmount);
        }
        if (logger.isDebugEnabled()) {
         logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
              + " - 特约 m_dblRetenPremium = " + m_dblRetenPremium);
        }
      }
    }
  }
}
