/*
 * Adds third-party lookups for a registration on top of the base action's create, read, update and
 * delete methods. Each call makes a DBPrpLthirdParty on the caller's DBManager and passes the
 * query to it.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.common_claim.dto.domain.PrpLthirdPartyDto;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *PrpLthirdPartyAction 类继承PrpLthirdPartyActionBase类，
 *完成对PrpLthirdParty物理实体的添删改查操作业务逻辑操作。
 */
public class BLPrpLthirdPartyAction extends BLPrpLthirdPartyActionBase {
    /**
     * This logger is static and shared by all instances.
     */
    private static Log log = LogFactory.getLog(BLPrpLthirdPartyAction.class.
            getName());

    /**
     * 数据转换的扩展方法，当前不做任何处理
     *
     * @param dbManager  DBManager
     * @param prpLthirdPartyDto   PrpLthirdPartyDto
     * @param mode  String
     * @throws Exception
     */
    public void convertDto(DBManager dbManager,
                           PrpLthirdPartyDto prpLthirdPartyDto, String mode)
            throws Exception {
    }

    /** 取出当前报案关联的最大serialNo
     * @param dbManager
     * @param registNo
     * @throws Exception
     * @return int
     */
    public int getMaxSerialNo(DBManager dbManager, String registNo) throws
            Exception {
        // Gives the highest serial number stored for the registration; callers can add one to
        // number a new third party.
        DBPrpLthirdParty dbPrpLthirdParty = new DBPrpLthirdParty(dbManager);
        int SerialNo = dbPrpLthirdParty.getMaxSerialNo(registNo);

        return SerialNo;
    }

    /**
     *  根据查询条件命令的相应联合查询，加入了carresponse表（三者属于同一辆车）。
     * @param dbManager DBManager
     * @param conditions String
     * @throws Exception
     * @return Collection
     */
    public Collection<PrpLthirdPartyDto> findByConditionJoinCarResponse(DBManager dbManager, String conditions) throws Exception {
        DBPrpLthirdParty dbPrpLthirdParty = new DBPrpLthirdParty(dbManager);
        Collection<PrpLthirdPartyDto> collection = new ArrayList<PrpLthirdPartyDto>();
        // Blank or whitespace-only conditions become 1<>1, which no row can satisfy, so an empty
        // filter returns no rows instead of the whole joined table.
        if (conditions.trim().length() == 0) { //无查询条件则不允许查询
            conditions = "1<>1";
        }
        collection = dbPrpLthirdParty.findByConditionJoinCarResponse(conditions);
        return collection;
    }
}
