<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="accept" value="${feoAcceptEnquiryDto}"/>
<c:set var="certiType" value="${param.certiType}"/>
<c:set var="action" value="${certiType == 'U' ? '/MergeDangerAcceptEnquiry.do' : '/AcceptEnquiry.do'}"/>
<html><head><title>特别申报</title></head><body>
<h1>特别申报</h1>
<c:if test="${not empty content}"><p id="content"><c:out value="${content}"/></p></c:if>
<p>业务号 <c:out value="${param.certiNo}"/>（<c:out value="${certiType}"/>） 申报单号 <span id="enquiryNo">${accept.enquiryNo}</span>
  状态 <span id="verifyFlag">${accept.verifyFlag}</span> 申报危险单位号 ${accept.dangerNo} 录入 ${accept.createUserCode} ${accept.createComCode}</p>
<c:if test="${not empty prpCdangerMainDto}">
<p>合并危险单位：<c:out value="${prpCdangerMainDto.dangerDesc}"/> 险种 ${prpCdangerMainDto.riskCode} 币种 ${prpCdangerMainDto.currency}
  保额 ${prpCdangerMainDto.amount} 限额 ${prpCdangerMainDto.limitAmount} 自留额 ${prpCdangerMainDto.retentionValue} 计算基础 ${prpCdangerMainDto.rationType}</p>
<table border="1" id="layers">
  <tr><th>危险单位号</th><th>合约</th><th>层次申报限额</th><th>申报金额</th><th>超额分保费率</th></tr>
  <c:forEach var="layer" items="${prpCdangerUnitDtoList}">
  <tr><td>${layer.dangerNo}</td><td>${layer.limitTreatyNo}</td><td>${layer.acceptanceLimitAmount}</td><td>${layer.acceptanceAmount}</td><td>${layer.baseRate}</td></tr>
  </c:forEach>
</table>
</c:if>
<form method="post" action="${ctx}${action}">
  <input type="hidden" name="type" value="saveFeoAccept">
  <input type="hidden" name="EnquiryNo" value="${accept.enquiryNo}">
  <input type="hidden" name="certiNo" value="<c:out value="${param.certiNo}"/>">
  <input type="hidden" name="certiType" value="<c:out value="${certiType}"/>">
  <p>申报危险单位号 <input name="dangerNo" size="3" value="${accept.dangerNo}">（0 整单）</p>
  <table border="1" id="units">
    <tr><th>危险单位号</th><th>合约号</th><th>申报金额</th><th>计算基础</th></tr>
    <tr style="display:none"><td><input name="acceptDangerNo"></td><td><input name="treatyNo"></td><td><input name="acceptanceAmount"></td><td><input name="rationType"></td></tr>
    <c:forEach var="unit" items="${feoAcceptDangerUnitList}">
    <tr><td><input name="acceptDangerNo" size="3" value="${unit.dangerNo}"></td><td><input name="treatyNo" value="<c:out value="${unit.treatyNo}"/>"></td>
      <td><input name="acceptanceAmount" value="${unit.acceptanceAmount}"></td><td><input name="rationType" size="2" value="${unit.rationType}"></td></tr>
    </c:forEach>
    <c:if test="${empty feoAcceptDangerUnitList}">
    <c:forEach var="layer" items="${prpCdangerUnitDtoList}">
    <tr><td><input name="acceptDangerNo" size="3" value="${layer.dangerNo}"></td><td><input name="treatyNo" value="<c:out value="${layer.limitTreatyNo}"/>"></td>
      <td><input name="acceptanceAmount" value="${layer.acceptanceAmount}"></td><td><input name="rationType" size="2" value="${layer.rationtype}"></td></tr>
    </c:forEach>
    </c:if>
  </table>
  <p><input type="submit" value="保存特别申报"></p>
</form>
<form method="post" action="${ctx}${action}">
  <input type="hidden" name="EnquiryNo" value="${accept.enquiryNo}">
  <input type="hidden" name="certiNo" value="<c:out value="${param.certiNo}"/>">
  <input type="hidden" name="certiType" value="<c:out value="${certiType}"/>">
  <p><select name="type"><option value="verifyAcceptEnquiry">提交申报</option><option value="noverifyAcceptEnquiry">不需要申报</option>
    <option value="resetAcceptEnquiry">删除特别申报</option></select> <input type="submit" value="确定"></p>
</form>
<table border="1" id="wflog">
  <tr><th>操作员</th><th>时间</th><th>意见</th></tr>
  <c:forEach var="log" items="${feoReinsWflogList}"><tr><td>${log.operatorCode}</td><td>${log.operateDate}</td><td><c:out value="${log.handleText}"/></td></tr></c:forEach>
</table>
<p><a href="${ctx}/reins/business.jsp">危险单位与分保</a> <a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
