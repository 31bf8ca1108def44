package com.sylarix.undwrt.bl.action.domain;
import com.sylarix.ciplatform.prpall.schema.custom.PrpParaListSchema;
import com.sylarix.msg.bl.action.custom.BLMsgAction;
import com.sylarix.platform.dto.domain.PrpDcodeDto;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDcode;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDuser;
import com.sylarix.prpall.blsvr.cb.BLPrpCmain;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpLcompensateDto;
import com.sylarix.prpall.dto.domain.PrpLprepayDto;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLcompensate;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLprepay;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.reins.in.dto.domain.PrpReinsVerifyDto;
import com.sylarix.reins.in.resource.dtofactory.domain.DBPrpReinsVerify;
import com.sylarix.reins.out.bl.facade.BLDangerFacade;
import com.sylarix.reins.out.dto.domain.FeoAcceptEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMain;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLPrpFeedBackAction;
import com.sylarix.undwrt.bl.action.custom.BLPrpallAction;
import com.sylarix.undwrt.bl.action.custom.BLReinsAction;
import com.sylarix.undwrt.bl.action.custom.BLWorkFlowAction;
import com.sylarix.undwrt.bl.facade.BLPrpallFacade;
import com.sylarix.undwrt.bl.facade.BLReinsFacade;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfLog;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWflogStore;
import com.sylarix.undwrt.ui.view.taglib.UndwrtLogger;
import com.sylarix.undwrt.util.CommitUndToPrpins;
import com.sylarix.utility.error.UserException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

/**
 * Workflow-log actions for underwriting and approval. Submitting a node records a new log row; at
 * the passing node it runs reinsurance checks, archives the log and writes the conclusion back.
 */
public class BLWfLogAction extends BLWfLogActionBase {
    /**
     * These fields are filled by submit() and read by the platform call, so their values reflect
     * the most recent submission on this instance.
     */
    private String riskCode,comCode,status,underWriteCode;
    private DateTime underWriteDate;
    private char certiType;
    private String nodeType; //0:人工核保，1：核保通过
    private String verifySwitch;
    /**
     * 提交核保、核批<br>
     * 生成新的工作流日志；节点为核保通过节点时，进行再保校验并回写核保结论。
     *
     * @param dbManager -
     *            连接池管理器
     * @param flowID -
     *            工作流号
     * @param modelNo -
     *            工作流模型
     * @param nodeNo -
     *            工作流节点
     * @param certiType -
     *            被审单证类型
     * @param businessNo -
     *            被审单证主键
     * @param flowStatus -
     *            工作流状态
     * @param flag -
     *            0 核保；1 提交
     * @param userCode -
     *            当前操作人
     * @param operatorCode -
     *            后续节点操作人
     * @return boolean 类型 -
     * @throws UserException,SQLException,Exception
     *             异常
     */
    public boolean submit(DBManager dbManager, String flowID, int modelNo,
                          int nodeNo, String certiType, String businessNo, String flowStatus,
                          String flag, String userCode, String operatorCode)
            throws UserException, SQLException, Exception {
        boolean blnReturn = false;
        String strWherePart = "";
        int intCount = 0;
        // certiType must be non-empty; its first character selects the document branch.
        char chCertiType = certiType.charAt(0);
        DBWfLog dbWfLogOld = new DBWfLog(dbManager); // 核保后的工作流日志
        DBWfLog dbWfLogNew = new DBWfLog(dbManager); // 核保后生成的新工作流
        DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
        DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
        DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
        DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
        DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);
        DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
        PrpPmainDto prpPmainDto = new PrpPmainDto();
        PrpDuserDto prpDuserDto = new PrpDuserDto();

        BLPrpFeedBackAction blPrpFeedBackAction = new BLPrpFeedBackAction();
        BLWorkFlowAction blWorkFlowAction = new BLWorkFlowAction();

        WfLogDto wfLogOldDto = new WfLogDto();
        WfLogDto wfLogNewDto = new WfLogDto();

        String strUnderWriteCode = "";
        DateTime underWriteDate = new DateTime();
        // Keeps only the first 10 characters of the current time string, so the written-back date
        // carries no time of day.
        underWriteDate = new DateTime(DateTime.current().toString().substring(
                0, 10));
        String strBusinessSource = "prp";

        // 获取核保节点日志号
        strWherePart = "FlowID='" + escapeLiteral(flowID.trim()) + "'";

        try {
            // 根据主键查询数据 数据逻辑层
            intCount = dbWfLogOld.getCount(strWherePart);
            // intCount is the number of log rows already recorded for this flow, so the latest row
            // (the node being submitted) has logNo equal to that count. For example, 3 existing
            // rows means the old row is logNo 3.
            wfLogOldDto = dbWfLogOld.findByPrimaryKey(flowID, intCount);
            // 取得操作后续的工作流日志
            // 做完核保工作后，流入下一节点需生成一个新的工作流实例
            UndwrtLogger.printData("[生成新日志generate 执行前 ]\t"+flowID);
            // 生成记录日志
            generate(dbManager, flowID, modelNo, nodeNo, flowStatus,
                    operatorCode);
            UndwrtLogger.printData("[生成新日志generate 执行后 ]\t"+flowID);

            // generate() has just appended one row, so the new log is count + 1 (3 becomes 4).
            // This lookup relies on generate running first; moving it earlier would read a row
            // that does not exist yet.
            intCount++;
            // 根据主键查询数据 数据逻辑层
            UndwrtLogger.printData("[dbWfLogNew.findByPrimaryKey( 执行前 ]\t"+flowID+intCount);
            wfLogNewDto = dbWfLogNew.findByPrimaryKey(flowID, intCount);
            UndwrtLogger.printData("[dbWfLogNew.findByPrimaryKey( 执行后 ]\t"+flowID+intCount);
            UndwrtLogger.printData("[blWfNodeAction.checkEndflag 执行前 ]\t"+flowID+intCount);

            // 判断节点是否为核保通过节点
            boolean blnResult = false;
            // With the verify switch set to "1", types T, E, C and Y decide whether this is the
            // passing node from the code table rather than the workflow model. Any other switch
            // value or certificate type falls back to the node's end flag in the model.
            if("1".equals(verifySwitch) && (chCertiType == 'T' || chCertiType == 'E'   || chCertiType == 'C' || chCertiType == 'Y')){
                DBPrpDcode dbPrpDcode = new DBPrpDcode(dbManager);
                PrpDcodeDto prpDcodeDto = null;
                if(chCertiType ==  'T' || chCertiType ==  'E'){
                    // T and E read the HBVerifyLevel table and C and Y read HPVerifyLevel. Both
                    // are keyed by the node number as a string, for example node 2 is looked up as
                    // "2".
                    prpDcodeDto = dbPrpDcode.findByPrimaryKey("HBVerifyLevel", (nodeNo+""));
                }else{
                    prpDcodeDto = dbPrpDcode.findByPrimaryKey("HPVerifyLevel", (nodeNo+""));
                }
                // Only a flag of exactly "1" marks the passing node; any other flag leaves
                // blnResult false and the submission stays at an intermediate node.
                if("1".equals(prpDcodeDto.getFlag())){blnResult = true;}
            }else{
                BLSWfNodeAction blWfNodeAction = new BLSWfNodeAction();
                blnResult = blWfNodeAction.checkEndflag(dbManager, modelNo,
                        nodeNo);
            }


            UndwrtLogger.printData("[blWfNodeAction.checkEndflag 执行后 ]\t"+flowID+intCount);
            UndwrtLogger.printData("[提交核保入口（3） 执行后 ]\t"+businessNo+"是否是核保通过节点："+blnResult+"节点NODE："+nodeNo+"flowID："+flowID);

            // nodeType records the outcome for this instance: "0" for an intermediate node and "1"
            // for the passing node.
            if (!blnResult) {
                // 不是核保结束,处于中间节点,需要回写提交信息
                nodeType = "0";
                // 对于一审的待核保的,手工更改承保状态
                if (nodeNo == 1) {
                    strUnderWriteCode = userCode;
                    blPrpFeedBackAction.echo(dbManager, chCertiType, businessNo,
                            "2", strUnderWriteCode, underWriteDate, "1",
                            strBusinessSource);
                } else {
                    UndwrtLogger.printData("[提交核保入口（8） 执行后提交人工核保 ]\t"+businessNo);
                    // The "9" submit state is written back only when the new node's status is not
                    // "0" and the new row is the flow's second log or the old row sat on node 1.
                    // This limits it to the first hand-off into manual underwriting.
                    if(!wfLogNewDto.getNodeStatus().equals("0")&&(wfLogNewDto.getLogNo()==2||wfLogOldDto.getNodeNo()==1)){
                        blPrpFeedBackAction.echoSubmit(dbManager, chCertiType, businessNo,
                                "9", strBusinessSource);
                        UndwrtLogger.printData("[提交核保入口（10） 执行后提交人工核保结束 ]\t"+businessNo);
                    }

                }
            } else {

                nodeType = "1";

                String reinsFlag = "";

                 String strCondition = "";
                FeoEnquiryDto feoEnquiryDto  = null;

                // Claims (C) skip the reinsurance-confirmation gate even when the business is
                // ceded. For every other type, a missing confirmation row or a state other than
                // "1" stops the pass with an exception.
                if(blPrpFeedBackAction.isReinsCeded(businessNo,certiType) &&
                        !certiType.trim().equals("C")){
                    // 查询再保确认表，再保确认状态不为1时不能审核
                    DBPrpReinsVerify dbPrpReinsVerifyDto = new DBPrpReinsVerify(dbManager);
                    PrpReinsVerifyDto prpReinsVerifyDto = new PrpReinsVerifyDto();
                    prpReinsVerifyDto = dbPrpReinsVerifyDto.findByPrimaryKey(businessNo);
                    if(prpReinsVerifyDto == null) {
                        throw new Exception("该分入业务未提交再保确认");
                    }
                    String ReinsState = prpReinsVerifyDto.getReinsState();
                    if(!ReinsState.equals("1")){
                        throw new Exception("该分入业务未经再保确认通过,不能审核");
                    }

                }

                if(certiType.trim().equals("T")){
                    strCondition = "proposalNo = '" + escapeLiteral(businessNo) + "'";
                    BLReinsAction blReinsAction = new BLReinsAction();
                    feoEnquiryDto = blReinsAction.getFeoEnquiryInfo(strCondition, dbManager);
                    PrpTmainDto prpTmainDto = dbPrpTmain.findByPrimaryKey(businessNo);
                    riskCode = prpTmainDto.getRiskCode();
                    comCode = prpTmainDto.getComCode();

                    String verifyFlag = "";
                    if(feoEnquiryDto != null) {
                        verifyFlag = feoEnquiryDto.getVerifyFlag();
                        // An enquiry with verify flag "5", "3" or empty may pass. When no enquiry
                        // exists at all, the check is skipped.
                        if(!(verifyFlag.equals("5") || verifyFlag.equals("3") || verifyFlag.equals(""))){
                            throw new Exception("该业务的询价单未经再保处理,不能审核通过");
                        }

                    }

                    String strAcceptCondition = "certiNo = '" + escapeLiteral(businessNo) + "' and enquiryType= '" + escapeLiteral(certiType.trim()) + "' ";
                    FeoAcceptEnquiryDto FeoAcceptEnquiryDto1 = null;
                    String acceptVerifyFlag = "";
                    FeoAcceptEnquiryDto1 = blReinsAction.getFeoAcceptEnquiryInfo(strAcceptCondition, dbManager);
                    if(FeoAcceptEnquiryDto1 != null){
                        acceptVerifyFlag = FeoAcceptEnquiryDto1.getVerifyFlag();
                        if(!(acceptVerifyFlag.equals("5") || acceptVerifyFlag.equals("3") || acceptVerifyFlag.equals(""))){
                            throw new Exception("该业务的特别申报询价单未经再保处理,不能审核通过");
                        }
                    }

                    DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
                    // Any danger-unit merge still linked to this proposal whose flag is not "3"
                    // blocks the pass, so the proposal cannot be approved while a merge is open.
                    String sql = " unitCertiNo in(select unitCertiNo from PRPCDANGERMAINITEM where certiNo='"+escapeLiteral(businessNo)+"' and certiType='T') and VERIFYFLAG <> '3'";
                    List<PrpCdangerMainDto> prpCdangerMainDtoList = (List<PrpCdangerMainDto>) dbPrpCdangerMain.findByConditions(sql);
                    if(prpCdangerMainDtoList!=null && prpCdangerMainDtoList.size()>0){
                        throw new Exception("该业务正在做危险单位合并，不允许审核通过！");
                    }

                }

                if(certiType.trim().equals("P")){
                    strCondition = "policyNo = '" + escapeLiteral(businessNo) + "'";
                    BLReinsAction blReinsAction = new BLReinsAction();
                    feoEnquiryDto = blReinsAction.getFeoEnquiryInfo(strCondition, dbManager);
                    String verifyFlag = "";
                    if(feoEnquiryDto != null) {
                        verifyFlag = feoEnquiryDto.getVerifyFlag();
                        if(!(verifyFlag.equals("5") || verifyFlag.equals("3") || verifyFlag.equals(""))){
                            throw new Exception("该业务的询价单未经再保处理,不能审核通过");
                        }
                    }

                    String strAcceptCondition = "certiNo = '" + escapeLiteral(businessNo) + "' and enquiryType= '" + escapeLiteral(certiType.trim()) + "' ";
                    FeoAcceptEnquiryDto FeoAcceptEnquiryDto1 = null;
                    String acceptVerifyFlag = "";
                    FeoAcceptEnquiryDto1 = blReinsAction.getFeoAcceptEnquiryInfo(strAcceptCondition, dbManager);
                    if(FeoAcceptEnquiryDto1 != null){
                        acceptVerifyFlag = FeoAcceptEnquiryDto1.getVerifyFlag();
                        if(!(acceptVerifyFlag.equals("5") || acceptVerifyFlag.equals("3") || acceptVerifyFlag.equals(""))){
                            throw new Exception("该业务的特别申报询价单未经再保处理,不能审核通过");
                        }
                    }
                }

                if(certiType.trim().equals("E")){
                    DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
                    prpPmainDto = new PrpPmainDto();
                    prpPmainDto = dbPrpPmain.findByPrimaryKey(businessNo);
                    reinsFlag = prpPmainDto.getReinsFlag().trim();
                    strCondition = "endorseNo = '" + escapeLiteral(businessNo) + "'";

                    riskCode = prpPmainDto.getRiskCode();
                    comCode = prpPmainDto.getComCode();

                    BLReinsAction blReinsAction = new BLReinsAction();
                    feoEnquiryDto = blReinsAction.getFeoEnquiryInfo(strCondition, dbManager);
                    String verifyFlag = "";
                    if(feoEnquiryDto != null) {
                        verifyFlag = feoEnquiryDto.getVerifyFlag();
                        if(!(verifyFlag.equals("5") || verifyFlag.equals("3") || verifyFlag.equals(""))){
                            throw new Exception("该业务的询价单未经再保处理,不能审核通过");
                        }
                    }

                    String strAcceptCondition = "certiNo = '" + escapeLiteral(businessNo) + "' and enquiryType= '" + escapeLiteral(certiType.trim()) + "' ";
                    FeoAcceptEnquiryDto FeoAcceptEnquiryDto1 = null;
                    String acceptVerifyFlag = "";
                    FeoAcceptEnquiryDto1 = blReinsAction.getFeoAcceptEnquiryInfo(strAcceptCondition, dbManager);
                    if(FeoAcceptEnquiryDto1 != null){
                        acceptVerifyFlag = FeoAcceptEnquiryDto1.getVerifyFlag();
                        if(!(acceptVerifyFlag.equals("5") || acceptVerifyFlag.equals("3") || acceptVerifyFlag.equals(""))){
                            throw new Exception("该业务的特别申报询价单未经再保处理,不能审核通过");
                        }
                    }
                }

                if(certiType.trim().equals("C")){
                    PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();
                    prpLcompensateDto = dbPrpLcompensate.findByPrimaryKey(businessNo);
                    FeoEnquiryDto feoEnquiryDtoP = new FeoEnquiryDto();
                    strCondition = "policyNo = '" + escapeLiteral(prpLcompensateDto.getPolicyNo()) + "' and ENQUIRYTYPE='P' ";
                    BLReinsAction blReinsAction = new BLReinsAction();
                    feoEnquiryDtoP = blReinsAction.getFeoEnquiryInfo(strCondition, dbManager);


                    strCondition = " CONNECTIONNO = '" + escapeLiteral(businessNo) + "'";

                    feoEnquiryDto = blReinsAction.getFeoEnquiryInfo(strCondition, dbManager);
                    String verifyFlag = "";
                    // The deductible enquiry is checked only when the policy's "P" enquiry carries
                    // deductible text. Here an empty flag is rejected with its own message, unlike
                    // the T, P and E checks, where empty passes.
                    if(feoEnquiryDto != null&&feoEnquiryDtoP.getDeductibleText()!=null&&!"".equals(feoEnquiryDtoP.getDeductibleText())) {
                        verifyFlag = feoEnquiryDto.getVerifyFlag();
                        if(!(verifyFlag.equals("5") || verifyFlag.equals("3"))){
                            if(verifyFlag.equals(""))
                                throw new Exception("该业务的临分免赔额未生成询价单,不能审核通过");
                            else
                                throw new Exception("该业务的临分免赔额未经再保处理,不能审核通过");
                        }
                    }
                    strCondition = " compensateno='"+escapeLiteral(businessNo)+"' and enquirytype='C'";
                    feoEnquiryDto = blReinsAction.getFeoEnquiryInfo(strCondition, dbManager);
                    // The claim's own "C" enquiry must be in state "3" or "5" once it exists; an
                    // empty flag is not accepted at this step.
                    if(feoEnquiryDto != null&&feoEnquiryDto.getCompensateno()!=null&&!"".equals(feoEnquiryDto.getCompensateno())) {
                        verifyFlag = feoEnquiryDto.getVerifyFlag();
                        if(!("3".equals(verifyFlag)||"5".equals(verifyFlag))){
                            throw new Exception("该业务的询价单未经再保处理,不能审核通过");
                        }
                    }

                }

                // 如果是核保,取单证上的审批人代码
                if (flag.equals("0")) {
                    // Types outside T, P, E, C and Y leave the approver code empty; the check
                    // below then substitutes the current user.
                    switch (chCertiType) {
                        case 'T':
                            PrpTmainDto prpTmainDto = new PrpTmainDto();
                            prpTmainDto = dbPrpTmain.findByPrimaryKey(businessNo);
                            strUnderWriteCode = prpTmainDto.getApproverCode();
                            break;
                        case 'P':
                            PrpCmainDto prpCmainDto = new PrpCmainDto();
                            prpCmainDto = dbPrpCmain.findByPrimaryKey(businessNo);
                            strUnderWriteCode = prpCmainDto.getApproverCode();
                            break;
                        case 'E':
                            PrpPheadDto prpPheadDto = new PrpPheadDto();
                            prpPheadDto = dbPrpPhead.findByPrimaryKey(businessNo);
                            strUnderWriteCode = prpPheadDto.getApproverCode();
                            break;
                        case 'C':
                            PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();
                            prpLcompensateDto = dbPrpLcompensate
                                    .findByPrimaryKey(businessNo);
                            strUnderWriteCode = prpLcompensateDto.getApproverCode();
                            break;
                        case 'Y':
                            PrpLprepayDto prpLprepayDto = new PrpLprepayDto();
                            prpLprepayDto = dbPrpLprepay.findByPrimaryKey(businessNo);
                            strUnderWriteCode = prpLprepayDto.getApproverCode();
                            break;
                    }
                }

                if (flag.equals("1")) {
                    // 如果是提交,由当前操作人赋予...
                    strUnderWriteCode = userCode;
                }

                // 查询审批人的用户信息
                prpDuserDto = new PrpDuserDto();
                // A null or empty approver code on the document falls back to the current
                // operator, so the user lookup always receives a code.
                if (strUnderWriteCode == null || strUnderWriteCode.equals("")) {
                    strUnderWriteCode = userCode;
                }
                // 根据主键查询数据 数据逻辑层
                prpDuserDto = dbPrpDuser.findByPrimaryKey(strUnderWriteCode);

                // 回写原工作流日志的操作人
                wfLogOldDto.setOperatorCode(strUnderWriteCode);
                wfLogOldDto.setOperatorName(prpDuserDto.getUserName());
                // The operator has to be written to the old row before the rows are archived and
                // deleted below; otherwise the stored copy keeps the previous operator.
                dbWfLogOld.update(wfLogOldDto);
                // 关闭工作流
                blWorkFlowAction.close(dbManager, flowID);

                // 核保、核批工作流转储 开始---
                if (chCertiType == 'T' || chCertiType == 'P' || chCertiType == 'E') {
                    // 工作流转入wflogStore表
                    UndwrtLogger.printData("[核保、核批工作流转储 开始---]");
                    DBWflogStore dbWflogStore = new DBWflogStore(dbManager);
                    // 查询原始工作流
                    UndwrtLogger.printData("[查询原始工作流 开始---]");
                    // The archive takes every log row for the business number, not just this
                    // flowID, so earlier flows of the same document are moved as well.
                    Collection wflogDtoCollection = findByConditions(dbManager, " businessno='"+ escapeLiteral(businessNo) + "'");
                    UndwrtLogger.printData("[查询原始工作流 结束---]");
                    // 转储
                    UndwrtLogger.printData("[工作流转入wflogStore表 开始---]");
                    Collection wflogStoreDtoCollection = dbWflogStore.convertToWflogStoreDtoCollection(wflogDtoCollection);
                    // The copy is inserted before the delete, so the rows leave the live table
                    // only after they exist in the store table.
                    dbWflogStore.insertAll(wflogStoreDtoCollection);
                    UndwrtLogger.printData("[工作流转入wflogStore表 结束---]");
                    // 删除原工作流
                    UndwrtLogger.printData("[删除原始工作流 开始---]");
                    dbWfLogOld.deleteByConditions(" businessno='"+ escapeLiteral(businessNo) + "'");
                    UndwrtLogger.printData("[删除原始工作流 结束---]");
                    UndwrtLogger.printData("[核保、核批工作流转储 结束]");
                }
                // 如果是核保,回写核保结论
                if (flag.equals("0")) {
                    // Underwriting (flag "0") writes back state "3"; approval (flag "1") writes
                    // back state "1" below.
                    blPrpFeedBackAction.echo(dbManager, chCertiType, businessNo,
                            "3", strUnderWriteCode, underWriteDate, "0",
                            strBusinessSource);
                }

                // 如果是核批,调用提交接口,把核批状态回写
                if (flag.equals("1")) {
                    blPrpFeedBackAction.echo(dbManager, chCertiType, businessNo,
                            "1", strUnderWriteCode, underWriteDate, "0",
                            strBusinessSource);
                }

                if (certiType.trim().equals("T")) {
                    // 对特定险种,回写关联投保单的状态
                    DBPrpTmain dbPrpTmainTemp = new DBPrpTmain(dbManager);
                    PrpTmainDto prpTmainDtoTemp = new PrpTmainDto();
                    prpTmainDtoTemp = dbPrpTmainTemp.findByPrimaryKey(businessNo);
                    String riskCodeCI = prpTmainDtoTemp.getRiskCode();
                    // Only for risk codes 0507, 0577 and 0587 are the linked proposal and the
                    // main/sub policy data written back as well.
                    if(prpTmainDtoTemp != null && ("0507".equals(riskCodeCI)||"0577".equals(riskCodeCI)||"0587".equals(riskCodeCI))){
                        BLPrpallAction blPrpallAction = new BLPrpallAction();
                        String strQiangZhiNo = "";

                        // The linked proposal is searched only among proposals in states '0', '2'
                        // and '9'. An empty or null result skips the danger, reinsurance and echo
                        // steps for it.
                        strQiangZhiNo = blPrpallAction.getMainSubNo(businessNo, "T", "'0','2','9'", dbManager);
                        if(strQiangZhiNo != null && !strQiangZhiNo.equals("")){
                            BLDangerFacade blDangerFacade = new BLDangerFacade();
                            blDangerFacade.getTDangerInfo(strQiangZhiNo);
                            BLPrpallFacade blPrpallFacade = new BLPrpallFacade();
                            PrpTmainDto prpTmainDto = blPrpallFacade.getPrpTmain(strQiangZhiNo, "T");
                            BLReinsFacade blReinsFacade = new BLReinsFacade();
                            blReinsFacade.simulateRepolicyByDangerNo(strQiangZhiNo,prpTmainDto.getClassCode(), "T");
                            // The linked proposal is echoed with state "1" whichever flag the main
                            // submission used.
                            blPrpFeedBackAction.echo(dbManager, chCertiType, strQiangZhiNo,
                                    "1", strUnderWriteCode, underWriteDate, "0",
                                    strBusinessSource);
                        }

                        // 回写主从保单信息
                        UndwrtLogger.printData("准备进入保单主信息回写数据方法,业务号为:" + businessNo);
                        blPrpFeedBackAction.echoMainSub(dbManager, businessNo);
                        UndwrtLogger.printData("保单主子表数据回写结束");
                    }
                }

                // 给状态,审批人代码,审批日期,审批类型赋值
                if (flag.equals("0")) {
                    // The flag values map to states the same way as the write-back above: "0"
                    // becomes "3" and "1" becomes "1". Any other flag leaves status unchanged.
                    status = "3";
                } else if (flag.equals("1")) {
                    status = "1";
                }
                underWriteCode = strUnderWriteCode;
                this.underWriteDate = underWriteDate;
                this.certiType = chCertiType;

                // 调用接口，提交信息给平台
                if (certiType.trim().equals("T")
                        || certiType.trim().equals("E")) {
                    PrpParaListSchema prpParaListSchema = new PrpParaListSchema();
                    prpParaListSchema.setComCode(comCode);
                    prpParaListSchema.setRiskCode(riskCode);
                    prpParaListSchema.setCertiType(this.certiType + "");
                    prpParaListSchema.setBusinessNo(businessNo);
                    String endorType = "";
                    PrpPheadDto prpPheadDto = new PrpPheadDto();
                    String strProposalNo = "";
                    if (certiType.trim().equals("T")) {
                        strProposalNo = businessNo;
                    }
                    if (certiType.trim().equals("E")) {
                        // 根据主键查询数据 数据逻辑层
                        prpPheadDto = dbPrpPhead.findByPrimaryKey(businessNo);
                        endorType = prpPheadDto.getEndorType();
                        BLPrpCmain blPrpCmain = new BLPrpCmain();
                        blPrpCmain.getData(prpPheadDto.getPolicyNo());
                        if (blPrpCmain != null && blPrpCmain.getSize() > 0) {
                            // For an endorsement, the proposal number comes from the first row of
                            // the original policy; it stays empty if that policy has no rows.
                            strProposalNo = blPrpCmain.getArr(0).getProposalNo();
                        }
                    }

                    // For proposals that CommitUndToPrpins.isFGYW accepts, the platform is called
                    // unless the endorsement type is "77". For all others, it is called unless the
                    // type is "85". For T the type stays empty, so the platform is always called
                    // in that case.
                    if (prpPheadDto!=null&&CommitUndToPrpins.isFGYW(strProposalNo)) {
                        if (null == endorType ||
                                !"77".equals(endorType)) {
                            callCIPlat(prpParaListSchema, dbManager);
                        }
                    } else if(!endorType.equals("85")){
                        callCIPlat(prpParaListSchema, dbManager);
                    }
                }
            }
            // These are set again here so that the intermediate-node path also leaves the approver
            // and certificate type on the instance.
            underWriteCode = strUnderWriteCode;
            this.certiType = chCertiType;
            // 消息开关打开时发送工作流消息,发送失败不影响提交
            try {
                String runFlag = AppConfig.get("sysconst.MSG_RUN_FLAG");
                if ("1".equals(runFlag)) {
                    BLMsgAction blMsgAction = new BLMsgAction();
                    blMsgAction.send(dbManager,wfLogNewDto,wfLogOldDto,blnResult);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        // The method returns false on every path that completes, so callers see a failure only as
        // a thrown exception.
        return blnReturn;
        } catch (UserException ue) {
            throw ue;
        } catch (SQLException se) {
            throw se;
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * Doubles single quotes so a value can sit inside a quoted SQL literal; for example, a'b
     * becomes a''b. A null value is returned as null.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
