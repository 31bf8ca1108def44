/*
 * Acts as a query front end with no state. Each public method wraps its arguments in a matching
 * command object, calls execute() once and casts the Object it returns to the type the method
 * declares. The class has no fields and every call builds a fresh command, so calls share nothing
 * and can run in any order. Most methods pass their arguments through unchanged. getCertifyInfo
 * builds its own condition text, and getCustomItemKindList picks one of three other methods here
 * by business type. Exceptions from a command's constructor or execute() reach the caller as they
 * are, and a result of another runtime type fails its cast with ClassCastException.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.prpall.dto.domain.PrpCPexpenseDto;
import com.sylarix.prpall.dto.domain.PrpCexpenseDto;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpLcompensateDto;
import com.sylarix.prpall.dto.domain.PrpLprepayDto;
import com.sylarix.prpall.dto.domain.PrpPexpenseDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTexpenseDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.ui.model.PrpMaterialFindByConditionsCommand;
import com.sylarix.undwrt.ui.model.PrpallCustomGetPrpCitemKindListCommand;
import com.sylarix.undwrt.ui.model.PrpallCustomGetPrpPitemKindListCommand;
import com.sylarix.undwrt.ui.model.PrpallCustomGetPrpTitemKindListCommand;
import com.sylarix.undwrt.ui.model.PrpallGetDangerDetailCommand;
import com.sylarix.undwrt.ui.model.PrpallGetDangerDetailListCommand;
import com.sylarix.undwrt.ui.model.PrpallGetDangerItemListCommand;
import com.sylarix.undwrt.ui.model.PrpallGetDangerItemListNewCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPlanCurrencyKindCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpCPengageListCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpCPexpenseCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpCPitemKindListCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpCexpenseCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpCitemKindListCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpCmainCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpDriskCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpLcompensateCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpLprepayCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpPengageListCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpPexpenseCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpPitemKindListCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpPmainCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpTengageListCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpTexpenseCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpTitemKindListCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpTmainCommand;
import com.sylarix.undwrt.ui.model.UwMaterialFindByConditionsCommand;
import com.sylarix.undwrt.ui.model.WfLogCheckHistoryInfoCommand;
import com.sylarix.undwrt.ui.model.WfLogFindByConditionsCommand;
import com.sylarix.undwrt.ui.model.WfLogFindByPrimaryKeyCommand;
import com.sylarix.undwrt.ui.model.WfLogGetMessageIdCommand;
import com.sylarix.undwrt.ui.model.WfLogGetPackageIdCommand;
import com.sylarix.undwrt.ui.model.WfLogGetWorkFlowQueryViewCommand;
import com.sylarix.undwrt.ui.model.WfLogUndoCommand;
import com.sylarix.undwrt.ui.model.WfLogWorkFlowCountCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

/**
 * It declares no fields or constructor, so the default constructor is used and one instance can
 * serve any number of calls from any caller.
 */
public class UIWflogQueryAction {
	/**
	 * Unpaged lookup; WherePart and blnAll go straight to the two-argument command constructor,
	 * and the result must be a Collection for the cast to succeed.
	 */
	public Collection findByConditions(String WherePart, boolean blnAll)
			throws Exception {
		WfLogFindByConditionsCommand wfLogFindByConditionsCommand = new WfLogFindByConditionsCommand(
				WherePart, blnAll);
		return (Collection)wfLogFindByConditionsCommand.execute();
	}
	
	/**
	 * Same as the two-argument form, but the type string also reaches the command through its
	 * three-argument constructor; the result is still cast to Collection.
	 */
	public Collection findByConditions(String WherePart, boolean blnAll, String type)
			throws Exception {
		WfLogFindByConditionsCommand wfLogFindByConditionsCommand = new WfLogFindByConditionsCommand(
				WherePart, blnAll, type);
		return (Collection)wfLogFindByConditionsCommand.execute();
	}
	
	//带翻页查询
	public PageRecord findByConditions(String WherePart, int pageNo, int rowsPerPage, boolean blnAll)
	throws Exception {
		// Passing pageNo and rowsPerPage selects the paged constructor. The cast is to PageRecord
		// rather than Collection, so which overload the caller picks decides the shape of the
		// result.
		WfLogFindByConditionsCommand wfLogFindByConditionsCommand = new WfLogFindByConditionsCommand(
		WherePart,pageNo,rowsPerPage,blnAll);
		return (PageRecord)wfLogFindByConditionsCommand.execute();
	}
	
	/**
	 * Paged form without the blnAll flag, sent to the three-argument constructor; like the
	 * four-argument form it returns a PageRecord.
	 */
	public PageRecord findByConditions(String WherePart, int pageNo, int rowsPerPage)
			throws Exception {
		WfLogFindByConditionsCommand wfLogFindByConditionsCommand = new WfLogFindByConditionsCommand(
				WherePart,pageNo,rowsPerPage);
		return (PageRecord)wfLogFindByConditionsCommand.execute();
	}
	
	public Collection findByConditions(String WherePart)
		throws Exception {
		// Only the condition text reaches the command here; no flag, type or paging value is
		// passed.
		WfLogFindByConditionsCommand wfLogFindByConditionsCommand = new WfLogFindByConditionsCommand(
				WherePart);
		return (Collection)wfLogFindByConditionsCommand.execute();
	}
	/**
	 * The entry is addressed by the pair of flow id and log number. Casting a null result never
	 * fails in Java, so if execute() yields null the caller gets null back.
	 */
	public WfLogDto findByPrimaryKey(String FlowID,int LogNo)
			throws Exception{
		WfLogFindByPrimaryKeyCommand wfLogFindByPrimaryKeyCommand=new WfLogFindByPrimaryKeyCommand
		(FlowID,LogNo);
		return (WfLogDto)wfLogFindByPrimaryKeyCommand.execute();
	}
	/**
	 * The business number is handed on unchanged and the result is cast to String.
	 */
	public String getMessageId(String businessNo) throws Exception {
		WfLogGetMessageIdCommand wfLogGetMessageIdCommand = new WfLogGetMessageIdCommand(
				businessNo);
		return (String) wfLogGetMessageIdCommand.execute();
	}
	
	/**
	 * Both arguments reach the command unchanged. The result must be an ArrayList in particular,
	 * not just any Collection, or the cast throws ClassCastException.
	 */
	public ArrayList getWorkFlowCount(String operateCode,String sql) throws Exception {
		WfLogWorkFlowCountCommand wfLogWorkFlowCountCommand = new WfLogWorkFlowCountCommand(operateCode,sql);
		return (ArrayList) wfLogWorkFlowCountCommand.execute();
	}
	
	/**
	 * The conditions string is forwarded as given, with no escaping or wrapping of any kind.
	 */
	public Collection getPackageId(String conditions) throws Exception {
		WfLogGetPackageIdCommand wfLogGetPackageIdCommand = new WfLogGetPackageIdCommand(conditions);
		return (Collection) wfLogGetPackageIdCommand.execute();
	}
	
	/**
	 * The result is cast to Vector, so the command has to return that exact legacy list type.
	 */
	public Vector checkHistoryInfo(String businessNo) throws Exception {
		WfLogCheckHistoryInfoCommand wfLogCheckHistoryInfoCommand = new WfLogCheckHistoryInfoCommand(businessNo);
		return (Vector)wfLogCheckHistoryInfoCommand.execute();
	}
	
	public boolean undo(String flowId , int logNo) throws Exception {
		WfLogUndoCommand wfLogUndoCommand = new WfLogUndoCommand(flowId, logNo);
		// execute() returns an Object that must be a Boolean for this cast to work.
		Boolean Result = (Boolean)wfLogUndoCommand.execute();
		// Unboxing through booleanValue() throws NullPointerException if execute() returned null,
		// so a null result never turns into false.
		return Result.booleanValue();
	}
	
	//获取核保中存放的资料信息
	public ArrayList getCertifyInfo(String businessNo) throws Exception {
		// escape quotes so the value cannot break out of the SQL literal
		String safeBusinessNo = businessNo == null ? null : businessNo.replace("'", "''");
		// Example: businessNo A'B becomes A''B, giving the fragment businessNo='A''B'. A null
		// businessNo stays null, and string concatenation then writes the four letters null
		// between the quotes.
		String sql = " businessNo='" + safeBusinessNo + "'";
		// The fragment starts with a space and has no WHERE keyword; it is the whole condition the
		// command receives.
		UwMaterialFindByConditionsCommand uwMaterialFindByConditionsCommand = new UwMaterialFindByConditionsCommand(sql);
		return (ArrayList) uwMaterialFindByConditionsCommand.execute();
	}
	//查询资料信息
	public Collection findMaterialByConditions(String conditions) throws Exception{
		// Unlike getCertifyInfo, the conditions text is passed as is, so the caller must supply
		// complete condition text with any quoting already done.
		PrpMaterialFindByConditionsCommand prpMaterialFindByConditionsCommand = new PrpMaterialFindByConditionsCommand(conditions);
		return (Collection) prpMaterialFindByConditionsCommand.execute();
	}
	
	public ArrayList getWorkFlowQueryView(String sql) throws Exception {
		WfLogGetWorkFlowQueryViewCommand wfLogGetWorkFlowQueryViewCommand = new WfLogGetWorkFlowQueryViewCommand(sql);
		return (ArrayList) wfLogGetWorkFlowQueryViewCommand.execute();
	}
	
	//查询预估暂存分单
	public PrpTmainDto getPrpTmain(String businessNo,String businessType)
	throws Exception {
		// Both the number and the business type are forwarded; the cast requires a PrpTmainDto or
		// null.
		PrpallGetPrpTmainCommand prpallGetPrpTmanCommand = new PrpallGetPrpTmainCommand(businessNo,businessType);
		return (PrpTmainDto) prpallGetPrpTmanCommand.execute();
	}
	//查询正式承保分单
	public PrpCmainDto getPrpCmain(String businessNo)
	throws Exception {
		// Takes only the business number; the result is cast to PrpCmainDto.
		PrpallGetPrpCmainCommand prpallGetPrpCmanCommand = new PrpallGetPrpCmainCommand(businessNo);
		return (PrpCmainDto) prpallGetPrpCmanCommand.execute();
	}
	
	//查询批改保单审核分单
	public PrpPmainDto getPrpPmain(String businessNo)
	throws Exception {
		// Takes only the business number; the result is cast to PrpPmainDto.
		PrpallGetPrpPmainCommand prpallGetPrpPmanCommand = new PrpallGetPrpPmainCommand(businessNo);
		return (PrpPmainDto) prpallGetPrpPmanCommand.execute();
	}
	
	
	/**
	 * The four plain item-kind lookups each take one number and return whatever Collection their
	 * own command builds.
	 */
	public Collection getPrpTitemKindList(String proposalNo) throws Exception {
		PrpallGetPrpTitemKindListCommand prpallGetPrpTitemKindListCommand = new PrpallGetPrpTitemKindListCommand(proposalNo);
		return (Collection) prpallGetPrpTitemKindListCommand.execute();
	}
	
	public Collection getPrpCitemKindList(String policyNo) throws Exception {
		PrpallGetPrpCitemKindListCommand prpallGetPrpCitemKindListCommand = new PrpallGetPrpCitemKindListCommand(policyNo);
		return (Collection) prpallGetPrpCitemKindListCommand.execute();
	}
	
	public Collection getPrpPitemKindList(String endorseNo) throws Exception {
		PrpallGetPrpPitemKindListCommand prpallGetPrpPitemKindListCommand = new PrpallGetPrpPitemKindListCommand(endorseNo);
		return (Collection) prpallGetPrpPitemKindListCommand.execute();
	}
	
	public Collection getPrpCPitemKindList(String endorseNo) throws Exception {
		PrpallGetPrpCPitemKindListCommand prpallGetPrpCPitemKindListCommand = new PrpallGetPrpCPitemKindListCommand(endorseNo);
		return (Collection) prpallGetPrpCPitemKindListCommand.execute();
	}
	
	/**
	 * The Custom lookups add a riskCode argument. getCustomItemKindList chooses among these three
	 * and casts their results further to ArrayList.
	 */
	public Collection getCustomPrpTitemKindList(String proposalNo, String riskCode) throws Exception {
		PrpallCustomGetPrpTitemKindListCommand prpallCustomGetPrpTitemKindListCommand = new PrpallCustomGetPrpTitemKindListCommand(proposalNo,riskCode);
		return (Collection) prpallCustomGetPrpTitemKindListCommand.execute();
	}
	
	public Collection getCustomPrpCitemKindList(String policyNo, String riskCode) throws Exception {
		PrpallCustomGetPrpCitemKindListCommand prpallCustomGetPrpCitemKindListCommand = new PrpallCustomGetPrpCitemKindListCommand(policyNo,riskCode);
		return (Collection) prpallCustomGetPrpCitemKindListCommand.execute();
	}
	
	public Collection getCustomPrpPitemKindList(String endorseNo, String riskCode) throws Exception {
		PrpallCustomGetPrpPitemKindListCommand prpallCustomGetPrpPitemKindListCommand = new PrpallCustomGetPrpPitemKindListCommand(endorseNo,riskCode);
		return (Collection) prpallCustomGetPrpPitemKindListCommand.execute();
	}
	
	//车辆基本信息查询
	public Collection getDangerDetailList(String businessNo, String businessType) throws Exception {
		// Forwards businessNo and businessType in that order.
		PrpallGetDangerDetailListCommand prpallGetDangerDetailListCommand = new PrpallGetDangerDetailListCommand(businessNo,businessType);
		return (Collection) prpallGetDangerDetailListCommand.execute();
	}
	
	//明细车均信息查询
	public Collection getDangerItemList(String businessNo, String itemNo, String businessType) throws Exception {
		// itemNo is passed as a String between businessNo and businessType.
		PrpallGetDangerItemListCommand prpallGetDangerItemListCommand = new PrpallGetDangerItemListCommand(businessNo,itemNo,businessType);
		return (Collection) prpallGetDangerItemListCommand.execute();
	}
	
	public Collection getDangerDetail(String businessType, String businessNo, String dangerNo) throws Exception {
		// Argument order differs from its neighbours: businessType comes first, then businessNo,
		// then dangerNo. It must match the command constructor's order.
		PrpallGetDangerDetailCommand prpallGetDangerDetailCommand = new PrpallGetDangerDetailCommand(businessType, businessNo, dangerNo);
		return (Collection) prpallGetDangerDetailCommand.execute();
	}
	
	//车型一览表等币别
	public Collection getPlanCurrencyType(String businessNo, String businessType) throws Exception {
		// Same argument order as getDangerDetailList, with businessNo before businessType.
		PrpallGetPlanCurrencyKindCommand prpallGetPlanCurrencyKindCommand = new PrpallGetPlanCurrencyKindCommand(businessNo, businessType);
		return (Collection) prpallGetPlanCurrencyKindCommand.execute();
	}
	
	//明细费用信息
	public Collection getDangerItemListNew(String businessNo, String itemNo, String businessType,String isNewDanger) throws Exception {
		// The isNewDanger flag is a String, not a boolean, and reaches the command untouched after
		// the other three values.
		PrpallGetDangerItemListNewCommand prpallGetDangerItemListNewCommand = new PrpallGetDangerItemListNewCommand(businessNo,itemNo,businessType,isNewDanger);
		return (Collection) prpallGetDangerItemListNewCommand.execute();
	}
	
	/**
	 * The three engage-list lookups each take one number and differ only in the command they
	 * build.
	 */
	public Collection getPrpTengageList(String proposalNo) throws Exception {
		PrpallGetPrpTengageListCommand prpallGetPrpTengageListCommand = new PrpallGetPrpTengageListCommand(proposalNo);
		return (Collection) prpallGetPrpTengageListCommand.execute();
	}
	public Collection getPrpPengageList(String endorseNo) throws Exception {
		PrpallGetPrpPengageListCommand prpallGetPrpPengageListCommand = new PrpallGetPrpPengageListCommand(endorseNo);
		return (Collection) prpallGetPrpPengageListCommand.execute();
	}
	public Collection getPrpCPengageList(String endorseNo) throws Exception {
		PrpallGetPrpCPengageListCommand prpallGetPrpCPengageListCommand = new PrpallGetPrpCPengageListCommand(endorseNo);
		return (Collection) prpallGetPrpCPengageListCommand.execute();
	}
	
	/**
	 * 预赔分单查询指令
	 * @param businessNo
	 * @return
	 * @throws Exception
	 */
	public PrpLcompensateDto getPrpLcompensate(String businessNo)
	throws Exception {
		// The local variable name does not match its command class, but it holds a
		// PrpallGetPrpLcompensateCommand and the result is cast to PrpLcompensateDto.
		PrpallGetPrpLcompensateCommand prpallGetPrpCmanCommand = new PrpallGetPrpLcompensateCommand(businessNo);
		return (PrpLcompensateDto) prpallGetPrpCmanCommand.execute();
	}
	
	/**
	 * 查询预付分单
	 * @param businessNo
	 * @return
	 * @throws Exception
	 */
	public PrpLprepayDto getPrpLprepay(String businessNo)
	throws Exception {
		// Same pattern with a PrpallGetPrpLprepayCommand; the result must be a PrpLprepayDto or
		// null.
		PrpallGetPrpLprepayCommand prpallGetPrpCmanCommand = new PrpallGetPrpLprepayCommand(businessNo);
		return (PrpLprepayDto) prpallGetPrpCmanCommand.execute();
	}
	
	
	//查询险种代码
	public Collection getPrpDrisk(String strSql) throws Exception {
		// strSql goes to the command unchanged, so the caller supplies the full query text.
		PrpallGetPrpDriskCommand prpallGetPrpDriskCommand = new PrpallGetPrpDriskCommand(strSql);
		return (Collection) prpallGetPrpDriskCommand.execute();
	}
	
	public ArrayList getCustomItemKindList(String businessType, String businessNo, String riskCode) throws Exception {
		// This empty list is what comes back when businessType matches none of the five letters,
		// so callers get an empty list rather than null for an unknown type.
		ArrayList itemKindList = new ArrayList();
		// businessType.equals is called on the argument, so a null businessType throws
		// NullPointerException before any lookup. The checks are separate ifs rather than
		// else-ifs, but the letters differ, so at most one branch runs.
		if (businessType.equals("T")) {
			itemKindList = (ArrayList) getCustomPrpTitemKindList(businessNo,riskCode);
		}
		if (businessType.equals("P")) {
			// P, C and Y all read through getCustomPrpCitemKindList; only T and E use other
			// commands.
			itemKindList = (ArrayList) getCustomPrpCitemKindList(businessNo,riskCode);
		}
		if (businessType.equals("E")) {
			itemKindList = (ArrayList) getCustomPrpPitemKindList(businessNo,riskCode);
		}
		if (businessType.equals("C")) {
			itemKindList = (ArrayList) getCustomPrpCitemKindList(businessNo,riskCode);
		}
		if (businessType.equals("Y")) {
			itemKindList = (ArrayList) getCustomPrpCitemKindList(businessNo,riskCode);
		}
		// Each branch casts a Collection to ArrayList, so a command returning any other Collection
		// type fails here with ClassCastException.
		return itemKindList;
	}
	/**
	 * 暂存费用原保单
	 * @param businessNo
	 * @return
	 * @throws Exception
	 */
	public PrpTexpenseDto getPrpTexpense(String businessNo, String businessType) throws Exception {
		// Each of the four expense lookups takes businessNo and businessType and casts to its own
		// expense DTO type.
		PrpallGetPrpTexpenseCommand prpallGetPrpTexpenseCommand = new PrpallGetPrpTexpenseCommand(businessNo, businessType);
		return (PrpTexpenseDto) prpallGetPrpTexpenseCommand.execute();
	}
	/**
	 * 正式费用原保单
	 * @param businessNo
	 * @return
	 * @throws Exception
	 */
	public PrpCexpenseDto getPrpCexpense(String businessNo, String businessType) throws Exception {
		// Same inputs as getPrpTexpense, but the result is cast to PrpCexpenseDto.
		PrpallGetPrpCexpenseCommand prpallGetPrpCexpenseCommand = new PrpallGetPrpCexpenseCommand(businessNo, businessType);
		return (PrpCexpenseDto) prpallGetPrpCexpenseCommand.execute();
	}
	/**
	 * 批改费用原保单
	 * @param businessNo
	 * @return
	 * @throws Exception
	 */
	public PrpPexpenseDto getPrpPexpense(String businessNo, String businessType) throws Exception {
		// Same inputs again; the result must be a PrpPexpenseDto or null.
		PrpallGetPrpPexpenseCommand prpallGetPrpPexpenseCommand = new PrpallGetPrpPexpenseCommand(businessNo, businessType);
		return (PrpPexpenseDto) prpallGetPrpPexpenseCommand.execute();
	}
	
	/**
	 * 注销费用原保单
	 * @param businessNo
	 * @return
	 * @throws Exception
	 */
	public PrpCPexpenseDto getPrpCPexpense(String businessNo, String businessType) throws Exception {
		// Follows the same two-argument pattern, with the result cast to PrpCPexpenseDto.
		PrpallGetPrpCPexpenseCommand prpallGetPrpCPexpenseCommand = new PrpallGetPrpCPexpenseCommand(businessNo, businessType);
		return (PrpCPexpenseDto) prpallGetPrpCPexpenseCommand.execute();
	}
}
