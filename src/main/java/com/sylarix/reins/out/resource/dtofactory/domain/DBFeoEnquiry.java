/*
 * Maps the 34 columns of FeoEnquiry to and from FeoEnquiryDto through a caller-supplied DBManager,
 * with enquiryNo as the key. insert and update bind every column as a statement parameter.
 * findByPrimaryKey looks up one row by enquiryNo. findByConditions and deleteByConditions append a
 * caller-written predicate to the SQL text. The column list is repeated in the insert, the update
 * and both selects, each with its own positional binding or mapping. A column change therefore has
 * to be made in all four places, keeping the positions aligned.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FeoEnquiry.
 */
public class DBFeoEnquiry {
	/**
	 * All calls prepare, bind and execute on this one manager, so the statement that a set call
	 * fills is always the one most recently prepared.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFeoEnquiry.class);

	public DBFeoEnquiry(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Writes one row from the dto, with enquiryNo at position 1 and the other 33 columns following
	 * in the order of the column list. The list has exactly 34 placeholders, and positions 1 to 34
	 * are each bound once below.
	 */
	public void insert(FeoEnquiryDto feoEnquiryDto) throws Exception {
		String statement = "Insert Into FeoEnquiry ( enquiryNo, baseShare, classCode, coinsFacType, compensateno, connectionNo, createDate, currency, dangerNo, deductibleText, endDate, endorseNo, enquiryType, facFlag, facShare, flag, insuredAddress, insuredName, modifierCode, modifyDate, operatorCode, policyNo, proposalNo, rate, reinsHandleText, reinsured, remarks, riskCode, specialFacFlag, specialFacShare, startDate, sumAmount, sumPremium, verifyFlag) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, feoEnquiryDto.getEnquiryNo());
		// Numeric columns (baseShare, facShare, rate, specialFacShare, sumAmount and sumPremium)
		// are bound with setDouble; a mismatch between position and setter would put a value into
		// the wrong column.
		dbManager.setDouble(2, feoEnquiryDto.getBaseShare());
		dbManager.setString(3, feoEnquiryDto.getClassCode());
		dbManager.setString(4, feoEnquiryDto.getCoinsFacType());
		dbManager.setString(5, feoEnquiryDto.getCompensateno());
		dbManager.setString(6, feoEnquiryDto.getConnectionNo());
		// Date columns sit at positions 7, 11, 20 and 31 and go through setDateTime with the dto's
		// DateTime values.
		dbManager.setDateTime(7, feoEnquiryDto.getCreateDate());
		dbManager.setString(8, feoEnquiryDto.getCurrency());
		// dangerNo is the only integer column and uses setInt.
		dbManager.setInt(9, feoEnquiryDto.getDangerNo());
		dbManager.setString(10, feoEnquiryDto.getDeductibleText());
		dbManager.setDateTime(11, feoEnquiryDto.getEndDate());
		dbManager.setString(12, feoEnquiryDto.getEndorseNo());
		dbManager.setString(13, feoEnquiryDto.getEnquiryType());
		dbManager.setString(14, feoEnquiryDto.getFacFlag());
		dbManager.setDouble(15, feoEnquiryDto.getFacShare());
		dbManager.setString(16, feoEnquiryDto.getFlag());
		dbManager.setString(17, feoEnquiryDto.getInsuredAddress());
		dbManager.setString(18, feoEnquiryDto.getInsuredName());
		dbManager.setString(19, feoEnquiryDto.getModifierCode());
		dbManager.setDateTime(20, feoEnquiryDto.getModifyDate());
		dbManager.setString(21, feoEnquiryDto.getOperatorCode());
		dbManager.setString(22, feoEnquiryDto.getPolicyNo());
		dbManager.setString(23, feoEnquiryDto.getProposalNo());
		dbManager.setDouble(24, feoEnquiryDto.getRate());
		dbManager.setString(25, feoEnquiryDto.getReinsHandleText());
		dbManager.setString(26, feoEnquiryDto.getReinsured());
		dbManager.setString(27, feoEnquiryDto.getRemarks());
		dbManager.setString(28, feoEnquiryDto.getRiskCode());
		dbManager.setString(29, feoEnquiryDto.getSpecialFacFlag());
		dbManager.setDouble(30, feoEnquiryDto.getSpecialFacShare());
		dbManager.setDateTime(31, feoEnquiryDto.getStartDate());
		dbManager.setDouble(32, feoEnquiryDto.getSumAmount());
		dbManager.setDouble(33, feoEnquiryDto.getSumPremium());
		// Position 34 is the last placeholder; adding a column means extending both the column
		// list and the question marks.
		dbManager.setString(34, feoEnquiryDto.getVerifyFlag());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Overwrites every non-key column of the row whose enquiryNo matches, using whatever the dto
	 * holds, including fields the caller never set. enquiryNo is left out of SET, so this method
	 * cannot change a row's key. Each SET column sits one position lower than in insert: baseShare
	 * is 1 here but 2 there.
	 */
	public void update(FeoEnquiryDto feoEnquiryDto) throws Exception {
		String statement = "Update FeoEnquiry Set baseShare = ?, classCode = ?, coinsFacType = ?, compensateno = ?, connectionNo = ?, createDate = ?, currency = ?, dangerNo = ?, deductibleText = ?, endDate = ?, endorseNo = ?, enquiryType = ?, facFlag = ?, facShare = ?, flag = ?, insuredAddress = ?, insuredName = ?, modifierCode = ?, modifyDate = ?, operatorCode = ?, policyNo = ?, proposalNo = ?, rate = ?, reinsHandleText = ?, reinsured = ?, remarks = ?, riskCode = ?, specialFacFlag = ?, specialFacShare = ?, startDate = ?, sumAmount = ?, sumPremium = ?, verifyFlag = ? Where enquiryNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setDouble(1, feoEnquiryDto.getBaseShare());
		dbManager.setString(2, feoEnquiryDto.getClassCode());
		dbManager.setString(3, feoEnquiryDto.getCoinsFacType());
		dbManager.setString(4, feoEnquiryDto.getCompensateno());
		dbManager.setString(5, feoEnquiryDto.getConnectionNo());
		dbManager.setDateTime(6, feoEnquiryDto.getCreateDate());
		dbManager.setString(7, feoEnquiryDto.getCurrency());
		dbManager.setInt(8, feoEnquiryDto.getDangerNo());
		dbManager.setString(9, feoEnquiryDto.getDeductibleText());
		dbManager.setDateTime(10, feoEnquiryDto.getEndDate());
		dbManager.setString(11, feoEnquiryDto.getEndorseNo());
		dbManager.setString(12, feoEnquiryDto.getEnquiryType());
		dbManager.setString(13, feoEnquiryDto.getFacFlag());
		dbManager.setDouble(14, feoEnquiryDto.getFacShare());
		dbManager.setString(15, feoEnquiryDto.getFlag());
		dbManager.setString(16, feoEnquiryDto.getInsuredAddress());
		dbManager.setString(17, feoEnquiryDto.getInsuredName());
		dbManager.setString(18, feoEnquiryDto.getModifierCode());
		dbManager.setDateTime(19, feoEnquiryDto.getModifyDate());
		dbManager.setString(20, feoEnquiryDto.getOperatorCode());
		dbManager.setString(21, feoEnquiryDto.getPolicyNo());
		dbManager.setString(22, feoEnquiryDto.getProposalNo());
		dbManager.setDouble(23, feoEnquiryDto.getRate());
		dbManager.setString(24, feoEnquiryDto.getReinsHandleText());
		dbManager.setString(25, feoEnquiryDto.getReinsured());
		dbManager.setString(26, feoEnquiryDto.getRemarks());
		dbManager.setString(27, feoEnquiryDto.getRiskCode());
		dbManager.setString(28, feoEnquiryDto.getSpecialFacFlag());
		dbManager.setDouble(29, feoEnquiryDto.getSpecialFacShare());
		dbManager.setDateTime(30, feoEnquiryDto.getStartDate());
		dbManager.setDouble(31, feoEnquiryDto.getSumAmount());
		dbManager.setDouble(32, feoEnquiryDto.getSumPremium());
		dbManager.setString(33, feoEnquiryDto.getVerifyFlag());
		// The key binds last because its placeholder is the one in the WHERE clause. If no row has
		// this enquiryNo, the statement changes nothing and this method reports nothing back.
		dbManager.setString(34, feoEnquiryDto.getEnquiryNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns null when no row has this enquiryNo; otherwise maps the first row found.
	 */
	public FeoEnquiryDto findByPrimaryKey(String enquiryNo) throws Exception {
		String statement = "Select enquiryNo, baseShare, classCode, coinsFacType, compensateno, connectionNo, createDate, currency, dangerNo, deductibleText, endDate, endorseNo, enquiryType, facFlag, facShare, flag, insuredAddress, insuredName, modifierCode, modifyDate, operatorCode, policyNo, proposalNo, rate, reinsHandleText, reinsured, remarks, riskCode, specialFacFlag, specialFacShare, startDate, sumAmount, sumPremium, verifyFlag From FeoEnquiry Where enquiryNo = ?";
		logger.debug(statement);
		FeoEnquiryDto feoEnquiryDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, enquiryNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			feoEnquiryDto = new FeoEnquiryDto();
			feoEnquiryDto.setEnquiryNo(dbManager.getString(resultSet, 1));
			feoEnquiryDto.setBaseShare(dbManager.getDouble(resultSet, 2));
			feoEnquiryDto.setClassCode(dbManager.getString(resultSet, 3));
			feoEnquiryDto.setCoinsFacType(dbManager.getString(resultSet, 4));
			feoEnquiryDto.setCompensateno(dbManager.getString(resultSet, 5));
			feoEnquiryDto.setConnectionNo(dbManager.getString(resultSet, 6));
			// Each date column (7, 11, 20 and 31) is read with DateTime.YEAR_TO_DAY, and the paged
			// finder uses the same argument.
			feoEnquiryDto.setCreateDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 7));
			feoEnquiryDto.setCurrency(dbManager.getString(resultSet, 8));
			// dangerNo is read with getInt, to match setInt in insert and update.
			feoEnquiryDto.setDangerNo(dbManager.getInt(resultSet, 9));
			feoEnquiryDto.setDeductibleText(dbManager.getString(resultSet, 10));
			feoEnquiryDto.setEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 11));
			feoEnquiryDto.setEndorseNo(dbManager.getString(resultSet, 12));
			feoEnquiryDto.setEnquiryType(dbManager.getString(resultSet, 13));
			feoEnquiryDto.setFacFlag(dbManager.getString(resultSet, 14));
			feoEnquiryDto.setFacShare(dbManager.getDouble(resultSet, 15));
			feoEnquiryDto.setFlag(dbManager.getString(resultSet, 16));
			feoEnquiryDto.setInsuredAddress(dbManager.getString(resultSet, 17));
			feoEnquiryDto.setInsuredName(dbManager.getString(resultSet, 18));
			feoEnquiryDto.setModifierCode(dbManager.getString(resultSet, 19));
			feoEnquiryDto.setModifyDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 20));
			feoEnquiryDto.setOperatorCode(dbManager.getString(resultSet, 21));
			feoEnquiryDto.setPolicyNo(dbManager.getString(resultSet, 22));
			feoEnquiryDto.setProposalNo(dbManager.getString(resultSet, 23));
			feoEnquiryDto.setRate(dbManager.getDouble(resultSet, 24));
			feoEnquiryDto.setReinsHandleText(dbManager.getString(resultSet, 25));
			feoEnquiryDto.setReinsured(dbManager.getString(resultSet, 26));
			feoEnquiryDto.setRemarks(dbManager.getString(resultSet, 27));
			feoEnquiryDto.setRiskCode(dbManager.getString(resultSet, 28));
			feoEnquiryDto.setSpecialFacFlag(dbManager.getString(resultSet, 29));
			feoEnquiryDto.setSpecialFacShare(dbManager.getDouble(resultSet, 30));
			feoEnquiryDto.setStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 31));
			feoEnquiryDto.setSumAmount(dbManager.getDouble(resultSet, 32));
			feoEnquiryDto.setSumPremium(dbManager.getDouble(resultSet, 33));
			// Column 34 is verifyFlag, the last entry of the select list.
			feoEnquiryDto.setVerifyFlag(dbManager.getString(resultSet, 34));
		}
		// Closed before returning, whether or not a row was found.
		resultSet.close();
		return feoEnquiryDto;
	}

	/**
	 * Uses the same select list and mapping as findByPrimaryKey, but the WHERE text comes from the
	 * caller. For pageNo 4 and rowsPerPage 25, locate skips 75 rows and at most 25 dtos come back.
	 * A pageNo of 0 or less returns all matches.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select enquiryNo, baseShare, classCode, coinsFacType, compensateno, connectionNo, createDate, currency, dangerNo, deductibleText, endDate, endorseNo, enquiryType, facFlag, facShare, flag, insuredAddress, insuredName, modifierCode, modifyDate, operatorCode, policyNo, proposalNo, rate, reinsHandleText, reinsured, remarks, riskCode, specialFacFlag, specialFacShare, startDate, sumAmount, sumPremium, verifyFlag From FeoEnquiry Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		FeoEnquiryDto feoEnquiryDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		// Counts rows read after the skip, so the cap below applies within the page only.
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// Stops on the first row beyond the page, which is fetched but not mapped. With pageNo
			// above 0 and rowsPerPage 0, the result is empty.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			feoEnquiryDto = new FeoEnquiryDto();
			feoEnquiryDto.setEnquiryNo(dbManager.getString(resultSet, 1));
			feoEnquiryDto.setBaseShare(dbManager.getDouble(resultSet, 2));
			feoEnquiryDto.setClassCode(dbManager.getString(resultSet, 3));
			feoEnquiryDto.setCoinsFacType(dbManager.getString(resultSet, 4));
			feoEnquiryDto.setCompensateno(dbManager.getString(resultSet, 5));
			feoEnquiryDto.setConnectionNo(dbManager.getString(resultSet, 6));
			// Date columns are read with DateTime.YEAR_TO_DAY, the same as in findByPrimaryKey.
			feoEnquiryDto.setCreateDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 7));
			feoEnquiryDto.setCurrency(dbManager.getString(resultSet, 8));
			feoEnquiryDto.setDangerNo(dbManager.getInt(resultSet, 9));
			feoEnquiryDto.setDeductibleText(dbManager.getString(resultSet, 10));
			feoEnquiryDto.setEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 11));
			feoEnquiryDto.setEndorseNo(dbManager.getString(resultSet, 12));
			feoEnquiryDto.setEnquiryType(dbManager.getString(resultSet, 13));
			feoEnquiryDto.setFacFlag(dbManager.getString(resultSet, 14));
			feoEnquiryDto.setFacShare(dbManager.getDouble(resultSet, 15));
			feoEnquiryDto.setFlag(dbManager.getString(resultSet, 16));
			feoEnquiryDto.setInsuredAddress(dbManager.getString(resultSet, 17));
			feoEnquiryDto.setInsuredName(dbManager.getString(resultSet, 18));
			feoEnquiryDto.setModifierCode(dbManager.getString(resultSet, 19));
			feoEnquiryDto.setModifyDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 20));
			feoEnquiryDto.setOperatorCode(dbManager.getString(resultSet, 21));
			feoEnquiryDto.setPolicyNo(dbManager.getString(resultSet, 22));
			feoEnquiryDto.setProposalNo(dbManager.getString(resultSet, 23));
			feoEnquiryDto.setRate(dbManager.getDouble(resultSet, 24));
			feoEnquiryDto.setReinsHandleText(dbManager.getString(resultSet, 25));
			feoEnquiryDto.setReinsured(dbManager.getString(resultSet, 26));
			feoEnquiryDto.setRemarks(dbManager.getString(resultSet, 27));
			feoEnquiryDto.setRiskCode(dbManager.getString(resultSet, 28));
			feoEnquiryDto.setSpecialFacFlag(dbManager.getString(resultSet, 29));
			feoEnquiryDto.setSpecialFacShare(dbManager.getDouble(resultSet, 30));
			feoEnquiryDto.setStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 31));
			feoEnquiryDto.setSumAmount(dbManager.getDouble(resultSet, 32));
			feoEnquiryDto.setSumPremium(dbManager.getDouble(resultSet, 33));
			feoEnquiryDto.setVerifyFlag(dbManager.getString(resultSet, 34));
			// Rows are added in the order the result set returns them; the SQL has no ORDER BY, so
			// the caller's predicate decides any ordering.
			collection.add(feoEnquiryDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Page 0 returns every row the predicate matches.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * The predicate is inserted verbatim after Where; the method returns the int from
	 * executeUpdate.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From FeoEnquiry Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}
