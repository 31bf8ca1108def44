package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;

/**
 * <p>Title: 保单主表业务操作类</p>
 */

public class BLPrpCmainAction {
   public BLPrpCmainAction() {
   }

   /**根据主键查询保单主表
    * @param strBusinessNo 保单号
    * @param dbManager DBManager
    * @throws Exception
    * @return PrpCmainDto
    */
   public PrpCmainDto findByPrimaryKey(String strBusinessNo,DBManager dbManager)throws Exception
   {
       // The new object is discarded. The caller gets whatever the primary-key lookup returns.
       PrpCmainDto prpCmainDto = new PrpCmainDto();
       DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
       prpCmainDto = dbPrpCmain.findByPrimaryKey(strBusinessNo);
       return prpCmainDto;
   }
   /**根据主键更新保单主表
    * @param prpCmainDto 保单主表对象
    * @param dbManager DBManager
    * @throws Exception
    */
   public void update(PrpCmainDto prpCmainDto,DBManager dbManager)throws Exception
   {
       DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
       dbPrpCmain.update(prpCmainDto);
   }
   /**
    * 根据查询条件获取保单对象
    * @param conditions String
    * @param dbManager DBManager
    * @throws Exception
    * @return ArrayList
    */
  public ArrayList<PrpCmainDto> findByConditions(String conditions, DBManager dbManager) throws
            Exception {
        DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
        // This is an unchecked cast. The collection from findByConditions must really be an
        // ArrayList, or a ClassCastException is thrown.
        ArrayList<PrpCmainDto> list = (ArrayList) dbPrpCmain.findByConditions(conditions);
        return list;
    }
}
