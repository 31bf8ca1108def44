package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Holds running state across calls: the serial counters keep counting and the retention figures
 * keep shrinking, so one instance covers the danger units of one endorsement in turn.
 */
public class BLReinsPTrialMuchAction  {
  /** 存放分保份额表序号*/
  int serialNoShare = 0;
  /** 存放分保分入试算表序号 */
  int serialNotrial = 0;
  /**
   * Share rates are rounded to six decimals through this format and parsed back, so stored rates
   * carry at most six fractional digits.
   */
  private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
  double m_dblRetenAmount = 0;
  double m_dblRetenPremium = 0;
  /**
   * Retention share starts at 100 percent; each copied treaty subtracts its summed share rate from
   * it.
   */
  double m_dblRetenShare = 100;

  /**
   * 把已有资料结果复制到传入的相对应的格式中
   * 第一次批改时从保单的分保试算/份额表复制，否则从上一次批单复制
   */
  private void copyTrialResultForCleanTreaty(String treatyNo, PrpPmainDto prpPmainDto,
                                               PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager) throws Exception {
    int dangerNo = 0;
    // 处理条件
    String strCondition2 = "";
    // 是否第一次批改
    boolean isFirstEndor = false;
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
    // The denominator for every share rate is the danger unit amount after this endorsement's
    // change. For example, 800 plus a change of 200 gives 1000.
    double totalAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
    String endorseNo = prpPmainDto.getEndorseNo();
    // 查询该保单号，是不是第一次批单
    isFirstEndor = isFirstEndor(endorseNo, prpPmainDto.getPolicyNo(), dbManager);
    // 是第一次批单
    if (isFirstEndor) {
      dangerNo = prpPdangerUnitDto.getDangerNo();
      // Values are escaped before being concatenated into SQL. The order-by clause keeps the
      // copied rows in their original serial order.
      strCondition2 =
          " policyNo ='" + quoteLiteral(prpPdangerUnitDto.getPolicyNo()) + "' and dangerNo ="
              + dangerNo + " and treatyno = '" + quoteLiteral(treatyNo) + "' order by SerialNo";
      // 根据条件，从PrpCreinsTrial取得数据
      DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
      originTrialList = (ArrayList) dbPrpCreinsTrial.findByConditions(strCondition2);
      // 根据条件，从PrpCreinsShare取得数据
      DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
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
        newPrpPreinsShareDto = new PrpPreinsShareDto();
        newPrpPreinsShareDto.setEndorseNo(endorseNo);
        newPrpPreinsShareDto.setPolicyNo(originPrpCreinsShareDto.getPolicyNo());
        newPrpPreinsShareDto.setDangerNo(originPrpCreinsShareDto.getDangerNo());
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
        newPrpPreinsShareDto.setChgAmount(0);
        newPrpPreinsShareDto.setChgPremium(0);
        newPrpPreinsShareDto.setAcceptanceChgAmount(0);
        // A total of zero would divide by zero, so the rate is forced to 0 instead.
        if (totalAmount==0){
          newPrpPreinsShareDto.setShareRate(0);
        }else{
          // Rate is the row amount as a percentage of the total. For example, 300 / 1000 * 100
          // gives 30.000000.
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
        newPrpPreinsShareDto.setCommission(0);//手续费
        newPrpPreinsShareDto.setTaxRate(originPrpCreinsShareDto.getTaxRate());
        newPrpPreinsShareDto.setOthRate(originPrpCreinsShareDto.getOthRate());
        newPrpPreinsShareDto.setCurrencyFlag(originPrpCreinsShareDto.getCurrencyFlag());
        newPrpPreinsShareDto.setFacFlag(originPrpCreinsShareDto.getFacFlag());
        newPrpPreinsShareDto.setRemarks(originPrpCreinsShareDto.getRemarks());
        newPrpPreinsShareDto.setFlag(originPrpCreinsShareDto.getFlag());

        // On the first endorsement, retention totals are summed from the share rows.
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
          newPrpPreinsTrialDto.setShareRate(
              Double.parseDouble(idecimalFormatSix.format(originPrpCreinsTrialDto.getAmount() /
              totalAmount*100)));
        }
        newPrpPreinsTrialDto.setFlag(originPrpCreinsTrialDto.getFlag());

        trialList.add(newPrpPreinsTrialDto);
      }
      // Trial rows are inserted before share rows. Both use the same dbManager as the reads.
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
      // Only the first returned endorsement is used. If none is returned, the query below uses the
      // endorse number of a fresh, empty PrpPmainDto.
      previousEndorseNoList = dbGetPreviousEndorseNo
          .getPreviousEndorseNo(endorseNo, prpPmainDto.getPolicyNo(), dbManager);
      Iterator endorseNoIter = previousEndorseNoList.iterator();
      if (endorseNoIter.hasNext()) {
        previousPmainDto = (PrpPmainDto) endorseNoIter.next();
      }
      dangerNo = prpPdangerUnitDto.getDangerNo();
      strCondition2 =
          " endorseNo ='" + quoteLiteral(previousPmainDto.getEndorseNo()) + "' and dangerNo ="
              + dangerNo + " and treatyno = '" + quoteLiteral(treatyNo) + "' order by SerialNo";
      // The same condition string filters both P tables by the previous endorsement number, danger
      // number and treaty.
      originTrialList = (ArrayList) dbPrpPreinsTrial.findByConditions(strCondition2);
      originShareList = (ArrayList) dbPrpPreinsShare.findByConditions(strCondition2);
      shareList = new ArrayList();
      trialList = new ArrayList();
      PrpPreinsShareDto originPrpPreinsShareDto = new PrpPreinsShareDto();
      PrpPreinsTrialDto originPrpPreinsTrialDto = new PrpPreinsTrialDto();
      // 分保份额表
      for (int i = 0; i < originShareList.size(); i++) {
        originPrpPreinsShareDto = (PrpPreinsShareDto) originShareList.get(i);
        originPrpPreinsShareDto.setEndorseNo(endorseNo);
        originPrpPreinsShareDto.setSerialNo(serialNoShare++);
        // The change fields are zeroed here, before the rate and the amounts below are computed
        // from amount plus change amount. As a result, those sums equal the copied values.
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

        // In this branch, retention totals are summed from the trial rows, not the share rows.
        dblReAmount += originPrpPreinsTrialDto.getAmount();
        dblRePremium += originPrpPreinsTrialDto.getPremium();
        dblShareRate += originPrpPreinsTrialDto.getShareRate();
      }
      dbPrpPreinsTrial.insertAll(trialList);
      dbPrpPreinsShare.insertAll(shareList);
    }

    // Retention is reduced by the copied treaty totals. Calling this twice for the same treaty
    // subtracts twice.
    m_dblRetenAmount -= dblReAmount;
    m_dblRetenPremium -= dblRePremium;
    m_dblRetenShare -= dblShareRate;
  }

  /**
   * Doubles single quotes so the value stays inside a SQL string literal; for example, O'Neil
   * becomes O''Neil. A null is returned unchanged, and string concatenation then writes the text
   * null into the condition.
   */
  private static String quoteLiteral(String value) {
    if (value == null) {
      return null;
    }
    return value.replace("'", "''");
  }

  }
