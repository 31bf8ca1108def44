/*
 * Workflow-log operations for underwriting and claims, each opening its own DBManager on the
 * underwriting data source, delegating to a fresh BLWfLogAction and closing the connection in
 * finally. The query methods turn a blank condition into "1=1" and pass paging, type or raw SQL
 * straight through to the action. submitTask runs the workflow submit and, for a compensation
 * reaching an end node, a platform upload plus upload-flag update in one transaction. After
 * committing, it runs endorsement policy sync, automatic payment application, claim checks and
 * reinsurance repay. submitTaskApproval and submitBatchTask build on the same flow.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.ciplatform.bl.facade.BLCIClaimSYXPlatFormInterfaceFacade;
import com.sylarix.ciplatform.bl.facade.BLCIPlatformConfigFacade;
import com.sylarix.ciplatform.dto.custom.Iconstants;
import com.sylarix.ciplatform.dto.domain.CIPlatformConfigDto;
import com.sylarix.claim.bl.action.domain.BLPrpDuserAction;
import com.sylarix.claim.bl.facade.BLPrpLclaimFacade;
import com.sylarix.claim.bl.facade.BLPrpLcompensateFacade;
import com.sylarix.claim.bl.facade.BLPrpLprepayFacade;
import com.sylarix.claim.dto.domain.PrpLclaimDto;
import com.sylarix.claim.dto.domain.PrpLcompensateDto;
import com.sylarix.claim.dto.domain.PrpLprepayDto;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLcompensate;
import com.sylarix.claim.ui.control.action.UIReinsTrialAction;
import com.sylarix.claimciplatform.bl.facade.BLCIClaimPlatFormInterfaceFacade;
import com.sylarix.common_claim.bl.action.custom.BLCICLaimJQToPlatFormInterfaceFacade;
import com.sylarix.common_claim.bl.action.custom.BLCICLaimSHJQToPlatFormInterfaceFacade;
import com.sylarix.common_claim.bl.action.custom.BLCICLaimSHSYToPlatFormInterfaceFacade;
import com.sylarix.common_claim.bl.action.custom.BLCICLaimSYToPlatFormInterfaceFacade;
import com.sylarix.platform.bl.facade.BLUtiPlatConfigRuleFacade;
import com.sylarix.platform.dto.domain.UtiPlatConfigRuleDto;
import com.sylarix.prpall.blsvr.cb.BLPrpCitemCar;
import com.sylarix.prpall.blsvr.cb.BLPrpCmain;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.prpall.schema.PrpCitemCarSchema;
import com.sylarix.reins.out.bl.facade.BLPrpLdangerUnitFacade;
import com.sylarix.reins.out.bl.facade.BLRepayFacade;
import com.sylarix.reins.out.dto.domain.PrpLdangerUnitDto;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLAutomaticApplyPayService;
import com.sylarix.undwrt.bl.action.custom.BLAutomaticApplyPayServiceImpl;
import com.sylarix.undwrt.bl.action.custom.BLPrpFeedBackAction;
import com.sylarix.undwrt.bl.action.domain.BLSWfNodeAction;
import com.sylarix.undwrt.bl.action.domain.BLWfLogAction;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.util.CommitUndToPrpins;
import com.sylarix.utiall.blsvr.BLPrpDcompany;
import com.sylarix.utility.error.UserException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * No instance state is kept between calls: every public method builds its own DBManager and action
 * objects, so calls on one facade instance do not share a connection or transaction.
 */
public class BLWfLogFacade extends BLWfLogFacadeBase {
  private static Log logger = LogFactory.getLog(BLWfLogFacade.class);

  public BLWfLogFacade() {
  }

  /**
   * 多条件检索
   *
   * @param conditions String
   * @param pageNo int
   * @param rowsPerPage int
   * @param blnAll boolean
   * @return PageRecord
   * @throws Exception
   */
  public PageRecord findByConditions(String conditions, int pageNo,
                                     int rowsPerPage, boolean blnAll) throws
      Exception {
    PageRecord retVal = new PageRecord(0, pageNo, 1, rowsPerPage,
                                       new ArrayList());
    // A blank condition becomes "1=1" so the action's WHERE clause matches every row; a null
    // conditions argument throws NullPointerException at trim() before any connection is opened.
    if (conditions.trim().length() == 0) {
      conditions = "1=1";
    }

    DBManager dbManager = new DBManager(); //创建一数据连接
    BLWfLogAction blWfLogAction = new BLWfLogAction();
    try {
      // The connection opened here is closed in finally whether the action returns or throws, and
      // the catch below only rethrows.
      dbManager.open("undwrtDataSource");
      retVal = blWfLogAction.findByConditions(dbManager, conditions, pageNo,
                                              rowsPerPage, blnAll);
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      dbManager.close();
    }
    return retVal;
  }

  /**
   * 多条件检索
   *
   * @param conditions String
   * @param blnAll boolean
   * @return Collection
   * @throws Exception
   */
  public Collection findByConditions(String conditions, boolean blnAll) throws
      Exception {
    Collection retVal = new ArrayList();
    if (conditions.trim().length() == 0) {
      conditions = "1=1";
    }
    DBManager dbManager = new DBManager(); //创建一数据连接
    BLWfLogAction blWfLogAction = new BLWfLogAction();
    try {
      dbManager.open("undwrtDataSource");
      // Same open, delegate and close sequence as the paged overload, but the action returns the
      // whole matching collection instead of one page.
      retVal = blWfLogAction.findByConditions(dbManager, conditions, blnAll);
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      dbManager.close();
    }
    return retVal;
  }

  /**
   * 多条件检索
   *
   * @param conditions String
   * @param blnAll boolean
   * @param type String
   * @return Collection
   * @throws Exception
   */
  public Collection findByConditions(String conditions, boolean blnAll,
                                     String type) throws Exception {
    Collection retVal = new ArrayList();
    if (conditions.trim().length() == 0) {
      conditions = "1=1";
    }
    DBManager dbManager = new DBManager(); //创建一数据连接
    BLWfLogAction blWfLogAction = new BLWfLogAction();
    try {
      dbManager.open("undwrtDataSource");
      // The extra type argument is handed to the action unchanged; the facade does not inspect it.
      retVal = blWfLogAction.findByConditions(dbManager, conditions, blnAll,
                                              type);
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      dbManager.close();
    }
    return retVal;
  }

  /**
   * 任务提交操作
   *
   * @param flowID String
   * @param modelNo int
   * @param nodeNo int
   * @param businessType String
   * @param businessNo String
   * @param flowStatus String
   * @param flag String
   * @param userCode String
   * @param opertorCode String
   * @throws Exception
   */
  public void submitTask(String flowID, int modelNo, int nodeNo,
                         String businessType, String businessNo,
                         String flowStatus, String flag,
                         String userCode, String opertorCode) throws Exception {
    DBManager dbManager = new DBManager(); // 创建一数据连接
    try {
      dbManager.open("undwrtDataSource");
      // The workflow submit, the platform upload and the upload-flag update all run in this
      // transaction until the explicit commit after the compensation block.
      dbManager.beginTransaction();
      BLWfLogAction blWfLogAction = new BLWfLogAction();

      //查询第三方平台核保状态的开关
      UtiPlatConfigRuleDto utiPlatConfigRuleDto = new UtiPlatConfigRuleDto();
      BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade =
          new BLUtiPlatConfigRuleFacade();

      // The rule row is keyed by "prpall", "NEW_VERIFY_SWITCH" and serial 1; its rule text decides
      // whether the verify switch is set on the action.
      utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade.findByPrimaryKey(
          "prpall", "NEW_VERIFY_SWITCH", 1);

      String strSwitch = utiPlatConfigRuleDto.getRule();
      // The switch is set to "1" only when the rule is "1" and the business type is T, E, C or Y;
      // in every other case the action keeps whatever switch value it starts with.
      if ("1".equals(strSwitch)) {
        if ("T".equals(businessType) || "E".equals(businessType) || "C".equals(businessType) || "Y".equals(businessType)){
          blWfLogAction.setVerifySwitch("1");
        }
      }

      // The submit must come first: the later steps read getCertiType, getNodeType and
      // getUnderWriteCode from this same action instance.
      blWfLogAction.submitTask(dbManager, flowID, modelNo, nodeNo, businessType,
                               businessNo, flowStatus, flag, userCode,
                               opertorCode);

      // The end-node check for this model and node gates both the compensation upload below and
      // the endorsement sync after the commit.
      boolean blnResult = new BLSWfNodeAction().checkEndflag(dbManager, modelNo, nodeNo);
      //赔款到结束节点时，按分公司和险种把赔款上传平台，并记录上传标志
      if("C".equals(businessType)&&blnResult) {
        // The cutoff comes from configuration and is compared as text with inputdate formatted as
        // yyyy-mm-dd, so the comparison follows date order only when the configured value uses
        // that same format.
        String updateDate = AppConfig.get("sysconst.UPDATE_DATE");
        String riskCode="";
        int count =0;
        // Counts matching rows per risk code for this compensation; the loop keeps the count and
        // risk code of the last row read, and both stay 0 and "" when no registration is later
        // than the cutoff.
        String sql = " select Count(*),te.riskCode from prplregist t,prplclaim m,prplcompensate te "
            + " where te.claimno=m.claimno "
            + " and t.registno=m.registno "
            + " and te.compensateno = ?"
            + " and to_char(t.inputdate,'yyyy-mm-dd' ) > ?"
            + " group by te.riskCode";
        PreparedStatement countStmt = dbManager.getConnection().prepareStatement(sql);
        try {
          countStmt.setString(1, businessNo);
          countStmt.setString(2, updateDate);
          ResultSet rs = countStmt.executeQuery();
          while (rs.next()) {
            count = rs.getInt(1);
            riskCode=rs.getString(2);
          }
          rs.close();
        }
        finally {
          countStmt.close();
        }
        // A zero count skips the upload and leaves the compensation's upload flag untouched.
        if(count>0){
            String comeCode="";
            String policyNo="";
            String claimNo="";
            // Company code, policy number and claim number come from the last row read; with no
            // row they remain empty strings.
            String comcodeSql = "select m.comcode,m.policyno,te.claimno from prplclaim m,prplcompensate te where te.claimno=m.claimno and te.compensateno = ?";
            PreparedStatement comcodeStmt = dbManager.getConnection().prepareStatement(comcodeSql);
            try {
              comcodeStmt.setString(1, businessNo);
              ResultSet rssult = comcodeStmt.executeQuery();
              while (rssult.next()) {
                comeCode = rssult.getString(1);
                policyNo = rssult.getString(2);
                claimNo = rssult.getString(3);
              }
              rssult.close();
            }
            finally {
              comcodeStmt.close();
            }
          BLPrpDcompany blPrpDcompany = new BLPrpDcompany();
          // The platform company code derived from the claim's company code selects which regional
          // upload branch runs below.
          String secodeComCode = blPrpDcompany.getDaaPlatformComCode(comeCode);
          DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
          // Every compensation of the same claim is loaded; more than one record sets isRecase,
          // which only the 310000 branch consults, so a second compensation there is not uploaded
          // and gets flag '0'.
          Collection compensateDtoList = dbPrpLcompensate.findByConditions(
              "claimno='" + quoteLiteral(claimNo) + "'");
          boolean isRecase = false;
          if (compensateDtoList.size() > 1) {
            isRecase = true;
          }
          boolean isSuccess=false;
          // In this branch the upload result is not read: isSuccess becomes true once a listed
          // risk code matches, and any other risk code leaves it false.
          if("340000".equals(secodeComCode)){//安徽
            if("0507".equals(riskCode) || "0597".equals(riskCode)){
              BLCIClaimPlatFormInterfaceFacade.getInstance().upload(dbManager,"58",businessNo,"",true,"1");
              isSuccess=true;
            }else if("0506".equals(riskCode) || "0546".equals(riskCode) || "0556".equals(riskCode)){
              BLCIPlatformConfigFacade bLCIPlatformConfigFacade =new BLCIPlatformConfigFacade();
              // The transport-mode config row keyed by "CI_TRANSPORT_MODE", "34" and "0506" is
              // passed to the upload for the second risk-code group.
              CIPlatformConfigDto cIPlatformConfigDto=bLCIPlatformConfigFacade.findByPrimaryKey("CI_TRANSPORT_MODE","34","0506");
              BLCIClaimSYXPlatFormInterfaceFacade.getInstance().upload(dbManager, Iconstants.ZJRequstType.COMPENSATEVERIC_SYX, businessNo,true,cIPlatformConfigDto,"1","");
              isSuccess=true;
            }
          }else if("310000".equals(secodeComCode)){//上海
            if(!isRecase){//同一赔案只有一条赔款记录时才上传
              if("0507".equals(riskCode) || "0597".equals(riskCode) || "0577".equals(riskCode) || "0587".equals(riskCode)){
                // Here isSuccess takes the boolean returned by the upload call itself rather than
                // being set after it.
                isSuccess=BLCICLaimSHJQToPlatFormInterfaceFacade.getInstance().
                    upload(dbManager,"55",businessNo,"",secodeComCode);
              }else if("0506".equals(riskCode) || "0546".equals(riskCode) || "0556".equals(riskCode) || "0596".equals(riskCode) || "0526".equals(riskCode) || "0566".equals(riskCode)){
                isSuccess=BLCICLaimSHSYToPlatFormInterfaceFacade.getInstance().
                    upload(dbManager, Iconstants.RequstType.COMPENSATE_SYX, businessNo, "", secodeComCode);
              }
            }
          }else{//江桥
            // Every platform company code other than 340000 and 310000 falls into this branch,
            // again choosing the interface by risk-code group.
            if("0507".equals(riskCode) || "0597".equals(riskCode)){
              isSuccess=BLCICLaimJQToPlatFormInterfaceFacade.getInstance()
                  .upload(dbManager,"58",businessNo,"",secodeComCode);
            }else if("0506".equals(riskCode) || "0546".equals(riskCode) || "0556".equals(riskCode)){
              isSuccess=BLCICLaimSYToPlatFormInterfaceFacade.getInstance().upload(dbManager,Iconstants.ZJRequstType.COMPENSATEVERIC_SYX, businessNo,"",secodeComCode);
            }
          }
          //按传输结果更新上传标志
          if(isSuccess){
            comcodeSql = "update prplcompensate te set te.compensateuploadflag='1' where te.compensateno = ?";
          }else{
            comcodeSql = "update prplcompensate te set te.compensateuploadflag='0' where te.compensateno = ?";
          }
          PreparedStatement updateStmt = dbManager.getConnection().prepareStatement(comcodeSql);
          try {
            updateStmt.setString(1, businessNo);
            updateStmt.executeUpdate();
          }
          finally {
            updateStmt.close();
          }
        }

      }
      // Everything written so far is committed here; later failures reach the catch blocks but
      // cannot undo work already committed on this connection.
      dbManager.getConnection().setAutoCommit(false);
      dbManager.getConnection().commit();

      //批单核批完成后，新车险保单需同步更新保单信息
      if ("E".equals(businessType) && blnResult) {
        DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
        PrpPheadDto prpPheadDto = new PrpPheadDto();
        prpPheadDto = dbPrpPhead.findByPrimaryKey(businessNo);
        // The sync needs a header row with a non-empty endorsement number and an underwrite flag
        // of "1" or "3".
        if(prpPheadDto!=null && !"".equals(prpPheadDto.getEndorseNo())
                &&("1".equals(prpPheadDto.getUnderWriteFlag()) || "3".equals(prpPheadDto.getUnderWriteFlag()))
          ){
          //如果是新车险保单
            BLPrpCmain blPrpCmain = new BLPrpCmain();
            // The policy is loaded by the endorsement's policy number, and the sync runs only when
            // at least one row exists and isFGYW accepts the first row's proposal number.
            blPrpCmain.getData(prpPheadDto.getPolicyNo());
            if (blPrpCmain != null && blPrpCmain.getSize() > 0 && CommitUndToPrpins.isFGYW(blPrpCmain.getArr(0).getProposalNo())){
                // "1" is treated as success; any other result raises UserException -98/-1149,
                // which the catch below rolls back and rethrows.
                String res = CommitUndToPrpins.proposalToPolicy(businessNo, prpPheadDto.getUnderWriteFlag(),"E");
                if(!"1".equals(res)){
                    throw new UserException(-98, -1149, "BLWfLogFacade.submitTask()", "核批完成，新车险服务更新保单信息失败！");
                }
            }
        }
      }

      //赔款、预付的自动申请支付
      if("C".equals(businessType)||"Y".equals(businessType)){
        BLAutomaticApplyPayService blAutomaticApplyPayService = new BLAutomaticApplyPayServiceImpl();
        if("C".equals(businessType)){//赔款
          BLPrpLcompensateFacade blPrpLcompensateFacade = new BLPrpLcompensateFacade();
          PrpLcompensateDto prpLcompensateDtoPlan = blPrpLcompensateFacade.findByPrimaryKey(businessNo);
          if(null != prpLcompensateDtoPlan && !"".equals(prpLcompensateDtoPlan)){
            //按险类判断是否自动申请支付
            blAutomaticApplyPayService.isAutomatic(prpLcompensateDtoPlan.getClassCode(), businessNo);
          }
        }else
            if("Y".equals(businessType)){//预付
            BLPrpLprepayFacade blPrpLprepayFacade = new BLPrpLprepayFacade();
            PrpLprepayDto prpLprepayDto = blPrpLprepayFacade.findByPrimaryKey(businessNo);
            if(null != prpLprepayDto && !"".equals(prpLprepayDto)){
              //险类取险种代码前两位，按险类判断是否自动申请支付
              String riskcode = prpLprepayDto.getRiskCode();
              String classcode = "";
              if(null != riskcode && !"".equals(riskcode) && riskcode.length()>2){
                classcode = riskcode.substring(0, 2);
              }
              blAutomaticApplyPayService.isAutomatic(classcode, businessNo);
            }
        }
      }

      // The certificate type read here comes from the action after the submit, not from the
      // businessType argument.
      if (blWfLogAction.getCertiType() == 'C' || blWfLogAction.getCertiType() == 'Y'){
        blWfLogAction.checkSubmitClaim(dbManager,flowID, modelNo, nodeNo,String.valueOf( blWfLogAction.getCertiType()));
      }

      // Only a node of type "1" on a compensation certificate triggers the reinsurance repay,
      // which runs in its own begin/commit pair on the same connection.
      if( blWfLogAction.getNodeType()!=null&&!blWfLogAction.getNodeType().equals("")&&blWfLogAction.getNodeType().equals("1")
          && blWfLogAction.getCertiType()=='C') {
        //赔款再保抄单
        PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();
        // The compensation is re-read by business number to get the claim number the repay call
        // needs.
        prpLcompensateDto = new DBPrpLcompensate(dbManager).findByPrimaryKey(businessNo);
        String claimNo = prpLcompensateDto.getClaimNo();
        dbManager.beginTransaction();
        new BLPrpFeedBackAction().callReinsRePay(businessNo, claimNo, blWfLogAction.getUnderWriteCode(), dbManager);
        dbManager.commitTransaction();
      }
    }
    catch (UserException ue) {
      // Both catch blocks roll back and rethrow the original exception; finally closes the
      // connection in every case.
      ue.printStackTrace();
      dbManager.rollbackTransaction();
      throw ue;
    }
    catch (Exception e) {
      dbManager.rollbackTransaction();
      e.printStackTrace();
      throw e;
    }
    finally {
      dbManager.close();
    }

  }

  /**
   * Commits the approval submit first, then writes claim data for claim-side certificate types,
   * and for type J also builds reinsurance repays for unreinsured danger units; those later steps
   * run after the commit.
   */
  public void submitTaskApproval(String flowID, int modelNo, int nodeNo,
                                 String businessType, String businessNo,
                                 String flowStatus, String flag,
                                 String userCode, String opertorCode) throws
      Exception {

    DBManager dbManager = new DBManager(); // 创建一数据连接
    try {
      dbManager.open("undwrtDataSource");
      dbManager.beginTransaction();
      BLWfLogAction blWfLogAction = new BLWfLogAction();
      blWfLogAction.submitTaskApproval(dbManager, flowID, modelNo, nodeNo,
                                       businessType, businessNo, flowStatus, flag,
                                       userCode, opertorCode);
      dbManager.commitTransaction();
      // Ten certificate types (C, Y, R, L, A, J, V, Z, O, B) take the claim-data write, using the
      // type the action holds after the submit.
      if (blWfLogAction.getCertiType() == 'C' ||
          blWfLogAction.getCertiType() == 'Y' ||
          blWfLogAction.getCertiType() == 'R' ||
          blWfLogAction.getCertiType() == 'L' ||
          blWfLogAction.getCertiType() == 'A' ||
          blWfLogAction.getCertiType() == 'J' ||
          blWfLogAction.getCertiType() == 'V' ||
          blWfLogAction.getCertiType() == 'Z' ||
          blWfLogAction.getCertiType() == 'O' ||
          blWfLogAction.getCertiType() == 'B'
          ) {
        blWfLogAction.writeClaimData(dbManager, flowID, modelNo, nodeNo,
                                     String.valueOf(blWfLogAction.getCertiType()));
      }
      // For type J the business number is used both as the danger-unit certificate number and as
      // the claim primary key below.
      if(blWfLogAction.getCertiType() == 'J'){
          //核批完成后生成未分保危险单位的再保分单
          new UIReinsTrialAction().simulateRepayByDangerNo(businessNo,businessNo);
          // The business number has single quotes doubled before it is placed inside the quoted
          // certiNo literal.
          Collection dangerUnit = new BLPrpLdangerUnitFacade().findByConditions("certiNo = '" + quoteLiteral(businessNo)+"'");
          BLPrpLclaimFacade blPrpLclaimFacade = new BLPrpLclaimFacade();
          PrpLclaimDto prpLclaimDto = new PrpLclaimDto();
          prpLclaimDto = blPrpLclaimFacade.findByPrimaryKey(businessNo);
          if(dangerUnit != null){
              Iterator iter = dangerUnit.iterator();
              while(iter.hasNext()){
                  PrpLdangerUnitDto prpLdangerUnitDto = (PrpLdangerUnitDto) iter.next();
                // Units whose reinsure flag is not "1" get a repay generated from the claim's
                // company code, the user and the unit's claim-add times.
                if (!prpLdangerUnitDto.getReinsureFlag().equals("1")){
                  String newRepayNo = new BLRepayFacade().genRepay(businessNo,prpLdangerUnitDto.getDangerNo(),prpLclaimDto.getComCode(),userCode,prpLdangerUnitDto.getClaimADDTimes());
                  // An empty repay number means nothing was generated, so checkRepay is skipped
                  // for that unit.
                  if (!newRepayNo.equals("")){
                      new BLRepayFacade().checkRepay(newRepayNo,userCode);
                  }
                }
              }
          }
      }
    }
    catch (UserException ue) {
      dbManager.rollbackTransaction();
      throw ue;
    }
    catch (Exception e) {
      dbManager.rollbackTransaction();
      throw e;
    }
    finally {
      dbManager.close();
    }
  }

  /**
   * 返回某一工作流上可回退的节点号
   *
   * @param FlowId String
   * @param LogNo int
   * @param nodeNo int
   * @return Collection
   * @throws Exception
   */
  public Collection getBackList(String FlowId, int LogNo, int nodeNo) throws
      Exception {
    Collection col = new ArrayList();
    DBManager dbManager = new DBManager();
    try {
      dbManager.open("undwrtDataSource");
      BLWfLogAction blWfLogAction = new BLWfLogAction();
      // Returns the nodes the action reports as valid rollback targets for this flow, log number
      // and node.
      col = blWfLogAction.getBackList(dbManager, FlowId, LogNo, nodeNo);
    }
    catch (Exception e) {
      dbManager.close();
      // The failure is logged with the method signature and rethrown; finally still closes the
      // connection.
      logger.error("getBackList(String, int, int)", e);
      throw e;
    }
    finally {
      dbManager.close();
    }
    return col;
  }

  /**
   * 实现撤回操作
   *
   * @param iFlowID String
   * @param iLogNo int
   * @return boolean
   * @throws Exception
   */
  public boolean undo(String iFlowID, int iLogNo) throws Exception {

    DBManager dbManager = new DBManager();
    boolean blnReturn = false;
    try {
      dbManager.open("undwrtDataSource");
      dbManager.beginTransaction();
      BLWfLogAction blWfLogAction = new BLWfLogAction();
      // The action's boolean result is returned as is; the commit runs only when undo completes
      // without throwing.
      blnReturn = blWfLogAction.undo(iFlowID, iLogNo, dbManager);
      dbManager.commitTransaction();
    }
    catch (SQLException se) {
      // Errors are logged and rethrown; the connection is closed in finally either way.
      logger.error("undo(String, int)", se);
      throw se;
    }
    catch (Exception e) {
      logger.error("undo(String, int)", e);
      throw e;
    }
    finally {
      dbManager.close();
    }
    return blnReturn;
  }

  /**
   * 批任务提交操作
   *
   * @param wfLogList Collection 存放WfLogDto列表
   * @throws UserException
   * @throws Exception
   */
  public void submitBatchTask(Collection wfLogList) throws UserException,
      Exception {
    WfLogDto wfLogDto = null;
    String msg = "";
    int size = 0;
    // Each DTO goes through submitTask with flag "1", so each item gets its own connection and
    // transaction and one failure does not stop the rest. Every failure appends "businessNo:
    // message<br>"; e.g. two failures out of three items give one Exception listing both numbers.
    for (Iterator i = wfLogList.iterator(); i.hasNext(); ) {
      size++;
      try {
        wfLogDto = (WfLogDto) i.next();
        submitTask(wfLogDto.getFlowID(), wfLogDto.getModelNo(),
                   wfLogDto.getNodeNo(), wfLogDto.getBusinessType(),
                   wfLogDto.getBusinessNo(), wfLogDto.getFlowStatus(),
                   "1", wfLogDto.getUserCode(),
                   wfLogDto.getOperatorCode());
      }
      catch (UserException ue) {
        msg += wfLogDto.getBusinessNo() + ":  " + ue.getMessage() + "<br>";
      }
      catch (Exception e) {
        msg += wfLogDto.getBusinessNo() + ":  " + e.getMessage() + "<br>";
      }
    }
    // An exception is thrown only after the whole list has been processed, and only if at least
    // one item failed.
    if (msg.length() > 0) {
      throw new Exception(msg);
    }
  }

  /**
   * 获取某一业务号对应的消息编号
   *
   * @param businessNo String 业务号
   * @throws Exception
   * @return String
   */
  public String getMessageId(String businessNo) throws Exception {
    DBManager dbManager = new DBManager();
    String messageId = "";
    try {
      dbManager.open("undwrtDataSource");
      BLWfLogAction blWfLogAction = new BLWfLogAction();
      // Returns the message id the action finds for the business number.
      messageId = blWfLogAction.getMessageId(dbManager, businessNo);
    }
    catch (SQLException se) {
      logger.error("getMessageId(String)", se);
      throw se;
    }
    catch (Exception e) {
      logger.error("getMessageId(String)", e);
      throw e;
    }
    finally {
      dbManager.close();
    }
    return messageId;
  }

  /**
   * 多条件检索
   *
   * @param conditions String
   * @return Collection
   * @throws Exception
   */
  public Collection getPackageId(String conditions) throws Exception {
    Collection packageIdList = new ArrayList();
    if (conditions.trim().length() == 0) {
      conditions = "1=1";
    }

    DBManager dbManager = new DBManager(); //创建一数据连接
    BLWfLogAction blWfLogAction = new BLWfLogAction();
    try {
      // This method takes its data source name from the "sysconst.UNDWRTDATASOURCE" setting
      // instead of the literal name the other methods use.
      dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
      packageIdList = blWfLogAction.getPackageId(dbManager, conditions);
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      dbManager.close();
    }
    return packageIdList;
  }

  /**
   * 根据调用模块，明细类型以及单号，获取工作流历史提交过的人员列表
   *
   * @param modelNo int
   * @param nodeNo int
   * @param businessType String
   * @param businessNo String
   * @param flag String
   * @return Collection
   */
  public Collection getSubmitUserList(int modelNo,
                                      int nodeNo,
                                      String businessType,
                                      String businessNo,
                                      String flag) throws SQLException, Exception {
    // Builds a SQL text listing users who hold the grade for this model and node in the group
    // matching the record's risk code and company code, then loads those users.
    Collection submitUserList = new ArrayList();

    DBManager dbManager = new DBManager();

    try {
      String strWherePart = "";
      String strSQL = "";
      // Doubling single quotes lets the number sit inside the quoted literals below; a null number
      // stays null and is concatenated as the text "null".
      String businessNoValue = quoteLiteral(businessNo);

      //逻辑表查询共通部分
      strWherePart =
          " a.BusinessNo='" +
          businessNoValue +
          "'" +
          " AND a.RiskCode = d.RiskCode" +
          " AND a.ComCode = d.ComCode" +
          " AND c.NodeNo=" + nodeNo +
          " AND c.ModelNo=" + modelNo +
          " AND c.UserCode=e.UserCode" +
          " AND d.GroupNo=c.GroupNo";

      //不需要将业务表关联
      if (flag!=null && flag.equals("1")){

        // With flag "1" the search runs against WfLog by business number, without joining the
        // business table.
        strSQL =
            "SELECT DISTINCT e.* FROM WfLog a,UwGrade c,UwGroup d,PrpDuser e WHERE " +
            strWherePart;
      }
      else {
        // This clause starts with " AND" because it is appended after the business-number
        // predicate of the per-type statement.
        strWherePart =
            " AND c.ModelNo=" + modelNo +
            " AND c.NodeNo=" + nodeNo +
            " AND c.UserCode = e.UserCode" +
            " AND a.RiskCode = d.RiskCode " +
            " AND a.ComCode= d.ComCode" +
            " AND d.GroupNo=c.GroupNo";

        //根据各个具单类型，构造最终查询SQL语句的后半部分
        switch (businessType.charAt(0)) {
          case 'P': //保单
            strSQL =
                "SELECT DISTINCT e.* FROM PrpCmain a,UwPrpInfo b,UwGrade c,UwGroup d,PrpDuser e WHERE  " +
                " a.PolicyNo='" + businessNoValue + "'" +
                strWherePart;
            break;
          case 'E': //保单批改
            strSQL =
                "SELECT DISTINCT e.* FROM PrpPhead a,UwPrpInfo b,UwGrade c,UwGroup d,PrpDuser e WHERE  " +
                " a.EndorseNo='" + businessNoValue + "'" +
                strWherePart;
            break;
          case 'C': //赔款
            strSQL =
                "SELECT DISTINCT e.* FROM PrpLcompensate a,UwPrpInfo b,UwGrade c,UwGroup d,PrpDuser e WHERE  " +
                " a.CompensateNo='" + businessNoValue + "'" +
                strWherePart;
            break;
          case 'Y': //预付赔款
            strSQL =
                "SELECT DISTINCT e.* FROM PrpLprepay a,UwPrpInfo b,UwGrade c,UwGroup d,PrpDuser e WHERE  " +
                " a.PreCompensateNo='" + businessNoValue + "'" +
                strWherePart;
            break;

          case 'T': //投保单
            strSQL =
                "SELECT DISTINCT e.* FROM PrpTmain a,UwGrade c,UwGroup d,PrpDuser e WHERE  " +
                " a.ProposalNo='" + businessNoValue + "'" +
                strWherePart;
            break;
          default:
            // Any other first character raises UserException -98/-1167 before the connection is
            // opened.
            throw new UserException(-98, -1167, "无此单证类型");
        }
      }

      dbManager.open("undwrtDataSource");
      BLPrpDuserAction blPrpDuserAction = new BLPrpDuserAction();
      // The built statement becomes a subquery, so only user codes it returns are loaded through
      // the user action.
      submitUserList = blPrpDuserAction.findByConditions(dbManager, "UserCode IN (SELECT s.UserCode FROM (" + strSQL + ") s)", 0, 0);
    }
    catch (SQLException se) {
      logger.error("getSubmitUserList(int, int, String, String, String)", se);
      throw se;
    }
    catch (Exception e) {
      logger.error("getSubmitUserList(int, int, String, String, String)", e);
      throw e;
    }
    finally {
      dbManager.close();
    }
    return submitUserList;
  }

  /**
   * 判断某一大单工作流是否有重要历史信息
   *
   * @param businessNo String
   * @throws SQLException
   * @throws Exception
   * @return Vector
   */
  public Vector checkHistoryInfo(String businessNo) throws SQLException,
      Exception {
    DBManager dbManager = new DBManager();
    Vector vcReturn = new Vector();
    try {
      dbManager.open("undwrtDataSource");
      BLWfLogAction blWfLogAction = new BLWfLogAction();
      // Returns the vector the action builds for the business number's workflow history.
      vcReturn = blWfLogAction.checkHistoryInfo(dbManager, businessNo);
    }
    catch (SQLException se) {
      logger.error("checkHistoryInfo(String)", se);
      throw se;
    }
    catch (Exception e) {
      logger.error("checkHistoryInfo(String)", e);
      throw e;
    }
    finally {
      dbManager.close();
    }
    return vcReturn;

  }

  /**
   *  取得工作流队列明细记录
   * @param sql String
   * @throws SQLException
   * @throws Exception
   * @return ArrayList
   */
  public ArrayList getWorkFlowQueryView(String sql) throws Exception {
    ArrayList workflowList = new ArrayList();
    DBManager dbManager = new DBManager();
    try {
      dbManager.open("undwrtDataSource");

      BLWfLogAction blWfLogAction = new BLWfLogAction();
      // The SQL text is passed to the action unchanged; the facade neither builds nor checks it.
      workflowList = blWfLogAction.getWorkFlowQueryView(dbManager, sql);

    }
    catch (SQLException se) {
      logger.error("getWorkFlowQueryView(String)", se);
      throw se;
    }
    catch (Exception e) {
      dbManager.close();
      logger.error("getWorkFlowQueryView(String)", e);
      throw e;
    }
    finally {
      dbManager.close();
    }
    return workflowList;

  }

  /**
   * 取得工作流队列统计记录
   * @param operateCode String
   * @param sql String
   * @throws SQLException
   * @throws Exception
   * @return ArrayList
   */
  public ArrayList getWorkFlowCount(String operateCode, String sql) throws
      Exception {
    ArrayList workflowList = new ArrayList();
    DBManager dbManager = new DBManager();
    try {
      dbManager.open("undwrtDataSource");

      BLWfLogAction blWfLogAction = new BLWfLogAction();
      // The operator code and SQL text go straight to the action, which builds the count list.
      workflowList = blWfLogAction.getWorkFlowCount(dbManager, operateCode, sql);

    }
    catch (SQLException se) {
      logger.error("getWorkFlowCount(String,String)", se);
      throw se;
    }
    catch (Exception e) {
      dbManager.close();
      logger.error("getWorkFlowCount(String,String)", e);
      throw e;
    }
    finally {
      dbManager.close();
    }
    return workflowList;

  }

  /**
   * Doubles each single quote so the value can be embedded in a quoted SQL literal, e.g. "O'Brien"
   * becomes "O''Brien"; null returns null.
   */
  private static String quoteLiteral(String value) {
    return value == null ? null : value.replaceAll("'", "''");
  }

  /**
   * Returns true only when the policy has at least one car item and the first item's car kind code
   * starts with neither "M" nor "J", e.g. "A01" gives true and "M01" false; no rows gives false.
   */
  private static boolean checkCarKind(String policyNo) throws Exception{
    boolean isUpload=false;
    BLPrpCitemCar blprpcitemcar = new BLPrpCitemCar();
    blprpcitemcar.getData(policyNo);
    if (blprpcitemcar.getSize() > 0) {
      PrpCitemCarSchema prpCitemCarSchema = blprpcitemcar.getArr(0);
      if(prpCitemCarSchema.getCarKindCode().indexOf("M")!=0&&prpCitemCarSchema.getCarKindCode().indexOf("J")!=0){
        isUpload = true;
      }
    }
    return isUpload;
  }
}
