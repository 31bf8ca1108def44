/*
 * Picks the workflow path a business document takes from its current node. getPathes reads the
 * risk code for the certificate type and keeps only the end nodes granted to the permission groups
 * of the issuing company and that risk. It then keeps only the paths whose configured conditions
 * pass when evaluated through BLSWfConditionAction. getCondition builds the condition filter and
 * reports how many rows match it through the conditionCount field, so each caller resets that
 * field and reads it right after the call. getPrpallToUndwrtPathes repeats the selection with a
 * risk code given by the caller, while getPassPath, getNewPassPath and getPathEndNode pick single
 * paths without evaluating conditions.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.claim.resource.dtofactory.domain.DBPrpLclaim;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLregist;
import com.sylarix.function.insutil.dto.domain.PrpDcompanyDto;
import com.sylarix.function.insutil.resource.dtofactory.domain.DBPrpDcompany;
import com.sylarix.newClaim.resource.dtofactory.domain.DBPrplrecoveryadjustment;
import com.sylarix.platform.bl.facade.BLPrpDcodeFacade;
import com.sylarix.platform.bl.facade.BLPrpDriskFacade;
import com.sylarix.platform.dto.domain.PrpDcodeDto;
import com.sylarix.platform.dto.domain.PrpDriskDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLcompensate;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLprepay;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.facade.BLUwGradeFacade;
import com.sylarix.undwrt.bl.facade.BLUwGroupFacade;
import com.sylarix.undwrt.dto.domain.SWfConditionDto;
import com.sylarix.undwrt.dto.domain.SWfNodeDto;
import com.sylarix.undwrt.dto.domain.SWfPathDto;
import com.sylarix.undwrt.dto.domain.UwGradeDto;
import com.sylarix.undwrt.dto.domain.UwGroupDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBSWfCondition;
import com.sylarix.undwrt.resource.dtofactory.domain.DBSWfNode;
import com.sylarix.undwrt.resource.dtofactory.domain.DBSWfPath;
import com.sylarix.utility.error.UserException;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Instance fields carry state between calls. conditionCount is written by getCondition and read by
 * the path loops. batchFlag, if changed from "false", keeps end-flag nodes as candidates in
 * getPathes. A non-empty riskCode is the risk code used for certificate types that have no
 * business-table lookup.
 */
public class BLSWfPathAction extends BLSWfPathActionBase {
    private static Log logger = LogFactory.getLog(BLSWfPathAction.class);

    //条件数目计数器
    private int conditionCount = 0;

    //批单转换不调用待核保
    public String batchFlag = "false";

    //起流程时送来的险种代码：单证类型不从业务表取险种时（如支付V、O、B）用它
    public String riskCode = "";

    /**
     * 数据接口的特殊转换，此处不做任何处理
     *
     * @param dbManager
     * @param wfPathDto
     * @param mode
     */
    public void convertDto(DBManager dbManager, SWfPathDto wfPathDto, String mode)
            throws Exception {

    }

    /**
     * 初步获取某个节点的下一路径的集合，接受节点参数，经过条件判断后返回路径的list
     *
     * @param modelNo
     * @param startNodeNo
     * @param certiType
     * @param businessNo
     * @param defaultFlag
     * @param comCode
     * @param dbManager
     */

    public Collection getPathes(int modelNo
            , int startNodeNo, String certiType
            , String businessNo
            , String defaultFlag, String comCode, DBManager dbManager) throws UserException, Exception {
        int intCount = 0;
        int j = 0;
        boolean flag = false;

        String strSQL = "";
        String strWherePart = "";
        //初始化条件Action
        BLSWfConditionAction blWfConditionAction = new BLSWfConditionAction();
        SWfPathDto wfPathDto = new SWfPathDto();
        SWfConditionDto wfConditionDto = new SWfConditionDto();

        // All three table helpers are built on the caller's DBManager, so every read in this
        // method goes through that one manager.
        DBSWfPath dbWfPath = new DBSWfPath(dbManager);
        DBSWfCondition dbWfCondition = new DBSWfCondition(dbManager);
        DBSWfNode dbSwfNode = new DBSWfNode(dbManager);
        SWfNodeDto swfNodeDto = null;
        Collection conditionList = new ArrayList();
        Collection wfPathDtoList = new ArrayList();
        Collection wfPathDtoListNew = new ArrayList();

        try {
            // The local copy starts from the field; each certiType branch below overwrites it from
            // the row keyed by businessNo, so a value set on the field only survives for types
            // with no branch.
            String riskCode = this.riskCode;
            // The certificate type picks the table the risk code is read from. Types L, J and A
            // all read the claim table. Any other type (V, O, B) keeps the risk code set on the
            // action (the one the flow is started with), else takes the one of its task's log.
            if (certiType.equals("T")) {
                riskCode = new DBPrpTmain(dbManager).findByPrimaryKey(businessNo).getRiskCode();
            }
            if (certiType.equals("P")) {
                riskCode = new DBPrpCmain(dbManager).findByPrimaryKey(businessNo).getRiskCode();
            }
            if (certiType.equals("E")) {
                riskCode = new DBPrpPhead(dbManager).findByPrimaryKey(businessNo).getRiskCode();
            }
            if (certiType.equals("Y")) {
                riskCode = new DBPrpLprepay(dbManager).findByPrimaryKey(businessNo).getRiskCode();
            }
            if (certiType.equals("C")) {
                riskCode = new DBPrpLcompensate(dbManager).findByPrimaryKey(businessNo).getRiskCode();
            }
            if (certiType.equals("R")) {
                riskCode = new DBPrpLregist(dbManager).findByPrimaryKey(businessNo).getRiskCode();
            }
            if (certiType.equals("L")) {
                riskCode = new DBPrpLclaim(dbManager).findByPrimaryKey(businessNo).getRiskCode();
            }
            if (certiType.equals("J")) {
                riskCode = new DBPrpLclaim(dbManager).findByPrimaryKey(businessNo).getRiskCode();
            }
            if (certiType.equals("A")) {
                riskCode = new DBPrpLclaim(dbManager).findByPrimaryKey(businessNo).getRiskCode();
            }
            if (certiType.equals("Z")) {
                riskCode = new DBPrplrecoveryadjustment(dbManager).findByPrimaryKey(businessNo).getRiskcode();
            }
            // An empty code here means no branch applied and the field was empty; the workflow log
            // then supplies the code, which may itself be empty.
            if ("".equals(riskCode)) {
                riskCode = taskRiskCode(certiType, businessNo, dbManager);
            }

            BLUwGroupFacade blUwGroupFacade = new BLUwGroupFacade();
            int intuwGroupNo = 0;
            UwGroupDto uwGroupDto = null;
            Collection groupNoList = new ArrayList();
            String strGroupNoAll = "";
            BLPrpDriskFacade blPrpDriskFacade = new BLPrpDriskFacade();
            // The class code of the risk is needed so that groups configured for a whole class,
            // not for a single risk, also match.
            PrpDriskDto prpDriskDto = blPrpDriskFacade.findByPrimaryKey(riskCode);
            // A group matches when it belongs to comCode and meets one of three tests: it names
            // this risk, or it covers the risk's class with no exception list, or it covers the
            // class with an exception list that does not contain the risk code. That last test is
            // a LIKE on a substring, so the code is found anywhere inside the list text.
            String strUwGroupSQL=" comcode='"+StringEscapeUtils.escapeSql(comCode)+"'"+
		    " and( riskcode='"+StringEscapeUtils.escapeSql(riskCode)+"' "+
                              " or (Exceptriskcode Is  Null And classcode='"+StringEscapeUtils.escapeSql(prpDriskDto.getClassCode())+"' )"+    //所有险种
                              " or(Exceptriskcode is Not Null AND classcode='"+StringEscapeUtils.escapeSql(prpDriskDto.getClassCode())+"' "+  //单独的险种
                              " and Exceptriskcode Not Like '%"+StringEscapeUtils.escapeSql(riskCode)+"%'))";
            groupNoList = blUwGroupFacade.getGroupNo(strUwGroupSQL);
            if (groupNoList.size() == 0) {
                throw new Exception("本出单机构没有设置核保核赔权限组，请联系系统管理员！！！");
            } else {
                Iterator itUwGroup = groupNoList.iterator();
                while (itUwGroup.hasNext()) {
                    uwGroupDto = (UwGroupDto) itUwGroup.next();
                    intuwGroupNo = uwGroupDto.getGroupNo();
                    // Each group number is quoted and prefixed with a comma; e.g. groups 3 and 7
                    // give ",'3','7'", which the next two lines turn into "('3','7')" for an IN
                    // clause.
                    strGroupNoAll += ",'" + intuwGroupNo + "'";
                }
                // Removing the first character drops the leading comma; on this branch the list is
                // non-empty, so the comma is always there.
                strGroupNoAll = strGroupNoAll.substring(1, strGroupNoAll.length());
                strGroupNoAll = "(" + strGroupNoAll + ")";
            }
            //取组下所有节点号
            BLUwGradeFacade blUwGradeFacade = new BLUwGradeFacade();
            int intuwGradeNodeNo = 0;
            String strEndNodeNoAll = "";
            UwGradeDto uwGradeDto = null;
            Collection nodeNoList = new ArrayList();
            // The grade rows of those groups for this model give the node numbers the document may
            // be sent to; they become the allowed end nodes, joined the same way as the groups.
            String strUwgradeSQL = " groupno in " + strGroupNoAll + " and modelno='" + modelNo + "'";
            System.err.println(" strUwgradeSQL=" + strUwgradeSQL);
            nodeNoList = blUwGradeFacade.findByConditionsOfNode(strUwgradeSQL);
            if (nodeNoList.size() == 0) {
                throw new Exception("本出单机构没有设置核保权限组人员，请联系系统管理员！！！");
            } else {
                Iterator itUwGrade = nodeNoList.iterator();
                while (itUwGrade.hasNext()) {
                    uwGradeDto = (UwGradeDto) itUwGrade.next();
                    intuwGradeNodeNo = uwGradeDto.getNodeNo();
                    strEndNodeNoAll += ",'" + intuwGradeNodeNo + "'";
                }
                strEndNodeNoAll = strEndNodeNoAll.substring(1, strEndNodeNoAll.length());
                strEndNodeNoAll = "(" + strEndNodeNoAll + ")";
            }
            // Candidates are paths leaving startNodeNo and ending at an allowed node, sorted by
            // EndNodeNo; that order decides which path wins a priority tie later.
            strSQL = " ModelNo=" + modelNo + " AND StartNodeNo=" + startNodeNo + " And EndNodeNo in " + strEndNodeNoAll + "  ORDER BY EndNodeNo";
            wfPathDtoList = dbWfPath.findByConditions(strSQL, 0, 0);
            intCount = wfPathDtoList.size();
            // An empty candidate set ends the call with an error instead of an empty collection.
            if (intCount == 0)
                throw new Exception("上级核保员/核赔员没有配置或您已经是最高级别，请下发修改或审核通过");

            Iterator itwfpath = wfPathDtoList.iterator();
            while (itwfpath.hasNext()) {

                j = j + 1;

                wfPathDto = (SWfPathDto) itwfpath.next();
                // The end node row is read so that end-flag nodes can be recognised; a missing row
                // fails the same test below.
                swfNodeDto = dbSwfNode.findByPrimaryKey(wfPathDto.getModelNo(), wfPathDto.getEndNodeNo());
                //去掉批单转换节点
                if (batchFlag.equals("false") && startNodeNo != 1) {
                    if (swfNodeDto == null || StringUtils.trimToEmpty(swfNodeDto.getEndFlag()).equals("1")) {
                        continue;
                    }
                }

                /**
                 * 每次循环将wfPathDtoListNew的路径添加进去，当条件全不满足的时候，用此删除
                 **/
                wfPathDtoListNew.add(wfPathDto);

                // The field is reset before getCondition so a count left from the previous path
                // cannot carry over; getCondition writes the count for its final filter back into
                // it.
                conditionCount = 0;
                strWherePart = this.getCondition(comCode, wfPathDto.getModelNo(), wfPathDto.getPathNo(), dbManager);

                // Every candidate must have at least one active condition at the issuing company
                // or at a company above it; otherwise the whole call fails, not just this path.
                if (conditionCount == 0)
                    throw new Exception("没有设置路径条件！！！");

                if (conditionCount > 0) {
                    flag = false;

                    // The same filter that was counted is reused to load the rows, ordered by
                    // ModelNo, PathNo and ConditionNo. Order matters because evaluation stops at
                    // the first condition that passes.
                    strSQL = strWherePart + " Order by ModelNo,PathNo,ConditionNo";
                    conditionList = dbWfCondition.findByConditions(strSQL);
                    Iterator itcondition = conditionList.iterator();
                    while (itcondition.hasNext()) {
                        wfConditionDto = (SWfConditionDto) itcondition.next();
                        // Type "0" conditions are stored as separate column, operator and value,
                        // and are joined into the config text first; e.g. column "Amount",
                        // operator ">" and value "1000" give "Amount>1000".
                        if (wfConditionDto.getConfigType().equals("0")) {
                            wfConditionDto.setConfigText(wfConditionDto.getColumnName() + wfConditionDto.getOperator() + wfConditionDto.getValue());
                        }
                        // Conditions combine as OR: the first one that evaluates true keeps the
                        // path and the rest are skipped.
                        flag = blWfConditionAction.execute(businessNo, wfPathDto.getModelNo(), wfPathDto.getStartNodeNo(), wfConditionDto, dbManager, null);
                        if (flag == true)
                            break;
                    }
                    // The path was added to the list before its conditions were checked; it is
                    // taken back out when none passed, which includes the case where the condition
                    // query returned no rows.
                    if (flag == false) {
                        wfPathDtoListNew.remove(wfPathDto);
                    }
                }
            } //while(itwfpath.hasNext())
            intCount = conditionList.size();

            //每次仅取权限最大的核保员
            int maxPriority = 100;
            // A smaller priority number means higher authority. The scan starts at 100, so e.g.
            // priorities 3, 1 and 2 give 1, and if every surviving path is above 100 no path
            // matches in the selection below.
            itwfpath = wfPathDtoListNew.iterator();
            while (itwfpath.hasNext()) {
                wfPathDto = (SWfPathDto) itwfpath.next();
                if (wfPathDto.getPriority() < maxPriority)
                    maxPriority = wfPathDto.getPriority();
            }

            itwfpath = wfPathDtoListNew.iterator();

            // Both branches take the first surviving path at the top priority; this branch also
            // requires a default flag of "1". That path is appended to the same list and the loop
            // breaks at once, so the iterator is never advanced after the change. The list
            // returned holds all surviving paths, with the chosen one repeated at the end.
            if (defaultFlag == "1") {
                while (itwfpath.hasNext()) {
                    wfPathDto = (SWfPathDto) itwfpath.next();
                    if (wfPathDto.getDefaultFlag() == "1" && wfPathDto.getPriority() == maxPriority) {
                        wfPathDtoListNew.add(wfPathDto);
                        break;
                    }
                }
                return wfPathDtoListNew;
            } else {
                while (itwfpath.hasNext()) {
                    wfPathDto = (SWfPathDto) itwfpath.next();
                    if (wfPathDto.getPriority() == maxPriority) {
                        wfPathDtoListNew.add(wfPathDto);
                        break;
                    }
                }
                return wfPathDtoListNew;
            }

        } catch (UserException ue) {
            // Both catch blocks log under the method signature and rethrow the same exception
            // object, so callers still see its original type.
            logger.error(
                    "getPathes(int, int, String, String, String, String, DBManager)",
                    ue);

            throw ue;
        } catch (Exception e) {
            logger.error(
                    "getPathes(int, int, String, String, String, String, DBManager)",
                    e);

            throw e;
        }
    }

    /**
     * The risk code on the log of the task of the business (WfLog.RiskCode, written from the
     * message that started its flow); empty when it has none.
     */
    private String taskRiskCode(String certiType, String businessNo, DBManager dbManager) throws Exception {
        // The query runs on the caller's DBManager, and the finally block closes its prepared
        // statement whether the query returns or throws.
        dbManager.prepareStatement("SELECT RiskCode FROM WfLog WHERE BusinessType = ? AND BusinessNo = ?");
        try {
            dbManager.setString(1, certiType);
            dbManager.setString(2, businessNo);
            ResultSet resultSet = dbManager.executePreparedQuery();
            // Only the first matching row is read; no row gives "", and trimToEmpty turns a null
            // column into "".
            return resultSet.next() ? StringUtils.trimToEmpty(resultSet.getString(1)) : "";
        } finally {
            dbManager.closePreparedStatement();
        }
    }

    /**
     * <p>Description:根据配置路径的机构代码获得路径条件 </p>
     *
     * @param iModelNo   模型号
     * @param iComCode   配置路径条件所用的机构代码
     * @param iPathNo    路径号
     * @param dbManager  数据库连接
     * @return WherePart 获取合适的路径条件
     */
    private String getCondition(String iComCode, int iModelNo, int iPathNo, DBManager dbManager)
            throws Exception {
        //转化参数
        int level = 8;
        int intCount = 0;
        int conditionCount = 0;

        //初始化参数
        String strWherePart = "";

        //初始化实体
        DBSWfCondition dbWfCondition = new DBSWfCondition(dbManager);
        DBPrpDcompany dbPrpDcompany = null;
        PrpDcompanyDto prpDcompanyDto = null;

        String upperComCode = "";
        String calComCode = "";

        try {
            // With a company code, the search starts at that company and climbs to upper companies
            // until one has active first-serial conditions for this model and path.
            if (iComCode != null && iComCode.length() != 0) {
                calComCode = iComCode;
                dbPrpDcompany = new DBPrpDcompany(dbManager);
                // 逐级向上级机构查找配置的路径条件
                while (true) {
                    // The same filter string is counted here and returned, so the caller loads
                    // exactly the rows that were counted.
                    strWherePart = " ModelNo=" + iModelNo
                            + " AND PathNo=" + iPathNo
                            + " AND ComCode='" + StringEscapeUtils.escapeSql(calComCode.trim()) + "'"
                            + " AND SerialNo=1" + " AND ValidStatus='1'";
                    intCount = dbWfCondition.getCount(strWherePart);
                    if (intCount > 0) {
                        break;
                    }
                    prpDcompanyDto = new PrpDcompanyDto();
                    prpDcompanyDto = dbPrpDcompany.findByPrimaryKey(calComCode);
                    upperComCode = prpDcompanyDto.getUpperComCode();
                    // A company whose upper code equals its own code is the top of the chain;
                    // reaching it without a match ends the climb with a count of 0. E.g. 3201 with
                    // upper 3200, and 3200 with upper 3200: 3201 is checked, then 3200, then the
                    // loop stops.
                    if (calComCode.equalsIgnoreCase(upperComCode)) {
                        intCount = 0;
                        break;
                    }
                    calComCode = upperComCode;
                }

            } else {
                // Without a company code, only conditions whose ComCode is null or empty are
                // counted.
                strWherePart = " ModelNo=" + iModelNo
                        + " AND PathNo=" + iPathNo
                        + " AND (ComCode IS NULL OR ComCode='')"
                        + " AND SerialNo=1" + " AND ValidStatus='1'";
                intCount = dbWfCondition.getCount(strWherePart);

            }
            // The "this." prefix is required because the local conditionCount declared above
            // shadows the field; the caller checks the count for the last filter tried.
            this.conditionCount = intCount;
        } catch (Exception e) {
            throw e;
        }
        return strWherePart;
    }

    /**
     * 返回从当前节点通往终止节点的路径，不检查路径条件
     * 没有通往终止节点的路径时，返回空的SWfPathDto
     *
     * @param dbManager DBManager
     * @param wfLogDto  WfLogDto
     * @return SWfPathDto
     * @throws Exception
     */

    public SWfPathDto getPassPath(DBManager dbManager,
                                  WfLogDto wfLogDto) throws Exception {
        DBSWfPath dbSwfPath = new DBSWfPath(dbManager);
        DBSWfNode dbSwfNode = new DBSWfNode(dbManager);
        SWfPathDto swfPathDto = new SWfPathDto();
        SWfPathDto tmpSwfPathDto = null;
        SWfNodeDto swfNodeDto = null;

        // All paths leaving the log's current node are loaded, with no permission or condition
        // check.
        String conditions = "ModelNo=" + wfLogDto.getModelNo() +
                " AND StartNodeNo=" + wfLogDto.getNodeNo();
        List swfPathList = (List) dbSwfPath.findByConditions(conditions);

        for (int i = 0; i < swfPathList.size(); i++) {
            tmpSwfPathDto = (SWfPathDto) swfPathList.get(i);
            swfNodeDto = dbSwfNode.findByPrimaryKey(tmpSwfPathDto.getModelNo(),
                    tmpSwfPathDto.getEndNodeNo());
            // The first path in query order whose end node has EndFlag "1" is returned, and any
            // later matches are ignored.
            if (swfNodeDto != null && StringUtils.trimToEmpty(swfNodeDto.
                    getEndFlag()).equals("1")) {
                swfPathDto = tmpSwfPathDto;
                break;
            }
        }
        // When no path matched, the SWfPathDto created at the start is returned, so callers test
        // its fields rather than testing for null.
        return swfPathDto;
    }

    /**
     * 按校验等级配置返回需要校验到的节点
     * 没有生效的配置时，返回空的SWfPathDto
     *
     * @param dbManager
     * @param modelType
     * @return
     * @throws Exception
     */
    public SWfPathDto getNewPassPath(DBManager dbManager, String modelType) throws Exception {
        BLPrpDcodeFacade facade = new BLPrpDcodeFacade();
        ArrayList<PrpDcodeDto> con = null;
        //车险
        if ("11".equals(modelType)) {
            // Only code rows with flag '1' count; modelType "11" selects the HB code type, and any
            // other value selects the HP one.
            con = (ArrayList) facade.findByConditions("codetype='HBVerifyLevel' and flag='1'");
        } else {
            //非车
            con = (ArrayList) facade.findByConditions("codetype='HPVerifyLevel' and flag='1'");
        }
        SWfPathDto swfPathDto = new SWfPathDto();

        // Only the first row returned is used. Its code becomes the end node number, so a
        // non-numeric code makes parseInt throw NumberFormatException. With no rows, the DTO is
        // returned empty.
        if (con.size() > 0) {
            swfPathDto.setEndNodeNo(Integer.parseInt(con.get(0).getCodeCode()));
            swfPathDto.setEndNodeName(con.get(0).getCodeCName());
        }
        return swfPathDto;
    }


    /**
     * 返回从当前节点出发、终点既非首节点也非终止节点的路径中优先级最高的一条
     *
     * @param dbManager
     * @param wfLogDto
     * @return
     * @throws Exception
     */
    public SWfPathDto getPathEndNode(DBManager dbManager, WfLogDto wfLogDto) throws Exception {
        DBSWfPath dbSwfPath = new DBSWfPath(dbManager);
        DBSWfNode dbSwfNode = new DBSWfNode(dbManager);
        SWfPathDto swfPathDto = null;
        SWfPathDto swfPathDto2 = null;
        SWfNodeDto swfNodeDto = null;
        // Starting at MAX_VALUE lets any real priority win. As in getPathes, the smallest priority
        // number is the highest priority. On a tie the earlier path is kept.
        int priority = Integer.MAX_VALUE;

        int modelNo = wfLogDto.getModelNo();
        int nodeNo = wfLogDto.getNodeNo();

        String conditions = "ModelNo=" + modelNo + " and StartNodeNo=" + nodeNo + "";
        List bigSwfPathList = (List) dbSwfPath.findByConditions(conditions);

        for (int i = 0; i < bigSwfPathList.size(); i++) {
            swfPathDto = (SWfPathDto) bigSwfPathList.get(i);
            swfNodeDto = dbSwfNode.findByPrimaryKey(modelNo, swfPathDto.getEndNodeNo());
            // Node 1 and end-flag nodes are skipped, so only intermediate nodes qualify; unlike in
            // getPassPath, the end flag is compared here without trimming.
            if (swfNodeDto != null && swfNodeDto.getNodeNo() != 1 && !swfNodeDto.getEndFlag().equals("1")) {
                if (swfPathDto.getPriority() < priority) {
                    swfPathDto2 = swfPathDto;
                    priority = swfPathDto.getPriority();
                }
            }
        }
        // Returns null when no path qualifies, unlike getPassPath and getNewPassPath, which return
        // an empty DTO.
        return swfPathDto2;
    }

    /**
     * 此方法供prplall译入undwrt调用
     *
     * @param modelNo
     * @param startNodeNo
     * @param certiType
     * @param businessNo
     * @param defaultFlag 用于控制获取路径时是否需要获取条件为默认的节点
     * @param comCode
     * @param dbManager
     * @param riskCode
     * @return
     * @throws com.sylarix.utility.error.UserException
     *
     * @throws Exception
     */
    public Collection getPrpallToUndwrtPathes(int modelNo, int startNodeNo, String certiType
            , String businessNo, String defaultFlag, String comCode, DBManager dbManager, String riskCode)
            throws UserException, Exception {
        int intCount = 0;
        int j = 0;
        boolean flag = false;

        String strSQL = "";
        String strWherePart = "";
        //初始化条件Action
        BLSWfConditionAction blWfConditionAction = new BLSWfConditionAction();
        SWfPathDto wfPathDto = new SWfPathDto();
        SWfConditionDto wfConditionDto = new SWfConditionDto();

        DBSWfPath dbWfPath = new DBSWfPath(dbManager);
        DBSWfCondition dbWfCondition = new DBSWfCondition(dbManager);
        DBSWfNode dbSwfNode = new DBSWfNode(dbManager);
        SWfNodeDto swfNodeDto = null;
        Collection conditionList = new ArrayList();
        Collection wfPathDtoList = new ArrayList();
        Collection wfPathDtoListNew = new ArrayList();

        try {
            BLUwGroupFacade blUwGroupFacade = new BLUwGroupFacade();
            int intuwGroupNo = 0;
            UwGroupDto uwGroupDto = null;
            Collection groupNoList = new ArrayList();
            String strGroupNoAll = "";

            BLPrpDriskFacade blPrpDriskFacade = new BLPrpDriskFacade();
            // The risk code comes from the caller instead of being looked up by certificate type;
            // the group filter built from it is the same as in getPathes.
            PrpDriskDto prpDriskDto = blPrpDriskFacade.findByPrimaryKey(riskCode);
            String strUwGroupSQL=" comcode='"+StringEscapeUtils.escapeSql(comCode)+"'"+
			    " and( riskcode='"+StringEscapeUtils.escapeSql(riskCode)+"' "+
                                  " or (Exceptriskcode Is  Null And classcode='"+StringEscapeUtils.escapeSql(prpDriskDto.getClassCode())+"' )"+    //所有险种
                                  " or(Exceptriskcode is Not Null AND classcode='"+StringEscapeUtils.escapeSql(prpDriskDto.getClassCode())+"' "+  //单独的险种
                                  " and Exceptriskcode Not Like '%"+StringEscapeUtils.escapeSql(riskCode)+"%'))";
           groupNoList = blUwGroupFacade.getGroupNo(strUwGroupSQL);
            if (groupNoList.size() == 0) {
                throw new Exception("本出单机构没有设置核保权限组，请联系系统管理员！！！");
            } else {
                Iterator itUwGroup = groupNoList.iterator();
                while (itUwGroup.hasNext()) {
                    uwGroupDto = (UwGroupDto) itUwGroup.next();
                    intuwGroupNo = uwGroupDto.getGroupNo();
                    strGroupNoAll += ",'" + intuwGroupNo + "'";
                }
                strGroupNoAll = strGroupNoAll.substring(1, strGroupNoAll.length());
                strGroupNoAll = "(" + strGroupNoAll + ")";
            }
            //取组下第一个节点号
            BLUwGradeFacade blUwGradeFacade = new BLUwGradeFacade();
            int intuwGradeNodeNo = 0;
            UwGradeDto uwGradeDto = null;
            Collection nodeNoList = new ArrayList();
            String strUwgradeSQL = " groupno in " + strGroupNoAll + " and modelno='" + modelNo + "'";
            nodeNoList = blUwGradeFacade.findByConditionsOfNode(strUwgradeSQL);
            if (nodeNoList.size() == 0) {
                throw new Exception("本出单机构没有设置核保权限组人员，请联系系统管理员！！！");
            } else {
                Iterator itUwGrade = nodeNoList.iterator();
                // Only the first grade row is used, so only one end node is allowed, and which row
                // comes first depends on findByConditionsOfNode.
                if (itUwGrade.hasNext()) {
                    uwGradeDto = (UwGradeDto) itUwGrade.next();
                }
                intuwGradeNodeNo = uwGradeDto.getNodeNo();

            }
            // Numbers are quoted here and the query targets a single end node, so at most the
            // paths into that node come back.
            strSQL = " ModelNo='" + modelNo + "' AND StartNodeNo='" + startNodeNo + "' AND EndNodeNo='" +
                    intuwGradeNodeNo + "' ORDER BY EndNodeNo";

            wfPathDtoList = dbWfPath.findByConditions(strSQL, 0, 0);
            intCount = wfPathDtoList.size();
            if (intCount == 0) {
                // No path raises a UserException with fixed codes, where getPathes throws a plain
                // Exception, so callers can catch this case by type.
                throw new UserException(-98, -1007, getClass().getName());
            }

            Iterator itwfpath = wfPathDtoList.iterator();
            while (itwfpath.hasNext()) {

                j = j + 1;

                wfPathDto = (SWfPathDto) itwfpath.next();
                swfNodeDto = dbSwfNode.findByPrimaryKey(wfPathDto.getModelNo(), wfPathDto.getEndNodeNo());
                // End-flag and undefined end nodes are always dropped here, whatever batchFlag or
                // startNodeNo is.
                if (swfNodeDto == null || StringUtils.trimToEmpty(swfNodeDto.getEndFlag()).equals("1")) {
                    continue;
                }

                wfPathDtoListNew.add(wfPathDto);

                // As in getPathes, the field is reset so getCondition's count for this path alone
                // decides the check below.
                conditionCount = 0;
                strWherePart = this.getCondition(comCode, wfPathDto.getModelNo(), wfPathDto.getPathNo(), dbManager);

                if (conditionCount == 0)
                    throw new Exception("没有设置路径条件！！！");

                if (conditionCount > 0) {
                    flag = false;

                    strSQL = strWherePart + " Order by ModelNo,PathNo,ConditionNo";
                    conditionList = dbWfCondition.findByConditions(strSQL);
                    Iterator itcondition = conditionList.iterator();
                    while (itcondition.hasNext()) {
                        wfConditionDto = (SWfConditionDto) itcondition.next();
                        if (wfConditionDto.getConfigType().equals("0")) {
                            wfConditionDto.setConfigText(wfConditionDto.getColumnName() + wfConditionDto.getOperator() + wfConditionDto.getValue());
                        }
                        flag = blWfConditionAction.execute(businessNo, wfPathDto.getModelNo(), wfPathDto.getStartNodeNo(),
                                wfConditionDto, dbManager, null);
                        if (flag == true)
                            break;
                    }
                    if (flag == false) {
                        wfPathDtoListNew.remove(wfPathDto);
                    }
                }
            } //while(itwfpath.hasNext())
            intCount = conditionList.size();

            //每次仅取权限最大的核保员
            int maxPriority = 100;
            itwfpath = wfPathDtoListNew.iterator();
            while (itwfpath.hasNext()) {
                wfPathDto = (SWfPathDto) itwfpath.next();
                if (wfPathDto.getPriority() < maxPriority)
                    maxPriority = wfPathDto.getPriority();
            }

            itwfpath = wfPathDtoListNew.iterator();

            if (defaultFlag == "1") {
            	//当defaultFlag等于1的时候，有默认的对应下一级的节点，而不同的条件对应不同的下一级节点（此时核保员的优先级相同，
            	//而每个人对应的条件不同），与没有默认节点的情况（下面的else）不同
                while (itwfpath.hasNext()) {
                    wfPathDto = (SWfPathDto) itwfpath.next();
                    if (wfPathDto.getDefaultFlag() == "1" && wfPathDto.getPriority() == maxPriority) {
                    	//此时，只添加满足条件是默认的那一个节点
                        wfPathDtoListNew.add(wfPathDto);
                        break;
                    }
                }

                //把所有的节点都返回出去，而不是只返回满足条件的节点
                return wfPathDtoListNew;
            } else {
                while (itwfpath.hasNext()) {
                    wfPathDto = (SWfPathDto) itwfpath.next();
                    if (wfPathDto.getPriority() == maxPriority) {
                        wfPathDtoListNew.add(wfPathDto);
                        break;
                    }
                }
                return wfPathDtoListNew;
            }

        } catch (UserException ue) {
            // Stack traces are printed to standard error instead of going to the logger; both
            // exceptions are rethrown unchanged.
            ue.printStackTrace();
            throw ue;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }


}
