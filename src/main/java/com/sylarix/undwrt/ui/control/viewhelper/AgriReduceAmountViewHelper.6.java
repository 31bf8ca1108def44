package com.sylarix.undwrt.ui.control.viewhelper;

import com.gyic.claim.bl.facade.BLInsuremainlistFacade;
import com.gyic.claim.bl.facade.BLNyxsettlelistFacade;
import com.gyic.claim.bl.facade.BLSettlemainlistFacade;
import com.gyic.claim.dto.domain.InsuremainlistDto;
import com.gyic.claim.dto.domain.NyxsettlelistDto;
import com.gyic.claim.dto.domain.SettlemainlistDto;
import com.sylarix.claim.dto.custom.EndorDto;
import com.sylarix.claim.dto.domain.PrpLendorDto;
import com.sylarix.claim.dto.domain.PrpLlossDto;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLloss;
import com.sylarix.claim.ui.control.action.UIEndorAction;
import com.sylarix.nyx.blsvr.BLNyxEndorHead;
import com.sylarix.nyx.blsvr.BLNyxPolicyList;
import com.sylarix.nyx.schema.NyxEndorHeadSchema;
import com.sylarix.nyx.schema.NyxPolicyListSchema;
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
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class AgriReduceAmountViewHelper {

	/***
	 * 种植险31险种：根据赔款计算书冲减保单分户及险别保额，生成并保存批单
     */
    public String endorseGenerateObjectForNyx(HttpServletRequest httpServletRequest, DbPool pool,
    										  DbPool pool1, DBManager dbManager, String businessNo, String RiskCode, String PolicyNo, PrpDuserDto prpDuserDto) throws Exception {
    	// Single quotes are doubled because businessNo is placed inside a quoted SQL literal. The
    	// same rule applies to PolicyNo further down.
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
    		// The same total-loss threshold rule decides whether a loss line contributes its
    		// settle area to the endorsement. A partial loss cancels amount only, with the area
    		// left at 0.
    		if(lossRate>=this.getTotalLossRate(prpLlossDtoTemp.getPolicyNo(),
    				prpLlossDtoTemp.getKindCode(),prpLlossDtoTemp.getItemCode())){
    			SettleArea = prpLlossDtoTemp.getSettleArea();
    		}else{
    			SettleArea=0.0d;
    		}
    		EndorAmount = EndorAmount+(-prpLlossDtoTemp.getSumRealPay());  //注销金额
    		EndorGrossQuantity=EndorGrossQuantity+(-SettleArea);//注销面积
    		PrpLendorDto prpLendorDto=new PrpLendorDto();
            // Loss lines that match a record already in endorList are accumulated into it, so
            // endorList holds one record per match and not one per loss line. Amounts and areas
            // are stored as negatives.
            if(null!=this.findCertainLendor(endorList,prpLlossDtoTemp)){
            	prpLendorDto = this.findCertainLendor(endorList,prpLlossDtoTemp);
            	prpLendorDto.setEndorAmount(prpLendorDto.getEndorAmount()-prpLlossDtoTemp.getSumRealPay());
            	prpLendorDto.setEndorGrossQuantity(prpLendorDto.getEndorGrossQuantity() -SettleArea);
            }else{
		    	// Assumes the compensate query found at least one row. The claim number is always
		    	// taken from its first row.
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
		    	prpLendorDto.setInputDate(new DateTime(DateTime.current().toString(),13));//录入日期
		    	prpLendorDto.setFlag("1");
		    	prpLendorDto.setEndorType("14"); //批单类型
		    	prpLendorDto.setEndorGrossQuantity(-SettleArea); //批单总保险面积
		    	endorList.add(prpLendorDto);
            }
    	}
    	
		System.err.println("size:"+endorList.size());
		endorDto.setPrpLendorList(endorList);

    	DateTime dt = new DateTime();
		// The valid date is tomorrow. It is used only when the policy has not already ended.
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

		// Only the first settle main list with validity 2 is used. Its list code is copied onto
		// the endorsement head.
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
		String strBizNo = bill.getNo(SysConfig.getProperty("ENDORSRE_TABLE"),
										blPolicy.getBLPrpCmain().getArr(0).getPolicyNo());
		// The number is put on the request before any saving, so it is present even when the
		// method later throws.
		httpServletRequest.setAttribute("EndorseNo",strBizNo);

		nyxEndorHeadSchema.setInusreListCode(inusrelistcode);
    	nyxEndorHeadSchema.setEndorseNo(strBizNo);
    	nyxEndorHeadSchema.setRiskCode(strRiskCode);
    	nyxEndorHeadSchema.setPolicyNo(PolicyNo);
    	nyxEndorHeadSchema.setEndorFlag(strEndorType);
    	blNyxEndorHead.setArr(nyxEndorHeadSchema);
		blEndorse.setBLNyxEndorHead(blNyxEndorHead);

		/***模拟从承保保单中取清单**/
		BLPrpCmainAgri blPrpCmainAgri = new BLPrpCmainAgri();
		blPrpCmainAgri.query(" policyNo = '"+String.valueOf(PolicyNo).replace("'", "''")+"'");
		// Loads the household rows of validity 1 into blPolicy. Each insure main list found
		// appends the same query result again, because the query does not depend on the iterated
		// DTO.
		if(blPrpCmainAgri.getSize()>0){
			String strInsureListCode = blPrpCmainAgri.getArr(0).getRelationListNo();
			String conditionsOfFatchInsureMainList = " INUSRELISTCODE = '"+strInsureListCode+"' and validity = '2' ";
			BLInsuremainlistFacade blInsuremainlistFacade = new BLInsuremainlistFacade();
			Collection blInsureMainListCollection = blInsuremainlistFacade.findByConditions(conditionsOfFatchInsureMainList);
			// A policy with an agricultural main row but no insure main list of validity 2 is
			// rejected.
			if(null==blInsureMainListCollection||blInsureMainListCollection.size()<=0){
				throw new UserException(-3, 200, "AgriReduceAmountViewHelper.java", "没有找到保单对应的清单，请检查清单！");
			}
			Iterator iteratorBLInsureMainList = blInsureMainListCollection.iterator();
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

			int nyxPolicyListSize = blPolicy.getbLNyxPolicyList().getSize();
			SettlemainlistDto settleMainListDto = (SettlemainlistDto)settleMainList.get(0);
			String settleListCode = settleMainListDto.getSettlelistcode();

			String conditionsOfFatchSettleList = " SETTLELISTCODE = '"+settleListCode+"' and nodetype='compe'";
			ArrayList planting31SettleList = (ArrayList) blNyxsettlelistFacade.findByConditions(conditionsOfFatchSettleList);
			// These three names refer to the same list object, not copies, so the 001 rows added
			// to planting31qSelfPayedSettleList below also appear in planting31SettleList and are
			// visited by the deduction loop further down.
			ArrayList planting31qSelfPayedSettleList = planting31SettleList;
			ArrayList planting31yjPayedSettleList = planting31SettleList;
			ArrayList planting31bjPayedSettleList = planting31SettleList;
			ArrayList SettleListQuantitytemp = new ArrayList();	//本次理赔数量
			Map mapSum = new HashMap(); //money
			Map map_01 = new HashMap();
			Map map_ls = new HashMap();
			if(null!=planting31qSelfPayedSettleList&&planting31qSelfPayedSettleList.size()>0){
	    		for(int j=0;j<planting31qSelfPayedSettleList.size();j++){
	    			NyxsettlelistDto nyxsettlelistDto1qsp = (NyxsettlelistDto)planting31qSelfPayedSettleList.get(j);

					String fidcard = nyxsettlelistDto1qsp.getFidcard();
					// Sums the settle amount per certificate across all kinds. The 001 row of a
					// household later deducts this whole total rather than its own row amount. For
					// example, rows of 300 under 001 and 200 under 002 for one certificate give
					// 500 to deduct from the 001 amount.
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
					// First pass collects every certificate number that has at least one row under
					// a kind other than 001.
					if(!"001".equals(kindcode)&&map_01.get(fidcard)==null){
						map_01.put(fidcard, fidcard);
					}
	    		}
	    		for(int j=0;j<planting31bjPayedSettleList.size();j++){
	    			NyxsettlelistDto nyxsettlelistDtobj = (NyxsettlelistDto)planting31bjPayedSettleList.get(j);
					String kindcode = nyxsettlelistDtobj.getKindcode();
					String fidcard = nyxsettlelistDtobj.getFidcard();
					// Second pass drops certificates that also have a 001 row, so map_01 ends up
					// holding only certificates with non-001 rows and no 001 row.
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
						empobj_01 = new NyxsettlelistDto();
						empobj_01.setFidcard(fidcard);
						empobj_01.setKindcode("001");
						empobj_01.setItemcode("d210");
						// The added row carries only certificate, kind and item code, so its
						// settle sum and area are whatever a new NyxsettlelistDto defaults to when
						// the deduction loop reads them.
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
						// A literal "null" text in FieldSource is normalised to an empty string
						// before the row is saved.
						if("null".equals(planting31PolicyListSchemaTemp.getFieldSource())){
							planting31PolicyListSchemaTemp.setFieldSource("");
						}
						// A settle row matches a household row only when certificate, kind and
						// item code are all non-empty and all equal.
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
										 // For kind 001 the deduction is the certificate's summed
										 // settle amount from mapSum. Every other kind deducts
										 // only its own row's settle sum.
										 double dSum = Double.valueOf(mapSum.get(planting31PolicyListSchemaTemp.getFIdCard()).toString());
										 iPlantingAmount = planting31PolicyListSchemaTemp.getSumAmount().doubleValue()-dSum;
										}else{
										 iPlantingAmount = planting31PolicyListSchemaTemp.getSumAmount().doubleValue()-planting31SettleListDtoTemp.getSettlesum();
										}

										iPlantingArea = planting31PolicyListSchemaTemp.getInsureArea().doubleValue()-planting31SettleListDtoTemp.getSettlearea();

										// This check runs before anything is changed. If either
										// the amount or the area would go below zero, the whole
										// endorsement stops with an exception.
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
	   		for(int indexLendor=0;indexLendor<endorList.size();indexLendor++){
	   			PrpLendorDto prpLendorDto =(PrpLendorDto)endorList.get(indexLendor);
		   		strItemKindNo = String.valueOf(prpLendorDto.getItemKindNo());
		   		strCurrency = prpLendorDto.getCurrency();
			    icurr = blPolicy.getBLPrpCitemKind().search(strItemKindNo);

				// Only endorsement records of type 14 whose item kind number is found on the
				// policy are marked as updated.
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
							// The first character of the flag is replaced with U and the remaining
							// characters are kept. An empty flag becomes just "U".
							strFlag = "U" + strFlag.substring(1, strFlag.length());
						}

						prpCitemKindSchema.setFlag(strFlag);
						prpCitemKindAgriSchema.setFlag(strFlag);

						blPolicy.getBLPrpCitemKind().setArr(icurr, prpCitemKindSchema);

						// The agri kind row is written back at the position found by item kind
						// number, kind code and times, so those three must identify it.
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

	   		for(int index=0;index<blPolicy.getBLPrpCitemKind().getSize();index++){
	   			// The main sum amount adds up only kinds whose calculate flag is Y.
	   			if("Y".equals(blPolicy.getBLPrpCitemKind().getArr(index).getCalculateFlag())){  //是报单险种
	   				dblSumAmount+=Double.parseDouble(blPolicy.getBLPrpCitemKind().getArr(index).getAmount());
	   			}
	   		}
	   			for(int index=0;index<blPolicy.getBLPrpCitemKind().getSize();index++){
		   			if("Y".equals(blPolicy.getBLPrpCitemKind().getArr(index).getCalculateFlag())){  //是报单险种
			   			// Total area is the largest quantity among the Y kinds, not their sum.
			   			double dArea = Double.parseDouble(blPolicy.getBLPrpCitemKind().getArr(index).getQuantity());
		   				if(dblSumArea<dArea) dblSumArea=dArea;
		   			}
		    	}

	   		// The main sum amount must be set before generateSpecial and before the fee amounts,
	   		// which reuse the same total rounded to 2 places.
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
	            // Both sides are reformatted to yyyy-MM-dd before comparing, so any time part is
	            // ignored and an end date equal to today takes the else branch.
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


			prpCfeeSchema = blPolicy.getBLPrpCfee().getArr(0);
			prpCfeeSchema.setAmount1(String.valueOf(Str.round(dblSumAmount, 2)));
			prpCfeeSchema.setAmount2(String.valueOf(Str.round(dblSumAmount, 2)));
			prpCfeeSchema.setAmount(String.valueOf(Str.round(dblSumAmount, 2)));
			prpCfeeSchema.setFlag("U");

	   		blPolicy = blEndorse.generateSpecial(blPolicy);

    		// The old household data is loaded only when there are household rows and a settle
    		// list code. Otherwise null is passed as the old policy.
    		BLPolicy blPolicyOld1 = null;
    		if(blPolicy.getbLNyxPolicyList().getSize() >0 && null!= inusrelistcode && !"".equals(inusrelistcode)){
    			blPolicyOld1 = new BLPolicy();
    			blPolicyOld1.getNyxPolicyData(PolicyNo);
    		}
    		try{
    		blEndorse.evaluateNyxFromPolicyToEndor(blPolicyOld1,blPolicy);
	
			blEndorse.webAfterCal(blPolicy);
    		// The endorsement count on the policy is raised by one for this endorsement.
    		iEndorsetimes = Integer.parseInt(
					blPolicy.getBLPrpCmain().getArr(0).getEndorseTimes());
			iEndorsetimes++;
			blPolicy.getBLPrpCmain().getArr(0).setEndorseTimes(""+iEndorsetimes);

    		UIEndorAction uiEndorAction = new UIEndorAction();
    		// The loss endorsement records are saved before the text is generated and before the
    		// policy tables are saved. A later failure in this block does not undo that call here.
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
	        
			// An endorsement with no household change detail is refused, so nothing is written by
			// saveReduceAmount or saveNyxInsureList.
			if (blEndorse.getbLPlanting31EndorChgDetail().getSize() > 0){
				blEndorse.saveReduceAmount(pool, blPolicy);
				blEndorse.saveNyxInsureList(pool1,blPolicy);
			}
		 	else{
		 		String strMessage = "分户信息没有变动，不能保存！";
        		throw new Exception(strMessage);
		 	}

    		}catch(Exception e){
				// On any failure the endorsement number taken from Bill.getNo is handed back with
				// putNo before the exception is rethrown.
				bill.putNo(SysConfig.getProperty("ENDORSRE_TABLE"),
						blEndorse.getBLPrpPhead().getArr(0).getEndorseNo());
				throw e;
    		}
			return strBizNo;
		}
	   	else
	   		throw new Exception("prpLendorList 为空，无法冲减prpcitemkind");
    }


}
