<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>可合并的危险单位</title></head><body>
<h1>可合并的危险单位</h1>
<p>共 <span id="resultCount">${resultCount}</span> 张单。合并状态：0 未合并，1 合并中，3 已合并。</p>
<form method="post" action="${ctx}/MergeDangerApply.do">
  <input type="hidden" name="actionType" value="merge">
  <table border="1" id="units">
    <tr><th></th><th>投保单号</th><th>保单号</th><th>险类</th><th>险种</th><th>被保险人</th><th>起保</th><th>终保</th><th>机构</th>
      <th>危险单位号</th><th>危险单位描述</th><th>地址</th><th>保额</th><th>保费</th><th>合并状态</th><th>上次合并任务号</th></tr>
    <c:forEach var="certi" items="${collectionP}"><c:forEach var="unit" items="${certi}">
    <tr><td><input type="checkbox" name="checkboxSelect" value="${unit.policyNo}-P-${unit.dangerNo}"></td>
      <td></td><td>${unit.policyNo}</td><td>${unit.classCode}</td><td>${unit.riskCode}</td><td><c:out value="${unit.insuredName}"/></td><td>${unit.startDate}</td><td>${unit.endDate}</td><td>${unit.comCode}</td>
      <td>${unit.dangerNo}</td><td><c:out value="${unit.dangerDesc}"/></td><td><c:out value="${unit.addressName}"/></td><td>${unit.amount}</td><td>${unit.premium}</td><td>${unit.isDangerUnit}</td><td>${unit.preUnitCertiNo}</td></tr>
    </c:forEach></c:forEach>
    <c:forEach var="certi" items="${collectionT}"><c:forEach var="unit" items="${certi}">
    <tr><td><input type="checkbox" name="checkboxSelect" value="${unit.proposalNo}-T-${unit.dangerNo}"></td>
      <td>${unit.proposalNo}</td><td>${unit.policyNo}</td><td>${unit.classCode}</td><td>${unit.riskCode}</td><td><c:out value="${unit.insuredName}"/></td><td>${unit.startDate}</td><td>${unit.endDate}</td><td>${unit.comCode}</td>
      <td>${unit.dangerNo}</td><td><c:out value="${unit.dangerDesc}"/></td><td><c:out value="${unit.addressName}"/></td><td>${unit.amount}</td><td>${unit.premium}</td><td>${unit.isDangerUnit}</td><td>${unit.preUnitCertiNo}</td></tr>
    </c:forEach></c:forEach>
  </table>
  <p><input type="submit" value="合并"></p>
</form>
<p><a href="${ctx}/reins/mergeDangerApplyQuery.jsp">重新查询</a> <a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
