<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>合并危险单位申请</title></head><body>
<h1>合并危险单位申请</h1>
<p>比较符：= 等于，* 包含，&gt; &lt; &gt;= &lt;=；日期 yyyy-mm-dd；单号清单每行一个。</p>
<form method="post" action="${ctx}/MergeDangerApply.do">
  <input type="hidden" name="actionType" value="query">
  <table>
    <tr><td>单号起止</td><td><input name="CertiNo1"> 至 <input name="CertiNo2"></td></tr>
    <tr><td>单号清单</td><td><textarea name="CertiNoList" rows="3" cols="30"></textarea></td></tr>
    <tr><td>管理机构</td><td><input name="ComCodeTag" size="2" value="="> <input name="ComCode"> <input type="hidden" name="Underling" value=""></td></tr>
    <tr><td>被保险人</td><td><input name="InsuredNameTag" size="2" value="*"> <input name="InsuredName"></td></tr>
    <tr><td>投保人</td><td><input name="AppliNameTag" size="2" value="*"> <input name="AppliName"></td></tr>
    <tr><td>起保日期</td><td><input name="ValidDateStart"> 至 <input name="ValidDateEnd"></td></tr>
    <tr><td>险类</td><td><input name="classCodeTag" size="2" value="="> <input name="classCode"></td></tr>
    <tr><td>险种</td><td><input type="hidden" name="riskCodeTag" value="="><input name="riskCode"></td></tr>
  </table>
  <p><input type="submit" value="查询"></p>
</form>
<p><a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
