/*
 * Maps rows of the PrpCdangerMainItem table to and from PrpCdangerMainItemDto objects through the
 * DBManager given at construction. insertAll and update use prepared statements whose placeholder
 * numbers follow the column order written in their SQL. findByConditions and deleteByConditions
 * instead splice a caller-supplied predicate into the SQL text. update finds its row by
 * unitCertiNo, certiType, certiNo and dangerNo, and findByConditions can return either all matches
 * or one page of them.
 */
package com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain;

import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainItemDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCdangerMainItem.
 */
public class DBPrpCdangerMainItem {
	/**
	 * Every method uses this manager, and the set, addBatch and execute calls name no statement,
	 * so they act on the statement the latest prepareStatement call left in it; calls on one
	 * instance must therefore not interleave.
	 */
	protected DBManager dbManager = null;

	/**
	 * The SQL is logged at debug level with placeholders still in the prepared statements, but
	 * with the full predicate in the condition-based ones.
	 */
	private static Log logger = LogFactory.getLog(DBPrpCdangerMainItem.class);

	public DBPrpCdangerMainItem(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * The insert is prepared once, and each DTO's 22 values are bound and queued, so the whole
	 * collection reaches the database in the single executePreparedUpdateBatch call after the
	 * loop.
	 */
	public void insertAll(Collection collection) throws Exception {
		String statement = "Insert Into PrpCdangerMainItem ( unitCertiNo, certiType, certiNo, dangerNo, addressName, amount, calculateFlag, chgAmount, chgLimitAmount, chgPremium, classCode, dangerDesc, dangerShare, enquiryNo, facAddFlag, flag, limitAmount, policyNo, premium, preUnitCertiNo, rationtype, riskCode) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		for (Iterator i = collection.iterator(); i.hasNext();) {
			// Every element must be a PrpCdangerMainItemDto; any other type throws
			// ClassCastException before the batch is executed.
			PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto) i.next();
			dbManager.setString(1, prpCdangerMainItemDto.getUnitCertiNo());
			dbManager.setString(2, prpCdangerMainItemDto.getCertiType());
			dbManager.setString(3, prpCdangerMainItemDto.getCertiNo());
			// dangerNo is the only column bound as an int; the amount, share and premium columns
			// go as doubles and the rest as strings.
			dbManager.setInt(4, prpCdangerMainItemDto.getDangerNo());
			dbManager.setString(5, prpCdangerMainItemDto.getAddressName());
			dbManager.setDouble(6, prpCdangerMainItemDto.getAmount());
			dbManager.setString(7, prpCdangerMainItemDto.getCalculateFlag());
			dbManager.setDouble(8, prpCdangerMainItemDto.getChgAmount());
			dbManager.setDouble(9, prpCdangerMainItemDto.getChgLimitAmount());
			dbManager.setDouble(10, prpCdangerMainItemDto.getChgPremium());
			dbManager.setString(11, prpCdangerMainItemDto.getClassCode());
			dbManager.setString(12, prpCdangerMainItemDto.getDangerDesc());
			dbManager.setDouble(13, prpCdangerMainItemDto.getDangerShare());
			dbManager.setString(14, prpCdangerMainItemDto.getEnquiryNo());
			dbManager.setString(15, prpCdangerMainItemDto.getFacAddFlag());
			dbManager.setString(16, prpCdangerMainItemDto.getFlag());
			dbManager.setDouble(17, prpCdangerMainItemDto.getLimitAmount());
			dbManager.setString(18, prpCdangerMainItemDto.getPolicyNo());
			dbManager.setDouble(19, prpCdangerMainItemDto.getPremium());
			dbManager.setString(20, prpCdangerMainItemDto.getPreUnitCertiNo());
			dbManager.setString(21, prpCdangerMainItemDto.getRationtype());
			dbManager.setString(22, prpCdangerMainItemDto.getRiskCode());
			dbManager.addBatch();
		}
		dbManager.executePreparedUpdateBatch();
	}

	/**
	 * The 18 non-key columns are overwritten from the DTO, and the key fields only select the row,
	 * so they cannot be changed here; the method returns no row count.
	 */
	public void update(PrpCdangerMainItemDto prpCdangerMainItemDto) throws Exception {
		String statement = "Update PrpCdangerMainItem Set addressName = ?, amount = ?, calculateFlag = ?, chgAmount = ?, chgLimitAmount = ?, chgPremium = ?, classCode = ?, dangerDesc = ?, dangerShare = ?, enquiryNo = ?, facAddFlag = ?, flag = ?, limitAmount = ?, policyNo = ?, premium = ?, preUnitCertiNo = ?, rationtype = ?, riskCode = ? Where unitCertiNo = ? And certiType = ? And certiNo = ? And dangerNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpCdangerMainItemDto.getAddressName());
		dbManager.setDouble(2, prpCdangerMainItemDto.getAmount());
		dbManager.setString(3, prpCdangerMainItemDto.getCalculateFlag());
		dbManager.setDouble(4, prpCdangerMainItemDto.getChgAmount());
		dbManager.setDouble(5, prpCdangerMainItemDto.getChgLimitAmount());
		dbManager.setDouble(6, prpCdangerMainItemDto.getChgPremium());
		dbManager.setString(7, prpCdangerMainItemDto.getClassCode());
		dbManager.setString(8, prpCdangerMainItemDto.getDangerDesc());
		dbManager.setDouble(9, prpCdangerMainItemDto.getDangerShare());
		dbManager.setString(10, prpCdangerMainItemDto.getEnquiryNo());
		dbManager.setString(11, prpCdangerMainItemDto.getFacAddFlag());
		dbManager.setString(12, prpCdangerMainItemDto.getFlag());
		dbManager.setDouble(13, prpCdangerMainItemDto.getLimitAmount());
		dbManager.setString(14, prpCdangerMainItemDto.getPolicyNo());
		dbManager.setDouble(15, prpCdangerMainItemDto.getPremium());
		dbManager.setString(16, prpCdangerMainItemDto.getPreUnitCertiNo());
		dbManager.setString(17, prpCdangerMainItemDto.getRationtype());
		dbManager.setString(18, prpCdangerMainItemDto.getRiskCode());
		// Parameters 19 to 22 fill the Where clause and must keep the order unitCertiNo,
		// certiType, certiNo, dangerNo used in the SQL.
		dbManager.setString(19, prpCdangerMainItemDto.getUnitCertiNo());
		dbManager.setString(20, prpCdangerMainItemDto.getCertiType());
		dbManager.setString(21, prpCdangerMainItemDto.getCertiNo());
		dbManager.setInt(22, prpCdangerMainItemDto.getDangerNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * conditions is appended after Where as given, so it must be a complete predicate. A pageNo of
	 * 0 or less returns every match; a positive pageNo returns at most rowsPerPage rows.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select unitCertiNo, certiType, certiNo, dangerNo, addressName, amount, calculateFlag, chgAmount, chgLimitAmount, chgPremium, classCode, dangerDesc, dangerShare, enquiryNo, facAddFlag, flag, limitAmount, policyNo, premium, preUnitCertiNo, rationtype, riskCode From PrpCdangerMainItem Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCdangerMainItemDto prpCdangerMainItemDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Pages after the first pass locate the number of rows on earlier pages: pageNo 3 with
		// rowsPerPage 10 gives 10 * (3 - 1) = 20.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count starts at 0 in each call. With pageNo 1 and rowsPerPage 10, rows 1 to 10 are
			// kept and the 11th pass breaks. A positive pageNo with rowsPerPage 0 breaks on the
			// first row and returns an empty collection.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpCdangerMainItemDto = new PrpCdangerMainItemDto();
			// Columns are read by position, so indexes 1 to 22 must follow the Select list;
			// reordering that list means renumbering these getters.
			prpCdangerMainItemDto.setUnitCertiNo(dbManager.getString(resultSet, 1));
			prpCdangerMainItemDto.setCertiType(dbManager.getString(resultSet, 2));
			prpCdangerMainItemDto.setCertiNo(dbManager.getString(resultSet, 3));
			prpCdangerMainItemDto.setDangerNo(dbManager.getInt(resultSet, 4));
			prpCdangerMainItemDto.setAddressName(dbManager.getString(resultSet, 5));
			prpCdangerMainItemDto.setAmount(dbManager.getDouble(resultSet, 6));
			prpCdangerMainItemDto.setCalculateFlag(dbManager.getString(resultSet, 7));
			prpCdangerMainItemDto.setChgAmount(dbManager.getDouble(resultSet, 8));
			prpCdangerMainItemDto.setChgLimitAmount(dbManager.getDouble(resultSet, 9));
			prpCdangerMainItemDto.setChgPremium(dbManager.getDouble(resultSet, 10));
			prpCdangerMainItemDto.setClassCode(dbManager.getString(resultSet, 11));
			prpCdangerMainItemDto.setDangerDesc(dbManager.getString(resultSet, 12));
			prpCdangerMainItemDto.setDangerShare(dbManager.getDouble(resultSet, 13));
			prpCdangerMainItemDto.setEnquiryNo(dbManager.getString(resultSet, 14));
			prpCdangerMainItemDto.setFacAddFlag(dbManager.getString(resultSet, 15));
			prpCdangerMainItemDto.setFlag(dbManager.getString(resultSet, 16));
			prpCdangerMainItemDto.setLimitAmount(dbManager.getDouble(resultSet, 17));
			prpCdangerMainItemDto.setPolicyNo(dbManager.getString(resultSet, 18));
			prpCdangerMainItemDto.setPremium(dbManager.getDouble(resultSet, 19));
			prpCdangerMainItemDto.setPreUnitCertiNo(dbManager.getString(resultSet, 20));
			prpCdangerMainItemDto.setRationtype(dbManager.getString(resultSet, 21));
			prpCdangerMainItemDto.setRiskCode(dbManager.getString(resultSet, 22));
			collection.add(prpCdangerMainItemDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * pageNo 0 turns off both the locate skip and the row limit, so all matching rows come back.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Uses the same verbatim predicate as findByConditions and returns what
	 * dbManager.executeUpdate reports.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpCdangerMainItem Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

