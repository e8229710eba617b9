// Stand-in for FirebaseMessaging: a subscription records its topic here and succeeds.
package com.google.firebase.messaging;

import c.c.a.b.j.Task;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging
{
    static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance()
    {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic)
    {
        topics.add(topic);
        return new Task<>(null, null);
    }
}
