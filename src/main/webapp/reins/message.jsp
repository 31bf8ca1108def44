<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>处理结果</title></head><body>
<h1>处理结果</h1>
<p id="content"><c:out value="${content}"/><c:out value="${msg}"/></p>
<c:if test="${not empty EnquiryNo}"><p>询价单号：<span id="EnquiryNo">${EnquiryNo}</span></p></c:if>
<p><a href="${ctx}/reins/business.jsp">危险单位与分保</a> <a href="${ctx}/reins/mergeDangerQuery.jsp">合并危险单位查询</a>
  <a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
