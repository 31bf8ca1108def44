<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>核保权限维护</title></head><body>
<h1>核保权限维护</h1>
<form method="get" action="${ctx}/UwGradeGet.do">
<input type="hidden" name="OperateSel" value="edit">
<p>用户代码 <input name="UserCode" value="${fn:escapeXml(param.UserCode)}"> 模型号 <input name="ModelNo" value="${fn:escapeXml(param.ModelNo)}" size="4">
  节点号 <input name="NodeNo" value="${fn:escapeXml(param.NodeNo)}" size="4"> 组号 <input name="GroupNo" value="${fn:escapeXml(param.GroupNo)}" size="4">
  <input type="submit" value="查询"></p>
</form>
<p><a href="${ctx}/UwGradeGet.do?OperateSel=new">新增权限</a></p>
<%-- The fields come as arrays whose first entry is the table's header: the rows start at the second. --%>
<form method="post" action="${ctx}/UwGradePost.do">
<input type="hidden" name="operateType" value="delete">
<table border="1">
  <tr><th>用户<input type="hidden" name="UserCode"></th><th>模型<input type="hidden" name="ModelNo"></th><th>节点<input type="hidden" name="NodeNo"></th>
    <th>组号<input type="hidden" name="GroupNo"></th><th>删除<input type="hidden" name="OperateFlag"></th></tr>
  <c:forEach var="grade" items="${UwGradeListForm}">
  <tr><td><c:out value="${grade.userCode}"/><input type="hidden" name="UserCode" value="${fn:escapeXml(grade.userCode)}"></td>
    <td><c:out value="${grade.modelNoName}"/><input type="hidden" name="ModelNo" value="${grade.modelNo}"></td>
    <td><c:out value="${grade.nodeNoName}"/><input type="hidden" name="NodeNo" value="${grade.nodeNo}"></td>
    <td>${grade.groupNo}<input type="hidden" name="GroupNo" value="${grade.groupNo}"></td>
    <td><select name="OperateFlag"><option value="N">否</option><option value="D">删除</option></select></td></tr>
  </c:forEach>
</table>
<p><input type="submit" value="删除所选权限"></p>
</form>
<p><a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
