// Stand-in for the one-key (carrier) login SDK's auth-page configuration and its builder
// (obfuscated; SDK not served). No auth page is ever shown here, so the settings are not kept.
package i.i.a.i;

import android.graphics.drawable.Drawable;
import android.view.View;

public class c_2 {

    public static class b_2 {
        public b_2 d2(boolean dialog, int width, int height, int x, int y, boolean bottom) { return this; }
        public b_2 R1(Drawable background) { return this; }
        public b_2 G2(String title) { return this; }
        public b_2 I2(int color) { return this; }
        public b_2 J2(int size) { return this; }
        public b_2 F2(Drawable close) { return this; }
        public b_2 D2(int value) { return this; }
        public b_2 z2(int value) { return this; }
        public b_2 A2(int value) { return this; }
        public b_2 s2(boolean value) { return this; }
        public b_2 Q2(int color) { return this; }
        public b_2 N2(int value) { return this; }
        public b_2 R2(int value) { return this; }
        public b_2 I3(boolean value) { return this; }
        public b_2 m2(String text) { return this; }
        public b_2 o2(int color) { return this; }
        public b_2 i2(Drawable button) { return this; }
        public b_2 l2(int value) { return this; }
        public b_2 p2(int value) { return this; }
        public b_2 q2(int value) { return this; }
        public b_2 h2(int value) { return this; }
        public b_2 O1(String name, String url) { return this; }
        public b_2 Q1(String name, String url) { return this; }
        public b_2 N1(int baseColor, int linkColor) { return this; }
        public b_2 t3(String a, String b, String c, String d, String e) { return this; }
        public b_2 l3(int value) { return this; }
        public b_2 w3(int value) { return this; }
        public b_2 p3(boolean value) { return this; }
        public b_2 S2(boolean value) { return this; }
        public b_2 X1(boolean value) { return this; }
        public b_2 q3(boolean value) { return this; }
        public b_2 a2(int width, int height) { return this; }
        public b_2 V3(int x, int y) { return this; }
        public b_2 Y1(int left, int top, int right, int bottom) { return this; }
        public b_2 b2(Drawable checked) { return this; }
        public b_2 S3(Drawable unchecked) { return this; }
        public b_2 V2(String toast) { return this; }
        public b_2 g2(View loading) { return this; }
        public b_2 B3(boolean value) { return this; }
        public b_2 A3(View view, boolean fromTitle, int left, int top, int right, int bottom, View.OnClickListener listener) { return this; }
        public c_2 L1() { return new c_2(); }
    }
}
