/*
 * Part of the engine stand-in: binds NativeInvoker's natives to NativeEngine under Robolectric.
 */
package com.talveto.stubs;

import com.talveto.component.jni.NativeInvoker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeInvoker.class)
public class ShadowNativeInvoker {
    @Implementation
    protected static String javaInvokeCppSync(String jsonStr) {
        return NativeEngine.javaInvokeCppSync(jsonStr);
    }

    @Implementation
    protected static void javaInvokeCppAsync(String jsonStr) {
        NativeEngine.javaInvokeCppAsync(jsonStr);
    }

    @Implementation
    protected static void cppInvokeJavaAsyncCallback(String jsonStr) {
        NativeEngine.cppInvokeJavaAsyncCallback(jsonStr);
    }
}
