<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Submitting the saved task (DealType submit): the nodes it may go up to (submitList) or back to (backList); the chosen
     node and handler go to CommonDealSubmit with the task's fields as the task page posted them. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>核保核赔处理系统 - ${HandTitle}任务提交</title></head><body>
<h1>${HandTitle}任务提交：<c:out value="${param.BusinessNo}"/></h1>
<c:forEach var="path" items="${submitList}">
<form method="post" action="${ctx}/CommonDealSubmit.do">
  <input type="hidden" name="FlowId" value="<c:out value="${param.FlowId}"/>"><input type="hidden" name="LogNo" value="<c:out value="${param.LogNo}"/>">
  <input type="hidden" name="ModelNo" value="<c:out value="${param.ModelNo}"/>"><input type="hidden" name="NodeNo" value="<c:out value="${param.NodeNo}"/>">
  <input type="hidden" name="BusinessType" value="<c:out value="${param.BusinessType}"/>"><input type="hidden" name="BusinessNo" value="<c:out value="${param.BusinessNo}"/>">
  <input type="hidden" name="FlowStatus" value="<c:out value="${param.FlowStatus}"/>"><input type="hidden" name="HandleText" value="<c:out value="${param.HandleText}"/>">
  <input type="hidden" name="selectNodeNo" value="${path.endNodeNo}"><input type="hidden" name="selectNodeName" value="<c:out value="${path.endNodeName}"/>">
  <p>提交到 ${path.endNodeNo} <c:out value="${path.endNodeName}"/>
    （<a href="${ctx}/CommonSubmitUser.do?ModelNo=<c:out value="${param.ModelNo}"/>&amp;selectNodeNo=${path.endNodeNo}&amp;BusinessType=<c:out value="${param.BusinessType}"/>&amp;BusinessNo=<c:out value="${param.BusinessNo}"/>">可选处理人</a>）
    处理人 <input name="SelectUser"> <input type="submit" value="提交"></p>
</form>
</c:forEach>
<c:forEach var="back" items="${backList}">
<form method="post" action="${ctx}/CommonDealSubmit.do">
  <input type="hidden" name="FlowId" value="<c:out value="${param.FlowId}"/>"><input type="hidden" name="LogNo" value="<c:out value="${param.LogNo}"/>">
  <input type="hidden" name="ModelNo" value="<c:out value="${param.ModelNo}"/>"><input type="hidden" name="NodeNo" value="<c:out value="${param.NodeNo}"/>">
  <input type="hidden" name="BusinessType" value="<c:out value="${param.BusinessType}"/>"><input type="hidden" name="BusinessNo" value="<c:out value="${param.BusinessNo}"/>">
  <input type="hidden" name="FlowStatus" value="<c:out value="${param.FlowStatus}"/>"><input type="hidden" name="HandleText" value="<c:out value="${param.HandleText}"/>">
  <input type="hidden" name="selectNodeNo" value="${back.nodeNo}"><input type="hidden" name="selectNodeName" value="<c:out value="${back.nodeName}"/>">
  <p>退回到 ${back.nodeNo} <c:out value="${back.nodeName}"/>（<c:out value="${back.operatorName}"/>） 处理人 <input name="SelectUser" value="<c:out value="${back.operatorCode}"/>"> <input type="submit" value="退回"></p>
</form>
</c:forEach>
<c:if test="${empty submitList and empty backList}"><p id="none">没有可提交的节点。</p></c:if>
<p><a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
