/*
 * Declares three static native methods, each taking a Class argument and implemented in native
 * code, annotated so their frames are hidden from stack traces.
 */
package SolveRia.hidden;

import java.lang.invoke.LambdaForm$Hidden;

import jdk.internal.vm.annotation.Hidden;

public class Hidden0 {
    @LambdaForm$Hidden
    @Hidden
    public static native void special_clinit_0_00(Class<?> arg0);

    @LambdaForm$Hidden
    @Hidden
    public static native void special_clinit_1_220(Class<?> arg0);

    @LambdaForm$Hidden
    @Hidden
    public static native void special_clinit_2_70(Class<?> arg0);
}
