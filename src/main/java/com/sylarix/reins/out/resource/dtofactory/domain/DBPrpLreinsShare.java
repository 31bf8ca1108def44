/*
 * Moves PrpLreinsShare rows between the database and PrpLreinsShareDto objects through a DBManager
 * handed in by the caller. Writes go in as one batched, parameterised insert, while reads and
 * deletes splice a caller-written Where predicate into the SQL text. A read maps each row's 27
 * columns by position into a new DTO and can return a single page of the matches instead of all of
 * them. The class opens, commits and closes nothing itself; its only state is the manager it was
 * given.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpLreinsShareDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpLreinsShare.
 */
public class DBPrpLreinsShare {
	/**
	 * Shared by every method. The set and get calls name no statement, so each one binds to
	 * whatever statement this manager prepared most recently, and calls on one instance must not
	 * interleave.
	 */
	protected DBManager dbManager = null;

	/**
	 * Every method logs its SQL text at debug level before running it; for the condition-based
	 * methods that text includes the caller's predicate.
	 */
	private static Log logger = LogFactory.getLog(DBPrpLreinsShare.class);

	public DBPrpLreinsShare(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Elements must be PrpLreinsShareDto, or the cast throws ClassCastException before the batch
	 * is executed. Each set index must match the position of its column in the insert list: adding
	 * a column means adding the name and a ?, then renumbering every later index.
	 */
	public void insertAll(Collection collection) throws Exception {
		String statement = "Insert Into PrpLreinsShare ( acceptanceSumPaid, certiNo, certiType, claimAddTimes, claimNo, currency, currencyFlag, dangerNo, facFlag, flag, fReinsCode, fReinsName, payCode, payName, payType, payValue, policyNo, refNo, reinsCode, reinsMode, reinsName, reinsNo, reinsType, sectionNo, serialNo, shareRate, treatyNo) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		// Prepared once, outside the loop, so every element reuses the same statement and only the
		// bound values change from row to row.
		dbManager.prepareStatement(statement);
		for (Iterator i = collection.iterator(); i.hasNext();) {
			PrpLreinsShareDto prpLreinsShareDto = (PrpLreinsShareDto) i.next();
			dbManager.setDouble(1, prpLreinsShareDto.getAcceptanceSumPaid());
			dbManager.setString(2, prpLreinsShareDto.getCertiNo());
			dbManager.setString(3, prpLreinsShareDto.getCertiType());
			dbManager.setInt(4, prpLreinsShareDto.getClaimAddTimes());
			dbManager.setString(5, prpLreinsShareDto.getClaimNo());
			dbManager.setString(6, prpLreinsShareDto.getCurrency());
			dbManager.setString(7, prpLreinsShareDto.getCurrencyFlag());
			dbManager.setInt(8, prpLreinsShareDto.getDangerNo());
			dbManager.setString(9, prpLreinsShareDto.getFacFlag());
			dbManager.setString(10, prpLreinsShareDto.getFlag());
			dbManager.setString(11, prpLreinsShareDto.getFReinsCode());
			dbManager.setString(12, prpLreinsShareDto.getFReinsName());
			dbManager.setString(13, prpLreinsShareDto.getPayCode());
			dbManager.setString(14, prpLreinsShareDto.getPayName());
			dbManager.setString(15, prpLreinsShareDto.getPayType());
			dbManager.setDouble(16, prpLreinsShareDto.getPayValue());
			dbManager.setString(17, prpLreinsShareDto.getPolicyNo());
			dbManager.setString(18, prpLreinsShareDto.getRefNo());
			dbManager.setString(19, prpLreinsShareDto.getReinsCode());
			dbManager.setString(20, prpLreinsShareDto.getReinsMode());
			dbManager.setString(21, prpLreinsShareDto.getReinsName());
			dbManager.setInt(22, prpLreinsShareDto.getReinsNo());
			dbManager.setString(23, prpLreinsShareDto.getReinsType());
			dbManager.setString(24, prpLreinsShareDto.getSectionNo());
			dbManager.setInt(25, prpLreinsShareDto.getSerialNo());
			dbManager.setDouble(26, prpLreinsShareDto.getShareRate());
			dbManager.setString(27, prpLreinsShareDto.getTreatyNo());
			// Queues the current bindings as one row; nothing reaches the table until the batch is
			// executed after the loop.
			dbManager.addBatch();
		}
		// Sends every queued row in one call; an empty collection still prepares and executes an
		// empty batch.
		dbManager.executePreparedUpdateBatch();
	}

	/**
	 * conditions is appended verbatim after Where, so it must be a complete SQL predicate with its
	 * own quoting. A pageNo of 0 or less returns every match, while a positive pageNo returns at
	 * most rowsPerPage rows of that page.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select acceptanceSumPaid, certiNo, certiType, claimAddTimes, claimNo, currency, currencyFlag, dangerNo, facFlag, flag, fReinsCode, fReinsName, payCode, payName, payType, payValue, policyNo, refNo, reinsCode, reinsMode, reinsName, reinsNo, reinsType, sectionNo, serialNo, shareRate, treatyNo From PrpLreinsShare Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpLreinsShareDto prpLreinsShareDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Only pages after the first need skipping: for pageNo 3 and rowsPerPage 10 the manager is
		// passed 20, the rows of pages 1 and 2.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count includes the row just fetched, so with rowsPerPage 10 the eleventh row
			// triggers the break and is read but never mapped. With a positive pageNo and
			// rowsPerPage 0, the first row breaks and the result is empty.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpLreinsShareDto = new PrpLreinsShareDto();
			// Getter indices follow the order of the Select list above, not the column order of
			// the table.
			prpLreinsShareDto.setAcceptanceSumPaid(dbManager.getDouble(resultSet, 1));
			prpLreinsShareDto.setCertiNo(dbManager.getString(resultSet, 2));
			prpLreinsShareDto.setCertiType(dbManager.getString(resultSet, 3));
			prpLreinsShareDto.setClaimAddTimes(dbManager.getInt(resultSet, 4));
			prpLreinsShareDto.setClaimNo(dbManager.getString(resultSet, 5));
			prpLreinsShareDto.setCurrency(dbManager.getString(resultSet, 6));
			prpLreinsShareDto.setCurrencyFlag(dbManager.getString(resultSet, 7));
			prpLreinsShareDto.setDangerNo(dbManager.getInt(resultSet, 8));
			prpLreinsShareDto.setFacFlag(dbManager.getString(resultSet, 9));
			prpLreinsShareDto.setFlag(dbManager.getString(resultSet, 10));
			prpLreinsShareDto.setFReinsCode(dbManager.getString(resultSet, 11));
			prpLreinsShareDto.setFReinsName(dbManager.getString(resultSet, 12));
			prpLreinsShareDto.setPayCode(dbManager.getString(resultSet, 13));
			prpLreinsShareDto.setPayName(dbManager.getString(resultSet, 14));
			prpLreinsShareDto.setPayType(dbManager.getString(resultSet, 15));
			prpLreinsShareDto.setPayValue(dbManager.getDouble(resultSet, 16));
			prpLreinsShareDto.setPolicyNo(dbManager.getString(resultSet, 17));
			prpLreinsShareDto.setRefNo(dbManager.getString(resultSet, 18));
			prpLreinsShareDto.setReinsCode(dbManager.getString(resultSet, 19));
			prpLreinsShareDto.setReinsMode(dbManager.getString(resultSet, 20));
			prpLreinsShareDto.setReinsName(dbManager.getString(resultSet, 21));
			prpLreinsShareDto.setReinsNo(dbManager.getInt(resultSet, 22));
			prpLreinsShareDto.setReinsType(dbManager.getString(resultSet, 23));
			prpLreinsShareDto.setSectionNo(dbManager.getString(resultSet, 24));
			prpLreinsShareDto.setSerialNo(dbManager.getInt(resultSet, 25));
			prpLreinsShareDto.setShareRate(dbManager.getDouble(resultSet, 26));
			prpLreinsShareDto.setTreatyNo(dbManager.getString(resultSet, 27));
			collection.add(prpLreinsShareDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		// Passing pageNo 0 skips the locate call and disables the row limit, so every match is
		// returned and the rowsPerPage value is irrelevant.
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Uses the same verbatim predicate rule as findByConditions and returns the int that
	 * executeUpdate reports for the statement.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpLreinsShare Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}
