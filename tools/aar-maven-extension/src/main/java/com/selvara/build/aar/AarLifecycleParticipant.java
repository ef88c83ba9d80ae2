/*
 * At session start, when the repository session is a mutable DefaultRepositorySystemSession, its
 * current graph transformer is wrapped in AarTypeTransformer, which passes graphs without an AAR
 * on to the wrapped one.
 */
package com.selvara.build.aar;

import javax.inject.Named;
import javax.inject.Singleton;
import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.execution.MavenSession;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositorySystemSession;

/** Before the session turns read-only: route dependency graphs through {@link AarTypeTransformer}. */
@Named("aar")
@Singleton
public class AarLifecycleParticipant extends AbstractMavenLifecycleParticipant {
    @Override
    public void afterSessionStart(MavenSession session) {
        RepositorySystemSession rs = session.getRepositorySession();
        // Any other session type is left unchanged, so AAR retyping does not happen for it.
        if (rs instanceof DefaultRepositorySystemSession) {
            DefaultRepositorySystemSession d = (DefaultRepositorySystemSession) rs;
            d.setDependencyGraphTransformer(new AarTypeTransformer(d.getDependencyGraphTransformer()));
        }
    }
}
