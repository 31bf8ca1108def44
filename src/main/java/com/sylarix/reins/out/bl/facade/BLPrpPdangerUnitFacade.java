package com.sylarix.reins.out.bl.facade;

import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerUnitAction;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;

/**
 * Facade of PrpPdangerUnit (the danger units of an endorsement): each method opens a connection on the
 * reinsurance data source, runs the BLPrpPdangerUnitAction (the writing ones in a transaction) and
 * closes the connection.
 */
public class BLPrpPdangerUnitFacade {

	/**
	 * The rows that meet the conditions (PrpPdangerUnitDto).
	 */
	public ArrayList findByConditions(String conditions) throws Exception {
		// It returns ArrayList rather than Collection, so callers can index the rows. The list is
		// computed before the connection closes.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			return new BLPrpPdangerUnitAction().findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * The row of the given key; null when there is none.
	 */
	public PrpPdangerUnitDto findByPrimaryKey(String endorseNo, int dangerNo) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			// This read has no transaction. The connection closes whether a row, null or an
			// exception comes back.
			return new BLPrpPdangerUnitAction().findByPrimaryKey(dbManager, endorseNo, dangerNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Updates one row.
	 */
	public void update(PrpPdangerUnitDto prpPdangerUnitDto) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			// The update commits only when the action returns. Any exception rolls it back and
			// reaches the caller unchanged.
			dbManager.beginTransaction();
			new BLPrpPdangerUnitAction().update(dbManager, prpPdangerUnitDto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}
}
