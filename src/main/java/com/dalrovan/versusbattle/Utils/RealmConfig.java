/*
 * Builds a new Realm configuration on each call, with the file name VERSUS_APP_CONFIG_REALM,
 * schema version 1 and a MainRealmMigration. Because the migrations compare equal, repeated calls
 * carry matching migrations.
 */
package com.dalrovan.versusbattle.Utils;

import io.realm.RealmConfiguration;

public final class RealmConfig
{
    public static RealmConfiguration GET_REALM_CONFIG()
    {
        return new RealmConfiguration.Builder()
                .name("VERSUS_APP_CONFIG_REALM")
                .schemaVersion(1)
                .migration(new MainRealmMigration())
                .build();
    }
}
