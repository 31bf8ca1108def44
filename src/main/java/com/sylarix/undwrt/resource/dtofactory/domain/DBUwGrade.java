/*
 * Adds two paged queries over the UwGrade table. The first loads UserCode, ModelNo, NodeNo and
 * GroupNo for each row and fills in model and node names by looking up that row's workflow node
 * through DBSWfNode on the same DBManager. The second returns only the distinct node numbers. Both
 * skip earlier pages with locate and stop after rowsPerPage rows when pageNo is positive, as in
 * DBUwBlackListBase.findByConditions.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.SWfNodeDto;
import com.sylarix.undwrt.dto.domain.UwGradeDto;
import com.sylarix.undwrt.dto.domain.UwGroupDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;



public class DBUwGrade extends DBUwGradeBase{
	private static Log logger = LogFactory.getLog(DBUwGrade.class);
	public DBUwGrade(DBManager db){
		super(db);
	}
	

	
	/**
	 * pageNo 0 turns paging off, so every matching row is returned; the overload at 238 works the
	 * same way.
	 */
	public Collection findByConditionsOfName(String conditions) throws Exception {
		return findByConditionsOfName(conditions, 0, 0);
	}
	
	public Collection findByConditionsOfNode(String conditions) throws Exception {
	    return findByConditionsOfNode(conditions, 0, 0);
	}
	
	public Collection findByConditionsOfName(String conditions, int pageNo, int rowsPerPage)throws Exception{
		String statement = "Select UserCode, ModelNo, NodeNo, GroupNo From UwGrade Where " + conditions;
		logger.debug(statement);
		Collection UwGradeDtoCollection = new ArrayList();;
		Collection UwGroupDtoCollection = new ArrayList();  
		UwGradeDto uwGradeDto = null;
		SWfNodeDto sWfNodeDto = null;
		UwGroupDto uwGroupDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count =0;
		if(pageNo > 1){
			dbManager.locate(resultSet,rowsPerPage*(pageNo-1));
		}
		try {
		    while(resultSet.next()) {
		    	logger.debug("findByConditionsOfName(String, int, int) - 为什么只有一次循环a");
		    	count = count + 1;
		    	if (pageNo > 0 && count > rowsPerPage) {
		    		break;
		    	}
		    	uwGradeDto = new UwGradeDto();
		    	uwGradeDto.setUserCode(dbManager.getString(resultSet,1));
		    	uwGradeDto.setModelNo(dbManager.getInt(resultSet,2));
		    	uwGradeDto.setNodeNo(dbManager.getInt(resultSet,3));
		    	uwGradeDto.setGroupNo(dbManager.getInt(resultSet,4));
		    	
		    	DBSWfNode dbWfNode = new DBSWfNode(dbManager);
		    	sWfNodeDto = new SWfNodeDto();
		    	// Runs one node query per grade row, keyed by its ModelNo and NodeNo. When no node
		    	// matches, the two name fields are left unset rather than failing the row.
		    	sWfNodeDto = dbWfNode.findByPrimaryKey(uwGradeDto.getModelNo(),uwGradeDto.getNodeNo());
		    	if (sWfNodeDto != null) {
		    		uwGradeDto.setModelNoName(sWfNodeDto.getModelName());
		    		uwGradeDto.setNodeNoName(sWfNodeDto.getNodeName());
		    	}
		    	
		    	DBUwGroup dbUwGroup = new DBUwGroup(dbManager);
		    	
		    	
		    	UwGradeDtoCollection.add(uwGradeDto);
			}
		} catch (Exception e) {
		    logger.error("findByConditionsOfName(String, int, int)", e);
		    resultSet.close();
		    throw e;
		}
		resultSet.close();
		logger.info("DBUwGradeBase.findByConditions() success!");
		return UwGradeDtoCollection;
	}
	
	public Collection findByConditionsOfNode(String conditions, int pageNo, int rowsPerPage)throws Exception{
		// DISTINCT together with order by nodeno yields each node number once, in ascending order,
		// so paging counts unique nodes. Because ORDER BY follows conditions, conditions must not
		// carry its own.
		String statement = "Select distinct  NodeNo  From UwGrade Where " + conditions+" order by nodeno";
		Collection UwGradeDtoCollection = new ArrayList();;
		UwGradeDto uwGradeDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count =0;
		if(pageNo > 1){
			dbManager.locate(resultSet,rowsPerPage*(pageNo-1));
		}
		try {
		    while(resultSet.next()) {
		    	count = count + 1;
		    	if (pageNo > 0 && count > rowsPerPage) {
		    		break;
		    	}
		    	uwGradeDto = new UwGradeDto();
		    	// Only NodeNo is set; the other DTO fields are not filled by this query.
		    	uwGradeDto.setNodeNo(dbManager.getInt(resultSet,1));
		    	UwGradeDtoCollection.add(uwGradeDto);
			}
		} catch (Exception e) {
		    logger.error("findByConditionsOfName(String, int, int)", e);
		    resultSet.close();
		    throw e;
		}
		resultSet.close();
		logger.info("DBUwGradeBase.findByConditions() success!");
		return UwGradeDtoCollection;
	}
	
}
