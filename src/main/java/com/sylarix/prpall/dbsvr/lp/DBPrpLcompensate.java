package com.sylarix.prpall.dbsvr.lp;

import com.sylarix.prpall.schema.PrpLcompensateSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpLcompensate in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpLcompensate extends PrpLcompensateSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpLcompensate() {
	}

	/** The rows that the WHERE part selects, each as a new PrpLcompensateSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// The condition given here must contain no ?, since nothing is bound.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// Only these fifteen columns are selected. Any other field of each returned
		// PrpLcompensateSchema keeps its default. This class only reads: it has no insert, update
		// or delete.
		return findBySql(dbpool, "Select compensateNo, policyNo, riskCode, underWriteCode, underWriteFlag, underWriteName, approverCode, claimNo, classCode, currency, sumDutyPaid, sumNoDutyFee, sumPaid, sumThisPaid, underWriteEndDate From PrpLcompensate Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// Each value is bound as a string at position i + 1. The number of ? in conditions
			// must equal values.length.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpLcompensateSchema schema = new PrpLcompensateSchema();
			schema.setCompensateNo(StringUtils.trimToEmpty(resultSet.getString("compensateNo")));
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setUnderWriteCode(StringUtils.trimToEmpty(resultSet.getString("underWriteCode")));
			schema.setUnderWriteFlag(StringUtils.trimToEmpty(resultSet.getString("underWriteFlag")));
			schema.setUnderWriteName(StringUtils.trimToEmpty(resultSet.getString("underWriteName")));
			schema.setApproverCode(StringUtils.trimToEmpty(resultSet.getString("approverCode")));
			schema.setClaimNo(StringUtils.trimToEmpty(resultSet.getString("claimNo")));
			schema.setClassCode(StringUtils.trimToEmpty(resultSet.getString("classCode")));
			schema.setCurrency(StringUtils.trimToEmpty(resultSet.getString("currency")));
			// The sum columns are read as text through getString, so callers parse them before
			// doing arithmetic.
			schema.setSumDutyPaid(StringUtils.trimToEmpty(resultSet.getString("sumDutyPaid")));
			schema.setSumNoDutyFee(StringUtils.trimToEmpty(resultSet.getString("sumNoDutyFee")));
			schema.setSumPaid(StringUtils.trimToEmpty(resultSet.getString("sumPaid")));
			schema.setSumThisPaid(StringUtils.trimToEmpty(resultSet.getString("sumThisPaid")));
			// underWriteEndDate is kept to the day (YEAR_TO_DAY).
			schema.setUnderWriteEndDate(new DateTime(resultSet.getTimestamp("underWriteEndDate"), DateTime.YEAR_TO_DAY).toString());
			rows.add(schema);
		}
		// The cursor and statement are closed after all rows are copied into the Vector.
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}
}
