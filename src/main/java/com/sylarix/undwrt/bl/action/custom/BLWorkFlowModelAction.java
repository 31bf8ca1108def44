/*
 * Stores and loads a workflow model made of a main record plus lists of nodes, paths and
 * conditions, all keyed by the model number. Saving first deletes the existing rows for that
 * number and then inserts the main record followed by the three lists, so a save replaces the
 * model wholesale. Loading reads the same four tables back into one WorkFlowModelDto.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.custom.WorkFlowModelDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBSWfCondition;
import com.sylarix.undwrt.resource.dtofactory.domain.DBSWfModelMain;
import com.sylarix.undwrt.resource.dtofactory.domain.DBSWfNode;
import com.sylarix.undwrt.resource.dtofactory.domain.DBSWfPath;

import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLWorkFlowModelAction {
	/**
	 * Every SQL statement built here is logged only when debug logging is on.
	 */
	private static final Log logger = LogFactory.getLog(BLWorkFlowModelAction.class);

	public void saveModel(DBManager dbManager,
			WorkFlowModelDto workFlowModelDto) throws SQLException, Exception {
		//先尝试删除所有信息
		deleteSubInfo(dbManager,workFlowModelDto);
		// Inserts run after deleteSubInfo, so reusing an existing model number replaces its rows
		// instead of adding duplicates beside them.
		new DBSWfModelMain(dbManager).insert(workFlowModelDto.getSWfModelMainDto());
		new DBSWfNode(dbManager).insertAll(workFlowModelDto.getWfNodeDtoList());
		new DBSWfPath(dbManager).insertAll(workFlowModelDto.getWfPathDtoList());
		new DBSWfCondition(dbManager).insertAll(workFlowModelDto.getWfConditionDtoList());
	}

	private void deleteSubInfo(DBManager dbManager,WorkFlowModelDto workFlowModelDto)
			throws SQLException, Exception {
		int modelNo = 0;
		String modelStatus = "";
		// modelNo is an int, so it goes into the SQL unquoted; modelStatus is a string and is
		// quote-escaped where it is used.
		modelNo = workFlowModelDto.getSWfModelMainDto().getModelNo();
		modelStatus = workFlowModelDto.getSWfModelMainDto().getModelStatus();

		String sql = "";
		String wherePart = "";
		
		if(workFlowModelDto.getSWfModelMainDto() != null){	
			wherePart = "modelNo = " + modelNo;
			sql = " DELETE FROM SWfCondition Where " + wherePart;
			if(logger.isDebugEnabled()){
				logger.debug("deleteSubInfo(DBManager, WorkFlowModelDto) - dbWorkFlowModel=" + sql); //$NON-NLS-1$
			}
			dbManager.executeUpdate(sql);
			
			// This where part is reused by the node and main deletes below.
			wherePart = "modelNo = " + modelNo;
			sql = " DELETE FROM SWfPath Where " + wherePart;
			if(logger.isDebugEnabled()){
				logger.debug("deleteSubInfo(DBManager, WorkFlowModelDto) - dbWorkFlowModel=" + sql); //$NON-NLS-1$
			}
			dbManager.executeUpdate(sql);
			
			sql = " DELETE FROM SWfNode Where " + wherePart;
			if(logger.isDebugEnabled()){
				logger.debug("deleteSubInfo(DBManager, WorkFlowModelDto) - dbWorkFlowModel=" + sql); //$NON-NLS-1$
			}
			dbManager.executeUpdate(sql);
			
			sql = " DELETE FROM SWfModelMain Where " + wherePart;
			if(logger.isDebugEnabled()){
				logger.debug("deleteSubInfo(DBManager, WorkFlowModelDto) - dbWorkFlowModel=" + sql); //$NON-NLS-1$
			}
			dbManager.executeUpdate(sql);
			
			// Model-use rows are removed only when the status is not "1", and then only the rows
			// with the same number and status; a status of "1" keeps every model-use row.
			if(!modelStatus.equals("1")){
				sql = " DELETE FROM SWfModelUse Where " + wherePart + " AND modelStatus='" + toSqlLiteral(modelStatus) + "'";
				if(logger.isDebugEnabled()){
					logger.debug("deleteSubInfo(DBManager, WorkFlowModelDto) - dbWorkFlowModel=" + sql); //$NON-NLS-1$
				}
				dbManager.executeUpdate(sql);
			}
		}
	}

	private static String toSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public WorkFlowModelDto queryModel(DBManager dbManager, int modelNo)
			throws Exception {
		WorkFlowModelDto workFlowModelDto = null;
		try{
			workFlowModelDto = new WorkFlowModelDto();
			// The same condition string selects nodes, paths and conditions, while the main record
			// is read by key instead.
			String conditions = " modelNo="+modelNo;
			if(logger.isDebugEnabled()){
				logger.debug("queryModel(DBManager, int) - conditions=" + conditions); //$NON-NLS-1$
			}
			
			workFlowModelDto.setSWfModelMainDto(new DBSWfModelMain(dbManager).findByPrimaryKey(modelNo));
			if(logger.isDebugEnabled()){
				logger.debug("queryModel(DBManager, int) - conditions=" + conditions); //$NON-NLS-1$
			}
			// Each finder result is cast to ArrayList, so a finder that returned another
			// Collection type would throw ClassCastException here.
			workFlowModelDto.setWfNodeDtoList((ArrayList) new DBSWfNode(dbManager).findByConditions(conditions));
			workFlowModelDto.setWfPathDtoList((ArrayList) new DBSWfPath(dbManager).findByConditions(conditions));
			workFlowModelDto.setWfConditionDtoList((ArrayList)new DBSWfCondition(dbManager).findByConditions(conditions));
			
			return workFlowModelDto;
		} catch(Exception e){
			logger.error("queryModel(DBManager, int)",e);
			throw e;
		}
	}
}
