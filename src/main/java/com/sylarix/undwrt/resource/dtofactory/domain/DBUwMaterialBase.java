/*
 * Maps rows of the UwMaterial table to and from UwMaterialDto objects through the DBManager passed
 * to the constructor, which all methods share. Each row has twelve columns, all bound and read as
 * strings, and is identified by the pair BusinessNo and SysFileName. Insert, batch insert, delete,
 * update and findByPrimaryKey use placeholders through a fixed sequence on the manager:
 * prepareStatement, positional set calls, then an execute call. findByConditions,
 * deleteByConditions and getCount instead append caller-supplied condition text to a fixed
 * statement prefix. Query methods close their ResultSet before they return.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwMaterialDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * <p>ClassName: DBUwMaterialBase </p>
 * <p>Description: Dto数据库交互基类类文件</p>
 */
public class DBUwMaterialBase {
	/**数据连接*/
	protected DBManager dbManager = null;
	/**日志记录控件*/
    private static Log logger = LogFactory.getLog(DBUwMaterialBase.class);

    /**
     * 构造函数
     * @param dbManager DBManager 数据连接
     */
    public DBUwMaterialBase(DBManager dbManager) {
        // No null check here, so a null manager fails with NullPointerException only at the first
        // statement call.
        this.dbManager = dbManager;
    }

    /**
     * 新增单条数据
     * @param oUwMaterialDto UwMaterialDto DTO
     * @throws Exception
     */
    public void insert(UwMaterialDto oUwMaterialDto) throws Exception {

        String mainStatement = " Insert Into UwMaterial ( BusinessNo, FlowID, PackageID, SysFileName, FileName, FilePath, FileType, Description, OperatorCode, OperatorName, OperateTime, Flag)";
        // Twelve placeholders, filled below by positions 1 to 12 in the column-list order.
        // OperateTime and Flag are bound with setString like the other columns.
        String statement = mainStatement + " values(?,?,?,?,?,?,?,?,?,?,?,?)";

        // The spliced-value version is built only when debug logging is on, which avoids twelve
        // concatenations on every normal insert. Every value is wrapped in single quotes, e.g.
        // values('A','B',...) with the rest following the same pattern.
        if (logger.isDebugEnabled()) {
            String debugStatement = mainStatement + " values(" + "'" + oUwMaterialDto.getBusinessNo() + "'," + "'" + oUwMaterialDto.getFlowID() + "'," + "'" + oUwMaterialDto.getPackageID() + "'," + "'" + oUwMaterialDto.getSysFileName() + "'," + "'" + oUwMaterialDto.getFileName() + "'," + "'" + oUwMaterialDto.getFilePath() + "'," + "'" + oUwMaterialDto.getFileType() + "'," + "'" + oUwMaterialDto.getDescription() + "'," + "'" + oUwMaterialDto.getOperatorCode() + "'," + "'" + oUwMaterialDto.getOperatorName() + "'," + "'" + oUwMaterialDto.getOperateTime() + "'," + "'" + oUwMaterialDto.getFlag() + "')";
            logger.debug(debugStatement);
        }

        // Must come before the set calls, which bind to the statement prepared here.
        dbManager.prepareStatement(statement);

        dbManager.setString(1, oUwMaterialDto.getBusinessNo());

        dbManager.setString(2, oUwMaterialDto.getFlowID());

        dbManager.setString(3, oUwMaterialDto.getPackageID());

        dbManager.setString(4, oUwMaterialDto.getSysFileName());

        dbManager.setString(5, oUwMaterialDto.getFileName());

        dbManager.setString(6, oUwMaterialDto.getFilePath());

        dbManager.setString(7, oUwMaterialDto.getFileType());

        dbManager.setString(8, oUwMaterialDto.getDescription());

        dbManager.setString(9, oUwMaterialDto.getOperatorCode());

        dbManager.setString(10, oUwMaterialDto.getOperatorName());

        dbManager.setString(11, oUwMaterialDto.getOperateTime());

        dbManager.setString(12, oUwMaterialDto.getFlag());

        // A single row goes in per call; for many rows insertAll reuses one prepared statement
        // instead.
        dbManager.executePreparedUpdate();

        logger.info("DBUwMaterialBase.insert() success!");
    }

    /**
     * 新增多条数据
     * @throws Exception
     */
    public void insertAll(Collection cUwMaterialDtoSet) throws Exception {

        String mainStatement = " Insert Into UwMaterial ( BusinessNo, FlowID, PackageID, SysFileName, FileName, FilePath, FileType, Description, OperatorCode, OperatorName, OperateTime, Flag)";
        String statement = mainStatement + " values(?,?,?,?,?,?,?,?,?,?,?,?)";

        logger.debug(statement);

        // Prepared once outside the loop and reused for every element. Each pass binds all twelve
        // values and queues them with addBatch, and the batch runs once after the loop.
        dbManager.prepareStatement(statement);

        UwMaterialDto oUwMaterialDto = null;
        for (Iterator iterator = cUwMaterialDtoSet.iterator(); iterator.hasNext();) {

            // An element that is not a UwMaterialDto throws ClassCastException in the loop, before
            // the queued batch is executed.
            oUwMaterialDto = (UwMaterialDto) iterator.next();

            dbManager.setString(1, oUwMaterialDto.getBusinessNo());

            dbManager.setString(2, oUwMaterialDto.getFlowID());

            dbManager.setString(3, oUwMaterialDto.getPackageID());

            dbManager.setString(4, oUwMaterialDto.getSysFileName());

            dbManager.setString(5, oUwMaterialDto.getFileName());

            dbManager.setString(6, oUwMaterialDto.getFilePath());

            dbManager.setString(7, oUwMaterialDto.getFileType());

            dbManager.setString(8, oUwMaterialDto.getDescription());

            dbManager.setString(9, oUwMaterialDto.getOperatorCode());

            dbManager.setString(10, oUwMaterialDto.getOperatorName());

            dbManager.setString(11, oUwMaterialDto.getOperateTime());

            dbManager.setString(12, oUwMaterialDto.getFlag());

            dbManager.addBatch();
        }

        // With an empty collection this runs with nothing queued.
        dbManager.executePreparedUpdateBatch();
        logger.info("DBUwMaterialBase.insertAll() success!");
    }


    /**
     * 删除单条数据
     * @param sBusinessNo String
     * @param sSysFileName String
     * @throws Exception
     *
     */
    public void delete(String sBusinessNo, String sSysFileName) throws Exception {

        // Both key columns must match, so other files under the same BusinessNo are kept.
        String statement = " Delete From UwMaterial Where " +  " BusinessNo = ? And " +  " SysFileName = ?";

        if (logger.isDebugEnabled()) {
            String debugStatement = "Delete From UwMaterial Where " +  " BusinessNo = '" + sBusinessNo + "' And " +  " SysFileName = '" + sSysFileName + "'";
            logger.debug(debugStatement);
        }

        dbManager.prepareStatement(statement);

        dbManager.setString(1, sBusinessNo);

        dbManager.setString(2, sSysFileName);

        dbManager.executePreparedUpdate();

        logger.info("DBUwMaterialBase.delete() success!");
    }

    /** 
     * 更新单条数据
     * @param oUwMaterialDto UwMaterialDto
     * @throws Exception
     */
    public void update(UwMaterialDto oUwMaterialDto) throws Exception {

        // Ten columns are written; BusinessNo and SysFileName appear only in WHERE, so the key
        // cannot be changed through this method. A DTO whose key matches no row updates nothing.
        String statement = " Update UwMaterial Set " +  "FlowID = ?, " +  "PackageID = ?, " +  "FileName = ?, " +  "FilePath = ?, " +  "FileType = ?, " +  "Description = ?, " +  "OperatorCode = ?, " +  "OperatorName = ?, " +  "OperateTime = ?, " +  "Flag = ?" +  " Where " +  " BusinessNo = ? And " +  " SysFileName = ?";

        if (logger.isDebugEnabled()) {
            String debugStatement = "Update UwMaterial Set " +  " BusinessNo = '" + oUwMaterialDto.getBusinessNo() + "'," +  " FlowID = '" + oUwMaterialDto.getFlowID() + "'," +  " PackageID = '" + oUwMaterialDto.getPackageID() + "'," +  " SysFileName = '" + oUwMaterialDto.getSysFileName() + "'," +  " FileName = '" + oUwMaterialDto.getFileName() + "'," +  " FilePath = '" + oUwMaterialDto.getFilePath() + "'," +  " FileType = '" + oUwMaterialDto.getFileType() + "'," +  " Description = '" + oUwMaterialDto.getDescription() + "'," +  " OperatorCode = '" + oUwMaterialDto.getOperatorCode() + "'," +  " OperatorName = '" + oUwMaterialDto.getOperatorName() + "'," +  " OperateTime = '" + oUwMaterialDto.getOperateTime() + "'," +  " Flag = '" + oUwMaterialDto.getFlag() + "'" +  " Where " +  " BusinessNo = '" + oUwMaterialDto.getBusinessNo() + "' And " +  " SysFileName = '" + oUwMaterialDto.getSysFileName() + "'";
            logger.debug(debugStatement);
        }

        dbManager.prepareStatement(statement);

        // Positions 1 to 10 follow the SET order; positions 11 and 12 are the two key columns in
        // WHERE order. Reordering the SET clause requires renumbering these calls.
        dbManager.setString(1, oUwMaterialDto.getFlowID());
        dbManager.setString(2, oUwMaterialDto.getPackageID());
        dbManager.setString(3, oUwMaterialDto.getFileName());
        dbManager.setString(4, oUwMaterialDto.getFilePath());
        dbManager.setString(5, oUwMaterialDto.getFileType());
        dbManager.setString(6, oUwMaterialDto.getDescription());
        dbManager.setString(7, oUwMaterialDto.getOperatorCode());
        dbManager.setString(8, oUwMaterialDto.getOperatorName());
        dbManager.setString(9, oUwMaterialDto.getOperateTime());
        dbManager.setString(10, oUwMaterialDto.getFlag());
        dbManager.setString(11, oUwMaterialDto.getBusinessNo());
        dbManager.setString(12, oUwMaterialDto.getSysFileName());

        dbManager.executePreparedUpdate();

        logger.info("DBUwMaterialBase.update() success!");
    }


    /** 
     * 根据主键查询单条数据
     * @param sBusinessNo String
     * @param sSysFileName String
     * @throws Exception
     * @return oUwMaterialDto UwMaterialDto
     */
    public UwMaterialDto findByPrimaryKey(String sBusinessNo, String sSysFileName) throws Exception {

        String mainStatement = " Select BusinessNo, FlowID, PackageID, SysFileName, FileName, FilePath, FileType, Description, OperatorCode, OperatorName, OperateTime, Flag From UwMaterial";
        String statement = mainStatement + " Where " +  " BusinessNo = ? And " +  " SysFileName = ?";

        // Remains null when no row has this key, and is returned as null in that case.
        UwMaterialDto oUwMaterialDto = null;

        if (logger.isDebugEnabled()) {
            String debugStatement = mainStatement + " Where " +  " BusinessNo = '" + sBusinessNo + "' And " +  " SysFileName = '" + sSysFileName + "'";
            logger.debug(debugStatement);
        }

        dbManager.prepareStatement(statement);

        dbManager.setString(1, sBusinessNo);

        dbManager.setString(2, sSysFileName);

        ResultSet rs = dbManager.executePreparedQuery();

        // Only the first matching row is read. Positions 1 to 12 follow the SELECT list, so adding
        // or moving a column means updating both places.
        if (rs.next()) {
            oUwMaterialDto = new UwMaterialDto();

            oUwMaterialDto.setBusinessNo(dbManager.getString(rs, 1));
            oUwMaterialDto.setFlowID(dbManager.getString(rs, 2));
            oUwMaterialDto.setPackageID(dbManager.getString(rs, 3));
            oUwMaterialDto.setSysFileName(dbManager.getString(rs, 4));
            oUwMaterialDto.setFileName(dbManager.getString(rs, 5));
            oUwMaterialDto.setFilePath(dbManager.getString(rs, 6));
            oUwMaterialDto.setFileType(dbManager.getString(rs, 7));
            oUwMaterialDto.setDescription(dbManager.getString(rs, 8));
            oUwMaterialDto.setOperatorCode(dbManager.getString(rs, 9));
            oUwMaterialDto.setOperatorName(dbManager.getString(rs, 10));
            oUwMaterialDto.setOperateTime(dbManager.getString(rs, 11));
            oUwMaterialDto.setFlag(dbManager.getString(rs, 12));
            logger.info("DBUwMaterialBase.findByPrimaryKey() success!");

        } else {
            logger.info("DBUwMaterialBase.findByPrimaryKey() failure!");
        }
        rs.close();
        return oUwMaterialDto;
    }

    /** 
     * 根据条件查询数据
     * @param sByConditions 条件语句
     * @param nPage 第几页
     * @param nPageSize 页大小
     * @throws Exception
     * @return cUwMaterialDtoSet Collection
     */
    public Collection findByConditions(String sByConditions, int nPage, int nPageSize) throws Exception {

        String mainStatement = "Select BusinessNo, FlowID, PackageID, SysFileName, FileName, FilePath, FileType, Description, OperatorCode, OperatorName, OperateTime, Flag From UwMaterial Where ";
        // The condition text is appended verbatim after "Where ", so it must be a complete
        // condition expression for the SQL to parse.
        String statement = mainStatement + sByConditions;
        logger.debug(statement);

        Collection cUwMaterialDtoSet = new ArrayList();
        UwMaterialDto oUwMaterialDto = null;

        ResultSet rs = dbManager.executeQuery(statement);

        int nCount = 0;
        // Skips earlier pages. For page 2 with page size 5, the offset passed to locate is 5 * (2
        // - 1) = 5, so the page holds rows 6 to 10. Page 1 needs no offset, and page 0 or below
        // skips nothing.
        if (nPage > 1) {
            dbManager.locate(rs, nPageSize * (nPage - 1));
        }

        while (rs.next()) {
            nCount += 1;
            // Stops after nPageSize rows when paging is on. When nPage is 0 or below the test is
            // never true and every remaining row is read. With nPage above 0 and nPageSize 0, the
            // first row breaks out immediately and the result is empty.
            if (nPage > 0 && nCount > nPageSize) {
                break;
            }

            oUwMaterialDto = new UwMaterialDto();

            oUwMaterialDto.setBusinessNo(dbManager.getString(rs, 1));
            oUwMaterialDto.setFlowID(dbManager.getString(rs, 2));
            oUwMaterialDto.setPackageID(dbManager.getString(rs, 3));
            oUwMaterialDto.setSysFileName(dbManager.getString(rs, 4));
            oUwMaterialDto.setFileName(dbManager.getString(rs, 5));
            oUwMaterialDto.setFilePath(dbManager.getString(rs, 6));
            oUwMaterialDto.setFileType(dbManager.getString(rs, 7));
            oUwMaterialDto.setDescription(dbManager.getString(rs, 8));
            oUwMaterialDto.setOperatorCode(dbManager.getString(rs, 9));
            oUwMaterialDto.setOperatorName(dbManager.getString(rs, 10));
            oUwMaterialDto.setOperateTime(dbManager.getString(rs, 11));
            oUwMaterialDto.setFlag(dbManager.getString(rs, 12));

            cUwMaterialDtoSet.add(oUwMaterialDto);

        }
        rs.close();
        logger.info("DBUwMaterialBase.findByConditions() success!");

        return cUwMaterialDtoSet;
    }

    /** 
     * 根据条件查询数据
     * @param sByConditions 条件语句
     * @throws Exception
     * @return cUwMaterialDtoSet Collection
     */
    public Collection findByConditions(String sByConditions) throws Exception {
        // Page 0 turns off both the offset and the page size cap, so every matching row is
        // returned.
        return findByConditions(sByConditions, 0, 0);
    }

    /** 
     * 根据条件删除数据
     * @param sByConditions 条件语句
     * @throws Exception
     * @return ret int
     */
    public int deleteByConditions(String sByConditions) throws Exception {

        String mainStatement = "Delete From UwMaterial Where ";
        String statement = mainStatement + sByConditions;
        logger.debug(statement);

        // Returns whatever the manager's executeUpdate reports for the built DELETE.
        int ret = dbManager.executeUpdate(statement);

        logger.info("DBUwMaterialBase.deleteByConditions() success!");
        return ret;
    }


    /** 
     * 获得总数量
     * @param sWhere 条件语句
     * @throws Exception
     * @return nCount int
     */
    public int getCount(String sWhere) throws Exception {
        // The -1 is replaced by the count read below on every normal path.
        int nCount = -1;
        String mainStatement = "Select count(*) from UwMaterial Where ";
        String statement = mainStatement + sWhere;
        logger.debug(statement);
        ResultSet rs = dbManager.executeQuery(statement);
        // count(*) returns exactly one row, so a single next() reaches it before column 1 is read.
        rs.next();
        nCount = dbManager.getInt(rs, 1);
        rs.close();
        logger.info("DBUwMaterialBase.getCount() success!");
        return nCount;
    }

}
