// Stand-in for Firebase's instance id: the token is made at random once, then kept in the
// preferences of the context given to FirebaseApp.
package com.google.firebase.iid;

import android.content.SharedPreferences;

import c.c.a.b.j.Task;
import c.c.b.c_2;
import c.c.b.m.q;

import java.util.UUID;

public class FirebaseInstanceId
{
    static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance()
    {
        return INSTANCE;
    }

    /**
     * Completes at once with a local token; the real one comes from the server.
     */
    public Task<q> f()
    {
        SharedPreferences preferences = c_2.context.getSharedPreferences("firebase_iid", 0);
        String token = preferences.getString("token", null);
        if (token == null)
        {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        return new Task<>(new q(token), null);
    }
}
