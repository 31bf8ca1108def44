<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- One task opened (CommonCheckTask, ApprovalCheckTask): the task in the session (DealInfo), its notion and pass path;
     it is dealt with in the action of param deal (save, cancel the save, submit up or back, refuse), passed through
     CommonDealSubmit once VerifPassCheckPower.do answers true, or given up. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="task" value="${sessionScope.DealInfo}"/>
<html><head><title>核保核赔处理系统 - ${HandTitle}任务处理</title></head><body>
<h1>${HandTitle}任务处理</h1>
<table border="1">
  <tr><th>业务号</th><td id="businessNo"><c:out value="${task.businessNo}"/></td><th>业务类型</th><td>${task.businessType}</td></tr>
  <tr><th>险种</th><td>${task.riskCode} <c:out value="${riskCName}"/></td><th>机构</th><td>${task.comCode} <c:out value="${comCName}"/></td></tr>
  <tr><th>被保险人</th><td><c:out value="${task.insuredName}"/></td><th>流入时间</th><td>${task.flowInTime}</td></tr>
  <tr><th>节点</th><td>${task.nodeNo} <c:out value="${task.nodeName}"/></td><th>状态</th><td id="nodeStatus">${task.nodeStatus}</td></tr>
  <tr><th>处理人</th><td><c:out value="${task.operatorName}"/></td><th>工作流</th><td><c:out value="${task.flowID}"/> / ${task.logNo}</td></tr>
  <c:if test="${not empty ClaimNo or not empty RegistNo}"><tr><th>立案号</th><td><c:out value="${ClaimNo}"/></td><th>报案号</th><td><c:out value="${RegistNo}"/></td></tr></c:if>
  <c:if test="${not empty injuryPersonName}"><tr><th>伤者</th><td colspan="3"><c:out value="${injuryPersonName}"/></td></tr></c:if>
  <c:if test="${not empty userUwGradeDto}"><tr><th>审核级别</th><td colspan="3">${userUwGradeDto.nodeNo}</td></tr></c:if>
  <tr><th>审核通过</th><td colspan="3" id="passPath">${SwfPathDto.endNodeNo} <c:out value="${SwfPathDto.endNodeName}"/></td></tr>
</table>
<c:if test="${not empty certifyInfo}"><p>单证：<c:forEach var="certify" items="${sessionScope.certifyInfo}"><c:out value="${certify.fileName}"/> </c:forEach></p></c:if>
<c:if test="${not empty prpLendorDtoList or not empty prpLendorDtoList2}"><p>赔款批单：<c:forEach var="endor" items="${prpLendorDtoList}"><c:out value="${endor.endorseNo}"/> </c:forEach><c:forEach var="endor" items="${prpLendorDtoList2}"><c:out value="${endor.endorseNo}"/> </c:forEach></p></c:if>
<c:if test="${not empty dangerUnitList}"><p>危险单位：<c:forEach var="unit" items="${dangerUnitList}"><c:out value="${unit.dangerNo}"/> </c:forEach></p></c:if>

<form method="post" action="${ctx}/${param.deal}.do">
  <input type="hidden" name="FlowId" value="<c:out value="${task.flowID}"/>"><input type="hidden" name="LogNo" value="${task.logNo}">
  <input type="hidden" name="ModelNo" value="${task.modelNo}"><input type="hidden" name="NodeNo" value="${task.nodeNo}">
  <input type="hidden" name="BusinessType" value="${task.businessType}"><input type="hidden" name="BusinessNo" value="<c:out value="${task.businessNo}"/>">
  <input type="hidden" name="FlowStatus" value="${task.flowStatus}">
  <p>意见 <select onchange="this.form.HandleText.value = this.value"><option value=""></option>
    <c:forEach var="code" items="${sessionScope.NotionCode}"><option value="<c:out value="${code.codeCName}"/>"><c:out value="${code.codeCName}"/></option></c:forEach></select></p>
  <p><textarea name="HandleText" rows="4" cols="60"><c:forEach var="notion" items="${sessionScope.NotionContent}"><c:out value="${notion.handleText}"/></c:forEach></textarea></p>
  <p><button type="submit" name="DealType" value="save">暂存</button>
     <button type="submit" name="DealType" value="deleteSave">取消暂存</button>
     <button type="submit" name="DealType" value="refuse">拒绝</button>
     <select name="SubmitDirection"><option value="submitSuperior">提交上级</option><option value="submitJunior">退回下级</option></select>
     <button type="submit" name="DealType" value="submit">提交</button></p>
</form>

<h2>审核通过</h2>
<form method="post" action="${ctx}/CommonDealSubmit.do" onsubmit="return passCheck(this)">
  <input type="hidden" name="FlowId" value="<c:out value="${task.flowID}"/>"><input type="hidden" name="LogNo" value="${task.logNo}">
  <input type="hidden" name="ModelNo" value="${task.modelNo}"><input type="hidden" name="NodeNo" value="${task.nodeNo}">
  <input type="hidden" name="BusinessType" value="${task.businessType}"><input type="hidden" name="BusinessNo" value="<c:out value="${task.businessNo}"/>">
  <input type="hidden" name="FlowStatus" value="${task.flowStatus}"><input type="hidden" name="BusinessFeeType" value="${BusinessFeeType}">
  <input type="hidden" name="PolicyNo" value="<c:out value="${task.policyNo}"/>"><input type="hidden" name="RelatedBusinessno" value="<c:out value="${task.relatedBusinessno}"/>">
  <input type="hidden" name="selectNodeNo" value="${SwfPathDto.endNodeNo}"><input type="hidden" name="selectNodeName" value="<c:out value="${SwfPathDto.endNodeName}"/>">
  <p>意见 <input name="HandleText" size="60" value="<c:forEach var="notion" items="${sessionScope.NotionContent}"><c:out value="${notion.handleText}"/></c:forEach>"> 处理人 <input name="SelectUser"> <input type="submit" value="审核通过"> <span id="passMessage"></span></p>
</form>
<script>
// The pass goes on only when VerifPassCheckPower.do answers true: the pass is within the user's power.
function passCheck(form) {
  var request = new XMLHttpRequest();
  request.open("POST", "${ctx}/VerifPassCheckPower.do");
  request.onload = function () {
    if (request.responseText == "true") form.submit();
    else document.getElementById("passMessage").innerHTML = "超出审核通过权限，不能审核通过";
  };
  request.send(new URLSearchParams(new FormData(form)));
  return false;
}
</script>
<form method="post" action="${ctx}/GiveupTask.do">
  <input type="hidden" name="FlowId" value="<c:out value="${task.flowID}"/>"><input type="hidden" name="LogNo" value="${task.logNo}">
  <input type="hidden" name="ModelNo" value="${task.modelNo}"><input type="hidden" name="NodeNo" value="${task.nodeNo}">
  <input type="hidden" name="selectNodeNo" value="${task.nodeNo}"><input type="hidden" name="BusinessNo" value="<c:out value="${task.businessNo}"/>">
  <input type="hidden" name="RelateFlowID" value="<c:out value="${task.relateFlowID}"/>"><input type="hidden" name="RelateLogNo" value="${task.relateLogNo}">
  <input type="hidden" name="CountRecoder" value="${empty task.relateFlowID ? '1' : '2'}"><input type="hidden" name="CheckType" value="2">
  <p><input type="submit" value="放弃任务"></p>
</form>
<c:if test="${task.businessType == 'C' or task.businessType == 'Y'}">
<form method="post" action="${ctx}/LcheckCompensateNoMoney.do"><input type="hidden" name="BusinessNo" value="<c:out value="${task.businessNo}"/>"><input type="hidden" name="registNo" value="<c:out value="${RegistNo}"/>">
  <p><input type="submit" value="实付超预付检查"></p></form>
<form method="post" action="${ctx}/SurveyCheck.do"><input type="hidden" name="RegistNo" value="<c:out value="${RegistNo}"/>">
  <p><input type="submit" value="未处理调查任务检查"></p></form>
<form method="post" action="${ctx}/QuestionRecordChecked.do">
  <input type="hidden" name="registNo" value="<c:out value="${RegistNo}"/>"><input type="hidden" name="swfLogFlowID" value="<c:out value="${task.relateFlowID}"/>">
  <input type="hidden" name="swfLogLogNo" value="${task.relateLogNo}"><input type="hidden" name="nodeType" value="veric">
  <input type="hidden" name="lossTaskCode" value="<c:out value="${task.businessNo}"/>"><input type="hidden" name="handleComCode" value="${sessionScope.myComCode}">
  <input type="hidden" name="handlerCode" value="${sessionScope.myUserCode}"><input type="hidden" name="handlerName" value="<c:out value="${sessionScope.myUserName}"/>">
  <p><input type="submit" value="问题件检查"></p></form>
</c:if>
<c:if test="${param.deal == 'ApprovalDealTask'}">
<form method="post" action="${ctx}/ApprovalDealBillSubmit.do"><p>支付单号 <input name="BillNo"> <input type="hidden" name="BusinessNo" value="<c:out value="${task.businessNo}"/>"> <input type="submit" value="支付单提交"></p></form>
</c:if>
<ul>
  <li><a href="${ctx}/WfLogMaterial.do?BusinessNo=<c:out value="${task.businessNo}"/>">补充材料</a></li>
  <li><a href="${ctx}/WorkFlowStatus.do?businessNo=<c:out value="${task.businessNo}"/>">流程状态</a></li>
  <li><a href="${ctx}/WfMessageRemark.do?actionType=query&amp;messageId=<c:out value="${messageId}"/>&amp;businessNo=<c:out value="${task.businessNo}"/>">备注</a></li>
  <c:if test="${task.businessType == 'T' or task.businessType == 'E' or task.businessType == 'P'}">
  <li><a href="${ctx}/PrpQureyInfo.do?iBusinessNo=<c:out value="${task.businessNo}"/>&amp;iBusinessType=${task.businessType}&amp;riskCode=${task.riskCode}">危险单位与再保试算</a></li>
  <li><a href="${ctx}/CommonCheckTask.do?ReinsFlag=1&amp;CertiNo=<c:out value="${task.businessNo}"/>&amp;CertiType=${task.businessType}&amp;ClassCode=${task.classCode}">临分询价</a></li>
  <li><a href="${ctx}/CommonCheckTaskAccept.do?AcceptanceFlag=1&amp;certiNo=<c:out value="${task.businessNo}"/>&amp;certiType=${task.businessType}&amp;riskCode=${task.riskCode}&amp;ClassCode=${task.classCode}">特别申报</a></li>
  <li><a href="${ctx}/undwrt/rate.jsp?BusinessType=${task.businessType}&amp;BusinessNo=<c:out value="${task.businessNo}"/>">折扣率与管理费率</a></li>
  </c:if>
</ul>
<p><a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
