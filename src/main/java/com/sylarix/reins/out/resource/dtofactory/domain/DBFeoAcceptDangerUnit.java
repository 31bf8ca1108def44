/*
 * Maps rows of the FeoAcceptDangerUnit table to and from FeoAcceptDangerUnitDto through a
 * DBManager supplied by the caller. The insert and the key lookup bind their values as statement
 * parameters. The finders and the delete instead append a caller-written WHERE predicate to the
 * SQL text. Each parameterised call runs prepareStatement, then the set calls, then the execute on
 * the same manager, because the manager holds the statement between those steps. The one-argument
 * findByConditions passes page 0 to the paged one, which returns every matching row.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FeoAcceptDangerUnit.
 */
public class DBFeoAcceptDangerUnit {
	/**
	 * Every method runs its SQL on this manager without checking it for null, so it must be set
	 * through the constructor before any call.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFeoAcceptDangerUnit.class);

	public DBFeoAcceptDangerUnit(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Parameter positions 1 to 6 follow the column list in the statement text, so a change to
	 * either must be mirrored in the other. dangerNo is bound as an int and acceptanceAmount as a
	 * double; the rest are strings.
	 */
	public void insert(FeoAcceptDangerUnitDto feoAcceptDangerUnitDto) throws Exception {
		String statement = "Insert Into FeoAcceptDangerUnit ( enquiryType, certiNo, dangerNo, treatyNo, acceptanceAmount, rationType) values(?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, feoAcceptDangerUnitDto.getEnquiryType());
		dbManager.setString(2, feoAcceptDangerUnitDto.getCertiNo());
		dbManager.setInt(3, feoAcceptDangerUnitDto.getDangerNo());
		dbManager.setString(4, feoAcceptDangerUnitDto.getTreatyNo());
		dbManager.setDouble(5, feoAcceptDangerUnitDto.getAcceptanceAmount());
		dbManager.setString(6, feoAcceptDangerUnitDto.getRationType());
		dbManager.executePreparedUpdate();
	}

	/**
	 * The four arguments together select the row. Returns null when no row matches; if several
	 * rows match, only the first is mapped.
	 */
	public FeoAcceptDangerUnitDto findByPrimaryKey(String enquiryType, String certiNo, int dangerNo, String treatyNo) throws Exception {
		String statement = "Select enquiryType, certiNo, dangerNo, treatyNo, acceptanceAmount, rationType From FeoAcceptDangerUnit Where enquiryType = ? And certiNo = ? And dangerNo = ? And treatyNo = ?";
		logger.debug(statement);
		FeoAcceptDangerUnitDto feoAcceptDangerUnitDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, enquiryType);
		dbManager.setString(2, certiNo);
		dbManager.setInt(3, dangerNo);
		dbManager.setString(4, treatyNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			feoAcceptDangerUnitDto = new FeoAcceptDangerUnitDto();
			feoAcceptDangerUnitDto.setEnquiryType(dbManager.getString(resultSet, 1));
			feoAcceptDangerUnitDto.setCertiNo(dbManager.getString(resultSet, 2));
			feoAcceptDangerUnitDto.setDangerNo(dbManager.getInt(resultSet, 3));
			feoAcceptDangerUnitDto.setTreatyNo(dbManager.getString(resultSet, 4));
			feoAcceptDangerUnitDto.setAcceptanceAmount(dbManager.getDouble(resultSet, 5));
			feoAcceptDangerUnitDto.setRationType(dbManager.getString(resultSet, 6));
		}
		// Closed before returning, whether or not a row was found.
		resultSet.close();
		return feoAcceptDangerUnitDto;
	}

	/**
	 * Pages by skipping rows: for pageNo 3 and rowsPerPage 20, locate is called with 40 and then
	 * at most 20 rows are mapped. A pageNo of 0 or less skips nothing and reads every row; pageNo
	 * 1 skips nothing but still caps the result at rowsPerPage.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select enquiryType, certiNo, dangerNo, treatyNo, acceptanceAmount, rationType From FeoAcceptDangerUnit Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		FeoAcceptDangerUnitDto feoAcceptDangerUnitDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		// Counts only the rows read after the skip, so it numbers rows within the requested page.
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The row that pushes count past rowsPerPage is fetched but not mapped. With pageNo
			// above 0 and rowsPerPage 0, the very first row stops the loop and the result is
			// empty.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			feoAcceptDangerUnitDto = new FeoAcceptDangerUnitDto();
			feoAcceptDangerUnitDto.setEnquiryType(dbManager.getString(resultSet, 1));
			feoAcceptDangerUnitDto.setCertiNo(dbManager.getString(resultSet, 2));
			feoAcceptDangerUnitDto.setDangerNo(dbManager.getInt(resultSet, 3));
			feoAcceptDangerUnitDto.setTreatyNo(dbManager.getString(resultSet, 4));
			feoAcceptDangerUnitDto.setAcceptanceAmount(dbManager.getDouble(resultSet, 5));
			feoAcceptDangerUnitDto.setRationType(dbManager.getString(resultSet, 6));
			collection.add(feoAcceptDangerUnitDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * The predicate is placed verbatim after Where. The method returns the int that executeUpdate
	 * reports.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From FeoAcceptDangerUnit Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}
