// Stand-in for Cloud Firestore, not the service: see FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One collection: each document's fields, keyed by the document's id.
 */
public class CollectionReference {
    final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, documentPath);
    }

    public synchronized Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> snapshots = new ArrayList<>();
        for (Map<String, Object> fields : documents.values()) {
            snapshots.add(new QueryDocumentSnapshot(fields));
        }
        return Tasks.forResult(new QuerySnapshot(snapshots));
    }
}
