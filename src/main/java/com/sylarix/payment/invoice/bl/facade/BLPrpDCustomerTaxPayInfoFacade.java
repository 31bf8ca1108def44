package com.sylarix.payment.invoice.bl.facade;

import com.sylarix.payment.invoice.dto.domain.PrpDCustomerTaxPayInfoDto;
import com.sylarix.payment.invoice.resource.dtofactory.domain.DBPrpDCustomerTaxPayInfo;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Facade of PrpDCustomerTaxPayInfo, how the customers are invoiced: each method opens a
 * connection on the payment data source (PAYMENTDATASOURCE) and closes it.
 */
public class BLPrpDCustomerTaxPayInfoFacade {

	/**
	 * How the customer is invoiced; null when that is not set.
	 */
	public PrpDCustomerTaxPayInfoDto findByPrimaryKey(String customerCode) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			// The data source name is read from AppConfig on every call, not cached here.
			dbManager.open(AppConfig.get("sysconst.PAYMENTDATASOURCE"));
			return new DBPrpDCustomerTaxPayInfo(dbManager).findByPrimaryKey(customerCode);
		} finally {
			// This runs in finally, so the connection is closed whether the lookup returns or
			// throws. The return value is already taken when it runs.
			dbManager.close();
		}
	}
}
