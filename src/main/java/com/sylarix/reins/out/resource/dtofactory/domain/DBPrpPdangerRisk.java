/*
 * Maps rows of PrpPdangerRisk to and from PrpPdangerRiskDto through one DBManager passed in at
 * construction. Writes bind values to placeholders in the column order of the SQL text. Reads
 * build one DTO per row in that same column order. The conditional methods append a caller-written
 * predicate after Where.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpPdangerRiskDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpPdangerRisk.
 */
public class DBPrpPdangerRisk {
	/**
	 * Shared by every method. Each set call binds to the statement last prepared here, so prepare,
	 * bind and execute must not interleave with other users of the same manager.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpPdangerRisk.class);

	public DBPrpPdangerRisk(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(PrpPdangerRiskDto prpPdangerRiskDto) throws Exception {
		// Placeholder positions 1 to 8 follow this column list; dangerNo, serialNo and itemValue
		// are bound as int.
		String statement = "Insert Into PrpPdangerRisk ( endorseNo, dangerNo, serialNo, itemCode, itemName, itemValue, riskClass, riskClassDesc) values(?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpPdangerRiskDto.getEndorseNo());
		dbManager.setInt(2, prpPdangerRiskDto.getDangerNo());
		dbManager.setInt(3, prpPdangerRiskDto.getSerialNo());
		dbManager.setString(4, prpPdangerRiskDto.getItemCode());
		dbManager.setString(5, prpPdangerRiskDto.getItemName());
		dbManager.setInt(6, prpPdangerRiskDto.getItemValue());
		dbManager.setString(7, prpPdangerRiskDto.getRiskClass());
		dbManager.setString(8, prpPdangerRiskDto.getRiskClassDesc());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Removes the row matching all three key parts; the affected row count is not returned to the
	 * caller.
	 */
	public void delete(String endorseNo, int dangerNo, int serialNo) throws Exception {
		String statement = "Delete From PrpPdangerRisk Where endorseNo = ? And dangerNo = ? And serialNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, endorseNo);
		dbManager.setInt(2, dangerNo);
		dbManager.setInt(3, serialNo);
		dbManager.executePreparedUpdate();
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select endorseNo, dangerNo, serialNo, itemCode, itemName, itemValue, riskClass, riskClassDesc From PrpPdangerRisk Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpPdangerRiskDto prpPdangerRiskDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// The offset handed to DBManager.locate is rowsPerPage * (pageNo - 1), so pageNo 3 with
		// rowsPerPage 10 gives 20. Pages 0 and 1 start from the first row.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// With pageNo above 0, at most rowsPerPage DTOs are kept. With pageNo 0 every row is
			// read, as the one-argument overload does.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpPdangerRiskDto = new PrpPdangerRiskDto();
			prpPdangerRiskDto.setEndorseNo(dbManager.getString(resultSet, 1));
			prpPdangerRiskDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpPdangerRiskDto.setSerialNo(dbManager.getInt(resultSet, 3));
			prpPdangerRiskDto.setItemCode(dbManager.getString(resultSet, 4));
			prpPdangerRiskDto.setItemName(dbManager.getString(resultSet, 5));
			prpPdangerRiskDto.setItemValue(dbManager.getInt(resultSet, 6));
			prpPdangerRiskDto.setRiskClass(dbManager.getString(resultSet, 7));
			prpPdangerRiskDto.setRiskClassDesc(dbManager.getString(resultSet, 8));
			collection.add(prpPdangerRiskDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		// conditions goes in verbatim after Where, so it must be a complete SQL predicate; the
		// result is the number of deleted rows.
		String statement = "Delete From PrpPdangerRisk Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

