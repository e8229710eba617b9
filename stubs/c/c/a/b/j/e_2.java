// Stand-in for Play services' OnSuccessListener, under its shrunk name.
package c.c.a.b.j;

public interface e_2<T>
{
    void d(T result);
}
