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
}
