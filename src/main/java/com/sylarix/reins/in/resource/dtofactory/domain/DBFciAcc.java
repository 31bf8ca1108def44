/*
 * Writes and deletes FciAcc rows over the DBManager it is handed, so each call joins whatever
 * connection and transaction the caller opened, and none of them commits or closes it.
 */
package com.sylarix.reins.in.resource.dtofactory.domain;

import com.sylarix.reins.in.dto.domain.FciAccDto;
import com.sylarix.sysframework.reference.DBManager;


import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FciAcc.
 */
public class DBFciAcc {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFciAcc.class);

	public DBFciAcc(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(FciAccDto fciAccDto) throws Exception {
		// The nine placeholders are bound below in this column order; a new column needs its own ?
		// and every later index shifted.
		String statement = "Insert Into FciAcc ( accNo, certiNo, certiType, policyNo, comCode, accType, currency, amount, createDate) values(?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, fciAccDto.getAccNo());
		dbManager.setString(2, fciAccDto.getCertiNo());
		dbManager.setString(3, fciAccDto.getCertiType());
		dbManager.setString(4, fciAccDto.getPolicyNo());
		dbManager.setString(5, fciAccDto.getComCode());
		dbManager.setString(6, fciAccDto.getAccType());
		dbManager.setString(7, fciAccDto.getCurrency());
		dbManager.setDouble(8, fciAccDto.getAmount());
		dbManager.setDateTime(9, fciAccDto.getCreateDate());
		dbManager.executePreparedUpdate();
	}

	/**
	 * conditions is appended after Where as it stands, so callers pass a whole predicate with its
	 * quotes already doubled, as BLAccAction does; the number of rows removed is returned.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From FciAcc Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}
