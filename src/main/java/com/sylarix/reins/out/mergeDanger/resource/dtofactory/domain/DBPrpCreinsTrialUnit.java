/*
 * Maps rows of the PrpCreinsTrialUnit table, 18 columns each, to and from PrpCreinsTrialUnitDto
 * objects through the DBManager given at construction. insert writes one DTO, and insertAll writes
 * a collection as a single batch. update overwrites the 13 non-key columns of the row keyed by
 * unitCertiNo, certiType, policyNo, dangerNo and serialNo. findByConditions and deleteByConditions
 * splice a caller's predicate into the SQL, and findByConditions optionally returns one page of
 * results.
 */
package com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain;

import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsTrialUnitDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCreinsTrialUnit.
 */
public class DBPrpCreinsTrialUnit {
	/**
	 * Holds the current prepared statement across the prepare, bind and execute calls of a method,
	 * so one instance must not run two methods at once.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCreinsTrialUnit.class);

	public DBPrpCreinsTrialUnit(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Binds the 18 values by position in the order of the column list and executes once; dangerNo
	 * and serialNo are the only ints, at positions 4 and 5.
	 */
	public void insert(PrpCreinsTrialUnitDto prpCreinsTrialUnitDto) throws Exception {
		String statement = "Insert Into PrpCreinsTrialUnit ( unitCertiNo, certiType, policyNo, dangerNo, serialNo, acceptanceAmount, amount, commission, currency, dangerDesc, flag, limitAmount, premium, proposalNo, reinsMode, sectionNo, shareRate, treatyNo) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpCreinsTrialUnitDto.getUnitCertiNo());
		dbManager.setString(2, prpCreinsTrialUnitDto.getCertiType());
		dbManager.setString(3, prpCreinsTrialUnitDto.getPolicyNo());
		dbManager.setInt(4, prpCreinsTrialUnitDto.getDangerNo());
		dbManager.setInt(5, prpCreinsTrialUnitDto.getSerialNo());
		dbManager.setDouble(6, prpCreinsTrialUnitDto.getAcceptanceAmount());
		dbManager.setDouble(7, prpCreinsTrialUnitDto.getAmount());
		dbManager.setDouble(8, prpCreinsTrialUnitDto.getCommission());
		dbManager.setString(9, prpCreinsTrialUnitDto.getCurrency());
		dbManager.setString(10, prpCreinsTrialUnitDto.getDangerDesc());
		dbManager.setString(11, prpCreinsTrialUnitDto.getFlag());
		dbManager.setDouble(12, prpCreinsTrialUnitDto.getLimitAmount());
		dbManager.setDouble(13, prpCreinsTrialUnitDto.getPremium());
		dbManager.setString(14, prpCreinsTrialUnitDto.getProposalNo());
		dbManager.setString(15, prpCreinsTrialUnitDto.getReinsMode());
		dbManager.setString(16, prpCreinsTrialUnitDto.getSectionNo());
		dbManager.setDouble(17, prpCreinsTrialUnitDto.getShareRate());
		dbManager.setString(18, prpCreinsTrialUnitDto.getTreatyNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * The statement is prepared once, and each DTO is bound and queued; the queued rows go to the
	 * database together in the executePreparedUpdateBatch call after the loop.
	 */
	public void insertAll(Collection collection) throws Exception {
		String statement = "Insert Into PrpCreinsTrialUnit ( unitCertiNo, certiType, policyNo, dangerNo, serialNo, acceptanceAmount, amount, commission, currency, dangerDesc, flag, limitAmount, premium, proposalNo, reinsMode, sectionNo, shareRate, treatyNo) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		for (Iterator i = collection.iterator(); i.hasNext();) {
			// A non-PrpCreinsTrialUnitDto element throws ClassCastException inside the loop,
			// before anything queued is executed.
			PrpCreinsTrialUnitDto prpCreinsTrialUnitDto = (PrpCreinsTrialUnitDto) i.next();
			dbManager.setString(1, prpCreinsTrialUnitDto.getUnitCertiNo());
			dbManager.setString(2, prpCreinsTrialUnitDto.getCertiType());
			dbManager.setString(3, prpCreinsTrialUnitDto.getPolicyNo());
			dbManager.setInt(4, prpCreinsTrialUnitDto.getDangerNo());
			dbManager.setInt(5, prpCreinsTrialUnitDto.getSerialNo());
			dbManager.setDouble(6, prpCreinsTrialUnitDto.getAcceptanceAmount());
			dbManager.setDouble(7, prpCreinsTrialUnitDto.getAmount());
			dbManager.setDouble(8, prpCreinsTrialUnitDto.getCommission());
			dbManager.setString(9, prpCreinsTrialUnitDto.getCurrency());
			dbManager.setString(10, prpCreinsTrialUnitDto.getDangerDesc());
			dbManager.setString(11, prpCreinsTrialUnitDto.getFlag());
			dbManager.setDouble(12, prpCreinsTrialUnitDto.getLimitAmount());
			dbManager.setDouble(13, prpCreinsTrialUnitDto.getPremium());
			dbManager.setString(14, prpCreinsTrialUnitDto.getProposalNo());
			dbManager.setString(15, prpCreinsTrialUnitDto.getReinsMode());
			dbManager.setString(16, prpCreinsTrialUnitDto.getSectionNo());
			dbManager.setDouble(17, prpCreinsTrialUnitDto.getShareRate());
			dbManager.setString(18, prpCreinsTrialUnitDto.getTreatyNo());
			dbManager.addBatch();
		}
		dbManager.executePreparedUpdateBatch();
	}

	/**
	 * The key columns only pick the row, so they cannot be changed here, and no row count reaches
	 * the caller.
	 */
	public void update(PrpCreinsTrialUnitDto prpCreinsTrialUnitDto) throws Exception {
		String statement = "Update PrpCreinsTrialUnit Set acceptanceAmount = ?, amount = ?, commission = ?, currency = ?, dangerDesc = ?, flag = ?, limitAmount = ?, premium = ?, proposalNo = ?, reinsMode = ?, sectionNo = ?, shareRate = ?, treatyNo = ? Where unitCertiNo = ? And certiType = ? And policyNo = ? And dangerNo = ? And serialNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setDouble(1, prpCreinsTrialUnitDto.getAcceptanceAmount());
		dbManager.setDouble(2, prpCreinsTrialUnitDto.getAmount());
		dbManager.setDouble(3, prpCreinsTrialUnitDto.getCommission());
		dbManager.setString(4, prpCreinsTrialUnitDto.getCurrency());
		dbManager.setString(5, prpCreinsTrialUnitDto.getDangerDesc());
		dbManager.setString(6, prpCreinsTrialUnitDto.getFlag());
		dbManager.setDouble(7, prpCreinsTrialUnitDto.getLimitAmount());
		dbManager.setDouble(8, prpCreinsTrialUnitDto.getPremium());
		dbManager.setString(9, prpCreinsTrialUnitDto.getProposalNo());
		dbManager.setString(10, prpCreinsTrialUnitDto.getReinsMode());
		dbManager.setString(11, prpCreinsTrialUnitDto.getSectionNo());
		dbManager.setDouble(12, prpCreinsTrialUnitDto.getShareRate());
		dbManager.setString(13, prpCreinsTrialUnitDto.getTreatyNo());
		// Parameters 14 to 18 feed the Where clause in the order unitCertiNo, certiType, policyNo,
		// dangerNo, serialNo and must stay after the 13 Set values.
		dbManager.setString(14, prpCreinsTrialUnitDto.getUnitCertiNo());
		dbManager.setString(15, prpCreinsTrialUnitDto.getCertiType());
		dbManager.setString(16, prpCreinsTrialUnitDto.getPolicyNo());
		dbManager.setInt(17, prpCreinsTrialUnitDto.getDangerNo());
		dbManager.setInt(18, prpCreinsTrialUnitDto.getSerialNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * conditions is appended after Where unchanged. pageNo 0 or less returns all matches, and a
	 * positive pageNo returns at most rowsPerPage rows.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select unitCertiNo, certiType, policyNo, dangerNo, serialNo, acceptanceAmount, amount, commission, currency, dangerDesc, flag, limitAmount, premium, proposalNo, reinsMode, sectionNo, shareRate, treatyNo From PrpCreinsTrialUnit Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCreinsTrialUnitDto prpCreinsTrialUnitDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// For pageNo 4 and rowsPerPage 5, locate is given 5 * (4 - 1) = 15, the rows of pages 1 to
		// 3.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count restarts at 0 per call, so a page of 5 keeps counts 1 to 5 and breaks at 6;
			// rowsPerPage 0 with a positive pageNo yields an empty collection.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpCreinsTrialUnitDto = new PrpCreinsTrialUnitDto();
			// Result columns are read by position 1 to 18, matching the Select list, so that list
			// and these indexes must change together.
			prpCreinsTrialUnitDto.setUnitCertiNo(dbManager.getString(resultSet, 1));
			prpCreinsTrialUnitDto.setCertiType(dbManager.getString(resultSet, 2));
			prpCreinsTrialUnitDto.setPolicyNo(dbManager.getString(resultSet, 3));
			prpCreinsTrialUnitDto.setDangerNo(dbManager.getInt(resultSet, 4));
			prpCreinsTrialUnitDto.setSerialNo(dbManager.getInt(resultSet, 5));
			prpCreinsTrialUnitDto.setAcceptanceAmount(dbManager.getDouble(resultSet, 6));
			prpCreinsTrialUnitDto.setAmount(dbManager.getDouble(resultSet, 7));
			prpCreinsTrialUnitDto.setCommission(dbManager.getDouble(resultSet, 8));
			prpCreinsTrialUnitDto.setCurrency(dbManager.getString(resultSet, 9));
			prpCreinsTrialUnitDto.setDangerDesc(dbManager.getString(resultSet, 10));
			prpCreinsTrialUnitDto.setFlag(dbManager.getString(resultSet, 11));
			prpCreinsTrialUnitDto.setLimitAmount(dbManager.getDouble(resultSet, 12));
			prpCreinsTrialUnitDto.setPremium(dbManager.getDouble(resultSet, 13));
			prpCreinsTrialUnitDto.setProposalNo(dbManager.getString(resultSet, 14));
			prpCreinsTrialUnitDto.setReinsMode(dbManager.getString(resultSet, 15));
			prpCreinsTrialUnitDto.setSectionNo(dbManager.getString(resultSet, 16));
			prpCreinsTrialUnitDto.setShareRate(dbManager.getDouble(resultSet, 17));
			prpCreinsTrialUnitDto.setTreatyNo(dbManager.getString(resultSet, 18));
			collection.add(prpCreinsTrialUnitDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * pageNo 0 disables paging, so every matching row is returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Uses the same raw predicate style as findByConditions and returns the number from
	 * dbManager.executeUpdate.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpCreinsTrialUnit Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

