/*
 * Kotlin function type whose invoke takes four Objects and returns Object.
 */
package functions;

public interface Function4 extends kotlin.Function {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4);
}
