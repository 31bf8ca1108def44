/*
 * Maps PrpLdangerUnitDto objects to and from rows of PrpLdangerUnit through a caller-supplied
 * DBManager that all methods share. A row is keyed by certiNo, dangerNo and claimADDTimes: update
 * matches on these three columns, and findByPrimaryKey binds them as parameters and returns at
 * most one DTO. findByConditions and deleteByConditions instead append caller-written conditions
 * verbatim after Where. Reads fill DTOs by column position, converting the three date columns with
 * DateTime.YEAR_TO_DAY.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpLdangerUnitDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpLdangerUnit.
 */
public class DBPrpLdangerUnit {
	/**
	 * Set only by the constructor and used by every method; it must be non-null before any call.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLdangerUnit.class);

	public DBPrpLdangerUnit(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Rewrites the 16 non-key columns of the row matching the DTO's certiNo, dangerNo and
	 * claimADDTimes. The dates are bound with setDateTime, and the key values are bound last, at
	 * positions 17 to 19, to follow the Where clause.
	 */
	public void update(PrpLdangerUnitDto prpLdangerUnitDto) throws Exception {
		String statement = "Update PrpLdangerUnit Set certiType = ?, claimDate = ?, claimNo = ?, createDate = ?, createrCode = ?, currency = ?, damageDate = ?, dangerDesc = ?, makeComCode = ?, policyNo = ?, reinsureFlag = ?, riskCode = ?, sumFee = ?, sumLoss = ?, sumNoPaid = ?, sumPaid = ? Where certiNo = ? And dangerNo = ? And claimADDTimes = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpLdangerUnitDto.getCertiType());
		dbManager.setDateTime(2, prpLdangerUnitDto.getClaimDate());
		dbManager.setString(3, prpLdangerUnitDto.getClaimNo());
		dbManager.setDateTime(4, prpLdangerUnitDto.getCreateDate());
		dbManager.setString(5, prpLdangerUnitDto.getCreaterCode());
		dbManager.setString(6, prpLdangerUnitDto.getCurrency());
		dbManager.setDateTime(7, prpLdangerUnitDto.getDamageDate());
		dbManager.setString(8, prpLdangerUnitDto.getDangerDesc());
		dbManager.setString(9, prpLdangerUnitDto.getMakeComCode());
		dbManager.setString(10, prpLdangerUnitDto.getPolicyNo());
		dbManager.setString(11, prpLdangerUnitDto.getReinsureFlag());
		dbManager.setString(12, prpLdangerUnitDto.getRiskCode());
		dbManager.setDouble(13, prpLdangerUnitDto.getSumFee());
		dbManager.setDouble(14, prpLdangerUnitDto.getSumLoss());
		dbManager.setDouble(15, prpLdangerUnitDto.getSumNoPaid());
		dbManager.setDouble(16, prpLdangerUnitDto.getSumPaid());
		dbManager.setString(17, prpLdangerUnitDto.getCertiNo());
		dbManager.setInt(18, prpLdangerUnitDto.getDangerNo());
		dbManager.setInt(19, prpLdangerUnitDto.getClaimADDTimes());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns the row with the given key as a DTO, or null when no row matches, since the DTO is
	 * only created inside the if. The key is bound as parameters rather than joined into the SQL
	 * text.
	 */
	public PrpLdangerUnitDto findByPrimaryKey(String certiNo, int dangerNo, int claimADDTimes) throws Exception {
		String statement = "Select certiNo, dangerNo, claimADDTimes, certiType, claimDate, claimNo, createDate, createrCode, currency, damageDate, dangerDesc, makeComCode, policyNo, reinsureFlag, riskCode, sumFee, sumLoss, sumNoPaid, sumPaid From PrpLdangerUnit Where certiNo = ? And dangerNo = ? And claimADDTimes = ?";
		logger.debug(statement);
		PrpLdangerUnitDto prpLdangerUnitDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, certiNo);
		dbManager.setInt(2, dangerNo);
		dbManager.setInt(3, claimADDTimes);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Reads at most one row with if rather than while, so any further matching rows are
		// ignored.
		if (resultSet.next()) {
			prpLdangerUnitDto = new PrpLdangerUnitDto();
			prpLdangerUnitDto.setCertiNo(dbManager.getString(resultSet, 1));
			prpLdangerUnitDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpLdangerUnitDto.setClaimADDTimes(dbManager.getInt(resultSet, 3));
			prpLdangerUnitDto.setCertiType(dbManager.getString(resultSet, 4));
			// Dates are read with the YEAR_TO_DAY precision constant; the same conversion is used
			// for columns 7 and 10 and in findByConditions.
			prpLdangerUnitDto.setClaimDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 5));
			prpLdangerUnitDto.setClaimNo(dbManager.getString(resultSet, 6));
			prpLdangerUnitDto.setCreateDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 7));
			prpLdangerUnitDto.setCreaterCode(dbManager.getString(resultSet, 8));
			prpLdangerUnitDto.setCurrency(dbManager.getString(resultSet, 9));
			prpLdangerUnitDto.setDamageDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 10));
			prpLdangerUnitDto.setDangerDesc(dbManager.getString(resultSet, 11));
			prpLdangerUnitDto.setMakeComCode(dbManager.getString(resultSet, 12));
			prpLdangerUnitDto.setPolicyNo(dbManager.getString(resultSet, 13));
			prpLdangerUnitDto.setReinsureFlag(dbManager.getString(resultSet, 14));
			prpLdangerUnitDto.setRiskCode(dbManager.getString(resultSet, 15));
			prpLdangerUnitDto.setSumFee(dbManager.getDouble(resultSet, 16));
			prpLdangerUnitDto.setSumLoss(dbManager.getDouble(resultSet, 17));
			prpLdangerUnitDto.setSumNoPaid(dbManager.getDouble(resultSet, 18));
			prpLdangerUnitDto.setSumPaid(dbManager.getDouble(resultSet, 19));
		}
		// Closed whether or not a row was found; the DTO already holds the copied values.
		resultSet.close();
		return prpLdangerUnitDto;
	}

	/**
	 * conditions is placed verbatim after Where and must be a full SQL predicate. When pageNo is
	 * zero or below, every row is returned. Otherwise locate gets the count of rows on earlier
	 * pages, for example 40 for pageNo 5 with rowsPerPage 10, and the loop stops once rowsPerPage
	 * rows are collected.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select certiNo, dangerNo, claimADDTimes, certiType, claimDate, claimNo, createDate, createrCode, currency, damageDate, dangerDesc, makeComCode, policyNo, reinsureFlag, riskCode, sumFee, sumLoss, sumNoPaid, sumPaid From PrpLdangerUnit Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpLdangerUnitDto prpLdangerUnitDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count grows before the check, so with rowsPerPage 10 the break comes on the 11th
			// row, and with rowsPerPage 0 on the first row, which gives an empty result.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			// Each row gets its own DTO, filled by position 1 to 19 in Select list order, with the
			// same date conversion as findByPrimaryKey.
			prpLdangerUnitDto = new PrpLdangerUnitDto();
			prpLdangerUnitDto.setCertiNo(dbManager.getString(resultSet, 1));
			prpLdangerUnitDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpLdangerUnitDto.setClaimADDTimes(dbManager.getInt(resultSet, 3));
			prpLdangerUnitDto.setCertiType(dbManager.getString(resultSet, 4));
			prpLdangerUnitDto.setClaimDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 5));
			prpLdangerUnitDto.setClaimNo(dbManager.getString(resultSet, 6));
			prpLdangerUnitDto.setCreateDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 7));
			prpLdangerUnitDto.setCreaterCode(dbManager.getString(resultSet, 8));
			prpLdangerUnitDto.setCurrency(dbManager.getString(resultSet, 9));
			prpLdangerUnitDto.setDamageDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 10));
			prpLdangerUnitDto.setDangerDesc(dbManager.getString(resultSet, 11));
			prpLdangerUnitDto.setMakeComCode(dbManager.getString(resultSet, 12));
			prpLdangerUnitDto.setPolicyNo(dbManager.getString(resultSet, 13));
			prpLdangerUnitDto.setReinsureFlag(dbManager.getString(resultSet, 14));
			prpLdangerUnitDto.setRiskCode(dbManager.getString(resultSet, 15));
			prpLdangerUnitDto.setSumFee(dbManager.getDouble(resultSet, 16));
			prpLdangerUnitDto.setSumLoss(dbManager.getDouble(resultSet, 17));
			prpLdangerUnitDto.setSumNoPaid(dbManager.getDouble(resultSet, 18));
			prpLdangerUnitDto.setSumPaid(dbManager.getDouble(resultSet, 19));
			collection.add(prpLdangerUnitDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * pageNo 0 disables both the skip and the limit, so every matching row is returned and
	 * rowsPerPage is unused.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Deletes the rows matching the verbatim conditions and returns the int result of
	 * executeUpdate unchanged.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpLdangerUnit Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

