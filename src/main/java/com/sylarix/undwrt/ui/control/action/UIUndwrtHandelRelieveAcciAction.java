/*
 * Handles the query, detail and submit steps of an underwriting screen for special-vehicle cases
 * recorded in a tractor workflow log. handleQuery only presets a date range. query turns trimmed
 * request parameters into a condition on top of a fixed filter and stores one page of log records
 * for the view. handleDetail loads two policy main records plus operator details from the session.
 * handleSubmit writes a log entry that either passes the case or sends it back. Every method talks
 * to the view only through request attributes, and the class keeps no state between calls.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpCmainTractorSubDto;
import com.sylarix.prpall.dto.domain.PrpTractorWflogDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.ParamUtils;
import com.sylarix.sysframework.web.view.AbstractForm;
import com.sylarix.undwrt.bl.facade.BLPrpCmainFacade;
import com.sylarix.undwrt.bl.facade.BLPrpTractorWflogFacade;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;

public class UIUndwrtHandelRelieveAcciAction {

	/**
	 * 特种车核保案件查询 - 显示 - 主要逻辑处理
	 * 
	 * @param request
	 * @param response
	 */
	public void handleQuery(HttpServletRequest request,
			HttpServletResponse response) {
		// 查询起始日期 - 默认为当前日期前一个月，即最近一个月
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
		// The default range starts at the current day moved back one month with DateTime.addMonth
		// and ends today, formatted as yyyy-MM-dd. Both values are only set as request attributes;
		// no query runs here.
		String startDate = new DateTime(DateTime.current().toString(),
				DateTime.YEAR_TO_DAY).addMonth(-1).toString();
		String endDate = sd.format(new Date());
		request.setAttribute("startDate", startDate);
		request.setAttribute("endDate", endDate);
	}

	/**
	 * 特种车核保案件查询 - 查询 - 主要逻辑处理
	 * 
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	public void query(HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ParamUtils arg = new ParamUtils(request);

		// Page number and page size use 1 and 20 as the defaults handed to getIntParameter.
		int pageNo = arg.getIntParameter("pageNo", 1);
		int rowsPerPage = arg.getIntParameter("rowsPerPage", 20);
		String bzPolicyNoTag = StringUtils.trimToEmpty(arg
				.getParameter("bzPolicyNoTag"));
		String bzPolicyNo = StringUtils.trimToEmpty(arg
				.getParameter("bzPolicyNo"));
		String acciPolicyNoTag = StringUtils.trimToEmpty(arg
				.getParameter("bzPolicyNoTag"));
		String acciPolicyNo = StringUtils.trimToEmpty(arg
				.getParameter("acciPolicyNo"));
		String flowIdTag = StringUtils.trimToEmpty(arg
				.getParameter("flowIdTag"));
		String flowId = StringUtils.trimToEmpty(arg.getParameter("flowId"));
		String flowInTime1 = StringUtils.trimToEmpty(arg
				.getParameter("flowInTime1"));
		String flowInTime2 = StringUtils.trimToEmpty(arg
				.getParameter("flowInTime2"));

		request.setAttribute("bzPolicyNoTag", bzPolicyNoTag);
		request.setAttribute("bzPolicyNo", bzPolicyNo);
		request.setAttribute("acciPolicyNoTag", acciPolicyNoTag);
		request.setAttribute("acciPolicyNo", acciPolicyNo);
		request.setAttribute("flowId", flowId);
		request.setAttribute("flowIdTag", flowIdTag);
		request.setAttribute("flowInTime1", flowInTime1);
		request.setAttribute("flowInTime2", flowInTime2);
		request.setAttribute("actionType", "query");

		// Base filter applied to every search: flag 1 and status '0' or '2'. Each non-empty field
		// below appends its fragment directly onto this string, in order.
		String condition = " flag =1 and status in('0','2') ";
		UIQueryAction commonAction = new UIQueryAction();

		// trimToEmpty never returns null, so an absent or blank parameter simply skips its clause.
		// The tag chosen on the form is passed as the comparison operator.
		if (null != bzPolicyNo && !"".equals(bzPolicyNo)) {
			condition += commonAction.getCharConditions(" policyno",
					bzPolicyNoTag, bzPolicyNo);
		}

		if (null != acciPolicyNo && !"".equals(acciPolicyNo)) {
			condition += commonAction.getCharConditions(" mainpolicyno",
					acciPolicyNoTag, acciPolicyNo);
		}

		if (null != flowId && !"".equals(flowId)) {
			condition += commonAction.getCharConditions(" flowId", flowIdTag,
					flowId);
		}

		if(null!=flowInTime1&&flowInTime1.length()>0){
			String tag1=">=";
			// The time suffixes cover whole days: a start day D becomes "D 00:00:00" compared with
			// >=, and an end day E becomes "E 23:59:59" compared with <=, so both end days are
			// included in full.
			flowInTime1+=" 00:00:00";
			condition+=commonAction.getCharConditions(" flowintime", tag1, flowInTime1);
		}
		if(null!=flowInTime2&&flowInTime2.length()>0){
			
			String tag2="<=";
			flowInTime2+=" 23:59:59";
			condition+=commonAction.getCharConditions(" flowintime", tag2, flowInTime2);
		}

		// 根据条件 - 查询PRPTTRACTORWFLOG
		BLPrpTractorWflogFacade blfacade = new BLPrpTractorWflogFacade();
		PageRecord pageRecord = blfacade.findByConditions(condition, pageNo,
				rowsPerPage);
		// Only one page of rows is fetched. fm receives the PageRecord wrapped in an AbstractForm,
		// and list receives that page's result rows.
		request.setAttribute("fm", new AbstractForm(pageRecord));
		request.setAttribute("list", pageRecord.getResult());
	}

	/**
	 * 特种车核保案件查询 - 详细信息页面 - 主要逻辑处理
	 * 
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	public void handleDetail(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		ParamUtils arg = new ParamUtils(request);

		String bzPolicyNo = StringUtils.trimToEmpty(arg
				.getParameter("bzPolicyNo"));
		String acciPolicyNo = StringUtils.trimToEmpty(arg
				.getParameter("acciPolicyNo"));
		String flowId = StringUtils.trimToEmpty(arg.getParameter("flowId"));

		// 批次号
		request.setAttribute("flowId", flowId);

		// 从session中获取操作人code,name和机构code,name
		HttpSession session = request.getSession();
		// The session values are cast to String without checks, so a missing attribute becomes a
		// null request attribute.
		String operatorCode = (String) session.getAttribute("myUserCode");
		String operatorName = (String) session.getAttribute("myUserName");
		String comCode = (String) session.getAttribute("myComCode");
		String comName = (String) session.getAttribute("myComCName");
		request.setAttribute("operatorCode", operatorCode);
		request.setAttribute("operatorName", operatorName);
		request.setAttribute("comCode", comCode);
		request.setAttribute("comName", comName);

		Date date = new Date();
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String strDate = sd.format(date);
		request.setAttribute("strDate", strDate);

		// 根据主表保单号 - 查询主表
		BLPrpCmainFacade blfacade = new BLPrpCmainFacade();
		// Both policy numbers are looked up through the same facade, even when a parameter was
		// empty after trimming.
		PrpCmainDto prpCmainBzDto = blfacade.findByPrimaryKey(bzPolicyNo);
		PrpCmainDto prpCmainAcciDto = blfacade.findByPrimaryKey(acciPolicyNo);
		request.setAttribute("prpCmainBzDto", prpCmainBzDto);
		request.setAttribute("prpCmainAcciDto", prpCmainAcciDto);
	}

	/**
	 * 特种车核保案件查询 - 保存 - 主要逻辑处理
	 * 
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	public void handleSubmit(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		ParamUtils arg = new ParamUtils(request);
		String bzPolicyNo = StringUtils.trimToEmpty(arg
				.getParameter("bzPolicyNo"));
		String acciPolicyNo = StringUtils.trimToEmpty(arg
				.getParameter("acciPolicyNo"));
		String flowId = StringUtils.trimToEmpty(arg.getParameter("flowId"));
		String submitTime = StringUtils.trimToEmpty(arg
				.getParameter("handleTime"));
		String handleText = StringUtils.trimToEmpty(arg
				.getParameter("HandleText"));

		// 从session中获取操作人code,name和机构code,name
		HttpSession session = request.getSession();
		String operatorCode = (String) session.getAttribute("myUserCode");
		String operatorName = (String) session.getAttribute("myUserName");
		String comCode = (String) session.getAttribute("myComCode");
		String comName = (String) session.getAttribute("myComCName");

		//  根据批次 - 查询Log记录数作为序号
		BLPrpTractorWflogFacade blPrpTractorWflogFacade = new BLPrpTractorWflogFacade();
		// Single quotes in flowId are doubled so the value stays inside the quoted literal.
		// getCount gives the number of log rows already in the batch, and that count becomes the
		// new entry's logNo; for example, a batch with 3 rows gets logNo 3.
		String Condition = " flowId = '" + StringUtils.replace(flowId, "'", "''") + "'";
		int logNo = blPrpTractorWflogFacade.getCount(Condition);

		// 处理：通过任务，退回
		String submitType = StringUtils.trimToEmpty(arg
				.getParameter("submitType"));
		// Only the exact value "back" sends the case back. Any other value, including a missing
		// submitType, takes the pass branch.
		if ("back".equals(submitType)) {
			// 退回，保存PRPTTRACTORWFLOG
			PrpTractorWflogDto prpTractorWflogDto = new PrpTractorWflogDto();
			prpTractorWflogDto.setFlowId(flowId);
			prpTractorWflogDto.setLogNo(logNo);
			prpTractorWflogDto.setPolicyNo(bzPolicyNo);
			prpTractorWflogDto.setMainPolicyNo(acciPolicyNo);
			// A sent-back entry gets status "5". The pass branch sets "4" and otherwise fills the
			// same fields.
			prpTractorWflogDto.setStatus("5");
			prpTractorWflogDto.setComCode(comCode);
			prpTractorWflogDto.setComName(comName);
			prpTractorWflogDto.setOperatorCode(operatorCode);
			prpTractorWflogDto.setOperatorName(operatorName);
			prpTractorWflogDto.setSubmitTime(submitTime);
			prpTractorWflogDto.setRemark(handleText);

			// Before writing, the row already stored under this flowId and logNo is read. If it
			// has status "6", nothing is written and isDeleteFlag "1" goes to the view; otherwise
			// handleBack runs and isDeleteFlag is "0". The pass branch applies the same check
			// before handlePass.
			PrpTractorWflogDto prpTractorWflogDto2 = blPrpTractorWflogFacade
					.findByPrimaryKey(flowId, logNo);
			// 如果PRPTTRACTORWFLOG该笔数据的状态被改成了注销，则返回删除标志，否则正常操作：退回
			if (null != prpTractorWflogDto2
					&& "6".equals(prpTractorWflogDto2.getStatus())) {
				request.setAttribute("isDeleteFlag", "1");
			} else {
				blPrpTractorWflogFacade.handleBack(prpTractorWflogDto);
				request.setAttribute("isDeleteFlag", "0");
			}

		} else {
			// 通过，保存PRPTTRACTORWFLOG
			PrpTractorWflogDto prpTractorWflogDto = new PrpTractorWflogDto();
			prpTractorWflogDto.setFlowId(flowId);
			prpTractorWflogDto.setLogNo(logNo);
			prpTractorWflogDto.setPolicyNo(bzPolicyNo);
			prpTractorWflogDto.setMainPolicyNo(acciPolicyNo);
			prpTractorWflogDto.setStatus("4");
			prpTractorWflogDto.setComCode(comCode);
			prpTractorWflogDto.setComName(comName);
			prpTractorWflogDto.setOperatorCode(operatorCode);
			prpTractorWflogDto.setOperatorName(operatorName);
			prpTractorWflogDto.setSubmitTime(submitTime);
			prpTractorWflogDto.setRemark(handleText);

			// 生成业务关联表PRPTCMAINTRACTORSUB相关数据
			PrpCmainTractorSubDto prpCmainTractorSubDto = new PrpCmainTractorSubDto();
			// Passing also builds a link record of type "2" for the main policy, stamped with the
			// current time at DateTime.YEAR_TO_SECOND; handlePass receives it together with the
			// log entry.
			prpCmainTractorSubDto.setType("2");// 关联类型
			prpCmainTractorSubDto.setPolicyNo(bzPolicyNo);
			prpCmainTractorSubDto.setRealtionEndDate(new DateTime(DateTime
					.current().toString(), DateTime.YEAR_TO_SECOND));// 关联日期，精确到分钟

			PrpTractorWflogDto prpTractorWflogDto2 = blPrpTractorWflogFacade
					.findByPrimaryKey(flowId, logNo);
			// 如果PRPTTRACTORWFLOG该笔数据的状态被改成了注销，则返回删除标志，否则正常操作：通过
			if (null != prpTractorWflogDto2
					&& "6".equals(prpTractorWflogDto2.getStatus())) {
				request.setAttribute("isDeleteFlag", "1");
			} else {
				blPrpTractorWflogFacade.handlePass(prpTractorWflogDto,
						prpCmainTractorSubDto);
				request.setAttribute("isDeleteFlag", "0");
			}
		}
	}
}
