/*
 * Stores and fetches PrpPdangerPlan rows, keyed by endorseNo, dangerNo and serialNo, as
 * PrpPdangerPlanDto objects through a caller-supplied DBManager. Insert and update bind every
 * field, including the plan date, as prepared parameters. The lookup matches the full key and
 * builds at most one DTO, while deletion takes a raw predicate. The manager carries the prepared
 * statement between calls, so each method's steps must run without interleaving.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpPdangerPlanDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpPdangerPlan.
 */
public class DBPrpPdangerPlan {
	/**
	 * The set calls take only an index and a value, so they bind into the statement this manager
	 * last prepared.
	 */
	protected DBManager dbManager = null;

	/**
	 * Debug-level log of each SQL statement before it runs.
	 */
	private static Log logger = LogFactory.getLog(DBPrpPdangerPlan.class);

	public DBPrpPdangerPlan(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Inserts one row: the three key columns first, then the five plan fields, in the same order
	 * as the column list.
	 */
	public void insert(PrpPdangerPlanDto prpPdangerPlanDto) throws Exception {
		String statement = "Insert Into PrpPdangerPlan ( endorseNo, dangerNo, serialNo, chgPlanFee, currency, payNo, planDate, planFee) values(?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpPdangerPlanDto.getEndorseNo());
		dbManager.setInt(2, prpPdangerPlanDto.getDangerNo());
		dbManager.setInt(3, prpPdangerPlanDto.getSerialNo());
		dbManager.setDouble(4, prpPdangerPlanDto.getChgPlanFee());
		dbManager.setString(5, prpPdangerPlanDto.getCurrency());
		dbManager.setInt(6, prpPdangerPlanDto.getPayNo());
		// The plan date binds through setDateTime with the DTO's value alone; reading it back in
		// findByPrimaryKey also passes a DateTime constant.
		dbManager.setDateTime(7, prpPdangerPlanDto.getPlanDate());
		dbManager.setDouble(8, prpPdangerPlanDto.getPlanFee());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Rewrites chgPlanFee, currency, payNo, planDate and planFee on the row the key names; the key
	 * binds last, at indices 6 to 8. No row count comes back to show a match.
	 */
	public void update(PrpPdangerPlanDto prpPdangerPlanDto) throws Exception {
		String statement = "Update PrpPdangerPlan Set chgPlanFee = ?, currency = ?, payNo = ?, planDate = ?, planFee = ? Where endorseNo = ? And dangerNo = ? And serialNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setDouble(1, prpPdangerPlanDto.getChgPlanFee());
		dbManager.setString(2, prpPdangerPlanDto.getCurrency());
		dbManager.setInt(3, prpPdangerPlanDto.getPayNo());
		dbManager.setDateTime(4, prpPdangerPlanDto.getPlanDate());
		dbManager.setDouble(5, prpPdangerPlanDto.getPlanFee());
		dbManager.setString(6, prpPdangerPlanDto.getEndorseNo());
		dbManager.setInt(7, prpPdangerPlanDto.getDangerNo());
		dbManager.setInt(8, prpPdangerPlanDto.getSerialNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Key values are bound as parameters; returns null when no row matches, and maps only the
	 * first row if several do.
	 */
	public PrpPdangerPlanDto findByPrimaryKey(String endorseNo, int dangerNo, int serialNo) throws Exception {
		String statement = "Select endorseNo, dangerNo, serialNo, chgPlanFee, currency, payNo, planDate, planFee From PrpPdangerPlan Where endorseNo = ? And dangerNo = ? And serialNo = ?";
		logger.debug(statement);
		PrpPdangerPlanDto prpPdangerPlanDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, endorseNo);
		dbManager.setInt(2, dangerNo);
		dbManager.setInt(3, serialNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// A single if, not a loop, so at most one DTO is built.
		if (resultSet.next()) {
			prpPdangerPlanDto = new PrpPdangerPlanDto();
			prpPdangerPlanDto.setEndorseNo(dbManager.getString(resultSet, 1));
			prpPdangerPlanDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpPdangerPlanDto.setSerialNo(dbManager.getInt(resultSet, 3));
			prpPdangerPlanDto.setChgPlanFee(dbManager.getDouble(resultSet, 4));
			prpPdangerPlanDto.setCurrency(dbManager.getString(resultSet, 5));
			prpPdangerPlanDto.setPayNo(dbManager.getInt(resultSet, 6));
			// getDateTime receives DateTime.YEAR_TO_DAY before the column index 7.
			prpPdangerPlanDto.setPlanDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 7));
			prpPdangerPlanDto.setPlanFee(dbManager.getDouble(resultSet, 8));
		}
		resultSet.close();
		return prpPdangerPlanDto;
	}

	/**
	 * conditions follows Where as literal SQL; every matching row is removed and executeUpdate's
	 * int is returned.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpPdangerPlan Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

