package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerRiskAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerRiskAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerRiskAction;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FhModulusDto;
import com.sylarix.reins.out.dto.domain.FhRetenDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerRiskDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerRiskDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerRiskDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhModulus;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhReten;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.custom.DangerRiskRequestDto;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetDangerRiskKind;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetFhModulusItemName;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLReinsAction {
	private static final Log logger = LogFactory.getLog(BLReinsAction.class);
	
	public FhRetenDto evaluateDangerRisk(Collection dangerRiskCollection, String businessType, DBManager dbManager) throws Exception {
		DangerRiskRequestDto dangerRiskRequestDto = null;
		FhModulusDto fhModulusDto=null;
		PrpTmainDto prpTmainDto = null;
		FhRetenDto fhRetenDto=null;
		int uWYear = 0;
		String classCode = "";
		double tolScore = 0;
		String grade = "";
		String ModulusFlag = "";

		//保存核保评分表的相关信息
		PrpTdangerRiskDto prpTdangerRiskDto = null;
		BLPrpTdangerRiskAction blPrpTdangerRiskAction = new BLPrpTdangerRiskAction();
		PrpCdangerRiskDto prpCdangerRiskDto = null;
		BLPrpCdangerRiskAction blPrpCdangerRiskAction = new BLPrpCdangerRiskAction();
		
		PrpPdangerRiskDto prpPdangerRiskDto = null;
		BLPrpPdangerRiskAction blPrpPdangerRiskAction = new BLPrpPdangerRiskAction();

		int i = 1;
		
		if (businessType.equals("T")) {
			Iterator tempIter = dangerRiskCollection.iterator();
			//取得第一条记录
			if (tempIter.hasNext()) {
				dangerRiskRequestDto = (DangerRiskRequestDto)tempIter.next();
			}
			//取出dto 中的保单号，到prpTmain表找对应的保单并取得保单的保险起期以及该保单保险起期年所所对应的核心业务平台UW年份
			Iterator dangerRiskIterator = dangerRiskCollection.iterator();
			while(dangerRiskIterator.hasNext()) {
				dangerRiskRequestDto = (DangerRiskRequestDto)dangerRiskIterator.next();
				//找对应的保单
				prpTmainDto = new DBPrpTmain(dbManager).findByPrimaryKey(dangerRiskRequestDto.getBusinessNo());
				
				if(prpTmainDto == null) {
					throw new Exception("没有检索到该投保单的相关信息,请向核心业务系统工作人员咨询");
				}
				//取得保单的保险起期年
				uWYear = prpTmainDto.getStartDate().getYear();
				//该年份没有有效的自留额配置时改用当前年份
				if(!ifRetenConfigValid(String.valueOf(uWYear), prpTmainDto.getRiskCode(), dbManager)) {
					uWYear = DateTime.current().getYear();
				}
				
				//取得险种的风险分类
				classCode = prpTmainDto.getClassCode();
				
				//取得投保单的业务类别(股东/非股东)
				ModulusFlag = prpTmainDto.getShareHolderFlag();
				if(ModulusFlag != null) {
					if(ModulusFlag.equals("1")) {
						ModulusFlag = "2";
					}
				}
				
				//1-取得险种的险种分类系数
				fhModulusDto = new DBFhModulus(dbManager).findByPrimaryKey(String.valueOf(uWYear),
						classCode, dangerRiskRequestDto.getRiskCode(), dangerRiskRequestDto.getRiskClass(), dangerRiskRequestDto.getItemCode(),ModulusFlag);
				
				//如果没有找到记录，改用业务类别"0"再查一次
				if(fhModulusDto == null && !ModulusFlag.equals("0")) {
					ModulusFlag = "0";
					if( logger.isDebugEnabled() ) {
						logger.debug("evaluateDangerRisk(Collection, String, DBManager) - ----------------------------------------------");
					}
					fhModulusDto = new DBFhModulus(dbManager)
							.findByPrimaryKey(String.valueOf(uWYear),
									classCode, dangerRiskRequestDto
											.getRiskCode(), dangerRiskRequestDto
											.getRiskClass(), dangerRiskRequestDto
											.getItemCode(),ModulusFlag );
				//业务类别为"0"时仍没有找到记录，改用业务类别"1"再查一次
				} else if(fhModulusDto == null && ModulusFlag.equals("0")) {
					ModulusFlag = "1";
					fhModulusDto = new DBFhModulus(dbManager)
							.findByPrimaryKey(String.valueOf(uWYear),
									classCode, dangerRiskRequestDto
											.getRiskCode(), dangerRiskRequestDto
											.getRiskClass(), dangerRiskRequestDto
											.getItemCode(),ModulusFlag );
				}
				
				if(fhModulusDto == null) {
					throw new Exception("没有检索到相应的权重系数分值信息，请检查该业务类型(股东/非股东)是否与风险类别一致或在再保系统中设置");
				}
				dangerRiskRequestDto.setModulus(fhModulusDto.getModulus());
				//3-得到总分，根据总分定出等级
				tolScore += dangerRiskRequestDto.getScore();
			}
			
			grade = gradeByScore(tolScore);
			//5-取得自留额
			fhRetenDto = new DBFhReten(dbManager).findByPrimaryKey(String.valueOf(uWYear),
					dangerRiskRequestDto.getRiskCode(), dangerRiskRequestDto.getRiskClass(), grade,ModulusFlag);
			
			if( logger.isDebugEnabled() ) {
				logger.debug("evaluateDangerRisk(Collection, String, DBManager) - ----------------------------------------------"+uWYear);
			}
			if( logger.isDebugEnabled() ) {
				logger.debug("evaluateDangerRisk(Collection, String, DBManager) - ----------------------------------------------"+classCode);
			}
			if( logger.isDebugEnabled() ) {
				logger.debug("evaluateDangerRisk(Collection, String, DBManager) - ----------------------------------------------"+dangerRiskRequestDto.getRiskCode());
			}
			if( logger.isDebugEnabled() ) {
				logger.debug("evaluateDangerRisk(Collection, String, DBManager) - ----------------------------------------------"+dangerRiskRequestDto.getRiskClass());
			}
			if( logger.isDebugEnabled() ) {
				logger.debug("evaluateDangerRisk(Collection, String, DBManager) - ----------------------------------------------"+grade);
			}
			if( logger.isDebugEnabled() ) {
				logger.debug("evaluateDangerRisk(Collection, String, DBManager) - ----------------------------------------------"+ModulusFlag);
			}
			if(fhRetenDto == null) {
				throw new Exception("没有相应的自留额信息，请向再保业务人员咨询");
			}
			
			blPrpTdangerRiskAction.deleteByConditions(dbManager, "proposalno='"+String.valueOf(dangerRiskRequestDto.getBusinessNo()).replace("'", "''")+"' and DangerNo = "+Integer.parseInt(dangerRiskRequestDto.getDangerNo()));
			
			Iterator dangerRiskIterator2 = dangerRiskCollection.iterator();
			i = 1;
			while(dangerRiskIterator2.hasNext()) {
				prpTdangerRiskDto = new PrpTdangerRiskDto();
				dangerRiskRequestDto = (DangerRiskRequestDto)dangerRiskIterator2.next();
				
				prpTdangerRiskDto.setProposalNo(dangerRiskRequestDto.getBusinessNo());
				prpTdangerRiskDto.setDangerNo(Integer.parseInt(dangerRiskRequestDto.getDangerNo()));
				prpTdangerRiskDto.setSerialNo(i);
				prpTdangerRiskDto.setRiskClass(dangerRiskRequestDto.getRiskClass());
				prpTdangerRiskDto.setRiskClassDesc(dangerRiskRequestDto.getRiskClassDesc());
				prpTdangerRiskDto.setItemCode(dangerRiskRequestDto.getItemCode());
				prpTdangerRiskDto.setItemName(dangerRiskRequestDto.getItemName());
				prpTdangerRiskDto.setItemValue(dangerRiskRequestDto.getInputScore());
				i++;
				blPrpTdangerRiskAction.insert(dbManager, prpTdangerRiskDto);
			}
			

		}

		else if(businessType.equals("P")) {
			Iterator tempIter = dangerRiskCollection.iterator();
			if (tempIter.hasNext()) {
				dangerRiskRequestDto = (DangerRiskRequestDto)tempIter.next();
			}
			PrpCmainDto prpCmainDto = null;
			Iterator dangerRiskIterator = dangerRiskCollection.iterator();

			while(dangerRiskIterator.hasNext()) {
				dangerRiskRequestDto = (DangerRiskRequestDto)dangerRiskIterator.next();
				prpCmainDto = new DBPrpCmain(dbManager).findByPrimaryKey(dangerRiskRequestDto.getBusinessNo());
				
				if(prpCmainDto == null) {
					throw new Exception("没有检索到该保单的相关信息,请向核心业务系统工作人员咨询");
				}
				uWYear = prpCmainDto.getStartDate().getYear();
				if(!ifRetenConfigValid(String.valueOf(uWYear), prpCmainDto.getRiskCode(), dbManager)){
					uWYear = DateTime.current().getYear();
				}
				classCode = prpCmainDto.getClassCode();
				ModulusFlag = prpCmainDto.getShareHolderFlag();
				if(ModulusFlag != null){
					if(ModulusFlag.equals("1")){
						ModulusFlag = "2";
					}
				}
				fhModulusDto = new DBFhModulus(dbManager).findByPrimaryKey(String.valueOf(uWYear),
						classCode, dangerRiskRequestDto.getRiskCode(), dangerRiskRequestDto.getRiskClass(), dangerRiskRequestDto.getItemCode(),ModulusFlag);
				if(fhModulusDto == null && !ModulusFlag.equals("0")){
					ModulusFlag = "0";
					fhModulusDto = new DBFhModulus(dbManager)
							.findByPrimaryKey(String.valueOf(uWYear),
									classCode, dangerRiskRequestDto
											.getRiskCode(), dangerRiskRequestDto
											.getRiskClass(), dangerRiskRequestDto
											.getItemCode(),ModulusFlag );
				}else if(fhModulusDto == null && ModulusFlag.equals("0")){
					ModulusFlag = "1";
					fhModulusDto = new DBFhModulus(dbManager)
							.findByPrimaryKey(String.valueOf(uWYear),
									classCode, dangerRiskRequestDto
											.getRiskCode(), dangerRiskRequestDto
											.getRiskClass(), dangerRiskRequestDto
											.getItemCode(),ModulusFlag );
				}
				if(fhModulusDto == null) {
					throw new Exception("没有检索到相应的权重系数分值信息，请检查该业务类型(股东/非股东)是否与风险类别一致或在再保系统中设置");
				}
				
				dangerRiskRequestDto.setModulus(fhModulusDto.getModulus());
				tolScore += dangerRiskRequestDto.getScore();
			}
			
			grade = gradeByScore(tolScore);
			fhRetenDto = new DBFhReten(dbManager).findByPrimaryKey(String.valueOf(uWYear),
					dangerRiskRequestDto.getRiskCode(), dangerRiskRequestDto.getRiskClass(), grade,ModulusFlag);
			if(fhRetenDto == null) {
				throw new Exception("没有相应的自留额信息，请向再保业务人员咨询");
			}
			
			blPrpCdangerRiskAction.deleteByConditions(dbManager, "policyno='"+String.valueOf(dangerRiskRequestDto.getBusinessNo()).replace("'", "''")+"' and DangerNo = "+Integer.parseInt(dangerRiskRequestDto.getDangerNo()));
			
			Iterator dangerRiskIterator2 = dangerRiskCollection.iterator();
			while(dangerRiskIterator2.hasNext()) {
				dangerRiskRequestDto = (DangerRiskRequestDto)dangerRiskIterator2.next();
				
				prpCdangerRiskDto = new PrpCdangerRiskDto();
		
				prpCdangerRiskDto.setPolicyNo(dangerRiskRequestDto.getBusinessNo());
				prpCdangerRiskDto.setDangerNo(Integer.parseInt(dangerRiskRequestDto.getDangerNo()));
				prpCdangerRiskDto.setSerialNo(i);
				prpCdangerRiskDto.setRiskClass(dangerRiskRequestDto.getRiskClass());
				prpCdangerRiskDto.setRiskClassDesc(dangerRiskRequestDto.getRiskClassDesc());
				prpCdangerRiskDto.setItemCode(dangerRiskRequestDto.getItemCode());
				prpCdangerRiskDto.setItemName(dangerRiskRequestDto.getItemName());
				prpCdangerRiskDto.setItemValue(dangerRiskRequestDto.getInputScore());
				i++;
				blPrpCdangerRiskAction.insert(dbManager, prpCdangerRiskDto);
			}
			
		}

		else if(businessType.equals("E")){
			Iterator tempIter = dangerRiskCollection.iterator();
			if (tempIter.hasNext()) {
				dangerRiskRequestDto = (DangerRiskRequestDto)tempIter.next();
			}
			PrpPmainDto prpPmainDto = null;
			Iterator dangerRiskIterator = dangerRiskCollection.iterator();

			while(dangerRiskIterator.hasNext()) {
				dangerRiskRequestDto = (DangerRiskRequestDto)dangerRiskIterator.next();
				prpPmainDto = new DBPrpPmain(dbManager).findByPrimaryKey(dangerRiskRequestDto.getBusinessNo());
				
				if(prpPmainDto == null) {
					throw new Exception("没有检索到该保单的相关信息,请向核心业务系统工作人员咨询");
				}
				uWYear = prpPmainDto.getStartDate().getYear();
				if(!ifRetenConfigValid(String.valueOf(uWYear), prpPmainDto.getRiskCode(), dbManager)){
					uWYear = DateTime.current().getYear();
				}
				classCode = prpPmainDto.getClassCode();
				ModulusFlag = prpPmainDto.getShareHolderFlag();
				if(ModulusFlag != null){
					if(ModulusFlag.equals("1")){
						ModulusFlag = "2";
					}
				}
				fhModulusDto = new DBFhModulus(dbManager).findByPrimaryKey(String.valueOf(uWYear),
						classCode, dangerRiskRequestDto.getRiskCode(), dangerRiskRequestDto.getRiskClass(), dangerRiskRequestDto.getItemCode(),ModulusFlag);
				if(fhModulusDto == null  && !ModulusFlag.equals("0")){
					ModulusFlag = "0";
					fhModulusDto = new DBFhModulus(dbManager)
							.findByPrimaryKey(String.valueOf(uWYear),
									classCode, dangerRiskRequestDto
											.getRiskCode(), dangerRiskRequestDto
											.getRiskClass(), dangerRiskRequestDto
											.getItemCode(),ModulusFlag );
				}else if(fhModulusDto == null && ModulusFlag.equals("0")){
					ModulusFlag = "1";
					fhModulusDto = new DBFhModulus(dbManager)
							.findByPrimaryKey(String.valueOf(uWYear),
									classCode, dangerRiskRequestDto
											.getRiskCode(), dangerRiskRequestDto
											.getRiskClass(), dangerRiskRequestDto
											.getItemCode(),ModulusFlag );
				}
				if(fhModulusDto == null) {
					throw new Exception("没有相应的权重系数分值信息，请在再保系统中设置");
				}
				dangerRiskRequestDto.setModulus(fhModulusDto.getModulus());
				tolScore +=dangerRiskRequestDto.getScore();
			}
			
			grade = gradeByScore(tolScore);
			fhRetenDto = new DBFhReten(dbManager).findByPrimaryKey(String.valueOf(uWYear),
					dangerRiskRequestDto.getRiskCode(), dangerRiskRequestDto.getRiskClass(), grade,ModulusFlag);
			
			if(fhRetenDto == null) {
				throw new Exception("没有相应的自留额信息，请向再保业务人员咨询");
			}
			
			blPrpPdangerRiskAction.deleteByConditions(dbManager, "endorseno='"+String.valueOf(dangerRiskRequestDto.getBusinessNo()).replace("'", "''")+"' and DangerNo = "+Integer.parseInt(dangerRiskRequestDto.getDangerNo()));
			
			Iterator dangerRiskIterator2 = dangerRiskCollection.iterator();
			while(dangerRiskIterator2.hasNext()) {
				dangerRiskRequestDto = (DangerRiskRequestDto)dangerRiskIterator2.next();
				
				prpPdangerRiskDto = new PrpPdangerRiskDto();
		
				prpPdangerRiskDto.setEndorseNo(dangerRiskRequestDto.getBusinessNo());
				prpPdangerRiskDto.setDangerNo(Integer.parseInt(dangerRiskRequestDto.getDangerNo()));
				prpPdangerRiskDto.setSerialNo(i);
				prpPdangerRiskDto.setRiskClass(dangerRiskRequestDto.getRiskClass());
				prpPdangerRiskDto.setRiskClassDesc(dangerRiskRequestDto.getRiskClassDesc());
				prpPdangerRiskDto.setItemCode(dangerRiskRequestDto.getItemCode());
				prpPdangerRiskDto.setItemName(dangerRiskRequestDto.getItemName());
				prpPdangerRiskDto.setItemValue(dangerRiskRequestDto.getInputScore());
				i++;
				blPrpPdangerRiskAction.insert(dbManager, prpPdangerRiskDto);
			}
			
		}
		
		return fhRetenDto;
		
	}

	public String gradeByScore(double score) throws Exception { 
		String gradeFlag = "";
		if(score < 60) {
			gradeFlag = "4";
		} else if(score >= 85 ) {
			gradeFlag = "1";
		} else if(score >= 70 && score < 85 ) {
			gradeFlag = "2";
		} else if(score >= 60 && score < 70 ) {
			gradeFlag = "3";
		}
		return gradeFlag;
	}
	
	public Collection getDangerRiskKind(String riskCode, DBManager dbManager) throws Exception {
		return new DBGetDangerRiskKind().getDangerRiskKind(riskCode,dbManager);
	}

	public Collection getFhModulusItemName(String strCondition,
			String itemKey, DBManager dbManager) throws Exception {
		return new DBGetFhModulusItemName().getFhModulusItemName(strCondition,itemKey, dbManager);
	}

	 
	public FeoEnquiryDto getFeoEnquiryInfo(String strCondition, DBManager dbManager) throws Exception {
		Collection result = null;
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();

		result = new DBFeoEnquiry(dbManager).findByConditions(strCondition);

		Iterator iterator = result.iterator();

		if (iterator.hasNext()) {
			feoEnquiryDto = (FeoEnquiryDto) iterator.next();
		}
		
		return feoEnquiryDto;
	}
	
}
