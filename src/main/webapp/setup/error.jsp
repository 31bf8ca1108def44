<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>处理失败</title></head><body>
<h1>处理失败</h1>
<p id="content"><c:out value="${content}"/><c:out value="${errorMessage}"/></p>
<p><a href="${pageContext.request.contextPath}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
