<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>工作流数据转储</title></head><body>
<h1>工作流数据转储</h1>
<form method="get" action="${ctx}/TransferGet.do">
<p>流程号 <input name="flowID" value="${fn:escapeXml(param.flowID)}"> 流程状态 <input name="flowStatus" value="${fn:escapeXml(param.flowStatus)}" size="2">
  创建日期 <select name="creatDateTag"><option value="=">=</option><option value="&gt;=">&gt;=</option><option value="&lt;=">&lt;=</option></select><input name="creatDate" value="${fn:escapeXml(param.creatDate)}" size="10">
  关闭日期 <select name="closeDateTag"><option value="=">=</option><option value="&gt;=">&gt;=</option><option value="&lt;=">&lt;=</option></select><input name="closeDate" value="${fn:escapeXml(param.closeDate)}" size="10">
  <input type="submit" value="查询"></p>
</form>
<%-- The fields come as arrays whose first entry is the table's header: the rows start at the second. --%>
<form method="post" action="${ctx}/TransferPost.do">
<table border="1">
  <tr><th>流程号<input type="hidden" name="FlowID"></th><th>流程名称<input type="hidden" name="FlowName"></th><th>状态<input type="hidden" name="FlowStatus"></th>
    <th>创建日期<input type="hidden" name="CreatDate"></th><th>关闭日期<input type="hidden" name="CloseDate"></th><th>模型<input type="hidden" name="ModelNo"></th>
    <th>标志<input type="hidden" name="Flag"></th><th>转储<input type="hidden" name="OperateFlag"></th></tr>
  <c:forEach var="flow" items="${WorkFlowMainListForm}">
  <tr><td><c:out value="${flow.flowID}"/><input type="hidden" name="FlowID" value="${fn:escapeXml(flow.flowID)}"></td>
    <td><c:out value="${flow.flowName}"/><input type="hidden" name="FlowName" value="${fn:escapeXml(flow.flowName)}"></td>
    <td><c:out value="${flow.flowStatus}"/><input type="hidden" name="FlowStatus" value="${fn:escapeXml(flow.flowStatus)}"></td>
    <td>${flow.creatDate}<input type="hidden" name="CreatDate" value="${fn:escapeXml(flow.creatDate)}"></td>
    <td>${flow.closeDate}<input type="hidden" name="CloseDate" value="${fn:escapeXml(flow.closeDate)}"></td>
    <td>${flow.modelNo}<input type="hidden" name="ModelNo" value="${flow.modelNo}"></td>
    <td><c:out value="${flow.flag}"/><input type="hidden" name="Flag" value="${fn:escapeXml(flow.flag)}"></td>
    <td><select name="OperateFlag"><option value="N">否</option><option value="D">转储</option></select></td></tr>
  </c:forEach>
</table>
<p><input type="submit" value="转储所选流程"></p>
</form>
<p><a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
