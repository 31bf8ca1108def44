/*
 * Reads one PrpLclaim row by claimNo and rewrites a fixed set of its columns from a PrpLclaimDto.
 * Both methods use the prepared-statement path of the shared DBManager in a fixed order:
 * prepareStatement first, then the numbered setters, then the execute call. The setters take no
 * statement handle, so they apply to whatever statement was prepared last.
 */
package com.sylarix.claim.resource.dtofactory.domain;

import com.sylarix.claim.dto.domain.PrpLclaimDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpLclaim.
 */
public class DBPrpLclaim {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLclaim.class);

	public DBPrpLclaim(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Every listed column is overwritten from the DTO, so a field left unset is written as
	 * whatever its getter returns. claimNo only picks the row and is not changed.
	 */
	public void update(PrpLclaimDto prpLclaimDto) throws Exception {
		String statement = "Update PrpLclaim Set registNo = ?, policyNo = ?, riskCode = ?, classCode = ?, comCode = ?, claimType = ?, damageStartDate = ?, currency = ?, sumPaid = ? Where claimNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpLclaimDto.getRegistNo());
		dbManager.setString(2, prpLclaimDto.getPolicyNo());
		dbManager.setString(3, prpLclaimDto.getRiskCode());
		dbManager.setString(4, prpLclaimDto.getClassCode());
		dbManager.setString(5, prpLclaimDto.getComCode());
		dbManager.setString(6, prpLclaimDto.getClaimType());
		dbManager.setDateTime(7, prpLclaimDto.getDamageStartDate());
		dbManager.setString(8, prpLclaimDto.getCurrency());
		dbManager.setDouble(9, prpLclaimDto.getSumPaid());
		// claimNo binds the tenth placeholder, the one in the Where clause. Parameter numbers must
		// follow placeholder order in the statement text.
		dbManager.setString(10, prpLclaimDto.getClaimNo());
		dbManager.executePreparedUpdate();
	}

	public PrpLclaimDto findByPrimaryKey(String claimNo) throws Exception {
		String statement = "Select claimNo, registNo, policyNo, riskCode, classCode, comCode, claimType, damageStartDate, currency, sumPaid From PrpLclaim Where claimNo = ?";
		logger.debug(statement);
		PrpLclaimDto prpLclaimDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, claimNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first row is mapped. When no claim has that number the method returns null
		// rather than an empty DTO.
		if (resultSet.next()) {
			prpLclaimDto = new PrpLclaimDto();
			prpLclaimDto.setClaimNo(dbManager.getString(resultSet, 1));
			prpLclaimDto.setRegistNo(dbManager.getString(resultSet, 2));
			prpLclaimDto.setPolicyNo(dbManager.getString(resultSet, 3));
			prpLclaimDto.setRiskCode(dbManager.getString(resultSet, 4));
			prpLclaimDto.setClassCode(dbManager.getString(resultSet, 5));
			prpLclaimDto.setComCode(dbManager.getString(resultSet, 6));
			prpLclaimDto.setClaimType(dbManager.getString(resultSet, 7));
			prpLclaimDto.setDamageStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 8));
			prpLclaimDto.setCurrency(dbManager.getString(resultSet, 9));
			prpLclaimDto.setSumPaid(dbManager.getDouble(resultSet, 10));
		}
		resultSet.close();
		return prpLclaimDto;
	}
}
