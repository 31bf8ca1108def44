/*
 * Stores and fetches FcoReendorDto records in FcoReendor, keyed by reendorNo alone, through a
 * caller-supplied DBManager. insert, update and findByPrimaryKey each prepare their own statement
 * on dbManager, bind values by position and then execute, so bind indexes must track the column
 * order in their SQL text. The two date columns go through setDateTime and are read back with
 * DateTime.YEAR_TO_SECOND. deleteByConditions takes a caller-written predicate instead of the key.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.FcoReendorDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FcoReendor.
 */
public class DBFcoReendor {
	/**
	 * Given by the constructor and shared by every method; binding calls act on whatever this
	 * manager prepared last, so calls must not interleave.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFcoReendor.class);

	public DBFcoReendor(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Writes all 15 columns, with placeholder n taking the n-th column named in the list.
	 */
	public void insert(FcoReendorDto fcoReendorDto) throws Exception {
		String statement = "Insert Into FcoReendor ( reendorNo, endorseNo, repolicyNo, policyNo, dangerNo, comCode, currency, chgAmount, chgPremium, chgCommission, createrCode, createDate, approverCode, approveDate, status) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, fcoReendorDto.getReendorNo());
		dbManager.setString(2, fcoReendorDto.getEndorseNo());
		dbManager.setString(3, fcoReendorDto.getRepolicyNo());
		dbManager.setString(4, fcoReendorDto.getPolicyNo());
		dbManager.setInt(5, fcoReendorDto.getDangerNo());
		dbManager.setString(6, fcoReendorDto.getComCode());
		dbManager.setString(7, fcoReendorDto.getCurrency());
		dbManager.setDouble(8, fcoReendorDto.getChgAmount());
		dbManager.setDouble(9, fcoReendorDto.getChgPremium());
		dbManager.setDouble(10, fcoReendorDto.getChgCommission());
		dbManager.setString(11, fcoReendorDto.getCreaterCode());
		// createDate and approveDate are bound with setDateTime, so the DTO supplies them as
		// DateTime values.
		dbManager.setDateTime(12, fcoReendorDto.getCreateDate());
		dbManager.setString(13, fcoReendorDto.getApproverCode());
		dbManager.setDateTime(14, fcoReendorDto.getApproveDate());
		dbManager.setString(15, fcoReendorDto.getStatus());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Rewrites every other column of the row whose reendorNo matches, including createDate and
	 * createrCode, so the DTO must carry the stored values for anything that should stay.
	 * reendorNo itself cannot be changed.
	 */
	public void update(FcoReendorDto fcoReendorDto) throws Exception {
		String statement = "Update FcoReendor Set endorseNo = ?, repolicyNo = ?, policyNo = ?, dangerNo = ?, comCode = ?, currency = ?, chgAmount = ?, chgPremium = ?, chgCommission = ?, createrCode = ?, createDate = ?, approverCode = ?, approveDate = ?, status = ? Where reendorNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, fcoReendorDto.getEndorseNo());
		dbManager.setString(2, fcoReendorDto.getRepolicyNo());
		dbManager.setString(3, fcoReendorDto.getPolicyNo());
		dbManager.setInt(4, fcoReendorDto.getDangerNo());
		dbManager.setString(5, fcoReendorDto.getComCode());
		dbManager.setString(6, fcoReendorDto.getCurrency());
		dbManager.setDouble(7, fcoReendorDto.getChgAmount());
		dbManager.setDouble(8, fcoReendorDto.getChgPremium());
		dbManager.setDouble(9, fcoReendorDto.getChgCommission());
		dbManager.setString(10, fcoReendorDto.getCreaterCode());
		dbManager.setDateTime(11, fcoReendorDto.getCreateDate());
		dbManager.setString(12, fcoReendorDto.getApproverCode());
		dbManager.setDateTime(13, fcoReendorDto.getApproveDate());
		dbManager.setString(14, fcoReendorDto.getStatus());
		// The key is bound last because its placeholder sits in the WHERE clause after the 14 SET
		// values.
		dbManager.setString(15, fcoReendorDto.getReendorNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Looks up one row by reendorNo and returns null when none exists.
	 */
	public FcoReendorDto findByPrimaryKey(String reendorNo) throws Exception {
		String statement = "Select reendorNo, endorseNo, repolicyNo, policyNo, dangerNo, comCode, currency, chgAmount, chgPremium, chgCommission, createrCode, createDate, approverCode, approveDate, status From FcoReendor Where reendorNo = ?";
		logger.debug(statement);
		FcoReendorDto fcoReendorDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, reendorNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first row is mapped, so any further rows with the same reendorNo would be
		// ignored.
		if (resultSet.next()) {
			fcoReendorDto = new FcoReendorDto();
			fcoReendorDto.setReendorNo(dbManager.getString(resultSet, 1));
			fcoReendorDto.setEndorseNo(dbManager.getString(resultSet, 2));
			fcoReendorDto.setRepolicyNo(dbManager.getString(resultSet, 3));
			fcoReendorDto.setPolicyNo(dbManager.getString(resultSet, 4));
			fcoReendorDto.setDangerNo(dbManager.getInt(resultSet, 5));
			fcoReendorDto.setComCode(dbManager.getString(resultSet, 6));
			fcoReendorDto.setCurrency(dbManager.getString(resultSet, 7));
			fcoReendorDto.setChgAmount(dbManager.getDouble(resultSet, 8));
			fcoReendorDto.setChgPremium(dbManager.getDouble(resultSet, 9));
			fcoReendorDto.setChgCommission(dbManager.getDouble(resultSet, 10));
			fcoReendorDto.setCreaterCode(dbManager.getString(resultSet, 11));
			// Read with DateTime.YEAR_TO_SECOND, the same setting used for approveDate below.
			fcoReendorDto.setCreateDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 12));
			fcoReendorDto.setApproverCode(dbManager.getString(resultSet, 13));
			fcoReendorDto.setApproveDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 14));
			fcoReendorDto.setStatus(dbManager.getString(resultSet, 15));
		}
		resultSet.close();
		return fcoReendorDto;
	}

	/**
	 * Uses the caller's predicate verbatim after Where and returns the int from
	 * dbManager.executeUpdate unchanged.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From FcoReendor Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}
