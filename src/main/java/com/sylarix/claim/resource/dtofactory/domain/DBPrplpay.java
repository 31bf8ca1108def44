/*
 * Turns a caller-supplied Where clause into a select over Prplpay and maps each row onto a
 * PrplpayDto. The paged method builds the statement and runs it through the shared dbManager. It
 * then optionally moves to a page and stops after one page of rows. The one-argument form passes
 * page 0, so every matching row comes back.
 */
package com.sylarix.claim.resource.dtofactory.domain;

import com.sylarix.claim.dto.domain.PrplpayDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table Prplpay.
 */
public class DBPrplpay {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrplpay.class);

	public DBPrplpay(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// conditions is appended as given after Where, so it must be a complete predicate; an
		// empty string leaves nothing after Where.
		String statement = "Select serialno, serialno2, compensateno, registno, riskcode, comCode, paymenttype, coinscode, payamount From Prplpay Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrplpayDto prplpayDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// For page 3 of 10 rows, locate is asked for 20 rows, the two earlier pages; pages 0 and 1
		// start at the first row.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// With 10-row pages the eleventh row ends the loop without being mapped; pageNo 0
			// never limits.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prplpayDto = new PrplpayDto();
			prplpayDto.setSerialno(dbManager.getString(resultSet, 1));
			prplpayDto.setSerialno2(dbManager.getString(resultSet, 2));
			prplpayDto.setCompensateno(dbManager.getString(resultSet, 3));
			prplpayDto.setRegistno(dbManager.getString(resultSet, 4));
			prplpayDto.setRiskcode(dbManager.getString(resultSet, 5));
			prplpayDto.setComCode(dbManager.getString(resultSet, 6));
			prplpayDto.setPaymenttype(dbManager.getString(resultSet, 7));
			prplpayDto.setCoinscode(dbManager.getString(resultSet, 8));
			prplpayDto.setPayamount(dbManager.getDouble(resultSet, 9));
			collection.add(prplpayDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
