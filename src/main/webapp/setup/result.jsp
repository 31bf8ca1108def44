<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>处理结果</title></head><body>
<p id="content"><c:out value="${content}"/></p>
<p><a href="${pageContext.request.contextPath}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
