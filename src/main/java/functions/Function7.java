/*
 * Kotlin function type whose invoke takes seven Objects and returns Object.
 */
package functions;

public interface Function7 extends kotlin.Function {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7);
}
