package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.FeoReinsWflogDto;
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

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select certiNo, enquiryType From FeoReinsWflog Where " + conditions;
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
			collection.add(feoReinsWflogDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From FeoReinsWflog Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

