/*
 * Reads the injured-person row of a registration from PrpLinjuryPerson. It uses a DBManager that
 * the caller opens and closes, as BLPrpLinjuryFacadeBase does around its call.
 */
package com.sylarix.newClaim.resource.dtofactory.domain;

import com.sylarix.newClaim.dto.domain.PrpLinjuryPersonDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpLinjuryPerson.
 */
public class DBPrpLinjuryPerson {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLinjuryPerson.class);

	public DBPrpLinjuryPerson(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public PrpLinjuryPersonDto findByPrimaryKey(String registNo) throws Exception {
		String statement = "Select registNo, acciName From PrpLinjuryPerson Where registNo = ?";
		logger.debug(statement);
		PrpLinjuryPersonDto prpLinjuryPersonDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, registNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first matching row is mapped. With no row the method returns null, and the
		// facade passes that null on to its own caller.
		if (resultSet.next()) {
			prpLinjuryPersonDto = new PrpLinjuryPersonDto();
			prpLinjuryPersonDto.setRegistNo(dbManager.getString(resultSet, 1));
			prpLinjuryPersonDto.setAcciName(dbManager.getString(resultSet, 2));
		}
		resultSet.close();
		return prpLinjuryPersonDto;
	}
}
