package com.sylarix.undwrt.ui.control.viewhelper;
import com.sylarix.claim.bl.facade.BLPrpLcompensateFacade;
import com.sylarix.claim.dto.domain.PrpLcompensateDto;
import com.sylarix.nyx.blsvr.BLPlantingEndorHead;
import com.sylarix.nyx.schema.PlantingEndorHeadSchema;
import com.sylarix.prpall.blsvr.cb.BLCPolicy;
import com.sylarix.prpall.blsvr.cb.BLInsuranceList;
import com.sylarix.prpall.blsvr.cb.BLPrpCPmainAgri;
import com.sylarix.prpall.blsvr.cb.BLPrpCmain;
import com.sylarix.prpall.blsvr.pg.BLEndorse;
import com.sylarix.prpall.blsvr.pg.BLEndorseCheck;
import com.sylarix.prpall.blsvr.pg.BLPrpPhead;
import com.sylarix.prpall.blsvr.pg.BLPrpPmainAgri;
import com.sylarix.prpall.dbsvr.pg.DBPrpPhead;
import com.sylarix.prpall.schema.PrpCPmainAgriSchema;
import com.sylarix.prpall.schema.PrpCmainSchema;
import com.sylarix.prpall.schema.PrpPheadSchema;
import com.sylarix.prpall.schema.PrpPmainAgriSchema;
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
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class AgriReduceAmountViewHelper {

    public void submitTaskPlanting(String strBizNo, String businessNo) throws Exception {

        String FlowId = "";
        // Quotes are doubled before the number goes into the SQL literal; a null number becomes
        // the text null inside the quotes.
        String strWhere = " businessNo='" + (strBizNo == null ? null : strBizNo.replace("'", "''")) + "'";
        DBManager dbManager = new DBManager();

        try {
            dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
            dbManager.beginTransaction();

            BLWfLogFacade wfLogFacade = new BLWfLogFacade();
            WfLogDto wfLogDto2 = new WfLogDto();
            ArrayList wfLogDtoList = (ArrayList) wfLogFacade.findByConditions(strWhere);


            // Only the first matching log row is read, just for its flow id; an empty result
            // aborts before anything is written.
            if (wfLogDtoList.size() > 0) {
                wfLogDto2 = (WfLogDto) wfLogDtoList.get(0);
                if (null != wfLogDto2) {
                    FlowId = wfLogDto2.getFlowID();
                }
            } else {
                throw new Exception("\u6838\u8d54\u5931\u8d25\u3002\u3002\u3002");
            }


            // latest log entry of the flow
            DBWfLog dbWfLog = new DBWfLog(dbManager);
            String condition = " FlowId='" + FlowId + "'";
            // The highest log number picks the latest entry of the flow; that entry supplies the
            // model, node, business type, business number and flow status for the submission.
            int maxLogNo = dbWfLog.getMaxLogNo(condition);

            WfLogDto wfLogDto = new WfLogDto();
            wfLogDto = wfLogFacade.findByPrimaryKey(FlowId, maxLogNo);

            WfLogDto wfLogDto1 = new WfLogDto();
            wfLogDto1.setModelNo(wfLogDto.getModelNo());
            wfLogDto1.setNodeNo(wfLogDto.getNodeNo());


            // path leading on from the current node
            BLSWfPathFacade blSWfPathFacade = new BLSWfPathFacade();
            // The path is looked up from the model and current node alone; its end node becomes
            // the node the task is submitted to.
            SWfPathDto swfPathDto = blSWfPathFacade.getPassPath(wfLogDto1);

            int LogNo = wfLogDto.getLogNo();
            int ModelNo = wfLogDto.getModelNo();
            int NodeNo = swfPathDto.getEndNodeNo();
            wfLogDto.getNodeNo();
            String BusinessType = wfLogDto.getBusinessType();
            String BusinessNo = wfLogDto.getBusinessNo();
            String FlowStatus = wfLogDto.getFlowStatus();
            String selectNodeName = swfPathDto.getEndNodeName();

            String UserCode = "";
            String OperatorCode = "";

            BLPrpLcompensateFacade prpLcompensateFacade = new BLPrpLcompensateFacade();
            PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();
            // The operator of the compensation record keyed by businessNo is used as both user
            // code and operator code.
            prpLcompensateDto = prpLcompensateFacade.findByPrimaryKey(businessNo);
            UserCode = prpLcompensateDto.getOperatorCode();
            OperatorCode = prpLcompensateDto.getOperatorCode();

            // refuse to submit a node that has already been handled
            WfLogDto wfLogCurrDto = null;
            UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();
            wfLogCurrDto = uiWflogQueryAction.findByPrimaryKey(FlowId, LogNo);
            // A node status of 4 or 0 counts as already handled, so a repeated submission throws
            // here and the transaction is rolled back.
            if (wfLogCurrDto != null && wfLogCurrDto.getNodeStatus() != null &&
                            !"".equals(wfLogCurrDto.getNodeStatus()) &&
                            ("4".equals(wfLogCurrDto.getNodeStatus()) || "0".equals(wfLogCurrDto.getNodeStatus()))) {
                throw new Exception("\u8be5\u5de5\u4f5c\u6d41\u5df2\u5904\u7406\u6d41\u8f6c\uff0c\u8bf7\u4e0d\u8981\u91cd\u590d\u64cd\u4f5c\uff01");
            }
            String Flag = "1";
            // The notion save and the endorsement check run only when the end node name matches
            // this text; other paths go straight to submitTask.
            if (selectNodeName.equals("\u5ba1\u6838\u901a\u8fc7")) {
                String HandleText = "\u81ea\u52a8\u5ba1\u6838\u901a\u8fc7";
                HandleText = StringUtils.replace(HandleText, "'", "''");
                if (HandleText == null) HandleText = "";
                UwNotionDto uwNotionDto = new UwNotionDto();
                uwNotionDto.setFlowID(FlowId);
                // The notion is stored against the latest log entry, the same one the flow data
                // was read from.
                uwNotionDto.setLogNo(maxLogNo);
                uwNotionDto.setHandleText(HandleText);
                // save the underwriting notion
                UwNotionSaveNotionCommand uwNotionSaveNotionCommand =
                                new UwNotionSaveNotionCommand(uwNotionDto);
                uwNotionSaveNotionCommand.execute();

                new BLWfCheckAdvanceFacade();
                boolean hasPath = true;
                if (!hasPath) {
                    throw new UserException(-98, -1007, "\u4f60\u7684\u6743\u9650\u4e0d\u591f!",
                                    "\u8bf7\u63d0\u4ea4\u4e0a\u7ea7\u6216\u4e0b\u53d1\u4fee\u6539!");
                }
                BLEndorseCheck blEndorseCheck = new BLEndorseCheck();
                blEndorseCheck.undwrtEndorseCheck(BusinessNo);
            }

            BLWfLogFacade blWfLogFacade = new BLWfLogFacade();
            // Flag stays 1 on every path.
            blWfLogFacade.submitTask(FlowId, ModelNo, NodeNo, BusinessType, BusinessNo, FlowStatus, Flag, UserCode,
                            OperatorCode);
            // The commit comes before the insurance list refresh. If the refresh throws, the catch
            // calls rollback after the commit, and the submitted task remains in place.
            dbManager.commitTransaction();


            // for endorsements of configured risks, refresh the insurance list of the policy
            if ("E".equals(BusinessType) && null != BusinessNo && !"".equals(BusinessNo)) {
                String strPolicyNo = "";
                String relationNo = "";
                String strRiskCode = "";
                BLPrpPmainAgri blPrpPmainAgri = new BLPrpPmainAgri();
                blPrpPmainAgri.getData(BusinessNo);
                if (null != blPrpPmainAgri && blPrpPmainAgri.getSize() > 0) {
                    PrpPmainAgriSchema prpPmainAgriSchema = blPrpPmainAgri.getArr(0);
                    if (null != prpPmainAgriSchema) {
                        strPolicyNo = prpPmainAgriSchema.getPolicyNo();
                        strRiskCode = prpPmainAgriSchema.getRiskCode();
                        String planting31FarmerListFlag = SysConfig.getProperty("PLNATING_31_FARMER_LIST_FLAG");
                        // indexOf is a substring match, so a risk code counts as configured if it
                        // appears anywhere in the property value. If the property is unset, no
                        // refresh happens.
                        if (null != planting31FarmerListFlag && planting31FarmerListFlag.indexOf(strRiskCode) > -1) {
                            BLPrpCPmainAgri blprpCPmainAgri = new BLPrpCPmainAgri();
                            blprpCPmainAgri.getData(strPolicyNo);
                            if (null != blprpCPmainAgri && blprpCPmainAgri.getSize() > 0) {
                                PrpCPmainAgriSchema prpCPmainAgriSchema = blprpCPmainAgri.getArr(0);
                                // relationNo stays empty when the policy has no agricultural main
                                // row, and then no list is updated.
                                relationNo = prpCPmainAgriSchema.getRelationListNo();
                            }
                            BLPrpCmain blprpCmain = new BLPrpCmain();
                            blprpCmain.getData(strPolicyNo);
                            if (null != blprpCmain && blprpCmain.getSize() > 0) {
                                PrpCmainSchema prpCmainSchema = blprpCmain.getArr(0);
                                if (null != prpCmainSchema) {
                                    // The list is updated only when a relation list number was
                                    // found and the policy main row exists.
                                    if (null != relationNo && !"".equals(relationNo)) {
                                        BLInsuranceList blInsuranceList = new BLInsuranceList();
                                        blInsuranceList.update(prpCmainSchema, relationNo);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Every failure ends here. The caller gets a normal return and sees the failure only
            // in the printed stack trace.
            e.printStackTrace();
            dbManager.rollbackTransaction();
            return;
        } finally {
            // The connection is closed on every path, including the early return.
            dbManager.close();
        }
    }
    
    /**
     * This cancels every endorsement of the request's policy whose UnderWriteFlag is not 1 or 3.
     * The work runs on the pools and manager supplied by the caller, which also own commit and
     * close.
     */
    public void deleteEndorsePlanting(HttpServletRequest httpServletRequest, DbPool dbPool, DbPool DbPoolPlanting, DBManager dbManager, DBWfLog dbWfLog, String businessNo) throws Exception {
        String policyNo = httpServletRequest.getParameter("PolicyNo");
        BLCPolicy blCPolicy = new BLCPolicy();
        BLEndorse blEndorse = new BLEndorse();
        DBPrpPhead dbPrpPhead = new DBPrpPhead();
        BLPrpPhead bLPrpPhead = new BLPrpPhead();
        new PrpPheadSchema();
        BLPlantingEndorHead bLPlantingEndorHead = new BLPlantingEndorHead();
        PlantingEndorHeadSchema plantingEndorHeadSchema = new PlantingEndorHeadSchema();
        String conditions = "policyNo = '" + (policyNo == null ? null : policyNo.replace("'", "''"))
                + "' and UnderWriteFlag not in ('1','3')";
        bLPrpPhead.query(dbPool, conditions);
        for (int i = 0; i < bLPrpPhead.getSize(); i++) {
            dbPrpPhead.getInfo(dbPool, bLPrpPhead.getArr(i).getEndorseNo());
            // The policy cancel call repeats once per matching endorsement, with the same policy
            // number and Y each time.
            blCPolicy.cancel(dbPool, policyNo, "Y");
            blEndorse.cancel(dbPool, bLPrpPhead.getArr(i).getEndorseNo());
            // The underwriting trace of the endorsement is removed through the caller's manager,
            // separately from the dbPool work.
            dbWfLog.deleteUWTrace(dbManager, bLPrpPhead.getArr(i).getEndorseNo());
            // planting endorsement data of this endorsement
            bLPlantingEndorHead.getData(DbPoolPlanting, bLPrpPhead.getArr(i).getEndorseNo());
            // The planting insure list, change details and planting head are cancelled only when
            // planting endorsement data exists for this endorsement number.
            if (bLPlantingEndorHead.getSize() > 0) {
                plantingEndorHeadSchema = bLPlantingEndorHead.getArr(i);
                String inusreListCode = plantingEndorHeadSchema.getInusreListCode();
                blCPolicy.cancelPlant31InsurList(DbPoolPlanting, inusreListCode);
                blEndorse.getbLPlanting31EndorChgDetail().cancelInsureList(DbPoolPlanting, bLPrpPhead.getArr(i).getEndorseNo());
                blEndorse.getBLPlantingEndorHead().cancel(DbPoolPlanting, bLPrpPhead.getArr(i).getEndorseNo());
            }
        }
    }
}
