package com.sylarix.prpall.dbsvr.pg;

import com.sylarix.prpall.schema.PrpPheadSubSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpPheadSub in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpPheadSub extends PrpPheadSubSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpPheadSub() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpPheadSubSchema schema) {
		setEndorseNo(schema.getEndorseNo());
		setValidStatus(schema.getValidStatus());
		setPolicyNo(schema.getPolicyNo());
	}

	/** Writes this row over the stored row of the same key. */
	public void update(DbPool dbpool) throws Exception {
		// Parameters follow the SET list and then the key, so endorseNo is bound last as 3. The
		// pool stays open afterwards: the caller owns it and any transaction, because this method
		// neither commits nor closes.
		dbpool.prepareStatement("Update PrpPheadSub Set validStatus = ?, policyNo = ? Where endorseNo = ?");
		dbpool.setString(1, getValidStatus());
		dbpool.setString(2, getPolicyNo());
		dbpool.setString(3, getEndorseNo());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** Writes this row through a connection of its own. */
	public void update() throws Exception {
		DbPool dbpool = new DbPool();
		try {
			// The data source is the one named by the DDCCDATASOURCE setting. The finally closes
			// this pool even when the update throws.
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			update(dbpool);
		} finally {
			dbpool.close();
		}
	}

	/** The rows that the WHERE part selects, each as a new PrpPheadSubSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// conditions goes into the statement as text and only values are bound, so its count of ?
		// must equal values.length.
		return findBySql(dbpool, "Select endorseNo, validStatus, policyNo From PrpPheadSub Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpPheadSubSchema schema = new PrpPheadSubSchema();
			// trimToEmpty turns a NULL column into "" and drops padding, so a row read here never
			// holds null in these fields.
			schema.setEndorseNo(StringUtils.trimToEmpty(resultSet.getString("endorseNo")));
			schema.setValidStatus(StringUtils.trimToEmpty(resultSet.getString("validStatus")));
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}
}
