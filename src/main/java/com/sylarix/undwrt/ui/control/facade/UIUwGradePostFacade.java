/*
 * Handles the grade maintenance posts, dispatched on the operateType parameter. "delete" and
 * "save" build UwGradeDto lists from the request and pass them to UIUwGradeAction. "model" splits
 * the posted model and node selections and renders the user and group lists. "user" looks up users
 * matching the request and opens the new-grade page only when exactly one matches. "insertuser"
 * opens that page for a user code taken from the request. The user and insertuser branches put
 * groupInfo, currUserCode and currUserName in the session, where UIUwGradeGetFacade's filter1 path
 * reads them. A message goes into the "content" attribute, and the chosen forward is looked up in
 * the mapping.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.ui.model.PrpDuserFindByConditionsCommand;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.undwrt.dto.domain.SWfNodeDto;
import com.sylarix.undwrt.dto.domain.UwGradeDto;
import com.sylarix.undwrt.ui.control.action.UIUwGradeAction;
import com.sylarix.undwrt.ui.control.action.UIUwGroupAction;
import com.sylarix.undwrt.ui.control.action.UIWfNodeAction;
import com.sylarix.undwrt.ui.control.viewhelper.UwGradeViewHelper;
import com.sylarix.undwrt.ui.control.viewhelper.WfNodeViewHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIUwGradePostFacade extends Action {
  private final static Log logger = LogFactory.getLog(UIUwGradePostFacade.class);
  public UIUwGradePostFacade() {

  }

  public ActionForward execute(ActionMapping actionMapping,
                               ActionForm actionForm,
                               HttpServletRequest httpServletRequest,
                               HttpServletResponse httpServletResponse)
                               throws Exception {

      String content = "";
      String forward = "";
      HttpSession session = httpServletRequest.getSession();
      UwGradeViewHelper uwGradeViewHelper = new UwGradeViewHelper();
      UIUwGradeAction uiUwGradeAction = new UIUwGradeAction();
      PrpDuserFindByConditionsCommand prpDuserFindByConditionsCommand = null;
      UIUwGroupAction uiUwGroupAction = new UIUwGroupAction();
      UIWfNodeAction uiWfNodeAction = new UIWfNodeAction();
      Collection uwNodeDistinctByModelNo = new ArrayList();

      String operateType = httpServletRequest.getParameter("operateType");//得到传过来的操作参数

      String currentComCode = (String)session.getAttribute("myComCode");//得到登陆机构的代码
      String powerUserCode =(String)session.getAttribute("myUserCode"); //登陆人ID
      String powerTaskCode = AppConfig.get("sysconst.TASKCODE_DM");     //权限任务代码
      if(logger.isDebugEnabled()){
          logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - -------powerTaskCodepowerTaskCode----"+powerTaskCode);
      }
      String powerTableName1 = "uwgroup";                              //权限条件所在表的名字uwgroup
      String powerTableName2 = "PrpDuser";
      String powerRiskCode = "0501";
      // Appended between the base "1=1" and the ORDER BY clause in every group query, so any extra
      // group restriction belongs here.
      String strPowerCondition1 = "";
      String strWherePart = "";
      String modelNoName = "";
      String nodeNoName = "";
      String modelNo= "";
      String modelName = "";
      String nodeNo = "";
      String nodeName="";
      int pos = 0;
      String userInfo = "";
      String groupInfo = "";
      String conditions = "";
      String distinctByModelNoContent = "";
      String wfNodeInfo = "";
      String currUserCode = "";
      String currUserName = "";
      Collection uwGradeDtoList = new ArrayList();
      Collection prpduserDtoList = new ArrayList();
      Collection groupNoList = new ArrayList();
      Collection wfNodeDtoList = new ArrayList();
      WfNodeViewHelper wfNodeViewHelper = new WfNodeViewHelper();


      try{

       //1.删除权限信息
       if(operateType.equals("delete")){
           // The helper fills the empty list with the rows to delete from the request; only then
           // does UIUwGradeAction delete them.
           uwGradeViewHelper.genDelRecord(httpServletRequest, uwGradeDtoList);
           uiUwGradeAction.delete(uwGradeDtoList);
           content = "节点权限信息删除成功";
           forward = "success";
       }
       //2.按模型和节点加载员工与组信息
       if(operateType.equals("model")){
              modelNoName = httpServletRequest.getParameter("ModelNoName");
              nodeNoName = httpServletRequest.getParameter("NodeNoName");
              // The raw "number-name" selections are echoed back to the page before they are
              // split.
              httpServletRequest.setAttribute("ModelNoName",modelNoName);
              httpServletRequest.setAttribute("NodeNoName",nodeNoName);

              //拆解数据
              pos = modelNoName.indexOf("-");
              modelNo = modelNoName.substring(0, pos);
              modelName = modelNoName.substring(pos + 1);
              pos= nodeNoName.indexOf("-");
              nodeNo= nodeNoName.substring(0,pos);
              nodeName = nodeNoName.substring(pos+1);

              //查询组信息
              strWherePart="1=1";
              strWherePart = strWherePart + strPowerCondition1;
              strWherePart = strWherePart + " Order By GroupNo";
              groupNoList = uiUwGroupAction.getGroupNo(strWherePart);

              //查询员工信息
              strWherePart="1=1";
              strWherePart = strWherePart + " Order By UserCode";
              // All users, ordered by user code, are rendered as the choice list for this model
              // and node.
              prpduserDtoList = (Collection) new PrpDuserFindByConditionsCommand(strWherePart).execute();

              //取得员工信息 到页面上
              userInfo = uwGradeViewHelper.prpDuserToRequest(prpduserDtoList);
              httpServletRequest.setAttribute("userInfo", userInfo);

              //取得组信息 到页面上
              groupInfo = uwGradeViewHelper.uwGroupToRequest(groupNoList);
              httpServletRequest.setAttribute("groupInfo", groupInfo);

              forward = "model";
       }

       //3.选择用户
       if(operateType.equals("user")){
              // The user search conditions are built from the request parameters.
              conditions=uiUwGradeAction.requestGenUserConditions(httpServletRequest);
              prpduserDtoList = (Collection)(new PrpDuserFindByConditionsCommand(conditions)).execute();
              // Only an exact single match opens the new-grade page. Zero or several matches
              // render the matched users and send the operator back to choose one.
              if(prpduserDtoList.size() == 1){
                 //获取模型信息
                  conditions = "1=1  ORDER BY modelno" ;
                  uwNodeDistinctByModelNo = uiWfNodeAction.getModelInfo(conditions);

                  //将模型信息打入到页面
                  distinctByModelNoContent = wfNodeViewHelper.listContentToRequest(uwNodeDistinctByModelNo,  "Model",0);
                  httpServletRequest.setAttribute("distinctByModelNoContent", distinctByModelNoContent);

                  conditions = "1=1  ORDER BY modelno"  ;
                  wfNodeDtoList = uiWfNodeAction.findByConditions(conditions);

                  //将节点信息打入到页面
                     wfNodeInfo = wfNodeViewHelper.listContentToRequest(wfNodeDtoList, "Node",0);
                     httpServletRequest.setAttribute("wfNodeInfo", wfNodeInfo);

                  //获得核保组信息打入到页面
                  //查询组信息
                  strWherePart="1=1";
                  strWherePart = strWherePart + strPowerCondition1;
                  strWherePart = strWherePart + " Order By GroupNo";
                  // The rendered group list is also stored in the session because the Get facade's
                  // filter requests read groupInfo from there.
                  groupNoList = uiUwGroupAction.getGroupNo(strWherePart);
                  //得到组信息
                  groupInfo = uwGradeViewHelper.uwGroupToRequest(groupNoList);
                  httpServletRequest.setAttribute("groupInfo", groupInfo);
                  session.setAttribute("groupInfo", groupInfo);


                  // The list holds one user here; its code and name go into both request and
                  // session so that later filter1 requests still know the current user.
                  Iterator itprpduser = prpduserDtoList.iterator();
                  PrpDuserDto prpDuserDto = null;
                  while(itprpduser.hasNext()){
                      prpDuserDto = (PrpDuserDto)itprpduser.next();
                      currUserCode = prpDuserDto.getUserCode();
                      httpServletRequest.setAttribute("currUserCode",prpDuserDto.getUserCode());         //当前用户代码
                      httpServletRequest.setAttribute("currUserName",prpDuserDto.getUserName());         //核保默认人当前用户名称
                      session.setAttribute("currUserCode",prpDuserDto.getUserCode());         //当前用户代码
                      session.setAttribute("currUserName",prpDuserDto.getUserName());         //核保默认人当前用户名称
                  }
                  //伪造一个对象UwGradeDto
                  UwGradeDto uwGradeDto = new UwGradeDto();
                  uwGradeDto.setUserCode(currUserCode);

                  //取第一个模型作为默认模型
                  Iterator itwfnode = uwNodeDistinctByModelNo.iterator();
                  SWfNodeDto wfNodeDto = null;
                  int count = 0;
                  while(itwfnode.hasNext()){
                      count++;
                      wfNodeDto = (SWfNodeDto)itwfnode.next();
                      if(count == 1){
                        uwGradeDto.setModelNoName(wfNodeDto.getModelNo() + "-" + wfNodeDto.getModelName());
                        break ;
                      }
                  }

                  uwGradeDtoList.add(uwGradeDto);
                  httpServletRequest.setAttribute("UwGradeListForm",uwGradeDtoList);
                  forward = "insertuser";
              }else{
                  userInfo = uwGradeViewHelper.prpDuserToRequest(prpduserDtoList);
                  httpServletRequest.setAttribute("userInfo", userInfo);
                  //重新返回选择核保员提示页面
                  forward = "chooseuser";
              }
       }

       //4.保存
       if(operateType.equals("save")){
            uwGradeViewHelper.genSaveRecord(httpServletRequest, uwGradeDtoList);
            // As with delete, the helper first fills the list from the request, and then the whole
            // list is handed to save.
            uiUwGradeAction.save(uwGradeDtoList);
            content = "节点权限信息保存成功";
            forward = "success";
       }

       //5.新增用户权限页面
       if(operateType.equals("insertuser")){

              //获取模型信息
              conditions = "1=1 ORDER BY modelno";
              uwNodeDistinctByModelNo = uiWfNodeAction.getModelInfo(conditions);

              //将模型信息打入到页面
              distinctByModelNoContent = wfNodeViewHelper.listContentToRequest(uwNodeDistinctByModelNo,  "Model",0);
              httpServletRequest.setAttribute("distinctByModelNoContent", distinctByModelNoContent);

              //将节点信息打入到页面
              conditions = "1=1 ORDER BY modelno";
              wfNodeDtoList = uiWfNodeAction.findByConditions(conditions);
              wfNodeInfo = wfNodeViewHelper.listContentToRequest(wfNodeDtoList, "Node",0);
              httpServletRequest.setAttribute("wfNodeInfo", wfNodeInfo);

              //获得核保组信息打入到页面
              //查询组信息
              strWherePart="1=1";
              strWherePart = strWherePart + strPowerCondition1;
              strWherePart = strWherePart + " Order By GroupNo";
              groupNoList = uiUwGroupAction.getGroupNo(strWherePart);
              //取得组信息
              groupInfo = uwGradeViewHelper.uwGroupToRequest(groupNoList);
              httpServletRequest.setAttribute("groupInfo", groupInfo);
              session.setAttribute("groupInfo", groupInfo);





              // The user code comes straight from the ByUUserCodeName parameter. No user record is
              // looked up, so currUserName keeps the local's initial value in both request and
              // session.
              currUserCode=httpServletRequest.getParameter("ByUUserCodeName");  //当前用户代码
              httpServletRequest.setAttribute("currUserCode",currUserCode);

              httpServletRequest.setAttribute("currUserName",currUserName);
              session.setAttribute("currUserCode",currUserCode);
              session.setAttribute("currUserName",currUserName);

              //伪造一个对象UwGradeDto
              UwGradeDto uwGradeDto = new UwGradeDto();
              uwGradeDto.setUserCode(currUserCode);

              //取第一个模型作为默认模型
              Iterator itwfnode = uwNodeDistinctByModelNo.iterator();
              SWfNodeDto wfNodeDto = null;
              int count = 0;
              while(itwfnode.hasNext()){
                  count++;
                  wfNodeDto = (SWfNodeDto)itwfnode.next();
                  if(count == 1){
                      uwGradeDto.setModelNoName(wfNodeDto.getModelNo() + "-" + wfNodeDto.getModelName());
                      break ;
                  }
              }

              if(logger.isDebugEnabled()){
                  logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) -  grade --------------"+uwGradeDto.getModelNoName());
              }
              uwGradeDtoList.add(uwGradeDto);
              httpServletRequest.setAttribute("UwGradeListForm",uwGradeDtoList);
              forward = "insertuser";
       }

      // Only delete and save assign a message; every other branch sets "content" to the local's
      // initial value.
      httpServletRequest.setAttribute("content",content);

       }catch(Exception e){
        // Exceptions propagate unchanged, and the content attribute is not set when a branch
        // fails.
        throw e;
       }

       // An operateType that matches no branch leaves forward at its initial value for the mapping
       // lookup.
       return actionMapping.findForward(forward);

  }
}
