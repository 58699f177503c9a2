/* Stand-in for Realm's RealmObject, the base of the stored models. */
package io.realm;

public abstract class RealmObject {
}
