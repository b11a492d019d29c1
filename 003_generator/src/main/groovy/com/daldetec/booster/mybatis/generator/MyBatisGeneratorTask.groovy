/*
 * Gradle task that runs MyBatis Generator from the settings in the project's `mbg` extension. The
 * action builds a settings object and a placeholder map, logs the map in verbose mode, checks the
 * required entries, then runs the generator. The map's keys become properties for the XML config
 * parser, so the config file can refer to them as `${jdbc.url}` and so on. Before generating, each
 * context's target projects are placed under the project directory. One warnings list is shared by
 * the parser and the generator and is printed only in debug mode.
 */
package com.daldetec.booster.mybatis.generator

import org.gradle.api.DefaultTask
import org.gradle.api.GradleException
import org.gradle.api.tasks.TaskAction
import org.mybatis.generator.api.MyBatisGenerator
import org.mybatis.generator.api.VerboseProgressCallback
import org.mybatis.generator.config.xml.ConfigurationParser
import org.mybatis.generator.internal.DefaultShellCallback
import org.mybatis.generator.internal.NullProgressCallback

class MyBatisGeneratorTask extends DefaultTask {
    /**
     * Instance field, so the anonymous progress callback below can read it through the enclosing
     * task.
     */
    def LOG_PREFIX = '[MBG]'
    /**
     * These keys are also the placeholder names the generator XML config resolves against the
     * properties built in executeGenerator.
     */
    static def JDBC_DRIVER = 'jdbc.driver'
    static def JDBC_URL = 'jdbc.url'
    static def JDBC_USERNAME = 'jdbc.username'
    static def JDBC_PASSWORD = 'jdbc.password'
    static def FILE_BASE_PACKAGE = 'file.basePackage'
    static def FILE_MODEL_DIR = 'file.modelDir'
    static def FILE_MODEL_PACKAGE = 'file.modelPackage'
    static def FILE_XML_DIR = 'file.xmlDir'
    static def FILE_XML_PACKAGE = 'file.xmlPackage'
    static def FILE_CLIENT_DIR = 'file.clientDir'
    static def FILE_CLIENT_PACKAGE = 'file.clientPackage'

    @TaskAction
    void generatorAction() {
        println("${LOG_PREFIX} BEGIN")
        // Both getters build new objects on each property access, so each result is read once and
        // passed on.
        def generatorExtension = this.generatorExtension
        def xmlContext = this.xmlContext
        if (generatorExtension.verbose) {
            // the password value is masked so that it never reaches the build log
            xmlContext.each { println("${LOG_PREFIX} XML CONTEXT: [${it.key} = ${it.key == JDBC_PASSWORD ? '******' : it.value}]") }
        }
        validate(xmlContext, generatorExtension)
        executeGenerator(xmlContext, generatorExtension)
        println("${LOG_PREFIX} END")
    }

    /**
     * Copies four settings from project.mbg into a new extension object on every call.
     */
    MybatisGeneratorExtension getGeneratorExtension() {
        def config = new MybatisGeneratorExtension(project)
        config.configFile = project.mbg.configFile
        config.overwrite = project.mbg.overwrite
        config.verbose = project.mbg.verbose
        config.debug = project.mbg.debug
        return config
    }

    Map<?, ?> getXmlContext() {
        return [
                (JDBC_DRIVER)       : project.mbg.jdbc.driver,
                (JDBC_URL)          : project.mbg.jdbc.url,
                (JDBC_USERNAME)     : project.mbg.jdbc.username,
                (JDBC_PASSWORD)     : project.mbg.jdbc.password,
                (FILE_BASE_PACKAGE) : project.group,
                (FILE_MODEL_DIR)    : project.mbg.file.modelDir,
                (FILE_MODEL_PACKAGE): project.mbg.file.modelPackage,
                (FILE_XML_DIR)      : project.mbg.file.xmlDir,
                (FILE_XML_PACKAGE)  : project.mbg.file.xmlPackage,
                (FILE_CLIENT_DIR)   : project.mbg.file.clientDir,
                (FILE_CLIENT_PACKAGE) : project.mbg.file.clientPackage,
        ].findAll {
            // Null values are dropped because executeGenerator copies this map into Properties, a
            // Hashtable that rejects null values.
            it.value != null
        }
    }

    /**
     * Uses Groovy truth, so a missing key and an empty string both fail. The password and the
     * directory entries are never checked and may be absent.
     */
    static void validate(Map<?, ?> xmlContext, MybatisGeneratorExtension generatorExtension) {
        def generatorConfigFile = generatorExtension.generatorConfigFile
        if (!generatorConfigFile.exists()) {
            throw new GradleException("configFile[${generatorConfigFile.absolutePath}] not exists")
        }
        if (!xmlContext[JDBC_DRIVER]) {
            println(xmlContext[JDBC_DRIVER])
            // The escaped dollar gives a literal placeholder in the message, for example
            // "${jdbc.driver} may not be empty".
            throw new GradleException("\${${JDBC_DRIVER}} may not be empty")
        }
        if (!xmlContext[JDBC_URL]) {
            throw new GradleException("\${${JDBC_URL}} may not be empty")
        }
        if (!xmlContext[JDBC_USERNAME]) {
            throw new GradleException("\${${JDBC_USERNAME}} may not be empty")
        }
        if (!xmlContext[FILE_BASE_PACKAGE]) {
            throw new GradleException("\${${FILE_BASE_PACKAGE}} may not be empty, please set project.group=you package")
        }
        if (!xmlContext[FILE_MODEL_PACKAGE]) {
            throw new GradleException("\${${FILE_MODEL_PACKAGE}} may not be empty")
        }
        if (!xmlContext[FILE_XML_PACKAGE]) {
            throw new GradleException("\${${FILE_XML_PACKAGE}} may not be empty")
        }
        if (!xmlContext[FILE_CLIENT_PACKAGE]) {
            throw new GradleException("\${${FILE_CLIENT_PACKAGE}} may not be empty")
        }
    }

    void executeGenerator(Map<?, ?> xmlContext, MybatisGeneratorExtension generatorExtension) {
        // project directory made relative to the current working directory
        def projectDir = project.projectDir.path.replace(new File('').absolutePath, '.') + File.separator
        if (!new File(projectDir).exists()) {
            throw new GradleException("projectDir[$projectDir] not exists")
        }
        def extra = new Properties()
        extra.putAll(xmlContext)

        // The parser fills this list, and the same list is handed on to the generator.
        def warnings = []
        def config = new ConfigurationParser(extra, warnings).parseConfiguration(generatorExtension.generatorConfigFile)
        // Example: a targetProject of src/main/java becomes ./app/src/main/java, so output lands
        // inside this project however the config file names it.
        config.contexts.each {
            it.javaClientGeneratorConfiguration.targetProject = projectDir + it.javaClientGeneratorConfiguration.targetProject
            it.javaModelGeneratorConfiguration.targetProject = projectDir + it.javaModelGeneratorConfiguration.targetProject
            it.sqlMapGeneratorConfiguration.targetProject = projectDir + it.sqlMapGeneratorConfiguration.targetProject
        }

        // In verbose mode each generator step name is printed with the log prefix; otherwise the
        // NullProgressCallback discards progress.
        def progressCallback = generatorExtension.verbose ? new VerboseProgressCallback() {
            @Override
            void startTask(String taskName) {
                println("${LOG_PREFIX} ${taskName}")
            }
        } : new NullProgressCallback()

        // The overwrite flag decides whether existing generated files are replaced.
        def shellCallback = new DefaultShellCallback(generatorExtension.overwrite)

        new MyBatisGenerator(config, shellCallback, warnings).generate(progressCallback)
        // Warnings appear only with debug set, even when verbose is on.
        if (generatorExtension.debug) {
            warnings.each {
                println("${LOG_PREFIX} [WARNING] ${it}")
            }
        }
    }
}
