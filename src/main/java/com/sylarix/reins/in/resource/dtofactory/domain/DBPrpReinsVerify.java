/*
 * Keeps the reinsurance confirmation state per certificate number in PrpReinsVerify on the
 * caller's DBManager; UIReinsVerify deletes a certificate's rows and then inserts it with state 0
 * inside one transaction, leaving exactly one row for it.
 */
package com.sylarix.reins.in.resource.dtofactory.domain;

import com.sylarix.reins.in.dto.domain.PrpReinsVerifyDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpReinsVerify.
 */
public class DBPrpReinsVerify {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpReinsVerify.class);

	public DBPrpReinsVerify(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(PrpReinsVerifyDto prpReinsVerifyDto) throws Exception {
		String statement = "Insert Into PrpReinsVerify ( certiNo, reinsState) values(?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpReinsVerifyDto.getCertiNo());
		dbManager.setString(2, prpReinsVerifyDto.getReinsState());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Reads the row of the certificate, or returns null when it has none; only the first matching
	 * row is used.
	 */
	public PrpReinsVerifyDto findByPrimaryKey(String certiNo) throws Exception {
		String statement = "Select certiNo, reinsState From PrpReinsVerify Where certiNo = ?";
		logger.debug(statement);
		PrpReinsVerifyDto prpReinsVerifyDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, certiNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prpReinsVerifyDto = new PrpReinsVerifyDto();
			prpReinsVerifyDto.setCertiNo(dbManager.getString(resultSet, 1));
			prpReinsVerifyDto.setReinsState(dbManager.getString(resultSet, 2));
		}
		resultSet.close();
		return prpReinsVerifyDto;
	}

	/**
	 * The predicate goes after Where unchanged; UIReinsVerify passes certiNo with its quotes
	 * doubled.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpReinsVerify Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

