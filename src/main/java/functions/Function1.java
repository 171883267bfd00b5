/*
 * Kotlin function type whose invoke takes one Object and returns Object.
 */
package functions;

public interface Function1 extends kotlin.Function {
    Object invoke(Object obj);
}
