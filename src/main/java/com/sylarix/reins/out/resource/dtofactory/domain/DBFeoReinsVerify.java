/*
 * Moves rows of FeoReinsVerify, four string columns each, between the database and
 * FeoReinsVerifyDto through the DBManager given to the constructor. Inserts bind the DTO fields to
 * a prepared statement in column order, while the finds and the delete append the caller's
 * conditions text after Where. The paged find reads rows in query order and closes the result set
 * before it returns the list.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.FeoReinsVerifyDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FeoReinsVerify.
 */
public class DBFeoReinsVerify {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFeoReinsVerify.class);

	public DBFeoReinsVerify(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Parameter positions 1 to 4 follow the column list in the Insert text, so the two must change
	 * together.
	 */
	public void insert(FeoReinsVerifyDto feoReinsVerifyDto) throws Exception {
		String statement = "Insert Into FeoReinsVerify ( enquiryNo, proposalNo, policyNo, endorseNo) values(?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, feoReinsVerifyDto.getEnquiryNo());
		dbManager.setString(2, feoReinsVerifyDto.getProposalNo());
		dbManager.setString(3, feoReinsVerifyDto.getPolicyNo());
		dbManager.setString(4, feoReinsVerifyDto.getEndorseNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * With pageNo below 1 every matching row is kept; otherwise pageNo 3 with rowsPerPage 10 gives
	 * locate an offset of 20, and the loop stops when count reaches 11, keeping 10 rows.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select enquiryNo, proposalNo, policyNo, endorseNo From FeoReinsVerify Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		FeoReinsVerifyDto feoReinsVerifyDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			feoReinsVerifyDto = new FeoReinsVerifyDto();
			feoReinsVerifyDto.setEnquiryNo(dbManager.getString(resultSet, 1));
			feoReinsVerifyDto.setProposalNo(dbManager.getString(resultSet, 2));
			feoReinsVerifyDto.setPolicyNo(dbManager.getString(resultSet, 3));
			feoReinsVerifyDto.setEndorseNo(dbManager.getString(resultSet, 4));
			collection.add(feoReinsVerifyDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Returns the row count that executeUpdate reports.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From FeoReinsVerify Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}
