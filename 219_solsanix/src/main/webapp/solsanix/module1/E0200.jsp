<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Customers</title></head>
<body>
<h1>Customers</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<table>
<tr><th>Number</th><th>Name</th><th>Address</th><th>City</th><th>State</th><th>Zip</th><th>Phone</th><th>Fax</th><th>E-mail</th><th>Discount</th><th>Credit limit</th><th>Last sale</th></tr>
<jato:tiledView name="tiledView1"><tr><td><jato:href name="customerNumHref"><jato:staticText name="customerNum"/></jato:href></td><td><jato:staticText name="name"/></td><td><jato:staticText name="addrLn1"/> <jato:staticText name="addrLn2"/></td><td><jato:staticText name="city"/></td><td><jato:staticText name="state"/></td><td><jato:staticText name="zip"/></td><td><jato:staticText name="phone"/></td><td><jato:staticText name="fax"/></td><td><jato:staticText name="email"/></td><td><jato:staticText name="discountCode"/></td><td><jato:staticText name="creditLimit"/></td><td><jato:staticText name="lastSaleDate"/> <jato:staticText name="lastSaleTime"/></td></tr>
<tr><td colspan="12"><jato:staticText name="message"/></td></tr>
</jato:tiledView></table>
<p><jato:button name="First"/> <jato:button name="Prev"/> <jato:button name="Next"/> <jato:button name="Last"/></p>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
