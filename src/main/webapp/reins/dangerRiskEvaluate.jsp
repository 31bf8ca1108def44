<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>风险评估结果</title></head><body>
<h1>风险评估结果<c:if test="${param.operateType == 'view'}">（查看）</c:if></h1>
<p>业务号 <c:out value="${param.businessNo}"/>（<c:out value="${param.businessType}"/>） 危险单位号 <c:out value="${param.dangerNo}"/> 险种 <c:out value="${param.riskCode}"/></p>
<p>风险类别：<c:forEach var="kind" items="${riskKindInfo}"><c:out value="${kind.riskKindCode} ${kind.riskKindName}"/></c:forEach></p>
<c:if test="${not empty itemInfo}">
<table border="1" id="items">
  <tr><th>项目代码</th><th>项目名称</th><th>评分</th></tr>
  <c:forEach var="item" items="${itemInfo}">
  <tr><td><c:out value="${item.itemCode}"/></td><td><c:out value="${item.itemName}"/></td><td>${item.inputScore}</td></tr>
  </c:forEach>
</table>
</c:if>
<c:if test="${not empty RetenResult}">
<p id="retenResult">风险等级 ${RetenResult.riskLevel} 自留比例 ${RetenResult.retentionRate}% 自留额 ${RetenResult.retentionValue}</p>
</c:if>
<c:if test="${not empty RetenValueSet}">
<table border="1" id="reten">
  <tr><th>风险类别</th><th>风险等级</th><th>自留比例%</th><th>自留额</th></tr>
  <c:forEach var="reten" items="${RetenValueSet}">
  <tr><td><c:out value="${reten.riskClass} ${reten.riskClassDesc}"/></td><td>${reten.riskLevel}</td><td>${reten.retentionRate}</td><td>${reten.retentionValue}</td></tr>
  </c:forEach>
</table>
</c:if>
<p><a href="${ctx}/CommonDangerShowEvaluateRiskInfo.do?businessNo=<c:out value="${param.businessNo}"/>&amp;businessType=<c:out value="${param.businessType}"/>&amp;riskCode=<c:out value="${param.riskCode}"/>">返回危险单位</a>
  <a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
