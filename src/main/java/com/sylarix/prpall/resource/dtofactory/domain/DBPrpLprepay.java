/*
 * Loads and rewrites PrpLprepay rows keyed by preCompensateNo. findByPrimaryKey reads the key and
 * nine more columns into a PrpLprepayDto, and update writes those same nine columns back to the
 * row with that key. A loaded DTO can therefore be changed and saved whole. Both methods prepare a
 * statement on the shared DBManager, bind parameters by position, then run it.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpLprepayDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpLprepay.
 */
public class DBPrpLprepay {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLprepay.class);

	public DBPrpLprepay(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * All nine non-key columns are set from the DTO at once, and nothing here skips unfilled
	 * fields. A DTO not first read from the row replaces the stored values with whatever it holds.
	 * The result of executePreparedUpdate is not used.
	 */
	public void update(PrpLprepayDto prpLprepayDto) throws Exception {
		String statement = " Update PrpLprepay Set underWriteCode = ?, underWriteFlag = ?, underWriteName = ?, approverCode = ?, claimNo = ?, policyNo = ?, sumPrePaid = ?, underWriteEndDate = ?, riskCode = ? Where preCompensateNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpLprepayDto.getUnderWriteCode());
		dbManager.setString(2, prpLprepayDto.getUnderWriteFlag());
		dbManager.setString(3, prpLprepayDto.getUnderWriteName());
		dbManager.setString(4, prpLprepayDto.getApproverCode());
		dbManager.setString(5, prpLprepayDto.getClaimNo());
		dbManager.setString(6, prpLprepayDto.getPolicyNo());
		dbManager.setDouble(7, prpLprepayDto.getSumPrePaid());
		dbManager.setDateTime(8, prpLprepayDto.getUnderWriteEndDate());
		dbManager.setString(9, prpLprepayDto.getRiskCode());
		// The key is bound last, at 10, because its ? is the only one in the Where clause.
		dbManager.setString(10, prpLprepayDto.getPreCompensateNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns null when no row matches, and otherwise the first row read. The key is column 1
	 * here, so sumPrePaid is column 8 in this select but parameter 7 in update.
	 */
	public PrpLprepayDto findByPrimaryKey(String preCompensateNo) throws Exception {
		String statement = " Select preCompensateNo, underWriteCode, underWriteFlag, underWriteName, approverCode, claimNo, policyNo, sumPrePaid, underWriteEndDate, riskCode From PrpLprepay Where preCompensateNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, preCompensateNo);
		PrpLprepayDto prpLprepayDto = null;
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prpLprepayDto = new PrpLprepayDto();
			prpLprepayDto.setPreCompensateNo(dbManager.getString(resultSet, 1));
			prpLprepayDto.setUnderWriteCode(dbManager.getString(resultSet, 2));
			prpLprepayDto.setUnderWriteFlag(dbManager.getString(resultSet, 3));
			prpLprepayDto.setUnderWriteName(dbManager.getString(resultSet, 4));
			prpLprepayDto.setApproverCode(dbManager.getString(resultSet, 5));
			prpLprepayDto.setClaimNo(dbManager.getString(resultSet, 6));
			prpLprepayDto.setPolicyNo(dbManager.getString(resultSet, 7));
			prpLprepayDto.setSumPrePaid(dbManager.getDouble(resultSet, 8));
			// Read as a date-time with YEAR_TO_SECOND precision, like the date columns in the
			// other finds.
			prpLprepayDto.setUnderWriteEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 9));
			prpLprepayDto.setRiskCode(dbManager.getString(resultSet, 10));
		}
		resultSet.close();
		return prpLprepayDto;
	}
}
