<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The danger units of a business and their reinsurance trial (PrpQureyInfo): dangerUnitList, ReinsTrialInfo (a trial per
     unit), dangerTrial (a claim's); each unit opens in PrpQureyInfo with showDangerItemFlag 1. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>核保核赔处理系统 - 危险单位与再保试算</title></head><body>
<h1>危险单位与再保试算：<c:out value="${param.iBusinessNo}"/></h1>
<table border="1"><tr><th>危险单位</th><th>描述</th><th>保额</th><th>保费</th></tr>
<c:forEach var="unit" items="${dangerUnitList}">
  <tr><td><a href="${ctx}/PrpQureyInfo.do?showDangerItemFlag=1&amp;businessNo=<c:out value="${param.iBusinessNo}"/>&amp;businessType=<c:out value="${param.iBusinessType}"/>&amp;dangerNo=${unit.dangerNo}&amp;riskCode=<c:out value="${param.riskCode}"/>&amp;NewDangerInfo=0">${unit.dangerNo}</a></td>
    <td><c:out value="${unit.dangerDesc}"/></td><td>${unit.amount}</td><td>${unit.premium}</td></tr>
</c:forEach>
</table>
<c:forEach var="trial" items="${ReinsTrialInfo}">
  <p>危险单位 ${trial.dangerNo} 分保：<c:forEach var="line" items="${trial.collection}"><c:out value="${line.refNo}"/> ${line.shareRate}% </c:forEach></p>
</c:forEach>
<c:forEach var="line" items="${dangerTrial}"><p><c:out value="${line.treatyNo}"/> ${line.shareRate}%</p></c:forEach>
</body></html>
