/*
 * Marks an endorsement, a proposal or a policy as refused by rewriting two flag columns on its
 * main row. Each method loads the row by its number, changes one character of OthFlag, and then
 * issues two separate updates: first the new OthFlag and then UnderWriteFlag set to "2". All three
 * methods follow the same steps on different tables.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrpallRefuseAction {


  /**拒保批单
   * 该方法更改了批单OthFlag标志
   * 承保时，取消承保・退保・保险公司拒保
   * @param dbManager 数据库管理类
   * @param endorseNo 批单号
   * @throws Exception
   */


  public void refuseEndorse( DBManager dbManager,String endorseNo)throws
      Exception {
    DBPrpPmain dbPmain = new DBPrpPmain(dbManager);
    PrpPmainDto prpPmainDto = dbPmain.findByPrimaryKey(endorseNo);
    String othFlag = prpPmainDto.getOthFlag();

    // The fourth character (index 3) of OthFlag is set to '3' and the others are kept, so "0000"
    // becomes "0003". OthFlag must have at least four characters.
    char[] othFlagChars = othFlag.toCharArray();
    othFlagChars[3] = '3';
    String underwriteflag = "2";
    othFlag = new String(othFlagChars);


    String set = "OthFlag='"+othFlag+"'";
    String UnderWriteFlag = "UnderWriteFlag='"+underwriteflag+"'";
    // Each update gets a single SET fragment. OthFlag is written before UnderWriteFlag, as two
    // statements.
    dbPmain.update(endorseNo,set);
    dbPmain.update(endorseNo,UnderWriteFlag);
  }
  /**拒绝投保单
   * 该方法更新了投保单的标志OthFlag
   * 承保时，取消承保・退保・保险公司拒保
   * @param dbManager 数据库管理
   * @param proposalNo 投保单号
   * @throws Exception
   */
  public void refuseProposal( DBManager dbManager,String proposalNo)throws
      Exception {
    DBPrpTmain dbTmain = new DBPrpTmain(dbManager);
    PrpTmainDto prpTmainDto = dbTmain.findByPrimaryKey(proposalNo);
    String othFlag = prpTmainDto.getOthFlag();
    // The same index-3 rewrite is applied to the proposal's OthFlag, so it too needs at least four
    // characters.
    char[] othFlagChars = othFlag.toCharArray();
    String underwriteflag = "2";
    othFlagChars[3] = '3';
    othFlag = new String(othFlagChars);
    String UnderWriteFlag= "UnderWriteFlag='"+underwriteflag+"'";
    String set="OthFlag='" + othFlag + "'";
    // The proposal is updated the same way as the endorsement: OthFlag first, then UnderWriteFlag.
    dbTmain.update(proposalNo,set);
    dbTmain.update(proposalNo,UnderWriteFlag);
  }
  /** 拒绝保单
   * 该方法更新了保单的标志OthFlag
   * 承保时，取消承保・退保・保险公司拒保
   * @param dbManager 数据库管理
   * @param policyNo 保单号
   * @throws Exception
   */

  public void refusePolicy( DBManager dbManager,String policyNo)throws
      Exception {
    DBPrpCmain dbCmain = new DBPrpCmain(dbManager);
    PrpCmainDto prpCmainDto = dbCmain.findByPrimaryKey(policyNo);
    String othFlag = prpCmainDto.getOthFlag();
    char[] othFlagChars = othFlag.toCharArray();
    String underwriteflag = "2";
    // The policy's OthFlag gets '3' at index 3, and its other characters are unchanged.
    othFlagChars[3] = '3';
    othFlag = new String(othFlagChars);
    String UnderWriteFlag = "UnderWriteFlag='"+underwriteflag+"'";
    String set = "OthFlag='"+othFlag+"'";
    // The policy row also receives two separate updates, OthFlag first and then UnderWriteFlag.
    dbCmain.update(policyNo,set);
    dbCmain.update(policyNo,UnderWriteFlag);
  }




}
