/*
 * Routes insert, delete, update, lookup and query calls for PrpMaterialDto rows to DBPrpMaterial.
 * A single row is keyed by businessNo together with the int serialNO. Each method builds a new
 * DBPrpMaterial on the caller's DBManager, so every call runs on whatever connection and
 * transaction that manager carries. Query methods map a blank conditions string to "1=1" and throw
 * NullPointerException at trim() when it is null.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.PrpMaterialDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBPrpMaterial;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLPrpMaterialActionBase {

    private static Log logger = LogFactory.getLog(BLPrpMaterialActionBase.class);

    public void insert(DBManager dbManager, PrpMaterialDto prpMaterialDto) throws Exception {
        //在此创建 obj
        DBPrpMaterial dbPrpMaterial = new DBPrpMaterial(dbManager);
        //insert
        dbPrpMaterial.insert(prpMaterialDto);
    }

    public void delete(DBManager dbManager, String businessNo, int serialNO) throws Exception {
        //在此创建 obj
        DBPrpMaterial dbPrpMaterial = new DBPrpMaterial(dbManager);
        //delete
        dbPrpMaterial.delete(businessNo, serialNO);
    }

    public void deleteByConditions(DBManager dbManager, String conditions) throws Exception {
        //在此创建 obj
        DBPrpMaterial dbPrpMaterial = new DBPrpMaterial(dbManager);
        //deleteByConditions
        dbPrpMaterial.deleteByConditions(conditions);
    }

    public void update(DBManager dbManager, PrpMaterialDto prpMaterialDto) throws Exception {
        //在此创建 obj
        DBPrpMaterial dbPrpMaterial = new DBPrpMaterial(dbManager);
        //update
        dbPrpMaterial.update(prpMaterialDto);
    }

    public PrpMaterialDto findByPrimaryKey(DBManager dbManager, String businessNo, int serialNO) throws Exception {
        //在此创建 obj
        DBPrpMaterial dbPrpMaterial = new DBPrpMaterial(dbManager);
        PrpMaterialDto prpMaterialDto = null;
        // Returns the data-access result for this businessNo and serialNO pair as-is.
        prpMaterialDto = dbPrpMaterial.findByPrimaryKey(businessNo, serialNO);
        return prpMaterialDto;
    }

    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        //在此创建 obj
        DBPrpMaterial dbPrpMaterial = new DBPrpMaterial(dbManager);
        Collection collection = new ArrayList();
        // Example: conditions "\t" trims to length 0 and becomes "1=1", giving an unfiltered
        // search.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // The total is counted over the where part SqlUtils extracts from conditions, while the
        // page query uses the full string, so both must cover the same rows.
        int count = dbPrpMaterial.getCount(SqlUtils.getWherePartForGetCount(conditions));
        collection = dbPrpMaterial.findByConditions(conditions, pageNo, rowsPerPage);
        //创建pageRecord
        PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, collection);
        return pageRecord;
    }

    public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
        //在此创建 obj
        DBPrpMaterial dbPrpMaterial = new DBPrpMaterial(dbManager);
        Collection collection = new ArrayList();
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // Returns all matching rows in one collection, with no paging applied.
        collection = dbPrpMaterial.findByConditions(conditions);
        return collection;
    }

    public int getCount(DBManager dbManager, String conditions) throws Exception {
        //在此创建 obj
        DBPrpMaterial dbPrpMaterial = new DBPrpMaterial(dbManager);
        int count = 0;
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // Counts with the conditions as given rather than the SqlUtils-derived part used by the
        // paged finder.
        count = dbPrpMaterial.getCount(conditions);
        return count;
    }
}
