/*
 * Offers insert, update, primary-key lookup, counting and paged search for PrpTractorWflogDto rows
 * through DBPrpTractorWflog from the prpall packages. Each call builds a new data-access object on
 * the caller's DBManager. It extends no base action class and has no delete method. Blank
 * conditions become "1=1" before counting or searching, and null conditions throw
 * NullPointerException at trim().
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.prpall.dto.domain.PrpTractorWflogDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTractorWflog;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;
import java.util.Collection;

public class BLPrpTractorWflogAction {

    //保存
    public void insert(DBManager dbManager,PrpTractorWflogDto prpTractorWflogDto) throws Exception{
        //在此创建 obj
        DBPrpTractorWflog dbPrpTractorWflog = new DBPrpTractorWflog(dbManager);
        //insert
        dbPrpTractorWflog.insert(prpTractorWflogDto);
    }

    //按照条件查找,并且分页
    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception {
        //在此创建 obj
        DBPrpTractorWflog dbPrpTractorWflog = new DBPrpTractorWflog(dbManager);
        Collection collection = new ArrayList();
        // Example: conditions "" becomes "1=1", so both the count and the page cover all log rows.
        if(conditions.trim().length() == 0){
            conditions="1=1";
        }
        // Unlike the base actions elsewhere in this package, the total is counted with the same
        // raw conditions string that the page query receives, not with
        // SqlUtils.getWherePartForGetCount.
        int count = dbPrpTractorWflog.getCount(conditions);
        collection = dbPrpTractorWflog.findByConditions(conditions, pageNo, rowsPerPage);
        //创建pageRecord
        PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage, collection);
        return pageRecord;
    }

    //得到总个数
    public int getCount(DBManager dbManager,String conditions) throws Exception {
        //在此创建 obj
        DBPrpTractorWflog dbPrpTractorWflog = new DBPrpTractorWflog(dbManager);
        int count = 0;
        if(conditions.trim().length() == 0){
            conditions="1=1";
        }
        // Same counting path as the paged search above, so both report the same total for the same
        // conditions.
        count = dbPrpTractorWflog.getCount(conditions);
        return count;
    }

    //修改
    public void update(DBManager dbManager,PrpTractorWflogDto prpTractorWflogDto) throws Exception{
        DBPrpTractorWflog dbPrpTractorWflog = new DBPrpTractorWflog(dbManager);
        dbPrpTractorWflog.update(prpTractorWflogDto);
    }
    //主键获取
    public PrpTractorWflogDto findByPrimaryKey(DBManager dbManager,String flowid,int logNo) throws Exception {
        DBPrpTractorWflog dbPrpTractorWflog = new DBPrpTractorWflog(dbManager);
        // A log row is addressed by the flow id together with its log number.
        PrpTractorWflogDto prpTractorWflogDto = dbPrpTractorWflog.findByPrimaryKey(flowid,
                                                                                   logNo);
        return prpTractorWflogDto;
    }
}
