<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Wizard, step 3 of 3</title></head>
<body>
<h1>Wizard, step 3 of 3</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<table>
<tr><td>Address</td><td><jato:textField name="address"/></td></tr>
<tr><td>City</td><td><jato:textField name="city"/></td></tr>
<tr><td>State</td><td><jato:textField name="state"/></td></tr>
<tr><td>Zip</td><td><jato:textField name="zip"/></td></tr>
</table>
<p><jato:button name="back" label="Back"/> <jato:button name="finish" label="Finish"/></p>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
