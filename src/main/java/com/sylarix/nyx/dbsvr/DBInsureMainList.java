package com.sylarix.nyx.dbsvr;

import com.sylarix.nyx.schema.InsureMainListSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table InsureMainList in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBInsureMainList extends InsureMainListSchema {
	private static final long serialVersionUID = 1L;

	public DBInsureMainList() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(InsureMainListSchema schema) {
		setInusreListCode(schema.getInusreListCode());
		setValidity(schema.getValidity());
		setPolicyNo(schema.getPolicyNo());
	}

	public void insert(DbPool dbpool) throws Exception {
		// The placeholders follow the column list in order. All three are strings, so swapping two
		// positions writes into the wrong column without any error.
		dbpool.prepareStatement("Insert Into InsureMainList (inusreListCode, validity, policyNo) Values (?, ?, ?)");
		dbpool.setString(1, getInusreListCode());
		dbpool.setString(2, getValidity());
		dbpool.setString(3, getPolicyNo());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** Writes this row over the stored row of the same key. */
	public void update(DbPool dbpool) throws Exception {
		// The key inusreListCode appears only in the Where part, so this never changes it. Setting
		// a different code on this object makes the update aim at another row, or at none.
		dbpool.prepareStatement("Update InsureMainList Set validity = ?, policyNo = ? Where inusreListCode = ?");
		dbpool.setString(1, getValidity());
		dbpool.setString(2, getPolicyNo());
		// Bind order follows the statement: the Set columns first, then the key as parameter 3.
		dbpool.setString(3, getInusreListCode());
		// Nothing here looks at how many rows changed, so a key with no stored row passes without
		// error.
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new InsureMainListSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		return findBySql(dbpool, "Select inusreListCode, validity, policyNo From InsureMainList Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			InsureMainListSchema schema = new InsureMainListSchema();
			schema.setInusreListCode(StringUtils.trimToEmpty(resultSet.getString("inusreListCode")));
			schema.setValidity(StringUtils.trimToEmpty(resultSet.getString("validity")));
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/**
	 * Reads the row of the given key into this object; returns 0 when it is found and 100
	 * when it is not (the row then stays as it was).
	 */
	public int getInfo(DbPool dbpool, String inusreListCode) throws Exception {
		// If several rows share the key, only the first one returned is copied. With no Order By,
		// which row comes first is not fixed.
		Vector rows = findByConditions(dbpool, "inusreListCode = ?", new String[] { inusreListCode });
		if (rows.size() == 0) {
			return 100;
		}
		setSchema((InsureMainListSchema) rows.get(0));
		return 0;
	}
}
