package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpPmain.
 */
public class DBPrpPmain extends DBPrpPmainBase {
	private static Log logger = LogFactory.getLog(DBPrpPmain.class);

	public DBPrpPmain(DBManager dbManager) {
		super(dbManager);
	}

	/**
	 * Updates the row of the given endorseNo with a SET clause that the caller writes, such as
	 * "UnderWriteFlag='2'".
	 */
	public void update(String endorseNo, String setClause) throws Exception {
		// setClause goes into the SQL text exactly as given. Only endorseNo is bound as a
		// parameter, and every row with that endorseNo is changed.
		String statement = " Update PrpPmain Set " + setClause + " Where endorseNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, endorseNo);
		dbManager.executePreparedUpdate();
	}
}
