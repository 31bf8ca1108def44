<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="item" value="${prpCdangerMainItemDto}"/>
<c:set var="e" value="${param.CertiType == 'E'}"/>
<html><head><title>分保明细</title></head><body>
<h1>分保明细</h1>
<p>合并任务号 <c:out value="${param.unitCertiNo}"/> 单证 <c:out value="${param.CertiType} ${param.CertiNo}"/> 危险单位 ${item.dangerNo} 险种 ${item.riskCode}
  保额 ${item.amount} 保费 ${item.premium} 分摊比例% ${item.dangerShare}</p>
<form method="post" action="${ctx}/MergeDangerApply.do">
  <input type="hidden" name="actionType" value="saveReinsSimulate">
  <input type="hidden" name="unitCertiNo" value="<c:out value="${param.unitCertiNo}"/>">
  <input type="hidden" name="CertiType" value="<c:out value="${param.CertiType}"/>">
  <input type="hidden" name="CertiNo" value="<c:out value="${param.CertiNo}"/>">
  <input type="hidden" name="uwyear" value="<c:out value="${param.uwyear}"/>">
  <table border="1" id="shares">
    <tr><th>序号</th><th>合约</th><th>比例%</th><th>币种</th><th>保额</th><th>保费</th><c:if test="${e}"><th>保额变化</th><th>保费变化</th><th>申报金额变化</th></c:if><th>申报金额</th>
      <th>再保人类型</th><th>再保人</th><th>名称</th><th>最终再保人</th><th>名称</th><th>手续费%</th><th>手续费</th><th>税率%</th><th>其他%</th><th>币种标志</th><th>临分标志</th><th>备注</th><th>标志</th></tr>
    <tr style="display:none"><td><input name="serialno"></td><td><input name="treatyno"></td><td><input name="sharerate"></td><td><input name="currency"></td><td><input name="amount"></td><td><input name="premium"></td>
      <c:if test="${e}"><td><input name="chgamount"></td><td><input name="chgpremium"></td><td><input name="acceptancechgamount"></td></c:if><td><input name="acceptanceamount"></td>
      <td><input name="reinstype"></td><td><input name="reinscode"></td><td><input name="reinsname"></td><td><input name="freinscode"></td><td><input name="freinsname"></td>
      <td><input name="commrate"></td><td><input name="commission"></td><td><input name="taxrate"></td><td><input name="othrate"></td><td><input name="currencyflag"></td><td><input name="facflag"></td><td><input name="remarks"></td><td><input name="flag"></td></tr>
    <c:forEach var="share" items="${ReinsShareInfo}">
    <tr><td><input name="serialno" size="2" value="${share.serialNo}"></td><td><input name="treatyno" size="10" value="<c:out value="${share.treatyNo}"/>"></td>
      <td><input name="sharerate" size="6" value="${share.shareRate}"></td><td><input name="currency" size="3" value="${share.currency}"></td>
      <td><input name="amount" size="10" value="${share.amount}"></td><td><input name="premium" size="8" value="${share.premium}"></td>
      <c:if test="${e}"><td><input name="chgamount" size="10" value="${share.chgAmount}"></td><td><input name="chgpremium" size="8" value="${share.chgPremium}"></td>
        <td><input name="acceptancechgamount" size="8" value="${share.acceptanceChgAmount}"></td></c:if>
      <td><input name="acceptanceamount" size="8" value="${share.acceptanceAmount}"></td>
      <td><input name="reinstype" size="2" value="${share.reinsType}"></td><td><input name="reinscode" size="8" value="<c:out value="${share.reinsCode}"/>"></td>
      <td><input name="reinsname" value="<c:out value="${share.reinsName}"/>"></td><td><input name="freinscode" size="8" value="<c:out value="${share.freinsCode}"/>"></td>
      <td><input name="freinsname" value="<c:out value="${share.freinsName}"/>"></td><td><input name="commrate" size="5" value="${share.commRate}"></td>
      <td><input name="commission" size="8" value="${share.commission}"></td><td><input name="taxrate" size="5" value="${share.taxRate}"></td>
      <td><input name="othrate" size="5" value="${share.othRate}"></td><td><input name="currencyflag" size="2" value="${share.currencyFlag}"></td>
      <td><input name="facflag" size="2" value="${share.facFlag}"></td><td><input name="remarks" value="<c:out value="${share.remarks}"/>"></td><td><input name="flag" size="2" value="${share.flag}"></td></tr>
    </c:forEach>
  </table>
  <p><input type="submit" value="保存分保试算"></p>
</form>
<p><a href="${ctx}/MergeDangerApply.do?actionType=reinsSimulate&amp;unitCertiNo=<c:out value="${param.unitCertiNo}"/>">分保试算结果</a>
  <a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
