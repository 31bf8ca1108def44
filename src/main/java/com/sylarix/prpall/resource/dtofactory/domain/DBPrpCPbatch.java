/*
 * Reads PrpCPbatch rows through a DBManager supplied by the caller, turning each row into a
 * PrpCPbatchDto with five columns mapped by position; the one-argument findByConditions returns
 * every matching row and the three-argument form returns a single page.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpCPbatchDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCPbatch.
 */
public class DBPrpCPbatch {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCPbatch.class);

	public DBPrpCPbatch(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * The conditions text follows Where as written. With pageNo 0 or below every row is read; with
	 * pageNo 1 and rowsPerPage 10 the loop stops on the eleventh row, and pageNo 3 first hands 20
	 * to locate for the rows of earlier pages.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select policyNo, billCount, billStartNo, visaCode, visaStatus From PrpCPbatch Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCPbatchDto prpCPbatchDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpCPbatchDto = new PrpCPbatchDto();
			prpCPbatchDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCPbatchDto.setBillCount(dbManager.getInt(resultSet, 2));
			prpCPbatchDto.setBillStartNo(dbManager.getString(resultSet, 3));
			prpCPbatchDto.setVisaCode(dbManager.getString(resultSet, 4));
			prpCPbatchDto.setVisaStatus(dbManager.getString(resultSet, 5));
			collection.add(prpCPbatchDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
