/*
 * Writes and deletes rows of PrpCdangerPlan through the DBManager passed in. insert binds one
 * PrpCdangerPlanDto's eight columns, with planDate as a date-time. The two delete methods remove
 * rows either by the three-part key or by a caller-built Where clause.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpCdangerPlanDto;
import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCdangerPlan.
 */
public class DBPrpCdangerPlan {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCdangerPlan.class);

	public DBPrpCdangerPlan(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(PrpCdangerPlanDto prpCdangerPlanDto) throws Exception {
		String statement = "Insert Into PrpCdangerPlan ( policyNo, dangerNo, serialNo, currency, flag, payNo, planDate, planFee) values(?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpCdangerPlanDto.getPolicyNo());
		dbManager.setInt(2, prpCdangerPlanDto.getDangerNo());
		dbManager.setInt(3, prpCdangerPlanDto.getSerialNo());
		dbManager.setString(4, prpCdangerPlanDto.getCurrency());
		dbManager.setString(5, prpCdangerPlanDto.getFlag());
		dbManager.setInt(6, prpCdangerPlanDto.getPayNo());
		// planDate goes through setDateTime, the only date binding in these classes.
		dbManager.setDateTime(7, prpCdangerPlanDto.getPlanDate());
		dbManager.setDouble(8, prpCdangerPlanDto.getPlanFee());
		dbManager.executePreparedUpdate();
	}

	public void delete(String policyNo, int dangerNo, int serialNo) throws Exception {
		// policyNo, dangerNo and serialNo are bound in that order to the three placeholders; a key
		// that matches no row deletes nothing.
		String statement = "Delete From PrpCdangerPlan Where policyNo = ? And dangerNo = ? And serialNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, policyNo);
		dbManager.setInt(2, dangerNo);
		dbManager.setInt(3, serialNo);
		dbManager.executePreparedUpdate();
	}

	public int deleteByConditions(String conditions) throws Exception {
		// conditions follows Where verbatim; the return value is what executeUpdate reports.
		String statement = "Delete From PrpCdangerPlan Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

