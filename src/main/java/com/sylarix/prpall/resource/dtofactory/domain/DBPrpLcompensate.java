/*
 * Reads and updates PrpLcompensate rows keyed by compensateNo. findByPrimaryKey loads one row,
 * findByConditions loads all rows or one page matching a where clause written by the caller, and
 * update writes a DTO back over its row. All three use the same fifteen columns, so a DTO loaded
 * by either find holds every field update writes. Each call goes through the DBManager passed to
 * the constructor, which carries the prepared statement from prepare to execute.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpLcompensateDto;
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
	 * Overwrites all fourteen non-key columns from the DTO. Fields the caller left unfilled are
	 * written as the DTO holds them rather than kept as stored, so to change only some fields,
	 * load the row first. The row is chosen by compensateNo alone, and the key itself is never
	 * changed.
	 */
	public void update(PrpLcompensateDto prpLcompensateDto) throws Exception {
		String statement = " Update PrpLcompensate Set policyNo = ?, riskCode = ?, underWriteCode = ?, underWriteFlag = ?, underWriteName = ?, approverCode = ?, claimNo = ?, classCode = ?, currency = ?, sumDutyPaid = ?, sumNoDutyFee = ?, sumPaid = ?, sumThisPaid = ?, underWriteEndDate = ? Where compensateNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		// Parameters 1 to 14 follow the Set list. The key comes last, at 15, because its ? sits in
		// the Where clause.
		dbManager.setString(1, prpLcompensateDto.getPolicyNo());
		dbManager.setString(2, prpLcompensateDto.getRiskCode());
		dbManager.setString(3, prpLcompensateDto.getUnderWriteCode());
		dbManager.setString(4, prpLcompensateDto.getUnderWriteFlag());
		dbManager.setString(5, prpLcompensateDto.getUnderWriteName());
		dbManager.setString(6, prpLcompensateDto.getApproverCode());
		dbManager.setString(7, prpLcompensateDto.getClaimNo());
		dbManager.setString(8, prpLcompensateDto.getClassCode());
		dbManager.setString(9, prpLcompensateDto.getCurrency());
		// The four amounts are bound as doubles and underWriteEndDate as a date-time, the same
		// types the finds read back.
		dbManager.setDouble(10, prpLcompensateDto.getSumDutyPaid());
		dbManager.setDouble(11, prpLcompensateDto.getSumNoDutyFee());
		dbManager.setDouble(12, prpLcompensateDto.getSumPaid());
		dbManager.setDouble(13, prpLcompensateDto.getSumThisPaid());
		dbManager.setDateTime(14, prpLcompensateDto.getUnderWriteEndDate());
		dbManager.setString(15, prpLcompensateDto.getCompensateNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns null when no row has this compensateNo, and otherwise copies the first row read.
	 * Column 1 here is the key, so every other column sits one place later than its update
	 * parameter: policyNo is parameter 1 in update but column 2 here.
	 */
	public PrpLcompensateDto findByPrimaryKey(String compensateNo) throws Exception {
		String statement = " Select compensateNo, policyNo, riskCode, underWriteCode, underWriteFlag, underWriteName, approverCode, claimNo, classCode, currency, sumDutyPaid, sumNoDutyFee, sumPaid, sumThisPaid, underWriteEndDate From PrpLcompensate Where compensateNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, compensateNo);
		PrpLcompensateDto prpLcompensateDto = null;
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prpLcompensateDto = new PrpLcompensateDto();
			prpLcompensateDto.setCompensateNo(dbManager.getString(resultSet, 1));
			prpLcompensateDto.setPolicyNo(dbManager.getString(resultSet, 2));
			prpLcompensateDto.setRiskCode(dbManager.getString(resultSet, 3));
			prpLcompensateDto.setUnderWriteCode(dbManager.getString(resultSet, 4));
			prpLcompensateDto.setUnderWriteFlag(dbManager.getString(resultSet, 5));
			prpLcompensateDto.setUnderWriteName(dbManager.getString(resultSet, 6));
			prpLcompensateDto.setApproverCode(dbManager.getString(resultSet, 7));
			prpLcompensateDto.setClaimNo(dbManager.getString(resultSet, 8));
			prpLcompensateDto.setClassCode(dbManager.getString(resultSet, 9));
			prpLcompensateDto.setCurrency(dbManager.getString(resultSet, 10));
			prpLcompensateDto.setSumDutyPaid(dbManager.getDouble(resultSet, 11));
			prpLcompensateDto.setSumNoDutyFee(dbManager.getDouble(resultSet, 12));
			prpLcompensateDto.setSumPaid(dbManager.getDouble(resultSet, 13));
			prpLcompensateDto.setSumThisPaid(dbManager.getDouble(resultSet, 14));
			prpLcompensateDto.setUnderWriteEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 15));
		}
		resultSet.close();
		return prpLcompensateDto;
	}

	/**
	 * conditions goes after Where unchanged. A pageNo of 0 or less returns every row, and a
	 * positive pageNo returns at most rowsPerPage rows. For example, page 2 with 25 per page first
	 * passes 25 to locate.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select compensateNo, policyNo, riskCode, underWriteCode, underWriteFlag, underWriteName, approverCode, claimNo, classCode, currency, sumDutyPaid, sumNoDutyFee, sumPaid, sumThisPaid, underWriteEndDate From PrpLcompensate Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpLcompensateDto prpLcompensateDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			// count is raised before the test, so the first row past the page limit ends the loop
			// without being mapped.
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpLcompensateDto = new PrpLcompensateDto();
			// Uses the same column order and indices as findByPrimaryKey. A change to one select
			// list needs the same change to the other and to both sets of getters.
			prpLcompensateDto.setCompensateNo(dbManager.getString(resultSet, 1));
			prpLcompensateDto.setPolicyNo(dbManager.getString(resultSet, 2));
			prpLcompensateDto.setRiskCode(dbManager.getString(resultSet, 3));
			prpLcompensateDto.setUnderWriteCode(dbManager.getString(resultSet, 4));
			prpLcompensateDto.setUnderWriteFlag(dbManager.getString(resultSet, 5));
			prpLcompensateDto.setUnderWriteName(dbManager.getString(resultSet, 6));
			prpLcompensateDto.setApproverCode(dbManager.getString(resultSet, 7));
			prpLcompensateDto.setClaimNo(dbManager.getString(resultSet, 8));
			prpLcompensateDto.setClassCode(dbManager.getString(resultSet, 9));
			prpLcompensateDto.setCurrency(dbManager.getString(resultSet, 10));
			prpLcompensateDto.setSumDutyPaid(dbManager.getDouble(resultSet, 11));
			prpLcompensateDto.setSumNoDutyFee(dbManager.getDouble(resultSet, 12));
			prpLcompensateDto.setSumPaid(dbManager.getDouble(resultSet, 13));
			prpLcompensateDto.setSumThisPaid(dbManager.getDouble(resultSet, 14));
			prpLcompensateDto.setUnderWriteEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 15));
			collection.add(prpLcompensateDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Page 0 and size 0 turn both paging tests off, so all matching rows are returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
