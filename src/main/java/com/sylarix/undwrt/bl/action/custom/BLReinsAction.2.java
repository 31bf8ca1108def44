package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.mergeDanger.bl.action.BLMergeDangerApplyAction;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerUnitAction;
import com.sylarix.reins.out.dto.domain.EndorseDifferenceDto;
import com.sylarix.reins.out.dto.domain.FhPriorityDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetReinsTriaInfo;
import com.sylarix.undwrt.ui.control.facade.UICommonCheckTaskFacade;
import com.sylarix.utility.string.Str;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BLReinsAction {

    /**
     * 获取新老算法分界标志
     * 
     * @param certiNo
     * @param certiType
     * @param riskCode
     * @param dbManager
     * @return 新算法-true,老算法-false
     * @throws SQLException
     * @throws Exception
     */
    public boolean getNewAlgorithmFlag(String certiNo, String certiType, String riskCode, DBManager dbManager)
            throws SQLException, Exception {

        // The year is resolved first because the algorithm choice depends on the treaty year, not
        // on the policy's own start year.
        boolean flag = false;
        String strUwYear = "";

        strUwYear = getUwYear(certiNo, certiType, dbManager);

        flag = getNewAlgorithmFlagByUwYear(strUwYear, riskCode, dbManager);

        return flag;
    }

    /**
     * 根据合约年度获取新老算法分界标志
     * 
     * @param strUwYear
     * @param riskCode
     * @param dbManager
     * @return 新算法-true,老算法-false
     * @throws Exception
     */
    public boolean getNewAlgorithmFlagByUwYear(String strUwYear, String riskCode, DBManager dbManager)
            throws Exception {
        // true 新算法
        // false 老算法
        boolean newAlgflag = false;

        // One buffer is reused for all three queries, so it must be emptied after each one;
        // otherwise the next query would be appended to the previous text.
        final StringBuffer sqlBuffer = new StringBuffer();
        ResultSet resultSet = null;
        double sharerate = 0.00;
        int wTreatyCounts = 0;// 险类里W标志的合约数
        int nwTreatyCounts = 0;// 险类里W标志为空的合约数

        // 转义单引号后再拼入SQL
        String safeUwYear = String.valueOf(strUwYear).replace("'", "''");
        String safeRiskCode = String.valueOf(riskCode).replace("'", "''");

        // 判断是否存在超赔合约且分保率之和小于100
        sqlBuffer.append(" select sum(oversharerate) as sharerate ");
        sqlBuffer.append(" from fhtreaty ");
        sqlBuffer.append(" where uwyear='" + safeUwYear
                + "' and treatytype='21' and treatyno in (select treatyno from fhrisk where riskcode = '" + safeRiskCode
                + "') ");
        resultSet = dbManager.executeQuery(sqlBuffer.toString());
        if (resultSet.next()) {
            // The sum is rounded to two places before the comparison below, so a sum such as
            // 99.999 becomes 100.0 and no longer counts as under 100. A SQL null sum reads as 0
            // and fails the nonzero test.
            sharerate = Str.round(resultSet.getDouble("sharerate"), 2);
        }
        // 清空SQL语句
        sqlBuffer.delete(0, sqlBuffer.length());

        // 险类里W标志的合约数
        sqlBuffer.append(" select count(*) as quantity ");
        sqlBuffer.append(" from fhtreaty ");
        sqlBuffer.append(" where uwyear='" + safeUwYear
                + "' and treatytype='31' and flag='W' and treatyno in (select treatyno from fhrisk where riskcode = '"
                + safeRiskCode + "') ");
        // Counts type-31 treaties flagged 'W' for this year and risk; only a count above 1 affects
        // the result.
        resultSet = dbManager.executeQuery(sqlBuffer.toString());
        if (resultSet.next()) {
            wTreatyCounts = resultSet.getInt("quantity");
        }
        // 清空SQL语句
        sqlBuffer.delete(0, sqlBuffer.length());

        // 险类里W标志为空的合约数
        sqlBuffer.append(" select count(*) as quantity ");
        sqlBuffer.append(" from fhtreaty ");
        sqlBuffer.append(" where uwyear='" + safeUwYear
                + "' and treatytype='31' and flag is null and treatyno in (select treatyno from fhrisk where riskcode = '"
                + safeRiskCode + "') ");
        // Counts type-31 treaties with a null flag; an empty-string flag is not matched by "is
        // null".
        resultSet = dbManager.executeQuery(sqlBuffer.toString());
        if (resultSet.next()) {
            nwTreatyCounts = resultSet.getInt("quantity");
        }
        // Only the last result set is closed; each earlier one is replaced when the next query
        // runs.
        resultSet.close();

        // The new algorithm applies when type-21 treaties' share rates sum to a nonzero value
        // under 100 (e.g. 60 + 30 = 90), or when more than one type-31 treaty exists with flag 'W'
        // or with a null flag. A sum of exactly 0 or of 100 or more alone keeps the old algorithm.
        if ((sharerate != 0 && sharerate < 100) || nwTreatyCounts > 1 || wTreatyCounts > 1) {
            newAlgflag = true;
        }

        return newAlgflag;
    }

    /**
     * 获取保单险种的合约年度
     * 
     * @param certiNo
     * @param certiType
     * @param dbManager
     * @return
     * @throws SQLException
     * @throws Exception
     */

    public String getUwYear(String certiNo, String certiType, DBManager dbManager) throws SQLException, Exception {
        // Any certiType other than "T", "P" or "E" skips every branch and returns the empty
        // string.
        String strUwYear = "";
        String strFinalUwYear = "";

        Collection validTreatyCollection = null;

        // 根据单据类型取得合约年度
        if ("T".equals(certiType)) {

            // 取得该单据的主信息(prpTmain)
            BLPrpallAction blPrpallAction = new BLPrpallAction();
            PrpTmainDto prpTmainDto = new PrpTmainDto();
            prpTmainDto = blPrpallAction.getPrpTmain(certiNo, certiType, dbManager);

            // 取得该保单的年度
            strUwYear = prpTmainDto.getStartDate().toString().substring(0, 4);
            // 该年度合约无效时取当前年度
            if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
                strUwYear = String.valueOf(DateTime.current().getYear());
            }
            // 根据开始日期、合约年度、归属机构、险种代码取得有效分保合约
            validTreatyCollection = new BLReinsAction().getValidTreatyAll(prpTmainDto.getStartDate().toString(),
                    strUwYear, prpTmainDto.getComCode(), prpTmainDto.getRiskCode(), "", dbManager);
            // An empty treaty set stops processing here, so getTreatyUwYear never receives an
            // empty collection.
            if (validTreatyCollection.size() < 1) {
                throw new Exception("请设置" + strUwYear + "的分保合约优先级顺序信息");
            }
            // The returned year is the year of the first valid treaty, which can differ from the
            // year used in the search.
            strFinalUwYear = getTreatyUwYear(dbManager, validTreatyCollection);
        } else if ("P".equals(certiType)) {

            // 取得该单据的主信息(prpCmain)
            BLPrpallAction blPrpallAction = new BLPrpallAction();
            PrpCmainDto prpCmainDto = blPrpallAction.getPrpCmain(certiNo, dbManager);

            // 取得该保单的年度
            strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);

            // 根据开始日期、合约年度、归属机构、险种代码取得有效分保合约
            validTreatyCollection = new BLReinsAction().getValidTreatyAll(prpCmainDto.getStartDate().toString(),
                    strUwYear, prpCmainDto.getComCode(), prpCmainDto.getRiskCode(), "", dbManager);
            if (validTreatyCollection.size() < 1) {
                throw new Exception("请设置" + strUwYear + "年度的分保合约优先级顺序信息");
            }
            strFinalUwYear = getTreatyUwYear(dbManager, validTreatyCollection);
        } else if ("E".equals(certiType)) {
            // 取得该单据的主信息(prpPmain)
            BLPrpallAction blPrpallAction = new BLPrpallAction();
            PrpPmainDto prpPmainDto = new PrpPmainDto();
            prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);

            // 取得该保单的年度
            strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
            // 该年度合约无效时取当前年度
            if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
                strUwYear = String.valueOf(DateTime.current().getYear());
            }
            // 根据开始日期、合约年度、归属机构、险种代码取得有效分保合约
            validTreatyCollection = new BLReinsAction().getValidTreatyAll(prpPmainDto.getStartDate().toString(),
                    strUwYear, prpPmainDto.getComCode(), prpPmainDto.getRiskCode(), "", dbManager);
            if (validTreatyCollection.size() < 1) {
                throw new Exception("请设置" + strUwYear + "年度的分保合约优先级顺序信息");
            }
            strFinalUwYear = getTreatyUwYear(dbManager, validTreatyCollection);
        }

        return strFinalUwYear;
    }

    /**
     * 获取合约的合约年度
     * 
     * @param dbManager
     * @param validTreatyCollection
     * @return
     * @throws Exception
     */
    public String getTreatyUwYear(DBManager dbManager, Collection validTreatyCollection) throws Exception {

        List validTreatyList = new ArrayList(validTreatyCollection);
        // Only the first element is used, so the caller's ordering decides the result. An empty
        // collection fails here with an index exception.
        FhPriorityDto fhPriorityDto = (FhPriorityDto) validTreatyList.get(0);
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        String treatyNo = fhPriorityDto.getTreatyNo();
        // A treaty number with no matching row would leave fhTreatyDto null and fail on the next
        // line.
        FhTreatyDto fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        String strFinalUwYear = fhTreatyDto.getUwYear();

        return strFinalUwYear;
    }

    public void simulateRepolicyByDangerNo(String certiNo, String classCode, String certiType, int dangerNo,
            DBManager dbManager) throws Exception {
        // 定义保批单类型
        String endorType = "";
        // 定义保单类型
        String policyType = "";

        // 定义是否是联合承保的标志变量
        BLMergeDangerApplyAction blMergeDangerApplyAction = new BLMergeDangerApplyAction();

        // Joint-underwriting split policies are skipped entirely, including the VAT step at the
        // end.
        boolean resultBoolean = blMergeDangerApplyAction.checkIsUnitBusiness(certiNo, certiType, dbManager);

        if (resultBoolean)// 联合承保分单不做再保险业务
        {
            return;
        }

        // 投保单不进行再保试算
        if (!certiType.equals("T")) {
            if (certiType.equals("P")) {
                PrpCmainDto prpCmainDto = null;
                DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
                prpCmainDto = dbPrpCmain.findByPrimaryKey(certiNo);

                policyType = prpCmainDto.getPolicyType();
                classCode = prpCmainDto.getClassCode();
                // 调用再保试算
                new BLReinsCTrialAction().simulateRepolicyByDangerNo(certiNo, certiType, dangerNo, dbManager);

                // Coinsurance trial runs only for coinsFlag "1" or "2" and always after the main
                // trial, with an empty danger number.
                if ("1".equals(prpCmainDto.getCoinsFlag()) || "2".equals(prpCmainDto.getCoinsFlag())) {
                    // 如果是共保险单和联共保险单
                    simulateRepolicyCoinsByDangerNo(certiNo, certiType, "", null, null, dbManager);
                }
            } else if (certiType.equals("E")) {

                // 在进行再保试算前首先判断是不是批改浮动保单
                UICommonCheckTaskFacade uiCommonCheckTaskFacade = new UICommonCheckTaskFacade();
                boolean finalPlswFlag = uiCommonCheckTaskFacade.getPolicySWAndBlanketSW(certiNo);
                // For floating endorsements, difference regulation must succeed before any trial;
                // a non-empty content stops the whole calculation with an exception.
                if (finalPlswFlag) {
                    // 判断是否满足变化保费差额小于0.5元或险别占比差额小于0.1%
                    String content = "";
                    List<EndorseDifferenceDto> endorseDifferenceDtoFaileList = new ArrayList<EndorseDifferenceDto>();
                    content = whetherRegulateDifference(certiNo, endorseDifferenceDtoFaileList, dbManager);

                    if (!"".equals(content)) {
                        throw new Exception("变化保费差额大于0.5元或者险别占比差额大于0.1%，无法调差，从而导致无法进行分批试算！");
                    } else {
                        // 进行调差操作
                        regulateDifference(certiNo, dbManager);
                    }
                }

                DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);

                PrpPheadDto prpPheadDto = new PrpPheadDto();
                prpPheadDto = dbPrpPhead.findByPrimaryKey(certiNo);

                endorType = prpPheadDto.getEndorType();

                // 判断是否走新算法
                boolean newAlgorithmFlag = false;
                // The algorithm flag is computed before the endorsement-type check even though the
                // 21/62 and 19 branches do not use it.
                newAlgorithmFlag = getNewAlgorithmFlag(certiNo, certiType, prpPheadDto.getRiskCode(), dbManager);

                // Types 21 and 62 take the surrender trial and type 19 takes the cancellation
                // trial. These paths skip the algorithm choice, the coinsurance trial and the
                // difference adjustment.
                if (endorType.equals("21") || endorType.equals("62")) {
                    // 批改类型21、62进行再保退保试算
                    BLReinsAllBackTrialAction blReinsAllBackTrialAction = new BLReinsAllBackTrialAction();
                    blReinsAllBackTrialAction.generate(certiNo, dangerNo, dbManager);
                } else if (endorType.equals("19")) {
                    BLReinsAllCancelTrialAction blReinsAllCancelTrialAction = new BLReinsAllCancelTrialAction();
                    blReinsAllCancelTrialAction.generate(certiNo, dangerNo, dbManager);
                } else {
                    PrpPmainDto prpPmainDto = null;
                    DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
                    prpPmainDto = dbPrpPmain.findByPrimaryKey(certiNo);

                    policyType = prpPmainDto.getPolicyType();
                    classCode = prpPmainDto.getClassCode();

                    // Endorsements input before this boundary date always use the ordinary-policy
                    // trial, whatever their class code. Only later ones are split by class.
                    DateTime date = new DateTime("2011-02-27", 13);
                    // 新算法的分界线日期：2011-2-27
                    if (prpPmainDto.getInputDate().before(date)) {
                        // 出单日期在分界线前，按普通保单进行再保试算
                        if (!newAlgorithmFlag) {
                            // 走老算法
                            new BLReinsPTrialAction().simulateRepolicyByDangerNo(certiNo, certiType, dangerNo,
                                    dbManager);
                        } else {
                            new BLReinsPTrialMuchAction().simulateRepolicyByDangerNo(certiNo, certiType, dangerNo,
                                    dbManager);
                        }

                        if ("1".equals(prpPmainDto.getCoinsFlag()) || "2".equals(prpPmainDto.getCoinsFlag())) {
                            // 如果是共保险单和联共保险单
                            simulateRepolicyCoinsByDangerNo(certiNo, certiType, "", null, null, dbManager);
                        }

                        {
                            // 调用普通保单补费退费差额保单的赔付试算差调
                            BLReinsPTrialChgAction blReinsPTrialChgAction = new BLReinsPTrialChgAction();
                            // generate must run before adjustTrialResult, because the adjustment
                            // works on the results that generate produces.
                            blReinsPTrialChgAction.generate(certiNo, certiType, dangerNo, dbManager);
                            // 调整试算结果
                            blReinsPTrialChgAction.adjustTrialResult(certiNo, certiType, dangerNo, dbManager);

                        }
                    } else {

                        // Class 15 goes to the liability trial except risk 1516, which falls
                        // through to the ordinary trial in the last else.
                        if ("15".equals(classCode) && !"1516".equals(prpPmainDto.getRiskCode())) {

                            {
                                // 责任险调用再保试算
                                if (!newAlgorithmFlag) {
                                    // 走老算法
                                    new BLReinsDutyPTrialAction().simulateRepolicyByDangerNo(certiNo, certiType,
                                            dangerNo, dbManager);
                                } else {
                                    new BLReinsDutyPTrialMuchAction().simulateRepolicyByDangerNo(certiNo, certiType,
                                            dangerNo, dbManager);
                                }
                                // 如果是共保险单和联共保险单进行联共试算
                                if ("1".equals(prpPmainDto.getCoinsFlag()) || "2".equals(prpPmainDto.getCoinsFlag())) {
                                    {
                                        simulateRepolicyCoinsByDangerNo(certiNo, certiType, "", null, null, dbManager);
                                    }
                                }
                            }

                            {
                                // 调用责任险补费退费差额保单的赔付试算差调
                                BLReinsDutyPTrialChgAction blReinsDutyPTrialChgAction = new BLReinsDutyPTrialChgAction();
                                blReinsDutyPTrialChgAction.generate(certiNo, certiType, dangerNo, dbManager);
                                // 调整试算结果
                                blReinsDutyPTrialChgAction.adjustTrialResult(certiNo, certiType, dangerNo, dbManager);
                            }
                        } else if ("08".equals(classCode)) {

                            // For class 08, the danger unit's rationtype decides the path: "L"
                            // takes the liability trial, and any other value takes the ordinary
                            // trial. A missing danger unit makes prpPdangerUnitDto null.
                            PrpPdangerUnitDto prpPdangerUnitDto = new BLPrpPdangerUnitAction().findByPrimaryKey(
                                    dbManager, certiNo, dangerNo);

                            String flag = prpPdangerUnitDto.getRationtype();

                            if ("L".equals(flag)) {
                                // 责任险调用再保试算
                                if (!newAlgorithmFlag) {
                                    // 走老算法
                                    new BLReinsDutyPTrialAction().simulateRepolicyByDangerNo(certiNo, certiType,
                                            dangerNo, dbManager);
                                } else {
                                    new BLReinsDutyPTrialMuchAction().simulateRepolicyByDangerNo(certiNo, certiType,
                                            dangerNo, dbManager);
                                }
                                // 如果是共保险单和联共保险单进行联共试算
                                if ("1".equals(prpPmainDto.getCoinsFlag()) || "2".equals(prpPmainDto.getCoinsFlag())) {
                                    {
                                        // Class 08 passes the danger number to the coinsurance
                                        // trial, while the other paths pass an empty string.
                                        simulateRepolicyCoinsByDangerNo(certiNo, certiType, dangerNo + "", null, null,
                                                dbManager);
                                    }
                                }

                                {
                                    // 调用责任险补费退费差额保单的赔付试算差调
                                    BLReinsDutyPTrialChgAction blReinsDutyPTrialChgAction = new BLReinsDutyPTrialChgAction();
                                    blReinsDutyPTrialChgAction.generate(certiNo, certiType, dangerNo, dbManager);
                                    // 调整试算结果
                                    blReinsDutyPTrialChgAction
                                            .adjustTrialResult(certiNo, certiType, dangerNo, dbManager);
                                }
                            } else {
                                // 普通保单,调用再保试算
                                if (!newAlgorithmFlag) {
                                    // 走老算法
                                    new BLReinsPTrialAction().simulateRepolicyByDangerNo(certiNo, certiType, dangerNo,
                                            dbManager);
                                } else {
                                    new BLReinsPTrialMuchAction().simulateRepolicyByDangerNo(certiNo, certiType,
                                            dangerNo, dbManager);
                                }
                                // 如果是共保险单和联共保险单进行联共试算
                                if ("1".equals(prpPmainDto.getCoinsFlag()) || "2".equals(prpPmainDto.getCoinsFlag())) {
                                    {
                                        simulateRepolicyCoinsByDangerNo(certiNo, certiType, dangerNo + "", null, null,
                                                dbManager);
                                    }
                                }

                                // 调用普通保单补费退费差额保单的赔付试算差调
                                BLReinsPTrialChgAction blReinsPTrialChgAction = new BLReinsPTrialChgAction();
                                blReinsPTrialChgAction.generate(certiNo, certiType, dangerNo, dbManager);

                                {
                                    // 调整试算结果
                                    blReinsPTrialChgAction.adjustTrialResult(certiNo, certiType, dangerNo, dbManager);
                                }
                            }
                        } else {
                            // 普通保单,调用再保试算
                            if (!newAlgorithmFlag) {
                                // 走老算法
                                new BLReinsPTrialAction().simulateRepolicyByDangerNo(certiNo, certiType, dangerNo,
                                        dbManager);
                            } else {
                                new BLReinsPTrialMuchAction().simulateRepolicyByDangerNo(certiNo, certiType, dangerNo,
                                        dbManager);
                            }
                            // 如果是共保险单和联共保险单进行联共试算
                            if ("1".equals(prpPmainDto.getCoinsFlag()) || "2".equals(prpPmainDto.getCoinsFlag())) {
                                {
                                    simulateRepolicyCoinsByDangerNo(certiNo, certiType, "", null, null, dbManager);
                                }
                            }

                            {
                                // 调用普通保单补费退费差额保单的赔付试算差调
                                BLReinsPTrialChgAction blReinsPTrialChgAction = new BLReinsPTrialChgAction();
                                blReinsPTrialChgAction.generate(certiNo, certiType, dangerNo, dbManager);
                                // 调整试算结果
                                blReinsPTrialChgAction.adjustTrialResult(certiNo, certiType, dangerNo, dbManager);
                            }
                        }
                    }
                }

            }
        }

        // 进行分保明细表的增值税信息处理
        new BLReinsVatAction().dealDangerForVat(certiType, certiNo, dbManager);
    }

    /**
     * 根据businessNo 和 dangerNo 取得相应的试算结果
     * 
     * @param businessNo
     * @param dangerNo
     * @param businessType
     * @param dbManager
     * @return Collection 分保试算结果信息
     */
    public Collection getReinsTrialInfo(String businessNo, String dangerNo, String businessType, DBManager dbManager)
            throws Exception {
        Collection reinsTrialInfoList = new ArrayList();
        DBGetReinsTriaInfo dbGetReinsTriaInfo = new DBGetReinsTriaInfo();

        // 根据businessType分别查询
        reinsTrialInfoList = dbGetReinsTriaInfo.getReinsTrialInfo(businessNo, dangerNo, businessType, dbManager);

        // An empty result is treated as an error rather than returned, so callers always get at
        // least one row.
        if (reinsTrialInfoList.size() == 0) {
            throw new Exception("没有相应的分保试算结果信息");
        }
        return reinsTrialInfoList;
    }

}
