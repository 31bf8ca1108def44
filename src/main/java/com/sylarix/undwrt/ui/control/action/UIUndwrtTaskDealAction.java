/*
 * Serves the web pages that list workflow log tasks and move selected tasks on in batches. Query
 * methods build an SQL statement, either through TaskDealViewHelper or inline, and run it one page
 * at a time through BLTaskDealFacade. They then adjust the returned WfLogDto rows and put the
 * page, the column choice and the batch-button flags on the request. Most of them leave the
 * statement in the session under UndwrtQueryStatement and the first node status under nodeStatus,
 * which queryContinue and approvalQueryContinue read back, so a query call must come first in the
 * same session before paging. Each prepare method passes the checked tasks to the facade and shows
 * the outcome on a confirmation page, and the matching batch method hands the posted tasks to the
 * facade.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.claim.ui.control.action.UICodeAction;
import com.sylarix.function.insutil.ui.control.action.UIPrpDcodeAction;
import com.sylarix.newClaim.util.DateCompute;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.ParamUtils;
import com.sylarix.sysframework.web.view.AbstractForm;
import com.sylarix.undwrt.bl.facade.BLTaskDealFacade;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.ui.control.viewhelper.TaskDealViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;

/**
 * Declares no fields, so each call builds its own helper and facade, and any state between
 * requests lives only in the request and the session.
 */
public class UIUndwrtTaskDealAction {
	
	//准备进入业务查询的界面
	public void prepareQuery(HttpServletRequest request, HttpServletResponse response)throws Exception
	{
		// Prepares the search page before any query runs. It loads lookup lists, seeds default
		// dates and echo fields for the chosen HandType, and records HandType, EditType and a
		// title in the session. Both facade lookups run first whatever HandType arrives, so the
		// two lists reach the page even when HandType matches neither branch.
		BLTaskDealFacade blHebaoTaskDealFacade=new BLTaskDealFacade(); 
		List identifyTypeList = blHebaoTaskDealFacade.findIdentifyTypeList();
		//得到险种大类
        List riskCategoryList = blHebaoTaskDealFacade.findRiskCodeByRiskCategory();
		
		// An empty WfLogDto goes on the request so the search form has a bean to bind, with every
		// field blank.
		WfLogDto wfLogDto = new WfLogDto();
		
		// trimToEmpty turns a missing parameter into "", so the equals calls below never meet
		// null; an unknown or missing value skips both branches yet is still written to the
		// session as "".
		String handType = StringUtils.trimToEmpty(request.getParameter("HandType"));
		String editType = StringUtils.trimToEmpty(request.getParameter("EditType"));
		
		HttpSession session = request.getSession();
		
		// The pattern pads month and day to two digits, so 5 March ends in "-03-05", a shape the
		// first regex in convertString2DateTime also accepts.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		// In the "11" branch the range starts one month back from today: the current time is cut
		// to day precision by DateTime.YEAR_TO_DAY and moved by addMonth(-1), and today's date
		// from sdf closes the range.
		if (handType.equals("11")) {
			//一个月前的日期
			String startDate = new DateTime(DateTime.current().toString(),DateTime.YEAR_TO_DAY).addMonth(-1).toString();
			//当前日期
			String todayDate = sdf.format(new Date());
			
			request.setAttribute("startDate", startDate);
			request.setAttribute("todayDate", todayDate);
			
			// HandTitle stays in the session for the following pages; the two branches store
			// different titles, and a HandType outside them leaves any earlier title in place.
			session.setAttribute("HandTitle", "核保");		
		} else if (handType.equals("22")) {
			// Only the "22" branch calls getComTree; it receives the request, so whatever it
			// produces reaches the page through request state rather than a return value.
			new TaskDealViewHelper().getComTree(request);
			
			// Same one-month-back start date as the "11" branch, but the end date is exposed as
			// endDate instead of todayDate, so the two pages read different attribute names.
			String startDate = new DateTime(DateTime.current().toString(),DateTime.YEAR_TO_DAY).addMonth(-1).toString();
			String endDate=sdf.format(new Date());
			
			//获得页面参数
			String riskCategory=StringUtils.trimToEmpty(request.getParameter("riskCategory"));
			// These search fields are read raw from the request and echoed back so the page can
			// refill them when shown again.
			String underling=StringUtils.trimToEmpty(request.getParameter("underling"));
			String policyNo=StringUtils.trimToEmpty(request.getParameter("policyNo"));
			String RegistNo=StringUtils.trimToEmpty(request.getParameter("RegistNo"));
			String claimNo=StringUtils.trimToEmpty(request.getParameter("claimNo"));
			
			// The value is read from parameter businessNo1 but exposed as businessNo, the
			// parameter name that query reads later.
			String businessNo=StringUtils.trimToEmpty(request.getParameter("businessNo1"));
			String licenseNo=StringUtils.trimToEmpty(request.getParameter("licenseNo"));
			String InsuredName=StringUtils.trimToEmpty(request.getParameter("InsuredName"));
			//设置页面参数到request对象
			request.setAttribute("startDate", startDate);
			request.setAttribute("endDate", endDate);
			request.setAttribute("riskCategory", riskCategory);
			request.setAttribute("underling", underling);
			request.setAttribute("policyNo", policyNo);
		
			request.setAttribute("RegistNo", RegistNo);
			request.setAttribute("claimNo", claimNo);
			request.setAttribute("businessNo", businessNo);
			request.setAttribute("licenseNo", licenseNo);
			request.setAttribute("InsuredName", InsuredName);
			session.setAttribute("HandTitle", "核赔");	
		}
		
		// Written after the branches, so a blank or unknown HandType still overwrites any earlier
		// session value with "".
		session.setAttribute("HandType", handType);
		session.setAttribute("EditType", editType);
		
		//设置属性
		request.setAttribute("riskCodeCollection", riskCategoryList);
		request.setAttribute("wfLogDto",wfLogDto);
		request.setAttribute("identifyTypeList", identifyTypeList);
	}
	
    /**
     * Runs the task search. It picks the statement for HandType, may switch to the store table and
     * to distinct mode, fetches one page, rewrites per-row fields, and puts rows, column choice
     * and button flags on the request. The statement is saved in the session for queryContinue to
     * page through.
     */
    public void query(HttpServletRequest request, HttpServletResponse response)throws Exception{
        ParamUtils paramUtils=new ParamUtils(request);
        HttpSession session = request.getSession();



        
    	// MarketType comes from the session, not the request, and is handed to the helper as a
    	// field before any statement is built, so it can shape the generated SQL; it is null when
    	// nothing stored it.
    	String marketType=(String)session.getAttribute("MarketType");
		String handType = StringUtils.trimToEmpty(paramUtils.getParameter("HandType"));
		String editType = StringUtils.trimToEmpty(paramUtils.getParameter("EditType"));
		String policyNo = StringUtils.trimToEmpty(paramUtils.getParameter("policyNo"));
		// actionType from the request may be overwritten below; it decides between
		// findByStatementDistinct and findByStatement and whether the costTime text is trimmed.
		String actionType = StringUtils.trimToEmpty(paramUtils.getParameter("actionType"));
    	//设置session: handType, editType
        UICommonSessionAction.setHandleSession(request,handType, editType);
        
    	// Defaults are page 1 and 30 rows; queryContinue defaults to 15 rows, so a page number
    	// covers different rows there unless the page sends rowsPerPage explicitly.
    	int pageNo = paramUtils.getIntParameter("pageNo",1);
		int rowsPerPage = paramUtils.getIntParameter("rowsPerPage",30);
		TaskDealViewHelper viewHelper=new TaskDealViewHelper();
		viewHelper.marketType = marketType;
		//获取险种类型
		String riskCategory  = StringUtils.trimToEmpty(paramUtils.getParameter("riskCategory"));

		//险种类型为D的核赔查询，不区分主键，都查出来
		if("D".equals(riskCategory)&&"22".equals(handType)){
			// Risk category "D" with HandType "22" forces distinct mode whatever actionType was
			// sent; for example riskCategory=D, HandType=22, actionType=query ends up as
			// queryDistinct.
			actionType = "queryDistinct";
		}
		// statement stays null when HandType is neither "11" nor "22"; statementTmp is set only in
		// the "22" branch.
		String statement=null;
		String statementTmp = null;
		if (handType.equals("11")) {
			statement = viewHelper.getHebaoTaskQueryStatement(request);	
		} else if (handType.equals("22")) {
			statement = viewHelper.getHepeiTaskQueryStatement(request);
			// statementTmp keeps the "22" statement from before the medicaltransitflag filter is
			// added, so the store-table branch below can start from the unfiltered text.
			statementTmp = statement;
			// The leading and trailing spaces keep this clause apart from the helper's text and
			// from anything appended after it.
			statement += " and wflog.medicaltransitflag is null ";
		}
		
		// storeFlag becomes true if any selected nodeStatus value is "0". The loop does not stop
		// early, but the result is the same: ["1","0","2"] gives true, while ["1","2"] or no
		// selection gives false.
		String [] nodeStatusVal = paramUtils.getParameterValues("nodeStatus");
		Boolean storeFlag = false;
		if(nodeStatusVal!=null){
			for(int i=0;i<nodeStatusVal.length;i++){
				if("0".equals(nodeStatusVal[i])){
					storeFlag = true;
				}
			}
		}
		//如果暂存状态被选中，则查询暂存表
		if(handType.equals("22")&&storeFlag){
			// For "22" the store branch drops the medicaltransitflag filter by restarting from
			// statementTmp, then renames the table references. replaceAll is case-sensitive, so
			// the two passes cover the spellings Wflog and WfLog and leave lowercase wflog as it
			// is. "from Wflog Wflog" becomes "from WflogStore WflogStore", and the second pass
			// cannot hit the new text because it contains Wflog, not WfLog. HandType "11" keeps
			// the live table here even when status 0 is selected.
			statement = statementTmp;
			statement = statement.replaceAll("Wflog", "WflogStore");
			statement = statement.replaceAll("WfLog", "WflogStore");
		}
		// Stored before the distinct branch; that branch stores again after appending its order
		// by, so queryContinue reuses the ordered text.
		session.setAttribute("UndwrtQueryStatement", statement);
		BLTaskDealFacade blTaskDealFacade = new BLTaskDealFacade();
		
		PageRecord pageRecord = null;
		//不区分主键，都查出来
		if("queryDistinct".equals(actionType)){ 
			if(handType.equals("22")&&storeFlag){
				// Rows come newest flowintime first; the alias name follows whichever table the
				// statement now reads.
				statement +="order by  Wflogstore.flowintime desc";
			} else {
				statement +="order by  Wflog.flowintime desc";
			}  
			session.setAttribute("UndwrtQueryStatement", statement);
			// Only distinct mode sorts here; the other path returns rows in whatever order the
			// helper's statement gives.
			pageRecord = blTaskDealFacade.findByStatementDistinct(statement, pageNo, rowsPerPage);
		}else{
			pageRecord = blTaskDealFacade.findByStatement(statement, pageNo, rowsPerPage);
		}
		// For "11" every row on the page gets the request's policyNo in place of its stored value,
		// even when the parameter was blank and policyNo is "". The cast requires getResult to
		// return an ArrayList; anything else throws a ClassCastException.
		if (handType.equals("11")) { 
			ArrayList list = (ArrayList)pageRecord.getResult();
			for (int i = 0; i< list.size(); i++)
			{
				WfLogDto wfLogDto = (WfLogDto)list.get(i);
				wfLogDto.setPolicyNo(policyNo);
			}
		}
		
		// The column set for the result table is chosen by the helper from the risk category,
		// which is "" when none was sent.
		String  showColumnName = viewHelper.getShowColumnNameByRiskCategory(riskCategory);
		
		String[] nodeStatus = paramUtils.getParameterValues("nodeStatus");
		// A missing nodeStatus becomes a one-element array holding "", so nodeStatus[0] can be
		// read below without a null check.
		if (nodeStatus==null) {
			nodeStatus = new String[]{""};
			
		}
		
        //得到ArrayList对象UndwrtTaskList,获得每个task的用时，并用时间差替换原来的costTime项
		ArrayList UndwrtTaskList = (ArrayList)pageRecord.getResult();
		WfLogDto wfLogDto = null;
		// currentDate is the present moment at second precision and serves as the end point of
		// every row's elapsed time.
		String currentDate = new DateTime(DateTime.current(), DateTime.YEAR_TO_SECOND).toString();
		for (int i=0; i<UndwrtTaskList.size(); i++) {
		    wfLogDto = (WfLogDto)UndwrtTaskList.get(i);
		    
		    // Recomputes the elapsed time from the row's flowInTime to now and replaces whatever
		    // costTime the row carried; the 13 is passed to DateCompute unchanged.
		    String costTime = DateCompute.intervalDateTime(wfLogDto.getFlowInTime(), currentDate, 13);
		    
		    // Only distinct mode strips the two characters from the interval text; the null check
		    // skips rows for which DateCompute returned no text.
		    if ("queryDistinct".equals(actionType)) {
				if(costTime!=null){ 
				    costTime = costTime.replace("小", "");
				    costTime = costTime.replace("钟", "");
				}
            } 
		    wfLogDto.setCostTime(costTime);
        }
		
		// The helper returns at least three flags, read below as the superior, junior and undo
		// buttons, and they depend only on the first selected node status.
		String[] enabled = viewHelper.getBatchButtonEnabledByNodeStatus(StringUtils.trimToEmpty(nodeStatus[0]));	
		
		// Echoes the "22" search fields back; unlike prepareQuery, businessNo is read here from
		// the parameter businessNo itself.
		if (handType!=null && handType.equals("22")) {
			String underling=StringUtils.trimToEmpty(request.getParameter("underling"));
			String RegistNo=StringUtils.trimToEmpty(request.getParameter("RegistNo"));
			String claimNo=StringUtils.trimToEmpty(request.getParameter("claimNo"));
			String businessNo=StringUtils.trimToEmpty(request.getParameter("businessNo"));

			String licenseNo=StringUtils.trimToEmpty(request.getParameter("licenseNo"));
			String InsuredName=StringUtils.trimToEmpty(request.getParameter("InsuredName"));
			//设置页面参数到request对象
			request.setAttribute("underling", underling);
			request.setAttribute("policyNo", policyNo);
			request.setAttribute("RegistNo", RegistNo);
			request.setAttribute("claimNo", claimNo);
			request.setAttribute("businessNo", businessNo);

			request.setAttribute("licenseNo", licenseNo);
			request.setAttribute("InsuredName", InsuredName);
		}
		// riskCategory is echoed for every HandType so the search form keeps its selection.
		request.setAttribute("riskCategory", riskCategory);
		
        request.setAttribute("showColumnName", showColumnName);
		// The first node status goes into the session, where queryContinue and
		// approvalQueryContinue read it to set the buttons on later pages.
		session.setAttribute("nodeStatus", nodeStatus[0]);
		
		request.setAttribute("batchSuperiorButton", enabled[0]);
		request.setAttribute("batchJuniorButton", enabled[1]);
		request.setAttribute("batchUndoButton", enabled[2]);
        // AbstractForm wraps the page record for the page's paging controls, while UndwrtTaskList
        // carries the same rows for the table.
        request.setAttribute("fm",new AbstractForm(pageRecord));
		request.setAttribute("UndwrtTaskList", pageRecord.getResult());
		
    }
    
	/**
	 * Parses text into a DateTime at day, minute or second precision, chosen by which regex
	 * matches. null, the literal text "null", "" and any other shape return null. "2002-12-31
	 * 23:59:59" matches the third pattern and uses YEAR_TO_SECOND, while "2002/1/2" or a value
	 * with surrounding spaces returns null. The patterns check only digit counts, so "2002-13-40"
	 * still reaches the DateTime constructor.
	 */
	public static DateTime convertString2DateTime(String sourceDateTime)throws Exception
	{
		DateTime rtnDateTime = null;
		// The empty first branch leaves rtnDateTime null and keeps matches from being called on a
		// null string.
		if (sourceDateTime==null||sourceDateTime.equals("null") || sourceDateTime.equals("")){	
		} else if (sourceDateTime.matches("^\\d{4}-\\d{1,2}-\\d{1,2}$")){	//日期格式：2002-1-2
			rtnDateTime=new DateTime(sourceDateTime,DateTime.YEAR_TO_DAY);
		} else if (sourceDateTime.matches("^\\d{4}-\\d{1,2}-\\d{1,2}\\s\\d{1,2}:\\d{1,2}$")){	//日期格式：2002-1-2 1:2
			rtnDateTime=new DateTime(sourceDateTime,DateTime.YEAR_TO_MINUTE);
		} else if (sourceDateTime.matches("^\\d{4}-\\d{1,2}-\\d{1,2}\\s\\d{1,2}:\\d{1,2}:\\d{1,2}$")){
		    //日期格式：2002-1-2 1:2:3
			rtnDateTime=new DateTime(sourceDateTime,DateTime.YEAR_TO_SECOND);
		}
		return rtnDateTime;
	}
    
    //返回到本人处待核/核的查询
    public void queryReBack(HttpServletRequest request, HttpServletResponse response)throws Exception
    {
        // Lists tasks at node status '1' whose preceding log step in the same flow has node status
        // '4' and was done by the session's myUserCode. The SQL is built inline, one page is
        // fetched, and the statement is saved in the session for queryContinue.
        ParamUtils paramUtils=new ParamUtils(request);
        HttpSession session = request.getSession();
        
		String handType = StringUtils.trimToEmpty(paramUtils.getParameter("HandType"));
		String editType = StringUtils.trimToEmpty(paramUtils.getParameter("EditType"));
		//设置session: handType, editType
        UICommonSessionAction.setHandleSession(request,handType, editType);
        
    	// Same page defaults as query, 30 rows per page.
    	int pageNo = paramUtils.getIntParameter("pageNo",1);
		int rowsPerPage = paramUtils.getIntParameter("rowsPerPage",30);
		TaskDealViewHelper viewHelper=new TaskDealViewHelper();
		
		// The buffer starts at 1000 characters and grows if needed; the padding spaces at the end
		// of each appended piece keep it separated from the next.
		StringBuffer strBufferSql = new  StringBuffer(1000);
		if (handType.equals("11")) {
			// A row qualifies in one of three ways. Its risk code equals the group's; or its class
			// code matches a group with no exception list; or its class code matches and its risk
			// code occurs nowhere in the group's exception list text. With an exception list
			// "0301,0302", a row with risk code 0302 and a matching class code fails the third
			// test and qualifies only through the first.
			strBufferSql.append("SELECT DISTINCT Wflog.*                                                    ");
			strBufferSql.append("  FROM UwGroup, UwGrade, Wflog Wflog                                       ");
			strBufferSql.append(" WHERE (Wflog.Riskcode = UwGroup.Riskcode Or                               ");
			strBufferSql.append("       (UwGroup.Exceptriskcode Is Null And                             ");
			strBufferSql.append("       Wflog.Classcode = UwGroup.Classcode) Or                             ");
			strBufferSql.append("       (UwGroup.Exceptriskcode is Not Null And                         ");
			strBufferSql.append("       Wflog.Classcode = UwGroup.Classcode And                             ");
			strBufferSql.append("       UwGroup.Exceptriskcode Not Like '%' || Wflog.Riskcode || '%'))      ");
			strBufferSql.append("   AND Wflog.ComCode = UwGroup.ComCode                                     ");
			strBufferSql.append("   AND UwGrade.GroupNo = UwGroup.GroupNo                               ");
			// The exists clause reads the log row one number lower in the same flow and requires
			// its node status '4' and operator code equal to myUserCode; (+) is Oracle outer-join
			// notation. For a row with logno 5 it checks logno 4 of that flowid.
			strBufferSql.append("   and  exists (                                                       ");
			strBufferSql.append("   select 1                                                            ");
			strBufferSql.append("     from Wflog f                                                      ");
			strBufferSql.append("    where f.logno = Wflog.logno - 1                                        ");
			strBufferSql.append("      and f.flowid(+)=Wflog.flowid                                         ");
			strBufferSql.append("      and f.nodestatus = '4'                                           ");
			// String concatenation puts the session value's text straight into the quoted literal;
			// when the attribute is absent Java writes the text null there.
			strBufferSql.append("      and f.operatorcode='"+request.getSession().getAttribute("myUserCode")+"'                                        ");
			strBufferSql.append("   )                                                                   ");        
			strBufferSql.append("   And Wflog.ModelNo = UwGrade.ModelNo                                     ");
			// Excludes the first log and the first node and keeps only node status '1'; NodeNo and
			// ModelNo must also match the grade row of the joined group.
			strBufferSql.append("   AND Wflog.LogNo <> 1                                                    ");
			strBufferSql.append("   AND Wflog.NodeNo <> 1                                                   ");
			// The "11" branch keeps business types other than C and Y; the "22" branch below is
			// identical except that it keeps only C and Y.
			strBufferSql.append("   AND Wflog.BusinessType NOT IN ('C', 'Y')                                ");
			strBufferSql.append("   AND Wflog.NodeNo = UwGrade.NodeNo                                       ");
			strBufferSql.append("   AND Wflog.NodeStatus  =  '1'                                            ");		
		} else if (handType.equals("22")) {		
			strBufferSql.append("SELECT DISTINCT Wflog.*                                                    ");
			strBufferSql.append("  FROM UwGroup, UwGrade, Wflog Wflog                                       ");
			strBufferSql.append(" WHERE (Wflog.Riskcode = UwGroup.Riskcode Or                               ");
			strBufferSql.append("       (UwGroup.Exceptriskcode Is Null And                             ");
			strBufferSql.append("       Wflog.Classcode = UwGroup.Classcode) Or                             ");
			strBufferSql.append("       (UwGroup.Exceptriskcode is Not Null And                         ");
			strBufferSql.append("       Wflog.Classcode = UwGroup.Classcode And                             ");
			strBufferSql.append("       UwGroup.Exceptriskcode Not Like '%' || Wflog.Riskcode || '%'))      ");
			strBufferSql.append("   AND Wflog.ComCode = UwGroup.ComCode                                     ");
			strBufferSql.append("   AND UwGrade.GroupNo = UwGroup.GroupNo                               ");
			strBufferSql.append("   and  exists (                                                       ");
			strBufferSql.append("   select 1                                                            ");
			strBufferSql.append("     from Wflog f                                                      ");
			strBufferSql.append("    where f.logno = Wflog.logno - 1                                        ");
			strBufferSql.append("      and f.flowid(+)=Wflog.flowid                                         ");
			strBufferSql.append("      and f.nodestatus = '4'                                           ");
			strBufferSql.append("      and f.operatorcode='"+request.getSession().getAttribute("myUserCode")+"'                                        ");
			strBufferSql.append("   )                                                                   ");        
			strBufferSql.append("   And Wflog.ModelNo = UwGrade.ModelNo                                     ");
			strBufferSql.append("   AND Wflog.LogNo <> 1                                                    ");
			strBufferSql.append("   AND Wflog.NodeNo <> 1                                                   ");
			// The only line that differs from the "11" statement.
			strBufferSql.append("   AND Wflog.BusinessType  IN ('C', 'Y')                                ");
			strBufferSql.append("   AND Wflog.NodeNo = UwGrade.NodeNo                                       ");
			strBufferSql.append("   AND Wflog.NodeStatus  =  '1'                                            ");		
		}
		
		BLTaskDealFacade blTaskDealFacade = new BLTaskDealFacade();
		
		// No ordering is appended and no store-table switch applies here; with another HandType
		// the buffer stays empty and that empty text goes to the facade.
		PageRecord pageRecord = blTaskDealFacade.findByStatement(strBufferSql.toString(), pageNo, rowsPerPage);
		
		// The risk category still comes from the request, although the inline statement does not
		// use it; it only selects the columns to show.
		String riskCategory = StringUtils.trimToEmpty(paramUtils.getParameter("riskCategory"));
		String showColumnName = viewHelper.getShowColumnNameByRiskCategory(riskCategory);
		
		String[] nodeStatus = paramUtils.getParameterValues("nodeStatus");
		if (nodeStatus==null) {
			nodeStatus = new String[]{""};	
		}
		String[] enabled = viewHelper.getBatchButtonEnabledByNodeStatus(StringUtils.trimToEmpty(nodeStatus[0]));	

		request.setAttribute("riskCategory", riskCategory);
        request.setAttribute("showColumnName", showColumnName);
		session.setAttribute("nodeStatus", nodeStatus[0]);
		
		request.setAttribute("batchSuperiorButton", enabled[0]);
		request.setAttribute("batchJuniorButton", enabled[1]);
		request.setAttribute("batchUndoButton", enabled[2]);
		
        request.setAttribute("fm",new AbstractForm(pageRecord));
		request.setAttribute("UndwrtTaskList", pageRecord.getResult());
		// Saved after the query, so queryContinue pages through this inline statement.
		request.getSession().setAttribute("UndwrtQueryStatement", strBufferSql.toString());
    }
    
    //继续待核/核任务列表
    public void queryContinue(HttpServletRequest request, HttpServletResponse response)throws Exception
    {
        // Fetches another page of the statement left in the session by an earlier query method;
        // without one the facade receives null.
        ParamUtils paramUtils=new ParamUtils(request);
        HttpSession session = request.getSession();
        
		int pageNo = paramUtils.getIntParameter("pageNo",1);
		// The default here is 15 rows rather than the 30 the query methods use, so a page number
		// covers different rows unless rowsPerPage is sent.
		int rowsPerPage = paramUtils.getIntParameter("rowsPerPage",15);
				
		String statement = (String)session.getAttribute("UndwrtQueryStatement");
		BLTaskDealFacade blTaskDealFacade = new BLTaskDealFacade();
		PageRecord pageRecord = null;
		
		String riskCategory = StringUtils.trimToEmpty(paramUtils.getParameter("riskCategory"));
		// When riskCategory is blank it is derived from riskCode through UICodeAction, so the
		// distinct test and the column choice still work on pages that send only a risk code.
		if(null == riskCategory || "".equals(riskCategory)){
			String riskCode = StringUtils.trimToEmpty(paramUtils.getParameter("riskCode"));
			UICodeAction uCodeAction=new UICodeAction();
			riskCategory=uCodeAction.translateRiskCodetoRiskType(riskCode);
		}
		
		String handType = StringUtils.trimToEmpty(paramUtils.getParameter("HandType"));
		//险种类型为D的核赔查询，不区分主键，都查出来
		if("D".equals(riskCategory)&&"22".equals(handType)){ 
			// Repeats query's distinct path for category "D" with HandType "22": the session
			// statement already ends with the order by that query appended, and costTime is
			// recomputed and stripped the same way. The test here uses the request's HandType and
			// category, not a forced actionType.
			pageRecord = blTaskDealFacade.findByStatementDistinct(statement, pageNo, rowsPerPage);
        	 //得到ArrayList对象UndwrtTaskList,获得每个task的用时，并用时间差替换原来的costTime项
    		ArrayList UndwrtTaskList = (ArrayList)pageRecord.getResult();
    		WfLogDto wfLogDto = null;
    		String currentDate = new DateTime(DateTime.current(), DateTime.YEAR_TO_SECOND).toString();
    		for (int i=0; i<UndwrtTaskList.size(); i++) {
    		    wfLogDto = (WfLogDto)UndwrtTaskList.get(i);
    		    String costTime = DateCompute.intervalDateTime(wfLogDto.getFlowInTime(), currentDate, 13);
    			if(costTime!=null){ 
    			    costTime = costTime.replace("小", "");
    			    costTime = costTime.replace("钟", "");
    			}
    			wfLogDto.setCostTime(costTime);
            }
		}else{
			// Other cases page through the plain statement and leave costTime as the facade
			// returned it, whereas query recomputes it for every row.
			pageRecord = blTaskDealFacade.findByStatement(statement, pageNo, rowsPerPage);	
		}
		
		TaskDealViewHelper viewHelper=new TaskDealViewHelper();
		String showColumnName= viewHelper.getShowColumnNameByRiskCategory(riskCategory);
		// The button flags follow the node status saved by the last query method, not anything in
		// this request.
		String nodeStatus = StringUtils.trimToEmpty((String)session.getAttribute("nodeStatus"));
		String[] enabled = viewHelper.getBatchButtonEnabledByNodeStatus(nodeStatus);

		request.setAttribute("riskCategory", riskCategory);
        request.setAttribute("showColumnName", showColumnName);
		request.setAttribute("batchSuperiorButton", enabled[0]);
		request.setAttribute("batchJuniorButton", enabled[1]);
		request.setAttribute("batchUndoButton", enabled[2]);
        request.setAttribute("fm",new AbstractForm(pageRecord));
		request.setAttribute("UndwrtTaskList", pageRecord.getResult());
    }
    
    //准备批量提转交上级
    public void prepareBatchSubmitSuperior(HttpServletRequest request, HttpServletResponse response)throws Exception
    {
        // Loads the checked tasks and asks the facade to split them into two lists, then adds the
        // notion options for the HandType so the page can confirm submission upward.
        TaskDealViewHelper viewHelper=new TaskDealViewHelper();
        List  checkboxSelectCollection=viewHelper.getCheckboxSelectTaskCollection(request);
        
		BLTaskDealFacade blTaskDealFacade=new BLTaskDealFacade(); 
    	// Index 0 becomes yesToSubmitList and index 1 noToSubmitList; both lists are read through
    	// size(), so the facade must return two non-null lists.
    	List [] submitList= blTaskDealFacade.prepareBatchSubmitSuperior(checkboxSelectCollection);

		UIPrpDcodeAction dCodeAction=new UIPrpDcodeAction();
		String handType = StringUtils.trimToEmpty(request.getParameter("HandType"));
		List notionList = null;
		// The code type of the notion list depends on HandType; any other value leaves notionList
		// null on the request.
		if (handType.equals("11")) {
			notionList = (List)dCodeAction.PrpDcodeFindByConditions(" codetype='HbNotionCode'");     
		} else if (handType.equals("22")) {
			notionList = (List)dCodeAction.PrpDcodeFindByConditions(" codetype='HpNotionCode'");   
		}
		request.setAttribute("notionList", notionList);
		
    	// Each list is put on the request only when it has entries, so the page sees a missing
    	// attribute rather than an empty list.
    	if(submitList[0].size()>0){
        	request.setAttribute("yesToSubmitList", submitList[0]);
    	}
    	if(submitList[1].size()>0){
    		request.setAttribute("noToSubmitList", submitList[1]);
    	}
    }
    
    //批量提转交上级
    public void batchSubmitSuperior(HttpServletRequest request, HttpServletResponse response)throws Exception
    {
    	// Submits the posted tasks with their notions, acting as the user held in the session
    	// under prpDuserDto; no attributes are set for the page afterwards.
    	HttpSession session = request.getSession();
    	PrpDuserDto prpDuserDto = (PrpDuserDto)session.getAttribute("prpDuserDto");
        
        //获得参数以及参数集
        TaskDealViewHelper viewHelper=new TaskDealViewHelper();
        // Tasks and notions are collected by the helper as two separate lists and passed to the
        // facade side by side.
        List batchTaskCollection=viewHelper.getBatchTaskCollection(request);
        List batchNotionCollection= viewHelper.getBatchNotionCollection(request);
        
        BLTaskDealFacade blTaskDealFacade=new BLTaskDealFacade(); 
        blTaskDealFacade.batchSubmitSuperior(batchTaskCollection, batchNotionCollection, prpDuserDto);
    }
        
    //准备批量提转交下级
    public void prepareBatchSubmitJunior(HttpServletRequest request, HttpServletResponse response)throws Exception
    {
        // Unlike the superior variant, the facade returns a single list, and it goes on the
        // request even when empty.
        TaskDealViewHelper viewHelper=new TaskDealViewHelper();
        List  checkboxSelectCollection = viewHelper.getCheckboxSelectTaskCollection(request);
        
		BLTaskDealFacade blTaskDealFacade=new BLTaskDealFacade(); 
    	List submitList = blTaskDealFacade.prepareBatchSubmitJunior(checkboxSelectCollection);
		
        UIPrpDcodeAction dCodeAction=new UIPrpDcodeAction();
		String handType = StringUtils.trimToEmpty(request.getParameter("HandType"));
		List notionList = null;
		if (handType.equals("11")) {
			notionList = (List)dCodeAction.PrpDcodeFindByConditions(" codetype='HbNotionCode'");     
		} else if (handType.equals("22")) {
			notionList = (List)dCodeAction.PrpDcodeFindByConditions(" codetype='HpNotionCode'");   
		}
		request.setAttribute("notionList", notionList);
        
        request.setAttribute("submitList", submitList);
    }
    
    //批量提转交下级
    public void batchSubmitJunior(HttpServletRequest request, HttpServletResponse response)throws Exception
    {
    	// Submits the posted tasks and notions through batchSubmitJunior with the session user,
    	// mirroring batchSubmitSuperior.
    	HttpSession session = request.getSession();
    	PrpDuserDto prpDuserDto = (PrpDuserDto)session.getAttribute("prpDuserDto");
        
        TaskDealViewHelper viewHelper=new TaskDealViewHelper();
        List batchTaskCollection = viewHelper.getBatchTaskCollection(request);
        List batchNotionCollection = viewHelper.getBatchNotionCollection(request);
        BLTaskDealFacade blTaskDealFacade=new BLTaskDealFacade(); 
        blTaskDealFacade.batchSubmitJunior(batchTaskCollection, batchNotionCollection, prpDuserDto);
    }
        
    //准备批量退回
    public void prepareBatchUndo(HttpServletRequest request, HttpServletResponse response)throws Exception
    {
        // Splits the checked tasks for the undo confirmation page; no notion list is loaded here,
        // and both lists are shown only when non-empty.
        TaskDealViewHelper viewHelper=new TaskDealViewHelper();
        List  checkboxSelectCollection=viewHelper.getCheckboxSelectTaskCollection(request);
        
		BLTaskDealFacade blTaskDealFacade=new BLTaskDealFacade(); 
    	List [] submitList= blTaskDealFacade.prepareBatchUndo(checkboxSelectCollection);
    	if(submitList[0].size()>0){
        	request.setAttribute("yesToSubmitList", submitList[0]);
    	}
    	if(submitList[1].size()>0){
    		request.setAttribute("noToSubmitList", submitList[1]);
    	}
    }
    
    //批量退回
    public void batchUndo(HttpServletRequest request, HttpServletResponse response)throws Exception
    {
    	// Only the task list reaches the facade's batchUndo; the session user and any notions are
    	// not passed.
    	HttpSession session = request.getSession();
    	PrpDuserDto prpDuserDto = (PrpDuserDto)session.getAttribute("prpDuserDto");
        
        TaskDealViewHelper viewHelper=new TaskDealViewHelper();
        List batchTaskCollection = viewHelper.getBatchTaskCollection(request);
        BLTaskDealFacade blTaskDealFacade = new BLTaskDealFacade(); 
        blTaskDealFacade.batchUndo(batchTaskCollection);
    }
    
    //准备进入签批汇总查询的界面
    public void approvalPrepareQuery(HttpServletRequest request, HttpServletResponse response)throws Exception
    {
    	// Prepares the approval search page like prepareQuery, except that the range starts on the
    	// first day of the previous month rather than one month back from today.
    	BLTaskDealFacade blHebaoTaskDealFacade = new BLTaskDealFacade();
        List identifyTypeList = blHebaoTaskDealFacade.findIdentifyTypeList();
        //得到险种大类
        List riskCategoryList = blHebaoTaskDealFacade.findRiskCodeByRiskCategory();
		
		WfLogDto wfLogDto = new WfLogDto();
		String handType = StringUtils.trimToEmpty(request.getParameter("HandType"));
		String editType = StringUtils.trimToEmpty(request.getParameter("EditType"));
		HttpSession session = request.getSession();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Calendar months run from JANUARY as 0 to DECEMBER as 11. In March the code sets FEBRUARY
		// and day 1; in January it moves the year back one and keeps DECEMBER. Both set calls are
		// resolved together when getTime runs, so on 31 March the result is 1 February, not a date
		// rolled into March.
		if (handType.equals("11")) {
			//上月的第一天
			Calendar cal=Calendar.getInstance();
			int month=Calendar.DECEMBER;
			if(cal.get(Calendar.MONTH)!=Calendar.JANUARY)
				month=cal.get(Calendar.MONTH)-1;
			else
				cal.add(Calendar.YEAR, -1);
			cal.set(Calendar.MONTH, month);
			cal.set(Calendar.DAY_OF_MONTH, 1);
			String startDate=sdf.format(cal.getTime());
			//当前日期
			String todayDate = sdf.format(new Date());
			request.setAttribute("startDate", startDate);
			request.setAttribute("todayDate", todayDate);
			
			// Title and date attribute names match prepareQuery: todayDate for "11" and endDate
			// for "22".
			session.setAttribute("HandTitle", "核保");		
		} else if (handType.equals("22")) {
			//上月的第一天
			Calendar cal=Calendar.getInstance();
			int month=Calendar.DECEMBER;
			if(cal.get(Calendar.MONTH)!=Calendar.JANUARY){
				month=cal.get(Calendar.MONTH)-1;
			}else{
				cal.add(Calendar.YEAR, -1);
			}
			cal.set(Calendar.MONTH, month);
			cal.set(Calendar.DAY_OF_MONTH, 1);
			String startDate=sdf.format(cal.getTime());
			//当前日期
			String endDate=sdf.format(new Date());

			request.setAttribute("startDate", startDate);
			request.setAttribute("endDate", endDate);
			session.setAttribute("HandTitle", "核赔");			
			// Here getComTree runs after the date attributes are set, the reverse of
			// prepareQuery's order; both end up on the request either way.
			new TaskDealViewHelper().getComTree(request);
		}

        // Written for any HandType, blank included, as in prepareQuery.
        session.setAttribute("HandType", handType);
        session.setAttribute("EditType", editType);
		//设置属性
		request.setAttribute("riskCodeCollection", riskCategoryList);
		request.setAttribute("wfLogDto",wfLogDto);
        request.setAttribute("identifyTypeList", identifyTypeList);
    }
    
    //签批汇总待核/核任务列表
    public void approvalQuery(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
    	
        // Same flow as query but without distinct mode, the policyNo rewrite or costTime
        // recomputation, plus a "66" case using the approval statement and an elapsed-time field
        // on its rows. It saves the statement for approvalQueryContinue.
        ParamUtils paramUtils=new ParamUtils(request);
        HttpSession session = request.getSession();
        
		String handType = StringUtils.trimToEmpty(paramUtils.getParameter("HandType"));
		String editType = StringUtils.trimToEmpty(paramUtils.getParameter("EditType"));

		// iCertiType is only echoed back to the page below.
		String iCertiType=StringUtils.trimToEmpty(request.getParameter("iCertiType"));
		//设置session: handType, editType
        UICommonSessionAction.setHandleSession(request,handType, editType);

		
    	int pageNo = paramUtils.getIntParameter("pageNo",1);
		int rowsPerPage = paramUtils.getIntParameter("rowsPerPage",30);
		TaskDealViewHelper viewHelper=new TaskDealViewHelper();
		String statement = null;
		String statementTmp = null;
		if (handType.equals("11")) {
			statement = viewHelper.getHebaoTaskQueryStatement(request);
		} else if (handType.equals("22")) {
			statement = viewHelper.getHepeiTaskQueryStatement(request);
			statementTmp = statement;
			// Only the "22" statement gets this filter; the column name is spelled with different
			// case than in query.
			statement += " and wflog.medicalTransitFlag is null ";
		}else if (handType.equals("66")){
			statement = viewHelper.getApprovalTaskQueryStatement(request);
		}
		
		String [] nodeStatusVal = paramUtils.getParameterValues("nodeStatus");
		Boolean storeFlag = false;
		if(nodeStatusVal!=null){
			for(int i=0;i<nodeStatusVal.length;i++){
				if("0".equals(nodeStatusVal[i])){
					storeFlag = true;
				}
			}
		}
		// For "22" with status 0, the filter added above is dropped by going back to statementTmp
		// before the rename.
		if("22".equals(handType)&&storeFlag){
		statement = statementTmp;
		}
		//如果暂存状态被选中，则查询暂存表
		if(storeFlag){
			// Unlike query, the rename here applies to every HandType, so "11" and "66" also read
			// the store table when status 0 is selected; the two passes cover Wflog and WfLog as
			// in query.
			statement = statement.replaceAll("Wflog", "WflogStore");
			statement = statement.replaceAll("WfLog", "WflogStore");
		}
		session.setAttribute("UndwrtQueryStatement", statement);
		
		BLTaskDealFacade blTaskDealFacade = new BLTaskDealFacade();
		// The plain finder is used for every HandType, and no order by is appended.
		PageRecord pageRecord = blTaskDealFacade.findByStatement(statement, pageNo, rowsPerPage);
					
		// For "66" each row's reinsStatus is overwritten with the part of the betweenDate text
		// before the first occurrence of one marker character. When the marker is absent, the
		// field keeps its loaded value; text "AB" + marker + "CD" stores "AB". The null and empty
		// checks skip the loop when the page has no rows.
		if (handType.equals("66")) { 
		    ArrayList<WfLogDto> wflogList = (ArrayList)pageRecord.getResult();
		    if(wflogList!=null && !wflogList.isEmpty()){
		    	for (WfLogDto wfLogDtoTemp : wflogList) {
		    		String aboveTime = DateCompute.betweenDate(wfLogDtoTemp.getFlowInTime(), new DateTime(DateTime.current(), DateTime.YEAR_TO_SECOND).toString());
					int index = aboveTime.indexOf("钟");
					if(index!=-1){
						wfLogDtoTemp.setReinsStatus(aboveTime.substring(0, index));
					}
				}
		    }
		}
		
		String  riskCategory = StringUtils.trimToEmpty(paramUtils.getParameter("riskCategory"));
		String  showColumnName = viewHelper.getShowColumnNameByRiskCategory(riskCategory);
		String[] nodeStatus = paramUtils.getParameterValues("nodeStatus");
		if (nodeStatus==null) {
			nodeStatus = new String[]{""};
			
		}
		String[] enabled = viewHelper.getBatchButtonEnabledByNodeStatus(StringUtils.trimToEmpty(nodeStatus[0]));	
		
		// Unlike query, handType and iCertiType are echoed on the request for the page.
		request.setAttribute("handType", handType);
		request.setAttribute("iCertiType", iCertiType);
        request.setAttribute("riskCategory", riskCategory);
		request.setAttribute("showColumnName", showColumnName);
		session.setAttribute("nodeStatus", nodeStatus[0]);
		
		request.setAttribute("batchSuperiorButton", enabled[0]);
		request.setAttribute("batchJuniorButton", enabled[1]);
		request.setAttribute("batchUndoButton", enabled[2]);
		
        request.setAttribute("fm",new AbstractForm(pageRecord));
		request.setAttribute("UndwrtTaskList", pageRecord.getResult());
		
    }
    //签批汇总待核/核任务列表理赔
    public void approvalQueryClaimCancelAll(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
    	
        // Variant of approvalQuery in which "66" uses getApprovalClaimCancelTaskQueryStatement,
        // "22" gets no medicalTransitFlag filter, and every HandType pages through
        // findByStatementDistinct.
        ParamUtils paramUtils=new ParamUtils(request);
        HttpSession session = request.getSession();
        
		String handType = StringUtils.trimToEmpty(paramUtils.getParameter("HandType"));
		String editType = StringUtils.trimToEmpty(paramUtils.getParameter("EditType"));
		//设置session: handType, editType
        UICommonSessionAction.setHandleSession(request,handType, editType);

		
    	int pageNo = paramUtils.getIntParameter("pageNo",1);
		int rowsPerPage = paramUtils.getIntParameter("rowsPerPage",30);
		TaskDealViewHelper viewHelper=new TaskDealViewHelper();
		String statement = null;
		if (handType.equals("11")) {
			statement = viewHelper.getHebaoTaskQueryStatement(request);
		} else if (handType.equals("22")) {
			statement = viewHelper.getHepeiTaskQueryStatement(request);
		}else if (handType.equals("66")){
			statement = viewHelper.getApprovalClaimCancelTaskQueryStatement(request);
		}
		
		String [] nodeStatusVal = paramUtils.getParameterValues("nodeStatus");
		Boolean storeFlag = false;
		if(nodeStatusVal!=null){
			for(int i=0;i<nodeStatusVal.length;i++){
				if("0".equals(nodeStatusVal[i])){
					storeFlag = true;
				}
			}
		}
		//如果暂存状态被选中，则查询暂存表
		if(storeFlag){
			// The store rename applies to any HandType whenever status 0 is among the selections.
			statement = statement.replaceAll("Wflog", "WflogStore");
			statement = statement.replaceAll("WfLog", "WflogStore");
		}
		session.setAttribute("UndwrtQueryStatement", statement);
		
		BLTaskDealFacade blTaskDealFacade = new BLTaskDealFacade();
		
		// Always distinct here; approvalQueryContinue uses the distinct finder only when
		// actionType is queryContinueClaimCancel, so later pages match this one only if the page
		// sends that value.
		PageRecord pageRecord = blTaskDealFacade.findByStatementDistinct(statement, pageNo, rowsPerPage);	
					
		
		String  riskCategory = StringUtils.trimToEmpty(paramUtils.getParameter("riskCategory"));	
		String  showColumnName = viewHelper.getShowColumnNameByRiskCategory(riskCategory);
		
		String[] nodeStatus = paramUtils.getParameterValues("nodeStatus");
		if (nodeStatus==null) {
			nodeStatus = new String[]{""};
			
		}
		String[] enabled = viewHelper.getBatchButtonEnabledByNodeStatus(StringUtils.trimToEmpty(nodeStatus[0]));	
		
		
        request.setAttribute("riskCategory", riskCategory);
		request.setAttribute("showColumnName", showColumnName);
		session.setAttribute("nodeStatus", nodeStatus[0]);
		
		request.setAttribute("batchSuperiorButton", enabled[0]);
		request.setAttribute("batchJuniorButton", enabled[1]);
		request.setAttribute("batchUndoButton", enabled[2]);
		
        request.setAttribute("fm",new AbstractForm(pageRecord));
		request.setAttribute("UndwrtTaskList", pageRecord.getResult());
		
    }
    
    //返回到本人处待核/核的查询
    public void approvalQueryReBack(HttpServletRequest request, HttpServletResponse response)throws Exception
    {
        // Same inline SQL and page handling as queryReBack, but the statement is not saved in the
        // session, so approvalQueryContinue afterwards pages through whatever statement an earlier
        // query left there.
        ParamUtils paramUtils=new ParamUtils(request);
        HttpSession session = request.getSession();
        
		String handType = StringUtils.trimToEmpty(paramUtils.getParameter("HandType"));
		System.err.println("*********handType***********"+handType);
		String editType = StringUtils.trimToEmpty(paramUtils.getParameter("EditType"));
		System.err.println("*********editType***********"+editType);
		//设置session: handType, editType
        UICommonSessionAction.setHandleSession(request,handType, editType);
        
    	int pageNo = paramUtils.getIntParameter("pageNo",1);
		int rowsPerPage = paramUtils.getIntParameter("rowsPerPage",30);
		TaskDealViewHelper viewHelper=new TaskDealViewHelper();
		
		StringBuffer strBufferSql = new  StringBuffer(1000);
		if (handType.equals("11")) {
			strBufferSql.append("SELECT DISTINCT Wflog.*                                                    ");
			strBufferSql.append("  FROM UwGroup, UwGrade, Wflog Wflog                                       ");
			strBufferSql.append(" WHERE (Wflog.Riskcode = UwGroup.Riskcode Or                               ");
			strBufferSql.append("       (UwGroup.Exceptriskcode Is Null And                             ");
			strBufferSql.append("       Wflog.Classcode = UwGroup.Classcode) Or                             ");
			strBufferSql.append("       (UwGroup.Exceptriskcode is Not Null And                         ");
			strBufferSql.append("       Wflog.Classcode = UwGroup.Classcode And                             ");
			strBufferSql.append("       UwGroup.Exceptriskcode Not Like '%' || Wflog.Riskcode || '%'))      ");
			strBufferSql.append("   AND Wflog.ComCode = UwGroup.ComCode                                     ");
			strBufferSql.append("   AND UwGrade.GroupNo = UwGroup.GroupNo                               ");
			strBufferSql.append("   and  exists (                                                       ");
			strBufferSql.append("   select 1                                                            ");
			strBufferSql.append("     from Wflog f                                                      ");
			strBufferSql.append("    where f.logno = Wflog.logno - 1                                        ");
			strBufferSql.append("      and f.flowid(+)=Wflog.flowid                                         ");
			strBufferSql.append("      and f.nodestatus = '4'                                           ");
			// The session value is spliced in as text, as in queryReBack.
			strBufferSql.append("      and f.operatorcode='"+request.getSession().getAttribute("myUserCode")+"'                                        ");
			strBufferSql.append("   )                                                                   ");        
			strBufferSql.append("   And Wflog.ModelNo = UwGrade.ModelNo                                     ");
			strBufferSql.append("   AND Wflog.LogNo <> 1                                                    ");
			strBufferSql.append("   AND Wflog.NodeNo <> 1                                                   ");
			strBufferSql.append("   AND Wflog.BusinessType NOT IN ('C', 'Y')                                ");
			strBufferSql.append("   AND Wflog.NodeNo = UwGrade.NodeNo                                       ");
			strBufferSql.append("   AND Wflog.NodeStatus  =  '1'                                            ");		
		} else if (handType.equals("22")) {		
			strBufferSql.append("SELECT DISTINCT Wflog.*                                                    ");
			strBufferSql.append("  FROM UwGroup, UwGrade, Wflog Wflog                                       ");
			strBufferSql.append(" WHERE (Wflog.Riskcode = UwGroup.Riskcode Or                               ");
			strBufferSql.append("       (UwGroup.Exceptriskcode Is Null And                             ");
			strBufferSql.append("       Wflog.Classcode = UwGroup.Classcode) Or                             ");
			strBufferSql.append("       (UwGroup.Exceptriskcode is Not Null And                         ");
			strBufferSql.append("       Wflog.Classcode = UwGroup.Classcode And                             ");
			strBufferSql.append("       UwGroup.Exceptriskcode Not Like '%' || Wflog.Riskcode || '%'))      ");
			strBufferSql.append("   AND Wflog.ComCode = UwGroup.ComCode                                     ");
			strBufferSql.append("   AND UwGrade.GroupNo = UwGroup.GroupNo                               ");
			strBufferSql.append("   and  exists (                                                       ");
			strBufferSql.append("   select 1                                                            ");
			strBufferSql.append("     from Wflog f                                                      ");
			strBufferSql.append("    where f.logno = Wflog.logno - 1                                        ");
			strBufferSql.append("      and f.flowid(+)=Wflog.flowid                                         ");
			strBufferSql.append("      and f.nodestatus = '4'                                           ");
			strBufferSql.append("      and f.operatorcode='"+request.getSession().getAttribute("myUserCode")+"'                                        ");
			strBufferSql.append("   )                                                                   ");        
			strBufferSql.append("   And Wflog.ModelNo = UwGrade.ModelNo                                     ");
			strBufferSql.append("   AND Wflog.LogNo <> 1                                                    ");
			strBufferSql.append("   AND Wflog.NodeNo <> 1                                                   ");
			// The only line that differs from the "11" statement above.
			strBufferSql.append("   AND Wflog.BusinessType  IN ('C', 'Y')                                ");
			strBufferSql.append("   AND Wflog.NodeNo = UwGrade.NodeNo                                       ");
			strBufferSql.append("   AND Wflog.NodeStatus  =  '1'                                            ");		
		}
		
		BLTaskDealFacade blTaskDealFacade = new BLTaskDealFacade();
		
		System.err.println("*********strBufferSql.toString()***********"+strBufferSql.toString());
		// No ordering or store switch; a HandType other than "11" or "22" sends an empty
		// statement.
		PageRecord pageRecord = blTaskDealFacade.findByStatement(strBufferSql.toString(), pageNo, rowsPerPage);
		
		String  riskCategory = StringUtils.trimToEmpty(paramUtils.getParameter("riskCategory"));	
		String  showColumnName = viewHelper.getShowColumnNameByRiskCategory(riskCategory);

		String[] nodeStatus = paramUtils.getParameterValues("nodeStatus");
		if (nodeStatus==null) {
			nodeStatus = new String[]{""};	
		}
		String[] enabled = viewHelper.getBatchButtonEnabledByNodeStatus(StringUtils.trimToEmpty(nodeStatus[0]));	

		request.setAttribute("riskCategory", riskCategory);
        request.setAttribute("showColumnName", showColumnName);
		session.setAttribute("nodeStatus", nodeStatus[0]);
		
		request.setAttribute("batchSuperiorButton", enabled[0]);
		request.setAttribute("batchJuniorButton", enabled[1]);
		request.setAttribute("batchUndoButton", enabled[2]);
		
        request.setAttribute("fm",new AbstractForm(pageRecord));
		request.setAttribute("UndwrtTaskList", pageRecord.getResult());
    }
    
    //签批汇总继续待核/核任务列表
    public void approvalQueryContinue(HttpServletRequest request, HttpServletResponse response)throws Exception
    {
        // Fetches another page of the session statement saved by approvalQuery or
        // approvalQueryClaimCancelAll; the finder follows actionType, not HandType or risk
        // category.
        ParamUtils paramUtils=new ParamUtils(request);
        HttpSession session = request.getSession();
        
		int pageNo = paramUtils.getIntParameter("pageNo",1);
		// 15-row default, as in queryContinue.
		int rowsPerPage = paramUtils.getIntParameter("rowsPerPage",15);
				
		String statement = (String)session.getAttribute("UndwrtQueryStatement");
		BLTaskDealFacade blTaskDealFacade = new BLTaskDealFacade();
		
		PageRecord pageRecord = null;
		
		String actionType = StringUtils.trimToEmpty(paramUtils.getParameter("actionType"));
		
		// Only queryContinueClaimCancel selects the distinct finder, matching the first page
		// produced by approvalQueryClaimCancelAll.
		if("queryContinueClaimCancel".equals(actionType)){ 
			pageRecord = blTaskDealFacade.findByStatementDistinct(statement, pageNo, rowsPerPage);
		}else{
			pageRecord = blTaskDealFacade.findByStatement(statement, pageNo, rowsPerPage);	
		}
		
		TaskDealViewHelper viewHelper=new TaskDealViewHelper();
		
		String  riskCategory = StringUtils.trimToEmpty(paramUtils.getParameter("riskCategory"));
		String  showColumnName = viewHelper.getShowColumnNameByRiskCategory(riskCategory);
		
		// The button flags come from the node status saved by the last query call.
		String nodeStatus = StringUtils.trimToEmpty((String)session.getAttribute("nodeStatus"));
        String[] enabled = viewHelper.getBatchButtonEnabledByNodeStatus(nodeStatus);

        request.setAttribute("riskCategory", riskCategory);
		request.setAttribute("showColumnName", showColumnName);
		request.setAttribute("batchSuperiorButton", enabled[0]);
		request.setAttribute("batchJuniorButton", enabled[1]);
		request.setAttribute("batchUndoButton", enabled[2]);
		
        request.setAttribute("fm",new AbstractForm(pageRecord));
		request.setAttribute("UndwrtTaskList", pageRecord.getResult());
    }
    
    //签批汇总准备批量提转交上级
    public void approvalPrepareBatchSubmitSuperior(HttpServletRequest request, HttpServletResponse response)throws Exception
    {
        // Same preparation as prepareBatchSubmitSuperior, served for the approval pages.
        TaskDealViewHelper viewHelper=new TaskDealViewHelper();
        List  checkboxSelectCollection=viewHelper.getCheckboxSelectTaskCollection(request);
        
		BLTaskDealFacade blTaskDealFacade=new BLTaskDealFacade(); 
    	// Index 0 and index 1 map to yesToSubmitList and noToSubmitList as in
    	// prepareBatchSubmitSuperior, each set only when non-empty.
    	List [] submitList= blTaskDealFacade.prepareBatchSubmitSuperior(checkboxSelectCollection);

		UIPrpDcodeAction dCodeAction=new UIPrpDcodeAction();
		String handType = StringUtils.trimToEmpty(request.getParameter("HandType"));
		List notionList = null;
		if (handType.equals("11")) {
			notionList = (List)dCodeAction.PrpDcodeFindByConditions(" codetype='HbNotionCode'");     
		} else if (handType.equals("22")) {
			notionList = (List)dCodeAction.PrpDcodeFindByConditions(" codetype='HpNotionCode'");   
		}
		request.setAttribute("notionList", notionList);
		
    	if(submitList[0].size()>0){
        	request.setAttribute("yesToSubmitList", submitList[0]);
    	}
    	if(submitList[1].size()>0){
    		request.setAttribute("noToSubmitList", submitList[1]);
    	}
    }
    
    //签批汇总批量提转交上级
    public void approvalBatchSubmitSuperior(HttpServletRequest request, HttpServletResponse response)throws Exception
    {
    	// Same facade call and arguments as batchSubmitSuperior, with the session user from
    	// prpDuserDto.
    	HttpSession session = request.getSession();
    	PrpDuserDto prpDuserDto = (PrpDuserDto)session.getAttribute("prpDuserDto");
        
        //获得参数以及参数集
        TaskDealViewHelper viewHelper=new TaskDealViewHelper();
        List batchTaskCollection=viewHelper.getBatchTaskCollection(request);
        List batchNotionCollection= viewHelper.getBatchNotionCollection(request);
        
        BLTaskDealFacade blTaskDealFacade=new BLTaskDealFacade(); 
        blTaskDealFacade.batchSubmitSuperior(batchTaskCollection, batchNotionCollection, prpDuserDto);
    }
    
    //签批汇总准备批量提转交下级
    public void approvalPrepareBatchSubmitJunior(HttpServletRequest request, HttpServletResponse response)throws Exception
    {
        // Same as prepareBatchSubmitJunior: one list, set on the request even when empty.
        TaskDealViewHelper viewHelper=new TaskDealViewHelper();
        List  checkboxSelectCollection = viewHelper.getCheckboxSelectTaskCollection(request);
        
		BLTaskDealFacade blTaskDealFacade=new BLTaskDealFacade(); 
    	List submitList = blTaskDealFacade.prepareBatchSubmitJunior(checkboxSelectCollection);
		
        UIPrpDcodeAction dCodeAction=new UIPrpDcodeAction();
		String handType = StringUtils.trimToEmpty(request.getParameter("HandType"));
		List notionList = null;
		if (handType.equals("11")) {
			notionList = (List)dCodeAction.PrpDcodeFindByConditions(" codetype='HbNotionCode'");     
		} else if (handType.equals("22")) {
			notionList = (List)dCodeAction.PrpDcodeFindByConditions(" codetype='HpNotionCode'");   
		}
		request.setAttribute("notionList", notionList);
        
        request.setAttribute("submitList", submitList);
    }
    
    //签批汇总批量提转交下级
    public void approvalBatchSubmitJunior(HttpServletRequest request, HttpServletResponse response)throws Exception
    {
    	// Same facade call as batchSubmitJunior with the session user.
    	HttpSession session = request.getSession();
    	PrpDuserDto prpDuserDto = (PrpDuserDto)session.getAttribute("prpDuserDto");
        
        TaskDealViewHelper viewHelper=new TaskDealViewHelper();
        List batchTaskCollection = viewHelper.getBatchTaskCollection(request);
        List batchNotionCollection = viewHelper.getBatchNotionCollection(request);
        BLTaskDealFacade blTaskDealFacade=new BLTaskDealFacade(); 
        blTaskDealFacade.batchSubmitJunior(batchTaskCollection, batchNotionCollection, prpDuserDto);
    }
        
    //签批汇总准备批量退回
    public void approvalPrepareBatchUndo(HttpServletRequest request, HttpServletResponse response)throws Exception
    {
        // Same as prepareBatchUndo: two lists, each set only when non-empty, and no notion list.
        TaskDealViewHelper viewHelper=new TaskDealViewHelper();
        List  checkboxSelectCollection=viewHelper.getCheckboxSelectTaskCollection(request);
        
		BLTaskDealFacade blTaskDealFacade=new BLTaskDealFacade(); 
    	List [] submitList= blTaskDealFacade.prepareBatchUndo(checkboxSelectCollection);
    	if(submitList[0].size()>0){
        	request.setAttribute("yesToSubmitList", submitList[0]);
    	}
    	if(submitList[1].size()>0){
    		request.setAttribute("noToSubmitList", submitList[1]);
    	}
    }
    
    //签批汇总批量退回
    public void approvalBatchUndo(HttpServletRequest request, HttpServletResponse response)throws Exception
    {
    	// Same as batchUndo; only the task list reaches the facade.
    	HttpSession session = request.getSession();
    	PrpDuserDto prpDuserDto = (PrpDuserDto)session.getAttribute("prpDuserDto");
        
        TaskDealViewHelper viewHelper=new TaskDealViewHelper();
        List batchTaskCollection = viewHelper.getBatchTaskCollection(request);
        BLTaskDealFacade blTaskDealFacade = new BLTaskDealFacade(); 
        blTaskDealFacade.batchUndo(batchTaskCollection);
    }
}
