package com.sylarix.common_claim.bl.facade;

import com.sylarix.common_claim.bl.action.resource.dtofactory.domain.DBPrplitemcar;
import com.sylarix.common_claim.dto.custom.PrplitemcarDto;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stateless wrapper over DBPrplitemcar; every method uses the caller's DBManager, so commit and
 * rollback remain the caller's job.
 */
public class BLPrplitemcarActionBase {

    private static Logger logger = Logger.getLogger(BLPrplitemcarActionBase.class);
    public BLPrplitemcarActionBase() {
    }
        /**
     * 向Prplitemcar中插入一条记录
     * @param prplitemcarDto com.sylarix.common_claim.dto.custom.PrplitemcarDto
     * @throws Exception if error
     */
    public void insert(DBManager dbManager,PrplitemcarDto prplitemcarDto) throws Exception{
        DBPrplitemcar dbPrplitemcar = new DBPrplitemcar(dbManager);
        dbPrplitemcar.insert(prplitemcarDto);
    }

    /**
     * 从Prplitemcar中删除一条记录
     * @param policyno  String; 
     * @param itemno  long; 
     * @param registno  Varchar; 
     * @throws Exception if error
     */
    public void delete(DBManager dbManager,String policyno,long itemno,String registno) throws Exception{
        // The key is the triple policyno, itemno and registno; all three must match.
        DBPrplitemcar dbPrplitemcar = new DBPrplitemcar(dbManager);
        dbPrplitemcar.delete(policyno,itemno,registno);
    }

    /**
     * 从Prplitemcar中删除满足条件的记录
     * @param conditions (e.g. itemno=1)
     * @throws Exception if error
     */
    public void deleteByConditions(DBManager dbManager,String conditions) throws Exception{
        // Conditions pass through unchanged, so a blank string is not replaced with "1=1" here.
        DBPrplitemcar dbPrplitemcar = new DBPrplitemcar(dbManager);
        dbPrplitemcar.deleteByConditions(conditions);
    }

    /**
     * 更新一条Prplitemcar记录
     * @param prplitemcarDto com.sylarix.common_claim.dto.custom.PrplitemcarDto
     * @throws Exception if error
     */
    public void update(DBManager dbManager,PrplitemcarDto prplitemcarDto) throws Exception{
        DBPrplitemcar dbPrplitemcar = new DBPrplitemcar(dbManager);
        dbPrplitemcar.update(prplitemcarDto);
    }

    /**
     * 查找完全满足主键条件的记录
     * @param policyno  String; 
     * @param itemno  long; 
     * @param registno  Varchar; 
     * @return PrplitemcarDto
     * @throws Exception if error
     */
     public PrplitemcarDto findByPrimaryKey(DBManager dbManager,String policyno,long itemno,String registno) throws Exception{
        DBPrplitemcar dbPrplitemcar = new DBPrplitemcar(dbManager);
        PrplitemcarDto prplitemcarDto = null;

        // Returns null when no row matches the three-part key.
        prplitemcarDto = dbPrplitemcar.findByPrimaryKey(policyno,itemno,registno);

        return prplitemcarDto;
    }

    /**
     * 查找满足查询条件的记录
     * @param conditions (e.g. driverflg='1')
     * @return PageRecord(collection of PrplitemcarDto)
     * @throws Exception if error
     */
    public PageRecord findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage) throws Exception{
        DBPrplitemcar dbPrplitemcar = new DBPrplitemcar(dbManager);
        Collection collection = new ArrayList();

        // Blank conditions become "1=1" so the query stays valid and matches all rows; null
        // conditions throw on trim.
        if (conditions.trim().length()==0) conditions="1=1";
        // The count uses only the WHERE part, giving the total across all pages for the
        // PageRecord.
        int count =  dbPrplitemcar.getCount(SqlUtils.getWherePartForGetCount(conditions));
        collection = dbPrplitemcar.findByConditions(conditions,pageNo,rowsPerPage);
        PageRecord pageRecord  = new PageRecord(count, pageNo, 1, rowsPerPage, collection);
        return pageRecord;
    }

    /**
     * 查找满足查询条件的记录
     * @param conditions (e.g. driverflg='1')
     * @return Collection of PrplitemcarDto
     * @throws Exception if error
     */
       public Collection findByConditions(DBManager dbManager,String conditions) throws Exception{
        DBPrplitemcar dbPrplitemcar = new DBPrplitemcar(dbManager);
        Collection collection = new ArrayList();

        // Blank conditions are widened to "1=1", so the whole table is returned.
        if (conditions.trim().length()==0) conditions="1=1";
        collection = dbPrplitemcar.findByConditions(conditions);
        return collection;
    }

    /**
     * 查找满足查询条件的记录
     * @param conditions (e.g. driverflg='1')
     * @throws Exception if error
     */
    public int getCount(DBManager dbManager,String conditions) throws Exception{
        DBPrplitemcar dbPrplitemcar = new DBPrplitemcar(dbManager);
        int count;

        // The raw conditions are counted here, without the WHERE-part extraction used by the paged
        // find.
        if (conditions.trim().length()==0) conditions="1=1";
        count = dbPrplitemcar.getCount(conditions);
        return count;
    }

}
