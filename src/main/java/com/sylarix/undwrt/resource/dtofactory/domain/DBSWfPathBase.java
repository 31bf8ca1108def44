/*
 * Reads and writes rows of the SWfPath table as SWfPathDto objects through the DBManager given at
 * construction. Each method builds its SQL text in a StringBuffer and logs it at debug level when
 * enabled. Key-based methods then bind values on a prepared statement: insert, insertAll, delete,
 * update and findByPrimaryKey. The condition-based methods run the built text directly. A row is
 * addressed by ModelNo and PathNo, and both row readers copy the same fourteen columns, in the
 * same order, into a new DTO.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.SWfPathDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base data-access class for SWfPath; the statement is prepared, bound and executed on the same
 * dbManager in one call sequence, so the order prepare, set, execute inside each method must be
 * kept.
 */
public class DBSWfPathBase {
    /**
     * Protected so subclasses can issue their own queries through the same connection wrapper; it
     * is whatever the constructor received, including null.
     */
    protected DBManager dbManager = null;
    private static Log logger = LogFactory.getLog(DBSWfPathBase.class);

    public DBSWfPathBase(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * Inserts one row, binding the fourteen DTO fields to fourteen placeholders whose order
     * matches the column list built just above.
     */
    public void insert(SWfPathDto aSWfPathDto) throws Exception {
        StringBuffer sqlStatement = new StringBuffer(200);
        sqlStatement.append("INSERT INTO SWfPath (");
        sqlStatement.append("ModelNo,");
        sqlStatement.append("ModelName,");
        sqlStatement.append("StartNodeNo,");
        sqlStatement.append("StartNodeName,");
        sqlStatement.append("EndNodeNo,");
        sqlStatement.append("EndNodeName,");
        sqlStatement.append("PathNo,");
        sqlStatement.append("PathName,");
        sqlStatement.append("Priority,");
        sqlStatement.append("DefaultFlag,");
        sqlStatement.append("ConditionStatus,");
        sqlStatement.append("ForwardServices,");
        sqlStatement.append("BackwardServices,");
        sqlStatement.append("Flag ");
        sqlStatement.append(") ");

        // The debug text is only a readable rendering for the log, with integers unquoted and
        // strings wrapped in single quotes; it is never executed, so a value containing a quote
        // changes only the log line.
        if (logger.isDebugEnabled()) {
            StringBuffer sqlVals = new StringBuffer(sqlStatement.length() * 4);
            sqlVals.append(sqlStatement);
            sqlVals.append("VALUES(");
            sqlVals.append("").append(aSWfPathDto.getModelNo());
            sqlVals.append(",");
            sqlVals.append("'").append(aSWfPathDto.getModelName());
            sqlVals.append("',");
            sqlVals.append("").append(aSWfPathDto.getStartNodeNo());
            sqlVals.append(",");
            sqlVals.append("'").append(aSWfPathDto.getStartNodeName());
            sqlVals.append("',");
            sqlVals.append("").append(aSWfPathDto.getEndNodeNo());
            sqlVals.append(",");
            sqlVals.append("'").append(aSWfPathDto.getEndNodeName());
            sqlVals.append("',");
            sqlVals.append("").append(aSWfPathDto.getPathNo());
            sqlVals.append(",");
            sqlVals.append("'").append(aSWfPathDto.getPathName());
            sqlVals.append("',");
            sqlVals.append("").append(aSWfPathDto.getPriority());
            sqlVals.append(",");
            sqlVals.append("'").append(aSWfPathDto.getDefaultFlag());
            sqlVals.append("',");
            sqlVals.append("'").append(aSWfPathDto.getConditionStatus());
            sqlVals.append("',");
            sqlVals.append("'").append(aSWfPathDto.getForwardServices());
            sqlVals.append("',");
            sqlVals.append("'").append(aSWfPathDto.getBackwardServices());
            sqlVals.append("',");
            sqlVals.append("'").append(aSWfPathDto.getFlag());
            sqlVals.append("')");
            logger.debug(sqlVals.toString());
        }

        // The placeholder count must stay equal to the column count; adding a column means adding
        // a question mark here and a matching set call with the next index.
        sqlStatement.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        dbManager.prepareStatement(sqlStatement.toString());
        // Parameter indexes are 1-based and follow the column list: integers go through setInt
        // (ModelNo, StartNodeNo, EndNodeNo, PathNo, Priority) and the rest through setString.
        dbManager.setInt(1, aSWfPathDto.getModelNo());
        dbManager.setString(2, aSWfPathDto.getModelName());
        dbManager.setInt(3, aSWfPathDto.getStartNodeNo());
        dbManager.setString(4, aSWfPathDto.getStartNodeName());
        dbManager.setInt(5, aSWfPathDto.getEndNodeNo());
        dbManager.setString(6, aSWfPathDto.getEndNodeName());
        dbManager.setInt(7, aSWfPathDto.getPathNo());
        dbManager.setString(8, aSWfPathDto.getPathName());
        dbManager.setInt(9, aSWfPathDto.getPriority());
        dbManager.setString(10, aSWfPathDto.getDefaultFlag());
        dbManager.setString(11, aSWfPathDto.getConditionStatus());
        dbManager.setString(12, aSWfPathDto.getForwardServices());
        dbManager.setString(13, aSWfPathDto.getBackwardServices());
        dbManager.setString(14, aSWfPathDto.getFlag());

        dbManager.executePreparedUpdate();
    }

    /**
     * Inserts many rows with one prepared statement, re-binding all fourteen parameters for each
     * element and adding it to the batch; an empty collection adds nothing before the batch is
     * executed.
     */
    public void insertAll(Collection aSWfPathDtos) throws Exception {
        StringBuffer sqlStatement = new StringBuffer(200);
        sqlStatement.append("INSERT INTO SWfPath (");
        sqlStatement.append("ModelNo,");
        sqlStatement.append("ModelName,");
        sqlStatement.append("StartNodeNo,");
        sqlStatement.append("StartNodeName,");
        sqlStatement.append("EndNodeNo,");
        sqlStatement.append("EndNodeName,");
        sqlStatement.append("PathNo,");
        sqlStatement.append("PathName,");
        sqlStatement.append("Priority,");
        sqlStatement.append("DefaultFlag,");
        sqlStatement.append("ConditionStatus,");
        sqlStatement.append("ForwardServices,");
        sqlStatement.append("BackwardServices,");
        sqlStatement.append("Flag ");
        sqlStatement.append(") ");
        sqlStatement.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

        if (logger.isDebugEnabled()) {
            logger.debug(sqlStatement.toString());
        }

        dbManager.prepareStatement(sqlStatement.toString());

        for (Iterator i = aSWfPathDtos.iterator(); i.hasNext();) {
            // Elements are cast to SWfPathDto, so any other element type throws ClassCastException
            // partway through, before the batch is executed.
            SWfPathDto aSWfPathDto = (SWfPathDto) i.next();
            dbManager.setInt(1, aSWfPathDto.getModelNo());
            dbManager.setString(2, aSWfPathDto.getModelName());
            dbManager.setInt(3, aSWfPathDto.getStartNodeNo());
            dbManager.setString(4, aSWfPathDto.getStartNodeName());
            dbManager.setInt(5, aSWfPathDto.getEndNodeNo());
            dbManager.setString(6, aSWfPathDto.getEndNodeName());
            dbManager.setInt(7, aSWfPathDto.getPathNo());
            dbManager.setString(8, aSWfPathDto.getPathName());
            dbManager.setInt(9, aSWfPathDto.getPriority());
            dbManager.setString(10, aSWfPathDto.getDefaultFlag());
            dbManager.setString(11, aSWfPathDto.getConditionStatus());
            dbManager.setString(12, aSWfPathDto.getForwardServices());
            dbManager.setString(13, aSWfPathDto.getBackwardServices());
            dbManager.setString(14, aSWfPathDto.getFlag());
            dbManager.addBatch();
        }

        // The batch is sent once, after the loop, so no row from this call is written until every
        // element has been bound.
        dbManager.executePreparedUpdateBatch();
    }

    /**
     * Deletes the single row identified by the ModelNo and PathNo key pair.
     */
    public void delete(int aModelNo,
                       int aPathNo) throws Exception {
        StringBuffer sqlStatement = new StringBuffer(100);
        sqlStatement.append("DELETE FROM SWfPath ");

        if (logger.isDebugEnabled()) {
            StringBuffer sqlVals = new StringBuffer(sqlStatement.length() *
                    4);
            sqlVals.append(sqlStatement);
            sqlVals.append("WHERE ");
            sqlVals.append("ModelNo=").append("").append(aModelNo).append(
                    " AND ");
            sqlVals.append("PathNo=").append("").append(aPathNo).append("");
            logger.debug(sqlVals.toString());
        }

        // The WHERE clause is appended only after the debug block, because that block copies the
        // buffer and adds its own literal WHERE text for logging.
        sqlStatement.append("WHERE ");
        sqlStatement.append("ModelNo = ? And ");
        sqlStatement.append("PathNo = ?");
        dbManager.prepareStatement(sqlStatement.toString());
        dbManager.setInt(1, aModelNo);
        dbManager.setInt(2, aPathNo);

        dbManager.executePreparedUpdate();
    }


    /**
     * Updates every non-key column of the row whose key equals the DTO's ModelNo and PathNo; the
     * key columns themselves are never changed by this method.
     */
    public void update(SWfPathDto aSWfPathDto) throws Exception {
        StringBuffer sqlStatement = new StringBuffer(200);
        sqlStatement.append("UPDATE SWfPath SET ");
        sqlStatement.append("ModelName = ?, ");
        sqlStatement.append("StartNodeNo = ?, ");
        sqlStatement.append("StartNodeName = ?, ");
        sqlStatement.append("EndNodeNo = ?, ");
        sqlStatement.append("EndNodeName = ?, ");
        sqlStatement.append("PathName = ?, ");
        sqlStatement.append("Priority = ?, ");
        sqlStatement.append("DefaultFlag = ?, ");
        sqlStatement.append("ConditionStatus = ?, ");
        sqlStatement.append("ForwardServices = ?, ");
        sqlStatement.append("BackwardServices = ?, ");
        sqlStatement.append("Flag = ? ");

        if (logger.isDebugEnabled()) {
            StringBuffer sqlVals = new StringBuffer(sqlStatement.length() *
                    4);
            sqlVals.append(sqlStatement);
            sqlVals.append("WHERE ");
            sqlVals.append("ModelNo=").append("").append(aSWfPathDto.
                    getModelNo()).append(" AND ");
            sqlVals.append("PathNo=").append("").append(aSWfPathDto.
                    getPathNo()).append("");
            logger.debug(sqlVals.toString());
        }

        // The key placeholders come last, so they take parameter indexes 13 and 14 after the
        // twelve SET values.
        sqlStatement.append("WHERE ");
        sqlStatement.append("ModelNo = ? And ");
        sqlStatement.append("PathNo = ?");
        dbManager.prepareStatement(sqlStatement.toString());
        // Indexes here are shifted against insert: ModelName is 1 instead of 2, because ModelNo is
        // not in the SET list.
        dbManager.setString(1, aSWfPathDto.getModelName());
        dbManager.setInt(2, aSWfPathDto.getStartNodeNo());
        dbManager.setString(3, aSWfPathDto.getStartNodeName());
        dbManager.setInt(4, aSWfPathDto.getEndNodeNo());
        dbManager.setString(5, aSWfPathDto.getEndNodeName());
        dbManager.setString(6, aSWfPathDto.getPathName());
        dbManager.setInt(7, aSWfPathDto.getPriority());
        dbManager.setString(8, aSWfPathDto.getDefaultFlag());
        dbManager.setString(9, aSWfPathDto.getConditionStatus());
        dbManager.setString(10, aSWfPathDto.getForwardServices());
        dbManager.setString(11, aSWfPathDto.getBackwardServices());
        dbManager.setString(12, aSWfPathDto.getFlag());

        dbManager.setInt(13, aSWfPathDto.getModelNo());
        dbManager.setInt(14, aSWfPathDto.getPathNo());
        dbManager.executePreparedUpdate();
    }


    /**
     * Returns the row for the key pair as a new DTO, or null when no row matches; only the first
     * row of the result is read.
     */
    public SWfPathDto findByPrimaryKey(int aModelNo,
                                       int aPathNo) throws Exception {
        StringBuffer sqlStatement = new StringBuffer(200);
        sqlStatement.append("SELECT ");
        sqlStatement.append("ModelNo,");
        sqlStatement.append("ModelName,");
        sqlStatement.append("StartNodeNo,");
        sqlStatement.append("StartNodeName,");
        sqlStatement.append("EndNodeNo,");
        sqlStatement.append("EndNodeName,");
        sqlStatement.append("PathNo,");
        sqlStatement.append("PathName,");
        sqlStatement.append("Priority,");
        sqlStatement.append("DefaultFlag,");
        sqlStatement.append("ConditionStatus,");
        sqlStatement.append("ForwardServices,");
        sqlStatement.append("BackwardServices,");
        sqlStatement.append("Flag ");
        sqlStatement.append("FROM SWfPath ");

        if (logger.isDebugEnabled()) {
            StringBuffer sqlVals = new StringBuffer(sqlStatement.length() *
                    4);
            sqlVals.append(sqlStatement);
            sqlVals.append("WHERE ");
            sqlVals.append("ModelNo=").append("").append(aModelNo).append(
                    " AND ");
            sqlVals.append("PathNo=").append("").append(aPathNo).append("");
            logger.debug(sqlVals.toString());
        }

        sqlStatement.append("WHERE ");
        sqlStatement.append("ModelNo = ? And ");
        sqlStatement.append("PathNo = ?");
        dbManager.prepareStatement(sqlStatement.toString());
        dbManager.setInt(1, aModelNo);
        dbManager.setInt(2, aPathNo);

        ResultSet rs = dbManager.executePreparedQuery();
        SWfPathDto aSWfPathDto = null;

        if (rs.next()) {
            aSWfPathDto = new SWfPathDto();
            // Column positions follow the SELECT list order, so reordering the list above requires
            // renumbering these reads.
            aSWfPathDto.setModelNo(dbManager.getInt(rs, 1));
            aSWfPathDto.setModelName(dbManager.getString(rs, 2));
            aSWfPathDto.setStartNodeNo(dbManager.getInt(rs, 3));
            aSWfPathDto.setStartNodeName(dbManager.getString(rs, 4));
            aSWfPathDto.setEndNodeNo(dbManager.getInt(rs, 5));
            aSWfPathDto.setEndNodeName(dbManager.getString(rs, 6));
            aSWfPathDto.setPathNo(dbManager.getInt(rs, 7));
            aSWfPathDto.setPathName(dbManager.getString(rs, 8));
            aSWfPathDto.setPriority(dbManager.getInt(rs, 9));
            aSWfPathDto.setDefaultFlag(dbManager.getString(rs, 10));
            aSWfPathDto.setConditionStatus(dbManager.getString(rs, 11));
            aSWfPathDto.setForwardServices(dbManager.getString(rs, 12));
            aSWfPathDto.setBackwardServices(dbManager.getString(rs, 13));
            aSWfPathDto.setFlag(dbManager.getString(rs, 14));
        } else {
            // A missing row is logged at info level rather than thrown, leaving the caller to test
            // for null.
            logger.info("DBSWfPathBase.findByPrimaryKey() failure!");
        }

        // The result set is closed on both the found and not-found paths before returning.
        rs.close();

        return aSWfPathDto;
    }


    /**
     * Returns the rows matching a caller-supplied WHERE fragment, optionally one page of them:
     * curPage is 1-based, and curPage 0 means return everything.
     */
    public Collection findByConditions(String conditions,
                                       int curPage,
                                       int pageCount) throws Exception {
        StringBuffer sqlStatement = new StringBuffer(200);
        sqlStatement.append("SELECT ");
        sqlStatement.append("ModelNo,");
        sqlStatement.append("ModelName,");
        sqlStatement.append("StartNodeNo,");
        sqlStatement.append("StartNodeName,");
        sqlStatement.append("EndNodeNo,");
        sqlStatement.append("EndNodeName,");
        sqlStatement.append("PathNo,");
        sqlStatement.append("PathName,");
        sqlStatement.append("Priority,");
        sqlStatement.append("DefaultFlag,");
        sqlStatement.append("ConditionStatus,");
        sqlStatement.append("ForwardServices,");
        sqlStatement.append("BackwardServices,");
        sqlStatement.append("Flag ");
        sqlStatement.append("FROM SWfPath WHERE ");
        // The conditions text is appended verbatim after WHERE, so it must be a complete SQL
        // predicate on SWfPath columns.
        sqlStatement.append(conditions);

        if (logger.isDebugEnabled()) {
            logger.debug(sqlStatement.toString());
        }

        ResultSet rs = dbManager.executeQuery(sqlStatement.toString());
        int rsCount = 0;

        // For later pages the start offset pageCount*(curPage-1) is passed to dbManager.locate;
        // with curPage 3 and pageCount 10 the offset is 20, so reading begins at the 21st row.
        // Page 1 needs no offset.
        if (curPage > 1) {
            dbManager.locate(rs, pageCount * (curPage - 1));
        }

        // With curPage 0 the pageCount is 0, so the list starts with zero capacity and grows as
        // rows are added.
        Collection c = new ArrayList(pageCount);
        SWfPathDto aSWfPathDto = null;

        // rsCount counts rows read after the locate call; with curPage above 0, reading stops on
        // the row that would make pageCount plus one, so at most pageCount DTOs are returned. With
        // pageCount 10 the eleventh row ends the loop without being added.
        while (rs.next()) {
            rsCount++;
            if ((curPage > 0) && (rsCount > pageCount)) {
                break;
            }

            aSWfPathDto = new SWfPathDto();
            aSWfPathDto.setModelNo(dbManager.getInt(rs, 1));
            aSWfPathDto.setModelName(dbManager.getString(rs, 2));
            aSWfPathDto.setStartNodeNo(dbManager.getInt(rs, 3));
            aSWfPathDto.setStartNodeName(dbManager.getString(rs, 4));
            aSWfPathDto.setEndNodeNo(dbManager.getInt(rs, 5));
            aSWfPathDto.setEndNodeName(dbManager.getString(rs, 6));
            aSWfPathDto.setPathNo(dbManager.getInt(rs, 7));
            aSWfPathDto.setPathName(dbManager.getString(rs, 8));
            aSWfPathDto.setPriority(dbManager.getInt(rs, 9));
            aSWfPathDto.setDefaultFlag(dbManager.getString(rs, 10));
            aSWfPathDto.setConditionStatus(dbManager.getString(rs, 11));
            aSWfPathDto.setForwardServices(dbManager.getString(rs, 12));
            aSWfPathDto.setBackwardServices(dbManager.getString(rs, 13));
            aSWfPathDto.setFlag(dbManager.getString(rs, 14));
            c.add(aSWfPathDto);
        }

        rs.close();

        return c;
    }

    /**
     * Unpaged form: curPage 0 turns off both the offset and the row limit, so every matching row
     * is returned.
     */
    public Collection findByConditions(String condition) throws Exception {
        return findByConditions(condition, 0, 0);
    }

    /**
     * Deletes all rows matching the supplied WHERE fragment and returns the row count reported by
     * executeUpdate.
     */
    public int deleteByConditions(String condition) throws Exception {
        int count;
        StringBuffer sqlStatement = new StringBuffer(100);
        sqlStatement.append("DELETE FROM SWfPath WHERE ");
        sqlStatement.append(condition);

        if (logger.isDebugEnabled()) {
            logger.debug(sqlStatement.toString());
        }

        count = dbManager.executeUpdate(sqlStatement.toString());
        return count;
    }

    /**
     * Counts the rows matching the supplied WHERE fragment; the starting value -1 is replaced by
     * the value read from the single aggregate row.
     */
    public int getCount(String condition) throws Exception {
        int count = -1;
        StringBuffer sqlStatement = new StringBuffer(100);
        sqlStatement.append("SELECT count(*) FROM SWfPath WHERE ");
        sqlStatement.append(condition);

        if (logger.isDebugEnabled()) {
            logger.debug(sqlStatement.toString());
        }

        ResultSet rs = dbManager.executeQuery(sqlStatement.toString());
        // A count(*) query yields exactly one row, so the cursor is advanced once and column 1 is
        // read.
        rs.next();
        count = dbManager.getInt(rs, 1);
        rs.close();

        return count;
    }
}
