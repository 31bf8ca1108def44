/*
 * Wraps row operations on uw notion records, keyed by flow ID, notion number and notion type,
 * around the DBUwNotion access object. Every method builds a new DBUwNotion on the caller's
 * DBManager and makes one delegated call, so this class holds no per-call state. Any transaction
 * scope therefore belongs to the DBManager passed in. The query and count methods replace a blank
 * condition string with "1=1" before delegating. The paged query pairs a row count with a page
 * fetch.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwNotionDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBUwNotion;

import java.util.ArrayList;
import java.util.Collection;

public class BLUwNotionActionBase {

    private static Logger logger =
            Logger.getLogger(BLUwNotionActionBase.class);
    public BLUwNotionActionBase() {}

    public void insert(DBManager dbManager, UwNotionDto tUwNotionDto)
            throws Exception {
        DBUwNotion tDBUwNotion = new DBUwNotion(dbManager);
        tDBUwNotion.insert(tUwNotionDto);
    }

    /**
     * The flow ID, notion number and notion type together form the primary key. findByPrimaryKey
     * uses the same three values.
     */
    public void delete(DBManager dbManager, String FlowID, int NotionNo,
                       int NotionType)
            throws Exception {
        DBUwNotion tDBUwNotion = new DBUwNotion(dbManager);
        tDBUwNotion.delete(FlowID, NotionNo, NotionType);
    }

    /**
     * Unlike the query methods, this does not check for a blank string, so the conditions reach
     * DBUwNotion exactly as given.
     */
    public void deleteByConditions(DBManager dbManager, String conditions)
            throws Exception {
        DBUwNotion tDBUwNotion = new DBUwNotion(dbManager);
        tDBUwNotion.deleteByConditions(conditions);
    }

    public void update(DBManager dbManager, UwNotionDto tUwNotionDto)
            throws Exception {
        DBUwNotion tDBUwNotion = new DBUwNotion(dbManager);
        tDBUwNotion.update(tUwNotionDto);
    }

    public UwNotionDto findByPrimaryKey(DBManager dbManager, String FlowID,
                                        int NotionNo, int NotionType) throws
            Exception {

        DBUwNotion tDBUwNotion = new DBUwNotion(dbManager);
        UwNotionDto tUwNotionDto = null;
        tUwNotionDto = tDBUwNotion.findByPrimaryKey(FlowID, NotionNo,
                                                    NotionType);
        return tUwNotionDto;
    }

    public PageRecord findByConditions(DBManager dbManager, String conditions,
                                       int pageNo, int rowsPerPage) throws
            Exception {
        DBUwNotion tDBUwNotion = new DBUwNotion(dbManager);
        Collection tCollection = new ArrayList();
        // A blank or whitespace-only string such as "  " becomes "1=1", which matches every row. A
        // null string throws NullPointerException at trim().
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // The total comes from a separate count over the same conditions, passed through SqlUtils
        // first. The page is then fetched, and both go into the PageRecord with pageNo and
        // rowsPerPage.
        int totalRecords = tDBUwNotion.getCount(SqlUtils.getWherePartForGetCount(
                conditions));

        tCollection = tDBUwNotion.findByConditions(conditions, pageNo,
                                                   rowsPerPage);
        PageRecord tPageRecord = new PageRecord(totalRecords, pageNo, 1,
                                                rowsPerPage, tCollection);

        return tPageRecord;
    }

    public Collection findByConditions(DBManager dbManager, String conditions)
            throws
            Exception {
        DBUwNotion tDBUwNotion = new DBUwNotion(dbManager);
        Collection tCollection = new ArrayList();
        // The same blank-to-"1=1" rule applies here, but all matching rows come back in one
        // collection with no paging.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        tCollection = tDBUwNotion.findByConditions(conditions);

        return tCollection;
    }

    public int getCount(DBManager dbManager, String conditions) throws
            Exception {
        DBUwNotion tDBUwNotion = new DBUwNotion(dbManager);
        // Unlike the paged query, the conditions go straight to getCount without SqlUtils
        // reshaping them.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        int totalRecords = tDBUwNotion.getCount(conditions);

        return totalRecords;
    }

}
