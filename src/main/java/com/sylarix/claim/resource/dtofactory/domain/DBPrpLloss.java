/*
 * Turns PrpLloss rows matched by a caller-given Where condition into PrpLlossDto objects of
 * sixteen columns each, and can return just one page of them.
 */
package com.sylarix.claim.resource.dtofactory.domain;

import com.sylarix.claim.dto.domain.PrpLlossDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpLloss.
 */
public class DBPrpLloss {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLloss.class);

	public DBPrpLloss(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Paging example: pageNo 2 with rowsPerPage 50 gives locate the offset 50 and stops after 50
	 * mapped rows. pageNo 1 skips locate, and pageNo 0 returns everything.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select compensateNo, serialNo, policyNo, riskCode, kindCode, kindName, itemKindNo, itemCode, lossName, familyName, familyNoZH, currency, lossrate, settleArea, sumLoss, sumRealPay From PrpLloss Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpLlossDto prpLlossDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The row that pushes count past rowsPerPage has already been fetched by next but is
			// dropped here.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpLlossDto = new PrpLlossDto();
			prpLlossDto.setCompensateNo(dbManager.getString(resultSet, 1));
			// serialNo and itemKindNo, at columns 2 and 7, are read as ints; columns 13 to 16 are
			// read as doubles and the rest as strings. The indexes follow the Select list, so
			// editing one needs the other.
			prpLlossDto.setSerialNo(dbManager.getInt(resultSet, 2));
			prpLlossDto.setPolicyNo(dbManager.getString(resultSet, 3));
			prpLlossDto.setRiskCode(dbManager.getString(resultSet, 4));
			prpLlossDto.setKindCode(dbManager.getString(resultSet, 5));
			prpLlossDto.setKindName(dbManager.getString(resultSet, 6));
			prpLlossDto.setItemKindNo(dbManager.getInt(resultSet, 7));
			prpLlossDto.setItemCode(dbManager.getString(resultSet, 8));
			prpLlossDto.setLossName(dbManager.getString(resultSet, 9));
			prpLlossDto.setFamilyName(dbManager.getString(resultSet, 10));
			prpLlossDto.setFamilyNoZH(dbManager.getString(resultSet, 11));
			prpLlossDto.setCurrency(dbManager.getString(resultSet, 12));
			prpLlossDto.setLossrate(dbManager.getDouble(resultSet, 13));
			prpLlossDto.setSettleArea(dbManager.getDouble(resultSet, 14));
			prpLlossDto.setSumLoss(dbManager.getDouble(resultSet, 15));
			prpLlossDto.setSumRealPay(dbManager.getDouble(resultSet, 16));
			collection.add(prpLlossDto);
		}
		// This close is reached both when the rows run out and when the page cap breaks out early.
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
