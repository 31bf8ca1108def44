package com.sylarix.platform.bl.facade;

import com.sylarix.platform.bl.action.domain.BLUtiUwFactorAction;
import com.sylarix.platform.dto.domain.UtiUwFactorDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.error.UserException;

/**
 * Facade of UtiUwFactor, the factors that underwriting authorities are set on.
 * Each method opens a connection on the platform's data source (DDCCDATASOURCE), runs the
 * BLUtiUwFactorAction and closes the connection.
 */
public class BLUtiUwFactorFacade {

	public UtiUwFactorDto findByPrimaryKey(String uwType, String classCode, String factorCode) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.DDCCDATASOURCE"));
			return new BLUtiUwFactorAction().findByPrimaryKey(dbManager, uwType, classCode, factorCode);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * The factor of the given key; null when there is none. A failure to read it comes as the
	 * UserException that the callers (the authority checks) handle.
	 */
	public static UtiUwFactorDto getUtiUwFactorDtoByPrimaryKey(String uwType, String classCode, String factorCode) throws UserException {
		try {
			// A new facade is built for each call, so each call opens and closes its own
			// connection.
			return new BLUtiUwFactorFacade().findByPrimaryKey(uwType, classCode, factorCode);
		} catch (Exception e) {
			// Any exception, including a failure to open the data source, becomes this
			// UserException. Only the text of e is kept, not its stack trace.
			throw new UserException(-98, -999, "BLUtiUwFactorFacade", e.toString());
		}
	}
}
