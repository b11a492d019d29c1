/*
 * Exercises Resources in two settings: files written to a temporary folder and jar, seen through a
 * URLClassLoader with no parent, and resources and classes on the test's own class path. Pattern
 * searches are checked by counts and file names, and single lookups by reading the text of the
 * resource found.
 */
package com.daldetec.booster.core.io;

import com.daldetec.booster.core.io.resource.Resource;
import com.daldetec.booster.core.math.Interval;
import com.daldetec.booster.core.time.Period;
import com.daldetec.booster.core.time.PeriodUnit;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ResourcesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Sorted, so comparisons do not depend on root or walk order.
     */
    private static List<String> urls(Resource[] resources) {
        return Arrays.stream(resources).map(r -> r.getURL().toString()).sorted().collect(Collectors.toList());
    }

    private static String text(Resource resource) throws Exception {
        try (java.io.InputStream in = resource.getInputStream()) {
            return new String(jodd.io.StreamUtil.readBytes(in), StandardCharsets.UTF_8).trim();
        }
    }

    @Test
    public void patternFindsMatchingFilesInFoldersAndJars() throws Exception {
        File dir = folder.newFolder("classes");
        // Each file holds its own relative path as text, which the loop further down compares with
        // the end of the file's URL.
        for (String name : new String[]{"some/dir/x.xml", "some/dir/deep/y.txt", "some/dir/z.json", "other/w.xml"}) {
            File file = new File(dir, name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        }
        File jar = folder.newFile("lib.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            // The folder entries let the loader find "some/dir/" inside the jar; "some/dirty.txt"
            // shares the text prefix but lies outside that folder and must not be found.
            for (String name : new String[]{"some/", "some/dir/", "some/dir/j.xml", "some/dir/j.properties", "some/dirty.txt"}) {
                out.putNextEntry(new JarEntry(name));
                if (!name.endsWith("/")) {
                    out.write(name.getBytes(StandardCharsets.UTF_8));
                }
                out.closeEntry();
            }
        }
        // With a null parent only these two roots are searched.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{dir.toURI().toURL(), jar.toURI().toURL()}, null)) {
            Resource[] found = Resources.findResources("classpath*:some/dir/**/*.{:xml|txt}", loader);
            List<String> names = urls(found).stream().map(u -> u.substring(u.lastIndexOf('/') + 1)).collect(Collectors.toList());
            assertEquals(Arrays.asList("j.xml", "x.xml", "y.txt"), names.stream().sorted().collect(Collectors.toList()));
            for (Resource resource : found) {
                String url = resource.getURL().toString();
                assertTrue(url, url.endsWith(text(resource)));
            }
            // "?" stands for exactly one character, so only x.xml and j.xml match.
            assertEquals(2, Resources.findResources("classpath*:some/dir/?.xml", loader).length);
            // "{:*}" takes any extension but no "/": x.xml, z.json, j.xml and j.properties match,
            // but deep/y.txt does not.
            assertEquals(4, Resources.findResources("classpath*:some/dir/*.{:*}", loader).length);
        }
    }

    @Test
    public void directoryAndExtensionsSearchTheClassPath() {
        // Relies on the test resources under some/dir/: one .xml file, one .txt file, and three
        // files in all.
        List<String> xml = urls(Resources.findResources("some/dir/", "xml"));
        assertEquals(1, xml.size());
        assertTrue(xml.get(0).endsWith("some/dir/a.xml"));
        assertEquals(2, Resources.findResources("some/dir/", "xml", "txt").length);
        assertEquals(3, Resources.findResources("some/dir/", "*").length);
    }

    @Test
    public void findClassesAndEnumClassesOfAPackage() {
        List<Class<?>> classes = Arrays.asList(Resources.findClasses("com.daldetec.booster.core.time"));
        assertTrue(classes.containsAll(Arrays.asList(Period.class, PeriodUnit.class)));
        assertTrue(classes.stream().allMatch(c -> c.getName().startsWith("com.daldetec.booster.core.time.")));
        assertEquals(Arrays.asList(PeriodUnit.class), Arrays.asList(Resources.findEnumClasses("com.daldetec.booster.core.time")));
    }

    @Test
    public void findClassesUnderARootWhosePathHoldsThePackagePath() throws Exception {
        // The root's own path contains "com/daldetec", and the test expects only Interval back, so
        // class names must come from the part below the root.
        File root = folder.newFolder("com", "daldetec", "classes");
        File classFile = new File(root, "com/daldetec/booster/core/math/Interval.class");
        classFile.getParentFile().mkdirs();
        // Copies the compiled Interval class so the loader has a real class to define.
        try (java.io.InputStream in = Interval.class.getResourceAsStream("Interval.class")) {
            Files.copy(in, classFile.toPath());
        }
        try (URLClassLoader loader = new URLClassLoader(new URL[]{root.toURI().toURL()}, null)) {
            List<String> names = Arrays.stream(Resources.findClasses("com.daldetec", loader)).map(Class::getName).collect(Collectors.toList());
            assertEquals(Arrays.asList(Interval.class.getName()), names);
        }
    }

    @Test
    public void getResourceByClassPathFileAndPlainLocation() throws Exception {
        Resource classPath = Resources.getResource("classpath:some/dir/a.xml");
        assertEquals("<a/>", text(classPath));
        File file = classPath.getFile();
        assertEquals("<a/>", text(Resources.getResource(file.toURI().toURL().toString())));
        // The ".." segment is resolved before the lookup.
        assertEquals("<a/>", text(Resources.getResource("some/dir/sub/../a.xml")));
        assertEquals("<a/>", text(Resources.getResource(file.getPath(), true)));
        // A missing class-path resource is still returned and reports that it does not exist,
        // rather than failing.
        assertTrue(!Resources.getResource("classpath:some/dir/none.xml").exists());
    }
}
