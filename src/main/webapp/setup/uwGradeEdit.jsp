<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>核保员权限</title></head><body>
<h1>核保员 <c:out value="${currUserCode}"/> <c:out value="${currUserName}"/> 的权限</h1>
<%-- The fields come as arrays whose first entry is the table's header: the rows start at the second.
     The first option of each list is the one chosen; choosing another model lists its nodes first. --%>
<form method="get" action="${ctx}/UwGradeGet.do">
<input type="hidden" name="OperateSel" value="filter1">
<input type="hidden" name="ModelNo"><input type="hidden" name="NodeNo"><input type="hidden" name="UserCode"><input type="hidden" name="GroupNo"><input type="hidden" name="GradeSelectedText">
<c:forEach var="grade" items="${UwGradeListForm}">
<input type="hidden" name="ModelNo" value="${fn:escapeXml(grade.modelNoName)}"><input type="hidden" name="NodeNo" value="${fn:escapeXml(grade.nodeNoName)}">
<input type="hidden" name="UserCode" value="${fn:escapeXml(grade.userCode)}"><input type="hidden" name="GroupNo" value="${grade.groupNo}"><input type="hidden" name="GradeSelectedText" value="${grade.chooseFlag}">
</c:forEach>
<p>模型号 <input name="modelno" size="4"> <input type="submit" value="换用该模型"></p>
</form>
<form method="post" action="${ctx}/UwGradePost.do">
<input type="hidden" name="operateType" value="save">
<table border="1">
  <tr><th>用户<input type="hidden" name="UserCode"></th><th>模型<input type="hidden" name="ModelNo"></th><th>节点<input type="hidden" name="NodeNo"></th><th>核保组<input type="hidden" name="GroupNo"></th></tr>
  <c:forEach var="grade" items="${UwGradeListForm}">
  <tr><td><c:out value="${grade.userCode}"/><input type="hidden" name="UserCode" value="${fn:escapeXml(grade.userCode)}"></td>
    <td><select name="ModelNo">${distinctByModelNoContent}</select></td>
    <td><select name="NodeNo">${wfNodeInfo}</select></td>
    <td><select name="GroupNo">${groupInfo}</select></td></tr>
  </c:forEach>
</table>
<p><input type="submit" value="保存权限"></p>
</form>
<p><a href="${ctx}/UwGradeGet.do?OperateSel=edit">返回核保权限维护</a></p>
</body></html>
