/*
 * Builds cancellation reinsurance lists for an endorsement by reversing existing trial and share
 * rows. A generate overload loads the endorsement's main record and uses isFirstEndor to choose
 * the source rows. It then builds a SQL condition string and passes the rows it finds to
 * generateCancelTrial and generateCancelShare. Those two methods copy each row with current
 * amount, premium and commission zeroed and the change fields set to the negated old values,
 * delete the endorsement's existing rows, and insert the new ones. First endorsements read policy
 * rows from the Creins tables, while later ones read the Preins rows of the previous endorsement.
 * All database work goes through the caller's DBManager, and policy and endorsement numbers placed
 * in the SQL strings pass through escapeSql.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds no state besides the static logger; each method builds its own DB helpers from the
 * DBManager it is given, so calls do not share data through the instance.
 */
public class BLReinsAllCancelTrialAction {
    
    /**
     * Class logger, used only for debug output of the later-endorsement query and of whether trial
     * source rows exist.
     */
    private static final Log logger = LogFactory.getLog(BLReinsAllCancelTrialAction.class);

    /**
     * 是否是初次批改（批单号以 -01 结尾）
     * @param certiNo
     * @param policyNo
     */
    public boolean isFirstEndor(String certiNo, String policyNo,
            DBManager dbManager) throws Exception
    {
        // The result depends only on the suffix of certiNo, so "...-01" gives true and "...-02"
        // gives false; policyNo and dbManager do not change it. A null certiNo throws
        // NullPointerException at endsWith.
        boolean flag = false;
        if (certiNo.endsWith("-01")){
        	flag = true;
        }
        return flag;
    }

    /**
     * 生成整单退保分保清单
     * @param endorseNo
     * @throws Exception
     */
    public void generate(String endorseNo, DBManager dbManager)
            throws Exception
    {
        // Whole-policy cancellation. Both the main and head records are read by endorseNo;
        // policyNo comes from the main record and the two dates from the head record.
        String policyNo = "";
        String strQuery = "";
        boolean isFirstEndor = false;
        PrpPmainDto prpPmainDto = new PrpPmainDto();
        PrpPheadDto prpPheadDto = new PrpPheadDto();
        Collection prpReinsTrialList = new ArrayList();
        Collection prpReinsShareList = new ArrayList();
        DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
        DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
        DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
        DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);

        prpPmainDto = dbPrpPmain.findByPrimaryKey(endorseNo);
        prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
        
        // Either date may be null, and getMaxValidDate then uses today's date in its place; the
        // later of the two sets the year-month string used to filter treaties.
        DateTime underWriteEndDate =  prpPheadDto.getUnderWriteEndDate();
		 DateTime validDate =  prpPheadDto.getValidDate();
			
		 // 获得核保结束日期和生效日期的最大日期，然后转化为日期字符串
		String maxDate = getMaxValidDate(underWriteEndDate, validDate)
					.toString();
		// 截取字符串年月,例如：201811
		String strMaxDate = maxDate.substring(0, 4) + maxDate.substring(5, 7);
		
        // policyNo feeds the first-endorsement condition and the lookup of the previous
        // endorsement.
        policyNo = prpPmainDto.getPolicyNo();
        isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);
        if (isFirstEndor)
        {
        	// Keeps the policy's rows whose treaty in fhtreaty has a cleanstartdate at or after
        	// the year-month string, or no cleanstartdate at all. strMaxDate comes from a date,
        	// not user text, and is inserted without escaping.
        	strQuery="treatyno in (select treatyno from fhtreaty where (cleanstartdate >= '"+strMaxDate+"' or cleanstartdate is null )) and  policyNo ='"
				+ escapeSql(policyNo) + "'";

            // Trial and share rows are read with the same condition, so the two lists cover the
            // same treaties. Both lists are Creins rows, which matches the casts in the true
            // branch of the generateCancel methods.
            prpReinsTrialList = dbPrpCreinsTrial.findByConditions(strQuery);
            prpReinsShareList = dbPrpCreinsShare.findByConditions(strQuery);
            generateCancelTrial(prpReinsTrialList, endorseNo, isFirstEndor,
                    dbManager);
            generateCancelShare(prpReinsShareList, endorseNo, isFirstEndor,
                    dbManager);
        }
        else if (!isFirstEndor)
        {
            // For a later endorsement, the rows to reverse are the Preins rows of the previous
            // endorsement, not the policy-level Creins rows.
            PrpPmainDto previousPmainDto = new PrpPmainDto();
            Collection previousEndorseNoList = new ArrayList();

            DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new
                    DBGetPreviousEndorseNo();
            previousEndorseNoList = dbGetPreviousEndorseNo.
                    getPreviousEndorseNo(endorseNo, policyNo, dbManager);
            // Only the first element returned by getPreviousEndorseNo is used, so its ordering
            // decides which endorsement is reversed. If it returns nothing, the freshly built
            // PrpPmainDto is kept and its endorseNo goes into the query.
            Iterator endorseNoIter = previousEndorseNoList.iterator();
            if (endorseNoIter.hasNext())
            {
                previousPmainDto = (PrpPmainDto) endorseNoIter.next();
            }

            // Same treaty date filter as the first-endorsement case, but keyed on the previous
            // endorsement number instead of the policy number.
            strQuery=" treatyno in (select treatyno from fhtreaty where  (cleanstartdate >= '"+strMaxDate+"' or cleanstartdate is null ) ) and endorseNo ='"
				+ escapeSql(previousPmainDto.getEndorseNo()) + "'";
            // The built condition is logged only when debug is enabled.
            if (logger.isDebugEnabled()) {
				logger.debug("generate(String, DBManager) - ------------strQuery="
						+ strQuery);
			}
            // These are PrpPreins rows, matching the casts in the false branch of
            // generateCancelTrial and generateCancelShare.
            prpReinsTrialList = dbPrpPreinsTrial.findByConditions(strQuery);
            prpReinsShareList = dbPrpPreinsShare.findByConditions(strQuery);
            generateCancelTrial(prpReinsTrialList, endorseNo, isFirstEndor,
                    dbManager);
            generateCancelShare(prpReinsShareList, endorseNo, isFirstEndor,
                    dbManager);
        }
    }

    /**
     * 生成部份退保分保清单
     * @param endorseNo
     * @param dangerNo
     * @throws Exception
     */
    public void generate(String endorseNo, int dangerNo, DBManager dbManager)
            throws Exception
    {
        // Partial cancellation for one danger unit, split into first and later endorsements as in
        // the whole-policy overload. Here the condition adds dangerNo, there is no cleanstartdate
        // filter, and the head record is not read.
        String policyNo = "";
        String strQuery = "";
        boolean isFirstEndor = false;
        PrpPmainDto prpPmainDto = new PrpPmainDto();
        Collection prpReinsTrialList = new ArrayList();
        Collection prpReinsShareList = new ArrayList();
        DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
        DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
        DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);

        prpPmainDto = dbPrpPmain.findByPrimaryKey(endorseNo);
        policyNo = prpPmainDto.getPolicyNo();
        isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);
        if (isFirstEndor)
        {
            // dangerNo is an int, so it is appended unquoted; policy P1 with dangerNo 3 gives "
            // policyNo ='P1' AND dangerNo =3".
            strQuery = " policyNo ='" + escapeSql(policyNo) + "' AND dangerNo ="
                    + dangerNo;

            prpReinsTrialList = dbPrpCreinsTrial.findByConditions(strQuery);
            prpReinsShareList = dbPrpCreinsShare.findByConditions(strQuery);
            generateCancelTrial(prpReinsTrialList, endorseNo, isFirstEndor,
                    dbManager);
            generateCancelShare(prpReinsShareList, endorseNo, isFirstEndor,
                    dbManager);
        }
        else if (!isFirstEndor)
        {
            PrpPmainDto previousPmainDto = new PrpPmainDto();
            Collection previousEndorseNoList = new ArrayList();

            DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new
                    DBGetPreviousEndorseNo();
            previousEndorseNoList = dbGetPreviousEndorseNo.
                    getPreviousEndorseNo(endorseNo, policyNo, dbManager);
            // As in the whole-policy path, only the first previous endorsement is used.
            Iterator endorseNoIter = previousEndorseNoList.iterator();
            if (endorseNoIter.hasNext())
            {
                previousPmainDto = (PrpPmainDto) endorseNoIter.next();
            }

            strQuery = " endorseNo ='" + escapeSql(previousPmainDto.getEndorseNo()) +
                    "' AND dangerNo =" + dangerNo;

            prpReinsTrialList = dbPrpPreinsTrial.findByConditions(strQuery);
            
            prpReinsShareList = dbPrpPreinsShare.findByConditions(strQuery);
            
            // generateCancelTrial and generateCancelShare delete by endorseNo alone. That removes
            // every row of this endorsement, including rows for other danger numbers, before this
            // danger's rows are inserted.
            generateCancelTrial(prpReinsTrialList, endorseNo, isFirstEndor,
                    dbManager);
            generateCancelShare(prpReinsShareList, endorseNo, isFirstEndor,
                    dbManager);
        }

    }

    /**
     * @param endorseNo
     * @throws Exception
     */
    public void generateCancelTrial(Collection prpReinsTrialList,
            String endorseNo,
            boolean isFirstEndor, DBManager dbManager) throws Exception
    {
        // The element type of prpReinsTrialList must match isFirstEndor: PrpCreinsTrialDto when
        // true, PrpPreinsTrialDto when false. Any other element makes the cast throw
        // ClassCastException before anything is deleted.
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        // New rows are collected first and written only after the loop. The endorsement's existing
        // trial rows are deleted, then this list is inserted, so rerunning replaces earlier
        // output. An empty source list leaves the endorsement with no trial rows.
        Collection newPreinsTrialList = new ArrayList();
        Iterator prpReinsTrialIter = prpReinsTrialList.iterator();
        PrpPreinsTrialDto prpPreinsTrialDto = null;
        
        int dangerno = 0;
        if (isFirstEndor)
        {
            PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
            while (prpReinsTrialIter.hasNext())
            {
                prpCreinsTrialDto = (PrpCreinsTrialDto) prpReinsTrialIter.next();
                // A fresh DTO per source row keeps each inserted row independent of the others.
                prpPreinsTrialDto = new PrpPreinsTrialDto();
                prpPreinsTrialDto.setEndorseNo(endorseNo);
                prpPreinsTrialDto.setPolicyNo(prpCreinsTrialDto.getPolicyNo());
                prpPreinsTrialDto.setDangerNo(prpCreinsTrialDto.getDangerNo());
                dangerno = prpCreinsTrialDto.getDangerNo();
                prpPreinsTrialDto.setSerialNo(prpCreinsTrialDto.getSerialNo());
                prpPreinsTrialDto.setDangerDesc(prpCreinsTrialDto.
                                                getDangerDesc());
                prpPreinsTrialDto.setReinsMode(prpCreinsTrialDto.
                                               getReinsMode());
                prpPreinsTrialDto.setTreatyNo(prpCreinsTrialDto.getTreatyNo());
                prpPreinsTrialDto.setSectionNo(prpCreinsTrialDto.getSectionNo());
                prpPreinsTrialDto.setShareRate(prpCreinsTrialDto.getShareRate());
                prpPreinsTrialDto.setCurrency(prpCreinsTrialDto.getCurrency());
                // Reversal rule: current values become zero and the change fields carry the
                // negated source values. For example, amount 1000, limitAmount 800, premium 50 and
                // commission 5 give amount 0, premium 0, commission 0, chgAmount -1000,
                // chgLimitAmount -800, chgPremium -50 and chgCommission -5.
                prpPreinsTrialDto.setAmount(0.00);
                prpPreinsTrialDto.setPremium(0.00);
                prpPreinsTrialDto.setChgAmount(-prpCreinsTrialDto.getAmount());
                prpPreinsTrialDto.setChgLimitAmount( -prpCreinsTrialDto.getLimitAmount());
                prpPreinsTrialDto.setChgPremium(-prpCreinsTrialDto.getPremium());
                prpPreinsTrialDto.setCommission(0.00);
                prpPreinsTrialDto.setChgCommission(-prpCreinsTrialDto.
                        getCommission());
                // Key and descriptive fields, flag included, are copied unchanged so the new row
                // lines up with the row it reverses.
                prpPreinsTrialDto.setFlag(prpCreinsTrialDto.getFlag());

                newPreinsTrialList.add(prpPreinsTrialDto);
            }
        }
        else if (!isFirstEndor)
        {
            PrpPreinsTrialDto tempPreinsTrailDto = new PrpPreinsTrialDto();

            // Logs, at debug level only, whether any previous-endorsement trial rows were passed
            // in.
            if (logger.isDebugEnabled()) {
				logger.debug("generateCancelTrial(Collection, String, boolean, DBManager) - ---------------"
						+ prpReinsTrialIter.hasNext());
			}
            while (prpReinsTrialIter.hasNext())
            {
                // Same field mapping as the first-endorsement branch, but it negates the values
                // held by the previous endorsement's row.
                tempPreinsTrailDto = (PrpPreinsTrialDto) prpReinsTrialIter.
                                     next();
                prpPreinsTrialDto = new PrpPreinsTrialDto();
                prpPreinsTrialDto.setEndorseNo(endorseNo);
                prpPreinsTrialDto.setPolicyNo(tempPreinsTrailDto.getPolicyNo());
                prpPreinsTrialDto.setDangerNo(tempPreinsTrailDto.getDangerNo());
                dangerno = tempPreinsTrailDto.getDangerNo();
                prpPreinsTrialDto.setSerialNo(tempPreinsTrailDto.getSerialNo());
                prpPreinsTrialDto.setDangerDesc(tempPreinsTrailDto.
                                                getDangerDesc());
                prpPreinsTrialDto.setReinsMode(tempPreinsTrailDto.
                                               getReinsMode());
                prpPreinsTrialDto.setTreatyNo(tempPreinsTrailDto.getTreatyNo());
                prpPreinsTrialDto.setSectionNo(tempPreinsTrailDto.getSectionNo());
                prpPreinsTrialDto.setShareRate(tempPreinsTrailDto.
                                               getShareRate());
                prpPreinsTrialDto.setCurrency(tempPreinsTrailDto.
                                              getCurrency());
                prpPreinsTrialDto.setAmount(0.00);
                prpPreinsTrialDto.setPremium(0.00);
                prpPreinsTrialDto.setChgAmount(-tempPreinsTrailDto.getAmount());
                // The limit amount is read through getLimitamount on this DTO, against
                // getLimitAmount on the Creins DTO.
                prpPreinsTrialDto.setChgLimitAmount(-tempPreinsTrailDto.getLimitamount());
                prpPreinsTrialDto.setChgPremium( -tempPreinsTrailDto.getPremium());
                prpPreinsTrialDto.setCommission(0.00);
                prpPreinsTrialDto.setChgCommission(-tempPreinsTrailDto.
                        getCommission());
                prpPreinsTrialDto.setFlag(tempPreinsTrailDto.getFlag());

                newPreinsTrialList.add(prpPreinsTrialDto);
            }            
        }
        
        /* 将原分保清单中的相关分保信息先删除 */
        dbPrpPreinsTrial.deleteByConditions("endorseNo ='" + escapeSql(endorseNo) + "'");
        /* 将新分保信息插入数据库 */
        dbPrpPreinsTrial.insertAll(newPreinsTrialList);
    }

    /**
     * @param prpReinsShareList
     * @param endorseNo
     * @param isFirstEndor
     * @param dbManager
     */
    public void generateCancelShare(Collection prpReinsShareList,
            String endorseNo, boolean isFirstEndor, DBManager dbManager)
            throws Exception
    {
        // Share counterpart of generateCancelTrial: elements must be PrpCreinsShareDto when
        // isFirstEndor is true and PrpPreinsShareDto otherwise. After the loop it deletes all
        // share rows for endorseNo and inserts the new list, so a rerun replaces earlier rows. An
        // empty source list leaves no share rows for the endorsement.
        Collection newPreinsShareList = new ArrayList();
        
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        
        Iterator prpReinsShareIter = prpReinsShareList.iterator();
        PrpPreinsShareDto prpPreinsShareDto = null;  
        
        int dangerno = 0;
        if (isFirstEndor)
        {
            PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();
            while (prpReinsShareIter.hasNext())
            {
                prpCreinsShareDto = (PrpCreinsShareDto) prpReinsShareIter.
                                    next();
                // Each share row copies its keys (policy, danger, serial, treaty, ref, section,
                // reinsurer numbers, codes and names) so the reversal matches its source row.
                prpPreinsShareDto = new PrpPreinsShareDto();
                prpPreinsShareDto.setEndorseNo(endorseNo);
                prpPreinsShareDto.setPolicyNo(prpCreinsShareDto.getPolicyNo());
                dangerno = prpCreinsShareDto.getDangerNo();
                prpPreinsShareDto.setDangerNo(dangerno);
                prpPreinsShareDto.setSerialNo(prpCreinsShareDto.getSerialNo());
                prpPreinsShareDto.setReinsMode(prpCreinsShareDto.
                                               getReinsMode());
                prpPreinsShareDto.setTreatyNo( prpCreinsShareDto.getTreatyNo());
                prpPreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
                prpPreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
                prpPreinsShareDto.setReinsType(prpCreinsShareDto.
                                               getReinsType());
                prpPreinsShareDto.setReinsNo(prpCreinsShareDto.getReinsNo());
                prpPreinsShareDto.setReinsCode(prpCreinsShareDto.getReinsCode());
                prpPreinsShareDto.setReinsName(prpCreinsShareDto.getReinsName());
                prpPreinsShareDto.setFReinsCode(prpCreinsShareDto.
                                                getFReinsCode());
                prpPreinsShareDto.setFReinsName(prpCreinsShareDto.
                                                getFReinsName());
                prpPreinsShareDto.setShareRate(prpCreinsShareDto.getShareRate());
                prpPreinsShareDto.setCurrency(prpCreinsShareDto.getCurrency());
                // Amount and premium are zeroed, and chgAmount, chgLimitAmount and chgPremium take
                // the negated source values; amount 1000 and premium 50 give chgAmount -1000 and
                // chgPremium -50. commRate is copied while commission is set to 0, and no
                // change-commission field is set on share rows.
                prpPreinsShareDto.setAmount(0.00);
                prpPreinsShareDto.setPremium(0.00);
                prpPreinsShareDto.setChgAmount(-prpCreinsShareDto.getAmount());
                prpPreinsShareDto.setChgLimitAmount( -prpCreinsShareDto.getLimitAmount());
                prpPreinsShareDto.setChgPremium(-prpCreinsShareDto.getPremium());
                prpPreinsShareDto.setCommRate(prpCreinsShareDto.getCommRate());
                prpPreinsShareDto.setCommission(0);
                // facFlag, currencyFlag, remarks and flag are copied as they are.
                prpPreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
                prpPreinsShareDto.setCurrencyFlag(prpCreinsShareDto.
                        getCurrencyFlag());
                prpPreinsShareDto.setRemarks(prpCreinsShareDto.getRemarks());
                prpPreinsShareDto.setFlag(prpCreinsShareDto.getFlag());                

                newPreinsShareList.add(prpPreinsShareDto);
            }
        }
        else if (!isFirstEndor)
        {
            PrpPreinsShareDto tempPreinsShareDto = new PrpPreinsShareDto();

            while (prpReinsShareIter.hasNext())
            {
                // Same mapping as the first-endorsement branch, reading from the previous
                // endorsement's share row.
                tempPreinsShareDto = (PrpPreinsShareDto) prpReinsShareIter.next();
                prpPreinsShareDto = new PrpPreinsShareDto();
                prpPreinsShareDto.setEndorseNo(endorseNo);
                prpPreinsShareDto.setPolicyNo(tempPreinsShareDto.
                                              getPolicyNo());
                dangerno = tempPreinsShareDto.getDangerNo();
                prpPreinsShareDto.setDangerNo(dangerno);
                prpPreinsShareDto.setSerialNo(tempPreinsShareDto.
                                              getSerialNo());
                prpPreinsShareDto.setReinsMode(tempPreinsShareDto.
                                               getReinsMode());
                prpPreinsShareDto.setTreatyNo(tempPreinsShareDto.
                                              getTreatyNo());
                prpPreinsShareDto.setRefNo(tempPreinsShareDto.getRefNo());
                prpPreinsShareDto.setSectionNo(tempPreinsShareDto.
                                               getSectionNo());
                prpPreinsShareDto.setReinsType(tempPreinsShareDto.
                                               getReinsType());
                prpPreinsShareDto.setReinsNo(tempPreinsShareDto.getReinsNo());
                prpPreinsShareDto.setReinsCode(tempPreinsShareDto.
                                               getReinsCode());
                prpPreinsShareDto.setReinsName( tempPreinsShareDto.getReinsName());
                prpPreinsShareDto.setFReinsCode(tempPreinsShareDto.
                                                getFReinsCode());
                prpPreinsShareDto.setFReinsName(tempPreinsShareDto.
                                                getFReinsName());
                prpPreinsShareDto.setShareRate(tempPreinsShareDto.
                                               getShareRate());
                prpPreinsShareDto.setCurrency( tempPreinsShareDto.getCurrency());
                prpPreinsShareDto.setAmount(0.00);
                prpPreinsShareDto.setPremium(0.00);
                prpPreinsShareDto.setChgAmount(-tempPreinsShareDto.
                        getAmount());
                prpPreinsShareDto.setChgLimitAmount( -tempPreinsShareDto.getLimitAmount());
                prpPreinsShareDto.setChgPremium( -tempPreinsShareDto.getPremium());
                prpPreinsShareDto.setCommRate(tempPreinsShareDto.
                                              getCommRate());
                prpPreinsShareDto.setCommission(0);
                prpPreinsShareDto.setFacFlag(tempPreinsShareDto.
                                             getFacFlag());
                prpPreinsShareDto.setCurrencyFlag(tempPreinsShareDto.
                        getCurrencyFlag());
                prpPreinsShareDto.setRemarks(tempPreinsShareDto.
                                             getRemarks());
                prpPreinsShareDto.setFlag(tempPreinsShareDto.getFlag());                

                newPreinsShareList.add(prpPreinsShareDto);
            }
        }
        
        
        /* 将原分保清单中的相关分保信息先删除 */
        dbPrpPreinsShare.deleteByConditions("endorseNo= '" + escapeSql(endorseNo) + "'");
        /* 将新分保信息插入数据库 */
        dbPrpPreinsShare.insertAll(newPreinsShareList);       
    }
    
    
    /*
     * 功能：获得两个日期中的较大值，为空时取当前时间
     * 参数：date1 核保结束日期
     *      date2 生效日期
     */ 
    private DateTime getMaxValidDate(DateTime date1,DateTime date2){
    	
    	// A null input is replaced by the current date at day precision, so the comparison below
    	// never sees null.
    	if (date1 == null) {
			date1 = new DateTime(DateTime.current(),
					DateTime.YEAR_TO_DAY);
		}

		if (date2 == null) {
			date2= new DateTime(DateTime.current(),
					DateTime.YEAR_TO_DAY);
		}
		
		DateTime maxDate =new DateTime(date2,DateTime.YEAR_TO_DAY);
		
		// Tests compareTo for exactly 1, meaning date2 is later, and then date2 wins; otherwise
		// date1 is returned, including when the two are equal. With both inputs null, both become
		// today and today is returned.
		if (date2.compareTo(date1)==1) {
			maxDate = new DateTime(date2,DateTime.YEAR_TO_DAY);
		}else {
			maxDate = new DateTime(date1,DateTime.YEAR_TO_DAY);
		}
		
    	
		return maxDate;
    	
    }

    /* 转义SQL字符串常量中的单引号 */
    private static String escapeSql(String value) {
        // null is passed through as null; Java string concatenation then writes the text null
        // between the quotes of the condition.
        if (value == null) {
            return null;
        }
        // Doubling each single quote keeps the value inside one SQL literal: a'b becomes 'a''b' in
        // the condition.
        return value.replace("'", "''");
    }
    
}
