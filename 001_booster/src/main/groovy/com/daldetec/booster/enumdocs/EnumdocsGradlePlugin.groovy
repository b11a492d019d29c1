/*
 * Registers an enumdocs task that loads the enums of a configured package and renders them into
 * one HTML file through a Thymeleaf template. The extension values are read only when the task
 * runs. If one is missing, the task prints a message and stops without failing the build.
 */
package com.daldetec.booster.enumdocs

import com.daldetec.booster.core.enums.meta.EnumResourceLoader
import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.api.plugins.JavaPlugin
import org.gradle.api.specs.Specs
import org.thymeleaf.TemplateEngine
import org.thymeleaf.context.Context
import org.thymeleaf.templateresolver.ClassLoaderTemplateResolver

class EnumdocsGradlePlugin implements Plugin<Project> {
    @Override
    void apply(Project target) {
        // The Java plugin is applied first because the task depends on its jar task and reads its
        // runtime configuration.
        target.pluginManager.apply(JavaPlugin)
        target.extensions.create("enumdocs", EnumdocsExtension)
        target.task("enumdocs") {
            // Running after jar makes the project's freshly built jar available to the scan below.
            dependsOn "jar"
            doLast {
                String packageName = target.enumdocs.packageName?.toString()
                if (!packageName) {
                    println "packageName cannot be empty"
                    return
                }
                String outputFile = target.enumdocs.outputFile?.toString()
                if (!outputFile) {
                    println "outputFile cannot be empty"
                    return
                }
                def title = target.enumdocs.title?.toString()
                if (!title) {
                    println "title cannot be empty"
                    return
                }
                // runtime classpath plus the jars built under the libs directories
                def fileCollection = target.configurations.runtime.fileCollection(Specs.SATISFIES_ALL)
                // Adds every jar placed directly inside a directory named by libsDirName anywhere
                // under the root project, so subprojects' built jars are scanned as well.
                fileCollection = fileCollection + target.fileTree(dir: target.rootDir, include: "**/${target.libsDirName}/*.jar")
                def urls = fileCollection.files.collect { it.toURI().toURL() } as URL[]
                // Using the context class loader as parent means classes it already knows are
                // loaded from it before the scanned jars.
                def classLoader = new URLClassLoader(urls, Thread.currentThread().contextClassLoader)
                try {
                    List enumMetas = EnumResourceLoader.findClassPathEnums(packageName, classLoader)
                    def resolver = new ClassLoaderTemplateResolver()
                    // The template named enum is looked up on the classpath as
                    // com/daldetec/booster/enumdocs/templates/enum.html.
                    resolver.setPrefix("com/daldetec/booster/enumdocs/templates/")
                    resolver.setSuffix(".html")
                    def templateEngine = new TemplateEngine()
                    templateEngine.setTemplateResolver(resolver)
                    Context context = new Context()
                    context.setVariable("title", title)
                    context.setVariable("enumMetas", enumMetas)
                    FileWriter writer = new FileWriter(outputFile)
                    try {
                        templateEngine.process("enum", context, writer)
                    } finally {
                        writer.close()
                    }
                } finally {
                    // The loader is closed only after rendering, because the template still reads
                    // the enum metadata it produced.
                    classLoader.close()
                }
            }
        }

    }
}
