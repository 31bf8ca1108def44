/*
 * Gives insert, delete, update, key lookup, count and condition queries over WfPackage rows keyed
 * by a package ID and a detail number, each done by a DBWfPackage built fresh around the caller's
 * DBManager. No state is kept between calls, so the caller owns the connection and any transaction
 * spanning several of them. Condition-based reads and counts turn a blank condition string into
 * "1=1", which every row satisfies.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfPackageDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfPackage;

import java.util.ArrayList;
import java.util.Collection;

public class BLWfPackageActionBase{
    private static Logger logger = Logger.getLogger(BLWfPackageActionBase.class);

    public void insert(DBManager dbManager, WfPackageDto dto) throws Exception {
        DBWfPackage dbWfPackage = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPackage(dbManager);
        dbWfPackage.insert(dto);
    }

    public void delete(DBManager dbManager, String packageID, int detailNo) throws Exception {
        DBWfPackage dbWfPackage = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPackage(dbManager);
        dbWfPackage.delete(packageID, detailNo);
    }
    /**
     * Unlike the reads, this passes a blank condition string on unchanged, with no "1=1"
     * substitution.
     */
    public void deleteByConditions(DBManager dbManager, String conditions) throws Exception {
        DBWfPackage dbWfPackage = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPackage(dbManager);
        dbWfPackage.deleteByConditions(conditions);
    }
    public void update(DBManager dbManager, WfPackageDto dto) throws Exception {
        DBWfPackage dbWfPackage = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPackage(dbManager);
        dbWfPackage.update(dto);
    }
    public WfPackageDto findByPrimaryKey(DBManager dbManager, String packageID, int detailNo) throws Exception {
        DBWfPackage dbWfPackage = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPackage(dbManager);
        WfPackageDto wfPackageDto = null;
        wfPackageDto = dbWfPackage.findByPrimaryKey(packageID, detailNo);
        return wfPackageDto;
    }
    /**
     * Fills one PageRecord in two steps: the total row count for the condition first, then only
     * the rows of page pageNo at rowsPerPage rows per page.
     */
    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        DBWfPackage dbWfPackage = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPackage(dbManager);
        Collection coll = new ArrayList();
        // A null conditions throws NullPointerException from trim(); a blank one such as "  "
        // trims to length 0 and becomes "1=1".
        if (conditions.trim().length() == 0) conditions = "1=1";
        // The count receives the WHERE part that SqlUtils.getWherePartForGetCount derives from
        // conditions, while the page fetch gets the full string.
        int rowCount = dbWfPackage.getCount(SqlUtils.getWherePartForGetCount(conditions));
        coll = dbWfPackage.findByConditions(conditions, pageNo, rowsPerPage);
        PageRecord pageRecord = new PageRecord(rowCount, pageNo, 1, rowsPerPage, coll);
        return pageRecord;
    }
    public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
        DBWfPackage dbWfPackage = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPackage(dbManager);
        Collection coll = new ArrayList();
        if (conditions.trim().length() == 0) coll = dbWfPackage.findByConditions("1=1");
        else coll = dbWfPackage.findByConditions(conditions);
        return coll;
    }
    public int getCount(DBManager dbManager, String conditions) throws Exception {
        DBWfPackage dbWfPackage = new com.sylarix.undwrt.resource.dtofactory.domain.DBWfPackage(dbManager);
        int rowCount = 0;
        // As with the reads, a blank string counts every row, and null fails on trim().
        if (conditions.trim().length() == 0) rowCount = dbWfPackage.getCount("1=1");
        else rowCount = dbWfPackage.getCount(conditions);
        return rowCount;
    }
}
