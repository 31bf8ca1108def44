package com.sylarix.mergeDanger.bl.action;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.prpall.dto.domain.PrpCmainOriginDto;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmainOriginBase;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPheadBase;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmainBase;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmainBase;
import com.sylarix.reins.function.insutil.bl.action.custom.BLBillAction;
import com.sylarix.reins.out.bl.facade.BLPrpCdangerUnitFacade;
import com.sylarix.reins.out.bl.facade.BLPrpPdangerUnitFacade;
import com.sylarix.reins.out.bl.facade.BLPrpTdangerUnitFacade;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainItemDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMain;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMainItem;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utiall.blsvr.BLPrpDclass;
import com.sylarix.utiall.blsvr.BLPrpDrisk;
import com.sylarix.utility.error.UserException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class BLMergeDangerApplyAction {

	public String updateDangerUnit2(DBManager dbManager,HttpServletRequest request)throws Exception {
		BLPrpDrisk bl=new BLPrpDrisk();
		BLPrpDclass bc =new BLPrpDclass();

		String certiNosStrParam = request.getParameter("certiNos");
		String dangerNosStrParam = request.getParameter("dangerNos");
		String certiTypesStrParam = request.getParameter("certiTypes");
		certiNosStrParam  = certiNosStrParam.substring(0, certiNosStrParam.length()-1);
		// 单引号转义后再拼入SQL
		certiNosStrParam = certiNosStrParam.replace("'", "''");
		
		String certiNos[] = certiNosStrParam.split(",");
		String dangerNos[] = dangerNosStrParam.substring(0, dangerNosStrParam.length()-1).replace("'", "''").split(",");
		String certiTypes[] = certiTypesStrParam.substring(0, certiTypesStrParam.length()-1).split(",");
		String certiNo1 = "";
		String dangerNo1 = "";
		String certiType1 = "";
		String condition = "";
		String condition1 = "";
		String condition2 = "";
		List<String> certiNos1 = new ArrayList<String>();
		List<String> dangerNos1 =new ArrayList<String>();
		List<String> certiTypes1 =new ArrayList<String>();
		List<String> conditions1 =new ArrayList<String>();
		List<String> conditions2 =new ArrayList<String>();
		Collection  conditions =new ArrayList<>();
		for(int k=0;k<certiNos.length;k++){
			certiNo1 = certiNos[k];
			dangerNo1 = dangerNos[k];
			certiType1=certiTypes[k];
			conditions.add(certiNo1+"-"+dangerNo1+"-"+certiType1);
		}
		
		Iterator iterator = conditions.iterator();
			while(iterator.hasNext()){
				condition = iterator.next().toString();
				String[] condition11 = condition.split("-");
				certiNo1 =condition11[0];
				dangerNo1 =condition11[1];
				certiType1=condition11[2];
				certiNos1.add(certiNo1);
				dangerNos1.add(dangerNo1);
				certiTypes1.add(certiType1);
				if("P".equals(certiType1)){
					condition1 = "(policyNo ='"+certiNo1 +"' and dangerno ='"+dangerNo1  +"')"+" or ";
					conditions1.add(condition1);
				}else if("T".equals(certiType1)){
					condition2 = "(proposalNo ='"+certiNo1+"' and dangerno ='"+dangerNo1+"')"+" or ";
					conditions2.add(condition2);
				}
			}
			String sql1 = "";
			String sql2 = "";
			condition1 = "";
			condition2 = "";
		if(conditions1.size()>0){
			Iterator iterator1 = conditions1.iterator();
			while(iterator1.hasNext()){
				condition1 += iterator1.next().toString();
			}
			sql1 = condition1.substring(0, condition1.lastIndexOf("or"));
		}
		if(conditions2.size()>0){
			Iterator iterator2 = conditions2.iterator();
			while(iterator2.hasNext()){
				condition2 += iterator2.next().toString();
			}
			sql2 = condition2.substring(0, condition2.lastIndexOf("or"));
		}
		
		//拼接保单号
		String certiNosStr="";
		if(certiNos.length>0){
			for(String certiNo:certiNos){
				certiNosStr += "'"+certiNo+"',";
			}
			certiNosStr = certiNosStr.substring(0,certiNosStr.length()-1);
		}
		

				
		PrpDuserDto user=(PrpDuserDto)request.getSession().getAttribute("user");
		
		
		
		//集合，用于插入
		PrpCdangerMainDto prpCdangerMainDto=new PrpCdangerMainDto();
		String shareTypeMain = request.getParameter("shareTypeMain");
		String uwyearMain = request.getParameter("uwyearMain");
		String amountMain = request.getParameter("amountMain");
		String premiumMain = request.getParameter("premiumMain");
		String limitAmountMain = request.getParameter("limitAmountMain");
		String classCode = request.getParameter("classCodeMain");
		String className =request.getParameter("classNameMain"); 
		String riskCode = request.getParameter("riskCodeMain");
		String riskName = request.getParameter("riskNameMain");
		String dangerDesc = request.getParameter("dangerDescMain");
		String addressName =request.getParameter("addressNameMain");
		String riskLevel=request.getParameter("riskLevelMain");
		String riskLevelDesc=request.getParameter("riskLevelDescMain");
		String retentionValue=request.getParameter("retentionValueMain");
		String currencyMain = request.getParameter("currencyMain");
		String retCurrencyMain= request.getParameter("retCurrencyMain");
		String remarks= request.getParameter("remarksMain");
		
		String unitCertiNo = new BLBillAction().getNo(dbManager,"prpcdangermain", riskCode,user.getComCode(),Integer.parseInt(uwyearMain), "");
		prpCdangerMainDto.setUnitCertiNo(unitCertiNo);
		int   dangerNo =  1 ;
		prpCdangerMainDto.setDangerNo(dangerNo);
		prpCdangerMainDto.setDangerDesc(dangerDesc);
		
		prpCdangerMainDto.setVerifyFlag("0");
		prpCdangerMainDto.setCreateDate(new DateTime(DateTime.current(),16));
		prpCdangerMainDto.setCreateUserCode(user.getUserCode());
		prpCdangerMainDto.setCreateComCode(user.getComCode());
		prpCdangerMainDto.setClassCode(classCode);
		prpCdangerMainDto.setClassName(className);
		prpCdangerMainDto.setRiskCode(riskCode);
		prpCdangerMainDto.setRiskName(riskName);
		prpCdangerMainDto.setDangerDesc(dangerDesc);
		prpCdangerMainDto.setAddressName(addressName);
		prpCdangerMainDto.setRiskLevel(riskLevel);
		prpCdangerMainDto.setRiskLevelDesc(riskLevelDesc);
		prpCdangerMainDto.setRetentionValue(Double.valueOf(retentionValue));
		prpCdangerMainDto.setRationType(shareTypeMain);
		prpCdangerMainDto.setFlag(shareTypeMain);
		prpCdangerMainDto.setVerifyFlag("1");
		prpCdangerMainDto.setRemarks(remarks);
		prpCdangerMainDto.setCurrency(currencyMain);
		prpCdangerMainDto.setRetcurrency(retCurrencyMain);
		
		//查找最大起期
		String queryStartDate="select max(startdate) from prpcmain  where (PROPOSALNO in("+certiNosStr+") or policyno in("+certiNosStr+") ) ";
		ResultSet uwRs = dbManager.executeQuery(queryStartDate);
		String startDateMain="";
		if(uwRs.next()) {
			prpCdangerMainDto.setStartDate(dbManager.getDateTime(uwRs, 13, 1));
		}
		uwRs.close();
		//判断主表开始日期不能为空
		if(prpCdangerMainDto.getStartDate() == null || "".equals(prpCdangerMainDto.getStartDate().toString())) {
			throw new UserException(0, 0, "BLMergeDangerApplyAction.java", "风险累积分保试算必须有一个保单,请检查后重新操作!!");
		}
		
		prpCdangerMainDto.setStrUwYear(uwyearMain);
		prpCdangerMainDto.setAmount(Double.parseDouble(amountMain));
		prpCdangerMainDto.setLimitAmount(Double.parseDouble(limitAmountMain));
		prpCdangerMainDto.setPremium(Double.parseDouble(premiumMain));
		
		
		
		String acceptanceFlag = this.mergeDangerAcceptanceFlag(prpCdangerMainDto, dbManager);
		prpCdangerMainDto.setAcceptanceFlag(acceptanceFlag);
		
		// 共保分配标志
		prpCdangerMainDto.setCoinsFlag("0");
		
		prpCdangerMainDto.setDangerShare(100.0);		
		
		List<PrpCdangerMainItemDto> prpCdangerMainItemList=new ArrayList<>();
		
		if(sql2 == null || "".equals(sql2)){
			sql2 = "PolicyNo = '0'";
		}
		//投保单关联风险单位表PrpTdangerUnit添加数据
		
		String conditionT=" PROPOSALNO in("+certiNosStr+")";
		//获取符合条件的投保单
		DBPrpTmainBase dbPrpTmainBase = new DBPrpTmainBase(dbManager);
		Collection prpTmains = dbPrpTmainBase.findByConditions(conditionT);
		
		PrpCdangerMainItemDto prpCdangerMainItemDto = null;
		Collection prpCdangerMainItemDtoList = new ArrayList<>();
		BLPrpTdangerUnitFacade blPrpTdangerUnitFacade = new BLPrpTdangerUnitFacade();
		String sql = "(" + sql2 + ")";
		PrpTdangerUnitDto prpTdangerUnitDto = null;
		double amount=0;
		double premium=0;
		double limitAmount=0 ;
		if(prpTmains != null && prpTmains.size() > 0) {
			Iterator it = prpTmains.iterator();
			
			while(it.hasNext()) {
				PrpTmainDto prpTmainDto = (PrpTmainDto) it.next();
				String sqlStr = sql + "and proposalno = '"+prpTmainDto.getProposalNo()+"'";
				Collection<PrpTdangerUnitDto> prpTdangerUnitDtos = blPrpTdangerUnitFacade.findByConditions(sqlStr);
				prpCdangerMainItemDtoList = new ArrayList<>();
				if(prpTdangerUnitDtos != null && prpTdangerUnitDtos.size() > 0) {
					
					Iterator<PrpTdangerUnitDto> iteT = prpTdangerUnitDtos.iterator();
					
					while(iteT.hasNext()){
						prpTdangerUnitDto = iteT.next();
						
						prpCdangerMainItemDto = new PrpCdangerMainItemDto();
						
						dangerNo = prpTdangerUnitDto.getDangerNo();
						dangerDesc = prpTdangerUnitDto.getDangerDesc();
						addressName = prpTdangerUnitDto.getAddressName();
						amount = prpTdangerUnitDto.getAmount();
						premium =prpTdangerUnitDto.getPremium();
						limitAmount = prpTdangerUnitDto.getLimitAmount();
						
						prpCdangerMainItemDto.setUnitCertiNo(unitCertiNo);
						prpCdangerMainItemDto.setCertiType("T");
						prpCdangerMainItemDto.setDangerNo(dangerNo);
						prpCdangerMainItemDto.setCertiNo(prpTmainDto.getProposalNo());
                        prpCdangerMainItemDto.setClassCode(prpTmainDto.getClassCode());
                        prpCdangerMainItemDto.setClassName(bc.translateCode(prpTmainDto.getClassCode(),true));
						prpCdangerMainItemDto.setRiskCode(prpTmainDto.getRiskCode());
						prpCdangerMainItemDto.setRiskName(bl.translateCode(prpTmainDto.getRiskCode(),true));
						prpCdangerMainItemDto.setAmount(amount);
						prpCdangerMainItemDto.setPremium(premium);
						prpCdangerMainItemDto.setLimitAmount(limitAmount);
						prpCdangerMainItemDto.setDangerDesc(dangerDesc);
						prpCdangerMainItemDto.setAddressName(addressName);
						//set被分再保的关联风险单位计算方式（分保方式）
                        prpCdangerMainItemDto.setRationtype(shareTypeMain);
						
						prpCdangerMainItemList.add(prpCdangerMainItemDto);
					}
				}
				
			}
			
			
		}
		// 查询单证数据

		if(sql1 == null || "".equals(sql1)){
			sql1 = "PolicyNo = '0'";
		}
		
		DBPrpCmainOriginBase dbPrpCmainOriginBase = new DBPrpCmainOriginBase(dbManager);
		String conditionCOrigin=" PolicyNo in("+certiNosStr+")";
		Collection prpCmainOrigins = dbPrpCmainOriginBase.findByConditions(conditionCOrigin);
		
		if(prpCmainOrigins != null && prpCmainOrigins.size() > 0) {
			Iterator it = prpCmainOrigins.iterator();
			
			while(it.hasNext()) {
				String sql3 = "(" + sql1 + ")";
				prpCdangerMainItemDtoList = new ArrayList<>();
				
				PrpCmainOriginDto prpCmainOriginDto = (PrpCmainOriginDto) it.next();
				
				// 插入单证详情数据
				BLPrpCdangerUnitFacade blPrpCdangerUnitFacade = new BLPrpCdangerUnitFacade();
				Collection<PrpCdangerUnitDto> prpCdangerUnitDtos = null;
				PrpCdangerUnitDto prpCdangerUnitDto = null;
				
				String sqlStr = sql3 + "and policyno = '"+prpCmainOriginDto.getPolicyNo()+"'";
				prpCdangerUnitDtos = blPrpCdangerUnitFacade.findByConditions(sqlStr);
				
				if(prpCdangerUnitDtos != null && prpCdangerUnitDtos.size() > 0) {
					Iterator<PrpCdangerUnitDto> iteP = prpCdangerUnitDtos.iterator();
					
					while(iteP.hasNext()){
						prpCdangerUnitDto = iteP.next();
						
						prpCdangerMainItemDto = new PrpCdangerMainItemDto();
						
						dangerNo = prpCdangerUnitDto.getDangerNo();
						dangerDesc = prpCdangerUnitDto.getDangerDesc();
						addressName = prpCdangerUnitDto.getAddressName();
						amount = prpCdangerUnitDto.getAmount();
						premium = prpCdangerUnitDto.getPremium();
						limitAmount = prpCdangerUnitDto.getLimitAmount();

						prpCdangerMainItemDto.setUnitCertiNo(unitCertiNo);
						prpCdangerMainItemDto.setCertiType("P");
						prpCdangerMainItemDto.setDangerNo(dangerNo);
						prpCdangerMainItemDto.setCertiNo(prpCmainOriginDto.getPolicyNo());
						prpCdangerMainItemDto.setPolicyNo(prpCmainOriginDto.getPolicyNo());
                        prpCdangerMainItemDto.setClassCode(prpCmainOriginDto.getClassCode());
                        prpCdangerMainItemDto.setClassName(bc.translateCode(prpCmainOriginDto.getClassCode(),true));
						prpCdangerMainItemDto.setRiskCode(prpCmainOriginDto.getRiskCode());
						prpCdangerMainItemDto.setRiskName(bl.translateCode(prpCmainOriginDto.getRiskCode(),true));
						prpCdangerMainItemDto.setAmount(amount);
						prpCdangerMainItemDto.setPremium(premium);
						prpCdangerMainItemDto.setLimitAmount(limitAmount);
						prpCdangerMainItemDto.setDangerDesc(dangerDesc);
						prpCdangerMainItemDto.setAddressName(addressName);
						//set被分再保的关联风险单位计算方式（分保方式）
                        prpCdangerMainItemDto.setRationtype(shareTypeMain);

                        this.getPreUnitCertiNo(prpCdangerMainItemDto,unitCertiNo,dbManager);
						
						prpCdangerMainItemList.add(prpCdangerMainItemDto);
					}
				}
				
				
			
				// 批单编码PrpPhead 
	        	DBPrpPheadBase dbPrpPheadBase = new DBPrpPheadBase(dbManager);
	        	DBPrpPmainBase dbPrpPmainBase = new DBPrpPmainBase(dbManager);
				String conditionP=" policyNo ='"+prpCmainOriginDto.getPolicyNo()+"' and UnderWriteFlag in('1','3')";
				Collection prppheads = dbPrpPheadBase.findByConditions(conditionP);
				double chgAmount = 0;
			    double chgPremium = 0;
				if(prppheads != null && prppheads.size() > 0) {
					Iterator itP = prppheads.iterator();
					while(itP.hasNext()){
						PrpPheadDto prpPheadDto = (PrpPheadDto) itP.next();
						BLPrpPdangerUnitFacade blPrpPdangerUnitFacade = new BLPrpPdangerUnitFacade();
						Collection<PrpPdangerUnitDto> prpPdangerUnitDtos = null;
						PrpPdangerUnitDto prpPdangerUnitDto = null;
						
						sqlStr = "("+sql1+") and endorseno='"+prpPheadDto.getEndorseNo()+"'";
						
						prpPdangerUnitDtos = blPrpPdangerUnitFacade.findByConditions(sqlStr);
						
						
						if(prpPdangerUnitDtos != null && prpPdangerUnitDtos.size() > 0) {
							Iterator iteP = prpPdangerUnitDtos.iterator();
							
							while(iteP.hasNext()){
								prpPdangerUnitDto = (PrpPdangerUnitDto) iteP.next();
						        dangerNo = prpPdangerUnitDto.getDangerNo();
						        dangerDesc = prpPdangerUnitDto.getDangerDesc();
						        addressName = prpPdangerUnitDto.getAddressName();
						        chgAmount = prpPdangerUnitDto.getChgAmount();
						        chgPremium = prpPdangerUnitDto.getChgPremium();
						        limitAmount = prpPdangerUnitDto.getLimitAmount();
		
								PrpPmainDto prpPmainDto = dbPrpPmainBase.findByPrimaryKey(prpPheadDto.getEndorseNo());
						        
						        PrpCdangerMainItemDto prpCdangerMainItemDto1 = new PrpCdangerMainItemDto();
						        
						        prpCdangerMainItemDto1.setUnitCertiNo(unitCertiNo);
						        prpCdangerMainItemDto1.setCertiType("E");
						        prpCdangerMainItemDto1.setDangerNo(dangerNo);
						        prpCdangerMainItemDto1.setCertiNo(prpPmainDto.getEndorseNo());
						        prpCdangerMainItemDto1.setPolicyNo(prpPmainDto.getPolicyNo());
						        prpCdangerMainItemDto1.setFlag(prpCdangerMainItemDto.getFlag());
						        prpCdangerMainItemDto1.setDangerDesc(dangerDesc);
						        prpCdangerMainItemDto1.setAddressName(addressName);
                                prpCdangerMainItemDto1.setClassCode(prpPmainDto.getClassCode());
                                prpCdangerMainItemDto1.setClassName(bc.translateCode(prpPmainDto.getClassCode(),true));
								prpCdangerMainItemDto1.setRiskCode(prpPmainDto.getRiskCode());
								prpCdangerMainItemDto1.setRiskName(bl.translateCode(prpPmainDto.getRiskCode(),true));
								prpCdangerMainItemDto1.setAmount(prpPmainDto.getSumAmount());
								prpCdangerMainItemDto1.setPremium(prpPmainDto.getSumPremium());
								prpCdangerMainItemDto1.setLimitAmount(prpPmainDto.getLimitAmount());
								prpCdangerMainItemDto1.setChgAmount(chgAmount);
						        prpCdangerMainItemDto1.setChgPremium(chgPremium);
						        prpCdangerMainItemDto1.setChgLimitAmount(prpPmainDto.getChgLimitAmount());

								prpCdangerMainItemDto1.setRationtype(shareTypeMain);
                                prpCdangerMainItemList.add(prpCdangerMainItemDto1);
							}
						}
					}
				}
			}
		}
		
		String[] certiNoItems = request.getParameterValues("certiNoItem");	
		String[] certiTypeItems = request.getParameterValues("certiTypeItem");	
		String[] dangerNoItems = request.getParameterValues("dangerNoItem");	
		String[] dangerShareItems = request.getParameterValues("dangerShare");	
		String[] shareRuleFlagItems = request.getParameterValues("shareRuleFlagItem");
		String[] strCalculateFlagItems = request.getParameterValues("strCalculateFlag");
		String[] dangerDescItems = request.getParameterValues("dangerDescItem");	
		String[] addressNameItems = request.getParameterValues("addressNameItem");
		//按页面提交的明细回填分保比例、分摊方式等
		if(prpCdangerMainItemList!=null&&prpCdangerMainItemList.size()>0){
			for(PrpCdangerMainItemDto dto:prpCdangerMainItemList){
				String certiType = dto.getCertiType();
				String certiNo = dto.getCertiNo();
				int dangerNoTemp = dto.getDangerNo();
				for(int i=0;i<certiNoItems.length;i++){
					if(certiType.equals(certiTypeItems[i])&&certiNo.equals(certiNoItems[i])&&dangerNoTemp==Integer.parseInt(dangerNoItems[i])){
						dto.setDangerShare(Double.parseDouble(dangerShareItems[i]));
						dto.setFlag(shareRuleFlagItems[i]);
                        dto.setCalculateFlag(strCalculateFlagItems[i]);

                        dto.setDangerDesc(dangerDescItems[i]);
						dto.setAddressName(addressNameItems[i]);
						break;
					}
				}
				
			}
		}
		
		DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
		dbPrpCdangerMain.insert(prpCdangerMainDto);
		DBPrpCdangerMainItem DBPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);
		DBPrpCdangerMainItem.insertAll(prpCdangerMainItemList);

		return unitCertiNo;

	}

}
