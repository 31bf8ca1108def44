/*
 * Copies rows of the PrpTdangerPlan table to and from PrpTdangerPlanDto objects, running all SQL
 * through the one DBManager passed to the constructor. Insert and the key delete bind their values
 * to a prepared statement. The two condition methods append the caller's text after Where. A
 * single plan row is picked out by proposalNo, dangerNo and serialNo together, which is the triple
 * the key delete takes.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpTdangerPlanDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpTdangerPlan.
 */
public class DBPrpTdangerPlan {
	/**
	 * Every method runs its SQL through this manager, so a null passed to the constructor surfaces
	 * as a NullPointerException on the first call.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpTdangerPlan.class);

	public DBPrpTdangerPlan(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(PrpTdangerPlanDto prpTdangerPlanDto) throws Exception {
		String statement = "Insert Into PrpTdangerPlan ( proposalNo, dangerNo, serialNo, currency, flag, payNo, planDate, planFee) values(?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		// The set calls name no statement, so they bind to the one prepared here. Positions 1 to 8
		// follow the column list above, and reordering either side breaks the mapping.
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpTdangerPlanDto.getProposalNo());
		dbManager.setInt(2, prpTdangerPlanDto.getDangerNo());
		dbManager.setInt(3, prpTdangerPlanDto.getSerialNo());
		dbManager.setString(4, prpTdangerPlanDto.getCurrency());
		dbManager.setString(5, prpTdangerPlanDto.getFlag());
		dbManager.setInt(6, prpTdangerPlanDto.getPayNo());
		dbManager.setDateTime(7, prpTdangerPlanDto.getPlanDate());
		dbManager.setDouble(8, prpTdangerPlanDto.getPlanFee());
		dbManager.executePreparedUpdate();
	}

	public void delete(String proposalNo, int dangerNo, int serialNo) throws Exception {
		String statement = "Delete From PrpTdangerPlan Where proposalNo = ? And dangerNo = ? And serialNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, proposalNo);
		dbManager.setInt(2, dangerNo);
		dbManager.setInt(3, serialNo);
		dbManager.executePreparedUpdate();
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select proposalNo, dangerNo, serialNo, currency, flag, payNo, planDate, planFee From PrpTdangerPlan Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpTdangerPlanDto prpTdangerPlanDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Only pages after the first need rows skipped. With pageNo 3 and 10 rows per page, locate
		// is given 20, while pageNo 0 or 1 starts at the first row.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The row that passes the limit is fetched but not used. A pageNo of 0 or below sets
			// no limit, and a pageNo above 0 with rowsPerPage 0 returns an empty collection.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpTdangerPlanDto = new PrpTdangerPlanDto();
			prpTdangerPlanDto.setProposalNo(dbManager.getString(resultSet, 1));
			prpTdangerPlanDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpTdangerPlanDto.setSerialNo(dbManager.getInt(resultSet, 3));
			prpTdangerPlanDto.setCurrency(dbManager.getString(resultSet, 4));
			prpTdangerPlanDto.setFlag(dbManager.getString(resultSet, 5));
			prpTdangerPlanDto.setPayNo(dbManager.getInt(resultSet, 6));
			prpTdangerPlanDto.setPlanDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 7));
			prpTdangerPlanDto.setPlanFee(dbManager.getDouble(resultSet, 8));
			collection.add(prpTdangerPlanDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		// Page number 0 turns off both the skip and the row limit, so every matching row comes
		// back.
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpTdangerPlan Where " + conditions;
		logger.debug(statement);
		// Returns the number executeUpdate reports. Nothing is added after conditions, so it must
		// be a complete Where expression.
		return dbManager.executeUpdate(statement);
	}
}

