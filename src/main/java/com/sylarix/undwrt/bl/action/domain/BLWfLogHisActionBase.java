package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfLogHisDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfLogHis;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Business-layer wrapper around DBWfLogHis, keyed by flowID plus logNo; each call builds its own
 * DBWfLogHis on the caller's DBManager.
 */
public class BLWfLogHisActionBase {
    private static Log logger = LogFactory.getLog(BLWfLogHisActionBase.class);

    /**
     * insert: to insert one domain entity
     *
     * @param dbm DBManager
     * @param wfLogHisDto WfLogHisDto
     */
    public void insert(DBManager dbm, WfLogHisDto wfLogHisDto) throws Exception {
        DBWfLogHis dbWfLogHis = new DBWfLogHis(dbm);
        dbWfLogHis.insert(wfLogHisDto);

    }

    /**
     * delete:to delete one domain entity by a unique key columns vector
     *
     * @param dbm DBManager
     * @param flowID String
     * @param logNo int
     */
    public void delete(DBManager dbm, String flowID, int logNo) throws Exception {
        DBWfLogHis dbWfLogHis = new DBWfLogHis(dbm);
        dbWfLogHis.delete(flowID, logNo);

    }

    /**
     * deleteByConditions:to delete multiple domain entity by a special conditions expression
     *
     * @param dbm DBManager
     * @param conditions String
     */
    public void deleteByConditions(DBManager dbm, String conditions) throws Exception {
        // The conditions string goes through unchanged, without the blank-to-"1=1" rule used by
        // the find methods.
        DBWfLogHis dbWfLogHis = new DBWfLogHis(dbm);
        dbWfLogHis.deleteByConditions(conditions);

    }

    /**
     * update:update domain information
     * @param dbm DBManager
     * @param wfLogHisDto WfLogHisDto
     */
    public void update(DBManager dbm, WfLogHisDto wfLogHisDto) throws Exception {
        DBWfLogHis dbWfLogHis = new DBWfLogHis(dbm);
        dbWfLogHis.update(wfLogHisDto);

    }

    /**
     *  findByPrimaryKey:find out domain information by particular keys
     * @param dbm DBManager
     * @param flowID String
     * @param logNo int
     * @return WfLogHisDto
     */
    public WfLogHisDto findByPrimaryKey(DBManager dbm, String flowID, int logNo) throws Exception {
        DBWfLogHis dbWfLogHis = new DBWfLogHis(dbm);
        WfLogHisDto wfLogHisDto = null;

        wfLogHisDto = dbWfLogHis.findByPrimaryKey(flowID, logNo);

        return wfLogHisDto;

    }

    /**
     * findByConditions: find out a domain collection by special conditions expression with paging
     * process information
     *
     * @param dbm DBManager
     * @param conditions String
     * @param pageNo int
     * @param rowsPerPage int
     * @return PageRecord
     */
    public PageRecord findByConditions(DBManager dbm, String conditions, int pageNo, int rowsPerPage)
            throws Exception {
        DBWfLogHis dbWfLogHis = new DBWfLogHis(dbm);
        Collection collection = new ArrayList();
        int count = 0;

        // Null conditions throws NullPointerException; a blank string is turned into "1=1" so the
        // WHERE clause stays valid and covers every row.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }

        // The count uses the WHERE part from getWherePartForGetCount, while the page query below
        // keeps the full conditions string.
        count = dbWfLogHis.getCount(SqlUtils.getWherePartForGetCount(conditions));
        collection = dbWfLogHis.findByConditions(conditions, pageNo, rowsPerPage);

        // count is the total over all pages and collection is only page pageNo; the third argument
        // is fixed at 1.
        PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, collection);

        return pageRecord;

    }

    /**
     * findByConditions: find out a domain collection by special conditions expression
     *
     * @param dbm DBManager
     * @param conditions String
     * @return Collection
     */
    public Collection findByConditions(DBManager dbm, String conditions) throws Exception {
        DBWfLogHis dbWfLogHis = new DBWfLogHis(dbm);
        Collection collection = new ArrayList();

        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }

        collection = dbWfLogHis.findByConditions(conditions);

        return collection;
    }

    /**
     * getCount: to get domain collection's count by special conditions
     *
     * @param dbm DBManager
     * @param conditions String
     * @return int
     */
    public int getCount(DBManager dbm, String conditions) throws Exception {
        DBWfLogHis dbWfLogHis = new DBWfLogHis(dbm);
        int count = 0;

        // A blank condition counts every history row; the raw conditions are passed straight to
        // getCount.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }

        count = dbWfLogHis.getCount(conditions);

        return count;
    }
}
