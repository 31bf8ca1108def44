package com.sylarix.undwrt.ui.control.viewhelper;

import com.gyic.claim.bl.facade.BLInsuremainlistFacade;
import com.sylarix.claim.bl.facade.BLPrpLctextFacade;
import com.sylarix.claim.bl.facade.BLPrpLendorFacade;
import com.sylarix.claim.dto.custom.EndorDto;
import com.sylarix.claim.dto.domain.PrpLctextDto;
import com.sylarix.claim.dto.domain.PrpLendorDto;
import com.sylarix.claim.dto.domain.PrpLlossDto;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLloss;
import com.sylarix.claim.ui.control.action.UIEndorAction;
import com.sylarix.nyx.blsvr.BLInsuremainEndorHead;
import com.sylarix.nyx.blsvr.BLZH03PolicyList;
import com.sylarix.nyx.schema.InsuremainEndorHeadSchema;
import com.sylarix.nyx.schema.ZH03PolicyListSchema;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.prpall.blsvr.cb.BLPolicy;
import com.sylarix.prpall.blsvr.lp.BLPrpLcompensate;
import com.sylarix.prpall.blsvr.pg.BLEndorse;
import com.sylarix.prpall.pubfun.Bill;
import com.sylarix.prpall.pubfun.PubTools;
import com.sylarix.prpall.schema.PrpCfeeSchema;
import com.sylarix.prpall.schema.PrpCitemKindSchema;
import com.sylarix.prpall.schema.PrpPheadSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;
import com.sylarix.utility.string.ChgDate;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * 冲减保额
 */
public class AgriReduceAmountViewHelper {

    /**
     * 理赔结案生成生成保单申请变更所需对象
     *
     * @param request HttpServletRequest
     * @return 批单号
     * @throws Exception
     */
    public String endorseGenerateObjectForZH03(HttpServletRequest request, DbPool dbConnentionClaim, DbPool dbConnentionWeb, DBManager dbManager, String businessNo, String RiskCode, String PolicyNo,PrpDuserDto prpDuserDto) throws
            Exception {
    	String strCompensateNo = businessNo;
        DateTime current = new DateTime();// 当前时间
        // The endorsement takes effect from the day after it is made.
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
        blPolicyOld.getData(((PrpLlossDto) lossList.get(0)).getPolicyNo());

        strPolicyCurrency = blPolicy.getBLPrpCmain().getArr(0).
                            getCurrency();
        dblSumAmount = Double.parseDouble(blPolicy.getBLPrpCmain()
                                          .getArr(0).getSumAmount());
        Bill bill = new Bill();
        // The endorsement number is taken before the loop because every PrpLendor row and the
        // endorsement head use the same number.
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
        for (int index = 0; index < lossList.size(); index++) {
        	double EndorAmount = 0;
			boolean isNew = false;
        	prpLlossDtoTemp = (PrpLlossDto) lossList.get(index);
            PrpLendorDto prpLendorDto = new PrpLendorDto();
            if (prpLendorList.size() > 0) {
				for (int indexOfLendor = 0; indexOfLendor < prpLendorList.size(); indexOfLendor++) {
					PrpLendorDto prpLendorDtoTemp = (PrpLendorDto) prpLendorList
							.get(indexOfLendor);
					// Loss rows with the same item kind number share one PrpLendorDto, so several
					// payments on one item kind add up to a single negative endorsement amount
					// instead of separate rows.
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
				// The existing row already holds the negative total so far; subtracting this
				// payment extends it, e.g. payments of 300 and 200 on one item kind give -300 and
				// then -500.
				EndorAmount = prpLendorDto.getEndorAmount() - prpLlossDtoTemp.getSumRealPay();
			}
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
                    toString(), 13));
            prpLendorDto.setFlag("1"); //标志位（插入）
            prpLendorDto.setEndorType(strEndorType);
            prpLendorDto.setEndorseNo(strBizNo);
            prpLendorDto.setEndorGrossQuantity(EndorGrossQuantity);
            // Only new rows are added; a reused row is already in the list and has been updated in
            // place.
            if (isNew) {
				// 添加一个新的PrpLendor对象
				prpLendorList.add(prpLendorDto);
	           
			}
            
        }
        endorDto.setPrpLendorList(prpLendorList);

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
                    prpCitemKindSchema = (PrpCitemKindSchema)
                                         blPolicy.getBLPrpCitemKind().getArr(
                                                 icurr);
                    // Only rows whose currency matches the policy item kind are applied; a row in
                    // another currency leaves that item kind and the policy total unchanged.
                    if (prpCitemKindSchema.getCurrency().equals(strCurrency)) { //同种币别下

                        // The endorsement amount is negative, so adding it lowers the item kind
                        // amount, e.g. 10000 plus -500 gives 9500.
                        dblAmount =
                                Double.parseDouble(prpCitemKindSchema.
                                                   getAmount()) +
                                prpLendorDto.getEndorAmount(); //处理险别金额
                        prpCitemKindSchema.setAmount(String.
                                                     valueOf(dblAmount));
                        strFlag = prpCitemKindSchema.getFlag();
                        // The first character of the flag becomes "U" and the rest is kept, e.g.
                        // "I12" becomes "U12", and an empty flag becomes "U".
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

                        // Only item kinds with calculate flag "Y" count toward the policy sum
                        // amount; other item kinds change their own amount only.
                        if ("Y".equals(prpCitemKindSchema.
                                      getCalculateFlag())) {
                            dblSumAmount +=
                                    prpLendorDto.getEndorAmount();
                        }
                    }

                } 
            }
        }

        // The sum is written with two decimals, e.g. 9500.5 becomes "9500.50", and the same text
        // goes to the main table and all three fee amounts.
        DecimalFormat df = new DecimalFormat("##0.00");
        String strSumAmount = df.format(dblSumAmount);

        blPolicy.getBLPrpCmain().getArr(0).setSumAmount(strSumAmount);

        //调整费用信息
        prpCfeeSchema = (PrpCfeeSchema)blPolicy.getBLPrpCfee().getArr(0);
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

        // The compensate number is set on the stored head, and the list is then reset to hold this
        // one head only.
        prpPheadSchema = (PrpPheadSchema) blEndorse.getBLPrpPhead().getArr(0);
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
        // Each endorsement raises the policy endorse times by one, e.g. "2" becomes "3".
        iEndorsetimes = iEndorsetimes + 1;
        blPolicy.getBLPrpCmain().getArr(0).setEndorseTimes(iEndorsetimes +
                "");
        /*
         * *******************************************************
         */
        UIEndorAction uiEndorAction = new UIEndorAction();//创建UIAction类
        // The PrpLendor rows are saved before the policy endorsement is built, so an exception in
        // any later step comes after this save.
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
			

			// The insured list must have at least one row with validity "2"; if there is none, an
			// exception is thrown.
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
			// The people are queried again for every matching list row, and the query does not use
			// the current element, so each pass adds the same people to both policy objects.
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
						zh03PolicyListSchema = (ZH03PolicyListSchema) blZH03PolicyList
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
					for (int index = 0; index < zh03PolicyListSize; index++) {
						zh03PolicyListSchemaTemp1 = (ZH03PolicyListSchema) blPolicy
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
							// A payment larger than the person's sum amount aborts the whole
							// method; an exactly equal amount gives zero and is allowed.
							if (iZH03PolicyAmount >= 0) {
								
							}else{
								throw new Exception("核赔已通过，但冲减保额未成功（理赔金额不能大于保单保额！）");
							}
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
            String strMessage = "分户信息没有变动，不能保存！";
            throw new Exception(strMessage);
        }
        // The claim database is written first and the web database second.
        blEndorse.saveReduceAmount(dbConnentionClaim,blPolicy);
        
        blEndorse.saveZH03InsureList(dbConnentionWeb,blPolicy); /* 保存小批改数据 */
        
        // The returned value is the endorsement number that is also stored on each PrpLendor row
        // and on the endorsement head.
        return strBizNo;
    }

    /**
     * Each single quote is doubled so a value can be placed inside a quoted SQL literal, e.g.
     * O'Neil becomes O''Neil; null is returned as null.
     */
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
