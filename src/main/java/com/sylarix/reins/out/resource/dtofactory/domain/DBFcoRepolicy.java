/*
 * Maps FcoRepolicyDto objects to and from the table FcoRepolicy, keyed by repolicyNo, through a
 * caller-supplied DBManager. Single-row writes and the key lookup prepare SQL on dbManager, bind
 * values by position and execute, so bind indexes must follow each SQL text's column order. The
 * finders run a caller-written predicate and map 14 columns per row, with optional paging. Because
 * binding acts on the statement dbManager prepared last, calls sharing one manager must run one at
 * a time.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.FcoRepolicyDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FcoRepolicy.
 */
public class DBFcoRepolicy {
	/**
	 * Comes from the constructor and carries every call the class makes; no other state is kept
	 * between calls.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFcoRepolicy.class);

	public DBFcoRepolicy(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Inserts all 14 columns; the n-th placeholder takes the n-th column named, with amount,
	 * premium and commission as double and the two dates as DateTime.
	 */
	public void insert(FcoRepolicyDto fcoRepolicyDto) throws Exception {
		String statement = "Insert Into FcoRepolicy ( repolicyNo, policyNo, dangerNo, riskCode, comCode, currency, amount, premium, commission, createrCode, createDate, approverCode, approveDate, status) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, fcoRepolicyDto.getRepolicyNo());
		dbManager.setString(2, fcoRepolicyDto.getPolicyNo());
		dbManager.setInt(3, fcoRepolicyDto.getDangerNo());
		dbManager.setString(4, fcoRepolicyDto.getRiskCode());
		dbManager.setString(5, fcoRepolicyDto.getComCode());
		dbManager.setString(6, fcoRepolicyDto.getCurrency());
		dbManager.setDouble(7, fcoRepolicyDto.getAmount());
		dbManager.setDouble(8, fcoRepolicyDto.getPremium());
		dbManager.setDouble(9, fcoRepolicyDto.getCommission());
		dbManager.setString(10, fcoRepolicyDto.getCreaterCode());
		dbManager.setDateTime(11, fcoRepolicyDto.getCreateDate());
		dbManager.setString(12, fcoRepolicyDto.getApproverCode());
		dbManager.setDateTime(13, fcoRepolicyDto.getApproveDate());
		dbManager.setString(14, fcoRepolicyDto.getStatus());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Rewrites the 13 non-key columns of the row matching repolicyNo, so a partly filled DTO
	 * overwrites stored values; repolicyNo itself is not updated.
	 */
	public void update(FcoRepolicyDto fcoRepolicyDto) throws Exception {
		String statement = "Update FcoRepolicy Set policyNo = ?, dangerNo = ?, riskCode = ?, comCode = ?, currency = ?, amount = ?, premium = ?, commission = ?, createrCode = ?, createDate = ?, approverCode = ?, approveDate = ?, status = ? Where repolicyNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, fcoRepolicyDto.getPolicyNo());
		dbManager.setInt(2, fcoRepolicyDto.getDangerNo());
		dbManager.setString(3, fcoRepolicyDto.getRiskCode());
		dbManager.setString(4, fcoRepolicyDto.getComCode());
		dbManager.setString(5, fcoRepolicyDto.getCurrency());
		dbManager.setDouble(6, fcoRepolicyDto.getAmount());
		dbManager.setDouble(7, fcoRepolicyDto.getPremium());
		dbManager.setDouble(8, fcoRepolicyDto.getCommission());
		dbManager.setString(9, fcoRepolicyDto.getCreaterCode());
		dbManager.setDateTime(10, fcoRepolicyDto.getCreateDate());
		dbManager.setString(11, fcoRepolicyDto.getApproverCode());
		dbManager.setDateTime(12, fcoRepolicyDto.getApproveDate());
		dbManager.setString(13, fcoRepolicyDto.getStatus());
		// The key is bound at position 14 because its placeholder comes after all SET values.
		dbManager.setString(14, fcoRepolicyDto.getRepolicyNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Fetches one row by repolicyNo and returns null if there is none.
	 */
	public FcoRepolicyDto findByPrimaryKey(String repolicyNo) throws Exception {
		String statement = "Select repolicyNo, policyNo, dangerNo, riskCode, comCode, currency, amount, premium, commission, createrCode, createDate, approverCode, approveDate, status From FcoRepolicy Where repolicyNo = ?";
		logger.debug(statement);
		FcoRepolicyDto fcoRepolicyDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, repolicyNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first row is mapped; the date columns are read with DateTime.YEAR_TO_SECOND.
		if (resultSet.next()) {
			fcoRepolicyDto = new FcoRepolicyDto();
			fcoRepolicyDto.setRepolicyNo(dbManager.getString(resultSet, 1));
			fcoRepolicyDto.setPolicyNo(dbManager.getString(resultSet, 2));
			fcoRepolicyDto.setDangerNo(dbManager.getInt(resultSet, 3));
			fcoRepolicyDto.setRiskCode(dbManager.getString(resultSet, 4));
			fcoRepolicyDto.setComCode(dbManager.getString(resultSet, 5));
			fcoRepolicyDto.setCurrency(dbManager.getString(resultSet, 6));
			fcoRepolicyDto.setAmount(dbManager.getDouble(resultSet, 7));
			fcoRepolicyDto.setPremium(dbManager.getDouble(resultSet, 8));
			fcoRepolicyDto.setCommission(dbManager.getDouble(resultSet, 9));
			fcoRepolicyDto.setCreaterCode(dbManager.getString(resultSet, 10));
			fcoRepolicyDto.setCreateDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 11));
			fcoRepolicyDto.setApproverCode(dbManager.getString(resultSet, 12));
			fcoRepolicyDto.setApproveDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 13));
			fcoRepolicyDto.setStatus(dbManager.getString(resultSet, 14));
		}
		resultSet.close();
		return fcoRepolicyDto;
	}

	/**
	 * The predicate is appended verbatim after Where and must be complete SQL; each row becomes a
	 * new DTO, added in result order.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select repolicyNo, policyNo, dangerNo, riskCode, comCode, currency, amount, premium, commission, createrCode, createDate, approverCode, approveDate, status From FcoRepolicy Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		FcoRepolicyDto fcoRepolicyDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Pages after the first hand dbManager.locate the rows that come before them: pageNo 4
		// with rowsPerPage 25 gives 75.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// With pageNo above 0, the row that takes count past rowsPerPage is read but not
			// mapped, so each page holds at most rowsPerPage rows. pageNo 0 or below returns
			// everything, and rowsPerPage 0 with a positive pageNo returns an empty list.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			fcoRepolicyDto = new FcoRepolicyDto();
			fcoRepolicyDto.setRepolicyNo(dbManager.getString(resultSet, 1));
			fcoRepolicyDto.setPolicyNo(dbManager.getString(resultSet, 2));
			fcoRepolicyDto.setDangerNo(dbManager.getInt(resultSet, 3));
			fcoRepolicyDto.setRiskCode(dbManager.getString(resultSet, 4));
			fcoRepolicyDto.setComCode(dbManager.getString(resultSet, 5));
			fcoRepolicyDto.setCurrency(dbManager.getString(resultSet, 6));
			fcoRepolicyDto.setAmount(dbManager.getDouble(resultSet, 7));
			fcoRepolicyDto.setPremium(dbManager.getDouble(resultSet, 8));
			fcoRepolicyDto.setCommission(dbManager.getDouble(resultSet, 9));
			fcoRepolicyDto.setCreaterCode(dbManager.getString(resultSet, 10));
			fcoRepolicyDto.setCreateDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 11));
			fcoRepolicyDto.setApproverCode(dbManager.getString(resultSet, 12));
			fcoRepolicyDto.setApproveDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 13));
			fcoRepolicyDto.setStatus(dbManager.getString(resultSet, 14));
			collection.add(fcoRepolicyDto);
		}
		// An empty list, not null, comes back when no row matches.
		resultSet.close();
		return collection;
	}

	/**
	 * pageNo 0 skips both the locate call and the row limit, so every matching row is returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Deletes the rows matched by the caller's predicate and returns the int from
	 * dbManager.executeUpdate unchanged.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From FcoRepolicy Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}
