package com.sylarix.platform.resource.dtofactory.domain;

import com.sylarix.platform.dto.domain.UtiUserGradeDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the table UtiUserGrade: the grades (roles) that the users hold at the companies.
 */
public class DBUtiUserGrade {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBUtiUserGrade.class);

	public DBUtiUserGrade(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * One page of the valid grades of the user, by company and grade, each with the name of its
	 * company; pageNo 0 gives them all.
	 */
	public Collection findByUserCode(String userCode, int pageNo, int rowsPerPage) throws Exception {
		// The left join keeps grades whose company has no PrpDcompany row; their comName is then
		// null. Only rows with validStatus '1' are listed.
		String statement = "Select g.userCode, g.comCode, c.comCName, g.gradeCode From UtiUserGrade g"
				+ " Left Join PrpDcompany c On c.comCode = g.comCode"
				+ " Where g.userCode = ? And g.validStatus = '1' Order By g.comCode, g.gradeCode";
		logger.debug(statement);
		Collection collection = new ArrayList();
		UtiUserGradeDto utiUserGradeDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, userCode);
		ResultSet resultSet = dbManager.executePreparedQuery();
		int count = 0;
		// pageNo 0 or less gives all rows; for example, pageNo 2 with 10 a page hands offset 10 to
		// locate.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			utiUserGradeDto = new UtiUserGradeDto();
			utiUserGradeDto.setUserCode(dbManager.getString(resultSet, 1));
			utiUserGradeDto.setComCode(dbManager.getString(resultSet, 2));
			utiUserGradeDto.setComName(dbManager.getString(resultSet, 3));
			utiUserGradeDto.setGradeCode(dbManager.getString(resultSet, 4));
			collection.add(utiUserGradeDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * The number of valid grades of the user.
	 */
	public int getCountByUserCode(String userCode) throws Exception {
		// Uses the same user and validStatus filter as findByUserCode, without the join.
		String statement = "Select count(*) From UtiUserGrade Where userCode = ? And validStatus = '1'";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, userCode);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// count(*) always yields one row, so next() is not checked.
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}
