package com.sylarix.mobile.ui.control.android;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sylarix.mobile.ui.android.dto.ReturnMsgDto;
import com.sylarix.mobile.ui.android.dto.UserDto;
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
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.ParamUtils;
import com.sylarix.undwrt.bl.facade.BLTaskDealFacade;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.utility.error.UserException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

public class MobileAction extends HttpServlet{

	public String marketType="";
	
	
	/********驗證用戶是否有核保或核賠的功能，用戶登錄畫面**********/
	public void checkUsegrade (HttpServletRequest req, HttpServletResponse resp) throws Exception{
		
		String jsonstr = req.getParameter("jsonstr");
		Gson gson = new GsonBuilder().create();
		UserDto user = gson.fromJson(jsonstr, UserDto.class);

		PrpDuserDto prpDuserDto = new PrpDuserDto();
		
		prpDuserDto.setUserCode(user.userCode);
		prpDuserDto.setPassword(user.passWord);
		prpDuserDto.setComCode(user.comCode);
		prpDuserDto.setLoginComCode(user.comCode);
		prpDuserDto.setLoginSystemCode("undwrt");
		prpDuserDto.setLoginTime(new DateTime(new Date(),
				16));

		prpDuserDto.setLoginSystem("核保核赔处理系统");
		
		try {
			PrpDuserDto PrpDuserDtoTemp = (PrpDuserDto) new PrpDuserFindByPrimaryKeyCommand(
					prpDuserDto.getUserCode()).execute();
			prpDuserDto.setUserName(PrpDuserDtoTemp.getUserEName());

		} catch (UserException e) {

			throw e;

		} catch (Exception e) {

			throw e;
		}

		try {
			UIPowerAction.login(prpDuserDto);
			InetAddress.getByName("");
			prpDuserDto.setRemoteAddr("local:" + InetAddress.getLocalHost()
					+ " server:" + req.getRemoteAddr());

			LogUtils.info(prpDuserDto, "login", prpDuserDto.getUserName()
					+ " 登录双核系统成功");
			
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

			JSONObject obj = new JSONObject();
			ReturnMsgDto rmg = new ReturnMsgDto();
			rmg.setResultCode("0");
			rmg.setResultMessage("失败");
			obj.put("ReturnMsgDto", rmg);
			JSONObject temp = new JSONObject();
			temp.put("jsonstr", obj);
			resp.setCharacterEncoding("GBK");
			resp.getWriter().write(temp.toString());
			throw e;

		} catch (Exception e) {

			JSONObject obj = new JSONObject();
			ReturnMsgDto rmg = new ReturnMsgDto();
			rmg.setResultCode("0");
			rmg.setResultMessage("失败");
			obj.put("ReturnMsgDto", rmg);
			JSONObject temp = new JSONObject();
			temp.put("jsonstr", obj);
			resp.setCharacterEncoding("GBK");
			resp.getWriter().write(temp.toString());

			throw e;
		}

	}
	
	
	
	/********拼接核保权限控制查询语句************/
	public String getNewPermissionControlStatement(String userCode,
			String comCode, String flag, String underling, String handType,
			String nodeStatusVal){

		String statement = null, statementYL = null;
		String constr = "";
		String statementYL1 = "";
		String statementYL2 = "";
		String statementYL3 = "";
		String statementYL4 = "";

		if (!"YL".equals(comCode.subSequence(6, 8))) {
			statementYL1 = "   and Wflog.comcode not like '%YL%' ";
		}

		if ("YL".equals(comCode.subSequence(6, 8))) {
			statementYL = "     connect by p.comcode = prior p.upperylcomcode";
		} else {
			statementYL = "     connect by p.comcode = prior p.uppercomcode";
		}
		
		statementYL2 = "     and u.marketType = '" + marketType + "'";

		statementYL3 = "                       and p.markettype = u.markettype";

		if ("YL".equals(comCode.subSequence(6, 8))) {
			statementYL4 = "           d.comcode = d.upperylcomcode and prior d.comcode <> d.comcode)";
		} else {
			statementYL4 = "           d.comcode = d.uppercomcode and prior d.comcode <> d.comcode)";
		}

		if (("0".equals(nodeStatusVal) || "6".equals(nodeStatusVal))
				&& ("Y".equals(underling)
				|| ((underling.indexOf("1") > -1) && "22".equals(handType)))) {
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
			constr += " Wflog.NodeNo >= u.verifylevel  "
					+ " and (u.verifylevel in (select verifylevel from uwgradepower " + " where usercode='" + userCode + "'))";
		} else if ((("0".equals(nodeStatusVal)) || ("6".equals(nodeStatusVal)))
				&& (underling.indexOf("0") < 0) && (underling.length() > 0)) {
			constr += " Wflog.NodeNo > u.verifylevel  "
					+ " and (u.verifylevel in (select verifylevel from uwgradepower " + " where usercode='" + userCode + "')) ";
		} else {

			if ("".equals(nodeStatusVal)) {
				constr += " Wflog.NodeNo = u.verifylevel and Wflog.Nodestatus not in('4','6','0') ";
			} else {
				constr += " Wflog.NodeNo = u.verifylevel ";
			}
		}

		if (flag.equals("1")) {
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
		return statement;
	}
	
	
	
	
	//地服按条件查询案件列表
	public void exactQuery(HttpServletRequest req, HttpServletResponse resp) throws Exception{
		
		String jsonstr = req.getParameter("jsonstr");
		JSONObject jsonObj = new JSONObject(jsonstr);
		
		ParamUtils paramUtils = new ParamUtils(req);
		int pageNo = paramUtils.getIntParameter("pageNo", 1);
		int rowsPerPage = paramUtils.getIntParameter("rowsPerPage", 1000);
		// 拼入SQL的值转义单引号，防止注入
		String userCode = jsonObj.getString("userCode").trim().replace("'", "''");
		String comCode = jsonObj.getString("comCode").trim();
		String info = jsonObj.getString("Condition").trim().replace("'", "''");
		String startFlowInTime = jsonObj.getString("startFlowInTime").trim().replace("'", "''");
		String endFlowInTime = jsonObj.getString("endFlowInTime").trim().replace("'", "''");
		String businessType = jsonObj.getString("BusinessType").trim().replace("'", "''");
		
		UtiPlatConfigRuleDto utiPlatConfigRuleDto = new UtiPlatConfigRuleDto();
		BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new BLUtiPlatConfigRuleFacade();

		try {
			utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade.findByPrimaryKey("prpall", "NEW_VERIFY_SWITCH", 1);
		} catch (Exception e) {  
			e.printStackTrace();
		}

		BLPrpDcompanyFacade blPrpDcompanyFacade = new BLPrpDcompanyFacade();
		PrpDcompanyDto prpDcompanyDtoComCode = blPrpDcompanyFacade.findByPrimaryKey(comCode);
		marketType = prpDcompanyDtoComCode.getMarketType();
		
		String strSwitch = utiPlatConfigRuleDto.getRule();
		String statement = "";
		if ("1".equals(strSwitch)) {
			statement = getNewPermissionControlStatement(userCode,comCode,"1","N","11","1");
			
			statement += " AND WfLog.businessType IN ('" + businessType + "')";
			statement += " AND Wflog.NodeStatus in ('1', '2', '3')";
			if(!"".equals(info)){
				statement += "  AND (Wflog.BusinessNo LIKE '%" + info
						+ "%' OR Wflog.Insuredname LIKE '%" + info + "%')  ";
			}

			statement += "  AND Wflog.FlowInTime>= '"
				+ startFlowInTime
				+ " 00:00:00"
				+ "'  AND Wflog.FlowInTime<= '"
				+ endFlowInTime + " 23:59:59"
				+ "'";
		} else {
			statement = getPermissionControlStatement(userCode,"","1");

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
		pageRecord = blTaskDealFacade.findByStatement(statement, pageNo, rowsPerPage);
		if (pageRecord.getResult().isEmpty()) {}
		
		ArrayList<WfLogDto> list =  (ArrayList<WfLogDto>) pageRecord.getResult();
		List<WFlogTaskDto> listFN = new ArrayList<WFlogTaskDto>();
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
		obj.put("WfLogDtoList", listFN);
		JSONObject temp = new JSONObject();
		temp.put("jsonstr", obj);
		resp.setCharacterEncoding("GBK");
		resp.getWriter().write(temp.toString());
		
	}
	
	
	public String getPermissionControlStatement(String userCode, String comCode, String flag){
		String statement = null;
		if(flag.equals("1")){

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

	
}
