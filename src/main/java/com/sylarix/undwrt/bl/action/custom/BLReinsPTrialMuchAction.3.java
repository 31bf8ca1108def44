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


public class BLReinsPTrialMuchAction {
	
    private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
    private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
    double dangerUnitPrePremium= 0.00;
    int serialNoShare = 0;
    int serialNotrial = 0;

    double m_dblMuchOverRetenAmount = 0.00;
    double m_dblMuchOverRetenPremium = 0.00;
    double  m_dblMuchRetenPremium = 0.00; 
    /**
     * The retention share starts at 100 percent and falls by each treaty share taken out.
     */
    double  m_dblMuchRetenShare = 100.00; 
    double  m_dblAppendRetentionAmount = 0.00; 
    double  m_dblAppendRetentionPremium = 0.00; 
    double  m_dblAppendRetentionShare = 0.00; 
    
 
    
	public void treatyRetention(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager) throws Exception {
        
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
        String strUwYear     = ""; 
        String treatyNo      = "";
        String treatyType    = "";
        String currency      = ""; 
        String endorseNo     = "";
        String policyNo      = "";
        ArrayList result     = new ArrayList();    
        double dblOriginRetenPremium = 0.00D;
        double dblTreatyRetenAmount  = 0.00D;
        double dblTreatyRetenPremium = 0.00D;
        double dblTreatyRetenShare   = 0.00D;
        double oneRetenPremium   = 0.00D;   
        double secondRetenPremium   = 0.00D;   
        double dblBaseAmount = 0.00D;
        double dblBasePremium = 0.00D;
        boolean isFirstEndorse =false;
        DateTime startDate = new DateTime();
        DateTime  validDate = new  DateTime();
        DateTime endDate = new DateTime();
        endorseNo = prpPmainDto.getEndorseNo(); 
        prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
        startDate = prpPmainDto.getStartDate();
        endDate = prpPmainDto.getEndDate();
        validDate = prpPheadDto.getValidDate();
        // interDay counts days from the policy start to the endorsement's valid date, and
        // insureDay counts the days left, inclusive of the end date. For example, start Jan 1,
        // valid Apr 11 and end Dec 31 give interDay 100 and insureDay 265. Their sum is the whole
        // term used as the divisor below.
        int interDay = DateTime.intervalDay(startDate, 0, validDate,  0);
        int insureDay = DateTime.intervalDay(validDate, 0, endDate,  0) + 1;
        strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);
        currency = prpPdangerUnitDto.getCurrency();
        dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();              
        dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium() -prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
        dblTreatyRetenAmount =  m_dblMuchOverRetenAmount;
        dblTreatyRetenPremium = m_dblMuchOverRetenPremium;
        
       // A base amount that rounds to zero gives a zero share, which avoids dividing by zero.
       if(Str.round(dblBaseAmount, 2)==0) dblTreatyRetenShare = 0;
       else dblTreatyRetenShare = dblTreatyRetenAmount / dblBaseAmount * 100;
        // Nothing is written when there is no over-retention amount, so no trial or share rows
        // exist for this unit.
        if( dblTreatyRetenAmount == 0.00 ) return; 
        prpPreinsTrialDto = new PrpPreinsTrialDto();
        prpPreinsShareDto = new PrpPreinsShareDto();  
        strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);        
        currency = prpPdangerUnitDto.getCurrency();
        endorseNo = prpPmainDto.getEndorseNo();
        policyNo = prpPmainDto.getPolicyNo();
        // If the treaty is not valid for the start date's year, the current year is used as the
        // underwriting year.
        if (!new BLReinsAction().ifTreatyValid(strUwYear,dbManager))
        	strUwYear = String.valueOf(DateTime.current().getYear());
        // The lookup takes the first active type-81 treaty whose period covers the policy start
        // date. When none matches, nothing is inserted and the running totals are left unchanged.
        strCondition = " TreatyType = '81' AND stateFlag = '4'  and "
			+ " SYLARIX_to_date('"+startDate+"','yyyy-mm-dd') >=startdate "
			+ "and SYLARIX_to_date('"+startDate+"','yyyy-mm-dd')<= enddate ";
        result = (ArrayList)dbFhTreaty.findByConditions(strCondition);
        if ( result.size() > 0 ) {
            fhTreatyDto = (FhTreatyDto)result.get(0);
            treatyNo = fhTreatyDto.getTreatyNo();
            treatyType = fhTreatyDto.getTreatyType();
            // The first endorsement takes its baseline from the policy-level trial
            // (PrpCreinsTrial). Later endorsements take it from the previous endorsement's trial
            // (PrpPreinsTrial).
            isFirstEndorse = isFirstEndor(endorseNo,policyNo,dbManager);
            if(isFirstEndorse){
            	strCondition = " policyNo ='"+quoteLiteral(prpPmainDto.getPolicyNo())+"' and dangerNo = "+prpPdangerUnitDto.getDangerNo()+ " and ReinsMode ='181'"; 
        		prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
        		Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
        		if(prpCreinsTrialIter.hasNext()){
        			prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialIter.next();
        		}
            	 // If no "181" row exists for the policy and danger unit, prpCreinsTrialDto is
            	 // still the empty instance made above, and its premium is used.
            	 dblOriginRetenPremium = prpCreinsTrialDto.getPremium(); 
            	 // The earned part of the earlier retention premium is prorated by elapsed days.
            	 // With 1000.00, interDay 100 and a total of 365 days, it comes to about 273.97. A
            	 // zero total of days divides by zero and yields NaN or Infinity.
            	 oneRetenPremium = dblOriginRetenPremium * interDay / (insureDay + interDay);
            	 // The unearned part applies the retention share to this unit's premium, less the
            	 // prorated earlier unit premium held in dangerUnitPrePremium. That field must be
            	 // set before this call, or it stays 0.00.
            	 secondRetenPremium =(dblBasePremium -  dangerUnitPrePremium * interDay / (insureDay + interDay)) * dblTreatyRetenShare/100;
                 // Endorsement type "14" keeps the earlier retention premium unchanged instead of
                 // recomputing it by days.
                 if  ("14".equals(prpPheadDto.getEndorType())){
                    dblTreatyRetenPremium =dblOriginRetenPremium;  

                 }else{
                    dblTreatyRetenPremium = Double.parseDouble(idecimalFormat.format(oneRetenPremium + secondRetenPremium));
                 }
            }
            else if (!isFirstEndorse){
                PrpPmainDto previousPmainDto = new PrpPmainDto();
                Collection previousEndorseNoList = new ArrayList();
                DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
                previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
                Iterator endorseNoIter = previousEndorseNoList.iterator();
                if(endorseNoIter.hasNext()){
                	previousPmainDto =  (PrpPmainDto)endorseNoIter.next();
                }
                // previousPmainDto stays empty when no earlier endorsement is returned. The
                // condition is then built from its endorse number.
                strCondition = " endorseNo='"+quoteLiteral(previousPmainDto.getEndorseNo())+"' and dangerNo ="+prpPdangerUnitDto.getDangerNo()+" and ReinsMode ='181'" ; 
                
                prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
                Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
                if(prpPreinsTrialIter.hasNext()){
                	prpPreinsTrialDto = (PrpPreinsTrialDto)prpPreinsTrialIter.next();
                }
            	 // If the previous endorsement has no "181" row, prpPreinsTrialDto is the blank
            	 // instance from above. Its premium is read, and the same object is then filled
            	 // and inserted for this endorsement.
            	 dblOriginRetenPremium = prpPreinsTrialDto.getPremium(); 
            	 oneRetenPremium = dblOriginRetenPremium * interDay / (insureDay + interDay);
            	 secondRetenPremium =(dblBasePremium -  dangerUnitPrePremium * interDay / (insureDay + interDay)) * dblTreatyRetenShare/100;
                 if  ("14".equals(prpPheadDto.getEndorType())){
                    dblTreatyRetenPremium =dblOriginRetenPremium;  
                 }else{
                    dblTreatyRetenPremium = Double.parseDouble(idecimalFormat.format(oneRetenPremium + secondRetenPremium));
                 }
            }   
            // These running totals are reduced only while they are non-zero. Once a total reaches
            // zero, later calls leave it at zero.
            if (m_dblMuchRetenPremium != 0)
                m_dblMuchRetenPremium  =Double.parseDouble(idecimalFormat.format(m_dblMuchRetenPremium - dblTreatyRetenPremium ));           
            if (m_dblMuchRetenShare != 0)
            	m_dblMuchRetenShare  =Double.parseDouble(idecimalFormat.format(m_dblMuchRetenShare - dblTreatyRetenShare ));
            
            // The append-retention totals are reduced by rounded values every time, with no zero
            // check. Amounts and premiums are rounded to 2 places and the share to 6.
            m_dblAppendRetentionAmount -= Str.round(dblTreatyRetenAmount, 2);
            m_dblAppendRetentionPremium -= Str.round(dblTreatyRetenPremium, 2);
            m_dblAppendRetentionShare -= Str.round(dblTreatyRetenShare, 6);
            prpPreinsTrialDto.setEndorseNo(endorseNo);
            prpPreinsTrialDto.setPolicyNo(policyNo);
            prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());          
            // The serial counters are instance fields that increase across calls. Reusing one
            // instance for a second endorsement continues the numbering.
            prpPreinsTrialDto.setSerialNo(serialNotrial ++);
            prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
            // ReinsMode is "1" followed by the treaty type, giving "181" for type 81 treaties.
            // This matches the mode queried above.
            prpPreinsTrialDto.setReinsMode("1"+treatyType);
            prpPreinsTrialDto.setTreatyNo(treatyNo);
            prpPreinsTrialDto.setSectionNo("");
            prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblTreatyRetenShare)));
            prpPreinsTrialDto.setCurrency(currency);
            prpPreinsTrialDto.setAmount(dblTreatyRetenAmount);
            prpPreinsTrialDto.setPremium(dblTreatyRetenPremium);
            prpPreinsTrialDto.setCommission(0);
            prpPreinsTrialDto.setFlag("00");
        
            prpPreinsShareDto.setEndorseNo(endorseNo);
            prpPreinsShareDto.setPolicyNo(policyNo);
            prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());          
            prpPreinsShareDto.setSerialNo(serialNoShare ++);
            prpPreinsShareDto.setReinsMode("1"+treatyType);
            prpPreinsShareDto.setTreatyNo(treatyNo);
            // fhTreatyDto is always non-null here because this block runs only when the treaty
            // lookup returned a row.
            prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpPreinsShareDto.setSectionNo("");
            prpPreinsShareDto.setReinsType("");
            prpPreinsShareDto.setReinsCode("");
            prpPreinsShareDto.setReinsName("");
            prpPreinsShareDto.setFReinsCode("");
            prpPreinsShareDto.setFReinsName("");
            prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblTreatyRetenShare)));
            prpPreinsShareDto.setCurrency(currency);
            prpPreinsShareDto.setAmount(dblTreatyRetenAmount);
            prpPreinsShareDto.setPremium(dblTreatyRetenPremium);
            prpPreinsShareDto.setCommRate(0);
            prpPreinsShareDto.setCommission(0);
            prpPreinsShareDto.setCurrencyFlag("0");
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFlag("00");
            // The trial row is inserted before the share row, both through the caller's dbManager,
            // so the caller controls the transaction.
            dbPrpPreinsTrial.insert(prpPreinsTrialDto);
            dbPrpPreinsShare.insert(prpPreinsShareDto);      
           
        }
    }

    /**
     * Doubles single quotes so a value can sit inside a SQL string literal. A null value stays
     * null.
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
