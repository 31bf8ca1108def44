package com.sylarix.prpall.dbsvr.pg;

import com.sylarix.prpall.schema.PrpPtextSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpPtext in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpPtext extends PrpPtextSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpPtext() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpPtextSchema schema) {
		setEndorseNo(schema.getEndorseNo());
		setLineNo(schema.getLineNo());
		setEndorseText(schema.getEndorseText());
		setFlag(schema.getFlag());
		setPolicyNo(schema.getPolicyNo());
	}

	public void insert(DbPool dbpool) throws Exception {
		// Five parameters are bound in the order of the column list. Only lineNo is not bound as a
		// string.
		dbpool.prepareStatement("Insert Into PrpPtext (endorseNo, lineNo, endorseText, flag, policyNo) Values (?, ?, ?, ?, ?)");
		dbpool.setString(1, getEndorseNo());
		// lineNo is held as a string but stored as an int. It goes through ChgData.chgStrZero and
		// then Integer.parseInt. If the result is not a whole number in int range,
		// NumberFormatException is thrown before anything is written.
		dbpool.setInt(2, Integer.parseInt(ChgData.chgStrZero(getLineNo())));
		dbpool.setString(3, getEndorseText());
		dbpool.setString(4, getFlag());
		dbpool.setString(5, getPolicyNo());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new PrpPtextSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		return findBySql(dbpool, "Select endorseNo, lineNo, endorseText, flag, policyNo From PrpPtext Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// Positions count from 1, in the order the ? marks appear in conditions.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpPtextSchema schema = new PrpPtextSchema();
			schema.setEndorseNo(StringUtils.trimToEmpty(resultSet.getString("endorseNo")));
			// lineNo is read back with getString, so the integer column returns to the schema as
			// text, the form insert parses.
			schema.setLineNo(StringUtils.trimToEmpty(resultSet.getString("lineNo")));
			schema.setEndorseText(StringUtils.trimToEmpty(resultSet.getString("endorseText")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		dbpool.prepareStatement("Delete From PrpPtext Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
