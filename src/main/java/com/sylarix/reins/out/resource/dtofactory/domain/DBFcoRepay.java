/*
 * Stores and fetches FcoRepayDto records in FcoRepay, keyed by repayNo, through a caller-supplied
 * DBManager. Each write or lookup prepares its SQL on dbManager, binds values by position and
 * executes, so bind indexes follow the column order of that SQL. dangerNo and claimAddTimes travel
 * as int, sumPaid as double, and the two dates as DateTime read with YEAR_TO_SECOND. Deletion
 * takes a caller-written predicate rather than the key.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.FcoRepayDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FcoRepay.
 */
public class DBFcoRepay {
	/**
	 * Supplied once by the constructor and used by every method; binding has no statement handle,
	 * so calls on one manager must not overlap.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFcoRepay.class);

	public DBFcoRepay(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Writes all 14 columns; placeholder n takes the n-th name in the column list, so the list and
	 * the indexes have to change together.
	 */
	public void insert(FcoRepayDto fcoRepayDto) throws Exception {
		String statement = "Insert Into FcoRepay ( repayNo, claimNo, repolicyNo, policyNo, dangerNo, claimAddTimes, comCode, currency, sumPaid, createrCode, createDate, checkerCode, checkDate, status) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, fcoRepayDto.getRepayNo());
		dbManager.setString(2, fcoRepayDto.getClaimNo());
		dbManager.setString(3, fcoRepayDto.getRepolicyNo());
		dbManager.setString(4, fcoRepayDto.getPolicyNo());
		dbManager.setInt(5, fcoRepayDto.getDangerNo());
		// claimAddTimes is bound as int, as dangerNo is just above.
		dbManager.setInt(6, fcoRepayDto.getClaimAddTimes());
		dbManager.setString(7, fcoRepayDto.getComCode());
		dbManager.setString(8, fcoRepayDto.getCurrency());
		dbManager.setDouble(9, fcoRepayDto.getSumPaid());
		dbManager.setString(10, fcoRepayDto.getCreaterCode());
		dbManager.setDateTime(11, fcoRepayDto.getCreateDate());
		dbManager.setString(12, fcoRepayDto.getCheckerCode());
		dbManager.setDateTime(13, fcoRepayDto.getCheckDate());
		dbManager.setString(14, fcoRepayDto.getStatus());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Rewrites all 13 non-key columns of the row whose repayNo matches, so unset DTO fields
	 * overwrite stored data; repayNo itself is never changed here.
	 */
	public void update(FcoRepayDto fcoRepayDto) throws Exception {
		String statement = "Update FcoRepay Set claimNo = ?, repolicyNo = ?, policyNo = ?, dangerNo = ?, claimAddTimes = ?, comCode = ?, currency = ?, sumPaid = ?, createrCode = ?, createDate = ?, checkerCode = ?, checkDate = ?, status = ? Where repayNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, fcoRepayDto.getClaimNo());
		dbManager.setString(2, fcoRepayDto.getRepolicyNo());
		dbManager.setString(3, fcoRepayDto.getPolicyNo());
		dbManager.setInt(4, fcoRepayDto.getDangerNo());
		dbManager.setInt(5, fcoRepayDto.getClaimAddTimes());
		dbManager.setString(6, fcoRepayDto.getComCode());
		dbManager.setString(7, fcoRepayDto.getCurrency());
		dbManager.setDouble(8, fcoRepayDto.getSumPaid());
		dbManager.setString(9, fcoRepayDto.getCreaterCode());
		dbManager.setDateTime(10, fcoRepayDto.getCreateDate());
		dbManager.setString(11, fcoRepayDto.getCheckerCode());
		dbManager.setDateTime(12, fcoRepayDto.getCheckDate());
		dbManager.setString(13, fcoRepayDto.getStatus());
		// Bound last because the key's placeholder follows the 13 SET values in the SQL.
		dbManager.setString(14, fcoRepayDto.getRepayNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns the matching row as a DTO, or null when repayNo matches nothing.
	 */
	public FcoRepayDto findByPrimaryKey(String repayNo) throws Exception {
		String statement = "Select repayNo, claimNo, repolicyNo, policyNo, dangerNo, claimAddTimes, comCode, currency, sumPaid, createrCode, createDate, checkerCode, checkDate, status From FcoRepay Where repayNo = ?";
		logger.debug(statement);
		FcoRepayDto fcoRepayDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, repayNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first row is read; columns are fetched by their position in the select list.
		if (resultSet.next()) {
			fcoRepayDto = new FcoRepayDto();
			fcoRepayDto.setRepayNo(dbManager.getString(resultSet, 1));
			fcoRepayDto.setClaimNo(dbManager.getString(resultSet, 2));
			fcoRepayDto.setRepolicyNo(dbManager.getString(resultSet, 3));
			fcoRepayDto.setPolicyNo(dbManager.getString(resultSet, 4));
			fcoRepayDto.setDangerNo(dbManager.getInt(resultSet, 5));
			fcoRepayDto.setClaimAddTimes(dbManager.getInt(resultSet, 6));
			fcoRepayDto.setComCode(dbManager.getString(resultSet, 7));
			fcoRepayDto.setCurrency(dbManager.getString(resultSet, 8));
			fcoRepayDto.setSumPaid(dbManager.getDouble(resultSet, 9));
			fcoRepayDto.setCreaterCode(dbManager.getString(resultSet, 10));
			// Both createDate and checkDate are read with DateTime.YEAR_TO_SECOND.
			fcoRepayDto.setCreateDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 11));
			fcoRepayDto.setCheckerCode(dbManager.getString(resultSet, 12));
			fcoRepayDto.setCheckDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 13));
			fcoRepayDto.setStatus(dbManager.getString(resultSet, 14));
		}
		resultSet.close();
		return fcoRepayDto;
	}

	/**
	 * Uses the caller's predicate verbatim after Where and returns the int from
	 * dbManager.executeUpdate unchanged.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From FcoRepay Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}
