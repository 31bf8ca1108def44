/*
 * Turns a settled claim into a reduce-amount endorsement on its policy, and cancels or submits
 * such endorsements. Each generator reads the loss rows and the compensate record by compensation
 * number and folds them into PrpLendorDto rows. It then loads the policy, subtracts settled sums
 * from the matching household or person list rows, and rebuilds the item kind, main and fee
 * amounts. It fills an endorsement head and computes and saves through BLEndorse; every generator
 * except the ZH03 one returns the Bill number when its final save block throws. Submit methods
 * move the underwriting workflow inside one DBManager transaction.
 */
package com.sylarix.undwrt.ui.control.viewhelper;
import com.sylarix.nyx.blsvr.BLPlantingEndorHead;
import com.sylarix.nyx.schema.PlantingEndorHeadSchema;
import com.sylarix.prpall.blsvr.cb.BLCPolicy;
import com.sylarix.prpall.blsvr.pg.BLEndorse;
import com.sylarix.prpall.blsvr.pg.BLPrpPhead;
import com.sylarix.prpall.dbsvr.pg.DBPrpPhead;
import com.sylarix.prpall.schema.PrpPheadSchema;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfLog;
import com.sylarix.utility.database.DbPool;

import javax.servlet.http.HttpServletRequest;
import com.gyic.claim.bl.facade.BLInsuremainlistFacade;
import com.gyic.claim.bl.facade.BLPlantingsettlelistFacade;
import com.gyic.claim.bl.facade.BLSettlemainlistFacade;
import com.gyic.claim.dto.domain.InsuremainlistDto;
import com.gyic.claim.dto.domain.PlantingsettlelistDto;
import com.gyic.claim.dto.domain.SettlemainlistDto;
import com.sylarix.claim.dto.custom.EndorDto;
import com.sylarix.claim.dto.domain.PrpLendorDto;
import com.sylarix.claim.dto.domain.PrpLlossDto;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLloss;
import com.sylarix.claim.ui.control.action.UIEndorAction;
import com.sylarix.nyx.blsvr.BLPlantingPolicyList;
import com.sylarix.nyx.schema.PlantingPolicyListSchema;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.prpall.blsvr.cb.BLPolicy;
import com.sylarix.prpall.blsvr.cb.BLPrpCitemKindAgri;
import com.sylarix.prpall.blsvr.lp.BLPrpLcompensate;
import com.sylarix.prpall.blsvr.pg.BLPrpPtext;
import com.sylarix.prpall.pubfun.Bill;
import com.sylarix.prpall.pubfun.PubTools;
import com.sylarix.prpall.schema.PrpCfeeSchema;
import com.sylarix.prpall.schema.PrpCitemKindAgriSchema;
import com.sylarix.prpall.schema.PrpCitemKindSchema;
import com.sylarix.prpall.schema.PrpPtextSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.error.UserException;
import com.sylarix.utility.string.ChgDate;
import com.sylarix.utility.string.Str;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import com.sylarix.claim.bl.facade.BLPrpLcompensateFacade;
import com.sylarix.claim.bl.facade.BLPrpLendorFacade;
import com.sylarix.claim.dto.domain.PrpLcompensateDto;
import com.sylarix.prpall.blsvr.cb.BLInsuranceList;
import com.sylarix.prpall.blsvr.cb.BLPrpCPmainAgri;
import com.sylarix.prpall.blsvr.cb.BLPrpCmain;
import com.sylarix.prpall.blsvr.pg.BLEndorseCheck;
import com.sylarix.prpall.blsvr.pg.BLPrpPmainAgri;
import com.sylarix.prpall.dbsvr.pg.DBPrpPmain;
import com.sylarix.prpall.schema.PrpCPmainAgriSchema;
import com.sylarix.prpall.schema.PrpCmainSchema;
import com.sylarix.prpall.schema.PrpPmainAgriSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.undwrt.bl.facade.BLSWfPathFacade;
import com.sylarix.undwrt.bl.facade.BLTaskFacade;
import com.sylarix.undwrt.bl.facade.BLWfCheckAdvanceFacade;
import com.sylarix.undwrt.bl.facade.BLWfLogFacade;
import com.sylarix.undwrt.dto.domain.SWfPathDto;
import com.sylarix.undwrt.dto.domain.UwNotionDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.ui.control.action.UIWflogQueryAction;
import com.sylarix.undwrt.ui.model.UwNotionSaveNotionCommand;
import com.sylarix.claim.bl.facade.BLPrpLctextFacade;
import com.sylarix.claim.dto.domain.PrpLctextDto;
import com.sylarix.nyx.blsvr.BLInsuremainEndorHead;
import com.sylarix.nyx.blsvr.BLZH03PolicyList;
import com.sylarix.nyx.schema.InsuremainEndorHeadSchema;
import com.sylarix.nyx.schema.ZH03PolicyListSchema;
import java.text.DecimalFormat;
import com.sylarix.nyx.schema.ZH03PPolicyListSchema;
import com.gyic.claim.bl.facade.BLNyxsettlelistFacade;
import com.gyic.claim.dto.domain.NyxsettlelistDto;
import com.sylarix.nyx.blsvr.BLNyxEndorHead;
import com.sylarix.nyx.blsvr.BLNyxPolicyList;
import com.sylarix.nyx.schema.NyxEndorHeadSchema;
import com.sylarix.nyx.schema.NyxPolicyListSchema;
import com.sylarix.prpall.blsvr.cb.BLPrpCmainAgri;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import com.gyic.claim.bl.facade.BLTemblorsettlelistFacade;
import com.gyic.claim.dto.domain.TemblorsettlelistDto;
import com.sylarix.temblor.blsvr.misc.BLTemblorEndorHead;
import com.sylarix.temblor.blsvr.misc.BLTemblorPolicylist;
import com.sylarix.temblor.schema.TemblorEndorHeadSchema;
import com.sylarix.temblor.schema.TemblorPolicylistSchema;
import com.gyic.claim.bl.facade.BLPlanting31SettleListFacade;
import com.gyic.claim.dto.domain.Planting31SettleListDto;
import com.sylarix.nyx.blsvr.BLPlanting31PolicyList;
import com.sylarix.nyx.schema.Planting31PolicyListSchema;
import com.sylarix.nyx.schema.Planting31EndorChgDetailSchema;
import com.sylarix.prpall.blsvr.cb.BLPrpCitemKind;

public class AgriReduceAmountViewHelper {

	// Ordinary method that shares the class name; it is not a constructor
	public void AgriReduceAmountViewHelper() {}

	/**
	 * Reads PolicyNo from the request and cancels each endorsement of that policy found by the
	 * query below. Each one loses its UW trace rows and, where a planting endorsement head exists,
	 * its planting insurance list and list changes. Endorsement tables are reached through dbPool,
	 * planting tables through dbPool1 and the trace through dbManager. An exception part way stops
	 * the loop and is passed to the caller, so endorsements handled in earlier passes stay
	 * cancelled.
	 */
	public void deleteEndorse(HttpServletRequest httpServletRequest,
			DbPool dbPool, DbPool dbPool1, DBManager dbManager, DBWfLog dbWfLog,
			String businessNo) throws Exception {

		String policyNo = httpServletRequest.getParameter("PolicyNo");
		BLCPolicy bLCPolicy = new BLCPolicy();
		BLEndorse bLEndorse = new BLEndorse();
		// 先清空批单下保单
		DBPrpPhead dbPrpPhead = new DBPrpPhead();
		String conditions = "";

		BLPrpPhead bLPrpPhead = new BLPrpPhead();
		new PrpPheadSchema();
		BLPlantingEndorHead BLPlantingEndorHead1 = new BLPlantingEndorHead();
		PlantingEndorHeadSchema PlantingEndorHeadInfo = new  PlantingEndorHeadSchema();

		// 查询保单下所有批单，清空
		String safePolicyNo = policyNo == null ? null : policyNo.replace("'", "''");
		// Quotes in the policy number are doubled first, so O'1 is written as O''1, and a null
		// parameter is written as the text null. Heads whose UnderWriteFlag is '1' or '3' are left
		// out, so only the remaining endorsements are cancelled.
		conditions = "policyNo = '" + safePolicyNo
				+ "' and UnderWriteFlag not in ('1','3')";
		bLPrpPhead.query(dbPool, conditions);
		// Each pass handles one endorsement number from the query. blCPolicy.cancel is called with
		// the same policy number and flag Y on every pass, so a policy with three open
		// endorsements has it called three times.
		for (int m = 0; m < bLPrpPhead.getSize(); m++) {
			dbPrpPhead.getInfo(dbPool,bLPrpPhead.getArr(m).getEndorseNo());
			 // 清除所有险别,清空标的信息，删除批单
				bLCPolicy.cancel(dbPool, policyNo, "Y");
				bLEndorse.cancel(dbPool, bLPrpPhead.getArr(m).getEndorseNo());
				//删除UW_UWTRACE表中的数据
				dbWfLog.deleteUWTrace(dbManager,bLPrpPhead.getArr(m).getEndorseNo());
				// The planting head is read from dbPool1 by endorsement number and only its first
				// row is used. Its list code selects the planting insurance list to cancel before
				// the planting change rows of this endorsement are cancelled. With no head row
				// only the shared cancels above run for this endorsement.
				BLPlantingEndorHead1.getData(dbPool1,bLPrpPhead.getArr(m).getEndorseNo());
				if(BLPlantingEndorHead1.getSize()>0){
					PlantingEndorHeadInfo = BLPlantingEndorHead1.getArr(0);
					String inusreListCode=PlantingEndorHeadInfo.getInusreListCode();//农险承保批次号
					bLCPolicy.cancelPlantInsurList(dbPool1, inusreListCode);
					bLEndorse.cancelPlantInsureList(dbPool1,bLPrpPhead.getArr(m).getEndorseNo());
				}
		}
		


	}

	/**
	 * 核赔并计算冲减保额，生成并保存批单
	 * 
	 * @param httpServletRequest
	 *            : 用于回传批单号
	 * @param prpDuserDto
	 *            : 用于获取操作人信息，如：机构代码，用户代码
	 * @param PolicyNo
	 *            : 冲减保额对应的保单号
	 * @return 批单号
	 **/
	public String endorseGenerateObject(HttpServletRequest httpServletRequest,
			DbPool dbPool, DbPool dbPool1, DBManager dbManager,
			String businessNo,String RiskCode,
			String PolicyNo,
			PrpDuserDto prpDuserDto)
			throws Exception {
		// One condition string keyed by the compensation number serves both the loss query through
		// dbManager and the compensate query through dbPool, so both read the same compensation.
		String conditions = " CompensateNo = '" + escapeSqlLiteral(businessNo) + "'";
		DBPrpLloss dbPrpLloss = new DBPrpLloss(dbManager);
		BLPrpLcompensate bLPrpLcompensate = new BLPrpLcompensate();
		ArrayList agriLossList = (ArrayList) dbPrpLloss
				.findByConditions(conditions);
		bLPrpLcompensate.query(dbPool, conditions);
		double EndorAmount = 0.0; // 冲减金额
		double EndorGrossQuantity = 0.0;// 申请冲减面积
		double SettleArea = 0.0; // 理赔面积
		PrpLlossDto prpLlossDtoTemp = null;
		ArrayList prpLendorList = new ArrayList();
		EndorDto endorDto = new EndorDto();
		// All loss rows fold into one total. EndorAmount is the negated sum of SumRealPay, and
		// EndorGrossQuantity is the negated sum of SettleArea counted only for rows whose loss
		// rate is at least 80. Example: 300 paid at rate 90 over area 2 and 200 at rate 50 over
		// area 5 give -500 and -2.
		for (int index = 0; index < agriLossList.size(); index++) {
			prpLlossDtoTemp = (PrpLlossDto) agriLossList.get(index);
			double lossRate = prpLlossDtoTemp.getLossrate();
			if (lossRate >= 80) {
				SettleArea = prpLlossDtoTemp.getSettleArea();
			} else {
				SettleArea = 0;
			}
			EndorAmount = EndorAmount + (-prpLlossDtoTemp.getSumRealPay());
			EndorGrossQuantity += (-SettleArea);
		}
		// The single PrpLendorDto takes its claim number from the first compensate row and its
		// policy, item kind, item, kind, name and currency from the last loss row. At least one
		// row of each must exist when this runs.
		PrpLendorDto prpLendorDto = new PrpLendorDto();
		prpLendorDto.setClaimNo(bLPrpLcompensate.getArr(0).getClaimNo());
		prpLendorDto.setCompensateNo(businessNo);
		prpLendorDto.setPolicyNo(prpLlossDtoTemp.getPolicyNo());
		prpLendorDto.setItemKindNo(prpLlossDtoTemp.getItemKindNo());
		prpLendorDto.setItemCode(prpLlossDtoTemp.getItemCode());
		prpLendorDto.setItemName(prpLlossDtoTemp.getLossName());
		prpLendorDto.setKindCode(prpLlossDtoTemp.getKindCode());
		prpLendorDto.setKindName(prpLlossDtoTemp.getKindName());
		prpLendorDto.setCurrency(prpLlossDtoTemp.getCurrency());
		prpLendorDto.setEndorAmount(EndorAmount);// 赔款金额
		prpLendorDto.setInputDate(new DateTime(DateTime.current().toString(),
				DateTime.YEAR_TO_DAY));
		prpLendorDto.setFlag("1");
		// EndorType 14 matters here: the item kind flag update further down only runs for an entry
		// whose EndorType equals 14.
		prpLendorDto.setEndorType("14");
		prpLendorDto.setEndorGrossQuantity(EndorGrossQuantity); // 申请冲减面积
		prpLendorList.add(prpLendorDto);
		endorDto.setPrpLendorList(prpLendorList);

		/* 产生批单 */
		DateTime dateTime = new DateTime();
		// Tomorrow is the default valid date; it is used only when the policy end date is not
		// before today.
		String strValidDate = dateTime.current().addDay(1).toString();
		int i = 0;
		int icurr = 0;
		int iEndorsetimes = 0;
		String strItemKindNo = "";
		String strCurrency = "";
		String strFlag = "";
		double dblAmount = 0.0;
		double dblGrossQuantity = 0.0;
		double dblSumAmount = 0.0;
		double dblSumArea = 0.0;
		double dblSumGrossQuantity = 0.0;
		String strPtext = "";
		String strPolicyCurrency = ""; // 保单的币别
		String strEndorType = "14"; // 批改类型
		String strOperatorCode = prpDuserDto.getUserCode();
		String strMakeCom = prpDuserDto.getComCode();
		// Today is kept in two formats: the slash form goes into the head as EndorDate and
		// InputDate, and the dash form is parsed for the comparison with the policy end date.
		String strInputDate = new ChgDate().getCurrentTime("yyyy/MM/dd");
		String strInputDate1 = new ChgDate().getCurrentTime("yyyy-MM-dd");

		BLPolicy blPolicy = new BLPolicy(); // 用于计算的
		BLPolicy blPolicyOld = new BLPolicy(); // 用于回显
		BLEndorse blEndorse = new BLEndorse();
		PrpCitemKindSchema prpCitemKindSchema = new PrpCitemKindSchema();
		PrpPheadSchema prpPheadSchema = new PrpPheadSchema();
		BLPrpCitemKindAgri blPrpCitemKindAgri = new BLPrpCitemKindAgri();
		PrpCfeeSchema prpCfeeSchema = new PrpCfeeSchema();
		PrpCitemKindAgriSchema prpCitemKindAgriSchema = null;
		PubTools tools = new PubTools();

		// 获取理赔数据
		BLPlantingsettlelistFacade blPlantingsettlelistFacade = new BLPlantingsettlelistFacade();
		String inusrelistcode = ""; // 清单号码
		
		// 获取保单数据
		
		blPolicyOld.getData(PolicyNo);
		// Both policy objects load the same policy by the PolicyNo parameter; only blPolicy is
		// changed by the steps below.
		blPolicy.getData(PolicyNo);
		// The risk code stored in the planting head comes from the loaded policy's main record,
		// not from the RiskCode parameter.
		String strRiskCode = blPolicy.getBLPrpCmain().getArr(0).getRiskCode();
		// Only settlement main rows with VALIDITY '2' for this compensation are read. The first
		// one supplies the list code for the planting head and later decides whether a
		// before-image of the planting list is loaded; with none, no household row is reduced.
		String conditionsOfFatchSettleMainList = " compensateNo='"
				+ escapeSqlLiteral(businessNo) + "' and VALIDITY = '2' "; // 获取已经理算完成的主表（列表）

		BLSettlemainlistFacade blSettlemainlistFacade = new BLSettlemainlistFacade();
		ArrayList settleMainList = (ArrayList) blSettlemainlistFacade
				.findByConditions(conditionsOfFatchSettleMainList);
		if (null != settleMainList && settleMainList.size() > 0) { // 获取查询的返回结果，包括保险清单编号
			Object[] settleMainListDtoArray = settleMainList.toArray();
			SettlemainlistDto settleMainListDto = (SettlemainlistDto) settleMainListDtoArray[0];
			inusrelistcode = settleMainListDto.getInusrelistcode();
		}

		BLPlantingEndorHead blPlantingEndorHead = new BLPlantingEndorHead();
		PlantingEndorHeadSchema plantingEndorHeadSchema = new PlantingEndorHeadSchema();
		PlantingPolicyListSchema plantingPolicyListSchema = new PlantingPolicyListSchema();
		Bill bill = new Bill();
		// The endorsement number is drawn from Bill by the table name from configuration and the
		// policy number. It is set on the request as EndorseNo before any check, and the catch of
		// the final save block puts it back into Bill.
		String strBizNo = bill.getNo(SysConfig.getProperty("ENDORSRE_TABLE"),
				blPolicy.getBLPrpCmain().getArr(0).getPolicyNo());

		httpServletRequest.setAttribute("EndorseNo", strBizNo); // 回传批号
		plantingEndorHeadSchema.setInusreListCode(inusrelistcode);
		plantingEndorHeadSchema.setEndorseNo(strBizNo);
		plantingEndorHeadSchema.setRiskCode(strRiskCode);
		plantingEndorHeadSchema.setPolicyNo(PolicyNo);
		plantingEndorHeadSchema.setEndorFlag(strEndorType);
		// The planting head carries list code, endorsement number, risk, policy and type 14, and
		// is attached to blEndorse so it is saved together with the endorsement.
		blPlantingEndorHead.setArr(plantingEndorHeadSchema);
		blEndorse.setBLPlantingEndorHead(blPlantingEndorHead);
		// Insurance list main rows are found by the policy number with validity '2'. If there are
		// none, everything up to the final UserException is skipped.
		String conditionsOfFatchInsureMainList = " policyNo = '"
				+ escapeSqlLiteral(PolicyNo) + "' and validity = '2' ";
		BLInsuremainlistFacade blInsuremainlistFacade = new BLInsuremainlistFacade();
		Collection blInsureMainListCollection = blInsuremainlistFacade
				.findByConditions(conditionsOfFatchInsureMainList);

		// 按清单主表循环
		if (null != blInsureMainListCollection
				&& blInsureMainListCollection.size() > 0) {
			Iterator iteratorBLInsureMainList = blInsureMainListCollection.iterator();
			// For each main row, its list code selects list rows with validity '1', and every row
			// is appended to blPolicy's planting list, so rows of several main rows end up in one
			// list.
			while (iteratorBLInsureMainList.hasNext()) { // 投保单清单主表的迭代器不空
				InsuremainlistDto insureMainListDto = (InsuremainlistDto) iteratorBLInsureMainList.next();
				String strInsureListCode = insureMainListDto.getInusrelistcode();
				//获取保险清单编号
				String conditionsOfPolicyList = " inusreListCode = '"
						+ escapeSqlLiteral(strInsureListCode) + "' and validity = '1'";
				BLPlantingPolicyList blPlantingPolicyList = new BLPlantingPolicyList();
				blPlantingPolicyList.query(conditionsOfPolicyList);

				if (null != blPlantingPolicyList
						&& blPlantingPolicyList.getSize() > 0) {
					for (int index = 0; index < blPlantingPolicyList
							.getSize(); index++) {
						plantingPolicyListSchema = blPlantingPolicyList
								.getArr(index);
						blPolicy.getBLPlantingPolicyList().setArr(
								plantingPolicyListSchema);
					}
				}

			}

			// 初始化计算数据
			if (null != settleMainList && settleMainList.size() > 0) {
				// Household reduction needs a settled main row. The first one's settlement list
				// code selects settlement rows whose nodetype is 'compe', and the list size is
				// fixed here before the loops.
				int PlantingPolicyListSize = blPolicy.getBLPlantingPolicyList().getSize();
				int iPlantingSettleListSize = settleMainList.size();
				SettlemainlistDto settleMainListDto = (SettlemainlistDto) settleMainList.get(0);
				String settleListCode = settleMainListDto.getSettlelistcode();

				String conditionsOfFatchHerdSettleList = " SETTLELISTCODE = '"
						+ escapeSqlLiteral(settleListCode) + "' and nodetype='compe'";
				ArrayList plantingSettleList = (ArrayList) blPlantingsettlelistFacade.findByConditions(conditionsOfFatchHerdSettleList);
				if (null != plantingSettleList && plantingSettleList.size() > 0) {
					for (int j = 0; j < plantingSettleList.size(); j++) { // 按理赔清单申请
						PlantingsettlelistDto plantingSettleListDtoTemp = (PlantingsettlelistDto) plantingSettleList
								.get(j);
						String Fcode = plantingSettleListDtoTemp.getFcode();

						// Each settlement row is compared with every policy list row by Fcode. An
						// empty or null Fcode skips all rows, and one Fcode shared by several list
						// rows reduces each of them by the same settled sum.
						for (int index = 0; index < PlantingPolicyListSize; index++) { // 按保单清单循环
							PlantingPolicyListSchema plantingPolicyListSchemaTemp = blPolicy
									.getBLPlantingPolicyList().getArr(index);

							// 如果fieldSource字段值为未知则赋值为""
							if ("null".equals(plantingPolicyListSchemaTemp
									.getFieldSource())) {
								plantingPolicyListSchemaTemp.setFieldSource("");
							}

							if (("".equals(Fcode) || null == Fcode)
									|| !Fcode.equals(plantingPolicyListSchemaTemp
											.getFCode())) {
								continue;
							}

							// Both remainders are checked before anything changes: a settled sum
							// above SumAmount or a settled area above InsureArea aborts the whole
							// endorsement. Example: SumAmount 1000 and InsureArea 10 with 400
							// settled over 3 pass, leaving 600 and 7.
							double iPlantingAmount = plantingPolicyListSchemaTemp
									.getSumAmount().doubleValue()
									- plantingSettleListDtoTemp.getSettlesum();
							double iPlantingArea = plantingPolicyListSchemaTemp
									.getInsureArea().doubleValue()
									- plantingSettleListDtoTemp.getSettlearea();
							if (!(iPlantingAmount >= 0 && iPlantingArea >= 0)) {
								throw new Exception(
										"核赔已通过，但冲减保额未成功（理赔金额不能大于保单保额,理赔面积不能大于承包面积！）");
							}
							// At a loss rate of 80 or more both amount and area shrink, giving 600
							// and 7 in the example; below 80 only the amount becomes 600 and the
							// area stays 10. Either way the row is flagged U so the comparison
							// treats it as changed.
							if (plantingSettleListDtoTemp.getLossrate() >= 80) {
								plantingPolicyListSchemaTemp
										.setSumAmount(new BigDecimal(
												plantingPolicyListSchemaTemp
														.getSumAmount()
														.doubleValue()
														- plantingSettleListDtoTemp
																.getSettlesum()));
								plantingPolicyListSchemaTemp
										.setInsureArea(new BigDecimal(
												plantingPolicyListSchemaTemp
														.getInsureArea()
														.doubleValue()
														- plantingSettleListDtoTemp
																.getSettlearea()));
								plantingPolicyListSchemaTemp.setFlag("U"); // 订正方式
							} else {
								plantingPolicyListSchemaTemp
										.setSumAmount(new BigDecimal(
												plantingPolicyListSchemaTemp
														.getSumAmount()
														.doubleValue()
														- plantingSettleListDtoTemp
																.getSettlesum()));
								plantingPolicyListSchemaTemp.setFlag("U"); // 订正方式
							}

						}
					} // end理赔清单遍历

				}
			}

			// The item kind number and currency come from the single PrpLendorDto, that is, from
			// the last loss row.
			strItemKindNo = String.valueOf(prpLendorDto.getItemKindNo());
			strCurrency = prpLendorDto.getCurrency();

			// search returns -1 when the policy has no such item kind, and then no flag changes. A
			// found item kind whose currency differs from the claim currency stops the endorsement
			// with an exception.
			icurr = blPolicy.getBLPrpCitemKind().search(strItemKindNo);// 查找保单某条险别
			if (icurr > -1 && "14".equals(prpLendorDto.getEndorType())) {
				prpCitemKindSchema = blPolicy.getBLPrpCitemKind().getArr(icurr);
				prpCitemKindAgriSchema = blPrpCitemKindAgri.getKindAgri(prpCitemKindSchema);
				if (!prpCitemKindSchema.getCurrency().equals(strCurrency)) {
					throw new Exception("赔款币别与投保币别不一致,请先换算成保单币别"); // 币别不一致时需先换算
				}
				// The flag's first character is replaced by U and the rest kept: an empty flag
				// becomes U, and a flag of X1 becomes U1. The matching agri row receives the same
				// flag.
				strFlag = prpCitemKindSchema.getFlag(); // 订正方式
				if (strFlag.length() == 0) {
					strFlag = "U";
				} else {
					strFlag = "U"
							+ strFlag.substring(1, strFlag.length());
				}
				prpCitemKindSchema.setFlag(strFlag);
				prpCitemKindAgriSchema.setFlag(strFlag);

				// The agri row is written back at index icurr, the same position the item kind has
				// in its own list.
				blPolicy.getBLPrpCitemKind().setArr(icurr, prpCitemKindSchema);
				blPolicy.getBlPrpCitemKindAgri().setArr(icurr,
						prpCitemKindAgriSchema);
			}

			// 计算保险金额
			dblSumAmount = 0.0;
			dblSumArea = 0.0;
			// Policy totals are rebuilt from every list row after reduction rather than by
			// subtracting from the old totals. Example: rows left at 600 and 900 over areas 7 and
			// 10 give 1500 and 17.
			for (int index = 0; index < blPolicy.getBLPlantingPolicyList()
					.getSize(); index++) {
				dblSumAmount = dblSumAmount
						+ blPolicy.getBLPlantingPolicyList().getArr(index)
								.getSumAmount().doubleValue();
			}

			for (int index = 0; index < blPolicy.getBLPlantingPolicyList()
					.getSize(); index++) {
				dblSumArea = dblSumArea
						+ blPolicy.getBLPlantingPolicyList().getArr(index)
								.getInsureArea().doubleValue();
			}

			// These totals go to the main record's SumAmount and StatQuantity and to the first
			// item kind and first agri row only, whichever item kind was matched above.
			blPolicy.getBLPrpCmain().getArr(0)
					.setSumAmount(String.valueOf(dblSumAmount));
			blPolicy.getBLPrpCmain().getArr(0)
					.setStatQuantity(String.valueOf(dblSumArea));
			blPolicy.getBLPrpCitemKind().getArr(0)
					.setAmount(String.valueOf(dblSumAmount));
			blPolicy.getBLPrpCitemKind().getArr(0)
					.setQuantity(String.valueOf(dblSumArea));
			blPolicy.getBlPrpCitemKindAgri().getArr(0)
					.setGrossQuantity(String.valueOf(dblSumArea));
			// 生成批单头
			prpPheadSchema.setEndorseNo(strBizNo);
			prpPheadSchema.setPolicyNo(PolicyNo);
			prpPheadSchema.setMakeCom(strMakeCom);

			// When the policy ended before today, the endorsement date is the day before the end
			// date and the valid date is the end date; otherwise the endorsement date is today and
			// the valid date tomorrow. A policy ending ten days from now therefore gets today and
			// tomorrow.
			try {
				// 批改日期（默认为当前日期；如果当前日期晚于保单终止日期，设置为终止日期前一天）
				
				DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				GregorianCalendar cal = new GregorianCalendar();
				Date date = format.parse(blPolicy.getBLPrpCmain().getArr(0).getEndDate());
				cal.setTime(date);
				cal.add(Calendar.DAY_OF_MONTH, -1);
				date = cal.getTime();
				
				java.sql.Date endTime = java.sql.Date.valueOf(
						format.format(format.parse(blPolicy.getBLPrpCmain().getArr(0).getEndDate())));
				java.sql.Date startTime = java.sql.Date.valueOf(
						format.format(format.parse(strInputDate1)));
				if (endTime.before(startTime)) {
					prpPheadSchema.setEndorDate(format.format(date));
					prpPheadSchema.setValidDate(blPolicy.getBLPrpCmain().getArr(0).getEndDate());
				}else{
					prpPheadSchema.setEndorDate(strInputDate);
					prpPheadSchema.setValidDate(strValidDate);
				}
			} catch (ParseException e) {
				// A parse failure is printed and not rethrown, leaving EndorDate and ValidDate
				// unset while the rest of the head is still filled.
				e.printStackTrace();
			}
			prpPheadSchema.setValidHour("0");
			prpPheadSchema.setOperatorCode(strOperatorCode); // 操作人
			prpPheadSchema.setInputDate(strInputDate); // 录入日期
			prpPheadSchema.setInputHour("0");
			prpPheadSchema.setValidCountDate("9999-12-31");
			prpPheadSchema.setEndorType(strEndorType);
			prpPheadSchema.setCompensateNo(businessNo);
			// The head is appended to blEndorse's head list; later steps read the endorsement and
			// policy numbers back from row 0 of that list.
			blEndorse.getBLPrpPhead().setArr(prpPheadSchema);

			// 费用表保额处理
			prpCfeeSchema = blPolicy.getBLPrpCfee().getArr(0);
			// The first fee row takes the new total rounded to two places, so 1500.456 is written
			// as 1500.46, in Amount, Amount1 and Amount2, and is flagged U.
			prpCfeeSchema.setAmount1(String.valueOf(Str.round(dblSumAmount, 2)));
			prpCfeeSchema.setAmount2(String.valueOf(Str.round(dblSumAmount, 2)));
			prpCfeeSchema.setAmount(String.valueOf(Str.round(dblSumAmount, 2)));
			prpCfeeSchema.setFlag("U");
			// The first agri row's flag becomes U plus its second character, so that flag needs at
			// least two characters; a flag of X1Z becomes U1.
			blPolicy.getBlPrpCitemKindAgri().getArr(0).setFlag("U"
							+ blPolicy.getBlPrpCitemKindAgri().getArr(0).getFlag().substring(1, 2));
			// generateSpecial returns the policy object used from here on, so every later step
			// works on its result.
			blPolicy = blEndorse.generateSpecial(blPolicy);

			BLPolicy blPolicyOld1 = null; // 用于回显
			// A before-image of the planting list, read by getPlantingPolicyData, is built only
			// when the policy has list rows and a list code was found; otherwise
			// evaluatePlantFromPolicyToEndor receives null as the old policy.
			if (blPolicy.getBLPlantingPolicyList().getSize() > 0
					&& null != inusrelistcode && !"".equals(inusrelistcode)) {
				blPolicyOld1 = new BLPolicy(); // 用于回显

				String conditions1 = " inusrelistcode='" + escapeSqlLiteral(inusrelistcode) + "' ";
				blPolicyOld1.getPlantingPolicyData(PolicyNo);

			}
			// 批单计算并保存
			try {
				// Order matters: the policy is compared into the endorsement and recalculated
				// first, then the endorse counter is raised, the PrpLendor rows are saved, and the
				// text is generated from the finished policy.
				blEndorse.evaluatePlantFromPolicyToEndor(blPolicyOld1, blPolicy);
				blEndorse.webAfterCal(blPolicy);

				// EndorseTimes is stored as text; it is parsed, raised by one and written back, so
				// 2 becomes 3.
				iEndorsetimes = Integer.parseInt(blPolicy.getBLPrpCmain().getArr(0).getEndorseTimes());
				iEndorsetimes++;
				blPolicy.getBLPrpCmain().getArr(0).setEndorseTimes(iEndorsetimes + "");
				// 将理赔金额信息保存到批单理赔金额表
				UIEndorAction uiEndorAction = new UIEndorAction();
				// The PrpLendor rows built from the loss rows are saved here, before the
				// endorsement and list saves at the end of the block.
				uiEndorAction.save(endorDto);

				// The generated text becomes one PrpPtext row numbered 1 with an empty flag, tied
				// to the head's endorsement and policy numbers.
				blEndorse.generatePtext(blPolicy);
				strPtext = blEndorse.getBLPrpPtext().getEndorseText();
				PrpPtextSchema prpPtextSchema = new PrpPtextSchema();

				prpPtextSchema.setEndorseNo(blEndorse.getBLPrpPhead().getArr(0).getEndorseNo());
				prpPtextSchema.setPolicyNo(blEndorse.getBLPrpPhead().getArr(0).getPolicyNo());
				prpPtextSchema.setLineNo("1");
				prpPtextSchema.setEndorseText(strPtext);
				prpPtextSchema.setFlag("");
				blEndorse.setBLPrpPtext(new BLPrpPtext()); // 只保存一次
				blEndorse.getBLPrpPtext().setArr(prpPtextSchema);

				// settleBeforeSave fills the planting change details. An empty detail list means
				// no household changed, and the endorsement is refused, which also sends the
				// number back to Bill in the catch.
				blEndorse.settleBeforeSave(blPolicy);

				String strMessage = "";
				if (blEndorse.getBLPlantingEndorChgDetail().getSize() <= 0) {
					strMessage = "分户信息没有变动，不能保存！";
					// 如果分户信息没有变动，则不能生成批单
					throw new Exception(strMessage);
				}

				// 保存批单及种植险清单
				blEndorse.saveReduceAmount(dbPool, blPolicy);
				blEndorse.savePlantInsureList(dbPool1, blPolicy);
				return strBizNo;
			} catch (Exception e) {
				// Any failure inside this block returns the endorsement number read from head row
				// 0 to Bill and rethrows the same exception; the request attribute EndorseNo stays
				// set.
				bill.putNo(SysConfig.getProperty("ENDORSRE_TABLE"), blEndorse
						.getBLPrpPhead().getArr(0).getEndorseNo()); // 放回批单号码
				throw e;
			}
		}
		// Reached only when no insurance list main row with validity '2' belongs to the policy.
		throw new UserException(-3, 200, "AgriReduceAmountViewHelper.java",
				"没有找到保单对应的清单，请检查清单！");

	}

	/**
	 * Doubles every single quote, so O'Brien becomes O''Brien inside a quoted literal; null stays
	 * null and appears as the text null once concatenated.
	 */
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}


	/**
	 * 开始工作流
	 */
	public String start(String strBizNo) throws Exception {
	    // Reads the endorsement's main record for risk, class, company, operator, make company and
	    // handlers, then its head for UnderWriteFlag. A flag of '9' or '1' returns an empty flow
	    // id without starting anything; otherwise BLTaskFacade.start is called with the fixed
	    // arguments 11 and E and its flow id is returned. strBizNo keys both reads.
	    String strFlowId = "";
	    String strMessage = "";
	    try {
	      DBPrpPhead dbPrpPhead           = new DBPrpPhead();
	      DBPrpPmain dbPrpPmain           = new DBPrpPmain();
	      BLTaskFacade blTaskFacade       = new BLTaskFacade(); 

	      dbPrpPmain.getInfo(strBizNo);	      
	      String RiskCode                 = dbPrpPmain.getRiskCode();
	      String strClassCode             = dbPrpPmain.getClassCode();
	      String strComCode               = dbPrpPmain.getComCode();
	      String strUserCode              = dbPrpPmain.getOperatorCode();
	      String strMakeCom               = dbPrpPmain.getMakeCom();
	      String strHandlerCode			  = dbPrpPmain.getHandlerCode();
	      String strHandler1Code		  = dbPrpPmain.getHandler1Code();
	      
	      dbPrpPhead.getInfo(strBizNo);
	      String strUnderWriteFlag       = dbPrpPhead.getUnderWriteFlag();

	      // In the already-submitted case strMessage is filled but nothing is thrown, so the
	      // caller only sees the empty flow id.
	      if(strUnderWriteFlag.equals("9")||strUnderWriteFlag.equals("1")){//已经核保/核赔,不能下核保发放任务
	        strMessage="批单已经提交核保，无需再次提交！" + strFlowId + "";
	      }else{
	    	  strFlowId = blTaskFacade.start("11", "E", strBizNo, RiskCode, strClassCode, strComCode, strMakeCom, strUserCode,strHandlerCode,strHandler1Code,"");
	      }
	      return strFlowId;
	    } catch (Exception e) {
	      // Every failure is printed and replaced by a new Exception whose message is strMessage,
	      // which stays empty unless the flag check filled it before the failure.
	      e.printStackTrace();
	      throw new Exception(strMessage);
	    }
	}
	
	/**
	 * 本事物只做任务的提交,若有录入的意见表,需提交该表 
	 * @param strBizNo 批单报案号
	 */
	public void submitTask(String strBizNo, String businessNo) throws Exception {
		// Moves the endorsement's workflow one step inside a transaction on UNDWRTDATASOURCE.
		// strBizNo finds the flow and businessNo finds the compensation record whose operator is
		// passed on. After the commit, endorsements whose risk code is in the fixed list also
		// refresh the policy's insurance list.
		String FlowId = "";
		// String.valueOf turns a null number into the text null before the quotes are doubled.
		String strWhere = " businessNo='"+String.valueOf(strBizNo).replace("'", "''")+"'";
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			dbManager.beginTransaction();
			
			BLWfLogFacade wfLogFacade =new BLWfLogFacade();
			WfLogDto wfLogDto2 = new WfLogDto();				// 未处理的工作流业务级信息
			ArrayList wfLogDtoList = (ArrayList) wfLogFacade.findByConditions(strWhere);
			// Only the first log row found for the business number is used; none at all aborts,
			// and the catch rolls the transaction back.
			if (wfLogDtoList.size()>0) {
				wfLogDto2 = (WfLogDto) wfLogDtoList.get(0);
			}else{
				throw new Exception("核赔失败。。。");
			}
		    
			if(null != wfLogDto2){FlowId = wfLogDto2.getFlowID();}
			DBWfLog dbWfLog = new DBWfLog(dbManager);
			String condition = " FlowId='"+FlowId+"'";
		    // The highest LogNo of the flow marks its newest entry, which supplies the model,
		    // current node, business type, business number and flow status used below.
		    int maxLogNo = dbWfLog.getMaxLogNo(condition);

		    WfLogDto wfLogDto = new WfLogDto();
		    wfLogDto=wfLogFacade.findByPrimaryKey(FlowId,maxLogNo);
		    WfLogDto wfLogDto1=new WfLogDto();
		    wfLogDto1.setModelNo(wfLogDto.getModelNo());
		    wfLogDto1.setNodeNo(wfLogDto.getNodeNo());
		    BLSWfPathFacade blSWfPathFacade=new BLSWfPathFacade();
		    // getPassPath receives only the model and current node. Its end node number is where
		    // the flow moves, and its end node name decides whether the automatic notion and
		    // checks run.
		    SWfPathDto swfPathDto=blSWfPathFacade.getPassPath(wfLogDto1);
		    
		    int LogNo = wfLogDto.getLogNo();
		    int ModelNo = wfLogDto.getModelNo();
		    int NodeNo = swfPathDto.getEndNodeNo();
		    int currendNodeNo = wfLogDto.getNodeNo();
		    String BusinessType = wfLogDto.getBusinessType();
		    String BusinessNo = wfLogDto.getBusinessNo();
		    String FlowStatus = wfLogDto.getFlowStatus();
		    String selectNodeName = swfPathDto.getEndNodeName();
		    String UserCode = "";
		    String OperatorCode = "";
		    
		    //获得这条界面操作者的信息,在它发起任务的时候生成出来,再传递到下一个节点
		    BLPrpLcompensateFacade prpLcompensateFacade = new BLPrpLcompensateFacade();
		    PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();
		    // The compensation record is looked up by the second parameter, so UserCode and
		    // OperatorCode are both its operator.
		    prpLcompensateDto = prpLcompensateFacade.findByPrimaryKey(businessNo);
		    UserCode = prpLcompensateDto.getOperatorCode();
		    OperatorCode = prpLcompensateDto.getOperatorCode();
		    
		    //判断该次操作是否已处理流转
		    WfLogDto wfLogCurrDto = null;
		    UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();
		    // The log entry is reread by FlowId and LogNo; a node status of 4 or 0 stops the
		    // method before any write, so a second submit of the same step fails here.
		    wfLogCurrDto = uiWflogQueryAction.findByPrimaryKey(FlowId,LogNo);
		    //判断该工作流实例是否已流转过
			if(wfLogCurrDto !=null && wfLogCurrDto.getNodeStatus() !=null && !"".equals(wfLogCurrDto.getNodeStatus())){
				 if("4".equals(wfLogCurrDto.getNodeStatus()) || "0".equals(wfLogCurrDto.getNodeStatus())){
	    			throw new Exception("该工作流已处理流转，请不要重复操作！");
	    		}
			}
		    
		    // Flag 1 is passed to submitTask; the permission check below passes its own literal 1.
		    String Flag = "1";
			if (selectNodeName.equals("审核通过")) {

				// The fixed text contains no quote, so the replace leaves it as it is; the null
				// check only covers a null result from StringUtils.replace.
				String HandleText = StringUtils.replace("自动审核通过","'","''");
				if(HandleText==null)HandleText="";
				
				// The notion is stored against the newest log number before the permission and
				// endorse checks; if either of them throws, the catch rolls back the transaction.
				UwNotionDto uwNotionDto = new UwNotionDto();
				uwNotionDto.setFlowID(FlowId);
				uwNotionDto.setLogNo(maxLogNo);
				uwNotionDto.setHandleText(HandleText);
		    	UwNotionSaveNotionCommand uwNotionSaveNotionCommand = new UwNotionSaveNotionCommand(uwNotionDto);
		    	uwNotionSaveNotionCommand.execute();
		    	
				BLWfCheckAdvanceFacade blWfCheckAdvanceFacade = new BLWfCheckAdvanceFacade();
				// checkAdvanceCondition decides whether the flow may move on from the current node
				// for this business; false ends in a UserException and the catch rolls back.
				boolean hasPath = blWfCheckAdvanceFacade.checkAdvanceCondition(ModelNo, currendNodeNo, BusinessType, BusinessNo, "1", null);
				if ( !hasPath) {
			         throw new UserException(-98, -1007 ,"你的权限不够!", "请提交上级或下发修改!");
				}
				// 预检查
				BLEndorseCheck blEndorseCheck = new BLEndorseCheck();
				blEndorseCheck.undwrtEndorseCheck(BusinessNo);
			}
			
			BLWfLogFacade blWfLogFacade =new BLWfLogFacade();
	    	// The commit follows the workflow step directly, so the list refresh below runs after
	    	// it; a failure there still reaches the catch and is rethrown, but the workflow step
	    	// is already committed.
	    	blWfLogFacade.submitTask(FlowId,ModelNo,NodeNo,BusinessType,BusinessNo,FlowStatus,Flag,UserCode,OperatorCode);
			dbManager.commitTransaction();
			
			// 批单提交后按关联清单号同步保单清单信息
			if("E".equals(BusinessType) && null != BusinessNo && !"".equals(BusinessNo))
			{
				String strPolicyNo = "";
				String relationNo = "";
				String strRiskCode = "";
				//1、获取批单农险信息
				BLPrpPmainAgri blPrpPmainAgri = new BLPrpPmainAgri();
				// The endorsement's agri record gives the policy number and risk code. The risk
				// test is a substring search in the comma-joined string, and only a non-empty risk
				// code found there goes on.
				blPrpPmainAgri.getData(BusinessNo);
				if(null != blPrpPmainAgri && blPrpPmainAgri.getSize() > 0)
				{
					PrpPmainAgriSchema prpPmainAgriSchema = blPrpPmainAgri.getArr(0);
					if(null != prpPmainAgriSchema)
					{
						strPolicyNo = prpPmainAgriSchema.getPolicyNo();
						strRiskCode = prpPmainAgriSchema.getRiskCode();
						if(null != strRiskCode && !"".equals(strRiskCode))
						{
							if(("3101,3107,3108,3114,3122,3126,3186,3172,3187,3143,3151,3152,3153,3154,3155,3156").indexOf(strRiskCode) > -1)
							{
								BLPrpCPmainAgri blprpCPmainAgri = new BLPrpCPmainAgri();
								blprpCPmainAgri.getData(strPolicyNo);
								if(null != blprpCPmainAgri && blprpCPmainAgri.getSize() > 0)
								{
									PrpCPmainAgriSchema prpCPmainAgriSchema = blprpCPmainAgri.getArr(0);
									// The policy's RelationListNo links it to its insurance list;
									// without it, or without a main record, nothing is updated.
									relationNo = prpCPmainAgriSchema.getRelationListNo();
								}
								BLPrpCmain blprpCmain = new BLPrpCmain();
								blprpCmain.getData(strPolicyNo);
								if(null != blprpCmain && blprpCmain.getSize() > 0)
								{
									PrpCmainSchema prpCmainSchema = blprpCmain.getArr(0);
									if(null != prpCmainSchema && null != relationNo && !"".equals(relationNo))
									{
										new BLInsuranceList().update(prpCmainSchema,relationNo);
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including the permission and duplicate-submit checks, is rolled back,
			// printed and passed on to the caller.
			dbManager.rollbackTransaction();
			throw e;
		} finally {
			dbManager.close();
		}
	}
	
	/**
	 * 删除prplendor中关于该批单的数据 
	 * @param businessNo 赔款任务通知号,即筛选条件compensateNo
	 * @throws Exception
	 */
	public void deletePrplendor(String businessNo) throws Exception{
		// Deletes every PrpLendor row whose compensateNo equals businessNo after quote doubling;
		// String.valueOf writes a null number as the text null.
		String conditions = " compensateNo='"+String.valueOf(businessNo).replace("'", "''")+"'";		
		BLPrpLendorFacade prpLendorFacade = new BLPrpLendorFacade();
		prpLendorFacade.deleteByConditions(conditions);
	}


    /**
     * 理赔结案生成生成保单申请变更所需对象
     *
     * @param request HttpServletRequest
     * @return 批单号
     * @throws Exception
     */
    public String endorseGenerateObjectForZH03(HttpServletRequest request, DbPool dbConnentionClaim, DbPool dbConnentionWeb, DBManager dbManager, String businessNo, String RiskCode, String PolicyNo,PrpDuserDto prpDuserDto) throws
            Exception {
    	// Builds the ZH03 reduce-amount endorsement. Loss rows grouped by item kind number lower
    	// the matching item kinds and the main sum, and for ZH03 risks each listed person matching
    	// kind, item and family number also loses the payment and gets a change row. The
    	// endorsement is saved through dbConnentionClaim and the person changes through
    	// dbConnentionWeb.
    	String strCompensateNo = businessNo;
        DateTime current = new DateTime();// 当前时间
        String strValidDate = current.current().addDay(1).toString();
        int i = 0, icurr = 0, iEndorsetimes = 0;
        String strItemKindNo = "", strCurrency = "", strFlag = "";
        double dblAmount = 0.0, dblSumAmount = 0.0, dblExchangeRate = 0.0;
        String strPtext = "";
        String  strPolicyCurrency = "";
        String strEndorType = "14"; //结案批改类型：冲减保额
        String strOperatorCode = prpDuserDto.getUserCode(); //操作人
        String strMakeCom = prpDuserDto.getComCode(); //制单机构
        String strInputDate = new ChgDate().getCurrentTime(
                "yyyy/MM/dd");

        BLPolicy blPolicy = new BLPolicy(); //保单数据容器
        BLPolicy blPolicyOld = new BLPolicy(); //批改前数据容器
        BLEndorse blEndorse = new BLEndorse();//创建批改对象

        BLPrpLendorFacade blPrpLendorFacade = new BLPrpLendorFacade();

        String conditions = " CompensateNo = '" + escapeSqlLiteral(strCompensateNo) + "'";
        DBPrpLloss dbPrpLloss = new DBPrpLloss(dbManager);

        //实例化赔款提交对象
        BLPrpLcompensate bLPrpLcompensate = new BLPrpLcompensate();
        //获取理赔数据
        bLPrpLcompensate.getData(strCompensateNo);

        //获取赔款明细(PrpLloss信息生成)
        ArrayList lossList = (ArrayList) dbPrpLloss.findByConditions(
                conditions);

        PrpCitemKindSchema prpCitemKindSchema = new PrpCitemKindSchema();
        PrpPheadSchema prpPheadSchema = new PrpPheadSchema();
        PrpCfeeSchema prpCfeeSchema = new PrpCfeeSchema();
        PubTools localPubTools = new PubTools();

        //获取保单数据
        blPolicy.getData(((PrpLlossDto) lossList.get(0)).getPolicyNo());
        // Both policy objects load the policy of the first loss row, not the PolicyNo parameter,
        // so an empty loss list fails here.
        blPolicyOld.getData(((PrpLlossDto) lossList.get(0)).getPolicyNo());

        strPolicyCurrency = blPolicy.getBLPrpCmain().getArr(0).
                            getCurrency();
        // dblSumAmount starts at the current main SumAmount and is lowered by each grouped
        // endorsement amount below.
        dblSumAmount = Double.parseDouble(blPolicy.getBLPrpCmain()
                                          .getArr(0).getSumAmount());
        Bill bill = new Bill();
        // The number is written to the head and to every PrpLendor row; this method does not set
        // it on the request.
        String strBizNo = bill.getNo(SysConfig.getProperty("ENDORSRE_TABLE"),
        		blPolicy.getBLPrpCmain().getArr(0).getPolicyNo());
        EndorDto endorDto;
        double EndorGrossQuantity = 0;
        /*
         * 封装保单数据
         * *******************************************************
         */
        endorDto = new EndorDto(); //提交VO对象
        ArrayList prpLendorList = new ArrayList();
        PrpLlossDto prpLlossDtoTemp = null;
        // Loss rows group by ItemKindNo. isNew ends true unless some existing entry has the same
        // number; a match reuses that entry and adds this row's negated SumRealPay. Example: two
        // rows on item kind 1 paying 100 and 50 give one entry of -150.
        for (int index = 0; index < lossList.size(); index++) {
        	double EndorAmount = 0;
			boolean isNew = false;
        	prpLlossDtoTemp = (PrpLlossDto) lossList.get(index);
            PrpLendorDto prpLendorDto = new PrpLendorDto();
            if (prpLendorList.size() > 0) {
				for (int indexOfLendor = 0; indexOfLendor < prpLendorList.size(); indexOfLendor++) {
					PrpLendorDto prpLendorDtoTemp = (PrpLendorDto) prpLendorList
							.get(indexOfLendor);
					if (prpLlossDtoTemp.getItemKindNo() == prpLendorDtoTemp
							.getItemKindNo()) {
						// 已有此明细的批改信息,则在原来的基础上加上此叠加赔款的累计,不用再在集合中添加
						prpLendorDto = prpLendorDtoTemp;
						isNew = false;
						break;
					}else{
						// 没有相同的对象,则添加一个新的PrpLendor对象
						isNew = true;
					}
				}
			}else{
				isNew =  true;
			}
			if(isNew){
				// 为新的PrpLendor对象赋值
				EndorAmount =  EndorAmount- prpLlossDtoTemp.getSumRealPay();
			}else{
				EndorAmount = prpLendorDto.getEndorAmount() - prpLlossDtoTemp.getSumRealPay();
			}
            // All fields are set again from the current row, even on a reused entry, so an entry's
            // descriptive fields come from the last row of its group.
            prpLendorDto.setClaimNo(bLPrpLcompensate.getArr(0).getClaimNo());
            prpLendorDto.setCompensateNo(businessNo);
            prpLendorDto.setPolicyNo(prpLlossDtoTemp.getPolicyNo()); //PolicyNo

            prpLendorDto.setItemKindNo(prpLlossDtoTemp.getItemKindNo());
            prpLendorDto.setItemCode(prpLlossDtoTemp.getItemCode());
            prpLendorDto.setItemName(prpLlossDtoTemp.getLossName());
            prpLendorDto.setKindCode(prpLlossDtoTemp.getKindCode());
            prpLendorDto.setKindName(prpLlossDtoTemp.getKindName());
            prpLendorDto.setCurrency(prpLlossDtoTemp.getCurrency());
            prpLendorDto.setEndorAmount(EndorAmount); //保额
            prpLendorDto.setInputDate(new DateTime(DateTime.
                    current().
                    toString(), DateTime.YEAR_TO_DAY));
            prpLendorDto.setFlag("1"); //标志位（插入）
            prpLendorDto.setEndorType(strEndorType);
            prpLendorDto.setEndorseNo(strBizNo);
            // EndorGrossQuantity stays 0 for every entry, so these endorsements carry no area
            // change.
            prpLendorDto.setEndorGrossQuantity(EndorGrossQuantity);
            if (isNew) {
				// 添加一个新的PrpLendor对象
				prpLendorList.add(prpLendorDto);
	           
			}
            
        }
        endorDto.setPrpLendorList(prpLendorList);

        // Each grouped entry looks up its item kind; only a found item kind in the same currency
        // changes, and a different currency leaves it as it was without an error.
        for (i = 0;i < prpLendorList.size(); i++) {
            PrpLendorDto prpLendorDto = new PrpLendorDto();
            prpLendorDto = (PrpLendorDto) prpLendorList.get(i);
            strItemKindNo = String.valueOf(prpLendorDto.getItemKindNo());
            strCurrency = prpLendorDto.getCurrency();

            icurr = blPolicy.getBLPrpCitemKind().search(strItemKindNo);
            if (icurr > -1) {
            	if("14".equals(prpLendorDto.getEndorType())){
                    /*
                     * 处理保险项目子表
                     * 判断币别
                     * *********************************************************
                     */
                    prpCitemKindSchema = 
                                         blPolicy.getBLPrpCitemKind().getArr(
                                                 icurr);
                    if (prpCitemKindSchema.getCurrency().equals(strCurrency)) { //同种币别下

                        // The endorsement amount is negative, so adding it lowers Amount: 10000
                        // with -150 becomes 9850.
                        dblAmount =
                                Double.parseDouble(prpCitemKindSchema.
                                                   getAmount()) +
                                prpLendorDto.getEndorAmount(); //处理险别金额
                        prpCitemKindSchema.setAmount(String.
                                                     valueOf(dblAmount));
                        // The flag's first character is replaced by U and the rest kept, so an
                        // empty flag becomes U.
                        strFlag = prpCitemKindSchema.getFlag();
                        if (strFlag.length() == 0) {
                            strFlag = "U";
                        } else {
                            strFlag = "U" +
                                      strFlag.
                                      substring(1,
                                                strFlag.
                                                length());
                        }
                        prpCitemKindSchema.setFlag(strFlag);
                        blPolicy.getBLPrpCitemKind()
                                .setArr(
                                        icurr, prpCitemKindSchema);

                        // Only item kinds with CalculateFlag Y lower the main sum: 20000 with -150
                        // gives 19850.
                        if ("Y".equals(prpCitemKindSchema.
                                      getCalculateFlag())) {
                            dblSumAmount +=
                                    prpLendorDto.getEndorAmount();
                        }
                    }

                } 
            }
        }

        // The main sum is formatted with two decimals, so 19850 becomes 19850.00, and this same
        // text goes to the three fee amounts.
        DecimalFormat df = new DecimalFormat("##0.00");
        String strSumAmount = df.format(dblSumAmount);

        blPolicy.getBLPrpCmain().getArr(0).setSumAmount(strSumAmount);

        //调整费用信息
        prpCfeeSchema = blPolicy.getBLPrpCfee().getArr(0);
        prpCfeeSchema.setAmount(String.valueOf(strSumAmount));
        prpCfeeSchema.setAmount1(String.valueOf(strSumAmount));
        prpCfeeSchema.setAmount2(String.valueOf(strSumAmount));
        prpCfeeSchema.setFlag("U");
        /*
         * *******************************************************
         */

        /*
         * 处理批改头信息
         * *******************************************************
         */
        prpPheadSchema.setEndorseNo(strBizNo);
        prpPheadSchema.setMakeCom(strMakeCom);
        prpPheadSchema.setEndorDate(strInputDate);
        prpPheadSchema.setValidDate(strValidDate);
        prpPheadSchema.setValidHour("0");
        prpPheadSchema.setOperatorCode(strOperatorCode);
        prpPheadSchema.setInputDate(strInputDate);
        prpPheadSchema.setInputHour("0");
        prpPheadSchema.setValidCountDate("9999-12-31");
        prpPheadSchema.setIsSeeFeeFlag("0");

        prpPheadSchema.setEndorType(strEndorType);
        blEndorse.getBLPrpPhead().setArr(prpPheadSchema);

        // The head is read back, given the compensation number, and the head list is cleared and
        // refilled so that it holds this one head.
        prpPheadSchema = blEndorse.getBLPrpPhead().getArr(0);
        prpPheadSchema.setCompensateNo(strCompensateNo);
        blEndorse.getBLPrpPhead().initArr();
        blEndorse.getBLPrpPhead().setArr(prpPheadSchema);

        /*
         * *******************************************************
         */
        /*
         *  封装主表对象*********************************************************
         */
        iEndorsetimes = Integer.parseInt(blPolicy.getBLPrpCmain().getArr(0).
                                         getEndorseTimes());
        // EndorseTimes is parsed, raised by one and written back as text, so 2 becomes 3.
        iEndorsetimes = iEndorsetimes + 1;
        blPolicy.getBLPrpCmain().getArr(0).setEndorseTimes(iEndorsetimes +
                "");
        /*
         * *******************************************************
         */
        UIEndorAction uiEndorAction = new UIEndorAction();//创建UIAction类
        uiEndorAction.save(endorDto);//调用UiEndorAction类的save()方法进行对象保存

        // 通过原保单对象和修改后的保单对象进行数据比对，将数据放入保单批单中。
        blEndorse.evaluateFromPolicyToEndor(blPolicyOld, blPolicy);
        blEndorse.webAfterCal(blPolicy);
        String strClassCode = blPolicy.getBLPrpCmain().getArr(0).getClassCode();
        /**
		 * 生成批单描述。
		 * 如果险类为27，则把赔案文字表中texttype为7的各条内容依次拼接作为批单描述
		 */
        if ("27".equals(strClassCode)) {
        	int j = 0;
        	int intCount = 0;
    		String tempContext = "";
    		// Class 27 texts of type 7 are joined in query order with no separator; with none
    		// found, strPtext stays empty.
    		String strQueryCondi = "compensateno = '" + escapeSqlLiteral(strCompensateNo) + "' and texttype = '7'";
    		BLPrpLctextFacade blPrpLctextFacade = new BLPrpLctextFacade();
    		ArrayList prpLctextList = (ArrayList) blPrpLctextFacade
    				.findByConditions(strQueryCondi);
    		intCount = prpLctextList.size();
    		if (intCount > 0) {
    			PrpLctextDto prpLctextDtoTemp = null;
    			for (j = 0; j < intCount; j++) {
    				prpLctextDtoTemp = (PrpLctextDto) prpLctextList.get(j);
    				tempContext = tempContext + prpLctextDtoTemp.getContext();
    			}
    			strPtext = tempContext;
    		}
		}else {
			//生成批单描述
			blEndorse.generatePtext(blPolicy);
			strPtext = blEndorse.getBLPrpPtext().getEndorseText();
		}

        //判断是否为ZH03险种
		if (null != RiskCode && RiskCode.indexOf("ZH03") > -1) {
			// RiskCode here is the parameter, not the policy's risk; any value containing ZH03
			// enters this person list branch.
			InsuremainEndorHeadSchema insuremainEndorHeadSchema = new InsuremainEndorHeadSchema();
			BLInsuremainEndorHead blInsuremainEndorHead = new BLInsuremainEndorHead();
			String insureListCode = "";
			// 查找此清单信息
			if (null == blPolicy.getBLPrpCmainCasualty()
					|| blPolicy.getBLPrpCmainCasualty().getSize() <= 0) {
				throw new UserException(-3, 200,
						"AgriReduceAmountViewHelper.java",
						"没有找到保单对应的清单，请检查清单！");
			}
			// 清单号码
			insureListCode = blPolicy.getBLPrpCmainCasualty().getArr(0).getRemark();

			// The list code was read from Remark of the first casualty row and keys both the ZH03
			// head and the list queries below.
			insuremainEndorHeadSchema.setInusreListCode(insureListCode);
			insuremainEndorHeadSchema.setEndorseNo(strBizNo);
			insuremainEndorHeadSchema.setRiskCode(RiskCode);
			insuremainEndorHeadSchema.setPolicyNo(PolicyNo);
			insuremainEndorHeadSchema.setEndorFlag(strEndorType);

			blInsuremainEndorHead.setArr(insuremainEndorHeadSchema);
			// 设置清单批改表数据
			blEndorse.setBlInsuremainEndorHead(blInsuremainEndorHead);

			// 获取清单列表对象
			String conditionsOfFatchInsureMainList = " inusreListCode = '"
					+ escapeSqlLiteral(insureListCode) + "' and validity = '2' ";
			// 获取清单信息对象
			Collection blInsureMainListCollection = null;
			BLInsuremainlistFacade blInsuremainlistFacade = new BLInsuremainlistFacade();
			blInsureMainListCollection = blInsuremainlistFacade.findByConditions(conditionsOfFatchInsureMainList);
			

			if (null == blInsureMainListCollection
					|| blInsureMainListCollection.size() <= 0) {
				throw new UserException(-3, 200,
						"AgriReduceAmountViewHelper.java",
						"没有找到保单对应的清单，请检查清单！");
			}
			Iterator iteratorBLInsureMainList = blInsureMainListCollection
					.iterator();
			ZH03PolicyListSchema zh03PolicyListSchema = new ZH03PolicyListSchema();
			ZH03PolicyListSchema zh03PolicyListSchemaTemp = new ZH03PolicyListSchema();
			// Each main row pass queries persons by the same insureListCode and appends every row
			// to both the changed and the original policy.
			while (iteratorBLInsureMainList.hasNext()) {
				iteratorBLInsureMainList.next();
				BLZH03PolicyList blZH03PolicyList;
				// 获取Web库人员列表
				String conditionsOfPolicyList = " inusreListCode = '"
						+ escapeSqlLiteral(insureListCode) + "'";
				blZH03PolicyList = new BLZH03PolicyList();
				blZH03PolicyList.query(conditionsOfPolicyList, 0);
				if (null != blZH03PolicyList && blZH03PolicyList.getSize() > 0) {
					for (int index = 0; index < blZH03PolicyList.getSize(); index++) {
						zh03PolicyListSchema = blZH03PolicyList
								.getArr(index);
						zh03PolicyListSchemaTemp = zh03PolicyListSchema;

						// 放入改后保单对象
						blPolicy.getbLZH03PolicyList().setArr(zh03PolicyListSchema);
						// 放入原保单对象
						blPolicyOld.getbLZH03PolicyList().setArr(zh03PolicyListSchemaTemp);
					}
				}

			}
			// 按赔款明细冲减清单人员保额
			if (null != lossList && lossList.size() > 0) {
				// 保单对象中清单信息数量
				int zh03PolicyListSize = blPolicy.getbLZH03PolicyList().getSize();

				PrpLlossDto prpLlossDto = null;
				ZH03PolicyListSchema zh03PolicyListSchemaTemp1 = null;
				for (int indexOfLloss = 0; indexOfLloss < lossList.size(); indexOfLloss++) {
					prpLlossDto = (PrpLlossDto) lossList.get(indexOfLloss);
					String strKindCode = prpLlossDto.getKindCode();
					String strItemCode = prpLlossDto.getItemCode();
					String strFamilyName = prpLlossDto.getFamilyName();
					String strFamilyNo = prpLlossDto.getFamilyNoZH();
					// A person row is reduced only when its kind code, item code and family number
					// all equal the loss row's and the kind code does not start with 2742; a null
					// loss item code matches nothing.
					for (int index = 0; index < zh03PolicyListSize; index++) {
						zh03PolicyListSchemaTemp1 = blPolicy
								.getbLZH03PolicyList().getArr(index);
						String strKindCodePolicyList = zh03PolicyListSchemaTemp1
								.getKindCode();
						String strItemCodePolicyList = zh03PolicyListSchemaTemp1
								.getItemCode();
						String strFamilyNoPolicyList = zh03PolicyListSchemaTemp1
								.getFamilyNo();
						/*
						 * 按险种责任精确匹配、需把险种、责任、人员编号一致的
						 * 作为一组数据进行投保信息变更。
						 */
						if (strKindCode.equals(strKindCodePolicyList)
								&& null != strItemCode
								&& strItemCode.equals(strItemCodePolicyList)
								&& strFamilyNoPolicyList.equals(strFamilyNo)
								&& !strKindCode.startsWith("2742")) {

							// 降低保单明细投保信息总额。
							double iZH03PolicyAmount = Double
									.parseDouble(zh03PolicyListSchemaTemp1
											.getSumAmount())
									- prpLlossDto.getSumRealPay();
							// The payment must not exceed the person's SumAmount: 5000 minus 1200
							// leaves 3800 and passes, while 1000 minus 1200 aborts the
							// endorsement.
							if (iZH03PolicyAmount >= 0) {
								
							}else{
								throw new Exception("核赔已通过，但冲减保额未成功（理赔金额不能大于保单保额！）");
							}
							// The remainder becomes the person's SumAmount, and a change row is
							// then added to blEndorse; that row reads the endorsement number from
							// head row 0, filled above.
							zh03PolicyListSchemaTemp1.setSumAmount(String
									.valueOf(iZH03PolicyAmount));

							// 生成小批改人员信息。
							generateZH03PPolicyListSchema(prpLlossDto,
									zh03PolicyListSchemaTemp1, blEndorse);
						} else {
							continue;
						}
					}
				}
			}
		}
        
        /*
         * 提交后台进行保存
         */
        if (blEndorse.getBlZH03PPolicyList().getSize() > 0) {
        } else {
            // If no person change row exists, nothing is saved and the endorsement is refused.
            String strMessage = "分户信息没有变动，不能保存！";
            throw new Exception(strMessage);
        }
        // The endorsement is saved through the claim pool first, then the ZH03 person changes
        // through the web pool.
        blEndorse.saveReduceAmount(dbConnentionClaim,blPolicy);
        
        blEndorse.saveZH03InsureList(dbConnentionWeb,blPolicy); /* 保存小批改数据 */
        
        return strBizNo;
    }


  /**
   * Submit the ZH03 workflow task and run automatic endorsement checks.
   */
  public void submitTaskZH03(String strBizNo, String businessNo) throws Exception{
    // Same steps as submitTask up to the commit, without the insurance list refresh afterwards.
    // strBizNo finds the flow and businessNo the compensation record.
    String FlowId="";
    // escape single quotes so the value stays inside the SQL literal
    String safeBizNo = strBizNo == null ? null : strBizNo.replace("'", "''");
    String strWhere =" businessNo='"+safeBizNo+"'";
    DBManager dbManager =new DBManager();  
    try{
      dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));//使用核保数据库
      dbManager.beginTransaction() ;
      BLWfLogFacade wfLogFacade = new BLWfLogFacade();
      WfLogDto wfLogDto2 =new WfLogDto();
      ArrayList wfLogDtoList =(ArrayList)wfLogFacade.findByConditions(strWhere);
      // An empty log lookup throws at once; otherwise the first row supplies the flow id.
      if (wfLogDtoList.size()<=0) {
        throw new Exception("核赔失败。。。");
      } else {
        wfLogDto2=(WfLogDto)wfLogDtoList.get(0);
        if (null!=wfLogDto2) {
          FlowId=wfLogDto2.getFlowID();
        }       
      }
      DBWfLog dbWfLog = new DBWfLog(dbManager);
      String condition="";
      condition = " FlowId='" + FlowId + "'";
      int maxLogNo=0;    
      // The newest log entry of the flow provides the model, node, business type, number and
      // status.
      maxLogNo = dbWfLog.getMaxLogNo(condition);

      WfLogDto wfLogDto = new WfLogDto();

      wfLogDto = wfLogFacade.findByPrimaryKey(FlowId, maxLogNo);
      WfLogDto wfLogDto1 = new WfLogDto();
      wfLogDto1.setModelNo(wfLogDto.getModelNo());
      wfLogDto1.setNodeNo(wfLogDto.getNodeNo());

      BLSWfPathFacade blSWfPathFacade = new BLSWfPathFacade();
      // The pass path from the current node gives the target node number and the name that selects
      // the automatic steps.
      SWfPathDto swfPathDto = blSWfPathFacade.getPassPath(wfLogDto1);

      int LogNo = wfLogDto.getLogNo();
      int ModelNo = wfLogDto.getModelNo();
      int NodeNo = swfPathDto.getEndNodeNo();
      int currendNodeNo=wfLogDto.getNodeNo();
      String BusinessType = wfLogDto.getBusinessType();
      String BusinessNo = wfLogDto.getBusinessNo();
      String FlowStatus = wfLogDto.getFlowStatus();
      String UserCode = "", OperatorCode = "";
      String selectNodeName = swfPathDto.getEndNodeName();

      BLPrpLcompensateFacade prpLcompensateFacade = new BLPrpLcompensateFacade();
      PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();
      // The compensation operator becomes both the user and the operator code of the submitted
      // task.
      prpLcompensateDto = prpLcompensateFacade.findByPrimaryKey(businessNo);
      UserCode = prpLcompensateDto.getOperatorCode();
      OperatorCode = prpLcompensateDto.getOperatorCode();
      
      WfLogDto wfLogCurrDto = null;
      UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();

      wfLogCurrDto = uiWflogQueryAction.findByPrimaryKey(FlowId, LogNo);

      // A node status of 4 or 0 on the reread entry means the step was already moved on; the
      // method stops before any write.
      if (wfLogCurrDto != null &&
          wfLogCurrDto.getNodeStatus() != null &&
          !"".equals(wfLogCurrDto.getNodeStatus()) &&
          ("4".equals(wfLogCurrDto.getNodeStatus()) ||
          "0".equals(wfLogCurrDto.getNodeStatus()))) {
        throw new Exception("该工作流已处理流转，请不要重复操作！");
      }
      String Flag = "1";

      /**---------------------- 根据审批结果做出相应处理 -----------------------**/
        if(selectNodeName.equals("审核通过")) {
          // The automatic notion text is saved against the newest log number before the permission
          // check runs.
          String HandleText = "自动审核通过";
          HandleText = StringUtils.replace(HandleText, "'", "''");
          if (HandleText == null) {
            HandleText = "";
          }
          UwNotionDto uwNotionDto = new UwNotionDto();
          uwNotionDto.setFlowID(FlowId);
          uwNotionDto.setLogNo(maxLogNo);
          uwNotionDto.setHandleText(HandleText);
          UwNotionSaveNotionCommand uwNotionSaveNotionCommand =
              new UwNotionSaveNotionCommand(uwNotionDto);
          uwNotionSaveNotionCommand.execute();

          BLWfCheckAdvanceFacade blWfCheckAdvanceFacade = new
              BLWfCheckAdvanceFacade();
          boolean hasPath = true;
          // Permission is checked with Flag, which is 1; false throws a UserException and the
          // catch rolls back.
          hasPath = blWfCheckAdvanceFacade.checkAdvanceCondition(ModelNo,
          currendNodeNo, BusinessType, BusinessNo, Flag, null);
          if (hasPath == false) {
            throw new UserException(-98, -1007, "你的权限不够!", "请提交上级或下发修改!");
          }

          // The endorse check runs on the log's business number only after the permission check
          // has passed.
          BLEndorseCheck blEndorseCheck = new BLEndorseCheck();
          //根据核保结论进行后续处理
          blEndorseCheck.undwrtEndorseCheck(BusinessNo);
        }
        BLWfLogFacade blWfLogFacade = new BLWfLogFacade();

        // The task is moved toward the path's end node and the transaction is committed right
        // after.
        blWfLogFacade.submitTask(FlowId, ModelNo, NodeNo, BusinessType,
                                 BusinessNo, FlowStatus, Flag, UserCode,
                                 OperatorCode);
        dbManager.commitTransaction() ;

    }catch(Exception e){
      e.printStackTrace();
      dbManager.rollbackTransaction() ;
      // Every failure, including the empty lookup and the permission check, is printed and rolled
      // back, and then passed on to the caller.
      throw e;
    }finally{
      dbManager.close() ;
    }
  }

  /**
   * 删除ZH03批单
   * @param httpServletRequest HttpServletRequest
   * @param dbPool1 DbPool
   * @param dbPool2 DbPool
   * @param dbManager DBManager
   * @param dbWfLog DBWfLog
   * @param businessNo String
   */
  public void deleteEndorseZH03(HttpServletRequest httpServletRequest,
                                        DbPool dbPool1, DbPool dbPool2,
                                        DBManager dbManager, DBWfLog dbWfLog, String businessNo) throws Exception {
    // Same cancel loop as deleteEndorse. The ZH03 endorsement head is read from dbPool2 by
    // endorsement number, and its list code selects the ZH03 list to cancel.
    String policyNo = httpServletRequest.getParameter("PolicyNo");
    BLCPolicy blCPolicy = new BLCPolicy();
    BLEndorse blEndorse = new BLEndorse();
    DBPrpPhead dbPrpPhead = new DBPrpPhead();
    BLPrpPhead bLPrpPhead = new BLPrpPhead();
    PrpPheadSchema prpPheadSchema = new PrpPheadSchema();
    BLInsuremainEndorHead blInsureMainEndorHead = new BLInsuremainEndorHead();
    InsuremainEndorHeadSchema insuremainEndorHeadSchema = new InsuremainEndorHeadSchema();

    // escape single quotes so the request value stays inside the SQL literal
    String safePolicyNo = policyNo == null ? null : policyNo.replace("'", "''");
    // Quotes are doubled before the policy number enters the condition; heads with UnderWriteFlag
    // '1' or '3' are left alone.
    String conditions = "policyNo = '"+safePolicyNo+"' and UnderWriteFlag not in ('1','3')";
    bLPrpPhead.query(dbPool1,conditions);
    for(int i = 0 ; i < bLPrpPhead.getSize() ; i++){ //循环批单
      dbPrpPhead.getInfo(dbPool1, bLPrpPhead.getArr(i).getEndorseNo()); //获取数据库的批单信息

      blCPolicy.cancel(dbPool1, policyNo,"Y"); //撤销保单
      blEndorse.cancel(dbPool1, bLPrpPhead.getArr(i).getEndorseNo()); //撤销批单

      dbWfLog.deleteUWTrace(dbManager, bLPrpPhead.getArr(i).getEndorseNo());  //删除批单审核日志

      blInsureMainEndorHead.getData(dbPool2, bLPrpPhead.getArr(i).getEndorseNo());    //获取投保明细批单主表信息
      // Only the first ZH03 head row is used; with none, only the shared cancels run for this
      // endorsement.
      if(blInsureMainEndorHead.getSize() > 0){
        insuremainEndorHeadSchema = blInsureMainEndorHead.getArr(0);
        String inusreListCode = insuremainEndorHeadSchema.getInusreListCode();

        blCPolicy.cancelZH03InsurList(dbPool2, inusreListCode);
      }
    }
  }

  /**
   * Left-pads with zeros to seven characters: 42 becomes 0000042, values of seven or more
   * characters are unchanged, and null becomes an empty string.
   */
  public String formatFamilyNo(String strFamilyNo) {
    String result = strFamilyNo;
    if (null != result) {
      while (result.length()<7){
        result ="0"+result;
      }
    }else {
      result = "";
    }
    return result;
  }

  /**
     * method : generateZH03PPolicyListSchema
     * desc : 生成临时对象
     * @param prpLlossDto PrpLlossDto
     * @param zh03PolicyListSchemaTemp ZH03PolicyListSchema
     * @param blEndorse BLEndorse
   * @throws Exception
     */
    public void generateZH03PPolicyListSchema(PrpLlossDto prpLlossDto, ZH03PolicyListSchema zh03PolicyListSchemaTemp,
                                              BLEndorse blEndorse) throws Exception {
      // Copies a reduced person row into a ZH03 change row under the endorsement number of head
      // row 0, so the head must be set before this is called. Any failure is printed and not
      // rethrown, so the caller sees no error and no row is added.
      try {
        ZH03PPolicyListSchema zH03PPolicyListSchema = new ZH03PPolicyListSchema();

        zH03PPolicyListSchema.setEndorseNo(blEndorse.getBLPrpPhead().getArr(0).getEndorseNo());
        zH03PPolicyListSchema.setInusreListCode(zh03PolicyListSchemaTemp.
                                                getInusreListCode());
        zH03PPolicyListSchema.setIndexNo(zh03PolicyListSchemaTemp.getIndexNo());
        zH03PPolicyListSchema.setRiskCode(zh03PolicyListSchemaTemp.getRiskCode());
        zH03PPolicyListSchema.setKindCode(zh03PolicyListSchemaTemp.getKindCode());

        zH03PPolicyListSchema.setFamilyNo(zh03PolicyListSchemaTemp.getFamilyNo());

        zH03PPolicyListSchema.setFamilyName(zh03PolicyListSchemaTemp.getFamilyName());
        zH03PPolicyListSchema.setFamilySex(zh03PolicyListSchemaTemp.getFamilySex());
        zH03PPolicyListSchema.setFamilyFIdCard(zh03PolicyListSchemaTemp.getFamilyFIdCard());
        zH03PPolicyListSchema.setName(zh03PolicyListSchemaTemp.getName());
        zH03PPolicyListSchema.setAddress(zh03PolicyListSchemaTemp.getAddress());
        zH03PPolicyListSchema.setCount(zh03PolicyListSchemaTemp.getCount());
        zH03PPolicyListSchema.setUnitAmount(zh03PolicyListSchemaTemp.
                                            getUnitAmount());
        // SumAmount is parsed and written back as a double, so 3800 becomes 3800.0, and a
        // non-numeric value ends in the catch.
        zH03PPolicyListSchema.setSumAmount(String.valueOf(Double.parseDouble(
            zh03PolicyListSchemaTemp.getSumAmount())));
        zH03PPolicyListSchema.setSumPremium(zh03PolicyListSchemaTemp.
                                            getSumPremium());
        zH03PPolicyListSchema.setHandlerCode(zh03PolicyListSchemaTemp.
                                             getHandlerCode());
        zH03PPolicyListSchema.setInputDate(zh03PolicyListSchemaTemp.
                                           getInputDate());
        zH03PPolicyListSchema.setStartDate(zh03PolicyListSchemaTemp.
                                           getStartDate());
        zH03PPolicyListSchema.setEndDate(zh03PolicyListSchemaTemp.getEndDate());
        zH03PPolicyListSchema.setRemark(zh03PolicyListSchemaTemp.getRemark());
        zH03PPolicyListSchema.setItemCode(zh03PolicyListSchemaTemp.getItemCode());
        zH03PPolicyListSchema.setRate(zh03PolicyListSchemaTemp.getRate());
        zH03PPolicyListSchema.setFamilyFlag(zh03PolicyListSchemaTemp.
                                            getFamilyFlag());
        zH03PPolicyListSchema.setPersonNo(zh03PolicyListSchemaTemp.getPersonNo());
        zH03PPolicyListSchema.setExportIndex(zh03PolicyListSchemaTemp.
                                             getExportIndex());
        zH03PPolicyListSchema.setFlag(zh03PolicyListSchemaTemp.getFlag());
        // The change amount is the negated payment, so 1200 paid gives -1200.0, and the premium
        // change is 0.
        zH03PPolicyListSchema.setChgSumAmount(String.valueOf(-prpLlossDto.getSumRealPay()));
        zH03PPolicyListSchema.setChgSumPremium("0");
        blEndorse.getBlZH03PPolicyList().setArr(zH03PPolicyListSchema);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }


	/***
	 * 种植险31险种：根据赔款计算书冲减保单分户及险别保额，生成并保存批单
     */
    public String endorseGenerateObjectForNyx(HttpServletRequest httpServletRequest, DbPool pool,
    										  DbPool pool1, DBManager dbManager, String businessNo, String RiskCode, String PolicyNo, PrpDuserDto prpDuserDto) throws Exception {
    	// Nyx variant. Loss rows group with findCertainLendor and count area only at or above the
    	// item kind's total loss rate. Households from the policy's RelationListNo are reduced by
    	// matching settlement rows, and a kind 001 household loses its card's whole settlement
    	// total. Item kinds are then re-summed from the households.
    	String conditions=" CompensateNo = '"+String.valueOf(businessNo).replace("'", "''")+"'";

    	DBPrpLloss dbPrpLloss= new DBPrpLloss(dbManager);
    	BLPrpLcompensate bLPrpLcompensate=new BLPrpLcompensate();
    	ArrayList list=(ArrayList) dbPrpLloss.findByConditions(conditions);
    	bLPrpLcompensate.query(pool,conditions);
    	double EndorAmount = 0.0d;//注销金额
    	double EndorGrossQuantity = 0.0d;//注销面积
    	double SettleArea = 0.0d;  //赔款面积
    	PrpLlossDto prpLlossDtoTemp = null;
    	ArrayList endorList = new ArrayList();

		EndorDto endorDto=new EndorDto();
    	for(int i=0;i<list.size();i++){
    		prpLlossDtoTemp = (PrpLlossDto)list.get(i);
    		double lossRate = prpLlossDtoTemp.getLossrate();
    		// The threshold comes from getTotalLossRate for this row's policy, kind and item, 100
    		// unless the item kind sets another; a rate equal to it counts the settled area.
    		if(lossRate>=this.getTotalLossRate(prpLlossDtoTemp.getPolicyNo(),
    				prpLlossDtoTemp.getKindCode(),prpLlossDtoTemp.getItemCode())){
    			SettleArea = prpLlossDtoTemp.getSettleArea();
    		}else{
    			SettleArea=0.0d;
    		}
    		EndorAmount = EndorAmount+(-prpLlossDtoTemp.getSumRealPay());  //注销金额
    		EndorGrossQuantity=EndorGrossQuantity+(-SettleArea);//注销面积
    		PrpLendorDto prpLendorDto=new PrpLendorDto();
            // Rows with equal kind code, item code and item kind number merge into one entry whose
            // amount and area add up as negatives: 300 over 2 then 100 over 1 give -400 and -3.
            if(null!=this.findCertainLendor(endorList,prpLlossDtoTemp)){
            	prpLendorDto = this.findCertainLendor(endorList,prpLlossDtoTemp);
            	prpLendorDto.setEndorAmount(prpLendorDto.getEndorAmount()-prpLlossDtoTemp.getSumRealPay());
            	prpLendorDto.setEndorGrossQuantity(prpLendorDto.getEndorGrossQuantity() -SettleArea);
            }else{
		    	// A new entry takes its claim number from the first compensate row, so the
		    	// compensate query must return a row.
		    	prpLendorDto.setClaimNo(bLPrpLcompensate.getArr(0).getClaimNo());//关联赔款
		    	prpLendorDto.setCompensateNo(businessNo);//赔款计算书号
		    	prpLendorDto.setPolicyNo(prpLlossDtoTemp.getPolicyNo());//保单号码
		    	prpLendorDto.setItemKindNo(prpLlossDtoTemp.getItemKindNo());//业务号+分类序号
		    	prpLendorDto.setItemCode(prpLlossDtoTemp.getItemCode());//标的明细代码
		    	prpLendorDto.setItemName(prpLlossDtoTemp.getLossName());//标的明细名称
		    	prpLendorDto.setKindCode(prpLlossDtoTemp.getKindCode());//险别代码
		    	prpLendorDto.setKindName(prpLlossDtoTemp.getKindName());//险别名称
		    	prpLendorDto.setCurrency(prpLlossDtoTemp.getCurrency());
		    	prpLendorDto.setEndorAmount(-prpLlossDtoTemp.getSumRealPay());//注销金额
		    	prpLendorDto.setInputDate(new DateTime(DateTime.current().toString(),DateTime.YEAR_TO_DAY));//录入日期
		    	prpLendorDto.setFlag("1");
		    	prpLendorDto.setEndorType("14"); //批单类型
		    	prpLendorDto.setEndorGrossQuantity(-SettleArea); //批单总保险面积
		    	endorList.add(prpLendorDto);
            }
    	}
    	
		System.err.println("size:"+endorList.size());
		endorDto.setPrpLendorList(endorList);

    	DateTime dt = new DateTime();
		String strValidDate = dt.current().addDay(1).toString();
    	int i=0,   icurr=0,  iEndorsetimes = 0;
    	String strItemKindNo="",  strCurrency="", strFlag="";
    	double dblAmount=0, dblGrossQuantity=0,  dblSumAmount=0,  dblSumArea=0 ,dblSumGrossQuantity=0;
    	String strPtext="", strPolicyCurrency ="";
    	String strEndorType = "14"; // 14 注销批单  14是单独注销产生的批单类型,由于其他注销需要使用该类代码加此注释

    	String strOperatorCode = prpDuserDto.getUserCode();
		String strMakeCom = prpDuserDto.getComCode();
		ChgDate cd = new ChgDate() ;
		String strInputDate=cd.getCurrentTime("yyyy/MM/dd");
		String strInputDate1=cd.getCurrentTime("yyyy-MM-dd");
		BLPolicy blPolicy = new BLPolicy();
		BLPolicy blPolicyOld = new BLPolicy(); //保存旧保单信息，为异动分户新增、减少、修改、无变化提供依据。

		BLEndorse blEndorse = new BLEndorse();
		PrpCitemKindSchema prpCitemKindSchema = new PrpCitemKindSchema();
		PrpPheadSchema prpPheadSchema = new PrpPheadSchema();
		BLPrpCitemKindAgri blPrpCitemKindAgri = new BLPrpCitemKindAgri();
		PrpCfeeSchema prpCfeeSchema = new PrpCfeeSchema();
		PrpCitemKindAgriSchema prpCitemKindAgriSchema = null;
        PubTools pubTools = new PubTools();
		BLNyxsettlelistFacade blNyxsettlelistFacade = new BLNyxsettlelistFacade();
		String inusrelistcode="";
		blPolicyOld.getData(PolicyNo);
		blPolicy.getData(PolicyNo);
		String strRiskCode = blPolicy.getBLPrpCmain().getArr(0).getRiskCode();

		// Only settlement main rows with VALIDITY '2' count; the first gives the list code for the
		// Nyx head and for the before-image check.
		String conditionsOfFatchSettleMainList = " compensateNo='" + String.valueOf(businessNo).replace("'", "''") + "' and VALIDITY = '2' ";
		BLSettlemainlistFacade blSettlemainlistFacade = new BLSettlemainlistFacade();
		ArrayList settleMainList = (ArrayList)blSettlemainlistFacade.findByConditions(conditionsOfFatchSettleMainList);
		if(null!=settleMainList&&settleMainList.size()>0){
			Object[] settleMainListDtoArray = settleMainList.toArray();
			SettlemainlistDto settleMainListDto = (SettlemainlistDto)settleMainListDtoArray[0];
			inusrelistcode = settleMainListDto.getInusrelistcode();
		}


		BLNyxEndorHead blNyxEndorHead = new BLNyxEndorHead();
		NyxEndorHeadSchema nyxEndorHeadSchema = new NyxEndorHeadSchema();
		NyxPolicyListSchema nyxPolicyListSchema = new NyxPolicyListSchema();
		Bill bill = new Bill();
		// The endorsement number is drawn from Bill and set on the request as EndorseNo before any
		// list check.
		String strBizNo = bill.getNo(SysConfig.getProperty("ENDORSRE_TABLE"),
										blPolicy.getBLPrpCmain().getArr(0).getPolicyNo());
		httpServletRequest.setAttribute("EndorseNo",strBizNo);

		nyxEndorHeadSchema.setInusreListCode(inusrelistcode);
    	nyxEndorHeadSchema.setEndorseNo(strBizNo);
    	nyxEndorHeadSchema.setRiskCode(strRiskCode);
    	nyxEndorHeadSchema.setPolicyNo(PolicyNo);
    	nyxEndorHeadSchema.setEndorFlag(strEndorType);
    	// The Nyx head is attached to blEndorse so it is saved together with the endorsement.
    	blNyxEndorHead.setArr(nyxEndorHeadSchema);
		blEndorse.setBLNyxEndorHead(blNyxEndorHead);

		/***模拟从承保保单中取清单**/
		BLPrpCmainAgri blPrpCmainAgri = new BLPrpCmainAgri();
		blPrpCmainAgri.query(" policyNo = '"+String.valueOf(PolicyNo).replace("'", "''")+"'");
		if(blPrpCmainAgri.getSize()>0){
			// The first agri row's RelationListNo selects list main rows with validity '2', and
			// none at all aborts; without any agri row no household rows are loaded.
			String strInsureListCode = blPrpCmainAgri.getArr(0).getRelationListNo();
			String conditionsOfFatchInsureMainList = " INUSRELISTCODE = '"+strInsureListCode+"' and validity = '2' ";
			BLInsuremainlistFacade blInsuremainlistFacade = new BLInsuremainlistFacade();
			Collection blInsureMainListCollection = blInsuremainlistFacade.findByConditions(conditionsOfFatchInsureMainList);
			if(null==blInsureMainListCollection||blInsureMainListCollection.size()<=0){
				throw new UserException(-3, 200, "AgriReduceAmountViewHelper.java", "没有找到保单对应的清单，请检查清单！");
			}
			Iterator iteratorBLInsureMainList = blInsureMainListCollection.iterator();
			// Each main row pass queries the same list code with validity '1' and appends every
			// household row to blPolicy.
			while(iteratorBLInsureMainList.hasNext()){
				InsuremainlistDto insureMainListDto = (InsuremainlistDto)iteratorBLInsureMainList.next();
				String conditionsOfPolicyList = " inusreListCode = '"+strInsureListCode+"' and validity = '1'";
				BLNyxPolicyList blNyxPolicyList = new BLNyxPolicyList();
				blNyxPolicyList.query(conditionsOfPolicyList);
				if(null!=blNyxPolicyList&&blNyxPolicyList.getSize()>0){
					for(int index=0;index<blNyxPolicyList.getSize();index++){
						nyxPolicyListSchema = blNyxPolicyList.getArr(index);
						blPolicy.getbLNyxPolicyList().setArr(nyxPolicyListSchema);
					}
				}
			}
		}

		if(null!=settleMainList&&settleMainList.size()>0){

			// nyxPolicyListSize fixes how many household rows the reduction loop visits for each
			// settlement row.
			int nyxPolicyListSize = blPolicy.getbLNyxPolicyList().getSize();
			SettlemainlistDto settleMainListDto = (SettlemainlistDto)settleMainList.get(0);
			String settleListCode = settleMainListDto.getSettlelistcode();

			String conditionsOfFatchSettleList = " SETTLELISTCODE = '"+settleListCode+"' and nodetype='compe'";
			ArrayList planting31SettleList = (ArrayList) blNyxsettlelistFacade.findByConditions(conditionsOfFatchSettleList);
			// These three names refer to the same ArrayList, so rows added through one of them are
			// also seen through planting31SettleList by the reduction loop below.
			ArrayList planting31qSelfPayedSettleList = planting31SettleList;
			ArrayList planting31yjPayedSettleList = planting31SettleList;
			ArrayList planting31bjPayedSettleList = planting31SettleList;
			ArrayList SettleListQuantitytemp = new ArrayList();	//本次理赔数量
			// mapSum totals Settlesum per ID card over every settlement row of any kind: 200 under
			// kind 001 and 150 under 002 for one card give 350.
			Map mapSum = new HashMap(); //money
			Map map_01 = new HashMap();
			Map map_ls = new HashMap();
			if(null!=planting31qSelfPayedSettleList&&planting31qSelfPayedSettleList.size()>0){
	    		for(int j=0;j<planting31qSelfPayedSettleList.size();j++){
	    			NyxsettlelistDto nyxsettlelistDto1qsp = (NyxsettlelistDto)planting31qSelfPayedSettleList.get(j);

					String fidcard = nyxsettlelistDto1qsp.getFidcard();
					if(mapSum.get(fidcard)!=null){
						double settleSum = Double.valueOf(mapSum.get(fidcard).toString());
						settleSum += nyxsettlelistDto1qsp.getSettlesum();
						mapSum.put(fidcard,settleSum);
					}else
						mapSum.put(fidcard, nyxsettlelistDto1qsp.getSettlesum());

	    		}//end for
			}
			if(null!=planting31yjPayedSettleList&&planting31yjPayedSettleList.size()>0){
	    		for(int j=0;j<planting31yjPayedSettleList.size();j++){
	    			NyxsettlelistDto nyxsettlelistDtoyj = (NyxsettlelistDto)planting31yjPayedSettleList.get(j);
					String kindcode = nyxsettlelistDtoyj.getKindcode();
					String fidcard = nyxsettlelistDtoyj.getFidcard();
					// After this pass and the next one, map_01 holds the cards that have a row of
					// some kind other than 001 but no row of kind 001.
					if(!"001".equals(kindcode)&&map_01.get(fidcard)==null){
						map_01.put(fidcard, fidcard);
					}
	    		}
	    		for(int j=0;j<planting31bjPayedSettleList.size();j++){
	    			NyxsettlelistDto nyxsettlelistDtobj = (NyxsettlelistDto)planting31bjPayedSettleList.get(j);
					String kindcode = nyxsettlelistDtobj.getKindcode();
					String fidcard = nyxsettlelistDtobj.getFidcard();
					if("001".equals(kindcode)&&map_01.get(fidcard)!=null){
						map_01.remove(fidcard);
					}
	    		}
				if(map_01.size()!=0){	//没有001险别记录的证件，补一条001记录
					NyxsettlelistDto empobj_01= null;
					Set keys = map_01.keySet();
					Iterator ite = keys.iterator();
					while(ite.hasNext()){
						String fidcard = ite.next().toString();
						// Each added row has only card, kind 001 and item d210, and it joins the
						// shared settlement list, so it also takes part in the matching below.
						empobj_01 = new NyxsettlelistDto();
						empobj_01.setFidcard(fidcard);
						empobj_01.setKindcode("001");
						empobj_01.setItemcode("d210");
						planting31qSelfPayedSettleList.add(empobj_01);
					}
				}
    		}

			if(null!=planting31SettleList&&planting31SettleList.size()>0){
				for(int j=0;j<planting31SettleList.size();j++){
					NyxsettlelistDto planting31SettleListDtoTemp = (NyxsettlelistDto)planting31SettleList.get(j);
					String fIdCard = planting31SettleListDtoTemp.getFidcard();
					String kindCode = planting31SettleListDtoTemp.getKindcode();
					String itemCode = planting31SettleListDtoTemp.getItemcode();
					for(int index=0;index<nyxPolicyListSize;index++){
						NyxPolicyListSchema planting31PolicyListSchemaTemp = blPolicy.getbLNyxPolicyList().getArr(index);
						if("null".equals(planting31PolicyListSchemaTemp.getFieldSource())){
							planting31PolicyListSchemaTemp.setFieldSource("");
						}
						// A settlement row reduces a household row only when card, kind and item
						// are non-empty and all equal.
						if(!"".equals(fIdCard)&&null!=fIdCard){
							if(fIdCard.equals(planting31PolicyListSchemaTemp.getFIdCard())
							&&!"".equals(kindCode)&&null!=kindCode){
								if(kindCode.equals(planting31PolicyListSchemaTemp.getKindCode())
								&&!"".equals(itemCode)&&null!=itemCode){
									if(itemCode.equals(planting31PolicyListSchemaTemp.getItemCode())){
										double iPlantingAmount = 0d;
										double iPlantingArea = 0d;
										 /***** 清单中，一个证下有多险种*******/
										if("001".equals(planting31PolicyListSchemaTemp.getKindCode())){
										 // For kind 001 the card's whole total from mapSum is
										 // subtracted, not just this row's sum: a household of
										 // 1000 with a card total of 350 is checked as 650. Other
										 // kinds subtract their own Settlesum.
										 double dSum = Double.valueOf(mapSum.get(planting31PolicyListSchemaTemp.getFIdCard()).toString());
										 iPlantingAmount = planting31PolicyListSchemaTemp.getSumAmount().doubleValue()-dSum;
										}else{
										 iPlantingAmount = planting31PolicyListSchemaTemp.getSumAmount().doubleValue()-planting31SettleListDtoTemp.getSettlesum();
										}

										// The area check uses this row's Settlearea for every
										// kind.
										iPlantingArea = planting31PolicyListSchemaTemp.getInsureArea().doubleValue()-planting31SettleListDtoTemp.getSettlearea();

										// At or above the total loss rate both amount and area
										// shrink; below it only the amount does. Either branch
										// flags the row U, while a negative remainder aborts the
										// endorsement.
										if(iPlantingAmount>=0&&iPlantingArea>=0){
												/******前计算通过，扣减保额************/
												if(planting31SettleListDtoTemp.getLossrate()>=
														this.getTotalLossRate(PolicyNo, 	planting31SettleListDtoTemp.getKindcode() ,
																								planting31SettleListDtoTemp.getItemcode() )){
													 if("001".equals(planting31PolicyListSchemaTemp.getKindCode())){
														double dSum = Double.valueOf(mapSum.get(planting31PolicyListSchemaTemp.getFIdCard()).toString());
														planting31PolicyListSchemaTemp.setSumAmount(new BigDecimal(
																 planting31PolicyListSchemaTemp.getSumAmount().doubleValue()-
																 dSum));
													 }else{
														planting31PolicyListSchemaTemp.setSumAmount(new BigDecimal(
																planting31PolicyListSchemaTemp.getSumAmount().doubleValue()-planting31SettleListDtoTemp.getSettlesum()));
													 }
														planting31PolicyListSchemaTemp.setInsureArea(new BigDecimal(
																planting31PolicyListSchemaTemp.getInsureArea().doubleValue()-planting31SettleListDtoTemp.getSettlearea()));
														planting31PolicyListSchemaTemp.setFlag("U");
												}else{
														 if("001".equals(planting31PolicyListSchemaTemp.getKindCode())){
															double dSum = Double.valueOf(mapSum.get(planting31PolicyListSchemaTemp.getFIdCard()).toString());
															planting31PolicyListSchemaTemp.setSumAmount(new BigDecimal(
																planting31PolicyListSchemaTemp.getSumAmount().doubleValue()-
																dSum));
														 }else{
														planting31PolicyListSchemaTemp.setSumAmount(new BigDecimal(
																planting31PolicyListSchemaTemp.getSumAmount().doubleValue()-planting31SettleListDtoTemp.getSettlesum()));
														 }
														planting31PolicyListSchemaTemp.setFlag("U");
												}
										}else{
												throw new Exception("核赔已通过，但冲减保额未成功（理赔金额不能大于保单保额,理赔面积不能大于承包面积！）");
										}

									}
								}
							}
						}
					}
				}
			}
	//冲减分户后同时冲减主险的保额，保费
		}

   			/***查询所对应的险别***/
		if(null!=endorList&&endorList.size()>0){
	   		// Every grouped entry with a found item kind and type 14 gets its flag's first
	   		// character replaced by U; a currency different from the claim aborts.
	   		for(int indexLendor=0;indexLendor<endorList.size();indexLendor++){
	   			PrpLendorDto prpLendorDto =(PrpLendorDto)endorList.get(indexLendor);
		   		strItemKindNo = String.valueOf(prpLendorDto.getItemKindNo());
		   		strCurrency = prpLendorDto.getCurrency();
			    icurr = blPolicy.getBLPrpCitemKind().search(strItemKindNo);

				if (icurr>-1 && "14".equals(prpLendorDto.getEndorType())) {//欲定位险别
					prpCitemKindSchema = blPolicy.getBLPrpCitemKind()
							.getArr(icurr);
					prpCitemKindAgriSchema = blPrpCitemKindAgri.getKindAgri(prpCitemKindSchema);


					//正常流程不会走到false中,保险起见，如果币别不一致,抛出异常
					if (prpCitemKindSchema.getCurrency().equals(strCurrency)) {
						strFlag = prpCitemKindSchema.getFlag();
						if (0 == strFlag.length()) {
							strFlag = "U";
						} else {
							strFlag = "U" + strFlag.substring(1, strFlag.length());
						}

						prpCitemKindSchema.setFlag(strFlag);
						prpCitemKindAgriSchema.setFlag(strFlag);

						blPolicy.getBLPrpCitemKind().setArr(icurr, prpCitemKindSchema);

						// The agri row is located by item kind number, kind code and times rather
						// than by icurr.
						blPolicy
								.getBlPrpCitemKindAgri()
								.setArr(
										blPolicy
												.getBlPrpCitemKindAgri()
												.search(
														prpCitemKindAgriSchema.getItemKindNo(),
														prpCitemKindAgriSchema.getKindCode(),
														prpCitemKindAgriSchema.getTimes()),
										prpCitemKindAgriSchema);
					} else {
						throw new Exception("赔款币别与投保币别不一致,请先换算成保单币别");
					} // end币别判断
				}
	   		}
	   		dblSumAmount = 0;//总保额
	   		dblSumArea=0;    //总面积
		   		if(null!=blPolicy.getBLPrpCitemKind()&&blPolicy.getBLPrpCitemKind().getSize()>0){
		   			/** 把31险种分户数据的保额回填入险别表 */
		   			BLNyxPolicyList tmpbl =new BLNyxPolicyList();
		   			// Each item kind's Amount becomes the sum of household rows with the same item
		   			// and kind, so an item kind with no household rows becomes 0.
		   			for(int index = 0;index<blPolicy.getBLPrpCitemKind().getSize();index++){
		   				PrpCitemKindSchema prpCitemKindSchemaTemp = blPolicy.getBLPrpCitemKind().getArr(index);
		   				String strItemCode = prpCitemKindSchemaTemp.getItemCode();
		   				String strKindCode = prpCitemKindSchemaTemp.getKindCode();
		   				double sumAmount = 0;
		   				for(int indexOfPolicyList = 0;indexOfPolicyList<blPolicy.getbLNyxPolicyList().getSize();indexOfPolicyList++){
		   					NyxPolicyListSchema planting31PolicyListSchemaTemp = blPolicy.getbLNyxPolicyList().getArr(indexOfPolicyList);
			   				if(strItemCode.equals(planting31PolicyListSchemaTemp.getItemCode())
			   				&&strKindCode.equals(planting31PolicyListSchemaTemp.getKindCode())){
			   					sumAmount+=planting31PolicyListSchemaTemp.getSumAmount().doubleValue();
			   				}
		   				}
		   				blPolicy.getBLPrpCitemKind().getArr(index).setAmount(String.valueOf(sumAmount));
		   			}
		   		}

	   		// The main sum adds the Amount of CalculateFlag Y kinds; the area takes the largest
	   		// Quantity among them, so 30 and 45 give 45, not 75.
	   		for(int index=0;index<blPolicy.getBLPrpCitemKind().getSize();index++){
	   			if("Y".equals(blPolicy.getBLPrpCitemKind().getArr(index).getCalculateFlag())){  //是报单险种
	   				dblSumAmount+=Double.parseDouble(blPolicy.getBLPrpCitemKind().getArr(index).getAmount());
	   			}
	   		}
	   			for(int index=0;index<blPolicy.getBLPrpCitemKind().getSize();index++){
		   			if("Y".equals(blPolicy.getBLPrpCitemKind().getArr(index).getCalculateFlag())){  //是报单险种
			   			double dArea = Double.parseDouble(blPolicy.getBLPrpCitemKind().getArr(index).getQuantity());
		   				if(dblSumArea<dArea) dblSumArea=dArea;
		   			}
		    	}

	   		blPolicy.getBLPrpCmain().getArr(0).setSumAmount(String.valueOf(dblSumAmount));
	   		// 保全批改振请新表头所必须的信息
	   		prpPheadSchema.setEndorseNo(strBizNo);
			prpPheadSchema.setPolicyNo(PolicyNo);

			prpPheadSchema.setMakeCom(strMakeCom);
			/**
	        * 终保日期早于当天时，批改日期取终保日期前一天，生效日期取终保日期；
	        * 否则批改日期取当天，生效日期取次日。
	        */
	        try {
	            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	            GregorianCalendar cal = new GregorianCalendar(); // 获得日历实例;
	            Date d = df.parse(blPolicy.getBLPrpCmain().getArr(0).getEndDate());
	            cal.setTime(d);
	            cal.add(cal.DATE, -1); // 天数减1;
	            d = cal.getTime();
	            if(java.sql.Date.valueOf((df.format(df.parse(blPolicy.getBLPrpCmain().getArr(0).getEndDate())))).before(
                      java.sql.Date.valueOf((df.format(df.parse(strInputDate1))))))
	            {
				    prpPheadSchema.setEndorDate(df.format(d));
		            prpPheadSchema.setValidDate(blPolicy.getBLPrpCmain().getArr(0).getEndDate());
		        }
	            else{
				      prpPheadSchema.setEndorDate(strInputDate);
			          prpPheadSchema.setValidDate(strValidDate);
			    }

	        } catch (ParseException e) {
	            // A parse failure is printed and leaves EndorDate and ValidDate unset on the head.
	            e.printStackTrace();
	        }

			prpPheadSchema.setValidHour("0");

			prpPheadSchema.setOperatorCode(strOperatorCode);
			prpPheadSchema.setInputDate(strInputDate);
			prpPheadSchema.setInputHour("0");
			prpPheadSchema.setValidCountDate("9999-12-31");
			prpPheadSchema.setIsSeeFeeFlag("0");
			//表头自定义字段的初始添加
			prpPheadSchema.setEndorType(strEndorType);
			prpPheadSchema.setCompensateNo(businessNo);


			blEndorse.getBLPrpPhead().setArr(prpPheadSchema);


			// The first fee row takes the main sum rounded to two places in all three amounts and
			// is flagged U.
			prpCfeeSchema = blPolicy.getBLPrpCfee().getArr(0);
			prpCfeeSchema.setAmount1(String.valueOf(Str.round(dblSumAmount, 2)));
			prpCfeeSchema.setAmount2(String.valueOf(Str.round(dblSumAmount, 2)));
			prpCfeeSchema.setAmount(String.valueOf(Str.round(dblSumAmount, 2)));
			prpCfeeSchema.setFlag("U");

	   		// generateSpecial returns the policy object used from here on.
	   		blPolicy = blEndorse.generateSpecial(blPolicy);

    		BLPolicy blPolicyOld1 = null;
    		// A before-image of the Nyx list is loaded only when the policy has household rows and
    		// a list code was found; otherwise null goes to the comparison.
    		if(blPolicy.getbLNyxPolicyList().getSize() >0 && null!= inusrelistcode && !"".equals(inusrelistcode)){
    			blPolicyOld1 = new BLPolicy();
    			blPolicyOld1.getNyxPolicyData(PolicyNo);
    		}
    		try{
    		// The Nyx list comparison runs before the recalculation, the counter rise, the
    		// PrpLendor save and the text generation.
    		blEndorse.evaluateNyxFromPolicyToEndor(blPolicyOld1,blPolicy);
	
			blEndorse.webAfterCal(blPolicy);
    		iEndorsetimes = Integer.parseInt(
					blPolicy.getBLPrpCmain().getArr(0).getEndorseTimes());
			iEndorsetimes++;
			blPolicy.getBLPrpCmain().getArr(0).setEndorseTimes(""+iEndorsetimes);

    		UIEndorAction uiEndorAction = new UIEndorAction();
    		uiEndorAction.save(endorDto);

			blEndorse.generatePtext(blPolicy);
			strPtext = blEndorse.getBLPrpPtext().getEndorseText();
			PrpPtextSchema prpPtextSchema = new PrpPtextSchema();
			prpPtextSchema.setEndorseNo(blEndorse.getBLPrpPhead().getArr(0).getEndorseNo());
			prpPtextSchema.setPolicyNo(blEndorse.getBLPrpPhead().getArr(0).getPolicyNo());
			prpPtextSchema.setLineNo("1");
			prpPtextSchema.setEndorseText(strPtext);
			prpPtextSchema.setFlag("");
			blEndorse.setBLPrpPtext(new BLPrpPtext());
			blEndorse.getBLPrpPtext().setArr(prpPtextSchema);

    		blEndorse.settleBeforeSave(blPolicy);
	        
			// Saving needs at least one Nyx change detail; otherwise the thrown exception reaches
			// the catch, which returns the number to Bill.
			if (blEndorse.getbLNyxEndorChgDetail().getSize() > 0){
				blEndorse.saveReduceAmount(pool, blPolicy);
				blEndorse.saveNyxInsureList(pool1,blPolicy);
			}
		 	else{
		 		String strMessage = "分户信息没有变动，不能保存！";
        		throw new Exception(strMessage);
		 	}

    		}catch(Exception e){
				// Any failure in the block returns the head's endorsement number to Bill and
				// rethrows the same exception.
				bill.putNo(SysConfig.getProperty("ENDORSRE_TABLE"),
						blEndorse.getBLPrpPhead().getArr(0).getEndorseNo());
				throw e;
    		}
			return strBizNo;
		}
	   	else
	   		throw new Exception("prpLendorList 为空，无法冲减prpcitemkind");
    }


    /**
     * 新版条款的凭单数据生成
     * 凭单,保单,清单,关联关系等写相应表
     * 考虑天平的数据存储
     *
     * @param httpServletRequest
     * @param dbPool
     * @param dbPool1
     *            天平数据库
     * @param dbManager
     *            立案数据库
     * @param businessNo
     *            赔案号
     * @param PolicyNo
     *            保单号
     * @return EndorseNo             批单号码
     * @throws Exception
     */
    public String endorseGenerateObjectForTemblor(HttpServletRequest httpServletRequest,
            DbPool dbPool, DbPool dbPool1,
            DBManager dbManager,       // 立案
            String businessNo,
            String RiskCode,
            String PolicyNo,
            PrpDuserDto prpDuserDto)   // 核赔人
            throws Exception {
        /**
         * 查询生成凭单需要的数据： 通过合理条件查询 赔款信息(risk) 赔案信息 赔案险别 险别 赔案标的类型关联 赔款信息(risk)
         **/
        String conditions = " CompensateNo = '" + quoteLiteral(businessNo) + "'";
        // Temblor variant. Loss rows group with findCertainLendor, households come from the
        // policy's RelationListNo, and each settlement row matching card, kind, address and item
        // lowers that household's amount only. Item kinds and the main sum are then re-summed from
        // the households; the endorsement goes through dbPool and list data through dbPool1.
        DBPrpLloss dbPrpLloss = new DBPrpLloss(dbManager);
        BLPrpLcompensate bLPrpLcompensate = new BLPrpLcompensate();

        ArrayList agriLossList = (ArrayList) dbPrpLloss.findByConditions(conditions);
                                          bLPrpLcompensate.query(dbPool, conditions);

        /** 生成赔款批单对象(可能多个批单) */
        double EndorAmount = 0.00;
        double EndorGrossQuantity = 0.00;
        double SettleArea = 0.00;
        PrpLlossDto prpLlossDtoTemp = null;
        ArrayList prpLendorList = new ArrayList();
        EndorDto endorDto = new EndorDto();
        for (int index = 0; index < agriLossList.size(); index++) {
            prpLlossDtoTemp = (PrpLlossDto) agriLossList.get(index);
            double LossRate = prpLlossDtoTemp.getLossrate();
            // The threshold is getTotalLossRate for this row; a loss rate equal to it counts the
            // settled area.
            double totalRate = this.getTotalLossRate(prpLlossDtoTemp.getPolicyNo(), prpLlossDtoTemp.getKindCode(), prpLlossDtoTemp.getItemCode());
            if (LossRate >= totalRate) {
            	SettleArea = prpLlossDtoTemp.getSettleArea();
            } else {
            	SettleArea = 0.00;
            }
            EndorAmount = EndorAmount + (-prpLlossDtoTemp.getSumRealPay());

            /** 面积字段保存已理赔面积，面积只能减不能加 */
            EndorGrossQuantity = EndorGrossQuantity + (-SettleArea);

            PrpLendorDto prpLendorDto = new PrpLendorDto();
            // Rows with equal kind, item and item kind number merge: 300 over 2 then 100 over 1
            // give one entry of -400 and -3.
            if (null != findCertainLendor(prpLendorList, prpLlossDtoTemp)) {
                prpLendorDto = findCertainLendor(prpLendorList, prpLlossDtoTemp);
                prpLendorDto.setEndorAmount(prpLendorDto.getEndorAmount()
                                            - prpLlossDtoTemp.getSumRealPay());

                /** 对面积进行累计 **/
                prpLendorDto.setEndorGrossQuantity(prpLendorDto
                                                   .getEndorGrossQuantity()
                                                   - SettleArea);
            } else {
                prpLendorDto.setClaimNo(bLPrpLcompensate.getArr(0).getClaimNo());
                prpLendorDto.setCompensateNo(businessNo);
                prpLendorDto.setPolicyNo(prpLlossDtoTemp.getPolicyNo());
                prpLendorDto.setItemKindNo(prpLlossDtoTemp.getItemKindNo());
                prpLendorDto.setItemCode(prpLlossDtoTemp.getItemCode());
                prpLendorDto.setItemName(prpLlossDtoTemp.getLossName());
                prpLendorDto.setKindCode(prpLlossDtoTemp.getKindCode());
                prpLendorDto.setKindName(prpLlossDtoTemp.getKindName());
                prpLendorDto.setCurrency(prpLlossDtoTemp.getCurrency());
                prpLendorDto
                .setEndorAmount(-prpLlossDtoTemp.getSumRealPay());
                prpLendorDto.setInputDate(new DateTime(DateTime.current().toString(), DateTime.YEAR_TO_DAY));
                prpLendorDto.setFlag("1");
                prpLendorDto.setEndorType("14");

                /** 对面积设置 **/
                prpLendorDto.setEndorGrossQuantity(-SettleArea);

                prpLendorList.add(prpLendorDto);
            }
        }

        /** 赔款批单对象 **/
        endorDto.setPrpLendorList(prpLendorList);
        /** 赔款批单对象结束 **/

        // 变量定义
        new DateTime();
        // Validity defaults to tomorrow and is used only when the policy has not ended before
        // today.
        String strValidDate = DateTime.current().addDay(1).toString();
        int i = 0, icurr = 0, iEndorsetimes = 0;
        String strItemKindNo = "";
        String strCurrency = "";
        String strFlag = "";
        double dblAmount = 0, dblGrossQuantity = 0, dblSumAmount = 0,dblSumArea = 0, dblSumGrossQuantity = 0;
        String strPtext = "";
        String strPolicyCurrency = "";
        String strEndorType = "14"; // 14 冲减保额
        String strOperatorCode = prpDuserDto.getUserCode(); // 操作员代码
        String strMakeCom = prpDuserDto.getComCode(); // 签单机构
        String strInputDate = new ChgDate().getCurrentTime("yyyy/MM/dd");
        String strInputDate1 = new ChgDate().getCurrentTime("yyyy-MM-dd");
        BLPolicy blPolicy = new BLPolicy();
        BLPolicy blPolicyOld = new BLPolicy();
        BLEndorse blEndorse = new BLEndorse(); // 生成批单
        PrpCitemKindSchema prpCitemKindSchema = new PrpCitemKindSchema();
        PrpPheadSchema prpPheadSchema = new PrpPheadSchema();
        PrpCfeeSchema prpCfeeSchema = new PrpCfeeSchema();

        new PubTools();

        BLTemblorsettlelistFacade settleListFacade=new BLTemblorsettlelistFacade();
        String inusrelistcode = "";
        String settleListCode = "";
        String conditionsOfFatchSettleList = "";
        ArrayList settleList = null;

        //取得原保单信息
        blPolicyOld.getData(PolicyNo);
        
        // 实例化保单
        blPolicy.getData(PolicyNo);

        //查询计算所需要的天平数据
        String strRiskCode = blPolicy.getBLPrpCmain().getArr(0).getRiskCode(); // 险种代码

        String conditionsOfFatchSettleMainList = " compensateNo='" + quoteLiteral(businessNo) + "' and VALIDITY = '2' ";
        BLSettlemainlistFacade blSettlemainListFacade = new BLSettlemainlistFacade();
        ArrayList blSettleMainListCollection = (ArrayList) blSettlemainListFacade.findByConditions(conditionsOfFatchSettleMainList);
        SettlemainlistDto blSettlemainListDto = null;


        // The first VALIDITY '2' settlement main row gives the list code for the Temblor head and
        // for the before-image check.
        if (null != blSettleMainListCollection && blSettleMainListCollection.size() > 0) {
            Object[] objSettleMainDto = blSettleMainListCollection.toArray();
            blSettlemainListDto = ((SettlemainlistDto) objSettleMainDto[0]);

            inusrelistcode = blSettlemainListDto.getInusrelistcode();
        }

        BLTemblorEndorHead bLTemblorEndorHead = new BLTemblorEndorHead();  // 凭单
        TemblorEndorHeadSchema temblor31EndorHeadSchema = new TemblorEndorHeadSchema();
        TemblorPolicylistSchema temblor31PolicyListSchemaTemp = new TemblorPolicylistSchema();//循环对象


        Bill bill = new Bill();
        // 生成批单号
        String strEndorSeNo = bill.getNo(SysConfig.getProperty("ENDORSRE_TABLE"),blPolicy.getBLPrpCmain().getArr(0).getPolicyNo());//get批单号码

        // The endorsement number is set on the request before any list check and is returned to
        // Bill by the final catch.
        httpServletRequest.setAttribute("EndorseNo",strEndorSeNo);

        /**
         * 保存凭单信息
         */
        // 生成并保存凭单基本信息
        temblor31EndorHeadSchema.setInusrelistCode(inusrelistcode); // 清单号码
        temblor31EndorHeadSchema.setEndorseNo(strEndorSeNo); // 批单号码
        temblor31EndorHeadSchema.setRiskCode(strRiskCode);
        temblor31EndorHeadSchema.setPolicyNo(PolicyNo);
        temblor31EndorHeadSchema.setEndorFlag(strEndorType);
        bLTemblorEndorHead.setArr(temblor31EndorHeadSchema);

        blEndorse.setBLTemblorEndorHead(bLTemblorEndorHead);

        // 按保单关联的投保清单取出分户清单数据
       BLPrpCmainAgri blPrpCmainAgri = new BLPrpCmainAgri();
       
       // Without an agri row for the policy no household rows load; with one, its RelationListNo
       // must match list main rows with validity '2'.
       blPrpCmainAgri.query(" policyNo = '"+quoteLiteral(PolicyNo)+"'");
       if(blPrpCmainAgri.getSize()>0){
    	   String strInsureListCode = blPrpCmainAgri.getArr(0).getRelationListNo();
    	   String conditionsOfFatchInsureMainList = " INUSRELISTCODE = '" + quoteLiteral(strInsureListCode) + "' and validity = '2' ";
    	   // 从天平数据库中拿出最终的那一批清标数据
           BLInsuremainlistFacade blInsuremainlistFacade = new BLInsuremainlistFacade();
           Collection blInsureMainListCollection = blInsuremainlistFacade.findByConditions(conditionsOfFatchInsureMainList);

           if (null == blInsureMainListCollection || blInsureMainListCollection.size() <= 0) {
               throw new UserException(-3, 200, "AgriReduceAmountViewHelper.java",
                       "没有找到保单对应的清单，请检查清单！");
           }
           Iterator iteratorBLInsureMainList = blInsureMainListCollection.iterator();
           // Every main row pass appends the same validity '1' household rows to blPolicy.
           while (iteratorBLInsureMainList.hasNext()) {
               InsuremainlistDto blInsureMainListDto = (InsuremainlistDto) iteratorBLInsureMainList.next();
	            String conditionsOfPolicyList =
	                    " inusreListCode = '" + quoteLiteral(strInsureListCode) + "' and validity = '1'";
	            BLTemblorPolicylist blTemblorPolicyList = new BLTemblorPolicylist();

	            blTemblorPolicyList.query(conditionsOfPolicyList);

	            if (null != blTemblorPolicyList && blTemblorPolicyList.getSize() > 0) {
	                for (int index = 0; index < blTemblorPolicyList.getSize(); index++) {
	                TemblorPolicylistSchema blTemblorPolicyListDtoTemp = blTemblorPolicyList.getArr(index);
	                blPolicy.getbLTemblorPolicylist().setArr(blTemblorPolicyListDtoTemp);
	                }
	            }
           }
       }

        // 从保单主信息中查询天平保单清单，跟查询数据库的天平保单清单对照
        if (null != blSettleMainListCollection && blSettleMainListCollection.size() > 0) {

            // The household count is fixed here, and the first settled main row's list code
            // selects the 'compe' settlement rows.
            int temblor31PolicyListSize = blPolicy.getbLTemblorPolicylist().getSize();
            SettlemainlistDto temblor31SettleMainListDto = (SettlemainlistDto) blSettleMainListCollection.get(0);
            String idcard = "";
            String kindCode = "";
            String itemCode = "";
            String address = "";

            settleListCode = temblor31SettleMainListDto.getSettlelistcode();

            conditionsOfFatchSettleList = " SETTLELISTCODE = '" + quoteLiteral(settleListCode) + "' and nodetype='compe'";
            settleList = (ArrayList) settleListFacade.findByConditions(conditionsOfFatchSettleList);

            if (null != settleList && settleList.size() > 0) {

                for (int j = 0; j < settleList.size(); j++) {
                	TemblorsettlelistDto temblor31SettleListDtoTemp = (TemblorsettlelistDto) settleList.get(j);
                    // 天平表身份信息
                    idcard = temblor31SettleListDtoTemp.getIdcard();
                    kindCode = temblor31SettleListDtoTemp.getKindcode();
                    itemCode = temblor31SettleListDtoTemp.getItemcode();
                    address = temblor31SettleListDtoTemp.getAddress();

                    for (int index = 0; index < temblor31PolicyListSize; index++) {
                        temblor31PolicyListSchemaTemp = blPolicy.getbLTemblorPolicylist().getArr(index);

                        if (!"".equals(idcard) && null != idcard &&
                                idcard.equals(temblor31PolicyListSchemaTemp.getIdcard()) &&
                                !"".equals(kindCode) && null != kindCode &&
                                kindCode.equals(temblor31PolicyListSchemaTemp.getKindCode()) &&
                                !"".equals(address) && null != address &&
                                address.equals(temblor31PolicyListSchemaTemp.getAddress()) &&
                                !"".equals(itemCode) && null != itemCode &&
                                itemCode.equals(temblor31PolicyListSchemaTemp.getItemCode())) {
                            // 按身份证、险别、地址、标的匹配到分户清单后冲减其保额
                            double iTemblorAmount =
                                    temblor31PolicyListSchemaTemp.getSumAmount().doubleValue() - temblor31SettleListDtoTemp.getSettlesum();

                            // Only the amount is checked and reduced; the area stays as it is, and
                            // both loss-rate branches subtract the settled sum and flag U.
                            // Example: 800 minus 300 leaves 500, while 200 minus 300 aborts.
                            if (iTemblorAmount >= 0) {

                                double totalRate = this.getTotalLossRate(PolicyNo, temblor31SettleListDtoTemp.getKindcode(), temblor31SettleListDtoTemp.getItemcode());
                                if(temblor31SettleListDtoTemp.getLossrate() >= totalRate){
                                    temblor31PolicyListSchemaTemp.setSumAmount(new BigDecimal(temblor31PolicyListSchemaTemp.getSumAmount().doubleValue() - temblor31SettleListDtoTemp.getSettlesum()));
                                    temblor31PolicyListSchemaTemp.setFlag("U");
                                } else {
                                    temblor31PolicyListSchemaTemp.setSumAmount(new BigDecimal(temblor31PolicyListSchemaTemp.getSumAmount().doubleValue()- temblor31SettleListDtoTemp.getSettlesum()));
                                    temblor31PolicyListSchemaTemp.setFlag("U");
                                }

                            } else {
                                // 核赔不通过处理
                                throw new Exception("核赔已通过，但冲减保额未成功（理赔金额不能大于保单保额,理赔面积不能大于承包面积！）");
                            }
                        }
                    }
                }
            }
        }
        

        /** 对险别信息和分项信息进行冲减操作 */
        if (null != prpLendorList && prpLendorList.size() > 0) {
            // 对险别信息和分项信息进行减操作
            for (int indexLendor = 0; indexLendor < prpLendorList.size(); indexLendor++) {
                PrpLendorDto prpLendorDto = (PrpLendorDto) prpLendorList.get(indexLendor);
                strItemKindNo = String.valueOf(prpLendorDto.getItemKindNo());
                strCurrency = prpLendorDto.getCurrency();

                /** 查询所需冲减的险别是否存在 */
                icurr = blPolicy.getBLPrpCitemKind().search(strItemKindNo);
                // A found type 14 item kind must share the claim currency, and its flag's first
                // character is replaced by U.
                if (icurr > -1 && "14".equals(prpLendorDto.getEndorType())) { // 若找到该险别
                    prpCitemKindSchema = blPolicy.getBLPrpCitemKind()
                            .getArr(icurr);
                    if (!prpCitemKindSchema.getCurrency().equals(strCurrency)) {
                        throw new Exception("赔款币别与投保币别不一致,请先换算成保单币别");
                    }
                    strFlag = prpCitemKindSchema.getFlag();
                    if (strFlag.length() == 0) {
                        strFlag = "U";
                    } else {
                        strFlag = "U" + strFlag.substring(1, strFlag.length());
                    }

                    prpCitemKindSchema.setFlag(strFlag); // flag需要这个时候赋值
                    blPolicy.getBLPrpCitemKind().setArr(icurr, prpCitemKindSchema);
                }
            }

            /** 1 重新设置金额和面积 */
            dblSumAmount = 0.0;
            dblSumArea = 0.0;
            /** 2 重新设置分项金额 */
            if (null != blPolicy.getBLPrpCitemKind() &&
                    blPolicy.getBLPrpCitemKind().getSize() > 0) {

                new BLTemblorPolicylist();

                // Each item kind's Amount becomes the sum of households with the same item and
                // kind, so one with no households becomes 0.
                for (int index = 0; index < blPolicy.getBLPrpCitemKind().getSize(); index++) {
                    // 获取险别信息
                    PrpCitemKindSchema prpCitemKindSchemaTemp = blPolicy.getBLPrpCitemKind().getArr(index);
                    String strItemCode = prpCitemKindSchemaTemp.getItemCode(); // 标的编号
                    String strKindCode = prpCitemKindSchemaTemp.getKindCode(); // 险别(2位)编号

                    // 按标的和险别汇总分户清单保额
                    double sumAmount = 0.0;
                    for (int indexOfPolicyList = 0; indexOfPolicyList < blPolicy.getbLTemblorPolicylist().getSize(); indexOfPolicyList++) {
                        TemblorPolicylistSchema policyListSchemaTemp =
                        		blPolicy.getbLTemblorPolicylist().getArr(indexOfPolicyList);

                        if (strItemCode.equals(policyListSchemaTemp.getItemCode()) &&
                                strKindCode.equals(policyListSchemaTemp.getKindCode())) {
                            sumAmount =
                                    sumAmount + policyListSchemaTemp.getSumAmount().doubleValue();
                        }
                    }

                    blPolicy.getBLPrpCitemKind().getArr(index).setAmount(String.valueOf(sumAmount));

                }
            }

            /** 2 重新设置金额和面积,最后设置的依据，投保险别信息表里的数据 */
            for (int index = 0; index < blPolicy.getBLPrpCitemKind().getSize(); index++) {
                // 只有计算标志为"Y"的险别才可以进入条件
                if ("Y".equals(blPolicy.getBLPrpCitemKind().getArr(index).getCalculateFlag())) {
                    // The main sum adds the Amount of CalculateFlag Y kinds, for example 600 and
                    // 900 give 1500.
                    dblSumAmount += Double.parseDouble(blPolicy.getBLPrpCitemKind().getArr(index).getAmount());
                }
            }

            // The area takes the largest Quantity among CalculateFlag Y kinds, so 30 and 45 give
            // 45.
            for (int index = 0; index < blPolicy.getBLPrpCitemKind().getSize(); index++) {
                if ("Y".equals(blPolicy.getBLPrpCitemKind().getArr(index).getCalculateFlag())) {
                	double insuredAreaTemp = Double.parseDouble(blPolicy.getBLPrpCitemKind().getArr(index).getQuantity());

                    if (dblSumArea < insuredAreaTemp) {
                    	dblSumArea = insuredAreaTemp;
                    }
                }
            }

            // 保存总保额
            blPolicy.getBLPrpCmain().getArr(0).setSumAmount(String.valueOf(dblSumAmount));

            /** 设置批单基本信息 */
            prpPheadSchema.setEndorseNo(strEndorSeNo);
            prpPheadSchema.setPolicyNo(PolicyNo);
            prpPheadSchema.setMakeCom(strMakeCom);
            // Dates follow the same rule as the other generators: the day before the end date when
            // the policy ended before today, else today with validity tomorrow.
            try {
                // 保单终止日期减一天
                SimpleDateFormat dateFormat = null;
                Date date = null;
                dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                GregorianCalendar calendar = new GregorianCalendar();

                date = dateFormat.parse(blPolicy.getBLPrpCmain().getArr(0).getEndDate());
                calendar.setTime(date);
                calendar.add(Calendar.DATE, -1);
                date = calendar.getTime();

                java.sql.Date policyEndDate = java.sql.Date.valueOf(dateFormat.format(dateFormat.parse(blPolicy.getBLPrpCmain().getArr(0).getEndDate())));
                java.sql.Date currentDate = java.sql.Date.valueOf(dateFormat.format(dateFormat.parse(strInputDate1)));

                if(policyEndDate.before(currentDate)) {
                    prpPheadSchema.setEndorDate(dateFormat.format(date));
                    prpPheadSchema.setValidDate(blPolicy.getBLPrpCmain().getArr(0).getEndDate()); // 有效日期
                } else {
                    prpPheadSchema.setEndorDate(strInputDate); // 批改日期
                    prpPheadSchema.setValidDate(strValidDate); // 有效日期
                }
            } catch (ParseException e) {
                // A parse failure is printed and leaves the two dates unset.
                e.printStackTrace();
            }
            prpPheadSchema.setValidHour("0"); // 有效时
            prpPheadSchema.setOperatorCode(strOperatorCode); // 操作员代码
            prpPheadSchema.setInputDate(strInputDate); // 录入日期
            prpPheadSchema.setInputHour("0"); // 录入时
            prpPheadSchema.setValidCountDate("9999-12-31");
            prpPheadSchema.setIsSeeFeeFlag("0"); // 是否显示保费标识
            prpPheadSchema.setEndorType(strEndorType); // 添加批改类型
            prpPheadSchema.setCompensateNo(businessNo);

            blEndorse.getBLPrpPhead().setArr(prpPheadSchema);

            /** 设置费用数据 */
            prpCfeeSchema = blPolicy.getBLPrpCfee().getArr(0);
            // The first fee row takes the main sum rounded to two places in all three amounts and
            // is flagged U.
            prpCfeeSchema.setAmount1(String.valueOf(Str.round(dblSumAmount, 2)));
            prpCfeeSchema.setAmount2(String.valueOf(Str.round(dblSumAmount, 2)));
            prpCfeeSchema.setAmount(String.valueOf(Str.round(dblSumAmount, 2)));
            prpCfeeSchema.setFlag("U");

            // 差异化数据处理方法（自定义）
            blPolicy = blEndorse.generateSpecial(blPolicy);

            /**
             * 查询原保单信息 
             */
            BLPolicy blPolicyOldTemp = null;
            
            // A Temblor before-image is loaded only when households exist and a list code was
            // found; otherwise the comparison receives null.
            if (blPolicy.getbLTemblorPolicylist().getSize() > 0 &&
                    null != inusrelistcode && !"".equals(inusrelistcode)) {
            	blPolicyOldTemp = new BLPolicy();
            	blPolicyOldTemp.getTemblorPolicyData(PolicyNo);

            }

            // The comparison, recalculation, counter rise, PrpLendor save and text generation run
            // in this order inside one block whose failure returns the number.
            try {
                /**
                 * 保存天平数据
                 */
                blEndorse.evaluateTemblorFromPolicyToEndor(blPolicyOldTemp, blPolicy);
                /** 计算保费等信息 */
                blEndorse.webAfterCal(blPolicy);
                /** 修改保单总信息，主要是保额 先获取原保单总表信息中的保单批改信息+1 */
                iEndorsetimes = Integer.parseInt(blPolicy.getBLPrpCmain().getArr(0).getEndorseTimes());
                iEndorsetimes++;
                blPolicy.getBLPrpCmain().getArr(0).setEndorseTimes("" + iEndorsetimes);
                // 保存赔款批单的修改
                UIEndorAction uiEndorAction = new UIEndorAction();
                uiEndorAction.save(endorDto);
                /** 生成批单文本 */
                blEndorse.generatePtext(blPolicy);
                strPtext = blEndorse.getBLPrpPtext().getEndorseText();

                /** 存储批单数据 */
                PrpPtextSchema prpPtextSchema = new PrpPtextSchema();
                prpPtextSchema.setEndorseNo(blEndorse.getBLPrpPhead().getArr(0).getEndorseNo());
                prpPtextSchema.setPolicyNo(blEndorse.getBLPrpPhead().getArr(0).getPolicyNo());
                prpPtextSchema.setLineNo("1");
                prpPtextSchema.setEndorseText(strPtext);
                prpPtextSchema.setFlag(""); // 初始化flag

                blEndorse.setBLPrpPtext(new BLPrpPtext());
                blEndorse.getBLPrpPtext().setArr(prpPtextSchema);

                /** 保存批单到数据库 */
        		/** 分户清单没有变动时不允许保存 */
        		blEndorse.settleBeforeSave(blPolicy);
        		// With no Temblor change detail after settleBeforeSave, nothing is saved and the
        		// endorsement is refused.
        		if(blEndorse.getbLTemblorEndorChgDetail().getSize() <= 0){
        			String strMessage = "分户信息没有变动，不能保存！";
        			throw new Exception(strMessage);
        		}  
                // The endorsement is saved through dbPool first, then the household list through
                // dbPool1.
                blEndorse.saveReduceAmount(dbPool, blPolicy);

                /** 保存保单数据到天平数据库 */
                blEndorse.savePlant31InsureList(dbPool1, blPolicy);
            } catch (Exception e) {
                // Any failure in the block returns the head's endorsement number to Bill and
                // rethrows.
                bill.putNo(SysConfig.getProperty("ENDORSRE_TABLE"), blEndorse.getBLPrpPhead().getArr(0).getEndorseNo());
                throw e;
            }

        } else {
            throw new Exception("prpLendorList 为空，无法冲减prpcitemkind");
        }

        // Reached only after a successful save; an empty PrpLendor list ends in the exception
        // above instead.
        return strEndorSeNo;
    }

    /** 将字符串值中的单引号转义后用于SQL字符串常量 */
    private static String quoteLiteral(String value) {
        // Null passes through; any other value has each single quote doubled, the same as
        // escapeSqlLiteral.
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }
	
	/**
	 * 农险：缩减保额，由于理赔才会缩减保额的情况
	 */
	public String endorseGenerateObjectForPlanting(
			javax.servlet.http.HttpServletRequest httpServletRequest,
			DbPool engageDBSave, DbPool engageDBClaim,DBManager dbManagerRole,
			String SettleListCode, String RiskCode, String PolicyNo,
			PrpDuserDto prpDuserDto) throws Exception {

		// Planting31 variant in which SettleListCode is the compensation number used by every
		// query and written as CompensateNo. Loss rows group with findCertainLendor, households
		// from the policy's RelationListNo are reduced by matching settlement rows, item kinds and
		// the main sum are re-summed, and the endorsement goes to engageDBSave and the list to
		// engageDBClaim.
		String strCondition = " CompensateNo = '" + escapeSqlLiteral(SettleListCode)
				+ "'";

		DBPrpLloss dbPrpLloss = new DBPrpLloss(dbManagerRole);
		BLPrpLcompensate bLPrpLcompensate = new BLPrpLcompensate();
		ArrayList listPrpLloss = (ArrayList) dbPrpLloss
				.findByConditions(strCondition);

		bLPrpLcompensate.query(engageDBSave, strCondition);

		double EndorAmount = 0.0;
		double EndorGrossQuantity = 0.0;
		double dSettleArea = 0.0;

		PrpLlossDto prpLlossDto = null;
		ArrayList prpLendorDtoList =new ArrayList();
		EndorDto endorDto = new EndorDto();
		for (int i = 0; i < listPrpLloss.size(); i++) {
			prpLlossDto = (PrpLlossDto) listPrpLloss.get(i);
			double lossRateTemp = prpLlossDto.getLossrate();
			// A loss rate at or above getTotalLossRate counts the settled area; below it the area
			// is 0.
			if(lossRateTemp>=getTotalLossRate(prpLlossDto.getPolicyNo(), prpLlossDto.getKindCode(),prpLlossDto.getItemCode())){
				dSettleArea = prpLlossDto.getSettleArea();
			}else{
				dSettleArea = 0;
			}
			EndorAmount = EndorAmount + -prpLlossDto.getSumRealPay();
			EndorGrossQuantity = EndorGrossQuantity + -dSettleArea;

			PrpLendorDto prpLendorDto = new PrpLendorDto();
			// Matching rows merge into one entry: 300 over 2 then 100 over 1 give -400 and -3.
			if (null != findCertainLendor(prpLendorDtoList, prpLlossDto)) {

				 prpLendorDto = findCertainLendor(prpLendorDtoList,prpLlossDto);
				 prpLendorDto.setEndorAmount(prpLendorDto.getEndorAmount()- prpLlossDto.getSumRealPay());
				 prpLendorDto.setEndorGrossQuantity(prpLendorDto.getEndorGrossQuantity()-dSettleArea);

			} else{

				//--新增其他信息--//
				prpLendorDto.setClaimNo(bLPrpLcompensate.getArr(0).getClaimNo());
				prpLendorDto.setCompensateNo(SettleListCode);
				prpLendorDto.setPolicyNo(prpLlossDto.getPolicyNo());
				prpLendorDto.setItemKindNo(prpLlossDto.getItemKindNo());
				prpLendorDto.setItemCode(prpLlossDto.getItemCode());
				prpLendorDto.setItemName(prpLlossDto.getLossName());
				prpLendorDto.setKindCode(prpLlossDto.getKindCode());
				prpLendorDto.setKindName(prpLlossDto.getKindName());
				prpLendorDto.setCurrency(prpLlossDto.getCurrency());
				prpLendorDto.setEndorAmount(-prpLlossDto.getSumRealPay());
				prpLendorDto.setInputDate(new DateTime(DateTime.current().toString(),DateTime.YEAR_TO_DAY));
				prpLendorDto.setFlag("1");
				prpLendorDto.setEndorType("14");
				prpLendorDto.setEndorGrossQuantity(-dSettleArea);

				prpLendorDtoList.add(prpLendorDto);

			}
		}

		endorDto.setPrpLendorList(prpLendorDtoList);

		DateTime dtmStart = new DateTime();
		String strValidDate = dtmStart.current().addDay(1).toString();


		int iendorsid=0,icurr=0;
		String strIKind="",strCurrency="",strFlag="";
		double dSumamount = 0.00, dSeeAmount = 0.00;
		String strPtext = "";


		String strEndorType = "14";

		String strOperatorCode =prpDuserDto.getUserCode();
		String strMakeCom = prpDuserDto.getComCode();

		String strInputDate = (new ChgDate()).getCurrentTime("yyyy/MM/dd");
		String strInputDate1 = (new ChgDate()).getCurrentTime("yyyy-MM-dd");

		BLPolicy blPolicy = new BLPolicy();
		BLPolicy blPolicyOld = new BLPolicy();
		BLEndorse blEndorse = new BLEndorse();
		PrpCitemKindSchema prpCitemKindSchema = new PrpCitemKindSchema();
		PrpPheadSchema prpPheadSchema = new PrpPheadSchema();
		BLPrpCitemKindAgri blPrpCitemKindAgri = new BLPrpCitemKindAgri();
		PrpCfeeSchema prpCfeeSchema = new PrpCfeeSchema();
		PrpCitemKindAgriSchema prpCitemKindAgriSchema = null;
		PubTools pubTools = new PubTools();

		BLPlanting31SettleListFacade pls=new BLPlanting31SettleListFacade();
		String  inusrelistcode = "";

		blPolicyOld.getData(PolicyNo);
		blPolicy.getData(PolicyNo);

		String strRiskCode = blPolicy.getBLPrpCmain().getArr(0).getRiskCode();
		// The first VALIDITY '2' settlement main row gives the list code for the planting head and
		// the before-image check.
		String JiePei= " compensateNo='"+escapeSqlLiteral(SettleListCode)+"' and VALIDITY = '2' ";
		BLSettlemainlistFacade blSettlemainlistFacade=new BLSettlemainlistFacade();
		ArrayList<SettlemainlistDto> List=(ArrayList)blSettlemainlistFacade.findByConditions(JiePei);
		if(null!=List&&List.size()>0){
			Object[] listSettlemainlistDto1 = List.toArray();
			SettlemainlistDto settlemainlistDto1 = (SettlemainlistDto) listSettlemainlistDto1[0];
					inusrelistcode = settlemainlistDto1.getInusrelistcode();
		}
		BLPlantingEndorHead bLPlantingEndorHead = new BLPlantingEndorHead();
		PlantingEndorHeadSchema bLPlantingEndorHeadSchema = new PlantingEndorHeadSchema();
		Planting31PolicyListSchema pListSchema = new Planting31PolicyListSchema();

		Bill bill = new Bill();
		// The endorsement number is set on the request as EndorseNo before any list check.
		String endorseNo = bill.getNo(SysConfig.getProperty("ENDORSRE_TABLE"), blPolicy.getBLPrpCmain().getArr(0).getPolicyNo());
		httpServletRequest.setAttribute("EndorseNo", endorseNo);
		bLPlantingEndorHeadSchema.setInusreListCode(inusrelistcode);
		bLPlantingEndorHeadSchema.setEndorseNo(endorseNo);
		bLPlantingEndorHeadSchema.setRiskCode(strRiskCode);
		bLPlantingEndorHeadSchema.setPolicyNo(PolicyNo);
		bLPlantingEndorHeadSchema.setEndorFlag(strEndorType);
		bLPlantingEndorHead.setArr(bLPlantingEndorHeadSchema);
		blEndorse.setBLPlantingEndorHead(bLPlantingEndorHead);
		
		// 将保单关联清单下的农险明细载入保单对象
		BLPrpCmainAgri blPrpCmainAgri = new BLPrpCmainAgri();
		// Without an agri row no households load; with one, its RelationListNo must match list
		// main rows with validity '2'.
		blPrpCmainAgri.query(" policyNo = '" + escapeSqlLiteral(PolicyNo) + "'");
		if (blPrpCmainAgri.getSize()>0){
			String strInsureListCode =blPrpCmainAgri.getArr(0).getRelationListNo();
			
			String JiPei= " INUSRELISTCODE = '"+escapeSqlLiteral(strInsureListCode)+"' and validity = '2' ";
			BLInsuremainlistFacade blInsuremainlistFacade=new BLInsuremainlistFacade();
			Collection cInsureList=blInsuremainlistFacade.findByConditions(JiPei);

			// No list main row for the relation number aborts with a UserException before any
			// household is reduced.
			if(null==cInsureList||cInsureList.size()<=0){
				throw new UserException(-3, 200, "AgriReduceAmountViewHelper.java",
						"\u6ca1\u6709\u627e\u5230\u4fdd\u5355\u5bf9\u5e94\u7684\u6e05\u5355\uff0c\u8bf7\u68c0\u67e5\u6e05\u5355\uff01");
			}
			Iterator it=cInsureList.iterator();
			// Each main row pass appends the same validity '1' households to blPolicy.
			while(it.hasNext()){
				InsuremainlistDto insuremainlistDto=(InsuremainlistDto)it.next();
				BLPlanting31PolicyList blPlanting31PolicyList = new BLPlanting31PolicyList();
				String conditionPlanting = " inusreListCode = '"+escapeSqlLiteral(strInsureListCode)+"' and validity = '1'";
				blPlanting31PolicyList.query(conditionPlanting);
				if(null!=blPlanting31PolicyList&&blPlanting31PolicyList.getSize()>0){
					for(int i=0;i<blPlanting31PolicyList.getSize();i++){
					   pListSchema = blPlanting31PolicyList.getArr(i);
					   blPolicy.getbLPlanting31PolicyList().setArr(pListSchema);
				    }
				}
			}
		}
		// Household reduction needs a settled main row; without one the households keep their
		// amounts.
		if(null!=List&&List.size()>0){
			//缩保额、减面积
			int iSizeTemporaryPolicy = blPolicy.getbLPlanting31PolicyList().getSize();
			SettlemainlistDto settlemainlistDto = List.get(0);
			String SettleListCode1 = settlemainlistDto.getSettlelistcode();
			// The first settled main row's list code selects settlement rows with nodetype
			// 'compe'.
			String JieFei1= " SETTLELISTCODE = '"+escapeSqlLiteral(SettleListCode1)+"' and nodetype='compe'";
			ArrayList cForPay=(ArrayList)pls.findByConditions(JieFei1);
			if(null!=cForPay&&cForPay.size()>0){
				for(int j=0;j<cForPay.size();j++){
					Planting31SettleListDto planting31SettleListDto=(Planting31SettleListDto)cForPay.get(j);
					String fIdCard = planting31SettleListDto.getFidCard();
					String kindCode = planting31SettleListDto.getKindCode();
					String itemCode = planting31SettleListDto.getItemCode();
					for(int i=0; i<iSizeTemporaryPolicy;i++){
						Planting31PolicyListSchema  pSchemaPolicy= blPolicy.getbLPlanting31PolicyList().getArr(i);
						if("null".equals(pSchemaPolicy.getFieldSource())){ pSchemaPolicy.setFieldSource(""); }
						// A settlement row reduces a household only when card, kind and item are
						// non-empty and all equal.
						if(!"".equals(fIdCard)&&null!=fIdCard&&fIdCard.equals(pSchemaPolicy.getFidCard())&&!"".equals(kindCode)&&null!=kindCode&&kindCode.equals(pSchemaPolicy.getKindCode())&&!"".equals(itemCode)&&null!=itemCode&&itemCode.equals(pSchemaPolicy.getItemCode())){
							double dSumsumamount = pSchemaPolicy.getSumAmount().doubleValue()-planting31SettleListDto.getSettleSum();
							//dSumAreaAmount为面积
							double dSumAreaAmount = pSchemaPolicy.getInsureArea().doubleValue()-planting31SettleListDto.getSettleArea();
							// Both remainders must be non-negative: 1000 and 10 with 400 settled
							// over 3 leave 600 and 7, while a larger sum or area aborts.
							if(dSumsumamount>=0&&dSumAreaAmount>=0){

								//判断损失率是否达到总损失率
								if(planting31SettleListDto.getLossRate()>=getTotalLossRate(PolicyNo, planting31SettleListDto.getKindCode(), planting31SettleListDto.getItemCode())){
									//正常缩减保额和面积
									pSchemaPolicy.setSumAmount(new BigDecimal(
											pSchemaPolicy.getSumAmount().doubleValue()-planting31SettleListDto.getSettleSum()));
									// An item code found anywhere in this fixed string, even as
									// part of an entry, keeps its area; other items lose the
									// settled area.
									if ("G032,S032,Z032".indexOf(itemCode)<=-1){
									  pSchemaPolicy.setInsureArea(new BigDecimal(
												pSchemaPolicy.getInsureArea().doubleValue()-planting31SettleListDto.getSettleArea()));
									}
									pSchemaPolicy.setFlag("U");
								}else{
									//仅缩减保额
									pSchemaPolicy.setSumAmount(new BigDecimal(
											pSchemaPolicy.getSumAmount().doubleValue()-planting31SettleListDto.getSettleSum()));
									pSchemaPolicy.setFlag("U");
								}

							}else{			
								throw new Exception("核赔已通过，但冲减保额未成功（理赔金额不能大于保单保额,理赔面积不能大于承包面积！）");
							}
						}
					}

				}
			}
		}



		if (prpLendorDtoList!=null && prpLendorDtoList.size() > 0) {
			for (int i = 0; i < prpLendorDtoList.size(); i++) {
				PrpLendorDto prpLendorDtoEnd = (PrpLendorDto) prpLendorDtoList.get(i);
				strIKind =  "" + prpLendorDtoEnd.getItemKindNo();
				 strCurrency = prpLendorDtoEnd.getCurrency();
				// A found type 14 item kind must share the claim currency, and its flag's first
				// character is replaced by U.
				icurr = blPolicy.getBLPrpCitemKind().search(strIKind );
				if(icurr>-1){
				if("14".equals(prpLendorDtoEnd.getEndorType())){
					// 面向对象更新
					prpCitemKindSchema = blPolicy.getBLPrpCitemKind().getArr(icurr);
					//取对应的农险标的险别信息
					prpCitemKindAgriSchema = blPrpCitemKindAgri.getKindAgri(prpCitemKindSchema);
					//理赔和保单币别不一致
					if(!prpCitemKindSchema.getCurrency().equals(strCurrency)){
						throw new Exception("赔款币别与投保币别不一致,请先换算成保单币别");
					}
					strFlag = prpCitemKindSchema.getFlag();
					
					if (strFlag.length()==0){
						strFlag="U";
					}else{
						strFlag="U"+strFlag.substring(1,strFlag.length());
					}
					prpCitemKindSchema.setFlag(strFlag);
					prpCitemKindAgriSchema.setFlag(strFlag);
					blPolicy.getBLPrpCitemKind().setArr(icurr, prpCitemKindSchema);
						
					// The agri row is located by item kind number, kind code and times, then
					// replaced with the updated schema.
					blPolicy.getBlPrpCitemKindAgri().setArr(blPolicy.getBlPrpCitemKindAgri().search(prpCitemKindAgriSchema.getItemKindNo(), prpCitemKindAgriSchema.getKindCode(), prpCitemKindAgriSchema.getTimes()), prpCitemKindAgriSchema);
					
				
					// 面向对象更新结束
					}
				}
			}
			dSumamount = 0.00;
			dSeeAmount = 0.00;
			if(null!=blPolicy.getBLPrpCitemKind()&&blPolicy.getBLPrpCitemKind().getSize()>0){			
				BLPlanting31PolicyList bLPlanting31PolicyList = new BLPlanting31PolicyList();
			
					// Each item kind's Amount becomes the sum of households with the same item and
					// kind, so one with no households becomes 0.
					for(int i=0; i<blPolicy.getBLPrpCitemKind().getSize();i++){
						PrpCitemKindSchema prpCitemKindSchemaTemp = blPolicy.getBLPrpCitemKind().getArr(i);
						String ItemCode = prpCitemKindSchemaTemp.getItemCode();
						String KindCode = prpCitemKindSchemaTemp.getKindCode();
						double sumamount = 0;
						for(int j=0; j<blPolicy.getbLPlanting31PolicyList().getSize();j++){
							Planting31PolicyListSchema pListSchema1 = blPolicy.getbLPlanting31PolicyList().getArr(j);
							if(ItemCode.equals( pListSchema1.getItemCode())
									&&KindCode.equals( pListSchema1.getKindCode())){
								sumamount = sumamount + pListSchema1.getSumAmount().doubleValue();
							}
						}
						blPolicy.getBLPrpCitemKind().getArr(i).setAmount(String.valueOf(sumamount));
					}
				
			}
			// The main sum adds the Amount of CalculateFlag Y kinds.
			for (int i = 0; i < blPolicy.getBLPrpCitemKind().getSize();i++) {
				if("Y".equals(blPolicy.getBLPrpCitemKind().getArr(i).getCalculateFlag())){
					dSumamount = dSumamount+Double.parseDouble(blPolicy.getBLPrpCitemKind().getArr(i).getAmount());
				}

			}

			// dSeeAmount keeps the largest Quantity among CalculateFlag Y kinds, so 30 and 45 give
			// 45.
			for (int i = 0; i < blPolicy.getBLPrpCitemKind().getSize();i++) {

				if ("Y".equals(blPolicy.getBLPrpCitemKind().getArr(i).getCalculateFlag())) {
					double dAgreegePreMium = Double.parseDouble(blPolicy.getBLPrpCitemKind().getArr(i).getQuantity());

					if(dSeeAmount < dAgreegePreMium){
						dSeeAmount = dAgreegePreMium;
					}
				}
			}

			blPolicy.getBLPrpCmain().getArr(0).setSumAmount(String.valueOf(dSumamount));

			prpPheadSchema.setEndorseNo(endorseNo);
			prpPheadSchema.setPolicyNo(PolicyNo);
			prpPheadSchema.setMakeCom(strMakeCom);
			//-------endor_date--------//
			try{
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			GregorianCalendar dt=new GregorianCalendar();
			Date endDate = df.parse(blPolicy.getBLPrpCmain().getArr(0).getEndDate());
     	    dt.setTime(endDate);//设置保单的结束时间
     	    dt.add(Calendar.DAY_OF_MONTH,-1);//设置时间为保单结束的前一天
     	    endDate=dt.getTime();//取得前一天的时间
     	    // When the policy ended before today, the endorsement date is the day before the end
     	    // date and the valid date is the end date; otherwise today with validity tomorrow.
     	    if(java.sql.Date.valueOf((df.format(df.parse(blPolicy.getBLPrpCmain().getArr(0).getEndDate())))).before(java.sql.Date.valueOf((df.format(df.parse((strInputDate1))))))) {//如果保单失效
     	    	prpPheadSchema.setEndorDate(df.format(endDate));//设置批单时间
     	    	prpPheadSchema.setValidDate(blPolicy.getBLPrpCmain().getArr(0).getEndDate());//设置生效时间
     	    }else{
     	    	prpPheadSchema.setEndorDate(strInputDate);
          	    prpPheadSchema.setValidDate(strValidDate);
     	    }
			}catch(java.text.ParseException e){
				// A parse failure is printed and leaves the two dates unset.
				e.printStackTrace();
			}

			prpPheadSchema.setValidHour("0");
			prpPheadSchema.setOperatorCode(strOperatorCode);
			prpPheadSchema.setInputDate(strInputDate);
			prpPheadSchema.setInputHour("0");


			prpPheadSchema.setValidCountDate("9999-12-31");
			prpPheadSchema.setIsSeeFeeFlag("0");
			prpPheadSchema.setEndorType(strEndorType);
			prpPheadSchema.setCompensateNo(SettleListCode);
			blEndorse.getBLPrpPhead().setArr(prpPheadSchema);

			prpCfeeSchema = blPolicy.getBLPrpCfee().getArr(0);
				// The first fee row takes the main sum rounded to two places in all three amounts.
				prpCfeeSchema.setAmount1(String.valueOf(Str.round(dSumamount, 2)));
				prpCfeeSchema.setAmount2(String.valueOf(Str.round(dSumamount, 2)));
				prpCfeeSchema.setAmount(String.valueOf(Str.round(dSumamount, 2)));
			prpCfeeSchema.setFlag("U");


			// generateSpecial returns the policy object used from here on.
			blPolicy = blEndorse.generateSpecial(blPolicy);

			//传入原保单对象计算增减保费
			BLPolicy blPolicyOld1 = null;
			// A Planting31 before-image is loaded only when households exist and a list code was
			// found; otherwise null goes to the comparison.
			if(blPolicy.getbLPlanting31PolicyList().getSize()>0 && null != inusrelistcode && !"".equals(inusrelistcode)){
				blPolicyOld1 = new BLPolicy();
				blPolicyOld1.getPlanting31PolicyData(PolicyNo);
			}

			// The comparison, recalculation, counter rise, PrpLendor save and text generation run
			// in this order, and any failure returns the number.
			try {

				//承保清单批改需与原保单数据进行对比
				blEndorse.evaluatePlant31FromPolicyToEndor(blPolicyOld1, blPolicy);

				blEndorse.webAfterCal(blPolicy);
				iendorsid = Integer.parseInt(blPolicy.getBLPrpCmain()
						.getArr(0).getEndorseTimes());
				iendorsid++;
				blPolicy.getBLPrpCmain().getArr(0).setEndorseTimes(iendorsid + "");


				UIEndorAction uiEndorAction = new UIEndorAction();
				//保存分户信息
				uiEndorAction.save(endorDto);

				blEndorse.generatePtext(blPolicy);
				strPtext = blEndorse.getBLPrpPtext().getEndorseText();
				PrpPtextSchema prpPtextSchema = new PrpPtextSchema();
				prpPtextSchema.setEndorseNo(blEndorse.getBLPrpPhead().getArr(0).getEndorseNo());
				prpPtextSchema.setPolicyNo(blEndorse.getBLPrpPhead().getArr(0).getPolicyNo());
				prpPtextSchema.setLineNo("1");
				prpPtextSchema.setEndorseText(strPtext);
				prpPtextSchema.setFlag("");
				blEndorse.setBLPrpPtext(new BLPrpPtext());
				blEndorse.getBLPrpPtext().setArr(prpPtextSchema);

				blEndorse.settleBeforeSave(blPolicy);

				// Saving needs at least one Planting31 change detail; otherwise the exception
				// reaches the catch below.
				if (blEndorse.getbLPlanting31EndorChgDetail().getSize() > 0) {
					blEndorse.saveReduceAmount(engageDBSave, blPolicy);
					blEndorse.savePlant31InsureList(engageDBClaim, blPolicy);
				} else {
					String strMessage = "分户信息没有变动，不能保存！";
					throw new Exception(strMessage);
				}

				return endorseNo;

			} catch (Exception ex) {
				// The head's endorsement number goes back to Bill and the same exception is
				// rethrown.
				bill.putNo(SysConfig.getProperty("ENDORSRE_TABLE"),blEndorse.getBLPrpPhead().getArr(0).getEndorseNo());

				throw ex;
			}
		} else {
			// Reached when no PrpLendor entry was built from the loss rows; no number is returned
			// to Bill on this path.
			throw new Exception("prpLendorList 为空，无法冲减prpcitemkind");
		}
	}


    public void submitTaskPlanting(String strBizNo, String businessNo) throws Exception {

        // Same workflow step as submitTask, with its message and node-name literals written as
        // Unicode escapes. After the commit, endorsements whose risk code appears in a configured
        // property refresh the policy's insurance list.
        String FlowId = "";
        String strWhere = " businessNo='" + (strBizNo == null ? null : strBizNo.replace("'", "''")) + "'";
        DBManager dbManager = new DBManager();

        try {
            dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
            dbManager.beginTransaction();

            BLWfLogFacade wfLogFacade = new BLWfLogFacade();
            WfLogDto wfLogDto2 = new WfLogDto();
            ArrayList wfLogDtoList = (ArrayList) wfLogFacade.findByConditions(strWhere);


            // Only the first log row found for the business number is used; none at all throws and
            // rolls back.
            if (wfLogDtoList.size() > 0) {
                wfLogDto2 = (WfLogDto) wfLogDtoList.get(0);
                if (null != wfLogDto2) {
                    FlowId = wfLogDto2.getFlowID();
                }
            } else {
                throw new Exception("\u6838\u8d54\u5931\u8d25\u3002\u3002\u3002");
            }


            // latest log entry of the flow
            DBWfLog dbWfLog = new DBWfLog(dbManager);
            String condition = " FlowId='" + FlowId + "'";
            // The highest LogNo of the flow marks the newest entry.
            int maxLogNo = dbWfLog.getMaxLogNo(condition);

            WfLogDto wfLogDto = new WfLogDto();
            wfLogDto = wfLogFacade.findByPrimaryKey(FlowId, maxLogNo);

            WfLogDto wfLogDto1 = new WfLogDto();
            wfLogDto1.setModelNo(wfLogDto.getModelNo());
            wfLogDto1.setNodeNo(wfLogDto.getNodeNo());


            // path leading on from the current node
            BLSWfPathFacade blSWfPathFacade = new BLSWfPathFacade();
            // The pass path's end node number is the target and its name selects the automatic
            // steps.
            SWfPathDto swfPathDto = blSWfPathFacade.getPassPath(wfLogDto1);

            int LogNo = wfLogDto.getLogNo();
            int ModelNo = wfLogDto.getModelNo();
            int NodeNo = swfPathDto.getEndNodeNo();
            int currendNodeNo = wfLogDto.getNodeNo();
            String BusinessType = wfLogDto.getBusinessType();
            String BusinessNo = wfLogDto.getBusinessNo();
            String FlowStatus = wfLogDto.getFlowStatus();
            String selectNodeName = swfPathDto.getEndNodeName();

            String UserCode = "";
            String OperatorCode = "";

            BLPrpLcompensateFacade prpLcompensateFacade = new BLPrpLcompensateFacade();
            PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();
            // The compensation record found by businessNo supplies both the user and the operator
            // code.
            prpLcompensateDto = prpLcompensateFacade.findByPrimaryKey(businessNo);
            UserCode = prpLcompensateDto.getOperatorCode();
            OperatorCode = prpLcompensateDto.getOperatorCode();

            // refuse to submit a node that has already been handled
            WfLogDto wfLogCurrDto = null;
            UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();
            wfLogCurrDto = uiWflogQueryAction.findByPrimaryKey(FlowId, LogNo);
            // A node status of 4 or 0 means the step was already moved on; the method stops before
            // any write.
            if (wfLogCurrDto != null && wfLogCurrDto.getNodeStatus() != null &&
                            !"".equals(wfLogCurrDto.getNodeStatus()) &&
                            ("4".equals(wfLogCurrDto.getNodeStatus()) || "0".equals(wfLogCurrDto.getNodeStatus()))) {
                throw new Exception("\u8be5\u5de5\u4f5c\u6d41\u5df2\u5904\u7406\u6d41\u8f6c\uff0c\u8bf7\u4e0d\u8981\u91cd\u590d\u64cd\u4f5c\uff01");
            }
            String Flag = "1";
            // When the end node name equals the escaped literal, an automatic notion is saved,
            // permission is checked with Flag 1 and the endorse check runs before the task moves.
            if (selectNodeName.equals("\u5ba1\u6838\u901a\u8fc7")) {
                String HandleText = "\u81ea\u52a8\u5ba1\u6838\u901a\u8fc7";
                HandleText = StringUtils.replace(HandleText, "'", "''");
                if (HandleText == null) HandleText = "";
                UwNotionDto uwNotionDto = new UwNotionDto();
                uwNotionDto.setFlowID(FlowId);
                uwNotionDto.setLogNo(maxLogNo);
                uwNotionDto.setHandleText(HandleText);
                // save the underwriting notion
                UwNotionSaveNotionCommand uwNotionSaveNotionCommand =
                                new UwNotionSaveNotionCommand(uwNotionDto);
                uwNotionSaveNotionCommand.execute();

                BLWfCheckAdvanceFacade blWfCheckAdvanceFacade = new BLWfCheckAdvanceFacade();
                boolean hasPath = blWfCheckAdvanceFacade.checkAdvanceCondition(ModelNo, currendNodeNo, BusinessType, BusinessNo, Flag, null);
                if (!hasPath) {
                    throw new UserException(-98, -1007, "\u4f60\u7684\u6743\u9650\u4e0d\u591f!",
                                    "\u8bf7\u63d0\u4ea4\u4e0a\u7ea7\u6216\u4e0b\u53d1\u4fee\u6539!");
                }
                BLEndorseCheck blEndorseCheck = new BLEndorseCheck();
                blEndorseCheck.undwrtEndorseCheck(BusinessNo);
            }

            BLWfLogFacade blWfLogFacade = new BLWfLogFacade();
            // The task moves toward the path's end node and the transaction commits right after,
            // before the list refresh.
            blWfLogFacade.submitTask(FlowId, ModelNo, NodeNo, BusinessType, BusinessNo, FlowStatus, Flag, UserCode,
                            OperatorCode);
            dbManager.commitTransaction();


            // for endorsements of configured risks, refresh the insurance list of the policy
            if ("E".equals(BusinessType) && null != BusinessNo && !"".equals(BusinessNo)) {
                String strPolicyNo = "";
                String relationNo = "";
                String strRiskCode = "";
                BLPrpPmainAgri blPrpPmainAgri = new BLPrpPmainAgri();
                blPrpPmainAgri.getData(BusinessNo);
                if (null != blPrpPmainAgri && blPrpPmainAgri.getSize() > 0) {
                    PrpPmainAgriSchema prpPmainAgriSchema = blPrpPmainAgri.getArr(0);
                    if (null != prpPmainAgriSchema) {
                        strPolicyNo = prpPmainAgriSchema.getPolicyNo();
                        strRiskCode = prpPmainAgriSchema.getRiskCode();
                        String planting31FarmerListFlag = SysConfig.getProperty("PLNATING_31_FARMER_LIST_FLAG");
                        // The risk gate reads PLNATING_31_FARMER_LIST_FLAG from configuration; a
                        // missing property skips the refresh, and a risk code found anywhere in
                        // its text passes.
                        if (null != planting31FarmerListFlag && planting31FarmerListFlag.indexOf(strRiskCode) > -1) {
                            BLPrpCPmainAgri blprpCPmainAgri = new BLPrpCPmainAgri();
                            blprpCPmainAgri.getData(strPolicyNo);
                            if (null != blprpCPmainAgri && blprpCPmainAgri.getSize() > 0) {
                                PrpCPmainAgriSchema prpCPmainAgriSchema = blprpCPmainAgri.getArr(0);
                                relationNo = prpCPmainAgriSchema.getRelationListNo();
                            }
                            BLPrpCmain blprpCmain = new BLPrpCmain();
                            blprpCmain.getData(strPolicyNo);
                            if (null != blprpCmain && blprpCmain.getSize() > 0) {
                                PrpCmainSchema prpCmainSchema = blprpCmain.getArr(0);
                                if (null != prpCmainSchema) {
                                    // The list is updated only with a non-empty RelationListNo
                                    // from the policy's agri record.
                                    if (null != relationNo && !"".equals(relationNo)) {
                                        BLInsuranceList blInsuranceList = new BLInsuranceList();
                                        blInsuranceList.update(prpCmainSchema, relationNo);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Every failure ends here. It is printed, rolled back and passed on to the caller.
            e.printStackTrace();
            dbManager.rollbackTransaction();
            throw e;
        } finally {
            // The connection is closed on every path, including a failure.
            dbManager.close();
        }
    }
    
    /**
     * Planting31 variant of the delete loop. After the shared cancels, a planting head found in
     * DbPoolPlanting drives cancellation of the Planting31 list by list code, then the Planting31
     * change rows and the planting head of the endorsement.
     */
    public void deleteEndorsePlanting(HttpServletRequest httpServletRequest, DbPool dbPool, DbPool DbPoolPlanting, DBManager dbManager, DBWfLog dbWfLog, String businessNo) throws Exception {
        String policyNo = httpServletRequest.getParameter("PolicyNo");
        BLCPolicy blCPolicy = new BLCPolicy();
        BLEndorse blEndorse = new BLEndorse();
        DBPrpPhead dbPrpPhead = new DBPrpPhead();
        BLPrpPhead bLPrpPhead = new BLPrpPhead();
        new PrpPheadSchema();
        BLPlantingEndorHead bLPlantingEndorHead = new BLPlantingEndorHead();
        PlantingEndorHeadSchema plantingEndorHeadSchema = new PlantingEndorHeadSchema();
        // Quotes are doubled and heads with UnderWriteFlag '1' or '3' are left out.
        String conditions = "policyNo = '" + (policyNo == null ? null : policyNo.replace("'", "''"))
                + "' and UnderWriteFlag not in ('1','3')";
        bLPrpPhead.query(dbPool, conditions);
        for (int i = 0; i < bLPrpPhead.getSize(); i++) {
            dbPrpPhead.getInfo(dbPool, bLPrpPhead.getArr(i).getEndorseNo());
            blCPolicy.cancel(dbPool, policyNo, "Y");
            blEndorse.cancel(dbPool, bLPrpPhead.getArr(i).getEndorseNo());
            dbWfLog.deleteUWTrace(dbManager, bLPrpPhead.getArr(i).getEndorseNo());
            // planting endorsement data of this endorsement
            bLPlantingEndorHead.getData(DbPoolPlanting, bLPrpPhead.getArr(i).getEndorseNo());
            // Only the first planting head row is used; with none, only the shared cancels run.
            if (bLPlantingEndorHead.getSize() > 0) {
                plantingEndorHeadSchema = bLPlantingEndorHead.getArr(0);
                String inusreListCode = plantingEndorHeadSchema.getInusreListCode();
                blCPolicy.cancelPlant31InsurList(DbPoolPlanting, inusreListCode);
                blEndorse.getbLPlanting31EndorChgDetail().cancelInsureList(DbPoolPlanting, bLPrpPhead.getArr(i).getEndorseNo());
                blEndorse.getBLPlantingEndorHead().cancel(DbPoolPlanting, bLPrpPhead.getArr(i).getEndorseNo());
            }
        }
    }


	// 删除农业险批单
	public void deleteEndorseNyx(HttpServletRequest request, DbPool dbPool, DbPool pnyxDbPool, DBManager lossDbManager, DBWfLog wfLogDB,String businessNo) throws Exception {

		// Nyx variant of the delete loop. The head in pnyxDbPool leads to cancelling the Nyx list,
		// its change rows and the head, and trace rows go through lossDbManager.
		String policyNo 		= 	request.getParameter("PolicyNo");
		BLCPolicy 	blCPolicy 		= new BLCPolicy();
		BLEndorse 	blEndorses 		= new BLEndorse();
		DBPrpPhead  dbPrpPhead 		= new DBPrpPhead();
		BLPrpPhead  bLPrpPhead 		= new BLPrpPhead();
		new PrpPheadSchema();
		
		BLNyxEndorHead bLNyxEndorHead 		= new BLNyxEndorHead();
		NyxEndorHeadSchema nyxEndorHeadSchema 		= new NyxEndorHeadSchema();
		
		// 单引号转义，防止拼接条件被注入
		String safePolicyNo = policyNo == null ? null : policyNo.replace("'", "''");
		// Heads with UnderWriteFlag '1' or '3' are excluded, so only the other endorsements of the
		// policy are cancelled.
		String pCondition = "policyNo = '"+safePolicyNo+"' and UnderWriteFlag not in ('1','3')";
		
		bLPrpPhead.query(dbPool, pCondition);
		
		for(int i=0;i<bLPrpPhead.getSize();i++){
			//读取批单信息
			dbPrpPhead.getInfo(dbPool, bLPrpPhead.getArr(i).getEndorseNo());
			
			// 将保单的 批改抄单状态从‘批改’状态更新成 ‘抄单’状态
			blCPolicy.cancel(dbPool, policyNo, "Y");
			
			//删除批改主表
			blEndorses.cancel(dbPool, bLPrpPhead.getArr(i).getEndorseNo() );
			
			//删除 核保工作流信息
			wfLogDB.deleteUWTrace(lossDbManager, bLPrpPhead.getArr(i).getEndorseNo());

			//农险批单处理
			bLNyxEndorHead.getData(pnyxDbPool, bLPrpPhead.getArr(i).getEndorseNo());
			// Only the first Nyx head row is used; its list code selects the Nyx list to cancel.
			if(bLNyxEndorHead.getSize()>0){
				nyxEndorHeadSchema=bLNyxEndorHead.getArr(0);
				
				String endorList = nyxEndorHeadSchema.getInusreListCode();
				
				//删除农险Insuredlist表中的记录
				blCPolicy.cancelNyxInsurList(pnyxDbPool, endorList);
				//删除农险EndorseChgInsuredList表中的记录
				blEndorses.getbLNyxEndorChgDetail().cancelInsureList(pnyxDbPool, bLPrpPhead.getArr(i).getEndorseNo());
				//删除农险EndorHead表中的记录
				blEndorses.getBLNyxEndorHead().cancel(pnyxDbPool, bLPrpPhead.getArr(i).getEndorseNo());
			}
		}
	}
	
	// 删除地方补贴批单
	public void deleteEndorseTemblor(HttpServletRequest request, DbPool dbPool, DbPool pdbslDbPool, DBManager lossDbManager, DBWfLog wfLogDB,String businessNo) throws Exception {

		// Temblor variant of the delete loop. The head in pdbslDbPool leads to cancelling the
		// Temblor list, its change rows and the head.
		String policyNo = request.getParameter("PolicyNo");
		BLCPolicy blCPolicy = new BLCPolicy();
		BLEndorse blEndorses = new BLEndorse();
		DBPrpPhead  dbPrpPhead = new DBPrpPhead();
		BLPrpPhead  bLPrpPhead = new BLPrpPhead();
		new PrpPheadSchema();
		
		BLTemblorEndorHead bLTemblorEndorHead = new BLTemblorEndorHead();
		TemblorEndorHeadSchema temblorEndorHeadSchema = new TemblorEndorHeadSchema();

		// 单引号转义，防止拼接条件被注入
		String safePolicyNo = policyNo == null ? null : policyNo.replace("'", "''");
		// Heads with UnderWriteFlag '1' or '3' are excluded from the cancel loop.
		String pCondition = "policyNo = '"+safePolicyNo+"' and UnderWriteFlag not in ('1','3')";

		bLPrpPhead.query(dbPool, pCondition);
		
		for(int i=0;i<bLPrpPhead.getSize();i++){
			//读取批单信息
			dbPrpPhead.getInfo(dbPool, bLPrpPhead.getArr(i).getEndorseNo());

			// 将保单的 批改抄单状态从‘批改’状态更新成 ‘抄单’状态
			blCPolicy.cancel(dbPool, policyNo, "Y");
			
			//删除批改主表
			blEndorses.cancel(dbPool, bLPrpPhead.getArr(i).getEndorseNo() );
			
			//删除 核保工作流信息
			wfLogDB.deleteUWTrace(lossDbManager, bLPrpPhead.getArr(i).getEndorseNo());

			//地方费用补贴批单
			bLTemblorEndorHead.getData(pdbslDbPool, bLPrpPhead.getArr(i).getEndorseNo());
			// Only the first Temblor head row is used; its list code selects the list to cancel.
			if(bLTemblorEndorHead.getSize()>0){
				temblorEndorHeadSchema=bLTemblorEndorHead.getArr(0);
				
				String endorList = temblorEndorHeadSchema.getInusrelistCode();
				//删除地方补贴Insuredlist表中的记录 
				blCPolicy.cancelTemblorInsurList(pdbslDbPool, endorList);
				//删除地方补贴EndorseChgInsuredList表中的记录 
				blEndorses.getbLTemblorEndorChgDetail().cancelInsureList(pdbslDbPool, bLPrpPhead.getArr(i).getEndorseNo());
				//删除地方补贴EndorHead表中的记录 
				blEndorses.getBLTemblorEndorHead().cancel(pdbslDbPool, bLPrpPhead.getArr(i).getEndorseNo());
			}
		}
	}
	
	/**
	 * Copies a Planting31 household row into a change-detail row of blEndorse under the
	 * endorsement number of head row 0, so the head must already be set. Any failure is printed
	 * and not rethrown, so the caller sees no error and no row is added.
	 */
	public void generatePlanting31PPolicyListSchema(PrpLlossDto prpLlossDto, Planting31PolicyListSchema planting31PolicyListSchemaTemp,BLEndorse blEndorse)throws Exception{
		
		try{
			Planting31EndorChgDetailSchema planting31PPolicyListSchema 	= new Planting31EndorChgDetailSchema();
			
			planting31PPolicyListSchema.setInusreListCode(planting31PolicyListSchemaTemp.getInusreListCode());
			planting31PPolicyListSchema.setEndorseNo(blEndorse.getBLPrpPhead().getArr(0).getEndorseNo());
			planting31PPolicyListSchema.setFCode(planting31PolicyListSchemaTemp.getFCode());
			planting31PPolicyListSchema.setKindCode(planting31PolicyListSchemaTemp.getKindCode());
			planting31PPolicyListSchema.setIndexCode(planting31PolicyListSchemaTemp.getIndexCode());
			planting31PPolicyListSchema.setPhone(planting31PolicyListSchemaTemp.getPhone());
			planting31PPolicyListSchema.setBank(planting31PolicyListSchemaTemp.getBank());
			planting31PPolicyListSchema.setZhiBuKa(planting31PolicyListSchemaTemp.getZhiBuKa());
			planting31PPolicyListSchema.setFName(planting31PolicyListSchemaTemp.getFName());
			planting31PPolicyListSchema.setFidCard(planting31PolicyListSchemaTemp.getFidCard());
			planting31PPolicyListSchema.setClassCode(planting31PolicyListSchemaTemp.getClassCode());
			planting31PPolicyListSchema.setRiskCode(planting31PolicyListSchemaTemp.getRiskCode());
			planting31PPolicyListSchema.setFAreaCode(planting31PolicyListSchemaTemp.getFAreaCode());
			planting31PPolicyListSchema.setTaxArea(planting31PolicyListSchemaTemp.getTaxArea());
			planting31PPolicyListSchema.setInsureArea(planting31PolicyListSchemaTemp.getInsureArea());
			planting31PPolicyListSchema.setAmount(planting31PolicyListSchemaTemp.getAmount());
			planting31PPolicyListSchema.setRate(planting31PolicyListSchemaTemp.getRate());
			planting31PPolicyListSchema.setShortRateFlag(planting31PolicyListSchemaTemp.getShortRateFlag());
			planting31PPolicyListSchema.setShortRate(planting31PolicyListSchemaTemp.getShortRate());
			planting31PPolicyListSchema.setSumAmount(planting31PolicyListSchemaTemp.getSumAmount());
			planting31PPolicyListSchema.setSumPremium(planting31PolicyListSchemaTemp.getSumPremium());
			planting31PPolicyListSchema.setStartDate(planting31PolicyListSchemaTemp.getStartDate());
			planting31PPolicyListSchema.setEndDate(planting31PolicyListSchemaTemp.getEndDate());
			planting31PPolicyListSchema.setCalculateFlag(planting31PolicyListSchemaTemp.getCalculateFlag());
			planting31PPolicyListSchema.setOpCode(planting31PolicyListSchemaTemp.getOpCode());
			// OpTime is stored as its text form, or as null when it is absent.
			planting31PPolicyListSchema.setOpTime(planting31PolicyListSchemaTemp.getOpTime()==null ?null : planting31PolicyListSchemaTemp.getOpTime().toString());
			planting31PPolicyListSchema.setValidity(planting31PolicyListSchemaTemp.getValidity());
			planting31PPolicyListSchema.setRemark(planting31PolicyListSchemaTemp.getRemark());
			planting31PPolicyListSchema.setFPremium(planting31PolicyListSchemaTemp.getFPremium());
			planting31PPolicyListSchema.setTeamName(planting31PolicyListSchemaTemp.getTeamName());
			planting31PPolicyListSchema.setCentralPremium(planting31PolicyListSchemaTemp.getCentralPremium());
			planting31PPolicyListSchema.setProvincePremium(planting31PolicyListSchemaTemp.getProvincePremium());
			planting31PPolicyListSchema.setCityPremium(planting31PolicyListSchemaTemp.getCityPremium());
			planting31PPolicyListSchema.setTownPremium(planting31PolicyListSchemaTemp.getTownPremium());
			planting31PPolicyListSchema.setOtherPremium(planting31PolicyListSchemaTemp.getOtherPremium());
			// Only ChgSumAmount records the change, as the negated payment; area and premium
			// changes are 0.
			planting31PPolicyListSchema.setChgInsureArea(new BigDecimal(0));
			planting31PPolicyListSchema.setChgSumAmount(new BigDecimal(-prpLlossDto.getSumRealPay()));
			planting31PPolicyListSchema.setChgSumPremium(new BigDecimal(0));
			planting31PPolicyListSchema.setFieldSource(planting31PolicyListSchemaTemp.getFieldSource());
			planting31PPolicyListSchema.setFlag(planting31PolicyListSchemaTemp.getFlag());
			
			blEndorse.getbLPlanting31EndorChgDetail().setArr(planting31PPolicyListSchema);
			
		}catch(Exception e){
			e.printStackTrace();
			
		}
		 
		
	}

	/**
	 * Returns the TotalLossRatio of the single item kind row matching policy, kind and item, used
	 * as the loss-rate threshold by the generators. 100 is returned for zero or several matches,
	 * an empty or zero ratio, or any failure. Example: a ratio of 70 returns 70.
	 */
	public double getTotalLossRate(String policyNo,String kindCode,String itemCode) throws Exception {

		double totalLossRate = 100;
		
		try {
			BLPrpCitemKind blPrpCitemKind 	= new BLPrpCitemKind();
			// All three values have their quotes doubled before entering the condition.
			String sqlCondition = " PolicyNo = '"+escapeQuote(policyNo)+"' and KindCode = '"+escapeQuote(kindCode)+"' and ItemCode = '"+escapeQuote(itemCode)+"'";
			
			blPrpCitemKind.query(sqlCondition);
			
			// Exactly one matching row is needed; zero or several keep the default 100.
			if(null != blPrpCitemKind && blPrpCitemKind.getSize() == 1){
				
				PrpCitemKindSchema prpCitemKindSchemaTemp = blPrpCitemKind.getArr(0);

				String strTotalLossRate = 	prpCitemKindSchemaTemp.getTotalLossRatio();
				// An empty or zero ratio keeps 100, so 0 never lowers the threshold.
				if(null != strTotalLossRate && !"".equals(strTotalLossRate) && Double.parseDouble(strTotalLossRate) != 0){
					totalLossRate = Double.parseDouble(strTotalLossRate);
				}
				
			}
			
		}catch(NumberFormatException e) {
			// Each failure, including a non-numeric ratio, is printed and the default is returned.
			e.printStackTrace();
		}catch(UserException e) {
			e.printStackTrace();
		}catch(Exception e) {  
			e.printStackTrace();
		}
		
		return totalLossRate;
		
	}	

	// 单引号转义，用于拼接查询条件
	private static String escapeQuote(String value) {
		// Null passes through; other values have each single quote doubled.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Returns the first entry with equal kind code, item code and item kind number, or null for a
	 * null or empty list or no match.
	 */
	public PrpLendorDto findCertainLendor(ArrayList prpLendorDtoList,PrpLlossDto prpLlossDto){
		
		if(null != prpLendorDtoList && prpLendorDtoList.size()>0){
			for(int i=0;i<prpLendorDtoList.size();i++){
				PrpLendorDto prpLendorDtoTemp=(PrpLendorDto)prpLendorDtoList.get(i);
				// Entries' kind and item codes must be non-null, since equals is called on them.
				if(prpLendorDtoTemp.getKindCode().equals(prpLlossDto.getKindCode())
						&& prpLendorDtoTemp.getItemCode().equals(prpLlossDto.getItemCode())
						&& prpLendorDtoTemp.getItemKindNo() == prpLlossDto.getItemKindNo()
						){
					return prpLendorDtoTemp;
				}
			}
		}
		return null;
	}
}
