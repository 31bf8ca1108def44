package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpTmain.
 */
public class DBPrpTmain extends DBPrpTmainBase {
	private static Log logger = LogFactory.getLog(DBPrpTmain.class);

	public DBPrpTmain(DBManager dbManager) {
		super(dbManager);
	}

	/**
	 * Updates the row of the given proposalNo with a SET clause that the caller writes, such as
	 * "UnderWriteFlag='2'".
	 */
	public void update(String proposalNo, String setClause) throws Exception {
		// Only proposalNo is bound, as parameter 1. setClause must therefore hold literal values
		// and no ? placeholders, or the binding would shift.
		String statement = " Update PrpTmain Set " + setClause + " Where proposalNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, proposalNo);
		dbManager.executePreparedUpdate();
	}
}
