/*
 * Maps rows of the UwServerCode table to and from UwServerCodeDto objects through a DBManager
 * given at construction. Rows are keyed by the pair ComCode and DBType, and every column, key
 * included, is handled as a string. The keyed methods prepare a statement on the shared manager,
 * bind each parameter by position, then execute, so the binding order must follow the placeholder
 * order. The condition-based methods append a caller-supplied SQL predicate after "Where", and
 * findByConditions can page through its result.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwServerCodeDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * DB Class For Entity
 * Changed by Tables:UwServerCode
 * VO Class:UwServerCodeDto
 */
public class DBUwServerCodeBase{
    /**
     * Set once by the constructor and protected so subclasses can issue their own statements on
     * the same manager.
     */
    protected DBManager dbManager = null;
    private static Log logger = LogFactory.getLog(DBUwServerCodeBase.class);

    /**
     * constructor
     */
    public DBUwServerCodeBase(DBManager dbManager){
        this.dbManager = dbManager;
    }
    /**
     * insert a new record to database
     * @param uwServerCodeDto
     */
    public void insert( UwServerCodeDto uwServerCodeDto )
            throws Exception{
        // prepare statement
        String mainStatement = " Insert Into UwServerCode"+
                " ( ComCode, DBType, ServerName,"+
                " DBName, Flag)";
        // Five placeholders matching the five listed columns in order; the setters bind positions
        // 1 to 5 against this list.
        String statement = mainStatement  +
                " values(?,?,?,?,?)";
        // Built only when debug is enabled, with each value wrapped in single quotes for
        // readability; the statement actually executed uses the placeholders.
        if (logger.isDebugEnabled()){
            String debugStatement = mainStatement +
                    " values(" +
                    "'" + uwServerCodeDto.getComCode() + "'," +
                    "'" + uwServerCodeDto.getDBType() + "'," +
                    "'" + uwServerCodeDto.getServerName() + "'," +
                    "'" + uwServerCodeDto.getDBName() + "'," +
                    "'" + uwServerCodeDto.getFlag() + "'" +
                    ")";
            logger.debug(debugStatement);
        }
        // precompile scrap
        dbManager.prepareStatement(statement);

        // set paramters
        dbManager.setString(1, uwServerCodeDto.getComCode());
        dbManager.setString(2, uwServerCodeDto.getDBType());
        dbManager.setString(3, uwServerCodeDto.getServerName());
        dbManager.setString(4, uwServerCodeDto.getDBName());
        dbManager.setString(5, uwServerCodeDto.getFlag());

        // execute update
        dbManager.executePreparedUpdate();
        // Reached only if the execute did not throw; a database error propagates to the caller.
        logger.info("DBUwServerCodeBase.insert() success!");
    }

    /**
     * persist all uwServerCodeDto to the database
     * @param uwServerCodeCollection
     */
    public void insertAll( Collection uwServerCodeCollection)
            throws Exception{
        // prepare statement
        String mainStatement = " Insert Into UwServerCode"+
                " ( ComCode, DBType, ServerName,"+
                " DBName, Flag)";
        // Prepared once and reused for every element; only the bindings change between rows.
        String statement = mainStatement  +
                " values(?,?,?,?,?)";
        logger.debug(statement);
        // precompile scrap
        dbManager.prepareStatement(statement);
        UwServerCodeDto uwServerCodeDto = null;
        // Each element must be a UwServerCodeDto or the cast throws ClassCastException. An empty
        // collection skips the loop but still runs the batch execute with nothing queued.
        for (Iterator i = uwServerCodeCollection.iterator(); i.hasNext();){
            uwServerCodeDto = (UwServerCodeDto)i.next();
            // set paramters
            dbManager.setString(1, uwServerCodeDto.getComCode());
            dbManager.setString(2, uwServerCodeDto.getDBType());
            dbManager.setString(3, uwServerCodeDto.getServerName());
            dbManager.setString(4, uwServerCodeDto.getDBName());
            dbManager.setString(5, uwServerCodeDto.getFlag());
            // Queues this element's five bindings; nothing is written until the batch execute
            // after the loop.
            dbManager.addBatch();
        }
        // execute batch
        dbManager.executePreparedUpdateBatch();
        // One log line covers the whole batch.
        logger.info("DBUwServerCodeBase.insertAll() success!");
    }
    /**
     * delete by primary key
     * @param comCode
     * @param dBType
     */
    public void delete( String comCode,String dBType)
            throws Exception{
        // prepare statement
        String statement = " Delete From UwServerCode"+
                " Where "+
                " ComCode = ? And "+
                " DBType = ?";
        // Both key parts are needed to pick the row, bound as ComCode then DBType. The
        // affected-row count is not read, so a key pair with no row returns normally.
        if (logger.isDebugEnabled()){
            String debugStatement ="Delete From UwServerCode"+
                " Where "+
                " ComCode = "+ "'" + comCode + "'" +" And "+
                " DBType = "+ "'" + dBType + "'";
            logger.debug(debugStatement);
        }
        // prepare statement
        dbManager.prepareStatement(statement);

        // set paramters
        dbManager.setString(1, comCode);
        dbManager.setString(2, dBType);

        // execute update
        dbManager.executePreparedUpdate();
        logger.info("DBUwServerCodeBase.delete() success!");
    }

    /**
     * update
     * @param uwServerCodeDto
     */
    public void update( UwServerCodeDto uwServerCodeDto)
            throws Exception{

        // prepare statement
        String statement = " Update UwServerCode"+
                " Set ServerName = ?,"+
                " DBName = ?,"+
                " Flag = ?"+
                " Where  ComCode = ? And  DBType = ?";
        // Only ServerName, DBName and Flag are in the Set clause, so the key pair is used to find
        // the row but is never changed.
        if (logger.isDebugEnabled()){
            String debugStatement = "Update UwServerCode"+
                " Set "+
                " ComCode = " +"'"+ uwServerCodeDto.getComCode() + "'," +
                " DBType = " +"'"+ uwServerCodeDto.getDBType() + "'," +
                " ServerName = " +"'"+ uwServerCodeDto.getServerName() + "'," +
                " DBName = " +"'"+ uwServerCodeDto.getDBName() + "'," +
                " Flag = " +"'"+ uwServerCodeDto.getFlag() + "'"+
                " Where "+
                " ComCode = " +"'"+ uwServerCodeDto.getComCode() + "'"+" And "+
                " DBType = " +"'"+ uwServerCodeDto.getDBType() + "'";
            logger.debug(debugStatement);
        }
        // prepare statement
        dbManager.prepareStatement(statement);

        // set paramters
        dbManager.setString(1, uwServerCodeDto.getServerName());
        // All three non-key columns are overwritten from the DTO, so it should carry every value
        // the row is to keep, not just the changed one.
        dbManager.setString(2, uwServerCodeDto.getDBName());
        dbManager.setString(3, uwServerCodeDto.getFlag());
        // The key parts are bound last, at positions 4 and 5, because their placeholders follow
        // the three Set placeholders.
        dbManager.setString(4, uwServerCodeDto.getComCode());
        dbManager.setString(5, uwServerCodeDto.getDBType());
        // execute update
        dbManager.executePreparedUpdate();
        logger.info("DBUwServerCodeBase.update() success!");
    }

    /****
     *  Find UwServerCodeDto  according to the primary key below
     * @param comCode
     * @param dBType
     * @return UwServerCodeDto
     */
    public UwServerCodeDto findByPrimaryKey( String comCode,String dBType)
            throws Exception{
        // Stays null unless a row matches both key parts, so callers get null for an unknown pair.
        UwServerCodeDto uwServerCodeDto = null;
        String mainStatement =  " Select ComCode, DBType, ServerName,"+
                " DBName, Flag From UwServerCode";
        String statement = mainStatement + " Where "+
                " ComCode = ? And "+
                " DBType = ?";
        if (logger.isDebugEnabled()){
            String debugStatement =  mainStatement + " Where "+
                " ComCode = " + "'" + comCode + "'" +" And "+
                " DBType = " + "'" + dBType + "'";
            logger.debug(debugStatement);
        }
        // prepare statement
        dbManager.prepareStatement(statement);

        // set parameters
        dbManager.setString(1, comCode);
        dbManager.setString(2, dBType);

        // execute query
        ResultSet resultSet = dbManager.executePreparedQuery();
        // Only the first row is read; the full key pair should match at most one row.
        if (resultSet.next()){
            uwServerCodeDto = new UwServerCodeDto();
            uwServerCodeDto.setComCode(dbManager.getString(resultSet, 1));
            uwServerCodeDto.setDBType(dbManager.getString(resultSet, 2));
            uwServerCodeDto.setServerName(dbManager.getString(resultSet, 3));
            uwServerCodeDto.setDBName(dbManager.getString(resultSet, 4));
            uwServerCodeDto.setFlag(dbManager.getString(resultSet, 5));
            logger.info("DBUwServerCodeBase.findByPrimaryKey() success!");
        }else{
            logger.info("DBUwServerCodeBase.findByPrimaryKey() failure!");
        }
        // Closed whether or not a row was found, before the result is returned.
        resultSet.close();
        return uwServerCodeDto;
    }

    /**
     *	Find UwServerCode  by conditions defined by the user
     * @parameter conditions not null
     * @return Collection contains UwServerCodeDto
     */
    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage)
            throws Exception{
        // conditions is appended verbatim after "Where" and must be a complete predicate, for
        // example "DBType = 'X'".
        String statement = "Select ComCode, DBType, ServerName, "+
                "DBName, Flag From UwServerCode Where "+
                conditions;
        logger.debug(statement);
        Collection uwServerCodeDtoCollection = new ArrayList();
        UwServerCodeDto uwServerCodeDto = null;
        ResultSet resultSet = dbManager.executeQuery(statement);
        int count = 0;
        // For pageNo above 1, the offset rowsPerPage*(pageNo-1) is passed to locate first; pageNo
        // 2 with rowsPerPage 25 gives an offset of 25.
        if(pageNo>1)
        {
            dbManager.locate(resultSet, rowsPerPage*(pageNo-1));
        }
        while(resultSet.next()){
            count++;
            // With pageNo above 0, at most rowsPerPage rows are kept, and the loop stops on the
            // next one. With pageNo 0 or below, every remaining row is kept. pageNo 1 with
            // rowsPerPage 0 returns an empty collection.
            if(pageNo>0 && count>rowsPerPage) break;
            uwServerCodeDto = new UwServerCodeDto();
            uwServerCodeDto.setComCode(dbManager.getString(resultSet, 1));
            uwServerCodeDto.setDBType(dbManager.getString(resultSet, 2));
            uwServerCodeDto.setServerName(dbManager.getString(resultSet, 3));
            uwServerCodeDto.setDBName(dbManager.getString(resultSet, 4));
            uwServerCodeDto.setFlag(dbManager.getString(resultSet, 5));
            uwServerCodeDtoCollection.add(uwServerCodeDto);
        }
        // The returned collection holds only this page; getCount returns the total for the same
        // conditions.
        resultSet.close();
        logger.info("DBUwServerCodeBase.findByConditions() success!");
        return uwServerCodeDtoCollection;
    }
    /**
     *	Find UwServerCode  by conditions defined by the user
     * @parameter conditions not null
     * @return Collection contains UwServerCodeDto
     */
    public Collection findByConditions(String conditions)
            throws Exception{
        // Passing 0 for the page skips the locate and the row limit, so all matching rows are
        // returned.
        return findByConditions(conditions, 0, 0);
    }
    /**
     * delete the records in table UwServerCode matching the conditions
     * @param conditions
     * @return int the number of record successfully deleted.
     */
    public int deleteByConditions(String conditions)
            throws Exception{

        String statement = "Delete From UwServerCode Where "+conditions;
        logger.debug(statement);
        // Removes every row matching the appended predicate and returns the count reported by
        // executeUpdate.
        int count = dbManager.executeUpdate(statement);
        logger.info("DBUwServerCodeBase.deleteByConditions() success!");
        return count;
    }

    /**
     *	Get the number of records of UwServerCode conditioned by the user
     * @param conditions
     * @return int
     */
    public int getCount(String conditions)
            throws Exception
    {
        // A starting value only; it is overwritten by the count from the single result row.
        int count = -1;
        String statement = "Select count(*) from UwServerCode Where "+conditions;
        logger.debug(statement);
        ResultSet resultSet = dbManager.executeQuery(statement);
        // An ungrouped count(*) always returns one row, so next() is called without checking its
        // result.
        resultSet.next();
        count=dbManager.getInt(resultSet,1);
        resultSet.close();
        logger.info("DBUwServerCodeBase.getCount() success!");
        return count;
    }

}
