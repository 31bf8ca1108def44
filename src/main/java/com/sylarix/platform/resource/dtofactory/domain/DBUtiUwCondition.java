/*
 * Answers two questions about UtiUwCondition for one combination of company, workflow model, node,
 * risk and uwType: whether any row exists, and which rows they are as UtiUwConditionDto objects.
 * Both queries share the WHERE text and the prepare helper, which binds the five keys in
 * placeholder order on the DBManager given at construction. prepare must run after the statement
 * text is built and before executePreparedQuery.
 */
package com.sylarix.platform.resource.dtofactory.domain;

import com.sylarix.platform.dto.domain.UtiUwConditionDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the table UtiUwCondition: the underwriting authorities that a company holds at a
 * workflow node for a risk and a kind of check (uwType).
 */
public class DBUtiUwCondition {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBUtiUwCondition.class);

	/**
	 * Five placeholders whose order prepare relies on; changing one here means changing its bind
	 * there.
	 */
	private static final String WHERE = " Where comCode = ? And modelNo = ? And nodeNo = ? And riskCode = ? And uwType = ?";

	public DBUtiUwCondition(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Whether the company holds any authority for that node, risk and kind of check.
	 */
	public boolean findCountByConditions(String comCode, int modelNo, int nodeNo, String riskCode, String uwType) throws Exception {
		String statement = "Select count(*) From UtiUwCondition" + WHERE;
		logger.debug(statement);
		prepare(statement, comCode, modelNo, nodeNo, riskCode, uwType);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// count(*) always returns exactly one row, so next is called without checking its result.
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		// A count of zero gives false; any count from 1 up gives true.
		return count > 0;
	}

	/**
	 * The authorities that the company holds for that node, risk and kind of check, by factor.
	 */
	public Collection getUtiUwConditionList(String comCode, int modelNo, int nodeNo, String riskCode, String uwType) throws Exception {
		String statement = "Select comCode, modelNo, nodeNo, riskCode, uwType, classCode, factorCode, codeTypeValue, factorValue, remark From UtiUwCondition"
				+ WHERE + " Order By factorCode, codeTypeValue";
		logger.debug(statement);
		// An unmatched key returns an empty collection rather than null.
		prepare(statement, comCode, modelNo, nodeNo, riskCode, uwType);
		Collection collection = new ArrayList();
		UtiUwConditionDto utiUwConditionDto = null;
		ResultSet resultSet = dbManager.executePreparedQuery();
		while (resultSet.next()) {
			utiUwConditionDto = new UtiUwConditionDto();
			utiUwConditionDto.setComCode(dbManager.getString(resultSet, 1));
			// modelNo and nodeNo are read as int, like their binds in prepare.
			utiUwConditionDto.setModelNo(dbManager.getInt(resultSet, 2));
			utiUwConditionDto.setNodeNo(dbManager.getInt(resultSet, 3));
			utiUwConditionDto.setRiskCode(dbManager.getString(resultSet, 4));
			utiUwConditionDto.setUwType(dbManager.getString(resultSet, 5));
			utiUwConditionDto.setClassCode(dbManager.getString(resultSet, 6));
			utiUwConditionDto.setFactorCode(dbManager.getString(resultSet, 7));
			utiUwConditionDto.setCodeTypeValue(dbManager.getString(resultSet, 8));
			utiUwConditionDto.setFactorValue(dbManager.getString(resultSet, 9));
			utiUwConditionDto.setRemark(dbManager.getString(resultSet, 10));
			collection.add(utiUwConditionDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Binds comCode, modelNo, nodeNo, riskCode and uwType as parameters 1 to 5 to the statement
	 * just prepared on the shared DBManager.
	 */
	private void prepare(String statement, String comCode, int modelNo, int nodeNo, String riskCode, String uwType) throws Exception {
		dbManager.prepareStatement(statement);
		dbManager.setString(1, comCode);
		dbManager.setInt(2, modelNo);
		dbManager.setInt(3, nodeNo);
		dbManager.setString(4, riskCode);
		dbManager.setString(5, uwType);
	}
}
