// Stand-in for Cloud Firestore, not the service: see FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * One document of a collection, which may not exist yet.
 */
public class DocumentReference {
    private final CollectionReference collection;
    private final String id;

    DocumentReference(CollectionReference collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    /**
     * Replaces the whole document with these fields.
     */
    public Task<Void> set(Map<String, Object> data) {
        synchronized (collection) {
            collection.documents.put(id, new HashMap<>(data));
        }
        return Tasks.forResult(null);
    }

    /**
     * Changes one field of an existing document; fails when the document does not exist.
     */
    public Task<Void> update(String field, Object value) {
        synchronized (collection) {
            Map<String, Object> fields = collection.documents.get(id);
            if (fields == null) {
                return Tasks.forException(new IllegalStateException("NOT_FOUND: No document to update: " + id));
            }
            fields.put(field, value);
        }
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        synchronized (collection) {
            return Tasks.forResult(new DocumentSnapshot(collection.documents.get(id)));
        }
    }
}
