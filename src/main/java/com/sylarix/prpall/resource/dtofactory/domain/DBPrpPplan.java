/*
 * Reads rows of PrpPplan into PrpPplanDto objects through the constructor's DBManager. The
 * caller's conditions follow Where, and rows are copied by column position. Paging is optional:
 * the one-argument form passes page 0 and returns all matching rows.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpPplanDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpPplan.
 */
public class DBPrpPplan {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpPplan.class);

	public DBPrpPplan(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// Fourteen columns. The getter indexes below follow this order; for example, planFee is 8
		// and policyNo is 14.
		String statement = "Select endorseNo, serialNo, payNo, payReason, planDate, planStartDate, currency, planFee, planRate, delinquentFee, noTaxPremium, taxFee, flag, policyNo From PrpPplan Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpPplanDto prpPplanDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count rises before the check, so a positive pageNo keeps at most rowsPerPage rows. A
			// negative pageNo reads to the end, as 0 does.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpPplanDto = new PrpPplanDto();
			prpPplanDto.setEndorseNo(dbManager.getString(resultSet, 1));
			// serialNo and payNo are read as long, and planDate and planStartDate as DateTime to
			// the second.
			prpPplanDto.setSerialNo(dbManager.getLong(resultSet, 2));
			prpPplanDto.setPayNo(dbManager.getLong(resultSet, 3));
			prpPplanDto.setPayReason(dbManager.getString(resultSet, 4));
			prpPplanDto.setPlanDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 5));
			prpPplanDto.setPlanStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 6));
			prpPplanDto.setCurrency(dbManager.getString(resultSet, 7));
			prpPplanDto.setPlanFee(dbManager.getDouble(resultSet, 8));
			prpPplanDto.setPlanRate(dbManager.getDouble(resultSet, 9));
			prpPplanDto.setDelinquentFee(dbManager.getDouble(resultSet, 10));
			prpPplanDto.setNoTaxPremium(dbManager.getDouble(resultSet, 11));
			prpPplanDto.setTaxFee(dbManager.getDouble(resultSet, 12));
			prpPplanDto.setFlag(dbManager.getString(resultSet, 13));
			prpPplanDto.setPolicyNo(dbManager.getString(resultSet, 14));
			collection.add(prpPplanDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
