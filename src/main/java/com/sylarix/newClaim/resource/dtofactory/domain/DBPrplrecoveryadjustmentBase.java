/*
 * Maps rows of Prplrecoveryadjustment to PrplrecoveryadjustmentDto for insert, update, delete, key
 * lookup, condition search with paging, and count. The table is keyed by recoveryno alone. Its two
 * amounts, recoveryamount and chargeamount, are written with setDouble and read with getDouble,
 * and every other column as a string. The DBManager passed in is owned by the caller;
 * BLPrplrecoveryadjustmentFacade reaches this table through BLPrplrecoveryadjustmentAction.
 */
package com.sylarix.newClaim.resource.dtofactory.domain;

import com.sylarix.newClaim.dto.domain.PrplrecoveryadjustmentDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table Prplrecoveryadjustment.
 */
public class DBPrplrecoveryadjustmentBase {
	/**
	 * All methods prepare or run their statements on this one connection. Neither the constructor
	 * nor any method opens, commits or closes it.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrplrecoveryadjustmentBase.class);

	public DBPrplrecoveryadjustmentBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * The 17 parameters follow the column order of the Insert. A column moved in the list must
	 * have its setter moved to the same position.
	 */
	public void insert(PrplrecoveryadjustmentDto prplrecoveryadjustmentDto) throws Exception {
		String statement = "Insert Into Prplrecoveryadjustment ( recoveryno, claimno, recoveryamount, chargeamount, handlercode, handlername, riskcode, inputdate, submittime, underwriteflag, recoverytime, comcode, handledept, underwritecode, underwritename, underwritetime, currency) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prplrecoveryadjustmentDto.getRecoveryno());
		dbManager.setString(2, prplrecoveryadjustmentDto.getClaimno());
		// Positions 3 and 4 are the amounts and are bound as doubles. Binding them with setString
		// would move them away from the DTO's getter types.
		dbManager.setDouble(3, prplrecoveryadjustmentDto.getRecoveryamount());
		dbManager.setDouble(4, prplrecoveryadjustmentDto.getChargeamount());
		dbManager.setString(5, prplrecoveryadjustmentDto.getHandlercode());
		dbManager.setString(6, prplrecoveryadjustmentDto.getHandlername());
		dbManager.setString(7, prplrecoveryadjustmentDto.getRiskcode());
		dbManager.setString(8, prplrecoveryadjustmentDto.getInputdate());
		dbManager.setString(9, prplrecoveryadjustmentDto.getSubmittime());
		dbManager.setString(10, prplrecoveryadjustmentDto.getUnderwriteflag());
		dbManager.setString(11, prplrecoveryadjustmentDto.getRecoverytime());
		dbManager.setString(12, prplrecoveryadjustmentDto.getComcode());
		dbManager.setString(13, prplrecoveryadjustmentDto.getHandledept());
		dbManager.setString(14, prplrecoveryadjustmentDto.getUnderwritecode());
		dbManager.setString(15, prplrecoveryadjustmentDto.getUnderwritename());
		dbManager.setString(16, prplrecoveryadjustmentDto.getUnderwritetime());
		dbManager.setString(17, prplrecoveryadjustmentDto.getCurrency());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Deletes by recoveryno alone and returns no count. A recoveryno with no row deletes nothing
	 * and does not throw here.
	 */
	public void delete(String recoveryno) throws Exception {
		String statement = "Delete From Prplrecoveryadjustment Where recoveryno = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, recoveryno);
		dbManager.executePreparedUpdate();
	}

	/**
	 * The sixteen non-key columns come first. recoveryno takes position 17 to match the Where, so
	 * an update cannot change a row's key; changing it takes a delete and an insert.
	 */
	public void update(PrplrecoveryadjustmentDto prplrecoveryadjustmentDto) throws Exception {
		String statement = "Update Prplrecoveryadjustment Set claimno = ?, recoveryamount = ?, chargeamount = ?, handlercode = ?, handlername = ?, riskcode = ?, inputdate = ?, submittime = ?, underwriteflag = ?, recoverytime = ?, comcode = ?, handledept = ?, underwritecode = ?, underwritename = ?, underwritetime = ?, currency = ? Where recoveryno = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prplrecoveryadjustmentDto.getClaimno());
		dbManager.setDouble(2, prplrecoveryadjustmentDto.getRecoveryamount());
		dbManager.setDouble(3, prplrecoveryadjustmentDto.getChargeamount());
		dbManager.setString(4, prplrecoveryadjustmentDto.getHandlercode());
		dbManager.setString(5, prplrecoveryadjustmentDto.getHandlername());
		dbManager.setString(6, prplrecoveryadjustmentDto.getRiskcode());
		dbManager.setString(7, prplrecoveryadjustmentDto.getInputdate());
		dbManager.setString(8, prplrecoveryadjustmentDto.getSubmittime());
		dbManager.setString(9, prplrecoveryadjustmentDto.getUnderwriteflag());
		dbManager.setString(10, prplrecoveryadjustmentDto.getRecoverytime());
		dbManager.setString(11, prplrecoveryadjustmentDto.getComcode());
		dbManager.setString(12, prplrecoveryadjustmentDto.getHandledept());
		dbManager.setString(13, prplrecoveryadjustmentDto.getUnderwritecode());
		dbManager.setString(14, prplrecoveryadjustmentDto.getUnderwritename());
		dbManager.setString(15, prplrecoveryadjustmentDto.getUnderwritetime());
		dbManager.setString(16, prplrecoveryadjustmentDto.getCurrency());
		// The key bound at position 17 picks the row. If no row has it, the statement changes
		// nothing.
		dbManager.setString(17, prplrecoveryadjustmentDto.getRecoveryno());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns null when no row has this recoveryno. The facade returns that null unchanged to its
	 * caller.
	 */
	public PrplrecoveryadjustmentDto findByPrimaryKey(String recoveryno) throws Exception {
		String statement = "Select recoveryno, claimno, recoveryamount, chargeamount, handlercode, handlername, riskcode, inputdate, submittime, underwriteflag, recoverytime, comcode, handledept, underwritecode, underwritename, underwritetime, currency From Prplrecoveryadjustment Where recoveryno = ?";
		logger.debug(statement);
		PrplrecoveryadjustmentDto prplrecoveryadjustmentDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, recoveryno);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prplrecoveryadjustmentDto = new PrplrecoveryadjustmentDto();
			prplrecoveryadjustmentDto.setRecoveryno(dbManager.getString(resultSet, 1));
			prplrecoveryadjustmentDto.setClaimno(dbManager.getString(resultSet, 2));
			// Columns 3 and 4 are read as doubles into the two amount setters; all other columns
			// are read as strings.
			prplrecoveryadjustmentDto.setRecoveryamount(dbManager.getDouble(resultSet, 3));
			prplrecoveryadjustmentDto.setChargeamount(dbManager.getDouble(resultSet, 4));
			prplrecoveryadjustmentDto.setHandlercode(dbManager.getString(resultSet, 5));
			prplrecoveryadjustmentDto.setHandlername(dbManager.getString(resultSet, 6));
			prplrecoveryadjustmentDto.setRiskcode(dbManager.getString(resultSet, 7));
			prplrecoveryadjustmentDto.setInputdate(dbManager.getString(resultSet, 8));
			prplrecoveryadjustmentDto.setSubmittime(dbManager.getString(resultSet, 9));
			prplrecoveryadjustmentDto.setUnderwriteflag(dbManager.getString(resultSet, 10));
			prplrecoveryadjustmentDto.setRecoverytime(dbManager.getString(resultSet, 11));
			prplrecoveryadjustmentDto.setComcode(dbManager.getString(resultSet, 12));
			prplrecoveryadjustmentDto.setHandledept(dbManager.getString(resultSet, 13));
			prplrecoveryadjustmentDto.setUnderwritecode(dbManager.getString(resultSet, 14));
			prplrecoveryadjustmentDto.setUnderwritename(dbManager.getString(resultSet, 15));
			prplrecoveryadjustmentDto.setUnderwritetime(dbManager.getString(resultSet, 16));
			prplrecoveryadjustmentDto.setCurrency(dbManager.getString(resultSet, 17));
		}
		resultSet.close();
		return prplrecoveryadjustmentDto;
	}

	/**
	 * conditions is placed after Where without change and must be a full SQL condition. pageNo
	 * counts from 1, and a pageNo of 0 or less returns all matching rows.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select recoveryno, claimno, recoveryamount, chargeamount, handlercode, handlername, riskcode, inputdate, submittime, underwriteflag, recoverytime, comcode, handledept, underwritecode, underwritename, underwritetime, currency From Prplrecoveryadjustment Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrplrecoveryadjustmentDto prplrecoveryadjustmentDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Only pages after the first are positioned. For example, pageNo 4 with 25 rows per page
		// passes 75 to dbManager.locate as the count of rows before the page.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The break comes before mapping, so the row that would exceed the page is never
			// added. With 25 rows per page, count 26 stops the loop and the page holds 25 DTOs, or
			// fewer when the rows run out first.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prplrecoveryadjustmentDto = new PrplrecoveryadjustmentDto();
			prplrecoveryadjustmentDto.setRecoveryno(dbManager.getString(resultSet, 1));
			prplrecoveryadjustmentDto.setClaimno(dbManager.getString(resultSet, 2));
			prplrecoveryadjustmentDto.setRecoveryamount(dbManager.getDouble(resultSet, 3));
			prplrecoveryadjustmentDto.setChargeamount(dbManager.getDouble(resultSet, 4));
			prplrecoveryadjustmentDto.setHandlercode(dbManager.getString(resultSet, 5));
			prplrecoveryadjustmentDto.setHandlername(dbManager.getString(resultSet, 6));
			prplrecoveryadjustmentDto.setRiskcode(dbManager.getString(resultSet, 7));
			prplrecoveryadjustmentDto.setInputdate(dbManager.getString(resultSet, 8));
			prplrecoveryadjustmentDto.setSubmittime(dbManager.getString(resultSet, 9));
			prplrecoveryadjustmentDto.setUnderwriteflag(dbManager.getString(resultSet, 10));
			prplrecoveryadjustmentDto.setRecoverytime(dbManager.getString(resultSet, 11));
			prplrecoveryadjustmentDto.setComcode(dbManager.getString(resultSet, 12));
			prplrecoveryadjustmentDto.setHandledept(dbManager.getString(resultSet, 13));
			prplrecoveryadjustmentDto.setUnderwritecode(dbManager.getString(resultSet, 14));
			prplrecoveryadjustmentDto.setUnderwritename(dbManager.getString(resultSet, 15));
			prplrecoveryadjustmentDto.setUnderwritetime(dbManager.getString(resultSet, 16));
			prplrecoveryadjustmentDto.setCurrency(dbManager.getString(resultSet, 17));
			collection.add(prplrecoveryadjustmentDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Passes pageNo 0, which skips both locate and the page limit, so every row that matches is
	 * returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * The returned number is the value of dbManager.executeUpdate. Because conditions follows
	 * Where as given, a condition true for all rows clears the table.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From Prplrecoveryadjustment Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}

	public int getCount(String conditions) throws Exception {
		String statement = "Select count(*) from Prplrecoveryadjustment Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		// Count(*) without Group By always returns one row, so next() is not checked. A condition
		// matching no rows reads 0 from that row.
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}
