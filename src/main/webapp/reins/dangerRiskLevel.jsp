<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>风险评估</title></head><body>
<h1>风险评估<c:if test="${param.operateType == 'view'}">（查看）</c:if></h1>
<p>业务号 <c:out value="${param.businessNo}"/>（<c:out value="${param.businessType}"/>） 危险单位号 <c:out value="${param.dangerNo}"/> 险种 <c:out value="${param.riskCode}"/></p>
<c:if test="${not empty RetenValueSet}">
<table border="1" id="reten">
  <tr><th>风险类别</th><th>风险等级</th><th>自留比例%</th><th>自留额</th></tr>
  <c:forEach var="reten" items="${RetenValueSet}">
  <tr><td><c:out value="${reten.riskClass} ${reten.riskClassDesc}"/></td><td>${reten.riskLevel}</td><td>${reten.retentionRate}</td><td>${reten.retentionValue}</td></tr>
  </c:forEach>
</table>
</c:if>
<form method="post" action="${ctx}/DangerRiskEvaluate.do">
  <input type="hidden" name="businessNo" value="<c:out value="${param.businessNo}"/>">
  <input type="hidden" name="businessType" value="<c:out value="${param.businessType}"/>">
  <input type="hidden" name="dangerNo" value="<c:out value="${param.dangerNo}"/>">
  <input type="hidden" name="riskCode" value="<c:out value="${param.riskCode}"/>">
  <input type="hidden" name="operateType" value="<c:out value="${param.operateType}"/>">
  <c:forEach var="kind" items="${riskKindInfo}" begin="0" end="0"><c:set var="firstKindName" value="${kind.riskKindName}"/></c:forEach>
  <p>风险类别 <select name="riskKind" onchange="this.form.riskKindText.value = this.options[this.selectedIndex].text">
    <c:forEach var="kind" items="${riskKindInfo}"><option value="<c:out value="${kind.riskKindCode}"/>"><c:out value="${kind.riskKindName}"/></option></c:forEach>
  </select><input type="hidden" name="riskKindText" value="<c:out value="${firstKindName}"/>"></p>
  <table border="1" id="items">
    <tr><th>项目代码</th><th>项目名称</th><th>评分</th></tr>
    <tr style="display:none"><td><input name="itemCode"></td><td><input name="itemName"></td><td><input name="hiItemValue"></td></tr>
    <c:forEach var="item" items="${itemInfo}">
    <tr><td><input type="hidden" name="itemCode" value="<c:out value="${item.itemCode}"/>"><c:out value="${item.itemCode}"/></td>
      <td><input type="hidden" name="itemName" value="<c:out value="${item.itemName}"/>"><c:out value="${item.itemName}"/></td>
      <td><input name="hiItemValue" size="4"></td></tr>
    </c:forEach>
    <c:forEach var="item" items="${dangerRiskInfo}">
    <tr><td><input type="hidden" name="itemCode" value="<c:out value="${item.itemCode}"/>"><c:out value="${item.itemCode}"/></td>
      <td><input type="hidden" name="itemName" value="<c:out value="${item.itemName}"/>"><c:out value="${item.itemName}"/></td>
      <td><input name="hiItemValue" size="4" value="${item.itemValue}"></td></tr>
    </c:forEach>
  </table>
  <p><input type="submit" value="评估自留额"></p>
</form>
<p><a href="${ctx}/reins/business.jsp">危险单位与分保</a> <a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
