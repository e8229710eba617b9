// Stand-in for FirebaseMessaging: a subscription succeeds.
package com.google.firebase.messaging;

import c.c.a.b.j.Task;

public class FirebaseMessaging
{
    static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance()
    {
        return INSTANCE;
    }

    /**
     * Topic ignored; nothing is sent.
     */
    public Task<Void> subscribeToTopic(String topic)
    {
        return new Task<>(null, null);
    }
}
