<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>My preferences</title></head>
<body>
<h1>My preferences</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<table>
<tr><td>Name</td><td><jato:textField name="name"/></td></tr>
<tr><td>E-mail address</td><td><jato:textField name="emailAddress"/></td></tr>
<tr><td>Screen name</td><td><jato:textField name="screenName"/></td></tr>
<tr><td>Time format</td><td><jato:textField name="timeFormat"/></td></tr>
<tr><td>Time zone</td><td><jato:textField name="timezone"/></td></tr>
</table>
<p><jato:button name="update" label="Update"/></p>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
