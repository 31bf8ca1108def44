/*
 * Reads and writes WfFlowMain rows, converting them to and from WfFlowMainDto through the
 * DBManager given to the constructor. Single-row insert, update, delete and key lookup, plus the
 * batch insert, prepare a parameterised statement on dbManager, bind values by position and
 * execute it. The condition-based query, count and delete append the caller's predicate text after
 * "Where " and run it as plain SQL. FlowID is the key column, and ModelNo is handled as an int
 * through setInt and getInt. The other six columns, the two dates included, travel as strings.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfFlowMainDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBWfFlowMainBase {
    /**
     * This is the single DBManager shared by every method here; being protected, it is also
     * reachable from subclasses such as DBWfFlowMain.
     */
    protected DBManager dbManager = null;
    private static Log logger = LogFactory.getLog(DBWfFlowMainBase.class);

    public DBWfFlowMainBase(DBManager dbManager) {
        this.dbManager = dbManager; 
    }

    public void insert(WfFlowMainDto wfFlowMainDto) throws Exception {
        String mainStatement = " Insert Into WfFlowMain ( FlowID, FlowName, FlowStatus, CreatDate, CloseDate, ModelNo, Flag)";
        // Seven placeholders in column order: ModelNo at position 6 is bound with setInt, and the
        // rest use setString.
        String statement = mainStatement + " values(?,?,?,?,?,?,?)";

        if (logger.isDebugEnabled()) {
            // ModelNo is left unquoted in this log-only copy because it is numeric. The executed
            // values come from the bound parameters, not from this text.
            String debugStatement = mainStatement + " values(" 
                                    + "'" + wfFlowMainDto.getFlowID() + "'," 
                                    + "'" + wfFlowMainDto.getFlowName() + "'," 
                                    + "'" + wfFlowMainDto.getFlowStatus() + "'," 
                                    + "'" + wfFlowMainDto.getCreatDate() + "'," 
                                    + "'" + wfFlowMainDto.getCloseDate() + "'," 
                                    + "" + wfFlowMainDto.getModelNo() + "," 
                                    + "'" + wfFlowMainDto.getFlag() + "')" ;
            logger.debug(debugStatement);
        }

        dbManager.prepareStatement(statement);

        dbManager.setString(1, wfFlowMainDto.getFlowID());
        dbManager.setString(2, wfFlowMainDto.getFlowName());
        dbManager.setString(3, wfFlowMainDto.getFlowStatus());
        // CreatDate and CloseDate are bound as strings, so whatever text the DTO holds is passed
        // to the database as is.
        dbManager.setString(4, wfFlowMainDto.getCreatDate());
        dbManager.setString(5, wfFlowMainDto.getCloseDate());
        dbManager.setInt(6, wfFlowMainDto.getModelNo());
        dbManager.setString(7, wfFlowMainDto.getFlag());
        dbManager.executePreparedUpdate();
        logger.info("DBWfFlowMainBase.insert() success!");        
    }

    /**
     * Queues one batch entry per element by rebinding all seven parameters of the single prepared
     * statement, then executes the batch once. An element that is not a WfFlowMainDto throws
     * ClassCastException at the cast.
     */
    public void insertAll(Collection collection) throws Exception {
        String mainStatement = " Insert Into WfFlowMain ( FlowID, FlowName, FlowStatus, CreatDate, CloseDate, ModelNo, Flag)";
        String statement = mainStatement + " values(?,?,?,?,?,?,?)";
        logger.debug(statement);

        dbManager.prepareStatement(statement);

        WfFlowMainDto wfFlowMainDto = null;
        Iterator i = collection.iterator();
        while (i.hasNext()) {
            wfFlowMainDto = (WfFlowMainDto)i.next();        
            dbManager.setString(1, wfFlowMainDto.getFlowID());
            dbManager.setString(2, wfFlowMainDto.getFlowName());
            dbManager.setString(3, wfFlowMainDto.getFlowStatus());
            dbManager.setString(4, wfFlowMainDto.getCreatDate());
            dbManager.setString(5, wfFlowMainDto.getCloseDate());
            dbManager.setInt(6, wfFlowMainDto.getModelNo());
            dbManager.setString(7, wfFlowMainDto.getFlag());
            dbManager.addBatch();            
        }
        dbManager.executePreparedUpdateBatch();
        logger.info("DBWfFlowMainBase.insertAll() success!");
    }

    /**
     * Deletes by FlowID through a bound parameter; no affected-row count is returned to the
     * caller.
     */
    public void delete(String flowID) throws Exception {
        String statement = " Delete From WfFlowMain Where  FlowID = ?" ;

        if (logger.isDebugEnabled()) {
            String debugStatement = "Delete From WfFlowMain Where " 
                                    + " FlowID = '" + flowID + "'" ;
            logger.debug(debugStatement);
        }

        dbManager.prepareStatement(statement);

        dbManager.setString(1, flowID);        
        dbManager.executePreparedUpdate();
        logger.info("DBWfFlowMainBase.delete() success!");
    }

    public void update(WfFlowMainDto wfFlowMainDto) throws Exception {
        // FlowID only selects the row, through the last placeholder (7). The six SET placeholders
        // come first, so the binding order below must match this text exactly.
        String statement = " Update WfFlowMain Set FlowName = ?, FlowStatus = ?, CreatDate = ?, CloseDate = ?, ModelNo = ?, Flag = ? Where  FlowID = ?" ;

        if (logger.isDebugEnabled()) {
            String debugStatement = "Update WfFlowMain Set " 
                                    + " FlowID = '" + wfFlowMainDto.getFlowID() + "'," 
                                    + " FlowName = '" + wfFlowMainDto.getFlowName() + "'," 
                                    + " FlowStatus = '" + wfFlowMainDto.getFlowStatus() + "'," 
                                    + " CreatDate = '" + wfFlowMainDto.getCreatDate() + "'," 
                                    + " CloseDate = '" + wfFlowMainDto.getCloseDate() + "'," 
                                    + " ModelNo = " + wfFlowMainDto.getModelNo() + "," 
                                    + " Flag = '" + wfFlowMainDto.getFlag() + "'" + " Where "
                                    + " FlowID = '" + wfFlowMainDto.getFlowID() + "'" ;
            logger.debug(debugStatement);
        }

        dbManager.prepareStatement(statement);

        dbManager.setString(1, wfFlowMainDto.getFlowName());
        dbManager.setString(2, wfFlowMainDto.getFlowStatus());
        dbManager.setString(3, wfFlowMainDto.getCreatDate());
        dbManager.setString(4, wfFlowMainDto.getCloseDate());
        dbManager.setInt(5, wfFlowMainDto.getModelNo());
        dbManager.setString(6, wfFlowMainDto.getFlag());
        dbManager.setString(7, wfFlowMainDto.getFlowID());
        dbManager.executePreparedUpdate();
        logger.info("DBWfFlowMainBase.update() success!");
    }

    /**
     * Returns null when no row has this FlowID; otherwise it builds a DTO from the first row,
     * reading ModelNo with getInt from column 6.
     */
    public WfFlowMainDto findByPrimaryKey(String flowID) throws Exception {
        String mainStatement = " Select FlowID, FlowName, FlowStatus, CreatDate, CloseDate, ModelNo, Flag From WfFlowMain";
        String statement = mainStatement + " Where "
                       + " FlowID = ?";
        WfFlowMainDto wfFlowMainDto = null;

        if (logger.isDebugEnabled()) {
            String debugStatement = mainStatement + " Where "
                       + " FlowID = '" + flowID + "'";
            logger.debug(debugStatement);
        }

        dbManager.prepareStatement(statement);

        dbManager.setString(1, flowID);
        ResultSet resultSet = dbManager.executePreparedQuery();
        if (resultSet.next()) {
            wfFlowMainDto = new WfFlowMainDto();

            wfFlowMainDto.setFlowID(dbManager.getString(resultSet, 1));
            wfFlowMainDto.setFlowName(dbManager.getString(resultSet, 2));
            wfFlowMainDto.setFlowStatus(dbManager.getString(resultSet, 3));
            wfFlowMainDto.setCreatDate(dbManager.getString(resultSet, 4));
            wfFlowMainDto.setCloseDate(dbManager.getString(resultSet, 5));
            wfFlowMainDto.setModelNo(dbManager.getInt(resultSet, 6));
            wfFlowMainDto.setFlag(dbManager.getString(resultSet, 7));            
            logger.info("DBWfFlowMainBase.findByPrimaryKey() success!");
        } 
        else {
            logger.info("DBWfFlowMainBase.findByPrimaryKey() failure!");
        }

        resultSet.close();
        return wfFlowMainDto;
    }

    /**
     * A pageNo of 0 or less returns all matching rows. A pageNo n above 0 keeps at most
     * rowsPerPage rows, and when n is 2 or more it first moves past rowsPerPage*(n-1) rows.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        String mainStatement = "Select FlowID, FlowName, FlowStatus, CreatDate, CloseDate, ModelNo, Flag From WfFlowMain Where ";
        String statement =  mainStatement + conditions;
        logger.debug(statement);

        Collection collection = new ArrayList();
        WfFlowMainDto wfFlowMainDto = null;

        ResultSet resultSet = dbManager.executeQuery(statement);
        int count=0;

        // 如果非第一页，则将指针移动到本页起始位置
        if (pageNo > 1){
            // For pageNo 2 and rowsPerPage 10, the offset is 10*(2-1) = 10, the rows of the first
            // page.
            dbManager.locate(resultSet,(rowsPerPage*(pageNo-1)));
        }

        while (resultSet.next()) {

            count++;

            // 如果指定了取指定条数(如每页20条)的记录
            // 则，只需要取指定的条数并提前退出循环
            if (pageNo>0 && count>rowsPerPage){
                break; 
            }

            wfFlowMainDto = new WfFlowMainDto();                    

            wfFlowMainDto.setFlowID(dbManager.getString(resultSet, 1));
            wfFlowMainDto.setFlowName(dbManager.getString(resultSet, 2));
            wfFlowMainDto.setFlowStatus(dbManager.getString(resultSet, 3));
            wfFlowMainDto.setCreatDate(dbManager.getString(resultSet, 4));
            wfFlowMainDto.setCloseDate(dbManager.getString(resultSet, 5));
            wfFlowMainDto.setModelNo(dbManager.getInt(resultSet, 6));
            wfFlowMainDto.setFlag(dbManager.getString(resultSet, 7));            
            collection.add(wfFlowMainDto);
        }

        resultSet.close();
        logger.info("DBWfFlowMainBase.findByConditions() success!");
        return collection;  
    }

    /**
     * Unpaged form: pageNo 0 disables both positioning and the row limit.
     */
    public Collection findByConditions(String conditions) throws Exception {
        return this.findByConditions(conditions,0,0);
    }    

    /**
     * The predicate text goes straight into the delete; the value returned is whatever row count
     * dbManager.executeUpdate reports.
     */
    public int deleteByConditions(String conditions) throws Exception {
        String statement = "Delete From WfFlowMain Where " + conditions;
        logger.debug(statement);

        int count = dbManager.executeUpdate(statement);
        logger.info("DBWfFlowMainBase.deleteByConditions() success!");
        return count;
    }
    
    /**
     * The first row's column 1 holds the count(*) value, which overwrites the starting -1 before
     * it is returned.
     */
    public int getCount(String conditions) throws Exception {
        int count = -1;
        String statement = "Select count(*) from WfFlowMain Where " + conditions;
        logger.debug(statement);
        ResultSet resultSet = dbManager.executeQuery(statement);
        resultSet.next();
        count = dbManager.getInt(resultSet, 1);
        resultSet.close();
        logger.info("DBWfFlowMainBase.getCount() success!");
        return count;        
    }
}
