/*
 * Maps insert, delete, update, key lookup, count and query calls for WfPathLog rows, keyed by a
 * single flowID, onto a DBWfPathLog that each method creates from the DBManager it receives.
 * Nothing is cached in the class, so calls can be made in any order and the caller decides how
 * they share a transaction. Reads and counts swap a blank condition string for "1=1", selecting
 * every row.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfPathLogDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfPathLog;

import java.util.ArrayList;
import java.util.Collection;

public class BLWfPathLogActionBase{
    private static Logger logger = Logger.getLogger(BLWfPathLogActionBase.class);

    public void insert(DBManager dbManager, WfPathLogDto dto) throws Exception {
        DBWfPathLog dbWfPathLog = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPathLog(dbManager);
        dbWfPathLog.insert(dto);
    }

    /**
     * The whole key is flowID, so unlike the package classes one string identifies the row to
     * remove.
     */
    public void delete(DBManager dbManager, String flowID) throws Exception {
        DBWfPathLog dbWfPathLog = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPathLog(dbManager);
        dbWfPathLog.delete(flowID);
    }
    /**
     * Blank conditions reach DBWfPathLog untouched here; only the read and count methods
     * substitute "1=1".
     */
    public void deleteByConditions(DBManager dbManager, String conditions) throws Exception {
        DBWfPathLog dbWfPathLog = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPathLog(dbManager);
        dbWfPathLog.deleteByConditions(conditions);
    }
    public void update(DBManager dbManager, WfPathLogDto dto) throws Exception {
        DBWfPathLog dbWfPathLog = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPathLog(dbManager);
        dbWfPathLog.update(dto);
    }
    public WfPathLogDto findByPrimaryKey(DBManager dbManager, String flowID) throws Exception {
        DBWfPathLog dbWfPathLog = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPathLog(dbManager);
        WfPathLogDto wfPathLogDto = null;
      wfPathLogDto = dbWfPathLog.findByPrimaryKey(flowID);
        return wfPathLogDto;
    }
    /**
     * Two database calls feed the PageRecord: a count over all matching rows, then the rows for
     * page pageNo limited to rowsPerPage.
     */
    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBWfPathLog dbWfPathLog = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPathLog(dbManager);
        Collection coll = new ArrayList();
        // Null conditions fail with NullPointerException at trim(); for "  " the trimmed length is
        // 0, so the condition used below is "1=1".
        if (conditions.trim().length() == 0) conditions = "1=1";
        // SqlUtils.getWherePartForGetCount reduces conditions to the WHERE part the count call
        // takes, while the page query still gets the whole string.
        int rowCount = dbWfPathLog.getCount(SqlUtils.getWherePartForGetCount(conditions));
        coll = dbWfPathLog.findByConditions(conditions, pageNo, rowsPerPage);
        PageRecord pageRecord = new PageRecord(rowCount, pageNo, 1, rowsPerPage, coll);
      return pageRecord;
    }
    public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
        DBWfPathLog dbWfPathLog = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPathLog(dbManager);
        Collection coll = new ArrayList();
        if (conditions.trim().length() == 0) coll = dbWfPathLog.findByConditions("1=1");
        else coll = dbWfPathLog.findByConditions(conditions);
        return coll;
    }
    public int getCount(DBManager dbManager, String conditions) throws Exception {
        DBWfPathLog dbWfPathLog = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPathLog(dbManager);
        int rowCount = 0;
        if (conditions.trim().length() == 0) rowCount = dbWfPathLog.getCount("1=1");
        else rowCount = dbWfPathLog.getCount(conditions);
        return rowCount;
    }
}
