/*
 * Inserts, looks up by policy number and deletes FciRepolicy rows on the caller's DBManager,
 * leaving commit and close to the caller; BLAccAction and BLFliRepayFacade rely on the lookup for
 * the ceded share.
 */
package com.sylarix.reins.in.resource.dtofactory.domain;

import com.sylarix.reins.in.dto.domain.FciRepolicyDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the table FciRepolicy, the reinsurance record of a policy.
 */
public class DBFciRepolicy {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFciRepolicy.class);

	public DBFciRepolicy(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(FciRepolicyDto fciRepolicyDto) throws Exception {
		// All ten columns are bound by position in the order listed, dangerNo as an int and the
		// three sums as doubles.
		String statement = "Insert Into FciRepolicy ( repolicyNo, policyNo, dangerNo, comCode, currency, amount, premium, outShareRate, createrCode, createDate) values(?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, fciRepolicyDto.getRepolicyNo());
		dbManager.setString(2, fciRepolicyDto.getPolicyNo());
		dbManager.setInt(3, fciRepolicyDto.getDangerNo());
		dbManager.setString(4, fciRepolicyDto.getComCode());
		dbManager.setString(5, fciRepolicyDto.getCurrency());
		dbManager.setDouble(6, fciRepolicyDto.getAmount());
		dbManager.setDouble(7, fciRepolicyDto.getPremium());
		dbManager.setDouble(8, fciRepolicyDto.getOutShareRate());
		dbManager.setString(9, fciRepolicyDto.getCreaterCode());
		dbManager.setDateTime(10, fciRepolicyDto.getCreateDate());
		dbManager.executePreparedUpdate();
	}

	/**
	 * The reinsurance record of a policy, or null when the policy has none.
	 * @param policyNo the policy number
	 */
	public FciRepolicyDto findByPrimaryKeyByPolicyNo(String policyNo) throws Exception {
		// Only comCode and outShareRate are read, which is all that BLAccAction and
		// BLFliRepayFacade use; the rest of the returned object keeps its initial values.
		String statement = "Select comCode, outShareRate From FciRepolicy Where policyNo = ?";
		logger.debug(statement);
		FciRepolicyDto fciRepolicyDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, policyNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first row the query returns becomes the result, so when several rows carry the
		// policy number the others are not seen; no row at all leaves the result null, which
		// getOutShareRate turns into 0.
		if (resultSet.next()) {
			fciRepolicyDto = new FciRepolicyDto();
			fciRepolicyDto.setComCode(dbManager.getString(resultSet, 1));
			fciRepolicyDto.setOutShareRate(dbManager.getDouble(resultSet, 2));
		}
		resultSet.close();
		return fciRepolicyDto;
	}

	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From FciRepolicy Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}
