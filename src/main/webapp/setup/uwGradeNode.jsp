<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>节点核保员分配</title></head><body>
<h1>模型 <c:out value="${ModelNoName}"/> 节点 <c:out value="${NodeNoName}"/></h1>
<%-- The fields come as arrays whose first entry is the table's header: the row starts at the second. --%>
<form method="post" action="${ctx}/UwGradePost.do">
<input type="hidden" name="operateType" value="save">
<input type="hidden" name="ModelNo"><input type="hidden" name="NodeNo"><input type="hidden" name="UserCode"><input type="hidden" name="GroupNo">
<input type="hidden" name="ModelNo" value="${fn:escapeXml(ModelNoName)}"><input type="hidden" name="NodeNo" value="${fn:escapeXml(NodeNoName)}">
<p>核保员 <select name="UserCode">${userInfo}</select> 核保组 <select name="GroupNo">${groupInfo}</select> <input type="submit" value="保存"></p>
</form>
<p><a href="${ctx}/UwGradeGet.do?OperateSel=edit">返回核保权限维护</a></p>
</body></html>
