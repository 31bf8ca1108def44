/*
 * Thin service layer over DBPrplclaimfranchise for Prplclaimfranchise records, keyed by registno
 * plus deductcondcode. Each method builds a new DBPrplclaimfranchise on the caller's DBManager and
 * forwards the call, so the connection and transaction belong to whoever supplies dbManager. The
 * query and count methods replace a blank condition string with 1=1 so that every row matches. The
 * paged query also counts the matching rows to build a PageRecord.
 */
package com.sylarix.common_claim.bl.facade;

import com.sylarix.common_claim.bl.action.resource.dtofactory.domain.DBPrplclaimfranchise;
import com.sylarix.common_claim.dto.custom.PrplclaimfranchiseDto;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;
import java.util.Collection;

public class BLPrplclaimfranchiseActionBase {

    private static Logger logger = Logger.getLogger(BLPrplclaimfranchiseActionBase.class);
    public BLPrplclaimfranchiseActionBase() {
    }
        /**
     * 向Prplclaimfranchise中插入一条记录
     * @param prplclaimfranchiseDto com.sylarix.common_claim.dto.custom.PrplclaimfranchiseDto
     * @throws Exception if error
     */
    public void insert(DBManager dbManager,PrplclaimfranchiseDto prplclaimfranchiseDto) throws Exception{
        // A new accessor is made on every call, so nothing is carried between calls; the insert
        // runs on whatever connection dbManager holds.
        DBPrplclaimfranchise dbPrplclaimfranchise = new DBPrplclaimfranchise(dbManager);
        dbPrplclaimfranchise.insert(prplclaimfranchiseDto);
    }

    /**
     * 从Prplclaimfranchise中删除一条记录
     * @param deductcondcode  Varchar; 
     * @throws Exception if error
     */
    public void delete(DBManager dbManager,String registno,String deductcondcode) throws Exception{
        DBPrplclaimfranchise dbPrplclaimfranchise = new DBPrplclaimfranchise(dbManager);
        dbPrplclaimfranchise.delete(registno,deductcondcode);
    }

    /**
     * 从Prplclaimfranchise中删除满足条件的记录
     * @param conditions (e.g. deductcondcode=1717260)
     * @throws Exception if error
     */
    public void deleteByConditions(DBManager dbManager,String conditions) throws Exception{
        DBPrplclaimfranchise dbPrplclaimfranchise = new DBPrplclaimfranchise(dbManager);
        // conditions is passed on as given: unlike the query methods, a blank string is not
        // replaced with 1=1 here.
        dbPrplclaimfranchise.deleteByConditions(conditions);
    }

    /**
     * 更新一条Prplclaimfranchise记录
     * @param prplclaimfranchiseDto com.sylarix.common_claim.dto.custom.PrplclaimfranchiseDto
     * @throws Exception if error
     */
    public void update(DBManager dbManager,PrplclaimfranchiseDto prplclaimfranchiseDto) throws Exception{
        DBPrplclaimfranchise dbPrplclaimfranchise = new DBPrplclaimfranchise(dbManager);
        dbPrplclaimfranchise.update(prplclaimfranchiseDto);
    }

    /**
     * 查找完全满足主键条件的记录
     * @param deductcondcode  Varchar; 
     * @return PrplclaimfranchiseDto
     * @throws Exception if error
     */
     public PrplclaimfranchiseDto findByPrimaryKey(DBManager dbManager,String registno,String deductcondcode) throws Exception{
        DBPrplclaimfranchise dbPrplclaimfranchise = new DBPrplclaimfranchise(dbManager);
        PrplclaimfranchiseDto prplclaimfranchiseDto = null;

        // The result is whatever the accessor returns for the composite key registno plus
        // deductcondcode; the null set above is simply overwritten.
        prplclaimfranchiseDto = dbPrplclaimfranchise.findByPrimaryKey(registno,deductcondcode);

        return prplclaimfranchiseDto;
    }

    /**
     * 查找满足查询条件的记录
     * @param conditions 查询条件
     * @return PageRecord(collection of PrplclaimfranchiseDto)
     * @throws Exception if error
     */
    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception{
        DBPrplclaimfranchise dbPrplclaimfranchise = new DBPrplclaimfranchise(dbManager);
        Collection collection = new ArrayList();

        // A null conditions throws NullPointerException on trim(); a blank or whitespace-only
        // string such as "  " becomes 1=1, which every row meets.
        if (conditions.trim().length()==0) conditions="1=1";
        // The total is counted before the page is fetched, from the where part
        // SqlUtils.getWherePartForGetCount builds out of conditions, so it covers all matching
        // rows rather than only the rows of pageNo.
        int count =  dbPrplclaimfranchise.getCount(SqlUtils.getWherePartForGetCount(conditions));
        collection = dbPrplclaimfranchise.findByConditions(conditions,pageNo,rowsPerPage);
        // PageRecord receives the total count, the requested page number, a fixed 1 as its third
        // argument, the page size and the fetched rows, in that order.
        PageRecord pageRecord  = new PageRecord(count, pageNo, 1, rowsPerPage, collection);
        return pageRecord;
    }

    /**
     * 查找满足查询条件的记录
     * @param conditions 查询条件
     * @return Collection of PrplclaimfranchiseDto
     * @throws Exception if error
     */
       public Collection findByConditions(DBManager dbManager,String conditions) throws Exception{
        DBPrplclaimfranchise dbPrplclaimfranchise = new DBPrplclaimfranchise(dbManager);
        Collection collection = new ArrayList();

        // Same blank-to-1=1 rule as the paged query, but every matching row is returned at once
        // and no count is taken.
        if (conditions.trim().length()==0) conditions="1=1";
        collection = dbPrplclaimfranchise.findByConditions(conditions);
        return collection;
    }

    /**
     * 查找满足查询条件的记录
     * @param conditions 查询条件
     * @throws Exception if error
     */
    public int getCount(DBManager dbManager,String conditions) throws Exception{
        DBPrplclaimfranchise dbPrplclaimfranchise = new DBPrplclaimfranchise(dbManager);
        int count;

        // Unlike the paged query, the count here uses conditions directly, without passing it
        // through SqlUtils.getWherePartForGetCount.
        if (conditions.trim().length()==0) conditions="1=1";
        count = dbPrplclaimfranchise.getCount(conditions);
        return count;
    }

}
