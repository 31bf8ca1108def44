/*
 * Reads PrpCbatch rows that match a caller's WHERE text into PrpCbatchDto objects, optionally one
 * page at a time. The overload without paging arguments passes pageNo 0, so it returns the whole
 * result.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpCbatchDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCbatch.
 */
public class DBPrpCbatch {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCbatch.class);

	public DBPrpCbatch(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// Values are read back by position, so this list and the index on each getter below must
		// change together.
		String statement = "Select policyNo, billCount, billStartNo, visaCode, visaStatus From PrpCbatch Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCbatchDto prpCbatchDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// A page holds at most rowsPerPage rows. When pageNo is 0 the test never fires and all
			// rows are read.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpCbatchDto = new PrpCbatchDto();
			prpCbatchDto.setPolicyNo(dbManager.getString(resultSet, 1));
			// billCount, at position 2, is the only numeric column and is read as an int.
			prpCbatchDto.setBillCount(dbManager.getInt(resultSet, 2));
			prpCbatchDto.setBillStartNo(dbManager.getString(resultSet, 3));
			prpCbatchDto.setVisaCode(dbManager.getString(resultSet, 4));
			prpCbatchDto.setVisaStatus(dbManager.getString(resultSet, 5));
			collection.add(prpCbatchDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
