/*
 * Inserts rows into PrpWflogGroup, lists rows that match a raw predicate with optional paging, and
 * counts them. All three go through the shared DBManager. The insert relies on prepareStatement
 * being called before its setX calls and the execute. findByConditions and getCount accept the
 * same predicate text, so the count can be used to size the pages.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpWflogGroupDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpWflogGroup.
 */
public class DBPrpWflogGroup {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpWflogGroup.class);

	public DBPrpWflogGroup(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Binds the seven values in column-list order. serialNo is an int, and verifyDate is bound as
	 * a DateTime while flowOutTime stays text.
	 */
	public void insert(PrpWflogGroupDto prpWflogGroupDto) throws Exception {
		String statement = " Insert Into PrpWflogGroup ( certiNo, serialNo, flag, flowOutTime, verifierCode, verifyDate, verifyText) values(?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpWflogGroupDto.getCertiNo());
		dbManager.setInt(2, prpWflogGroupDto.getSerialNo());
		dbManager.setString(3, prpWflogGroupDto.getFlag());
		dbManager.setString(4, prpWflogGroupDto.getFlowOutTime());
		dbManager.setString(5, prpWflogGroupDto.getVerifierCode());
		dbManager.setDateTime(6, prpWflogGroupDto.getVerifyDate());
		dbManager.setString(7, prpWflogGroupDto.getVerifyText());
		dbManager.executePreparedUpdate();
	}

	/**
	 * conditions follows Where verbatim. With pageNo above 0 it skips rowsPerPage*(pageNo-1) rows
	 * and returns at most rowsPerPage: page 2 at 20 returns rows 21 to 40. With pageNo 0 or below
	 * it returns all rows.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select certiNo, serialNo, flag, flowOutTime, verifierCode, verifyDate, verifyText From PrpWflogGroup Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpWflogGroupDto prpWflogGroupDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count starts after the skip, so the loop stops on the row after the page is full.
			// With rowsPerPage 0 and pageNo above 0, the result is empty.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpWflogGroupDto = new PrpWflogGroupDto();
			prpWflogGroupDto.setCertiNo(dbManager.getString(resultSet, 1));
			prpWflogGroupDto.setSerialNo(dbManager.getInt(resultSet, 2));
			prpWflogGroupDto.setFlag(dbManager.getString(resultSet, 3));
			prpWflogGroupDto.setFlowOutTime(dbManager.getString(resultSet, 4));
			prpWflogGroupDto.setVerifierCode(dbManager.getString(resultSet, 5));
			// verifyDate is read to second precision, and it is the only column here read as a
			// date.
			prpWflogGroupDto.setVerifyDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 6));
			prpWflogGroupDto.setVerifyText(dbManager.getString(resultSet, 7));
			collection.add(prpWflogGroupDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * pageNo 0 turns paging off.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * count(*) always yields one row, so next() is called without checking its result.
	 */
	public int getCount(String conditions) throws Exception {
		String statement = "Select count(*) from PrpWflogGroup Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}
