// Stand-in for Firebase's InstanceIdResult, under its shrunk name: a() is the token.
package c.c.b.m;

public class q
{
    final String token;

    public q(String token)
    {
        this.token = token;
    }

    public String a()
    {
        return token;
    }
}
