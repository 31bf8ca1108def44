/*
 * Lists rows of PrpTplan that match a caller-written predicate and maps each row to a PrpTplanDto,
 * with optional paging. The query, the cursor skip and the typed reads all go through the
 * DBManager given at construction. Nothing else is kept between calls.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpTplanDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpTplan.
 */
public class DBPrpTplan {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpTplan.class);

	public DBPrpTplan(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * conditions is appended after Where as raw SQL and must form a whole predicate. For pageNo
	 * above 0 the method returns up to rowsPerPage rows after skipping rowsPerPage*(pageNo-1). For
	 * example, page 2 at 25 rows skips 25 and returns rows 26 to 50. For pageNo 0 or below, every
	 * row is returned.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select proposalNo, serialNo, currency, payNo, planFee, planStartDate, payReason, planDate, planRate, delinquentFee, noTaxPremium, taxFee, flag From PrpTplan Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpTplanDto prpTplanDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// The skip happens only from page 2 on, because page 1 already starts at the first row.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpTplanDto = new PrpTplanDto();
			prpTplanDto.setProposalNo(dbManager.getString(resultSet, 1));
			// serialNo and payNo are read as long, while the fee, rate and premium columns are
			// read as double. Each index must match the position in the Select list.
			prpTplanDto.setSerialNo(dbManager.getLong(resultSet, 2));
			prpTplanDto.setCurrency(dbManager.getString(resultSet, 3));
			prpTplanDto.setPayNo(dbManager.getLong(resultSet, 4));
			prpTplanDto.setPlanFee(dbManager.getDouble(resultSet, 5));
			prpTplanDto.setPlanStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 6));
			prpTplanDto.setPayReason(dbManager.getString(resultSet, 7));
			prpTplanDto.setPlanDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 8));
			prpTplanDto.setPlanRate(dbManager.getDouble(resultSet, 9));
			prpTplanDto.setDelinquentFee(dbManager.getDouble(resultSet, 10));
			prpTplanDto.setNoTaxPremium(dbManager.getDouble(resultSet, 11));
			prpTplanDto.setTaxFee(dbManager.getDouble(resultSet, 12));
			prpTplanDto.setFlag(dbManager.getString(resultSet, 13));
			collection.add(prpTplanDto);
		}
		// The result set is closed only after the loop finishes. An exception thrown during the
		// reads leaves it open.
		resultSet.close();
		return collection;
	}

	/**
	 * Passes pageNo 0, which disables the row limit.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
