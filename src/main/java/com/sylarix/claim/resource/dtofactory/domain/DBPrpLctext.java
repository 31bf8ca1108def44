/*
 * Reads PrpLctext rows that satisfy a caller-written condition into PrpLctextDto objects, using
 * the same page-number and page-size convention as the other readers here.
 */
package com.sylarix.claim.resource.dtofactory.domain;

import com.sylarix.claim.dto.domain.PrpLctextDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpLctext.
 */
public class DBPrpLctext {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLctext.class);

	public DBPrpLctext(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Rows are kept in result-set order. The statement adds no Order By, so any ordering by lineNo
	 * has to come from the conditions text. pageNo 0 means no limit, and pageNo 2 with rowsPerPage
	 * 40 sends 40 to locate.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select compensateNo, textType, lineNo, context From PrpLctext Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpLctextDto prpLctextDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpLctextDto = new PrpLctextDto();
			prpLctextDto.setCompensateNo(dbManager.getString(resultSet, 1));
			prpLctextDto.setTextType(dbManager.getString(resultSet, 2));
			// lineNo is read as an int, the other three columns as strings.
			prpLctextDto.setLineNo(dbManager.getInt(resultSet, 3));
			prpLctextDto.setContext(dbManager.getString(resultSet, 4));
			collection.add(prpLctextDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
