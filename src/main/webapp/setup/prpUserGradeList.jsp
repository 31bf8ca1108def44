<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>用户岗位权限</title></head><body>
<h1>用户岗位权限</h1>
<form method="get" action="${ctx}/PrpUserGradeGet.do">
<input type="hidden" name="operateType" value="list">
<p>用户代码 <input name="userCode" value="${fn:escapeXml(param.userCode)}"> 岗位代码 <input name="groupCode" value="${fn:escapeXml(param.groupCode)}">
  <input type="submit" value="查询"></p>
</form>
<table border="1">
  <tr><th>用户代码</th><th>岗位代码</th></tr>
  <c:forEach var="grade" items="${UserGradeDispForm}">
  <tr><td><c:out value="${grade.userCode}"/></td><td><c:out value="${grade.groupCode}"/></td></tr>
  </c:forEach>
</table>
<p><a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
