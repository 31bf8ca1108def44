package com.sylarix.undwrt.ui.control.viewhelper;

import com.gyic.claim.bl.facade.BLInsuremainlistFacade;
import com.gyic.claim.bl.facade.BLPlanting31SettleListFacade;
import com.gyic.claim.bl.facade.BLSettlemainlistFacade;
import com.gyic.claim.dto.domain.InsuremainlistDto;
import com.gyic.claim.dto.domain.Planting31SettleListDto;
import com.gyic.claim.dto.domain.SettlemainlistDto;
import com.sylarix.claim.dto.custom.EndorDto;
import com.sylarix.claim.dto.domain.PrpLendorDto;
import com.sylarix.claim.dto.domain.PrpLlossDto;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLloss;
import com.sylarix.claim.ui.control.action.UIEndorAction;
import com.sylarix.nyx.blsvr.BLPlanting31PolicyList;
import com.sylarix.nyx.blsvr.BLPlantingEndorHead;
import com.sylarix.nyx.schema.Planting31PolicyListSchema;
import com.sylarix.nyx.schema.PlantingEndorHeadSchema;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.prpall.blsvr.cb.BLPolicy;
import com.sylarix.prpall.blsvr.cb.BLPrpCitemKindAgri;
import com.sylarix.prpall.blsvr.cb.BLPrpCmainAgri;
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

public class AgriReduceAmountViewHelper  {

	/**
	 * Doubles single quotes so a value can sit inside a quoted SQL literal; null stays null and is
	 * later concatenated as the text "null".
	 */
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 农险：缩减保额，由于理赔才会缩减保额的情况
	 */
	public String endorseGenerateObjectForPlanting(
			javax.servlet.http.HttpServletRequest httpServletRequest,
			DbPool engageDBSave, DbPool engageDBClaim,DBManager dbManagerRole,
			String SettleListCode, String RiskCode, String PolicyNo,
			PrpDuserDto prpDuserDto) throws Exception {

		// The same compensate condition drives both the loss rows and the compensate header, so
		// both describe the same settle list.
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
			if(lossRateTemp>=getTotalLossRate(prpLlossDto.getPolicyNo(), prpLlossDto.getKindCode(),prpLlossDto.getItemCode())){
				dSettleArea = prpLlossDto.getSettleArea();
			}else{
				dSettleArea = 0;
			}
			// Each loss row moves the running totals down: pay 1200 then 800 gives EndorAmount
			// -2000; settle area counts only when the loss rate reaches the total loss rate from
			// getTotalLossRate, otherwise it adds 0.
			EndorAmount = EndorAmount + -prpLlossDto.getSumRealPay();
			EndorGrossQuantity = EndorGrossQuantity + -dSettleArea;

			PrpLendorDto prpLendorDto = new PrpLendorDto();
			// Loss rows are merged into one endorsement row per match from findCertainLendor, so
			// repeated rows add their pay and area to the first entry instead of adding a new one.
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
				// Amount and gross quantity are stored negative, because this endorsement reduces
				// the policy amount by what the claim paid.
				prpLendorDto.setEndorAmount(-prpLlossDto.getSumRealPay());
				prpLendorDto.setInputDate(new DateTime(DateTime.current().toString(),13));
				prpLendorDto.setFlag("1");
				prpLendorDto.setEndorType("14");
				prpLendorDto.setEndorGrossQuantity(-dSettleArea);

				prpLendorDtoList.add(prpLendorDto);

			}
		}

		endorDto.setPrpLendorList(prpLendorDtoList);

		DateTime dtmStart = new DateTime();
		// The valid date is tomorrow unless the policy has already expired; see the endorse-date
		// block below.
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
		String JiePei= " compensateNo='"+escapeSqlLiteral(SettleListCode)+"' and VALIDITY = '2' ";
		BLSettlemainlistFacade blSettlemainlistFacade=new BLSettlemainlistFacade();
		// Only settle list headers with validity 2 are used, and when several match, only the
		// first one's insure list code is kept.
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
		// The endorse number is reserved here, before anything is saved, and the request attribute
		// exposes it to the view even if saving later fails.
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
		blPrpCmainAgri.query(" policyNo = '" + escapeSqlLiteral(PolicyNo) + "'");
		if (blPrpCmainAgri.getSize()>0){
			String strInsureListCode =blPrpCmainAgri.getArr(0).getRelationListNo();
			
			String JiPei= " INUSRELISTCODE = '"+escapeSqlLiteral(strInsureListCode)+"' and validity = '2' ";
			BLInsuremainlistFacade blInsuremainlistFacade=new BLInsuremainlistFacade();
			Collection cInsureList=blInsuremainlistFacade.findByConditions(JiPei);

			// A policy tied to an agricultural list must have a validity-2 insure list, otherwise
			// the endorsement stops with a user error.
			if(null==cInsureList||cInsureList.size()<=0){
				throw new UserException(-3, 200, "AgriReduceAmountViewHelper.java",
						"\u6ca1\u6709\u627e\u5230\u4fdd\u5355\u5bf9\u5e94\u7684\u6e05\u5355\uff0c\u8bf7\u68c0\u67e5\u6e05\u5355\uff01");
			}
			Iterator it=cInsureList.iterator();
			while(it.hasNext()){
				InsuremainlistDto insuremainlistDto=(InsuremainlistDto)it.next();
				BLPlanting31PolicyList blPlanting31PolicyList = new BLPlanting31PolicyList();
				// The condition does not depend on the iterated insure list row, so each header
				// row reloads the same validity-1 policy rows and appends them again.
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
		// The per-household reduction runs only when a settle list header was found; without one,
		// the policy list keeps its loaded amounts.
		if(null!=List&&List.size()>0){
			//缩保额、减面积
			int iSizeTemporaryPolicy = blPolicy.getbLPlanting31PolicyList().getSize();
			SettlemainlistDto settlemainlistDto = (SettlemainlistDto) List.get(0);
			String SettleListCode1 = settlemainlistDto.getSettlelistcode();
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
						// A settle row matches a policy row only when ID card, kind and item codes
						// are all non-empty and equal; unmatched settle rows change nothing.
						if(!"".equals(fIdCard)&&null!=fIdCard&&fIdCard.equals(pSchemaPolicy.getFidCard())&&!"".equals(kindCode)&&null!=kindCode&&kindCode.equals(pSchemaPolicy.getKindCode())&&!"".equals(itemCode)&&null!=itemCode&&itemCode.equals(pSchemaPolicy.getItemCode())){
							double dSumsumamount = pSchemaPolicy.getSumAmount().doubleValue()-planting31SettleListDto.getSettleSum();
							//dSumAreaAmount为面积
							double dSumAreaAmount = pSchemaPolicy.getInsureArea().doubleValue()-planting31SettleListDto.getSettleArea();
							// Neither amount nor area may go below zero, so settling 600 against
							// 500 insured throws instead of saving a negative amount.
							if(dSumsumamount>=0&&dSumAreaAmount>=0){

								//判断损失率是否达到总损失率
								if(planting31SettleListDto.getLossRate()>=getTotalLossRate(PolicyNo, planting31SettleListDto.getKindCode(), planting31SettleListDto.getItemCode())){
									//正常缩减保额和面积
									pSchemaPolicy.setSumAmount(new BigDecimal(
											pSchemaPolicy.getSumAmount().doubleValue()-planting31SettleListDto.getSettleSum()));
									// Item codes found in the list G032,S032,Z032 keep their
									// insured area even at total loss, and only the amount
									// shrinks.
									if ("G032,S032,Z032".indexOf(itemCode)<=-1){
									  pSchemaPolicy.setInsureArea(new BigDecimal(
												pSchemaPolicy.getInsureArea().doubleValue()-planting31SettleListDto.getSettleArea()));
									}
									// Flag U marks the row as changed, so the endorsement change
									// detail later picks it up.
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



		// At least one loss row is required, otherwise no item kind can be reduced and the method
		// throws.
		if (prpLendorDtoList!=null && prpLendorDtoList.size() > 0) {
			for (int i = 0; i < prpLendorDtoList.size(); i++) {
				PrpLendorDto prpLendorDtoEnd = (PrpLendorDto) prpLendorDtoList.get(i);
				strIKind =  "" + prpLendorDtoEnd.getItemKindNo();
				 strCurrency = prpLendorDtoEnd.getCurrency();
				// Endorsement rows whose item kind number is not on the policy are skipped without
				// error.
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
						// Only the first flag character is replaced by U, and the remaining
						// characters are kept: a flag of "X12" becomes "U12".
						strFlag="U"+strFlag.substring(1,strFlag.length());
					}
					prpCitemKindSchema.setFlag(strFlag);
					prpCitemKindAgriSchema.setFlag(strFlag);
					blPolicy.getBLPrpCitemKind().setArr(icurr, prpCitemKindSchema);
						
					// The agri item kind is written back at the index found by item kind number,
					// kind and times, so the key fields read above must match the policy copy.
					blPolicy.getBlPrpCitemKindAgri().setArr(blPolicy.getBlPrpCitemKindAgri().search(prpCitemKindAgriSchema.getItemKindNo(), prpCitemKindAgriSchema.getKindCode(), prpCitemKindAgriSchema.getTimes()), prpCitemKindAgriSchema);
					
				
					// 面向对象更新结束
					}
				}
			}
			dSumamount = 0.00;
			dSeeAmount = 0.00;
			if(null!=blPolicy.getBLPrpCitemKind()&&blPolicy.getBLPrpCitemKind().getSize()>0){			
				BLPlanting31PolicyList bLPlanting31PolicyList = new BLPlanting31PolicyList();
			
					for(int i=0; i<blPolicy.getBLPrpCitemKind().getSize();i++){
						PrpCitemKindSchema prpCitemKindSchemaTemp = blPolicy.getBLPrpCitemKind().getArr(i);
						String ItemCode = prpCitemKindSchemaTemp.getItemCode();
						String KindCode = prpCitemKindSchemaTemp.getKindCode();
						double sumamount = 0;
						// Each item kind amount is recomputed as the sum of the reduced household
						// amounts with the same item and kind codes, e.g. 300 + 450 gives 750.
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
			// Only kinds with calculate flag Y add up to the policy sum amount.
			for (int i = 0; i < blPolicy.getBLPrpCitemKind().getSize();i++) {
				if("Y".equals(blPolicy.getBLPrpCitemKind().getArr(i).getCalculateFlag())){
					dSumamount = dSumamount+Double.parseDouble(blPolicy.getBLPrpCitemKind().getArr(i).getAmount());
				}

			}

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
     	    // When the policy end date is before today, the endorsement is dated the day before
     	    // expiry and takes effect on the end date; otherwise it is dated today and valid from
     	    // tomorrow.
     	    if(java.sql.Date.valueOf((df.format(df.parse(blPolicy.getBLPrpCmain().getArr(0).getEndDate())))).before(java.sql.Date.valueOf((df.format(df.parse((strInputDate1))))))) {//如果保单失效
     	    	prpPheadSchema.setEndorDate(df.format(endDate));//设置批单时间
     	    	prpPheadSchema.setValidDate(blPolicy.getBLPrpCmain().getArr(0).getEndDate());//设置生效时间
     	    }else{
     	    	prpPheadSchema.setEndorDate(strInputDate);
          	    prpPheadSchema.setValidDate(strValidDate);
     	    }
			}catch(java.text.ParseException e){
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

			// All three fee amounts follow the new sum, rounded to 2 decimals, on the first fee
			// row only.
			prpCfeeSchema = blPolicy.getBLPrpCfee().getArr(0);
				prpCfeeSchema.setAmount1(String.valueOf(Str.round(dSumamount, 2)));
				prpCfeeSchema.setAmount2(String.valueOf(Str.round(dSumamount, 2)));
				prpCfeeSchema.setAmount(String.valueOf(Str.round(dSumamount, 2)));
			prpCfeeSchema.setFlag("U");


			blPolicy = blEndorse.generateSpecial(blPolicy);

			//传入原保单对象计算增减保费
			BLPolicy blPolicyOld1 = null;
			// A fresh copy of the original policy list is loaded only when there are household
			// rows and a settle insure list code; otherwise null is passed for the comparison.
			if(blPolicy.getbLPlanting31PolicyList().getSize()>0 && null != inusrelistcode && !"".equals(inusrelistcode)){
				blPolicyOld1 = new BLPolicy();
				blPolicyOld1.getPlanting31PolicyData(PolicyNo);
			}

			try {

				//承保清单批改需与原保单数据进行对比
				blEndorse.evaluatePlant31FromPolicyToEndor(blPolicyOld1, blPolicy);

				blEndorse.webAfterCal(blPolicy);
				iendorsid = Integer.parseInt(blPolicy.getBLPrpCmain()
						.getArr(0).getEndorseTimes());
				// The endorsement count is raised by one before saving, e.g. "3" becomes "4".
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

				// Nothing is saved when the comparison found no household change, because an
				// endorsement without change detail is rejected.
				if (blEndorse.getbLPlanting31EndorChgDetail().getSize() > 0) {
					blEndorse.saveReduceAmount(engageDBSave, blPolicy);
					blEndorse.savePlant31InsureList(engageDBClaim, blPolicy);
				} else {
					String strMessage = "分户信息没有变动，不能保存！";
					throw new Exception(strMessage);
				}

				return endorseNo;

			} catch (Exception ex) {
				// The reserved endorse number is returned to the number table before the error is
				// passed on, so a failed run does not use up a number.
				bill.putNo(SysConfig.getProperty("ENDORSRE_TABLE"),blEndorse.getBLPrpPhead().getArr(0).getEndorseNo());

				throw ex;
			}
		} else {
			throw new Exception("prpLendorList 为空，无法冲减prpcitemkind");
		}
	}





	
}
