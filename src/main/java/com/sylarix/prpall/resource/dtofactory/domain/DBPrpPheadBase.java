/*
 * Maps the PrpPhead table to PrpPheadDto. update writes every non-key column of one endorseNo row,
 * findByPrimaryKey loads one row by that key, and findByConditions loads the rows matching
 * caller-written Where text, with optional paging. All three work through the DBManager given at
 * construction. The two prepared-statement methods depend on its order of prepare, then bind, then
 * execute. The 26 columns are listed in the update's Set list and in two select lists, so a column
 * change must be made in all three places with matching indexes.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpPhead.
 */
public class DBPrpPheadBase {
	/**
	 * Protected so subclasses such as DBPrpPhead reach the same manager. Every query and update in
	 * this class runs on it.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpPheadBase.class);

	public DBPrpPheadBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Overwrites all 25 non-key columns of the row whose endorseNo equals the DTO's, so any DTO
	 * field left unset is written as whatever its getter returns. The result of
	 * executePreparedUpdate is not examined here.
	 */
	public void update(PrpPheadDto prpPheadDto) throws Exception {
		String statement = " Update PrpPhead Set isSeeFeeFlag = ?, policyNo = ?, underWriteCode = ?, underWriteFlag = ?, underWriteName = ?, validCountDate = ?, validDate = ?, approverCode = ?, classCode = ?, comCode = ?, endorType = ?, riskCode = ?, underWriteEndDate = ?, compensateNo = ?, endorDate = ?, endorseType = ?, handler1Code = ?, handlerCode = ?, inputDate = ?, inputHour = ?, makeCom = ?, operatorCode = ?, validHour = ?, proposalNo = ?, insuredName = ? Where endorseNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpPheadDto.getIsSeeFeeFlag());
		dbManager.setString(2, prpPheadDto.getPolicyNo());
		dbManager.setString(3, prpPheadDto.getUnderWriteCode());
		dbManager.setString(4, prpPheadDto.getUnderWriteFlag());
		dbManager.setString(5, prpPheadDto.getUnderWriteName());
		// Dates are bound through setDateTime and the two hour fields through setInt. Each index
		// must match the position of its ? in the Set list; for example, validCountDate is the
		// sixth ?, so it takes index 6.
		dbManager.setDateTime(6, prpPheadDto.getValidCountDate());
		dbManager.setDateTime(7, prpPheadDto.getValidDate());
		dbManager.setString(8, prpPheadDto.getApproverCode());
		dbManager.setString(9, prpPheadDto.getClassCode());
		dbManager.setString(10, prpPheadDto.getComCode());
		dbManager.setString(11, prpPheadDto.getEndorType());
		dbManager.setString(12, prpPheadDto.getRiskCode());
		dbManager.setDateTime(13, prpPheadDto.getUnderWriteEndDate());
		dbManager.setString(14, prpPheadDto.getCompensateNo());
		dbManager.setDateTime(15, prpPheadDto.getEndorDate());
		dbManager.setString(16, prpPheadDto.getEndorseType());
		dbManager.setString(17, prpPheadDto.getHandler1Code());
		dbManager.setString(18, prpPheadDto.getHandlerCode());
		dbManager.setDateTime(19, prpPheadDto.getInputDate());
		dbManager.setInt(20, prpPheadDto.getInputHour());
		dbManager.setString(21, prpPheadDto.getMakeCom());
		dbManager.setString(22, prpPheadDto.getOperatorCode());
		dbManager.setInt(23, prpPheadDto.getValidHour());
		dbManager.setString(24, prpPheadDto.getProposalNo());
		dbManager.setString(25, prpPheadDto.getInsuredName());
		// The key is bound last because its ? sits in the Where clause after the 25 Set
		// placeholders, giving it index 26.
		dbManager.setString(26, prpPheadDto.getEndorseNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns the PrpPheadDto for endorseNo, or null when the query yields no row. Any second
	 * matching row is ignored.
	 */
	public PrpPheadDto findByPrimaryKey(String endorseNo) throws Exception {
		String statement = " Select endorseNo, isSeeFeeFlag, policyNo, underWriteCode, underWriteFlag, underWriteName, validCountDate, validDate, approverCode, classCode, comCode, endorType, riskCode, underWriteEndDate, compensateNo, endorDate, endorseType, handler1Code, handlerCode, inputDate, inputHour, makeCom, operatorCode, validHour, proposalNo, insuredName From PrpPhead Where endorseNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, endorseNo);
		PrpPheadDto prpPheadDto = null;
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prpPheadDto = new PrpPheadDto();
			prpPheadDto.setEndorseNo(dbManager.getString(resultSet, 1));
			prpPheadDto.setIsSeeFeeFlag(dbManager.getString(resultSet, 2));
			prpPheadDto.setPolicyNo(dbManager.getString(resultSet, 3));
			prpPheadDto.setUnderWriteCode(dbManager.getString(resultSet, 4));
			prpPheadDto.setUnderWriteFlag(dbManager.getString(resultSet, 5));
			prpPheadDto.setUnderWriteName(dbManager.getString(resultSet, 6));
			// Date columns are read at YEAR_TO_SECOND precision through DateTime, as
			// findByConditions does for the same columns.
			prpPheadDto.setValidCountDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 7));
			prpPheadDto.setValidDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 8));
			prpPheadDto.setApproverCode(dbManager.getString(resultSet, 9));
			prpPheadDto.setClassCode(dbManager.getString(resultSet, 10));
			prpPheadDto.setComCode(dbManager.getString(resultSet, 11));
			prpPheadDto.setEndorType(dbManager.getString(resultSet, 12));
			prpPheadDto.setRiskCode(dbManager.getString(resultSet, 13));
			prpPheadDto.setUnderWriteEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 14));
			prpPheadDto.setCompensateNo(dbManager.getString(resultSet, 15));
			prpPheadDto.setEndorDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 16));
			prpPheadDto.setEndorseType(dbManager.getString(resultSet, 17));
			prpPheadDto.setHandler1Code(dbManager.getString(resultSet, 18));
			prpPheadDto.setHandlerCode(dbManager.getString(resultSet, 19));
			prpPheadDto.setInputDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 20));
			// inputHour and validHour are read as int, in step with the setInt calls in update.
			prpPheadDto.setInputHour(dbManager.getInt(resultSet, 21));
			prpPheadDto.setMakeCom(dbManager.getString(resultSet, 22));
			prpPheadDto.setOperatorCode(dbManager.getString(resultSet, 23));
			prpPheadDto.setValidHour(dbManager.getInt(resultSet, 24));
			prpPheadDto.setProposalNo(dbManager.getString(resultSet, 25));
			prpPheadDto.setInsuredName(dbManager.getString(resultSet, 26));
		}
		resultSet.close();
		return prpPheadDto;
	}

	/**
	 * Builds one PrpPheadDto per row of the query formed from conditions, using the same copying
	 * block as findByPrimaryKey. A pageNo above 0 limits the result to rowsPerPage rows. For
	 * example, pageNo 2 with rowsPerPage 20 asks locate to pass 20 rows and then keeps up to 20.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select endorseNo, isSeeFeeFlag, policyNo, underWriteCode, underWriteFlag, underWriteName, validCountDate, validDate, approverCode, classCode, comCode, endorType, riskCode, underWriteEndDate, compensateNo, endorDate, endorseType, handler1Code, handlerCode, inputDate, inputHour, makeCom, operatorCode, validHour, proposalNo, insuredName From PrpPhead Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpPheadDto prpPheadDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count rises before the test, so the break fires on row rowsPerPage + 1, which is
			// read but not kept. A pageNo of 0 or less never breaks.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpPheadDto = new PrpPheadDto();
			prpPheadDto.setEndorseNo(dbManager.getString(resultSet, 1));
			prpPheadDto.setIsSeeFeeFlag(dbManager.getString(resultSet, 2));
			prpPheadDto.setPolicyNo(dbManager.getString(resultSet, 3));
			prpPheadDto.setUnderWriteCode(dbManager.getString(resultSet, 4));
			prpPheadDto.setUnderWriteFlag(dbManager.getString(resultSet, 5));
			prpPheadDto.setUnderWriteName(dbManager.getString(resultSet, 6));
			prpPheadDto.setValidCountDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 7));
			prpPheadDto.setValidDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 8));
			prpPheadDto.setApproverCode(dbManager.getString(resultSet, 9));
			prpPheadDto.setClassCode(dbManager.getString(resultSet, 10));
			prpPheadDto.setComCode(dbManager.getString(resultSet, 11));
			prpPheadDto.setEndorType(dbManager.getString(resultSet, 12));
			prpPheadDto.setRiskCode(dbManager.getString(resultSet, 13));
			prpPheadDto.setUnderWriteEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 14));
			prpPheadDto.setCompensateNo(dbManager.getString(resultSet, 15));
			prpPheadDto.setEndorDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 16));
			prpPheadDto.setEndorseType(dbManager.getString(resultSet, 17));
			prpPheadDto.setHandler1Code(dbManager.getString(resultSet, 18));
			prpPheadDto.setHandlerCode(dbManager.getString(resultSet, 19));
			prpPheadDto.setInputDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 20));
			prpPheadDto.setInputHour(dbManager.getInt(resultSet, 21));
			prpPheadDto.setMakeCom(dbManager.getString(resultSet, 22));
			prpPheadDto.setOperatorCode(dbManager.getString(resultSet, 23));
			prpPheadDto.setValidHour(dbManager.getInt(resultSet, 24));
			prpPheadDto.setProposalNo(dbManager.getString(resultSet, 25));
			prpPheadDto.setInsuredName(dbManager.getString(resultSet, 26));
			collection.add(prpPheadDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Passes page 0, which skips both locate and the row limit, so every matching row is returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
