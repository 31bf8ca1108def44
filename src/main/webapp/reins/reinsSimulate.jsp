<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="main" value="${prpCdangerMainDto}"/>
<html><head><title>合并危险单位分保试算</title></head><body>
<h1>合并危险单位分保试算</h1>
<p>合并任务号 <span id="unitCertiNo">${main.unitCertiNo}</span> 险种 ${main.riskCode} 币种 ${main.currency} 保额 ${main.amount} 保费 ${main.premium} 自留额 ${main.retentionValue}</p>
<h2>合并危险单位</h2>
<table border="1" id="unitResult">
  <tr><th>序号</th><th>分保方式</th><th>合约</th><th>比例%</th><th>保额</th><th>保费</th><th>手续费</th><th>限额</th><th>申报金额</th></tr>
  <c:forEach var="trial" items="${unitResultList}">
  <tr><td>${trial.serialNo}</td><td>${trial.reinsMode}</td><td>${trial.treatyNo}</td><td>${trial.shareRate}</td><td>${trial.amount}</td><td>${trial.premium}</td><td>${trial.commission}</td><td>${trial.limitAmount}</td><td>${trial.acceptanceAmount}</td></tr>
  </c:forEach>
</table>
<h2>各业务</h2>
<c:forEach var="item" items="${reinsSimulateResult_TP}">
<h3>${item.certiDesc} ${item.certiNo} 危险单位 ${item.dangerNo} <c:out value="${item.dangerDesc}"/>
  <a href="${ctx}/MergeDangerApply.do?actionType=reinsSimulateSingle&amp;unitCertiNo=${item.unitCertiNo}&amp;CertiType=${item.certiType}&amp;CertiNo=${item.certiNo}&amp;uwyear=${main.strUwYear}">分保明细</a></h3>
<table border="1" class="itemResult">
  <tr><th>序号</th><th>分保方式</th><th>合约</th><th>比例%</th><th>保额</th><th>保费</th><th>手续费</th></tr>
  <c:forEach var="trial" items="${item.reinsSimulateResult}">
  <tr><td>${trial.serialNo}</td><td>${trial.reinsMode}</td><td>${trial.treatyNo}</td><td>${trial.shareRate}</td><td>${trial.amount}</td><td>${trial.premium}</td><td>${trial.commission}</td></tr>
  </c:forEach>
</table>
</c:forEach>
<c:forEach var="item" items="${reinsSimulateResult_E}">
<h3>${item.certiDesc} ${item.certiNo} 危险单位 ${item.dangerNo} <c:out value="${item.dangerDesc}"/>
  <a href="${ctx}/MergeDangerApply.do?actionType=reinsSimulateSingle&amp;unitCertiNo=${item.unitCertiNo}&amp;CertiType=${item.certiType}&amp;CertiNo=${item.certiNo}&amp;uwyear=${main.strUwYear}">分保明细</a></h3>
<table border="1" class="itemResult">
  <tr><th>序号</th><th>分保方式</th><th>合约</th><th>比例%</th><th>保额</th><th>保费</th><th>保额变化</th><th>保费变化</th></tr>
  <c:forEach var="trial" items="${item.reinsSimulateResult}">
  <tr><td>${trial.serialNo}</td><td>${trial.reinsMode}</td><td>${trial.treatyNo}</td><td>${trial.shareRate}</td><td>${trial.amount}</td><td>${trial.premium}</td><td>${trial.chgAmount}</td><td>${trial.chgPremium}</td></tr>
  </c:forEach>
</table>
</c:forEach>
<p><a href="${ctx}/MergeDangerQuery.do?actionType=showDetail&amp;unitCertiNo=${main.unitCertiNo}">合并危险单位详细信息</a>
  <a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
