/*
 * Wraps DBWfPackageHis to insert, delete, update, look up by key, count and query WfPackageHis
 * rows, whose key is a package ID plus a detail number. Each method creates its own DBWfPackageHis
 * on the DBManager passed in and drops it on return, leaving the class stateless, so commits and
 * connection lifetime stay with the caller. Any read or count given a blank condition string
 * queries with "1=1" instead, matching all rows.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfPackageHisDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfPackageHis;

import java.util.ArrayList;
import java.util.Collection;

public class BLWfPackageHisActionBase{
    private static Logger logger = Logger.getLogger(BLWfPackageHisActionBase.class);

    public void insert(DBManager dbManager, WfPackageHisDto dto) throws Exception {
        DBWfPackageHis dbWfPackageHis = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPackageHis(dbManager);
        dbWfPackageHis.insert(dto);
    }

    public void delete(DBManager dbManager, String packageID, int detailNo) throws Exception {
        DBWfPackageHis dbWfPackageHis = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPackageHis(dbManager);
        dbWfPackageHis.delete(packageID, detailNo);
    }
    /**
     * The condition goes to DBWfPackageHis as given; a blank string is not widened to "1=1" here
     * as it is in the reads.
     */
    public void deleteByConditions(DBManager dbManager, String conditions) throws Exception {
        DBWfPackageHis dbWfPackageHis = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPackageHis(dbManager);
        dbWfPackageHis.deleteByConditions(conditions);
    }
    public void update(DBManager dbManager, WfPackageHisDto dto) throws Exception {
        DBWfPackageHis dbWfPackageHis = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPackageHis(dbManager);
        dbWfPackageHis.update(dto);
    }
    public WfPackageHisDto findByPrimaryKey(DBManager dbManager, String packageID, int detailNo) throws Exception {
        DBWfPackageHis dbWfPackageHis = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPackageHis(dbManager);
        WfPackageHisDto wfPackageHisDto = null;
      wfPackageHisDto = dbWfPackageHis.findByPrimaryKey(packageID, detailNo);
        return wfPackageHisDto;
    }
    /**
     * Returns the requested page together with the full match count, taken by a separate count
     * query before the page is read.
     */
    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBWfPackageHis dbWfPackageHis = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPackageHis(dbManager);
        Collection coll = new ArrayList();
        // Trimming means null conditions raise NullPointerException; whitespace-only input like "
        // " becomes "1=1".
        if (conditions.trim().length() == 0) conditions = "1=1";
        // Counting uses the WHERE part extracted by SqlUtils.getWherePartForGetCount, not the raw
        // conditions string that the page query on the next line receives.
        int rowCount = dbWfPackageHis.getCount(SqlUtils.getWherePartForGetCount(conditions));
        coll = dbWfPackageHis.findByConditions(conditions, pageNo, rowsPerPage);
        PageRecord pageRecord = new PageRecord(rowCount, pageNo, 1, rowsPerPage, coll);
      return pageRecord;
    }
    public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
        DBWfPackageHis dbWfPackageHis = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPackageHis(dbManager);
        Collection coll = new ArrayList();
        // Given "" this fetches every row through "1=1" rather than sending an empty filter on.
        if (conditions.trim().length() == 0) coll = dbWfPackageHis.findByConditions("1=1");
        else coll = dbWfPackageHis.findByConditions(conditions);
        return coll;
    }
    public int getCount(DBManager dbManager, String conditions) throws Exception {
        DBWfPackageHis dbWfPackageHis = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPackageHis(dbManager);
        int rowCount = 0;
        if (conditions.trim().length() == 0) rowCount = dbWfPackageHis.getCount("1=1");
        else rowCount = dbWfPackageHis.getCount(conditions);
        return rowCount;
    }
}
