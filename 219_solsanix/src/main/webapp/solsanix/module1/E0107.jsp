<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Page session</title></head>
<body>
<h1>Page session</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<p>New value: <jato:textField name="NewValue"/> <jato:button name="Button1" label="Submit"/></p>
<p>Current value: <jato:staticText name="CurrentValue"/></p>
<p>Previous value: <jato:staticText name="PreviousValue"/></p>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
