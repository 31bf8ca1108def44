<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>黑名单</title></head><body>
<h1>黑名单</h1>
<%@ include file="riskInfoPages.jspf" %>
<form method="post" action="${ctx}/RiskInfoPost.do">
<input type="hidden" name="riskType" value="black">
<table border="1">
  <tr><th>编号</th><th>被保险人代码</th><th>被保险人名称</th><th>证件号码</th><th>风险等级</th><th>登记机构</th><th>经办人</th><th>经办日期</th><th>电话</th><th>骗保日期</th><th>骗术</th><th>标志</th><th>操作</th></tr>
  <c:forEach var="row" items="${UwBlackListForm}">
  <tr><td>${row.blacklistNo}<input type="hidden" name="BlacklistNo" value="${row.blacklistNo}"></td>
    <td><input name="InsuredCode" value="${fn:escapeXml(row.insuredCode)}" size="10"></td><td><input name="InsuredName" value="${fn:escapeXml(row.insuredName)}" size="10"></td>
    <td><input name="IdentifyNumber" value="${fn:escapeXml(row.identifyNumber)}" size="18"></td><td><input name="BlacklistLevel" value="${fn:escapeXml(row.blacklistlevel)}" size="2"></td>
    <td><input name="MakeCom" value="${fn:escapeXml(row.makeCom)}" size="10"></td><td><input name="OperatorCode" value="${fn:escapeXml(row.operatorCode)}" size="8"></td>
    <td><input name="InputDate" value="${row.inputDate}" size="10"></td><td><input name="PhoneNumber" value="${fn:escapeXml(row.phoneNumber)}" size="11"></td>
    <td><input name="CheatDate" value="${row.cheatDate}" size="10"></td><td><input name="CheatMeans" value="${fn:escapeXml(row.cheatMeans)}" size="10"></td>
    <td><input name="Flag" value="${fn:escapeXml(row.flag)}" size="2"></td>
    <td><select name="OperateFlag"><option value="N">不变</option><option value="U">修改</option><option value="D">删除</option></select></td></tr>
  </c:forEach>
  <tr><td>新增<input type="hidden" name="BlacklistNo" value=""></td>
    <td><input name="InsuredCode" size="10"></td><td><input name="InsuredName" size="10"></td><td><input name="IdentifyNumber" size="18"></td><td><input name="BlacklistLevel" size="2"></td>
    <td><input name="MakeCom" value="${fn:escapeXml(myComCode)}" size="10"></td><td><input name="OperatorCode" value="${fn:escapeXml(myUserCode)}" size="8"></td>
    <td><input name="InputDate" value="${newRowDate}" size="10"></td><td><input name="PhoneNumber" size="11"></td>
    <td><input name="CheatDate" size="10"></td><td><input name="CheatMeans" size="10"></td><td><input name="Flag" size="2"></td>
    <td><select name="OperateFlag"><option value="N">不新增</option><option value="I">新增</option></select></td></tr>
</table>
<p><input type="submit" value="保存"></p>
</form>
<p><a href="${ctx}/RiskInfoGet.do?operateType=codeInfoQuery&amp;glType=Black">返回查询</a></p>
</body></html>
