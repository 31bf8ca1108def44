/*
 * Hands PrpLhandleTaskDto rows to DBPrpLhandleTask, addressing a single row by the three-part key
 * registNo, nodeType and lossItemCode. Each method constructs its own DBPrpLhandleTask on the
 * supplied DBManager and makes one call. No data-access object or result is kept between calls.
 * Query methods replace a blank conditions string with "1=1" to mean no filter, and a null string
 * throws NullPointerException at trim().
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.PrpLhandleTaskDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBPrpLhandleTask;

import java.util.ArrayList;
import java.util.Collection;

public class BLPrpLhandleTaskActionBase {

    private static Logger logger = Logger.getLogger(BLPrpLhandleTaskActionBase.class);

    public void insert(DBManager dbManager, PrpLhandleTaskDto prpLhandleTaskDto) throws Exception {
        //在此创建 obj
        DBPrpLhandleTask dbPrpLhandleTask = new DBPrpLhandleTask(dbManager);
        //insert
        dbPrpLhandleTask.insert(prpLhandleTaskDto);
    }

    public void delete(DBManager dbManager, String registNo,String nodeType, String lossItemCode) throws Exception {
        //在此创建 obj
        DBPrpLhandleTask dbPrpLhandleTask = new DBPrpLhandleTask(dbManager);
        //delete
        dbPrpLhandleTask.delete(registNo, nodeType, lossItemCode);
    }

    public void deleteByConditions(DBManager dbManager, String conditions) throws Exception {
        //在此创建 obj
        DBPrpLhandleTask dbPrpLhandleTask = new DBPrpLhandleTask(dbManager);
        //deleteByConditions
        dbPrpLhandleTask.deleteByConditions(conditions);
    }

    public void update(DBManager dbManager, PrpLhandleTaskDto prpLhandleTaskDto) throws Exception {
        //在此创建 obj
        DBPrpLhandleTask dbPrpLhandleTask = new DBPrpLhandleTask(dbManager);
        //update
        dbPrpLhandleTask.update(prpLhandleTaskDto);
    }

    public PrpLhandleTaskDto findByPrimaryKey(DBManager dbManager, String registNo,String nodeType, String lossItemCode) throws Exception {
        //在此创建 obj
        DBPrpLhandleTask dbPrpLhandleTask = new DBPrpLhandleTask(dbManager);
        PrpLhandleTaskDto prpLhandleTaskDto = null;
        // The same three-part key as delete identifies the row, and the result is returned without
        // any further handling here.
        prpLhandleTaskDto = dbPrpLhandleTask.findByPrimaryKey(registNo, nodeType, lossItemCode);
        return prpLhandleTaskDto;
    }

    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        //在此创建 obj
        DBPrpLhandleTask dbPrpLhandleTask = new DBPrpLhandleTask(dbManager);
        Collection collection = new ArrayList();
        // Example: conditions "  " becomes "1=1", so the count and page query are not restricted.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // Counting uses SqlUtils.getWherePartForGetCount(conditions), and the page query uses the
        // full conditions; if they select different rows, the total will not match the pages.
        int count = dbPrpLhandleTask.getCount(SqlUtils.getWherePartForGetCount(conditions));
        collection = dbPrpLhandleTask.findByConditions(conditions, pageNo, rowsPerPage);
        //创建pageRecord
        PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, collection);
        return pageRecord;
    }

    public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
        //在此创建 obj
        DBPrpLhandleTask dbPrpLhandleTask = new DBPrpLhandleTask(dbManager);
        Collection collection = new ArrayList();
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // Unpaged form that loads all matching rows into one collection; with a blank condition
        // that is every row of the table.
        collection = dbPrpLhandleTask.findByConditions(conditions);
        return collection;
    }

    public int getCount(DBManager dbManager, String conditions) throws Exception {
        //在此创建 obj
        DBPrpLhandleTask dbPrpLhandleTask = new DBPrpLhandleTask(dbManager);
        int count = 0;
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        // The count here takes the conditions unchanged, which differs from the paged finder's
        // SqlUtils-derived count clause.
        count = dbPrpLhandleTask.getCount(conditions);
        return count;
    }
}
