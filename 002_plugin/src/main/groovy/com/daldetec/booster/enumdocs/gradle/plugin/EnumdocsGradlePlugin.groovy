/*
 * Registers a Gradle task that renders the enums found for a configured package into one HTML file
 * through a Thymeleaf template. When run, the task reads both settings from the enumdocsConfig
 * extension and stops early if either is missing. Otherwise it passes the loader's list to the
 * template and writes the result to fileLocation.
 */
package com.daldetec.booster.enumdocs.gradle.plugin

import com.daldetec.booster.core.enums.meta.EnumResourceLoader
import org.gradle.api.Plugin
import org.gradle.api.Project
import org.thymeleaf.TemplateEngine
import org.thymeleaf.context.Context
import org.thymeleaf.templateresolver.ClassLoaderTemplateResolver

class EnumdocsGradlePlugin implements Plugin<Project> {

    @Override
    void apply(Project project) {

        // The settings are read inside doLast, so values set later in the build script are still
        // seen.
        project.extensions.create("enumdocsConfig", EnumdocsExtension)

        project.task('enumdocsGradle') {
            doLast {
                String packageName = project.enumdocsConfig.packageName

                // Null or empty values are false in Groovy, so the task prints a message and ends
                // without failing the build.
                if (!packageName) {
                    println("packageName cannot be empty")
                    return
                }

                String fileLocation = project.enumdocsConfig.fileLocation

                if (!fileLocation) {
                    println("fileLocation cannot be empty")
                    return
                }

                // With this prefix and suffix, the template name "enum" resolves to
                // templates/enum.html on the class path.
                ClassLoaderTemplateResolver resolver = new ClassLoaderTemplateResolver()
                resolver.setPrefix("templates/")
                resolver.setSuffix(".html")

                TemplateEngine templateEngine = new TemplateEngine()
                templateEngine.setTemplateResolver(resolver)

                List enums = EnumResourceLoader.findClassPathEnums(packageName, Thread.currentThread().contextClassLoader)

                Context context = new Context()
                context.setVariable("enums", enums)

                new FileWriter(fileLocation).withCloseable { writer -> templateEngine.process("enum", context, writer) }
            }
        }

    }
}
