/*
 * Runs a caller-built filter against PrpTmainTractorSub and turns each matching row into a
 * PrpTmainTractorSubDto, either all at once or one page at a time. The DBManager handed to the
 * constructor does the querying, the cursor positioning and the typed column reads. The class
 * keeps no state besides that manager.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpTmainTractorSubDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpTmainTractorSub.
 */
public class DBPrpTmainTractorSub {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpTmainTractorSub.class);

	public DBPrpTmainTractorSub(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * The conditions text goes straight after Where, so it must be a complete predicate such as
	 * "1=1". With pageNo above 0 at most rowsPerPage rows come back, starting at offset
	 * rowsPerPage*(pageNo-1). For example, pageNo 3 with 10 per page skips 20 rows and returns
	 * rows 21 to 30. A pageNo of 0 or less returns every row.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select proposalNo, endDate, flowId, mainPolicyNo, startDate From PrpTmainTractorSub Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpTmainTractorSubDto prpTmainTractorSubDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count only counts rows read after the skip, so the row that would be number
			// rowsPerPage+1 ends the loop. With pageNo 1 and rowsPerPage 0, the first row already
			// ends it and the result is empty.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpTmainTractorSubDto = new PrpTmainTractorSubDto();
			prpTmainTractorSubDto.setProposalNo(dbManager.getString(resultSet, 1));
			// Column indexes follow the order of the Select list, and both dates are read down to
			// the second.
			prpTmainTractorSubDto.setEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 2));
			prpTmainTractorSubDto.setFlowId(dbManager.getString(resultSet, 3));
			prpTmainTractorSubDto.setMainPolicyNo(dbManager.getString(resultSet, 4));
			prpTmainTractorSubDto.setStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 5));
			collection.add(prpTmainTractorSubDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * A pageNo of 0 switches paging off, so every matching row is returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
