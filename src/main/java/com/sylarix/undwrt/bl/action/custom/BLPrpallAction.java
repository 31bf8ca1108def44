/*
 * Reads and writes underwriting records for proposals, policies and endorsements, plus claim-side
 * danger units, mostly through table access objects built on the caller's DBManager. Most methods
 * branch on a business-type code ("T" proposal, "P" policy, "E" endorsement, and in some methods
 * "C", "Y" or "L") to pick the table family. They build where-clauses by string concatenation,
 * usually passing values through escapeQuotes first. Danger-unit saves either look up each row and
 * then update or insert it, or delete a whole unit's rows and reinsert the list. getDangerDetail
 * calls getBaseRate, which uses getPrpCoinsList and getPrpPhead. Nothing in this class calls
 * commit or rollback on the DBManager.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.platform.resource.dtofactory.domain.DBPrpDkind;
import com.sylarix.prpall.blsvr.tb.BLPrpTitemKind;
import com.sylarix.prpall.blsvr.tb.BLPrpTmainSub;
import com.sylarix.prpall.dto.domain.PrpCPengageDto;
import com.sylarix.prpall.dto.domain.PrpCPexpenseDto;
import com.sylarix.prpall.dto.domain.PrpCPfeeDto;
import com.sylarix.prpall.dto.domain.PrpCPplanDto;
import com.sylarix.prpall.dto.domain.PrpCcoinsDto;
import com.sylarix.prpall.dto.domain.PrpCexpenseDto;
import com.sylarix.prpall.dto.domain.PrpCfeeDto;
import com.sylarix.prpall.dto.domain.PrpCitemKindDto;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpCplanDto;
import com.sylarix.prpall.dto.domain.PrpLclaimDto;
import com.sylarix.prpall.dto.domain.PrpLcompensateDto;
import com.sylarix.prpall.dto.domain.PrpLprepayDto;
import com.sylarix.prpall.dto.domain.PrpPengageDto;
import com.sylarix.prpall.dto.domain.PrpPexpenseDto;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTcoinsDto;
import com.sylarix.prpall.dto.domain.PrpTengageDto;
import com.sylarix.prpall.dto.domain.PrpTexpenseDto;
import com.sylarix.prpall.dto.domain.PrpTfeeDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.dto.domain.PrpTplanDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPengage;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPexpense;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPfee;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPplan;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCcoins;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCcoinsDetail;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCexpense;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCfee;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCplan;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLclaim;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLcompensate;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLprepay;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPcoins;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPcoinsDetail;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPengage;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPexpense;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPplan;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTcoins;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTcoinsDetail;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTengage;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTexpense;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTfee;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTplan;
import com.sylarix.reins.function.insutil.bl.action.domain.BLPrpDcodeAction;
import com.sylarix.reins.function.insutil.dto.domain.PrpDcodeDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerItemDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerPlanDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerItemDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerPlanDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerItemDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerPlanDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerPlan;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpLdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerPlan;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerPlan;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.custom.CommonAmountAndPremiumDto;
import com.sylarix.undwrt.resource.dtofactory.custom.DBDangerUnit;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetAmountAndPremium;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetDangerUnitSerialNo;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetItemKindInfo;
import com.sylarix.undwrt.ui.control.facade.UICommonCheckTaskFacade;
import com.sylarix.utiall.dbsvr.DBPrpDrisk;
import com.sylarix.utility.error.UserException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLPrpallAction {

  /**
   * Class-wide commons-logging logger. Every debug call below is wrapped in isDebugEnabled, so its
   * message strings are only concatenated when debug output is on.
   */
  private final static Log logger = LogFactory.getLog(BLPrpallAction.class);

  /**
   * Holds no instance state. Each method builds its own table access objects from the DBManager it
   * receives, so one instance can serve any number of calls.
   */
  public BLPrpallAction() {
  }

  /**
   * Doubles each single quote so the value can sit inside a quoted SQL literal; for example a'b
   * becomes a''b. A null value comes back as null, and Java string concatenation then writes the
   * four letters null into the condition.
   */
  private static String escapeQuotes(String value) {
    if (value == null) {
      return null;
    }
    return value.replaceAll("'", "''");
  }

  /**
   * 描述： 根据查询条件获取保单主表记录.
   *
   * @return ArrayList cmainList数组.
   * @throws SQLException,Exception
   */
  public ArrayList getPrpCmainList(String sql, DBManager dbManager)
      throws SQLException, Exception {
    // The sql argument is a where-condition passed through unescaped, so the caller is responsible
    // for its quoting. The cast requires findByConditions to hand back an ArrayList, otherwise it
    // throws ClassCastException.
    ArrayList cmainList = new ArrayList();
    DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
    cmainList = (ArrayList) dbPrpCmain.findByConditions(sql);
    return cmainList;
  }

  /**
   * 描述： 根据投保单号获取投保单.
   *
   * @param businessNo:
   *            业务号
   * @param businessType:
   *            业务号类型 T 投保单 P 保单 E 批单
   * @return PrpTmainDto
   * @throws SQLException,Exception
   */
  public PrpTmainDto getPrpTmain(String businessNo, String businessType,DBManager dbManager)
      throws SQLException, Exception {
    PrpTmainDto prpTmainDto = null;
    // Every branch ends in a proposal lookup. T uses businessNo directly. P reads the policy main
    // row and takes its proposal number. E does the same through the endorsement main row. Any
    // other type leaves the result null.
    if (businessType.equals("T")) {
      prpTmainDto = new DBPrpTmain(dbManager).findByPrimaryKey(businessNo);
    }
    if (businessType.equals("P")) {
      prpTmainDto = new DBPrpTmain(dbManager)
          .findByPrimaryKey(new DBPrpCmain(dbManager)
              .findByPrimaryKey(businessNo).getProposalNo());
    }
    if (businessType.equals("E")) {
      prpTmainDto = new DBPrpTmain(dbManager)
          .findByPrimaryKey(new DBPrpPmain(dbManager)
              .findByPrimaryKey(businessNo).getProposalNo());
    }
    return prpTmainDto;
  }
  /**
   * 描述： 根据保单号获取保单主表.
   *
   * @param businessNo:
   *            业务号
   * @return PrpCmainDto
   * @throws SQLException,Exception
   */
  public PrpCmainDto getPrpCmain(String businessNo,DBManager dbManager)
      throws SQLException, Exception {
    PrpCmainDto prpCmainDto = null;

    // Single primary-key read on the policy main table; the DTO is returned as the DAO produced
    // it.
    prpCmainDto = new DBPrpCmain(dbManager).findByPrimaryKey(businessNo);

    return prpCmainDto;
  }
  /**
   * 描述： 根据业务号获取立案信息.
   *
   * @param businessNo:
   *            业务号
   * @return PrpLclaimDto
   * @throws SQLException,Exception
   */
  public PrpLclaimDto getPrpLclaim(String businessNo,DBManager dbManager)
      throws SQLException, Exception {
    PrpLclaimDto prpLclaimDto = null;

    // Single primary-key read on the claim registration table, keyed by the business number as
    // given.
    prpLclaimDto = new DBPrpLclaim(dbManager).findByPrimaryKey(businessNo);

    return prpLclaimDto;
  }

  /**
   * 描述： 获取以投保单号为主键的险别信息.
   *
   * @param proposalNo
   * @param dbManager
   * @return Collection itemKindList数组.
   * @throws SQLException,Exception
   */
  public Collection getPrpTitemKindList(String proposalNo, DBManager dbManager)
      throws Exception {
    Collection collection = new ArrayList();
    // The proposal number is escaped before it is quoted into the condition. Rows come back
    // unmodified, unlike getPrpCitemKindList, which fills in a kind flag on each row.
    String sql = " proposalNo='" + escapeQuotes(proposalNo) + "'";
    collection = new DBPrpTitemKind(dbManager).findByConditions(sql);

    return collection;
  }
  /**
   * 描述： 获取以保单单号为主键的险别信息.
   *
   * @param policyNo
   * @param dbManager
   * @return Collection itemKindList数组.
   * @throws SQLException,Exception
   */
  public Collection getPrpCitemKindList(String policyNo, DBManager dbManager)
      throws Exception {
    Collection collection = new ArrayList();
    String sql = " policyNo='" + escapeQuotes(policyNo) + "'";
    // The DAO's collection replaces the empty list created above, so what is returned is whatever
    // findByConditions produced.
    collection = new DBPrpCitemKind(dbManager).findByConditions(sql);
    
    // Each policy item kind gets its kind flag from findKindFlag, which costs one PrpDkind lookup
    // per row. Rows whose risk and kind codes have no calculate flag of at least five characters
    // get "0".
    Iterator i = collection.iterator();
    while (i.hasNext()) {
      PrpCitemKindDto prpCitemKindDto = (PrpCitemKindDto) i.next();
      prpCitemKindDto.setKindFlag(findKindFlag(prpCitemKindDto.getRiskCode(),prpCitemKindDto.getKindCode(),dbManager));//按险别代码设置险别标志
    }
    
    return collection;
  }

  /**
   * 描述： 获取以批单号为主键的险别信息.
   *
   * @param endorseNo
   * @param dbManager
   * @return Collection itemKindList数组.
   * @throws SQLException,Exception
   */
  public Collection getPrpPitemKindList(String endorseNo, DBManager dbManager)
      throws Exception {
    Collection collection = new ArrayList();
    // Endorsement item kinds are read by endorsement number only and returned without the
    // kind-flag step the policy variant applies.
    String sql = " endorseNo='" + escapeQuotes(endorseNo) + "'";
    collection = new DBPrpPitemKind(dbManager).findByConditions(sql);

    return collection;
  }

  /**
   * 描述： 获取以保单号为主键的险别信息.
   *
   * @param policyNo
   * @param dbManager
   * @return Collection itemKindList数组.
   * @throws SQLException,Exception
   */
  public Collection getPrpCPitemKindList(String policyNo, DBManager dbManager)
      throws Exception {
    Collection collection = new ArrayList();
    String sql = " policyNo='" + escapeQuotes(policyNo) + "'";
    // Reads the PrpCPitemKind table by policy number, a different table from the one
    // getPrpCitemKindList reads with the same key.
    collection = new DBPrpCPitemKind(dbManager).findByConditions(sql);
    return collection;
  }

  /**
   * 描述： 获取以投保单号为主键的保额保费信息.
   *
   * @param proposalNo
   * @param riskCode
   * @param dbManager
   * @return Collection itemKindList数组.
   * @throws SQLException,Exception
   */
  public Collection getPrpCustomTitemKindList(String proposalNo,String riskCode, DBManager dbManager)
      throws Exception {
    Collection collection = new ArrayList();
    String sql = " proposalNo='" + proposalNo + "'";
    // Delegates to DBGetItemKindInfo with the tag "T". The policy and endorsement variants pass
    // "P" and "E", and the three methods differ only in that tag and the number they forward.
    collection = new DBGetItemKindInfo().getItemInfo( proposalNo,riskCode, "T",dbManager);
    return collection;
  }
  /**
   * 描述： 获取以保单号为主键的保额保费信息.
   *
   * @param policyNo
   * @param riskCode
   * @param dbManager
   * @return Collection itemKindList数组.
   * @throws SQLException,Exception
   */
  public Collection getPrpCustomCitemKindList(String policyNo,String riskCode, DBManager dbManager)
      throws Exception {
    Collection collection = new ArrayList();
    String sql = " policyNo='" + policyNo + "'";
    // Same delegation as the proposal variant, with the tag "P" and the policy number.
    collection = new DBGetItemKindInfo().getItemInfo( policyNo,riskCode, "P",dbManager);
    return collection;
  }
  /**
   * 描述： 获取以批单号为主键的保额保费信息.
   *
   * @param endorseNo
   * @param riskCode
   * @param dbManager
   * @return Collection itemKindList数组.
   * @throws SQLException,Exception
   */
  public Collection getPrpCustomPitemKindList(String endorseNo,String riskCode, DBManager dbManager)
      throws Exception {
    Collection collection = new ArrayList();
    String sql = " endorseNo='" + endorseNo + "'";
    // Same delegation again, with the tag "E" and the endorsement number.
    collection = new DBGetItemKindInfo().getItemInfo( endorseNo,riskCode, "E",dbManager);
    return collection;
  }
  /**
   * 描述： 根据险种、险别代码取PrpDkind计算标志的第五位作为险别标志.
   *
   * @param riskCode
   * @param kindCode
   * @param dbManager
   * @return String 险别标志，取不到时为"0"
   * @throws SQLException,Exception
   */
  public String findKindFlag(String riskCode, String kindCode, DBManager dbManager)
		throws SQLException, Exception {
		// Starts at "0" so that a missing or too-short calculate flag still yields a value.
		String kindFlag = "0";
		DBPrpDkind dbPrpDkind = new DBPrpDkind(dbManager);
		String calculateFlag = "";
		   if (logger.isDebugEnabled()) {
			      logger.debug("findKindFlag(String, String, DBManager) - riskCode: " + riskCode
			          + "kindCode :" + kindCode);
			    }
		// Any exception from the lookup, or from reading the flag off its result, is caught and
		// logged at debug level. In that case calculateFlag stays empty.
		try {
			calculateFlag = dbPrpDkind.findByPrimaryKey(riskCode, kindCode)
					.getCalculateFlag();
		} catch (Exception ee) {
			   if (logger.isDebugEnabled()) {
			      logger.debug("findKindFlag(String, String, DBManager) - PrpDkind中没有匹配的信息");
			    }
		}
		// Takes the fifth character of the flag. For example, a calculate flag of "12345" yields
		// "5", while "123" is too short and keeps "0".
		if (calculateFlag.length() >= 5) {
			kindFlag = calculateFlag.substring(4, 5);
		}
		return kindFlag;
	}

  /**
   * 描述： 专门用来保存PrpTdangerUnit表信息.
   *
   * @param dangerList
   * @param dbManager
   * @throws SQLException,Exception
   */
  public void savePrpTdangerUnit(ArrayList dangerList, DBManager dbManager)
      throws SQLException, Exception {
    DBPrpTdangerUnit dbPrpTdangerUnit = new DBPrpTdangerUnit(dbManager);
    Collection collection = dangerList;
    PrpTdangerUnitDto prpTdangerUnitDto = null;
    PrpTdangerUnitDto dbPrpTdangerUnitDto = null;
    // Upserts one row at a time. Each DTO's proposal number and danger number are looked up; a
    // found row is updated and a missing one is inserted. Table rows for the same proposal that
    // are absent from the list are left untouched.
    for (int i = 0; i < dangerList.size(); i++) {
      prpTdangerUnitDto = (PrpTdangerUnitDto) dangerList.get(i);
      String proposalNo = prpTdangerUnitDto.getProposalNo();
      int dangerNo = prpTdangerUnitDto.getDangerNo();
      String sql = " ProposalNo='" + prpTdangerUnitDto.getProposalNo()
          + "' and dangerNo= " + prpTdangerUnitDto.getDangerNo();
      dbPrpTdangerUnitDto = dbPrpTdangerUnit
          .findByPrimaryKey(proposalNo, dangerNo);
      // A non-null lookup result is the only test for an existing row. The update writes the
      // caller's DTO, not the one read back.
      if (dbPrpTdangerUnitDto != null) {
        dbPrpTdangerUnit.update(prpTdangerUnitDto);
      } else {
        dbPrpTdangerUnit.insert(prpTdangerUnitDto);
      }
    }
  }

  /**
   * 描述： 专门用来保存PrpCdangerUnit表信息.
   *
   * @param dangerList
   * @param dbManager
   * @throws SQLException,Exception
   */
  public void savePrpCdangerUnit(ArrayList dangerList, DBManager dbManager)
      throws SQLException, Exception {
    DBPrpCdangerUnit dbPrpCdangerUnit = new DBPrpCdangerUnit(dbManager);
    Collection collection = dangerList;
    PrpCdangerUnitDto prpCdangerUnitDto = null;
    PrpCdangerUnitDto dbPrpCdangerUnitDto = null;
    // Same upsert as the proposal version, keyed by policy number and danger number in the
    // PrpCdangerUnit table.
    for (int i = 0; i < dangerList.size(); i++) {
      prpCdangerUnitDto = (PrpCdangerUnitDto) dangerList.get(i);
      String policyNo = prpCdangerUnitDto.getPolicyNo();
      int dangerNo = prpCdangerUnitDto.getDangerNo();
      String sql = " policyNo='" + policyNo + "' and dangerNo= " + dangerNo;
      dbPrpCdangerUnitDto = dbPrpCdangerUnit
          .findByPrimaryKey(policyNo, dangerNo);
      if (dbPrpCdangerUnitDto != null) {
        dbPrpCdangerUnit.update(prpCdangerUnitDto);
      } else {
        dbPrpCdangerUnit.insert(prpCdangerUnitDto);
      }
    }
  }

  /**
   * 描述： 根据批单号获取批单.
   *
   * @param businessNo
   * @param dbManager
   * @return PrpPmainDto
   * @throws SQLException,Exception
   */
  public PrpPmainDto getPrpPmain(String businessNo,DBManager dbManager)
      throws SQLException, Exception {
    PrpPmainDto prpPmainDto = null;
    // Primary-key read of the endorsement main table. getPrpTmain and getExchangeRate use the same
    // lookup to reach the proposal or policy behind an endorsement.
    prpPmainDto = new DBPrpPmain(dbManager).findByPrimaryKey(businessNo);
    return prpPmainDto;
  }
  /**
   * 描述： 根据批单号获取批单头.
   *
   * @param businessNo
   * @param dbManager
   * @return PrpPheadDto - 批单头
   * @throws SQLException,Exception
   */
  public PrpPheadDto getPrpPhead(String businessNo,DBManager dbManager)
      throws SQLException, Exception {
    PrpPheadDto prpPheadDto = null;
    // getBaseRate reads the endorsement header for its policy number to reach the policy's
    // coinsurance rows.
    prpPheadDto = new DBPrpPhead(dbManager).findByPrimaryKey(businessNo);
    return prpPheadDto;
  }
  /**
   * 描述： 根据业务类型、业务号、危险单位序号、查询危险单位的信息.
   *
   * @param businessType
   * @param businessNo
   * @param iDangerNo
   * @param dbManager
   * @return Collection - 危险单位数组.
   * @throws SQLException,Exception
   */
  public Collection getDangerDetail(String businessType, String businessNo,
                                    String iDangerNo, DBManager dbManager)
      throws SQLException, Exception {
    Collection dangerDetail = new ArrayList();
    PrpTdangerUnitDto prpTdangerUnitDto = null;
    PrpPdangerUnitDto prpPdangerUnitDto = null;
    String itemKind = "";
    // iDangerNo must be numeric. parseInt throws NumberFormatException otherwise, before any
    // danger unit is read, although getBaseRate has not run yet at that point either.
    int dangerNo = Integer.parseInt(iDangerNo);
    double baseRate = 0;

    // The base rate is computed once up front and set on whichever danger unit DTO ends up in the
    // result.
    baseRate = getBaseRate(businessType, businessNo, dbManager);
    if (businessType.equals("T")) {
      prpTdangerUnitDto = new DBPrpTdangerUnit(dbManager).findByPrimaryKey(
          businessNo, dangerNo);
      // A proposal's non-first unit with zero premium and a flag other than "01" is replaced by
      // unit 1's record, with description, amount, premium and share cleared. The caller then
      // receives unit 1's remaining fields. setDangerNo is not called, so the substituted DTO
      // still carries danger number 1.
      if (dangerNo != 1) {
        PrpTdangerUnitDto prePrpTdangerUnitDto = new DBPrpTdangerUnit(dbManager)
            .findByPrimaryKey(businessNo, 1);
        if (prpTdangerUnitDto.getPremium() == 0
            && !"01".equals(prpTdangerUnitDto.getFlag())) {
          prpTdangerUnitDto = prePrpTdangerUnitDto;
          prpTdangerUnitDto.setDangerDesc("");
          prpTdangerUnitDto.setAmount(0);
          prpTdangerUnitDto.setPremium(0);
          prpTdangerUnitDto.setDangerShare(0);
          // For risk codes starting with "ZH", three more fields are blanked. substring(0, 2)
          // needs a risk code of at least two characters.
          if (prpTdangerUnitDto.getRiskCode().substring(0, 2).equals("ZH")) {
            prpTdangerUnitDto.setDumriskcode("");
            prpTdangerUnitDto.setRationtype("");
            prpTdangerUnitDto.setRiskLevel("");
          }
        }
      }
      // Only a non-null unit is enriched and added, so the returned collection holds zero or one
      // element.
      if (prpTdangerUnitDto != null) {
        prpTdangerUnitDto.setBaseRate(baseRate);
        itemKind = prpTdangerUnitDto.getItemKind();
        if (itemKind != null && !itemKind.equals("")) {
          // The item kind description comes from the code table under code type "ItemKind" and is
          // read straight off the returned code row. getCodeCDesc instead returns "" when no row
          // exists.
          PrpDcodeDto prpDcode = new BLPrpDcodeAction().findByPrimaryKey(
              dbManager, "ItemKind", itemKind);
          prpTdangerUnitDto.setItemKindDesc(prpDcode.getCodeCName());
        }
        dangerDetail.add(prpTdangerUnitDto);
      }
    }
    if (businessType.equals("P")) {
      // Policy units have no unit-1 substitution. A unit that is not found yields an empty
      // collection.
      PrpCdangerUnitDto prpCdangerUnitDto = new DBPrpCdangerUnit(
          dbManager).findByPrimaryKey(businessNo, dangerNo);
      if (prpCdangerUnitDto != null) {
        prpCdangerUnitDto.setBaseRate(baseRate);
        itemKind = prpCdangerUnitDto.getItemKind();
        if (itemKind != null && !itemKind.equals("")) {
          PrpDcodeDto prpDcode = new BLPrpDcodeAction().findByPrimaryKey(
              dbManager, "ItemKind", prpCdangerUnitDto.getItemKind());
          prpCdangerUnitDto.setItemKindDesc(prpDcode.getCodeCName());
        }
        dangerDetail.add(prpCdangerUnitDto);
      }
    }
    if (businessType.equals("E")) {
      prpPdangerUnitDto = new DBPrpPdangerUnit(dbManager)
          .findByPrimaryKey(businessNo, dangerNo);
      boolean finalPlswFlag=false;//是否有总保单的标志位
      UICommonCheckTaskFacade uiCommonCheckTaskFacade=new UICommonCheckTaskFacade();
      // The endorsement substitution applies only when getPolicySWAndBlanketSW reports true for
      // this endorsement number and the requested unit is not the first.
      finalPlswFlag=uiCommonCheckTaskFacade.getPolicySWAndBlanketSW(businessNo);
		if (finalPlswFlag&&dangerNo!= 1) {
			PrpPdangerUnitDto prePrpPdangerUnitDto = new DBPrpPdangerUnit(
					dbManager).findByPrimaryKey(businessNo, 1);
			// Unlike the proposal branch, both premium and changed premium must be zero, and the
			// flag must differ from "01", before unit 1 is substituted.
			if (prpPdangerUnitDto.getPremium() == 0
					&& prpPdangerUnitDto.getChgPremium() == 0
					&& !"01".equals(prpPdangerUnitDto.getFlag())) {
				prpPdangerUnitDto = prePrpPdangerUnitDto;
				prpPdangerUnitDto.setDangerDesc("");
				prpPdangerUnitDto.setAmount(0);
				prpPdangerUnitDto.setPremium(0);
				prpPdangerUnitDto.setDangerShare(0);
				// For "ZH" risk codes the substitute gets fixed flag and class values and a
				// cleared ration type. Only when either the risk level or its description is empty
				// are they set to "27" and the default description; otherwise unit 1's existing
				// level is kept.
				if (prpPdangerUnitDto.getRiskCode().substring(0, 2).equals(
						"ZH")) {
					prpPdangerUnitDto.setZHflag("1");// 总主险
					prpPdangerUnitDto.setDumriskcode("0305");// 险类
					prpPdangerUnitDto.setRationtype("");
					if ("".equals(prpPdangerUnitDto.getRiskLevel())
							|| "".equals(prpPdangerUnitDto.getRiskLevelDesc())) {
						prpPdangerUnitDto.setRiskLevel("27");
						prpPdangerUnitDto.setRiskLevelDesc("默认");
					}
				}
			}
		}
      if (prpPdangerUnitDto != null) {
        prpPdangerUnitDto.setBaseRate(baseRate);
        itemKind = prpPdangerUnitDto.getItemKind();
        if (itemKind != null && !itemKind.equals("")) {
          PrpDcodeDto prpDcode = new BLPrpDcodeAction().findByPrimaryKey(
              dbManager, "ItemKind", itemKind);
          prpPdangerUnitDto.setItemKindDesc(prpDcode.getCodeCName());
        }
        dangerDetail.add(prpPdangerUnitDto);
      }
    }
    return dangerDetail;
  }

  /**
   * 描述： 根据业务类型、业务号,查询保单的基本费率.
   *
   * @param businessType
   * @param businessNo
   * @param dbManager
   * @return double - 基本费率.
   * @throws SQLException,Exception
   */
  public double getBaseRate(String businessType, String businessNo,
                            DBManager dbManager) throws SQLException, Exception {
    // Starts at 100 and is replaced only when coinsurance rows exist. A business with no
    // coinsurance rows, or with a type that getPrpCoinsList answers with null, therefore reports
    // 100.
    double baseRate = 100;
    Collection coinsDtoList = new ArrayList();
    coinsDtoList = getPrpCoinsList(businessNo, businessType, dbManager);
    if (businessType.equals("T")) {
      if (coinsDtoList != null && coinsDtoList.size() > 0) {
        // Once rows exist the rate restarts from 0 and adds the rates of rows with coinsType "1"
        // or "2". For example, rows (type 1, 60), (type 2, 15) and (type 3, 25) give 75. If every
        // row has some other type, the result is 0, not 100.
        baseRate = 0;
        Iterator iterator = coinsDtoList.iterator();
        PrpTcoinsDto prpTcoinsDto = null;
        while (iterator.hasNext()) {
          prpTcoinsDto = (PrpTcoinsDto) iterator.next();
          if (prpTcoinsDto.getCoinsType().equals("1")
              || prpTcoinsDto.getCoinsType().equals("2")) {
            baseRate += prpTcoinsDto.getCoinsRate();
          }
        }
      }
    } else if (businessType.equals("P") || businessType.equals("E")) {
      // For an endorsement, the list fetched above by endorsement number is replaced by the
      // coinsurance rows of the policy named in the endorsement header. That is why the loop below
      // casts to PrpCcoinsDto for both P and E.
      if (businessType.equals("E")) {
    	  PrpPheadDto prpPheadDto = getPrpPhead(businessNo, dbManager);
          coinsDtoList = getPrpCoinsList(prpPheadDto.getPolicyNo(), "P",
                          dbManager);
      }
      if (coinsDtoList != null && coinsDtoList.size() > 0) {
        baseRate = 0;
        Iterator iterator = coinsDtoList.iterator();
        PrpCcoinsDto prpCcoinsDto = null;
        while (iterator.hasNext()) {
          prpCcoinsDto = (PrpCcoinsDto) iterator.next();
          if (prpCcoinsDto.getCoinsType().equals("1")
              || prpCcoinsDto.getCoinsType().equals("2")) {
            baseRate += prpCcoinsDto.getCoinsRate();
          }
        }
      }
    }
    return baseRate;
  }
  /**
   * 描述： 根据业务类型、业务号、查询危险单位的集合.
   *
   * @param businessNo
   * @param businessType
   * @param dbManager
   * @return Collection - 危险单位数组.
   * @throws SQLException,Exception
   */
  public Collection getDangerDetailList(String businessNo,
                                        String businessType, DBManager dbManager) throws Exception {
    // Stays null for any business type not listed, so callers must handle a null collection.
    Collection dangerDetailList = null;
    String sql = "";
    if (businessType.equals("T")) {
      // Every branch orders by dangerNo, so units come back in their numbered sequence.
      sql = " proposalNo ='" + escapeQuotes(businessNo) + "' order by dangerNo";
      dangerDetailList = new DBPrpTdangerUnit(dbManager).findByConditions(sql);
    }else if (businessType.equals("P")) {
      sql = " policyNo ='" + escapeQuotes(businessNo) + "' order by dangerNo";
      dangerDetailList = new DBPrpCdangerUnit(dbManager).findByConditions(sql);
      if(dangerDetailList!=null){
        Iterator iterator = dangerDetailList.iterator();
        while(iterator.hasNext()){
          PrpCdangerUnitDto prpCdangerUnitDto = (PrpCdangerUnitDto)iterator.next();
          // Policy units get their item kind description filled in. getCodeCDesc returns "" for an
          // unknown code, so an unmatched code does not interrupt the loop.
          prpCdangerUnitDto.setItemKindDesc(getCodeCDesc("ItemKind",prpCdangerUnitDto.getItemKind(),dbManager));
        }
      }
    }else if (businessType.equals("E")) {
      // Endorsement units are read by endorsement number and get the same description fill as
      // policy units. Proposal units in the T branch above are returned without it.
      sql = " endorseNo ='" + escapeQuotes(businessNo) + "' order by dangerNo";
      dangerDetailList = new DBPrpPdangerUnit(dbManager).findByConditions(sql);
      if(dangerDetailList!=null){
        Iterator iterator = dangerDetailList.iterator();
        while(iterator.hasNext()){
          PrpPdangerUnitDto prpPdangerUnitDto = (PrpPdangerUnitDto)iterator.next();
          prpPdangerUnitDto.setItemKindDesc(getCodeCDesc("ItemKind",prpPdangerUnitDto.getItemKind(),dbManager));
        }
      }
    }else if (businessType.equals("L")) {
        // L, C and Y all read the claim-side danger unit table by certiNo. The C/Y branch builds
        // exactly the same query as the L branch, and neither fills item kind descriptions.
        sql = " certiNo ='" + escapeQuotes(businessNo) + "' order by dangerNo";
        dangerDetailList = new DBPrpLdangerUnit(dbManager).findByConditions(sql);
    }else if (businessType.equals("C") || businessType.equals("Y")){
        sql = " certiNo ='" + escapeQuotes(businessNo) + "' order by dangerNo";
        dangerDetailList = new DBPrpLdangerUnit(dbManager).findByConditions(sql);
    }
    return dangerDetailList;
  }
 /** 描述： 根据编码表代码获取编码表中文意义.*/
  public String getCodeCDesc(String codeType,String codeCode,DBManager dbManager)throws Exception{
    // Returns "" rather than null when the code table has no row for the given type and code.
    String codeCName = "";
    PrpDcodeDto prpDcodeDto = new BLPrpDcodeAction().findByPrimaryKey(dbManager,codeType,codeCode);
    if(prpDcodeDto!=null){
      codeCName = prpDcodeDto.getCodeCName();
    }
    return codeCName;
  }


  /**
   * 描述： 根据业务类型、业务号、查询危险单位的条数.
   *
   * @param businessNo
   * @param businessType
   * @param dbManager
   * @return int - 危险单位条数.
   * @throws SQLException,Exception
   */
  public int getDangerDetailCount(String businessNo, String businessType,
                                  DBManager dbManager) throws Exception {
    // Counts rows matching the business number in the table for T, P or E. Any other type returns
    // 0 without querying.
    int count = 0;
    String sql = "";
    if (businessType.equals("T")) {
      sql = " proposalNo ='" + escapeQuotes(businessNo) + "'";
      count = new DBPrpTdangerUnit(dbManager).getCount(sql);
    }
    if (businessType.equals("P")) {
      sql = " policyNo ='" + escapeQuotes(businessNo) + "'";
      count = new DBPrpCdangerUnit(dbManager).getCount(sql);
    }
    if (businessType.equals("E")) {
      sql = " endorseNo ='" + escapeQuotes(businessNo) + "'";
      count = new DBPrpPdangerUnit(dbManager).getCount(sql);
    }
    return count;
  }

  /**
   * 描述： 根据业务类型、业务号、危险单位序号删除危险单位及其关联信息.
   *
   * @param businessType
   * @param businessNo
   * @param dangerNo
   * @param dbManager
   * @throws SQLException,Exception
   */
  public void deletePrpDangerUnitAndItem(String businessType,
                                         String businessNo, String dangerNo, DBManager dbManager)
      throws Exception {
    // dangerNo is parsed to an int before any delete, so a non-numeric value throws
    // NumberFormatException and nothing is removed.
    if (businessType.equals("T")) {
      String sql = "proposalNo ='" + escapeQuotes(businessNo) + "' and dangerNo = "
          + Integer.parseInt(dangerNo);
      // The same condition is applied to all eight proposal tables. Dependent item, plan, total,
      // risk, coinsurance and reinsurance rows are removed before the danger unit row itself.
      // Whether the deletes stand or fall together depends on the caller's transaction on
      // dbManager.
      new DBPrpTdangerItem(dbManager).deleteByConditions(sql);
      new DBPrpTdangerPlan(dbManager).deleteByConditions(sql);
      new DBPrpTdangerTot(dbManager).deleteByConditions(sql);
      new DBPrpTdangerRisk(dbManager).deleteByConditions(sql);
      new DBPrpTdangerCoins(dbManager).deleteByConditions(sql);
      new DBPrpTreinstrial(dbManager).deleteByConditions(sql);
      new DBPrpTreinsShare(dbManager).deleteByConditions(sql);
      new DBPrpTdangerUnit(dbManager).deleteByConditions(sql);
    } else if (businessType.equals("P")) {
      String sql = "policyNo ='" + escapeQuotes(businessNo) + "' and dangerNo = "
          + Integer.parseInt(dangerNo);
      // The policy and endorsement branches delete totals before plans, the reverse of the
      // proposal branch, and each ends with the unit row.
      new DBPrpCdangerItem(dbManager).deleteByConditions(sql);
      new DBPrpCdangerTot(dbManager).deleteByConditions(sql);
      new DBPrpCdangerPlan(dbManager).deleteByConditions(sql);
      new DBPrpCdangerRisk(dbManager).deleteByConditions(sql);
      new DBPrpCdangerCoins(dbManager).deleteByConditions(sql);
      new DBPrpCreinsShare(dbManager).deleteByConditions(sql);
      new DBPrpCreinsTrial(dbManager).deleteByConditions(sql);
      new DBPrpCdangerUnit(dbManager).deleteByConditions(sql);

    } else if (businessType.equals("E")) {
      String sql = "endorseNo ='" + escapeQuotes(businessNo) + "' and dangerNo = "
          + Integer.parseInt(dangerNo);
      new DBPrpPdangerItem(dbManager).deleteByConditions(sql);
      new DBPrpPdangerTot(dbManager).deleteByConditions(sql);
      new DBPrpPdangerPlan(dbManager).deleteByConditions(sql);
      new DBPrpPdangerRisk(dbManager).deleteByConditions(sql);
      new DBPrpPdangerCoins(dbManager).deleteByConditions(sql);
      new DBPrpPreinsShare(dbManager).deleteByConditions(sql);
      new DBPrpPreinsTrial(dbManager).deleteByConditions(sql);
      new DBPrpPdangerUnit(dbManager).deleteByConditions(sql);
    }
  }

  /**
   * 描述： 获取危险单位险别信息.
   *
   * @param businessNo
   * @param dangerNo
   * @param businessType
   * @param dbManager
   * @return Collection 险别信息.
   * @throws SQLException,Exception
   */
  public Collection getDangerItemList(String businessNo, String dangerNo,
                                      String businessType, DBManager dbManager) throws Exception {
    Collection tempDangerItemList = new ArrayList();
    // Delegates the lookup to DBDangerUnit; the empty list created above is simply replaced by its
    // result.
    tempDangerItemList = new DBDangerUnit().getDangerUnitItemInfo(
        businessNo, dangerNo, businessType, dbManager);
    return tempDangerItemList;
  }

  /**
   * 描述： 检查是否已经存在该险别.
   *
   * @param riskCode
   * @param kindCode
   * @param startDate
   * @param dbManager
   * @return true 已经有该险别 false 没有该险别
   * @throws SQLException,Exception
   */
  public boolean checkIsExitemKind(String riskCode, String kindCode,
                                   String startDate, DBManager dbManager) throws Exception {
    Collection tempDangerItemList = new ArrayList();
    boolean exitemKindFlag = false;
    // Delegates the existence check to DBDangerUnit; the local list above is not passed to it.
    exitemKindFlag = new DBDangerUnit().checkIsExitemKind(riskCode,
        kindCode, startDate, dbManager);
    return exitemKindFlag;
  }

  /**
   * 描述：前台险别信息的保存
   *
   * @param dbManager
   * @throws SQLException,Exception
   */
  public void saveDangerItemList(String businessType, String businessNo,
                                 String dangerNo, ArrayList dangerItemList, DBManager dbManager)
      throws SQLException, Exception {
    if (businessType.equals("T")) {
      DBPrpTdangerItem dbPrpTdangerItem = new DBPrpTdangerItem(dbManager);
      Collection collection = dangerItemList;
      PrpTdangerItemDto prpTdangerItemDto = null;
      int i = 0;
      // The list must not be empty, because its first element supplies the proposal number and
      // danger number for the delete.
      if (i < dangerItemList.size()) {
        prpTdangerItemDto = (PrpTdangerItemDto) dangerItemList
            .get(i);
      }
      String sql = " ProposalNo='" + escapeQuotes(prpTdangerItemDto.getProposalNo())
          + "' and dangerNo=" + prpTdangerItemDto.getDangerNo();
      // All rows of that proposal's danger unit are deleted and then the whole list is inserted.
      // Items missing from the list disappear from the table, and every element is expected to
      // belong to that same unit.
      dbPrpTdangerItem.deleteByConditions(sql);
      dbPrpTdangerItem.insertAll(collection);
    } else if (businessType.equals("P")) {
      DBPrpCdangerItem dbPrpCdangerItem = new DBPrpCdangerItem(dbManager);
      Collection collection = dangerItemList;
      PrpCdangerItemDto prpCdangerItemDto = null;
      int i = 0;
      // Same delete-and-reinsert as the proposal branch, keyed by the first element's policy
      // number and danger number.
      if (i < dangerItemList.size()) {
        prpCdangerItemDto = (PrpCdangerItemDto) dangerItemList
            .get(i);
      }
      String sql = " policyNo='" + escapeQuotes(prpCdangerItemDto.getPolicyNo())
          + "' and dangerNo=" + prpCdangerItemDto.getDangerNo();
      dbPrpCdangerItem.deleteByConditions(sql);
      dbPrpCdangerItem.insertAll(collection);
    } else if (businessType.equals("E")) {
      DBPrpPdangerItem dbPrpPdangerItem = new DBPrpPdangerItem(dbManager);
      Collection collection = dangerItemList;
      PrpPdangerItemDto prpPdangerItemDto = null;
      int i = 0;
      // Same again for endorsements, keyed by the first element's endorsement number and danger
      // number.
      if (i < dangerItemList.size()) {
        prpPdangerItemDto = (PrpPdangerItemDto) dangerItemList
            .get(i);
      }
      String sql = " endorseNo='" + escapeQuotes(prpPdangerItemDto.getEndorseNo())
          + "' and dangerNo=" + prpPdangerItemDto.getDangerNo();
      dbPrpPdangerItem.deleteByConditions(sql);
      dbPrpPdangerItem.insertAll(collection);
    }
  }

  /**
   * 描述： 专门用来保存PrpPdangerUnit表信息.
   *
   * @param dangerList
   * @param dbManager
   * @throws SQLException,Exception
   */
  public void savePrpPdangerUnit(ArrayList dangerList, DBManager dbManager)
      throws SQLException, Exception {
    DBPrpPdangerUnit dbPrpPdangerUnit = new DBPrpPdangerUnit(dbManager);
    Collection collection = dangerList;
    PrpPdangerUnitDto prpPdangerUnitDto = null;
    PrpPdangerUnitDto dbPrpPdangerUnitDto = null;
    // Upserts each endorsement danger unit by endorsement number and danger number, updating when
    // the lookup finds a row and inserting otherwise. The debug lines record which path was taken.
    for (int i = 0; i < dangerList.size(); i++) {
      prpPdangerUnitDto = (PrpPdangerUnitDto) dangerList.get(i);
      String endorseNo = prpPdangerUnitDto.getEndorseNo();
      int dangerNo = prpPdangerUnitDto.getDangerNo();
      String sql = " endorseNo='" + endorseNo + "' and dangerNo= "
          + dangerNo;
      dbPrpPdangerUnitDto = dbPrpPdangerUnit
          .findByPrimaryKey(endorseNo, dangerNo);
      if (dbPrpPdangerUnitDto != null) {
        if (logger.isDebugEnabled()) {
          logger.debug("savePrpPdangerUnit(ArrayList, DBManager) - --进行的是批单的危险单位主信息的更新操作--");
        }
        dbPrpPdangerUnit.update(prpPdangerUnitDto);
        if (logger.isDebugEnabled()) {
          logger.debug("savePrpPdangerUnit(ArrayList, DBManager) - 批单的危险单位主信息更新数据成功");
        }
      } else {
        if (logger.isDebugEnabled()) {
          logger.debug("savePrpPdangerUnit(ArrayList, DBManager) - --进行的是批单的危险单位主信息的插入操作---");
        }
        dbPrpPdangerUnit.insert(prpPdangerUnitDto);
      }
    }
  }

  /**
   * 描述： 根据业务类型、业务号查询缴费计划信息.
   *
   * @param businessNo
   * @param businessType
   * @param dbManager
   * @return Collection 缴费计划数组，业务类型不匹配时为null
   * @throws SQLException,Exception
   */
  public Collection getPrpPlan(String businessNo, String businessType,
                               DBManager dbManager) throws Exception {
    // Returns from the first matching branch. T reads proposal plans, P reads policy plans, and E
    // reads PrpCPplan rows keyed by endorsement number. Any other type returns null.
    if(businessType.equals("T")){
      DBPrpTplan dbPrpTplan = new DBPrpTplan(dbManager);
      Collection prpTplanList = new ArrayList();
      PrpTplanDto prpTplan = null;
      String sql = "ProposalNo = '" + escapeQuotes(businessNo) + "'";
      prpTplanList = dbPrpTplan.findByConditions(sql);
      return prpTplanList;
    }
    if(businessType.equals("P")){
      DBPrpCplan dbPrpTplan = new DBPrpCplan(dbManager);
      Collection prpCplanList = new ArrayList();
      PrpCplanDto prpCplan = null;
      String sql = "policyNo = '" + escapeQuotes(businessNo) + "'";
      prpCplanList = dbPrpTplan.findByConditions(sql);
      return prpCplanList;
    }
    if(businessType.equals("E")){
      DBPrpCPplan dbPrpCPplan = new DBPrpCPplan(dbManager);
      Collection prpCPplanList = new ArrayList();
      PrpCPplanDto prpCPplan = null;
      String sql = " endorseno='" +escapeQuotes(businessNo)+ "'";
      prpCPplanList = dbPrpCPplan.findByConditions(sql);
      return prpCPplanList;
    }
    return null;
  }

  /**
   * 获取批单的缴费计划信息
   * @param endorseNo
   * @param dbManager
   * @return Collection
   */
  public Collection getPrpPplan(String endorseNo,DBManager dbManager)
      throws Exception{
    String strQuery = "";
    Collection pPlanList = null;
    // Unlike getPrpPlan's E branch, this reads the PrpPplan table rather than PrpCPplan, and
    // returns the DAO's collection unchanged.
    strQuery = " endorseNo = '"+ escapeQuotes(endorseNo) + "'";
    DBPrpPplan dbPrpPplan = new DBPrpPplan(dbManager);
    pPlanList = dbPrpPplan.findByConditions(strQuery);
    return pPlanList;
  }

  /**
   * 专门用来保存危险单位缴费计划表信息
   *
   * @throws Exception
   * @param prpDangerPlan
   * @param businessType
   * @param dbManager
   */
  public void saveDangerPlan(ArrayList prpDangerPlan, String businessType,
                             DBManager dbManager) throws Exception {
    PrpTdangerPlanDto prpTdangerPlanDto;
    PrpCdangerPlanDto prpCdangerPlanDto;
    PrpPdangerPlanDto prpPdangerPlanDto;
    if (businessType.equals("T")) {
      DBPrpTdangerPlan dbPrpTdangerPlan = new DBPrpTdangerPlan(dbManager);
      Collection collection = prpDangerPlan;
      prpTdangerPlanDto = null;
      // Per row, the existing record with the same proposal, danger number and serial number is
      // deleted and the row is reinserted, which acts as an upsert. Table rows whose serial number
      // is not in the list remain.
      for (int i = 0; i < prpDangerPlan.size(); i++) {
        prpTdangerPlanDto = (PrpTdangerPlanDto) prpDangerPlan.get(i);
        dbPrpTdangerPlan.delete(prpTdangerPlanDto.getProposalNo(), prpTdangerPlanDto.getDangerNo(),prpTdangerPlanDto.getSerialNo());//先删除一遍，
        dbPrpTdangerPlan.insert(prpTdangerPlanDto);//然后再插入
      }
      // This condition only feeds the debug line. Reading the last row's proposal number here
      // requires a non-empty list.
      String sql = " ProposalNo='" + prpTdangerPlanDto.getProposalNo() + "'";
      if (logger.isDebugEnabled()) {
        logger.debug("saveDangerPlan(ArrayList, String, DBManager) - sql为 "+sql);
      }
    }
    if (businessType.equals("P")) {
      DBPrpCdangerPlan dbPrpCdangerPlan = new DBPrpCdangerPlan(dbManager);
      Collection collection = prpDangerPlan;
      prpCdangerPlanDto = null;
      // Same per-row delete and reinsert for policy plans, keyed by policy number, danger number
      // and serial number.
      for (int i = 0; i < prpDangerPlan.size(); i++) {
        prpCdangerPlanDto = (PrpCdangerPlanDto) prpDangerPlan.get(i);
        dbPrpCdangerPlan.delete(prpCdangerPlanDto.getPolicyNo(), prpCdangerPlanDto.getDangerNo(),prpCdangerPlanDto.getSerialNo());//先删除一遍，
        dbPrpCdangerPlan.insert(prpCdangerPlanDto);
      }
      String sql = " PolicyNo='" + prpCdangerPlanDto.getPolicyNo() + "'";
      if (logger.isDebugEnabled()) {
        logger.debug("saveDangerPlan(ArrayList, String, DBManager) - sql为 "+sql);
      }
    }
    if (businessType.equals("E")){
      DBPrpPdangerPlan dbPrpPdangerPlan = new DBPrpPdangerPlan(dbManager);
      Collection collectionP = prpDangerPlan;
      prpPdangerPlanDto = null;
      int i = 0;
      // The endorsement branch differs. All plan rows of the first element's endorsement and
      // danger number are deleted once, then every row is inserted, so serial numbers dropped from
      // the list are removed too. The danger number is quoted as a string in this condition.
      if (i < prpDangerPlan.size()) {
        prpPdangerPlanDto = (PrpPdangerPlanDto) prpDangerPlan
            .get(i);
      }
      String sql = " endorseNo ='" + escapeQuotes(prpPdangerPlanDto.getEndorseNo()) + "' and dangerno='" + prpPdangerPlanDto.getDangerNo() + "'";
      dbPrpPdangerPlan.deleteByConditions(sql);
     	 for (int i1 = 0; i1 < prpDangerPlan.size(); i1++) {
     	        prpPdangerPlanDto = (PrpPdangerPlanDto) prpDangerPlan
     	            .get(i1);
     	        dbPrpPdangerPlan.insert(prpPdangerPlanDto);
     	      }
     	 if (logger.isDebugEnabled()) {
          logger.debug("saveDangerPlan(ArrayList, String, DBManager) - sql为 "+sql);
        }
    }
  }

  /**
   * 根据不同的业务类型（投保单T、C、Y、批单E），业务号，币别，查询币别
   *
   * @param businessType
   * @param businessNo
   * @param currencyType
   * @param dbManager
   * @throws SQLException,Exception
   */
  public Collection getFeeExchangeRate(String businessType, String businessNo, String currencyType,
      DBManager dbManager) throws Exception {
    Collection prpFeeList = new ArrayList();
    // Adds exactly one element for T, C, Y or E: whatever the primary-key lookup on business
    // number and currency returns. Other types yield an empty list. C and Y both read the policy
    // fee table, and E reads PrpCPfee with the endorsement number itself as the key.
    if(businessType.equals("T")){
      PrpTfeeDto prpTfeeDto = new PrpTfeeDto();
      DBPrpTfee dbPrpTfee = new DBPrpTfee(dbManager);
      prpTfeeDto=dbPrpTfee.findByPrimaryKey(businessNo,currencyType);
      prpFeeList.add(prpTfeeDto);
      return prpFeeList;
    }else if(businessType.equals("C")){
      PrpCfeeDto prpCfeeDto = new PrpCfeeDto();
      DBPrpCfee dbPrpCfee = new DBPrpCfee(dbManager);
      prpCfeeDto=dbPrpCfee.findByPrimaryKey(businessNo,currencyType);
      prpFeeList.add(prpCfeeDto);
      return prpFeeList;
    }else if(businessType.equals("Y")){
        PrpCfeeDto prpCfeeDto = new PrpCfeeDto();
        DBPrpCfee dbPrpCfee = new DBPrpCfee(dbManager);
        prpCfeeDto=dbPrpCfee.findByPrimaryKey(businessNo,currencyType);
        prpFeeList.add(prpCfeeDto);
        return prpFeeList;
    }else if(businessType.equals("E")){
      PrpCPfeeDto prpCPfeeDto = new PrpCPfeeDto();
      DBPrpCPfee dbPrpCPfee = new DBPrpCPfee(dbManager);
      prpCPfeeDto=dbPrpCPfee.findByPrimaryKey(businessNo,currencyType);
      prpFeeList.add(prpCPfeeDto);
      return prpFeeList;
    }

    return prpFeeList;
  }

  /**
   * 根据不同的业务类型（投保单T、保单P、批单E），业务号和币种查询币别.
   *
   * @param businessType
   * @param businessNo
   * @param currencyType
   * @param dbManager
   * @throws SQLException,Exception
   */
  public Collection getExchangeRate(String businessType, String businessNo, String currencyType,
      DBManager dbManager) throws Exception {
    // Unlike getFeeExchangeRate, the policy branch here is P rather than C or Y. The DTOs created
    // above are replaced by the lookup results, and an unhandled type returns an empty list.
    Collection prpExchangeList = new ArrayList();
    PrpTfeeDto prpTfeeDto = new PrpTfeeDto();
    PrpCfeeDto prpCfeeDto = new PrpCfeeDto();
    PrpCPfeeDto prpCPfeeDto = new PrpCPfeeDto();
    if (businessType.equals("T")) {
      DBPrpTfee dbPrpTfee = new DBPrpTfee(dbManager);
      prpTfeeDto=dbPrpTfee.findByPrimaryKey(businessNo,currencyType);
      prpExchangeList.add(prpTfeeDto);
    }
    if (businessType.equals("P")) {
      DBPrpCfee dbPrpCfee = new DBPrpCfee(dbManager);
      prpCfeeDto=dbPrpCfee.findByPrimaryKey(businessNo,currencyType);
      prpExchangeList.add(prpCfeeDto);
    }
    if (businessType.equals("E")) {
      DBPrpCPfee dbPrpCPfee = new DBPrpCPfee(dbManager);
      PrpPmainDto prpPmainDto = new PrpPmainDto();
      DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
      // For an endorsement, the main row is read first and its policy number is used with the
      // currency to look up PrpCPfee. The endorsement row is expected to exist, because its policy
      // number is read immediately.
      prpPmainDto = dbPrpPmain.findByPrimaryKey(businessNo);
      prpCPfeeDto=dbPrpCPfee.findByPrimaryKey(prpPmainDto.getPolicyNo(),currencyType);
      prpExchangeList.add(prpCPfeeDto);
    }
    return prpExchangeList;
  }

  //根据业务类型和业务号查询全部币别的汇率信息
  public Collection getExchangeRate(String businessType, String businessNo,
                                    DBManager dbManager) throws Exception {
    // Returns every fee row for the business: T by proposal number; C, Y and P by policy number; E
    // by the endorsement's policy number in PrpCPfee. Any other type returns null rather than an
    // empty list.
    String conditions = "";
    ArrayList prpTfeeDtoList = null;
    ArrayList prpCfeeDtoList = null;
    ArrayList prpPfeeDtoList = null;
    if (businessType.equals("T")) {
      conditions = " proposalNo = '" + escapeQuotes(businessNo) + "'";
      DBPrpTfee dbPrpTfee = new DBPrpTfee(dbManager);
      prpTfeeDtoList = (ArrayList) dbPrpTfee.findByConditions(conditions);
      return prpTfeeDtoList;
    }
    if (businessType.equals("C")) {
      conditions = " policyNo = '" + escapeQuotes(businessNo) + "'";
      DBPrpCfee dbPrpCfee = new DBPrpCfee(dbManager);
      prpCfeeDtoList = (ArrayList) dbPrpCfee.findByConditions(conditions);
      return prpCfeeDtoList;
    }
    if (businessType.equals("Y")) {
        conditions = " policyNo = '" + escapeQuotes(businessNo) + "'";
        DBPrpCfee dbPrpCfee = new DBPrpCfee(dbManager);
        prpCfeeDtoList = (ArrayList) dbPrpCfee.findByConditions(conditions);
        return prpCfeeDtoList;
      }    
    if (businessType.equals("E")) {
		PrpPmainDto prpPmainDto = new PrpPmainDto();
		DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
		prpPmainDto = dbPrpPmain.findByPrimaryKey(businessNo);
		conditions = "  policyNo = '" + escapeQuotes(prpPmainDto.getPolicyNo()) + "'";
		DBPrpCPfee dbPrpCPfee = new DBPrpCPfee(dbManager);
		prpPfeeDtoList = (ArrayList) dbPrpCPfee.findByConditions(conditions);
		return prpPfeeDtoList;
	}
    if (businessType.equals("P")) {
		conditions = " policyNo = '" + escapeQuotes(businessNo) + "'";
		DBPrpCfee dbPrpCfee = new DBPrpCfee(dbManager);
		prpCfeeDtoList = (ArrayList) dbPrpCfee.findByConditions(conditions);
		return prpCfeeDtoList;
	}
    return null;
  }

  /**
   * 描述： 保存危险单位的汇总（tot）表数据，先按业务号和危险单位序号删除再插入.
   *
   * @param ExchangeList
   * @param businessType
   * @param dbManager
   * @throws SQLException,Exception
   */
  public void SaveDangerTot(ArrayList ExchangeList, String businessType,
                            DBManager dbManager) throws Exception {
	  if (businessType.equals("T")) {
      DBPrpTdangerTot dbPrpTdangerTot = new DBPrpTdangerTot(dbManager);
      Collection collection = ExchangeList;
      PrpTdangerTotDto prpTdangerTotDto = null;
      int i = 0;
      // Each branch takes its key from the first element, deletes all total rows for that business
      // number and danger number, then inserts every element. The list must therefore be non-empty
      // and belong to a single danger unit.
      if (i < ExchangeList.size()) {
        prpTdangerTotDto = (PrpTdangerTotDto) ExchangeList
            .get(i);
      }
      String sql = " ProposalNo='" + escapeQuotes(prpTdangerTotDto.getProposalNo())
          + "' and dangerNo = " + prpTdangerTotDto.getDangerNo();
      if(logger.isDebugEnabled()){
        logger.debug("SaveDangerTot(ArrayList, String, DBManager) - sql为 " + sql);
      }
      dbPrpTdangerTot.deleteByConditions(sql);
      for (int i1 = 0; i1 < ExchangeList.size(); i1++) {
    	  prpTdangerTotDto = (PrpTdangerTotDto) ExchangeList.get(i1);
    	  dbPrpTdangerTot.insert(prpTdangerTotDto);
	  }
    }
 else if (businessType.equals("P")) {
      DBPrpCdangerTot dbPrpCdangerTot = new DBPrpCdangerTot(dbManager);
      Collection collection = ExchangeList;
      PrpCdangerTotDto prpCdangerTotDto = null;
      int i = 0;
      // Policy totals follow the same delete-by-first-element-then-insert-all pattern, keyed by
      // policy number and danger number.
      if (i < ExchangeList.size()) {
        prpCdangerTotDto = (PrpCdangerTotDto) ExchangeList
            .get(i);
      }
      String sql = " policyNo='" + escapeQuotes(prpCdangerTotDto.getPolicyNo())
          + "' and dangerNo = " + prpCdangerTotDto.getDangerNo();
      if(logger.isDebugEnabled()){
        logger.debug("SaveDangerTot(ArrayList, String, DBManager) - sql为 " + sql);
      }
      dbPrpCdangerTot.deleteByConditions(sql);
	  for (int i1 = 0; i1 < ExchangeList.size(); i1++) {
		prpCdangerTotDto = (PrpCdangerTotDto)ExchangeList.get(i1);
		dbPrpCdangerTot.insert(prpCdangerTotDto);
	  }
	}
 else if (businessType.equals("E")){
	 DBPrpPdangerTot dbPrpPdangerTot = new DBPrpPdangerTot(dbManager);
     Collection collection = ExchangeList;
     PrpPdangerTotDto prpPdangerTotDto = null;
     int i = 0;
     // Endorsement totals follow the same pattern. The debug line also logs the list size, which
     // is the number of rows reinserted.
     if (i < ExchangeList.size()) {
    	 prpPdangerTotDto = (PrpPdangerTotDto) ExchangeList
           .get(i);
     }
     String sql = " EndorseNo='" + escapeQuotes(prpPdangerTotDto.getEndorseNo())
         + "' and dangerNo = " + prpPdangerTotDto.getDangerNo();
     if(logger.isDebugEnabled()){
       logger.debug("SaveDangerTot(ArrayList, String, DBManager) - sql为 " + sql+"ExchangeList.size()"+ExchangeList.size());
     }
     dbPrpPdangerTot.deleteByConditions(sql);
     for (int i1 = 0; i1 < ExchangeList.size(); i1++) {
   	  prpPdangerTotDto = (PrpPdangerTotDto) ExchangeList.get(i1);
   	  dbPrpPdangerTot.insert(prpPdangerTotDto);
	  }
   }
}

  /**
   * 获取以投保单号为主键的工程信息
   *
   * @param proposalNo
   * @param dbManager
   * @return Collection   PrpTengageList
   * @throws Exception
   */
  public Collection getPrpTengageList(String proposalNo, DBManager dbManager)
      throws Exception {
    Collection collection = new ArrayList();
    String sql = " proposalNo='" + escapeQuotes(proposalNo) + "'";
    collection = new DBPrpTengage(dbManager).findByConditions(sql);
    // The loop casts each element without changing it, so the collection is returned exactly as
    // the DAO produced it.
    Iterator i = collection.iterator();
    while (i.hasNext()) {
      PrpTengageDto prpTengageDto = (PrpTengageDto) i.next();
    }
    return collection;
  }

  /**
   * 获取以批单号为主键的工程信息
   *
   * @param endorseNo
   * @param dbManager
   * @return Collection
   * @throws Exception
   */
  public Collection getPrpPengageList(String endorseNo, DBManager dbManager)
      throws Exception {
    Collection collection = new ArrayList();
    String sql = " endorseNo='" + escapeQuotes(endorseNo) + "'";
    collection = new DBPrpPengage(dbManager).findByConditions(sql);
    // As in the proposal version, the elements are cast but not altered before return.
    Iterator i = collection.iterator();
    while (i.hasNext()) {
      PrpPengageDto prpPengageDto = (PrpPengageDto) i.next();
    }
    return collection;
  }

  /**
   * 获取以保单号为主键的工程信息
   *
   * @param policyNo
   * @param dbManager
   * @return Collection
   * @throws Exception
   */
  public Collection getPrpCPengageList(String policyNo, DBManager dbManager)
      throws Exception {
    Collection collection = new ArrayList();
    String sql = " policyNo='" + escapeQuotes(policyNo) + "'";
    collection = new DBPrpCPengage(dbManager).findByConditions(sql);
    // Reads PrpCPengage by policy number, and again returns the rows unaltered.
    Iterator i = collection.iterator();
    while (i.hasNext()) {
      PrpCPengageDto prpCPengageDto = (PrpCPengageDto) i.next();
    }
    return collection;
  }

  /*
   * 获取赔款dto
   */
  public PrpLcompensateDto getPrpLcompensate(String businessNo,DBManager dbManager)
      throws SQLException, Exception {
    PrpLcompensateDto prpLcompensateDto = null;
    // Primary-key read of the compensation table with the business number as given.
    prpLcompensateDto = new DBPrpLcompensate(dbManager).findByPrimaryKey(businessNo);
    return prpLcompensateDto;
  }
  /*
   * 描述：得到预付款DTO
   */
  public PrpLprepayDto getPrpLprepay(String businessNo,DBManager dbManager)
      throws SQLException, Exception {
    PrpLprepayDto prpLprepayDto = null;
    // Primary-key read of the prepayment table with the business number as given.
    prpLprepayDto = new DBPrpLprepay(dbManager).findByPrimaryKey(businessNo);
    return prpLprepayDto;
  }
  /*
   * 描述：得到险种信息
   */
  public Collection getPrpDrisk(String strSql, DBManager dbManager)
      throws SQLException, Exception {
    Collection prpDriskList = null;
    // Unlike the other readers, DBPrpDrisk is constructed without the dbManager argument, and
    // strSql is passed through unescaped as the condition.
    prpDriskList = new DBPrpDrisk().findByConditions(strSql);
    return prpDriskList;
  }
  /**
   * 描述： 根据业务类型、业务号获取保额、保费.
   *
   * @param businessNo 业务号
   * @param businessType 业务类型
   * @return CommonAmountAndPremiumDto - 保额、保费信息.
   * @throws SQLException,Exception
   */
  public CommonAmountAndPremiumDto getAmountAndPremium(String businessNo,
                                           String businessType,DBManager dbManager)
      throws Exception {
    // Delegates entirely to DBGetAmountAndPremium, passing the business number and type unchanged.
    CommonAmountAndPremiumDto commonAmountAndPremiumDto = new DBGetAmountAndPremium().getAmountAndPremium(businessNo, businessType,dbManager);
    return commonAmountAndPremiumDto;
  }

/**
 * 根据业务类型和业务号,获取该业务号的单位序号
 * @param businessNo
 * @param businessType
 * @param dbManager
 * @return  collection
 * @throws Exception
 */
public Collection getDangerUnitSerialNoInfo(String businessNo, String businessType, DBManager dbManager) throws Exception{
    // Delegates to DBGetDangerUnitSerialNo, passing the business number and type unchanged.
    Collection collection = new DBGetDangerUnitSerialNo().getDangerUnitNowSerialNo(businessNo, businessType,dbManager);
    return collection;
}


  /**
   *获取以业务号为主键的共保明细信息
   *
   * @param businessNo 业务号
   * @param businessType 业务类型
   * @return Collection 共保明细数组
   * @throws Exception
   */
  public Collection getPrpCoinsDetailList(String businessNo, String businessType, DBManager dbManager)
      throws Exception {
    Collection collection = null;
    String conditions = "";
    // Each branch filters coinsurance detail rows by the matching number column. Any type other
    // than T, P or E returns null.
    if (businessType.equals("T")) {
      conditions =  " ProposalNo = '" + escapeQuotes(businessNo) + "'";
      collection = new DBPrpTcoinsDetail(dbManager).findByConditions(conditions);
    } else if (businessType.equals("P")) {
      conditions =  " PolicyNo = '" + escapeQuotes(businessNo) + "'";
      collection = new DBPrpCcoinsDetail(dbManager)
          .findByConditions(conditions);
    } else if (businessType.equals("E")) {
      conditions =  " EndorseNo = '" + escapeQuotes(businessNo) + "'";
      collection = new DBPrpPcoinsDetail(dbManager).findByConditions(
          conditions);
    }
    return collection;
  }

  /**
   * 获取以业务号为主键的共保信息
   *
   * @param businessNo 业务号
   * @param businessType 业务类型
   * @return Collection 共保数组
   * @throws Exception
   */
  public Collection getPrpCoinsList(String businessNo, String businessType, DBManager dbManager)
      throws Exception {
    Collection collection = null;
    String conditions = "";
    // Returns null for any type other than T, P or E. getBaseRate relies on that null to keep its
    // default of 100.
    if (businessType.equals("T")) {
      conditions =  " ProposalNo = '" + escapeQuotes(businessNo) + "'";
      collection = new DBPrpTcoins(dbManager).findByConditions(conditions);
    } else if (businessType.equals("P")) {
      conditions =  " PolicyNo = '" + escapeQuotes(businessNo) + "'";
      collection = new DBPrpCcoins(dbManager).findByConditions(conditions);
    } else if (businessType.equals("E")) {
      conditions =  " EndorseNo = '" + escapeQuotes(businessNo) + "'";
      collection = new DBPrpPcoins(dbManager).findByConditions(conditions);
    }
    return collection;
  }

  /**
   * 获取以业务号为主键的危险单位共保信息
   *
   * @param businessNo 业务号
   * @param businessType 业务类型
   * @param dangerNo 危险单位序号
   * @return Collection 危险单位共保数组
   * @throws Exception
   */
  public Collection getPrpDangerCoinsList(String businessNo, String businessType, int dangerNo, DBManager dbManager)
      throws Exception {
    Collection collection = null;
    String conditions = "";
    if (businessType.equals("T")) {
      // Rows are fetched by business number alone. Rows with another danger number are then
      // removed in memory through the iterator; for example, rows for units 1, 2 and 2 queried
      // with dangerNo 2 leave two rows. This needs the returned collection to support
      // Iterator.remove.
      conditions =  " ProposalNo = '" + escapeQuotes(businessNo) + "'";
      collection = new DBPrpTdangerCoins(dbManager).findByConditions(conditions);
      for (Iterator it = collection.iterator(); it.hasNext();) {
        if (((PrpTdangerCoinsDto) it.next()).getDangerNo() != dangerNo) it.remove();
      }
    } else if (businessType.equals("P")) {
      // Same fetch-then-filter for policy coinsurance by danger unit, keyed by policy number.
      conditions =  " PolicyNo = '" + escapeQuotes(businessNo) + "'";
      collection = new DBPrpCdangerCoins(dbManager).findByConditions(conditions);
      for (Iterator it = collection.iterator(); it.hasNext();) {
        if (((PrpCdangerCoinsDto) it.next()).getDangerNo() != dangerNo) it.remove();
      }
    } else if (businessType.equals("E")) {
      // Same fetch-then-filter for endorsement coinsurance by danger unit, keyed by endorsement
      // number. Any other type returns null.
      conditions =  " EndorseNo = '" + escapeQuotes(businessNo) + "'";
      collection = new DBPrpPdangerCoins(dbManager).findByConditions(conditions);
      for (Iterator it = collection.iterator(); it.hasNext();) {
        if (((PrpPdangerCoinsDto) it.next()).getDangerNo() != dangerNo) it.remove();
      }
    }
    return collection;
  }


  /**
   * 描述： 获取费率信息.
                   投保单取prpTmain的disrate，其他业务类型返回0
   * @param businessNo 业务号
   * @param businessType 业务类型
   * @return double 费率信息
   * @throws SQLException,Exception
   */
  public double getOutLayRate(String businessNo,String businessType,DBManager dbManager)throws Exception{
    double outLayRate = 0;
    double disRate1 = 0;
    double disRate = 0;
    double pureRate = 0;
    double manageFeeRate = 0;
    double shortRate = 0;
    // For a proposal, the disrate column of the first matching prpTmain row becomes the result. If
    // no row is found, or the type is P, E or anything else, the result is 0.
    if (businessType.equals("T")) {
      String strSQL = "select * from prpTmain where proposalno = '"+escapeQuotes(businessNo)+"'";
      ResultSet rs1 = dbManager.executeQuery(strSQL);
      if(rs1.next()){
        disRate1 = rs1.getDouble("disrate1");
        disRate = rs1.getDouble("disrate");
        pureRate =rs1.getDouble("PureRate");
      }
      // The result set is closed on the normal path. An exception from next or getDouble leaves it
      // open.
      rs1.close();
      outLayRate = disRate;
    if (logger.isDebugEnabled()) {
      logger.debug("getOutLayRate(String, String, DBManager) - >>>>>>>>>>==outLayRate=" + outLayRate);
    }
    }else if (businessType.equals("P") || businessType.equals("E")) {

    }
    return outLayRate;
  }

  /**
   * 描述： 根据投保单号读取rabateRate回扣费率百分比.
   *
   * @param businessNo 业务号
   * @param businessType 业务类型
   * @return double 回扣费率百分比
   * @throws SQLException,Exception
   */
  public double getRabateRate(String businessNo,String businessType,DBManager dbManager)throws Exception{

    double rabateRate=0;
    double shortRate = 0;

    // Only proposals are calculated; every other type returns 0.
    if(businessType.equals("T")){
      //得到标准保费sumBenchMarkPremium
      double dbBenchmarkPremium = 0;
      //得到总的保费
      double dbRealPremium = 0;

      String strBenchmarkPremium = "";
      double dbProfitRate = 1;
      BLPrpTitemKind blPrpTitemKind = new BLPrpTitemKind();
      String strWherePart = "proposalNo='"+escapeQuotes(businessNo)+"'";
      // Loads every item kind of the proposal through BLPrpTitemKind. Premiums, benchmark premiums
      // and short rates are parsed from strings with Double.parseDouble, so a non-numeric value
      // throws NumberFormatException.
      blPrpTitemKind.query(strWherePart, 0);
      dbBenchmarkPremium = 0;
      for( int i=0; i < blPrpTitemKind.getSize();i++ ){
        // Real premium is the plain sum of all items' premiums, with no profit-rate adjustment.
        dbRealPremium+=Double.parseDouble(blPrpTitemKind.getArr(i).getPremium());
        if( blPrpTitemKind.getArr(i).getKindCode().equals("B") || blPrpTitemKind.getArr(i).getKindCode().equals("A") ){
          //A、B险别的标准保费乘以优惠代码C09的利润率
          dbProfitRate = 1;
          strBenchmarkPremium = "Select profitrate from prptprofitdetail  where Proposalno='"+escapeQuotes(businessNo)+"' AND kindcode='"+escapeQuotes(blPrpTitemKind.getArr(i).getKindCode())+"' AND profitcode='C09'";

          // Looks up the profit rate of code C09 for this proposal and kind code. If no row
          // exists, the factor stays 1.
          ResultSet rsBenchmarkPremium = (ResultSet)dbManager.executeQuery(strBenchmarkPremium);
          if(rsBenchmarkPremium.next()){
            dbProfitRate = rsBenchmarkPremium.getDouble("ProfitRate");

          }
          rsBenchmarkPremium.close();

          // For example, a benchmark premium of 1000 with a stored profit rate of 0.9 adds 900.
          // Kinds other than A and B add their benchmark premium unchanged.
          dbBenchmarkPremium += Double.parseDouble(blPrpTitemKind.getArr(i).getBenchMarkPremium())* dbProfitRate;
        } else {
          dbBenchmarkPremium+=Double.parseDouble(blPrpTitemKind.getArr(i).getBenchMarkPremium());
        }
        // shortRate is overwritten on each pass, so the formula below uses the last item's short
        // rate.
        shortRate = Double.parseDouble(blPrpTitemKind.getArr(i).getShortRate());
      }
      // The guard skips the division when there is no positive benchmark premium. For example,
      // real premium 900, benchmark 1000 and short rate 100 give 900 / 1000 * 100 / 100 * 100 =
      // 90.
      if((dbBenchmarkPremium > 0)&&(dbRealPremium >= 0)) {
         //得到回扣的费率,rabate回扣费率百分比
         rabateRate = dbRealPremium / dbBenchmarkPremium * 100/ shortRate * 100;
      }

    }else if(businessType.equals("P") || businessType.equals("E")){

    }
    return  rabateRate;
  }

  /**
   * Each expense getter reads only when the type matches its table (T, P, E and E respectively)
   * and returns null otherwise.
   */
  public PrpTexpenseDto getPrpTexpense(String businessNo,String businessType,DBManager dbManager)
      throws SQLException, Exception {
    PrpTexpenseDto prpTexpenseDto = null;
    if (businessType.equals("T")) {
      prpTexpenseDto = new DBPrpTexpense(dbManager).findByPrimaryKey(businessNo);
    }
    return prpTexpenseDto;
  }

  public PrpCexpenseDto getPrpCexpense(String businessNo,String businessType,DBManager dbManager)
      throws SQLException, Exception {
    PrpCexpenseDto prpCexpenseDto = null;
    if (businessType.equals("P")) {
      prpCexpenseDto = new DBPrpCexpense(dbManager).findByPrimaryKey(businessNo);
    }

    return prpCexpenseDto;
  }

  public PrpPexpenseDto getPrpPexpense(String businessNo,String businessType,DBManager dbManager)
      throws SQLException, Exception {
    PrpPexpenseDto prpPexpenseDto = null;
    if (businessType.equals("E")) {
      prpPexpenseDto = new DBPrpPexpense(dbManager).findByPrimaryKey(businessNo);
    }
    return prpPexpenseDto;
  }

  /**
   * This getter and getPrpPexpense both answer to E with the same business number, but they read
   * different tables: PrpCPexpense here and PrpPexpense there.
   */
  public PrpCPexpenseDto getPrpCPexpense(String businessNo,String businessType,DBManager dbManager)
      throws SQLException, Exception {
    PrpCPexpenseDto prpCPexpenseDto = null;
    if (businessType.equals("E")) {
      prpCPexpenseDto = new DBPrpCPexpense(dbManager).findByPrimaryKey(businessNo);
    }

    return prpCPexpenseDto;
  }

  /**
   * 根据投保单号在PrpTmainSub中查找主单号，并按核保标志过滤主单
   * @param iBusinessNo   - 传入单号
   * @param iBusinessType - T/P/E，只处理T
   * @param iUnderWriteFlag - 核保标志，作为IN条件拼入查询
   * @param iDBManager
   * @return String        -- 返回的单号, "" 表示没找到匹配的单号
   * @throws UserException
   * @throws SQLException
   * @throws Exception
   */
    public String getMainSubNo(String iBusinessNo, String iBusinessType, String iUnderWriteFlag, DBManager iDBManager) throws UserException, SQLException , Exception{
        // Returns "" unless the type is T and both the sub-table lookup and the filtered main
        // lookup find a row.
        String strWhere = "";
        String strBusinessNo = "";
        if( iBusinessType.equals("T")){
            BLPrpTmainSub blPrpTmainSub = new BLPrpTmainSub();
            DBPrpTmain dbPrpTmain = new DBPrpTmain(iDBManager);
            Collection collection = new ArrayList();
            PrpTmainDto prpTmainDto = new PrpTmainDto();
            strWhere = "Proposalno='"+escapeQuotes(iBusinessNo)+"'";
            try{
                // Only the first PrpTmainSub row is used. Its main policy number is then matched
                // against the Proposalno column of PrpTmain.
                blPrpTmainSub.query(strWhere);
                if( blPrpTmainSub.getSize() > 0 ){
                    // iUnderWriteFlag is placed between the parentheses as given, unescaped. The
                    // caller must pass a ready-made SQL list such as '1','3'.
                    strWhere = "Proposalno='"+escapeQuotes(blPrpTmainSub.getArr(0).getMainPolicyNo())+"' AND UnderWriteFlag IN ("+iUnderWriteFlag+")";
                    collection = dbPrpTmain.findByConditions(strWhere);
                    if( collection != null && collection.size() > 0 ){
                        // If several main rows match, the first one returned by the collection's
                        // iterator supplies the number.
                        prpTmainDto = (PrpTmainDto)collection.iterator().next();
                        strBusinessNo = prpTmainDto.getProposalNo();
                    }
                }
            } catch( UserException ue){
                throw ue;
            } catch( SQLException sqle){
                logger.error("getMainSubNo(String, String, String, DBManager)", sqle);
                throw sqle;
            } catch( Exception e){
                throw e;
            }
        }
        return strBusinessNo;
    }

    /**
     * 描述： 获取危险单位险别信息.
     *
     * @param businessNo
     * @param dangerNo
     * @param businessType
     * @param isNewDanger
     * @param dbManager
     * @return Collection - 险别信息.
     * @throws SQLException,Exception
     */
    public Collection getDangerItemListNew(String businessNo, String dangerNo,
                                        String businessType, String isNewDanger, DBManager dbManager) throws Exception {
      Collection tempDangerItemList = new ArrayList();
      // Delegates to DBDangerUnit's newer item lookup, forwarding isNewDanger unchanged.
      tempDangerItemList = new DBDangerUnit().getDangerUnitItemInfoNew(businessNo, dangerNo, businessType, isNewDanger,dbManager);
      return tempDangerItemList;
    }

    /**
     * 描述：当前保单承保的新增的保额保费信息
     *
     * @param businessNo
     * @param businessType
     * @param dbManager
     * @return Collection
     * @throws SQLException,Exception
     */
    public Collection getDangerItemDifference(String businessNo,
                                               String businessType,DBManager dbManager) throws Exception{
       Collection tempDangerItemList = new ArrayList();
       // Delegates to DBDangerUnit for the difference in amount and premium items, forwarding the
       // business number and type unchanged.
       tempDangerItemList = new  DBDangerUnit().getDangerItemDifference(businessNo,businessType,dbManager);
       return tempDangerItemList;
    }


}
