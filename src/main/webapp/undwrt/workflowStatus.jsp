<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The course of a business through its flow (WorkFlowStatus): each log (drawRectList, in the session; drawLineList holds the steps between them) in order, marked
     when it took longer than allowed (overTime 1). --%>
<html><head><title>核保核赔处理系统 - 流程状态</title></head><body>
<h1>流程状态：<c:out value="${param.businessNo}"/></h1>
<ol>
<c:forEach var="log" items="${sessionScope.drawRectList}">
  <li>${log.nodeNo} <c:out value="${log.nodeName}"/>（状态 ${log.nodeStatus}${log.overTime == '1' ? '，超时' : ''}）
    <pre><c:out value="${log.title}"/></pre></li>
</c:forEach>
</ol>
</body></html>
