<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The special-vehicle cases waiting for underwriting (UndwrtHandelRelieveAcci handleQuery and query): the query form, each
     number with its operator (nameTag: =, * for contains), and the cases found (list); each opens in handleDetail. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>核保核赔处理系统 - 特种车核保案件</title></head><body>
<h1>特种车核保案件查询</h1>
<form method="post" action="${ctx}/UndwrtHandelRelieveAcci.do">
  <input type="hidden" name="actionType" value="query">
  <p>交强险保单号 <select name="bzPolicyNoTag"><option value="=">等于</option><option value="*">包含</option></select> <input name="bzPolicyNo" value="<c:out value="${bzPolicyNo}"/>"></p>
  <p>意外险保单号 <input name="acciPolicyNo" value="<c:out value="${acciPolicyNo}"/>"></p>
  <p>批次号 <select name="flowIdTag"><option value="=">等于</option><option value="*">包含</option></select> <input name="flowId" value="<c:out value="${flowId}"/>"></p>
  <p>流入日期 <input name="flowInTime1" value="<c:out value="${empty flowInTime1 ? startDate : flowInTime1}"/>"> 至 <input name="flowInTime2" value="<c:out value="${empty flowInTime2 ? endDate : flowInTime2}"/>"></p>
  <p><input type="submit" value="查询"></p>
</form>
<c:if test="${actionType == 'query'}">
<p>共 <span id="count">${fm.pageRecord.count}</span> 条</p>
<table border="1"><tr><th>批次号</th><th>序号</th><th>交强险保单</th><th>意外险保单</th><th>状态</th><th>机构</th><th>处理人</th><th>提交时间</th></tr>
<c:forEach var="log" items="${list}">
  <tr><td><a href="${ctx}/UndwrtHandelRelieveAcci.do?actionType=handleDetail&amp;flowId=<c:out value="${log.flowId}"/>&amp;bzPolicyNo=<c:out value="${log.policyNo}"/>&amp;acciPolicyNo=<c:out value="${log.mainPolicyNo}"/>"><c:out value="${log.flowId}"/></a></td>
    <td>${log.logNo}</td><td><c:out value="${log.policyNo}"/></td><td><c:out value="${log.mainPolicyNo}"/></td><td>${log.status}</td>
    <td><c:out value="${log.comName}"/></td><td><c:out value="${log.operatorName}"/></td><td>${log.submitTime}</td></tr>
</c:forEach>
</table>
</c:if>
<p><a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
