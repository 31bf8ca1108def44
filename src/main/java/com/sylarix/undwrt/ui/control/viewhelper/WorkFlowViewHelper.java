/*
 * Turns request parameters into workflow-log data for two pages and leaves the results in the HTTP
 * session for the view to read. getWorkFlowQueryView joins Wflog with UwGrade and UwGroup, adds
 * one filter per filled-in query field through UIQueryAction, and stores the ordered rows as
 * workflowList. setWorkFlowStatusDtoToView loads the log entries of one business number in LogNo
 * order. It gives each entry box coordinates, a title, an overtime flag and, except for the last,
 * connector coordinates, then stores them as drawRectList and drawLineList. The two methods share
 * no fields and work only from the request and session they are given.
 */
package com.sylarix.undwrt.ui.control.viewhelper;

import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.ui.control.action.UIQueryAction;
import com.sylarix.undwrt.ui.control.action.UIWflogQueryAction;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * <p>ClassName: WorkFlowViewHelper </p>
 * <p>Description: 根据相应页面要求 ，获取业务DTO并将其填充到res中</p>
 */
public class WorkFlowViewHelper {
    /**
     * Shared by all instances; the catch blocks of setWorkFlowStatusDtoToView write to it before
     * rethrowing.
     */
    private static final Log logger = LogFactory.getLog(WorkFlowViewHelper.class);     
    public WorkFlowViewHelper() {
    }

    /**
     * 工作流查询
     * @param req HttpServletRequest
     * @throws Exception
     */
    public void getWorkFlowQueryView(HttpServletRequest req) throws Exception {
        // getSession(true) creates a session when none exists, so the setAttribute at the end
        // always has a session to write to.
        HttpSession session = req.getSession(true);
        String userCode = (String) session.getAttribute("myUserCode");
        UIQueryAction uiQueryAction = new UIQueryAction();
        String strWherePart = "";
        String[] parameters = null;
        String[] datatypes = null;
        String[] tags = null;
        String[] values = null;

        // The join keeps only log rows whose model and node have a grade row whose group has the
        // same risk code and company code as the log row, and it drops rows with LogNo 1 or NodeNo
        // 1. DISTINCT merges the identical Wflog rows that several matching groups would otherwise
        // repeat.
        strWherePart = " SELECT DISTINCT Wflog.* FROM UwGroup ,UwGrade,Wflog  WHERE WfLog.ModelNo = UwGrade.ModelNo " +
                " AND WfLog.NodeNo = UwGrade.NodeNo " +
                "AND UwGrade.GroupNo = UwGroup.GroupNo " +
                "AND Wflog.RiskCode = UwGroup.RiskCode " +
                "AND Wflog.ComCode = UwGroup.ComCode " +
                "AND Wflog.LogNo <> 1 AND Wflog.NodeNo <> 1";

        parameters = new String[5];
        datatypes = new String[5];
        tags = new String[5];
        values = new String[5];

        parameters[0] = "businessNo"; datatypes[0] = "0";
        parameters[1] = "classCode"; datatypes[1] = "0";
        parameters[2] = "riskCode";  datatypes[2] = "0";
        parameters[3] = "startTime";  datatypes[3] = "0";
        parameters[4] = "endTime";  datatypes[4] = "2";
        // getTags and getValues are given the same parameters array, so tags[i] and values[i]
        // belong to the field named in parameters[i].
        tags = uiQueryAction.getTags(req, parameters);
        values = uiQueryAction.getValues(req, parameters);

        // Each helper result is concatenated straight onto the statement with no separator or AND
        // added here.
        for (int i = 0; i < parameters.length; i++) {
            if (parameters[i] != null) {
                //投保单号\保险单号
                if (parameters[i].equals("businessNo")) {
                    strWherePart = strWherePart +
                                   uiQueryAction.getCharConditions("Wflog.businessNo", tags[i], values[i]);
                }
                //险类
                else if (parameters[i].equals("classCode")) {
                    strWherePart = strWherePart +
                                   uiQueryAction.getCharConditions("Wflog.classCode", tags[i], values[i]);
                }
                    //险种
                else if (parameters[i].equals("riskCode")) {
                    strWherePart = strWherePart +
                                   uiQueryAction.getCharConditions("Wflog.riskCode", tags[i], values[i]);
                }
                   //流入日期
                else if (parameters[i].equals("startTime")) {
                    // startTime filters on the flow-in time column and endTime on the submit time
                    // column, both through the date form of the condition builder.
                    strWherePart = strWherePart +
                                   uiQueryAction.getDateCharConditions("Wflog.flowInTime", tags[i], values[i]);
                }
                  //流出日期
                else if (parameters[i].equals("endTime")) {
                    strWherePart = strWherePart +
                                   uiQueryAction.getDateCharConditions("Wflog.submitTime", tags[i], values[i]);
                }
            }
        }
        ArrayList wfLogLists = new ArrayList();
        // ORDER BY is appended only after the loop has added every filter. Text added after this
        // line would follow the ORDER BY clause.
        strWherePart = strWherePart + " ORDER BY WFLOG.FLOWID";
        //得到符合查询条件的页面数据。
        wfLogLists = new UIWflogQueryAction().getWorkFlowQueryView(strWherePart);
        // The list is kept in the session rather than the request, so it stays readable on later
        // requests until the next query replaces it.
        session.setAttribute("workflowList", wfLogLists);
    }

    /**
     * 根据选中的业务号 来重现其起送审核过程
     * 并将其设置到页面相应重现的控件上
     * //////////////////////////
     * drawRectList
     * drawLineList
     * //////////////////////////
     * @param req HttpServletRequest
     */
    public void setWorkFlowStatusDtoToView(HttpServletRequest req) throws SQLException,
            Exception {
        try {
            HttpSession session = req.getSession(true);
            Collection finalWflogs = new ArrayList(); //存放按流水号组织后的审核流程日志
            Collection rectList = new ArrayList(); //存放流水号框框
            Collection lineList = new ArrayList(); //存放流水号框与框之间的连线
            WfLogDto rectDto = null; //存放流水号框框
            WfLogDto lineDto = null; //存放流水号框与框之间的连线
            UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();

            String businessNo = req.getParameter("businessNo");
            //起始位置
            int posX = 400;
            // Boxes keep posX at 400, start at posY 250 and move down 250 per box. Connectors keep
            // x at 550 and start at y 400.
            int posY = 250;
            int startPosX = 550;
            int startPosY = 400;
            int endPosX = 550;
            int endPosY = 0;

            //单引号转义，防止SQL注入
            String sqlPart = " BusinessNo ='" + (businessNo == null ? null : businessNo.replace("'", "''")) + "'" +
                             " ORDER BY LogNo";
            // The text after the WHERE keyword goes to findByConditions. If the businessNo
            // parameter is absent, the concatenation puts the text null between the quotes. ORDER
            // BY LogNo sets the top-to-bottom order of the boxes.
            finalWflogs = uiWflogQueryAction.findByConditions(sqlPart);
            // count is later compared with each row's LogNo to spot the last box. This works only
            // when LogNo runs from 1 up to the number of rows returned.
            int count = finalWflogs.size();
            Iterator iwfLog = finalWflogs.iterator();
            while (iwfLog.hasNext()) {
                //画框框
                rectDto = (WfLogDto) iwfLog.next();
                rectDto.setPosX(posX);
                rectDto.setPosY(posY);
                // posY1 and posY2 mark points 50 and 100 pixels below the box top, for example 300
                // and 350 for the first box at 250.
                rectDto.setPosY1(posY + 50);
                rectDto.setPosY2(posY + 100);
                //添加业务号，处理人员，流入时间，处理时间，流出时间
                String str = "业务号：" +
                             rectDto.getBusinessNo() + "\n处理人员：" +
                             rectDto.getOperatorName() + "\n流入时间：" +
                             rectDto.getFlowInTime() + "\n处理时间：" +
                             rectDto.getHandleTime() + "\n流出时间：" +
                             rectDto.getSubmitTime();
                // The title holds five newline-separated lines. A null getter value shows up as
                // the text null through string concatenation.
                rectDto.setTitle(str);

                String sd = rectDto.getFlowInTime(); //开始日期
                String ed = rectDto.getSubmitTime(); //结束日期
                //没有流出时间时以流入时间为结束日期
                if (ed == null || ed.equals("")) {
                    // With no submit time, the interval is measured from the flow-in time to
                    // itself.
                    ed = sd;
                }
                int diffHour = new UIQueryAction().intervalHour(sd, ed); //日期差
                                //判断该记录的办理时间是否超过了设定值
                if (diffHour > Integer.parseInt(AppConfig.get("sysconst.OVERTIME"))) {
                    // The limit is read from AppConfig key sysconst.OVERTIME for every row and
                    // must parse as an int; otherwise parseInt throws NumberFormatException, which
                    // the outer catch logs and rethrows. Only a difference strictly greater than
                    // the limit gives "1"; an equal value gives "0".
                    rectDto.setOverTime("1"); //是： OverTime 字段设置为“1”
                } else {
                    rectDto.setOverTime("0"); //否： OverTime 字段设置为“0”
                }
                rectList.add(rectDto);
                //画线
                posY += 250; //下一个框框的位置
                // lineDto is the same object as rectDto, not a copy. The line coordinates are
                // therefore written onto the DTO already held in rectList, and both session lists
                // can share objects.
                lineDto = rectDto; //当前框框为连线的起点
                //如果不是最后一个框框
                if (lineDto.getLogNo() != count) {
                    // Example with three rows numbered 1 to 3: the boxes sit at y 250, 500 and
                    // 750, and the lines run from (550,400) to (550,500) and from (550,650) to
                    // (550,750). Row 3 equals count and gets no line.
                    endPosY = startPosY + 100; //终点比起点向后多偏移100象素 
                    lineDto.setStartPosX(startPosX);
                    lineDto.setStartPosY(startPosY);
                    lineDto.setEndPosX(endPosX);
                    lineDto.setEndPosY(endPosY);
                    lineList.add(lineDto);
                    startPosY += 250; //下一条连线的起点下移250象素
                }
            }
            
            // Both attributes are set only after the loop finishes, so an exception part-way
            // leaves whatever lists the session already held.
            session.setAttribute("drawRectList", rectList);
            session.setAttribute("drawLineList", lineList);
            
        } catch (SQLException se) {
            // SQLException must be caught before Exception or the second catch would make it
            // unreachable and fail to compile. Both branches log and rethrow the same object, so
            // callers still receive the original exception.
            logger.error("setWorkFlowStatusDtoToView(HttpServletRequest)",se); 
            throw se;
        } catch (Exception e) {
            logger.error("setWorkFlowStatusDtoToView(HttpServletRequest)",e); 
            throw e;
        }

    }
}
