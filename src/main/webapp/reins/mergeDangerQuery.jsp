<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>合并危险单位查询</title></head><body>
<h1>合并危险单位查询</h1>
<p>比较符：= 等于，* 包含，&gt; &lt; &gt;= &lt;=。</p>
<form method="post" action="${ctx}/MergeDangerQuery.do">
  <input type="hidden" name="actionType" value="query">
  <table>
    <tr><td>合并任务号</td><td><input name="unitCertiNoTag" size="2" value="*"> <input name="unitCertiNo"></td></tr>
    <tr><td>投保单号</td><td><input name="proposalNoTag" size="2" value="="> <input name="proposalNo"></td></tr>
    <tr><td>保单号</td><td><input name="policyNoTag" size="2" value="="> <input name="policyNo"></td></tr>
    <tr><td>批单号</td><td><input name="endorseNoTag" size="2" value="="> <input name="endorseNo"></td></tr>
    <tr><td>险类</td><td><input name="classCodeTag" size="2" value="="> <input name="classCode"></td></tr>
    <tr><td>险种</td><td><input name="riskCodeTag" size="2" value="="> <input name="riskCode"></td></tr>
    <tr><td>币种</td><td><input name="currencyTag" size="2" value="="> <input name="currency"></td></tr>
    <tr><td>危险单位描述</td><td><input name="dangerDescTag" size="2" value="*"> <input name="dangerDesc"></td></tr>
    <tr><td>审核标志</td><td><select name="verifyFlag"><option value="×">不限</option><option value="0">0 暂存</option><option value="1">1 待审核</option>
      <option value="2">2 提交审核</option><option value="3">3 审核通过</option></select></td></tr>
    <tr><td>每页行数</td><td><input name="rowsPerPage" size="3" value="30"></td></tr>
  </table>
  <p><input type="submit" value="查询"></p>
</form>
<p><a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
