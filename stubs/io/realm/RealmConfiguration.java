/*
 * Stand-in for Realm Java's RealmConfiguration (see Realm): it names the Realm file, which selects
 * the in-memory store. Schema version, modules and the migration rule take no effect in memory.
 */
package io.realm;

import java.io.File;

public class RealmConfiguration {
    private final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public static class Builder {
        private final File folder;
        private String fileName = "default.realm";

        public Builder() {
            folder = Realm.getDefaultFolder();
        }

        public Builder name(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(folder, fileName).getAbsolutePath());
        }
    }
}
