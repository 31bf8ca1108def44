package com.sylarix.utiall.dbsvr;

import com.sylarix.utiall.schema.PrpDcustomerUnitSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

/**
 * Writes the table PrpDcustomerUnit, one row at a time: the row is this object's fields.
 */
public class DBPrpDcustomerUnit extends PrpDcustomerUnitSchema {
	private static final long serialVersionUID = 1L;

	/** Takes the fields of the schema. */
	public void setSchema(PrpDcustomerUnitSchema schema) {
		// All four fields are taken, the key too, so a following update writes to the schema's
		// customer.
		setCustomerCode(schema.getCustomerCode());
		setCustomerCName(schema.getCustomerCName());
		setRiskLevel(schema.getRiskLevel());
		setUpdateDate(schema.getUpdateDate());
	}

	/** Updates the row of this key with the other fields. */
	public void update(DbPool dbpool) throws Exception {
		// customerCode is only the key here and is never changed. A code with no row updates
		// nothing, and the count of rows updated is not checked.
		dbpool.prepareStatement("Update PrpDcustomerUnit Set customerCName = ?, riskLevel = ?, updateDate = ? Where customerCode = ?");
		dbpool.setString(1, getCustomerCName());
		dbpool.setString(2, getRiskLevel());
		dbpool.setDateTime(3, getUpdateDate());
		dbpool.setString(4, getCustomerCode());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** Updates the row of this key on a connection of its own. */
	public void update() throws Exception {
		DbPool dbpool = new DbPool();
		// The finally block closes the pool whether the update succeeds or throws.
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			update(dbpool);
		} finally {
			dbpool.close();
		}
	}
}
