/*
 * Gives the UI layer a workflow-model service in which each public method except generateCondSql
 * builds one command object from its arguments, calls execute once, and casts or discards the
 * result. It covers model numbering, saving and querying models, model-use records, paths and path
 * conditions. No state is kept between calls beyond the shared static logger, so the methods need
 * no particular call order. generateCondSql is the one method with its own logic: it turns a
 * vector of condition DTOs into a SQL text fragment.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.undwrt.dto.custom.WorkFlowModelDto;
import com.sylarix.undwrt.dto.domain.SWfConditionDto;
import com.sylarix.undwrt.dto.domain.SWfModelMainDto;
import com.sylarix.undwrt.dto.domain.SWfModelUseDto;
import com.sylarix.undwrt.dto.domain.SWfPathDto;
import com.sylarix.undwrt.ui.model.ModelGetNewModelNoCommand;
import com.sylarix.undwrt.ui.model.ModelSaveCommand;
import com.sylarix.undwrt.ui.model.SWfConditionDeleteAllConditionCommand;
import com.sylarix.undwrt.ui.model.SWfConditionFindByConditionsCommand;
import com.sylarix.undwrt.ui.model.SWfConditionSaveWfConditionCommand;
import com.sylarix.undwrt.ui.model.SWfModelMainFindByConditionsCommand;
import com.sylarix.undwrt.ui.model.SWfModelMainFindByPrimaryKeyCommand;
import com.sylarix.undwrt.ui.model.SWfModelUseFindByConditionsCommand;
import com.sylarix.undwrt.ui.model.SWfModelUseSaveModelUseCommand;
import com.sylarix.undwrt.ui.model.SWfModelUseUpdateAllCommand;
import com.sylarix.undwrt.ui.model.SWfPathFindByPrimaryKeyCommand;
import com.sylarix.undwrt.ui.model.WfFlowMainQueryModelCommand;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UIModelAction {
	private static final Log logger = LogFactory.getLog(UIModelAction.class);
	
	/**
	 * Unboxes the command's result, so the command must return an Integer; a null result would
	 * fail at intValue with a NullPointerException.
	 */
	public int getNewModelNo() throws Exception{

		// This initial zero is always overwritten by the command's result, so it is never
		// returned.
		Integer modelNo = new Integer(0);
		
		ModelGetNewModelNoCommand modelGetNewModelNoCommand = new ModelGetNewModelNoCommand();
				
		modelNo = (Integer)modelGetNewModelNoCommand.execute();	
		return modelNo.intValue();
	}
	
	/**
	 * Hands the whole WorkFlowModelDto to ModelSaveCommand in one execute call; any exception from
	 * it propagates unchanged.
	 */
	public void createModel(WorkFlowModelDto workFlowModelDto) throws Exception{
		
		ModelSaveCommand modelSaveCommand = new ModelSaveCommand(workFlowModelDto);		
		
		modelSaveCommand.execute();
		
	}
		
	public Collection findByModelMainConditions(String conditions) throws SQLException, Exception {	
			 
         SWfModelMainFindByConditionsCommand wfModelMainFindByConditionsCommand = null;
         
         wfModelMainFindByConditionsCommand = new SWfModelMainFindByConditionsCommand(conditions);
         
         return (Collection)wfModelMainFindByConditionsCommand.execute();
	}
	
	
	/**
	 * Logs any failure under this method's name and rethrows the same exception, so callers still
	 * see it; on success the command's result is returned as is.
	 */
	public WorkFlowModelDto queryModel(int modelNo) throws Exception{
		
		WorkFlowModelDto workFlowModelDto = null;
		
		try{
                      
            WfFlowMainQueryModelCommand wfFlowMainQueryModelCommand = new WfFlowMainQueryModelCommand(modelNo);
        
            workFlowModelDto = (WorkFlowModelDto)wfFlowMainQueryModelCommand.execute();
        }catch(Exception e){
        	logger.error("queryModel(int)", e);
            throw e;
        }
        return workFlowModelDto;	
	}
	
	
	public void saveWfModelUse(SWfModelUseDto wfModelUseDto) throws SQLException, Exception {	
			 
         SWfModelUseSaveModelUseCommand wfModelUseSaveCommand = null;
         
         wfModelUseSaveCommand = new SWfModelUseSaveModelUseCommand(wfModelUseDto);
                  
         wfModelUseSaveCommand.execute();
	}
	
	
	public SWfModelMainDto findByPrimaryKey(int modelNo) throws SQLException, Exception {	
			 
        SWfModelMainFindByPrimaryKeyCommand wfModelMainFindByPrimaryKeyCommand = null;
        
        wfModelMainFindByPrimaryKeyCommand = new SWfModelMainFindByPrimaryKeyCommand(modelNo);
        
        return (SWfModelMainDto)wfModelMainFindByPrimaryKeyCommand.execute();
	}
	
	
	public SWfPathDto wfPathFindByPrimaryKey(int modelNo, int pathNo) throws SQLException, Exception {	
			 
        SWfPathFindByPrimaryKeyCommand wfPathFindByPrimaryKeyCommand = null;
        
        wfPathFindByPrimaryKeyCommand = new SWfPathFindByPrimaryKeyCommand(modelNo, pathNo);
        
        return (SWfPathDto)wfPathFindByPrimaryKeyCommand.execute();
	}
	
	
	/**
	 * The result is cast to ArrayList, so the command must return an ArrayList or null, otherwise
	 * a ClassCastException is thrown.
	 */
	public Collection  wfConditionFindByConditions(String sql) throws SQLException, Exception {	
			 
		SWfConditionFindByConditionsCommand wfConditionFindByConditionsCommand = null;
		
        wfConditionFindByConditionsCommand = new SWfConditionFindByConditionsCommand(sql);		
        
        return (ArrayList)wfConditionFindByConditionsCommand.execute();
	}
	
	
	/**
	 * Walks the vector once, appending each DTO's parts to sqlPart in vector order; the mode is
	 * chosen once for the whole vector, not per element.
	 */
	public String generateCondSql(Vector vecCond) throws Exception {
		
		String sqlPart = "";
		String ConfigText = "";
		String columnName = "";
		String oper = "";
		String val = "";	
		String ConfigType = "";
		int intSize = 0;
		
		SWfConditionDto wfConditionDto = null;
			
		try{
	    	intSize = vecCond.size();
	    	
        	// The last element's ConfigType decides the mode for every element; an empty vector
        	// makes this index -1 and throws, which is logged and rethrown below, and a null
        	// ConfigType throws at the equals checks.
        	ConfigType = ((SWfConditionDto)vecCond.elementAt(intSize - 1)).getConfigType();
	    	
			for(int i=0;i<intSize;i++){
				wfConditionDto = (SWfConditionDto)vecCond.elementAt(i);
				
				ConfigText = wfConditionDto.getConfigText();
				columnName = wfConditionDto.getColumnName();
				oper = wfConditionDto.getOperator();
				val = wfConditionDto.getValue();	
				
				// Mode "0" joins column, operator and value with no spaces, e.g. ("a","=","1")
				// then ("b",">","2") gives "a=1 AND b>2 AND " before trimming.
				if (ConfigType.equals("0")) {
					sqlPart = sqlPart + columnName + oper + val + " AND ";
				}else if (ConfigType.equals("1")) {
					// Mode "1" concatenates ConfigText entries with no separator, so each must
					// carry its own connectors; any other ConfigType adds nothing and returns an
					// empty string.
					sqlPart = sqlPart + ConfigText;
				}
			}
			
			// Drops the trailing five-character " AND " that mode "0" leaves after the last
			// element.
			if (sqlPart.endsWith(" AND ")) {
				sqlPart = sqlPart.substring(0,sqlPart.length()-5);
			}
			
		}catch(Exception e){
			logger.error("generateCondSql(Vector)", e);
			throw e;
		}
		
		return sqlPart;		
	}
	
	
	public void saveWfCondition(SWfConditionDto wfConditionDto) throws SQLException, Exception {	
			 
        SWfConditionSaveWfConditionCommand wfConditionSaveCommand = null;
        
        wfConditionSaveCommand = new SWfConditionSaveWfConditionCommand(wfConditionDto);
        
        wfConditionSaveCommand.execute();
	}
	
	
	public Collection findByModelUseConditions(String conditions) throws SQLException, Exception{	
		
		SWfModelUseFindByConditionsCommand wfModelUseFindByConditionsCommand = null; 
		
		wfModelUseFindByConditionsCommand = new SWfModelUseFindByConditionsCommand(conditions);
        
        // As with conditions, the command's result must be an ArrayList or null, or the cast
        // throws.
        return (ArrayList)wfModelUseFindByConditionsCommand.execute();
	}
	
	/**
	 * Passes the fragment and the list together to one SWfModelUseUpdateAllCommand and runs it
	 * once.
	 */
	public void updateModelUse(String sqlPart, Collection modelUseList) throws SQLException, Exception {	
			
		SWfModelUseUpdateAllCommand wfModelUseUpdateAllCommand = null; 
		
		wfModelUseUpdateAllCommand = new SWfModelUseUpdateAllCommand(sqlPart, modelUseList);
	    
	    wfModelUseUpdateAllCommand.execute();
	}	
	
	
	
	/**
	 * Passes the model and path number pair to SWfConditionDeleteAllConditionCommand and runs it
	 * once.
	 */
	public void deleteAllCondition(int modelNo, int pathNo) throws SQLException, Exception {	
			 
        SWfConditionDeleteAllConditionCommand wfConditionDeleteAllConditionCommand = null;
        
        wfConditionDeleteAllConditionCommand = new SWfConditionDeleteAllConditionCommand(modelNo, pathNo);
        
        wfConditionDeleteAllConditionCommand.execute();
	}
}
