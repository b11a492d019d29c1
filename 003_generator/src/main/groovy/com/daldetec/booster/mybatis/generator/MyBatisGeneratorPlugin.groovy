/*
 * Registers the mbg extension with nested jdbc and file settings, then adds an mbg task that reads
 * them.
 */
package com.daldetec.booster.mybatis.generator

import org.gradle.api.Plugin
import org.gradle.api.Project

class MyBatisGeneratorPlugin implements Plugin<Project> {

    @Override
    void apply(Project project) {
        project.extensions.create("mbg", MybatisGeneratorExtension, project)
        // project.mbg exists only after the create call above, so this order is required.
        project.mbg.extensions.create("jdbc", JdbcExtension)
        project.mbg.extensions.create("file", FileExtension, project)

        project.task(type: MyBatisGeneratorTask, 'mbg')
    }
}
