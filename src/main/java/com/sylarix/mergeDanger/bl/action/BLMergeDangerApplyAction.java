package com.sylarix.mergeDanger.bl.action;

import com.sylarix.mergeDanger.dto.custom.ConditionDto;
import com.sylarix.mergeDanger.dto.custom.MergeDangerQueryDto;
import com.sylarix.prpall.bl.action.domain.BLPrpCmainAction;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.reins.out.bl.facade.BLPrpCdangerUnitFacade;
import com.sylarix.reins.out.bl.facade.BLPrpTdangerUnitFacade;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMain;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMainItem;
import com.sylarix.sysframework.reference.DBManager;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.sylarix.platform.dto.domain.PrpDriskDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDriskBase;
import com.sylarix.prpall.dto.domain.PrpCmainOriginDto;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmainOriginBase;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPheadBase;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmainBase;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmainBase;
import com.sylarix.reins.function.insutil.bl.action.custom.BLBillAction;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainItemDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerUnitBase;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerUnitBase;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.utiall.blsvr.BLPrpDclass;
import com.sylarix.utiall.blsvr.BLPrpDrisk;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import com.sylarix.reins.out.bl.facade.BLPrpPdangerUnitFacade;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.undwrt.bl.action.custom.BLReinsAction;
import javax.servlet.http.HttpServletRequest;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.utility.error.UserException;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsTrialUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpPreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpPreinsTrialUnitDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsShareUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsTrialUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpPreinsShareUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpPreinsTrialUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.mergeDanger.dto.custom.ReinsSimulateResultDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.reins.out.dto.domain.FhPriorityDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhPriority;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.dto.custom.EnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.sysframework.reference.AppConfig;
import javax.servlet.http.HttpSession;
import com.sylarix.prpall.dto.domain.PrpTfeeDto;
import com.sylarix.prpall.dto.domain.PrpTmainDtoBase;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTfee;
import com.sylarix.reins.out.bl.action.custom.BLEnquiryAction;
import com.sylarix.reins.out.dto.domain.FeoTotDto;
import java.sql.SQLException;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;

/**
 * function																		<p>
 * 业务方法：BLMergeDangerApplyAction 												<p>
 * 描	 述：并单管理Action															<p>
 * 
 */
@SuppressWarnings("unchecked")
public class BLMergeDangerApplyAction {

	private String facMsg = "";
	
	private String remarkMsg = "" ;

	public String getFacMsg() {
		return facMsg;
	}

	public void setFacMsg(String facMsg) {
		this.facMsg = facMsg;
	}
	public String getRemarkMsg() {
		return remarkMsg;
	}

	public void setRemarkMsg(String remarkMsg) {
		this.remarkMsg = remarkMsg;
	}

	private static String escapeQuote(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 函数功能说明 根据条件查询业务主表信息、危险单位信息
	 */
	public Map<String, Object> queryByCondition(DBManager dbManager,
			ConditionDto conditionDto) throws Exception {
		Collection collectionP = new ArrayList();
		Collection collectionT = new ArrayList();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		DecimalFormat decimalFormat = new DecimalFormat("0.00");

		String conditionP = getConditionStr(conditionDto, "P");
		BLPrpCmainAction blPrpCmainAction = new BLPrpCmainAction();
		BLPrpCdangerUnitFacade blPrpCdangerUnitFacade = new BLPrpCdangerUnitFacade();
		Collection collectionPTemp = blPrpCmainAction.findByConditions(
				dbManager, conditionP);
		DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
		DBPrpCdangerMainItem dbPrpcDangerMainItem = new DBPrpCdangerMainItem(
				dbManager);
		if (collectionPTemp != null && collectionPTemp.size() > 0) {
			Iterator it = collectionPTemp.iterator();
			while (it.hasNext()) {
				PrpCmainDto prpCmainDto = (PrpCmainDto) it.next();
				MergeDangerQueryDto mergeDangerQueryDto = null;
				Collection mergeDangerQueryDtoList = new ArrayList();
				String policyNo = prpCmainDto.getPolicyNo();
				String proposalNo = prpCmainDto.getProposalNo();
				String classCode = prpCmainDto.getClassCode();
				String riskCode = prpCmainDto.getRiskCode();
				String insuredName = prpCmainDto.getInsuredName();
				String startDate = sf.format(prpCmainDto.getStartDate());
				String endDate = sf.format(prpCmainDto.getEndDate());
				String comCode = prpCmainDto.getComCode();
				String dangerDesc = "";
				String dangerNo = "";
				String addressName = "";
				double amount = 0;
				double premium = 0;
				String sql = " policyNo = '" + escapeQuote(policyNo)
						+ "'  order by policyno, dangerno";
				Collection unitList = blPrpCdangerUnitFacade
						.findByConditions(sql);
				Iterator ite = unitList.iterator();
				while (ite.hasNext()) {
					PrpCdangerUnitDto prpCdangerUnitDto = (PrpCdangerUnitDto) ite
							.next();
					dangerDesc = prpCdangerUnitDto.getDangerDesc();
					dangerNo = prpCdangerUnitDto.getDangerNo() + "";
					addressName = prpCdangerUnitDto.getAddressName();
					amount = prpCdangerUnitDto.getAmount();
					premium = prpCdangerUnitDto.getPremium();

					mergeDangerQueryDto = new MergeDangerQueryDto();
					mergeDangerQueryDto.setPolicyNo(policyNo);
					mergeDangerQueryDto.setClassCode(classCode);
					mergeDangerQueryDto.setRiskCode(riskCode);
					mergeDangerQueryDto.setInsuredName(insuredName);
					mergeDangerQueryDto.setStartDate(startDate);
					mergeDangerQueryDto.setEndDate(endDate);
					mergeDangerQueryDto.setComCode(comCode);
					mergeDangerQueryDto.setAmount(decimalFormat.format(amount));
					mergeDangerQueryDto
							.setPremium(decimalFormat.format(premium));
					mergeDangerQueryDto.setDangerDesc(dangerDesc);
					mergeDangerQueryDto.setDangerNo(dangerNo);
					mergeDangerQueryDto.setAddressName(addressName);

					String conditions = " unitCertiNo in ( select unitCertiNo "
							+ "from prpcdangermainitem where certiNo in ('"
							+ escapeQuote(policyNo) + "' , '" + escapeQuote(proposalNo) + "') "
							+ "and dangerNO = " + dangerNo
							+ " ) order by verifydate desc  ";
					ArrayList list = (ArrayList) dbPrpCdangerMain
							.findByConditions(conditions);
					if (list != null && list.size() > 0) {
						// 如果已存在危险单位,取最新一条判断审核状态
						PrpCdangerMainDto prpCdangerMainDto = (PrpCdangerMainDto) list
								.get(0);
						if ("3".equals(prpCdangerMainDto.getVerifyFlag())) {
							mergeDangerQueryDto.setIsDangerUnit("3");
						} else {
							mergeDangerQueryDto.setIsDangerUnit("1");
						}
						mergeDangerQueryDto.setPreUnitCertiNo(prpCdangerMainDto
								.getUnitCertiNo());
					} else {
						mergeDangerQueryDto.setIsDangerUnit("0");
					}
					mergeDangerQueryDtoList.add(mergeDangerQueryDto);
				}
				collectionP.add(mergeDangerQueryDtoList);
			}

		}

		String conditionT = getConditionStr(conditionDto, "T");
		DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
		Collection collectionTTemp = dbPrpTmain.findByConditions(conditionT);
		BLPrpTdangerUnitFacade blPrpTdangerUnitFacade = new BLPrpTdangerUnitFacade();
		if (collectionTTemp != null && collectionTTemp.size() > 0) {
			Iterator it = collectionTTemp.iterator();
			while (it.hasNext()) {
				PrpTmainDto prpTmainDto = (PrpTmainDto) it.next();
				MergeDangerQueryDto mergeDangerQueryDto = null;
				Collection mergeDangerQueryDtoList = new ArrayList();
				String proposalNo = prpTmainDto.getProposalNo();
				String policyNo = prpTmainDto.getPolicyNo();
				String classCode = prpTmainDto.getClassCode();
				String riskCode = prpTmainDto.getRiskCode();
				String insuredName = prpTmainDto.getInsuredName();
				String startDate = sf.format(prpTmainDto.getStartDate());
				String endDate = sf.format(prpTmainDto.getEndDate());
				String comCode = prpTmainDto.getComCode();
				String sql = "proposalNo= '" + escapeQuote(proposalNo)
						+ "' order by proposalno,dangerno ";
				String dangerDesc = "";
				String dangerNo = "";
				String addressName = "";
				double amount = 0;
				double premium = 0;
				Collection listT = blPrpTdangerUnitFacade
						.findByConditions(sql);
				Iterator iteratorT = listT.iterator();
				while (iteratorT.hasNext()) {
					PrpTdangerUnitDto prpTdangerUnitDto = (PrpTdangerUnitDto) iteratorT
							.next();
					dangerDesc = prpTdangerUnitDto.getDangerDesc();
					dangerNo = prpTdangerUnitDto.getDangerNo() + "";
					addressName = prpTdangerUnitDto.getAddressName();
					amount = prpTdangerUnitDto.getAmount();
					premium = prpTdangerUnitDto.getPremium();

					mergeDangerQueryDto = new MergeDangerQueryDto();
					mergeDangerQueryDto.setProposalNo(proposalNo);
					mergeDangerQueryDto.setPolicyNo(policyNo);
					mergeDangerQueryDto.setClassCode(classCode);
					mergeDangerQueryDto.setRiskCode(riskCode);
					mergeDangerQueryDto.setInsuredName(insuredName);
					mergeDangerQueryDto.setStartDate(startDate);
					mergeDangerQueryDto.setEndDate(endDate);
					mergeDangerQueryDto.setComCode(comCode);
					mergeDangerQueryDto.setAmount(decimalFormat.format(amount));
					mergeDangerQueryDto
							.setPremium(decimalFormat.format(premium));
					mergeDangerQueryDto.setDangerDesc(dangerDesc);
					mergeDangerQueryDto.setDangerNo(dangerNo);
					mergeDangerQueryDto.setAddressName(addressName);

					String conditions = " unitCertiNo in ( select unitCertiNo "
							+ "from prpcdangermainitem where certiNo in ('"
							+ escapeQuote(policyNo) + "' , '" + escapeQuote(proposalNo) + "') "
							+ "and dangerNO = " + dangerNo
							+ " ) order by verifydate desc  ";
					ArrayList list = (ArrayList) dbPrpCdangerMain
							.findByConditions(conditions);
					if (list != null && list.size() > 0) {
						PrpCdangerMainDto prpCdangerMainDto = (PrpCdangerMainDto) list
								.get(0);
						if ("3".equals(prpCdangerMainDto.getVerifyFlag())) {
							mergeDangerQueryDto.setIsDangerUnit("3");
						} else {
							mergeDangerQueryDto.setIsDangerUnit("1");
						}
						mergeDangerQueryDto.setPreUnitCertiNo(prpCdangerMainDto
								.getUnitCertiNo());
					} else {
						mergeDangerQueryDto.setIsDangerUnit("0");
					}
					mergeDangerQueryDtoList.add(mergeDangerQueryDto);
				}
				collectionT.add(mergeDangerQueryDtoList);
			}

		}
		Map<String, Object> returnMap = new HashMap<String, Object>();
		returnMap.put("collectionP", collectionP);
		returnMap.put("collectionT", collectionT);
		returnMap.put("resultCount",
				(collectionP == null ? 0 : collectionP.size())
						+ (collectionT == null ? 0 : collectionT.size()));

		return returnMap;
	}
	
	/**
	 * 函数功能说明:检查业务是否可以合并 
	 */
	public Map<String, Object> checkIcCanMerge(DBManager dbManager,ConditionDto conditionDto) throws Exception{
		Map<String, Object> returnMap = new HashMap<String, Object>();
		returnMap.put("isError", "N");
		List<String> certiNos = new ArrayList<String>();
		String[] certiNoList = conditionDto.getCertiNoList2();
		String certiNoTemp = "";
		for(String s:certiNoList){
			String[] tempList = s.split("-");
			certiNoTemp = tempList[0];
			certiNos.add(certiNoTemp);
		}
		
		String certiNosStr = "";
		if(certiNos.size() > 0){
			for(String certiNo:certiNos){
				certiNosStr +="'"+certiNo.replace("'", "''")+"',";
			}
			certiNosStr = certiNosStr.substring(0, certiNosStr.length()-1);
		}
		
		//1、查询合同年限是否正确
		String sql3 = new StringBuilder().append("select count(distinct uwyear) from fhtreaty ")
		.append("where startdate <= (select min(startdate) from ")
		.append("(select startDate from prpcmain where policyNo in(").append(certiNosStr)
		.append(") union all select startDate from prptmain where proposalNo in(").append(certiNosStr)
		.append(") ))")
		.append(" and enddate >= (select max(startdate) from ")
		.append("(select startDate from prpcmain where policyNo in(").append(certiNosStr)
		.append(") union all select startDate from prptmain where proposalNo in(").append(certiNosStr)
		.append(") ) ) ")
		.append(" and treatyno in (select treatyno from fhrisk where riskcode in (")
		.append("select riskcode from prpcmain where policyNo in(").append(certiNosStr)
		.append(") union all select riskcode from prptmain where proposalNo in(").append(certiNosStr)
		.append(")) )   ")
		.append(" and treatytype not in ('82' , '81' , '91' ,'92')   ").toString();
		ResultSet resultSet = dbManager.executeQuery(sql3);
		boolean treatyFlag = false;
		if(resultSet.next()){
			treatyFlag = true;
			if(resultSet.getInt(1) > 1) {
				returnMap.put("isError", "Y");
				returnMap.put("errorMsg", "要合并的业务存在不同的合约年限！");
				return returnMap ;
			}
		}
		resultSet.close();
		if(!treatyFlag){
			returnMap.put("isError", "Y");
			returnMap.put("errorMsg", "要合并的业务没有配置再保合约！");
			return returnMap ;
		}
		
		//2、查询是否有未完成的批改
		String sql6 = "select policyNo,count(*) from prppHead where policyNo in("+certiNosStr+") and UNDERWRITEFLAG in('0','2','9') group by policyNo having count(*) > 0";
		resultSet = dbManager.executeQuery(sql6);		
		if(resultSet.next()){
			String policyNo = resultSet.getString(1);
			returnMap.put("isError", "Y");
			returnMap.put("errorMsg", "保单:"+policyNo+",正在做批改，不允许合并！");
			return returnMap ;
		}
		resultSet.close();
		//3、查询是否存在合并危险单位的
		String sql7 = "select b.unitCertiNo  from PRPCDANGERMAINITEM a,PRPCDANGERMAIN b where a.unitCertiNo=b.unitCertiNo and a.certiNo in("+certiNosStr+") and b.VERIFYFLAG not in('3') group by b.unitCertiNo";
		resultSet = dbManager.executeQuery(sql7);		
		if(resultSet.next()){
			String unitCertiNo = resultSet.getString(1);
			String teampSql = "select certiNo from PRPCDANGERMAINITEM where unitCertiNo='"+escapeQuote(unitCertiNo)+"' and certiNo in("+certiNosStr+") and CERTITYPE in('P','T')  ";
			ResultSet resultSetTemp = dbManager.executeQuery(teampSql);
			if(resultSetTemp.next()){
				String certiNo = resultSetTemp.getString(1);
				returnMap.put("isError", "Y");
				returnMap.put("errorMsg", "业务:"+certiNo+",正在做合并，不允许再次合并！");
				return returnMap ;
			}
			resultSetTemp.close();
		}
		resultSet.close();
		return returnMap;
	}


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
        prpCdangerMainDto.setCreateDate(new DateTime(DateTime.current(), DateTime.YEAR_TO_DAY));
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
        prpCdangerMainDto.setCreateDate(new DateTime(DateTime.current(), DateTime.YEAR_TO_DAY));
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
                boolean isRZ = vilidate.before(new DateTime(monthFirstDayStr, DateTime.YEAR_TO_DAY));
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
                        boolean isRZ1 = vilidate1.before(new DateTime(monthFirstDayStr, DateTime.YEAR_TO_DAY));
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
		prpCdangerMainDto.setCreateDate(new DateTime(DateTime.current(), DateTime.YEAR_TO_DAY));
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
					boolean isRZ = vilidate.before(new DateTime(monthFirstDayStr,DateTime.YEAR_TO_DAY));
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
						PrpPmainDto prpPmainDto = dbPrpPmainBase.findByPrimaryKey(prpPheadDto.getEndorseNo());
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
								boolean isRZ1 = vilidate1.before(new DateTime(monthFirstDayStr,DateTime.YEAR_TO_DAY));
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


	/**
	 * function																		<p>
	 * 业务方法：getCalculateFlag 														<p>
	 * 描	 述：对于查出来 明细中 重要字段进行重点会判断							<p>
	 * 参数说明：prpCdangerMainItemDto 											<p>
	 * 参数说明：DBManager dbManager													<p>
	 */
	private void getCalculateFlag(PrpCdangerMainItemDto prpCdangerMainItemDto,DBManager dbManager)throws Exception
	{
		String certiNo = prpCdangerMainItemDto.getCertiNo();//单证号码
		int dangerNo = prpCdangerMainItemDto.getDangerNo();
		String certiType = prpCdangerMainItemDto.getCertiType();//单证类型
		// 单引号转义后再拼入SQL条件
		String sqlCertiNo = certiNo == null ? null : certiNo.replace("'", "''");
		String strCondition = "";
		if("T".equals(certiType)){
			strCondition=" proposalno = '"+sqlCertiNo+"' and dangerno = '"+dangerNo+"' and enquirytype = '"+certiType+"' and verifyflag in ('3')";
        }else if("P".equals(certiType)){
        	strCondition=" policyno = '"+sqlCertiNo+"' and dangerno = '"+dangerNo+"' and enquirytype = '"+certiType+"' and verifyflag in ('3')";
        }else if("E".equals(certiType)){
        	strCondition=" endorseNo = '"+sqlCertiNo+"' and dangerno = '"+dangerNo+"' and  enquirytype = '"+certiType+"' and verifyflag in ('3')";                   
        }		
		String strCalculateFlag = "00N0000000";
		String facFlag = "0";
		String ttyFlag = "0";
		String accFlag = prpCdangerMainItemDto.getCalculateFlag().substring(2,3);//积累标志

		
		String flag = "N";
		//1.fac判断		
		BLReinsAction blReinsAction = new BLReinsAction();
        FeoEnquiryDto feoEnquiryDto =  blReinsAction.getFeoEnquiryInfo(strCondition,dbManager);
        if(feoEnquiryDto!=null){
        	String verifyFlag = feoEnquiryDto.getVerifyFlag();
        	if(verifyFlag.equals("3")){
        		facFlag = "1";
        		ttyFlag = "1";
        	}
        }	
        
		if("0".equals(ttyFlag)){//没有得到，则需要用另外的方式取得
			//查询合同分保试算记录以确定ttyFlag
			String strSql =" select count(*)                                   from prpcreinstrial ct                                           where 1 = 1 and reinsmode = '182'                                   and exists                                                      (select 1                                                                  from prpcreinstrial f                                            where f.policyno = ct.policyno                                      and f.dangerNo = ct.dangerNo                                      and (reinsmode = '221' or                                             reinsmode = '231' and                                             treatyno in (select treatyno                                                      from fhtreaty                                                    where treatytype = '31'                                             and calculatebase = '0')))        and sharerate <> 0 and policyno  = '"+sqlCertiNo+"' and dangerno="+dangerNo+"";

			ResultSet rs = dbManager.executeQuery(strSql);
			int count = 0;
			
			if(rs.next())
			{
				count = rs.getInt(1);
			}
			if(count>0)
			{
				ttyFlag = "1";
			}
		}
		if("1".equals(ttyFlag))
		{
			flag = "Y";
		}		
		strCalculateFlag = facFlag + ttyFlag + accFlag+strCalculateFlag.substring(3);	
		prpCdangerMainItemDto.setFlag(flag);//临分用flag 
		prpCdangerMainItemDto.setCalculateFlag(strCalculateFlag);
	}
	
	
	
	
	/**
	 * function																		<p>
	 * 业务方法：updateDangerUnit 														<p>
	 * 描	 述：修改危险单位															<p>
	 * 参数说明：DBManager dbManager 												<p>
	 * 参数说明：HttpServletRequest request 								<p>
	 */	
	public void updateDangerUnit(DBManager dbManager, HttpServletRequest request) throws Exception
	{
		String unitCertiNo = request.getParameter("unitCertiNoMain");  //危险单位号码
		String classCode = request.getParameter("classCodeMain");  //业务大类
		String className = request.getParameter("classNameMain");  //业务大类名称
		String riskCode = request.getParameter("riskCodeMain");  //险种
		String riskName = request.getParameter("riskNameMain");  //险种名称
		String dangerDesc = request.getParameter("dangerDescMain");  //危险单位描述
		String addressName = request.getParameter("addressNameMain");  //国家省市缩写加中文名称拼字
		String riskLevel = request.getParameter("riskLevelMain");  //风险等级代码
		String riskLevelDesc = request.getParameter("riskLevelDescMain");  //风险等级描述
		String retentionValue = request.getParameter("retentionValueMain");  //保留额
		String remarks = request.getParameter("remarksMain");  //备注
		DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
		// 单引号转义，防止请求参数拼入SQL条件
		PrpCdangerMainDto prpCdangerMainDto = (PrpCdangerMainDto)dbPrpCdangerMain.findByConditions(
				"unitCertiNo='"+(unitCertiNo == null ? null : unitCertiNo.replace("'", "''"))+"'").iterator().next();
		prpCdangerMainDto.setClassCode(classCode);
		prpCdangerMainDto.setClassName(className);
		prpCdangerMainDto.setRiskCode(riskCode);
		prpCdangerMainDto.setRiskName(riskName);
		prpCdangerMainDto.setDangerDesc(dangerDesc);
		prpCdangerMainDto.setAddressName(addressName);
		prpCdangerMainDto.setRiskLevel(riskLevel);
		prpCdangerMainDto.setRiskLevelDesc(riskLevelDesc);
		prpCdangerMainDto.setRetentionValue(Double.valueOf(retentionValue));
		String aOrl = this.amountOrLimitAmount(prpCdangerMainDto.getClassCode(), prpCdangerMainDto.getRiskCode(), prpCdangerMainDto.getRationType());
		prpCdangerMainDto.setFlag(aOrl);
		String acceptanceFlag = this.mergeDangerAcceptanceFlag(prpCdangerMainDto, dbManager);
		prpCdangerMainDto.setAcceptanceFlag(acceptanceFlag);
		prpCdangerMainDto.setRemarks(remarks);
		
		dbPrpCdangerMain.update(prpCdangerMainDto);
	}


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
		prpCdangerMainDto.setCreateDate(new DateTime(DateTime.current(),DateTime.YEAR_TO_SECOND));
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
			prpCdangerMainDto.setStartDate(dbManager.getDateTime(uwRs, DateTime.YEAR_TO_DAY, 1));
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

	
	
	/**
	 * 获取最近生效提单的单证号
	 * @param prpCdangerMainItemDto
	 * @param unitCertiNo
	 * @param dbManager
	 * @throws Exception
	 */
	private void getPreUnitCertiNo(PrpCdangerMainItemDto prpCdangerMainItemDto , String unitCertiNo , DBManager dbManager) throws Exception {
		// Selects main rows for the other unit certificates that hold the same certiType and
		// certiNo. The current unit is excluded, and rows are ordered newest verifydate first.
		String conditions = " unitcertino in (" 
			+ " select unitcertino from prpcdangermainitem where certiType = '" + String.valueOf(prpCdangerMainItemDto.getCertiType()).replace("'", "''") 
			+ "' and certiNo = '" + String.valueOf(prpCdangerMainItemDto.getCertiNo()).replace("'", "''") 
			+ "' and unitCertiNo <> '" + String.valueOf(prpCdangerMainItemDto.getUnitCertiNo()).replace("'", "''") + "' ) " 
			+" order by verifydate desc  ";
		DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
		Collection list = dbPrpCdangerMain.findByConditions(conditions);
		// When nothing matches, preUnitCertiNo on the item is left untouched rather than cleared.
		if(null != list && list.size() > 0){
			String preUnitCertiNo = "";
			Iterator it = list.iterator();
			// Only the first row, the one with the latest verifydate, is used.
			if(it.hasNext()){
				PrpCdangerMainDto cdangerMainDto = (PrpCdangerMainDto)it.next();
				preUnitCertiNo = cdangerMainDto.getUnitCertiNo();
			}
			prpCdangerMainItemDto.setPreUnitCertiNo(preUnitCertiNo);
		}
		
	}

	/**
	 * 保存当前险种/标的.
	 * 
	 * @param dbManager
	 * @param request
	 * @throws Exception
	 */
	public void updateDangerUnit1(DBManager dbManager, HttpServletRequest request) throws Exception {
		// -----------主险数据---------------------------------------
		String unitCertiNo = request.getParameter("unitCertiNoMain");
		String classCode = request.getParameter("classCodeMain");
		String className = request.getParameter("classNameMain");
		String riskCode = request.getParameter("riskCodeMain");
		String riskName = request.getParameter("riskNameMain");
		String dangerDesc = request.getParameter("dangerDescMain");
		String addressName = request.getParameter("addressNameMain");
		String riskLevel = request.getParameter("riskLevelMain");
		String riskLevelDesc = request.getParameter("riskLevelDescMain");
		String retentionValue = request.getParameter("retentionValueMain");
		String remarks = request.getParameter("remarksMain");
		// -----------------------------------------------------------------

		DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
		DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);

		// Single quotes are doubled so the value stays inside the SQL literal. A missing parameter
		// becomes the text "null" through String.valueOf.
		String conditions = "unitCertiNo='" + String.valueOf(unitCertiNo).replace("'", "''") + "'";
		// --------------------取主表与分表的数据----------------------------------------
		Collection prpCdangerMainDtoList = dbPrpCdangerMain.findByConditions(conditions);
		Collection prpCdangerMainItemList = dbPrpCdangerMainItem.findByConditions(conditions);
		Iterator ite = prpCdangerMainDtoList.iterator();
        PrpCdangerMainDto prpCdangerMainDto = null;
        	// Only the first main row for this unitCertiNo is used. If there is none, the setters
        	// below throw NullPointerException before anything is deleted.
        	if (ite.hasNext()) {
        		prpCdangerMainDto = (PrpCdangerMainDto) ite.next();
			}
		
		prpCdangerMainDto.setClassCode(classCode);
		prpCdangerMainDto.setClassName(className);
		prpCdangerMainDto.setRiskCode(riskCode);
		prpCdangerMainDto.setRiskName(riskName);
		prpCdangerMainDto.setDangerDesc(dangerDesc);
		prpCdangerMainDto.setAddressName(addressName);
		prpCdangerMainDto.setRiskLevel(riskLevel);
		prpCdangerMainDto.setRiskLevelDesc(riskLevelDesc);
		
		// A missing or non-numeric retentionValueMain throws here, before any delete, so the
		// stored rows stay unchanged.
		prpCdangerMainDto.setRetentionValue(Double.valueOf(retentionValue));
		// Must run after setClassCode and setRiskCode above, because amountOrLimitAmount reads the
		// class and risk codes back from the DTO; rationType is kept from the stored row.
		String aOrl = amountOrLimitAmount(prpCdangerMainDto.getClassCode(), prpCdangerMainDto.getRiskCode(), prpCdangerMainDto.getRationType());
		prpCdangerMainDto.setFlag(aOrl);
		prpCdangerMainDto.setVerifyFlag("1");
		prpCdangerMainDto.setRemarks(remarks);
		
		// -----------------------------得到从表数据-----------------------------------------------------------------------------------
		String[] certiNoItems = request.getParameterValues("certiNoItem");
		String[] certiTypeItems = request.getParameterValues("certiTypeItem");
		String[] dangetrNoItems = request.getParameterValues("dangerNoItem");
		String[] dangerShareItems = request.getParameterValues("dangerShare");
		String[] shareRuleFlagItems = request.getParameterValues("shareRuleFlagItem");
		String[] strCalculateFlagItems = request.getParameterValues("strCalculateFlag");
		String[] dangerDescItems = request.getParameterValues("dangerDescItem");
		String[] addressNameItems = request.getParameterValues("addressNameItem");
		// ----------------------------更新从表数据------------------------------------------------------------------------------------
		if(prpCdangerMainItemList !=null && prpCdangerMainItemList.size()>0){
			ite =prpCdangerMainItemList.iterator();
			while (ite.hasNext()) {
				// 循环从表每条数据
				PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto) ite.next();
				String certiType = prpCdangerMainItemDto.getCertiType();        //单证类型
				String certiNo = prpCdangerMainItemDto.getCertiNo();            //单证号
				int dangerNoTemp = prpCdangerMainItemDto.getDangerNo();			//危险单位编码
				// 循环前台值找到相同的 进行赋值
				for (int i = 0; i < certiNoItems.length; i++) {
					// An item row is updated only when certiType, certiNo and dangerNo all match
					// the same request index. The parallel arrays certiTypeItem, dangerNoItem,
					// dangerShare, shareRuleFlagItem, strCalculateFlag, dangerDescItem and
					// addressNameItem must be at least as long as certiNoItem, or indexing throws.
					// A non-numeric dangerNo or dangerShare throws NumberFormatException.
					if (certiType.equals(certiTypeItems[i]) && certiNo.equals(certiNoItems[i])&& (dangerNoTemp == Integer.parseInt(dangetrNoItems[i]))) {
						prpCdangerMainItemDto.setDangerShare(Double.parseDouble(dangerShareItems[i]));                 //危险单位分保份数
						prpCdangerMainItemDto.setFlag(shareRuleFlagItems[i]);                                          //分保赔款计算标志(按保额/限额计算赔款附加险)
						prpCdangerMainItemDto.setCalculateFlag(strCalculateFlagItems[i]);                                          //计算赔款标志
						prpCdangerMainItemDto.setDangerDesc(dangerDescItems[i]);                                          //危险单位描述
						prpCdangerMainItemDto.setAddressName(addressNameItems[i]);                                          //地址名称
						// Only the first matching request entry is applied; later duplicates with
						// the same key are ignored.
						break;
					}
				}
			}
		}
		// ---------------------删除主表数据表,分表上原数据插入新的主表分表数据-------------------------------------------------------------
		dbPrpCdangerMain.deleteByConditions(conditions);
		dbPrpCdangerMainItem.deleteByConditions(conditions);
		dbPrpCdangerMain.insert(prpCdangerMainDto);
		// Rewrites every item row, including those that matched no request entry; those keep their
		// stored values.
		dbPrpCdangerMainItem.insertAll(prpCdangerMainItemList);
	}
	
	
	
	/**
	 * 获取查询条件中的查询条件字符串
	 * 
	 * @param conditionDto
	 * @param certiType
	 *            T是暂存单,P是底单
	 * @return
	 */
	private String getConditionStr(ConditionDto conditionDto,String certiType) {
		// Every text field read here is trimmed, so none may be null, or NullPointerException is
		// thrown. classCode and riskCodes are not trimmed and may be null.
		String certiNo1 = conditionDto.getCertiNo1().trim();
		String certiNo2 = conditionDto.getCertiNo2().trim();
		String certiNoList = conditionDto.getCertiNoList().trim();

		//分公司
		String comCodeTag = conditionDto.getComCodeTag().trim(); // 机构代码操作符
		String comCode = conditionDto.getComCode().trim(); // 机构代码
		conditionDto.getUnderling();
		String insuredNameTag = conditionDto.getInsuredNameTag().trim(); // 被保险人名称操作符
		String insuredName = conditionDto.getInsuredName().trim(); // 被保险人名称
		//投保人名称
		String appliNameTag = conditionDto.getAppliNameTag().trim();
		String appliName = conditionDto.getAppliName().trim();
		//保单生始日期
		String validDateStart = conditionDto.getValidDateStart().trim();
		String validDateEnd = conditionDto.getValidDateEnd().trim();
		//险类
		String classCodeTag = conditionDto.getClassCodeTag();
		String classCode = conditionDto.getClassCode();
		//险种
		conditionDto.getRiskCodeTag();
		String[] riskCodes = conditionDto.getCertiNoList2();
		
		// Starts with " 1=1" so every later clause can begin with "and". When certiType is neither
		// "T" nor "P", only " 1=1" is returned.
		String conditionStr = " 1=1";
		
		// -------------------对查询条件进行赋值-------------------------------------------------------------------------------------

		if ("T".equals(certiType)) {
			// 存单号
			if (null != certiNo1 && !"".equals(certiNo1)) {
				conditionStr += " and ProposalNo>='" + certiNo1.replace("'", "''") + "'";
			}
			if (null != certiNo2 && !"".equals(certiNo2)) {
				conditionStr += " and ProposalNo<='" + certiNo2.replace("'", "''") + "'";
			}
			// List单号
			if (null != certiNoList && !"".equals(certiNoList)) {
				String conditionTemp = "";
				// The list is split on CRLF only; entries separated by a bare LF stay joined as a
				// single value.
				String[] certiNos = certiNoList.split("\r\n");
				if (certiNos.length > 0) {
					for (String certiNo : certiNos) {
						conditionTemp = conditionTemp + "'" + certiNo.trim().replace("'", "''") + "',";
					}
					// Removes the trailing comma. Example: "A1\r\nB2" gives 'A1','B2'.
					conditionTemp = conditionTemp.substring(0, conditionTemp.length() - 1);
					conditionStr += " and ProposalNo in(" + conditionTemp + ")";
				}
			}
            //被保险人
			if (null != insuredName && !"".equals(insuredName)) {
				conditionStr += getCharConditions("InsuredName", insuredNameTag, insuredName);
			}
			//投保人名称
			if (null != appliName && !"".equals(appliName)) {
				conditionStr += getCharConditions("AppliName", appliNameTag, appliName);
			}
			//保单生始日期
			if (null != validDateStart && !"".equals(validDateStart)) {
				// Dates must be in yyyy-mm-dd form, or to_date fails when the query runs.
				conditionStr += " and StartDate >= to_date('" + validDateStart.replace("'", "''") + "','yyyy-mm-dd')";
			}
			if (null != validDateEnd && !"".equals(validDateEnd)) {
				conditionStr += " and StartDate <= to_date('" + validDateEnd.replace("'", "''") + "','yyyy-mm-dd')";
			}
			//分公司
			if (null != comCode && !"".equals(comCode)) {
				conditionStr += getCharConditions("comCode", comCodeTag, comCode);
			}
			//险类
			if (null != classCode && !"".equals(classCode)) {
				conditionStr += getCharConditions("classCode", classCodeTag, classCode);
			}
			//险种
			if (null != riskCodes && riskCodes.length > 0 && !"".equals(riskCodes[0])) {
				String tempCondition = "";
				for (String riskCode : riskCodes) {
					tempCondition += "'" + String.valueOf(riskCode).replace("'", "''") + "',";
				}
				tempCondition = tempCondition.substring(0, tempCondition.length() - 1);
				conditionStr +=" and riskCode in(" + tempCondition + ")";
			}
			//核保标志
			conditionStr +=" and UnderWriteFlag='9'";
		}
		if ("P".equals(certiType)) {
			// 存单号
			if (null != certiNo1 && !"".equals(certiNo1)) {
				conditionStr += " and PolicyNo>='" + certiNo1.replace("'", "''") + "'";
			}
			if (null != certiNo2 && !"".equals(certiNo2)) {
				conditionStr += " and PolicyNo<='" + certiNo2.replace("'", "''") + "'";
			}
			// List单号
			if (null != certiNoList && !"".equals(certiNoList)) {
				String conditionTemp = "";
				String[] certiNos = certiNoList.split("\r\n");
				if (certiNos.length > 0) {
					for (String certiNo : certiNos) {
						conditionTemp = conditionTemp + "'" + certiNo.trim().replace("'", "''") + "',";
					}
					conditionTemp = conditionTemp.substring(0, conditionTemp.length() - 1);
					conditionStr += " and PolicyNo in(" + conditionTemp + ")";
				}
			}
            // 被保险人
			if (null != insuredName && !"".equals(insuredName)) {
				conditionStr += getCharConditions("InsuredName", insuredNameTag, insuredName);
			}
			// 投保人名称
			if (null != appliName && !"".equals(appliName)) {
				conditionStr += getCharConditions("AppliName", appliNameTag, appliName);
			}
			// 保单生始日期
			if (null != validDateStart && !"".equals(validDateStart)) {
				conditionStr += " and StartDate >= to_date('" + validDateStart.replace("'", "''") + "','yyyy-mm-dd')";
			}
			if (null != validDateEnd && !"".equals(validDateEnd)) {
				conditionStr += " and StartDate <= to_date('" + validDateEnd.replace("'", "''") + "','yyyy-mm-dd')";
			}
			// 分公司
			if (null != comCode && !"".equals(comCode)) {
				conditionStr += getCharConditions("comCode", comCodeTag, comCode);
			}
			// 险类
			if (null != classCode && !"".equals(classCode)) {
				conditionStr += getCharConditions("classCode", classCodeTag, classCode);
			}
			// 险种
			if (null != riskCodes && riskCodes.length > 0 && !"".equals(riskCodes[0])) {
				String tempCondition = "";
				for (String riskCode : riskCodes) {
					tempCondition +="'" + String.valueOf(riskCode).replace("'", "''") + "',";
				}
				tempCondition = tempCondition.substring(0, tempCondition.length() - 1);
				conditionStr += " and riskCode in(" + tempCondition + ")";
			}
		}
		return conditionStr;
	}
	
	/**
	 * 获取String型查询条件
	 * 
	 * @param columns
	 * @param tag
	 * @param value
	 * @return
	 */
	private String getCharConditions(String columns, String tag,String value) {
		// 初始化查询条件
		String condition = "";

		// 根据查询条件得到查询条件内容, tag为查询条件操作符
		if (value != null && !value.equals("")) {
			// 值中的单引号转义
			value = value.replace("'", "''");
			// 若tag为空
			if (tag == null) {
				condition += " AND " + columns + " = '" + value + "' ";
				// 若tag为"="
			} else if (tag.equals("=")) {
				condition += " AND " + columns + " = '" + value + "' ";
				// 若tag为"*"
			} else if (tag.equals("*")) {
				// "*" means contains: the value is wrapped in % on both sides.
				condition += " AND " + columns + " LIKE '%" + value + "%' ";
				// 若tag为">"
			} else if (tag.equals(">")) {
				condition += " AND " + columns + " > '" + value + "' ";
				// 若tag为"<"
			} else if (tag.equals("<")) {
				condition += " AND " + columns + " < '" + value + "' ";
				// 若tag为">="
			} else if (tag.equals(">=") ) {
				condition += " AND " + columns + " >= '" + value + "' ";
				// 若tag为"<="
			} else if (tag.equals("<=")) {
				condition += " AND " + columns + " <= '" + value + "' ";
				// 其它的tag
			} else {
				condition += " AND " + columns + " = '" + value + "' ";
			}
		}
		// 返回查询条件字符串
		return condition;
	}
	
	/**
	 * 是打包保额还是限额
	 * 
	 * @param classCode
	 * @param riskCode
	 * @param rationType
	 * @return
	 */
	public String amountOrLimitAmount(String classCode, String riskCode, String rationType) {
		String shareType = "A"; // 按保额比例分入

		// Class "15" gives "L" for every risk except "1516"; class "08" gives "L" only when
		// rationType is "L". Example: ("15","1501",any) gives "L", ("15","1516",any) gives "A",
		// ("08",x,"L") gives "L", ("08",x,"A") gives "A". For class "08" a null rationType throws
		// NullPointerException, since equals is called on it.
		if (("15".equals(classCode) && !"1516".equals(riskCode)) || ("08".equals(classCode) && rationType.equals("L")))
			shareType = "L"; // 按限额比例分入
		else
			shareType = "A"; // 按保额比例分入

		return shareType;
	}

    /**
     * 转义SQL字符串常量中的单引号
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

	/**
     * 临分和合约分保金额重新分摊
     * @param dbManager 数据库连接
     * @param unitCertiNo 单证号[unitCertiNo]
     * @throws Exception
     */
    public void reinsSimulateShare(DBManager dbManager,String unitCertiNo) throws Exception
    {
        // The old trial and share rows for T and P certificates, and all endorsement rows, are
        // cleared first, so each run rebuilds them from the U1 rows. The U1 rows themselves are
        // kept as the source.
        String delSql = "delete from PRPCREINSTRIALUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType in('T','P')";
        dbManager.executeUpdate(delSql);
        delSql = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType in('T','P')";
        dbManager.executeUpdate(delSql);
        delSql = "delete from PRPPREINSTRIALUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'";
        dbManager.executeUpdate(delSql);
        delSql = "delete from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'";
        dbManager.executeUpdate(delSql);
        
        //查询危险单位
        DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
        PrpCdangerMainDto prpCdangerMainDto = dbPrpCdangerMain.findByPrimaryKey(unitCertiNo,1);
        
        //查询所有临分分出占比信息
        DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
        DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
        // U1 rows are the unit-level shares that get split across each related certificate.
        String conditionSql = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='U1'";
        Collection prpCreinsShareUnits = dbPrpCreinsShareUnit.findByConditions(conditionSql);
        
        //危险单位关联单证信息
        DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);
        conditionSql = " unitCertiNo='"+escapeSql(unitCertiNo)+"'";
        Collection prpCdangerMainItems = dbPrpCdangerMainItem.findByConditions(conditionSql);
        if(prpCdangerMainItems!=null&&prpCdangerMainItems.size()>0)
        {
            Iterator it = prpCdangerMainItems.iterator();
            while(it.hasNext())
            {
                PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)it.next();
                String certiNo = prpCdangerMainItemDto.getCertiNo();
                String certiType = prpCdangerMainItemDto.getCertiType();
                String policyNo = prpCdangerMainItemDto.getPolicyNo();
                double amount = prpCdangerMainItemDto.getAmount();
                double limitAmount = prpCdangerMainItemDto.getLimitAmount();
                double premium = prpCdangerMainItemDto.getPremium();
                double dangerShare = prpCdangerMainItemDto.getDangerShare();
                String flag = prpCdangerMainItemDto.getFlag();
                
                List<PrpCreinsShareUnitDto> prpCreinsShareUnitDtoList = new ArrayList<PrpCreinsShareUnitDto>();
                List<PrpPreinsShareUnitDto> prpPreinsShareUnitDtoList = new ArrayList<PrpPreinsShareUnitDto>();
                
                // Only items flagged N are re-shared. Other items keep no T/P/E share rows because
                // the deletes at the start have already removed them.
                if("N".equals(flag)){
                    // Each U1 row produces one row for this certificate, copying its serial
                    // number, so the serial numbers match between U1 and the certificate rows. The
                    // later acceptance and commission updates depend on that match.
                    Iterator itTemp = prpCreinsShareUnits.iterator();
                    while(itTemp.hasNext())
                    {
                        PrpCreinsShareUnitDto prpCreinsShareUnitDto = (PrpCreinsShareUnitDto)itTemp.next();
                        if("T".equals(certiType)||"P".equals(certiType)){
                            PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = new PrpCreinsShareUnitDto();
                            prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
                            prpCreinsShareUnitDtoTemp.setCertiType(certiType);
                            if("T".equals(certiType)){
                                // A proposal row (T) stores "0" as policy number and a policy row
                                // (P) stores "0" as proposal number. The sum and delete queries
                                // filter on the non-zero one.
                                prpCreinsShareUnitDtoTemp.setProposalNo(certiNo);
                                prpCreinsShareUnitDtoTemp.setPolicyNo("0");
                            }else{
                                prpCreinsShareUnitDtoTemp.setProposalNo("0");
                                prpCreinsShareUnitDtoTemp.setPolicyNo(certiNo);
                            }
                            
                            prpCreinsShareUnitDtoTemp.setDangerNo(1);
                            prpCreinsShareUnitDtoTemp.setSerialNo(prpCreinsShareUnitDto.getSerialNo());
                            prpCreinsShareUnitDtoTemp.setReinsMode(prpCreinsShareUnitDto.getReinsMode());
                            prpCreinsShareUnitDtoTemp.setTreatyNo(prpCreinsShareUnitDto.getTreatyNo());
                            prpCreinsShareUnitDtoTemp.setRefNo(prpCreinsShareUnitDto.getRefNo());
                            prpCreinsShareUnitDtoTemp.setSectionNo(prpCreinsShareUnitDto.getSectionNo());
                            prpCreinsShareUnitDtoTemp.setCurrency(prpCreinsShareUnitDto.getCurrency());
                            // U1 amounts are scaled by dangerShare as a percentage and rounded
                            // half-even to 2 decimals. Example: 1000.00 at dangerShare 12.5 gives
                            // 125.00.
                            double amountTemp = new BigDecimal(prpCreinsShareUnitDto.getAmount()*dangerShare/100)
                                                            .setScale(2,BigDecimal.ROUND_HALF_EVEN)
                                                            .doubleValue();
                            prpCreinsShareUnitDtoTemp.setAmount(amountTemp);
                            double limitAmountTemp = new BigDecimal(prpCreinsShareUnitDto.getLimitAmount()*dangerShare/100)
                                                            .setScale(2,BigDecimal.ROUND_HALF_EVEN)
                                                            .doubleValue();
                            prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmountTemp);
                            // For ration type A the share rate comes from amount, otherwise from
                            // limit amount. It is the rounded share amount over the certificate's
                            // own total, kept to 6 decimals. Example: 250.00 of 1000.00 gives
                            // 25.000000. A certificate total of zero gives an infinite or NaN
                            // rate, and BigDecimal throws NumberFormatException.
                            if("A".equals(prpCdangerMainDto.getRationType())){
                                double shareRateTemp = new BigDecimal(amountTemp/amount*100)
                                                                .setScale(6,BigDecimal.ROUND_HALF_EVEN)
                                                                .doubleValue();
                                prpCreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
                            }else{
                                double shareRateTemp = new BigDecimal(limitAmountTemp/limitAmount*100)
                                                                .setScale(6,BigDecimal.ROUND_HALF_EVEN)
                                                                .doubleValue();
                                prpCreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
                            }
                            // Premium uses the share rate after it has been set and rounded, so
                            // premium rounding follows the 6-decimal rate, not the raw ratio.
                            double premiumTemp = new BigDecimal(premium*prpCreinsShareUnitDtoTemp.getShareRate()/100)
                                                            .setScale(2,BigDecimal.ROUND_HALF_EVEN)
                                                            .doubleValue();
                            prpCreinsShareUnitDtoTemp.setPremium(premiumTemp);
                            prpCreinsShareUnitDtoTemp.setCommRate(prpCreinsShareUnitDto.getCommRate());
                            // Commission is based on the rounded share premium, not the U1
                            // premium.
                            double commissionTemp = new BigDecimal(prpCreinsShareUnitDtoTemp.getPremium()*prpCreinsShareUnitDto.getCommRate()/100)
                                                            .setScale(2,BigDecimal.ROUND_HALF_EVEN)
                                                            .doubleValue();
                            prpCreinsShareUnitDtoTemp.setCommission(commissionTemp);
                            double acceptanceAmountTemp = new BigDecimal(prpCreinsShareUnitDto.getAcceptanceAmount()*dangerShare/100)
                                                            .setScale(2,BigDecimal.ROUND_HALF_EVEN)
                                                            .doubleValue();
                            prpCreinsShareUnitDtoTemp.setAcceptanceAmount(acceptanceAmountTemp);
                            prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");
                            prpCreinsShareUnitDtoTemp.setRemarks("");
                            prpCreinsShareUnitDtoTemp.setFlag("00");
                            prpCreinsShareUnitDtoList.add(prpCreinsShareUnitDtoTemp);
                            
                        }
                        if("E".equals(certiType)){
                            PrpPreinsShareUnitDto prpPreinsShareUnitDtoTemp = new PrpPreinsShareUnitDto();
                            prpPreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
                            prpPreinsShareUnitDtoTemp.setCertiType(certiType);
                            prpPreinsShareUnitDtoTemp.setEndorseNo(certiNo);
                            prpPreinsShareUnitDtoTemp.setPolicyNo(policyNo);
                            
                            prpPreinsShareUnitDtoTemp.setDangerNo(1);
                            prpPreinsShareUnitDtoTemp.setSerialNo(prpCreinsShareUnitDto.getSerialNo());
                            prpPreinsShareUnitDtoTemp.setReinsMode(prpCreinsShareUnitDto.getReinsMode());
                            prpPreinsShareUnitDtoTemp.setTreatyNo(prpCreinsShareUnitDto.getTreatyNo());
                            prpPreinsShareUnitDtoTemp.setRefNo(prpCreinsShareUnitDto.getRefNo());
                            prpPreinsShareUnitDtoTemp.setSectionNo(prpCreinsShareUnitDto.getSectionNo());
                            prpPreinsShareUnitDtoTemp.setCurrency(prpCreinsShareUnitDto.getCurrency());
                            double amountTemp = new BigDecimal(prpCreinsShareUnitDto.getAmount()*dangerShare/100)
                                                            .setScale(2,BigDecimal.ROUND_HALF_EVEN)
                                                            .doubleValue();
                            prpPreinsShareUnitDtoTemp.setChgAmount(amountTemp);
                            double limitAmountTemp = new BigDecimal(prpCreinsShareUnitDto.getLimitAmount()*dangerShare/100)
                                                            .setScale(2,BigDecimal.ROUND_HALF_EVEN)
                                                            .doubleValue();
                            prpPreinsShareUnitDtoTemp.setChgLimitAmount(limitAmountTemp);
                            if("A".equals(prpCdangerMainDto.getRationType())){
                                double shareRateTemp = new BigDecimal(amountTemp/amount*100)
                                                                .setScale(6,BigDecimal.ROUND_HALF_EVEN)
                                                                .doubleValue();
                                prpPreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
                            }else{
                                double shareRateTemp = new BigDecimal(limitAmountTemp/limitAmount*100)
                                                                .setScale(6,BigDecimal.ROUND_HALF_EVEN)
                                                                .doubleValue();
                                prpPreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
                            }
                            double premiumTemp = new BigDecimal(premium*prpPreinsShareUnitDtoTemp.getShareRate()/100)
                                                            .setScale(2,BigDecimal.ROUND_HALF_EVEN)
                                                            .doubleValue();
                            prpPreinsShareUnitDtoTemp.setChgPremium(premiumTemp);
                            prpPreinsShareUnitDtoTemp.setCommRate(prpCreinsShareUnitDto.getCommRate());
                            double commissionTemp = new BigDecimal(prpPreinsShareUnitDtoTemp.getChgPremium()*prpCreinsShareUnitDto.getCommRate()/100)
                                                            .setScale(2,BigDecimal.ROUND_HALF_EVEN)
                                                            .doubleValue();
                            prpPreinsShareUnitDtoTemp.setCommission(commissionTemp);
                            double acceptanceAmountTemp = new BigDecimal(prpCreinsShareUnitDto.getAcceptanceAmount()*dangerShare/100)
                                                            .setScale(2,BigDecimal.ROUND_HALF_EVEN)
                                                            .doubleValue();
                            prpPreinsShareUnitDtoTemp.setAcceptanceAmount(acceptanceAmountTemp);
                            prpPreinsShareUnitDtoTemp.setCurrencyFlag("0");
                            prpPreinsShareUnitDtoTemp.setRemarks("");
                            prpPreinsShareUnitDtoTemp.setFlag("00");
                            prpPreinsShareUnitDtoList.add(prpPreinsShareUnitDtoTemp);
                        }
                    } 
                    // Rows are inserted in one batch per certificate, and this must happen before
                    // the sum queries below, which read them back to compute the 182 remainder.
                    if("T".equals(certiType)||"P".equals(certiType))
                    dbPrpCreinsShareUnit.insertAll(prpCreinsShareUnitDtoList);
                    if("E".equals(certiType))
                    dbPrpPreinsShareUnit.insertAll(prpPreinsShareUnitDtoList);
                    
                    /************************************************************************
                     * 危险单位中分单中多个险种分配，剩下金额都分配到险种182中
                     ************************************************************************/
                    DBFhTreaty dbFHtreaty = new DBFhTreaty(dbManager);
                    // Takes the first treaty of type 82 for the danger unit's underwriting year.
                    // With no such row, next() throws NoSuchElementException and the whole share
                    // run stops.
                    FhTreatyDto fhTreatyDto = (FhTreatyDto)dbFHtreaty.findByConditions(" uwyear='"+escapeSql(prpCdangerMainDto.getStrUwYear())+"' and treatytype='82'").iterator().next();
                    if("T".equals(certiType)){
                        String querySql = "select sum(amount),sum(premium),sum(shareRate),sum(limitAmount) from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                    + " and certiType='T' and proposalno='"+escapeSql(certiNo)+"' and reinsMode != '182'";
                        ResultSet rs = dbManager.executeQuery(querySql);
                        rs.next();
                        double sumAmount = rs.getDouble(1);
                        double sumPremium = rs.getDouble(2);
                        double sumShareRate = rs.getDouble(3);
                        double sumLimitAmount = rs.getDouble(4);
                        // The 182 row takes whatever the other reinsurance modes leave of this
                        // certificate's amount, premium, share rate and limit amount, so the rows
                        // for the certificate total 100%. Example: amount 1000.00 with 950.00
                        // already shared gives 50.00 to 182 at 5% if the rates summed to 95.
                        double amount182 = amount - sumAmount;
                        double premium182 = premium - sumPremium;
                        double shareRate182 = 100.00 - sumShareRate;
                        double limitAmount182 = limitAmount - sumLimitAmount;
                        
                        //先删除再insert
                        String delSql182 = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                    + " and certiType='T' and proposalno='"+escapeSql(certiNo)+"' and reinsMode = '182'";
                        // This removes any 182 row for the certificate before inserting a fresh
                        // one, so a rerun leaves only one. It must run before the max serial
                        // number query so the new serial is counted from the remaining rows.
                        dbManager.executeUpdate(delSql182);
                        PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = new PrpCreinsShareUnitDto();
                        prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
                        prpCreinsShareUnitDtoTemp.setCertiType(certiType);
                        prpCreinsShareUnitDtoTemp.setProposalNo(certiNo);
                        prpCreinsShareUnitDtoTemp.setPolicyNo(policyNo);
                        prpCreinsShareUnitDtoTemp.setDangerNo(1);
                        String queryMaxSerialNo = "select max(serialNo) from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                    + " and certiType='T' and proposalno='"+escapeSql(certiNo)+"'";
                        
                        ResultSet maxSerialNoRs = dbManager.executeQuery(queryMaxSerialNo);
                        maxSerialNoRs.next();
                        // With no rows left, max returns SQL null and getInt gives 0, so the first
                        // serial number is 1.
                        prpCreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1)+1);
                        prpCreinsShareUnitDtoTemp.setReinsMode("182");
                        prpCreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());
                        prpCreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());
                        prpCreinsShareUnitDtoTemp.setSectionNo("");
                        prpCreinsShareUnitDtoTemp.setCurrency(prpCdangerMainDto.getCurrency());
                        prpCreinsShareUnitDtoTemp.setAmount(amount182);
                        prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmount182);
                        prpCreinsShareUnitDtoTemp.setShareRate(shareRate182);
                        prpCreinsShareUnitDtoTemp.setPremium(premium182);
                        prpCreinsShareUnitDtoTemp.setCommRate(0.00);
                        prpCreinsShareUnitDtoTemp.setCommission(0.00);
                        prpCreinsShareUnitDtoTemp.setAcceptanceAmount(0.00);
                        prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");
                        prpCreinsShareUnitDtoTemp.setRemarks("");
                        prpCreinsShareUnitDtoTemp.setFlag("00");
                       
                        dbPrpCreinsShareUnit.insert(prpCreinsShareUnitDtoTemp);
                        
                        
                    }
                    if("P".equals(certiType)){
                        String querySql = "select sum(amount),sum(premium),sum(shareRate),sum(limitAmount) from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                    + " and certiType='P' and policyno='"+escapeSql(certiNo)+"' and reinsMode != '182'";
                        ResultSet rs = dbManager.executeQuery(querySql);
                        rs.next();
                        double sumAmount = rs.getDouble(1);
                        double sumPremium = rs.getDouble(2);
                        double sumShareRate = rs.getDouble(3);
                        double sumLimitAmount = rs.getDouble(4);
                        double amount182 = amount - sumAmount;
                        double premium182 = premium - sumPremium;
                        double shareRate182 = 100.00 - sumShareRate;
                        double limitAmount182 = limitAmount - sumLimitAmount;
                        
                        //先删除再insert
                        String delSql182 = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                    + " and certiType='P' and policyno='"+escapeSql(certiNo)+"' and reinsMode = '182'";
                        dbManager.executeUpdate(delSql182);
                        PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = new PrpCreinsShareUnitDto();
                        prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
                        prpCreinsShareUnitDtoTemp.setCertiType(certiType);
                        prpCreinsShareUnitDtoTemp.setProposalNo("0");
                        prpCreinsShareUnitDtoTemp.setPolicyNo(policyNo);
                        prpCreinsShareUnitDtoTemp.setDangerNo(1);
                        String queryMaxSerialNo = "select max(serialNo) from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                    + " and certiType='P' and policyno='"+escapeSql(certiNo)+"'";
                        
                        ResultSet maxSerialNoRs = dbManager.executeQuery(queryMaxSerialNo);
                        maxSerialNoRs.next();
                        prpCreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1)+1);
                        prpCreinsShareUnitDtoTemp.setReinsMode("182");
                        prpCreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());
                        prpCreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());
                        prpCreinsShareUnitDtoTemp.setSectionNo("");
                        prpCreinsShareUnitDtoTemp.setCurrency(prpCdangerMainDto.getCurrency());
                        prpCreinsShareUnitDtoTemp.setAmount(amount182);
                        prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmount182);
                        prpCreinsShareUnitDtoTemp.setShareRate(shareRate182);
                        prpCreinsShareUnitDtoTemp.setPremium(premium182);
                        prpCreinsShareUnitDtoTemp.setCommRate(0.00);
                        prpCreinsShareUnitDtoTemp.setCommission(0.00);
                        prpCreinsShareUnitDtoTemp.setAcceptanceAmount(0.00);
                        prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");
                        prpCreinsShareUnitDtoTemp.setRemarks("");
                        prpCreinsShareUnitDtoTemp.setFlag("00");
                        
                        dbPrpCreinsShareUnit.insert(prpCreinsShareUnitDtoTemp);
                        
                        
                    }
                    if("E".equals(certiType)){
                        // For endorsements the remainder is built from the change columns
                        // (chgAmount, chgPremium, chgLimitAmount), since those hold the
                        // endorsement's share.
                        String querySql = "select sum(chgAmount),sum(chgPremium),sum(shareRate),sum(chgLimitAmount) from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                    + " and certiType='E' and endorseno='"+escapeSql(certiNo)+"' and reinsMode != '182'";
                        ResultSet rs = dbManager.executeQuery(querySql);
                        rs.next();
                        double sumChgAmount = rs.getDouble(1);
                        double sumChgPremium = rs.getDouble(2);
                        double sumShareRate = rs.getDouble(3);
                        double sumChgLimitAmount = rs.getDouble(4);
                        double chgAmount182 = amount - sumChgAmount;
                        double chgPremium182 = premium - sumChgPremium;
                        double shareRate182 = 100.00 - sumShareRate;
                        double chgLimitAmount182 = limitAmount - sumChgLimitAmount;
                        
                        //先删除再insert
                        String delSql182 = "delete from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                    + " and certiType='E' and endorseno='"+escapeSql(certiNo)+"' and reinsMode = '182'";
                        dbManager.executeUpdate(delSql182);
                        PrpPreinsShareUnitDto prpPreinsShareUnitDtoTemp = new PrpPreinsShareUnitDto();
                        prpPreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
                        prpPreinsShareUnitDtoTemp.setCertiType(certiType);
                        prpPreinsShareUnitDtoTemp.setPolicyNo(policyNo);
                        prpPreinsShareUnitDtoTemp.setEndorseNo(certiNo);
                        prpPreinsShareUnitDtoTemp.setDangerNo(1);
                        String queryMaxSerialNo = "select max(serialNo) from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                    + " and certiType='E' and endorseno='"+escapeSql(certiNo)+"'";
                        
                        ResultSet maxSerialNoRs = dbManager.executeQuery(queryMaxSerialNo);
                        maxSerialNoRs.next();
                        prpPreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1)+1);
                        prpPreinsShareUnitDtoTemp.setReinsMode("182");
                        prpPreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());
                        prpPreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());
                        prpPreinsShareUnitDtoTemp.setSectionNo("");
                        prpPreinsShareUnitDtoTemp.setCurrency(prpCdangerMainDto.getCurrency());
                        prpPreinsShareUnitDtoTemp.setChgAmount(chgAmount182);
                        prpPreinsShareUnitDtoTemp.setChgLimitAmount(chgLimitAmount182);
                        prpPreinsShareUnitDtoTemp.setShareRate(shareRate182);
                        prpPreinsShareUnitDtoTemp.setChgPremium(chgPremium182);
                        prpPreinsShareUnitDtoTemp.setCommRate(0.00);
                        prpPreinsShareUnitDtoTemp.setCommission(0.00);
                        prpPreinsShareUnitDtoTemp.setAcceptanceAmount(0.00);
                        prpPreinsShareUnitDtoTemp.setCurrencyFlag("0");
                        prpPreinsShareUnitDtoTemp.setRemarks("");
                        prpPreinsShareUnitDtoTemp.setFlag("00");
                        dbPrpPreinsShareUnit.insert(prpPreinsShareUnitDtoTemp);
                        
                        
                    }
                }
                
                
                
            }
        }
        
        
        
        //处理临分分出和保单分出的接受保费
        String queryHaveAcceptSql = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='U1' and acceptanceamount>0";
        Collection prpCreinsShareUnitAccs = dbPrpCreinsShareUnit.findByConditions(queryHaveAcceptSql);
        if(prpCreinsShareUnitAccs!=null&&prpCreinsShareUnitAccs.size()>0){
            Iterator it = prpCreinsShareUnitAccs.iterator();
            while(it.hasNext()){
                PrpCreinsShareUnitDto prpCreinsShareUnit = (PrpCreinsShareUnitDto)it.next();
                String reinsMode = prpCreinsShareUnit.getReinsMode();
                String treatyNo = prpCreinsShareUnit.getTreatyNo();
                int SerialNo = prpCreinsShareUnit.getSerialNo();
                double AcceptanceAmount = prpCreinsShareUnit.getAcceptanceAmount();
                double AcceptanceAmount1 = 0.00;
                double AcceptanceAmount2 = 0.00;
                
                //查询acceptAnceAmount
                PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)prpCdangerMainItems.iterator().next();
                if("T".equals(prpCdangerMainItemDto.getCertiType())){
                    String queryTolAcceptSql = "select nvl(sum(acceptanceamount),0) from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                + " and certiType in('T','P') and reinsMode='"+escapeSql(reinsMode)+"'"
                                        + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and proposalno !='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    String queryTolAcceptSql2 = "select nvl(sum(acceptanceamount),0) from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                            + " and reinsMode='"+escapeSql(reinsMode)+"'"
                                    + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+"";
                    
                    ResultSet rs = dbManager.executeQuery(queryTolAcceptSql);
                    rs.next();
                    AcceptanceAmount1+=rs.getDouble(1);
                    
                    rs = dbManager.executeQuery(queryTolAcceptSql2);
                    rs.next();
                    AcceptanceAmount1+=rs.getDouble(1);
                }
                if("P".equals(prpCdangerMainItemDto.getCertiType())){
                    String queryTolAcceptSql = "select nvl(sum(acceptanceamount),0) from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                + " and certiType in('T','P') and reinsMode='"+escapeSql(reinsMode)+"'"
                                        + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and policyno !='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    String queryTolAcceptSql2 = "select nvl(sum(acceptanceamount),0) from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                            + " and reinsMode='"+escapeSql(reinsMode)+"'"
                                    + " and treatyNo='"+escapeSql(treatyNo)+"'  and SerialNo="+SerialNo+"";
                    
                    ResultSet rs = dbManager.executeQuery(queryTolAcceptSql);
                    rs.next();
                    AcceptanceAmount1+=rs.getDouble(1);
                    
                    rs = dbManager.executeQuery(queryTolAcceptSql2);
                    rs.next();
                    AcceptanceAmount1+=rs.getDouble(1);
                }
                if("E".equals(prpCdangerMainItemDto.getCertiType())){
                    String queryTolAcceptSql = "select nvl(sum(acceptanceamount),0) from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                + " and certiType in('T','P') and reinsMode='"+escapeSql(reinsMode)+"'"
                                        + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+"";
                    String queryTolAcceptSql2 = "select nvl(sum(acceptanceamount),0) from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                            + " and reinsMode='"+escapeSql(reinsMode)+"'"
                                    + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and endorseno !='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    
                    ResultSet rs = dbManager.executeQuery(queryTolAcceptSql);
                    rs.next();
                    AcceptanceAmount1+=rs.getDouble(1);
                    
                    rs = dbManager.executeQuery(queryTolAcceptSql2);
                    rs.next();
                    AcceptanceAmount1+=rs.getDouble(1);
                }
                // The remainder is the U1 row's total acceptance amount minus what every other
                // certificate already holds for the same reinsMode, treatyNo and serial number, so
                // the sums still add up to the U1 total after per-certificate rounding. Example:
                // total 1000.00 with 333.33 and 333.33 held elsewhere leaves 333.34.
                AcceptanceAmount2 = AcceptanceAmount - AcceptanceAmount1;
                
                //进行摊销
                if("T".equals(prpCdangerMainItemDto.getCertiType())){
                    String updateSql = "update PRPCREINSSHAREUNIT set acceptanceamount="+AcceptanceAmount2+" where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                        + " and certiType in('T') and reinsMode='"+escapeSql(reinsMode)+"'"
                                + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and proposalno='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    dbManager.executeUpdate(updateSql);
                }
                if("P".equals(prpCdangerMainItemDto.getCertiType())){
                    String updateSql = "update PRPCREINSSHAREUNIT set acceptanceamount="+AcceptanceAmount2+" where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                        + " and certiType in('P') and reinsMode='"+escapeSql(reinsMode)+"'"
                                + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and policyno='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    dbManager.executeUpdate(updateSql);
                }
                if("E".equals(prpCdangerMainItemDto.getCertiType())){
                    String updateSql = "update PRPPREINSSHAREUNIT set acceptanceamount="+AcceptanceAmount2+" where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                        + " and certiType in('E') and reinsMode='"+escapeSql(reinsMode)+"'"
                                + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and endorseno='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    dbManager.executeUpdate(updateSql);
                }
                
            }
        }
        
        //处理临分分出和保单分出的佣金
        String queryHaveCommissionSql = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='U1' and commission>0";
        Collection prpCreinsShareUnitCommissions = dbPrpCreinsShareUnit.findByConditions(queryHaveCommissionSql);
        if(prpCreinsShareUnitCommissions!=null&&prpCreinsShareUnitCommissions.size()>0){
            Iterator it = prpCreinsShareUnitCommissions.iterator();
            while(it.hasNext()){
                PrpCreinsShareUnitDto prpCreinsShareUnit = (PrpCreinsShareUnitDto)it.next();
                String reinsMode = prpCreinsShareUnit.getReinsMode();
                String treatyNo = prpCreinsShareUnit.getTreatyNo();
                int SerialNo = prpCreinsShareUnit.getSerialNo();
                double Commission = prpCreinsShareUnit.getCommission();
                double Commission1 = 0.00;
                double Commission2 = 0.00;
                
                //查询其他单证已分摊的佣金
                PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)prpCdangerMainItems.iterator().next();
                if("T".equals(prpCdangerMainItemDto.getCertiType())){
                    String queryTolAcceptSql = "select nvl(sum(commission),0) from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                + " and certiType in('T','P') and reinsMode='"+escapeSql(reinsMode)+"'"
                                        + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and proposalno !='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    String queryTolAcceptSql2 = "select nvl(sum(commission),0) from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                            + " and reinsMode='"+escapeSql(reinsMode)+"'"
                                    + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+"";
                    
                    ResultSet rs = dbManager.executeQuery(queryTolAcceptSql);
                    rs.next();
                    Commission1+=rs.getDouble(1);
                    
                    rs = dbManager.executeQuery(queryTolAcceptSql2);
                    rs.next();
                    Commission1+=rs.getDouble(1);
                }
                if("P".equals(prpCdangerMainItemDto.getCertiType())){
                    String queryTolAcceptSql = "select nvl(sum(commission),0) from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                + " and certiType in('T','P') and reinsMode='"+escapeSql(reinsMode)+"'"
                                        + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and policyno !='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    String queryTolAcceptSql2 = "select nvl(sum(commission),0) from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                            + " and reinsMode='"+escapeSql(reinsMode)+"'"
                                    + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+"";
                    
                    ResultSet rs = dbManager.executeQuery(queryTolAcceptSql);
                    rs.next();
                    Commission1+=rs.getDouble(1);
                    
                    rs = dbManager.executeQuery(queryTolAcceptSql2);
                    rs.next();
                    Commission1+=rs.getDouble(1);
                }
                if("E".equals(prpCdangerMainItemDto.getCertiType())){
                    String queryTolAcceptSql = "select nvl(sum(commission),0) from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                + " and certiType in('T','P') and reinsMode='"+escapeSql(reinsMode)+"'"
                                        + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+"";
                    String queryTolAcceptSql2 = "select nvl(sum(commission),0) from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                            + " and reinsMode='"+escapeSql(reinsMode)+"'"
                                    + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and endorseno !='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    
                    ResultSet rs = dbManager.executeQuery(queryTolAcceptSql);
                    rs.next();
                    Commission1+=rs.getDouble(1);
                    
                    rs = dbManager.executeQuery(queryTolAcceptSql2);
                    rs.next();
                    Commission1+=rs.getDouble(1);
                }
                // The commission remainder works like the acceptance one: U1 commission minus the
                // commission already held by the other certificates.
                Commission2 = Commission - Commission1;
                
                //进行摊销
                if("T".equals(prpCdangerMainItemDto.getCertiType())){
                    String updateSql = "update PRPCREINSSHAREUNIT set Commission="+Commission2+" where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                        + " and certiType in('T') and reinsMode='"+escapeSql(reinsMode)+"'"
                                + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and proposalno='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    dbManager.executeUpdate(updateSql);
                }
                if("P".equals(prpCdangerMainItemDto.getCertiType())){
                    String updateSql = "update PRPCREINSSHAREUNIT set Commission="+Commission2+" where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                        + " and certiType in('P') and reinsMode='"+escapeSql(reinsMode)+"'"
                                + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and policyno='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    dbManager.executeUpdate(updateSql);
                }
                if("E".equals(prpCdangerMainItemDto.getCertiType())){
                    String updateSql = "update PRPPREINSSHAREUNIT set Commission="+Commission2+" where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                        + " and certiType in('E') and reinsMode='"+escapeSql(reinsMode)+"'"
                                + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and endorseno='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    dbManager.executeUpdate(updateSql);
                }
                
            }
        }
        
        
        //批单的金额 = 变化量 + 上一批单（无上一批单时为保单）的金额
        String queryESql = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='E' order by policyNo,certiNo";
        Collection prpCdangerMainItemEs = dbPrpCdangerMainItem.findByConditions(queryESql);
        if(prpCdangerMainItemEs!=null&&prpCdangerMainItemEs.size()>0){
            Iterator it = prpCdangerMainItemEs.iterator();
            while(it.hasNext()){
                PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)it.next();
                String policyNo = prpCdangerMainItemDto.getPolicyNo();
                String endorseNo = prpCdangerMainItemDto.getCertiNo();
                //先查询改保单下已经处理的批单
                Collection temp = dbPrpCdangerMainItem.findByConditions(" unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='E' and policyNo='"+escapeSql(policyNo)+"'"
                        + " and certiNo<'"+escapeSql(endorseNo)+"' order by certiNo desc");
                // The first endorsement of a policy adds its change to the policy's P row. Later
                // ones add it to the nearest earlier endorsement, picked by the descending
                // certificate-number order.
                if(temp==null||temp.size()==0){
                    // If the subquery finds no matching row it yields null, and the sum becomes
                    // null for that column.
                    String updateSql = "update PRPPREINSSHAREUNIT a set a.amount=(a.chgAmount+(select amount from PRPCREINSSHAREUNIT where unitCertiNo=a.unitCertiNo and certiType='P' and policyNo='"+escapeSql(policyNo)+"' and reinsMode=a.reinsMode and treatyno=a.treatyno and serialNo=a.serialNo)),"
                        +"a.premium=(a.chgPremium+(select premium from PRPCREINSSHAREUNIT where unitCertiNo=a.unitCertiNo and certiType='P' and policyNo='"+escapeSql(policyNo)+"' and reinsMode=a.reinsMode and treatyno=a.treatyno and serialNo=a.serialNo)),"
                        +"a.limitamount=(a.chgLimitAmount+(select limitAmount from PRPCREINSSHAREUNIT where unitCertiNo=a.unitCertiNo and certiType='P' and policyNo='"+escapeSql(policyNo)+"' and reinsMode=a.reinsMode and treatyno=a.treatyno and serialNo=a.serialNo))"
                        +" where unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='E' and endorseNo='"+escapeSql(endorseNo)+"'";
                        dbManager.executeUpdate(updateSql);
                }else{
                    String previousEndorseNo = ((PrpCdangerMainItemDto)temp.iterator().next()).getCertiNo();
                    String updateSql = "update PRPPREINSSHAREUNIT a set a.amount=(a.chgAmount+(select amount from PRPPREINSSHAREUNIT where unitCertiNo=a.unitCertiNo and certiType='E' and endorseNo='"+escapeSql(previousEndorseNo)+"' and reinsMode=a.reinsMode and treatyno=a.treatyno and serialNo=a.serialNo)),"
                        +"a.premium=(a.chgPremium+(select premium from PRPPREINSSHAREUNIT where unitCertiNo=a.unitCertiNo and certiType='E' and endorseNo='"+escapeSql(previousEndorseNo)+"' and reinsMode=a.reinsMode and treatyno=a.treatyno and serialNo=a.serialNo)),"
                        +"a.limitamount=(a.chgLimitAmount+(select limitAmount from PRPPREINSSHAREUNIT where unitCertiNo=a.unitCertiNo and certiType='E' and endorseNo='"+escapeSql(previousEndorseNo)+"' and reinsMode=a.reinsMode and treatyno=a.treatyno and serialNo=a.serialNo))"
                        +" where unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='E' and endorseNo='"+escapeSql(endorseNo)+"'";
                        dbManager.executeUpdate(updateSql);
                }
                
            }
        }
        
        //重新生成试算信息,首先保单的试算信息
        DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
        DBPrpPreinsTrialUnit dbPrpPreinsTrialUnit = new DBPrpPreinsTrialUnit(dbManager);
        
        // Trial rows are the share rows summed per certificate and reinsurance line. Serial
        // numbers are reassigned from 1 in result order, so they do not match the share serial
        // numbers.
        String collectSql1 = "select policyno,proposalno,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag,sum(sharerate) sharerate,sum(amount) amount,"
                + "sum(premium) premium,sum(commission) commission,sum(limitamount) limitamount,sum(acceptanceamount) acceptanceamount  "
                + "from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType in('T','P')"
                + " group by policyno,proposalno,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag";
        
        ResultSet rs = dbManager.executeQuery(collectSql1);
        
        List<PrpCreinsTrialUnitDto> prpCreinsTrialUnitList = new ArrayList<PrpCreinsTrialUnitDto>();
        int i = 1;
        while (rs.next()) {
            PrpCreinsTrialUnitDto prpCreinsTrialUnitDto = new PrpCreinsTrialUnitDto();
            prpCreinsTrialUnitDto.setUnitCertiNo(unitCertiNo);
            prpCreinsTrialUnitDto.setCertiType(rs.getString("certiType"));
            prpCreinsTrialUnitDto.setProposalNo(rs.getString("proposalno"));
            prpCreinsTrialUnitDto.setPolicyNo(rs.getString("policyNo"));
            prpCreinsTrialUnitDto.setDangerNo(rs.getInt("dangerno"));
            prpCreinsTrialUnitDto.setSerialNo(i++);
            // Every trial row gets the same danger description because the danger number is always
            // 1 in this method.
            prpCreinsTrialUnitDto.setDangerDesc("危险单位1");
            prpCreinsTrialUnitDto.setReinsMode(rs.getString("reinsmode"));
            prpCreinsTrialUnitDto.setTreatyNo(rs.getString("treatyno"));
            prpCreinsTrialUnitDto.setSectionNo(rs.getString("sectionno"));
            prpCreinsTrialUnitDto.setShareRate(rs.getDouble("sharerate"));
            prpCreinsTrialUnitDto.setCurrency(rs.getString("currency"));
            prpCreinsTrialUnitDto.setAmount(rs.getDouble("amount"));
            prpCreinsTrialUnitDto.setPremium(rs.getDouble("premium"));
            prpCreinsTrialUnitDto.setCommission(rs.getDouble("commission"));
            prpCreinsTrialUnitDto.setFlag(rs.getString("flag"));
            prpCreinsTrialUnitDto.setLimitAmount(rs.getDouble("limitAmount"));
            prpCreinsTrialUnitDto.setAcceptanceAmount(rs.getDouble("acceptanceAmount"));
            prpCreinsTrialUnitList.add(prpCreinsTrialUnitDto);
        }
        
        dbPrpCreinsTrialUnit.insertAll(prpCreinsTrialUnitList);
        
        // Endorsement trial rows are collected into a separate list and written to the endorsement
        // trial table.
        String collectSql2 = "select policyno,endorse,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag,sum(sharerate) sharerate,sum(amount) amount,"
            + "sum(chgAmount) chgAmount,"
            + "sum(premium) premium,"
            + "sum(chgPremium) chgPremium,"
            +"sum(commission) commission,sum(limitamount) limitamount,sum(chgLimitAmount) chgLimitAmount,sum(acceptanceamount) acceptanceamount  "
            + "from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType in('E')"
            + " group by policyno,EndorseNo,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag";
    
        dbManager.executeQuery(collectSql1);
        
        List<PrpPreinsTrialUnitDto> prpPreinsTrialUnitList = new ArrayList<PrpPreinsTrialUnitDto>();
        int i1 = 1;
        while (rs.next()) {
            PrpPreinsTrialUnitDto prpPreinsTrialUnitDto = new PrpPreinsTrialUnitDto();
            prpPreinsTrialUnitDto.setUnitCertiNo(unitCertiNo);
            prpPreinsTrialUnitDto.setCertiType(rs.getString("certiType"));
            prpPreinsTrialUnitDto.setEndorseNo(rs.getString("endorseNo"));
            prpPreinsTrialUnitDto.setPolicyNo(rs.getString("policyNo"));
            prpPreinsTrialUnitDto.setDangerNo(rs.getInt("dangerno"));
            prpPreinsTrialUnitDto.setSerialNo(i1++);
            prpPreinsTrialUnitDto.setDangerDesc("危险单位1");
            prpPreinsTrialUnitDto.setReinsMode(rs.getString("reinsmode"));
            prpPreinsTrialUnitDto.setTreatyNo(rs.getString("treatyno"));
            prpPreinsTrialUnitDto.setSectionNo(rs.getString("sectionno"));
            prpPreinsTrialUnitDto.setShareRate(rs.getDouble("sharerate"));
            prpPreinsTrialUnitDto.setCurrency(rs.getString("currency"));
            prpPreinsTrialUnitDto.setAmount(rs.getDouble("amount"));
            prpPreinsTrialUnitDto.setChgAmount(rs.getDouble("chgAmount"));
            prpPreinsTrialUnitDto.setPremium(rs.getDouble("premium"));
            prpPreinsTrialUnitDto.setChgPremium(rs.getDouble("chgPremium"));
            prpPreinsTrialUnitDto.setCommission(rs.getDouble("commission"));
            prpPreinsTrialUnitDto.setFlag(rs.getString("flag"));
            prpPreinsTrialUnitDto.setLimitAmount(rs.getDouble("limitAmount"));
            prpPreinsTrialUnitDto.setChgLimitAmount(rs.getDouble("chgLimitAmount"));
            prpPreinsTrialUnitDto.setAcceptanceAmount(rs.getDouble("acceptanceAmount"));
            prpPreinsTrialUnitList.add(prpPreinsTrialUnitDto);
        }
        
        dbPrpPreinsTrialUnit.insertAll(prpPreinsTrialUnitList);
        
    }


    public void reinsSimulateShare2(DBManager dbManager,String unitCertiNo) throws Exception{
        
        String sql  = "";
        String unitCertiNoSql = escapeSqlLiteral(unitCertiNo);
        //删除临分、合约分保试算
        sql = "delete from PRPCREINSTRIALUNIT where unitCertiNo='" + unitCertiNoSql + "' and certiType in('T','P')";
        dbManager.executeUpdate(sql);
        sql = "delete from PRPCREINSSHAREUNIT where unitCertiNo='" + unitCertiNoSql + "' and certiType in('T','P')";
        dbManager.executeUpdate(sql);
        sql = "delete from PRPPREINSTRIALUNIT where unitCertiNo='" + unitCertiNoSql + "'";
        dbManager.executeUpdate(sql);
        sql = "delete from PRPPREINSSHAREUNIT where unitCertiNo='" + unitCertiNoSql + "'";
        dbManager.executeUpdate(sql);
        //获得单位信息
        DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
        PrpCdangerMainDto prpCdangerMainDto = dbPrpCdangerMain.findByPrimaryKey(unitCertiNo,1);
        DBFhTreaty dbFHtreaty=new DBFhTreaty(dbManager);
        FhTreatyDto fhTreatyDto=(FhTreatyDto)dbFHtreaty.findByConditions(" uwyear='" + prpCdangerMainDto.getStrUwYear()+ "' and treatyType='82'" ).iterator().next();
        //获得份额中标单位的纪录        
        DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
        DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
        String conditionSql = " unitCertiNo='" + unitCertiNoSql + "' and certiType='U1' order by serialNo";
        Collection prpCreinsShareUnits = dbPrpCreinsShareUnit.findByConditions(conditionSql);
        //============================= 合同份数据处理=========================================
        //获得明细次的合同份数据纪录
        DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);
        conditionSql =" unitCertiNo='" + unitCertiNoSql + "' and certiType in('T','P')";
        Collection prpCdangerMainItems = dbPrpCdangerMainItem.findByConditions(conditionSql);
        //创建合同单位和合同单位明细
        if(prpCdangerMainItems!=null && prpCdangerMainItems.size()>0){
            Iterator it  = prpCdangerMainItems.iterator();
            while(it.hasNext()){
                PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)it.next();
                //=========================数据赋值==================
                String certiNo = prpCdangerMainItemDto.getCertiNo();//保单号或投保单号
                String certiType = prpCdangerMainItemDto.getCertiType();//'T'or'P'or'E'
                String policyNo = prpCdangerMainItemDto.getPolicyNo();//保单号或连带保单则记下保单号
                String dangerDesc = prpCdangerMainItemDto.getDangerDesc();
                double amount = prpCdangerMainItemDto.getAmount();//保额限额
                double limitAmount = prpCdangerMainItemDto.getLimitAmount();//赔偿限额
                double premium = prpCdangerMainItemDto.getPremium();//保费
                double dangerShare = prpCdangerMainItemDto.getDangerShare();//份额
                String flag = prpCdangerMainItemDto.getFlag();//标志
                
                //===========================数据处理=========================
                //==========================按份额计算==========================
                List prpCreinsShareUnitDtoList=new ArrayList();
                if("N".equals(flag)){
                    Iterator itTemp=prpCreinsShareUnits.iterator();
                    while(itTemp.hasNext())
                    {
                        PrpCreinsShareUnitDto prpCreinsShareUnitDto=(PrpCreinsShareUnitDto)itTemp.next();
                        PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp=new PrpCreinsShareUnitDto();
                        prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);//UnitCertiNo
                        prpCreinsShareUnitDtoTemp.setCertiType(certiType);//CertiType
                        if("T".equals(certiType)){ //--按投保单号merge
                            prpCreinsShareUnitDtoTemp.setProposalNo(certiNo);
                            prpCreinsShareUnitDtoTemp.setPolicyNo("0");
                        }
                        else{ //---按保单号merge
                            prpCreinsShareUnitDtoTemp.setProposalNo("0");
                            prpCreinsShareUnitDtoTemp.setPolicyNo(certiNo);
                        }
                        prpCreinsShareUnitDtoTemp.setDangerNo(1);//DangerNo
                        prpCreinsShareUnitDtoTemp.setSerialNo(prpCreinsShareUnitDto.getSerialNo());//SerialNo
                        prpCreinsShareUnitDtoTemp.setReinsMode(prpCreinsShareUnitDto.getReinsMode());//ReinsMode
                        prpCreinsShareUnitDtoTemp.setTreatyNo(prpCreinsShareUnitDto.getTreatyNo());//TreatyNo
                        prpCreinsShareUnitDtoTemp.setReinsNo(prpCreinsShareUnitDto.getReinsNo());//ReinsNo
                        prpCreinsShareUnitDtoTemp.setReinsCode(prpCreinsShareUnitDto.getReinsCode());//ReinsCode
                        prpCreinsShareUnitDtoTemp.setReinsName(prpCreinsShareUnitDto.getReinsName());//ReinsName
                        prpCreinsShareUnitDtoTemp.setFreinsCode(prpCreinsShareUnitDto.getFreinsCode());//FReinsCode
                        prpCreinsShareUnitDtoTemp.setFreinsName(prpCreinsShareUnitDto.getFreinsName());//FReinsName
                        prpCreinsShareUnitDtoTemp.setRefNo(prpCreinsShareUnitDto.getRefNo());//RefNo
                        prpCreinsShareUnitDtoTemp.setSectionNo(prpCreinsShareUnitDto.getSectionNo());//SectionNo
                        prpCreinsShareUnitDtoTemp.setCurrency(prpCreinsShareUnitDto.getCurrency());//Currency
                        double amountTemp= new BigDecimal(prpCreinsShareUnitDto.getAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                        prpCreinsShareUnitDtoTemp.setAmount(amountTemp);//Amount
                        double limitAmountTemp= new BigDecimal(prpCreinsShareUnitDto.getLimitAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                        prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmountTemp);//LimitAmount
                        if("A".equals(prpCdangerMainDto.getRationType())){
                            double shareRateTemp=new BigDecimal(amountTemp/amount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                            prpCreinsShareUnitDtoTemp.setShareRate(shareRateTemp);//ShareRate
                        }
                        else{
                            double shareRateTemp=new BigDecimal(limitAmountTemp/limitAmount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                            prpCreinsShareUnitDtoTemp.setShareRate(shareRateTemp);//ShareRate
                        }
                        double premiumTemp=new BigDecimal(premium*prpCreinsShareUnitDtoTemp.getShareRate()/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                        prpCreinsShareUnitDtoTemp.setPremium(premiumTemp);//Premium
                        prpCreinsShareUnitDtoTemp.setCommRate(prpCreinsShareUnitDto.getCommRate());//CommRate
                        double commissionTemp=new BigDecimal(prpCreinsShareUnitDtoTemp.getPremium()*prpCreinsShareUnitDto.getCommRate()/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                        prpCreinsShareUnitDtoTemp.setCommission(commissionTemp);//Commission
                        double acceptanceAmountTemp=new BigDecimal(prpCreinsShareUnitDto.getAcceptanceAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                        prpCreinsShareUnitDtoTemp.setAcceptanceAmount(acceptanceAmountTemp);//AcceptanceAmount
                        prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");//CurrencyFlag
                        prpCreinsShareUnitDtoTemp.setRemarks("");//Remarks
                        prpCreinsShareUnitDtoTemp.setFlag("00");//Flag
                        prpCreinsShareUnitDtoList.add(prpCreinsShareUnitDtoTemp);
                    }
                    dbPrpCreinsShareUnit.insertAll(prpCreinsShareUnitDtoList);
                    //182层
                    if("T".equals(certiType)){ //合同试算时按投保单号merge
                        String querySql = "select sum(amount),sum(premium),sum(shareRate),sum(limitAmount) from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType='T' and proposalno='"+certiNo+"' and reinsMode != '182'";
                        ResultSet rs = dbManager.executeQuery(querySql);
                        rs.next();
                        double sumAmount = rs.getDouble(1);
                        double sumPremium = rs.getDouble(2);
                        double sumShareRate = rs.getDouble(3);
                        double sumLimitAmount = rs.getDouble(4);
                        double amount182 = amount - sumAmount;
                        double premium182 = premium - sumPremium;
                        double shareRate182 = 100.0 - sumShareRate;
                        double limitAmount182 = limitAmount - sumLimitAmount;
                        String delSql182 = "delete from PRPCREINSSHAREUNIT where unitCertiNo='" + unitCertiNoSql + "' and certiType='T' and proposalno='"+certiNo+"' and reinsMode = '182'";
                        dbManager.executeUpdate(delSql182);
                        PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp =new PrpCreinsShareUnitDto();
                        prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);//UnitCertiNo
                        prpCreinsShareUnitDtoTemp.setCertiType(certiType);//CertiType
                        prpCreinsShareUnitDtoTemp.setProposalNo(certiNo);
                        prpCreinsShareUnitDtoTemp.setPolicyNo(policyNo);
                        prpCreinsShareUnitDtoTemp.setDangerNo(1);//DangerNo
                        String queryMaxSerialNo = "select max(serialNo) from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType='T' and proposalno='"+certiNo+"'";
                        ResultSet maxSerialNoRs = dbManager.executeQuery(queryMaxSerialNo);
                        maxSerialNoRs.next();
                        prpCreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1)+1);//SerialNo
                        prpCreinsShareUnitDtoTemp.setReinsMode("182");//ReinsMode
                        prpCreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());//TreatyNo
                        prpCreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());//RefNo
                        prpCreinsShareUnitDtoTemp.setSectionNo("");//SectionNo
                        prpCreinsShareUnitDtoTemp.setCurrency(prpCdangerMainDto.getCurrency());//Currency
                        prpCreinsShareUnitDtoTemp.setAmount(amount182);//Amount
                        prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmount182);//LimitAmount
                        prpCreinsShareUnitDtoTemp.setShareRate(shareRate182);//ShareRate
                        prpCreinsShareUnitDtoTemp.setPremium(premium182);//Premium
                        prpCreinsShareUnitDtoTemp.setCommRate(0);//CommRate
                        prpCreinsShareUnitDtoTemp.setCommission(0);//Commission
                        prpCreinsShareUnitDtoTemp.setAcceptanceAmount(0);//AcceptanceAmount
                        prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");//CurrencyFlag
                        prpCreinsShareUnitDtoTemp.setRemarks("");//Remarks
                        prpCreinsShareUnitDtoTemp.setFlag("00");//Flag
                        dbPrpCreinsShareUnit.insert(prpCreinsShareUnitDtoTemp);
                    }
                    if("P".equals(certiType)){ //合同试算时按保单号merge
                        String querySql = "select sum(amount),sum(premium),sum(shareRate),sum(limitAmount) from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType='P' and policyno='"+certiNo+"' and reinsMode != '182'";
                        ResultSet rs = dbManager.executeQuery(querySql);
                        rs.next();
                        double sumAmount = rs.getDouble(1);
                        double sumPremium = rs.getDouble(2);
                        double sumShareRate = rs.getDouble(3);
                        double sumLimitAmount = rs.getDouble(4);
                        double amount182 = amount - sumAmount;
                        double premium182 = premium - sumPremium;
                        double shareRate182 = 100.0 - sumShareRate;
                        double limitAmount182 = limitAmount - sumLimitAmount;
                        String delSql182 = "delete from PRPCREINSSHAREUNIT where unitCertiNo='" + unitCertiNoSql + "' and certiType='P' and policyno='"+certiNo+"' and reinsMode = '182'";
                        dbManager.executeUpdate(delSql182);
                        PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp =new PrpCreinsShareUnitDto();
                        prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);//UnitCertiNo
                        prpCreinsShareUnitDtoTemp.setCertiType(certiType);//CertiType
                        prpCreinsShareUnitDtoTemp.setProposalNo("0");
                        prpCreinsShareUnitDtoTemp.setPolicyNo(policyNo);
                        prpCreinsShareUnitDtoTemp.setDangerNo(1);//DangerNo
                        String queryMaxSerialNo = "select max(serialNo) from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType='P' and policyno='"+certiNo+"'";
                        ResultSet maxSerialNoRs = dbManager.executeQuery(queryMaxSerialNo);
                        maxSerialNoRs.next();
                        prpCreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1)+1);//SerialNo
                        prpCreinsShareUnitDtoTemp.setReinsMode("182");//ReinsMode
                        prpCreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());//TreatyNo
                        prpCreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());//RefNo
                        prpCreinsShareUnitDtoTemp.setSectionNo("");//SectionNo
                        prpCreinsShareUnitDtoTemp.setCurrency(prpCdangerMainDto.getCurrency());//Currency
                        prpCreinsShareUnitDtoTemp.setAmount(amount182);//Amount
                        prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmount182);//LimitAmount
                        prpCreinsShareUnitDtoTemp.setShareRate(shareRate182);//ShareRate
                        prpCreinsShareUnitDtoTemp.setPremium(premium182);//Premium
                        prpCreinsShareUnitDtoTemp.setCommRate(0);//CommRate
                        prpCreinsShareUnitDtoTemp.setCommission(0);//Commission
                        prpCreinsShareUnitDtoTemp.setAcceptanceAmount(0);//AcceptanceAmount
                        prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");//CurrencyFlag
                        prpCreinsShareUnitDtoTemp.setRemarks("");//Remarks
                        prpCreinsShareUnitDtoTemp.setFlag("00");//Flag
                        dbPrpCreinsShareUnit.insert(prpCreinsShareUnitDtoTemp);
                    }
                }
                //===========================复制已有分保数据=========================================
                else{
                    if("P".equals(certiType)){ //--按保单号merge
                        String copySql = "insert into PRPCREINSSHAREUNIT(select '"+unitCertiNoSql+"','"+certiType+"','"+certiNo+"','0',DANGERNO,SERIALNO,REINSMODE,TREATYNO,REFNO,SECTIONNO,REINSTYPE,REINSNO,REINSCODE,REINSNAME,FREINSCODE,FREINSNAME,PAYCODE,PAYNAME,SHARERATE,CURRENCY,AMOUNT,PREMIUM,COMMRATE,COMMISSION,TAXRATE,OTHRATE,CURRENCYFLAG,FACFLAG,REMARKS,FLAG,LIMITAMOUNT,ACCEPTANCEAMOUNT,'"+escapeSql(dangerDesc)+"'"
                                         +" from PrpCreinsShare t where t.policyno='"+certiNo+"'"
                                        +")";
                        dbManager.executeUpdate(copySql);
                    }
                    else{
                        String copySql = "insert into PRPCREINSSHAREUNIT(select '"+unitCertiNoSql+"','"+certiType+"','0','"+certiNo+"',DANGERNO,SERIALNO,REINSMODE,TREATYNO,REFNO,SECTIONNO,REINSTYPE,REINSNO,REINSCODE,REINSNAME,FREINSCODE,FREINSNAME,PAYCODE,PAYNAME,SHARERATE,CURRENCY,AMOUNT,PREMIUM,COMMRATE,COMMISSION,TAXRATE,OTHRATE,CURRENCYFLAG,FACFLAG,REMARKS,FLAG,LIMITAMOUNT,ACCEPTANCEAMOUNT,'"+escapeSql(dangerDesc)+"'"
                                         +" from PrpTreinsShare t where t.proposalNo='"+certiNo+"'"
                                        +")";
                        dbManager.executeUpdate(copySql);
                    }
                }
                
            }
        }
        
        //--------------------------分单标的处理-----------------------------------------------------------------
        
        DBPrpCdangerMainItem dbPrpCdangerMainItem1 = new DBPrpCdangerMainItem(dbManager);
        conditionSql = " unitCertiNo='" + unitCertiNoSql + "' and certiType='E' order by policyNo,certiNo";
        Collection prpCdangerMainItems2=dbPrpCdangerMainItem.findByConditions(conditionSql);
        if(prpCdangerMainItems2!=null && prpCdangerMainItems2.size()>0){
            Iterator it = prpCdangerMainItems2.iterator();
            while(it.hasNext()){
                PrpCdangerMainItemDto prpCdangerMainItemDto=(PrpCdangerMainItemDto)it.next();
                //=========================数据赋值==================
                String certiNo = prpCdangerMainItemDto.getCertiNo();//保单号或投保单号
                String certiType = prpCdangerMainItemDto.getCertiType();//'T'or'P'or'E'
                String policyNo = prpCdangerMainItemDto.getPolicyNo();//保单号或连带保单则记下保单号
                double amount = prpCdangerMainItemDto.getAmount();//保额限额
                double limitAmount = prpCdangerMainItemDto.getLimitAmount();//赔偿限额
                double premium = prpCdangerMainItemDto.getPremium();//保费
                double dangerShare = prpCdangerMainItemDto.getDangerShare();//份额
                String flag = prpCdangerMainItemDto.getFlag();//标志
                //=========================数据处理==========================
                //=========================批改-多保单===========================
                List prpPreinsShareUnitDtoList=new ArrayList();
                if("N".equals(flag)){
                    //获得前一批改份额纪录
                    Collection temp = dbPrpCdangerMainItem.findByConditions(" unitCertiNo='" + unitCertiNoSql + "' and certiType='E' and policyNo='"+policyNo+"' and certiNo<'"+certiNo+"' order by certiNo desc");
                    if(temp != null && temp.size() != 0){ //在前一笔批改份额的基础上累加
                        PrpCdangerMainItemDto prpCdangerMainItemDtoPrevious = (PrpCdangerMainItemDto)temp.iterator().next();
                        List myList = new ArrayList();
                        List oldList = (List)dbPrpPreinsShareUnit.findByConditions(" unitCertiNo='" + unitCertiNoSql + "' and certiType='E' and endorseNo='"+prpCdangerMainItemDtoPrevious.getCertiNo()+"'");
                        int serialNo=1;
                        for(int i=0;i<oldList.size();i++){
                            PrpPreinsShareUnitDto prpPreinsShareUnit = (PrpPreinsShareUnitDto)oldList.get(i);
                            PrpPreinsShareUnitDto newDto = new PrpPreinsShareUnitDto();
                            
                            newDto.setUnitCertiNo(unitCertiNo);//UnitCertiNo
                            newDto.setCertiType(certiType);//CertiType
                            newDto.setEndorseNo(certiNo);
                            newDto.setPolicyNo(policyNo);
                            newDto.setDangerNo(1);//DangerNo
                            newDto.setSerialNo(serialNo++);//SerialNo
                            newDto.setReinsMode(prpPreinsShareUnit.getReinsMode());//ReinsMode
                            newDto.setTreatyNo(prpPreinsShareUnit.getTreatyNo());//TreatyNo
                            newDto.setRefNo(prpPreinsShareUnit.getRefNo());//RefNo
                            newDto.setSectionNo(prpPreinsShareUnit.getSectionNo());//SectionNo
                            newDto.setReinsCode(prpPreinsShareUnit.getReinsCode());//ReinsCode
                            newDto.setReinsName(prpPreinsShareUnit.getReinsName());//ReinsName
                            newDto.setFreinsCode(prpPreinsShareUnit.getFreinsCode());//FReinsCode
                            newDto.setFreinsName(prpPreinsShareUnit.getFreinsName());//FReinsName
                            newDto.setCurrency(prpCdangerMainDto.getCurrency());//Currency
                            String sectionNoSql = prpPreinsShareUnit.getSectionNo()==null?"0":"".equals(prpPreinsShareUnit.getSectionNo())?"0":prpPreinsShareUnit.getSectionNo();
                            String reinsCodeSql = prpPreinsShareUnit.getReinsCode()==null?"0":"".equals(prpPreinsShareUnit.getReinsCode())?"0":prpPreinsShareUnit.getReinsCode();
                            String freinsCodeSql =prpPreinsShareUnit.getFreinsCode()==null?"0":"".equals(prpPreinsShareUnit.getFreinsCode())?"0":prpPreinsShareUnit.getFreinsCode();
                            String querySql =" unitCertiNo='" + unitCertiNoSql + "' and certiType='U1' "+
                            " and reinsMode='"+prpPreinsShareUnit.getReinsMode()+"' and treatyNo='"+prpPreinsShareUnit.getTreatyNo()+"'"+
                            " and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                        	" and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"'";
                            List listTemp = (List)dbPrpCreinsShareUnit.findByConditions(querySql);
                            if(listTemp != null && listTemp.size() != 0){
                                PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = (PrpCreinsShareUnitDto)listTemp.get(0);
                                
                               // 调整金额=合约分保摊回份额*计算基础/100(原币)
                                double chgAmountTemp = new BigDecimal(prpCreinsShareUnitDtoTemp.getAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setChgAmount(chgAmountTemp);//chgAmount
                                //amount=previous.amount+chgAmount
                                newDto.setAmount(prpPreinsShareUnit.getAmount() + newDto.getChgAmount());//amount
                                
                                //调整赔偿限额=合约分保摊回赔偿限额*计算基础/100（原币）,
                                double chgLimitAmountTemp = new BigDecimal(prpCreinsShareUnitDtoTemp.getLimitAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setChgLimitAmount(chgLimitAmountTemp); //chgLimitAmount
                                if("A".equals(prpCdangerMainDto.getRationType())){
                                   double shareRateTemp=new BigDecimal(chgAmountTemp/amount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                    newDto.setShareRate(shareRateTemp);//ShareRate
                                }
                                else{
                                    double shareRateTemp=new BigDecimal(chgLimitAmountTemp/limitAmount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                    newDto.setShareRate(shareRateTemp);//ShareRate
                                }
                               // 调整保费(原币)=合约分保摊回份额*合约保费/100（原币）
                               double premiumTemp= new BigDecimal(premium*newDto.getShareRate()/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                               newDto.setChgPremium(premiumTemp);// chgPremium
                                // premium=previous. premium+chgPremium
                                newDto.setPremium(prpPreinsShareUnit.getPremium()+newDto.getChgPremium());//Premium
                                newDto.setCommRate(prpCreinsShareUnitDtoTemp.getCommRate());//CommRate
                                // 调整手续费=调整保费*手续费率/100（原币）
                                double commissionTemp= new BigDecimal(newDto.getChgPremium()*newDto.getCommRate()/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setCommission(commissionTemp);//Commission
                               //调整预赔准备金=合约分保摊回预赔准备金*计算基础/100（原币）,
                               double acceptanceAmountTemp= new BigDecimal(prpCreinsShareUnitDtoTemp.getAcceptanceAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setAcceptanceChgAmount(acceptanceAmountTemp);//AcceptanceChgAmount
                               // acceptanceAmount=previous.acceptanceAmount+AcceptanceChgAmount
                               newDto.setAcceptanceAmount(prpPreinsShareUnit.getAcceptanceAmount()+newDto.getAcceptanceChgAmount());
                                }
                            else{ //无对应的合约数据
                                newDto.setChgAmount(0);//chgAmount
                                //amount=previous.amount+chgAmount
                                newDto.setAmount(prpPreinsShareUnit.getAmount() + newDto.getChgAmount());//amount
                                
                                newDto.setChgLimitAmount(0); //chgLimitAmount
                                //limitAmount=previous.limitAmount+chgLimitAmount
                                newDto.setLimitAmount(prpPreinsShareUnit.getLimitAmount()+newDto.getChgLimitAmount());
                                
                                newDto.setShareRate(0);//ShareRate
                                
                               newDto.setChgPremium(0);// chgPremium
                                // premium=previous. premium+chgPremium
                                newDto.setPremium(prpPreinsShareUnit.getPremium()+newDto.getChgPremium());//Premium
                                newDto.setCommRate(0);//CommRate
                                newDto.setCommission(0);//Commission
                               newDto.setAcceptanceChgAmount(0);//AcceptanceChgAmount
                               // acceptanceAmount=previous.acceptanceAmount+AcceptanceChgAmount
                               newDto.setAcceptanceAmount(prpPreinsShareUnit.getAcceptanceAmount()+newDto.getAcceptanceChgAmount());
                                }
                        newDto.setCurrencyFlag("0");
                        newDto.setRemarks("");
                        newDto.setFlag("00");
                        myList.add(newDto);
                        }
                        List list = (List)dbPrpCreinsShareUnit.findByConditions(" unitCertiNo='" + unitCertiNoSql + "' and certiType='U1' and (reinsMode,treatyNo,decode(sectionNo,null,'0','','0',sectionNo),decode(reinsCode,null,'0','','0',reinsCode),decode(freinsCode,null,'0','','0',freinsCode)) not in(select distinct reinsMode,treatyNo,decode(sectionNo,null,'0','','0',sectionNo),decode(reinsCode,null,'0','','0',reinsCode),decode(freinsCode,null,'0','','0',freinsCode) from PRPPREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType='E' and endorseNo='"+prpCdangerMainItemDtoPrevious.getCertiNo()+"')");
                        if(list!=null && list.size()>0){
                            for(int i=0;i<list.size();i++){
                                PrpCreinsShareUnitDto prpCreinsShareUnit=(PrpCreinsShareUnitDto)list.get(i);
                                PrpPreinsShareUnitDto newDto = new PrpPreinsShareUnitDto();
                                
                                newDto.setUnitCertiNo(unitCertiNo);//UnitCertiNo
                                newDto.setCertiType(certiType);//CertiType
                                newDto.setEndorseNo(certiNo);
                                newDto.setPolicyNo(policyNo);
                                newDto.setDangerNo(1);//DangerNo
                                newDto.setSerialNo(serialNo++);//SerialNo
                                newDto.setReinsMode(prpCreinsShareUnit.getReinsMode());//ReinsMode
                                newDto.setTreatyNo(prpCreinsShareUnit.getTreatyNo());//TreatyNo
                                newDto.setRefNo(prpCreinsShareUnit.getRefNo());//RefNo
                                newDto.setSectionNo(prpCreinsShareUnit.getSectionNo());//SectionNo
                                newDto.setReinsCode(prpCreinsShareUnit.getReinsCode());//ReinsCode
                                newDto.setReinsName(prpCreinsShareUnit.getReinsName());//ReinsName
                                newDto.setFreinsCode(prpCreinsShareUnit.getFreinsCode());//FReinsCode
                                newDto.setFreinsName(prpCreinsShareUnit.getFreinsName());//FReinsName
                                newDto.setCurrency(prpCdangerMainDto.getCurrency());//Currency
                                double chgAmountTemp = new BigDecimal(prpCreinsShareUnit.getAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setChgAmount(chgAmountTemp);//chgAmount
                                //amount=previous.amount+chgAmount
                                newDto.setAmount(0 + newDto.getChgAmount());//amount
                                
                                //调整赔偿限额=合约分保摊回赔偿限额*计算基础/100（原币）,
                                double chgLimitAmountTemp = new BigDecimal(prpCreinsShareUnit.getLimitAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setChgLimitAmount(chgLimitAmountTemp); //chgLimitAmount
                                
                                if("A".equals(prpCdangerMainDto.getRationType())){
                                   double shareRateTemp=new BigDecimal(chgAmountTemp/amount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                    newDto.setShareRate(shareRateTemp);//ShareRate
                                }
                                else{
                                    double shareRateTemp=new BigDecimal(chgLimitAmountTemp/limitAmount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                    newDto.setShareRate(shareRateTemp);//ShareRate
                                }
                               // 调整保费(原币)=合约分保摊回份额*合约保费/100（原币）
                               double premiumTemp= new BigDecimal(premium*newDto.getShareRate()/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                               newDto.setChgPremium(premiumTemp);// chgPremium
                                // premium=previous. premium+chgPremium
                                newDto.setPremium(0+newDto.getChgPremium());//Premium
                                newDto.setCommRate(prpCreinsShareUnit.getCommRate());//CommRate
                                // 调整手续费=调整保费*手续费率/100（原币）
                                double commissionTemp= new BigDecimal(newDto.getChgPremium()*newDto.getCommRate()/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setCommission(commissionTemp);//Commission
                               //调整预赔准备金=合约分保摊回预赔准备金*计算基础/100（原币）,
                               double acceptanceAmountTemp= new BigDecimal(prpCreinsShareUnit.getAcceptanceAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setAcceptanceChgAmount(acceptanceAmountTemp);//AcceptanceChgAmount
                               // acceptanceAmount=previous.acceptanceAmount+AcceptanceChgAmount
                               newDto.setAcceptanceAmount(0+newDto.getAcceptanceChgAmount());
                                newDto.setCurrencyFlag("0");
                                newDto.setRemarks("");
                                newDto.setFlag("00");
                                myList.add(newDto);
                             }
                            }
                        myList = sortList(myList, prpCdangerMainDto.getStrUwYear(), dbManager);
                        dbPrpPreinsShareUnit.insertAll(myList);
                    }
                    else{ //找不到前一笔，每笔都是按各保单号merge
                        List myList = new ArrayList();
                        List oldList = (List)dbPrpCreinsShareUnit.findByConditions(" unitCertiNo='" + unitCertiNoSql + "' and certiType='P' and policyNo='"+policyNo+"'");
                        int serialNo=1;
                        for(int i=0;i<oldList.size();i++){
                            PrpCreinsShareUnitDto prpCreinsShareUnit = (PrpCreinsShareUnitDto)oldList.get(i);
                            PrpPreinsShareUnitDto newDto = new PrpPreinsShareUnitDto();
                            
                            newDto.setUnitCertiNo(unitCertiNo);//UnitCertiNo
                            newDto.setCertiType(certiType);//CertiType
                            newDto.setEndorseNo(certiNo);
                            newDto.setPolicyNo(policyNo);
                            newDto.setDangerNo(1);//DangerNo
                            newDto.setSerialNo(serialNo++);//SerialNo
                            newDto.setReinsMode(prpCreinsShareUnit.getReinsMode());//ReinsMode
                            newDto.setTreatyNo(prpCreinsShareUnit.getTreatyNo());//TreatyNo
                            newDto.setRefNo(prpCreinsShareUnit.getRefNo());//RefNo
                            newDto.setSectionNo(prpCreinsShareUnit.getSectionNo());//SectionNo
                            newDto.setReinsCode(prpCreinsShareUnit.getReinsCode());//ReinsCode
                            newDto.setReinsName(prpCreinsShareUnit.getReinsName());//ReinsName
                            newDto.setFreinsCode(prpCreinsShareUnit.getFreinsCode());//FReinsCode
                            newDto.setFreinsName(prpCreinsShareUnit.getFreinsName());//FReinsName
                            newDto.setCurrency(prpCdangerMainDto.getCurrency());//Currency
                            String sectionNoSql = prpCreinsShareUnit.getSectionNo()==null?"0":"".equals(prpCreinsShareUnit.getSectionNo())?"0":prpCreinsShareUnit.getSectionNo();
                            String reinsCodeSql = prpCreinsShareUnit.getReinsCode()==null?"0":"".equals(prpCreinsShareUnit.getReinsCode())?"0":prpCreinsShareUnit.getReinsCode();
                            String freinsCodeSql =prpCreinsShareUnit.getFreinsCode()==null?"0":"".equals(prpCreinsShareUnit.getFreinsCode())?"0":prpCreinsShareUnit.getFreinsCode();
                            String querySql =" unitCertiNo='" + unitCertiNoSql + "' and certiType='U1' "+
                            " and reinsMode='"+prpCreinsShareUnit.getReinsMode()+"' and treatyNo='"+prpCreinsShareUnit.getTreatyNo()+"'"+
                            " and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                        	" and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"'";
                            List listTemp = (List)dbPrpCreinsShareUnit.findByConditions(querySql);
                            if(listTemp != null && listTemp.size() != 0){
                                PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = (PrpCreinsShareUnitDto)listTemp.get(0);
                                
                                // 调整金额=合约分保摊回份额*计算基础/100(原币)
                                double chgAmountTemp = new BigDecimal(prpCreinsShareUnitDtoTemp.getAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setChgAmount(chgAmountTemp);//chgAmount
                                //amount=previous.amount+chgAmount
                                newDto.setAmount(prpCreinsShareUnit.getAmount() + newDto.getChgAmount());//amount
                                
                                //调整赔偿限额=合约分保摊回赔偿限额*计算基础/100（原币）,
                                double chgLimitAmountTemp = new BigDecimal(prpCreinsShareUnitDtoTemp.getLimitAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setChgLimitAmount(chgLimitAmountTemp); //chgLimitAmount
                                
                                if("A".equals(prpCdangerMainDto.getRationType())){
                                   double shareRateTemp=new BigDecimal(chgAmountTemp/amount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                    newDto.setShareRate(shareRateTemp);//ShareRate
                                }
                                else{
                                    double shareRateTemp=new BigDecimal(chgLimitAmountTemp/limitAmount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                    newDto.setShareRate(shareRateTemp);//ShareRate
                                }
                               // 调整保费(原币)=合约分保摊回份额*合约保费/100（原币）
                               double premiumTemp= new BigDecimal(premium*newDto.getShareRate()/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                               newDto.setChgPremium(premiumTemp);// chgPremium
                                // premium=previous. premium+chgPremium
                                newDto.setPremium(prpCreinsShareUnit.getPremium()+newDto.getChgPremium());//Premium
                                newDto.setCommRate(prpCreinsShareUnitDtoTemp.getCommRate());//CommRate
                                // 调整手续费=调整保费*手续费率/100（原币）
                                double commissionTemp= new BigDecimal(newDto.getChgPremium()*newDto.getCommRate()/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setCommission(commissionTemp);//Commission
                               //调整预赔准备金=合约分保摊回预赔准备金*计算基础/100（原币）,
                               double acceptanceAmountTemp= new BigDecimal(prpCreinsShareUnitDtoTemp.getAcceptanceAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setAcceptanceChgAmount(acceptanceAmountTemp);//AcceptanceChgAmount
                               // acceptanceAmount=previous.acceptanceAmount+AcceptanceChgAmount
                               newDto.setAcceptanceAmount(prpCreinsShareUnit.getAcceptanceAmount()+newDto.getAcceptanceChgAmount());
                                }
                            else{ //无对应的合约数据
                                newDto.setChgAmount(0);//chgAmount
                                //amount=previous.amount+chgAmount
                                newDto.setAmount(prpCreinsShareUnit.getAmount() + newDto.getChgAmount());//amount
                                
                                newDto.setChgLimitAmount(0); //chgLimitAmount
                                //limitAmount=previous.limitAmount+chgLimitAmount
                                newDto.setLimitAmount(prpCreinsShareUnit.getLimitAmount()+newDto.getChgLimitAmount());
                                
                                newDto.setShareRate(0);//ShareRate
                                
                               newDto.setChgPremium(0);// chgPremium
                                // premium=previous. premium+chgPremium
                                newDto.setPremium(prpCreinsShareUnit.getPremium()+newDto.getChgPremium());//Premium
                                newDto.setCommRate(0);//CommRate
                                newDto.setCommission(0);//Commission
                               newDto.setAcceptanceChgAmount(0);//AcceptanceChgAmount
                               // acceptanceAmount=previous.acceptanceAmount+AcceptanceChgAmount
                               newDto.setAcceptanceAmount(prpCreinsShareUnit.getAcceptanceAmount()+newDto.getAcceptanceChgAmount());
                                }
                            newDto.setCurrencyFlag("0");
                            newDto.setRemarks("");
                            newDto.setFlag("00");
                            myList.add(newDto);
                        }
                        List list = (List)dbPrpCreinsShareUnit.findByConditions(" unitCertiNo='" + unitCertiNoSql + "' and certiType='U1' and (reinsMode,treatyNo,decode(sectionNo,null,'0','','0',sectionNo),decode(reinsCode,null,'0','','0',reinsCode),decode(freinsCode,null,'0','','0',freinsCode)) not in(select distinct reinsMode,treatyNo,decode(sectionNo,null,'0','','0',sectionNo),decode(reinsCode,null,'0','','0',reinsCode),decode(freinsCode,null,'0','','0',freinsCode) from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType='P' and policyNo='"+policyNo+"')");
                        if(list!=null && list.size()>0){
                            for(int i=0;i<list.size();i++){
                                PrpCreinsShareUnitDto prpCreinsShareUnit=(PrpCreinsShareUnitDto)list.get(i);
                                PrpPreinsShareUnitDto newDto = new PrpPreinsShareUnitDto();
                                
                                newDto.setUnitCertiNo(unitCertiNo);//UnitCertiNo
                                newDto.setCertiType(certiType);//CertiType
                                newDto.setEndorseNo(certiNo);
                                newDto.setPolicyNo(policyNo);
                                newDto.setDangerNo(1);//DangerNo
                                newDto.setSerialNo(serialNo++);//SerialNo
                                newDto.setReinsMode(prpCreinsShareUnit.getReinsMode());//ReinsMode
                                newDto.setTreatyNo(prpCreinsShareUnit.getTreatyNo());//TreatyNo
                                newDto.setRefNo(prpCreinsShareUnit.getRefNo());//RefNo
                                newDto.setSectionNo(prpCreinsShareUnit.getSectionNo());//SectionNo
                                newDto.setReinsCode(prpCreinsShareUnit.getReinsCode());//ReinsCode
                                newDto.setReinsName(prpCreinsShareUnit.getReinsName());//ReinsName
                                newDto.setFreinsCode(prpCreinsShareUnit.getFreinsCode());//FReinsCode
                                newDto.setFreinsName(prpCreinsShareUnit.getFreinsName());//FReinsName
                                newDto.setCurrency(prpCdangerMainDto.getCurrency());//Currency
                                double chgAmountTemp = new BigDecimal(prpCreinsShareUnit.getAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setChgAmount(chgAmountTemp);//chgAmount
                                //amount=previous.amount+chgAmount
                                newDto.setAmount(0 + newDto.getChgAmount());//amount
                                
                                //调整赔偿限额=合约分保摊回赔偿限额*计算基础/100（原币）,
                                double chgLimitAmountTemp = new BigDecimal(prpCreinsShareUnit.getLimitAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setChgLimitAmount(chgLimitAmountTemp); //chgLimitAmount
                                
                                if("A".equals(prpCdangerMainDto.getRationType())){
                                   double shareRateTemp=new BigDecimal(chgAmountTemp/amount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                    newDto.setShareRate(shareRateTemp);//ShareRate
                                }
                                else{
                                    double shareRateTemp=new BigDecimal(chgLimitAmountTemp/limitAmount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                    newDto.setShareRate(shareRateTemp);//ShareRate
                                }
                               // 调整保费(原币)=合约分保摊回份额*合约保费/100（原币）
                               double premiumTemp= new BigDecimal(premium*newDto.getShareRate()/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                               newDto.setChgPremium(premiumTemp);// chgPremium
                                // premium=previous. premium+chgPremium
                                newDto.setPremium(0+newDto.getChgPremium());//Premium
                                newDto.setCommRate(prpCreinsShareUnit.getCommRate());//CommRate
                                // 调整手续费=调整保费*手续费率/100（原币）
                                double commissionTemp= new BigDecimal(newDto.getChgPremium()*newDto.getCommRate()/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setCommission(commissionTemp);//Commission
                               //调整预赔准备金=合约分保摊回预赔准备金*计算基础/100（原币）,
                               double acceptanceAmountTemp= new BigDecimal(prpCreinsShareUnit.getAcceptanceAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setAcceptanceChgAmount(acceptanceAmountTemp);//AcceptanceChgAmount
                               // acceptanceAmount=previous.acceptanceAmount+AcceptanceChgAmount
                               newDto.setAcceptanceAmount(0+newDto.getAcceptanceChgAmount());
                                newDto.setCurrencyFlag("0");
                                newDto.setRemarks("");
                                newDto.setFlag("00");
                                myList.add(newDto);
                            }
                        }
                        myList = sortList(myList, prpCdangerMainDto.getStrUwYear(), dbManager);
                        dbPrpPreinsShareUnit.insertAll(myList);
                    }
                    //182层
                    String querySql = "select sum(chgAmount),sum(chgPremium),sum(shareRate),sum(chgLimitAmount) from PRPPREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType='E' and endorseno='"+certiNo+"' and reinsMode != '182'";
                    ResultSet rs = dbManager.executeQuery(querySql);
                    rs.next();
                    double sumChgAmount = rs.getDouble(1);
                    double sumChgPremium = rs.getDouble(2);
                    double sumShareRate = rs.getDouble(3);
                    double sumChgLimitAmount = rs.getDouble(4);
                    double chgAmount182 = amount - sumChgAmount;
                    double chgPremium182 = premium - sumChgPremium;
                    double shareRate182 = 100.0 - sumShareRate;
                    double chgLimitAmount182 = limitAmount - sumChgLimitAmount;
                    String delSql182 = "delete from PRPPREINSSHAREUNIT where unitCertiNo='" + unitCertiNoSql + "' and certiType='E' and endorseno='"+certiNo+"' and reinsMode = '182'";
                    dbManager.executeUpdate(delSql182);
                    PrpPreinsShareUnitDto prpPreinsShareUnitDtoTemp =new PrpPreinsShareUnitDto();
                    prpPreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);//UnitCertiNo
                    prpPreinsShareUnitDtoTemp.setCertiType(certiType);//CertiType
                    prpPreinsShareUnitDtoTemp.setPolicyNo(policyNo);
                    prpPreinsShareUnitDtoTemp.setEndorseNo(certiNo);
                    prpPreinsShareUnitDtoTemp.setDangerNo(1);//DangerNo
                    String queryMaxSerialNo = "select max(serialNo) from PRPPREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType='E' and endorseno='"+certiNo+"'";
                    ResultSet maxSerialNoRs = dbManager.executeQuery(queryMaxSerialNo);
                    maxSerialNoRs.next();
                    prpPreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1)+1);//SerialNo
                    
                    prpPreinsShareUnitDtoTemp.setReinsMode("182");//ReinsMode
                    prpPreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());//TreatyNo
                    prpPreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());//RefNo
                    prpPreinsShareUnitDtoTemp.setSectionNo("");//SectionNo
                    prpPreinsShareUnitDtoTemp.setCurrency(prpCdangerMainDto.getCurrency());//Currency
                    prpPreinsShareUnitDtoTemp.setChgAmount(chgAmount182);//ChgAmount
                    prpPreinsShareUnitDtoTemp.setChgLimitAmount(chgLimitAmount182);//ChgLimitAmount
                    prpPreinsShareUnitDtoTemp.setShareRate(shareRate182);//ShareRate
                    prpPreinsShareUnitDtoTemp.setChgPremium(chgPremium182);//ChgPremium
                    prpPreinsShareUnitDtoTemp.setCommRate(0);//CommRate
                    prpPreinsShareUnitDtoTemp.setCommission(0);//Commission
                    prpPreinsShareUnitDtoTemp.setAcceptanceAmount(0);//AcceptanceAmount
                    prpPreinsShareUnitDtoTemp.setCurrencyFlag("0");//CurrencyFlag
                    prpPreinsShareUnitDtoTemp.setRemarks("");//Remarks
                    prpPreinsShareUnitDtoTemp.setFlag("00");//Flag
                    dbPrpPreinsShareUnit.insert(prpPreinsShareUnitDtoTemp);
                }
                else{ //直接copy数据
                    String copySql = "insert into PRPPREINSSHAREUNIT(select '"+unitCertiNoSql+"','','"+certiType+"','"+certiNo+"','"+policyNo+"','1',SERIALNO,REINSMODE,TREATYNO,REFNO,SECTIONNO,REINSTYPE,REINSNO,REINSCODE,REINSNAME,FREINSCODE,FREINSNAME,PAYCODE,PAYNAME,SHARERATE,CURRENCY,AMOUNT,PREMIUM,COMMRATE,COMMISSION,TAXRATE,OTHRATE,CHGAMOUNT,CHGPREMIUM,CURRENCYFLAG,FACFLAG,REMARKS,FLAG,LIMITAMOUNT,CHGLIMITAMOUNT,ACCEPTANCEAMOUNT,ACCEPTANCECHGAMOUNT,'"+escapeSql(prpCdangerMainItemDto.getDangerDesc())+"'"
                                     +" from PrpPreinsShare where endorseno='"+certiNo+"'"
                                    +")";
                    dbManager.executeUpdate(copySql);
                   
                }
            }
        }
        
        //=======================合约险份Acceptance处理==============================
        String queryHaveAcceptSql = " unitCertiNo='" + unitCertiNoSql + "' and certiType='U1' and acceptanceamount>0";
        Collection prpCreinsShareUnitAccs=dbPrpCreinsShareUnit.findByConditions(queryHaveAcceptSql);
        if(prpCreinsShareUnitAccs!=null && prpCreinsShareUnitAccs.size()>0){
            Iterator it = prpCreinsShareUnitAccs.iterator();
            while(it.hasNext()){
                PrpCreinsShareUnitDto prpCreinsShareUnit = (PrpCreinsShareUnitDto)it.next();
                //根据合约险合同代码、委托人编码、分保方式、节次和serialNo合计,直接更新第一笔赔偿限额AcceptanceAmount字段,以完成份额Acceptance的修正
                String reinsMode =prpCreinsShareUnit.getReinsMode();
                String treatyNo = prpCreinsShareUnit.getTreatyNo();
                String sectionNo = prpCreinsShareUnit.getSectionNo();
                String sectionNoSql = sectionNo==null?"0":"".equals(sectionNo)?"0":sectionNo;
                String reinsCode = prpCreinsShareUnit.getReinsCode();
                String reinsCodeSql = reinsCode==null?"0":"".equals(reinsCode)?"0":reinsCode;
                String freinsCode = prpCreinsShareUnit.getFreinsCode();
                String freinsCodeSql = freinsCode==null?"0":"".equals(freinsCode)?"0":freinsCode;
                int serialNo = prpCreinsShareUnit.getSerialNo();
                double AcceptanceAmount = prpCreinsShareUnit.getAcceptanceAmount(); //待分摊的赔偿限额
                double AcceptanceAmount1=0; //前几笔总赔偿限额
                double AcceptanceAmount2=0; //本笔准备分摊的赔偿限额
                PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)prpCdangerMainItems.iterator().next();//合同数据
                if("T".equals(prpCdangerMainItemDto.getCertiType())){
                    //按合同的，赔偿限额按投保单合并
                    String queryTolAcceptSql = "select sum(nvl(acceptanceamount,0)) from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType in('T','P') and reinsMode='"+reinsMode+"' "+
                    " and treatyNo='"+treatyNo+"' and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' and proposalno !='"+prpCdangerMainItemDto.getCertiNo()+"'";
                    String queryTolAcceptSql2 = "select nvl(sum(acceptanceamount),0) from PRPPREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and reinsMode='"+reinsMode+"' "+
                    " and treatyNo='"+treatyNo+"' and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' ";
                    ResultSet rs = dbManager.executeQuery(queryTolAcceptSql);
                    rs.next();
                    AcceptanceAmount1 = AcceptanceAmount1 + rs.getDouble(1);
                    rs = dbManager.executeQuery(queryTolAcceptSql2);
                    rs.next();
                    AcceptanceAmount1 = AcceptanceAmount1 + rs.getDouble(1);
                }
                if("P".equals(prpCdangerMainItemDto.getCertiType())){
                    //按保单的，赔偿限额按保单合并
                    String queryTolAcceptSql = "select nvl(sum(acceptanceamount),0) from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType in('T','P') and reinsMode='"+reinsMode+"' "+
                    " and treatyNo='"+treatyNo+"' and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' and policyno !='"+prpCdangerMainItemDto.getCertiNo()+"'";
                    String queryTolAcceptSql2 = "select nvl(sum(acceptanceamount),0) from PRPPREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and reinsMode='"+reinsMode+"' "+
                    " and treatyNo='"+treatyNo+"'  and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' ";                     
                    ResultSet rs = dbManager.executeQuery(queryTolAcceptSql);
                    rs.next();
                    AcceptanceAmount1 = AcceptanceAmount1 + rs.getDouble(1);
                    rs = dbManager.executeQuery(queryTolAcceptSql2);
                    rs.next();
                    AcceptanceAmount1 = AcceptanceAmount1 + rs.getDouble(1);
                }
                AcceptanceAmount2 = AcceptanceAmount - AcceptanceAmount1;
                if("T".equals(prpCdangerMainItemDto.getCertiType())){
                    String updateSql = "update PRPCREINSSHAREUNIT set acceptanceamount="+AcceptanceAmount2+" where unitCertiNo='"+unitCertiNoSql+"' and certiType in('T') "+
                    " and reinsMode='"+reinsMode+"' and treatyNo='"+treatyNo+"' and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' and proposalno='"+prpCdangerMainItemDto.getCertiNo()+"'";
                    dbManager.executeUpdate(updateSql);
                }
                if("P".equals(prpCdangerMainItemDto.getCertiType())){
                    String updateSql = "update PRPCREINSSHAREUNIT set acceptanceamount="+AcceptanceAmount2+" where unitCertiNo='"+unitCertiNoSql+"' and certiType in('P') "+
                    " and reinsMode='"+reinsMode+"' and treatyNo='"+treatyNo+"' and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' and policyno='"+prpCdangerMainItemDto.getCertiNo()+"'";
                    dbManager.executeUpdate(updateSql);
                }
            }
        }
        
        //=============合约险份手续费处理======================================
        queryHaveAcceptSql = " unitCertiNo='" + unitCertiNoSql + "' and certiType='U1' and commission>0";
        prpCreinsShareUnitAccs=dbPrpCreinsShareUnit.findByConditions(queryHaveAcceptSql);
        if(prpCreinsShareUnitAccs!=null && prpCreinsShareUnitAccs.size()>0){
            Iterator it = prpCreinsShareUnitAccs.iterator();
            while(it.hasNext()){
                PrpCreinsShareUnitDto prpCreinsShareUnit = (PrpCreinsShareUnitDto)it.next();
                //根据合约险合同代码、委托人编码、分保方式、节次和serialNo合计,直接更新第一笔手续费Commission字段,以完成份额Commission的修正
                String reinsMode =prpCreinsShareUnit.getReinsMode();
                String treatyNo = prpCreinsShareUnit.getTreatyNo();
                String sectionNo = prpCreinsShareUnit.getSectionNo();
                String sectionNoSql = sectionNo==null?"0":"".equals(sectionNo)?"0":sectionNo;
                String reinsCode = prpCreinsShareUnit.getReinsCode();
                String reinsCodeSql = reinsCode==null?"0":"".equals(reinsCode)?"0":reinsCode;
                String freinsCode = prpCreinsShareUnit.getFreinsCode();
                String freinsCodeSql = freinsCode==null?"0":"".equals(freinsCode)?"0":freinsCode;
                int serialNo = prpCreinsShareUnit.getSerialNo();
                double Commission = prpCreinsShareUnit.getCommission(); //待分摊的手续费
                double Commission1=0; //前几笔总手续费
                double Commission2=0; //本笔准备分摊的手续费
                PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)prpCdangerMainItems.iterator().next();//合同数据
                
                if("T".equals(prpCdangerMainItemDto.getCertiType())){
                    //按合同的，手续费按投保单合并
                    String queryTolAcceptSql = "select sum(nvl(commission,0)) from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType in('T','P') and reinsMode='"+reinsMode+"' "+
                    " and treatyNo='"+treatyNo+"' and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' and proposalno !='"+prpCdangerMainItemDto.getCertiNo()+"'";
                    String queryTolAcceptSql2 = "select sum(nvl(commission,0)) from PRPPREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and reinsMode='"+reinsMode+"' "+
                    " and treatyNo='"+treatyNo+"' and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' ";
                    ResultSet rs = dbManager.executeQuery(queryTolAcceptSql);
                    rs.next();
                    Commission1 = Commission1 + rs.getDouble(1);
                    rs = dbManager.executeQuery(queryTolAcceptSql2);
                    rs.next();
                    Commission1 = Commission1 + rs.getDouble(1);
                }
                if("P".equals(prpCdangerMainItemDto.getCertiType())){
                    //按保单的，手续费按保单合并
                    String queryTolAcceptSql = "select nvl(sum(commission),0) from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType in('T','P') and reinsMode='"+reinsMode+"' "+
                    " and treatyNo='"+treatyNo+"' and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' and policyno !='"+prpCdangerMainItemDto.getCertiNo()+"'";
                    String queryTolAcceptSql2 = "select nvl(sum(commission),0) from PRPPREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and reinsMode='"+reinsMode+"' "+
                    " and treatyNo='"+treatyNo+"' and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' ";                     
                    ResultSet rs = dbManager.executeQuery(queryTolAcceptSql);
                    rs.next();
                    Commission1 = Commission1 + rs.getDouble(1);
                    rs = dbManager.executeQuery(queryTolAcceptSql2);
                    rs.next();
                    Commission1 = Commission1 + rs.getDouble(1);
                }
                Commission2 = Commission - Commission1;
                if("T".equals(prpCdangerMainItemDto.getCertiType())){
                    String updateSql = "update PRPCREINSSHAREUNIT set Commission="+Commission2+" where unitCertiNo='"+unitCertiNoSql+"' and certiType in('T') "+
                    " and reinsMode='"+reinsMode+"' and treatyNo='"+treatyNo+"' and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' and proposalno='"+prpCdangerMainItemDto.getCertiNo()+"'";
                    dbManager.executeUpdate(updateSql);
                }
                if("P".equals(prpCdangerMainItemDto.getCertiType())){
                    String updateSql = "update PRPCREINSSHAREUNIT set Commission="+Commission2+" where unitCertiNo='"+unitCertiNoSql+"' and certiType in('P') "+
                    " and reinsMode='"+reinsMode+"' and treatyNo='"+treatyNo+"' and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' and policyno='"+prpCdangerMainItemDto.getCertiNo()+"'";
                    dbManager.executeUpdate(updateSql);
                }
            }
        }
        
        
        //--=========================临分、合同分、责任自留删除已经临分的信息=======================================================
        String delHaveRZSql1 = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType='P' and policyNo in(select certiNo from PRPCDANGERMAINITEM where unitCertiNo='"+unitCertiNoSql+"' and certiType='P' and flag='Y')";
        dbManager.executeUpdate(delHaveRZSql1);
        String delHaveRZSql2 = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType='T' and proposalNo in(select certiNo from PRPCDANGERMAINITEM where unitCertiNo='"+unitCertiNoSql+"' and certiType='T' and flag='Y')";
        dbManager.executeUpdate(delHaveRZSql2);
        String delHaveRZSql3 = "delete from PRPPREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType='E' and endorseNo in(select certiNo from PRPCDANGERMAINITEM where unitCertiNo='"+unitCertiNoSql+"' and certiType='E' and flag='Y')";
        dbManager.executeUpdate(delHaveRZSql3);
        
        
        DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
        DBPrpPreinsTrialUnit dbPrpPreinsTrialUnit = new DBPrpPreinsTrialUnit(dbManager);
        //------------------ 做合约险、临分试算--------------------------------------------------------------------------------
        //1.合约险试算
        String collectSql1 = "select policyno,proposalno,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag,sum(sharerate) sharerate,sum(amount) amount,sum(premium) premium,sum(commission) commission,sum(limitamount) limitamount,sum(acceptanceamount) acceptanceamount " +
                " from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType in('T','P') "+
                " group by policyno,proposalno,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag";
        ResultSet rs = dbManager.executeQuery(collectSql1);
        List prpCreinsTrialUnitList = new ArrayList();
        int i=1;
        while(rs.next()){
            PrpCreinsTrialUnitDto prpCreinsTrialUnitDto = new PrpCreinsTrialUnitDto();
            prpCreinsTrialUnitDto.setUnitCertiNo(unitCertiNo);//UnitCertiNo
            prpCreinsTrialUnitDto.setCertiType(rs.getString("certiType"));//CertiType
            prpCreinsTrialUnitDto.setProposalNo(rs.getString("proposalno"));//ProposalNo
            prpCreinsTrialUnitDto.setPolicyNo(rs.getString("policyNo"));//PolicyNo
            prpCreinsTrialUnitDto.setDangerNo(rs.getInt("dangerno"));//DangerNo
            prpCreinsTrialUnitDto.setSerialNo(i++);//SerialNo
            prpCreinsTrialUnitDto.setDangerDesc("危险单位1");//DangerDesc
            prpCreinsTrialUnitDto.setReinsMode(rs.getString("reinsmode"));//ReinsMode
            prpCreinsTrialUnitDto.setTreatyNo(rs.getString("treatyno"));//TreatyNo
            prpCreinsTrialUnitDto.setSectionNo(rs.getString("sectionno"));//SectionNo
            prpCreinsTrialUnitDto.setShareRate(rs.getDouble("sharerate"));//ShareRate
            prpCreinsTrialUnitDto.setCurrency(rs.getString("currency"));//Currency
            prpCreinsTrialUnitDto.setAmount(rs.getDouble("amount"));//Amount
            prpCreinsTrialUnitDto.setPremium(rs.getDouble("premium"));//Premium
            prpCreinsTrialUnitDto.setCommission(rs.getDouble("commission"));//Commission
            prpCreinsTrialUnitDto.setFlag(rs.getString("flag"));//Flag
            prpCreinsTrialUnitDto.setLimitAmount(rs.getDouble("limitAmount"));//LimitAmount
            prpCreinsTrialUnitDto.setAcceptanceAmount(rs.getDouble("acceptanceAmount"));//AcceptanceAmount
            prpCreinsTrialUnitList.add(prpCreinsTrialUnitDto);
        }        
        prpCreinsTrialUnitList=sortList2(prpCreinsTrialUnitList, prpCdangerMainDto.getStrUwYear(), dbManager);
        dbPrpCreinsTrialUnit.insertAll(prpCreinsTrialUnitList);
        
        // 2.责任自留试算
        String collectSql2 = "select policyno,endorseNo,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag,sum(sharerate) sharerate,sum(amount) amount,sum(chgAmount) chgAmount,sum(premium) premium,sum(chgPremium) chgPremium,sum(commission) commission,sum(limitamount) limitamount,sum(chgLimitAmount) chgLimitAmount,sum(acceptanceamount) acceptanceamount " +
                " from PRPPREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType in('E') "+
                " group by policyno,EndorseNo,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag";
        ResultSet rs1 = dbManager.executeQuery(collectSql2);
        List prpPreinsTrialUnitList = new ArrayList();
        int i1=1;
        while(rs1.next()){
            PrpPreinsTrialUnitDto prpPreinsTrialUnitDto = new PrpPreinsTrialUnitDto();
            prpPreinsTrialUnitDto.setUnitCertiNo(unitCertiNo);//UnitCertiNo
            prpPreinsTrialUnitDto.setCertiType(rs1.getString("certiType"));//CertiType
            prpPreinsTrialUnitDto.setEndorseNo(rs1.getString("endorseNo"));//endorseNo
            prpPreinsTrialUnitDto.setPolicyNo(rs1.getString("policyNo"));//PolicyNo
            prpPreinsTrialUnitDto.setDangerNo(rs1.getInt("dangerno"));//DangerNo
            prpPreinsTrialUnitDto.setSerialNo(i1++);//SerialNo
            prpPreinsTrialUnitDto.setDangerDesc("危险单位1");//DangerDesc
            prpPreinsTrialUnitDto.setReinsMode(rs1.getString("reinsmode"));//ReinsMode
            prpPreinsTrialUnitDto.setTreatyNo(rs1.getString("treatyno"));//TreatyNo
            prpPreinsTrialUnitDto.setSectionNo(rs1.getString("sectionno"));//SectionNo
            prpPreinsTrialUnitDto.setShareRate(rs1.getDouble("sharerate"));//ShareRate
            prpPreinsTrialUnitDto.setCurrency(rs1.getString("currency"));//Currency
            prpPreinsTrialUnitDto.setAmount(rs1.getDouble("amount"));//Amount
            prpPreinsTrialUnitDto.setChgAmount(rs1.getDouble("chgAmount"));//chgAmount
            prpPreinsTrialUnitDto.setPremium(rs1.getDouble("premium"));//Premium
            prpPreinsTrialUnitDto.setChgPremium(rs1.getDouble("chgPremium"));//ChgPremium
            prpPreinsTrialUnitDto.setCommission(rs1.getDouble("commission"));//Commission
            prpPreinsTrialUnitDto.setFlag(rs1.getString("flag"));//Flag
            prpPreinsTrialUnitDto.setLimitAmount(rs1.getDouble("limitAmount"));//LimitAmount
            prpPreinsTrialUnitDto.setChgLimitAmount(rs1.getDouble("chgLimitAmount"));//chgLimitAmount
            prpPreinsTrialUnitDto.setAcceptanceAmount(rs1.getDouble("acceptanceAmount"));//AcceptanceAmount
            prpPreinsTrialUnitList.add(prpPreinsTrialUnitDto);
        }
        prpPreinsTrialUnitList=sortList3(prpPreinsTrialUnitList, prpCdangerMainDto.getStrUwYear(), dbManager);
        dbPrpPreinsTrialUnit.insertAll(prpPreinsTrialUnitList);
    }

    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }


	/**
	 * 
	 * 重新统计分保结果，替换写入合理风险分摊信息表（certiType='U1'）
	 * @param dbManager
	 * @param unitCertiNo
	 * @throws Exception
	 */
	public void reinsSimulateDelRZ( DBManager dbManager , String unitCertiNo ) throws Exception{
		
		// Aggregates the unit's original 'U' shares minus every shared-in proposal ('T'), policy
		// ('P') and endorsement ('E') with flag 'Y', grouped by mode, treaty, section and
		// reinsurer. The inner queries turn null or empty codes and names into '0' so they group
		// together; the outer decode turns '0' back into an empty value. Example: a 'U' row of
		// amount 1000 and a matching 'P' row of 300 group into one row of 700.
		String Sql = "select reinsMode, treatyNo, sectionNo, decode(reinsCode, '0', '', reinsCode) reinsCode, decode(reinsName, '0', '', reinsName) reinsName," +
		" decode(freinsCode, '0', '', freinsCode) freinsCode, decode(freinsName, '0', '', freinsName) freinsName," +
		" sum(amount) amount, sum(premium) premium, sum(commission) commission, sum(limitAmount) limitAmount," +
		" sum(acceptAnceAmount) acceptAnceAmount from " +
		" (select reinsMode, treatyNo,  sectionNo, decode(reinsCode, null, '0', '', '0', reinsCode) reinsCode, decode(reinsName, null, '0', " +
		" '', '0', reinsName) reinsName, decode(freinsCode, null, '0', '', '0', freinsCode) freinsCode, decode(freinsName, null, '0', '', " +
		" '0', freinsName) freinsName, amount, premium, commission, limitAmount, acceptAnceAmount from PRPCREINSSHAREUNIT where " +
		" unitCertiNo = '"+escapeSqlLiteral(unitCertiNo)+"' and certiType = 'U' " +
		" union all " +
		" select reinsMode, treatyNo, sectionNo, decode(reinsCode, null, '0', '', '0', reinsCode) reinsCode," +
		" decode(reinsName, null, '0', '', '0', reinsName) reinsName, decode(freinsCode, null, '0', '', " +
		" '0', freinsCode) freinsCode, decode(freinsName, null, '0', '', '0', freinsName) freinsName, -amount, -premium, " +
		" -commission, -limitAmount, -acceptAnceAmount from PrpTreinsShare where proposalNo in " +
		" (select certiNo from PRPCDANGERMAINITEM where unitCertiNo = '"+escapeSqlLiteral(unitCertiNo)+"' and certiType = 'T' and flag = 'Y')" +
		" union all" +
		" select reinsMode, treatyNo, sectionNo, decode(reinsCode, null, '0', '', '0', reinsCode) reinsCode, " +
		" decode(reinsName, null, '0', '', '0', reinsName) reinsName, decode(freinsCode, null, '0', '', " +
		" '0', freinsCode) freinsCode, decode(freinsName, null, '0', '', '0', freinsName) freinsName, " +
		" -amount, -premium, -commission, -limitAmount, -acceptAnceAmount from PrpCreinsShare " +
		" where policyNo in (select certiNo from PRPCDANGERMAINITEM where unitCertiNo = '"+escapeSqlLiteral(unitCertiNo)+"' and certiType = 'P' and flag = 'Y') " +
		" union all" +
		" select reinsMode, treatyNo, sectionNo, decode(reinsCode, null, '0', '', '0', reinsCode) reinsCode," +
		" decode(reinsName, null, '0', '', '0', reinsName) reinsName, decode(freinsCode, null, '0', '', '0', freinsCode) freinsCode," +
		" decode(freinsName, null, '0', '', '0', freinsName) freinsName, -chgamount, -chgpremium, -commission, -chglimitAmount," +
		" -acceptAnceChgAmount from PrpPreinsShare where endorseNo in (select certiNo from PRPCDANGERMAINITEM where " +
		" unitCertiNo = '"+escapeSqlLiteral(unitCertiNo)+"' and certiType = 'E' and flag = 'Y')) group by reinsMode, treatyNo, sectionNo, reinsCode," +
		" reinsName, freinsCode,freinsName"
;
		// Each result row becomes one 'U1' record keyed by serialNo, numbered 1, 2, 3 in the order
		// the database returns the groups, since this query has no order by.
		ResultSet rs = dbManager.executeQuery(Sql);
		List<PrpCreinsShareUnitDto>  prpCreinsShareUnitDtoList = new ArrayList<PrpCreinsShareUnitDto>();
		int serialNo = 1;
		int reinsNo = 1;
		while(rs.next()){
			PrpCreinsShareUnitDto newDto = new PrpCreinsShareUnitDto();
			newDto.setUnitCertiNo(unitCertiNo);
			newDto.setCertiType("U1");
			newDto.setPolicyNo(unitCertiNo);
			newDto.setProposalNo(unitCertiNo);
			// The whole unit is stored as a single danger unit 1, with the unit number standing in
			// as policy and proposal number.
			newDto.setDangerNo(1);
			newDto.setSerialNo(serialNo++);
			
			newDto.setReinsMode(rs.getString("reinsMode"));
			newDto.setTreatyNo(rs.getString("treatyNo"));
			newDto.setSectionNo(rs.getString("sectionNo"));
			
			// One treaty lookup per row; the call to getRefNo assumes every treatyNo has a
			// matching FhTreaty record.
			FhTreatyDto fhTreatyDto =  new DBFhTreaty(dbManager).findByPrimaryKey(rs.getString("treatyNo"));
			newDto.setRefNo(fhTreatyDto.getRefNo());
			
			// Only rows with a reinsurer code take the next reinsNo (1, 2, ...); rows without one
			// get 0, so reinsurer numbering skips non-facultative rows.
			if(!"".equals(rs.getString("reinsCode")) && null != rs.getString("reinsCode")){
				newDto.setReinsNo(reinsNo++);
			}else{
				newDto.setReinsNo(0);
			}
			newDto.setReinsCode(rs.getString("reinsCode"));
			newDto.setReinsName(rs.getString("reinsName"));
			newDto.setFreinsCode(rs.getString("freinsCode"));
			newDto.setFreinsName(rs.getString("freinsName"));
			
			newDto.setCurrency("CNY");
			newDto.setAmount(rs.getDouble("amount"));
			newDto.setPremium(rs.getDouble("premium"));
			
			// The inner query aliases acceptAnceAmount as commRate, so the rate read here comes
			// from that column for the first row with the same mode, treaty, section, reinsurer
			// and broker. Codes that came back empty are mapped to '0' again so they match the
			// inner decode.
			String sqlTemp = "select nvl(commRate,0) commRate from " +
			" (select reinsMode, treatyNo,  sectionNo, decode(reinsCode, null, '0', '', '0', reinsCode) reinsCode, " +
			" decode(freinsCode, null, '0', '', '0', freinsCode) freinsCode, amount, premium, commission, " +
			" limitAmount, acceptAnceAmount commRate from PRPCREINSSHAREUNIT where " +
			" unitCertiNo = '"+escapeSqlLiteral(unitCertiNo)+"' and certiType = 'U' union all " +
			" select reinsMode, treatyNo, sectionNo, decode(reinsCode, null, '0', '', '0', reinsCode) reinsCode," +
			" decode(freinsCode, null, '0', '', '0', freinsCode) freinsCode, -amount, -premium," +
			" -commission, -limitAmount, -acceptAnceAmount commRate from PrpTreinsShare where proposalNo in" +
			" (select certiNo from PRPCDANGERMAINITEM where unitCertiNo = '"+escapeSqlLiteral(unitCertiNo)+"' and certiType = 'T' and flag = 'Y') " +
			" union all select reinsMode, treatyNo, sectionNo, decode(reinsCode, null, '0', '', '0', reinsCode) reinsCode, " +
			" decode(freinsCode, null, '0', '', '0', freinsCode) freinsCode, -amount, -premium, -commission, " +
			" -limitAmount, -acceptAnceAmount commRate from PrpCreinsShare where policyNo in " +
			" (select certiNo from PRPCDANGERMAINITEM where unitCertiNo = '"+escapeSqlLiteral(unitCertiNo)+"' and certiType = 'P' and flag = 'Y') " +
			" union all select reinsMode, treatyNo, sectionNo, decode(reinsCode, null, '0', '', '0', reinsCode) reinsCode, " +
			" decode(freinsCode, null, '0', '', '0', freinsCode) freinsCode, -chgamount, -chgpremium, -commission, " +
			" -chglimitAmount, -acceptAnceChgAmount commRate from PrpPreinsShare where endorseNo in " +
			" (select certiNo from PRPCDANGERMAINITEM where unitCertiNo = '"+escapeSqlLiteral(unitCertiNo)+"' and certiType = 'E' and flag = 'Y')) " +
			" where reinsMode='"+escapeSqlLiteral(rs.getString("reinsMode"))+"' and treatyNo='"+escapeSqlLiteral(rs.getString("treatyNo"))+"' and sectionNo='"+escapeSqlLiteral(rs.getString("sectionNo"))+"' " +
			"and reinsCode='"+escapeSqlLiteral("".equals(rs.getString("reinsCode")) ? "0" : rs.getString("reinsCode"))+"' and freinsCode='"+escapeSqlLiteral("".equals(rs.getString("freinsCode")) ? "0" : rs.getString("freinsCode"))+"'";
			// The row is read without checking that next() found one; the group key came from the
			// same tables, so a match is expected.
			ResultSet  rsTemp = dbManager.executeQuery(sqlTemp);
			// Only the first matching row is used even when several share the key.
			rsTemp.next();
			newDto.setCommRate(rsTemp.getDouble("commRate"));
			newDto.setCommission(rs.getDouble("commission"));
			newDto.setCurrencyFlag("0");
			newDto.setRemarks("");
			newDto.setFlag("00");
			newDto.setLimitAmount(rs.getDouble("limitAmount"));
			newDto.setAcceptanceAmount(rs.getDouble("acceptanceAmount"));
			
			prpCreinsShareUnitDtoList.add(newDto);
		}
		
		// The new rows replace every existing 'U1' row for this unit; if the query found nothing,
		// the unit is left with no 'U1' rows.
		DBPrpCreinsShareUnit DBPrpCreinsShareUnit1 = new DBPrpCreinsShareUnit(dbManager);
		DBPrpCreinsShareUnit1.deleteByConditions(" unitCertiNo='"+escapeSqlLiteral(unitCertiNo)+"' and certiType='U1'");
		DBPrpCreinsShareUnit1.insertAll(prpCreinsShareUnitDtoList);
	}
	
	/**
	 * 
	 * 按承保年度优先级重新统计分保结果（不含391、392分保方式），替换写入合理风险分摊信息表（certiType='U1'）
	 * @param dbManager
	 * @param unitCertiNo
	 * @throws Exception
	 */
	public void reinsSimulateDelRZ2( DBManager dbManager , String unitCertiNo ) throws Exception{
		// The unit's underwriting year picks treaty priorities from FhPriority, which sets the
		// order and so the serialNo order.
		DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
		PrpCdangerMainDto prpCdangerMainDto = dbPrpCdangerMain.findByPrimaryKey(unitCertiNo, 1);
		String uwYear = prpCdangerMainDto.getStrUwYear();
		
		// Works like reinsSimulateDelRZ but leaves out reinsMode 391 and 392 and matches each item
		// on both certificate number and dangerNo, so only the linked danger unit of a document is
		// taken off. Null amounts count as 0 through nvl, and null or empty section, code and name
		// become '0'.
		String Sql = new StringBuilder()
		.append("select reinsMode, treatyNo,(select t.priorityno from FhPriority t where t.uwyear='")
		.append(escapeSqlLiteral(uwYear)).append("' and t.treatyno=a.treatyNo) priorityno,")
		.append(" sectionNo,")
		.append(" reinsCode,")
		.append(" reinsName,")
		.append(" freinsCode,")
		.append(" freinsName,")
		.append(" sum(nvl(amount,0)) amount,")
		.append(" sum(nvl(premium,0)) premium,")
		.append(" sum(nvl(commission,0)) commission,")
		.append(" sum(nvl(limitAmount,0)) limitAmount,")
		.append(" sum(nvl(acceptAnceAmount,0)) acceptAnceAmount")
		.append(" from (")
		.append("select reinsMode,")
		.append(" treatyNo,")
		.append(" decode(sectionNo,null,'0','','0',sectionNo) sectionNo,")
		.append(" decode(reinsCode,null,'0','','0',reinsCode) reinsCode,")
		.append(" decode(reinsName,null,'0','','0',reinsName) reinsName,")
		.append(" decode(freinsCode,null,'0','','0',freinsCode) freinsCode,")
		.append(" decode(freinsName,null,'0','','0',freinsName) freinsName,")
		.append(" amount,")
		.append(" premium,")
		.append(" commission,")
		.append(" limitAmount,")
		.append(" acceptAnceAmount")
		.append(" from PRPCREINSSHAREUNIT")
		.append(" where unitCertiNo = '").append(escapeSqlLiteral(unitCertiNo)).append("'")
		.append(" and reinsmode not in ('391' , '392') ")
		.append(" and certiType = 'U'")
		.append(" union all")
		.append(" select reinsMode,")
		.append(" treatyNo,")
		.append(" decode(sectionNo,null,'0','','0',sectionNo) sectionNo,")
		.append(" decode(reinsCode,null,'0','','0',reinsCode) reinsCode,")
		.append(" decode(reinsName,null,'0','','0',reinsName) reinsName,")
		.append(" decode(freinsCode,null,'0','','0',freinsCode) freinsCode,")
		.append(" decode(freinsName,null,'0','','0',freinsName) freinsName,")
		.append(" -amount,")
		.append(" -premium,")
		.append(" -commission,")
		.append(" -limitAmount,")
		.append(" -acceptAnceAmount")
		.append(" from PrpTreinsShare")
		.append(" where (proposalNo,dangerNo) in (select certiNo,dangerNo ")
		.append(" from PRPCDANGERMAINITEM")
		.append(" where unitCertiNo = '").append(escapeSqlLiteral(unitCertiNo)).append("'")
		.append(" and certiType = 'T'")
		.append(" and flag = 'Y')")
		.append(" and reinsmode not in ('391' , '392') ")
		.append(" union all")
		.append(" select reinsMode,")
		.append(" treatyNo,")
		.append(" decode(sectionNo,null,'0','','0',sectionNo) sectionNo,")
		.append(" decode(reinsCode,null,'0','','0',reinsCode) reinsCode,")
		.append(" decode(reinsName,null,'0','','0',reinsName) reinsName,")
		.append(" decode(freinsCode,null,'0','','0',freinsCode) freinsCode,")
		.append(" decode(freinsName,null,'0','','0',freinsName) freinsName,")
		.append(" -amount,")
		.append(" -premium,")
		.append(" -commission,")
		.append(" -limitAmount,")
		.append(" -acceptAnceAmount")
		.append(" from PrpCreinsShare")
		.append(" where (policyNo,dangerNo) in (select certiNo,dangerNo")
		.append(" from PRPCDANGERMAINITEM")
		.append(" where unitCertiNo = '").append(escapeSqlLiteral(unitCertiNo)).append("'")
		.append(" and certiType = 'P'")
		.append(" and flag = 'Y')")
		.append(" and reinsmode not in ('391' , '392') ")
		.append(" union all")
		.append(" select reinsMode,")
		.append(" treatyNo,")
		.append(" decode(sectionNo,null,'0','','0',sectionNo) sectionNo,")
		.append(" decode(reinsCode,null,'0','','0',reinsCode) reinsCode,")
		.append(" decode(reinsName,null,'0','','0',reinsName) reinsName,")
		.append(" decode(freinsCode,null,'0','','0',freinsCode) freinsCode,")
		.append(" decode(freinsName,null,'0','','0',freinsName) freinsName,")
		.append(" -chgamount,")
		.append(" -chgpremium,")
		.append(" -commission,")
		.append(" -chglimitAmount,")
		.append(" -acceptAnceChgAmount")
		.append(" from PrpPreinsShare")
		.append(" where (endorseNo,dangerNo) in (select certiNo,dangerNo")
		.append(" from PRPCDANGERMAINITEM")
		.append(" where unitCertiNo = '").append(escapeSqlLiteral(unitCertiNo)).append("'")
		.append(" and certiType = 'E'")
		.append(" and flag = 'Y')")
		.append(" and reinsmode not in ('391' , '392') ")
		.append(") a")
		.append(" group by reinsMode, treatyNo, sectionNo, reinsCode,reinsName, freinsCode,freinsName order by priorityno").toString();

		ResultSet rs = dbManager.executeQuery(Sql);
		List<PrpCreinsShareUnitDto>  prpCreinsShareUnitDtoList = new ArrayList<PrpCreinsShareUnitDto>();
		int serialNo = 1;
		int reinsNo = 1;
		while(rs.next()){
			PrpCreinsShareUnitDto newDto = new PrpCreinsShareUnitDto();
			newDto.setUnitCertiNo(unitCertiNo);
			newDto.setCertiType("U1");
			newDto.setPolicyNo(unitCertiNo);
			newDto.setProposalNo(unitCertiNo);
			newDto.setDangerNo(1);
			newDto.setDangerDesc("危险单位1");
			newDto.setSerialNo(serialNo++);
			
			newDto.setReinsMode(rs.getString("reinsMode"));
			newDto.setTreatyNo(rs.getString("treatyNo"));
			
			FhTreatyDto fhTreatyDto =  new DBFhTreaty(dbManager).findByPrimaryKey(rs.getString("treatyNo"));
			newDto.setRefNo(fhTreatyDto.getRefNo());
			
			// '0' stands for a missing value here, so such fields are left unset on the record
			// instead of being stored as '0'.
			if(!"0".equals(rs.getString("sectionNo"))){
				newDto.setSectionNo(rs.getString("sectionNo"));
			}
			// Rows with no reinsurer get reinsNo 0; the others are numbered 1, 2, ... in priority
			// order.
			if("0".equals(rs.getString("reinsCode"))){
				newDto.setReinsNo(0);
			}else{
				newDto.setReinsNo(reinsNo++);
			}
			if(!"0".equals(rs.getString("reinsCode"))) 
				newDto.setReinsCode(rs.getString("reinsCode"));
			if(!"0".equals(rs.getString("reinsName"))) 
				newDto.setReinsName(rs.getString("reinsName"));
			if(!"0".equals(rs.getString("freinsCode")))
				newDto.setFreinsCode(rs.getString("freinsCode"));
			if(!"0".equals(rs.getString("freinsName"))) 
				newDto.setFreinsName(rs.getString("freinsName"));
			
			newDto.setCurrency("CNY");
			newDto.setAmount(rs.getDouble("amount"));
			newDto.setPremium(rs.getDouble("premium"));
			// This version does not work out a commission rate and always stores 0.
			newDto.setCommRate(0.0);
			newDto.setCommission(rs.getDouble("commission"));
			newDto.setCurrencyFlag("0");
			newDto.setRemarks("");
			newDto.setFlag("00");
			newDto.setLimitAmount(rs.getDouble("limitAmount"));
			newDto.setAcceptanceAmount(rs.getDouble("acceptanceAmount"));
			
			prpCreinsShareUnitDtoList.add(newDto);
		}
		
		// Deletes the existing 'U1' rows for the unit and then inserts the new ones.
		DBPrpCreinsShareUnit DBPrpCreinsShareUnit1 = new DBPrpCreinsShareUnit(dbManager);
		DBPrpCreinsShareUnit1.deleteByConditions(" unitCertiNo='"+escapeSqlLiteral(unitCertiNo)+"' and certiType='U1'");
		DBPrpCreinsShareUnit1.insertAll(prpCreinsShareUnitDtoList);
	}
	
	/**
	 * 查看合理风险分摊结果
	 * @param dbManager
	 * @param unitCertiNo
	 * @throws Exception
	 */
	public Map<String,Object> showReinsSimulateResult(DBManager dbManager, String unitCertiNo) throws Exception{
		// Gathers the unit header, the unit-level trial results ('U'), and for each linked T, P or
		// E item its current and earlier trial results, for display.
		DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit =  new DBPrpCreinsTrialUnit(dbManager);
		DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);
		DBPrpCdangerMain dbPrpCdangerMain =  new DBPrpCdangerMain(dbManager);
		PrpCdangerMainDto prpCdangerMainDto = dbPrpCdangerMain.findByPrimaryKey(unitCertiNo, 1);
		String sql=" unitCertiNo='"+escapeSqlLiteral(unitCertiNo)+"' and certiType='U'";
		List unitResultList = (List)dbPrpCreinsTrialUnit.findByConditions(sql);
		List<ReinsSimulateResultDto> reinsSimulateResult_TP = new ArrayList<ReinsSimulateResultDto>();
		List<ReinsSimulateResultDto> reinsSimulateResult_E = new ArrayList<ReinsSimulateResultDto>();
		sql = " unitCertiNo='"+escapeSqlLiteral(unitCertiNo)+"' and certitype in ('T' , 'P' , 'E') ";
		List prpCdangerMainItemList = (List)dbPrpCdangerMainItem.findByConditions(sql);
		if(prpCdangerMainItemList!=null && prpCdangerMainItemList.size()>0){
			for(int i=0; i<prpCdangerMainItemList.size(); i++){
				PrpCdangerMainItemDto tempDto = (PrpCdangerMainItemDto)prpCdangerMainItemList.get(i);
				ReinsSimulateResultDto newTempDto = new ReinsSimulateResultDto();
				newTempDto.setUnitCertiNo(tempDto.getUnitCertiNo());
				newTempDto.setCertiType(tempDto.getCertiType());
				newTempDto.setCertiNo( tempDto.getCertiNo());
				newTempDto.setFlag(tempDto.getFlag());
				newTempDto.setDangerNo(tempDto.getDangerNo());
				newTempDto.setDangerDesc(tempDto.getDangerDesc());
				Collection collection = queryItemReinsSimulate(tempDto.getUnitCertiNo(), tempDto.getCertiType(), tempDto.getCertiNo(), tempDto.getDangerNo(),dbManager);
				newTempDto.setReinsSimulateResult(collection);
				// The result stored under the certificate type plus '2' (T2, P2, E2) is fetched as
				// the earlier trial result for comparison.
				Collection collectionPre = queryItemReinsSimulate(tempDto.getUnitCertiNo(), tempDto.getCertiType()+"2", tempDto.getCertiNo(), tempDto.getDangerNo(),dbManager);
				newTempDto.setReinsSimulateResultPre(collectionPre);
				if("T".equals(tempDto.getCertiType())){
					newTempDto.setCertiDesc("投保单");
				}else if("P".equals(tempDto.getCertiType())){
					newTempDto.setCertiDesc("保单");
				}else if("E".equals(tempDto.getCertiType())){
					newTempDto.setCertiDesc("批单");
				}
				// Proposals and policies go into one list and endorsements into another; items of
				// other types are left out of both.
				if("P".equals(tempDto.getCertiType()) || "T".equals(tempDto.getCertiType())){
					reinsSimulateResult_TP.add(newTempDto);
				}
				if("E".equals(tempDto.getCertiType())){
					reinsSimulateResult_E.add(newTempDto);
				}
			}
		}
		
		Map<String ,Object> returnMap = new HashMap<String, Object>();
		returnMap.put("prpCdangerMainDto", prpCdangerMainDto);
		returnMap.put("unitResultList", unitResultList);
		returnMap.put("reinsSimulateResult_TP", reinsSimulateResult_TP);
		returnMap.put("reinsSimulateResult_E", reinsSimulateResult_E);
		return returnMap;
	}
	
	/**
	 * Reads the trial results for one item and danger unit, ordered by serialno. T and P types
	 * read PrpCreinsTrialUnit by proposalNo or policyNo, and E types read PrpPreinsTrialUnit by
	 * endorseNo. Any other type returns null, not an empty collection.
	 */
	public Collection queryItemReinsSimulate(String unitCertiNo, String certiType, String certiNo, int dangerNo, DBManager dbManager) throws Exception{
		Collection collection=null;
		if("T".equals(certiType) || "T2".equals(certiType)){
			DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit =  new DBPrpCreinsTrialUnit(dbManager);
			String sql=" unitCertiNo='"+escapeSqlLiteral(unitCertiNo)+"' and certiType='"+escapeSqlLiteral(certiType)+"' and proposalNo='"+escapeSqlLiteral(certiNo)+"' and dangerno="+dangerNo+" order by serialno  ";
			collection = dbPrpCreinsTrialUnit.findByConditions(sql);
		}
		if("P".equals(certiType) || "P2".equals(certiType)){
			DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit =  new DBPrpCreinsTrialUnit(dbManager);
			String sql=" unitCertiNo='"+escapeSqlLiteral(unitCertiNo)+"' and certiType='"+escapeSqlLiteral(certiType)+"' and policyNo='"+escapeSqlLiteral(certiNo)+"' and dangerno="+dangerNo+" order by serialno  ";
			collection = dbPrpCreinsTrialUnit.findByConditions(sql);
		}
		if("E".equals(certiType) || "E2".equals(certiType)){
			DBPrpPreinsTrialUnit dbPrpPreinsPrialUnit =  new DBPrpPreinsTrialUnit(dbManager);
			String sql=" unitCertiNo='"+escapeSqlLiteral(unitCertiNo)+"' and certiType='"+escapeSqlLiteral(certiType)+"' and endorseNo='"+escapeSqlLiteral(certiNo)+"' and dangerno="+dangerNo+" order by serialno ";
			collection = dbPrpPreinsPrialUnit.findByConditions(sql);
		}
		return collection;
	}


	/**
	 * Only certiType T, P and E are handled: T and P read the policy share units, and E reads the
	 * endorsement share units. Any other type returns null.
	 */
	public Collection queryItemReinsShareSimulate(String unitCertiNo,String certiType,String certiNo,DBManager dbManager) throws Exception {
		Collection collection = null;
		String sql = "";
		if("T".equals(certiType)){
			DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
			sql =  " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='T' and proposalNo='"+escapeSql(certiNo)+"' order by serialno  ";
			collection = dbPrpCreinsShareUnit.findByConditions(sql);
		}
		if("P".equals(certiType)){
			DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
			sql =  " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='P' and policyNo='"+escapeSql(certiNo)+"' order by serialno  ";
			collection = dbPrpCreinsShareUnit.findByConditions(sql);
		}
		if("E".equals(certiType)){
			DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
			sql =  " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='E' and endorseNo='"+escapeSql(certiNo)+"' order by serialno ";
			collection = dbPrpPreinsShareUnit.findByConditions(sql);
		}
		return collection;
	}

	/**
	 * Returns only the rows whose treatyNo matches a priority row for the underwriting year,
	 * ordered by priority. Rows with no match are dropped, and a row whose treaty shows up twice
	 * in the priority list is added twice. Serial numbers run from 1 in that order. getTreatyNo
	 * must not be null.
	 */
	public List<PrpPreinsShareUnitDto> sortList(List<PrpPreinsShareUnitDto> list,String uwyear,DBManager dbManager) throws Exception	{
		String sql = " uwYear='"+escapeSql(uwyear)+"' order by PRIORITYNO";
		DBFhPriority dbFhPriority = new DBFhPriority(dbManager);
		@SuppressWarnings("unchecked")
		List<FhPriorityDto> fhPriorityList = (List<FhPriorityDto>) dbFhPriority.findByConditions(sql);
		List<PrpPreinsShareUnitDto> newList = new ArrayList<PrpPreinsShareUnitDto>();
		int serialNo = 1;
		int reinsNo = 1;
		for(FhPriorityDto fhPriorityDto : fhPriorityList){
			for(PrpPreinsShareUnitDto prpPreinsShareUnitDto : list){
				if(prpPreinsShareUnitDto.getTreatyNo().equals(fhPriorityDto.getTreatyNo())){
					prpPreinsShareUnitDto.setSerialNo(serialNo++);
					//分入人为空的时候，排除计算多分入人排序号。
					if(prpPreinsShareUnitDto.getReinsCode() != null && !"".equals(prpPreinsShareUnitDto.getReinsCode())){
						prpPreinsShareUnitDto.setReinsNo(reinsNo++);
					}else{
						prpPreinsShareUnitDto.setReinsNo(0);
					}
					newList.add(prpPreinsShareUnitDto);
				}
			}
		}
		return newList;
	}

	/**
	 * Same ordering as sortList, applied to trial units and with no reinsNo numbering.
	 */
	public List<PrpCreinsTrialUnitDto> sortList2(List<PrpCreinsTrialUnitDto> list,String uwyear,DBManager dbManager) throws Exception	{
		String sql = " uwYear='"+escapeSql(uwyear)+"' order by PRIORITYNO";
		DBFhPriority dbFhPriority = new DBFhPriority(dbManager);
		@SuppressWarnings("unchecked")
		List<FhPriorityDto> fhPriorityList = (List<FhPriorityDto>) dbFhPriority.findByConditions(sql);
		List<PrpCreinsTrialUnitDto> newList = new ArrayList<PrpCreinsTrialUnitDto>();
		int serialNo = 1;
		for(FhPriorityDto fhPriorityDto : fhPriorityList){
			for(PrpCreinsTrialUnitDto prpCreinsTrialUnitDto : list){
				if(prpCreinsTrialUnitDto.getTreatyNo().equals(fhPriorityDto.getTreatyNo())){
					prpCreinsTrialUnitDto.setSerialNo(serialNo++);
					newList.add(prpCreinsTrialUnitDto);
				}
			}
		}
		return newList;
	}

	/**
	 * Same ordering as sortList2, applied to proposal trial units.
	 */
	public List<PrpPreinsTrialUnitDto> sortList3(List<PrpPreinsTrialUnitDto> list,String uwyear,DBManager dbManager) throws Exception	{
		String sql = " uwYear='"+escapeSql(uwyear)+"' order by PRIORITYNO";
		DBFhPriority dbFhPriority = new DBFhPriority(dbManager);
		@SuppressWarnings("unchecked")
		List<FhPriorityDto> fhPriorityList = (List<FhPriorityDto>) dbFhPriority.findByConditions(sql);
		List<PrpPreinsTrialUnitDto> newList = new ArrayList<PrpPreinsTrialUnitDto>();
		int serialNo = 1;
		for(FhPriorityDto fhPriorityDto : fhPriorityList){
			for(PrpPreinsTrialUnitDto prpPreinsTrialUnitDto : list){
				if(prpPreinsTrialUnitDto.getTreatyNo().equals(fhPriorityDto.getTreatyNo())){
					prpPreinsTrialUnitDto.setSerialNo(serialNo++);
					newList.add(prpPreinsTrialUnitDto);
				}
			}
		}
		return newList;
	}

	public void reinsSimulateShare3(DBManager dbManager,String unitCertiNo) throws Exception{

		// Every calculation row for the unit is cleared first so the rebuild below does not pile
		// onto older rows. U and U1 rows in the policy tables are kept, because U1 rows are the
		// template read further down.
		String delSql = "delete from PRPCREINSTRIALUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType not in ('U','U1') ";	//删除计算表
		dbManager.executeUpdate(delSql);
		delSql = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType not in ('U','U1')";	//删除计算表
		dbManager.executeUpdate(delSql);
		delSql = "delete from PRPPREINSTRIALUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'";	//删除计算表
		dbManager.executeUpdate(delSql);
		delSql = "delete from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'";	//删除计算表
		dbManager.executeUpdate(delSql);

		DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
		DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);

		PrpCdangerMainDto prpCdangerMainDto = dbPrpCdangerMain.findByPrimaryKey(unitCertiNo, 1);//PrpCdangerMain
		String conditionSql = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='E' order by policyNo,certiNo";
		List<PrpCdangerMainItemDto> endorseDangerMainItems = (List<PrpCdangerMainItemDto>) dbPrpCdangerMainItem.findByConditions(conditionSql);//批单处理项表
		conditionSql = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType in ('P' , 'T') order by policyNo,certiNo";
		List<PrpCdangerMainItemDto> policyDangerMainItems = (List<PrpCdangerMainItemDto>) dbPrpCdangerMainItem.findByConditions(conditionSql);//保单处理项表

		//分保匡算表
		conditionSql = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType in ( 'T') order by policyNo,certiNo";
		List<PrpCdangerMainItemDto> proposalDangerMainItems = (List<PrpCdangerMainItemDto>) dbPrpCdangerMainItem.findByConditions(conditionSql);//保单处理项表
		//处理最新最全的投保单分保信息
		calculateReinsSimulateProposal(proposalDangerMainItems,dbManager);

		DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
		new DBPrpPreinsShareUnit(dbManager);
		//查询保单处理项表或标的分保计算单位
		conditionSql = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='U1' and reinsmode not in ('391' , '392') order by serialNo";
		Collection prpCreinsShareUnits = dbPrpCreinsShareUnit.findByConditions(conditionSql);//保单标的分保计算单位

		// The steps below run in this order because each one reads rows the earlier steps wrote:
		// units, then adjustments, then facultative recalculation, then trial tables.
		shareToPrpCreinsShareUnit3(unitCertiNo,prpCdangerMainDto,policyDangerMainItems,prpCreinsShareUnits,dbManager);	//按比例分配到保单分保计算单位
		shareToPrpPreinsShareUnit3(unitCertiNo,prpCdangerMainDto,endorseDangerMainItems,prpCreinsShareUnits,dbManager);//将规则分保信息copy到批单分保单位表
		differentRegulation3(unitCertiNo,prpCreinsShareUnits,dbManager);//根据不同分保方式调整不同分保
		calculateFacReins(unitCertiNo,prpCdangerMainDto, policyDangerMainItems, endorseDangerMainItems,prpCreinsShareUnits,dbManager);//更改结束后重算每个分出人的临分；
		differentRegulationEveryone3(unitCertiNo,prpCdangerMainDto,dbManager);
		alertEndorses3(unitCertiNo,prpCdangerMainDto,dbManager);//重新计算批改保单标的净自留额
		alertEndorsesShareRate3(unitCertiNo,dbManager);
		shareToTrial3(unitCertiNo,prpCdangerMainDto,dbManager);//分配到临分表
		calculateFacReinsDangerMain(unitCertiNo,prpCdangerMainDto,dbManager);//计算分出人及分入人临分
		//调差结束后需将临分计算表数据copy到临分处理表
		copyReinsTtrialForUpdate(unitCertiNo,dbManager);//修改分、摊再
		submitTaskAccFlagTrialToTrialUnit(unitCertiNo,"N","2",dbManager);

		// The certificates are read again after the calculation, limited to those whose
		// calculateFlag has 'Y' in its third character, so that only those are submitted.
		conditionSql = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and substr(calculateFlag,3,1) = 'Y' and certiType='E' order by policyNo,certiNo";
		endorseDangerMainItems = (List<PrpCdangerMainItemDto>) dbPrpCdangerMainItem.findByConditions(conditionSql);
		conditionSql = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and substr(calculateFlag,3,1) = 'Y' and certiType in ('P' , 'T') order by policyNo,certiNo";
		policyDangerMainItems = (List<PrpCdangerMainItemDto>) dbPrpCdangerMainItem.findByConditions(conditionSql);

		submitReinsTrialToUnit(unitCertiNo,policyDangerMainItems,endorseDangerMainItems,dbManager);
	}

	/**
	 * 按项目单位条款生成此次的分保信息
	 * @param prpCdangerMainItems
	 * @param dbManager
	 * @throws Exception
	 */
	private void calculateReinsSimulateProposal(Collection prpCdangerMainItems,DBManager dbManager) throws Exception	{

		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
		BLReinsAction blReinsAction = new BLReinsAction();
		//处理保单标的处理项
		if(prpCdangerMainItems != null && prpCdangerMainItems.size() > 0){
			Iterator it = prpCdangerMainItems.iterator();
			while(it.hasNext()){
				PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)it.next();
				String certiNo = prpCdangerMainItemDto.getCertiNo();
				String classCode = prpCdangerMainItemDto.getClassCode();
				String certiType = prpCdangerMainItemDto.getCertiType();
				int dangerNo = prpCdangerMainItemDto.getDangerNo();
				String conditions = " proposalNo = '"+escapeSql(certiNo)+"' and dangerno="+dangerNo;
				Collection list = dbPrpCreinsShare.findByConditions(conditions);
				if(list != null && list.size()>0){
					continue;
				}
				blReinsAction.simulateRepolicyByDangerNo(certiNo,classCode,certiType,dbManager);
			}
		}
	}

	/**
	 * 将按比例分摊的分保信息生成保单分保计算单位
	 * @param prpCdangerMainDto
	 * @param prpCdangerMainItems
	 * @param prpCreinsShareUnits
	 * @throws Exception
	 */
	private void shareToPrpCreinsShareUnit3(String unitCertiNo,PrpCdangerMainDto prpCdangerMainDto,
			Collection prpCdangerMainItems,Collection prpCreinsShareUnits,DBManager dbManager) throws Exception{

		DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
		if(prpCdangerMainItems != null && prpCdangerMainItems.size()>0){
			Iterator it = prpCdangerMainItems.iterator();
			while(it.hasNext()){
				PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)it.next();
				String certiNo = prpCdangerMainItemDto.getCertiNo();
				String certiType = prpCdangerMainItemDto.getCertiType();
				int dangerNo = prpCdangerMainItemDto.getDangerNo();
				String dangerDesc = prpCdangerMainItemDto.getDangerDesc();
				String policyNo = prpCdangerMainItemDto.getPolicyNo();
				double amount = prpCdangerMainItemDto.getAmount();
				double limitAmount = prpCdangerMainItemDto.getLimitAmount();
				double premium = prpCdangerMainItemDto.getPremium();
				double dangerShare = prpCdangerMainItemDto.getDangerShare();
				String flag = prpCdangerMainItemDto.getFlag();

				// Policy items look up their proposal number from the main policy table, which
				// requires the policy row to exist. For proposals the certificate number fills
				// both columns.
				String proposalNo = "";
				if("P".equals(certiType)){
					proposalNo = new DBPrpCmain(dbManager).findByPrimaryKey(policyNo).getProposalNo();
				}

				//正常情况处理保单分摊信息
				List<PrpCreinsShareUnitDto> prpCreinsShareUnitDtoList = new ArrayList<PrpCreinsShareUnitDto>();
				// Flag "N" rebuilds every row from the U1 template rows; any other flag copies the
				// certificate's own PrpCreinsShare or PrpTreinsShare rows as they are.
				if("N".equals(flag)){
					//处理不修改的标的数据
					Iterator itTemp = prpCreinsShareUnits.iterator();
					while(itTemp.hasNext()){
						PrpCreinsShareUnitDto prpCreinsShareUnitDto = (PrpCreinsShareUnitDto)itTemp.next();
						PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = new PrpCreinsShareUnitDto();
						prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
						prpCreinsShareUnitDtoTemp.setCertiType(certiType);
						if("T".equals(certiType)){
							prpCreinsShareUnitDtoTemp.setProposalNo(certiNo);
							prpCreinsShareUnitDtoTemp.setPolicyNo(certiNo);
						}else{
							prpCreinsShareUnitDtoTemp.setProposalNo(proposalNo);
							prpCreinsShareUnitDtoTemp.setPolicyNo(policyNo);
						}

						prpCreinsShareUnitDtoTemp.setDangerNo(dangerNo);
						prpCreinsShareUnitDtoTemp.setSerialNo(prpCreinsShareUnitDto.getSerialNo());
						prpCreinsShareUnitDtoTemp.setReinsMode(prpCreinsShareUnitDto.getReinsMode());
						prpCreinsShareUnitDtoTemp.setTreatyNo(prpCreinsShareUnitDto.getTreatyNo());
						prpCreinsShareUnitDtoTemp.setReinsNo(prpCreinsShareUnitDto.getReinsNo());
						prpCreinsShareUnitDtoTemp.setReinsCode(prpCreinsShareUnitDto.getReinsCode());
						prpCreinsShareUnitDtoTemp.setReinsName(prpCreinsShareUnitDto.getReinsName());
						prpCreinsShareUnitDtoTemp.setFreinsCode(prpCreinsShareUnitDto.getFreinsCode());
						prpCreinsShareUnitDtoTemp.setFreinsName(prpCreinsShareUnitDto.getFreinsName());
						prpCreinsShareUnitDtoTemp.setRefNo(prpCreinsShareUnitDto.getRefNo());
						prpCreinsShareUnitDtoTemp.setSectionNo(prpCreinsShareUnitDto.getSectionNo());
						prpCreinsShareUnitDtoTemp.setCurrency(prpCreinsShareUnitDto.getCurrency());
						// Each per-unit figure is the template value scaled by dangerShare as a
						// percent, rounded half-even to 2 decimals, e.g. 10000.00 * 35 / 100 =
						// 3500.00.
						double amountTemp = new BigDecimal(prpCreinsShareUnitDto.getAmount()*dangerShare/100)
						.setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
						prpCreinsShareUnitDtoTemp.setAmount(amountTemp);
						double limitAmountTemp = new BigDecimal(prpCreinsShareUnitDto.getLimitAmount()*dangerShare/100)
						.setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
						prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmountTemp);
						// Rule: rationType "A" derives the share rate from amount, any other value
						// from limitAmount. A zero base gives rate 0 instead of dividing by zero.
						if("A".equals(prpCdangerMainDto.getRationType())){
							if(amount==0){
								double shareRateTemp = new BigDecimal(0).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
								prpCreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
							}else{
								// The rate is recomputed from the already rounded amountTemp and
								// kept to 6 decimals, e.g. 3500.00 / 12000 * 100 = 29.166667.
								double shareRateTemp = new BigDecimal(amountTemp/amount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
								prpCreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
							}
						} else {
							if(limitAmount==0){
								double shareRateTemp = new BigDecimal(0).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
								prpCreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
							}else{
								double shareRateTemp = new BigDecimal(limitAmountTemp/limitAmount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
								prpCreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
							}
						}
						// Premium is built from the rate just stored, not from dangerShare, so it
						// follows the amount or limit basis chosen above; 2000 * 29.166667 / 100 =
						// 583.33.
						double premiumTemp = new BigDecimal(premium*prpCreinsShareUnitDtoTemp.getShareRate()/100)
						.setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
						prpCreinsShareUnitDtoTemp.setPremium(premiumTemp);
						prpCreinsShareUnitDtoTemp.setCommRate(prpCreinsShareUnitDto.getCommRate());
						double commissionTemp = new BigDecimal(prpCreinsShareUnitDto.getCommission()*dangerShare/100)
						.setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
						prpCreinsShareUnitDtoTemp.setCommission(commissionTemp);
						double acceptanceAmountTemp = new BigDecimal(prpCreinsShareUnitDto.getAcceptanceAmount()*dangerShare/100)
						.setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
						prpCreinsShareUnitDtoTemp.setAcceptanceAmount(acceptanceAmountTemp);

						prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");
						prpCreinsShareUnitDtoTemp.setRemarks("");
						prpCreinsShareUnitDtoTemp.setFlag(prpCreinsShareUnitDto.getFlag());
						prpCreinsShareUnitDtoList.add(prpCreinsShareUnitDtoTemp);
					}
					dbPrpCreinsShareUnit.insertAll(prpCreinsShareUnitDtoList);
				}else{
					//处理修改过的数据
					String copySql = "";
					if("P".equals(certiType)){
						copySql = "insert into PRPCREINSSHAREUNIT(select '"+escapeSql(unitCertiNo)+"','"+escapeSql(certiType)+"','"+escapeSql(certiNo)+"',proposalno,DANGERNO,SERIALNO,REINSMODE,TREATYNO,REFNO,SECTIONNO,REINSTYPE,REINSNO,REINSCODE,REINSNAME,FREINSCODE,FREINSNAME,PAYCODE,PAYNAME,SHARERATE,CURRENCY,AMOUNT,PREMIUM,COMMRATE,COMMISSION,TAXRATE,OTHRATE,CURRENCYFLAG,FACFLAG,REMARKS,FLAG,LIMITAMOUNT,ACCEPTANCEAMOUNT, '"+escapeSql(dangerDesc)+"'"+
						" from PrpCreinsShare t where t.policyno='"+escapeSql(certiNo)+"' "+
						"and t.dangerNo = "+dangerNo+")";
					}else{
						// Proposal rows go in with policy number '0' and the proposal number in
						// the proposal column, the reverse of the policy branch above.
						copySql = "insert into PRPCREINSSHAREUNIT(select '"+escapeSql(unitCertiNo)+"','"+escapeSql(certiType)+"','0','"+escapeSql(certiNo)+"',DANGERNO,SERIALNO,REINSMODE,TREATYNO,REFNO,SECTIONNO,REINSTYPE,REINSNO,REINSCODE,REINSNAME,FREINSCODE,FREINSNAME,PAYCODE,PAYNAME,SHARERATE,CURRENCY,AMOUNT,PREMIUM,COMMRATE,COMMISSION,TAXRATE,OTHRATE,CURRENCYFLAG,FACFLAG,REMARKS,FLAG,LIMITAMOUNT,ACCEPTANCEAMOUNT, '"+escapeSql(dangerDesc)+"'"+
						" from PrpTreinsShare t where t.proposalNo='"+escapeSql(certiNo)+"'"+
						" and t.dangerNo = "+dangerNo+")";
					}
					dbManager.executeUpdate(copySql);
				}

			}
		}
	}


    /**
     * Writes PRPPREINSSHAREUNIT rows for every merged danger item of one unit certificate. It runs
     * inside the caller's DBManager, and its writes become visible to any later query on that
     * connection.
     */
    private void shareToPrpPreinsShareUnit3(String unitCertiNo, PrpCdangerMainDto prpCdangerMainDto, Collection prpCdangerMainItems,
                                            Collection prpCreinsShareUnits, DBManager dbManager) throws Exception {
        DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
        // A null or empty item collection writes nothing.
        if (prpCdangerMainItems != null && prpCdangerMainItems.size() > 0) {
            Iterator it = prpCdangerMainItems.iterator();
            while (it.hasNext()) {
                PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto) it.next();
                int dangerNo = prpCdangerMainItemDto.getDangerNo();
                String dangerDesc = prpCdangerMainItemDto.getDangerDesc();
                String certiNo = prpCdangerMainItemDto.getCertiNo();
                String certiType = prpCdangerMainItemDto.getCertiType();
                String policyNo = prpCdangerMainItemDto.getPolicyNo();
                double amount = prpCdangerMainItemDto.getChgAmount();
                double limitAmount = prpCdangerMainItemDto.getChgLimitAmount();
                double premium = prpCdangerMainItemDto.getChgPremium();
                double dangerShare = prpCdangerMainItemDto.getDangerShare();
                String flag = prpCdangerMainItemDto.getFlag();
                List<PrpPreinsShareUnitDto> prpPreinsShareUnitDtoList = new ArrayList<PrpPreinsShareUnitDto>();
                // Items flagged "N" get newly computed rows, one per reinsurance share unit. All
                // other items copy rows that already exist for the same endorsement and danger
                // number.
                if ("N".equals(flag)) {
                    // prpCreinsShareUnits must be non-null as soon as any item is flagged "N". An
                    // empty collection leaves the list empty for that item.
                    Iterator itTemp = prpCreinsShareUnits.iterator();
                    while (itTemp.hasNext()) {
                        PrpCreinsShareUnitDto prpCreinsShareUnitDto = (PrpCreinsShareUnitDto) itTemp.next();
                        PrpPreinsShareUnitDto prpPreinsShareUnitDtoTemp = new PrpPreinsShareUnitDto();
                        prpPreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
                        prpPreinsShareUnitDtoTemp.setCertiType(certiType);
                        prpPreinsShareUnitDtoTemp.setEndorseNo(certiNo);
                        prpPreinsShareUnitDtoTemp.setPolicyNo(policyNo);
                        prpPreinsShareUnitDtoTemp.setDangerNo(dangerNo);
                        prpPreinsShareUnitDtoTemp.setDangerDesc(dangerDesc);
                        prpPreinsShareUnitDtoTemp.setSerialNo(prpCreinsShareUnitDto.getSerialNo());
                        prpPreinsShareUnitDtoTemp.setReinsMode(prpCreinsShareUnitDto.getReinsMode());
                        prpPreinsShareUnitDtoTemp.setTreatyNo(prpCreinsShareUnitDto.getTreatyNo());
                        prpPreinsShareUnitDtoTemp.setRefNo(prpCreinsShareUnitDto.getRefNo());
                        prpPreinsShareUnitDtoTemp.setReinsCode(prpCreinsShareUnitDto.getReinsCode());
                        prpPreinsShareUnitDtoTemp.setReinsName(prpCreinsShareUnitDto.getReinsName());
                        prpPreinsShareUnitDtoTemp.setFreinsCode(prpCreinsShareUnitDto.getFreinsCode());
                        prpPreinsShareUnitDtoTemp.setFreinsName(prpCreinsShareUnitDto.getFreinsName());
                        prpPreinsShareUnitDtoTemp.setSectionNo(prpCreinsShareUnitDto.getSectionNo());
                        prpPreinsShareUnitDtoTemp.setCurrency(prpCreinsShareUnitDto.getCurrency());
                        // The share-unit amount is scaled by the item's dangerShare percentage and
                        // rounded to 2 places. For example, a unit amount of 50000 with
                        // dangerShare 30 gives 15000.00. The product is computed as a double
                        // first, so half-even only breaks ties that are exact in binary.
                        double chgAmountTemp = new BigDecimal(prpCreinsShareUnitDto.getAmount() * dangerShare / 100).setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                        prpPreinsShareUnitDtoTemp.setChgAmount(chgAmountTemp);
                        double chgLimitAmountTemp = new BigDecimal(prpCreinsShareUnitDto.getLimitAmount() * dangerShare / 100).setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                        prpPreinsShareUnitDtoTemp.setChgLimitAmount(chgLimitAmountTemp);
                        // Ration type "A" takes the share rate from the amount; every other value,
                        // including null, takes it from the limit amount.
                        if ("A".equals(prpCdangerMainDto.getRationType())) {
                            // A zero base gives a rate of 0 and skips the division. Dividing by
                            // zero would yield Infinity or NaN, and new BigDecimal throws
                            // NumberFormatException on either.
                            if (amount == 0) {
                                double shareRateTemp = new BigDecimal(0).setScale(6, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                prpPreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
                                prpPreinsShareUnitDtoTemp.setShareRate(0);
                            } else {
                                // The rate comes from the already rounded chgAmountTemp divided by
                                // the item's chgAmount, expressed as a percentage to 6 places. For
                                // example, 15000 / 60000 * 100 gives 25.000000.
                                double shareRateTemp = new BigDecimal(chgAmountTemp / amount * 100).setScale(6, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                prpPreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
                            }
                        } else {
                            if (limitAmount == 0) {
                                double shareRateTemp = new BigDecimal(0).setScale(6, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                prpPreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
                            } else {
                                double shareRateTemp = new BigDecimal(chgLimitAmountTemp / limitAmount * 100).setScale(6, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                prpPreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
                            }
                        }
                        // Premium is scaled by the share rate already stored on the new row, which
                        // was rounded to 6 places. It is not scaled by dangerShare. For example,
                        // premium 1000 at rate 12.345679 gives 123.46, so a change to the
                        // share-rate rounding also changes the premium.
                        double premiumTemp = new BigDecimal((premium * prpPreinsShareUnitDtoTemp.getShareRate()) / 100).setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                        prpPreinsShareUnitDtoTemp.setChgPremium(premiumTemp);
                        prpPreinsShareUnitDtoTemp.setCommRate(prpCreinsShareUnitDto.getCommRate());
                        double commissionTemp = new BigDecimal(prpCreinsShareUnitDto.getCommission() * dangerShare / 100).setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                        prpPreinsShareUnitDtoTemp.setCommission(commissionTemp);
                        double chgAcceptanceAmountTemp = new BigDecimal(prpCreinsShareUnitDto.getAcceptanceAmount() * dangerShare / 100).setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                        prpPreinsShareUnitDtoTemp.setAcceptanceChgAmount(chgAcceptanceAmountTemp);
                        prpPreinsShareUnitDtoTemp.setCurrencyFlag("0");
                        prpPreinsShareUnitDtoTemp.setRemarks("");
                        prpPreinsShareUnitDtoTemp.setFlag(prpCreinsShareUnitDto.getFlag());
                        prpPreinsShareUnitDtoList.add(prpPreinsShareUnitDtoTemp);
                    }
                    // Each item's rows are written together, once all share units have been
                    // processed for that item.
                    dbPrpPreinsShareUnit.insertAll(prpPreinsShareUnitDtoList);
                } else {
                    // Items not flagged "N" copy their existing shares from PrpPreinsShare
                    String copySql = "insert into PRPPREINSSHAREUNIT(" +
                            "select '" + escapeSql(unitCertiNo) + "','','" + escapeSql(certiType) + "','" + escapeSql(certiNo) +
                            "','" + escapeSql(policyNo) + "','" + dangerNo + "'," +
                            "SERIALNO,REINSMODE,TREATYNO,REFNO," +
                            "SECTIONNO,REINSTYPE,REINSNO," +
                            "REINSCODE,REINSNAME,FREINSCODE," +
                            "FREINSNAME,PAYCODE,PAYNAME," +
                            "SHARERATE,CURRENCY,AMOUNT," +
                            "PREMIUM,COMMRATE,COMMISSION," +
                            "TAXRATE,OTHRATE,CHGAMOUNT," +
                            "CHGPREMIUM,CURRENCYFLAG,FACFLAG,REMARKS,FLAG," +
                            "LIMITAMOUNT,CHGLIMITAMOUNT," +
                            "ACCEPTANCEAMOUNT,ACCEPTANCECHGAMOUNT,'" + escapeSql(dangerDesc) + "'" +
                            " from PrpPreinsShare where endorseno='" + escapeSql(certiNo) + "' and dangerno=" + dangerNo + ")";
                    // The insert gives no column list, so the selected values must match the
                    // PRPPREINSSHAREUNIT column order exactly. The second column is always written
                    // as an empty string, and dangerDesc is placed last. Changing the column order
                    // of either table breaks this statement.
                    dbManager.executeUpdate(copySql);
                }
            }
        }
    }

    // Sets the first merged item's shares to the unit totals minus the shares of all other merged items
    private void differentRegulation3(String unitCertiNo, Collection prpCreinsShareUnits, DBManager dbManager) throws Exception {
        String sql = null;
        // The certificate number is escaped once here and then reused in every statement below.
        unitCertiNo = escapeSql(unitCertiNo);
        new DBPrpPreinsShareUnit(dbManager);
        DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);
        // Only items flagged "N" of type P or T are considered; endorsement items are handled
        // through their own share rows.
        sql = " unitCertiNo='" + unitCertiNo + "' and certiType in('P','T') and flag='N'";
        Collection prpCdangerMainItems = dbPrpCdangerMainItem.findByConditions(sql);
        // The first item returned becomes the one absorbing the remainder, so which row gets
        // adjusted depends on the order findByConditions returns. If no item matches,
        // iterator().next() throws NoSuchElementException.
        PrpCdangerMainItemDto PrpCdangerMainItemDto1 = (PrpCdangerMainItemDto) prpCdangerMainItems.iterator().next();
        String certiType = PrpCdangerMainItemDto1.getCertiType();
        // certiNo is escaped because it is placed inside quoted literals in both the exclusion
        // filters and the updates.
        String certiNo = escapeSql(PrpCdangerMainItemDto1.getCertiNo());
        int dangerNo = PrpCdangerMainItemDto1.getDangerNo();
        Iterator it = prpCreinsShareUnits.iterator();
        while (it.hasNext()) {
            PrpCreinsShareUnitDto dto = (PrpCreinsShareUnitDto) it.next();
            String tolReinsMode = escapeSql(dto.getReinsMode());
            String tolTreatyNo = escapeSql(dto.getTreatyNo());
            // A null or empty key part becomes "0". This matches the
            // decode(...,null,'0','','0',...) in the SQL, so a null and an empty string compare as
            // the same share unit.
            String tolSectionNo = escapeSql(dto.getSectionNo() == null ? "0" : (("").equals(dto.getSectionNo()) ? "0" : dto.getSectionNo()));
            String tolReinsCode = escapeSql(dto.getReinsCode() == null ? "0" : (("").equals(dto.getReinsCode()) ? "0" : dto.getReinsCode()));
            String tolFReinsCode = escapeSql(dto.getFreinsCode() == null ? "0" : (("").equals(dto.getFreinsCode()) ? "0" : dto.getFreinsCode()));
            double tolAmount = dto.getAmount();
            double tolLimitAmount = dto.getLimitAmount();
            double tolPremium = dto.getPremium();
            double tolCommission = dto.getCommission();
            double tolAcceptanceAmount = dto.getAcceptanceAmount();
            double otherAmount = 0;
            double otherLimitAmount = 0;
            double otherPremium = 0;
            double otherCommission = 0;
            double otherAcceptanceAmount = 0;
            // For a T item, the "others" are made up of three sums. The first is every P item,
            // which needs no exclusion because the adjusted item is a T. The second is every other
            // T item, excluding this proposal. The third is every E item's change amounts.
            if ("T".equals(certiType)) {
                sql = "select sum(nvl(amount,0)),sum(nvl(limitAmount,0)),sum(nvl(premium,0)),sum(nvl(commission,0))," +
                        "sum(nvl(acceptanceAmount,0)) from PRPCREINSSHAREUNIT where unitCertiNo='" + unitCertiNo +
                        "' and certiType in('P') and (policyNo,dangerno) in" +
                        "(select certiNo,dangerno from PRPCDANGERMAINITEM where unitCertiNo='" + unitCertiNo +
                        "' and certiType='P' and flag='N') and reinsMode='" + tolReinsMode +
                        "' and treatyNo='" + tolTreatyNo +
                        "' and decode(sectionNo,null,'0','','0',sectionNo)='" + tolSectionNo +
                        "' and decode(reinsCode,null,'0','','0',reinsCode)='" + tolReinsCode +
                        "' and decode(freinsCode,null,'0','','0',freinsCode)='" + tolFReinsCode + "'";
                ResultSet rs = dbManager.executeQuery(sql);
                // An aggregate with no GROUP BY always returns exactly one row. A sum over no rows
                // is SQL NULL, and getDouble reads it as 0.
                rs.next();
                otherAmount = otherAmount + rs.getDouble(1);
                otherLimitAmount = otherLimitAmount + rs.getDouble(2);
                otherPremium = otherPremium + rs.getDouble(3);
                otherCommission = otherCommission + rs.getDouble(4);
                otherAcceptanceAmount = otherAcceptanceAmount + rs.getDouble(5);
                sql = "select sum(nvl(amount,0)),sum(nvl(limitAmount,0)),sum(nvl(premium,0)),sum(nvl(commission,0))," +
                        "sum(nvl(acceptanceAmount,0)) from PRPCREINSSHAREUNIT where unitCertiNo='" + unitCertiNo +
                        "' and certiType in('T') and (proposalNo,dangerno) in" +
                        "(select certiNo,dangerno from PRPCDANGERMAINITEM where unitCertiNo='" + unitCertiNo +
                        "' and certiType='T' and flag='N') and proposalNo !='" + certiNo + "' " +
                        " and reinsMode='" + tolReinsMode +
                        "' and treatyNo='" + tolTreatyNo +
                        "' and decode(sectionNo,null,'0','','0',sectionNo)='" + tolSectionNo +
                        "' and decode(reinsCode,null,'0','','0',reinsCode)='" + tolReinsCode +
                        "' and decode(freinsCode,null,'0','','0',freinsCode)='" + tolFReinsCode + "'";
                rs = dbManager.executeQuery(sql);
                rs.next();
                otherAmount = otherAmount + rs.getDouble(1);
                otherLimitAmount = otherLimitAmount + rs.getDouble(2);
                otherPremium = otherPremium + rs.getDouble(3);
                otherCommission = otherCommission + rs.getDouble(4);
                otherAcceptanceAmount = otherAcceptanceAmount + rs.getDouble(5);
                // Endorsement shares are read from PRPPREINSSHAREUNIT using their change columns.
                // Commission has no change column, so the plain commission is summed.
                sql = "select sum(nvl(CHGAMOUNT,0)),sum(nvl(CHGLIMITAMOUNT,0)),sum(nvl(CHGPREMIUM,0)),sum(nvl(commission,0))," +
                        "sum(nvl(ACCEPTANCECHGAMOUNT,0)) from PRPPREINSSHAREUNIT where unitCertiNo='" + unitCertiNo +
                        "' and certiType='E' and (endorseNo,dangerno) in" +
                        "(select certiNo,dangerno from PRPCDANGERMAINITEM where unitCertiNo='" + unitCertiNo +
                        "' and certiType='E' and flag='N') and reinsMode='" + tolReinsMode +
                        "' and treatyNo='" + tolTreatyNo +
                        "' and decode(sectionNo,null,'0','','0',sectionNo)='" + tolSectionNo +
                        "' and decode(reinsCode,null,'0','','0',reinsCode)='" + tolReinsCode +
                        "' and decode(freinsCode,null,'0','','0',freinsCode)='" + tolFReinsCode + "'";
                rs = dbManager.executeQuery(sql);
                rs.next();
                otherAmount = otherAmount + rs.getDouble(1);
                otherLimitAmount = otherLimitAmount + rs.getDouble(2);
                otherPremium = otherPremium + rs.getDouble(3);
                otherCommission = otherCommission + rs.getDouble(4);
                otherAcceptanceAmount = otherAcceptanceAmount + rs.getDouble(5);
            }
            // For a P item the roles swap. Every T item is counted, every other P item is counted
            // excluding this policy, and E items are counted as before.
            if ("P".equals(certiType)) {
                sql = "select sum(nvl(amount,0)),sum(nvl(limitAmount,0)),sum(nvl(premium,0)),sum(nvl(commission,0))," +
                        "sum(nvl(acceptanceAmount,0)) from PRPCREINSSHAREUNIT where unitCertiNo='" + unitCertiNo +
                        "' and certiType in('T') and (proposalNo,dangerno) in" +
                        "(select certiNo,dangerno from PRPCDANGERMAINITEM where unitCertiNo='" + unitCertiNo +
                        "' and certiType='T' and flag='N')" +
                        " and reinsMode='" + tolReinsMode +
                        "' and treatyNo='" + tolTreatyNo +
                        "' and decode(sectionNo,null,'0','','0',sectionNo)='" + tolSectionNo +
                        "' and decode(reinsCode,null,'0','','0',reinsCode)='" + tolReinsCode +
                        "' and decode(freinsCode,null,'0','','0',freinsCode)='" + tolFReinsCode + "'";
                ResultSet rs = dbManager.executeQuery(sql);
                rs.next();
                otherAmount = otherAmount + rs.getDouble(1);
                otherLimitAmount = otherLimitAmount + rs.getDouble(2);
                otherPremium = otherPremium + rs.getDouble(3);
                otherCommission = otherCommission + rs.getDouble(4);
                otherAcceptanceAmount = otherAcceptanceAmount + rs.getDouble(5);
                sql = "select sum(nvl(amount,0)),sum(nvl(limitAmount,0)),sum(nvl(premium,0)),sum(nvl(commission,0))," +
                        "sum(nvl(acceptanceAmount,0)) from PRPCREINSSHAREUNIT where unitCertiNo='" + unitCertiNo +
                        "' and certiType in('P') and (policyNo,dangerno) in" +
                        "(select certiNo,dangerno from PRPCDANGERMAINITEM where unitCertiNo='" + unitCertiNo +
                        "' and certiType='P' and flag='N') and policyNo != '" + certiNo + "'" +
                        " and reinsMode='" + tolReinsMode +
                        "' and treatyNo='" + tolTreatyNo +
                        "' and decode(sectionNo,null,'0','','0',sectionNo)='" + tolSectionNo +
                        "' and decode(reinsCode,null,'0','','0',reinsCode)='" + tolReinsCode +
                        "' and decode(freinsCode,null,'0','','0',freinsCode)='" + tolFReinsCode + "'";
                rs = dbManager.executeQuery(sql);
                rs.next();
                otherAmount = otherAmount + rs.getDouble(1);
                otherLimitAmount = otherLimitAmount + rs.getDouble(2);
                otherPremium = otherPremium + rs.getDouble(3);
                otherCommission = otherCommission + rs.getDouble(4);
                otherAcceptanceAmount = otherAcceptanceAmount + rs.getDouble(5);

                sql = "select sum(nvl(CHGAMOUNT,0)),sum(nvl(CHGLIMITAMOUNT,0)),sum(nvl(CHGPREMIUM,0)),sum(nvl(commission,0))," +
                        "sum(nvl(ACCEPTANCECHGAMOUNT,0)) from PRPPREINSSHAREUNIT where unitCertiNo='" + unitCertiNo +
                        "' and certiType='E' and (endorseNo,dangerno) in" +
                        "(select certiNo,dangerno from PRPCDANGERMAINITEM where unitCertiNo='" + unitCertiNo +
                        "' and certiType='E' and flag='N') and reinsMode='" + tolReinsMode +
                        "' and treatyNo='" + tolTreatyNo +
                        "' and decode(sectionNo,null,'0','','0',sectionNo)='" + tolSectionNo +
                        "' and decode(reinsCode,null,'0','','0',reinsCode)='" + tolReinsCode +
                        "' and decode(freinsCode,null,'0','','0',freinsCode)='" + tolFReinsCode + "'";
                rs = dbManager.executeQuery(sql);
                rs.next();
                otherAmount = otherAmount + rs.getDouble(1);
                otherLimitAmount = otherLimitAmount + rs.getDouble(2);
                otherPremium = otherPremium + rs.getDouble(3);
                otherCommission = otherCommission + rs.getDouble(4);
                otherAcceptanceAmount = otherAcceptanceAmount + rs.getDouble(5);
            }
            // The adjusted item receives whatever remains after all other items are subtracted
            // from the unit total. For example, a total of 100000 with others summing to 70000
            // gives 30000. Rounding differences end up in this one item, and the result turns
            // negative if the others exceed the total.
            double finalAmount = tolAmount - otherAmount;
            double finalLimitAmount = tolLimitAmount - otherLimitAmount;
            double finalPremium = tolPremium - otherPremium;
            double finalCommission = tolCommission - otherCommission;
            double finalAcceptanceAmount = tolAcceptanceAmount - otherAcceptanceAmount;

            if ("T".equals(certiType)) {
                // The doubles are concatenated using Java's Double.toString. Values of 10^7 or
                // more render in exponent form, such as 1.0E7, which Oracle reads as a numeric
                // literal.
                sql = "update PRPCREINSSHAREUNIT set amount=" + finalAmount + ",LimitAmount=" + finalLimitAmount +
                        ",Premium=" + finalPremium + ",Commission=" + finalCommission +
                        ",AcceptanceAmount=" + finalAcceptanceAmount +
                        " where unitCertiNo='" + unitCertiNo + "' and certiType='T' and proposalNo='" + certiNo + "' and dangerno ='" + dangerNo +
                        "' and reinsMode='" + tolReinsMode +
                        "' and treatyNo='" + tolTreatyNo +
                        "' and decode(sectionNo,null,'0','','0',sectionNo)='" + tolSectionNo +
                        "' and decode(reinsCode,null,'0','','0',reinsCode)='" + tolReinsCode +
                        "' and decode(freinsCode,null,'0','','0',freinsCode)='" + tolFReinsCode + "'";
                dbManager.executeUpdate(sql);
            }
            if ("P".equals(certiType)) {
                sql = "update PRPCREINSSHAREUNIT set amount=" + finalAmount + ",LimitAmount=" + finalLimitAmount +
                        ",Premium=" + finalPremium + ",Commission=" + finalCommission +
                        ",AcceptanceAmount=" + finalAcceptanceAmount +
                        " where unitCertiNo='" + unitCertiNo + "' and certiType='P' and policyNo='" + certiNo + "' and dangerno='" + dangerNo +
                        "' and reinsMode='" + tolReinsMode +
                        "' and treatyNo='" + tolTreatyNo +
                        "' and decode(sectionNo,null,'0','','0',sectionNo)='" + tolSectionNo +
                        "' and decode(reinsCode,null,'0','','0',reinsCode)='" + tolReinsCode +
                        "' and decode(freinsCode,null,'0','','0',freinsCode)='" + tolFReinsCode + "'";
                dbManager.executeUpdate(sql);
            }
        }
    }

	
	
	/**
	 * <p><b>方法描述：</b>处理182共保的险类的分保明细信息（插入一条182的分保明细）</p>
	 * <p><b>参&nbsp;数：</b></p>
	 * <blockquote>
	 * <pre>
	 * unitCertiNo String 单证序号码（车船代码）
	 * prpCdangerMainDto PrpCdangerMainDto 危险单位主信息
	 * dbManager DBManager 数据库连接
	 * @throws Exception
	 * </pre>
	 * </blockquote>
	 * <p><b>特别约定：</b></p>
	 * <blockquote><li>无</li></blockquote>
	 */
	private void differentRegulationEveryone3(String unitCertiNo, PrpCdangerMainDto prpCdangerMainDto,DBManager dbManager) throws Exception{
		// All three DAOs and the raw queries below share one DBManager, so every delete and insert
		// runs on the same connection as the sums they rely on.
		DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
		DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
		DBFhTreaty dbFHtreaty = new DBFhTreaty(dbManager);
		//查询FH_TREATY表中的182代码信息
		FhTreatyDto fhTreatyDto = (FhTreatyDto)dbFHtreaty.findByConditions(" uwyear='"+escapeQuote(prpCdangerMainDto.getStrUwYear())+"' and treatytype='82'").iterator().next();
		//车船小项信息
		DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);
		String conditionSql = " unitCertiNo='"+escapeQuote(unitCertiNo)+"' ";
		List<PrpCdangerMainItemDto> prpCdangerMainItems = (List<PrpCdangerMainItemDto>)dbPrpCdangerMainItem.findByConditions(conditionSql);
		// Only certificate types T, P and E are handled. Items of any other type are skipped
		// without error. An empty item list leaves both share tables unchanged.
		for (PrpCdangerMainItemDto dto : prpCdangerMainItems) {
			// 准备数据
			String certiNo = dto.getCertiNo();
			String certiType = dto.getCertiType();
			String policyNo = dto.getPolicyNo();
			double amount = dto.getAmount();			
			double limitAmount = dto.getLimitAmount();
			double premium = dto.getPremium();
			int dangerNo = dto.getDangerNo();
			String dangerDesc = dto.getDangerDesc();
			if("T".equals(certiType)){// 临分
				// 截取出分保的数据
				String querySql = "select sum(amount),sum(premium),sum(shareRate),sum(limitAmount) from PRPCREINSSHAREUNIT where unitCertiNo='"
						+ escapeQuote(unitCertiNo) 
						+ "' and certiType='T' and proposalno='"
						+ escapeQuote(certiNo) 
						+ "' and dangerno='"
						+ dangerNo
						+"' and reinsMode != '182'";
				ResultSet rs = dbManager.executeQuery(querySql);
				// An aggregate query with no GROUP BY returns one row even when nothing matches.
				// The sums then come back as SQL NULL, and getDouble turns that into 0, so the 182
				// row takes the whole amount and 100 percent.
				rs.next();
				double sumAmount = rs.getDouble(1);
				double sumPremium = rs.getDouble(2);
				double sumShareRate = rs.getDouble(3);
				double sumLimitAmount = rs.getDouble(4);
				// 保额、保费、份额、责任限额做减法
				double amount182 = amount - sumAmount;
				double premium182 = premium - sumPremium;
				// shareRate is kept in percent, so the 182 row takes what is left of 100. For
				// example, with 30 and 45 already shared, the 182 row gets 25.
				double shareRate182 = 100 - sumShareRate;
				double limitAmount182 = limitAmount - sumLimitAmount;
				
				String delSql182 = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"
					+ escapeQuote(unitCertiNo)
					+ "' and certiType='T' and proposalno='"
					+ escapeQuote(certiNo) 
					+ "' and dangerno='"
					+ dangerNo
					+"' and reinsMode = '182'";
				// The old 182 row is deleted before the new one is inserted, so each certificate
				// and danger number keeps at most one 182 row when this method runs again.
				dbManager.executeUpdate(delSql182);
				
				PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = new PrpCreinsShareUnitDto();
				prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
				prpCreinsShareUnitDtoTemp.setCertiType(certiType);
				prpCreinsShareUnitDtoTemp.setProposalNo(certiNo);
				// For a temporary certificate the certificate number is written into both
				// proposalNo and policyNo.
				prpCreinsShareUnitDtoTemp.setPolicyNo(certiNo);
				prpCreinsShareUnitDtoTemp.setDangerNo(dangerNo);
				prpCreinsShareUnitDtoTemp.setDangerDesc(dangerDesc);
				
				// This is read after the delete, so the new serialNo follows the highest remaining
				// row. When no rows are left, max gives NULL, getInt gives 0, and the serialNo
				// starts at 1.
				String queryMaxSerialNo = "select max(serialNo) from PRPCREINSSHAREUNIT where unitCertiNo='"
						+ escapeQuote(unitCertiNo) 
						+ "' and certiType='T' and proposalno='"
						+ escapeQuote(certiNo) 
						+ "' and dangerno='"
						+ dangerNo+"'";
				ResultSet maxSerialNoRs = dbManager.executeQuery(queryMaxSerialNo);
				maxSerialNoRs.next();
				prpCreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1)+1);
				prpCreinsShareUnitDtoTemp.setReinsMode("182");
				prpCreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());
				prpCreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());
				prpCreinsShareUnitDtoTemp.setSectionNo("");
				prpCreinsShareUnitDtoTemp.setCurrency(prpCdangerMainDto.getCurrency());
				prpCreinsShareUnitDtoTemp.setAmount(amount182);
				prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmount182);
				prpCreinsShareUnitDtoTemp.setShareRate(shareRate182);
				prpCreinsShareUnitDtoTemp.setPremium(premium182);
				prpCreinsShareUnitDtoTemp.setCommRate(0);
				prpCreinsShareUnitDtoTemp.setCommission(0);
				prpCreinsShareUnitDtoTemp.setAcceptanceAmount(0);
				prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");
				prpCreinsShareUnitDtoTemp.setRemarks("");
				prpCreinsShareUnitDtoTemp.setFlag("00");
				dbPrpCreinsShareUnit.insert(prpCreinsShareUnitDtoTemp);
				
			}
			if("P".equals(certiType)){//保险单
				String querySql = "select sum(amount),sum(premium),sum(shareRate),sum(limitAmount) from PRPCREINSSHAREUNIT where unitCertiNo='"
						+ escapeQuote(unitCertiNo) 
						+ "' and certiType='P' and policyno='"
						+ escapeQuote(certiNo) 
						+ "' and dangerno='"
						+ dangerNo
						+"' and reinsMode != '182'";
				ResultSet rs = dbManager.executeQuery(querySql);
				rs.next();
				double sumAmount = rs.getDouble(1);
				double sumPremium = rs.getDouble(2);
				double sumShareRate = rs.getDouble(3);
				double sumLimitAmount = rs.getDouble(4);
				
				double amount182 = amount - sumAmount;
				double premium182 = premium - sumPremium;
				double shareRate182 = 100 - sumShareRate;
				double limitAmount182 = limitAmount - sumLimitAmount;
				
				String delSql182 = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"
					+ escapeQuote(unitCertiNo)
					+ "' and certiType='P' and policyno='"
					+ escapeQuote(certiNo) 
					+ "'  and dangerno='"
					+ dangerNo
					+"' and reinsMode = '182'";
				dbManager.executeUpdate(delSql182);
				
				PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = new PrpCreinsShareUnitDto();
				prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
				prpCreinsShareUnitDtoTemp.setCertiType(certiType);
				
				// 如果为保单，则查询出投保单号
				String proposalNo = new DBPrpCmain(dbManager).findByPrimaryKey(policyNo).getProposalNo();
				
				prpCreinsShareUnitDtoTemp.setProposalNo(proposalNo);
				prpCreinsShareUnitDtoTemp.setPolicyNo(policyNo);
				prpCreinsShareUnitDtoTemp.setDangerNo(dangerNo);
				prpCreinsShareUnitDtoTemp.setDangerDesc(dangerDesc);
				
				String queryMaxSerialNo = "select max(serialNo) from PRPCREINSSHAREUNIT where unitCertiNo='"
						+ escapeQuote(unitCertiNo) 
						+ "' and certiType='P' and policyno='"
						+ escapeQuote(certiNo) 
						+ "' and dangerno='"
						+ dangerNo+"'";
				ResultSet maxSerialNoRs = dbManager.executeQuery(queryMaxSerialNo);
				maxSerialNoRs.next();
				prpCreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1)+1);
				prpCreinsShareUnitDtoTemp.setReinsMode("182");
				prpCreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());
				prpCreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());
				prpCreinsShareUnitDtoTemp.setSectionNo("");
				prpCreinsShareUnitDtoTemp.setCurrency(prpCdangerMainDto.getCurrency());
				prpCreinsShareUnitDtoTemp.setAmount(amount182);
				prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmount182);
				prpCreinsShareUnitDtoTemp.setShareRate(shareRate182);
				prpCreinsShareUnitDtoTemp.setPremium(premium182);
				prpCreinsShareUnitDtoTemp.setCommRate(0);
				prpCreinsShareUnitDtoTemp.setCommission(0);
				prpCreinsShareUnitDtoTemp.setAcceptanceAmount(0);
				prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");
				prpCreinsShareUnitDtoTemp.setRemarks("");
				prpCreinsShareUnitDtoTemp.setFlag("00");
				dbPrpCreinsShareUnit.insert(prpCreinsShareUnitDtoTemp);
				
			}
			if("E".equals(certiType)){//批单
				// Endorsement shares live in PRPPREINSSHAREUNIT, keyed by endorseno. Here dangerno
				// is compared as a number without quotes, while the T and P branches compare it as
				// a quoted string.
				String querySql = "select sum(chgAmount),sum(chgPremium),sum(shareRate),sum(chgLimitAmount) from PRPPREINSSHAREUNIT where unitCertiNo='"
						+ escapeQuote(unitCertiNo) 
						+ "' and certiType='E' and endorseno='"
						+ escapeQuote(certiNo) 
						+ "' and dangerno="
						+ dangerNo 
						+ " and reinsMode != '182'";
				ResultSet rs = dbManager.executeQuery(querySql);
				rs.next();
				double sumChgAmount = rs.getDouble(1);
				double sumChgPremium = rs.getDouble(2);
				double sumShareRate = rs.getDouble(3);
				double sumChgLimitAmount = rs.getDouble(4);
				
				// An endorsement splits the change values rather than the totals, so the chg
				// fields replace the amount, limit and premium read at the top of the loop before
				// the subtraction.
				amount = dto.getChgAmount();
				limitAmount = dto.getChgLimitAmount();
				premium = dto.getChgPremium();
				
				double chgAmount182 = amount - sumChgAmount;
				double chgPremium182 = premium - sumChgPremium;
				double shareRate182 = 100 - sumShareRate;
				double chgLimitAmount182 = limitAmount - sumChgLimitAmount;
				
				String delSql182 = "delete from PRPPREINSSHAREUNIT where unitCertiNo='"
					+ escapeQuote(unitCertiNo)
					+ "' and certiType='E' and endorseno='"
					+ escapeQuote(certiNo) 
					+ "' and dangerno="
					+ dangerNo
					+" and reinsMode = '182'";
				dbManager.executeUpdate(delSql182);
				
				PrpPreinsShareUnitDto prpPreinsShareUnitDtoTemp = new PrpPreinsShareUnitDto();
				prpPreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
				prpPreinsShareUnitDtoTemp.setCertiType(certiType);
				prpPreinsShareUnitDtoTemp.setPolicyNo(policyNo);
				prpPreinsShareUnitDtoTemp.setEndorseNo(certiNo);
				prpPreinsShareUnitDtoTemp.setDangerNo(dangerNo);
				prpPreinsShareUnitDtoTemp.setDangerDesc(dangerDesc);
				
				String queryMaxSerialNo = "select max(serialNo) from PRPPREINSSHAREUNIT where unitCertiNo='"
						+ escapeQuote(unitCertiNo) 
						+ "' and certiType='E' and endorseno='"
						+ escapeQuote(certiNo) 
						+ "' and dangerno='"
						+ dangerNo+"'";
				ResultSet maxSerialNoRs = dbManager.executeQuery(queryMaxSerialNo);
				maxSerialNoRs.next();
				prpPreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1)+1);
				prpPreinsShareUnitDtoTemp.setReinsMode("182");
				prpPreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());
				prpPreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());
				prpPreinsShareUnitDtoTemp.setSectionNo("");
				prpPreinsShareUnitDtoTemp.setCurrency(prpCdangerMainDto.getCurrency());
				prpPreinsShareUnitDtoTemp.setChgAmount(chgAmount182);
				prpPreinsShareUnitDtoTemp.setChgLimitAmount(chgLimitAmount182);
				prpPreinsShareUnitDtoTemp.setShareRate(shareRate182);
				prpPreinsShareUnitDtoTemp.setChgPremium(chgPremium182);
				prpPreinsShareUnitDtoTemp.setCommRate(0);
				prpPreinsShareUnitDtoTemp.setCommission(0);
				prpPreinsShareUnitDtoTemp.setAcceptanceAmount(0);
				prpPreinsShareUnitDtoTemp.setCurrencyFlag("0");
				prpPreinsShareUnitDtoTemp.setRemarks("");
				prpPreinsShareUnitDtoTemp.setFlag("00");
				dbPrpPreinsShareUnit.insert(prpPreinsShareUnitDtoTemp);
			}
		}
		
	}


/**
	 * 根据循环单证中的每一条批单
	 * 重新生成该批单风险单元的PRPPREINSSHAREUNIT
	 * @param unitCertiNo
	 * @param prpCdangerMainDto
	 * @param dbManager
	 * @throws Exception
	 */
	private void alertEndorses3(String unitCertiNo, PrpCdangerMainDto prpCdangerMainDto, DBManager dbManager) throws Exception {
		DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
		DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
		DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);
		// Only endorsement items with flag 'N' are processed. They are ordered by policy, then
		// endorsement, so each endorsement is rebuilt after the earlier ones of the same policy.
		String conditionSql = " unitCertiNo='" + escapeSql(unitCertiNo) + "' and certiType='E' and flag='N' order by policyNo,certiNo,dangerno";
		List<PrpCdangerMainItemDto> prpCdangerMainItems = (List) dbPrpCdangerMainItem.findByConditions(conditionSql);
		// A null or empty result means there are no pending endorsement items, so nothing is
		// changed.
		if (prpCdangerMainItems != null && prpCdangerMainItems.size() > 0) {
			for (PrpCdangerMainItemDto dto : prpCdangerMainItems) {
				String certiNo = dto.getCertiNo();// 批单号
				String certiType = dto.getCertiType();// 保单类型
				String policyNo = dto.getPolicyNo();// 保单号
				int dangerNo = dto.getDangerNo();// 风险单元号
				String dangerDesc = dto.getDangerDesc();// 风险单元描述
				// Finds the earlier endorsements of the same policy under this unit. "Earlier" is
				// decided by string comparison of certiNo, so endorsement numbers must sort in
				// issue order.
				List<PrpCdangerMainItemDto> tempList = (List) dbPrpCdangerMainItem.findByConditions(" unitCertiNo='" + escapeSql(unitCertiNo) + "' and certiType='E' " + "and policyNo='" + escapeSql(policyNo) + "' and certiNo<'" + escapeSql(certiNo) + "' order by certiNo desc");
				// 取得临分明细数据
				String facSql = " unitCertiNo='" + escapeSql(unitCertiNo) + "' and certiType='E' and endorseNo='" + escapeSql(certiNo) + "'and dangerno='" + dangerNo + "' and reinsmode in ('391' , '392')";
				// Facultative rows (reinsmode 391 or 392) are kept exactly as they are. Only the
				// contract rows are recomputed.
				List facList = (List) dbPrpPreinsShareUnit.findByConditions(facSql);

				if (tempList != null && tempList.size() != 0) {// 取出前一个批单分摊信息
					// tempList is sorted by certiNo desc, so its first element is the endorsement
					// immediately before this one on the same policy. Only that one is used as the
					// base.
					PrpCdangerMainItemDto prpCdangerMainItemDtoPrevious = tempList.iterator().next();
					// 合同
					List<PrpPreinsShareUnitDto> myList = new ArrayList<PrpPreinsShareUnitDto>();
					myList.addAll(facList);
					// Loads the previous endorsement's non-facultative rows for its own danger
					// number, which can differ from the current dangerNo. These rows are the base
					// that the cumulative amounts are rebuilt from.
					List oldList = (List) dbPrpPreinsShareUnit.findByConditions(" unitCertiNo='" + escapeSql(unitCertiNo) + "'" + " and certiType='E'" + " and reinsmode not in ('391' , '392') and endorseNo='" + escapeSql(prpCdangerMainItemDtoPrevious.getCertiNo()) + "' and dangerno='" + prpCdangerMainItemDtoPrevious.getDangerNo() + "'");

					// 按前一批单的合同生成本批单的分摊
					int serialNo = 1;
					for (int i = 0; i < oldList.size(); i++) {
						PrpPreinsShareUnitDto prpPreinsShareUnit = (PrpPreinsShareUnitDto) oldList.get(i);
						PrpPreinsShareUnitDto newDto = new PrpPreinsShareUnitDto();
						newDto.setUnitCertiNo(unitCertiNo);
						newDto.setCertiType(certiType);
						newDto.setEndorseNo(certiNo);
						newDto.setPolicyNo(policyNo);
						newDto.setDangerNo(dangerNo);
						newDto.setDangerDesc(dangerDesc);
						newDto.setSerialNo(serialNo++);
						newDto.setReinsMode(prpPreinsShareUnit.getReinsMode());
						newDto.setTreatyNo(prpPreinsShareUnit.getTreatyNo());
						newDto.setRefNo(prpPreinsShareUnit.getRefNo());
						newDto.setSectionNo(prpPreinsShareUnit.getSectionNo());
						newDto.setReinsCode(prpPreinsShareUnit.getReinsCode());
						newDto.setReinsName(prpPreinsShareUnit.getReinsName());
						newDto.setFreinsCode(prpPreinsShareUnit.getFreinsCode());
						newDto.setFreinsName(prpPreinsShareUnit.getFreinsName());
						newDto.setCurrency(prpCdangerMainDto.getCurrency());
						// 空值按'0'比较
						String sectionNoSql = prpPreinsShareUnit.getSectionNo() == null ? "0" : "".equals(prpPreinsShareUnit.getSectionNo()) ? "0" : prpPreinsShareUnit.getSectionNo();
						String reinsCodeSql = prpPreinsShareUnit.getReinsCode() == null ? "0" : "".equals(prpPreinsShareUnit.getReinsCode()) ? "0" : prpPreinsShareUnit.getReinsCode();
						String fReinsCodeSql = prpPreinsShareUnit.getFreinsCode() == null ? "0" : "".equals(prpPreinsShareUnit.getFreinsCode()) ? "0" : prpPreinsShareUnit.getFreinsCode();
						// Finds this endorsement's own row for the same contract key. Null or
						// empty sectionNo, reinsCode and freinsCode are folded to '0' on both
						// sides, so a blank and a null code count as the same contract.
						String querySql = " unitCertiNo='" + escapeSql(unitCertiNo) + "'" + " and certiType='E'" + " and endorseNo='" + escapeSql(certiNo) + "' and dangerno='" + dangerNo + "'" + " and reinsMode='" + escapeSql(prpPreinsShareUnit.getReinsMode()) + "' and treatyNo='" + escapeSql(prpPreinsShareUnit.getTreatyNo()) + "' "
								+ "and decode(sectionNo,null,'0','','0',sectionNo)='" + escapeSql(sectionNoSql) + "' and decode(reinsCode,null,'0','','0',reinsCode)='" + escapeSql(reinsCodeSql) + "' and decode(freinsCode,null,'0','','0',freinsCode)='" + escapeSql(fReinsCodeSql) + "'";
						List<PrpPreinsShareUnitDto> listTemp = (List) dbPrpPreinsShareUnit.findByConditions(querySql);
						if (listTemp != null && listTemp.size() != 0) {
							PrpPreinsShareUnitDto prpPreinsShareUnitDtoTemp = listTemp.get(0);
							double chgAmountTemp = prpPreinsShareUnitDtoTemp.getChgAmount();
							newDto.setChgAmount(chgAmountTemp);
							// Cumulative figures are the previous endorsement's totals plus this
							// endorsement's change. For example, a previous amount of 1000 and a
							// chgAmount of 200 give an amount of 1200.
							newDto.setAmount(prpPreinsShareUnit.getAmount() + newDto.getChgAmount());
							double chgLimitAmountTemp = prpPreinsShareUnitDtoTemp.getChgLimitAmount();
							newDto.setChgLimitAmount(chgLimitAmountTemp);
							newDto.setLimitAmount(prpPreinsShareUnit.getLimitAmount() + newDto.getChgLimitAmount());
							newDto.setShareRate(prpPreinsShareUnitDtoTemp.getShareRate());
							double chgPremiumTemp = prpPreinsShareUnitDtoTemp.getChgPremium();
							newDto.setChgPremium(chgPremiumTemp);
							newDto.setPremium(prpPreinsShareUnit.getPremium() + newDto.getChgPremium());
							newDto.setCommRate(prpPreinsShareUnitDtoTemp.getCommRate());
							double commissionTemp = prpPreinsShareUnitDtoTemp.getCommission();
							newDto.setCommission(commissionTemp);
							// 接受金额相关字段
							double chgAcceptanceAmountTemp = prpPreinsShareUnitDtoTemp.getAcceptanceChgAmount();
							newDto.setAcceptanceChgAmount(chgAcceptanceAmountTemp);
							newDto.setAcceptanceAmount(prpPreinsShareUnit.getAcceptanceAmount() + newDto.getAcceptanceChgAmount());
						}

						else {// 没有查到对应的原保单批单分摊合同，以0插入
							newDto.setChgAmount(0.0);
							newDto.setAmount(prpPreinsShareUnit.getAmount() + 0.0);
							newDto.setChgLimitAmount(0.0);
							newDto.setLimitAmount(prpPreinsShareUnit.getLimitAmount() + 0.0);
							newDto.setShareRate(0.0);
							newDto.setChgPremium(0.0);
							newDto.setPremium(prpPreinsShareUnit.getPremium() + 0.0);
							newDto.setCommRate(prpPreinsShareUnit.getCommRate());
							newDto.setCommission(0.0);
							// 接受金额相关字段
							newDto.setAcceptanceChgAmount(0.0);
							newDto.setAcceptanceAmount(prpPreinsShareUnit.getAcceptanceAmount() + 0.0);
						}
						// Every rebuilt row gets currency flag "0", an empty remark, and the
						// currency of the danger main record, whatever the source row held.
						newDto.setCurrencyFlag("0");
						newDto.setRemarks("");
						newDto.setFlag(prpPreinsShareUnit.getFlag());
						// 增加
						myList.add(newDto);
					}

					// 增加本批单有而前一批单没有的合同
					List list = (List) dbPrpPreinsShareUnit.findByConditions(" unitCertiNo='" + escapeSql(unitCertiNo) + "' and certiType='E'"
							+ " and reinsmode not in " + "('391' , '392') and endorseNo='" + escapeSql(certiNo) + "' and dangerno='" + dangerNo + "'" +
							" and (reinsMode,treatyNo,decode(sectionNo,null,'0','','0',sectionNo),decode(reinsCode,null,'0','','0',reinsCode),decode(freinsCode,null,'0','','0',freinsCode)) not in" + "(select distinct reinsMode,treatyNo,decode(sectionNo,null,'0','','0',sectionNo),decode(reinsCode,null,'0','','0',reinsCode),decode(freinsCode,null,'0','','0',freinsCode) from PRPPREINSSHAREUNIT where unitCertiNo='"
									+ escapeSql(unitCertiNo) + "' and certiType='E' and endorseNo='" + escapeSql(prpCdangerMainItemDtoPrevious.getCertiNo()) + "')");
					if (list != null && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							PrpPreinsShareUnitDto prpPreinsShareUnit = (PrpPreinsShareUnitDto) list.get(i);
							PrpPreinsShareUnitDto newDto = new PrpPreinsShareUnitDto();
							newDto.setUnitCertiNo(unitCertiNo);
							newDto.setCertiType(certiType);
							newDto.setEndorseNo(certiNo);
							newDto.setPolicyNo(policyNo);
							newDto.setDangerNo(dangerNo);
							newDto.setDangerDesc(dangerDesc);
							newDto.setSerialNo(serialNo++);
							newDto.setReinsMode(prpPreinsShareUnit.getReinsMode());
							newDto.setTreatyNo(prpPreinsShareUnit.getTreatyNo());
							newDto.setRefNo(prpPreinsShareUnit.getRefNo());
							newDto.setSectionNo(prpPreinsShareUnit.getSectionNo());
							newDto.setReinsCode(prpPreinsShareUnit.getReinsCode());
							newDto.setReinsName(prpPreinsShareUnit.getReinsName());
							newDto.setFreinsCode(prpPreinsShareUnit.getFreinsCode());
							newDto.setFreinsName(prpPreinsShareUnit.getFreinsName());
							newDto.setCurrency(prpCdangerMainDto.getCurrency());
							double chgAmountTemp = prpPreinsShareUnit.getChgAmount();
							newDto.setChgAmount(chgAmountTemp);
							// A contract new to this endorsement has no earlier total, so each
							// cumulative value equals its change value.
							newDto.setAmount(0.0 + newDto.getChgAmount());
							double chgLimitAmountTemp = prpPreinsShareUnit.getChgLimitAmount();
							newDto.setChgLimitAmount(chgLimitAmountTemp);
							newDto.setShareRate(prpPreinsShareUnit.getShareRate());
							double chgPremiumTemp = prpPreinsShareUnit.getChgPremium();
							newDto.setChgPremium(chgPremiumTemp);
							newDto.setPremium(0.0 + newDto.getChgPremium());
							newDto.setCommRate(prpPreinsShareUnit.getCommRate());
							double commissionTemp = prpPreinsShareUnit.getCommission();
							newDto.setCommission(commissionTemp);
							// 接受金额相关字段
							double chgAcceptanceAmountTemp = prpPreinsShareUnit.getAcceptanceChgAmount();
							newDto.setAcceptanceChgAmount(chgAcceptanceAmountTemp);
							newDto.setAcceptanceAmount(0.0 + newDto.getAcceptanceChgAmount());
							newDto.setCurrencyFlag("0");
							newDto.setRemarks("");
							newDto.setFlag(prpPreinsShareUnit.getFlag());
							// 增加
							myList.add(newDto);
						}
					}

					// 先删除本批单该风险单元上的PRPPREINSSHAREUNIT数据
					String delSql = "delete from PRPPREINSSHAREUNIT where unitCertiNo='" + escapeSql(unitCertiNo) + "'" + " and certiType='E'" + " and endorseNo='" + escapeSql(certiNo) + "' and dangerno='" + dangerNo + "'";
					dbManager.executeUpdate(delSql);
					// Sorting happens after all serial numbers are assigned, so the insert order
					// can differ from the serialNo order.
					myList = sortList(myList, prpCdangerMainDto.getStrUwYear(), dbManager);// 排序
					// 生成新的PRPPREINSSHAREUNIT
					dbPrpPreinsShareUnit.insertAll(myList);
				} else {// 当前批单以前没有任何批单
					List<PrpPreinsShareUnitDto> myList = new ArrayList<PrpPreinsShareUnitDto>();
					myList.addAll(facList);
					List oldList = (List) dbPrpCreinsShareUnit.findByConditions(" unitCertiNo='" + escapeSql(unitCertiNo) + "' and certiType='P' and policyNo='"
							+ escapeSql(policyNo) + "' and dangerno='" + dangerNo + "' and reinsmode not in " + "('391' , '392') ");
					int serialNo = 1;
					for (int i = 0; i < oldList.size(); i++) {
						PrpCreinsShareUnitDto prpCreinsShareUnit = (PrpCreinsShareUnitDto) oldList.get(i);
						PrpPreinsShareUnitDto newDto = new PrpPreinsShareUnitDto();
						newDto.setUnitCertiNo(unitCertiNo);
						newDto.setCertiType(certiType);
						newDto.setEndorseNo(certiNo);
						newDto.setPolicyNo(policyNo);
						newDto.setDangerNo(dangerNo);
						newDto.setSerialNo(serialNo++);
						newDto.setDangerDesc(dangerDesc);
						newDto.setReinsMode(prpCreinsShareUnit.getReinsMode());
						newDto.setTreatyNo(prpCreinsShareUnit.getTreatyNo());
						newDto.setRefNo(prpCreinsShareUnit.getRefNo());
						newDto.setSectionNo(prpCreinsShareUnit.getSectionNo());
						newDto.setReinsCode(prpCreinsShareUnit.getReinsCode());
						newDto.setReinsName(prpCreinsShareUnit.getReinsName());
						newDto.setFreinsCode(prpCreinsShareUnit.getFreinsCode());
						newDto.setFreinsName(prpCreinsShareUnit.getFreinsName());
						newDto.setCurrency(prpCdangerMainDto.getCurrency());
						// 空值按'0'比较
						String sectionNoSql = prpCreinsShareUnit.getSectionNo() == null ? "0" : "".equals(prpCreinsShareUnit.getSectionNo()) ? "0" : prpCreinsShareUnit.getSectionNo();
						String reinsCodeSql = prpCreinsShareUnit.getReinsCode() == null ? "0" : "".equals(prpCreinsShareUnit.getReinsCode()) ? "0" : prpCreinsShareUnit.getReinsCode();
						String fReinsCodeSql = prpCreinsShareUnit.getFreinsCode() == null ? "0" : "".equals(prpCreinsShareUnit.getFreinsCode()) ? "0" : prpCreinsShareUnit.getFreinsCode();
						String querySql = " unitCertiNo='" + escapeSql(unitCertiNo) + "'" + " and certiType='E'" + " and endorseNo='" + escapeSql(certiNo) + "' and dangerno='" + dangerNo + "'" + " and reinsMode='" + escapeSql(prpCreinsShareUnit.getReinsMode()) + "' and treatyNo='" + escapeSql(prpCreinsShareUnit.getTreatyNo()) + "' "
								+ "and decode(sectionNo,null,'0','','0',sectionNo)='" + escapeSql(sectionNoSql) + "' and decode(reinsCode,null,'0','','0',reinsCode)='" + escapeSql(reinsCodeSql) + "' and decode(freinsCode,null,'0','','0',freinsCode)='" + escapeSql(fReinsCodeSql) + "'";
						List<PrpPreinsShareUnitDto> listTemp = (List) dbPrpPreinsShareUnit.findByConditions(querySql);
						if (listTemp != null && listTemp.size() != 0) {
							PrpPreinsShareUnitDto prpPreinsShareUnitDtoTemp = listTemp.get(0);
							double chgAmountTemp = prpPreinsShareUnitDtoTemp.getChgAmount();
							double chgLimitAmountTemp = prpPreinsShareUnitDtoTemp.getChgLimitAmount();
							double chgPremiumTemp = prpPreinsShareUnitDtoTemp.getChgPremium();
							double commissionTemp = prpPreinsShareUnitDtoTemp.getCommission();
							// 接受金额相关字段
							double chgAcceptanceAmountTemp = prpPreinsShareUnitDtoTemp.getAcceptanceChgAmount();
							newDto.setChgAmount(chgAmountTemp);
							// Same as the endorsement-to-endorsement case: the policy total plus
							// this endorsement's change. For example, a policy premium of 500 and
							// a chgPremium of -50 give 450.
							newDto.setAmount(prpCreinsShareUnit.getAmount() + newDto.getChgAmount());
							newDto.setChgLimitAmount(chgLimitAmountTemp);
							newDto.setLimitAmount(prpCreinsShareUnit.getLimitAmount() + newDto.getChgLimitAmount());
							newDto.setShareRate(prpPreinsShareUnitDtoTemp.getShareRate());// 重新取自批改的值
							newDto.setChgPremium(chgPremiumTemp);
							newDto.setPremium(prpCreinsShareUnit.getPremium() + newDto.getChgPremium());
							newDto.setCommRate(prpPreinsShareUnitDtoTemp.getCommRate());
							newDto.setCommission(commissionTemp);
							// 接受金额相关字段
							newDto.setAcceptanceChgAmount(chgAcceptanceAmountTemp);
							newDto.setAcceptanceAmount(prpCreinsShareUnit.getAcceptanceAmount() + newDto.getAcceptanceChgAmount());
						} else {// 没有查到对应的商险批单分摊合同，以0插入
							newDto.setChgAmount(0.0);
							newDto.setAmount(prpCreinsShareUnit.getAmount() + 0.0);
							newDto.setChgLimitAmount(0.0);
							newDto.setLimitAmount(prpCreinsShareUnit.getLimitAmount() + 0.0);
							newDto.setShareRate(0.0);
							newDto.setChgPremium(0.0);
							newDto.setPremium(prpCreinsShareUnit.getPremium() + 0.0);
							newDto.setCommRate(prpCreinsShareUnit.getCommRate());
							newDto.setCommission(0.0);
							newDto.setAcceptanceChgAmount(0.0);
							newDto.setAcceptanceAmount(prpCreinsShareUnit.getAcceptanceAmount() + 0.0);
						}
						newDto.setCurrencyFlag("0");
						newDto.setRemarks("");
						newDto.setFlag(prpCreinsShareUnit.getFlag());
						// 增加
						myList.add(newDto);
					}
					// 增加本批单有而原保单没有的合同
					List list = (List) dbPrpPreinsShareUnit.findByConditions(" unitCertiNo='" + escapeSql(unitCertiNo) + "'" + " and certiType='E'" + " and endorseNo='" + escapeSql(certiNo) + "' and dangerno='" + dangerNo + "'"
							+ " and reinsmode not in " + "('391' , '392')" + " and (reinsMode,treatyNo,decode(sectionNo,null,'0','','0',sectionNo),decode(reinsCode,null,'0','','0',reinsCode),decode(freinsCode,null,'0','','0',freinsCode)) not in" + "(select distinct reinsMode,treatyNo,decode(sectionNo,null,'0','','0',sectionNo),decode(reinsCode,null,'0','','0',reinsCode),decode(freinsCode,null,'0','','0',freinsCode) from PRPCREINSSHAREUNIT where unitCertiNo='"
									+ escapeSql(unitCertiNo) + "' and certiType='P' and policyNo='" + escapeSql(policyNo) + "')");
					if (list != null && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							PrpPreinsShareUnitDto prpPreinsShareUnit = (PrpPreinsShareUnitDto) list.get(i);
							PrpPreinsShareUnitDto newDto = new PrpPreinsShareUnitDto();
							newDto.setUnitCertiNo(unitCertiNo);
							newDto.setCertiType(certiType);
							newDto.setEndorseNo(certiNo);
							newDto.setPolicyNo(policyNo);
							newDto.setDangerNo(dangerNo);
							newDto.setDangerDesc(dangerDesc);
							newDto.setSerialNo(serialNo++);
							newDto.setReinsMode(prpPreinsShareUnit.getReinsMode());
							newDto.setTreatyNo(prpPreinsShareUnit.getTreatyNo());
							newDto.setRefNo(prpPreinsShareUnit.getRefNo());
							newDto.setSectionNo(prpPreinsShareUnit.getSectionNo());
							newDto.setReinsCode(prpPreinsShareUnit.getReinsCode());
							newDto.setReinsName(prpPreinsShareUnit.getReinsName());
							newDto.setFreinsCode(prpPreinsShareUnit.getFreinsCode());
							newDto.setFreinsName(prpPreinsShareUnit.getFreinsName());
							newDto.setCurrency(prpCdangerMainDto.getCurrency());
							double chgAmountTemp = prpPreinsShareUnit.getChgAmount();
							newDto.setChgAmount(chgAmountTemp);
							newDto.setAmount(0.0 + newDto.getChgAmount());
							double chgLimitAmountTemp = prpPreinsShareUnit.getLimitAmount();
							newDto.setChgLimitAmount(chgLimitAmountTemp);
							newDto.setShareRate(prpPreinsShareUnit.getShareRate());
							double chgPremiumTemp = prpPreinsShareUnit.getChgPremium();
							newDto.setChgPremium(chgPremiumTemp);
							newDto.setPremium(0.0 + newDto.getChgPremium());
							newDto.setCommRate(prpPreinsShareUnit.getCommRate());

							double commissionTemp = prpPreinsShareUnit.getCommission();
							newDto.setCommission(commissionTemp);
							// 接受金额相关字段
							double chgAcceptanceAmountTemp = prpPreinsShareUnit.getAcceptanceChgAmount();
							newDto.setAcceptanceChgAmount(chgAcceptanceAmountTemp);
							newDto.setAcceptanceAmount(0.0 + newDto.getAcceptanceChgAmount());
							newDto.setCurrencyFlag("0");
							newDto.setRemarks("");
							newDto.setFlag(prpPreinsShareUnit.getFlag());
							// 增加
							myList.add(newDto);
						}
					}
					// 先删除本批单该风险单元上的PRPPREINSSHAREUNIT数据
					String delSql = "delete from PRPPREINSSHAREUNIT where unitCertiNo='" + escapeSql(unitCertiNo) + "'" + " and certiType='E'" + " and endorseNo='" + escapeSql(certiNo) + "' and dangerno='" + dangerNo + "'";
					dbManager.executeUpdate(delSql);
					myList = sortList(myList, prpCdangerMainDto.getStrUwYear(), dbManager);
					// 生成新的PRPPREINSSHAREUNIT
					dbPrpPreinsShareUnit.insertAll(myList);
				}
			}
		}
	}


    /*
     * 把共保业务的明细数据分组求和后填入试算表：
     * certiType为'T'或'P'的数据填入PrpCreinsTrialUnit，
     * certiType为'E'的数据填入PrpPreinsTrialUnit。
     */
    private void shareToTrial3(String unitCertiNo,
    		PrpCdangerMainDto prpCdangerMainDto,
                              DBManager dbManager) throws Exception {

        DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit=
                new DBPrpCreinsTrialUnit(dbManager);
        DBPrpPreinsTrialUnit dbPrpPreinsTrialUnit=
                new DBPrpPreinsTrialUnit(dbManager);

        // 单引号转义后再拼入SQL
        String unitCertiNoSql = unitCertiNo == null ? null : unitCertiNo.replace("'", "''");

        //把共保业务的明细数据按10个字段分组求和.
        // 如果certitype='T'或'P',则录入到PrpCreinsTrialUnit表

        String CollectSql1 = "select policyno,proposalno,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag,dangerdesc,sum(sharerate) sharerate,sum(amount) amount,sum(premium) premium,sum(commission) commission,sum(limitamount) limitamount,sum(acceptanceamount) acceptanceamount  from PRPCREINSSHAREUNIT" + " where unitCertiNo='" + unitCertiNoSql +
            "' and certiType in('T','P') group by " +
            "policyno,proposalno,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag,dangerdesc";
        ResultSet rs=dbManager.executeQuery(CollectSql1) ;
        List<PrpCreinsTrialUnitDto> prpCreinsTrialUnitList = new ArrayList<PrpCreinsTrialUnitDto>();
        // Serial numbers follow the row order of the grouped query and start at 1 for each unit.
        // They are assigned before the list is passed to sortList2.
        int i=1;
        while (rs.next()) {
          PrpCreinsTrialUnitDto prpCreinsTrialUnitDto=new PrpCreinsTrialUnitDto();
          // The unit number comes from the argument, not from the query. The query does not select
          // that column; it only filters on it.
          prpCreinsTrialUnitDto.setUnitCertiNo(unitCertiNo);
          prpCreinsTrialUnitDto.setCertiType(rs.getString("certiType"));
          prpCreinsTrialUnitDto.setProposalNo(rs.getString("proposalno"));
          prpCreinsTrialUnitDto.setPolicyNo(rs.getString("policyNo"));
          prpCreinsTrialUnitDto.setDangerNo(rs.getInt("dangerno"));
          prpCreinsTrialUnitDto.setDangerDesc(rs.getString("dangerdesc"));
          prpCreinsTrialUnitDto.setSerialNo(i++);
          prpCreinsTrialUnitDto.setReinsMode(rs.getString("reinsmode"));
          prpCreinsTrialUnitDto.setTreatyNo(rs.getString("treatyno"));
          prpCreinsTrialUnitDto.setSectionNo(rs.getString("sectionno"));
          prpCreinsTrialUnitDto.setShareRate(rs.getDouble("sharerate"));
          prpCreinsTrialUnitDto.setCurrency(rs.getString("currency"));
          prpCreinsTrialUnitDto.setAmount(rs.getDouble("amount"));
          prpCreinsTrialUnitDto.setPremium(rs.getDouble("premium"));
          prpCreinsTrialUnitDto.setCommission(rs.getDouble("commission"));
          prpCreinsTrialUnitDto.setFlag(rs.getString("flag"));
          prpCreinsTrialUnitDto.setLimitAmount(rs.getDouble("limitAmount"));
          prpCreinsTrialUnitDto.setAcceptanceAmount(rs.getDouble("acceptanceAmount"));
          prpCreinsTrialUnitList.add(prpCreinsTrialUnitDto);
        }

        // The list returned by sortList2 is the one that gets inserted, so any reordering or
        // filtering done there decides what is stored.
        prpCreinsTrialUnitList=sortList2(prpCreinsTrialUnitList,prpCdangerMainDto.getStrUwYear(),dbManager);
        dbPrpCreinsTrialUnit.insertAll(prpCreinsTrialUnitList);

        // Endorsement rows are grouped by endorseNo instead of proposalno and also sum the change
        // columns. They are numbered separately, again starting at 1.
        String CollectSql2 = "select policyno,endorseNo,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag,dangerdesc,sum(sharerate) sharerate,sum(amount) amount,sum(chgAmount) chgAmount,sum(premium) premium,sum(chgPremium) chgPremium,sum(commission) commission,sum(limitamount) limitamount,sum(chgLimitAmount) chgLimitAmount,sum(acceptanceamount) acceptanceamount,sum(acceptancechgamount) acceptancechgamount  from PRPPREINSSHAREUNIT" + " where unitCertiNo='" + unitCertiNoSql +
          "' and certiType in('E') group by " +
          "policyno,EndorseNo,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag,dangerdesc";
        ResultSet rs1=dbManager.executeQuery(CollectSql2) ;
        List<PrpPreinsTrialUnitDto> prpPreinsTrialUnitList = new ArrayList<PrpPreinsTrialUnitDto>();
        int i1=1;
        while (rs1.next()) {
        	PrpPreinsTrialUnitDto prpPreinsTrialUnitDto=new PrpPreinsTrialUnitDto();
        	prpPreinsTrialUnitDto.setUnitCertiNo(unitCertiNo);
        	prpPreinsTrialUnitDto.setCertiType(rs1.getString("certiType"));
        	prpPreinsTrialUnitDto.setEndorseNo(rs1.getString("endorseNo"));
        	prpPreinsTrialUnitDto.setPolicyNo(rs1.getString("policyNo"));
        	prpPreinsTrialUnitDto.setDangerNo(rs1.getInt("dangerno"));
        	prpPreinsTrialUnitDto.setDangerDesc(rs1.getString("dangerdesc"));
        	prpPreinsTrialUnitDto.setSerialNo(i1++);
        	prpPreinsTrialUnitDto.setReinsMode(rs1.getString("reinsmode"));
        	prpPreinsTrialUnitDto.setTreatyNo(rs1.getString("treatyno"));
        	prpPreinsTrialUnitDto.setSectionNo(rs1.getString("sectionno"));
        	prpPreinsTrialUnitDto.setShareRate(rs1.getDouble("sharerate"));
        	prpPreinsTrialUnitDto.setCurrency(rs1.getString("currency"));
        	prpPreinsTrialUnitDto.setAmount(rs1.getDouble("amount"));
        	prpPreinsTrialUnitDto.setChgAmount(rs1.getDouble("chgAmount"));
        	prpPreinsTrialUnitDto.setPremium(rs1.getDouble("premium"));
        	prpPreinsTrialUnitDto.setChgPremium(rs1.getDouble("chgPremium"));
        	prpPreinsTrialUnitDto.setCommission(rs1.getDouble("commission"));
        	prpPreinsTrialUnitDto.setFlag(rs1.getString("flag"));
        	prpPreinsTrialUnitDto.setLimitAmount(rs1.getDouble("limitAmount"));
        	prpPreinsTrialUnitDto.setChgLimitAmount(rs1.getDouble("chgLimitAmount"));
        	prpPreinsTrialUnitDto.setAcceptanceAmount(rs1.getDouble("acceptanceAmount"));
        	prpPreinsTrialUnitDto.setAcceptanceChgAmount(rs1.getDouble("acceptancechgAmount"));
            prpPreinsTrialUnitList.add(prpPreinsTrialUnitDto);
          }
        // sortList3 gets the same underwriting year as sortList2, and its returned list is the one
        // inserted.
        prpPreinsTrialUnitList=sortList3(prpPreinsTrialUnitList,prpCdangerMainDto.getStrUwYear(),dbManager);
        dbPrpPreinsTrialUnit.insertAll(prpPreinsTrialUnitList);
      }


    /**
     * 根据业务号和业务类型，判断是否是已审核(verifyflag='3')的共保业务
     * @param certiNo
     * @param certiType
     * @param dbManager
     * @return 是共保业务返回true，否则返回false
     * @throws Exception
     */

    public boolean checkIsUnitBusiness(String certiNo,
                                         String certiType,
                                       DBManager dbManager) throws
        Exception {

      // 单引号转义后再拼入SQL
      String certiNoSql = certiNo == null ? null : certiNo.replace("'", "''");
      String certiTypeSql = certiType == null ? null : certiType.replace("'", "''");

      // The danger unit is matched on the pair of unit number and danger number taken from the
      // item table for this certificate.
      String sql =
          "select unitCertiNo,verifyflag from PRPCDANGERMAIN where "
          +
          "(unitCertiNo,dangerno) in (select nvl(unitCertiNo,''),dangerno from PRPCDANGERMAINITEM where certiNo='" +
          certiNoSql + "' and certiType='" + certiTypeSql + "') and verifyflag='3'";
      ResultSet rs = dbManager.executeQuery(sql);

      // The answer depends only on whether at least one danger unit linked to this business has
      // verifyflag 3. The type-specific queries below do not change the returned value.
      if (rs.next()) {

        if ("T".equals(certiType)) {
            sql=" select Count(*) from prpTreinstrial where proposalNo='"+certiNoSql+"'";
            rs=dbManager.executeQuery(sql);
            if(rs.next()){
                rs.getInt(1);
            }
        }
        if ("P".equals(certiType)) {
            sql = " select Count(*) from prpCreinstrial where policyNo='"+certiNoSql+"'";
            rs = dbManager.executeQuery(sql);
            if (rs.next()) {
                rs.getInt(1);
            }
        }
        if ("E".equals(certiType)) {
            sql = " select Count(*) from prpPreinstrial where endorseNo='"+certiNoSql+"'";
            rs = dbManager.executeQuery(sql);
            if (rs.next()) {
                rs.getInt(1);
            }
        }

        return true;
      }
      return false;
    }

    /**
	 * 根据分入条款的线数确定超赔是否需要自核
	 * @param prpCdangerMainDto
	 * @return String
	 * @throws Exception
	 */
    public String mergeDangerAcceptanceFlag(PrpCdangerMainDto prpCdangerMainDto, DBManager dbManager)throws Exception{
		// "00" is also returned when no treaty matches, when the section is not found, or when its
		// acceptance lines are zero or negative.
		String acceptanceFlag = "00";
		ArrayList  thRiskList = new ArrayList();
		Double acceptanceLines=0.0;
		// The start date is inserted into to_date with the pattern yyyy-mm-dd, so its string form
		// must match that pattern.
		String startDate = prpCdangerMainDto.getStartDate().toString() ;
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		// 单引号转义后再拼入SQL
		String riskCodeSql = prpCdangerMainDto.getRiskCode() == null ? null : prpCdangerMainDto.getRiskCode().replace("'", "''");
		// A treaty counts only if it has acceptanceFlag 1 and stateFlag 4, and the policy start
		// date falls inside its start and end dates, both ends included.
		String treatyconditions = " treatyno in(select treatyno from fhTreaty where  acceptanceFlag='1' AND stateFlag = '4'  and  to_date('"+startDate+"','yyyy-mm-dd') >=startdate " +
									"and to_date('"+startDate+"','yyyy-mm-dd')<= enddate ) and  riskcode = '"+ riskCodeSql + "' and acceptanceFlag='1' "; //查询起保日期有效的分入条款
		thRiskList = (ArrayList)dbFhRisk.findByConditions(treatyconditions) ;
		if(null != thRiskList && thRiskList.size() > 0){
			// Only the first matching risk row is used. If several treaties match, the order
			// returned by findByConditions decides which section applies.
			FhRiskDto fhRiskDto = (FhRiskDto)thRiskList.get(0);
			DBFhSection dbFhSection = new DBFhSection(dbManager);
			FhSectionDto fhSectionDto = dbFhSection.findByPrimaryKey(fhRiskDto.getTreatyNo(), fhRiskDto.getSectionNo());
			if(null != fhSectionDto){
				if(fhSectionDto.getAcceptanceLines() > 0){
					acceptanceLines = fhSectionDto.getAcceptanceLines();
					String calculateBaseFlag = "";
					Double amountTemp = 0.0;
					calculateBaseFlag = prpCdangerMainDto.getRationType();//分保基础
					// Rating type "L" compares against the limit amount. Any other value,
					// including null, compares against the amount.
					if("L".equals(calculateBaseFlag)){
						amountTemp = prpCdangerMainDto.getLimitAmount();
					}else{
						amountTemp = prpCdangerMainDto.getAmount();
					}
					// Worked example: retention 100 with 4 treaty lines gives count1 = 100 + 100*4
					// = 500. With 2 acceptance lines, count2 = 100 + 100*(4+2) = 700.
					Double count1 = prpCdangerMainDto.getRetentionValue() + prpCdangerMainDto.getRetentionValue() *  fhSectionDto.getLines();//自留额加线数对应的额度
					Double count2 = prpCdangerMainDto.getRetentionValue() + prpCdangerMainDto.getRetentionValue() * (fhSectionDto.getLines() + acceptanceLines);//再加上接受线数对应的额度
					// The bands are closed at the top. With the numbers above, 500 gives "00", 600
					// gives "10", 700 still gives "10", and 701 gives "11".
					if(amountTemp <= count1){
						acceptanceFlag = "00";
					}
					if(amountTemp > count1 && amountTemp <= count2){
						acceptanceFlag = "10";
					}
					if(amountTemp > count2){
						acceptanceFlag = "11";
					}
				}
			 }
			}
			return acceptanceFlag;
		}

    public EnquiryDto getReinsReceiveDto(HttpServletRequest req, EnquiryDto enquiryDto) throws Exception {
        HttpSession session = req.getSession();
        FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
        String specialFacFlag = req.getParameter("CheckBoxSpecialFacShareHidden");
        String facFlag0 = req.getParameter("CheckBoxFacShareHidden");
        DateTime createDate = new DateTime(DateTime.current(), DateTime.YEAR_TO_DAY);
        String optType = (String) session.getAttribute("OptType");
        // A missing OptType becomes an empty string, so the "update" check below never sees null
        // and falls through to the create branch.
        optType = optType == null ? "" : optType;
        String operatorCode = (String) session.getAttribute("myUserCode");
        String businessNo = req.getParameter("certiNo");
        String certiType = req.getParameter("certiType");
        String policyNo = req.getParameter("policyNo");
        String proposalNo = req.getParameter("proposalNo");
        String riskCode = req.getParameter("RiskCode");
        String remarks = req.getParameter("Remarks");
        String specialFacShare = req.getParameter("SpecialFacShare");
        String facShare = req.getParameter("FacShare");
        String feoEnquiryDtoVerifyFlag = req.getParameter("feoEnquiryDtoVerifyFlag");
        String deductibleText = req.getParameter("DeductibleText");
        // dangerNo must be present and numeric, otherwise parseInt throws before anything is
        // built.
        int dangerNo = Integer.parseInt(req.getParameter("dangerNo"));

        String reinsCode[] = req.getParameterValues("ReinsCode");
        String reinsName[] = req.getParameterValues("ReinsName");
        String finalReinsCode[] = req.getParameterValues("FinalReinsCode");
        String finalReinsName[] = req.getParameterValues("FinalReinsName");
        String shareRate[] = req.getParameterValues("ShareRate");
        String commRate[] = req.getParameterValues("CommRate");
        String taxRate[] = req.getParameterValues("TaxRate");
        String othRate[] = req.getParameterValues("OthRate");
        String reinsType[] = req.getParameterValues("feoReinsReceiveReinsType");
        String facFlag[] = req.getParameterValues("feoReinsReceiveFacFlag");
        String currencyFlag[] = req.getParameterValues("feoReinsReceiveCurrencyFlag");

        // Fields are set on the dto already held by enquiryDto. Any of its fields not set here
        // keep their existing values.
        feoEnquiryDto = enquiryDto.getFeoEnquiryDto();
        // Type T fills only the proposal number, P fills policy and proposal, and E fills all
        // three from the request. U puts the business number into all three. Any other type sets
        // none of them.
        if (certiType.equals("T")) {
            feoEnquiryDto.setProposalNo(businessNo);
        } else if (certiType.equals("P")) {
            feoEnquiryDto.setPolicyNo(businessNo);
            feoEnquiryDto.setProposalNo(proposalNo);
        } else if (certiType.equals("E")) {
            feoEnquiryDto.setEndorseNo(businessNo);
            feoEnquiryDto.setPolicyNo(policyNo);
            feoEnquiryDto.setProposalNo(proposalNo);
        } else if (certiType.equals("U")) {
            feoEnquiryDto.setEndorseNo(businessNo);
            feoEnquiryDto.setPolicyNo(businessNo);
            feoEnquiryDto.setProposalNo(businessNo);
        }
        feoEnquiryDto.setDangerNo(dangerNo);
        feoEnquiryDto.setRiskCode(riskCode);
        feoEnquiryDto.setRemarks(remarks);
        feoEnquiryDto.setDeductibleText(deductibleText);
        feoEnquiryDto.setSpecialFacFlag(specialFacFlag);
        feoEnquiryDto.setFacFlag(facFlag0);
        feoEnquiryDto.setVerifyFlag(feoEnquiryDtoVerifyFlag);
        // The reinsured name is always the configured long company name, not a request value.
        feoEnquiryDto.setReinsured(AppConfig.get("sysconst.COM_CNAME_LONG"));

        // An empty share field is stored as 0 instead of failing in parseDouble.
        if (specialFacShare.length() == 0)
            specialFacShare = "0";
        if (facShare.length() == 0)
            facShare = "0";
        feoEnquiryDto.setSpecialFacShare(Double.parseDouble(specialFacShare));
        feoEnquiryDto.setFacShare(Double.parseDouble(facShare));

        // An update records the modifier and modify date. Any other operation type records the
        // operator and create date, both taken from the session user and the same timestamp.
        if (optType.equals("update")) {
            feoEnquiryDto.setModifierCode(operatorCode);
            feoEnquiryDto.setModifyDate(createDate);
        } else {
            feoEnquiryDto.setOperatorCode(operatorCode);
            feoEnquiryDto.setCreateDate(createDate);
        }

        ArrayList<FeoReinsReceiveDto> feoReinsReceiveList = new ArrayList<FeoReinsReceiveDto>();
        // Index 0 of every parameter array is never read, so rows start at 1. The serial number
        // equals the array index, so the first saved row gets serial 1. Every other array read
        // here must be at least as long as ReinsCode.
        for (int i = 1; i < reinsCode.length; i++) {
            FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
            if (certiType.equals("T")) {
                feoReinsReceiveDto.setProposalNo(businessNo);
            } else if (certiType.equals("P")) {
                feoReinsReceiveDto.setPolicyNo(businessNo);
            } else if (certiType.equals("E")) {
                feoReinsReceiveDto.setEndorseNo(businessNo);
                feoReinsReceiveDto.setPolicyNo(policyNo);
                feoReinsReceiveDto.setProposalNo(proposalNo);
            } else if (certiType.equals("U")) {
                feoReinsReceiveDto.setEndorseNo(businessNo);
                feoReinsReceiveDto.setPolicyNo(businessNo);
                feoReinsReceiveDto.setProposalNo(businessNo);
            }
            feoReinsReceiveDto.setRiskCode(riskCode);
            feoReinsReceiveDto.setDangerNo(dangerNo);
            feoReinsReceiveDto.setSerialNo(i);
            feoReinsReceiveDto.setReinsCode(reinsCode[i]);
            feoReinsReceiveDto.setReinsType(reinsType[i]);
            feoReinsReceiveDto.setReinsName(reinsName[i]);
            feoReinsReceiveDto.setFinalReinsCode(finalReinsCode[i]);
            feoReinsReceiveDto.setFinalReinsName(finalReinsName[i]);
            // The pay code and pay name are copied from the reinsurer code and name, so payment
            // always goes to the listed reinsurer.
            feoReinsReceiveDto.setPayCode(reinsCode[i]);
            feoReinsReceiveDto.setPayName(reinsName[i]);
            // Empty rate fields are replaced with "0" inside the request array before parsing, so
            // each rate defaults to 0.
            if (shareRate[i].length() == 0)
                shareRate[i] = "0";
            if (commRate[i].length() == 0)
                commRate[i] = "0";
            if (taxRate[i].length() == 0)
                taxRate[i] = "0";
            if (othRate[i].length() == 0)
                othRate[i] = "0";

            feoReinsReceiveDto.setShareRate(Double.parseDouble(shareRate[i]));
            feoReinsReceiveDto.setCommRate(Double.parseDouble(commRate[i]));
            feoReinsReceiveDto.setTaxRate(Double.parseDouble(taxRate[i]));
            feoReinsReceiveDto.setOthRate(Double.parseDouble(othRate[i]));
            feoReinsReceiveDto.setCurrencyFlag(currencyFlag[i]);
            feoReinsReceiveDto.setFacFlag(facFlag[i]);
            // Every receive row built here starts with flag "00".
            feoReinsReceiveDto.setFlag("00");
            feoReinsReceiveList.add(feoReinsReceiveDto);
        }
        enquiryDto.setFeoEnquiryDto(feoEnquiryDto);
        enquiryDto.setFeoReinsReceiveList(feoReinsReceiveList);
        return enquiryDto;
    }


	/**
	 * 将EnquiryDto按再保收入确认书的格式填入，返回EnquiryDto对象
	 */
	public EnquiryDto getReinsReceiveDto(HttpServletRequest request,EnquiryDto enquiryDto, String businessNo, String certiType,String policyNo,String riskCode) throws Exception {
		HttpSession session = request.getSession();
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
		String specialFacFlag = request.getParameter("CheckBoxSpecialFacShareHidden");
		String facFlag0 = request.getParameter("CheckBoxFacShareHidden");
        DateTime createDate = new DateTime(DateTime.current(),DateTime.YEAR_TO_DAY);
        
		
		//得到用户信息
		String optType = (String)session.getAttribute("OptType");
		// A null OptType becomes "" so the update check below can call equals without failing.
		optType = (optType == null?"":optType);
		String operatorCode = (String)session.getAttribute("myUserCode");
		String proposalNo = "";
		String remarks = request.getParameter("Remarks");
		String specialFacShare = request.getParameter("SpecialFacShare");
		String facShare = request.getParameter("FacShare");
		
		String feoEnquiryDtoVerifyFlag = request.getParameter("feoEnquiryDtoVerifyFlag");
		
		
		String deductibleText = request.getParameter("DeductibleText");
		
		String [] reinsCode = request.getParameterValues("ReinsCode");
		String [] reinsName = request.getParameterValues("ReinsName");
		String [] finalReinsCode = request.getParameterValues("FinalReinsCode");
		String [] finalReinsName = request.getParameterValues("FinalReinsName");
		String [] shareRate = request.getParameterValues("ShareRate");
		String [] commRate = request.getParameterValues("CommRate");
		String [] taxRate = request.getParameterValues("TaxRate");
		String [] othRate = request.getParameterValues("OthRate");
		String [] reinsType = request.getParameterValues("feoReinsReceiveReinsType");
		String [] facFlag = request.getParameterValues("feoReinsReceiveFacFlag");
		String [] currencyFlag = request.getParameterValues("feoReinsReceiveCurrencyFlag");
		
		feoEnquiryDto = enquiryDto.getFeoEnquiryDto();
		
		// For the header, only T, P and E set document numbers. Any other type, including U,
		// leaves the numbers already in the DTO.
		if(certiType.equals("T")){
			feoEnquiryDto.setProposalNo(businessNo);
		}else if(certiType.equals("P")){
			feoEnquiryDto.setPolicyNo(businessNo);
		}else if(certiType.equals("E")){
			feoEnquiryDto.setEndorseNo(businessNo);
			feoEnquiryDto.setPolicyNo(policyNo);
			// proposalNo is always "" in this method, so endorsements carry an empty proposal
			// number.
			feoEnquiryDto.setProposalNo(proposalNo);
		}
		
		feoEnquiryDto.setRiskCode(riskCode);
		
		feoEnquiryDto.setRemarks(remarks);
		feoEnquiryDto.setDeductibleText(deductibleText);
		feoEnquiryDto.setSpecialFacFlag(specialFacFlag);
		feoEnquiryDto.setFacFlag(facFlag0);
		feoEnquiryDto.setVerifyFlag(feoEnquiryDtoVerifyFlag);
		
		// The reinsured name always comes from configuration, not from the request.
		feoEnquiryDto.setReinsured(AppConfig.get("sysconst.COM_CNAME_LONG"));
		
		// An empty field becomes "0" so parseDouble does not throw on blank input.
		if(specialFacShare.length() == 0){
			specialFacShare="0";
		}
		if(facShare.length() == 0){
			facShare="0";
		}
		feoEnquiryDto.setSpecialFacShare(Double.parseDouble(specialFacShare));
		feoEnquiryDto.setFacShare(Double.parseDouble(facShare));
		
		// An update records the modifier and modify date. Anything else records the creator and
		// create date, so the original creator is not overwritten.
		if(optType.equals("update")){
			feoEnquiryDto.setModifierCode(operatorCode);
			feoEnquiryDto.setModifyDate(createDate);
		} else {
			feoEnquiryDto.setOperatorCode(operatorCode);
			feoEnquiryDto.setCreateDate(createDate);
		}
		
		ArrayList feoReinsReceiveList = new ArrayList();
		//第一条数据（Index=0）不处理
		for(int i=1;i<reinsCode.length;i++){
			FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
			if(certiType.equals("T")){
				feoReinsReceiveDto.setProposalNo(businessNo);
			}else if(certiType.equals("P")){
				feoReinsReceiveDto.setPolicyNo(businessNo);
			}else if(certiType.equals("E")){
				feoReinsReceiveDto.setEndorseNo(businessNo);
				feoReinsReceiveDto.setPolicyNo(policyNo);
				feoReinsReceiveDto.setProposalNo(proposalNo);
			}else if(certiType.equals("U")){
				feoReinsReceiveDto.setEndorseNo(businessNo);
				feoReinsReceiveDto.setPolicyNo(businessNo);
				feoReinsReceiveDto.setProposalNo(businessNo);
			}
			feoReinsReceiveDto.setRiskCode(riskCode);
			feoReinsReceiveDto.setSerialNo(i);
			feoReinsReceiveDto.setReinsCode(reinsCode[i]);
			feoReinsReceiveDto.setReinsType(reinsType[i]);
			feoReinsReceiveDto.setReinsName(reinsName[i]);
			feoReinsReceiveDto.setFinalReinsCode(finalReinsCode[i]);
			feoReinsReceiveDto.setFinalReinsName(finalReinsName[i]);
			feoReinsReceiveDto.setPayCode(reinsCode[i]);
			feoReinsReceiveDto.setPayName(reinsName[i]);
			// Blank rate fields are stored as 0 rather than rejected. The request arrays are
			// changed in place.
			if(shareRate[i].length() == 0){
				shareRate[i]="0";
			}
			if(commRate[i].length() == 0){
				commRate[i]="0";
			}
			if(taxRate[i].length() == 0){
				taxRate[i]="0";
			}
			if(othRate[i].length() == 0){
				othRate[i]="0";
			}
			feoReinsReceiveDto.setShareRate(Double.parseDouble(shareRate[i]));
			feoReinsReceiveDto.setCommRate(Double.parseDouble(commRate[i]));
			feoReinsReceiveDto.setTaxRate(Double.parseDouble(taxRate[i]));
			feoReinsReceiveDto.setOthRate(Double.parseDouble(othRate[i]));
			feoReinsReceiveDto.setCurrencyFlag(currencyFlag[i]);
			feoReinsReceiveDto.setFacFlag(facFlag[i]);
			// Every receive row starts with flag "00".
			feoReinsReceiveDto.setFlag("00");
			feoReinsReceiveList.add(feoReinsReceiveDto);
		}
		
		enquiryDto.setFeoEnquiryDto(feoEnquiryDto);
		enquiryDto.setFeoReinsReceiveList(feoReinsReceiveList);
		
		return enquiryDto;
	}

    /**
     * 获取编码并保存询价单
     */
    public String save(EnquiryDto enquiryDto,String certiType,DBManager dbManager) throws SQLException,Exception{
        String riskCode = "";
        String comCode = "";
        int year = 0;
        String enquiryNo = "";

        BLBillAction blBillAction = new BLBillAction();
        BLEnquiryAction blEnquiryAction = new BLEnquiryAction();
        enquiryNo = enquiryDto.getFeoEnquiryDto().getEnquiryNo();
        String isNewFeoquiryFlag = "0";
        // An empty enquiry number means a new enquiry. The header is filled from the source
        // document and a new number is drawn. Otherwise the existing number is reused.
        if(enquiryNo.length() == 0){//新询价
            isNewFeoquiryFlag = "1";
            //读取原单信息并设置到DTO中
                enquiryDto = CreateFeoEnquiryDto(enquiryDto,certiType,dbManager);

            //根据险种、起保年份取询价单号
            riskCode = enquiryDto.getFeoEnquiryDto().getRiskCode();
            comCode = "00000000";
            // The year is the first four characters of the start date's string form, so that
            // string must begin with the year.
            year = Integer.parseInt(enquiryDto.getFeoEnquiryDto().getStartDate().toString().substring(0,4));
            // The number depends on risk code and start year under a fixed company code.
            enquiryNo = blBillAction.getNo(dbManager,"feoenquiry",riskCode,comCode,year,"");
        }

        // The DTO returned here, carrying the final number, is the one that gets saved.
        enquiryDto = blEnquiryAction.UpdEnquiryNo(enquiryNo,enquiryDto);
        blEnquiryAction.save(enquiryDto,dbManager);

        return enquiryNo;
    }

    public EnquiryDto CreateFeoEnquiryDto(EnquiryDto enquiryDto,String certiType,DBManager dbManager) throws Exception{
        DateTime createDate = new DateTime(DateTime.current(),DateTime.YEAR_TO_DAY);

        if(certiType.equals("T")){//如果是投保单
            String proposalNo = "";
            PrpTmainDtoBase prpTmainDtoBase = null;
            proposalNo = enquiryDto.getFeoEnquiryDto().getProposalNo();
            prpTmainDtoBase = (new DBPrpTmainBase(dbManager)).findByPrimaryKey(proposalNo);

            //更新DTO内FeoEnquiryDto的属性值为原单一致的
            enquiryDto.getFeoEnquiryDto().setEnquiryType("T"); //询价类别
            enquiryDto.getFeoEnquiryDto().setClassCode(prpTmainDtoBase.getClassCode()); //险类
            enquiryDto.getFeoEnquiryDto().setInsuredName(prpTmainDtoBase.getInsuredName()); //被保险人
            enquiryDto.getFeoEnquiryDto().setInsuredAddress(prpTmainDtoBase.getInsuredAddress()); //被保险人地址
            enquiryDto.getFeoEnquiryDto().setStartDate(prpTmainDtoBase.getStartDate()); //保险起期
            enquiryDto.getFeoEnquiryDto().setEndDate(prpTmainDtoBase.getEndDate()); //保险止期
            //获取币种
            Collection prpTfeeDtoList = (new DBPrpTfee(dbManager)).findByConditions(" proposalNo='" + escapeQuotes(proposalNo) + "'");
            Iterator itPrpTfeeDtoList = prpTfeeDtoList.iterator();
            if (itPrpTfeeDtoList.hasNext()) {
                enquiryDto.getFeoEnquiryDto().setCurrency(((PrpTfeeDto) itPrpTfeeDtoList.next()).getCurrency1());//币种
            }
            enquiryDto.getFeoEnquiryDto().setCreateDate(createDate);  //录入日期
            enquiryDto.getFeoEnquiryDto().setVerifyFlag("0");

        }
        else if(certiType.equals("P")){//如果是保单
            String policyNo = "";
            PrpCmainDto prpCmainDto = null;

            policyNo = enquiryDto.getFeoEnquiryDto().getPolicyNo();
            prpCmainDto = (new DBPrpCmain(dbManager)).findByPrimaryKey(policyNo);

            //更新DTO内FeoEnquiryDto的属性值为原单一致的
            enquiryDto.getFeoEnquiryDto().setEnquiryType("P"); //询价类别
            enquiryDto.getFeoEnquiryDto().setClassCode(prpCmainDto.getClassCode()); //险类
            enquiryDto.getFeoEnquiryDto().setInsuredName(prpCmainDto.getInsuredName()); //被保险人
            enquiryDto.getFeoEnquiryDto().setInsuredAddress(prpCmainDto.getInsuredAddress()); //被保险人地址
            enquiryDto.getFeoEnquiryDto().setStartDate(prpCmainDto.getStartDate()); //保险起期
            enquiryDto.getFeoEnquiryDto().setEndDate(prpCmainDto.getEndDate()); //保险止期
            enquiryDto.getFeoEnquiryDto().setCurrency(prpCmainDto.getCurrency()); //币种
            enquiryDto.getFeoEnquiryDto().setBaseShare(100); //基本责任比例
            enquiryDto.getFeoEnquiryDto().setCreateDate(createDate); //录入日期
            enquiryDto.getFeoEnquiryDto().setVerifyFlag("0"); //再保费确认标识
        }
        else if(certiType.equals("E")){//如果是批单
            String endorseNo = "";
            PrpPmainDto prpPmainDto = null;

            endorseNo = enquiryDto.getFeoEnquiryDto().getEndorseNo();
            prpPmainDto = (new DBPrpPmain(dbManager)).findByPrimaryKey(endorseNo);

            //更新DTO内FeoEnquiryDto的属性值为原单一致的
            enquiryDto.getFeoEnquiryDto().setEnquiryType("E"); //询价类别
            enquiryDto.getFeoEnquiryDto().setClassCode(prpPmainDto.getClassCode()); //险类
            enquiryDto.getFeoEnquiryDto().setInsuredName(prpPmainDto.getInsuredName()); //被保险人
            enquiryDto.getFeoEnquiryDto().setInsuredAddress(prpPmainDto.getInsuredAddress()); //被保险人地址
            enquiryDto.getFeoEnquiryDto().setStartDate(prpPmainDto.getStartDate()); //保险起期
            enquiryDto.getFeoEnquiryDto().setEndDate(prpPmainDto.getEndDate()); //保险止期
            enquiryDto.getFeoEnquiryDto().setCurrency(prpPmainDto.getCurrency()); //币种
            enquiryDto.getFeoEnquiryDto().setBaseShare(100); //基本责任比例
            enquiryDto.getFeoEnquiryDto().setCreateDate(createDate); //录入日期
            enquiryDto.getFeoEnquiryDto().setVerifyFlag("0"); //再保费确认标识
        }
        else if(certiType.equals("U")){//如果是分合单
            PrpCdangerMainDto prpCdangerMainDto  = null;
            // The merged unit is looked up by the number held in proposalNo, using danger number
            // 1.
            prpCdangerMainDto = (new DBPrpCdangerMain(dbManager)).findByPrimaryKey(enquiryDto.getFeoEnquiryDto().getProposalNo(),1);

            //更新DTO内FeoEnquiryDto的属性值为原单一致的
            enquiryDto.getFeoEnquiryDto().setEnquiryType("U"); //询价类别
            enquiryDto.getFeoEnquiryDto().setClassCode(prpCdangerMainDto.getClassCode()); //险类
            enquiryDto.getFeoEnquiryDto().setStartDate(prpCdangerMainDto.getStartDate()); //保险起期
            enquiryDto.getFeoEnquiryDto().setCurrency(prpCdangerMainDto.getCurrency()); //币种
            enquiryDto.getFeoEnquiryDto().setBaseShare(100); //基本责任比例
            enquiryDto.getFeoEnquiryDto().setCreateDate(createDate); //录入日期
            enquiryDto.getFeoEnquiryDto().setVerifyFlag("0"); //再保费确认标识
            enquiryDto.getFeoEnquiryDto().setBaseShare(100); //基本责任比例
            enquiryDto.getFeoEnquiryDto().setSumAmount(prpCdangerMainDto.getAmount()); //保额
            enquiryDto.getFeoEnquiryDto().setSumPremium(prpCdangerMainDto.getPremium()); //保费
            // The rate is premium per thousand of sum insured. For example, 500 premium on 100000
            // gives 5.0.
            enquiryDto.getFeoEnquiryDto().setRate(prpCdangerMainDto.getPremium()/prpCdangerMainDto.getAmount()*1000);
            FeoTotDto feoTotDto = new FeoTotDto();
            // The unit certificate number fills all three number fields so the total row matches
            // whichever one is used to look it up.
            feoTotDto.setProposalNo(prpCdangerMainDto.getUnitCertiNo());
            feoTotDto.setPolicyNo(prpCdangerMainDto.getUnitCertiNo());
            feoTotDto.setEndorseNo(prpCdangerMainDto.getUnitCertiNo());
            feoTotDto.setDangerNo(1);
            feoTotDto.setRiskCode(prpCdangerMainDto.getRiskCode());
            feoTotDto.setSCurrency(prpCdangerMainDto.getCurrency());
            feoTotDto.setAmount(prpCdangerMainDto.getAmount());
            feoTotDto.setPremium(prpCdangerMainDto.getPremium());
            // Source and target currency are the same, so the exchange rate is 1 and the converted
            // amount and premium equal the originals.
            feoTotDto.setExchRate(1);
            feoTotDto.setTCurrency(prpCdangerMainDto.getCurrency());
            feoTotDto.setAmountEx(prpCdangerMainDto.getAmount());
            feoTotDto.setPremiumEx(prpCdangerMainDto.getPremium());
            feoTotDto.setFlag("0000000000");
            enquiryDto.getFeoTotList().add(feoTotDto);
        }


        return enquiryDto;
    }

	/**
	 * 按保额重算合并危险单位下各批单的再保比例，最后一条取剩余比例
	 */
	private void alertEndorsesShareRate3(String unitCertiNo,DBManager dbManager) throws Exception {
		new DBPrpCreinsShareUnit(dbManager);
        DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
        DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);
        // Only endorsement items with flag N are handled. They are taken in policyNo, certiNo
        // order so updates happen in a repeatable sequence.
        String oriConditionSql = " unitCertiNo='"+escapeQuotes(unitCertiNo)+"' and certiType='E' and flag='N' order by policyNo,certiNo";
        List<PrpCdangerMainItemDto> prpCdangerMainItems = (List) dbPrpCdangerMainItem.findByConditions(oriConditionSql);

        // If there are no matching endorsements, nothing is recalculated.
        if(prpCdangerMainItems == null||prpCdangerMainItems.size()<1) {
            return;
        }

        for(PrpCdangerMainItemDto dto : prpCdangerMainItems){
            String endorseNo = dto.getCertiNo();
            int dangerNo = dto.getDangerNo();
            // The share rows are ordered by serialNo so the last element is the one that takes the
            // remainder.
            String condition = " unitCertiNo='"+escapeQuotes(unitCertiNo)+"'" +" and endorseNo='"+escapeQuotes(endorseNo) + "'"+
            					"and dangerNo ="+dangerNo+" order by serialNo";
            List<PrpPreinsShareUnitDto> PrpPreinsShareUnitDtoList = (List) dbPrpPreinsShareUnit.findByConditions(condition);
            //比例再保险总保额
            double sumAmount = 0;
            if(PrpPreinsShareUnitDtoList != null && PrpPreinsShareUnitDtoList.size()>0){
                // 得到比例再保总保额
                for(PrpPreinsShareUnitDto prpPreinsShareUnitDto:PrpPreinsShareUnitDtoList){
                    // The total includes every row, even those whose share is not recomputed, so
                    // each share is measured against the whole endorsement.
                    sumAmount += prpPreinsShareUnitDto.getAmount();
                }
                // 分摊份数比例
                for(int i = 0; i<PrpPreinsShareUnitDtoList.size(); i++){
                    PrpPreinsShareUnitDto prpPreinsShareUnitDto = PrpPreinsShareUnitDtoList.get(i);
                    //最后一条是正溢,用1-其他再保比例之和，取得正溢再保比例
                    if(i==(PrpPreinsShareUnitDtoList.size()-1)){
                        // The last row takes whatever is left after the other rows of this
                        // endorsement, so the shares add up to exactly 100 despite rounding. For
                        // example, if the others hold 33.333333 and 33.333333, this one gets
                        // 33.333334. The sum covers every row of the endorsement except this
                        // serialNo.
                        String sql = "select 1-(select sum(shareRate)/100 from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeQuotes(unitCertiNo)+"' and endorseNo='"+escapeQuotes(endorseNo)+"' and serialNo <> '"+prpPreinsShareUnitDto.getSerialNo()+"') from dual" ;
                        ResultSet rs = dbManager.executeQuery(sql);
                        double shareRateTemp = 0;
                        // If the query returns no row, the share stays 0.
                        if (rs.next()) {
                            shareRateTemp = rs.getDouble(1);
                        }
                        // The query works in fractions, so multiply by 100 to store a percentage
                        // like the other rows.
                        prpPreinsShareUnitDto.setShareRate(shareRateTemp*100);
                        dbPrpPreinsShareUnit.update(prpPreinsShareUnitDto);
                    }
                    else{
                        // 再保方式391、392的不重算
                        if(!"391".equals(prpPreinsShareUnitDto.getReinsMode()) && !"392".equals(prpPreinsShareUnitDto.getReinsMode())){
                            //保留六位小数（ROUND_HALF_EVEN）
                            double shareRateTemp =new BigDecimal(prpPreinsShareUnitDto.getAmount()/sumAmount*100).setScale(6, 6).doubleValue();
                            prpPreinsShareUnitDto.setShareRate(shareRateTemp );
                            //保存分单的分摊份数比例
                            dbPrpPreinsShareUnit.update(prpPreinsShareUnitDto);
                        }
                    }
                }
            }
        }
	}	

	/**
	 * 将字符串中的单引号转义，用于拼接SQL字符串常量
	 */
	private static String escapeQuotes(String value) {
		// Single quotes are doubled so the value stays inside a SQL string literal. For example,
		// O'Neil becomes O''Neil. Null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}


	/**
     * 生产变动的分出方式条款信息PrpPreinsShareUnitDto
     * @param newPrpPreinsShareList 变更后的分保方案
     * @param originPrpCreinsShareList 变更前的分保方案
     * @param dbManager 数据库连接
     */
    public void generateChgShare(Collection newPrpPreinsShareList,Collection originPrpCreinsShareList,DBManager dbManager)
     throws Exception {
    	//分出方式条款数据信息
        ArrayList newShareList = new ArrayList(newPrpPreinsShareList);
        // Copies the inputs into lists so rows can be read by index; the DTOs themselves are
        // shared, so the setters below change the caller's new rows.
        ArrayList originShareList = new ArrayList(originPrpCreinsShareList);
        Collection shareList = new ArrayList();
        PrpPreinsShareUnitDto newPrpPreinsShareDto = null;
        PrpCreinsShareUnitDto originPrpCreinsShareDto  = null;
        String strCondition = "";
        double chgAmount = 0 ;
        double chgPremium = 0 ;
        double chgLimitAmount = 0 ;
        String endorseNo = "";
        int dangerno = 0;
        String newTreatyNo = "";
        String originTreatyNo = "";
        String newSectionNo = "";
        String originSectionNo = "";
        String newReinsMode = "";
        String originReinsMode = "";
        String newReinsCode = "";
        String originReinsCode = "";
        String newFacFlag = "";
        String originFacFlag = "";
        double acceptanceChgAmount = 0.00;
        boolean flag = false;
        // Each new row is paired with at most one origin row. Origin rows that no new row matches
        // produce no change record here.
        for (int i=0; i<newShareList.size(); i++) {
            newPrpPreinsShareDto = (PrpPreinsShareUnitDto)newShareList.get(i);
            endorseNo = newPrpPreinsShareDto.getEndorseNo();
            dangerno = newPrpPreinsShareDto.getDangerNo();
            newReinsMode = newPrpPreinsShareDto.getReinsMode();
            flag = false;
            // If the origin list is empty, every new row falls through to the unmatched branch and
            // is treated as wholly new.
            for (int j=0; j<originShareList.size(); j++) {
               originPrpCreinsShareDto = (PrpCreinsShareUnitDto)originShareList.get(j);
               newReinsMode = newPrpPreinsShareDto.getReinsMode();
               originReinsMode = originPrpCreinsShareDto.getReinsMode();

               newTreatyNo = newPrpPreinsShareDto.getTreatyNo();
               originTreatyNo = originPrpCreinsShareDto.getTreatyNo();
               newSectionNo = newPrpPreinsShareDto.getSectionNo();
               originSectionNo = originPrpCreinsShareDto.getSectionNo();

               // A row is the same share when treaty, section, reinsurer code and Freins code all
               // agree. equals is called on the new row's treaty and section and on the origin
               // row's codes, so a null in any of those throws.
               if (newTreatyNo.equals(originTreatyNo) &&
                   newSectionNo.equals(originSectionNo) &&
                   originPrpCreinsShareDto.getReinsCode().equals(newPrpPreinsShareDto.getReinsCode())&&
                   originPrpCreinsShareDto.getFreinsCode().equals(newPrpPreinsShareDto.getFreinsCode())){
                   flag = true;
                   // Each change is new minus origin. For example, a new amount of 1000 against an
                   // origin amount of 600 gives chgAmount 400. A lower new figure gives a negative
                   // change.
                   chgAmount = newPrpPreinsShareDto.getAmount()-originPrpCreinsShareDto.getAmount();
                   chgPremium = newPrpPreinsShareDto.getPremium()-originPrpCreinsShareDto.getPremium();
                   chgLimitAmount = newPrpPreinsShareDto.getLimitAmount()-originPrpCreinsShareDto.getLimitAmount();
                   acceptanceChgAmount = newPrpPreinsShareDto.getAcceptanceAmount() - originPrpCreinsShareDto.getAcceptanceAmount();
                   newPrpPreinsShareDto.setChgAmount(chgAmount);
                   newPrpPreinsShareDto.setChgPremium(chgPremium);
                   newPrpPreinsShareDto.setAcceptanceChgAmount(acceptanceChgAmount);
                   newPrpPreinsShareDto.setChgLimitAmount(chgLimitAmount);
                   shareList.add(newPrpPreinsShareDto);
                   // Only the first matching origin row counts. Later duplicates with the same key
                   // are never compared.
                   break;
               }
            }
            // With no matching origin row, the whole new figure is the change. For example, an
            // amount of 1000 gives chgAmount 1000.
            if (!flag) {
            	chgAmount = newPrpPreinsShareDto.getAmount();
            	chgPremium = newPrpPreinsShareDto.getPremium();
            	chgLimitAmount = newPrpPreinsShareDto.getLimitAmount();
            	acceptanceChgAmount = newPrpPreinsShareDto.getAcceptanceAmount();
                newPrpPreinsShareDto.setChgAmount(chgAmount);
                newPrpPreinsShareDto.setChgPremium(chgPremium);
                newPrpPreinsShareDto.setChgLimitAmount(chgLimitAmount);
                newPrpPreinsShareDto.setAcceptanceChgAmount(acceptanceChgAmount);
                shareList.add(newPrpPreinsShareDto);
            }
        }
    }

    /**
     * 生产变动的分出方式条款信息PrpPreinsShareUnitDto
     * @param newPrpPreinsShareList 变更后的分保方案
     * @param originPrpPreinsShareList 变更前的分保方案
     * @param dbManager 数据库连接
     */
    public void generatePreviousChgShare(Collection newPrpPreinsShareList,Collection originPrpPreinsShareList,DBManager dbManager)
     throws Exception {
        //分出方式条款数据信息
        ArrayList newShareList = new ArrayList(newPrpPreinsShareList);
        ArrayList originShareList = new ArrayList(originPrpPreinsShareList);
        Collection shareList = new ArrayList();
        PrpPreinsShareUnitDto newPrpPreinsShareDto = new PrpPreinsShareUnitDto();
        PrpPreinsShareUnitDto  originPrpPreinsShareDto  = new PrpPreinsShareUnitDto();
        String strCondition = "";
        double chgAmount = 0 ;
        double chgPremium = 0 ;
        double chgLimitAmount = 0 ;
        String endorseNo = "";
        int dangerno = 0;
        String newTreatyNo = "";
        String originTreatyNo = "";
        String newSectionNo = "";
        String originSectionNo = "";
        String newReinsMode = "";
        String originReinsMode = "";
        String newReinsCode = "";
        String originReinsCode = "";
        String newFacFlag = "";
        String originFacFlag = "";
        double acceptanceChgAmount = 0.00;
        boolean flag = false;
        // Same pairing as generateChgShare, except that the earlier plan is also given as
        // PrpPreinsShareUnitDto rows rather than the Creins type.
        for (int i=0; i<newShareList.size(); i++) {

            newPrpPreinsShareDto = (PrpPreinsShareUnitDto)newShareList.get(i);
            endorseNo = newPrpPreinsShareDto.getEndorseNo();
            dangerno = newPrpPreinsShareDto.getDangerNo();
            flag = false;
            newReinsMode = newPrpPreinsShareDto.getReinsMode();
            for (int j=0; j<originShareList.size(); j++) {
               originPrpPreinsShareDto = (PrpPreinsShareUnitDto)originShareList.get(j);
               newReinsMode = newPrpPreinsShareDto.getReinsMode();
               originReinsMode = originPrpPreinsShareDto.getReinsMode();

               newTreatyNo = newPrpPreinsShareDto.getTreatyNo();
               originTreatyNo = originPrpPreinsShareDto.getTreatyNo();
               newSectionNo = newPrpPreinsShareDto.getSectionNo();
               originSectionNo = originPrpPreinsShareDto.getSectionNo();
               // The match key is treaty, section, reinsurer code and Freins code. As above, a
               // null treaty or section on the new row, or a null code on the origin row, throws.
               if (newTreatyNo.equals(originTreatyNo) &&
                   newSectionNo.equals(originSectionNo) &&
                   originPrpPreinsShareDto.getReinsCode().equals(newPrpPreinsShareDto.getReinsCode())&&
                   originPrpPreinsShareDto.getFreinsCode().equals(newPrpPreinsShareDto.getFreinsCode())){
                   flag = true;
                   // The change is new minus origin. For example, a premium of 50 against an
                   // earlier 80 gives chgPremium -30.
                   chgAmount = newPrpPreinsShareDto.getAmount()-originPrpPreinsShareDto.getAmount();
                   chgPremium = newPrpPreinsShareDto.getPremium()-originPrpPreinsShareDto.getPremium();
                   acceptanceChgAmount = newPrpPreinsShareDto.getAcceptanceAmount() - originPrpPreinsShareDto.getAcceptanceAmount();
                   chgLimitAmount = newPrpPreinsShareDto.getLimitAmount()-originPrpPreinsShareDto.getLimitAmount();
                   newPrpPreinsShareDto.setChgAmount(chgAmount);
                   newPrpPreinsShareDto.setChgPremium(chgPremium);
                   newPrpPreinsShareDto.setChgLimitAmount(chgLimitAmount);
                   newPrpPreinsShareDto.setAcceptanceChgAmount(acceptanceChgAmount);
                   shareList.add(newPrpPreinsShareDto);
                   break;
               }
            }
            // For an unmatched row, the limit amount, amount and premium changes are set to the
            // full new values. The acceptance change is computed but is not set on the row in this
            // branch.
            if (!flag) {
              chgAmount = newPrpPreinsShareDto.getAmount();
              chgPremium = newPrpPreinsShareDto.getPremium();
              chgLimitAmount = newPrpPreinsShareDto.getLimitAmount();
              acceptanceChgAmount = newPrpPreinsShareDto.getAcceptanceAmount();
              newPrpPreinsShareDto.setChgLimitAmount(chgLimitAmount);
              newPrpPreinsShareDto.setChgAmount(chgAmount);
              newPrpPreinsShareDto.setChgPremium(chgPremium);
              shareList.add(newPrpPreinsShareDto);
            }
        }
    }


    /**
     * 计算分保信息
     * @param unitCertiNo      独立单证号
     * @param prpCdangerMainDto   主表信息
     * @param policyDangerMainItems        保单项列表
     * @param endorseDangerMainItems	批单项列表
     * @param prpCreinsShareUnits	已有分保信息,用于确定起始序号
     * @param dbManager	数据库连接
     * @throws Exception 相关异常
     */
    private void calculateFacReins(String unitCertiNo, PrpCdangerMainDto prpCdangerMainDto,
                                   Collection policyDangerMainItems, Collection endorseDangerMainItems,
                                   Collection prpCreinsShareUnits, DBManager dbManager) throws Exception {
        // Serial numbers continue after the rows the caller already holds. The same counter runs
        // on through the endorsement loop, so no two rows written in one call share a serial
        // number. For example, with 3 existing rows and two receivers on the first item, the new
        // rows get 3 and 4.
        int serialno = prpCreinsShareUnits.size();
        DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);                //合并业务项表
        DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);                            ///合并总表
        DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
        DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
        PrpCreinsShareUnitDto prpCreinsShareDto = null;
        DBFhTreaty dbFHtreaty = new DBFhTreaty(dbManager);//分保方案项信息
        FhTreatyDto fhTreatyDtoFac = new FhTreatyDto();
        FhTreatyDto fhTreatyDtoSpecial = new FhTreatyDto();
        String conditionSql = "";
        //获取FHtreaty表里的数据
        conditionSql = " uwyear='" + sqlLiteral(prpCdangerMainDto.getStrUwYear()) + "' and treatytype='91'";
        @SuppressWarnings("unchecked")
        ArrayList<FhTreatyDto> fhtreatyList = (ArrayList<FhTreatyDto>) dbFHtreaty.findByConditions(conditionSql);//获取分保方案(分保类型91)
        if (fhtreatyList != null && fhtreatyList.size() > 0) {
            fhTreatyDtoFac = fhtreatyList.get(0);
        }
        conditionSql = "uwyear='" + sqlLiteral(prpCdangerMainDto.getStrUwYear()) + "' and treatytype='92'";//特殊业务
        fhtreatyList = (ArrayList<FhTreatyDto>) dbFHtreaty.findByConditions(conditionSql);
        if (fhtreatyList != null && fhtreatyList.size() > 0) {
            fhTreatyDtoSpecial = fhtreatyList.get(0);
        }
        // Only the limit amount is rounded, to two decimals, by formatting and parsing it back.
        // Amount, premium and commission keep full double precision.
        DecimalFormat idecimalFormat = new DecimalFormat("0.00");
        /** 承保　start*/
        if (policyDangerMainItems != null && policyDangerMainItems.size() > 0) {
            Iterator it = policyDangerMainItems.iterator();
            while (it.hasNext()) {
                PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto) it.next();
                String certiNo = prpCdangerMainItemDto.getCertiNo();
                String certiType = prpCdangerMainItemDto.getCertiType();
                String policyNo = prpCdangerMainItemDto.getPolicyNo();
                String dangerDesc = "";
                //获取个单子险别信息
                String preUnitCertiNo = prpCdangerMainItemDto.getPreUnitCertiNo(); // 变更时,用于查询分保的before项和前一批单
                int dangerNo = prpCdangerMainItemDto.getDangerNo();
                dangerDesc = prpCdangerMainItemDto.getDangerDesc();
                double dblBaseAmount = prpCdangerMainItemDto.getAmount();//通过独立承保标的计算出的保额
                double dblBaseLimitAmount = prpCdangerMainItemDto.getLimitAmount();
                double dblBasePremium = prpCdangerMainItemDto.getPremium();
                double dblDangerShare = prpCdangerMainItemDto.getDangerShare();
                String enquiryNo = prpCdangerMainItemDto.getEnquiryNo();                                    //核保询价单
                String calculateFlag = prpCdangerMainItemDto.getCalculateFlag();//是否需要分保计算标识
                String flag = prpCdangerMainItemDto.getFlag();                  //是否需要跳过本次分保计算的标识(变更时引用的情况)
                String facAddFlag = prpCdangerMainItemDto.getFacAddFlag();      //是否回录的标识
                String proposalNo = "";
                // Only policies look up their proposal number. Proposals reuse their own number
                // below, and other types keep an empty proposal number.
                if ("P".equals(certiType)) {     //单证类型,"T"为投保单,"P"为保单,"E"为批单
                    DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
                    proposalNo = dbPrpCmain.findByPrimaryKey(policyNo).getProposalNo();
                }
                ArrayList SpecialShareList = new ArrayList();//再保分保
                ArrayList FracShareList = new ArrayList();//临时分保
                /********************************************处理特殊业务再保信息 start*****************************************************/
                if (!"".equals(enquiryNo)) {
                    conditionSql = " EnquiryNo = '" + sqlLiteral(enquiryNo)
                            + "' And FacFlag = '0' And CurrencyFlag ='0' and dangerNo ='" + dangerNo + "'";
                    @SuppressWarnings("unchecked")
                    ArrayList<FeoReinsReceiveDto> reinsReceiverList = new ArrayList();
                    reinsReceiverList = (ArrayList<FeoReinsReceiveDto>) dbFeoReinsReceive.findByConditions(conditionSql);
                    FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
                    double dblCommissionReceiver = 0;
                    double dblReAmountReceiver = 0;
                    double dblRePremiumReceiver = 0;
                    double dblReLimitAmountReceiver = 0;
                    double reinsShareRate = 0;
                    double reinsCommRate = 0;
                    double taxRate = 0;
                    double othRate = 0;
                    for (int i = 0; i < reinsReceiverList.size(); i++) {
                        feoReinsReceiveDto = reinsReceiverList.get(i);
                        reinsShareRate = feoReinsReceiveDto.getShareRate();// 分保比例
                        reinsCommRate = feoReinsReceiveDto.getCommRate();// 佣金比例
                        taxRate = feoReinsReceiveDto.getTaxRate();// 专用发票税率
                        othRate = feoReinsReceiveDto.getOthRate();// 其他扣率
                        // Each receiver's share is taken from the item's full amounts. For
                        // example, an amount of 1,000,000 at a share rate of 30 gives 300,000.
                        dblReAmountReceiver = dblBaseAmount * reinsShareRate / 100; // 分人保额
                        dblRePremiumReceiver = dblBasePremium * reinsShareRate / 100; // 分人保费
                        // Commission is charged on the receiver's share of premium, not on the
                        // base premium. A premium of 10,000 at share 30 and commission rate 20
                        // gives 3,000 and then 600.
                        dblCommissionReceiver = dblRePremiumReceiver * reinsCommRate / 100;// 分人佣金
                        // For example, a limit of 12,345.678 at share 30 gives 3,703.7034, which
                        // is stored as 3,703.70.
                        dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount * reinsShareRate / 100)); //分限额

                        prpCreinsShareDto = new PrpCreinsShareUnitDto();
                        prpCreinsShareDto.setUnitCertiNo(unitCertiNo);           //独立单证号
                        prpCreinsShareDto.setCertiType(certiType);
                        prpCreinsShareDto.setPolicyNo(policyNo);
                        prpCreinsShareDto.setDangerNo(dangerNo);
                        prpCreinsShareDto.setProposalNo(proposalNo);
                        // For a proposal, the proposal number stands in for both the policy and
                        // proposal numbers, overriding the values set just above.
                        if ("T".equals(certiType)) {                // 投保单
                            prpCreinsShareDto.setPolicyNo(certiNo);
                            prpCreinsShareDto.setProposalNo(certiNo);
                        }
                        prpCreinsShareDto.setSerialNo(serialno++);        //序列号
                        // With treaty type 91 this makes reins mode "391". The later copy queries
                        // select exactly modes 391 and 392.
                        prpCreinsShareDto.setReinsMode("3" + fhTreatyDtoFac.getTreatyType());                        // 分保方式
                        prpCreinsShareDto.setTreatyNo(fhTreatyDtoFac.getTreatyNo());                          // 分保代码
                        prpCreinsShareDto.setRefNo("");                                // 层次代码
                        prpCreinsShareDto.setSectionNo("");                        // 险别分区号
                        prpCreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());    // 分保序号(中介)
                        prpCreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());// 再保公司类型
                        prpCreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode()); // 接受分保公司代码
                        prpCreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName()); // 接受分保公司名称
                        prpCreinsShareDto.setFreinsCode(feoReinsReceiveDto.getFinalReinsCode()); // 最终接受分保公司代码
                        prpCreinsShareDto.setFreinsName(feoReinsReceiveDto.getFinalReinsName()); // 最终接受分保公司名称
                        prpCreinsShareDto.setShareRate(reinsShareRate); // 分保比例
                        prpCreinsShareDto.setCurrency(prpCdangerMainDto.getCurrency());                  // 原始币种

                        prpCreinsShareDto.setAmount(dblReAmountReceiver); // 分人保额
                        prpCreinsShareDto.setPremium(dblRePremiumReceiver); // 分人保费
                        prpCreinsShareDto.setLimitAmount(dblReLimitAmountReceiver); // 分人限额
                        prpCreinsShareDto.setCommRate(reinsCommRate);  // 佣金比例
                        prpCreinsShareDto.setCommission(dblCommissionReceiver); // 分人佣金
                        prpCreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
                        prpCreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
                        prpCreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag()); // 分保标志
                        prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
                        prpCreinsShareDto.setRemarks("");
                        prpCreinsShareDto.setFlag("00");
                        SpecialShareList.add(prpCreinsShareDto);
                    }
                }
                String conditions = "";
                //变更时|处理前一次分保
                if ("1".equals(calculateFlag.substring(0, 1)) && "N".equals(flag)) {
                    Collection list = new ArrayList();
                    Iterator ite = null;
                    if ("T".equals(certiType)) {
                        //投保单号
                        conditions = " unitcertino = '" + sqlLiteral(preUnitCertiNo) + "' and certiType = '" + sqlLiteral(certiType) + "' and proposalno = '" + sqlLiteral(certiNo)
                                + "' and dangerno=" + dangerNo + " and reinsmode  in ('391' , '392') ";
                    } else if ("P".equals(certiType)) {
                        // The earlier rows are looked up under the previous unit certificate
                        // number, not the current one.
                        conditions = " unitcertino = '" + sqlLiteral(preUnitCertiNo) + "' and certiType = '" + sqlLiteral(certiType) + "' and policyno = '" + sqlLiteral(certiNo)
                                + "' and dangerno=" + dangerNo + " and reinsmode  in ('391' , '392') ";
                    }
                    // Rows found in the unit table are reused as they are. They get a new serial
                    // number and the current unit number, then are inserted again under this unit.
                    list = dbPrpCreinsShareUnit.findByConditions(conditions);
                    if (list != null && list.size() > 0) {
                        ite = list.iterator();
                        while (ite.hasNext()) {
                            prpCreinsShareDto = (PrpCreinsShareUnitDto) ite.next();
                            prpCreinsShareDto.setSerialNo(serialno++); // 重新设置再保公司编号
                            prpCreinsShareDto.setUnitCertiNo(unitCertiNo);// 独立单证号
                            prpCreinsShareDto.setCertiType(certiType); // 单证类型
                            SpecialShareList.add(prpCreinsShareDto);
                        }
                    } else {
                        // When the previous unit has no rows, the original proposal or policy
                        // share tables are used instead, and each row is copied into a new unit
                        // DTO.
                        if ("T".equals(certiType)) {
                            conditions = " proposalno = '" + sqlLiteral(certiNo) + "' and dangerno=" + dangerNo + " and reinsmode in ('391' , '392') ";
                            DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
                            list = dbPrpTreinsShare.findByConditions(conditions);
                            ite = list.iterator();
                            while (ite.hasNext()) {
                                PrpTreinsShareDto prpTreinsShareDtoTemp = (PrpTreinsShareDto) ite.next();
                                prpCreinsShareDto = new PrpCreinsShareUnitDto();
                                prpCreinsShareDto.copyTreinsShare(prpTreinsShareDtoTemp);
                                prpCreinsShareDto.setSerialNo(serialno++); // 重新设置再保公司编号
                                prpCreinsShareDto.setUnitCertiNo(unitCertiNo);// 独立单证号
                                prpCreinsShareDto.setCertiType(certiType); // 单证类型
                                prpCreinsShareDto.setProposalNo(certiNo); // 投保单号
                                prpCreinsShareDto.setPolicyNo(certiNo); // 承保单号
                                SpecialShareList.add(prpCreinsShareDto);
                            }
                        } else if ("P".equals(certiType)) {
                            conditions = " policyno = '" + sqlLiteral(certiNo) + "' and dangerno=" + dangerNo + " and reinsmode in ('391' , '392') ";
                            DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
                            list = dbPrpCreinsShare.findByConditions(conditions);
                            ite = list.iterator();
                            while (ite.hasNext()) {
                                PrpCreinsShareDto prpCreinsShareDtoTemp = (PrpCreinsShareDto) ite.next();
                                prpCreinsShareDto = new PrpCreinsShareUnitDto();
                                prpCreinsShareDto.copyCreinsShare(prpCreinsShareDtoTemp);
                                prpCreinsShareDto.setSerialNo(serialno++); // 重新设置再保公司编号
                                prpCreinsShareDto.setUnitCertiNo(unitCertiNo);// 独立单证号
                                prpCreinsShareDto.setCertiType(certiType); // 单证类型
                                // The proposal number is the one read from the policy main table
                                // above, not the one in the copied share row.
                                prpCreinsShareDto.setProposalNo(proposalNo);
                                SpecialShareList.add(prpCreinsShareDto);
                            }
                        }
                    }
                }
                // Each item's rows are inserted before the next item is read. New receiver rows
                // come first, then the carried-over rows.
                dbPrpCreinsShareUnit.insertAll(SpecialShareList);
            }
        }
        /*******************************************************处理分保信息 end**********************************************************/
        PrpPreinsShareUnitDto prpPreinsShareUnitDto = null;
        DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
        /*************************************批单　start ***********************************************/
        if (endorseDangerMainItems != null && endorseDangerMainItems.size() > 0) {
            Iterator it = endorseDangerMainItems.iterator();
            while (it.hasNext()) {
                PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto) it.next();
                String certiNo = prpCdangerMainItemDto.getCertiNo();
                String certiType = prpCdangerMainItemDto.getCertiType();
                String policyNo = prpCdangerMainItemDto.getPolicyNo();
                String endorseNo = prpCdangerMainItemDto.getCertiNo();
                String dangerDesc = prpCdangerMainItemDto.getDangerDesc();
                int dangerNo = prpCdangerMainItemDto.getDangerNo();
                // An endorsement works on the figures after the change, that is, the original
                // amount plus the change amount. The same applies to the limit and the premium.
                double dblBaseAmount = prpCdangerMainItemDto.getAmount()
                        + prpCdangerMainItemDto.getChgAmount();
                double dblBaseLimitAmount = prpCdangerMainItemDto.getLimitAmount()
                        + prpCdangerMainItemDto.getChgLimitAmount();
                double dblBasePremium = prpCdangerMainItemDto.getPremium()
                        + prpCdangerMainItemDto.getChgPremium();
                double dblDangerShare = prpCdangerMainItemDto.getDangerShare();
                String enquiryNo = prpCdangerMainItemDto.getEnquiryNo();
                String calculateFlag = prpCdangerMainItemDto.getCalculateFlag();
                String flag = prpCdangerMainItemDto.getFlag();  //处理变更时是否要另外进行处理
                String facAddFlag = prpCdangerMainItemDto.getFacAddFlag();
                String preUnitCertiNo = prpCdangerMainItemDto.getPreUnitCertiNo();
                ArrayList SpecialShareList = new ArrayList(); // 再保分保
                /*************************** 特殊业务数据 start ********************************************/
                if (!"".equals(enquiryNo)) {
                    conditionSql = " EnquiryNo = '" + sqlLiteral(enquiryNo) + "' and dangerno='" + dangerNo
                            + "' And FacFlag = '0' And CurrencyFlag ='0' ";
                    @SuppressWarnings("unchecked")
                    ArrayList<FeoReinsReceiveDto> reinsReceiverList = new ArrayList();
                    reinsReceiverList = (ArrayList<FeoReinsReceiveDto>) dbFeoReinsReceive.findByConditions(conditionSql);
                    FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
                    double dblCommissionReceiver = 0;
                    double dblReAmountReceiver = 0;
                    double dblRePremiumReceiver = 0;
                    double dblReLimitAmountReceiver = 0;
                    double reinsShareRate = 0;
                    double reinsCommRate = 0;
                    double taxRate = 0;
                    double othRate = 0;
                    for (int i = 0; i < reinsReceiverList.size(); i++) {
                        feoReinsReceiveDto = reinsReceiverList.get(i);
                        reinsShareRate = feoReinsReceiveDto.getShareRate();// 分保比例
                        reinsCommRate = feoReinsReceiveDto.getCommRate();// 佣金比例
                        taxRate = feoReinsReceiveDto.getTaxRate();// 专用发票税率
                        othRate = feoReinsReceiveDto.getOthRate();// 其他扣率
                        dblReAmountReceiver = dblBaseAmount * reinsShareRate / 100; // 分人保额
                        dblRePremiumReceiver = dblBasePremium * reinsShareRate / 100; // 分人保费
                        dblCommissionReceiver = dblRePremiumReceiver * reinsCommRate / 100;// 分人佣金
                        dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount * reinsShareRate / 100)); //分限额
                        // 生成批单分保信息
                        prpPreinsShareUnitDto = new PrpPreinsShareUnitDto();
                        prpPreinsShareUnitDto.setUnitCertiNo(unitCertiNo);
                        prpPreinsShareUnitDto.setCertiType(certiType);
                        prpPreinsShareUnitDto.setPolicyNo(policyNo);
                        // Here the danger number comes from the receive row. The query only
                        // matches rows with this item's danger number, so the value is the same.
                        prpPreinsShareUnitDto.setDangerNo(feoReinsReceiveDto.getDangerNo());
                        prpPreinsShareUnitDto.setDangerDesc(dangerDesc);
                        prpPreinsShareUnitDto.setEndorseNo(endorseNo);
                        prpPreinsShareUnitDto.setSerialNo(serialno++);               //序列号
                        prpPreinsShareUnitDto.setReinsMode("3" + fhTreatyDtoFac.getTreatyType());                        // 分保方式
                        prpPreinsShareUnitDto.setTreatyNo(fhTreatyDtoFac.getTreatyNo());                          // 分保代码
                        prpPreinsShareUnitDto.setRefNo("");                                // 层次代码
                        prpPreinsShareUnitDto.setSectionNo("");                        // 险别分区号
                        prpPreinsShareUnitDto.setReinsNo(feoReinsReceiveDto.getSerialNo());    // 分保序号(中介)
                        prpPreinsShareUnitDto.setReinsType(feoReinsReceiveDto.getReinsType());// 再保公司类型
                        prpPreinsShareUnitDto.setReinsCode(feoReinsReceiveDto.getReinsCode()); // 接受分保公司代码
                        prpPreinsShareUnitDto.setReinsName(feoReinsReceiveDto.getReinsName()); // 接受分保公司名称
                        prpPreinsShareUnitDto.setFreinsCode(feoReinsReceiveDto.getFinalReinsCode()); // 最终接受分保公司代码
                        prpPreinsShareUnitDto.setFreinsName(feoReinsReceiveDto.getFinalReinsName()); // 最终接受分保公司名称
                        prpPreinsShareUnitDto.setShareRate(reinsShareRate); // 分保比例
                        prpPreinsShareUnitDto.setCurrency(prpCdangerMainDto.getCurrency()); // 原始币种

                        prpPreinsShareUnitDto.setAmount(dblReAmountReceiver); // 分人保额
                        prpPreinsShareUnitDto.setPremium(dblRePremiumReceiver); // 分人保费
                        prpPreinsShareUnitDto.setLimitAmount(dblReLimitAmountReceiver); // 分人限额
                        prpPreinsShareUnitDto.setCommRate(reinsCommRate);  // 佣金比例
                        prpPreinsShareUnitDto.setCommission(dblCommissionReceiver); // 分人佣金
                        prpPreinsShareUnitDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
                        prpPreinsShareUnitDto.setOthRate(feoReinsReceiveDto.getOthRate());
                        prpPreinsShareUnitDto.setFacFlag(feoReinsReceiveDto.getFacFlag()); // 分保标志
                        prpPreinsShareUnitDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
                        prpPreinsShareUnitDto.setRemarks("");
                        prpPreinsShareUnitDto.setFlag("00");
                        SpecialShareList.add(prpPreinsShareUnitDto);
                    }
                    //查找同一独立单证、同一保单下批单号小于本批单的批单,按批单号降序
                    List<PrpCdangerMainItemDto> tempList = (List<PrpCdangerMainItemDto>) dbPrpCdangerMainItem.findByConditions(" unitCertiNo='" + sqlLiteral(unitCertiNo) + "' and certiType='E' and policyNo='" + sqlLiteral(policyNo) + "' and certiNo<'" + sqlLiteral(certiNo) + "' order by certiNo desc");
                    if (tempList != null && tempList.size() != 0) {
                        Iterator iterator = tempList.iterator();
                        PrpCdangerMainItemDto prpCdangerMainItemDtoPrevious = null;
                        // The list is non-empty, so this always sets the previous item that the
                        // next query relies on.
                        if (iterator.hasNext()) {
                            //获取最近一次批单
                            prpCdangerMainItemDtoPrevious = (PrpCdangerMainItemDto) iterator.next();
                        }
                        // The new receiver rows are paired with the shares of the previous
                        // endorsement in the same unit.
                        List oldList = (List) dbPrpPreinsShareUnit.findByConditions(" unitCertiNo='" + sqlLiteral(unitCertiNo) + "' and certiType='E' and endorseNo='" + sqlLiteral(prpCdangerMainItemDtoPrevious.getCertiNo()) + "'");
                        generatePreviousChgShare(SpecialShareList, oldList, dbManager);
                    } else {
                        //无前一批单时,取保单的分保信息
                        List oldList = (List) dbPrpCreinsShareUnit.findByConditions(" unitCertiNo='" + sqlLiteral(unitCertiNo) + "' and certiType='P' and policyNo='" + sqlLiteral(policyNo) + "' and dangerNo='" + dangerNo + "'");
                        generateChgShare(SpecialShareList, oldList, dbManager);
                    }
                }
                String conditions = "";
                //变更时|处理前一次分保
                if ("1".equals(calculateFlag.substring(0, 1)) && "N".equals(flag)) {
                    Collection list = new ArrayList();
                    Iterator ite = null;
                    conditions = " unitcertino = '" + sqlLiteral(preUnitCertiNo) + "' and certiType = '" + sqlLiteral(certiType)
                            + "' and endorseno = '" + sqlLiteral(certiNo) + "' and dangerno='" + dangerNo
                            + "' and reinsmode  in ('391' , '392') ";
                    list = dbPrpPreinsShareUnit.findByConditions(conditions);
                    if (list != null && list.size() > 0) {
                        ite = list.iterator();
                        while (ite.hasNext()) {
                            // Fetched unit rows are reused with a new serial number and the
                            // current unit number, so they are inserted as new rows.
                            prpPreinsShareUnitDto = (PrpPreinsShareUnitDto) ite.next();
                            prpPreinsShareUnitDto.setSerialNo(serialno++); // 重新设置再保公司编号
                            prpPreinsShareUnitDto.setUnitCertiNo(unitCertiNo);// 独立单证号
                            prpPreinsShareUnitDto.setCertiType(certiType); // 单证类型
                            SpecialShareList.add(prpPreinsShareUnitDto);
                        }
                    } else {
                        conditions = " endorseno = '" + sqlLiteral(certiNo) + "' and dangerno='" + dangerNo + "'and reinsmode in ('391' , '392') ";
                        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
                        list = dbPrpPreinsShare.findByConditions(conditions);
                        ite = list.iterator();
                        while (ite.hasNext()) {
                            PrpPreinsShareDto prpPreinsShareDtoTemp = (PrpPreinsShareDto) ite.next();
                            prpPreinsShareUnitDto = new PrpPreinsShareUnitDto();
                            prpPreinsShareUnitDto.copyPreinsShare(prpPreinsShareDtoTemp);
                            prpPreinsShareUnitDto.setSerialNo(serialno++); // 重新设置再保公司编号
                            prpPreinsShareUnitDto.setUnitCertiNo(unitCertiNo);// 独立单证号
                            prpPreinsShareUnitDto.setCertiType(certiType); // 单证类型
                            SpecialShareList.add(prpPreinsShareUnitDto);
                        }
                    }
                }
                // Everything gathered for this endorsement item, including receiver rows and
                // carried-over rows, is written in one insertAll call.
                dbPrpPreinsShareUnit.insertAll(SpecialShareList);
            }
        }
        /*****************************************处理分保信息 end********************************************************/
    }

    /**
     * 将字符串转为SQL字符串字面量内容(单引号加倍)
     */
    private static String sqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }


    /**
     * 复制T、P、E类的试算及分保记录，新记录的单证类型后加'0'
     */
    private void copyReinsTtrialForUpdate(String unitCertiNo,DBManager dbManager) throws Exception{
        // The value is concatenated into SQL text, so single quotes are doubled first.
        unitCertiNo = escapeSqlLiteral(unitCertiNo);
        String sqlStr = "";
        // The target and select column lists must stay in the same order, because the insert maps
        // them by position.
        sqlStr = " insert into prpcreinstrialunit " +
                " (unitcertino, certitype, policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount ) "+
                "     select unitcertino, certitype||'0', policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount " +
                "     from prpcreinstrialunit where certitype in ( 'T' , 'P' ) " +
                " and unitCertiNo = '" + unitCertiNo +"' " +
                "                 ";
        dbManager.executeUpdate(sqlStr);
        sqlStr = " insert into prpcreinsshareunit " +
                "        (unitcertino, certitype, policyno, proposalno, dangerno, dangerdesc, serialno, reinsmode, treatyno, refno, sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, limitamount, acceptanceamount)" +
                "     select unitcertino, certitype||'0' , policyno,  proposalno, dangerno, dangerdesc, serialno, reinsmode, treatyno, refno, sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, limitamount, acceptanceamount " +
                "     from prpcreinsshareunit where certitype in ( 'T' , 'P' ) " +
                " and unitCertiNo = '" + unitCertiNo +"' " +
                "                    ";
        dbManager.executeUpdate(sqlStr);

        sqlStr = " insert into prppreinstrialunit " +
                "            (unitcertino, endorsecertino, certitype, endorseno, policyno, dangerno, serialno, dangerdesc, reinsmode, treatyno, sectionno, sharerate, currency, amount, premium, commission, chgamount, chgpremium, chgcommission, flag, limitamount, chglimitamount, acceptanceamount, acceptancechgamount )" +
                "     select unitcertino,endorsecertino, certitype||'0', endorseno, policyno, dangerno, serialno, dangerdesc, reinsmode, treatyno, sectionno, sharerate, currency, amount, premium, commission, chgamount, chgpremium, chgcommission, flag, limitamount, chglimitamount, acceptanceamount, acceptancechgamount " +
                "     from prppreinstrialunit where  certitype = 'E' and unitCertiNo = '" + unitCertiNo +"' " +
                "                 ";
        dbManager.executeUpdate(sqlStr);
        sqlStr = " insert into prppreinsshareunit " +
                "        (unitcertino, endorsecertino, certitype, endorseno, policyno, dangerno,dangerdesc, serialno, reinsmode, treatyno, refno, sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, chgamount, chgpremium, currencyflag, facflag, remarks, flag, limitamount, chglimitamount, acceptanceamount, acceptancechgamount )" +
                "     select unitcertino,endorsecertino, certitype||'0' ,  endorseno, policyno, dangerno, dangerdesc, serialno, reinsmode, treatyno, refno, sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, chgamount, chgpremium, currencyflag, facflag, remarks, flag, limitamount, chglimitamount, acceptanceamount, acceptancechgamount " +
                "     from prppreinsshareunit where  certitype = 'E' and unitCertiNo = '" + unitCertiNo +"' " +
                "             ";
        dbManager.executeUpdate(sqlStr);
    }

    /*
     * 将T、P、E类的临分（391、392）分保信息汇总到复合险单U下，并重新计算分保比例
     */
    private void calculateFacReinsDangerMain(String unitCertiNo,PrpCdangerMainDto prpCdangerMainDto,DBManager dbManager) throws Exception {
        // The six-decimal pattern fixes the precision of every recomputed share rate.
        DecimalFormat decimalFormat = new DecimalFormat("0.000000");
        DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
        DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
        DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
        DBPrpPreinsTrialUnit dbPrpPreinsTrialUnit = new DBPrpPreinsTrialUnit(dbManager);

        String unitCertiNoLiteral = escapeSqlLiteral(unitCertiNo);
        // Counts the 'U' share rows already present, only to seed the serial number.
        String conditions = " unitCertiNo = '" + unitCertiNoLiteral + "' and certiType = 'U' ";
        Collection resultListPre = dbPrpCreinsShareUnit.findByConditions(conditions);
        //分保序号
        int serialNo = resultListPre.size();
        // Only modes 391 and 392 are merged. The T and P policy rows come from the policy share
        // table and the E rows from the endorsement share table.
        conditions = " unitCertiNo = '" + unitCertiNoLiteral + "' and certiType in ('T' , 'P') and reinsmode in ( '391' , '392' ) ";
        Collection cShareListTemp = dbPrpCreinsShareUnit.findByConditions(conditions);
        conditions = " unitCertiNo = '" + unitCertiNoLiteral + "' and certiType in ('E') and reinsmode in ( '391' , '392' ) ";
        Collection pShareListTemp = dbPrpPreinsShareUnit.findByConditions(conditions);

        //把总保额存在变量里面
        double tolAmount = prpCdangerMainDto.getAmount();
        //再保序号
        int reinsNo = 1;

        Collection resultList = new ArrayList();
        //将危险单位逐个信息赋值
        if (cShareListTemp != null && cShareListTemp.size() > 0) {
            Iterator iterator = cShareListTemp.iterator();
            while (iterator.hasNext()) {
                PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = (PrpCreinsShareUnitDto) iterator.next();
                // The fetched DTOs are rewritten in place and reinserted as new 'U' rows. The
                // original T/P rows in the table are not changed by this. Every key field that
                // ties a row to its source policy is overwritten, so it points at the unit number.
                prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
                prpCreinsShareUnitDtoTemp.setCertiType("U");
                prpCreinsShareUnitDtoTemp.setPolicyNo(unitCertiNo);
                prpCreinsShareUnitDtoTemp.setProposalNo(unitCertiNo);
                prpCreinsShareUnitDtoTemp.setDangerNo(prpCdangerMainDto.getDangerNo());
                prpCreinsShareUnitDtoTemp.setDangerDesc(prpCdangerMainDto.getDangerDesc());
                prpCreinsShareUnitDtoTemp.setSerialNo(serialNo++);//分保序号
                prpCreinsShareUnitDtoTemp.setReinsNo(reinsNo++);

                //重新计算分保比例
                //总保额不为0时
                if( tolAmount !=0 ){
                    // Share rate is this line's amount as a percentage of the danger unit's total
                    // amount, rounded to six decimals by formatting and parsing back. For example,
                    // 250000 / 1000000 * 100 gives 25.000000. With a total of zero the rate is
                    // left as the copied value, so there is no division by zero.
                    double shareRate=Double.parseDouble(decimalFormat.format(prpCreinsShareUnitDtoTemp.getAmount()/tolAmount*100));
                    prpCreinsShareUnitDtoTemp.setShareRate(shareRate);
                }

                // For 391 and 392, the ref number is overwritten with a fixed label. Any other
                // mode keeps the refNo it already has.
                if( "391".equals( prpCreinsShareUnitDtoTemp.getReinsMode() ) ){
                    prpCreinsShareUnitDtoTemp.setRefNo( "临分" );
                }else if( "392".equals( prpCreinsShareUnitDtoTemp.getReinsMode() ) ){
                    prpCreinsShareUnitDtoTemp.setRefNo( "特约临分" );
                }
                resultList.add(prpCreinsShareUnitDtoTemp);
            }
        }

        if (pShareListTemp != null && pShareListTemp.size() > 0) {
            Iterator iterator = pShareListTemp.iterator();
            while (iterator.hasNext()) {
                PrpPreinsShareUnitDto prpPreinsShareUnitDtoTemp = (PrpPreinsShareUnitDto) iterator.next();
                // E rows come from the endorsement table, whose columns differ. Each one is
                // therefore mapped field by field into a new policy-table DTO, not reused.
                PrpCreinsShareUnitDto prpCreinsShareUnitDto = new PrpCreinsShareUnitDto();
                prpCreinsShareUnitDto.setUnitCertiNo(unitCertiNo);
                prpCreinsShareUnitDto.setCertiType("U");
                prpCreinsShareUnitDto.setPolicyNo(unitCertiNo);
                prpCreinsShareUnitDto.setProposalNo(unitCertiNo);
                prpCreinsShareUnitDto.setDangerNo(prpCdangerMainDto.getDangerNo());
                prpCreinsShareUnitDto.setDangerDesc(prpCdangerMainDto.getDangerDesc());
                prpCreinsShareUnitDto.setSerialNo(serialNo++);
                prpCreinsShareUnitDto.setReinsMode(prpPreinsShareUnitDtoTemp.getReinsMode());
                prpCreinsShareUnitDto.setTreatyNo(prpPreinsShareUnitDtoTemp.getTreatyNo());
                prpCreinsShareUnitDto.setRefNo(prpPreinsShareUnitDtoTemp.getRefNo());
                prpCreinsShareUnitDto.setSectionNo(prpPreinsShareUnitDtoTemp.getSectionNo());
                prpCreinsShareUnitDto.setReinsType(prpPreinsShareUnitDtoTemp.getReinsType());
                prpCreinsShareUnitDto.setReinsNo(reinsNo++);
                prpCreinsShareUnitDto.setReinsCode(prpPreinsShareUnitDtoTemp.getReinsCode());
                prpCreinsShareUnitDto.setReinsName(prpPreinsShareUnitDtoTemp.getReinsName());
                prpCreinsShareUnitDto.setFreinsCode(prpPreinsShareUnitDtoTemp.getFreinsCode());
                prpCreinsShareUnitDto.setFreinsName(prpPreinsShareUnitDtoTemp.getFreinsName());
                prpCreinsShareUnitDto.setPayCode(prpPreinsShareUnitDtoTemp.getPayCode());
                prpCreinsShareUnitDto.setPayName(prpPreinsShareUnitDtoTemp.getPayName());
                double shareRate=0;
                if( tolAmount !=0 ){
                    // Endorsement rows use the changed amount, not the original amount, as the
                    // share of the total. For example, a chgAmount of 50000 against a total of
                    // 200000 gives 25.000000. When the total is zero, shareRate stays 0. That zero
                    // also drives the commission below.
                    shareRate=Double.parseDouble(decimalFormat.format(prpPreinsShareUnitDtoTemp.getChgAmount()/tolAmount*100));
                    prpCreinsShareUnitDto.setShareRate(shareRate);
                }
                prpCreinsShareUnitDto.setCurrency(prpPreinsShareUnitDtoTemp.getCurrency());
                prpCreinsShareUnitDto.setAmount(prpPreinsShareUnitDtoTemp.getChgAmount());
                prpCreinsShareUnitDto.setPremium(prpPreinsShareUnitDtoTemp.getChgPremium());
                prpCreinsShareUnitDto.setCommRate(prpPreinsShareUnitDtoTemp.getCommRate());
                //手续费
                prpCreinsShareUnitDto.setCommission(shareRate*prpPreinsShareUnitDtoTemp.getChgAmount()/100);
                prpCreinsShareUnitDto.setTaxRate(prpPreinsShareUnitDtoTemp.getTaxRate());
                prpCreinsShareUnitDto.setOthRate(prpPreinsShareUnitDtoTemp.getOthRate());
                prpCreinsShareUnitDto.setCurrencyFlag(prpPreinsShareUnitDtoTemp.getCurrencyFlag());
                prpCreinsShareUnitDto.setFacFlag(prpPreinsShareUnitDtoTemp.getFacFlag());
                prpCreinsShareUnitDto.setRemarks(prpPreinsShareUnitDtoTemp.getRemarks());
                prpCreinsShareUnitDto.setFlag(prpPreinsShareUnitDtoTemp.getFlag());
                prpCreinsShareUnitDto.setLimitAmount(prpPreinsShareUnitDtoTemp.getLimitAmount());
                prpCreinsShareUnitDto.setAcceptanceAmount(prpPreinsShareUnitDtoTemp.getAcceptanceAmount());
                // This replaces the refNo copied a few lines above for these two modes.
                if( "391".equals( prpPreinsShareUnitDtoTemp.getReinsMode() ) ){
                    prpCreinsShareUnitDto.setRefNo( "临分" );
                }else if( "392".equals( prpPreinsShareUnitDtoTemp.getReinsMode() ) ){
                    prpCreinsShareUnitDto.setRefNo( "特约临分" );
                }
                resultList.add(prpCreinsShareUnitDto);
            }
        }

        // Nothing is inserted, adjusted or rebuilt when no 391/392 rows exist. The existing 'U'
        // trial rows are then left untouched.
        if( resultList !=null && resultList.size() > 0 ){
            dbPrpCreinsShareUnit.insertAll(resultList);

            //按危险单位主信息构造明细，调整分保差异
           PrpCdangerMainItemDto prpCdangerMainItemDto = new PrpCdangerMainItemDto();
            prpCdangerMainItemDto.setUnitCertiNo( unitCertiNo );
            prpCdangerMainItemDto.setPolicyNo( unitCertiNo );
            prpCdangerMainItemDto.setDangerDesc( "危险单位1" );
            prpCdangerMainItemDto.setAmount( prpCdangerMainDto.getAmount() );
            prpCdangerMainItemDto.setPremium( prpCdangerMainDto.getPremium() );
            prpCdangerMainItemDto.setLimitAmount(prpCdangerMainDto.getLimitAmount());
            prpCdangerMainItemDto.setCertiType("U");
            // This must run after insertAll so it sees the newly written 'U' share rows, and
            // before the trial rebuild so the trial sums include the adjustment.
            updateShareDifferentRegulation( unitCertiNo, "U", unitCertiNo, prpCdangerMainDto.getStrUwYear(), prpCdangerMainItemDto, dbManager);

            // Old 'U' trial rows for this unit are removed before the trial summary is rebuilt
            // from the share table. Without this, the rebuilt rows would sit beside the stale
            // ones.
            conditions = " unitCertiNo = '" + unitCertiNoLiteral + "' and certiType = 'U' and policyno = '" + unitCertiNoLiteral + "' " ;
            dbPrpCreinsTrialUnit.deleteByConditions(conditions);
            //更新prpcreinstrialunit
            this.updateShareToTrial(unitCertiNo,"U",unitCertiNo,prpCdangerMainDto.getStrUwYear(),dbManager);
        }
    }


    /**
     * 将分保信息汇总写入试算表
     * @param certiType  单证类型：T、P、U，其他按批改处理
     * @param certiNo 单证号码（T为投保单号，P、U为保单号，批改为批单号）
     * @param uwyear  核保年度
     */
    public void updateShareToTrial(String unitCertiNo, String certiType, String certiNo, String uwyear, DBManager dbManager) throws Exception{
        DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
        DBPrpPreinsTrialUnit dbPrpPreinsTrialUnit = new DBPrpPreinsTrialUnit(dbManager);
        String unitCertiNoLiteral = escapeSqlLiteral(unitCertiNo);
        String certiNoLiteral = escapeSqlLiteral(certiNo);
        String certiTypeLiteral = escapeSqlLiteral(certiType);
        // Any value other than T, P and U, including null, takes the endorsement path.
        if( !"T".equals( certiType ) && !"P".equals( certiType ) && !"U".equals( certiType ) ){
            //批改的时候
            String collectSql2 = "select policyno,endorseNo,certiType,dangerno,dangerdesc,reinsmode,treatyno,sectionno,currency,flag," +
                    "sum(sharerate) sharerate,sum(amount) amount,sum(chgAmount) chgAmount,sum(premium) premium,sum(chgPremium) chgPremium,sum(commission) commission,sum(limitamount) limitamount,sum(chgLimitAmount) chgLimitAmount,sum(acceptanceamount) acceptanceamount,sum(acceptancechgamount) acceptancechgamount " +
                    " from PRPPREINSSHAREUNIT " +
                    " where unitCertiNo='" + unitCertiNoLiteral + "'" +
                    " and certiType in('E') " +
                    " and endorseNo ='"+certiNoLiteral+"' "+
                    " group by policyno,EndorseNo,certiType,dangerno,dangerdesc,reinsmode,treatyno,sectionno,currency,flag";
            ResultSet rs1=dbManager.executeQuery( collectSql2 );
            List<PrpPreinsTrialUnitDto> prpPreinsTrialUnitList = new ArrayList<PrpPreinsTrialUnitDto>();
            // Serial numbers restart at 1 for each call, in query order. The list is then
            // reordered by sortList3.
            int i1 = 1;
            while( rs1.next() ){
                PrpPreinsTrialUnitDto prpPreinsTrialUnitDto = new PrpPreinsTrialUnitDto();
                prpPreinsTrialUnitDto.setUnitCertiNo( unitCertiNo );
                prpPreinsTrialUnitDto.setCertiType( rs1.getString( "certiType") );
                prpPreinsTrialUnitDto.setEndorseNo( rs1.getString( "endorseNo") );
                prpPreinsTrialUnitDto.setPolicyNo( rs1.getString( "policyNo") );
                prpPreinsTrialUnitDto.setDangerNo( rs1.getInt( "dangerno") );
                prpPreinsTrialUnitDto.setSerialNo(i1++);
                // All summaries use the same danger description regardless of the source rows.
                prpPreinsTrialUnitDto.setDangerDesc( "危险单位1" );
                prpPreinsTrialUnitDto.setReinsMode( rs1.getString( "reinsmode") );
                prpPreinsTrialUnitDto.setTreatyNo( rs1.getString( "treatyno") );
                prpPreinsTrialUnitDto.setSectionNo( rs1.getString( "sectionno") );
                prpPreinsTrialUnitDto.setShareRate( rs1.getDouble( "sharerate") );
                prpPreinsTrialUnitDto.setCurrency( rs1.getString( "currency") );
                prpPreinsTrialUnitDto.setAmount( rs1.getDouble( "amount") );
                prpPreinsTrialUnitDto.setChgAmount( rs1.getDouble( "chgAmount") );
                prpPreinsTrialUnitDto.setPremium( rs1.getDouble( "premium") );
                prpPreinsTrialUnitDto.setChgPremium( rs1.getDouble( "chgPremium") );
                prpPreinsTrialUnitDto.setCommission( rs1.getDouble( "commission") );
                prpPreinsTrialUnitDto.setFlag( rs1.getString( "flag") );
                prpPreinsTrialUnitDto.setLimitAmount( rs1.getDouble( "limitAmount") );
                prpPreinsTrialUnitDto.setChgLimitAmount( rs1.getDouble( "chgLimitAmount") );
                prpPreinsTrialUnitDto.setAcceptanceAmount( rs1.getDouble( "acceptanceAmount") );
                prpPreinsTrialUnitDto.setAcceptanceChgAmount( rs1.getDouble( "acceptancechgAmount") );
                prpPreinsTrialUnitList.add( prpPreinsTrialUnitDto );
            }
            //添加排序
            prpPreinsTrialUnitList = sortList3( prpPreinsTrialUnitList, uwyear , dbManager);
            dbPrpPreinsTrialUnit.insertAll( prpPreinsTrialUnitList );
        }else{
            //按单证类型汇总：T按投保单号，P、U按保单号
            String collectSql1 = "select policyno,proposalno,certiType,dangerno," +
                    "  reinsmode,treatyno,sectionno,currency,flag," +
                    "  sum(sharerate) sharerate,sum(amount) amount,sum(premium) premium,sum(commission) commission,sum(limitamount) limitamount,sum(acceptanceamount) acceptanceamount " +
                    "  from PRPCREINSSHAREUNIT " +
                    "  where unitCertiNo='" + unitCertiNoLiteral + "' ";
            // T rows are keyed by proposal number. P and U rows are keyed by policy number.
            if( "T".equals( certiType ) ){
                collectSql1 += " and certiType = '" + certiTypeLiteral + "' " + " and proposalno = '" + certiNoLiteral + "'";
            }else if( "P".equals(certiType) ){
                collectSql1 += " and certiType = '" + certiTypeLiteral + "' " + " and policyno = '" + certiNoLiteral + "'";
            }else {
                collectSql1 += " and certiType = '" + certiTypeLiteral + "' " + " and policyno = '" + certiNoLiteral + "'";
            }
            collectSql1 += " group by policyno,proposalno,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag";
            //将数据库中的值赋给子险单的分保信息
            ResultSet rs=dbManager.executeQuery( collectSql1 );

            List<PrpCreinsTrialUnitDto> prpCreinsTrialUnitList = new ArrayList<PrpCreinsTrialUnitDto>();
            int i = 1;
            // No rows produce an empty list passed to insertAll.
            while( rs.next() ){
                PrpCreinsTrialUnitDto prpCreinsTrialUnitDto = new PrpCreinsTrialUnitDto();
                prpCreinsTrialUnitDto.setUnitCertiNo( unitCertiNo );
                prpCreinsTrialUnitDto.setCertiType( rs.getString( "certiType") );
                prpCreinsTrialUnitDto.setProposalNo( rs.getString( "proposalno") );
                prpCreinsTrialUnitDto.setPolicyNo( rs.getString( "policyNo") );
                prpCreinsTrialUnitDto.setDangerNo( rs.getInt( "dangerno") );
                prpCreinsTrialUnitDto.setSerialNo(i++);
                prpCreinsTrialUnitDto.setDangerDesc( "危险单位1" );
                prpCreinsTrialUnitDto.setReinsMode( rs.getString( "reinsmode") );
                prpCreinsTrialUnitDto.setTreatyNo( rs.getString( "treatyno") );
                prpCreinsTrialUnitDto.setSectionNo( rs.getString( "sectionno") );
                prpCreinsTrialUnitDto.setShareRate( rs.getDouble( "sharerate") );
                prpCreinsTrialUnitDto.setCurrency( rs.getString( "currency") );
                prpCreinsTrialUnitDto.setAmount( rs.getDouble( "amount") );
                prpCreinsTrialUnitDto.setPremium( rs.getDouble( "premium") );
                prpCreinsTrialUnitDto.setCommission( rs.getDouble( "commission") );
                prpCreinsTrialUnitDto.setFlag( rs.getString( "flag") );
                prpCreinsTrialUnitDto.setLimitAmount( rs.getDouble( "limitAmount") );
                prpCreinsTrialUnitDto.setAcceptanceAmount( rs.getDouble( "acceptanceAmount") );
                prpCreinsTrialUnitList.add( prpCreinsTrialUnitDto );
            }
            //添加排序
            prpCreinsTrialUnitList = sortList2( prpCreinsTrialUnitList, uwyear , dbManager);
            dbPrpCreinsTrialUnit.insertAll( prpCreinsTrialUnitList );
        }

    }


	
	
	
	/**
	 * Only certiType T, P, E or U does any work; any other value returns without touching the
	 * tables. The treaty lookup runs first, so a missing uwyear treaty with type 82 throws
	 * NoSuchElementException for every certiType.
	 */
	public void updateShareDifferentRegulation(String unitCertiNo,
			String certiType, String certiNo, String uwyear,
			PrpCdangerMainItemDto prpCdangerMainItemDto, DBManager dbManager)
			throws Exception {

		DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(
				dbManager);
		DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(
				dbManager);
		DBFhTreaty dbFHtreaty = new DBFhTreaty(dbManager);

		String sql;
		//更新182计该投保单的分保记录
		FhTreatyDto fhTreatyDto = (FhTreatyDto) dbFHtreaty.findByConditions(
				" uwyear='" + sqlLiteral(uwyear) + "' and treatytype='82'").iterator()
				.next();

		String policyNo = prpCdangerMainItemDto.getPolicyNo();
		double amount = prpCdangerMainItemDto.getAmount();
		double limitAmount = prpCdangerMainItemDto.getLimitAmount();
		double premium = prpCdangerMainItemDto.getPremium();
		
		// Each branch rewrites one balancing row with reinsMode '182', so the rows for the
		// certificate sum to 100% share and to the item's totals. Example: item amount 1,000,000,
		// other rows summing to 700,000 and 70% give a 182 row of 300,000 and 30%.
		if ("T".equals(certiType)) {
			sql = "select sum(amount),sum(premium),sum(shareRate),sum(limitAmount) from PRPCREINSSHAREUNIT where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='T' and proposalno='"
					+ sqlLiteral(certiNo) + "' and reinsMode != '182'";
			// The sums exclude the 182 row itself, so rerunning this method yields the same
			// balancing row instead of compounding it. With no other rows the SUMs are SQL NULL,
			// getDouble returns 0, and the 182 row takes the whole amount at a 100 share.
			ResultSet rs = dbManager.executeQuery(sql);
			rs.next();
			double sumAmount = rs.getDouble(1);
			double sumPremium = rs.getDouble(2);
			double sumShareRate = rs.getDouble(3);
			double sumLimitAmount = rs.getDouble(4);

			// 求出对单证进行修改后的差额, 并按此值重新单证分保再保数据

			double amount182 = amount - sumAmount;// 分保保额= 对单证进行修改后的
													// 总保险金额 - 已分保总保险金额
			double premium182 = premium - sumPremium;
			// A negative result is kept as is when other rows already exceed 100; nothing clamps
			// it.
			double shareRate182 = 100 - sumShareRate;// 分保比例 = 100 - 已有分保比例和
			// 增加合并单证的分保 限额分摊金额
			double limitAmount182 = limitAmount - sumLimitAmount;

			// 1: 删除该单证下之前的 182 数据
			sql = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='T' and proposalno='"
					+ sqlLiteral(certiNo) + "' and reinsMode = '182'";
			// The old 182 row is deleted before max(serialNo) is read, so the new row reuses the
			// freed number instead of adding one after it.
			dbManager.executeUpdate(sql);

			// 2: 重新添加这次 182 数据
			PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = new PrpCreinsShareUnitDto();
			prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
			prpCreinsShareUnitDtoTemp.setCertiType(certiType);
			prpCreinsShareUnitDtoTemp.setProposalNo(certiNo);
			// Proposal rows carry the literal "0" as policy number.
			prpCreinsShareUnitDtoTemp.setPolicyNo("0");
			prpCreinsShareUnitDtoTemp.setDangerNo(1);
			sql = "select max(serialNo) from PRPCREINSSHAREUNIT where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='T' and proposalno='"
					+ sqlLiteral(certiNo) + "'";
			ResultSet maxSerialNoRs = dbManager.executeQuery(sql);
			maxSerialNoRs.next();
			// getInt on a NULL max returns 0, so the first row for the certificate gets serial
			// number 1.
			prpCreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1) + 1);
			prpCreinsShareUnitDtoTemp.setReinsMode("182");
			prpCreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());
			prpCreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());
			prpCreinsShareUnitDtoTemp.setSectionNo("");
			prpCreinsShareUnitDtoTemp.setCurrency("CNY");
			prpCreinsShareUnitDtoTemp.setAmount(amount182);
			// 增加合并单证的分保 限额分摊金额进行赋值
			prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmount182);
			prpCreinsShareUnitDtoTemp.setShareRate(shareRate182);
			prpCreinsShareUnitDtoTemp.setPremium(premium182);
			prpCreinsShareUnitDtoTemp.setCommRate(0);
			prpCreinsShareUnitDtoTemp.setCommission(0d);
			prpCreinsShareUnitDtoTemp.setAcceptanceAmount(0d);
			prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");
			prpCreinsShareUnitDtoTemp.setRemarks("");
			prpCreinsShareUnitDtoTemp.setFlag("00");
			// The row is skipped only when amount, premium and share are all exactly 0; a nonzero
			// limitAmount alone does not cause an insert. Exact double comparison means rounding
			// leftovers like 1e-10 still insert a row.
			if (amount182 != 0 || premium182 != 0 || shareRate182 != 0)
				dbPrpCreinsShareUnit.insert(prpCreinsShareUnitDtoTemp);
		}
		//更新182计该保单的分保记录
		if ("P".equals(certiType)) {

			sql = "select sum(amount),sum(premium),sum(shareRate),sum(limitAmount) from PRPCREINSSHAREUNIT where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='P' and policyno='"
					+ sqlLiteral(certiNo) + "' and reinsMode != '182'";
			ResultSet rs = dbManager.executeQuery(sql);
			rs.next();
			double sumAmount = rs.getDouble(1);
			double sumPremium = rs.getDouble(2);
			double sumShareRate = rs.getDouble(3);
			double sumLimitAmount = rs.getDouble(4);

			// 求出对单证进行修改后的差额, 并按此值重新单证分保再保数据

			double amount182 = amount - sumAmount;
			double premium182 = premium - sumPremium;
			double shareRate182 = 100 - sumShareRate;
			// 增加合并单证的分保 限额分摊金额
			double limitAmount182 = limitAmount - sumLimitAmount;

			// 1: 删除该保单下之前的 182 数据
			sql = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='P' and policyno='"
					+ sqlLiteral(certiNo) + "' and reinsMode = '182'";
			dbManager.executeUpdate(sql);

			// 2: 重新添加这次 182 数据
			PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = new PrpCreinsShareUnitDto();
			prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
			prpCreinsShareUnitDtoTemp.setCertiType(certiType);
			// proposalNo, 根据 policyNo 获得:
			DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
			// The proposal number comes from the policy stored on the danger item, not from
			// certiNo, even though the sums and delete filter on certiNo. findByPrimaryKey on an
			// unknown policy number fails here after the delete has already run.
			String proposalNo = dbPrpCmain.findByPrimaryKey(policyNo).getProposalNo();

			prpCreinsShareUnitDtoTemp.setProposalNo(proposalNo);
			prpCreinsShareUnitDtoTemp.setPolicyNo(policyNo);
			prpCreinsShareUnitDtoTemp.setDangerNo(1);

			sql = "select max(serialNo) from PRPCREINSSHAREUNIT where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='P' and policyno='"
					+ sqlLiteral(certiNo) + "'";
			ResultSet maxSerialNoRs = dbManager.executeQuery(sql);
			maxSerialNoRs.next();
			prpCreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1) + 1);
			prpCreinsShareUnitDtoTemp.setReinsMode("182");
			prpCreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());
			prpCreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());
			prpCreinsShareUnitDtoTemp.setSectionNo("");
			prpCreinsShareUnitDtoTemp.setCurrency("CNY");
			prpCreinsShareUnitDtoTemp.setAmount(amount182);
			// 增加合并单证的分保 限额分摊金额进行赋值
			prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmount182);
			prpCreinsShareUnitDtoTemp.setShareRate(shareRate182);
			prpCreinsShareUnitDtoTemp.setPremium(premium182);
			prpCreinsShareUnitDtoTemp.setCommRate(0);
			prpCreinsShareUnitDtoTemp.setCommission(0d);
			prpCreinsShareUnitDtoTemp.setAcceptanceAmount(0d);
			prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");
			prpCreinsShareUnitDtoTemp.setRemarks("");
			prpCreinsShareUnitDtoTemp.setFlag("00");
			if (amount182 != 0 || premium182 != 0 || shareRate182 != 0)
				dbPrpCreinsShareUnit.insert(prpCreinsShareUnitDtoTemp);
		}
        //批改的处理
		if ("E".equals(certiType)) {
			
			
			// Endorsement rows live in PRPPREINSSHAREUNIT and carry both change values and
			// post-change totals, so both sets are summed.
			sql = "select sum(chgAmount),sum(chgPremium),sum(shareRate),sum(chgLimitAmount),sum(amount),sum(premium),sum(limitamount) from PRPPREINSSHAREUNIT  where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='E' and endorseno='"
					+ sqlLiteral(certiNo) + "' and reinsMode != '182'";
			ResultSet rs = dbManager.executeQuery(sql);
			rs.next();
			double sumChgAmount = rs.getDouble(1);
			double sumChgPremium = rs.getDouble(2);
			double sumShareRate = rs.getDouble(3);
			double sumChgLimitAmount = rs.getDouble(4);
			double sumAmount=rs.getDouble(5);
			double sumPremium=rs.getDouble(6);
			double sumLimitAmount=rs.getDouble(7);
			//更新电子批单算计182的记录
			amount = prpCdangerMainItemDto.getChgAmount();
			limitAmount = prpCdangerMainItemDto.getChgLimitAmount();
			premium = prpCdangerMainItemDto.getChgPremium();
			// 求出对单证进行修改后的差额, 并按此值重新单证分保再保数据

			double chgAmount182 = amount - sumChgAmount;
			double chgPremium182 = premium - sumChgPremium;
			double shareRate182 = 100 - sumShareRate;
			double chgLimitAmount182 = limitAmount - sumChgLimitAmount;

			// 1: 删除该批单下之前的 182 数据
			sql = "delete from PRPPREINSSHAREUNIT where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='E' and endorseno='"
					+ sqlLiteral(certiNo) + "' and reinsMode = '182'";
			dbManager.executeUpdate(sql);

			// 2: 重新添加这次 182 数据
			PrpPreinsShareUnitDto prpPreinsShareUnitDtoTemp = new PrpPreinsShareUnitDto();
			prpPreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
			prpPreinsShareUnitDtoTemp.setCertiType(certiType);
			prpPreinsShareUnitDtoTemp.setPolicyNo(policyNo);
			prpPreinsShareUnitDtoTemp.setEndorseNo(certiNo);
			prpPreinsShareUnitDtoTemp.setDangerNo(1);
			sql = "select max(serialNo) from PRPPREINSSHAREUNIT where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='E' and endorseno='"
					+ sqlLiteral(certiNo) + "'";
			ResultSet maxSerialNoRs = dbManager.executeQuery(sql);
			maxSerialNoRs.next();
			prpPreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1) + 1);
			prpPreinsShareUnitDtoTemp.setReinsMode("182");
			prpPreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());
			prpPreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareUnitDtoTemp.setSectionNo("");
			prpPreinsShareUnitDtoTemp.setCurrency("CNY");
			// The chg fields balance the change itself. Example: a chgAmount of 50,000 with other
			// rows summing to 30,000 gives 20,000 here.
			prpPreinsShareUnitDtoTemp.setChgAmount(chgAmount182);
			prpPreinsShareUnitDtoTemp.setChgLimitAmount(chgLimitAmount182);
			prpPreinsShareUnitDtoTemp.setShareRate(shareRate182);
			prpPreinsShareUnitDtoTemp.setChgPremium(chgPremium182);
			prpPreinsShareUnitDtoTemp.setCommRate(0);
			prpPreinsShareUnitDtoTemp.setCommission(0d);
			prpPreinsShareUnitDtoTemp.setAcceptanceAmount(0d);
			prpPreinsShareUnitDtoTemp.setCurrencyFlag("0");
			prpPreinsShareUnitDtoTemp.setRemarks("");
			prpPreinsShareUnitDtoTemp.setFlag("00");
			// 同时更新批改后保额、限额和保费的 182 差额
			amount =prpCdangerMainItemDto.getAmount()+prpCdangerMainItemDto.getChgAmount();
			limitAmount = prpCdangerMainItemDto.getLimitAmount()+prpCdangerMainItemDto.getChgLimitAmount();
			premium = prpCdangerMainItemDto.getPremium()+prpCdangerMainItemDto.getChgPremium();

             chgAmount182 = amount-sumAmount;
			chgPremium182 = premium-sumPremium;
           chgLimitAmount182 = limitAmount-sumLimitAmount;
           
            prpPreinsShareUnitDtoTemp.setAmount(chgAmount182);
			prpPreinsShareUnitDtoTemp.setLimitAmount(chgLimitAmount182);
			prpPreinsShareUnitDtoTemp.setPremium(chgPremium182);
          
			
			// An insert happens if any of the change or total differences, or the share, is
			// nonzero. Limit fields are not checked here either.
			if (prpPreinsShareUnitDtoTemp.getAmount() != 0
					|| prpPreinsShareUnitDtoTemp.getChgAmount() != 0
					|| prpPreinsShareUnitDtoTemp.getPremium() != 0
					|| prpPreinsShareUnitDtoTemp.getChgPremium() != 0
					|| prpPreinsShareUnitDtoTemp.getShareRate() != 0)
				dbPrpPreinsShareUnit.insert(prpPreinsShareUnitDtoTemp);
			
		}
		//更新182计 U 类单证的分保记录
		if ("U".equals(certiType)) {

			// U rows are matched on policyno, but the new row below stores unitCertiNo as both
			// proposal and policy number. A later call finds that row only when certiNo equals
			// unitCertiNo.
			sql = "select sum(amount),sum(premium),sum(shareRate),sum(limitAmount) from PRPCREINSSHAREUNIT where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='"+sqlLiteral(certiType)+"' and policyno='"
					+ sqlLiteral(certiNo) + "' and reinsMode != '182'";
			ResultSet rs = dbManager.executeQuery(sql);
			rs.next();
			double sumAmount = rs.getDouble(1);
			double sumPremium = rs.getDouble(2);
			double sumShareRate = rs.getDouble(3);
			double sumLimitAmount = rs.getDouble(4);

			// 求出对单证进行修改后的差额, 并按此值重新单证分保再保数据

			double amount182 = amount - sumAmount;
			double premium182 = premium - sumPremium;
			double shareRate182 = 100 - sumShareRate;
			// 增加合并单证的分保 限额分摊金额
			double limitAmount182 = limitAmount - sumLimitAmount;

			// 1: 删除该单证下之前的 182 数据
			sql = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='"+sqlLiteral(certiType)+"' and policyno='"
					+ sqlLiteral(certiNo) + "' and reinsMode = '182'";
			dbManager.executeUpdate(sql);

			// 2: 重新添加这次 182 数据
			PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = new PrpCreinsShareUnitDto();
			prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
			prpCreinsShareUnitDtoTemp.setCertiType(certiType);

			prpCreinsShareUnitDtoTemp.setProposalNo(unitCertiNo);
			prpCreinsShareUnitDtoTemp.setPolicyNo(unitCertiNo);
			prpCreinsShareUnitDtoTemp.setDangerNo(1);

			sql = "select max(serialNo) from PRPCREINSSHAREUNIT where unitCertiNo='"
					+ sqlLiteral(unitCertiNo)
					+ "' and certiType='"+sqlLiteral(certiType)+"' and policyno='"
					+ sqlLiteral(certiNo) + "'";
			ResultSet maxSerialNoRs = dbManager.executeQuery(sql);
			maxSerialNoRs.next();
			prpCreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1) + 1);
			prpCreinsShareUnitDtoTemp.setReinsMode("182");
			prpCreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());
			prpCreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());
			prpCreinsShareUnitDtoTemp.setSectionNo("");
			prpCreinsShareUnitDtoTemp.setCurrency("CNY");
			prpCreinsShareUnitDtoTemp.setAmount(amount182);
			// 增加合并单证的分保 限额分摊金额进行赋值
			prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmount182);
			prpCreinsShareUnitDtoTemp.setShareRate(shareRate182);
			prpCreinsShareUnitDtoTemp.setPremium(premium182);
			prpCreinsShareUnitDtoTemp.setCommRate(0);
			prpCreinsShareUnitDtoTemp.setCommission(0d);
			prpCreinsShareUnitDtoTemp.setAcceptanceAmount(0d);
			prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");
			prpCreinsShareUnitDtoTemp.setRemarks("");
			prpCreinsShareUnitDtoTemp.setFlag("00");
			if (amount182 != 0 || premium182 != 0 || shareRate182 != 0)
				dbPrpCreinsShareUnit.insert(prpCreinsShareUnitDtoTemp);
		}

	}


    /**
     * Copies the trial and share records of the unit's dangers with the given accFlag into the unit
     * tables, replacing the existing unit rows for the given certificate flag.
     */
    private void submitTaskAccFlagTrialToTrialUnit(String unitCertiNo, String accFlag, String certiFlag,
                                                    DBManager dbManager) throws Exception {
        DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
        DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
        DBPrpPreinsTrialUnit dbPrpPreinsTrialUnit = new DBPrpPreinsTrialUnit(dbManager);
        DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
        DBPrpTreinstrial dbPrpTreinsTrial = new DBPrpTreinstrial(dbManager);
        DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
        DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
        DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        Collection shareListTemp = null;
        Collection trialListTemp = null;
        String conditions = "";
        PrpCreinsShareUnitDto prpCreinsShareUnitDto = null;
        PrpCreinsTrialUnitDto prpCreinsTrialUnitDto = null;
        PrpPreinsShareUnitDto prpPreinsShareUnitDto = null;
        PrpPreinsTrialUnitDto prpPreinsTrialUnitDto = null;
        Collection shareUnitCResultList = new ArrayList();
        Collection trialUnitCResultList = new ArrayList();
        Collection shareUnitPResultList = new ArrayList();
        Collection trialUnitPResultList = new ArrayList();
        // values quoted for use inside SQL string literals
        String sqlUnitCertiNo = String.valueOf(unitCertiNo).replace("'", "''");
        String sqlAccFlag = String.valueOf(accFlag).replace("'", "''");
        String sqlCertiFlag = String.valueOf(certiFlag).replace("'", "''");
        // The third character of calculateFlag selects dangers by accFlag; for example with
        // accFlag "1", a calculateFlag of "001" is skipped and "011" is taken.
        conditions =
                " (proposalNo,dangerno) " + "in (select certiNo,dangerno from prpCdangerMainItem where unitCertiNo = '" +
                        sqlUnitCertiNo + "' and certiType = 'T' and substr(calculateFlag,3,1) = '" + sqlAccFlag + "' )   ";
        shareListTemp = dbPrpTreinsShare.findByConditions(conditions);
        trialListTemp = dbPrpTreinsTrial.findByConditions(conditions);
        Iterator ite = null;

        // A null or empty result adds nothing, yet the matching unit rows are still deleted below,
        // so a unit with no source rows ends up with none.
        if (shareListTemp != null && shareListTemp.size() > 0) {
            ite = shareListTemp.iterator();
            while (ite.hasNext()) {
                PrpTreinsShareDto prpTreinsShareDto = (PrpTreinsShareDto) ite.next();
                prpCreinsShareUnitDto = new PrpCreinsShareUnitDto();
                prpCreinsShareUnitDto.copyTreinsShare(prpTreinsShareDto);
                // The unit certiType joins the source kind with certiFlag, for example "T" plus
                // "1" gives "T1"; the deletes below rely on this same value to find earlier
                // copies.
                prpCreinsShareUnitDto.setCertiType("T" + certiFlag);
                // Proposal rows are stored in the unit table under policyNo, so the proposal
                // number fills that field for later matching on (policyno, dangerno).
                prpCreinsShareUnitDto.setPolicyNo(prpTreinsShareDto.getProposalNo());
                prpCreinsShareUnitDto.setUnitCertiNo(unitCertiNo);
                // Proposal (T) and policy (P) results share one list because both go to the same C
                // unit tables.
                shareUnitCResultList.add(prpCreinsShareUnitDto);
            }
        }
        if (trialListTemp != null && trialListTemp.size() > 0) {
            ite = trialListTemp.iterator();
            while (ite.hasNext()) {
                PrpTreinstrialDto prpTreinstrialDto = (PrpTreinstrialDto) ite.next();
                prpCreinsTrialUnitDto = new PrpCreinsTrialUnitDto();
                prpCreinsTrialUnitDto.copyTreinsTrial(prpTreinstrialDto);
                prpCreinsTrialUnitDto.setCertiType("T" + certiFlag);
                prpCreinsTrialUnitDto.setPolicyNo(prpTreinstrialDto.getProposalNo());
                // The danger description is set again after the copy so the unit row keeps the
                // proposal's text.
                prpCreinsTrialUnitDto.setDangerDesc(prpTreinstrialDto.getDangerDesc());
                prpCreinsTrialUnitDto.setUnitCertiNo(unitCertiNo);
                trialUnitCResultList.add(prpCreinsTrialUnitDto);
            }
        }
        // Policy rows are matched on (policyno, dangerno); they keep their own policyNo from the
        // copy.
        conditions =
                " (policyno,dangerno) " + "in (select certiNo,dangerno from prpCdangerMainItem where unitCertiNo = '" +
                        sqlUnitCertiNo + "' and certiType = 'P' and substr(calculateFlag,3,1) = '" + sqlAccFlag + "' )   ";
        shareListTemp = dbPrpCreinsShare.findByConditions(conditions);
        trialListTemp = dbPrpCreinsTrial.findByConditions(conditions);
        if (shareListTemp != null && shareListTemp.size() > 0) {
            ite = shareListTemp.iterator();
            while (ite.hasNext()) {
                PrpCreinsShareDto prpCreinsShareDto = (PrpCreinsShareDto) ite.next();
                prpCreinsShareUnitDto = new PrpCreinsShareUnitDto();
                prpCreinsShareUnitDto.copyCreinsShare(prpCreinsShareDto);
                prpCreinsShareUnitDto.setCertiType("P" + certiFlag);
                prpCreinsShareUnitDto.setUnitCertiNo(unitCertiNo);
                shareUnitCResultList.add(prpCreinsShareUnitDto);
            }
        }

        if (trialListTemp != null && trialListTemp.size() > 0) {
            ite = trialListTemp.iterator();
            while (ite.hasNext()) {
                PrpCreinsTrialDto prpCreinstrialDto = (PrpCreinsTrialDto) ite.next();
                prpCreinsTrialUnitDto = new PrpCreinsTrialUnitDto();
                prpCreinsTrialUnitDto.copyCreinsTrial(prpCreinstrialDto);
                prpCreinsTrialUnitDto.setCertiType("P" + certiFlag);
                prpCreinsTrialUnitDto.setUnitCertiNo(unitCertiNo);
                trialUnitCResultList.add(prpCreinsTrialUnitDto);
            }
        }
        // Endorsement rows are matched on (endorseno, dangerno) and go to the separate P unit
        // tables, so they use their own result lists.
        conditions =
                " (endorseno,dangerno) " + "in (select certiNo,dangerno from prpCdangerMainItem where unitCertiNo = '" +
                        sqlUnitCertiNo + "' and certiType = 'E' and substr(calculateFlag,3,1) = '" + sqlAccFlag + "' )   ";
        shareListTemp = dbPrpPreinsShare.findByConditions(conditions);
        trialListTemp = dbPrpPreinsTrial.findByConditions(conditions);
        if (shareListTemp != null && shareListTemp.size() > 0) {
            ite = shareListTemp.iterator();
            while (ite.hasNext()) {
                PrpPreinsShareDto prpPreinsShareDto = (PrpPreinsShareDto) ite.next();
                prpPreinsShareUnitDto = new PrpPreinsShareUnitDto();
                prpPreinsShareUnitDto.copyPreinsShare(prpPreinsShareDto);
                prpPreinsShareUnitDto.setCertiType("E" + certiFlag);
                prpPreinsShareUnitDto.setUnitCertiNo(unitCertiNo);
                shareUnitPResultList.add(prpPreinsShareUnitDto);
            }
        }

        if (trialListTemp != null && trialListTemp.size() > 0) {
            ite = trialListTemp.iterator();
            while (ite.hasNext()) {
                PrpPreinsTrialDto prpPreinstrialDto = (PrpPreinsTrialDto) ite.next();
                prpPreinsTrialUnitDto = new PrpPreinsTrialUnitDto();
                prpPreinsTrialUnitDto.copyPreinsTrial(prpPreinstrialDto);
                prpPreinsTrialUnitDto.setCertiType("E" + certiFlag);
                prpPreinsTrialUnitDto.setUnitCertiNo(unitCertiNo);
                trialUnitPResultList.add(prpPreinsTrialUnitDto);
            }
        }
        // The T and P unit rows are deleted with a subquery accepting certiType 'T' or 'P', so any
        // danger of either kind with this accFlag clears its unit rows; the fresh rows are built
        // before any delete, so a failed query leaves the unit tables untouched.
        conditions =
                "  certiType in ('T" + sqlCertiFlag + "' ) and unitCertiNo = '" + sqlUnitCertiNo + "' and " +
                        "(proposalNo,dangerno) in (select certiNo,dangerno from prpCdangerMainItem where unitCertiNo = '" +
                        sqlUnitCertiNo + "' and certiType in ( 'T' , 'P' ) and substr(calculateFlag,3,1) = '" +
                        sqlAccFlag + "' )   ";
        dbPrpCreinsShareUnit.deleteByConditions(conditions);
        dbPrpCreinsTrialUnit.deleteByConditions(conditions);


        // Policy unit rows are matched on policyno, which also holds the proposal number of T
        // rows, so the same 'T' or 'P' subquery serves both deletes.
        conditions =
                "  certiType in ('P" + sqlCertiFlag + "') and unitCertiNo = '" + sqlUnitCertiNo + "' and " +
                        "(policyno,dangerno) in (select certiNo,dangerno from prpCdangerMainItem where unitCertiNo = '" +
                        sqlUnitCertiNo + "' and certiType in ( 'T' , 'P' ) and substr(calculateFlag,3,1) = '" +
                        sqlAccFlag + "' )   ";
        dbPrpCreinsShareUnit.deleteByConditions(conditions);
        dbPrpCreinsTrialUnit.deleteByConditions(conditions);

        // Inserts must follow both deletes above, since the new T and P rows carry the same
        // certiType and unitCertiNo and would otherwise be removed again.
        dbPrpCreinsTrialUnit.insertAll(trialUnitCResultList);
        dbPrpCreinsShareUnit.insertAll(shareUnitCResultList);

        // Endorsement unit rows are cleared only for 'E' dangers with this accFlag and certiFlag,
        // then reinserted, so unit rows of other flags are kept.
        conditions =
                "  certiType in ('E" + sqlCertiFlag + "') and unitCertiNo = '" + sqlUnitCertiNo + "' and " +
                        "(endorseno,dangerno) in (select certiNo,dangerno from prpCdangerMainItem where unitCertiNo = '" +
                        sqlUnitCertiNo + "' and certiType = 'E' and substr(calculateFlag,3,1) = '" +
                        sqlAccFlag + "' )   ";
        dbPrpPreinsShareUnit.deleteByConditions(conditions);
        dbPrpPreinsTrialUnit.deleteByConditions(conditions);
        dbPrpPreinsShareUnit.insertAll(shareUnitPResultList);
        dbPrpPreinsTrialUnit.insertAll(trialUnitPResultList);
    }

	/**
	 * 提交批单评估额到单元
	 */
	public void submitReinsTrialToUnit(String unitCertiNo , Collection policyDangerMainItems, Collection endorseDangerMainItems, DBManager dbManager ) throws Exception{
		// Both unit number and certificate numbers are pasted straight into SQL literals, so every
		// value taken from the DTOs passes through escapeQuote first. For example, A'B becomes
		// A''B. The numeric dangerNo is appended unquoted.
		unitCertiNo = escapeQuote(unitCertiNo);
		String conditions = "" ;
		
		//保单的评估额
		if( policyDangerMainItems != null && policyDangerMainItems.size() > 0 ){
			DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
			DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
			
			//删除原有分保数据
			conditions = "  certiType in ('T1','T2' ) and unitCertiNo = '" + unitCertiNo + 
				"' and (proposalno,dangerno) in (select certiNo,dangerno from prpCdangerMainItem where unitCertiNo = '" + unitCertiNo + 
				"' and certiType in ( 'T' , 'P' ) and substr(calculateFlag,3,1) = 'Y' )   ";
			dbPrpCreinsShareUnit.deleteByConditions(conditions);
			dbPrpCreinsTrialUnit.deleteByConditions(conditions);
			// This does the same clean-up for P1/P2 rows, matched on policyNo instead of
			// proposalno. Proposal rows and policy rows are keyed by different columns.
			conditions = "  certiType in ('P1', 'P2') and unitCertiNo = '" + unitCertiNo + 
				"' and (policyNo,dangerno) in (select certiNo,dangerno from prpCdangerMainItem where unitCertiNo = '" + unitCertiNo + 
				"' and certiType in ( 'T' , 'P' ) and substr(calculateFlag,3,1) = 'Y' )   ";
			dbPrpCreinsShareUnit.deleteByConditions(conditions);
			dbPrpCreinsTrialUnit.deleteByConditions(conditions);
			
			// These variables are reassigned for each item. The loop keeps no state from one item
			// to the next.
			String certiNo = "" ,
				   certiType = "",
				   preUnitCertiNo = "";
			int dangerNo ;
			
			Iterator it = policyDangerMainItems.iterator();
			while( it.hasNext() ){
				PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)it.next();
				certiNo = escapeQuote(prpCdangerMainItemDto.getCertiNo());
				certiType = prpCdangerMainItemDto.getCertiType();
				prpCdangerMainItemDto.getPolicyNo();
				dangerNo = prpCdangerMainItemDto.getDangerNo();
				preUnitCertiNo = escapeQuote(prpCdangerMainItemDto.getPreUnitCertiNo());
				
				String sqlStr = "";
				
				// Only an empty string selects the first branch, which copies rows from the base
				// trial and share tables. A null or non-empty preUnitCertiNo takes the else
				// branch, which copies from the unit tables already written under that earlier
				// unit number.
				if( "".equals(preUnitCertiNo) ){
					if( "T".equals(certiType ) ){
						
						//插入评估额分保数据
						sqlStr = 
							" insert into prpcreinstrialunit " +
							"           (unitcertino, certitype, policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount ) " +
							"    select '" + unitCertiNo + "', 'T1', '', proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, -amount, -premium, -commission, flag, -limitamount, -acceptanceamount " +
							"   from prptreinstrial where proposalno = '" + certiNo + "'" +
							" and dangerno =" + dangerNo ;
						dbManager.executeUpdate(sqlStr);
						
						sqlStr = 
							" insert into prpcreinsshareunit " +
							"       (unitcertino, certitype, policyno, proposalno,  dangerno, serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount) " +
							"    select '" + unitCertiNo + "', 'T1', '',  proposalno, dangerno, serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, -amount, -premium, commrate, -commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"-limitamount, -acceptanceamount " +
							"   from prptreinsshare where proposalno = '" + certiNo + "'" +
							"  and dangerno =" + dangerNo  ;
						dbManager.executeUpdate(sqlStr);
		
						sqlStr = 
							" insert into prpcreinstrialunit " +
							"           (unitcertino, certitype, policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount ) " +
							"    select '" + unitCertiNo + "', 'T2', '', proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount " +
							"   from prptreinstrial where proposalno = '" + certiNo + "'" +
							"   and dangerno =" + dangerNo;
						dbManager.executeUpdate(sqlStr);
						
						sqlStr = 
							" insert into prpcreinsshareunit " +
							"       (unitcertino, certitype, policyno, proposalno, dangerno,  serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount) " +
							"    select '" + unitCertiNo + "', 'T2', '',  proposalno, dangerno,  serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount " +
							"   from prptreinsshare where proposalno = '" + certiNo + "'" +
							"   and dangerno =" + dangerNo;
						dbManager.executeUpdate(sqlStr);
					} else if( "P".equals(certiType) ){
						sqlStr = 
							" insert into prpcreinstrialunit " +
							"           (unitcertino, certitype, policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount ) " +
							"    select '" + unitCertiNo + "', 'P1', policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, -amount, -premium, -commission, flag, -limitamount, -acceptanceamount " +
							"   from prpcreinstrial where policyno = '" + certiNo + "'" +
							"  and dangerno=" + dangerNo;
						dbManager.executeUpdate(sqlStr);
						
						sqlStr = 
							" insert into prpcreinsshareunit " +
							"       (unitcertino, certitype, policyno, proposalno, dangerno, serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount) " +
							"    select '" + unitCertiNo + "', 'P1', policyno,  proposalno, dangerno,  serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, -amount, -premium, commrate, -commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"-limitamount, -acceptanceamount " +
							"   from prpcreinsshare where policyno = '" + certiNo + "'" +
							"   and dangerno =" + dangerNo  ;
						dbManager.executeUpdate(sqlStr);
		
						sqlStr = 
							" insert into prpcreinstrialunit " +
							"           (unitcertino, certitype, policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount ) " +
							"    select '" + unitCertiNo + "', 'P2', policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount,premium, commission, flag, limitamount, acceptanceamount " +
							"   from prpcreinstrial where policyno = '" + certiNo + "'" +
							"   and dangerno =" + dangerNo;
						dbManager.executeUpdate(sqlStr);
						
						sqlStr = 
							" insert into prpcreinsshareunit " +
							"       (unitcertino, certitype, policyno, proposalno, dangerno, serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount) " +
							"    select '" + unitCertiNo + "', 'P2', policyno,  proposalno, dangerno, serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount " +
							"   from prpcreinsshare where policyno = '" + certiNo + "'" +
							"   and dangerno =" + dangerNo;						
						dbManager.executeUpdate(sqlStr);
						
					}
				} else {
					//插入分单评估额分保数据
					if( "T".equals(certiType ) ){
						
						sqlStr = 
							" insert into prpcreinstrialunit " +
							"           (unitcertino, certitype, policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount ) " +
							"    select '" + unitCertiNo + "', 'T1', '', proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, -amount, -premium, -commission, flag, -limitamount, -acceptanceamount " +
							"   from prpcreinstrialunit where proposalno = '" + certiNo + "'" +
							" and certitype = 'T' and unitCertiNo = '" + preUnitCertiNo + "'                 " ;
						dbManager.executeUpdate(sqlStr);
						
						sqlStr = 
							" insert into prpcreinsshareunit " +
							"       (unitcertino, certitype, policyno, proposalno,  dangerno, serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount) " +
							"    select '" + unitCertiNo + "', 'T1', '',  proposalno, dangerno, serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, -amount, -premium, commrate, -commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"-limitamount, -acceptanceamount " +
							"   from prpcreinsshareunit where proposalno = '" + certiNo + "'" +
							"  and certitype = 'T' and unitCertiNo = '" + preUnitCertiNo + "'             " ;
						dbManager.executeUpdate(sqlStr);
		
						sqlStr = 
							" insert into prpcreinstrialunit " +
							"           (unitcertino, certitype, policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount ) " +
							"    select '" + unitCertiNo + "', 'T2', '', proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount " +
							"   from prpcreinstrialunit where proposalno = '" + certiNo + "'" +
							" and certitype = 'T' and unitCertiNo = '" + preUnitCertiNo + "'                 " ;
						dbManager.executeUpdate(sqlStr);
						
						sqlStr = 
							" insert into prpcreinsshareunit " +
							"       (unitcertino, certitype, policyno, proposalno, dangerno,  serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount) " +
							"    select '" + unitCertiNo + "', 'T2', '',  proposalno, dangerno,  serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount " +
							"   from prpcreinsshareunit where proposalno = '" + certiNo + "'" +
							"  and certitype = 'T' and unitCertiNo = '" + preUnitCertiNo + "'             " ;
						dbManager.executeUpdate(sqlStr);
					} else if( "P".equals(certiType) ){
						sqlStr = 
							" insert into prpcreinstrialunit " +
							"           (unitcertino, certitype, policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount ) " +
							"    select '" + unitCertiNo + "', 'P1', policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, -amount, -premium, -commission, flag, -limitamount, -acceptanceamount " +
							"   from prpcreinstrialunit where policyno = '" + certiNo + "'" +
							" and certitype = 'P' and unitCertiNo = '" + preUnitCertiNo + "'                  " ;
						dbManager.executeUpdate(sqlStr);
						
						sqlStr = 
							" insert into prpcreinsshareunit " +
							"       (unitcertino, certitype, policyno, proposalno,  dangerno, serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount) " +
							"    select '" + unitCertiNo + "', 'P1', policyno,  proposalno, dangerno,  serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, -amount, -premium, commrate, -commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"-limitamount, -acceptanceamount " +
							"   from prpcreinsshareunit where policyno = '" + certiNo + "'" +
							" and certitype = 'P' and unitCertiNo = '" + preUnitCertiNo + "'               " ;
						dbManager.executeUpdate(sqlStr);
						
						sqlStr = 
							" insert into prpcreinstrialunit " +
							"           (unitcertino, certitype, policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount ) " +
							"    select '" + unitCertiNo + "', 'P2', policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, " +
							"treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount " +
							"   from prpcreinstrialunit where policyno = '" + certiNo + "'" +
							" and certitype = 'P' and unitCertiNo = '" + preUnitCertiNo + "'                  " ;
						dbManager.executeUpdate(sqlStr);
						
						sqlStr = 
							" insert into prpcreinsshareunit " +
							"       (unitcertino, certitype, policyno, proposalno,  dangerno, serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount) " +
							"    select '" + unitCertiNo + "', 'P2', policyno,  proposalno, dangerno,  serialno, reinsmode, treatyno, refno, " +
							"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
							"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, " +
							"limitamount, acceptanceamount " +
							"   from prpcreinsshareunit where policyno = '" + certiNo + "'" +
							" and certitype = 'P' and unitCertiNo = '" + preUnitCertiNo + "'               " ;
						dbManager.executeUpdate(sqlStr);
					}
				}
			}
		}

		
		//批单的评估额
		if( endorseDangerMainItems != null && endorseDangerMainItems.size() > 0 ){
			// These DB objects are used only for the deletes. The inserts go through
			// dbManager.executeUpdate directly.
			DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
			DBPrpPreinsTrialUnit dbPrpPreinsTrialUnit = new DBPrpPreinsTrialUnit(dbManager);

			//删除原有分保数据
			conditions = "  certiType in ('E1' , 'E2') and unitCertiNo = '" + unitCertiNo + 
				"' and endorseno in (select certiNo from prpCdangerMainItem where unitCertiNo = '" + unitCertiNo + 
				"' and certiType = 'E' and substr(calculateFlag,3,1) = 'Y' )   ";
			dbPrpPreinsShareUnit.deleteByConditions(conditions);
			dbPrpPreinsTrialUnit.deleteByConditions(conditions);
			
			String certiNo = "" ,
			   	   preUnitCertiNo = "";
			int dangerNo ;
			
			Iterator it = endorseDangerMainItems.iterator();
			while( it.hasNext() ){
				PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)it.next();
				certiNo = escapeQuote(prpCdangerMainItemDto.getCertiNo());
				prpCdangerMainItemDto.getCertiType();
				prpCdangerMainItemDto.getPolicyNo();
				prpCdangerMainItemDto.getCertiNo();
				dangerNo = prpCdangerMainItemDto.getDangerNo();
				preUnitCertiNo = escapeQuote(prpCdangerMainItemDto.getPreUnitCertiNo());
				
				String sqlStr = "";
				
				// Only an empty string means the endorsement has no earlier unit, so the rows are
				// read from prppreinstrial and prppreinsshare by endorseno and dangerno. Otherwise
				// they are re-read from the unit tables under preUnitCertiNo with certitype E.
				if( "".equals(preUnitCertiNo) ){
					sqlStr = 
						" insert into prppreinstrialunit " +
						"           (unitcertino, endorsecertino, certitype, endorseno, policyno, dangerno, serialno, dangerdesc, reinsmode, " +
						"treatyno, sectionno, sharerate, currency, amount, premium, commission, chgamount, chgpremium, chgcommission, flag, limitamount, chglimitamount, acceptanceamount, acceptancechgamount ) " +
						"    select '" + unitCertiNo + "','', 'E1', endorseno, policyno, dangerno, serialno, dangerdesc, reinsmode, " +
						"treatyno, sectionno, sharerate, currency, -amount, -premium, -commission, -chgamount, -chgpremium, -chgcommission, flag, -limitamount, -chglimitamount, -acceptanceamount, -acceptancechgamount " +
						"   from prppreinstrial where endorseno = '" + certiNo + "' " +
						" and dangerno = " + dangerNo ;
					dbManager.executeUpdate(sqlStr);
						
					sqlStr = 
						" insert into prppreinsshareunit " +
						"       (unitcertino, endorsecertino, certitype, endorseno, policyno, dangerno,  serialno, reinsmode, treatyno, refno, " +
						"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
						"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, chgamount, chgpremium, currencyflag, facflag, remarks, flag, " +
						"limitamount, chglimitamount, acceptanceamount, acceptancechgamount ) " +
						"    select '" + unitCertiNo + "','', 'E1', endorseno, policyno, dangerno,  serialno, reinsmode, treatyno, refno, " +
						"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
						"sharerate, currency, -amount, -premium, commrate, -commission, taxrate, othrate, -chgamount, -chgpremium, currencyflag, facflag, remarks, flag, " +
						"-limitamount, -chglimitamount, -acceptanceamount, -acceptancechgamount  " +
						"   from prppreinsshare where endorseno = '" + certiNo + "' " +
						" and dangerno =" + dangerNo;
					dbManager.executeUpdate(sqlStr);

					sqlStr = 
						" insert into prppreinstrialunit " +
						"           (unitcertino, endorsecertino, certitype, endorseno, policyno, dangerno, serialno, dangerdesc, reinsmode, " +
						"treatyno, sectionno, sharerate, currency, amount, premium, commission, chgamount, chgpremium, chgcommission, flag, limitamount, chglimitamount, acceptanceamount, acceptancechgamount ) " +
						"    select '" + unitCertiNo + "','', 'E2', endorseno, policyno, dangerno, serialno, dangerdesc, reinsmode, " +
						"treatyno, sectionno, sharerate, currency, amount, premium, commission, chgamount, chgpremium, chgcommission, flag, limitamount, chglimitamount, acceptanceamount, acceptancechgamount " +
						"   from prppreinstrial where endorseno = '" + certiNo + "'" +
						"  and dangerno =" + dangerNo;
					dbManager.executeUpdate(sqlStr);
					
					sqlStr = 
						" insert into prppreinsshareunit " +
						"       (unitcertino, endorsecertino, certitype, endorseno, policyno, dangerno,  serialno, reinsmode, treatyno, refno, " +
						"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
						"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, chgamount, chgpremium, currencyflag, facflag, remarks, flag, " +
						"limitamount, chglimitamount, acceptanceamount, acceptancechgamount ) " +
						"    select '" + unitCertiNo + "','', 'E2', endorseno, policyno, dangerno,  serialno, reinsmode, treatyno, refno, " +
						"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
						"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, chgamount, chgpremium, currencyflag, facflag, remarks, flag, " +
						"limitamount, chglimitamount, acceptanceamount, acceptancechgamount  " +
						"   from prppreinsshare where endorseno = '" + certiNo + "'" +
						"   and dangerno =" + dangerNo;
					dbManager.executeUpdate(sqlStr);
				} else {
					//插入批单分保数据
					sqlStr = 
						" insert into prppreinstrialunit " +
						"           (unitcertino, endorsecertino, certitype, endorseno, policyno, dangerno, serialno, dangerdesc, reinsmode, " +
						"treatyno, sectionno, sharerate, currency, amount, premium, commission, chgamount, chgpremium, chgcommission, flag, limitamount, chglimitamount, acceptanceamount, acceptancechgamount ) " +
						"    select '" + unitCertiNo + "','', 'E1', endorseno, policyno, dangerno, serialno, dangerdesc, reinsmode, " +
						"treatyno, sectionno, sharerate, currency, -amount, -premium, -commission, -chgamount, -chgpremium, -chgcommission, flag, -limitamount, -chglimitamount, -acceptanceamount, -acceptancechgamount " +
						"   from prppreinstrialunit where endorseno = '" + certiNo + "'" +
						" and certitype = 'E' and unitCertiNo = '" + preUnitCertiNo + "'                 " ;
					dbManager.executeUpdate(sqlStr);
						
					sqlStr = 
						" insert into prppreinsshareunit " +
						"       (unitcertino, endorsecertino, certitype, endorseno, policyno, dangerno, serialno, reinsmode, treatyno, refno, " +
						"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
						"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, chgamount, chgpremium, currencyflag, facflag, remarks, flag, " +
						"limitamount, chglimitamount, acceptanceamount, acceptancechgamount ) " +
						"    select '" + unitCertiNo + "','', 'E1',endorseno, policyno, dangerno, serialno, reinsmode, treatyno, refno, " +
						"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
						"sharerate, currency, -amount, -premium, commrate, -commission, taxrate, othrate, -chgamount, -chgpremium, currencyflag, facflag, remarks, flag, " +
						"-limitamount, -chglimitamount, -acceptanceamount, -acceptancechgamount " +
						"   from prppreinsshareunit where endorseno = '" + certiNo + "'" +
						" and certitype = 'E' and unitCertiNo = '" + preUnitCertiNo + "'               " ;
					dbManager.executeUpdate(sqlStr);

					sqlStr = 
						" insert into prppreinstrialunit " +
						"           (unitcertino, endorsecertino, certitype, endorseno, policyno, dangerno, serialno, dangerdesc, reinsmode, " +
						"treatyno, sectionno, sharerate, currency, amount, premium, commission, chgamount, chgpremium, chgcommission, flag, limitamount, chglimitamount, acceptanceamount, acceptancechgamount ) " +
						"    select '" + unitCertiNo + "','', 'E2', endorseno, policyno, dangerno, serialno, dangerdesc, reinsmode, " +
						"treatyno, sectionno, sharerate, currency, amount, premium, commission, chgamount, chgpremium, chgcommission, flag, limitamount, chglimitamount, acceptanceamount, acceptancechgamount " +
						"   from prppreinstrialunit where endorseno = '" + certiNo + "'" +
						" and certitype = 'E' and unitCertiNo = '" + preUnitCertiNo + "'                 " ;
					dbManager.executeUpdate(sqlStr);
					
					sqlStr = 
						" insert into prppreinsshareunit " +
						"       (unitcertino, endorsecertino, certitype, endorseno, policyno, dangerno,  serialno, reinsmode, treatyno, refno, " +
						"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
						"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, chgamount, chgpremium, currencyflag, facflag, remarks, flag, " +
						"limitamount, chglimitamount, acceptanceamount, acceptancechgamount ) " +
						"    select '" + unitCertiNo + "','', 'E2',  endorseno, policyno, dangerno,  serialno, reinsmode, treatyno, refno, " +
						"sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, " +
						"sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, chgamount, chgpremium, currencyflag, facflag, remarks, flag, " +
						"limitamount, chglimitamount, acceptanceamount, acceptancechgamount " +
						"   from prppreinsshareunit where endorseno = '" + certiNo + "'" +
						" and certitype = 'E' and unitCertiNo = '" + preUnitCertiNo + "'               " ;
					dbManager.executeUpdate(sqlStr);
				}
			}
		}
		
	}
}
