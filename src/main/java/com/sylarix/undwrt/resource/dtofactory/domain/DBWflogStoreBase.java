/*
 * Maps rows of the WflogStore table to WflogStoreDto objects and back, running all SQL through the
 * DBManager given to the constructor. Each method builds its SQL text in a StringBuffer and, when
 * debug logging is on, logs a copy. It then either prepares a parameterized statement, binds
 * values by position and executes it, or runs a statement built around a caller-supplied WHERE
 * condition. Because the set and execute calls name no statement, each method must call
 * prepareStatement first and bind every placeholder before executing. Single-row operations
 * identify a row by the pair FlowID and LogNo. Every insert and select uses the same 40-column
 * order.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WflogStoreDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Plain data-access class for one table; every method throws Exception, so database and mapping
 * failures reach the caller unchanged.
 */
public class DBWflogStoreBase {
	/**
	 * Every method sends its SQL through this one instance, and the parameter setters act on
	 * whatever statement the most recent prepareStatement call created, so calls on one object
	 * must not overlap.
	 */
	protected DBManager dbManager = null;
	/**
	 * Static and shared by all instances; its debug level decides whether the extra SQL text for
	 * logging is built at all.
	 */
	private static Logger logger = Logger.getLogger(DBWflogStoreBase.class);

/**
 * Stores the manager without checking it; a null manager only fails, with a NullPointerException,
 * when a method first uses it.
 */
public DBWflogStoreBase(DBManager dbManager) {
this.dbManager = dbManager;
}

	/**
	 * Inserts one row holding all 40 columns from the DTO, each bound as a positional parameter in
	 * the same order as the column list below.
	 */
	public void insert(WflogStoreDto wflogStoreDto) throws Exception {

// 200 is only a starting capacity; the buffer grows as the column list is appended.
StringBuffer sql = new StringBuffer(200);
sql.append("INSERT INTO WflogStore (");
sql.append("FlowID,");
sql.append("LogNo,");
sql.append("ModelNo,");
sql.append("NodeNo,");
sql.append("NodeName,");
sql.append("DeptCode,");
sql.append("DeptName,");
sql.append("OperatorCode,");
sql.append("OperatorName,");
sql.append("FlowinTime,");
sql.append("TimeLimit,");
sql.append("HandleTime,");
sql.append("SubmitTime,");
sql.append("NodeStatus,");
sql.append("FlowStatus,");
sql.append("PackAgeId,");
sql.append("BusinessType,");
sql.append("BusinessNo,");
sql.append("ContractNo,");
sql.append("ClassCode,");
sql.append("RiskCode,");
sql.append("MakeCom,");
sql.append("ComCode,");
sql.append("HandlerCode,");
sql.append("Handler1Code,");
sql.append("RelateFlowid,");
sql.append("RelateLogno,");
sql.append("Posx,");
sql.append("Posy,");
sql.append("Flag,");
sql.append("LicenseNo,");
sql.append("RelatecontractNo,");
sql.append("RiskCategory,");
sql.append("InsuredCode,");
sql.append("InsuredName,");
sql.append("IdentifyType,");
sql.append("IdentifyNumber,");
sql.append("ReinsStatus,");
sql.append("PolicyNo,");
// The last column ends with a space instead of a comma, so the closing parenthesis that follows
// ends the list correctly.
sql.append("ClaimNo ");
sql.append(") ");

// This block only logs; its SQL is never executed. It inlines the values, quoting string columns
// and leaving numeric ones (LogNo, ModelNo, NodeNo, TimeLimit, RelateLogno, Posx, Posy) bare. A
// null string shows as 'null'.
if (logger.isDebugEnabled()){
  // Capacity is four times the column list's length, a guess at the final size so the buffer
  // rarely has to grow.
  StringBuffer sqlDebugBuffer = new StringBuffer(sql.length() * 4);
  sqlDebugBuffer.append(sql.toString());
  sqlDebugBuffer.append("VALUES(");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getFlowID()).append("',");
  sqlDebugBuffer.append("").append(wflogStoreDto.getLogNo()).append(",");
  sqlDebugBuffer.append("").append(wflogStoreDto.getModelNo()).append(",");
  sqlDebugBuffer.append("").append(wflogStoreDto.getNodeNo()).append(",");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getNodeName()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getDeptCode()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getDeptName()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getOperatorCode()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getOperatorName()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getFlowinTime()).append("',");
  sqlDebugBuffer.append("").append(wflogStoreDto.getTimeLimit()).append(",");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getHandleTime()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getSubmitTime()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getNodeStatus()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getFlowStatus()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getPackAgeId()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getBusinessType()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getBusinessNo()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getContractNo()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getClassCode()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getRiskCode()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getMakeCom()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getComCode()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getHandlerCode()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getHandler1Code()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getRelateFlowid()).append("',");
  sqlDebugBuffer.append("").append(wflogStoreDto.getRelateLogno()).append(",");
  sqlDebugBuffer.append("").append(wflogStoreDto.getPosx()).append(",");
  sqlDebugBuffer.append("").append(wflogStoreDto.getPosy()).append(",");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getFlag()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getLicenseNo()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getRelatecontractNo()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getRiskCategory()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getInsuredCode()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getInsuredName()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getIdentifyType()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getIdentifyNumber()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getReinsStatus()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getPolicyNo()).append("',");
  sqlDebugBuffer.append("'").append(wflogStoreDto.getClaimNo()).append("')");
  logger.debug(sqlDebugBuffer.toString());
}
// There are exactly 40 placeholders, one per listed column; adding or removing a column means
// changing this count, the list and the setter indices together.
sql.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
// Preparing must come before the setters, because they bind onto the statement this call creates.
dbManager.prepareStatement(sql.toString());
// Indices start at 1 and follow the column list order, so index n fills the nth listed column. The
// setter type (setString, setInt, setLong) must match the DTO getter's type.
dbManager.setString(1,wflogStoreDto.getFlowID());
dbManager.setInt(2,wflogStoreDto.getLogNo());
dbManager.setInt(3,wflogStoreDto.getModelNo());
dbManager.setInt(4,wflogStoreDto.getNodeNo());
dbManager.setString(5,wflogStoreDto.getNodeName());
dbManager.setString(6,wflogStoreDto.getDeptCode());
dbManager.setString(7,wflogStoreDto.getDeptName());
dbManager.setString(8,wflogStoreDto.getOperatorCode());
dbManager.setString(9,wflogStoreDto.getOperatorName());
dbManager.setString(10,wflogStoreDto.getFlowinTime());
dbManager.setInt(11,wflogStoreDto.getTimeLimit());
dbManager.setString(12,wflogStoreDto.getHandleTime());
dbManager.setString(13,wflogStoreDto.getSubmitTime());
dbManager.setString(14,wflogStoreDto.getNodeStatus());
dbManager.setString(15,wflogStoreDto.getFlowStatus());
dbManager.setString(16,wflogStoreDto.getPackAgeId());
dbManager.setString(17,wflogStoreDto.getBusinessType());
dbManager.setString(18,wflogStoreDto.getBusinessNo());
dbManager.setString(19,wflogStoreDto.getContractNo());
dbManager.setString(20,wflogStoreDto.getClassCode());
dbManager.setString(21,wflogStoreDto.getRiskCode());
dbManager.setString(22,wflogStoreDto.getMakeCom());
dbManager.setString(23,wflogStoreDto.getComCode());
dbManager.setString(24,wflogStoreDto.getHandlerCode());
dbManager.setString(25,wflogStoreDto.getHandler1Code());
dbManager.setString(26,wflogStoreDto.getRelateFlowid());
// RelateLogno is bound as a long, while LogNo at index 2 is bound as an int.
dbManager.setLong(27,wflogStoreDto.getRelateLogno());
dbManager.setInt(28,wflogStoreDto.getPosx());
dbManager.setInt(29,wflogStoreDto.getPosy());
dbManager.setString(30,wflogStoreDto.getFlag());
dbManager.setString(31,wflogStoreDto.getLicenseNo());
dbManager.setString(32,wflogStoreDto.getRelatecontractNo());
dbManager.setString(33,wflogStoreDto.getRiskCategory());
dbManager.setString(34,wflogStoreDto.getInsuredCode());
dbManager.setString(35,wflogStoreDto.getInsuredName());
dbManager.setString(36,wflogStoreDto.getIdentifyType());
dbManager.setString(37,wflogStoreDto.getIdentifyNumber());
dbManager.setString(38,wflogStoreDto.getReinsStatus());
dbManager.setString(39,wflogStoreDto.getPolicyNo());
dbManager.setString(40,wflogStoreDto.getClaimNo());

// Runs the single insert; any error from the database, such as a constraint violation, propagates
// to the caller as an exception.
dbManager.executePreparedUpdate();

}

/**
 * Inserts many rows in one batch. A single prepared statement is reused for every DTO in the
 * collection, and the whole batch runs once at the end.
 */
public void insertAll(Collection wflogStoreDtoList) throws Exception {

StringBuffer sql = new StringBuffer(200);
sql.append("INSERT INTO WflogStore (");
sql.append("FlowID,");
sql.append("LogNo,");
sql.append("ModelNo,");
sql.append("NodeNo,");
sql.append("NodeName,");
sql.append("DeptCode,");
sql.append("DeptName,");
sql.append("OperatorCode,");
sql.append("OperatorName,");
sql.append("FlowinTime,");
sql.append("TimeLimit,");
sql.append("HandleTime,");
sql.append("SubmitTime,");
sql.append("NodeStatus,");
sql.append("FlowStatus,");
sql.append("PackAgeId,");
sql.append("BusinessType,");
sql.append("BusinessNo,");
sql.append("ContractNo,");
sql.append("ClassCode,");
sql.append("RiskCode,");
sql.append("MakeCom,");
sql.append("ComCode,");
sql.append("HandlerCode,");
sql.append("Handler1Code,");
sql.append("RelateFlowid,");
sql.append("RelateLogno,");
sql.append("Posx,");
sql.append("Posy,");
sql.append("Flag,");
sql.append("LicenseNo,");
sql.append("RelatecontractNo,");
sql.append("RiskCategory,");
sql.append("InsuredCode,");
sql.append("InsuredName,");
sql.append("IdentifyType,");
sql.append("IdentifyNumber,");
sql.append("ReinsStatus,");
sql.append("PolicyNo,");
sql.append("ClaimNo ");
sql.append(") ");

// Placeholders are added before logging, so this debug line shows question marks rather than the
// values the single-row insert logs.
sql.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

if (logger.isDebugEnabled()){
  logger.debug(sql.toString());
}
// Prepared once, outside the loop, so every element binds onto the same statement.
dbManager.prepareStatement(sql.toString());

for (Iterator i=wflogStoreDtoList.iterator(); i.hasNext(); ) {
	// Each element must be a WflogStoreDto; any other type throws ClassCastException here, before
	// the batch is executed.
	WflogStoreDto wflogStoreDto = (WflogStoreDto)i.next();
// Each pass rebinds all 40 parameters, so no value from an earlier DTO can carry into the next
// batched row.
dbManager.setString(1,wflogStoreDto.getFlowID());
dbManager.setInt(2,wflogStoreDto.getLogNo());
dbManager.setInt(3,wflogStoreDto.getModelNo());
dbManager.setInt(4,wflogStoreDto.getNodeNo());
dbManager.setString(5,wflogStoreDto.getNodeName());
dbManager.setString(6,wflogStoreDto.getDeptCode());
dbManager.setString(7,wflogStoreDto.getDeptName());
dbManager.setString(8,wflogStoreDto.getOperatorCode());
dbManager.setString(9,wflogStoreDto.getOperatorName());
dbManager.setString(10,wflogStoreDto.getFlowinTime());
dbManager.setInt(11,wflogStoreDto.getTimeLimit());
dbManager.setString(12,wflogStoreDto.getHandleTime());
dbManager.setString(13,wflogStoreDto.getSubmitTime());
dbManager.setString(14,wflogStoreDto.getNodeStatus());
dbManager.setString(15,wflogStoreDto.getFlowStatus());
dbManager.setString(16,wflogStoreDto.getPackAgeId());
dbManager.setString(17,wflogStoreDto.getBusinessType());
dbManager.setString(18,wflogStoreDto.getBusinessNo());
dbManager.setString(19,wflogStoreDto.getContractNo());
dbManager.setString(20,wflogStoreDto.getClassCode());
dbManager.setString(21,wflogStoreDto.getRiskCode());
dbManager.setString(22,wflogStoreDto.getMakeCom());
dbManager.setString(23,wflogStoreDto.getComCode());
dbManager.setString(24,wflogStoreDto.getHandlerCode());
dbManager.setString(25,wflogStoreDto.getHandler1Code());
dbManager.setString(26,wflogStoreDto.getRelateFlowid());
dbManager.setLong(27,wflogStoreDto.getRelateLogno());
dbManager.setInt(28,wflogStoreDto.getPosx());
dbManager.setInt(29,wflogStoreDto.getPosy());
dbManager.setString(30,wflogStoreDto.getFlag());
dbManager.setString(31,wflogStoreDto.getLicenseNo());
dbManager.setString(32,wflogStoreDto.getRelatecontractNo());
dbManager.setString(33,wflogStoreDto.getRiskCategory());
dbManager.setString(34,wflogStoreDto.getInsuredCode());
dbManager.setString(35,wflogStoreDto.getInsuredName());
dbManager.setString(36,wflogStoreDto.getIdentifyType());
dbManager.setString(37,wflogStoreDto.getIdentifyNumber());
dbManager.setString(38,wflogStoreDto.getReinsStatus());
dbManager.setString(39,wflogStoreDto.getPolicyNo());
dbManager.setString(40,wflogStoreDto.getClaimNo());

  // Adds the current bindings as one batched row; the next pass then overwrites them for the next
  // element.
  dbManager.addBatch();
}
// Sends all queued rows together. The outcome for an empty collection, where addBatch was never
// called, depends on DBManager.
dbManager.executePreparedUpdateBatch();

}
/**
 * Deletes the row whose FlowID and LogNo match both arguments; the match uses AND, so a row
 * matching only one of them stays.
 */
public void delete(String flowID, int logNo) throws Exception {

StringBuffer sql = new StringBuffer(100);
sql.append("DELETE FROM WflogStore ");

// The debug copy quotes flowID and leaves logNo bare, for example FlowID='F1' AND LogNo=3.
if (logger.isDebugEnabled()) {
  StringBuffer sqlDebugBuffer = new StringBuffer(sql.length()*4);
  sqlDebugBuffer.append(sql.toString());
  sqlDebugBuffer.append("WHERE ");
  sqlDebugBuffer.append("FlowID=").append("'").append(flowID).append("' AND ");
  sqlDebugBuffer.append("LogNo=").append("").append(logNo).append("");
  logger.debug(sqlDebugBuffer.toString());
}

// The WHERE clause is appended only after the debug block, which builds its own literal-valued
// WHERE on a copy of the SQL so far.
sql.append("WHERE ");
sql.append("FlowID = ? And ");
sql.append("LogNo = ?");
// Parameter 1 is FlowID and parameter 2 is LogNo, in the order they appear in the WHERE clause.
dbManager.prepareStatement(sql.toString());
dbManager.setString(1,flowID);
dbManager.setInt(2,logNo);

dbManager.executePreparedUpdate();
}

/**
 * Overwrites every non-key column of the row matching the DTO's FlowID and LogNo with the DTO's
 * values. A partly filled DTO therefore replaces the row's other columns with whatever its unset
 * fields hold. If no row matches, the statement still runs and changes nothing.
 */
public void update(WflogStoreDto wflogStoreDto) throws Exception {

StringBuffer sql = new StringBuffer(200);
sql.append("UPDATE WflogStore SET ");

// FlowID and LogNo are left out of the SET list, so this method can never change a row's key; they
// appear only in the WHERE clause.
sql.append("ModelNo = ?, ");
sql.append("NodeNo = ?, ");
sql.append("NodeName = ?, ");
sql.append("DeptCode = ?, ");
sql.append("DeptName = ?, ");
sql.append("OperatorCode = ?, ");
sql.append("OperatorName = ?, ");
sql.append("FlowinTime = ?, ");
sql.append("TimeLimit = ?, ");
sql.append("HandleTime = ?, ");
sql.append("SubmitTime = ?, ");
sql.append("NodeStatus = ?, ");
sql.append("FlowStatus = ?, ");
sql.append("PackAgeId = ?, ");
sql.append("BusinessType = ?, ");
sql.append("BusinessNo = ?, ");
sql.append("ContractNo = ?, ");
sql.append("ClassCode = ?, ");
sql.append("RiskCode = ?, ");
sql.append("MakeCom = ?, ");
sql.append("ComCode = ?, ");
sql.append("HandlerCode = ?, ");
sql.append("Handler1Code = ?, ");
sql.append("RelateFlowid = ?, ");
sql.append("RelateLogno = ?, ");
sql.append("Posx = ?, ");
sql.append("Posy = ?, ");
sql.append("Flag = ?, ");
sql.append("LicenseNo = ?, ");
sql.append("RelatecontractNo = ?, ");
sql.append("RiskCategory = ?, ");
sql.append("InsuredCode = ?, ");
sql.append("InsuredName = ?, ");
sql.append("IdentifyType = ?, ");
sql.append("IdentifyNumber = ?, ");
sql.append("ReinsStatus = ?, ");
sql.append("PolicyNo = ?, ");
// The last assignment ends with a space and no comma, so the WHERE appended later follows valid
// syntax.
sql.append("ClaimNo = ? ");

if (logger.isDebugEnabled()) {
  // This copy is built on its own, not from sql. A change to the column list above has to be
  // repeated here, or the logged text will differ from what runs.
  StringBuffer sqlDebugBuffer = new StringBuffer(sql.length()*4);
  sqlDebugBuffer.append("UPDATE WflogStore SET ");
  sqlDebugBuffer.append("ModelNo = " + wflogStoreDto.getModelNo()+", ");
  sqlDebugBuffer.append("NodeNo = " + wflogStoreDto.getNodeNo()+", ");
  sqlDebugBuffer.append("NodeName = '" + wflogStoreDto.getNodeName()+"', ");
  sqlDebugBuffer.append("DeptCode = '" + wflogStoreDto.getDeptCode()+"', ");
  sqlDebugBuffer.append("DeptName = '" + wflogStoreDto.getDeptName()+"', ");
  sqlDebugBuffer.append("OperatorCode = '" + wflogStoreDto.getOperatorCode()+"', ");
  sqlDebugBuffer.append("OperatorName = '" + wflogStoreDto.getOperatorName()+"', ");
  sqlDebugBuffer.append("FlowinTime = '" + wflogStoreDto.getFlowinTime()+"', ");
  sqlDebugBuffer.append("TimeLimit = " + wflogStoreDto.getTimeLimit()+", ");
  sqlDebugBuffer.append("HandleTime = '" + wflogStoreDto.getHandleTime()+"', ");
  sqlDebugBuffer.append("SubmitTime = '" + wflogStoreDto.getSubmitTime()+"', ");
  sqlDebugBuffer.append("NodeStatus = '" + wflogStoreDto.getNodeStatus()+"', ");
  sqlDebugBuffer.append("FlowStatus = '" + wflogStoreDto.getFlowStatus()+"', ");
  sqlDebugBuffer.append("PackAgeId = '" + wflogStoreDto.getPackAgeId()+"', ");
  sqlDebugBuffer.append("BusinessType = '" + wflogStoreDto.getBusinessType()+"', ");
  sqlDebugBuffer.append("BusinessNo = '" + wflogStoreDto.getBusinessNo()+"', ");
  sqlDebugBuffer.append("ContractNo = '" + wflogStoreDto.getContractNo()+"', ");
  sqlDebugBuffer.append("ClassCode = '" + wflogStoreDto.getClassCode()+"', ");
  sqlDebugBuffer.append("RiskCode = '" + wflogStoreDto.getRiskCode()+"', ");
  sqlDebugBuffer.append("MakeCom = '" + wflogStoreDto.getMakeCom()+"', ");
  sqlDebugBuffer.append("ComCode = '" + wflogStoreDto.getComCode()+"', ");
  sqlDebugBuffer.append("HandlerCode = '" + wflogStoreDto.getHandlerCode()+"', ");
  sqlDebugBuffer.append("Handler1Code = '" + wflogStoreDto.getHandler1Code()+"', ");
  sqlDebugBuffer.append("RelateFlowid = '" + wflogStoreDto.getRelateFlowid()+"', ");
  sqlDebugBuffer.append("RelateLogno = " + wflogStoreDto.getRelateLogno()+", ");
  sqlDebugBuffer.append("Posx = " + wflogStoreDto.getPosx()+", ");
  sqlDebugBuffer.append("Posy = " + wflogStoreDto.getPosy()+", ");
  sqlDebugBuffer.append("Flag = '" + wflogStoreDto.getFlag()+"', ");
  sqlDebugBuffer.append("LicenseNo = '" + wflogStoreDto.getLicenseNo()+"', ");
  sqlDebugBuffer.append("RelatecontractNo = '" + wflogStoreDto.getRelatecontractNo()+"', ");
  sqlDebugBuffer.append("RiskCategory = '" + wflogStoreDto.getRiskCategory()+"', ");
  sqlDebugBuffer.append("InsuredCode = '" + wflogStoreDto.getInsuredCode()+"', ");
  sqlDebugBuffer.append("InsuredName = '" + wflogStoreDto.getInsuredName()+"', ");
  sqlDebugBuffer.append("IdentifyType = '" + wflogStoreDto.getIdentifyType()+"', ");
  sqlDebugBuffer.append("IdentifyNumber = '" + wflogStoreDto.getIdentifyNumber()+"', ");
  sqlDebugBuffer.append("ReinsStatus = '" + wflogStoreDto.getReinsStatus()+"', ");
  sqlDebugBuffer.append("PolicyNo = '" + wflogStoreDto.getPolicyNo()+"', ");
  sqlDebugBuffer.append("ClaimNo = '" + wflogStoreDto.getClaimNo()+"' ");
  sqlDebugBuffer.append("WHERE ");
  sqlDebugBuffer.append("FlowID=").append("'").append(wflogStoreDto.getFlowID()).append("' AND ");
  sqlDebugBuffer.append("LogNo=").append("").append(wflogStoreDto.getLogNo()).append("");
  logger.debug(sqlDebugBuffer.toString());
}

// The key conditions come after the 38 SET placeholders, so FlowID and LogNo take parameters 39
// and 40.
sql.append("WHERE ");
sql.append("FlowID = ? And ");
sql.append("LogNo = ?");
dbManager.prepareStatement(sql.toString());
// Indices here are shifted by two from insert. For example, ModelNo is parameter 1 here but
// parameter 3 in insert, because FlowID and LogNo are not in the SET list.
dbManager.setInt(1,wflogStoreDto.getModelNo());
dbManager.setInt(2,wflogStoreDto.getNodeNo());
dbManager.setString(3,wflogStoreDto.getNodeName());
dbManager.setString(4,wflogStoreDto.getDeptCode());
dbManager.setString(5,wflogStoreDto.getDeptName());
dbManager.setString(6,wflogStoreDto.getOperatorCode());
dbManager.setString(7,wflogStoreDto.getOperatorName());
dbManager.setString(8,wflogStoreDto.getFlowinTime());
dbManager.setInt(9,wflogStoreDto.getTimeLimit());
dbManager.setString(10,wflogStoreDto.getHandleTime());
dbManager.setString(11,wflogStoreDto.getSubmitTime());
dbManager.setString(12,wflogStoreDto.getNodeStatus());
dbManager.setString(13,wflogStoreDto.getFlowStatus());
dbManager.setString(14,wflogStoreDto.getPackAgeId());
dbManager.setString(15,wflogStoreDto.getBusinessType());
dbManager.setString(16,wflogStoreDto.getBusinessNo());
dbManager.setString(17,wflogStoreDto.getContractNo());
dbManager.setString(18,wflogStoreDto.getClassCode());
dbManager.setString(19,wflogStoreDto.getRiskCode());
dbManager.setString(20,wflogStoreDto.getMakeCom());
dbManager.setString(21,wflogStoreDto.getComCode());
dbManager.setString(22,wflogStoreDto.getHandlerCode());
dbManager.setString(23,wflogStoreDto.getHandler1Code());
dbManager.setString(24,wflogStoreDto.getRelateFlowid());
dbManager.setLong(25,wflogStoreDto.getRelateLogno());
dbManager.setInt(26,wflogStoreDto.getPosx());
dbManager.setInt(27,wflogStoreDto.getPosy());
dbManager.setString(28,wflogStoreDto.getFlag());
dbManager.setString(29,wflogStoreDto.getLicenseNo());
dbManager.setString(30,wflogStoreDto.getRelatecontractNo());
dbManager.setString(31,wflogStoreDto.getRiskCategory());
dbManager.setString(32,wflogStoreDto.getInsuredCode());
dbManager.setString(33,wflogStoreDto.getInsuredName());
dbManager.setString(34,wflogStoreDto.getIdentifyType());
dbManager.setString(35,wflogStoreDto.getIdentifyNumber());
dbManager.setString(36,wflogStoreDto.getReinsStatus());
dbManager.setString(37,wflogStoreDto.getPolicyNo());
dbManager.setString(38,wflogStoreDto.getClaimNo());

// The key is bound last to match its position in the WHERE clause; swapping these with the SET
// parameters would update the wrong columns or no row.
dbManager.setString(39,wflogStoreDto.getFlowID());
dbManager.setInt(40,wflogStoreDto.getLogNo());
dbManager.executePreparedUpdate();

}

/**
 * Returns the row with the given FlowID and LogNo as a new DTO, or null when no row matches.
 */
public WflogStoreDto findByPrimaryKey(String flowID, int logNo) throws Exception {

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
sql.append("FlowinTime,");
sql.append("TimeLimit,");
sql.append("HandleTime,");
sql.append("SubmitTime,");
sql.append("NodeStatus,");
sql.append("FlowStatus,");
sql.append("PackAgeId,");
sql.append("BusinessType,");
sql.append("BusinessNo,");
sql.append("ContractNo,");
sql.append("ClassCode,");
sql.append("RiskCode,");
sql.append("MakeCom,");
sql.append("ComCode,");
sql.append("HandlerCode,");
sql.append("Handler1Code,");
sql.append("RelateFlowid,");
sql.append("RelateLogno,");
sql.append("Posx,");
sql.append("Posy,");
sql.append("Flag,");
sql.append("LicenseNo,");
sql.append("RelatecontractNo,");
sql.append("RiskCategory,");
sql.append("InsuredCode,");
sql.append("InsuredName,");
sql.append("IdentifyType,");
sql.append("IdentifyNumber,");
sql.append("ReinsStatus,");
sql.append("PolicyNo,");
sql.append("ClaimNo ");
// Selects the 40 columns in the same order as insert, so result-set index n maps to the same field
// that insert binds at parameter n.
sql.append("FROM WflogStore ");

if (logger.isDebugEnabled()) {
  StringBuffer sqlDebugBuffer = new StringBuffer(sql.length()*4);
  sqlDebugBuffer.append(sql.toString());
  sqlDebugBuffer.append("WHERE ");
  sqlDebugBuffer.append("FlowID=").append("'").append(flowID).append("' AND ");
  sqlDebugBuffer.append("LogNo=").append("").append(logNo).append("");
  logger.debug(sqlDebugBuffer.toString());
}

sql.append("WHERE ");
sql.append("FlowID = ? And ");
sql.append("LogNo = ?");
dbManager.prepareStatement(sql.toString());
dbManager.setString(1,flowID);
dbManager.setInt(2,logNo);
// The result set is read through DBManager's typed getters rather than directly.
ResultSet rs = dbManager.executePreparedQuery();
WflogStoreDto wflogStoreDto = null;
// Only the first row is read; if more than one row matched the key, the rest are ignored.
if (rs.next()) {
wflogStoreDto = new WflogStoreDto();
 wflogStoreDto.setFlowID(dbManager.getString(rs,1));
 wflogStoreDto.setLogNo(dbManager.getInt(rs,2));
 wflogStoreDto.setModelNo(dbManager.getInt(rs,3));
 wflogStoreDto.setNodeNo(dbManager.getInt(rs,4));
 wflogStoreDto.setNodeName(dbManager.getString(rs,5));
 wflogStoreDto.setDeptCode(dbManager.getString(rs,6));
 wflogStoreDto.setDeptName(dbManager.getString(rs,7));
 wflogStoreDto.setOperatorCode(dbManager.getString(rs,8));
 wflogStoreDto.setOperatorName(dbManager.getString(rs,9));
 wflogStoreDto.setFlowinTime(dbManager.getString(rs,10));
 wflogStoreDto.setTimeLimit(dbManager.getInt(rs,11));
 wflogStoreDto.setHandleTime(dbManager.getString(rs,12));
 wflogStoreDto.setSubmitTime(dbManager.getString(rs,13));
 wflogStoreDto.setNodeStatus(dbManager.getString(rs,14));
 wflogStoreDto.setFlowStatus(dbManager.getString(rs,15));
 wflogStoreDto.setPackAgeId(dbManager.getString(rs,16));
 wflogStoreDto.setBusinessType(dbManager.getString(rs,17));
 wflogStoreDto.setBusinessNo(dbManager.getString(rs,18));
 wflogStoreDto.setContractNo(dbManager.getString(rs,19));
 wflogStoreDto.setClassCode(dbManager.getString(rs,20));
 wflogStoreDto.setRiskCode(dbManager.getString(rs,21));
 wflogStoreDto.setMakeCom(dbManager.getString(rs,22));
 wflogStoreDto.setComCode(dbManager.getString(rs,23));
 wflogStoreDto.setHandlerCode(dbManager.getString(rs,24));
 wflogStoreDto.setHandler1Code(dbManager.getString(rs,25));
 wflogStoreDto.setRelateFlowid(dbManager.getString(rs,26));
 wflogStoreDto.setRelateLogno(dbManager.getLong(rs,27));
 wflogStoreDto.setPosx(dbManager.getInt(rs,28));
 wflogStoreDto.setPosy(dbManager.getInt(rs,29));
 wflogStoreDto.setFlag(dbManager.getString(rs,30));
 wflogStoreDto.setLicenseNo(dbManager.getString(rs,31));
 wflogStoreDto.setRelatecontractNo(dbManager.getString(rs,32));
 wflogStoreDto.setRiskCategory(dbManager.getString(rs,33));
 wflogStoreDto.setInsuredCode(dbManager.getString(rs,34));
 wflogStoreDto.setInsuredName(dbManager.getString(rs,35));
 wflogStoreDto.setIdentifyType(dbManager.getString(rs,36));
 wflogStoreDto.setIdentifyNumber(dbManager.getString(rs,37));
 wflogStoreDto.setReinsStatus(dbManager.getString(rs,38));
 wflogStoreDto.setPolicyNo(dbManager.getString(rs,39));
 wflogStoreDto.setClaimNo(dbManager.getString(rs,40));
}
rs.close();

// Stays null when rs.next() returned false, so callers must check for null before use.
return wflogStoreDto;
}

/**
 * Returns rows matching a caller-supplied condition, optionally limited to one page. The condition
 * is appended verbatim after WHERE, so it must be a complete SQL predicate and may end with an
 * ORDER BY. A pageNo of 0 or less returns every row; otherwise pages are numbered from 1.
 */
public Collection findByConditions(String conditions, int pageNo, int pageSize) throws Exception {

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
sql.append("FlowinTime,");
sql.append("TimeLimit,");
sql.append("HandleTime,");
sql.append("SubmitTime,");
sql.append("NodeStatus,");
sql.append("FlowStatus,");
sql.append("PackAgeId,");
sql.append("BusinessType,");
sql.append("BusinessNo,");
sql.append("ContractNo,");
sql.append("ClassCode,");
sql.append("RiskCode,");
sql.append("MakeCom,");
sql.append("ComCode,");
sql.append("HandlerCode,");
sql.append("Handler1Code,");
sql.append("RelateFlowid,");
sql.append("RelateLogno,");
sql.append("Posx,");
sql.append("Posy,");
sql.append("Flag,");
sql.append("LicenseNo,");
sql.append("RelatecontractNo,");
sql.append("RiskCategory,");
sql.append("InsuredCode,");
sql.append("InsuredName,");
sql.append("IdentifyType,");
sql.append("IdentifyNumber,");
sql.append("ReinsStatus,");
sql.append("PolicyNo,");
sql.append("ClaimNo ");
sql.append("FROM WflogStore WHERE ");
// The caller must give text that is valid at this point; an empty condition leaves a bare WHERE,
// and the database rejects it.
sql.append(conditions);
if (logger.isDebugEnabled())logger.debug(sql.toString());
// Uses a plain statement rather than a prepared one, because the condition arrives as ready-made
// SQL text.
ResultSet rs = dbManager.executeQuery(sql.toString());
int counter = 0;
// For pageNo 3 and pageSize 10, locate is passed 10*(3-1) = 20, the number of rows on earlier
// pages. Page 1 needs no skip, and pageNo 0 or less never skips.
if (pageNo > 1) dbManager.locate(rs, pageSize * (pageNo - 1));
// pageSize is only the starting capacity. A pageSize of 0 gives an empty list, while a negative
// one makes the ArrayList constructor throw IllegalArgumentException.
Collection wflogStoreDtoList = new ArrayList(pageSize);
WflogStoreDto wflogStoreDto = null;
while(rs.next()) {
// The pre-increment counts the rows read on this page, and the loop breaks before mapping row
// pageSize+1. With pageSize 10, rows 1 to 10 are kept and the 11th stops the loop. If pageNo is 1
// or more and pageSize is 0, the very first row breaks the loop and the list is empty.
if(pageNo > 0 && ++counter > pageSize)break;
wflogStoreDto = new WflogStoreDto();
 // Same index-to-field mapping as findByPrimaryKey; both must change together with the SELECT
 // column list.
 wflogStoreDto.setFlowID(dbManager.getString(rs,1));
 wflogStoreDto.setLogNo(dbManager.getInt(rs,2));
 wflogStoreDto.setModelNo(dbManager.getInt(rs,3));
 wflogStoreDto.setNodeNo(dbManager.getInt(rs,4));
 wflogStoreDto.setNodeName(dbManager.getString(rs,5));
 wflogStoreDto.setDeptCode(dbManager.getString(rs,6));
 wflogStoreDto.setDeptName(dbManager.getString(rs,7));
 wflogStoreDto.setOperatorCode(dbManager.getString(rs,8));
 wflogStoreDto.setOperatorName(dbManager.getString(rs,9));
 wflogStoreDto.setFlowinTime(dbManager.getString(rs,10));
 wflogStoreDto.setTimeLimit(dbManager.getInt(rs,11));
 wflogStoreDto.setHandleTime(dbManager.getString(rs,12));
 wflogStoreDto.setSubmitTime(dbManager.getString(rs,13));
 wflogStoreDto.setNodeStatus(dbManager.getString(rs,14));
 wflogStoreDto.setFlowStatus(dbManager.getString(rs,15));
 wflogStoreDto.setPackAgeId(dbManager.getString(rs,16));
 wflogStoreDto.setBusinessType(dbManager.getString(rs,17));
 wflogStoreDto.setBusinessNo(dbManager.getString(rs,18));
 wflogStoreDto.setContractNo(dbManager.getString(rs,19));
 wflogStoreDto.setClassCode(dbManager.getString(rs,20));
 wflogStoreDto.setRiskCode(dbManager.getString(rs,21));
 wflogStoreDto.setMakeCom(dbManager.getString(rs,22));
 wflogStoreDto.setComCode(dbManager.getString(rs,23));
 wflogStoreDto.setHandlerCode(dbManager.getString(rs,24));
 wflogStoreDto.setHandler1Code(dbManager.getString(rs,25));
 wflogStoreDto.setRelateFlowid(dbManager.getString(rs,26));
 wflogStoreDto.setRelateLogno(dbManager.getLong(rs,27));
 wflogStoreDto.setPosx(dbManager.getInt(rs,28));
 wflogStoreDto.setPosy(dbManager.getInt(rs,29));
 wflogStoreDto.setFlag(dbManager.getString(rs,30));
 wflogStoreDto.setLicenseNo(dbManager.getString(rs,31));
 wflogStoreDto.setRelatecontractNo(dbManager.getString(rs,32));
 wflogStoreDto.setRiskCategory(dbManager.getString(rs,33));
 wflogStoreDto.setInsuredCode(dbManager.getString(rs,34));
 wflogStoreDto.setInsuredName(dbManager.getString(rs,35));
 wflogStoreDto.setIdentifyType(dbManager.getString(rs,36));
 wflogStoreDto.setIdentifyNumber(dbManager.getString(rs,37));
 wflogStoreDto.setReinsStatus(dbManager.getString(rs,38));
 wflogStoreDto.setPolicyNo(dbManager.getString(rs,39));
 wflogStoreDto.setClaimNo(dbManager.getString(rs,40));
// Rows are added in the order the result set returns them, so any ordering comes only from the
// caller's condition.
wflogStoreDtoList.add(wflogStoreDto);
}
rs.close();
return wflogStoreDtoList;
}

/**
 * Passing pageNo 0 turns off both the skip and the page limit, so every matching row is returned.
 */
public Collection findByConditions(String conditions) throws Exception {

return findByConditions(conditions, 0, 0);
}

/**
 * Deletes every row matching the verbatim condition and returns the affected-row count from
 * executeUpdate; a condition that matches nothing returns 0.
 */
public int deleteByConditions(String conditions) throws Exception {
StringBuffer sql = new StringBuffer(100);
sql.append("DELETE FROM WflogStore WHERE ");
sql.append(conditions);

if (logger.isDebugEnabled()) logger.debug(sql.toString());
int row = dbManager.executeUpdate(sql.toString());

return row;
}

/**
 * Returns the number of rows matching the verbatim condition.
 */
public int getCount(String conditions) throws Exception {
// The initial -1 is always overwritten when the query succeeds; if it fails, the exception
// propagates and this value is never returned.
int row = -1;

StringBuffer sql = new StringBuffer(100);
sql.append("SELECT count(*) FROM WflogStore WHERE ");
sql.append(conditions);

if (logger.isDebugEnabled()) logger.debug(sql.toString());
ResultSet rs = dbManager.executeQuery(sql.toString());
// The return value of next() is not checked, since a count(*) query without GROUP BY returns
// exactly one row.
rs.next();
// The count is read through getInt, so it is returned as an int.
row = dbManager.getInt(rs,1);
rs.close();

return row;
}

}
