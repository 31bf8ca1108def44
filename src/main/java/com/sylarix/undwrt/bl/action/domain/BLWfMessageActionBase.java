package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfMessageDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfMessage;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Business-layer wrapper around DBWfMessage; a row is keyed by messageID, serialNo and lineNo, and
 * each call uses a fresh DBWfMessage.
 */
public class BLWfMessageActionBase {
    private static Log logger = LogFactory.getLog(BLWfMessageActionBase.class);

    /**
     * insert: to insert one domain entity
     *
     * @param dbm DBManager
     * @param wfMessageDto WfMessageDto
     */
    public void insert(DBManager dbm, WfMessageDto wfMessageDto) throws Exception {
        DBWfMessage dbWfMessage = new DBWfMessage(dbm);
        dbWfMessage.insert(wfMessageDto);

    }

    /**
     * delete:to delete one domain entity by a unique key columns vector
     *
     * @param dbm DBManager
     * @param messageID String
     * @param serialNo int
     * @param lineNo int
     */
    public void delete(DBManager dbm, String messageID, int serialNo, int lineNo) throws Exception {
        // All three key parts must match for a single row to be deleted.
        DBWfMessage dbWfMessage = new DBWfMessage(dbm);
        dbWfMessage.delete(messageID, serialNo, lineNo);

    }

    /**
     * deleteByConditions:to delete multiple domain entity by a special conditions expression
     *
     * @param dbm DBManager
     * @param conditions String
     */
    public void deleteByConditions(DBManager dbm, String conditions) throws Exception {
        // Conditions are passed on unchanged; blank input is not replaced by "1=1" here.
        DBWfMessage dbWfMessage = new DBWfMessage(dbm);
        dbWfMessage.deleteByConditions(conditions);

    }

    /**
     * update:update domain information
     * @param dbm DBManager
     * @param wfMessageDto WfMessageDto
     */
    public void update(DBManager dbm, WfMessageDto wfMessageDto) throws Exception {
        DBWfMessage dbWfMessage = new DBWfMessage(dbm);
        dbWfMessage.update(wfMessageDto);

    }

    /**
     *  findByPrimaryKey:find out domain information by particular keys
     * @param dbm DBManager
     * @param messageID String
     * @param serialNo int
     * @param lineNo int
     * @return WfMessageDto
     */
    public WfMessageDto findByPrimaryKey(DBManager dbm, String messageID, int serialNo, int lineNo)
            throws Exception {
        DBWfMessage dbWfMessage = new DBWfMessage(dbm);
        WfMessageDto wfMessageDto = null;

        wfMessageDto = dbWfMessage.findByPrimaryKey(messageID, serialNo, lineNo);

        return wfMessageDto;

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
        DBWfMessage dbWfMessage = new DBWfMessage(dbm);
        Collection collection = new ArrayList();
        int count = 0;

        // Null conditions throws NullPointerException; a blank string becomes "1=1", so the query
        // matches every message row.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }

        // The count uses getWherePartForGetCount(conditions), and the page below uses the original
        // conditions string.
        count = dbWfMessage.getCount(SqlUtils.getWherePartForGetCount(conditions));
        collection = dbWfMessage.findByConditions(conditions, pageNo, rowsPerPage);

        // count is the overall total and collection only page pageNo; the third argument is the
        // constant 1.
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
        DBWfMessage dbWfMessage = new DBWfMessage(dbm);
        Collection collection = new ArrayList();

        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }

        collection = dbWfMessage.findByConditions(conditions);

        return collection;

    }

    /**
     * getCount: to get domain collection's count by special conditions
     * @param dbm DBManager
     * @param conditions String
     * @return int
     */
    public int getCount(DBManager dbm, String conditions) throws Exception {
        DBWfMessage dbWfMessage = new DBWfMessage(dbm);
        int count = 0;

        // A blank condition counts the whole table, and the raw conditions go to getCount without
        // getWherePartForGetCount.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }

        count = dbWfMessage.getCount(conditions);

        return count;
    }
}
