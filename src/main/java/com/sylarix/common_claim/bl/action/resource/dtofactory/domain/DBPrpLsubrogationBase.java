/*
 * Maps PrpLsubrogation rows, keyed by registno and serialno and carrying a claimno, to and from
 * PrpLsubrogationDto through the shared DBManager. insert, delete, update and findByPrimaryKey
 * bind their values through a prepared statement, each call preparing its statement before the set
 * calls and the execute. The condition-based methods paste the caller's Where text into a plain
 * statement.
 */
package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.newClaim.dto.domain.PrpLsubrogationDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpLsubrogation.
 */
public class DBPrpLsubrogationBase {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLsubrogationBase.class);

	public DBPrpLsubrogationBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * The set calls must follow the order of the three placeholders; serialno is bound as an int.
	 */
	public void insert(PrpLsubrogationDto prpLsubrogationDto) throws Exception {
		String statement = "Insert Into PrpLsubrogation ( registno, serialno, claimno) values(?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpLsubrogationDto.getRegistno());
		dbManager.setInt(2, prpLsubrogationDto.getSerialno());
		dbManager.setString(3, prpLsubrogationDto.getClaimno());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Removes the rows matching both key values; the affected count is not returned, unlike
	 * deleteByConditions.
	 */
	public void delete(String registno, int serialno) throws Exception {
		String statement = "Delete From PrpLsubrogation Where registno = ? And serialno = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, registno);
		dbManager.setInt(2, serialno);
		dbManager.executePreparedUpdate();
	}

	/**
	 * claimno is the only column set, so its placeholder comes first and the two key values fill
	 * the Where placeholders 2 and 3.
	 */
	public void update(PrpLsubrogationDto prpLsubrogationDto) throws Exception {
		String statement = "Update PrpLsubrogation Set claimno = ? Where registno = ? And serialno = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpLsubrogationDto.getClaimno());
		dbManager.setString(2, prpLsubrogationDto.getRegistno());
		dbManager.setInt(3, prpLsubrogationDto.getSerialno());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns null when no row matches; when several match, only the first one read is mapped.
	 */
	public PrpLsubrogationDto findByPrimaryKey(String registno, int serialno) throws Exception {
		String statement = "Select registno, serialno, claimno From PrpLsubrogation Where registno = ? And serialno = ?";
		logger.debug(statement);
		PrpLsubrogationDto prpLsubrogationDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, registno);
		dbManager.setInt(2, serialno);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prpLsubrogationDto = new PrpLsubrogationDto();
			prpLsubrogationDto.setRegistno(dbManager.getString(resultSet, 1));
			prpLsubrogationDto.setSerialno(dbManager.getInt(resultSet, 2));
			prpLsubrogationDto.setClaimno(dbManager.getString(resultSet, 3));
		}
		resultSet.close();
		return prpLsubrogationDto;
	}

	/**
	 * pageNo 0 returns all rows; pageNo 2 with rowsPerPage 10 passes 10 to locate and then keeps
	 * at most ten rows, breaking when count reaches 11.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select registno, serialno, claimno From PrpLsubrogation Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpLsubrogationDto prpLsubrogationDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpLsubrogationDto = new PrpLsubrogationDto();
			prpLsubrogationDto.setRegistno(dbManager.getString(resultSet, 1));
			prpLsubrogationDto.setSerialno(dbManager.getInt(resultSet, 2));
			prpLsubrogationDto.setClaimno(dbManager.getString(resultSet, 3));
			collection.add(prpLsubrogationDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Passing 0 for pageNo skips both locate and the page limit, so every matching row comes back.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Returns the row count reported by executeUpdate; conditions is appended after Where as
	 * given, so it must not be empty.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpLsubrogation Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}

	public int getCount(String conditions) throws Exception {
		String statement = "Select count(*) from PrpLsubrogation Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		// count(*) always yields exactly one row, so next is called without checking its result.
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}
