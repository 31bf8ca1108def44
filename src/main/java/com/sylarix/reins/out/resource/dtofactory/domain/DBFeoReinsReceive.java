/*
 * Maps rows of FeoReinsReceive to and from FeoReinsReceiveDto through a caller-supplied DBManager.
 * Writes go through insertAll, which prepares one statement, binds each dto in turn, adds it to a
 * batch and runs the batch once. Reads and deletes take a caller-written WHERE predicate, and the
 * reads are paged the same way as in the other tables here. The 23-column list appears in both the
 * insert and the select, and the binding and mapping positions must match it.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FeoReinsReceive.
 */
public class DBFeoReinsReceive {
	/**
	 * The prepared statement and its batch live on this manager between the calls in insertAll.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFeoReinsReceive.class);

	public DBFeoReinsReceive(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Every element must be a FeoReinsReceiveDto, or the cast throws. That exception comes before
	 * executePreparedUpdateBatch runs, so none of the rows added so far are sent by this method.
	 * With an empty collection, no row is added, but the batch execution call is still made.
	 */
	public void insertAll(Collection collection) throws Exception {
		// enquiryNo is the last column at position 23; dangerNo (4) and serialNo (20) are bound as
		// ints, and the rate and value columns as doubles.
		String statement = "Insert Into FeoReinsReceive ( certiNo, commRate, currencyFlag, dangerNo, deductibleValue, endorseNo, facFlag, finalReinsCode, finalReinsName, flag, othRate, payCode, payName, policyNo, proposalNo, reinsCode, reinsName, reinsType, riskCode, serialNo, shareRate, taxRate, enquiryNo) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		// The statement is prepared once before the loop, so every element reuses it with fresh
		// parameter values.
		for (Iterator i = collection.iterator(); i.hasNext();) {
			FeoReinsReceiveDto feoReinsReceiveDto = (FeoReinsReceiveDto) i.next();
			dbManager.setString(1, feoReinsReceiveDto.getCertiNo());
			dbManager.setDouble(2, feoReinsReceiveDto.getCommRate());
			dbManager.setString(3, feoReinsReceiveDto.getCurrencyFlag());
			dbManager.setInt(4, feoReinsReceiveDto.getDangerNo());
			dbManager.setDouble(5, feoReinsReceiveDto.getDeductibleValue());
			dbManager.setString(6, feoReinsReceiveDto.getEndorseNo());
			dbManager.setString(7, feoReinsReceiveDto.getFacFlag());
			dbManager.setString(8, feoReinsReceiveDto.getFinalReinsCode());
			dbManager.setString(9, feoReinsReceiveDto.getFinalReinsName());
			dbManager.setString(10, feoReinsReceiveDto.getFlag());
			dbManager.setDouble(11, feoReinsReceiveDto.getOthRate());
			dbManager.setString(12, feoReinsReceiveDto.getPayCode());
			dbManager.setString(13, feoReinsReceiveDto.getPayName());
			dbManager.setString(14, feoReinsReceiveDto.getPolicyNo());
			dbManager.setString(15, feoReinsReceiveDto.getProposalNo());
			dbManager.setString(16, feoReinsReceiveDto.getReinsCode());
			dbManager.setString(17, feoReinsReceiveDto.getReinsName());
			dbManager.setString(18, feoReinsReceiveDto.getReinsType());
			dbManager.setString(19, feoReinsReceiveDto.getRiskCode());
			dbManager.setInt(20, feoReinsReceiveDto.getSerialNo());
			dbManager.setDouble(21, feoReinsReceiveDto.getShareRate());
			dbManager.setDouble(22, feoReinsReceiveDto.getTaxRate());
			dbManager.setString(23, feoReinsReceiveDto.getEnquiryNo());
			// Records the current parameter values as one batch entry, which lets the next
			// element's set calls overwrite them.
			dbManager.addBatch();
		}
		// Runs all the collected entries together after the loop ends.
		dbManager.executePreparedUpdateBatch();
	}

	/**
	 * For pageNo 2 and rowsPerPage 50, locate skips 50 rows and at most 50 dtos come back. A
	 * pageNo of 0 or below returns every match, and the row that pushes count past rowsPerPage is
	 * fetched but not mapped.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select certiNo, commRate, currencyFlag, dangerNo, deductibleValue, endorseNo, facFlag, finalReinsCode, finalReinsName, flag, othRate, payCode, payName, policyNo, proposalNo, reinsCode, reinsName, reinsType, riskCode, serialNo, shareRate, taxRate, enquiryNo From FeoReinsReceive Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		FeoReinsReceiveDto feoReinsReceiveDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			// Fills a new dto from column positions 1 to 23 in select-list order, ending with
			// enquiryNo.
			feoReinsReceiveDto = new FeoReinsReceiveDto();
			feoReinsReceiveDto.setCertiNo(dbManager.getString(resultSet, 1));
			feoReinsReceiveDto.setCommRate(dbManager.getDouble(resultSet, 2));
			feoReinsReceiveDto.setCurrencyFlag(dbManager.getString(resultSet, 3));
			feoReinsReceiveDto.setDangerNo(dbManager.getInt(resultSet, 4));
			feoReinsReceiveDto.setDeductibleValue(dbManager.getDouble(resultSet, 5));
			feoReinsReceiveDto.setEndorseNo(dbManager.getString(resultSet, 6));
			feoReinsReceiveDto.setFacFlag(dbManager.getString(resultSet, 7));
			feoReinsReceiveDto.setFinalReinsCode(dbManager.getString(resultSet, 8));
			feoReinsReceiveDto.setFinalReinsName(dbManager.getString(resultSet, 9));
			feoReinsReceiveDto.setFlag(dbManager.getString(resultSet, 10));
			feoReinsReceiveDto.setOthRate(dbManager.getDouble(resultSet, 11));
			feoReinsReceiveDto.setPayCode(dbManager.getString(resultSet, 12));
			feoReinsReceiveDto.setPayName(dbManager.getString(resultSet, 13));
			feoReinsReceiveDto.setPolicyNo(dbManager.getString(resultSet, 14));
			feoReinsReceiveDto.setProposalNo(dbManager.getString(resultSet, 15));
			feoReinsReceiveDto.setReinsCode(dbManager.getString(resultSet, 16));
			feoReinsReceiveDto.setReinsName(dbManager.getString(resultSet, 17));
			feoReinsReceiveDto.setReinsType(dbManager.getString(resultSet, 18));
			feoReinsReceiveDto.setRiskCode(dbManager.getString(resultSet, 19));
			// serialNo is read with getInt, to match the setInt used in insertAll.
			feoReinsReceiveDto.setSerialNo(dbManager.getInt(resultSet, 20));
			feoReinsReceiveDto.setShareRate(dbManager.getDouble(resultSet, 21));
			feoReinsReceiveDto.setTaxRate(dbManager.getDouble(resultSet, 22));
			feoReinsReceiveDto.setEnquiryNo(dbManager.getString(resultSet, 23));
			collection.add(feoReinsReceiveDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Page 0 disables both the skip and the row cap.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * The predicate goes after Where unchanged; the method returns the int from executeUpdate.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From FeoReinsReceive Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}
