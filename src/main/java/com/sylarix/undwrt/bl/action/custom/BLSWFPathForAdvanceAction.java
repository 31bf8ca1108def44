/*
 * Checks whether, for a workflow model and start node, at least one path that leads straight to an
 * end node (endflag '1') has a condition the business document satisfies. Both public methods run
 * the same steps. They load the candidate paths ordered by end node, then have getCondition find
 * the company whose conditions apply and record their count in the shared conditionCount field.
 * They then narrow those conditions by certificate type and keep a path once any of its conditions
 * evaluates true. getAdvancePathes checks one business number and getAdvancePathess an array of
 * them; only a boolean comes back, never the chosen path.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.function.insutil.dto.domain.PrpDcompanyDto;
import com.sylarix.function.insutil.resource.dtofactory.domain.DBPrpDcompany;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.dto.domain.SwfNodeDto;
import com.sylarix.platform.resource.dtofactory.domain.DBSwfNode;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLSWfConditionAction;
import com.sylarix.undwrt.bl.action.domain.BLSWfPathAction;
import com.sylarix.undwrt.dto.domain.SWfConditionDto;
import com.sylarix.undwrt.dto.domain.SWfPathDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBSWfCondition;
import com.sylarix.undwrt.resource.dtofactory.domain.DBSWfPath;
import com.sylarix.utility.error.UserException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLSWFPathForAdvanceAction extends BLSWfPathAction {
    
    private static final Log logger = LogFactory.getLog(BLSWFPathForAdvanceAction.class);
    
    /**
     * Written only by getCondition, through this.conditionCount and not its local variable of the
     * same name, and read by the public methods right after that call. Because it is instance
     * state, every path checked on the same instance overwrites it, so it must be zeroed before
     * each getCondition call or a failed lookup would still show the previous path's count.
     */
    private int conditionCount = 0;

     @SuppressWarnings("unchecked")
     public boolean getAdvancePathes(int modelNo, int startNodeNo, String certiType, String businessNo, String defaultFlag, DBManager dbManager, PrpDuserDto prpDuserDto) throws UserException, Exception {
    	
    	 int intCount = 0;
         int j = 0;
         // A fixed non-empty code, so getCondition always takes its branch that starts at this
         // company and climbs the company tree.
         String comCode = "0000000000";
         boolean flag = false;
         String strWherePart = "";

         BLSWfConditionAction blWfConditionAction = new BLSWfConditionAction();
         SWfPathDto wfPathDto = new SWfPathDto();
         SWfConditionDto wfConditionDto = new SWfConditionDto();

         DBSWfPath dbWfPath = new DBSWfPath(dbManager);
         DBSWfCondition dbWfCondition = new DBSWfCondition(dbManager);
         DBSwfNode dbswfnode = new DBSwfNode(dbManager);
         SwfNodeDto swfNodeDto = null;

         Collection conditionList = new ArrayList();
         Collection wfPathDtoList = new ArrayList();
         Collection wfPathDtoListNew = new ArrayList();

         try {

             // Candidate paths are those leaving startNodeNo whose end node is flagged endflag '1'
             // in the same model, ordered by EndNodeNo.
             String strSQL1 = "endnodeno in (select nodeno from swfnode where modelno='" + modelNo + "' and endflag='1')";
             String strSQL = "ModelNo='" + modelNo + " 'AND StartNodeNo='" + startNodeNo + "'AND " + strSQL1 + " ORDER BY EndNodeNo";
             wfPathDtoList = dbWfPath.findByConditions(strSQL, 0, 0);

             intCount = wfPathDtoList.size();
             // Having no candidate path is reported as a UserException, not as a false result.
             if (intCount == 0) {
                 throw new UserException(-98, -1007, "没有找到路径!", "抱歉,系统没有找到当前节点到审核通过的路径!");
             }

             for (Iterator<SWfPathDto> itwfpath = wfPathDtoList.iterator(); itwfpath.hasNext();) {
                 j++;
                 wfPathDto = itwfpath.next();

                 // Each path is added first and taken out again below if none of its conditions
                 // pass, so after the loop this list holds only the paths whose conditions
                 // matched.
                 wfPathDtoListNew.add(wfPathDto);

                 conditionCount = 0; //conditionCount在getCondition方法中才有赋值操作，但是在使用之前必须先赋值0
                 if (logger.isDebugEnabled()) {
                     logger.debug("getAdvancePathes(int, int, String, String, String, DBManager) - ----blpathAction ----------3");
                 }
                 strWherePart = getCondition(comCode, wfPathDto.getModelNo(), wfPathDto.getPathNo(), dbManager);
                 if (logger.isDebugEnabled()) {
                     logger.debug("getAdvancePathes(int, int, String, String, String, DBManager) - ----blpathAction ----------4");
                 }

                 // getCondition leaves the count at 0 when no company up to the root has valid
                 // conditions for this path, and that aborts the whole call instead of skipping
                 // the path; since this throws, the > 0 test below always holds once reached.
                 if (conditionCount == 0) {

                     throw new UserException(-98, -1007, getClass().getName(), "抱歉,系统没有找到当前节点到审核通过的路径条件!");
                 }

                 if (conditionCount > 0) {

                     // Resetting here means a path whose filtered condition list comes back empty
                     // keeps flag false and is dropped.
                     flag = false;

                     // certiType keeps only conditions tied to the matching business key or whose
                     // config text mentions it: T proposal, P policy, E endorse, C compensate, Y
                     // precompensate. Any other value keeps every condition, and the ORDER BY
                     // fixes the evaluation order to ModelNo, PathNo, ConditionNo.
                     if (certiType.equals("T")) {
                         strSQL = strWherePart + " And ((businesskey='proposalno' Or configtext Like '%proposal%')) Order by ModelNo,PathNo,ConditionNo";
                     } else if (certiType.equals("P")) {
                         strSQL = strWherePart + " And ((businesskey='policyno' Or configtext Like '%policy%')) Order by ModelNo,PathNo,ConditionNo";
                     } else if (certiType.equals("E")) {
                         strSQL = strWherePart + " And ((businesskey='endorseno' Or configtext Like '%endorse%')) Order by ModelNo,PathNo,ConditionNo";
                     } else if (certiType.equals("C")) {
                         strSQL = strWherePart + " And ((businesskey='compensateno' Or configtext Like '%(compensate%')) Order by ModelNo,PathNo,ConditionNo";
                     } else if (certiType.equals("Y")) {
                         strSQL = strWherePart + " And ((businesskey='precompensateno' Or configtext Like '%(precompensate%')) Order by ModelNo,PathNo,ConditionNo";
                     } else {
                         strSQL = strWherePart + " Order by ModelNo,PathNo,ConditionNo";
                     }

                     // The where-part from getCondition already carries SerialNo=1 and
                     // ValidStatus='1', so only those rows of the found company are evaluated.
                     conditionList = dbWfCondition.findByConditions(strSQL);

                     for (Iterator<SWfConditionDto> itcondition = conditionList.iterator(); itcondition.hasNext();) {
                         wfConditionDto = itcondition.next();
                         // 简单条件组装
                         if (wfConditionDto.getConfigType().equals("0")) { //建立简单条件 查询
                             wfConditionDto.setConfigText(wfConditionDto.getColumnName() + wfConditionDto.getOperator() + wfConditionDto.getValue());
                             if (logger.isDebugEnabled()) {
                                 logger.debug("getAdvancePathes(int, int, String, String, String, DBManager) - 简单条件拼写：" + wfConditionDto.getConfigText());
                             }
                         }

                         // Conditions are OR-ed: the first one that execute accepts keeps the path
                         // and ends the loop, so later conditions of that path are never
                         // evaluated.
                         flag = blWfConditionAction.execute(businessNo, wfPathDto.getModelNo(), wfPathDto.getStartNodeNo(), wfConditionDto, dbManager, prpDuserDto);
                         if (flag)
                             break;
                     }
                     if (!flag) {
                         // No condition passed, so the path added at the top of this iteration is
                         // removed again.
                         wfPathDtoListNew.remove(wfPathDto);
                     }
                 }
             }
             intCount = conditionList.size();
             // The start value 100 is lowered by every surviving path with a smaller priority, so
             // the smallest priority under 100 wins; e.g. priorities 3, 1, 5 give 1, and if all
             // are 100 or more it stays 100.
             int maxPriority = 100;
             //选择优先级最大值(实际上是最小值)
             for (Iterator<SWfPathDto> itwfpath = wfPathDtoListNew.iterator(); itwfpath.hasNext();) {
                 wfPathDto = itwfpath.next();
                 if (wfPathDto.getPriority() < maxPriority) {
                     maxPriority = wfPathDto.getPriority();
                 }
             }
             //再查找优先级最大值
             for (Iterator<SWfPathDto> itwfpath = wfPathDtoListNew.iterator(); itwfpath.hasNext();) {
                 wfPathDto = itwfpath.next();
                 //最优路径只有一条
                 if (defaultFlag == "1") {
                     if (wfPathDto.getDefaultFlag() == "1" && wfPathDto.getPriority() == maxPriority) {
                         wfPathDtoListNew.add(wfPathDto);
                         break;
                     }
                 } else {
                     //如果候选路径没有定义默认路径，就找最优路径
                     if (wfPathDto.getPriority() == maxPriority) {
                         wfPathDtoListNew.add(wfPathDto);
                         break;
                     }
                 }
             }
         } catch (UserException ue) {
             logger.error("getAdvancePathes(int, int, String, String, String, DBManager)", ue);
             throw ue;
         } catch (Exception e) {
             logger.error("getAdvancePathes(int, int, String, String, String, DBManager)", e);
             throw e;
         }

         // True exactly when at least one candidate path had a passing condition.
         if(wfPathDtoListNew.size()>0){
        	 return true;
         }else{
        	 return false;
         }
     }
     
     /**
      * Same steps as getAdvancePathes; the only difference is that each condition is checked
      * against the whole businessNos array through executes instead of a single number.
      */
     @SuppressWarnings("unchecked")
     public boolean getAdvancePathess(int modelNo, int startNodeNo, String certiType, String[] businessNos, String defaultFlag, DBManager dbManager, PrpDuserDto prpDuserDto) throws UserException, Exception {
         
    	 int intCount = 0;
         int j = 0;
         String comCode = "0000000000";
         boolean flag = false;
         String strWherePart = "";
         BLSWfConditionAction blWfConditionAction = new BLSWfConditionAction();
         SWfPathDto wfPathDto = new SWfPathDto();
         SWfConditionDto wfConditionDto = new SWfConditionDto();

         DBSWfPath dbWfPath = new DBSWfPath(dbManager);
         DBSWfCondition dbWfCondition = new DBSWfCondition(dbManager);
         DBSwfNode dbswfnode = new DBSwfNode(dbManager);
         SwfNodeDto swfNodeDto = null;

         Collection conditionList = new ArrayList();
         Collection wfPathDtoList = new ArrayList();
         Collection wfPathDtoListNew = new ArrayList();

         try {

             String strSQL1 = "endnodeno in (select nodeno from swfnode where modelno='" + modelNo + "' and endflag='1')";
             String strSQL = "ModelNo='" + modelNo + " 'AND StartNodeNo='" + startNodeNo + "'AND " + strSQL1 + " ORDER BY EndNodeNo";
             wfPathDtoList = dbWfPath.findByConditions(strSQL, 0, 0);

             intCount = wfPathDtoList.size();
             if (intCount == 0) {
                 throw new UserException(-98, -1007, "没有找到路径!", "抱歉,系统没有找到当前节点到审核通过的路径!");
             }

             for (Iterator<SWfPathDto> itwfpath = wfPathDtoList.iterator(); itwfpath.hasNext();) {
                 j++;
                 wfPathDto = itwfpath.next();

                 wfPathDtoListNew.add(wfPathDto);

                 conditionCount = 0; //conditionCount在getCondition方法中才有赋值操作，但是在使用之前必须先赋值0
                 if (logger.isDebugEnabled()) {
                     logger.debug("getAdvancePathes(int, int, String, String, String, DBManager) - ----blpathAction ----------3");
                 }
                 strWherePart = getCondition(comCode, wfPathDto.getModelNo(), wfPathDto.getPathNo(), dbManager);
                 if (logger.isDebugEnabled()) {
                     logger.debug("getAdvancePathes(int, int, String, String, String, DBManager) - ----blpathAction ----------4");
                 }

                 if (conditionCount == 0) {

                     throw new UserException(-98, -1007, getClass().getName(), "抱歉,系统没有找到当前节点到审核通过的路径条件!");
                 }

                 if (conditionCount > 0) {

                     flag = false;

                     if (certiType.equals("T")) {
                         strSQL = strWherePart + " And ((businesskey='proposalno' Or configtext Like '%proposal%')) Order by ModelNo,PathNo,ConditionNo";
                     } else if (certiType.equals("P")) {
                         strSQL = strWherePart + " And ((businesskey='policyno' Or configtext Like '%policy%')) Order by ModelNo,PathNo,ConditionNo";
                     } else if (certiType.equals("E")) {
                         strSQL = strWherePart + " And ((businesskey='endorseno' Or configtext Like '%endorse%')) Order by ModelNo,PathNo,ConditionNo";
                     } else if (certiType.equals("C")) {
                         strSQL = strWherePart + " And ((businesskey='compensateno' Or configtext Like '%(compensate%')) Order by ModelNo,PathNo,ConditionNo";
                     } else if (certiType.equals("Y")) {
                         strSQL = strWherePart + " And ((businesskey='precompensateno' Or configtext Like '%(precompensate%')) Order by ModelNo,PathNo,ConditionNo";
                     } else {
                         strSQL = strWherePart + " Order by ModelNo,PathNo,ConditionNo";
                     }

                     conditionList = dbWfCondition.findByConditions(strSQL);

                     for (Iterator<SWfConditionDto> itcondition = conditionList.iterator(); itcondition.hasNext();) {
                         wfConditionDto = itcondition.next();
                         // 简单条件组装
                         if (wfConditionDto.getConfigType().equals("0")) { //建立简单条件 查询
                             wfConditionDto.setConfigText(wfConditionDto.getColumnName() + wfConditionDto.getOperator() + wfConditionDto.getValue());
                             if (logger.isDebugEnabled()) {
                                 logger.debug("getAdvancePathes(int, int, String, String, String, DBManager) - 简单条件拼写：" + wfConditionDto.getConfigText());
                             }
                         }
                         // The whole array goes to executes; how several business numbers combine
                         // into one true or false is decided there.
                         flag = blWfConditionAction.executes(businessNos, wfPathDto.getModelNo(), wfPathDto.getStartNodeNo(), wfConditionDto, dbManager, prpDuserDto);
                         if (flag)
                             break;
                     }
                     if (!flag) {
                         wfPathDtoListNew.remove(wfPathDto);
                     }
                 }
             }
             intCount = conditionList.size();
             int maxPriority = 100;
             //选择优先级最大值(实际上是最小值)
             for (Iterator<SWfPathDto> itwfpath = wfPathDtoListNew.iterator(); itwfpath.hasNext();) {
                 wfPathDto = itwfpath.next();
                 if (wfPathDto.getPriority() < maxPriority) {
                     maxPriority = wfPathDto.getPriority();
                 }
             }
             //再查找优先级最大值
             for (Iterator<SWfPathDto> itwfpath = wfPathDtoListNew.iterator(); itwfpath.hasNext();) {
                 wfPathDto = itwfpath.next();
                 //最优路径只有一条
                 if (defaultFlag == "1") {
                     if (wfPathDto.getDefaultFlag() == "1" && wfPathDto.getPriority() == maxPriority) {
                         wfPathDtoListNew.add(wfPathDto);
                         break;
                     }
                 } else {
                     //如果候选路径没有定义默认路径，就找最优路径
                     if (wfPathDto.getPriority() == maxPriority) {
                         wfPathDtoListNew.add(wfPathDto);
                         break;
                     }
                 }
             }
         } catch (UserException ue) {
             logger.error("getAdvancePathes(int, int, String, String, String, DBManager)", ue);
             throw ue;
         } catch (Exception e) {
             logger.error("getAdvancePathes(int, int, String, String, String, DBManager)", e);
             throw e;
         }

         if(wfPathDtoListNew.size()>0){
        	 return true;
         }else{
        	 return false;
         }
     }
     
    //获取路径条件的查询语句：从指定机构开始查找机构等同于该机构的路径条件，
    //如果不存在，再逐级向上查找上级机构的路径条件，直到机构的上级机构等于自身为止；
    //找到的条件个数记录在conditionCount中
    private String getCondition(String iComCode, int iModelNo, int iPathNo, DBManager dbManager) throws Exception {
        int level = 8;
        int intCount = 0;
        // Shadows the field; the result reaches callers only through this.conditionCount, never
        // through this local.
        int conditionCount = 0;
        String strWherePart = "";
        DBSWfCondition dbWfCondition = new DBSWfCondition(dbManager);
        DBPrpDcompany dbPrpDcompany = null;
        PrpDcompanyDto prpDcompanyDto = null;
        String upperComCode = "";
        String calComCode = "";
        try {

            // Starts at the given company and climbs through UpperComCode. It stops at the first
            // company that has at least one matching condition, or at a company listed as its own
            // parent. E.g. branch B with parent A and root R (whose parent is R): no rows for B,
            // some for A, so the count for A is stored and A's where-part returned.
            if (iComCode != null && iComCode.length() != 0) {
                calComCode = iComCode;
                dbPrpDcompany = new DBPrpDcompany(dbManager);
                while (true) {
                    // The same where-part is returned and reused by the caller, so the SerialNo
                    // and ValidStatus filters carry over into the condition query.
                    strWherePart = " ModelNo=" + iModelNo + " AND PathNo=" + iPathNo + " AND ComCode='" + calComCode.trim() + "' AND SerialNo=1 AND ValidStatus='1'";
                    intCount = dbWfCondition.getCount(strWherePart);

                    //再判断当前路径条件个数
                    if (intCount > 0) {
                        this.conditionCount = intCount;
                        break;
                    }
                    //get the upper comcode,and replace the old;
                    prpDcompanyDto = new PrpDcompanyDto();
                    prpDcompanyDto = dbPrpDcompany.findByPrimaryKey(calComCode);
                    upperComCode = prpDcompanyDto.getUpperComCode();
                    // A company that is its own parent marks the top of the tree; this check is
                    // what ends the climb when no company has conditions, and it stores 0.
                    if (calComCode.equalsIgnoreCase(upperComCode)) {
                        intCount = 0;
                        this.conditionCount = intCount;
                        break;
                    }
                    calComCode = upperComCode;
                }
            } else {
                // With a null or empty code, only conditions without any company code are counted,
                // and there is no climbing.
                strWherePart = " ModelNo=" + iModelNo + " AND PathNo=" + iPathNo + " AND (ComCode IS NULL OR ComCode='') AND SerialNo=1 AND ValidStatus='1'";
                intCount = dbWfCondition.getCount(strWherePart);
                this.conditionCount = intCount;
            }
            return strWherePart;
        } catch (Exception e) {
            throw e;
        }
    }
}
