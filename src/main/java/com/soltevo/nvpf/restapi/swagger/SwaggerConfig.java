package com.soltevo.nvpf.restapi.swagger;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * The REST API's documentation (springfox): the Swagger 2 description of every controller at
 * {@code api/rest/v2/api-docs} and the list of descriptions at {@code api/rest/swagger-resources},
 * the two paths the interceptors leave open. Scanned by SpringRootConfig and SpringWebConfig.
 */
@Configuration
@EnableSwagger2
public class SwaggerConfig {

    @Bean
    public Docket restApi() {
        // any() for both handlers and paths puts every controller and every mapped path into the
        // description, so a new endpoint appears without further configuration.
        return new Docket(DocumentationType.SWAGGER_2)
                .select()
                .apis(RequestHandlerSelectors.any())
                .paths(PathSelectors.any())
                .build();
    }
}
