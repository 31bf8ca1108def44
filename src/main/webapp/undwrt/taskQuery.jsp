<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The task query form (prepareQuery): posts back to the action that opened it, with the list's actionType (param query). --%>
<html><head><title>核保核赔处理系统 - ${HandTitle}任务查询</title></head><body>
<h1>${HandTitle}任务查询</h1>
<form method="post" action="${pageContext.request.contextPath}${requestScope['javax.servlet.forward.servlet_path']}">
  <input type="hidden" name="actionType" value="<c:out value="${param.query}"/>">
  <input type="hidden" name="HandType" value="<c:out value="${sessionScope.HandType}"/>">
  <input type="hidden" name="EditType" value="<c:out value="${sessionScope.EditType}"/>">
  <p>任务状态
    <label><input type="checkbox" name="nodeStatus" value="1" checked>待处理</label>
    <label><input type="checkbox" name="nodeStatus" value="2">正处理</label>
    <label><input type="checkbox" name="nodeStatus" value="3">已暂存</label>
    <label><input type="checkbox" name="nodeStatus" value="4">已提交</label>
    <c:if test="${sessionScope.HandType == '22'}"><label><input type="checkbox" name="nodeStatus" value="0">暂存表</label></c:if>
  </p>
  <p>业务号 <input name="businessNo" value="<c:out value="${businessNo}"/>"></p>
  <p>险种 <select name="riskCode"><option value=""></option>
    <c:forEach var="risk" items="${riskCodeCollection}"><option value="<c:out value="${risk.riskCode}"/>"><c:out value="${risk.riskCode} ${risk.riskName}"/></option></c:forEach>
  </select>
  险种大类 <select name="riskCategory"><option value=""></option><option value="D">D 车险</option><option value="Y">Y 人身险</option>
    <option value="Q">Q 企财险</option><option value="E">E 工程险</option><option value="H">H 货运险</option><option value="I">I 农险</option></select></p>
  <p>被保险人 <input name="InsuredName" value="<c:out value="${InsuredName}"/>"> 车牌号码 <input name="licenseNo" value="<c:out value="${licenseNo}"/>"></p>
  <p>流入日期 <input name="startDate" value="<c:out value="${startDate}"/>"> 至 <input name="endDate" value="<c:out value="${empty endDate ? todayDate : endDate}"/>"></p>
  <c:if test="${sessionScope.HandType == '22'}">
    <p>保单号 <input name="policyNo" value="<c:out value="${policyNo}"/>"> 立案号 <input name="claimNo" value="<c:out value="${claimNo}"/>"></p>
    <p>机构 <select name="comCode"><option value=""></option>
      <c:forEach var="company" items="${comTree}"><option value="<c:out value="${company.comCode}"/>"><c:out value="${company.comCode} ${company.comCName}"/></option></c:forEach>
    </select> <label><input type="checkbox" name="underling" value="1">含下级机构</label></p>
  </c:if>
  <c:if test="${param.query != 'query'}">
    <p>签批类型 <input name="iCertiType" value="<c:out value="${iCertiType}"/>"></p>
  </c:if>
  <p><input type="submit" value="查询"></p>
</form>
<p><a href="${pageContext.request.contextPath}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
