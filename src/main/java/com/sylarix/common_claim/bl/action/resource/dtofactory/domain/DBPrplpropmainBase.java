/*
 * Maps rows of the Prplpropmain table to and from PrplpropmainDto through a DBManager handed in by
 * the caller, which this class never opens or closes. insert, update, delete and findByPrimaryKey
 * use prepared statements with positional parameters, and the last three address one row by
 * registno plus serialno. The condition-based methods instead splice caller text into plain SQL,
 * and the three collection finders all end in the private find, which runs the query, applies
 * optional paging and maps each row's 28 columns in select-list order. No call order is needed,
 * because the methods share only the manager and the static logger.
 */
package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.common_claim.dto.custom.PrplpropmainDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table Prplpropmain.
 */
public class DBPrplpropmainBase {
	/**
	 * Set once by the constructor and used by every method; opening and closing its connection are
	 * left to the caller.
	 */
	protected DBManager dbManager = null;

	/**
	 * The risk codes of the compulsory car insurance.
	 */
	private static final String COMPULSORY_RISKS = "('0507', '0577', '0587', '0597')";

	/**
	 * Every method logs its SQL at debug level before running it; for prepared statements the
	 * logged text shows the ? placeholders, not the bound values.
	 */
	private static Log logger = LogFactory.getLog(DBPrplpropmainBase.class);

	/**
	 * The manager is stored without a check, so a null one surfaces only as a NullPointerException
	 * on the first method call.
	 */
	public DBPrplpropmainBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Binds all 28 columns by position, so the setX calls must follow the column list exactly: a
	 * new column needs another ?, its own set call and every later index shifted. serialno is
	 * bound as an int, the amount columns as doubles and the rest as strings.
	 */
	public void insert(PrplpropmainDto prplpropmainDto) throws Exception {
		String statement = "Insert Into Prplpropmain ( claimno, registno, riskcode, policyno, LossItemCode, insuredname, serialno, kindcode, licenseno, proptype, lossfee, lossrest, lossrescue, otherlossrescue, locallossrescue, lossallfee, rivewlossfee, rivewlossrest, rivewlossrescue, rivewotherlossrescue, rivewlocallossrescue, rivewlossallfee, fieldType, owner, carLossItemCode, firstLossFee, estimateFlag, estimateView) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prplpropmainDto.getClaimno());
		dbManager.setString(2, prplpropmainDto.getRegistno());
		dbManager.setString(3, prplpropmainDto.getRiskcode());
		dbManager.setString(4, prplpropmainDto.getPolicyno());
		dbManager.setString(5, prplpropmainDto.getLossItemCode());
		dbManager.setString(6, prplpropmainDto.getInsuredname());
		dbManager.setInt(7, prplpropmainDto.getSerialno());
		dbManager.setString(8, prplpropmainDto.getKindcode());
		dbManager.setString(9, prplpropmainDto.getLicenseno());
		dbManager.setString(10, prplpropmainDto.getProptype());
		dbManager.setDouble(11, prplpropmainDto.getLossfee());
		dbManager.setDouble(12, prplpropmainDto.getLossrest());
		dbManager.setDouble(13, prplpropmainDto.getLossrescue());
		dbManager.setDouble(14, prplpropmainDto.getOtherlossrescue());
		dbManager.setDouble(15, prplpropmainDto.getLocallossrescue());
		dbManager.setDouble(16, prplpropmainDto.getLossallfee());
		dbManager.setDouble(17, prplpropmainDto.getRivewlossfee());
		dbManager.setDouble(18, prplpropmainDto.getRivewlossrest());
		dbManager.setDouble(19, prplpropmainDto.getRivewlossrescue());
		dbManager.setDouble(20, prplpropmainDto.getRivewotherlossrescue());
		dbManager.setDouble(21, prplpropmainDto.getRivewlocallossrescue());
		dbManager.setDouble(22, prplpropmainDto.getRivewlossallfee());
		dbManager.setString(23, prplpropmainDto.getFieldType());
		dbManager.setString(24, prplpropmainDto.getOwner());
		dbManager.setString(25, prplpropmainDto.getCarLossItemCode());
		dbManager.setDouble(26, prplpropmainDto.getFirstLossFee());
		dbManager.setString(27, prplpropmainDto.getEstimateFlag());
		dbManager.setString(28, prplpropmainDto.getEstimateView());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Removes the row keyed by registno plus serialno; a key with no row matches nothing, and the
	 * affected-row count from executePreparedUpdate is not returned.
	 */
	public void delete(String registno, int serialno) throws Exception {
		String statement = "Delete From Prplpropmain Where registno = ? And serialno = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, registno);
		dbManager.setInt(2, serialno);
		dbManager.executePreparedUpdate();
	}

	/**
	 * Overwrites every non-key column of the row keyed by the DTO's registno and serialno. The key
	 * columns are absent from the Set list, so update cannot move a row to a new key, and when the
	 * key matches no row nothing changes and the caller gets no count back.
	 */
	public void update(PrplpropmainDto prplpropmainDto) throws Exception {
		String statement = "Update Prplpropmain Set claimno = ?, riskcode = ?, policyno = ?, LossItemCode = ?, insuredname = ?, kindcode = ?, licenseno = ?, proptype = ?, lossfee = ?, lossrest = ?, lossrescue = ?, otherlossrescue = ?, locallossrescue = ?, lossallfee = ?, rivewlossfee = ?, rivewlossrest = ?, rivewlossrescue = ?, rivewotherlossrescue = ?, rivewlocallossrescue = ?, rivewlossallfee = ?, fieldType = ?, owner = ?, carLossItemCode = ?, firstLossFee = ?, estimateFlag = ?, estimateView = ? Where registno = ? And serialno = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prplpropmainDto.getClaimno());
		dbManager.setString(2, prplpropmainDto.getRiskcode());
		dbManager.setString(3, prplpropmainDto.getPolicyno());
		dbManager.setString(4, prplpropmainDto.getLossItemCode());
		dbManager.setString(5, prplpropmainDto.getInsuredname());
		dbManager.setString(6, prplpropmainDto.getKindcode());
		dbManager.setString(7, prplpropmainDto.getLicenseno());
		dbManager.setString(8, prplpropmainDto.getProptype());
		dbManager.setDouble(9, prplpropmainDto.getLossfee());
		dbManager.setDouble(10, prplpropmainDto.getLossrest());
		dbManager.setDouble(11, prplpropmainDto.getLossrescue());
		dbManager.setDouble(12, prplpropmainDto.getOtherlossrescue());
		dbManager.setDouble(13, prplpropmainDto.getLocallossrescue());
		dbManager.setDouble(14, prplpropmainDto.getLossallfee());
		dbManager.setDouble(15, prplpropmainDto.getRivewlossfee());
		dbManager.setDouble(16, prplpropmainDto.getRivewlossrest());
		dbManager.setDouble(17, prplpropmainDto.getRivewlossrescue());
		dbManager.setDouble(18, prplpropmainDto.getRivewotherlossrescue());
		dbManager.setDouble(19, prplpropmainDto.getRivewlocallossrescue());
		dbManager.setDouble(20, prplpropmainDto.getRivewlossallfee());
		dbManager.setString(21, prplpropmainDto.getFieldType());
		dbManager.setString(22, prplpropmainDto.getOwner());
		dbManager.setString(23, prplpropmainDto.getCarLossItemCode());
		dbManager.setDouble(24, prplpropmainDto.getFirstLossFee());
		dbManager.setString(25, prplpropmainDto.getEstimateFlag());
		dbManager.setString(26, prplpropmainDto.getEstimateView());
		// Indexes 27 and 28 belong to the Where clause, which follows all 26 Set placeholders in
		// the SQL text.
		dbManager.setString(27, prplpropmainDto.getRegistno());
		dbManager.setInt(28, prplpropmainDto.getSerialno());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns null when no row has this key, and otherwise reads only the first row. Columns are
	 * read by position 1 to 28 in select-list order, so that list and the getX indexes must change
	 * together; the same mapping is repeated in find.
	 */
	public PrplpropmainDto findByPrimaryKey(String registno, int serialno) throws Exception {
		String statement = "Select claimno, registno, riskcode, policyno, LossItemCode, insuredname, serialno, kindcode, licenseno, proptype, lossfee, lossrest, lossrescue, otherlossrescue, locallossrescue, lossallfee, rivewlossfee, rivewlossrest, rivewlossrescue, rivewotherlossrescue, rivewlocallossrescue, rivewlossallfee, fieldType, owner, carLossItemCode, firstLossFee, estimateFlag, estimateView From Prplpropmain Where registno = ? And serialno = ?";
		logger.debug(statement);
		PrplpropmainDto prplpropmainDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, registno);
		dbManager.setInt(2, serialno);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prplpropmainDto = new PrplpropmainDto();
			prplpropmainDto.setClaimno(dbManager.getString(resultSet, 1));
			prplpropmainDto.setRegistno(dbManager.getString(resultSet, 2));
			prplpropmainDto.setRiskcode(dbManager.getString(resultSet, 3));
			prplpropmainDto.setPolicyno(dbManager.getString(resultSet, 4));
			prplpropmainDto.setLossItemCode(dbManager.getString(resultSet, 5));
			prplpropmainDto.setInsuredname(dbManager.getString(resultSet, 6));
			prplpropmainDto.setSerialno(dbManager.getInt(resultSet, 7));
			prplpropmainDto.setKindcode(dbManager.getString(resultSet, 8));
			prplpropmainDto.setLicenseno(dbManager.getString(resultSet, 9));
			prplpropmainDto.setProptype(dbManager.getString(resultSet, 10));
			prplpropmainDto.setLossfee(dbManager.getDouble(resultSet, 11));
			prplpropmainDto.setLossrest(dbManager.getDouble(resultSet, 12));
			prplpropmainDto.setLossrescue(dbManager.getDouble(resultSet, 13));
			prplpropmainDto.setOtherlossrescue(dbManager.getDouble(resultSet, 14));
			prplpropmainDto.setLocallossrescue(dbManager.getDouble(resultSet, 15));
			prplpropmainDto.setLossallfee(dbManager.getDouble(resultSet, 16));
			prplpropmainDto.setRivewlossfee(dbManager.getDouble(resultSet, 17));
			prplpropmainDto.setRivewlossrest(dbManager.getDouble(resultSet, 18));
			prplpropmainDto.setRivewlossrescue(dbManager.getDouble(resultSet, 19));
			prplpropmainDto.setRivewotherlossrescue(dbManager.getDouble(resultSet, 20));
			prplpropmainDto.setRivewlocallossrescue(dbManager.getDouble(resultSet, 21));
			prplpropmainDto.setRivewlossallfee(dbManager.getDouble(resultSet, 22));
			prplpropmainDto.setFieldType(dbManager.getString(resultSet, 23));
			prplpropmainDto.setOwner(dbManager.getString(resultSet, 24));
			prplpropmainDto.setCarLossItemCode(dbManager.getString(resultSet, 25));
			prplpropmainDto.setFirstLossFee(dbManager.getDouble(resultSet, 26));
			prplpropmainDto.setEstimateFlag(dbManager.getString(resultSet, 27));
			prplpropmainDto.setEstimateView(dbManager.getString(resultSet, 28));
		}
		resultSet.close();
		return prplpropmainDto;
	}

	/**
	 * conditions is appended after Where as raw SQL text, not bound as a parameter, so it must
	 * form a complete expression such as registno = 'R1' And serialno = 2; an empty string leaves
	 * a bare Where. pageNo and rowsPerPage pass to find unchanged.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		return find("Select claimno, registno, riskcode, policyno, LossItemCode, insuredname, serialno, kindcode, licenseno, proptype, lossfee, lossrest, lossrescue, otherlossrescue, locallossrescue, lossallfee, rivewlossfee, rivewlossrest, rivewlossrescue, rivewotherlossrescue, rivewlocallossrescue, rivewlossallfee, fieldType, owner, carLossItemCode, firstLossFee, estimateFlag, estimateView From Prplpropmain Where " + conditions, pageNo, rowsPerPage);
	}

	/**
	 * The rows of the given survey table (this one or its upload copy) that match the conditions,
	 * of the compulsory car risks when riskFlag is true and of the other risks when it is false.
	 */
	public Collection findBySurveConditions(String conditions, String tableName, boolean riskFlag, int pageNo, int rowsPerPage) throws Exception {
		// riskFlag true keeps rows whose RiskCode is in COMPULSORY_RISKS and false keeps the
		// others; in SQL a null RiskCode fails both tests, so such rows appear in neither result.
		// The filter is appended straight after conditions: with a = 1 Or b = 2 the SQL reads a =
		// 1 Or b = 2 And RiskCode In ..., and since And binds tighter than Or it filters only the
		// b = 2 branch unless the caller parenthesises conditions.
		String riskPart = (riskFlag ? " And RiskCode In " : " And RiskCode Not In ") + COMPULSORY_RISKS;
		// tableName is spliced in as given, so whichever table is named must carry all 28 selected
		// columns.
		return find("Select claimno, registno, riskcode, policyno, LossItemCode, insuredname, serialno, kindcode, licenseno, proptype, lossfee, lossrest, lossrescue, otherlossrescue, locallossrescue, lossallfee, rivewlossfee, rivewlossrest, rivewlossrescue, rivewotherlossrescue, rivewlocallossrescue, rivewlossallfee, fieldType, owner, carLossItemCode, firstLossFee, estimateFlag, estimateView From " + tableName + " Where " + conditions + riskPart, pageNo, rowsPerPage);
	}

	/**
	 * Runs statement as plain SQL and maps each row to a new PrplpropmainDto in result order. A
	 * pageNo below 1 turns paging off and returns every row; otherwise at most rowsPerPage rows
	 * come back, taken after the first rowsPerPage * (pageNo - 1).
	 */
	private Collection find(String statement, int pageNo, int rowsPerPage) throws Exception {
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrplpropmainDto prplpropmainDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Page 1 needs no offset; for page 3 with 10 rows per page, locate is given 20, the row
		// count of pages 1 and 2.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count is checked after next(), so with rowsPerPage 10 the eleventh row is fetched,
			// makes count 11 and ends the loop unmapped. With pageNo above 0 and rowsPerPage 0 the
			// first row already breaks, giving an empty result; with pageNo 0 the test is off and
			// rowsPerPage is ignored.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prplpropmainDto = new PrplpropmainDto();
			prplpropmainDto.setClaimno(dbManager.getString(resultSet, 1));
			prplpropmainDto.setRegistno(dbManager.getString(resultSet, 2));
			prplpropmainDto.setRiskcode(dbManager.getString(resultSet, 3));
			prplpropmainDto.setPolicyno(dbManager.getString(resultSet, 4));
			prplpropmainDto.setLossItemCode(dbManager.getString(resultSet, 5));
			prplpropmainDto.setInsuredname(dbManager.getString(resultSet, 6));
			prplpropmainDto.setSerialno(dbManager.getInt(resultSet, 7));
			prplpropmainDto.setKindcode(dbManager.getString(resultSet, 8));
			prplpropmainDto.setLicenseno(dbManager.getString(resultSet, 9));
			prplpropmainDto.setProptype(dbManager.getString(resultSet, 10));
			prplpropmainDto.setLossfee(dbManager.getDouble(resultSet, 11));
			prplpropmainDto.setLossrest(dbManager.getDouble(resultSet, 12));
			prplpropmainDto.setLossrescue(dbManager.getDouble(resultSet, 13));
			prplpropmainDto.setOtherlossrescue(dbManager.getDouble(resultSet, 14));
			prplpropmainDto.setLocallossrescue(dbManager.getDouble(resultSet, 15));
			prplpropmainDto.setLossallfee(dbManager.getDouble(resultSet, 16));
			prplpropmainDto.setRivewlossfee(dbManager.getDouble(resultSet, 17));
			prplpropmainDto.setRivewlossrest(dbManager.getDouble(resultSet, 18));
			prplpropmainDto.setRivewlossrescue(dbManager.getDouble(resultSet, 19));
			prplpropmainDto.setRivewotherlossrescue(dbManager.getDouble(resultSet, 20));
			prplpropmainDto.setRivewlocallossrescue(dbManager.getDouble(resultSet, 21));
			prplpropmainDto.setRivewlossallfee(dbManager.getDouble(resultSet, 22));
			prplpropmainDto.setFieldType(dbManager.getString(resultSet, 23));
			prplpropmainDto.setOwner(dbManager.getString(resultSet, 24));
			prplpropmainDto.setCarLossItemCode(dbManager.getString(resultSet, 25));
			prplpropmainDto.setFirstLossFee(dbManager.getDouble(resultSet, 26));
			prplpropmainDto.setEstimateFlag(dbManager.getString(resultSet, 27));
			prplpropmainDto.setEstimateView(dbManager.getString(resultSet, 28));
			collection.add(prplpropmainDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Paging arguments 0 and 0 turn paging off, so every matching row is returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Deletes every row matching the raw conditions text and returns the count reported by
	 * executeUpdate; a condition true for all rows empties the table.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From Prplpropmain Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}

	public int getCount(String conditions) throws Exception {
		String statement = "Select count(*) from Prplpropmain Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		// count(*) with no Group By always yields exactly one row, so the result of next() is not
		// checked; when nothing matches, the count read is 0.
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}
