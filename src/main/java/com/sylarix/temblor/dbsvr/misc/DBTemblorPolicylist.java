package com.sylarix.temblor.dbsvr.misc;

import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.temblor.schema.TemblorPolicylistSchema;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table TemblorPolicylist in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBTemblorPolicylist extends TemblorPolicylistSchema {
	private static final long serialVersionUID = 1L;

	public DBTemblorPolicylist() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(TemblorPolicylistSchema schema) {
		// All twelve columns are overwritten, so nothing carries over from an earlier row.
		setInusreListCode(schema.getInusreListCode());
		setIdcard(schema.getIdcard());
		setKindCode(schema.getKindCode());
		setItemCode(schema.getItemCode());
		setAddress(schema.getAddress());
		setFlag(schema.getFlag());
		setSumAmount(schema.getSumAmount());
		setPolicyNo(schema.getPolicyNo());
		setRiskCode(schema.getRiskCode());
		setName(schema.getName());
		setSumPremium(schema.getSumPremium());
		setValidity(schema.getValidity());
	}

	/** Writes this row over the stored row of the same key. */
	public void update(DbPool dbpool) throws Exception {
		// The key is inusreListCode, idcard, kindCode and itemCode. They are matched in Where and
		// never set, so update cannot change them. When no row matches, nothing changes and no
		// error is raised here.
		dbpool.prepareStatement("Update TemblorPolicylist Set address = ?, flag = ?, sumAmount = ?, policyNo = ?, riskCode = ?, name = ?, sumPremium = ?, validity = ? Where inusreListCode = ? And idcard = ? And kindCode = ? And itemCode = ?");
		dbpool.setString(1, getAddress());
		dbpool.setString(2, getFlag());
		// A null amount is written as 0.
		dbpool.setDouble(3, getSumAmount() == null ? 0 : getSumAmount().doubleValue());
		dbpool.setString(4, getPolicyNo());
		dbpool.setString(5, getRiskCode());
		dbpool.setString(6, getName());
		// sumPremium is held as text and parsed here; an unparsable value throws before the update
		// runs.
		dbpool.setDouble(7, Double.parseDouble(ChgData.chgStrZero(getSumPremium())));
		dbpool.setString(8, getValidity());
		dbpool.setString(9, getInusreListCode());
		dbpool.setString(10, getIdcard());
		dbpool.setString(11, getKindCode());
		dbpool.setString(12, getItemCode());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new TemblorPolicylistSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// No values are given, so the conditions must hold no ?.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		return findBySql(dbpool, "Select inusreListCode, idcard, kindCode, itemCode, address, flag, sumAmount, policyNo, riskCode, name, sumPremium, validity From TemblorPolicylist Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// Parameters count from 1. Each value is bound as text, one per ? mark.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			TemblorPolicylistSchema schema = new TemblorPolicylistSchema();
			// Text columns are trimmed at both ends and NULL reads as "", so a row read back holds
			// no null text.
			schema.setInusreListCode(StringUtils.trimToEmpty(resultSet.getString("inusreListCode")));
			schema.setIdcard(StringUtils.trimToEmpty(resultSet.getString("idcard")));
			schema.setKindCode(StringUtils.trimToEmpty(resultSet.getString("kindCode")));
			schema.setItemCode(StringUtils.trimToEmpty(resultSet.getString("itemCode")));
			schema.setAddress(StringUtils.trimToEmpty(resultSet.getString("address")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			// A NULL sumAmount reads as 0.
			schema.setSumAmount(resultSet.getBigDecimal("sumAmount") == null ? new BigDecimal(0) : resultSet.getBigDecimal("sumAmount"));
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setName(StringUtils.trimToEmpty(resultSet.getString("name")));
			schema.setSumPremium(StringUtils.trimToEmpty(resultSet.getString("sumPremium")));
			schema.setValidity(StringUtils.trimToEmpty(resultSet.getString("validity")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}
}
