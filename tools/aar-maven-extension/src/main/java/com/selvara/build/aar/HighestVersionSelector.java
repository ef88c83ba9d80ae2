/*
 * Picks one winner per conflict group by scanning all items and keeping the one with the greater
 * version, or on equal versions the smaller depth; the ConflictResolver built in
 * AarTypeTransformer calls it.
 */
package com.selvara.build.aar;

import org.eclipse.aether.util.graph.transformer.ConflictResolver;

/** Gradle-like conflict resolution: the highest version wins, ties go to the nearest. */
final class HighestVersionSelector extends ConflictResolver.VersionSelector {
    @Override
    public void selectVersion(ConflictResolver.ConflictContext context) {
        ConflictResolver.ConflictItem best = null;
        for (ConflictResolver.ConflictItem item : context.getItems()) {
            if (best == null) {
                best = item;
                continue;
            }
            int c = item.getNode().getVersion().compareTo(best.getNode().getVersion());
            // On equal version and equal depth the earlier item stays, e.g. two 1.2.0 items at
            // depth 2 leave the first one listed.
            if (c > 0 || (c == 0 && item.getDepth() < best.getDepth())) best = item;
        }
        context.setWinner(best);
    }
}
