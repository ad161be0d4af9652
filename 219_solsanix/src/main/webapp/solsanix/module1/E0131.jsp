<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Custom component</title></head>
<body>
<h1>Custom component</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<p><jato:containerView name="ip1"><jato:textField name="node1"/>.<jato:textField name="node2"/>.<jato:textField name="node3"/>.<jato:textField name="node4"/></jato:containerView> <jato:button name="changeIP"/></p>
<p>Previous address: <jato:staticText name="prev_ip1"/></p>
<p>Current address: <jato:staticText name="curr_ip1"/></p>
<p><jato:href name="href1">10.0.0.1</jato:href> <jato:href name="href2">172.16.0.1</jato:href> <jato:href name="href3">192.168.1.101</jato:href></p>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
