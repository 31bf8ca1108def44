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

public class BLReinsDutyPTrialMuchAction {
    private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
    private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
    /**
     * Base retention for the current danger unit. The share is a percentage, and 100 means fully
     * retained.
     */
    double m_dblRetenLimitAmount = 0, m_dblRetenAmount = 0, m_dblRetenPremium = 0, m_dblRetenShare = 100;//自留2额 、限额、保费、比例 
    /**
     * Must be set by the caller before each endorsement calculation. It is the previous
     * endorsement's danger unit premium and is used to prorate the already-elapsed days.
     */
    double dangerUnitPrePremium = 0;//批单下计算自留额用到的上批单保费
    int serialNoShare = 0, serialNotrial = 0;
    boolean firstEnterOverShare = true;//是否第1次进入超赔分保
    boolean firstEnterQuotaShare = true;//是否第1次进入溢额分保
    //--- 逐单业务超赔分保剩余保额(即可以上超赔分保溢额多少)
    double m_dblMuchOverRetenLimitAmount = 0;
    double m_dblMuchOverRetenAmount = 0;
    double m_dblMuchOverRetenPremium = 0;
    double m_dblMuchOverRetenShare = 100;
    double m_dblMuchRetenLimitAmount = 0;
    double m_dblMuchRetenAmount = 0;
    double m_dblMuchRetenPremium = 0;
    double m_dblMuchRetenShare = 100;
    //--- 自留额为0时，要对剩余额进行按比例分摊
    double m_dblAddOverReLimitAmount = 0;//超赔分保累计扣除
    double m_dblAddOverReAmount = 0;
    double m_dblAddOverRePremium = 0;
    double m_dblAddOverShareRate = 0;
    double m_dblMuchAllOverReLimitAmount = 0;//逐单业务超赔分保累计扣除
    double m_dblMuchAllOverReAmount = 0;
    double m_dblMuchAllOverRePremium = 0;
    double m_dblMuchAllOverShareRate = 0;
    double m_dblAppendRetentionLimitAmount = 0;   //附加自留额
    double m_dblAppendRetentionAmount = 0;
    double m_dblAppendRetentionPremium = 0;
    double m_dblAppendRetentionShare = 0;
    /*
     * 以逐单业务超赔分保剩余额作为合约自留部分，计算保额、保费后保存再保分出及分份信息
     */
    public void treatyRetentionNotOverShare(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager) throws Exception {
    	
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
        
        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
        PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
        PrpPheadDto prpPheadDto = new PrpPheadDto();
        
        FhTreatyDto fhTreatyDto = null;
        Collection prpCreinsTrialList = new ArrayList();
        Collection prpPreinsTrialList = new ArrayList();
        
        String strCondition = "";
        String strUwYear = "";
        String treatyNo = "";
        String treatyType = "";
        String currency = "";
        String endorseNo = "";
        String policyNo = "";
        ArrayList result = new ArrayList();
        double dblOriginRetenPremium = 0;
        double dblTreatyRetenLimitAmount = 0,dblTreatyRetenAmount = 0,dblTreatyRetenPremium = 0,dblTreatyRetenShare = 0;
        double oneRetenPremium = 0;
        double secondRetenPremium = 0;
        double dblBaseLimitAmount = 0,dblBaseAmount = 0,dblBasePremium = 0;
    	boolean isFirstEndor = false;
    	DateTime startDate = new DateTime();
    	DateTime validDate = new DateTime();
    	DateTime endDate = new DateTime();
        endorseNo = prpPmainDto.getEndorseNo();
        policyNo = prpPmainDto.getPolicyNo();
        prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
        
        startDate = prpPmainDto.getStartDate(); 
        endDate = prpPmainDto.getEndDate(); 
        validDate = prpPheadDto.getValidDate(); 
        
        isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);  //判断是否首次批单
        
        // Days elapsed from the start date to the endorsement's valid date. insureDay counts both
        // ends of the remaining period, so together they span start to end inclusive. If both are
        // 0 the premium formulas divide by zero, and with doubles that yields NaN or Infinity, not
        // an exception.
        int interDay  = DateTime.intervalDay(startDate,0,validDate,0); //差过的天数
        int insureDay = DateTime.intervalDay(validDate,0,endDate,0)+1; //未还的天数 
        
        strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);
        currency = prpPdangerUnitDto.getCurrency();
        //危险单位的限额、保额、保费（含批改变化量，保费扣除折扣）
        dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount()+prpPdangerUnitDto.getChgLimitAmount();
        dblBaseAmount = prpPdangerUnitDto.getAmount()+prpPdangerUnitDto.getChgAmount();
        dblBasePremium = prpPdangerUnitDto.getPremium()+prpPdangerUnitDto.getChgPremium()
                -prpPdangerUnitDto.getDisFee()-prpPdangerUnitDto.getChgDisFee();
        dblTreatyRetenLimitAmount = m_dblMuchOverRetenLimitAmount;
        dblTreatyRetenAmount = m_dblMuchOverRetenAmount;
        dblTreatyRetenPremium = m_dblMuchOverRetenPremium;
        // Rounding to cents before testing for zero avoids a division by a near-zero base limit. A
        // zero base gives a share of 0 instead of Infinity or NaN.
        if(Str.round(dblBaseLimitAmount,2)==0){
            dblTreatyRetenShare = 0;
        }else{
            // The share is a percentage rounded to six places. A limit of 2,000,000 over a base of
            // 8,000,000 gives 25.000000. This share drives both the amount and the premium below.
            dblTreatyRetenShare = Double.parseDouble(idecimalFormatSix.format(dblTreatyRetenLimitAmount/dblBaseLimitAmount*100));
        }
        //无剩余额则不分保
        if(dblTreatyRetenLimitAmount==0){
            return;
        }
        
		prpPreinsTrialDto = new PrpPreinsTrialDto();
		prpPreinsShareDto = new PrpPreinsShareDto();
		strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);
		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		// If no valid treaty exists for the start-date year, the current calendar year is used as
		// the underwriting year instead.
		if(!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)){
			strUwYear = String.valueOf(DateTime.current().getYear());
		}
		// Treaty type 81 in state 4 whose period contains the policy start date. Only the first
		// match is used.
		strCondition = " TreatyType = '"+"81"+"' AND stateFlag = '4'  and  SYLARIX_to_date('"+startDate+"','yyyy-mm-dd') >=startdate "+
					   "and SYLARIX_to_date('"+startDate+"','yyyy-mm-dd')<= enddate ";										
		result = (ArrayList)dbFhTreaty.findByConditions(strCondition);
		//根据合约形式和起保日期来查询具体年度的合约
		if(result.size()>0){
			fhTreatyDto = (FhTreatyDto) result.get(0);
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();
			
			
			
			//判断是否首次批单  来计算自赔额
			if(isFirstEndor){
				//如果是首次批单
				//保额
				strCondition = " policyNo ='"+escapeLiteral(prpPmainDto.getPolicyNo())+"' and dangerNo = "+prpPdangerUnitDto.getDangerNo()+" and ReinsMode ='181'";
				prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
				//保费
				Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
				// Only the first trial row for the policy and danger unit is read. If none exists,
				// the empty DTO from above is used and its premium serves as the original retained
				// premium.
				if( prpCreinsTrialIter.hasNext() ){
					prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialIter.next();
				}
				
				dblTreatyRetenAmount = dblBaseAmount*dblTreatyRetenShare/100;//自留保额
				dblOriginRetenPremium = prpCreinsTrialDto.getPremium();
				
				//第一部分自赔保费
				oneRetenPremium = Double.parseDouble(idecimalFormat.format(((dblOriginRetenPremium)*interDay/(insureDay+interDay))));
				//第二部分自赔保费
				secondRetenPremium = Double.parseDouble(idecimalFormat.format(((dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblTreatyRetenShare/100)));
				// Endorsement type 14 carries the original retained premium over unchanged and
				// skips the day-ratio split.
				if("14".equals(prpPheadDto.getEndorType())){//自留保费不乘以自赔率
					dblTreatyRetenPremium = dblOriginRetenPremium;
				}else{
					dblTreatyRetenPremium = Double.parseDouble(idecimalFormat.format((oneRetenPremium + secondRetenPremium)));//自留保费
				}
				
				 
			}else if(!isFirstEndor){
				//如果是非首次批单
				
				//保额
				PrpPmainDto previousPmainDto = new PrpPmainDto();
				Collection previousEndorseNoList = new ArrayList();
				DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
				previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);
				
				Iterator endorseNoIter = previousEndorseNoList.iterator();
				// The first previous endorsement returned is taken as the base. If none is found,
				// the blank PrpPmainDto supplies the endorse number used in the query below.
				if( endorseNoIter.hasNext() ){
					previousPmainDto = (PrpPmainDto)endorseNoIter.next();
				}
				
				strCondition = " endorseNo='"+escapeLiteral(previousPmainDto.getEndorseNo())+"' and dangerNo ="+prpPdangerUnitDto.getDangerNo()+" and ReinsMode ='181'";
				prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
				
				//保费
				Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
				if( prpPreinsTrialIter.hasNext() ){
					prpPreinsTrialDto = (PrpPreinsTrialDto)prpPreinsTrialIter.next();
				}
				
				dblTreatyRetenAmount = dblBaseAmount*dblTreatyRetenShare/100;//自留保额
				dblOriginRetenPremium = prpPreinsTrialDto.getPremium();
				
				//第一部分自赔保费
				oneRetenPremium = Double.parseDouble(idecimalFormat.format(((dblOriginRetenPremium)*interDay/(insureDay+interDay))));
				//第二部分自赔保费
				secondRetenPremium = Double.parseDouble(idecimalFormat.format(((dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblTreatyRetenShare/100)));
				
				
				if("14".equals(prpPheadDto.getEndorType())){//自留保费不乘以自赔率
					dblTreatyRetenPremium = dblOriginRetenPremium;
				}else{
					dblTreatyRetenPremium = Double.parseDouble(idecimalFormat.format((oneRetenPremium + secondRetenPremium)));//自留保费
				}
				
			}
			
			// Once this remainder is ceded as treaty retention, the running retention is cleared.
			// The appended retention is reduced by the rounded amounts, so later steps see less
			// left over.
			m_dblRetenPremium = 0;
			m_dblRetenLimitAmount = 0;
			m_dblRetenAmount = 0;
			m_dblRetenShare = 0;
			m_dblAppendRetentionLimitAmount -= Str.round(dblTreatyRetenLimitAmount,2);
			m_dblAppendRetentionAmount -= Str.round(dblTreatyRetenAmount,2);
			m_dblAppendRetentionPremium -=Str.round(dblTreatyRetenPremium,2);
			m_dblAppendRetentionShare -=Str.round(dblTreatyRetenShare,6);

			//--------------------保存再保分出表信息-------------------------------
			prpPreinsTrialDto.setEndorseNo(endorseNo);
			prpPreinsTrialDto.setPolicyNo(policyNo);
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			// Post-increment means each inserted row takes the next number. The counters live on
			// the instance and are not reset by initDangerReInfo, so numbering continues across
			// danger units.
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			// The reinsurance mode is "1" followed by the treaty type, giving "181" for the type
			// 81 looked up above. The first-endorsement and later-endorsement queries filter on
			// that same value.
			prpPreinsTrialDto.setReinsMode("1"+treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo("");
			
			prpPreinsTrialDto.setShareRate(dblTreatyRetenShare);
			prpPreinsTrialDto.setCurrency(currency);
			
			prpPreinsTrialDto.setAmount(dblTreatyRetenAmount);
			prpPreinsTrialDto.setLimitamount(dblTreatyRetenLimitAmount);
			prpPreinsTrialDto.setPremium(dblTreatyRetenPremium);
			//再保费用为0
			prpPreinsTrialDto.setCommission(0);
			//标志符
			prpPreinsTrialDto.setFlag("00");
			//--------------将再保险份信息保存数据库-----------------------------------
			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setPolicyNo(policyNo);
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsShareDto.setSerialNo(serialNoShare++);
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
			prpPreinsShareDto.setLimitAmount(dblTreatyRetenLimitAmount);
			prpPreinsShareDto.setPremium(dblTreatyRetenPremium);
			prpPreinsShareDto.setCommRate(0);
			prpPreinsShareDto.setCommission(0);
			//币别标志 
			prpPreinsShareDto.setCurrencyFlag("0");
			//备注
			prpPreinsShareDto.setRemarks("");  
			//标志符
			prpPreinsShareDto.setFlag("00");
			//---将自留分的再保险数据信息保存到数据库中-----------------------------------
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			dbPrpPreinsShare.insert(prpPreinsShareDto);
		}//end if(result.size()>0)
			
    }
    /**
     * Doubles single quotes so the value can sit inside a quoted SQL literal. Null passes through
     * as null.
     */
    private String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
    /**
     * Resets the per-danger-unit totals and the first-entry flags. It does not touch serial
     * numbers, the base retention fields or dangerUnitPrePremium, so callers must set those
     * separately.
     */
    public void initDangerReInfo() {
        firstEnterOverShare = true;
        firstEnterQuotaShare = true;
        m_dblMuchOverRetenLimitAmount = 0;
        m_dblMuchOverRetenAmount = 0;
        m_dblMuchOverRetenPremium = 0;
        m_dblMuchOverRetenShare = 100;
        m_dblMuchRetenLimitAmount = 0;
        m_dblMuchRetenAmount = 0;
        m_dblMuchRetenPremium = 0;
        m_dblMuchRetenShare = 100;
        //--- 自留额为0时，要对剩余额进行按比例分摊--
        m_dblAddOverReLimitAmount = 0;
        m_dblAddOverReAmount = 0;
        m_dblAddOverRePremium = 0;
        m_dblAddOverShareRate = 0;
        m_dblMuchAllOverReLimitAmount = 0;
        m_dblMuchAllOverReAmount = 0;
        m_dblMuchAllOverRePremium = 0;
        m_dblMuchAllOverShareRate = 0;
        m_dblAppendRetentionLimitAmount = 0;
        m_dblAppendRetentionAmount = 0;
        m_dblAppendRetentionPremium = 0;
        m_dblAppendRetentionShare = 0;
    }
}
