package com.sylarix.undwrt.ui.control.viewhelper;

import com.gyic.claim.bl.facade.BLInsuremainlistFacade;
import com.gyic.claim.bl.facade.BLSettlemainlistFacade;
import com.gyic.claim.bl.facade.BLTemblorsettlelistFacade;
import com.gyic.claim.dto.domain.InsuremainlistDto;
import com.gyic.claim.dto.domain.SettlemainlistDto;
import com.gyic.claim.dto.domain.TemblorsettlelistDto;
import com.sylarix.claim.dto.custom.EndorDto;
import com.sylarix.claim.dto.domain.PrpLendorDto;
import com.sylarix.claim.dto.domain.PrpLlossDto;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLloss;
import com.sylarix.claim.ui.control.action.UIEndorAction;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.prpall.blsvr.cb.BLPolicy;
import com.sylarix.prpall.blsvr.cb.BLPrpCmainAgri;
import com.sylarix.prpall.blsvr.lp.BLPrpLcompensate;
import com.sylarix.prpall.blsvr.pg.BLEndorse;
import com.sylarix.prpall.blsvr.pg.BLPrpPtext;
import com.sylarix.prpall.pubfun.Bill;
import com.sylarix.prpall.pubfun.PubTools;
import com.sylarix.prpall.schema.PrpCfeeSchema;
import com.sylarix.prpall.schema.PrpCitemKindSchema;
import com.sylarix.prpall.schema.PrpPheadSchema;
import com.sylarix.prpall.schema.PrpPtextSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.temblor.blsvr.misc.BLTemblorEndorHead;
import com.sylarix.temblor.blsvr.misc.BLTemblorPolicylist;
import com.sylarix.temblor.schema.TemblorEndorHeadSchema;
import com.sylarix.temblor.schema.TemblorPolicylistSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;
import com.sylarix.utility.string.ChgDate;
import com.sylarix.utility.string.Str;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

public class AgriReduceAmountViewHelper {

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
            double totalRate = this.getTotalLossRate(prpLlossDtoTemp.getPolicyNo(), prpLlossDtoTemp.getKindCode(), prpLlossDtoTemp.getItemCode());
            // Area is only deducted when this loss rate reaches the total rate for the policy,
            // kind and item; below it the claim reduces the amount but leaves the area untouched.
            if (LossRate >= totalRate) {
            	SettleArea = prpLlossDtoTemp.getSettleArea();
            } else {
            	SettleArea = 0.00;
            }
            // Paid amounts are accumulated as negatives, so a payment of 1200.00 adds -1200.00 to
            // the endorsement amount.
            EndorAmount = EndorAmount + (-prpLlossDtoTemp.getSumRealPay());

            /** 面积字段保存已理赔面积，面积只能减不能加 */
            EndorGrossQuantity = EndorGrossQuantity + (-SettleArea);

            PrpLendorDto prpLendorDto = new PrpLendorDto();
            // Losses that match an endorsement already in the list are merged into it, so each
            // entry sums the amount and area of every matching loss row.
            if (null != findCertainLendor(prpLendorList, prpLlossDtoTemp)) {
                prpLendorDto = findCertainLendor(prpLendorList, prpLlossDtoTemp);
                prpLendorDto.setEndorAmount(prpLendorDto.getEndorAmount()
                                            - prpLlossDtoTemp.getSumRealPay());

                /** 对面积进行累计 **/
                prpLendorDto.setEndorGrossQuantity(prpLendorDto
                                                   .getEndorGrossQuantity()
                                                   - SettleArea);
            } else {
                // The claim number is always taken from the first compensate record; this throws
                // if the compensate query returned no rows.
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
                prpLendorDto.setInputDate(new DateTime(DateTime.current().toString(), 13));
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

        // Only settlement lists with validity '2' are used, and only the first one found supplies
        // the insure list code.
        String conditionsOfFatchSettleMainList = " compensateNo='" + quoteLiteral(businessNo) + "' and VALIDITY = '2' ";
        BLSettlemainlistFacade blSettlemainListFacade = new BLSettlemainlistFacade();
        ArrayList blSettleMainListCollection = (ArrayList) blSettlemainListFacade.findByConditions(conditionsOfFatchSettleMainList);
        SettlemainlistDto blSettlemainListDto = null;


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

        // The number is exposed to the request at once, even if the save later fails.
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
       
       // The policy number is escaped with quoteLiteral because it is concatenated straight into
       // the query text.
       blPrpCmainAgri.query(" policyNo = '"+quoteLiteral(PolicyNo)+"'");
       if(blPrpCmainAgri.getSize()>0){
    	   String strInsureListCode = blPrpCmainAgri.getArr(0).getRelationListNo();
    	   String conditionsOfFatchInsureMainList = " INUSRELISTCODE = '" + quoteLiteral(strInsureListCode) + "' and validity = '2' ";
    	   // 从天平数据库中拿出最终的那一批清标数据
           BLInsuremainlistFacade blInsuremainlistFacade = new BLInsuremainlistFacade();
           Collection blInsureMainListCollection = blInsuremainlistFacade.findByConditions(conditionsOfFatchInsureMainList);

           // A policy that links to an insure list must have a final list with validity '2';
           // otherwise the endorsement cannot be built.
           if (null == blInsureMainListCollection || blInsureMainListCollection.size() <= 0) {
               throw new UserException(-3, 200, "AgriReduceAmountViewHelper.java",
                       "没有找到保单对应的清单，请检查清单！");
           }
           Iterator iteratorBLInsureMainList = blInsureMainListCollection.iterator();
           while (iteratorBLInsureMainList.hasNext()) {
               InsuremainlistDto blInsureMainListDto = (InsuremainlistDto) iteratorBLInsureMainList.next();
	            // The condition depends only on the insure list code, so every pass of the outer
	            // loop reloads and reappends the same rows with validity '1'.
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

            // The size is read once, so rows are matched against the household list as loaded
            // above.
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

                        // A settlement row matches a household only when ID card, kind, address
                        // and item are all non-empty and equal; a row with any blank key is never
                        // applied.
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

                            // A negative result means the settled sum exceeds the household
                            // amount, which aborts the whole run with an error.
                            if (iTemblorAmount >= 0) {

                                double totalRate = this.getTotalLossRate(PolicyNo, temblor31SettleListDtoTemp.getKindcode(), temblor31SettleListDtoTemp.getItemcode());
                                // Both branches subtract the same settled sum and mark the row
                                // "U", so the loss-rate check does not change the result here.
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
                // Only endorsements of type 14 (amount reduction) whose item kind exists on the
                // policy are processed; others are skipped silently.
                if (icurr > -1 && "14".equals(prpLendorDto.getEndorType())) { // 若找到该险别
                    prpCitemKindSchema = blPolicy.getBLPrpCitemKind()
                            .getArr(icurr);
                    // Currencies must already agree; no conversion is done, so a mismatch aborts
                    // the run.
                    if (!prpCitemKindSchema.getCurrency().equals(strCurrency)) {
                        throw new Exception("赔款币别与投保币别不一致,请先换算成保单币别");
                    }
                    strFlag = prpCitemKindSchema.getFlag();
                    if (strFlag.length() == 0) {
                        strFlag = "U";
                    } else {
                        // The first character of the flag becomes "U" and the rest is kept, e.g.
                        // "0AB" becomes "UAB"; an empty flag becomes just "U".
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

                    // Each item kind's amount is rebuilt from the household list rows with the
                    // same item and kind codes, so the reductions applied above carry into the
                    // kind amounts.
                    blPolicy.getBLPrpCitemKind().getArr(index).setAmount(String.valueOf(sumAmount));

                }
            }

            /** 2 重新设置金额和面积,最后设置的依据，投保险别信息表里的数据 */
            for (int index = 0; index < blPolicy.getBLPrpCitemKind().getSize(); index++) {
                // 只有计算标志为"Y"的险别才可以进入条件
                if ("Y".equals(blPolicy.getBLPrpCitemKind().getArr(index).getCalculateFlag())) {
                    // The policy total counts only kinds whose calculate flag is "Y".
                    dblSumAmount += Double.parseDouble(blPolicy.getBLPrpCitemKind().getArr(index).getAmount());
                }
            }

            for (int index = 0; index < blPolicy.getBLPrpCitemKind().getSize(); index++) {
                if ("Y".equals(blPolicy.getBLPrpCitemKind().getArr(index).getCalculateFlag())) {
                	double insuredAreaTemp = Double.parseDouble(blPolicy.getBLPrpCitemKind().getArr(index).getQuantity());

                    // Area takes the largest insured quantity among counted kinds rather than
                    // their sum, e.g. kinds of 50 and 80 give 80.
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
            try {
                // 保单终止日期减一天
                SimpleDateFormat dateFormat = null;
                Date date = null;
                dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                GregorianCalendar calendar = new GregorianCalendar();

                // The date one day before the policy end date is worked out for use when the
                // policy has already expired.
                date = dateFormat.parse(blPolicy.getBLPrpCmain().getArr(0).getEndDate());
                calendar.setTime(date);
                calendar.add(Calendar.DATE, -1);
                date = calendar.getTime();

                java.sql.Date policyEndDate = java.sql.Date.valueOf(dateFormat.format(dateFormat.parse(blPolicy.getBLPrpCmain().getArr(0).getEndDate())));
                java.sql.Date currentDate = java.sql.Date.valueOf(dateFormat.format(dateFormat.parse(strInputDate1)));

                // If the policy ended before today, the endorsement date is set to the day before
                // the end date and it takes effect on the end date; otherwise it is dated today
                // and takes effect tomorrow.
                if(policyEndDate.before(currentDate)) {
                    prpPheadSchema.setEndorDate(dateFormat.format(date));
                    prpPheadSchema.setValidDate(blPolicy.getBLPrpCmain().getArr(0).getEndDate()); // 有效日期
                } else {
                    prpPheadSchema.setEndorDate(strInputDate); // 批改日期
                    prpPheadSchema.setValidDate(strValidDate); // 有效日期
                }
            } catch (ParseException e) {
                // A date that fails to parse is only printed, leaving the endorsement and valid
                // dates unset.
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
            // All three fee amounts are set to the new total rounded to two decimals.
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
            
            // Original household data is loaded only when there are household rows and an insure
            // list code; otherwise null is passed on.
            if (blPolicy.getbLTemblorPolicylist().getSize() > 0 &&
                    null != inusrelistcode && !"".equals(inusrelistcode)) {
            	blPolicyOldTemp = new BLPolicy();
            	blPolicyOldTemp.getTemblorPolicyData(PolicyNo);

            }

            try {
                /**
                 * 保存天平数据
                 */
                blEndorse.evaluateTemblorFromPolicyToEndor(blPolicyOldTemp, blPolicy);
                /** 计算保费等信息 */
                blEndorse.webAfterCal(blPolicy);
                /** 修改保单总信息，主要是保额 先获取原保单总表信息中的保单批改信息+1 */
                iEndorsetimes = Integer.parseInt(blPolicy.getBLPrpCmain().getArr(0).getEndorseTimes());
                // The endorsement count grows by one on each reduction, e.g. "3" becomes "4".
                iEndorsetimes++;
                blPolicy.getBLPrpCmain().getArr(0).setEndorseTimes("" + iEndorsetimes);
                // 保存赔款批单的修改
                UIEndorAction uiEndorAction = new UIEndorAction();
                // The claim endorsement records are saved before the endorsement text is generated
                // and before the policy itself is saved, so a later failure does not undo them
                // here.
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
        		// An empty change-detail list means no household amount changed, so saving is
        		// refused.
        		if(blEndorse.getbLTemblorEndorChgDetail().getSize() <= 0){
        			String strMessage = "分户信息没有变动，不能保存！";
        			throw new Exception(strMessage);
        		}  
                // The save runs only after settleBeforeSave found at least one household change;
                // an endorsement with no household change is rejected before anything is written.
                blEndorse.saveReduceAmount(dbPool, blPolicy);

                /** 保存保单数据到天平数据库 */
                blEndorse.savePlant31InsureList(dbPool1, blPolicy);
            } catch (Exception e) {
                // Any failure after the endorsement number was drawn hands that number back to the
                // bill sequence before rethrowing, so a failed run does not consume a number.
                bill.putNo(SysConfig.getProperty("ENDORSRE_TABLE"), blEndorse.getBLPrpPhead().getArr(0).getEndorseNo());
                throw e;
            }

        } else {
            // With no loss rows there is nothing to reduce, so the run fails with no endorsement
            // written.
            throw new Exception("prpLendorList 为空，无法冲减prpcitemkind");
        }

        return strEndorSeNo;
    }

    /** 将字符串值中的单引号转义后用于SQL字符串常量 */
    private static String quoteLiteral(String value) {
        // Null is passed through unchanged; each single quote is doubled so it stays inside the
        // SQL string literal, e.g. O'Neil becomes O''Neil.
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }
}
