/*
 * Moves rows of PrpCdangerRisk to and from PrpCdangerRiskDto objects via the DBManager given at
 * construction. insert writes rows, and findByConditions fetches them as DTOs with optional
 * paging. Rows are removed either by the key of policyNo, dangerNo and serialNo or by a
 * caller-built Where clause. SQL text is logged at debug level before each run.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpCdangerRiskDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCdangerRisk.
 */
public class DBPrpCdangerRisk {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCdangerRisk.class);

	public DBPrpCdangerRisk(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(PrpCdangerRiskDto prpCdangerRiskDto) throws Exception {
		// Key columns come first here, and itemValue is bound as an int; indexes track this column
		// list and the Select list below.
		String statement = "Insert Into PrpCdangerRisk ( policyNo, dangerNo, serialNo, business, businessDesc, flag, itemCode, itemName, itemValue, riskClass, riskClassDesc) values(?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpCdangerRiskDto.getPolicyNo());
		dbManager.setInt(2, prpCdangerRiskDto.getDangerNo());
		dbManager.setInt(3, prpCdangerRiskDto.getSerialNo());
		dbManager.setString(4, prpCdangerRiskDto.getBusiness());
		dbManager.setString(5, prpCdangerRiskDto.getBusinessDesc());
		dbManager.setString(6, prpCdangerRiskDto.getFlag());
		dbManager.setString(7, prpCdangerRiskDto.getItemCode());
		dbManager.setString(8, prpCdangerRiskDto.getItemName());
		dbManager.setInt(9, prpCdangerRiskDto.getItemValue());
		dbManager.setString(10, prpCdangerRiskDto.getRiskClass());
		dbManager.setString(11, prpCdangerRiskDto.getRiskClassDesc());
		dbManager.executePreparedUpdate();
	}

	public void delete(String policyNo, int dangerNo, int serialNo) throws Exception {
		// Binds the three key parts in placeholder order; it reports no count, unlike
		// deleteByConditions.
		String statement = "Delete From PrpCdangerRisk Where policyNo = ? And dangerNo = ? And serialNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, policyNo);
		dbManager.setInt(2, dangerNo);
		dbManager.setInt(3, serialNo);
		dbManager.executePreparedUpdate();
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// conditions is appended unaltered after Where and executed as plain text, so it must be a
		// complete predicate.
		String statement = "Select policyNo, dangerNo, serialNo, business, businessDesc, flag, itemCode, itemName, itemValue, riskClass, riskClassDesc From PrpCdangerRisk Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCdangerRiskDto prpCdangerRiskDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Worked case: page 4 at 5 rows passes 15 to locate; pages at or below 1 skip nothing.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// Reading row rowsPerPage + 1 stops the loop, capping the page; pageNo 0 or below
			// reads to the end of the result.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			// Getter indexes 1 to 11 match the Select columns, key parts first.
			prpCdangerRiskDto = new PrpCdangerRiskDto();
			prpCdangerRiskDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCdangerRiskDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpCdangerRiskDto.setSerialNo(dbManager.getInt(resultSet, 3));
			prpCdangerRiskDto.setBusiness(dbManager.getString(resultSet, 4));
			prpCdangerRiskDto.setBusinessDesc(dbManager.getString(resultSet, 5));
			prpCdangerRiskDto.setFlag(dbManager.getString(resultSet, 6));
			prpCdangerRiskDto.setItemCode(dbManager.getString(resultSet, 7));
			prpCdangerRiskDto.setItemName(dbManager.getString(resultSet, 8));
			prpCdangerRiskDto.setItemValue(dbManager.getInt(resultSet, 9));
			prpCdangerRiskDto.setRiskClass(dbManager.getString(resultSet, 10));
			prpCdangerRiskDto.setRiskClassDesc(dbManager.getString(resultSet, 11));
			collection.add(prpCdangerRiskDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		// Paging off: pageNo 0 returns every match.
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		// Returns executeUpdate's figure for the removed rows.
		String statement = "Delete From PrpCdangerRisk Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

