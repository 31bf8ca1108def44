/*
 * Maps rows of FeoAcceptEnquiry to FeoAcceptEnquiryDto and back through a caller-supplied
 * DBManager. It offers an insert, a paged search by a caller-written WHERE predicate, and a delete
 * by predicate; it has no key lookup or update.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.FeoAcceptEnquiryDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FeoAcceptEnquiry.
 */
public class DBFeoAcceptEnquiry {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFeoAcceptEnquiry.class);

	public DBFeoAcceptEnquiry(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Binds seven parameters in the order of the column list: dangerNo as an int and all the
	 * others as strings. prepareStatement must run first because the set calls fill the statement
	 * it leaves on the manager.
	 */
	public void insert(FeoAcceptEnquiryDto feoAcceptEnquiryDto) throws Exception {
		String statement = "Insert Into FeoAcceptEnquiry ( createComCode, createUserCode, dangerNo, verifyFlag, enquiryNo, certiNo, enquiryType) values(?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, feoAcceptEnquiryDto.getCreateComCode());
		dbManager.setString(2, feoAcceptEnquiryDto.getCreateUserCode());
		dbManager.setInt(3, feoAcceptEnquiryDto.getDangerNo());
		dbManager.setString(4, feoAcceptEnquiryDto.getVerifyFlag());
		dbManager.setString(5, feoAcceptEnquiryDto.getEnquiryNo());
		dbManager.setString(6, feoAcceptEnquiryDto.getCertiNo());
		dbManager.setString(7, feoAcceptEnquiryDto.getEnquiryType());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Paging works as in the other tables: pageNo 2 with rowsPerPage 10 makes locate skip 10 rows,
	 * and the method then returns at most the next 10. A pageNo of 0 or below returns every match.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select createComCode, createUserCode, dangerNo, verifyFlag, enquiryNo, certiNo, enquiryType From FeoAcceptEnquiry Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		FeoAcceptEnquiryDto feoAcceptEnquiryDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			// A new dto is made for each row and filled by column positions 1 to 7, which must
			// match the select list above.
			feoAcceptEnquiryDto = new FeoAcceptEnquiryDto();
			feoAcceptEnquiryDto.setCreateComCode(dbManager.getString(resultSet, 1));
			feoAcceptEnquiryDto.setCreateUserCode(dbManager.getString(resultSet, 2));
			feoAcceptEnquiryDto.setDangerNo(dbManager.getInt(resultSet, 3));
			feoAcceptEnquiryDto.setVerifyFlag(dbManager.getString(resultSet, 4));
			feoAcceptEnquiryDto.setEnquiryNo(dbManager.getString(resultSet, 5));
			feoAcceptEnquiryDto.setCertiNo(dbManager.getString(resultSet, 6));
			feoAcceptEnquiryDto.setEnquiryType(dbManager.getString(resultSet, 7));
			collection.add(feoAcceptEnquiryDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Page 0 turns off both the skip and the row cap.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * The predicate goes after Where unchanged; the method returns the int from executeUpdate.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From FeoAcceptEnquiry Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}
