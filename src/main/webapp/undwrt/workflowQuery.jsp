<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The workflow query (WorkFlowQuery): its form, each field with its operator (nameTag: =, >, <, >=, <=, * for
     contains), and the flows found at the user's nodes (workflowList, in the session); each leads to its status. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>核保核赔处理系统 - 工作流查询</title></head><body>
<h1>工作流查询</h1>
<form method="post" action="${ctx}/WorkFlowQuery.do">
  <p>业务号 <select name="businessNoTag"><option value="*">包含</option><option value="=">等于</option></select> <input name="businessNo" value="<c:out value="${param.businessNo}"/>"></p>
  <p>险类 <select name="classCodeTag"><option value="=">等于</option></select> <input name="classCode" value="<c:out value="${param.classCode}"/>">
     险种 <select name="riskCodeTag"><option value="=">等于</option></select> <input name="riskCode" value="<c:out value="${param.riskCode}"/>"></p>
  <p>流入日期 <select name="startTimeTag"><option value=">=">不早于</option><option value="=">等于</option></select> <input name="startTime" value="<c:out value="${param.startTime}"/>">
     流出日期 <select name="endTimeTag"><option value="<=">不晚于</option><option value="=">等于</option></select> <input name="endTime" value="<c:out value="${param.endTime}"/>"></p>
  <p><input type="submit" value="查询"></p>
</form>
<table border="1"><tr><th>业务号</th><th>险种</th><th>节点</th><th>状态</th><th>处理人</th><th>流入时间</th><th>流出时间</th></tr>
<c:forEach var="flow" items="${sessionScope.workflowList}">
  <tr><td><a href="${ctx}/WorkFlowStatus.do?businessNo=<c:out value="${flow.businessNo}"/>"><c:out value="${flow.businessNo}"/></a></td><td>${flow.riskCode}</td>
    <td>${flow.nodeNo} <c:out value="${flow.nodeName}"/></td><td>${flow.nodeStatus}</td><td><c:out value="${flow.operatorName}"/></td><td>${flow.flowInTime}</td><td>${flow.submitTime}</td></tr>
</c:forEach>
</table>
<p><a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
