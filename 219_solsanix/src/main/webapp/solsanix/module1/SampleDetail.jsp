<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Sample detail</title></head>
<body>
<h1>Sample detail</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<h2><jato:staticText name="sampleName"/></h2>
<p><jato:staticText name="description"/></p>
<p><jato:button name="viewSample" label="View the sample"/></p>
<h3>Concepts</h3>
<ul><jato:tiledView name="concepts"><li><jato:staticText name="concept"/></li>
</jato:tiledView></ul>
<h3>Files</h3>
<ul><jato:tiledView name="files"><li><jato:staticText name="fileName"/> <jato:href name="showCode">show code</jato:href></li>
</jato:tiledView></ul>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
