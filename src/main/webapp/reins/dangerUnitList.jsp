<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="no" value="${param.businessNo}"/>
<c:set var="type" value="${param.businessType}"/>
<c:choose>
  <c:when test="${type == 'T'}"><c:set var="units" value="${prpTdangerUnitDtoList}"/></c:when>
  <c:when test="${type == 'P'}"><c:set var="units" value="${prpCdangerUnitDtoList}"/></c:when>
  <c:otherwise><c:set var="units" value="${prpPdangerUnitDtoList}"/></c:otherwise>
</c:choose>
<html><head><title>危险单位风险评估</title></head><body>
<h1>危险单位风险评估</h1>
<p>业务号 <c:out value="${no}"/>（<c:out value="${type}"/>） 险种 <c:out value="${param.riskCode}"/></p>
<p>风险类别：<c:forEach var="kind" items="${riskKindInfo}"><c:out value="${kind.riskKindCode} ${kind.riskKindName}"/>；</c:forEach></p>
<table border="1" id="units">
  <tr><th>危险单位号</th><th>描述</th><th>地址</th><th>币种</th><th>保额</th><th>保费</th><th>占比%</th><th>自留额</th><th>风险等级</th><th>风险评估</th><th></th></tr>
  <c:forEach var="unit" items="${units}">
  <c:choose>
    <c:when test="${type == 'T'}"><c:set var="risks" value="${unit.prpTdangerRiskDtoList}"/></c:when>
    <c:when test="${type == 'P'}"><c:set var="risks" value="${unit.prpCdangerRiskDtoList}"/></c:when>
    <c:otherwise><c:set var="risks" value="${unit.prpPdangerRiskDtoList}"/></c:otherwise>
  </c:choose>
  <c:url var="args" value=""><c:param name="businessNo" value="${no}"/><c:param name="businessType" value="${type}"/><c:param name="riskCode" value="${param.riskCode}"/><c:param name="dangerNo" value="${unit.dangerNo}"/></c:url>
  <tr><td>${unit.dangerNo}</td><td><c:out value="${unit.dangerDesc}"/></td><td><c:out value="${unit.addressName}"/></td><td>${unit.currency}</td>
    <td>${unit.amount}</td><td>${unit.premium}</td><td>${unit.dangerShare}</td><td>${unit.retCurrency} ${unit.retentionValue}</td><td><c:out value="${unit.riskLevel} ${unit.riskLevelDesc}"/></td>
    <td><c:forEach var="risk" items="${risks}"><c:out value="${risk.riskClassDesc} ${risk.itemName} ${risk.itemValue}"/>；</c:forEach></td>
    <td><a href="${ctx}/CommonDangerRiskInfoView.do${args}&amp;classCode=${fn:substring(param.riskCode, 0, 2)}">危险单位信息</a>
      <a href="${ctx}/CommonDangerRiskLevel.do${args}">风险评估</a>
      <a href="${ctx}/CommonDangerRiskLevel.do${args}&amp;operateType=view">查看评估</a>
      <a href="${ctx}/Enquiry.do?type=chooseDangerNo&amp;certiType=${type}&amp;certiNo=${no}&amp;dangerNo=${unit.dangerNo}&amp;riskCode=${param.riskCode}">临分意向</a></td></tr>
  </c:forEach>
</table>
<p><a href="${ctx}/ShowReinsTrial.do?CertiNo=${no}&amp;CertiType=${type}">分保试算结果</a>
  <a href="${ctx}/reins/business.jsp">危险单位与分保</a> <a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
