/*
 * Maps rows of the SWfModelMain table to and from SWfModelMainDto objects through one DBManager
 * given at construction. Single-row insert, update, delete and key lookup build fixed SQL with
 * placeholders and bind values by position in column order. The condition-based find, delete and
 * count methods append a caller-supplied WHERE condition as text and run it directly. Every method
 * prepares or runs its own statement on the shared dbManager, so within a method the bind calls
 * must follow that method's prepareStatement and keep the same position order as its column list.
 * When debug logging is on, a readable copy of the SQL is logged before execution.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.SWfModelMainDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * <p>
 * 标题: 工作流模型库
 * </p>
 * <p>
 * 描述: 工作流模型库数据库操作
 * </p>
 * Table: SWfModelMain - <br>
 * DTO: SWfModelMainDto - 工作流模型库<br>
 */
public class DBSWfModelMainBase
{

    /**
     * Shared with subclasses; every statement in this class is prepared, bound and executed
     * through this one object.
     */
    protected DBManager dbManager = null;

    /**
     * Static, so one logger serves all instances; its debug level decides whether the extra log
     * copy of the SQL is built at all.
     */
    private static Log logger = LogFactory.getLog(DBSWfModelMainBase.class);

    /**
     * The manager is stored as given; a null one only fails with a NullPointerException when a
     * method first calls it.
     */
    public DBSWfModelMainBase(DBManager dbManager)
    {
        this.dbManager = dbManager;
    }

    /**
     * @param sWfModelMainDto - 工作流模型库:
     */
    public void insert(SWfModelMainDto sWfModelMainDto) throws Exception
    {
        // assemble insert SQL
        StringBuffer insertSQL = new StringBuffer(200);
        // Twelve columns in the order the twelve placeholders are bound below; adding or moving a
        // column means changing the VALUES list, the log copy and the setter indexes together.
        insertSQL.append("INSERT INTO SWfModelMain (");
        insertSQL.append("ModelNo" + ",");
        insertSQL.append("ModelName" + ",");
        insertSQL.append("AuthorCode" + ",");
        insertSQL.append("RightId" + ",");
        insertSQL.append("CreateDate" + ",");
        insertSQL.append("ModifyDate" + ",");
        insertSQL.append("ModelType" + ",");
        insertSQL.append("ModelAttr" + ",");
        insertSQL.append("ModelStatus" + ",");
        insertSQL.append("CloseService" + ",");
        insertSQL.append("ActiveService" + ",");
        insertSQL.append("Flag" + " ");
        insertSQL.append(") ");

        // The logged copy inlines the values for reading only and is never executed; the statement
        // actually run binds every value as a parameter. ModelNo appears unquoted because it is an
        // int, the rest inside quotes.
        if (logger.isDebugEnabled())
        {
            StringBuffer logSQL = new StringBuffer(insertSQL.length() * 4);
            logSQL.append(insertSQL);
            logSQL.append("VALUES(");

            logSQL.append("").append(sWfModelMainDto.getModelNo()).append(",");
            logSQL.append("'").append(sWfModelMainDto.getModelName()).append("',");
            logSQL.append("'").append(sWfModelMainDto.getAuthorCode()).append("',");
            logSQL.append("'").append(sWfModelMainDto.getRightId()).append("',");
            logSQL.append("'").append(sWfModelMainDto.getCreateDate()).append("',");
            logSQL.append("'").append(sWfModelMainDto.getModifyDate()).append("',");
            logSQL.append("'").append(sWfModelMainDto.getModelType()).append("',");
            logSQL.append("'").append(sWfModelMainDto.getModelAttr()).append("',");
            logSQL.append("'").append(sWfModelMainDto.getModelStatus()).append("',");
            logSQL.append("'").append(sWfModelMainDto.getCloseService()).append("',");
            logSQL.append("'").append(sWfModelMainDto.getActiveService()).append("',");
            logSQL.append("'").append(sWfModelMainDto.getFlag()).append("')");
            // debug log
            logger.debug(logSQL.toString());
        }
        // The placeholders are appended only after the log copy has taken the column list, so the
        // log shows values instead of question marks.
        insertSQL.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?)");

        // prepare insert statement
        dbManager.prepareStatement(insertSQL.toString());

        // Index 1 is ModelNo bound as an int, indexes 5 and 6 go through setDateTime, and the rest
        // are strings, matching the column order above.
        dbManager.setInt(1, sWfModelMainDto.getModelNo());
        dbManager.setString(2, sWfModelMainDto.getModelName());
        dbManager.setString(3, sWfModelMainDto.getAuthorCode());
        dbManager.setString(4, sWfModelMainDto.getRightId());
        dbManager.setDateTime(5, sWfModelMainDto.getCreateDate());
        dbManager.setDateTime(6, sWfModelMainDto.getModifyDate());
        dbManager.setString(7, sWfModelMainDto.getModelType());
        dbManager.setString(8, sWfModelMainDto.getModelAttr());
        dbManager.setString(9, sWfModelMainDto.getModelStatus());
        dbManager.setString(10, sWfModelMainDto.getCloseService());
        dbManager.setString(11, sWfModelMainDto.getActiveService());
        dbManager.setString(12, sWfModelMainDto.getFlag());

        // execute insert SQL
        dbManager.executePreparedUpdate();
    }

    /**
     * @param c 工作流模型库集合
     */
    public void insertAll(Collection c) throws Exception
    {
        // assemble insert SQL
        StringBuffer insertSQL = new StringBuffer(200);
        // Same column list as insert, but the placeholders are appended at once, since the batch
        // is logged without any values.
        insertSQL.append("INSERT INTO SWfModelMain (");
        insertSQL.append("ModelNo" + ",");
        insertSQL.append("ModelName" + ",");
        insertSQL.append("AuthorCode" + ",");
        insertSQL.append("RightId" + ",");
        insertSQL.append("CreateDate" + ",");
        insertSQL.append("ModifyDate" + ",");
        insertSQL.append("ModelType" + ",");
        insertSQL.append("ModelAttr" + ",");
        insertSQL.append("ModelStatus" + ",");
        insertSQL.append("CloseService" + ",");
        insertSQL.append("ActiveService" + ",");
        insertSQL.append("Flag" + " ");
        insertSQL.append(") ");
        insertSQL.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?)");

        // debug log
        if (logger.isDebugEnabled())
        {
            logger.debug(insertSQL.toString());
        }

        // prepare insert statement
        dbManager.prepareStatement(insertSQL.toString());

        // execute insert SQL
        SWfModelMainDto sWfModelMainDto = null;
        // The statement is prepared once and reused: for each element the twelve parameters are
        // rebound and queued with addBatch. Each element must be a SWfModelMainDto or the cast
        // throws ClassCastException, and a null collection fails at c.iterator().
        for (Iterator iterator = c.iterator(); iterator.hasNext();)
        {
            sWfModelMainDto = (SWfModelMainDto) iterator.next();

            dbManager.setInt(1, sWfModelMainDto.getModelNo());
            dbManager.setString(2, sWfModelMainDto.getModelName());
            dbManager.setString(3, sWfModelMainDto.getAuthorCode());
            dbManager.setString(4, sWfModelMainDto.getRightId());
            dbManager.setDateTime(5, sWfModelMainDto.getCreateDate());
            dbManager.setDateTime(6, sWfModelMainDto.getModifyDate());
            dbManager.setString(7, sWfModelMainDto.getModelType());
            dbManager.setString(8, sWfModelMainDto.getModelAttr());
            dbManager.setString(9, sWfModelMainDto.getModelStatus());
            dbManager.setString(10, sWfModelMainDto.getCloseService());
            dbManager.setString(11, sWfModelMainDto.getActiveService());
            dbManager.setString(12, sWfModelMainDto.getFlag());

            dbManager.addBatch();
        }
        // Runs only after the loop, so a collection of three DTOs reaches the database as one
        // batch of three inserts.
        dbManager.executePreparedUpdateBatch();
    }

    /**
     * @param iModelNo
     * @return void
     */
    public void delete(int iModelNo) throws Exception
    {
        // assemble delete SQL
        StringBuffer deleteSQL = new StringBuffer(100);
        // Removes the rows whose ModelNo equals the argument; the key is bound as a parameter,
        // while the log copy shows it inline.
        deleteSQL.append("DELETE FROM SWfModelMain ");

        if (logger.isDebugEnabled())
        {
            StringBuffer logSQL = new StringBuffer(deleteSQL.length() * 4);
            logSQL.append(deleteSQL);
            logSQL.append("WHERE ");
            logSQL.append("ModelNo=").append("").append(iModelNo).append("");

            logger.debug(logSQL.toString());
        }
        deleteSQL.append("WHERE ");
        deleteSQL.append("ModelNo = ?");

        // prepare delete statement
        dbManager.prepareStatement(deleteSQL.toString());
        dbManager.setInt(1, iModelNo);

        // execute delete SQL
        dbManager.executePreparedUpdate();
    }

    /**
     * @param sWfModelMainDto
     * @return void
     */
    public void update(SWfModelMainDto sWfModelMainDto) throws Exception
    {
        // assemble update SQL
        StringBuffer updateSQL = new StringBuffer(200);
        // ModelNo is not in the SET list and only selects the row, so the key of an existing row
        // cannot be changed through this method.
        updateSQL.append("UPDATE SWfModelMain SET ");
        updateSQL.append("ModelName" + " = ?, ");
        updateSQL.append("AuthorCode" + " = ?, ");
        updateSQL.append("RightId" + " = ?, ");
        updateSQL.append("CreateDate" + " = ?, ");
        updateSQL.append("ModifyDate" + " = ?, ");
        updateSQL.append("ModelType" + " = ?, ");
        updateSQL.append("ModelAttr" + " = ?, ");
        updateSQL.append("ModelStatus" + " = ?, ");
        updateSQL.append("CloseService" + " = ?, ");
        updateSQL.append("ActiveService" + " = ?, ");
        updateSQL.append("Flag" + " = ? ");

        if (logger.isDebugEnabled())
        {
            StringBuffer logSQL = new StringBuffer(updateSQL.length() * 4);
            logSQL.append(updateSQL);
            logSQL.append("WHERE ");
            logSQL.append("ModelNo=").append("").append(sWfModelMainDto.getModelNo()).append("");

            logger.debug(logSQL.toString());
        }
        updateSQL.append("WHERE ");
        updateSQL.append("ModelNo = ?");

        // prepare update statement
        dbManager.prepareStatement(updateSQL.toString());

        // The SET parameters take indexes 1 to 11 in column order, so each field sits one position
        // lower than in insert; ModelNo is bound last, at 12, for the WHERE clause.
        dbManager.setString(1, sWfModelMainDto.getModelName());
        dbManager.setString(2, sWfModelMainDto.getAuthorCode());
        dbManager.setString(3, sWfModelMainDto.getRightId());
        dbManager.setDateTime(4, sWfModelMainDto.getCreateDate());
        dbManager.setDateTime(5, sWfModelMainDto.getModifyDate());
        dbManager.setString(6, sWfModelMainDto.getModelType());
        dbManager.setString(7, sWfModelMainDto.getModelAttr());
        dbManager.setString(8, sWfModelMainDto.getModelStatus());
        dbManager.setString(9, sWfModelMainDto.getCloseService());
        dbManager.setString(10, sWfModelMainDto.getActiveService());
        dbManager.setString(11, sWfModelMainDto.getFlag());

        dbManager.setInt(12, sWfModelMainDto.getModelNo());

        // execute update SQL
        dbManager.executePreparedUpdate();
    }

    /**
     * @param iModelNo
     * @return com.sylarix.undwrt.dto.domain.SWfModelMainDto - 工作流模型库
     */
    public SWfModelMainDto findByPrimaryKey(int iModelNo) throws Exception
    {
        // assemble select SQL
        StringBuffer selectSQL = new StringBuffer(200);
        // Columns are selected in the same order the result is read by index below, from 1 for
        // ModelNo through 12 for Flag.
        selectSQL.append("SELECT ");
        selectSQL.append("ModelNo" + ",");
        selectSQL.append("ModelName" + ",");
        selectSQL.append("AuthorCode" + ",");
        selectSQL.append("RightId" + ",");
        selectSQL.append("CreateDate" + ",");
        selectSQL.append("ModifyDate" + ",");
        selectSQL.append("ModelType" + ",");
        selectSQL.append("ModelAttr" + ",");
        selectSQL.append("ModelStatus" + ",");
        selectSQL.append("CloseService" + ",");
        selectSQL.append("ActiveService" + ",");
        selectSQL.append("Flag" + " ");
        selectSQL.append("FROM SWfModelMain ");

        if (logger.isDebugEnabled())
        {
            StringBuffer logSQL = new StringBuffer(selectSQL.length() * 4);
            logSQL.append(selectSQL);
            logSQL.append("WHERE ");
            logSQL.append("ModelNo=").append("").append(iModelNo).append("");

            logger.debug(logSQL.toString());
        }
        selectSQL.append("WHERE ");
        selectSQL.append("ModelNo = ?");

        // prepare select statement
        dbManager.prepareStatement(selectSQL.toString());
        dbManager.setInt(1, iModelNo);

        // execute select SQL
        ResultSet resultSet = dbManager.executePreparedQuery();

        // parser resultset
        SWfModelMainDto sWfModelMainDto = null;
        // Only the first row is read. When no row has this ModelNo, the method logs at info level
        // and returns null instead of throwing, so callers must check for null.
        if (resultSet.next())
        {
            sWfModelMainDto = new SWfModelMainDto();

            sWfModelMainDto.setModelNo(dbManager.getInt(resultSet, 1));
            sWfModelMainDto.setModelName(dbManager.getString(resultSet, 2));
            sWfModelMainDto.setAuthorCode(dbManager.getString(resultSet, 3));
            sWfModelMainDto.setRightId(dbManager.getString(resultSet, 4));
            // Both dates are read through dbManager.getDateTime at DateTime.YEAR_TO_DAY precision.
            sWfModelMainDto.setCreateDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 5));
            sWfModelMainDto.setModifyDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 6));
            sWfModelMainDto.setModelType(dbManager.getString(resultSet, 7));
            sWfModelMainDto.setModelAttr(dbManager.getString(resultSet, 8));
            sWfModelMainDto.setModelStatus(dbManager.getString(resultSet, 9));
            sWfModelMainDto.setCloseService(dbManager.getString(resultSet, 10));
            sWfModelMainDto.setActiveService(dbManager.getString(resultSet, 11));
            sWfModelMainDto.setFlag(dbManager.getString(resultSet, 12));
        }
        else
        {
            logger.info("DBSWfModelMainBase.findByPrimaryKey() failure!");
        }
        resultSet.close();
        return sWfModelMainDto;
    }

    /**
     * @param sql:搜索条件 pageIndex:当前页 pageSize:每页记录数
     * @return arrayList:结果集 集合
     */
    public Collection findByConditions(String sql, int pageIndex, int pageSize) throws Exception
    {
        // assemble select SQL
        StringBuffer selectSQL = new StringBuffer(200);
        // The caller's condition is appended after WHERE as plain text, so it must be a complete
        // SQL condition on SWfModelMain columns.
        selectSQL.append("SELECT ");
        selectSQL.append("ModelNo" + ",");
        selectSQL.append("ModelName" + ",");
        selectSQL.append("AuthorCode" + ",");
        selectSQL.append("RightId" + ",");
        selectSQL.append("CreateDate" + ",");
        selectSQL.append("ModifyDate" + ",");
        selectSQL.append("ModelType" + ",");
        selectSQL.append("ModelAttr" + ",");
        selectSQL.append("ModelStatus" + ",");
        selectSQL.append("CloseService" + ",");
        selectSQL.append("ActiveService" + ",");
        selectSQL.append("Flag" + " ");
        selectSQL.append("FROM SWfModelMain ");
        selectSQL.append("WHERE ");
        selectSQL.append(sql);

        // debug log
        if (logger.isDebugEnabled())
        {
            logger.debug(selectSQL.toString());
        }
        // execute select SQL
        ResultSet resultSet = dbManager.executeQuery(selectSQL.toString());

        // parser resultset
        int count = 0;
        // Pages are counted from 1. For pageIndex 3 and pageSize 10, the value 10 * (3 - 1) = 20
        // is passed to dbManager.locate as the number of rows before the page. For pageIndex 1
        // nothing is passed and reading starts at the first row.
        if (pageIndex > 1)
        {
            dbManager.locate(resultSet, pageSize * (pageIndex - 1));
        }

        // pageSize only sets the initial capacity here; a negative value makes ArrayList throw
        // IllegalArgumentException.
        Collection collection = new ArrayList(pageSize);
        SWfModelMainDto sWfModelMainDto = null;

        while (resultSet.next())
        {
            count++;
            // A pageIndex of 0 or less turns paging off and every remaining row is read. Otherwise
            // the loop stops on the row after the page: with pageIndex 1 and pageSize 10, rows 1
            // to 10 are added, and the eleventh row read ends the loop without being added.
            if (pageIndex > 0)
            {
                // only need pageSize
                if (count > pageSize)
                {
                    break;
                }
            }
            sWfModelMainDto = new SWfModelMainDto();

            sWfModelMainDto.setModelNo(dbManager.getInt(resultSet, 1));
            sWfModelMainDto.setModelName(dbManager.getString(resultSet, 2));
            sWfModelMainDto.setAuthorCode(dbManager.getString(resultSet, 3));
            sWfModelMainDto.setRightId(dbManager.getString(resultSet, 4));
            sWfModelMainDto.setCreateDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 5));
            sWfModelMainDto.setModifyDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 6));
            sWfModelMainDto.setModelType(dbManager.getString(resultSet, 7));
            sWfModelMainDto.setModelAttr(dbManager.getString(resultSet, 8));
            sWfModelMainDto.setModelStatus(dbManager.getString(resultSet, 9));
            sWfModelMainDto.setCloseService(dbManager.getString(resultSet, 10));
            sWfModelMainDto.setActiveService(dbManager.getString(resultSet, 11));
            sWfModelMainDto.setFlag(dbManager.getString(resultSet, 12));

            collection.add(sWfModelMainDto);
        }
        resultSet.close();
        return collection;
    }

    /**
     * @param sql 条件表达式
     * @return arrayList:结果集 集合
     */
    public Collection findByConditions(String sql) throws Exception
    {
        // Passing 0 as pageIndex disables both the skip and the row limit, so every matching row
        // is returned.
        return findByConditions(sql, 0, 0);
    }

    /**
     * @param sql 条件表达式
     * @return int:删除的记录数
     */
    public int deleteByConditions(String sql) throws Exception
    {
        // assemble delete SQL
        StringBuffer deleteSQL = new StringBuffer(100);
        // Deletes every row matching the appended condition and returns the row count reported by
        // dbManager.executeUpdate.
        deleteSQL.append("DELETE FROM SWfModelMain ");
        deleteSQL.append("WHERE ");
        deleteSQL.append(sql);
        // debug log
        if (logger.isDebugEnabled())
        {
            logger.debug(deleteSQL.toString());
        }
        // execute delete SQL
        int count = dbManager.executeUpdate(deleteSQL.toString());
        return count;
    }

    /**
     * @param sql 条件表达式
     * @return int:合乎要求的记录数
     */
    public int getCount(String sql) throws Exception
    {
        // The -1 start value is overwritten once the query succeeds, because a count(*) query
        // yields exactly one row.
        int count = -1;
        // assemble select SQL
        StringBuffer selectSQL = new StringBuffer(100);
        selectSQL.append("SELECT count(*) FROM SWfModelMain ");
        selectSQL.append("WHERE ");
        selectSQL.append(sql);

        // debug log
        if (logger.isDebugEnabled())
        {
            logger.debug(selectSQL.toString());
        }
        // execute select SQL
        ResultSet resultSet = dbManager.executeQuery(selectSQL.toString());
        // next() is called without a check because count(*) without GROUP BY returns one row even
        // when nothing matches; in that case the count read is 0.
        resultSet.next();
        count = dbManager.getInt(resultSet, 1);
        resultSet.close();
        return count;
    }

}
