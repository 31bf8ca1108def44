<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.sylarix.utiall.blsvr.BLPrpDgroupInfoSub" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- One group business (GroupInfoTaskDeal checkGroupInfo): the group (blPrpDgroupInfo), its vehicles (blPrpDgroupInfoSub), its
     course (WflogGroupList), and the form that passes or refuses it (saveGroupInfo, groupInfoState 1 or 2; interactiveConfirm
     0 saves it here, 1 asks the sales system first). --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>核保核赔处理系统 - 团单审核处理</title></head><body>
<h1>团单审核：<c:out value="${param.GroupNo}"/>（序号 <c:out value="${param.SerialNo}"/>）</h1>
<table border="1"><tr><th>团单号</th><th>类型</th><th>核保标志</th><th>核保人</th><th>有效</th><th>核保标志(专)</th><th>核保人(专)</th><th>有效(专)</th></tr>
<c:forEach var="group" items="${blPrpDgroupInfo.schemas}">
  <tr><td><c:out value="${group.groupNo}"/></td><td>${group.groupType}</td><td>${group.underWriteFlag}</td><td><c:out value="${group.underWriteName}"/></td><td>${group.validStatus}</td>
    <td>${group.underWriteFlagPro}</td><td><c:out value="${group.underWriteNamePro}"/></td><td>${group.validStatusPro}</td></tr>
</c:forEach>
</table>
<p>车架号：<% BLPrpDgroupInfoSub vehicles = (BLPrpDgroupInfoSub) request.getAttribute("blPrpDgroupInfoSub");
  for (int i = 0; vehicles != null && i < vehicles.getSize(); i++) { %><%= vehicles.getArr(i).getRackNo() %>（<%= vehicles.getArr(i).getValidStatus() %>） <% } %></p>
<ul><c:forEach var="log" items="${WflogGroupList}"><li>${log.serialNo} <c:out value="${log.verifierCode}"/> ${log.flowOutTime} <c:out value="${log.verifyText}"/>（${log.flag}）</li></c:forEach></ul>
<c:if test="${EditType != 'query'}">
<form method="post" action="${ctx}/GroupInfoTaskDeal.do">
  <input type="hidden" name="actionType" value="saveGroupInfo">
  <input type="hidden" name="GroupNo" value="<c:out value="${param.GroupNo}"/>"><input type="hidden" name="SerialNo" value="<c:out value="${param.SerialNo}"/>">
  <p><label><input type="radio" name="groupInfoState" value="1" checked>通过</label> <label><input type="radio" name="groupInfoState" value="2">不通过</label></p>
  <p>与销管交互 <select name="interactiveConfirm"><option value="0">否</option><option value="1">是</option></select></p>
  <p>意见 <textarea name="HandleText" rows="3" cols="60"></textarea></p>
  <p><input type="submit" value="提交"></p>
</form>
</c:if>
<p><a href="${ctx}/GroupInfoTaskDeal.do?actionType=prepareQuery&amp;EditType=<c:out value="${EditType}"/>">返回查询</a></p>
</body></html>
