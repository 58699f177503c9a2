/* Stand-in for Realm's DynamicRealm, handed to a RealmMigration. */
package io.realm;

public class DynamicRealm {
}
