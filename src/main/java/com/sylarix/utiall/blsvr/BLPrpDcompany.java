package com.sylarix.utiall.blsvr;

import com.sylarix.utiall.dbsvr.DBPrpDcompany;
import com.sylarix.utiall.schema.PrpDcompanySchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * The rows of PrpDcompany that a query found, as PrpDcompanySchema, and what the company codes
 * translate into.
 */
public class BLPrpDcompany {
	/** The platform area code of Anhui. */
	public static final String ANHUI_DAA_PLATFORM_COMCODE = "340000";

	/**
	 * Holds the rows of the last query only; each query replaces it.
	 */
	private Vector schemas = new Vector();

	/** Finds the rows that meet the conditions. */
	public void query(String conditions) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			// pageNo 0 reads every row, and rowsPerPage is then ignored.
			query(dbpool, conditions, 0, 0);
		} finally {
			dbpool.close();
		}
	}

	private void query(DbPool dbpool, String conditions, int pageNo, int rowsPerPage) throws Exception {
		schemas = new Vector();
		// conditions is appended after Where as given, so it must be a complete condition; use
		// "1=1" for all rows. An empty string leaves the SQL incomplete.
		ResultSet resultSet = dbpool.query("Select comCode, comCName, comEName, upperComCode, comLevel, centerCode From PrpDcompany Where " + conditions);
		// Page 1 starts at the first row. For later pages the rows before are skipped; for
		// example, page 3 with 20 rows per page skips 40.
		if (pageNo > 1) {
			dbpool.locate(resultSet, rowsPerPage * (pageNo - 1));
		}
		int count = 0;
		// next() runs before the count test, so a full page reads one more row than it keeps. With
		// pageNo 2 and 20 rows per page, rows 21 to 40 are kept.
		while (resultSet.next() && (pageNo == 0 || count++ < rowsPerPage)) {
			PrpDcompanySchema schema = new PrpDcompanySchema();
			schema.setComCode(resultSet.getString("comCode"));
			schema.setComCName(resultSet.getString("comCName"));
			schema.setComEName(resultSet.getString("comEName"));
			schema.setUpperComCode(resultSet.getString("upperComCode"));
			schema.setComLevel(resultSet.getString("comLevel"));
			schema.setCenterCode(resultSet.getString("centerCode"));
			schemas.add(schema);
		}
		resultSet.close();
	}

	public int getSize() {
		return schemas.size();
	}

	/**
	 * An index outside 0 to getSize() - 1 throws ArrayIndexOutOfBoundsException.
	 */
	public PrpDcompanySchema getArr(int index) {
		return (PrpDcompanySchema) schemas.get(index);
	}

	/**
	 * The name of the company: the Chinese one, or the English one where isChinese is false; ""
	 * when there is no such company.
	 */
	public String translateCode(String comCode, boolean isChinese) throws Exception {
		DBPrpDcompany dbPrpDcompany = new DBPrpDcompany();
		// Any non-zero result of getInfo, not only a missing company, gives the empty name.
		if (dbPrpDcompany.getInfo(comCode) != 0) {
			return "";
		}
		return isChinese ? dbPrpDcompany.getComCName() : dbPrpDcompany.getComEName();
	}

	/**
	 * The issuing centre of the company (its centerCode); "" when there is no such company.
	 */
	public String getCenterCode(String comCode) throws Exception {
		DBPrpDcompany dbPrpDcompany = new DBPrpDcompany();
		if (dbPrpDcompany.getInfo(comCode) != 0) {
			return "";
		}
		return dbPrpDcompany.getCenterCode();
	}

	/**
	 * The area code of the local compulsory-insurance platform that serves the company: the
	 * province of the company (the first two digits of its code) followed by 0000, such as 340000
	 * (Anhui) for the companies 34xxxxxxxx.
	 */
	public String getDaaPlatformComCode(String comCode) {
		// comCode must have at least two characters; a shorter one throws
		// StringIndexOutOfBoundsException, and null throws NullPointerException. For example,
		// 4401000000 gives 440000.
		return comCode.substring(0, 2) + "0000";
	}

	/**
	 * Whether the platform area code is Anhui's (340000), whose platform has an interface of its
	 * own.
	 */
	public boolean isAnhuiDaaPlatformComCode(String daaPlatformComCode) {
		// A null code gives false.
		return ANHUI_DAA_PLATFORM_COMCODE.equals(daaPlatformComCode);
	}
}
