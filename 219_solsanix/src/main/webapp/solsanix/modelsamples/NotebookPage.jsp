<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Notebook</title></head>
<body>
<h1>Notebook</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<jato:containerView name="notebookEntryView1"><p>Context <jato:textField name="context"/> Note <jato:textField name="note"/> <jato:button name="insert" label="Insert"/></p></jato:containerView>
<table>
<jato:tiledView name="notebookView1"><tr><td><jato:staticText name="id"/></td><td><jato:staticText name="dateTime"/></td><td><jato:staticText name="context"/></td><td><jato:staticText name="note"/></td></tr>
</jato:tiledView></table>
<p><jato:button name="first"/> <jato:button name="previous"/> <jato:button name="next"/> <jato:button name="last"/> <jato:staticText name="recordLocator"/></p>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
