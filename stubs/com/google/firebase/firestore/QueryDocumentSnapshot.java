// Stand-in for Cloud Firestore, not the service: see FirebaseFirestore.
package com.google.firebase.firestore;

import java.util.Map;

/**
 * A document returned by a query, which always exists.
 */
public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(Map<String, Object> fields) {
        super(fields);
    }
}
