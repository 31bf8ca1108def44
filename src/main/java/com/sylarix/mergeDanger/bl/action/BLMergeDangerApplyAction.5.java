package com.sylarix.mergeDanger.bl.action;

import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainItemDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMain;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLReinsAction;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

/**
 * function																		<p>
 * 业务方法：BLMergeDangerApplyAction 												<p>
 * 描	 述：并单管理Action															<p>
 * 
 */

@SuppressWarnings("unchecked")

public class BLMergeDangerApplyAction{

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

	
}
