<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>SolsaNix samples</title></head>
<body>
<h1>SolsaNix samples</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<jato:treeView name="TreeView1"><jato:nodeHandle/><jato:href name="showSampleDetail"><jato:staticText name="name"/></jato:href><br>
</jato:treeView>
<p><jato:containerView name="TreeView1"><jato:href name="showConceptIndex">Concept index</jato:href> | <jato:href name="showAbout">About</jato:href></jato:containerView></p>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
