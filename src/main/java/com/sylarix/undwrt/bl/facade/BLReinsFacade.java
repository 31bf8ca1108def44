/*
 * Gives callers single-call entry points for reinsurance work on the underwriting datasource:
 * saving Feo enquiry and reins receive data, simulating and evaluating danger risk, reading
 * treaty, retention and modulus data, and building a treaty limit message. Every public method
 * creates its own DBManager, opens it on the sysconst.UNDWRTDATASOURCE setting, hands it to an
 * action object that does the work, logs any failure under the method's signature before
 * rethrowing, and closes the connection in finally. Only the two simulateRepolicyByDangerNo
 * overloads and updateDisFee begin, commit and roll back a transaction themselves. No state is
 * kept between calls apart from the static logger.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.reins.out.bl.action.custom.BLGetMiddleCostAction;
import com.sylarix.reins.out.bl.action.domain.BLFhLimitAction;
import com.sylarix.reins.out.bl.action.domain.BLFhTreatyAction;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FhLimitDto;
import com.sylarix.reins.out.dto.domain.FhRetenDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLReinsAction;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLReinsFacade {

	private static final Log logger = LogFactory.getLog(BLReinsFacade.class);

	/**
	 * Passes the whole list to BLReinsAction in one call; no transaction is begun here, so how the
	 * rows are committed is decided by BLReinsAction and DBManager.
	 */
	public void SaveFeoReinsReceive(ArrayList feoReinsReceiveList)
			throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			new BLReinsAction().SaveFeoReinsReceive(feoReinsReceiveList,dbManager);
		} catch (SQLException se) {
			logger.error("SaveFeoReinsReceive(ArrayList)", se);
			throw se;
		} catch (Exception e) {
			logger.error("SaveFeoReinsReceive(ArrayList)", e);
			throw e;
		} finally {
			dbManager.close();
		}
	}
	
	public void SaveFeoEnquiry(FeoEnquiryDto feoEnquiryDto) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			new BLReinsAction().SaveFeoEnquiry(feoEnquiryDto,dbManager);
		} catch (SQLException se) {
			logger.error("SaveFeoEnquiry(FeoEnquiryDto)", se);
			throw se;
		} catch (Exception e) {
			logger.error("SaveFeoEnquiry(FeoEnquiryDto)", e);
			throw e;
		} finally {
			dbManager.close();
		}
	}
	/**
	 * Runs BLReinsAction's simulation for certiNo, classCode and certiType inside one transaction
	 * that is committed only if the action returns normally; both exception paths roll back, log
	 * and rethrow.
	 */
	public void simulateRepolicyByDangerNo(String certiNo,String classCode,String certiType) throws Exception{
		DBManager dbManager = new DBManager();

		try{
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			dbManager.beginTransaction();
			BLReinsAction blReinsAction = new BLReinsAction();
			blReinsAction.simulateRepolicyByDangerNo(certiNo,classCode,certiType,dbManager);
			dbManager.commitTransaction();
		} catch (SQLException se) {
			dbManager.rollbackTransaction();
			logger.error("simulateRepolicyByDangerNo(String, String, String)",
					se);
			throw se;
		} catch (Exception e) {
			dbManager.rollbackTransaction();
			logger.error("simulateRepolicyByDangerNo(String, String, String)",
					e);
			throw e;
		} finally {
			dbManager.close();
		}
	}
	/**
	 * Same transaction handling as the three-argument overload, with dangerNo also passed to the
	 * action.
	 */
	public void simulateRepolicyByDangerNo(String certiNo,String classCode,String certiType,int dangerNo) throws Exception{
		DBManager dbManager = new DBManager();

		try{
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			dbManager.beginTransaction();
			BLReinsAction blReinsAction = new BLReinsAction();
			blReinsAction.simulateRepolicyByDangerNo(certiNo,classCode,certiType,dangerNo, dbManager);
			dbManager.commitTransaction();
		} catch (SQLException se) {
			dbManager.rollbackTransaction();
			logger.error("simulateRepolicyByDangerNo(String, String, String, int)",
					se);
			throw se;
		} catch (Exception e) {
			dbManager.rollbackTransaction();
			logger.error("simulateRepolicyByDangerNo(String, String, String, int)",
					e);
			throw e;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Read-only pass-through that returns the collection the action builds; if the action throws,
	 * the exception propagates after the connection closes and nothing is returned.
	 */
	public Collection getReinsTrialInfo(String businessNo,String dangerNo,String businessType) throws Exception{
		DBManager dbManager = new DBManager();
		Collection result = null;
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			result = new BLReinsAction().getReinsTrialInfo(businessNo,dangerNo,businessType,dbManager);

		} catch (SQLException se) {
			logger.error("getReinsTrialInfo(String, String, String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getReinsTrialInfo(String, String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return result;
	}
	public FhRetenDto evaluateDangerRisk(Collection dangerRiskCollection,String businessType) throws Exception{
		DBManager dbManager = new DBManager();
		Collection result = null;
		FhRetenDto fhRetenDto = null;
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			fhRetenDto = new BLReinsAction().evaluateDangerRisk(dangerRiskCollection,businessType,dbManager);
		} catch (SQLException se) {
			logger.error("evaluateDangerRisk(Collection, String)",se);
			throw se;
		} catch (Exception e) {
			logger.error("evaluateDangerRisk(Collection, String)",e);
			throw e;
		} finally {
			dbManager.close();
		}
		return fhRetenDto;
	}
	/**
	 * Read-only lookup keyed by riskCode alone, with no transaction begun.
	 */
	public Collection getDangerRiskKind(String riskCode) throws Exception{
		DBManager dbManager = new DBManager();
		Collection collection = null;
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			collection = new BLReinsAction().getDangerRiskKind(riskCode,dbManager);
		} catch (SQLException se) {
			logger.error("getDangerRiskKind(String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getDangerRiskKind(String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return collection;
	}

	public Collection getFhModulusItemName(String strCondition,String modulusCondition) throws Exception{
		DBManager dbManager = new DBManager();
		Collection collection = null;
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			collection = new BLReinsAction().getFhModulusItemName(strCondition,modulusCondition,dbManager);
		} catch (SQLException se) {
			logger.error("getFhModulusItemName(String, String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getFhModulusItemName(String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return collection;
	}


	/**
	 * Returns the action's FeoEnquiryDto as given, a null result included, since the object
	 * created above is replaced.
	 */
	public FeoEnquiryDto getFeoEnquiryInfo(String strCondition) throws Exception {
		DBManager dbManager = new DBManager();
		Collection collection = null;
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			feoEnquiryDto = new BLReinsAction().getFeoEnquiryInfo(strCondition,dbManager);
		} catch (SQLException se) {
			logger.error("getFeoEnquiryInfo(String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getFeoEnquiryInfo(String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return feoEnquiryDto;
	}
	/**
	 * Writes errorValue against the given danger number, business number and business type; no
	 * transaction is begun here.
	 */
	public void setDangerInfoErrorValue(String errorValue,String dangerNo,String businessNo,String businessType) throws Exception{
		DBManager dbManager = new DBManager();
		Collection collection = null;
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			new BLReinsAction().setDangerInfoErrorValue(errorValue,dangerNo,businessNo,businessType,dbManager);
		} catch (SQLException se) {
			logger.error("setDangerInfoErrorValue(String, String, String, String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("setDangerInfoErrorValue(String, String, String, String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
	}

	public Collection getDangerExItemKind(String riskCode) throws Exception{
		DBManager dbManager = new DBManager();
		Collection collection = null;
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			collection = new BLReinsAction().getDangerExItemKind(riskCode,dbManager);
		} catch (SQLException se) {
			logger.error("getDangerExItemKind(String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getDangerExItemKind(String)", e);
			throw e;
		} finally {
			dbManager.close();
		}
		return collection;
	}

	/**
	 * Hands the collection and business keys to the action; no transaction is begun here.
	 */
	public void reinsSaveRiskInfoNoDangerUnit(Collection collection,String businessNo,String businessType) throws Exception{
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			new BLReinsAction().reinsSaveRiskInfoNoDangerUnit(collection,businessNo,businessType,dbManager);
		} catch (SQLException se) {
			logger.error("reinsSaveRiskInfoNoDangerUnit(Collection, String, String)",se);
			throw se;
	 	} catch (Exception e) {
	 		logger.error("reinsSaveRiskInfoNoDangerUnit(Collection, String, String)",e);
			throw e;
	 	} finally {
			dbManager.close();
		}
	}

	public Collection getFhRetenValue(String strCondition) throws Exception{
		DBManager dbManager = new DBManager();
		Collection colletion = null;
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			colletion = new BLReinsAction().getFhRetenValue(strCondition,dbManager);
		} catch (SQLException se) {
			logger.error("getFhRetenValue(String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getFhRetenValue(String)",e);
			throw e;
		} finally {
			dbManager.close();
		}
		return colletion;
	}

	/**
	 * Delegates to BLGetMiddleCostAction rather than BLReinsAction; the 0.0 default is returned
	 * only if the action itself returns it, because any exception propagates.
	 */
	public double getEndorChgMiddleCost(String endorseNo,String policyNo) throws Exception{
		DBManager dbManager = new DBManager();
		double chgDisfee = 0.0;
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			chgDisfee = new  BLGetMiddleCostAction().getEndorMiddleCost(endorseNo,policyNo,dbManager);
		} catch (SQLException se) {
			logger.error("getEndorChgMiddleCost(String, String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getEndorChgMiddleCost(String, String)",e);
			throw e;
		} finally {
			dbManager.close();
		}
		return chgDisfee;
	}

	/**
	 * Each catch logs before rolling back, so the error is recorded even if rollbackTransaction
	 * itself throws.
	 */
	public void updateDisFee(String certiNo,String certiType) throws Exception{
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			dbManager.beginTransaction();
			new BLReinsAction().updateDisFee(certiNo,certiType,dbManager);
			dbManager.commitTransaction();
		} catch (SQLException se) {
			logger.error("updateDisFee(String, String)", se);
			dbManager.rollbackTransaction();
			throw se;
		} catch (Exception e) {
			logger.error("updateDisFee(String, String)",e);
			dbManager.rollbackTransaction();
			throw e;
		} finally {
			dbManager.close();
		}
	}
	/**
	 * The return inside try still runs the finally block, so the connection is closed after the
	 * action's answer is computed and before it reaches the caller.
	 */
	public boolean ifRetenConfigValid(String uwYear,String riskCode) throws Exception{
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			return new BLReinsAction().ifRetenConfigValid(uwYear,riskCode,dbManager);
		} catch (SQLException se) {
			logger.error("ifRetenConfigValid(String, String)", se);
			throw se;
		} catch (Exception e) {
			logger.error("ifRetenConfigValid(String, String)",e);
			throw e;
		} finally {
			dbManager.close();
		}
	}
	/**
	 * Only business types "E" and "T" are computed; any other type, null included, returns null
	 * without calling the action, though the connection is still opened and closed. Calling equals
	 * on the constant keeps a null businessType from throwing.
	 */
	public String getSelfAmountForMaxRetention(String businessType,String businessNo,double maxRetention) throws Exception{
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			if("E".equals(businessType) || "T".equals(businessType))
			{
				return new BLReinsAction().getSelfAmountForMaxRetention(businessType,businessNo,maxRetention,dbManager);
			}else{
			    return null;
			}
		} catch (SQLException se) {
			logger.error("getSelfAmountForMaxRetention(String, String ,Double)", se);
			throw se;
		} catch (Exception e) {
			logger.error("getSelfAmountForMaxRetention(String, String ,Double)",e);
			throw e;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Returns an empty string when no treaty qualifies, otherwise one "<br/>"-prefixed line per
	 * qualifying treaty, holding that treaty's formal name and its formatted limit, low limit and
	 * upper limit values.
	 */
	public String getTreatyTrialMsg(String startDate,String comCode,String riskCode,String businessType,String policyNo) throws Exception{
		 DBManager dbManager = new DBManager();
		 String msg = "";
		 try {
				dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
				BLReinsAction blReinsAction = new BLReinsAction();
				// The company code is mapped to the centre code that the fhrisk comcode match
				// below searches for.
				String centerCode = blReinsAction.getProvinceComCodeForReins(dbManager,comCode);
				// The pattern groups thousands and always shows two decimals but no leading zero,
				// so 1500000.5 becomes 1,500,000.50 and 0.5 becomes .50.
				DecimalFormat decimalFormat=new DecimalFormat("#,###.00");
				BLFhLimitAction blFhLimitAction = new BLFhLimitAction();
				BLFhTreatyAction blFhTreatyAction = new BLFhTreatyAction();
				ArrayList treatyResult = new ArrayList();
				// Selects treaties in force on startDate, which must be yyyy-mm-dd for to_date,
				// with stateflag 4, a fhrisk row for riskCode whose comcode contains centerCode,
				// equals 0000000000 or is null, and at least one fhlimit row with validstatus 1;
				// every caller value passes through escapeLiteral first.
				String condition =" to_date('"+escapeLiteral(startDate)+"','yyyy-mm-dd') >=startdate "
				+" and to_date('"+escapeLiteral(startDate)+"','yyyy-mm-dd')<= enddate  and stateflag = '4' "
				+" and (treatyno in                                                " 
			    +"       (select treatyno                                           " 
			    +"          from fhrisk                                             " 
			    +"         where riskcode = '"+escapeLiteral(riskCode)+"'                          "
			    +"           and (comcode like '%"+escapeLiteral(centerCode)+"%' or                " 
			    +"               comcode = '0000000000' or comcode is null))) "
			    +" and treatyno in (select treatyno from fhlimit where validstatus = '1' )";
				treatyResult = blFhTreatyAction.findByConditions(dbManager, condition );
				if(treatyResult!=null&&treatyResult.size()>0){
					FhTreatyDto fhTreatyDto = null;
					FhLimitDto fhLimitDto = null;
					for ( Iterator it=treatyResult.iterator();it.hasNext(); ){
						fhTreatyDto = (FhTreatyDto)it.next();
						// Fetches each treaty's limit figures for the given policyNo; a line is
						// added only when the limit config flag is "0" and the limit value is at
						// least the low limit, so a value of 800000 against a low limit of 500000
						// qualifies while 400000 does not.
						fhLimitDto = blFhLimitAction.getFhLimitDto(dbManager,fhTreatyDto.getTreatyNo(),policyNo);
						if("0".equals(fhLimitDto.getLimitConfigFlag())
								&&fhLimitDto.getLimitValue()>=fhLimitDto.getLowLimitValue()){
							msg+="<br/>\u518d\u4fdd\u5408\u7ea6\uff08"+fhTreatyDto.getTreatyFormalName()+"\uff09" 
							+"\u5206\u4fdd\u989d\u5408\u8ba1\uff08\u4e0d\u542b\u5f53\u524d\u4e1a\u52a1\uff09\u4e3a"+decimalFormat.format(fhLimitDto.getLimitValue())+"\uff0c"
							+"\u6700\u4f4e\u5206\u4fdd\u9650\u989d\u4e3a"+decimalFormat.format(fhLimitDto.getLowLimitValue())+"\uff0c"
							+"\u6700\u9ad8\u5206\u4fdd\u9650\u989d\u4e3a"+decimalFormat.format(fhLimitDto.getUpperLimitValue())+"\uff0c"
							+"\u8bf7\u6ce8\u610f\u5206\u4fdd\u8bd5\u7b97\u7ed3\u679c";
						}
					}
				}
		 } catch (Exception e) {
			// Any failure is logged and rethrown, so a partly built message is never returned.
			logger.error("getTreatyTrialMsg(String, String)",e);
			throw e;
		} finally {
			dbManager.close();
		}
		return msg;
	}

	/**
	 * Doubles each single quote so a value stays inside its SQL string literal, e.g. it's becomes
	 * it''s; null is returned as null, which string concatenation then writes as the text null.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
