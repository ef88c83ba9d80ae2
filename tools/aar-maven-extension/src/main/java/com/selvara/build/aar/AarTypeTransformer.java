/*
 * transformGraph visits every node below the root once, retypes Android library artifacts, then
 * passes the whole graph to one of two conflict-resolution chains. isAar answers from the locally
 * stored POM and caches that answer per coordinate, so a coordinate met in many graphs is read
 * only once. That cache is the only state shared between calls, and it lasts as long as the
 * transformer instance that AarLifecycleParticipant installs in the session.
 */
package com.selvara.build.aar;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.artifact.ArtifactProperties;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.collection.DependencyGraphTransformationContext;
import org.eclipse.aether.collection.DependencyGraphTransformer;
import org.eclipse.aether.graph.DependencyNode;
import org.eclipse.aether.util.graph.transformer.ChainedDependencyGraphTransformer;
import org.eclipse.aether.util.graph.transformer.ConflictResolver;
import org.eclipse.aether.util.graph.transformer.JavaDependencyContextRefiner;
import org.eclipse.aether.util.graph.transformer.JavaScopeDeriver;
import org.eclipse.aether.util.graph.transformer.JavaScopeSelector;
import org.eclipse.aether.util.graph.transformer.SimpleOptionalitySelector;

/**
 * Runs after collection, in place of Maven's own transformer. Every node that is an Android library
 * (type aar, or type jar while its POM says packaging aar - e.g. Material's POM omits
 * &lt;type&gt;aar&lt;/type&gt;) becomes type aar and "constitutes build path", so Maven
 * puts it on the class path and merges it with same-named aar nodes. A graph that holds an AAR
 * then gets Gradle's conflict rule (highest version wins, as the Android libraries expect);
 * any other graph (plugins, plain Java) gets Maven's own transformer unchanged.
 */
final class AarTypeTransformer implements DependencyGraphTransformer {
    /**
     * This matches aar packaging with any whitespace inside the tags, anywhere in the POM text,
     * e.g. "<packaging> aar </packaging>".
     */
    private static final Pattern AAR_PACKAGING = Pattern.compile("<packaging>\\s*aar\\s*</packaging>");
    /**
     * It is keyed by group:artifact:version; ConcurrentHashMap makes computeIfAbsent atomic per
     * key if graphs are transformed on several threads.
     */
    private final Map<String, Boolean> packagingIsAar = new ConcurrentHashMap<>();
    private final DependencyGraphTransformer mavenDefault;
    /**
     * This is the usual Maven resolver chain (scope, optionality, scope derivation, context
     * refiner), with HighestVersionSelector as the version selector.
     */
    private final DependencyGraphTransformer highestWins = new ChainedDependencyGraphTransformer(
            new ConflictResolver(new HighestVersionSelector(), new JavaScopeSelector(),
                    new SimpleOptionalitySelector(), new JavaScopeDeriver()),
            new JavaDependencyContextRefiner());

    AarTypeTransformer(DependencyGraphTransformer mavenDefault) {
        this.mavenDefault = mavenDefault;
    }

    @Override
    public DependencyNode transformGraph(DependencyNode root, DependencyGraphTransformationContext context)
            throws org.eclipse.aether.RepositoryException {
        boolean android = false;
        RepositorySystemSession session = context.getSession();
        // An identity set makes a node reachable by several paths get handled once and stops
        // cycles from looping; the root is never queued, so its artifact is never retyped.
        Set<DependencyNode> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        Deque<DependencyNode> todo = new ArrayDeque<>(root.getChildren());
        while (!todo.isEmpty()) {
            DependencyNode node = todo.pop();
            if (!seen.add(node)) continue;
            Artifact a = node.getArtifact();
            // Classified artifacts such as sources jars are skipped, and the POM lookup runs only
            // for jar nodes, since the && stops before isAar for aar nodes.
            if (a != null && a.getClassifier().isEmpty()
                    && ("aar".equals(a.getExtension()) || ("jar".equals(a.getExtension()) && isAar(session, a)))) {
                Map<String, String> props = new HashMap<>(a.getProperties());
                props.put(ArtifactProperties.TYPE, "aar");
                props.put(ArtifactProperties.LANGUAGE, "java");
                props.put(ArtifactProperties.CONSTITUTES_BUILD_PATH, "true");
                // Artifacts are immutable, so the node gets a replacement with an empty classifier
                // and extension aar, which keeps the version, the file and the copied properties.
                node.setArtifact(new DefaultArtifact(a.getGroupId(), a.getArtifactId(), "", "aar",
                        a.getVersion(), props, a.getFile()));
                android = true;
            }
            // Children are queued for every node, retyped or not, so the whole graph is scanned;
            // pop takes from the front and addAll appends, which makes the walk breadth-first.
            todo.addAll(node.getChildren());
        }
        // A single AAR anywhere switches the whole graph to highest-wins; if no transformer was
        // set before, the graph is returned without conflict resolution.
        DependencyGraphTransformer next = android ? highestWins : mavenDefault;
        return next == null ? root : next.transformGraph(root, context);
    }

    private boolean isAar(RepositorySystemSession session, Artifact a) {
        // The key ignores extension and classifier, so every artifact with the same coordinates
        // shares one answer, and a false answer stays cached for this transformer's lifetime.
        return packagingIsAar.computeIfAbsent(a.getGroupId() + ":" + a.getArtifactId() + ":" + a.getVersion(), k -> {
            Artifact pom = new DefaultArtifact(a.getGroupId(), a.getArtifactId(), "", "pom", a.getVersion());
            File f = new File(session.getLocalRepository().getBasedir(),
                    session.getLocalRepositoryManager().getPathForLocalArtifact(pom));
            try {
                // Only the local repository is read: a POM not stored there yet gives false.
                return f.isFile() && AAR_PACKAGING.matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).find();
            } catch (IOException e) {
                // An unreadable POM counts as not aar.
                return false;
            }
        });
    }
}
