/*
 * Handles the web actions for reviewing group info records under two review grades. It prepares
 * the query page, builds a filtered and paged record query, loads one record with its sub-records
 * and workflow log, and saves a review outcome. Each action first resolves the user's grade code
 * through getGradeCode, which reads UtiUserGrade rows via findByConditionsForUndwrt. Grade "108"
 * works on the underwriteflag and ValidStatus columns, while "107" works on their Pro
 * counterparts. All actions read the logged-in user from the session attribute "prpDuserDto", so
 * that attribute must be set before any of them runs.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.prpall.bl.action.domain.BLWflogGroupAction;
import com.sylarix.prpall.bl.facade.BLWflogGroupFacade;
import com.sylarix.prpall.dto.domain.PrpWflogGroupDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.ParamUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.sysframework.web.view.AbstractForm;
import com.sylarix.utiall.blsvr.BLPrpDgroupInfo;
import com.sylarix.utiall.blsvr.BLPrpDgroupInfoSub;
import com.sylarix.utiall.blsvr.BLPrpDuser;
import com.sylarix.utiall.dbsvr.DBPrpDgroupInfo;
import com.sylarix.utiall.schema.UtiUserGradeSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.Str;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Vector;

import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no fields, so each call builds its own business objects and database connections and
 * nothing is kept between requests except session attributes.
 */
public class UIGroupInfoTaskDealAction {

    /**
     * Prepares the group info query page.
     *
     * @param request  HTTP request
     * @param response HTTP response
     */
    public void prepareQuery(HttpServletRequest request,
                             HttpServletResponse response) throws Exception {
        // HandType and EditType are trimmed to empty strings and copied into the session at the
        // end, so later requests in the same session can read them.
        String sHandType = StringUtils.trimToEmpty(request.getParameter("HandType"));
        String sEditType = StringUtils.trimToEmpty(request.getParameter("EditType"));
        HttpSession httpSession = request.getSession();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd"); 
        //default start date is one month ago
        String sStartDate = (new DateTime(DateTime.current().toString(),
                                          DateTime.YEAR_TO_DAY)).addMonth(-1).toString();
        // Together with the start date, this gives a default range that ends today and begins one
        // month earlier; both values go to the view as request attributes.
        String sEndDate = simpleDateFormat.format(new Date());  
        String sGradeCode=getGradeCode(request);
        request.setAttribute("gradecode", sGradeCode);
        request.setAttribute("startDate", sStartDate);
        request.setAttribute("todayDate", sEndDate);
        httpSession.setAttribute("HandTitle", "\u5ba1\u6838");
        httpSession.setAttribute("HandType", sHandType);
        httpSession.setAttribute("EditType", sEditType);
    }

    /**
     * Queries group info records for the current underwriting grade.
     *
     * @param request  HTTP request
     * @param response HTTP response
     */
    public void query(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Each filter arrives as a value plus a separate comparison-sign parameter, and both are
        // passed to the Str helpers that build the condition fragments.
        ParamUtils paramUtils = new ParamUtils(request);
        HttpSession httpSession = request.getSession();
        String sEditType = StringUtils.trimToEmpty(paramUtils.getParameter("EditType"));  
        String sGroupNo = StringUtils.trimToEmpty(paramUtils.getParameter("GroupNo"));
        String sGroupName = StringUtils.trimToEmpty(paramUtils.getParameter("GroupName"));
        String scomCode = StringUtils.trimToEmpty(paramUtils.getParameter("comCode"));
        String sGroupNoSign= StringUtils.trimToEmpty(paramUtils.getParameter("GroupNoSign"));
        String sGroupNameSign= StringUtils.trimToEmpty(paramUtils.getParameter("GroupNameSign"));
        String scomCodeSign= StringUtils.trimToEmpty(paramUtils.getParameter("comCodeSign"));
        String sFlowInTime1 = StringUtils.trimToEmpty(paramUtils.getParameter("flowInTime1"));
        String sFlowInTime1Sign = StringUtils.trimToEmpty(paramUtils.getParameter("flowInTime1Sign"));
        String sFlowInTime2 = StringUtils.trimToEmpty(paramUtils.getParameter("flowInTime2"));
        String sFlowInTime2Sign = StringUtils.trimToEmpty(paramUtils.getParameter("flowInTime2Sign"));
        String sGradeCode=getGradeCode(request);
        String sCondition = "";
        // Starting with "1=1" means the fragments appended later in this method, which begin with
        // " and", always follow a valid expression.
        sCondition = " 1=1 ";
        sCondition = sCondition +
                     Str.convertString("GroupNo", sGroupNo, sGroupNoSign);
        sCondition = sCondition +
        			 Str.convertString("GroupName", sGroupName, sGroupNameSign);
        sCondition = sCondition +
        			 Str.convertDate("comCode", scomCode, scomCodeSign);        
        // inputdate is compared twice, once per flowInTime value and its own sign. Depending on
        // the signs sent, this can apply both a lower and an upper bound.
        sCondition = sCondition +
                     Str.convertDate("inputdate", sFlowInTime1, sFlowInTime1Sign);
        sCondition = sCondition +
                     Str.convertDate("inputdate", sFlowInTime2, sFlowInTime2Sign);

        // In "query" mode, only records waiting on the current grade are selected, which means its
        // flag column equals '9'. For grade 108, type '01' rows need underwriteflag '9', and type
        // '11' rows also need underwriteflagpro other than '2'. Grade 107 mirrors this with types
        // '10' and '11'.
        if (sEditType.equals("query")) {
            if(sGradeCode.equals("108")){
              sCondition = sCondition +
              " and ((grouptype='01' and underwriteflag='9') or (grouptype='11' and underwriteflag='9' and underwriteflagpro<>'2')) " ;
            }
            else if(sGradeCode.equals("107")){
              sCondition = sCondition +
              " and ((grouptype='10' and underwriteflagpro='9') or (grouptype='11' and underwriteflag<>'2' and underwriteflagpro='9')) " ;
            }
        }
        else {
            // In every other edit mode, ValidStatus filters the rows only when exactly one value
            // is sent. When none or several are sent, only the group-type restriction is applied.
            String[] asvalidstatus = paramUtils.getParameterValues("ValidStatus");
            if(sGradeCode.equals("108")){
                if (asvalidstatus != null && asvalidstatus.length == 1) {
                	if (asvalidstatus[0].equals("1")) {
                		 // Opening the group with "1=0" lets each alternative be appended with "
                		 // or", so the group is true only when one alternative matches.
                		 sCondition = sCondition + " and ( 1=0  ";
                		  sCondition = sCondition + 
                		  " or (grouptype='11' and (ValidStatus='1' and ValidStatusPro='1'))" ;
                		  sCondition = sCondition + 
                		  " or (grouptype='01' and ValidStatus='1')" ;
                        sCondition = sCondition + " ) ";
                    } else {
                        sCondition = sCondition + " and ( 1=0  ";
                        sCondition = sCondition + 
                        " or (grouptype='11' and (ValidStatus<>'1' or ValidStatusPro<>'1'))" ;
                        sCondition = sCondition + 
                        " or (grouptype='01' and ValidStatus<>'1')" ;
                        sCondition = sCondition + " ) ";
                    }
                }
                else
                {
                	// With no usable ValidStatus choice, the grade 108 view is limited to group
                	// types '11' and '01'.
                	sCondition += " and ( 1=0  ";
                	sCondition += " or (grouptype in ('11','01'))" ;
                	sCondition += " ) ";
                }
                // Outside "query" mode, grade 108 only sees rows whose underwriteflag is already
                // '1'.
                sCondition = sCondition +" and underwriteflag='1'" ;
            }
            else if(sGradeCode.equals("107")){
                if (asvalidstatus != null && asvalidstatus.length == 1) {
                	if (asvalidstatus[0].equals("1")) {
                		 sCondition = sCondition + " and ( 1=0  ";
                		  sCondition = sCondition + 
                		  " or (grouptype='11' and (ValidStatus='1' and ValidStatusPro='1'))" ;
                		  sCondition = sCondition + 
                		  " or (grouptype='10' and ValidStatusPro='1')" ;
                        sCondition = sCondition + " ) ";
                    } else {
                        sCondition = sCondition + " and ( 1=0  ";
                        sCondition = sCondition + 
                        " or (grouptype='11' and (ValidStatus<>'1' or ValidStatusPro<>'1'))" ;
                        sCondition = sCondition + 
                        " or (grouptype='10' and ValidStatusPro<>'1')" ;
                        sCondition = sCondition + " ) ";
                    }
                }
                else
                {
                	sCondition += " and ( 1=0  ";
                	sCondition += " or (grouptype in ('11','10'))" ;
                	sCondition += " ) ";
                }
                // Grade 107 mirrors the 108 branch, but uses type '10' and the underwriteflagPro
                // column.
                sCondition = sCondition +" and underwriteflagPro='1'" ;
            }
        }

        // When the paging parameters are absent, the query falls back to page 1 with 20 rows.
        int pageNo = paramUtils.getIntParameter("pageNo", 1);
        int rowsPerPage = paramUtils.getIntParameter("rowsPerPage", 20);

        BLPrpDgroupInfo blPrpDgroupInfo = new BLPrpDgroupInfo();
        DBPrpDgroupInfo dbPrpDgroupInfo = new DBPrpDgroupInfo();
        // The business object loads only the requested page. The separate DB object counts every
        // row matching the same condition, which gives the total for paging.
        blPrpDgroupInfo.query(sCondition, pageNo, rowsPerPage);
        int iTotalCount = dbPrpDgroupInfo.getCount(sCondition);

        //keep the query condition in the session
        String sTheStatement = null;
        sTheStatement = sCondition;
        // The condition is stored under "UndwrtQueryStatement" and replaces any condition stored
        // by an earlier query in the same session.
        httpSession.setAttribute("UndwrtQueryStatement", sTheStatement);

        PageRecord pageRecord = null;
        // The page record combines the total count, the current page and the page size with the
        // schemas loaded for this page.
        pageRecord = new PageRecord(iTotalCount, pageNo, 1, rowsPerPage,
                                    blPrpDgroupInfo.getSchemas());

        request.setAttribute("gradecode", sGradeCode);
        request.setAttribute("fm", new AbstractForm(pageRecord));
        request.setAttribute("GroupInfoList", pageRecord.getResult());
    }

    /**
     * Loads a group info record and its workflow log for review.
     *
     * @param request  HTTP request
     * @param response HTTP response
     */
    public void checkGroupInfo(HttpServletRequest request, HttpServletResponse response) throws Exception {
        ParamUtils paramUtils = new ParamUtils(request);
        String sactionType = StringUtils.trimToEmpty(request.getParameter("actionType"));
        String sEditType = StringUtils.trimToEmpty(request.getParameter("EditType"));
        // GroupNo and SerialNo have their single quotes doubled because they are concatenated into
        // quoted SQL literals below.
        String sGroupNo = StringUtils.replace(StringUtils.trimToEmpty(paramUtils.getParameter("GroupNo")), "'", "''");
        String sSerialNo = StringUtils.replace(StringUtils.trimToEmpty(paramUtils.getParameter("SerialNo")), "'", "''");
        

        BLPrpDgroupInfo blPrpDgroupInfo = new BLPrpDgroupInfo();
        BLWflogGroupFacade blWflogGroupFacade=new BLWflogGroupFacade();
		// The workflow log entries are keyed by certino equal to the group number and are ordered
		// by SerialNo. They are loaded the same way in every edit mode.
		String	uncodACondition=" certino='" +sGroupNo + "' order by SerialNo";
        Collection<PrpWflogGroupDto>  sWflogGroup=blWflogGroupFacade.findByConditions(uncodACondition);
        String sGradeCode=getGradeCode(request);
        
        BLPrpDgroupInfoSub blPrpDgroupInfoSub=new BLPrpDgroupInfoSub();
        // The flag value depends on the edit mode: "query" looks for '9', and any other mode looks
        // for '1'. Grade 108 checks underwriteflag, and any other grade checks underwriteflagpro.
        // Sub-records are always matched by mainserialNo equal to the requested serial.
        if (sEditType.equals("query")) {
            if(sGradeCode.equals("108")){
              blPrpDgroupInfo.query(" groupNo='" + sGroupNo + "' and underwriteflag='9' and serialNo='" + sSerialNo + "'");
              blPrpDgroupInfoSub.query(" groupNo='" + sGroupNo + "'  and mainserialNo='" + sSerialNo + "'");
            }
            else{
              blPrpDgroupInfo.query(" groupNo='" + sGroupNo + "' and underwriteflagpro='9' and serialNo='" + sSerialNo + "'");
              blPrpDgroupInfoSub.query(" groupNo='" + sGroupNo + "'  and mainserialNo='" + sSerialNo + "'");
            }
        }
        else {
            if(sGradeCode.equals("108")){
                blPrpDgroupInfo.query(" groupNo='" + sGroupNo + "' and underwriteflag='1' and serialNo='" + sSerialNo + "'");
                blPrpDgroupInfoSub.query(" groupNo='" + sGroupNo + "'  and mainserialNo='" + sSerialNo + "'");
            }
            else{
              blPrpDgroupInfo.query(" groupNo='" + sGroupNo + "' and underwriteflagpro='1' and serialNo='" + sSerialNo + "'");
              blPrpDgroupInfoSub.query(" groupNo='" + sGroupNo + "'  and mainserialNo='" + sSerialNo + "'");
            }
        }
        // The loaded business objects themselves, rather than copies of their rows, are placed on
        // the request for the view.
        request.setAttribute("actionType", sactionType);
        request.setAttribute("EditType", sEditType);
        request.setAttribute("gradecode", sGradeCode);
        request.setAttribute("WflogGroupList", sWflogGroup);
        request.setAttribute("blPrpDgroupInfo", blPrpDgroupInfo);
        request.setAttribute("blPrpDgroupInfoSub", blPrpDgroupInfoSub);
    }




    /**
     * Saves the review result of a group info record and writes a workflow log entry.
     *
     * @param request  HTTP request
     * @param response HTTP response
     */
    public void saveGroupInfo(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // These parameters are read untrimmed. SerialNo must parse as an integer, because a failed
        // parse inside the try below triggers the rollback path.
        String sGroupInfoState = request.getParameter("groupInfoState");
        String sCertiNo = request.getParameter("GroupNo");
        String sSerialNo = request.getParameter("SerialNo");
        PrpDuserDto prpDuserDto = (PrpDuserDto) request.getSession(true).getAttribute("prpDuserDto");
        String sHandleText = request.getParameter("HandleText");
        String flag = request.getParameter("Flag");

        DBPrpDgroupInfo dbPrpDgroupInfo = new DBPrpDgroupInfo();
        PrpWflogGroupDto prpWflogGroupDto = null;
        BLPrpDuser blPrpDuser = new BLPrpDuser();
		BLWflogGroupFacade blWflogGroupFacade=new BLWflogGroupFacade();
        String sGradeCode=getGradeCode(request);
    	// The group update runs on a pool opened from the DDCCDATASOURCE setting. The log insert
    	// later runs on a separate DBManager opened on "ddccDataSource".
    	DbPool dbpool = new DbPool();
		DBManager dbManager= new DBManager();
    	dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
        try {
            dbpool.beginTransaction();
            prpWflogGroupDto = new PrpWflogGroupDto();
            // getInfo loads the record for this group number and serial into dbPrpDgroupInfo. The
            // setters below modify that loaded state, and update writes it back.
            dbPrpDgroupInfo.getInfo(dbpool,sCertiNo, Integer.parseInt(sSerialNo));
            // State "1" sets the grade's flag and valid-status columns to '1'. Any other state,
            // including a missing one, sets only the flag to '2' and leaves the status unchanged.
            // The log flag copies the outcome.
            if ("1".equals(sGroupInfoState)) {
                if(sGradeCode.equals("108")){
                  dbPrpDgroupInfo.setUnderWriteFlag("1");
                  dbPrpDgroupInfo.setValidStatus("1");
                }
                else if(sGradeCode.equals("107")){
                	 dbPrpDgroupInfo.setUnderWriteFlagPro("1");
                     dbPrpDgroupInfo.setValidStatusPro("1");
                }
                prpWflogGroupDto.setFlag("1");
            }
            else {
            	 if(sGradeCode.equals("108")){
                   dbPrpDgroupInfo.setUnderWriteFlag("2");
				 }
				 else if(sGradeCode.equals("107")){
					 dbPrpDgroupInfo.setUnderWriteFlagPro("2");
				 }
                prpWflogGroupDto.setFlag("2");
            }
            // The reviewer's code, the name resolved by translateCode and a second-precision
            // timestamp are written to the column set that belongs to the user's grade.
            if(sGradeCode.equals("108")){
                dbPrpDgroupInfo.setUnderWriteCode(prpDuserDto.getUserCode());
                dbPrpDgroupInfo.setUnderWriteName(blPrpDuser.translateCode(prpDuserDto.getUserCode(),true));      
                dbPrpDgroupInfo.setUnderWriteDate(new DateTime(DateTime.current(),DateTime.YEAR_TO_SECOND).toString());
             }
            else if(sGradeCode.equals("107")){
            	dbPrpDgroupInfo.setUnderWriteCodePro(prpDuserDto.getUserCode());
                dbPrpDgroupInfo.setUnderWriteNamePro(blPrpDuser.translateCode(prpDuserDto.getUserCode(),true));
                dbPrpDgroupInfo.setUnderWriteDatePro(new DateTime(DateTime.current(),DateTime.YEAR_TO_SECOND).toString());
             }

            dbPrpDgroupInfo.update(dbpool);
            
            //on approval, mark all earlier serial numbers of this group as status 4
            if(!"P".equals(flag)){
            	if("1".equals(sGroupInfoState)){
            		for(int i=1;i<Integer.parseInt(sSerialNo);i++){
            			dbPrpDgroupInfo.getInfo(dbpool, sCertiNo, i);
            			if(sGradeCode.equals("108") && !dbPrpDgroupInfo.getValidStatus().equals("4")){
            				dbPrpDgroupInfo.setValidStatus("4");
            				dbPrpDgroupInfo.update(dbpool);
            			}else if(sGradeCode.equals("107") && !dbPrpDgroupInfo.getValidStatusPro().equals("4")){
            				dbPrpDgroupInfo.setValidStatusPro("4");
            				dbPrpDgroupInfo.update(dbpool);
            			}
            		}
            	}
            }
            // The group changes are committed here, before the log entry is written on the second
            // connection. A failure while writing the log therefore leaves these committed changes
            // in place.
            dbpool.commitTransaction();
            //write the workflow log entry
            prpWflogGroupDto.setCertiNo(sCertiNo);
            String	uncodACondition=" certino='" +StringUtils.replace(sCertiNo, "'", "''") + "'";
        	// The log serial number is the count of existing entries for this certino plus one.
        	// For example, four existing entries give serial 5.
        	int count=blWflogGroupFacade.getCount(uncodACondition);
            prpWflogGroupDto.setSerialNo(count+1);
            prpWflogGroupDto.setVerifierCode(prpDuserDto.getUserCode());
            // The verify date is kept at day precision, while the flow-out time is a
            // second-precision string.
            prpWflogGroupDto.setVerifyDate(new DateTime(DateTime.current(),DateTime.YEAR_TO_DAY));
            prpWflogGroupDto.setFlowOutTime(new DateTime(DateTime.current(),DateTime.YEAR_TO_SECOND).toString());
            prpWflogGroupDto.setVerifyText(sHandleText);
    
    		BLWflogGroupAction blPrpReinsNotionAction = new BLWflogGroupAction();
    		dbManager.open("ddccDataSource");
    		dbManager.beginTransaction();
    		blPrpReinsNotionAction.insert(dbManager,prpWflogGroupDto);
    		dbManager.commitTransaction();
        }
        catch (Exception e) {
            // On any failure, both connections are rolled back and closed, and the original
            // exception is rethrown to the caller.
            dbpool.rollbackTransaction();
            dbManager.rollbackTransaction();
            dbpool.close();
            dbManager.close();
            throw e;
        }
        finally {
            dbpool.close();
            dbManager.close();
        }
           
    }


    /**
     * Returns the underwriting grade of the logged-in user: "107" if the user
     * holds grade 107, otherwise "108".
     *
     * @param request HTTP request
     */
    public String getGradeCode(HttpServletRequest request) throws Exception {
        // Requires prpDuserDto in the session. Only active grade rows (validstatus '1') for the
        // user's code and company code are read.
        PrpDuserDto prpDuserDto = (PrpDuserDto) request.getSession(true).getAttribute("prpDuserDto");
        String sWherePart = " usercode='" + prpDuserDto.getUserCode() + "' and comcode='"+prpDuserDto.getComCode()+"' and validstatus='1'";
        Vector<UtiUserGradeSchema> blUtiUserGrade=findByConditionsForUndwrt(sWherePart);
        // The result defaults to "108" when no row matches. Any row with grade "107" makes the
        // result "107" whatever the row order. For rows 108 then 107 the result becomes "107", and
        // for rows 107 then 108 it stays "107" because the 108 branch is skipped. Other grade
        // codes are ignored.
        String sGradeCode = "108";
    	for(int k=0;k<blUtiUserGrade.size();k++)
        {
        	UtiUserGradeSchema utiUserGradeSchema =blUtiUserGrade.get(k);
            if (utiUserGradeSchema.getGradeCode().equals("108") && !"107".equals(sGradeCode)) {
            	sGradeCode="108";
            }
            else if(utiUserGradeSchema.getGradeCode().equals("107")){
          	  sGradeCode="107";
            }
        }
        return sGradeCode;
    }
    
	/**
	 * Queries UtiUserGrade rows by condition.
	 * @param strSQL where condition
	 * @return matching user grade records
	 * @throws Exception
	 * @throws SQLException
	 * @throws NamingException
	 */
	public Vector<UtiUserGradeSchema> findByConditionsForUndwrt(String strSQL) throws Exception,
			SQLException, NamingException {
		// This overload owns its own pool, opened from DDCCDATASOURCE, and closes it on success,
		// on SQL or naming errors and in finally. Other exception types propagate after the
		// finally close.
		Vector<UtiUserGradeSchema> vector = new Vector<UtiUserGradeSchema>();
		DbPool dbpool = new DbPool();
		dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
		try {
			vector = this.findByConditionsForUndwrt(dbpool, strSQL);
			dbpool.close();
		} catch (SQLException ex) {
			dbpool.close();
			throw ex;
		} catch (NamingException ex) {
			dbpool.close();
			throw ex;
		} finally {
			dbpool.close();
		}
		return vector;
	}
	
	/**
	 * Queries UtiUserGrade rows by condition using the given connection pool.
	 * 
	 * @param dbpool database connection pool
	 * @param strSQL where condition
	 * @return matching user grade records
	 * @throws SQLException
	 * @throws NamingException
	 */
	public Vector<UtiUserGradeSchema> findByConditionsForUndwrt(DbPool dbpool, String strSQL)
	throws SQLException, NamingException {
		Vector<UtiUserGradeSchema> vector = new Vector<UtiUserGradeSchema>();
		UtiUserGradeSchema utiUserGradeSchema = null;
		
		// The caller's condition is appended verbatim after WHERE, so it must already be valid SQL
		// with any literals quoted.
		String strSQLALl = " SELECT * FROM UtiUserGrade WHERE " + strSQL;
		ResultSet rs = dbpool.query(strSQLALl);
		while (rs.next()) {
			utiUserGradeSchema = new UtiUserGradeSchema();
			// Four columns are copied into each schema. The comcode column is stored through
			// setGroupCode.
			utiUserGradeSchema.setGroupCode(rs.getString("comcode"));
			utiUserGradeSchema.setUserCode(rs.getString("userCode"));
			utiUserGradeSchema.setGradeCode(rs.getString("gradeCode"));
			utiUserGradeSchema.setFlag(rs.getString("flag"));
			vector.add(utiUserGradeSchema);
		}
		// The caller's pool is left open, and closing it is the caller's job, as the other
		// overload does.
		rs.close();
		return vector;
	}
	
}
