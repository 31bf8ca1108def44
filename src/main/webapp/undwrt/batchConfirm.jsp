<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The chosen tasks of a batch (prepareBatchSubmitSuperior, prepareBatchSubmitJunior, prepareBatchUndo): those that may go
     (yesToSubmitList, or submitList) with the node each goes to and a notion, and those that may not (noToSubmitList);
     they go to the batch action of param next. --%>
<html><head><title>核保核赔处理系统 - 批量处理</title></head><body>
<h1>${HandTitle}批量处理</h1>
<form method="post" action="${pageContext.request.contextPath}${requestScope['javax.servlet.forward.servlet_path']}">
<input type="hidden" name="actionType" value="<c:out value="${param.next}"/>">
<input type="hidden" name="HandType" value="<c:out value="${param.HandType}"/>">
<table border="1">
  <tr><th>业务号</th><th>当前节点</th><th>提交到</th><th>意见</th></tr>
  <c:forEach var="task" items="${empty submitList ? yesToSubmitList : submitList}">
  <tr>
    <td><c:out value="${task.businessNo}"/>
      <input type="hidden" name="FlowID" value="<c:out value="${task.flowID}"/>"><input type="hidden" name="LogNo" value="${task.logNo}">
      <input type="hidden" name="NodeStatus" value="${task.nodeStatus}">
      <input type="hidden" name="NextNodeNo" value="${task.nextNodeNo == 0 ? '' : task.nextNodeNo}"><input type="hidden" name="NextNodeName" value="<c:out value="${task.nextNodeName}"/>"></td>
    <td>${task.nodeNo} <c:out value="${task.nodeName}"/></td>
    <td>${task.nextNodeNo == 0 ? '' : task.nextNodeNo} <c:out value="${task.nextNodeName}"/></td>
    <td><input name="HandleText" list="notions"></td>
  </tr>
  </c:forEach>
</table>
<datalist id="notions"><c:forEach var="code" items="${notionList}"><option value="<c:out value="${code.codeCName}"/>"></c:forEach></datalist>
<p><input type="submit" value="确定"></p>
</form>
<c:if test="${not empty noToSubmitList}">
<p>不能处理的任务：<c:forEach var="task" items="${noToSubmitList}"><span class="no"><c:out value="${task.businessNo}"/></span> </c:forEach></p>
</c:if>
<p><a href="${pageContext.request.contextPath}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
