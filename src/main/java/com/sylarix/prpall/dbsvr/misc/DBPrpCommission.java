/*
 * Moves rows of PrpCommission between the database and PrpCommissionSchema objects. insert writes
 * the fields of this object as one new row. findByConditions builds a SELECT of all eleven columns
 * around a WHERE text from the caller and passes it to findBySql, which binds the values, reads
 * each result row into a fresh schema and then closes what it opened. Each database method
 * prepares, binds, runs and closes its statement on the DbPool it is given, in that order, so that
 * pool must already be open.
 */
package com.sylarix.prpall.dbsvr.misc;

import com.sylarix.prpall.schema.PrpCommissionSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCommission in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCommission extends PrpCommissionSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCommission() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpCommissionSchema schema) {
		// The copy goes field by field, so this object then holds the same values as the given row
		// without keeping a reference to it.
		setCertiNo(schema.getCertiNo());
		setSerialno(schema.getSerialno());
		setCertiType(schema.getCertiType());
		setClassCode(schema.getClassCode());
		setCurrency(schema.getCurrency());
		setDisFee(schema.getDisFee());
		setDisRate(schema.getDisRate());
		setGenerateDate(schema.getGenerateDate());
		setGenerateTime(schema.getGenerateTime());
		setPolicyNo(schema.getPolicyNo());
		setRiskCode(schema.getRiskCode());
	}

	/**
	 * Placeholders are bound in the column order of the statement, so changing the column list
	 * means renumbering every set call below.
	 */
	public void insert(DbPool dbpool) throws Exception {
		dbpool.prepareStatement("Insert Into PrpCommission (certiNo, serialno, certiType, classCode, currency, disFee, disRate, generateDate, generateTime, policyNo, riskCode) Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getCertiNo());
		dbpool.setInt(2, getSerialno());
		dbpool.setString(3, getCertiType());
		dbpool.setString(4, getClassCode());
		dbpool.setString(5, getCurrency());
		// disFee and disRate are held as text but bound as doubles: the text goes through
		// ChgData.chgStrZero and then Double.parseDouble, so "0.15" binds 0.15, and text that is
		// not a number throws NumberFormatException before any row is written.
		dbpool.setDouble(6, Double.parseDouble(ChgData.chgStrZero(getDisFee())));
		dbpool.setDouble(7, Double.parseDouble(ChgData.chgStrZero(getDisRate())));
		dbpool.setDateTime(8, getGenerateDate());
		dbpool.setString(9, getGenerateTime());
		dbpool.setString(10, getPolicyNo());
		dbpool.setString(11, getRiskCode());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new PrpCommissionSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		return findBySql(dbpool, "Select certiNo, serialno, certiType, classCode, currency, disFee, disRate, generateDate, generateTime, policyNo, riskCode From PrpCommission Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// JDBC parameter indexes start at 1, so values[0] fills the first ? of the WHERE text,
			// and the number of values must match the number of ? marks.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpCommissionSchema schema = new PrpCommissionSchema();
			schema.setCertiNo(StringUtils.trimToEmpty(resultSet.getString("certiNo")));
			// getInt gives 0 for an SQL NULL, so a missing serialno reads back as 0.
			schema.setSerialno(resultSet.getInt("serialno"));
			schema.setCertiType(StringUtils.trimToEmpty(resultSet.getString("certiType")));
			schema.setClassCode(StringUtils.trimToEmpty(resultSet.getString("classCode")));
			schema.setCurrency(StringUtils.trimToEmpty(resultSet.getString("currency")));
			schema.setDisFee(StringUtils.trimToEmpty(resultSet.getString("disFee")));
			schema.setDisRate(StringUtils.trimToEmpty(resultSet.getString("disRate")));
			schema.setGenerateDate(new DateTime(resultSet.getTimestamp("generateDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setGenerateTime(StringUtils.trimToEmpty(resultSet.getString("generateTime")));
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}
}
