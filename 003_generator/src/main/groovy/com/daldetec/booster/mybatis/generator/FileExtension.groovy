/*
 * Sets where generated models, XML mappers and client interfaces go, and which packages they use.
 */
package com.daldetec.booster.mybatis.generator

import org.gradle.api.Project

class FileExtension {
    final Project project
    def modelDir = "gensrc/main/java"
    def modelPackage
    def xmlDir = "src/main/resources"
    def xmlPackage = "mappers"
    def clientDir = "src/main/java"
    def clientPackage

    FileExtension(final Project project) {
        this.project = project
    }

    // Unless set, packages build on the project group when they are read, so group com.x gives
    // com.x.model.pojos and com.x.mappers even when it is set after the plug-in is applied.
    def getModelPackage() {
        modelPackage != null ? modelPackage : project.group + ".model.pojos"
    }

    def getClientPackage() {
        clientPackage != null ? clientPackage : project.group + ".mappers"
    }
}
