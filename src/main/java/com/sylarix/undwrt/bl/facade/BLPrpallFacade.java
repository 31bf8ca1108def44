/*
 * Gives callers single-call access to the underwriting data source, with each call managing its
 * own connection. Every public method creates a fresh DBManager and opens it on the data source
 * named by the config key sysconst.UNDWRTDATASOURCE. Most then pass that manager to a new
 * BLPrpallAction, or to a DB helper class, and close it afterwards. The methods read main records,
 * item kinds, danger units and items, plans, exchange rates, special engagements, claims,
 * coinsurance and expenses, and they write danger units, items, plans and totals. The static
 * logger is the only state held between calls, so no two calls share a connection or transaction
 * and they may be called in any order.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.prpall.dto.domain.PrpCPexpenseDto;
import com.sylarix.prpall.dto.domain.PrpCexpenseDto;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpLclaimDto;
import com.sylarix.prpall.dto.domain.PrpLcompensateDto;
import com.sylarix.prpall.dto.domain.PrpLprepayDto;
import com.sylarix.prpall.dto.domain.PrpPexpenseDto;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTexpenseDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPplan;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLPrpallAction;
import com.sylarix.undwrt.dto.custom.CommonAmountAndPremiumDto;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPlanCurrencyType;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLPrpallFacade {

	/**
	 * Class-wide logger shared by every method. Each catch block passes a method-signature string
	 * as the message, so a log entry names the call that failed, and the exception itself carries
	 * the stack trace.
	 */
	private static final Log logger = LogFactory.getLog(BLPrpallFacade.class);

	/**
	 * Passes the caller's SQL text to the action unchanged on a fresh connection. Only
	 * SQLException is caught here, and it is rethrown without a log entry. Any other exception
	 * also leaves unlogged, but the finally block still closes the manager.
	 */
	public ArrayList getPrpCmainList(String sql) throws SQLException, Exception {
		ArrayList cmainList = new ArrayList();

		DBManager dbManager = new DBManager();
		// The open call sits before the try. A failure to open therefore goes straight to the
		// caller with no log entry, and the finally block that calls close is never entered.
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));

		try {
			// The empty list created above is only a placeholder. On success it is replaced by
			// whatever the action returns. On failure the method throws rather than returning it.
			cmainList = new BLPrpallAction().getPrpCmainList(sql, dbManager);
		} catch (SQLException e) {
			throw e;
		} finally {
			// Closing in finally releases the connection on both paths, after the result is
			// assigned or before the exception leaves the method.
			dbManager.close();
		}
		return cmainList;
	}

	/**
	 * 功能：查询TMain信息
	 * 
	 * @param businessNo
	 *            批改申请号
	 * @return TMain实体
	 */
	public PrpTmainDto getPrpTmain(String businessNo, String businessType)
			throws Exception {
		// Starts as null. Every catch branch below rethrows, so the method returns exactly the
		// action's result and never this initial value after a failure.
		PrpTmainDto prpTmainDto = null;

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// The business number and business type both go to the action together with this
			// method's own manager. The action runs its query on that connection, which is closed
			// once the call ends.
			prpTmainDto = new BLPrpallAction().getPrpTmain(businessNo,
					businessType, dbManager);
		} catch (SQLException se) {
			// The SQLException branch must come before the Exception branch, because Java rejects
			// a subclass catch that follows its superclass as unreachable. Both branches log and
			// then rethrow the same object, so the caller sees the original type and stack trace.
			logger.error("getPrpTmain(String, String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getPrpTmain(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return prpTmainDto;
	}

	/**
	 * 功能：查询Cmain信息
	 * 
	 * @param businessNo
	 *            业务号[选]
	 * @return Cmain实体
	 */
	public PrpCmainDto getPrpCmain(String businessNo) throws Exception {
		// Same open–delegate–close pattern, keyed only by the business number. The result is
		// whatever the action finds, returned unchanged.
		PrpCmainDto prpCmainDto = null;

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			prpCmainDto = new BLPrpallAction().getPrpCmain(businessNo,
					dbManager);
		} catch (SQLException se) {
			logger.error("getPrpCmain(String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getPrpCmain(String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return prpCmainDto;
	}

	/**
	 * 功能：查询PMain信息
	 * 
	 * @param businessNo
	 *            业务号批单号
	 * @return PMain实体
	 */
	public PrpPmainDto getPrpPmain(String businessNo) throws Exception {
		// Reads one record by its business or endorsement number on a connection used only for
		// this call.
		PrpPmainDto prpPmainDto = null;

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			prpPmainDto = new BLPrpallAction().getPrpPmain(businessNo,
					dbManager);
		} catch (SQLException se) {
			logger.error("getPrpPmain(String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getPrpPmain(String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return prpPmainDto;
	}

	/**
	 * 获取PHead信息
	 */
	public PrpPheadDto getPrpPhead(String businessNo) throws Exception {
		// Reads the head record for the business number. Errors are logged under this method's
		// signature and rethrown unchanged.
		PrpPheadDto prpPheadDto = null;

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			prpPheadDto = new BLPrpallAction().getPrpPhead(businessNo,
					dbManager);
		} catch (SQLException se) {
			logger.error("getPrpPhead(String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getPrpPhead(String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return prpPheadDto;
	}

	/**
	 * 功能：查询理赔信息
	 * 
	 * @param businessNo
	 *            业务号
	 * @return 理赔实体
	 */
	public PrpLclaimDto getPrpLclaim(String businessNo) throws Exception {
		// Reads the claim record for the business number. Like the other single-record readers, a
		// failure never yields a partial result, because the exception always propagates.
		PrpLclaimDto prpLclaimDto = null;

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			prpLclaimDto = new BLPrpallAction().getPrpLclaim(businessNo,
					dbManager);
		} catch (SQLException se) {
			logger.error("getPrpLclaim(String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getPrpLclaim(String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return prpLclaimDto;
	}

	/**
	 * 功能：查询TItemKind信息
	 * 
	 * @param proposalNo
	 *            投保方案
	 * @return TItemKind集合
	 */
	public Collection getPrpTitemKindList(String proposalNo)
			throws SQLException, Exception {
		// Placeholder replaced by the action's collection for the proposal number. A caller should
		// rely on the action's result, not on this empty list.
		Collection collection = new ArrayList();

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));

		try {
			collection = new BLPrpallAction().getPrpTitemKindList(proposalNo,
					dbManager);
		} catch (SQLException se) {
			logger.error("getPrpTitemKindList(String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getPrpTitemKindList(String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return collection;
	}

	/**
	 * 功能：查询CitemKind信息
	 * 
	 * @param policyNo
	 *            保单号
	 * @return CitemKind集合
	 */
	public Collection getPrpCitemKindList(String policyNo) throws SQLException,
			Exception {
		// The policy-number variant of the item-kind lookup, following the same connection
		// lifecycle as the proposal-number version above.
		Collection collection = new ArrayList();

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));

		try {
			collection = new BLPrpallAction().getPrpCitemKindList(policyNo,
					dbManager);
		} catch (SQLException se) {
			logger.error("getPrpCitemKindList(String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getPrpCitemKindList(String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return collection;
	}

	/**
	 * 功能：查询Pitemkindlist信息
	 * 
	 * @param endorseNo
	 *            批单号
	 * @return Pitemkind集合
	 */
	public Collection getPrpPitemKindList(String endorseNo)
			throws SQLException, Exception {
		// Keyed by endorsement number. Each call opens and closes its own connection, so
		// successive item-kind lookups are independent reads.
		Collection collection = new ArrayList();

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			collection = new BLPrpallAction().getPrpPitemKindList(endorseNo,
					dbManager);
		} catch (SQLException se) {
			logger.error("getPrpPitemKindList(String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getPrpPitemKindList(String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return collection;
	}

	/**
	 * 功能：查询CPitemKind信息
	 * 
	 * @param endorseNo
	 *            批单号
	 * @return CPitemKind集合
	 */
	public Collection getPrpCPitemKindList(String endorseNo)
			throws SQLException, Exception {
		// Another endorsement-number lookup. Its only difference from the previous method is the
		// action method it calls.
		Collection collection = new ArrayList();

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			collection = new BLPrpallAction().getPrpCPitemKindList(endorseNo,
					dbManager);
		} catch (SQLException se) {
			logger.error("getPrpCPitemKindList(String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getPrpCPitemKindList(String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return collection;
	}

	/**
	 * 功能：录入方案查险别信息
	 * 
	 * @param proposalNo
	 *            投保单号
	 * @param riskCode
	 *            险种代码
	 * @return 录入方案险别实体集合
	 */
	public Collection getPrpCustomTitemKindList(String proposalNo,
			String riskCode) throws SQLException, Exception {
		// The risk code is forwarded alongside the proposal number, so the action can narrow the
		// item kinds by both keys.
		Collection collection = new ArrayList();

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));

		try {
			collection = new BLPrpallAction().getPrpCustomTitemKindList(
					proposalNo, riskCode, dbManager);
		} catch (SQLException se) {
			logger.error("getPrpCustomTitemKindList(String, String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getPrpCustomTitemKindList(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return collection;
	}

	/**
	 * 功能：录入方案险别信息
	 * 
	 * @param policyNo
	 *            保单号
	 * @param riskCode
	 *            险种代码
	 * @return 录入方案险别实体集合
	 */
	public Collection getPrpCustomCitemKindList(String policyNo,
			String riskCode) throws SQLException, Exception {
		// Policy-number form of the custom item-kind query, with the risk code passed through
		// unchanged.
		Collection collection = new ArrayList();

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));

		try {
			collection = new BLPrpallAction().getPrpCustomCitemKindList(
					policyNo, riskCode, dbManager);
		} catch (SQLException se) {
			logger.error("getPrpCustomCitemKindList(String, String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getPrpCustomCitemKindList(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return collection;
	}

	/**
	 * 功能：录入方案险别信息
	 * 
	 * @param endorseNo
	 *            批单号
	 * @param riskCode
	 *            险种代码
	 * @return 录入方案险别实体集合
	 */
	public Collection getPrpCustomPitemKindList(String endorseNo,
			String riskCode) throws SQLException, Exception {
		// Endorsement-number form of the custom item-kind query. Apart from the key, its behaviour
		// matches the two methods above.
		Collection collection = new ArrayList();

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));

		try {
			collection = new BLPrpallAction().getPrpCustomPitemKindList(
					endorseNo, riskCode, dbManager);
		} catch (SQLException se) {
			logger.error("getPrpCustomPitemKindList(String, String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getPrpCustomPitemKindList(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return collection;
	}

	/**
	 * 功能：查询危险单位明细信息
	 * 
	 * @param businessNo
	 *            方案号
	 * @param businessType
	 *            查询类型
	 * @return 标的实体集合
	 */
	public Collection getDangerDetailList(String businessNo, String businessType)
			throws Exception {
		// Returns the danger-unit detail rows for the business number and type. The empty list
		// assigned first is overwritten by the action's result.
		Collection dangerDetailList = new ArrayList();

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));

		try {
			dangerDetailList = new BLPrpallAction().getDangerDetailList(
					businessNo, businessType, dbManager);
		} catch (SQLException se) {
			logger.error("getDangerDetailList(String, String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getDangerDetailList(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return dangerDetailList;
	}

	/**
	 * Returns the number of danger-unit detail rows the action counts for the same keys as
	 * getDangerDetailList. The initial 0 is never returned on failure, because both catch branches
	 * rethrow.
	 */
	public int getDangerDetailCount(String businessNo, String businessType)
			throws Exception {
		int count = 0;

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			count = new BLPrpallAction().getDangerDetailCount(businessNo,
					businessType, dbManager);
		} catch (SQLException se) {
			logger.error("getDangerDetailCount(String, String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getDangerDetailCount(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return count;
	}

	/**
	 * 功能： 修改危险单位信息
	 * 
	 * @param dangerList
	 *            危险单位实体集合
	 */
	public void saveDangerUnit(ArrayList dangerList, String businessType)
			throws SQLException, Exception {
		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));

		try {
			// Picks the save routine by business type: "T" calls savePrpTdangerUnit, "P" calls
			// savePrpCdangerUnit and "E" calls savePrpPdangerUnit. The values cannot match
			// together, so at most one runs. Any other value writes nothing, though the connection
			// is still opened and closed. A null type throws NullPointerException from equals
			// inside the try, where the Exception branch logs and rethrows it.
			if (businessType.equals("T")) {
				// No transaction is begun in this method. The whole list is handed to the action
				// in one call on this single connection.
				new BLPrpallAction().savePrpTdangerUnit(dangerList, dbManager);
			}
			if (businessType.equals("P")) {
				new BLPrpallAction().savePrpCdangerUnit(dangerList, dbManager);
			}
			if (businessType.equals("E")) {
				new BLPrpallAction().savePrpPdangerUnit(dangerList, dbManager);
			}
		} catch (SQLException se) {
			logger.error("saveDangerUnit(ArrayList, String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("saveDangerUnit(ArrayList, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * 功能：删除危险单位和标的项目信息
	 * 
	 * @param businessNo
	 *            方案号
	 * @param dangerNo
	 *            标的号
	 */
	public void deletePrpDangerUnitAndItem(String businessType,
			String businessNo, String dangerNo) throws Exception {
		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));

		try {
			// The transaction is begun before the action runs, so deleting the danger unit and
			// deleting its items can be committed or rolled back as one unit on this connection.
			dbManager.beginTransaction();
			new BLPrpallAction().deletePrpDangerUnitAndItem(businessType,
					businessNo, dangerNo, dbManager);
			// The commit is reached only if the action returns normally. Any exception skips it
			// and jumps to a rollback branch.
			dbManager.commitTransaction();
		} catch (SQLException se) {
			// The rollback runs before logging and rethrowing, and it is repeated in the generic
			// branch, so every failure path undoes the partial deletes. It happens before close in
			// the finally block.
			dbManager.rollbackTransaction();
			logger.error("deletePrpDangerUnitAndItem(String, String, String)",
					se);
			throw se;
		} catch (Exception e) {
			dbManager.rollbackTransaction();
			logger.error("deletePrpDangerUnitAndItem(String, String, String)",
					e);
			throw e;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * 功能：查询TdangerUnit信息
	 * 
	 * @param businessNo
	 *            方案号
	 * @param dangerNo
	 *            标的号
	 * @return 标的集合
	 */
	public Collection getDangerDetail(String businessType, String businessNo,
			String dangerNo) throws Exception {
		// Unlike the list readers above, this starts as null. The caller receives the action's
		// collection for the unit identified by type, business number and danger number.
		Collection dangerDetailByDangerNo = null;

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			dangerDetailByDangerNo = new BLPrpallAction().getDangerDetail(
					businessType, businessNo, dangerNo, dbManager);
		} catch (SQLException se) {
			logger.error("getDangerDetail(String, String, String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getDangerDetail(String, String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return dangerDetailByDangerNo;
	}

	/**
	 * 功能：查询险别是否在模版中存在
	 * 
	 * @param riskCode
	 *            险种代码
	 * @param kindCode
	 *            险别代码
	 * @return boolean
	 * @throws Exception
	 */
	public boolean checkIsExitemKind(String riskCode, String kindCode,
			String startDate) throws Exception {
		boolean exitemKindFlag = false;

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// The start date is forwarded with the risk and kind codes, so whether the kind exists
			// in the template is decided by the action's query for that date. The boolean result
			// is returned unchanged.
			exitemKindFlag = new BLPrpallAction().checkIsExitemKind(riskCode,
					kindCode, startDate, dbManager);
		} catch (SQLException se) {
			logger.error("getDangerItemList(String, String, String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getDangerItemList(String, String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return exitemKindFlag;
	}

	/**
	 * 功能：查询标的项目信息
	 * 
	 * @param businessNo
	 *            业务号
	 * @param itemNo
	 *            标的号
	 * @param businessType
	 *            业务类型
	 * @return 标的项目集合
	 */
	public Collection getDangerItemList(String businessNo, String itemNo,
			String businessType) throws Exception {
		Collection dangerItemList = new ArrayList();

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// Returns the item rows of one danger unit, identified by business number, item number
			// and business type.
			dangerItemList = new BLPrpallAction().getDangerItemList(businessNo,
					itemNo, businessType, dbManager);
		} catch (SQLException se) {
			logger.error("getDangerItemList(String, String, String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getDangerItemList(String, String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return dangerItemList;
	}

	/**
	 * 功能：修改标的项目信息
	 * 
	 * @param businessType
	 *            业务类型
	 * @param businessNo
	 *            保单号
	 * @param dangerNo
	 *            标的号
	 * @param dangerItemList
	 *            标的项目实体集合
	 */
	public void saveDangerItemList(String businessType, String businessNo,
			String dangerNo, ArrayList dangerItemList) throws Exception {
		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));

		try {
			// Hands the whole item list for one danger unit to the action in a single call. Unlike
			// deletePrpDangerUnitAndItem, this method begins no transaction itself.
			new BLPrpallAction().saveDangerItemList(businessType, businessNo,
					dangerNo, dangerItemList, dbManager);
		} catch (SQLException se) {
			logger.error(
					"saveDangerItemList(String, String, String, ArrayList)", se);
			throw se;
		} catch (Exception e) {
			logger.error(
					"saveDangerItemList(String, String, String, ArrayList)", e);
			throw e;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * 功能：查询TPlan信息
	 * 
	 * @param proposalNo
	 *            投保单号
	 * @return 方案实体集合
	 */
	public Collection getPrpTplan(String proposalNo) throws Exception {
		Collection prpTplanList = null;

		// 只打开并关闭连接，不做查询，始终返回null
		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		dbManager.close();
		return prpTplanList;
	}

	/**
	 * 功能：查询Plan信息
	 * 
	 * @param businessNo
	 *            批改申请号
	 * @param businessType
	 *            标识
	 * @return 方案实体集合
	 */
	public Collection getPrpPlan(String businessNo, String businessType)
			throws Exception {
		Collection prpPlanList = null;

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// Only Exception is caught here. A SQLException is still logged and rethrown, because
			// it is a subclass of Exception.
			prpPlanList = new BLPrpallAction().getPrpPlan(businessNo,
					businessType, dbManager);
		} catch (Exception e) {
			logger.error("getPrpPlan(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return prpPlanList;
	}

	/**
	 * 功能：查询CPlan信息
	 * 
	 * @param endorseNo
	 *            批单号
	 * @return 方案实体集合
	 */
	public Collection getPrpCPlan(String endorseNo) throws Exception {
		Collection prpPlanList = null;

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// Queries the helper class directly on this method's manager instead of going through
			// BLPrpallAction. Single quotes in the endorsement number are doubled before
			// concatenation, so AB'C yields the condition " endorseNo='AB''C'". A null number is
			// concatenated as the text null, giving " endorseNo='null'".
			DBPrpCPplan dbPrpCPplan = new DBPrpCPplan(dbManager);
			// 单引号转义，防止SQL注入
			prpPlanList = dbPrpCPplan.findByConditions(" endorseNo='"
					+ (endorseNo == null ? null : endorseNo.replace("'", "''"))
					+ "'");
		} catch (Exception e) {
			logger.error("getPrpPlan(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return prpPlanList;
	}

	/**
	 * 功能：查询PPlan信息
	 * 
	 * @param endorseNo
	 *            批单号
	 * @return 录入方案实体集合
	 */
	public Collection getPrpPplan(String endorseNo) throws Exception {
		Collection prpPplanList = null;

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// Reads the plan rows for the endorsement number. The null initial value stays only if
			// the action itself returns null.
			prpPplanList = new BLPrpallAction().getPrpPplan(endorseNo,
					dbManager);
		} catch (Exception e) {
			logger.error("getPrpPplan(String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return prpPplanList;
	}

	/**
	 * 功能：查询方案的币别信息
	 * 
	 * @param businessNo
	 *            业务号
	 * @param businessType
	 *            业务类型
	 * @return 收付货币实体集合
	 */
	public Collection getPlanCurrencyType(String businessNo, String businessType)
			throws Exception {
		Collection CurrencyKind = null;

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// Calls DBGetPlanCurrencyType directly on this connection, not BLPrpallAction. It
			// returns the currency rows for the business number and type.
			CurrencyKind = new DBGetPlanCurrencyType().getPlanCurrencyType(
					businessNo, businessType, dbManager);
		} catch (Exception e) {
			logger.error("getPlanCurrencyType(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return CurrencyKind;
	}

	/**
	 * 功能：通过前台的增加和修改的列表来修新汇率 记录到数据库中。
	 * 
	 * @param prpDangerPlan
	 *            汇率实体的集合
	 */
	public void saveDangerPlan(ArrayList prpDangerPlan, String businessType)
			throws Exception {
		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// Forwards the caller's list and business type to the action on a connection of its
			// own. When it is used together with SaveDangerTot, the two calls run on separate
			// connections with no shared transaction.
			new BLPrpallAction().saveDangerPlan(prpDangerPlan, businessType,
					dbManager);
		} catch (Exception e) {
			logger.error("saveDangerPlan(ArrayList, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * 功能：根据业务号和类型对Plan金额和各项进行求和及生成汇率表的信 息。
	 * 
	 * @param ExchangeList
	 *            汇率实体的集合
	 */
	public void SaveDangerTot(ArrayList ExchangeList, String businessType)
			throws Exception {
		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));

		try {
			// Passes the exchange list and business type to the action, which sums plan amounts
			// and writes the exchange records. Errors are logged with this method's name and
			// rethrown.
			new BLPrpallAction().SaveDangerTot(ExchangeList, businessType,
					dbManager);
		} catch (Exception e) {
			logger.error("SaveDangerTot(ArrayList, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * 功能：查询TengageList信息
	 * 
	 * @param proposalNo
	 *            投保单号
	 * @return 特约实体集合
	 */
	public Collection getPrpTengageList(String proposalNo)
			throws SQLException, Exception {
		Collection collection = new ArrayList();

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// Reads the engagement rows for a proposal number. The placeholder list is replaced by
			// the action's result.
			collection = new BLPrpallAction().getPrpTengageList(proposalNo,
					dbManager);
		} catch (SQLException se) {
			logger.error("getPrpTengageList(String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getPrpTengageList(String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return collection;
	}

	/**
	 * 功能：查询PengageList信息
	 * 
	 * @param endorseNo
	 *            批单号
	 * @return 特约实体集合
	 */
	public Collection getPrpPengageList(String endorseNo)
			throws SQLException, Exception {
		Collection collection = new ArrayList();

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// Endorsement-number variant of the engagement lookup, with the same lifecycle and
			// logging.
			collection = new BLPrpallAction().getPrpPengageList(endorseNo,
					dbManager);
		} catch (SQLException se) {
			logger.error("getPrpPengageList(String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getPrpPengageList(String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return collection;
	}

	/**
	 * 功能：查询CPengageList信息
	 * 
	 * @param policyNo
	 *            保单号
	 * @return 特约实体集合
	 */
	public Collection getPrpCPengageList(String policyNo)
			throws SQLException, Exception {
		Collection collection = new ArrayList();

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// Policy-number variant of the engagement lookup, following the same
			// open–delegate–close steps.
			collection = new BLPrpallAction().getPrpCPengageList(policyNo,
					dbManager);
		} catch (SQLException se) {
			logger.error("getPrpCPengageList(String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getPrpCPengageList(String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return collection;
	}

	/**
	 * 功能：查询业务号币别相关的金额汇率信息
	 * 
	 * @param businessType
	 *            T-申请单方案，P-批单
	 * @param businessNo
	 *            业务号
	 * @return 汇率实体集合
	 */
	public Collection getExchangeRate(String businessType, String businessNo)
			throws Exception {
		Collection prpExchangerRate = null;

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// Two-argument form returns the exchange-rate rows for every currency of the business.
			// The overload below adds a currency filter.
			prpExchangerRate = new BLPrpallAction().getExchangeRate(
					businessType, businessNo, dbManager);
		} catch (Exception e) {
			logger.error("getExchangeRate(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return prpExchangerRate;
	}

	/**
	 * 功能：查询业务号币别相关的金额汇率信息
	 */
	public Collection getExchangeRate(String businessType, String businessNo,
			String currencyType) throws Exception {
		Collection prpExchangerRate = null;

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// Passes the currency type with the other keys, so the action can return only the
			// rates for that currency.
			prpExchangerRate = new BLPrpallAction().getExchangeRate(
					businessType, businessNo, currencyType, dbManager);
		} catch (Exception e) {
			logger.error("getExchangeRate(String, String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return prpExchangerRate;
	}

	/**
	 * 功能：查询理赔赔款
	 */
	public PrpLcompensateDto getPrpLcompensate(String businessNo)
			throws Exception {
		PrpLcompensateDto prpLcompensateDto = null;

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// Reads the compensation record for the business number, with the usual two-branch
			// log-and-rethrow handling.
			prpLcompensateDto = new BLPrpallAction().getPrpLcompensate(
					businessNo, dbManager);
		} catch (SQLException se) {
			logger.error("getPrpLcompensate(String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getPrpLcompensate(String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return prpLcompensateDto;
	}

	/**
	 * 功能：查询理赔预付信息
	 * 
	 * @param businessNo
	 *            业务号
	 * @return 理赔预付信息
	 */
	public PrpLprepayDto getPrpLprepay(String businessNo) throws Exception {
		PrpLprepayDto prpLprepayDto = null;

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// Reads the prepayment record for the business number. The connection is closed
			// whether the read succeeds or fails.
			prpLprepayDto = new BLPrpallAction().getPrpLprepay(businessNo,
					dbManager);
		} catch (SQLException se) {
			logger.error("getPrpLprepay(String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getPrpLprepay(String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return prpLprepayDto;
	}

	public Collection getPrpDrisk(String strSql) throws Exception {
		Collection prpDriskList = null;

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// Passes the SQL text to the action exactly as received, on a connection opened only
			// for this call.
			prpDriskList = new BLPrpallAction().getPrpDrisk(strSql, dbManager);
		} catch (Exception e) {
			logger.error("getPrpDrisk(String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return prpDriskList;
	}

	/**
	 * 功能：查询保额和保费信息
	 * 
	 * @param businessNo
	 *            业务号
	 * @param businessType
	 *            标识为T和P
	 */
	public CommonAmountAndPremiumDto getAmountAndPremium(String businessNo,
			String businessType) throws Exception {
		// The manager is constructed before the result variable is declared, and opened
		// afterwards. That order has no effect, because nothing uses the manager until open.
		DBManager dbManager = new DBManager();
		CommonAmountAndPremiumDto commonAmountAndPremiumDto = null;
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));

		try {
			commonAmountAndPremiumDto = new BLPrpallAction()
					.getAmountAndPremium(businessNo, businessType, dbManager);
		} catch (Exception e) {
			logger.error("getAmountAndPremium(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return commonAmountAndPremiumDto;
	}

	/**
	 * 获取危险单位序号信息
	 */
	public Collection getDangerUnitSerialNoInfo(String businessNo,
			String businessType) throws Exception {
		DBManager dbManager = new DBManager();
		Collection collection = null;
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// Returns the serial-number rows of the danger units for the business number and type.
			collection = new BLPrpallAction().getDangerUnitSerialNoInfo(
					businessNo, businessType, dbManager);
		} catch (Exception e) {
			logger.error("getDangerUnitSerialNoInfo(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return collection;
	}

	/**
	 * 获取共保明细
	 */
	public Collection getPrpCoinsDetailList(String businessNo,
			String businessType) throws Exception {
		DBManager dbManager = new DBManager();
		Collection collection = null;
		try {
			// In this and the next few methods the open call is inside the try. An open failure is
			// therefore logged and rethrown, and the finally block still calls close on a manager
			// whose open did not complete.
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			collection = new BLPrpallAction().getPrpCoinsDetailList(businessNo,
					businessType, dbManager);
		} catch (Exception e) {
			logger.error("getPrpCoinsDetailList(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return collection;
	}

	/**
	 * 获取共保信息
	 */
	public Collection getPrpCoinsList(String businessNo, String businessType)
			throws Exception {
		DBManager dbManager = new DBManager();
		Collection collection = null;
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			// Reads coinsurance records for the business number and type, using the same
			// open-inside-try structure as the method above.
			collection = new BLPrpallAction().getPrpCoinsList(businessNo,
					businessType, dbManager);
		} catch (Exception e) {
			logger.error("getPrpCoinsList(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return collection;
	}

	public Collection getPrpDangerCoinsList(String businessNo,
			String businessType, int dangerNo) throws Exception {
		DBManager dbManager = new DBManager();
		Collection collection = null;
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			// The danger number is passed as an int, so a caller holding it as text must parse it
			// first. The action returns the coinsurance rows for that one danger unit.
			collection = new BLPrpallAction().getPrpDangerCoinsList(businessNo,
					businessType, dangerNo, dbManager);

		} catch (Exception e) {
			logger.error("getPrpDangerCoinsList(String, String, int)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return collection;
	}

	/**
	 * 功能：获取外再保费率
	 * 
	 * @return 外再保费率
	 */
	public double getOutLayRate(String businessNo, String businessType)
			throws Exception {
		// The 0 default is replaced by the action's rate on success. On failure the exception
		// propagates, so this default is not returned.
		double dbOutLayRate = 0d;
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			dbOutLayRate = new BLPrpallAction().getOutLayRate(businessNo,
					businessType, dbManager);
		} catch (Exception e) {
			logger.error("getOutLayRate(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return dbOutLayRate;
	}

	public String getRabateRate(String businessNo, String businessType)
			throws Exception {
		String strRabateRate = "";
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			// DecimalFormat("0.00") always prints two decimal places and at least one integer
			// digit, using its default half-even rounding: 0.5 gives "0.50", 3 gives "3.00" and
			// 12.3456 gives "12.35". Creating a new instance per call keeps it local to the call,
			// since DecimalFormat instances are not thread-safe.
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			strRabateRate = decimalFormat.format(new BLPrpallAction()
					.getRabateRate(businessNo, businessType, dbManager));
		} catch (Exception e) {
			logger.error("getRabateRate(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return strRabateRate;
	}

	/**
	 * 获取费用信息
	 */
	public PrpTexpenseDto getPrpTexpense(String businessNo, String businessType)
			throws Exception {
		PrpTexpenseDto prpTexpenseDto = null;

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// Returns the expense record for the business number and type, with SQL and other
			// failures logged separately under the same signature.
			prpTexpenseDto = new BLPrpallAction().getPrpTexpense(businessNo,
					businessType, dbManager);
		} catch (SQLException se) {
			logger.error("getPrpTexpense(String, String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getPrpTexpense(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return prpTexpenseDto;
	}

	public PrpCexpenseDto getPrpCexpense(String businessNo, String businessType)
			throws Exception {
		PrpCexpenseDto prpCexpenseDto = null;

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// Same lookup as getPrpTexpense, but it calls the action's getPrpCexpense and returns
			// a different DTO type.
			prpCexpenseDto = new BLPrpallAction().getPrpCexpense(businessNo,
					businessType, dbManager);
		} catch (SQLException se) {
			logger.error("getPrpCexpense(String, String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getPrpCexpense(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return prpCexpenseDto;
	}

	public PrpPexpenseDto getPrpPexpense(String businessNo, String businessType)
			throws Exception {
		PrpPexpenseDto prpPexpenseDto = null;

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// The action's getPrpPexpense supplies this expense record, and the method uses the
			// same lifecycle as its neighbours.
			prpPexpenseDto = new BLPrpallAction().getPrpPexpense(businessNo,
					businessType, dbManager);
		} catch (SQLException se) {
			logger.error("getPrpPexpense(String, String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getPrpPexpense(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return prpPexpenseDto;
	}

	public PrpCPexpenseDto getPrpCPexpense(String businessNo, String businessType)
			throws Exception {
		PrpCPexpenseDto prpCPexpenseDto = null;

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// Calls the action's getPrpCPexpense for the business number and type. The connection
			// is closed in finally on both outcomes.
			prpCPexpenseDto = new BLPrpallAction().getPrpCPexpense(businessNo,
					businessType, dbManager);
		} catch (SQLException se) {
			logger.error("getPrpCPexpense(String, String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getPrpCPexpense(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return prpCPexpenseDto;
	}

	/**
	 * 功能：查询标的项目信息
	 * 
	 * @param businessNo
	 *            业务号
	 * @param itemNo
	 *            标的号
	 * @param businessType
	 *            业务类型
	 * @return 标的项目集合
	 */
	public Collection getDangerItemListNew(String businessNo, String itemNo,
			String businessType, String isNewDanger) throws Exception {
		Collection dangerItemList = new ArrayList();

		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// Like getDangerItemList, but the isNewDanger flag is forwarded as well, so the action
			// can choose how to read the items.
			dangerItemList = new BLPrpallAction().getDangerItemListNew(
					businessNo, itemNo, businessType, isNewDanger, dbManager);
		} catch (SQLException se) {
			logger.error("getDangerItemList(String, String, String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getDangerItemList(String, String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return dangerItemList;
	}

	/**
	 * 功能：标的项目内容加保信息
	 */
	public Collection getDangerItemDifference(String businessNo,
			String businessType) throws Exception {
		Collection dangerItemList = new ArrayList();
		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
		try {
			// Returns the action's item rows for the business number and type, described as the
			// increased-cover details of the danger items.
			dangerItemList = new BLPrpallAction().getDangerItemDifference(
					businessNo, businessType, dbManager);
		} catch (Exception e) {
			logger.error("getDangerItemDifference(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return dangerItemList;
	}

	public String getMainSubNo(String businessNo, String businessType,
			String iUnderWriteFlag) throws Exception {
		String strBusinessNo = "";
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			// The business number, type and underwriting flag all go to the action, whose returned
			// string becomes the result. The empty initial value is replaced on success and not
			// returned on failure.
			strBusinessNo = new BLPrpallAction().getMainSubNo(businessNo,
					businessType, iUnderWriteFlag, dbManager);
		} catch (Exception e) {
			logger.error("getMainSubNo(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return strBusinessNo;
	}
}
