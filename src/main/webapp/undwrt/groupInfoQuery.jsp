<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The group businesses waiting for review (GroupInfoTaskDeal prepareQuery and query): the query form, each field with its
     operator (nameSign), and the groups found (GroupInfoList) for the user's grade (gradecode 108 or 107); each opens in
     checkGroupInfo. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="editType" value="${empty param.EditType ? sessionScope.EditType : param.EditType}"/>
<html><head><title>核保核赔处理系统 - 团单审核</title></head><body>
<h1>团单审核（岗位 ${gradecode}）</h1>
<form method="post" action="${ctx}/GroupInfoTaskDeal.do">
  <input type="hidden" name="actionType" value="query"><input type="hidden" name="EditType" value="<c:out value="${editType}"/>">
  <p>团单号 <select name="GroupNoSign"><option value="=">等于</option><option value="like">开头为</option></select> <input name="GroupNo" value="<c:out value="${param.GroupNo}"/>">
     团单名称 <select name="GroupNameSign"><option value="like">开头为</option><option value="=">等于</option></select> <input name="GroupName" value="<c:out value="${param.GroupName}"/>"></p>
  <p>机构 <select name="comCodeSign"><option value="=">等于</option></select> <input name="comCode" value="<c:out value="${param.comCode}"/>"></p>
  <p>录入日期 <select name="flowInTime1Sign"><option value="&gt;=">不早于</option></select> <input name="flowInTime1" value="<c:out value="${empty param.flowInTime1 ? startDate : param.flowInTime1}"/>">
     <select name="flowInTime2Sign"><option value="&lt;=">不晚于</option></select> <input name="flowInTime2" value="<c:out value="${empty param.flowInTime2 ? todayDate : param.flowInTime2}"/>"></p>
  <c:if test="${editType != 'query'}"><p>状态 <label><input type="checkbox" name="ValidStatus" value="1">有效</label> <label><input type="checkbox" name="ValidStatus" value="0">无效</label></p></c:if>
  <p><input type="submit" value="查询"></p>
</form>
<c:if test="${not empty fm}">
<p>共 <span id="count">${fm.pageRecord.count}</span> 条</p>
<table border="1"><tr><th>团单号</th><th>序号</th><th>类型</th><th>核保标志</th><th>有效</th><th>核保标志(专)</th><th>有效(专)</th></tr>
<c:forEach var="group" items="${GroupInfoList}">
  <tr><td><a href="${ctx}/GroupInfoTaskDeal.do?actionType=checkGroupInfo&amp;EditType=<c:out value="${editType}"/>&amp;GroupNo=<c:out value="${group.groupNo}"/>&amp;SerialNo=${group.serialNo}"><c:out value="${group.groupNo}"/></a></td>
    <td>${group.serialNo}</td><td>${group.groupType}</td><td>${group.underWriteFlag}</td><td>${group.validStatus}</td><td>${group.underWriteFlagPro}</td><td>${group.validStatusPro}</td></tr>
</c:forEach>
</table>
</c:if>
<p><a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
