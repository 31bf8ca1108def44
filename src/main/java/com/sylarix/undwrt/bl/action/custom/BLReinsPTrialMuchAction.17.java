package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;
import com.sylarix.utility.string.Str;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 模块名称:团队险临分自动核算. 
 * 功能描述:主要实现合约临分的自动核算
 */
public class BLReinsPTrialMuchAction{

	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");	
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
	/**
	 * 班组关系表中的字段属性
	 */
	/*******************用于保存团队险自动核销的字段 ---平话班组****************************************/
	/**初始化班组再保信息**/
	double m_dblRetenAmount = 0.0 ,m_dblRetenPremium = 0.0 , m_dblRetenShare = 100 ,dangerUnitPrePremium = 0,
	m_dblOverRetenAmount = 0.0;
	int serialNoShare = 0,serialNotrial = 0;
	boolean firstEnterOverShare = true,firstEnterQuotaShare = true;//是否是第一次进入班组的标志，true表示第一次
	/**以下用于保存班组或工程的巨灾再保数据集**/
	double m_dblMuchOverRetenAmount = 0.0 ,m_dblMuchOverRetenPremium = 0.0 , 
	m_dblMuchOverRetenShare = 100 ,m_dblMuchRetenAmount = 0.0 ,m_dblMuchRetenPremium = 0.0,
	m_dblMuchRetenShare = 100,m_dblAddOverReAmount = 0.0 ,m_dblAddOverRePremium = 0.0 , 
	m_dblAddOverShareRate = 0.0 ,m_dblMuchAllOverReAmount = 0.0 ,m_dblMuchAllOverRePremium = 0.0 , 
	m_dblMuchAllOverShareRate = 0.0;
	/***********************用来保存除超赔和配额以外的其他的累计保额**************************************/
	double m_dblAppendRetentionAmount = 0.0,m_dblAppendRetentionPremium = 0.0,m_dblAppendRetentionShare = 0.0;
	/**
	 * 团险超赔再保
	 * @param prpPmainDto
	 * @param prpPdangerUnitDto
	 * @param dbManager
	 * @throws Exception
	 */
      public void treatyRetentionNotOverShare(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto,DBManager dbManager) throws Exception{
		DBFhTreaty            dbFhTreaty         = new DBFhTreaty(dbManager);
		DBPrpCreinsTrial      dbPrpCreinsTrial   = new DBPrpCreinsTrial(dbManager);
		DBPrpPreinsShare      dbPrpPreinsShare   = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial      dbPrpPreinsTrial   = new DBPrpPreinsTrial(dbManager);
		DBPrpPhead            dbPrpPhead         = new DBPrpPhead(dbManager);
		PrpPreinsTrialDto     prpPreinsTrialDto  = new PrpPreinsTrialDto();//溢额保留明细数据集
		PrpPreinsShareDto     prpPreinsShareDto  = new PrpPreinsShareDto();//溢额共保明细数据集
		PrpCreinsTrialDto     prpCreinsTrialDto  = new PrpCreinsTrialDto();
		PrpPheadDto           prpPheadDto        = new PrpPheadDto();
		FhTreatyDto           fhTreatyDto        = null;
		
		Collection prpCreinsTrialList          = new ArrayList();
		Collection prpPreinsTrialList          = new ArrayList();
		String strCondition = "" , strUwYear = "" , treatyNo = "" , treatyType = "" ,
		       currency = "", endorseNo = "",policyNo = "";
		ArrayList           result              = new ArrayList();
		double dblOriginRetenPremium = 0.0,
		       dblTreatyRetenAmount   = 0.0,	
		       dblTreatyRetenPremium  = 0.0,		
		       dblTreatyRetenShare    = 0.0,
		       oneRetenPremium        = 0.0,
		       secondRetenPremium     = 0.0,
		       dblBaseAmount          = 0.0,
		       dblBasePremium         = 0.0;
		boolean                isFirstEndor        = false;
		DateTime dStartDate = new DateTime();
		DateTime dValidDate = new DateTime();
		DateTime dEndDate = new DateTime();	

		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		/************************************
		 * 以下代码为了确定保单是否为第一次批改
		 *************************************/
		prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
		dStartDate  = prpPmainDto.getStartDate();
		dEndDate    = prpPmainDto.getEndDate();
		dValidDate  = prpPheadDto.getValidDate();
		isFirstEndor = isFirstEndor(endorseNo,policyNo,dbManager);
		int interDay = DateTime.intervalDay(dStartDate,0,dValidDate,0);
		int insureDay = DateTime.intervalDay(dValidDate,0,dEndDate,0) + 1;
		strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);
		currency =prpPdangerUnitDto.getCurrency();		
		dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium() - prpPdangerUnitDto.getDisFee()-  prpPdangerUnitDto.getChgDisFee();
	    /************************************
		 * 取巨灾超赔部分的保额和保费
		 *************************************/                      
    	dblTreatyRetenAmount  = m_dblMuchOverRetenAmount;
    	dblTreatyRetenPremium = m_dblMuchOverRetenPremium;

        if(Str.round(dblBaseAmount,2) == 0.0)
           dblTreatyRetenShare = 0.0 ;
        else
	       dblTreatyRetenShare   = Double.parseDouble(idecimalFormatSix.format(dblTreatyRetenAmount/dblBaseAmount * 100));	       	
    	/************************************
		 * 班组巨灾超赔再保没有记录则不被拆分,不需要记录到数据库中
		 *************************************/                      		       
		if(dblTreatyRetenAmount != 0.0){
			prpPreinsTrialDto = new PrpPreinsTrialDto() ;		
			prpPreinsShareDto = new PrpPreinsShareDto() ;	
			/****** 去合约数据表中查询分单起保日期落在合约期间内的超赔合约，只取第一条
			 *******/			
			 /****************************
			 * 得到该分单年单登陆的年份
			 */
			strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);
			currency =prpPdangerUnitDto.getCurrency();
			endorseNo = prpPmainDto.getEndorseNo();
			policyNo = prpPmainDto.getPolicyNo();
			/****************************
			 * 判断合约是否有效
			 */
			if(!new BLReinsAction().ifTreatyValid(strUwYear,dbManager))
			    strUwYear = String.valueOf(DateTime.current().getYear());
			strCondition = " TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('"+dStartDate + "','yyyy-mm-dd') >=startdate "
			               +"and SYLARIX_to_date('"+dStartDate + "','yyyy-mm-dd')<= enddate ";
			result = (ArrayList)dbFhTreaty.findByConditions(strCondition);
			if(result.size() > 0){
				fhTreatyDto = (FhTreatyDto)result.get(0);
				treatyNo = fhTreatyDto.getTreatyNo();
				treatyType = fhTreatyDto.getTreatyType();
				if(isFirstEndor){	
					strCondition = " policyNo ='" + prpPmainDto.getPolicyNo() + "' and dangerNo = " + prpPdangerUnitDto.getDangerNo()+" and ReinsMode ='181'";
					prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
					Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
					if(prpCreinsTrialIter.hasNext()){
						prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialIter.next();
					}	
					dblOriginRetenPremium = prpCreinsTrialDto.getPremium();
					/*************
					 * 得到原始保费中按已过天数比例计算的部分
					 */
					oneRetenPremium = Double.parseDouble(idecimalFormat.format(dblOriginRetenPremium * interDay/(insureDay + interDay)));
					/*************
					 * 得到（保费 - 危险单位原保费按已过天数比例的部分）* 分出比例
					 */ 
					secondRetenPremium = Double.parseDouble(idecimalFormat.format((dblBasePremium - dangerUnitPrePremium * interDay/(insureDay + interDay))* dblTreatyRetenShare/100));
					if("14".equals(prpPheadDto.getEndorType())){
						dblTreatyRetenPremium = dblOriginRetenPremium;
					}else{
						dblTreatyRetenPremium = Double.parseDouble(idecimalFormat.format(oneRetenPremium + secondRetenPremium));
					}
				}else if(!isFirstEndor){
					PrpPmainDto previousPmainDto = new PrpPmainDto();
					Collection previousEndorseNoList = new ArrayList();
					DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
					previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);	
					Iterator endorseNoIter = previousEndorseNoList.iterator();
					if(endorseNoIter.hasNext()){
						previousPmainDto = (PrpPmainDto)endorseNoIter.next();
					}
					strCondition = " endorseNo='" + previousPmainDto.getEndorseNo() + "' and dangerNo =" + prpPdangerUnitDto.getDangerNo()+" and ReinsMode ='181'";
					prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
					Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
					if(prpPreinsTrialIter.hasNext()){
						prpPreinsTrialDto = (PrpPreinsTrialDto)prpPreinsTrialIter.next();
					}
					dblOriginRetenPremium = prpPreinsTrialDto.getPremium();
					/*************
					 * 得到原始保费中按已过天数比例计算的部分
					 */
					oneRetenPremium = Double.parseDouble(idecimalFormat.format(dblOriginRetenPremium * interDay/(insureDay + interDay)));
					/*************
					 * 得到（保费 - 危险单位原保费按已过天数比例的部分）* 分出比例
					 */ 
					secondRetenPremium = Double.parseDouble(idecimalFormat.format((dblBasePremium - dangerUnitPrePremium * interDay/(insureDay + interDay))* dblTreatyRetenShare/100));
					if("14".equals(prpPheadDto.getEndorType())){
						dblTreatyRetenPremium = dblOriginRetenPremium;
					}else{
						dblTreatyRetenPremium = Double.parseDouble(idecimalFormat.format(oneRetenPremium + secondRetenPremium));
					}
				}
				m_dblRetenPremium = 0.00;
				m_dblRetenAmount = 0.00;
				m_dblRetenShare = 0.00;		
				/******************以下为计算超过团队险临分累计保额*****************************/
				m_dblAppendRetentionAmount  -= Str.round(dblTreatyRetenAmount,2);
				m_dblAppendRetentionPremium -= Str.round(dblTreatyRetenPremium,2);
				m_dblAppendRetentionShare   -= Str.round(dblTreatyRetenShare,6);
				
				//写入PrpPreinsTrial
				prpPreinsTrialDto.setEndorseNo(endorseNo);
				prpPreinsTrialDto.setPolicyNo(policyNo);
				prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsTrialDto.setSerialNo(serialNotrial ++);
				prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
				prpPreinsTrialDto.setReinsMode("1"+treatyType);
				prpPreinsTrialDto.setTreatyNo(treatyNo);
				prpPreinsTrialDto.setSectionNo("");
				prpPreinsTrialDto.setShareRate(dblTreatyRetenShare);
				prpPreinsTrialDto.setCurrency(currency);
				prpPreinsTrialDto.setAmount(dblTreatyRetenAmount);
				prpPreinsTrialDto.setPremium(dblTreatyRetenPremium);
				prpPreinsTrialDto.setCommission(0.0);
				prpPreinsTrialDto.setFlag("00");
				//写入PrpPreinsShare
				prpPreinsShareDto.setEndorseNo(endorseNo);
				prpPreinsShareDto.setPolicyNo(policyNo);
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsShareDto.setSerialNo(serialNoShare ++);
				prpPreinsShareDto.setReinsMode("1"+treatyType);
				prpPreinsShareDto.setTreatyNo(treatyNo);
				prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
				prpPreinsShareDto.setSectionNo("");
				prpPreinsShareDto.setReinsType("");
				prpPreinsShareDto.setReinsCode("");
				prpPreinsShareDto.setReinsName("");
				prpPreinsShareDto.setFReinsCode("");
				prpPreinsShareDto.setFReinsName("");
				prpPreinsShareDto.setShareRate(dblTreatyRetenShare);
				prpPreinsShareDto.setCurrency(currency);
				prpPreinsShareDto.setAmount(dblTreatyRetenAmount);
				prpPreinsShareDto.setPremium(dblTreatyRetenPremium);
				prpPreinsShareDto.setCommRate(0.0);
				prpPreinsShareDto.setCommission(0.0);
				prpPreinsShareDto.setCurrencyFlag("0");
				prpPreinsShareDto.setRemarks("");
				prpPreinsShareDto.setFlag("00");				
				//插入PrpPreinsTrial和PrpPreinsShare
				dbPrpPreinsTrial.insert(prpPreinsTrialDto);
				dbPrpPreinsShare.insert(prpPreinsShareDto);				
			}	
		}
	} 
	/**
	 * 1.初始化每个危险单位类别的再保明细数据集
	 * 2.初始化巨灾超赔各个合约之间的临分部分的初始值
	 */
	public void initDangerReInfo(){
		/***********初始化每个危险单位类别的再保明细数据集***********************/
		m_dblOverRetenAmount = 0.0;
		firstEnterOverShare = true;
		firstEnterQuotaShare = true;
		/***********初始化巨灾超赔各个合约之间的临分部分的初始值***********************/
		m_dblMuchOverRetenAmount = 0.0;
		m_dblMuchOverRetenPremium = 0.0;
		m_dblMuchOverRetenShare = 100;
		m_dblMuchRetenAmount = 0.0;
		m_dblMuchRetenPremium = 0.0;
		m_dblMuchRetenShare = 100;
		m_dblAddOverReAmount = 0.0;
		m_dblAddOverRePremium = 0.0;
		m_dblAddOverShareRate = 0.0;
		m_dblMuchAllOverReAmount = 0.0;
		m_dblMuchAllOverRePremium = 0.0;
		m_dblMuchAllOverShareRate = 0.0;
		m_dblAppendRetentionAmount = 0.0;
		m_dblAppendRetentionPremium = 0.0;
		m_dblAppendRetentionShare = 0.0;
	}
}
