package com.sylarix.sff.blsvr;

import com.sylarix.prpall.dbsvr.lp.DBPrpLcompensate;
import com.sylarix.prpall.dbsvr.lp.DBPrpLprepay;
import com.sylarix.prpall.dbsvr.pg.DBPrpPhead;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.utility.database.DbPool;

/**
 * The exchange with the finance system (PrpIfaceExchange): the underwriting results of the
 * business documents that it is still to take (exchangeFlag 0).
 */
public class BLPrpIfaceExchange {

	/** Records the underwriting of an endorsement. */
	public void saveIfaceExchange(DbPool dbpool, DBPrpPhead dbPrpPhead, String businessNo, String exchangeType) throws Exception {
		save(dbpool, businessNo, exchangeType, dbPrpPhead.getUnderWriteFlag(), dbPrpPhead.getUnderWriteCode(),
				dbPrpPhead.getUnderWriteName(), dbPrpPhead.getUnderWriteEndDate());
	}

	/** Records the underwriting of a prepayment of a claim. */
	public void saveIfaceExchange(DbPool dbpool, DBPrpLprepay dbPrpLprepay, String businessNo, String exchangeType) throws Exception {
		save(dbpool, businessNo, exchangeType, dbPrpLprepay.getUnderWriteFlag(), dbPrpLprepay.getUnderWriteCode(),
				dbPrpLprepay.getUnderWriteName(), dbPrpLprepay.getUnderWriteEndDate());
	}

	/** Records the underwriting of a compensation of a claim. */
	public void saveIfaceExchange(DbPool dbpool, DBPrpLcompensate dbPrpLcompensate, String businessNo, String exchangeType) throws Exception {
		save(dbpool, businessNo, exchangeType, dbPrpLcompensate.getUnderWriteFlag(), dbPrpLcompensate.getUnderWriteCode(),
				dbPrpLcompensate.getUnderWriteName(), dbPrpLcompensate.getUnderWriteEndDate());
	}

	/**
	 * Inserts the record, not yet taken (exchangeFlag 0), on the caller's connection.
	 */
	private void save(DbPool dbpool, String businessNo, String exchangeType, String underWriteFlag, String underWriteCode,
			String underWriteName, String underWriteEndDate) throws Exception {
		// exchangeFlag is fixed to 0, so the record counts as not yet taken. The statement runs on
		// the caller's DbPool; nothing here opens, commits or closes the connection.
		dbpool.prepareStatement("Insert Into PrpIfaceExchange (businessNo, exchangeType, underWriteFlag, underWriteCode,"
				+ " underWriteName, underWriteEndDate, exchangeDate, exchangeFlag) Values (?,?,?,?,?,?,?,'0')");
		dbpool.setString(1, businessNo);
		dbpool.setString(2, exchangeType);
		dbpool.setString(3, underWriteFlag);
		dbpool.setString(4, underWriteCode);
		dbpool.setString(5, underWriteName);
		dbpool.setDateTime(6, underWriteEndDate);
		// exchangeDate is the time of recording at second precision (YEAR_TO_SECOND), while
		// underWriteEndDate comes from the document itself.
		dbpool.setDateTime(7, new DateTime(DateTime.current(), DateTime.YEAR_TO_SECOND).toString());
		dbpool.executePreparedUpdate();
		// Only the statement is closed; the connection stays with the caller.
		dbpool.closePreparedStatement();
	}
}
