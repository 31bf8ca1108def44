<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The materials of a business (WfLogMaterial): MaterialList. --%>
<html><head><title>核保核赔处理系统 - 补充材料</title></head><body>
<h1>补充材料：<c:out value="${param.BusinessNo}"/></h1>
<table border="1"><tr><th>序号</th><th>类别</th><th>文件</th><th>说明</th><th>上传人</th><th>上传时间</th></tr>
<c:forEach var="material" items="${MaterialList}">
  <tr><td>${material.serialNO}</td><td><c:out value="${material.typeCode}"/></td><td><c:out value="${material.fileName}"/></td>
    <td><c:out value="${material.description}"/></td><td><c:out value="${material.operatorName}"/></td><td>${material.operateTime}</td></tr>
</c:forEach>
</table>
</body></html>
