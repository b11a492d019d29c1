/*
 * Holds the package name and output path for the enumdocsGradle task.
 */
package com.daldetec.booster.enumdocs.gradle.plugin

class EnumdocsExtension {
    def packageName
    def fileLocation
}
