package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfFlowMainDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfFlowMain;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Business-layer wrapper around DBWfFlowMain; every call builds a fresh DBWfFlowMain on the
 * caller's DBManager, so transaction and connection handling stay with the caller.
 */
public class BLWfFlowMainActionBase {
    private static Log logger = LogFactory.getLog(BLWfFlowMainActionBase.class);


    /**
     * insert: to insert one domain entity
     *
     * @param dbm DBManager
     * @param wfFlowMainDto WfFlowMainDto
     */
    public void insert(DBManager dbm, WfFlowMainDto wfFlowMainDto) throws Exception {

        DBWfFlowMain dbWfFlowMain = new DBWfFlowMain(dbm);
        dbWfFlowMain.insert(wfFlowMainDto);

    }


    /**
     * delete:to delete one domain entity by a unique key columns vector
     *
     * @param dbm DBManager
     * @param flowID String
     */
    public void delete(DBManager dbm, String flowID) throws Exception {

        DBWfFlowMain dbWfFlowMain = new DBWfFlowMain(dbm);
        dbWfFlowMain.delete(flowID);


    }


    /**
     * deleteByConditions:to delete multiple domain entity by a special conditions expression
     *
     * @param dbm DBManager
     * @param conditions String
     */
    public void deleteByConditions(DBManager dbm, String conditions) throws Exception {

        // The conditions string goes to DBWfFlowMain unchanged, with no blank-to-"1=1" replacement
        // as the find methods do.
        DBWfFlowMain dbWfFlowMain = new DBWfFlowMain(dbm);
        dbWfFlowMain.deleteByConditions(conditions);


    }


    /**
     * update:update domain information
     * @param dbm DBManager
     * @param wfFlowMainDto WfFlowMainDto
     */
    public void update(DBManager dbm, WfFlowMainDto wfFlowMainDto) throws Exception {

        DBWfFlowMain dbWfFlowMain = new DBWfFlowMain(dbm);
        dbWfFlowMain.update(wfFlowMainDto);

    }

 
    /**
     * findByPrimaryKey:find out domain information by particular keys
     * @param dbm DBManager
     * @param flowID String
     * @return WfFlowMainDto
     */
    public WfFlowMainDto findByPrimaryKey(DBManager dbm, String flowID) throws Exception {

        DBWfFlowMain dbWfFlowMain = new DBWfFlowMain(dbm);

        WfFlowMainDto wfFlowMainDto = null;

        wfFlowMainDto = dbWfFlowMain.findByPrimaryKey(flowID);

        return wfFlowMainDto;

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

        DBWfFlowMain dbWfFlowMain = new DBWfFlowMain(dbm);

        Collection collection = new ArrayList();

        int count = 0;

        // A null conditions string throws NullPointerException here; an empty or blank one becomes
        // "1=1" so the generated WHERE clause stays valid and matches every row.
        if(conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // The count runs on SqlUtils.getWherePartForGetCount(conditions) rather than the raw
        // string, so the total and the page are built from different forms of the same condition.
        count = dbWfFlowMain.getCount(SqlUtils.getWherePartForGetCount(conditions));

        collection = dbWfFlowMain.findByConditions(conditions, pageNo, rowsPerPage);

        // The third argument is passed as the constant 1; count is the total across all pages
        // while collection holds only the rows of page pageNo.
        PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, collection);

        return pageRecord;


    }


    /**
     * findByConditions: find out a domain collection by special conditions expression
     * @param dbm DBManager
     * @param conditions String
     * @return Collection
     */
    public Collection findByConditions(DBManager dbm, String conditions)
        throws Exception {

        DBWfFlowMain dbWfFlowMain = new DBWfFlowMain(dbm);

        Collection collection = new ArrayList();

        // A blank condition becomes "1=1", so this returns every row of the table rather than
        // none.
        if(conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        collection = dbWfFlowMain.findByConditions(conditions);


        return collection;


    }


    /**
     * getCount: to get domain collection's count by special conditions
     * @param dbm DBManager
     * @param conditions String
     * @return int
     */
    public int getCount(DBManager dbm, String conditions) throws Exception {

        DBWfFlowMain dbWfFlowMain = new DBWfFlowMain(dbm);

        int count = 0;

        // A blank condition becomes "1=1", so the count covers the whole table; null conditions
        // throws NullPointerException.
        if(conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        count = dbWfFlowMain.getCount(conditions);

        return count;


    }




}
