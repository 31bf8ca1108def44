/*
 * Runs the merge-danger workflow for reinsurance: checking and merging main and additional risk
 * business into a danger unit (任务单), trial reinsurance allocation, facultative enquiry (临分询价单)
 * entry and verification, submission for review, and cancelling a merge. Each public method opens
 * its own DBManager on "undwrtDataSource" and passes that one connection to
 * BLMergeDangerApplyAction, BLReinsUnitAction and the DB* table classes. All but getFhTreatyDto,
 * getClassCode and getRiskCode do their work in one transaction. That transaction commits at the
 * end, rolls back and rethrows on any exception, and closes in finally. Results reach the web
 * layer either as a returned Map or as attributes set on the HttpServletRequest. Most lookups are
 * keyed on the danger unit number, which arrives under different parameter names (unitCertiNo,
 * unitCertiNoMain, CertiNo, certiNo) depending on the method.
 */
package com.sylarix.mergeDanger.bl.facade;

import com.sylarix.mergeDanger.bl.action.BLMergeDangerApplyAction;
import com.sylarix.mergeDanger.bl.action.BLReinsUnitAction;
import com.sylarix.mergeDanger.dto.custom.ConditionDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDclass;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDrisk;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.reins.function.insutil.bl.action.custom.BLBillAction;
import com.sylarix.reins.out.dto.custom.EnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoAcceptEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.FeoReinsVerifyDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.reins.out.mergeDanger.bl.action.domain.BLPrpCdangerMainItemAction;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainItemDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsTrialUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpPreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMain;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMainItem;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsShareUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsTrialUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpPreinsShareUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpPreinsTrialUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsVerify;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.ui.control.action.UIEnquiryAction;
import com.sylarix.reins.out.ui.control.viewhelper.EnquiryViewHelper;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLReinsAction;
import com.sylarix.undwrt.ui.control.action.UIPrpCReinsTrialAction;
import com.sylarix.undwrt.ui.control.action.UIPrpPReinsTrialAction;
import com.sylarix.undwrt.ui.control.action.UIPrpTReinsTrialAction;
import com.sylarix.undwrt.ui.control.action.UIPrpallAction;
import com.sylarix.undwrt.ui.control.action.UIWflogQueryAction;
import com.sylarix.undwrt.ui.control.viewhelper.WfLogQueryViewHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds no fields: every call creates its own DBManager and action objects, so nothing carries
 * over from one call to the next.
 */
public class BLMergeDangerApplyFacade {

    /**
     * 根据条件查询合并列表
     * @param conditionDto 参数实体类
     * @throws Exception
     */
    public Map<String, Object> findByCondition(ConditionDto conditionDto)throws
            Exception {
    	// Whatever queryByCondition returns, including null, is handed back unchanged after the
    	// commit.
    	Map<String, Object> resultMap = null;

    	DBManager dbManager = new DBManager();
        try {
            // This open, beginTransaction and commit pattern repeats in each transactional method.
            // Any exception rolls back, is rethrown unchanged, and the finally block closes the
            // connection on every path.
            dbManager.open("undwrtDataSource");
            dbManager.beginTransaction();

            BLMergeDangerApplyAction blMergeDangerApplyAction = new BLMergeDangerApplyAction();
            resultMap = blMergeDangerApplyAction.queryByCondition(dbManager,conditionDto);

            dbManager.commitTransaction();
        } catch (Exception e) {
            // Rollback comes before the rethrow, so the caller never sees a half-applied change
            // from this connection.
            dbManager.rollbackTransaction();
            throw e;
        } finally {
            dbManager.close();
        }
        return resultMap;
    }

    /**
     * 主险和附加险合并
     * @param conditionDto 参数实体类
     * @throws Exception
     */
    public Map<String, Object> merge(ConditionDto conditionDto)throws
            Exception {
    	// On a normal return the map always holds isError and errorMsg. The unit header and item
    	// list are added only when the merge check passes.
    	Map<String, Object> resultMap = new HashMap<String, Object>();

    	DBManager dbManager = new DBManager();
        try {
            dbManager.open("undwrtDataSource");
            dbManager.beginTransaction();

            BLMergeDangerApplyAction blMergeDangerApplyAction = new BLMergeDangerApplyAction();

            //校验是否可以合并
            Map<String, Object> map1 = blMergeDangerApplyAction.checkIcCanMerge(dbManager, conditionDto);
            // checkIcCanMerge reports its verdict through the isError and errorMsg keys rather
            // than by throwing. Both are copied into the result so the page can show the message.
            String isError = (String)map1.get("isError");
            String errorMsg = (String)map1.get("errorMsg");
            resultMap.put("isError", isError);
            resultMap.put("errorMsg", errorMsg);
            // Only an isError of "Y" stops here. That return skips initMegerShow and
            // commitTransaction, while the finally block still closes the connection. Any other
            // value, including null, lets the merge go ahead.
            if("Y".equals(isError)){
            	return resultMap;
            }

            //合并
            Map<String, Object> map2 = blMergeDangerApplyAction.initMegerShow(dbManager, conditionDto);
            // initMegerShow does the merge (per the step comment) and returns the resulting unit
            // number under unitCertiNo. The unit is then read back on the same connection, so rows
            // written earlier in this still-open transaction are visible to the reads below.
            String unitCertiNo = (String)map2.get("unitCertiNo");

            DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
            // Takes the first header row for that unit number. If none matches, iterator().next()
            // throws NoSuchElementException, and the whole merge is rolled back.
            PrpCdangerMainDto prpCdangerMainDto = (PrpCdangerMainDto)dbPrpCdangerMain.findByConditions(" unitCertiNo='"+unitCertiNo+"'").iterator().next();

            DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);
            // Every item row of the merged unit is returned, in whatever order findByConditions
            // yields.
            Collection prpCdangerMainItemList = dbPrpCdangerMainItem.findByConditions(" unitCertiNo='"+unitCertiNo+"'");

            resultMap.put("prpCdangerMainDto", prpCdangerMainDto);
            resultMap.put("prpCdangerMainItemList", prpCdangerMainItemList);

            dbManager.commitTransaction();
        } catch (Exception e) {
            dbManager.rollbackTransaction();
            throw e;
        } finally {
            dbManager.close();
        }
        return resultMap;
    }

    /**
     * 主险和附加险合并
     * @param conditionDto 参数实体类
     * @throws Exception
     */
    public Map<String, Object> merge2(ConditionDto conditionDto)throws
            Exception {
    	// Same contract as merge: isError and errorMsg are always present on a normal return, and
    	// the merged data is present only when the check passes.
    	Map<String, Object> resultMap = new HashMap<String, Object>();

    	DBManager dbManager = new DBManager();
        try {
            dbManager.open("undwrtDataSource");
            dbManager.beginTransaction();

            BLMergeDangerApplyAction blMergeDangerApplyAction = new BLMergeDangerApplyAction();

            //校验是否可以合并
            Map<String, Object> map1 = blMergeDangerApplyAction.checkIcCanMerge(dbManager, conditionDto);
            String isError = (String)map1.get("isError");
            String errorMsg = (String)map1.get("errorMsg");
            resultMap.put("isError", isError);
            resultMap.put("errorMsg", errorMsg);
            // An isError of "Y" returns at once without running initMegerShowByDangerNo or
            // committing.
            if("Y".equals(isError)){
            	return resultMap;
            }

            //合并
            Map<String, Object> map2 = blMergeDangerApplyAction.initMegerShowByDangerNo(dbManager, conditionDto);
            // Unlike merge, initMegerShowByDangerNo returns the header and item list itself, so
            // nothing is re-read here. Its facMsg text is passed through to the page as well.
            resultMap.put("prpCdangerMainDto", map2.get("prpCdangerMainDto"));
            resultMap.put("prpCdangerMainItemList", map2.get("prpCdangerMainItemList"));

            String facMsg = (String)map2.get("facMsg");
            resultMap.put("facMsg", facMsg);

            dbManager.commitTransaction();
        } catch (Exception e) {
            dbManager.rollbackTransaction();
            throw e;
        } finally {
            dbManager.close();
        }
        return resultMap;
    }

    /**
     * 更新任务单
     * @param request 参数实体类
     * @throws Exception
     */
    public Map<String, Object> updateDangerUnit(HttpServletRequest request)throws
            Exception {
    	Map<String, Object> resultMap = new HashMap<String, Object>();

    	DBManager dbManager = new DBManager();
        try {
            dbManager.open("undwrtDataSource");
            dbManager.beginTransaction();

            BLMergeDangerApplyAction blMergeDangerApplyAction = new BLMergeDangerApplyAction();
            // Writes the edited unit from the request form. The reload below uses unitCertiNoMain,
            // so the page receives the values as stored after this update within the same
            // transaction.
            blMergeDangerApplyAction.updateDangerUnit(dbManager,request);

            DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
            DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);

            //重新查询新的任务单
            String unitCertiNoMainValue = escapeSql(request.getParameter("unitCertiNoMain"));
            // The parameter is escaped before it goes into the quoted literal, so a value A'B
            // becomes A''B. The first header row is taken; with no match, next() throws and the
            // update is rolled back.
            PrpCdangerMainDto prpCdangerMainDto = (PrpCdangerMainDto)dbPrpCdangerMain.findByConditions(" unitCertiNo='"+unitCertiNoMainValue+"'").iterator().next();
            Collection prpCdangerMainItemList = dbPrpCdangerMainItem.findByConditions(" unitCertiNo='"+unitCertiNoMainValue+"'");

            resultMap.put("prpCdangerMainDto", prpCdangerMainDto);
            resultMap.put("prpCdangerMainItemList", prpCdangerMainItemList);

            dbManager.commitTransaction();
        } catch (Exception e) {
            dbManager.rollbackTransaction();
            throw e;
        } finally {
            dbManager.close();
        }
        return resultMap;
    }

    /**
     * 根据任务单号自动分配
     * @param request 参数实体类
     * @throws Exception
     */
    public Map<String, Object> reinsSimulate(HttpServletRequest request)throws
            Exception {
    	Map<String, Object> resultMap = new HashMap<String, Object>();

    	DBManager dbManager = new DBManager();
        try {
            dbManager.open("undwrtDataSource");
            dbManager.beginTransaction();

            BLMergeDangerApplyAction blMergeDangerApplyAction = new BLMergeDangerApplyAction();

            String unitCertiNo = request.getParameter("unitCertiNo");
            // showFlag decides whether the allocation is recomputed or only displayed.
            String showFlag = request.getParameter("showFlag");

            //更新PrpCdangerMainItem、PrpPreinsTrialUnit、PrpPreinsShareUnit的再保信息
            DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
            // The header is read first because the re-split needs its unit number and class code.
            // The literal 1 is passed as the second key part.
            PrpCdangerMainDto prpCdangerMainDto = dbPrpCdangerMain.findByPrimaryKey(unitCertiNo, 1);
            // Only showFlag "reinsSimulateShow" recomputes. Any other value, or a missing flag,
            // goes straight to showReinsSimulateResult, which shows what is already stored.
            if("reinsSimulateShow".equals(showFlag)){
                BLReinsUnitAction blReinsUnitAction = new BLReinsUnitAction();
                // The three steps run in the order of their comments: rebuild the trial split for
                // the unit's class code with type "P", delete the old reinsurance data, then
                // allocate proportional, surplus and per-risk-limit shares. Keeping the allocation
                // as the last write means the deletion cannot touch it.
                blReinsUnitAction.simulateRepolicyByDangerNo(prpCdangerMainDto.getUnitCertiNo(), prpCdangerMainDto.getClassCode(), "P", dbManager);	//试算重新分保，包括删除DtlUnit、DtlShare、DtlAmt重建重新计算
                blMergeDangerApplyAction.reinsSimulateDelRZ2(dbManager, unitCertiNo);	//删除再保信息
                blMergeDangerApplyAction.reinsSimulateShare3(dbManager, unitCertiNo);	//比例+溢额+险别限额的再保分配
            }

            // The result is read on the same connection before the commit, so it reflects an
            // allocation just made in this call.
            resultMap = blMergeDangerApplyAction.showReinsSimulateResult(dbManager,unitCertiNo);

            dbManager.commitTransaction();
        } catch (Exception e) {
            dbManager.rollbackTransaction();
            throw e;
        } finally {
            dbManager.close();
        }
        return resultMap;
    }

    /**
     * 单险别分保试算
     * @param request 参数实体类
     * @throws Exception
     */
    public void reinsSimulateSingle(HttpServletRequest request)throws Exception {

        DBManager dbManager = new DBManager();
        try {
            dbManager.open("undwrtDataSource");
            dbManager.beginTransaction();

            BLMergeDangerApplyAction blMergeDangerApplyAction = new BLMergeDangerApplyAction();

            String unitCertiNo = request.getParameter("unitCertiNo");
            String CertiType = request.getParameter("CertiType");
            String CertiNo = request.getParameter("CertiNo");

            DBPrpCdangerMainItem dbPrpCdangerMainItem=new DBPrpCdangerMainItem(dbManager);
            // Identifies one business inside the unit by unit number, certificate type and
            // certificate number, each escaped before quoting.
            String sql = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certitype ='"+escapeSql(CertiType)+"' and certiNo = '"+escapeSql(CertiNo)+"' ";
            ArrayList prpCdangerMainItemList = (ArrayList)dbPrpCdangerMainItem.findByConditions(sql);

            PrpCdangerMainItemDto prpCdangerMainItemDto = new PrpCdangerMainItemDto();
            // When no item matches, a freshly constructed PrpCdangerMainItemDto goes to the
            // request instead, so the page never receives null for it. With several matches, only
            // the first is used.
            if(prpCdangerMainItemList!=null && prpCdangerMainItemList.size()>0){
                prpCdangerMainItemDto = (PrpCdangerMainItemDto)prpCdangerMainItemList.get(0);
            }

            //查询该任务单的再保信息
            Collection collection = blMergeDangerApplyAction.queryItemReinsShareSimulate(unitCertiNo, CertiType, CertiNo, dbManager);

            // Results go back as the request attributes ReinsShareInfo and prpCdangerMainItemDto
            // rather than as a return value. The share data comes from queryItemReinsShareSimulate
            // using the raw request parameters.
            request.setAttribute("ReinsShareInfo", collection);
            request.setAttribute("prpCdangerMainItemDto", prpCdangerMainItemDto);
            dbManager.commitTransaction();

        } catch (Exception e) {
            dbManager.rollbackTransaction();
            throw e;
        } finally {
            dbManager.close();
        }

    }

    /**
     * 查询合约信息
     * @throws Exception
     */
    public FhTreatyDto getFhTreatyDto(String treatyNo) throws
            Exception {
        FhTreatyDto fhTreatyDto = null;

        DBManager dbManager = new DBManager();
        try {
            // Plain lookup without a transaction. The catch only rethrows and the finally block
            // closes the connection. Whatever findByPrimaryKey returns for an unknown treaty
            // number is returned as is.
            dbManager.open("undwrtDataSource");

            DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
            fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        } catch (Exception e) {
            throw e;
        } finally {
            dbManager.close();
        }
        return fhTreatyDto;
    }

    /**
     * 查询险种大类代码
     * @throws Exception
     */
    public List getClassCode() throws
            Exception {
    	List returnList = new ArrayList();

        DBManager dbManager = new DBManager();
        try {
            dbManager.open("undwrtDataSource");

            DBPrpDclass dbPrpDclass = new DBPrpDclass(dbManager);
            // Only rows with validstatus '1' are returned, sorted by classCode. The ORDER BY
            // clause rides inside the condition text handed to findByConditions.
            returnList = (List) dbPrpDclass.findByConditions(" validstatus='1' order by classCode");
        } catch (Exception e) {
            throw e;
        } finally {
            dbManager.close();
        }
        return returnList;
    }

    /**
     * 查询险种代码
     * @throws Exception
     */
    public List getRiskCode() throws
            Exception {
    	List returnList = new ArrayList();

        DBManager dbManager = new DBManager();
        try {
            dbManager.open("undwrtDataSource");

            DBPrpDrisk dbPrpDrisk = new DBPrpDrisk(dbManager);
            // Same pattern as getClassCode: active ('1') risk rows sorted by riskCode, read
            // without a transaction.
            returnList = (List) dbPrpDrisk.findByConditions(" validstatus='1' order by riskCode");
        } catch (Exception e) {
            throw e;
        } finally {
            dbManager.close();
        }
        return returnList;
    }

    /**
     * 再保合约试算（点击合约分配的时候）
     * @param request 参数实体类
     * @throws Exception
     */
    public Map<String, Object> save(HttpServletRequest request)throws
            Exception {
    	Map<String, Object> resultMap = new HashMap<String, Object>();

    	DBManager dbManager = new DBManager();
        try {
            dbManager.open("undwrtDataSource");
            dbManager.beginTransaction();

            BLMergeDangerApplyAction blMergeDangerApplyAction = new BLMergeDangerApplyAction();

            // First the form is written into the unit through updateDangerUnit1, then the whole
            // trial allocation is redone. This way the allocation is computed from the values just
            // saved, and both parts commit or roll back together.
            blMergeDangerApplyAction.updateDangerUnit1(dbManager,request);	//更新任务单信息
            String unitCertiNo = request.getParameter("unitCertiNoMain");

            //更新PrpCdangerMainItem、PrpPreinsTrialUnit、PrpPreinsShareUnit的再保信息
            DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
            // The header is read after the update on the same connection, so its class code
            // reflects this request.
            PrpCdangerMainDto prpCdangerMainDto = dbPrpCdangerMain.findByPrimaryKey(unitCertiNo, 1);

            BLReinsUnitAction blReinsUnitAction = new BLReinsUnitAction();
            // Same three-step sequence as reinsSimulate, but it always runs here: re-split, delete
            // the old reinsurance data, then allocate.
            blReinsUnitAction.simulateRepolicyByDangerNo(prpCdangerMainDto.getUnitCertiNo(), prpCdangerMainDto.getClassCode(), "P", dbManager);	//试算重新分保，包括删除DtlUnit、DtlShare、DtlAmt重建重新计算
            blMergeDangerApplyAction.reinsSimulateDelRZ2(dbManager, unitCertiNo);	//删除再保信息
            blMergeDangerApplyAction.reinsSimulateShare3(dbManager, unitCertiNo);	//比例+溢额+险别限额的再保分配

            //重新查询新的任务单
            DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);
            // The item list is re-read after the allocation, so the page shows the newly
            // distributed reinsurance figures.
            Collection prpCdangerMainItemList = dbPrpCdangerMainItem.findByConditions(" unitCertiNo='"+escapeSql(unitCertiNo)+"'");

            // The header in the result is the one read before the allocation ran, while the item
            // list was read after it.
            resultMap.put("prpCdangerMainDto", prpCdangerMainDto);
            resultMap.put("prpCdangerMainItemList", prpCdangerMainItemList);

            dbManager.commitTransaction();
        } catch (Exception e) {
            dbManager.rollbackTransaction();
            throw e;
        } finally {
            dbManager.close();
        }
        return resultMap;
    }

    /**
     * 再保合约试算（点击合约分配的时候）
     * @param request 参数实体类
     * @throws Exception
     */
    public Map<String, Object> save2(HttpServletRequest request)throws
            Exception {
    	Map<String, Object> resultMap = new HashMap<String, Object>();

    	DBManager dbManager = new DBManager();
        try {
            dbManager.open("undwrtDataSource");
            dbManager.beginTransaction();

            BLMergeDangerApplyAction blMergeDangerApplyAction = new BLMergeDangerApplyAction();

            String unitCertiNo = request.getParameter("unitCertiNoMain");
            String verifyFlagMain = request.getParameter("verifyFlagMain");

            // A verifyFlagMain of "0" routes through updateDangerUnit2, and its return value
            // replaces the unit number from the request. Every later step and the returned data
            // then use that number. Any other value, including a missing parameter, uses
            // updateDangerUnit1 and keeps the request's number.
            if("0".equals(verifyFlagMain)){
            	unitCertiNo = blMergeDangerApplyAction.updateDangerUnit2(dbManager,request);		//更新任务单信息
            }else{
            	blMergeDangerApplyAction.updateDangerUnit1(dbManager,request);	//更新任务单信息
            }

            //更新PrpCdangerMainItem、PrpPreinsTrialUnit、PrpPreinsShareUnit的再保信息
            DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
            // The lookup uses the possibly replaced number, so after updateDangerUnit2 the
            // allocation runs on the unit it returned.
            PrpCdangerMainDto prpCdangerMainDto = dbPrpCdangerMain.findByPrimaryKey(unitCertiNo, 1);
            BLReinsUnitAction blReinsUnitAction = new BLReinsUnitAction();
            blReinsUnitAction.simulateRepolicyByDangerNo(prpCdangerMainDto.getUnitCertiNo(), prpCdangerMainDto.getClassCode(), "P", dbManager);	//试算重新分保，包括删除DtlUnit、DtlShare、DtlAmt重建重新计算
            blMergeDangerApplyAction.reinsSimulateDelRZ2(dbManager, unitCertiNo);	//删除再保信息
            blMergeDangerApplyAction.reinsSimulateShare3(dbManager, unitCertiNo);	//比例+溢额+险别限额的再保分配

            //重新查询新的任务单
            DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);
            Collection prpCdangerMainItemList = dbPrpCdangerMainItem.findByConditions(" unitCertiNo='"+escapeSql(unitCertiNo)+"'");

            resultMap.put("prpCdangerMainDto", prpCdangerMainDto);
            resultMap.put("prpCdangerMainItemList", prpCdangerMainItemList);

            dbManager.commitTransaction();
        } catch (Exception e) {
            dbManager.rollbackTransaction();
            throw e;
        } finally {
            dbManager.close();
        }
        return resultMap;
    }

    /**
     * 提交审核
     * @param request 参数实体类
     * @throws Exception
     */
    public void submit(HttpServletRequest request)throws
            Exception {
    	DBManager dbManager = new DBManager();
        try {
            dbManager.open("undwrtDataSource");
            dbManager.beginTransaction();

            BLMergeDangerApplyAction blMergeDangerApplyAction = new BLMergeDangerApplyAction();
            BLReinsAction blReinsAction = new BLReinsAction();

            //1、检验临分询价单是否通过审核，然后更新prpCdangerMain.verifyflag
            String unitCertiNo = request.getParameter("unitCertiNoMain");

            // Escaped once and reused in every SQL literal in this method. updateDangerUnit1 still
            // reads the raw value through the request.
            String unitCertiNoValue = escapeSql(unitCertiNo);

            // Finds every facultative enquiry referenced by any item of this unit, using a
            // subquery on prpcdangermainitem.enquiryno.
            String sql = "enquiryno in (select enquiryno from prpcdangermainitem where unitcertino = '" +
                unitCertiNoValue + "' )";
            List<FeoEnquiryDto> feoEnquiryDtoList = (List) new DBFeoEnquiry(dbManager).
                findByConditions(sql);
	        if(feoEnquiryDtoList != null && feoEnquiryDtoList.size() > 0){
                // Scans all enquiries before failing, so the message can name each blocking
                // business. Verify flags "5", "3" and the empty string count as finished; any
                // other value blocks submission.
                boolean flag = true;
                String exceptionMsg = "";
                for (int i = 0; i < feoEnquiryDtoList.size(); i++) {
                    FeoEnquiryDto feoEnquiryDto = feoEnquiryDtoList.get(i);
                    String acceptVerifyFlag = feoEnquiryDto.getVerifyFlag();
                    if(acceptVerifyFlag.equals("5") || acceptVerifyFlag.equals("3") ||acceptVerifyFlag.equals("")){
                    //分保处理完毕，可以提交
                    }else{
                    //分保未处理完毕，不能提交
                        flag = false;
                        // The number added depends on enquiryType: proposal number for T, policy
                        // number for P, endorsement number for E, each followed by 、. Other types
                        // block without adding a number. Example: unfinished T enquiries for
                        // proposals A and B give "A、B、" followed by the fixed message.
                        if("T".equals(feoEnquiryDto.getEnquiryType())){
                            exceptionMsg+=feoEnquiryDto.getProposalNo()+"、";
                        }else if("P".equals(feoEnquiryDto.getEnquiryType())){
                        	exceptionMsg+=feoEnquiryDto.getPolicyNo()+"、";
                        }else if("E".equals(feoEnquiryDto.getEnquiryType())){
                        	exceptionMsg+=feoEnquiryDto.getEndorseNo()+"、";
                        }
                    }
                }
                // Throwing here rolls back the transaction. Nothing has been written for the unit
                // yet at this point.
                if(!flag){
                        throw new Exception(exceptionMsg + "该业务的临分询价单未经再保处理,不能提交审核");
                }
            }

            //2、校验特别申报询价单是否通过审核
            String strAcceptCondition = "certiNo = '" + unitCertiNoValue +
                "' and enquiryType= '" + "U" + "' ";
            // Second gate: the special declaration enquiry for this unit, found by certiNo and
            // enquiryType U. If getFeoAcceptEnquiryInfo returns null, there is none and submission
            // proceeds; otherwise the same rule applies (5, 3 or empty passes).
            FeoAcceptEnquiryDto FeoAcceptEnquiryDto1=null;
            String acceptVerifyFlag = "";
            FeoAcceptEnquiryDto1 = blReinsAction.getFeoAcceptEnquiryInfo(strAcceptCondition,dbManager);
            if (FeoAcceptEnquiryDto1 != null) {
                acceptVerifyFlag = FeoAcceptEnquiryDto1.getVerifyFlag();
                if(acceptVerifyFlag.equals("5") || acceptVerifyFlag.equals("3") ||acceptVerifyFlag.equals("")){
                //分保处理完毕，可以提交
                }else{
                //分保未处理完毕，不能提交
                    throw new Exception("该业务的特别申报询价单未经再保处理,不能提交审核");
                }
            }
            // Only after both gates pass is the form saved and the header's VERIFYFLAG set to '2'.
            // Both writes happen in this one transaction.
            blMergeDangerApplyAction.updateDangerUnit1(dbManager,request);	//更新任务单信息
            String updateSql = "update prpCdangerMain set VERIFYFLAG='2' where unitCertiNo='"+unitCertiNoValue+"'";
            dbManager.executeUpdate(updateSql);

            dbManager.commitTransaction();
        } catch (Exception e) {
            dbManager.rollbackTransaction();
            throw e;
        } finally {
            dbManager.close();
        }
    }

    /**
     * 取消合并
     * @param request 参数实体类
     * @throws Exception
     */
    public void cancleMerge(HttpServletRequest request)throws
            Exception {
    	DBManager dbManager = new DBManager();
        try {
            dbManager.open("undwrtDataSource");
            dbManager.beginTransaction();

            // The unit to undo. The escaped copy goes into the delete statements, and the raw copy
            // is passed to putNo.
            String unitCertiNo = request.getParameter("unitCertiNoMain");
            BLBillAction blBillAction  = new BLBillAction();
            String unitCertiNoValue = escapeSql(unitCertiNo);

            // Three groups of deletes. The first covers the unit's own tables keyed by
            // unitCertiNo. The second covers the facultative enquiry tables, keyed by a policyNo
            // equal to the unit number. The third covers the special declaration tables, keyed by
            // certiNo with ENQUIRYTYPE 'U'.
            String delSql1 = "delete from PRPCDANGERMAIN where unitCertiNo='"+unitCertiNoValue+"'";
            String delSql2 = "delete from PRPCDANGERMAINITEM where unitCertiNo='"+unitCertiNoValue+"'";
            String delSql3 = "delete from PRPCREINSTRIALUNIT where unitCertiNo='"+unitCertiNoValue+"'";
            String delSql4 = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoValue+"'";
            String delSql5 = "delete from PRPPREINSTRIALUNIT where unitCertiNo='"+unitCertiNoValue+"'";
            String delSql6 = "delete from PRPPREINSSHAREUNIT where unitCertiNo='"+unitCertiNoValue+"'";

            String delSql7 = "delete from FeoEnquiry where policyNo='"+unitCertiNoValue+"'";
            String delSql8 = "delete from FeoItem where policyNo='"+unitCertiNoValue+"'";
            String delSql9 = "delete from FeoTot where policyNo='"+unitCertiNoValue+"'";
            String delSql10 = "delete from FeoEngage where policyNo='"+unitCertiNoValue+"'";
            String delSql11 = "delete from FeoReinsReceive where policyNo='"+unitCertiNoValue+"'";
            String delSql12 = "delete from FeoReinsVerify where policyNo='"+unitCertiNoValue+"'";

            String delSql13 = "delete from feoacceptenquiry where ENQUIRYTYPE='U' and certiNo='"+unitCertiNoValue+"'";
            String delSql14 = "delete from feoacceptdangerunit  where ENQUIRYTYPE='U' and certiNo='"+unitCertiNoValue+"'";
            String delSql15 = "delete from feoReinsWflog where ENQUIRYTYPE='U' and certiNo='"+unitCertiNoValue+"'";

            // The statements run in reverse of their numbering: special declaration rows first,
            // then the enquiry tables ending with FeoEnquiry, then the share and trial tables, the
            // items, and finally the PRPCDANGERMAIN header. A failure in any one rolls back all of
            // them.
            dbManager.executeUpdate(delSql15);
            dbManager.executeUpdate(delSql14);
            dbManager.executeUpdate(delSql13);

            dbManager.executeUpdate(delSql12);
            dbManager.executeUpdate(delSql11);
            dbManager.executeUpdate(delSql10);
            dbManager.executeUpdate(delSql9);
            dbManager.executeUpdate(delSql8);
            dbManager.executeUpdate(delSql7);

            dbManager.executeUpdate(delSql6);
            dbManager.executeUpdate(delSql5);
            dbManager.executeUpdate(delSql4);
            dbManager.executeUpdate(delSql3);
            dbManager.executeUpdate(delSql2);
            dbManager.executeUpdate(delSql1);

            // Once the rows are gone, the unit number is passed to BLBillAction.putNo under the
            // name prpcdangermain. It receives the same dbManager, so it runs inside this
            // transaction.
            blBillAction.putNo(dbManager,"prpcdangermain",unitCertiNo);

            dbManager.commitTransaction();
        } catch (Exception e) {
            dbManager.rollbackTransaction();
            throw e;
        } finally {
            dbManager.close();
        }
    }


    /**
     * 临分录入（点击临分意向的时候）
     * @param request 参数实体类
     * @throws Exception
     */
    public Map<String, Object> facShare(HttpServletRequest request)throws
            Exception {
    	Map<String, Object> returnMap = new HashMap<String, Object>();

    	DBManager dbManager = new DBManager();
        try {
            dbManager.open("undwrtDataSource");
            dbManager.beginTransaction();

            // Here the unit number arrives in the CertiNo parameter, not in unitCertiNo.
            String unitCertiNo = request.getParameter("CertiNo");
            String certiType = request.getParameter("CertiType");
            // dangerNo must parse as an integer. A missing or non-numeric value throws
            // NumberFormatException and the call fails with a rollback.
            Integer.parseInt(request.getParameter("dangerNo"));
            String facShareAddFlag = request.getParameter("facShareAddFlag");		//标记是从附加险进去的还是从主险进去的(1:附加险	0:主险)

            //取出任务单信息
            DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
            PrpCdangerMainDto prpCdangerMainDto = dbPrpCdangerMain.findByPrimaryKey(unitCertiNo, 1);

            returnMap.put("facShareAddFlag", facShareAddFlag);
            returnMap.put("unitCertiNo", unitCertiNo);
            // At unit level, certiNo, policyNo and proposalNo are all set to the unit number. This
            // matches the enquiry query below, which expects the unit number in all three columns.
            returnMap.put("certiNo", prpCdangerMainDto.getUnitCertiNo());
            returnMap.put("riskCode", prpCdangerMainDto.getRiskCode());
            returnMap.put("policyNo", prpCdangerMainDto.getUnitCertiNo());
            returnMap.put("proposalNo", prpCdangerMainDto.getUnitCertiNo());
            returnMap.put("certiType", certiType);

            //2、查询该任务单对应临分询价单的主信息(FeoEnquiryDto)
            DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
            // The whole ten-character flag is matched: '1000000000' when entered from an
            // additional risk (facShareAddFlag "1"), and '0000000000' otherwise, including when
            // the flag is missing. Enquiries with verifyflag 3 are excluded.
            String sql = " proposalNo='" + escapeSql(unitCertiNo) + "' and policyNo='" + escapeSql(unitCertiNo) + "' and endorseNo='" + escapeSql(unitCertiNo) + "'";
            if("1".equals(facShareAddFlag)){
            	sql += " and flag = '1000000000' ";
            }else{
            	sql += " and flag = '0000000000' ";
            }
            sql += " and verifyflag not in ('3')";
            List<FeoEnquiryDto> feoEnquiryDtoList = (List) dbFeoEnquiry.findByConditions(sql);
            FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
            // Uses the first matching enquiry, or an empty FeoEnquiryDto when there is none, so
            // the remarks and enquiryNo reads below always have an object.
            if (feoEnquiryDtoList != null && feoEnquiryDtoList.size() > 0) {
                feoEnquiryDto = feoEnquiryDtoList.get(0);
            }

            //2.1、查询合约建议临分比例
            sql = " unitCertiNo = '" + escapeSql(unitCertiNo) + "' and certiType='U' and reinsmode='182'";
            // The suggested facultative rate comes from the unit's trial row with certiType U and
            // reinsmode 182. Only the first such row is used.
            DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
            List<PrpCreinsTrialUnitDto> prpCreinsTrialUnitList = (List) dbPrpCreinsTrialUnit.findByConditions(sql);

            if (prpCreinsTrialUnitList != null && prpCreinsTrialUnitList.size() > 0) {
                PrpCreinsTrialUnitDto prpCreinsTrialUnitDto = prpCreinsTrialUnitList.get(0);

                // A zero rate leaves remarks untouched. Any other rate overwrites them with a
                // suggestion text; for example, a rate printed as 30.0 yields 建议临分30.0%.
                if(prpCreinsTrialUnitDto.getShareRate() != 0){
                    feoEnquiryDto.setRemarks("建议临分" +
                                             prpCreinsTrialUnitDto.getShareRate() + "%");
                }
            }

            //3、查询临分询价单的被引划信息(FeoReinsReceiveDto)
            DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
            // A null enquiry number becomes empty text, so the condition string never contains the
            // word null.
            String enquiryNo = feoEnquiryDto.getEnquiryNo()==null?"":feoEnquiryDto.getEnquiryNo();
            sql = " enquiryNo='" + enquiryNo + "'";
            List<FeoReinsReceiveDto> feoReinsReceiveList = (List) dbFeoReinsReceive.findByConditions(sql);

            //4、查询临分意见(FeoReinsVerifyDto)
            DBFeoReinsVerify dbFeoReinsVerify = new DBFeoReinsVerify(dbManager);
            // The same enquiryNo condition string is reused for the verify table, so receive and
            // verify rows always come from the same enquiry.
            List<FeoReinsVerifyDto> feoReinsVerifyList = (List) dbFeoReinsVerify.findByConditions(sql);

            returnMap.put("feoEnquiryDto", feoEnquiryDto);
            returnMap.put("feoReinsReceiveList", feoReinsReceiveList);
            returnMap.put("feoReinsVerifyList", feoReinsVerifyList);

            dbManager.commitTransaction();
        } catch (Exception e) {
            dbManager.rollbackTransaction();
            throw e;
        } finally {
            dbManager.close();
        }
        return returnMap;
    }

    /**
     * 临分录入（点击临分意向的时候）
     * @param request 参数实体类
     * @throws Exception
     */
    public Map<String, Object> facReinsShare(HttpServletRequest request)throws
            Exception {
    	Map<String, Object> returnMap = new HashMap<String, Object>();

    	DBManager dbManager = new DBManager();
        try {
            dbManager.open("undwrtDataSource");
            dbManager.beginTransaction();

            String certiNo = request.getParameter("CertiNo");
            String certiType = request.getParameter("CertiType");
            String facShareAddFlag = request.getParameter("facShareAddFlag");		//标记是从附加险进去的还是从主险进去的(1:附加险	0:主险)

            String unitCertiNo = request.getParameter("unitCertiNo");
            String dangerNo = request.getParameter("dangerNo");

            //取出基础信息
            String riskcode = "";
            String policyno = "";
            String proposalno = "";

            UIPrpallAction uiPrpallAction = new UIPrpallAction();
            // Base data depends on certiType: T reads the proposal, E reads the endorsement's
            // policy data, and P reads the policy. Other types leave riskcode, policyno and
            // proposalno as empty strings in the result.
            if(certiType.equals("T")){
                PrpTmainDto prpTmainDto = uiPrpallAction.getPrpTmain(certiNo);
                riskcode = prpTmainDto.getRiskCode();
                proposalno = prpTmainDto.getProposalNo();
            }else if(certiType.equals("E")){
                uiPrpallAction.getPrpPhead(certiNo);

                PrpPmainDto prpPmainDto = uiPrpallAction.getPrpPmain(certiNo);
                riskcode = prpPmainDto.getRiskCode();
                proposalno = prpPmainDto.getProposalNo();
                policyno = prpPmainDto.getPolicyNo();
            }else if(certiType.equals("P")){
                PrpCmainDto prpCmainDto = uiPrpallAction.getPrpCmain(certiNo);
                riskcode = prpCmainDto.getRiskCode();
                proposalno = prpCmainDto.getProposalNo();
                policyno = prpCmainDto.getPolicyNo();
            }

            returnMap.put("facShareAddFlag", facShareAddFlag);
            returnMap.put("certiNo", certiNo);
            returnMap.put("unitCertiNo", unitCertiNo);
            returnMap.put("riskCode", riskcode);
            returnMap.put("policyNo", policyno);
            returnMap.put("proposalNo", proposalno);
            returnMap.put("certiType", certiType);

            String conditions="";

            WfLogQueryViewHelper wfLogQueryViewHelper = new WfLogQueryViewHelper();
            // The view helper puts the danger information for this business on the request before
            // the enquiry is looked up.
            wfLogQueryViewHelper.setDangerInfoToViewByReins(certiNo, certiType, request);

            UIEnquiryAction uiEnquiryAction = new UIEnquiryAction();
            EnquiryViewHelper enquiryViewHelper = new EnquiryViewHelper();
            EnquiryDto enquiryDto = new EnquiryDto();
            Collection enquiryList = null;

            // Each type keys the enquiry on its own number column plus enquirytype and dangerNo,
            // and type C keys on compensateno. The first character of flag then separates
            // additional-risk enquiries ("1") from main-risk ones, and verifyflag 3 is excluded.
            if (certiType != null && !certiType.equals("")) {
                if (certiType.equals("T")) {
                    conditions = " proposalNo = '" + escapeSql(certiNo) + "' and enquirytype = '" + certiType + "' and dangerNo='" +escapeSql(dangerNo)+"'";
                }
                else if (certiType.equals("P")) {
                    conditions = " policyNo = '" + escapeSql(certiNo) + "' and enquirytype = '" + certiType + "' and dangerNo='" +escapeSql(dangerNo)+"'";
                }
                else if (certiType.equals("E")) {
                    conditions = " endorseNo = '" + escapeSql(certiNo) + "' and enquirytype = '" + certiType + "' and dangerNo='" +escapeSql(dangerNo)+"'";
                }
                else if ("C".equals(certiType)) {
                    conditions = " compensateno='" + escapeSql(certiNo) +
                                 "' and enquirytype='C' and dangerNo='" +
                                 escapeSql(dangerNo) + "'";
                }

				if("1".equals(facShareAddFlag)){
					conditions += " and substr(flag,0,1) = '1' ";		//flag第一位标识主附险(1/0)
				}else{
					conditions += " and substr(flag,0,1) = '0' ";
				}
				conditions += " and verifyflag not in ('3')";

                enquiryList = uiEnquiryAction.findByConditions(conditions);
            }
            // The loop keeps only the last enquiry returned. When none match, enquiryDto stays the
            // empty EnquiryDto created above.
            Iterator it = enquiryList.iterator();
            while (it.hasNext()) {
                enquiryDto = (EnquiryDto) it.next();
            }

            // The suggested rate is read from the trial table for this type, filtered by dangerNo
            // and reinsmode '182'. Type C has no branch, so no suggestion is written for it.
            if (certiType.equals("T")) {
                conditions = " proposalNo = '" + escapeSql(certiNo) + "'" + " and dangerNo='" +
                             escapeSql(dangerNo) + "' and reinsmode='182'";
                UIPrpTReinsTrialAction uiPrpTReinsTrialAction = new
                    UIPrpTReinsTrialAction();
                Collection prpTreinsTrialList = uiPrpTReinsTrialAction.
                    findByConditions(conditions);
                Iterator iter = prpTreinsTrialList.iterator();
                PrpTreinstrialDto prpTreinsTrialDto = new PrpTreinstrialDto();
                if (iter.hasNext()) {
                    prpTreinsTrialDto = (PrpTreinstrialDto) iter.next();
                }
                // Only the first trial row counts. When none is found, the rate of a freshly
                // constructed trial DTO is tested instead.
                if (prpTreinsTrialDto.getShareRate() != 0) {
                    enquiryDto.getFeoEnquiryDto().setRemarks("建议临分" +
                        prpTreinsTrialDto.getShareRate() + "%");
                }
            }
            else if (certiType.equals("P")) {
                conditions = " policyNo = '" + escapeSql(certiNo) + "'" + " and dangerNo='" +
                             escapeSql(dangerNo) + "' and reinsmode='182'";
                UIPrpCReinsTrialAction uiPrpCReinsTrialAction = new
                    UIPrpCReinsTrialAction();
                Collection prpCreinsTrialList = uiPrpCReinsTrialAction.
                    findByConditions(conditions);
                Iterator iter = prpCreinsTrialList.iterator();
                PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
                if (iter.hasNext()) {
                    prpCreinsTrialDto = (PrpCreinsTrialDto) iter.next();
                }
                if (prpCreinsTrialDto.getShareRate() != 0) {
                    enquiryDto.getFeoEnquiryDto().setRemarks("建议临分" +
                        prpCreinsTrialDto.getShareRate() + "%");
                }
            }
            else if (certiType.equals("E")) {
                conditions = " endorseNo = '" + escapeSql(certiNo) + "' and dangerNo='" +
                             escapeSql(dangerNo) + "' and reinsmode='182'";

                UIPrpPReinsTrialAction uiPrpPReinsTrialAction = new
                    UIPrpPReinsTrialAction();
                Collection prpPreinstrialList = uiPrpPReinsTrialAction.
                    findByConditions(conditions);

                Iterator iter = prpPreinstrialList.iterator();
                PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
                if (iter.hasNext()) {
                    prpPreinsTrialDto = (PrpPreinsTrialDto) iter.next();
                }
                if (prpPreinsTrialDto.getShareRate() != 0) {
                    enquiryDto.getFeoEnquiryDto().setRemarks("建议临分" +
                        prpPreinsTrialDto.getShareRate() + "%");
                }
            }

            // Enquiry data reaches the page through request attributes, while returnMap carries
            // only the base identifiers.
            enquiryViewHelper.reinsReceiveToRequest(request, enquiryDto);

            dbManager.commitTransaction();
        } catch (Exception e) {
            dbManager.rollbackTransaction();
            throw e;
        } finally {
            dbManager.close();
        }
        return returnMap;
    }

    /**
     * 保存临分
     * @param request 参数实体类
     * @throws Exception
     */
    public Map<String, Object> saveReinsReceive(HttpServletRequest request)throws
            Exception {
    	Map<String, Object> returnMap = new HashMap<String, Object>();

    	DBManager dbManager = new DBManager();
        UIEnquiryAction uiEnquiryAction = new UIEnquiryAction();
        BLMergeDangerApplyAction blMergeDangerApplyAction = new BLMergeDangerApplyAction();

        try {
            dbManager.open("undwrtDataSource");
            dbManager.beginTransaction();

            String certiNo = request.getParameter("certiNo");
            String certiType = request.getParameter("certiType");		//保存临分意向的时候为U,其他时候为和分保的树型结构中的certiType相同
            String facShareAddFlag = request.getParameter("facShareAddFlag");		//标记是从附加险进去的还是从主险进去的(1:附加险	0:主险)
            String policyNo = request.getParameter("policyNo");
            String proposalNo = request.getParameter("proposalNo");
            String riskCode = request.getParameter("RiskCode");
            request.getParameter("dangerNo");

            //取出基础信息
            if("U".equals(certiType)){
                // For a unit-level save (certiType U), certiNo is the unit number: the header is
                // loaded and its number fills both policyNo and proposalNo. Other types echo the
                // request's policyNo and proposalNo.
                DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
                PrpCdangerMainDto prpCdangerMainDto = dbPrpCdangerMain.findByPrimaryKey(certiNo, 1);

                returnMap.put("certiNo", certiNo);
                returnMap.put("unitCertiNo", certiNo);
                returnMap.put("riskCode", riskCode);
                returnMap.put("policyNo", prpCdangerMainDto.getUnitCertiNo());
                returnMap.put("proposalNo", prpCdangerMainDto.getUnitCertiNo());
            }else{
                returnMap.put("certiNo", certiNo);
                returnMap.put("riskCode", riskCode);
                returnMap.put("policyNo", policyNo);
                returnMap.put("proposalNo", proposalNo);
            }
            returnMap.put("facShareAddFlag", facShareAddFlag);
            returnMap.put("certiType", certiType);

            //2、查询该业务对应临分询价单的主信息(FeoEnquiryDto)
            DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
            String sql = "";
            // The lookup column follows certiType. U needs the number in proposalNo, policyNo and
            // endorseNo together, while T, P and E each use one column.
            if("U".equals(certiType)){
                sql = " proposalNo='" + escapeSql(certiNo) + "' and policyNo='" + escapeSql(certiNo) + "' and endorseNo='" + escapeSql(certiNo) + "'";
            }else if("T".equals(certiType)){
                sql = " proposalNo='" + escapeSql(certiNo) + "'   ";
            }else if("P".equals(certiType)){
                sql = " policyNo='" + escapeSql(certiNo) + "' ";
            }else if("E".equals(certiType)){
                sql = " endorseNo='" + escapeSql(certiNo) + "'";
            }
            // Every branch then filters on enquirytype equal to certiType and excludes verifyflag
            // 3. It also matches the first flag character to facShareAddFlag: "1" for additional
            // risk, anything else for main risk.
            sql += " and enquirytype  = '" + escapeSql(certiType) + "' and verifyflag not in ('3') ";
			if("1".equals(facShareAddFlag)){
				sql += " and substr(flag,0,1) = '1' ";		//flag第一位标识主附险(1/0)
			}else{
				sql += " and substr(flag,0,1) = '0' ";
			}
            List<FeoEnquiryDto> feoEnquiryDtoList = (List) dbFeoEnquiry.findByConditions(sql);

            String tempEnquiryNo="";
            // An existing enquiry is loaded and updated, and otherwise a new EnquiryDto is built.
            // Repeated saves therefore keep working on the first matching enquiry number.
            if(feoEnquiryDtoList!=null && feoEnquiryDtoList.size()>0){
                tempEnquiryNo=feoEnquiryDtoList.get(0).getEnquiryNo();
            }

            EnquiryDto enquiryDto = null;
            if (!tempEnquiryNo.equals("")) {
            	enquiryDto = uiEnquiryAction.findByPK(tempEnquiryNo);
            }
            else {
            	enquiryDto = new EnquiryDto();
            }

            // Form fields are copied onto the enquiry before the flag is adjusted. Whatever the
            // copy leaves in the flag, its first character is set here.
            enquiryDto = blMergeDangerApplyAction.getReinsReceiveDto(request,enquiryDto);
            String flag = enquiryDto.getFeoEnquiryDto().getFlag();
            // A null or empty flag starts as ten zeros, and only its first character is then
            // replaced. Example: 0000000000 with facShareAddFlag "1" becomes 1000000000, and
            // 1010000000 with any other value becomes 0010000000.
            if(flag == null || "".equals(flag)){
            	flag = "0000000000";
            }
			if("1".equals(facShareAddFlag)){
            	enquiryDto.getFeoEnquiryDto().setFlag("1" + flag.substring(1));
			}else{
            	enquiryDto.getFeoEnquiryDto().setFlag("0" + flag.substring(1));
			}

            // Saved with the enquiry type "U" whatever certiType is. The returned enquiry number
            // keys the reads below.
            String enquiryNo = blMergeDangerApplyAction.save(enquiryDto, "U", dbManager);

            DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
            dbPrpCdangerMain.findByPrimaryKey(certiNo, 1);
            // The saved enquiry is re-read on the same connection, so the page shows the stored
            // values, including any the save itself set.
            FeoEnquiryDto feoEnquiryDto = dbFeoEnquiry.findByPrimaryKey(enquiryNo);

            DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
            // Receive and verify rows are both read with the same enquiryNo condition.
            sql = " enquiryNo='" + enquiryNo + "'";
            List<FeoReinsReceiveDto> feoReinsReceiveList = (List) dbFeoReinsReceive.findByConditions(sql);

            DBFeoReinsVerify dbFeoReinsVerify = new DBFeoReinsVerify(dbManager);
            List<FeoReinsVerifyDto> feoReinsVerifyList = (List) dbFeoReinsVerify.findByConditions(sql);

            returnMap.put("feoEnquiryDto", feoEnquiryDto);
            returnMap.put("feoReinsReceiveList", feoReinsReceiveList);
            returnMap.put("feoReinsVerifyList", feoReinsVerifyList);

            dbManager.commitTransaction();
        } catch (Exception e) {
            dbManager.rollbackTransaction();
            throw e;
        } finally {
            dbManager.close();
        }
        return returnMap;
    }

    /**
     * 保存临分
     * @param request 参数实体类
     * @throws Exception
     */
    public void saveFacReinsReceive(HttpServletRequest request) throws Exception {
        DBManager dbManager = new DBManager();
        EnquiryDto enquiryDto = null;
        ArrayList itemKindList = new ArrayList();
        ArrayList engageList = new ArrayList();
        ArrayList exchRateList = new ArrayList();
        ArrayList dangerCoinsList = new ArrayList();
        UIWflogQueryAction uiWflogQueryAction= new UIWflogQueryAction();
        UIPrpallAction uiPrpallAction = new UIPrpallAction();
        UIEnquiryAction uiEnquiryAction = new UIEnquiryAction();
        BLPrpCdangerMainItemAction blPrpCdangerMainItemAction = new BLPrpCdangerMainItemAction();
        EnquiryViewHelper enquiryViewHelper = new EnquiryViewHelper();
        new WfLogQueryViewHelper();
        BLMergeDangerApplyAction blMergeDangerApplyAction = new BLMergeDangerApplyAction();

        try {
            dbManager.open("undwrtDataSource");
            dbManager.beginTransaction();

            String certiNo = request.getParameter("certiNo");
            String certiType = request.getParameter("certiType");		//保存临分意向的时候为U,其他时候为和分保的树型结构中的certiType相同
            String facShareAddFlag = request.getParameter("facShareAddFlag");		//标记是从附加险进去的还是从主险进去的(1:附加险	0:主险)
            String policyNo = request.getParameter("policyNo");
            String proposalNo = request.getParameter("proposalNo");
            String riskCode = request.getParameter("RiskCode");
            String enquiryNo = request.getParameter("EnquiryNo");
            String unitCertiNo = request.getParameter("unitCertiNo");
            String dangerNoStr = request.getParameter("dangerNo");
            // dangerNo must parse as an integer. A missing or non-numeric value throws before
            // anything is written, and the call rolls back.
            int dangerNo = Integer.parseInt(dangerNoStr);

            EnquiryDto tempEnquiryDto = null;
            String tempEnquiryNo="";	//保存临分意向的时候为"",修改已保存临分意向的时候不为""
            String sql = "";
            Collection feoEquiryDtoList = new ArrayList();
            // Without a certiType, no enquiry is searched for and the list stays empty, which
            // leads to a new enquiry below.
            if (certiType != null && !certiType.equals("")) {
                if("U".equals(certiType)){
                    sql = " proposalNo='" + escapeSql(certiNo) + "' and policyNo='" + escapeSql(certiNo) + "' and endorseNo='" + escapeSql(certiNo) + "'";
                }else if("T".equals(certiType)){
                    // Unlike saveReinsReceive, T, P and E also filter on dangerNo, so each danger
                    // number of a business is matched to its own enquiry. U still matches the unit
                    // number in all three number columns.
                    sql = " proposalNo='" + escapeSql(certiNo) + "' and dangerNo='" + dangerNo + "'";
                }else if("P".equals(certiType)){
                    sql = " policyNo='" + escapeSql(certiNo) + "' and dangerNo='" + dangerNo + "'" ;
                }else if("E".equals(certiType)){
                    sql = " endorseNo='" + escapeSql(certiNo) + "' and dangerNo='" + dangerNo + "'";
                }
                sql += " and enquirytype  = '" + escapeSql(certiType) + "' and verifyflag not in ('3') ";
    			if("1".equals(facShareAddFlag)){
    				sql += " and substr(flag,0,1) = '1' ";		//flag第一位标识主附险(1/0)
    			}else{
    				sql += " and substr(flag,0,1) = '0' ";
    			}
                feoEquiryDtoList = uiEnquiryAction.findByConditions(sql);
            }

            // Only the first enquiry found is used. Its number decides between loading the
            // existing one and starting a new one.
            if(feoEquiryDtoList.size() != 0){
                Iterator iterator = feoEquiryDtoList.iterator();
                if(iterator.hasNext()){
                	tempEnquiryDto = (EnquiryDto)iterator.next();
                    tempEnquiryNo = tempEnquiryDto.getFeoEnquiryDto().getEnquiryNo();
                }
            }

            if(!tempEnquiryNo.equals("")){
                enquiryDto = uiEnquiryAction.findByPK(tempEnquiryNo);
            }else{
                enquiryDto = new EnquiryDto();
            }

            enquiryDto = blMergeDangerApplyAction.getReinsReceiveDto(request,enquiryDto);

            // Same flag rule as saveReinsReceive: default to ten zeros, then set the first
            // character from facShareAddFlag.
            String flag = enquiryDto.getFeoEnquiryDto().getFlag();
            if(flag == null || "".equals(flag)){
            	flag = "0000000000";
            }
			if("1".equals(facShareAddFlag)){
            	enquiryDto.getFeoEnquiryDto().setFlag("1" + flag.substring(1));
			}else{
            	enquiryDto.getFeoEnquiryDto().setFlag("0" + flag.substring(1));
			}

            // Before saving, the enquiry is completed with detail lists chosen by type: item
            // kinds, engagements, exchange rates and danger co-insurance. For E, item kinds and
            // engagements come from the related policyNo. Other types pass the empty lists created
            // above.
            if(certiType.equals("T")){
                itemKindList = (ArrayList)uiWflogQueryAction.getPrpTitemKindList(certiNo);
                engageList = (ArrayList)uiWflogQueryAction.getPrpTengageList(certiNo);
                exchRateList = (ArrayList)uiPrpallAction.getExchRate(certiType, certiNo);
                dangerCoinsList = (ArrayList) uiPrpallAction.getPrpDangerCoinsList(certiNo, certiType, dangerNo);
    		}else if(certiType.equals("P")){
    		    itemKindList = (ArrayList)uiWflogQueryAction.getPrpCitemKindList(certiNo);
    		    engageList = (ArrayList)uiWflogQueryAction.getPrpTengageList(certiNo);
    		    exchRateList = (ArrayList)uiPrpallAction.getExchRate("P", certiNo);
    		    dangerCoinsList = (ArrayList) uiPrpallAction.getPrpDangerCoinsList(certiNo, certiType, dangerNo);
              }else if(certiType.equals("E")){
                  policyNo = request.getParameter("policyNo");
                  itemKindList = (ArrayList)uiWflogQueryAction.getPrpCPitemKindList(policyNo);
                  engageList = (ArrayList)uiWflogQueryAction.getPrpCPengageList(policyNo);
                  exchRateList = (ArrayList)uiPrpallAction.getExchRate(certiType, certiNo);
                  dangerCoinsList = (ArrayList) uiPrpallAction.getPrpDangerCoinsList(certiNo, certiType, dangerNo);
    		}

            // UpdateEnquiryDto folds the detail lists into the enquiry, which is then saved under
            // the actual certiType, not "U".
            enquiryDto = uiEnquiryAction.UpdateEnquiryDto(enquiryDto, certiType, itemKindList, engageList, exchRateList, dangerCoinsList);

            enquiryNo = blMergeDangerApplyAction.save(enquiryDto, certiType, dbManager);

            // The page data is built from the enquiry just saved.
            enquiryViewHelper.reinsReceiveToRequest(request, enquiryDto);

            // Links the saved enquiry back to the unit. The first PrpCdangerMainItem matching
            // unit, type, number and dangerNo gets the enquiry number and facShareAddFlag. When no
            // item matches, the enquiry is saved but not linked.
            sql = " unitCertiNo = '" + escapeSql(unitCertiNo) + "' and certiType = '" +
                escapeSql(certiType) + "' and certino = '" + escapeSql(certiNo) + "' and dangerNo= '" + dangerNo +"'";
            Collection list=blPrpCdangerMainItemAction.findByConditions(dbManager,sql);
            if(list != null && list.size() > 0){
                PrpCdangerMainItemDto prpCdangerMainItemDto=null;
                Iterator ite=list.iterator();
                if(ite.hasNext()){
                	prpCdangerMainItemDto=(PrpCdangerMainItemDto)ite.next();
                }
                prpCdangerMainItemDto.setEnquiryNo(enquiryNo);
                prpCdangerMainItemDto.setFacAddFlag(facShareAddFlag);
                blPrpCdangerMainItemAction.update(dbManager,prpCdangerMainItemDto);
            }

            // Results reach the page only through request attributes, including the success text
            // and the saved enquiry number.
            request.setAttribute("content","临分意向信息保存成功！");	//返回是否成功的标志
            request.setAttribute("EnquiryNo",enquiryNo);
            request.setAttribute("facShareAddFlag", facShareAddFlag);
            request.setAttribute("certiNo", certiNo);
            request.setAttribute("unitCertiNo", unitCertiNo);
            request.setAttribute("riskCode", riskCode);
            request.setAttribute("policyNo", policyNo);
            request.setAttribute("proposalNo", proposalNo);
            request.setAttribute("certiType", certiType);

            dbManager.commitTransaction();
        } catch(Exception e) {
            dbManager.rollbackTransaction();
            throw e;
        } finally {
            dbManager.close();
        }
    }

    /**
     * 临分审核
     * @param request 参数实体类
     * @throws Exception
     */
    public Map<String, Object> verifyEnquiry(HttpServletRequest request)throws
            Exception {
    	Map<String, Object> returnMap = new HashMap<String, Object>();

    	DBManager dbManager = new DBManager();
        try {
            dbManager.open("undwrtDataSource");
            dbManager.beginTransaction();

            String enquiryNo = request.getParameter("EnquiryNo");
            // The verifier is read from the session attribute myUserCode.
            String userCode = (String)request.getSession().getAttribute("myUserCode");
            new DateTime();
            // The verify date is the first ten characters of the text form of DateTime.current().
            String verifyDate = DateTime.current().toString().substring(0, 10);

            // Marks the enquiry verified with flag '1' and records verifier and date. returnMap
            // comes back empty.
            String statement = " Update FeoEnquiry Set VerifyFlag = '1', VerifierCode = '"+escapeSql(userCode)+"',"+
                               " VerifyDate = '"+verifyDate+"'" +
                               " Where " +" EnquiryNo = '"+escapeSql(enquiryNo)+"'";

            dbManager.executeUpdate(statement);

            dbManager.commitTransaction();
        } catch (Exception e) {
            dbManager.rollbackTransaction();
            throw e;
        } finally {
            dbManager.close();
        }
        return returnMap;
    }

    /**
     * 将字符串中的单引号转义，用于SQL字符串常量
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so the value can sit inside a '...' literal: A'B becomes A''B,
        // and null is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 更新每笔业务的临分意向信息（询价单）
     * @throws Exception
     */
    private void updateEveryFacShare(String unitCertiNo, HttpServletRequest request, DBManager dbManager)
            throws Exception {
        // Rebuilds the facultative enquiry for each business in the unit. For every item with flag
        // 'N', it deletes the existing enquiry and its detail rows, then builds and saves a new
        // one from the same request form.
        ArrayList itemKindList = new ArrayList();
        ArrayList engageList = new ArrayList();
        ArrayList exchRateList = new ArrayList();
        ArrayList dangerCoinsList = new ArrayList();

        new EnquiryViewHelper();
        UIWflogQueryAction uiWflogQueryAction= new UIWflogQueryAction();
        UIPrpallAction uiPrpallAction = new UIPrpallAction();
        BLMergeDangerApplyAction blMergeDangerApplyAction = new BLMergeDangerApplyAction();
        UIEnquiryAction uiEnquiryAction = new UIEnquiryAction();

        DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);
        // Only items whose flag is 'N' are processed.
        String sql= " unitCertiNo='"+unitCertiNo+"' and flag='N'";	//从任务单详细表中取得该危险单位下所有业务的该信息
        List prpCdangerMainItemList = (List)dbPrpCdangerMainItem.findByConditions(sql);
        if(prpCdangerMainItemList!=null && prpCdangerMainItemList.size()>0){
            for(Object o : prpCdangerMainItemList){
                PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)o;
                String certiNo = prpCdangerMainItemDto.getCertiNo();	//业务号码
                String certiType = prpCdangerMainItemDto.getCertiType();	//类型
                String policyNo = prpCdangerMainItemDto.getPolicyNo();		//关联保单号
                String riskCode = prpCdangerMainItemDto.getRiskCode();		//险种代码
                int dangerNo = prpCdangerMainItemDto.getDangerNo();			//危险单号

                String condition = "";
                // The enquiry lookup column and ENQUIRYTYPE follow the item's certiType:
                // proposalNo for T, policyNo for P, endorseNo for E.
                if("T".equals(certiType)){
                    condition = " proposalNo='"+certiNo + "' and ENQUIRYTYPE='T'";
                }
                if("P".equals(certiType)){
                    condition = " policyNo='"+certiNo + "' and ENQUIRYTYPE='P'";
                }
                if("E".equals(certiType)){
                    condition = " endorseNo='"+certiNo + "' and ENQUIRYTYPE='E'";
                }

                // If no enquiry is found, the number stays a single space, and the deletes below
                // use that value.
                String ENQUIRYNO = " ";

                DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
                List<FeoEnquiryDto> feoEnquiryDtoList = (List<FeoEnquiryDto>)dbFeoEnquiry.findByConditions(condition);
                if(feoEnquiryDtoList!=null && feoEnquiryDtoList.size()>0){
                	// With several enquiries for one business, only the first one's rows are
                	// deleted.
                	FeoEnquiryDto feoEnquiryDto = feoEnquiryDtoList.get(0);
                    ENQUIRYNO = feoEnquiryDto.getEnquiryNo();
                }

                condition = " ENQUIRYNO='"+ENQUIRYNO+"'";
                String delSql1 = "delete from FeoEnquiry where "+condition;
                String delSql2 = "delete from FeoItem where "+condition;
                String delSql3 = "delete from FeoTot where "+condition;
                String delSql4 = "delete from FeoEngage where "+condition;
                String delSql5 = "delete from FeoReinsReceive where "+condition;
                String delSql6 = "delete from FeoReinsVerify where "+condition;
                String delSql7 = "delete from FeoCoins where "+condition;

                // Detail tables are cleared before FeoEnquiry itself, starting with FeoCoins, so
                // the enquiry row is removed last.
                dbManager.executeUpdate(delSql7);
                dbManager.executeUpdate(delSql6);
                dbManager.executeUpdate(delSql5);
                dbManager.executeUpdate(delSql4);
                dbManager.executeUpdate(delSql3);
                dbManager.executeUpdate(delSql2);
                dbManager.executeUpdate(delSql1);

                EnquiryDto enquiryDto = new EnquiryDto();
                // The new enquiry takes the form data plus this item's number, type, policy number
                // and risk code. Each business thus gets its own enquiry built from one request.
                enquiryDto = blMergeDangerApplyAction.getReinsReceiveDto(request,enquiryDto, certiNo, certiType, policyNo, riskCode);

                if(certiType.equals("T")){
                    itemKindList = (ArrayList)uiWflogQueryAction.getPrpTitemKindList(certiNo);
                    engageList = (ArrayList)uiWflogQueryAction.getPrpTengageList(certiNo);
                    exchRateList = (ArrayList)uiPrpallAction.getExchRate(certiType, certiNo);
                    dangerCoinsList = (ArrayList) uiPrpallAction.getPrpDangerCoinsList(certiNo, certiType, dangerNo);
                }else if(certiType.equals("P")){
                    itemKindList = (ArrayList)uiWflogQueryAction.getPrpCitemKindList(certiNo);
                    engageList = (ArrayList)uiWflogQueryAction.getPrpTengageList(certiNo);
                    exchRateList = (ArrayList)uiPrpallAction.getExchRate("C", certiNo);
                    dangerCoinsList = (ArrayList) uiPrpallAction.getPrpDangerCoinsList(certiNo, certiType, dangerNo);
                }else if(certiType.equals("E")){
                    itemKindList = (ArrayList)uiWflogQueryAction.getPrpCPitemKindList(policyNo);
                    engageList = (ArrayList)uiWflogQueryAction.getPrpCPengageList(policyNo);
                    exchRateList = (ArrayList)uiPrpallAction.getExchRate(certiType, certiNo);
                    dangerCoinsList = (ArrayList) uiPrpallAction.getPrpDangerCoinsList(certiNo, certiType, dangerNo);
                }

                // The detail lists are folded into the enquiry before it is saved under the item's
                // own certiType.
                enquiryDto = uiEnquiryAction.UpdateEnquiryDto(enquiryDto, certiType, itemKindList, engageList, exchRateList, dangerCoinsList);

                blMergeDangerApplyAction.save(enquiryDto, certiType, dbManager);
            }
        }
    }

    /**
     * 保存每个险别的分保数据
     * @throws Exception
     */
    public void saveReinsSimulate(HttpServletRequest request)throws
            Exception {
    	DBManager dbManager = new DBManager();
        try {
            dbManager.open("undwrtDataSource");
            dbManager.beginTransaction();

            BLMergeDangerApplyAction blMergeDangerApplyAction = new BLMergeDangerApplyAction();

            String unitCertiNo = request.getParameter("unitCertiNo");
            String CertiType = request.getParameter("CertiType");
            String CertiNo = request.getParameter("CertiNo");
            String uwyear = request.getParameter("uwyear");

            //查询该险别的任务单信息
            DBPrpCdangerMainItem dbPrpCdangerMainItem=new DBPrpCdangerMainItem(dbManager);
            String sql = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certitype ='"+escapeSql(CertiType)+"' and certiNo = '"+escapeSql(CertiNo)+"' ";
            ArrayList prpCdangerMainItemList = (ArrayList)dbPrpCdangerMainItem.findByConditions(sql);
            PrpCdangerMainItemDto prpCdangerMainItemDto = new PrpCdangerMainItemDto();

            DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
            DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
            DBFhSection dbFhSection = new DBFhSection(dbManager);
            FhRiskDto fhRiskDto = null;
            FhSectionDto fhSectionDto = null;
            FhTreatyDto fhTreatyDto = null;
            PrpCreinsShareUnitDto prpCreinsShareUnitDto = null;
            String strCondition="";
            // The success message is set on the request before any work. An exception still
            // propagates with a rollback.
            String msg = CertiNo + "分保试算保存成功！";
            request.setAttribute("msg",msg);
            Collection shareList = new ArrayList();

            if(prpCdangerMainItemList!=null && prpCdangerMainItemList.size()>0){
                prpCdangerMainItemDto = (PrpCdangerMainItemDto)prpCdangerMainItemList.get(0);
            }
            // The risk code of the first matching item drives the FhRisk lookup for every treaty
            // row. With no matching item, it comes from a new empty DTO.
            String riskCode = prpCdangerMainItemDto.getRiskCode();
            // T and P write policy-side rows to the PrpCreins tables. Any other type writes
            // endorsement rows with change amounts to the PrpPreins tables.
            if("T".equals(CertiType) || "P".equals(CertiType)){	//当CertiType为T或者P的时候，使用以下逻辑
                //1、修改该业务的再保单位（PrpCreinsTrialUnit）的计算数据
                DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
                DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);

                //取出前台页面返回过来的数据
                String[] treatyNos = request.getParameterValues("treatyno");
                // Form rows arrive as parallel arrays indexed by row. Each array read inside the
                // loop needs at least serialnos.length entries, or the loop throws
                // ArrayIndexOutOfBoundsException.
                String[] serialnos = request.getParameterValues("serialno");
                String[] sharerates = request.getParameterValues("sharerate");
                String[] amounts = request.getParameterValues("amount");
                String[] premiums = request.getParameterValues("premium");
                String[] acceptanceamounts = request.getParameterValues("acceptanceamount");
    			String[] reinstypes = request.getParameterValues("reinstype");
                request.getParameterValues("reinsno");
                String[] reinscodes = request.getParameterValues("reinscode");
                String[] reinsnames = request.getParameterValues("reinsname");
                String[] freinscodes = request.getParameterValues("freinscode");
                String[] freinsnames = request.getParameterValues("freinsname");
                request.getParameterValues("paycode");
                request.getParameterValues("payname");
                String[] currencys = request.getParameterValues("currency");
                String[] commrates = request.getParameterValues("commrate");
                String[] commissions = request.getParameterValues("commission");
                String[] taxrates = request.getParameterValues("taxrate");
                String[] othrates = request.getParameterValues("othrate");
                String[] currencyflags = request.getParameterValues("currencyflag");
                String[] facflags = request.getParameterValues("facflag");
                String[] remarkss = request.getParameterValues("remarks");
                String[] flags = request.getParameterValues("flag");

                int serialNo = 1;
                int facSerialno = 1;
                // The loop starts at index 1, so the first entry of every array never becomes a
                // row. serialNo numbers the rows built, and facSerialno separately numbers the
                // facultative ones; both start at 1.
                for(int i=1;i<serialnos.length;i++){
                    String treatyNo = treatyNos[i];
                    //取得该合约信息
                    fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
                    //取得该合约的险类信息
                    strCondition = "treatyNo ='" + escapeSql(treatyNo) + "' and RiskCode = '" + riskCode + "'";
                    // FhRisk rows for this treaty and the item's risk code. They are needed only
                    // for treaty types other than 81, 82, 91 and 92.
                    ArrayList sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
                    String sectionNo="";
                    //取得合约的账单信息
                    fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

                    prpCreinsShareUnitDto = new PrpCreinsShareUnitDto();
                    prpCreinsShareUnitDto.setUnitCertiNo(unitCertiNo);
                    prpCreinsShareUnitDto.setCertiType(CertiType);
                    // For a proposal, CertiNo is the proposal number and policyNo is stored as
                    // "0". For a policy, the proposal number is looked up from PrpCmain by the
                    // policy number.
                    if("T".equals(CertiType)){
                    			prpCreinsShareUnitDto.setProposalNo(CertiNo);
                    			prpCreinsShareUnitDto.setPolicyNo("0");
                    }else{
                    			prpCreinsShareUnitDto.setPolicyNo(CertiNo);
                    			DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
                    			String proposalNo = dbPrpCmain.findByPrimaryKey(CertiNo).getProposalNo();
                    			prpCreinsShareUnitDto.setProposalNo(proposalNo);
                    }
                    prpCreinsShareUnitDto.setDangerNo(prpCdangerMainItemDto.getDangerNo());
                    // serialNo advances before the treaty type is checked, so a row dropped by the
                    // continue below still uses up a number. Example: treaty types 81, an
                    // unmatched other type, then 91 give serial numbers 1 and 3.
                    prpCreinsShareUnitDto.setSerialNo(serialNo++);

                    String treatyType = fhTreatyDto.getTreatyType();
                    String reinsMode = "";
                    // reinsMode prefixes the treaty type with a digit: 81 or 82 become 181 or 182,
                    // 91 or 92 become 391 or 392, and any other type XX becomes 2XX.
                    if("81".equals(treatyType) || "82".equals(treatyType)){
                        reinsMode = "1"+treatyType;
                    }else if("91".equals(treatyType) || "92".equals(treatyType)){
                        reinsMode = "3"+treatyType;
                    }else{
                        //取出该合约的险类下的账单类型（其中有：比例、溢额、临分等等）
                        reinsMode = "2"+treatyType;
                        // Only the other types need a section. The first FhRisk row supplies
                        // sectionNo, and without one the row is dropped from shareList. For 81,
                        // 82, 91 and 92, sectionNo stays empty.
                        if(sectionList.size() > 0){
                            fhRiskDto = (FhRiskDto)sectionList.get(0);
                            sectionNo = fhRiskDto.getSectionNo();
                        }else{
                            continue;
                        }
                    }
                    prpCreinsShareUnitDto.setReinsMode(reinsMode);
                    prpCreinsShareUnitDto.setTreatyNo(treatyNo);
                    prpCreinsShareUnitDto.setRefNo(fhTreatyDto.getRefNo());
                    prpCreinsShareUnitDto.setSectionNo(sectionNo);
                    // Numeric fields are parsed with Double.parseDouble. An empty or non-numeric
                    // entry throws NumberFormatException, and the whole save is rolled back.
                    prpCreinsShareUnitDto.setShareRate(Double.parseDouble(sharerates[i]));
                    prpCreinsShareUnitDto.setCurrency(currencys[i]);
                    prpCreinsShareUnitDto.setAmount(Double.parseDouble(amounts[i]));
                    prpCreinsShareUnitDto.setPremium(Double.parseDouble(premiums[i]));
                    // Commission defaults to zero and currencyFlag to "0". Facultative rows
                    // overwrite these from the form below.
                    prpCreinsShareUnitDto.setCommRate(0.0);
                    prpCreinsShareUnitDto.setCommission(0.0);
                    prpCreinsShareUnitDto.setCurrencyFlag("0");
                    prpCreinsShareUnitDto.setRemarks(remarkss[i]);
                    prpCreinsShareUnitDto.setFlag(flags[i]);

                    //不为空，说明有溢额分保
                    if(acceptanceamounts[i] != null && !"".equals(acceptanceamounts[i])){
                        double acceptanceamount = Double.parseDouble(acceptanceamounts[i]);
                        if(acceptanceamount != 0){
                            if(prpCdangerMainItemDto.getRationtype().equals("L")){
                                prpCreinsShareUnitDto.setFlag("11");
                            }else{
                                prpCreinsShareUnitDto.setFlag("10");
                            }
                        }
                    }
                    //如果投保单设置了分险别限额，则按比例合约设置每笔业务的分险别限额
                    if(prpCdangerMainItemDto.getLimitAmount() !=0 ){
                        prpCreinsShareUnitDto.setLimitAmount(prpCdangerMainItemDto.getLimitAmount() * Double.parseDouble(sharerates[i])/100);
                    }

                    //设置临分特有的属性：
                    if("91".equals(treatyType) || "92".equals(treatyType)){
                        prpCreinsShareUnitDto.setReinsNo(facSerialno++);
            			prpCreinsShareUnitDto.setReinsType(reinstypes[i]);
                        prpCreinsShareUnitDto.setReinsCode(reinscodes[i]);
                        prpCreinsShareUnitDto.setReinsName(reinsnames[i]);
                        prpCreinsShareUnitDto.setFreinsCode(freinscodes[i]);
                        prpCreinsShareUnitDto.setFreinsName(freinsnames[i]);
                        prpCreinsShareUnitDto.setCommRate(Double.parseDouble(commrates[i]));
                        prpCreinsShareUnitDto.setCommission(Double.parseDouble(commissions[i]));
                        prpCreinsShareUnitDto.setTaxRate(Double.parseDouble(taxrates[i]));
                        prpCreinsShareUnitDto.setOthRate(Double.parseDouble(othrates[i]));
                        prpCreinsShareUnitDto.setFacFlag(facflags[i]);
                        prpCreinsShareUnitDto.setCurrencyFlag(currencyflags[i]);
    					prpCreinsShareUnitDto.setFlag("00");
                    }
                    shareList.add(prpCreinsShareUnitDto);
                }

                //1、修改该业务的分保单位（prpCreinsShareUnit）的计算数据
                if("T".equals(CertiType)){
                    strCondition = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certitype ='"+escapeSql(CertiType)+"' and proposalNo = '"+escapeSql(CertiNo)+"'";
                }else{
                    strCondition = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certitype ='"+escapeSql(CertiType)+"' and policyNo = '"+escapeSql(CertiNo)+"'";
                }
                // The business's existing share rows are replaced wholesale. Rows are deleted by
                // unit, type, and proposal or policy number, then the rows just built are
                // inserted. The delete runs even when shareList is empty.
                dbPrpCreinsShareUnit.deleteByConditions(strCondition);
                dbPrpCreinsShareUnit.insertAll(shareList);

                //2、查看是否有溢额.如果有，修改临分建议金额
                blMergeDangerApplyAction.updateShareDifferentRegulation(unitCertiNo, CertiType, CertiNo, uwyear, prpCdangerMainItemDto, dbManager);

                //3、把分保单位放入试算单位表中
                dbPrpCreinsTrialUnit.deleteByConditions(strCondition);
                // The trial table is cleared with the same condition and then refilled by
                // updateShareToTrial. This runs last, after the new share rows and the surplus
                // step.
                blMergeDangerApplyAction.updateShareToTrial(unitCertiNo, CertiType, CertiNo, uwyear, dbManager);
            }else{	//当CertiType不为T或P的时候，使用以下逻辑
                // Endorsement branch: same row-building rules as above, plus change amounts,
                // acceptance amounts and change limits.
                DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
                DBPrpPreinsTrialUnit dbPrpPreinsTrialUnit = new DBPrpPreinsTrialUnit(dbManager);

                //取出前台页面返回过来的数据
                String[] treatyNos = request.getParameterValues("treatyno");
                String[] serialnos = request.getParameterValues("serialno");
                String[] sharerates = request.getParameterValues("sharerate");
                String[] amounts = request.getParameterValues("amount");
                String[] premiums = request.getParameterValues("premium");
                String[] acceptanceamounts = request.getParameterValues("acceptanceamount");
                String[] chgamounts = request.getParameterValues("chgamount");
                String[] chgpremiums = request.getParameterValues("chgpremium");
                String[] acceptancechgamounts = request.getParameterValues("acceptancechgamount");
                request.getParameterValues("policyno");
                request.getParameterValues("reinsmode");
    			request.getParameterValues("sectionno");
    			String[] reinstypes = request.getParameterValues("reinstype");
                String[] reinscodes = request.getParameterValues("reinscode");
                String[] reinsnames = request.getParameterValues("reinsname");
                String[] freinscodes = request.getParameterValues("freinscode");
                String[] freinsnames = request.getParameterValues("freinsname");
                request.getParameterValues("paycode");
                request.getParameterValues("payname");
                String[] currencys = request.getParameterValues("currency");
                String[] commrates = request.getParameterValues("commrate");
                String[] commissions = request.getParameterValues("commission");
                String[] taxrates = request.getParameterValues("taxrate");
                String[] othrates = request.getParameterValues("othrate");
                String[] currencyflags = request.getParameterValues("currencyflag");
                String[] facflags = request.getParameterValues("facflag");
                String[] remarkss = request.getParameterValues("remarks");
                String[] flags = request.getParameterValues("flag");
                request.getParameterValues("limitamount");
                request.getParameterValues("chglimitamount");

                // The DTO created here is replaced at the start of each iteration, so each row in
                // shareList is a separate object.
                PrpPreinsShareUnitDto prpPreinsShareUnitDto = new PrpPreinsShareUnitDto();
                int serialNo = 1;
                int facSerialno = 1;
                // Same rules as the T/P loop: index 0 is never read, serialNo advances even for
                // dropped rows, and facultative rows get their own reinsNo sequence.
                for(int i=1;i<serialnos.length;i++){
                    String treatyNo = treatyNos[i];
                    //取得该合约信息
                    fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
                    //取得该合约的险类信息
                    strCondition = "treatyNo ='" + escapeSql(treatyNo) + "' and RiskCode = '" + riskCode + "'";
                    ArrayList sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
                    String sectionNo="";
                    //取得合约的账单信息
                    fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

                    prpPreinsShareUnitDto = new PrpPreinsShareUnitDto();
                    prpPreinsShareUnitDto.setUnitCertiNo(unitCertiNo);
                    prpPreinsShareUnitDto.setCertiType(CertiType);
                    // Endorsement rows store CertiNo as endorseNo and take policyNo from the item.
                    prpPreinsShareUnitDto.setEndorseNo(CertiNo);
                    prpPreinsShareUnitDto.setPolicyNo(prpCdangerMainItemDto.getPolicyNo());
                    prpPreinsShareUnitDto.setDangerNo(prpCdangerMainItemDto.getDangerNo());
                    prpPreinsShareUnitDto.setSerialNo(serialNo++);

                    //取出该合约的险类下的账单类型（其中有：比例、溢额、临分等等）
                    String treatyType = fhTreatyDto.getTreatyType();
                    String reinsMode = "";
                    if("81".equals(treatyType) || "82".equals(treatyType)){
                        reinsMode = "1"+treatyType;
                    }else if("91".equals(treatyType) || "92".equals(treatyType)){
                        reinsMode = "3"+treatyType;
                    }else{
                        reinsMode = "2"+treatyType;
                        if(sectionList.size() > 0){
                            fhRiskDto = (FhRiskDto)sectionList.get(0);
                            sectionNo = fhRiskDto.getSectionNo();
                        }else{
                            continue;
                        }
                    }
                    prpPreinsShareUnitDto.setReinsMode(reinsMode);
                    prpPreinsShareUnitDto.setTreatyNo(treatyNo);
                    prpPreinsShareUnitDto.setRefNo(fhTreatyDto.getRefNo());
                    prpPreinsShareUnitDto.setSectionNo(sectionNo);
                    prpPreinsShareUnitDto.setShareRate(Double.parseDouble(sharerates[i]));
                    prpPreinsShareUnitDto.setCurrency(currencys[i]);
                    prpPreinsShareUnitDto.setAmount(Double.parseDouble(amounts[i]));
                    prpPreinsShareUnitDto.setPremium(Double.parseDouble(premiums[i]));
                    // Change amount and change premium must parse at every index, even on rows
                    // without a change.
                    prpPreinsShareUnitDto.setChgAmount(Double.parseDouble(chgamounts[i]));
                    prpPreinsShareUnitDto.setChgPremium(Double.parseDouble(chgpremiums[i]));
                    prpPreinsShareUnitDto.setCommRate(0.0);
                    prpPreinsShareUnitDto.setCommission(0.0);
                    prpPreinsShareUnitDto.setCurrencyFlag("0");
                    prpPreinsShareUnitDto.setRemarks(remarkss[i]);
                    prpPreinsShareUnitDto.setFlag(flags[i]);

                    //不为空，说明有溢额分保
                    if(acceptanceamounts[i] != null && !"".equals(acceptanceamounts[i])){
                        double acceptanceamount = Double.parseDouble(acceptanceamounts[i]);
                        prpPreinsShareUnitDto.setAcceptanceAmount(acceptanceamount);
                        prpPreinsShareUnitDto.setAcceptanceChgAmount(Double.parseDouble(acceptancechgamounts[i]));
                        if(acceptanceamount != 0){
                            if(prpCdangerMainItemDto.getRationtype().equals("L")){
                                prpPreinsShareUnitDto.setFlag("11");
                            }else{
                                prpPreinsShareUnitDto.setFlag("10");
                            }
                        }
                    }

                    //如果投保单设置了分险别限额，则按比例合约设置每笔业务的分险别限额
                    if(prpCdangerMainItemDto.getLimitAmount() !=0 ){
                        prpPreinsShareUnitDto.setLimitAmount(prpCdangerMainItemDto.getLimitAmount() * Double.parseDouble(sharerates[i])/100);
                    }
                    //如果投保单设置了分保批改险别限额，则按比例合约设置每笔业务的分保批改险别限额
                    if(prpCdangerMainItemDto.getChgLimitAmount() !=0 ){
                        prpPreinsShareUnitDto.setChgLimitAmount(prpCdangerMainItemDto.getChgLimitAmount() * Double.parseDouble(sharerates[i])/100);
                    }

                    if ("91".equals(treatyType) || "92".equals(treatyType)) {	//临分
                        prpPreinsShareUnitDto.setReinsNo(facSerialno++);
                        prpPreinsShareUnitDto.setReinsType(reinstypes[i]);
                        prpPreinsShareUnitDto.setReinsCode(reinscodes[i]);
                        prpPreinsShareUnitDto.setReinsName(reinsnames[i]);
                        prpPreinsShareUnitDto.setFreinsCode(freinscodes[i]);
                        prpPreinsShareUnitDto.setFreinsName(freinsnames[i]);
                        prpPreinsShareUnitDto.setCommRate(Double.parseDouble(commrates[i]));
                        prpPreinsShareUnitDto.setCommission(Double.parseDouble(commissions[i]));
                        prpPreinsShareUnitDto.setTaxRate(Double.parseDouble(taxrates[i]));
                        prpPreinsShareUnitDto.setOthRate(Double.parseDouble(othrates[i]));
                        prpPreinsShareUnitDto.setFacFlag(facflags[i]);
                        prpPreinsShareUnitDto.setCurrencyFlag(currencyflags[i]);
                        prpPreinsShareUnitDto.setFlag("00");
                    }

                    shareList.add(prpPreinsShareUnitDto);
                }

                //1、修改该业务的分保单位（prpPreinsShareUnit）的计算数据
                strCondition = " unitCertiNo='" + escapeSql(unitCertiNo) + "' and certitype ='" + escapeSql(CertiType) + "' and endorseNo = '"+escapeSql(CertiNo)+"'";
                dbPrpPreinsShareUnit.deleteByConditions(strCondition);
                dbPrpPreinsShareUnit.insertAll(shareList);

                //2、查看是否有溢额.如果有，修改临分建议金额
                blMergeDangerApplyAction.updateShareDifferentRegulation(unitCertiNo, CertiType, CertiNo, uwyear, prpCdangerMainItemDto, dbManager);

                //3、把分保单位放入试算单位表中
                dbPrpPreinsTrialUnit.deleteByConditions(strCondition);
                // The trial rows are rebuilt last, after the new share rows and the surplus
                // adjustment for this endorsement.
                blMergeDangerApplyAction.updateShareToTrial(unitCertiNo, CertiType, CertiNo, uwyear, dbManager);
            }

            // Share replacement, surplus adjustment and trial rebuild commit together. A failure
            // in any of them rolls back all three.
            dbManager.commitTransaction();
        } catch(Exception e) {
            dbManager.rollbackTransaction();
            throw e;
        } finally {
            dbManager.close();
        }
    }

}
