/*
 * Forwards each request for PrpDFacConfigDto rows, keyed by comCode, to the DBPrpDFacConfig
 * data-access class. Each method builds a new DBPrpDFacConfig on the caller's DBManager and makes
 * one call on it, so no state is kept between calls. The class never opens, commits or closes the
 * DBManager itself. The query methods share one rule: a blank conditions string becomes the
 * always-true clause "1=1", while a null string throws NullPointerException at trim().
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.PrpDFacConfigDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBPrpDFacConfig;

import java.util.ArrayList;
import java.util.Collection;

public class BLPrpDFacConfigActionBase {

    private static Logger logger = Logger.getLogger(BLPrpDFacConfigActionBase.class);

    public void insert(DBManager dbManager, PrpDFacConfigDto prpDFacConfigDto) throws Exception {
        //在此创建 obj
        DBPrpDFacConfig dbPrpDFacConfig = new DBPrpDFacConfig(dbManager);
        //insert
        dbPrpDFacConfig.insert(prpDFacConfigDto);
    }

    public void delete(DBManager dbManager, String comCode) throws Exception {
        //在此创建 obj
        DBPrpDFacConfig dbPrpDFacConfig = new DBPrpDFacConfig(dbManager);
        //delete
        dbPrpDFacConfig.delete(comCode);
    }

    public void deleteByConditions(DBManager dbManager, String conditions) throws Exception {
        //在此创建 obj
        DBPrpDFacConfig dbPrpDFacConfig = new DBPrpDFacConfig(dbManager);
        //deleteByConditions
        dbPrpDFacConfig.deleteByConditions(conditions);
    }

    public void update(DBManager dbManager, PrpDFacConfigDto prpDFacConfigDto) throws Exception {
        //在此创建 obj
        DBPrpDFacConfig dbPrpDFacConfig = new DBPrpDFacConfig(dbManager);
        //update
        dbPrpDFacConfig.update(prpDFacConfigDto);
    }

    public PrpDFacConfigDto findByPrimaryKey(DBManager dbManager, String comCode) throws Exception {
        //在此创建 obj
        DBPrpDFacConfig dbPrpDFacConfig = new DBPrpDFacConfig(dbManager);
        PrpDFacConfigDto prpDFacConfigDto = null;
        // Returns whatever the data-access object yields for this comCode; this method adds no
        // handling of its own for a missing row.
        prpDFacConfigDto = dbPrpDFacConfig.findByPrimaryKey(comCode);
        return prpDFacConfigDto;
    }

    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        //在此创建 obj
        DBPrpDFacConfig dbPrpDFacConfig = new DBPrpDFacConfig(dbManager);
        Collection collection = new ArrayList();
        // Example: conditions "   " trims to length 0, so it becomes "1=1" and the page query
        // covers every row.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // The total is counted with SqlUtils.getWherePartForGetCount(conditions), while the page
        // query below uses the full string; both must select the same rows for the total to agree
        // with the pages.
        int count = dbPrpDFacConfig.getCount(SqlUtils.getWherePartForGetCount(conditions));
        collection = dbPrpDFacConfig.findByConditions(conditions, pageNo, rowsPerPage);
        //创建pageRecord
        PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, collection);
        return pageRecord;
    }

    public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
        //在此创建 obj
        DBPrpDFacConfig dbPrpDFacConfig = new DBPrpDFacConfig(dbManager);
        Collection collection = new ArrayList();
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // Unpaged variant: all matching rows come back in one collection, so a broad condition
        // such as "1=1" loads the whole table.
        collection = dbPrpDFacConfig.findByConditions(conditions);
        return collection;
    }

    public int getCount(DBManager dbManager, String conditions) throws Exception {
        //在此创建 obj
        DBPrpDFacConfig dbPrpDFacConfig = new DBPrpDFacConfig(dbManager);
        int count = 0;
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // Counts with the conditions exactly as given, unlike the paged finder, which counts with
        // the SqlUtils-derived where part.
        count = dbPrpDFacConfig.getCount(conditions);
        return count;
    }
}
