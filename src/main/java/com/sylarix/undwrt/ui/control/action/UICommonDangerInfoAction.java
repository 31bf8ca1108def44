/*
 * Loads, derives and saves reinsurance danger-unit data for an HTTP request, keyed by a
 * business-type letter: "T" works on proposal-numbered rows, "P" on policy-numbered rows and "E"
 * on endorsement-numbered rows. Most public methods read request parameters, build a WHERE-style
 * condition string or a DTO, run a command or facade, and either return the result or put it into
 * request attributes for the page. The save path in saveDangerDetailByDanger builds the unit from
 * the form, sets its acceptance flag, and derives the item, total, payment-plan and coinsurance
 * lists from that same unit before one type-specific save command runs. The class keeps no
 * instance state; text values placed inside quotes in a condition go through escapeSql, and
 * number-like values go through toSqlNumber.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.prpall.blsvr.tb.BLPrpTmain;
import com.sylarix.prpall.dto.domain.PrpCPfeeDto;
import com.sylarix.prpall.dto.domain.PrpCPplanDto;
import com.sylarix.prpall.dto.domain.PrpCcoinsDto;
import com.sylarix.prpall.dto.domain.PrpCfeeDto;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpCplanDto;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTcoinsDto;
import com.sylarix.prpall.dto.domain.PrpTfeeDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.dto.domain.PrpTplanDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.reins.out.bl.action.custom.BLPDangerGetAction;
import com.sylarix.reins.out.bl.facade.BLDangerFacade;
import com.sylarix.reins.out.bl.facade.BLEnquiryFacade;
import com.sylarix.reins.out.bl.facade.BLFhRetenFacade;
import com.sylarix.reins.out.bl.facade.BLFhTreatyFacade;
import com.sylarix.reins.out.bl.facade.BLPrpPdangerUnitFacade;
import com.sylarix.reins.out.bl.facade.BLPrpTdangerUnitFacade;
import com.sylarix.reins.out.dto.custom.CDangerDto;
import com.sylarix.reins.out.dto.custom.EnquiryDto;
import com.sylarix.reins.out.dto.custom.PDangerDto;
import com.sylarix.reins.out.dto.custom.TDangerDto;
import com.sylarix.reins.out.dto.domain.FhRetenDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerItemDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerPlanDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerItemDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerPlanDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerItemDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerPlanDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.ui.control.action.UIFhRetenAction;
import com.sylarix.reins.out.ui.model.CDangerUnitSaveCommand;
import com.sylarix.reins.out.ui.model.DangerRiskGetCommand;
import com.sylarix.reins.out.ui.model.GetSumAmount1903Command;
import com.sylarix.reins.out.ui.model.GetSumAmountChg1903Command;
import com.sylarix.reins.out.ui.model.PDangerUnitSaveCommand;
import com.sylarix.reins.out.ui.model.PrpCdangerRiskFindByConditionsCommand;
import com.sylarix.reins.out.ui.model.PrpCdangerUnitFindByConditionsCommand;
import com.sylarix.reins.out.ui.model.PrpCdangerUnitFindByPrimaryKeyCommand;
import com.sylarix.reins.out.ui.model.PrpPdangerRiskFindByConditionsCommand;
import com.sylarix.reins.out.ui.model.PrpPdangerUnitFindByConditionsCommand;
import com.sylarix.reins.out.ui.model.PrpPdangerUnitFindByPrimaryKeyCommand;
import com.sylarix.reins.out.ui.model.PrpPdangerUnitUpdateCommand;
import com.sylarix.reins.out.ui.model.PrpTdangerRiskFindByConditionsCommand;
import com.sylarix.reins.out.ui.model.PrpTdangerUnitFindByConditionsCommand;
import com.sylarix.reins.out.ui.model.PrpTdangerUnitFindByPrimaryKeyCommand;
import com.sylarix.reins.out.ui.model.PrpTdangerUnitUpdateCommand;
import com.sylarix.reins.out.ui.model.TDangerUnitSaveCommand;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.facade.BLPrpallFacade;
import com.sylarix.undwrt.dto.custom.CommonAmountAndPremiumDto;
import com.sylarix.undwrt.dto.custom.CommonDangerItemInfoDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.ui.control.facade.UICommonCheckTaskFacade;
import com.sylarix.undwrt.ui.model.PrpallDeletePrpDangerUnitAndItemCommand;
import com.sylarix.undwrt.ui.model.PrpallGetAmountAndPremiumCommand;
import com.sylarix.undwrt.ui.model.PrpallGetCoinsListCommand;
import com.sylarix.undwrt.ui.model.PrpallGetExchangeRateCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpCmainCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpPmainCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpTmainCommand;
import com.sylarix.undwrt.ui.model.PrpallSaveDangerUnitCommand;
import com.sylarix.undwrt.ui.model.ReinsDangerInfoErrorValueCommand;
import com.sylarix.undwrt.ui.model.ReinsGetDangerRiskKindCommand;
import com.sylarix.undwrt.ui.model.ReinsGetExItemKindCommand;
import com.sylarix.undwrt.ui.model.ReinsGetFhModulusItemNameCommand;
import com.sylarix.undwrt.ui.model.ReinsGetFhRetenValueCommand;
import com.sylarix.undwrt.ui.model.ReinsSaveRiskInfoNoDangerUnitCommand;
import com.sylarix.undwrt.ui.model.RetenConfigValidCommand;
import com.sylarix.utility.error.UserException;
import com.sylarix.utility.string.Str;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 业务系统层危险单位相关操作
 */
public class UICommonDangerInfoAction {
	/**
	 * The class's only shared field. Only setDangerDetailToViewByDangerNo writes to it, and each
	 * call sits behind isDebugEnabled, so the debug strings are not built when debug logging is
	 * off.
	 */
	private static final Log logger = LogFactory
			.getLog(UICommonDangerInfoAction.class);

	/**
	 * There are no fields to set up, so a fresh instance per request behaves the same as a reused
	 * one.
	 */
	public UICommonDangerInfoAction() {
	}

	/**
	 * 获取联动数据
	 * 
	 * @param businessNo
	 * @param businessType
	 * @return
	 * @throws Exception
	 */
	public CommonAmountAndPremiumDto getAmountAndPremium(String businessNo,
			String businessType) throws Exception {
		// Wraps the command so callers get a typed result; the cast assumes the command returns a
		// CommonAmountAndPremiumDto for the given business number and type.
		PrpallGetAmountAndPremiumCommand prpallGetAmountAndPremiumCommand = new PrpallGetAmountAndPremiumCommand(
				businessNo, businessType);
		return (CommonAmountAndPremiumDto) prpallGetAmountAndPremiumCommand
				.execute();
	}

	/**
	 * Thin delegate that passes the risk code to the command unchanged and returns its result as a
	 * Collection.
	 */
	public Collection getRiskKind(String riskCode) throws Exception {
		ReinsGetDangerRiskKindCommand reinsGetDangerRiskKindCommand = new ReinsGetDangerRiskKindCommand(
				riskCode);
		return (Collection) reinsGetDangerRiskKindCommand.execute();
	}

	/** *********************************************** */
	/** **************危险单位操作开始***************************** */
	/** *********************************************** */

	/**
	 * 获取危险单位要素数据
	 * 
	 * @param req
	 * @return
	 */
	public Collection getFhModulus(HttpServletRequest req) throws Exception {
		// Chooses an underwriting year and a class code from the main record of the business, then
		// asks for modulus item names filtered by year, class code and risk code.
		String strCondition = "";
		int uWYear = 0;// 取核保分保系数的时候的核保年度
		String classCode = "";
		// 获取传入参数
		String businessNo = req.getParameter("businessNo");
		String businessType = req.getParameter("businessType");
		String riskCode = req.getParameter("riskCode");
		// The three type checks are independent ifs. Any other businessType leaves uWYear at 0 and
		// classCode empty when the validity check below runs.
		if (businessType.equals("T")) {
			PrpallGetPrpTmainCommand prpallGetPrpTmainCommand = new PrpallGetPrpTmainCommand(
					businessNo, businessType);
			PrpTmainDto prpTmainDto = (PrpTmainDto) prpallGetPrpTmainCommand
					.execute();
			// The year of the business start date is the first choice for the uwYear filter.
			uWYear = prpTmainDto.getStartDate().getYear();
			classCode = prpTmainDto.getClassCode();
		}
		if (businessType.equals("P")) {
			PrpallGetPrpCmainCommand prpallGetPrpCmainCommand = new PrpallGetPrpCmainCommand(
					businessNo);
			PrpCmainDto prpCmainDto = (PrpCmainDto) prpallGetPrpCmainCommand
					.execute();
			uWYear = prpCmainDto.getStartDate().getYear();
			classCode = prpCmainDto.getClassCode();
		}
		if (businessType.equals("E")) {
			PrpallGetPrpPmainCommand prpallGetPrpPmainCommand = new PrpallGetPrpPmainCommand(
					businessNo);
			PrpPmainDto prpPmainDto = (PrpPmainDto) prpallGetPrpPmainCommand
					.execute();
			uWYear = prpPmainDto.getStartDate().getYear();
			classCode = prpPmainDto.getClassCode();
		}
		boolean ifRetenConfigValid = false;
		RetenConfigValidCommand retenConfigValidCommand = new RetenConfigValidCommand(
				String.valueOf(uWYear), riskCode);
		// The command's result is unboxed into a boolean, so the command must hand back a non-null
		// Boolean.
		ifRetenConfigValid = (Boolean) retenConfigValidCommand.execute();
		// Fallback: when no retention configuration is valid for the start-date year and this risk
		// code, the query uses the current calendar year instead.
		if (!ifRetenConfigValid) {// 如果分保系数不存在，则取当前时间年的分保系数
			uWYear = DateTime.current().getYear();
		}
		// 构造查询条件
		strCondition = " uwYear =" + "'" + uWYear + "'" + " and classCode="
				+ "'" + classCode + "' " + "and riskCode =" + "'"
				+ escapeSql(riskCode) + "'";
		// The condition has the shape " uwYear ='<year>' and classCode='<class>' and riskCode
		// ='<risk>'". The empty second argument goes to the command as it stands.
		ReinsGetFhModulusItemNameCommand reinsGetFhModulusItemNameCommand = new ReinsGetFhModulusItemNameCommand(
				strCondition, "");
		return (Collection) reinsGetFhModulusItemNameCommand.execute();
	}

	/**
	 * 获取危险单位险种要素数据
	 * 
	 * @param req
	 * @return
	 */
	public Collection getDangerRiskInfo(HttpServletRequest req)
			throws Exception {
		// Returns the risk rows of one danger unit. Each business type queries its own table
		// through its own key column.
		String strCondition = "";
		int uWYear = 0;// 取核保分保系数的时候的核保年度
		String classCode = "";
		// 获取传入参数
		String businessNo = req.getParameter("businessNo");
		String businessType = req.getParameter("businessType");
		String riskCode = req.getParameter("riskCode");
		String dangerNo = req.getParameter("dangerNo");
		// Starts as an empty list, so a businessType other than T, P or E returns an empty
		// collection rather than null.
		Collection dangerRiskInfoList = new ArrayList();
		if (businessType.equals("T")) {
			PrpTdangerRiskFindByConditionsCommand command = new PrpTdangerRiskFindByConditionsCommand(
					"proposalno='" + escapeSql(businessNo) + "' and " + "DangerNo = "
							+ toSqlNumber(dangerNo));
			// toSqlNumber keeps the danger number unquoted. For example "3" gives "DangerNo = 3",
			// while "abc" gives "DangerNo = null", which under standard SQL comparison matches no
			// row.
			dangerRiskInfoList = (Collection) command.execute();
		} else if (businessType.equals("P")) {
			PrpCdangerRiskFindByConditionsCommand command = new PrpCdangerRiskFindByConditionsCommand(
					"policyno='" + escapeSql(businessNo) + "' and " + "DangerNo = "
							+ toSqlNumber(dangerNo));
			dangerRiskInfoList = (Collection) command.execute();
		} else if (businessType.equals("E")) {
			PrpPdangerRiskFindByConditionsCommand command = new PrpPdangerRiskFindByConditionsCommand(
					"endorseno='" + escapeSql(businessNo) + "' and " + "DangerNo = "
							+ toSqlNumber(dangerNo));
			dangerRiskInfoList = (Collection) command.execute();
		}
		return dangerRiskInfoList;
	}

	/**
	 * 设置危险单位信息错误值说明
	 * 
	 * @param ErrorValue
	 * @param dangerNo
	 * @param businessNo
	 * @param businessType
	 * @throws Exception
	 */
	public void setDangerInfoErrorValue(String ErrorValue, String dangerNo,
			String businessNo, String businessType) throws Exception {
		// Passes the error text together with the unit key (danger number, business number,
		// business type) straight to the command; nothing here checks the values.
		ReinsDangerInfoErrorValueCommand reinsDangerInfoErrorValueCommand = new ReinsDangerInfoErrorValueCommand(
				ErrorValue, dangerNo, businessNo, businessType);
		reinsDangerInfoErrorValueCommand.execute();
	}

	/**
	 * 获取附加险种类
	 * 
	 * @param riskCode
	 * @return
	 */
	public Collection getDangerExItemKind(String riskCode) throws Exception {
		// Delegates the look-up of additional item kinds for a risk code.
		// setDangerDetailToViewByDangerNo publishes the result under two attribute names.
		ReinsGetExItemKindCommand reinsGetExItemKindCommand = new ReinsGetExItemKindCommand(
				riskCode);
		return (Collection) reinsGetExItemKindCommand.execute();
	}

	/**
	 * 获取个人自留额
	 * 
	 * @param strConditon
	 * @return
	 */
	public Collection getRetenValue(String strConditon) throws Exception {
		// The condition string is passed through unchanged, so the caller must supply a fully
		// formed and quoted condition.
		ReinsGetFhRetenValueCommand reinsGetFhRetenValueCommand = new ReinsGetFhRetenValueCommand(
				strConditon);
		return (Collection) reinsGetFhRetenValueCommand.execute();
	}

	/**
	 * 获取需要查看危险单位数据
	 * 
	 * @param req
	 * @throws Exception
	 */
	public void getShowDangerRiskInfo(HttpServletRequest req) throws Exception {
		// Loads every danger unit of the business, attaches each unit's risk rows to it, and
		// publishes the units under a type-specific request attribute.
		String strCondition = "";
		int uWYear = 0;// 取核保分保系数的时候的核保年度
		String classCode = "";
		// 获取传入参数
		String businessNo = req.getParameter("businessNo");
		String businessType = req.getParameter("businessType");
		String riskCode = req.getParameter("riskCode");
		Collection prpTdangerUnitDtoList = null, prpCdangerUnitDtoList = null, prpPdangerUnitDtoList = null;
		Collection prpTdangerRiskDtoList = null, prpCdangerRiskDtoList = null, prpPdangerRiskDtoList = null;
		Iterator iter = null;

		// Overwritten by each unit in the loops below before it is used in a condition.
		int dangerNo = 1;
		Collection prpTdangerUnitListByConditions = new ArrayList();
		PrpTdangerUnitDto prpTdangerUnitDto = new PrpTdangerUnitDto();
		PrpCdangerUnitDto prpCdangerUnitDto = new PrpCdangerUnitDto();
		PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();

		// One risk query runs per unit. Each query uses that unit's own danger number, so the
		// attached risk list belongs only to that unit.
		if (businessType.equals("T")) {
			PrpTdangerUnitFindByConditionsCommand command = new PrpTdangerUnitFindByConditionsCommand(
					" proposalNo='" + escapeSql(businessNo) + "'");
			prpTdangerUnitDtoList = (Collection) command.execute();
			// A null result from the unit query publishes no attribute at all, so the page must
			// cope with a missing attribute as well as an empty list.
			if (prpTdangerUnitDtoList != null) {
				iter = prpTdangerUnitDtoList.iterator();
				while (iter.hasNext()) {
					prpTdangerUnitDto = (PrpTdangerUnitDto) iter.next();
					dangerNo = prpTdangerUnitDto.getDangerNo();
					prpTdangerRiskDtoList = (Collection) new PrpTdangerRiskFindByConditionsCommand(
							" proposalNo='" + escapeSql(businessNo) + "' and dangerNo= "
									+ dangerNo).execute();
					// The risk list is stored on the same DTO object that stays inside the list,
					// so the collection published below carries the attached risks.
					prpTdangerUnitDto.setPrpTdangerRiskDtoList(prpTdangerRiskDtoList);
				}
				req.setAttribute("prpTdangerUnitDtoList",
						prpTdangerUnitDtoList);
			}
		}
		if (businessType.equals("P")) {
			PrpCdangerUnitFindByConditionsCommand command = new PrpCdangerUnitFindByConditionsCommand(
					" policyNo='" + escapeSql(businessNo) + "'");
			prpCdangerUnitDtoList = (Collection) command.execute();
			if (prpCdangerUnitDtoList != null) {
				iter = prpCdangerUnitDtoList.iterator();
				while (iter.hasNext()) {
					prpCdangerUnitDto = (PrpCdangerUnitDto) iter.next();
					dangerNo = prpCdangerUnitDto.getDangerNo();
					prpCdangerRiskDtoList = (Collection) new PrpCdangerRiskFindByConditionsCommand(
							" policyNo='" + escapeSql(businessNo) + "' and dangerNo= "
									+ dangerNo).execute();
					prpCdangerUnitDto.setPrpCdangerRiskDtoList(prpCdangerRiskDtoList);
				}
				req.setAttribute("prpCdangerUnitDtoList",
						prpCdangerUnitDtoList);
			}
		}
		if (businessType.equals("E")) {
			PrpPdangerUnitFindByConditionsCommand command = new PrpPdangerUnitFindByConditionsCommand(
					" endorseNo='" + escapeSql(businessNo) + "'");
			prpPdangerUnitDtoList = (Collection) command.execute();
			if (prpPdangerUnitDtoList != null) {
				iter = prpPdangerUnitDtoList.iterator();
				while (iter.hasNext()) {
					prpPdangerUnitDto = (PrpPdangerUnitDto) iter.next();
					dangerNo = prpPdangerUnitDto.getDangerNo();
					prpPdangerRiskDtoList = (Collection) new PrpPdangerRiskFindByConditionsCommand(
							" endorseNo='" + escapeSql(businessNo) + "' and dangerNo= "
									+ dangerNo).execute();
					prpPdangerUnitDto.setPrpPdangerRiskDtoList(prpPdangerRiskDtoList);
				}
				req.setAttribute("prpPdangerUnitDtoList",
						prpPdangerUnitDtoList);
			}
		}
	}

	/**
	 * 获取需要查看危险单位数据
	 * 
	 * @param req
	 * @throws Exception
	 */
	public void getDangerRiskEvaluteResult(HttpServletRequest req)
			throws Exception {
		// 获取传入参数
		String businessNo = req.getParameter("businessNo");
		String businessType = req.getParameter("businessType");
		// The danger number must be a parseable integer; a missing or non-numeric parameter makes
		// parseInt throw NumberFormatException before any lookup runs.
		int dangerNo = Integer.parseInt(req.getParameter("dangerNo"));
		PrpTdangerUnitDto prpTdangerUnitDto = new PrpTdangerUnitDto();
		PrpCdangerUnitDto prpCdangerUnitDto = new PrpCdangerUnitDto();
		PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();

		// All three types publish under the same attribute name "RetenResult". The page receives
		// whichever DTO matched, and no attribute at all when the primary-key lookup returns null.
		if (businessType.equals("T")) {
			PrpTdangerUnitFindByPrimaryKeyCommand command = new PrpTdangerUnitFindByPrimaryKeyCommand(
					businessNo, dangerNo);
			prpTdangerUnitDto = (PrpTdangerUnitDto) command.execute();
			if (prpTdangerUnitDto != null) {
				req.setAttribute("RetenResult", prpTdangerUnitDto);
			}
		}
		if (businessType.equals("P")) {
			PrpCdangerUnitFindByPrimaryKeyCommand command = new PrpCdangerUnitFindByPrimaryKeyCommand(
					businessNo, dangerNo);
			prpCdangerUnitDto = (PrpCdangerUnitDto) command.execute();
			if (prpCdangerUnitDto != null) {
				req.setAttribute("RetenResult", prpCdangerUnitDto);
			}
		}
		if (businessType.equals("E")) {
			PrpPdangerUnitFindByPrimaryKeyCommand command = new PrpPdangerUnitFindByPrimaryKeyCommand(
					businessNo, dangerNo);
			prpPdangerUnitDto = (PrpPdangerUnitDto) command.execute();
			if (prpPdangerUnitDto != null) {
				req.setAttribute("RetenResult", prpPdangerUnitDto);
			}
		}
	}

	/**
	 * 保存危险单位信息
	 * 
	 * @param dangerList
	 * @param businessType
	 * @throws Exception
	 */
	public void saveDangerUnit(ArrayList dangerList, String businessType)
			throws Exception {
		//保存危险单位信息调用的公共方法,参数列表:获取的危险单位详细信息
		PrpallSaveDangerUnitCommand command = new PrpallSaveDangerUnitCommand(
				dangerList, businessType);
		// Executing the command writes the list. initDangerInfo relies on this write so that the
		// new unit exists before its details are read back.
		command.execute();
	}

	/**
	 * 根据危险单位查看危险单位详细信息
	 * 
	 * @param req
	 * @throws Exception
	 */
	public void setDangerDetailToViewByDangerNo(HttpServletRequest req)
			throws Exception {
		// Asks for a session and creates one if none exists. The returned session is not kept, so
		// this only ensures the request has a session.
		req.getSession(true);
		// Prepares the edit page for one danger unit. It publishes totals, then checks whether
		// editing is allowed, optionally creates the unit, and fills the detail, item, currency,
		// additional-kind, risk-level and retention attributes.
		String businessNo = req.getParameter("businessNo");
		String businessType = req.getParameter("businessType");
		String dangerNo = req.getParameter("dangerNo");
		String riskCode = req.getParameter("riskCode");
		String enterFlag = req.getParameter("enterFlag");
		String isNewDanger = req.getParameter("NewDangerInfo"); // 是否新增危险单位信息

		// 初始化变量
		String maxRetentionValue = "";
		double temmaxRetentionValue = 0;
		String temSumAmount = "";
		double sumAmount = 0;
		String temSumPremium = "";
		double sumPremium = 0;
		DecimalFormat idecimalFormat = new DecimalFormat("0.00");
		String startdate = "";
		String dumRiskCode = "";
		String riskleveldate="";
		UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();
		Collection dangerDetail = null;
		Collection planCurrencyType = null;
		Collection dangerExItemKind = null;
		UIPrpallAction uiPrpallAction = new UIPrpallAction();
		// The default stays when businessType is not T, E or P. "9" is none of "1", "2" or "3", so
		// that case passes the edit check below.
		String underwriteFlag = "9";// 如果找不到核保标志，设为默认值
		if (businessType.equals("T")) {
			PrpTmainDto prpTmainDto = uiPrpallAction.getPrpTmain(businessNo);
			underwriteFlag = prpTmainDto.getUnderWriteFlag();
			sumAmount = prpTmainDto.getSumAmount();
			sumPremium = prpTmainDto.getSumPremium();
			// startdate is only filled for T business whose risk code begins with "ZH". In every
			// other case getRetentionValue below receives an empty start date.
			if(riskCode.substring(0, 2).equals("ZH")){
				startdate=prpTmainDto.getStartDate().toString();
			}
			// riskleveldate is set for T and E but stays empty for P. Only the T branch of the
			// risk-level query uses it.
			riskleveldate = prpTmainDto.getStartDate().toString();
		} else if (businessType.equals("E")) {
			PrpPheadDto prpPheadDto = uiPrpallAction.getPrpPhead(businessNo);
			underwriteFlag = prpPheadDto.getUnderWriteFlag();
			PrpPmainDto prpPmainDto = uiPrpallAction.getPrpPmain(businessNo);
			sumAmount = prpPmainDto.getSumAmount();
			sumPremium = prpPmainDto.getSumPremium();
			riskleveldate = prpPmainDto.getStartDate().toString();
		} else if (businessType.equals("P")) {
			PrpCmainDto prpCmainDto = uiPrpallAction.getPrpCmain(businessNo);
			underwriteFlag = prpCmainDto.getUnderWriteFlag();
			sumAmount = prpCmainDto.getSumAmount();
			sumPremium = prpCmainDto.getSumPremium();
		}
		// Formats to two fixed decimals. For example 1234.5 becomes "1234.50" and 0 becomes
		// "0.00"; the sums are published before the edit check, so they reach the request even
		// when the check throws.
		temSumAmount = idecimalFormat.format(sumAmount);
		temSumPremium = idecimalFormat.format(sumPremium);
		req.setAttribute("sumAmount", temSumAmount);
		req.setAttribute("sumPremium", temSumPremium);
		// 只有在enterFlag值为1（大保单下的危险单位信息录入进入的）或未核保通过时才能修改危险单位信息
		if ((enterFlag != null && !enterFlag.equals("") && enterFlag.equals("1"))
				|| (!underwriteFlag.equals("1")
						&& !underwriteFlag.equals("2") && !underwriteFlag
						.equals("3"))) {
			// 批单直接使用页面传来的危险单位号
			if (businessType.equals("E")) {
				// Reaching this point means enterFlag was exactly "1" or underwriteFlag is not
				// "1", "2" or "3". For example, a null enterFlag with flag "9" passes, while flag
				// "2" without enterFlag "1" goes to the UserException. For E, hiDangerNo replaces
				// dangerNo for every later step.
				dangerNo = req.getParameter("hiDangerNo");
			}
			// 如果为新增危险信息则调用初始化方法初始化危险信息(该方法中调用的保存危险单位信息的公共方法)
			if (isNewDanger.equals("1")) {
				// Creation has to come before getDangerDetail. The reverse order would read back
				// nothing for a brand-new unit number.
				this.initDangerInfo(businessNo, businessType, dangerNo,
						riskCode);
			}

			if (logger.isDebugEnabled()) {
				logger.debug("setDangerDetailToViewByDangerNo(HttpServletRequest) - "
						+ "-------------------------------------------------"
						+ businessType);
			}
			// Every element is cast to PrpTdangerUnitDto below, whatever the business type, so
			// getDangerDetail must return that DTO type for T, P and E.
			dangerDetail = uiPrpallAction.getDangerDetail(businessType,
					businessNo, dangerNo);
			Iterator iterator = null;
			iterator = dangerDetail.iterator();
			while (iterator.hasNext()) {
				PrpTdangerUnitDto prpTdangerUnitDto = (PrpTdangerUnitDto) iterator
						.next();
				// The requested danger number is forced onto each returned row, so the page shows
				// the number it asked for whatever the stored rows carry.
				prpTdangerUnitDto.setDangerNo(Integer.parseInt(dangerNo));
				if (logger.isDebugEnabled()) {
					logger.debug("setDangerDetailToViewByDangerNo(HttpServletRequest) - "
							+ "&&&&&&&&&&&&&&&&&&&&&&&&&&&&7"
							+ prpTdangerUnitDto.getItemKindDesc());
				}

				// 其它险种从显示框里面获取自留额
				if (prpTdangerUnitDto.getRiskCode().substring(0, 2)
						.equals("27")
						|| prpTdangerUnitDto.getRiskCode().equals("1516"))
					temmaxRetentionValue = prpTdangerUnitDto
							.getRetentionValue();

				// dumRiskCode keeps the value of the last ZH-coded row in the list. When there is
				// no such row it stays empty.
				if(prpTdangerUnitDto.getRiskCode().substring(0, 2).equals("ZH")){
					dumRiskCode = prpTdangerUnitDto.getDumriskcode();
				}
			}
			// Remove-then-set replaces any DangerDetail left by an earlier step in the same
			// request.
			req.removeAttribute("DangerDetail");
			req.setAttribute("DangerDetail", dangerDetail);

			UIFhRetenAction uiFhRetenAction = new UIFhRetenAction();
			// The value shown as maxRetentionValue comes from getRetentionValue called after the
			// loop above. A new unit with a non-empty dumRiskCode passes an empty risk code; every
			// other case passes dumRiskCode, which may itself be empty.
			if (isNewDanger.equals("1") && !dumRiskCode.equals("")) {
				temmaxRetentionValue = uiFhRetenAction.getRetentionValue(
						businessNo, businessType, startdate, "");
			} else {
				temmaxRetentionValue = uiFhRetenAction.getRetentionValue(
						businessNo, businessType, startdate, dumRiskCode);
			}
			// 获取危险单位明细要素数据
			this.getDangerItemToView(businessNo, dangerNo, businessType, req);
			// 获取汇率数据
			planCurrencyType = uiWflogQueryAction.getPlanCurrencyType(
					businessNo, businessType);
			// Only a non-null currency list is published, so the page must handle a missing
			// planCurrencyType attribute.
			if (planCurrencyType != null) {
				req.setAttribute("planCurrencyType", planCurrencyType);
			}
			// 获取险种对应附加险种类
			dangerExItemKind = this.getDangerExItemKind(riskCode);
			// The same collection object is published under two names, so both page fields read
			// identical data.
			req.setAttribute("dangerExItemKind", dangerExItemKind);
			req.setAttribute("dangerExItemKind2", dangerExItemKind);

			// 获取所有风险等级对应自留额上限
			if (dangerDetail.size() > 0 && businessType.equals("T")) {
				// Only the first detail row drives the risk-level lookup, and only for T business
				// that has at least one row.
				PrpTdangerUnitDto prpTdangerUnitDto = (PrpTdangerUnitDto) dangerDetail
						.iterator().next();
				// 根据初始化函数得出的危险单位信息获取风险等级及风险等级对应自留额上限
				String conditions = " riskcode ='"
						+ escapeSql(riskCode)
						+ "' and SYLARIX_to_date('"
						+ riskleveldate
						+ "', 'yyyy-mm-dd') >= startdate"
						+ " and SYLARIX_to_date('"
						+ riskleveldate + "', 'yyyy-mm-dd') <= enddate order by to_number(grade)";

				// Selects retention rows for the risk code whose [startdate, enddate] range
				// contains riskleveldate, ordered numerically by grade. The first row is therefore
				// the lowest grade, so "10" sorts after "9".
				Collection riskLevelInfo = new BLFhRetenFacade()
						.findByConditions(conditions);
						
				// The stored level is published first. For a new unit with at least one matching
				// row it is replaced by the first row's level below.
				req.setAttribute("riskLevel", prpTdangerUnitDto.getRiskLevel());
				// The three list attributes are set only when at least one row matched and the
				// risk code is not "0109".
				if (riskLevelInfo.size() >= 1 && ! "0109".equals(riskCode))
				{
					req.setAttribute("RiskLevelInfo", riskLevelInfo);
					req.setAttribute("RiskLevelInf", riskLevelInfo);
					req.setAttribute("RiskLevelInfo1", riskLevelInfo);
				}
				// A new unit takes its defaults from the lowest-grade row. Because this DTO is the
				// same object held in the published DangerDetail collection, the page sees the
				// retention value, rate, description, flag "0" and empty remarks.
				if(isNewDanger.equals("1")&&riskLevelInfo.size()>0){
			    	FhRetenDto fhRetenDto = (FhRetenDto)riskLevelInfo.iterator().next();
			    	prpTdangerUnitDto.setRetentionRateFlag("0");
			    	prpTdangerUnitDto.setRetentionValue(fhRetenDto.getRetentionValue());
			    	prpTdangerUnitDto.setRetentionRate(fhRetenDto.getRetentionRate());
			    	prpTdangerUnitDto.setRiskLevelDesc(fhRetenDto.getRiskClassDesc());
			    	prpTdangerUnitDto.setReMarks("");//首次为空
			    	req.setAttribute("riskLevel", ((FhRetenDto)riskLevelInfo.iterator().next()).getRiskLevel());
		    	}
			}
			// Formatted like the totals; for example 50000 becomes "50000.00".
			maxRetentionValue = idecimalFormat.format(temmaxRetentionValue);
			req.setAttribute("maxRetentionValue", maxRetentionValue);
		} else {
			// Thrown when the unit is in a state that may not be edited. The page receives the
			// message text together with the two numeric codes.
			throw new UserException(-98, -3001,
					"UICommonDangerInfoAction.setDangerDetailToViewByDangerNo()",
					"审核通过不能修改危险单位信息！");
		}
	}

	/**
	 * 初始化危险单位信息(只用新增危险单位)
	 * 
	 * @param businessNo
	 * @param businessType
	 * @param dangerNo
	 * @param riskCode
	 * @throws Exception
	 */
	public void initDangerInfo(String businessNo, String businessType,
			String dangerNo, String riskCode) throws Exception {
		// Builds one minimal unit row holding the key columns plus flags copied from the main
		// record and saves it through saveDangerUnit. T, P and E each save exactly one row; any
		// other type saves nothing.
		ArrayList dangerUnitList = new ArrayList();
		UIPrpallAction uiPrpallAction = new UIPrpallAction();
		if (businessType.equals("T")) {
			PrpTmainDto prpTmainDto = uiPrpallAction.getPrpTmain(businessNo);
			PrpTdangerUnitDto prpTdangerUnitDto = new PrpTdangerUnitDto();
			// 危险单位信息确保栏位不为null--主键信息复制进去
			prpTdangerUnitDto.setProposalNo(businessNo);
			prpTdangerUnitDto.setDangerNo(Integer.parseInt(dangerNo));
			prpTdangerUnitDto.setRiskCode(riskCode);
			// Coinsurance, shareholder and business flags are copied from the proposal so the new
			// row agrees with its main record from the start.
			prpTdangerUnitDto.setCoinsFlag(prpTmainDto.getCoinsFlag());
			prpTdangerUnitDto
					.setShareHolderFlag(prpTmainDto.getShareHolderFlag());
			prpTdangerUnitDto.setBusinessFlag(prpTmainDto.getBusinessFlag());
			// T is the only branch that sets currencies and the "10" flag. P and E leave those
			// fields at the DTO defaults.
			prpTdangerUnitDto.setCurrency(prpTmainDto.getCurrency());
			prpTdangerUnitDto.setRetCurrency(prpTmainDto.getCurrency());
			prpTdangerUnitDto.setSpeCurrency(prpTmainDto.getCurrency());
			prpTdangerUnitDto.setFlag("10");// 假设录入
			dangerUnitList.add(prpTdangerUnitDto);
			this.saveDangerUnit(dangerUnitList, businessType);
		}
		if (businessType.equals("P")) {
			PrpCdangerUnitDto prpCdangerUnitDto = new PrpCdangerUnitDto();
			PrpCmainDto prpCmainDto = uiPrpallAction.getPrpCmain(businessNo);
			// 危险单位信息确保栏位不为null--主键信息复制进去
			prpCdangerUnitDto.setPolicyNo(businessNo);
			prpCdangerUnitDto.setDangerNo(Integer.parseInt(dangerNo));
			prpCdangerUnitDto.setRiskCode(riskCode);
			prpCdangerUnitDto.setCoinsFlag(prpCmainDto.getCoinsFlag());
			prpCdangerUnitDto
					.setShareHolderFlag(prpCmainDto.getShareHolderFlag());
			prpCdangerUnitDto.setBusinessFlag(prpCmainDto.getBusinessFlag());
			dangerUnitList.add(prpCdangerUnitDto);
			this.saveDangerUnit(dangerUnitList, businessType);
		}
		// A "C" type is accepted but creates and saves nothing.
		if (businessType.equals("C")) {
		}
		if (businessType.equals("E")) {

			PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();
			PrpPmainDto prpPmainDto = uiPrpallAction.getPrpPmain(businessNo);
			// 危险单位信息确保栏位不为null--主键信息复制进去
			prpPdangerUnitDto.setEndorseNo(businessNo);
			// The endorsement row also carries the policy number, taken from the endorsement's
			// main record, because the endorsement unit is keyed by both numbers.
			prpPdangerUnitDto.setPolicyNo(prpPmainDto.getPolicyNo());
			prpPdangerUnitDto.setDangerNo(Integer.parseInt(dangerNo));
			prpPdangerUnitDto.setRiskCode(riskCode);
			prpPdangerUnitDto.setCoinsFlag(prpPmainDto.getCoinsFlag());
			prpPdangerUnitDto
					.setShareHolderFlag(prpPmainDto.getShareHolderFlag());
			prpPdangerUnitDto.setBusinessFlag(prpPmainDto.getBusinessFlag());
			
			UICommonCheckTaskFacade uiCommonCheckTaskFacade = new UICommonCheckTaskFacade();
			// ZHflag "1" and the default dumriskcode are set only when this check returns true and
			// the risk code is exactly ZH01 or ZH02. Every other case leaves both fields unset.
			boolean finalPlswFlag = uiCommonCheckTaskFacade
					.getPolicySWAndBlanketSW(businessNo);
			if (finalPlswFlag) {// 存在统保单
				if (("ZH01".equals(riskCode) || "ZH02".equals(riskCode))) {// 是单证业务
					prpPdangerUnitDto.setZHflag("1");
					// 默认
					prpPdangerUnitDto.setDumriskcode("0305");
				}
			}
			dangerUnitList.add(prpPdangerUnitDto);
			this.saveDangerUnit(dangerUnitList, businessType);
		}
	}

	/**
	 * 从新载入危险单位信息中附加的危险单位明细要素
	 * 
	 * @param businessNo
	 * @param dangerNo
	 * @param req
	 * @throws Exception
	 */
	public void getDangerItemToView(String businessNo, String dangerNo,
			String businessType, HttpServletRequest req) throws Exception {
		// Loads the stored item rows of one unit, marks each row as an additional kind or not, and
		// for the last unit copies the share values from the difference list. The result is
		// published as ItemKind.
		Collection dangerItemList = new ArrayList();
		dangerItemList = new UIPrpallAction().getDangerItemList(businessNo,
				dangerNo, businessType);
		boolean isLastDangerNo = false;
		String lastDangerNo = req.getParameter("lastDangerNo");
		// lastDangerNo comes from the request. A missing parameter makes the comparison false, so
		// the difference list is then neither fetched nor applied.
		if (dangerNo.equals(lastDangerNo)) {
			isLastDangerNo = true;
		}
		Collection dangerItemDiffList = new ArrayList();
		if (isLastDangerNo) {
			// The difference query only runs for the last unit, which avoids a second query on the
			// other pages.
			dangerItemDiffList = new UIPrpallAction().getDangerItemDifference(
					businessNo, businessType);
		}

		Iterator intertor = dangerItemList.iterator();
		CommonDangerItemInfoDto commonDangerItemInfoDto = null;
		BLPrpallFacade blPrpallFacade = new BLPrpallFacade();
		boolean exitemFlag = false;
		BLPrpTmain blPrpTmain = new BLPrpTmain();
		// 获得起保日期
		String startDate = "";
		if (businessType.equals("T")) {
			blPrpTmain.getData(businessNo);
			// For T the start date is the string from the first row loaded by getData. For E and P
			// it is the toString of the main record's start date.
			startDate = blPrpTmain.getArr(0).getStartDate();
		} else if (businessType.equals("E")) {
			startDate = new UIPrpallAction().getPrpPmain(businessNo)
					.getStartDate().toString();
		} else if (businessType.equals("P")) {
			startDate = new UIPrpallAction().getPrpCmain(businessNo)
					.getStartDate().toString();
		}
		while (intertor.hasNext()) { 
			commonDangerItemInfoDto = (CommonDangerItemInfoDto) intertor.next();
			// 判断是否附加险别标志
			exitemFlag = blPrpallFacade.checkIsExitemKind(commonDangerItemInfoDto.getRiskCode(),
							commonDangerItemInfoDto.getKindCode(), startDate);
			// The flag is decided per row from its risk code, kind code and the business start
			// date, so the same kind can be flagged differently on business with another start
			// date.
			if (exitemFlag) {// 判断险别是否属于附加险
				commonDangerItemInfoDto.setExitemFlag("1");
			} else {
				commonDangerItemInfoDto.setExitemFlag("0");
			}
			if (isLastDangerNo) {// 是否为最后一个危险单位号
				//将获得的各危险单位前每种大类险别的分担保比例保存在界面项中
				Iterator iteratorMessage = dangerItemDiffList.iterator();
				CommonDangerItemInfoDto commonDangerItemInfoDto1 = null;
				while (iteratorMessage.hasNext()) {
					commonDangerItemInfoDto1 = (CommonDangerItemInfoDto) iteratorMessage
							.next();
					// The first difference row with the same itemKindNo supplies
					// diffdangerkindshare, and the break stops the search there. Rows with no
					// match keep their existing value.
					if (commonDangerItemInfoDto.getItemKindNo() == commonDangerItemInfoDto1
							.getItemKindNo()) {
						commonDangerItemInfoDto
								.setDiffdangerkindshare(commonDangerItemInfoDto1
										.getDangerkindshare());
						break;
					}

				}
			}
		}
		// Replaces any earlier ItemKind attribute with the list whose flags were just set.
		req.removeAttribute("ItemKind");
		req.setAttribute("ItemKind", dangerItemList);
	}

	/**
	 * 修改危险单位信息
	 * 
	 * @param req
	 * @throws Exception
	 */
	public void saveDangerDetailByDanger(HttpServletRequest req)
			throws Exception {
		// Order matters in this save. The unit comes from the form and gets its acceptance flag
		// first, then the totals, plan and coinsurance rows are all derived from that unit. The
		// 1903 step overwrites amounts those lists already computed, and last one save command per
		// business type stores everything.
		Collection dangerUnitDtoList = new ArrayList();
		Collection dangerItemDtoList = new ArrayList();
		Collection dangerTotDtoList = new ArrayList();
		Collection dangerPlanDtoList = new ArrayList();
		Collection dangerCoinsDtoList = new ArrayList();
		Collection dangerRiskDtoList = new ArrayList();
        // 获取页面传入参数
		String businessType = req.getParameter("hiBusinessType");
		String businessNo = req.getParameter("businessNo");
		String dangerNo = req.getParameter("hiDangerNo");
		String policyNo = req.getParameter("policyNo");
		String riskCode = req.getParameter("riskCode");
		double sumAmount = 0;
		double chgAmount = 0;
		// 构造危险单位信息DTO集合
		dangerUnitDtoList = this.getDangerUnit(req);
		//处理接受安排标志
		dangerUnitDtoList = setDangerAcceptanceFlag(req,dangerUnitDtoList);
		// 构造要保存的明细危险单位信息DTO集合
		dangerItemDtoList = this.getDangerItemList(req);
		// 构造要保存的危险单位汇总表信息DTO集合
		dangerTotDtoList = this.getDangerTotList(businessType, businessNo,
				dangerUnitDtoList);
		// 构造要保存的危险单位付费计划表信息DTO集合
		dangerPlanDtoList = this.getDangerPlanList(businessType, businessNo,
				dangerUnitDtoList);
		// 构造要保存的危险单位共保信息DTO集合
		dangerCoinsDtoList = this.getDangerCoinsList(businessType, businessNo,
				policyNo, dangerUnitDtoList);
		// 获得此危险单位下的所有险种信息
		dangerRiskDtoList = (Collection) new DangerRiskGetCommand(businessType,
				businessNo, dangerNo).execute();

		// Runs after the totals and coinsurance rows exist because it overwrites their amounts.
		// Only E also fetches a change amount; for T and P, chgAmount stays 0.
		if (riskCode.equals("1903")) {
			sumAmount = ((Double) new GetSumAmount1903Command(businessType,
					businessNo).execute()).doubleValue();
			if (businessType.equals("E")) {
				chgAmount = ((Double) new GetSumAmountChg1903Command(
						businessNo, policyNo).execute()).doubleValue();
			}
			this.updateAmountFor1903(businessType, sumAmount, chgAmount,
					dangerUnitDtoList, dangerTotDtoList, dangerCoinsDtoList);
		}

		// Each wrapper takes the first unit of the list. getDangerUnit builds exactly one unit for
		// T, P and E, so that is the unit saved.
		if (businessType.equals("T")) {
			// 费率录入保存
			TDangerDto tDangerDto = new TDangerDto();
			tDangerDto
					.setPrpTdangerUnitDto((PrpTdangerUnitDto) dangerUnitDtoList
							.iterator().next());
			tDangerDto.setPrpTdangerItemDtoList(dangerItemDtoList);
			tDangerDto.setPrpTdangerTotDtoList(dangerTotDtoList);
			tDangerDto.setPrpTdangerPlanDtoList(dangerPlanDtoList);
			tDangerDto.setPrpTdangerCoinsDtoList(dangerCoinsDtoList);
			// The risk list comes from the store, not the form, so the risks already attached to
			// this danger number are saved back alongside the edited unit.
			tDangerDto.setPrpTdangerRiskDtoList(dangerRiskDtoList);
			new TDangerUnitSaveCommand(tDangerDto).executeCommand1();
		} else if (businessType.equals("P")) {
			// 费率录入保存
			CDangerDto cDangerDto = new CDangerDto();
			cDangerDto
					.setPrpCdangerUnitDto((PrpCdangerUnitDto) dangerUnitDtoList
							.iterator().next());
			cDangerDto.setPrpCdangerItemDtoList(dangerItemDtoList);
			cDangerDto.setPrpCdangerTotDtoList(dangerTotDtoList);
			cDangerDto.setPrpCdangerPlanDtoList(dangerPlanDtoList);
			cDangerDto.setPrpCdangerCoinsDtoList(dangerCoinsDtoList);
			cDangerDto.setPrpCdangerRiskDtoList(dangerRiskDtoList);
			new CDangerUnitSaveCommand(cDangerDto).executeCommand1();
		} else if (businessType.equals("E")) {
			// 费率录入保存
			PDangerDto pDangerDto = new PDangerDto();
			pDangerDto
					.setPrpPdangerUnitDto((PrpPdangerUnitDto) dangerUnitDtoList
							.iterator().next());
			pDangerDto.setPrpPdangerItemDtoList(dangerItemDtoList);
			pDangerDto.setPrpPdangerTotDtoList(dangerTotDtoList);
			pDangerDto.setPrpPdangerPlanDtoList(dangerPlanDtoList);
			pDangerDto.setPrpPdangerCoinsDtoList(dangerCoinsDtoList);
			pDangerDto.setPrpPdangerRiskDtoList(dangerRiskDtoList);
			new PDangerUnitSaveCommand(pDangerDto).executeCommand1();
		}
	}

	/**
	 * 设置确认自留额标志为已获得自留额
	 * 
	 * @param req
	 * @throws Exception
	 */
	public void postReinsRetentionRate(HttpServletRequest req) throws Exception {
		// Marks a stored T or E unit with retention-rate flag "2" by a read-modify-update on the
		// primary key. Any other type does nothing.
		String businessType = req.getParameter("hiBusinessType");
		String businessNo = req.getParameter("businessNo");
		// hiDangerNo must parse as an integer; otherwise NumberFormatException is thrown before
		// the lookup.
		int dangerNo = Integer.parseInt(req.getParameter("hiDangerNo"));
		PrpTdangerUnitDto prpTdangerUnitDto = new PrpTdangerUnitDto();
		PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();
		if (businessType.equals("T")) {
			PrpTdangerUnitFindByPrimaryKeyCommand command = new PrpTdangerUnitFindByPrimaryKeyCommand(
					businessNo, dangerNo);
			prpTdangerUnitDto = (PrpTdangerUnitDto) command.execute();
			// The lookup result is used without a null check, so the unit must already exist under
			// this business number and danger number.
			prpTdangerUnitDto.setRetentionRateFlag("2");
			PrpTdangerUnitUpdateCommand commandUpdate = new PrpTdangerUnitUpdateCommand(
					prpTdangerUnitDto);
			commandUpdate.execute();
		} else if (businessType.equals("E")) {
			PrpPdangerUnitFindByPrimaryKeyCommand command = new PrpPdangerUnitFindByPrimaryKeyCommand(
					businessNo, dangerNo);
			prpPdangerUnitDto = (PrpPdangerUnitDto) command.execute();
			prpPdangerUnitDto.setRetentionRateFlag("2");
			PrpPdangerUnitUpdateCommand commandUpdate = new PrpPdangerUnitUpdateCommand(
					prpPdangerUnitDto);
			commandUpdate.execute();
		}
	}

	/**
	 * 设置接受安排标志
	 * 
	 * @param req
	 * @param dangerUnitDtoList
	 * @return
	 * @throws Exception
	 */
	public Collection setDangerAcceptanceFlag(HttpServletRequest req,
			Collection dangerUnitDtoList) throws Exception {

		// 获取页面传入参数
		String businessType = req.getParameter("hiBusinessType");
		// Sets acceptanceFlag on each unit by comparing its amount with thresholds built from its
		// retention value and the first section's line counts. The collection is changed in place
		// and the same object is returned.
		String businessNo = req.getParameter("businessNo");
		String DangerNo = req.getParameter("hiDangerNo");
		String policyNo = req.getParameter("policyNo");
		String riskCode = req.getParameter("riskCode");
		String calculateBaseFlag = "";
		Double amountTemp = 0.0;// 统一执行中免赔额转换成保额保费
		Double acceptanceLines = 0.0; // 接受安排线数
		// 通过起保日期获取当前栏别分保主合同项下的所有合同号
		PrpTmainDto prpTmainDto = new BLPrpallFacade().getPrpTmain(businessNo,
				businessType);
		// The start date comes from getPrpTmain with the request's business type, and it is read
		// for every type, including P, which later returns the list unchanged.
		String startDate = prpTmainDto.getStartDate().toString();
		Double count1 = 0.0;
		Double count2 = 0.0;

		// Only the first element of the returned list is used, matching the comment below.
		ArrayList list = new BLDangerFacade().getAcceptanceLines(startDate, riskCode);
		//list中第一条记录才是需要的合同
		if (list == null || list.size() == 0) { // 没有对应存在的分合同，直接返回
			return dangerUnitDtoList;
		}else {
			FhSectionDto fhSectionDto = (FhSectionDto)list.get(0);
			// Units are left untouched when there is no section or its acceptance-line count is
			// not positive.
			if (null == fhSectionDto ||
					fhSectionDto.getAcceptanceLines() <= 0) {
				// 没有对应存在的分合同，或者接受安排线数为0，直接返回
				return dangerUnitDtoList;
			}
			acceptanceLines = fhSectionDto.getAcceptanceLines();
			if (businessType.equals("T")) {
				for (int temp = 0; temp < dangerUnitDtoList.size(); temp++) {
					PrpTdangerUnitDto prpTdangerUnitDto = (PrpTdangerUnitDto) ((ArrayList) dangerUnitDtoList)
							.get(temp);
					calculateBaseFlag = prpTdangerUnitDto.getRationtype();
					if ("L".equals(calculateBaseFlag))
						amountTemp = prpTdangerUnitDto.getLimitAmount(); // 带免赔率
												// 浮动费率分保
					else
						amountTemp = prpTdangerUnitDto.getAmount();// 其它分保计算方式

					// 如果存在有效分合同，根据分合同的线数和接受安排的线数进行相应权限控制
					count1 = prpTdangerUnitDto.getRetentionValue()
							+ prpTdangerUnitDto.getRetentionValue() * fhSectionDto.getLines();
					// With the thresholds above (500 and 700), amount 450 gives "00", 600 gives
					// "10" and 800 gives "11". Exactly one of the three ifs matches any amount.
					count2 = prpTdangerUnitDto.getRetentionValue()
							+ prpTdangerUnitDto.getRetentionValue() * (fhSectionDto.getLines() + acceptanceLines);
					// 保额计算方面需要重新讨论一下？？？
					if (amountTemp <= count1) {
						prpTdangerUnitDto.setAcceptanceFlag("00");// ="00
																	// 无分保标志,
																	// 依据危险单位保额
																	// <= 分合同分保线数(lines).
					}
					if (amountTemp > count1 && amountTemp <= count2) {
						prpTdangerUnitDto.setAcceptanceFlag("10");// 仅需接受安排,
																	// =10需接受安排+不超过线数(lines+acneptanceLines)+需要额外支付的成本费率
					}
					if (amountTemp > count2) {
						prpTdangerUnitDto.setAcceptanceFlag("11");// 需接受安排,
																	// =2不超过线数(lines+acneptanceLines)+不接受安排+需要额外支付的成本费率
					}

				}
			} else if (businessType.equals("E")) // businessType="E"
			{
				// For E the amount compared includes the change. For example amount 400 plus
				// chgAmount 150 gives 550, which with the thresholds 500 and 700 yields "10".
				for (int temp = 0; temp < dangerUnitDtoList.size(); temp++) {
					PrpPdangerUnitDto prpPdangerUnitDto = (PrpPdangerUnitDto) ((ArrayList) dangerUnitDtoList)
							.get(temp);
					calculateBaseFlag = prpPdangerUnitDto.getRationtype();
					// With rationtype "L" the limit amount plus its change is used, rounded to two
					// decimals, instead of the amount.
					if ("L".equals(calculateBaseFlag))
						amountTemp = Str.round(prpPdangerUnitDto
								.getLimitAmount()
								+ prpPdangerUnitDto.getChgLimitAmount(), 2); // 带免赔率
																				// 浮动费率分保
					else
						amountTemp = Str.round(prpPdangerUnitDto.getAmount()
								+ prpPdangerUnitDto.getChgAmount(), 2);// 其它分保计算方式
					// 如果只存在有效分合同，根据分合同的线数和接受安排的线数进行相应权限控制
					count1 = prpPdangerUnitDto.getRetentionValue()
							+ prpPdangerUnitDto.getRetentionValue() * fhSectionDto.getLines();
					count2 = prpPdangerUnitDto.getRetentionValue()
							+ prpPdangerUnitDto.getRetentionValue() * (fhSectionDto.getLines() + acceptanceLines);
					if (amountTemp <= count1) {
						prpPdangerUnitDto.setAcceptanceFlag("00");// ="00
																	// 无分保标志,
																	// 依据危险单位保额
																	// <= 分合同分保线数(lines).
					}
					if (amountTemp > count1 && amountTemp <= count2) {
						prpPdangerUnitDto.setAcceptanceFlag("10");// 仅需接受安排,
																	// =10需接受安排+不超过线数(lines+acneptanceLines)+需要额外支付的成本费率
					}
					if (amountTemp > count2) {
						prpPdangerUnitDto.setAcceptanceFlag("11");// 需接受安排,
																	// =2不超过线数(lines+acneptanceLines)+不接受安排+需要额外支付的成本费率
					}
				}
			}
			// Returns the same collection that came in. The caller reassigns it only for clarity,
			// since the flags were set on the contained objects.
			return dangerUnitDtoList;
		}

	}

	/**
	 * 保存批改班车危险单位、险别信息
	 * 
	 * @param req
	 * @throws Exception
	 */
	public void saveEndorseDangerDetailByDanger(HttpServletRequest req)
			throws Exception {
		// Saves one endorsement unit built from single-valued request parameters through the
		// shared save command under type "E".
		ArrayList dangerUnitDtoList = new ArrayList();
		String endorseNo = req.getParameter("businessNo");
		String policyNo = req.getParameter("policyNo");
		String riskCode = req.getParameter("riskCode");
		String dangerNo = req.getParameter("dangerNo");
		String dangerDesc = req.getParameter("dangerDesc");
		String itemKind = req.getParameter("itemKind");
		String riskLevel = req.getParameter("riskLevel");
		String riskLevelDesc = req.getParameter("riskLevelDesc");
		String currency = req.getParameter("currency");
		String amount = req.getParameter("amount");
		String premium = req.getParameter("premium");
		String chgAmount = req.getParameter("chgAmount");
		String chgPremium = req.getParameter("chgPremium");
		PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();
		prpPdangerUnitDto.setEndorseNo(endorseNo);
		prpPdangerUnitDto.setPolicyNo(policyNo);
		prpPdangerUnitDto.setRiskCode(riskCode);
		prpPdangerUnitDto.setDangerNo(Integer.parseInt(dangerNo));
		prpPdangerUnitDto.setDangerDesc(dangerDesc);
		prpPdangerUnitDto.setItemKind(itemKind);
		prpPdangerUnitDto.setRiskLevel(riskLevel);
		prpPdangerUnitDto.setRiskLevelDesc(riskLevelDesc);
		prpPdangerUnitDto.setCurrency(currency);
		// All four money parameters must be present and numeric. A missing one makes parseDouble
		// throw before anything is saved.
		prpPdangerUnitDto.setAmount(Double.parseDouble(amount));
		prpPdangerUnitDto.setPremium(Double.parseDouble(premium));
		prpPdangerUnitDto.setChgAmount(Double.parseDouble(chgAmount));
		prpPdangerUnitDto.setChgPremium(Double.parseDouble(chgPremium));
		// The list holds exactly this one unit when it is handed to the save command.
		dangerUnitDtoList.add(prpPdangerUnitDto);
		// 保存危险单位信息调用的公共方法,参数列表:获取的危险单位详细信息
		new PrpallSaveDangerUnitCommand(dangerUnitDtoList, "E").execute();
	}

	/**
	 * 处理1903险别保额计算
	 * 
	 * @param businessType
	 * @param sumAmount
	 * @param chgAmount
	 * @param prpDangerUnitDtoList
	 * @param prpDangerTotDtoList
	 * @param prpDangerCoinsDtoList
	 * @throws Exception
	 */
	public void updateAmountFor1903(String businessType, double sumAmount,
			double chgAmount, Collection prpDangerUnitDtoList,
			Collection prpDangerTotDtoList, Collection prpDangerCoinsDtoList)
			throws Exception {
		// Replaces every amount in the unit, total and coinsurance lists with sumAmount, then
		// recomputes coinsurance amounts from each row's rate. Premiums are left as they were.
		DecimalFormat idecimalFormat = new DecimalFormat("0.00");
		Iterator iterator = null;
		if (businessType.equals("T")) {
			iterator = prpDangerUnitDtoList.iterator();
			while (iterator.hasNext()) {
				PrpTdangerUnitDto prpTdangerUnitDto = (PrpTdangerUnitDto) iterator
						.next();
				// Every unit gets the same total amount regardless of what the form sent.
				prpTdangerUnitDto.setAmount(sumAmount);
			}
			iterator = prpDangerTotDtoList.iterator();
			while (iterator.hasNext()) {
				PrpTdangerTotDto prpTdangerTotDto = (PrpTdangerTotDto) iterator
						.next();
				// Both the converted and the original-currency amount of the total row get the
				// same value; no exchange rate is applied here.
				prpTdangerTotDto.setAmount(sumAmount);
				prpTdangerTotDto.setAmountEx(sumAmount);
			}
			iterator = prpDangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				PrpTdangerCoinsDto prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator
						.next();
				// Each coinsurer's share is sumAmount times its rate percentage, formatted to two
				// decimals and parsed back. For example 500000 at rate 30 gives 150000.00.
				prpTdangerCoinsDto
						.setCoinsAmount(Double.parseDouble(idecimalFormat
								.format(sumAmount
										* prpTdangerCoinsDto.getCoinsRate()
										/ 100)));
			}
		} else if (businessType.equals("P")) {
			iterator = prpDangerUnitDtoList.iterator();
			while (iterator.hasNext()) {
				PrpCdangerUnitDto prpCdangerUnitDto = (PrpCdangerUnitDto) iterator
						.next();
				prpCdangerUnitDto.setAmount(sumAmount);
			}
			iterator = prpDangerTotDtoList.iterator();
			while (iterator.hasNext()) {
				PrpCdangerTotDto prpCdangerTotDto = (PrpCdangerTotDto) iterator
						.next();
				prpCdangerTotDto.setAmount(sumAmount);
				prpCdangerTotDto.setAmountEx(sumAmount);
			}
			iterator = prpDangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				PrpCdangerCoinsDto prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator
						.next();
				prpCdangerCoinsDto
						.setCoinsAmount(Double.parseDouble(idecimalFormat
								.format(sumAmount
										* prpCdangerCoinsDto.getCoinsRate()
										/ 100)));
			}
		} else if (businessType.equals("E")) {
			iterator = prpDangerUnitDtoList.iterator();
			while (iterator.hasNext()) {
				PrpPdangerUnitDto prpPdangerUnitDto = (PrpPdangerUnitDto) iterator
						.next();
				prpPdangerUnitDto.setAmount(sumAmount);
			}
			iterator = prpDangerTotDtoList.iterator();
			while (iterator.hasNext()) {
				PrpPdangerTotDto prpPdangerTotDto = (PrpPdangerTotDto) iterator
						.next();
				prpPdangerTotDto.setAmount(sumAmount);
				prpPdangerTotDto.setAmountEx(sumAmount);
			}
			iterator = prpDangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				PrpPdangerCoinsDto prpPdangerCoinsDto = (PrpPdangerCoinsDto) iterator
						.next();
				prpPdangerCoinsDto
						.setCoinsAmount(Double.parseDouble(idecimalFormat
								.format(sumAmount
										* prpPdangerCoinsDto.getCoinsRate()
										/ 100)));
				// E also splits the change amount by the same rate; for example chgAmount 20000 at
				// rate 30 gives 6000.00.
				prpPdangerCoinsDto
						.setChgCoinsAmount(Double.parseDouble(idecimalFormat
								.format(chgAmount
										* prpPdangerCoinsDto.getCoinsRate()
										/ 100)));
			}
		}
	}

	/**
	 * 构造要保存的危险单位共保信息DTO集合
	 * 
	 * @param businessType
	 * @return
	 * @throws Exception
	 */
	public Collection getDangerCoinsList(String businessType,
			String businessNo, String policyNo, Collection prpDangerUnitDtoList)
			throws Exception {
		// Builds one coinsurance row per unit per coinsurer. How amounts are split depends on the
		// business type and, for T and E, on the coinsurance flag read from the store.
		DecimalFormat idecimalFormat = new DecimalFormat("0.00");
		Collection prpDangerCoinsList = new ArrayList();
		Collection prpCoinsDtoList = new ArrayList();
		Iterator iterator = null;
		Iterator itCoins = null;
		// 获取共保信息
		prpCoinsDtoList = (Collection) new PrpallGetCoinsListCommand(
				businessNo, businessType).execute();
		// 构造要保存的危险单位共保信息DTO集合
		if (businessType.equals("T")) {
			// The coinsurance flag is read through its own database connection rather than from
			// the unit, so it reflects the stored main record.
			String coinsFlag = this.getCoinsFlagByBusinessNo(businessNo,
					businessType);
			// Under flags "2" and "4" the unit's figures are treated as the main coinsurer's share
			// and grossed up to the full amount before the other coinsurers' shares are taken from
			// it.
			if ("2".equals(coinsFlag) || "4".equals(coinsFlag)) {
				iterator = prpDangerUnitDtoList.iterator();
				while (iterator.hasNext()) {
					PrpTdangerUnitDto prpTdangerUnitDto = (PrpTdangerUnitDto) iterator
							.next();
					// 从共保信息列表里拿到主共保人的费率列表
					double coinsRate = 0;
					double dangerUnitAmount = 0; // 按主共保费率计算后的危险单位保额
					double dangerUnitPremium = 0; // 按主共保费率计算后的危险单位保费
					Iterator prpCoinsIterator = prpCoinsDtoList.iterator();
					while (prpCoinsIterator.hasNext()) {
						PrpTcoinsDto prpTcoinsDto = (PrpTcoinsDto) prpCoinsIterator
								.next();
						// The first coinsurer of type "1" supplies the main rate. Later type "1"
						// rows are ignored for this purpose.
						if ("1".equals(prpTcoinsDto.getCoinsType())) {
							coinsRate = prpTcoinsDto.getCoinsRate();
							break;
						}
					}
					// Example: unit amount 400 with main rate 40 grosses up to 400 / 0.40 =
					// 1000.00.
					dangerUnitAmount = Str.round(prpTdangerUnitDto.getAmount()
							/ (coinsRate / 100), 2);
					dangerUnitPremium = Str
							.round(prpTdangerUnitDto.getPremium()
									/ (coinsRate / 100), 2);
					// 根据共保人信息列表和危险单位信息构造危险共保信息列表
					itCoins = prpCoinsDtoList.iterator();
					while (itCoins.hasNext()) {
						PrpTcoinsDto prpTcoinsDto = (PrpTcoinsDto) itCoins.next();
						PrpTdangerCoinsDto prpTdangerCoinsDto = new PrpTdangerCoinsDto();
						prpTdangerCoinsDto.setProposalNo(businessNo);
						prpTdangerCoinsDto.setDangerNo(prpTdangerUnitDto
								.getDangerNo());
						prpTdangerCoinsDto.setSerialNo(prpTcoinsDto
								.getSerialNo());
						prpTdangerCoinsDto.setMainProposalNo(businessNo);
						prpTdangerCoinsDto
								.setCoinsCode(prpTcoinsDto.getCoinsCode());
						prpTdangerCoinsDto
								.setCoinsName(prpTcoinsDto.getCoinsName());
						prpTdangerCoinsDto
								.setCoinsType(prpTcoinsDto.getCoinsType());
						prpTdangerCoinsDto
								.setCoinsRate(prpTcoinsDto.getCoinsRate());
						prpTdangerCoinsDto
								.setChiefFlag(prpTcoinsDto.getChiefFlag());
						prpTdangerCoinsDto
								.setProportionFlag(prpTcoinsDto.getProportionFlag());
						prpTdangerCoinsDto.setCurrency(prpTdangerUnitDto
								.getCurrency());
						// 主共保员的保费保额不按费率分摊,其余共保员的保费保额，按共保员费率进行分摊
						if ("1".equals(prpTcoinsDto.getCoinsType())) { // 主共保员
							// The main coinsurer keeps the unit's own amount and premium
							// unchanged, so in the example it gets 400.
							prpTdangerCoinsDto.setCoinsAmount(prpTdangerUnitDto
									.getAmount());
							prpTdangerCoinsDto.setCoinsPremium(prpTdangerUnitDto
									.getPremium());
						} else {
							// Other coinsurers take their rate of the grossed-up figure;
							// continuing the example, a 60 percent coinsurer gets 1000 * 0.60 =
							// 600.00.
							prpTdangerCoinsDto.setCoinsAmount(Str.round(
									dangerUnitAmount
											* (prpTcoinsDto.getCoinsRate() / 100),
									2));
							prpTdangerCoinsDto.setCoinsPremium(Str.round(
									dangerUnitPremium
											* (prpTcoinsDto.getCoinsRate() / 100),
									2));
						}
						// 中介佣金处理
						prpTdangerCoinsDto.setMiddleCostFee(0);
						// Intermediary fee and flag are reset on every generated row, and no value
						// comes from the coinsurer record for them.
						prpTdangerCoinsDto.setFlag("");
						prpDangerCoinsList.add(prpTdangerCoinsDto);
					}
				}
			} else if ("0".equals(coinsFlag) || "1".equals(coinsFlag)
					|| "3".equals(coinsFlag)) {
				// Under flags "0", "1" and "3" the unit amount is split directly by each rate; for
				// example 1000 at rate 60 gives 600.00. Any other flag value produces no T
				// coinsurance rows.
				iterator = prpDangerUnitDtoList.iterator();
				while (iterator.hasNext()) {
					PrpTdangerUnitDto prpTdangerUnitDto = (PrpTdangerUnitDto) iterator
							.next();
					itCoins = prpCoinsDtoList.iterator();
					while (itCoins.hasNext()) {
						PrpTcoinsDto prpTcoinsDto = (PrpTcoinsDto) itCoins.next();
						PrpTdangerCoinsDto prpTdangerCoinsDto = new PrpTdangerCoinsDto();
						prpTdangerCoinsDto.setProposalNo(businessNo);
						prpTdangerCoinsDto.setDangerNo(prpTdangerUnitDto
								.getDangerNo());
						prpTdangerCoinsDto.setSerialNo(prpTcoinsDto
								.getSerialNo());
						prpTdangerCoinsDto.setMainProposalNo(businessNo);
						prpTdangerCoinsDto
								.setCoinsCode(prpTcoinsDto.getCoinsCode());
						prpTdangerCoinsDto
								.setCoinsName(prpTcoinsDto.getCoinsName());
						prpTdangerCoinsDto
								.setCoinsType(prpTcoinsDto.getCoinsType());
						prpTdangerCoinsDto
								.setCoinsRate(prpTcoinsDto.getCoinsRate());
						prpTdangerCoinsDto
								.setChiefFlag(prpTcoinsDto.getChiefFlag());
						prpTdangerCoinsDto
								.setProportionFlag(prpTcoinsDto.getProportionFlag());
						prpTdangerCoinsDto.setCurrency(prpTdangerUnitDto
								.getCurrency());
						prpTdangerCoinsDto.setCoinsAmount(Double
								.parseDouble(idecimalFormat
										.format(prpTdangerUnitDto.getAmount()
												* prpTcoinsDto.getCoinsRate()
												/ 100)));
						prpTdangerCoinsDto
								.setCoinsPremium(Double.parseDouble(idecimalFormat
										.format(prpTdangerUnitDto.getPremium()
												* prpTcoinsDto.getCoinsRate()
												/ 100)));
						// 中介佣金处理
						prpTdangerCoinsDto.setMiddleCostFee(0);
						prpTdangerCoinsDto.setFlag("");
						prpDangerCoinsList.add(prpTdangerCoinsDto);
					}
				}
			}
		} else if (businessType.equals("P")) {
			// Policies always use the direct proportional split, and no coinsurance flag is
			// consulted.
			iterator = prpDangerUnitDtoList.iterator();
			while (iterator.hasNext()) {
				PrpCdangerUnitDto prpCdangerUnitDto = (PrpCdangerUnitDto) iterator
						.next();
				itCoins = prpCoinsDtoList.iterator();
				while (itCoins.hasNext()) {
					PrpCcoinsDto prpCcoinsDto = (PrpCcoinsDto) itCoins.next();
					PrpCdangerCoinsDto prpCdangerCoinsDto = new PrpCdangerCoinsDto();
					prpCdangerCoinsDto.setPolicyNo(businessNo);
					prpCdangerCoinsDto
							.setDangerNo(prpCdangerUnitDto.getDangerNo());
					prpCdangerCoinsDto.setSerialNo(prpCcoinsDto.getSerialNo());
					prpCdangerCoinsDto.setMainPolicyNo(businessNo);
					prpCdangerCoinsDto.setCoinsCode(prpCcoinsDto.getCoinsCode());
					prpCdangerCoinsDto.setCoinsName(prpCcoinsDto.getCoinsName());
					prpCdangerCoinsDto.setCoinsType(prpCcoinsDto.getCoinsType());
					prpCdangerCoinsDto.setCoinsRate(prpCcoinsDto.getCoinsRate());
					prpCdangerCoinsDto.setChiefFlag(prpCcoinsDto.getChiefFlag());
					prpCdangerCoinsDto.setProportionFlag(prpCcoinsDto.getProportionFlag());
					prpCdangerCoinsDto.setCurrency(prpCdangerUnitDto
							.getCurrency());
					prpCdangerCoinsDto.setCoinsAmount(Double
							.parseDouble(idecimalFormat.format(prpCdangerUnitDto
									.getAmount()
									* prpCcoinsDto.getCoinsRate() / 100)));
					prpCdangerCoinsDto
							.setCoinsPremium(Double.parseDouble(idecimalFormat
									.format(prpCdangerUnitDto.getPremium()
											* prpCcoinsDto.getCoinsRate() / 100)));
					// 中介佣金处理
					prpCdangerCoinsDto.setMiddleCostFee(0);
					prpCdangerCoinsDto.setFlag("");
					prpDangerCoinsList.add(prpCdangerCoinsDto);
				}
			}
		} else if (businessType.equals("E")) {
			String coinsFlag = this.getCoinsFlagByBusinessNo(businessNo,
					businessType);
			if ("2".equals(coinsFlag) || "4".equals(coinsFlag)) {
				// For E the coinsurer list is re-read from the policy under type "P", replacing
				// the list fetched at the top with the policy's coinsurers.
				prpCoinsDtoList = (Collection) new PrpallGetCoinsListCommand(
						policyNo, "P").execute();
				iterator = prpDangerUnitDtoList.iterator();
				while (iterator.hasNext()) {
					PrpPdangerUnitDto prpPdangerUnitDto = (PrpPdangerUnitDto) iterator
							.next();
					// 从共保信息列表里拿到主共保人的费率列表
					double coinsRate = 0;
					double dangerUnitAmount = 0; // 按主共保费率计算后的危险单位保额
					double dangerUnitChgAmount = 0; // 按主共保费率计算后的危险单位修改保额
					double dangerUnitPremium = 0; // 按主共保费率计算后的危险单位保费
					double dangerUnitChgPremium = 0; // 按主共保费率计算后的危险单位修改保费
					Iterator prpCoinsIterator = prpCoinsDtoList.iterator();
					while (prpCoinsIterator.hasNext()) {
						PrpCcoinsDto prpCcoinsDto = (PrpCcoinsDto) prpCoinsIterator
								.next();
						if ("1".equals(prpCcoinsDto.getCoinsType())) {
							coinsRate = prpCcoinsDto.getCoinsRate();
							break;
						}
					}
					// Change figures are grossed up like the base figures; for example chgAmount
					// 80 with main rate 40 becomes 200.00.
					dangerUnitAmount = Str.round(prpPdangerUnitDto.getAmount()
							/ (coinsRate / 100), 2);
					dangerUnitChgAmount = Str.round(prpPdangerUnitDto
							.getChgAmount()
							/ (coinsRate / 100), 2);
					dangerUnitPremium = Str
							.round(prpPdangerUnitDto.getPremium()
									/ (coinsRate / 100), 2);
					dangerUnitChgPremium = Str.round(prpPdangerUnitDto
							.getChgPremium()
							/ (coinsRate / 100), 2);
					// 根据共保人信息列表和危险单位信息构造危险共保信息列表
					itCoins = prpCoinsDtoList.iterator();
					while (itCoins.hasNext()) {
						PrpCcoinsDto prpCcoinsDto = (PrpCcoinsDto) itCoins.next();
						PrpPdangerCoinsDto prpPdangerCoinsDto = new PrpPdangerCoinsDto();
						prpPdangerCoinsDto.setEndorseNo(businessNo);
						prpPdangerCoinsDto.setDangerNo(prpPdangerUnitDto
								.getDangerNo());
						prpPdangerCoinsDto.setSerialNo(prpCcoinsDto
								.getSerialNo());
						prpPdangerCoinsDto.setMainEndorseNo(businessNo);
						prpPdangerCoinsDto
								.setCoinsCode(prpCcoinsDto.getCoinsCode());
						prpPdangerCoinsDto
								.setCoinsName(prpCcoinsDto.getCoinsName());
						prpPdangerCoinsDto
								.setCoinsType(prpCcoinsDto.getCoinsType());
						prpPdangerCoinsDto
								.setCoinsRate(prpCcoinsDto.getCoinsRate());
						prpPdangerCoinsDto
								.setChiefFlag(prpCcoinsDto.getChiefFlag());
						prpPdangerCoinsDto
								.setProportionFlag(prpCcoinsDto.getProportionFlag());
						prpPdangerCoinsDto.setCurrency(prpPdangerUnitDto
								.getCurrency());
						// 主共保员的保费保额不按费率分摊,其余共保员的保费保额，按共保员费率进行分摊
						if ("1".equals(prpCcoinsDto.getCoinsType())) {
							// The main coinsurer keeps the unit's base and change figures, only
							// rounded to two decimals.
							prpPdangerCoinsDto.setCoinsAmount(Str.round(
									prpPdangerUnitDto.getAmount(), 2));
							prpPdangerCoinsDto.setCoinsPremium(Str.round(
									prpPdangerUnitDto.getPremium(), 2));
							prpPdangerCoinsDto.setChgCoinsAmount(Str.round(
									prpPdangerUnitDto.getChgAmount(), 2));
							prpPdangerCoinsDto.setChgCoinsPremium(Str.round(
									prpPdangerUnitDto.getChgPremium(), 2));
						} else {
							prpPdangerCoinsDto.setCoinsAmount(Str.round(
									dangerUnitAmount
											* (prpCcoinsDto.getCoinsRate() / 100),
									2));
							prpPdangerCoinsDto.setCoinsPremium(Str.round(
									dangerUnitPremium
											* (prpCcoinsDto.getCoinsRate() / 100),
									2));
							prpPdangerCoinsDto.setChgCoinsAmount(Str.round(
									dangerUnitChgAmount
											* (prpCcoinsDto.getCoinsRate() / 100),
									2));
							prpPdangerCoinsDto.setChgCoinsPremium(Str.round(
									dangerUnitChgPremium
											* (prpCcoinsDto.getCoinsRate() / 100),
									2));
						}
						// 中介佣金处理
						prpPdangerCoinsDto.setMiddleCostFee(0);
						// Both intermediary fees, base and change, are reset to 0 on every
						// endorsement row.
						prpPdangerCoinsDto.setChgMiddleCostFee(0);
						prpPdangerCoinsDto.setFlag("");
						prpDangerCoinsList.add(prpPdangerCoinsDto);
					}
				}

			} else if ("0".equals(coinsFlag) || "1".equals(coinsFlag)
					|| "3".equals(coinsFlag)) {
				// The direct proportional split, applied to base and change figures alike, again
				// using the policy's coinsurer list.
				prpCoinsDtoList = (Collection) new PrpallGetCoinsListCommand(
						policyNo, "P").execute();
				iterator = prpDangerUnitDtoList.iterator();
				while (iterator.hasNext()) {
					PrpPdangerUnitDto prpPdangerUnitDto = (PrpPdangerUnitDto) iterator
							.next();
					itCoins = prpCoinsDtoList.iterator();
					while (itCoins.hasNext()) {
						PrpCcoinsDto prpCcoinsDto = (PrpCcoinsDto) itCoins.next();
						PrpPdangerCoinsDto prpPdangerCoinsDto = new PrpPdangerCoinsDto();
						prpPdangerCoinsDto.setEndorseNo(businessNo);
						prpPdangerCoinsDto.setDangerNo(prpPdangerUnitDto
								.getDangerNo());
						prpPdangerCoinsDto.setSerialNo(prpCcoinsDto
								.getSerialNo());
						prpPdangerCoinsDto.setMainEndorseNo(businessNo);
						prpPdangerCoinsDto
								.setCoinsCode(prpCcoinsDto.getCoinsCode());
						prpPdangerCoinsDto
								.setCoinsName(prpCcoinsDto.getCoinsName());
						prpPdangerCoinsDto
								.setCoinsType(prpCcoinsDto.getCoinsType());
						prpPdangerCoinsDto
								.setCoinsRate(prpCcoinsDto.getCoinsRate());
						prpPdangerCoinsDto
								.setChiefFlag(prpCcoinsDto.getChiefFlag());
						prpPdangerCoinsDto
								.setProportionFlag(prpCcoinsDto.getProportionFlag());
						prpPdangerCoinsDto.setCurrency(prpPdangerUnitDto
								.getCurrency());
						prpPdangerCoinsDto.setCoinsAmount(Double
								.parseDouble(idecimalFormat
										.format(prpPdangerUnitDto.getAmount()
												* prpCcoinsDto.getCoinsRate()
												/ 100)));
						prpPdangerCoinsDto
								.setCoinsPremium(Double.parseDouble(idecimalFormat
										.format(prpPdangerUnitDto.getPremium()
												* prpCcoinsDto.getCoinsRate()
												/ 100)));
						prpPdangerCoinsDto.setChgCoinsAmount(Double
								.parseDouble(idecimalFormat
										.format(prpPdangerUnitDto
												.getChgAmount()
												* prpCcoinsDto.getCoinsRate()
												/ 100)));
						prpPdangerCoinsDto
								.setChgCoinsPremium(Double.parseDouble(idecimalFormat
										.format(prpPdangerUnitDto
												.getChgPremium()
												* prpCcoinsDto.getCoinsRate()
												/ 100)));
						// 中介佣金处理
						prpPdangerCoinsDto.setMiddleCostFee(0);
						prpPdangerCoinsDto.setChgMiddleCostFee(0);
						prpPdangerCoinsDto.setFlag("");
						prpDangerCoinsList.add(prpPdangerCoinsDto);
					}
				}
			}
		}
		// An unknown business type, or a flag outside the handled sets, yields an empty list
		// rather than null.
		return prpDangerCoinsList;
	}

	/**
	 * 构造要保存的危险单位付费计划表信息DTO集合
	 * 
	 * @param businessType
	 * @param prpDangerUnitDtoList
	 * @return
	 * @throws Exception
	 */
	public Collection getDangerPlanList(String businessType,
			String businessNo, Collection prpDangerUnitDtoList)
			throws Exception {
		// Spreads each unit's premium over the business's payment plan in proportion to each
		// installment's planned fee, making one plan row per unit per installment.
		DecimalFormat idecimalFormat = new DecimalFormat("0.00");
		// 获取付费计划信息
		Collection prpPlanList = new UIPrpallAction().getPrpPlan(businessNo,
				businessType);
		Collection prpDangerPlanList = new ArrayList();
		Iterator iterator = null;
		Iterator itPlan = null;
		// 构造要保存的危险单位付费计划表信息DTO集合
		double planFee = 0;
		double sumPlanFee = 0;
		if (businessType.equals("T")) {
			// The total of all planned fees is the denominator for every proportion below.
			itPlan = prpPlanList.iterator();
			while (itPlan.hasNext()) {
				PrpTplanDto prpTplanDto = (PrpTplanDto) itPlan.next();
				sumPlanFee += prpTplanDto.getPlanFee();
			}
			iterator = prpDangerUnitDtoList.iterator();
			while (iterator.hasNext()) {
				PrpTdangerUnitDto prpTdangerUnitDto = (PrpTdangerUnitDto) iterator
						.next();
				itPlan = prpPlanList.iterator();
				while (itPlan.hasNext()) {
					PrpTplanDto prpTplanDto = (PrpTplanDto) itPlan.next();
					PrpTdangerPlanDto prpTdangerPlanDto = new PrpTdangerPlanDto();
					prpTdangerPlanDto.setProposalNo(businessNo);
					prpTdangerPlanDto.setDangerNo(prpTdangerUnitDto
							.getDangerNo());
					prpTdangerPlanDto.setSerialNo((int) prpTplanDto
							.getSerialNo());
					prpTdangerPlanDto.setPayNo((int) prpTplanDto.getPayNo());
					prpTdangerPlanDto.setPlanDate(prpTplanDto.getPlanStartDate());
					prpTdangerPlanDto.setCurrency(prpTplanDto.getCurrency());
					// When the plan fees add up to 0, each installment gets the unit's whole
					// premium rather than a share.
					if (sumPlanFee == 0) {
						planFee = prpTdangerUnitDto.getPremium();
					} else {
						// Example: premium 1000 with plan fees 300 and 700 (sum 1000) gives 300.00
						// and 700.00.
						planFee = Double.parseDouble(idecimalFormat
								.format(prpTdangerUnitDto.getPremium()
										* prpTplanDto.getPlanFee() / sumPlanFee));
					}
					prpTdangerPlanDto.setPlanFee(planFee);
					prpDangerPlanList.add(prpTdangerPlanDto);
				}
			}
		} else if (businessType.equals("P")) {
			itPlan = prpPlanList.iterator();
			while (itPlan.hasNext()) {
				PrpCplanDto prpCplanDto = (PrpCplanDto) itPlan.next();
				sumPlanFee += prpCplanDto.getPlanFee();
			}
			iterator = prpDangerUnitDtoList.iterator();
			while (iterator.hasNext()) {
				PrpCdangerUnitDto prpCdangerUnitDto = (PrpCdangerUnitDto) iterator
						.next();
				itPlan = prpPlanList.iterator();
				while (itPlan.hasNext()) {
					PrpCplanDto prpCplanDto = (PrpCplanDto) itPlan.next();
					PrpCdangerPlanDto prpCdangerPlanDto = new PrpCdangerPlanDto();
					prpCdangerPlanDto.setPolicyNo(businessNo);
					prpCdangerPlanDto
							.setDangerNo(prpCdangerUnitDto.getDangerNo());
					prpCdangerPlanDto.setSerialNo((int) prpCplanDto
							.getSerialNo());
					prpCdangerPlanDto.setPayNo((int) prpCplanDto.getPayNo());
					prpCdangerPlanDto.setPlanDate(prpCplanDto.getPlanStartDate());
					prpCdangerPlanDto.setCurrency(prpCplanDto.getCurrency());
					if (sumPlanFee == 0) {
						planFee = prpCdangerUnitDto.getPremium();
					} else {
						planFee = Double.parseDouble(idecimalFormat
								.format(prpCdangerUnitDto.getPremium()
										* prpCplanDto.getPlanFee()
										/ sumPlanFee));
					}
					prpCdangerPlanDto.setPlanFee(planFee);
					prpDangerPlanList.add(prpCdangerPlanDto);
				}
			}
		} else if (businessType.equals("E")) {
			// For E only the change premium is spread; the base plan fee of each row is written as
			// 0 further down.
			itPlan = prpPlanList.iterator();
			while (itPlan.hasNext()) {
				PrpCPplanDto prpCPplanDto = (PrpCPplanDto) itPlan.next();
				sumPlanFee += prpCPplanDto.getPlanFee();
			}
			iterator = prpDangerUnitDtoList.iterator();
			while (iterator.hasNext()) {
				PrpPdangerUnitDto prpPdangerUnitDto = (PrpPdangerUnitDto) iterator
						.next();
				itPlan = prpPlanList.iterator();
				// The running total and the index restart for each unit, so the last-installment
				// balancing works per unit.
				double proportion = 0;
				double ReProportion = 0;
				double sumChgPlanFee = 0;
				int i = 0;
				while (itPlan.hasNext()) {
					PrpCPplanDto prpCPplanDto = (PrpCPplanDto) itPlan.next();
					PrpPdangerPlanDto prpPdangerPlanDto = new PrpPdangerPlanDto();
					prpPdangerPlanDto.setEndorseNo(businessNo);
					prpPdangerPlanDto.setDangerNo(prpPdangerUnitDto
							.getDangerNo());
					prpPdangerPlanDto.setSerialNo((int) prpCPplanDto
							.getSerialNo());
					prpPdangerPlanDto.setPayNo((int) prpCPplanDto.getPayNo());
					prpPdangerPlanDto.setPlanDate(prpCPplanDto.getPlanDate());
					prpPdangerPlanDto.setCurrency(prpCPplanDto.getCurrency());
					if (sumPlanFee == 0) {
						planFee = prpPdangerUnitDto.getChgPremium();
					} else {
						// 最后一期取差额，避免分摊后的尾差
						if (i == prpPlanList.size() - 1) {
							// The last installment takes whatever remains. Example: change premium
							// 100 over three equal fees gives 33.33, 33.33 and then 100 - 66.66 =
							// 33.34, so the rows add back to exactly 100.
							planFee = prpPdangerUnitDto.getChgPremium()
									- sumChgPlanFee;
						} else {
							proportion = prpCPplanDto.getPlanFee() / sumPlanFee;
							planFee = Double.parseDouble(idecimalFormat
									.format(prpPdangerUnitDto.getChgPremium()
											* proportion));
							sumChgPlanFee += planFee;
						}
					}
					// Endorsement plan rows carry only the change, and the base fee is fixed at 0.
					prpPdangerPlanDto.setPlanFee(0);
					prpPdangerPlanDto.setChgPlanFee(planFee);
					prpDangerPlanList.add(prpPdangerPlanDto);
					i++;
				}
			}
		}
		return prpDangerPlanList;
	}

	/**
	 * 构造要保存的危险单位信息DTO集合
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public Collection getDangerUnit(HttpServletRequest req) throws Exception {
		// Builds exactly one unit DTO from the edit form for T, P or E, reading the second value
		// ([1]) of each repeated field. Some business attributes are copied from the stored unit
		// number 1.
		Collection dangerUnitDtoList = new ArrayList();
		String businessNo = req.getParameter("businessNo");
		String businessType = req.getParameter("hiBusinessType");
		String policyNo = req.getParameter("policyNo");
		String dangerNo = req.getParameter("hiDangerNo");
		// These fields are posted as repeated values, and only index 1 is read below, so each
		// array must have at least two entries.
		String[] dangerDesc = req.getParameterValues("dangerDesc");
		String[] dangerAddress = req.getParameterValues("dangerAddress");
		String[] dangerItemKind = req.getParameterValues("itemKind");
		String[] dangerItemFlag = req.getParameterValues("hiDangerItemFlag");
		String[] riskLevel = req.getParameterValues("riskLevel");
		String[] riskLevelDesc = req.getParameterValues("riskLevelDesc"); // 风险等级描述
		String[] retCurrency = req.getParameterValues("retCurrency");
		String[] retentionValue = req.getParameterValues("retentionValue");
		String[] currency = req.getParameterValues("currency");
		String[] amount = req.getParameterValues("amount");
		String[] chgAmount = req.getParameterValues("chgAmount");
		String[] chgPremium = req.getParameterValues("chgPremium");
		String[] premium = req.getParameterValues("premium");
		String[] dangerShare = req.getParameterValues("dangerShare");
		String riskCode = req.getParameter("riskCode");
		String classCode = req.getParameter("classCode"); // 判断是否机损
		// --Begin 机损手工录入信息
		String[] speValue = req.getParameterValues("speValue");
		String[] speCurrency = req.getParameterValues("speCurrency");
		// --End 机损手工录入信息
		String[] dangerCoinsFlag = req.getParameterValues("hiDangerCoinsFlag");
		String[] dangerShareHolderFlag = req
				.getParameterValues("hiDangerShareHolderFlag");
		String[] dangerBusinessFlag = req
				.getParameterValues("hiDangerBusinessFlag");
		String[] rationType = req.getParameterValues("rationType"); // 保额计算方式
		// These are single-valued parameters. Each one is applied below only when it is non-empty,
		// so an empty field leaves the DTO default in place.
		String retentionRate = req.getParameter("retentionRate");// 自留费率
		String retentionRateFlag = req.getParameter("retentionRateFlag");// 自留费率标志(1发交分公司签单 0 承保 2已享受政策)
		String riskLevelDescValue = req.getParameter("riskLevelDescValue"); // 特殊政策的风险等级描述
		String remarks = req.getParameter("remarks");// 备注信息
		// 主险代码
		String[] dumriskcode = req.getParameterValues("dumriskcode");
		// 从主表扣过来的险种信息
		BLPrpTdangerUnitFacade blPrpTdangerUnitFacade = new BLPrpTdangerUnitFacade();
		if (businessType.equals("T")) {
			PrpTdangerUnitDto prpTdangerUnitDto = new PrpTdangerUnitDto();
			// Business attributes such as nature, type, area and policy type are copied from the
			// stored unit number 1 of this proposal, whichever unit is being edited.
			PrpTdangerUnitDto prpTdangerUnitDto1 = blPrpTdangerUnitFacade
					.findByPrimaryKey(businessNo, 1);
			prpTdangerUnitDto.setProposalNo(businessNo);
			prpTdangerUnitDto.setRiskCode(riskCode);
			prpTdangerUnitDto.setDangerNo(Integer.parseInt(dangerNo));
			prpTdangerUnitDto.setDangerDesc(dangerDesc[1]);
			prpTdangerUnitDto.setAddressName(dangerAddress[1]);
			// The item kind comes from index 1 when the parameter exists; without it an empty
			// string is stored.
			if (((dangerItemKind) != null) && (!dangerItemKind.equals(""))) {
				prpTdangerUnitDto.setItemKind(dangerItemKind[1]);
			} else {
				prpTdangerUnitDto.setItemKind("");
			}
			prpTdangerUnitDto.setRiskLevel(riskLevel[1]);
			prpTdangerUnitDto.setRiskLevelDesc(riskLevelDesc[1]);
			// A non-empty special-policy description overrides the description chosen from the
			// list just above.
			if (riskLevelDescValue != null && !"".equals(riskLevelDescValue)) {
				prpTdangerUnitDto.setRiskLevelDesc(riskLevelDescValue);
			}

			if (retentionRate != null && !"".equals(retentionRate)) {
				prpTdangerUnitDto
						.setRetentionRate((Double.parseDouble(retentionRate)));
			}
			if ((retentionRateFlag != null && !"".equals(retentionRateFlag))) {
				prpTdangerUnitDto.setRetentionRateFlag(retentionRateFlag);
			}
			if (remarks != null && !"".equals(remarks)) {
				prpTdangerUnitDto.setReMarks(remarks);
			}
			prpTdangerUnitDto.setRetCurrency(retCurrency[1]);
			// An empty retention value leaves the DTO's default rather than storing a parsed zero;
			// amount, premium and share must parse.
			if ((retentionValue[1] != null && (!retentionValue[1].equals("")))) {
				prpTdangerUnitDto.setRetentionValue(Double
						.parseDouble(retentionValue[1]));
			}
			prpTdangerUnitDto.setCurrency(currency[1]);
			prpTdangerUnitDto.setAmount(Double.parseDouble(amount[1]));
			prpTdangerUnitDto.setPremium(Double.parseDouble(premium[1]));
			// 中介佣金处理
			prpTdangerUnitDto.setDisFee(0);
			prpTdangerUnitDto.setDangerShare(Double
					.parseDouble(dangerShare[1]));
			prpTdangerUnitDto.setCoinsFlag(dangerCoinsFlag[1]);
			prpTdangerUnitDto.setShareHolderFlag(dangerShareHolderFlag[1]);
			prpTdangerUnitDto.setBusinessFlag(dangerBusinessFlag[1]);
			// 机损险种不从危险单位要素明细表取，只从危险单位中取和保存危险单位信息
			if (classCode != null && classCode.equals("27")) // classCode = '27'
																// 机损险类
			{
				// Class 27 reads the special currency and value; an empty value is stored as 0.
				prpTdangerUnitDto.setSpeCurrency(speCurrency[1]);
				if (speValue[1] != null && (!speValue[1].equals(""))) {
					prpTdangerUnitDto
							.setSpeValue(Double.parseDouble(speValue[1]));
				} else {
					prpTdangerUnitDto.setSpeValue(0);
				}
			}
			// Only one of these branches applies. Class 27 or risk code 1516, 0310 or 0312 reads a
			// quantity; class 15 other than 1516 reads a limit amount; class 08 reads a limit
			// amount only when rationType[1] is "L".
			if (classCode != null
					&& (classCode.equals("27") || riskCode.equals("1516") 
							|| riskCode.equals("0310") || riskCode.equals("0312"))) {
				String[] dangerQuantity = req
						.getParameterValues("dangerQuantity");
				prpTdangerUnitDto.setQuanTity(Integer
						.parseInt(dangerQuantity[1]));
			}else if (classCode != null && classCode.equals("15")
					&& (!riskCode.equals("1516"))) {
				String[] dangerLimitAmount = req
						.getParameterValues("dangerLimitAmount");
				prpTdangerUnitDto.setLimitAmount(Double
						.parseDouble(dangerLimitAmount[1]));
			}
			else if (classCode != null && classCode.equals("08")
					&& (rationType[1]) != null && "L".equals(rationType[1])) {
						String[] dangerLimitAmount = req
								.getParameterValues("dangerLimitAmount");
				prpTdangerUnitDto.setLimitAmount(Double
						.parseDouble(dangerLimitAmount[1]));
			}
			// The item flag, like the other list fields, comes from index 1 of its array.
			prpTdangerUnitDto.setFlag(dangerItemFlag[1]);
			// 保额计算方式
			if (rationType[1] == null)
				rationType[1] = "";
			// A null rationType entry is stored as an empty string, so setDangerAcceptanceFlag
			// compares against a non-null value.
			prpTdangerUnitDto.setRationtype(rationType[1]);
			
			// 单证险种加入主险代码
			if(riskCode.substring(0, 2).equals("ZH")){
				// For ZH risk codes both values come from single-valued parameters, not from index
				// 1 of an array.
				String ZHflag = req.getParameter("ZHflag");
				String dumRiskCode = req.getParameter("dumRiskCode");
				prpTdangerUnitDto.setZHflag(ZHflag);
				prpTdangerUnitDto.setDumriskcode(dumRiskCode);
			}
			
			// The copied fields come from unit number 1 so the edited unit carries the same
			// classification as the first unit of the proposal.
			prpTdangerUnitDto.setBusinessNature(prpTdangerUnitDto1
					.getBusinessNature());
			prpTdangerUnitDto.setBusinessType(prpTdangerUnitDto1
					.getBusinessType());
			prpTdangerUnitDto.setBusinessType1(prpTdangerUnitDto1
					.getBusinessType1());
			prpTdangerUnitDto.setPolicyBizType(prpTdangerUnitDto1
					.getPolicyBizType());
			prpTdangerUnitDto.setPolicyType(prpTdangerUnitDto1.getPolicyType());
			prpTdangerUnitDto.setOthFlag(prpTdangerUnitDto1.getOthFlag());
			prpTdangerUnitDto.setBusinessProvince(prpTdangerUnitDto1
					.getBusinessProvince());
			prpTdangerUnitDto.setBusinessTown(prpTdangerUnitDto1
					.getBusinessTown());
			prpTdangerUnitDto.setBusinessCounty(prpTdangerUnitDto1
					.getBusinessCounty());
			prpTdangerUnitDto.setBusinessAreaName(prpTdangerUnitDto1
					.getBusinessAreaName());
			dangerUnitDtoList.add(prpTdangerUnitDto);
		} else if (businessType.equals("P")) {
			// The policy branch copies nothing from a stored unit, sets no rationtype or
			// retention-rate fields, and fixes reinsureFlag to "0".
			PrpCdangerUnitDto prpCdangerUnitDto = new PrpCdangerUnitDto();
			prpCdangerUnitDto.setPolicyNo(businessNo);
			prpCdangerUnitDto.setRiskCode(riskCode);
			prpCdangerUnitDto.setDangerNo(Integer.parseInt(dangerNo));
			prpCdangerUnitDto.setDangerDesc(dangerDesc[1]);
			prpCdangerUnitDto.setAddressName(dangerAddress[1]);
			if (((dangerItemKind) != null) && (!dangerItemKind.equals(""))) {
				prpCdangerUnitDto.setItemKind(dangerItemKind[1]);
			} else {
				prpCdangerUnitDto.setItemKind("");
			}
			prpCdangerUnitDto.setRiskLevel(riskLevel[1]);
			prpCdangerUnitDto.setRiskLevelDesc(riskLevelDesc[1]);
			prpCdangerUnitDto.setRetCurrency(retCurrency[1]);
			if ((retentionValue[1] != null && (!retentionValue[1].equals("")))) {
				prpCdangerUnitDto.setRetentionValue(Double
						.parseDouble(retentionValue[1]));
			}
			prpCdangerUnitDto.setCurrency(currency[1]);
			prpCdangerUnitDto.setAmount(Double.parseDouble(amount[1]));
			prpCdangerUnitDto.setPremium(Double.parseDouble(premium[1]));
			// 中介佣金处理
			prpCdangerUnitDto.setDisFee(0);
			prpCdangerUnitDto.setDangerShare(Double
					.parseDouble(dangerShare[1]));
			prpCdangerUnitDto.setCoinsFlag(dangerCoinsFlag[1]);
			prpCdangerUnitDto.setShareHolderFlag(dangerShareHolderFlag[1]);
			prpCdangerUnitDto.setBusinessFlag(dangerBusinessFlag[1]);
			// 机损险种不从危险单位要素明细表取，只从危险单位中取和保存危险单位信息
			if (classCode != null && classCode.equals("27")) // classCode = '27'
																// 机损险类
			{
				prpCdangerUnitDto.setSpeCurrency(speCurrency[1]);
				if (speValue[1] != null && (!speValue[1].equals(""))) {
					prpCdangerUnitDto.setSpeValue(Double
							.parseDouble(speValue[1]));
				} else {
					prpCdangerUnitDto.setSpeValue(0);
				}
			}
			prpCdangerUnitDto.setReinsureFlag("0");// 分保标志永远是0
			prpCdangerUnitDto.setFlag(dangerItemFlag[1]);
			dangerUnitDtoList.add(prpCdangerUnitDto);

		} else if (businessType.equals("E")) {
			PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();
			// 从主表扣过来的险种信息
			BLPrpPdangerUnitFacade blPrpPdangerUnitFacade = new BLPrpPdangerUnitFacade();
			// As for T, the endorsement copies its classification fields from its stored unit
			// number 1.
			PrpPdangerUnitDto prpPdangerUnitDto1 = blPrpPdangerUnitFacade
					.findByPrimaryKey(businessNo, 1); // 默认获取第一个对象
			prpPdangerUnitDto.setEndorseNo(businessNo);
			prpPdangerUnitDto.setPolicyNo(policyNo);
			prpPdangerUnitDto.setRiskCode(riskCode);
			prpPdangerUnitDto.setDangerNo(Integer.parseInt(dangerNo));
			prpPdangerUnitDto.setDangerDesc(dangerDesc[1]);
			prpPdangerUnitDto.setAddressName(dangerAddress[1]);
			if (((dangerItemKind) != null) && (!dangerItemKind.equals(""))) {
				prpPdangerUnitDto.setItemKind(dangerItemKind[1]);
			} else {
				prpPdangerUnitDto.setItemKind("");
			}
			prpPdangerUnitDto.setRiskLevel(riskLevel[1]);
			prpPdangerUnitDto.setRiskLevelDesc(riskLevelDesc[1]);

			if (riskLevelDescValue != null && !"".equals(riskLevelDescValue)) {
				prpPdangerUnitDto.setRiskLevelDesc(riskLevelDescValue);
			}
			if (retentionRate != null && !"".equals(retentionRate)) {
				prpPdangerUnitDto
						.setRetentionRate((Double.parseDouble(retentionRate)));
			}
			if ((retentionRateFlag != null && !"".equals(retentionRateFlag))) {
				prpPdangerUnitDto.setRetentionRateFlag(retentionRateFlag);
			}
			if (remarks != null && !"".equals(remarks)) {
				prpPdangerUnitDto.setReMarks(remarks);
			}
			prpPdangerUnitDto.setRetCurrency(retCurrency[1]);
			if ((retentionValue[1] != null && (!retentionValue[1].equals("")))) {
				prpPdangerUnitDto.setRetentionValue(Double
						.parseDouble(retentionValue[1]));
			}
			prpPdangerUnitDto.setCurrency(currency[1]);
			prpPdangerUnitDto.setAmount(Double.parseDouble(amount[1]));
			// Endorsements carry both base and change amounts and premiums, and both must parse;
			// the two distribution fees are reset to 0.
			prpPdangerUnitDto.setChgAmount(Double.parseDouble(chgAmount[1]));
			prpPdangerUnitDto.setPremium(Double.parseDouble(premium[1]));
			prpPdangerUnitDto.setChgPremium(Double.parseDouble(chgPremium[1]));
			prpPdangerUnitDto.setDisFee(0);
			prpPdangerUnitDto.setChgDisFee(0);
			prpPdangerUnitDto.setDangerShare(Double
					.parseDouble(dangerShare[1]));
			prpPdangerUnitDto.setCoinsFlag(dangerCoinsFlag[1]);
			prpPdangerUnitDto.setShareHolderFlag(dangerShareHolderFlag[1]);
			prpPdangerUnitDto.setBusinessFlag(dangerBusinessFlag[1]);
			// 从主表扣过来的字段
			prpPdangerUnitDto.setBusinessNature(prpPdangerUnitDto1
					.getBusinessNature());
			prpPdangerUnitDto.setBusinessType(prpPdangerUnitDto1
					.getBusinessType());
			prpPdangerUnitDto.setBusinessType1(prpPdangerUnitDto1
					.getBusinessType1());
			prpPdangerUnitDto.setPolicyBizType(prpPdangerUnitDto1
					.getPolicyBizType());
			prpPdangerUnitDto.setPolicyType(prpPdangerUnitDto1.getPolicyType());
			prpPdangerUnitDto.setOthFlag(prpPdangerUnitDto1.getOthFlag());
			prpPdangerUnitDto.setBusinessProvince(prpPdangerUnitDto1
					.getBusinessProvince());
			prpPdangerUnitDto.setBusinessTown(prpPdangerUnitDto1
					.getBusinessTown());
			prpPdangerUnitDto.setBusinessCounty(prpPdangerUnitDto1
					.getBusinessCounty());
			prpPdangerUnitDto.setBusinessAreaName(prpPdangerUnitDto1
					.getBusinessAreaName());
			// 机损险种不从危险单位要素明细表取，只从危险单位中取和保存危险单位信息
			if (classCode != null && classCode.equals("27")) // classCode = '27'
																// 机损险类
			{
				prpPdangerUnitDto.setSpeCurrency(speCurrency[1]);
				if (speValue[1] != null && (!speValue[1].equals(""))) {
					prpPdangerUnitDto.setSpeValue(Double
							.parseDouble(speValue[1]));
				} else {
					prpPdangerUnitDto.setSpeValue(0);
				}
			}
			// Same branch order as T, but each quantity or limit also reads its change counterpart
			// from index 1.
			if (classCode != null
					&& (classCode.equals("27") || riskCode.equals("1516")
							|| riskCode.equals("0310") || riskCode.equals("0312"))) {
				String[] dangerQuantity = req
						.getParameterValues("dangerQuantity");
				String[] chgDangerQuantity = req
						.getParameterValues("chgDangerQuantity");
				prpPdangerUnitDto.setQuantity(Integer
						.parseInt(dangerQuantity[1]));
				prpPdangerUnitDto.setChgQuantity(Integer
						.parseInt(chgDangerQuantity[1]));
			}
			else if (classCode != null && classCode.equals("15")
					&& (!riskCode.equals("1516"))) {
				String[] dangerLimitAmount = req
						.getParameterValues("dangerLimitAmount");
				String[] chgDangerLimitAmount = req
						.getParameterValues("chgDangerLimitAmount");
				prpPdangerUnitDto.setLimitAmount(Double
						.parseDouble(dangerLimitAmount[1]));
				prpPdangerUnitDto.setChgLimitAmount(Double
						.parseDouble(chgDangerLimitAmount[1]));
			}
			else if (classCode != null && classCode.equals("08")
					&& (rationType[1]) != null && "L".equals(rationType[1])) {
					String[] dangerLimitAmount = req
							.getParameterValues("dangerLimitAmount");
					String[] chgDangerLimitAmount = req
							.getParameterValues("chgDangerLimitAmount");
				prpPdangerUnitDto.setLimitAmount(Double
						.parseDouble(dangerLimitAmount[1]));
				prpPdangerUnitDto.setChgLimitAmount(Double
						.parseDouble(chgDangerLimitAmount[1]));
			}
			// 分保标志永远是0
			prpPdangerUnitDto.setReinsureFlag("0");
			prpPdangerUnitDto.setFlag(dangerItemFlag[1]);
			// 保额计算方式
			if (rationType[1] == null)
				rationType[1] = "";
			prpPdangerUnitDto.setRationtype(rationType[1]);
			
			// ZHflag is set to "1" or "0" only when this check returns true. In that case
			// dumriskcode is also taken from index 1 of its array; otherwise both stay unset.
			UICommonCheckTaskFacade uiCommonCheckTaskFacade = new UICommonCheckTaskFacade();
			boolean finalPlswFlag = uiCommonCheckTaskFacade
					.getPolicySWAndBlanketSW(businessNo);
			if (finalPlswFlag) {// 存在统保单
				if (riskCode.substring(0, 2).equals("ZH")){//是单证业务
					prpPdangerUnitDto.setZHflag("1");
				} else{
					prpPdangerUnitDto.setZHflag("0");
				}
				prpPdangerUnitDto.setDumriskcode(dumriskcode[1]);
			}
			
			dangerUnitDtoList.add(prpPdangerUnitDto);
		}
		return dangerUnitDtoList;
	}

	/**
	 * 构造要保存的明细危险单位信息DTO集合
	 * 
	 * @param req
	 * @return ArrayList
	 * @throws Exception
	 */
	public ArrayList getDangerItemList(HttpServletRequest req) throws Exception {
		// Builds item DTOs from the parallel item arrays of the form, skipping index 0 and every
		// row whose dangerFlag is "0".
		ArrayList dangerItemList = new ArrayList();
		// 获取传入参数
		String businessType = req.getParameter("hiBusinessType");
		String businessNo = req.getParameter("businessNo");
		String riskCode = req.getParameter("riskCode");
		String[] dangerNo = req.getParameterValues("dangerNo");
		String[] serialNo = req.getParameterValues("itemKindNo");
		String[] kindCode = req.getParameterValues("ItemKindCode");
		String[] kindName = req.getParameterValues("ItemKindName");
		String[] itemCode = req.getParameterValues("ItemCode");
		String[] addressName = req.getParameterValues("ItemAddressName");
		String[] itemDetailName = req.getParameterValues("ItemDetailName");
		String[] currency = req.getParameterValues("ItemCurrency");
		String[] amount = req.getParameterValues("ItemAmount");
		String[] premium = req.getParameterValues("ItemPremium");
		String[] tolPremium = req.getParameterValues("premium");
		String[] tolAmount = req.getParameterValues("amount");
		String[] agriAmount = req.getParameterValues("agriAmount");
		String[] agriPremium = req.getParameterValues("agriPremium");
		String[] tempAgriAmount = req.getParameterValues("tolAmount");
		String[] tempAgriPremium = req.getParameterValues("tolPremium");
		String[] itemCalculateFlag = req.getParameterValues("hiItemcalculateFlag");
		String[] postCode = req.getParameterValues("ItemPost");
		// 是否是要生成成到数据库中的险别信息
		String[] dangerFlag = req.getParameterValues("dangerFlag");
		String[] dangerShare = req.getParameterValues("dangerShare");
		String[] dangerKindShare = req.getParameterValues("ItemDangerKindShare");
		if (businessType.equals("T")) {
			double temPremium = 0;
			double temAmount = 0;
			double totalPremum = 0;
			double totalAmount = 0;
			// The loop runs from 1 to serialNo.length - 1, and every other array is read at the
			// same index, so all of them must be at least as long as serialNo. Example: three
			// posted rows with flags "x", "1", "0" produce one item, the one at index 1.
			for (int i = 1; i < serialNo.length; i++) {
				if (!dangerFlag[i].equals("0"))
				{
					PrpTdangerItemDto prpTdangerItemDto = new PrpTdangerItemDto();
					prpTdangerItemDto.setProposalNo(businessNo);
					prpTdangerItemDto.setRiskCode(riskCode);
					// Every item gets the danger number from dangerNo[1], whatever its own row
					// index.
					prpTdangerItemDto.setDangerNo(Integer.parseInt(dangerNo[1]));
					prpTdangerItemDto.setSerialNo(Integer.parseInt(serialNo[i]));
					prpTdangerItemDto.setRiskCode(riskCode);
					prpTdangerItemDto.setKindFlag("0");
					prpTdangerItemDto.setKindCode(kindCode[i]);
					prpTdangerItemDto.setKindName(kindName[i]);
					prpTdangerItemDto.setItemCode(itemCode[i]);
					prpTdangerItemDto.setItemDetailName(itemDetailName[i]);
					prpTdangerItemDto.setPostCode(postCode[i]);
					prpTdangerItemDto.setAddressName(addressName[i]);
					prpTdangerItemDto.setCurrency(currency[i]);
					prpTdangerItemDto.setAmount(Double.parseDouble(amount[i]));
					prpTdangerItemDto.setPremium(Double.parseDouble(premium[i]));
					prpTdangerItemDto.setDangerKindShare(Double
							.parseDouble(dangerKindShare[i]));// 该险别上危险单位前已占据的份额
					// The calculation flag and the danger-kind share come from the same row as the
					// item's other values.
					prpTdangerItemDto.setCalculateFlag(itemCalculateFlag[i]);
					dangerItemList.add(prpTdangerItemDto);
				}
			}
		} else if (businessType.equals("P")) {
			for (int i = 1; i < serialNo.length; i++) {
				if (!dangerFlag[i].equals("0"))
				{
					PrpCdangerItemDto prpCdangerItemDto = new PrpCdangerItemDto();
					prpCdangerItemDto.setPolicyNo(businessNo);
					prpCdangerItemDto.setRiskCode(riskCode);
					prpCdangerItemDto.setDangerNo(Integer.parseInt(dangerNo[1]));
					prpCdangerItemDto.setSerialNo(Integer.parseInt(serialNo[i]));
					prpCdangerItemDto.setRiskCode(riskCode);
					prpCdangerItemDto.setKindFlag("0");
					prpCdangerItemDto.setKindCode(kindCode[i]);
					prpCdangerItemDto.setKindName(kindName[i]);
					prpCdangerItemDto.setItemCode(itemCode[i]);
					prpCdangerItemDto.setItemDetailName(itemDetailName[i]);
					prpCdangerItemDto.setPostCode(postCode[i]);
					prpCdangerItemDto.setAddressName(addressName[i]);
					prpCdangerItemDto.setCurrency(currency[i]);
					prpCdangerItemDto.setAmount(Double.parseDouble(amount[i]));
					prpCdangerItemDto.setPremium(Double.parseDouble(premium[i]));
					prpCdangerItemDto.setDangerKindShare(Double
							.parseDouble(dangerKindShare[i]));// 该险别上危险单位前已占据的份额
					prpCdangerItemDto.setCalculateFlag(itemCalculateFlag[i]);
					dangerItemList.add(prpCdangerItemDto);
				}
			}
		} else if (businessType.equals("E")) {
			String policyNo = req.getParameter("policyNo");
			// Endorsement items also read change amount, change premium and a per-row flag from
			// arrays parallel to serialNo.
			String[] chgAmount = req.getParameterValues("ItemchgAmount");
			String[] chgPremium = req.getParameterValues("ItemchgPremium");
			String[] pdangerItemFlag = req.getParameterValues("hiPdangerItemFlag");
			for (int i = 1; i < serialNo.length; i++) {
				if (!dangerFlag[i].equals("0"))
				{
					PrpPdangerItemDto prpPdangerItemDto = new PrpPdangerItemDto();
					prpPdangerItemDto.setEndorseNo(businessNo);
					prpPdangerItemDto.setRiskCode(riskCode);
					prpPdangerItemDto.setDangerNo(Integer.parseInt(dangerNo[1]));
					prpPdangerItemDto.setSerialNo(Integer.parseInt(serialNo[i]));
					prpPdangerItemDto.setRiskCode(riskCode);
					prpPdangerItemDto.setKindFlag("0");
					prpPdangerItemDto.setKindCode(kindCode[i]);
					prpPdangerItemDto.setKindName(kindName[i]);
					prpPdangerItemDto.setItemCode(itemCode[i]);
					prpPdangerItemDto.setItemDetailName(itemDetailName[i]);
					prpPdangerItemDto.setPostCode(postCode[i]);
					prpPdangerItemDto.setAddressName(addressName[i]);
					prpPdangerItemDto.setCurrency(currency[i]);
					prpPdangerItemDto.setAmount(Double.parseDouble(amount[i]));
					prpPdangerItemDto.setChgAmount(Double.parseDouble(chgAmount[i]));
					prpPdangerItemDto.setPremium(Double.parseDouble(premium[i]));
					prpPdangerItemDto.setChgPremium(Double.parseDouble(chgPremium[i]));
					prpPdangerItemDto.setDangerkindshare(Double
							.parseDouble(dangerKindShare[i]));// 该险别上危险单位前已占据的份额
					prpPdangerItemDto.setCalculateFlag(itemCalculateFlag[i]);
					prpPdangerItemDto.setFlag(pdangerItemFlag[i]);
					dangerItemList.add(prpPdangerItemDto);
				}
			}
		}
		return dangerItemList;
	}

	/**
	 * 构造要保存的危险单位汇总表信息DTO集合
	 * 
	 * @param businessType
	 * @return
	 * @throws Exception
	 */
	public Collection getDangerTotList(String businessType, String businessNo,
			Collection prpDangerUnitDtoList) throws Exception {
		// Builds one total row per unit, converting the unit's currency amounts by the exchange
		// rate found for that currency in the business's fee rows.
		DecimalFormat idecimalFormat = new DecimalFormat("0.00");
		Collection prpDangerTotDtoList = new ArrayList();
		Iterator iterator = null;
		Iterator itFee = null;
		double exchRate = 0;
		// 获取汇率信息
		PrpallGetExchangeRateCommand exChangeRate = new PrpallGetExchangeRateCommand(
				businessType, businessNo);
		// The fee rows are fetched once and re-scanned for each unit.
		Collection prpFeeDtoList = (Collection) exChangeRate.executeCommand();
		// 构造要保存的危险单位汇总表信息DTO集合
		if (businessType.equals("T")) {
			iterator = prpDangerUnitDtoList.iterator();
			while (iterator.hasNext()) {
				PrpTdangerUnitDto prpTdangerUnitDto = (PrpTdangerUnitDto) iterator
						.next();
				PrpTdangerTotDto prpTdangerTotDto = new PrpTdangerTotDto();
				prpTdangerTotDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
				prpTdangerTotDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
				prpTdangerTotDto.setTCurrency(prpTdangerUnitDto.getCurrency());
				prpTdangerTotDto.setAmountEx(prpTdangerUnitDto.getAmount());
				prpTdangerTotDto.setPremiumEx(prpTdangerUnitDto.getPremium());
				itFee = prpFeeDtoList.iterator();
				while (itFee.hasNext()) {
					PrpTfeeDto prpTfeeDto = (PrpTfeeDto) itFee.next();
					// The first fee row whose currency1 equals the unit currency wins. When none
					// matches, the row is still added but has no exchange rate or converted
					// amounts.
					if (!prpTdangerTotDto.getTCurrency().equals(
							prpTfeeDto.getCurrency1())) {
						continue;
					}
					exchRate = prpTfeeDto.getExchangeRate1();
					prpTdangerTotDto.setExchRate(exchRate);
					prpTdangerTotDto.setSCurrency(prpTfeeDto.getCurrency());
					// The converted figure is the original amount divided by exchangeRate1; for
					// example 700 at rate 7 gives 100.00.
					prpTdangerTotDto.setAmount(Double
							.parseDouble(idecimalFormat.format(prpTdangerTotDto
									.getAmountEx()
									/ exchRate)));
					prpTdangerTotDto.setPremium(Double
							.parseDouble(idecimalFormat.format(prpTdangerTotDto
									.getPremiumEx()
									/ exchRate)));
					break;
				}
				prpDangerTotDtoList.add(prpTdangerTotDto);
			}
		} else if (businessType.equals("P")) {
			iterator = prpDangerUnitDtoList.iterator();
			while (iterator.hasNext()) {
				PrpCdangerUnitDto prpCdangerUnitDto = (PrpCdangerUnitDto) iterator
						.next();
				PrpCdangerTotDto prpCdangerTotDto = new PrpCdangerTotDto();
				prpCdangerTotDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
				prpCdangerTotDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
				prpCdangerTotDto.setTCurrency(prpCdangerUnitDto.getCurrency());
				prpCdangerTotDto.setAmountEx(prpCdangerUnitDto.getAmount());
				prpCdangerTotDto.setPremiumEx(prpCdangerUnitDto.getPremium());
				itFee = prpFeeDtoList.iterator();
				while (itFee.hasNext()) {
					PrpCfeeDto prpCfeeDto = (PrpCfeeDto) itFee.next();
					if (!prpCdangerTotDto.getTCurrency().equals(
							prpCfeeDto.getCurrency1())) {
						continue;
					}
					exchRate = prpCfeeDto.getExchangeRate1();
					prpCdangerTotDto.setExchRate(exchRate);
					prpCdangerTotDto.setSCurrency(prpCfeeDto.getCurrency());
					prpCdangerTotDto.setAmount(Double
							.parseDouble(idecimalFormat.format(prpCdangerTotDto
									.getAmountEx()
									/ exchRate)));
					prpCdangerTotDto.setPremium(Double
							.parseDouble(idecimalFormat.format(prpCdangerTotDto
									.getPremiumEx()
									/ exchRate)));
					break;
				}
				prpDangerTotDtoList.add(prpCdangerTotDto);
			}
		} else if (businessType.equals("E")) {
			iterator = prpDangerUnitDtoList.iterator();
			while (iterator.hasNext()) {
				PrpPdangerUnitDto prpPdangerUnitDto = (PrpPdangerUnitDto) iterator
						.next();
				PrpPdangerTotDto prpPdangerTotDto = new PrpPdangerTotDto();
				prpPdangerTotDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPdangerTotDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPdangerTotDto.setTCurrency(prpPdangerUnitDto.getCurrency());
				prpPdangerTotDto.setAmountEx(prpPdangerUnitDto.getAmount());
				prpPdangerTotDto.setPremiumEx(prpPdangerUnitDto.getPremium());
				// Endorsement totals also keep the change figures in both original and converted
				// form, using the same exchange rate.
				prpPdangerTotDto
						.setChgAmountEx(prpPdangerUnitDto.getChgAmount());
				prpPdangerTotDto.setChgPremiumEx(prpPdangerUnitDto
						.getChgPremium());
				itFee = prpFeeDtoList.iterator();
				while (itFee.hasNext()) {
					PrpCPfeeDto prpCPfeeDto = (PrpCPfeeDto) itFee.next();
					if (!prpPdangerTotDto.getTCurrency().equals(
							prpCPfeeDto.getCurrency1())) {
						continue;
					}
					exchRate = prpCPfeeDto.getExchangeRate1();
					prpPdangerTotDto.setExchRate(exchRate);
					prpPdangerTotDto.setSCurrency(prpCPfeeDto.getCurrency());
					prpPdangerTotDto.setAmount(Double
							.parseDouble(idecimalFormat.format(prpPdangerTotDto
									.getAmountEx()
									/ exchRate)));
					prpPdangerTotDto.setPremium(Double
							.parseDouble(idecimalFormat.format(prpPdangerTotDto
									.getPremiumEx()
									/ exchRate)));
					prpPdangerTotDto.setChgAmount(Double
							.parseDouble(idecimalFormat.format(prpPdangerTotDto
									.getChgAmountEx()
									/ exchRate)));
					prpPdangerTotDto.setChgPremium(Double
							.parseDouble(idecimalFormat.format(prpPdangerTotDto
									.getChgPremiumEx()
									/ exchRate)));
					break;
				}
				prpDangerTotDtoList.add(prpPdangerTotDto);
			}
		}
		return prpDangerTotDtoList;
	}

	/**
	 * 计算分担费用
	 * 
	 * @param premium
	 * @param businessNo
	 * @param businessType
	 * @return
	 * @throws Exception
	 */
	public double calculateDisFee(double premium, String businessNo,
			String businessType) throws Exception {
		// Returns premium times the main record's disRate1 percentage. Types other than T and P
		// keep the rate at 0 and return 0.
		double calculateDisRate1 = 0;
		UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();
		if (businessType.equals("T")) {
			PrpTmainDto prpTmainDto = uiWflogQueryAction.getPrpTmain(
					businessNo, businessType);
			calculateDisRate1 = prpTmainDto.getDisRate1();
		}
		if (businessType.equals("P")) {
			PrpCmainDto prpCmainDto = uiWflogQueryAction.getPrpCmain(businessNo);
			calculateDisRate1 = prpCmainDto.getDisRate1();
		}
		// Example: premium 2000 at rate 5 gives 2000 * 5 / 100 = 100.
		return premium * calculateDisRate1 / 100;
	}

	/**
	 * 保存无危险单位原因信息
	 * 
	 * @param req
	 * @throws Exception
	 */
	public void saveDangerDetailNoDangerUnit(HttpServletRequest req)
			throws Exception {
		// The business number, type and risk code come from the wfLogDto in the session, so a
		// session carrying that attribute is a precondition.
		WfLogDto wfLogDto = (WfLogDto) req.getSession()
				.getAttribute("wfLogDto");
		// 从工作流引擎获得业务号和业务类型
		UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();
		// 获取传入参数
		String businessNo = wfLogDto.getBusinessNo();
		String businessType = wfLogDto.getBusinessType();
		String riskCode = wfLogDto.getRiskCode();
		String hiRiskLevel = req.getParameter("hiRiskLevel");
		String riskLevelDesc = req.getParameter("hiRiskLevelDesc");
		String itemKind = req.getParameter("hiDangerItemKind");
		String retCurrency = req.getParameter("hiRetCurrency");
		String retValue = req.getParameter("hiRetentionValue");
		String dangerFlag = req.getParameter("hiDangerFlag");

		Collection collection = new ArrayList();
		// The T row carries only the reinsurance fields; the business number reaches the command
		// as a separate argument. hiRetentionValue must parse as a number.
		if (businessType.equals("T")) {
			PrpTdangerUnitDto prpTdangerUnitDto = new PrpTdangerUnitDto();
			prpTdangerUnitDto.setRetCurrency(retCurrency);
			prpTdangerUnitDto.setRetentionValue(Double.parseDouble(retValue));
			prpTdangerUnitDto.setRiskLevel(hiRiskLevel);
			prpTdangerUnitDto.setRiskLevelDesc(riskLevelDesc);
			prpTdangerUnitDto.setItemKind(itemKind);
			prpTdangerUnitDto.setFlag(dangerFlag);
			collection.add(prpTdangerUnitDto);
			new ReinsSaveRiskInfoNoDangerUnitCommand(collection, businessNo,
					businessType).execute();
		} else if (businessType.equals("P")) {
			PrpCdangerUnitDto prpCdangerUnitDto = new PrpCdangerUnitDto();
			// The policy row also carries its policy number and risk code. Types other than T and
			// P save nothing.
			prpCdangerUnitDto.setPolicyNo(businessNo);
			prpCdangerUnitDto.setRiskCode(riskCode);
			prpCdangerUnitDto.setRetCurrency(retCurrency);
			prpCdangerUnitDto.setRetentionValue(Double.parseDouble(retValue));
			prpCdangerUnitDto.setRiskLevel(hiRiskLevel);
			prpCdangerUnitDto.setRiskLevelDesc(riskLevelDesc);
			prpCdangerUnitDto.setItemKind(itemKind);
			prpCdangerUnitDto.setFlag(dangerFlag);
			collection.add(prpCdangerUnitDto);
			new ReinsSaveRiskInfoNoDangerUnitCommand(collection, businessNo,
					businessType).execute();
		}
	}

	/** *********************************************** */
	/** **************危险单位操作结束***************************** */
	/** *********************************************** */

	/**
	 * 删除危险单位相关联的信息(包括询价的删除)
	 * 
	 * @param req
	 * @throws Exception
	 */
	public void deletePrpDangerUnitAndItem(HttpServletRequest req)
			throws Exception {
		// 获取传入参数
		String businessType = req.getParameter("businessType");
		// Deletes the unit and its items through one command, then deletes every enquiry linked to
		// the same unit.
		String businessNo = req.getParameter("businessNo");
		String dangerNo = req.getParameter("dangerNo");

		new PrpallDeletePrpDangerUnitAndItemCommand(businessType,
				businessNo, dangerNo).execute();
		// 删除对应的询价信息
		BLEnquiryFacade blEnquiryFacade = new BLEnquiryFacade();
		// Only T and E build a condition. For T the enquiry must also have no endorsement number,
		// so enquiries that belong to endorsements are kept.
		String conditions = "";
		if ("T".equals(businessType)) {
			conditions = " proposalno = '" + escapeSql(businessNo) + "' and endorseno is null" +
							" AND dangerno = " + toSqlNumber(dangerNo);
		} else if ("E".equals(businessType)) {
			conditions = " endorseno = '" + escapeSql(businessNo) + "' and dangerno = "
							+ toSqlNumber(dangerNo);
		}
		// The enquiry search runs after the unit deletion. If the deletion throws, no enquiry is
		// removed.
		Collection enquiryList = blEnquiryFacade.findByConditions(conditions);
		Iterator iterator = enquiryList.iterator();
		while(iterator.hasNext()){
			EnquiryDto enquiryDto = (EnquiryDto) iterator.next();
			// Each matching enquiry is deleted by its own enquiry number, one call at a time.
			blEnquiryFacade.delete(enquiryDto.getFeoEnquiryDto().getEnquiryNo());
		}
	}

	/**
	 * 处理保存危险单位数据方法处理(该方法主要调用公共方法 PrpallSaveDangerUnitCommand)
	 * 
	 * @param req
	 * @throws Exception
	 */
	public void saveDangerDetail(HttpServletRequest req) throws Exception {
		// Saves one unit built from index 1 of the form arrays plus single-valued retention
		// fields, with the business key taken from the session's wfLogDto.
		WfLogDto wfLogDto = (WfLogDto) req.getSession()
				.getAttribute("wfLogDto");
		// 从工作流引擎获得业务号
		UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();
		String businessNo = wfLogDto.getBusinessNo();
		String businessType = wfLogDto.getBusinessType();
		String riskCode = wfLogDto.getRiskCode();
		ArrayList dangerList = new ArrayList();
		double calculateDisRate1 = 0;
		// 获取传入参数
		String[] dangerNo = req.getParameterValues("dangerNo");
		String[] dangerDesc = req.getParameterValues("dangerDesc");
		String[] dangerAddress = req.getParameterValues("dangerAddress");
		String hiRiskLevel = req.getParameter("hiRiskLevel");
		String riskLevelDesc = req.getParameter("hiRiskLevelDesc");
		String itemKind = req.getParameter("hiDangerItemKind");
		String retCurrency = req.getParameter("hiRetCurrency");
		String retValue = req.getParameter("hiRetentionValue");
		String[] currency = req.getParameterValues("currency");
		String[] amount = req.getParameterValues("amount");
		String[] premium = req.getParameterValues("premium");
		String dangerFlag = req.getParameter("hiDangerFlag");
		if (businessType.equals("T")) {
			String[] dangerShare = req.getParameterValues("dangerShare");
			PrpTdangerUnitDto prpTdangerUnitDto = new PrpTdangerUnitDto();
			prpTdangerUnitDto.setProposalNo(businessNo);
			prpTdangerUnitDto.setRiskCode(riskCode);
			// dangerNo, amount and premium must parse, and each array needs an entry at index 1.
			prpTdangerUnitDto.setDangerNo(Integer.parseInt(dangerNo[1]));
			prpTdangerUnitDto.setDangerDesc(dangerDesc[1]);
			prpTdangerUnitDto.setAddressName(dangerAddress[1]);
			prpTdangerUnitDto.setRetCurrency(retCurrency);
			prpTdangerUnitDto.setRetentionValue(Double.parseDouble(retValue));
			prpTdangerUnitDto.setRiskLevel(hiRiskLevel);
			prpTdangerUnitDto.setRiskLevelDesc(riskLevelDesc);
			prpTdangerUnitDto.setItemKind(itemKind);
			prpTdangerUnitDto.setCurrency(currency[1]);
			prpTdangerUnitDto.setAmount(Double.parseDouble(amount[1]));
			prpTdangerUnitDto.setPremium(Double.parseDouble(premium[1]));
			// 计算分担费用:
			PrpTmainDto prpTmainDto = uiWflogQueryAction.getPrpTmain(
					businessNo, businessType);
			calculateDisRate1 = prpTmainDto.getDisRate1();
			// The distribution fee is disRate1 percent of the premium; for example premium 1000 at
			// rate 3 gives 30.
			prpTdangerUnitDto.setDisFee(calculateDisRate1
					* Double.parseDouble(premium[1]) / 100);
			prpTdangerUnitDto.setDangerShare(Double
					.parseDouble(dangerShare[1]));
			prpTdangerUnitDto.setFlag(dangerFlag);
			dangerList.add(prpTdangerUnitDto);
		} else if (businessType.equals("P")) {
			String[] dangerShare = req.getParameterValues("dangerShare");
			PrpCdangerUnitDto prpCdangerUnitDto = new PrpCdangerUnitDto();
			prpCdangerUnitDto.setPolicyNo(businessNo);
			prpCdangerUnitDto.setRiskCode(riskCode);
			prpCdangerUnitDto.setDangerNo(Integer.parseInt(dangerNo[1]));
			prpCdangerUnitDto.setDangerDesc(dangerDesc[1]);
			prpCdangerUnitDto.setAddressName(dangerAddress[1]);
			prpCdangerUnitDto.setRetCurrency(retCurrency);
			prpCdangerUnitDto.setRetentionValue(Double.parseDouble(retValue));
			prpCdangerUnitDto.setRiskLevel(hiRiskLevel);
			prpCdangerUnitDto.setRiskLevelDesc(riskLevelDesc);
			prpCdangerUnitDto.setItemKind(itemKind);
			prpCdangerUnitDto.setCurrency(currency[1]);
			prpCdangerUnitDto.setAmount(Double.parseDouble(amount[1]));
			prpCdangerUnitDto.setPremium(Double.parseDouble(premium[1]));
			// 计算分担费用:
			PrpCmainDto prpCmainDto = uiWflogQueryAction.getPrpCmain(businessNo);
			calculateDisRate1 = prpCmainDto.getDisRate1();
			prpCdangerUnitDto.setDisFee(calculateDisRate1
					* Double.parseDouble(premium[1]) / 100);
			prpCdangerUnitDto.setDangerShare(Double
					.parseDouble(dangerShare[1]));
			prpCdangerUnitDto.setFlag(dangerFlag);
			dangerList.add(prpCdangerUnitDto);
		}
		// 保存危险单位信息调用的公共方法,参数列表:获取的危险单位详细信息
		new PrpallSaveDangerUnitCommand(dangerList, businessType).execute();
	}

	/**
	 * 通过单证号码查询共保标志
	 * 
	 * @param businessNo
	 * @return
	 * @throws Exception
	 */
	public String getCoinsFlagByBusinessNo(String businessNo,
			String businessType) throws Exception {
		// Reads the coinsurance flag on its own connection. For E it uses the policy's flag on the
		// first endorsement and the endorsement's own flag after that; other types return an empty
		// string.
		String coinsFlag = "";
		DBManager dbManager = new DBManager();
		try {
			// The connection is named by a configuration key, so this reads whatever data source
			// that key points to.
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			dbManager.beginTransaction();
			if ("T".equals(businessType)) { // 投保单
				DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
				PrpTmainDto prpTmainDto = dbPrpTmain
						.findByPrimaryKey(businessNo);
				coinsFlag = prpTmainDto.getCoinsFlag();
			} else if ("E".equals(businessType)) { // 批单
				DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
				PrpPmainDto prpPmainDto = dbPrpPmain
						.findByPrimaryKey(businessNo);
				String policyNo = prpPmainDto.getPolicyNo();
				BLPDangerGetAction blPDangerGetAction = new BLPDangerGetAction();
				boolean isFirstEndorse = blPDangerGetAction.isFirstEndorse(
						businessNo, policyNo, dbManager);
				// The first endorsement takes the flag from the policy; later endorsements use the
				// flag stored on the endorsement.
				if (isFirstEndorse) { // 首次批单继承保单信息
					DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
					PrpCmainDto prpCmainDto = dbPrpCmain
							.findByPrimaryKey(policyNo);
					coinsFlag = prpCmainDto.getCoinsFlag();
				} else {
					coinsFlag = prpPmainDto.getCoinsFlag();
				}
			}
			// Only reads happen here, but the transaction is still closed with a commit so the
			// connection is left in a clean state.
			dbManager.commitTransaction();
		} catch (Exception e) {
			// Any failure rolls back and rethrows the same exception, so callers see the original
			// error.
			dbManager.rollbackTransaction();
			throw e;
		} finally {
			// Closing in finally releases the connection whether the lookup succeeded or failed.
			dbManager.close();
		}
		return coinsFlag;
	}

	/**
	 * 获取需要审核的危险单位接受安排危险单位数据
	 * 
	 * @param req
	 * @throws Exception
	 */
	public void getShowDangerAcceptanceInfo(HttpServletRequest req)
			throws Exception {
		String strCondition = "";
		int uWYear = 0;// 取核保分保系数的时候的核保年度
		String classCode = "";
		// 获取传入参数
		String TdangerConditions = "";
		String pdangerConditions = "";
		// This page passes certiNo and certiType rather than businessNo and businessType.
		String businessNo = req.getParameter("certiNo");
		String businessType = req.getParameter("certiType");
		String riskCode = req.getParameter("riskCode");
		// 危险单位号，如果是大保单新增危险单位时，该值为空
		String dangerNoStr = req.getParameter("dangerNo");
		int dangerNo = 0;
		// A missing or empty dangerNo becomes 0, which selects every unit of the business with no
		// acceptance-flag filter.
		if (dangerNoStr == null || dangerNoStr.equals(""))
			dangerNo = 0;
		else
			dangerNo = Integer.parseInt(req.getParameter("dangerNo"));

		ArrayList prpTdangerUnitDtoList = new ArrayList();
		ArrayList prpTdangerUnitDtoNewList = new ArrayList();
		ArrayList prpTdangerUnitDtoListAll = new ArrayList();// 暂时不用
		ArrayList prpPdangerUnitDtoList = new ArrayList();
		ArrayList prpPdangerUnitDtoNewList = new ArrayList();
		ArrayList fhSectionList = null; // 分合同信息
		Iterator iter = null;
		Collection prpTdangerUnitListByConditions = new ArrayList();
		PrpTdangerUnitDto prpTdangerUnitDto = null;
		PrpCdangerUnitDto prpCdangerUnitDto = new PrpCdangerUnitDto();
		String calculateBaseFlag = "";// 保额计算标记
		Double amountTemp = 0.0;// 统一执行中免赔额转换成保额保费
		Double acceptanceLines = 0.0; // 接受安排线数
		Double count1 = 0.0;
		Double count2 = 0.0;

		// 获取所有危险单位信息的接受安排标志
		if (businessType.equals("T")) {
			BLPrpTdangerUnitFacade blPrpTdangerUnitFacade = new BLPrpTdangerUnitFacade();
			// With a specific unit only flags "10" and "11" qualify, so a unit flagged "00" yields
			// no rows.
			if (dangerNo == 0) { // 整单页面根据工作流表的个案号直接查询
				TdangerConditions = " proposalNo= '" + escapeSql(businessNo) + "'";
			} else { // 根据危险单位查询
				TdangerConditions = " proposalNo= '" + escapeSql(businessNo)
									+ "' and dangerNo ='" + dangerNo
									+ "' and acceptanceflag in('10','11') ";
			}
			prpTdangerUnitDtoList = blPrpTdangerUnitFacade
					.findByConditions(TdangerConditions);
			// 通过起保日期获取当前栏别分保主合同项下的所有合同号
			PrpTmainDto prpTmainDto = new BLPrpallFacade().getPrpTmain(
					businessNo, businessType);
			String startDate = prpTmainDto.getStartDate().toString();
			// Every section for the start date and risk code is used here, unlike
			// setDangerAcceptanceFlag, which reads only the first.
			fhSectionList = new BLDangerFacade()
					.getAcceptanceLines(startDate, riskCode);

			if (prpTdangerUnitDtoList != null
					&& prpTdangerUnitDtoList.size() > 0) {
				for (int temp = 0; temp < prpTdangerUnitDtoList.size(); temp++) {
					// Builds the cross product of units and sections; for example 2 units and 3
					// sections give 6 rows.
					for (int i = 0; i < fhSectionList.size(); i++) {
						FhSectionDto fhSectionDto = null;
						fhSectionDto = (FhSectionDto) fhSectionList.get(i);
						// 原始的dangerinfo,这个是为了统一执行中免赔额转换成保额保费
						prpTdangerUnitDto = (PrpTdangerUnitDto) prpTdangerUnitDtoList
								.get(temp);
						// 重新赋值到一个新的对象中
						PrpTdangerUnitDto newDto = new PrpTdangerUnitDto();
						newDto.setDangerDesc(prpTdangerUnitDto
								.getDangerDesc());
						newDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
						newDto.setLimitTreatyNo(fhSectionDto
								.getTreatyNo()); // 危险单位累计责任限额对应的分合同号
						newDto.setCurrency(prpTdangerUnitDto.getCurrency());
						newDto.setPremium(prpTdangerUnitDto.getPremium());
						newDto.setCoinsFlag(prpTdangerUnitDto
								.getCoinsFlag());
						newDto.setRetentionValue(prpTdangerUnitDto
								.getRetentionValue());
						newDto.setDangerShare(prpTdangerUnitDto
								.getDangerShare());
						newDto.setAmount(prpTdangerUnitDto.getAmount());
						newDto.setAcceptanceFlag(prpTdangerUnitDto.getAcceptanceFlag());
						calculateBaseFlag = prpTdangerUnitDto.getRationtype();
						// Only the row for the first section of each unit gets flag "Y", which
						// marks it as the comparison row.
						if (i == 0)
							newDto.setFlag("Y"); // 比较标志，
													// 只取满足第一个合同下的分保约定信息
						if ("L".equals(calculateBaseFlag)
								|| ("15".equals(prpTmainDto.getClassCode()) && !"1516"
										.equals(prpTmainDto.getRiskCode()))) {
							// Rationtype "L", or class 15 with a risk code other than 1516, uses
							// the limit amount as the basis and records the row as "L".
							amountTemp = prpTdangerUnitDto
									.getLimitAmount(); // 带免赔率的浮动费率
							newDto.setLimitAmount(prpTdangerUnitDto
									.getLimitAmount());
							newDto.setRationtype("L");
						} else {
							amountTemp = prpTdangerUnitDto.getAmount();// 其它分保计算方式
							newDto
									.setRationtype(calculateBaseFlag);
						}
						// Each row uses its own section's line counts, so the same unit can get
						// different acceptance amounts under different sections.
						acceptanceLines = fhSectionDto
								.getAcceptanceLines();
						count1 = prpTdangerUnitDto.getRetentionValue()
								+ prpTdangerUnitDto.getRetentionValue()
								* fhSectionDto.getLines();
						count2 = prpTdangerUnitDto.getRetentionValue()
								+ prpTdangerUnitDto.getRetentionValue()
								* (fhSectionDto.getLines() + acceptanceLines);
						// Acceptance limit is retention times acceptance lines; for example 100 *
						// 2 = 200.
						newDto
								.setAcceptanceLimitAmount(prpTdangerUnitDto
										.getRetentionValue()
										* acceptanceLines);
						// 保额计算方面需要重新讨论一下？？？
						if ((amountTemp - count1) >= prpTdangerUnitDto
								.getRetentionValue()) {
							if ((amountTemp - count1) < (prpTdangerUnitDto
									.getRetentionValue() * acceptanceLines)) {
								// 需要接受安排的保额 ＝ 危险单位的保额-不需要分保的保额部分
								newDto
										.setAcceptanceAmount(amountTemp - count1);
							} else {
								// 需要接受安排的保额 ＝ 经纪人接受线数 ＊ 危险单位自留额
								newDto
										.setAcceptanceAmount(prpTdangerUnitDto
												.getRetentionValue()
												* acceptanceLines);
							}
						} else {
							newDto.setAcceptanceAmount(0.0);
						}
						// One treaty lookup runs per row, and the row's base rate is that treaty's
						// over-share rate.
						FhTreatyDto fhTreatyDto = new BLFhTreatyFacade()
								.findByPrimaryKey(fhSectionDto.getTreatyNo());
						newDto.setBaseRate(fhTreatyDto
								.getOverShareRate());
						
						prpTdangerUnitDtoNewList.add(newDto);
					}
					// The trim acts on an empty literal, so the attribute is just the decimal text
					// of dangerNo, for example "0" for the whole-business view.
					req.setAttribute("dangerNo", dangerNo + "".trim());
				}
				// Attributes are set only when at least one unit matched, so the page must handle
				// them being absent.
				req.setAttribute("PrpTmainDto", prpTmainDto);
				req.setAttribute("prpTdangerUnitDtoList",
						prpTdangerUnitDtoNewList);
			}
		}
		// P business builds no acceptance rows and sets no attributes.
		if (businessType.equals("P")) {
		}
		// 获取所有批单危险单位信息的接受安排标志
		if (businessType.equals("E")) {
			BLPrpPdangerUnitFacade blPrpPdangerUnitFacade = new BLPrpPdangerUnitFacade();
			if (dangerNo == 0) {
				pdangerConditions = " endorseNo='" + escapeSql(businessNo) + "' ";
			} else {
				pdangerConditions = " endorseNo='" + escapeSql(businessNo)
									+ "' and dangerNo='" + dangerNo
									+ "' and acceptanceflag in('10','11') ";
			}
			// Endorsement units are selected by the same rule as T: all units for danger number 0,
			// otherwise the one unit when its flag is "10" or "11".
			prpPdangerUnitDtoList = blPrpPdangerUnitFacade
					.findByConditions(pdangerConditions);
			// 获取分保主合同和分合同信息
			// 通过起保日期获取当前栏别分保主合同项下的所有合同号
			PrpPmainDto prpPmainDto = new BLPrpallFacade().getPrpPmain(businessNo);
			String startDate = prpPmainDto.getStartDate().toString();
			fhSectionList = new BLDangerFacade()
					.getAcceptanceLines(startDate, riskCode);
			// 同一个危险单位对每个分合同各构造一条分保信息
			if (prpPdangerUnitDtoList != null
					&& prpPdangerUnitDtoList.size() > 0) {
				for (int temp = 0; temp < prpPdangerUnitDtoList.size(); temp++) {
					for (int i = 0; i < fhSectionList.size(); i++) {
						FhSectionDto fhSectionDto = null;
						fhSectionDto = (FhSectionDto) fhSectionList.get(i);
						// 重新赋值到一个新的对象中
						PrpPdangerUnitDto newDto = new PrpPdangerUnitDto();
						// 原始的dangerinfo,这个是为了统一执行中免赔额转换成保额保费
						PrpPdangerUnitDto prpPdangerUnitDto = (PrpPdangerUnitDto) prpPdangerUnitDtoList
								.get(temp);
						newDto.setDangerDesc(prpPdangerUnitDto
								.getDangerDesc());
						newDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
						newDto.setLimitTreatyNo(fhSectionDto
								.getTreatyNo()); // 危险单位累计责任限额对应的分合同号
						newDto.setCurrency(prpPdangerUnitDto.getCurrency());
						newDto.setCoinsFlag(prpPdangerUnitDto
								.getCoinsFlag());
						newDto.setRetentionValue(prpPdangerUnitDto
								.getRetentionValue());
						newDto.setDangerShare(prpPdangerUnitDto
								.getDangerShare());
						newDto.setAmount(prpPdangerUnitDto.getAmount());
						calculateBaseFlag = prpPdangerUnitDto.getRationtype();
						newDto.setLimitTreatyNo(fhSectionDto
								.getTreatyNo()); // 危险单位累计责任限额对应的分合同号
						newDto.setAcceptanceFlag(prpPdangerUnitDto
								.getAcceptanceFlag());
						
						if (i == 0)
							newDto.setFlag("Y"); // 比较标志，
												// 只取满足第一个合同下的分保约定信息
						// 保额计算方面需要重新讨论一下？？？
						if ("L".equals(calculateBaseFlag)
								|| ("15".equals(prpPmainDto.getClassCode()) && !"1516"
										.equals(prpPmainDto.getRiskCode()))) {
							// Endorsement amounts add the change to the base before comparing; for
							// example limit 300 plus change 50 gives 350.00.
							amountTemp = Str.round(prpPdangerUnitDto
									.getLimitAmount()
									+ prpPdangerUnitDto.getChgLimitAmount(), 2); // 带免赔率
											// 浮动费率
											// 分保
							newDto.setLimitAmount(amountTemp);
							newDto.setRationtype("L");
							// The main DTO's sum amount and premium are overwritten on every pass,
							// so the published PrpPmainDto carries the values of the last unit and
							// section processed.
							prpPmainDto.setSumAmount(amountTemp);
						} else {
							amountTemp = Str.round(prpPdangerUnitDto
									.getAmount()
									+ prpPdangerUnitDto.getChgAmount(), 2);// 其它分保计算方式
							newDto.setAmount(amountTemp);
							newDto
									.setRationtype(calculateBaseFlag);
							// 取接受安排危险单位信息的保额
							prpPmainDto.setSumAmount(amountTemp);
						}
						// 将批单信息中的保费的改变量加上去,此时为 单个险别的保费修改量
						newDto.setPremium(Str.round(prpPdangerUnitDto
								.getPremium()
								+ prpPdangerUnitDto.getChgPremium(), 2));
						// The row premium is base plus change premium, rounded, and it is copied
						// into the main DTO as well.
						prpPmainDto.setSumPremium(newDto.getPremium());

						acceptanceLines = fhSectionDto
								.getAcceptanceLines();
						count1 = prpPdangerUnitDto.getRetentionValue()
								+ prpPdangerUnitDto.getRetentionValue()
								* fhSectionDto.getLines();
						count2 = prpPdangerUnitDto.getRetentionValue()
								+ prpPdangerUnitDto.getRetentionValue()
								* (fhSectionDto.getLines() + acceptanceLines);
						newDto
								.setAcceptanceLimitAmount(prpPdangerUnitDto
										.getRetentionValue()
										* acceptanceLines);
						// 保额计算方面需要重新讨论一下？？？
						if ((amountTemp - count1) >= prpPdangerUnitDto
								.getRetentionValue()) {
							if ((amountTemp - count1) < (prpPdangerUnitDto
									.getRetentionValue() * acceptanceLines)) {
								// 需要接受安排的保额 ＝ 危险单位的保额-不需要分保的保额部分
								newDto
										.setAcceptanceAmount(amountTemp - count1);
							} else {
								// 需要接受安排的保额 ＝ 经纪人接受线数 ＊ 危险单位自留额
								newDto
										.setAcceptanceAmount(prpPdangerUnitDto
												.getRetentionValue()
												* acceptanceLines);
							}
						} else {
							newDto.setAcceptanceAmount(0.0);
						}
						FhTreatyDto fhTreatyDto = new BLFhTreatyFacade()
								.findByPrimaryKey(fhSectionDto.getTreatyNo());
						newDto.setBaseRate(fhTreatyDto
								.getOverShareRate());
						// As in the T branch, the endorsement gets one row per unit per section,
						// with flag "Y" only on the first section's row.
						prpPdangerUnitDtoNewList.add(newDto);
					}
					req.setAttribute("dangerNo", dangerNo + "".trim());
				}
				req.setAttribute("PrpPmainDto", prpPmainDto);
				    req.setAttribute("prpPdangerUnitDtoList",
							prpPdangerUnitDtoNewList);
			}
		}
	}

	/**
	 * 获取是否需要填写自留额等级标志
	 * 
	 * @param req
	 * @throws Exception
	 */
	public boolean getChooseRiskLevel(HttpServletRequest req) throws Exception {
		// 获取传入参数
		String businessNo = req.getParameter("iBusinessNo");
		// Returns true only when the first retention row for the business's risk code and start
		// date, with a flag whose first character is "1", also has "1" as its second flag
		// character.
		String businessType = req.getParameter("iBusinessType");
		String riskCode = "";
		String startDate = "";
		String conditions = "";
		boolean bool = false;
		UIPrpallAction uiPrpallAction = new UIPrpallAction();
		// Missing parameters return false without a query; a type other than T or E queries with
		// an empty risk code and start date.
		if(businessType!=null&&businessNo!=null){
			if (businessType.equals("T")) {
				PrpTmainDto prpTmainDto = uiPrpallAction.getPrpTmain(businessNo);
				riskCode = prpTmainDto.getRiskCode();
				startDate = prpTmainDto.getStartDate().toString();
			} else if (businessType.equals("E")) {
				PrpPmainDto prpPmainDto = uiPrpallAction.getPrpPmain(businessNo);
				riskCode = prpPmainDto.getRiskCode();
				startDate = prpPmainDto.getStartDate().toString();
			}
			// 根据初始化函数得出的危险单位信息获取风险等级及风险等级对应自留额上限
			conditions = " riskcode ='" + riskCode
							+ "' and SYLARIX_to_date('" + startDate
							+ "', 'yyyy-mm-dd') >= startdate"
							+ " and SYLARIX_to_date('" + startDate
							+ "', 'yyyy-mm-dd') <= enddate AND subStr(Flag,1,1)='1' ";
			// The subStr filter already requires the first flag character to be "1"; the check
			// below reads the second.
			Collection riskLevelInfo = new BLFhRetenFacade()
			.findByConditions(conditions);
			if(riskLevelInfo.size() > 0)
			{
				 FhRetenDto fhRetenDto = (FhRetenDto) riskLevelInfo
							.iterator().next();
			 String flag = fhRetenDto.getFlag();
			 // Example: flag "11" gives true, while "10" or a one-character flag gives false.
			 if (flag != null && flag.length() >= 2 && flag.substring(1, 2).equals("1")) {
				 bool = true;
			 }
			
			}
		}
		return bool;
	}

	/**
	 * 转义拼入SQL条件的字符串值中的单引号
	 * 
	 * @param value
	 * @return
	 */
	private static String escapeSql(String value) {
		// Doubles every single quote so that a value placed between quotes stays one literal; for
		// example a'b becomes a''b. Null returns null.
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

	/**
	 * 拼入SQL条件的数字值，非整数时按null处理
	 * 
	 * @param value
	 * @return
	 */
	private static String toSqlNumber(String value) {
		// Accepts only an optional minus sign followed by digits after trimming; for example " 12
		// " gives "12", "-3" gives "-3", and "1.5", an empty string or null give "null".
		if (value != null && value.trim().matches("-?\\d+")) {
			return value.trim();
		}
		return "null";
	}
}
