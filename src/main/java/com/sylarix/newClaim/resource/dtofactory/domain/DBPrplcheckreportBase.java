/*
 * Maps rows of Prplcheckreport to PrplcheckreportDto for insert, batch insert, update, delete, key
 * lookup, condition search with paging, and count. Every method works on the DBManager given to
 * the constructor and neither opens nor closes it, so the caller controls the connection and the
 * transaction. Keyed statements bind their values as parameters, while the condition methods put
 * the caller's text straight after Where.
 */
package com.sylarix.newClaim.resource.dtofactory.domain;

import com.sylarix.newClaim.dto.domain.PrplcheckreportDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table Prplcheckreport.
 */
public class DBPrplcheckreportBase {
	/**
	 * The connection is shared by all calls on this object. Each call prepares its own statement
	 * on it, so calls on one instance must not overlap.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrplcheckreportBase.class);

	public DBPrplcheckreportBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Parameter positions 1 to 11 follow the column list of the Insert in order, so a column added
	 * to the list needs its setString at the matching position.
	 */
	public void insert(PrplcheckreportDto prplcheckreportDto) throws Exception {
		String statement = "Insert Into Prplcheckreport ( registno, serialno, riskcode, policyno, claimno, reportcode, reportame, reportvalue, flag, exceptionFlag, accidentLevel) values(?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prplcheckreportDto.getRegistno());
		dbManager.setString(2, prplcheckreportDto.getSerialno());
		dbManager.setString(3, prplcheckreportDto.getRiskcode());
		dbManager.setString(4, prplcheckreportDto.getPolicyno());
		dbManager.setString(5, prplcheckreportDto.getClaimno());
		dbManager.setString(6, prplcheckreportDto.getReportcode());
		dbManager.setString(7, prplcheckreportDto.getReportame());
		dbManager.setString(8, prplcheckreportDto.getReportvalue());
		dbManager.setString(9, prplcheckreportDto.getFlag());
		dbManager.setString(10, prplcheckreportDto.getExceptionFlag());
		dbManager.setString(11, prplcheckreportDto.getAccidentLevel());
		dbManager.executePreparedUpdate();
	}

	/**
	 * One statement is prepared once; each DTO's eleven values are bound and added to the batch,
	 * and a single batch execution writes them all. With an empty collection nothing is added
	 * before that execution. Each element is cast to PrplcheckreportDto, so any other type fails
	 * with ClassCastException before the batch runs.
	 */
	public void insertAll(Collection collection) throws Exception {
		String statement = "Insert Into Prplcheckreport ( registno, serialno, riskcode, policyno, claimno, reportcode, reportame, reportvalue, flag, exceptionFlag, accidentLevel) values(?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		for (Iterator i = collection.iterator(); i.hasNext();) {
			PrplcheckreportDto prplcheckreportDto = (PrplcheckreportDto) i.next();
			dbManager.setString(1, prplcheckreportDto.getRegistno());
			dbManager.setString(2, prplcheckreportDto.getSerialno());
			dbManager.setString(3, prplcheckreportDto.getRiskcode());
			dbManager.setString(4, prplcheckreportDto.getPolicyno());
			dbManager.setString(5, prplcheckreportDto.getClaimno());
			dbManager.setString(6, prplcheckreportDto.getReportcode());
			dbManager.setString(7, prplcheckreportDto.getReportame());
			dbManager.setString(8, prplcheckreportDto.getReportvalue());
			dbManager.setString(9, prplcheckreportDto.getFlag());
			dbManager.setString(10, prplcheckreportDto.getExceptionFlag());
			dbManager.setString(11, prplcheckreportDto.getAccidentLevel());
			dbManager.addBatch();
		}
		dbManager.executePreparedUpdateBatch();
	}

	/**
	 * The row is chosen by both key parts, registno and serialno. Unlike deleteByConditions, this
	 * method returns no row count.
	 */
	public void delete(String registno, String serialno) throws Exception {
		String statement = "Delete From Prplcheckreport Where registno = ? And serialno = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, registno);
		dbManager.setString(2, serialno);
		dbManager.executePreparedUpdate();
	}

	/**
	 * The nine non-key columns are bound first, at positions 1 to 9. The key columns fill
	 * positions 10 and 11 to match the Where, so registno and serialno themselves are never
	 * changed by this update.
	 */
	public void update(PrplcheckreportDto prplcheckreportDto) throws Exception {
		String statement = "Update Prplcheckreport Set riskcode = ?, policyno = ?, claimno = ?, reportcode = ?, reportame = ?, reportvalue = ?, flag = ?, exceptionFlag = ?, accidentLevel = ? Where registno = ? And serialno = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prplcheckreportDto.getRiskcode());
		dbManager.setString(2, prplcheckreportDto.getPolicyno());
		dbManager.setString(3, prplcheckreportDto.getClaimno());
		dbManager.setString(4, prplcheckreportDto.getReportcode());
		dbManager.setString(5, prplcheckreportDto.getReportame());
		dbManager.setString(6, prplcheckreportDto.getReportvalue());
		dbManager.setString(7, prplcheckreportDto.getFlag());
		dbManager.setString(8, prplcheckreportDto.getExceptionFlag());
		dbManager.setString(9, prplcheckreportDto.getAccidentLevel());
		dbManager.setString(10, prplcheckreportDto.getRegistno());
		dbManager.setString(11, prplcheckreportDto.getSerialno());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns null when no row has this key, and maps only the first row if several match.
	 */
	public PrplcheckreportDto findByPrimaryKey(String registno, String serialno) throws Exception {
		String statement = "Select registno, serialno, riskcode, policyno, claimno, reportcode, reportame, reportvalue, flag, exceptionFlag, accidentLevel From Prplcheckreport Where registno = ? And serialno = ?";
		logger.debug(statement);
		PrplcheckreportDto prplcheckreportDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, registno);
		dbManager.setString(2, serialno);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prplcheckreportDto = new PrplcheckreportDto();
			prplcheckreportDto.setRegistno(dbManager.getString(resultSet, 1));
			prplcheckreportDto.setSerialno(dbManager.getString(resultSet, 2));
			prplcheckreportDto.setRiskcode(dbManager.getString(resultSet, 3));
			prplcheckreportDto.setPolicyno(dbManager.getString(resultSet, 4));
			prplcheckreportDto.setClaimno(dbManager.getString(resultSet, 5));
			prplcheckreportDto.setReportcode(dbManager.getString(resultSet, 6));
			prplcheckreportDto.setReportame(dbManager.getString(resultSet, 7));
			prplcheckreportDto.setReportvalue(dbManager.getString(resultSet, 8));
			prplcheckreportDto.setFlag(dbManager.getString(resultSet, 9));
			prplcheckreportDto.setExceptionFlag(dbManager.getString(resultSet, 10));
			prplcheckreportDto.setAccidentLevel(dbManager.getString(resultSet, 11));
		}
		resultSet.close();
		return prplcheckreportDto;
	}

	/**
	 * conditions must be a complete SQL condition, because it follows Where as given; for example
	 * "1=1" selects every row. pageNo is 1-based and rowsPerPage is the page size.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select registno, serialno, riskcode, policyno, claimno, reportcode, reportame, reportvalue, flag, exceptionFlag, accidentLevel From Prplcheckreport Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrplcheckreportDto prplcheckreportDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// For page 2 and above, dbManager.locate is given rowsPerPage*(pageNo-1) as the number of
		// rows before the page. For example, page 3 with 10 rows per page gives 20. Page 1 starts
		// from the first row.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// With pageNo > 0 the loop stops on the first row past the page: with 10 rows per
			// page, the 11th row raises count to 11 and breaks before it is mapped. With pageNo of
			// 0 or less every row is read. With pageNo > 0 and rowsPerPage of 0 the first row
			// already breaks the loop, so the result is empty.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prplcheckreportDto = new PrplcheckreportDto();
			prplcheckreportDto.setRegistno(dbManager.getString(resultSet, 1));
			prplcheckreportDto.setSerialno(dbManager.getString(resultSet, 2));
			prplcheckreportDto.setRiskcode(dbManager.getString(resultSet, 3));
			prplcheckreportDto.setPolicyno(dbManager.getString(resultSet, 4));
			prplcheckreportDto.setClaimno(dbManager.getString(resultSet, 5));
			prplcheckreportDto.setReportcode(dbManager.getString(resultSet, 6));
			prplcheckreportDto.setReportame(dbManager.getString(resultSet, 7));
			prplcheckreportDto.setReportvalue(dbManager.getString(resultSet, 8));
			prplcheckreportDto.setFlag(dbManager.getString(resultSet, 9));
			prplcheckreportDto.setExceptionFlag(dbManager.getString(resultSet, 10));
			prplcheckreportDto.setAccidentLevel(dbManager.getString(resultSet, 11));
			collection.add(prplcheckreportDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * A pageNo of 0 turns off paging, so all matching rows come back.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Returns the value of dbManager.executeUpdate for the delete. The conditions follow Where as
	 * given, so "1=1" would empty the table.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From Prplcheckreport Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}

	public int getCount(String conditions) throws Exception {
		String statement = "Select count(*) from Prplcheckreport Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		// A count(*) without Group By yields exactly one row, so the unchecked next() always lands
		// on it. A condition that matches nothing gives 0.
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}
