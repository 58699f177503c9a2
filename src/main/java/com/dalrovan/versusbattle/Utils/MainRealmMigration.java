/*
 * Realm migration whose migrate step makes no schema changes.
 */
package com.dalrovan.versusbattle.Utils;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class MainRealmMigration implements RealmMigration
{
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion)
    {
        
    }
    @Override
    public int hashCode()
    {
        // A constant hash paired with type-only equals makes all instances equal to each other.
        return 1488;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof MainRealmMigration;
    }
}
