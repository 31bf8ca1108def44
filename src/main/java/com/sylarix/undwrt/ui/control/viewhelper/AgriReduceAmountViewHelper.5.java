package com.sylarix.undwrt.ui.control.viewhelper;
import com.sylarix.claim.bl.facade.BLPrpLcompensateFacade;
import com.sylarix.claim.dto.domain.PrpLcompensateDto;
import com.sylarix.claim.dto.domain.PrpLlossDto;
import com.sylarix.nyx.blsvr.BLInsuremainEndorHead;
import com.sylarix.nyx.schema.InsuremainEndorHeadSchema;
import com.sylarix.nyx.schema.ZH03PPolicyListSchema;
import com.sylarix.nyx.schema.ZH03PolicyListSchema;
import com.sylarix.prpall.blsvr.cb.BLCPolicy;
import com.sylarix.prpall.blsvr.pg.BLEndorse;
import com.sylarix.prpall.blsvr.pg.BLEndorseCheck;
import com.sylarix.prpall.blsvr.pg.BLPrpPhead;
import com.sylarix.prpall.dbsvr.pg.DBPrpPhead;
import com.sylarix.prpall.schema.PrpPheadSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.facade.BLSWfPathFacade;
import com.sylarix.undwrt.bl.facade.BLWfCheckAdvanceFacade;
import com.sylarix.undwrt.bl.facade.BLWfLogFacade;
import com.sylarix.undwrt.dto.domain.SWfPathDto;
import com.sylarix.undwrt.dto.domain.UwNotionDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfLog;
import com.sylarix.undwrt.ui.control.action.UIWflogQueryAction;
import com.sylarix.undwrt.ui.model.UwNotionSaveNotionCommand;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class AgriReduceAmountViewHelper {

  /**
   * Submit the ZH03 workflow task and run automatic endorsement checks.
   */
  public void submitTaskZH03(String strBizNo, String businessNo) throws Exception{
    String FlowId="";
    // escape single quotes so the value stays inside the SQL literal
    String safeBizNo = strBizNo == null ? null : strBizNo.replace("'", "''");
    String strWhere =" businessNo='"+safeBizNo+"'";
    DBManager dbManager =new DBManager();  
    try{
      dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));//使用核保数据库
      dbManager.beginTransaction() ;
      BLWfLogFacade wfLogFacade = new BLWfLogFacade();
      WfLogDto wfLogDto2 =new WfLogDto();
      ArrayList wfLogDtoList =(ArrayList)wfLogFacade.findByConditions(strWhere);
      // With no workflow log for the business number there is no FlowId to work with, so this
      // aborts. The catch block turns the abort into a rollback.
      if (wfLogDtoList.size()<=0) {
        throw new Exception("核赔失败。。。");
      } else {
        wfLogDto2=(WfLogDto)wfLogDtoList.get(0);
        if (null!=wfLogDto2) {
          FlowId=wfLogDto2.getFlowID();
        }       
      }
      DBWfLog dbWfLog = new DBWfLog(dbManager);
      String condition="";
      condition = " FlowId='" + FlowId + "'";
      int maxLogNo=0;    
      // The highest LogNo under this FlowId is the current step. The rest of the method reads and
      // advances from that entry.
      maxLogNo = dbWfLog.getMaxLogNo(condition);

      WfLogDto wfLogDto = new WfLogDto();

      wfLogDto = wfLogFacade.findByPrimaryKey(FlowId, maxLogNo);
      WfLogDto wfLogDto1 = new WfLogDto();
      wfLogDto1.setModelNo(wfLogDto.getModelNo());
      wfLogDto1.setNodeNo(wfLogDto.getNodeNo());

      BLSWfPathFacade blSWfPathFacade = new BLSWfPathFacade();
      // The pass path starts at the current model and node. Its end node gives both the target
      // NodeNo and the branch name tested below.
      SWfPathDto swfPathDto = blSWfPathFacade.getPassPath(wfLogDto1);

      int LogNo = wfLogDto.getLogNo();
      int ModelNo = wfLogDto.getModelNo();
      int NodeNo = swfPathDto.getEndNodeNo();
      int currendNodeNo=wfLogDto.getNodeNo();
      String BusinessType = wfLogDto.getBusinessType();
      String BusinessNo = wfLogDto.getBusinessNo();
      String FlowStatus = wfLogDto.getFlowStatus();
      String UserCode = "", OperatorCode = "";
      String selectNodeName = swfPathDto.getEndNodeName();

      BLPrpLcompensateFacade prpLcompensateFacade = new BLPrpLcompensateFacade();
      PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();
      prpLcompensateDto = prpLcompensateFacade.findByPrimaryKey(businessNo);
      // The compensate record's operator is used as both the submitting user and the operator.
      UserCode = prpLcompensateDto.getOperatorCode();
      OperatorCode = prpLcompensateDto.getOperatorCode();
      
      WfLogDto wfLogCurrDto = null;
      UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();

      wfLogCurrDto = uiWflogQueryAction.findByPrimaryKey(FlowId, LogNo);

      // Node status "4" or "0" on the latest log entry means the task has already moved on.
      // Throwing here stops a second submit from advancing the flow twice.
      if (wfLogCurrDto != null &&
          wfLogCurrDto.getNodeStatus() != null &&
          !"".equals(wfLogCurrDto.getNodeStatus()) &&
          ("4".equals(wfLogCurrDto.getNodeStatus()) ||
          "0".equals(wfLogCurrDto.getNodeStatus()))) {
        throw new Exception("该工作流已处理流转，请不要重复操作！");
      }
      String Flag = "1";

      /**---------------------- 根据审批结果做出相应处理 -----------------------**/
        if(selectNodeName.equals("审核通过")) {
          String HandleText = "自动审核通过";
          HandleText = StringUtils.replace(HandleText, "'", "''");
          if (HandleText == null) {
            HandleText = "";
          }
          UwNotionDto uwNotionDto = new UwNotionDto();
          uwNotionDto.setFlowID(FlowId);
          // The notion is attached to the latest log entry, the same one the flow advances from.
          uwNotionDto.setLogNo(maxLogNo);
          uwNotionDto.setHandleText(HandleText);
          UwNotionSaveNotionCommand uwNotionSaveNotionCommand =
              new UwNotionSaveNotionCommand(uwNotionDto);
          uwNotionSaveNotionCommand.execute();

          BLWfCheckAdvanceFacade blWfCheckAdvanceFacade = new
              BLWfCheckAdvanceFacade();
          boolean hasPath = true;
          hasPath = blWfCheckAdvanceFacade.checkAdvanceCondition(ModelNo,
          currendNodeNo, BusinessType, BusinessNo, Flag, null);
          // A false result means the current node may not advance, so the whole submit is rolled
          // back through the catch block.
          if (hasPath == false) {
            throw new UserException(-98, -1007, "你的权限不够!", "请提交上级或下发修改!");
          }

          BLEndorseCheck blEndorseCheck = new BLEndorseCheck();
          //根据核保结论进行后续处理
          blEndorseCheck.undwrtEndorseCheck(BusinessNo);
        }
        BLWfLogFacade blWfLogFacade = new BLWfLogFacade();

        blWfLogFacade.submitTask(FlowId, ModelNo, NodeNo, BusinessType,
                                 BusinessNo, FlowStatus, Flag, UserCode,
                                 OperatorCode);
        // The commit comes only after submitTask, so the notion and the flow move succeed or fail
        // together.
        dbManager.commitTransaction() ;

    }catch(Exception e){
      e.printStackTrace();
      dbManager.rollbackTransaction() ;
      // Every failure, including the empty lookup and the permission check, is printed and rolled
      // back. The method then returns normally, so callers cannot tell a failed submit from a
      // successful one.
      return;
    }finally{
      dbManager.close() ;
    }
  }
  /**
   * 删除ZH03批单
   * @param httpServletRequest HttpServletRequest
   * @param dbPool1 DbPool
   * @param dbPool2 DbPool
   * @param dbManager DBManager
   * @param dbWfLog DBWfLog
   * @param businessNo String
   */
  public void deleteEndorseZH03(HttpServletRequest httpServletRequest,
                                        DbPool dbPool1, DbPool dbPool2,
                                        DBManager dbManager, DBWfLog dbWfLog, String businessNo) throws Exception {
    String policyNo = httpServletRequest.getParameter("PolicyNo");
    BLCPolicy blCPolicy = new BLCPolicy();
    BLEndorse blEndorse = new BLEndorse();
    DBPrpPhead dbPrpPhead = new DBPrpPhead();
    BLPrpPhead bLPrpPhead = new BLPrpPhead();
    PrpPheadSchema prpPheadSchema = new PrpPheadSchema();
    BLInsuremainEndorHead blInsureMainEndorHead = new BLInsuremainEndorHead();
    InsuremainEndorHeadSchema insuremainEndorHeadSchema = new InsuremainEndorHeadSchema();

    // escape single quotes so the request value stays inside the SQL literal
    String safePolicyNo = policyNo == null ? null : policyNo.replace("'", "''");
    // Endorsements with UnderWriteFlag '1' or '3' are excluded. Only the others for this policy
    // are cancelled.
    String conditions = "policyNo = '"+safePolicyNo+"' and UnderWriteFlag not in ('1','3')";
    bLPrpPhead.query(dbPool1,conditions);
    for(int i = 0 ; i < bLPrpPhead.getSize() ; i++){ //循环批单
      dbPrpPhead.getInfo(dbPool1, bLPrpPhead.getArr(i).getEndorseNo()); //获取数据库的批单信息

      // The policy cancel runs once per endorsement in the loop, each time with the same policyNo.
      blCPolicy.cancel(dbPool1, policyNo,"Y"); //撤销保单
      blEndorse.cancel(dbPool1, bLPrpPhead.getArr(i).getEndorseNo()); //撤销批单

      // The trace delete goes through dbManager, which is separate from the dbPool1 and dbPool2
      // used for the cancels. The caller owns all three connections and their transactions.
      dbWfLog.deleteUWTrace(dbManager, bLPrpPhead.getArr(i).getEndorseNo());  //删除批单审核日志

      blInsureMainEndorHead.getData(dbPool2, bLPrpPhead.getArr(i).getEndorseNo());    //获取投保明细批单主表信息
      // The insured-list cancel runs only when an insure-main endorsement header exists for this
      // endorsement number.
      if(blInsureMainEndorHead.getSize() > 0){
        insuremainEndorHeadSchema = blInsureMainEndorHead.getArr(i);
        String inusreListCode = insuremainEndorHeadSchema.getInusreListCode();

        blCPolicy.cancelZH03InsurList(dbPool2, inusreListCode);
      }
    }
  }

  /**
   * Left-pads with '0' to seven characters, so "12" becomes "0000012". Values of seven or more
   * characters are returned unchanged, and null becomes "".
   */
  public String formatFamilyNo(String strFamilyNo) {
    String result = strFamilyNo;
    if (null != result) {
      while (result.length()<7){
        result ="0"+result;
      }
    }else {
      result = "";
    }
    return result;
  }
  /**
     * method : generateZH03PPolicyListSchema
     * desc : 生成临时对象
     * @param prpLlossDto PrpLlossDto
     * @param zh03PolicyListSchemaTemp ZH03PolicyListSchema
     * @param blEndorse BLEndorse
   * @throws Exception
     */
    public void generateZH03PPolicyListSchema(PrpLlossDto prpLlossDto, ZH03PolicyListSchema zh03PolicyListSchemaTemp,
                                              BLEndorse blEndorse) throws Exception {
      try {
        ZH03PPolicyListSchema zH03PPolicyListSchema = new ZH03PPolicyListSchema();

        // The endorsement number is always taken from the first header in blEndorse, so a header
        // must already be loaded there.
        zH03PPolicyListSchema.setEndorseNo(blEndorse.getBLPrpPhead().getArr(0).getEndorseNo());
        zH03PPolicyListSchema.setInusreListCode(zh03PolicyListSchemaTemp.
                                                getInusreListCode());
        zH03PPolicyListSchema.setIndexNo(zh03PolicyListSchemaTemp.getIndexNo());
        zH03PPolicyListSchema.setRiskCode(zh03PolicyListSchemaTemp.getRiskCode());
        zH03PPolicyListSchema.setKindCode(zh03PolicyListSchemaTemp.getKindCode());

        zH03PPolicyListSchema.setFamilyNo(zh03PolicyListSchemaTemp.getFamilyNo());

        zH03PPolicyListSchema.setFamilyName(zh03PolicyListSchemaTemp.getFamilyName());
        zH03PPolicyListSchema.setFamilySex(zh03PolicyListSchemaTemp.getFamilySex());
        zH03PPolicyListSchema.setFamilyFIdCard(zh03PolicyListSchemaTemp.getFamilyFIdCard());
        zH03PPolicyListSchema.setName(zh03PolicyListSchemaTemp.getName());
        zH03PPolicyListSchema.setAddress(zh03PolicyListSchemaTemp.getAddress());
        zH03PPolicyListSchema.setCount(zh03PolicyListSchemaTemp.getCount());
        zH03PPolicyListSchema.setUnitAmount(zh03PolicyListSchemaTemp.
                                            getUnitAmount());
        // The sum is re-rendered through double, so "100" becomes "100.0". A non-numeric or null
        // value throws, and the row is then not added.
        zH03PPolicyListSchema.setSumAmount(String.valueOf(Double.parseDouble(
            zh03PolicyListSchemaTemp.getSumAmount())));
        zH03PPolicyListSchema.setSumPremium(zh03PolicyListSchemaTemp.
                                            getSumPremium());
        zH03PPolicyListSchema.setHandlerCode(zh03PolicyListSchemaTemp.
                                             getHandlerCode());
        zH03PPolicyListSchema.setInputDate(zh03PolicyListSchemaTemp.
                                           getInputDate());
        zH03PPolicyListSchema.setStartDate(zh03PolicyListSchemaTemp.
                                           getStartDate());
        zH03PPolicyListSchema.setEndDate(zh03PolicyListSchemaTemp.getEndDate());
        zH03PPolicyListSchema.setRemark(zh03PolicyListSchemaTemp.getRemark());
        zH03PPolicyListSchema.setItemCode(zh03PolicyListSchemaTemp.getItemCode());
        zH03PPolicyListSchema.setRate(zh03PolicyListSchemaTemp.getRate());
        zH03PPolicyListSchema.setFamilyFlag(zh03PolicyListSchemaTemp.
                                            getFamilyFlag());
        zH03PPolicyListSchema.setPersonNo(zh03PolicyListSchemaTemp.getPersonNo());
        zH03PPolicyListSchema.setExportIndex(zh03PolicyListSchemaTemp.
                                             getExportIndex());
        zH03PPolicyListSchema.setFlag(zh03PolicyListSchemaTemp.getFlag());
        // The real payout is negated so the change reduces the amount. A payout of 150.0 gives
        // "-150.0".
        zH03PPolicyListSchema.setChgSumAmount(String.valueOf(-prpLlossDto.getSumRealPay()));
        // Only the amount changes. The premium change is always "0".
        zH03PPolicyListSchema.setChgSumPremium("0");
        // The row is added only when every step above succeeds. Any exception is printed and
        // swallowed, leaving blEndorse without this row.
        blEndorse.getBlZH03PPolicyList().setArr(zH03PPolicyListSchema);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
}
