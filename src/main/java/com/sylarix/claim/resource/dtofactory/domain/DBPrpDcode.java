package com.sylarix.claim.resource.dtofactory.domain;

import com.sylarix.claim.dto.domain.PrpDcodeDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the code table (PrpDcode) and the codes that each risk uses (PrpDcodeRisk).
 */
public class DBPrpDcode {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpDcode.class);

	public DBPrpDcode(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * The first code of the given type that the risk uses (PrpDcodeRisk); "" when there is none.
	 */
	public String findRiskCode(String codeType, String riskCode) throws Exception {
		// Order By makes the lowest code in database order the one returned; other codes are
		// ignored.
		String statement = "Select CodeCode From PrpDcodeRisk Where CodeType = ? And RiskCode = ? Order By CodeCode";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, codeType);
		dbManager.setString(2, riskCode);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Stays "" when the risk has no code of this type.
		String codeCode = "";
		if (resultSet.next()) {
			codeCode = dbManager.getString(resultSet, 1);
		}
		resultSet.close();
		return codeCode;
	}

	/**
	 * The codes of the given type (PrpDcode) that the risk uses, in code order.
	 */
	public Collection findByRisk(String codeType, String riskCode) throws Exception {
		// A PrpDcode row is listed only if PrpDcodeRisk also links its code to this risk. IN
		// returns each such row once, even when the link table lists the code twice.
		String statement = "Select CodeType, CodeCode, CodeCName From PrpDcode Where CodeType = ?"
				+ " And CodeCode In (Select CodeCode From PrpDcodeRisk Where CodeType = ? And RiskCode = ?) Order By CodeCode";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, codeType);
		// The type is bound twice because both the outer table and the subquery filter on it.
		dbManager.setString(2, codeType);
		dbManager.setString(3, riskCode);
		ResultSet resultSet = dbManager.executePreparedQuery();
		Collection collection = new ArrayList();
		while (resultSet.next()) {
			PrpDcodeDto prpDcodeDto = new PrpDcodeDto();
			prpDcodeDto.setCodeType(dbManager.getString(resultSet, 1));
			prpDcodeDto.setCodeCode(dbManager.getString(resultSet, 2));
			prpDcodeDto.setCodeCName(dbManager.getString(resultSet, 3));
			collection.add(prpDcodeDto);
		}
		resultSet.close();
		return collection;
	}
}
