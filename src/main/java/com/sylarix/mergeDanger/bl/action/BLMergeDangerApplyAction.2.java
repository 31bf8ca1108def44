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
import com.sylarix.reins.function.insutil.bl.action.custom.BLBillAction;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainItemDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMain;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMainItem;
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

    /**
     * 暂保存（将数据保存进 prpcdangermain and prpcdangermainItem“）
     */
    public Map<String,Object> initMegerShow(DBManager dbManager,ConditionDto conditionDto)throws Exception {
        BLPrpDrisk blPrpDrisk = new BLPrpDrisk();
        BLPrpDclass blPrpDclass = new BLPrpDclass();
        String[] certiNoList = null;
        String sql;
        String sqlN;
        Collection prptDangerUnits = null;
        Collection prpCDangerUnits = null;
        //当前月的第一天
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        Date monthFirstDay = cal.getTime();
        String monthFirstDayStr = new java.text.SimpleDateFormat("yyyy-MM-dd").format(monthFirstDay);
        String uwYear = "";

        List<String> certiNos = new ArrayList<String>();
        certiNoList = conditionDto.getCertiNoList2();
        for (String s : certiNoList){
            String[] tempList = s.split("-");
            String certiNoTemp = tempList[0];
            certiNos.add(certiNoTemp);
        }
        String certiNosStr = "";
        if(certiNos.size()>0){
            for(String certiNo:certiNos){
                //单引号转义，防止拼接SQL时被注入
                certiNosStr += "'"+certiNo.replace("'","''")+"',";
            }
            certiNosStr=certiNosStr.substring(0,certiNosStr.length()-1);
        }
        PrpCdangerMainDto prpCdangerMainDto = new PrpCdangerMainDto();
        String unitCertiNo = new BLBillAction().getNo(dbManager,"prpcdangermain","0000",conditionDto.getPrpDuserDto().getComCode(), cal.get(Calendar.YEAR),"");
        prpCdangerMainDto.setUnitCertiNo(unitCertiNo);
        prpCdangerMainDto.setDangerNo(1);
        prpCdangerMainDto.setDangerDesc("危险单位1");
        prpCdangerMainDto.setVerifyFlag("0");
        prpCdangerMainDto.setCreateDate(new DateTime(DateTime.current(), 13));
        prpCdangerMainDto.setCreateUserCode(conditionDto.getPrpDuserDto().getUserCode());
        prpCdangerMainDto.setCreateComCode(conditionDto.getPrpDuserDto().getComCode());
        //获取险类 险别信息
        DBPrpDriskBase dbPrpDriskBase = new DBPrpDriskBase(dbManager);
        String queryRisk = " riskCode in( select riskCode from prptmain where proposalNo in("+certiNosStr+")"
                +" union all"
                + " select riskCode from prpcmain where policyNo in("+certiNosStr+"))";
        Collection riskCodes = dbPrpDriskBase.findByConditions(queryRisk);
        PrpDriskDto prpDriskDto = (PrpDriskDto)riskCodes.iterator().next();
        String mergeClassCode = prpDriskDto.getClassCode();
        String mergeClassName = blPrpDclass.translateCode(mergeClassCode,true);
        String mergeRiskCode = prpDriskDto.getRiskCode();
        String mergeRiskName = prpDriskDto.getRiskCName();

        prpCdangerMainDto.setClassCode(mergeClassCode);
        prpCdangerMainDto.setClassName(mergeClassName);
        prpCdangerMainDto.setRiskCode(mergeRiskCode);
        prpCdangerMainDto.setRiskName(mergeRiskName);

        //获取保单上的危险单位信息 ，先到保单上去拿 若没有则去核保上拿
        DBPrpCdangerUnitBase dbPrpCdangerUnitBase = new DBPrpCdangerUnitBase(dbManager);
        String queryCDangerUnit = " policyno in("+certiNosStr+")";
        prpCDangerUnits = dbPrpCdangerUnitBase.findByConditions(queryCDangerUnit);
        if(prpCDangerUnits!= null && prpCDangerUnits.size()>0){
            Iterator it = prpCDangerUnits.iterator();
            PrpCdangerUnitDto prpCdangerUnitDto = (PrpCdangerUnitDto)it.next();
            //设置保单上的
            prpCdangerMainDto.setAddressName(prpCdangerUnitDto.getAddressName());
            prpCdangerMainDto.setRiskLevel(prpCdangerUnitDto.getRiskLevel());
            prpCdangerMainDto.setRiskLevelDesc(prpCdangerUnitDto.getRiskLevelDesc());
            prpCdangerMainDto.setCurrency(prpCdangerUnitDto.getCurrency());
            prpCdangerMainDto.setRationType(prpCdangerUnitDto.getRationtype());
            prpCdangerMainDto.setRetcurrency(prpCdangerUnitDto.getRetCurrency());
            prpCdangerMainDto.setRetentionValue(prpCdangerUnitDto.getRetentionValue());
            prpCdangerMainDto.setFlag(prpCdangerUnitDto.getFlag());
        }else{
            //没有保单再去核保前拿
            DBPrpTdangerUnitBase dbPrpTdangerUnitBase = new DBPrpTdangerUnitBase(dbManager);
            String queryTDangerUnit = " proposalno in("+certiNosStr+")";
            prptDangerUnits = dbPrpTdangerUnitBase.findByConditions(queryTDangerUnit);
            if(prptDangerUnits!= null && prptDangerUnits.size()>0){
                Iterator it = prptDangerUnits.iterator();
                PrpTdangerUnitDto prpTdangerUnitDto = (PrpTdangerUnitDto)it.next();
                //设置核保前的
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

        String shareType = "A";//默认保额
        //获取 共用再保方式
        shareType = amountOrLimitAmount(mergeClassCode,mergeRiskCode,prpCdangerMainDto.getRationType());
        prpCdangerMainDto.setRationType(shareType);
        //需要判断获取保费和还是最大可能损失
        sqlN = "select sum(amount),sum(limitAmount) from ("
                + "  select amount,limitAmount from prptdangerUnit where proposalNo in("+certiNosStr+")"
                + " union all"
                + " select amount,limitAmount from prpcdangerUnit where policyNo in(select policyNo from prpcmain where policyNo in("+certiNosStr+") and greatest(StartDate,UnderWriteEndDate) > to_date('"+monthFirstDayStr+"','yyyy-mm-dd'))"
                + " union all"
                + " select chgamount,chglimitAmount from prppdangerUnit where endorseNo in(select prpphead.endorseNo from prpphead where prpphead.policyNo in("+certiNosStr+") and greatest(prpphead.VALIDDATE,prpphead.UNDERWRITEENDDATE) > to_date('"+monthFirstDayStr+"','yyyy-mm-dd') and prpphead.UNDERWRITEFLAG in('1','3'))"
                + ")";
        //保单和批单只统计生效日期在当月第一天之后的
        double totalAmountN = 0;
        double totalLimitAmountN = 0;
        ResultSet rs = dbManager.executeQuery(sqlN);
        if(rs.next()){
            totalAmountN = rs.getDouble(1);
            totalLimitAmountN = rs.getDouble(2);
        }
        sql = "select sum(amount),sum(limitAmount),sum(PREMIUM),sum(disFee) from ("
                + "  select amount,limitAmount,PREMIUM,disfee from prptdangerUnit where proposalNo in("+certiNosStr+")"
                + " union all"
                + " select amount,limitAmount,PREMIUM,disFee from prpcdangerUnit where policyNo in("+certiNosStr+")"
                + " union all"
                + " select chgamount,chglimitAmount,chgPREMIUM,chgdisFee from prppdangerUnit where endorseNo in(select prpphead.endorseNo from prpphead where prpphead.policyNo in("+certiNosStr+") and prpphead.UNDERWRITEFLAG in('1','3'))"
                + ")";
        double totalAmount = 0;
        double totalLimitAmount = 0;
        double totalPremium = 0;
        double totalDisFee = 0;
        rs = dbManager.executeQuery(sql);
        if(rs.next()){
            totalAmount = rs.getDouble(1);
            totalLimitAmount = rs.getDouble(2);
            totalPremium = rs.getDouble(3);
            totalDisFee = rs.getDouble(4);
        }

        //获取年度 保单起始日期在年度范围内去出单
        //获取再保合同起始时间
        String queryUwYear = "select distinct uwyear from fhtreaty where startdate <= (select min(startdate) from (select startDate from prpcmain where policyNo in("+certiNosStr+")"
                +" union all select startDate from prptmain where proposalNo in("+certiNosStr+") ))"
                +" and enddate >= (select max(startdate) from (select startDate from prpcmain where policyNo in("+certiNosStr+")"
                +" union all select startDate from prptmain where proposalNo in("+certiNosStr+") ) ) ";
        ResultSet uwRs = dbManager.executeQuery(queryUwYear);
        uwRs.next();
        uwYear = uwRs.getString(1);
        prpCdangerMainDto.setStrUwYear(uwYear);
        prpCdangerMainDto.setStartDate(new DateTime(uwYear+"-02-01"));
        prpCdangerMainDto.setAmount(totalAmount);
        prpCdangerMainDto.setLimitAmount(totalLimitAmount);
        prpCdangerMainDto.setPremium(totalPremium);
        prpCdangerMainDto.setDisfee(totalDisFee);
        String acceptanceFlag = mergeDangerAcceptanceFlag(prpCdangerMainDto,dbManager);
        prpCdangerMainDto.setAcceptanceFlag(acceptanceFlag);
        prpCdangerMainDto.setCoinsFlag("0");
        prpCdangerMainDto.setDangerShare(100.00);

        List<PrpCdangerMainItemDto> prpCdangerMainItemList = new ArrayList<PrpCdangerMainItemDto>();//险别明细

        //获取 prpTmain
        DBPrpTmainBase dbPrpTmainBase = new DBPrpTmainBase(dbManager);
        String conditionT =" PROPOSALNO in(" +certiNosStr + ")";
        Collection prpTmains = dbPrpTmainBase.findByConditions(conditionT);
        if(prpTmains !=null && prpTmains.size()>0){
            Iterator it = prpTmains.iterator();
            while(it.hasNext()){
                PrpTmainDto prpTmainDto = (PrpTmainDto)it.next();
                PrpCdangerMainItemDto prpCdangerMainItemDto = new PrpCdangerMainItemDto();
                prpCdangerMainItemDto.setUnitCertiNo(unitCertiNo);
                prpCdangerMainItemDto.setCertiType("T");
                prpCdangerMainItemDto.setCertiNo(prpTmainDto.getProposalNo());
                prpCdangerMainItemDto.setPolicyNo(prpTmainDto.getProposalNo());
                prpCdangerMainItemDto.setClassCode(prpTmainDto.getClassCode());
                prpCdangerMainItemDto.setClassName(blPrpDclass.translateCode(prpTmainDto.getClassCode(),true));
                prpCdangerMainItemDto.setRiskCode(prpTmainDto.getRiskCode());
                prpCdangerMainItemDto.setRiskName(blPrpDrisk.translateCode(prpTmainDto.getRiskCode(),true));
                prpCdangerMainItemDto.setAmount(prpTmainDto.getSumAmount());
                prpCdangerMainItemDto.setPremium(prpTmainDto.getSumPremium());
                prpCdangerMainItemDto.setLimitAmount(prpTmainDto.getLimitAmount());
                prpCdangerMainItemDto.setFlag("N");//状态
                BigDecimal share = new BigDecimal(0);
                //计算百分比
                if("A".equals(shareType)){
                    share = new BigDecimal(prpTmainDto.getSumAmount()/totalAmountN*100).setScale(6,BigDecimal.ROUND_HALF_EVEN);
                }else if("L".equals(shareType)){
                    share = new BigDecimal(prpTmainDto.getLimitAmount()/totalLimitAmountN*100).setScale(6,BigDecimal.ROUND_HALF_EVEN);
                }
                prpCdangerMainItemDto.setDangerShare(share.doubleValue());
                prpCdangerMainItemList.add(prpCdangerMainItemDto);
            }
        }

        // 获取prpCmainOrigin
        DBPrpCmainOriginBase dbPrpCmainOriginBase = new DBPrpCmainOriginBase(dbManager);
        String conditionCOrigin = " PolicyNo in(" +certiNosStr + ")";
        Collection prpCmainOrigins = dbPrpCmainOriginBase.findByConditions(conditionCOrigin);
        if(prpCmainOrigins !=null && prpCmainOrigins.size()>0){
            Iterator it = prpCmainOrigins.iterator();
            while(it.hasNext()){
                PrpCmainOriginDto prpCmainOriginDto = (PrpCmainOriginDto)it.next();
                PrpCdangerMainItemDto prpCdangerMainItemDto = new PrpCdangerMainItemDto();
                prpCdangerMainItemDto.setUnitCertiNo(unitCertiNo);
                prpCdangerMainItemDto.setCertiType("P");
                prpCdangerMainItemDto.setCertiNo(prpCmainOriginDto.getPolicyNo());
                prpCdangerMainItemDto.setPolicyNo(prpCmainOriginDto.getPolicyNo());
                prpCdangerMainItemDto.setClassCode(prpCmainOriginDto.getClassCode());
                prpCdangerMainItemDto.setClassName(blPrpDclass.translateCode(prpCmainOriginDto.getClassCode(),true));
                prpCdangerMainItemDto.setRiskCode(prpCmainOriginDto.getRiskCode());
                prpCdangerMainItemDto.setRiskName(blPrpDrisk.translateCode(prpCmainOriginDto.getRiskCode(),true));
                prpCdangerMainItemDto.setAmount(prpCmainOriginDto.getSumAmount());
                prpCdangerMainItemDto.setPremium(prpCmainOriginDto.getSumPremium());
                prpCdangerMainItemDto.setLimitAmount(prpCmainOriginDto.getLimitamount());
                //取起始日期和终保日期中较大的日期跟当月的第一天判断，如果在当月第一天之前，说明此单是以前倒签单
                Date underWriteEndDate = prpCmainOriginDto.getUnderWriteEndDate();
                Date startDate = prpCmainOriginDto.getStartDate();
                Date vilidate = underWriteEndDate.after(startDate)?underWriteEndDate:startDate;
                boolean isRZ = vilidate.before(monthFirstDay);
                if(isRZ){
                    prpCdangerMainItemDto.setFlag("Y");//状态为以前的单子，作为入账单
                }else{
                    prpCdangerMainItemDto.setFlag("N");//状态
                }
                BigDecimal share = new BigDecimal(0);
                //计算百分比
                if(!isRZ){
                    if("A".equals(shareType)){
                        share = new BigDecimal(prpCmainOriginDto.getSumAmount()/totalAmountN*100).setScale(6,BigDecimal.ROUND_HALF_EVEN);
                    }else if("L".equals(shareType)){
                        share = new BigDecimal(prpCmainOriginDto.getLimitamount()/totalLimitAmountN*100).setScale(6,BigDecimal.ROUND_HALF_EVEN);
                    }
                }
                prpCdangerMainItemDto.setDangerShare(share.doubleValue());
                prpCdangerMainItemList.add(prpCdangerMainItemDto);

                //根据保单号查批单 prppmain
                DBPrpPheadBase dbPrpPheadBase = new DBPrpPheadBase(dbManager);
                DBPrpPmainBase dbPrpPmainBase = new DBPrpPmainBase(dbManager);
                String conditionP = " policyNo ='" + prpCmainOriginDto.getPolicyNo()+"' and UnderWriteFlag in('1','3')";
                Collection prppheads = dbPrpPheadBase.findByConditions(conditionP);
                if(prppheads!=null && prppheads.size()>0){
                    Iterator itP = prppheads.iterator();
                    while(itP.hasNext()){
                        PrpPheadDto prpPheadDto = (PrpPheadDto)itP.next();
                        PrpPmainDto prpPmainDto = dbPrpPmainBase.findByPrimaryKey(prpPheadDto.getEndorseNo());
                        PrpCdangerMainItemDto prpCdangerMainItemDto1 = new PrpCdangerMainItemDto();
                        prpCdangerMainItemDto1.setUnitCertiNo(unitCertiNo);
                        prpCdangerMainItemDto1.setCertiType("E");
                        prpCdangerMainItemDto1.setCertiNo(prpPmainDto.getEndorseNo());
                        prpCdangerMainItemDto1.setPolicyNo(prpPmainDto.getPolicyNo());
                        prpCdangerMainItemDto1.setClassCode(prpPmainDto.getClassCode());
                        prpCdangerMainItemDto1.setClassName(blPrpDclass.translateCode(prpPmainDto.getClassCode(),true));
                        prpCdangerMainItemDto1.setRiskCode(prpPmainDto.getRiskCode());
                        prpCdangerMainItemDto1.setRiskName(blPrpDrisk.translateCode(prpPmainDto.getRiskCode(),true));
                        prpCdangerMainItemDto1.setAmount(prpPmainDto.getChgAmount());
                        prpCdangerMainItemDto1.setPremium(prpPmainDto.getChgPremium());
                        prpCdangerMainItemDto1.setLimitAmount(prpPmainDto.getChgLimitAmount());
                        //取起始日期和终保日期中较大的日期跟当月的第一天判断，如果在当月第一天之前，说明此单是以前倒签单
                        Date underWriteEndDate1 = prpPmainDto.getUnderWriteEndDate();
                        Date startDate1 = prpPmainDto.getStartDate();
                        Date vilidate1 = underWriteEndDate1.after(startDate1)?underWriteEndDate1:startDate1;
                        boolean isRZ1 = vilidate1.before(monthFirstDay);
                        if(isRZ1){
                            prpCdangerMainItemDto1.setFlag("Y");//状态为以前的单子，作为入账单
                        }else{
                            prpCdangerMainItemDto1.setFlag("N");//状态
                        }
                        BigDecimal share1 = new BigDecimal(0);
                        //计算百分比
                        if(!isRZ1){
                            if("A".equals(shareType)){
                                share1 = new BigDecimal(prpPmainDto.getChgAmount()/totalAmountN*100).setScale(6,BigDecimal.ROUND_HALF_EVEN);
                            }else if("L".equals(shareType)){
                                share1 = new BigDecimal(prpPmainDto.getChgLimitAmount()/totalLimitAmountN*100).setScale(6,BigDecimal.ROUND_HALF_EVEN);
                            }
                        }

                        prpCdangerMainItemDto1.setDangerShare(share1.doubleValue());
                        prpCdangerMainItemList.add(prpCdangerMainItemDto1);
                    }
                }
            }
        }

        //保存为中间表
        DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
        dbPrpCdangerMain.insert(prpCdangerMainDto);
        DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);
        dbPrpCdangerMainItem.insertAll(prpCdangerMainItemList);

        Map<String,Object> returnMap = new HashMap<>();
        returnMap.put("prpCdangerMainDto",prpCdangerMainDto);
        returnMap.put("prpCdangerMainItemList",prpCdangerMainItemList);
        returnMap.put("riskCodes",riskCodes);
        returnMap.put("unitCertiNo",unitCertiNo);
        return returnMap;
	  }
	 }
