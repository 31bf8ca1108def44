package com.sylarix.reins.out.bl.facade;

import com.sylarix.reins.out.bl.action.custom.BLEnquiryAction;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of the facultative enquiries: each method opens a connection on the reinsurance data
 * source, runs BLEnquiryAction (the writing ones in a transaction) and closes the connection.
 */
public class BLEnquiryFacade {

	/**
	 * The enquiries (EnquiryDto) whose FeoEnquiry rows meet the conditions, each with its totals,
	 * answers and log.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// The return value is computed before the finally block closes the connection, so whatever
		// the action returns must no longer need it.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			return new BLEnquiryAction().findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}

	/** The enquiry row of the number; null when there is none. */
	public FeoEnquiryDto getFeoEnquiryDto(String enquiryNo) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			// This read runs without a transaction, and the row comes straight from DBFeoEnquiry
			// rather than through BLEnquiryAction.
			return new DBFeoEnquiry(dbManager).findByPrimaryKey(enquiryNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Sets the flag of the enquiries of the type tied to the business (connectionNo), such as "1"
	 * once the claim's facultative deductible has gone to reinsurance.
	 */
	public void UpdateEnquiryFlag(String enquiryType, String connectionNo, String flag) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			dbManager.beginTransaction();
			// Every row with this type and business number gets the flag. The count of changed
			// rows is not checked, so a call that matches nothing still commits.
			dbManager.prepareStatement("Update FeoEnquiry Set flag = ? Where enquiryType = ? And connectionNo = ?");
			dbManager.setString(1, flag);
			dbManager.setString(2, enquiryType);
			dbManager.setString(3, connectionNo);
			dbManager.executePreparedUpdate();
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/** Deletes the enquiry and every row that hangs on its number. */
	public void delete(String enquiryNo) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			dbManager.beginTransaction();
			// All the deletes share one transaction. A failure in any of them rolls back the rest,
			// and the same exception is rethrown.
			new BLEnquiryAction().delete(dbManager, enquiryNo);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}
}
