/*
 * Loads PrpPengage rows that match caller-written Where text into PrpPengageDto objects through
 * the shared DBManager. Each row is copied by column position. The one-argument overload passes
 * page 0 and 0 rows per page, which returns every row.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpPengageDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpPengage.
 */
public class DBPrpPengage {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpPengage.class);

	public DBPrpPengage(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select endorseNo, serialNo, lineNo, riskCode, clauseCode, clauses, titleFlag, flag, policyNo From PrpPengage Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpPengageDto prpPengageDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count rises before this test, so with a positive pageNo the row after the
			// rowsPerPage-th ends the loop without being copied. With pageNo 2 and 5 per page, up
			// to 5 rows after the located position are kept.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpPengageDto = new PrpPengageDto();
			prpPengageDto.setEndorseNo(dbManager.getString(resultSet, 1));
			// serialNo and lineNo are read as long here, unlike the int serialNo read in the
			// coinsurance tables.
			prpPengageDto.setSerialNo(dbManager.getLong(resultSet, 2));
			prpPengageDto.setLineNo(dbManager.getLong(resultSet, 3));
			prpPengageDto.setRiskCode(dbManager.getString(resultSet, 4));
			prpPengageDto.setClauseCode(dbManager.getString(resultSet, 5));
			prpPengageDto.setClauses(dbManager.getString(resultSet, 6));
			prpPengageDto.setTitleFlag(dbManager.getString(resultSet, 7));
			prpPengageDto.setFlag(dbManager.getString(resultSet, 8));
			prpPengageDto.setPolicyNo(dbManager.getString(resultSet, 9));
			collection.add(prpPengageDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
