/*
 * Writes batches of PrpTdangerItem rows from PrpTdangerItemDto objects, and reads and deletes
 * those rows, over a DBManager given at construction. There is no single-row insert and no update.
 * insertAll prepares one statement, binds the 21 columns of each element by 1-based index, and
 * queues each element into a batch that is executed once. findByConditions reads the columns back
 * with the same indices. The find and delete methods both append a caller's condition text after
 * "Where".
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpTdangerItemDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpTdangerItem.
 */
public class DBPrpTdangerItem {
	/**
	 * The one manager every method prepares or runs its statement on.
	 */
	protected DBManager dbManager = null;

	/**
	 * Used by each method to log its SQL at debug level before running it.
	 */
	private static Log logger = LogFactory.getLog(DBPrpTdangerItem.class);

	public DBPrpTdangerItem(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Prepares the insert once for the whole collection. Each element's 21 values are bound and
	 * queued, and a single call after the loop sends them all.
	 */
	public void insertAll(Collection collection) throws Exception {
		String statement = "Insert Into PrpTdangerItem ( addressName, amount, calculateFlag, currency, dangerKindShare, dangerNo, flag, itemCode, itemDetailName, kindCode, kindFlag, kindName, noTaxPremium, postCode, premium, proposalNo, riskCode, serialNo, taxFee, taxFlag, vatTaxRate) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		for (Iterator i = collection.iterator(); i.hasNext();) {
			// Every element must be a PrpTdangerItemDto. Any other type throws ClassCastException
			// here, before anything is sent.
			PrpTdangerItemDto prpTdangerItemDto = (PrpTdangerItemDto) i.next();
			dbManager.setString(1, prpTdangerItemDto.getAddressName());
			dbManager.setDouble(2, prpTdangerItemDto.getAmount());
			dbManager.setString(3, prpTdangerItemDto.getCalculateFlag());
			dbManager.setString(4, prpTdangerItemDto.getCurrency());
			dbManager.setDouble(5, prpTdangerItemDto.getDangerKindShare());
			// dangerNo and serialNo, at indices 6 and 18, are the only int columns. The amounts,
			// the share and the tax values use setDouble, and everything else uses setString.
			dbManager.setInt(6, prpTdangerItemDto.getDangerNo());
			dbManager.setString(7, prpTdangerItemDto.getFlag());
			dbManager.setString(8, prpTdangerItemDto.getItemCode());
			dbManager.setString(9, prpTdangerItemDto.getItemDetailName());
			dbManager.setString(10, prpTdangerItemDto.getKindCode());
			dbManager.setString(11, prpTdangerItemDto.getKindFlag());
			dbManager.setString(12, prpTdangerItemDto.getKindName());
			dbManager.setDouble(13, prpTdangerItemDto.getNoTaxPremium());
			dbManager.setString(14, prpTdangerItemDto.getPostCode());
			dbManager.setDouble(15, prpTdangerItemDto.getPremium());
			dbManager.setString(16, prpTdangerItemDto.getProposalNo());
			dbManager.setString(17, prpTdangerItemDto.getRiskCode());
			dbManager.setInt(18, prpTdangerItemDto.getSerialNo());
			dbManager.setDouble(19, prpTdangerItemDto.getTaxFee());
			dbManager.setString(20, prpTdangerItemDto.getTaxFlag());
			dbManager.setDouble(21, prpTdangerItemDto.getVatTaxRate());
			// Each pass rebinds all 21 indices before queuing, so no value leaks from one element
			// into the next row.
			dbManager.addBatch();
		}
		// Sends the queued rows in one call. With an empty collection nothing has been queued
		// before it.
		dbManager.executePreparedUpdateBatch();
	}

	/**
	 * Returns one page of matching rows. pageNo 0 or less returns every row. A larger pageNo first
	 * skips rowsPerPage × (pageNo − 1) rows; for example, pageNo 4 with rowsPerPage 25 skips 75
	 * rows and returns rows 76 to 100.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select addressName, amount, calculateFlag, currency, dangerKindShare, dangerNo, flag, itemCode, itemDetailName, kindCode, kindFlag, kindName, noTaxPremium, postCode, premium, proposalNo, riskCode, serialNo, taxFee, taxFlag, vatTaxRate From PrpTdangerItem Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpTdangerItemDto prpTdangerItemDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The limit is checked only for a positive pageNo. The first row beyond rowsPerPage
			// stops the loop without being converted.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpTdangerItemDto = new PrpTdangerItemDto();
			// Indices 1 to 21 follow the Select list, whose order and types match the Insert list
			// and its set calls.
			prpTdangerItemDto.setAddressName(dbManager.getString(resultSet, 1));
			prpTdangerItemDto.setAmount(dbManager.getDouble(resultSet, 2));
			prpTdangerItemDto.setCalculateFlag(dbManager.getString(resultSet, 3));
			prpTdangerItemDto.setCurrency(dbManager.getString(resultSet, 4));
			prpTdangerItemDto.setDangerKindShare(dbManager.getDouble(resultSet, 5));
			prpTdangerItemDto.setDangerNo(dbManager.getInt(resultSet, 6));
			prpTdangerItemDto.setFlag(dbManager.getString(resultSet, 7));
			prpTdangerItemDto.setItemCode(dbManager.getString(resultSet, 8));
			prpTdangerItemDto.setItemDetailName(dbManager.getString(resultSet, 9));
			prpTdangerItemDto.setKindCode(dbManager.getString(resultSet, 10));
			prpTdangerItemDto.setKindFlag(dbManager.getString(resultSet, 11));
			prpTdangerItemDto.setKindName(dbManager.getString(resultSet, 12));
			prpTdangerItemDto.setNoTaxPremium(dbManager.getDouble(resultSet, 13));
			prpTdangerItemDto.setPostCode(dbManager.getString(resultSet, 14));
			prpTdangerItemDto.setPremium(dbManager.getDouble(resultSet, 15));
			prpTdangerItemDto.setProposalNo(dbManager.getString(resultSet, 16));
			prpTdangerItemDto.setRiskCode(dbManager.getString(resultSet, 17));
			prpTdangerItemDto.setSerialNo(dbManager.getInt(resultSet, 18));
			prpTdangerItemDto.setTaxFee(dbManager.getDouble(resultSet, 19));
			prpTdangerItemDto.setTaxFlag(dbManager.getString(resultSet, 20));
			prpTdangerItemDto.setVatTaxRate(dbManager.getDouble(resultSet, 21));
			collection.add(prpTdangerItemDto);
		}
		// Reached after either loop exit, whether the rows ran out or the page limit was hit.
		resultSet.close();
		return collection;
	}

	/**
	 * pageNo 0 disables the skip and the limit, so every matching row is returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Deletes every row matching the condition text appended after "Where", and returns what
	 * executeUpdate reports.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpTdangerItem Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

