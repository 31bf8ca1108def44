/*
 * Selects compensateNo, serialNo and realPaid from PrpLnodutyLoss for a caller-supplied condition
 * and returns them as PrpLnodutyLossDto objects, optionally paged.
 */
package com.sylarix.claim.resource.dtofactory.domain;

import com.sylarix.claim.dto.domain.PrpLnodutyLossDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpLnodutyLoss.
 */
public class DBPrpLnodutyLoss {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLnodutyLoss.class);

	public DBPrpLnodutyLoss(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * conditions must be a complete SQL boolean expression, such as a comparison on compensateNo,
	 * because it is placed straight after Where. A pageNo of 0 returns every row; pageNo 5 with
	 * rowsPerPage 10 sends the offset 40 to locate.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select compensateNo, serialNo, realPaid From PrpLnodutyLoss Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpLnodutyLossDto prpLnodutyLossDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			// Each iteration creates a fresh DTO, so entries in the collection never share one
			// object.
			prpLnodutyLossDto = new PrpLnodutyLossDto();
			prpLnodutyLossDto.setCompensateNo(dbManager.getString(resultSet, 1));
			prpLnodutyLossDto.setSerialNo(dbManager.getInt(resultSet, 2));
			prpLnodutyLossDto.setRealPaid(dbManager.getDouble(resultSet, 3));
			collection.add(prpLnodutyLossDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
