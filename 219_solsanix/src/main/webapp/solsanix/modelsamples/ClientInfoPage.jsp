<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Clients</title></head>
<body>
<h1>Clients</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<jato:tiledView name="clientTiledView1"><h3><jato:staticText name="clientName"/></h3>
<table><jato:tiledView name="contactsTiledView1"><tr><td><jato:staticText name="contactFirstName"/></td><td><jato:staticText name="contactLastName"/></td><td><jato:staticText name="contactCity"/></td><td><jato:staticText name="contactState"/></td><td><jato:staticText name="contactPostalCode"/></td></tr>
</jato:tiledView></table>
</jato:tiledView>
<p><jato:button name="first"/> <jato:button name="previous"/> <jato:button name="next"/> <jato:button name="last"/> <jato:content name="recordLocator"></jato:content></p>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
