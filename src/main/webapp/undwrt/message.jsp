<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The outcome of a task action: its message ("content"), the task already submitted in this session
     ("taskDealDto"), or the error that the action kept in the session ("userException"). --%>
<html><head><title>核保核赔处理系统 - 处理结果</title></head><body>
<h1>${HandTitle}处理结果</h1>
<p id="content"><c:out value="${content}"/></p>
<c:if test="${not empty taskDealDto}">
  <p id="submitted">该任务已提交，请勿重复操作：工作流 <c:out value="${taskDealDto.flowId}"/> 业务号 <c:out value="${taskDealDto.businessNo}"/> <c:out value="${taskDealDto.submitTip}"/></p>
</c:if>
<c:if test="${not empty sessionScope.userException}">
  <p id="error">错误 <c:out value="${sessionScope.userException.errorNo}"/>：<c:out value="${sessionScope.userException.errorMessage}"/> <c:out value="${sessionScope.userException.errorModule}"/></p>
  <c:remove var="userException" scope="session"/>
</c:if>
<c:if test="${not empty isDeleteFlag}"><p>注销标志：<c:out value="${isDeleteFlag}"/></p></c:if>
<c:if test="${not empty PolicyNo}"><p>保单号：<c:out value="${PolicyNo}"/></p></c:if>
<p><a href="${pageContext.request.contextPath}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
