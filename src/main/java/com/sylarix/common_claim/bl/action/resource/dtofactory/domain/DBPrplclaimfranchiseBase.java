/*
 * Stores deduction-condition entries per registration in Prplclaimfranchise, each row keyed by
 * registno plus deductcondcode and holding a name and a value, all as strings. Prepared statements
 * serve the key-based insert, delete, update and findByPrimaryKey. findByConditions,
 * deleteByConditions and getCount run the caller's Where text directly. Every call goes through
 * the DBManager handed to the constructor, so the transaction and the connection are the caller's.
 */
package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.common_claim.dto.custom.PrplclaimfranchiseDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table Prplclaimfranchise.
 */
public class DBPrplclaimfranchiseBase {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrplclaimfranchiseBase.class);

	public DBPrplclaimfranchiseBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Binds the four DTO fields in the order of the column list: registno, deductcondcode,
	 * deductcondname, deductcondvalue.
	 */
	public void insert(PrplclaimfranchiseDto prplclaimfranchiseDto) throws Exception {
		String statement = "Insert Into Prplclaimfranchise ( registno, deductcondcode, deductcondname, deductcondvalue) values(?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prplclaimfranchiseDto.getRegistno());
		dbManager.setString(2, prplclaimfranchiseDto.getDeductcondcode());
		dbManager.setString(3, prplclaimfranchiseDto.getDeductcondname());
		dbManager.setString(4, prplclaimfranchiseDto.getDeductcondvalue());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Both key parts are needed; to drop every entry of one registration, use deleteByConditions
	 * with a registno condition instead.
	 */
	public void delete(String registno, String deductcondcode) throws Exception {
		String statement = "Delete From Prplclaimfranchise Where registno = ? And deductcondcode = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, registno);
		dbManager.setString(2, deductcondcode);
		dbManager.executePreparedUpdate();
	}

	/**
	 * Placeholders 1 and 2 take the new name and value and 3 and 4 the key, so swapping the set
	 * order would write the key into the data columns.
	 */
	public void update(PrplclaimfranchiseDto prplclaimfranchiseDto) throws Exception {
		String statement = "Update Prplclaimfranchise Set deductcondname = ?, deductcondvalue = ? Where registno = ? And deductcondcode = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prplclaimfranchiseDto.getDeductcondname());
		dbManager.setString(2, prplclaimfranchiseDto.getDeductcondvalue());
		dbManager.setString(3, prplclaimfranchiseDto.getRegistno());
		dbManager.setString(4, prplclaimfranchiseDto.getDeductcondcode());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Yields null for a missing row, so callers must check before reading fields.
	 */
	public PrplclaimfranchiseDto findByPrimaryKey(String registno, String deductcondcode) throws Exception {
		String statement = "Select registno, deductcondcode, deductcondname, deductcondvalue From Prplclaimfranchise Where registno = ? And deductcondcode = ?";
		logger.debug(statement);
		PrplclaimfranchiseDto prplclaimfranchiseDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, registno);
		dbManager.setString(2, deductcondcode);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// An if, not a loop: with duplicate keys, only the first row returned is mapped.
		if (resultSet.next()) {
			prplclaimfranchiseDto = new PrplclaimfranchiseDto();
			prplclaimfranchiseDto.setRegistno(dbManager.getString(resultSet, 1));
			prplclaimfranchiseDto.setDeductcondcode(dbManager.getString(resultSet, 2));
			prplclaimfranchiseDto.setDeductcondname(dbManager.getString(resultSet, 3));
			prplclaimfranchiseDto.setDeductcondvalue(dbManager.getString(resultSet, 4));
		}
		resultSet.close();
		return prplclaimfranchiseDto;
	}

	/**
	 * Builds a fresh DTO per row inside the loop, so no two list entries share an object; pageNo 1
	 * with rowsPerPage 5 gives at most the first five rows, with no locate call.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select registno, deductcondcode, deductcondname, deductcondvalue From Prplclaimfranchise Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrplclaimfranchiseDto prplclaimfranchiseDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The break happens on the row after the page is full, for example count 6 for
			// rowsPerPage 5, and that row is not mapped.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prplclaimfranchiseDto = new PrplclaimfranchiseDto();
			prplclaimfranchiseDto.setRegistno(dbManager.getString(resultSet, 1));
			prplclaimfranchiseDto.setDeductcondcode(dbManager.getString(resultSet, 2));
			prplclaimfranchiseDto.setDeductcondname(dbManager.getString(resultSet, 3));
			prplclaimfranchiseDto.setDeductcondvalue(dbManager.getString(resultSet, 4));
			collection.add(prplclaimfranchiseDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Returns how many rows were deleted, as reported by executeUpdate.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From Prplclaimfranchise Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}

	public int getCount(String conditions) throws Exception {
		String statement = "Select count(*) from Prplclaimfranchise Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		// The single count(*) row is read without testing next, which holds since an aggregate
		// without Group By always returns one row.
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}
