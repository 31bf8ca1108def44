/*
 * Looks up one customer's invoicing row by customerCode through a DBManager the caller has opened
 * and will close. The facade opens it on the payment data source before the call and closes it in
 * a finally block. The method binds the code as a query parameter and maps the first matching row
 * onto a PrpDCustomerTaxPayInfoDto, or returns null when no row matches.
 */
package com.sylarix.payment.invoice.resource.dtofactory.domain;

import com.sylarix.payment.invoice.dto.domain.PrpDCustomerTaxPayInfoDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the table PrpDCustomerTaxPayInfo.
 */
public class DBPrpDCustomerTaxPayInfo {
	/**
	 * The connection belongs to the caller: this class neither opens nor closes it, and only runs
	 * statements on it.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpDCustomerTaxPayInfo.class);

	public DBPrpDCustomerTaxPayInfo(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public PrpDCustomerTaxPayInfoDto findByPrimaryKey(String customerCode) throws Exception {
		String statement = "Select customerCode, payInfoObject, invoiceType, taxPayerType, taxPayerNo, customerName, address, phone, accountBank, accountNo From PrpDCustomerTaxPayInfo Where customerCode = ?";
		// The logged text holds the ? placeholder, not the customer code itself.
		logger.debug(statement);
		// This stays null unless a row is found, and the facade passes that null straight back to
		// its caller.
		PrpDCustomerTaxPayInfoDto prpDCustomerTaxPayInfoDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, customerCode);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first row is read. Any further rows are ignored, and with no row the method
		// returns null.
		if (resultSet.next()) {
			prpDCustomerTaxPayInfoDto = new PrpDCustomerTaxPayInfoDto();
			// Column indexes follow the position in the select list, 1 to 10. Adding or reordering
			// a column in the statement requires renumbering every getString call below.
			prpDCustomerTaxPayInfoDto.setCustomerCode(dbManager.getString(resultSet, 1));
			prpDCustomerTaxPayInfoDto.setPayInfoObject(dbManager.getString(resultSet, 2));
			prpDCustomerTaxPayInfoDto.setInvoiceType(dbManager.getString(resultSet, 3));
			prpDCustomerTaxPayInfoDto.setTaxPayerType(dbManager.getString(resultSet, 4));
			prpDCustomerTaxPayInfoDto.setTaxPayerNo(dbManager.getString(resultSet, 5));
			prpDCustomerTaxPayInfoDto.setCustomerName(dbManager.getString(resultSet, 6));
			prpDCustomerTaxPayInfoDto.setAddress(dbManager.getString(resultSet, 7));
			prpDCustomerTaxPayInfoDto.setPhone(dbManager.getString(resultSet, 8));
			prpDCustomerTaxPayInfoDto.setAccountBank(dbManager.getString(resultSet, 9));
			prpDCustomerTaxPayInfoDto.setAccountNo(dbManager.getString(resultSet, 10));
		}
		// The result set is closed before returning; the statement itself stays with dbManager.
		resultSet.close();
		return prpDCustomerTaxPayInfoDto;
	}
}
