package com.sylarix.mobile.ui.control.android;
import com.sylarix.mobile.ui.android.dto.NodeDto;
import com.sylarix.mobile.ui.android.dto.ReturnMsgDto;
import com.sylarix.mobile.ui.android.dto.WFlogTaskDto;
import com.sylarix.platform.bl.facade.BLPrpDcompanyFacade;
import com.sylarix.platform.bl.facade.BLUtiPlatConfigRuleFacade;
import com.sylarix.platform.dto.domain.PrpDcompanyDto;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.dto.domain.UtiPlatConfigRuleDto;
import com.sylarix.platform.ui.control.action.LogUtils;
import com.sylarix.platform.ui.model.PrpDuserFindByPrimaryKeyCommand;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.ParamUtils;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.undwrt.bl.facade.BLTaskDealFacade;
import com.sylarix.undwrt.dto.domain.SWfPathDto;
import com.sylarix.undwrt.dto.domain.UwNotionDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.ui.control.action.UICommonDealSubmitAction;
import com.sylarix.undwrt.ui.model.UwNotionSaveTaskCommand;
import com.sylarix.undwrt.ui.model.WfLogUpdateCommand;
import com.sylarix.utiall.blsvr.BLPrpDrisk;
import com.sylarix.utility.error.UserException;
import java.util.ArrayList;
import java.util.List;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

public class MobileAction extends HttpServlet {

	public String marketType="";

	 /**
     * 查询核保已处理任务
     * @param req
     * @param resp
     * @throws Exception
     */
   public void queryExactProcessedTask(HttpServletRequest req,
       HttpServletResponse resp)
       throws Exception {
       String jsonstr = req.getParameter("jsonstr");
       JSONObject jsonObj = new JSONObject(jsonstr);
       ParamUtils paramUtils = new ParamUtils(req);
       int pageNo = paramUtils.getIntParameter("pageNo", 1);
       int rowsPerPage = paramUtils.getIntParameter("rowsPerPage", 1000);
       String startFlowInTime = jsonObj.getString("startFlowInTime").trim();
       String endFlowInTime = jsonObj.getString("endFlowInTime").trim();
       String userCode = jsonObj.getString("userCode").trim();
       String BusinessType = jsonObj.getString("BusinessType").trim();
       String info = jsonObj.getString("Condition").trim();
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
           statement += "    And WfLogstore.ModelNo = "
               + "\t UwGrade.ModelNo                              AND Wflogstore.LogNo <> 1 AND "
               + "\t Wflogstore.NodeNo <> 1      AND WfLogstore.BusinessType NOT "
               + "\t IN('C','Y','R','L','J','A','O','B','V') AND WfLogstore.NodeNo <= UwGrade.NodeNo  "
               + "   AND WfLogstore.BusinessType='" + StringUtils.replace(BusinessType, "'", "''") + "'";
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
	  
      String jsonstr = req.getParameter("jsonstr");
      JSONObject jsonObj = new JSONObject(jsonstr);
      ParamUtils paramUtils = new ParamUtils(req);
      String info = jsonObj.getString("Condition").trim();
      String startFlowInTime = jsonObj.getString("startFlowInTime").trim();
      String endFlowInTime = jsonObj.getString("endFlowInTime").trim();
      String userCode = jsonObj.getString("userCode").trim();
      String BusinessType = jsonObj.getString("BusinessType").trim();
      String comCode = jsonObj.getString("comCode").trim();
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
		       if (!"".equals(info)) {		       	
		       		statement = statement + "  AND (Wflog.BusinessNo LIKE '%" + escapedInfo + "%'" +
		       		" OR Wflog.Insuredname LIKE '%" + escapedInfo + "%')  ";
		       	
		       }
		     statement = statement + "  AND Wflog.FlowInTime>= '" + escapedStart +
		        " 00:00:00'  AND Wflog.FlowInTime<= '" +
		        escapedEnd + " 23:59:59'";
          } else {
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
          wtd.setClassCode(wd.getRiskCode().substring(0,2));
          wtd.setRiskName(blPrpDrisk.translateCode(wd.getRiskCode(),true));
          listFN.add(wtd);
      }
      JSONObject obj = new JSONObject();
      ReturnMsgDto rmg = new ReturnMsgDto();
      int totalCount = 0;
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
      String jsonstr = req.getParameter("jsonstr");
      JSONObject jsonObj = new JSONObject(jsonstr);
      ParamUtils paramUtils = new ParamUtils(req);
      String startFlowInTime = jsonObj.getString("startFlowInTime").trim();
      String endFlowInTime = jsonObj.getString("endFlowInTime").trim();
      String userCode = jsonObj.getString("userCode").trim();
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
          String strSwitch = utiPlatConfigRuleDto.getRule();
          String statement = "";
          String escapedStart = StringUtils.replace(startFlowInTime, "'", "''");
          String escapedEnd = StringUtils.replace(endFlowInTime, "'", "''");
          if ("1".equals(strSwitch)) {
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
   	String jsonstr = req.getParameter("jsonstr");
       JSONObject jsonObj = new JSONObject(jsonstr);
       
       String bussinessNo =jsonObj.getString("bussinessNo").trim();
       String HandleText = jsonObj.getString("HandleText").trim();
       String userCode = jsonObj.getString("userCode").trim();
       
       HandleText = StringUtils.replace(HandleText,"'","''");
       PrpDuserDto PrpDuserDtoTemp=null;
       
       String conditions = "BusinessNo='" + StringUtils.replace(bussinessNo, "'", "''") + "'";
       UwNotionDto uwNotionDto = null;
       try {
           ArrayList<WfLogDto> list = findByBussinessNo(conditions);
           uwNotionDto = new UwNotionDto();
           for (int i = 0; i < list.size(); i++) {
        	   WfLogDto wfLogDto = new WfLogDto();
        	   wfLogDto = (WfLogDto)list.get(i);
        	   uwNotionDto.setFlowID(wfLogDto.getFlowID());
        	   uwNotionDto.setLogNo(wfLogDto.getLogNo());
        	   uwNotionDto.setHandleText(HandleText);
           }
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
            String jsonstr = req.getParameter("jsonstr");
            JSONObject jsonObj = new JSONObject(jsonstr);
            
            String bussinessNo = jsonObj.getString("bussinessNo").trim();
            String userCode = jsonObj.getString("userCode").trim();

            String conditions = "BusinessNo='" + StringUtils.replace(bussinessNo, "'", "''") + "'";
            try {
                ArrayList<WfLogDto> list = findByBussinessNo(conditions);
                for (int i = 0; i < list.size(); i++) {
                    WfLogDto wfLogDto = new WfLogDto();
                    wfLogDto = (WfLogDto)list.get(i);
                    wfLogDto.setNodeStatus("1");
                    wfLogDto.setOperatorCode("");
					wfLogDto.setOperatorName("");
		            WfLogUpdateCommand updateCommand = new WfLogUpdateCommand(wfLogDto);

		            updateCommand.executeCommand();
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
            String jsonstr = req.getParameter("jsonstr");
            JSONObject jsonObj = new JSONObject(jsonstr);
            String bussinessNo = jsonObj.getString("bussinessNo").trim();
            String comCode = jsonObj.getString("comCode").trim();
            String submitDirection = jsonObj.getString("submitDirection").trim();
            String businessType = "";
            saveTaskDetail(req);
            
            String conditions = "BusinessNo='" + StringUtils.replace(bussinessNo, "'", "''") + "'";
            try {
            	ArrayList<WfLogDto> list = findByBussinessNo(conditions);  
            
            	int modelNo = 0;
            	int nodeNo = 0;
            	int logNo = 0;
            	String flowId = "";
	            for (int i = 0; i < list.size(); i++) {
	        	   WfLogDto wfLogDto = new WfLogDto();
	        	   wfLogDto = (WfLogDto)list.get(i);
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
                	UtiPlatConfigRuleDto utiPlatConfigRuleDto = new UtiPlatConfigRuleDto(); 
                	BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new  BLUtiPlatConfigRuleFacade();

                	utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade.findByPrimaryKey("prpall", "NEW_VERIFY_SWITCH", 1);

                	String strSwitch = utiPlatConfigRuleDto.getRule();
                	if ("1".equals(strSwitch) && ("C".equals(businessType) || "Y".equals(businessType) || "T".equals(businessType) || "E".equals(businessType))) {
                		colSubmitList = (ArrayList) new UICommonDealSubmitAction().getPathes(
                				nodeNo, businessType, bussinessNo, defaultFlag, comCode);                		
                	} else {                		
                		colSubmitList = (ArrayList) new UICommonDealSubmitAction().getPathes(
                				modelNo, nodeNo, businessType, bussinessNo, defaultFlag, comCode);
                	}
                	 for (int i = 0; i < colSubmitList.size(); i++) {
                		   NodeDto node =new NodeDto();
                		   node.setNodeCode(colSubmitList.get(i).getEndNodeNo());
                		   node.setNodeName(colSubmitList.get(i).getEndNodeName());
                		   nodelist.add(node);
                         }
                } else if ("submitJunior".equalsIgnoreCase(submitDirection)) // 提交下级
                {
                	UICommonDealSubmitAction uiCommonDealSubmitAction = new UICommonDealSubmitAction();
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

}
