// Stand-in for Firebase Dynamic Links: hands out link builders; a test or run can make shortening fail.
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    Exception shortenFailure;

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    /**
     * Not in Firebase; makes later short-link builds fail.
     */
    public void setShortenFailure(Exception failure) {
        shortenFailure = failure;
    }
}
