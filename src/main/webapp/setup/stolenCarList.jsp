<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>被盗车辆</title></head><body>
<h1>被盗车辆</h1>
<%@ include file="riskInfoPages.jspf" %>
<form method="post" action="${ctx}/RiskInfoPost.do">
<input type="hidden" name="riskType" value="stolen">
<table border="1">
  <tr><th>编号</th><th>报案车牌号</th><th>号牌号码</th><th>号牌种类</th><th>车辆种类</th><th>发动机号</th><th>车架号</th><th>被盗日期</th><th>找回日期</th><th>保单号</th><th>损失金额</th>
    <th>登记机构</th><th>经办人</th><th>经办日期</th><th>电话</th><th>标志</th><th>操作</th></tr>
  <c:forEach var="row" items="${UwStolenCarListForm}">
  <tr><td>${row.stolenCarNo}<input type="hidden" name="StolenCarNo" value="${row.stolenCarNo}"></td>
    <td><input name="LicenseNo" value="${fn:escapeXml(row.licenseNo)}" size="8"></td><td><input name="HKLicenseNo" value="${fn:escapeXml(row.HKLicenseNo)}" size="8"></td>
    <td><input name="LicenseColorCode" value="${fn:escapeXml(row.licenseColorCode)}" size="3"></td><td><input name="CarKindCode" value="${fn:escapeXml(row.carKindCode)}" size="3"></td>
    <td><input name="EngineNo" value="${fn:escapeXml(row.engineNo)}" size="10"></td><td><input name="FrameNo" value="${fn:escapeXml(row.frameNo)}" size="10"></td>
    <td><input name="StealDate" value="${row.stealDate}" size="10"></td><td><input name="FindDate" value="${row.findDate}" size="10"></td>
    <td><input name="PolicyNo" value="${fn:escapeXml(row.policyNo)}" size="12"></td><td><input name="LossAmount" value="${row.lossAmount}" size="8"></td>
    <td><input name="MakeCom" value="${fn:escapeXml(row.makeCom)}" size="10"></td><td><input name="OperatorCode" value="${fn:escapeXml(row.operatorCode)}" size="8"></td>
    <td><input name="InputDate" value="${row.inputDate}" size="10"></td><td><input name="PhoneNumber" value="${fn:escapeXml(row.phoneNumber)}" size="11"></td>
    <td><input name="Flag" value="${fn:escapeXml(row.flag)}" size="2"></td>
    <td><select name="OperateFlag"><option value="N">不变</option><option value="U">修改</option><option value="D">删除</option></select></td></tr>
  </c:forEach>
  <tr><td>新增<input type="hidden" name="StolenCarNo" value=""></td>
    <td><input name="LicenseNo" size="8"></td><td><input name="HKLicenseNo" size="8"></td>
    <td><select name="LicenseColorCode">${sessionScope.resultOfLicenseColor}</select></td><td><select name="CarKindCode">${sessionScope.resultOfCarKind}</select></td>
    <td><input name="EngineNo" size="10"></td><td><input name="FrameNo" size="10"></td><td><input name="StealDate" size="10"></td><td><input name="FindDate" size="10"></td>
    <td><input name="PolicyNo" size="12"></td><td><input name="LossAmount" size="8"></td>
    <td><input name="MakeCom" value="${fn:escapeXml(myComCode)}" size="10"></td><td><input name="OperatorCode" value="${fn:escapeXml(myUserCode)}" size="8"></td>
    <td><input name="InputDate" value="${newRowDate}" size="10"></td><td><input name="PhoneNumber" size="11"></td><td><input name="Flag" size="2"></td>
    <td><select name="OperateFlag"><option value="N">不新增</option><option value="I">新增</option></select></td></tr>
</table>
<p><input type="submit" value="保存"></p>
</form>
<p><a href="${ctx}/RiskInfoGet.do?operateType=codeInfoQuery&amp;glType=StolenCar">返回查询</a></p>
</body></html>
