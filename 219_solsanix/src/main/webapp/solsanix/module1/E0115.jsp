<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Tree view</title></head>
<body>
<h1>Tree view</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<jato:treeView name="treeView"><jato:nodeHandle/><jato:href name="selectNode"><jato:staticText name="nodeName"/></jato:href> (<jato:staticText name="nodeType"/>)<jato:content name="isNodeSelected"> <b>selected: <jato:staticText name="nodePath"/></b></jato:content><br>
</jato:treeView>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
