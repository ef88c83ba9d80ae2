/*
 * On every mojo start, the spy walks the project's resolved artifacts, unpacks each AAR whose file
 * still ends in .aar through unpack, points the artifact at the merged jar that merge builds, and
 * gives it a handler that puts it on the class path. unpack is synchronized and checks a stamp
 * file, so the unpack work runs once per AAR file even though the event fires for every mojo. The
 * stamp is written only after the merge has finished. The scope and folder listing is written only
 * for mojos that need test-scope resolution.
 */
package com.selvara.build.aar;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import javax.inject.Named;
import javax.inject.Singleton;
import org.apache.maven.artifact.Artifact;
import org.apache.maven.artifact.handler.DefaultArtifactHandler;
import org.apache.maven.eventspy.AbstractEventSpy;
import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.project.MavenProject;

/**
 * Each time a mojo starts (its dependencies are resolved by then, its parameters not yet
 * evaluated): every resolved .aar is unpacked once to target/aars/&lt;group&gt;/&lt;artifact&gt;/&lt;version&gt;/
 * and the artifact's file becomes its classes.jar (merged with libs/*.jar), so compiler,
 * kotlin, surefire and exec see plain jars. target/aars/aars.txt lists "scope dir" per AAR
 * in Maven's resolution order (for aapt: res folders and packages).
 */
@Named("aar")
@Singleton
public class AarEventSpy extends AbstractEventSpy {
    /**
     * The handler declares extension aar, language java and added-to-classpath, so class-path
     * builders that consult an artifact's handler include artifacts of type aar.
     */
    private static final DefaultArtifactHandler AAR_HANDLER = new DefaultArtifactHandler("aar");

    static {
        AAR_HANDLER.setExtension("aar");
        AAR_HANDLER.setLanguage("java");
        AAR_HANDLER.setAddedToClasspath(true);
    }

    @Override
    public void onEvent(Object event) throws IOException {
        if (!(event instanceof ExecutionEvent)) return;
        ExecutionEvent e = (ExecutionEvent) event;
        // This fires once for every mojo of every project, so the repeated work below must stay
        // cheap; the stamp check in unpack provides that.
        if (e.getType() != ExecutionEvent.Type.MojoStarted || e.getProject() == null) return;
        MavenProject project = e.getProject();
        Path base = new File(project.getBuild().getDirectory(), "aars").toPath();
        List<String> listing = new ArrayList<>();
        for (Artifact a : project.getArtifacts()) {
            if (!"aar".equals(a.getType()) || a.getFile() == null) continue;
            Path dir = base.resolve(a.getGroupId()).resolve(a.getArtifactId()).resolve(a.getBaseVersion());
            // An artifact whose file an earlier event already replaced now points at classpath.jar
            // and is not unpacked again, but it still gets the handler and a listing line.
            if (a.getFile().getName().endsWith(".aar")) {
                a.setFile(unpack(a.getFile().toPath(), dir).toFile());
            }
            a.setArtifactHandler(AAR_HANDLER);
            // Each line is the scope, a space, then the folder, e.g. "compile
            // /p/target/aars/g/a/1.0", in the order project.getArtifacts() returns.
            listing.add(a.getScope() + " " + dir);
        }
        // The resolution scope the starting mojo requires; it is null when the event carries no
        // mojo execution.
        String required = e.getMojoExecution() == null ? null
                : e.getMojoExecution().getMojoDescriptor().getDependencyResolutionRequired();
        // Only mojos that require test resolution rewrite aars.txt; an empty listing never
        // overwrites an earlier file.
        if (!listing.isEmpty() && "test".equals(required)) {
            Files.createDirectories(base);
            Files.write(base.resolve("aars.txt"), listing, StandardCharsets.UTF_8);
        }
    }

    /** Unpacks the AAR (without jni/) unless already done for this exact file; returns its class-path jar. */
    private static synchronized Path unpack(Path aar, Path dir) throws IOException {
        Path stamp = dir.resolve(".stamp");
        Path jar = dir.resolve("classpath.jar");
        // The key joins absolute path, size and modification time, e.g. "/repo/x.aar 52311
        // 1700000000000"; a change in any of the three forces a fresh unpack.
        String key = aar.toAbsolutePath() + " " + Files.size(aar) + " " + Files.getLastModifiedTime(aar).toMillis();
        if (Files.isRegularFile(stamp) && key.equals(new String(Files.readAllBytes(stamp), StandardCharsets.UTF_8))) {
            return jar;
        }
        // Reverse order visits children before their parents, so each directory is already empty
        // when it is deleted; File.delete reports failure by returning false, and that result is
        // ignored.
        if (Files.exists(dir)) {
            try (Stream<Path> s = Files.walk(dir)) {
                s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        Files.createDirectories(dir);
        List<Path> jars = new ArrayList<>();
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                String name = entry.getName();
                if (entry.isDirectory() || name.startsWith("jni/")) continue;
                Path out = dir.resolve(name).normalize();
                // An entry whose normalized path would leave dir, such as "../a.txt", is not
                // written.
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(entry)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
                // Only classes.jar and the jars under libs/ feed the merged jar; the other
                // entries, such as res/ files, stay on disk in dir.
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) jars.add(out);
            }
        }
        // Sorting on the boolean puts classes.jar (false) ahead of the libs jars (true); List.sort
        // is stable, so the libs jars keep their zip order.
        jars.sort(Comparator.comparing(p -> !p.getFileName().toString().equals("classes.jar")));
        merge(jars, jar);
        // The stamp is written last, so an unpack cut off before this line leaves no matching
        // stamp and is redone on the next event.
        Files.write(stamp, key.getBytes(StandardCharsets.UTF_8));
        return jar;
    }

    /** classes.jar first, then libs/*.jar; first entry of a name wins. */
    private static void merge(List<Path> jars, Path target) throws IOException {
        // This set spans all input jars; ZipOutputStream throws on a duplicate entry name, so
        // skipping repeated names also keeps the merge from failing.
        Set<String> names = new HashSet<>();
        try (ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(Files.newOutputStream(target)))) {
            for (Path j : jars) {
                try (ZipInputStream in = new ZipInputStream(Files.newInputStream(j))) {
                    for (ZipEntry en; (en = in.getNextEntry()) != null; ) {
                        if (en.isDirectory() || !names.add(en.getName())) continue;
                        // A new ZipEntry carries only the name, so the output stream works out the
                        // sizes and CRC again and deflates the data, instead of copying these from
                        // the source entry.
                        out.putNextEntry(new ZipEntry(en.getName()));
                        in.transferTo(out);
                        out.closeEntry();
                    }
                }
            }
        }
    }
}
