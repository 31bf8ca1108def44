/*
 * Adds rows to Prpdcustomerrisklevelsub, one per call to insert. It uses the DBManager given at
 * construction, which must have the statement prepared before values are bound and the update run.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpdcustomerrisklevelsubDto;
import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table Prpdcustomerrisklevelsub.
 */
public class DBPrpdcustomerrisklevelsub {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpdcustomerrisklevelsub.class);

	public DBPrpdcustomerrisklevelsub(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Placeholders follow the column list exactly, so changing that list means renumbering every
	 * setX call. serialno and nodeno are bound as int, moneyinvolved as double, and operatedate as
	 * a DateTime. The rest are strings, with operatername last at index 12.
	 */
	public void insert(PrpdcustomerrisklevelsubDto prpdcustomerrisklevelsubDto) throws Exception {
		String statement = " Insert Into Prpdcustomerrisklevelsub ( certino, serialno, certitype, comcode, customercode, moneyinvolved, nodeno, operatedate, operatercode, riskcode, risklevel, operatername) values(?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpdcustomerrisklevelsubDto.getCertino());
		dbManager.setInt(2, prpdcustomerrisklevelsubDto.getSerialno());
		dbManager.setString(3, prpdcustomerrisklevelsubDto.getCertitype());
		dbManager.setString(4, prpdcustomerrisklevelsubDto.getComcode());
		dbManager.setString(5, prpdcustomerrisklevelsubDto.getCustomercode());
		dbManager.setDouble(6, prpdcustomerrisklevelsubDto.getMoneyinvolved());
		dbManager.setInt(7, prpdcustomerrisklevelsubDto.getNodeno());
		dbManager.setDateTime(8, prpdcustomerrisklevelsubDto.getOperatedate());
		dbManager.setString(9, prpdcustomerrisklevelsubDto.getOperatercode());
		dbManager.setString(10, prpdcustomerrisklevelsubDto.getRiskcode());
		dbManager.setString(11, prpdcustomerrisklevelsubDto.getRisklevel());
		dbManager.setString(12, prpdcustomerrisklevelsubDto.getOperatername());
		dbManager.executePreparedUpdate();
	}
}
