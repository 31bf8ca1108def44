/*
 * Moves rows of PrpCdangerItem to and from PrpCdangerItemDto objects through the DBManager passed
 * to the constructor. insert writes one DTO, and insertAll writes a whole collection as a single
 * batch over one prepared statement; both bind the same twenty-one columns in the same order.
 * findByConditions reads matching rows, optionally one page, into new DTOs, and deleteByConditions
 * removes matching rows. Each SQL text is logged at debug level first.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpCdangerItemDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCdangerItem.
 */
public class DBPrpCdangerItem {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCdangerItem.class);

	public DBPrpCdangerItem(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(PrpCdangerItemDto prpCdangerItemDto) throws Exception {
		// Placeholders are numbered by this column list; the 1-based indexes below, those in
		// insertAll and the Select getters must all move together if a column is added.
		String statement = "Insert Into PrpCdangerItem ( addressName, amount, calculateFlag, currency, dangerKindShare, dangerNo, flag, itemCode, itemDetailName, kindCode, kindFlag, kindName, noTaxPremium, policyNo, postCode, premium, riskCode, serialNo, taxFee, taxFlag, vatTaxRate) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpCdangerItemDto.getAddressName());
		dbManager.setDouble(2, prpCdangerItemDto.getAmount());
		dbManager.setString(3, prpCdangerItemDto.getCalculateFlag());
		dbManager.setString(4, prpCdangerItemDto.getCurrency());
		dbManager.setDouble(5, prpCdangerItemDto.getDangerKindShare());
		dbManager.setInt(6, prpCdangerItemDto.getDangerNo());
		dbManager.setString(7, prpCdangerItemDto.getFlag());
		dbManager.setString(8, prpCdangerItemDto.getItemCode());
		dbManager.setString(9, prpCdangerItemDto.getItemDetailName());
		dbManager.setString(10, prpCdangerItemDto.getKindCode());
		dbManager.setString(11, prpCdangerItemDto.getKindFlag());
		dbManager.setString(12, prpCdangerItemDto.getKindName());
		dbManager.setDouble(13, prpCdangerItemDto.getNoTaxPremium());
		dbManager.setString(14, prpCdangerItemDto.getPolicyNo());
		dbManager.setString(15, prpCdangerItemDto.getPostCode());
		dbManager.setDouble(16, prpCdangerItemDto.getPremium());
		dbManager.setString(17, prpCdangerItemDto.getRiskCode());
		dbManager.setInt(18, prpCdangerItemDto.getSerialNo());
		dbManager.setDouble(19, prpCdangerItemDto.getTaxFee());
		dbManager.setString(20, prpCdangerItemDto.getTaxFlag());
		dbManager.setDouble(21, prpCdangerItemDto.getVatTaxRate());
		dbManager.executePreparedUpdate();
	}

	public void insertAll(Collection collection) throws Exception {
		// Same column list as insert, so the two must stay in step; the statement is prepared once
		// for the whole collection.
		String statement = "Insert Into PrpCdangerItem ( addressName, amount, calculateFlag, currency, dangerKindShare, dangerNo, flag, itemCode, itemDetailName, kindCode, kindFlag, kindName, noTaxPremium, policyNo, postCode, premium, riskCode, serialNo, taxFee, taxFlag, vatTaxRate) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		// Each pass rebinds all twenty-one parameters from the next DTO and queues them with
		// addBatch; an element that is not a PrpCdangerItemDto throws ClassCastException, and a
		// null collection throws NullPointerException here.
		for (Iterator i = collection.iterator(); i.hasNext();) {
			PrpCdangerItemDto prpCdangerItemDto = (PrpCdangerItemDto) i.next();
			dbManager.setString(1, prpCdangerItemDto.getAddressName());
			dbManager.setDouble(2, prpCdangerItemDto.getAmount());
			dbManager.setString(3, prpCdangerItemDto.getCalculateFlag());
			dbManager.setString(4, prpCdangerItemDto.getCurrency());
			dbManager.setDouble(5, prpCdangerItemDto.getDangerKindShare());
			dbManager.setInt(6, prpCdangerItemDto.getDangerNo());
			dbManager.setString(7, prpCdangerItemDto.getFlag());
			dbManager.setString(8, prpCdangerItemDto.getItemCode());
			dbManager.setString(9, prpCdangerItemDto.getItemDetailName());
			dbManager.setString(10, prpCdangerItemDto.getKindCode());
			dbManager.setString(11, prpCdangerItemDto.getKindFlag());
			dbManager.setString(12, prpCdangerItemDto.getKindName());
			dbManager.setDouble(13, prpCdangerItemDto.getNoTaxPremium());
			dbManager.setString(14, prpCdangerItemDto.getPolicyNo());
			dbManager.setString(15, prpCdangerItemDto.getPostCode());
			dbManager.setDouble(16, prpCdangerItemDto.getPremium());
			dbManager.setString(17, prpCdangerItemDto.getRiskCode());
			dbManager.setInt(18, prpCdangerItemDto.getSerialNo());
			dbManager.setDouble(19, prpCdangerItemDto.getTaxFee());
			dbManager.setString(20, prpCdangerItemDto.getTaxFlag());
			dbManager.setDouble(21, prpCdangerItemDto.getVatTaxRate());
			// Queuing instead of executing means no row is written until the batch runs after the
			// loop.
			dbManager.addBatch();
		}
		// Sends every queued row at once, e.g. three DTOs give three queued parameter sets in one
		// call.
		dbManager.executePreparedUpdateBatch();
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// conditions is placed verbatim after Where and run as plain text, so it must be a whole
		// predicate, e.g. riskCode = 'R1'.
		String statement = "Select addressName, amount, calculateFlag, currency, dangerKindShare, dangerNo, flag, itemCode, itemDetailName, kindCode, kindFlag, kindName, noTaxPremium, policyNo, postCode, premium, riskCode, serialNo, taxFee, taxFlag, vatTaxRate From PrpCdangerItem Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCdangerItemDto prpCdangerItemDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Skips the rows of earlier pages: page 2 at 25 rows per page passes 25 to locate. pageNo
		// 1 starts at the top, and pageNo 0 or below means no paging.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The check runs after count++, so reading row rowsPerPage + 1 of the page ends the
			// loop and at most rowsPerPage DTOs are returned; rowsPerPage 0 with pageNo above 0
			// yields an empty collection.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			// A fresh DTO per row keeps the collected objects distinct; getter indexes follow the
			// Select list.
			prpCdangerItemDto = new PrpCdangerItemDto();
			prpCdangerItemDto.setAddressName(dbManager.getString(resultSet, 1));
			prpCdangerItemDto.setAmount(dbManager.getDouble(resultSet, 2));
			prpCdangerItemDto.setCalculateFlag(dbManager.getString(resultSet, 3));
			prpCdangerItemDto.setCurrency(dbManager.getString(resultSet, 4));
			prpCdangerItemDto.setDangerKindShare(dbManager.getDouble(resultSet, 5));
			prpCdangerItemDto.setDangerNo(dbManager.getInt(resultSet, 6));
			prpCdangerItemDto.setFlag(dbManager.getString(resultSet, 7));
			prpCdangerItemDto.setItemCode(dbManager.getString(resultSet, 8));
			prpCdangerItemDto.setItemDetailName(dbManager.getString(resultSet, 9));
			prpCdangerItemDto.setKindCode(dbManager.getString(resultSet, 10));
			prpCdangerItemDto.setKindFlag(dbManager.getString(resultSet, 11));
			prpCdangerItemDto.setKindName(dbManager.getString(resultSet, 12));
			prpCdangerItemDto.setNoTaxPremium(dbManager.getDouble(resultSet, 13));
			prpCdangerItemDto.setPolicyNo(dbManager.getString(resultSet, 14));
			prpCdangerItemDto.setPostCode(dbManager.getString(resultSet, 15));
			prpCdangerItemDto.setPremium(dbManager.getDouble(resultSet, 16));
			prpCdangerItemDto.setRiskCode(dbManager.getString(resultSet, 17));
			prpCdangerItemDto.setSerialNo(dbManager.getInt(resultSet, 18));
			prpCdangerItemDto.setTaxFee(dbManager.getDouble(resultSet, 19));
			prpCdangerItemDto.setTaxFlag(dbManager.getString(resultSet, 20));
			prpCdangerItemDto.setVatTaxRate(dbManager.getDouble(resultSet, 21));
			collection.add(prpCdangerItemDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		// pageNo 0 disables both the skip and the limit.
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		// Returns the count executeUpdate reports; the condition text is spliced in the same way
		// as in findByConditions.
		String statement = "Delete From PrpCdangerItem Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

