/*
 * Fetches PrpLcompensate rows into PrpLcompensateDto objects in two ways: a single row by
 * compensateNo through a prepared statement, or a filtered, optionally paged list through a plain
 * query built from caller text. Both read paths select the same nineteen columns in the same order
 * and use an identical index-to-setter mapping. A schema change must therefore be applied to both
 * statements and both mapping blocks. The DBManager passed to the constructor serves every call.
 */
package com.sylarix.claim.resource.dtofactory.domain;

import com.sylarix.claim.dto.domain.PrpLcompensateDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpLcompensate.
 */
public class DBPrpLcompensate {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLcompensate.class);

	public DBPrpLcompensate(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Binds compensateNo as the only parameter and maps the first row returned, or returns null
	 * when none matches. The prepare, set, execute order is required because the setter takes no
	 * statement handle.
	 */
	public PrpLcompensateDto findByPrimaryKey(String compensateNo) throws Exception {
		String statement = "Select compensateNo, claimNo, policyNo, riskCode, classCode, comCode, businessType1, currency, times, lossesNumber, indemnityDutyRate, sumDutyPaid, sumNoDutyFee, sumPaid, sumThisPaid, operatorCode, handlerCode, underWriteEndDate, finallyFlag From PrpLcompensate Where compensateNo = ?";
		logger.debug(statement);
		PrpLcompensateDto prpLcompensateDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, compensateNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prpLcompensateDto = new PrpLcompensateDto();
			prpLcompensateDto.setCompensateNo(dbManager.getString(resultSet, 1));
			prpLcompensateDto.setClaimNo(dbManager.getString(resultSet, 2));
			prpLcompensateDto.setPolicyNo(dbManager.getString(resultSet, 3));
			prpLcompensateDto.setRiskCode(dbManager.getString(resultSet, 4));
			prpLcompensateDto.setClassCode(dbManager.getString(resultSet, 5));
			prpLcompensateDto.setComCode(dbManager.getString(resultSet, 6));
			prpLcompensateDto.setBusinessType1(dbManager.getString(resultSet, 7));
			prpLcompensateDto.setCurrency(dbManager.getString(resultSet, 8));
			prpLcompensateDto.setTimes(dbManager.getInt(resultSet, 9));
			prpLcompensateDto.setLossesNumber(dbManager.getInt(resultSet, 10));
			// Columns 11 to 15 are read as doubles. The column list in the Select text defines
			// which number maps to which field.
			prpLcompensateDto.setIndemnityDutyRate(dbManager.getDouble(resultSet, 11));
			prpLcompensateDto.setSumDutyPaid(dbManager.getDouble(resultSet, 12));
			prpLcompensateDto.setSumNoDutyFee(dbManager.getDouble(resultSet, 13));
			prpLcompensateDto.setSumPaid(dbManager.getDouble(resultSet, 14));
			prpLcompensateDto.setSumThisPaid(dbManager.getDouble(resultSet, 15));
			prpLcompensateDto.setOperatorCode(dbManager.getString(resultSet, 16));
			prpLcompensateDto.setHandlerCode(dbManager.getString(resultSet, 17));
			// underWriteEndDate is requested with DateTime.YEAR_TO_SECOND, while date columns read
			// elsewhere use YEAR_TO_DAY. findByConditions passes the same argument for this
			// column, and the two should stay in step.
			prpLcompensateDto.setUnderWriteEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 18));
			prpLcompensateDto.setFinallyFlag(dbManager.getString(resultSet, 19));
		}
		resultSet.close();
		return prpLcompensateDto;
	}

	/**
	 * The conditions string is concatenated after Where unchanged and logged with the rest of the
	 * statement at debug level. Example: pageNo 2 with rowsPerPage 20 gives locate an offset of
	 * 20, then rows are mapped until count reaches 21.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select compensateNo, claimNo, policyNo, riskCode, classCode, comCode, businessType1, currency, times, lossesNumber, indemnityDutyRate, sumDutyPaid, sumNoDutyFee, sumPaid, sumThisPaid, operatorCode, handlerCode, underWriteEndDate, finallyFlag From PrpLcompensate Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpLcompensateDto prpLcompensateDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// Breaking when count passes rowsPerPage caps the page. With pageNo 0 the first test
			// is false, so every remaining row is mapped.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpLcompensateDto = new PrpLcompensateDto();
			prpLcompensateDto.setCompensateNo(dbManager.getString(resultSet, 1));
			prpLcompensateDto.setClaimNo(dbManager.getString(resultSet, 2));
			prpLcompensateDto.setPolicyNo(dbManager.getString(resultSet, 3));
			prpLcompensateDto.setRiskCode(dbManager.getString(resultSet, 4));
			prpLcompensateDto.setClassCode(dbManager.getString(resultSet, 5));
			prpLcompensateDto.setComCode(dbManager.getString(resultSet, 6));
			prpLcompensateDto.setBusinessType1(dbManager.getString(resultSet, 7));
			prpLcompensateDto.setCurrency(dbManager.getString(resultSet, 8));
			prpLcompensateDto.setTimes(dbManager.getInt(resultSet, 9));
			prpLcompensateDto.setLossesNumber(dbManager.getInt(resultSet, 10));
			prpLcompensateDto.setIndemnityDutyRate(dbManager.getDouble(resultSet, 11));
			prpLcompensateDto.setSumDutyPaid(dbManager.getDouble(resultSet, 12));
			prpLcompensateDto.setSumNoDutyFee(dbManager.getDouble(resultSet, 13));
			prpLcompensateDto.setSumPaid(dbManager.getDouble(resultSet, 14));
			prpLcompensateDto.setSumThisPaid(dbManager.getDouble(resultSet, 15));
			prpLcompensateDto.setOperatorCode(dbManager.getString(resultSet, 16));
			prpLcompensateDto.setHandlerCode(dbManager.getString(resultSet, 17));
			prpLcompensateDto.setUnderWriteEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 18));
			prpLcompensateDto.setFinallyFlag(dbManager.getString(resultSet, 19));
			collection.add(prpLcompensateDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		// Page 0 disables both locate and the row cap, so this returns every row the condition
		// matches.
		return findByConditions(conditions, 0, 0);
	}
}
