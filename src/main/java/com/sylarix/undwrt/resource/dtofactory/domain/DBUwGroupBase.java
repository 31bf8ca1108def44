/*
 * Maps rows of the UwGroup table to and from UwGroupDto objects through the DBManager supplied at
 * construction, which every method uses for its SQL. A row is identified by three key columns,
 * GroupNo, ComCode and RiskCode, which delete, update and findByPrimaryKey bind in that order. The
 * prepared-statement methods follow one sequence on the shared manager: prepareStatement, then set
 * each parameter by position, then execute. The parameters go to whatever statement the manager
 * last prepared, so those steps belong together. The condition-based methods instead append
 * caller-supplied WHERE text to fixed SELECT, DELETE and COUNT prefixes. Query methods close their
 * ResultSet before returning.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwGroupDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * <p>ClassName: DBUwGroupBase </p>
 * <p>Description: Dto数据库交互基类类文件</p>
 */
public class DBUwGroupBase {
	/**数据连接*/
	protected DBManager dbManager = null;
	/**日志记录控件*/
    private static Log logger = LogFactory.getLog(DBUwGroupBase.class);

    /**
     * 构造函数
     * @param dbManager DBManager 数据连接
     */
    public DBUwGroupBase(DBManager dbManager) {
        // Stored without a null check, so a null manager only surfaces as a NullPointerException
        // at the first statement call.
        this.dbManager = dbManager;
    }

    /**
     * 新增单条数据
     * @param oUwGroupDto UwGroupDto DTO
     * @throws Exception
     */
    public void insert(UwGroupDto oUwGroupDto) throws Exception {

        String mainStatement = " Insert Into UwGroup ( GroupNo, GroupDesc, ComCode, RiskCode)";
        // Four placeholders, bound below by positions 1 to 4 in the same order as the column list.
        String statement = mainStatement + " values(?,?,?,?)";

        // The readable SQL with values spliced in is built only when debug is enabled, so the
        // concatenation costs nothing otherwise. GroupNo is left unquoted because it is an int,
        // while the three strings are quoted, e.g. values(5,'A','B','C').
        if (logger.isDebugEnabled()) {
            String debugStatement = mainStatement + " values(" + "" + oUwGroupDto.getGroupNo() + "," + "'" + oUwGroupDto.getGroupDesc() + "'," + "'" + oUwGroupDto.getComCode() + "'," + "'" + oUwGroupDto.getRiskCode() + "')";
            logger.debug(debugStatement);
        }

        // Must precede the set calls, because each set binds to the statement prepared here.
        dbManager.prepareStatement(statement);

        dbManager.setInt(1, oUwGroupDto.getGroupNo());

        dbManager.setString(2, oUwGroupDto.getGroupDesc());

        dbManager.setString(3, oUwGroupDto.getComCode());

        dbManager.setString(4, oUwGroupDto.getRiskCode());

        dbManager.executePreparedUpdate();

        logger.info("DBUwGroupBase.insert() success!");
    }

    /**
     * 新增多条数据
     * @throws Exception
     */
    public void insertAll(Collection cUwGroupDtoSet) throws Exception {

        String mainStatement = " Insert Into UwGroup ( GroupNo, GroupDesc, ComCode, RiskCode)";
        String statement = mainStatement + " values(?,?,?,?)";

        logger.debug(statement);

        // Prepared once and reused for every element. Each loop pass binds four values and queues
        // them with addBatch, and the whole batch is sent in a single call after the loop.
        dbManager.prepareStatement(statement);

        UwGroupDto oUwGroupDto = null;
        for (Iterator iterator = cUwGroupDtoSet.iterator(); iterator.hasNext();) {

            // Each element is cast to UwGroupDto, so an element of another type throws
            // ClassCastException inside the loop, before anything queued has been executed.
            oUwGroupDto = (UwGroupDto) iterator.next();

            dbManager.setInt(1, oUwGroupDto.getGroupNo());

            dbManager.setString(2, oUwGroupDto.getGroupDesc());

            dbManager.setString(3, oUwGroupDto.getComCode());

            dbManager.setString(4, oUwGroupDto.getRiskCode());

            dbManager.addBatch();
        }

        // An empty collection reaches this call with no rows queued.
        dbManager.executePreparedUpdateBatch();
        logger.info("DBUwGroupBase.insertAll() success!");
    }


    /**
     * 删除单条数据
     * @param nGroupNo int
     * @param sComCode String
     * @param sRiskCode String
     * @throws Exception
     *
     */
    public void delete(int nGroupNo, String sComCode, String sRiskCode) throws Exception {

        // Matches on all three key columns, so rows sharing only part of the key are left alone.
        String statement = " Delete From UwGroup Where " +  " GroupNo = ? And " +  " ComCode = ? And " +  " RiskCode = ?";

        if (logger.isDebugEnabled()) {
            String debugStatement = "Delete From UwGroup Where " +  " GroupNo = " + nGroupNo + " And " +  " ComCode = '" + sComCode + "' And " +  " RiskCode = '" + sRiskCode + "'";
            logger.debug(debugStatement);
        }

        dbManager.prepareStatement(statement);

        dbManager.setInt(1, nGroupNo);

        dbManager.setString(2, sComCode);

        dbManager.setString(3, sRiskCode);

        dbManager.executePreparedUpdate();

        logger.info("DBUwGroupBase.delete() success!");
    }

    /** 
     * 更新单条数据
     * @param oUwGroupDto UwGroupDto
     * @throws Exception
     */
    public void update(UwGroupDto oUwGroupDto) throws Exception {

        // Only GroupDesc is written; GroupNo, ComCode and RiskCode serve solely to select the row,
        // so the key itself cannot be changed through this method, and a DTO whose key matches no
        // row changes nothing.
        String statement = " Update UwGroup Set " +  "GroupDesc = ?" +  " Where " +  " GroupNo = ? And " +  " ComCode = ? And " +  " RiskCode = ?";

        if (logger.isDebugEnabled()) {
            String debugStatement = "Update UwGroup Set " +  " GroupNo = " + oUwGroupDto.getGroupNo() + "," +  " GroupDesc = '" + oUwGroupDto.getGroupDesc() + "'," +  " ComCode = '" + oUwGroupDto.getComCode() + "'," +  " RiskCode = '" + oUwGroupDto.getRiskCode() + "'" +  " Where " +  " GroupNo = " + oUwGroupDto.getGroupNo() + " And " +  " ComCode = '" + oUwGroupDto.getComCode() + "' And " +  " RiskCode = '" + oUwGroupDto.getRiskCode() + "'";
            logger.debug(debugStatement);
        }

        dbManager.prepareStatement(statement);

        // Index 1 is the SET value; indexes 2 to 4 are the key columns in WHERE order.
        dbManager.setString(1, oUwGroupDto.getGroupDesc());
        dbManager.setInt(2, oUwGroupDto.getGroupNo());
        dbManager.setString(3, oUwGroupDto.getComCode());
        dbManager.setString(4, oUwGroupDto.getRiskCode());

        dbManager.executePreparedUpdate();

        logger.info("DBUwGroupBase.update() success!");
    }


    /** 
     * 根据主键查询单条数据
     * @param nGroupNo int
     * @param sComCode String
     * @param sRiskCode String
     * @throws Exception
     * @return oUwGroupDto UwGroupDto
     */
    public UwGroupDto findByPrimaryKey(int nGroupNo, String sComCode, String sRiskCode) throws Exception {

        String mainStatement = " Select GroupNo, GroupDesc, ComCode, RiskCode From UwGroup";
        String statement = mainStatement + " Where " +  " GroupNo = ? And " +  " ComCode = ? And " +  " RiskCode = ?";

        // Stays null when no row matches, and that null is what the caller receives.
        UwGroupDto oUwGroupDto = null;

        if (logger.isDebugEnabled()) {
            String debugStatement = mainStatement + " Where " +  " GroupNo = " + nGroupNo + " And " +  " ComCode = '" + sComCode + "' And " +  " RiskCode = '" + sRiskCode + "'";
            logger.debug(debugStatement);
        }

        dbManager.prepareStatement(statement);

        dbManager.setInt(1, nGroupNo);

        dbManager.setString(2, sComCode);

        dbManager.setString(3, sRiskCode);

        ResultSet rs = dbManager.executePreparedQuery();

        // Only the first row is read; columns are taken by position 1 to 4, which must stay in
        // step with the SELECT list above.
        if (rs.next()) {
            oUwGroupDto = new UwGroupDto();

            oUwGroupDto.setGroupNo(dbManager.getInt(rs, 1));
            oUwGroupDto.setGroupDesc(dbManager.getString(rs, 2));
            oUwGroupDto.setComCode(dbManager.getString(rs, 3));
            oUwGroupDto.setRiskCode(dbManager.getString(rs, 4));
            logger.info("DBUwGroupBase.findByPrimaryKey() success!");

        } else {
            logger.info("DBUwGroupBase.findByPrimaryKey() failure!");
        }
        rs.close();
        return oUwGroupDto;
    }

    /** 
     * 根据条件查询数据
     * @param sByConditions 条件语句
     * @param nPage 第几页
     * @param nPageSize 页大小
     * @throws Exception
     * @return cUwGroupDtoSet Collection
     */
    public Collection findByConditions(String sByConditions, int nPage, int nPageSize) throws Exception {

        String mainStatement = "Select GroupNo, GroupDesc, ComCode, RiskCode From UwGroup Where ";
        // The condition text is appended verbatim after "Where ", so it must be a complete
        // condition expression for the statement to be valid.
        String statement = mainStatement + sByConditions;
        logger.debug(statement);

        Collection cUwGroupDtoSet = new ArrayList();
        UwGroupDto oUwGroupDto = null;

        ResultSet rs = dbManager.executeQuery(statement);

        int nCount = 0;
        // For page 3 with page size 10, the offset passed to locate is 10 * (3 - 1) = 20, so
        // reading starts after the first two pages. Page 1 needs no offset, and page 0 or below
        // skips nothing.
        if (nPage > 1) {
            dbManager.locate(rs, nPageSize * (nPage - 1));
        }

        while (rs.next()) {
            nCount += 1;
            // Caps the page at nPageSize rows; with nPage 0 or below the check never fires and
            // every row is read. With nPage above 0 and nPageSize 0, the first row already gives 1
            // > 0, so the result is empty.
            if (nPage > 0 && nCount > nPageSize) {
                break;
            }

            oUwGroupDto = new UwGroupDto();

            oUwGroupDto.setGroupNo(dbManager.getInt(rs, 1));
            oUwGroupDto.setGroupDesc(dbManager.getString(rs, 2));
            oUwGroupDto.setComCode(dbManager.getString(rs, 3));
            oUwGroupDto.setRiskCode(dbManager.getString(rs, 4));

            cUwGroupDtoSet.add(oUwGroupDto);

        }
        rs.close();
        logger.info("DBUwGroupBase.findByConditions() success!");

        return cUwGroupDtoSet;
    }

    /** 
     * 根据条件查询数据
     * @param sByConditions 条件语句
     * @throws Exception
     * @return cUwGroupDtoSet Collection
     */
    public Collection findByConditions(String sByConditions) throws Exception {
        // Page 0 disables both the offset and the size limit, so all matching rows are returned.
        return findByConditions(sByConditions, 0, 0);
    }

    /** 
     * 根据条件删除数据
     * @param sByConditions 条件语句
     * @throws Exception
     * @return ret int
     */
    public int deleteByConditions(String sByConditions) throws Exception {

        String mainStatement = "Delete From UwGroup Where ";
        String statement = mainStatement + sByConditions;
        logger.debug(statement);

        // Returns the value reported by the manager's executeUpdate for the built DELETE.
        int ret = dbManager.executeUpdate(statement);

        logger.info("DBUwGroupBase.deleteByConditions() success!");
        return ret;
    }


    /** 
     * 获得总数量
     * @param sWhere 条件语句
     * @throws Exception
     * @return nCount int
     */
    public int getCount(String sWhere) throws Exception {
        // The -1 is always overwritten by the value read from the result set below.
        int nCount = -1;
        String mainStatement = "Select count(*) from UwGroup Where ";
        String statement = mainStatement + sWhere;
        logger.debug(statement);
        ResultSet rs = dbManager.executeQuery(statement);
        // count(*) produces a single row, so one next() positions on it before column 1 is read.
        rs.next();
        nCount = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBUwGroupBase.getCount() success!");
        return nCount;
    }

}
