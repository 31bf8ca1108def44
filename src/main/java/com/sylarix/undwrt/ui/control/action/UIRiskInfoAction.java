/*
 * Turns the search form of a risk-information screen into a query condition string, and hands
 * conditions, page settings and records to command objects for lookup and saving.
 * requestGenQueryConditions picks one of four builders by the queryType text. Each builder fills
 * three parallel arrays (request parameter name, rule flag, column name) and passes them to
 * UIQueryAction, which reads the matching tags and values from the request and assembles the
 * string. Each builder then appends an order-by on its own list number. findByConditions, save and
 * codeQueryByConditions each wrap one command and return what its execute() yields, cast to the
 * expected type. The class has no fields, so calls share no state.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.undwrt.ui.model.RiskInfoCodeFindByConditionsCommand;
import com.sylarix.undwrt.ui.model.RiskInfoFindByConditionsCommand;
import com.sylarix.undwrt.ui.model.RiskInfoSaveCommand;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * 对风险信息进行维护，即进行查询以及保存操作
 **/
public class UIRiskInfoAction {


    //根据风险信息类型生成查询条件=====
    public String requestGenQueryConditions(HttpServletRequest request, String queryType) {
        // Starts empty, so an unrecognised queryType yields an empty condition string rather than
        // null. Matching is case-sensitive, and a null queryType throws NullPointerException at
        // the first equals call.
        String conditions = "";
        if (queryType.equals("Blacklist"))
            conditions = requestGenQueryConditionsForBlack(request);
        else if (queryType.equals("Redlist"))
            conditions = requestGenQueryConditionsForRed(request);
        else if (queryType.equals("Greylist"))
            conditions = requestGenQueryConditionsForGrey(request);
        else if (queryType.equals("StolenCar"))
            conditions = requestGenQueryConditionsForStolenCar(request);

        return conditions;
    }

    //黑名单查询条件======
    public String requestGenQueryConditionsForBlack(HttpServletRequest request) {
        //1.参数声明
        String conditions = "";
        // paralist, ruleFlagList and columnList are parallel: slot i of each describes the same
        // search field, so all three must keep the same length and order. Adding a field means
        // raising the size 11 in all three arrays and filling the new slot in each. A slot left
        // unfilled stays null, and writing past the size throws ArrayIndexOutOfBoundsException.
        String[] paralist = new String[11];
        String[] ruleFlagList = new String[11];
        String[] tagList = null;
        String[] valueList = null;
        String[] columnList = new String[11];
        // A fresh UIQueryAction per call; it is used only for getTags, getValues and getConditions
        // below.
        UIQueryAction action = new UIQueryAction();
        request.getSession();

        //读取查询类型参数
        request.getParameter("queryType");
        //黑名单编号
        paralist[0] = "blacklistNo";
        // Each flag is passed unchanged to getConditions. In this builder the two date fields,
        // cheatDate and inputDate, use "2" and every other field uses "0".
        ruleFlagList[0] = "0";
        columnList[0] = "blacklistNo";

        //被保险人代码
        paralist[1] = "BLInsuredCode";
        ruleFlagList[1] = "0";
        // The column name can differ from the form parameter name: the form sends BLInsuredCode,
        // but the condition is built on insuredCode.
        columnList[1] = "insuredCode";

        //被保险人的名称
        paralist[2] = "BLInsuredName";
        ruleFlagList[2] = "0";
        columnList[2] = "insuredName";

        //证件号码
        paralist[3] = "BLIdentifyNumber";
        ruleFlagList[3] = "0";
        columnList[3] = "identifyNumber";

        //案件场景名称（骗术）
        paralist[4] = "BLCheatMeans";
        ruleFlagList[4] = "0";
        columnList[4] = "cheatMeans";

        //骗保风险日期
        paralist[5] = "BLCheatDate";
        ruleFlagList[5] = "2";
        columnList[5] = "cheatDate";

        //风险等级
        paralist[6] = "blacklistLevel";
        ruleFlagList[6] = "0";
        columnList[6] = "blacklistLevel";

        //登记机构
        paralist[7] = "BLMakeCom";
        ruleFlagList[7] = "0";
        columnList[7] = "makeCom";

        //经办人
        paralist[8] = "BLOperatorCode";
        ruleFlagList[8] = "0";
        columnList[8] = "operatorCode";

        //经办日期
        paralist[9] = "BLInputDate";
        ruleFlagList[9] = "2";
        columnList[9] = "inputDate";

        //经办人员电话
        paralist[10] = "BLPhoneNumber";
        ruleFlagList[10] = "0";
        columnList[10] = "phoneNumber";


        //2.根据上述参数的声明来获取响应的tag(关键字，如：like,<,>等等)，value列表
        tagList = action.getTags(request, paralist);
        // Tags and values are both looked up by the names in paralist, so these calls must come
        // after every slot has been filled.
        valueList = action.getValues(request, paralist);
        //3.获取查询的条件－－字符串
        conditions = action.getConditions(request, paralist, ruleFlagList, tagList, valueList, columnList);
        // Appended after the condition text, so the result already ends in an order-by on
        // blacklistNo; anything a caller appends to the string lands after that clause.
        conditions += " order by blacklistNo";
        return conditions;
    }


    //生成红名单查询条件
    public String requestGenQueryConditionsForRed(HttpServletRequest request) {
        //1.参数声明
        String conditions = "";
        // Same parallel-array layout as the blacklist builder, with nine fields; only inputDate
        // carries flag "2".
        String[] paralist = new String[9];
        String[] ruleFlagList = new String[9];
        String[] tagList = null;
        String[] valueList = null;
        String[] columnList = new String[9];
        UIQueryAction action = new UIQueryAction();
        request.getSession();

        //红名单编号
        paralist[0] = "redlistNo";
        ruleFlagList[0] = "0";
        columnList[0] = "redlistNo";
        //被保险人代码
        paralist[1] = "RLInsuredCode";
        ruleFlagList[1] = "0";
        columnList[1] = "insuredCode";
        //被保险人的名称
        paralist[2] = "RLInsuredName";
        ruleFlagList[2] = "0";
        columnList[2] = "insuredName";
        //证件号码
        paralist[3] = "RLIdentifyNumber";
        ruleFlagList[3] = "0";
        columnList[3] = "identifyNumber";
        //风险等级
        paralist[4] = "redlistLevel";
        ruleFlagList[4] = "0";
        columnList[4] = "redlistLevel";
        //登记机构
        paralist[5] = "RLMakeCom";
        ruleFlagList[5] = "0";
        columnList[5] = "makeCom";
        //经办人
        paralist[6] = "RLOperatorCode";
        ruleFlagList[6] = "0";
        columnList[6] = "operatorCode";
        //经办日期
        paralist[7] = "RLInputDate";
        ruleFlagList[7] = "2";
        columnList[7] = "inputDate";
        //经办人员电话
        paralist[8] = "RLPhoneNumber";
        ruleFlagList[8] = "0";
        columnList[8] = "phoneNumber";

        //2.根据上述参数的声明来获取响应的tag(关键字，如：like,<,>等等)，value列表
        tagList = action.getTags(request, paralist);
        valueList = action.getValues(request, paralist);
        //3.获取查询的条件－－字符串
        conditions = action.getConditions(request, paralist, ruleFlagList, tagList, valueList, columnList);
        // Rows come back sorted by redlistNo, and the same ordering caveat as the blacklist
        // builder applies.
        conditions += " order by redlistNo";
        return conditions;
    }


    //生成灰名单查询条件
    public String requestGenQueryConditionsForGrey(HttpServletRequest request) {
        //1.参数声明
        String conditions = "";
        // Eighteen slots. Besides inputDate with flag "2", only claimTimes and claimRate carry a
        // non-zero flag, "1"; every other slot uses "0".
        String[] paralist = new String[18];
        String[] ruleFlagList = new String[18];
        String[] tagList = null;
        String[] valueList = null;
        String[] columnList = new String[18];
        UIQueryAction action = new UIQueryAction();
        request.getSession();

        //灰名单编号
        paralist[0] = "greylistNo";
        ruleFlagList[0] = "0";
        columnList[0] = "greylistNo";
        //被保险人代码
        paralist[1] = "GLInsuredCode";
        ruleFlagList[1] = "0";
        columnList[1] = "insuredCode";
        //被保险人的名称
        paralist[2] = "GLInsuredName";
        ruleFlagList[2] = "0";
        columnList[2] = "insuredName";
        //证件号码
        paralist[3] = "GLIdentifyNumber";
        ruleFlagList[3] = "0";
        columnList[3] = "identifyNumber";
        //报案车牌号
        paralist[4] = "GLLicenseNo";
        ruleFlagList[4] = "0";
        columnList[4] = "licenseNo";
        //车辆号码牌照号
        paralist[5] = "GLHKLicenseNo";
        ruleFlagList[5] = "0";
        columnList[5] = "HKLicenseNo";
        //号牌种类
        paralist[6] = "GLLicenseColorCode";
        ruleFlagList[6] = "0";
        columnList[6] = "LicenseColorCode";
        //车辆种类
        paralist[7] = "GLCarKindCode";
        ruleFlagList[7] = "0";
        columnList[7] = "carKindCode";
        //车辆发动机号
        paralist[8] = "GLEngineNo";
        ruleFlagList[8] = "0";
        columnList[8] = "engineNo";
        //车架号
        paralist[9] = "GLFrameNo";
        ruleFlagList[9] = "0";
        columnList[9] = "frameNo";
        //风险等级
        paralist[10] = "greylistLevel";
        ruleFlagList[10] = "0";
        columnList[10] = "greylistLevel";
        //名下出险次数
        paralist[11] = "GLClaimTimes";
        ruleFlagList[11] = "1";
        columnList[11] = "claimTimes";
        //重复通融率
        paralist[12] = "GLClaimRate";
        ruleFlagList[12] = "1";
        columnList[12] = "claimRate";
        //风险年度
        paralist[13] = "GLGreylistYear";
        ruleFlagList[13] = "0";
        columnList[13] = "greylistYear";
        //登记机构
        paralist[14] = "GLMakeCom";
        ruleFlagList[14] = "0";
        columnList[14] = "makeCom";
        //经办人
        paralist[15] = "BLOperatorCode";
        ruleFlagList[15] = "0";
        columnList[15] = "operatorCode";
        //经办日期
        paralist[16] = "BLInputDate";
        ruleFlagList[16] = "2";
        columnList[16] = "inputDate";
        //经办人员电话
        paralist[17] = "BLPhoneNumber";
        ruleFlagList[17] = "0";
        columnList[17] = "phoneNumber";

        //2.根据上述参数的声明来获取响应的tag(关键字，如：like,<,>等等)，value列表
        tagList = action.getTags(request, paralist);
        valueList = action.getValues(request, paralist);
        //3.获取查询的条件－－字符串
        conditions = action.getConditions(request, paralist, ruleFlagList, tagList, valueList, columnList);
        conditions += " order by greylistNo";
        return conditions;
    }


    //生成失盗车查询条件
    public String requestGenQueryConditionsForStolenCar(HttpServletRequest request) {
        //1.参数声明
        String conditions = "";
        // Fourteen slots: stealDate and findDate use flag "2", lossAmount uses "1", and the rest
        // use "0".
        String[] paralist = new String[14];
        String[] ruleFlagList = new String[14];
        String[] tagList = null;
        String[] valueList = null;
        String[] columnList = new String[14];
        UIQueryAction action = new UIQueryAction();
        request.getSession();

        //读取查询类型参数
        request.getParameter("queryType");
        //失盗车编号
        paralist[0] = "stolenCarNo";
        ruleFlagList[0] = "0";
        columnList[0] = "stolenCarNo";
        //报案车牌号
        paralist[1] = "SCLicenseNo";
        ruleFlagList[1] = "0";
        columnList[1] = "licenseNo";
        //车辆号码牌照号
        paralist[2] = "SCHKLicenseNo";
        ruleFlagList[2] = "0";
        columnList[2] = "HKLicenseNo";
        //号牌种类
        paralist[3] = "SCLicenseColorCode";
        ruleFlagList[3] = "0";
        columnList[3] = "licenseColorCode";
        //车辆种类
        paralist[4] = "SCCarKindCode";
        ruleFlagList[4] = "0";
        columnList[4] = "carKindCode";
        //车辆发动机号
        paralist[5] = "SCEngineNo";
        ruleFlagList[5] = "0";
        columnList[5] = "engineNo";
        //车架号
        paralist[6] = "SCFrameNo";
        ruleFlagList[6] = "0";
        columnList[6] = "frameNo";
        //失盗日期
        paralist[7] = "SCStealDate";
        ruleFlagList[7] = "2";
        columnList[7] = "stealDate";
        //找回日期
        paralist[8] = "SCFindDate";
        ruleFlagList[8] = "2";
        columnList[8] = "findDate";
        //保单号
        paralist[9] = "SCPolicyNo";
        ruleFlagList[9] = "0";
        columnList[9] = "policyNo";
        //损失金额
        paralist[10] = "SCLossAmount";
        ruleFlagList[10] = "1";
        columnList[10] = "lossAmount";
        //登记机构
        paralist[11] = "SCMakeCom";
        ruleFlagList[11] = "0";
        columnList[11] = "makeCom";
        //经办人
        paralist[12] = "SCOperatorCode";
        ruleFlagList[12] = "0";
        columnList[12] = "operatorCode";
        //经办人员电话
        paralist[13] = "SCPhoneNumber";
        ruleFlagList[13] = "0";
        columnList[13] = "phoneNumber";

        //2.根据上述参数的声明来获取响应的tag(关键字，如：like,<,>等等)，value列表
        tagList = action.getTags(request, paralist);
        valueList = action.getValues(request, paralist);
        //3.获取查询的条件－－字符串
        conditions = action.getConditions(request, paralist, ruleFlagList, tagList, valueList, columnList);
        // Sorted by stolenCarNo, appended after the condition text as in the other builders.
        conditions += " order by stolenCarNo";
        return conditions;
    }


    //根据查询条件分页查找风险信息记录
    public PageRecord findByConditions(String conditions, String queryType, int pageNo, int pageSize) throws Exception {
        // Wraps the condition string, queryType and paging values in one command. execute()
        // returns Object, so the cast throws ClassCastException if the command yields something
        // other than a PageRecord. Exceptions from execute() propagate to the caller.
        RiskInfoFindByConditionsCommand cmd = new RiskInfoFindByConditionsCommand(conditions, queryType, pageNo, pageSize);
        return (PageRecord) cmd.execute();
    }


    //保存
    public void save(Collection saveDtoList, String queryType) throws Exception {
        // Builds and runs the save command in one step. There is no return value, so a failure
        // surfaces only as a thrown exception.
        RiskInfoSaveCommand saveCmd = new RiskInfoSaveCommand(saveDtoList, queryType);
        saveCmd.execute();
    }


    //对风险信息的相关代码进行更容易理解的文字显示
    public Collection codeQueryByConditions(String conditions) throws Exception {
        // Takes a ready-made condition string rather than a request, so the caller must build it
        // first. The command result is cast to Collection.
        RiskInfoCodeFindByConditionsCommand cmd = new RiskInfoCodeFindByConditionsCommand(conditions);
        return (Collection) cmd.execute();
    }

}
