/*
 * Lists the fully qualified names of the classes that sit directly in one package. It asks the
 * class loader for every root on the class path that holds that package's path, and reads each
 * root as either a directory or a jar. Names from all roots go into one set, so a class found in
 * two roots is listed once. Subpackages are not entered, and roots of any other protocol add
 * nothing.
 */
package com.zalrabex.duoteach.host;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Host part: ARouter finds the route tables that arouter-compiler wrote by scanning the APK's dex
 * files, which Robolectric has none of. This shadow lists the same classes from the class path, so
 * the real ARouter registers every route of the build.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowRouteClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        // A HashSet drops a name seen in more than one root and gives the names in no set order.
        Set<String> classNames = new HashSet<>();
        // For example, "a.b.routes" becomes "a/b/routes", the form used by both resource names and
        // jar entry names.
        String path = packageName.replace('.', '/');
        // Each match is one root, such as a compiled-classes directory or a dependency jar; when
        // nothing matches, the loop is skipped and an empty set is returned.
        Enumeration<URL> roots = ShadowRouteClassUtils.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                // listFiles returns null when the path is not a readable directory, and such a
                // root is skipped.
                File[] files = new File(root.getPath()).listFiles();
                if (files == null) continue;
                for (File file : files) {
                    String name = file.getName();
                    if (name.endsWith(".class")) {
                        // Strips the six characters of ".class", so "Foo$1.class" gives
                        // "a.b.routes.Foo$1"; nested and anonymous classes are listed too.
                        classNames.add(packageName + "." + name.substring(0, name.length() - 6));
                    }
                }
            } else if ("jar".equals(root.getProtocol())) {
                // The connection hands over the whole jar, so every entry in it is filtered by
                // name below.
                JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // Keeps only direct children: for the path "a/b", the entry "a/b/C.class" is
                    // kept and "a/b/c/D.class" is dropped, because a further slash follows the
                    // prefix.
                    if (name.startsWith(path + "/") && name.endsWith(".class")
                            && name.indexOf('/', path.length() + 1) < 0) {
                        classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        return classNames;
    }
}
