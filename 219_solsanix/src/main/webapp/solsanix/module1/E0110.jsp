<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Links in tiles</title></head>
<body>
<h1>Links in tiles</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<p><jato:staticText name="Message"/></p>
<table>
<jato:tiledView name="basicTiledView1"><tr><td><jato:staticText name="Text1"/></td><td><jato:href name="Href1">link 1</jato:href></td><td><jato:href name="Href2">link 2</jato:href></td></tr>
</jato:tiledView></table>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
