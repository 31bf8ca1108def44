<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The tasks the user submitted that nobody has taken up yet (CommonUndoTask, EditType query: UndoTaskList): undone
     through CommonUndoTask (EditType submit, CheckFlag Y), or taken back through CommonReBackSubmit (checkFlag Y on
     the next log of the flow). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>核保核赔处理系统 - ${sessionScope.HandType == '11' ? '核保' : (sessionScope.HandType == '22' ? '核赔' : '核损')}任务撤销</title></head><body>
<h1>${sessionScope.HandType == '11' ? '核保' : (sessionScope.HandType == '22' ? '核赔' : '核损')}任务撤销</h1>
<form method="post" action="${ctx}/CommonUndoTask.do">
<input type="hidden" name="HandType" value="<c:out value="${sessionScope.HandType}"/>"><input type="hidden" name="EditType" value="submit">
<table border="1">
  <tr><th>撤销</th><th>业务号</th><th>节点</th><th>提交时间</th></tr>
  <c:forEach var="task" items="${UndoTaskList}">
  <tr>
    <td><select name="CheckFlag"><option value="N">否</option><option value="Y">是</option></select>
      <input type="hidden" name="FlowID" value="<c:out value="${task.flowID}"/>"><input type="hidden" name="LogNo" value="${task.logNo}"></td>
    <td><c:out value="${task.businessNo}"/></td><td>${task.nodeNo} <c:out value="${task.nodeName}"/></td><td>${task.submitTime}</td>
  </tr>
  </c:forEach>
</table>
<p><input type="submit" value="撤销"></p>
</form>
<h2>收回提交</h2>
<form method="post" action="${ctx}/CommonReBackSubmit.do">
<c:forEach var="task" items="${UndoTaskList}">
  <p><select name="checkFlag"><option value="N">否</option><option value="Y">是</option></select> <c:out value="${task.businessNo}"/>
    <input type="hidden" name="FlowID" value="<c:out value="${task.flowID}"/>"><input type="hidden" name="LogNo" value="${task.logNo + 1}"></p>
</c:forEach>
<p><input type="submit" value="收回"></p>
</form>
<p><a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
