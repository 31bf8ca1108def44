/*
 * Reads users from PrpDuser into PrpDuserDto objects, either by a plain Where clause or joined to
 * UserInfo. Both public methods build a full statement and hand it to the private find. find runs
 * it on dbManager, applies paging and maps the 22 selected columns by position. The two select
 * lists must therefore keep the same columns in the same order.
 */
package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.claim.dto.domain.PrpDuserDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the users (PrpDuser).
 */
public class DBPrpDuser {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpDuser.class);

	public DBPrpDuser(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * conditions is appended after Where as given; BLPrpDuserActionBase turns a blank one into 1=1
	 * first.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		return find("Select userCode, userName, userEName, password, seal, passwordSetDate, passwordExpireDate, comCode, makeCom, accountCode, phone, mobile, address, postCode, email, userFlag, loginSystem, newUserCode, validStatus, articleCode, flag, identifyNumber From PrpDuser Where " + conditions, pageNo, rowsPerPage);
	}

	/**
	 * The users (PrpDuser a) that have a user information row (UserInfo b) and match the
	 * conditions, which may name the columns of either.
	 */
	public Collection findDuserJoinUserInfo(String conditions) throws Exception {
		// This is an inner join: a user with no UserInfo row is left out, and a user with several
		// matching rows appears once per row. Paging is off (page 0).
		return find("Select a.userCode, a.userName, a.userEName, a.password, a.seal, a.passwordSetDate, a.passwordExpireDate, a.comCode, a.makeCom, a.accountCode, a.phone, a.mobile, a.address, a.postCode, a.email, a.userFlag, a.loginSystem, a.newUserCode, a.validStatus, a.articleCode, a.flag, a.identifyNumber From PrpDuser a, UserInfo b Where a.UserCode = b.UserCode And " + conditions, 0, 0);
	}

	private Collection find(String statement, int pageNo, int rowsPerPage) throws Exception {
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpDuserDto prpDuserDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Page 2 of 50 rows asks locate for 50 rows; pages 0 and 1 start at the top.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The count passes rowsPerPage only on the row after a full page, which ends the loop
			// without mapping that row; pageNo 0 or below reads every row.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpDuserDto = new PrpDuserDto();
			prpDuserDto.setUserCode(dbManager.getString(resultSet, 1));
			prpDuserDto.setUserName(dbManager.getString(resultSet, 2));
			prpDuserDto.setUserEName(dbManager.getString(resultSet, 3));
			prpDuserDto.setPassword(dbManager.getString(resultSet, 4));
			prpDuserDto.setSeal(dbManager.getString(resultSet, 5));
			// Both password dates are read with year-to-second precision.
			prpDuserDto.setPasswordSetDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 6));
			prpDuserDto.setPasswordExpireDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 7));
			prpDuserDto.setComCode(dbManager.getString(resultSet, 8));
			prpDuserDto.setMakeCom(dbManager.getString(resultSet, 9));
			prpDuserDto.setAccountCode(dbManager.getString(resultSet, 10));
			prpDuserDto.setPhone(dbManager.getString(resultSet, 11));
			prpDuserDto.setMobile(dbManager.getString(resultSet, 12));
			prpDuserDto.setAddress(dbManager.getString(resultSet, 13));
			prpDuserDto.setPostCode(dbManager.getString(resultSet, 14));
			prpDuserDto.setEmail(dbManager.getString(resultSet, 15));
			prpDuserDto.setUserFlag(dbManager.getString(resultSet, 16));
			prpDuserDto.setLoginSystem(dbManager.getString(resultSet, 17));
			prpDuserDto.setNewUserCode(dbManager.getString(resultSet, 18));
			prpDuserDto.setValidStatus(dbManager.getString(resultSet, 19));
			prpDuserDto.setArticleCode(dbManager.getString(resultSet, 20));
			prpDuserDto.setFlag(dbManager.getString(resultSet, 21));
			prpDuserDto.setIdentifyNumber(dbManager.getString(resultSet, 22));
			collection.add(prpDuserDto);
		}
		// Closed after the loop ends, whether the rows ran out or the page limit was reached.
		resultSet.close();
		return collection;
	}

}
