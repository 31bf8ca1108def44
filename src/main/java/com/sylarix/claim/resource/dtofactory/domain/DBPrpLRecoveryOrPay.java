/*
 * Runs a caller-built filter against PrpLRecoveryOrPay and maps each matching row to a
 * PrpLRecoveryOrPayDto, with optional paging. The two-argument method does the work. The
 * one-argument overload passes page 0, which turns paging off and returns every match. All
 * database access goes through the DBManager given to the constructor.
 */
package com.sylarix.claim.resource.dtofactory.domain;

import com.sylarix.claim.dto.domain.PrpLRecoveryOrPayDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpLRecoveryOrPay.
 */
public class DBPrpLRecoveryOrPay {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLRecoveryOrPay.class);

	public DBPrpLRecoveryOrPay(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * The conditions text follows Where verbatim, so it must be a complete boolean expression; an
	 * empty string leaves a bare Where. Paging example: pageNo 3 with rowsPerPage 10 passes the
	 * offset 20 to locate, then maps at most 10 rows.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select compensateNo, serialNo, recoveryOrPayFlag, recoveryOrPayType, recoveryOrPayMan, recoveryCode, recoveryOrPayAmount, recoveryRemark From PrpLRecoveryOrPay Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpLRecoveryOrPayDto prpLRecoveryOrPayDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// With pageNo 0 or below this limit never applies. Otherwise the row that makes count
			// exceed rowsPerPage is read by next but not mapped.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpLRecoveryOrPayDto = new PrpLRecoveryOrPayDto();
			prpLRecoveryOrPayDto.setCompensateNo(dbManager.getString(resultSet, 1));
			prpLRecoveryOrPayDto.setSerialNo(dbManager.getInt(resultSet, 2));
			prpLRecoveryOrPayDto.setRecoveryOrPayFlag(dbManager.getString(resultSet, 3));
			prpLRecoveryOrPayDto.setRecoveryOrPayType(dbManager.getString(resultSet, 4));
			prpLRecoveryOrPayDto.setRecoveryOrPayMan(dbManager.getString(resultSet, 5));
			prpLRecoveryOrPayDto.setRecoveryCode(dbManager.getString(resultSet, 6));
			prpLRecoveryOrPayDto.setRecoveryOrPayAmount(dbManager.getDouble(resultSet, 7));
			prpLRecoveryOrPayDto.setRecoveryRemark(dbManager.getString(resultSet, 8));
			collection.add(prpLRecoveryOrPayDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
