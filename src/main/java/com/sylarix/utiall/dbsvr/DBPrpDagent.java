package com.sylarix.utiall.dbsvr;

import com.sylarix.utiall.schema.PrpDagentSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;

/**
 * Reads the table PrpDagent, one row at a time: the row is this object's fields.
 */
public class DBPrpDagent extends PrpDagentSchema {
	private static final long serialVersionUID = 1L;

	/**
	 * Reads the row of the key into this object: 0 when it is found, 100 when there is none (and
	 * the fields stay as they were).
	 */
	public int getInfo(DbPool dbpool, String agentCode) throws Exception {
		dbpool.prepareStatement("Select agentCode, agentName, agentEName From PrpDagent Where agentCode = ?");
		dbpool.setString(1, agentCode);
		ResultSet resultSet = dbpool.executePreparedQuery();
		// The result stays 100 unless a row is read, and only the first row is taken.
		int result = 100;
		if (resultSet.next()) {
			setAgentCode(resultSet.getString("agentCode"));
			setAgentName(resultSet.getString("agentName"));
			setAgentEName(resultSet.getString("agentEName"));
			result = 0;
		}
		// Only the statement is closed here. The pool belongs to the caller, who closes it.
		resultSet.close();
		dbpool.closePreparedStatement();
		return result;
	}

	/** Reads the row of the key into this object, on a connection of its own. */
	public int getInfo(String agentCode) throws Exception {
		DbPool dbpool = new DbPool();
		// The finally block closes the pool whether the lookup returns or throws.
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			return getInfo(dbpool, agentCode);
		} finally {
			dbpool.close();
		}
	}
}
