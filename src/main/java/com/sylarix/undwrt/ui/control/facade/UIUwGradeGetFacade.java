/*
 * Prepares the underwriting grade pages, branching on the OperateSel parameter, which is also used
 * as the forward name in every case. "edit" queries existing grade rows and prefixes each model
 * and node name with its number. "new" loads all models and nodes, renders them into request
 * attributes and caches the raw collections in the session. "filter" and "filter1" read those
 * cached collections back, so they depend on an earlier "new" in the same session. "filter1" also
 * relies on groupInfo, currUserCode and currUserName, which UIUwGradePostFacade stores in the
 * session.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.platform.ui.model.PrpDuserFindByConditionsCommand;
import com.sylarix.undwrt.dto.domain.SWfNodeDto;
import com.sylarix.undwrt.dto.domain.UwGradeDto;
import com.sylarix.undwrt.ui.control.action.UIUwGradeAction;
import com.sylarix.undwrt.ui.control.action.UIWfNodeAction;
import com.sylarix.undwrt.ui.control.viewhelper.UwGradeViewHelper;
import com.sylarix.undwrt.ui.control.viewhelper.WfNodeViewHelper;
import com.sylarix.utility.error.UserException;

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

public class UIUwGradeGetFacade extends Action {
  private final static Log logger = LogFactory.getLog(UIUwGradeGetFacade.class);
  public UIUwGradeGetFacade() {

  }

  public ActionForward execute(ActionMapping actionMapping,
                               ActionForm actionForm,
                               HttpServletRequest httpServletRequest,
                               HttpServletResponse httpServletResponse)
                               throws UserException, Exception {

      String forward = "";
      String conditions = "";
      String wherePart = "";
      String distinctByModelNoContent = "";
      String wfNodeInfo = "";
      String groupInfo = "";
      int modelNo = 0;

      String OperateSel = httpServletRequest.getParameter("OperateSel");


      UIUwGradeAction uiUwGradeAction = new UIUwGradeAction();
      UIWfNodeAction  uiWfNodeAction = new UIWfNodeAction();
      HttpSession session = httpServletRequest.getSession();
      WfNodeViewHelper wfNodeViewHelper = new WfNodeViewHelper();

      Collection collection = null;
      Collection wfNodeDtoList = new ArrayList();
      Collection uwNodeDistinctByModelNo = new ArrayList();
      Collection uwNodeDistinctByModelNoTmp = new ArrayList();
      Collection prpDuserDtoList = new ArrayList();
      UwGradeDto uwGradeDto = null;
      try {
          // Edit branch: the grade search conditions are built from the request, and the matching
          // rows are shown as a list.
          if(OperateSel.equals("edit")){
              //1.编辑权限信息 2.菜单--浏览权限信息并编辑
              conditions = uiUwGradeAction.requestGenQueryConditions(httpServletRequest);
              collection = uiUwGradeAction.findByConditionsOfName(conditions);
              Iterator ituwgrade = collection.iterator();
              while(ituwgrade.hasNext()){
                  uwGradeDto = (UwGradeDto)ituwgrade.next();
                  // The DTOs are changed in place so the list shows number and name together; for
                  // example modelNo 3 with name "Auto" becomes "3-Auto".
                  uwGradeDto.setModelNoName(uwGradeDto.getModelNo()+"-"+uwGradeDto.getModelNoName());
                  uwGradeDto.setNodeNoName(uwGradeDto.getNodeNo()+"-"+uwGradeDto.getNodeNoName());
              }

              httpServletRequest.setAttribute("UwGradeListForm",collection);
              forward = OperateSel;
          }
          if(OperateSel.equals("new")){
              //新增权限信息 第一次进入时必须处理一件事 将所有的模型信息和所有的节点信息打到页面上
              //获取模型信息
              conditions = "1=1 ORDER BY modelno";
              uwNodeDistinctByModelNo = uiWfNodeAction.getModelInfo(conditions);
              if(logger.isDebugEnabled()){
                  logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - 去重后的记录数"+uwNodeDistinctByModelNo.size());
              }
              //获取节点信息
              conditions = "1=1 ORDER BY modelno";
              wfNodeDtoList = uiWfNodeAction.findByConditions(conditions);
              if(logger.isDebugEnabled()){
                  logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - 接点记录数"+wfNodeDtoList.size());
              }

              //获取员工信息
              conditions = "1=1";
              prpDuserDtoList = (Collection)(new PrpDuserFindByConditionsCommand(conditions)).execute();
              if(logger.isDebugEnabled()){
                     logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - 员工记录数"+prpDuserDtoList.size());
              }

              //得到去重后的模型信息列表
              distinctByModelNoContent = wfNodeViewHelper.listContentToRequest(uwNodeDistinctByModelNo,
                                                             "Model",0);
              httpServletRequest.setAttribute("distinctByModelNoContent",distinctByModelNoContent);
              // The raw model and node collections are kept in the session so the filter requests
              // can reorder and re-render them without querying again.
              session.setAttribute("distinctByModelNoData", uwNodeDistinctByModelNo);

              //得到节点信息列表
                  wfNodeInfo = wfNodeViewHelper.listContentToRequest(wfNodeDtoList, "Node",0);
                  httpServletRequest.setAttribute("wfNodeInfo", wfNodeInfo);
                  session.setAttribute("wfNodeData", wfNodeDtoList);

          }
          if(OperateSel.equals("filter")||OperateSel.equals("filter1")){
              //1.模型的select被改变
              //2.选择某个核保员将权限全部打倒页面上(权限列表)
              modelNo = Integer.parseInt(httpServletRequest.getParameter("modelno"));
              wfNodeDtoList = (Collection)session.getAttribute("wfNodeData");
              if(logger.isDebugEnabled()){
                  logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - 参数"+modelNo);
              }

              //得到节点信息列表--根据modelNo
              wfNodeInfo =wfNodeViewHelper.listContentToRequest(wfNodeDtoList, "Node",modelNo);
              httpServletRequest.setAttribute("wfNodeInfo", wfNodeInfo);

              //利用modelNo调整 模块的select顺序
              uwNodeDistinctByModelNoTmp = (Collection)session.getAttribute("distinctByModelNoData");
              // The selected model is moved to the front of the model list, so the select shows it
              // first. Cached models 1, 2, 3 with modelno 2 give the order 2, 1, 3. If no cached
              // model matches, the first loop adds nothing and the original order is kept.
              Iterator itwfnodetmp = uwNodeDistinctByModelNoTmp.iterator();
              SWfNodeDto wfNodeDto = null;
              while(itwfnodetmp.hasNext()){
                  wfNodeDto = (SWfNodeDto)itwfnodetmp.next();
                  if(wfNodeDto.getModelNo() == modelNo){
                      uwNodeDistinctByModelNo.add(wfNodeDto);
                      // The loop stops at the first match. The second loop skips every entry with
                      // the selected number, so only the first entry for that model number is
                      // kept.
                      break ;
                  }
              }

              //再按原顺序装入其余模型
              itwfnodetmp = uwNodeDistinctByModelNoTmp.iterator();
              while(itwfnodetmp.hasNext()){
                  wfNodeDto = (SWfNodeDto)itwfnodetmp.next();
                  if(wfNodeDto.getModelNo()!= modelNo){
                      uwNodeDistinctByModelNo.add(wfNodeDto);
                  }
              }

              distinctByModelNoContent = wfNodeViewHelper.listContentToRequest(uwNodeDistinctByModelNo,  "Model",0);
              httpServletRequest.setAttribute("distinctByModelNoContent", distinctByModelNoContent);


               //是从session中获取groupinfo
               groupInfo = (String) session.getAttribute("groupInfo");
               httpServletRequest.setAttribute("groupInfo", groupInfo);

              //将某用户某模型下 所有权限打倒页面上(权限列表)
              if(OperateSel.equals("filter1")){
                  // filter1 copies the user chosen in the post facade from the session into the
                  // request, so the page keeps showing that user after the model changes.
                  String currUserCode = (String)session.getAttribute("currUserCode");
                  httpServletRequest.setAttribute("currUserCode",currUserCode);
                  String currUserName = (String)session.getAttribute("currUserName");
                  httpServletRequest.setAttribute("currUserName",currUserName);

                   UwGradeViewHelper uwGradeViewHelper = new UwGradeViewHelper();
                   Collection uwGradeDtoList = new ArrayList();

                   if(logger.isDebugEnabled()){
                       logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - 开始收集数据"+uwGradeDtoList.size());
                   }
                   // An empty list is passed in and its size is logged before and after, so the
                   // helper fills it from the request values. The result becomes the grade list on
                   // the page.
                   uwGradeViewHelper.genTmpRecord(httpServletRequest, uwGradeDtoList);
                   if(logger.isDebugEnabled()){
                       logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - 收集数据结束"+uwGradeDtoList.size());
                   }
                   httpServletRequest.setAttribute("UwGradeListForm",uwGradeDtoList);

              }


          }
          // The forward is always OperateSel, even for a value that matched no branch, so the
          // forward names in the mapping must match the OperateSel values.
          forward = OperateSel;
          if (logger.isDebugEnabled()) {
            logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - overover");
          }

      }
      catch (Exception ex) {
        // Exceptions are rethrown unchanged; no request attributes are cleaned up after a partial
        // branch.
        throw ex;
      }

      return actionMapping.findForward(forward);
  }
}
