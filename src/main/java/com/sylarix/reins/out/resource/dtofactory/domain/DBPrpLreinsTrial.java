/*
 * Moves PrpLreinsTrial rows between the database and PrpLreinsTrialDto objects through a
 * caller-supplied DBManager. Inserts bind all 19 columns per DTO into one prepared batch. Reads
 * and deletes take a raw Where predicate, and reads can be cut to one page. No other state is
 * kept, and connection or transaction control is left to the code that owns the manager.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpLreinsTrialDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpLreinsTrial.
 */
public class DBPrpLreinsTrial {
	/**
	 * Holds the statement currently being built, because the index-based set calls refer to no
	 * statement of their own; one instance serves one sequence of calls at a time.
	 */
	protected DBManager dbManager = null;

	/**
	 * Class-wide logger; each SQL string is written at debug level before it runs.
	 */
	private static Log logger = LogFactory.getLog(DBPrpLreinsTrial.class);

	public DBPrpLreinsTrial(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Each element is cast to PrpLreinsTrialDto, so a foreign object stops the loop with
	 * ClassCastException before anything is executed. Parameter numbers mirror the column list
	 * order, and the five amounts from sumClaim to sumPaid all bind as doubles.
	 */
	public void insertAll(Collection collection) throws Exception {
		String statement = "Insert Into PrpLreinsTrial ( acceptanceSumPaid, certiNo, certiType, claimAddTimes, claimNo, currency, dangerDesc, dangerNo, flag, policyNo, reinsMode, sectionNo, serialNo, shareRate, sumClaim, sumFee, sumNoPaid, sumPaid, treatyNo) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		// Prepared once and reused for every element; only the bound values differ per queued row.
		dbManager.prepareStatement(statement);
		for (Iterator i = collection.iterator(); i.hasNext();) {
			PrpLreinsTrialDto prpLreinsTrialDto = (PrpLreinsTrialDto) i.next();
			dbManager.setDouble(1, prpLreinsTrialDto.getAcceptanceSumPaid());
			dbManager.setString(2, prpLreinsTrialDto.getCertiNo());
			dbManager.setString(3, prpLreinsTrialDto.getCertiType());
			dbManager.setInt(4, prpLreinsTrialDto.getClaimAddTimes());
			dbManager.setString(5, prpLreinsTrialDto.getClaimNo());
			dbManager.setString(6, prpLreinsTrialDto.getCurrency());
			dbManager.setString(7, prpLreinsTrialDto.getDangerDesc());
			dbManager.setInt(8, prpLreinsTrialDto.getDangerNo());
			dbManager.setString(9, prpLreinsTrialDto.getFlag());
			dbManager.setString(10, prpLreinsTrialDto.getPolicyNo());
			dbManager.setString(11, prpLreinsTrialDto.getReinsMode());
			dbManager.setString(12, prpLreinsTrialDto.getSectionNo());
			dbManager.setInt(13, prpLreinsTrialDto.getSerialNo());
			dbManager.setDouble(14, prpLreinsTrialDto.getShareRate());
			dbManager.setDouble(15, prpLreinsTrialDto.getSumClaim());
			dbManager.setDouble(16, prpLreinsTrialDto.getSumFee());
			dbManager.setDouble(17, prpLreinsTrialDto.getSumNoPaid());
			dbManager.setDouble(18, prpLreinsTrialDto.getSumPaid());
			dbManager.setString(19, prpLreinsTrialDto.getTreatyNo());
			dbManager.addBatch();
		}
		// Runs all queued inserts together; with an empty collection the prepare and the execute
		// still happen, just with no rows queued.
		dbManager.executePreparedUpdateBatch();
	}

	/**
	 * The predicate is concatenated after Where without binding, so the caller writes it as
	 * finished SQL. For example, pageNo 2 with rowsPerPage 5 passes 5 to locate and maps at most
	 * five rows.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select acceptanceSumPaid, certiNo, certiType, claimAddTimes, claimNo, currency, dangerDesc, dangerNo, flag, policyNo, reinsMode, sectionNo, serialNo, shareRate, sumClaim, sumFee, sumNoPaid, sumPaid, treatyNo From PrpLreinsTrial Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpLreinsTrialDto prpLreinsTrialDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The break fires on the first row past the page size, so one extra row is fetched but
			// not turned into a DTO; pageNo 0 or below never breaks.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpLreinsTrialDto = new PrpLreinsTrialDto();
			// Positions 1 to 19 track the Select list; inserting a column there shifts every later
			// getter index.
			prpLreinsTrialDto.setAcceptanceSumPaid(dbManager.getDouble(resultSet, 1));
			prpLreinsTrialDto.setCertiNo(dbManager.getString(resultSet, 2));
			prpLreinsTrialDto.setCertiType(dbManager.getString(resultSet, 3));
			prpLreinsTrialDto.setClaimAddTimes(dbManager.getInt(resultSet, 4));
			prpLreinsTrialDto.setClaimNo(dbManager.getString(resultSet, 5));
			prpLreinsTrialDto.setCurrency(dbManager.getString(resultSet, 6));
			prpLreinsTrialDto.setDangerDesc(dbManager.getString(resultSet, 7));
			prpLreinsTrialDto.setDangerNo(dbManager.getInt(resultSet, 8));
			prpLreinsTrialDto.setFlag(dbManager.getString(resultSet, 9));
			prpLreinsTrialDto.setPolicyNo(dbManager.getString(resultSet, 10));
			prpLreinsTrialDto.setReinsMode(dbManager.getString(resultSet, 11));
			prpLreinsTrialDto.setSectionNo(dbManager.getString(resultSet, 12));
			prpLreinsTrialDto.setSerialNo(dbManager.getInt(resultSet, 13));
			prpLreinsTrialDto.setShareRate(dbManager.getDouble(resultSet, 14));
			prpLreinsTrialDto.setSumClaim(dbManager.getDouble(resultSet, 15));
			prpLreinsTrialDto.setSumFee(dbManager.getDouble(resultSet, 16));
			prpLreinsTrialDto.setSumNoPaid(dbManager.getDouble(resultSet, 17));
			prpLreinsTrialDto.setSumPaid(dbManager.getDouble(resultSet, 18));
			prpLreinsTrialDto.setTreatyNo(dbManager.getString(resultSet, 19));
			collection.add(prpLreinsTrialDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		// Zero for both paging arguments means no skip and no limit: the full match list.
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		// Removes every row the raw predicate matches and returns the int from executeUpdate.
		String statement = "Delete From PrpLreinsTrial Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}
