/*
 * Top-level generator options; it keeps the project so the config file name can be resolved to a
 * path.
 */
package com.daldetec.booster.mybatis.generator

import org.gradle.api.Project

class MybatisGeneratorExtension {
    final Project project
    def overwrite = true
    def verbose = false
    def debug = false
    def configFile = "generatorConfig.xml"

    File getGeneratorConfigFile() {
        // Paths resolve from the project directory, so the default gives
        // <projectDir>/src/main/resources/generatorConfig.xml.
        return project.file("src/main/resources/${configFile}")
    }

    MybatisGeneratorExtension(final Project project) {
        this.project = project
    }
}
