/*
 * Loads claim flow log rows into SwfLogDto objects through the given DBManager. findByPrimaryKey
 * binds FlowID and LogNo as parameters and returns one row or null. findByConditions and
 * findSwfLogExtDtoList put the caller's text after Where and return every matching row, both
 * through find. All queries select COLUMNS and copy them in read, so a subclass that only changes
 * tableName reads another table with the same layout.
 */
package com.sylarix.newClaim.resource.dtofactory.domain;

import com.sylarix.newClaim.dto.domain.SwfLogDto;
import com.sylarix.newClaim.dto.domain.SwfLogExtDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the claim flow log (SwfLog): one row per node that a registration, claim or compensation
 * passes through.
 */
public class DBSwfLog {
	protected DBManager dbManager = null;

	/**
	 * The table read; the history of finished flows keeps the same columns under another name.
	 */
	protected String tableName = "SwfLog";

	private static Log logger = LogFactory.getLog(DBSwfLog.class);

	/**
	 * The order here fixes the positions read uses: 1 is FlowID and 12 is MedicalTransitFlag, so
	 * adding or moving a column means changing both.
	 */
	private static final String COLUMNS = "FlowID, LogNo, RegistNo, BusinessNo, NodeType, NodeStatus, RiskCode, ComCode, PolicyNo, KeyIn, DataFlag, MedicalTransitFlag";

	public DBSwfLog(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public SwfLogDto findByPrimaryKey(String flowID, int logNo) throws Exception {
		String statement = "Select " + COLUMNS + " From " + tableName + " Where FlowID = ? And LogNo = ?";
		logger.debug(statement);
		SwfLogDto swfLogDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, flowID);
		dbManager.setInt(2, logNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first matching row is read; with no match the result stays null.
		if (resultSet.next()) {
			swfLogDto = new SwfLogDto();
			read(resultSet, swfLogDto);
		}
		resultSet.close();
		return swfLogDto;
	}

	/**
	 * The rows that match the conditions, as SwfLogDto; the conditions may end with an order by.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return find(conditions, false);
	}

	/**
	 * The rows that match the conditions, as SwfLogExtDto.
	 */
	public Collection findSwfLogExtDtoList(String conditions) throws Exception {
		return find(conditions, true);
	}

	private Collection find(String conditions, boolean ext) throws Exception {
		// conditions goes into the statement as given, with no values bound, so it must be a whole
		// WHERE body such as "LogNo > 0 Order by LogNo".
		String statement = "Select " + COLUMNS + " From " + tableName + " Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		ResultSet resultSet = dbManager.executeQuery(statement);
		while (resultSet.next()) {
			// ext only picks the class; read fills both with the same base fields.
			SwfLogDto swfLogDto = ext ? new SwfLogExtDto() : new SwfLogDto();
			read(resultSet, swfLogDto);
			collection.add(swfLogDto);
		}
		resultSet.close();
		return collection;
	}

	private void read(ResultSet resultSet, SwfLogDto swfLogDto) throws Exception {
		swfLogDto.setFlowID(dbManager.getString(resultSet, 1));
		// LogNo is the only column read as an int.
		swfLogDto.setLogNo(dbManager.getInt(resultSet, 2));
		swfLogDto.setRegistNo(dbManager.getString(resultSet, 3));
		swfLogDto.setBusinessNo(dbManager.getString(resultSet, 4));
		swfLogDto.setNodeType(dbManager.getString(resultSet, 5));
		swfLogDto.setNodeStatus(dbManager.getString(resultSet, 6));
		swfLogDto.setRiskCode(dbManager.getString(resultSet, 7));
		swfLogDto.setComCode(dbManager.getString(resultSet, 8));
		swfLogDto.setPolicyNo(dbManager.getString(resultSet, 9));
		swfLogDto.setKeyIn(dbManager.getString(resultSet, 10));
		swfLogDto.setDataFlag(dbManager.getString(resultSet, 11));
		swfLogDto.setMedicalTransitFlag(dbManager.getString(resultSet, 12));
	}
}
