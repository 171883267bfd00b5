// Stand-in for an internal interface of Cloud Firestore (Firebase) (com.google.firebase.firestore.util.Listener)
// that cc/cool/core/data/SwitchDispatcher.kt implements. It is a stand-in; nothing in this build calls it.
package com.google.firebase.firestore.util;

public interface Listener<T> {
    void onValue(T value);
}
