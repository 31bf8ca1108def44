/*
 * Reads and writes the steps of commission-application flows in PrpJcommissionFlog. getCount and
 * getData each open their own connection on the payment data source and place the caller's
 * condition text after Where as it stands. getData replaces the held list that getArr reads, and
 * setArr appends to that same list. update writes every held step back by flowId and logNo on a
 * connection the caller owns, so steps loaded by getData are written again too. insertAll writes a
 * separate list that the caller passes and leaves the held list alone.
 */
package com.sylarix.sff.blsvr;

import com.sylarix.payment.dto.domain.PrpJcommissionFlogDto;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * The steps of the flows of the commission applications (PrpJcommissionFlog) that a query found
 * or that are to be written, as PrpJcommissionFlogDto.
 */
public class BLPrpJcommissionFlog {
	/**
	 * Lists the columns in the order insertAll binds them, 1 to 16. getData also selects by this
	 * list, so adding a column means changing both the list and the bindings.
	 */
	private static final String COLUMNS = "flowId, logNo, nodeNo, nodeName, deptCode, deptName, operatorCode, operatorName,"
			+ " operatorTime, flowinComCode, flowinTime, flowStatus, comCode, planFee, agentName, remark";

	private Vector dtos = new Vector();

	/** The number of steps that meet the conditions. */
	public int getCount(String conditions) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("PAYMENTDATASOURCE"));
			ResultSet resultSet = dbpool.query("Select count(*) From PrpJcommissionFlog Where " + conditions);
			// A count(*) without Group By always yields one row, so next() is called once without
			// a check.
			resultSet.next();
			int count = resultSet.getInt(1);
			resultSet.close();
			return count;
		} finally {
			dbpool.close();
		}
	}

	/** Finds the steps that meet the conditions (PrpJcommissionFlog may be named in them). */
	public void getData(String conditions) throws Exception {
		// Starting a new list means a getData call drops any steps that setArr added before it.
		dtos = new Vector();
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("PAYMENTDATASOURCE"));
			ResultSet resultSet = dbpool.query("Select " + COLUMNS + " From PrpJcommissionFlog Where " + conditions);
			while (resultSet.next()) {
				PrpJcommissionFlogDto dto = new PrpJcommissionFlogDto();
				dto.setFlowId(resultSet.getString("flowId"));
				// getInt and getDouble give 0 where the column is SQL NULL, so a missing logNo,
				// nodeNo or planFee reads as 0.
				dto.setLogNo(resultSet.getInt("logNo"));
				dto.setNodeNo(resultSet.getInt("nodeNo"));
				dto.setNodeName(resultSet.getString("nodeName"));
				dto.setDeptCode(resultSet.getString("deptCode"));
				dto.setDeptName(resultSet.getString("deptName"));
				dto.setOperatorCode(resultSet.getString("operatorCode"));
				dto.setOperatorName(resultSet.getString("operatorName"));
				// Times are read as strings, and update and insertAll write them back with
				// setDateTime.
				dto.setOperatorTime(resultSet.getString("operatorTime"));
				dto.setFlowinComCode(resultSet.getString("flowinComCode"));
				dto.setFlowinTime(resultSet.getString("flowinTime"));
				dto.setFlowStatus(resultSet.getString("flowStatus"));
				dto.setComCode(resultSet.getString("comCode"));
				dto.setPlanFee(resultSet.getDouble("planFee"));
				dto.setAgentName(resultSet.getString("agentName"));
				dto.setRemark(resultSet.getString("remark"));
				dtos.add(dto);
			}
			resultSet.close();
		} finally {
			dbpool.close();
		}
	}

	public PrpJcommissionFlogDto getArr(int index) {
		return (PrpJcommissionFlogDto) dtos.get(index);
	}

	/** Adds a step to be written by update. */
	public void setArr(PrpJcommissionFlogDto dto) {
		dtos.add(dto);
	}

	/** Updates the steps held (by flow and log number), on the caller's connection. */
	public void update(DbPool dbpool) throws Exception {
		// The statement is prepared once and run for each held step with new bindings; with no
		// steps held, nothing runs. The key columns flowId and logNo are bound last, at 15 and 16,
		// and are never changed.
		dbpool.prepareStatement("Update PrpJcommissionFlog Set nodeNo = ?, nodeName = ?, deptCode = ?, deptName = ?,"
				+ " operatorCode = ?, operatorName = ?, operatorTime = ?, flowinComCode = ?, flowinTime = ?, flowStatus = ?,"
				+ " comCode = ?, planFee = ?, agentName = ?, remark = ? Where flowId = ? And logNo = ?");
		for (Iterator it = dtos.iterator(); it.hasNext();) {
			PrpJcommissionFlogDto dto = (PrpJcommissionFlogDto) it.next();
			dbpool.setInt(1, dto.getNodeNo());
			dbpool.setString(2, dto.getNodeName());
			dbpool.setString(3, dto.getDeptCode());
			dbpool.setString(4, dto.getDeptName());
			dbpool.setString(5, dto.getOperatorCode());
			dbpool.setString(6, dto.getOperatorName());
			dbpool.setDateTime(7, dto.getOperatorTime());
			dbpool.setString(8, dto.getFlowinComCode());
			dbpool.setDateTime(9, dto.getFlowinTime());
			dbpool.setString(10, dto.getFlowStatus());
			dbpool.setString(11, dto.getComCode());
			dbpool.setDouble(12, dto.getPlanFee());
			dbpool.setString(13, dto.getAgentName());
			dbpool.setString(14, dto.getRemark());
			dbpool.setString(15, dto.getFlowId());
			dbpool.setInt(16, dto.getLogNo());
			dbpool.executePreparedUpdate();
		}
		dbpool.closePreparedStatement();
	}

	/** Inserts the steps of the list (PrpJcommissionFlogDto), on the caller's connection. */
	public void insertAll(DbPool dbpool, List dtoList) throws Exception {
		// There are sixteen placeholders, one for each name in COLUMNS.
		dbpool.prepareStatement("Insert Into PrpJcommissionFlog (" + COLUMNS + ") Values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		for (Iterator it = dtoList.iterator(); it.hasNext();) {
			PrpJcommissionFlogDto dto = (PrpJcommissionFlogDto) it.next();
			dbpool.setString(1, dto.getFlowId());
			dbpool.setInt(2, dto.getLogNo());
			dbpool.setInt(3, dto.getNodeNo());
			dbpool.setString(4, dto.getNodeName());
			dbpool.setString(5, dto.getDeptCode());
			dbpool.setString(6, dto.getDeptName());
			dbpool.setString(7, dto.getOperatorCode());
			dbpool.setString(8, dto.getOperatorName());
			dbpool.setDateTime(9, dto.getOperatorTime());
			dbpool.setString(10, dto.getFlowinComCode());
			dbpool.setDateTime(11, dto.getFlowinTime());
			dbpool.setString(12, dto.getFlowStatus());
			dbpool.setString(13, dto.getComCode());
			dbpool.setDouble(14, dto.getPlanFee());
			dbpool.setString(15, dto.getAgentName());
			dbpool.setString(16, dto.getRemark());
			dbpool.executePreparedUpdate();
		}
		dbpool.closePreparedStatement();
	}
}
