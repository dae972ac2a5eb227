// Stand-in for Cloud Firestore, not the service: see FirebaseFirestore.
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/**
 * The documents a query returned.
 */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<QueryDocumentSnapshot> documents;

    QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        this.documents = documents;
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
