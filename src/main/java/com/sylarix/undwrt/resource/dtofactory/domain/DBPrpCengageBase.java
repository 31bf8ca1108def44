/*
 * Maps rows of PrpCengage to PrpCengageDto and back through a DBManager the caller supplies, with
 * policyNo, serialNo and lineNo as the key. Keyed operations call prepareStatement first, then
 * bind parameters by position, then execute, so that order must be kept. The condition-based
 * methods instead run SQL built from a caller string. Every read copies the eight columns in
 * select order into a new DTO, and every method declares Exception and lets database failures
 * reach the caller.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.PrpCengageDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCengage.
 */
public class DBPrpCengageBase {
	/**
	 * Shared by all methods and protected so subclasses can run their own SQL on the same manager;
	 * nothing here commits or releases it, which stays with the caller.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCengageBase.class);

	public DBPrpCengageBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Parameter positions follow the column list, with serialNo and lineNo bound as long at
	 * positions 3 and 4; a change to the SQL must shift these indexes with it.
	 */
	public void insert(PrpCengageDto prpCengageDto) throws Exception {
		String statement = "Insert Into PrpCengage ( policyNo, riskCode, serialNo, lineNo, clauseCode, clauses, titleFlag, flag) values(?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpCengageDto.getPolicyNo());
		dbManager.setString(2, prpCengageDto.getRiskCode());
		dbManager.setLong(3, prpCengageDto.getSerialNo());
		dbManager.setLong(4, prpCengageDto.getLineNo());
		dbManager.setString(5, prpCengageDto.getClauseCode());
		dbManager.setString(6, prpCengageDto.getClauses());
		dbManager.setString(7, prpCengageDto.getTitleFlag());
		dbManager.setString(8, prpCengageDto.getFlag());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Prepares once, adds one batch entry per DTO and sends them all in a single
	 * executePreparedUpdateBatch; any element that is not a PrpCengageDto makes the cast throw
	 * ClassCastException.
	 */
	public void insertAll(Collection collection) throws Exception {
		String statement = "Insert Into PrpCengage ( policyNo, riskCode, serialNo, lineNo, clauseCode, clauses, titleFlag, flag) values(?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		for (Iterator i = collection.iterator(); i.hasNext();) {
			PrpCengageDto prpCengageDto = (PrpCengageDto) i.next();
			dbManager.setString(1, prpCengageDto.getPolicyNo());
			dbManager.setString(2, prpCengageDto.getRiskCode());
			dbManager.setLong(3, prpCengageDto.getSerialNo());
			dbManager.setLong(4, prpCengageDto.getLineNo());
			dbManager.setString(5, prpCengageDto.getClauseCode());
			dbManager.setString(6, prpCengageDto.getClauses());
			dbManager.setString(7, prpCengageDto.getTitleFlag());
			dbManager.setString(8, prpCengageDto.getFlag());
			dbManager.addBatch();
		}
		dbManager.executePreparedUpdateBatch();
	}

	/**
	 * Deletes by the full three-column key; a key that matches no row changes nothing.
	 */
	public void delete(String policyNo, long serialNo, long lineNo) throws Exception {
		String statement = "Delete From PrpCengage Where policyNo = ? And serialNo = ? And lineNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, policyNo);
		dbManager.setLong(2, serialNo);
		dbManager.setLong(3, lineNo);
		dbManager.executePreparedUpdate();
	}

	/**
	 * Key columns are bound last because they sit in the Where clause, so policyNo, serialNo and
	 * lineNo cannot themselves be changed by this method; a DTO whose key matches no row updates
	 * nothing.
	 */
	public void update(PrpCengageDto prpCengageDto) throws Exception {
		String statement = "Update PrpCengage Set riskCode = ?, clauseCode = ?, clauses = ?, titleFlag = ?, flag = ? Where policyNo = ? And serialNo = ? And lineNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpCengageDto.getRiskCode());
		dbManager.setString(2, prpCengageDto.getClauseCode());
		dbManager.setString(3, prpCengageDto.getClauses());
		dbManager.setString(4, prpCengageDto.getTitleFlag());
		dbManager.setString(5, prpCengageDto.getFlag());
		dbManager.setString(6, prpCengageDto.getPolicyNo());
		dbManager.setLong(7, prpCengageDto.getSerialNo());
		dbManager.setLong(8, prpCengageDto.getLineNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns null when no row matches; if more than one did, only the first would be read.
	 */
	public PrpCengageDto findByPrimaryKey(String policyNo, long serialNo, long lineNo) throws Exception {
		String statement = "Select policyNo, riskCode, serialNo, lineNo, clauseCode, clauses, titleFlag, flag From PrpCengage Where policyNo = ? And serialNo = ? And lineNo = ?";
		logger.debug(statement);
		PrpCengageDto prpCengageDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, policyNo);
		dbManager.setLong(2, serialNo);
		dbManager.setLong(3, lineNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prpCengageDto = new PrpCengageDto();
			prpCengageDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCengageDto.setRiskCode(dbManager.getString(resultSet, 2));
			prpCengageDto.setSerialNo(dbManager.getLong(resultSet, 3));
			prpCengageDto.setLineNo(dbManager.getLong(resultSet, 4));
			prpCengageDto.setClauseCode(dbManager.getString(resultSet, 5));
			prpCengageDto.setClauses(dbManager.getString(resultSet, 6));
			prpCengageDto.setTitleFlag(dbManager.getString(resultSet, 7));
			prpCengageDto.setFlag(dbManager.getString(resultSet, 8));
		}
		resultSet.close();
		return prpCengageDto;
	}

	/**
	 * conditions is appended after Where as written, so it must be a complete SQL predicate. When
	 * pageNo is 0 or less, every row is returned. Otherwise page pageNo of rowsPerPage rows is
	 * returned: for pageNo 3 and rowsPerPage 10, locate is given 20, and the loop breaks when
	 * count reaches 11, so at most 10 DTOs come back.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select policyNo, riskCode, serialNo, lineNo, clauseCode, clauses, titleFlag, flag From PrpCengage Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCengageDto prpCengageDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Page 1 starts at the first row, so locate runs only from page 2 on.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The limit is checked before a DTO is built, so the one row past the page is fetched
			// but not added; with pageNo 1 and rowsPerPage 0 the result is empty.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpCengageDto = new PrpCengageDto();
			prpCengageDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCengageDto.setRiskCode(dbManager.getString(resultSet, 2));
			prpCengageDto.setSerialNo(dbManager.getLong(resultSet, 3));
			prpCengageDto.setLineNo(dbManager.getLong(resultSet, 4));
			prpCengageDto.setClauseCode(dbManager.getString(resultSet, 5));
			prpCengageDto.setClauses(dbManager.getString(resultSet, 6));
			prpCengageDto.setTitleFlag(dbManager.getString(resultSet, 7));
			prpCengageDto.setFlag(dbManager.getString(resultSet, 8));
			collection.add(prpCengageDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * pageNo 0 turns paging off, so every matching row is returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * conditions must be a complete predicate; the method returns the value executeUpdate reports.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpCengage Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}

	/**
	 * count(*) always yields exactly one row, so next() is called without checking its result.
	 */
	public int getCount(String conditions) throws Exception {
		String statement = "Select count(*) from PrpCengage Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}
