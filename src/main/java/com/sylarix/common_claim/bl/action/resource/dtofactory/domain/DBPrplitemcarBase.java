/*
 * Links a policy item to a registration in Prplitemcar, one row per policyno, itemno and registno,
 * with itemno carried as a long. All three mapped columns form the key, so no other data is read
 * or written. The key methods bind through prepared statements, and the search, bulk delete and
 * count methods append the caller's condition text. All of them run on the DBManager given to the
 * constructor.
 */
package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.common_claim.dto.custom.PrplitemcarDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table Prplitemcar.
 */
public class DBPrplitemcarBase {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrplitemcarBase.class);

	public DBPrplitemcarBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * itemno is bound with setLong at position 2, between the two strings.
	 */
	public void insert(PrplitemcarDto prplitemcarDto) throws Exception {
		String statement = "Insert Into Prplitemcar ( policyno, itemno, registno) values(?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prplitemcarDto.getPolicyno());
		dbManager.setLong(2, prplitemcarDto.getItemno());
		dbManager.setString(3, prplitemcarDto.getRegistno());
		dbManager.executePreparedUpdate();
	}

	/**
	 * All three key parts are needed to remove one link; a registration tied to several items
	 * needs one call per item, or deleteByConditions.
	 */
	public void delete(String policyno, long itemno, String registno) throws Exception {
		String statement = "Delete From Prplitemcar Where policyno = ? And itemno = ? And registno = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, policyno);
		dbManager.setLong(2, itemno);
		dbManager.setString(3, registno);
		dbManager.executePreparedUpdate();
	}

	public void update(PrplitemcarDto prplitemcarDto) throws Exception {
		// The Set clause assigns policyno to itself, so no mapped column value changes; the three
		// key values from the DTO only select the rows the statement touches.
		String statement = "Update Prplitemcar Set policyno = policyno Where policyno = ? And itemno = ? And registno = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prplitemcarDto.getPolicyno());
		dbManager.setLong(2, prplitemcarDto.getItemno());
		dbManager.setString(3, prplitemcarDto.getRegistno());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns null when the link is absent, which lets a caller test for existence; itemno is read
	 * back with getLong.
	 */
	public PrplitemcarDto findByPrimaryKey(String policyno, long itemno, String registno) throws Exception {
		String statement = "Select policyno, itemno, registno From Prplitemcar Where policyno = ? And itemno = ? And registno = ?";
		logger.debug(statement);
		PrplitemcarDto prplitemcarDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, policyno);
		dbManager.setLong(2, itemno);
		dbManager.setString(3, registno);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prplitemcarDto = new PrplitemcarDto();
			prplitemcarDto.setPolicyno(dbManager.getString(resultSet, 1));
			prplitemcarDto.setItemno(dbManager.getLong(resultSet, 2));
			prplitemcarDto.setRegistno(dbManager.getString(resultSet, 3));
		}
		resultSet.close();
		return prplitemcarDto;
	}

	/**
	 * pageNo 3 with rowsPerPage 10 hands 20 to locate and keeps at most ten rows; pageNo 0 returns
	 * all.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select policyno, itemno, registno From Prplitemcar Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrplitemcarDto prplitemcarDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prplitemcarDto = new PrplitemcarDto();
			prplitemcarDto.setPolicyno(dbManager.getString(resultSet, 1));
			prplitemcarDto.setItemno(dbManager.getLong(resultSet, 2));
			prplitemcarDto.setRegistno(dbManager.getString(resultSet, 3));
			collection.add(prplitemcarDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Shorthand passing 0, 0, so no positioning and no row limit apply.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Returns the affected row count; conditions goes in after Where without quoting or binding.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From Prplitemcar Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}

	public int getCount(String conditions) throws Exception {
		String statement = "Select count(*) from Prplitemcar Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		// The aggregate query gives one row, read at column 1 after an unchecked next.
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}
