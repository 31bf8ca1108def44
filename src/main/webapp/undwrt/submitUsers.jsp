<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The users graded for the chosen node (CommonSubmitUser): submitUserList. --%>
<html><head><title>核保核赔处理系统 - 可选处理人</title></head><body>
<h1>节点 <c:out value="${param.selectNodeNo}"/> 的可选处理人</h1>
<table border="1"><tr><th>用户代码</th><th>用户名称</th><th>机构</th></tr>
<c:forEach var="user" items="${submitUserList}"><tr><td><c:out value="${user.userCode}"/></td><td><c:out value="${user.userName}"/></td><td><c:out value="${user.comCode}"/></td></tr></c:forEach>
</table>
</body></html>
