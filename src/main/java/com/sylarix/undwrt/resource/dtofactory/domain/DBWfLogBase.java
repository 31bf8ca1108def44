package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfLogDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table WfLog.
 */
public class DBWfLogBase {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBWfLogBase.class);

	public DBWfLogBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void delete(String flowID, int logNo) throws Exception {
		String statement = "Delete From WfLog Where flowID = ? And logNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, flowID);
		dbManager.setInt(2, logNo);
		dbManager.executePreparedUpdate();
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select flowID, logNo, modelNo, nodeNo, nodeName, deptCode, deptName, operatorCode, operatorName, flowInTime, timeLimit, handleTime, submitTime, nodeStatus, flowStatus, packageID, businessType, businessNo, contractNo, classCode, riskCode, makeCom, comCode, handlerCode, handler1Code, relateFlowID, relateLogNo, posX, posY, flag, nodeDetailStatus, licenseNo, relateContractNo, riskCategory, insuredCode, insuredName From WfLog Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		WfLogDto wfLogDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			wfLogDto = new WfLogDto();
			wfLogDto.setFlowID(dbManager.getString(resultSet, 1));
			wfLogDto.setLogNo(dbManager.getInt(resultSet, 2));
			wfLogDto.setModelNo(dbManager.getInt(resultSet, 3));
			wfLogDto.setNodeNo(dbManager.getInt(resultSet, 4));
			wfLogDto.setNodeName(dbManager.getString(resultSet, 5));
			wfLogDto.setDeptCode(dbManager.getString(resultSet, 6));
			wfLogDto.setDeptName(dbManager.getString(resultSet, 7));
			wfLogDto.setOperatorCode(dbManager.getString(resultSet, 8));
			wfLogDto.setOperatorName(dbManager.getString(resultSet, 9));
			wfLogDto.setFlowInTime(dbManager.getString(resultSet, 10));
			wfLogDto.setTimeLimit(dbManager.getInt(resultSet, 11));
			wfLogDto.setHandleTime(dbManager.getString(resultSet, 12));
			wfLogDto.setSubmitTime(dbManager.getString(resultSet, 13));
			wfLogDto.setNodeStatus(dbManager.getString(resultSet, 14));
			wfLogDto.setFlowStatus(dbManager.getString(resultSet, 15));
			wfLogDto.setPackageID(dbManager.getString(resultSet, 16));
			wfLogDto.setBusinessType(dbManager.getString(resultSet, 17));
			wfLogDto.setBusinessNo(dbManager.getString(resultSet, 18));
			wfLogDto.setContractNo(dbManager.getString(resultSet, 19));
			wfLogDto.setClassCode(dbManager.getString(resultSet, 20));
			wfLogDto.setRiskCode(dbManager.getString(resultSet, 21));
			wfLogDto.setMakeCom(dbManager.getString(resultSet, 22));
			wfLogDto.setComCode(dbManager.getString(resultSet, 23));
			wfLogDto.setHandlerCode(dbManager.getString(resultSet, 24));
			wfLogDto.setHandler1Code(dbManager.getString(resultSet, 25));
			wfLogDto.setRelateFlowID(dbManager.getString(resultSet, 26));
			wfLogDto.setRelateLogNo(dbManager.getInt(resultSet, 27));
			wfLogDto.setPosX(dbManager.getInt(resultSet, 28));
			wfLogDto.setPosY(dbManager.getInt(resultSet, 29));
			wfLogDto.setFlag(dbManager.getString(resultSet, 30));
			wfLogDto.setNodeDetailStatus(dbManager.getString(resultSet, 31));
			wfLogDto.setLicenseNo(dbManager.getString(resultSet, 32));
			wfLogDto.setRelateContractNo(dbManager.getString(resultSet, 33));
			wfLogDto.setRiskCategory(dbManager.getString(resultSet, 34));
			wfLogDto.setInsuredCode(dbManager.getString(resultSet, 35));
			wfLogDto.setInsuredName(dbManager.getString(resultSet, 36));
			collection.add(wfLogDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From WfLog Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}

	public int getCount(String conditions) throws Exception {
		String statement = "Select count(*) from WfLog Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}
