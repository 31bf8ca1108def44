/*
 * Maps rows of Prplpersonfee to and from PrplpersonfeeDto through the DBManager passed to the
 * constructor. A row is identified by registno, serialno and personno. insert writes all 25
 * columns, update rewrites the other 22 for one key, and delete and findByPrimaryKey act on one
 * key. The amount columns travel as doubles and everything else as strings. Condition queries,
 * deletes and counts take caller-written Where text, and the condition queries share a paging loop
 * in which page 0 returns every row.
 */
package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.common_claim.dto.custom.PrplpersonfeeDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table Prplpersonfee.
 */
public class DBPrplpersonfeeBase {
	/**
	 * Set once by the constructor and used by every method. Nothing here checks it for null.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrplpersonfeeBase.class);

	public DBPrplpersonfeeBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(PrplpersonfeeDto prplpersonfeeDto) throws Exception {
		// Values are bound by position in the order of this column list, so index 1 is registno
		// and 25 is firstReportfeeCertainLoss. Moving a column here means renumbering every setter
		// below and the select lists as well.
		String statement = "Insert Into Prplpersonfee ( registno, serialno, personno, claimno, riskcode, policyno, kindcode, name, feetypecode, feetypename, feecategory, checkfee, reviewfee, claimfee, lossfee, lossrestfee, veriffee, verifrestfee, checkremark, flag, auditremark, lossremark, verifremark, firstReportfee, firstReportfeeCertainLoss) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		// The bindings follow prepareStatement because they attach to the statement that call sets
		// up on dbManager.
		dbManager.setString(1, prplpersonfeeDto.getRegistno());
		dbManager.setString(2, prplpersonfeeDto.getSerialno());
		dbManager.setString(3, prplpersonfeeDto.getPersonno());
		dbManager.setString(4, prplpersonfeeDto.getClaimno());
		dbManager.setString(5, prplpersonfeeDto.getRiskcode());
		dbManager.setString(6, prplpersonfeeDto.getPolicyno());
		dbManager.setString(7, prplpersonfeeDto.getKindcode());
		dbManager.setString(8, prplpersonfeeDto.getName());
		dbManager.setString(9, prplpersonfeeDto.getFeetypecode());
		dbManager.setString(10, prplpersonfeeDto.getFeetypename());
		dbManager.setString(11, prplpersonfeeDto.getFeecategory());
		// Positions 12 to 18, 24 and 25 are the nine amount columns, bound with setDouble. All
		// other positions are strings.
		dbManager.setDouble(12, prplpersonfeeDto.getCheckfee());
		dbManager.setDouble(13, prplpersonfeeDto.getReviewfee());
		dbManager.setDouble(14, prplpersonfeeDto.getClaimfee());
		dbManager.setDouble(15, prplpersonfeeDto.getLossfee());
		dbManager.setDouble(16, prplpersonfeeDto.getLossrestfee());
		dbManager.setDouble(17, prplpersonfeeDto.getVeriffee());
		dbManager.setDouble(18, prplpersonfeeDto.getVerifrestfee());
		dbManager.setString(19, prplpersonfeeDto.getCheckremark());
		dbManager.setString(20, prplpersonfeeDto.getFlag());
		dbManager.setString(21, prplpersonfeeDto.getAuditremark());
		dbManager.setString(22, prplpersonfeeDto.getLossremark());
		dbManager.setString(23, prplpersonfeeDto.getVerifremark());
		dbManager.setDouble(24, prplpersonfeeDto.getFirstReportfee());
		dbManager.setDouble(25, prplpersonfeeDto.getFirstReportfeeCertainLoss());
		dbManager.executePreparedUpdate();
	}

	public void delete(String registno, String serialno, String personno) throws Exception {
		// Matches all three key values together, so rows sharing a registno but differing in
		// serialno or personno stay. The result of the update call is not returned.
		String statement = "Delete From Prplpersonfee Where registno = ? And serialno = ? And personno = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, registno);
		dbManager.setString(2, serialno);
		dbManager.setString(3, personno);
		dbManager.executePreparedUpdate();
	}

	public void update(PrplpersonfeeDto prplpersonfeeDto) throws Exception {
		// The three key columns appear only in the Where clause and are bound last, at 23 to 25.
		// Every other column therefore sits three lower than its insert position: claimno is 4 in
		// insert and 1 here, and firstReportfeeCertainLoss is 25 there and 22 here. This method
		// cannot change the key itself.
		String statement = "Update Prplpersonfee Set claimno = ?, riskcode = ?, policyno = ?, kindcode = ?, name = ?, feetypecode = ?, feetypename = ?, feecategory = ?, checkfee = ?, reviewfee = ?, claimfee = ?, lossfee = ?, lossrestfee = ?, veriffee = ?, verifrestfee = ?, checkremark = ?, flag = ?, auditremark = ?, lossremark = ?, verifremark = ?, firstReportfee = ?, firstReportfeeCertainLoss = ? Where registno = ? And serialno = ? And personno = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prplpersonfeeDto.getClaimno());
		dbManager.setString(2, prplpersonfeeDto.getRiskcode());
		dbManager.setString(3, prplpersonfeeDto.getPolicyno());
		dbManager.setString(4, prplpersonfeeDto.getKindcode());
		dbManager.setString(5, prplpersonfeeDto.getName());
		dbManager.setString(6, prplpersonfeeDto.getFeetypecode());
		dbManager.setString(7, prplpersonfeeDto.getFeetypename());
		dbManager.setString(8, prplpersonfeeDto.getFeecategory());
		dbManager.setDouble(9, prplpersonfeeDto.getCheckfee());
		dbManager.setDouble(10, prplpersonfeeDto.getReviewfee());
		dbManager.setDouble(11, prplpersonfeeDto.getClaimfee());
		dbManager.setDouble(12, prplpersonfeeDto.getLossfee());
		dbManager.setDouble(13, prplpersonfeeDto.getLossrestfee());
		dbManager.setDouble(14, prplpersonfeeDto.getVeriffee());
		dbManager.setDouble(15, prplpersonfeeDto.getVerifrestfee());
		dbManager.setString(16, prplpersonfeeDto.getCheckremark());
		dbManager.setString(17, prplpersonfeeDto.getFlag());
		dbManager.setString(18, prplpersonfeeDto.getAuditremark());
		dbManager.setString(19, prplpersonfeeDto.getLossremark());
		dbManager.setString(20, prplpersonfeeDto.getVerifremark());
		dbManager.setDouble(21, prplpersonfeeDto.getFirstReportfee());
		dbManager.setDouble(22, prplpersonfeeDto.getFirstReportfeeCertainLoss());
		dbManager.setString(23, prplpersonfeeDto.getRegistno());
		dbManager.setString(24, prplpersonfeeDto.getSerialno());
		dbManager.setString(25, prplpersonfeeDto.getPersonno());
		dbManager.executePreparedUpdate();
	}

	public PrplpersonfeeDto findByPrimaryKey(String registno, String serialno, String personno) throws Exception {
		// The select list repeats the insert column order, so result index n holds the same column
		// as insert parameter n. Only the first matching row is mapped, and null is returned when
		// none matches.
		String statement = "Select registno, serialno, personno, claimno, riskcode, policyno, kindcode, name, feetypecode, feetypename, feecategory, checkfee, reviewfee, claimfee, lossfee, lossrestfee, veriffee, verifrestfee, checkremark, flag, auditremark, lossremark, verifremark, firstReportfee, firstReportfeeCertainLoss From Prplpersonfee Where registno = ? And serialno = ? And personno = ?";
		logger.debug(statement);
		PrplpersonfeeDto prplpersonfeeDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, registno);
		dbManager.setString(2, serialno);
		dbManager.setString(3, personno);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Using if rather than a loop means any further row for the same key is ignored.
		if (resultSet.next()) {
			prplpersonfeeDto = new PrplpersonfeeDto();
			prplpersonfeeDto.setRegistno(dbManager.getString(resultSet, 1));
			prplpersonfeeDto.setSerialno(dbManager.getString(resultSet, 2));
			prplpersonfeeDto.setPersonno(dbManager.getString(resultSet, 3));
			prplpersonfeeDto.setClaimno(dbManager.getString(resultSet, 4));
			prplpersonfeeDto.setRiskcode(dbManager.getString(resultSet, 5));
			prplpersonfeeDto.setPolicyno(dbManager.getString(resultSet, 6));
			prplpersonfeeDto.setKindcode(dbManager.getString(resultSet, 7));
			prplpersonfeeDto.setName(dbManager.getString(resultSet, 8));
			prplpersonfeeDto.setFeetypecode(dbManager.getString(resultSet, 9));
			prplpersonfeeDto.setFeetypename(dbManager.getString(resultSet, 10));
			prplpersonfeeDto.setFeecategory(dbManager.getString(resultSet, 11));
			// Amounts are read back with getDouble at the same positions they were written with
			// setDouble.
			prplpersonfeeDto.setCheckfee(dbManager.getDouble(resultSet, 12));
			prplpersonfeeDto.setReviewfee(dbManager.getDouble(resultSet, 13));
			prplpersonfeeDto.setClaimfee(dbManager.getDouble(resultSet, 14));
			prplpersonfeeDto.setLossfee(dbManager.getDouble(resultSet, 15));
			prplpersonfeeDto.setLossrestfee(dbManager.getDouble(resultSet, 16));
			prplpersonfeeDto.setVeriffee(dbManager.getDouble(resultSet, 17));
			prplpersonfeeDto.setVerifrestfee(dbManager.getDouble(resultSet, 18));
			prplpersonfeeDto.setCheckremark(dbManager.getString(resultSet, 19));
			prplpersonfeeDto.setFlag(dbManager.getString(resultSet, 20));
			prplpersonfeeDto.setAuditremark(dbManager.getString(resultSet, 21));
			prplpersonfeeDto.setLossremark(dbManager.getString(resultSet, 22));
			prplpersonfeeDto.setVerifremark(dbManager.getString(resultSet, 23));
			prplpersonfeeDto.setFirstReportfee(dbManager.getDouble(resultSet, 24));
			prplpersonfeeDto.setFirstReportfeeCertainLoss(dbManager.getDouble(resultSet, 25));
		}
		// Closed before returning, in both the found and the not-found case.
		resultSet.close();
		return prplpersonfeeDto;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// The conditions text is appended after Where unchanged, so it must be a complete boolean
		// expression, and any Order By belongs at its end. pageNo 0 or below returns all matches,
		// and pageNo 1 returns the first rowsPerPage. For pageNo 4 with 25 per page, 75 is passed
		// to dbManager.locate before reading, and then up to 25 rows are mapped.
		String statement = "Select registno, serialno, personno, claimno, riskcode, policyno, kindcode, name, feetypecode, feetypename, feecategory, checkfee, reviewfee, claimfee, lossfee, lossrestfee, veriffee, verifrestfee, checkremark, flag, auditremark, lossremark, verifremark, firstReportfee, firstReportfeeCertainLoss From Prplpersonfee Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrplpersonfeeDto prplpersonfeeDto = null;
		// Unlike the key lookup, this runs the finished string through dbManager.executeQuery with
		// no bound parameters.
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count is relative to the located position. On the fetch that brings it to
			// rowsPerPage plus one, the loop stops without mapping that row.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prplpersonfeeDto = new PrplpersonfeeDto();
			prplpersonfeeDto.setRegistno(dbManager.getString(resultSet, 1));
			prplpersonfeeDto.setSerialno(dbManager.getString(resultSet, 2));
			prplpersonfeeDto.setPersonno(dbManager.getString(resultSet, 3));
			prplpersonfeeDto.setClaimno(dbManager.getString(resultSet, 4));
			prplpersonfeeDto.setRiskcode(dbManager.getString(resultSet, 5));
			prplpersonfeeDto.setPolicyno(dbManager.getString(resultSet, 6));
			prplpersonfeeDto.setKindcode(dbManager.getString(resultSet, 7));
			prplpersonfeeDto.setName(dbManager.getString(resultSet, 8));
			prplpersonfeeDto.setFeetypecode(dbManager.getString(resultSet, 9));
			prplpersonfeeDto.setFeetypename(dbManager.getString(resultSet, 10));
			prplpersonfeeDto.setFeecategory(dbManager.getString(resultSet, 11));
			prplpersonfeeDto.setCheckfee(dbManager.getDouble(resultSet, 12));
			prplpersonfeeDto.setReviewfee(dbManager.getDouble(resultSet, 13));
			prplpersonfeeDto.setClaimfee(dbManager.getDouble(resultSet, 14));
			prplpersonfeeDto.setLossfee(dbManager.getDouble(resultSet, 15));
			prplpersonfeeDto.setLossrestfee(dbManager.getDouble(resultSet, 16));
			prplpersonfeeDto.setVeriffee(dbManager.getDouble(resultSet, 17));
			prplpersonfeeDto.setVerifrestfee(dbManager.getDouble(resultSet, 18));
			prplpersonfeeDto.setCheckremark(dbManager.getString(resultSet, 19));
			prplpersonfeeDto.setFlag(dbManager.getString(resultSet, 20));
			prplpersonfeeDto.setAuditremark(dbManager.getString(resultSet, 21));
			prplpersonfeeDto.setLossremark(dbManager.getString(resultSet, 22));
			prplpersonfeeDto.setVerifremark(dbManager.getString(resultSet, 23));
			prplpersonfeeDto.setFirstReportfee(dbManager.getDouble(resultSet, 24));
			prplpersonfeeDto.setFirstReportfeeCertainLoss(dbManager.getDouble(resultSet, 25));
			collection.add(prplpersonfeeDto);
		}
		resultSet.close();
		// An empty collection, not null, comes back when nothing matches.
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		// Page 0 disables both the locate step and the row limit.
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From Prplpersonfee Where " + conditions;
		logger.debug(statement);
		// Every row the caller's expression matches is removed by this one statement. The value
		// from dbManager.executeUpdate is returned as is.
		return dbManager.executeUpdate(statement);
	}

	public int getCount(String conditions) throws Exception {
		String statement = "Select count(*) from Prplpersonfee Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		// count(*) with no Group By yields exactly one row, so a single next() positions on it
		// before column 1 is read as an int.
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}
