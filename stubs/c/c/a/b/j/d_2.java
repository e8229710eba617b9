// Stand-in for Play services' OnFailureListener, under its shrunk name.
package c.c.a.b.j;

public interface d_2
{
    void c(Exception e);
}
