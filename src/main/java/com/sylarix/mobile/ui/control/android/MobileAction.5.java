package com.sylarix.mobile.ui.control.android;
import com.sylarix.mobile.ui.android.dto.PrpMitemKindDto;
import com.sylarix.mobile.ui.android.dto.PrpMmainDto;
import com.sylarix.mobile.ui.android.dto.ReturnMsgDto;
import com.sylarix.mobile.ui.android.dto.UndwrtTaskAutoCheckDto;
import com.sylarix.mobile.ui.android.dto.UndwrtTaskDangerUnitDto;
import com.sylarix.mobile.ui.android.dto.UndwrtTaskItemKindDto;
import com.sylarix.mobile.ui.android.dto.UndwrtTaskMainDto;
import com.sylarix.mobile.ui.android.dto.UndwrtTaskProPremiumDto;
import com.sylarix.mobile.ui.android.dto.WFlogTaskDto;
import com.sylarix.mobile.ui.android.util.BigDecimalTools;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDcompany;
import com.sylarix.prpall.blsvr.cb.BLPrpCmain;
import com.sylarix.prpall.blsvr.tb.BLPrpAutoCheck;
import com.sylarix.prpall.blsvr.tb.BLPrpTitemKind;
import com.sylarix.prpall.blsvr.tb.BLPrpTmain;
import com.sylarix.prpall.blsvr.tb.BLPrpTmainSub;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.interf.PrpAutoCheckDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.undwrt.bl.facade.BLWflogStoreFacade;
import com.sylarix.undwrt.dto.custom.CommonDangerItemInfoDto;
import com.sylarix.undwrt.dto.domain.UwNotionDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.dto.domain.WflogStoreDto;
import com.sylarix.undwrt.ui.control.action.UIUwNotionAction;
import com.sylarix.undwrt.ui.control.action.UIWfLogAction;
import com.sylarix.undwrt.ui.control.action.UIWflogQueryAction;
import com.sylarix.utiall.blsvr.BLPrpDitem;
import com.sylarix.utiall.blsvr.BLPrpDrisk;
import com.sylarix.utiall.dbsvr.DBPrpDcustomLevelTrace;
import com.sylarix.utiall.dbsvr.DBPrpDuser;
import com.sylarix.utility.error.UserException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

public class MobileAction extends HttpServlet {

    

    /** 查询出核保任务单下的结果信息
     * @throws Exception
     */
    public void queryProposalInfo(HttpServletRequest req, HttpServletResponse resp) throws Exception {
        String jsonstr = req.getParameter("jsonstr");
        JSONObject jsonObj = new JSONObject(jsonstr);
        String BusinessNo = jsonObj.getString("bussinessNo").trim();
        String userCode = jsonObj.getString("userCode").trim();
        String comCode = jsonObj.getString("comCode").trim();

        JSONObject obj = new JSONObject();
        // 拼入查询条件前转义单引号
        String sqlBusinessNo = BusinessNo.replace("'", "''");
        String conditions = "BusinessNo='" + sqlBusinessNo + "'";
        
        String businessType = "";// 保单业务类型
        String riskCode = "";
        String classCode = "";
        String handText = "";
        ArrayList<WfLogDto> list = findByBussinessNo(conditions);
        ArrayList<WflogStoreDto> storelist = findByBussinessNo(conditions);

        com.sylarix.utiall.dbsvr.DBPrpDcompany dbPrpDcompany = new com.sylarix.utiall.dbsvr.DBPrpDcompany();
        dbPrpDcompany.getInfo(comCode);
        DBPrpDuser dbPrpDuser = new DBPrpDuser();
        dbPrpDuser.getInfo(userCode);
        BLPrpDrisk blPrpDrisk = new BLPrpDrisk();
        WFlogTaskDto wFlogTaskDto = new WFlogTaskDto();
        UwNotionDto uwNotionDto = new UwNotionDto();
        String strSql = "";
        try {
            //查询保单承保历史记录
            UIUwNotionAction uiUwNotionAction = new UIUwNotionAction();
            ArrayList notionList = new ArrayList();
            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    UIWfLogAction uiWfLogAction = new UIWfLogAction();

                    classCode = list.get(i).getClassCode();
                    riskCode = list.get(i).getRiskCode();

                    strSql = " FlowId='" + list.get(i).getFlowID() + "'" + " AND LogNo=" + list.get(i).getLogNo();
                    if ("1".equals(list.get(i).getNodeStatus())) {
                        if (AppConfig.get("sysconst.LOCAL_COMCODE").equals("DONGAN")) { //个性化处理  意见为同意承保
                            handText = "同意承保";
                        }
                        list.get(i).setOperatorCode(userCode);
                        list.get(i).setOperatorName(dbPrpDuser.getUserName());
                        list.get(i).setDeptCode(comCode);
                        list.get(i).setDeptName(dbPrpDcompany.getComCName());
                        list.get(i).setNodeStatus("2");
                        uiWfLogAction.update(list.get(i));
                    }
                    //相应节点处理人可能没有处理，但填了意见，故需查询
                    else {
                        notionList = (ArrayList) uiUwNotionAction.findByConditions(strSql);
                        for (int z = 0; z < notionList.size(); z++) {
                            uwNotionDto = (UwNotionDto) notionList.get(z);
                            handText += uwNotionDto.getHandleText().trim();
                        }
                    }
                    businessType = list.get(i).getBusinessType();
                    riskCode = list.get(i).getRiskCode();

                    wFlogTaskDto.setBusinessNo(list.get(i).getBusinessNo());
                    wFlogTaskDto.setInsuredName(list.get(i).getInsuredName());
                    blPrpDrisk.translateCode((String) list.get(i).getRiskCode(), true);
                    wFlogTaskDto.setRiskName(blPrpDrisk.translateCode((String) list.get(i).getRiskCode(), true));
                    wFlogTaskDto.setRiskCode(list.get(i).getRiskCode());
                    wFlogTaskDto.setDeptName(list.get(i).getDeptName());
                    wFlogTaskDto.setNodeName(list.get(i).getNodeName());
                    wFlogTaskDto.setOperateName(list.get(i).getOperatorName());
                    wFlogTaskDto.setNodeStatus(list.get(i).getNodeStatus());
                    wFlogTaskDto.setBusinessType(list.get(i).getBusinessType());
                }
            }

            else {
                BLWflogStoreFacade blWfLogStoreFacade = new BLWflogStoreFacade();
                int logNo = blWfLogStoreFacade.getCount(conditions);
                storelist = (ArrayList) blWfLogStoreFacade.findByConditions(conditions + " and " + "LogNo= "
                        + "'" + (logNo - 1) + "'");
                blWfLogStoreFacade.findByConditions(conditions);
                for (int i = 0; i < storelist.size(); i++) {
                    businessType = storelist.get(i).getBusinessType();
                    classCode = storelist.get(i).getClassCode();
                    riskCode = storelist.get(i).getRiskCode();
                    wFlogTaskDto.setBusinessNo(storelist.get(i).getBusinessNo());
                    wFlogTaskDto.setInsuredName(storelist.get(i).getInsuredName());
                    blPrpDrisk.translateCode((String) storelist.get(i).getRiskCode(), true);
                    wFlogTaskDto.setRiskName(blPrpDrisk.translateCode((String) storelist.get(i).getRiskCode(), true));
                    wFlogTaskDto.setRiskCode(storelist.get(i).getRiskCode());
                    wFlogTaskDto.setDeptName(storelist.get(i).getDeptName());
                    wFlogTaskDto.setNodeName(storelist.get(i).getNodeName());
                    wFlogTaskDto.setOperateName(storelist.get(i).getOperatorName());
                    wFlogTaskDto.setNodeStatus(storelist.get(i).getNodeStatus());
                    wFlogTaskDto.setBusinessType(storelist.get(i).getBusinessType());
                    strSql = " FlowId='" + storelist.get(i).getFlowID() + "'";
                    notionList = (ArrayList) uiUwNotionAction.findByConditions(strSql);
                    for (int z = 0; z < notionList.size(); z++) {
                        uwNotionDto = (UwNotionDto) notionList.get(z);
                        handText += uwNotionDto.getHandleText().trim();
                    }
                }
            }
            UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();
            ArrayList<UndwrtTaskDangerUnitDto> undwrtTaskDangerUnitList = new ArrayList<UndwrtTaskDangerUnitDto>();
            BLPrpDitem blPrpDitem = new BLPrpDitem();
            Collection DangerDetailList = uiWflogQueryAction.getDangerDetailList(BusinessNo, businessType);
            if (DangerDetailList != null) {
                if ("T".equals(businessType)) {
                    PrpTdangerUnitDto element = null;
                    for (Iterator iter = DangerDetailList.iterator(); iter.hasNext(); ) {
                        element = (PrpTdangerUnitDto) iter.next();
                        UndwrtTaskDangerUnitDto undwrtTaskDangerUnitDto = new UndwrtTaskDangerUnitDto();
                        undwrtTaskDangerUnitDto.setProposalNo(element.getProposalNo());
                        undwrtTaskDangerUnitDto.setRiskCode(element.getRiskCode());// 险种代码
                        undwrtTaskDangerUnitDto.setDangerNo(String.valueOf(element.getDangerNo()));// 危险单位序号
                        undwrtTaskDangerUnitDto.setDangerDesc(element.getDangerDesc()); // 危险单位标的名称
                        undwrtTaskDangerUnitDto.setAddressName(element.getAddressName());// 地址
                        undwrtTaskDangerUnitDto.setRiskLevel(element.getRiskLevel()); // 风险等级
                        undwrtTaskDangerUnitDto.setRiskLevelDesc(element.getRiskLevelDesc()); // 风险等级描述
                        undwrtTaskDangerUnitDto.setItemKind(element.getItemKind()); // 危险单位适用条款
                        undwrtTaskDangerUnitDto.setItemKindDesc(element.getItemKindDesc()); // 危险单位适用条款
                        undwrtTaskDangerUnitDto.setCurrency(element.getCurrency()); // 币种
                        undwrtTaskDangerUnitDto.setAmount(new BigDecimal(element.getAmount()).setScale(2, BigDecimal.ROUND_HALF_UP)
                                + ""); // 保险金额
                        undwrtTaskDangerUnitDto.setPremium(String.valueOf(element.getPremium())); // 保费
                        undwrtTaskDangerUnitDto.setDisFee(String.valueOf(element.getDisFee())); // 手续费率
                        undwrtTaskDangerUnitDto.setDangerShare(String.valueOf(element.getDangerShare())); // 危险单位份额
                        undwrtTaskDangerUnitDto.setRetCurrency(String.valueOf(element.getRetCurrency())); // 分出币种
                        undwrtTaskDangerUnitDto.setRetentionValue(new BigDecimal(element.getRetentionValue())
                                .setScale(2, BigDecimal.ROUND_HALF_UP) + ""); // 自留额
                        undwrtTaskDangerUnitDto.setReMarks(element.getReMarks()); // 备注
                        if (element.getFlag() != null && element.getFlag().equals("10")) {
                            undwrtTaskDangerUnitDto.setFlag("是"); // 是否机器人
                        } else if (element.getFlag() != null && element.getFlag().equals("11")) {
                            undwrtTaskDangerUnitDto.setFlag("是"); // 是否机器人
                        } else if (element.getFlag() != null && element.getFlag().equals("12")) {
                            undwrtTaskDangerUnitDto.setFlag("是"); // 是否机器人
                        } else {
                            undwrtTaskDangerUnitDto.setFlag("否"); // 是否机器人
                        }
                        undwrtTaskDangerUnitDto.setLimitAmount(new BigDecimal(element.getLimitAmount()).setScale(2,
                                BigDecimal.ROUND_HALF_UP)
                                + "");//限额
                        undwrtTaskDangerUnitDto.setUnitAmount(element.getUnitAmount() + "");// 单位保额
                        undwrtTaskDangerUnitDto.setQuanTity(element.getQuanTity() + ""); // 数量
                        undwrtTaskDangerUnitList.add(undwrtTaskDangerUnitDto);
                    }

                }
                else {
                    PrpPdangerUnitDto element = null;
                    for (Iterator iter = DangerDetailList.iterator(); iter.hasNext(); ) {
                        element = (PrpPdangerUnitDto) iter.next();
                        UndwrtTaskDangerUnitDto undwrtTaskDangerUnitDto = new UndwrtTaskDangerUnitDto();
                        undwrtTaskDangerUnitDto.setProposalNo(element.getEndorseNo());
                        undwrtTaskDangerUnitDto.setRiskCode(element.getRiskCode());// 险种代码
                        undwrtTaskDangerUnitDto.setDangerNo(String.valueOf(element.getDangerNo()));// 危险单位序号
                        undwrtTaskDangerUnitDto.setDangerDesc(element.getDangerDesc()); // 危险单位标的名称
                        undwrtTaskDangerUnitDto.setAddressName(element.getAddressName());// 地址
                        undwrtTaskDangerUnitDto.setRiskLevel(element.getRiskLevel()); // 风险等级
                        undwrtTaskDangerUnitDto.setRiskLevelDesc(element.getRiskLevelDesc()); // 风险等级描述
                        undwrtTaskDangerUnitDto.setItemKind(element.getItemKind()); // 危险单位适用条款
                        undwrtTaskDangerUnitDto.setItemKindDesc(element.getItemKindDesc()); // 危险单位适用条款
                        undwrtTaskDangerUnitDto.setCurrency(element.getCurrency()); // 币种
                        undwrtTaskDangerUnitDto.setAmount(new BigDecimal(element.getAmount()).setScale(2, BigDecimal.ROUND_HALF_UP) + ""); // 保险金额
                        undwrtTaskDangerUnitDto.setPremium(String.valueOf(element.getPremium())); // 保费
                        undwrtTaskDangerUnitDto.setDisFee(String.valueOf(element.getDisFee())); // 手续费率
                        undwrtTaskDangerUnitDto.setDangerShare(String.valueOf(element.getDangerShare())); // 危险单位份额
                        undwrtTaskDangerUnitDto.setRetCurrency(String.valueOf(element.getRetCurrency())); // 分出币种
                        undwrtTaskDangerUnitDto.setRetentionValue(String.valueOf(new BigDecimal(element.getRetentionValue()).setScale(2,
                                BigDecimal.ROUND_HALF_UP))); // 自留额
                        undwrtTaskDangerUnitDto.setReMarks(element.getReMarks()); // 备注
                        if (element.getFlag() != null && element.getFlag().equals("10")) {
                            undwrtTaskDangerUnitDto.setFlag("是"); // 是否机器人
                        } else if (element.getFlag() != null && element.getFlag().equals("11")) {
                            undwrtTaskDangerUnitDto.setFlag("是"); // 是否机器人
                        } else if (element.getFlag() != null && element.getFlag().equals("12")) {
                            undwrtTaskDangerUnitDto.setFlag("是"); // 是否机器人
                        } else {
                            undwrtTaskDangerUnitDto.setFlag("否"); // 是否机器人
                        }
                        undwrtTaskDangerUnitDto.setLimitAmount(new BigDecimal(element.getLimitAmount()).setScale(2,
                                BigDecimal.ROUND_HALF_UP)
                                + "");//限额
                        undwrtTaskDangerUnitDto.setUnitAmount("0.0");// 单位保额
                        undwrtTaskDangerUnitDto.setQuanTity("0"); // 数量
                        undwrtTaskDangerUnitList.add(undwrtTaskDangerUnitDto);
                    }
                }
            }
            UndwrtTaskMainDto undwrtTaskMainDto = new UndwrtTaskMainDto();
            DBPrpDcustomLevelTrace dbPrpDcustomLevelTrace = new DBPrpDcustomLevelTrace();
            if ("T".equals(businessType)) {

                PrpTmainDto prpTmainDto = uiWflogQueryAction.getPrpTmain(BusinessNo, businessType);
                wFlogTaskDto.setClassCode(prpTmainDto.getClassCode());
                undwrtTaskMainDto.setComCode(prpTmainDto.getComCode());
                dbPrpDcompany.getInfo(prpTmainDto.getComCode());
                undwrtTaskMainDto.setComName(dbPrpDcompany.getComCName());
                undwrtTaskMainDto.setRiskCode(prpTmainDto.getRiskCode());
                undwrtTaskMainDto.setRiskName(blPrpDrisk.translateCode(prpTmainDto.getRiskCode(), true));
                undwrtTaskMainDto.setProposalNo(prpTmainDto.getProposalNo());
                undwrtTaskMainDto.setAmount(Double.parseDouble(new BigDecimal(prpTmainDto.getSumAmount()).setScale(2,
                        BigDecimal.ROUND_HALF_UP)
                        + ""));
                undwrtTaskMainDto.setPremium(Double.parseDouble(new BigDecimal(prpTmainDto.getSumPremium()).setScale(2,
                        BigDecimal.ROUND_HALF_UP)
                        + ""));
                undwrtTaskMainDto.setGoalInsuredFlag("0");
                undwrtTaskMainDto.setBasePerformanceRate(prpTmainDto.getBasePerformanceRate());
                String strAppliRiskLevel = "";
                String strInsuredRiskLevel = "";
                //查询是否为共保业务
                BLPrpTmain blPrpTmain = new BLPrpTmain();
                blPrpTmain.getData(BusinessNo);
                undwrtTaskMainDto.setCoinsFlag(blPrpTmain.getArr(0).getCoinsFlag());
                strAppliRiskLevel = dbPrpDcustomLevelTrace.findRiskLevelByKey(prpTmainDto.getProposalNo(), "2", "T");
                undwrtTaskMainDto.setAppliRiskLevel(strAppliRiskLevel);
                strInsuredRiskLevel = dbPrpDcustomLevelTrace.findRiskLevelByKey(prpTmainDto.getProposalNo(), "1", "T");
                undwrtTaskMainDto.setInsuredRiskLevel(strInsuredRiskLevel);
                undwrtTaskMainDto.setDisRate(prpTmainDto.getDisRate());
                undwrtTaskMainDto.setGroupDate(prpTmainDto.getStartDate() + "-" + prpTmainDto.getEndDate());
                undwrtTaskMainDto.setStartDate(String.valueOf(prpTmainDto.getStartDate()));
                undwrtTaskMainDto.setEndDate(String.valueOf(prpTmainDto.getEndDate()));
                undwrtTaskMainDto.setApplicantName(prpTmainDto.getAppliName());
                undwrtTaskMainDto.setStartHour(prpTmainDto.getStartHour() + "");
                //本期是否立即生效标志
                undwrtTaskMainDto.setEffectiveimmediatelyflag(getEffectiveimmediatelyflag(BusinessNo));
                BLPrpTmainSub blPrpTmainSub = new BLPrpTmainSub();
                BLPrpTmain blPrpTmainBZ = new BLPrpTmain();
                blPrpTmainSub.getData(BusinessNo);
                String BusinessNoBZ = "";
                if (blPrpTmainSub.getSize() > 0) {
                    BusinessNoBZ = blPrpTmainSub.getArr(0).getMainPolicyNo();
                    blPrpTmainBZ.getData(BusinessNoBZ);
                    if (blPrpTmainBZ.getSize() > 0) {
                        undwrtTaskMainDto.setStartDateBZ(blPrpTmainBZ.getArr(0).getStartDate());
                        undwrtTaskMainDto.setStartHourBZ(blPrpTmainBZ.getArr(0).getStartHour());
                        undwrtTaskMainDto.setEffectiveimmediatelyflagBZ(getEffectiveimmediatelyflagBZ(blPrpTmainBZ.getArr(0).getProposalNo()));
                    }
                }

            }
            if ("E".equals(businessType)) {
                String policyNo = "";
                PrpPmainDto prpPmainDto = uiWflogQueryAction.getPrpPmain(BusinessNo);

                policyNo = prpPmainDto.getPolicyNo();
                wFlogTaskDto.setClassCode(prpPmainDto.getClassCode());
                PrpCmainDto prpCmainDto = uiWflogQueryAction.getPrpCmain(policyNo);

                undwrtTaskMainDto.setProposalNo(prpCmainDto.getProposalNo());
                undwrtTaskMainDto.setRiskCode(prpCmainDto.getRiskCode());
                undwrtTaskMainDto.setRiskName(blPrpDrisk.translateCode(prpCmainDto.getRiskCode(), true));
                undwrtTaskMainDto.setComCode(prpCmainDto.getComCode());

                dbPrpDcompany.getInfo(prpCmainDto.getComCode());
                undwrtTaskMainDto.setComName(dbPrpDcompany.getComCName());
                //保单号码
                undwrtTaskMainDto.setPolicyNo(prpCmainDto.getPolicyNo());
                //被保险人

                undwrtTaskMainDto.setInsuredName(prpCmainDto.getInsuredName());
                //保险起期
                //保险止期
                undwrtTaskMainDto.setStartDate(String.valueOf(prpCmainDto.getStartDate()));
                undwrtTaskMainDto.setEndDate(String.valueOf(prpCmainDto.getEndDate()));
                //总保险金额
                undwrtTaskMainDto.setAmount(Double.parseDouble(new BigDecimal(prpCmainDto.getSumAmount()).setScale(2,
                        BigDecimal.ROUND_HALF_UP)
                        + ""));
                //总合计保险费
                undwrtTaskMainDto.setPremium(Double.parseDouble(new BigDecimal(prpCmainDto.getSumPremium()).setScale(2,
                        BigDecimal.ROUND_HALF_UP)
                        + ""));
                undwrtTaskMainDto.setAppliRiskLevel(dbPrpDcustomLevelTrace.findRiskLevelByKey(prpCmainDto.getPolicyNo(), "2", "P"));
                undwrtTaskMainDto.setInsuredRiskLevel(dbPrpDcustomLevelTrace.findRiskLevelByKey(prpCmainDto.getPolicyNo(), "1", "P"));

                //投保人
                undwrtTaskMainDto.setApplicantName(prpCmainDto.getAppliName());
                //承保手续费率
                undwrtTaskMainDto.setDisRate(prpCmainDto.getDisRate());

                undwrtTaskMainDto.setGroupDate(prpCmainDto.getStartDate() + "-" + prpCmainDto.getEndDate());
                //保险起期
                undwrtTaskMainDto.setStartDate(String.valueOf(prpCmainDto.getStartDate()));
                undwrtTaskMainDto.setEndDate(String.valueOf(prpCmainDto.getEndDate()));
                undwrtTaskMainDto.setApplicantName(prpCmainDto.getAppliName());
            }

            //查询工作流中的自核结果日志显示在自核内容框里面
            String condition = " (BUSINESSNO = '" + sqlBusinessNo + "'" + " OR PROPOSALNOJQX = '" + sqlBusinessNo + "') "
                    + " AND SERIALNO IN (SELECT MAX(SERIALNO) FROM PRPAUTOCHECK WHERE (BUSINESSNO = '" + sqlBusinessNo
                    + "' OR PROPOSALNOJQX = '" + sqlBusinessNo + "') AND FLAG ='1')";
            BLPrpAutoCheck blPrpAutoCheck = new BLPrpAutoCheck();
            UndwrtTaskAutoCheckDto undwrtTaskAutoCheckDto = new UndwrtTaskAutoCheckDto();
            Vector prpAutoCheckList = blPrpAutoCheck.findByConditions(condition);
            PrpAutoCheckDto prpAutoCheckDto = null;

            if (prpAutoCheckList.size() > 0) {
                for (Iterator ite = prpAutoCheckList.iterator(); ite.hasNext(); ) {
                    prpAutoCheckDto = (PrpAutoCheckDto) ite.next();
                    undwrtTaskAutoCheckDto.setBusinessNo(prpAutoCheckDto.getBusinessNo());
                    undwrtTaskAutoCheckDto.setSerialNo(prpAutoCheckDto.getSerialNo()); //自核序号
                    undwrtTaskAutoCheckDto.setProposalNoJQX(prpAutoCheckDto.getProposalNoJQX());
                    undwrtTaskAutoCheckDto.setRuleCode(prpAutoCheckDto.getRuleCode()); //规则代码
                    undwrtTaskAutoCheckDto.setRuleName(prpAutoCheckDto.getRuleName()); //规则名称
                    undwrtTaskAutoCheckDto.setRuleContent(prpAutoCheckDto.getRuleContent()); //规则内容

                }
            }

            ArrayList<UndwrtTaskItemKindDto> undwrtTaskItemKindList = new ArrayList<UndwrtTaskItemKindDto>();

            ArrayList itemKindList = uiWflogQueryAction.getCustomItemKindList(businessType,
                    BusinessNo, riskCode);

            CommonDangerItemInfoDto commonDangerItem = null;
            if (itemKindList.size() > 0) {
                for (Iterator ite = itemKindList.iterator(); ite.hasNext(); ) {
                    commonDangerItem = (CommonDangerItemInfoDto) ite.next();
                    UndwrtTaskItemKindDto undwrtTaskItemKindDto = new UndwrtTaskItemKindDto();
                    undwrtTaskItemKindDto.setItemKindNo(commonDangerItem.getItemKindNo()); //险别 序号
                    undwrtTaskItemKindDto.setRiskCode(commonDangerItem.getRiskCode()); //险种代码
                    undwrtTaskItemKindDto.setItemCode(commonDangerItem.getItemCode()); //保险项目代码
                    undwrtTaskItemKindDto.setItemDetailName(commonDangerItem.getItemDetailName()); //标的名称
                    undwrtTaskItemKindDto.setPostCode(commonDangerItem.getPostCode());
                    undwrtTaskItemKindDto.setAddressName(commonDangerItem.getAddressName()); //标的地址
                    undwrtTaskItemKindDto.setCurrency(commonDangerItem.getCurrency()); //币种
                    undwrtTaskItemKindDto.setTolAmount(Double.parseDouble(new BigDecimal(commonDangerItem.getTolAmount())
                            .setScale(2,
                                    BigDecimal.ROUND_HALF_UP)
                            + ""));//总保险金额
                    undwrtTaskItemKindDto.setTolPremium(Double.parseDouble(new BigDecimal(commonDangerItem.getTolPremium())
                            .setScale(2,
                                    BigDecimal.ROUND_HALF_UP)
                            + ""));//总保险费
                    undwrtTaskItemKindDto.setAmount(Double.parseDouble(new BigDecimal(commonDangerItem.getAmount()).setScale(2,
                            BigDecimal.ROUND_HALF_UP)
                            + ""));//保险金额
                    undwrtTaskItemKindDto.setPremium(Double.parseDouble(new BigDecimal(commonDangerItem.getPremium()).setScale(2,
                            BigDecimal.ROUND_HALF_UP)
                            + ""));//保险费
                    undwrtTaskItemKindDto.setChgAmount(commonDangerItem.getChgAmount()); //变更后 总保险金额
                    undwrtTaskItemKindDto.setChgPremium(commonDangerItem.getChgPremium()); //变更后 总保费

                    undwrtTaskItemKindDto.setKindName(commonDangerItem.getKindName()); //险别名称
                    undwrtTaskItemKindDto.setDiscount(commonDangerItem.getDiscount());
                    undwrtTaskItemKindDto.setQuantity(commonDangerItem.getQuantity());
                    undwrtTaskItemKindDto.setValue(commonDangerItem.getValue());
                    undwrtTaskItemKindDto.setChgQuantity(commonDangerItem.getChgQuantity());
                    undwrtTaskItemKindList.add(undwrtTaskItemKindDto);
                }
            }

            //折上折、分级费率及成本率信息
            if ("T".equals(businessType) && (riskCode.equals("0546") ||
                    riskCode.equals("0556"))) {
                //初始化页面数据
                UndwrtTaskProPremiumDto undwrtTaskProPremiumDto = new UndwrtTaskProPremiumDto();
                List<PrpMitemKindDto> prpTitemKinds = new ArrayList<PrpMitemKindDto>();
                BLPrpTitemKind blPrpTitemKind = new BLPrpTitemKind();
                String proposalNoCI = ""; //交强投保单号
                BLPrpTmain blPrpTmain = new BLPrpTmain();
                blPrpTmain.getData(BusinessNo);
                BLPrpTmainSub blPrpTmainSub = new BLPrpTmainSub();
                blPrpTmainSub.getData(BusinessNo);
                if (blPrpTmain.getArr(0).getRiskCode().equals("0507") ||
                        blPrpTmain.getArr(0).getRiskCode().equals("0577") ||
                        blPrpTmain.getArr(0).getRiskCode().equals("0587") ||
                        blPrpTmain.getArr(0).getRiskCode().equals("0597") ) {//如果是交强
                    proposalNoCI = BusinessNo;
                }
                if (null != blPrpTmainSub && blPrpTmainSub.getSize() > 0
                        && blPrpTmainSub.getArr(0).getFlag().startsWith("1")) {
                    //关联的交强单子
                    proposalNoCI = blPrpTmainSub.getArr(0).getMainPolicyNo();
                }

                //获取对外的总折上折,总手续费折,总对外折上折
                BigDecimal entireCostDiscountPrum = new BigDecimal(0); //总手续费折保费
                BigDecimal entireRecommenDiscountPrum = new BigDecimal(0);//总对外折上折保费
                BigDecimal discountPrum = new BigDecimal(0);//险别总保费
                BigDecimal discount = new BigDecimal(0);//返显数据

                PrpMmainDto prpMmainDto = getPrpMmainDto(BusinessNo);

                BigDecimal entireRecommenDiscount = new BigDecimal(0);//总对外折上折
                if (!"".equals(prpMmainDto.getEntireRecommenDiscount())) {
                    entireRecommenDiscount = BigDecimalTools.round(new BigDecimal(prpMmainDto.getEntireRecommenDiscount()), 4);
                }

                BigDecimal entireExpDiscount = new BigDecimal(0);//分级费率
                if (!"".equals(prpMmainDto.getEntireExpDiscount())) {
                    entireExpDiscount = BigDecimalTools.round(new BigDecimal(prpMmainDto.getEntireExpDiscount()), 4);
                }
                BigDecimal entireCostDiscount = new BigDecimal(0);//总手续费折上折
                if (!"".equals(prpMmainDto.getEntireCostDiscount())) {
                    entireCostDiscount = BigDecimalTools.round(new BigDecimal(prpMmainDto.getEntireCostDiscount()), 4);
                }
                BigDecimal entireUWritingDiscount = new BigDecimal(0);//核保折上折
                if (!"".equals(prpMmainDto.getEntireUWritingDiscount())) {
                    entireUWritingDiscount = BigDecimalTools.round(new BigDecimal(prpMmainDto.getEntireUWritingDiscount()), 4);
                }
                BigDecimal benchMarkPremium = new BigDecimal(0);//跟随基准保费
                BigDecimal benchMarkPremiumCI = new BigDecimal(0);//交强跟随基准保费

                //优先取核保折上折，其次分级费率，否则取对外折上折
                if (null != entireUWritingDiscount && entireUWritingDiscount.compareTo(new BigDecimal(0)) == 1) {
                    discount = entireUWritingDiscount;

                } else if (null != entireExpDiscount && entireExpDiscount.compareTo(new BigDecimal(0)) == 1) {
                    discount = entireExpDiscount;

                } else {
                    discount = entireRecommenDiscount;
                }

                BigDecimal COMCostPrem = new BigDecimal(0);//商业险总折后保费
                if (!"".equals(prpMmainDto.getCOMCostPrem())) {
                    COMCostPrem = new BigDecimal(prpMmainDto.getCOMCostPrem());
                }

                BigDecimal CTPCostPrem = new BigDecimal(0);//交强险总折后保费
                if (!"".equals(prpMmainDto.getCTPCostPrem())) {
                    CTPCostPrem = new BigDecimal(prpMmainDto.getCTPCostPrem());
                }

                //查询险别
                List<PrpMitemKindDto> prpTitemKindCIs = null;
                prpTitemKinds = new ArrayList<PrpMitemKindDto>();
                prpTitemKinds = getPrptItemKindList(BusinessNo, prpTitemKinds);

                if (null != proposalNoCI && !"".equals(proposalNoCI)) {
                    //此处区分是保单还是投保单
                    if (proposalNoCI.startsWith("2")) {
                        BLPrpCmain blPrpCmain = new BLPrpCmain();
                        blPrpCmain.getData(proposalNoCI);
                        proposalNoCI = blPrpCmain.getArr(0).getProposalNo();
                    }
                    blPrpTmain.getData(proposalNoCI);
                    prpTitemKindCIs = getPrptItemKindList(proposalNoCI, prpTitemKinds);
                    //交强险benchMarkPremium
                    PrpMitemKindDto prpTitemKindCI = null;
                    if (null != prpTitemKindCIs && prpTitemKindCIs.size() > 0) {
                        for (int i = 0; i < prpTitemKindCIs.size(); i++) {
                            if ("BZ".equals(prpTitemKindCIs.get(i).getKindCode())) {
                                prpTitemKindCI = prpTitemKindCIs.get(i);
                                benchMarkPremiumCI = prpTitemKindCI.getPremium();
                            }
                        }
                    }
                }
                PrpMitemKindDto prpTitemKind = null;
                List<PrpMitemKindDto> prpTitemKindShows = new ArrayList<PrpMitemKindDto>();

                if (null != prpTitemKinds && prpTitemKinds.size() > 0) {
                    for (int i = 0; i < prpTitemKinds.size(); i++) {
                        prpTitemKind = prpTitemKinds.get(i);
                        if (null != prpTitemKind) {
                            if (null == prpTitemKind.getCostDiscount()) {
                                prpTitemKind.setCostDiscount(BigDecimalTools.round((new BigDecimal(0)), 4));
                            }
                            if (null == prpTitemKind.getExpDiscount()) {
                                prpTitemKind.setExpDiscount(BigDecimalTools.round((new BigDecimal(0)), 4));
                            }
                            if (null == prpTitemKind.getRecommenDiscount()) {
                                prpTitemKind.setRecommenDiscount(BigDecimalTools.round((new BigDecimal(0)), 4));
                            }
                            prpTitemKind.setExpDiscount(BigDecimalTools.round(prpTitemKind.getExpDiscount(), 4));
                            prpTitemKind.setCostDiscount(BigDecimalTools.round(prpTitemKind.getCostDiscount(), 4));

                            //对外折上折
                            if (prpTitemKind.getKindCode().equals("BZ")) {
                                prpTitemKind.setRecommenDiscount(new BigDecimal(0));
                                prpTitemKind.setRecommenDiscountPrem(String.valueOf(new BigDecimal(0)));
                            }
                            else {
                                prpTitemKind.setRecommenDiscount(BigDecimalTools.round(prpTitemKind.getRecommenDiscount(), 4));
                                prpTitemKind.setRecommenDiscountPrem(String.valueOf(BigDecimalTools.round(prpTitemKind.getBenchMarkPremium()
                                        .multiply(prpTitemKind.getRecommenDiscount()), 2)));
                            }

                            //手续费折上折保费 = 基准保费 * 折扣
                            prpTitemKind.setCostDiscountPrem(String.valueOf(BigDecimalTools.round(prpTitemKind.getBenchMarkPremium()
                                    .multiply(prpTitemKind.getCostDiscount()), 2)));

                            prpTitemKind.setExpDiscountPrem(String.valueOf(BigDecimalTools.round(prpTitemKind.getBenchMarkPremium()
                                    .multiply(prpTitemKind.getExpDiscount()), 2)));

                            //总基准保费
                            if (!prpTitemKind.getKindCode().equals("BZ")) {
                                benchMarkPremium = benchMarkPremium.add(prpTitemKind.getPremium());
                            }

                            prpTitemKindShows.add(prpTitemKind);
                            entireCostDiscountPrum = entireCostDiscountPrum.add(new BigDecimal(prpTitemKind.getCostDiscountPrem()));
                            entireRecommenDiscountPrum = entireRecommenDiscountPrum.add(new BigDecimal(prpTitemKind.getRecommenDiscountPrem()));
                            //险别总保费
                            discountPrum = discountPrum.add(prpTitemKind.getPremium());

                        }
                    }
                }

                //获取公共成本率
                String claimRateBI = prpMmainDto.getComElr();//商业险成本率
                String claimRateCI = prpMmainDto.getCtpElr();//交强险成本率
                String claimRateALL = prpMmainDto.getElr();//商+交成本率

                obj.put("prpTitemKindList", prpTitemKinds);
                obj.put("entireRecommenDiscount", entireRecommenDiscount);
                obj.put("entireCostDiscount", entireCostDiscount);
                obj.put("discount", discount);
                obj.put("entireCostDiscountPrum", entireCostDiscountPrum);//总手续费折上折保费
                obj.put("entireRecommenDiscountPrum", entireRecommenDiscountPrum);//对外折上折
                obj.put("discountPrum", discountPrum);

                //成本率
                obj.put("claimRateCI", claimRateCI);
                obj.put("claimRateBI", claimRateBI);
                obj.put("claimRateALL", claimRateALL);
            }
            ReturnMsgDto rmg = new ReturnMsgDto();
            rmg.setResultCode("1");
            rmg.setResultMessage("成功");

            obj.put("ReturnMsgDto", rmg);
            obj.put("undwrtTaskDangerUnitList", undwrtTaskDangerUnitList);
            obj.put("undwrtTaskMainDto", undwrtTaskMainDto);
            obj.put("undwrtTaskAutoCheckDto", undwrtTaskAutoCheckDto);
            obj.put("undwrtTaskItemKindList", undwrtTaskItemKindList);
            obj.put("wFlogTaskDto", wFlogTaskDto);
            obj.put("handText", handText);

            JSONObject temp = new JSONObject();
            temp.put("jsonstr", obj);//放入key值和对应的数据
            resp.setCharacterEncoding("GBK");
            resp.getWriter().write(temp.toString());

        } catch (UserException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    
    
    }
    
}
