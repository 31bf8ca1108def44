<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- One danger unit of a business (CommonCheckTask, PrpQureyInfo: showDangerItemFlag 1 or 2): its detail (DangerDetail),
     the business's sums, risk level and retention, and the items of the business in or out of the unit (ItemKind). --%>
<html><head><title>核保核赔处理系统 - 危险单位</title></head><body>
<h1>危险单位 <c:out value="${param.dangerNo}"/>：<c:out value="${param.businessNo}"/></h1>
<p>总保额 <span id="sumAmount">${sumAmount}</span> 总保费 ${sumPremium} 风险等级 <c:out value="${riskLevel}"/> 自留额上限 <c:out value="${maxRetentionValue}"/></p>
<table border="1"><tr><th>危险单位</th><th>描述</th><th>地址</th><th>险别</th><th>币别</th><th>保额</th><th>保费</th><th>份额</th><th>风险等级</th><th>自留额</th></tr>
<c:forEach var="unit" items="${DangerDetail}">
  <tr><td>${unit.dangerNo}</td><td><c:out value="${unit.dangerDesc}"/></td><td><c:out value="${unit.addressName}"/></td><td><c:out value="${unit.itemKind} ${unit.itemKindDesc}"/></td>
    <td>${unit.currency}</td><td>${unit.amount}</td><td>${unit.premium}</td><td>${unit.dangerShare}</td><td><c:out value="${unit.riskLevel} ${unit.riskLevelDesc}"/></td><td>${unit.retentionValue}</td></tr>
</c:forEach>
</table>
<table border="1"><tr><th>序号</th><th>危险单位</th><th>险别</th><th>标的</th><th>地址</th><th>保额</th><th>保费</th><th>份额</th></tr>
<c:forEach var="item" items="${ItemKind}">
  <tr><td>${item.itemKindNo}</td><td>${item.dangerNo}</td><td><c:out value="${item.kindCode} ${item.kindName}"/></td><td><c:out value="${item.itemDetailName}"/></td>
    <td><c:out value="${item.postCode} ${item.addressName}"/></td><td>${item.amount}</td><td>${item.premium}</td><td>${item.dangerkindshare}</td></tr>
</c:forEach>
</table>
</body></html>
