/*
 * Maps rows of the PrpCreinsShareUnit table, 33 columns each, to and from PrpCreinsShareUnitDto
 * objects through the DBManager given at construction. insert writes one DTO, and insertAll writes
 * a collection as one batch; both use the same column order and placeholder numbering. update
 * rewrites the 28 non-key columns of the row chosen by unitCertiNo, certiType, policyNo, dangerNo
 * and serialNo. findByConditions and deleteByConditions splice a caller-supplied predicate into
 * their SQL text, and findByConditions can return all matches or one page.
 */
package com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain;

import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsShareUnitDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCreinsShareUnit.
 */
public class DBPrpCreinsShareUnit {
	/**
	 * All methods prepare and run their statements on this shared manager. Its set and execute
	 * calls refer to whichever statement was prepared last, so each method's prepare, bind and
	 * execute steps must not be interleaved with another call on the same instance.
	 */
	protected DBManager dbManager = null;

	/**
	 * One logger serves the whole class. It logs only the SQL text at debug level, never the bound
	 * values, so prepared statements appear with their question marks.
	 */
	private static Log logger = LogFactory.getLog(DBPrpCreinsShareUnit.class);

	public DBPrpCreinsShareUnit(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Binds all 33 values in the order of the column list and executes once. dangerNo, serialNo
	 * and reinsNo are the only int parameters, at positions 4, 5 and 27; amounts, rates,
	 * commission and premium go as doubles and everything else as strings.
	 */
	public void insert(PrpCreinsShareUnitDto prpCreinsShareUnitDto) throws Exception {
		String statement = "Insert Into PrpCreinsShareUnit ( unitCertiNo, certiType, policyNo, dangerNo, serialNo, acceptanceAmount, amount, commission, commRate, currency, currencyFlag, dangerDesc, facFlag, flag, freinsCode, freinsName, limitAmount, othRate, payCode, payName, premium, proposalNo, refNo, reinsCode, reinsMode, reinsName, reinsNo, reinsType, remarks, sectionNo, shareRate, taxRate, treatyNo) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		// Placeholder numbers must match the column positions in the Insert text; adding a column
		// means adding a question mark and shifting every later index.
		dbManager.setString(1, prpCreinsShareUnitDto.getUnitCertiNo());
		dbManager.setString(2, prpCreinsShareUnitDto.getCertiType());
		dbManager.setString(3, prpCreinsShareUnitDto.getPolicyNo());
		dbManager.setInt(4, prpCreinsShareUnitDto.getDangerNo());
		dbManager.setInt(5, prpCreinsShareUnitDto.getSerialNo());
		dbManager.setDouble(6, prpCreinsShareUnitDto.getAcceptanceAmount());
		dbManager.setDouble(7, prpCreinsShareUnitDto.getAmount());
		dbManager.setDouble(8, prpCreinsShareUnitDto.getCommission());
		dbManager.setDouble(9, prpCreinsShareUnitDto.getCommRate());
		dbManager.setString(10, prpCreinsShareUnitDto.getCurrency());
		dbManager.setString(11, prpCreinsShareUnitDto.getCurrencyFlag());
		dbManager.setString(12, prpCreinsShareUnitDto.getDangerDesc());
		dbManager.setString(13, prpCreinsShareUnitDto.getFacFlag());
		dbManager.setString(14, prpCreinsShareUnitDto.getFlag());
		dbManager.setString(15, prpCreinsShareUnitDto.getFreinsCode());
		dbManager.setString(16, prpCreinsShareUnitDto.getFreinsName());
		dbManager.setDouble(17, prpCreinsShareUnitDto.getLimitAmount());
		dbManager.setDouble(18, prpCreinsShareUnitDto.getOthRate());
		dbManager.setString(19, prpCreinsShareUnitDto.getPayCode());
		dbManager.setString(20, prpCreinsShareUnitDto.getPayName());
		dbManager.setDouble(21, prpCreinsShareUnitDto.getPremium());
		dbManager.setString(22, prpCreinsShareUnitDto.getProposalNo());
		dbManager.setString(23, prpCreinsShareUnitDto.getRefNo());
		dbManager.setString(24, prpCreinsShareUnitDto.getReinsCode());
		dbManager.setString(25, prpCreinsShareUnitDto.getReinsMode());
		dbManager.setString(26, prpCreinsShareUnitDto.getReinsName());
		dbManager.setInt(27, prpCreinsShareUnitDto.getReinsNo());
		dbManager.setString(28, prpCreinsShareUnitDto.getReinsType());
		dbManager.setString(29, prpCreinsShareUnitDto.getRemarks());
		dbManager.setString(30, prpCreinsShareUnitDto.getSectionNo());
		dbManager.setDouble(31, prpCreinsShareUnitDto.getShareRate());
		dbManager.setDouble(32, prpCreinsShareUnitDto.getTaxRate());
		dbManager.setString(33, prpCreinsShareUnitDto.getTreatyNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Same SQL and bindings as insert, but the statement is prepared once before the loop, and
	 * each DTO is queued with addBatch. The whole collection is sent by the one
	 * executePreparedUpdateBatch call after the loop.
	 */
	public void insertAll(Collection collection) throws Exception {
		String statement = "Insert Into PrpCreinsShareUnit ( unitCertiNo, certiType, policyNo, dangerNo, serialNo, acceptanceAmount, amount, commission, commRate, currency, currencyFlag, dangerDesc, facFlag, flag, freinsCode, freinsName, limitAmount, othRate, payCode, payName, premium, proposalNo, refNo, reinsCode, reinsMode, reinsName, reinsNo, reinsType, remarks, sectionNo, shareRate, taxRate, treatyNo) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		for (Iterator i = collection.iterator(); i.hasNext();) {
			// Each element is cast to PrpCreinsShareUnitDto, so a foreign element throws
			// ClassCastException and the queued batch is never executed.
			PrpCreinsShareUnitDto prpCreinsShareUnitDto = (PrpCreinsShareUnitDto) i.next();
			dbManager.setString(1, prpCreinsShareUnitDto.getUnitCertiNo());
			dbManager.setString(2, prpCreinsShareUnitDto.getCertiType());
			dbManager.setString(3, prpCreinsShareUnitDto.getPolicyNo());
			dbManager.setInt(4, prpCreinsShareUnitDto.getDangerNo());
			dbManager.setInt(5, prpCreinsShareUnitDto.getSerialNo());
			dbManager.setDouble(6, prpCreinsShareUnitDto.getAcceptanceAmount());
			dbManager.setDouble(7, prpCreinsShareUnitDto.getAmount());
			dbManager.setDouble(8, prpCreinsShareUnitDto.getCommission());
			dbManager.setDouble(9, prpCreinsShareUnitDto.getCommRate());
			dbManager.setString(10, prpCreinsShareUnitDto.getCurrency());
			dbManager.setString(11, prpCreinsShareUnitDto.getCurrencyFlag());
			dbManager.setString(12, prpCreinsShareUnitDto.getDangerDesc());
			dbManager.setString(13, prpCreinsShareUnitDto.getFacFlag());
			dbManager.setString(14, prpCreinsShareUnitDto.getFlag());
			dbManager.setString(15, prpCreinsShareUnitDto.getFreinsCode());
			dbManager.setString(16, prpCreinsShareUnitDto.getFreinsName());
			dbManager.setDouble(17, prpCreinsShareUnitDto.getLimitAmount());
			dbManager.setDouble(18, prpCreinsShareUnitDto.getOthRate());
			dbManager.setString(19, prpCreinsShareUnitDto.getPayCode());
			dbManager.setString(20, prpCreinsShareUnitDto.getPayName());
			dbManager.setDouble(21, prpCreinsShareUnitDto.getPremium());
			dbManager.setString(22, prpCreinsShareUnitDto.getProposalNo());
			dbManager.setString(23, prpCreinsShareUnitDto.getRefNo());
			dbManager.setString(24, prpCreinsShareUnitDto.getReinsCode());
			dbManager.setString(25, prpCreinsShareUnitDto.getReinsMode());
			dbManager.setString(26, prpCreinsShareUnitDto.getReinsName());
			dbManager.setInt(27, prpCreinsShareUnitDto.getReinsNo());
			dbManager.setString(28, prpCreinsShareUnitDto.getReinsType());
			dbManager.setString(29, prpCreinsShareUnitDto.getRemarks());
			dbManager.setString(30, prpCreinsShareUnitDto.getSectionNo());
			dbManager.setDouble(31, prpCreinsShareUnitDto.getShareRate());
			dbManager.setDouble(32, prpCreinsShareUnitDto.getTaxRate());
			dbManager.setString(33, prpCreinsShareUnitDto.getTreatyNo());
			// All 33 parameters are rebound on every pass, so no value from one DTO leaks into the
			// next queued row.
			dbManager.addBatch();
		}
		dbManager.executePreparedUpdateBatch();
	}

	/**
	 * The five key columns appear only in the Where clause, so update cannot move a row to a new
	 * key; to change unitCertiNo, certiType, policyNo, dangerNo or serialNo, the row must be
	 * deleted and inserted again. Nothing is returned, so a key that matches no row is not
	 * reported to the caller.
	 */
	public void update(PrpCreinsShareUnitDto prpCreinsShareUnitDto) throws Exception {
		String statement = "Update PrpCreinsShareUnit Set acceptanceAmount = ?, amount = ?, commission = ?, commRate = ?, currency = ?, currencyFlag = ?, dangerDesc = ?, facFlag = ?, flag = ?, freinsCode = ?, freinsName = ?, limitAmount = ?, othRate = ?, payCode = ?, payName = ?, premium = ?, proposalNo = ?, refNo = ?, reinsCode = ?, reinsMode = ?, reinsName = ?, reinsNo = ?, reinsType = ?, remarks = ?, sectionNo = ?, shareRate = ?, taxRate = ?, treatyNo = ? Where unitCertiNo = ? And certiType = ? And policyNo = ? And dangerNo = ? And serialNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		// Set parameters 1 to 28 run from acceptanceAmount to treatyNo in the order of the Set
		// list, with reinsNo the only int among them at position 22.
		dbManager.setDouble(1, prpCreinsShareUnitDto.getAcceptanceAmount());
		dbManager.setDouble(2, prpCreinsShareUnitDto.getAmount());
		dbManager.setDouble(3, prpCreinsShareUnitDto.getCommission());
		dbManager.setDouble(4, prpCreinsShareUnitDto.getCommRate());
		dbManager.setString(5, prpCreinsShareUnitDto.getCurrency());
		dbManager.setString(6, prpCreinsShareUnitDto.getCurrencyFlag());
		dbManager.setString(7, prpCreinsShareUnitDto.getDangerDesc());
		dbManager.setString(8, prpCreinsShareUnitDto.getFacFlag());
		dbManager.setString(9, prpCreinsShareUnitDto.getFlag());
		dbManager.setString(10, prpCreinsShareUnitDto.getFreinsCode());
		dbManager.setString(11, prpCreinsShareUnitDto.getFreinsName());
		dbManager.setDouble(12, prpCreinsShareUnitDto.getLimitAmount());
		dbManager.setDouble(13, prpCreinsShareUnitDto.getOthRate());
		dbManager.setString(14, prpCreinsShareUnitDto.getPayCode());
		dbManager.setString(15, prpCreinsShareUnitDto.getPayName());
		dbManager.setDouble(16, prpCreinsShareUnitDto.getPremium());
		dbManager.setString(17, prpCreinsShareUnitDto.getProposalNo());
		dbManager.setString(18, prpCreinsShareUnitDto.getRefNo());
		dbManager.setString(19, prpCreinsShareUnitDto.getReinsCode());
		dbManager.setString(20, prpCreinsShareUnitDto.getReinsMode());
		dbManager.setString(21, prpCreinsShareUnitDto.getReinsName());
		dbManager.setInt(22, prpCreinsShareUnitDto.getReinsNo());
		dbManager.setString(23, prpCreinsShareUnitDto.getReinsType());
		dbManager.setString(24, prpCreinsShareUnitDto.getRemarks());
		dbManager.setString(25, prpCreinsShareUnitDto.getSectionNo());
		dbManager.setDouble(26, prpCreinsShareUnitDto.getShareRate());
		dbManager.setDouble(27, prpCreinsShareUnitDto.getTaxRate());
		dbManager.setString(28, prpCreinsShareUnitDto.getTreatyNo());
		// Positions 29 to 33 bind the Where clause; dangerNo and serialNo are bound as ints to
		// match how insert stored them.
		dbManager.setString(29, prpCreinsShareUnitDto.getUnitCertiNo());
		dbManager.setString(30, prpCreinsShareUnitDto.getCertiType());
		dbManager.setString(31, prpCreinsShareUnitDto.getPolicyNo());
		dbManager.setInt(32, prpCreinsShareUnitDto.getDangerNo());
		dbManager.setInt(33, prpCreinsShareUnitDto.getSerialNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * The predicate in conditions is concatenated after Where unchanged, so it must be valid SQL
	 * on its own. A pageNo of 0 or less reads the whole result; a positive pageNo reads at most
	 * rowsPerPage rows.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select unitCertiNo, certiType, policyNo, dangerNo, serialNo, acceptanceAmount, amount, commission, commRate, currency, currencyFlag, dangerDesc, facFlag, flag, freinsCode, freinsName, limitAmount, othRate, payCode, payName, premium, proposalNo, refNo, reinsCode, reinsMode, reinsName, reinsNo, reinsType, remarks, sectionNo, shareRate, taxRate, treatyNo From PrpCreinsShareUnit Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCreinsShareUnitDto prpCreinsShareUnitDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Only pages after the first move the cursor. For pageNo 2 and rowsPerPage 25, locate is
		// given 25 * (2 - 1) = 25, the row count of page 1.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			// count is local to this call, so after locate it numbers rows from 1 within the
			// requested page, not within the whole result.
			count++;
			// With rowsPerPage 25, the loop builds DTOs for counts 1 to 25 and stops when count
			// reaches 26. A negative pageNo skips both the locate step and this limit, behaving
			// like 0.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpCreinsShareUnitDto = new PrpCreinsShareUnitDto();
			// Getters read by column position 1 to 33 in Select-list order, with ints at 4, 5 and
			// 27 and doubles where insert binds doubles.
			prpCreinsShareUnitDto.setUnitCertiNo(dbManager.getString(resultSet, 1));
			prpCreinsShareUnitDto.setCertiType(dbManager.getString(resultSet, 2));
			prpCreinsShareUnitDto.setPolicyNo(dbManager.getString(resultSet, 3));
			prpCreinsShareUnitDto.setDangerNo(dbManager.getInt(resultSet, 4));
			prpCreinsShareUnitDto.setSerialNo(dbManager.getInt(resultSet, 5));
			prpCreinsShareUnitDto.setAcceptanceAmount(dbManager.getDouble(resultSet, 6));
			prpCreinsShareUnitDto.setAmount(dbManager.getDouble(resultSet, 7));
			prpCreinsShareUnitDto.setCommission(dbManager.getDouble(resultSet, 8));
			prpCreinsShareUnitDto.setCommRate(dbManager.getDouble(resultSet, 9));
			prpCreinsShareUnitDto.setCurrency(dbManager.getString(resultSet, 10));
			prpCreinsShareUnitDto.setCurrencyFlag(dbManager.getString(resultSet, 11));
			prpCreinsShareUnitDto.setDangerDesc(dbManager.getString(resultSet, 12));
			prpCreinsShareUnitDto.setFacFlag(dbManager.getString(resultSet, 13));
			prpCreinsShareUnitDto.setFlag(dbManager.getString(resultSet, 14));
			prpCreinsShareUnitDto.setFreinsCode(dbManager.getString(resultSet, 15));
			prpCreinsShareUnitDto.setFreinsName(dbManager.getString(resultSet, 16));
			prpCreinsShareUnitDto.setLimitAmount(dbManager.getDouble(resultSet, 17));
			prpCreinsShareUnitDto.setOthRate(dbManager.getDouble(resultSet, 18));
			prpCreinsShareUnitDto.setPayCode(dbManager.getString(resultSet, 19));
			prpCreinsShareUnitDto.setPayName(dbManager.getString(resultSet, 20));
			prpCreinsShareUnitDto.setPremium(dbManager.getDouble(resultSet, 21));
			prpCreinsShareUnitDto.setProposalNo(dbManager.getString(resultSet, 22));
			prpCreinsShareUnitDto.setRefNo(dbManager.getString(resultSet, 23));
			prpCreinsShareUnitDto.setReinsCode(dbManager.getString(resultSet, 24));
			prpCreinsShareUnitDto.setReinsMode(dbManager.getString(resultSet, 25));
			prpCreinsShareUnitDto.setReinsName(dbManager.getString(resultSet, 26));
			prpCreinsShareUnitDto.setReinsNo(dbManager.getInt(resultSet, 27));
			prpCreinsShareUnitDto.setReinsType(dbManager.getString(resultSet, 28));
			prpCreinsShareUnitDto.setRemarks(dbManager.getString(resultSet, 29));
			prpCreinsShareUnitDto.setSectionNo(dbManager.getString(resultSet, 30));
			prpCreinsShareUnitDto.setShareRate(dbManager.getDouble(resultSet, 31));
			prpCreinsShareUnitDto.setTaxRate(dbManager.getDouble(resultSet, 32));
			prpCreinsShareUnitDto.setTreatyNo(dbManager.getString(resultSet, 33));
			collection.add(prpCreinsShareUnitDto);
		}
		// Closed only after the loop; the returned DTOs hold copied field values and do not refer
		// to the result set.
		resultSet.close();
		return collection;
	}

	/**
	 * Passes pageNo 0 and rowsPerPage 0, which returns every row the predicate matches.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Deletes with the raw predicate, as findByConditions reads with it, and hands back the number
	 * from dbManager.executeUpdate.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpCreinsShareUnit Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

