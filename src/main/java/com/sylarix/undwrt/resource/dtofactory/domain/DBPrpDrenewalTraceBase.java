/*
 * Reads and writes PrpDrenewalTrace rows as PrpDrenewalTraceDto through a caller-supplied
 * DBManager, keyed by policyNo alone and recording the oldPolicyNo it renews from. Keyed methods
 * prepare a statement on the manager, bind by position and execute, in that order. The
 * condition-based methods build SQL from a caller string and can page through the results.
 * renewalDate is written with setDateTime and read back as a DateTime with YEAR_TO_SECOND.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.PrpDrenewalTraceDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpDrenewalTrace.
 */
public class DBPrpDrenewalTraceBase {
	/**
	 * Used by every method and left open to subclasses; this class never commits or releases it.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpDrenewalTraceBase.class);

	public DBPrpDrenewalTraceBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * The four placeholders follow the column list in order, and renewalDate goes through
	 * setDateTime at position 3.
	 */
	public void insert(PrpDrenewalTraceDto prpDrenewalTraceDto) throws Exception {
		String statement = "Insert Into PrpDrenewalTrace ( policyNo, oldPolicyNo, renewalDate, flag) values(?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpDrenewalTraceDto.getPolicyNo());
		dbManager.setString(2, prpDrenewalTraceDto.getOldPolicyNo());
		dbManager.setDateTime(3, prpDrenewalTraceDto.getRenewalDate());
		dbManager.setString(4, prpDrenewalTraceDto.getFlag());
		dbManager.executePreparedUpdate();
	}

	/**
	 * One prepared statement serves the whole collection: each DTO is bound and added to the
	 * batch, and one executePreparedUpdateBatch sends them. Every element must be a
	 * PrpDrenewalTraceDto.
	 */
	public void insertAll(Collection collection) throws Exception {
		String statement = "Insert Into PrpDrenewalTrace ( policyNo, oldPolicyNo, renewalDate, flag) values(?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		for (Iterator i = collection.iterator(); i.hasNext();) {
			PrpDrenewalTraceDto prpDrenewalTraceDto = (PrpDrenewalTraceDto) i.next();
			dbManager.setString(1, prpDrenewalTraceDto.getPolicyNo());
			dbManager.setString(2, prpDrenewalTraceDto.getOldPolicyNo());
			dbManager.setDateTime(3, prpDrenewalTraceDto.getRenewalDate());
			dbManager.setString(4, prpDrenewalTraceDto.getFlag());
			dbManager.addBatch();
		}
		dbManager.executePreparedUpdateBatch();
	}

	/**
	 * policyNo is the whole key, so this deletes every row carrying that number.
	 */
	public void delete(String policyNo) throws Exception {
		String statement = "Delete From PrpDrenewalTrace Where policyNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, policyNo);
		dbManager.executePreparedUpdate();
	}

	/**
	 * policyNo is bound last because it is the Where key; only oldPolicyNo, renewalDate and flag
	 * change, and an unknown policyNo updates nothing.
	 */
	public void update(PrpDrenewalTraceDto prpDrenewalTraceDto) throws Exception {
		String statement = "Update PrpDrenewalTrace Set oldPolicyNo = ?, renewalDate = ?, flag = ? Where policyNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpDrenewalTraceDto.getOldPolicyNo());
		dbManager.setDateTime(2, prpDrenewalTraceDto.getRenewalDate());
		dbManager.setString(3, prpDrenewalTraceDto.getFlag());
		dbManager.setString(4, prpDrenewalTraceDto.getPolicyNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns null if no row has this policyNo; only the first matching row is read.
	 */
	public PrpDrenewalTraceDto findByPrimaryKey(String policyNo) throws Exception {
		String statement = "Select policyNo, oldPolicyNo, renewalDate, flag From PrpDrenewalTrace Where policyNo = ?";
		logger.debug(statement);
		PrpDrenewalTraceDto prpDrenewalTraceDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, policyNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prpDrenewalTraceDto = new PrpDrenewalTraceDto();
			prpDrenewalTraceDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpDrenewalTraceDto.setOldPolicyNo(dbManager.getString(resultSet, 2));
			// Read with DateTime.YEAR_TO_SECOND, the same way findByConditions reads it, so both
			// paths return the column alike.
			prpDrenewalTraceDto.setRenewalDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 3));
			prpDrenewalTraceDto.setFlag(dbManager.getString(resultSet, 4));
		}
		resultSet.close();
		return prpDrenewalTraceDto;
	}

	/**
	 * conditions is placed after Where unchanged and must be a full predicate. pageNo 0 or below
	 * returns all rows. Otherwise, for pageNo 2 and rowsPerPage 15, locate receives 15 and the
	 * loop keeps rows until count reaches 16, so at most 15 DTOs are returned.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select policyNo, oldPolicyNo, renewalDate, flag From PrpDrenewalTrace Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpDrenewalTraceDto prpDrenewalTraceDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The page limit is tested before the DTO is built, so the row that overflows the page
			// is not added.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpDrenewalTraceDto = new PrpDrenewalTraceDto();
			prpDrenewalTraceDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpDrenewalTraceDto.setOldPolicyNo(dbManager.getString(resultSet, 2));
			prpDrenewalTraceDto.setRenewalDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 3));
			prpDrenewalTraceDto.setFlag(dbManager.getString(resultSet, 4));
			collection.add(prpDrenewalTraceDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Passes pageNo 0, which skips both the locate step and the limit.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Returns whatever executeUpdate reports for the delete.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpDrenewalTrace Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}

	/**
	 * An aggregate count returns a single row even when nothing matches, so next() needs no check.
	 */
	public int getCount(String conditions) throws Exception {
		String statement = "Select count(*) from PrpDrenewalTrace Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}
