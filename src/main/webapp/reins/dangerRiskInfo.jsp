<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>危险单位信息</title></head><body>
<h1>危险单位信息</h1>
<p>业务号 <c:out value="${param.businessNo}"/>（<c:out value="${param.businessType}"/>） 危险单位号 <c:out value="${param.dangerNo}"/></p>
<table border="1" id="unit">
  <tr><th>描述</th><th>地址</th><th>币种</th><th>保额</th><th>保费</th><th>占比%</th><th>自留额</th><th>风险等级</th></tr>
  <c:forEach var="unit" items="${PrpDangerUnit}">
  <tr><td><c:out value="${unit.dangerDesc}"/></td><td><c:out value="${unit.addressName}"/></td><td>${unit.currency}</td><td>${unit.amount}</td>
    <td>${unit.premium}</td><td id="dangerShare">${unit.dangerShare}</td><td>${unit.retCurrency} ${unit.retentionValue}</td><td><c:out value="${unit.riskLevel} ${unit.riskLevelDesc}"/></td></tr>
  </c:forEach>
</table>
<h2>风险评估</h2>
<p>风险类别：<c:out value="${PrpDangerRiskFirst.riskClass} ${PrpDangerRiskFirst.riskClassDesc}"/></p>
<table border="1" id="risks">
  <tr><th>序号</th><th>项目代码</th><th>项目名称</th><th>分值</th></tr>
  <c:forEach var="risk" items="${PrpDangerRiskAll}">
  <tr><td>${risk.serialNo}</td><td><c:out value="${risk.itemCode}"/></td><td><c:out value="${risk.itemName}"/></td><td>${risk.itemValue}</td></tr>
  </c:forEach>
</table>
<h2>修改危险单位占比</h2>
<form method="post" action="${ctx}/DangerInfoErrorModify.do" onsubmit="return modifyShare(this)">
  <input type="hidden" name="businessNo" value="<c:out value="${param.businessNo}"/>">
  <input type="hidden" name="businessType" value="<c:out value="${param.businessType}"/>">
  <input type="hidden" name="maxDangerNo" value="<c:out value="${param.dangerNo}"/>">
  <p>占比% <input name="errDangerShareValue"> <input type="submit" value="修改"> <span id="shareMessage"></span></p>
</form>
<script>
// DangerInfoErrorModify.do answers no page: the share goes in the background, then the unit is shown again with it.
function modifyShare(form) {
  var request = new XMLHttpRequest();
  request.open("POST", form.action);
  request.onload = function () {
    if (request.status == 200) location.reload();
    else document.getElementById("shareMessage").innerHTML = "修改失败";
  };
  request.send(new URLSearchParams(new FormData(form)));
  return false;
}
</script>
<p><a href="${ctx}/reins/business.jsp">危险单位与分保</a> <a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
