/*
 * Decides whether a business record passes the check standards configured for it. executeFunc and
 * executeFuncs take a spec such as "HePei(compensate)" and split it into a function name and a
 * business type. For known types they load the record to get its risk code and company code, and
 * build a map of its business data. They then fetch the matching standards through
 * BLStandardAction and pass standards and map to one BLStandardCheck check, whose result they
 * return. executeSql and the two private count checks run COUNT queries, and escapeSqlValue
 * doubles the quotes in every value spliced into SQL or condition text.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.claim.bl.action.domain.BLPrpLpayBillAction;
import com.sylarix.claim.bl.facade.BLPrpLclaimFacade;
import com.sylarix.claim.bl.facade.BLPrplfiscalpaydetailFacade;
import com.sylarix.claim.bl.facade.BLPrplpayFacade;
import com.sylarix.claim.bl.facade.BLSwfLogFacade;
import com.sylarix.claim.bl.facade.BLWfLogFacade;
import com.sylarix.claim.dto.domain.PrpLchargeDto;
import com.sylarix.claim.dto.domain.PrpLclaimDto;
import com.sylarix.claim.dto.domain.PrpLcompensateDto;
import com.sylarix.claim.dto.domain.PrpLpayBillDto;
import com.sylarix.claim.dto.domain.PrpLprepayDto;
import com.sylarix.claim.dto.domain.PrpLregistDto;
import com.sylarix.claim.dto.domain.PrplfiscalpaydetailDto;
import com.sylarix.claim.dto.domain.PrplpayDto;
import com.sylarix.claim.dto.domain.SwfLogDto;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLcharge;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLcompensate;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLprepay;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLregist;
import com.sylarix.newClaim.bl.facade.BLPrplrecoveryadjustmentFacade;
import com.sylarix.newClaim.dto.domain.PrplrecoveryadjustmentDto;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBSqlExc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;

/**
 * Holds no per-call state, so one instance can serve any number of calls; the caller supplies and
 * keeps the DBManager each database method runs on.
 */
public class BLConfigAction {
	private static final Log logger = LogFactory.getLog(BLConfigAction.class);
    public BLConfigAction() {
    }
    
    /**
     * Runs a count query and returns whether it found any rows.
     */    
    public boolean executeSql(String iBusinessNo, String iStrSQL,DBManager dbManager) throws Exception {
        boolean blnReturn = false;
        int intCount = 0;
    	DBSqlExc dbSqlExc = new DBSqlExc();
        try {
            // checkSql yields the row count of the query; zero or a negative count leaves the
            // result false, and any positive count makes it true.
            intCount = dbSqlExc.checkSql(iStrSQL, dbManager);        
            if (intCount == 0) blnReturn = false;
            if (intCount > 0) blnReturn = true;
        } catch(Exception e) {
        	throw e;
        }
        
        return blnReturn;
    }

    /**
     * Returns the verdict of the standard check chosen by the spec, or false for an unknown
     * function name or for a HePei precompensate or compensate, or Review RegistCance, record that
     * is not found.
     */
    public boolean executeFunc(String iBusinessNo, int iModelNo, int iNodeNo, String iFuncNameAndBusinessType,DBManager dbManager,PrpDuserDto prpDuserDto,boolean needReturn) throws Exception {
        boolean blnReturn = false;
    	// The text between the first "(" and the first ")" is the business type and the text
    	// before it is the function name, so "Review(VeriPay)" gives function "Review" and type
    	// "VeriPay".
    	int startNode = iFuncNameAndBusinessType.indexOf("(");
    	int endNode = iFuncNameAndBusinessType.indexOf(")");
    	// A spec without "(" or ")" makes substring throw here, before the try block, so that
    	// exception is not logged by the handler below.
    	String iFuncName = iFuncNameAndBusinessType.substring(0,startNode);
    	String iBusinessType = iFuncNameAndBusinessType.substring(startNode+1, endNode);
        try{
    		if(iFuncName.equals("HeBao")){
    			BLBusinessDataNew blBusinessDataNew = null;
    			Map businessDataMap = new HashMap();
    			// "proposal" and "endorse" load their own data object; a "policy" loads the one of
    			// the proposal it was made from. Any other type leaves it null, so the calls after
    			// this block fail on it.
    			if(iBusinessType.equals("proposal")){
    				blBusinessDataNew = new BLBusinessProposalDataNew(iBusinessNo,dbManager);
    			}else if(iBusinessType.equals("policy")){
    				blBusinessDataNew = new BLBusinessProposalDataNew(new DBPrpCmain(dbManager).findByPrimaryKey(iBusinessNo).getProposalNo(),dbManager);
    			}else if(iBusinessType.equals("endorse")){
    				blBusinessDataNew = new BLBusinessEndorseDataNew(iBusinessNo,dbManager);
    			}
    			// The data object's map feeds the check, and its own company and risk codes select
    			// which standards apply.
    			businessDataMap = BLBusinessHeBaoAction.getInstance().getBusinessDataMap(dbManager,blBusinessDataNew);
    			Collection standardDataList = BLStandardAction.getInstance().getStandardList(dbManager,blBusinessDataNew.getComCode(),iBusinessType, blBusinessDataNew.getRiskCode(), iModelNo, iNodeNo,prpDuserDto);
    			blnReturn = BLStandardCheck.getInstance().checkBaoNew(standardDataList,businessDataMap,needReturn);
    			return blnReturn;
    		}else if(iFuncName.equals("HePei")){
    			Map businessDataMap = new HashMap();
    			String riskCode = "";
    			String comCode = "";
    			BLHPBusinessDataService blHPBusinessDataService = BLHPBusinessDataServiceManager.getService();
    			// A business type other than the two below leaves both codes as "" and the map
    			// empty, and they are still used for the standards lookup and check.
    			if(iBusinessType.equals("precompensate")){
    				DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);
    				PrpLprepayDto prpLprepayDto =  dbPrpLprepay.findByPrimaryKey(iBusinessNo);
    				// With no prepay record under this number the method returns false without
    				// loading any standards.
    				if(prpLprepayDto == null)
    					return false;
    				riskCode = prpLprepayDto.getRiskCode();
    				comCode = prpLprepayDto.getComCode();
    				businessDataMap = blHPBusinessDataService.getBusinessDataMap(dbManager,prpLprepayDto);
    			}else if(iBusinessType.equals("compensate")){
    				DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
    				PrpLcompensateDto prpLcompensateDto = dbPrpLcompensate.findByPrimaryKey(iBusinessNo);
    				if(prpLcompensateDto == null)
    					return false;
    				riskCode = prpLcompensateDto.getRiskCode();
    				comCode = prpLcompensateDto.getComCode();
    				businessDataMap = blHPBusinessDataService.getBusinessDataMap(dbManager,prpLcompensateDto);
    				// Only compensations whose class code is "05" get their charge lines scanned;
    				// others go to the check with the service's map alone.
    				if("05".equals(prpLcompensateDto.getClassCode())) {
    					DBPrpLcharge dbPrplcharge = new DBPrpLcharge(dbManager);
    					String chargeCondition = "compensateno='"+escapeSqlValue(iBusinessNo)+"'";
    					Collection prpLchargeDtoList = dbPrplcharge.findByConditions(chargeCondition);
  
    					for(Iterator iterator = prpLchargeDtoList.iterator() ; iterator.hasNext() ;){
    						PrpLchargeDto prpLchargeDto = (PrpLchargeDto)iterator.next();
    						// Charge codes "13" and "14" never count toward the flag.
    						if(prpLchargeDto.getChargeCode().equals("13") || prpLchargeDto.getChargeCode().equals("14"))
    							continue;
    						// The first remaining charge with a positive amount sets "lpfy" to "Y"
    						// and ends the scan. For charges (13, 500.0), (02, 0.0), (07, 80.0),
    						// the first is skipped by code, the second is not positive, and the
    						// third sets the flag.
    						if(prpLchargeDto.getChargeAmount() > 0.0){
    							businessDataMap.put("lpfy","Y");
    							break;
    						}
    					}
    				}
    			}
    			Collection standardDataList = BLStandardAction.getInstance().getStandardList(dbManager,comCode,iBusinessType, riskCode, iModelNo, iNodeNo,prpDuserDto);
    			// Unlike the other two checks, checkHepei also receives the node number.
    			blnReturn = BLStandardCheck.getInstance().checkHepei(standardDataList,businessDataMap,iNodeNo,needReturn);
    			return blnReturn;
    		}else if(iFuncName.equals("Review")){
    			Map businessDataMap = new HashMap();
    			String riskCode = "";
    			String comCode = "";
    			BLApprovalBusinessDataService blApprovalBusinessDataService = BLApprovalBusinessDataServiceManager.getService();
    			// Unknown Review types leave the codes as "" and the map empty, as in the HePei
    			// branch.
    			if(iBusinessType.equals("RegistCance")){
    				DBPrpLregist dbPrpLregist = new DBPrpLregist(dbManager); 
    				PrpLregistDto prpLregistDto = dbPrpLregist.findByPrimaryKey(iBusinessNo);
    				// A missing registration record ends the call with false before any standards
    				// are read.
    				if(prpLregistDto == null)
    					return false;
    				riskCode = prpLregistDto.getRiskCode();
    				comCode = prpLregistDto.getComCode();
    				businessDataMap = blApprovalBusinessDataService.getBusinessDataMap(dbManager,prpLregistDto);
    			}else if(iBusinessType.equals("ClaimCance")){
        			BLPrpLclaimFacade blPrpLclaimFacade = new BLPrpLclaimFacade();
        			PrpLclaimDto prpLclaimDto = blPrpLclaimFacade.findByPrimaryKey(iBusinessNo);
    				riskCode = prpLclaimDto.getRiskCode();
    				comCode = prpLclaimDto.getComCode();
    				
    				// The three claim types share one service overload and are told apart by the
    				// type string passed last.
    				businessDataMap = blApprovalBusinessDataService.getBusinessDataMap(dbManager,prpLclaimDto,"ClaimCance");
    			}else if(iBusinessType.equals("ClaimJust")){
        			BLPrpLclaimFacade blPrpLclaimFacade = new BLPrpLclaimFacade();
        			PrpLclaimDto prpLclaimDto = blPrpLclaimFacade.findByPrimaryKey(iBusinessNo);
        			riskCode = prpLclaimDto.getRiskCode();
    				comCode = prpLclaimDto.getComCode();
    				businessDataMap = blApprovalBusinessDataService.getBusinessDataMap(dbManager,prpLclaimDto,"ClaimJust");
    			}else if(iBusinessType.equals("ClaimRecase")){
    				DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);
    				PrpLclaimDto  prpLclaimDto = null;
					BLPrpLclaimFacade blPrpLclaimFacade = new BLPrpLclaimFacade(); 				
					prpLclaimDto = blPrpLclaimFacade.findByPrimaryKey(iBusinessNo);
					riskCode = prpLclaimDto.getRiskCode();
					comCode = prpLclaimDto.getComCode();			
					businessDataMap = blApprovalBusinessDataService.getBusinessDataMap(dbManager,prpLclaimDto,"ClaimRecase");
    			}else if(iBusinessType.equals("VeriPay")){
        			//risk and company codes are looked up by the kind of business number
        			if(iBusinessNo.startsWith("F"))
        			{
        				// Numbers starting with "F" are fiscal numbers; the codes come from the
        				// first fiscal pay detail row, and an empty result makes get(0) throw,
        				// which the handler below logs and rethrows.
        				PrplfiscalpaydetailDto prplfiscalpaydetailDto = new PrplfiscalpaydetailDto();
        				BLPrplfiscalpaydetailFacade blPrplfiscalpaydetailFacade = new BLPrplfiscalpaydetailFacade();
        				List fiscalDetaillist = (List)blPrplfiscalpaydetailFacade.findByConditions(" fiscalno = '"+escapeSqlValue(iBusinessNo)+"'");
        				prplfiscalpaydetailDto = (PrplfiscalpaydetailDto)fiscalDetaillist.get(0);
		        		riskCode = prplfiscalpaydetailDto.getRiskcode();
						comCode = prplfiscalpaydetailDto.getComcode();
						// Every VeriPay path passes a null map to checkApproval, so only the codes
						// steer which standards are read.
						businessDataMap = null;
        			}
        			else if(iBusinessNo.startsWith("H"))
        			{
        				BLPrpLpayBillAction blPrpLpayBillAction = new BLPrpLpayBillAction();
        				PrpLpayBillDto prpLpayBillDto = null;
        				// Numbers starting with "H" are bill numbers; each bill row names a
        				// payment through its payment number.
        				ArrayList prpLpayBillDtoList = (ArrayList)blPrpLpayBillAction.findByConditions(dbManager," billNo = '"+escapeSqlValue(iBusinessNo)+"' ");
        				if(prpLpayBillDtoList!=null&&prpLpayBillDtoList.size()>0)
        				{
        					// Each pass overwrites both codes, so the payment of the last bill row
        					// decides them; a null or empty bill list leaves both as "".
        					for(int i=0;i<prpLpayBillDtoList.size();i++)
        					{
        						prpLpayBillDto = (PrpLpayBillDto)prpLpayBillDtoList.get(i);//一张归并支付凭证对应多张支付凭证
        						PrplpayDto prplpayDto = new PrplpayDto();
        						BLSwfLogFacade blSwfLogFacade = new BLSwfLogFacade();
				        		BLPrplpayFacade blPrplpayFacade = new BLPrplpayFacade();
				        		List list = (List)blPrplpayFacade.findByConditions(" serialno = '"+escapeSqlValue(prpLpayBillDto.getPaymentNo())+"' ");
				        		prplpayDto = (PrplpayDto)list.get(0);
				        		riskCode = prplpayDto.getRiskcode();
						        BLWfLogFacade blWfLogFacade = new BLWfLogFacade();
			    				comCode = prplpayDto.getComCode();
					            businessDataMap = null;
        					}	
        				}
        			}else
        			{
        				PrplpayDto prplpayDto = new PrplpayDto();
        				BLSwfLogFacade blSwfLogFacade = new BLSwfLogFacade();
        				BLPrplpayFacade blPrplpayFacade = new BLPrplpayFacade();
				        // Any other number is taken as a payment serial number, and the codes come
				        // from the first matching payment row.
				        List list = (List)blPrplpayFacade.findByConditions(" serialno = '"+escapeSqlValue(iBusinessNo)+"' ");
		        		prplpayDto = (PrplpayDto)list.get(0);
        				riskCode = prplpayDto.getRiskcode();
				        BLWfLogFacade blWfLogFacade = new BLWfLogFacade();
	    				comCode = prplpayDto.getComCode();
			            businessDataMap = null;
        			}
    			}else if(iBusinessType.equals("Recovery")){
    				SwfLogDto swfLogDto = null;
    				BLSwfLogFacade blSwfLogFacade = new BLSwfLogFacade();
    				// Descending logno puts the newest "reccp" workflow log first, and its codes
    				// select the standards.
    				List list = (List)blSwfLogFacade.findByConditions(" businessno='"+escapeSqlValue(iBusinessNo)+"' and nodetype='reccp' order by logno desc");
    				swfLogDto = (SwfLogDto)list.get(0);
    				riskCode = swfLogDto.getRiskCode();
    				comCode = swfLogDto.getComCode();
            businessDataMap = null;
  			    BLPrplrecoveryadjustmentFacade blPrplrecoveryadjustmentFacade = new BLPrplrecoveryadjustmentFacade();
            // The adjustment record is read under the same business number and its map replaces
            // the null set just above.
            PrplrecoveryadjustmentDto prplrecoveryadjustmentDto = blPrplrecoveryadjustmentFacade.findByPrimaryKey(iBusinessNo);          
  			    businessDataMap = blApprovalBusinessDataService.getBusinessDataMap(dbManager,prplrecoveryadjustmentDto,"Recovery");
   				}
    			// For every Review type the standards are read by the codes found above, with the
    			// business type from the spec.
    			Collection standardDataList = BLStandardAction.getInstance().getStandardList(dbManager,comCode,iBusinessType, riskCode, iModelNo, iNodeNo,prpDuserDto);
    			blnReturn = BLStandardCheck.getInstance().checkApproval(standardDataList,businessDataMap,needReturn);
    			return blnReturn;
    		}
        	// Reached only when the function name is none of HeBao, HePei or Review.
        	blnReturn = false;
    	}catch(Exception e){
			// The exception is logged at error level with its stack trace and rethrown unchanged,
			// so callers still see the original failure.
			Logger dblog = Logger.getLogger("jdoe");
			dblog.error("",e);
    		throw e;
    	}
        return blnReturn;
    }
    
    /**
     * Follows executeFunc's flow, but reads the business number from index 0 of the array. The
     * compensate type also needs a second number at index 1, naming an existing compensation
     * record.
     */
    public boolean executeFuncs(String[] iBusinessNos, int iModelNo, int iNodeNo, String iFuncNameAndBusinessType,DBManager dbManager,PrpDuserDto prpDuserDto,boolean needReturn) throws Exception {
        boolean blnReturn = false;
    	int startNode = iFuncNameAndBusinessType.indexOf("(");
    	int endNode = iFuncNameAndBusinessType.indexOf(")");
    	String iFuncName = iFuncNameAndBusinessType.substring(0,startNode);
    	String iBusinessType = iFuncNameAndBusinessType.substring(startNode+1, endNode);
        try{
    		if(iFuncName.equals("HeBao")){
    			BLBusinessDataNew blBusinessDataNew = null;
    			Map businessDataMap = new HashMap();
    			if(iBusinessType.equals("proposal")){
    				// Only the first number is used for HeBao, whatever the array length.
    				blBusinessDataNew = new BLBusinessProposalDataNew(iBusinessNos[0],dbManager);
    			}else if(iBusinessType.equals("policy")){
    				blBusinessDataNew = new BLBusinessProposalDataNew(new DBPrpCmain(dbManager).findByPrimaryKey(iBusinessNos[0]).getProposalNo(),dbManager);
    			}else if(iBusinessType.equals("endorse")){
    				blBusinessDataNew = new BLBusinessEndorseDataNew(iBusinessNos[0],dbManager);
    			}
    			businessDataMap = BLBusinessHeBaoAction.getInstance().getBusinessDataMap(dbManager,blBusinessDataNew);
    			Collection standardDataList = BLStandardAction.getInstance().getStandardList(dbManager,blBusinessDataNew.getComCode(),iBusinessType, blBusinessDataNew.getRiskCode(), iModelNo, iNodeNo,prpDuserDto);
    			blnReturn = BLStandardCheck.getInstance().checkBaoNew(standardDataList,businessDataMap,needReturn);
    			return blnReturn;
    		}else if(iFuncName.equals("HePei")){
    			Map businessDataMap = new HashMap();
    			String riskCode = "";
    			String comCode = "";
    			BLHPBusinessDataService blHPBusinessDataService = BLHPBusinessDataServiceManager.getService();
    			if(iBusinessType.equals("precompensate")){
    				DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);
    				PrpLprepayDto prpLprepayDto =  dbPrpLprepay.findByPrimaryKey(iBusinessNos[0]);
    				if(prpLprepayDto == null)
    					return false;
    				riskCode = prpLprepayDto.getRiskCode();
    				comCode = prpLprepayDto.getComCode();
    				businessDataMap = blHPBusinessDataService.getBusinessDataMap(dbManager,prpLprepayDto);
    			}else if(iBusinessType.equals("compensate")){
    				DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
    				PrpLcompensateDto prpLcompensateDto = dbPrpLcompensate.findByPrimaryKey(iBusinessNos[0]);
    				// Both compensations are read before the null check, but only the first one is
    				// checked for absence.
    				PrpLcompensateDto prpLcompensateDto2 = dbPrpLcompensate.findByPrimaryKey(iBusinessNos[1]);
    				if(prpLcompensateDto == null)
    					return false;
    				// The second record's paid sum is added onto the first record's object, so the
    				// map is built from the total: 1000.0 and 250.0 give a sumPaid of 1250.0.
    				prpLcompensateDto.setSumPaid(prpLcompensateDto.getSumPaid()+prpLcompensateDto2.getSumPaid());
    				riskCode = prpLcompensateDto.getRiskCode();
    				comCode = prpLcompensateDto.getComCode();
    				businessDataMap = blHPBusinessDataService.getBusinessDataMap(dbManager,prpLcompensateDto);

    				// Here the charge scan runs for every compensation, with no class code
    				// condition, using the same skip and positive-amount rules as executeFunc.
    				DBPrpLcharge dbPrplcharge = new DBPrpLcharge(dbManager);
					String chargeCondition = "compensateno='"+escapeSqlValue(iBusinessNos[0])+"'";
					Collection prpLchargeDtoList = dbPrplcharge.findByConditions(chargeCondition);

					for(Iterator iterator = prpLchargeDtoList.iterator() ; iterator.hasNext() ;){
						PrpLchargeDto prpLchargeDto = (PrpLchargeDto)iterator.next();
						if(prpLchargeDto.getChargeCode().equals("13") || prpLchargeDto.getChargeCode().equals("14"))
							continue;
						if(prpLchargeDto.getChargeAmount() > 0.0){
							businessDataMap.put("lpfy","Y");
							break;
						}
					}
					// The second number's charges are scanned only if none of the first number's
					// charges set the flag.
					if(businessDataMap.get("lpfy") == null){
	    				chargeCondition = "compensateno='"+escapeSqlValue(iBusinessNos[1])+"'";
						prpLchargeDtoList = dbPrplcharge.findByConditions(chargeCondition);

						for(Iterator iterator = prpLchargeDtoList.iterator() ; iterator.hasNext() ;){
							PrpLchargeDto prpLchargeDto = (PrpLchargeDto)iterator.next();
							if(prpLchargeDto.getChargeCode().equals("13") || prpLchargeDto.getChargeCode().equals("14"))
								continue;
							if(prpLchargeDto.getChargeAmount() > 0.0){
								businessDataMap.put("lpfy","Y");
								break;
							}
						}

					}
    			}
    			Collection standardDataList = BLStandardAction.getInstance().getStandardList(dbManager,comCode,iBusinessType, riskCode, iModelNo, iNodeNo,prpDuserDto);
    			blnReturn = BLStandardCheck.getInstance().checkHepei(standardDataList,businessDataMap,iNodeNo,needReturn);
    			return blnReturn;
    		}else if(iFuncName.equals("Review")){
    			Map businessDataMap = new HashMap();
    			String riskCode = "";
    			String comCode = "";
    			BLApprovalBusinessDataService blApprovalBusinessDataService = BLApprovalBusinessDataServiceManager.getService();
    			if(iBusinessType.equals("RegistCance")){
    				DBPrpLregist dbPrpLregist = new DBPrpLregist(dbManager); 
    				PrpLregistDto prpLregistDto = dbPrpLregist.findByPrimaryKey(iBusinessNos[0]);
    				if(prpLregistDto == null)
    					return false;
    				riskCode = prpLregistDto.getRiskCode();
    				comCode = prpLregistDto.getComCode();
					businessDataMap = blApprovalBusinessDataService.getBusinessDataMap(dbManager,prpLregistDto);
    			}else if(iBusinessType.equals("ClaimCance")){
        			BLPrpLclaimFacade blPrpLclaimFacade = new BLPrpLclaimFacade();
        			PrpLclaimDto prpLclaimDto = blPrpLclaimFacade.findByPrimaryKey(iBusinessNos[0]);          
        			riskCode = prpLclaimDto.getRiskCode();
        			comCode = prpLclaimDto.getComCode();
					businessDataMap = blApprovalBusinessDataService.getBusinessDataMap(dbManager,prpLclaimDto,"ClaimCance");
    			}else if(iBusinessType.equals("ClaimJust")){
        			BLPrpLclaimFacade blPrpLclaimFacade = new BLPrpLclaimFacade();
        			PrpLclaimDto prpLclaimDto = blPrpLclaimFacade.findByPrimaryKey(iBusinessNos[0]);
        			riskCode = prpLclaimDto.getRiskCode();
        			comCode = prpLclaimDto.getComCode();
        			businessDataMap = blApprovalBusinessDataService.getBusinessDataMap(dbManager,prpLclaimDto,"ClaimJust");
    			}else if(iBusinessType.equals("ClaimRecase")){
    				DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);
    				PrpLclaimDto  prpLclaimDto = null;
					BLPrpLclaimFacade blPrpLclaimFacade = new BLPrpLclaimFacade(); 						
					prpLclaimDto = blPrpLclaimFacade.findByPrimaryKey(iBusinessNos[0]);
					riskCode = prpLclaimDto.getRiskCode();
					comCode = prpLclaimDto.getComCode();			
					businessDataMap = blApprovalBusinessDataService.getBusinessDataMap(dbManager,prpLclaimDto,"ClaimRecase");
    			}else if(iBusinessType.equals("VeriPay")){
        			SwfLogDto swfLogDto = null;
    				BLSwfLogFacade blSwfLogFacade = new BLSwfLogFacade();
    				// Unlike executeFunc, VeriPay here takes its codes from the newest "vpay"
    				// workflow log of the first number, and still passes a null map to the check.
    				List list = (List)blSwfLogFacade.findByConditions(" businessno='"+escapeSqlValue(iBusinessNos[0])+"' and nodetype='vpay' order by logno desc");
    				swfLogDto = (SwfLogDto)list.get(0);
    				riskCode = swfLogDto.getRiskCode();
    				comCode = swfLogDto.getComCode();
    				businessDataMap = null;
    			}else if(iBusinessType.equals("Recovery")){
    				SwfLogDto swfLogDto = null;
    				BLSwfLogFacade blSwfLogFacade = new BLSwfLogFacade();
    				// Recovery matches executeFunc: codes from the newest "reccp" log, map from
    				// the adjustment record of the first number.
    				List list = (List)blSwfLogFacade.findByConditions(" businessno='"+escapeSqlValue(iBusinessNos[0])+"' and nodetype='reccp' order by logno desc");
    				swfLogDto = (SwfLogDto)list.get(0);
    				riskCode = swfLogDto.getRiskCode();
    				comCode = swfLogDto.getComCode();
    				businessDataMap = null;
      			BLPrplrecoveryadjustmentFacade blPrplrecoveryadjustmentFacade = new BLPrplrecoveryadjustmentFacade();
            PrplrecoveryadjustmentDto prplrecoveryadjustmentDto = blPrplrecoveryadjustmentFacade.findByPrimaryKey(iBusinessNos[0]);          
      			businessDataMap = blApprovalBusinessDataService.getBusinessDataMap(dbManager,prplrecoveryadjustmentDto,"Recovery");
   				}
    			Collection standardDataList = BLStandardAction.getInstance().getStandardList(dbManager,comCode,iBusinessType, riskCode, iModelNo, iNodeNo,prpDuserDto);
    			blnReturn = BLStandardCheck.getInstance().checkApproval(standardDataList,businessDataMap,needReturn);
    			return blnReturn;
    		}
        	// Reached only for a function name other than HeBao, HePei or Review.
        	blnReturn = false;
    	}catch(Exception e){
			Logger dblog = Logger.getLogger("jdoe");
			dblog.error("",e);
    		throw e;
    	}
        return blnReturn;
    }

    /**
     * True when a PrpTmain row carries this number as its ProposalNo, using the same count rule as
     * executeSql.
     */
    private boolean uwCheckPrpTmain(String iBusinessNo,DBManager dbManager) throws Exception {
        String strSQL = "";
        String strWhere = "";
        strWhere = strWhere + "ProposalNo = '" + escapeSqlValue(iBusinessNo) +"'";
        strSQL = " SELECT COUNT(*) FROM PrpTmain WHERE " + strWhere;
        return executeSql(iBusinessNo, strSQL,dbManager);
    }
    
    /**
     * True when a PrpCmain row carries this number as its PolicyNo.
     */
    private boolean uwCheckPrpCmain(String iBusinessNo,DBManager dbManager) throws Exception {
        String strSQL = "";
        String strWhere = "";
        strWhere = strWhere + "PolicyNo = '" + escapeSqlValue(iBusinessNo) +"'";
        strSQL = " SELECT COUNT(*) FROM PrpCmain WHERE " + strWhere;
        return executeSql(iBusinessNo, strSQL,dbManager);
    }

    /**
     * Doubles each single quote so a value can sit inside a quoted SQL literal: "O'Neil" becomes
     * "O''Neil", so the clause reads ProposalNo = 'O''Neil'. Other characters pass through
     * unchanged.
     */
    private static String escapeSqlValue(String value) {
        // A null value comes back as null, and string concatenation then writes the four letters
        // null between the quotes.
        if (value == null) return null;
        StringBuffer buffer = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\'') buffer.append('\'');
            buffer.append(c);
        }
        return buffer.toString();
    }
    
}
