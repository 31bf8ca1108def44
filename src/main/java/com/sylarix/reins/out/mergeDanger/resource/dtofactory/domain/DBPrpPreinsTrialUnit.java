/*
 * Moves PrpPreinsTrialUnitDto objects into and out of the table PrpPreinsTrialUnit through a
 * caller-supplied DBManager. Rows are written only in batches: one prepared insert is bound once
 * per DTO by position and queued, then everything is sent in a single call. Reads run a
 * caller-written predicate and map 22 columns per row, with the same optional paging as the other
 * finders here. Deletes pass the predicate straight through, and because binding acts on the
 * statement dbManager prepared last, calls on one manager must not overlap.
 */
package com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain;

import com.sylarix.reins.out.mergeDanger.dto.domain.PrpPreinsTrialUnitDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpPreinsTrialUnit.
 */
public class DBPrpPreinsTrialUnit {
	/**
	 * The only state the class uses; supplied by the constructor and used by every method for
	 * preparing, binding, executing and reading.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpPreinsTrialUnit.class);

	/**
	 * Stores the manager as given; a null manager only fails with NullPointerException at the
	 * first call.
	 */
	public DBPrpPreinsTrialUnit(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Binds the 22 columns of each DTO in the order of the column list and adds one batch entry
	 * per element. A null collection throws NullPointerException after the statement is prepared,
	 * and an element of any other type fails the cast with ClassCastException.
	 */
	public void insertAll(Collection collection) throws Exception {
		String statement = "Insert Into PrpPreinsTrialUnit ( unitCertiNo, certiType, endorseNo, dangerNo, serialNo, acceptanceAmount, acceptanceChgAmount, amount, chgAmount, chgLimitAmount, chgPremium, commission, currency, dangerDesc, flag, limitAmount, policyNo, premium, reinsMode, sectionNo, shareRate, treatyNo) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		for (Iterator i = collection.iterator(); i.hasNext();) {
			PrpPreinsTrialUnitDto prpPreinsTrialUnitDto = (PrpPreinsTrialUnitDto) i.next();
			dbManager.setString(1, prpPreinsTrialUnitDto.getUnitCertiNo());
			dbManager.setString(2, prpPreinsTrialUnitDto.getCertiType());
			dbManager.setString(3, prpPreinsTrialUnitDto.getEndorseNo());
			dbManager.setInt(4, prpPreinsTrialUnitDto.getDangerNo());
			dbManager.setInt(5, prpPreinsTrialUnitDto.getSerialNo());
			dbManager.setDouble(6, prpPreinsTrialUnitDto.getAcceptanceAmount());
			dbManager.setDouble(7, prpPreinsTrialUnitDto.getAcceptanceChgAmount());
			dbManager.setDouble(8, prpPreinsTrialUnitDto.getAmount());
			dbManager.setDouble(9, prpPreinsTrialUnitDto.getChgAmount());
			dbManager.setDouble(10, prpPreinsTrialUnitDto.getChgLimitAmount());
			dbManager.setDouble(11, prpPreinsTrialUnitDto.getChgPremium());
			dbManager.setDouble(12, prpPreinsTrialUnitDto.getCommission());
			dbManager.setString(13, prpPreinsTrialUnitDto.getCurrency());
			dbManager.setString(14, prpPreinsTrialUnitDto.getDangerDesc());
			dbManager.setString(15, prpPreinsTrialUnitDto.getFlag());
			dbManager.setDouble(16, prpPreinsTrialUnitDto.getLimitAmount());
			dbManager.setString(17, prpPreinsTrialUnitDto.getPolicyNo());
			dbManager.setDouble(18, prpPreinsTrialUnitDto.getPremium());
			dbManager.setString(19, prpPreinsTrialUnitDto.getReinsMode());
			dbManager.setString(20, prpPreinsTrialUnitDto.getSectionNo());
			dbManager.setDouble(21, prpPreinsTrialUnitDto.getShareRate());
			dbManager.setString(22, prpPreinsTrialUnitDto.getTreatyNo());
			// Each entry keeps the current bindings; the next DTO then overwrites the same 22
			// positions.
			dbManager.addBatch();
		}
		// One execution sends every queued row; it also runs when the collection was empty and
		// nothing was queued.
		dbManager.executePreparedUpdateBatch();
	}

	/**
	 * The conditions string goes in verbatim after Where and must be a complete SQL predicate; the
	 * getter indexes 1 to 22 follow the select list.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select unitCertiNo, certiType, endorseNo, dangerNo, serialNo, acceptanceAmount, acceptanceChgAmount, amount, chgAmount, chgLimitAmount, chgPremium, commission, currency, dangerDesc, flag, limitAmount, policyNo, premium, reinsMode, sectionNo, shareRate, treatyNo From PrpPreinsTrialUnit Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpPreinsTrialUnitDto prpPreinsTrialUnitDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// For pageNo above 1, the offset given to dbManager.locate is rowsPerPage*(pageNo-1); for
		// example, page 2 of 15 rows gives 15.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// Paging stops at the row that takes count past rowsPerPage, and that row is read but
			// not mapped. pageNo 0 or below returns every row, and rowsPerPage 0 with a positive
			// pageNo returns an empty list.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpPreinsTrialUnitDto = new PrpPreinsTrialUnitDto();
			prpPreinsTrialUnitDto.setUnitCertiNo(dbManager.getString(resultSet, 1));
			prpPreinsTrialUnitDto.setCertiType(dbManager.getString(resultSet, 2));
			prpPreinsTrialUnitDto.setEndorseNo(dbManager.getString(resultSet, 3));
			prpPreinsTrialUnitDto.setDangerNo(dbManager.getInt(resultSet, 4));
			prpPreinsTrialUnitDto.setSerialNo(dbManager.getInt(resultSet, 5));
			prpPreinsTrialUnitDto.setAcceptanceAmount(dbManager.getDouble(resultSet, 6));
			prpPreinsTrialUnitDto.setAcceptanceChgAmount(dbManager.getDouble(resultSet, 7));
			prpPreinsTrialUnitDto.setAmount(dbManager.getDouble(resultSet, 8));
			prpPreinsTrialUnitDto.setChgAmount(dbManager.getDouble(resultSet, 9));
			prpPreinsTrialUnitDto.setChgLimitAmount(dbManager.getDouble(resultSet, 10));
			prpPreinsTrialUnitDto.setChgPremium(dbManager.getDouble(resultSet, 11));
			prpPreinsTrialUnitDto.setCommission(dbManager.getDouble(resultSet, 12));
			prpPreinsTrialUnitDto.setCurrency(dbManager.getString(resultSet, 13));
			prpPreinsTrialUnitDto.setDangerDesc(dbManager.getString(resultSet, 14));
			prpPreinsTrialUnitDto.setFlag(dbManager.getString(resultSet, 15));
			prpPreinsTrialUnitDto.setLimitAmount(dbManager.getDouble(resultSet, 16));
			prpPreinsTrialUnitDto.setPolicyNo(dbManager.getString(resultSet, 17));
			prpPreinsTrialUnitDto.setPremium(dbManager.getDouble(resultSet, 18));
			prpPreinsTrialUnitDto.setReinsMode(dbManager.getString(resultSet, 19));
			prpPreinsTrialUnitDto.setSectionNo(dbManager.getString(resultSet, 20));
			prpPreinsTrialUnitDto.setShareRate(dbManager.getDouble(resultSet, 21));
			prpPreinsTrialUnitDto.setTreatyNo(dbManager.getString(resultSet, 22));
			collection.add(prpPreinsTrialUnitDto);
		}
		// The list is empty rather than null when no row matches.
		resultSet.close();
		return collection;
	}

	/**
	 * pageNo 0 turns off both the skip and the row limit.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Returns the int from dbManager.executeUpdate unchanged; a predicate that is always true
	 * clears the table.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpPreinsTrialUnit Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

