/*
 * Maps PrplpersonfeeDto objects to and from storage by creating a new DBPrplpersonfee on the
 * supplied DBManager in every method and forwarding the call. Rows are addressed either by the key
 * registno, serialno, personno or by a raw SQL condition string that goes to the DAO as written.
 * The read methods replace a blank condition with 1=1, which is true for every row, while
 * deleteByConditions passes its string on unchanged, blank or not.
 */
package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.common_claim.bl.action.resource.dtofactory.domain.DBPrplpersonfee;
import com.sylarix.common_claim.dto.custom.PrplpersonfeeDto;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;
import java.util.Collection;

public class BLPrplpersonfeeActionBase {
    private static Logger logger = Logger
            .getLogger(BLPrplpersonfeeActionBase.class);

    public void insert(DBManager dbManager, PrplpersonfeeDto prplpersonfeeDto)
            throws Exception {
        DBPrplpersonfee dbPrplpersonfee = new DBPrplpersonfee(dbManager);
        dbPrplpersonfee.insert(prplpersonfeeDto);
    }

    public void delete(DBManager dbManager, String registno, String serialno,
                       String personno) throws Exception {
        DBPrplpersonfee dbPrplpersonfee = new DBPrplpersonfee(dbManager);
        dbPrplpersonfee.delete(registno, serialno, personno);
    }

    public void deleteByConditions(DBManager dbManager, String conditions)
            throws Exception {
        DBPrplpersonfee dbPrplpersonfee = new DBPrplpersonfee(dbManager);
        dbPrplpersonfee.deleteByConditions(conditions);
    }

    public void update(DBManager dbManager, PrplpersonfeeDto prplpersonfeeDto)
            throws Exception {
        DBPrplpersonfee dbPrplpersonfee = new DBPrplpersonfee(dbManager);
        dbPrplpersonfee.update(prplpersonfeeDto);
    }

    public PrplpersonfeeDto findByPrimaryKey(DBManager dbManager,
                                             String registno, String serialno, String personno) throws Exception {
        DBPrplpersonfee dbPrplpersonfee = new DBPrplpersonfee(dbManager);
        PrplpersonfeeDto prplpersonfeeDto = null;
        prplpersonfeeDto = dbPrplpersonfee.findByPrimaryKey(registno, serialno,
                personno);
        return prplpersonfeeDto;
    }

    /**
     * Builds one page of results: the total row count and the requested page are fetched in two
     * separate DAO calls and wrapped in a PageRecord together with pageNo and rowsPerPage.
     */
    public PageRecord findByConditions(DBManager dbManager, String conditions,
                                       int pageNo, int rowsPerPage) throws Exception {
        DBPrplpersonfee dbPrplpersonfee = new DBPrplpersonfee(dbManager);
        Collection<PrplpersonfeeDto> prplpersonfees = new ArrayList<PrplpersonfeeDto>();
        // A null conditions string throws NullPointerException here, before any database work, so
        // callers must pass at least an empty string.
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        int count = dbPrplpersonfee.getCount(SqlUtils
                .getWherePartForGetCount(conditions));
        prplpersonfees = dbPrplpersonfee.findByConditions(conditions, pageNo,
                rowsPerPage);
        PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage,
                prplpersonfees);
        return pageRecord;
    }

    /**
     * Returns all matching rows with no paging; the ArrayList created first is replaced by the
     * DAO's collection, so the result is exactly what that call returns.
     */
    public Collection findByConditions(DBManager dbManager, String conditions)
            throws Exception {
        DBPrplpersonfee dbPrplpersonfee = new DBPrplpersonfee(dbManager);
        Collection<PrplpersonfeeDto> prplpersonfees = new ArrayList<PrplpersonfeeDto>();
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        prplpersonfees = dbPrplpersonfee.findByConditions(conditions);
        return prplpersonfees;
    }

    /**
     * Unlike the paged query, this passes conditions to getCount directly rather than through
     * SqlUtils.getWherePartForGetCount.
     */
    public int getCount(DBManager dbManager, String conditions) throws Exception {
        DBPrplpersonfee dbPrplpersonfee = new DBPrplpersonfee(dbManager);
        if (conditions.trim().length() == 0) {
            conditions = "1=1";
        }
        int count = dbPrplpersonfee.getCount(conditions);
        return count;
    }

}
