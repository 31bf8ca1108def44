<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The facultative enquiry of a business (CommonCheckTask: ReinsFlag 1, and deductibleflag 1): feoEnquiryDto, its
     reinsurers (feoReinsReceiveList), totals (feoTotList), course (feoReinsWflogList) and the danger units to choose
     (dangerNoList, in the session). --%>
<html><head><title>核保核赔处理系统 - 临分询价</title></head><body>
<h1>临分询价 <c:out value="${feoEnquiryDto.enquiryNo}"/></h1>
<c:if test="${not empty feoEnquiryDto}">
<p>危险单位 <span id="dangerNo">${feoEnquiryDto.dangerNo}</span> 保额 ${feoEnquiryDto.sumAmount} 保费 ${feoEnquiryDto.sumPremium} 临分比例 ${feoEnquiryDto.facShare}
  备注 <span id="remarks"><c:out value="${feoEnquiryDto.remarks}"/></span> 共保 <c:out value="${coinsFlag}"/></p>
</c:if>
<c:if test="${not empty sessionScope.dangerNoList}"><p>危险单位：<c:forEach var="no" items="${sessionScope.dangerNoList}">${no} </c:forEach></p></c:if>
<table border="1"><tr><th>接受人</th><th>份额</th><th>手续费率</th><th>免赔</th></tr>
<c:forEach var="receive" items="${feoReinsReceiveList}">
  <tr><td><c:out value="${receive.reinsCode} ${receive.reinsName}"/></td><td>${receive.shareRate}</td><td>${receive.commRate}</td><td>${receive.deductibleValue}</td></tr>
</c:forEach>
</table>
<ul><c:forEach var="log" items="${feoReinsWflogList}"><li><c:out value="${log.operatorCode} ${log.operateDate} ${log.handleText}"/></li></c:forEach></ul>
</body></html>
