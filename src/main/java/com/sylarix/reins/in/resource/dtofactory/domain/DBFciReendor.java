/*
 * Writes and deletes FciReendor rows on the caller's DBManager; BLFpiReendorFacade deletes an
 * endorsement's rows before inserting its new one, and nothing here commits.
 */
package com.sylarix.reins.in.resource.dtofactory.domain;

import com.sylarix.reins.in.dto.domain.FciReendorDto;
import com.sylarix.sysframework.reference.DBManager;


import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FciReendor.
 */
public class DBFciReendor {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFciReendor.class);

	public DBFciReendor(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(FciReendorDto fciReendorDto) throws Exception {
		// Eight placeholders are bound by index in the column order listed, with chgAmount and
		// chgPremium going in as doubles at 6 and 7.
		String statement = "Insert Into FciReendor ( reendorNo, endorseNo, policyNo, comCode, currency, chgAmount, chgPremium, createDate) values(?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, fciReendorDto.getReendorNo());
		dbManager.setString(2, fciReendorDto.getEndorseNo());
		dbManager.setString(3, fciReendorDto.getPolicyNo());
		dbManager.setString(4, fciReendorDto.getComCode());
		dbManager.setString(5, fciReendorDto.getCurrency());
		dbManager.setDouble(6, fciReendorDto.getChgAmount());
		dbManager.setDouble(7, fciReendorDto.getChgPremium());
		dbManager.setDateTime(8, fciReendorDto.getCreateDate());
		dbManager.executePreparedUpdate();
	}

	/**
	 * The predicate is used verbatim after Where, so it must be complete and already escaped; the
	 * return value is the count of deleted rows, 0 when none matched.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From FciReendor Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}
