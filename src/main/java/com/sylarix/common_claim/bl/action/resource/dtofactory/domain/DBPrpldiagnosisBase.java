/*
 * Persists injury diagnoses in Prpldiagnosis, one row per registno, personno and serialno, all
 * three stored as strings, with inputDate as the one date-time column. insert and update bind
 * twelve placeholders through a prepared statement, using setDateTime for inputDate. The two
 * readers turn inputDate back with getDateTime at YEAR_TO_SECOND precision. Key-based methods use
 * prepared statements, and condition-based ones use the caller's Where text, all on the DBManager
 * passed in. Adding a column means changing the column lists, the placeholder counts and every
 * index in step.
 */
package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.common_claim.dto.custom.PrpldiagnosisDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table Prpldiagnosis.
 */
public class DBPrpldiagnosisBase {
	/**
	 * Used by every method; protected so subclasses can issue other statements on it.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpldiagnosisBase.class);

	public DBPrpldiagnosisBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Twelve columns and twelve placeholders: position 8 takes inputDate through setDateTime, and
	 * every other position takes a string in the order of the column list.
	 */
	public void insert(PrpldiagnosisDto prpldiagnosisDto) throws Exception {
		String statement = "Insert Into Prpldiagnosis ( registno, personno, serialno, injurypart, injuryclass, diagnose, flag, inputDate, remark, status, isDelete, injuryLevelCode) values(?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpldiagnosisDto.getRegistno());
		dbManager.setString(2, prpldiagnosisDto.getPersonno());
		dbManager.setString(3, prpldiagnosisDto.getSerialno());
		dbManager.setString(4, prpldiagnosisDto.getInjurypart());
		dbManager.setString(5, prpldiagnosisDto.getInjuryclass());
		dbManager.setString(6, prpldiagnosisDto.getDiagnose());
		dbManager.setString(7, prpldiagnosisDto.getFlag());
		// inputDate comes from the DTO as a DateTime and is bound with setDateTime rather than
		// setString.
		dbManager.setDateTime(8, prpldiagnosisDto.getInputDate());
		dbManager.setString(9, prpldiagnosisDto.getRemark());
		dbManager.setString(10, prpldiagnosisDto.getStatus());
		dbManager.setString(11, prpldiagnosisDto.getIsDelete());
		dbManager.setString(12, prpldiagnosisDto.getInjuryLevelCode());
		dbManager.executePreparedUpdate();
	}

	/**
	 * The three key strings must be given in the order registno, personno, serialno to match the
	 * placeholders.
	 */
	public void delete(String registno, String personno, String serialno) throws Exception {
		String statement = "Delete From Prpldiagnosis Where registno = ? And personno = ? And serialno = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, registno);
		dbManager.setString(2, personno);
		dbManager.setString(3, serialno);
		dbManager.executePreparedUpdate();
	}

	/**
	 * The nine data columns take placeholders 1 to 9 and the three key columns 10 to 12, so the
	 * set calls below run in that order; inputDate keeps its own slot, 5.
	 */
	public void update(PrpldiagnosisDto prpldiagnosisDto) throws Exception {
		String statement = "Update Prpldiagnosis Set injurypart = ?, injuryclass = ?, diagnose = ?, flag = ?, inputDate = ?, remark = ?, status = ?, isDelete = ?, injuryLevelCode = ? Where registno = ? And personno = ? And serialno = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpldiagnosisDto.getInjurypart());
		dbManager.setString(2, prpldiagnosisDto.getInjuryclass());
		dbManager.setString(3, prpldiagnosisDto.getDiagnose());
		dbManager.setString(4, prpldiagnosisDto.getFlag());
		dbManager.setDateTime(5, prpldiagnosisDto.getInputDate());
		dbManager.setString(6, prpldiagnosisDto.getRemark());
		dbManager.setString(7, prpldiagnosisDto.getStatus());
		dbManager.setString(8, prpldiagnosisDto.getIsDelete());
		dbManager.setString(9, prpldiagnosisDto.getInjuryLevelCode());
		dbManager.setString(10, prpldiagnosisDto.getRegistno());
		dbManager.setString(11, prpldiagnosisDto.getPersonno());
		dbManager.setString(12, prpldiagnosisDto.getSerialno());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns null when no row has this key; otherwise only the first row read is mapped.
	 */
	public PrpldiagnosisDto findByPrimaryKey(String registno, String personno, String serialno) throws Exception {
		String statement = "Select registno, personno, serialno, injurypart, injuryclass, diagnose, flag, inputDate, remark, status, isDelete, injuryLevelCode From Prpldiagnosis Where registno = ? And personno = ? And serialno = ?";
		logger.debug(statement);
		PrpldiagnosisDto prpldiagnosisDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, registno);
		dbManager.setString(2, personno);
		dbManager.setString(3, serialno);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prpldiagnosisDto = new PrpldiagnosisDto();
			prpldiagnosisDto.setRegistno(dbManager.getString(resultSet, 1));
			prpldiagnosisDto.setPersonno(dbManager.getString(resultSet, 2));
			prpldiagnosisDto.setSerialno(dbManager.getString(resultSet, 3));
			prpldiagnosisDto.setInjurypart(dbManager.getString(resultSet, 4));
			prpldiagnosisDto.setInjuryclass(dbManager.getString(resultSet, 5));
			prpldiagnosisDto.setDiagnose(dbManager.getString(resultSet, 6));
			prpldiagnosisDto.setFlag(dbManager.getString(resultSet, 7));
			// YEAR_TO_SECOND sets the precision of the DateTime built from column 8;
			// findByConditions reads the column the same way.
			prpldiagnosisDto.setInputDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 8));
			prpldiagnosisDto.setRemark(dbManager.getString(resultSet, 9));
			prpldiagnosisDto.setStatus(dbManager.getString(resultSet, 10));
			prpldiagnosisDto.setIsDelete(dbManager.getString(resultSet, 11));
			prpldiagnosisDto.setInjuryLevelCode(dbManager.getString(resultSet, 12));
		}
		resultSet.close();
		return prpldiagnosisDto;
	}

	/**
	 * With pageNo 0, every matching diagnosis is returned; pageNo 2 with rowsPerPage 50 passes 50
	 * to locate and keeps up to 50 rows.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select registno, personno, serialno, injurypart, injuryclass, diagnose, flag, inputDate, remark, status, isDelete, injuryLevelCode From Prpldiagnosis Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpldiagnosisDto prpldiagnosisDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count is raised before the test, so the row that would make count exceed rowsPerPage
			// ends the loop unmapped.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpldiagnosisDto = new PrpldiagnosisDto();
			prpldiagnosisDto.setRegistno(dbManager.getString(resultSet, 1));
			prpldiagnosisDto.setPersonno(dbManager.getString(resultSet, 2));
			prpldiagnosisDto.setSerialno(dbManager.getString(resultSet, 3));
			prpldiagnosisDto.setInjurypart(dbManager.getString(resultSet, 4));
			prpldiagnosisDto.setInjuryclass(dbManager.getString(resultSet, 5));
			prpldiagnosisDto.setDiagnose(dbManager.getString(resultSet, 6));
			prpldiagnosisDto.setFlag(dbManager.getString(resultSet, 7));
			// Same column index and precision as findByPrimaryKey, so the two readers fill
			// inputDate alike.
			prpldiagnosisDto.setInputDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 8));
			prpldiagnosisDto.setRemark(dbManager.getString(resultSet, 9));
			prpldiagnosisDto.setStatus(dbManager.getString(resultSet, 10));
			prpldiagnosisDto.setIsDelete(dbManager.getString(resultSet, 11));
			prpldiagnosisDto.setInjuryLevelCode(dbManager.getString(resultSet, 12));
			collection.add(prpldiagnosisDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Runs the caller's text as the Where clause unprepared and returns the affected row count
	 * from executeUpdate.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From Prpldiagnosis Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}

	public int getCount(String conditions) throws Exception {
		String statement = "Select count(*) from Prpldiagnosis Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		// count(*) returns exactly one row, so the result of next is not checked before reading
		// column 1.
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}
