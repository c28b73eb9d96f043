package com.jalbevik.gsee;

/**
 * The test JVM's system class loader. android-all is on the test class path (Robolectric's own
 * classes link against it), but Android itself runs only inside Robolectric's sandbox: library
 * code that looks Android up through the system class loader (RxJava, Conscrypt, framework
 * Resources) would otherwise get the raw classes outside the sandbox, whose static initializers
 * call native code. Through this loader such lookups find no Android, as on a plain JVM.
 */
public class SandboxAndroidLoader extends ClassLoader {

    static {
        registerAsParallelCapable();
    }

    public SandboxAndroidLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (name.startsWith("android.") || name.startsWith("com.android.")) {
            throw new ClassNotFoundException(name);
        }
        return super.loadClass(name, resolve);
    }
}
