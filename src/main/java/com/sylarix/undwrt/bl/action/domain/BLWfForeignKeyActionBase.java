package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfForeignKeyDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfForeignKey;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Business-layer wrapper around DBWfForeignKey; a row is keyed by the pair tableName and
 * columnName, and each call builds its own DBWfForeignKey on the caller's DBManager.
 */
public class BLWfForeignKeyActionBase {
    private static Log logger = LogFactory.getLog(BLWfForeignKeyActionBase.class);

    /**
     * insert: to insert one domain entity
     *
     * @param dbm DBManager
     * @param wfForeignKeyDto WfForeignKeyDto
     */
    public void insert(DBManager dbm, WfForeignKeyDto wfForeignKeyDto) throws Exception {
        DBWfForeignKey dbWfForeignKey = new DBWfForeignKey(dbm);
        dbWfForeignKey.insert(wfForeignKeyDto);
    }

    /**
     * delete:to delete one domain entity by a unique key columns vector
     *
     * @param dbm DBManager
     * @param tableName String
     * @param columnName String
     */
    public void delete(DBManager dbm, String tableName, String columnName) throws Exception {
        // Both key parts are needed; tableName and columnName together identify one row.
        DBWfForeignKey dbWfForeignKey = new DBWfForeignKey(dbm);
        dbWfForeignKey.delete(tableName, columnName);
    }

    /**
     * deleteByConditions:to delete multiple domain entity by a special conditions expression
     *
     * @param dbm DBManager
     * @param conditions String
     */
    public void deleteByConditions(DBManager dbm, String conditions) throws Exception {
        // The conditions string is passed through unchanged; blank input is not replaced by "1=1"
        // here.
        DBWfForeignKey dbWfForeignKey = new DBWfForeignKey(dbm);
        dbWfForeignKey.deleteByConditions(conditions);
    }

    /**
     * update:update domain information
     * @param dbm DBManager
     * @param wfForeignKeyDto WfForeignKeyDto
     */
    public void update(DBManager dbm, WfForeignKeyDto wfForeignKeyDto) throws Exception {
        DBWfForeignKey dbWfForeignKey = new DBWfForeignKey(dbm);
        dbWfForeignKey.update(wfForeignKeyDto);
    }

    /**
     * findByPrimaryKey:find out domain information by particular keys
     * @param dbm DBManager
     * @param tableName String
     * @param columnName String
     * @return WfForeignKeyDto
     */
    public WfForeignKeyDto findByPrimaryKey(DBManager dbm, String tableName,
                                            String columnName) throws Exception {
        DBWfForeignKey dbWfForeignKey = new DBWfForeignKey(dbm);
        WfForeignKeyDto wfForeignKeyDto = null;

        wfForeignKeyDto = dbWfForeignKey.findByPrimaryKey(tableName, columnName);

        return wfForeignKeyDto;
    }

    /**
     * findByConditions: find out a domain collection by special conditions expression with paging
     * process information
     * @param dbm DBManager
     * @param conditions String
     * @param pageNo int
     * @param rowsPerPage int
     * @return PageRecord
     */
    public PageRecord findByConditions(DBManager dbm, String conditions, int pageNo, int rowsPerPage)
            throws Exception {
        DBWfForeignKey dbWfForeignKey = new DBWfForeignKey(dbm);
        Collection collection = new ArrayList();
        int count = 0;

        // Null conditions throws NullPointerException; a blank string becomes "1=1" so the WHERE
        // clause stays valid and matches every row.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }

        // The count uses the WHERE part produced by SqlUtils.getWherePartForGetCount, while the
        // page query below takes the full conditions string.
        count = dbWfForeignKey.getCount(SqlUtils.getWherePartForGetCount(conditions));
        collection = dbWfForeignKey.findByConditions(conditions, pageNo, rowsPerPage);

        // count is the total across all pages, and collection is only page pageNo; the third
        // argument is the constant 1.
        PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, collection);

        return pageRecord;

    }

    /**
     * findByConditions: find out a domain collection by special conditions expression
     * @param dbm DBManager
     * @param conditions String
     * @return Collection
     */
    public Collection findByConditions(DBManager dbm, String conditions) throws Exception {
        DBWfForeignKey dbWfForeignKey = new DBWfForeignKey(dbm);
        Collection collection = new ArrayList();

        // A blank condition becomes "1=1", so the result is the whole table.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }

        collection = dbWfForeignKey.findByConditions(conditions);

        return collection;

    }

    /**
     * getCount: to get domain collection's count by special conditions
     * @param dbm DBManager
     * @param conditions String
     * @return int
     */
    public int getCount(DBManager dbm, String conditions) throws Exception {
        DBWfForeignKey dbWfForeignKey = new DBWfForeignKey(dbm);
        int count = 0;

        // A blank condition counts every row; the raw conditions go to getCount without the
        // getWherePartForGetCount step used in paging.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }

        count = dbWfForeignKey.getCount(conditions);

        return count;
    }
}
