// Stand-in for the Cloud Firestore service, not the service: an in-process document store whose
// collections live in this process's memory.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

/**
 * The database: collections of documents keyed by id.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    private final Map<String, CollectionReference> collections = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public synchronized CollectionReference collection(String collectionPath) {
        return collections.computeIfAbsent(collectionPath, path -> new CollectionReference());
    }
}
