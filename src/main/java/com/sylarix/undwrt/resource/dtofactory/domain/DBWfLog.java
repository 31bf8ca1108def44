/*
 * Reads and writes rows of the WfLog table, copying each row by column position into a WfLogDto
 * and back. It also removes the matching wfpackage rows when a business number's trace is deleted.
 * Query methods run SQL through the inherited dbManager. They can skip to a page and stop after
 * one page of rows, and they fill the DTO setters in a fixed order that starts with FlowID and
 * LogNo, so the select list or table layout must match that order. Write methods prepare a
 * statement, bind each parameter by an increasing index, then execute it, so the binding order
 * must follow the placeholder order exactly. A few methods use a DBManager passed in by the caller
 * instead of the inherited one.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.utility.SysConfig;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data-access class for WfLog. The dbManager used by the instance methods is not declared here; it
 * comes from DBWfLogBase, which receives it in the constructor.
 */
public class DBWfLog extends DBWfLogBase {
    /**
     * Static logger shared by all instances. It prints SQL text at debug level and a success line
     * at info level after queries.
     */
    private static Log logger = LogFactory.getLog(DBWfLog.class);

    /**
     * Hands the manager to the base class. The base class holds the dbManager field that every
     * method without its own DBManager parameter uses.
     */
    public DBWfLog(DBManager dbManager) {
        super(dbManager);
    }

    /**
     * 根据条件一次返回所有满足条件的结果集
     * findByStatement 根据查询语句中指定的条件返回结果集
     *
     * @param pstrStatement String 完整查询语句
     * @param pintPageNo    int 页码
     * @param pintRowNo     int 每页行数
     * @param blnAll        boolean true:select条件中包含*,flase:不包含*
     * @return Collection 返回结果集
     * @throws Exception
     */
    public Collection findByStatement(String pstrStatement, int pintPageNo, int pintRowNo, boolean blnAll) throws Exception {

        // The ORDER BY is added to the end of the caller's text. So pstrStatement must be a
        // complete SELECT with no ORDER BY of its own, and it must expose a flowintime column.
        // Rows come back with the newest flow-in time first, and pages are cut from that order.
        pstrStatement = pstrStatement + " order by  flowintime desc";
        logger.debug(pstrStatement);
        Collection tColc = new ArrayList();
        WfLogDto tObjWfLogDto = null;

        // The statement is run as plain text with no bound parameters, so any values must already
        // be written into pstrStatement.
        ResultSet rs = dbManager.executeQuery(pstrStatement);
        int intIndex = 0;
        // Pages 0 and 1 start at the first row. For later pages the offset given to locate counts
        // the rows on earlier pages. For example, page 3 with 10 rows per page gives 10 * (3 - 1)
        // = 20.
        if (pintPageNo > 1) {
            dbManager.locate(rs, pintRowNo * (pintPageNo - 1));
        }
        // intIndex counts only the rows read on this page, after any offset.
        while (rs.next()) {
            intIndex++;
            // When pintPageNo is 0 there is no limit, and every remaining row is mapped.
            // Otherwise, with 10 rows per page, the 11th row read ends the loop without being
            // mapped, so at most pintRowNo DTOs come back. A positive page number with pintRowNo 0
            // returns an empty collection, because the first row already makes intIndex 1 > 0.
            if (pintPageNo > 0 && intIndex > pintRowNo) {
                break;
            }
            // The index is increased before each read. Starting at 0 maps FlowID from column 1.
            // Starting at 1 skips the first result column and maps FlowID from column 2. So with
            // blnAll false, the statement must put exactly one extra column before the WfLog
            // columns.
            int intUICount = 0;
            if (blnAll) {
                intUICount = 0;
            } else {
                intUICount = 1;
            }
            tObjWfLogDto = new WfLogDto();
            // Columns are read strictly by position: FlowID through ClaimNo take 40 consecutive
            // columns. The select list must keep this order, and it must give int-readable values
            // for LogNo, ModelNo, NodeNo, TimeLimit, RelateLogNo, PosX and PosY.
            tObjWfLogDto.setFlowID(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setLogNo(dbManager.getInt(rs, ++intUICount));
            tObjWfLogDto.setModelNo(dbManager.getInt(rs, ++intUICount));
            tObjWfLogDto.setNodeNo(dbManager.getInt(rs, ++intUICount));
            tObjWfLogDto.setNodeName(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setDeptCode(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setDeptName(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setOperatorCode(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setOperatorName(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setFlowInTime(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setTimeLimit(dbManager.getInt(rs, ++intUICount));
            tObjWfLogDto.setHandleTime(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setSubmitTime(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setNodeStatus(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setFlowStatus(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setPackageID(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setBusinessType(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setBusinessNo(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setContractNo(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setClassCode(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setRiskCode(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setMakeCom(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setComCode(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setHandlerCode(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setHandler1Code(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setRelateFlowID(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setRelateLogNo(dbManager.getInt(rs, ++intUICount));
            tObjWfLogDto.setPosX(dbManager.getInt(rs, ++intUICount));
            tObjWfLogDto.setPosY(dbManager.getInt(rs, ++intUICount));
            tObjWfLogDto.setFlag(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setLicenseNo(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setRelateContractNo(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setRiskCategory(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setInsuredCode(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setInsuredName(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setIdentifyType(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setIdentifyNumber(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setReinsStatus(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setPolicyNo(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setClaimNo(dbManager.getString(rs, ++intUICount));

            // Each row gets its own new DTO, so the collection never holds two references to the
            // same object.
            tColc.add(tObjWfLogDto);
        }
        rs.close();
        logger.info("DBWfLogBase.findByConditions() success!");
        // When nothing matches, or the page lies beyond the last row, the result is an empty
        // ArrayList rather than null.
        return tColc;
    }

    /**
     * Maps the same 40 columns as findByStatement, plus RegistNo and two optional trailing
     * columns. Unlike findByStatement it adds no ORDER BY, so the caller's statement sets the
     * ordering and may be a DISTINCT or grouped query. Column mapping here always starts at column
     * 1.
     */
    public Collection findByStatementDistinct(String pstrStatement, int pintPageNo, int pintRowNo, boolean blnAll)
            throws Exception {

        // The statement is logged and run exactly as given, with nothing added to it.
        logger.debug(pstrStatement);
        Collection tColc = new ArrayList();
        WfLogDto tObjWfLogDto = null;

        ResultSet rs = dbManager.executeQuery(pstrStatement);
        int intIndex = 0;
        // Paging works as in findByStatement. For example, page 2 with 25 rows per page skips 25
        // rows, and page 0 reads every row.
        if (pintPageNo > 1) {
            dbManager.locate(rs, pintRowNo * (pintPageNo - 1));
        }
        while (rs.next()) {
            intIndex++;
            if (pintPageNo > 0 && intIndex > pintRowNo) {
                break;
            }
            // Always starts at 0, so FlowID comes from column 1.
            int intUICount = 0;
            tObjWfLogDto = new WfLogDto();
            tObjWfLogDto.setFlowID(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setLogNo(dbManager.getInt(rs, ++intUICount));
            tObjWfLogDto.setModelNo(dbManager.getInt(rs, ++intUICount));
            tObjWfLogDto.setNodeNo(dbManager.getInt(rs, ++intUICount));
            tObjWfLogDto.setNodeName(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setDeptCode(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setDeptName(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setOperatorCode(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setOperatorName(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setFlowInTime(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setTimeLimit(dbManager.getInt(rs, ++intUICount));
            tObjWfLogDto.setHandleTime(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setSubmitTime(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setNodeStatus(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setFlowStatus(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setPackageID(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setBusinessType(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setBusinessNo(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setContractNo(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setClassCode(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setRiskCode(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setMakeCom(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setComCode(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setHandlerCode(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setHandler1Code(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setRelateFlowID(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setRelateLogNo(dbManager.getInt(rs, ++intUICount));
            tObjWfLogDto.setPosX(dbManager.getInt(rs, ++intUICount));
            tObjWfLogDto.setPosY(dbManager.getInt(rs, ++intUICount));
            tObjWfLogDto.setFlag(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setLicenseNo(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setRelateContractNo(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setRiskCategory(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setInsuredCode(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setInsuredName(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setIdentifyType(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setIdentifyNumber(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setReinsStatus(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setPolicyNo(dbManager.getString(rs, ++intUICount));
            tObjWfLogDto.setClaimNo(dbManager.getString(rs, ++intUICount));
            // RegistNo is read from column 41, outside the optional block below. An error while
            // reading it is therefore not caught in this method.
            tObjWfLogDto.setRegistNo(dbManager.getString(rs, ++intUICount));
            // 可选列，读取失败时忽略
            try{
                tObjWfLogDto.setInsuredName(dbManager.getString(rs, ++intUICount));
                // Sumpaid is the only value in this mapping that is read as a double.
                tObjWfLogDto.setSumpaid(dbManager.getDouble(rs, ++intUICount));
            }catch(Exception e){};

            tColc.add(tObjWfLogDto);
        }
        rs.close();
        logger.info("DBWfLogBase.findByConditions() success!");
        return tColc;
    }

    /**
     * 根据条件一次返回所有满足条件的结果集
     *
     * @param pstrStatement String 完整查询语句
     * @param blnAll        boolean true:select条件中包含*,flase:不包含*
     * @return Collection 返回结果集
     * @throws Exception
     */

    public Collection findByStatement(String pstrStatement, boolean blnAll) throws Exception {

        // Page 0 and row count 0 turn off both the offset and the row limit. The call therefore
        // returns every matching row, sorted by flowintime descending, with the column start still
        // set by blnAll.
        return findByStatement(pstrStatement, 0, 0, blnAll);

    }

    /**
     * 此方法根据 FlowID 更新节点状态为0
     *
     * @param dbManager
     * @return void
     */
    public void updateNodeStatusByFlowID(DBManager dbManager, String pStrFlowID) throws java.sql.SQLException, Exception {
        // Runs on the DBManager passed in, not on the instance's own. The caller therefore chooses
        // which manager, and so which connection, executes the update.
        String strSQL;
        try {

            // Every WfLog row with this FlowId gets NodeStatus '0', whatever its LogNo. A FlowId
            // with no rows simply updates nothing.
            strSQL = "UPDATE WfLog SET NodeStatus = '0' WHERE FlowId=?";
            dbManager.prepareStatement(strSQL);
            dbManager.setString(1, pStrFlowID);
            dbManager.executePreparedUpdate();


        } catch (java.sql.SQLException se) {
            throw se;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 根据传入的条件，返回不重复的 PackageId 结果集
     *
     * @param condition 查询条件
     * @return Collection 返回结果集
     * @throws Exception
     */
    public Collection getPackageId(String condition) throws Exception {

        // condition is pasted after WHERE as raw SQL. It must be a complete predicate with its
        // values written in, since nothing is bound.
        String pstrStatement = " SELECT DISTINCT PackageId FROM Wflog where " + condition;
        logger.debug(pstrStatement);
        Collection tColc = new ArrayList();
        WfLogDto tObjWfLogDto = null;

        ResultSet rs = dbManager.executeQuery(pstrStatement);

        // Each distinct PackageId becomes one DTO with only PackageID set. Every other field stays
        // as the constructor left it.
        while (rs.next()) {

            tObjWfLogDto = new WfLogDto();
            tObjWfLogDto.setPackageID(dbManager.getString(rs, 1));

            tColc.add(tObjWfLogDto);
        }
        rs.close();
        logger.info("DBWfLogBase.findByConditions() success!");
        return tColc;
    }

    /**
     * 删除核保轨迹
     *
     * @param dbManager
     * @param cBusinessNo
     * @throws Exception
     */

    public void deleteUWTrace(DBManager dbManager, String cBusinessNo) throws Exception {

        // Every statement in this method runs on the dbManager argument, which hides the inherited
        // field.
        String strSQL = "";
        // The package ids must be collected before the WfLog rows are deleted. Afterwards this
        // query would find nothing for the business number, and the wfpackage cleanup would have
        // no ids to delete.
        strSQL = "SELECT distinct packageid FROM WfLog WHERE businessno=?";

        dbManager.prepareStatement(strSQL);
        dbManager.setString(1, cBusinessNo);
        ResultSet rs = dbManager.executePreparedQuery();

        WfLogDto tObjWfLogDto = null;
        Collection tColc = new ArrayList();

        // index restarts at 0 for each row, so PackageID always comes from column 1.
        while (rs.next()) {
            int index = 0;
            tObjWfLogDto = new WfLogDto();
            tObjWfLogDto.setPackageID(dbManager.getString(rs, ++index));
            tColc.add(tObjWfLogDto);
        }
        rs.close();

        // Removes every WfLog row for the business number. strSQL is reused for this DELETE, so
        // the debug line after it logs the DELETE rather than the SELECT.
        strSQL = " Delete From WfLog Where Businessno = ?";
        dbManager.prepareStatement(strSQL);
        dbManager.setString(1, cBusinessNo);
        int count = dbManager.executePreparedUpdate();
        if (logger.isDebugEnabled()) {
            logger.debug("deleteUWTrace(DBManager, String) - strSQL" + strSQL);
        }

        // Builds a quoted IN list from the collected ids. For example, ids P1 and P2 give "delete
        // from wfpackage where packageid in('P1','P2')". A comma is added only while more ids
        // follow, so there is no trailing comma.
        String strSQL1 = " delete from wfpackage where packageid in(";
        Iterator itwfpackage = tColc.iterator();
        while (itwfpackage.hasNext()) {
            tObjWfLogDto = (WfLogDto) itwfpackage.next();
            strSQL1 += "'" + tObjWfLogDto.getPackageID() + "'";
            if (itwfpackage.hasNext()) {
                strSQL1 += ",";
            }
        }
        strSQL1 += ")";

        if (logger.isDebugEnabled()) {
            logger.debug("deleteUWTrace(DBManager, String) - SQL1" + strSQL1);
        }
        // With no package ids the text would end in "in()", which is not valid SQL. So the
        // wfpackage delete runs only when the business number had at least one WfLog row.
        if (tColc.size() > 0) {
            count = dbManager.executeUpdate(strSQL1);
        }
        logger.info("DBWfLogBase.findByConditions() success!");


    }

    /**
     * Looks up a row by the FlowID and LogNo pair. Returns null when no row matches.
     */
    public com.sylarix.undwrt.dto.domain.WfLogDto findByPrimaryKey(String flowID, int logNo) throws Exception {

        //声明查询语句
        String strSQL = "Select * From WfLog Where FlowID = ? And LogNo = ?";
        WfLogDto utos = null;

        //执行查询
        dbManager.prepareStatement(strSQL);
        dbManager.setString(1, flowID);
        dbManager.setInt(2, logNo);

        ResultSet rs = dbManager.executePreparedQuery();

        // Only the first row returned is mapped; any further rows are ignored.
        if (rs.next()) {
            // Select * is mapped by position, so this relies on WfLog's first 40 columns being in
            // exactly this order. Any column after the 40th is not read.
            int inti = 0;
            utos = new WfLogDto();
            utos.setFlowID(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段FlowID : java.lang.String
            utos.setLogNo(dbManager.getInt(rs, ++inti)); //设置表名(WfLog)的字段LogNo : int
            utos.setModelNo(dbManager.getInt(rs, ++inti)); //设置表名(WfLog)的字段ModelNo : int
            utos.setNodeNo(dbManager.getInt(rs, ++inti)); //设置表名(WfLog)的字段NodeNo : int
            utos.setNodeName(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段NodeName : java.lang.String
            utos.setDeptCode(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段DeptCode : java.lang.String
            utos.setDeptName(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段DeptName : java.lang.String
            utos.setOperatorCode(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段OperatorCode : java.lang.String
            utos.setOperatorName(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段OperatorName : java.lang.String
            utos.setFlowInTime(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段FlowInTime : java.lang.String
            utos.setTimeLimit(dbManager.getInt(rs, ++inti)); //设置表名(WfLog)的字段TimeLimit : int
            utos.setHandleTime(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段HandleTime : java.lang.String
            utos.setSubmitTime(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段SubmitTime : java.lang.String
            utos.setNodeStatus(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段NodeStatus : java.lang.String
            utos.setFlowStatus(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段FlowStatus : java.lang.String
            utos.setPackageID(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段PackageID : java.lang.String
            utos.setBusinessType(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段BusinessType : java.lang.String
            utos.setBusinessNo(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段BusinessNo : java.lang.String
            utos.setContractNo(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段ContractNo : java.lang.String
            utos.setClassCode(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段ClassCode : java.lang.String
            utos.setRiskCode(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段RiskCode : java.lang.String
            utos.setMakeCom(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段MakeCom : java.lang.String
            utos.setComCode(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段ComCode : java.lang.String
            utos.setHandlerCode(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段HandlerCode : java.lang.String
            utos.setHandler1Code(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段Handler1Code : java.lang.String
            utos.setRelateFlowID(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段RelateFlowID : java.lang.String
            utos.setRelateLogNo(dbManager.getInt(rs, ++inti)); //设置表名(WfLog)的字段RelateLogNo : int
            utos.setPosX(dbManager.getInt(rs, ++inti)); //设置表名(WfLog)的字段PosX : int
            utos.setPosY(dbManager.getInt(rs, ++inti)); //设置表名(WfLog)的字段PosY : int
            utos.setFlag(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段Flag : java.lang.String
            utos.setLicenseNo(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段LicenseNo : java.lang.String
            utos.setRelateContractNo(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段RelateContractNo : java.lang.String
            utos.setRiskCategory(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段RiskCategory : java.lang.String
            utos.setInsuredCode(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段InsuredCode : java.lang.String
            utos.setInsuredName(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段InsuredName : java.lang.String
            utos.setIdentifyType(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段IdentifyType : java.lang.String
            utos.setIdentifyNumber(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段IdentifyNumber : java.lang.String
            utos.setReinsStatus(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段ReinsStatus : java.lang.String
            utos.setPolicyNo(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段PolicyNo : java.lang.String
            utos.setClaimNo(dbManager.getString(rs, ++inti)); //设置表名(WfLog)的字段ClaimNo : java.lang.String

        }

        // The result set is closed on both the found and not-found paths before returning.
        rs.close();

        return utos;

    }


    /**
     * Overwrites every non-key column of all rows that match pstrConditions with the DTO's values,
     * and returns the number of rows affected. FlowID and LogNo are not in the SET list, so the
     * key columns never change here.
     */
    public int update(WfLogDto cObjWfLog, String pstrConditions) throws Exception {
        StringBuffer builder = new StringBuffer(1000);
        builder.append(" Update WfLog Set ");
        builder.append(" ModelNo = ?,");
        builder.append(" NodeNo = ?,");
        builder.append(" NodeName = ?,");
        builder.append(" DeptCode = ?,");
        builder.append(" DeptName = ?,");
        builder.append(" OperatorCode = ?,");
        builder.append(" OperatorName = ?,");
        builder.append(" FlowInTime = ?,");
        builder.append(" TimeLimit = ?,");
        builder.append(" HandleTime = ?,");
        builder.append(" SubmitTime = ?,");
        builder.append(" NodeStatus = ?,");
        builder.append(" FlowStatus = ?,");
        builder.append(" PackageID = ?,");
        builder.append(" BusinessType = ?,");
        builder.append(" BusinessNo = ?,");
        builder.append(" ContractNo = ?,");
        builder.append(" ClassCode = ?,");
        builder.append(" RiskCode = ?,");
        builder.append(" MakeCom = ?,");
        builder.append(" ComCode = ?,");
        builder.append(" HandlerCode = ?,");
        builder.append(" Handler1Code = ?,");
        builder.append(" RelateFlowID = ?,");
        builder.append(" RelateLogNo = ?,");
        builder.append(" PosX = ?,");
        builder.append(" PosY = ?,");
        builder.append(" Flag = ?,");
        builder.append(" LicenseNo=?,");
        builder.append(" RelateContractNo=?,");
        builder.append(" RiskCategory=?,");
        builder.append(" InsuredCode=?,");
        builder.append(" InsuredName=?,");
        builder.append(" IdentifyType=?,");
        builder.append(" IdentifyNumber=?,");
        builder.append(" ReinsStatus=?,");
        builder.append(" PolicyNo=?,");
        builder.append(" ClaimNo=?");
        builder.append(" Where ");
        // pstrConditions is added as raw SQL, and only the 38 SET placeholders are bound. The
        // condition must therefore carry literal values and no ? markers of its own.
        builder.append(pstrConditions);

        this.dbManager.prepareStatement(builder.toString());

        // Parameters are bound 1 to 38 in the same order as the SET clauses. Adding or moving a
        // column in one list but not the other shifts every later value into the wrong column.
        int intIndex = 0;
        this.dbManager.setInt(++intIndex, cObjWfLog.getModelNo());
        this.dbManager.setInt(++intIndex, cObjWfLog.getNodeNo());
        this.dbManager.setString(++intIndex, cObjWfLog.getNodeName());
        this.dbManager.setString(++intIndex, cObjWfLog.getDeptCode());
        this.dbManager.setString(++intIndex, cObjWfLog.getDeptName());
        this.dbManager.setString(++intIndex, cObjWfLog.getOperatorCode());
        this.dbManager.setString(++intIndex, cObjWfLog.getOperatorName());
        this.dbManager.setString(++intIndex, cObjWfLog.getFlowInTime());
        this.dbManager.setInt(++intIndex, cObjWfLog.getTimeLimit());
        this.dbManager.setString(++intIndex, cObjWfLog.getHandleTime());
        this.dbManager.setString(++intIndex, cObjWfLog.getSubmitTime());
        this.dbManager.setString(++intIndex, cObjWfLog.getNodeStatus());
        this.dbManager.setString(++intIndex, cObjWfLog.getFlowStatus());
        this.dbManager.setString(++intIndex, cObjWfLog.getPackageID());
        this.dbManager.setString(++intIndex, cObjWfLog.getBusinessType());
        this.dbManager.setString(++intIndex, cObjWfLog.getBusinessNo());
        this.dbManager.setString(++intIndex, cObjWfLog.getContractNo());
        this.dbManager.setString(++intIndex, cObjWfLog.getClassCode());
        this.dbManager.setString(++intIndex, cObjWfLog.getRiskCode());
        this.dbManager.setString(++intIndex, cObjWfLog.getMakeCom());
        this.dbManager.setString(++intIndex, cObjWfLog.getComCode());
        this.dbManager.setString(++intIndex, cObjWfLog.getHandlerCode());
        this.dbManager.setString(++intIndex, cObjWfLog.getHandler1Code());
        this.dbManager.setString(++intIndex, cObjWfLog.getRelateFlowID());
        this.dbManager.setLong(++intIndex, cObjWfLog.getRelateLogNo());
        this.dbManager.setInt(++intIndex, cObjWfLog.getPosX());
        this.dbManager.setInt(++intIndex, cObjWfLog.getPosY());
        this.dbManager.setString(++intIndex, cObjWfLog.getFlag());
        this.dbManager.setString(++intIndex, cObjWfLog.getLicenseNo());
        this.dbManager.setString(++intIndex, cObjWfLog.getRelateContractNo());
        this.dbManager.setString(++intIndex, cObjWfLog.getRiskCategory());
        this.dbManager.setString(++intIndex, cObjWfLog.getInsuredCode());
        this.dbManager.setString(++intIndex, cObjWfLog.getInsuredName());
        this.dbManager.setString(++intIndex, cObjWfLog.getIdentifyType());
        this.dbManager.setString(++intIndex, cObjWfLog.getIdentifyNumber());
        this.dbManager.setString(++intIndex, cObjWfLog.getReinsStatus());
        this.dbManager.setString(++intIndex, cObjWfLog.getPolicyNo());
        this.dbManager.setString(++intIndex, cObjWfLog.getClaimNo());
        // The count is zero when no row matched the condition.
        return this.dbManager.executePreparedUpdate();
    }

    /**
     * Uses the same SET list as the conditional update, but targets the row whose FlowId and LogNo
     * equal the DTO's. The affected-row count is discarded, so a missing row raises no error here.
     */
    public void update(WfLogDto cObjWfLog) throws Exception {
        StringBuffer builder = new StringBuffer(1000);
        builder.append(" Update WfLog Set ");
        builder.append(" ModelNo = ?,");
        builder.append(" NodeNo = ?,");
        builder.append(" NodeName = ?,");
        builder.append(" DeptCode = ?,");
        builder.append(" DeptName = ?,");
        builder.append(" OperatorCode = ?,");
        builder.append(" OperatorName = ?,");
        builder.append(" FlowInTime = ?,");
        builder.append(" TimeLimit = ?,");
        builder.append(" HandleTime = ?,");
        builder.append(" SubmitTime = ?,");
        builder.append(" NodeStatus = ?,");
        builder.append(" FlowStatus = ?,");
        builder.append(" PackageID = ?,");
        builder.append(" BusinessType = ?,");
        builder.append(" BusinessNo = ?,");
        builder.append(" ContractNo = ?,");
        builder.append(" ClassCode = ?,");
        builder.append(" RiskCode = ?,");
        builder.append(" MakeCom = ?,");
        builder.append(" ComCode = ?,");
        builder.append(" HandlerCode = ?,");
        builder.append(" Handler1Code = ?,");
        builder.append(" RelateFlowID = ?,");
        builder.append(" RelateLogNo = ?,");
        builder.append(" PosX = ?,");
        builder.append(" PosY = ?,");
        builder.append(" Flag = ?,");
        builder.append(" LicenseNo=?,");
        builder.append(" RelateContractNo=?,");
        builder.append(" RiskCategory=?,");
        builder.append(" InsuredCode=?,");
        builder.append(" InsuredName=?,");
        builder.append(" IdentifyType=?,");
        builder.append(" IdentifyNumber=?,");
        builder.append(" ReinsStatus=?,");
        builder.append(" PolicyNo=?,");
        builder.append(" ClaimNo=?");
        builder.append(" Where ");
        // The key placeholders come last, so they take indexes 39 and 40 after all 38 SET values.
        builder.append("FlowId=? AND LogNo=?");

        this.dbManager.prepareStatement(builder.toString());

        int intIndex = 0;
        this.dbManager.setInt(++intIndex, cObjWfLog.getModelNo());
        this.dbManager.setInt(++intIndex, cObjWfLog.getNodeNo());
        this.dbManager.setString(++intIndex, cObjWfLog.getNodeName());
        this.dbManager.setString(++intIndex, cObjWfLog.getDeptCode());
        this.dbManager.setString(++intIndex, cObjWfLog.getDeptName());
        this.dbManager.setString(++intIndex, cObjWfLog.getOperatorCode());
        this.dbManager.setString(++intIndex, cObjWfLog.getOperatorName());
        this.dbManager.setString(++intIndex, cObjWfLog.getFlowInTime());
        this.dbManager.setInt(++intIndex, cObjWfLog.getTimeLimit());
        this.dbManager.setString(++intIndex, cObjWfLog.getHandleTime());
        this.dbManager.setString(++intIndex, cObjWfLog.getSubmitTime());
        this.dbManager.setString(++intIndex, cObjWfLog.getNodeStatus());
        this.dbManager.setString(++intIndex, cObjWfLog.getFlowStatus());
        this.dbManager.setString(++intIndex, cObjWfLog.getPackageID());
        this.dbManager.setString(++intIndex, cObjWfLog.getBusinessType());
        this.dbManager.setString(++intIndex, cObjWfLog.getBusinessNo());
        this.dbManager.setString(++intIndex, cObjWfLog.getContractNo());
        this.dbManager.setString(++intIndex, cObjWfLog.getClassCode());
        this.dbManager.setString(++intIndex, cObjWfLog.getRiskCode());
        this.dbManager.setString(++intIndex, cObjWfLog.getMakeCom());
        this.dbManager.setString(++intIndex, cObjWfLog.getComCode());
        this.dbManager.setString(++intIndex, cObjWfLog.getHandlerCode());
        this.dbManager.setString(++intIndex, cObjWfLog.getHandler1Code());
        this.dbManager.setString(++intIndex, cObjWfLog.getRelateFlowID());
        this.dbManager.setLong(++intIndex, cObjWfLog.getRelateLogNo());
        this.dbManager.setInt(++intIndex, cObjWfLog.getPosX());
        this.dbManager.setInt(++intIndex, cObjWfLog.getPosY());
        this.dbManager.setString(++intIndex, cObjWfLog.getFlag());
        this.dbManager.setString(++intIndex, cObjWfLog.getLicenseNo());
        this.dbManager.setString(++intIndex, cObjWfLog.getRelateContractNo());
        this.dbManager.setString(++intIndex, cObjWfLog.getRiskCategory());
        this.dbManager.setString(++intIndex, cObjWfLog.getInsuredCode());
        this.dbManager.setString(++intIndex, cObjWfLog.getInsuredName());
        this.dbManager.setString(++intIndex, cObjWfLog.getIdentifyType());
        this.dbManager.setString(++intIndex, cObjWfLog.getIdentifyNumber());
        this.dbManager.setString(++intIndex, cObjWfLog.getReinsStatus());
        this.dbManager.setString(++intIndex, cObjWfLog.getPolicyNo());
        this.dbManager.setString(++intIndex, cObjWfLog.getClaimNo());
        // FlowID and LogNo fill the WHERE placeholders, in that order, right after ClaimNo.
        this.dbManager.setString(++intIndex, cObjWfLog.getFlowID());
        this.dbManager.setInt(++intIndex, cObjWfLog.getLogNo());
        this.dbManager.executePreparedUpdate();
    }


    /**
     * Writes one new WfLog row from the DTO. It includes medicalTransitFlag, which no read or
     * update method in this class touches.
     */
    public void insert(WfLogDto cObjWfLog) throws Exception {
        StringBuffer builder = new StringBuffer(200);
        builder.append("INSERT INTO WfLog (FlowID,LogNo,ModelNo,NodeNo,NodeName,DeptCode,");
        builder.append("DeptName,OperatorCode,OperatorName,FlowInTime,TimeLimit,HandleTime,");
        builder.append("SubmitTime,NodeStatus,FlowStatus,PackageID,BusinessType,BusinessNo,");
        builder.append("ContractNo,ClassCode,RiskCode,MakeCom,ComCode,HandlerCode,Handler1Code,");
        builder.append("RelateFlowID,RelateLogNo,PosX,PosY,Flag,LicenseNo,RelateContractNo,");
        builder.append("RiskCategory,InsuredCode,InsuredName,IdentifyType,");
        // The column list holds the 40 columns mapped elsewhere plus medicalTransitFlag, 41 in
        // all. The bindings below follow this list one for one.
        builder.append("IdentifyNumber,ReinsStatus,PolicyNo,ClaimNo,medicalTransitFlag) ");
        builder.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        this.dbManager.prepareStatement(builder.toString());

        // intIndex runs from 1 to 41. FlowID and LogNo are bound first because they lead the
        // column list.
        int intIndex = 0;
        this.dbManager.setString(++intIndex, cObjWfLog.getFlowID());
        this.dbManager.setInt(++intIndex, cObjWfLog.getLogNo());
        this.dbManager.setInt(++intIndex, cObjWfLog.getModelNo());
        this.dbManager.setInt(++intIndex, cObjWfLog.getNodeNo());
        this.dbManager.setString(++intIndex, cObjWfLog.getNodeName());
        this.dbManager.setString(++intIndex, cObjWfLog.getDeptCode());
        this.dbManager.setString(++intIndex, cObjWfLog.getDeptName());
        this.dbManager.setString(++intIndex, cObjWfLog.getOperatorCode());
        this.dbManager.setString(++intIndex, cObjWfLog.getOperatorName());
        this.dbManager.setString(++intIndex, cObjWfLog.getFlowInTime());
        this.dbManager.setInt(++intIndex, cObjWfLog.getTimeLimit());
        this.dbManager.setString(++intIndex, cObjWfLog.getHandleTime());
        this.dbManager.setString(++intIndex, cObjWfLog.getSubmitTime());
        this.dbManager.setString(++intIndex, cObjWfLog.getNodeStatus());
        this.dbManager.setString(++intIndex, cObjWfLog.getFlowStatus());
        this.dbManager.setString(++intIndex, cObjWfLog.getPackageID());
        this.dbManager.setString(++intIndex, cObjWfLog.getBusinessType());
        this.dbManager.setString(++intIndex, cObjWfLog.getBusinessNo());
        this.dbManager.setString(++intIndex, cObjWfLog.getContractNo());
        this.dbManager.setString(++intIndex, cObjWfLog.getClassCode());
        this.dbManager.setString(++intIndex, cObjWfLog.getRiskCode());
        this.dbManager.setString(++intIndex, cObjWfLog.getMakeCom());
        this.dbManager.setString(++intIndex, cObjWfLog.getComCode());
        this.dbManager.setString(++intIndex, cObjWfLog.getHandlerCode());
        this.dbManager.setString(++intIndex, cObjWfLog.getHandler1Code());
        this.dbManager.setString(++intIndex, cObjWfLog.getRelateFlowID());
        this.dbManager.setInt(++intIndex, cObjWfLog.getRelateLogNo());
        this.dbManager.setInt(++intIndex, cObjWfLog.getPosX());
        this.dbManager.setInt(++intIndex, cObjWfLog.getPosY());
        this.dbManager.setString(++intIndex, cObjWfLog.getFlag());
        this.dbManager.setString(++intIndex, cObjWfLog.getLicenseNo());
        this.dbManager.setString(++intIndex, cObjWfLog.getRelateContractNo());
        this.dbManager.setString(++intIndex, cObjWfLog.getRiskCategory());
        this.dbManager.setString(++intIndex, cObjWfLog.getInsuredCode());
        this.dbManager.setString(++intIndex, cObjWfLog.getInsuredName());
        this.dbManager.setString(++intIndex, cObjWfLog.getIdentifyType());
        this.dbManager.setString(++intIndex, cObjWfLog.getIdentifyNumber());
        this.dbManager.setString(++intIndex, cObjWfLog.getReinsStatus());
        this.dbManager.setString(++intIndex, cObjWfLog.getPolicyNo());
        this.dbManager.setString(++intIndex, cObjWfLog.getClaimNo());
        // medicalTransitFlag is bound last, matching its last place in the column list.
        this.dbManager.setString(++intIndex, cObjWfLog.getMedicalTransitFlag());

        //执行数据更新并返回结果
        this.dbManager.executePreparedUpdate();
    }
    /**
     * Returns the highest logno among rows matching Condition, which is raw SQL placed after
     * WHERE. For example, rows with lognos 1, 2 and 5 give 5. An aggregate without GROUP BY
     * returns one row, so the loop body runs once, and the starting 0 is kept only if no row comes
     * back.
     */
    public int getMaxLogNo(String Condition) throws Exception {
      int MaxLogNo=0;
    	String tstrStatement = "select max(logno) maxlogno from wflog where " + Condition;
        ResultSet tRS = dbManager.executeQuery(tstrStatement);
        while (tRS.next()) {
        	MaxLogNo = dbManager.getInt(tRS, 1);
        }
        tRS.close();
        return MaxLogNo;	
    }
   
    
    public int getCountNew(String pstrStatement) throws Exception {
        int intCount = 0;
       // Wraps the caller's full SELECT as a derived table, so what gets counted is the rows that
       // query returns, even for DISTINCT or grouped queries. The wrapped text is then passed
       // through the SqlUtils helper before it runs.
       String strSQL = " SELECT count (*)FROM ( "+pstrStatement+" )" ;
       strSQL = SqlUtils.getWherePartForGetCount(strSQL);
       ResultSet tResultSet = dbManager.executeQuery(strSQL);
       // The count is read from column 1. If no row comes back, intCount stays 0.
       if (tResultSet.next()) {
           intCount = tResultSet.getInt(1);
           tResultSet.close();
       }
        // The limit comes from the QUERY_LIMIT_COUNT setting, trimmed and parsed on every call. A
        // count equal to the limit passes and one above it fails: with a limit of 500, 501 rows
        // throws an exception whose message includes 500. A missing or non-numeric setting makes
        // the trim or parse throw instead.
        if (intCount > Integer.parseInt(SysConfig.getProperty("QUERY_LIMIT_COUNT").trim())) {
            throw new Exception("查询结果超过" + Integer.parseInt(SysConfig.getProperty("QUERY_LIMIT_COUNT").trim()) + "条数据！");
        }
       // Returned only after passing the limit check, so callers never receive a count above the
       // configured limit.
       return intCount;
    }
    
    /**
     * 此方法根据 FlowID 和 LogNo 更新再保状态
     *
     * @param dbManager
     * @param pFlowId
     * @param pLogNo
     * @param pReinsStatus
     * @return void
     */
    public void updateReinsStatusByPrimaryKey(DBManager dbManager, String pFlowId, int pLogNo, String pReinsStatus) throws java.sql.SQLException, Exception{
		// Like updateNodeStatusByFlowID, runs on the DBManager argument. reinsStatus is bound
		// first, then FlowId and logNo, matching the placeholder order. Only rows with that FlowId
		// and logNo change.
		String strSQL;
		try{
			
				strSQL = "UPDATE WfLog SET reinsStatus = ? WHERE FlowId=? and logNo = ?";
				dbManager.prepareStatement(strSQL);
				dbManager.setString(1, pReinsStatus);
				dbManager.setString(2, pFlowId);
				dbManager.setInt(3, pLogNo);
				dbManager.executePreparedUpdate();
    		
		}catch(java.sql.SQLException se){
			// Both handlers rethrow the caught exception unchanged, so the original exception
			// reaches the caller.
			throw se;
		}catch(Exception e){
			throw e;
		}
	}
}
