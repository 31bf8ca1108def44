package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.FhKindDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the table FhKind, which maps each kind code (comKindCode) of a combined risk to the dummy
 * risk code (dumRiskCode) that reinsurance treats it under.
 */
public class DBFhKind {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFhKind.class);

	public DBFhKind(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * The dummy risk codes of a combined risk that the item kinds of a proposal fall under: one
	 * row for each dummy risk code, in code order.
	 * @param proposalNo the proposal whose item kinds (PrpTitemKind) are looked at
	 * @param riskCode the combined risk code
	 */
	public Collection findByZH01(String proposalNo, String riskCode) throws Exception {
		// distinct keeps one row per dummy risk code, even when several of the proposal's item
		// kinds map to the same code. The result is empty when none of the proposal's kind codes
		// appear in FhKind for this risk.
		String statement = "Select distinct dumRiskCode From FhKind Where riskCode = ? And comKindCode in"
				+ " (Select kindCode From PrpTitemKind Where proposalNo = ?) Order By dumRiskCode";
		logger.debug(statement);
		Collection collection = new ArrayList();
		dbManager.prepareStatement(statement);
		// The placeholders take riskCode first and proposalNo second. This is the order they
		// appear in the statement, not the order of the method's arguments.
		dbManager.setString(1, riskCode);
		dbManager.setString(2, proposalNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		while (resultSet.next()) {
			FhKindDto fhKindDto = new FhKindDto();
			fhKindDto.setDumRiskCode(dbManager.getString(resultSet, 1));
			collection.add(fhKindDto);
		}
		resultSet.close();
		return collection;
	}
}
