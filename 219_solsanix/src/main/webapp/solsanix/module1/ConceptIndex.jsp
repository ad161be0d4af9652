<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Concept index</title></head>
<body>
<h1>Concept index</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<table>
<jato:tiledView name="concepts"><tr><td><jato:staticText name="conceptName"/></td><td><jato:href name="conceptHref"><jato:staticText name="sampleName"/></jato:href></td></tr>
</jato:tiledView></table>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
