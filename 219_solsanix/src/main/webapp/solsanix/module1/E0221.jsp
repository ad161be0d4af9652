<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Container view wizard</title></head>
<body>
<h1>Container view wizard</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<jato:containerView name="e0221AContainerView1"><p>First name <jato:textField name="firstName"/> Last name <jato:textField name="lastName"/> E-mail <jato:textField name="email"/></p></jato:containerView>
<jato:containerView name="e0221BContainerView1"><p>Gender <jato:radioButtons name="gender"/> <jato:checkBox name="marriedFlag">Married</jato:checkBox></p></jato:containerView>
<jato:containerView name="e0221CContainerView1"><p>Address <jato:textField name="address"/> City <jato:textField name="city"/> State <jato:textField name="state"/> Zip <jato:textField name="zip"/></p></jato:containerView>
<jato:containerView name="e0221DContainerView1"><table>
<tr><td>First name</td><td><jato:staticText name="firstName"/></td></tr>
<tr><td>Last name</td><td><jato:staticText name="lastName"/></td></tr>
<tr><td>E-mail</td><td><jato:staticText name="email"/></td></tr>
<tr><td>Gender</td><td><jato:staticText name="gender"/></td></tr>
<tr><td>Birth date</td><td><jato:staticText name="birthDate"/></td></tr>
<tr><td>Married</td><td><jato:staticText name="marriedFlag"/></td></tr>
<tr><td>Address</td><td><jato:staticText name="address"/></td></tr>
<tr><td>City</td><td><jato:staticText name="city"/></td></tr>
<tr><td>State</td><td><jato:staticText name="state"/></td></tr>
<tr><td>Zip</td><td><jato:staticText name="zip"/></td></tr>
</table></jato:containerView>
<p><jato:button name="back"/> <jato:button name="next"/> <jato:button name="finish"/> <jato:button name="restart"/></p>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
