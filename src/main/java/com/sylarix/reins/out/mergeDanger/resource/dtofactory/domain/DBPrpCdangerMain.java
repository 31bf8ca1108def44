/*
 * Maps PrpCdangerMain rows to and from PrpCdangerMainDto through the DBManager passed to the
 * constructor. Each method builds its SQL, logs it at debug level, binds values by 1-based
 * position and runs it on that manager. insert and both finders use the same thirty-column order,
 * and the bind or read indexes must match the column list position by position. update and
 * findByPrimaryKey locate a row by unitCertiNo and dangerNo. The condition-based finder and delete
 * append caller-written SQL after Where, and the finder pages through the results.
 */
package com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain;

import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCdangerMain.
 */
public class DBPrpCdangerMain {
	/**
	 * The manager is shared with the caller. This class only prepares and executes statements on
	 * it, so opening, committing and closing the connection belong to whoever passed it in.
	 */
	protected DBManager dbManager = null;

	/**
	 * One logger serves all instances and records each SQL text before it runs.
	 */
	private static Log logger = LogFactory.getLog(DBPrpCdangerMain.class);

	public DBPrpCdangerMain(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(PrpCdangerMainDto prpCdangerMainDto) throws Exception {
		// Thirty placeholders, one per column in the listed order. Adding a column means extending
		// this list and the setX calls below together, or values land in the wrong columns.
		String statement = "Insert Into PrpCdangerMain ( unitCertiNo, dangerNo, acceptanceFlag, addressName, amount, certiType, classCode, className, coinsFlag, createComCode, createDate, createUserCode, currency, dangerDesc, dangerShare, disfee, flag, limitAmount, premium, rationType, remarks, retcurrency, retentionValue, riskCode, riskLevel, riskLevelDesc, riskName, startDate, verifyFlag, strUwYear) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpCdangerMainDto.getUnitCertiNo());
		dbManager.setInt(2, prpCdangerMainDto.getDangerNo());
		dbManager.setString(3, prpCdangerMainDto.getAcceptanceFlag());
		dbManager.setString(4, prpCdangerMainDto.getAddressName());
		dbManager.setDouble(5, prpCdangerMainDto.getAmount());
		dbManager.setString(6, prpCdangerMainDto.getCertiType());
		dbManager.setString(7, prpCdangerMainDto.getClassCode());
		dbManager.setString(8, prpCdangerMainDto.getClassName());
		dbManager.setString(9, prpCdangerMainDto.getCoinsFlag());
		dbManager.setString(10, prpCdangerMainDto.getCreateComCode());
		// Both date columns, createDate here and startDate at position 28, are bound through
		// setDateTime with the DTO's DateTime values.
		dbManager.setDateTime(11, prpCdangerMainDto.getCreateDate());
		dbManager.setString(12, prpCdangerMainDto.getCreateUserCode());
		dbManager.setString(13, prpCdangerMainDto.getCurrency());
		dbManager.setString(14, prpCdangerMainDto.getDangerDesc());
		dbManager.setDouble(15, prpCdangerMainDto.getDangerShare());
		dbManager.setDouble(16, prpCdangerMainDto.getDisfee());
		dbManager.setString(17, prpCdangerMainDto.getFlag());
		dbManager.setDouble(18, prpCdangerMainDto.getLimitAmount());
		dbManager.setDouble(19, prpCdangerMainDto.getPremium());
		dbManager.setString(20, prpCdangerMainDto.getRationType());
		dbManager.setString(21, prpCdangerMainDto.getRemarks());
		dbManager.setString(22, prpCdangerMainDto.getRetcurrency());
		dbManager.setDouble(23, prpCdangerMainDto.getRetentionValue());
		dbManager.setString(24, prpCdangerMainDto.getRiskCode());
		dbManager.setString(25, prpCdangerMainDto.getRiskLevel());
		dbManager.setString(26, prpCdangerMainDto.getRiskLevelDesc());
		dbManager.setString(27, prpCdangerMainDto.getRiskName());
		dbManager.setDateTime(28, prpCdangerMainDto.getStartDate());
		dbManager.setString(29, prpCdangerMainDto.getVerifyFlag());
		// strUwYear is bound only on insert, in position 30, after verifyFlag.
		dbManager.setString(30, prpCdangerMainDto.getStrUwYear());
		// Runs the insert. Any database error, such as a duplicate unitCertiNo and dangerNo pair,
		// surfaces as the declared Exception and is not caught here.
		dbManager.executePreparedUpdate();
	}

	public void update(PrpCdangerMainDto prpCdangerMainDto) throws Exception {
		// Sets twenty-seven columns, and the two key columns are bound last. strUwYear is not in
		// the Set list, so an update leaves that column at its stored value whatever the DTO
		// holds.
		String statement = "Update PrpCdangerMain Set acceptanceFlag = ?, addressName = ?, amount = ?, certiType = ?, classCode = ?, className = ?, coinsFlag = ?, createComCode = ?, createDate = ?, createUserCode = ?, currency = ?, dangerDesc = ?, dangerShare = ?, disfee = ?, flag = ?, limitAmount = ?, premium = ?, rationType = ?, remarks = ?, retcurrency = ?, retentionValue = ?, riskCode = ?, riskLevel = ?, riskLevelDesc = ?, riskName = ?, startDate = ?, verifyFlag = ? Where unitCertiNo = ? And dangerNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpCdangerMainDto.getAcceptanceFlag());
		dbManager.setString(2, prpCdangerMainDto.getAddressName());
		dbManager.setDouble(3, prpCdangerMainDto.getAmount());
		dbManager.setString(4, prpCdangerMainDto.getCertiType());
		dbManager.setString(5, prpCdangerMainDto.getClassCode());
		dbManager.setString(6, prpCdangerMainDto.getClassName());
		dbManager.setString(7, prpCdangerMainDto.getCoinsFlag());
		dbManager.setString(8, prpCdangerMainDto.getCreateComCode());
		dbManager.setDateTime(9, prpCdangerMainDto.getCreateDate());
		dbManager.setString(10, prpCdangerMainDto.getCreateUserCode());
		dbManager.setString(11, prpCdangerMainDto.getCurrency());
		dbManager.setString(12, prpCdangerMainDto.getDangerDesc());
		dbManager.setDouble(13, prpCdangerMainDto.getDangerShare());
		dbManager.setDouble(14, prpCdangerMainDto.getDisfee());
		dbManager.setString(15, prpCdangerMainDto.getFlag());
		dbManager.setDouble(16, prpCdangerMainDto.getLimitAmount());
		dbManager.setDouble(17, prpCdangerMainDto.getPremium());
		dbManager.setString(18, prpCdangerMainDto.getRationType());
		dbManager.setString(19, prpCdangerMainDto.getRemarks());
		dbManager.setString(20, prpCdangerMainDto.getRetcurrency());
		dbManager.setDouble(21, prpCdangerMainDto.getRetentionValue());
		dbManager.setString(22, prpCdangerMainDto.getRiskCode());
		dbManager.setString(23, prpCdangerMainDto.getRiskLevel());
		dbManager.setString(24, prpCdangerMainDto.getRiskLevelDesc());
		dbManager.setString(25, prpCdangerMainDto.getRiskName());
		dbManager.setDateTime(26, prpCdangerMainDto.getStartDate());
		dbManager.setString(27, prpCdangerMainDto.getVerifyFlag());
		// Positions 28 and 29 bind the key for the Where clause. A DTO whose key matches no row
		// updates nothing, and no error is raised for that.
		dbManager.setString(28, prpCdangerMainDto.getUnitCertiNo());
		dbManager.setInt(29, prpCdangerMainDto.getDangerNo());
		dbManager.executePreparedUpdate();
	}

	public PrpCdangerMainDto findByPrimaryKey(String unitCertiNo, int dangerNo) throws Exception {
		String statement = "Select unitCertiNo, dangerNo, acceptanceFlag, addressName, amount, certiType, classCode, className, coinsFlag, createComCode, createDate, createUserCode, currency, dangerDesc, dangerShare, disfee, flag, limitAmount, premium, rationType, remarks, retcurrency, retentionValue, riskCode, riskLevel, riskLevelDesc, riskName, startDate, verifyFlag, strUwYear From PrpCdangerMain Where unitCertiNo = ? And dangerNo = ?";
		logger.debug(statement);
		// Stays null when no row matches, so callers must check for null rather than expect an
		// empty DTO.
		PrpCdangerMainDto prpCdangerMainDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, unitCertiNo);
		dbManager.setInt(2, dangerNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first row is read. With unitCertiNo and dangerNo as the filter, at most one row
		// is expected.
		if (resultSet.next()) {
			prpCdangerMainDto = new PrpCdangerMainDto();
			prpCdangerMainDto.setUnitCertiNo(dbManager.getString(resultSet, 1));
			prpCdangerMainDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpCdangerMainDto.setAcceptanceFlag(dbManager.getString(resultSet, 3));
			prpCdangerMainDto.setAddressName(dbManager.getString(resultSet, 4));
			prpCdangerMainDto.setAmount(dbManager.getDouble(resultSet, 5));
			prpCdangerMainDto.setCertiType(dbManager.getString(resultSet, 6));
			prpCdangerMainDto.setClassCode(dbManager.getString(resultSet, 7));
			prpCdangerMainDto.setClassName(dbManager.getString(resultSet, 8));
			prpCdangerMainDto.setCoinsFlag(dbManager.getString(resultSet, 9));
			prpCdangerMainDto.setCreateComCode(dbManager.getString(resultSet, 10));
			// Both date columns are read with DateTime.YEAR_TO_DAY, here and at column 28, and the
			// same constant is used in findByConditions.
			prpCdangerMainDto.setCreateDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 11));
			prpCdangerMainDto.setCreateUserCode(dbManager.getString(resultSet, 12));
			prpCdangerMainDto.setCurrency(dbManager.getString(resultSet, 13));
			prpCdangerMainDto.setDangerDesc(dbManager.getString(resultSet, 14));
			prpCdangerMainDto.setDangerShare(dbManager.getDouble(resultSet, 15));
			prpCdangerMainDto.setDisfee(dbManager.getDouble(resultSet, 16));
			prpCdangerMainDto.setFlag(dbManager.getString(resultSet, 17));
			prpCdangerMainDto.setLimitAmount(dbManager.getDouble(resultSet, 18));
			prpCdangerMainDto.setPremium(dbManager.getDouble(resultSet, 19));
			prpCdangerMainDto.setRationType(dbManager.getString(resultSet, 20));
			prpCdangerMainDto.setRemarks(dbManager.getString(resultSet, 21));
			prpCdangerMainDto.setRetcurrency(dbManager.getString(resultSet, 22));
			prpCdangerMainDto.setRetentionValue(dbManager.getDouble(resultSet, 23));
			prpCdangerMainDto.setRiskCode(dbManager.getString(resultSet, 24));
			prpCdangerMainDto.setRiskLevel(dbManager.getString(resultSet, 25));
			prpCdangerMainDto.setRiskLevelDesc(dbManager.getString(resultSet, 26));
			prpCdangerMainDto.setRiskName(dbManager.getString(resultSet, 27));
			prpCdangerMainDto.setStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 28));
			prpCdangerMainDto.setVerifyFlag(dbManager.getString(resultSet, 29));
			prpCdangerMainDto.setStrUwYear(dbManager.getString(resultSet, 30));
		}
		// Only the result set is closed here. The statement and connection remain with dbManager.
		resultSet.close();
		return prpCdangerMainDto;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// conditions is appended verbatim after Where and is not bound as a parameter. The caller
		// writes the whole predicate, including any Order By, and paging below depends on the row
		// order that text produces.
		String statement = "Select unitCertiNo, dangerNo, acceptanceFlag, addressName, amount, certiType, classCode, className, coinsFlag, createComCode, createDate, createUserCode, currency, dangerDesc, dangerShare, disfee, flag, limitAmount, premium, rationType, remarks, retcurrency, retentionValue, riskCode, riskLevel, riskLevelDesc, riskName, startDate, verifyFlag, strUwYear From PrpCdangerMain Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCdangerMainDto prpCdangerMainDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// For pageNo above 1, the cursor is moved past rowsPerPage*(pageNo-1) rows. For example,
		// pageNo 3 with rowsPerPage 20 skips 40 rows, so rows 41 to 60 are returned. pageNo 0 or 1
		// skips nothing.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The paging limit applies only when pageNo is above 0. The row that pushes count past
			// rowsPerPage is read but discarded. With pageNo above 0 and rowsPerPage 0, the first
			// row already breaks the loop and an empty collection comes back.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpCdangerMainDto = new PrpCdangerMainDto();
			prpCdangerMainDto.setUnitCertiNo(dbManager.getString(resultSet, 1));
			prpCdangerMainDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpCdangerMainDto.setAcceptanceFlag(dbManager.getString(resultSet, 3));
			prpCdangerMainDto.setAddressName(dbManager.getString(resultSet, 4));
			prpCdangerMainDto.setAmount(dbManager.getDouble(resultSet, 5));
			prpCdangerMainDto.setCertiType(dbManager.getString(resultSet, 6));
			prpCdangerMainDto.setClassCode(dbManager.getString(resultSet, 7));
			prpCdangerMainDto.setClassName(dbManager.getString(resultSet, 8));
			prpCdangerMainDto.setCoinsFlag(dbManager.getString(resultSet, 9));
			prpCdangerMainDto.setCreateComCode(dbManager.getString(resultSet, 10));
			prpCdangerMainDto.setCreateDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 11));
			prpCdangerMainDto.setCreateUserCode(dbManager.getString(resultSet, 12));
			prpCdangerMainDto.setCurrency(dbManager.getString(resultSet, 13));
			prpCdangerMainDto.setDangerDesc(dbManager.getString(resultSet, 14));
			prpCdangerMainDto.setDangerShare(dbManager.getDouble(resultSet, 15));
			prpCdangerMainDto.setDisfee(dbManager.getDouble(resultSet, 16));
			prpCdangerMainDto.setFlag(dbManager.getString(resultSet, 17));
			prpCdangerMainDto.setLimitAmount(dbManager.getDouble(resultSet, 18));
			prpCdangerMainDto.setPremium(dbManager.getDouble(resultSet, 19));
			prpCdangerMainDto.setRationType(dbManager.getString(resultSet, 20));
			prpCdangerMainDto.setRemarks(dbManager.getString(resultSet, 21));
			prpCdangerMainDto.setRetcurrency(dbManager.getString(resultSet, 22));
			prpCdangerMainDto.setRetentionValue(dbManager.getDouble(resultSet, 23));
			prpCdangerMainDto.setRiskCode(dbManager.getString(resultSet, 24));
			prpCdangerMainDto.setRiskLevel(dbManager.getString(resultSet, 25));
			prpCdangerMainDto.setRiskLevelDesc(dbManager.getString(resultSet, 26));
			prpCdangerMainDto.setRiskName(dbManager.getString(resultSet, 27));
			prpCdangerMainDto.setStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 28));
			prpCdangerMainDto.setVerifyFlag(dbManager.getString(resultSet, 29));
			prpCdangerMainDto.setStrUwYear(dbManager.getString(resultSet, 30));
			// Rows are added in result-set order, so the collection keeps the order of the query.
			collection.add(prpCdangerMainDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		// Passing pageNo 0 switches off both the skip and the limit, so every matching row is
		// returned.
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		// As in findByConditions, the condition text is appended unchanged. Every row it matches
		// is deleted.
		String statement = "Delete From PrpCdangerMain Where " + conditions;
		logger.debug(statement);
		// Returns the number of rows deleted as reported by dbManager, so 0 means nothing matched.
		return dbManager.executeUpdate(statement);
	}
}

