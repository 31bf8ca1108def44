/*
 * Moves SWfModelUse rows to and from SWfModelUseDto through a caller-owned DBManager; the key is
 * the int modelNo together with riskCode and comCode. Keyed methods first prepare a statement,
 * then bind values by position and execute it, so that order must hold. The condition-based
 * methods concatenate a caller predicate into the SQL and can return one page of results. modelNo
 * is bound with setInt and read with getInt, and the other columns are handled as strings.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.SWfModelUseDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table SWfModelUse.
 */
public class DBSWfModelUseBase {
	/**
	 * Shared with subclasses and across calls; this class never commits or closes it.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBSWfModelUseBase.class);

	public DBSWfModelUseBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * modelNo is the only int column and is bound at position 1 with setInt; the rest follow the
	 * column list as strings.
	 */
	public void insert(SWfModelUseDto sWfModelUseDto) throws Exception {
		String statement = "Insert Into SWfModelUse ( modelNo, riskCode, comCode, modelStatus, modelType) values(?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setInt(1, sWfModelUseDto.getModelNo());
		dbManager.setString(2, sWfModelUseDto.getRiskCode());
		dbManager.setString(3, sWfModelUseDto.getComCode());
		dbManager.setString(4, sWfModelUseDto.getModelStatus());
		dbManager.setString(5, sWfModelUseDto.getModelType());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Every DTO goes into one batch on a single prepared statement, run once at the end; every
	 * element must be an SWfModelUseDto.
	 */
	public void insertAll(Collection collection) throws Exception {
		String statement = "Insert Into SWfModelUse ( modelNo, riskCode, comCode, modelStatus, modelType) values(?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		for (Iterator i = collection.iterator(); i.hasNext();) {
			SWfModelUseDto sWfModelUseDto = (SWfModelUseDto) i.next();
			dbManager.setInt(1, sWfModelUseDto.getModelNo());
			dbManager.setString(2, sWfModelUseDto.getRiskCode());
			dbManager.setString(3, sWfModelUseDto.getComCode());
			dbManager.setString(4, sWfModelUseDto.getModelStatus());
			dbManager.setString(5, sWfModelUseDto.getModelType());
			dbManager.addBatch();
		}
		dbManager.executePreparedUpdateBatch();
	}

	/**
	 * Matches the full key, so only the row for that model, riskCode and comCode is removed.
	 */
	public void delete(int modelNo, String riskCode, String comCode) throws Exception {
		String statement = "Delete From SWfModelUse Where modelNo = ? And riskCode = ? And comCode = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setInt(1, modelNo);
		dbManager.setString(2, riskCode);
		dbManager.setString(3, comCode);
		dbManager.executePreparedUpdate();
	}

	/**
	 * modelStatus and modelType are the only columns updated; the three key values are bound after
	 * them to match the Where clause, and no row changes if the key is absent.
	 */
	public void update(SWfModelUseDto sWfModelUseDto) throws Exception {
		String statement = "Update SWfModelUse Set modelStatus = ?, modelType = ? Where modelNo = ? And riskCode = ? And comCode = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, sWfModelUseDto.getModelStatus());
		dbManager.setString(2, sWfModelUseDto.getModelType());
		dbManager.setInt(3, sWfModelUseDto.getModelNo());
		dbManager.setString(4, sWfModelUseDto.getRiskCode());
		dbManager.setString(5, sWfModelUseDto.getComCode());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns null when the key has no row; only the first row is ever mapped.
	 */
	public SWfModelUseDto findByPrimaryKey(int modelNo, String riskCode, String comCode) throws Exception {
		String statement = "Select modelNo, riskCode, comCode, modelStatus, modelType From SWfModelUse Where modelNo = ? And riskCode = ? And comCode = ?";
		logger.debug(statement);
		SWfModelUseDto sWfModelUseDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setInt(1, modelNo);
		dbManager.setString(2, riskCode);
		dbManager.setString(3, comCode);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			sWfModelUseDto = new SWfModelUseDto();
			sWfModelUseDto.setModelNo(dbManager.getInt(resultSet, 1));
			sWfModelUseDto.setRiskCode(dbManager.getString(resultSet, 2));
			sWfModelUseDto.setComCode(dbManager.getString(resultSet, 3));
			sWfModelUseDto.setModelStatus(dbManager.getString(resultSet, 4));
			sWfModelUseDto.setModelType(dbManager.getString(resultSet, 5));
		}
		resultSet.close();
		return sWfModelUseDto;
	}

	/**
	 * conditions is inserted after Where as written and must be a whole predicate. With pageNo 0
	 * or less every row comes back. With pageNo 2 and rowsPerPage 8, locate gets 8 and the loop
	 * breaks once count reaches 9, so at most 8 DTOs are returned.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select modelNo, riskCode, comCode, modelStatus, modelType From SWfModelUse Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		SWfModelUseDto sWfModelUseDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The limit is checked before the DTO is built, so the overflow row is read but
			// dropped.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			sWfModelUseDto = new SWfModelUseDto();
			sWfModelUseDto.setModelNo(dbManager.getInt(resultSet, 1));
			sWfModelUseDto.setRiskCode(dbManager.getString(resultSet, 2));
			sWfModelUseDto.setComCode(dbManager.getString(resultSet, 3));
			sWfModelUseDto.setModelStatus(dbManager.getString(resultSet, 4));
			sWfModelUseDto.setModelType(dbManager.getString(resultSet, 5));
			collection.add(sWfModelUseDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * pageNo 0 disables both skipping and the row limit.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Returns the count executeUpdate reports; a predicate that matches nothing deletes no rows.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From SWfModelUse Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}

	/**
	 * A count(*) query always returns exactly one row, so next() is not checked.
	 */
	public int getCount(String conditions) throws Exception {
		String statement = "Select count(*) from SWfModelUse Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}
