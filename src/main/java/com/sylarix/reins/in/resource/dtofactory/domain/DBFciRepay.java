/*
 * Writes and deletes FciRepay rows on the caller's DBManager, without committing; BLFliRepayFacade
 * clears a compensation's rows with deleteByConditions before insert writes the new one.
 */
package com.sylarix.reins.in.resource.dtofactory.domain;

import com.sylarix.reins.in.dto.domain.FciRepayDto;
import com.sylarix.sysframework.reference.DBManager;


import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FciRepay.
 */
public class DBFciRepay {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFciRepay.class);

	public DBFciRepay(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(FciRepayDto fciRepayDto) throws Exception {
		// Seven placeholders are bound by position; sumPaid, the ceded part of the payment, is the
		// only double.
		String statement = "Insert Into FciRepay ( repayNo, compensateNo, policyNo, comCode, currency, sumPaid, createDate) values(?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, fciRepayDto.getRepayNo());
		dbManager.setString(2, fciRepayDto.getCompensateNo());
		dbManager.setString(3, fciRepayDto.getPolicyNo());
		dbManager.setString(4, fciRepayDto.getComCode());
		dbManager.setString(5, fciRepayDto.getCurrency());
		dbManager.setDouble(6, fciRepayDto.getSumPaid());
		dbManager.setDateTime(7, fciRepayDto.getCreateDate());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Takes a ready predicate, with its quotes doubled by the caller, and returns how many rows it
	 * deleted.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From FciRepay Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}
