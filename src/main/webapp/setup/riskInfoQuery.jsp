<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:choose>
  <c:when test="${param.riskInfoSel == 'Blacklist'}"><c:set var="title" value="黑名单"/>
    <c:set var="fields" value="blacklistNo:编号,BLInsuredCode:被保险人代码,BLInsuredName:被保险人名称,BLIdentifyNumber:证件号码,BLCheatMeans:骗术,BLCheatDate:骗保日期(yyyy-MM-dd),blacklistLevel:风险等级,BLMakeCom:登记机构,BLOperatorCode:经办人,BLInputDate:经办日期(yyyy-MM-dd),BLPhoneNumber:经办人电话"/></c:when>
  <c:when test="${param.riskInfoSel == 'Redlist'}"><c:set var="title" value="红名单"/>
    <c:set var="fields" value="redlistNo:编号,RLInsuredCode:被保险人代码,RLInsuredName:被保险人名称,RLIdentifyNumber:证件号码,redlistLevel:风险等级,RLMakeCom:登记机构,RLOperatorCode:经办人,RLInputDate:经办日期(yyyy-MM-dd),RLPhoneNumber:经办人电话"/></c:when>
  <c:when test="${param.riskInfoSel == 'Greylist'}"><c:set var="title" value="灰名单"/>
    <c:set var="fields" value="greylistNo:编号,GLInsuredCode:被保险人代码,GLInsuredName:被保险人名称,GLIdentifyNumber:证件号码,GLLicenseNo:报案车牌号,GLHKLicenseNo:号牌号码,GLEngineNo:发动机号,GLFrameNo:车架号,greylistLevel:风险等级,GLClaimTimes:出险次数,GLClaimRate:通融率,GLGreylistYear:风险年度,GLMakeCom:登记机构,BLOperatorCode:经办人,BLInputDate:经办日期(yyyy-MM-dd),BLPhoneNumber:经办人电话"/>
    <c:set var="codePrefix" value="GL"/></c:when>
  <c:otherwise><c:set var="title" value="被盗车辆"/>
    <c:set var="fields" value="stolenCarNo:编号,SCLicenseNo:报案车牌号,SCHKLicenseNo:号牌号码,SCEngineNo:发动机号,SCFrameNo:车架号,SCStealDate:被盗日期(yyyy-MM-dd),SCFindDate:找回日期(yyyy-MM-dd),SCPolicyNo:保单号,SCLossAmount:损失金额,SCMakeCom:登记机构,SCOperatorCode:经办人,SCPhoneNumber:经办人电话"/>
    <c:set var="codePrefix" value="SC"/></c:otherwise>
</c:choose>
<html><head><title>${title}查询</title></head><body>
<h1>${title}查询</h1>
<form method="get" action="${ctx}/RiskInfoGet.do">
<input type="hidden" name="operateType" value="riskInfoQuery"><input type="hidden" name="riskInfoSel" value="${fn:escapeXml(param.riskInfoSel)}">
<input type="hidden" name="pageNo" value="1"><input type="hidden" name="conditions" value="">
<table>
<c:forTokens var="field" items="${fields}" delims=",">
  <tr><td>${fn:substringAfter(field, ':')}</td><td><input name="${fn:substringBefore(field, ':')}"></td></tr>
</c:forTokens>
<c:if test="${not empty codePrefix}">
  <tr><td>号牌种类</td><td><select name="${codePrefix}LicenseColorCode">${sessionScope.resultOfLicenseColor}</select></td></tr>
  <tr><td>车辆种类</td><td><select name="${codePrefix}CarKindCode">${sessionScope.resultOfCarKind}</select></td></tr>
</c:if>
  <tr><td>每页条数</td><td><input name="pageSize" value="10"></td></tr>
</table>
<p><input type="submit" value="查询"></p>
</form>
<p><a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
