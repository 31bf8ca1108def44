<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>判定条件SQL</title></head><body>
<h1>判定条件SQL</h1>
<p id="sqlPart"><c:out value="${sessionScope.sqlPart}"/></p>
<p><a href="${ctx}/ModelCondEditGet.do?editType=testSql">测试SQL</a>
  <a href="${ctx}/ModelCondEditGet.do?editType=EDIT&amp;modelNo=${sessionScope.wfPathDto.modelNo}&amp;pathNo=${sessionScope.wfPathDto.pathNo}">返回条件维护</a></p>
</body></html>
