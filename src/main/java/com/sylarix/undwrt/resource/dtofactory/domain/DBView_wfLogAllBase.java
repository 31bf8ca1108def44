/*
 * Reads and writes rows of View_wfLogAll, mapping each row to and from a View_wfLogAllDto with 40
 * fields. Every method builds its SQL text in a StringBuffer and runs it through the shared
 * dbManager. The prepared-statement methods call prepareStatement, bind parameters by 1-based
 * index, then execute. The condition-based methods append a caller-supplied SQL fragment as it
 * stands and run it directly. The column order is repeated in the INSERT lists, the SELECT lists
 * and the setter and getter indices, so adding, removing or reordering a column means editing all
 * of them in step. When debug logging is on, some methods also build a copy of the statement with
 * values written inline, and that copy is only logged.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.View_wfLogAllDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * <p>
 * Title: base data access for View_wfLogAll
 * </p>
 */
public class DBView_wfLogAllBase {
    /**
     * The one database gateway for every method, set by the constructor. The code calls
     * prepareStatement and then setString or setLong without any statement handle, so the current
     * prepared statement lives inside this object between those calls and the execute call. Two
     * operations on the same instance must therefore not be interleaved.
     */
    protected DBManager dbManager = null;

    /**
     * Class Logger
     */
    private static Logger logger = Logger
            .getLogger(DBView_wfLogAllBase.class);

    /**
     * Keeps the supplied manager for every later call. There is no null check, so a null argument
     * only fails when a method first uses dbManager, with a NullPointerException.
     */
    public DBView_wfLogAllBase(DBManager aDBManager) {
        super();
        dbManager = aDBManager;
    }

    /**
     * Inserts one record
     * 
     * @param aView_wfLogAllDto
     * @exception Exception
     */
    public void insert(View_wfLogAllDto aView_wfLogAllDto) throws Exception {
        // Builds the column list in the same order as the parameter indices bound below. FlowID is
        // column 1 and ClaimNo is column 40, and the list ends with a space rather than a comma
        // before the closing parenthesis.
        StringBuffer sql = new StringBuffer(200);
        sql.append("INSERT INTO View_wfLogAll (");
        sql.append("FlowID,");
        sql.append("LogNo,");
        sql.append("ModelNo,");
        sql.append("NodeNo,");
        sql.append("NodeName,");
        sql.append("DeptCode,");
        sql.append("DeptName,");
        sql.append("OperatorCode,");
        sql.append("OperatorName,");
        sql.append("FlowInTime,");
        sql.append("TimeLimit,");
        sql.append("HandleTime,");
        sql.append("SubmitTime,");
        sql.append("NodeStatus,");
        sql.append("FlowStatus,");
        sql.append("PackageID,");
        sql.append("BusinessType,");
        sql.append("BusinessNo,");
        sql.append("ContractNo,");
        sql.append("ClassCode,");
        sql.append("RiskCode,");
        sql.append("MakeCom,");
        sql.append("ComCode,");
        sql.append("HandlerCode,");
        sql.append("Handler1Code,");
        sql.append("RelateFlowID,");
        sql.append("RelateLogNo,");
        sql.append("PosX,");
        sql.append("PosY,");
        sql.append("Flag,");
        sql.append("LicenseNo,");
        sql.append("RelateContractNo,");
        sql.append("RiskCategory,");
        sql.append("InsuredCode,");
        sql.append("InsuredName,");
        sql.append("IdentifyType,");
        sql.append("IdentifyNumber,");
        sql.append("ReinsStatus,");
        sql.append("PolicyNo,");
        sql.append("ClaimNo ");        
        sql.append(") ");
        // The guard keeps the cost of formatting all 40 values off the normal path. The text built
        // here goes only to logger.debug and is not the statement that runs. Numeric columns
        // (LogNo, ModelNo, NodeNo, TimeLimit, RelateLogNo, PosX, PosY) appear unquoted and all
        // others in single quotes, so a null string field shows as 'null'.
        if (logger.isDebugEnabled()) {
            // The initial capacity of four times the column-list length is only a sizing hint.
            // StringBuffer grows as needed if the values make the text longer.
            StringBuffer sb = new StringBuffer(sql.length() * 4);
            sb.append(sql.toString());
            sb.append("VALUES(");
            sb.append("'").append(aView_wfLogAllDto.getFlowID()).append("',");
            sb.append("").append(aView_wfLogAllDto.getLogNo()).append(",");
            sb.append("").append(aView_wfLogAllDto.getModelNo()).append(",");
            sb.append("").append(aView_wfLogAllDto.getNodeNo()).append(",");
            sb.append("'").append(aView_wfLogAllDto.getNodeName()).append("',");
            sb.append("'").append(aView_wfLogAllDto.getDeptCode()).append("',");
            sb.append("'").append(aView_wfLogAllDto.getDeptName()).append("',");
            sb.append("'").append(aView_wfLogAllDto.getOperatorCode()).append(
                    "',");
            sb.append("'").append(aView_wfLogAllDto.getOperatorName()).append(
                    "',");
            sb.append("'").append(aView_wfLogAllDto.getFlowInTime()).append(
                    "',");
            sb.append("").append(aView_wfLogAllDto.getTimeLimit()).append(",");
            sb.append("'").append(aView_wfLogAllDto.getHandleTime()).append(
                    "',");
            sb.append("'").append(aView_wfLogAllDto.getSubmitTime()).append(
                    "',");
            sb.append("'").append(aView_wfLogAllDto.getNodeStatus()).append(
                    "',");
            sb.append("'").append(aView_wfLogAllDto.getFlowStatus()).append(
                    "',");
            sb.append("'").append(aView_wfLogAllDto.getPackageID()).append("',");
            sb.append("'").append(aView_wfLogAllDto.getBusinessType()).append(
                    "',");
            sb.append("'").append(aView_wfLogAllDto.getBusinessNo()).append(
                    "',");
            sb.append("'").append(aView_wfLogAllDto.getContractNo()).append(
                    "',");
            sb.append("'").append(aView_wfLogAllDto.getClassCode()).append("',");
            sb.append("'").append(aView_wfLogAllDto.getRiskCode()).append("',");
            sb.append("'").append(aView_wfLogAllDto.getMakeCom()).append("',");
            sb.append("'").append(aView_wfLogAllDto.getComCode()).append("',");
            sb.append("'").append(aView_wfLogAllDto.getHandlerCode()).append(
                    "',");
            sb.append("'").append(aView_wfLogAllDto.getHandler1Code()).append(
                    "',");
            sb.append("'").append(aView_wfLogAllDto.getRelateFlowID()).append(
                    "',");
            sb.append("").append(aView_wfLogAllDto.getRelateLogNo()).append(",");
            sb.append("").append(aView_wfLogAllDto.getPosX()).append(",");
            sb.append("").append(aView_wfLogAllDto.getPosY()).append(",");
            sb.append("'").append(aView_wfLogAllDto.getFlag()).append("',");
            sb.append("'").append(aView_wfLogAllDto.getLicenseNo()).append("',");
            sb.append("'").append(aView_wfLogAllDto.getRelateContractNo())
                    .append("',");
            sb.append("'").append(aView_wfLogAllDto.getRiskCategory()).append(
                    "',");
            sb.append("'").append(aView_wfLogAllDto.getInsuredCode()).append(
                    "',");
            sb.append("'").append(aView_wfLogAllDto.getInsuredName()).append(
                    "',");
            sb.append("'").append(aView_wfLogAllDto.getIdentifyType()).append(
                    "',");
            sb.append("'").append(aView_wfLogAllDto.getIdentifyNumber()).append("',");
            sb.append("'").append(aView_wfLogAllDto.getReinsStatus())
                    .append("',");
            sb.append("'").append(aView_wfLogAllDto.getPolicyNo()).append("',");
            sb.append("'").append(aView_wfLogAllDto.getClaimNo())
            .append("')");
            logger.debug(sb.toString());
        }
        // Exactly 40 placeholders, one per listed column. If a column is added to the list without
        // adding a question mark and a matching setter, the placeholder count and the bound count
        // no longer agree with the column list.
        sql.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        dbManager.prepareStatement(sql.toString());
        // Parameter indices follow the column list: index n binds the n-th listed column. The
        // seven numeric columns use setLong and the rest use setString, so a type change on a DTO
        // field needs the matching setter changed here as well.
        dbManager.setString(1, aView_wfLogAllDto.getFlowID());
        dbManager.setLong(2, aView_wfLogAllDto.getLogNo());
        dbManager.setLong(3, aView_wfLogAllDto.getModelNo());
        dbManager.setLong(4, aView_wfLogAllDto.getNodeNo());
        dbManager.setString(5, aView_wfLogAllDto.getNodeName());
        dbManager.setString(6, aView_wfLogAllDto.getDeptCode());
        dbManager.setString(7, aView_wfLogAllDto.getDeptName());
        dbManager.setString(8, aView_wfLogAllDto.getOperatorCode());
        dbManager.setString(9, aView_wfLogAllDto.getOperatorName());
        dbManager.setString(10, aView_wfLogAllDto.getFlowInTime());
        dbManager.setLong(11, aView_wfLogAllDto.getTimeLimit());
        dbManager.setString(12, aView_wfLogAllDto.getHandleTime());
        dbManager.setString(13, aView_wfLogAllDto.getSubmitTime());
        dbManager.setString(14, aView_wfLogAllDto.getNodeStatus());
        dbManager.setString(15, aView_wfLogAllDto.getFlowStatus());
        dbManager.setString(16, aView_wfLogAllDto.getPackageID());
        dbManager.setString(17, aView_wfLogAllDto.getBusinessType());
        dbManager.setString(18, aView_wfLogAllDto.getBusinessNo());
        dbManager.setString(19, aView_wfLogAllDto.getContractNo());
        dbManager.setString(20, aView_wfLogAllDto.getClassCode());
        dbManager.setString(21, aView_wfLogAllDto.getRiskCode());
        dbManager.setString(22, aView_wfLogAllDto.getMakeCom());
        dbManager.setString(23, aView_wfLogAllDto.getComCode());
        dbManager.setString(24, aView_wfLogAllDto.getHandlerCode());
        dbManager.setString(25, aView_wfLogAllDto.getHandler1Code());
        dbManager.setString(26, aView_wfLogAllDto.getRelateFlowID());
        dbManager.setLong(27, aView_wfLogAllDto.getRelateLogNo());
        dbManager.setLong(28, aView_wfLogAllDto.getPosX());
        dbManager.setLong(29, aView_wfLogAllDto.getPosY());
        dbManager.setString(30, aView_wfLogAllDto.getFlag());
        dbManager.setString(31, aView_wfLogAllDto.getLicenseNo());
        dbManager.setString(32, aView_wfLogAllDto.getRelateContractNo());
        dbManager.setString(33, aView_wfLogAllDto.getRiskCategory());
        dbManager.setString(34, aView_wfLogAllDto.getInsuredCode());
        dbManager.setString(35, aView_wfLogAllDto.getInsuredName());
        dbManager.setString(36, aView_wfLogAllDto.getIdentifyType());
        dbManager.setString(37, aView_wfLogAllDto.getIdentifyNumber());
        dbManager.setString(38, aView_wfLogAllDto.getReinsStatus());
        dbManager.setString(39, aView_wfLogAllDto.getPolicyNo());
        dbManager.setString(40, aView_wfLogAllDto.getClaimNo());
        // Runs the single insert. Any exception from the manager propagates to the caller
        // unchanged, because this method has no catch block.
        dbManager.executePreparedUpdate();
    }

    /**
     * Inserts a batch of records
     * 
     * @param aDataSet
     * @exception Exception
     */
    public void insertAll(Collection aDataSet) throws Exception {
        // Uses the same column list and the same 40-placeholder VALUES clause as insert, so the
        // two methods must be kept identical when columns change.
        StringBuffer sql = new StringBuffer(200);
        sql.append("INSERT INTO View_wfLogAll (");
        sql.append("FlowID,");
        sql.append("LogNo,");
        sql.append("ModelNo,");
        sql.append("NodeNo,");
        sql.append("NodeName,");
        sql.append("DeptCode,");
        sql.append("DeptName,");
        sql.append("OperatorCode,");
        sql.append("OperatorName,");
        sql.append("FlowInTime,");
        sql.append("TimeLimit,");
        sql.append("HandleTime,");
        sql.append("SubmitTime,");
        sql.append("NodeStatus,");
        sql.append("FlowStatus,");
        sql.append("PackageID,");
        sql.append("BusinessType,");
        sql.append("BusinessNo,");
        sql.append("ContractNo,");
        sql.append("ClassCode,");
        sql.append("RiskCode,");
        sql.append("MakeCom,");
        sql.append("ComCode,");
        sql.append("HandlerCode,");
        sql.append("Handler1Code,");
        sql.append("RelateFlowID,");
        sql.append("RelateLogNo,");
        sql.append("PosX,");
        sql.append("PosY,");
        sql.append("Flag,");
        sql.append("LicenseNo,");
        sql.append("RelateContractNo,");
        sql.append("RiskCategory,");
        sql.append("InsuredCode,");
        sql.append("InsuredName,");
        sql.append("IdentifyType,");
        sql.append("IdentifyNumber,");
        sql.append("ReinsStatus,");
        sql.append("PolicyNo,");
        sql.append("ClaimNo ");
        sql.append(") ");
        sql.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        // Only the parameterised template is logged here. Values differ per row and would be
        // costly to format for a large batch.
        if (logger.isDebugEnabled()) {
            logger.debug(sql.toString());
        }
        // The statement is prepared once and reused for every element. Each pass of the loop only
        // rebinds the 40 parameters and queues them.
        dbManager.prepareStatement(sql.toString());
        // Each element is cast to View_wfLogAllDto, so any other type in the collection throws
        // ClassCastException partway through, after earlier rows have been queued. For an empty
        // collection the loop body is skipped and the batch is still executed with nothing queued.
        for (Iterator iter = aDataSet.iterator(); iter.hasNext();) {
            View_wfLogAllDto d = (View_wfLogAllDto) iter.next();
            // Same index-to-column mapping as insert: 1 is FlowID, 2 to 4 are LogNo, ModelNo and
            // NodeNo as longs, and 40 is ClaimNo.
            dbManager.setString(1, d.getFlowID());
            dbManager.setLong(2, d.getLogNo());
            dbManager.setLong(3, d.getModelNo());
            dbManager.setLong(4, d.getNodeNo());
            dbManager.setString(5, d.getNodeName());
            dbManager.setString(6, d.getDeptCode());
            dbManager.setString(7, d.getDeptName());
            dbManager.setString(8, d.getOperatorCode());
            dbManager.setString(9, d.getOperatorName());
            dbManager.setString(10, d.getFlowInTime());
            dbManager.setLong(11, d.getTimeLimit());
            dbManager.setString(12, d.getHandleTime());
            dbManager.setString(13, d.getSubmitTime());
            dbManager.setString(14, d.getNodeStatus());
            dbManager.setString(15, d.getFlowStatus());
            dbManager.setString(16, d.getPackageID());
            dbManager.setString(17, d.getBusinessType());
            dbManager.setString(18, d.getBusinessNo());
            dbManager.setString(19, d.getContractNo());
            dbManager.setString(20, d.getClassCode());
            dbManager.setString(21, d.getRiskCode());
            dbManager.setString(22, d.getMakeCom());
            dbManager.setString(23, d.getComCode());
            dbManager.setString(24, d.getHandlerCode());
            dbManager.setString(25, d.getHandler1Code());
            dbManager.setString(26, d.getRelateFlowID());
            dbManager.setLong(27, d.getRelateLogNo());
            dbManager.setLong(28, d.getPosX());
            dbManager.setLong(29, d.getPosY());
            dbManager.setString(30, d.getFlag());
            dbManager.setString(31, d.getLicenseNo());
            dbManager.setString(32, d.getRelateContractNo());
            dbManager.setString(33, d.getRiskCategory());
            dbManager.setString(34, d.getInsuredCode());
            dbManager.setString(35, d.getInsuredName());
            dbManager.setString(36, d.getIdentifyType());
            dbManager.setString(37, d.getIdentifyNumber());
            dbManager.setString(38, d.getReinsStatus());
            dbManager.setString(39, d.getPolicyNo());
            dbManager.setString(40, d.getClaimNo());
            // Queues the currently bound values as one batch entry. Binding for the next element
            // then overwrites the parameters, so the values must be bound fully before this call.
            dbManager.addBatch();
        }
        // Sends every queued row in one batch. With three DTOs in the collection, three entries
        // were added above and are submitted here together.
        dbManager.executePreparedUpdateBatch();
    }

    /**
     * Deletes the record with the given primary key
     * 
     * @param aFlowID
     * @exception Exception
     */
    public void delete(String aFlowID) throws Exception {
        // Deletes by FlowID only, which the code uses as the key. Every row whose FlowID equals
        // the argument is removed.
        StringBuffer sql = new StringBuffer(100);
        sql.append("DELETE FROM View_wfLogAll ");
        // The log copy is built from the shared "DELETE FROM View_wfLogAll " prefix before the
        // WHERE clause is added to sql. It shows the key in quotes, while the real statement binds
        // it as a parameter.
        if (logger.isDebugEnabled()) {
            StringBuffer sb = new StringBuffer(sql.length() * 4);
            sb.append(sql.toString());
            sb.append("WHERE ");
            sb.append("FlowID=").append("'").append(aFlowID).append("'");
            logger.debug(sb.toString());
        }
        // The WHERE clause is appended only after the debug branch, so sql still holds just the
        // prefix when the log copy is made. Moving these lines above the branch would duplicate
        // the clause in the logged text.
        sql.append("WHERE ");
        sql.append("FlowID = ?");
        dbManager.prepareStatement(sql.toString());
        // With a single placeholder, the key is parameter 1.
        dbManager.setString(1, aFlowID);
        dbManager.executePreparedUpdate();
    }

    /**
     * Updates the record identified by its primary key
     * 
     * @param aView_wfLogAllDto
     * @exception Exception
     */
    public void update(View_wfLogAllDto aView_wfLogAllDto) throws Exception {
        // Updates every column except FlowID, which moves to the WHERE clause. The SET list
        // therefore has 39 assignments and the statement has 40 parameters in total.
        StringBuffer sql = new StringBuffer(200);
        sql.append("UPDATE View_wfLogAll SET ");
        sql.append("LogNo = ?, ");
        sql.append("ModelNo = ?, ");
        sql.append("NodeNo = ?, ");
        sql.append("NodeName = ?, ");
        sql.append("DeptCode = ?, ");
        sql.append("DeptName = ?, ");
        sql.append("OperatorCode = ?, ");
        sql.append("OperatorName = ?, ");
        sql.append("FlowInTime = ?, ");
        sql.append("TimeLimit = ?, ");
        sql.append("HandleTime = ?, ");
        sql.append("SubmitTime = ?, ");
        sql.append("NodeStatus = ?, ");
        sql.append("FlowStatus = ?, ");
        sql.append("PackageID = ?, ");
        sql.append("BusinessType = ?, ");
        sql.append("BusinessNo = ?, ");
        sql.append("ContractNo = ?, ");
        sql.append("ClassCode = ?, ");
        sql.append("RiskCode = ?, ");
        sql.append("MakeCom = ?, ");
        sql.append("ComCode = ?, ");
        sql.append("HandlerCode = ?, ");
        sql.append("Handler1Code = ?, ");
        sql.append("RelateFlowID = ?, ");
        sql.append("RelateLogNo = ?, ");
        sql.append("PosX = ?, ");
        sql.append("PosY = ?, ");
        sql.append("Flag = ?, ");
        sql.append("LicenseNo = ?, ");
        sql.append("RelateContractNo = ?, ");
        sql.append("RiskCategory = ?, ");
        sql.append("InsuredCode = ?, ");
        sql.append("InsuredName = ?, ");
        sql.append("IdentifyType = ?, ");
        sql.append("IdentifyNumber = ?, ");
        sql.append("ReinsStatus = ?, ");
        sql.append("PolicyNo = ?, ");
        sql.append("ClaimNo = ? "); 
        // The log text repeats the SET list with values inlined, quoting only the string columns,
        // and ends with the FlowID condition. It is built separately from sql and is used only for
        // the log.
        if (logger.isDebugEnabled()) {
            StringBuffer sb = new StringBuffer(sql.length() * 4);
            sb.append("UPDATE View_wfLogAll SET ");
            sb.append(new StringBuffer("LogNo = ").append(
                    aView_wfLogAllDto.getLogNo()).append(", ").toString());
            sb.append(new StringBuffer("ModelNo = ").append(
                    aView_wfLogAllDto.getModelNo()).append(", ").toString());
            sb.append(new StringBuffer("NodeNo = ").append(
                    aView_wfLogAllDto.getNodeNo()).append(", ").toString());
            sb.append(new StringBuffer("NodeName = '").append(
                    aView_wfLogAllDto.getNodeName()).append("', ").toString());
            sb.append(new StringBuffer("DeptCode = '").append(
                    aView_wfLogAllDto.getDeptCode()).append("', ").toString());
            sb.append(new StringBuffer("DeptName = '").append(
                    aView_wfLogAllDto.getDeptName()).append("', ").toString());
            sb.append(new StringBuffer("OperatorCode = '").append(
                    aView_wfLogAllDto.getOperatorCode()).append("', ")
                    .toString());
            sb.append(new StringBuffer("OperatorName = '").append(
                    aView_wfLogAllDto.getOperatorName()).append("', ")
                    .toString());
            sb.append(new StringBuffer("FlowInTime = '").append(
                    aView_wfLogAllDto.getFlowInTime()).append("', ").toString());
            sb.append(new StringBuffer("TimeLimit = ").append(
                    aView_wfLogAllDto.getTimeLimit()).append(", ").toString());
            sb.append(new StringBuffer("HandleTime = '").append(
                    aView_wfLogAllDto.getHandleTime()).append("', ").toString());
            sb.append(new StringBuffer("SubmitTime = '").append(
                    aView_wfLogAllDto.getSubmitTime()).append("', ")
                    .toString());
            sb.append(new StringBuffer("NodeStatus = '").append(
                    aView_wfLogAllDto.getNodeStatus()).append("', ").toString());
            sb.append(new StringBuffer("FlowStatus = '").append(
                    aView_wfLogAllDto.getFlowStatus()).append("', ").toString());
            sb.append(new StringBuffer("PackageID = '").append(
                    aView_wfLogAllDto.getPackageID()).append("', ").toString());
            sb.append(new StringBuffer("BusinessType = '").append(
                    aView_wfLogAllDto.getBusinessType()).append("', ")
                    .toString());
            sb.append(new StringBuffer("BusinessNo = '").append(
                    aView_wfLogAllDto.getBusinessNo()).append("', ").toString());
            sb.append(new StringBuffer("ContractNo = '").append(
                    aView_wfLogAllDto.getContractNo()).append("', ")
                    .toString());
            sb.append(new StringBuffer("ClassCode = '").append(
                    aView_wfLogAllDto.getClassCode()).append("', ").toString());
            sb.append(new StringBuffer("RiskCode = '").append(
                    aView_wfLogAllDto.getRiskCode()).append("', ").toString());
            sb.append(new StringBuffer("MakeCom = '").append(
                    aView_wfLogAllDto.getMakeCom()).append("', ").toString());
            sb.append(new StringBuffer("ComCode = '").append(
                    aView_wfLogAllDto.getComCode()).append("', ").toString());
            sb.append(new StringBuffer("HandlerCode = '").append(
                    aView_wfLogAllDto.getHandlerCode()).append("', ")
                    .toString());
            sb.append(new StringBuffer("Handler1Code = '").append(
                    aView_wfLogAllDto.getHandler1Code()).append("', ")
                    .toString());
            sb.append(new StringBuffer("RelateFlowID = '").append(
                    aView_wfLogAllDto.getRelateFlowID()).append("', ")
                    .toString());
            sb.append(new StringBuffer("RelateLogNo = ").append(
                    aView_wfLogAllDto.getRelateLogNo()).append(", ").toString());
            sb.append(new StringBuffer("PosX = ").append(
                    aView_wfLogAllDto.getPosX()).append(", ").toString());
            sb.append(new StringBuffer("PosY = ").append(
                    aView_wfLogAllDto.getPosY()).append(", ").toString());
            sb.append(new StringBuffer("Flag = '").append(
                    aView_wfLogAllDto.getFlag()).append("', ").toString());
            sb.append(new StringBuffer("LicenseNo = '").append(
                    aView_wfLogAllDto.getLicenseNo()).append("', ").toString());
            sb
                    .append(new StringBuffer("RelateContractNo = '").append(
                            aView_wfLogAllDto.getRelateContractNo()).append("', ")
                            .toString());
            sb.append(new StringBuffer("RiskCategory = '").append(
                    aView_wfLogAllDto.getRiskCategory()).append("', ")
                    .toString());
            sb.append(new StringBuffer("InsuredCode = '").append(
                    aView_wfLogAllDto.getInsuredCode()).append("', ")
                    .toString());
            sb.append(new StringBuffer("InsuredName = '").append(
                    aView_wfLogAllDto.getInsuredName()).append("', ")
                    .toString());
            sb.append(new StringBuffer("IdentifyType = '").append(
                    aView_wfLogAllDto.getIdentifyType()).append("', ")
                    .toString());
            sb.append(new StringBuffer("IdentifyNumber = '").append(
                    aView_wfLogAllDto.getIdentifyNumber()).append("', ")
                    .toString());
            sb.append(new StringBuffer("ReinsStatus = '").append(
                    aView_wfLogAllDto.getReinsStatus()).append("', ")
                    .toString());
            sb.append(new StringBuffer("PolicyNo = '").append(
                    aView_wfLogAllDto.getPolicyNo()).append("', ").toString());
            sb.append(new StringBuffer("ClaimNo = '").append(
            aView_wfLogAllDto.getClaimNo()).append("' ").toString());
            sb.append("WHERE ");
            sb.append("FlowID=").append("'").append(
                    aView_wfLogAllDto.getFlowID()).append("'");
            logger.debug(sb.toString());
        }
        // The key condition comes after the 39 SET placeholders, so its parameter is the 40th.
        sql.append("WHERE ");
        sql.append("FlowID = ?");
        dbManager.prepareStatement(sql.toString());
        // Indices here are shifted down by one from insert, because FlowID is no longer first. For
        // example, LogNo is parameter 1 here but parameter 2 in insert, and ClaimNo is 39 here but
        // 40 there.
        dbManager.setLong(1, aView_wfLogAllDto.getLogNo());
        dbManager.setLong(2, aView_wfLogAllDto.getModelNo());
        dbManager.setLong(3, aView_wfLogAllDto.getNodeNo());
        dbManager.setString(4, aView_wfLogAllDto.getNodeName());
        dbManager.setString(5, aView_wfLogAllDto.getDeptCode());
        dbManager.setString(6, aView_wfLogAllDto.getDeptName());
        dbManager.setString(7, aView_wfLogAllDto.getOperatorCode());
        dbManager.setString(8, aView_wfLogAllDto.getOperatorName());
        dbManager.setString(9, aView_wfLogAllDto.getFlowInTime());
        dbManager.setLong(10, aView_wfLogAllDto.getTimeLimit());
        dbManager.setString(11, aView_wfLogAllDto.getHandleTime());
        dbManager.setString(12, aView_wfLogAllDto.getSubmitTime());
        dbManager.setString(13, aView_wfLogAllDto.getNodeStatus());
        dbManager.setString(14, aView_wfLogAllDto.getFlowStatus());
        dbManager.setString(15, aView_wfLogAllDto.getPackageID());
        dbManager.setString(16, aView_wfLogAllDto.getBusinessType());
        dbManager.setString(17, aView_wfLogAllDto.getBusinessNo());
        dbManager.setString(18, aView_wfLogAllDto.getContractNo());
        dbManager.setString(19, aView_wfLogAllDto.getClassCode());
        dbManager.setString(20, aView_wfLogAllDto.getRiskCode());
        dbManager.setString(21, aView_wfLogAllDto.getMakeCom());
        dbManager.setString(22, aView_wfLogAllDto.getComCode());
        dbManager.setString(23, aView_wfLogAllDto.getHandlerCode());
        dbManager.setString(24, aView_wfLogAllDto.getHandler1Code());
        dbManager.setString(25, aView_wfLogAllDto.getRelateFlowID());
        dbManager.setLong(26, aView_wfLogAllDto.getRelateLogNo());
        dbManager.setLong(27, aView_wfLogAllDto.getPosX());
        dbManager.setLong(28, aView_wfLogAllDto.getPosY());
        dbManager.setString(29, aView_wfLogAllDto.getFlag());
        dbManager.setString(30, aView_wfLogAllDto.getLicenseNo());
        dbManager.setString(31, aView_wfLogAllDto.getRelateContractNo());
        dbManager.setString(32, aView_wfLogAllDto.getRiskCategory());
        dbManager.setString(33, aView_wfLogAllDto.getInsuredCode());
        dbManager.setString(34, aView_wfLogAllDto.getInsuredName());
        dbManager.setString(35, aView_wfLogAllDto.getIdentifyType());
        dbManager.setString(36, aView_wfLogAllDto.getIdentifyNumber());
        dbManager.setString(37, aView_wfLogAllDto.getReinsStatus());
        dbManager.setString(38, aView_wfLogAllDto.getPolicyNo());
        dbManager.setString(39, aView_wfLogAllDto.getClaimNo());
        // FlowID fills the WHERE placeholder. The method does not check how many rows changed, so
        // an unknown key completes with no error raised here.
        dbManager.setString(40, aView_wfLogAllDto.getFlowID());
        dbManager.executePreparedUpdate();
    }

    /**
     * Finds a record by its primary key
     * 
     * @param aFlowID
     * @return the record, or null if none matches
     * @exception Exception
     */
    public View_wfLogAllDto findByPrimaryKey(String aFlowID) throws Exception {
        // The SELECT list has the same 40 columns in the same order as the INSERT list. The getter
        // indices below rely on that order.
        StringBuffer sql = new StringBuffer(200);
        sql.append("SELECT ");
        sql.append("FlowID,");
        sql.append("LogNo,");
        sql.append("ModelNo,");
        sql.append("NodeNo,");
        sql.append("NodeName,");
        sql.append("DeptCode,");
        sql.append("DeptName,");
        sql.append("OperatorCode,");
        sql.append("OperatorName,");
        sql.append("FlowInTime,");
        sql.append("TimeLimit,");
        sql.append("HandleTime,");
        sql.append("SubmitTime,");
        sql.append("NodeStatus,");
        sql.append("FlowStatus,");
        sql.append("PackageID,");
        sql.append("BusinessType,");
        sql.append("BusinessNo,");
        sql.append("ContractNo,");
        sql.append("ClassCode,");
        sql.append("RiskCode,");
        sql.append("MakeCom,");
        sql.append("ComCode,");
        sql.append("HandlerCode,");
        sql.append("Handler1Code,");
        sql.append("RelateFlowID,");
        sql.append("RelateLogNo,");
        sql.append("PosX,");
        sql.append("PosY,");
        sql.append("Flag,");
        sql.append("LicenseNo,");
        sql.append("RelateContractNo,");
        sql.append("RiskCategory,");
        sql.append("InsuredCode,");
        sql.append("InsuredName,");
        sql.append("IdentifyType,");
        sql.append("IdentifyNumber,");
        sql.append("ReinsStatus,");
        sql.append("PolicyNo,");
        sql.append("ClaimNo ");
        sql.append("FROM View_wfLogAll ");
        // Logs the query with the key quoted inline, before the WHERE clause is added to the real
        // statement.
        if (logger.isDebugEnabled()) {
            StringBuffer sb = new StringBuffer(sql.length() * 4);
            sb.append(sql.toString());
            sb.append("WHERE ");
            sb.append("FlowID=").append("'").append(aFlowID).append("'");
            logger.debug(sb.toString());
        }
        sql.append("WHERE ");
        sql.append("FlowID = ?");
        dbManager.prepareStatement(sql.toString());
        dbManager.setString(1, aFlowID);
        // Runs the prepared query with FlowID bound as parameter 1.
        ResultSet rs = dbManager.executePreparedQuery();
        View_wfLogAllDto aDto = null;
        // Only the first row is read. If none match, aDto stays null and null is returned; if
        // several rows share the FlowID, only the first one the database returns is mapped.
        if (rs.next()) {
            aDto = new View_wfLogAllDto();
            // Result indices mirror the SELECT list: 1 is FlowID, 27 to 29 are RelateLogNo, PosX
            // and PosY as longs, and 40 is ClaimNo.
            aDto.setFlowID(dbManager.getString(rs, 1));
            aDto.setLogNo(dbManager.getLong(rs, 2));
            aDto.setModelNo(dbManager.getLong(rs, 3));
            aDto.setNodeNo(dbManager.getLong(rs, 4));
            aDto.setNodeName(dbManager.getString(rs, 5));
            aDto.setDeptCode(dbManager.getString(rs, 6));
            aDto.setDeptName(dbManager.getString(rs, 7));
            aDto.setOperatorCode(dbManager.getString(rs, 8));
            aDto.setOperatorName(dbManager.getString(rs, 9));
            aDto.setFlowInTime(dbManager.getString(rs, 10));
            aDto.setTimeLimit(dbManager.getLong(rs, 11));
            aDto.setHandleTime(dbManager.getString(rs, 12));
            aDto.setSubmitTime(dbManager.getString(rs, 13));
            aDto.setNodeStatus(dbManager.getString(rs, 14));
            aDto.setFlowStatus(dbManager.getString(rs, 15));
            aDto.setPackageID(dbManager.getString(rs, 16));
            aDto.setBusinessType(dbManager.getString(rs, 17));
            aDto.setBusinessNo(dbManager.getString(rs, 18));
            aDto.setContractNo(dbManager.getString(rs, 19));
            aDto.setClassCode(dbManager.getString(rs, 20));
            aDto.setRiskCode(dbManager.getString(rs, 21));
            aDto.setMakeCom(dbManager.getString(rs, 22));
            aDto.setComCode(dbManager.getString(rs, 23));
            aDto.setHandlerCode(dbManager.getString(rs, 24));
            aDto.setHandler1Code(dbManager.getString(rs, 25));
            aDto.setRelateFlowID(dbManager.getString(rs, 26));
            aDto.setRelateLogNo(dbManager.getLong(rs, 27));
            aDto.setPosX(dbManager.getLong(rs, 28));
            aDto.setPosY(dbManager.getLong(rs, 29));
            aDto.setFlag(dbManager.getString(rs, 30));
            aDto.setLicenseNo(dbManager.getString(rs, 31));
            aDto.setRelateContractNo(dbManager.getString(rs, 32));
            aDto.setRiskCategory(dbManager.getString(rs, 33));
            aDto.setInsuredCode(dbManager.getString(rs, 34));
            aDto.setInsuredName(dbManager.getString(rs, 35));
            aDto.setIdentifyType(dbManager.getString(rs, 36));
            aDto.setIdentifyNumber(dbManager.getString(rs, 37));
            aDto.setReinsStatus(dbManager.getString(rs, 38));
            aDto.setPolicyNo(dbManager.getString(rs, 39));
            aDto.setClaimNo(dbManager.getString(rs, 40));
        }
        // The result set is closed on the normal path before returning, whether or not a row was
        // found.
        rs.close();
        return aDto;
    }

    /**
     * Finds records by condition; pages the result when aPageIndex > 0
     * 
     * @param aSqlCondition
     * @param aPageIndex
     * @param aPageSize
     * @return the matching records
     * @exception Exception
     */
    public Collection findByConditions(String aSqlCondition, int aPageIndex,
            int aPageSize) throws Exception {
        // Selects the same 40 columns as findByPrimaryKey, so the mapping loop below reuses the
        // same indices.
        StringBuffer sql = new StringBuffer(200);
        sql.append("SELECT ");
        sql.append("FlowID,");
        sql.append("LogNo,");
        sql.append("ModelNo,");
        sql.append("NodeNo,");
        sql.append("NodeName,");
        sql.append("DeptCode,");
        sql.append("DeptName,");
        sql.append("OperatorCode,");
        sql.append("OperatorName,");
        sql.append("FlowInTime,");
        sql.append("TimeLimit,");
        sql.append("HandleTime,");
        sql.append("SubmitTime,");
        sql.append("NodeStatus,");
        sql.append("FlowStatus,");
        sql.append("PackageID,");
        sql.append("BusinessType,");
        sql.append("BusinessNo,");
        sql.append("ContractNo,");
        sql.append("ClassCode,");
        sql.append("RiskCode,");
        sql.append("MakeCom,");
        sql.append("ComCode,");
        sql.append("HandlerCode,");
        sql.append("Handler1Code,");
        sql.append("RelateFlowID,");
        sql.append("RelateLogNo,");
        sql.append("PosX,");
        sql.append("PosY,");
        sql.append("Flag,");
        sql.append("LicenseNo,");
        sql.append("RelateContractNo,");
        sql.append("RiskCategory,");
        sql.append("InsuredCode,");
        sql.append("InsuredName,");
        sql.append("IdentifyType,");
        sql.append("IdentifyNumber,");
        sql.append("ReinsStatus,");
        sql.append("PolicyNo,");
        sql.append("ClaimNo ");
        // The caller's condition is appended as it stands after WHERE and must be a complete SQL
        // boolean expression. An empty string leaves the statement ending in "WHERE ", which the
        // database will reject, so callers wanting every row pass an always-true expression.
        sql.append("FROM View_wfLogAll WHERE ");
        sql.append(aSqlCondition);
        boolean isPaged = false;
        // Paging is pushed into the SQL only when a page is requested (aPageIndex above 0) and the
        // connection reports a product name equal to Oracle, ignoring case. Other databases are
        // paged in Java below.
        if (aPageIndex > 0
                && dbManager.getConnection().getMetaData()
                        .getDatabaseProductName().equalsIgnoreCase("Oracle")) {
            // Wraps the query so that rownum numbers its rows, then keeps the slice. For a page
            // size of 10 and a page index of 3, the inner bound is rownum <= 30 and the outer
            // filter rownum_ > 20, giving rows 21 to 30.
            sql
                    .insert(0,
                            "SELECT * FROM ( SELECT row_.*, rownum rownum_ FROM (");
            sql.append(new StringBuffer(") row_ WHERE rownum <= ").append(
                    aPageSize * aPageIndex).append(") WHERE rownum_ > ")
                    .append(aPageSize * (aPageIndex - 1)).toString());
            // Marks that the database already limited the rows, so the loop below reads everything
            // returned without counting.
            isPaged = true;
        }
        if (logger.isDebugEnabled()) {
            logger.debug(sql.toString());
        }
        // Runs as a plain statement rather than a prepared one, because the condition is part of
        // the SQL text and no parameters are bound.
        ResultSet rs = dbManager.executeQuery(sql.toString());
        int rows = 0;
        // In the non-Oracle paged case the cursor is moved past earlier pages. For a page size of
        // 10 and a page index of 3, locate skips 10 * 2 = 20 rows. Page 1 skips nothing, and a
        // page index of 0 or below means no paging.
        if (!isPaged && aPageIndex > 1) {
            dbManager.locate(rs, aPageSize * (aPageIndex - 1));
        }
        // aPageSize is only the initial capacity. A negative page size makes the ArrayList
        // constructor throw IllegalArgumentException before any row is read.
        Collection c = new ArrayList(aPageSize);
        View_wfLogAllDto aDto = null;
        // rs.next() runs first, so a row is advanced before the limit is tested. On the Java-paged
        // path ++rows counts rows, and with a page size of 10 rows 1 to 10 pass while the 11th
        // fails the test and ends the loop. When the query is Oracle-paged or no page is
        // requested, every returned row is taken.
        while (rs.next() && (isPaged || aPageIndex <= 0 || (++rows <= aPageSize))) {
            aDto = new View_wfLogAllDto();
            aDto.setFlowID(dbManager.getString(rs, 1));
            aDto.setLogNo(dbManager.getLong(rs, 2));
            aDto.setModelNo(dbManager.getLong(rs, 3));
            aDto.setNodeNo(dbManager.getLong(rs, 4));
            aDto.setNodeName(dbManager.getString(rs, 5));
            aDto.setDeptCode(dbManager.getString(rs, 6));
            aDto.setDeptName(dbManager.getString(rs, 7));
            aDto.setOperatorCode(dbManager.getString(rs, 8));
            aDto.setOperatorName(dbManager.getString(rs, 9));
            aDto.setFlowInTime(dbManager.getString(rs, 10));
            aDto.setTimeLimit(dbManager.getLong(rs, 11));
            aDto.setHandleTime(dbManager.getString(rs, 12));
            aDto.setSubmitTime(dbManager.getString(rs, 13));
            aDto.setNodeStatus(dbManager.getString(rs, 14));
            aDto.setFlowStatus(dbManager.getString(rs, 15));
            aDto.setPackageID(dbManager.getString(rs, 16));
            aDto.setBusinessType(dbManager.getString(rs, 17));
            aDto.setBusinessNo(dbManager.getString(rs, 18));
            aDto.setContractNo(dbManager.getString(rs, 19));
            aDto.setClassCode(dbManager.getString(rs, 20));
            aDto.setRiskCode(dbManager.getString(rs, 21));
            aDto.setMakeCom(dbManager.getString(rs, 22));
            aDto.setComCode(dbManager.getString(rs, 23));
            aDto.setHandlerCode(dbManager.getString(rs, 24));
            aDto.setHandler1Code(dbManager.getString(rs, 25));
            aDto.setRelateFlowID(dbManager.getString(rs, 26));
            aDto.setRelateLogNo(dbManager.getLong(rs, 27));
            aDto.setPosX(dbManager.getLong(rs, 28));
            aDto.setPosY(dbManager.getLong(rs, 29));
            aDto.setFlag(dbManager.getString(rs, 30));
            aDto.setLicenseNo(dbManager.getString(rs, 31));
            aDto.setRelateContractNo(dbManager.getString(rs, 32));
            aDto.setRiskCategory(dbManager.getString(rs, 33));
            aDto.setInsuredCode(dbManager.getString(rs, 34));
            aDto.setInsuredName(dbManager.getString(rs, 35));
            aDto.setIdentifyType(dbManager.getString(rs, 36));
            aDto.setIdentifyNumber(dbManager.getString(rs, 37));
            aDto.setReinsStatus(dbManager.getString(rs, 38));
            aDto.setPolicyNo(dbManager.getString(rs, 39));
            aDto.setClaimNo(dbManager.getString(rs, 40));
            // Adds one new DTO per accepted row, so the collection keeps the order in which the
            // database returned the rows.
            c.add(aDto);
        }
        // Closes the result set on the normal path. The collection is returned even when it is
        // empty.
        rs.close();
        return c;
    }

    /**
     * Finds all records matching a condition, without paging
     * 
     * @param aSqlCondition
     * @return the matching records
     * @exception Exception
     */
    public Collection findByConditions(String aSqlCondition) throws Exception {
        // Passing 0 as the page index turns off both the Oracle wrapping and the Java skip and
        // limit, so all matching rows are returned. The 0 page size only sets the initial
        // ArrayList capacity.
        return findByConditions(aSqlCondition, 0, 0);
    }

    /**
     * Deletes records matching a condition
     * 
     * @param aSqlCondition
     * @return the number of deleted rows
     * @exception Exception
     */
    public int deleteByConditions(String aSqlCondition) throws Exception {
        // The condition is appended after WHERE as it stands, like findByConditions, and the
        // statement is run directly without parameters.
        StringBuffer sql = new StringBuffer(100);
        sql.append("DELETE FROM View_wfLogAll WHERE ");
        sql.append(aSqlCondition);
        if (logger.isDebugEnabled()) {
            logger.debug(sql.toString());
        }
        // Returns the row count reported by executeUpdate. A condition that matches nothing
        // returns 0.
        int deletedRows = dbManager.executeUpdate(sql.toString());
        return deletedRows;
    }

    /**
     * Counts records matching a condition
     * 
     * @param aSqlCondition
     * @return the number of matching records
     * @exception Exception
     */
    public int getCount(String aSqlCondition) throws Exception {
        // The -1 is overwritten on every normal return, because count(*) over the subquery always
        // yields exactly one row.
        int count = -1;
        StringBuffer sql = new StringBuffer(100);
        // Counts by wrapping the filtered SELECT as a subquery, so the caller's condition is used
        // exactly as findByConditions uses it.
        sql.append("SELECT count(*) FROM (SELECT * FROM View_wfLogAll WHERE ");
        sql.append(aSqlCondition);
        sql.append(")");
        if (logger.isDebugEnabled()) {
            logger.debug(sql.toString());
        }
        ResultSet rs = dbManager.executeQuery(sql.toString());
        // The result of next() is not checked. An aggregate count returns a single row even when
        // nothing matches, and in that case the value is 0.
        rs.next();
        // Column 1 of that single row holds the count, read as an int.
        count = dbManager.getInt(rs, 1);
        rs.close();
        return count;
    }
}
