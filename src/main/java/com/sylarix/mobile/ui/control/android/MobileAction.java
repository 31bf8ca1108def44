/*
 * Serves a mobile underwriting client. service picks a handler by the actionMethod parameter, and
 * each handler parses the jsonstr parameter and writes a GBK reply shaped as {"jsonstr": {...}},
 * whose ReturnMsgDto carries "1" on success. List and count handlers build SQL over the live log
 * Wflog or the finished log Wflogstore, and the NEW_VERIFY_SWITCH setting picks one of two
 * permission rules. Detail handlers merge proposal, policy, endorsement and compulsory-insurance
 * data into one JSON object. Submission saves the opinion, runs checks, moves the workflow, and
 * then updates risk levels, links and logs.
 */
package com.sylarix.mobile.ui.control.android;
import com.sylarix.mobile.ui.android.dto.ReturnMsgDto;
import com.sylarix.mobile.ui.android.dto.UserDto;
import com.sylarix.platform.dto.domain.UtiUserGradeDto;
import com.sylarix.platform.ui.model.UtiUserGradeQueryByUserCodeCommand;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.utility.error.UserException;

import java.io.IOException;
import java.util.ArrayList;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sylarix.mobile.ui.android.dto.WFlogTaskDto;
import com.sylarix.platform.bl.facade.BLPrpDcompanyFacade;
import com.sylarix.platform.bl.facade.BLUtiPlatConfigRuleFacade;
import com.sylarix.platform.dto.domain.PrpDcompanyDto;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.dto.domain.UtiPlatConfigRuleDto;
import com.sylarix.platform.ui.control.action.LogUtils;
import com.sylarix.platform.ui.control.action.UIPowerAction;
import com.sylarix.platform.ui.model.PrpDuserFindByPrimaryKeyCommand;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.ParamUtils;
import com.sylarix.undwrt.bl.facade.BLTaskDealFacade;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import java.net.InetAddress;
import java.util.Date;
import java.util.List;
import com.sylarix.claim.bl.action.custom.BLClaimAction;
import com.sylarix.newClaim.bl.facade.BLPrpLinjuryFacadeBase;
import com.sylarix.newClaim.dto.domain.PrpLinjuryPersonDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDcompany;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLTaskDealAction;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfLog;
import com.sylarix.utiall.blsvr.BLPrpDrisk;
import java.sql.ResultSet;
import com.sylarix.mobile.ui.android.dto.NodeDto;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.undwrt.dto.domain.SWfPathDto;
import com.sylarix.undwrt.dto.domain.UwNotionDto;
import com.sylarix.undwrt.ui.control.action.UICommonDealSubmitAction;
import com.sylarix.undwrt.ui.model.UwNotionSaveTaskCommand;
import com.sylarix.undwrt.ui.model.WfLogUpdateCommand;
import com.sylarix.mobile.ui.android.dto.PrpMitemKindDto;
import com.sylarix.mobile.ui.android.dto.PrpMmainDto;
import com.sylarix.mobile.ui.android.dto.UndwrtTaskAutoCheckDto;
import com.sylarix.mobile.ui.android.dto.UndwrtTaskDangerUnitDto;
import com.sylarix.mobile.ui.android.dto.UndwrtTaskItemKindDto;
import com.sylarix.mobile.ui.android.dto.UndwrtTaskMainDto;
import com.sylarix.mobile.ui.android.dto.UndwrtTaskProPremiumDto;
import com.sylarix.mobile.ui.android.util.BigDecimalTools;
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
import com.sylarix.undwrt.bl.facade.BLWflogStoreFacade;
import com.sylarix.undwrt.dto.custom.CommonDangerItemInfoDto;
import com.sylarix.undwrt.dto.domain.WflogStoreDto;
import com.sylarix.undwrt.ui.control.action.UIUwNotionAction;
import com.sylarix.undwrt.ui.control.action.UIWfLogAction;
import com.sylarix.undwrt.ui.control.action.UIWflogQueryAction;
import com.sylarix.utiall.blsvr.BLPrpDitem;
import com.sylarix.utiall.dbsvr.DBPrpDcustomLevelTrace;
import com.sylarix.utiall.dbsvr.DBPrpDuser;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import com.gynybx.insurance.vehicle.dto.ILogVehicle;
import com.sylarix.prpall.blsvr.cb.BLInsuranceList;
import com.sylarix.prpall.blsvr.cb.BLPrpCPmainAgri;
import com.sylarix.prpall.blsvr.cb.BLPrpCmainAgri;
import com.sylarix.prpall.blsvr.pg.BLEndorseCheck;
import com.sylarix.prpall.blsvr.pg.BLPrpPmainAgri;
import com.sylarix.prpall.blsvr.tb.BLPrpTmainAgri;
import com.sylarix.prpall.dbsvr.pg.DBPrpPhead;
import com.sylarix.prpall.dbsvr.tb.DBPrpTmain;
import com.sylarix.prpall.gis.client.ui.UIGisInterface;
import com.sylarix.prpall.schema.PrpCPmainAgriSchema;
import com.sylarix.prpall.schema.PrpCmainAgriSchema;
import com.sylarix.prpall.schema.PrpCmainSchema;
import com.sylarix.prpall.schema.PrpPmainAgriSchema;
import com.sylarix.prpall.schema.PrpTmainAgriSchema;
import com.sylarix.prpall.schema.PrpTmainSchema;
import com.sylarix.undwrt.bl.facade.BLSWfPathFacade;
import com.sylarix.undwrt.bl.facade.BLTaskFacade;
import com.sylarix.undwrt.bl.facade.BLWfCheckAdvanceFacade;
import com.sylarix.undwrt.bl.facade.BLWfLogFacade;
import com.sylarix.undwrt.ui.control.facade.UIQuestionAddService;
import com.sylarix.undwrt.ui.model.PrpallGetPrpCmainListCommand;
import com.sylarix.undwrt.ui.model.UwNotionSaveNotionCommand;
import com.sylarix.undwrt.ui.view.taglib.UndwrtLogger;
import com.sylarix.utiall.blsvr.BLProposalCheck;
import com.sylarix.utility.SysConfig;
import com.sylarix.indiv.ci.blsvr.BLCIEndorValid;
import com.sylarix.indiv.ci.blsvr.BLCIInsureDemand;
import com.sylarix.mobile.ui.android.dto.BIInsureDemandpayDto;
import com.sylarix.mobile.ui.android.dto.CIInsureDemandpayDto;
import com.sylarix.mobile.ui.android.dto.CIRiskitemDto;
import com.sylarix.mobile.ui.android.dto.PrpMCarShipTaxDto;
import com.sylarix.mobile.ui.android.dto.PrpMEngageDto;
import com.sylarix.mobile.ui.android.dto.PrpMcustomerTaxpayInfoDto;
import com.sylarix.mobile.ui.android.dto.PrpMinsuredDto;
import com.sylarix.mobile.ui.android.dto.PrpMitemCarDto;
import com.sylarix.mobile.ui.android.dto.PrpMitemHouseDto;
import com.sylarix.mobile.ui.android.dto.PrpMmainCargoDto;
import com.sylarix.mobile.ui.android.dto.PrpMmainCasualtyDto;
import com.sylarix.mobile.ui.android.dto.PrpMmainConstructDto;
import com.sylarix.mobile.ui.android.dto.PrpMmainLoanDto;
import com.sylarix.mobile.ui.android.dto.PrpMmainPropDto;
import com.sylarix.mobile.ui.android.dto.PrpTitemKindDto;
import com.sylarix.payment.invoice.bl.facade.BLPrpDCustomerTaxPayInfoFacade;
import com.sylarix.payment.invoice.dto.domain.PrpDCustomerTaxPayInfoDto;
import com.sylarix.prpall.blsvr.cb.BLCPolicy;
import com.sylarix.prpall.blsvr.cb.BLPrpCPcarshipTax;
import com.sylarix.prpall.blsvr.cb.BLPrpCPprofitDetail;
import com.sylarix.prpall.blsvr.pg.BLPrpPhead;
import com.sylarix.prpall.blsvr.pg.BLPrpPtext;
import com.sylarix.prpall.blsvr.tb.BLProposal;
import com.sylarix.prpall.blsvr.tb.BLPrpTcarshipTax;
import com.sylarix.prpall.blsvr.tb.BLPrpTprofitDetail;
import com.sylarix.prpall.schema.PrpCPinsuredSchema;
import com.sylarix.prpall.schema.PrpTinsuredSchema;
import com.sylarix.utiall.blsvr.BLPrpDagent;
import com.sylarix.utiall.blsvr.BLPrpDcode;
import com.sylarix.utiall.blsvr.BLPrpDcompany;
import com.sylarix.utiall.blsvr.BLPrpDuser;
import com.sylarix.utility.string.ChgData;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import com.gynybx.insurance.CommonPenates.dto.ILogCommonPenates;
import com.gynybx.insurance.CreditKeepAssets.dto.ILogCreditKeepAssets;
import com.gynybx.insurance.SpecialPenates.dto.ILogSpecialPenates;
import com.gynybx.insurance.accident.dto.ILogAccident;
import com.gynybx.insurance.bigillness.dto.ILogBigIllness;
import com.gynybx.insurance.businessProperty.dto.ILogBusinessProperty;
import com.gynybx.insurance.cultivation.dto.ILogCultivation;
import com.gynybx.insurance.ensure.dto.ILogEnsure;
import com.gynybx.insurance.freight.dto.ILogFreight;
import com.gynybx.insurance.plant.dto.ILogPlant;
import com.gynybx.insurance.project.dto.ILogProject;
import com.gynybx.insurance.responsibility.dto.ILogResponsibility;
import com.gynybx.insurance.ship.dto.ILogShip;
import com.gynybx.insurance.shortTime.dto.ILogShortTime;
import com.gynybx.insurance.subscribe.dto.ILogSubscribe;
import com.gynybx.insurance.transport.dto.ILogTransport;
import com.gynybx.insurance.zh.dto.ILogZh;
import com.sylarix.prpall.bl.facade.BLPrpdcustomerrisklevelsubFacade;
import com.sylarix.prpall.blsvr.cb.BLPrpCinsured;
import com.sylarix.prpall.dbsvr.cb.DBPrpCinsured;
import com.sylarix.prpall.dbsvr.tb.DBPrpTinsured;
import com.sylarix.prpall.dto.domain.PrpdcustomerrisklevelsubDto;
import com.sylarix.prpall.schema.PrpCinsuredSchema;
import com.sylarix.utiall.blsvr.BLPrpDcustomer;
import com.sylarix.utiall.blsvr.BLPrpDcustomerIdv;
import com.sylarix.utiall.blsvr.BLPrpDcustomerUnit;
import com.sylarix.utiall.dbsvr.DBPrpDcustomerIdv;
import com.sylarix.utiall.dbsvr.DBPrpDcustomerUnit;
import com.sylarix.utiall.schema.PrpDcustomLevelTraceSchema;
import com.sylarix.utiall.schema.PrpDcustomerIdvSchema;
import com.sylarix.utiall.schema.PrpDcustomerSchema;
import com.sylarix.utiall.schema.PrpDcustomerUnitSchema;
import com.sylarix.utility.database.DbPool;
import java.sql.SQLException;
import javax.naming.NamingException;
import com.sylarix.utility.SysConst;
import com.sylarix.mobile.ui.android.dto.PrpMriskDto;
import com.sylarix.undwrt.ui.control.action.UIUserModifyPwdAction;
import java.text.DateFormat;

/**
 * 移动互联网接口类
 */
public class MobileAction extends HttpServlet{
	
	/**
	 * Holds the market type of the company that a list or count handler looked up most recently.
	 * The SQL builders read requestMarketType instead, so this field does not affect any query
	 * text.
	 */
	public String marketType = "";

	/**
	 * Market type of the caller's company for the current request thread. service clears it first.
	 * exactQuery, queryProcessedTask, queryInactiveTask and getInactiveTaskCount set it from the
	 * company record before calling a new-rule SQL builder, and the builder pastes it into
	 * u.marketType = '...'. When it was never set, get() returns null and the SQL text holds the
	 * word null.
	 */
	private final ThreadLocal<String> requestMarketType = new ThreadLocal<String>();
    
    /**
     * 接口调用入口方法
     * 
     * 需要传入参数actionMethod来区分调用方法
     * 每个方法于异常处来返回异常信息
     */
    protected void service(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
        // Servlet containers reuse threads across requests, so the slot is cleared at the start of
        // every call. A market type left over from an earlier request on the same thread therefore
        // cannot reach this request's SQL.
        requestMarketType.remove();
        // Each supported method name has its own independent if block below, and the names are
        // compared exactly. A missing or unknown actionMethod matches no block, and then service
        // writes no reply body at all.
        String method = req.getParameter("actionMethod");
        //获取险种信息接口
        if("getRiskInfo".equals(method)){
            // Every block follows the same pattern: the handler writes its own success reply, and
            // this block writes a failure reply when the handler throws. A UserException reports
            // its error module and error message. Any other exception reports getMessage, which
            // can be null and then appears in the text as the word null.
            try {
                getRiskInfo(req,resp);
            } catch (UserException e) {
                e.printStackTrace();
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                // Result code "0" tells the client that the call failed. Handlers write "1" when
                // they finish normally.
                rmg.setResultCode("0");
                rmg.setResultMessage("查询险种信息失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                // The failure reply has the same two-level layout as every success reply: an outer
                // object whose only key is jsonstr, holding an object that carries the
                // ReturnMsgDto.
                temp.put("jsonstr", obj);
                // The character encoding is set before getWriter is called, as the servlet API
                // requires. Setting it after the writer has been obtained would not change how the
                // Chinese text is encoded.
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } catch (Exception e) {
                // The stack trace goes to standard error before the reply is built. Only some
                // branches do this, so failures in the other branches are reported to the client
                // alone.
                e.printStackTrace();
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("查询险种信息失败:"+e.getMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } 
        }
        //修改密码接口
        if("modifyPwd".equals(method)){
            // Password change failures are reported without a printed stack trace, so the text
            // sent to the client is the only record written here.
            try {
                modifyPwd(req,resp);
            } catch (UserException e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("密码修改失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());				
            } catch (Exception e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("密码修改失败:"+e.getMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());				
            } 
        }	
        //用户归属机构查询接口
        if("queryComCode".equals(method)){
            try {
                // Failures in the company lookup for a user come back with code "0", and the
                // message is prefixed with the organisation lookup text.
                queryComCode(req, resp);
            } catch (UserException e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("获取登录人员归属机构失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } catch (Exception e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("获取登录人员归属机构失败:" + e.getMessage());
                obj.put("ReturnMsgDto", rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } 
        }   
        //登录人员权限校验接口
        if("checkUsegrade".equals(method)){
            try {
                // Login check failures reach the client here with code "0". This includes a login
                // refusal raised as an exception by the platform login action.
                checkUsegrade(req,resp);
            } catch (UserException e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("登录人员权限校验失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } catch (Exception e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("登录人员权限校验失败:" + e.getMessage());
                obj.put("ReturnMsgDto", rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } 
        }    
        //查询待处理任务列表
        if("queryInactiveTask".equals(method)){
            try {
                // Pending-task list failures include a page number or page size that is not an
                // integer, because that handler parses both with Integer.parseInt.
                queryInactiveTask(req,resp);
            } catch (UserException e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("待处理任务列表查询失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());		
            } catch (Exception e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("待处理任务列表查询失败:"+e.getMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());				
            } 
        } 
        //获取待处理任务数
        if("getInactiveTaskCount".equals(method)){
            try {
                // A failure of the count query itself never arrives here, because getCountNew
                // returns 0 instead of throwing. Errors here come from JSON parsing, the switch
                // lookup or the company lookup.
                getInactiveTaskCount(req,resp);
            } catch (UserException e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("待处理任务数查询失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());		
            } catch (Exception e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("待处理任务数查询失败:" + e.getMessage());
                obj.put("ReturnMsgDto", rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } 
        }   
        
        
        if("queryProcessedTask".equals(method)){
            try {
                // Finished-task query failures arrive here. Any paging failure inside that handler
                // has already been replaced by a UserException carrying a fixed row-limit message.
                queryProcessedTask(req,resp);
            } catch (UserException e) {
                e.printStackTrace();		   
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("已处理任务数查询失败："+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } catch (Exception e) {
                e.printStackTrace();
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("已处理任务数查询失败："+ e.getMessage());
                obj.put("ReturnMsgDto", rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } 
        }
        
        if("saveTask".equals(method)){
            try {
                // Saving a task only stores the opinion text through a notion command. A failure
                // here does not change the workflow status.
                saveTask(req,resp);
            } catch (UserException e) {
                e.printStackTrace();		   
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("任务暂存失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } catch (Exception e) {
                e.printStackTrace();
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("任务暂存失败:" + e.getMessage());
                obj.put("ReturnMsgDto", rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            }
        }
        //任务放弃
        if("cancleTask".equals(method)){
            try {
                // Abandoning a task updates a log row first and then writes a platform log entry.
                // A failure while writing that entry can arrive here after the row has already
                // been reset.
                cancleTask(req,resp);
            } catch (UserException e) {
                e.printStackTrace();		   
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("任务放弃操作失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } catch (Exception e) {
                e.printStackTrace();
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("任务放弃操作失败:" + e.getMessage());
                obj.put("ReturnMsgDto", rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            }
        }
        //任务提交或下发修改
        if("submitTaskBefore".equals(method)){
            try {
                // Path lookup failures arrive here. The opinion has already been saved before the
                // paths are fetched, so a failed path lookup does not undo that save.
                submitTaskBefore(req,resp);
            } catch (UserException e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("任务提交或下发修改失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());		   
            } catch (Exception e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("任务提交或下发修改失败:"+e.getMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            }
        }   
        //任务提交
        if("submitTask".equals(method)){
            try {
                submitTask(req,resp);
            } catch (UserException ue) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                // Only this branch uses code "9" for a UserException. The client can therefore
                // tell refusals raised by submitTask, such as too few rights or a closed
                // rule-engine switch, apart from other failures, which still get code "0".
                rmg.setResultCode("9");
                rmg.setResultMessage("任务审核通过失败："+ue.getErrorModule()+":"+ue.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } catch (Exception e) {
                e.printStackTrace();
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("任务审核通过失败:" + e.getMessage());
                obj.put("ReturnMsgDto", rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } 
        }
        //审核信息查询
        if("queryProposalInfo".equals(method)){
            try {
                // Detail lookup failures arrive here. queryProposalInfo may already have marked an
                // untaken task as taken before a later step threw, and that update is not undone
                // here.
                queryProposalInfo(req,resp);
            } catch (UserException e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("审核信息查询失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());		   
            } catch (Exception e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("审核信息查询失败:"+e.getMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            }
        }	
        //任务精确查询
        if("exactQuery".equals(method)){
            try {
                // Failures in the exact-condition list arrive here. A failure while reading the
                // switch setting does not, because exactQuery only prints it and carries on.
                exactQuery(req,resp); 
            } catch (UserException e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("任务精确查询失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());		   
            } catch (Exception e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("任务精确查询失败:"+e.getMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            }
        }	
        //任务详细信息查询
        if("queryDetail".equals(method)){
            try {
                // Policy detail failures arrive here, including the UserException that the
                // endorsement path raises when no endorsement head row exists.
                queryDetail(req,resp);
            } catch (UserException e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("任务详细信息查询失败:"+e.getErrorModule()+":"+e.getErrorMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());	
            } catch (Exception e) {
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("0");
                rmg.setResultMessage("任务详细信息查询失败:"+e.getMessage());
                obj.put("ReturnMsgDto",rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } 
        }	
    }
    
    /**
     * 用户归属机构查询
     */
    public void queryComCode(HttpServletRequest req,HttpServletResponse resp) throws Exception{
        // 获取用户编码
        String jsonstr = req.getParameter("jsonstr");
        // json-lib parses the text. getString then throws when the userCode key is absent, so the
        // key must be sent even when its value is empty.
        JSONObject jsonObj = JSONObject.fromObject(jsonstr);
        String userCode = jsonObj.getString("userCode").trim();
        
        ReturnMsgDto rmg = new ReturnMsgDto();
        ArrayList<UserDto> list = new ArrayList<UserDto>();
        try {
            // An empty user code skips the lookup entirely, and the reply is still success with an
            // empty company list.
            if (!userCode.equals("")) {
                // Asking for page 1 with 65535 rows per page fetches all of the user's grade rows
                // in a single call.
                UtiUserGradeQueryByUserCodeCommand command = new UtiUserGradeQueryByUserCodeCommand(
                    userCode, 1, 65535);
                PageRecord record = (PageRecord) command.execute();
                ArrayList<UtiUserGradeDto> result = (ArrayList)record.getResult();
                // Each grade row becomes one UserDto that carries only the company code and name,
                // in the order the command returned them. Rows are not merged, so two grade rows
                // for one company give two entries.
                for(int i=0;i<result.size();i++){
                    UtiUserGradeDto element = new UtiUserGradeDto();
                    element = result.get(i);
                    UserDto user = new UserDto();
                    user.setComCode(element.getComCode());
                    user.setComName(element.getComName());
                    list.add(user);                
                }        
            }
        } catch (UserException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
        JSONObject obj = new JSONObject();
        rmg.setResultCode("1");
        rmg.setResultMessage("成功");
        obj.put("ReturnMsgDto",rmg);
        // The list is sent under the key UseDtoList, spelled exactly as written here.
        obj.put("UseDtoList", list);
        JSONObject temp = new JSONObject();
        temp.put("jsonstr", obj);
        resp.setCharacterEncoding("GBK");
        resp.getWriter().write(temp.toString());    
    }
	
	
	/********驗證用戶是否有核保或核賠的功能，用戶登錄畫面**********/
	public void checkUsegrade (HttpServletRequest req, HttpServletResponse resp) throws Exception{
		
		String jsonstr = req.getParameter("jsonstr");
		Gson gson = new GsonBuilder().create();
		// Gson maps JSON fields onto UserDto by field name, so the client must send userCode,
		// passWord and comCode. A null jsonstr makes fromJson return null, and the next line then
		// throws a NullPointerException.
		UserDto user = gson.fromJson(jsonstr, UserDto.class);

		PrpDuserDto prpDuserDto = new PrpDuserDto();
		
		prpDuserDto.setUserCode(user.userCode);
		prpDuserDto.setPassword(user.passWord);
		prpDuserDto.setComCode(user.comCode);
		// The login company is taken to be the same company code that the request sends as the
		// user's company.
		prpDuserDto.setLoginComCode(user.comCode);
		// The login is recorded against system code undwrt, with the display label set two lines
		// below.
		prpDuserDto.setLoginSystemCode("undwrt");
		prpDuserDto.setLoginTime(new DateTime(new Date(),
				DateTime.YEAR_TO_SECOND));

		prpDuserDto.setLoginSystem("核保核赔处理系统");
		
		try {
			// The stored user record supplies the display name, and the English name field is the
			// one that is copied.
			PrpDuserDto PrpDuserDtoTemp = (PrpDuserDto) new PrpDuserFindByPrimaryKeyCommand(
					prpDuserDto.getUserCode()).execute();
			prpDuserDto.setUserName(PrpDuserDtoTemp.getUserEName());

		} catch (UserException e) {

			throw e;

		} catch (Exception e) {

			throw e;
		}

		try {
			// UIPowerAction.login decides whether the user, password and company are accepted. The
			// success reply below is written only if it returns without throwing.
			UIPowerAction.login(prpDuserDto);
			InetAddress.getByName("");
			// The recorded address joins this server's local host description with the client
			// address as the container reports it.
			prpDuserDto.setRemoteAddr("local:" + InetAddress.getLocalHost()
					+ " server:" + req.getRemoteAddr());

			// A success entry is written to the platform log under the action name login before
			// the reply is sent.
			LogUtils.info(prpDuserDto, "login", prpDuserDto.getUserName()
					+ " 登录双核系统成功");
			
			// The success reply carries no user data, only the result code and the message.
			JSONObject obj = new JSONObject();
			ReturnMsgDto rmg = new ReturnMsgDto();
			rmg.setResultCode("1");
			rmg.setResultMessage("成功");
			obj.put("ReturnMsgDto", rmg);
			JSONObject temp = new JSONObject();
			temp.put("jsonstr", obj);
			resp.setCharacterEncoding("GBK");
			resp.getWriter().write(temp.toString());

		} catch (UserException e) {

			throw e;

		} catch (Exception e) {

			throw e;
		}

	}
	
	
	
	/********拼接核保权限控制查询语句************/
	public String getNewPermissionControlStatement(String userCode,
			String comCode, String flag, String underling, String handType,
			String nodeStatusVal){

		// Builds new-rule SQL that lists Wflog tasks a user may handle, joined with uwgradepower
		// grade rows aliased u. Characters at indexes 6 and 7 of comCode decide whether the
		// company tree is walked through the YL parent column or the ordinary one, so comCode
		// needs at least 8 characters or subSequence throws. flag "1" ties grade rows to this
		// user. Any other flag limits tasks to the companies below comCode. underling, handType
		// and nodeStatusVal decide how task node numbers compare with the grade's verify level.
		String statement = null, statementYL = null;
		String constr = "";
		String statementYL1 = "";
		String statementYL2 = "";
		String statementYL3 = "";
		String statementYL4 = "";

		// String.subSequence returns a String, so equals can succeed here. For example, comCode
		// 123456YL90 has YL at indexes 6 and 7 and is treated as a YL company.
		if (!"YL".equals(comCode.subSequence(6, 8))) {
			// Users outside YL never see tasks whose company code contains YL anywhere.
			statementYL1 = "   and Wflog.comcode not like '%YL%' ";
		}

		// The hierarchical subquery starts at the task's company and walks upward, so a grade row
		// set at that company or at any ancestor of it matches. YL companies climb through
		// upperylcomcode and all others through uppercomcode.
		if ("YL".equals(comCode.subSequence(6, 8))) {
			statementYL = "     connect by p.comcode = prior p.upperylcomcode";
		} else {
			statementYL = "     connect by p.comcode = prior p.uppercomcode";
		}
		
		// The market type comes from the per-thread slot that the calling handler filled, so grade
		// rows of any other market type are left out.
		statementYL2 = "     and u.marketType = '" + requestMarketType.get() + "'";

		// Every ancestor company reached by the upward walk must have the same market type as the
		// grade row.
		statementYL3 = "                       and p.markettype = u.markettype";

		// This fragment closes a subquery that is opened only in the non-"1" branch. Placed after
		// connect by prior, it walks downward from comCode to its child companies, and the
		// inequality stops a self-parented row from looping.
		if ("YL".equals(comCode.subSequence(6, 8))) {
			statementYL4 = "           d.comcode = d.upperylcomcode and prior d.comcode <> d.comcode)";
		} else {
			statementYL4 = "           d.comcode = d.uppercomcode and prior d.comcode <> d.comcode)";
		}

		// The cases are tried in order. Callers in this class pass handType "11" and nodeStatusVal
		// "1", so only underling matters for them. "Y" reaches the second case and gives NodeNo <=
		// verifylevel. "N", "10" or any other value falls to the last case and gives NodeNo =
		// verifylevel. underling must not be null, because indexOf is called on it.
		if (("0".equals(nodeStatusVal) || "6".equals(nodeStatusVal))
				&& ("Y".equals(underling)
				|| ((underling.indexOf("1") > -1) && "22".equals(handType)))) {
			// With status 0 or 6 and a superior user, no node condition applies. The text (1=1)
			// keeps the WHERE clause well formed.
			constr += " (1=1)";
		} else if ("Y".equals(underling)
				|| ((underling.indexOf("1") > -1)
						&& (underling.indexOf("0") > -1) && "22".equals(handType))) {
			constr += " Wflog.NodeNo <= u.verifylevel ";
		} else if ((underling.indexOf("1") > -1)
				&& (underling.indexOf("0") < 0) && "22".equals(handType)) {
			constr += " Wflog.NodeNo < u.verifylevel ";
		} else if ("0".equals(nodeStatusVal)
				|| ("6".equals(nodeStatusVal)
						&& (underling.indexOf("0") > -1) && (underling
						.length() > 0))) {
			// With status 0, or status 6 for a user whose underling text contains 0, tasks at or
			// above the grade level are shown, but only for grade levels this user holds.
			constr += " Wflog.NodeNo >= u.verifylevel  "
					+ " and (u.verifylevel in (select verifylevel from uwgradepower " + " where usercode='" + userCode + "'))";
		} else if ((("0".equals(nodeStatusVal)) || ("6".equals(nodeStatusVal)))
				&& (underling.indexOf("0") < 0) && (underling.length() > 0)) {
			constr += " Wflog.NodeNo > u.verifylevel  "
					+ " and (u.verifylevel in (select verifylevel from uwgradepower " + " where usercode='" + userCode + "')) ";
		} else {

			// An empty status also hides tasks already in states 4, 6 or 0. A non-empty status
			// leaves status filtering to the caller, and the callers here add statuses 1 to 3.
			if ("".equals(nodeStatusVal)) {
				constr += " Wflog.NodeNo = u.verifylevel and Wflog.Nodestatus not in('4','6','0') ";
			} else {
				constr += " Wflog.NodeNo = u.verifylevel ";
			}
		}

		// flag "1": grade rows must belong to this user, and tasks must be unassigned or assigned
		// to this user.
		if (flag.equals("1")) {
			// instr treats the grade's riskcode and classcode columns as text searched by
			// substring. The task's risk code, or its first two characters taken as a class, must
			// occur there, and the risk code must not occur in exceptriskcode. The business type1
			// of the proposal, endorsement or policy must occur in policytype. HB grades cover
			// types E and T, and HP grades cover C and Y. Rows with LogNo 1 or NodeNo 1 are always
			// left out.
			statement = "        SELECT distinct Wflog.*"
					+ "          FROM uwgradepower u, Wflog"
					+ "          WHERE "
					+ constr
					+ "           and (instr(u.riskcode,Wflog.riskcode,1,1)>0 or instr(u.classcode,substr(Wflog.riskcode,1,2),1,1)>0)"
					+

					"           and (u.exceptriskcode is null or instr(u.exceptriskcode,Wflog.riskcode,1,1)=0)"
					+ statementYL1
					+ "           and u.comcode in"
					+

					"               (select comcode"
					+

					"                  from prpdcompany p"
					+

					"                 start with p.comcode = Wflog.comcode"
					+ statementYL
					+

					"                       and prior p.comcode <> p.comcode"
					+ statementYL3
					+

					"       )"

					+ "    and ((Wflog.businesstype='T' and exists (select 1 from prptmain t where t.proposalno=Wflog.businessno and instr(u.policytype,t.businesstype1,1,1)>0)) or "
					+ "                (Wflog.businesstype='E' and exists (select 1 from prppmain e where e.endorseno=Wflog.businessno and instr(u.policytype,e.businesstype1,1,1)>0)) or "
					+ "                (Wflog.businesstype in ('C','Y') and exists (select 1 from prpcmain c where c.policyno=Wflog.policyno and instr(u.policytype,c.businesstype1,1,1)>0)))"

					+
					"           and (Wflog.operatorcode is null or Wflog.operatorcode = '"
					+ userCode
					+ "')"

					+ "           and ((u.uwtype = 'HB' and Wflog.businesstype in ('E', 'T')) or (u.uwtype = 'HP' and Wflog.businesstype in ('C', 'Y')))"

					+

					"           and u.usercode = '"
					+ userCode
					+ "'"
					+ statementYL2
					+

					"           and Wflog.LogNo <> 1 AND Wflog.NodeNo <> 1";

		} else {

			// Other flags replace the user filter with two limits. Grade rows of any user count
			// when their class code is one that this user holds, and the task's company must be
			// comCode or one of its child companies. No operator condition is added, so tasks
			// already taken by other users are included.
			statement = "        SELECT distinct Wflog.*"
					+ "          FROM uwgradepower u, Wflog"
					+ "          WHERE "
					+ constr
					+ "           and (instr(u.riskcode,Wflog.riskcode,1,1)>0 or instr(u.classcode,substr(Wflog.riskcode,1,2),1,1)>0)"
					+
					"           and (u.exceptriskcode is null or instr(u.exceptriskcode,Wflog.riskcode,1,1)=0)"
					+ statementYL1
					+ "           and u.classcode in(select u.classcode from uwgradepower u where u.usercode='"
					+ userCode
					+ "')"
					+

					"           and u.comcode in"
					+

					"               (select comcode"
					+

					"                  from prpdcompany p"
					+

					"                 start with p.comcode = Wflog.comcode"
					+ statementYL
					+

					"                       and prior p.comcode <> p.comcode"
					+ statementYL3
					+

					"       )"

					+ "    and ((Wflog.businesstype='T' and exists (select 1 from prptmain t where t.proposalno=Wflog.businessno and instr(u.policytype,t.businesstype1,1,1)>0)) or "
					+ "                (Wflog.businesstype='E' and exists (select 1 from prppmain e where e.endorseno=Wflog.businessno and instr(u.policytype,e.businesstype1,1,1)>0)) or "
					+ "                (Wflog.businesstype in ('C','Y') and exists (select 1 from prpcmain c where c.policyno=Wflog.policyno and instr(u.policytype,c.businesstype1,1,1)>0)))"

					+

					"    \t\tand Wflog.comcode in (select d.comcode from prpdcompany d start with d.comcode = '"
					+ comCode + "' connect by prior " + statementYL4
					+

					"           and ((u.uwtype = 'HB' and Wflog.businesstype in ('E', 'T')) or (u.uwtype = 'HP' and Wflog.businesstype in ('C', 'Y')))"
					+ statementYL2
					+

					"           and Wflog.LogNo <> 1 AND Wflog.NodeNo <> 1";

		}
		// Callers append their own type, status, text and date filters to this text with AND.
		return statement;
	}
	
	
	
	
	//地服按条件查询案件列表
	public void exactQuery(HttpServletRequest req, HttpServletResponse resp) throws Exception{
		
		// Lists pending tasks that match a free-text condition, one business type and a flow-in
		// date range, and returns them without a total count.
		String jsonstr = req.getParameter("jsonstr");
		JSONObject jsonObj = JSONObject.fromObject(jsonstr);
		
		ParamUtils paramUtils = new ParamUtils(req);
		// Paging comes from plain request parameters, not from the JSON, and defaults to page 1
		// with 1000 rows.
		int pageNo = paramUtils.getIntParameter("pageNo", 1);
		int rowsPerPage = paramUtils.getIntParameter("rowsPerPage", 1000);
		// 拼入SQL的值转义单引号，防止注入
		String userCode = jsonObj.getString("userCode").trim().replace("'", "''");
		// comCode keeps any single quotes as sent. On this path it only feeds the company lookup
		// and the YL test, and never the SQL text, because flag "1" is passed and the old rule
		// gets an empty company.
		String comCode = jsonObj.getString("comCode").trim();
		String info = jsonObj.getString("Condition").trim().replace("'", "''");
		String startFlowInTime = jsonObj.getString("startFlowInTime").trim().replace("'", "''");
		String endFlowInTime = jsonObj.getString("endFlowInTime").trim().replace("'", "''");
		String businessType = jsonObj.getString("BusinessType").trim().replace("'", "''");
		
		UtiPlatConfigRuleDto utiPlatConfigRuleDto = new UtiPlatConfigRuleDto();
		BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new BLUtiPlatConfigRuleFacade();

		try {
			// A failure while reading the switch is only printed. The request goes on with the
			// freshly built DTO and whatever rule value it holds.
			utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade.findByPrimaryKey("prpall", "NEW_VERIFY_SWITCH", 1);
		} catch (Exception e) {  
			e.printStackTrace();
		}

		BLPrpDcompanyFacade blPrpDcompanyFacade = new BLPrpDcompanyFacade();
		// The company's market type must be stored before the SQL builder runs, because the
		// builder reads it from the per-thread slot.
		PrpDcompanyDto prpDcompanyDtoComCode = blPrpDcompanyFacade.findByPrimaryKey(comCode);
		marketType = prpDcompanyDtoComCode.getMarketType();
		requestMarketType.set(prpDcompanyDtoComCode.getMarketType());
		
		String strSwitch = utiPlatConfigRuleDto.getRule();
		String statement = "";
		// Rule "1" selects the new permission SQL with underling "N". The node condition therefore
		// becomes NodeNo = u.verifylevel, and only tasks exactly at the user's level are listed.
		if ("1".equals(strSwitch)) {
			statement = getNewPermissionControlStatement(userCode,comCode,"1","N","11","1");
			
			// The whole BusinessType value becomes one literal inside IN, so "T" gives IN ('T'). A
			// value holding several types would be treated as a single type.
			statement += " AND WfLog.businessType IN ('" + businessType + "')";
			// Statuses 1, 2 and 3 are the states that the list handlers treat as still pending.
			statement += " AND Wflog.NodeStatus in ('1', '2', '3')";
			if(!"".equals(info)){
				// The condition text matches as a substring of either the business number or the
				// insured name, using LIKE with % on both sides.
				statement += "  AND (Wflog.BusinessNo LIKE '%" + info
						+ "%' OR Wflog.Insuredname LIKE '%" + info + "%')  ";
			}

			// Dates are compared as text with a time suffix. A start of D becomes 'D 00:00:00' and
			// an end of E becomes 'E 23:59:59', so both boundary days are included.
			statement += "  AND Wflog.FlowInTime>= '"
				+ startFlowInTime
				+ " 00:00:00"
				+ "'  AND Wflog.FlowInTime<= '"
				+ endFlowInTime + " 23:59:59"
				+ "'";
		} else {
			// The old rule uses the group and grade tables keyed by this user and ignores the
			// company tree, because it is given an empty comCode.
			statement = getPermissionControlStatement(userCode,"","1");

			// Under the old rule, policy-side types C and Y and the other listed codes are removed
			// before the requested type is applied.
			statement += " AND WfLog.BusinessType NOT IN('C','Y','R','L','J','A','O','B','V') "
					+ "AND Wflog.NodeStatus in ('1', '2', '3')";

			if(!"".equals(info)){
				statement += "  AND (Wflog.BusinessNo LIKE '%" + info
						+ "%' OR Wflog.Insuredname LIKE '%" + info + "%')  ";
			}
			
			statement += " AND WfLog.businessType IN ('" + businessType + "')";
			statement += "  AND Wflog.FlowInTime>= '"
					+ startFlowInTime
					+ " 00:00:00"
					+ "'  AND Wflog.FlowInTime<= '"
					+ endFlowInTime + " 23:59:59"
					+ "'";
		}
		BLTaskDealFacade blTaskDealFacade = null;
		blTaskDealFacade = new BLTaskDealFacade();
		PageRecord pageRecord = null;
		// This path uses BLTaskDealFacade's own paging rather than this class's findByStatement,
		// so company names are not filled in and no total count is returned.
		pageRecord = blTaskDealFacade.findByStatement(statement, pageNo, rowsPerPage);
		if (pageRecord.getResult().isEmpty()) {}
		
		ArrayList<WfLogDto> list =  (ArrayList<WfLogDto>) pageRecord.getResult();
		List<WFlogTaskDto> listFN = new ArrayList<WFlogTaskDto>();
		// Each log row becomes a task DTO. Node and model numbers are sent as text.
		for(int i= 0;i<list.size();i ++){
			WfLogDto wd = list.get(i);
			WFlogTaskDto wtd = new WFlogTaskDto();
			wtd.setBusinessNo(wd.getBusinessNo());
			wtd.setFlowID(wd.getFlowID());
			wtd.setNodeNO(String.valueOf(wd.getNodeNo()));
			wtd.setModelNO(String.valueOf(wd.getModelNo()));
			wtd.setFlowInTime(wd.getFlowInTime());
			wtd.setNodeName(wd.getNodeName());
			wtd.setInsuredName(wd.getInsuredName());
			listFN.add(wtd);
		}
		
		JSONObject obj = new JSONObject();
		ReturnMsgDto rmg = new ReturnMsgDto();
		rmg.setResultCode("1");
		rmg.setResultMessage("成功");
		obj.put("ReturnMsgDto", rmg);
		// The result key WfLogDtoList is the same one that the other list handlers use.
		obj.put("WfLogDtoList", listFN);
		JSONObject temp = new JSONObject();
		temp.put("jsonstr", obj);
		resp.setCharacterEncoding("GBK");
		resp.getWriter().write(temp.toString());
		
	}
	
	
	/**
	 * Builds old-rule SQL over UwGroup, UwGrade and Wflog. A task matches a group by exact risk
	 * code, or by class code when the group has no exception list, or by class code when its risk
	 * code does not occur in the group's exception text. The task's company must equal the group's
	 * company, and its model number must equal the grade's. flag "1" limits grades to userCode,
	 * and other flags limit tasks to comCode and the companies below it.
	 */
	public String getPermissionControlStatement(String userCode, String comCode, String flag){
		String statement = null;
		if(flag.equals("1")){

		// Rows with LogNo 1 or NodeNo 1 are left out in both branches, the same as in the new-rule
		// builder.
		statement = "SELECT DISTINCT Wflog.* FROM UwGroup ,UwGrade,Wflog     "
				+ "\t  WHERE    (Wflog.Riskcode=UwGroup.Riskcode                        "
				+ "Or   (UwGroup.Exceptriskcode Is  Null And Wflog.Classcode=UwGroup.Classcode )                       "
				+ "Or( UwGroup.Exceptriskcode is Not Null And Wflog.Classcode=UwGroup.Classcode And UwGroup.Exceptriskcode Not Like '%'||Wflog.Riskcode||'%' ))"
				+ "  AND Wflog.ComCode = UwGroup.ComCode                              "
				+ "AND UwGrade.GroupNo = UwGroup.GroupNo                            "
				+ "AND UwGrade.UserCode =  '"+userCode+"'                       "
				+ "And Wflog.ModelNo = UwGrade.ModelNo                              "
				+ "AND Wflog.LogNo <> 1 AND Wflog.NodeNo <> 1     ";
		}else{
			// The company subquery takes the descendants of comCode whose comlevel is above 1 and
			// unions comCode itself. No user filter is applied in this branch, so any grade row
			// whose group matches will do.
			statement = "SELECT DISTINCT Wflog.* FROM UwGroup ,UwGrade,Wflog     "
				+ "\t  WHERE    (Wflog.Riskcode=UwGroup.Riskcode                        "
				+ "Or   (UwGroup.Exceptriskcode Is  Null And Wflog.Classcode=UwGroup.Classcode )                       "
				+ "Or( UwGroup.Exceptriskcode is Not Null And Wflog.Classcode=UwGroup.Classcode And UwGroup.Exceptriskcode Not Like '%'||Wflog.Riskcode||'%' ))"
				+ "  AND Wflog.ComCode = UwGroup.ComCode                              "
				+ "AND UwGrade.GroupNo = UwGroup.GroupNo                            "
				+ "and Wflog.ComCode in (select comcode from prpdcompany where  comlevel > 1 start with uppercomcode in('"+comCode+"') "
				+

				"connect by prior comcode =uppercomcode and comcode <> '0000000000' "
				+

				"union select  comcode from prpdcompany where comcode in ('"+comCode+"'))"
				+ "And Wflog.ModelNo = UwGrade.ModelNo                              "
				+ "AND Wflog.LogNo <> 1 AND Wflog.NodeNo <> 1                       ";

		}
		return statement;
	}

	/**
	 * 分级授权上级查询下自己审核过的任务 新规则
	 * 
	 * @param userCode
	 * @return
	 */
	public String getNewPermissionFinishedControlStatement(String userCode,
			String comCode, String flag, String underling, String handType,
			String nodeStatus) {
		// Builds new-rule SQL for finished tasks in Wflogstore. It uses the same company-tree,
		// risk, policy-type, handling-type and market-type filters as the pending-task builder.
		// The node condition differs: when flag is not "1", the status is "0" and the user is a
		// superior, node 16 is also shown. flag "1" ties grade rows to userCode and to the task
		// operator. Other flags restrict tasks to comCode's child companies and to the user's
		// verify levels. comCode needs at least 8 characters.
		String statement = null;
		String statementYL = null; // 最上层 永凌所有人 和其他走不同机制
		String statementYL1 = "";
		String statementYL2 = "";
		String statementYL3 = "";
		String statementYL4 = "";
		String constr = "";

		// 非永凌机构排除永凌的任务
		if (!"YL".equals(comCode.subSequence(6, 8))) {
			statementYL1 = "   and Wflogstore.comcode not like '%YL%' ";
		}

		// 永凌和 非永凌  select权限
		if ("YL".equals(comCode.subSequence(6, 8))) {
			statementYL = "     connect by p.comcode = prior p.upperylcomcode";
		} else {
			statementYL = "     connect by p.comcode = prior p.uppercomcode";
		}

		// 增加marketType判断
		statementYL2 = "     and u.marketType = '" + requestMarketType.get() + "'";
		statementYL3 = "                       and p.markettype = u.markettype";
		
		if ("YL".equals(comCode.subSequence(6, 8))) {
			statementYL4 = "           d.comcode = d.upperylcomcode and prior d.comcode <> d.comcode)";
		} else {
			statementYL4 = "           d.comcode = d.uppercomcode and prior d.comcode <> d.comcode)";
		}

		// && binds tighter than ||, so the superior test reads "Y", or (contains 1 and contains 0
		// and handType 22). queryProcessedTask passes flag "0", status "0" and handType "11", so
		// underling "Y" lands here and gives NodeNo <= verifylevel OR NodeNo = 16.
		if (!"1".equals(flag) && "0".equals(nodeStatus)
				&& ("Y".equals(underling)
						|| underling.indexOf("1") > -1
						&& underling.indexOf("0") > -1
						&& "22".equals(handType))) {
			constr += " (Wflogstore.NodeNo <= u.verifylevel OR Wflogstore.NodeNo = 16)";
		} else if (!"Y".equals(underling)
				&& (underling.indexOf("1") <= -1
						|| underling.indexOf("0") <= -1
						|| !"22".equals(handType))) {
			// Reached by any underling other than "Y" while handType is not 22. With handType "11"
			// this inner test fails, so underling "N" gives NodeNo = verifylevel.
			if (underling.indexOf("1") > -1
					&& underling.indexOf("0") < 0
					&& "22".equals(handType)) {
				constr += " Wflogstore.NodeNo < u.verifylevel ";
			} else {
				constr += " Wflogstore.NodeNo = u.verifylevel ";
			}
		} else {
			// Reached only when underling is "Y", or contains both 1 and 0 with handType 22, and
			// the first case did not apply, for example with flag "1".
			constr += " Wflogstore.NodeNo <= u.verifylevel ";
		}

		if (flag.equals("1")) {
			statement = "        SELECT distinct Wflogstore.*"
					+ "          FROM uwgradepower u, Wflogstore"
					+ "          WHERE "
					+ constr
					+ "           and (instr(u.riskcode,Wflogstore.riskcode,1,1)>0 or instr(u.classcode,substr(Wflogstore.riskcode,1,2),1,1)>0)"
					+ "           and (u.exceptriskcode is null or instr(u.exceptriskcode,Wflogstore.riskcode,1,1)=0)"
					+ "           and u.usercode = "
					+ "'"
					+ userCode
					+ "'"
					+ "           and u.comcode in"
					+ "               (select comcode"
					+ "                  from prpdcompany p"
					+ "                 start with p.comcode = Wflogstore.comcode"
					+ statementYL
					+ "                       and prior p.comcode <> p.comcode"
					+ statementYL3
					+ "                )"
					+ statementYL1
					+ "           and ((Wflogstore.businesstype='T' and exists (select 1 from prptmain t where t.proposalno=Wflogstore.businessno and instr(u.policytype,t.businesstype1,1,1)>0)) or "
					+ "                (Wflogstore.businesstype='E' and exists (select 1 from prppmain e where e.endorseno=Wflogstore.businessno and instr(u.policytype,e.businesstype1,1,1)>0)) or "
					+ "                (Wflogstore.businesstype in ('C','Y') and exists (select 1 from prpcmain c where c.policyno=Wflogstore.policyno and instr(u.policytype,c.businesstype1,1,1)>0)))"
					+ "           and (Wflogstore.operatorcode is null or Wflogstore.operatorcode = '"
					+ userCode
					+ "')"
					+ "           and ((u.uwtype = 'HB' and Wflogstore.businesstype in ('E', 'T')) or (u.uwtype = 'HP' and Wflogstore.businesstype in ('C', 'Y')))"
					+ statementYL2
					+ "           and Wflogstore.LogNo <> 1 AND Wflogstore.NodeNo <> 1";
		} else {

			// Other flags restrict grade rows to the user's verify levels and class codes, and
			// restrict tasks to comCode's child companies. The operator is not checked, so tasks
			// finished by others at those levels are listed too.
			statement = "        SELECT distinct Wflogstore.*"
					+ "          FROM uwgradepower u, Wflogstore"
					+ "          WHERE "
					+ constr
					+ "           and (u.verifylevel in (select verifylevel from uwgradepower  where usercode='"
					+ userCode
					+ "'))"
					+ "           and (instr(u.riskcode,Wflogstore.riskcode,1,1)>0 or instr(u.classcode,substr(Wflogstore.riskcode,1,2),1,1)>0)"
					+ "           and (u.exceptriskcode is null or instr(u.exceptriskcode,Wflogstore.riskcode,1,1)=0)"
					+ "    \t\tand Wflogstore.comcode in (select d.comcode from prpdcompany d start with d.comcode = '"
					+ comCode
					+ "' connect by prior "
					+ statementYL4
					+ "           and u.classcode in(select u.classcode from uwgradepower u where u.usercode='"
					+ userCode
					+ "')"
					+ "           and u.comcode in"
					+ "               (select comcode"
					+ "                  from prpdcompany p"
					+ "                 start with p.comcode = Wflogstore.comcode"
					+ statementYL
					+ "                       and prior p.comcode <> p.comcode"
					+ statementYL3
					+ "                  )"
					+ statementYL1
					+ "           and ((Wflogstore.businesstype='T' and exists (select 1 from prptmain t where t.proposalno=Wflogstore.businessno and instr(u.policytype,t.businesstype1,1,1)>0)) or "
					+ "                (Wflogstore.businesstype='E' and exists (select 1 from prppmain e where e.endorseno=Wflogstore.businessno and instr(u.policytype,e.businesstype1,1,1)>0)) or "
					+ "                (Wflogstore.businesstype in ('C','Y') and exists (select 1 from prpcmain c where c.policyno=Wflogstore.policyno and instr(u.policytype,c.businesstype1,1,1)>0)))"
					+ "           and ((u.uwtype = 'HB' and Wflogstore.businesstype in ('E', 'T')) or (u.uwtype = 'HP' and Wflogstore.businesstype in ('C', 'Y')))"
					+ statementYL2
					+ "           and Wflogstore.LogNo <> 1 AND Wflogstore.NodeNo <> 1 ";

		}
		return statement;
	}

	/**
	 * Lists finished tasks, which are status 0 rows of types E and T in Wflogstore, for a date
	 * range, and adds a total count on the first page. pageNo and rowsPerPage come from the JSON
	 * as text and are later parsed with Integer.parseInt.
	 */
	public void queryProcessedTask(HttpServletRequest req,HttpServletResponse resp) throws Exception{
		String jsonstr = req.getParameter("jsonstr");
		JSONObject jsonObj = JSONObject.fromObject(jsonstr);
		new ParamUtils(req);
		String statement = "";
		PageRecord pageRecord = null;
		// 拼入SQL的值中的单引号需转义
		String startFlowInTime = jsonObj.getString("startFlowInTime").trim().replace("'", "''");
		String endFlowInTime = jsonObj.getString("endFlowInTime").trim().replace("'", "''");
		String info = jsonObj.getString("Condition").trim().replace("'", "''");
		String userCode = jsonObj.getString("userCode").trim().replace("'", "''");
		jsonObj.getString("BusinessType").trim();
		// underling "Y" marks a user with subordinate companies and widens the node condition
		// below.
		String underling = jsonObj.getString("underling").trim();// 判断该用户是否有下级机构
		// comCode has its quotes doubled here because, with flag "0", both finished-task builders
		// paste it into the SQL text.
		String comCode = jsonObj.getString("comCode").trim().replace("'", "''");
		String pageNo = jsonObj.getString("pageNo").trim();
		String rowsPerPage = jsonObj.getString("rowsPerPage").trim();
			
		BLPrpDrisk blPrpDrisk = new BLPrpDrisk();

		UtiPlatConfigRuleDto utiPlatConfigRuleDto = new UtiPlatConfigRuleDto();
		BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new BLUtiPlatConfigRuleFacade();
		try {
			// 查询新权限规则开关配置
			utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade.findByPrimaryKey(
							"prpall", "NEW_VERIFY_SWITCH", 1);

			BLPrpDcompanyFacade blPrpDcompanyFacade = new BLPrpDcompanyFacade();
			PrpDcompanyDto prpDcompanyDto0 = blPrpDcompanyFacade.findByPrimaryKey(comCode);
			marketType = prpDcompanyDto0.getMarketType();
			// Stored before the SQL builder runs, because the builder reads the market type from
			// the per-thread slot.
			requestMarketType.set(prpDcompanyDto0.getMarketType());
			String strSwitch = utiPlatConfigRuleDto.getRule();
			
			// 是否配置新权限
			if ("1".equals(strSwitch)) { // 走新规则
				// flag "0" selects the company-tree branch, so comCode limits the tasks, and node
				// status "0" selects the finished-task node cases.
				statement = getNewPermissionFinishedControlStatement(
						userCode, comCode, "0", underling, "11", "0");
				statement += " AND WfLogstore.businessType IN ('E','T')";

				// 查询自己名下可见列表
				if ("Y".equals(underling)) {// 有下级时显示所有可见任务
					// This condition is ANDed with the node condition the builder has already
					// written, and for "Y" it repeats the same test.
					statement += " and (WfLogstore.NodeNo <= u.verifylevel or (WfLogstore.NodeNo = 16)) ";
				} else {// 保留原有权限判断
					// Without subordinates, only tasks exactly at the user's verify level are
					// listed.
					statement += " AND WfLogstore.NodeNo = u.verifylevel ";
				}
				if ((info != null) && (!(info.equals("")))) {
					statement += "  AND (WfLogstore.BusinessNo LIKE '%" + info
							+ "%' OR WfLogstore.Insuredname LIKE '%" + info
							+ "%')";
				}
				// Status '0' is the finished state in Wflogstore, and the time suffixes include
				// both boundary days.
				statement += "\t AND WfLogstore.NodeStatus in('0') "
						+ "   AND WfLogstore.FlowInTime >= '" + startFlowInTime + " 00:00:00'"
						+ "  AND WfLogstore.FlowInTime <= '" +endFlowInTime+" 23:59:59' ";

			} else { // 走老规则
				// The old rule is called with an empty user code and flag "0", so tasks are
				// limited by comCode's company tree and not by the user.
				statement = getPermissionFinishedControlStatement("",comCode, "0");
				statement += " AND WfLogstore.businessType IN ('E','T')";
				statement += " AND WfLogstore.BusinessType NOT IN('C','Y','R','L','J','A','O','B','V')";

				// 查询自己名下可见列表
				if ((info != null) && (!(info.equals("")))) {
					statement += "  AND (WfLogstore.BusinessNo LIKE '%" + info
							+ "%' OR WfLogstore.Insuredname LIKE '%" + info
							+ "%')";
				}

				statement += "\t AND WfLogstore.NodeStatus in('0') "
						+ "   AND WfLogstore.FlowInTime >= '"+startFlowInTime+" 00:00:00'"
						+ "  AND WfLogstore.FlowInTime <= '"+endFlowInTime+" 23:59:59' ";
			}

			BLTaskDealFacade blTaskDealFacade = null;
			blTaskDealFacade = new BLTaskDealFacade();
			try {
				// Any failure in paging, including a page value that is not an integer, is
				// replaced by a UserException with a fixed row-limit message, so the original
				// cause is not passed on.
				pageRecord = this.findByStatement(statement,
						Integer.parseInt(pageNo), Integer.parseInt(rowsPerPage));
			} catch (Exception e) {
				throw new UserException(-98, -1007, "系统提示：查询条数超过限制，请精确查询条件!");
			}
			ArrayList<WfLogDto> list = (ArrayList<WfLogDto>) pageRecord.getResult();
			//返回的数据放入Dto
			List<WFlogTaskDto> listFN = new ArrayList<WFlogTaskDto>();
			for(int i =0;i<list.size();i++){
				WfLogDto wd = list.get(i);
				WFlogTaskDto wtd = new WFlogTaskDto();
				wtd.setBusinessNo(wd.getBusinessNo());
				wtd.setFlowID(wd.getFlowID());
				wtd.setNodeNO(String.valueOf(wd.getNodeNo()));
				wtd.setModelNO(String.valueOf(wd.getModelNo()));
				wtd.setFlowInTime(wd.getFlowInTime());
				wtd.setNodeName(wd.getNodeName());
				// The risk name is looked up separately for each row through BLPrpDrisk.
				wtd.setRiskName(blPrpDrisk.translateCode(wd.getRiskCode(),true));
				wtd.setNodeStatus(wd.getNodeStatus());
				wtd.setInsuredName(wd.getInsuredName());
				listFN.add(wtd);
			}
			int totalCount = 0;
			// The total is counted only when pageNo is exactly "1". Later pages report 0, so the
			// client must keep the total from its first page.
			if("1".equals(pageNo)){
				totalCount = getCountNew(statement);
			}
			JSONObject obj = new JSONObject();
			ReturnMsgDto rmg = new ReturnMsgDto();
			rmg.setResultCode("1");
			rmg.setResultMessage("成功");
			obj.put("ReturnMsgDto", rmg);
			obj.put("WfLogDtoList", listFN);
			obj.put("totalCount", totalCount);
			JSONObject temp = new JSONObject();
			temp.put("jsonstr", obj);
			resp.setCharacterEncoding("GBK");
			resp.getWriter().write(temp.toString());
			
		} catch (Exception e) {
			throw e;
		}
		
	}

	/**
	 * Opens the underwriting data source, pages the statement through the overload below, and
	 * closes the connection in finally whether or not the paging succeeds.
	 */
	public PageRecord findByStatement(String strStatement, int intPageNo,
			int intRowsPerPage) throws Exception {
		PageRecord pageRecord = null;
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			new BLTaskDealAction();
			pageRecord = this.findByStatement(dbManager,
					strStatement, intPageNo, intRowsPerPage, true);
		} finally {
			dbManager.close();
		}
		return pageRecord;
	}

	/**
	 * Pages an arbitrary statement with Oracle RowNum and fills in each row's company name and,
	 * where an injury-person record exists, its accident person name.
	 */
	public PageRecord findByStatement(DBManager dbManager,
			String strStatement, int intPageNo, int intRowsPerPage,
			boolean boolForCount) throws Exception {
		DBWfLog dbWfLog = new DBWfLog(dbManager);
		DBPrpDcompany dbPrpDcompany=new DBPrpDcompany(dbManager);
		String strSqlStatement = "";
		int totalCount = 0;

		// 将页码和页面条数转化成sql数据库识别的行数
		int intStartNum = 0;
		int intEndNum = 0;
		// Page numbers start at 1. For page 2 with 10 rows per page, the start is 10 and the end
		// is 20, so the outer query keeps line numbers 11 to 20.
		intStartNum = (intPageNo - 1) * intRowsPerPage;
		intEndNum = intPageNo * intRowsPerPage;
		StringBuffer strBuffer = new StringBuffer();
		// RowNum is applied to the caller's statement in the order the database returns its rows.
		// No ORDER BY is added, so which rows land on a page follows that return order.
		strSqlStatement = " SELECT * FROM ( "
				+ "Select RowNum As LineNum,T.* From ( "
				+ strBuffer.toString() + strStatement + ") T Where RowNum<="
				+ intEndNum + ") Where LineNum>" + intStartNum;

		// The row window is already written into the SQL text, so the DAO is given 0, 0 and false
		// instead of doing its own paging.
		List bigCollection = (List) dbWfLog.findByStatement(
				strSqlStatement, 0, 0, false);
		List collection = new ArrayList();
		int startIndex = intRowsPerPage * (intPageNo - 1);
		int endIndex = startIndex + intRowsPerPage;
		PrpDcompanyDto prpDcompanyDto=null;// prpdcompany 机构名称转换
		WfLogDto wfLogDto=null;
		String strAcciName="";
		new BLClaimAction();
		// Each row costs two more lookups on the same connection: the company record, for its
		// Chinese name, and the injury-person record, keyed by business number.
		for (int i = 0;  i < bigCollection.size() && i < bigCollection.size(); i++) {
			wfLogDto=(WfLogDto)bigCollection.get(i);
			prpDcompanyDto=dbPrpDcompany.findByPrimaryKey(wfLogDto.getComCode());
			wfLogDto.setComName(prpDcompanyDto.getComCName());
			// 有个人险案件信息时带出出险人名称
			PrpLinjuryPersonDto  prpLinjuryPersonDto=new PrpLinjuryPersonDto();
			BLPrpLinjuryFacadeBase bLPrpLinjuryFacadeBase =new BLPrpLinjuryFacadeBase();
			prpLinjuryPersonDto=bLPrpLinjuryFacadeBase.findByPrimaryKey(wfLogDto.getBusinessNo());
			// Only rows with an injury-person record get an accident name. Other rows keep
			// whatever the log row already held.
			if(prpLinjuryPersonDto!=null){
				wfLogDto.setAcciName(prpLinjuryPersonDto.getAcciName());
			}
			
			collection.add(bigCollection.get(i));
		}

		// The total inside this record is always 0. Callers that need a total run getCountNew on
		// the same statement.
		PageRecord pageRecord = new PageRecord(totalCount, intPageNo, 1,
				intRowsPerPage, collection);

		return pageRecord;
	}
	
	/**
	 * 获取查询总条数
	 * @param sqlStatement
	 * @return
	 * @throws Exception
	 */
	public int getCountNew(String sqlStatement) throws Exception {
		// Counts the rows of a statement by wrapping it in SELECT count(*) and passing the text
		// through SqlUtils.getWherePartForGetCount. It runs on the underwriting data source named
		// in AppConfig.
		DBManager dbManager = new DBManager();
		int intCount = 0;
		try {

			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			String strSQL = " SELECT count (*)FROM ( " + sqlStatement +" )";

			strSQL = SqlUtils.getWherePartForGetCount(strSQL);
			ResultSet resultSet = dbManager.executeQuery(strSQL);

			// A count query returns a single row, read here as an int from its first column.
			if (resultSet.next()) {
				intCount = resultSet.getInt(1); // 取出结果集，写成int型返回
				resultSet.close();
			}
		} catch (Exception e) {
			// Any failure returns the count reached so far, which is 0 unless the failure came
			// after the value was read. The finally block still closes the connection.
			return intCount;
		} finally {
			dbManager.close();
		}
		return intCount;
	}
	
	/**
	 * 分级授权
	 * 上级查询自己能看到的下级机构所有经过自己审核过的任务
	 *
	 * 描述：依据人员的上级机构权限、一般机构级别权限、险种与险种组权限，显示可调阅的工作流
	 *
	 * @Name : getPermissionFinishedControlStatement
	 * @param userCode
	 * @return
	 */
	public String getPermissionFinishedControlStatement(String userCode,
			String comCode, String flag) {
		// Old-rule builder for finished tasks. It matches getPermissionControlStatement rule for
		// rule but queries Wflogstore instead of Wflog.
		String statement = null;

		if (flag.equals("1")) {
			statement = "SELECT DISTINCT Wflogstore.* FROM UwGroup ,UwGrade,Wflogstore     "
					+ "\t  WHERE    (Wflogstore.Riskcode=UwGroup.Riskcode                        "
					+ "Or   (UwGroup.Exceptriskcode Is  Null And Wflogstore.Classcode=UwGroup.Classcode )                       "
					+ "Or( UwGroup.Exceptriskcode is Not Null And Wflogstore.Classcode=UwGroup.Classcode And UwGroup.Exceptriskcode Not Like '%'||Wflogstore.Riskcode||'%' ))  "
					+ "AND Wflogstore.ComCode = UwGroup.ComCode                              "
					+ "AND UwGrade.GroupNo = UwGroup.GroupNo                            "
					+ "AND UwGrade.UserCode =  '"
					+ userCode
					+ "'                       "
					+ "And WfLogstore.ModelNo = UwGrade.ModelNo                              "
					+ "AND Wflogstore.LogNo <> 1 AND Wflogstore.NodeNo <> 1     ";
		} else {
			statement = "SELECT DISTINCT Wflogstore.* FROM UwGroup ,UwGrade,Wflogstore     "
					+ "\t  WHERE    (Wflogstore.Riskcode=UwGroup.Riskcode                        "
					+ "Or   (UwGroup.Exceptriskcode Is  Null And Wflogstore.Classcode=UwGroup.Classcode )                       "
					+ "Or( UwGroup.Exceptriskcode is Not Null And Wflogstore.Classcode=UwGroup.Classcode And UwGroup.Exceptriskcode Not Like '%'||Wflogstore.Riskcode||'%' ))  "
					+ "AND Wflogstore.ComCode = UwGroup.ComCode                              "
					+ "AND UwGrade.GroupNo = UwGroup.GroupNo                            "
					+ "and Wflogstore.ComCode in (select comcode from prpdcompany where  comlevel > 1 start with uppercomcode in('"
					+ comCode
					+ "') "
					// 所有下级机构及本机构
					+ "connect by prior comcode =uppercomcode and comcode <> '0000000000' "
					+ // 去掉万能机构
					"union select  comcode from prpdcompany where comcode in ('"
					+ comCode + "'))"
					+ "And WfLogstore.ModelNo = UwGrade.ModelNo                              "
					+ "AND Wflogstore.LogNo <> 1 AND Wflogstore.NodeNo <> 1                       ";
		}
		return statement;
	}

	 /**
     * 查询核保已处理任务
     * @param req
     * @param resp
     * @throws Exception
     */
   public void queryExactProcessedTask(HttpServletRequest req,
       HttpServletResponse resp)
       throws Exception {
       // Lists finished tasks of one business type for a user under the old group-and-grade rule,
       // limited to task nodes at or below the grade's node number. Paging comes from request
       // parameters and defaults to page 1 with 1000 rows.
       String jsonstr = req.getParameter("jsonstr");
       JSONObject jsonObj = JSONObject.fromObject(jsonstr);
       ParamUtils paramUtils = new ParamUtils(req);
       int pageNo = paramUtils.getIntParameter("pageNo", 1);
       int rowsPerPage = paramUtils.getIntParameter("rowsPerPage", 1000);
       String startFlowInTime = jsonObj.getString("startFlowInTime").trim();
       String endFlowInTime = jsonObj.getString("endFlowInTime").trim();
       String userCode = jsonObj.getString("userCode").trim();
       String BusinessType = jsonObj.getString("BusinessType").trim();
       String info = jsonObj.getString("Condition").trim();
       // Each client value is quote-doubled with StringUtils.replace at the point where it enters
       // the SQL text.
       String statement = "SELECT DISTINCT Wflogstore.*"
           + " FROM "
           + "\t UwGroup ,UwGrade,Wflogstore     "
           + "\t  WHERE    "
           + "\t (Wflogstore.Riskcode=UwGroup.Riskcode"
           + "                        Or   "
           + "\t (UwGroup.Exceptriskcode Is  Null And"
           + " \t Wflogstore.Classcode=UwGroup.Classcode )"
           + "                       \t Or( UwGroup.Exceptriskcode is Not Null And"
           + " \t Wflogstore.Classcode=UwGroup.Classcode And UwGroup.Exceptriskcode Not"
           + " \t Like '%'||Wflogstore.Riskcode||'%' ))"
           + "  AND Wflogstore.ComCode = "
           + "\t UwGroup.ComCode                              AND UwGrade.GroupNo = "
           + "\t UwGroup.GroupNo                            AND UwGrade.UserCode =  '"
           + StringUtils.replace(userCode, "'", "''") + "'";
           // Besides the usual exclusions, the task node may not exceed the grade's node number,
           // and the business type must match exactly.
           statement += "    And WfLogstore.ModelNo = "
               + "\t UwGrade.ModelNo                              AND Wflogstore.LogNo <> 1 AND "
               + "\t Wflogstore.NodeNo <> 1      AND WfLogstore.BusinessType NOT "
               + "\t IN('C','Y','R','L','J','A','O','B','V') AND WfLogstore.NodeNo <= UwGrade.NodeNo  "
               + "   AND WfLogstore.BusinessType='" + StringUtils.replace(BusinessType, "'", "''") + "'";
       // An empty condition skips the text filter. Otherwise the doubled text is matched against
       // the business number and the insured name.
       if (info!=null && !info.equals("") ) {
    	   String escapedInfo = StringUtils.replace(info, "'", "''");
    	   statement = statement + "  AND (WfLogstore.BusinessNo LIKE '%" + escapedInfo + "%'" +
       		" OR WfLogstore.Insuredname LIKE '%" + escapedInfo + "%')";		
       }
         statement += "\t AND WfLogstore.NodeStatus in('0') "
            + "   AND WfLogstore.FlowInTime >= '" + StringUtils.replace(startFlowInTime, "'", "''")
            + " 00:00:00'  AND WfLogstore.FlowInTime <= '" +
            StringUtils.replace(endFlowInTime, "'", "''") + " 23:59:59' ";
       BLTaskDealFacade blTaskDealFacade = null;
       blTaskDealFacade = new BLTaskDealFacade();
       PageRecord pageRecord = null;
       // BLTaskDealFacade does the paging, so no company names are filled in and no total count is
       // returned.
       pageRecord = blTaskDealFacade.findByStatement(statement, pageNo, rowsPerPage);
       ArrayList list = (ArrayList) pageRecord.getResult();
       List<WFlogTaskDto> listFN = new ArrayList<WFlogTaskDto>();
       for (int i = 0; i < list.size(); i++) {
           WfLogDto wd = (WfLogDto) list.get(i);
           WFlogTaskDto wtd = new WFlogTaskDto();
           wtd.setBusinessNo(wd.getBusinessNo());
           wtd.setFlowID(wd.getFlowID());
           wtd.setNodeNO(String.valueOf(wd.getNodeNo()));
           wtd.setModelNO(String.valueOf(wd.getModelNo()));
           wtd.setNodeName(wd.getNodeName());
           wtd.setFlowInTime(wd.getFlowInTime());
           wtd.setNodeStatus(wd.getNodeStatus());
           wtd.setInsuredName(wd.getInsuredName());
           listFN.add(wtd);
       }
       JSONObject obj = new JSONObject();
       ReturnMsgDto rmg = new ReturnMsgDto();
       rmg.setResultCode("1");
       rmg.setResultMessage("成功");
       obj.put("ReturnMsgDto", rmg);
       obj.put("WfLogDtoList", listFN);
       JSONObject temp = new JSONObject();
       temp.put("jsonstr", obj);
       resp.setCharacterEncoding("GBK");
       resp.getWriter().write(temp.toString());
   }
   


   /**
    * 查询核保任务
    * @param req
    * @param resp
    * @throws Exception
    */
  public void queryInactiveTask(HttpServletRequest req,
      HttpServletResponse resp)
      throws Exception {
	  
      // Lists pending tasks in statuses 1 to 3 for one business type and date range.
      // NEW_VERIFY_SWITCH chooses the permission rule, and a total count is added when pageNo is
      // "1".
      String jsonstr = req.getParameter("jsonstr");
      JSONObject jsonObj = JSONObject.fromObject(jsonstr);
      ParamUtils paramUtils = new ParamUtils(req);
      String info = jsonObj.getString("Condition").trim();
      String startFlowInTime = jsonObj.getString("startFlowInTime").trim();
      String endFlowInTime = jsonObj.getString("endFlowInTime").trim();
      // Only userCode has its quotes doubled at once. The other values pasted into SQL are doubled
      // just before use, and comCode reaches the SQL text on neither path.
      String userCode = jsonObj.getString("userCode").trim().replace("'", "''");
      String BusinessType = jsonObj.getString("BusinessType").trim();
      String comCode = jsonObj.getString("comCode").trim();
      // underling "Y" widens the new rule to NodeNo <= verifylevel. Any other value keeps NodeNo =
      // verifylevel.
      String underling = jsonObj.getString("underling").trim();
      String pageNo = jsonObj.getString("pageNo").trim();
      String rowsPerPage = jsonObj.getString("rowsPerPage").trim();
      
/* 开关是否打开   */   
      UtiPlatConfigRuleDto utiPlatConfigRuleDto = new UtiPlatConfigRuleDto(); 
      BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new  BLUtiPlatConfigRuleFacade();
		try {
			utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade.findByPrimaryKey("prpall", "NEW_VERIFY_SWITCH", 1);
			BLPrpDcompanyFacade blPrpDcompanyFacade = new BLPrpDcompanyFacade();
			PrpDcompanyDto prpDcompanyDtoComCode = blPrpDcompanyFacade.findByPrimaryKey(comCode);
		    marketType = prpDcompanyDtoComCode.getMarketType();
		    // Stored before the builder runs, because the builder reads the market type from the
		    // per-thread slot.
		    requestMarketType.set(prpDcompanyDtoComCode.getMarketType());
          String strSwitch = utiPlatConfigRuleDto.getRule();
          String statement = "";
          String escapedInfo = StringUtils.replace(info, "'", "''");
          String escapedBusinessType = StringUtils.replace(BusinessType, "'", "''");
          String escapedStart = StringUtils.replace(startFlowInTime, "'", "''");
          String escapedEnd = StringUtils.replace(endFlowInTime, "'", "''");
          if ("1".equals(strSwitch)) {
        	  statement = getNewPermissionControlStatement(userCode, comCode, "1", underling, "11", "1");
        	  statement = statement + " AND WfLog.businessType IN ('" + escapedBusinessType + "')";
		       statement = statement + " AND Wflog.NodeStatus in ('1', '2', '3')";
		       // The raw condition decides whether to add the text filter, while the quote-doubled
		       // copy is what goes into the SQL.
		       if (!"".equals(info)) {		       	
		       		statement = statement + "  AND (Wflog.BusinessNo LIKE '%" + escapedInfo + "%'" +
		       		" OR Wflog.Insuredname LIKE '%" + escapedInfo + "%')  ";
		       	
		       }
		     statement = statement + "  AND Wflog.FlowInTime>= '" + escapedStart +
		        " 00:00:00'  AND Wflog.FlowInTime<= '" +
		        escapedEnd + " 23:59:59'";
          } else {
        	  // The old rule ignores comCode and underling and relies on the user's group and
        	  // grade rows alone.
        	  statement = getPermissionControlStatement(userCode, "",
                      "1");
        	      	  
		       statement = statement + " AND WfLog.BusinessType NOT IN('C','Y','R','L','J','A','O','B','V')"
		       + " AND Wflog.NodeStatus in ('1', '2', '3')";
		       
		       if (!"".equals(info)) {		       	
		       		statement = statement + "  AND (Wflog.BusinessNo LIKE '%" + escapedInfo + "%'" +
		       		" OR Wflog.Insuredname LIKE '%" + escapedInfo + "%')  ";
		       	
		       }	       
		       statement = statement + " AND WfLog.businessType IN ('" + escapedBusinessType + "')";
			   statement = statement + "  AND Wflog.FlowInTime>= '" + escapedStart +
			        " 00:00:00'  AND Wflog.FlowInTime<= '" +
			        escapedEnd + " 23:59:59'";
         } 
      
      BLTaskDealFacade blTaskDealFacade = null;
      blTaskDealFacade = new BLTaskDealFacade();
      PageRecord pageRecord = null;
      // This class's findByStatement is used, so rows carry company names. A non-numeric page
      // value makes parseInt throw.
      pageRecord = findByStatement(statement, Integer.parseInt(pageNo),Integer.parseInt(rowsPerPage));
      ArrayList list = (ArrayList) pageRecord.getResult();
      List<WFlogTaskDto> listFN = new ArrayList<WFlogTaskDto>();
      BLPrpDrisk blPrpDrisk = new BLPrpDrisk();
      for (int i = 0; i < list.size(); i++) {
          WfLogDto wd = (WfLogDto) list.get(i);          
          WFlogTaskDto wtd = new WFlogTaskDto();
          wtd.setBusinessNo(wd.getBusinessNo());
          wtd.setFlowID(wd.getFlowID());
          wtd.setNodeNO(String.valueOf(wd.getNodeNo()));
          wtd.setModelNO(String.valueOf(wd.getModelNo()));
          wtd.setFlowInTime(wd.getFlowInTime());
          wtd.setNodeName(wd.getNodeName());
          wtd.setInsuredName(wd.getInsuredName());
          wtd.setNodeStatus(wd.getNodeStatus());
          // The class code is the first two characters of the risk code, so a risk code shorter
          // than two characters makes substring throw.
          wtd.setClassCode(wd.getRiskCode().substring(0,2));
          wtd.setRiskName(blPrpDrisk.translateCode(wd.getRiskCode(),true));
          listFN.add(wtd);
      }
      JSONObject obj = new JSONObject();
      ReturnMsgDto rmg = new ReturnMsgDto();
      int totalCount = 0;
		// The count runs only for page "1", as in queryProcessedTask, so later pages report 0.
		if ("1".equals(pageNo)) {
			totalCount = getCountNew(statement);
		}
      rmg.setResultCode("1");
      rmg.setResultMessage("成功");
      obj.put("ReturnMsgDto", rmg);
      obj.put("WfLogDtoList", listFN);
      obj.put("totalCount", totalCount);
      JSONObject temp = new JSONObject();
      temp.put("jsonstr", obj);
      resp.setCharacterEncoding("GBK");
      resp.getWriter().write(temp.toString());
      
     } catch (UserException e) {
       throw e;
     }catch (Exception e) {
       throw e;
     }
  }
  
  /**
   * 获取待处理任务数量
   * @param req
   * @param resp
   * @throws Exception
   */
  public void getInactiveTaskCount(HttpServletRequest req,
      HttpServletResponse resp)
      throws Exception {
      // Counts pending E and T tasks in statuses 1 to 3 within a date range for the user. pageNo
      // and rowsPerPage must still be present in the JSON, because getString throws on a missing
      // key.
      String jsonstr = req.getParameter("jsonstr");
      JSONObject jsonObj = JSONObject.fromObject(jsonstr);
      ParamUtils paramUtils = new ParamUtils(req);
      String startFlowInTime = jsonObj.getString("startFlowInTime").trim();
      String endFlowInTime = jsonObj.getString("endFlowInTime").trim();
      String userCode = jsonObj.getString("userCode").trim().replace("'", "''");
      String comCode = jsonObj.getString("comCode").trim();
      String pageNo = jsonObj.getString("pageNo").trim();
      String rowsPerPage = jsonObj.getString("rowsPerPage").trim();
      
/* 开关是否打开   */   
      UtiPlatConfigRuleDto utiPlatConfigRuleDto = new UtiPlatConfigRuleDto(); 
      BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new  BLUtiPlatConfigRuleFacade();
		try {
			utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade.findByPrimaryKey("prpall", "NEW_VERIFY_SWITCH", 1);
			BLPrpDcompanyFacade blPrpDcompanyFacade = new BLPrpDcompanyFacade();
			PrpDcompanyDto prpDcompanyDtoComCode = blPrpDcompanyFacade.findByPrimaryKey(comCode);
		    marketType = prpDcompanyDtoComCode.getMarketType();
		    requestMarketType.set(prpDcompanyDtoComCode.getMarketType());
          String strSwitch = utiPlatConfigRuleDto.getRule();
          String statement = "";
          String escapedStart = StringUtils.replace(startFlowInTime, "'", "''");
          String escapedEnd = StringUtils.replace(endFlowInTime, "'", "''");
          if ("1".equals(strSwitch)) {
        	  // underling is fixed to "N", so the count covers only tasks exactly at the user's
        	  // verify level, whatever subordinate companies the user has.
        	  statement = getNewPermissionControlStatement(userCode, comCode, "1", "N", "11", "1");
        	  statement = statement + " AND WfLog.businessType IN ('E','T')";
		       statement = statement + " AND Wflog.NodeStatus in ('1', '2', '3')";
		     statement = statement + "  AND Wflog.FlowInTime>= '" + escapedStart +
		        " 00:00:00'  AND Wflog.FlowInTime<= '" +
		        escapedEnd + " 23:59:59'";
          } else {
        	  statement = getPermissionControlStatement(userCode, "",
                      "1");
        	      	  
		       statement = statement + " AND WfLog.BusinessType NOT IN('C','Y','R','L','J','A','O','B','V')"
		       + " AND Wflog.NodeStatus in ('1', '2', '3')";
		       
		       statement = statement + " AND WfLog.businessType IN ('E','T')";
			   statement = statement + "  AND Wflog.FlowInTime>= '" + escapedStart +
			        " 00:00:00'  AND Wflog.FlowInTime<= '" +
			        escapedEnd + " 23:59:59'";
         } 
      

      BLTaskDealFacade blTaskDealFacade = null;
      blTaskDealFacade = new BLTaskDealFacade();
      PageRecord pageRecord = null;
      // 总记录数
      int totalCount = getCountNew(statement);
      JSONObject obj = new JSONObject();
      ReturnMsgDto rmg = new ReturnMsgDto();
      rmg.setResultCode("1");
      rmg.setResultMessage("成功");
      obj.put("ReturnMsgDto", rmg);
      // getCountNew returns 0 when the count query fails, so that failure appears to the client as
      // zero pending tasks rather than as an error.
      obj.put("InactiveTaskCount", totalCount);
      JSONObject temp = new JSONObject();
      temp.put("jsonstr", obj);
      resp.setCharacterEncoding("GBK");
      resp.getWriter().write(temp.toString());
      
     } catch (UserException e) {
       throw e;
     }catch (Exception e) {
       throw e;
     }
  }
    
  /**
    * 保存任务
    * @param req
    * @param resp
    * @throws Exception
    */
   public void saveTask(HttpServletRequest req,
       HttpServletResponse resp)
       throws Exception {
       // The success reply is written only after saveTaskDetail returns. Any failure propagates to
       // service, which writes the error reply.
       try {
       	saveTaskDetail(req);
         JSONObject obj = new JSONObject();
         ReturnMsgDto rmg = new ReturnMsgDto();
         rmg.setResultCode("1");
         rmg.setResultMessage("成功");
         obj.put("ReturnMsgDto", rmg);
         JSONObject temp = new JSONObject();
         temp.put("jsonstr", obj);
         resp.setCharacterEncoding("GBK");
         resp.getWriter().write(temp.toString());
       } catch (UserException e) {
           throw e;
       }catch (Exception e) {
           throw e;
       }
   }

   
    /**
     * 保存任务处理内容
     * @param req
     * @throws Exception
     */
    public void saveTaskDetail(HttpServletRequest req)throws Exception
   {
   	// Stores the handling text for the latest log row of a business number through
   	// UwNotionSaveTaskCommand, on behalf of the user named by userCode.
   	String jsonstr = req.getParameter("jsonstr");
       JSONObject jsonObj = JSONObject.fromObject(jsonstr);
       
       String bussinessNo =jsonObj.getString("bussinessNo").trim();
       String HandleText = jsonObj.getString("HandleText").trim();
       String userCode = jsonObj.getString("userCode").trim();
       
       // Single quotes in the opinion are doubled before it is placed in the notion DTO.
       HandleText = StringUtils.replace(HandleText,"'","''");
       PrpDuserDto PrpDuserDtoTemp=null;
       
       String conditions = "BusinessNo='" + StringUtils.replace(bussinessNo, "'", "''") + "'";
       UwNotionDto uwNotionDto = null;
       try {
           // Only log rows whose LogNo equals the number of matching rows come back, which is the
           // latest step.
           ArrayList<WfLogDto> list = findByBussinessNo(conditions);
           uwNotionDto = new UwNotionDto();
           // If several rows come back, the last one's flow ID and log number win. With none, the
           // notion goes to the command without a flow ID or log number.
           for (int i = 0; i < list.size(); i++) {
        	   WfLogDto wfLogDto = new WfLogDto();
        	   wfLogDto = list.get(i);
        	   uwNotionDto.setFlowID(wfLogDto.getFlowID());
        	   uwNotionDto.setLogNo(wfLogDto.getLogNo());
        	   uwNotionDto.setHandleText(HandleText);
           }
           // The user record is loaded so that the save command is told who wrote the text.
           PrpDuserDtoTemp=(PrpDuserDto) (new PrpDuserFindByPrimaryKeyCommand(userCode)).execute();
			UwNotionSaveTaskCommand uwNotionSaveTaskCommand = new UwNotionSaveTaskCommand( uwNotionDto, PrpDuserDtoTemp);
	        uwNotionSaveTaskCommand.execute();
        } catch (UserException e) {
              throw e;
        } catch (Exception e) {
              throw e;
        }
    
   }
    
    /**
     * 任务取消
     * @param req
     * @param resp
     * @throws Exception
     */
    public void cancleTask(HttpServletRequest req,
            HttpServletResponse resp)
            throws Exception {
            // Releases a task. Its latest log rows go back to status "1" with operator code and
            // name cleared, so the task appears again in pending lists for anyone allowed to take
            // it.
            String jsonstr = req.getParameter("jsonstr");
            JSONObject jsonObj = JSONObject.fromObject(jsonstr);
            
            String bussinessNo = jsonObj.getString("bussinessNo").trim();
            String userCode = jsonObj.getString("userCode").trim();

            String conditions = "BusinessNo='" + StringUtils.replace(bussinessNo, "'", "''") + "'";
            try {
                ArrayList<WfLogDto> list = findByBussinessNo(conditions);
                for (int i = 0; i < list.size(); i++) {
                    WfLogDto wfLogDto = new WfLogDto();
                    wfLogDto = list.get(i);
                    // Status "1" is one of the pending states 1 to 3 that the list handlers
                    // select. A cleared operator lets the row pass the builders' operator test
                    // again.
                    wfLogDto.setNodeStatus("1");
                    wfLogDto.setOperatorCode("");
					wfLogDto.setOperatorName("");
		            WfLogUpdateCommand updateCommand = new WfLogUpdateCommand(wfLogDto);

		            updateCommand.executeCommand();
		            // The user is loaded inside the loop only to label the platform log entry
		            // written after each update.
		            PrpDuserDto PrpDuserDtoTemp=(PrpDuserDto) (new PrpDuserFindByPrimaryKeyCommand(userCode)).execute();
		          	LogUtils.info(PrpDuserDtoTemp,"核保处理",""+PrpDuserDtoTemp.getUserName()+" "+"核保任务保存成功："+"工作流" + wfLogDto.getFlowID() + " 序号：" + wfLogDto.getLogNo());
                }
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("1");
                rmg.setResultMessage("成功");
                obj.put("ReturnMsgDto", rmg);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
            } catch (UserException e) {
                  throw e;
            } catch (Exception e) {
                  throw e;
            }
        
    }
     
    /**
     * 任务提交，提交前先保存任务，获取任务流向
     * @param req
     * @param resp
     * @throws Exception
     */
    public void submitTaskBefore(HttpServletRequest req,
            HttpServletResponse resp)
            throws Exception {
            // Saves the opinion, then returns the nodes the task can move to: upward paths for
            // submitSuperior, or return targets for submitJunior. Any other direction returns
            // success with an empty NodeList.
            String jsonstr = req.getParameter("jsonstr");
            JSONObject jsonObj = JSONObject.fromObject(jsonstr);
            String bussinessNo = jsonObj.getString("bussinessNo").trim();
            String comCode = jsonObj.getString("comCode").trim();
            String submitDirection = jsonObj.getString("submitDirection").trim();
            String businessType = "";
            // saveTaskDetail reads jsonstr again, so this request must also carry HandleText and
            // userCode.
            saveTaskDetail(req);
            
            String conditions = "BusinessNo='" + StringUtils.replace(bussinessNo, "'", "''") + "'";
            try {
            	ArrayList<WfLogDto> list = findByBussinessNo(conditions);  
            
            	int modelNo = 0;
            	int nodeNo = 0;
            	int logNo = 0;
            	String flowId = "";
	            // The latest log row supplies the model, node, flow, log number and type. With
	            // several rows, the last one wins.
	            for (int i = 0; i < list.size(); i++) {
	        	   WfLogDto wfLogDto = new WfLogDto();
	        	   wfLogDto = list.get(i);
	        	   modelNo = wfLogDto.getModelNo();
            	   nodeNo = wfLogDto.getNodeNo();
            	   flowId = wfLogDto.getFlowID();
            	   logNo = wfLogDto.getLogNo();
            	   businessType = wfLogDto.getBusinessType();
	            }
            	String defaultFlag = "1";
            	ArrayList<SWfPathDto> colSubmitList = null; // 获取正常提交上级方向
            	ArrayList<WfLogDto> colBackList = null; // 获取退回到下级方向
            	ArrayList<NodeDto>  nodelist =new ArrayList<>();
            	  // 提交上级
                if ("submitSuperior".equalsIgnoreCase(submitDirection)) {
                	// The direction is compared without regard to case, so SUBMITSUPERIOR also
                	// matches.
                	UtiPlatConfigRuleDto utiPlatConfigRuleDto = new UtiPlatConfigRuleDto(); 
                	BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new  BLUtiPlatConfigRuleFacade();

                	utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade.findByPrimaryKey("prpall", "NEW_VERIFY_SWITCH", 1);

                	String strSwitch = utiPlatConfigRuleDto.getRule();
                	// With the new switch on and a type of C, Y, T or E, paths are found without
                	// the model number. Otherwise the overload that uses the model number is
                	// called.
                	if ("1".equals(strSwitch) && ("C".equals(businessType) || "Y".equals(businessType) || "T".equals(businessType) || "E".equals(businessType))) {
                		colSubmitList = (ArrayList) new UICommonDealSubmitAction().getPathes(
                				nodeNo, businessType, bussinessNo, defaultFlag, comCode);                		
                	} else {                		
                		colSubmitList = (ArrayList) new UICommonDealSubmitAction().getPathes(
                				modelNo, nodeNo, businessType, bussinessNo, defaultFlag, comCode);
                	}
                	 // Each path adds its end node code and end node name to the list.
                	 for (int i = 0; i < colSubmitList.size(); i++) {
                		   NodeDto node =new NodeDto();
                		   node.setNodeCode(colSubmitList.get(i).getEndNodeNo());
                		   node.setNodeName(colSubmitList.get(i).getEndNodeName());
                		   nodelist.add(node);
                         }
                } else if ("submitJunior".equalsIgnoreCase(submitDirection)) // 提交下级
                {
                	UICommonDealSubmitAction uiCommonDealSubmitAction = new UICommonDealSubmitAction();
                	// Return targets are found from the flow ID, the log number and the current
                	// node.
                	colBackList = (ArrayList) uiCommonDealSubmitAction.getBackList(
                			flowId, logNo, nodeNo);
                	
                	for (int i = 0; i < colBackList.size(); i++) {
                		   NodeDto node =new NodeDto();
                		   node.setNodeCode(colBackList.get(i).getNodeNo());
                		   node.setNodeName(colBackList.get(i).getNodeName());
                		   nodelist.add(node);
                        }
                }
                
                JSONObject obj = new JSONObject();
                ReturnMsgDto rmg = new ReturnMsgDto();
                rmg.setResultCode("1");
                rmg.setResultMessage("成功");
                obj.put("ReturnMsgDto", rmg);
                obj.put("NodeList",nodelist);
                JSONObject temp = new JSONObject();
                temp.put("jsonstr", obj);
                resp.setCharacterEncoding("GBK");
                resp.getWriter().write(temp.toString());
        	} catch (UserException e) {
                   throw e;
            }catch (Exception e) {
                throw e;
            }
        
    }


    

    /** 查询出核保任务单下的结果信息
     * @throws Exception
     */
    public void queryProposalInfo(HttpServletRequest req, HttpServletResponse resp) throws Exception {
        // Builds the underwriting detail of a business number: task summary, opinions, danger
        // units, main proposal or policy data, the latest automatic-check result, item kinds and,
        // for proposals of risk code 0546 or 0556, discount figures. Opening an untaken task also
        // marks it as taken by the caller.
        String jsonstr = req.getParameter("jsonstr");
        JSONObject jsonObj = JSONObject.fromObject(jsonstr);
        String BusinessNo = jsonObj.getString("bussinessNo").trim();
        String userCode = jsonObj.getString("userCode").trim();
        String comCode = jsonObj.getString("comCode").trim();

        JSONObject obj = new JSONObject();
        // 拼入查询条件前转义单引号
        String sqlBusinessNo = BusinessNo.replace("'", "''");
        // The quote-doubled number is reused in every condition built in this method.
        String conditions = "BusinessNo='" + sqlBusinessNo + "'";
        
        String businessType = "";// 保单业务类型
        String riskCode = "";
        String classCode = "";
        String handText = "";
        ArrayList<WfLogDto> list = findByBussinessNo(conditions);
        // This list is replaced from the finished-log table before any of its elements is read.
        ArrayList<WflogStoreDto> storelist = findByBussinessNo(conditions);

        com.sylarix.utiall.dbsvr.DBPrpDcompany dbPrpDcompany = new com.sylarix.utiall.dbsvr.DBPrpDcompany();
        dbPrpDcompany.getInfo(comCode);
        DBPrpDuser dbPrpDuser = new DBPrpDuser();
        // The user and company records are loaded once so their names can be written onto a task
        // that is being taken.
        dbPrpDuser.getInfo(userCode);
        BLPrpDrisk blPrpDrisk = new BLPrpDrisk();
        WFlogTaskDto wFlogTaskDto = new WFlogTaskDto();
        UwNotionDto uwNotionDto = new UwNotionDto();
        String strSql = "";
        try {
            //查询保单承保历史记录
            UIUwNotionAction uiUwNotionAction = new UIUwNotionAction();
            ArrayList notionList = new ArrayList();
            // A live log row means the task is still in progress. Otherwise the data comes from
            // the finished log.
            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    UIWfLogAction uiWfLogAction = new UIWfLogAction();

                    classCode = list.get(i).getClassCode();
                    riskCode = list.get(i).getRiskCode();

                    strSql = " FlowId='" + list.get(i).getFlowID() + "'" + " AND LogNo=" + list.get(i).getLogNo();
                    // Status "1" is an untaken task. Viewing it assigns it to the caller, fills
                    // the department from comCode, sets status "2" and saves the row.
                    if ("1".equals(list.get(i).getNodeStatus())) {
                        // When the local company setting equals the listed value, the opinion
                        // starts with a fixed approval text.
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
                        // A step that is taken or handled may already have opinions, so every
                        // notion of this flow and log number is appended.
                        notionList = (ArrayList) uiUwNotionAction.findByConditions(strSql);
                        for (int z = 0; z < notionList.size(); z++) {
                            uwNotionDto = (UwNotionDto) notionList.get(z);
                            // Opinion texts are trimmed and joined with no separator between them.
                            handText += uwNotionDto.getHandleText().trim();
                        }
                    }
                    businessType = list.get(i).getBusinessType();
                    riskCode = list.get(i).getRiskCode();

                    wFlogTaskDto.setBusinessNo(list.get(i).getBusinessNo());
                    wFlogTaskDto.setInsuredName(list.get(i).getInsuredName());
                    blPrpDrisk.translateCode(list.get(i).getRiskCode(), true);
                    wFlogTaskDto.setRiskName(blPrpDrisk.translateCode(list.get(i).getRiskCode(), true));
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
                // The finished log is read at a LogNo one below the row count, so with 5 rows
                // LogNo 4 is used.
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
                    blPrpDrisk.translateCode(storelist.get(i).getRiskCode(), true);
                    wFlogTaskDto.setRiskName(blPrpDrisk.translateCode(storelist.get(i).getRiskCode(), true));
                    wFlogTaskDto.setRiskCode(storelist.get(i).getRiskCode());
                    wFlogTaskDto.setDeptName(storelist.get(i).getDeptName());
                    wFlogTaskDto.setNodeName(storelist.get(i).getNodeName());
                    wFlogTaskDto.setOperateName(storelist.get(i).getOperatorName());
                    wFlogTaskDto.setNodeStatus(storelist.get(i).getNodeStatus());
                    wFlogTaskDto.setBusinessType(storelist.get(i).getBusinessType());
                    // For finished tasks, opinions from every step of the flow are gathered, not
                    // only those of the last step.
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
            // Danger units are read by business type: proposal units for T, and endorsement units
            // for every other type.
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
                        // Money values are rounded to 2 places, half up, and sent as text, so
                        // 0.125 becomes 0.13.
                        undwrtTaskDangerUnitDto.setAmount(new BigDecimal(element.getAmount()).setScale(2, BigDecimal.ROUND_HALF_UP)
                                + ""); // 保险金额
                        undwrtTaskDangerUnitDto.setPremium(String.valueOf(element.getPremium())); // 保费
                        undwrtTaskDangerUnitDto.setDisFee(String.valueOf(element.getDisFee())); // 手续费率
                        undwrtTaskDangerUnitDto.setDangerShare(String.valueOf(element.getDangerShare())); // 危险单位份额
                        undwrtTaskDangerUnitDto.setRetCurrency(String.valueOf(element.getRetCurrency())); // 分出币种
                        undwrtTaskDangerUnitDto.setRetentionValue(new BigDecimal(element.getRetentionValue())
                                .setScale(2, BigDecimal.ROUND_HALF_UP) + ""); // 自留额
                        undwrtTaskDangerUnitDto.setReMarks(element.getReMarks()); // 备注
                        // Flags 10, 11 and 12 all map to the yes text. Any other value, including
                        // null, maps to the no text.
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
                        // Endorsement units carry no unit amount or quantity here, so fixed zero
                        // texts are sent.
                        undwrtTaskDangerUnitDto.setUnitAmount("0.0");// 单位保额
                        undwrtTaskDangerUnitDto.setQuanTity("0"); // 数量
                        undwrtTaskDangerUnitList.add(undwrtTaskDangerUnitDto);
                    }
                }
            }
            UndwrtTaskMainDto undwrtTaskMainDto = new UndwrtTaskMainDto();
            DBPrpDcustomLevelTrace dbPrpDcustomLevelTrace = new DBPrpDcustomLevelTrace();
            // For proposals, the main data comes from the proposal record, with company and risk
            // codes translated to names.
            if ("T".equals(businessType)) {

                PrpTmainDto prpTmainDto = uiWflogQueryAction.getPrpTmain(BusinessNo, businessType);
                wFlogTaskDto.setClassCode(prpTmainDto.getClassCode());
                undwrtTaskMainDto.setComCode(prpTmainDto.getComCode());
                dbPrpDcompany.getInfo(prpTmainDto.getComCode());
                undwrtTaskMainDto.setComName(dbPrpDcompany.getComCName());
                undwrtTaskMainDto.setRiskCode(prpTmainDto.getRiskCode());
                undwrtTaskMainDto.setRiskName(blPrpDrisk.translateCode(prpTmainDto.getRiskCode(), true));
                undwrtTaskMainDto.setProposalNo(prpTmainDto.getProposalNo());
                // Amounts pass through a BigDecimal rounded to 2 places and then back to a double.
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
                // getArr(0) reads the first proposal row of this number to get its coinsurance
                // flag.
                undwrtTaskMainDto.setCoinsFlag(blPrpTmain.getArr(0).getCoinsFlag());
                // Risk levels come from the level trace. Code "2" fills the applicant level and
                // code "1" the insured level, both with document kind "T".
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
                // When a sub-proposal row links this proposal to a main number, that proposal's
                // start date, start hour and immediate-effect flag are sent as the BZ fields.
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
            // For endorsements, the endorsement leads to its policy, and the policy supplies the
            // main data.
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
                // Endorsement risk levels use document kind "P" and are keyed by the policy
                // number.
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
            // The automatic-check query takes the rows with the highest serial number among flag
            // '1' rows whose business number or linked compulsory number matches.
            BLPrpAutoCheck blPrpAutoCheck = new BLPrpAutoCheck();
            UndwrtTaskAutoCheckDto undwrtTaskAutoCheckDto = new UndwrtTaskAutoCheckDto();
            Vector prpAutoCheckList = blPrpAutoCheck.findByConditions(condition);
            PrpAutoCheckDto prpAutoCheckDto = null;

            // If several rows share that highest serial number, the last one read fills the DTO.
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

            // Item kinds are read by type and number, using the risk code taken from the log row.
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
                // This discount section runs only for proposals whose log risk code is 0546 or
                // 0556.
                List<PrpMitemKindDto> prpTitemKinds = new ArrayList<PrpMitemKindDto>();
                BLPrpTitemKind blPrpTitemKind = new BLPrpTitemKind();
                String proposalNoCI = ""; //交强投保单号
                BLPrpTmain blPrpTmain = new BLPrpTmain();
                blPrpTmain.getData(BusinessNo);
                BLPrpTmainSub blPrpTmainSub = new BLPrpTmainSub();
                blPrpTmainSub.getData(BusinessNo);
                // The proposal itself is used as the compulsory number when its own risk code is
                // one of these four.
                if (blPrpTmain.getArr(0).getRiskCode().equals("0507") ||
                        blPrpTmain.getArr(0).getRiskCode().equals("0577") ||
                        blPrpTmain.getArr(0).getRiskCode().equals("0587") ||
                        blPrpTmain.getArr(0).getRiskCode().equals("0597") ) {//如果是交强
                    proposalNoCI = BusinessNo;
                }
                // A sub-proposal flag that begins with "1" makes the main number the linked
                // compulsory proposal, overriding the line above.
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
                // Whole-policy discounts are rounded to 4 places when a value is present.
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
                    // compareTo returning 1 means greater than zero. The underwriting discount
                    // wins when positive, then the experience rate, and otherwise the recommended
                    // discount. With values 0, 0.9500 and 0.9000, the result is 0.9500.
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
                        // A number starting with "2" is treated as a policy. The policy is loaded,
                        // and its proposal number replaces the number.
                        BLPrpCmain blPrpCmain = new BLPrpCmain();
                        blPrpCmain.getData(proposalNoCI);
                        proposalNoCI = blPrpCmain.getArr(0).getProposalNo();
                    }
                    blPrpTmain.getData(proposalNoCI);
                    // getPrptItemKindList appends to the list it is given and returns that list.
                    // prpTitemKindCIs and prpTitemKinds are therefore the same list, now holding
                    // both proposals' kinds, and the loop below covers the compulsory kinds too.
                    prpTitemKindCIs = getPrptItemKindList(proposalNoCI, prpTitemKinds);
                    //交强险benchMarkPremium
                    PrpMitemKindDto prpTitemKindCI = null;
                    if (null != prpTitemKindCIs && prpTitemKindCIs.size() > 0) {
                        for (int i = 0; i < prpTitemKindCIs.size(); i++) {
                            // The premium of the last BZ kind found is kept as the compulsory
                            // benchmark.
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
                            // Missing discounts default to zero at 4 places, so the
                            // multiplications below always have values.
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
                                // BZ kinds get no recommended discount, and their
                                // recommended-discount premium is zero.
                                prpTitemKind.setRecommenDiscount(new BigDecimal(0));
                                prpTitemKind.setRecommenDiscountPrem(String.valueOf(new BigDecimal(0)));
                            }
                            else {
                                prpTitemKind.setRecommenDiscount(BigDecimalTools.round(prpTitemKind.getRecommenDiscount(), 4));
                                // The recommended-discount premium is the benchmark premium times
                                // the rate, rounded to 2 places. For example, 1000.00 times 0.8500
                                // gives 850.00.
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
                                // The premiums of all kinds except BZ are summed into the
                                // benchmark total.
                                benchMarkPremium = benchMarkPremium.add(prpTitemKind.getPremium());
                            }

                            prpTitemKindShows.add(prpTitemKind);
                            // The totals add each kind's cost-discount premium,
                            // recommended-discount premium and premium.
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

                // The item-kind list is sent together with the discount and premium totals
                // computed above.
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

            // These keys are always sent. Sections that found nothing are sent as empty DTOs or
            // empty lists.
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

	/**
	 * submit提交
	 * 
	 * @param request
	 * @throws Exception
	 */
	public void submitTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Moves a task to the next workflow node. For the approval node it first saves the opinion
		// and checks the task through the rule engine or the permission rules. After the move it
		// updates risk levels, linked compulsory proposals, agricultural and GIS links, any claim
		// notification and the underwriting log.
		String jsonstr = request.getParameter("jsonstr");
		// 接收数据
		JSONObject jsonObj = JSONObject.fromObject(jsonstr);
		String bussinessNo = jsonObj.getString("bussinessNo").trim();// 单证号
		// Flag "False" means the client chose the target node. Any other value lets the flow's
		// pass path choose it.
		String isFlag = jsonObj.getString("Flag").trim();// 工作流判断标志 (True:单证号到单证号
															// ,False:单证号到工作流节点)
		String strNodeNo = "";
		String selectNodeName = "";// 核保结果
		if ("False".equals(isFlag)) {
			strNodeNo = jsonObj.getString("selectNodeNo").trim();// 选择工作流号
			selectNodeName = jsonObj.getString("selectNodeName").trim();// 选择工作流名称
		}
		String HandleText = jsonObj.getString("HandleText").trim();// 核保意见
		String UserCode = jsonObj.getString("UserCode").trim();// 用户名
		String ComCode = jsonObj.getString("ComCode").trim();
		String BusinessType = jsonObj.getString("BusinessType").trim();
		String PolicyNoCi = "";
		int currendNodeNo = 0;// 核保当前节点
		int LogNo = 0;
		String FlowStatus = "";
		String Flag = "1";
		try {
			// 将当前用户保存到属性中
			request.setAttribute("UserCode", UserCode);
			// iLogSubmitCheck reads these three attributes, so they must be set before it runs.
			request.setAttribute("ComCode", ComCode);
			request.setAttribute("BusinessNo", bussinessNo);
			// 拼接SQL条件前转义单引号
			String sqlBusinessNo = StringUtils.replace(bussinessNo, "'", "''");
			// The quote-doubled number is used in every condition built below.
			String conditions = "BusinessNo='" + sqlBusinessNo + "'";
			int modelNo = 0;
			String OperatorCode = "";
			String FlowId = "";
			String RelatedBusinessno = "";
			String policyNo = "";// 保单号
			// 查询wflog表（获取flowId用于提交）
			ArrayList<WfLogDto> list = findByBussinessNo(conditions);
			// Only the latest log row is read. Its flow ID and log number identify the step being
			// submitted.
			for (int i = 0; i < list.size(); i++) {
				WfLogDto wfLogDto = new WfLogDto();
				wfLogDto = list.get(i);
				modelNo = wfLogDto.getModelNo();
				currendNodeNo = wfLogDto.getNodeNo();// 当前节点
				LogNo = wfLogDto.getLogNo();
				FlowStatus = wfLogDto.getFlowStatus();
				FlowId = wfLogDto.getFlowID();
				// 选择工作流名称
				if ((strNodeNo == null || "".equals(strNodeNo))) {
					// When no node was chosen, the pass path of the latest row names the target.
					// Once set, it is not computed again.
					BLSWfPathFacade blSWfPathFacade = new BLSWfPathFacade();
					SWfPathDto swfPathDto = blSWfPathFacade.getPassPath(wfLogDto);
					strNodeNo = String.valueOf(swfPathDto.getEndNodeNo());
					selectNodeName = swfPathDto.getEndNodeName();
				}
			}
			UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();
			WfLogDto wfLogCurrDto = null;
			// The current row is read again by flow ID and log number, so its status reflects the
			// stored state.
			wfLogCurrDto = uiWflogQueryAction.findByPrimaryKey(FlowId, LogNo);
			// 已处理不让进行流转
			if (wfLogCurrDto != null&&wfLogCurrDto.getNodeStatus()!=null&&!"".equals(wfLogCurrDto.getNodeStatus())&&("4".equals(wfLogCurrDto.getNodeStatus()) || "0".equals(wfLogCurrDto.getNodeStatus()))) {
				// Statuses 4 and 0 mean this step has already moved on, so a repeat submission is
				// refused. A plain Exception makes service reply with code "0".
				throw new Exception("该工作流已处理流转，请不要重复操作！");
			}
			// Checks apply only when the chosen node name is the approval name. Tasks sent to
			// other nodes are submitted without them.
			if (selectNodeName.equals("审核通过")) {// 是否核保通过
				/****************************************************************************
				 * 1、 如果选择核保通过，则保存核保意见 2、 利用FacadeBusiness组件的CheckAdvanceCondition方法 对承保数据进行校验
				 */
				// 保存核保意见
				HandleText = StringUtils.replace(HandleText, "'", "''");
				// A null opinion becomes empty text before it is saved.
				if (HandleText == null) {
					HandleText = "";
				}
				UwNotionDto uwNotionDto = new UwNotionDto();
				uwNotionDto.setFlowID(FlowId);
				uwNotionDto.setLogNo(LogNo);
				uwNotionDto.setHandleText(HandleText);
				UwNotionSaveNotionCommand uwNotionSaveNotionCommand = new UwNotionSaveNotionCommand(
						uwNotionDto);
				// The opinion is saved before any check runs, so a later refusal does not stop
				// that save.
				uwNotionSaveNotionCommand.execute();
				BLWfCheckAdvanceFacade blWfCheckAdvanceFacade = new BLWfCheckAdvanceFacade();
				// ----强校验回退时，前台进行校验
				boolean hasPath = false;
				// hasPath starts false, so any branch that does not set it true ends in a
				// permission refusal below. hasPathFlag picks that refusal's wording.
				String hasPathFlag = "system";
				UndwrtLogger.printData("[双核因子校验入口]\t" + bussinessNo);
				String strHandelType = "";// 规则引擎开关
				String strFlowId = "";// 回调服务返回的FlowId
				String strUnderWriteFailMessage = "";
				String strClassCode = "";// 险类代码
				String strRiskCode = "";// 险种代码
				String strJQXProposalNo = "";// 交强单号
				String strWhere = "";
				BLPrpTmainSub blPrpTmainSub = new BLPrpTmainSub();
				DBPrpTmain dbPrpTmain = new DBPrpTmain();

				String strDLComCode = ComCode;// 登录机构
				String strUsercode = UserCode;// 用户名
				// 规则引擎开关
				UtiPlatConfigRuleDto utiPlatConfigRuleDto = new UtiPlatConfigRuleDto();
				BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new BLUtiPlatConfigRuleFacade();
				// ILOG_SWITCH1 turns the rule engine on when its rule is "1".
				utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade.findByPrimaryKey("prpall", "ILOG_SWITCH1", 1);
				strHandelType = utiPlatConfigRuleDto.getRule();
				PrpAutoCheckDto prpAutoCheckDto = new PrpAutoCheckDto();
				BLPrpAutoCheck blPrpAutoCheck = new BLPrpAutoCheck();
				String editType = "";
				String iLogCheckClassCodeSet = SysConfig.getProperty("ILog_Check_ClassCodeSet");
				// First case: vehicle class 05, a proposal or endorsement, and the rule engine on.
				if ("05".equals(wfLogCurrDto.getClassCode())&& ("T".equals(BusinessType) || "E".equals(BusinessType))
						&& "1".equals(strHandelType)) {
					hasPathFlag = "ruleEng";
					ILogVehicle iLogVehicle = new ILogVehicle();
					strClassCode = wfLogCurrDto.getClassCode();
					strRiskCode = wfLogCurrDto.getRiskCode();

					// The engine takes a proposal number as the third argument and an endorsement
					// number as the fifth.
					if ("T".equals(BusinessType)) {// 车辆保单处理
						prpAutoCheckDto = iLogVehicle.doILog(
								BusinessType, editType, bussinessNo, "", "",
								strClassCode, strRiskCode, strDLComCode,
								strUsercode);
					} else if ("E".equals(BusinessType)) {// 批单处理
						prpAutoCheckDto = iLogVehicle.doILog(
								BusinessType, editType, "", "", bussinessNo,
								strClassCode, strRiskCode, strDLComCode,
								strUsercode);
					}
					// 处理返回的resultType
					String strResultType = prpAutoCheckDto.getRuleCode();
					// Result codes: RIRT1002 passes, RIRT1003 needs manual review, RIRT0000 is an
					// engine error, and NICE, NITE and NISE are network failures. Only RIRT1002
					// sets hasPath true, and each of these known codes saves the check result.
					prpAutoCheckDto.setBusinessNo(bussinessNo);
					// For these risk codes the result is saved with no linked compulsory number.
					if (strRiskCode.equals("0507")
							|| strRiskCode.equals("0577")
							|| strRiskCode.equals("0587")
							|| strRiskCode.equals("0597")) {
						if ("RIRT1002".equals(strResultType)) {
							blPrpAutoCheck.save(prpAutoCheckDto, "");
							hasPath = true;
						} else if ("RIRT1003".equals(strResultType)) {
							// 人工核保
							blPrpAutoCheck.save(prpAutoCheckDto, "");
							hasPath = false;
						} else if ("RIRT0000".equals(strResultType)) {
							strFlowId = strFlowId + prpAutoCheckDto.getBusinessNo() + "自动核保异常！";
							blPrpAutoCheck.save(prpAutoCheckDto, "");
						} else if ("NICE0000".equals(strResultType)
								|| "NITE0000".equals(strResultType)
								|| "NISE0000".equals(strResultType)) {
							blPrpAutoCheck.save(prpAutoCheckDto, "");
							if ("NITE0000".equals(strResultType)) {

								strUnderWriteFailMessage = "<font color='#FF0000'>网络连接超时，无法提交规则引擎！请通知相关人员调试网络！</font>";
							} else {
								strUnderWriteFailMessage = "<font color='#FF0000'>网络连接中断，无法提交规则引擎！请通知相关人员调试网络！</font>";
							}
						} else { // 自核引擎返回结果值异常
							strUnderWriteFailMessage = "自核引擎异常，请尝试重新提交！";
						}
					} else {
						// For other risk codes, a linked compulsory proposal is found through the
						// sub-proposal table. It is used only when its underwriteflag is 9 and the
						// fourth character of othflag is not 2.
						strWhere = " ProposalNo='" + sqlBusinessNo + "' ";
						blPrpTmainSub.query(strWhere);
						if (blPrpTmainSub.getSize() > 0) {
							String ProposalNoCi = blPrpTmainSub.getArr(0).getMainPolicyNo();
							strWhere = " ProposalNo = '" + ProposalNoCi
									+ "' and underwriteflag in ('9')  and  substr(othflag,4,1)!='2' ";// othflag4打客户退保标志
							BLPrpTmain blPrpTmain = new BLPrpTmain();
							blPrpTmain.query(strWhere);
							if (blPrpTmain.getSize() > 0) {
								dbPrpTmain.getInfo(ProposalNoCi);
								strJQXProposalNo = dbPrpTmain.getProposalNo();
							}
						}
						if ("RIRT1002".equals(strResultType)) {
							blPrpAutoCheck.save(prpAutoCheckDto, strJQXProposalNo);
							hasPath = true;
						} else if ("RIRT1003".equals(strResultType)) {
							// 人工核保
							blPrpAutoCheck.save(prpAutoCheckDto, strJQXProposalNo);
							hasPath = false;
						} else if ("RIRT0000".equals(strResultType)) {
							strFlowId = strFlowId + prpAutoCheckDto.getBusinessNo() + "自动核保异常！";
							blPrpAutoCheck.save(prpAutoCheckDto, strJQXProposalNo);
						} else if ("NICE0000".equals(strResultType)
								|| "NITE0000".equals(strResultType)
								|| "NISE0000".equals(strResultType)) {
							blPrpAutoCheck.save(prpAutoCheckDto, strJQXProposalNo);
							if ("NITE0000".equals(strResultType)) {
								strUnderWriteFailMessage = "<font color='#FF0000'>网络连接超时，无法提交规则引擎！请通知相关人员调试网络！</font>";
							} else {
								strUnderWriteFailMessage = "<font color='#FF0000'>网络连接中断，无法提交规则引擎！请通知相关人员调试网络！</font>";
							}
						} else { // 自核引擎返回结果值异常
							strUnderWriteFailMessage = "自核引擎异常，请尝试重新提交！";
						}
					}
				} else if (null != iLogCheckClassCodeSet
						&& iLogCheckClassCodeSet.indexOf(wfLogCurrDto
								.getClassCode()) > -1
						&& ("T".equals(BusinessType) || "E".equals(BusinessType))
						&& "1".equals(strHandelType)) {
					// Second case: the class occurs in the configured set, which is a substring
					// test, so class 01 matches a set text containing 01. The class-specific
					// engine call returns hasPath and a message.
					hasPathFlag = "ruleEng";
					List<String> resultList = iLogSubmitCheck(request,
							wfLogCurrDto, hasPath, strUnderWriteFailMessage,
							strHandelType, BusinessType);
					// The first entry holds the boolean as text.
					hasPath = Boolean.parseBoolean(resultList.get(0));
					strUnderWriteFailMessage = resultList.get(1);
				} else if (!"".equals(RelatedBusinessno)
						&& null != RelatedBusinessno) {

					ILogVehicle iLogVehicle = new ILogVehicle();
					strClassCode = wfLogCurrDto.getClassCode();
					strRiskCode = wfLogCurrDto.getRiskCode();
					prpAutoCheckDto = iLogVehicle.doILog(BusinessType,
							editType, bussinessNo, "", "", strClassCode,
							strRiskCode, strDLComCode, strUsercode);

					// 结果返回码 RIRT1002通过 RIRT1003人工核保 其余异常处理
					String strResultType = prpAutoCheckDto.getRuleCode();
					prpAutoCheckDto.setBusinessNo(bussinessNo);
					if ("RIRT1002".equals(strResultType)) {
						blPrpAutoCheck.save(prpAutoCheckDto, "");
						hasPath = true;

					} else if ("RIRT1003".equals(strResultType)) {
						blPrpAutoCheck.save(prpAutoCheckDto, "");
						hasPath = false;

					} else if ("RIRT0000".equals(strResultType)) {
						strFlowId = strFlowId + prpAutoCheckDto.getBusinessNo()
								+ "自动核保异常！";
						blPrpAutoCheck.save(prpAutoCheckDto, "");

					} else if ("NICE0000".equals(strResultType)
							|| "NITE0000".equals(strResultType)
							|| "NISE0000".equals(strResultType)) {
						blPrpAutoCheck.save(prpAutoCheckDto, "");
						if ("NITE0000".equals(strResultType)) {

							strUnderWriteFailMessage = "<font color='#FF0000'>网络连接超时，无法提交规则引擎！请通知相关人员调试网络！</font>";
						} else {
							strUnderWriteFailMessage = "<font color='#FF0000'>网络连接中断，无法提交规则引擎！请通知相关人员调试网络！</font>";
						}
					} else { // 自核引擎返回结果值异常
						strUnderWriteFailMessage = "自核引擎异常，请尝试重新提交！";
					}
				} else {
					// Remaining cases: class 05 type C numbers starting with 6 or 8 go to the
					// vehicle engine. Otherwise NEW_VERIFY_SWITCH decides between the engine
					// checks and the legacy permission check. Every refusal from this part uses
					// the rule-engine wording.
					hasPathFlag = "ruleEng";
					// 开关{规则引擎,双核}
						if("05".equals(wfLogCurrDto.getClassCode())
								&& "C".equals(BusinessType)
								&& "1".equals(strHandelType)
								&& bussinessNo.startsWith("6")){
					        	    // Same result handling as the first case, applied to a type C
					        	    // number starting with 6.
					        	    ILogVehicle iLogVehicle = new ILogVehicle();
									strClassCode = wfLogCurrDto.getClassCode();
									strRiskCode = wfLogCurrDto.getRiskCode();
									prpAutoCheckDto = iLogVehicle.doILog(BusinessType,
											editType,
											bussinessNo,
											"",
											"",
											strClassCode, 
											strRiskCode, 
											strDLComCode, 
											strUsercode);

									// 结果返回码 RIRT1002通过 RIRT1003人工核保 其余异常处理
									String strResultType = prpAutoCheckDto.getRuleCode();
									prpAutoCheckDto.setBusinessNo(bussinessNo);
									if ("RIRT1002".equals(strResultType)) {
										blPrpAutoCheck.save(prpAutoCheckDto, "");
										hasPath = true;

									} else if ("RIRT1003".equals(strResultType)) {
										blPrpAutoCheck.save(prpAutoCheckDto, "");
										hasPath = false;

									} else if ("RIRT0000".equals(strResultType)) {
										strFlowId = strFlowId + prpAutoCheckDto.getBusinessNo()
												+ "自动核保异常！";
										blPrpAutoCheck.save(prpAutoCheckDto, "");

									} else if ("NICE0000".equals(strResultType)
											|| "NITE0000".equals(strResultType)
											|| "NISE0000".equals(strResultType)) {
										blPrpAutoCheck.save(prpAutoCheckDto, "");
										if ("NITE0000".equals(strResultType)) {

											strUnderWriteFailMessage = "<font color='#FF0000'>网络连接超时，无法提交规则引擎！请通知相关人员调试网络！</font>";
										} else {
											strUnderWriteFailMessage = "<font color='#FF0000'>网络连接中断，无法提交规则引擎！请通知相关人员调试网络！</font>";
										}
									} else { // 自核引擎返回结果值异常
										strUnderWriteFailMessage = "自核引擎异常，请尝试重新提交！";
									}
									
								}else if("05".equals(wfLogCurrDto.getClassCode())
										&& "C".equals(BusinessType)
										&& "1".equals(strHandelType)
										&& bussinessNo.startsWith("8")){
					        	    // Same result handling, applied to a type C number starting
					        	    // with 8.
					        	    ILogVehicle iLogVehicle = new ILogVehicle();
									strClassCode = wfLogCurrDto.getClassCode();
									strRiskCode = wfLogCurrDto.getRiskCode();
									prpAutoCheckDto = iLogVehicle.doILog(BusinessType,
											editType,
											bussinessNo,
											"",
											"",
											strClassCode, 
											strRiskCode, 
											strDLComCode, 
											strUsercode);

									// 结果返回码 RIRT1002通过 RIRT1003人工核保 其余异常处理
									String strResultType = prpAutoCheckDto.getRuleCode();
									prpAutoCheckDto.setBusinessNo(bussinessNo);
									if ("RIRT1002".equals(strResultType)) {
										blPrpAutoCheck.save(prpAutoCheckDto, "");
										hasPath = true;

									} else if ("RIRT1003".equals(strResultType)) {
										blPrpAutoCheck.save(prpAutoCheckDto, "");
										hasPath = false;

									} else if ("RIRT0000".equals(strResultType)) {
										strFlowId = strFlowId + prpAutoCheckDto.getBusinessNo()
												+ "自动核保异常！";
										blPrpAutoCheck.save(prpAutoCheckDto, "");

									} else if ("NICE0000".equals(strResultType)
											|| "NITE0000".equals(strResultType)
											|| "NISE0000".equals(strResultType)) {
										blPrpAutoCheck.save(prpAutoCheckDto, "");
										if ("NITE0000".equals(strResultType)) {

											strUnderWriteFailMessage = "<font color='#FF0000'>网络连接超时，无法提交规则引擎！请通知相关人员调试网络！</font>";
										} else {
											strUnderWriteFailMessage = "<font color='#FF0000'>网络连接中断，无法提交规则引擎！请通知相关人员调试网络！</font>";
										}
									} else { // 自核引擎返回结果值异常
										strUnderWriteFailMessage = "自核引擎异常，请尝试重新提交！";
									}
									
								}else{
						utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade
								.findByPrimaryKey("prpall", "NEW_VERIFY_SWITCH", 1);
						// NEW_VERIFY_SWITCH is read again here to choose between the new checks
						// and the legacy check.
						String strSwitch = utiPlatConfigRuleDto.getRule();// 新核心配置开关
					    
						// With the new switch on, types T, E, C and Y need the rule-engine switch.
						// If it is off, a UserException reports that to the client.
						if ("1".equals(strSwitch)
								&& ("T".equals(BusinessType)
										|| "E".equals(BusinessType)
										|| "C".equals(BusinessType) || "Y".equals(BusinessType))) {// 标志是否切换到规则引擎

							if ("1".equals(strHandelType)) {// 规则引擎开关{规则引擎,双核}
								if("05" !=wfLogCurrDto.getClassCode()){
							        if("C".equals(BusinessType)
											&& "1".equals(strHandelType)
											&& bussinessNo.startsWith("6")){
						        	    // A type C number starting with 6 goes to the vehicle rule
						        	    // engine with the same result handling.
						        	    ILogVehicle iLogVehicle = new ILogVehicle();
										strClassCode = wfLogCurrDto.getClassCode();
										strRiskCode = wfLogCurrDto.getRiskCode();
										prpAutoCheckDto = iLogVehicle.doILog(BusinessType,
												editType,
												bussinessNo,
												"",
												"",
												strClassCode, 
												strRiskCode, 
												strDLComCode, 
												strUsercode);

										// 结果返回码 RIRT1002通过 RIRT1003人工核保 其余异常处理
										String strResultType = prpAutoCheckDto.getRuleCode();
										prpAutoCheckDto.setBusinessNo(bussinessNo);
										if ("RIRT1002".equals(strResultType)) {
											blPrpAutoCheck.save(prpAutoCheckDto, "");
											hasPath = true;

										} else if ("RIRT1003".equals(strResultType)) {
											blPrpAutoCheck.save(prpAutoCheckDto, "");
											hasPath = false;

										} else if ("RIRT0000".equals(strResultType)) {
											strFlowId = strFlowId + prpAutoCheckDto.getBusinessNo()
													+ "自动核保异常！";
											blPrpAutoCheck.save(prpAutoCheckDto, "");

										} else if ("NICE0000".equals(strResultType)
												|| "NITE0000".equals(strResultType)
												|| "NISE0000".equals(strResultType)) {
											blPrpAutoCheck.save(prpAutoCheckDto, "");
											if ("NITE0000".equals(strResultType)) {

												strUnderWriteFailMessage = "<font color='#FF0000'>网络连接超时，无法提交规则引擎！请通知相关人员调试网络！</font>";
											} else {
												strUnderWriteFailMessage = "<font color='#FF0000'>网络连接中断，无法提交规则引擎！请通知相关人员调试网络！</font>";
											}
										} else { // 自核引擎返回结果值异常
											strUnderWriteFailMessage = "自核引擎异常，请尝试重新提交！";
										}
										
									}
								}
								if("05" !=wfLogCurrDto.getClassCode()){
							        if(("C".equals(BusinessType) || "Y".equals(BusinessType))
											&& "1".equals(strHandelType)
											&& bussinessNo.startsWith("8")){
						        	    // A type C or Y number starting with 8 goes to the vehicle
						        	    // rule engine with the same result handling.
						        	    ILogVehicle iLogVehicle = new ILogVehicle();
										strClassCode = wfLogCurrDto.getClassCode();
										strRiskCode = wfLogCurrDto.getRiskCode();
										prpAutoCheckDto = iLogVehicle.doILog(BusinessType,
												editType,
												bussinessNo,
												"",
												"",
												strClassCode, 
												strRiskCode, 
												strDLComCode, 
												strUsercode);

										// 结果返回码 RIRT1002通过 RIRT1003人工核保 其余异常处理
										String strResultType = prpAutoCheckDto.getRuleCode();
										prpAutoCheckDto.setBusinessNo(bussinessNo);
										if ("RIRT1002".equals(strResultType)) {
											blPrpAutoCheck.save(prpAutoCheckDto, "");
											hasPath = true;

										} else if ("RIRT1003".equals(strResultType)) {
											blPrpAutoCheck.save(prpAutoCheckDto, "");
											hasPath = false;

										} else if ("RIRT0000".equals(strResultType)) {
											strFlowId = strFlowId + prpAutoCheckDto.getBusinessNo()
													+ "自动核保异常！";
											blPrpAutoCheck.save(prpAutoCheckDto, "");

										} else if ("NICE0000".equals(strResultType)
												|| "NITE0000".equals(strResultType)
												|| "NISE0000".equals(strResultType)) {
											blPrpAutoCheck.save(prpAutoCheckDto, "");
											if ("NITE0000".equals(strResultType)) {

												strUnderWriteFailMessage = "<font color='#FF0000'>网络连接超时，无法提交规则引擎！请通知相关人员调试网络！</font>";
											} else {
												strUnderWriteFailMessage = "<font color='#FF0000'>网络连接中断，无法提交规则引擎！请通知相关人员调试网络！</font>";
											}
										} else { // 自核引擎返回结果值异常
											strUnderWriteFailMessage = "自核引擎异常，请尝试重新提交！";
										}
										
									}
								}
								} else {// 抛异常返回信息

									throw new UserException(-98, -1007,
											"系统提示：规则引擎开关未开启!", "请联系管理员!");
								}
						} else {
							// With the new switch off, or for another type, the legacy check
							// decides hasPath from the model, node, type and number.
							hasPath = blWfCheckAdvanceFacade
									.checkAdvanceCondition(modelNo,
											currendNodeNo, BusinessType,
											bussinessNo, "1", null);
						}

					    }
		             }
				
				// ----强校验回退时，前台进行校验出口
				UndwrtLogger.printData("[双核因子校验出口 ]\t" + bussinessNo);
				// A false hasPath ends in a UserException, which service reports with code "9".
				if (hasPath == false) {
					if ("system".equals(hasPathFlag)) {
						throw new UserException(-98, -1007,
								"系统提示：你的权限不够!", "请提交上级或下发修改!");
					} else if ("ruleEng".equals(hasPathFlag)) {
						throw new UserException(-98, -1007,
								"规则引擎提示：你的权限不够!", "请提交上级或下发修改!");
					} else {
						throw new UserException(-98, -1007, "你的权限不够!",
								"请提交上级或下发修改!");
					}
				} else {
					// After a pass, proposals go through the proposal check and endorsements
					// through the endorsement check before the workflow moves.
					if ("T".equals(BusinessType)) {
						// 关联承保校验，根据校验结果判断是否进行下一步提交操作
						BLProposalCheck blProPosalCheck = new BLProposalCheck();
						UndwrtLogger.printData("[针对货运险，核保时的相关校验 执行前]\t"+ bussinessNo);
						blProPosalCheck.undwrtCheck(bussinessNo);
						UndwrtLogger.printData("[针对货运险，核保时的相关校验 执行后]\t"+ bussinessNo);
					} else if ("E".equals(BusinessType)) {
						BLEndorseCheck blEndorseCheck = new BLEndorseCheck();
						UndwrtLogger.printData("[核批时的相关校验 执行前]\t"+ bussinessNo);
						blEndorseCheck.undwrtEndorseCheck(bussinessNo);
						UndwrtLogger.printData("[核批时的相关校验 执行后]\t"+ bussinessNo);
					}
				}
			}
			// 提交数据
			BLWfLogFacade blWfLogFacade = new BLWfLogFacade();
			// The workflow moves to the target node. If no log row matched and no node was chosen,
			// strNodeNo is empty and parseInt throws.
			blWfLogFacade.submitTask(FlowId, modelNo, Integer
					.parseInt(strNodeNo), BusinessType, bussinessNo, FlowStatus,
					Flag, UserCode, OperatorCode);
			//风险等级
			DBPrpDcustomLevelTrace dbPrpDcustomLevelTrace = new DBPrpDcustomLevelTrace();
			String AppliRiskLevel="";
			String InsuredRiskLevel ="";
			//风险等级
			if ("E".equals(BusinessType)) {
				DBPrpPhead head = new DBPrpPhead();
				head.getInfo(bussinessNo);
				// 获取要更新的参数
				AppliRiskLevel=dbPrpDcustomLevelTrace.findRiskLevelByKey(head.getPolicyNo(),"2","P");
				InsuredRiskLevel=dbPrpDcustomLevelTrace.findRiskLevelByKey(head.getPolicyNo(),"1","P");
				   
			} else  {
				AppliRiskLevel=dbPrpDcustomLevelTrace.findRiskLevelByKey(bussinessNo,"2","T");
			    InsuredRiskLevel=dbPrpDcustomLevelTrace.findRiskLevelByKey(bussinessNo,"1","T");
			}
			// Only an approved proposal updates customer risk levels.
			if (selectNodeName.equals("审核通过")&&BusinessType.equals("T")) {// 是否核保通过
				// 更新客户风险等级与内控名单
				setCustomerRiskLevel(AppliRiskLevel,InsuredRiskLevel,bussinessNo,UserCode);
			}
			String strWhere = "";
			// substring(1, 5) takes characters 2 to 5 of the number. For these codes, sending the
			// task to the node named 出单员 sets the linked compulsory proposal's underwriteflag to 2
			// when it is at 9 and the fourth othflag character is not 2.
			if (selectNodeName.equals("出单员")
					&&(bussinessNo.substring(1, 5).equals("0506")
					|| bussinessNo.substring(1, 5).equals("0576")
					|| bussinessNo.substring(1, 5).equals("0586"))) {
				strWhere = " ProposalNo='" + sqlBusinessNo + "' ";
				BLPrpTmainSub blPrpTmainSub = new BLPrpTmainSub();
				blPrpTmainSub.query(strWhere);
				if (blPrpTmainSub.getSize() > 0) {
					String ProposalNoCi = blPrpTmainSub.getArr(0).getMainPolicyNo();
					strWhere = " ProposalNo='" + ProposalNoCi
							+ "'    and underwriteflag in ('9')  and  substr(othflag,4,1)!='2' ";// othflag4打客户退保标志
					BLPrpTmain blPrpTmain = new BLPrpTmain();
					blPrpTmain.query(strWhere);
					if (blPrpTmain.getSize() > 0) {
						DBPrpTmain dbPrpTmain = new DBPrpTmain();
						dbPrpTmain.getInfo(ProposalNoCi);
						dbPrpTmain.setUnderWriteFlag("2");// 将交强险的核保标志置为2
						dbPrpTmain.update();
					}
				}
			}
			//出单
			if (BusinessType.equals("T")) {//出单的时候才传递相关信息，批单时不传递
				ArrayList cMainList = new ArrayList();
				String sql = "";
				sql = " ProposalNo='" + sqlBusinessNo + "'";
				cMainList = (ArrayList) new PrpallGetPrpCmainListCommand(sql)
						.execute();
				if (cMainList.size()>0) { 
					PrpCmainDto prpCmainDto = (PrpCmainDto) cMainList.get(0);
					policyNo=prpCmainDto.getPolicyNo();
					// For these codes, a linked compulsory proposal with underwriteflag 2 or 9 is
					// started through BLTaskFacade.start, and the policy number it then has is
					// returned as PolicyNoCi.
					if (bussinessNo.substring(1, 5).equals("0506")
							|| bussinessNo.substring(1, 5).equals("0576")
							|| bussinessNo.substring(1, 5).equals("0586")
							|| bussinessNo.substring(1, 5).equals("0546")
							|| bussinessNo.substring(1, 5).equals("0526")
							|| bussinessNo.substring(1, 5).equals("0556")
							|| bussinessNo.substring(1, 5).equals("0566")
							|| bussinessNo.substring(1, 5).equals("0596")) {
						strWhere = " ProposalNo='" + sqlBusinessNo + "' ";
						BLPrpTmainSub blPrpTmainSub = new BLPrpTmainSub();
						blPrpTmainSub.query(strWhere);
						if (blPrpTmainSub.getSize() > 0) {
							String ProposalNoCi = blPrpTmainSub.getArr(0)
									.getMainPolicyNo();
							strWhere = " ProposalNo='"
									+ ProposalNoCi
									+ "'    and underwriteflag in ('2','9')  and  substr(othflag,4,1)!='2' ";// othflag4打客户退保标志
							BLPrpTmain blPrpTmain = new BLPrpTmain();
							blPrpTmain.query(strWhere);
							if (blPrpTmain.getSize() > 0) {// 交强归档了
								BLTaskFacade blTaskFacade = new BLTaskFacade();
								PrpTmainSchema prpTmainSchema = blPrpTmain
										.getArr(0);
								String strRiskCode = prpTmainSchema.getRiskCode();
								String strClassCode = prpTmainSchema
										.getClassCode();
								String strComCode = prpTmainSchema.getComCode();
								String strMakeCom = prpTmainSchema.getMakeCom();
								String strHandlerCode = prpTmainSchema
										.getHandlerCode();
								String strHandler1Code = prpTmainSchema
										.getHandler1Code();
								String contractNo = prpTmainSchema
										.getContractNo();
								try {// 交强险提交
									blTaskFacade.start(true, "11", "T",
											ProposalNoCi, strRiskCode,
											strClassCode, strComCode,
											strMakeCom, UserCode, strHandlerCode,
											strHandler1Code, contractNo);
									sql = " ProposalNo='" + ProposalNoCi + "'";
									cMainList = (ArrayList) new PrpallGetPrpCmainListCommand(
											sql).execute();
									if (cMainList.size()>0) { 
										prpCmainDto = (PrpCmainDto) cMainList
												.get(0);
										PolicyNoCi = prpCmainDto.getPolicyNo();// 获取交强归档后的保单号
										request.setAttribute("PolicyNoCi", PolicyNoCi);
									} 
								} catch (UserException ue) {
									// A failure in the linked start records its message, title and
									// number on the request, then is thrown again.
									request.setAttribute("CIErrorMessage",
											ue.getErrorMessage());
									request.setAttribute("CIErrorTitle",
											ue.getErrorModule());
									request.setAttribute("ProposalNoCi",
											ProposalNoCi);
									throw ue;
								}
							}
						}
					}
					// By this point prpCmainDto may hold the linked compulsory policy read above.
					// The agricultural and GIS steps below read whichever policy it holds.
					String strRiskCode = "";
					// 核保出单结束 农险保单信息关联操作
					if(null !=policyNo && !"".equals(policyNo)&& null !=prpCmainDto){
						strRiskCode = prpCmainDto.getRiskCode();//险种代码
						//农险保单信息关联
						if(null !=strRiskCode && !"".equals(strRiskCode)){
							// Membership is an indexOf test on a comma-separated text, so a risk
							// code that occurs anywhere in it counts.
							if( "3101,3107,3108,3114,3122,3126,3186,3172,3187,3149,3151,3152,3153,3154,3155,3156"
								.indexOf(strRiskCode) > -1){
									String relationNo = ""; //对投保单建立关联的投保单号
									
									//查询农险关联信息表 
									BLPrpCmainAgri blPrpCmainAgri = new BLPrpCmainAgri();
									// The relation number comes from the policy's agricultural
									// row, falling back to the proposal's. When one is found, the
									// policy is passed to BLInsuranceList.update.
									blPrpCmainAgri.getData(policyNo);//查询出单后的保单
									if( null !=blPrpCmainAgri && blPrpCmainAgri.getSize() > 0 ){
										PrpCmainAgriSchema prpCmainAgriSchema = blPrpCmainAgri.getArr(0);
										if( null !=prpCmainAgriSchema ){
											relationNo = prpCmainAgriSchema.getRelationListNo();//获取关联号
										}
										
										//关联号为空 查投保农险关联信息表
										if(null ==relationNo || "".equals(relationNo)){
											BLPrpTmainAgri blPrpTmainAgri = new BLPrpTmainAgri();
											blPrpTmainAgri.getData(bussinessNo);
											PrpTmainAgriSchema prpTmainAgriSchema = blPrpTmainAgri.getArr(0);
											if( null !=prpTmainAgriSchema ){
												relationNo = prpTmainAgriSchema.getRelationListNo();//获取关联号
											}
										}
										//将前面两步获取到的关联号以及保单信息发送出去
										if( null !=relationNo && !"".equals(relationNo) ){
											//根据保单号查询保单信息
											BLPrpCmain blprpCmain = new BLPrpCmain();
											blprpCmain.getData(policyNo);
											if( null !=blprpCmain && blprpCmain.getSize() >0 ){
													PrpCmainSchema prpCmainSchema = blprpCmain.getArr(0);
													if( null !=prpCmainSchema ){
														//将信息发送出去
												     	BLInsuranceList blInsuranceList = new BLInsuranceList();
											     		blInsuranceList.update(prpCmainSchema, relationNo);
													}
											}	
										}
											
									}
											
							}
					    		        
						}
					}
					// Gis平台维护保单与地块关系
					if (!"".equals(prpCmainDto.getRichFlyCode())) {
						// A non-empty RichFlyCode triggers two GIS updates. A failure or a false
						// result only sets a request attribute and does not stop the submission.
						UIGisInterface uiGisInterface=new UIGisInterface();
						try {
							Boolean rtnBoln = uiGisInterface
									.addRFPolicyJoin(bussinessNo);
							if (null != rtnBoln) {
								if(rtnBoln){
									request.setAttribute("GisRFPolicy", "Gis平台维护保单及田块与大户关系成功");
								}else{
									request.setAttribute("GisRFPolicy", "Gis平台维护保单及田块与大户关系失败");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							request.setAttribute("GisRFPolicy", "Gis平台维护保单及田块与大户关系失败");
						}
						
						try {
							Boolean rtnBoln1 = uiGisInterface
									.addPolicyRelList(bussinessNo, UserCode);
							if (null != rtnBoln1) {
								if(rtnBoln1){
									request.setAttribute("GisRelList", "Gis平台维护保单与农户电子档案关系成功");
								}else{
									request.setAttribute("GisRelList", "Gis平台维护保单与农户电子档案关系失败");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							request.setAttribute("GisRelList", "Gis平台维护保单与农户电子档案关系失败");
						}
					}
				}
				
			}
			//核批结束调用Gis接口
			if(BusinessType.equals("E")&&null !=bussinessNo && !"".equals(bussinessNo)){
				
				// For endorsements, agricultural links are refreshed from the endorsement's
				// agricultural row, and an approved endorsement also updates the GIS policy
				// status.
				String strPolicyNo = "";
				String relationNo = "";
				String strRiskCode ="";
				//查询批单的存储信息
				BLPrpPmainAgri blPrpPmainAgri = new BLPrpPmainAgri();
				blPrpPmainAgri.getData(bussinessNo);
				if( null !=blPrpPmainAgri && blPrpPmainAgri.getSize() > 0 ){
					PrpPmainAgriSchema prpPmainAgriSchema = blPrpPmainAgri.getArr(0);
					if( null !=prpPmainAgriSchema ){
						strPolicyNo = prpPmainAgriSchema.getPolicyNo();
						strRiskCode = prpPmainAgriSchema.getRiskCode();
						//农险保单信息关联
						if(null !=strRiskCode && !"".equals(strRiskCode)){
							if( "3101,3107,3108,3114,3122,3126,3186,3172,3187,3149,3151,3152,3153,3154,3155,3156"
								.indexOf(strRiskCode) > -1){
									BLPrpCPmainAgri blprpCPmainAgri = new BLPrpCPmainAgri();
									blprpCPmainAgri.getData(strPolicyNo);
									if(null !=blprpCPmainAgri && blprpCPmainAgri.getSize() > 0 ){
										PrpCPmainAgriSchema prpCPmainAgriSchema = blprpCPmainAgri.getArr(0);
										relationNo = prpCPmainAgriSchema.getRelationListNo();
									}
									BLPrpCmain blprpCmain = new BLPrpCmain();
									blprpCmain.getData(strPolicyNo);
									if(null !=blprpCmain && blprpCmain.getSize() > 0 ){
										PrpCmainSchema prpCmainSchema = blprpCmain.getArr(0);
										if( null !=prpCmainSchema && null !=relationNo && !"".equals(relationNo) ){
											//将信息发送出去
									     	BLInsuranceList blInsuranceList = new BLInsuranceList();
									     	blInsuranceList.update(prpCmainSchema, relationNo);
										}
									}
							}
						}
					}
				}
				//基础信息关联操作结束
				if (selectNodeName.equals("审核通过")) {// 是否核保通过
					try {
						UIGisInterface uiGisInterface=new UIGisInterface();
						Boolean rtnBoln = uiGisInterface
								.updatePolicyRelList(bussinessNo, UserCode);
						if (rtnBoln  != null) {
							if(rtnBoln){
								request.setAttribute("GisPHeadRelList", "Gis平台维护保单状态成功");
							}else{
								request.setAttribute("GisPHeadRelList", "Gis平台维护保单状态失败");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						request.setAttribute("GisPHeadRelList", "Gis平台维护保单状态失败");
					}
				}
			}
			// 质疑任务的任务流转
			if(null != wfLogCurrDto && "306" .equals(""+ wfLogCurrDto.getModelNo())){
				//在核保段通过之后，向理赔系统传递质疑任务流转信息
				String GY_NEWCLAIM_URL = AppConfig.get("sysconst.GY_NEWCLAIM_URL");
				// Tasks of model 306 notify the claim system after submission, at a URL built from
				// the configured host and port.
				String GY_NEWCLAIM_PORT = AppConfig.get("sysconst.GY_NEWCLAIM_PORT");
				String url = "http://" + GY_NEWCLAIM_URL + ":" + GY_NEWCLAIM_PORT + "/newclaim/addQuestion.do";
				String params = "editType=UPDATE&claimNo="
						+ wfLogCurrDto.getClaimNo()
						+ "&nodeType=veric&lossItemCode=0&lossPersonNo=0&turnModelNo=0"+"&lossTaskCode=0";

				UIQuestionAddService uiQuestionAddService = new UIQuestionAddService(url, params);

				// 发送
				uiQuestionAddService.send();
			}
			// The success reply is written only after every step above, and after the underwriting
			// log is rewritten from the row read before the move. A failure in any later step
			// returns an error even though the workflow has already moved.
			JSONObject obj = new JSONObject();
			ReturnMsgDto rmg = new ReturnMsgDto();
			rmg.setResultCode("1");
			rmg.setResultMessage("成功");
			obj.put("ReturnMsgDto", rmg);
			// Policy numbers are returned only when Flag is "True".
			if("True".equals(isFlag)){
				  obj.put("PolicyNo", policyNo);
				  obj.put("PolicyNoCi", PolicyNoCi);
			}
		 	//工作流走完后保存以下信息
		 	savePolicyUndwrtLog(wfLogCurrDto);
		    JSONObject temp = new JSONObject();
		    temp.put("jsonstr", obj);
		    response.setCharacterEncoding("GBK");
			response.getWriter().write(temp.toString());
		} catch (UserException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}


	/**
	 * 查看保单详情
	 * @param req
	 * @param resp
	 */

	public void queryDetail(HttpServletRequest req, HttpServletResponse resp) throws Exception {
		// Builds the full detail of a proposal (type T) or, for every other type, of an
		// endorsement and its policy. It returns several DTOs plus compulsory and commercial claim
		// history found by demand number.
		String jsonstr=req.getParameter("jsonstr");
		JSONObject jsonObj = JSONObject.fromObject(jsonstr);
		String BusinessNo=jsonObj.getString("bussinessNo").trim();
		String bussinessType=jsonObj.getString("bussinessType").trim();
		BLPrpDcompany blPrpDcompany=new BLPrpDcompany();
		BLPrpDrisk blPrpDrisk=new BLPrpDrisk();
		BLPrpDcode blPrpDcode=new BLPrpDcode();
		BLPrpDuser blPrpDuser=new BLPrpDuser();
		BLPrpDagent blPrpDagent=new BLPrpDagent();
		BLPrpTmainSub blPrpTmainSub=new BLPrpTmainSub();
		BLPrpTmain blPrpTmainBZ=new BLPrpTmain();//保险主表
		PrpMmainDto prpMmainDto=new PrpMmainDto();//保险主表
		ArrayList<PrpMinsuredDto> list=new ArrayList<PrpMinsuredDto>();//被保人
		ArrayList<PrpTitemKindDto> prpTitemKindlist = new ArrayList<PrpTitemKindDto>();//险种条款表
		ArrayList<PrpMEngageDto> prpTengagelist = new ArrayList<PrpMEngageDto>();//条款
		String proposalNoCi="";
		String relationFlag="";//交强/商业关联
		BLPrpTprofitDetail blPrpTprofitDetail=new BLPrpTprofitDetail();
		BLPrpCPprofitDetail blPrpCPprofitDetail=new BLPrpCPprofitDetail();
		PrpMitemCarDto prpMitemCarDto1=null;
		BLCIInsureDemand blCIInsureDemand = new BLCIInsureDemand();
		String demandNo = "";
		try {
			JSONObject obj =new JSONObject();//返回总的json对象
			if ("T".equals(bussinessType)) {
				// 说明是核保
				BLProposal blProposal = new BLProposal();
				blProposal.getData(BusinessNo);
				//查找关联的单子号是否存在
				blPrpTmainSub.getData(BusinessNo);
				// 交强关联
				if(blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0506")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0526")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0546") 
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0556")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0576")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0566")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0586")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0596")){

					// relationFlag "1" and "2" come from the proposal's risk code. "3" replaces
					// either of them when the sub-proposal's main number starts with "1" and that
					// proposal exists.
					relationFlag = "1"; //交强关联 
				}
				//机动车驾乘意外险关联
				else if (blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0507")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0577")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0587")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0597")){
					relationFlag = "2"; //商业关联
				}
				if(blPrpTmainSub.getSize()>0){
					if(blPrpTmainSub.getArr(0).getMainPolicyNo().startsWith("1")){
						proposalNoCi=blPrpTmainSub.getArr(0).getMainPolicyNo();
						blPrpTmainBZ.getData(proposalNoCi);
						if(blPrpTmainBZ.getSize()>0){//交强商业同时存在
							relationFlag = "3"; //交商强拆单(使用2张投保单)
						}
					}
				}
				prpMmainDto.setRelationFlag(relationFlag);
				prpMmainDto.setTaskType(bussinessType);
				// The vehicle style DTO is null when the proposal has no vehicle row.
				prpMitemCarDto1=getVehicleStyle("T", BusinessNo);
				prpMmainDto.setComCode(blProposal.getBLPrpTmain().getArr(0).getComCode());
				prpMmainDto.setComName(blPrpDcompany.translateCode(blProposal.getBLPrpTmain().getArr(0).getComCode(),true));//管理机构
				prpMmainDto.setRiskCode(blProposal.getBLPrpTmain().getArr(0).getRiskCode());//险种
				prpMmainDto.setRiskName(blPrpDrisk.translateCode(blProposal.getBLPrpTmain().getArr(0).getRiskCode(),true));//险种名称
				prpMmainDto.setProposalNo(blProposal.getBLPrpTmain().getArr(0).getProposalNo());//投保单号
				prpMmainDto.setHandler1Code(blPrpDuser.translateCode(blProposal.getBLPrpTmain().getArr(0).getHandler1Code(),true));//业务员名称
				prpMmainDto.setHandlerCode(blPrpDuser.translateCode(blProposal.getBLPrpTmain().getArr(0).getHandlerCode(),true));//经办人名称
				prpMmainDto.setBusinessType1(blPrpDcode.translateCode("BusinessType1",blProposal.getBLPrpTmain().getArr(0).getBusinessType1(),true));//新车、旧车
				prpMmainDto.setBusinessType(blPrpDcode.translateCode("BusinessType0",blProposal.getBLPrpTmain().getArr(0).getBusinessType(),true));//新保、续保
				prpMmainDto.setBusinessNature(blPrpDcode.translateCode("BusinessNature",blProposal.getBLPrpTmain().getArr(0).getBusinessNature(),true));//业务属性
				prpMmainDto.setAgentCode(blPrpDagent.translateCode(blProposal.getBLPrpTmain().getArr(0).getAgentCode(),true));//代理人
				prpMmainDto.setArticleType(blPrpDcode.translateCode("ArticleType",blProposal.getBLPrpTmain().getArr(0).getArticleType(),true));//条款类型
				prpMmainDto.setPolicyType(blPrpDcode.translateCode("PolicyType",blProposal.getBLPrpTmain().getArr(0).getPolicyType(),true));//保单类型
				prpMmainDto.setReMark(blProposal.getBLPrpTmain().getArr(0).getRemark());//备注
				prpMmainDto.setInputDate(blProposal.getBLPrpTmain().getArr(0).getInputDate());//投保日期
				prpMmainDto.setGroupNo(blProposal.getBLPrpTmain().getArr(0).getGroupNo());
				prpMmainDto.setAgentRate(ChgData.chgStrZero(blProposal.getBLPrpTmain().getArr(0).getDisRate()));//预计佣金比例
				// The commission amount is premium times rate divided by 100, rounded to 2 places,
				// so 1000 at rate 25 gives 250.00.
				prpMmainDto.setAgentAmount(String.valueOf(BigDecimalTools.round(new BigDecimal(blProposal.getBLPrpTmain().getArr(0).getSumPremium()).multiply(new BigDecimal(blProposal.getBLPrpTmain().getArr(0).getDisRate())).divide(new BigDecimal(100)),2)));//预计佣金金额
				prpMmainDto.setBasePerformance(String.valueOf(BigDecimalTools.round(new BigDecimal(blProposal.getBLPrpTmain().getArr(0).getSumPremium()).multiply(new BigDecimal(blProposal.getBLPrpTmain().getArr(0).getBasePerformanceRate())).divide(new BigDecimal(100)),2)));//基础绩效金额
				// The rate is printed with four decimals, so 1.5 becomes 1.5000.
				prpMmainDto.setBasePerformanceRate(new DecimalFormat("0.0000").format(Double.parseDouble(ChgData.chgStrZero(blProposal.getBLPrpTmain().getArr(0).getBasePerformanceRate()))));//基础绩效比例
				prpMmainDto.setPremium(new BigDecimal(blProposal.getBLPrpTmain().getArr(0).getSumPremium()).setScale(2,BigDecimal.ROUND_HALF_UP)+"");//保费合计
				prpMmainDto.setAmount(new BigDecimal(blProposal.getBLPrpTmain().getArr(0).getSumAmount()).setScale(2,BigDecimal.ROUND_HALF_UP)+"");//保额合计
				prpMmainDto.setSumQuantity(blProposal.getBLPrpTmain().getArr(0).getSumQuantity());//投保总份数
				prpMmainDto.setChannelAdjustValue(blProposal.getBLPrpTmain().getArr(0).getChannelAdjustValue());//渠道调整系数
				prpMmainDto.setAutonomyAdjustValue(blProposal.getBLPrpTmain().getArr(0).getAutonomyAdjustValue());//自主核保系数
				prpMmainDto.setSumNoTaxPremium(blProposal.getBLPrpTmain().getArr(0).getSumNoTaxPremium());//不含税保费合计
				prpMmainDto.setSumtaxfee(blProposal.getBLPrpTmain().getArr(0).getSumTaxFee());//税费合计

				//给出关联后保费
				if(!relationFlag.equals("")){
					prpMmainDto.setBasePremiumBI(getBasePremiumBI(BusinessNo));//关联后商业险保费
					// The discount premium is the linked base premium minus the premium, both
					// parsed as doubles, so 1200.0 and 1000.00 give 200.0.
					prpMmainDto.setDiscountPremiumBI(String.valueOf(Double.parseDouble(prpMmainDto.getBasePremiumBI())-Double.parseDouble(prpMmainDto.getPremium())));//关联后商业险折扣保费
					prpMmainDto.setHopediscount(blProposal.getBLPrpTmain().getArr(0).getHopeDiscount());//希望折扣
					prpMmainDto.setPremiumDisCount(blProposal.getBLPrpTitemKind().getArr(0).getDiscount());//商业保费折扣系数
				}
				prpMmainDto.setStartDate(blProposal.getBLPrpTmain().getArr(0).getStartDate());//保险责任起期
				prpMmainDto.setEndDate(blProposal.getBLPrpTmain().getArr(0).getEndDate());//保险责任止期
				prpMmainDto.setStartHour(blProposal.getBLPrpTmain().getArr(0).getStartHour());//保险责任起期时间
				prpMmainDto.setEndHour(blProposal.getBLPrpTmain().getArr(0).getEndHour());//保险责任止期时间
				// With no linked number, this read uses an empty key.
				blPrpTmainBZ.getData(proposalNoCi);
				// Flag "2" fills the BZ fields from this proposal, and flag "3" fills them from
				// the linked compulsory proposal.
				if(relationFlag.equals("2")){
					prpMmainDto.setSumNoTaxPremiumBZ(blProposal.getBLPrpTmain().getArr(0).getSumNoTaxPremium());//不含税保费合计
					prpMmainDto.setSumtaxfeeBZ(blProposal.getBLPrpTmain().getArr(0).getSumTaxFee());//税费合计
					prpMmainDto.setAgentRateBZ(ChgData.chgStrZero(blProposal.getBLPrpTmain().getArr(0).getDisRate()));//预计佣金比例
					prpMmainDto.setAgentAmountBZ(String.valueOf(BigDecimalTools.round(new BigDecimal(blProposal.getBLPrpTmain().getArr(0).getSumPremium()).multiply(new BigDecimal(blProposal.getBLPrpTmain().getArr(0).getDisRate())).divide(new BigDecimal(100)),2)));//预计佣金金额
					prpMmainDto.setBasePerformanceBZ(String.valueOf(BigDecimalTools.round(new BigDecimal(blProposal.getBLPrpTmain().getArr(0).getSumPremium()).multiply(new BigDecimal(blProposal.getBLPrpTmain().getArr(0).getBasePerformanceRate())).divide(new BigDecimal(100)),2)));//基础绩效金额
					prpMmainDto.setBasePerformanceRateBZ(new DecimalFormat("0.0000").format(Double.parseDouble(ChgData.chgStrZero(blProposal.getBLPrpTmain().getArr(0).getBasePerformanceRate()))));//基础绩效比例
				}
				else if(relationFlag.equals("3")){
					prpMmainDto.setSumNoTaxPremiumBZ(blPrpTmainBZ.getArr(0).getSumNoTaxPremium());//不含税保费合计
					prpMmainDto.setSumtaxfeeBZ(blPrpTmainBZ.getArr(0).getSumTaxFee());//税费合计
					prpMmainDto.setAgentRateBZ(ChgData.chgStrZero(blPrpTmainBZ.getArr(0).getDisRate()));//预计佣金比例
					prpMmainDto.setAgentAmountBZ(String.valueOf(BigDecimalTools.round(new BigDecimal(blPrpTmainBZ.getArr(0).getSumPremium()).multiply(new BigDecimal(blPrpTmainBZ.getArr(0).getDisRate())).divide(new BigDecimal(100)),2)));//预计佣金金额
					prpMmainDto.setBasePerformanceBZ(String.valueOf(BigDecimalTools.round(new BigDecimal(blPrpTmainBZ.getArr(0).getSumPremium()).multiply(new BigDecimal(blPrpTmainBZ.getArr(0).getBasePerformanceRate())).divide(new BigDecimal(100)),2)));//基础绩效金额
					prpMmainDto.setBasePerformanceRateBZ(new DecimalFormat("0.0000").format(Double.parseDouble(ChgData.chgStrZero(blPrpTmainBZ.getArr(0).getBasePerformanceRate()))));//基础绩效比例
				}

				//取交强险投保查询码
				if(blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0546")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0556")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0507")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0597")){
					// This demand number is used later for the claim history lookups.
					blCIInsureDemand.query(" proposalno='"+blProposal.getBLPrpTmain().getArr(0).getProposalNo()+"'");
					if(blCIInsureDemand.getSize()>0){
						demandNo =blCIInsureDemand.getArr(0).getDemandNo();
					}
				}
				//给出组合折扣
				if(!relationFlag.equals("")){//关联
					// Profit detail rows override the channel, autonomy and no-claim values,
					// chosen by profit name.
					blPrpTprofitDetail.getData(BusinessNo);
					if(blPrpTprofitDetail.getSize()>0){
						for(int index=0;index<blPrpTprofitDetail.getSize();index++){
							if(blPrpTprofitDetail.getArr(index).getProfitName().equals("\u6e20\u9053\u7cfb\u6570")){//渠道系数
								prpMmainDto.setChannelAdjustValue(blPrpTprofitDetail.getArr(index).getProfitRate());
							}
							else if(blPrpTprofitDetail.getArr(index).getProfitName().equals("\u81ea\u4e3b\u6838\u4fdd\u7cfb\u6570")){//自主核保系数
								prpMmainDto.setAutonomyAdjustValue(blPrpTprofitDetail.getArr(index).getProfitRate());
							}
							else if(blPrpTprofitDetail.getArr(index).getProfitName().equals("\u65e0\u8d54\u6b3e\u4f18\u5f85")){//无赔款优待
								prpMmainDto.setNonClaimAdjust(blPrpTprofitDetail.getArr(index).getProfitRate());
							}
						}
					}
				}
				obj.put("prpMmainDto",prpMmainDto);
				PrpMmainPropDto prpMmainPropDto=new PrpMmainPropDto();
				String strBusinessSource2="";
				String strBusinessSource1="";
				if (blProposal.getBLPrpTmainProp().getSize() > 0) {
					// Source levels are found by dropping one trailing character at a time, so ABC
					// gives AB and then A. A one-character source leaves both upper levels empty.
					String strBusinessSource3 = blProposal.getBLPrpTmainProp().getArr(0).getBusinessSource();
					int intLength = strBusinessSource3.length() - 1;
					if (intLength > 0) {
						strBusinessSource2 = strBusinessSource3.substring(0, intLength);
					}
					int intLength1 = strBusinessSource2.length() - 1;
					if (intLength1 > 0) {
						strBusinessSource1 = strBusinessSource2.substring(0,intLength1);
					}
					prpMmainPropDto.setBusinessSort(blPrpDcode.translateCode("BusinessSort",blProposal.getBLPrpTmainProp().getArr(0).getBusinessSort(),true));//业务类型
					prpMmainPropDto.setBusinessSourceName1(blPrpDcode.translateCode("BusinessSource",strBusinessSource1,true));//业务来源一级
					prpMmainPropDto.setBusinessSourceName2(blPrpDcode.translateCode("BusinessSource",strBusinessSource2,true));//业务来源二级
					prpMmainPropDto.setBusinessSourceName3(blPrpDcode.translateCode("BusinessSource",blProposal.getBLPrpTmainProp().getArr(0).getBusinessSource(),true));//业务来源三级
					prpMmainPropDto.setPossessNature(blPrpDcode.translateCode("PossessNature",blProposal.getBLPrpTmainProp().getArr(0).getPossessNature(),true));//所属性质
					prpMmainPropDto.setProposalNo(blProposal.getBLPrpTmain().getArr(0).getProposalNo());//投保单号
				}
				obj.put("prpMmainPropDto",prpMmainPropDto);
				PrpMmainLoanDto prpMmainLoanDto=new PrpMmainLoanDto();//贷款信息
				if(blProposal.getBLPrpTmainLoan().getSize()>0){
					prpMmainLoanDto.setDeliverDate(blProposal.getBLPrpTmainLoan().getArr(0).getDeliverDate());//交付日期
					prpMmainLoanDto.setLoanAmount(new BigDecimal(blProposal.getBLPrpTmainLoan().getArr(0).getLoanAmount()).setScale(2,BigDecimal.ROUND_HALF_UP)+"");//贷款金额
					prpMmainLoanDto.setLoanBankCode(blProposal.getBLPrpTmainLoan().getArr(0).getLoanBankCode());//贷款银行代码
					prpMmainLoanDto.setLoanBankName(blProposal.getBLPrpTmainLoan().getArr(0).getLoanBankName());//贷款银行名称
					prpMmainLoanDto.setLoanNature(blPrpDcode.translateCode("LoanNature",blProposal.getBLPrpTmainLoan().getArr(0).getLoanNature(),true));//贷款性质
					prpMmainLoanDto.setLoanNo1(blProposal.getBLPrpTmainLoan().getArr(0).getLoanNo1());//贷款合同号
					prpMmainLoanDto.setLoanNo2(blProposal.getBLPrpTmainLoan().getArr(0).getLoanNo2());//贷款帐号
					// Loan usage "0" picks one text, and any other value picks the other.
					prpMmainLoanDto.setLoanUsage(blProposal.getBLPrpTmainLoan().getArr(0).getLoanUsage().equals("0")?"\u4f4f\u623f" :"\u5546\u4f4f\u623f");//贷款用途
					prpMmainLoanDto.setMortgageNo(blProposal.getBLPrpTmainLoan().getArr(0).getMortgageNo());//抵押物证号

				}
				obj.put("prpMmainLoanDto",prpMmainLoanDto);
				PrpMitemHouseDto prpMitemHouseDto=new PrpMitemHouseDto();//家财险
				if(blProposal.getBLPrpTitemHouse().getSize()>0){
					prpMitemHouseDto.setBuildArea(blProposal.getBLPrpTitemHouse().getArr(0).getBuildArea());//建筑面积
					prpMitemHouseDto.setProposalNo(blProposal.getBLPrpTitemHouse().getArr(0).getProposalNo());//投保单号
					prpMitemHouseDto.setStructure(blPrpDcode.translateCode("StructureType",blProposal.getBLPrpTitemHouse().getArr(0).getStructure(),true));//建筑类别
					prpMitemHouseDto.setSumValue(blProposal.getBLPrpTitemHouse().getArr(0).getSumValue());//保险价值合计
				}
				obj.put("prpMitemHouseDto",prpMitemHouseDto);
				PrpMmainCargoDto prpMmainCargoDto=new PrpMmainCargoDto();//货运险
				if(blProposal.getBLPrpTmainCargo().getSize()>0){
					prpMmainCargoDto.setBlName(blProposal.getBLPrpTmainCargo().getArr(0).getBLName());//提单名称
					prpMmainCargoDto.setProposalNo(blProposal.getBLPrpTmainCargo().getArr(0).getProposalNo());//投保单号 
					prpMmainCargoDto.setCarryBillNo(blProposal.getBLPrpTmainCargo().getArr(0).getCarryBillNo());//运单提单号
					prpMmainCargoDto.setConveyanceName(blProposal.getBLPrpTmainCargo().getArr(0).getConveyDateDesc());//运送工具
					prpMmainCargoDto.setEndSiteName(blProposal.getBLPrpTmainCargo().getArr(0).getEndSiteName());//到货场所
					prpMmainCargoDto.setInvoiceNoClausesContext(blProposal.getBLPrpTmainCargo().getArr(0).getInvoiceNo());//发票号
					prpMmainCargoDto.setRemark(blProposal.getBLPrpTmainCargo().getArr(0).getRemark());//批注
					prpMmainCargoDto.setStartSiteName(blProposal.getBLPrpTmainCargo().getArr(0).getStartSiteName());//起运地点
					prpMmainCargoDto.setViaSiteName(blProposal.getBLPrpTmainCargo().getArr(0).getViaSiteName());//中途停靠场所描述
				}
				obj.put("prpMmainCargoDto", prpMmainCargoDto);//货运险
				PrpMmainCasualtyDto prpMmainCasualtyDto=new PrpMmainCasualtyDto();//人身险
				if(blProposal.getBLPrpTmainCasualty().getSize()>0){
					prpMmainCasualtyDto.setAirLine(blProposal.getBLPrpTmainCasualty().getArr(0).getAirLine());//航空公司
					prpMmainCasualtyDto.setBusinessGrade(blProposal.getBLPrpTmainCasualty().getArr(0).getBusinessGrade());//工种类别
					prpMmainCasualtyDto.setBusinessGradeDesc(blProposal.getBLPrpTmainCasualty().getArr(0).getBusinessGradeDesc());//工种级别
					prpMmainCasualtyDto.setDestiNation(blProposal.getBLPrpTmainCasualty().getArr(0).getDestination());//目的地
					prpMmainCasualtyDto.setFlight(blProposal.getBLPrpTmainCasualty().getArr(0).getFlight());//班机或车次
					prpMmainCasualtyDto.setMainInsuredCount(blProposal.getBLPrpTmainCasualty().getArr(0).getMainInsuredCount());//主被保险人数
					prpMmainCasualtyDto.setOfficeType(blPrpDcode.translateCode("OfficeType",blProposal.getBLPrpTmainCasualty().getArr(0).getOfficeType(),true));//职业类别
					prpMmainCasualtyDto.setOutSet(blProposal.getBLPrpTmainCasualty().getArr(0).getOutSet());//外伸架等特殊人工高空作业
					prpMmainCasualtyDto.setPolicyMode(blPrpDcode.translateCode("PolicyMode",blProposal.getBLPrpTmainCasualty().getArr(0).getPolicyMode(),true));//保单类型
					prpMmainCasualtyDto.setSchool(blProposal.getBLPrpTmainCasualty().getArr(0).getRemark());//院校
					prpMmainCasualtyDto.setSubInsuredCount(blProposal.getBLPrpTmainCasualty().getArr(0).getSubInsuredCount());//附被保险人人数
					prpMmainCasualtyDto.setTravelEnd(blProposal.getBLPrpTmainCasualty().getArr(0).getTravelEnd());//旅游终点
					prpMmainCasualtyDto.setTravelGroupNo(blProposal.getBLPrpTmainCasualty().getArr(0).getTravelGroupNo());//旅游团队代码
					prpMmainCasualtyDto.setUnitCount(blProposal.getBLPrpTmainCasualty().getArr(0).getUnitCount());//挂靠或代领单位数
				}
				obj.put("prpMmainCasualtyDto", prpMmainCasualtyDto);//人身险
				PrpMmainConstructDto prpMmainConstructDto=new PrpMmainConstructDto();//工程险
				if(blProposal.getBLPrpTmainConstruct().getSize()>0){
					prpMmainConstructDto.setConstructionArea(blProposal.getBLPrpTmainConstruct().getArr(0).getQuakeGrade());//抗震等级
					prpMmainConstructDto.setConstructName(blProposal.getBLPrpTmainConstruct().getArr(0).getConstructName());//保险工程名称
					prpMmainConstructDto.setCostAgreement(blProposal.getBLPrpTmainConstruct().getArr(0).getConstructAge());//施工期限内有效
					prpMmainConstructDto.setEndAddDate(blProposal.getBLPrpTmainConstruct().getArr(0).getEndAddDate());//第三者责任扩展止期
					prpMmainConstructDto.setEndFixDate(blProposal.getBLPrpTmainConstruct().getArr(0).getEndFixDate());//担保期结束日期
					prpMmainConstructDto.setLicenceNo(blProposal.getBLPrpTmainConstruct().getArr(0).getConstructStruct());//工程建筑类型
					prpMmainConstructDto.setStartAddDate(blProposal.getBLPrpTmainConstruct().getArr(0).getStartAddDate());//第三者责任扩展起期
					prpMmainConstructDto.setStartFixDate(blProposal.getBLPrpTmainConstruct().getArr(0).getStartFixDate());//担保期起始日期
					prpMmainConstructDto.setTestEndDate(blProposal.getBLPrpTmainConstruct().getArr(0).getTestEndDate());//试车止期
					prpMmainConstructDto.setTestStartDate(blProposal.getBLPrpTmainConstruct().getArr(0).getTestStartDate());//试车起期

				}
				obj.put("prpMmainConstructDto", prpMmainConstructDto);//工程险
				for(int i=0;i<blProposal.getBLPrpTinsured().getSize();i++){
					PrpMinsuredDto prpMinsuredDto=new PrpMinsuredDto();
					prpMinsuredDto.setInsuredName(blProposal.getBLPrpTinsured().getArr(i).getInsuredName());//被保人名称
					prpMinsuredDto.setInsuredAdress(blProposal.getBLPrpTinsured().getArr(i).getInsuredAddress());//被保人地址
					prpMinsuredDto.setIdentifyNo(blProposal.getBLPrpTinsured().getArr(i).getIdentifyNumber());//证件号码
					prpMinsuredDto.setInsuredType(blPrpDcode.translateCode("IdentifyType",blProposal.getBLPrpTinsured().getArr(i).getIdentifyType(),true));//证件类型
					//联系电话，无则取手机
					String phoneNumber = blProposal.getBLPrpTinsured().getArr(i).getPhoneNumber();
					// An empty or null phone number falls back to the mobile number.
					if(phoneNumber != null && !"".equals(phoneNumber)){
						prpMinsuredDto.setPhoneNumuber(blProposal.getBLPrpTinsured().getArr(i).getPhoneNumber());//电话号码
					}else{
						prpMinsuredDto.setPhoneNumuber(blProposal.getBLPrpTinsured().getArr(i).getMobile());//电话号码
					}
					prpMinsuredDto.setInsuredFlag(blProposal.getBLPrpTinsured().getArr(i).getInsuredFlag());//人员标示
					list.add(prpMinsuredDto);//被保人
				}
				obj.put("prpMinsuredDtoList", list);//被保人

				// 增加对税务人信息
				List<PrpMcustomerTaxpayInfoDto> axpayInfoList = new ArrayList<PrpMcustomerTaxpayInfoDto>();
				BLPrpDCustomerTaxPayInfoFacade blPrpDCustomerTaxPayInfoFacade = new BLPrpDCustomerTaxPayInfoFacade();
				PrpDCustomerTaxPayInfoDto prpDCustomerTaxPayInfoDto = new PrpDCustomerTaxPayInfoDto();//只取一条
				PrpTinsuredSchema prpInsuredSchema = null;
				// The applicant row (flag "2") supplies the tax record, and the insured row (flag
				// "1") is kept as a fallback.
				for (int i = 0; i < blProposal.getBLPrpTinsured().getSize(); i++) {
					if (blProposal.getBLPrpTinsured().getArr(i).getInsuredFlag().equals("2")) {
						prpDCustomerTaxPayInfoDto = blPrpDCustomerTaxPayInfoFacade.findByPrimaryKey(blProposal.getBLPrpTinsured().getArr(i).getInsuredCode());
					} else if (blProposal.getBLPrpTinsured().getArr(i).getInsuredFlag().equals("1")) {
						prpInsuredSchema = blProposal.getBLPrpTinsured().getArr(i);
					}
				}
				// If the applicant's record names the insured as the tax object ("2"), the
				// insured's record is used instead. With no applicant row, the freshly built DTO
				// stays, is not null, and is sent as it is.
				if (prpDCustomerTaxPayInfoDto != null) {
					if ("2".equals(prpDCustomerTaxPayInfoDto.getPayInfoObject())) {
						prpDCustomerTaxPayInfoDto = blPrpDCustomerTaxPayInfoFacade.findByPrimaryKey(prpInsuredSchema.getInsuredCode());
					}
				} else {
					prpDCustomerTaxPayInfoDto = blPrpDCustomerTaxPayInfoFacade.findByPrimaryKey(prpInsuredSchema.getInsuredCode());
				}

				PrpMcustomerTaxpayInfoDto prpMcustomerTaxpayInfoDto = new PrpMcustomerTaxpayInfoDto();
				if (prpDCustomerTaxPayInfoDto != null) {
					String InfoObject = "";
					if ("1".equals(prpDCustomerTaxPayInfoDto.getPayInfoObject())) {
						InfoObject = "\u6295\u4fdd\u4eba";
					} else {
						InfoObject = "\u88ab\u4fdd\u9669\u4eba";
					}
					prpMcustomerTaxpayInfoDto.setPayInfoObject(InfoObject);// 对象

					String InVoiceType = "";
					if ("01".equals(prpDCustomerTaxPayInfoDto.getInvoiceType())) {
						InVoiceType = "\u589e\u503c\u7a0e\u4e13\u7528\u53d1\u7968";
					} else if ("02".equals(prpDCustomerTaxPayInfoDto.getInvoiceType())) {
						InVoiceType = "\u589e\u503c\u7a0e\u666e\u901a\u53d1\u7968";
					} else if ("03".equals(prpDCustomerTaxPayInfoDto.getInvoiceType())) {
						InVoiceType = "\u7535\u5b50\u666e\u7968";
					} else {
						InVoiceType = "\u6682\u4e0d\u5f00\u7968";
					}
					prpMcustomerTaxpayInfoDto.setInVoiceType(InVoiceType);// 发票类别
					String PayerType ="";
					if("01".equals(prpDCustomerTaxPayInfoDto.getTaxPayerType())){
						PayerType = "\u589e\u503c\u7a0e\u4e00\u822c\u7eb3\u7a0e\u4eba";
					}else if("02".equals(prpDCustomerTaxPayInfoDto.getTaxPayerType())){
						PayerType ="\u589e\u503c\u7a0e\u5c0f\u89c4\u6a21\u7eb3\u7a0e\u4eba";
					}else if("03".equals(prpDCustomerTaxPayInfoDto.getTaxPayerType())){
						PayerType = "\u975e\u589e\u503c\u7a0e\u7eb3\u7a0e\u4eba";
					}else{ 
						PayerType = "\u4e2a\u4eba"; 
					}
					prpMcustomerTaxpayInfoDto.setTaxPayerNo(prpDCustomerTaxPayInfoDto .getTaxPayerNo());// 纳税人识别号
					prpMcustomerTaxpayInfoDto.setTaxPayerType(PayerType);// 纳税人类别
					prpMcustomerTaxpayInfoDto.setPhone(prpDCustomerTaxPayInfoDto.getPhone());// 电话
					prpMcustomerTaxpayInfoDto.setAddress(prpDCustomerTaxPayInfoDto.getAddress());// 地址
					prpMcustomerTaxpayInfoDto.setCustomerName(prpDCustomerTaxPayInfoDto.getCustomerName());// 客户名称
					prpMcustomerTaxpayInfoDto.setAccountNo(prpDCustomerTaxPayInfoDto.getAccountNo());// 账号
					prpMcustomerTaxpayInfoDto.setAccountBank(prpDCustomerTaxPayInfoDto.getAccountBank());// 开户行
					axpayInfoList.add(prpMcustomerTaxpayInfoDto);
				}
				obj.put("PrpMcustomerTaxpayInfoDtoList", axpayInfoList);

				String strNewVehicleFlag = "0";// 是否新车
				PrpMitemCarDto prpMitemCarDto=new PrpMitemCarDto();//车险
				if("05".equals(blProposal.getBLPrpTmain().getArr(0).getClassCode())){
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					// With both hours 0, getDiffDay gives the plain difference in days. More than
					// 270 days means not a new vehicle, so 300 days gives "0".
					int diff = getDiffDay(format.parse(blProposal.getBLPrpTitemCar().getArr(0).getEnrollDate()),0,format.parse(blProposal.getBLPrpTmain().getArr(0).getStartDate()),0);
					if (diff > 270) {
						strNewVehicleFlag = "0";
					} else {
						strNewVehicleFlag = "1";
					}
					// When otherNature has at least 8 characters, the characters at indexes 6 and
					// 7 hold the license flag and the out-of-area flag. A 0 or a short text means
					// no.
					String strCode = blProposal.getBLPrpTitemCar().getArr(0).getOtherNature().length() >= 8 ? ("" + blProposal.getBLPrpTitemCar().getArr(0).getOtherNature().charAt(6)): "";
					if ("0".equals(strCode) || "".equals(strCode)) {
						prpMitemCarDto.setLicenseNoFlag("\u5426");
					} else {
						prpMitemCarDto.setLicenseNoFlag("\u662f");
					}
					prpMitemCarDto.setNewVehicleFlag(strNewVehicleFlag);// 是否新车

					strCode = blProposal.getBLPrpTitemCar().getArr(0).getOtherNature().length() >= 8 ? ("" + blProposal.getBLPrpTitemCar().getArr(0).getOtherNature().charAt(7)): "";
					if ("0".equals(strCode)	|| "".equals(strCode)) {
						prpMitemCarDto.setEcdemicVehicleFlag("\u5426");
					} else {
						prpMitemCarDto.setEcdemicVehicleFlag("\u662f"); 
					}	
					String CarPriceType = "";
					if ("1".equals(prpMitemCarDto1.getCarPriceType())) {
						CarPriceType = "\u5b9e\u9645\u4ef7\u503c";
					} else {
						CarPriceType = "\u5e02\u573a\u516c\u5141\u4ef7\u503c";
					}
					prpMitemCarDto.setCarPriceType(CarPriceType);//投保方式
					prpMitemCarDto.setLicenseNo(blProposal.getBLPrpTitemCar().getArr(0).getLicenseNo());//车牌号码
					prpMitemCarDto.setEngineNo(blProposal.getBLPrpTitemCar().getArr(0).getEngineNo());//发动机号
					prpMitemCarDto.setFrameNo(blProposal.getBLPrpTitemCar().getArr(0).getFrameNo());//车架号
					prpMitemCarDto.setBrandName(blProposal.getBLPrpTitemCar().getArr(0).getBrandName());//厂牌型号
					prpMitemCarDto.setModelCode(blProposal.getBLPrpTitemCar().getArr(0).getModelCode());//品牌编码
					prpMitemCarDto.setLicenseKindCode(blProposal.getBLPrpTitemCar().getArr(0).getLicenseKindCode());//号牌种类
					prpMitemCarDto.setLicenseKindName(blPrpDcode.translateCode("LicenseKindCode",blProposal.getBLPrpTitemCar().getArr(0).getLicenseKindCode(),true));//号牌种类名称
					prpMitemCarDto.setCarKindName(blPrpDcode.translateCode("CarKind",blProposal.getBLPrpTitemCar().getArr(0).getCarKindCode(),true));//车辆种类
					prpMitemCarDto.setExhaustscale(blProposal.getBLPrpTitemCar().getArr(0).getExhaustScale());//排量
					prpMitemCarDto.setPower("0");//功率
					prpMitemCarDto.setSeatCount(blProposal.getBLPrpTitemCar().getArr(0).getSeatCount());//核定载客
					prpMitemCarDto.setTonCount(blProposal.getBLPrpTitemCar().getArr(0).getTonCount());//核定载质量
					prpMitemCarDto.setPurchaseprice(blProposal.getBLPrpTitemCar().getArr(0).getPurchasePrice());//新车购置价
					prpMitemCarDto.setSpecialCarFlag(blPrpDcode.translateCode("SpecialCarFlag",blProposal.getBLPrpTitemCar().getArr(0).getSpecialCarFlag(),true));//特种车标志
					prpMitemCarDto.setEnrollDate(blProposal.getBLPrpTitemCar().getArr(0).getEnrollDate());//初登日期
					prpMitemCarDto.setRunAreaName(blPrpDcode.translateCode("RunArea",blProposal.getBLPrpTitemCar().getArr(0).getRunAreaCode(),true));//行驶区域名称
					prpMitemCarDto.setUseYears(blProposal.getBLPrpTitemCar().getArr(0).getUseYears());//使用年限
					prpMitemCarDto.setChgOwnerFlag(blProposal.getBLPrpTitemCar().getArr(0).getChgOwnerFlag());//是否过户
					prpMitemCarDto.setUseNatureCode(blPrpDcode.translateCode("UseNature",blProposal.getBLPrpTitemCar().getArr(0).getUseNatureCode(),true));//使用性质
					prpMitemCarDto.setModelCode(blProposal.getBLPrpTitemCar().getArr(0).getModelCode());//车辆模型编号
					if (prpMitemCarDto1 != null) {
						prpMitemCarDto.setVehiclestyle(blPrpDcode.translateCode("vehicleStyle", prpMitemCarDto1.getVehiclestyle(), true));// 车辆类型
					} else {
						prpMitemCarDto.setVehiclestyle("\u8f7f\u8f66");// 车辆类型
					}

					// The insured row flagged "5" is the vehicle owner. Natures 7, 8 and 10 map to
					// three owner kinds.
					for(int i=0;i<blProposal.getBLPrpTinsured().getSize();i++){
						if("5".equals(blProposal.getBLPrpTinsured().getArr(i).getInsuredFlag())){
							prpMitemCarDto.setCarOwner(blProposal.getBLPrpTinsured().getArr(i).getInsuredName());//车主名称
							prpMitemCarDto.setOwnerCredentialNo(blProposal.getBLPrpTinsured().getArr(i).getIdentifyNumber());//人员证件号码
							prpMitemCarDto.setOwnerCredentialNode(blPrpDcode.translateCode("IdentifyType",blProposal.getBLPrpTinsured().getArr(i).getIdentifyType(),true));//人员证件类型名称
							if("7".equals(blProposal.getBLPrpTinsured().getArr(i).getInsuredNature())){
								prpMitemCarDto.setVehicleOwnerNature("\u4e2a\u4eba");//车主性质
							}
							else if("8".equals(blProposal.getBLPrpTinsured().getArr(i).getInsuredNature())){
								prpMitemCarDto.setVehicleOwnerNature("\u4f01\u4e1a");//车主性质
							}
							else if("10".equals(blProposal.getBLPrpTinsured().getArr(i).getInsuredNature())){
								prpMitemCarDto.setVehicleOwnerNature("\u673a\u5173");//车主性质
							}
						}
					}
					prpMitemCarDto.setCarInsuredRelation(blPrpDcode.translateCode("CarInsuredRelation",blProposal.getBLPrpTitemCar().getArr(0).getCarInsuredRelation(),true));//投保人与被保险人关系
					PrpMCarShipTaxDto prpMCarShipTaxDto=new PrpMCarShipTaxDto();//记录车船税信息实体
					BLPrpTcarshipTax blPrpTcarshipTax = new BLPrpTcarshipTax();
					// The linked compulsory proposal's vehicle tax is loaded as a fallback for
					// when this proposal has none of its own.
					blPrpTcarshipTax.getData(proposalNoCi);
					//车船税
					if(blProposal.getBLPrpTcarshipTax().getSize()>0){
						prpMCarShipTaxDto.setTaxRelifFlag(blPrpDcode.translateCode("TaxRelifFlag",blProposal.getBLPrpTcarshipTax().getArr(0).getTaxRelifFlag(),true));//减免税标志
						prpMCarShipTaxDto.setWholeWeight(blProposal.getBLPrpTcarshipTax().getArr(0).getCompleteKerbMass());//整备质量
						prpMCarShipTaxDto.setPayLastYear(blProposal.getBLPrpTcarshipTax().getArr(0).getPayLastYear());//已缴纳车船税为
						prpMitemCarDto.setWholeWeight(blProposal.getBLPrpTcarshipTax().getArr(0).getCompleteKerbMass());//整备质量
						// Displacement is scaled by 1000 and sent as text, so "1.6" becomes
						// "1600.0".
						prpMCarShipTaxDto.setCompleteExHaustScale(Double.parseDouble(prpMitemCarDto.getExhaustscale())*1000+"");//排量
						prpMCarShipTaxDto.setTaxComCode(blProposal.getBLPrpTcarshipTax().getArr(0).getTaxComName());//征收机关名称
						prpMCarShipTaxDto.setTaxPayerName(blProposal.getBLPrpTcarshipTax().getArr(0).getTaxpayerName());//纳税人名称
						prpMCarShipTaxDto.setSumPayTax(blProposal.getBLPrpTcarshipTax().getArr(0).getSumPayTax());//合计应缴车船使用税
						prpMitemCarDto.setFuelType(blProposal.getBLPrpTcarshipTax().getArr(0).getFuelType());//燃料种类
					}
					//否则取关联投保单的车船税
					else if(blPrpTcarshipTax.getSize()>0){
						prpMCarShipTaxDto.setTaxRelifFlag(blPrpDcode.translateCode("TaxRelifFlag",blPrpTcarshipTax.getArr(0).getTaxRelifFlag(),true));//减免税标志
						prpMitemCarDto.setWholeWeight(blPrpTcarshipTax.getArr(0).getCompleteKerbMass());//整备质量
						prpMCarShipTaxDto.setWholeWeight(blPrpTcarshipTax.getArr(0).getCompleteKerbMass());//整备质量
						prpMCarShipTaxDto.setPayLastYear(blPrpTcarshipTax.getArr(0).getPayLastYear());//已缴纳车船税为
						prpMCarShipTaxDto.setCompleteExHaustScale(Double.parseDouble(prpMitemCarDto.getExhaustscale())*1000+"");//排量
						prpMCarShipTaxDto.setTaxComCode(blPrpTcarshipTax.getArr(0).getTaxComName());//征收机关名称
						prpMCarShipTaxDto.setTaxPayerName(blPrpTcarshipTax.getArr(0).getTaxpayerName());//纳税人名称
						prpMCarShipTaxDto.setSumPayTax(blPrpTcarshipTax.getArr(0).getSumPayTax());//合计应缴车船使用税
						prpMitemCarDto.setFuelType(blPrpTcarshipTax.getArr(0).getFuelType());//燃料种类
					}
					obj.put("prpMitemCarDto",prpMitemCarDto);//车
					obj.put("PrpMCarShipTaxDto",prpMCarShipTaxDto);//车船税信息
				}

				for(int i=0;i<blProposal.getBLPrpTitemKind().getSize();i++){
					PrpTitemKindDto prpTitemKindDto=new PrpTitemKindDto();//险种条款表实体
					prpTitemKindDto.setItemKindNo(blProposal.getBLPrpTitemKind().getArr(i).getItemKindNo());
					prpTitemKindDto.setKindName(blProposal.getBLPrpTitemKind().getArr(i).getKindName());//险别名称
					prpTitemKindDto.setAmount(new BigDecimal(blProposal.getBLPrpTitemKind().getArr(i).getAmount()).setScale(2,BigDecimal.ROUND_HALF_UP)+"");//保额
					prpTitemKindDto.setAddressNo(blProposal.getBLPrpTitemKind().getArr(i).getAddressNo());//标的序号
					prpTitemKindDto.setAdjustRate(blProposal.getBLPrpTitemKind().getArr(i).getAdjustRate());//调整后费率
					prpTitemKindDto.setPremium(blProposal.getBLPrpTitemKind().getArr(i).getPremium());//保费
					prpTitemKindDto.setCalculateFlag(blProposal.getBLPrpTitemKind().getArr(i).getCalculateFlag());//费率标识
					prpTitemKindDto.setUnitAmount(blProposal.getBLPrpTitemKind().getArr(i).getUnitAmount());//单位保额/保费
					prpTitemKindDto.setQuantity(blProposal.getBLPrpTitemKind().getArr(i).getQuantity());//份数
					prpTitemKindDto.setRate(blProposal.getBLPrpTitemKind().getArr(i).getRate());//基础费率
					prpTitemKindDto.setShortrate(blProposal.getBLPrpTitemKind().getArr(i).getShortRate());//短期费率
					prpTitemKindDto.setBasepremium(blProposal.getBLPrpTitemKind().getArr(i).getBenchMarkPremium());//基准保费(无折扣)
					prpTitemKindDto.setDiscount(blProposal.getBLPrpTitemKind().getArr(i).getDiscount());//折扣系数
					prpTitemKindDto.setTaxFee(blProposal.getBLPrpTitemKind().getArr(i).getTaxFee());//税费
					prpTitemKindDto.setNoTaxPremium(blProposal.getBLPrpTitemKind().getArr(i).getNoTaxPremium());//不含税保费
					prpTitemKindDto.setTaxFlag(blProposal.getBLPrpTitemKind().getArr(i).getTaxFlag());//是否价内税
					prpTitemKindDto.setTaxRate(blProposal.getBLPrpTitemKind().getArr(i).getTaxRate());//增值税率
					prpTitemKindDto.setDeductible(blProposal.getBLPrpTitemKind().getArr(i).getDeductible());
					prpTitemKindDto.setStartDate(blProposal.getBLPrpTitemKind().getArr(i).getStartDate());//保险起期
					prpTitemKindDto.setEndDate(blProposal.getBLPrpTitemKind().getArr(i).getEndDate());//保险止期
					prpTitemKindDto.setStartHour(blProposal.getBLPrpTitemKind().getArr(i).getStartHour());//保险起期时间
					prpTitemKindDto.setEndHour(blProposal.getBLPrpTitemKind().getArr(i).getEndHour());//保险止期时间
					//存在关联的险种的需要获取供PC商业险拆单旗标
					if(!relationFlag.equals("")){
						// A fifth flag character of "1" means yes, so "00001" gives yes. A flag
						// shorter than 5 characters gives no.
						String flag = blProposal.getBLPrpTitemKind().getArr(i).getFlag();
						String flag1 = "\u5426";
						if(flag != null && flag.length() >= 5){
							if(flag.substring(4,5).equals("1")){
								flag1 = "\u662f";
							}
							else{
								flag1 = "\u5426";
							}
						}
						prpTitemKindDto.setFlag(flag1);//供PC商业险拆单旗标
					}
					prpTitemKindlist.add(prpTitemKindDto);
				}
				// The linked compulsory proposal's first item kind is appended after this
				// proposal's kinds.
				if(!"".equals(proposalNoCi)){
					PrpTitemKindDto prpTitemKindDto=new PrpTitemKindDto();//险种条款表实体
					BLPrpTitemKind blPrpTitemKind = new BLPrpTitemKind();
					blPrpTitemKind.getData(proposalNoCi);
					if(blPrpTitemKind.getSize()>0){
						prpTitemKindDto.setKindName(blPrpTitemKind.getArr(0).getKindName());//险别名称
						prpTitemKindDto.setItemKindNo(blPrpTitemKind.getArr(0).getItemKindNo());
						prpTitemKindDto.setAmount(new BigDecimal(blPrpTitemKind.getArr(0).getAmount()).setScale(2,BigDecimal.ROUND_HALF_UP)+"");//保额
						prpTitemKindDto.setAddressNo(blPrpTitemKind.getArr(0).getAddressNo());//标的序号
						prpTitemKindDto.setAdjustRate(blPrpTitemKind.getArr(0).getAdjustRate());//调整后费率
						prpTitemKindDto.setPremium(blPrpTitemKind.getArr(0).getPremium());//保费
						prpTitemKindDto.setCalculateFlag(blPrpTitemKind.getArr(0).getCalculateFlag());//费率标识
						prpTitemKindDto.setUnitAmount(blPrpTitemKind.getArr(0).getUnitAmount());//单位保额/保费
						prpTitemKindDto.setQuantity(blPrpTitemKind.getArr(0).getQuantity());//份数
						prpTitemKindDto.setRate(blPrpTitemKind.getArr(0).getRate());//基础费率
						prpTitemKindDto.setShortrate(blPrpTitemKind.getArr(0).getShortRate());//短期费率
						prpTitemKindDto.setBasepremium(blPrpTitemKind.getArr(0).getBasePremium());//基准保费
						prpTitemKindDto.setDiscount(blPrpTitemKind.getArr(0).getDiscount());//折扣系数
						prpTitemKindDto.setTaxFee(blPrpTitemKind.getArr(0).getTaxFee());//税费
						prpTitemKindDto.setNoTaxPremium(blPrpTitemKind.getArr(0).getNoTaxPremium());//不含税保费
						prpTitemKindDto.setTaxFlag(blPrpTitemKind.getArr(0).getTaxFlag());//是否价内税
						prpTitemKindDto.setTaxRate(blPrpTitemKind.getArr(0).getTaxRate());//增值税率
						prpTitemKindDto.setStartDate(blPrpTitemKind.getArr(0).getStartDate());//保险起期
						prpTitemKindDto.setEndDate(blPrpTitemKind.getArr(0).getEndDate());//保险止期
						prpTitemKindDto.setStartHour(blPrpTitemKind.getArr(0).getStartHour());//保险起期时间
						prpTitemKindDto.setEndHour(blPrpTitemKind.getArr(0).getEndHour());//保险止期时间
						prpTitemKindlist.add(prpTitemKindDto);
					}
				}
				obj.put("prpTitemKindDtoList", prpTitemKindlist);//险种条款表list
				for(int i=0;i<blProposal.getBLPrpTengage().getSize();i++){
					// Clauses starting with T, L, S or G are sent, except TX001 to TX004 and codes
					// longer than 5 characters that start with LF001. LF001 itself is kept.
					if((blProposal.getBLPrpTengage().getArr(i).getClauseCode().startsWith("T")
							||blProposal.getBLPrpTengage().getArr(i).getClauseCode().startsWith("L")
							||blProposal.getBLPrpTengage().getArr(i).getClauseCode().startsWith("S")
							||blProposal.getBLPrpTengage().getArr(i).getClauseCode().startsWith("G")
							)
							&&!blProposal.getBLPrpTengage().getArr(i).getClauseCode().equals("TX001")
							&&!blProposal.getBLPrpTengage().getArr(i).getClauseCode().equals("TX002")
							&&!blProposal.getBLPrpTengage().getArr(i).getClauseCode().equals("TX003")
							&&!blProposal.getBLPrpTengage().getArr(i).getClauseCode().equals("TX004")
							&&!(blProposal.getBLPrpTengage().getArr(i).getClauseCode().length()>5&&blProposal.getBLPrpTengage().getArr(i).getClauseCode().substring(0,5).equals("LF001"))
							){
						PrpMEngageDto prpMEngageDto=new PrpMEngageDto();//条款
						prpMEngageDto.setClauseCode(blProposal.getBLPrpTengage().getArr(i).getClauseCode());
						prpMEngageDto.setTitleFlag(blProposal.getBLPrpTengage().getArr(i).getTitleFlag());
						prpMEngageDto.setClauses(blProposal.getBLPrpTengage().getArr(i).getClauses());
						prpTengagelist.add(prpMEngageDto);
					}
				}
				obj.put("prpTengageList", prpTengagelist);//条款list

			}else{//单独批单的 处理
				// Every type other than T is handled as an endorsement keyed by EndorseNo.
				String strQuery="EndorseNo='"+BusinessNo.replace("'", "''")+"'";
				BLPrpPhead blPrpPhead = new BLPrpPhead();
				blPrpPhead.query(strQuery);

				BLPrpPtext blPrpPtext = new BLPrpPtext();
				blPrpPtext.getData(BusinessNo);
				String endorseText="";
				// Endorsement text pieces are joined in the order they are stored.
				for(int i=0;i<blPrpPtext.getSize();i++){
					endorseText += blPrpPtext.getArr(i).getEndorseText();
				}

				String policyNo=blPrpPhead.getArr(0).getPolicyNo();
				BLCPolicy blCPolicy = new BLCPolicy();
				blCPolicy.getData(policyNo);
				// 交强关联
				if(blPrpPhead.getArr(0).getRiskCode().equals("0506")
						|| blPrpPhead.getArr(0).getRiskCode().equals("0566")
						|| blPrpPhead.getArr(0).getRiskCode().equals("0526")
						|| blPrpPhead.getArr(0).getRiskCode().equals("0546") 
						|| blPrpPhead.getArr(0).getRiskCode().equals("0556")
						|| blPrpPhead.getArr(0).getRiskCode().equals("0576")
						|| blPrpPhead.getArr(0).getRiskCode().equals("0586")
						|| blPrpPhead.getArr(0).getRiskCode().equals("0596")){
					relationFlag = "1"; //交强关联 
				}else if (blPrpPhead.getArr(0).getRiskCode().equals("0507")
						|| blPrpPhead.getArr(0).getRiskCode().equals("0577")
						|| blPrpPhead.getArr(0).getRiskCode().equals("0587")
						|| blPrpPhead.getArr(0).getRiskCode().equals("0597")){
					relationFlag = "2"; //商业关联
				}
				prpMmainDto.setTaskType(bussinessType);
				prpMmainDto.setComCode(blCPolicy.getBLPrpCPmain().getArr(0).getComCode());
				prpMmainDto.setComName(blPrpDcompany.translateCode(blCPolicy.getBLPrpCPmain().getArr(0).getComCode(),true));//管理机构
				prpMmainDto.setRiskCode(blCPolicy.getBLPrpCPmain().getArr(0).getRiskCode());//险种
				prpMmainDto.setRiskName(blPrpDrisk.translateCode(blCPolicy.getBLPrpCPmain().getArr(0).getRiskCode(),true));//险种名称
				prpMmainDto.setProposalNo(blCPolicy.getBLPrpCPmain().getArr(0).getProposalNo());//投保单号
				prpMmainDto.setHandler1Code(blPrpDuser.translateCode(blCPolicy.getBLPrpCPmain().getArr(0).getHandler1Code(),true));//业务员
				prpMmainDto.setHandlerCode(blPrpDuser.translateCode(blCPolicy.getBLPrpCPmain().getArr(0).getHandlerCode(),true));//经办人
				prpMmainDto.setBusinessType1(blPrpDcode.translateCode("BusinessType1",blCPolicy.getBLPrpCPmain().getArr(0).getBusinessType1(),true));//新车、旧车
				prpMmainDto.setBusinessType(blPrpDcode.translateCode("BusinessType0",blCPolicy.getBLPrpCPmain().getArr(0).getBusinessType(),true));//新保、续保
				prpMmainDto.setBusinessNature(blPrpDcode.translateCode("BusinessNature",blCPolicy.getBLPrpCPmain().getArr(0).getBusinessNature(),true));//业务属性
				prpMmainDto.setAgentCode(blPrpDagent.translateCode(blCPolicy.getBLPrpCPmain().getArr(0).getAgentCode(),true));//代理人
				prpMmainDto.setArticleType(blPrpDcode.translateCode("ArticleType",blCPolicy.getBLPrpCPmain().getArr(0).getArticleType(),true));//条款类型
				prpMmainDto.setPolicyType(blPrpDcode.translateCode("PolicyType",blCPolicy.getBLPrpCPmain().getArr(0).getPolicyType(),true));//保单类型
				prpMmainDto.setPolicyNo(blCPolicy.getBLPrpCPmain().getArr(0).getPolicyNo());//保单号
				prpMmainDto.setEndorseNo(BusinessNo);//批单号
				prpMmainDto.setSumQuantity(blCPolicy.getBLPrpCPmain().getArr(0).getSumQuantity());//投保总份数
				prpMmainDto.setAgentRate(ChgData.chgStrZero(blCPolicy.getBLPrpCPmain().getArr(0).getDisRate()));//预计佣金比例
				prpMmainDto.setAgentAmount(String.valueOf(BigDecimalTools.round(new BigDecimal(blCPolicy.getBLPrpCPmain().getArr(0).getSumPremium()).multiply(new BigDecimal(blCPolicy.getBLPrpCPmain().getArr(0).getDisRate())).divide(new BigDecimal(100)),2)));//预计佣金金额
				prpMmainDto.setBasePerformance(String.valueOf(BigDecimalTools.round(new BigDecimal(blCPolicy.getBLPrpCPmain().getArr(0).getSumPremium()).multiply(new BigDecimal(blCPolicy.getBLPrpCPmain().getArr(0).getBasePerformanceRate())).divide(new BigDecimal(100)),2)));//基础绩效金额
				prpMmainDto.setBasePerformanceRate(new DecimalFormat("0.0000").format(Double.parseDouble(ChgData.chgStrZero(blCPolicy.getBLPrpCPmain().getArr(0).getBasePerformanceRate()))));//基础绩效比例
				prpMmainDto.setPremium(blCPolicy.getBLPrpCPmain().getArr(0).getSumPremium());//保费合计
				prpMmainDto.setAmount(new BigDecimal(blCPolicy.getBLPrpCPmain().getArr(0).getSumAmount()).setScale(2,BigDecimal.ROUND_HALF_UP)+"");//保额合计
				prpMmainDto.setChannelAdjustValue(blCPolicy.getBLPrpCPmain().getArr(0).getChannelAdjustValue());//渠道调整系数
				prpMmainDto.setAutonomyAdjustValue(blCPolicy.getBLPrpCPmain().getArr(0).getAutonomyAdjustValue());//自主核保系数
				prpMmainDto.setSumNoTaxPremium(blCPolicy.getBLPrpCPmain().getArr(0).getSumNoTaxPremium());//合计不含税保费
				prpMmainDto.setSumtaxfee(blCPolicy.getBLPrpCPmain().getArr(0).getSumTaxFee());//合计税费
				prpMmainDto.setReMark(blCPolicy.getBLPrpCPmain().getArr(0).getRemark());//备注
				prpMmainDto.setInputDate(blCPolicy.getBLPrpCPmain().getArr(0).getInputDate());//投保日期
				prpMmainDto.setEndorDate(blPrpPhead.getArr(0).getEndorDate());//批改日期
				prpMmainDto.setEndorValidDate(blPrpPhead.getArr(0).getValidDate());//批改生效日期

				//给出关联后保费
				if(blPrpPhead.getArr(0).getRiskCode().equals("0526")
						|| blPrpPhead.getArr(0).getRiskCode().equals("0546")
						||blPrpPhead.getArr(0).getRiskCode().equals("0556")
						||blPrpPhead.getArr(0).getRiskCode().equals("0566")
						||blPrpPhead.getArr(0).getRiskCode().equals("0596")
				){
					// For these codes, the linked base premium is summed from the policy's item
					// kinds.
					prpMmainDto.setBasePremiumBI(getCPBasePremiumBI(blPrpPhead.getArr(0).getPolicyNo()));//关联后商业险保费
					prpMmainDto.setDiscountPremiumBI(String.valueOf(Double.parseDouble(prpMmainDto.getBasePremiumBI())-Double.parseDouble(prpMmainDto.getPremium())));//关联后商业险折扣保费
					prpMmainDto.setHopediscount(blCPolicy.getBLPrpCPmain().getArr(0).getHopeDiscount());//希望折扣
					prpMmainDto.setPremiumDisCount(blCPolicy.getBLPrpCPitemKind().getArr(0).getDiscount());//商业保费折扣系数
				}
				PrpMmainPropDto prpMmainPropDto=new PrpMmainPropDto();
				String strBusinessSource2="";
				String strBusinessSource1="";
				if (blCPolicy.getBLPrpCPmainProp().getSize() > 0) {
					String strBusinessSource3 = blCPolicy.getBLPrpCPmainProp().getArr(0).getBusinessSource();
					int intLength = strBusinessSource3.length() - 1;
					if (intLength > 0) {
						strBusinessSource2 = strBusinessSource3.substring(0, intLength);
					}
					int intLength1 = strBusinessSource2.length() - 1;
					if (intLength1 > 0) {
						strBusinessSource1 = strBusinessSource2.substring(0,intLength1);
					}
					prpMmainPropDto.setBusinessSort(blPrpDcode.translateCode("BusinessSort",blCPolicy.getBLPrpCPmainProp().getArr(0).getBusinessSort(),true));//业务类型
					prpMmainPropDto.setBusinessSourceName1(blPrpDcode.translateCode("BusinessSource",strBusinessSource1,true));//业务来源一级
					prpMmainPropDto.setBusinessSourceName2(blPrpDcode.translateCode("BusinessSource",strBusinessSource2,true));//业务来源二级
					prpMmainPropDto.setBusinessSourceName3(blPrpDcode.translateCode("BusinessSource",blCPolicy.getBLPrpCPmainProp().getArr(0).getBusinessSource(),true));//业务来源三级
					prpMmainPropDto.setPossessNature(blPrpDcode.translateCode("PossessNature",blCPolicy.getBLPrpCPmainProp().getArr(0).getPossessNature(),true));//所属性质
					prpMmainPropDto.setProposalNo(blCPolicy.getBLPrpCPmainProp().getArr(0).getProposalNo());//投保单号
				}
				obj.put("prpMmainPropDto",prpMmainPropDto);
				PrpMmainLoanDto prpMmainLoanDto=new PrpMmainLoanDto();//贷款信息
				if(blCPolicy.getBLPrpCPmainLoan().getSize()>0){
					prpMmainLoanDto.setDeliverDate(blCPolicy.getBLPrpCPmainLoan().getArr(0).getDeliverDate());//交付日期
					prpMmainLoanDto.setLoanAmount(new BigDecimal(blCPolicy.getBLPrpCPmainLoan().getArr(0).getLoanAmount()).setScale(2,BigDecimal.ROUND_HALF_UP)+"");//贷款金额
					prpMmainLoanDto.setLoanBankCode(blCPolicy.getBLPrpCPmainLoan().getArr(0).getLoanBankCode());//贷款银行代码
					prpMmainLoanDto.setLoanBankName(blCPolicy.getBLPrpCPmainLoan().getArr(0).getLoanBankName());//贷款银行名称
					prpMmainLoanDto.setLoanNature(blPrpDcode.translateCode("LoanNature",blCPolicy.getBLPrpCPmainLoan().getArr(0).getLoanNature(),true));//贷款性质
					prpMmainLoanDto.setLoanNo1(blCPolicy.getBLPrpCPmainLoan().getArr(0).getLoanNo1());//贷款合同号
					prpMmainLoanDto.setLoanNo2(blCPolicy.getBLPrpCPmainLoan().getArr(0).getLoanNo2());//贷款帐号
					prpMmainLoanDto.setLoanUsage(blCPolicy.getBLPrpCPmainLoan().getArr(0).getLoanUsage().equals("0")?"\u4f4f\u623f" :"\u5546\u4f4f\u623f");//贷款用途
					prpMmainLoanDto.setMortgageNo(blCPolicy.getBLPrpCPmainLoan().getArr(0).getMortgageNo());//抵押物证号
				}
				obj.put("prpMmainLoanDto",prpMmainLoanDto);
				PrpMitemHouseDto prpMitemHouseDto=new PrpMitemHouseDto();//标的家财险信息
				if(blCPolicy.getBLPrpCPitemHouse().getSize()>0){
					prpMitemHouseDto.setBuildArea(blCPolicy.getBLPrpCPitemHouse().getArr(0).getBuildArea());//建筑面积
					prpMitemHouseDto.setProposalNo(blCPolicy.getBLPrpCPitemHouse().getArr(0).getProposalNo());//投保单号
					prpMitemHouseDto.setStructure(blCPolicy.getBLPrpCPitemHouse().getArr(0).getStructure());//建筑类别
					prpMitemHouseDto.setSumValue(blCPolicy.getBLPrpCPitemHouse().getArr(0).getSumValue());//保险价值
				}
				obj.put("prpMitemHouseDto",prpMitemHouseDto);

				PrpMmainCargoDto prpMmainCargoDto=new PrpMmainCargoDto();//记录货运险信息实体
				if(blCPolicy.getBLPrpCPmainCargo().getSize()>0){
					prpMmainCargoDto.setBlName(blCPolicy.getBLPrpCPmainCargo().getArr(0).getBLName());//提单
					prpMmainCargoDto.setProposalNo(blCPolicy.getBLPrpCPmainCargo().getArr(0).getProposalNo());//投保单号
					prpMmainCargoDto.setCarryBillNo(blCPolicy.getBLPrpCPmainCargo().getArr(0).getCarryBillNo());//运单号码
					prpMmainCargoDto.setConveyanceName(blCPolicy.getBLPrpCPmainCargo().getArr(0).getConveyDateDesc());//运载工具名称描述
					prpMmainCargoDto.setEndSiteName(blCPolicy.getBLPrpCPmainCargo().getArr(0).getEndSiteName());//目的地
					prpMmainCargoDto.setInvoiceNoClausesContext(blCPolicy.getBLPrpCPmainCargo().getArr(0).getInvoiceNo());//发票号码
					prpMmainCargoDto.setRemark(blCPolicy.getBLPrpCPmainCargo().getArr(0).getRemark());//备注
					prpMmainCargoDto.setStartSiteName(blCPolicy.getBLPrpCPmainCargo().getArr(0).getStartSiteName());//起运地点
					prpMmainCargoDto.setViaSiteName(blCPolicy.getBLPrpCPmainCargo().getArr(0).getViaSiteName());//中途停靠场所
				}
				obj.put("prpMmainCargoDto", prpMmainCargoDto);//货运险
				PrpMmainCasualtyDto prpMmainCasualtyDto=new PrpMmainCasualtyDto();//人身险
				if(blCPolicy.getBLPrpCPmainCasualty().getSize()>0){
					prpMmainCasualtyDto.setAirLine(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getAirLine());//航空公司
					prpMmainCasualtyDto.setBusinessGrade(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getBusinessGrade());//工种类别
					prpMmainCasualtyDto.setBusinessGradeDesc(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getBusinessGradeDesc());//工种级别
					prpMmainCasualtyDto.setDestiNation(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getDestination());//目的地
					prpMmainCasualtyDto.setFlight(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getFlight());//班机或车次
					prpMmainCasualtyDto.setMainInsuredCount(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getMainInsuredCount());//主被保险人数
					prpMmainCasualtyDto.setOfficeType(blPrpDcode.translateCode("OfficeType",blCPolicy.getBLPrpCPmainCasualty().getArr(0).getOfficeType(),true));//职业类别
					prpMmainCasualtyDto.setOutSet(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getOutSet());//外伸架等特殊人工高空作业
					prpMmainCasualtyDto.setPolicyMode(blPrpDcode.translateCode("PolicyMode",blCPolicy.getBLPrpCPmainCasualty().getArr(0).getPolicyMode(),true));//保单类型
					prpMmainCasualtyDto.setSchool(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getRemark());//院校
					prpMmainCasualtyDto.setSubInsuredCount(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getSubInsuredCount());//附被保险人人数
					prpMmainCasualtyDto.setTravelEnd(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getTravelEnd());//旅游终点
					prpMmainCasualtyDto.setTravelGroupNo(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getTravelGroupNo());//旅游团队代码
					prpMmainCasualtyDto.setUnitCount(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getUnitCount());//挂靠或代领单位数
				}
				obj.put("prpMmainCasualtyDto", prpMmainCasualtyDto);//人身险

				PrpMmainConstructDto prpMmainConstructDto=new PrpMmainConstructDto();//工程险
				if(blCPolicy.getBLPrpCPmainConstruct().getSize()>0){
					prpMmainConstructDto.setConstructionArea(blCPolicy.getBLPrpCPmainConstruct().getArr(0).getQuakeGrade());//抗震等级
					prpMmainConstructDto.setConstructName(blCPolicy.getBLPrpCPmainConstruct().getArr(0).getConstructName());//保险工程名称
					prpMmainConstructDto.setCostAgreement(blCPolicy.getBLPrpCPmainConstruct().getArr(0).getConstructAge());//施工期限内有效
					prpMmainConstructDto.setEndAddDate(blCPolicy.getBLPrpCPmainConstruct().getArr(0).getEndAddDate());//第三者责任扩展止期
					prpMmainConstructDto.setEndFixDate(blCPolicy.getBLPrpCPmainConstruct().getArr(0).getEndFixDate());//担保期结束日期
					prpMmainConstructDto.setLicenceNo(blCPolicy.getBLPrpCPmainConstruct().getArr(0).getConstructStruct());//工程建筑类型
					prpMmainConstructDto.setStartAddDate(blCPolicy.getBLPrpCPmainConstruct().getArr(0).getStartAddDate());//第三者责任扩展起期
					prpMmainConstructDto.setStartFixDate(blCPolicy.getBLPrpCPmainConstruct().getArr(0).getStartFixDate());//担保期起始日期
					prpMmainConstructDto.setTestEndDate(blCPolicy.getBLPrpCPmainConstruct().getArr(0).getTestEndDate());//试车止期
					prpMmainConstructDto.setTestStartDate(blCPolicy.getBLPrpCPmainConstruct().getArr(0).getTestStartDate());//试车起期

				}
				obj.put("prpMmainConstructDto", prpMmainConstructDto);//工程险

				BLCIEndorValid blCIEndorValid = new BLCIEndorValid();
				prpMmainDto.setStartDate(blCPolicy.getBLPrpCPmain().getArr(0).getStartDate());//保险责任起期
				prpMmainDto.setEndDate(blCPolicy.getBLPrpCPmain().getArr(0).getEndDate());//保险责任止期
				prpMmainDto.setStartHour(blCPolicy.getBLPrpCPmain().getArr(0).getStartHour());//保险责任起期时间
				prpMmainDto.setEndHour(blCPolicy.getBLPrpCPmain().getArr(0).getEndHour());//保险责任止期时间
				//取交强险投保查询码
				if(blCPolicy.getBLPrpCPmain().getArr(0).getRiskCode().equals("0546")
						|| blCPolicy.getBLPrpCPmain().getArr(0).getRiskCode().equals("0556")
						|| blCPolicy.getBLPrpCPmain().getArr(0).getRiskCode().equals("0507")
						|| blCPolicy.getBLPrpCPmain().getArr(0).getRiskCode().equals("0597")){
					blCIEndorValid.query(" policyNo='"+blCPolicy.getBLPrpCPmain().getArr(0).getPolicyNo()+"'");
					if(blCIEndorValid.getSize()>0){
						demandNo =blCIEndorValid.getArr(0).getDemandNo();
					}
				}
				//给出组合折扣
				if(blCPolicy.getBLPrpCPmain().getArr(0).getClassCode().equals("05")){
					blPrpCPprofitDetail.getData(blCPolicy.getBLPrpCPmain().getArr(0).getPolicyNo());
					if(blPrpCPprofitDetail.getSize()>0){
						for(int index=0;index<blPrpCPprofitDetail.getSize();index++){
							if(blPrpCPprofitDetail.getArr(index).getProfitName().equals("\u6e20\u9053\u7cfb\u6570")){//渠道系数
								prpMmainDto.setChannelAdjustValue(blPrpCPprofitDetail.getArr(index).getProfitRate());
							}
							else if(blPrpCPprofitDetail.getArr(index).getProfitName().equals("\u81ea\u4e3b\u6838\u4fdd\u7cfb\u6570")){//自主核保系数
								prpMmainDto.setAutonomyAdjustValue(blPrpCPprofitDetail.getArr(index).getProfitRate());
							}
							else if(blPrpCPprofitDetail.getArr(index).getProfitName().equals("\u65e0\u8d54\u6b3e\u4f18\u5f85")){//无赔款优待
								prpMmainDto.setNonClaimAdjust(blPrpCPprofitDetail.getArr(index).getProfitRate());
							}
						}
					}
				}
				obj.put("prpMmainDto", prpMmainDto);
				for(int i=0;i<blCPolicy.getBLPrpCPinsured().getSize();i++){
					PrpMinsuredDto prpMinsuredDto=new PrpMinsuredDto();
					prpMinsuredDto.setInsuredName(blCPolicy.getBLPrpCPinsured().getArr(i).getInsuredName());//被保人名称
					prpMinsuredDto.setInsuredAdress(blCPolicy.getBLPrpCPinsured().getArr(i).getInsuredAddress());//被保人地址
					prpMinsuredDto.setIdentifyNo(blCPolicy.getBLPrpCPinsured().getArr(i).getIdentifyNumber());//证件号码
					prpMinsuredDto.setInsuredType(blPrpDcode.translateCode("IdentifyType",blCPolicy.getBLPrpCPinsured().getArr(i).getIdentifyType(),true));//证件类型
					//联系电话，无则取手机
					String phoneNumber = blCPolicy.getBLPrpCPinsured().getArr(i).getPhoneNumber();
					if(phoneNumber != null && !"".equals(phoneNumber)){
						prpMinsuredDto.setPhoneNumuber(blCPolicy.getBLPrpCPinsured().getArr(i).getPhoneNumber());//电话号码
					}else{
						prpMinsuredDto.setPhoneNumuber(blCPolicy.getBLPrpCPinsured().getArr(i).getMobile());//电话号码
					}
					prpMinsuredDto.setInsuredFlag(blCPolicy.getBLPrpCPinsured().getArr(i).getInsuredFlag());//人员标示
					list.add(prpMinsuredDto);//被保人
				}
				obj.put("prpMinsuredDtoList", list);//被保人
				// An endorsement with no head row is reported as a UserException.
				if(blPrpPhead.getSize() == 0){
					throw new UserException(-98,-998, "","\u6ca1\u6709\u6279\u5355\u5934\u5bf9\u8c61");
				}

				PrpMitemCarDto prpMitemCarDto=new PrpMitemCarDto();//车
				PrpMCarShipTaxDto prpMCarShipTaxDto=new PrpMCarShipTaxDto();

				String strNewVehicleFlag = "0";// 是否新车
				String licenseNoFlag = "";
				if("05".equals(blCPolicy.getBLPrpCPmain().getArr(0).getClassCode())){
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					int diff = getDiffDay(format.parse(blCPolicy.getBLPrpCPitemCar().getArr(0).getEnrollDate()),0,format.parse(blCPolicy.getBLPrpCPmain().getArr(0).getStartDate()),0);
					if (diff > 270) {
						strNewVehicleFlag = "0";
					} else {
						strNewVehicleFlag = "1";
					}
					// On this path the flags are read from indexes 7 and 8, and only when
					// otherNature is longer than 8 characters.
					String strCode = blCPolicy.getBLPrpCPitemCar().getArr(0).getOtherNature().length() > 8 ? ("" + blCPolicy.getBLPrpCPitemCar().getArr(0).getOtherNature().charAt(7)) : "";
					if ("0".equals(strCode) || "".equals(strCode)) {
						prpMitemCarDto.setLicenseNoFlag("\u5426");
					} else {
						prpMitemCarDto.setLicenseNoFlag("\u662f");
					}
					prpMitemCarDto.setNewVehicleFlag(strNewVehicleFlag);// 是否新车

					strCode = blCPolicy.getBLPrpCPitemCar().getArr(0).getOtherNature().length() > 8 ? ("" + blCPolicy.getBLPrpCPitemCar().getArr(0).getOtherNature().charAt(8)): "";
					if ("0".equals(strCode) || "".equals(strCode)) {
						prpMitemCarDto.setEcdemicVehicleFlag("\u5426");
					} else {
						prpMitemCarDto.setEcdemicVehicleFlag("\u662f");
					}
					// Vehicle style and price type come from the policy vehicle table.
					prpMitemCarDto1=getVehicleStyle("P", policyNo);
					String CarPriceType = "";
					if ("1".equals(prpMitemCarDto1.getCarPriceType())) {
						CarPriceType = "\u5b9e\u9645\u4ef7\u503c";
					} else {
						CarPriceType = "\u5e02\u573a\u516c\u5141\u4ef7\u503c";
					}
					prpMitemCarDto.setLicenseNo(blCPolicy.getBLPrpCPitemCar().getArr(0).getLicenseNo());//车牌号码
					prpMitemCarDto.setEngineNo(blCPolicy.getBLPrpCPitemCar().getArr(0).getEngineNo());//发动机号
					prpMitemCarDto.setFrameNo(blCPolicy.getBLPrpCPitemCar().getArr(0).getFrameNo());//车架号
					prpMitemCarDto.setBrandName(blCPolicy.getBLPrpCPitemCar().getArr(0).getBrandName());//厂牌型号
					prpMitemCarDto.setLicenseKindCode(blCPolicy.getBLPrpCPitemCar().getArr(0).getLicenseKindCode());//号牌种类
					prpMitemCarDto.setLicenseKindName(blPrpDcode.translateCode("LicenseKindCode",blCPolicy.getBLPrpCPitemCar().getArr(0).getLicenseKindCode(),true));//号牌种类名称
					prpMitemCarDto.setCarKindName(blPrpDcode.translateCode("CarKind",blCPolicy.getBLPrpCPitemCar().getArr(0).getCarKindCode(),true));//车辆种类
					prpMitemCarDto.setExhaustscale(blCPolicy.getBLPrpCPitemCar().getArr(0).getExhaustScale());//排量
					prpMitemCarDto.setSeatCount(blCPolicy.getBLPrpCPitemCar().getArr(0).getSeatCount());//核定载客
					prpMitemCarDto.setTonCount(blCPolicy.getBLPrpCPitemCar().getArr(0).getTonCount());//核定载质量
					prpMitemCarDto.setPurchaseprice(blCPolicy.getBLPrpCPitemCar().getArr(0).getPurchasePrice());//新车购置价
					prpMitemCarDto.setSpecialCarFlag(blPrpDcode.translateCode("SpecialCarFlag",blCPolicy.getBLPrpCPitemCar().getArr(0).getSpecialCarFlag(),true));//特种车标志
					prpMitemCarDto.setEnrollDate(blCPolicy.getBLPrpCPitemCar().getArr(0).getEnrollDate());//初登日期
					prpMitemCarDto.setRunAreaName(blPrpDcode.translateCode("RunArea",blCPolicy.getBLPrpCPitemCar().getArr(0).getRunAreaCode(),true));//行驶区域名称
					prpMitemCarDto.setUseYears(blCPolicy.getBLPrpCPitemCar().getArr(0).getUseYears());//使用年限
					prpMitemCarDto.setPower("0");//功率
					prpMitemCarDto.setFuelType(blCPolicy.getBLPrpCPitemCar().getArr(0).getFuelType());//燃料类型
					prpMitemCarDto.setChgOwnerFlag(blCPolicy.getBLPrpCPitemCar().getArr(0).getChgOwnerFlag());//是否过户
					prpMitemCarDto.setVehiclestyle(blCPolicy.getBLPrpCPitemCar().getArr(0).getVehicleStyle());//车辆类型
					prpMitemCarDto.setPurchaseprice(blCPolicy.getBLPrpCPitemCar().getArr(0).getPurchasePrice());//新车购置价
					prpMitemCarDto.setUseNatureCode(blPrpDcode.translateCode("UseNature",blCPolicy.getBLPrpCPitemCar().getArr(0).getUseNatureCode(),true));//使用性质
					prpMitemCarDto.setModelCode(blCPolicy.getBLPrpCPitemCar().getArr(0).getModelCode());//车辆模型编号

					for(int i=0;i<blCPolicy.getBLPrpCPinsured().getSize();i++){
						if("5".equals(blCPolicy.getBLPrpCPinsured().getArr(i).getInsuredFlag())){
							prpMitemCarDto.setCarOwner(blCPolicy.getBLPrpCPinsured().getArr(i).getInsuredName());//车主名称
							prpMitemCarDto.setOwnerCredentialNo(blCPolicy.getBLPrpCPinsured().getArr(i).getIdentifyNumber());//人员证件号码
							prpMitemCarDto.setOwnerCredentialNode(blPrpDcode.translateCode("IdentifyType",blCPolicy.getBLPrpCPinsured().getArr(i).getIdentifyType(),true));//人员证件类型名称
							if("7".equals(blCPolicy.getBLPrpCPinsured().getArr(i).getInsuredNature())){
								prpMitemCarDto.setVehicleOwnerNature("\u4e2a\u4eba");//车主性质
							}
							else if("8".equals(blCPolicy.getBLPrpCPinsured().getArr(i).getInsuredNature())){
								prpMitemCarDto.setVehicleOwnerNature("\u4f01\u4e1a");//车主性质
							}
							else if("10".equals(blCPolicy.getBLPrpCPinsured().getArr(i).getInsuredNature())){
								prpMitemCarDto.setVehicleOwnerNature("\u673a\u5173");//车主性质
							}
						}
					}
					prpMitemCarDto.setCarInsuredRelation(blPrpDcode.translateCode("CarInsuredRelation",blCPolicy.getBLPrpCPitemCar().getArr(0).getCarInsuredRelation(),true));//投保人与被保险人关系
					if("1".equals(prpMitemCarDto1.getCarPriceType())){
						CarPriceType = "\u5b9e\u9645\u4ef7\u503c";
					}
					else{
						CarPriceType = "\u5e02\u573a\u516c\u5141\u4ef7\u503c";
					}
					prpMitemCarDto.setCarPriceType(CarPriceType);//投保方式
					if(prpMitemCarDto1!=null){
						  prpMitemCarDto.setVehiclestyle(blPrpDcode.translateCode("vehicleStyle", prpMitemCarDto1.getVehiclestyle(),
									true));// 车辆类型
						}else{
							prpMitemCarDto.setVehiclestyle("\u8f7f\u8f66");// 车辆类型
						} 
					BLPrpCPcarshipTax blPrpCpcarshipTax = new BLPrpCPcarshipTax();
					// Vehicle tax comes from the policy alone, with no linked fallback.
					blPrpCpcarshipTax.getData(blPrpPhead.getArr(0).getPolicyNo());
					//车船税
					if(blPrpCpcarshipTax.getSize()>0){
						prpMCarShipTaxDto.setTaxRelifFlag(blPrpDcode.translateCode("TaxRelifFlag",blPrpCpcarshipTax.getArr(0).getTaxRelifFlag(),true));//减免税标志
						prpMitemCarDto.setWholeWeight(blPrpCpcarshipTax.getArr(0).getCompleteKerbMass());//整备质量
						prpMCarShipTaxDto.setPayLastYear(blPrpCpcarshipTax.getArr(0).getPayLastYear());//已缴纳车船税为
						prpMCarShipTaxDto.setWholeWeight(blPrpCpcarshipTax.getArr(0).getCompleteKerbMass());//整备质量
						prpMCarShipTaxDto.setCompleteExHaustScale(Double.parseDouble(prpMitemCarDto.getExhaustscale())*1000+"");//排量
						prpMCarShipTaxDto.setTaxComCode(blPrpCpcarshipTax.getArr(0).getTaxComName());//征收机关名称
						prpMCarShipTaxDto.setTaxPayerName(blPrpCpcarshipTax.getArr(0).getTaxpayerName());//纳税人名称
						prpMCarShipTaxDto.setSumPayTax(blPrpCpcarshipTax.getArr(0).getSumPayTax());//合计应缴车船使用税
						prpMitemCarDto.setFuelType(blPrpCpcarshipTax.getArr(0).getFuelType());//燃料种类
					}
					obj.put("prpMitemCarDto",prpMitemCarDto);//车
					obj.put("PrpMCarShipTaxDto",prpMCarShipTaxDto);//车船税信息
				}
				for(int i=0;i<blCPolicy.getBLPrpCPitemKind().getSize();i++){
					PrpTitemKindDto prpTitemKindDto=new PrpTitemKindDto();//险种条款表实体
					prpTitemKindDto.setItemKindNo(blCPolicy.getBLPrpCPitemKind().getArr(i).getItemKindNo());
					prpTitemKindDto.setKindName(blCPolicy.getBLPrpCPitemKind().getArr(i).getKindName());//险别名称
					prpTitemKindDto.setAmount(new BigDecimal(blCPolicy.getBLPrpCPitemKind().getArr(i).getAmount()).setScale(2,BigDecimal.ROUND_HALF_UP)+"");//保额
					prpTitemKindDto.setAddressNo(blCPolicy.getBLPrpCPitemKind().getArr(i).getAddressNo());//标的序号
					prpTitemKindDto.setAdjustRate(blCPolicy.getBLPrpCPitemKind().getArr(i).getAdjustRate());//调整后费率
					prpTitemKindDto.setPremium(blCPolicy.getBLPrpCPitemKind().getArr(i).getPremium());//保费
					prpTitemKindDto.setCalculateFlag(blCPolicy.getBLPrpCPitemKind().getArr(i).getCalculateFlag());//费率标识
					prpTitemKindDto.setUnitAmount(blCPolicy.getBLPrpCPitemKind().getArr(i).getUnitAmount());//单位保额/保费
					prpTitemKindDto.setQuantity(blCPolicy.getBLPrpCPitemKind().getArr(i).getQuantity());//份数
					prpTitemKindDto.setRate(blCPolicy.getBLPrpCPitemKind().getArr(i).getRate());//基础费率
					prpTitemKindDto.setShortrate(blCPolicy.getBLPrpCPitemKind().getArr(i).getShortRate());//短期费率
					prpTitemKindDto.setBasepremium(blCPolicy.getBLPrpCPitemKind().getArr(i).getBenchMarkPremium());//基准保费(无折扣)
					prpTitemKindDto.setDiscount(blCPolicy.getBLPrpCPitemKind().getArr(i).getDiscount());//折扣系数
					prpTitemKindDto.setTaxFee(blCPolicy.getBLPrpCPitemKind().getArr(i).getTaxFee());//税费
					prpTitemKindDto.setNoTaxPremium(blCPolicy.getBLPrpCPitemKind().getArr(i).getNoTaxPremium());//不含税保费
					prpTitemKindDto.setTaxFlag(blCPolicy.getBLPrpCPitemKind().getArr(i).getTaxFlag());//是否价内税
					prpTitemKindDto.setTaxRate(blCPolicy.getBLPrpCPitemKind().getArr(i).getTaxRate());//增值税率
					prpTitemKindDto.setDeductible(blCPolicy.getBLPrpCPitemKind().getArr(i).getDeductible());
					prpTitemKindDto.setStartDate(blCPolicy.getBLPrpCPitemKind().getArr(i).getStartDate());//保险起期
					prpTitemKindDto.setEndDate(blCPolicy.getBLPrpCPitemKind().getArr(i).getEndDate());//保险止期
					prpTitemKindDto.setStartHour(blCPolicy.getBLPrpCPitemKind().getArr(i).getStartHour());//保险起期时间
					prpTitemKindDto.setEndHour(blCPolicy.getBLPrpCPitemKind().getArr(i).getEndHour());//保险止期时间
					//存在关联的险种的需要获取供PC商业险拆单旗标
					if(!relationFlag.equals("")){
						String flag = blCPolicy.getBLPrpCPitemKind().getArr(i).getFlag();
						String flag1 = "\u5426";
						if(flag != null && flag.length() >= 5){
							if(flag.substring(4,5).equals("1")){
								flag1 = "\u662f";
							}
							else{
								flag1 = "\u5426";
							}
						}
						prpTitemKindDto.setFlag(flag1);//供PC商业险拆单旗标
					}
					prpTitemKindlist.add(prpTitemKindDto);
				}
				obj.put("prpTitemKindDtoList", prpTitemKindlist);//险种条款表list

				// 增加对税务人信息
				List<PrpMcustomerTaxpayInfoDto> axpayInfoList = new ArrayList<PrpMcustomerTaxpayInfoDto>();
				BLPrpDCustomerTaxPayInfoFacade blPrpDCustomerTaxPayInfoFacade = new BLPrpDCustomerTaxPayInfoFacade();
				PrpDCustomerTaxPayInfoDto prpDCustomerTaxPayInfoDto = new PrpDCustomerTaxPayInfoDto();
				PrpCPinsuredSchema schema = null;
				for (int i = 0; i < blCPolicy.getBLPrpCPinsured().getSize(); i++) {
					if (blCPolicy.getBLPrpCPinsured().getArr(i).getInsuredFlag().equals("2")) {
						prpDCustomerTaxPayInfoDto = blPrpDCustomerTaxPayInfoFacade.findByPrimaryKey(blCPolicy.getBLPrpCPinsured().getArr(i).getInsuredCode());
					} else if (blCPolicy.getBLPrpCPinsured().getArr(i).getInsuredFlag().equals("1")) {
						schema = blCPolicy.getBLPrpCPinsured().getArr(i);
					}
				}
				if (prpDCustomerTaxPayInfoDto != null) {
					if ("2".equals(prpDCustomerTaxPayInfoDto.getPayInfoObject())) {
						prpDCustomerTaxPayInfoDto = blPrpDCustomerTaxPayInfoFacade.findByPrimaryKey(schema.getInsuredCode());
					}
				} else {
					prpDCustomerTaxPayInfoDto = blPrpDCustomerTaxPayInfoFacade.findByPrimaryKey(schema.getInsuredCode());
				}

				PrpMcustomerTaxpayInfoDto prpMcustomerTaxpayInfoDto = new PrpMcustomerTaxpayInfoDto();
				if (prpDCustomerTaxPayInfoDto != null) {
					String InfoObject = "";
					if ("1".equals(prpDCustomerTaxPayInfoDto.getPayInfoObject())) {
						InfoObject = "\u6295\u4fdd\u4eba";
					} else {
						InfoObject = "\u88ab\u4fdd\u9669\u4eba";
					}
					prpMcustomerTaxpayInfoDto.setPayInfoObject(InfoObject);// 对象

					String InVoiceType = "";
					if ("01".equals(prpDCustomerTaxPayInfoDto.getInvoiceType())) {
						InVoiceType = "\u589e\u503c\u7a0e\u4e13\u7528\u53d1\u7968";
					} else if ("02".equals(prpDCustomerTaxPayInfoDto.getInvoiceType())) {
						InVoiceType = "\u589e\u503c\u7a0e\u666e\u901a\u53d1\u7968";
					} else if ("03".equals(prpDCustomerTaxPayInfoDto.getInvoiceType())) {
						InVoiceType = "\u7535\u5b50\u666e\u7968";
					} else {
						InVoiceType = "\u6682\u4e0d\u5f00\u7968";
					}
					prpMcustomerTaxpayInfoDto.setInVoiceType(InVoiceType);// 发票类别
					String PayerType ="";
					if("01".equals(prpDCustomerTaxPayInfoDto.getTaxPayerType())){
						PayerType = "\u589e\u503c\u7a0e\u4e00\u822c\u7eb3\u7a0e\u4eba";
					}else if("02".equals(prpDCustomerTaxPayInfoDto.getTaxPayerType())){
						PayerType ="\u589e\u503c\u7a0e\u5c0f\u89c4\u6a21\u7eb3\u7a0e\u4eba";
					}else if("03".equals(prpDCustomerTaxPayInfoDto.getTaxPayerType())){
						PayerType = "\u975e\u589e\u503c\u7a0e\u7eb3\u7a0e\u4eba";
					}else{ 
						PayerType = "\u4e2a\u4eba"; 
					}
					prpMcustomerTaxpayInfoDto.setTaxPayerNo(prpDCustomerTaxPayInfoDto .getTaxPayerNo());// 纳税人识别号
					prpMcustomerTaxpayInfoDto.setTaxPayerType(PayerType);// 纳税人类别
					prpMcustomerTaxpayInfoDto.setPhone(prpDCustomerTaxPayInfoDto.getPhone());// 电话
					prpMcustomerTaxpayInfoDto.setAddress(prpDCustomerTaxPayInfoDto.getAddress());// 地址
					prpMcustomerTaxpayInfoDto.setCustomerName(prpDCustomerTaxPayInfoDto.getCustomerName());// 客户名称
					prpMcustomerTaxpayInfoDto.setAccountNo(prpDCustomerTaxPayInfoDto.getAccountNo());// 账号
					prpMcustomerTaxpayInfoDto.setAccountBank(prpDCustomerTaxPayInfoDto.getAccountBank());// 开户行
				}
				// Unlike the proposal path, the tax DTO is always added, so the list has one entry
				// even when no record was found.
				axpayInfoList.add(prpMcustomerTaxpayInfoDto);
				obj.put("PrpMcustomerTaxpayInfoDtoList", axpayInfoList);
				for(int i=0;i<blCPolicy.getBLPrpCPengage().getSize();i++){
					if((blCPolicy.getBLPrpCPengage().getArr(i).getClauseCode().startsWith("T")
							||blCPolicy.getBLPrpCPengage().getArr(i).getClauseCode().startsWith("L")
							||blCPolicy.getBLPrpCPengage().getArr(i).getClauseCode().startsWith("S")
							||blCPolicy.getBLPrpCPengage().getArr(i).getClauseCode().startsWith("G")
							)
							&&!blCPolicy.getBLPrpCPengage().getArr(i).getClauseCode().equals("TX001")
							&&!blCPolicy.getBLPrpCPengage().getArr(i).getClauseCode().equals("TX002")
							&&!blCPolicy.getBLPrpCPengage().getArr(i).getClauseCode().equals("TX003")
							&&!blCPolicy.getBLPrpCPengage().getArr(i).getClauseCode().equals("TX004")
							&&!(blCPolicy.getBLPrpCPengage().getArr(i).getClauseCode().length()>5&&blCPolicy.getBLPrpCPengage().getArr(i).getClauseCode().substring(0,5).equals("LF001"))
							){
						PrpMEngageDto prpMEngageDto=new PrpMEngageDto();//条款
						prpMEngageDto.setClauseCode(blCPolicy.getBLPrpCPengage().getArr(i).getClauseCode());
						prpMEngageDto.setTitleFlag(blCPolicy.getBLPrpCPengage().getArr(i).getTitleFlag());
						prpMEngageDto.setClauses(blCPolicy.getBLPrpCPengage().getArr(i).getClauses());
						prpTengagelist.add(prpMEngageDto);
					}
				}
				obj.put("prpTengageList", prpTengagelist);//条款list
				obj.put("endorseText", endorseText);//批改信息			
			} 

			//交强险详细信息
			CIRiskitemDto ciRiskitemDto=new CIRiskitemDto();
			// Compulsory risk item details are added for these risk codes, using the demand number
			// found earlier.
			if(prpMmainDto.getRiskCode().equals("0546")
					|| prpMmainDto.getRiskCode().equals("0556")
					|| prpMmainDto.getRiskCode().equals("0507")
					|| prpMmainDto.getRiskCode().equals("0597")){
				ciRiskitemDto = getCIRiskitemInfo(demandNo);
				obj.put("ciRiskitemDto",ciRiskitemDto);
			}
			ArrayList<CIInsureDemandpayDto> ciInsureDemandpayDtolist=new ArrayList<CIInsureDemandpayDto>();
			// Compulsory claim history uses this record's demand number for 0507 and 0597. For
			// proposals of 0546, 0556 or 0596 it uses the linked compulsory proposal's demand
			// number.
			if(prpMmainDto.getRiskCode().equals("0507")
					|| prpMmainDto.getRiskCode().equals("0597")){		
				ciInsureDemandpayDtolist = getCIInsureDemandpayInfo(demandNo);
			}
			else{
				if((prpMmainDto.getRiskCode().equals("0546")
						||prpMmainDto.getRiskCode().equals("0556")
						||prpMmainDto.getRiskCode().equals("0596"))&&"T".equals(bussinessType)){
					blCIInsureDemand.query(" proposalno='"+proposalNoCi+"'");
					if(blCIInsureDemand.getSize()>0){
						String demandNoCi =blCIInsureDemand.getArr(0).getDemandNo();
						ciInsureDemandpayDtolist = getCIInsureDemandpayInfo(demandNoCi);
					}
				}
			}
			//商业险详细信息
			ArrayList<BIInsureDemandpayDto> biInsureDemandpayDtolist =new ArrayList<BIInsureDemandpayDto>();
			// Commercial claim history is read only for 0546 and 0556.
			if(prpMmainDto.getRiskCode().equals("0546")
					|| prpMmainDto.getRiskCode().equals("0556")){
				biInsureDemandpayDtolist = getBIInsureDemandpayInfo(demandNo);
			}
			obj.put("ciInsureDemandpayDtolist",ciInsureDemandpayDtolist);
			obj.put("biInsureDemandpayDtolist",biInsureDemandpayDtolist);

			ReturnMsgDto rmg = new ReturnMsgDto ();

			rmg.setResultCode("1");
			rmg.setResultMessage("\u6210\u529f");

			obj.put("ReturnMsgDto", rmg);

			JSONObject temp = new JSONObject();
			temp.put("jsonstr", obj);
			resp.setCharacterEncoding("GBK");
			resp.getWriter().write(temp.toString());
		} catch (UserException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}


	// 根据条件查找流水号等于记录数的日志记录
	public ArrayList findByBussinessNo(String conditions) throws Exception {
		// Finds the latest log rows for a condition. It counts the matching rows and selects the
		// row whose LogNo equals that count, which relies on log numbers running from 1 to n
		// without gaps. With rows 1, 2 and 3, LogNo '3' is selected.
		BLWfLogFacade facade = new BLWfLogFacade();
		try {
			int logNo = facade.getCount(conditions);
			ArrayList<WfLogDto> dtoList = new ArrayList<WfLogDto>();
			dtoList = (ArrayList) facade.findByConditions(conditions
					+ " and " + "LogNo= " + "'" + logNo + "'");
			return dtoList;
		} catch (UserException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	public List<String> iLogSubmitCheck(HttpServletRequest req,
			WfLogDto wfLogCurrDto, boolean hasPath,
			String strUnderWriteFailMessage, String strHandelType,
			String BusinessType) throws Exception {
		// Runs the class-specific rule engine for a proposal or endorsement and returns hasPath as
		// text followed by a message. Its inputs come from request attributes that submitTask
		// sets. Classes not listed make no engine call and keep a freshly built check DTO.
		List<String> resultList = new ArrayList<String>();
		String BusinessNo = (String)req.getAttribute("BusinessNo");
		String strDLComCode = (String)req.getAttribute("ComCode");
		String strUsercode = (String)req.getAttribute("UserCode");
		PrpAutoCheckDto prpAutoCheckDto = new PrpAutoCheckDto();
		BLPrpAutoCheck blPrpAutoCheck = new BLPrpAutoCheck();

		String strFlowId = "";
		String strClassCode = "";
		String strRiskCode = "";
		String editType = "";// 编辑类型，默认为空
		// Nothing runs unless the type is T or E and the engine switch is "1". Otherwise the
		// hasPath and message passed in are returned unchanged.
		if (("T".equals(BusinessType) || "E".equals(BusinessType))
				&& "1".equals(strHandelType)) {
			strClassCode = wfLogCurrDto.getClassCode();
			strRiskCode = wfLogCurrDto.getRiskCode();
			try {
				if ("01".equals(strClassCode)) {// 企业财产保险
					ILogBusinessProperty iLogBusinessProperty = new ILogBusinessProperty();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogBusinessProperty.doILog(
								BusinessType, editType, BusinessNo, "", "",
								strClassCode, strRiskCode, strDLComCode,
								strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogBusinessProperty.doILog(
								BusinessType, editType, "", "", BusinessNo,
								strClassCode, strRiskCode, strDLComCode,
								strUsercode);
					}
				} else if ("03".equals(strClassCode)) {// 家庭财产保险
					ILogCommonPenates iLogCommonPenates = new ILogCommonPenates();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogCommonPenates.doILog(
								BusinessType, editType, BusinessNo, "", "",
								strClassCode, strRiskCode, strDLComCode,
								strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogCommonPenates.doILog(
								BusinessType, editType, "", "", BusinessNo,
								strClassCode, strRiskCode, strDLComCode,
								strUsercode);
					}
				} else if ("04".equals(strClassCode)) {// 特殊家庭财产保险
					ILogSpecialPenates iLogSpecialPenates = new ILogSpecialPenates();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogSpecialPenates.doILog(
								BusinessType, editType, BusinessNo, "", "",
								strClassCode, strRiskCode, strDLComCode,
								strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogSpecialPenates.doILog(
								BusinessType, editType, "", "", BusinessNo,
								strClassCode, strRiskCode, strDLComCode,
								strUsercode);
					}
				} else if ("08".equals(strClassCode)) {// 工程险
					ILogProject iLogProject = new ILogProject();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogProject.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogProject.doILog(BusinessType,
								editType, "", "", BusinessNo, strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					}
				} else if ("09".equals(strClassCode)) {// 货物运输保险
					ILogTransport iLogTransport = new ILogTransport();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogTransport.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogTransport.doILog(BusinessType,
								editType, "", "", BusinessNo, strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					}
				} else if ("10".equals(strClassCode)) {// 货运保险
					ILogFreight iLogFreight = new ILogFreight();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogFreight.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogFreight.doILog(BusinessType,
								editType, "", "", BusinessNo, strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					}
				} else if ("11".equals(strClassCode)) {// 船舶保险
					ILogShip iLogShip = new ILogShip();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogShip.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogShip.doILog(BusinessType,
								editType, "", "", BusinessNo, strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					}
				} else if ("15".equals(strClassCode)) {// 责任险
					ILogResponsibility iLogResponsibility = new ILogResponsibility();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogResponsibility.doILog(
								BusinessType, editType, BusinessNo, "", "",
								strClassCode, strRiskCode, strDLComCode,
								strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogResponsibility.doILog(
								BusinessType, editType, "", "", BusinessNo,
								strClassCode, strRiskCode, strDLComCode,
								strUsercode);
					}
				} else if ("21".equals(strClassCode)) {// 信用保证保险
					ILogCreditKeepAssets iLogCreditKeepAssets = new ILogCreditKeepAssets();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogCreditKeepAssets.doILog(
								BusinessType, editType, BusinessNo, "", "",
								strClassCode, strRiskCode, strDLComCode,
								strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogCreditKeepAssets.doILog(
								BusinessType, editType, "", "", BusinessNo,
								strClassCode, strRiskCode, strDLComCode,
								strUsercode);
					}
				} else if ("22".equals(strClassCode)) {// 保证保险
					ILogEnsure iLogEnsure = new ILogEnsure();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogEnsure.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogEnsure.doILog(BusinessType,
								editType, "", "", BusinessNo, strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					}
				} else if ("26".equals(strClassCode)) {// 短期健康保险
					ILogShortTime iLogShortTime = new ILogShortTime();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogShortTime.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogShortTime.doILog(BusinessType,
								editType, "", "", BusinessNo, strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					}
				} else if ("27".equals(strClassCode)) {// 意外伤害险
					ILogAccident iLogAccident = new ILogAccident();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogAccident.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogAccident.doILog(BusinessType,
								editType, "", "", BusinessNo, strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					}
				} else if ("28".equals(strClassCode)) {// 大病保险
					ILogBigIllness iLogBigIllness = new ILogBigIllness();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogBigIllness.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogBigIllness.doILog(BusinessType,
								editType, "", "", BusinessNo, strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					}
				} else if ("31".equals(strClassCode)) {// 种植险
					ILogPlant iLogPlant = new ILogPlant();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogPlant.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogPlant.doILog(BusinessType,
								editType, "", "", BusinessNo, strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					}
				} else if ("32".equals(strClassCode)) {// 养殖险
					ILogCultivation iLogCultivation = new ILogCultivation();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogCultivation.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogCultivation.doILog(BusinessType,
								editType, "", "", BusinessNo, strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					}
				} else if ("YA".equals(strClassCode)) {
					ILogSubscribe iLogSubscribe = new ILogSubscribe();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogSubscribe.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogSubscribe.doILog(BusinessType,
								editType, "", "", BusinessNo, strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					}
				} else if ("ZH".equals(strClassCode)) {// 综合险
					ILogZh iLogZh = new ILogZh();
					if ("T".equals(BusinessType)) {
						prpAutoCheckDto = iLogZh.doILog(BusinessType,
								editType, BusinessNo, "", "", strClassCode,
								strRiskCode, strDLComCode, strUsercode);
					} else if ("E".equals(BusinessType)) {
						prpAutoCheckDto = iLogZh.doILog(BusinessType, editType,
								"", "", BusinessNo, strClassCode, strRiskCode,
								strDLComCode, strUsercode);
					}
				}

			} catch (UserException e) {
				throw e;
			} catch (Exception e) {
				throw e;
			}
			// 校验规则结果
			String strResultType = prpAutoCheckDto.getRuleCode();
			// RIRT1002 sets hasPath true and RIRT1003 sets it false. Other codes leave it as it
			// was passed in.
			if ("RIRT1002".equals(strResultType)) {// 存在核保异常规则
				// 保存自核结果
				blPrpAutoCheck.save(prpAutoCheckDto, "");
				hasPath = true;
			} else if ("RIRT1003".equals(strResultType)) {// 不存在核保异常规则
				// 保存自核结果
				blPrpAutoCheck.save(prpAutoCheckDto, "");
				hasPath = false;
			} else if ("RIRT0000".equals(strResultType)) {// 自动核保异常
				// An engine error only builds a local note, and the result is still saved.
				strFlowId += prpAutoCheckDto.getBusinessNo() + "自动核保异常！";
				// 保存自核结果
				blPrpAutoCheck.save(prpAutoCheckDto, "");
			} else if ("NICE0000".equals(strResultType)
					|| "NITE0000".equals(strResultType)
					|| "NISE0000".equals(strResultType)) {
				// 规则引擎网络连接失败
				blPrpAutoCheck.save(prpAutoCheckDto, "");
				if ("NITE0000".equals(strResultType)) {
					strUnderWriteFailMessage = "<font color='#FF0000'>网络连接超时，无法提交规则引擎！请通知相关人员调试网络！</font>";
				} else {
					strUnderWriteFailMessage = "<font color='#FF0000'>网络连接中断，无法提交规则引擎！请通知相关人员调试网络！</font>";
				}
			} else {
				strUnderWriteFailMessage = "自核引擎异常，请尝试重新提交！";
			}
		}
		// The boolean goes back as the text "true" or "false" so that Boolean.parseBoolean can
		// read it.
		resultList.add(String.valueOf(hasPath));
		resultList.add(strUnderWriteFailMessage);
		return resultList;
	}

	
	/**
    * 修改客户风险等级<br>
    */
    public void setCustomerRiskLevel(String AppliRiskLevel,String InsuredRiskLevel,String BusinessNo,String OperatorCode)
      throws SQLException, NamingException, Exception
    { 
		// Applies the new applicant and insured risk levels to the proposal and policy insured
		// rows. For each customer whose level changed, it also writes a trace line, a risk level
		// sub record and the customer table.
		try {
	    	//得到该投保单的总保费
	    	BLPrpTmain dbPrpTmain = new BLPrpTmain();
	    	// Single quotes are doubled before the value is put into the SQL text. The same rule
	    	// applies to every query built from a caller's value in this class.
	    	dbPrpTmain.query(" proposalno = '"+String.valueOf(BusinessNo).replace("'", "''")+"'");
	    	PrpTmainSchema prpTmainSchema = new PrpTmainSchema();
	    	// Only the first proposal main row is used.
	    	prpTmainSchema = dbPrpTmain.getArr(0);
	    	
	    	PrpCmainSchema prpCmainSchema = new PrpCmainSchema();
	    	BLPrpCmain blprpCmain = new BLPrpCmain();
	    	blprpCmain.query(" proposalno = '"+String.valueOf(BusinessNo).replace("'", "''")+"'");
	    	// The first policy row made from this proposal supplies the policy number used to
	    	// match policy insured rows.
	    	prpCmainSchema = blprpCmain.getArr(0);
	    	
	    	//得到总保费paySum
	    	double paySum = 0;
	    	// The proposal's total premium becomes the money involved in every risk level sub
	    	// record written below.
	    	paySum=Double.parseDouble(ChgData.chgStrZero(prpTmainSchema.getSumPremium())); 
	    	String strDLComCode = prpTmainSchema.getComCode();
	    	
	    	// One timestamp is shared by every trace line and sub record written in this call.
	    	DateTime ddTime = new DateTime(DateTime.current(), DateTime.YEAR_TO_SECOND);
	    	DBPrpTinsured dbPrpTinsured = new DBPrpTinsured();
	        Collection schema = dbPrpTinsured.findByConditions(" select * from prptinsured where proposalno ='" + String.valueOf(BusinessNo).replace("'", "''") + "'");
	        BLPrpCinsured blPrpCinsured = new BLPrpCinsured();
	        PrpTinsuredSchema prpTinsuredSchema = new PrpTinsuredSchema();
	        PrpCinsuredSchema prpCinsuredSchema = new PrpCinsuredSchema();
	        PrpDcustomLevelTraceSchema prpDcustomLevelTraceSchema = new PrpDcustomLevelTraceSchema();
	        PrpDcustomLevelTraceSchema prpDcustomLevelTraceSchema1 = new PrpDcustomLevelTraceSchema();
	        DBPrpDcustomLevelTrace dbPrpDcustomLevelTrace = new DBPrpDcustomLevelTrace();
	        // There are two iterators over the same collection, so the second pass still sees
	        // every insured row after the first pass has run through them all.
	        Iterator schemaIt = schema.iterator();
	        Iterator schemaIt1 = schema.iterator();
	        BLPrpDuser blUser = new BLPrpDuser();
	        blUser.translateCode(OperatorCode, true);
	        String custormerCodeAppli = "";
	        String custormerCodeInsured = "";
			boolean isSameCustormerCode = false;
			
			//判断投保人和被保险人是否同为一个人
			while (schemaIt1.hasNext()) {
				  prpTinsuredSchema = (PrpTinsuredSchema) schemaIt1.next();
			      // Rows flagged "5" take no part in the risk level update.
			      if ("5".equals(prpTinsuredSchema.getInsuredFlag())){
			    	  continue;
			      }
			      // This pass reads the trace for every row, and the last non-owner row's trace
			      // stays in the variable.
			      prpDcustomLevelTraceSchema = dbPrpDcustomLevelTrace.findByPrimaryKey(prpTinsuredSchema.getInsuredCode());
			      if("2".equals(prpTinsuredSchema.getInsuredFlag())){
			    	  custormerCodeAppli = prpTinsuredSchema.getInsuredCode();
			      }
			      if("1".equals(prpTinsuredSchema.getInsuredFlag())){
			    	  custormerCodeInsured = prpTinsuredSchema.getInsuredCode();
			      }				      
			}
			// If neither role is found, both codes stay empty and still compare equal, so the
			// method treats the applicant and insured as the same customer.
			if(custormerCodeAppli.equals(custormerCodeInsured)){
				isSameCustormerCode = true;
			}
			while (schemaIt.hasNext()) {
			      prpTinsuredSchema = (PrpTinsuredSchema) schemaIt.next();
			      // Rows flagged "5" are skipped here too, so both passes work on the same set of
			      // rows.
			      if ("5".equals(prpTinsuredSchema.getInsuredFlag())){
			    	  continue;
			      }
			      //得到该客户评级信息
			      if(!isSameCustormerCode){
			    	  // When applicant and insured are the same customer, the trace from the first
			    	  // pass is reused instead of being read again.
			    	  prpDcustomLevelTraceSchema = dbPrpDcustomLevelTrace.findByPrimaryKey(prpTinsuredSchema.getInsuredCode());
			      }
			      // The policy row is matched by the policy number of the first policy main record
			      // and the proposal row's serial number. Only the first match is updated.
			      blPrpCinsured.query(" policyNo ='" + prpCmainSchema.getPolicyNo() + "' and serialno = '" +prpTinsuredSchema.getSerialNo() + "'");
			      // getArr(0) needs a matching policy insured row.
			      prpCinsuredSchema = blPrpCinsured.getArr(0);
			      //修改客户风险等级
			      if("2".equals(prpTinsuredSchema.getInsuredFlag())){
			    	  custormerCodeAppli = prpTinsuredSchema.getInsuredCode();
			    	  //投保人
				      if(!AppliRiskLevel.equals(prpTinsuredSchema.getRiskLevel())){
				    	  // Both rows are changed and written only when the level differs from the
				    	  // stored one.
				    	  prpTinsuredSchema.setRiskLevel(AppliRiskLevel);
				    	  prpCinsuredSchema.setRiskLevel(AppliRiskLevel);
				    	  setprpTinsuredSchema(prpTinsuredSchema,prpCinsuredSchema);
				      }
				      
				      //跟踪表记录
				      if(null != prpDcustomLevelTraceSchema && !AppliRiskLevel.equals(prpDcustomLevelTraceSchema.getNewRiskLevel())){
				    	  // The steps are: update the customer, read the trace again for the next
				    	  // line number, insert the trace line, write the sub record, then update
				    	  // the customer again with the same level.
				    	  setCustomerSchema(prpTinsuredSchema.getInsuredCode(),AppliRiskLevel,OperatorCode,ddTime);
				    	  // The trace is read again after the customer update, and the new line
				    	  // number is one past the stored line. For example, stored line 3 gives
				    	  // line 4.
				    	  prpDcustomLevelTraceSchema1 = dbPrpDcustomLevelTrace.findByPrimaryKey(prpTinsuredSchema.getInsuredCode());
				    	  int lineNo = prpDcustomLevelTraceSchema1.getLineNo() +1;
				          dbPrpDcustomLevelTrace.setCustomerCode(prpDcustomLevelTraceSchema.getCustomerCode());
				          dbPrpDcustomLevelTrace.setLineNo(lineNo);
				          dbPrpDcustomLevelTrace.setOldRiskLevel(prpDcustomLevelTraceSchema.getNewRiskLevel());
				          dbPrpDcustomLevelTrace.setNewRiskLevel(AppliRiskLevel);
				          dbPrpDcustomLevelTrace.setOperateCode(OperatorCode);
				          dbPrpDcustomLevelTrace.setOperateDate(ddTime.toString());
				          dbPrpDcustomLevelTrace.insert();	
				          setPrpdcustomerrisklevelsub(prpTinsuredSchema,strDLComCode,OperatorCode,ddTime,paySum);
				          setCustomerSchema(prpDcustomLevelTraceSchema.getCustomerCode(),AppliRiskLevel,OperatorCode,ddTime);
				      }
			      }else if("1".equals(prpTinsuredSchema.getInsuredFlag())){
			    	  custormerCodeInsured = prpTinsuredSchema.getInsuredCode();
			    	  //被保人
			    	  if(!InsuredRiskLevel.equals(prpTinsuredSchema.getRiskLevel())){
			    		 // The insured case mirrors the applicant case, using the insured risk
			    		 // level.
			    		 prpTinsuredSchema.setRiskLevel(InsuredRiskLevel);
				    	 prpCinsuredSchema.setRiskLevel(InsuredRiskLevel);
				    	 setprpTinsuredSchema(prpTinsuredSchema,prpCinsuredSchema);
			    	  }
					  //跟踪表记录
			    	  if(null != prpDcustomLevelTraceSchema && !InsuredRiskLevel.equals(prpDcustomLevelTraceSchema.getNewRiskLevel())){
			    		  setCustomerSchema(prpTinsuredSchema.getInsuredCode(),InsuredRiskLevel,OperatorCode,ddTime);
				    	  prpDcustomLevelTraceSchema1 = dbPrpDcustomLevelTrace.findByPrimaryKey(prpTinsuredSchema.getInsuredCode());
				    	  int lineNo = prpDcustomLevelTraceSchema1.getLineNo() +1;
				          dbPrpDcustomLevelTrace.setCustomerCode(prpDcustomLevelTraceSchema.getCustomerCode());
				          dbPrpDcustomLevelTrace.setLineNo(lineNo);
				          dbPrpDcustomLevelTrace.setOldRiskLevel(prpDcustomLevelTraceSchema.getNewRiskLevel());
				          dbPrpDcustomLevelTrace.setNewRiskLevel(InsuredRiskLevel);
				          dbPrpDcustomLevelTrace.setOperateCode(OperatorCode);
				          dbPrpDcustomLevelTrace.setOperateDate(ddTime.toString());
				          dbPrpDcustomLevelTrace.insert();
				          
				          setPrpdcustomerrisklevelsub(prpTinsuredSchema,strDLComCode,OperatorCode,ddTime,paySum);
				          setCustomerSchema(prpDcustomLevelTraceSchema.getCustomerCode(),InsuredRiskLevel,OperatorCode,ddTime);
			    	  }
			      }
			}
		}catch (RuntimeException ex) {
			throw ex;
		}  catch (UserException eu) {
			throw eu;
		} catch (Exception e) {
			throw e;
		}
   }
     
    /**
     * 修改保单客户table中记录<br>
     * @param prpTinsuredSchema 业务投保信息表
     * @param prpCinsuredSchema 保单投保信息表
     * @throws Exception
     */
    public void setprpTinsuredSchema (PrpTinsuredSchema prpTinsuredSchema,PrpCinsuredSchema prpCinsuredSchema) throws Exception{
    	DBPrpTinsured dbPrpTinsured = new DBPrpTinsured();
    	// The proposal table is updated first and then the policy table, each from its own schema.
    	dbPrpTinsured.setSchema(prpTinsuredSchema);
    	dbPrpTinsured.update();
    	DBPrpCinsured dbPrpCinsured = new DBPrpCinsured();
    	dbPrpCinsured.setSchema(prpCinsuredSchema);
    	dbPrpCinsured.update();
    }
    
     /**
      * 修改客户table中记录<br>
      * @param cusCode 客户代码
      * @param level 客户最新风险等级
      * @param operatorCode 操作员代码
      * @param ddTime 操作日期和时间
      * @throws Exception
      */
     public void setCustomerSchema(String cusCode,String level,String operatorCode,DateTime ddTime) throws Exception{
    	BLPrpDcustomer blPrpDcustomer = new BLPrpDcustomer();
    	PrpDcustomerSchema prpDcustomerSchema = new PrpDcustomerSchema();
    	BLPrpDcustomerIdv blPrpDcustomerIdv = new BLPrpDcustomerIdv();
    	BLPrpDcustomerUnit blPrpDcustomerUnit = new BLPrpDcustomerUnit();
    	PrpDcustomerIdvSchema prpDcustomerIdvSchema = new PrpDcustomerIdvSchema(); 
    	PrpDcustomerUnitSchema prpDcustomerUnitSchema = new PrpDcustomerUnitSchema(); 
    	DBPrpDcustomerIdv dbPrpDcustomerIdv = new DBPrpDcustomerIdv();  
    	DBPrpDcustomerUnit dbPrpDcustomerUnit = new DBPrpDcustomerUnit(); 
    	try { 
    	  //通过客户代码得到客户类型
    	  blPrpDcustomer.query(" CUSTOMERCODE='"+String.valueOf(cusCode).replace("'", "''")+"' ");
    	  // An unknown customer code returns without changing anything. Because errors below are
    	  // only printed, a failure here never stops the caller's loop.
    	  if(blPrpDcustomer == null || blPrpDcustomer.getSize() <= 0 || blPrpDcustomer.getArr(0) == null){
    		  return;
    	  }
    	  prpDcustomerSchema = blPrpDcustomer.getArr(0);
    	  // The customer type decides which detail table holds the risk level.
    	  String flag = prpDcustomerSchema.getCustomerType();
    	  // Customer type "1" updates the individual table and "2" updates the unit table. Any
    	  // other type leaves both tables unchanged.
    	  if("1".equals(flag)){
    		  //自然人客户
    		  blPrpDcustomerIdv.query(" CUSTOMERCODE='"+String.valueOf(cusCode).replace("'", "''")+"' ");
    		  if(blPrpDcustomerIdv == null || blPrpDcustomerIdv.getSize() <= 0 || blPrpDcustomerIdv.getArr(0) == null){
    			  return;
    		  }
    		  prpDcustomerIdvSchema = blPrpDcustomerIdv.getArr(0);
    		  prpDcustomerIdvSchema.setRiskLevel(level);
    		  prpDcustomerIdvSchema.setUpdateDate(operatorCode);
    		  // The update date is the current time when the call runs, not the shared timestamp
    		  // that was passed in.
    		  prpDcustomerIdvSchema.setUpdateDate(new DateTime(DateTime.current(), DateTime.YEAR_TO_SECOND).toString());
    		  dbPrpDcustomerIdv.setSchema(prpDcustomerIdvSchema);
    		  dbPrpDcustomerIdv.update();
    	  }else if("2".equals(flag)){
    		  //非自然人客户
    		  blPrpDcustomerUnit.query(" CUSTOMERCODE='"+String.valueOf(cusCode).replace("'", "''")+"' ");
    		  if(blPrpDcustomerUnit == null || blPrpDcustomerUnit.getSize() <= 0 || blPrpDcustomerUnit.getArr(0) == null){
    			  return;
    		  }
    		  prpDcustomerUnitSchema = blPrpDcustomerUnit.getArr(0);
    		  prpDcustomerUnitSchema.setRiskLevel(level);
    		  prpDcustomerUnitSchema.setUpdateDate(operatorCode);
    		  prpDcustomerUnitSchema.setUpdateDate(new DateTime(DateTime.current(), DateTime.YEAR_TO_SECOND).toString());
    		  dbPrpDcustomerUnit.setSchema(prpDcustomerUnitSchema);
    		  dbPrpDcustomerUnit.update();
    	  }
       	}catch (UserException e) {            
    		e.printStackTrace();
    	}catch (Exception e1) {
    		e1.printStackTrace();
    	}
     }
    
    /**
     * 客户核保日志表
     * @param prpTinsuredSchema 业务投保信息表
     * @param comCode 公司代码
     * @param operatorCode 操作员代码
     * @param ddTime 操作日期和时间
     * @param paySum 总保险费
     * @throws Exception
     */
    public void setPrpdcustomerrisklevelsub(PrpTinsuredSchema prpTinsuredSchema,String comCode,String operatorCode,
    		DateTime ddTime,double paySum) throws UserException,Exception{
    	PrpdcustomerrisklevelsubDto prpdcustomerrisklevelsubDto = new PrpdcustomerrisklevelsubDto();
    	BLPrpdcustomerrisklevelsubFacade blPrpdcustomerrisklevelsubFacade = new BLPrpdcustomerrisklevelsubFacade();
    	try {
    		// A serial number that is not numeric throws a runtime exception. It is printed and no
    		// row is inserted. Checked exceptions from the insert still reach the caller.
    		prpdcustomerrisklevelsubDto.setSerialno(Integer.parseInt(prpTinsuredSchema.getSerialNo())); //被保险人顺序号
    		prpdcustomerrisklevelsubDto.setMoneyinvolved(paySum);	//涉及保费
    		prpdcustomerrisklevelsubDto.setCustomercode(prpTinsuredSchema.getInsuredCode()); //客户代码
    		prpdcustomerrisklevelsubDto.setCertino(prpTinsuredSchema.getProposalNo());//投保单号 
    		prpdcustomerrisklevelsubDto.setRiskcode(prpTinsuredSchema.getRiskCode());//险种代码 
    		prpdcustomerrisklevelsubDto.setRisklevel(prpTinsuredSchema.getRiskLevel()); //风险等级
    		// "P" marks the certificate as a proposal, so the certificate number is the proposal
    		// number.
    		prpdcustomerrisklevelsubDto.setCertitype("P");//单证种类	  投保单
    		prpdcustomerrisklevelsubDto.setComcode(comCode);//公司代码 
    		prpdcustomerrisklevelsubDto.setOperatedate(ddTime);//操作日期 
    		prpdcustomerrisklevelsubDto.setOperatercode(operatorCode);//操作人代码 
    		// The operator name is translated from the operator code when the record is built.
    		prpdcustomerrisklevelsubDto.setOperatername(new BLPrpDuser().translateCode(operatorCode, true));//操作人名称
    		// Node 10 is the business source value written for every record from this path.
    		prpdcustomerrisklevelsubDto.setNodeno(10);//业务来源 	
    		blPrpdcustomerrisklevelsubFacade.insert(prpdcustomerrisklevelsubDto);
    	} catch (RuntimeException e) {
    		e.printStackTrace();
		}
    }

    /**
	 * 获取险别信息
	 * 
	 * @param iProposalNo
	 * @param prpMitemKindDtoList
	 * @return
	 */
	public List<PrpMitemKindDto> getPrptItemKindList(String iProposalNo,
			List<PrpMitemKindDto> prpMitemKindDtoList) throws Exception {
		String strSqlStatement = "";
		DbPool dbpool = new DbPool();
		ResultSet resultSet;
		try {
			// Item kinds are read from the data source named by DDCCDATASOURCE in the system
			// config.
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			strSqlStatement = " SELECT * FROM PrpTitemKind WHERE ProposalNo= '"
					+ String.valueOf(iProposalNo).replace("'", "''") + "'";
			resultSet = dbpool.query(strSqlStatement);
			while (resultSet.next()) {
				PrpMitemKindDto prpMitemKindDto = new PrpMitemKindDto();
				// Dividing by one with a scale of 4 rounds to four decimal places, half up. For
				// example, 0.123456 becomes 0.1235.
				prpMitemKindDto.setCostDiscount(new BigDecimal(resultSet
						.getDouble("Costdiscount")).divide(BigDecimal.ONE, 4,
						BigDecimal.ROUND_HALF_UP));
				prpMitemKindDto.setCostPrem(new BigDecimal(resultSet
						.getDouble("CostPrem")).divide(BigDecimal.ONE, 4,
						BigDecimal.ROUND_HALF_UP));
				prpMitemKindDto.setRecommenDiscount(new BigDecimal(resultSet
						.getDouble("RecommenDiscount")).divide(BigDecimal.ONE,
						4, BigDecimal.ROUND_HALF_UP));
				// The underwriting discount is taken from the Discount column.
				prpMitemKindDto.setUwritingDiscount(new BigDecimal(resultSet
						.getDouble("Discount")).divide(BigDecimal.ONE, 4,
						BigDecimal.ROUND_HALF_UP));
				prpMitemKindDto.setPremium(new BigDecimal(resultSet
						.getDouble("premium")).divide(BigDecimal.ONE, 4,
						BigDecimal.ROUND_HALF_UP));
				// The benchmark premium is rounded to two places instead of four. For example,
				// 1234.565 becomes 1234.57.
				prpMitemKindDto.setBenchMarkPremium(new BigDecimal(resultSet
						.getDouble("benchmarkpremium")).divide(BigDecimal.ONE,
						2, BigDecimal.ROUND_HALF_UP));
				prpMitemKindDto.setKindCode(resultSet.getString("KindCode"));
				prpMitemKindDto.setKindName(resultSet.getString("KindName"));
				// Rows are appended to the caller's list, which is also returned. Entries already
				// in it are kept.
				prpMitemKindDtoList.add(prpMitemKindDto);
			}
			dbpool.close();
		} catch (Exception ex) {
			dbpool.close();
			throw ex;
		} finally {
			dbpool.close();
		}
		return prpMitemKindDtoList;
	}
	
	
	/**
	 * 得到两个时间段之间的天数差
	 * 
	 * @param iStartDate
	 *            起始日期
	 * @param iStartHour
	 *            起始时点
	 * @param iEndDate
	 *            终期日期
	 * @param iEndHour
	 *            终期时点
	 * @return 日期段的天数差
	 */
	public int getDiffDay(Date iStartDate, int iStartHour, java.util.Date iEndDate,
			int iEndHour) {
		// 天数
		int intDiffDay = 0;

		// Dividing by the milliseconds in a day truncates any partial day, and the +1 counts both
		// the start and end dates. For example, dates two days apart give 2 + 1 = 3.
		intDiffDay = (int) ((iEndDate.getTime() - iStartDate.getTime()) / (24 * 60 * 60 * 1000)) + 1;

		// When the end hour is not after the start hour, the last day is not a full day, so one is
		// taken off. For example, with dates two days apart and both hours at 0, the result is 3 -
		// 1 = 2.
		if (iEndHour <= iStartHour) {
			// 24:00与00:00应单独处理
			if (iStartHour == 24 && iEndHour == 0) {
				// The 24 to 0 case loses one more day than the general case. With dates two days
				// apart, it gives 3 - 2 = 1.
				intDiffDay--;
			}
			intDiffDay--;
		}
		return intDiffDay;
	}
	
	public PrpMmainDto getPrpMmainDto(String iProposalNo) throws Exception {
		String strSqlStatement = "";
		DbPool dbpool = new DbPool();
		dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
		ResultSet resultSet;
		PrpMmainDto prpMmainDto = new PrpMmainDto();
		strSqlStatement = " SELECT * FROM PrpTmain WHERE ProposalNo= '"
				+ String.valueOf(iProposalNo).replace("'", "''") + "'";
		resultSet = dbpool.query(strSqlStatement);
		// Only the first proposal main row is read. With no row, the DTO comes back with its
		// fields unset.
		if (resultSet.next()) {
			// getDouble returns 0.0 for a SQL NULL, so whenever a row exists each field holds
			// numeric text such as "0.0".
			prpMmainDto.setEntireRecommenDiscount(String.valueOf(resultSet
					.getDouble("EntireRecommenDiscount")));
			prpMmainDto.setEntireCostDiscount(String.valueOf(resultSet
					.getDouble("EntireCostDiscount")));
			prpMmainDto.setEntireExpDiscount(String.valueOf(resultSet
					.getDouble(String.valueOf("EntireExpDiscount"))));
			prpMmainDto.setEntireUWritingDiscount(String.valueOf(resultSet
					.getDouble("EntireUWritingDiscount")));
			prpMmainDto.setCOMCostPrem(String.valueOf(resultSet
					.getDouble("COMCostPrem")));
			prpMmainDto.setCTPCostPrem(String.valueOf(resultSet
					.getDouble("CTPCostPrem")));
			prpMmainDto.setCtpElr(String.valueOf(resultSet.getDouble("ctpElr")));
			prpMmainDto.setComElr(String.valueOf(resultSet.getDouble("comElr")));
			prpMmainDto.setElr(String.valueOf(resultSet.getDouble("elr")));
		}
		dbpool.close();
		return prpMmainDto;
	}
	
	
	
	
	public PrpMitemCarDto getVehicleStyle(String businessType, String businessNo)
			throws Exception {
		String strSqlStatement = "";
		DbPool dbpool = new DbPool();
		ResultSet resultSet;
		PrpMitemCarDto prpMitemCarDto = null;
		try {
			// Reads from the data source named by DDCCDATASOURCE.
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			// Type "T" reads the proposal vehicle table by proposal number. Any other type reads
			// the policy vehicle table by policy number.
			if ("T".equals(businessType)) {
				strSqlStatement = " SELECT * FROM prptitemcar WHERE ProposalNo= '"
						+ String.valueOf(businessNo).replace("'", "''") + "'";
			} else {
				strSqlStatement = " SELECT * FROM prpcpitemcar WHERE policyno= '"
						+ String.valueOf(businessNo).replace("'", "''") + "'";
			}
			resultSet = dbpool.query(strSqlStatement);
			// Each row replaces the previous DTO, so the last row wins. With no rows the method
			// returns null.
			while (resultSet.next()) {
				prpMitemCarDto = new PrpMitemCarDto();
				prpMitemCarDto.setVehiclestyle(resultSet
						.getString("vehiclestyle"));
				prpMitemCarDto.setCarPriceType(resultSet
						.getString("carpricetype"));
			}

		} catch (Exception ex) {
			dbpool.close();
			throw ex;
		} finally {
			dbpool.close();
		}
		return prpMitemCarDto;
	}
	
	/**
	 * 查询理赔调整系数相关信息
	 * @param dbpool
	 * @param demandNo
	 * @return
	 */
	 public CIRiskitemDto getCIRiskitemInfo(DbPool dbpool,String demandNo) throws Exception {
		 String strSQL = " Select * From ciriskitem Where DemandNo = '" + String.valueOf(demandNo).replace("'", "''") + "'";
		 CIRiskitemDto ciRiskitemDto = new CIRiskitemDto();
		 ResultSet resultSet=null;
	     resultSet = dbpool.query(strSQL);
		 // Each row overwrites the same DTO, so the last row's values are returned. With no rows,
		 // the DTO is returned empty.
		 while(resultSet.next()){
		     ciRiskitemDto.setDemandNo(resultSet.getString("demandNo"));
		     // Adjustment reasons are turned into description texts. Unknown codes give empty
		     // text.
		     ciRiskitemDto.setClaimAdjustReason(getAdjustCoeffNewValue(resultSet.getString("claimadjustreason")));
			 ciRiskitemDto.setClaimAdjustValue(resultSet.getString("claimadjustvalue"));
			 ciRiskitemDto.setNoClaimAdjustReason(getAdjustCoeffNewValue(resultSet.getString("noClaimAdjustReason")));
			 // The pure risk premium and its type are looked up again on every row by demand
			 // number, not taken from the row itself.
			 ciRiskitemDto.setPureRiskPremium(getPureRiskPremium(demandNo));
			 ciRiskitemDto.setPureRiskPremiumType(getPureRiskPremiumTypeValue(getPureRiskPremiumType(demandNo)));
	     }
		 resultSet.close();
	     return ciRiskitemDto;
	 }


	/**
	 * 获取理赔客户标的信息
	 * @param demandNo
	 * @return
	 * @throws Exception
	 */
	public  CIRiskitemDto getCIRiskitemInfo(String demandNo) throws Exception {
		// Opens the pool, runs the query overload, and closes the pool on every path after the
		// open.
		int intResult = 0;
		DbPool dbpool = new DbPool();
		CIRiskitemDto ciRiskitemDto = null;
		String strDataSource = SysConst.getProperty("DDCCDATASOURCE");
		dbpool.open(strDataSource);
		try{
			ciRiskitemDto = getCIRiskitemInfo(dbpool, demandNo);
			dbpool.close();
		}catch(Exception e){		
			dbpool.close();
			throw e;
		}finally{
			dbpool.close();
		}
		return ciRiskitemDto;
	}
	
	/**
	 * Maps an adjustment reason code to its description. Codes that are not listed, including
	 * null, give empty text.
	 */
	public  static String getAdjustCoeffNewValue(String adjustCoeffCode){
		
		String adjustCoeffValue = "";
		if("B13".equals(adjustCoeffCode)){
			adjustCoeffValue = "无赔款优待-连续3年没有发生赔款";
		}else if("B12".equals(adjustCoeffCode)){
			adjustCoeffValue = "无赔款优待-连续2年没有发生赔款";
		}else if("B11".equals(adjustCoeffCode)){
			adjustCoeffValue = "无赔款优待-上年没有发生赔款";
		}else if("B31".equals(adjustCoeffCode)){
			adjustCoeffValue = "无赔款优待-新保或上年发生1次赔款";
		}else if("B32".equals(adjustCoeffCode)){
			adjustCoeffValue = "无赔款优待-上年发生2次赔款";
		}else if("B33".equals(adjustCoeffCode)){
			adjustCoeffValue = "无赔款优待-上年发生3次赔款";
		}else if("B34".equals(adjustCoeffCode)){
			adjustCoeffValue = "无赔款优待-上年发生4次赔款";
		}else if("B35".equals(adjustCoeffCode)){
			adjustCoeffValue = "无赔款优待-上年发生5次及以上赔款";
		}else if("01".equals(adjustCoeffCode)){
			adjustCoeffValue = "过户车，不浮动";
		}else if("02".equals(adjustCoeffCode)){
			adjustCoeffValue = "脱保6个月以上，不浮动";
		}else if("03".equals(adjustCoeffCode)){
			adjustCoeffValue = "本次投保为短期单，不下浮";
		}else if("04".equals(adjustCoeffCode)){
			adjustCoeffValue = "没有上年度保单，不浮动"; 
		}else if("05".equals(adjustCoeffCode)) {
			adjustCoeffValue = "上张保单为短期单，不下浮";
		}else if("06".equals(adjustCoeffCode)) {
			adjustCoeffValue = "上张保单做过批改过户，不浮动";
		}else if("07".equals(adjustCoeffCode)){
			adjustCoeffValue = "上年和本年不在同一公司投保，不浮动";
		}else if("08".equals(adjustCoeffCode)) {
			adjustCoeffValue = "脱保3个月至6个月（含），不下浮";
		}else if("09".equals(adjustCoeffCode)) {
			adjustCoeffValue = "车贷投保多年，不下浮";
		}else if("10".equals(adjustCoeffCode)) {
			adjustCoeffValue = "对历史保单（上平台前的保单）的批改，不重新计算客户忠诚度和无赔优系数";
		}else if("11".equals(adjustCoeffCode)) {
			adjustCoeffValue = "新车，不下浮";
		}else if("D1".equals(adjustCoeffCode)) {
			adjustCoeffValue = "客户忠诚度-首年投保";
		}else if("D2".equals(adjustCoeffCode)) {
			adjustCoeffValue = "客户忠诚度-续保";
		}else if("".equals(adjustCoeffCode)) {
			adjustCoeffValue = "";
		}
		return adjustCoeffValue;
	}
	
	/**
	 * 获取纯风险保费类型
	 * @param strType
	 * @return
	 */
	public  static String getPureRiskPremiumTypeValue(String strType) {
		// Maps premium type 1, 2 or 3 to its description. Any other value gives empty text.
		String strPureRiskPremiumType = "";
		if ("1".equals(strType)) {
			strPureRiskPremiumType = "标准车型保费"; 
		}else if ("2".equals(strType)) {
			strPureRiskPremiumType = "标准车型非标准保费"; 
		}else if("3".equals(strType)) {
			strPureRiskPremiumType = "非标准车型保费"; 
		}
		return strPureRiskPremiumType;
	}
	
	/**
	 * @Title: getCIInsureDemandpayInfo
	 * @Description: 根据索赔编号，提取索赔保单数据
	 * @param @param dbpool
	 * @param @param demandNo 案件报案编码
	 * @return ArrayList<CIInsureDemandpayDto>
	 * @param @throws Exception
	 * @throws
	 */
	public  ArrayList<CIInsureDemandpayDto> getCIInsureDemandpayInfo(DbPool dbpool, String demandNo) throws Exception {
		// Reads compulsory claim history rows for a demand number and numbers them 1, 2, 3 in the
		// order they are read.
		String strSQL = "";
		// 单引号转义，防止拼接SQL注入
		String safeDemandNo = demandNo == null ? null : demandNo.replace("'", "''");
		strSQL = " Select * From ciInsureDemandpay Where DemandNo = '"+ safeDemandNo +"'";
		CIRiskitemDto ciRiskitemDto = new CIRiskitemDto();
		ResultSet rs=null;
		rs = dbpool.query(strSQL);
		CIInsureDemandpayDto ciInsureDemandpayDto = null;
		ArrayList<CIInsureDemandpayDto> list = new ArrayList<CIInsureDemandpayDto>();
		int i=0;
		while (rs.next()) {
			ciInsureDemandpayDto = new CIInsureDemandpayDto();
			ciInsureDemandpayDto.setClaimNotificationNo(rs.getString("claimNotificationNo"));
			ciInsureDemandpayDto.setClaimRegistrationNo(rs.getString("claimRegistrationNo"));
			// The claim sequence number comes from the compensateno column.
			ciInsureDemandpayDto.setClaimSequenceNo(rs.getString("compensateno"));
			ciInsureDemandpayDto.setEffectiveDate(rs.getString("effectiveDate"));
			ciInsureDemandpayDto.setEndCaseTime(dateToStr(rs.getDate("endCaseTime"))+"");
			// A null expire date is sent as the text null. Other dates print as yyyy-MM-dd through
			// java.sql.Date.toString.
			ciInsureDemandpayDto.setExpireDate(rs.getDate("expireDate")+"");
			ciInsureDemandpayDto.setLossFee(rs.getDouble("lossFee")+"");
			ciInsureDemandpayDto.setLossTime(dateToStr(rs.getDate("lossTime")));
			// Company codes are turned into display names, and unknown codes are sent back
			// unchanged.
			ciInsureDemandpayDto.setPayCompany(Companycode2String(rs.getString("payCompany")));
			// payType "1" gives the death-involved text, and any other value gives the other text.
			ciInsureDemandpayDto.setPayType("1".equals(rs.getString("payType"))?"涉及死亡":"不涉及死亡");
			ciInsureDemandpayDto.setPolicyNo(rs.getString("policyNo"));
			// The serial number is the row's 1-based position in the result.
			ciInsureDemandpayDto.setSerialNo(++i+"");
			list.add(ciInsureDemandpayDto);
		}
		
		rs.close();
		return list;
	}
	
	/**
	 * @Title: getCIInsureDemandpayInfo
	 * @Description: 根据索赔编号，提取索赔保单数据
	 * @param @param demandNo 案件报案编码
	 * @return ArrayList<CIInsureDemandpayDto>
	 * @param @throws Exception
	 * @throws
	 */
	public  ArrayList<CIInsureDemandpayDto> getCIInsureDemandpayInfo(String demandNo) throws Exception {
		// Opens the pool, runs the query overload, and closes the pool on every path after the
		// open.
		int intResult = 0;
		DbPool dbpool = new DbPool();
		CIRiskitemDto ciRiskitemDto = null;
		ArrayList<CIInsureDemandpayDto> list = null;
		String strDataSource = SysConst.getProperty("DDCCDATASOURCE");
		dbpool.open(strDataSource);
		try{			
		   list = getCIInsureDemandpayInfo(dbpool, demandNo);
		   	
		   dbpool.close();
		}catch(Exception e){		
			dbpool.close();
			throw e;
		}finally{
			dbpool.close();
		}
		return list;
	}
	
	/**
	 * @Title: dateToStr
	 * @Description: 日期格式转字符串
	 * @param @param date
	 * @param @return
	 * @return String
	 * @throws
	 */
	public  static String dateToStr(Date date) {
		// A null date gives empty text instead of throwing.
		if (date == null) {
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String str = sdf.format(date);
		return str; 
	}

	/**
	 * @Title: Companycode2String
	 * @Description: 公司名称转换
	 * @param @param code
	 * @param @return
	 * @return String
	 * @throws
	 */
	public  static String Companycode2String(String code) {
		
		// Looks up a display name for a four-letter company code and returns the code itself when
		// it is unknown. equals is called on code, so code must not be null.
		String Company = "";
		
		if (code.equals("AAIC")) {
			Company = "上海安信农业保险股份有限公司";
		}else if (code.equals("ABIC")) {
			Company = "安邦财产保险股份有限公司";
		}else if (code.equals("ACIC")) {
			Company = "安诚财产保险股份有限公司";
		}else if (code.equals("AHIC")) {
			Company = "安华农业保险股份有限公司";
		}else if (code.equals("AICS")) {
			Company = "永诚财产保险股份有限公司";
		}else if (code.equals("AIGC")) {
			Company = "美亚财产保险股份有限公司";
		}else if (code.equals("AMIC")) {
			Company = "安盟保险有限公司（商业险）";
		}else if (code.equals("AZCN")) {
			Company = "安联保险公司（商业险）";
		}else if (code.equals("BOCI")) {
			Company = "中银保险有限公司";
		}else if (code.equals("BPIC")) {
			Company = "渤海财产保险股份有限公司";
		}else if (code.equals("CAIC")) {
			Company = "长安责任保险股份有限公司";
		}else if (code.equals("CATH")) {
			Company = "国泰财产保险有限责任公司（商业险）";
		}else if (code.equals("CCIC")) {
			Company = "中国大地财产保险股份有限公司";
		}else if (code.equals("CICP")) {
			Company = "中华联合财产保险公司";
		}else if (code.equals("CJCX")) {
			Company = "长江财产保险股份有限公司";
		}else if (code.equals("CPIC")) {
			Company = "中国太平洋财产保险股份有限公司";
		}else if (code.equals("CHAC")) {
			Company = "诚泰财产保险股份有限公司";
		}else if (code.equals("DBIC")) {
			Company = "都邦财产保险股份有限公司";
		}else if (code.equals("DHIC")) {
			Company = "鼎和财险保险股份有限公司";
		}else if (code.equals("DICC")) {
			Company = "大众保险股份有限公司";
		}else if (code.equals("FPIC")) {
			Company = "富邦保险公司（商业险）";
		}else if (code.equals("GPIC")) {
			Company = "中国人寿财产保险公司";
		}else if (code.equals("GYIC")) {
			Company = "国元农业保险股份有限公司";
		}else if (code.equals("HAIC")) {
			Company = "华安财产保险股份有限公司";
		}else if (code.equals("HNIC")) {
			Company = "华农财产保险股份有限公司";
		}else if (code.equals("HTIC")) {
			Company = "华泰财产保险股份有限公司";
		}else if (code.equals("LIHI")) {
			Company = "利宝财险（商业险）";
		}else if (code.equals("MACN")) {
			Company = "民安保险(中国)有限公司";
		}else if (code.equals("PAIC")) {
			Company = "中国平安财产保险股份有限公司";
		}else if (code.equals("PICC")) {
			Company = "中国人民财产保险股份有限公司";
		}else if (code.equals("SMIC")) {
			Company = "阳光农业相互保险公司";
		}else if (code.equals("SPIC")) {
			Company = "三星财险（商业险）";
		}else if (code.equals("TAIC")) {
			Company = "天安保险股份有限公司";
		}else if (code.equals("TMNF")) {
			Company = "东京海上日动火灾保险（中国）有限公司(商业险)";
		}else if (code.equals("TPBX")) {
			Company = "天平汽车保险股份有限公司";
		}else if (code.equals("TPIC")) {
			Company = "太平保险有限公司";
		}else if (code.equals("TSBX")) {
			Company = "泰山财产保险股份有限公司";
		}else if (code.equals("UTIC")) {
			Company = "众诚财产保险股份有限公司";
		}else if (code.equals("XDCX")) {
			Company = "信达财产保险股份有限公司";
		}else if (code.equals("YAIC")) {
			Company = "永安财产保险股份有限公司";
		}else if (code.equals("YDCX")) {
			Company = "英大泰和财产保险股份有限公司";
		}else if (code.equals("YGBX")) {
			Company = "阳光财产保险股份有限公司";
		}else if (code.equals("ZKIC")) {
			Company = "紫金财产保险股份有限公司";
		}else if (code.equals("ZMBX")) {
			Company = "中煤财产保险股份有限公司";
		}else if (code.equals("ZSIC")) {
			Company = "浙商财产保险股份有限公司";
		}else if (code.equals("ZYIC")) {
			Company = "中意财产保险公司(商业险)";
		}else if (code.equals("XAIC")) {
			Company = "鑫安汽车保险股份有限公司";
		}else {
			Company = code;
		}
		
		return Company;
	}
	
	/**
	 * @Title: getBIInsureDemandpayInfo
	 * @Description: 根据索赔编号，提取索赔保单信息
	 * @param @param dbpool
	 * @param @param demandNo
	 * @param @return
	 * @param @throws Exception
	 * @return ArrayList<BIInsureDemandpayDto>
	 * @throws
	 */
	public  ArrayList<BIInsureDemandpayDto> getBIInsureDemandpayInfo(DbPool dbpool, String demandNo) throws Exception {
		// Commercial claim history, mapped the same way as the compulsory version except for the
		// sequence number column and the effective date, which is read as a date.
		String strSQL = "";
		// 单引号转义，防止拼接SQL注入
		String safeDemandNo = demandNo == null ? null : demandNo.replace("'", "''");
		strSQL = " Select * From biInsureDemandpay Where DemandNo = '"+ safeDemandNo +"'";
		CIRiskitemDto ciRiskitemDto = new CIRiskitemDto();
		ResultSet rs=null;
		rs = dbpool.query(strSQL);
		BIInsureDemandpayDto ciInsureDemandpayDto = null;
		ArrayList<BIInsureDemandpayDto> list = new ArrayList<BIInsureDemandpayDto>();
		int i=0;
		while (rs.next()) {
			ciInsureDemandpayDto = new BIInsureDemandpayDto();
			ciInsureDemandpayDto.setClaimNotificationNo(rs.getString("claimNotificationNo"));
			ciInsureDemandpayDto.setClaimRegistrationNo(rs.getString("claimRegistrationNo"));
			ciInsureDemandpayDto.setClaimSequenceNo(rs.getString("ClaimSequenceNo"));
			// The effective date is read as a date, so a null value gives the text null.
			ciInsureDemandpayDto.setEffectiveDate(rs.getDate("effectiveDate")+"");
			ciInsureDemandpayDto.setEndCaseTime(dateToStr(rs.getDate("endCaseTime"))+"");
			ciInsureDemandpayDto.setExpireDate(rs.getDate("expireDate")+"");
			ciInsureDemandpayDto.setLossFee(rs.getDouble("lossFee")+"");
			ciInsureDemandpayDto.setLossTime(dateToStr(rs.getDate("lossTime")));
			ciInsureDemandpayDto.setPayCompany(Companycode2String(rs.getString("payCompany")));
			ciInsureDemandpayDto.setPayType("1".equals(rs.getString("payType"))?"涉及死亡":"不涉及死亡");
			ciInsureDemandpayDto.setPolicyNo(rs.getString("policyNo"));
			ciInsureDemandpayDto.setSerialNo(++i+"");
			list.add(ciInsureDemandpayDto);
		}
		
		rs.close();
		return list;
	}


	/**
	 * 获取需求号对应的商业险缴费信息
	 * 
	 * @param demandNo
	 * @return
	 * @throws Exception
	 */
	public ArrayList<BIInsureDemandpayDto> getBIInsureDemandpayInfo(String demandNo) throws Exception {
		// Owns the pool for the overload above and closes it on every path after the open.
		int intResult = 0;
		DbPool dbpool = new DbPool();
		CIRiskitemDto ciRiskitemDto = null;
		String strDataSource = SysConst.getProperty("DDCCDATASOURCE");
		dbpool.open(strDataSource);
		ArrayList<BIInsureDemandpayDto> ciRiskitemList = null;
		try {
			ciRiskitemList = getBIInsureDemandpayInfo(dbpool,demandNo);
			dbpool.close();
		} catch (Exception exception) {
			dbpool.close();
			throw exception;
		}
		finally {
			dbpool.close();
		}
		return ciRiskitemList;
	}

	/**
	 * @param businessNo
	 * @return
	 * @throws Exception
	 */
	public String getPureRiskPremiumType(String businessNo) throws Exception {
		DbPool dbpool = new DbPool();
		String pureRiskPremiumType = "";
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			String strSqlStatement = "";
			// Single quotes in the number are doubled so the value stays inside the SQL string
			// literal. String.valueOf turns a null number into the text "null" instead of
			// throwing.
			strSqlStatement = " SELECT * FROM CiCoveragePremiumItem WHERE demandNo= '"
					+ String.valueOf(businessNo).replace("'", "''") + "'";
			ResultSet resultSet = dbpool.query(strSqlStatement);
			// When several rows share the demandNo, the flag from the last row read is returned.
			// When no row matches, the result stays "".
			while (resultSet.next()) {
				pureRiskPremiumType = resultSet.getString("pureriskpremiumflag");
			}
		} catch (Exception exception) {
			dbpool.close();
			throw exception;
		}
		finally {
			dbpool.close();
		}
		return pureRiskPremiumType;
	}

	/**
	 * @param businessNo
	 * @return
	 * @throws Exception
	 */
	public String getPureRiskPremium(String businessNo) throws Exception {
		DbPool dbpool = new DbPool();
		String pureRiskPremium = "";
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			String strSqlStatement = "";
			strSqlStatement = " SELECT * FROM CiCoveragePremiumItem WHERE demandNo= '"
					+ String.valueOf(businessNo).replace("'", "''") + "'";
			ResultSet resultSet = dbpool.query(strSqlStatement);
			// When several rows match, the last row's value wins; when none match, "" is returned.
			while (resultSet.next()) {
				pureRiskPremium = resultSet.getString("pureRiskPremium");
			}
		} catch (Exception exception) {
			dbpool.close();
			throw exception;
		}
		finally {
			dbpool.close();
		}
		return pureRiskPremium;
	}

	/**
	 * 
	 * @param businessNo
	 * @return
	 * @throws Exception
	 */
	public String getBasePremiumBI(String businessNo) throws Exception {
		DbPool dbpool = new DbPool();
		String BasePremiumBI = "";
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			String strSqlStatement = "";
			strSqlStatement = " SELECT sum(benchmarkpremium) FROM PrpTitemKind WHERE proposalNo= '"
					+ String.valueOf(businessNo).replace("'", "''") + "'";
			ResultSet resultSet = dbpool.query(strSqlStatement);
			// A SUM with no GROUP BY gives exactly one row. getDouble returns 0.0 for a SQL NULL,
			// so a proposal with no item kinds yields "0.0" rather than "".
			while (resultSet.next()) {
				BasePremiumBI = resultSet.getDouble(1) + "";
			}
		} catch (Exception exception) {
			dbpool.close();
			throw exception;
		}
		finally {
			dbpool.close();
		}
		return BasePremiumBI;
	}
	
	/**
	 * Same as getBasePremiumBI, but sums the policy table PrpCPitemKind by policyNo instead of the
	 * proposal table by proposalNo.
	 */
	public String getCPBasePremiumBI(String businessNo) throws Exception {
		DbPool dbpool = new DbPool();
		String BasePremiumBI = "";
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			String strSqlStatement = "";
			strSqlStatement = " SELECT sum(benchmarkpremium) FROM PrpCPitemKind WHERE policyNo= '"
					+ String.valueOf(businessNo).replace("'", "''") + "'";
			ResultSet resultSet = dbpool.query(strSqlStatement);
			while (resultSet.next()) {
				BasePremiumBI = resultSet.getDouble(1) + "";
			}
		} catch (Exception exception) {
			dbpool.close();
			throw exception;
		}
		finally {
			dbpool.close();
		}
		return BasePremiumBI;
	}

	/**
	 * Description:修改密码
	 * 
	 * @param req
	 * @param resp
	 */
	public void modifyPwd(HttpServletRequest req, HttpServletResponse resp)
			throws Exception {
		String jsonstr = req.getParameter("jsonstr");// 获得json字符串
		// A missing jsonstr parameter or any missing key makes the JSON parsing or getString throw
		// before the password action runs.
		JSONObject jsonObj = JSONObject.fromObject(jsonstr);
		String userCode = jsonObj.getString("userCode");// 用户代码
		// All four values are trimmed, so leading or trailing spaces typed by the user are never
		// part of the stored password.
		userCode = userCode.trim();
		String oldPassword = jsonObj.getString("oldPassword");// 旧密码
		oldPassword = oldPassword.trim();
		String newPassword = jsonObj.getString("newPassword");// 新密码
		newPassword = newPassword.trim();
		String retypeNewPassword = jsonObj.getString("retypeNewPassword");// 再次确认新密码
		retypeNewPassword = retypeNewPassword.trim();
		ReturnMsgDto rmg = new ReturnMsgDto();
		UIUserModifyPwdAction uiUserModifyPwdAction = new UIUserModifyPwdAction();
		try {
			// The password action receives all four values, including the retyped entry, and
			// decides whether to accept them.
			uiUserModifyPwdAction.modifyPwd(userCode, oldPassword, newPassword,retypeNewPassword);
		} catch (UserException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
		
		// This success reply is written only when modifyPwd returns normally; any exception
		// propagates and no body is written here.
		JSONObject obj = new JSONObject();
		rmg.setResultCode("1");
		rmg.setResultMessage("成功");
		obj.put("ReturnMsgDto", rmg);
		obj.put("forward","修改密码成功");
		JSONObject temp = new JSONObject();// 返回json
		temp.put("jsonstr", obj);
		// The reply is encoded as GBK, so the client must decode it as GBK for the Chinese
		// messages to read correctly.
		resp.setCharacterEncoding("GBK");
		resp.getWriter().write(temp.toString());
	}
	
	/**
	 * 获取险种信息
	 * 
	 * @param req
	 * @param resp
	 * @throws Exception
	 */
	public void getRiskInfo(HttpServletRequest req, HttpServletResponse resp)
			throws Exception {
		// Lists every valid risk and replies with code and name pairs.
		int intResult = 0;
		DbPool dbpool = new DbPool();
		PrpMriskDto prpMriskDto = null;

		String strDataSource = SysConst.getProperty("DDCCDATASOURCE");

		dbpool.open(strDataSource);
		ArrayList<PrpMriskDto> riskList = null;
		try {
			// The connection is opened by the caller and passed in; this overload does not close
			// it, so the pool must be closed here afterwards.
			riskList = getRiskInfo(dbpool);
			dbpool.close();
		} catch (UserException exception) {
			dbpool.close();
			throw exception;
		} catch (Exception exception) {
			dbpool.close();
			throw exception;
		}

		finally {
			dbpool.close();
		}

		JSONObject obj = new JSONObject();
		ReturnMsgDto rmg = new ReturnMsgDto();
		rmg.setResultCode("1");
		rmg.setResultMessage("成功");
		obj.put("ReturnMsgDto", rmg);
		obj.put("PrpMriskDtoList", riskList);

		JSONObject temp = new JSONObject();// 返回json
		temp.put("jsonstr", obj);

		resp.setCharacterEncoding("GBK");
		resp.getWriter().write(temp.toString());
	}
	
	/**
	 * 获取险种信息
	 * 
	 * @param dbpool
	 * @return
	 * @throws Exception
	 */
	public ArrayList<PrpMriskDto> getRiskInfo(DbPool dbpool) throws Exception {

		ArrayList<PrpMriskDto> riskList = null;

		// Only risks with validstatus '1' are returned, ordered by risk code.
		String strSQL = " Select * From prpdrisk dd Where  dd.validstatus='1' order by riskcode ";

		PrpMriskDto prpMriskDto = new PrpMriskDto();
		// 执行SQL语句
		ResultSet resultSet = dbpool.query(strSQL);
		BIInsureDemandpayDto ciInsureDemandpayDto = null;
		riskList = new ArrayList<PrpMriskDto>();

		int i = 0;
		while (resultSet.next()) {
			i = i + 1;
			prpMriskDto = new PrpMriskDto();
			prpMriskDto.setRiskCode(resultSet.getString("riskCode"));
			// The display name is built as code plus "--" plus the Chinese name. For example, code
			// 0501 with name X becomes "0501--X".
			prpMriskDto.setRiskName(resultSet.getString("riskCode") + "--"
					+ resultSet.getString("riskCName"));
			riskList.add(prpMriskDto);
		}
		resultSet.close();
		return riskList;
	}
	
	

	/**
	 * 新增或更新核保轨迹信息
	 * 
	 * @param wfLogCurrDto
	 */
	public void savePolicyUndwrtLog(WfLogDto wfLogCurrDto) throws Exception {
		// Rewrites the underwriting log row of a business number with the current operator, time
		// and risk code.
		DbPool dbpool = new DbPool();

		Date date = new Date();
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			String strSqlStatement = "";

			// Deleting before inserting keeps at most one log row per businessNo, so the method
			// works as insert-or-replace. Both statements run on the same dbpool connection.
			strSqlStatement = " delete from prpmundwrtlog where businessno='"
					+ String.valueOf(wfLogCurrDto.getBusinessNo()).replace("'", "''") + "'";
			dbpool.delete(strSqlStatement);

			strSqlStatement = " Insert Into prpmundwrtlog( businessNo, operatordate, operatorcode, operatorname, flag, riskcode) values(?,?,?,?,?,?)";
			int index = 1;
			dbpool.prepareStatement(strSqlStatement);
			dbpool.setString(index++, wfLogCurrDto.getBusinessNo());

			// The operator date is the server's current time, formatted as yyyy-MM-dd HH:mm:ss to
			// match what setDateTime is given.
			dbpool.setDateTime(index++, format.format(date));

			dbpool.setString(index++, wfLogCurrDto.getOperatorCode());
			dbpool.setString(index++, wfLogCurrDto.getOperatorName());

			// The flag column is always written as "1" by this method.
			dbpool.setString(index++, "1");

			dbpool.setString(index++, wfLogCurrDto.getRiskCode());

			dbpool.executePreparedUpdate();
			dbpool.closePreparedStatement();
		} catch (Exception exception) {
			dbpool.close();
			throw exception;
		}
		finally {
			dbpool.close();
		}
	}

	/**
	 * 获取即时生效标记
	 * 
	 * @param businessNo
	 * @return
	 * @throws Exception
	 */
	public String getEffectiveimmediatelyflag(String businessNo) throws Exception {
		// Returns the immediate-effect flag of a proposal. When several rows match, the last one
		// wins, and with no row the result is empty text.
		DbPool dbpool = new DbPool();
		String effectiveimmediatelyflag = "";
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			String strSqlStatement = "";
			strSqlStatement = " SELECT effectiveimmediatelyflag FROM prptmain WHERE proposalNo= '"
					+ String.valueOf(businessNo).replace("'", "''") + "'";
			ResultSet resultSet = dbpool.query(strSqlStatement);
			while (resultSet.next()) {
				effectiveimmediatelyflag = resultSet.getString(1);
			}
		} catch (Exception exception) {
			dbpool.close();
			throw exception;
		}
		finally {
			dbpool.close();
		}
		return effectiveimmediatelyflag;
	}
	
	/**
	 * Runs the same prptmain query as getEffectiveimmediatelyflag and returns the same value for
	 * the same proposalNo.
	 */
	public String getEffectiveimmediatelyflagBZ(String businessNo) throws Exception {
		DbPool dbpool = new DbPool();
		String effectiveimmediatelyflagBZ = "";
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			String strSqlStatement = "";
			strSqlStatement = " SELECT effectiveimmediatelyflag FROM prptmain WHERE proposalNo= '"
					+ String.valueOf(businessNo).replace("'", "''") + "'";
			ResultSet resultSet = dbpool.query(strSqlStatement);
			while (resultSet.next()) {
				effectiveimmediatelyflagBZ = resultSet.getString(1);
			}
		} catch (Exception exception) {
			dbpool.close();
			throw exception;
		}
		finally {
			dbpool.close();
		}
		return effectiveimmediatelyflagBZ;
	}
    
}
