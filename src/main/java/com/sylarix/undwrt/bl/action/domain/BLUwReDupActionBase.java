/*
 * Wraps row operations on uw ReDup records, each identified by a single int ReDupID, around the
 * DBUwReDup access object. Each method builds a new DBUwReDup on the caller's DBManager and
 * delegates one call, keeping no state of its own. The query and count methods map blank
 * conditions to "1=1". The paged query counts matching rows separately from fetching the page.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwReDupDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBUwReDup;

import java.util.ArrayList;
import java.util.Collection;

public class BLUwReDupActionBase {

    private static Logger logger = Logger.getLogger(BLUwReDupActionBase.class);
    public BLUwReDupActionBase() {}

    public void insert(DBManager dbManager, UwReDupDto tUwReDupDto) throws
            Exception {
        DBUwReDup tDBUwReDup = new DBUwReDup(dbManager);
        tDBUwReDup.insert(tUwReDupDto);
    }

    /**
     * ReDupID alone is the primary key here, unlike the three-part keys of the notion tables.
     */
    public void delete(DBManager dbManager, int ReDupID) throws Exception {
        DBUwReDup tDBUwReDup = new DBUwReDup(dbManager);
        tDBUwReDup.delete(ReDupID);
    }

    /**
     * No blank check happens here, so the condition string reaches DBUwReDup exactly as given.
     */
    public void deleteByConditions(DBManager dbManager, String conditions) throws
            Exception {
        DBUwReDup tDBUwReDup = new DBUwReDup(dbManager);
        tDBUwReDup.deleteByConditions(conditions);
    }

    public void update(DBManager dbManager, UwReDupDto tUwReDupDto) throws
            Exception {
        DBUwReDup tDBUwReDup = new DBUwReDup(dbManager);
        tDBUwReDup.update(tUwReDupDto);
    }

    public UwReDupDto findByPrimaryKey(DBManager dbManager, int ReDupID) throws
            Exception {

        DBUwReDup tDBUwReDup = new DBUwReDup(dbManager);
        UwReDupDto tUwReDupDto = null;
        tUwReDupDto = tDBUwReDup.findByPrimaryKey(ReDupID);
        return tUwReDupDto;
    }

    public PageRecord findByConditions(DBManager dbManager, String conditions,
                                       int pageNo, int rowsPerPage) throws
            Exception {
        DBUwReDup tDBUwReDup = new DBUwReDup(dbManager);
        Collection tCollection = new ArrayList();
        // A blank string becomes "1=1" so all rows match. A null string throws
        // NullPointerException at trim().
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // The total is counted on the SqlUtils-reshaped conditions before the page is fetched.
        // Both results, with pageNo and rowsPerPage, build the returned PageRecord.
        int totalRecords = tDBUwReDup.getCount(SqlUtils.getWherePartForGetCount(
                conditions));

        tCollection = tDBUwReDup.findByConditions(conditions, pageNo,
                                                  rowsPerPage);
        PageRecord tPageRecord = new PageRecord(totalRecords, pageNo, 1,
                                                rowsPerPage, tCollection);

        return tPageRecord;
    }

    public Collection findByConditions(DBManager dbManager, String conditions)
            throws
            Exception {
        DBUwReDup tDBUwReDup = new DBUwReDup(dbManager);
        Collection tCollection = new ArrayList();
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        tCollection = tDBUwReDup.findByConditions(conditions);

        return tCollection;
    }

    public int getCount(DBManager dbManager, String conditions) throws
            Exception {
        DBUwReDup tDBUwReDup = new DBUwReDup(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // Counts against the conditions as given, skipping the SqlUtils step used by the paged
        // query.
        int totalRecords = tDBUwReDup.getCount(conditions);

        return totalRecords;
    }

}
