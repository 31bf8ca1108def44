<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>核保组维护</title></head><body>
<h1>核保组维护</h1>
<form method="get" action="${ctx}/UwGroupGet.do">
<input type="hidden" name="OperateSel" value="edit">
<p>组号 <input name="GroupNo" value="${fn:escapeXml(param.GroupNo)}" size="4"> 机构代码 <input name="ComCode" value="${fn:escapeXml(param.ComCode)}">
  险种代码 <input name="RiskCode" value="${fn:escapeXml(param.RiskCode)}"> <input type="submit" value="查询"></p>
</form>
<p><a href="${ctx}/UwGroupGet.do?OperateSel=new">新增核保组</a></p>
<%-- The fields come as arrays whose first entry is the table's header: the rows start at the second. --%>
<form method="post" action="${ctx}/UwGroupPost.do">
<input type="hidden" name="operateType" value="delete">
<table border="1">
  <tr><th>组号<input type="hidden" name="GroupNo"></th><th>组名称</th><th>机构<input type="hidden" name="ComCode"></th><th>险种<input type="hidden" name="RiskCode"></th>
    <th>删除<input type="hidden" name="OperateFlag"></th></tr>
  <c:forEach var="group" items="${UwGroupListForm}">
  <tr><td>${group.groupNo}<input type="hidden" name="GroupNo" value="${group.groupNo}"></td><td><c:out value="${group.groupDesc}"/></td>
    <td><c:out value="${group.comCode}"/><input type="hidden" name="ComCode" value="${fn:escapeXml(group.comCode)}"></td>
    <td><c:out value="${group.riskCode}"/><input type="hidden" name="RiskCode" value="${fn:escapeXml(group.riskCode)}"></td>
    <td><select name="OperateFlag"><option value="N">否</option><option value="D">删除</option></select></td></tr>
  </c:forEach>
</table>
<p><input type="submit" value="删除所选"></p>
</form>
<p><a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
