package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Builds the endorsement-side reinsurance trial and share rows for danger units under reinsurance
 * mode 221. The serial counters are instance fields, so each call on the same instance numbers its
 * rows one higher, starting at 0.
 */
public class BLReinsPTrialAction {
  private DecimalFormat idecimalFormat=new DecimalFormat("0.00");
  private DecimalFormat idecimalFormatSix=new DecimalFormat("0.000000");
  int serialNoShare=0;
  int serialNotrial=0;
  boolean isOverShareFlag = true;
  /**
   * Inserts exactly one trial row and one share row for this endorsement. It returns without
   * inserting anything when no prior mode-221 trial row exists for the danger unit. Rows come from
   * the policy tables on the first endorsement and from the previous endorsement's rows otherwise.
   */
  public void generateOverShareChg(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto,DBManager dbManager) throws Exception{
	  ArrayList newTrialList = null;
	  ArrayList originTrialList = null;
	  PrpPreinsTrialDto oneOriginPrpPreinsTrialDto = new PrpPreinsTrialDto();
	  PrpPreinsTrialDto originPrpPreinsTrialDto = new PrpPreinsTrialDto();
	  PrpCreinsTrialDto originPrpCreinsTrialDto = new PrpCreinsTrialDto();
	  PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
	  PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
	  PrpPreinsShareDto originPrpPreinsShareDto = new PrpPreinsShareDto();
	  PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();
	  PrpPheadDto prpPheadDto = new PrpPheadDto();
	  DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
	  DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
	  DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
	  DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
	  DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
	  DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
	  Collection prpCreinsShareList = null;
	  Collection prpCreinsTrialList = null;
	  Collection prpPreinsTrialList = null;
	  Collection prpPreinsShareList = null;
	  String strCondition = "";
	  String policyNo = "";
	  String endorseNo = "";
	  int dangerNo =0;
	  double dblOriginOverReAmount = 0;
	  double dblOriginOverReAcceptAmount = 0;
	  double dblOriginOverRePremium = 0;
	  double dblChgOverRePremium = 0;
	  double oneOverRePremium = 0;
	  boolean isFirstEndor = false;
  	  DateTime startDate = new DateTime();
  	  DateTime validDate = new DateTime();
  	  DateTime endDate = new DateTime();
	  policyNo = prpPmainDto.getPolicyNo();
	  endorseNo = prpPmainDto.getEndorseNo();
	  dangerNo = prpPdangerUnitDto.getDangerNo();
	  // The endorsement head supplies the valid date used in the day split and the endorsement
	  // type checked for type 14.
	  prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
	  // The start and end dates come from the passed-in main record, read before that variable is
	  // reloaded below.
	  startDate = prpPmainDto.getStartDate();
	  endDate = prpPmainDto.getEndDate();
  	  validDate = prpPheadDto.getValidDate();
  	  isFirstEndor = isFirstEndor(endorseNo,policyNo,dbManager);  	  
	  // Days already covered run from the start date to the valid date. Days remaining run from
	  // the valid date to the end date inclusive, hence the +1. For example, 73 days covered and
	  // 293 remaining give a divisor of 366.
	  int interDay = DateTime.intervalDay(startDate,0,validDate,0);//已承保日期
	  int insureDay = DateTime.intervalDay(validDate,0,endDate,0) +1;//剩余承保日期
	  prpPmainDto = dbPrpPmain.findByPrimaryKey(endorseNo);
    // The first endorsement reads from the policy-level tables. Later endorsements read from the
    // rows written for the previous endorsement.
    if (isFirstEndor){
     	// escapeLiteral doubles quotes so the policy number stays inside the SQL string literal.
     	strCondition = " policyNo ='"+escapeLiteral(policyNo)+"' and dangerNo =" +dangerNo + " and ReinsMode = '221'";
    	prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
    	// An empty result means there is no mode-221 cession to reverse, so nothing is written.
    	if (prpCreinsTrialList.size()==0){
    		return;
    	}else{
    		// This is set to false only when a prior mode-221 trial row exists.
    		isOverShareFlag = false;
    		originTrialList = new ArrayList(prpCreinsTrialList);
    		if (originTrialList.size()>0){
    			// Only the first matching trial row is used; any others are ignored.
    			originPrpCreinsTrialDto = (PrpCreinsTrialDto) originTrialList.get(0);
    			dblOriginOverReAmount = originPrpCreinsTrialDto.getAmount();
    			dblOriginOverReAcceptAmount = originPrpCreinsTrialDto.getAcceptanceAmount();
    			dblOriginOverRePremium = originPrpCreinsTrialDto.getPremium();//原再保保费
    			//再保费按保险起期、批改生效日期、保险止期比例计算
    			oneOverRePremium = Double.parseDouble(idecimalFormat.format(dblOriginOverRePremium * interDay/(insureDay+interDay)));
    			//批改类型为14时，不折算再分保费
	      		if ("14".equals(prpPheadDto.getEndorType())){
	      			dblChgOverRePremium = 0;
	      		}else {
	      			// The change is the kept premium minus the original premium. For example,
	      			// 199.45 - 1000 = -800.55, rounded to six decimals.
	      			dblChgOverRePremium = Double.parseDouble(idecimalFormatSix.format(oneOverRePremium - dblOriginOverRePremium));//批改保费与原再保费之间差额
	      		}
    			}
    		 
    		strCondition = " policyNo ='"+escapeLiteral(policyNo)+"' and dangerNo = " +dangerNo + " and ReinsMode ='221'";
    		prpCreinsShareList = dbPrpCreinsShare.findByConditions(strCondition);
    		Iterator prpCreinsShareIter = prpCreinsShareList.iterator();
    		// Only the first share row is copied. If none exists, the share row is built from an
    		// empty DTO.
    		if (prpCreinsShareIter.hasNext()){
    			prpCreinsShareDto = (PrpCreinsShareDto) prpCreinsShareIter.next();
    		} 
    		prpPreinsShareDto = new PrpPreinsShareDto();
    		prpPreinsShareDto.setEndorseNo(endorseNo);
    		prpPreinsShareDto.setPolicyNo(prpCreinsShareDto.getPolicyNo());
    		prpPreinsShareDto.setDangerNo(prpCreinsShareDto.getDangerNo());
    		prpPreinsShareDto.setPolicyNo(prpCreinsShareDto.getPolicyNo());
    		prpPreinsShareDto.setSerialNo(serialNoShare++);
    		prpPreinsShareDto.setReinsMode(prpCreinsShareDto.getReinsMode());
    		prpPreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
    		prpPreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
    		prpPreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
    	   	// The rate, amount and acceptance amount are zeroed. The change amounts are the
    	   	// negated originals, so the whole cession is reversed while the pro-rated premium is
    	   	// kept.
    	   	prpPreinsShareDto.setShareRate(0.00);
    	   	prpPreinsShareDto.setCurrency(prpCreinsShareDto.getCurrency());
    	   	prpPreinsShareDto.setAmount(0);
    	   	prpPreinsShareDto.setPremium(oneOverRePremium);
        	prpPreinsShareDto.setCommRate(0);
        	prpPreinsShareDto.setCommission(0.00);
        	prpPreinsShareDto.setChgAmount(-dblOriginOverReAmount);
        	prpPreinsShareDto.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
        	prpPreinsShareDto.setAcceptanceAmount(0);
        	prpPreinsShareDto.setChgPremium(dblChgOverRePremium);
        	prpPreinsShareDto.setCurrencyFlag("0");
        	prpPreinsShareDto.setRemarks("");
        	prpPreinsShareDto.setFlag("00");
            
        	prpPreinsTrialDto = new PrpPreinsTrialDto();
        	prpPreinsTrialDto.setEndorseNo(endorseNo);
        	prpPreinsTrialDto.setPolicyNo(originPrpCreinsTrialDto.getPolicyNo());
        	prpPreinsTrialDto.setDangerNo(originPrpCreinsTrialDto.getDangerNo());
        	// The trial serial number is taken independently of the share serial number. Both
        	// start at 0 per instance.
        	prpPreinsTrialDto.setSerialNo(serialNotrial++);
        	prpPreinsTrialDto.setDangerDesc(originPrpCreinsTrialDto.getDangerDesc());
        	prpPreinsTrialDto.setReinsMode(originPrpCreinsTrialDto.getReinsMode());
        	prpPreinsTrialDto.setTreatyNo(originPrpCreinsTrialDto.getTreatyNo());
        	prpPreinsTrialDto.setSectionNo(originPrpCreinsTrialDto.getSectionNo());
        	prpPreinsTrialDto.setShareRate(0.00);
        	prpPreinsTrialDto.setCurrency(originPrpCreinsTrialDto.getCurrency());
        	prpPreinsTrialDto.setAmount(0);
        	prpPreinsTrialDto.setPremium(oneOverRePremium);//批改后保费折算
        	prpPreinsTrialDto.setCommission(0);
        	prpPreinsTrialDto.setChgAmount(-dblOriginOverReAmount);
        	prpPreinsTrialDto.setChgPremium(dblChgOverRePremium);
        	prpPreinsTrialDto.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
        	prpPreinsTrialDto.setAcceptanceAmount(0);
        	prpPreinsTrialDto.setChgCommission(0);
        	prpPreinsTrialDto.setFlag("00");
        }
	}else if (!isFirstEndor){
		PrpPmainDto previousPmainDto = new PrpPmainDto(); 
		ArrayList oldPreinsTrialList = new ArrayList();
		Collection previousEndorseNoList = new ArrayList();
		DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
		// Only the first returned record is taken as the previous endorsement. If the list is
		// empty, the default DTO's endorse number goes into the query.
		previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
		Iterator endorseNoIter = previousEndorseNoList.iterator();
		if (endorseNoIter.hasNext()){
			previousPmainDto = (PrpPmainDto) endorseNoIter.next();
			
		}
		// Queries by the previous endorsement's number, not the policy number, so the reversal is
		// based on the latest endorsed figures.
		strCondition = " endorseNo ='"+escapeLiteral(previousPmainDto.getEndorseNo())+"' and dangerNo =" +dangerNo + " and ReinsMode = '221'";
    	prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
    	if (prpPreinsTrialList.size()==0){
    		return;
    	}else{
    		isOverShareFlag = false;
    		originTrialList = new ArrayList(prpPreinsTrialList);
    		if (originTrialList.size()>0){
    			originPrpPreinsTrialDto = (PrpPreinsTrialDto) originTrialList.get(0);
    			dblOriginOverReAmount = originPrpPreinsTrialDto.getAmount();
    			dblOriginOverReAcceptAmount = originPrpPreinsTrialDto.getAcceptanceAmount();
    			dblOriginOverRePremium = originPrpPreinsTrialDto.getPremium();//原再保保费
    			// This uses the same day-ratio split as the first-endorsement branch, applied to
    			// the previous endorsement's premium.
    			oneOverRePremium = Double.parseDouble(idecimalFormat.format(dblOriginOverRePremium * interDay/(insureDay+interDay)));
    			//批改类型为14时，不折算再分保费
      		if ("14".equals(prpPheadDto.getEndorType())){
    				// For endorsement type 14, the premium change is forced to 0 while the
    				// pro-rated premium is still written.
    				dblChgOverRePremium = 0;
    			}else{
    				dblChgOverRePremium = Double.parseDouble(idecimalFormatSix.format(oneOverRePremium - dblOriginOverRePremium));//批改保费与原再保费之间差额
    			}	
    		}	
    		
    		strCondition = " endorseNo ='"+escapeLiteral(previousPmainDto.getEndorseNo())+"' and dangerNo = " +dangerNo + " and ReinsMode ='221'";
    		prpPreinsShareList = dbPrpPreinsShare.findByConditions(strCondition);
    		Iterator prpPreinsShareIter = prpPreinsShareList.iterator();
    		if (prpPreinsShareIter.hasNext()){
    			originPrpPreinsShareDto = (PrpPreinsShareDto) prpPreinsShareIter.next();
    			
    		} 
    		// The share row is copied from the previous endorsement's share row, with amounts
    		// zeroed and change amounts set to the negated originals.
    		prpPreinsShareDto = new PrpPreinsShareDto();
    		prpPreinsShareDto.setEndorseNo(endorseNo); 
    		prpPreinsShareDto.setDangerNo(originPrpPreinsShareDto.getDangerNo());
    		prpPreinsShareDto.setPolicyNo(originPrpPreinsShareDto.getPolicyNo());
    		prpPreinsShareDto.setSerialNo(serialNoShare++);
    		prpPreinsShareDto.setReinsMode(originPrpPreinsShareDto.getReinsMode());
    		prpPreinsShareDto.setTreatyNo(originPrpPreinsShareDto.getTreatyNo());
    		prpPreinsShareDto.setRefNo(originPrpPreinsShareDto.getRefNo());
    		prpPreinsShareDto.setSectionNo(originPrpPreinsShareDto.getSectionNo());
    		prpPreinsShareDto.setShareRate(0.00);
    		prpPreinsShareDto.setCurrency(originPrpPreinsShareDto.getCurrency());
    		prpPreinsShareDto.setAmount(0);
        	prpPreinsShareDto.setPremium(oneOverRePremium);//批改后的保费
    		prpPreinsShareDto.setCommRate(0);
    		prpPreinsShareDto.setCommission(0.00);
        	prpPreinsShareDto.setChgAmount(-dblOriginOverReAmount);
        	prpPreinsShareDto.setChgPremium(dblChgOverRePremium); //批改后保费与原再保费之间差额
        	prpPreinsShareDto.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
        	prpPreinsShareDto.setAcceptanceAmount(0);
        	prpPreinsShareDto.setCurrencyFlag("0");
        	prpPreinsShareDto.setRemarks("");
        	prpPreinsShareDto.setFlag("00");
        	
        	prpPreinsTrialDto = new PrpPreinsTrialDto();
        	prpPreinsTrialDto.setEndorseNo(endorseNo);
        	prpPreinsTrialDto.setPolicyNo(originPrpPreinsTrialDto.getPolicyNo());
        	prpPreinsTrialDto.setDangerNo(originPrpPreinsTrialDto.getDangerNo());
        	prpPreinsTrialDto.setSerialNo(serialNotrial++);
        	prpPreinsTrialDto.setDangerDesc(originPrpPreinsTrialDto.getDangerDesc());
        	prpPreinsTrialDto.setReinsMode(originPrpPreinsTrialDto.getReinsMode());
        	prpPreinsTrialDto.setTreatyNo(originPrpPreinsTrialDto.getTreatyNo());
        	prpPreinsTrialDto.setSectionNo(originPrpPreinsTrialDto.getSectionNo());
        	prpPreinsTrialDto.setShareRate(0.00);
        	prpPreinsTrialDto.setCurrency(originPrpPreinsTrialDto.getCurrency());
        	prpPreinsTrialDto.setAmount(0);
        	prpPreinsTrialDto.setPremium(oneOverRePremium);
        	prpPreinsTrialDto.setCommission(0);
        	prpPreinsTrialDto.setChgAmount(-dblOriginOverReAmount);
        	prpPreinsTrialDto.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
        	prpPreinsTrialDto.setAcceptanceAmount(0);
        	prpPreinsTrialDto.setChgPremium(dblChgOverRePremium);//批改后保费与原再保费之间差额
        	prpPreinsTrialDto.setChgCommission(0);
        	prpPreinsTrialDto.setFlag("00");
    	}
	
    }
    // This line is reached only when a prior trial row was found, because both branches return
    // earlier otherwise. The trial row is inserted before the share row, on the caller's
    // DBManager.
    dbPrpPreinsTrial.insert(prpPreinsTrialDto);
    dbPrpPreinsShare.insert(prpPreinsShareDto);
  }

  /**
   * Doubles single quotes for embedding in a quoted SQL literal. A null input returns null, which
   * string concatenation then writes as the text null.
   */
  private static String escapeLiteral(String value) {
    if (value == null) {
      return null;
    }
    return value.replaceAll("'", "''");
  }
}
