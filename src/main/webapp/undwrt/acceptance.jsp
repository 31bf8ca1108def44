<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The special declaration of a business (CommonCheckTaskAccept, AcceptanceFlag 1): the enquiry accepted
     (feoAcceptEnquiryDto), its danger units (feoAcceptDangerUnitList), its course (feoReinsWflogList), and, for a business
     of several danger units, the unit to declare (str: the options, dangerNo). --%>
<html><head><title>核保核赔处理系统 - 特别申报</title></head><body>
<h1>特别申报：<c:out value="${sessionScope.certiNo}"/></h1>
<p>询价单 <c:out value="${feoAcceptEnquiryDto.enquiryNo}"/> 危险单位 ${feoAcceptEnquiryDto.dangerNo} 审核标志 <span id="verifyFlag"><c:out value="${feoAcceptEnquiryDto.verifyFlag}"/></span></p>
<c:if test="${not empty str}">
<form method="get" action="${pageContext.request.contextPath}/CommonCheckTaskAccept.do">
  <input type="hidden" name="AcceptanceFlag" value="1"><input type="hidden" name="certiNo" value="<c:out value="${sessionScope.certiNo}"/>">
  <input type="hidden" name="certiType" value="<c:out value="${sessionScope.certiType}"/>"><input type="hidden" name="riskCode" value="<c:out value="${sessionScope.riskCode}"/>">
  <p>危险单位 <select name="dangerNo">${str}</select> <input type="submit" value="查看"></p>
</form>
</c:if>
<table border="1"><tr><th>危险单位</th><th>合约</th><th>接受安排额</th><th>保额计算方式</th></tr>
<c:forEach var="unit" items="${feoAcceptDangerUnitList}"><tr><td>${unit.dangerNo}</td><td><c:out value="${unit.treatyNo}"/></td><td>${unit.acceptanceAmount}</td><td><c:out value="${unit.rationType}"/></td></tr></c:forEach>
</table>
<ul><c:forEach var="log" items="${feoReinsWflogList}"><li><c:out value="${log.operatorCode} ${log.operateDate} ${log.handleText}"/></li></c:forEach></ul>
</body></html>
