package com.sylarix.mergeDanger.bl.action;

import com.sylarix.mergeDanger.dto.custom.ConditionDto;
import com.sylarix.platform.dto.domain.PrpDriskDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDriskBase;
import com.sylarix.prpall.dto.domain.PrpCmainOriginDto;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmainOriginBase;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPheadBase;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmainBase;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmainBase;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainItemDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerUnitBase;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerUnitBase;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utiall.blsvr.BLPrpDclass;
import com.sylarix.utiall.blsvr.BLPrpDrisk;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BLMergeDangerApplyAction {

    private String facMsg = "";

    private String remarkMsg = "";

    /**
     * Builds the merged danger main record, its item list and the related
     * remark and facultative messages.
     */
    public Map<String, Object> initMegerShow2(DBManager dbManager, ConditionDto conditionDto) throws Exception {
        Map<String, Object> returnMap = null;
        List<PrpCdangerMainItemDto> list = null;
        PrpCdangerMainDto prpCdangerMainDto = null;
        PrpCdangerMainItemDto prpCdangerMainItemDto = null;
        BLPrpDrisk blPrpDrisk = new BLPrpDrisk();
        BLPrpDclass blPrpDclass = new BLPrpDclass();
        // The first day of the current month is the cut-off for the Y/N close mark in each item's
        // calculate flag. Only the date is kept, in yyyy-MM-dd form.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        Date monthFirstDay = cal.getTime();
        String monthFirstDayStr = new SimpleDateFormat("yyyy-MM-dd").format(monthFirstDay);
        List<String> certiNos = new ArrayList<String>();
        //查询合并小单的===开始
        String[] certiNoList = conditionDto.getCertiNoList2();
        for (String s : certiNoList) {
            // Each entry may carry a suffix after "-". Only the part before the first "-" is the
            // certificate number used in every query below.
            String[] tempList = s.split("-");
            String certiNoTemp = tempList[0];
            certiNos.add(certiNoTemp);
        }
        String certiNosStr = "";
        if (certiNos.size() > 0) {
            for (String certiNo : certiNos) {
                // Doubling single quotes keeps each number a single SQL string literal inside the
                // IN list. The trailing comma is cut off afterwards.
                certiNosStr += "'" + certiNo.replace("'", "''") + "'" + ",";
            }
            certiNosStr = certiNosStr.substring(0, certiNosStr.length() - 1);
        }
        prpCdangerMainDto = new PrpCdangerMainDto();
        prpCdangerMainDto.setUnitCertiNo("");
        prpCdangerMainDto.setDangerNo(1);
        prpCdangerMainDto.setDangerDesc("危险单位1");
        prpCdangerMainDto.setVerifyFlag("0");
        prpCdangerMainDto.setCreateDate(new DateTime(DateTime.current(), 13));
        prpCdangerMainDto.setCreateUserCode(conditionDto.getPrpDuserDto().getUserCode());
        prpCdangerMainDto.setCreateComCode(conditionDto.getPrpDuserDto().getComCode());
        DBPrpDriskBase dbPrpDrisk = new DBPrpDriskBase(dbManager);
        String queryRisk = " riskCode in( select riskCode from prptmain where proposalNo in(" + certiNosStr + ")" + " union all" +
                " select riskCode from prpcmain where policyNo in(" + certiNosStr + "))";
        Collection<?> riskCodes = dbPrpDrisk.findByConditions(queryRisk);
        // The class and risk of the merged record come from the first matching risk row only. The
        // merged certificates are treated as sharing one risk.
        PrpDriskDto prpDriskDto = (PrpDriskDto) riskCodes.iterator().next();
        String mergeClassCode = prpDriskDto.getClassCode();
        String mergeClassName = blPrpDclass.translateCode(mergeClassCode, true);
        String mergeRiskCode = prpDriskDto.getRiskCode();
        String mergeRiskName = prpDriskDto.getRiskCName();
        prpCdangerMainDto.setClassCode(mergeClassCode);
        prpCdangerMainDto.setClassName(mergeClassName);
        prpCdangerMainDto.setRiskCode(mergeRiskCode);
        prpCdangerMainDto.setRiskName(mergeRiskName);
        DBPrpCdangerUnitBase dbPrpCdangerUnitBase = new DBPrpCdangerUnitBase(dbManager);
        //查询dbPrpCdangerUnit
        String queryCDangerUnit = " policyno in(" + certiNosStr + ")";
        Collection<?> prpCDangerUnits = dbPrpCdangerUnitBase.findByConditions(queryCDangerUnit);
        // Danger unit details come from the policy table first. The proposal table is read only
        // when no policy rows match. In both cases only the first row is copied.
        if (prpCDangerUnits != null && prpCDangerUnits.size() > 0) {
            Iterator<?> it = prpCDangerUnits.iterator();
            PrpCdangerUnitDto prpCdangerUnitDto = (PrpCdangerUnitDto) it.next();
            prpCdangerMainDto.setAddressName(prpCdangerUnitDto.getAddressName());
            prpCdangerMainDto.setRiskLevel(prpCdangerUnitDto.getRiskLevel());
            prpCdangerMainDto.setRiskLevelDesc(prpCdangerUnitDto.getRiskLevelDesc());
            prpCdangerMainDto.setCurrency(prpCdangerUnitDto.getCurrency());
            prpCdangerMainDto.setRationType(prpCdangerUnitDto.getRationtype());
            prpCdangerMainDto.setRetcurrency(prpCdangerUnitDto.getRetCurrency());
            prpCdangerMainDto.setRetentionValue(prpCdangerUnitDto.getRetentionValue());
            prpCdangerMainDto.setFlag(prpCdangerUnitDto.getFlag());
        } else {
            //查询dbPrpTdangerUnit
            DBPrpTdangerUnitBase dbPrpTdangerUnitBase = new DBPrpTdangerUnitBase(dbManager);
            String queryTDangerUnit = " proposalno in(" + certiNosStr + ")";
            Collection<?> prptDangerUnits = dbPrpTdangerUnitBase.findByConditions(queryTDangerUnit);
            if (prptDangerUnits != null && prptDangerUnits.size() > 0) {
                Iterator<?> it = prptDangerUnits.iterator();
                PrpTdangerUnitDto prpTdangerUnitDto = (PrpTdangerUnitDto) it.next();
                prpCdangerMainDto.setAddressName(prpTdangerUnitDto.getAddressName());
                prpCdangerMainDto.setRiskLevel(prpTdangerUnitDto.getRiskLevel());
                prpCdangerMainDto.setRiskLevelDesc(prpTdangerUnitDto.getRiskLevelDesc());
                prpCdangerMainDto.setCurrency(prpTdangerUnitDto.getCurrency());
                prpCdangerMainDto.setRationType(prpTdangerUnitDto.getRationtype());
                prpCdangerMainDto.setRetcurrency(prpTdangerUnitDto.getRetCurrency());
                prpCdangerMainDto.setRetentionValue(prpTdangerUnitDto.getRetentionValue());
                prpCdangerMainDto.setFlag(prpTdangerUnitDto.getFlag());
            }
        }
        String shareType = "A";
        // The share basis returned here decides whether shares are split by amount ("A") or by
        // limit amount ("L"). Any other value leaves dangerShare at its previous value for N
        // items.
        shareType = amountOrLimitAmount(mergeClassCode, mergeRiskCode, prpCdangerMainDto.getRationType());
        prpCdangerMainDto.setRationType(shareType);
        //计算总保额和总赔偿限额
        String totalAmountSql = "select sum(amount),sum(limitAmount),sum(PREMIUM),sum(disFee) from (" +
                "  select amount,limitAmount,PREMIUM,disfee from prptdangerUnit where proposalNo in(" + certiNosStr + ")" +
                " union all" +
                " select amount,limitAmount,PREMIUM,disFee from prpcdangerUnit where policyNo in(" + certiNosStr + ")" +
                " union all" +
                " select chgamount,chglimitAmount,chgPREMIUM,chgdisFee from prppdangerUnit where endorseNo in(select prpphead.endorseNo from prpphead where prpphead.policyNo in(" + certiNosStr + ") and prpphead.UNDERWRITEFLAG in('1','3'))" +
                ")";
        double totalAmount = 0;
        double totalLimitAmount = 0;
        double totalPremium = 0;
        double totalDisFee = 0;
        ResultSet rs = dbManager.executeQuery(totalAmountSql);
        // An aggregate query returns one row. A SQL NULL sum is read as 0 by getDouble.
        if (rs.next()) {
            totalAmount = rs.getDouble(1);
            totalLimitAmount = rs.getDouble(2);
            totalPremium = rs.getDouble(3);
            totalDisFee = rs.getDouble(4);
        }
        double totalAmountN = totalAmount;
        double totalLimitAmountN = totalLimitAmount;
        //按合并小单的最早和最晚起保日期查询业务年度
        String queryUwYear = "select distinct uwyear from fhtreaty where startdate <= (select min(startdate) from (select startDate from prpcmain where policyNo in(" +
                certiNosStr + ") union all select startDate from prptmain where proposalNo in(" + certiNosStr + ") ))" +
                " and enddate >= (select max(startdate) from (select startDate from prpcmain where policyNo in(" + certiNosStr + ") union all select startDate from prptmain where proposalNo in(" + certiNosStr + ") ) ) ";
        ResultSet uwRs = dbManager.executeQuery(queryUwYear);
        String uwYear = "";
        if (uwRs.next()) {
            uwYear = uwRs.getString(1);
        }
        prpCdangerMainDto.setStrUwYear(uwYear);
        //默认起期
        prpCdangerMainDto.setStartDate(new DateTime(uwYear + "-02-01"));
        prpCdangerMainDto.setAmount(totalAmount);
        prpCdangerMainDto.setLimitAmount(totalLimitAmount);
        prpCdangerMainDto.setPremium(totalPremium);
        prpCdangerMainDto.setDisfee(totalDisFee);
        //接受类型字典
        String acceptanceFlag = mergeDangerAcceptanceFlag(prpCdangerMainDto, dbManager);
        prpCdangerMainDto.setAcceptanceFlag(acceptanceFlag);

        // The merged record is not coinsured and takes the whole 100 percent danger share.
        prpCdangerMainDto.setCoinsFlag("0");
        prpCdangerMainDto.setDangerShare(100);
        list = new ArrayList<PrpCdangerMainItemDto>();
        //查询TMain
        DBPrpTmainBase dbPrpTmainBase = new DBPrpTmainBase(dbManager);
        String conditionT = " PROPOSALNO in(" + certiNosStr + ")";
        Collection prpTmains = dbPrpTmainBase.findByConditions(conditionT);
        if (prpTmains != null && prpTmains.size() > 0) {
            Iterator it = prpTmains.iterator();
            while (it.hasNext()) {
                PrpTmainDto prpTmainDto = (PrpTmainDto) it.next();
                prpCdangerMainItemDto = new PrpCdangerMainItemDto();
                prpCdangerMainItemDto.setUnitCertiNo("");
                prpCdangerMainItemDto.setCertiType("T");
                prpCdangerMainItemDto.setCertiNo(prpTmainDto.getProposalNo());
                prpCdangerMainItemDto.setClassCode(prpTmainDto.getClassCode());
                prpCdangerMainItemDto.setClassName(blPrpDclass.translateCode(prpTmainDto.getClassCode(), true));
                prpCdangerMainItemDto.setRiskCode(prpTmainDto.getRiskCode());
                prpCdangerMainItemDto.setRiskName(blPrpDrisk.translateCode(prpTmainDto.getRiskCode(), true));
                prpCdangerMainItemDto.setAmount(prpTmainDto.getSumAmount());
                prpCdangerMainItemDto.setPremium(prpTmainDto.getSumPremium());
                prpCdangerMainItemDto.setLimitAmount(prpTmainDto.getLimitAmount());
                // Proposals always start with N as their close mark. Only policies and
                // endorsements are dated against the month cut-off.
                prpCdangerMainItemDto.setCalculateFlag("00N0000000");
                // The call receives the item after its initial calculate flag is set, so it starts
                // from that value. Its flag field, read later for the share split, is set by this
                // call.
                getCalculateFlag(prpCdangerMainItemDto, dbManager);
                list.add(prpCdangerMainItemDto);
            }
        }
        //查询CmainOrigin
        DBPrpCmainOriginBase dbPrpCmainOriginBase = new DBPrpCmainOriginBase(dbManager);
        String conditionCOrigin = " PolicyNo in(" + certiNosStr + ")";
        Collection prpCmainOrigins = dbPrpCmainOriginBase.findByConditions(conditionCOrigin);
        if (prpCmainOrigins != null && prpCmainOrigins.size() > 0) {
            Iterator it = prpCmainOrigins.iterator();
            while (it.hasNext()) {
                PrpCmainOriginDto prpCmainOriginDto = (PrpCmainOriginDto) it.next();
                prpCdangerMainItemDto = new PrpCdangerMainItemDto();
                prpCdangerMainItemDto.setUnitCertiNo("");
                prpCdangerMainItemDto.setCertiType("P");
                prpCdangerMainItemDto.setCertiNo(prpCmainOriginDto.getPolicyNo());
                prpCdangerMainItemDto.setPolicyNo(prpCmainOriginDto.getPolicyNo());
                prpCdangerMainItemDto.setClassCode(prpCmainOriginDto.getClassCode());
                prpCdangerMainItemDto.setClassName(blPrpDclass.translateCode(prpCmainOriginDto.getClassCode(), true));
                prpCdangerMainItemDto.setRiskCode(prpCmainOriginDto.getRiskCode());
                prpCdangerMainItemDto.setRiskName(blPrpDrisk.translateCode(prpCmainOriginDto.getRiskCode(), true));
                prpCdangerMainItemDto.setAmount(prpCmainOriginDto.getSumAmount());
                prpCdangerMainItemDto.setPremium(prpCmainOriginDto.getSumPremium());
                prpCdangerMainItemDto.setLimitAmount(prpCmainOriginDto.getLimitamount());
                //获取标志
                DateTime underWriteEndDate = prpCmainOriginDto.getUnderWriteEndDate();
                DateTime startDate = prpCmainOriginDto.getStartDate();
                // The effective date is the later of the underwriting end date and the start date.
                // If it falls before the first day of the current month, the third character of
                // the calculate flag is set to Y, otherwise N.
                DateTime vilidate = (underWriteEndDate.after(startDate)) ? underWriteEndDate : startDate;
                boolean isRZ = vilidate.before(new DateTime(monthFirstDayStr, 13));
                if (isRZ) {
                    prpCdangerMainItemDto.setCalculateFlag("00Y0000000");
                } else {
                    prpCdangerMainItemDto.setCalculateFlag("00N0000000");
                }
                getCalculateFlag(prpCdangerMainItemDto, dbManager);
                //标志为Y的保单从总额中扣除
                if ("Y".equals(prpCdangerMainItemDto.getFlag())) {
                    // The totals from the SQL sum include every listed certificate. Policies
                    // flagged Y are taken out so that the shares of the remaining N items add up
                    // to 100.
                    totalAmountN = totalAmountN - prpCmainOriginDto.getSumAmount();
                    totalLimitAmountN = totalLimitAmountN - prpCmainOriginDto.getLimitamount();
                }
                //把保单自身加进去
                list.add(prpCdangerMainItemDto);
                //查询保单的批单，继续进入main中
                DBPrpPheadBase dbPrpPheadBase = new DBPrpPheadBase(dbManager);
                DBPrpPmainBase dbPrpPmainBase = new DBPrpPmainBase(dbManager);
                // Only endorsements with underwrite flag '1' or '3' are listed, the same set
                // counted in the totals.
                String conditionP = " policyNo ='" + prpCmainOriginDto.getPolicyNo() + "'" + " and UnderWriteFlag in('1','3')";
                //prppHead
                Collection prppheads = dbPrpPheadBase.findByConditions(conditionP);
                if (prppheads != null && prppheads.size() > 0) {
                    Iterator itP = prppheads.iterator();
                    while (itP.hasNext()) {
                        PrpPheadDto prpPheadDto = (PrpPheadDto) itP.next();
                        PrpPmainDto prpPmainDto = dbPrpPmainBase.findByPrimaryKey(prpPheadDto.getEndorseNo());
                        PrpCdangerMainItemDto prpCdangerMainItemDto1 = new PrpCdangerMainItemDto();
                        prpCdangerMainItemDto1.setUnitCertiNo("");
                        prpCdangerMainItemDto1.setCertiType("E");
                        prpCdangerMainItemDto1.setCertiNo(prpPmainDto.getEndorseNo());
                        prpCdangerMainItemDto1.setPolicyNo(prpPmainDto.getPolicyNo());
                        prpCdangerMainItemDto1.setClassCode(prpPmainDto.getClassCode());
                        prpCdangerMainItemDto1.setClassName(blPrpDclass.translateCode(prpPmainDto.getClassCode(), true));
                        prpCdangerMainItemDto1.setRiskCode(prpPmainDto.getRiskCode());
                        prpCdangerMainItemDto1.setRiskName(blPrpDrisk.translateCode(prpPmainDto.getRiskCode(), true));
                        prpCdangerMainItemDto1.setAmount(prpPmainDto.getSumAmount());
                        prpCdangerMainItemDto1.setPremium(prpPmainDto.getSumPremium());
                        prpCdangerMainItemDto1.setLimitAmount(prpPmainDto.getLimitAmount());
                        prpCdangerMainItemDto1.setChgAmount(prpPmainDto.getChgAmount());
                        prpCdangerMainItemDto1.setChgPremium(prpPmainDto.getChgPremium());
                        prpCdangerMainItemDto1.setChgLimitAmount(prpPmainDto.getChgLimitAmount());
                        //获取标志
                        DateTime underWriteEndDate1 = prpPmainDto.getUnderWriteEndDate();
                        DateTime startDate1 = prpPmainDto.getStartDate();
                        DateTime vilidate1 = (underWriteEndDate1.after(startDate1)) ? underWriteEndDate1 : startDate1;
                        boolean isRZ1 = vilidate1.before(new DateTime(monthFirstDayStr, 13));
                        if (isRZ1) {
                            prpCdangerMainItemDto1.setCalculateFlag("00Y0000000");
                        } else {
                            prpCdangerMainItemDto1.setCalculateFlag("00N0000000");
                        }
                        getCalculateFlag(prpCdangerMainItemDto1, dbManager);
                        //保单标志为Y时批改变化量从总额中扣除
                        if ("Y".equals(prpCdangerMainItemDto.getFlag())) {
                            // The change amounts are subtracted because the total query adds
                            // endorsement change amounts, not full amounts. This keeps
                            // totalAmountN equal to the sum that the N items are divided by.
                            totalAmountN = totalAmountN - prpPmainDto.getChgAmount();
                            totalLimitAmountN = totalLimitAmountN - prpPmainDto.getChgLimitAmount();
                        }
                        list.add(prpCdangerMainItemDto1);
                    }
                }
            }
        }
        //下面计算分摊比例，汇总后与100的差额计入第一个标志为N的明细
        if (list != null && list.size() > 0) {
            double tolShareRate = 0;
            BigDecimal dangerShare = new BigDecimal(0);
            int index = 0;
            for (PrpCdangerMainItemDto dto : list) {
                String certiType = dto.getCertiType();
                String certiNo = dto.getCertiNo();
                if ("N".equals(dto.getFlag())) {
                    if ("A".equals(shareType)) {
                        //按照保额
                        dangerShare = new BigDecimal((dto.getAmount() / totalAmountN) * 100).setScale(12, BigDecimal.ROUND_HALF_EVEN);
                        if ("E".equals(certiType)) {
                            dangerShare = new BigDecimal((dto.getChgAmount() / totalAmountN) * 100).setScale(12, BigDecimal.ROUND_HALF_EVEN);
                        }
                    } else if ("L".equals(shareType)) {
                        //按照赔偿限额
                        dangerShare = new BigDecimal((dto.getLimitAmount() / totalLimitAmountN) * 100).setScale(12, BigDecimal.ROUND_HALF_EVEN);
                        if ("E".equals(certiType)) {
                            dangerShare = new BigDecimal((dto.getChgLimitAmount() / totalLimitAmountN) * 100).setScale(12, BigDecimal.ROUND_HALF_EVEN);
                        }
                    }
                    dto.setDangerShare(dangerShare.doubleValue());
                } else {
                    //其余的分摊比例为0
                    dto.setDangerShare(0);
                }
                tolShareRate += dto.getDangerShare();
                String strCalculateFlag = dto.getCalculateFlag();
                // Positions in the calculate flag: index 0 is the facultative mark, index 1 the
                // treaty capacity mark, and index 2 the close mark set above.
                String closeFlag = strCalculateFlag.substring(2, 3);
                String facFlag = strCalculateFlag.substring(0, 1);
                String ttyFlag = strCalculateFlag.substring(1, 2);
                if ("T".equals(certiType)) {
                    // Endorsements are labelled as policies in the remark text, using the
                    // endorsement number.
                    remarkMsg += "投保单" + certiNo;
                } else if ("P".equals(certiType)) {
                    remarkMsg += "保单" + certiNo;
                } else if ("E".equals(certiType)) {
                    remarkMsg += "保单" + certiNo;
                }
                if ("1".equals(facFlag)) {
                    // Facultatively placed certificate numbers are collected comma-separated. The
                    // last comma is later replaced with the closing phrase.
                    facMsg += certiNo + ",";
                    remarkMsg += "已经临分，";
                }
                if ("1".equals(ttyFlag)) {
                    remarkMsg += "合约能力承保能力已满。";
                } else {
                    remarkMsg += "合约能力承保能力未满。";
                }
            }
            // The fields facMsg and remarkMsg are only ever appended to in this method. Calling it
            // again on the same instance extends the earlier text.
            if (!"".equals(facMsg)) {
                facMsg = facMsg.substring(0, facMsg.lastIndexOf(",")) + "已经临分。";
            }
            //差额计入第一个标志为N的明细
            double finalShare = 100 - tolShareRate;
            for (PrpCdangerMainItemDto prpCdangerMainItemDtoTemp : list) {
                if ("N".equals(prpCdangerMainItemDtoTemp.getFlag())) {
                    prpCdangerMainItemDtoTemp.setDangerShare(finalShare + prpCdangerMainItemDtoTemp.getDangerShare());
                    break;
                }
            }
        }
        // The remark text lists every item in list order, with its facultative and treaty capacity
        // state.
        prpCdangerMainDto.setRemarks(remarkMsg);
        returnMap = new HashMap<String, Object>();
        returnMap.put("facMsg", facMsg);
        returnMap.put("prpCdangerMainDto", prpCdangerMainDto);
        returnMap.put("prpCdangerMainItemList", list);
        return returnMap;
    }

}
