<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>分保试算结果</title></head><body>
<h1>分保试算结果</h1>
<p>业务号 <c:out value="${param.CertiNo}"/>（<c:out value="${param.CertiType}"/>）</p>
<c:if test="${empty ReinsTrialInfo}"><p id="content">该业务没有危险单位。</p></c:if>
<c:forEach var="unit" items="${ReinsTrialInfo}">
<h2>危险单位 ${unit.dangerNo}</h2>
<table border="1" class="trial">
  <tr><th>合约</th><th>分保比例%</th><th>限额</th><th>保额</th><th>保费</th><th>手续费</th><th>申报金额</th>
    <c:if test="${param.CertiType == 'E'}"><th>保额变化</th><th>限额变化</th><th>保费变化</th><th>手续费变化</th><th>申报金额变化</th></c:if><th>标志</th></tr>
  <c:forEach var="trial" items="${unit.collection}">
  <tr><td><c:out value="${trial.refNo}"/></td><td>${trial.shareRate}</td><td>${trial.limitAmount}</td><td>${trial.amount}</td><td>${trial.premium}</td><td>${trial.commission}</td><td>${trial.acceptanceAmount}</td>
    <c:if test="${param.CertiType == 'E'}"><td>${trial.chgAmount}</td><td>${trial.chgLimitAmount}</td><td>${trial.chgPremium}</td><td>${trial.chgCommission}</td><td>${trial.chgAcceptanceAmount}</td></c:if><td>${trial.flag}</td></tr>
  </c:forEach>
</table>
</c:forEach>
<p><a href="${ctx}/reins/business.jsp">危险单位与分保</a> <a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
