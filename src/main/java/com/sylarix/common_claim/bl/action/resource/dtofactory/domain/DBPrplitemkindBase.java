/*
 * Maps rows of Prplitemkind to and from PrplitemkindDto through the DBManager handed to the
 * constructor, which every method uses for its statements and result sets. A row is keyed by
 * policyno, itemkindno and registno. insert writes all five columns, and update rewrites kindCode
 * and flag for one key. delete and findByPrimaryKey each address one key. The condition methods
 * splice caller-written Where text into the SQL and share one paging loop.
 */
package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.common_claim.dto.custom.PrplitemkindDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table Prplitemkind.
 */
public class DBPrplitemkindBase {
	/**
	 * Set once by the constructor and never checked for null, so a null manager fails with
	 * NullPointerException on the first method call.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrplitemkindBase.class);

	public DBPrplitemkindBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(PrplitemkindDto prplitemkindDto) throws Exception {
		// Values are bound by position after prepareStatement, so the setter indices must stay in
		// step with this column list if a column is added or moved.
		String statement = "Insert Into Prplitemkind ( policyno, itemkindno, registno, kindCode, flag) values(?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prplitemkindDto.getPolicyno());
		dbManager.setInt(2, prplitemkindDto.getItemkindno());
		dbManager.setString(3, prplitemkindDto.getRegistno());
		dbManager.setString(4, prplitemkindDto.getKindCode());
		dbManager.setString(5, prplitemkindDto.getFlag());
		dbManager.executePreparedUpdate();
	}

	public void delete(String policyno, int itemkindno, String registno) throws Exception {
		String statement = "Delete From Prplitemkind Where policyno = ? And itemkindno = ? And registno = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, policyno);
		dbManager.setInt(2, itemkindno);
		dbManager.setString(3, registno);
		dbManager.executePreparedUpdate();
	}

	public void update(PrplitemkindDto prplitemkindDto) throws Exception {
		// The key columns come last in this statement, so policyno is parameter 3 here while it is
		// 1 in insert. This method can never change the key itself.
		String statement = "Update Prplitemkind Set kindCode = ?, flag = ? Where policyno = ? And itemkindno = ? And registno = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prplitemkindDto.getKindCode());
		dbManager.setString(2, prplitemkindDto.getFlag());
		dbManager.setString(3, prplitemkindDto.getPolicyno());
		dbManager.setInt(4, prplitemkindDto.getItemkindno());
		dbManager.setString(5, prplitemkindDto.getRegistno());
		dbManager.executePreparedUpdate();
	}

	public PrplitemkindDto findByPrimaryKey(String policyno, int itemkindno, String registno) throws Exception {
		// Only the first next() is taken, so at most one row is mapped. When nothing matches, the
		// method returns null rather than an empty DTO.
		String statement = "Select policyno, itemkindno, registno, kindCode, flag From Prplitemkind Where policyno = ? And itemkindno = ? And registno = ?";
		logger.debug(statement);
		PrplitemkindDto prplitemkindDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, policyno);
		dbManager.setInt(2, itemkindno);
		dbManager.setString(3, registno);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prplitemkindDto = new PrplitemkindDto();
			prplitemkindDto.setPolicyno(dbManager.getString(resultSet, 1));
			prplitemkindDto.setItemkindno(dbManager.getInt(resultSet, 2));
			prplitemkindDto.setRegistno(dbManager.getString(resultSet, 3));
			prplitemkindDto.setKindCode(dbManager.getString(resultSet, 4));
			prplitemkindDto.setFlag(dbManager.getString(resultSet, 5));
		}
		resultSet.close();
		return prplitemkindDto;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// The conditions text follows Where verbatim and must be a complete boolean expression.
		// pageNo 0 or less returns every match, and pageNo 1 returns the first rowsPerPage rows.
		// For a higher page, rowsPerPage*(pageNo-1) goes to dbManager.locate first: pageNo 3 with
		// 10 per page passes 20, then maps at most 10 more rows.
		String statement = "Select policyno, itemkindno, registno, kindCode, flag From Prplitemkind Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrplitemkindDto prplitemkindDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count starts from zero after locate. The fetch that makes it exceed rowsPerPage ends
			// the loop without mapping that row, so pageNo 1 with rowsPerPage 0 returns an empty
			// collection.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prplitemkindDto = new PrplitemkindDto();
			prplitemkindDto.setPolicyno(dbManager.getString(resultSet, 1));
			prplitemkindDto.setItemkindno(dbManager.getInt(resultSet, 2));
			prplitemkindDto.setRegistno(dbManager.getString(resultSet, 3));
			prplitemkindDto.setKindCode(dbManager.getString(resultSet, 4));
			prplitemkindDto.setFlag(dbManager.getString(resultSet, 5));
			collection.add(prplitemkindDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		// Page 0 turns paging off, so every matching row comes back.
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From Prplitemkind Where " + conditions;
		logger.debug(statement);
		// Returns the value of dbManager.executeUpdate unchanged.
		return dbManager.executeUpdate(statement);
	}

	public int getCount(String conditions) throws Exception {
		String statement = "Select count(*) from Prplitemkind Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		// count(*) without Group By yields exactly one row, which is why next() is called once
		// before column 1 is read as an int.
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}
