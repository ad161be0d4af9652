<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Data-driven choices</title></head>
<body>
<h1>Data-driven choices</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<table>
<tr><td>Cached for the request</td><td><jato:comboBox name="policyRequest"/></td></tr>
<tr><td>Cached for the session</td><td><jato:comboBox name="policySession"/></td></tr>
<tr><td>Cached for the application</td><td><jato:comboBox name="policyApplication"/></td></tr>
<tr><td>Manual, not executed</td><td><jato:comboBox name="policyManualNoExecute"/></td></tr>
</table>
<p><jato:button name="button1" label="Submit"/></p>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
