<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<html><head><title>审核资料</title></head><body>
<h1>业务号 <c:out value="${sessionScope.businessNo}"/> 的审核资料</h1>
<%-- The action reads businessNo, flowID and packageID before it parses the multipart body: they go in the address. --%>
<c:url var="save" value="/UploadEdit.do"><c:param name="dealType" value="SAVE"/><c:param name="businessNo" value="${sessionScope.businessNo}"/>
  <c:param name="flowID" value="${sessionScope.flowID}"/><c:param name="packageID" value="${sessionScope.packageID}"/></c:url>
<form method="post" enctype="multipart/form-data" action="${save}">
<table border="1">
  <tr><th>文件名</th><th>类型</th><th>上传人</th><th>上传时间</th></tr>
  <c:forEach var="material" items="${sessionScope.materialList}">
  <tr><td><c:out value="${material.fileName}"/><input type="hidden" name="uploadFileName" value="${fn:escapeXml(material.fileName)}">
      <input type="hidden" name="filePath" value="${fn:escapeXml(material.filePath)}"><input type="hidden" name="sysFileName" value="${fn:escapeXml(material.sysFileName)}"></td>
    <td><c:out value="${material.fileType}"/><input type="hidden" name="fileType" value="${fn:escapeXml(material.fileType)}"></td>
    <td><c:out value="${material.operatorName}"/><input type="hidden" name="operatorCode" value="${fn:escapeXml(material.operatorCode)}"><input type="hidden" name="operatorName" value="${fn:escapeXml(material.operatorName)}"></td>
    <td><c:out value="${material.operateTime}"/><input type="hidden" name="operateTime" value="${fn:escapeXml(material.operateTime)}"></td></tr>
  </c:forEach>
</table>
<p>新增文件 <input type="file" name="fileUploadField"> <input type="file" name="fileUploadField"></p>
<p><input type="submit" value="上传"></p>
</form>
<p><a href="${pageContext.request.contextPath}/UploadQuery.do">返回</a></p>
</body></html>
