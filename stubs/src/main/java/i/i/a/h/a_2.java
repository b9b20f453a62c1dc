// Stand-in for the one-key (carrier) login SDK's auth-page action listener (obfuscated; SDK not served).
package i.i.a.h;

public abstract class a_2 {
    public abstract void a(int code, int status, String result);
}
