/* Stand-in for Realm Java (io.realm), whose native core cannot load on a desktop JVM. */
package io.realm;

import io.realm.annotations.RealmModule;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Where a Realm lives (its path names its store) and which model classes its modules hold. */
public class RealmConfiguration {
    private final String path;
    private final String name;
    private final Set<Class<?>> classes;
    private final boolean allClasses;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.path = new File(builder.directory, builder.name).getAbsolutePath();
        this.classes = builder.classes;
        this.allClasses = builder.allClasses;
    }

    public String getPath() {
        return path;
    }

    public String getRealmFileName() {
        return name;
    }

    /** The model classes of the modules; empty when the configuration names no modules. */
    @SuppressWarnings("unchecked")
    public Set<Class<? extends RealmModel>> getRealmObjectClasses() {
        Set<Class<? extends RealmModel>> set = new HashSet<>();
        for (Class<?> cls : classes) {
            set.add((Class<? extends RealmModel>) cls);
        }
        return set;
    }

    boolean holds(Class<?> cls) {
        return allClasses || classes.contains(cls);
    }

    public static class Builder {
        private final File directory;
        private String name = "default.realm";
        private final Set<Class<?>> classes = new HashSet<>();
        private boolean allClasses = true;

        public Builder() {
            this.directory = Realm.applicationContext().getFilesDir();
        }

        public Builder name(String name) {
            // A null or empty name is accepted here; Realm throws IllegalArgumentException for it.
            this.name = name;
            return this;
        }

        /** Every Realm of the stand-in is in memory. */
        public Builder inMemory() {
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            // The key is ignored and never checked; Realm requires a 64-byte key and throws for
            // any other length.
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        /** The schema becomes the classes of these modules (instances of @RealmModule classes). */
        public Builder modules(Object baseModule, Object... additionalModules) {
            classes.clear();
            allClasses = false;
            addModule(baseModule);
            for (Object module : additionalModules) {
                addModule(module);
            }
            return this;
        }

        private void addModule(Object module) {
            RealmModule annotation = module.getClass().getAnnotation(RealmModule.class);
            if (annotation == null) {
                throw new IllegalArgumentException(module.getClass() + " is not a @RealmModule");
            }
            allClasses |= annotation.allClasses();
            for (Class<?> cls : annotation.classes()) {
                classes.add(cls);
            }
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
