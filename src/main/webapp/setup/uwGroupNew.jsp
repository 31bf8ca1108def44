<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>新增核保组</title></head><body>
<h1>核保组分配</h1>
<h2>已有核保组</h2>
<table border="1">
  <tr><th>组号</th><th>组名称</th><th></th></tr>
  <c:forEach var="group" items="${uwGroupNoForm}">
  <c:url var="alloc" value="/UwGroupGet.do"><c:param name="OperateSel" value="alloc"/><c:param name="groupNo" value="${group.groupNo}"/><c:param name="groupDesc" value="${group.groupDesc}"/></c:url>
  <tr><td>${group.groupNo}</td><td><c:out value="${group.groupDesc}"/></td><td><a href="${alloc}">分配机构和险种</a></td></tr>
  </c:forEach>
</table>
<h2>新的核保组</h2>
<form method="get" action="${ctx}/UwGroupGet.do">
<input type="hidden" name="OperateSel" value="alloc"><input type="hidden" name="newGroup" value="Y">
<p>组号 <input name="groupNo" size="4"> 组名称 <input name="groupDesc"> <input type="submit" value="分配机构和险种"></p>
</form>
<p><a href="${ctx}/UwGroupGet.do?OperateSel=edit">返回核保组维护</a></p>
</body></html>
