package butterknife;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Stand-in for the view-binding library, under the names the app uses: binds every field of a
 * target that carries {@link a} to the view of that id, and unbinds them again.
 */
public final class ButterKnife {
    private ButterKnife() {
    }

    /** Sets each annotated field of target to root.findViewById(its id). */
    public static void a(Object target, View root) {
        bind(target, root);
    }

    /** Sets each annotated field of target back to null. */
    public static void a(Object target) {
        bind(target, null);
    }

    private static void bind(Object target, View root) {
        for (Field field : target.getClass().getDeclaredFields()) {
            a binding = field.getAnnotation(a.class);
            if (binding != null) {
                field.setAccessible(true);
                try {
                    field.set(target, root == null ? null : root.findViewById(binding.a()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
