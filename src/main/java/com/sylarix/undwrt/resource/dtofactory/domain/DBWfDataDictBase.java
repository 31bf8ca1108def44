/*
 * Maps rows of the WfDataDict table to WfDataDictDto objects and back, running all SQL through the
 * DBManager passed to the constructor. The keyed operations (insert, delete, update,
 * findByPrimaryKey) and the batch insert prepare a parameterised statement on dbManager, bind
 * values by position and then execute it. The condition-based find, count and delete methods
 * instead append the caller's predicate text after "Where " and run it as plain SQL. All eight
 * columns are read and written as strings, and DictCode identifies a row. The reading methods
 * close their result set before returning.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfDataDictDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBWfDataDictBase { 
    /**
     * Every method runs its SQL through this helper; because the field is protected, subclasses
     * can reach the same instance.
     */
    protected DBManager dbManager = null;
    private static Log logger = LogFactory.getLog(DBWfDataDictBase.class);

    /**
     * Stores the given DBManager without any check, so a null one only fails, with a
     * NullPointerException, at the first database call.
     */
    public DBWfDataDictBase(DBManager dbManager) {
        this.dbManager = dbManager; 
    }

    public void insert(WfDataDictDto wfDataDictDto) throws Exception {
        String mainStatement = " Insert Into WfDataDict ( DictCode, DictName, DictType, TableName, ColumnName, ColumnDesc, DataType, Flag)";
        // Eight placeholders, one for each column listed above, are bound by position in that same
        // order below.
        String statement = mainStatement + " values(?,?,?,?,?,?,?,?)";

        // The logged copy is built only when debug logging is on, so the concatenation is skipped
        // otherwise. It is never executed, because the values reach the database through the
        // placeholders.
        if (logger.isDebugEnabled()) {
            String debugStatement = mainStatement + " values(" 
                                    + "'" + wfDataDictDto.getDictCode() + "'," 
                                    + "'" + wfDataDictDto.getDictName() + "'," 
                                    + "'" + wfDataDictDto.getDictType() + "'," 
                                    + "'" + wfDataDictDto.getTableName() + "'," 
                                    + "'" + wfDataDictDto.getColumnName() + "'," 
                                    + "'" + wfDataDictDto.getColumnDesc() + "'," 
                                    + "'" + wfDataDictDto.getDataType() + "'," 
                                    + "'" + wfDataDictDto.getFlag() + "')" ;
            logger.debug(debugStatement);
        }

        // The set calls below take no statement handle, so they bind to the statement just
        // prepared on dbManager; preparing must therefore come first.
        dbManager.prepareStatement(statement);

        dbManager.setString(1, wfDataDictDto.getDictCode());
        dbManager.setString(2, wfDataDictDto.getDictName());
        dbManager.setString(3, wfDataDictDto.getDictType());
        dbManager.setString(4, wfDataDictDto.getTableName());
        dbManager.setString(5, wfDataDictDto.getColumnName());
        dbManager.setString(6, wfDataDictDto.getColumnDesc());
        dbManager.setString(7, wfDataDictDto.getDataType());
        dbManager.setString(8, wfDataDictDto.getFlag());
        dbManager.executePreparedUpdate();
        logger.info("DBWfDataDictBase.insert() success!");        
    }

    /**
     * Inserts every element using one prepared statement: for each element the eight parameters
     * are rebound and the row is queued with addBatch, then a single executePreparedUpdateBatch
     * sends the whole queue. Each element must be a WfDataDictDto or the cast throws
     * ClassCastException partway through; an empty collection queues no rows.
     */
    public void insertAll(Collection collection) throws Exception {
        String mainStatement = " Insert Into WfDataDict ( DictCode, DictName, DictType, TableName, ColumnName, ColumnDesc, DataType, Flag)";
        String statement = mainStatement + " values(?,?,?,?,?,?,?,?)";
        logger.debug(statement);

        dbManager.prepareStatement(statement);

        WfDataDictDto wfDataDictDto = null;
        Iterator i = collection.iterator();
        while (i.hasNext()) {
            wfDataDictDto = (WfDataDictDto)i.next();        
            dbManager.setString(1, wfDataDictDto.getDictCode());
            dbManager.setString(2, wfDataDictDto.getDictName());
            dbManager.setString(3, wfDataDictDto.getDictType());
            dbManager.setString(4, wfDataDictDto.getTableName());
            dbManager.setString(5, wfDataDictDto.getColumnName());
            dbManager.setString(6, wfDataDictDto.getColumnDesc());
            dbManager.setString(7, wfDataDictDto.getDataType());
            dbManager.setString(8, wfDataDictDto.getFlag());
            dbManager.addBatch();            
        }
        dbManager.executePreparedUpdateBatch();
        logger.info("DBWfDataDictBase.insertAll() success!");
    }

    /**
     * Removes the row whose DictCode equals the argument; nothing is returned, so a caller cannot
     * learn from here how many rows matched.
     */
    public void delete(String dictCode) throws Exception {
        String statement = " Delete From WfDataDict Where  DictCode = ?" ;

        if (logger.isDebugEnabled()) {
            String debugStatement = "Delete From WfDataDict Where " 
                                    + " DictCode = '" + dictCode + "'" ;
            logger.debug(debugStatement);
        }

        dbManager.prepareStatement(statement);

        dbManager.setString(1, dictCode);        
        dbManager.executePreparedUpdate();
        logger.info("DBWfDataDictBase.delete() success!");
    }

    public void update(WfDataDictDto wfDataDictDto) throws Exception {
        // DictCode is absent from the SET list and is bound last, as parameter 8, in the WHERE
        // clause. This rewrites the other seven columns of an existing row but can never change
        // its key.
        String statement = " Update WfDataDict Set DictName = ?, DictType = ?, TableName = ?, ColumnName = ?, ColumnDesc = ?, DataType = ?, Flag = ? Where  DictCode = ?" ;

        if (logger.isDebugEnabled()) {
            String debugStatement = "Update WfDataDict Set " 
                                    + " DictCode = '" + wfDataDictDto.getDictCode() + "'," 
                                    + " DictName = '" + wfDataDictDto.getDictName() + "'," 
                                    + " DictType = '" + wfDataDictDto.getDictType() + "'," 
                                    + " TableName = '" + wfDataDictDto.getTableName() + "'," 
                                    + " ColumnName = '" + wfDataDictDto.getColumnName() + "'," 
                                    + " ColumnDesc = '" + wfDataDictDto.getColumnDesc() + "'," 
                                    + " DataType = '" + wfDataDictDto.getDataType() + "'," 
                                    + " Flag = '" + wfDataDictDto.getFlag() + "'" + " Where "
                                    + " DictCode = '" + wfDataDictDto.getDictCode() + "'" ;
            logger.debug(debugStatement);
        }

        dbManager.prepareStatement(statement);

        dbManager.setString(1, wfDataDictDto.getDictName());
        dbManager.setString(2, wfDataDictDto.getDictType());
        dbManager.setString(3, wfDataDictDto.getTableName());
        dbManager.setString(4, wfDataDictDto.getColumnName());
        dbManager.setString(5, wfDataDictDto.getColumnDesc());
        dbManager.setString(6, wfDataDictDto.getDataType());
        dbManager.setString(7, wfDataDictDto.getFlag());
        dbManager.setString(8, wfDataDictDto.getDictCode());
        dbManager.executePreparedUpdate();
        logger.info("DBWfDataDictBase.update() success!");
    }

    /**
     * Reads at most the first matching row into a new DTO, taking columns 1 to 8 in select-list
     * order. When no row matches it returns null, so callers must check before use.
     */
    public WfDataDictDto findByPrimaryKey(
        String dictCode) throws Exception {
        String mainStatement = " Select DictCode, DictName, DictType, TableName, ColumnName, ColumnDesc, DataType, Flag From WfDataDict";
        String statement = mainStatement + " Where "
                       + " DictCode = ?";
        WfDataDictDto wfDataDictDto = null;

        if (logger.isDebugEnabled()) {
            String debugStatement = mainStatement + " Where "
                       + " DictCode = '" + dictCode + "'";
            logger.debug(debugStatement);
        }

        dbManager.prepareStatement(statement);

        dbManager.setString(1, dictCode);
        ResultSet resultSet = dbManager.executePreparedQuery();
        if (resultSet.next()) {
            wfDataDictDto = new WfDataDictDto();

            wfDataDictDto.setDictCode(dbManager.getString(resultSet, 1));
            wfDataDictDto.setDictName(dbManager.getString(resultSet, 2));
            wfDataDictDto.setDictType(dbManager.getString(resultSet, 3));
            wfDataDictDto.setTableName(dbManager.getString(resultSet, 4));
            wfDataDictDto.setColumnName(dbManager.getString(resultSet, 5));
            wfDataDictDto.setColumnDesc(dbManager.getString(resultSet, 6));
            wfDataDictDto.setDataType(dbManager.getString(resultSet, 7));
            wfDataDictDto.setFlag(dbManager.getString(resultSet, 8));            
            logger.info("DBWfDataDictBase.findByPrimaryKey() success!");
        } 
        else {
            logger.info("DBWfDataDictBase.findByPrimaryKey() failure!");
        }

        // Closed on both the found and not-found paths before the DTO or null is returned.
        resultSet.close();
        return wfDataDictDto;
    }

    /**
     * Appends conditions verbatim after "Where ", so the caller passes a complete predicate such
     * as "DictType = 'A'". A pageNo of 0 or below returns every matching row, while a pageNo of 1
     * or more returns at most rowsPerPage rows for that page.
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        String mainStatement = "Select DictCode, DictName, DictType, TableName, ColumnName, ColumnDesc, DataType, Flag From WfDataDict Where ";
        String statement =  mainStatement + conditions;
        logger.debug(statement);

        Collection collection = new ArrayList();
        WfDataDictDto wfDataDictDto = null;

        ResultSet resultSet = dbManager.executeQuery(statement);
        int count=0;

        // 如果非第一页，则将指针移动到本页起始位置
        if (pageNo > 1){
            // Skips the earlier pages: for pageNo 3 and rowsPerPage 20, the offset passed to
            // locate is 20*(3-1) = 40, the number of rows on pages 1 and 2.
            dbManager.locate(resultSet,(rowsPerPage*(pageNo-1)));
        }

        while (resultSet.next()) {

            count++;

            // 如果指定了取指定条数(如每页20条)的记录
            // 则，只需要取指定的条数并提前退出循环
            if (pageNo>0 && count>rowsPerPage){
                break; 
            }

            wfDataDictDto = new WfDataDictDto();                    

            wfDataDictDto.setDictCode(dbManager.getString(resultSet, 1));
            wfDataDictDto.setDictName(dbManager.getString(resultSet, 2));
            wfDataDictDto.setDictType(dbManager.getString(resultSet, 3));
            wfDataDictDto.setTableName(dbManager.getString(resultSet, 4));
            wfDataDictDto.setColumnName(dbManager.getString(resultSet, 5));
            wfDataDictDto.setColumnDesc(dbManager.getString(resultSet, 6));
            wfDataDictDto.setDataType(dbManager.getString(resultSet, 7));
            wfDataDictDto.setFlag(dbManager.getString(resultSet, 8));            
            collection.add(wfDataDictDto);
        }

        resultSet.close();
        logger.info("DBWfDataDictBase.findByConditions() success!");
        return collection;  
    }

    /**
     * Passes pageNo 0, which skips both the locate call and the page limit, so every matching row
     * comes back in one collection.
     */
    public Collection findByConditions(String conditions) throws Exception {
        return this.findByConditions(conditions,0,0);
    }    

    /**
     * Runs a delete built from the caller's predicate text and returns the row count reported by
     * dbManager.executeUpdate.
     */
    public int deleteByConditions(String conditions) throws Exception {
        String statement = "Delete From WfDataDict Where " + conditions;
        logger.debug(statement);

        int count = dbManager.executeUpdate(statement);
        logger.info("DBWfDataDictBase.deleteByConditions() success!");
        return count;
    }
    
    /**
     * The count(*) result sits in column 1 of the first row; that value replaces the initial -1
     * and is returned.
     */
    public int getCount(String conditions) throws Exception {
        int count = -1;
        String statement = "Select count(*) from WfDataDict Where " + conditions;
        logger.debug(statement);
        ResultSet resultSet = dbManager.executeQuery(statement);
        resultSet.next();
        count = dbManager.getInt(resultSet, 1);
        resultSet.close();
        logger.info("DBWfDataDictBase.getCount() success!");
        return count;        
    }
}
