// Stand-in for the Banner 1.4 page animations (see Banner: images are swapped in place).
package com.youth.banner;

public class Transformer {
    public static class DefaultTransformer {
    }

    public static final Class<?> Default = DefaultTransformer.class;
}
