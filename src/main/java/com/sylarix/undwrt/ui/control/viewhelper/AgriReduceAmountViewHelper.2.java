package com.sylarix.undwrt.ui.control.viewhelper;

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
import com.sylarix.nyx.blsvr.BLPlantingEndorHead;
import com.sylarix.nyx.blsvr.BLPlantingPolicyList;
import com.sylarix.nyx.schema.PlantingEndorHeadSchema;
import com.sylarix.nyx.schema.PlantingPolicyListSchema;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.prpall.blsvr.cb.BLPolicy;
import com.sylarix.prpall.blsvr.cb.BLPrpCitemKindAgri;
import com.sylarix.prpall.blsvr.lp.BLPrpLcompensate;
import com.sylarix.prpall.blsvr.pg.BLEndorse;
import com.sylarix.prpall.blsvr.pg.BLPrpPtext;
import com.sylarix.prpall.pubfun.Bill;
import com.sylarix.prpall.pubfun.PubTools;
import com.sylarix.prpall.schema.PrpCfeeSchema;
import com.sylarix.prpall.schema.PrpCitemKindAgriSchema;
import com.sylarix.prpall.schema.PrpCitemKindSchema;
import com.sylarix.prpall.schema.PrpPheadSchema;
import com.sylarix.prpall.schema.PrpPtextSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;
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

import javax.servlet.http.HttpServletRequest;

/**
 * Approves a claim, lowers the policy sum insured by the settled amounts and builds and saves a
 * planting endorsement tied to that compensation.
 */
public class AgriReduceAmountViewHelper {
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
		for (int index = 0; index < agriLossList.size(); index++) {
			prpLlossDtoTemp = (PrpLlossDto) agriLossList.get(index);
			double lossRate = prpLlossDtoTemp.getLossrate();
			if (lossRate >= 80) {
				SettleArea = prpLlossDtoTemp.getSettleArea();
			} else {
				SettleArea = 0;
			}
			// Paid amounts are negated so the endorsement records a reduction, e.g. two losses
			// paying 300 and 200 give EndorAmount -500. Area is only reduced for a loss rate of 80
			// or more.
			EndorAmount = EndorAmount + (-prpLlossDtoTemp.getSumRealPay());
			EndorGrossQuantity += (-SettleArea);
		}
		PrpLendorDto prpLendorDto = new PrpLendorDto();
		// The claim number comes from the first compensation row found for businessNo.
		prpLendorDto.setClaimNo(bLPrpLcompensate.getArr(0).getClaimNo());
		prpLendorDto.setCompensateNo(businessNo);
		// Policy, item kind, currency and names are taken from the last loss row the loop visited,
		// not from every row.
		prpLendorDto.setPolicyNo(prpLlossDtoTemp.getPolicyNo());
		prpLendorDto.setItemKindNo(prpLlossDtoTemp.getItemKindNo());
		prpLendorDto.setItemCode(prpLlossDtoTemp.getItemCode());
		prpLendorDto.setItemName(prpLlossDtoTemp.getLossName());
		prpLendorDto.setKindCode(prpLlossDtoTemp.getKindCode());
		prpLendorDto.setKindName(prpLlossDtoTemp.getKindName());
		prpLendorDto.setCurrency(prpLlossDtoTemp.getCurrency());
		prpLendorDto.setEndorAmount(EndorAmount);// 赔款金额
		prpLendorDto.setInputDate(new DateTime(DateTime.current().toString(),
				13));
		prpLendorDto.setFlag("1");
		prpLendorDto.setEndorType("14");
		prpLendorDto.setEndorGrossQuantity(EndorGrossQuantity); // 申请冲减面积
		prpLendorList.add(prpLendorDto);
		endorDto.setPrpLendorList(prpLendorList);

		/* 产生批单 */
		DateTime dateTime = new DateTime();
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
		blPolicy.getData(PolicyNo);
		String strRiskCode = blPolicy.getBLPrpCmain().getArr(0).getRiskCode();
		String conditionsOfFatchSettleMainList = " compensateNo='"
				+ escapeSqlLiteral(businessNo) + "' and VALIDITY = '2' "; // 获取已经理算完成的主表（列表）

		BLSettlemainlistFacade blSettlemainlistFacade = new BLSettlemainlistFacade();
		ArrayList settleMainList = (ArrayList) blSettlemainlistFacade
				.findByConditions(conditionsOfFatchSettleMainList);
		// Only the first finished settlement main row is used. With no such row, inusrelistcode
		// stays "" and the echo policy further down is never loaded.
		if (null != settleMainList && settleMainList.size() > 0) { // 获取查询的返回结果，包括保险清单编号
			Object[] settleMainListDtoArray = settleMainList.toArray();
			SettlemainlistDto settleMainListDto = (SettlemainlistDto) settleMainListDtoArray[0];
			inusrelistcode = settleMainListDto.getInusrelistcode();
		}

		BLPlantingEndorHead blPlantingEndorHead = new BLPlantingEndorHead();
		PlantingEndorHeadSchema plantingEndorHeadSchema = new PlantingEndorHeadSchema();
		PlantingPolicyListSchema plantingPolicyListSchema = new PlantingPolicyListSchema();
		Bill bill = new Bill();
		// The endorsement number is taken from the number pool here. The catch block below hands
		// it back if calculation or saving fails.
		String strBizNo = bill.getNo(SysConfig.getProperty("ENDORSRE_TABLE"),
				blPolicy.getBLPrpCmain().getArr(0).getPolicyNo());

		httpServletRequest.setAttribute("EndorseNo", strBizNo); // 回传批号
		plantingEndorHeadSchema.setInusreListCode(inusrelistcode);
		plantingEndorHeadSchema.setEndorseNo(strBizNo);
		plantingEndorHeadSchema.setRiskCode(strRiskCode);
		plantingEndorHeadSchema.setPolicyNo(PolicyNo);
		plantingEndorHeadSchema.setEndorFlag(strEndorType);
		blPlantingEndorHead.setArr(plantingEndorHeadSchema);
		blEndorse.setBLPlantingEndorHead(blPlantingEndorHead);
		String conditionsOfFatchInsureMainList = " policyNo = '"
				+ escapeSqlLiteral(PolicyNo) + "' and validity = '2' ";
		BLInsuremainlistFacade blInsuremainlistFacade = new BLInsuremainlistFacade();
		Collection blInsureMainListCollection = blInsuremainlistFacade
				.findByConditions(conditionsOfFatchInsureMainList);

		// 按清单主表循环
		if (null != blInsureMainListCollection
				&& blInsureMainListCollection.size() > 0) {
			Iterator iteratorBLInsureMainList = blInsureMainListCollection.iterator();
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
						// Rows from every insured list of the policy are added to the one policy
						// list, so later totals cover all lists.
						blPolicy.getBLPlantingPolicyList().setArr(
								plantingPolicyListSchema);
					}
				}

			}

			// 初始化计算数据
			if (null != settleMainList && settleMainList.size() > 0) {
				// The size is read once here, after all lists were added, and is then used for
				// every settlement row.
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

						for (int index = 0; index < PlantingPolicyListSize; index++) { // 按保单清单循环
							PlantingPolicyListSchema plantingPolicyListSchemaTemp = blPolicy
									.getBLPlantingPolicyList().getArr(index);

							// 如果fieldSource字段值为未知则赋值为""
							if ("null".equals(plantingPolicyListSchemaTemp
									.getFieldSource())) {
								plantingPolicyListSchemaTemp.setFieldSource("");
							}

							// A settlement row only changes policy-list rows whose FCode equals
							// its Fcode. A blank or null Fcode matches nothing.
							if (("".equals(Fcode) || null == Fcode)
									|| !Fcode.equals(plantingPolicyListSchemaTemp
											.getFCode())) {
								continue;
							}

							double iPlantingAmount = plantingPolicyListSchemaTemp
									.getSumAmount().doubleValue()
									- plantingSettleListDtoTemp.getSettlesum();
							double iPlantingArea = plantingPolicyListSchemaTemp
									.getInsureArea().doubleValue()
									- plantingSettleListDtoTemp.getSettlearea();
							// Both remainders are checked before any change, so a row that would
							// go negative aborts the whole endorsement. Example: amount 1000 less
							// settled 1200 gives -200, which throws.
							if (!(iPlantingAmount >= 0 && iPlantingArea >= 0)) {
								throw new Exception(
										"核赔已通过，但冲减保额未成功（理赔金额不能大于保单保额,理赔面积不能大于承包面积！）");
							}
							// At a loss rate of 80 or more both amount and insured area drop, e.g.
							// 1000 and 10 mu less 300 and 4 give 700 and 6. Below 80 only the
							// amount drops. The remaining area is still checked above in both
							// cases.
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

			strItemKindNo = String.valueOf(prpLendorDto.getItemKindNo());
			strCurrency = prpLendorDto.getCurrency();

			icurr = blPolicy.getBLPrpCitemKind().search(strItemKindNo);// 查找保单某条险别
			// The kind row is only updated when the policy has the item kind of the claim. A
			// currency mismatch stops the process before any change.
			if (icurr > -1 && "14".equals(prpLendorDto.getEndorType())) {
				prpCitemKindSchema = blPolicy.getBLPrpCitemKind().getArr(icurr);
				prpCitemKindAgriSchema = blPrpCitemKindAgri.getKindAgri(prpCitemKindSchema);
				if (!prpCitemKindSchema.getCurrency().equals(strCurrency)) {
					throw new Exception("赔款币别与投保币别不一致,请先换算成保单币别"); // 币别不一致时需先换算
				}
				strFlag = prpCitemKindSchema.getFlag(); // 订正方式
				// The first character of the flag becomes "U" and the rest is kept, e.g. "0A"
				// becomes "UA". An empty flag becomes just "U".
				if (strFlag.length() == 0) {
					strFlag = "U";
				} else {
					strFlag = "U"
							+ strFlag.substring(1, strFlag.length());
				}
				prpCitemKindSchema.setFlag(strFlag);
				prpCitemKindAgriSchema.setFlag(strFlag);

				blPolicy.getBLPrpCitemKind().setArr(icurr, prpCitemKindSchema);
				blPolicy.getBlPrpCitemKindAgri().setArr(icurr,
						prpCitemKindAgriSchema);
			}

			// 计算保险金额
			dblSumAmount = 0.0;
			dblSumArea = 0.0;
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

			// If the policy ended before today, the endorse date is the day before the end date
			// and it takes effect on the end date. Otherwise it is dated today and takes effect
			// tomorrow. If a date fails to parse, both dates stay unset.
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
				e.printStackTrace();
			}
			prpPheadSchema.setValidHour("0");
			prpPheadSchema.setOperatorCode(strOperatorCode); // 操作人
			prpPheadSchema.setInputDate(strInputDate); // 录入日期
			prpPheadSchema.setInputHour("0");
			prpPheadSchema.setValidCountDate("9999-12-31");
			prpPheadSchema.setEndorType(strEndorType);
			prpPheadSchema.setCompensateNo(businessNo);
			blEndorse.getBLPrpPhead().setArr(prpPheadSchema);

			// 费用表保额处理
			prpCfeeSchema = blPolicy.getBLPrpCfee().getArr(0);
			// Fee amounts are rounded to 2 decimals. The other totals are stored unrounded.
			prpCfeeSchema.setAmount1(String.valueOf(Str.round(dblSumAmount, 2)));
			prpCfeeSchema.setAmount2(String.valueOf(Str.round(dblSumAmount, 2)));
			prpCfeeSchema.setAmount(String.valueOf(Str.round(dblSumAmount, 2)));
			prpCfeeSchema.setFlag("U");
			// substring(1, 2) needs a flag of at least two characters. It keeps the second
			// character and puts "U" in front of it.
			blPolicy.getBlPrpCitemKindAgri().getArr(0).setFlag("U"
							+ blPolicy.getBlPrpCitemKindAgri().getArr(0).getFlag().substring(1, 2));
			// generateSpecial returns the policy that all further calculation and saving use.
			blPolicy = blEndorse.generateSpecial(blPolicy);

			BLPolicy blPolicyOld1 = null; // 用于回显
			// The previous planting policy data for echoing is only loaded when list rows exist
			// and a settlement list code was found. Otherwise null is passed on.
			if (blPolicy.getBLPlantingPolicyList().getSize() > 0
					&& null != inusrelistcode && !"".equals(inusrelistcode)) {
				blPolicyOld1 = new BLPolicy(); // 用于回显

				String conditions1 = " inusrelistcode='" + escapeSqlLiteral(inusrelistcode) + "' ";
				blPolicyOld1.getPlantingPolicyData(PolicyNo);

			}
			// 批单计算并保存
			try {
				blEndorse.evaluatePlantFromPolicyToEndor(blPolicyOld1, blPolicy);
				blEndorse.webAfterCal(blPolicy);

				// The endorse count is stored as text and raised by one, e.g. "3" becomes "4".
				// Text that is not a number throws and returns the endorsement number to the pool.
				iEndorsetimes = Integer.parseInt(blPolicy.getBLPrpCmain().getArr(0).getEndorseTimes());
				iEndorsetimes++;
				blPolicy.getBLPrpCmain().getArr(0).setEndorseTimes(iEndorsetimes + "");
				// 将理赔金额信息保存到批单理赔金额表
				UIEndorAction uiEndorAction = new UIEndorAction();
				// The claim amount rows are saved before the endorsement itself. If a later step
				// fails, the endorsement number is put back, but this save is not undone here.
				uiEndorAction.save(endorDto);

				blEndorse.generatePtext(blPolicy);
				strPtext = blEndorse.getBLPrpPtext().getEndorseText();
				PrpPtextSchema prpPtextSchema = new PrpPtextSchema();

				prpPtextSchema.setEndorseNo(blEndorse.getBLPrpPhead().getArr(0).getEndorseNo());
				prpPtextSchema.setPolicyNo(blEndorse.getBLPrpPhead().getArr(0).getPolicyNo());
				prpPtextSchema.setLineNo("1");
				prpPtextSchema.setEndorseText(strPtext);
				prpPtextSchema.setFlag("");
				// A fresh text holder drops any text lines generateText left behind, so only this
				// one line is saved.
				blEndorse.setBLPrpPtext(new BLPrpPtext()); // 只保存一次
				blEndorse.getBLPrpPtext().setArr(prpPtextSchema);

				blEndorse.settleBeforeSave(blPolicy);

				String strMessage = "";
				// An endorsement with no change to the household details is rejected. The catch
				// below then returns the number to the pool.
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
				// The number is returned using the head number, which equals strBizNo.
				bill.putNo(SysConfig.getProperty("ENDORSRE_TABLE"), blEndorse
						.getBLPrpPhead().getArr(0).getEndorseNo()); // 放回批单号码
				throw e;
			}
		}
		// This point is only reached when the policy has no valid insured main list. Nothing has
		// been saved by then, but the endorsement number was already taken and set on the request.
		throw new UserException(-3, 200, "AgriReduceAmountViewHelper.java",
				"没有找到保单对应的清单，请检查清单！");

	}

	/**
	 * Doubles single quotes so the value can go inside a quoted SQL literal, e.g. O'Neil becomes
	 * O''Neil. Null stays null.
	 */
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
