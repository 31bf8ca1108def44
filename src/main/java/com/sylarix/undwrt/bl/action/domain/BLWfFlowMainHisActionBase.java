package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfFlowMainHisDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfFlowMainHis;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Business-layer wrapper around DBWfFlowMainHis; each method creates its own DBWfFlowMainHis on
 * the caller's DBManager and adds no transaction handling of its own.
 */
public class BLWfFlowMainHisActionBase {
    private static Log logger = LogFactory.getLog(BLWfFlowMainHisActionBase.class);

    /**
     * insert: to insert one domain entity
     *
     * @param dbm DBManager
     * @param wfFlowMainHisDto WfFlowMainHisDto
     */
    public void insert(DBManager dbm, WfFlowMainHisDto wfFlowMainHisDto) throws Exception {
        DBWfFlowMainHis dbWfFlowMainHis = new DBWfFlowMainHis(dbm);
        dbWfFlowMainHis.insert(wfFlowMainHisDto);
    }

    /**
     * delete: to delete one domain entity by a unique key columns vector
     *
     * @param dbm DBManager
     * @param flowID String
     */
    public void delete(DBManager dbm, String flowID) throws Exception {
        DBWfFlowMainHis dbWfFlowMainHis = new DBWfFlowMainHis(dbm);
        dbWfFlowMainHis.delete(flowID);
    }

    /**
     * deleteByConditions:to delete multiple domain entity by a special conditions expression
     *
     * @param dbm DBManager
     * @param conditions String
     */
    public void deleteByConditions(DBManager dbm, String conditions) throws Exception {
        // Conditions are passed on unchanged; unlike the find methods, blank input is not turned
        // into "1=1".
        DBWfFlowMainHis dbWfFlowMainHis = new DBWfFlowMainHis(dbm);
        dbWfFlowMainHis.deleteByConditions(conditions);
    }

    /**
     * update: update domain information
     * @param dbm DBManager
     * @param wfFlowMainHisDto WfFlowMainHisDto
     */
    public void update(DBManager dbm, WfFlowMainHisDto wfFlowMainHisDto) throws Exception {
        DBWfFlowMainHis dbWfFlowMainHis = new DBWfFlowMainHis(dbm);
        dbWfFlowMainHis.update(wfFlowMainHisDto);
    }

    /**
     * findByPrimaryKey: find out domain information by particular keys
     * @param dbm DBManager
     * @param flowID String
     * @return WfFlowMainHisDto
     */
    public WfFlowMainHisDto findByPrimaryKey(DBManager dbm, String flowID) throws Exception {
        DBWfFlowMainHis dbWfFlowMainHis = new DBWfFlowMainHis(dbm);
        WfFlowMainHisDto wfFlowMainHisDto = null;

        wfFlowMainHisDto = dbWfFlowMainHis.findByPrimaryKey(flowID);

        return wfFlowMainHisDto;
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
        DBWfFlowMainHis dbWfFlowMainHis = new DBWfFlowMainHis(dbm);
        Collection collection = new ArrayList();
        int count = 0;

        // Null conditions throws NullPointerException; an empty or all-blank string is replaced by
        // "1=1" so the query keeps a valid WHERE clause and returns all rows.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }

        // The total is counted on the WHERE part that SqlUtils.getWherePartForGetCount derives
        // from conditions, while the page query below uses the full conditions string.
        count = dbWfFlowMainHis.getCount(SqlUtils.getWherePartForGetCount(conditions));
        collection = dbWfFlowMainHis.findByConditions(conditions, pageNo, rowsPerPage);

        // count is the total over all pages, and collection holds only the rows of page pageNo
        // with at most rowsPerPage entries; the third argument is the constant 1.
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
        DBWfFlowMainHis dbWfFlowMainHis = new DBWfFlowMainHis(dbm);
        Collection collection = new ArrayList();

        // A blank condition becomes "1=1", so every history row is returned in one collection.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }

        collection = dbWfFlowMainHis.findByConditions(conditions);

        return collection;
    }

    /**
     * getCount: to get domain collection's count by special conditions
     * @param dbm DBManager
     * @param conditions String
     * @return int
     */
    public int getCount(DBManager dbm, String conditions) throws Exception {
        DBWfFlowMainHis dbWfFlowMainHis = new DBWfFlowMainHis(dbm);
        int count = 0;

        // A blank condition counts the whole table; here the raw conditions are counted, not the
        // getWherePartForGetCount form used in the paged query.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }

        count = dbWfFlowMainHis.getCount(conditions);

        return count;
    }
}
