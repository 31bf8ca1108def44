<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>核保核赔处理系统 - 流程处理中心</title></head><body>
<h1>流程处理中心</h1>
<p>用户：${myUserName}（${myUserCode}） 机构：${myComCName}（${myComCode}）</p>
<table border="1">
  <tr><th></th><th>待处理</th><th>未提交</th></tr>
  <tr><td>核保</td><td id="hebaoRequestNum">${hebaoRequestNum}</td><td id="hebaoNotSubmitNum">${hebaoNotSubmitNum}</td></tr>
  <tr><td>核赔</td><td id="hepeiRequestNum">${hepeiRequestNum}</td><td id="hepeiNotSubmitNum">${hepeiNotSubmitNum}</td></tr>
</table>
<%@ include file="menu.jspf" %>
</body></html>
