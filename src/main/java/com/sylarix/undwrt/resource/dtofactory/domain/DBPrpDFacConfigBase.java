/*
 * Maps rows of the PrpDFacConfig table to and from PrpDFacConfigDto objects through a DBManager
 * passed in by the caller. Single-row insert, update, delete and key lookup build fixed SQL with ?
 * placeholders, then call prepareStatement, bind parameters in placeholder order and execute, all
 * on the statement most recently prepared on that shared manager. The condition-based methods
 * instead append caller-supplied WHERE text and run the finished string directly. Every method
 * logs its SQL at debug level; the keyed ones log a separate copy with the values written inline,
 * which is only text and is never executed.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.PrpDFacConfigDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 描述:数据表PrpDFacConfig的数据库处理类
 */

public class DBPrpDFacConfigBase {

    /**
     * Shared with subclasses; the constructor stores the caller's manager without a null check, so
     * a null manager shows up as a failure at the first database call.
     */
    protected DBManager dbManager = null;

    private static Logger logger = Logger.getLogger(DBPrpDFacConfigBase.class);

    public DBPrpDFacConfigBase(DBManager p_dbManager) {
        dbManager = p_dbManager;
    }
    /**
     * 向数据表PrpDFacConfig中添加一条记录
     * @param prpDFacConfigDto 要插入的值对象
     * @throws Exception 访问数据库或者SQL语句发生异常时抛出
     */
    public void insert(PrpDFacConfigDto prpDFacConfigDto) throws Exception {
        StringBuffer sqlBuffer = new StringBuffer(200);
        sqlBuffer.append("INSERT INTO PrpDFacConfig (");
        sqlBuffer.append("comCode,");
        sqlBuffer.append("modelNo,");
        sqlBuffer.append("nodeNo,");
        sqlBuffer.append("riskCode,");
        sqlBuffer.append("classCode,");
        sqlBuffer.append("uwType,");
        sqlBuffer.append("riskCategoryCode,");
        sqlBuffer.append("validStatus,");
        sqlBuffer.append("remark ");
        sqlBuffer.append(") ");

        // The debug copy is taken from sqlBuffer before the placeholder VALUES clause is appended,
        // so this block must stay ahead of that append; text columns are quoted and modelNo and
        // nodeNo are written bare, e.g. comCode A1 with modelNo 5 logs VALUES('A1',5,...).
        if (logger.isDebugEnabled()) {
            StringBuffer debugBuffer = new StringBuffer(sqlBuffer.length() * 4);
            debugBuffer.append(sqlBuffer.toString());
            debugBuffer.append("VALUES(");
            debugBuffer.append("'").append(prpDFacConfigDto.getComCode()).append("',");
            debugBuffer.append("").append(prpDFacConfigDto.getModelNo()).append(",");
            debugBuffer.append("").append(prpDFacConfigDto.getNodeNo()).append(",");
            debugBuffer.append("'").append(prpDFacConfigDto.getRiskCode()).append("',");
            debugBuffer.append("'").append(prpDFacConfigDto.getClassCode()).append("',");
            debugBuffer.append("'").append(prpDFacConfigDto.getUwType()).append("',");
            debugBuffer.append("'").append(prpDFacConfigDto.getRiskCategoryCode()).append("',");
            debugBuffer.append("'").append(prpDFacConfigDto.getValidStatus()).append("',");
            debugBuffer.append("'").append(prpDFacConfigDto.getRemark()).append("')");
            logger.debug(debugBuffer.toString());
        }
        sqlBuffer.append("VALUES(?,?,?,?,?,?,?,?,?)");

        dbManager.prepareStatement(sqlBuffer.toString());

        // Bind indexes follow the column list above, 1 comCode through 9 remark, with modelNo
        // bound as a long and nodeNo as an int; a new column needs its name, a placeholder and a
        // bind all in the same position.
        dbManager.setString(1, prpDFacConfigDto.getComCode());
        dbManager.setLong(2, prpDFacConfigDto.getModelNo());
        dbManager.setInt(3, prpDFacConfigDto.getNodeNo());
        dbManager.setString(4, prpDFacConfigDto.getRiskCode());
        dbManager.setString(5, prpDFacConfigDto.getClassCode());
        dbManager.setString(6, prpDFacConfigDto.getUwType());
        dbManager.setString(7, prpDFacConfigDto.getRiskCategoryCode());
        dbManager.setString(8, prpDFacConfigDto.getValidStatus());
        dbManager.setString(9, prpDFacConfigDto.getRemark());

        dbManager.executePreparedUpdate();

    }
    /**
     * 向数据表PrpDFacConfig中添加一组记录
     * @param collection PrpDFacConfigDto的集合
     * @throws Exception 访问数据库或者SQL语句发生异常时抛出
     */
    public void insertAll(Collection collection) throws Exception{
        StringBuffer sqlBuffer = new StringBuffer(200);
        sqlBuffer.append("INSERT INTO PrpDFacConfig (");
        sqlBuffer.append("comCode,");
        sqlBuffer.append("modelNo,");
        sqlBuffer.append("nodeNo,");
        sqlBuffer.append("riskCode,");
        sqlBuffer.append("classCode,");
        sqlBuffer.append("uwType,");
        sqlBuffer.append("riskCategoryCode,");
        sqlBuffer.append("validStatus,");
        sqlBuffer.append("remark ");
        sqlBuffer.append(") ");
        // Unlike insert, the logged text keeps the ? placeholders, because one statement is shared
        // by every element.
        sqlBuffer.append("VALUES(?,?,?,?,?,?,?,?,?)");

        if (logger.isDebugEnabled()) {
            logger.debug(sqlBuffer.toString());
        }
        // Prepared once outside the loop; each pass rebinds all nine parameters on this same
        // statement before queuing it.
        dbManager.prepareStatement(sqlBuffer.toString());

        for(Iterator i=collection.iterator();i.hasNext();){
            // Every element must be a PrpDFacConfigDto, or the cast throws ClassCastException
            // after earlier rows were queued but before the batch runs.
            PrpDFacConfigDto prpDFacConfigDto = (PrpDFacConfigDto)i.next();
            dbManager.setString(1, prpDFacConfigDto.getComCode());
            dbManager.setLong(2, prpDFacConfigDto.getModelNo());
            dbManager.setInt(3, prpDFacConfigDto.getNodeNo());
            dbManager.setString(4, prpDFacConfigDto.getRiskCode());
            dbManager.setString(5, prpDFacConfigDto.getClassCode());
            dbManager.setString(6, prpDFacConfigDto.getUwType());
            dbManager.setString(7, prpDFacConfigDto.getRiskCategoryCode());
            dbManager.setString(8, prpDFacConfigDto.getValidStatus());
            dbManager.setString(9, prpDFacConfigDto.getRemark());

            dbManager.addBatch();
        }
        // All queued rows are sent together in this one call, so nothing is written until every
        // element has been bound.
        dbManager.executePreparedUpdateBatch();
    }

    /**
     * 删除数据表PrpDFacConfig中的记录
     * @throws Exception 访问数据库或者SQL语句发生异常时抛出
     */

    public void delete(String p_comCode) throws Exception {

        StringBuffer sqlBuffer = new StringBuffer(100);
        sqlBuffer.append("DELETE FROM PrpDFacConfig ");

        if (logger.isDebugEnabled()) {
            StringBuffer debugBuffer = new StringBuffer(sqlBuffer.length() * 4);
            debugBuffer.append(sqlBuffer.toString());
            debugBuffer.append("WHERE ");
            debugBuffer.append("comCode=").append("'").append(p_comCode).append("'");

            logger.debug(debugBuffer.toString());
        }

        // The WHERE clause is added only after the debug copy is taken, so both share the DELETE
        // prefix; every row whose comCode equals p_comCode is removed, not just one.
        sqlBuffer.append("WHERE ");
        sqlBuffer.append("comCode = ?");

        dbManager.prepareStatement(sqlBuffer.toString());
        dbManager.setString(1, p_comCode);
        dbManager.executePreparedUpdate();
    }

    /**
     * 更新数据表PrpDFacConfig中的记录
     * @param prpDFacConfigDto 要更新的值对象
     * @throws Exception 访问数据库或者SQL语句发生异常时抛出
     */
    public void update(PrpDFacConfigDto prpDFacConfigDto) throws Exception {

        // comCode appears only in the WHERE clause, so update cannot change the key and it
        // rewrites every row sharing that comCode.
        StringBuffer sqlBuffer = new StringBuffer(200);
        sqlBuffer.append("UPDATE PrpDFacConfig SET ");
        sqlBuffer.append("modelNo = ?, ");
        sqlBuffer.append("nodeNo = ?, ");
        sqlBuffer.append("riskCode = ?, ");
        sqlBuffer.append("classCode = ?, ");
        sqlBuffer.append("uwType = ?, ");
        sqlBuffer.append("riskCategoryCode = ?, ");
        sqlBuffer.append("validStatus = ?, ");
        sqlBuffer.append("remark = ? ");

        // The inline copy rebuilds the SET list by hand instead of reusing sqlBuffer, with numbers
        // bare and text quoted, e.g. modelNo = 5, riskCode = 'X'; a column change must be made in
        // both lists.
        if (logger.isDebugEnabled()) {
            StringBuffer debugBuffer = new StringBuffer(sqlBuffer.length() * 4);

            debugBuffer.append("UPDATE PrpDFacConfig SET ");
            debugBuffer.append("modelNo = " + prpDFacConfigDto.getModelNo() + ", ");
            debugBuffer.append("nodeNo = " + prpDFacConfigDto.getNodeNo() + ", ");
            debugBuffer.append("riskCode = '" + prpDFacConfigDto.getRiskCode() + "', ");
            debugBuffer.append("classCode = '" + prpDFacConfigDto.getClassCode() + "', ");
            debugBuffer.append("uwType = '" + prpDFacConfigDto.getUwType() + "', ");
            debugBuffer.append("riskCategoryCode = '" + prpDFacConfigDto.getRiskCategoryCode() + "', ");
            debugBuffer.append("validStatus = '" + prpDFacConfigDto.getValidStatus() + "', ");
            debugBuffer.append("remark = '" + prpDFacConfigDto.getRemark() + "' ");

            debugBuffer.append("WHERE ");
            debugBuffer.append("comCode=").append("'").append(prpDFacConfigDto.getComCode()).append("'");

            logger.debug(debugBuffer.toString());
        }

        sqlBuffer.append("WHERE ");
        sqlBuffer.append("comCode = ?");

        dbManager.prepareStatement(sqlBuffer.toString());

        // Parameters 1 to 8 follow the SET order, and comCode is bound last as 9 because its
        // placeholder comes after all the SET placeholders.
        dbManager.setLong(1, prpDFacConfigDto.getModelNo());
        dbManager.setInt(2, prpDFacConfigDto.getNodeNo());
        dbManager.setString(3, prpDFacConfigDto.getRiskCode());
        dbManager.setString(4, prpDFacConfigDto.getClassCode());
        dbManager.setString(5, prpDFacConfigDto.getUwType());
        dbManager.setString(6, prpDFacConfigDto.getRiskCategoryCode());
        dbManager.setString(7, prpDFacConfigDto.getValidStatus());
        dbManager.setString(8, prpDFacConfigDto.getRemark());

        dbManager.setString(9, prpDFacConfigDto.getComCode());

        dbManager.executePreparedUpdate();
    }
    /**
     * 在数据表PrpDFacConfig中查找符合条件的唯一一条记录
     * 
     * @return PrpDFacConfigDto 符合条件的唯一一条记录。如果没有符合条件的记录则返回null。
     * @throws Exception 访问数据库或者SQL语句发生异常时抛出
     */

    public PrpDFacConfigDto findByPrimaryKey(String p_comCode) throws Exception {

        StringBuffer sqlBuffer = new StringBuffer(200);

        sqlBuffer.append("SELECT ");
        sqlBuffer.append("comCode,");
        sqlBuffer.append("modelNo,");
        sqlBuffer.append("nodeNo,");
        sqlBuffer.append("riskCode,");
        sqlBuffer.append("classCode,");
        sqlBuffer.append("uwType,");
        sqlBuffer.append("riskCategoryCode,");
        sqlBuffer.append("validStatus,");
        sqlBuffer.append("remark ");
        sqlBuffer.append("FROM PrpDFacConfig ");

        if (logger.isDebugEnabled()) {
            StringBuffer debugBuffer = new StringBuffer(sqlBuffer.length() * 4);

            debugBuffer.append(sqlBuffer.toString());
            debugBuffer.append("WHERE ");
            debugBuffer.append("comCode=").append("'").append(p_comCode).append("'");

            logger.debug(debugBuffer.toString());
        }

        sqlBuffer.append("WHERE ");
        sqlBuffer.append("comCode = ?");

        // Prepare, bind and query must run in this order, since the bind and execute calls take no
        // statement argument and act on the manager's current prepared statement.
        dbManager.prepareStatement(sqlBuffer.toString());

        dbManager.setString(1, p_comCode);

        ResultSet rs = dbManager.executePreparedQuery();
        PrpDFacConfigDto prpDFacConfigDto = null;
        // Only the first row is read; further matches are ignored, and with no match the method
        // returns null.
        if (rs.next()) {
            prpDFacConfigDto = new PrpDFacConfigDto();

            // Columns are read by position, 1 comCode to 9 remark, matching the SELECT list order,
            // so reordering that list requires renumbering these reads.
            prpDFacConfigDto.setComCode(dbManager.getString(rs, 1));
            prpDFacConfigDto.setModelNo(dbManager.getLong(rs, 2));
            prpDFacConfigDto.setNodeNo(dbManager.getInt(rs, 3));
            prpDFacConfigDto.setRiskCode(dbManager.getString(rs, 4));
            prpDFacConfigDto.setClassCode(dbManager.getString(rs, 5));
            prpDFacConfigDto.setUwType(dbManager.getString(rs, 6));
            prpDFacConfigDto.setRiskCategoryCode(dbManager.getString(rs, 7));
            prpDFacConfigDto.setValidStatus(dbManager.getString(rs, 8));
            prpDFacConfigDto.setRemark(dbManager.getString(rs, 9));

        }
        rs.close();
        return prpDFacConfigDto;

    }


    /**
     * 在数据表PrpDFacConfig中按照条件查找记录，并跳过前(p_pageNo-1)*p_rowsPerPage条记录，
     * 返回接下来的p_rowsPerPage条记录
     * @param p_sqlWhere 指定记录需要满足的条件
     * @param p_pageNo 页码
     * @param p_rowsPerPage 每页的记录数
     * @return 符合条件的记录的集合。每条记录为一个PrpDFacConfigDto对象
     * @throws Exception 访问数据库或者SQL语句发生异常时抛出
     */
    public Collection findByConditions(String p_sqlWhere, int p_pageNo, int p_rowsPerPage) throws Exception {
        StringBuffer sqlBuffer = new StringBuffer(200);

        sqlBuffer.append("SELECT ");
        sqlBuffer.append("comCode,");
        sqlBuffer.append("modelNo,");
        sqlBuffer.append("nodeNo,");
        sqlBuffer.append("riskCode,");
        sqlBuffer.append("classCode,");
        sqlBuffer.append("uwType,");
        sqlBuffer.append("riskCategoryCode,");
        sqlBuffer.append("validStatus,");
        sqlBuffer.append("remark ");
        sqlBuffer.append("FROM PrpDFacConfig WHERE ");
        // p_sqlWhere is appended as-is with nothing bound, so it must be a complete condition; a
        // caller wanting all rows has to pass something like 1=1.
        sqlBuffer.append(p_sqlWhere);

        if (logger.isDebugEnabled()) {
            logger.debug(sqlBuffer.toString());
        }

        // This path runs the finished text through executeQuery rather than a prepared statement.
        ResultSet rs = dbManager.executeQuery(sqlBuffer.toString());

        int count = 0;
        // Pages are 1-based: above page 1 the cursor is moved past the earlier pages, e.g. page 3
        // with 20 rows per page skips 20*(3-1)=40 rows before reading.
        if (p_pageNo > 1) {
            dbManager.locate(rs, p_rowsPerPage * (p_pageNo-1));
        }

        // The page size doubles as the list's starting capacity, so a negative p_rowsPerPage makes
        // the ArrayList constructor throw before any row is read.
        Collection collection = new ArrayList(p_rowsPerPage);
        PrpDFacConfigDto prpDFacConfigDto = null;

        while(rs.next()) {

            count++;
            // The limit applies only when p_pageNo is positive, so 0 or below reads every
            // remaining row; count rises before the check, so page 1 with 20 rows stops on the
            // 21st and page 1 with 0 rows returns an empty list.
            if (p_pageNo > 0 && count > p_rowsPerPage) {
                break;
            }

            prpDFacConfigDto = new PrpDFacConfigDto();

            prpDFacConfigDto.setComCode(dbManager.getString(rs, 1));
            prpDFacConfigDto.setModelNo(dbManager.getLong(rs, 2));
            prpDFacConfigDto.setNodeNo(dbManager.getInt(rs, 3));
            prpDFacConfigDto.setRiskCode(dbManager.getString(rs, 4));
            prpDFacConfigDto.setClassCode(dbManager.getString(rs, 5));
            prpDFacConfigDto.setUwType(dbManager.getString(rs, 6));
            prpDFacConfigDto.setRiskCategoryCode(dbManager.getString(rs, 7));
            prpDFacConfigDto.setValidStatus(dbManager.getString(rs, 8));
            prpDFacConfigDto.setRemark(dbManager.getString(rs, 9));

            collection.add(prpDFacConfigDto);


        }
        rs.close();
        return collection;
    }

    /**
     * 在数据表PrpDFacConfig中按照条件查找记录
     * @param p_sqlWhere 指定记录需要满足的条件
     * @return 符合条件的记录的集合。每条记录为一个PrpDFacConfigDto对象
     * @throws Exception 访问数据库或者SQL语句发生异常时抛出
     */
    public Collection findByConditions(String p_sqlWhere) throws Exception {
        // Page 0 turns off both the skip and the row limit, so this overload returns every
        // matching row.
        return this.findByConditions(p_sqlWhere, 0, 0);
    }


    /**
     * 在数据表PrpDFacConfig中删除满足条件的记录
     * @param p_sqlWhere 指定要删除的记录需要满足的条件
     * @return 被删除的记录的条数
     * @throws Exception 访问数据库或者SQL语句发生异常时抛出
     */
    public int deleteByConditions(String p_sqlWhere)throws Exception{
        StringBuffer sqlBuffer = new StringBuffer(100);
        sqlBuffer.append("DELETE FROM PrpDFacConfig WHERE ");
        sqlBuffer.append(p_sqlWhere);

        if (logger.isDebugEnabled()) {
            logger.debug(sqlBuffer.toString());
        }

        // Runs the text as a plain statement and returns the affected row count reported by the
        // manager.
        int count = dbManager.executeUpdate(sqlBuffer.toString());
        return count;
    }

    /**
     * 计算在数据表PrpDFacConfig中符合条件的记录的条数
     * @param p_sqlWhere 指定记录需要满足的条件。
     * @return 符合条件的记录的条数
     * @throws Exception 访问数据库或者SQL语句发生异常时抛出
     */
    public int getCount(String p_sqlWhere) throws Exception {
        // The -1 is always replaced before the return, because SELECT count(*) yields one row even
        // when nothing matches, so a table with no matching rows gives 0.
        int count = -1;

        StringBuffer sqlBuffer = new StringBuffer(100);
        sqlBuffer.append("SELECT count(*) ");
        sqlBuffer.append("FROM PrpDFacConfig WHERE ");
        sqlBuffer.append(p_sqlWhere);

        if (logger.isDebugEnabled()) {
            logger.debug(sqlBuffer.toString());
        }

        ResultSet rs = dbManager.executeQuery(sqlBuffer.toString());
        rs.next();
        count = dbManager.getInt(rs, 1);
        rs.close();
        return count;

    }
}
