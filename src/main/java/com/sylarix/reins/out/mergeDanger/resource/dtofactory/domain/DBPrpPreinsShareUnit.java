/*
 * Maps rows of PrpPreinsShareUnit to and from PrpPreinsShareUnitDto objects through a DBManager
 * the caller supplies. Writes prepare one SQL text on dbManager, bind each placeholder by position
 * and then execute, so the bind indexes must follow the column order written in the SQL. Reads map
 * either every row matched by a caller-written WHERE predicate or one page of those rows, and
 * deletes pass that predicate straight through. The set and add calls name no statement, so they
 * bind to whatever dbManager prepared last, and calls sharing one dbManager must run one at a
 * time.
 */
package com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain;

import com.sylarix.reins.out.mergeDanger.dto.domain.PrpPreinsShareUnitDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpPreinsShareUnit.
 */
public class DBPrpPreinsShareUnit {
	/**
	 * Set only by the constructor and protected so subclasses can reach it; every method prepares,
	 * binds, executes and reads through this one manager, and the class keeps no other per-call
	 * state.
	 */
	protected DBManager dbManager = null;

	/**
	 * Shared by all instances; each method logs its full SQL text at debug level before running
	 * it, and for the condition-based methods that text includes the caller's predicate.
	 */
	private static Log logger = LogFactory.getLog(DBPrpPreinsShareUnit.class);

	/**
	 * Stores the manager without checking it, so a null manager only fails at the first method
	 * call, with a NullPointerException.
	 */
	public DBPrpPreinsShareUnit(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Inserts one row holding all 37 columns taken from the DTO. Placeholder n is bound to the
	 * n-th name in the column list, so adding or moving a column means changing the SQL and every
	 * index after that column.
	 */
	public void insert(PrpPreinsShareUnitDto prpPreinsShareUnitDto) throws Exception {
		String statement = "Insert Into PrpPreinsShareUnit ( unitCertiNo, certiType, endorseNo, dangerNo, serialNo, acceptanceAmount, acceptanceChgAmount, amount, chgAmount, chgLimitAmount, chgPremium, commission, commRate, currency, currencyFlag, dangerDesc, facFlag, flag, freinsCode, freinsName, limitAmount, othRate, payCode, payName, policyNo, premium, refNo, reinsCode, reinsMode, reinsName, reinsNo, reinsType, remarks, sectionNo, shareRate, taxRate, treatyNo) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpPreinsShareUnitDto.getUnitCertiNo());
		dbManager.setString(2, prpPreinsShareUnitDto.getCertiType());
		dbManager.setString(3, prpPreinsShareUnitDto.getEndorseNo());
		// dangerNo and serialNo are bound as int; together with the three string columns before
		// them they form the key that update matches on.
		dbManager.setInt(4, prpPreinsShareUnitDto.getDangerNo());
		dbManager.setInt(5, prpPreinsShareUnitDto.getSerialNo());
		dbManager.setDouble(6, prpPreinsShareUnitDto.getAcceptanceAmount());
		dbManager.setDouble(7, prpPreinsShareUnitDto.getAcceptanceChgAmount());
		dbManager.setDouble(8, prpPreinsShareUnitDto.getAmount());
		dbManager.setDouble(9, prpPreinsShareUnitDto.getChgAmount());
		dbManager.setDouble(10, prpPreinsShareUnitDto.getChgLimitAmount());
		dbManager.setDouble(11, prpPreinsShareUnitDto.getChgPremium());
		dbManager.setDouble(12, prpPreinsShareUnitDto.getCommission());
		dbManager.setDouble(13, prpPreinsShareUnitDto.getCommRate());
		dbManager.setString(14, prpPreinsShareUnitDto.getCurrency());
		dbManager.setString(15, prpPreinsShareUnitDto.getCurrencyFlag());
		dbManager.setString(16, prpPreinsShareUnitDto.getDangerDesc());
		dbManager.setString(17, prpPreinsShareUnitDto.getFacFlag());
		dbManager.setString(18, prpPreinsShareUnitDto.getFlag());
		dbManager.setString(19, prpPreinsShareUnitDto.getFreinsCode());
		dbManager.setString(20, prpPreinsShareUnitDto.getFreinsName());
		dbManager.setDouble(21, prpPreinsShareUnitDto.getLimitAmount());
		dbManager.setDouble(22, prpPreinsShareUnitDto.getOthRate());
		dbManager.setString(23, prpPreinsShareUnitDto.getPayCode());
		dbManager.setString(24, prpPreinsShareUnitDto.getPayName());
		dbManager.setString(25, prpPreinsShareUnitDto.getPolicyNo());
		dbManager.setDouble(26, prpPreinsShareUnitDto.getPremium());
		dbManager.setString(27, prpPreinsShareUnitDto.getRefNo());
		dbManager.setString(28, prpPreinsShareUnitDto.getReinsCode());
		dbManager.setString(29, prpPreinsShareUnitDto.getReinsMode());
		dbManager.setString(30, prpPreinsShareUnitDto.getReinsName());
		dbManager.setInt(31, prpPreinsShareUnitDto.getReinsNo());
		dbManager.setString(32, prpPreinsShareUnitDto.getReinsType());
		dbManager.setString(33, prpPreinsShareUnitDto.getRemarks());
		dbManager.setString(34, prpPreinsShareUnitDto.getSectionNo());
		dbManager.setDouble(35, prpPreinsShareUnitDto.getShareRate());
		dbManager.setDouble(36, prpPreinsShareUnitDto.getTaxRate());
		dbManager.setString(37, prpPreinsShareUnitDto.getTreatyNo());
		// Runs the single prepared insert; any failure from the database reaches the caller as an
		// Exception.
		dbManager.executePreparedUpdate();
	}

	/**
	 * Inserts every DTO in the collection as one batch over a single prepared statement, with the
	 * same binding order as insert. A null collection throws NullPointerException after the
	 * statement is prepared but before anything is bound, and an element of any other type fails
	 * the cast with ClassCastException.
	 */
	public void insertAll(Collection collection) throws Exception {
		String statement = "Insert Into PrpPreinsShareUnit ( unitCertiNo, certiType, endorseNo, dangerNo, serialNo, acceptanceAmount, acceptanceChgAmount, amount, chgAmount, chgLimitAmount, chgPremium, commission, commRate, currency, currencyFlag, dangerDesc, facFlag, flag, freinsCode, freinsName, limitAmount, othRate, payCode, payName, policyNo, premium, refNo, reinsCode, reinsMode, reinsName, reinsNo, reinsType, remarks, sectionNo, shareRate, taxRate, treatyNo) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		for (Iterator i = collection.iterator(); i.hasNext();) {
			PrpPreinsShareUnitDto prpPreinsShareUnitDto = (PrpPreinsShareUnitDto) i.next();
			dbManager.setString(1, prpPreinsShareUnitDto.getUnitCertiNo());
			dbManager.setString(2, prpPreinsShareUnitDto.getCertiType());
			dbManager.setString(3, prpPreinsShareUnitDto.getEndorseNo());
			dbManager.setInt(4, prpPreinsShareUnitDto.getDangerNo());
			dbManager.setInt(5, prpPreinsShareUnitDto.getSerialNo());
			dbManager.setDouble(6, prpPreinsShareUnitDto.getAcceptanceAmount());
			dbManager.setDouble(7, prpPreinsShareUnitDto.getAcceptanceChgAmount());
			dbManager.setDouble(8, prpPreinsShareUnitDto.getAmount());
			dbManager.setDouble(9, prpPreinsShareUnitDto.getChgAmount());
			dbManager.setDouble(10, prpPreinsShareUnitDto.getChgLimitAmount());
			dbManager.setDouble(11, prpPreinsShareUnitDto.getChgPremium());
			dbManager.setDouble(12, prpPreinsShareUnitDto.getCommission());
			dbManager.setDouble(13, prpPreinsShareUnitDto.getCommRate());
			dbManager.setString(14, prpPreinsShareUnitDto.getCurrency());
			dbManager.setString(15, prpPreinsShareUnitDto.getCurrencyFlag());
			dbManager.setString(16, prpPreinsShareUnitDto.getDangerDesc());
			dbManager.setString(17, prpPreinsShareUnitDto.getFacFlag());
			dbManager.setString(18, prpPreinsShareUnitDto.getFlag());
			dbManager.setString(19, prpPreinsShareUnitDto.getFreinsCode());
			dbManager.setString(20, prpPreinsShareUnitDto.getFreinsName());
			dbManager.setDouble(21, prpPreinsShareUnitDto.getLimitAmount());
			dbManager.setDouble(22, prpPreinsShareUnitDto.getOthRate());
			dbManager.setString(23, prpPreinsShareUnitDto.getPayCode());
			dbManager.setString(24, prpPreinsShareUnitDto.getPayName());
			dbManager.setString(25, prpPreinsShareUnitDto.getPolicyNo());
			dbManager.setDouble(26, prpPreinsShareUnitDto.getPremium());
			dbManager.setString(27, prpPreinsShareUnitDto.getRefNo());
			dbManager.setString(28, prpPreinsShareUnitDto.getReinsCode());
			dbManager.setString(29, prpPreinsShareUnitDto.getReinsMode());
			dbManager.setString(30, prpPreinsShareUnitDto.getReinsName());
			dbManager.setInt(31, prpPreinsShareUnitDto.getReinsNo());
			dbManager.setString(32, prpPreinsShareUnitDto.getReinsType());
			dbManager.setString(33, prpPreinsShareUnitDto.getRemarks());
			dbManager.setString(34, prpPreinsShareUnitDto.getSectionNo());
			dbManager.setDouble(35, prpPreinsShareUnitDto.getShareRate());
			dbManager.setDouble(36, prpPreinsShareUnitDto.getTaxRate());
			dbManager.setString(37, prpPreinsShareUnitDto.getTreatyNo());
			// Queues the current bindings as one batch entry; the next pass of the loop overwrites
			// the same 37 positions for the next DTO.
			dbManager.addBatch();
		}
		// Sends all queued rows in one call; it is reached even for an empty collection, where no
		// entry was added.
		dbManager.executePreparedUpdateBatch();
	}

	/**
	 * Overwrites every non-key column from the DTO on the row whose unitCertiNo, certiType,
	 * endorseNo, dangerNo and serialNo match it. Every field is written, so a partly filled DTO
	 * replaces stored values with whatever it holds, and the key columns themselves can never be
	 * changed here.
	 */
	public void update(PrpPreinsShareUnitDto prpPreinsShareUnitDto) throws Exception {
		String statement = "Update PrpPreinsShareUnit Set acceptanceAmount = ?, acceptanceChgAmount = ?, amount = ?, chgAmount = ?, chgLimitAmount = ?, chgPremium = ?, commission = ?, commRate = ?, currency = ?, currencyFlag = ?, dangerDesc = ?, facFlag = ?, flag = ?, freinsCode = ?, freinsName = ?, limitAmount = ?, othRate = ?, payCode = ?, payName = ?, policyNo = ?, premium = ?, refNo = ?, reinsCode = ?, reinsMode = ?, reinsName = ?, reinsNo = ?, reinsType = ?, remarks = ?, sectionNo = ?, shareRate = ?, taxRate = ?, treatyNo = ? Where unitCertiNo = ? And certiType = ? And endorseNo = ? And dangerNo = ? And serialNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setDouble(1, prpPreinsShareUnitDto.getAcceptanceAmount());
		dbManager.setDouble(2, prpPreinsShareUnitDto.getAcceptanceChgAmount());
		dbManager.setDouble(3, prpPreinsShareUnitDto.getAmount());
		dbManager.setDouble(4, prpPreinsShareUnitDto.getChgAmount());
		dbManager.setDouble(5, prpPreinsShareUnitDto.getChgLimitAmount());
		dbManager.setDouble(6, prpPreinsShareUnitDto.getChgPremium());
		dbManager.setDouble(7, prpPreinsShareUnitDto.getCommission());
		dbManager.setDouble(8, prpPreinsShareUnitDto.getCommRate());
		dbManager.setString(9, prpPreinsShareUnitDto.getCurrency());
		dbManager.setString(10, prpPreinsShareUnitDto.getCurrencyFlag());
		dbManager.setString(11, prpPreinsShareUnitDto.getDangerDesc());
		dbManager.setString(12, prpPreinsShareUnitDto.getFacFlag());
		dbManager.setString(13, prpPreinsShareUnitDto.getFlag());
		dbManager.setString(14, prpPreinsShareUnitDto.getFreinsCode());
		dbManager.setString(15, prpPreinsShareUnitDto.getFreinsName());
		dbManager.setDouble(16, prpPreinsShareUnitDto.getLimitAmount());
		dbManager.setDouble(17, prpPreinsShareUnitDto.getOthRate());
		dbManager.setString(18, prpPreinsShareUnitDto.getPayCode());
		dbManager.setString(19, prpPreinsShareUnitDto.getPayName());
		dbManager.setString(20, prpPreinsShareUnitDto.getPolicyNo());
		dbManager.setDouble(21, prpPreinsShareUnitDto.getPremium());
		dbManager.setString(22, prpPreinsShareUnitDto.getRefNo());
		dbManager.setString(23, prpPreinsShareUnitDto.getReinsCode());
		dbManager.setString(24, prpPreinsShareUnitDto.getReinsMode());
		dbManager.setString(25, prpPreinsShareUnitDto.getReinsName());
		dbManager.setInt(26, prpPreinsShareUnitDto.getReinsNo());
		dbManager.setString(27, prpPreinsShareUnitDto.getReinsType());
		dbManager.setString(28, prpPreinsShareUnitDto.getRemarks());
		dbManager.setString(29, prpPreinsShareUnitDto.getSectionNo());
		dbManager.setDouble(30, prpPreinsShareUnitDto.getShareRate());
		dbManager.setDouble(31, prpPreinsShareUnitDto.getTaxRate());
		dbManager.setString(32, prpPreinsShareUnitDto.getTreatyNo());
		// Positions 33 to 37 fill the WHERE clause, so the key values are bound after all 32 SET
		// values, in the order the key columns appear in the SQL.
		dbManager.setString(33, prpPreinsShareUnitDto.getUnitCertiNo());
		dbManager.setString(34, prpPreinsShareUnitDto.getCertiType());
		dbManager.setString(35, prpPreinsShareUnitDto.getEndorseNo());
		dbManager.setInt(36, prpPreinsShareUnitDto.getDangerNo());
		dbManager.setInt(37, prpPreinsShareUnitDto.getSerialNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Selects all 37 columns where the caller's predicate holds and maps each row to a new DTO in
	 * result order. The conditions string is used verbatim after Where, so it must be a complete
	 * SQL predicate, such as 1=1 to match every row.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select unitCertiNo, certiType, endorseNo, dangerNo, serialNo, acceptanceAmount, acceptanceChgAmount, amount, chgAmount, chgLimitAmount, chgPremium, commission, commRate, currency, currencyFlag, dangerDesc, facFlag, flag, freinsCode, freinsName, limitAmount, othRate, payCode, payName, policyNo, premium, refNo, reinsCode, reinsMode, reinsName, reinsNo, reinsType, remarks, sectionNo, shareRate, taxRate, treatyNo From PrpPreinsShareUnit Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpPreinsShareUnitDto prpPreinsShareUnitDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// For any page after the first, hands dbManager.locate the number of rows that come before
		// it: pageNo 3 with rowsPerPage 10 gives 20.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count starts at 1 with the first row read after locate. When paging (pageNo above
			// 0), the row that takes count past rowsPerPage is read but not mapped, so pageNo 2
			// with rowsPerPage 10 maps at most 10 rows. With pageNo 0 or below the test never
			// fires and every remaining row is returned, while pageNo 1 with rowsPerPage 0 breaks
			// on the first row and returns an empty list.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			// One new DTO per row; the getter indexes follow the select list, so they have to
			// change whenever that list changes.
			prpPreinsShareUnitDto = new PrpPreinsShareUnitDto();
			prpPreinsShareUnitDto.setUnitCertiNo(dbManager.getString(resultSet, 1));
			prpPreinsShareUnitDto.setCertiType(dbManager.getString(resultSet, 2));
			prpPreinsShareUnitDto.setEndorseNo(dbManager.getString(resultSet, 3));
			prpPreinsShareUnitDto.setDangerNo(dbManager.getInt(resultSet, 4));
			prpPreinsShareUnitDto.setSerialNo(dbManager.getInt(resultSet, 5));
			prpPreinsShareUnitDto.setAcceptanceAmount(dbManager.getDouble(resultSet, 6));
			prpPreinsShareUnitDto.setAcceptanceChgAmount(dbManager.getDouble(resultSet, 7));
			prpPreinsShareUnitDto.setAmount(dbManager.getDouble(resultSet, 8));
			prpPreinsShareUnitDto.setChgAmount(dbManager.getDouble(resultSet, 9));
			prpPreinsShareUnitDto.setChgLimitAmount(dbManager.getDouble(resultSet, 10));
			prpPreinsShareUnitDto.setChgPremium(dbManager.getDouble(resultSet, 11));
			prpPreinsShareUnitDto.setCommission(dbManager.getDouble(resultSet, 12));
			prpPreinsShareUnitDto.setCommRate(dbManager.getDouble(resultSet, 13));
			prpPreinsShareUnitDto.setCurrency(dbManager.getString(resultSet, 14));
			prpPreinsShareUnitDto.setCurrencyFlag(dbManager.getString(resultSet, 15));
			prpPreinsShareUnitDto.setDangerDesc(dbManager.getString(resultSet, 16));
			prpPreinsShareUnitDto.setFacFlag(dbManager.getString(resultSet, 17));
			prpPreinsShareUnitDto.setFlag(dbManager.getString(resultSet, 18));
			prpPreinsShareUnitDto.setFreinsCode(dbManager.getString(resultSet, 19));
			prpPreinsShareUnitDto.setFreinsName(dbManager.getString(resultSet, 20));
			prpPreinsShareUnitDto.setLimitAmount(dbManager.getDouble(resultSet, 21));
			prpPreinsShareUnitDto.setOthRate(dbManager.getDouble(resultSet, 22));
			prpPreinsShareUnitDto.setPayCode(dbManager.getString(resultSet, 23));
			prpPreinsShareUnitDto.setPayName(dbManager.getString(resultSet, 24));
			prpPreinsShareUnitDto.setPolicyNo(dbManager.getString(resultSet, 25));
			prpPreinsShareUnitDto.setPremium(dbManager.getDouble(resultSet, 26));
			prpPreinsShareUnitDto.setRefNo(dbManager.getString(resultSet, 27));
			prpPreinsShareUnitDto.setReinsCode(dbManager.getString(resultSet, 28));
			prpPreinsShareUnitDto.setReinsMode(dbManager.getString(resultSet, 29));
			prpPreinsShareUnitDto.setReinsName(dbManager.getString(resultSet, 30));
			prpPreinsShareUnitDto.setReinsNo(dbManager.getInt(resultSet, 31));
			prpPreinsShareUnitDto.setReinsType(dbManager.getString(resultSet, 32));
			prpPreinsShareUnitDto.setRemarks(dbManager.getString(resultSet, 33));
			prpPreinsShareUnitDto.setSectionNo(dbManager.getString(resultSet, 34));
			prpPreinsShareUnitDto.setShareRate(dbManager.getDouble(resultSet, 35));
			prpPreinsShareUnitDto.setTaxRate(dbManager.getDouble(resultSet, 36));
			prpPreinsShareUnitDto.setTreatyNo(dbManager.getString(resultSet, 37));
			collection.add(prpPreinsShareUnitDto);
		}
		// When nothing matches, the loop never runs and an empty list is returned, never null.
		resultSet.close();
		return collection;
	}

	/**
	 * Unpaged form: pageNo 0 skips both the locate call and the row limit, so every matching row
	 * is returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Deletes every row matched by the caller's predicate, used verbatim after Where, and returns
	 * the int from dbManager.executeUpdate unchanged. A predicate that is always true clears the
	 * whole table.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpPreinsShareUnit Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

