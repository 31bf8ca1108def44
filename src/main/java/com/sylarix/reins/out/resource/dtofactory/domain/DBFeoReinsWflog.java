/*
 * Moves rows of FeoReinsWflog between the database and FeoReinsWflogDto through the DBManager
 * given to the constructor. Each row holds five strings and an operation date. insert binds them
 * to a prepared statement, while the finds and the delete paste the caller's conditions after
 * Where. The paged find builds one DTO for each row it keeps and closes the result set before
 * returning.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.FeoReinsWflogDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FeoReinsWflog.
 */
public class DBFeoReinsWflog {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFeoReinsWflog.class);

	public DBFeoReinsWflog(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Position 5 is bound with setDateTime and the rest with setString; the positions follow the
	 * column list in the Insert text.
	 */
	public void insert(FeoReinsWflogDto feoReinsWflogDto) throws Exception {
		String statement = "Insert Into FeoReinsWflog ( certiNo, enquiryType, enquiryNo, operatorCode, operateDate, handleText) values(?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, feoReinsWflogDto.getCertiNo());
		dbManager.setString(2, feoReinsWflogDto.getEnquiryType());
		dbManager.setString(3, feoReinsWflogDto.getEnquiryNo());
		dbManager.setString(4, feoReinsWflogDto.getOperatorCode());
		dbManager.setDateTime(5, feoReinsWflogDto.getOperateDate());
		dbManager.setString(6, feoReinsWflogDto.getHandleText());
		dbManager.executePreparedUpdate();
	}

	/**
	 * pageNo below 1 returns every matching row; pageNo 2 with rowsPerPage 5 gives locate an
	 * offset of 5 and keeps at most 5 rows, since a count of 6 ends the loop.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select certiNo, enquiryType, enquiryNo, operatorCode, operateDate, handleText From FeoReinsWflog Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		FeoReinsWflogDto feoReinsWflogDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			feoReinsWflogDto = new FeoReinsWflogDto();
			feoReinsWflogDto.setCertiNo(dbManager.getString(resultSet, 1));
			feoReinsWflogDto.setEnquiryType(dbManager.getString(resultSet, 2));
			feoReinsWflogDto.setEnquiryNo(dbManager.getString(resultSet, 3));
			feoReinsWflogDto.setOperatorCode(dbManager.getString(resultSet, 4));
			// operateDate is read at DateTime.YEAR_TO_SECOND precision and is the only non-string
			// column here.
			feoReinsWflogDto.setOperateDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 5));
			feoReinsWflogDto.setHandleText(dbManager.getString(resultSet, 6));
			collection.add(feoReinsWflogDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Returns the deleted row count that executeUpdate reports.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From FeoReinsWflog Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}
