<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- One special-vehicle case (UndwrtHandelRelieveAcci handleDetail): its two policies (prpCmainBzDto, prpCmainAcciDto) and
     the form that passes it or sends it back (submit, submitType back); after the submit, isDeleteFlag 1 tells that the
     case had been cancelled meanwhile. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>核保核赔处理系统 - 特种车核保处理</title></head><body>
<h1>特种车核保处理：<c:out value="${param.flowId}"/></h1>
<c:choose>
<c:when test="${not empty isDeleteFlag}">
  <p id="result">${isDeleteFlag == '1' ? '该批次已注销，未处理。' : '处理完成。'}</p>
</c:when>
<c:otherwise>
<table border="1">
  <tr><th>交强险保单</th><td><c:out value="${prpCmainBzDto.policyNo}"/></td><td><c:out value="${prpCmainBzDto.insuredName}"/></td><td>${prpCmainBzDto.sumPremium}</td></tr>
  <tr><th>意外险保单</th><td><c:out value="${prpCmainAcciDto.policyNo}"/></td><td><c:out value="${prpCmainAcciDto.insuredName}"/></td><td>${prpCmainAcciDto.sumPremium}</td></tr>
</table>
<form method="post" action="${ctx}/UndwrtHandelRelieveAcci.do">
  <input type="hidden" name="actionType" value="submit">
  <input type="hidden" name="flowId" value="<c:out value="${flowId}"/>"><input type="hidden" name="handleTime" value="${strDate}">
  <input type="hidden" name="bzPolicyNo" value="<c:out value="${param.bzPolicyNo}"/>"><input type="hidden" name="acciPolicyNo" value="<c:out value="${param.acciPolicyNo}"/>">
  <p>处理人 <c:out value="${operatorName}"/>（<c:out value="${comName}"/>） 时间 ${strDate}</p>
  <p>意见 <textarea name="HandleText" rows="3" cols="60"></textarea></p>
  <p><button type="submit" name="submitType" value="pass">通过</button> <button type="submit" name="submitType" value="back">退回</button></p>
</form>
</c:otherwise>
</c:choose>
<p><a href="${ctx}/UndwrtHandelRelieveAcci.do?actionType=handleQuery">返回查询</a></p>
</body></html>
