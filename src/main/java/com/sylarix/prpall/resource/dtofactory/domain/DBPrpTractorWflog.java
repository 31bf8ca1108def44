/*
 * Writes and reads rows of PrpTractorWflog, whose key is the pair flowId and logNo. Every method
 * sends its SQL through the shared DBManager. The parameterised ones call prepareStatement, then
 * bind each value by its 1-based placeholder index, then execute, and that order is required.
 * findByConditions and getCount take the same raw predicate, so a caller can count the rows and
 * then fetch them page by page.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpTractorWflogDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpTractorWflog.
 */
public class DBPrpTractorWflog {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpTractorWflog.class);

	public DBPrpTractorWflog(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Binds the eleven values in the order of the column list, so placeholder i takes the i-th
	 * column. logNo is bound as an int and submitTime as plain text.
	 */
	public void insert(PrpTractorWflogDto prpTractorWflogDto) throws Exception {
		String statement = " Insert Into PrpTractorWflog ( flowId, logNo, comCode, comName, mainPolicyNo, operatorCode, operatorName, policyNo, remark, status, submitTime) values(?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpTractorWflogDto.getFlowId());
		dbManager.setInt(2, prpTractorWflogDto.getLogNo());
		dbManager.setString(3, prpTractorWflogDto.getComCode());
		dbManager.setString(4, prpTractorWflogDto.getComName());
		dbManager.setString(5, prpTractorWflogDto.getMainPolicyNo());
		dbManager.setString(6, prpTractorWflogDto.getOperatorCode());
		dbManager.setString(7, prpTractorWflogDto.getOperatorName());
		dbManager.setString(8, prpTractorWflogDto.getPolicyNo());
		dbManager.setString(9, prpTractorWflogDto.getRemark());
		dbManager.setString(10, prpTractorWflogDto.getStatus());
		dbManager.setString(11, prpTractorWflogDto.getSubmitTime());
		dbManager.executePreparedUpdate();
	}

	/**
	 * The nine non-key columns are bound first because Set comes before Where. The key pair then
	 * takes indexes 10 and 11. The method returns nothing, so a caller cannot learn from it
	 * whether any row matched.
	 */
	public void update(PrpTractorWflogDto prpTractorWflogDto) throws Exception {
		String statement = " Update PrpTractorWflog Set comCode = ?, comName = ?, mainPolicyNo = ?, operatorCode = ?, operatorName = ?, policyNo = ?, remark = ?, status = ?, submitTime = ? Where flowId = ? And logNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpTractorWflogDto.getComCode());
		dbManager.setString(2, prpTractorWflogDto.getComName());
		dbManager.setString(3, prpTractorWflogDto.getMainPolicyNo());
		dbManager.setString(4, prpTractorWflogDto.getOperatorCode());
		dbManager.setString(5, prpTractorWflogDto.getOperatorName());
		dbManager.setString(6, prpTractorWflogDto.getPolicyNo());
		dbManager.setString(7, prpTractorWflogDto.getRemark());
		dbManager.setString(8, prpTractorWflogDto.getStatus());
		dbManager.setString(9, prpTractorWflogDto.getSubmitTime());
		dbManager.setString(10, prpTractorWflogDto.getFlowId());
		dbManager.setInt(11, prpTractorWflogDto.getLogNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns null when no row has this flowId and logNo. Only the first row is read.
	 */
	public PrpTractorWflogDto findByPrimaryKey(String flowId, int logNo) throws Exception {
		String statement = " Select flowId, logNo, comCode, comName, mainPolicyNo, operatorCode, operatorName, policyNo, remark, status, submitTime From PrpTractorWflog Where flowId = ? And logNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, flowId);
		dbManager.setInt(2, logNo);
		PrpTractorWflogDto prpTractorWflogDto = null;
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prpTractorWflogDto = new PrpTractorWflogDto();
			prpTractorWflogDto.setFlowId(dbManager.getString(resultSet, 1));
			prpTractorWflogDto.setLogNo(dbManager.getInt(resultSet, 2));
			prpTractorWflogDto.setComCode(dbManager.getString(resultSet, 3));
			prpTractorWflogDto.setComName(dbManager.getString(resultSet, 4));
			prpTractorWflogDto.setMainPolicyNo(dbManager.getString(resultSet, 5));
			prpTractorWflogDto.setOperatorCode(dbManager.getString(resultSet, 6));
			prpTractorWflogDto.setOperatorName(dbManager.getString(resultSet, 7));
			prpTractorWflogDto.setPolicyNo(dbManager.getString(resultSet, 8));
			prpTractorWflogDto.setRemark(dbManager.getString(resultSet, 9));
			prpTractorWflogDto.setStatus(dbManager.getString(resultSet, 10));
			prpTractorWflogDto.setSubmitTime(dbManager.getString(resultSet, 11));
		}
		resultSet.close();
		return prpTractorWflogDto;
	}

	/**
	 * conditions is placed after Where unchanged. A pageNo above 0 limits the result to
	 * rowsPerPage rows after an offset of rowsPerPage*(pageNo-1): page 4 at 5 per page skips 15
	 * and returns rows 16 to 20. A pageNo of 0 or less returns everything.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select flowId, logNo, comCode, comName, mainPolicyNo, operatorCode, operatorName, policyNo, remark, status, submitTime From PrpTractorWflog Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpTractorWflogDto prpTractorWflogDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count starts after the skip, so reading row rowsPerPage+1 of the page stops the loop
			// before that row is mapped.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpTractorWflogDto = new PrpTractorWflogDto();
			prpTractorWflogDto.setFlowId(dbManager.getString(resultSet, 1));
			prpTractorWflogDto.setLogNo(dbManager.getInt(resultSet, 2));
			prpTractorWflogDto.setComCode(dbManager.getString(resultSet, 3));
			prpTractorWflogDto.setComName(dbManager.getString(resultSet, 4));
			prpTractorWflogDto.setMainPolicyNo(dbManager.getString(resultSet, 5));
			prpTractorWflogDto.setOperatorCode(dbManager.getString(resultSet, 6));
			prpTractorWflogDto.setOperatorName(dbManager.getString(resultSet, 7));
			prpTractorWflogDto.setPolicyNo(dbManager.getString(resultSet, 8));
			prpTractorWflogDto.setRemark(dbManager.getString(resultSet, 9));
			prpTractorWflogDto.setStatus(dbManager.getString(resultSet, 10));
			prpTractorWflogDto.setSubmitTime(dbManager.getString(resultSet, 11));
			collection.add(prpTractorWflogDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * A pageNo of 0 means no paging, so every matching row is returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Counts rows with the same predicate format that findByConditions uses. For example, 45
	 * matches at 10 per page gives pages 1 to 5.
	 */
	public int getCount(String conditions) throws Exception {
		String statement = "Select count(*) from PrpTractorWflog Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		// count(*) without grouping yields exactly one row, so the result of next() is not
		// checked.
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}
