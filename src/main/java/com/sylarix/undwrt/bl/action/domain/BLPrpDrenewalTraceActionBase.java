/*
 * Passes insert, delete, update, lookup and query requests for PrpDrenewalTraceDto rows, keyed by
 * policyNo, to DBPrpDrenewalTrace. Every method creates a fresh DBPrpDrenewalTrace bound to the
 * DBManager it is given, so callers control which connection and transaction each call joins. The
 * query methods turn a blank conditions string into "1=1" before running it. A null string fails
 * with NullPointerException at trim().
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.PrpDrenewalTraceDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBPrpDrenewalTrace;

import java.util.ArrayList;
import java.util.Collection;

public class BLPrpDrenewalTraceActionBase {

    public void insert(DBManager dbManager, PrpDrenewalTraceDto PrpDrenewalTraceDto) throws Exception {
        //在此创建 obj
        DBPrpDrenewalTrace DBPrpDrenewalTrace1 = new DBPrpDrenewalTrace(dbManager);
        //insert
        DBPrpDrenewalTrace1.insert(PrpDrenewalTraceDto);
    }

    public void delete(DBManager dbManager, String policyNo) throws Exception {
        //在此创建 obj
        DBPrpDrenewalTrace DBPrpDrenewalTrace1 = new DBPrpDrenewalTrace(dbManager);
        //delete
        DBPrpDrenewalTrace1.delete(policyNo);
    }

    public void deleteByConditions(DBManager dbManager, String conditions) throws Exception {
        //在此创建 obj
        DBPrpDrenewalTrace DBPrpDrenewalTrace1 = new DBPrpDrenewalTrace(dbManager);
        //deleteByConditions
        DBPrpDrenewalTrace1.deleteByConditions(conditions);
    }

    public void update(DBManager dbManager, PrpDrenewalTraceDto PrpDrenewalTraceDto) throws Exception {
        //在此创建 obj
        DBPrpDrenewalTrace DBPrpDrenewalTrace1 = new DBPrpDrenewalTrace(dbManager);
        //update
        DBPrpDrenewalTrace1.update(PrpDrenewalTraceDto);
    }

    public PrpDrenewalTraceDto findByPrimaryKey(DBManager dbManager, String policyNo) throws Exception {
        //在此创建 obj
        DBPrpDrenewalTrace DBPrpDrenewalTrace1 = new DBPrpDrenewalTrace(dbManager);
        // The local variable has the same name as its type; in expressions inside this method the
        // identifier refers to the variable, not the class.
        PrpDrenewalTraceDto PrpDrenewalTraceDto = null;
        // The result is returned as the data-access layer gives it for this policyNo, with no
        // extra check here.
        PrpDrenewalTraceDto = DBPrpDrenewalTrace1.findByPrimaryKey(policyNo);
        return PrpDrenewalTraceDto;
    }

    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        //在此创建 obj
        DBPrpDrenewalTrace DBPrpDrenewalTrace1 = new DBPrpDrenewalTrace(dbManager);
        Collection collection = new ArrayList();
        // Example: an empty string "" has trimmed length 0 and is replaced by "1=1", so the search
        // is unfiltered.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // The total comes from the where part that SqlUtils derives from conditions, while the
        // page query receives the full string; the two must match for the page count to be right.
        int count = DBPrpDrenewalTrace1.getCount(SqlUtils.getWherePartForGetCount(conditions));
        collection = DBPrpDrenewalTrace1.findByConditions(conditions, pageNo, rowsPerPage);
        //创建pageRecord
        PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, collection);
        return pageRecord;
    }

    public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
        //在此创建 obj
        DBPrpDrenewalTrace DBPrpDrenewalTrace1 = new DBPrpDrenewalTrace(dbManager);
        Collection collection = new ArrayList();
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // Returns every matching row at once with no paging, so a blank condition reads the whole
        // table.
        collection = DBPrpDrenewalTrace1.findByConditions(conditions);
        return collection;
    }

    public int getCount(DBManager dbManager, String conditions) throws Exception {
        //在此创建 obj
        DBPrpDrenewalTrace DBPrpDrenewalTrace1 = new DBPrpDrenewalTrace(dbManager);
        int count = 0;
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // This count uses the raw conditions, not the SqlUtils-derived part that the paged finder
        // counts with.
        count = DBPrpDrenewalTrace1.getCount(conditions);
        return count;
    }
}
