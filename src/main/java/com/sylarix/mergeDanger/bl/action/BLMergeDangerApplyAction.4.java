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
import com.sylarix.reins.out.bl.facade.BLPrpCdangerUnitFacade;
import com.sylarix.reins.out.bl.facade.BLPrpPdangerUnitFacade;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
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
	/**
	 * 临分提示信息
	 */
	private String facMsg = "";
	
	private String remarkMsg = "";
	
	/**
	 * 初始化合并危险单位展示信息
	 */
	public Map<String, Object> initMegerShowByDangerNo(DBManager dbManager, ConditionDto conditionDto) throws Exception {
		BLPrpDrisk blPrpDrisk = new BLPrpDrisk();
		BLPrpDclass blPrpDclass = new BLPrpDclass();
		
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DATE, 1);//设置为1号,当前日期既为本月第一天 
		Date monthFirstDay = cal.getTime();//获取时间
		String monthFirstDayStr = new SimpleDateFormat("yyyy-MM-dd").format(monthFirstDay);
		List<String> certiNos = new ArrayList<String>();
		List<String> dangerNos = new ArrayList<String>();
		List<String> certiTypes = new ArrayList<String>();
		List<String> conditions1 = new ArrayList<String>();
		List<String> conditions2 = new ArrayList<String>();
		String[] certiNoList = conditionDto.getCertiNoList2();
		String certiNoTemp = "";
		String certiType1 = "";
		String dangerNo = "";
		String condition1 ="";
		String condition2 ="";
		for(String s : certiNoList) {
			String[] tempList = s.split("-");
			// 单引号转义，防止拼接SQL时被注入
			certiNoTemp = tempList[0].replace("'", "''");
			certiType1 = tempList[1];
			dangerNo = tempList[2].replace("'", "''");
			certiNos.add(certiNoTemp);
			dangerNos.add(dangerNo);
			certiTypes.add(certiType1);
			if("P".equals(certiType1)){
				condition1  = "(policyNo ='" + certiNoTemp + "' and dangerno ='"+ dangerNo + "')" +" or ";
				conditions1.add(condition1);
			}else if("T".equals(certiType1)){
				condition2  = "(proposalNo ='" + certiNoTemp + "' and dangerno ='"+ dangerNo + "')" +" or ";
				conditions2.add(condition2);
			}
		}
		String sql1 = "";
		String sql2 = "";
		condition1 = "";
		condition2 = "";
		if(conditions1.size()>0) {
			for(String con1 : conditions1) {
				condition1 += con1 ;
			}
			sql1 = condition1.substring(0,condition1.lastIndexOf("or"));
		}
		if(conditions2.size()>0) {
			for(String con2 : conditions2) {
				condition2 += con2 ;
			}
			sql2 = condition2.substring(0,condition2.lastIndexOf("or"));
		}
		String certiNosStr = "";
		if(certiNos.size()>0) {
			for(String certiNo : certiNos) {
				certiNosStr += "'" + certiNo + "',";
			}
			certiNosStr = certiNosStr.substring(0,certiNosStr.length()-1);
		}
		PrpCdangerMainDto prpCdangerMainDto = new PrpCdangerMainDto();
		prpCdangerMainDto.setUnitCertiNo("");
		prpCdangerMainDto.setDangerNo(1);
		prpCdangerMainDto.setDangerDesc("危险单位1");
		prpCdangerMainDto.setVerifyFlag("0");
		prpCdangerMainDto.setCreateDate(new DateTime(DateTime.current(), 13));
		prpCdangerMainDto.setCreateUserCode(conditionDto.getPrpDuserDto().getUserCode());
		prpCdangerMainDto.setCreateComCode(conditionDto.getPrpDuserDto().getComCode());
		//险类
		DBPrpDriskBase dbPrpDriskBase1 = new DBPrpDriskBase(dbManager);
		String queryRisk = " riskCode in( select riskCode from prptmain where proposalNo in(" + certiNosStr
				+ ")" + " union all" +" select riskCode from prpcmain where policyNo in(" + certiNosStr + "))";
		Collection riskCodes = dbPrpDriskBase1.findByConditions(queryRisk);
		PrpDriskDto prpDriskDto = (PrpDriskDto)riskCodes.iterator().next();
		String mergeClassCode = prpDriskDto.getClassCode();
		String mergeClassName = blPrpDclass.translateCode(mergeClassCode,true);
		String mergeRiskCode = prpDriskDto.getRiskCode();
		String mergeRiskName = prpDriskDto.getRiskCName();
		
		prpCdangerMainDto.setClassCode(mergeClassCode);
		prpCdangerMainDto.setClassName(mergeClassName);
		prpCdangerMainDto.setRiskCode(mergeRiskCode);
		prpCdangerMainDto.setRiskName(mergeRiskName);
		DBPrpCdangerUnitBase dbPrpCdangerUnitBase = new DBPrpCdangerUnitBase(dbManager);
		if("".equals(sql1) || sql1 == null) {
			sql1 = "policyno ='0'";
		}
		if("".equals(sql2) || sql2 == null) {
			sql2 = "proposalno='0'";
		}
		String queryCDangerUnit = sql1;
		Collection prpCDangerUnits =  dbPrpCdangerUnitBase.findByConditions(queryCDangerUnit);
		if(prpCDangerUnits!=null && prpCDangerUnits.size() > 0) {
			Iterator it = prpCDangerUnits.iterator();
			
			PrpCdangerUnitDto prpCdangerUnitDto = (PrpCdangerUnitDto)it.next();
			prpCdangerMainDto.setAddressName(prpCdangerUnitDto.getAddressName());
			prpCdangerMainDto.setRiskLevel(prpCdangerUnitDto.getRiskLevel());
			prpCdangerMainDto.setRiskLevelDesc(prpCdangerUnitDto.getRiskLevelDesc());
			prpCdangerMainDto.setCurrency(prpCdangerUnitDto.getCurrency());
			prpCdangerMainDto.setRationType(prpCdangerUnitDto.getRationtype());
			prpCdangerMainDto.setRetcurrency(prpCdangerUnitDto.getRetCurrency());
			prpCdangerMainDto.setRetentionValue(prpCdangerUnitDto.getRetentionValue());
			prpCdangerMainDto.setFlag(prpCdangerUnitDto.getFlag());
		}else {
			//根据合并的险种去核心表取相关信息，如危险等级
			DBPrpTdangerUnitBase dbPrpTdangerUnitBase = new DBPrpTdangerUnitBase(dbManager);
			String queryTDangerUnit = sql2;
			Collection prptDangerUnits =  dbPrpTdangerUnitBase.findByConditions(queryTDangerUnit);
			if(prptDangerUnits!=null && prptDangerUnits.size() > 0) {
				Iterator it = prptDangerUnits.iterator();
				PrpTdangerUnitDto prpTdangerUnitDto = (PrpTdangerUnitDto)it.next();
				prpCdangerMainDto.setAddressName(prpTdangerUnitDto.getAddressName());
				//危险等级
				prpCdangerMainDto.setRiskLevel(prpTdangerUnitDto.getRiskLevel());
				prpCdangerMainDto.setRiskLevelDesc(prpTdangerUnitDto.getRiskLevelDesc());
				//币种
				prpCdangerMainDto.setCurrency(prpTdangerUnitDto.getCurrency());
				//自留方式
				prpCdangerMainDto.setRationType(prpTdangerUnitDto.getRationtype());
				prpCdangerMainDto.setRetcurrency(prpTdangerUnitDto.getRetCurrency());
				prpCdangerMainDto.setRetentionValue(prpTdangerUnitDto.getRetentionValue());
				prpCdangerMainDto.setFlag(prpTdangerUnitDto.getFlag());
			}
		}
		
		//限额还是保额
		String shareType = "A";
		shareType = amountOrLimitAmount(mergeClassCode, mergeRiskCode, prpCdangerMainDto.getRationType());
		prpCdangerMainDto.setRationType(shareType);
		
		if("".equals(sql1) || sql1 == null) {
			sql1 = "policyno ='0'";
		}
		if("".equals(sql2) || sql2 == null) {
			sql2 = "proposalno='0'";
		}
		//保额/限额合计,保费合计,手续费合计
		String totalAmountSql = "select sum(amount),sum(limitAmount),sum(PREMIUM),sum(disFee) "
				+ "from (  select amount,limitAmount,PREMIUM,disfee from prptdangerUnit where (" + sql2 + ")" + 
				" union all" + 
				" select amount,limitAmount,PREMIUM,disFee from prpcdangerUnit where ("+sql1+")" + " union all" +
				" select chgamount,chglimitAmount,chgPREMIUM,chgdisFee from prppdangerUnit where endorseNo in(select prpphead.endorseNo from prpphead where " +
						"prpphead.policyNo in(" + certiNosStr + ")" + " and prpphead.UNDERWRITEFLAG in('1','3') and "+sql1+")"+ ")";
		double totalAmount = 0.0;
		double totalLimitAmount = 0.0;
		double totalPremium = 0.0;
		double totalDisFee = 0.0;
		ResultSet rs = dbManager.executeQuery(totalAmountSql);
		if(rs.next()) {
			totalAmount = rs.getDouble(1);
			totalLimitAmount = rs.getDouble(2);
			totalPremium = rs.getDouble(3);
			totalDisFee = rs.getDouble(4);
		}
		
		double totalAmountN = totalAmount;
		double totalLimitAmountN = totalLimitAmount;
		//起保年度
		String queryUwYear = "select distinct uwyear from fhtreaty where startdate <= (select min(startdate) from "
				+ "(select startDate from prpcmain where policyNo in(" + certiNosStr + ")" + " union all select startDate from "
				+ "prptmain where proposalNo in(" + certiNosStr + ") ))" + " and enddate >= (select max(startdate) from "
				+ "(select startDate from prpcmain where policyNo in(" + certiNosStr + ")"+" union all select startDate from prptmain where "
				+ "proposalNo in(" + certiNosStr + ") ) ) " + " and treatyno in (select treatyno from fhrisk where riskcode "
				+ "in (select riskcode from prpcmain where policyNo in(" + certiNosStr + ")"+" union all select riskcode from "
				+ "prptmain where proposalNo in(" + certiNosStr + ")) )   "
				+ " and treatytype not in ('82' , '81' , '91' ,'92')   " + "";
		ResultSet uwRs = dbManager.executeQuery(queryUwYear);
		String uwYear = "";
		if(uwRs.next()) {
			uwYear = uwRs.getString(1);
		}
		prpCdangerMainDto.setStrUwYear(uwYear);
		prpCdangerMainDto.setStartDate(new DateTime(uwYear + "-02-01"));
		prpCdangerMainDto.setAmount(totalAmount);
		prpCdangerMainDto.setLimitAmount(totalLimitAmount);
		prpCdangerMainDto.setPremium(totalPremium);
		prpCdangerMainDto.setDisfee(totalDisFee);
		//合并后审核标识
		String acceptanceFlag = mergeDangerAcceptanceFlag(prpCdangerMainDto, dbManager);
		prpCdangerMainDto.setAcceptanceFlag(acceptanceFlag);
		prpCdangerMainDto.setCoinsFlag("0");
		//合并危险单位分摊比例默认为100
		prpCdangerMainDto.setDangerShare(100d);
		/**
		 * @param prpCdangerMainItemList
		 *            ：被合并的危险单位信息
		 */
		Collection<PrpCdangerMainItemDto> prpCdangerMainItemList = new ArrayList<PrpCdangerMainItemDto>();
		Collection prpCdangerMainItemDtoList = new ArrayList();
		// 投保单
		DBPrpTmainBase dbPrpTmainBase = new DBPrpTmainBase(dbManager);
		String conditionT = " PROPOSALNO in (" + certiNosStr + ")";
		Collection prpTmains = dbPrpTmainBase.findByConditions(conditionT);
		String sql = "select dangerno,dangerdesc,addressname,amount,premium,limitamount,proposalno"
				+ " from prptdangerunit where (" + sql2 + ")";
		String dangerDesc = "";
		String addressName = "";
		String proposalNo = "";
		double amount = 0d;
		double premium = 0d;
		double limitAmount = 0d;
		PrpCdangerMainItemDto prpCdangerMainItemDto = null;
		if (prpTmains != null && prpTmains.size() > 0) {
			Iterator it = prpTmains.iterator();
			while (it.hasNext()) {
				PrpTmainDto prpTmainDto = (PrpTmainDto) it.next();
				String sqlStr = sql + " and proposalno = '" + prpTmainDto.getProposalNo() + "'";
				ResultSet resultSet = dbManager.executeQuery(sqlStr);
				while (resultSet.next()) {
					prpCdangerMainItemDto = new PrpCdangerMainItemDto();
					dangerNo = resultSet.getInt(1) + "";
					dangerDesc = resultSet.getString(2);
					addressName = resultSet.getString(3);
					amount = resultSet.getDouble(4);
					premium = resultSet.getDouble(5);
					limitAmount = resultSet.getDouble(6);
					proposalNo = resultSet.getString(7);
					prpCdangerMainItemDto.setUnitCertiNo("");
					prpCdangerMainItemDto.setCertiType("T");
					prpCdangerMainItemDto.setCertiNo(prpTmainDto.getProposalNo());
					prpCdangerMainItemDto.setClassCode(prpTmainDto.getClassCode());
					prpCdangerMainItemDto.setClassName(blPrpDclass.translateCode(prpTmainDto.getClassCode(),true));
					prpCdangerMainItemDto.setRiskCode(prpTmainDto.getRiskCode());
					prpCdangerMainItemDto.setRiskName(blPrpDrisk.translateCode(prpTmainDto.getRiskCode(),true));
					prpCdangerMainItemDto.setAmount(amount);
					prpCdangerMainItemDto.setPremium(premium);
					prpCdangerMainItemDto.setLimitAmount(limitAmount);
					prpCdangerMainItemDto.setDangerNo(Integer.parseInt(dangerNo));
					prpCdangerMainItemDto.setDangerDesc(dangerDesc);
					prpCdangerMainItemDto.setAddressName(addressName);
					prpCdangerMainItemDtoList.add(prpCdangerMainItemDto);
				}
				resultSet.close();
			}
			/*
			 * 此向量中要放置合并危险单位明细
			 */
			Iterator it1 = prpCdangerMainItemDtoList.iterator();
			while (it1.hasNext()) {
				prpCdangerMainItemDto = (PrpCdangerMainItemDto) it1.next();
				//初始化合并危险单位分摊标志为“00N0000000”
				prpCdangerMainItemDto.setCalculateFlag("00N0000000");
				getCalculateFlag(prpCdangerMainItemDto, dbManager);
				prpCdangerMainItemList.add(prpCdangerMainItemDto);
			}
		}
		// 保单
		if(sql1==null||"".equals(sql1)){
			sql1 = "PolicyNo = '0'";
		}
		DBPrpCmainOriginBase dbPrpCmainOriginBase = new DBPrpCmainOriginBase(dbManager);
		String conditionCOrigin = " PolicyNo in(" + certiNosStr + ")";
		BLPrpCdangerUnitFacade blPrpCdangerUnitFacade = new BLPrpCdangerUnitFacade();
		Collection prpCmainOrigins = dbPrpCmainOriginBase.findByConditions(conditionCOrigin);
		prpCdangerMainItemDto = null;
		PrpCdangerUnitDto prpCdangerUnitDto = null;
		if (prpCmainOrigins != null && prpCmainOrigins.size() > 0) {
			Iterator it = prpCmainOrigins.iterator();
			while (it.hasNext()) {
				prpCdangerMainItemDtoList = new ArrayList();
				PrpCmainOriginDto prpCmainOriginDto = (PrpCmainOriginDto) it.next();
				String sqlStr = "("+sql1+")" + "and policyno = '"+ 
				prpCmainOriginDto.getPolicyNo()+"'";
				
				Collection list = blPrpCdangerUnitFacade.findByConditions(sqlStr);
				if (list != null && list.size() > 0) {
					Iterator iterator = list.iterator();
					while(iterator.hasNext()){
						prpCdangerUnitDto = (PrpCdangerUnitDto) iterator.next();
						prpCdangerMainItemDto = new PrpCdangerMainItemDto();
						dangerNo = String.valueOf(prpCdangerUnitDto.getDangerNo());
						dangerDesc = prpCdangerUnitDto.getDangerDesc();
						addressName = prpCdangerUnitDto.getAddressName();
						amount = prpCdangerUnitDto.getAmount();
						premium = prpCdangerUnitDto.getPremium();
						limitAmount = prpCdangerUnitDto.getLimitAmount();
						prpCdangerMainItemDto.setUnitCertiNo("");
						prpCdangerMainItemDto.setCertiType("P");
						prpCdangerMainItemDto.setCertiNo(prpCmainOriginDto.getPolicyNo());
						prpCdangerMainItemDto.setPolicyNo(prpCmainOriginDto.getPolicyNo());
						prpCdangerMainItemDto.setClassCode(prpCmainOriginDto.getClassCode());
						prpCdangerMainItemDto.setClassName(blPrpDclass.translateCode(prpCmainOriginDto.getClassCode(),true));
						prpCdangerMainItemDto.setRiskCode(prpCmainOriginDto.getRiskCode());
						prpCdangerMainItemDto.setRiskName(blPrpDrisk.translateCode(prpCmainOriginDto.getRiskCode(),true));
						prpCdangerMainItemDto.setAmount(amount);
						prpCdangerMainItemDto.setPremium(premium);
						prpCdangerMainItemDto.setLimitAmount(limitAmount);
						prpCdangerMainItemDto.setDangerNo(Integer.parseInt(dangerNo));
						prpCdangerMainItemDto.setDangerDesc(dangerDesc);
						prpCdangerMainItemDto.setAddressName(addressName);
						prpCdangerMainItemDtoList.add(prpCdangerMainItemDto);
					}
				}
				Iterator ite = prpCdangerMainItemDtoList.iterator();
				while (ite.hasNext()) {
					prpCdangerMainItemDto = (PrpCdangerMainItemDto) ite.next();
					DateTime underWriteEndDate = prpCmainOriginDto.getUnderWriteEndDate();
					DateTime startDate = prpCmainOriginDto.getStartDate();
					DateTime vilidate = (underWriteEndDate.after(startDate)) ?underWriteEndDate : startDate;//取人核结束时间和起保时间最大的那个
					boolean isRZ = vilidate.before(new DateTime(monthFirstDayStr,13));
					if(isRZ){
						prpCdangerMainItemDto.setCalculateFlag("00Y0000000");
					}else{
						prpCdangerMainItemDto.setCalculateFlag("00N0000000");
					}
					getCalculateFlag(prpCdangerMainItemDto, dbManager);
					
					if("Y".equals(prpCdangerMainItemDto.getFlag())){
						totalAmountN -= prpCmainOriginDto.getSumAmount();
						totalLimitAmountN -= prpCmainOriginDto.getLimitamount();
					}
					
					prpCdangerMainItemList.add(prpCdangerMainItemDto);
				}
				DBPrpPheadBase dbPrpPheadBase = new DBPrpPheadBase(dbManager);
				DBPrpPmainBase dbPrpPmainBase = new DBPrpPmainBase(dbManager);
				String conditionP = " policyNo ='" + prpCmainOriginDto.getPolicyNo() + "'"
						+ " and UnderWriteFlag in('1','3')";
				Collection prppheads = dbPrpPheadBase.findByConditions(conditionP);
				BLPrpPdangerUnitFacade blPrpPdangerUnitFacade = new BLPrpPdangerUnitFacade();
				PrpPdangerUnitDto prpPdangerUnitDto = null;
				Collection prpPdangerUnitDtoL = new ArrayList();
				double chgAmount = 0d;
				double chgPremium = 0d;
				if (prppheads != null && prppheads.size() > 0) {
					Iterator itP = prppheads.iterator();
					while (itP.hasNext()) {
						PrpPheadDto prpPheadDto = (PrpPheadDto) itP.next();
						PrpPmainDto prpPmainDto = (PrpPmainDto) dbPrpPmainBase.findByPrimaryKey(prpPheadDto.getEndorseNo());
						Collection list1 = blPrpPdangerUnitFacade.findByConditions(sqlStr
								+ " and endorseno='" + prpPheadDto.getEndorseNo() + "'");
						if (list1 != null && list1.size() > 0) {
							Iterator ite1 = list1.iterator();
							while(ite1.hasNext()){
								prpPdangerUnitDto = (PrpPdangerUnitDto) ite1.next();
								dangerNo = String.valueOf(prpPdangerUnitDto.getDangerNo());
								dangerDesc = prpPdangerUnitDto.getDangerDesc();
								addressName = prpPdangerUnitDto.getAddressName();
								amount = prpPdangerUnitDto.getAmount();
								premium = prpPdangerUnitDto.getPremium();
								chgAmount = prpPdangerUnitDto.getChgAmount();
								chgPremium = prpPdangerUnitDto.getChgPremium();
								limitAmount = prpPdangerUnitDto.getLimitAmount();
								PrpCdangerMainItemDto prpCdangerMainItemDto1 = new PrpCdangerMainItemDto();
								prpCdangerMainItemDto1.setUnitCertiNo("");
								prpCdangerMainItemDto1.setCertiType("E");
								prpCdangerMainItemDto1.setCertiNo(prpPmainDto.getEndorseNo());
								prpCdangerMainItemDto1.setPolicyNo(prpPmainDto.getPolicyNo());
								prpCdangerMainItemDto1.setClassCode(prpPmainDto.getClassCode());
								prpCdangerMainItemDto1.setClassName(blPrpDclass.translateCode(prpPmainDto.getClassCode(),true));
								prpCdangerMainItemDto1.setRiskCode(prpPmainDto.getRiskCode());
								prpCdangerMainItemDto1.setRiskName(blPrpDrisk.translateCode(prpPmainDto.getRiskCode(),true));
								prpCdangerMainItemDto1.setAmount(chgAmount);
								prpCdangerMainItemDto1.setPremium(chgPremium);
								prpCdangerMainItemDto1.setLimitAmount(prpPmainDto.getLimitAmount());
								prpCdangerMainItemDto1.setChgAmount(chgAmount);
								prpCdangerMainItemDto1.setChgPremium(chgPremium);
								prpCdangerMainItemDto1.setChgLimitAmount(prpPmainDto.getChgLimitAmount());
								prpCdangerMainItemDto1.setDangerNo(Integer.valueOf(dangerNo));
								prpCdangerMainItemDto1.setAddressName(addressName);
								prpCdangerMainItemDto1.setDangerDesc(dangerDesc);
								
								DateTime underWriteEndDate1 = prpPmainDto.getUnderWriteEndDate();
								DateTime startDate1 = prpPmainDto.getStartDate();
								DateTime vilidate1 = (underWriteEndDate1.after(startDate1)) ?underWriteEndDate1 : startDate1;//取人核结束时间和起保时间最大的那个
								boolean isRZ1 = vilidate1.before(new DateTime(monthFirstDayStr,13));
								if(isRZ1){
									prpCdangerMainItemDto1.setCalculateFlag("00Y0000000");
								}else{
									prpCdangerMainItemDto1.setCalculateFlag("00N0000000");
								}
								getCalculateFlag(prpCdangerMainItemDto1, dbManager);
								
								if("Y".equals(prpCdangerMainItemDto1.getFlag())){
									totalAmountN -= prpPmainDto.getChgAmount();
									totalLimitAmountN -= prpPmainDto.getChgLimitAmount();
								}
								
								prpCdangerMainItemList.add(prpCdangerMainItemDto1);
							}
						}
					}
				}
			}
		}
		if(prpCdangerMainItemList!=null&&prpCdangerMainItemList.size()>0){
			double tolShareRate = 0D;
			BigDecimal dangerShare = new BigDecimal(0);
			int index = 0;
			for(PrpCdangerMainItemDto dto:prpCdangerMainItemList){
				String certiType=dto.getCertiType();
				String certiNo=dto.getCertiNo();
				// 非0分摊
				if("N".equals(dto.getFlag())){
					//危险分摊标准为保额
					if("A".equals(shareType)){
						dangerShare = new BigDecimal((dto.getAmount()/totalAmountN) * 100).setScale(12,BigDecimal.ROUND_HALF_EVEN);
						//如果是批单
						if("E".equals(certiType)){
							dangerShare =  new BigDecimal((dto.getChgAmount()/totalAmountN) * 100).setScale(12,BigDecimal.ROUND_HALF_EVEN);
						}
					}
					//危险分摊标准为限额
					else if ("L".equals(shareType)){
						dangerShare = new BigDecimal((dto.getLimitAmount() / totalLimitAmountN) * 100).setScale(12,BigDecimal.ROUND_HALF_EVEN);
						//批单取变化限额
						if("E".equals(certiType)){
							dangerShare = new BigDecimal((dto.getChgLimitAmount() / totalLimitAmountN) * 100).setScale(12,BigDecimal.ROUND_HALF_EVEN);
						}
					}
					dto.setDangerShare(dangerShare.doubleValue());
				}else{
					//分摊为0
					dto.setDangerShare(0D);
				}
				tolShareRate+=dto.getDangerShare();
				
				// 第1位：是否临分标志；第2位：合约承保能力是否已满
				String strCalculateFlag = dto.getCalculateFlag();
				String rmbFlag = strCalculateFlag.substring(2, 3);
				String facFlag = strCalculateFlag.substring(0, 1);
				String ttyFlag = strCalculateFlag.substring(1, 2);
				if(("T").equals(certiType)){
					remarkMsg=remarkMsg+"投保单"+certiNo;
				}else if(("P").equals(certiType)){
					remarkMsg=remarkMsg+"保单"+certiNo;
				}else if(("E").equals(certiType)){
					remarkMsg=remarkMsg+"保单"+certiNo;
				}
				//判断是否临分决定提示语
				if("1".equals(facFlag)){
					facMsg+=certiNo+",";
					remarkMsg=remarkMsg+"已经临分，";
				}
				//判断是否合约能力承保能力满决定提示语
				if("1".equals(ttyFlag)){
					remarkMsg=remarkMsg+"合约能力承保能力已满。";
				}else{
					remarkMsg=remarkMsg+"合约能力承保能力未满。";
				}
				
			}
			if(!"".equals(facMsg)){
				facMsg = facMsg.substring(0, facMsg.lastIndexOf(","))+"已经临分。";
			}
			//分摊比例总和如果不到100，将差额加在第一笔非0分摊的数据上
			double share2 = 100-tolShareRate;
			for(PrpCdangerMainItemDto pDto:prpCdangerMainItemList){
				if("N".equals(pDto.getFlag())){
					pDto.setDangerShare(share2+pDto.getDangerShare());
					break;
				}
			}
		}
		//备注
		prpCdangerMainDto.setRemarks(remarkMsg);
		Map<String, Object> returnMap = new HashMap<String, Object>();
		returnMap.put("facMsg", facMsg);
		returnMap.put("prpCdangerMainDto", prpCdangerMainDto);
		returnMap.put("prpCdangerMainItemList", prpCdangerMainItemList);
		return returnMap;
	}
	
}
