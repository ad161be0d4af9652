<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Field types: the values submitted</title></head>
<body>
<h1>Field types: the values submitted</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<table>
<tr><td>Text box</td><td><jato:staticText name="TextBox1Value"/></td></tr>
<tr><td>Check box 1</td><td><jato:staticText name="CheckBox1Value"/></td></tr>
<tr><td>Check box 2</td><td><jato:staticText name="CheckBox2Value"/></td></tr>
<tr><td>Hidden</td><td><jato:staticText name="Hidden1Value"/></td></tr>
<tr><td>Combo box</td><td><jato:staticText name="ComboBox1Value"/></td></tr>
<tr><td>Radio buttons</td><td><jato:staticText name="RadioButton1Value"/></td></tr>
<tr><td>List box</td><td><jato:staticText name="ListBox1Value"/></td></tr>
</table>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
