/*
 * Wraps row operations on uw notion history records, keyed by flow ID, notion number and line
 * number, around the DBUwNotionHis access object. Each method creates a new DBUwNotionHis on the
 * caller's DBManager and delegates a single call. No state is shared between calls except that
 * DBManager. The query and count methods turn blank conditions into "1=1" first. The paged query
 * combines a count with a page fetch.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwNotionHisDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBUwNotionHis;

import java.util.ArrayList;
import java.util.Collection;

public class BLUwNotionHisActionBase {

    private static Logger logger =
            Logger.getLogger(BLUwNotionHisActionBase.class);
    public BLUwNotionHisActionBase() {}

    public void insert(DBManager dbManager, UwNotionHisDto tUwNotionHisDto)
            throws Exception {
        DBUwNotionHis tDBUwNotionHis = new DBUwNotionHis(dbManager);
        tDBUwNotionHis.insert(tUwNotionHisDto);
    }

    /**
     * History rows are keyed by line number instead of notion type, so one flow and notion number
     * can own several history lines.
     */
    public void delete(DBManager dbManager, String FlowID, int NotionNo,
                       int LineNo) throws Exception {
        DBUwNotionHis tDBUwNotionHis = new DBUwNotionHis(dbManager);
        tDBUwNotionHis.delete(FlowID, NotionNo, LineNo);
    }

    /**
     * The condition string is not checked for blank here, unlike in the query methods, and is
     * passed through unchanged.
     */
    public void deleteByConditions(DBManager dbManager, String conditions)
            throws Exception {
        DBUwNotionHis tDBUwNotionHis = new DBUwNotionHis(dbManager);
        tDBUwNotionHis.deleteByConditions(conditions);
    }

    public void update(DBManager dbManager, UwNotionHisDto tUwNotionHisDto)
            throws Exception {
        DBUwNotionHis tDBUwNotionHis = new DBUwNotionHis(dbManager);
        tDBUwNotionHis.update(tUwNotionHisDto);
    }

    public UwNotionHisDto findByPrimaryKey(DBManager dbManager, String FlowID,
                                           int NotionNo, int LineNo) throws
            Exception {

        DBUwNotionHis tDBUwNotionHis = new DBUwNotionHis(dbManager);
        UwNotionHisDto tUwNotionHisDto = null;
        tUwNotionHisDto = tDBUwNotionHis.findByPrimaryKey(FlowID, NotionNo,
                LineNo);
        return tUwNotionHisDto;
    }

    public PageRecord findByConditions(DBManager dbManager, String conditions,
                                       int pageNo, int rowsPerPage) throws
            Exception {
        DBUwNotionHis tDBUwNotionHis = new DBUwNotionHis(dbManager);
        Collection tCollection = new ArrayList();
        // Whitespace-only conditions such as " " become "1=1" so every row matches. A null string
        // throws NullPointerException at trim().
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // The count and the page fetch are two separate calls over the same conditions. The
        // count's condition is first reshaped by SqlUtils, and the results are combined with
        // pageNo and rowsPerPage in the PageRecord.
        int totalRecords = tDBUwNotionHis.getCount(SqlUtils.getWherePartForGetCount(
                conditions));

        tCollection = tDBUwNotionHis.findByConditions(conditions, pageNo,
                rowsPerPage);
        PageRecord tPageRecord = new PageRecord(totalRecords, pageNo, 1,
                                                rowsPerPage, tCollection);

        return tPageRecord;
    }

    public Collection findByConditions(DBManager dbManager, String conditions)
            throws
            Exception {
        DBUwNotionHis tDBUwNotionHis = new DBUwNotionHis(dbManager);
        Collection tCollection = new ArrayList();
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // All matching rows come back at once, without the paging or counting done by the
        // four-argument overload.
        tCollection = tDBUwNotionHis.findByConditions(conditions);

        return tCollection;
    }

    public int getCount(DBManager dbManager, String conditions) throws
            Exception {
        DBUwNotionHis tDBUwNotionHis = new DBUwNotionHis(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // The raw conditions are counted directly, without the SqlUtils step used by the paged
        // query.
        int totalRecords = tDBUwNotionHis.getCount(conditions);

        return totalRecords;
    }
}
