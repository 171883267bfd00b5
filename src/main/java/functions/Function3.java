/*
 * Kotlin function type whose invoke takes three Objects and returns Object.
 */
package functions;

public interface Function3 extends kotlin.Function {
    Object invoke(Object obj, Object obj2, Object obj3);
}
