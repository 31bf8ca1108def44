/*
 * Reads and writes Prpldeductcondfranchise with the same column layout as the claim franchise
 * table: registno and deductcondcode form the key, and deductcondname and deductcondvalue are
 * plain strings. Writes by key use prepared statements with positional binding. The search, bulk
 * delete and count methods splice the caller's condition after Where and run it unprepared. Every
 * method depends on the DBManager set in the constructor and closes its own result set where it
 * reads.
 */
package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.common_claim.dto.custom.PrpldeductcondfranchiseDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table Prpldeductcondfranchise.
 */
public class DBPrpldeductcondfranchiseBase {
	/**
	 * Shared with subclasses; the class itself never opens or commits a connection.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpldeductcondfranchiseBase.class);

	public DBPrpldeductcondfranchiseBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Values are bound as strings in the same order as the column list; a null field is passed to
	 * setString as it is.
	 */
	public void insert(PrpldeductcondfranchiseDto prpldeductcondfranchiseDto) throws Exception {
		String statement = "Insert Into Prpldeductcondfranchise ( registno, deductcondcode, deductcondname, deductcondvalue) values(?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpldeductcondfranchiseDto.getRegistno());
		dbManager.setString(2, prpldeductcondfranchiseDto.getDeductcondcode());
		dbManager.setString(3, prpldeductcondfranchiseDto.getDeductcondname());
		dbManager.setString(4, prpldeductcondfranchiseDto.getDeductcondvalue());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Takes the key as two strings rather than a DTO; the order of the set calls matches the two
	 * placeholders.
	 */
	public void delete(String registno, String deductcondcode) throws Exception {
		String statement = "Delete From Prpldeductcondfranchise Where registno = ? And deductcondcode = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, registno);
		dbManager.setString(2, deductcondcode);
		dbManager.executePreparedUpdate();
	}

	/**
	 * The key columns are not updated: to change registno or deductcondcode, delete the row and
	 * insert a new one.
	 */
	public void update(PrpldeductcondfranchiseDto prpldeductcondfranchiseDto) throws Exception {
		String statement = "Update Prpldeductcondfranchise Set deductcondname = ?, deductcondvalue = ? Where registno = ? And deductcondcode = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpldeductcondfranchiseDto.getDeductcondname());
		dbManager.setString(2, prpldeductcondfranchiseDto.getDeductcondvalue());
		dbManager.setString(3, prpldeductcondfranchiseDto.getRegistno());
		dbManager.setString(4, prpldeductcondfranchiseDto.getDeductcondcode());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns null if nothing matches, otherwise a DTO filled from columns 1 to 4 of the Select.
	 */
	public PrpldeductcondfranchiseDto findByPrimaryKey(String registno, String deductcondcode) throws Exception {
		String statement = "Select registno, deductcondcode, deductcondname, deductcondvalue From Prpldeductcondfranchise Where registno = ? And deductcondcode = ?";
		logger.debug(statement);
		PrpldeductcondfranchiseDto prpldeductcondfranchiseDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, registno);
		dbManager.setString(2, deductcondcode);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prpldeductcondfranchiseDto = new PrpldeductcondfranchiseDto();
			prpldeductcondfranchiseDto.setRegistno(dbManager.getString(resultSet, 1));
			prpldeductcondfranchiseDto.setDeductcondcode(dbManager.getString(resultSet, 2));
			prpldeductcondfranchiseDto.setDeductcondname(dbManager.getString(resultSet, 3));
			prpldeductcondfranchiseDto.setDeductcondvalue(dbManager.getString(resultSet, 4));
		}
		resultSet.close();
		return prpldeductcondfranchiseDto;
	}

	/**
	 * pageNo below 1 returns every row. A pageNo n above 1 hands rowsPerPage * (n - 1) to locate,
	 * so n 4 with 25 rows per page gives 75, and then up to 25 rows are kept.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select registno, deductcondcode, deductcondname, deductcondvalue From Prpldeductcondfranchise Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpldeductcondfranchiseDto prpldeductcondfranchiseDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		// Each pass maps the current row into a new DTO, so changing the Select list means
		// renumbering the getString indexes below.
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpldeductcondfranchiseDto = new PrpldeductcondfranchiseDto();
			prpldeductcondfranchiseDto.setRegistno(dbManager.getString(resultSet, 1));
			prpldeductcondfranchiseDto.setDeductcondcode(dbManager.getString(resultSet, 2));
			prpldeductcondfranchiseDto.setDeductcondname(dbManager.getString(resultSet, 3));
			prpldeductcondfranchiseDto.setDeductcondvalue(dbManager.getString(resultSet, 4));
			collection.add(prpldeductcondfranchiseDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Shorthand for the unpaged search; the 0, 0 pair turns off both locate and the row limit.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Executes without preparing, so conditions must already hold quoted literals; returns the
	 * affected row count.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From Prpldeductcondfranchise Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}

	/**
	 * The count is read from column 1 of the one aggregate row, then the result set is closed
	 * before returning.
	 */
	public int getCount(String conditions) throws Exception {
		String statement = "Select count(*) from Prpldeductcondfranchise Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}
