<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Object adapter model</title></head>
<body>
<h1>Object adapter model</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<table>
<jato:tiledView name="TiledView1"><tr><td><jato:href name="CustomerIDHref"><jato:staticText name="CustomerID"/></jato:href></td><td><jato:staticText name="CompanyName"/></td><td><jato:staticText name="ContactName"/></td><td><jato:staticText name="ContactTitle"/></td><td><jato:staticText name="Address"/></td><td><jato:staticText name="City"/></td><td><jato:staticText name="Region"/></td><td><jato:staticText name="PostalCode"/></td><td><jato:staticText name="Country"/></td><td><jato:staticText name="Phone"/></td><td><jato:staticText name="Fax"/></td></tr>
<tr><td colspan="11"><jato:staticText name="Message"/></td></tr>
</jato:tiledView></table>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
