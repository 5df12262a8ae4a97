import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build step (aars/pom.xml): the sticky-headers library 0.4.3 is built on the support library's
 * RecyclerView; the app uses androidx. This points the classes under the given folder at the androidx
 * names of the support classes they use, in place, as the support library's migration does.
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Remapper androidx = new Remapper() {
            @Override
            public String map(String name) {
                if (name.startsWith("android/support/v7/widget/")) {
                    return "androidx/recyclerview/widget/" + name.substring("android/support/v7/widget/".length());
                }
                if (name.startsWith("android/support/v4/util/")) {
                    return "androidx/collection/" + name.substring("android/support/v4/util/".length());
                }
                return name;
            }
        };
        List<Path> classes;
        try (Stream<Path> files = Files.walk(Paths.get(args[0]))) {
            classes = files.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : classes) {
            ClassWriter out = new ClassWriter(0);
            new ClassReader(Files.readAllBytes(file)).accept(new ClassRemapper(out, androidx), 0);
            Files.write(file, out.toByteArray());
        }
    }
}
