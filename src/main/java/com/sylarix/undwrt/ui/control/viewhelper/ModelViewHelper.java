/*
 * Moves workflow-model data between servlet requests and DTOs for screens that edit models, their
 * nodes and paths, path conditions and model-use assignments. Some methods read parallel form
 * arrays into DTOs and return them, others query through UIModelAction, UIPrpDriskAction and
 * UIPrpDcompanyAction and put the results into request or session attributes for a view. State
 * between requests lives in the session: getWfModelUseDtoToView stores the WHERE text under
 * modelUseEditSql, and updateModelUse reads it back, so the search must run first in the same
 * session. Condition text and values are kept in the session with single quotes swapped for "%%"
 * by setWfConditionDtoToView, and generateSql and setWfConditionViewToDto turn "%%" back into
 * quotes.
 */
package com.sylarix.undwrt.ui.control.viewhelper;

import com.sylarix.function.insutil.dto.domain.PrpDcompanyDto;
import com.sylarix.function.insutil.dto.domain.PrpDriskDto;
import com.sylarix.function.insutil.ui.control.action.UIPrpDcompanyAction;
import com.sylarix.function.insutil.ui.control.action.UIPrpDriskAction;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.DataUtils;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.undwrt.dto.custom.WorkFlowModelDto;
import com.sylarix.undwrt.dto.domain.SWfConditionDto;
import com.sylarix.undwrt.dto.domain.SWfModelMainDto;
import com.sylarix.undwrt.dto.domain.SWfModelUseDto;
import com.sylarix.undwrt.dto.domain.SWfNodeDto;
import com.sylarix.undwrt.dto.domain.SWfPathDto;
import com.sylarix.undwrt.ui.control.action.UIModelAction;
import com.sylarix.undwrt.ui.control.action.UIQueryAction;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Keeps no instance fields besides the static logger, and each method creates its own action
 * objects, so nothing carries over between calls on one instance.
 */
public class ModelViewHelper {
    private static final Log logger = LogFactory.getLog(ModelViewHelper.class);
    public ModelViewHelper() {
    }

    /**
     * Returns a new, empty WorkFlowModelDto; the request is not read.
     */
    public WorkFlowModelDto iniViewToDto(HttpServletRequest req) throws Exception{
       WorkFlowModelDto workFlowModelDto = new WorkFlowModelDto();

       return workFlowModelDto;
    }

    /**
     * 初始化模型类, 用来初始化模型的编号
     * @param req
     * @throws Exception
     */
    public void intDtoToView(HttpServletRequest req) throws Exception{
      // Prepares the request for entering a new model. It uses a fresh model number from
      // UIModelAction.getNewModelNo, the editType parameter, and today's date at year-to-day
      // precision as both the create and modify date. It also seeds one-row lists for nodes, paths
      // and conditions. The attribute names match those set by dtoToView, so a view reading them
      // gets the same shape for a new model and a loaded one.
      int modelNo = 0;
      String editType = "";
      SWfModelMainDto wfModelMainDto = new SWfModelMainDto();
      UIModelAction uiModelAction = new UIModelAction();
      modelNo = uiModelAction.getNewModelNo();
      editType = req.getParameter("editType");
      wfModelMainDto.setModelNo(modelNo);
      wfModelMainDto.setEditType(editType);
      wfModelMainDto.setCreateDate(new DateTime(DateTime.current().toString(), DateTime.YEAR_TO_DAY));
      wfModelMainDto.setModifyDate(new DateTime(DateTime.current().toString(), DateTime.YEAR_TO_DAY));
      req.setAttribute("wfModelMainDto", wfModelMainDto);

      // The node wrapper holds a one-element list whose only entry is numbered 1. Paths below
      // follow the same pattern with path number 1.
      Collection arrayList = new ArrayList();
      SWfNodeDto wfNodeDtoList = new SWfNodeDto();
      SWfNodeDto wfNodeDto = new SWfNodeDto();
      wfNodeDtoList.setNodeNo(1);//集合中的第一条记录就是要显示的值
      arrayList.add(wfNodeDtoList);
      wfNodeDto.setNodeList(arrayList);
      req.setAttribute("wfNodeDto",wfNodeDto);

      Collection pathArrayList = new ArrayList();
      SWfPathDto wfPathDto = new SWfPathDto();
      SWfPathDto wfPathDtoList = new SWfPathDto();
      wfPathDtoList.setPathNo(1);//指定集合中的第一条记录，用来显示编号的值
      pathArrayList.add(wfPathDtoList);
      wfPathDto.setPathList(pathArrayList);
      req.setAttribute("wfPathDto",wfPathDto);

      // The condition seed row is a bare SWfConditionDto; unlike nodes and paths it gets no
      // number.
      Collection conditionArrayList = new ArrayList();
      SWfConditionDto wfConditionDto = new SWfConditionDto();
      SWfConditionDto wfConditionDtoList = new SWfConditionDto();
      conditionArrayList.add(wfConditionDtoList);
      wfConditionDto.setConditionList(conditionArrayList);
      req.setAttribute("wfConditionDto", wfConditionDto);
    }
    /**
     * 将view转化为模型类，视图到模型的转换,当前视图上没有的数据从会话中获得，如操作人代码
     * @param req HttpServletRequest
     * @return WorkFlowModelDto
     */
    public WorkFlowModelDto viewToDto(HttpServletRequest req){
        //读取操作人员编号信息
        HttpSession session = req.getSession();
        // Requires a logged-in user stored in the session under prpDuserDto, because getUserCode
        // is called on it directly. That code becomes the model's author code; no form field can
        // set it.
        PrpDuserDto user = (PrpDuserDto)session.getAttribute("prpDuserDto");
        String userCode = user.getUserCode();

        WorkFlowModelDto workFlowModelDto = new WorkFlowModelDto();
        SWfModelMainDto wfModelMain = new SWfModelMainDto();
        //声明模型主表变量
        int modelNo = 0;
        String modelName = "";
        String modelType = "";
        String modelStatus = "";
        String createDate = "";
        String modifyDate = "";
        String rightID = "";
        String modelAttr = "";
        String closeService = "";
        String activeService = "";
        String wfModelMainFlag = "";

        // The model number must be integer text or Integer.parseInt throws NumberFormatException.
        // The same number and name are copied into every node and path built below.
        modelNo = Integer.parseInt(req.getParameter("wfModelMainModelNo"));
        modelName = req.getParameter("wfModelMainModelName");
        modelType = req.getParameter("modelType");
        modelStatus = req.getParameter("modelStatus");
        createDate = req.getParameter("wfModelMainCreateDate");
        modifyDate = req.getParameter("wfModelMainModifyDate");
        rightID = req.getParameter("wfModelMainRightID");
        modelAttr = req.getParameter("wfModelMainModelAttr");
        closeService = req.getParameter("wfModelMainCloseService");
        activeService = req.getParameter("wfModelMainActiveService");
        wfModelMainFlag = req.getParameter("wfModelMainFlag");

        wfModelMain.setModelNo(modelNo);
        wfModelMain.setModelName(modelName);
        wfModelMain.setModelType(modelType);
        wfModelMain.setModelStatus(modelStatus);
        // Both dates are built from the raw form strings by the DateTime(String) constructor, so
        // the form must send text that constructor accepts.
        wfModelMain.setCreateDate(new DateTime(createDate));
        wfModelMain.setModifyDate(new DateTime(modifyDate));
        wfModelMain.setAuthorCode(userCode);
        wfModelMain.setRightId(rightID);
        wfModelMain.setModelAttr(modelAttr);
        wfModelMain.setCloseService(closeService);
        wfModelMain.setActiveService(activeService);
        wfModelMain.setFlag(wfModelMainFlag);
        workFlowModelDto.setSWfModelMainDto(wfModelMain);

        //声明节点集合
        ArrayList wfNodeList = null;
        wfNodeList = new ArrayList();
        SWfNodeDto wfNodeDto = null;
        //声明节点表变量
        String[] wfNodeNodeNo = req.getParameterValues("wfNodeNodeNo");
        String[] wfNodeNodeName = req.getParameterValues("wfNodeNodeName");
        String[] wfNodeTimeLimit = req.getParameterValues("wfNodeTimeLimit");
        String[] endFlag = req.getParameterValues("endFlag");
        String[] wfNodeCriterion = req.getParameterValues("wfNodeCriterion");
        String[] nodeType = req.getParameterValues("nodeType");

        // Each node field arrives as a parallel array indexed by row. The loop starts at 1, so
        // index 0 of every array is not turned into a node; for example, three values in
        // wfNodeNodeNo yield two nodes. wfNodeNodeNo must be present, and every other node array
        // must be at least as long.
        for (int i = 1; i < wfNodeNodeNo.length; i++) {
            wfNodeDto = new SWfNodeDto();
            wfNodeDto.setModelNo(modelNo);
            wfNodeDto.setModelName(modelName);
            // The node number and time limit pass through DataUtils.nullToZero before being
            // parsed.
            wfNodeDto.setNodeNo(Integer.parseInt(DataUtils.nullToZero(wfNodeNodeNo[i])));
            wfNodeDto.setNodeName(wfNodeNodeName[i]);
            wfNodeDto.setTimeLimit(Integer.parseInt(DataUtils.nullToZero(wfNodeTimeLimit[i])));
            wfNodeDto.setEndFlag(endFlag[i]);
            wfNodeDto.setCriterion(wfNodeCriterion[i]);
            wfNodeDto.setNodeType(nodeType[i]);
            // Position, task number and task type are not taken from the form: every node gets 0,
            // 0, 0 and "S".
            wfNodeDto.setPosX(0);
            wfNodeDto.setPosY(0);
            wfNodeDto.setTaskNo(0);
            wfNodeDto.setTaskType("S");
            wfNodeList.add(wfNodeDto);
        }
        workFlowModelDto.setWfNodeDtoList(wfNodeList);

        //声明路径集合
        ArrayList wfPathList = null;
        wfPathList = new ArrayList();
        SWfPathDto wfPathDto = null;
        //声明路径变量
        String[] wfPathPathNo = req.getParameterValues("wfPathPathNo");
        String[] wfPathPathName = req.getParameterValues("wfPathPathName");
        String[] wfPathStartNodeNo = req.getParameterValues("wfPathStartNodeNo");
        String[] wfPathStartNodeName = req.getParameterValues("wfPathStartNodeName");
        String[] wfPathEndNodeNo = req.getParameterValues("wfPathEndNodeNo");
        String[] wfPathEndNodeName = req.getParameterValues("wfPathEndNodeName");
        String[] wfPathPriority = req.getParameterValues("wfPathPriority");
        String[] wfPathDefaultFlag = req.getParameterValues("wfPathDefaultFlag");

        // Uses the same row layout as nodes: index 0 is skipped and every path array is read at
        // the same index i. For example, four submitted path numbers give three SWfPathDto rows.
        for (int i = 1; i < wfPathPathNo.length; i++) {
            wfPathDto = new SWfPathDto();
            wfPathDto.setModelNo(modelNo);
            wfPathDto.setModelName(modelName);
            wfPathDto.setPathNo(Integer.parseInt(DataUtils.nullToZero(wfPathPathNo[i])));
            wfPathDto.setPathName(wfPathPathName[i]);
            // Start and end node numbers are parsed directly, without nullToZero. Each row from
            // index 1 on must carry integer text here, or the whole conversion throws
            // NumberFormatException.
            wfPathDto.setStartNodeNo(Integer.parseInt(wfPathStartNodeNo[i]));
            wfPathDto.setStartNodeName(wfPathStartNodeName[i]);
            wfPathDto.setEndNodeNo(Integer.parseInt(wfPathEndNodeNo[i]));
            wfPathDto.setEndNodeName(wfPathEndNodeName[i]);
            wfPathDto.setPriority(Integer.parseInt(DataUtils.nullToZero(wfPathPriority[i])));
            wfPathDto.setDefaultFlag(wfPathDefaultFlag[i]);
            wfPathList.add(wfPathDto);
        }
        // Conditions are not read here; the returned DTO holds only the main record, nodes and
        // paths.
        workFlowModelDto.setWfPathDtoList(wfPathList);

        return workFlowModelDto;
    }

    /**
     * 设置模型维护入口页面的数据信息
     * @param req HttpServletRequest
     */
    public void setWfModelMainDtoToView(HttpServletRequest req) throws Exception{
        String conditions = "";

        // This condition applies no filter, so the query returns every model ordered by modelNo.
        conditions = " 1=1 ORDER BY modelNo";

        SWfModelMainDto wfModelMainDto = new SWfModelMainDto();

        wfModelMainDto.setCreateDate(wfModelMainDto.getCreateDate().addDay(0));

        Collection arrayList = new ArrayList();
        UIModelAction uiWorkFlowModelAction = new UIModelAction();
        // The query result replaces the empty list and is attached to a fresh SWfModelMainDto.
        // That DTO's other fields are left as its constructor set them, so the view should use
        // only its modelMainList.
        arrayList = uiWorkFlowModelAction.findByModelMainConditions(conditions);
        wfModelMainDto.setModelMainList(arrayList);
        req.setAttribute("wfModelMainDto", wfModelMainDto);
    }

    /**
     * 模型类到视图的转换
     * @param httpServletRequest HttpServletRequest
     * @param modelNo int
     */
    public void dtoToView(HttpServletRequest httpServletRequest, int modelNo) throws Exception{
       WorkFlowModelDto workFlowModelDto = null;
       // Loads the stored model with all its parts through UIModelAction.queryModel. The node,
       // path and condition lists are handed unchanged to wrapper DTOs, under the same request
       // attribute names that intDtoToView sets.
       workFlowModelDto = new UIModelAction().queryModel(modelNo);

       SWfModelMainDto wfModelMainDto = workFlowModelDto.getSWfModelMainDto();
       wfModelMainDto.setCreateDate(wfModelMainDto.getCreateDate().addDay(0));
       wfModelMainDto.setModifyDate(wfModelMainDto.getModifyDate().addDay(0));
       // editType comes from the current request parameter, not from the stored model.
       wfModelMainDto.setEditType(httpServletRequest.getParameter("editType"));
       httpServletRequest.setAttribute("wfModelMainDto",wfModelMainDto);

       Collection nodeList = new ArrayList();
       SWfNodeDto wfNodeDto = new SWfNodeDto();
       nodeList = workFlowModelDto.getWfNodeDtoList();
       wfNodeDto.setNodeList(nodeList);
       httpServletRequest.setAttribute("wfNodeDto", wfNodeDto);

       Collection pathList = new ArrayList();
       SWfPathDto wfPathDto = new SWfPathDto();
       pathList = workFlowModelDto.getWfPathDtoList();
       wfPathDto.setPathList(pathList);
       httpServletRequest.setAttribute("wfPathDto",wfPathDto);

       Collection conditionList = new ArrayList();
       SWfConditionDto wfConditionDto = new SWfConditionDto();
       conditionList = workFlowModelDto.getWfConditionDtoList();
       wfConditionDto.setConditionList(conditionList);
       httpServletRequest.setAttribute("wfConditionDto", wfConditionDto);
    }

    /**
     * 查询险种代码和公司代码信息,数据来源于数据库中
     */
    public void iniWfModelUseDtoToView(HttpServletRequest req)
        throws Exception {
        String editType = "";
        String conditions = "";

        // Prepares the form for assigning models to risk and company codes. The editType is kept
        // in an otherwise empty SWfModelUseDto, and three dropdown lists are loaded into request
        // attributes.
        SWfModelUseDto wfModelUseDto = new SWfModelUseDto();
        editType = req.getParameter("editType");
        wfModelUseDto.setEditType(editType);
        req.setAttribute("wfModelUseDto", wfModelUseDto);

        Collection modelMainList = new ArrayList();
        Collection modelMainListNew = new ArrayList();
        // Only models with modelStatus '1' are offered, ordered by modelNo.
        conditions = " 1=1 AND modelStatus='1' order by modelNo";
        modelMainList = new UIModelAction().findByModelMainConditions(conditions);

        SWfModelMainDto wfModelMainDto = null;
        Iterator moderMainIterator = modelMainList.iterator();
        while (moderMainIterator.hasNext()) {
            Object test = moderMainIterator.next();
            if (test instanceof SWfModelMainDto) {
                wfModelMainDto = (SWfModelMainDto) test;
            }

            // The display name is rewritten as number, hyphen, name; for example, model 7 named
            // "Auto" shows as "7-Auto". The DTO returned by the query is changed in place rather
            // than copied.
            wfModelMainDto.setModelName(wfModelMainDto.getModelNo()+"-"+wfModelMainDto.getModelName());
            modelMainListNew.add(wfModelMainDto);
        }
        req.setAttribute("modelMainList", modelMainListNew);

        ArrayList riskList = new ArrayList();
        Collection riskListNew = new ArrayList();
        conditions = " ValidStatus = '1' order by riskCode ";
        // The result of findByConditions is cast to ArrayList, so this call needs an ArrayList
        // back or a ClassCastException is thrown. Only risks with ValidStatus '1' are listed,
        // ordered by riskCode.
        riskList = (ArrayList) new UIPrpDriskAction().findByConditions(conditions);
        for (int i = 0; i < riskList.size(); i++) {
            PrpDriskDto prpDriskDto = (PrpDriskDto) riskList.get(i);
            if (prpDriskDto instanceof PrpDriskDto) {

            }
            // Applies the same relabeling: the risk's Chinese name becomes code, hyphen, name.
            prpDriskDto.setRiskCName(prpDriskDto.getRiskCode()+"-"+prpDriskDto.getRiskCName());
            riskListNew.add(prpDriskDto);
        }

        req.setAttribute("riskList", riskListNew);

        ArrayList companyList = new ArrayList();
        Collection companyListNew = new ArrayList();
        // Lists valid companies whose ComType starts with '1', ordered by comcode.
        // setWfConditionDtoToView uses the same filter and the same "code-name" labels.
        conditions = " ValidStatus = '1' AND SUBSTR(ComType,1,1) ='1' order by comcode";
        companyList = (ArrayList) new UIPrpDcompanyAction().
            findByConditions(conditions);
        for (int i = 0; i < companyList.size(); i++) {
            PrpDcompanyDto prpDcompanyDto = (PrpDcompanyDto) companyList.get(i);
            prpDcompanyDto.setComCName(prpDcompanyDto.getComCode()+"-"+prpDcompanyDto.getComCName());
            companyListNew.add(prpDcompanyDto);
        }

        req.setAttribute("companyList", companyListNew);
    }

    /**
     * 将当前视图中的数据转化为数据类
     * @param req HttpServletRequest
     * @return SWfModelUseDto
     * @throws Exception
     */
    public SWfModelUseDto viewWfModelUseToDto(HttpServletRequest req)
        throws Exception{
        // Builds one SWfModelUseDto per pair of selected risk and company codes for one model. It
        // returns them in the list of an outer DTO that carries only that model number.
        req.getSession();
        //定义要设置的数据对象
        SWfModelUseDto wfModelUseDtoAll = new SWfModelUseDto();
        ArrayList wfModelUseList = new ArrayList();
        SWfModelUseDto wfModelUseDto = null;

        String wfModelUseModelNo = "";
        String[] wfModelUseRiskCode = null;
        String[] wfModelUseComCode = null;
        String wfModelUseModelStatus = "";

        // modelNo must be integer text. riskCode and comCode must both be present, because their
        // lengths are read by the debug logging and by the loops.
        wfModelUseModelNo = req.getParameter("modelNo");
        wfModelUseRiskCode = req.getParameterValues("riskCode");
        wfModelUseComCode = req.getParameterValues("comCode");
        wfModelUseModelStatus = req.getParameter("wfModelUseModelStatus");

        logger.debug("viewWfModelUseToDto(HttpServletRequest) - #############wfModelUseModelStatus=" +
                           wfModelUseModelStatus);
            if (logger.isDebugEnabled()) {
                logger.debug("viewWfModelUseToDto(HttpServletRequest) - $$$$$$$wfModelUseRiskCode=" +
                                   wfModelUseRiskCode.length);
            }
        if (logger.isDebugEnabled()) {
                logger.debug("viewWfModelUseToDto(HttpServletRequest) - $$$$$$$wfModelUseComCode=" +
                                   wfModelUseComCode.length);
            }
        // Forms a cross product: every risk code is paired with every company code. For example, 2
        // risk codes and 3 company codes give 6 rows; if either array is empty, the list stays
        // empty.
        for (int i = 0; i < wfModelUseRiskCode.length; i++) {
            for (int j = 0; j < wfModelUseComCode.length; j++) {
                wfModelUseDto = new SWfModelUseDto();
                // The model's main record is fetched once per pair, only to copy its modelType
                // onto each row.
                SWfModelMainDto wfModelMainDto = new UIModelAction().findByPrimaryKey(Integer.parseInt(wfModelUseModelNo));
                wfModelUseDto.setModelNo(Integer.parseInt(wfModelUseModelNo));
                wfModelUseDto.setRiskCode(wfModelUseRiskCode[i]);
                wfModelUseDto.setComCode(wfModelUseComCode[j]);
                wfModelUseDto.setModelStatus(wfModelUseModelStatus);
                wfModelUseDto.setModelType(wfModelMainDto.getModelType());
                logger.debug("viewWfModelUseToDto(HttpServletRequest) - |"+wfModelUseModelNo+"|"+wfModelUseRiskCode[i]+"|"+
                                   wfModelUseComCode[j]);
                wfModelUseList.add(wfModelUseDto);
            }
        }
         logger.debug("viewWfModelUseToDto(HttpServletRequest) - ######ModelUseList###="+wfModelUseList.size());
        wfModelUseDtoAll.setModelNo(Integer.parseInt(wfModelUseModelNo));
        wfModelUseDtoAll.setModelUseList(wfModelUseList);
        return wfModelUseDtoAll;
    }

    public void setWfConditionDtoToView(HttpServletRequest req)
            throws SQLException, Exception {
        // Loads one path and its conditions for editing. The path and its conditions go into the
        // session, and the company dropdown goes into the request.
        HttpSession session = req.getSession(true);
        //声明WF_CONDITION数据类
        Collection conditionList = new ArrayList();
        UIModelAction uiModelAction = new UIModelAction();
        //声明WfPathDto数据类
        SWfPathDto wfPathDto = null;
        SWfConditionDto wfConditionDto = null;

        String sql = "";
        int modelNo = 0;
        int pathNo = 0;
        // modelNo and pathNo must be integer text. They are parsed to int before being joined into
        // the condition string, so only their numeric values reach the query text.
        modelNo = Integer.parseInt(req.getParameter("modelNo"));
        pathNo = Integer.parseInt(req.getParameter("pathNo"));

        wfPathDto = uiModelAction.wfPathFindByPrimaryKey(modelNo, pathNo);
        session.setAttribute("wfPathDto", wfPathDto);

        sql = " modelNo=" + modelNo + " AND pathNo=" + pathNo;
        conditionList = uiModelAction.wfConditionFindByConditions(sql);

        // Every single quote in configText and value is replaced with "%%" on the DTOs themselves
        // before the list is stored; for example, name='A' becomes name=%%A%%.
        for (Iterator i = conditionList.iterator();i.hasNext(); ) {
            wfConditionDto = (SWfConditionDto) i.next();
            wfConditionDto.setConfigText(
                    StringUtils.replace(wfConditionDto.getConfigText(), "'",
                                        "%%"));
            wfConditionDto.setValue(
                    StringUtils.replace(wfConditionDto.getValue(), "'",
                                        "%%"));
        }
        session.setAttribute("conditionList", conditionList);

        ArrayList companyList = new ArrayList();
        Collection companyListNew = new ArrayList();
        // Uses the same valid-company filter, cast to ArrayList and "code-name" relabeling as
        // iniWfModelUseDtoToView.
        sql =  " ValidStatus = '1' AND SUBSTR(ComType,1,1) ='1' order by comcode";
        companyList = (ArrayList) new UIPrpDcompanyAction().
            findByConditions(sql);
        PrpDcompanyDto prpDcompanyDto = null;
        for (int i = 0; i < companyList.size(); i++) {
            prpDcompanyDto = (PrpDcompanyDto) companyList.get(i);
            prpDcompanyDto.setComCName(prpDcompanyDto.getComCode()+"-"+prpDcompanyDto.getComCName());
            companyListNew.add(prpDcompanyDto);
        }
        req.setAttribute("companyList", companyListNew);
    }

    /**
     * 生成判定条件SQL语句
     * @param req HttpServletRequest
     * @throws Exception Exception
     */
    public void generateSql(HttpServletRequest req)
        throws Exception {
        // Builds a SELECT count(*) statement that tests the conditions now on the page. It stores
        // the statement in the session as sqlPart without running it.
        HttpSession session = req.getSession(true);
        String ConfigType = req.getParameter("ConfigType");
        String[] ConfigText = req.getParameterValues("ConfigTextHiddenTest");
        String[] ColumnName = req.getParameterValues("ColumnNameHiddenTest");
        String[] Operator = req.getParameterValues("OperatorHiddenTest");
        String[] Value = req.getParameterValues("ValueHiddenTest");
        String[] DBName = req.getParameterValues("DBNameHiddenTest");
        String[] TableName = req.getParameterValues("TableNameHiddenTest");
        int i = 0;
        // Reverses the "%%" encoding from setWfConditionDtoToView, so %%A%% becomes 'A' again
        // before the WHERE text is generated.
        for (i = 0; i < ConfigText.length; i++) {
            ConfigText[i] = StringUtils.replace(ConfigText[i], "%%",
                                                "'");
        }
        for (i = 0; i < Value.length; i++) {
            Value[i] = StringUtils.replace(Value[i], "%%", "'");
        }
        Vector vecCond = new Vector();
        String tableName = "";
        String wherePart = "";
        String sqlPart = "";
        SWfConditionDto conditionDto = null;

        // Creates one condition per ColumnName entry; ConfigText, Operator, Value, TableName and
        // DBName must each have at least as many entries. ConfigType is a single request value
        // shared by all rows.
        for (i = 0; i < ColumnName.length; i++) {
            conditionDto = new SWfConditionDto();
            conditionDto.setConfigType(ConfigType);
            conditionDto.setConfigText("");
            conditionDto.setConfigText(ConfigText[i]);
            conditionDto.setColumnName(ColumnName[i]);
            conditionDto.setOperator(Operator[i]);
            conditionDto.setValue(Value[i]);
            conditionDto.setTableName(TableName[i]);
            // tableName is overwritten on each pass, so only the last row's table reaches the FROM
            // clause.
            tableName = TableName[i];
            conditionDto.setDBName(DBName[i]);
            vecCond.add(conditionDto);
        }
        //由Vector 生成"where部分"之生成方法
        UIModelAction uiModelAction = new UIModelAction();
        // UIModelAction.generateCondSql produces the WHERE text from the vector. For table T, the
        // statement reads "SELECT count(*) FROM T WHERE " followed by that text.
        wherePart = uiModelAction.generateCondSql(vecCond);
        sqlPart = "SELECT count(*) FROM " + tableName + " WHERE " + wherePart;
        session.setAttribute("sqlPart", sqlPart);
    }


    /**
     * 将条件视图中的数据转换为条件DTO对象，并且设置给条件数据类列表
     * @param req
     * @return SWfConditionDto
     */
    public SWfConditionDto setWfConditionViewToDto(HttpServletRequest req) {
       // Turns the edited condition rows of one path into DTOs, reading every row array at the
       // same index. modelNo and pathNo come from the getModelno and getpathno parameters, which
       // must be integer text in both branches.
       SWfConditionDto wfConditionDto = null;
       String strModelNo = req.getParameter("getModelno");
       String strPathNo = req.getParameter("getpathno");
       int intMaxConditionNo = 0;
       int i = 0;
       String[] strConditionNo = req.getParameterValues("ConditionNoHidden");
       req.getParameterValues("SerialNoHidden");
       String[] strBusinessKey = req.getParameterValues("BusinessKeyHidden");
       String[] strDBName = req.getParameterValues("DBNameHidden");
       String[] strTableName = req.getParameterValues("TableNameHidden");
       String[] strColumnName = req.getParameterValues("ColumnNameHidden");
       String[] strColumnDesc = req.getParameterValues("ColumnDescHidden");
       String[] strOperator = req.getParameterValues("OperatorHidden");
       String[] strValue = req.getParameterValues("ValueHidden");
       String[] strConfigText = req.getParameterValues("ConfigTextHidden");

       Collection conditionList = new ArrayList();
       // A missing ConditionNoHidden means no rows were submitted. The else branch then returns
       // one DTO for the model and path with flag "delete" and an empty condition list.
       if(strConditionNo != null) {
         // ConfigTextHidden and ValueHidden must be present whenever ConditionNoHidden is, and
         // their "%%" markers are turned back into single quotes.
         for (i = 0; i < strConfigText.length; i++) {
           logger.debug("setWfConditionViewToDto(HttpServletRequest) - strConfigText[i]"+strConfigText[i]);
           strConfigText[i] = StringUtils.replace(strConfigText[i], "%%",
                                                  "'");
         }
         for (i = 0; i < strValue.length; i++) {
           strValue[i] = StringUtils.replace(strValue[i], "%%",
                                             "'");
         }
         String[] strConfigType = req.getParameterValues("ConfigTypeHidden");
         String[] strValidStatus = req.getParameterValues("ValidStatusHidden");
         String[] strFlag = req.getParameterValues("FlagHidden");
         String[] strComCode = req.getParameterValues("ComCodeHidden");

         for (i = 0; i < strConditionNo.length; i++) {
           wfConditionDto = new SWfConditionDto();
           wfConditionDto.setModelNo(Integer.parseInt(strModelNo));
           wfConditionDto.setPathNo(Integer.parseInt(strPathNo));
           // intMaxConditionNo stays 0, so the stored condition number equals the submitted one;
           // for example, 3 stays 3. The serial number is fixed at 1 for every row.
           wfConditionDto.setConditionNo(Integer.parseInt(strConditionNo[i]) +
                                         intMaxConditionNo);
           wfConditionDto.setSerialNo(1);
           // Each field is trimmed, so every hidden array read this way must hold a non-null entry
           // at index i.
           wfConditionDto.setValidStatus(strValidStatus[i].trim());
           wfConditionDto.setComCode( strComCode[i].trim());
           wfConditionDto.setConfigType(strConfigType[i].trim());
           wfConditionDto.setConfigText( strConfigText[i].trim());
           logger.debug("setWfConditionViewToDto(HttpServletRequest) - Ctext___:"+wfConditionDto.getConfigText());
           wfConditionDto.setBusinessKey(strBusinessKey[i].trim());
           wfConditionDto.setDBName(strDBName[i].trim());
           wfConditionDto.setTableName(strTableName[i].trim());

           // ConfigType "0" marks a column condition: column name, description, operator and value
           // are kept, and configText is cleared. Any other type keeps configText and blanks the
           // four column fields.
           if (!strConfigType[i].equals("0")) {
             wfConditionDto.setColumnName("");
             wfConditionDto.setColumnDesc("");
             wfConditionDto.setOperator("");
             wfConditionDto.setValue("");
           }
           else {
             wfConditionDto.setColumnName(strColumnName[i].trim());
             wfConditionDto.setColumnDesc(strColumnDesc[i].trim());
             wfConditionDto.setOperator(strOperator[i].trim());
             wfConditionDto.setConfigText("");
             if(strOperator[i].trim() == "in") {
               wfConditionDto.setValue(strValue[i].trim());
             }
             else {
               wfConditionDto.setValue(strValue[i].trim());
             }
           }
           // The same conditionList object is set on every DTO. The method returns the last row's
           // DTO, whose list holds all rows in submitted order. If ConditionNoHidden is present
           // but empty, the loop never runs and null is returned.
           wfConditionDto.setFlag(strFlag[i].trim());
           conditionList.add(wfConditionDto);
           wfConditionDto.setConditionList(conditionList);
         }
       }
       else{
          wfConditionDto = new SWfConditionDto();
          wfConditionDto.setModelNo(Integer.parseInt(strModelNo));
          wfConditionDto.setPathNo(Integer.parseInt(strPathNo));
          wfConditionDto.setFlag("delete");
          wfConditionDto.setConditionList(conditionList);
       }

       return wfConditionDto;
    }

    /**
     * 获取模型使用信息入口页面
     * @param req HttpServletRequest
     * @throws SQLException Exception
     * @throws Exception Exception
     */
    public void getModelUseEntranceView(HttpServletRequest req)
        throws SQLException, Exception {
        // Puts every model, ordered by modelNo, into the session as modelMainList.
        // iniWfModelUseDtoToView instead puts a filtered, relabeled list under the same name into
        // the request.
        HttpSession session = req.getSession(true);
        UIModelAction uiModelAction = new UIModelAction();

        Collection modelMainList = new ArrayList();
        modelMainList = uiModelAction.findByModelMainConditions(
                " 1=1 ORDER BY modelNo");
        session.setAttribute("modelMainList", modelMainList);
    }

    /**
     * 组织WF_MODEL_USE相关的条件
     * @param req HttpServletRequest
     * @throws Exception Exception
     */
    public void getWfModelUseDtoToView(HttpServletRequest req)
        throws Exception {
        // Builds a query for model-use rows from three search fields and runs it. Both the rows
        // and the WHERE text are kept in the session.
        HttpSession session = req.getSession(true);
        UIQueryAction uiQueryAction = new UIQueryAction();
        UIModelAction uiModelAction = new UIModelAction();

        Collection modelUseList = new ArrayList();

        String sqlPart = " 1=1";
        String[] parameters = null;
        String[] datatypes = null;
        String[] tags = null;
        String[] values = null;
        int parameters_length = 3;
        parameters = new String[parameters_length];
        datatypes = new String[parameters_length];
        tags = new String[parameters_length];
        values = new String[parameters_length];

        // Search fields are identified by position: index 0 is modelNo, 1 is riskCode and 2 is
        // comCode. getTags and getValues return their arrays in that same order.
        parameters[0] = "modelNo";
        datatypes[0] = "0";
        parameters[1] = "riskCode";
        datatypes[1] = "0";
        parameters[2] = "comCode";
        datatypes[2] = "0";

        tags = uiQueryAction.getTags(req, parameters);
        values = uiQueryAction.getValues(req, parameters);

        // Each field appends its own clause through getCharConditions to the leading " 1=1", which
        // keeps the text valid when no field adds a clause. Column names are qualified with
        // SWfModelUse.
        for (int i = 0; i < parameters.length; i++) {
            if (parameters[i].equals("modelNo")) {
                sqlPart = sqlPart + uiQueryAction.getCharConditions("SWfModelUse.modelNo", tags[i], values[i]);
            }
            else if(parameters[i].equals("riskCode")) {
                sqlPart = sqlPart + uiQueryAction.getCharConditions("SWfModelUse.riskCode", tags[i], values[i]);
            }
            else if(parameters[i].equals("comCode")){
                sqlPart = sqlPart + uiQueryAction.getCharConditions("SWfModelUse.comCode", tags[i], values[i]);
            }
        }
        modelUseList = uiModelAction.findByModelUseConditions(sqlPart);
        // updateModelUse reads this text back to pass along with the edited rows.
        session.setAttribute("modelUseEditSql",sqlPart);
        session.setAttribute("modelUseList",modelUseList);
    }

    /**
     * 更新WF_MODEL_USE表
     * @param req HttpServletRequest
     * @throws SQLException Exception
     * @throws Exception Exception
     */
    public void updateModelUse(HttpServletRequest req)
        throws SQLException, Exception {
        // getSession(false) returns null when no session exists. So this call needs an existing
        // session on which getWfModelUseDtoToView has already stored modelUseEditSql.
        HttpSession session = req.getSession(false);
        String sqlPart = (String)session.getAttribute("modelUseEditSql");

        Collection modelUseList = new ArrayList();

        SWfModelUseDto wfModelUseDto = null;
        String[] modelNo = req.getParameterValues("modelNo");
        String[] riskCode = req.getParameterValues("riskCode");
        String[] comCode = req.getParameterValues("comCode");
        // The model type is read from the parameter named modeType.
        String[] modelType = req.getParameterValues("modeType");
        String[] modelStatus = req.getParameterValues("modelStatus");
        req.getParameterValues("flag");
        String[] operateFlag = req.getParameterValues("operateFlag");

        // Only rows whose operateFlag is "N" are collected. Every other array must be at least as
        // long as operateFlag; for example, flags N, D, N give two DTOs, from rows 0 and 2.
        for (int i = 0; i < operateFlag.length; i++) {
            wfModelUseDto = new SWfModelUseDto();

            if (operateFlag[i].equals("N")) {
                wfModelUseDto.setModelNo(Integer.parseInt(modelNo[i]));
                wfModelUseDto.setRiskCode(riskCode[i]);
                wfModelUseDto.setComCode(comCode[i]);
                wfModelUseDto.setModelType(modelType[i]);
                wfModelUseDto.setModelStatus(modelStatus[i]);
                modelUseList.add(wfModelUseDto);
            }
        }
        UIModelAction uiModelAction = new UIModelAction();
        // The WHERE text from the earlier search and the collected rows are passed together to
        // UIModelAction.updateModelUse.
        uiModelAction.updateModelUse(sqlPart,modelUseList);
    }

    /**
     * 删除整个话语树,即WF_CONDITION表中的所有数据，不包括Wf_PATH表
     * @param req HttpServletRequest
     * @throws Exception Exception
     */
    public void deleteAllCondition(HttpServletRequest req)
        throws Exception {
        // Rows arrive as parallel arrays indexed up to the length of modelNo, so pathNo and
        // operateFlag must have at least as many entries.
        String[] modelNo = req.getParameterValues("modelNo");
        String[] pathNo = req.getParameterValues("pathNo");
        String[] operateFlag = req.getParameterValues("operateFlag");

        int intModelNo = 0;
        int intPathNo = 0;
        int i = 0;

        for(i = 0;i < modelNo.length;i ++){
           // Together the two checks select exactly the rows flagged "D", and each such row makes
           // its own deleteAllCondition call for its model and path. Both numbers must be integer
           // text; for example, flags N, D give one delete, for row 1.
           if(!operateFlag[i].equals("N")){
             if (operateFlag[i].equals("D")){
               intModelNo = Integer.parseInt(modelNo[i]);
               intPathNo = Integer.parseInt(pathNo[i]);
               new UIModelAction().deleteAllCondition(intModelNo,intPathNo);
             }
           }
        }
    }
}
