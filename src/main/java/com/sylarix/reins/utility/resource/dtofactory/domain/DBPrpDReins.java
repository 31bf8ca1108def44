/*
 * Looks up one reinsurer row of PrpDReins by its code through a DBManager that the caller has
 * already opened; UIPrpDReinsAction opens it before the call and closes it after.
 */
package com.sylarix.reins.utility.resource.dtofactory.domain;

import com.sylarix.reins.utility.dto.domain.PrpDReinsDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the table PrpDReins, the reinsurer code table.
 */
public class DBPrpDReins {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpDReins.class);

	public DBPrpDReins(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public PrpDReinsDto findByPrimaryKey(String reinsCode) throws Exception {
		String statement = "Select reinsCode, locationFlag From PrpDReins Where reinsCode = ?";
		logger.debug(statement);
		PrpDReinsDto prpDReinsDto = null;
		dbManager.prepareStatement(statement);
		// The code is bound as a statement parameter, not spliced into the SQL text.
		dbManager.setString(1, reinsCode);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first matching row is read; when no row matches, the method returns null rather
		// than an empty DTO.
		if (resultSet.next()) {
			prpDReinsDto = new PrpDReinsDto();
			prpDReinsDto.setReinsCode(dbManager.getString(resultSet, 1));
			prpDReinsDto.setLocationFlag(dbManager.getString(resultSet, 2));
		}
		resultSet.close();
		return prpDReinsDto;
	}
}
