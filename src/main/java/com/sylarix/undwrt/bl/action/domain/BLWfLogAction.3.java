package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.claim.bl.facade.BLSwfLogFacade;
import com.sylarix.claim.dto.domain.SwfLogDto;
import com.sylarix.function.insutil.dto.domain.PrpDcompanyDto;
import com.sylarix.function.insutil.resource.dtofactory.domain.DBPrpDcompany;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDuser;
import com.sylarix.prpall.dto.domain.PrpCitemCarDto;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpLcompensateDto;
import com.sylarix.prpall.dto.domain.PrpLprepayDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCitemCar;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLcompensate;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLprepay;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.SWfNodeDto;
import com.sylarix.undwrt.dto.domain.WfFlowMainDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBSWfNode;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfFlowMain;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfLog;
import com.sylarix.utility.error.UserException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class BLWfLogAction extends BLWfLogActionBase {

    // 变量
    private String flag;

    private String lFlowID;

    private int lLogNo;

    /**
     * Writes the opening workflow log for a business number. With flag "N" it inserts a new log
     * row at node 1 and a new WfFlowMain row. With flag "U" it rewrites every open log row of that
     * business number. Any other flag value writes nothing and returns a log DTO that holds only
     * the risk category.
     */
    private WfLogDto dealFirstApproval(DBManager dbManager, int modelNo, String certiType, String businessNo,
            String flag, String riskCode, String classCode, String comCode, String makeCom, String userCode,
            String handlerCode, String handler1Code, String contractNo) throws SQLException, UserException, Exception {
        DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
        DBPrpDcompany dbPrpDcompany = new DBPrpDcompany(dbManager);
        DBSWfNode dbWfNode = new DBSWfNode(dbManager);
        DBWfLog dbWfLog = new DBWfLog(dbManager);
        DBWfFlowMain dbWfFlowMain = new DBWfFlowMain(dbManager);
        WfLogDto wfLogDto = new WfLogDto();
        SWfNodeDto wfNodeDto = new SWfNodeDto();
        PrpDuserDto prpDuserDto = new PrpDuserDto();
        PrpDcompanyDto prpDcompanyDto = new PrpDcompanyDto();
        Collection wfLogDtoList = new ArrayList();
        BLWfPackageAction blWfPackageAction = new BLWfPackageAction();
        String strFlowID = ""; // *流程编号
        String strWfPackageID = ""; // *包号编号
        String userName = ""; // 核保人或核赔人名称
        String insuredCode = ""; // 被保险人代码
        String insuredName = ""; // 被保险人名称
        String riskCategory = getRiskCategoryByRiskCode(dbManager, riskCode);

        try {

            // 取得包号编号
            strWfPackageID = blWfPackageAction.create(dbManager, modelNo, certiType, businessNo, comCode);

            // 根据核保人代码取核保人名称
            prpDuserDto = dbPrpDuser.findByPrimaryKey(userCode);
            userName = prpDuserDto.getUserName();
            wfLogDto.setRiskCategory(riskCategory);
            if (flag.equals("N")) {
                // The flow ID is generated from the company code. The same value goes into the log
                // row and the WfFlowMain row, and that shared value is what links the two.
                strFlowID = getSoleFlowID(comCode);// FlowID 流程单号
                // A new flow always starts at log number 1 and node number 1. The node name and
                // time limit come from node 1 of the given model.
                int intLogNo = 1;
                int intNodeNo = 1;
                wfNodeDto = dbWfNode.findByPrimaryKey(modelNo, intNodeNo);

                wfLogDto.setLogNo(intLogNo);
                wfLogDto.setModelNo(modelNo);
                wfLogDto.setNodeNo(intNodeNo);
                wfLogDto.setNodeName(wfNodeDto.getNodeName());
                wfLogDto.setBusinessType(certiType);
                wfLogDto.setBusinessNo(businessNo);
                wfLogDto.setDeptCode(comCode);
                prpDcompanyDto = dbPrpDcompany.findByPrimaryKey(comCode);
                wfLogDto.setDeptName(prpDcompanyDto.getComCName());
                wfLogDto.setOperatorCode(userCode);
                wfLogDto.setOperatorName(userName);
                DateTime dateTime = new DateTime();
                // Keeps the first 19 characters of the current time text. The text must be at
                // least 19 characters long, or substring throws.
                wfLogDto.setFlowInTime(DateTime.current().toString().substring(0, 19));
                dateTime = new DateTime();
                wfLogDto.setHandleTime(DateTime.current().toString().substring(0, 19));
                wfLogDto.setTimeLimit(wfNodeDto.getTimeLimit());
                // Node status "3" and flow status "0" are written on the new log row, while the
                // flow main row below gets flow status "1".
                wfLogDto.setNodeStatus("3");
                wfLogDto.setFlowStatus("0");
                wfLogDto.setPackageID(strWfPackageID);
                wfLogDto.setFlowID(strFlowID);
                // contractNo must not be null, or length() throws. An empty value leaves the
                // contract number unset.
                if (contractNo.length() > 0) {
                    wfLogDto.setContractNo(contractNo);
                }
                wfLogDto.setMakeCom(makeCom);
                wfLogDto.setComCode(comCode);
                wfLogDto.setRiskCode(riskCode);
                wfLogDto.setClassCode(classCode);
                wfLogDto.setHandler1Code(handler1Code);
                wfLogDto.setHandlerCode(handlerCode);
                if (certiType.equals("Z")) {
                    BLSwfLogFacade blSwfLogFacade = new BLSwfLogFacade();
                    ArrayList<SwfLogDto> list = new ArrayList<SwfLogDto>();
                    // 单引号转义，防止SQL注入
                    list = (ArrayList<SwfLogDto>) blSwfLogFacade.findByConditions("businessno='"
                            + (businessNo == null ? null : businessNo.replace("'", "''")) + "'");
                    SwfLogDto swfLogDto = null;
                    String policyNo = "";
                    String licenseNo = "";

                    String relateContractNo = "";
                    String[] identifyTypeNumber = null;
                    if (list != null && !list.isEmpty()) {
                        // Only the first matching SwfLog row supplies the policy number and the
                        // claim number (KeyIn).
                        swfLogDto = list.get(0);
                        policyNo = swfLogDto.getPolicyNo();
                        DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
                        PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(policyNo);
                        insuredCode = prpCmainDto.getInsuredCode();
                        insuredName = prpCmainDto.getInsuredName();
                        DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
                        // Item number 1 is used, so only the first vehicle's licence plate is
                        // copied. When there is no such row, the licence number stays unset.
                        PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(policyNo, 1L);
                        if (prpCitemCarDto != null) {
                            licenseNo = prpCitemCarDto.getLicenseNo();
                            wfLogDto.setLicenseNo(licenseNo); // 车牌号码
                        }
                        wfLogDto.setInsuredCode(insuredCode);
                        wfLogDto.setInsuredName(insuredName);
                        relateContractNo = getRelateContractNo(dbManager, riskCategory, policyNo);
                        wfLogDto.setRelateContractNo(relateContractNo);
                        identifyTypeNumber = getIdentifyTypeNumber(dbManager, riskCategory, policyNo, "P");
                        // The returned array must have at least two elements: index 0 is the
                        // identify type and index 1 is the identify number.
                        wfLogDto.setIdentifyType(identifyTypeNumber[0]);
                        wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);
                        wfLogDto.setPolicyNo(policyNo);
                        wfLogDto.setClaimNo(swfLogDto.getKeyIn());
                    }
                }
                // This reads the field this.flag, not the flag parameter. The relation to the
                // earlier flow is set only when the field is "claim".
                if (this.flag.equals("claim")) {
                    wfLogDto.setRelateFlowID(lFlowID);
                    wfLogDto.setRelateLogNo(lLogNo);
                }
                dbWfLog.insert(wfLogDto);
                // In the "N" branch the node number was just set to 1, so the notice record is
                // always copied here.
                if (wfLogDto.getNodeNo() == 1) {
                    // 核保流程新建记录复制到核保通知书资料表中
                    BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
                    blUwNotionAction.insertUwNotionByMakeUser(dbManager, wfLogDto, certiType);
                }
                // 插入WfFlowMain表
                WfFlowMainDto wfFlowMainDto = new WfFlowMainDto();

                wfFlowMainDto.setFlowID(strFlowID);
                // certiType picks the flow name. A type that matches none of these leaves the flow
                // name unset.
                if (certiType.equals("T") || certiType.equals("P")) {
                    wfFlowMainDto.setFlowName("核保工作流");
                }
                if (certiType.equals("E")) {
                    wfFlowMainDto.setFlowName("核批工作流");
                }
                if (certiType.equals("C")) {
                    // 核赔流程
                    wfFlowMainDto.setFlowName("核赔工作流");
                }
                if (certiType.equals("Y")) {
                    // 预付保赔核赔流程
                    wfFlowMainDto.setFlowName("核赔工作流");
                }
                if (certiType.equals("R")) {
                    wfFlowMainDto.setFlowName("审批工作流");
                }
                if (certiType.equals("L")) {
                    wfFlowMainDto.setFlowName("审批工作流");
                }
                if (certiType.equals("J")) {
                    wfFlowMainDto.setFlowName("审批工作流");
                }
                if (certiType.equals("A")) {
                    wfFlowMainDto.setFlowName("审批工作流");
                }
                if (certiType.equals("B")) {
                    wfFlowMainDto.setFlowName("审批工作流");
                }
                if (certiType.equals("O")) {
                    wfFlowMainDto.setFlowName("审批工作流");
                }
                if (certiType.equals("Z")) {
                    // 案件审批流程
                    wfFlowMainDto.setFlowName("审批工作流");
                    BLSwfLogFacade blSwfLogFacade = new BLSwfLogFacade();
                    ArrayList<SwfLogDto> list = new ArrayList<SwfLogDto>();
                    SwfLogDto swfLogDto = null;
                    String policyNo = "";
                    String licenseNo = "";
                    String relateContractNo = "";
                    String[] identifyTypeNumber = null;
                    if (list != null && !list.isEmpty()) {
                        swfLogDto = new SwfLogDto();
                        policyNo = swfLogDto.getPolicyNo();
                        DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
                        PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(policyNo);
                        insuredCode = prpCmainDto.getInsuredCode();
                        insuredName = prpCmainDto.getInsuredName();
                        DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
                        PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(policyNo, 1L);
                        if (prpCitemCarDto != null) {
                            licenseNo = prpCitemCarDto.getLicenseNo();
                            wfLogDto.setLicenseNo(licenseNo); // 车牌号码
                        }
                        wfLogDto.setInsuredCode(insuredCode);
                        wfLogDto.setInsuredName(insuredName);
                        relateContractNo = getRelateContractNo(dbManager, riskCategory, policyNo);
                        wfLogDto.setRelateContractNo(relateContractNo);
                        identifyTypeNumber = getIdentifyTypeNumber(dbManager, riskCategory, policyNo, "P");
                        wfLogDto.setIdentifyType(identifyTypeNumber[0]);
                        wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);
                        wfLogDto.setPolicyNo(policyNo);
                        wfLogDto.setClaimNo(swfLogDto.getKeyIn());
                    }
                }
                wfFlowMainDto.setFlowStatus("1");
                dateTime = new DateTime();
                wfFlowMainDto.setCreatDate(DateTime.current().toString().substring(0, 19));
                dbWfFlowMain.insert(wfFlowMainDto);
            }
            if (flag.equals("U")) {
                // Selects every log row of this business number whose NodeStatus is neither '0'
                // nor '4'. Quotes are doubled the same way as above.
                String strSQL = " BusinessNo='" + (businessNo == null ? null : businessNo.replace("'", "''")) + "'" + // 业务号
                " AND NodeStatus<>'0' " +
                " AND NodeStatus<>'4'";
                wfLogDtoList = dbWfLog.findByConditions(strSQL);
                Iterator itwflog = wfLogDtoList.iterator();
                while (itwflog.hasNext()) {
                    wfLogDto = (WfLogDto) itwflog.next();
                    wfLogDto.setDeptCode(comCode);
                    wfLogDto.setHandlerCode(handlerCode);
                    wfLogDto.setOperatorName(userName);
                    DateTime dateTime = new DateTime();
                    wfLogDto.setHandleTime(DateTime.current().toString().substring(0, 19));
                    wfLogDto.setNodeStatus("3");
                    wfLogDto.setFlowStatus("0");
                    wfLogDto.setPackageID(strWfPackageID);
                    // In the "U" branch insuredCode and insuredName are still the empty strings
                    // they were given at the start, so each updated row gets empty insured fields.
                    wfLogDto.setInsuredCode(insuredCode);
                    wfLogDto.setInsuredName(insuredName);
                    if (this.flag.equals("claim")) {
                        wfLogDto.setRelateFlowID(lFlowID);
                        wfLogDto.setRelateLogNo(lLogNo);
                    }
                    if (contractNo.length() > 0) {
                        wfLogDto.setContractNo(contractNo);
                    }
                    dbWfLog.update(wfLogDto);
                    // The notice record is copied only for updated rows that sit on node 1.
                    if (wfLogDto.getNodeNo() == 1) {
                        // 核保流程新建记录复制到核保通知书资料表中
                        BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
                        blUwNotionAction.insertUwNotionByMakeUser(dbManager, wfLogDto, certiType);
                    }
                }
            }

        } catch (SQLException se) {
            // Exceptions are rethrown unchanged, so the caller owning the DBManager decides
            // whether to roll back.
            throw se;
        } catch (UserException ue) {
            throw ue;
        } catch (Exception e) {
            throw e;
        }
        // For "U" this returns the last row updated. When no row matched, it returns the fresh DTO
        // that holds only the risk category.
        return wfLogDto;
    }

    /**
     * 根据不同的业务类型补全工作流中的业务数据
     */
    private WfLogDto fillBusinessInfo(DBManager dbManager, WfLogDto wfLogDto, String certiType, String businessNo,
            String riskCategory) throws SQLException, UserException, Exception {
        try {
            // 根据业务类型拽相应的参数工单
            if (certiType.equals("T")) {

                fillProposal(dbManager, wfLogDto, businessNo, riskCategory);

            } else if (certiType.equals("P")) {

                fillPolicy(dbManager, wfLogDto, businessNo, riskCategory);

            } else if (certiType.equals("E")) {
                fillEndorse(dbManager, wfLogDto, businessNo, riskCategory);
            } else if (certiType.equals("C")) {
                fillCompensate(dbManager,wfLogDto,businessNo, riskCategory);
            } else if (certiType.equals("Y")) {
                fillPrePay(dbManager,wfLogDto,businessNo, riskCategory);
            } else {
                fillCommon(dbManager,wfLogDto,businessNo, riskCategory);
            }
            return wfLogDto;

        } catch (SQLException se) {
            throw se;
        } catch (UserException ue) {
            throw ue;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Fills insured, vehicle, relation and identity data for a prepayment. The policy and claim
     * numbers come from the PrpLprepay row keyed by businessNo.
     */
    private void fillPrePay(DBManager dbManager,WfLogDto wfLogDto,String businessNo, String riskCategory) throws Exception {
        String policyNo = "";
        DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);
        PrpLprepayDto prpLprepayDto = dbPrpLprepay.findByPrimaryKey(businessNo);

        // The prepayment row must exist, because its policy number drives every later lookup.
        policyNo = prpLprepayDto.getPolicyNo();

        DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
        PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(policyNo);
        String insuredCode = prpCmainDto.getInsuredCode();
        String insuredName = prpCmainDto.getInsuredName();

        DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
        PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(policyNo, 1L);
        if (prpCitemCarDto != null) {
            String licenseNo = prpCitemCarDto.getLicenseNo();
            wfLogDto.setLicenseNo(licenseNo); // 车牌号码
        }
        wfLogDto.setInsuredCode(insuredCode);
        wfLogDto.setInsuredName(insuredName);
        String relateContractNo = getRelateContractNo(dbManager, riskCategory, policyNo);
        wfLogDto.setRelateContractNo(relateContractNo);
        // The "P" argument asks for the identity by policy number. The result must hold the type
        // at index 0 and the number at index 1.
        String[] identifyTypeNumber = getIdentifyTypeNumber(dbManager, riskCategory, policyNo, "P");
        wfLogDto.setIdentifyType(identifyTypeNumber[0]);
        wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);
        wfLogDto.setPolicyNo(prpLprepayDto.getPolicyNo());
        wfLogDto.setClaimNo(prpLprepayDto.getClaimNo());
        
    }

    /**
     * Fills data for any other business type by treating businessNo as a compensation number. This
     * makes it read the same tables as fillCompensate.
     */
    private void fillCommon(DBManager dbManager,WfLogDto wfLogDto,String businessNo, String riskCategory) throws Exception {
        String policyNo = "";
        DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
        PrpLcompensateDto prpLcompensateDto = dbPrpLcompensate.findByPrimaryKey(businessNo);

        policyNo = prpLcompensateDto.getPolicyNo();

        DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
        PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(policyNo);
        String insuredCode = prpCmainDto.getInsuredCode();
        String insuredName = prpCmainDto.getInsuredName();

        DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
        PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(policyNo, 1L);
        if (prpCitemCarDto != null) {
            String licenseNo = prpCitemCarDto.getLicenseNo();
            wfLogDto.setLicenseNo(licenseNo); // 车牌号码
        }
        wfLogDto.setInsuredCode(insuredCode);
        wfLogDto.setInsuredName(insuredName);
        String relateContractNo = getRelateContractNo(dbManager, riskCategory, policyNo);
        wfLogDto.setRelateContractNo(relateContractNo);
        String[] identifyTypeNumber = getIdentifyTypeNumber(dbManager, riskCategory, policyNo, "P");
        wfLogDto.setIdentifyType(identifyTypeNumber[0]);
        wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);
        wfLogDto.setPolicyNo(prpLcompensateDto.getPolicyNo());
        wfLogDto.setClaimNo(prpLcompensateDto.getClaimNo());
    }

    /**
     * Fills data for a compensation. The policy and claim numbers come from the PrpLcompensate row
     * keyed by businessNo.
     */
    private void fillCompensate(DBManager dbManager,WfLogDto wfLogDto,String businessNo, String riskCategory) throws Exception {
        String policyNo = "";
        DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
        PrpLcompensateDto prpLcompensateDto = dbPrpLcompensate.findByPrimaryKey(businessNo);

        // The compensation row must exist, because its policy number keys the PrpCmain, vehicle,
        // relation and identity lookups.
        policyNo = prpLcompensateDto.getPolicyNo();

        DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
        PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(policyNo);
        String insuredCode = prpCmainDto.getInsuredCode();
        String insuredName = prpCmainDto.getInsuredName();

        DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
        PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(policyNo, 1L);
        if (prpCitemCarDto != null) {
            String licenseNo = prpCitemCarDto.getLicenseNo();
            wfLogDto.setLicenseNo(licenseNo); // 车牌号码
        }
        wfLogDto.setInsuredCode(insuredCode);
        wfLogDto.setInsuredName(insuredName);
        String relateContractNo = getRelateContractNo(dbManager, riskCategory, policyNo);
        wfLogDto.setRelateContractNo(relateContractNo);
        String[] identifyTypeNumber = getIdentifyTypeNumber(dbManager, riskCategory, policyNo, "P");
        wfLogDto.setIdentifyType(identifyTypeNumber[0]);
        wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);
        wfLogDto.setPolicyNo(prpLcompensateDto.getPolicyNo());
        wfLogDto.setClaimNo(prpLcompensateDto.getClaimNo());
    }

}
