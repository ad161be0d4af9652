/*
 * Registers two Springfox Swagger 2 Docket beans that split the documented REST endpoints into an
 * "external" group and an "internal" group by request path. Each Docket selects handlers through a
 * path predicate, then attaches an ApiInfo whose markdown description gives the cookie-based login
 * steps and a curl example. The two predicates complement each other apart from one excluded
 * prefix, so a given path appears in at most one group. Both methods build the same ApiInfo shape,
 * so a change to the login steps has to be made in both description strings to keep them in step.
 */
package com.dornerel.backbox.server.webservices;

import com.google.common.base.Predicates;

import org.springframework.context.annotation.Bean;

import springfox.documentation.builders.PathSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

@EnableSwagger2
public class SwaggerConfig {
    /**
     * Bean for the "external" group. PathSelectors.regex must match the whole path from its first
     * character, so "/api/devices" is included while "/devices" and "/v1/api/devices" are not.
     */
    @Bean
    public Docket apiControllerDocket() {
        // ApiInfo's positional arguments are title, description, version, terms-of-service URL,
        // contact, license and license URL. The description is markdown rendered by the Swagger
        // UI. Its example request uses the /api prefix because only those paths belong to this
        // group.
        return new Docket(DocumentationType.SWAGGER_2)
                .groupName("external")
                .select()
                .paths(PathSelectors.regex("\\/api\\/.*"))
                .build()
                .apiInfo(
                        new ApiInfo("BackBox REST API",
                                "**Available REST endpoints for integration with BackBox**\n" +
                                        "\n" +
                                        "---\n" +
                                        "\n" +
                                        "The usage examples in this document work only after login into the BackBox, so please follow these steps in order to login from other systems before running the required REST query:\n" +
                                        "\n" +
                                        "1. GET https://BACKBOX and save the cookies - the response itself doesn't matter\n" +
                                        "2. POST https://BACKBOX/j_security_check with form data of \"j_username=USERNAME&j_password=PASSWORD\" and header \"Content-Type: application/x-www-form-urlencoded; charset=utf-8\" and cookies from previous step - make sure to save the cookies after this step for the following steps\n" +
                                        "3. Request the required resource as described - use cookies from previous step\n" +
                                        "\n" +
                                        "**Notes:**\n" +
                                        "1. Make sure to use the cookies you get after the login steps for each request (curl: -b cookies -c cookies), to follow 3XX statuses (curl: -L) and ignore self signed certificates, if appropriate (curl: -k) - even if not specified explicitly in the examples in this document\n" +
                                        "2. The base URL for each endpoint is /rest/data, i.e. each endpoint is of the form https://BACKBOX/rest/data/ENDPOINT\n" +
                                        "\n" +
                                        "---\n" +
                                        "\n" +
                                        "**Example of fetching all the devices in BackBox using curl:**\n" +
                                        "\n" +
                                        "curl -X GET -k -c cookies 'https://BACKBOX' -L\n" +
                                        "\n" +
                                        "curl -X POST -k -b cookies -c cookies -H 'Content-Type: application/x-www-form-urlencoded; charset=utf-8' -d 'j_username=USERNAME&j_password=PASSWORD' 'https://BACKBOX/j_security_check' -L\n" +
                                        "\n" +
                                        "curl -X GET -k -b cookies -c cookies -H 'Accept: application/json' 'https://BACKBOX/rest/data/api/devices' -L\n" +
                                        "\n" +
                                        "---\n" +
                                        "",
                                "5",
                                "",
                                "Example Vendor Ltd. - https://vendor.example - support@vendor.example",
                                "",
                                ""
                        )
                );
    }
    /**
     * Bean for the "internal" group. It is declared separately so the two groups can be picked
     * independently by group name in the Swagger UI.
     */
    @Bean
    public Docket allControllerDocket() {
        // The predicate keeps every path that matches neither regex. For example, "/api/devices"
        // goes only to the external group, "/devices" only here, and "/section/subsection/x" to
        // neither, so those endpoints are left out of both documents. The example request here
        // therefore drops the /api prefix. Guava's Predicates.not and Predicates.or compose the
        // selectors because this Springfox API takes Guava predicates.
        return new Docket(DocumentationType.SWAGGER_2)
                .groupName("internal")
                .select()
                .paths(Predicates.not(Predicates.or(
                        PathSelectors.regex("\\/api\\/.*"),
                        PathSelectors.regex("\\/section\\/subsection.*")
                )))
                .build()
                .apiInfo(
                        new ApiInfo("Internal BackBox REST API",
                                "**Internal REST endpoints used by BackBox applications**\n" +
                                        "\n" +
                                        "**Warning:** exercise caution when integrating these endpoints with external systems\n" +
                                        "\n" +
                                        "---\n" +
                                        "\n" +
                                        "The usage examples in this document work only after login into the BackBox, so please follow these steps in order to login from other systems before running the required REST query:\n" +
                                        "\n" +
                                        "1. GET https://BACKBOX and save the cookies - the response itself doesn't matter\n" +
                                        "2. POST https://BACKBOX/j_security_check with form data of \"j_username=USERNAME&j_password=PASSWORD\" and header \"Content-Type: application/x-www-form-urlencoded; charset=utf-8\" and cookies from previous step - make sure to save the cookies after this step for the following steps\n" +
                                        "3. Request the required resource as described - use cookies from previous step\n" +
                                        "\n" +
                                        "**Notes:**\n" +
                                        "1. Make sure to use the cookies you get after the login steps for each request (curl: -b cookies -c cookies), to follow 3XX statuses (curl: -L) and ignore self signed certificates, if appropriate (curl: -k) - even if not specified explicitly in the examples in this document\n" +
                                        "2. The base URL for each endpoint is /rest/data, i.e. each endpoint is of the form https://BACKBOX/rest/data/ENDPOINT\n" +
                                        "\n" +
                                        "---\n" +
                                        "\n" +
                                        "**Example of fetching all the devices in BackBox using curl:**\n" +
                                        "\n" +
                                        "curl -X GET -k -c cookies 'https://BACKBOX' -L\n" +
                                        "\n" +
                                        "curl -X POST -k -b cookies -c cookies -H 'Content-Type: application/x-www-form-urlencoded; charset=utf-8' -d 'j_username=USERNAME&j_password=PASSWORD' 'https://BACKBOX/j_security_check' -L\n" +
                                        "\n" +
                                        "curl -X GET -k -b cookies -c cookies -H 'Accept: application/json' 'https://BACKBOX/rest/data/devices' -L\n" +
                                        "\n" +
                                        "---\n" +
                                        "",
                                "5",
                                "",
                                "Example Vendor Ltd. - https://vendor.example - support@vendor.example",
                                "",
                                ""
                        )
                );
    }
}
