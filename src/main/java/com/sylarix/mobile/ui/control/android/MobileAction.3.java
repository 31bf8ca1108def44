package com.sylarix.mobile.ui.control.android;
import com.sylarix.claim.bl.action.custom.BLClaimAction;
import com.sylarix.mobile.ui.android.dto.ReturnMsgDto;
import com.sylarix.mobile.ui.android.dto.WFlogTaskDto;
import com.sylarix.newClaim.bl.facade.BLPrpLinjuryFacadeBase;
import com.sylarix.newClaim.dto.domain.PrpLinjuryPersonDto;
import com.sylarix.platform.bl.facade.BLPrpDcompanyFacade;
import com.sylarix.platform.bl.facade.BLUtiPlatConfigRuleFacade;
import com.sylarix.platform.dto.domain.PrpDcompanyDto;
import com.sylarix.platform.dto.domain.UtiPlatConfigRuleDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDcompany;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.ParamUtils;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLTaskDealAction;
import com.sylarix.undwrt.bl.facade.BLTaskDealFacade;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfLog;
import com.sylarix.utiall.blsvr.BLPrpDrisk;
import com.sylarix.utility.error.UserException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

public class MobileAction extends HttpServlet {
	public String marketType = "";

	/**
	 * 分级授权上级查询下自己审核过的任务 新规则
	 * 
	 * @param userCode
	 * @return
	 */
	public String getNewPermissionFinishedControlStatement(String userCode,
			String comCode, String flag, String underling, String handType,
			String nodeStatus) {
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
		statementYL2 = "     and u.marketType = '" + marketType + "'";
		statementYL3 = "                       and p.markettype = u.markettype";
		
		if ("YL".equals(comCode.subSequence(6, 8))) {
			statementYL4 = "           d.comcode = d.upperylcomcode and prior d.comcode <> d.comcode)";
		} else {
			statementYL4 = "           d.comcode = d.uppercomcode and prior d.comcode <> d.comcode)";
		}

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
			if (underling.indexOf("1") > -1
					&& underling.indexOf("0") < 0
					&& "22".equals(handType)) {
				constr += " Wflogstore.NodeNo < u.verifylevel ";
			} else {
				constr += " Wflogstore.NodeNo = u.verifylevel ";
			}
		} else {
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
	public void queryProcessedTask(HttpServletRequest req,HttpServletResponse resp) throws Exception{
		String jsonstr = req.getParameter("jsonstr");
		JSONObject jsonObj = new JSONObject(jsonstr);
		new ParamUtils(req);
		String statement = "";
		PageRecord pageRecord = null;
		// 拼入SQL的值中的单引号需转义
		String startFlowInTime = jsonObj.getString("startFlowInTime").trim().replace("'", "''");
		String endFlowInTime = jsonObj.getString("endFlowInTime").trim().replace("'", "''");
		String info = jsonObj.getString("Condition").trim().replace("'", "''");
		String userCode = jsonObj.getString("userCode").trim().replace("'", "''");
		jsonObj.getString("BusinessType").trim();
		String underling = jsonObj.getString("underling").trim();// 判断该用户是否有下级机构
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
			String strSwitch = utiPlatConfigRuleDto.getRule();
			
			// 是否配置新权限
			if ("1".equals(strSwitch)) { // 走新规则
				statement = getNewPermissionFinishedControlStatement(
						userCode, comCode, "0", underling, "11", "0");
				statement += " AND WfLogstore.businessType IN ('E','T')";

				// 查询自己名下可见列表
				if ("Y".equals(underling)) {// 有下级时显示所有可见任务
					statement += " and (WfLogstore.NodeNo <= u.verifylevel or (WfLogstore.NodeNo = 16)) ";
				} else {// 保留原有权限判断
					statement += " AND WfLogstore.NodeNo = u.verifylevel ";
				}
				if ((info != null) && (!(info.equals("")))) {
					statement += "  AND (WfLogstore.BusinessNo LIKE '%" + info
							+ "%' OR WfLogstore.Insuredname LIKE '%" + info
							+ "%')";
				}
				statement += "\t AND WfLogstore.NodeStatus in('0') "
						+ "   AND WfLogstore.FlowInTime >= '" + startFlowInTime + " 00:00:00'"
						+ "  AND WfLogstore.FlowInTime <= '" +endFlowInTime+" 23:59:59' ";

			} else { // 走老规则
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
				wtd.setRiskName(blPrpDrisk.translateCode(wd.getRiskCode(),true));
				wtd.setNodeStatus(wd.getNodeStatus());
				wtd.setInsuredName(wd.getInsuredName());
				listFN.add(wtd);
			}
			int totalCount = 0;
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
		intStartNum = (intPageNo - 1) * intRowsPerPage;
		intEndNum = intPageNo * intRowsPerPage;
		StringBuffer strBuffer = new StringBuffer();
		strSqlStatement = " SELECT * FROM ( "
				+ "Select RowNum As LineNum,T.* From ( "
				+ strBuffer.toString() + strStatement + ") T Where RowNum<="
				+ intEndNum + ") Where LineNum>" + intStartNum;

		List bigCollection = (List) dbWfLog.findByStatement(
				strSqlStatement, 0, 0, false);
		List collection = new ArrayList();
		int startIndex = intRowsPerPage * (intPageNo - 1);
		int endIndex = startIndex + intRowsPerPage;
		PrpDcompanyDto prpDcompanyDto=null;// prpdcompany 机构名称转换
		WfLogDto wfLogDto=null;
		String strAcciName="";
		new BLClaimAction();
		for (int i = 0;  i < bigCollection.size() && i < bigCollection.size(); i++) {
			wfLogDto=(WfLogDto)bigCollection.get(i);
			prpDcompanyDto=dbPrpDcompany.findByPrimaryKey(wfLogDto.getComCode());
			wfLogDto.setComName(prpDcompanyDto.getComCName());
			// 有个人险案件信息时带出出险人名称
			PrpLinjuryPersonDto  prpLinjuryPersonDto=new PrpLinjuryPersonDto();
			BLPrpLinjuryFacadeBase bLPrpLinjuryFacadeBase =new BLPrpLinjuryFacadeBase();
			prpLinjuryPersonDto=bLPrpLinjuryFacadeBase.findByPrimaryKey(wfLogDto.getBusinessNo());
			if(prpLinjuryPersonDto!=null){
				wfLogDto.setAcciName(prpLinjuryPersonDto.getAcciName());
			}
			
			collection.add(bigCollection.get(i));
		}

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
		DBManager dbManager = new DBManager();
		int intCount = 0;
		try {

			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			String strSQL = " SELECT count (*)FROM ( " + sqlStatement +" )";

			strSQL = SqlUtils.getWherePartForGetCount(strSQL);
			ResultSet resultSet = dbManager.executeQuery(strSQL);

			if (resultSet.next()) {
				intCount = resultSet.getInt(1); // 取出结果集，写成int型返回
				resultSet.close();
			}
		} catch (Exception e) {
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
}
