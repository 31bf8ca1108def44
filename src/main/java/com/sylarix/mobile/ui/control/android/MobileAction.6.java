package com.sylarix.mobile.ui.control.android;
import com.gynybx.insurance.vehicle.dto.ILogVehicle;
import com.sylarix.mobile.ui.android.dto.ReturnMsgDto;
import com.sylarix.platform.bl.facade.BLUtiPlatConfigRuleFacade;
import com.sylarix.platform.dto.domain.UtiPlatConfigRuleDto;
import com.sylarix.prpall.blsvr.cb.BLInsuranceList;
import com.sylarix.prpall.blsvr.cb.BLPrpCPmainAgri;
import com.sylarix.prpall.blsvr.cb.BLPrpCmain;
import com.sylarix.prpall.blsvr.cb.BLPrpCmainAgri;
import com.sylarix.prpall.blsvr.pg.BLEndorseCheck;
import com.sylarix.prpall.blsvr.pg.BLPrpPmainAgri;
import com.sylarix.prpall.blsvr.tb.BLPrpAutoCheck;
import com.sylarix.prpall.blsvr.tb.BLPrpTmain;
import com.sylarix.prpall.blsvr.tb.BLPrpTmainAgri;
import com.sylarix.prpall.blsvr.tb.BLPrpTmainSub;
import com.sylarix.prpall.dbsvr.pg.DBPrpPhead;
import com.sylarix.prpall.dbsvr.tb.DBPrpTmain;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.gis.client.ui.UIGisInterface;
import com.sylarix.prpall.interf.PrpAutoCheckDto;
import com.sylarix.prpall.schema.PrpCPmainAgriSchema;
import com.sylarix.prpall.schema.PrpCmainAgriSchema;
import com.sylarix.prpall.schema.PrpCmainSchema;
import com.sylarix.prpall.schema.PrpPmainAgriSchema;
import com.sylarix.prpall.schema.PrpTmainAgriSchema;
import com.sylarix.prpall.schema.PrpTmainSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.undwrt.bl.facade.BLSWfPathFacade;
import com.sylarix.undwrt.bl.facade.BLTaskFacade;
import com.sylarix.undwrt.bl.facade.BLWfCheckAdvanceFacade;
import com.sylarix.undwrt.bl.facade.BLWfLogFacade;
import com.sylarix.undwrt.dto.domain.SWfPathDto;
import com.sylarix.undwrt.dto.domain.UwNotionDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.ui.control.action.UIWflogQueryAction;
import com.sylarix.undwrt.ui.control.facade.UIQuestionAddService;
import com.sylarix.undwrt.ui.model.PrpallGetPrpCmainListCommand;
import com.sylarix.undwrt.ui.model.UwNotionSaveNotionCommand;
import com.sylarix.undwrt.ui.view.taglib.UndwrtLogger;
import com.sylarix.utiall.blsvr.BLProposalCheck;
import com.sylarix.utiall.dbsvr.DBPrpDcustomLevelTrace;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.error.UserException;
import java.util.ArrayList;
import java.util.List;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

public class MobileAction extends HttpServlet {
	/**
	 * submit提交
	 * 
	 * @param request
	 * @throws Exception
	 */
	public void submitTask(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String jsonstr = request.getParameter("jsonstr");
		// 接收数据
		JSONObject jsonObj = new JSONObject(jsonstr);
		String bussinessNo = jsonObj.getString("bussinessNo").trim();// 单证号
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
			request.setAttribute("ComCode", ComCode);
			request.setAttribute("BusinessNo", bussinessNo);
			// 拼接SQL条件前转义单引号
			String sqlBusinessNo = StringUtils.replace(bussinessNo, "'", "''");
			String conditions = "BusinessNo='" + sqlBusinessNo + "'";
			int modelNo = 0;
			String OperatorCode = "";
			String FlowId = "";
			String RelatedBusinessno = "";
			String policyNo = "";// 保单号
			// 查询wflog表（获取flowId用于提交）
			ArrayList<WfLogDto> list = findByBussinessNo(conditions);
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
					BLSWfPathFacade blSWfPathFacade = new BLSWfPathFacade();
					SWfPathDto swfPathDto = blSWfPathFacade.getPassPath(wfLogDto);
					strNodeNo = String.valueOf(swfPathDto.getEndNodeNo());
					selectNodeName = swfPathDto.getEndNodeName();
				}
			}
			UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();
			WfLogDto wfLogCurrDto = null;
			wfLogCurrDto = uiWflogQueryAction.findByPrimaryKey(FlowId, LogNo);
			// 已处理不让进行流转
			if (wfLogCurrDto != null&&wfLogCurrDto.getNodeStatus()!=null&&!"".equals(wfLogCurrDto.getNodeStatus())&&("4".equals(wfLogCurrDto.getNodeStatus()) || "0".equals(wfLogCurrDto.getNodeStatus()))) {
				throw new Exception("该工作流已处理流转，请不要重复操作！");
			}
			if (selectNodeName.equals("审核通过")) {// 是否核保通过
				/****************************************************************************
				 * 1、 如果选择核保通过，则保存核保意见 2、 利用FacadeBusiness组件的CheckAdvanceCondition方法 对承保数据进行校验
				 */
				// 保存核保意见
				HandleText = StringUtils.replace(HandleText, "'", "''");
				if (HandleText == null) {
					HandleText = "";
				}
				UwNotionDto uwNotionDto = new UwNotionDto();
				uwNotionDto.setFlowID(FlowId);
				uwNotionDto.setLogNo(LogNo);
				uwNotionDto.setHandleText(HandleText);
				UwNotionSaveNotionCommand uwNotionSaveNotionCommand = new UwNotionSaveNotionCommand(
						uwNotionDto);
				uwNotionSaveNotionCommand.execute();
				BLWfCheckAdvanceFacade blWfCheckAdvanceFacade = new BLWfCheckAdvanceFacade();
				// ----强校验回退时，前台进行校验
				boolean hasPath = false;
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
				utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade.findByPrimaryKey("prpall", "ILOG_SWITCH1", 1);
				strHandelType = utiPlatConfigRuleDto.getRule();
				PrpAutoCheckDto prpAutoCheckDto = new PrpAutoCheckDto();
				BLPrpAutoCheck blPrpAutoCheck = new BLPrpAutoCheck();
				String editType = "";
				String iLogCheckClassCodeSet = SysConfig.getProperty("ILog_Check_ClassCodeSet");
				if ("05".equals(wfLogCurrDto.getClassCode())&& ("T".equals(BusinessType) || "E".equals(BusinessType))
						&& "1".equals(strHandelType)) {
					hasPathFlag = "ruleEng";
					ILogVehicle iLogVehicle = new ILogVehicle();
					strClassCode = wfLogCurrDto.getClassCode();
					strRiskCode = wfLogCurrDto.getRiskCode();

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
					prpAutoCheckDto.setBusinessNo(bussinessNo);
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
					hasPathFlag = "ruleEng";
					List<String> resultList = iLogSubmitCheck(request,
							wfLogCurrDto, hasPath, strUnderWriteFailMessage,
							strHandelType, BusinessType);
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
					hasPathFlag = "ruleEng";
					// 开关{规则引擎,双核}
						if("05".equals(wfLogCurrDto.getClassCode())
								&& "C".equals(BusinessType)
								&& "1".equals(strHandelType)
								&& bussinessNo.startsWith("6")){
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
						String strSwitch = utiPlatConfigRuleDto.getRule();// 新核心配置开关
					    
						if ("1".equals(strSwitch)
								&& ("T".equals(BusinessType)
										|| "E".equals(BusinessType)
										|| "C".equals(BusinessType) || "Y".equals(BusinessType))) {// 标志是否切换到规则引擎

							if ("1".equals(strHandelType)) {// 规则引擎开关{规则引擎,双核}
								if("05" !=wfLogCurrDto.getClassCode()){
							        if("C".equals(BusinessType)
											&& "1".equals(strHandelType)
											&& bussinessNo.startsWith("6")){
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
							hasPath = blWfCheckAdvanceFacade
									.checkAdvanceCondition(modelNo,
											currendNodeNo, BusinessType,
											bussinessNo, "1", null);
						}

					    }
		             }
				
				// ----强校验回退时，前台进行校验出口
				UndwrtLogger.printData("[双核因子校验出口 ]\t" + bussinessNo);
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
			if (selectNodeName.equals("审核通过")&&BusinessType.equals("T")) {// 是否核保通过
				// 更新客户风险等级与内控名单
				setCustomerRiskLevel(AppliRiskLevel,InsuredRiskLevel,bussinessNo,UserCode);
			}
			String strWhere = "";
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
					String strRiskCode = "";
					// 核保出单结束 农险保单信息关联操作
					if(null !=policyNo && !"".equals(policyNo)&& null !=prpCmainDto){
						strRiskCode = prpCmainDto.getRiskCode();//险种代码
						//农险保单信息关联
						if(null !=strRiskCode && !"".equals(strRiskCode)){
							if( "3101,3107,3108,3114,3122,3126,3186,3172,3187,3149,3151,3152,3153,3154,3155,3156"
								.indexOf(strRiskCode) > -1){
									String relationNo = ""; //对投保单建立关联的投保单号
									
									//查询农险关联信息表 
									BLPrpCmainAgri blPrpCmainAgri = new BLPrpCmainAgri();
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
				String GY_NEWCLAIM_PORT = AppConfig.get("sysconst.GY_NEWCLAIM_PORT");
				String url = "http://" + GY_NEWCLAIM_URL + ":" + GY_NEWCLAIM_PORT + "/newclaim/addQuestion.do";
				String params = "editType=UPDATE&claimNo="
						+ wfLogCurrDto.getClaimNo()
						+ "&nodeType=veric&lossItemCode=0&lossPersonNo=0&turnModelNo=0"+"&lossTaskCode=0";

				UIQuestionAddService uiQuestionAddService = new UIQuestionAddService(url, params);

				// 发送
				uiQuestionAddService.send();
			}
			JSONObject obj = new JSONObject();
			ReturnMsgDto rmg = new ReturnMsgDto();
			rmg.setResultCode("1");
			rmg.setResultMessage("成功");
			obj.put("ReturnMsgDto", rmg);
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

}
