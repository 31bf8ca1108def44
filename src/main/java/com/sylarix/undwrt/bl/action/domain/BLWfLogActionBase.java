package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfLog;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Business-layer wrapper around DBWfLog; a row is keyed by flowID plus logNo, and each call uses a
 * new DBWfLog on the caller's DBManager.
 */
public class BLWfLogActionBase {
    private static Log logger = LogFactory.getLog(BLWfLogActionBase.class);

    /**
     * insert: to insert one domain entity
     *
     * @param dbm DBManager
     * @param wfLogDto WfLogDto
     */
    public void insert(DBManager dbm, WfLogDto wfLogDto) throws Exception {
        DBWfLog dbWfLog = new DBWfLog(dbm);
        dbWfLog.insert(wfLogDto);

    }

    /**
     * delete: to delete one domain entity by a unique key columns vector
     *
     * @param dbm DBManager
     * @param flowID String
     * @param logNo int
     */
    public void delete(DBManager dbm, String flowID, int logNo) throws Exception {
        DBWfLog dbWfLog = new DBWfLog(dbm);
        dbWfLog.delete(flowID, logNo);

    }

    /**
     * deleteByConditions:to delete multiple domain entity by a special conditions expression
     *
     * @param dbm DBManager
     * @param conditions String
     */
    public void deleteByConditions(DBManager dbm, String conditions) throws Exception {
        // The conditions string is not normalised here; blank input is not replaced by "1=1".
        DBWfLog dbWfLog = new DBWfLog(dbm);
        dbWfLog.deleteByConditions(conditions);

    }

    /**
     * update: update domain information

     * @param dbm DBManager
     * @param wfLogDto WfLogDto
     */
    public void update(DBManager dbm, WfLogDto wfLogDto) throws Exception {
        DBWfLog dbWfLog = new DBWfLog(dbm);
        dbWfLog.update(wfLogDto);

    }

    /**
     * findByPrimaryKey: find out domain information by particular keys
     * @param dbm DBManager
     * @param flowID String
     * @param logNo int
     * @return WfLogDto
     */
    public WfLogDto findByPrimaryKey(DBManager dbm, String flowID, int logNo) throws Exception {
        DBWfLog dbWfLog = new DBWfLog(dbm);
        WfLogDto wfLogDto = null;

        wfLogDto = dbWfLog.findByPrimaryKey(flowID, logNo);

        return wfLogDto;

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
        DBWfLog dbWfLog = new DBWfLog(dbm);
        Collection collection = new ArrayList();
        int count = 0;

        // Null conditions throws NullPointerException; a blank string becomes "1=1", so the query
        // returns all log rows.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }

        // The total is counted from getWherePartForGetCount(conditions), and the page rows are
        // fetched with the original conditions.
        count = dbWfLog.getCount(SqlUtils.getWherePartForGetCount(conditions));
        collection = dbWfLog.findByConditions(conditions, pageNo, rowsPerPage);

        // count is the overall total and collection holds only page pageNo; the third argument is
        // the constant 1.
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
        DBWfLog dbWfLog = new DBWfLog(dbm);
        Collection collection = new ArrayList();

        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }

        collection = dbWfLog.findByConditions(conditions);

        return collection;

    }

    /**
     * getCount: to get domain collection's count by special conditions
     * @param dbm DBManager
     * @param conditions String
     * @return int
     */
    public int getCount(DBManager dbm, String conditions) throws Exception {
        DBWfLog dbWfLog = new DBWfLog(dbm);
        int count = 0;

        // A blank condition counts the whole log table, and the raw conditions are used without
        // getWherePartForGetCount.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }

        count = dbWfLog.getCount(conditions);

        return count;
    }

    /**
     * Only the reins status of the single row keyed by flowID and logNo is passed for update; dbc
     * is given both to the constructor and to the call.
     */
    public void updateReinsStatusByPrimaryKey(DBManager dbc,String flowID,int logNo,String reinsStatus) throws Exception {
        DBWfLog dbWfLog = new DBWfLog(dbc);
        dbWfLog.updateReinsStatusByPrimaryKey(dbc,flowID,logNo,reinsStatus);
    }


}
