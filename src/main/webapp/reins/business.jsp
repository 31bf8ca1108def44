<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>危险单位与分保</title></head><body>
<h1>危险单位与分保</h1>
<p>业务类型：T 投保单，P 保单，E 批单。</p>

<h2>危险单位风险评估</h2>
<form method="post" action="${ctx}/CommonDangerShowEvaluateRiskInfo.do">
  <p>业务号 <input name="businessNo"> 业务类型 <input name="businessType" size="2"> 险种 <input name="riskCode" size="6">
  <input type="submit" value="查看危险单位"></p>
</form>

<h2>分保试算结果</h2>
<form method="post" action="${ctx}/ShowReinsTrial.do">
  <p>业务号 <input name="CertiNo"> 业务类型 <input name="CertiType" size="2"> <input type="submit" value="查看分保试算"></p>
</form>

<h2>临分意向</h2>
<form method="post" action="${ctx}/Enquiry.do">
  <input type="hidden" name="type" value="chooseDangerNo">
  <p>业务号 <input name="certiNo"> 业务类型 <input name="certiType" size="2">（C/J 赔案）
  危险单位号 <input name="dangerNo" size="3" value="1">（999 全部） <input type="submit" value="查看临分意向"></p>
</form>

<h2>分入业务提交再保确认</h2>
<form method="post" action="${ctx}/Enquiry.do">
  <input type="hidden" name="type" value="reinsVerify">
  <p>投保单号 <input name="proposalNo"> 批单号 <input name="endorNo"> 保单号 <input name="policyNo">
  险类 <input name="hiClassCode" size="2"> 险种 <input name="riskCode" size="6"></p>
  <p>日志业务类型 <input name="certiType" size="2"> 日志业务号 <input name="certiNo"> <input type="submit" value="提交再保"></p>
</form>

<h2>特别申报</h2>
<form method="post" action="${ctx}/AcceptEnquiry.do">
  <input type="hidden" name="type" value="saveFeoAccept">
  <input type="hidden" name="EnquiryNo" value="">
  <p>业务号 <input name="certiNo"> 业务类型 <input name="certiType" size="2"> 申报危险单位号 <input name="dangerNo" size="3" value="0">（0 整单）</p>
  <table border="1">
    <tr><th>危险单位号</th><th>合约号</th><th>申报金额</th><th>计算基础</th></tr>
    <tr style="display:none"><td><input name="acceptDangerNo"></td><td><input name="treatyNo"></td><td><input name="acceptanceAmount"></td><td><input name="rationType"></td></tr>
    <tr><td><input name="acceptDangerNo" size="3" value="1"></td><td><input name="treatyNo"></td><td><input name="acceptanceAmount"></td><td><input name="rationType" size="2" value="A"></td></tr>
  </table>
  <p><input type="submit" value="保存特别申报"></p>
</form>

<h2>合并危险单位特别申报</h2>
<form method="post" action="${ctx}/MergeDangerAccept.do">
  <input type="hidden" name="certiType" value="U">
  <p>合并任务号 <input name="certiNo"> <input type="submit" value="特别申报"></p>
</form>

<p><a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
