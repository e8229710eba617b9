// Stand-in for FirebaseMessagingService: a delivered Intent becomes g (NEW_TOKEN, its token extra)
// or e (MESSAGING_EVENT, a message made from its extras).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import c.c.b.q.q;

public class FirebaseMessagingService extends Service
{
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Calls g or e on this thread; the real service uses a background thread.
        if ("com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction()))
            g(intent.getStringExtra("token"));
        else if ("com.google.firebase.MESSAGING_EVENT".equals(intent.getAction()))
            e(new q(intent.getExtras()));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    public void g(String token)
    {
    }

    public void e(q message)
    {
    }
}
